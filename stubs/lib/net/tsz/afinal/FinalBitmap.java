/*
 * Stand-in for afinal's FinalBitmap (no registry serves afinal): loads a picture from a URL off the
 * main thread and shows it in a view.
 */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalBitmap {
	private static FinalBitmap instance;
	private final ExecutorService pool = Executors.newFixedThreadPool(2);
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<View, String> latest = Collections.synchronizedMap(new WeakHashMap<View, String>());

	public static synchronized FinalBitmap create(Context context) {
		if (instance == null) {
			instance = new FinalBitmap();
		}
		return instance;
	}

	/** Shows the picture as an ImageView's image, or else as the view's background. */
	public void display(final View view, final String url) {
		if (view == null || url == null || url.length() == 0) {
			return;
		}
		latest.put(view, url);
		pool.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap == null) {
					return;
				}
				handler.post(new Runnable() {
					public void run() {
						if (!url.equals(latest.get(view))) {
							return; // the view was recycled for another picture
						}
						if (view instanceof ImageView) {
							((ImageView) view).setImageBitmap(bitmap);
						} else {
							view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
						}
					}
				});
			}
		});
	}

	private static Bitmap load(String url) {
		try (InputStream in = new URL(url).openStream()) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		}
	}
}
