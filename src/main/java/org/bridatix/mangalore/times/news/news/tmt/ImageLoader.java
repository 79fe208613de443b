/*
 * Shows the bitmap for a URL in an ImageView. A cached bitmap is shown at once; otherwise the view
 * is cleared and the image is fetched on a pool shared by all loaders, cached, and posted back to
 * the main thread. imageViews holds the last URL asked for each view, so a late download for a
 * view that has since been given another URL is cached but not shown.
 */
package org.bridatix.mangalore.times.news.news.tmt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// loads images off the main thread and keeps them in memory
public class ImageLoader {

	/**
	 * Keyed by URL and synchronized, because pool threads write to it while the main thread reads.
	 */
	private Map<String, Bitmap> cache = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());
	// the url each view should show last; a recycled row is given a new one
	private Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	// shared: every adapter makes its own loader
	private static final ExecutorService executorService = Executors
			.newFixedThreadPool(5);
	private Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		imageViews.put(imageView, url);
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		// Clearing first keeps a recycled row from showing the previous row's picture while the
		// new one loads.
		imageView.setImageDrawable(null);
		executorService.submit(new Runnable() {
			public void run() {
				final Bitmap loaded = getBitmap(url);
				// A failed fetch caches nothing and leaves the view blank, so a later call for the
				// same URL tries again.
				if (loaded == null)
					return;
				cache.put(url, loaded);
				handler.post(new Runnable() {
					public void run() {
						// Example: a row is asked for URL A, then for B before A arrives. When A
						// lands, imageViews maps the view to B, so A is only cached.
						if (url.equals(imageViews.get(imageView)))
							imageView.setImageBitmap(loaded);
					}
				});
			}
		});
	}

	private Bitmap getBitmap(String url) {
		try {
			InputStream is = new URL(url).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (Exception e) {
			Log.e("ImageLoader", "Failed to load " + url, e);
			return null;
		}
	}
}
