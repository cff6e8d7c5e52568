/*
 * Downloads one image off the main thread. Its parameters are the cache file path and then the
 * URL, in the order HtmlImageGetter passes them. The body is fetched with an HTTP GET, written to
 * that path and decoded from the file. Back on the main thread, the result replaces the
 * placeholder's content and the text is set again so the view picks up the new size. A failed
 * fetch or write returns the placeholder itself, which leaves it unchanged.
 */
package com.daltafen.util;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 负责下载图片的异步任务
 * 
 */
class ImageDownloadTask extends AsyncTask<String, Void, Drawable> {

	final HtmlImageGetter owner;
	private PlaceholderDrawable placeholder;

	public ImageDownloadTask(HtmlImageGetter owner,
			PlaceholderDrawable placeholder) {
		this.owner = owner;
		this.placeholder = placeholder;
	}

	protected Drawable downloadImage(String... params) {
		String filePath = params[0];
		String fileUrl = params[1];
		InputStream in = null;
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpGet httpRequest = new HttpGet(fileUrl);
			HttpResponse response = httpclient
					.execute(httpRequest);
			HttpEntity entity = response.getEntity();
			// Buffering reads the whole body into memory, which is why the connection can be shut
			// down in finally while the stream is still read below.
			BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
			// 出错的应答(如404)不是图片，不保存
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				in = bufHttpEntity.getContent();
			}
		} catch (Exception e) {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e2) {
				}
			}
		} finally {
			// 应答已整个读进内存，请求成败都关闭连接
			httpclient.getConnectionManager().shutdown();
		}

		if (in == null) {
			return placeholder;
		}

		FileOutputStream out = null;
		try {
			final File f = new File(filePath);
			final String dirPath = f.getParent();
			File dir = new File(dirPath);
			if (!dir.exists()) {
				// Creates the package folder on the first download.
				dir.mkdirs();
			}

			f.createNewFile();
			out = new FileOutputStream(f);
			byte[] buffer = new byte[4096];
			int len;

			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}

			out.flush();
			out.close();
			// This may be null if the saved bytes do not decode, and onImageLoaded then leaves the
			// placeholder as it is.
			Drawable drawable = Drawable.createFromPath(filePath);
			return drawable;
		} catch (Exception e) {
			// 写了一半的文件不能当作缓存的图片
			if (out != null) {
				try {
					out.close();
				} catch (Exception e2) {
				}
			}
			new File(filePath).delete();
			return placeholder;
		}
	}

	/**
	 * 下载图片之后最终调用
	 * 
	 * @param drawable
	 */
	protected void onImageLoaded(Drawable drawable) {
		super.onPostExecute(drawable);
		// 下载失败时返回的是占位图本身，保持原样
		if (drawable != null && drawable != placeholder) {
			placeholder.setDrawable(drawable);
			// Setting the same text again makes the TextView lay out and draw its spans again, so
			// it picks up the placeholder's new bounds.
			owner.textView.setText(owner.textView.getText());
		}
	}

	@Override
	protected Drawable doInBackground(String... args) {
		return downloadImage(args);
	}

	@Override
	protected void onPostExecute(Drawable result) {
		onImageLoaded(result);
	}

}
