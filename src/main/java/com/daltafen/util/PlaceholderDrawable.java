/*
 * Bitmap-less drawable that draws whatever drawable it wraps and takes that drawable's intrinsic
 * size as its own bounds. This lets ImageDownloadTask swap the image in after a span already holds
 * this object.
 */
package com.daltafen.util;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 替代图片的Drawable 取代之前的获取到之后显示出来 在没有读取到之前显示
 * 
 */
public class PlaceholderDrawable extends BitmapDrawable {

	private Drawable drawable;
	final HtmlImageGetter owner;

	public PlaceholderDrawable(HtmlImageGetter owner, Drawable drawable) {
		super();
		this.owner = owner;
		setDrawable(drawable);
	}

	/**
	 * 设置图片
	 */
	final void setDrawable(Drawable drawable) {
		this.drawable = drawable;
		this.drawable.setBounds(0, 0, this.drawable.getIntrinsicWidth(),
				this.drawable.getIntrinsicHeight());// 设置图片的位置及大小
		setBounds(0, 0, this.drawable.getIntrinsicWidth(),
				this.drawable.getIntrinsicHeight());
	}

	@Override
	public void draw(Canvas canvas) {
		drawable.draw(canvas);
	}

}
