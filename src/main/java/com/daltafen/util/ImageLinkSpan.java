/*
 * Click handler laid over an image in HTML text. It rebuilds HtmlImageGetter's cache path from the
 * image URL and, if the file has been downloaded, opens it in an image viewer through ACTION_VIEW.
 */
package com.daltafen.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.style.ClickableSpan;
import android.view.View;

import java.io.File;

/**
 * 图片点击
 * 
 */
class ImageLinkSpan extends ClickableSpan {

	final ImageTagHandler handler;
	// 上下文
	private Context context;
	// 图片地址
	private String src;

	public ImageLinkSpan(ImageTagHandler handler, Context context, String src) {
		this.handler = handler;
		this.context = context;
		this.src = src;
	}

	@Override
	public void onClick(View widget) {

		// The path must be built exactly as in HtmlImageGetter, or clicks will not find the cached
		// file.
		String filename = src;
		String md5 = Md5Util.md5(filename);
		String sdcard = Environment.getExternalStorageDirectory().toString();
		String[] splitSourceNames = filename.split("\\.");
		String suffixName = splitSourceNames[splitSourceNames.length - 1];
		String imagePath = sdcard + "/" + context.getPackageName() + "/" + md5
				+ "." + suffixName;
		File file = new File(imagePath);
		// A click before the download finishes does nothing.
		if (file.exists()) {
			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "image/*");
			context.startActivity(intent);
		}
	}
}
