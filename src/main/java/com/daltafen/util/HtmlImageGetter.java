/*
 * Supplies drawables for img tags when HTML is turned into text. Each image is cached on external
 * storage in a folder named after the package. The file name is the MD5 of the image URL plus the
 * URL's last dot-separated part as suffix, so a source ending in .png is stored as its hash with a
 * .png suffix. A cached file that decodes is sized and returned. Otherwise a placeholder showing
 * R.drawable.error is returned, and an ImageDownloadTask fills it in later.
 */
package com.daltafen.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.Html;
import android.widget.TextView;

import com.selratro.csc.R;

import java.io.File;

/**
 * 负责获取HTML富文本中图片的显示
 * 
 */
public class HtmlImageGetter implements Html.ImageGetter {

	private Context context;
	TextView textView;

	/**
	 * 初始化
	 * 
	 * @param context
	 * @param textView
	 */
	public HtmlImageGetter(Context context, TextView textView) {
		this.context = context;
		this.textView = textView;
	}

	/**
	 * 获取图片的Drawable对象 当sd卡中没有图片时 显示占位图 开启任务下载图片
	 */
	@Override
	public Drawable getDrawable(String source) {
		// 判断当前这张图片是否存在且能解码 如果不是，1.显示占位图片 2.启动一个线程下载图片 下载完成在更新数据
		String md5 = Md5Util.md5(source);
		String sdcard = Environment.getExternalStorageDirectory().toString();
		String[] splitSourceNames = source.split("\\.");
		String suffixName = splitSourceNames[splitSourceNames.length - 1];
		String imagePath = sdcard + "/" + context.getPackageName() + "/" + md5
				+ "." + suffixName;
		Drawable drawable;
		if (new File(imagePath).exists()
				&& (drawable = Drawable.createFromPath(imagePath)) != null) {
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
		} else {
			Resources resources = context.getResources();
			// The placeholder is returned at once so the text can render, and the download later
			// swaps real content into this same object.
			drawable = new PlaceholderDrawable(this,
					resources.getDrawable(R.drawable.error));

			new ImageDownloadTask(this, (PlaceholderDrawable) drawable)
					.execute(new String[] { imagePath, source });
		}

		return drawable;

	}

}
