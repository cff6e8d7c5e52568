/*
 * Html tag handler that makes images clickable. For an img tag, it reads the source of the
 * ImageSpan covering the last character of the output and lays an ImageLinkSpan over that same
 * character.
 */
package com.daltafen.util;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ImageSpan;

import org.xml.sax.XMLReader;

/**
 * 标签处理器 处理Html中的标签<img>
 * 
 */
public class ImageTagHandler implements Html.TagHandler {

	// 获取上下文
	private Context context;

	public ImageTagHandler(Context context) {
		this.context = context;
	}

	/**
	 * 遍历标签 若读到<img>标签给图片加上点击事件
	 */
	@Override
	public void handleTag(boolean opening, String tag, Editable output,
			XMLReader xmlReader) {
		if (tag.toLowerCase().equals("img")) {
			int len = output.length();
			// This expects an image span that ends at the current end of the output.
			ImageSpan[] images = output.getSpans(len - 1, len,
					ImageSpan.class);
			String imgURL = images[0].getSource();
			output.setSpan(new ImageLinkSpan(this,context, imgURL), len - 1,
					len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
}
