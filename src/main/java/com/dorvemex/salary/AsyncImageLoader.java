/*
 * Fetches drawables by URL on a new thread for each cache miss and keeps them in a shared map of
 * soft references keyed by URL. loadDrawable answers at once from the cache. On a miss it returns
 * null, and the fetched result reaches the ImageCallback on the main looper through a Handler.
 * That result is null when the fetch fails.
 */
package com.dorvemex.salary;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads images from the web off the UI thread. A cached image is returned at once; otherwise
 * null is returned and the image is handed to the callback on the UI thread once fetched.
 */
public class AsyncImageLoader {

	// 加载线程写入，界面线程读取
	private Map<String, SoftReference<Drawable>> imageCache = Collections
			.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());

	public Drawable loadDrawable(Context context, final String imageUrl, final ImageCallback imageCallback) {
		if (imageCache.containsKey(imageUrl)) {
			// The soft reference can be cleared under memory pressure, so a key that is present
			// may still give null and fall through to a new fetch.
			Drawable drawable = imageCache.get(imageUrl).get();
			if (drawable != null) {
				return drawable;
			}
		}
		final Handler handler = new Handler(context.getMainLooper()) {
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Drawable) message.obj, imageUrl);
			}
		};
		new Thread() {
			public void run() {
				Drawable drawable = loadImageFromUrl(imageUrl);
				if (drawable != null) {
					imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
				}
				// The message is sent even when the drawable is null, so the callback always runs,
				// and only successful loads enter the cache.
				handler.sendMessage(handler.obtainMessage(0, drawable));
			}
		}.start();
		return null;
	}

	static Drawable loadImageFromUrl(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				return Drawable.createFromStream(in, "src");
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}
}
