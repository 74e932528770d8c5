/*
 * Keeps downloaded bitmaps in one process-wide memory cache keyed by image URL string, and binds
 * them to views and notifications. Each binding method first asks getBitmap and shows a hit at
 * once. On a miss it calls HttpManager.getBitmap, stores the result with putBitmap, then updates
 * the view on the UI thread or through the view's message queue. Null or empty keys never reach
 * the cache, and a failed download leaves the target unchanged, except in refreshNotification,
 * which falls back to the logo.
 */
package com.lansato.smarthome.model.backmusic.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.lansato.smarthome.R;
import com.lansato.smarthome.http.HttpManager;
import com.lansato.smarthome.model.backmusic.bean.MusicItem;
import com.lansato.smarthome.util.BitmapUtil;
import com.lansato.smarthome.view.CirclePaddingImageView;

public class ImageCache {
	/**
	 * Both the limit computed in the constructor and sizeOf for each entry count in kilobytes, so
	 * eviction starts once the stored bitmaps exceed a quarter of the heap limit.
	 */
	private LruCache<String, Bitmap> lruCache;
	private static ImageCache instance;

	private ImageCache() {
		super();
		// maximum available memory in KB
		int allSize = (int) (Runtime.getRuntime().maxMemory() / 1024);
		// the cache takes a quarter of it
		int maxSize = allSize >> 2;
		lruCache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			// size of each entry in KB
			protected int sizeOf(String key, Bitmap value) {
				// This approximates the pixel memory: a 500×500 ARGB_8888 bitmap has 2000 row
				// bytes, so it counts as 2000*500/1024 = 976 KB. Integer division makes a bitmap
				// under 1 KB count as 0.
				return value.getRowBytes() * value.getHeight() / 1024;
			}
		};
	}

	public static ImageCache getInstance() {
		// The cache is created on the first call, and every later caller shares the same instance.
		if (instance == null)
			instance = new ImageCache();
		return instance;
	}

	public Bitmap getBitmap(String key) {
		if (key != null && !key.equals("")) {
			Bitmap bitmap = lruCache.get(key);
			Log.i("MyTag", "key=" + key + "; bitmap=" + bitmap);
			return bitmap;
		}
		return null;
	}

	public void putBitmap(String key, Bitmap bitmap) {
		if (key != null && !key.equals(""))
			lruCache.put(key, bitmap);
	}

	/**
	 * Shows the bitmap for key in the circular view and a blurred copy of it as the group's
	 * background. An empty key clears the view and resets the background to the play_back colour.
	 */
	public void setCircleViewWithBack(final String key,
			CirclePaddingImageView imageView, ViewGroup group,
			final Activity activity) {
		if (key != null && !key.equals("")) {
			// These final copies let the anonymous callback and the Runnable capture the view
			// arguments.
			final CirclePaddingImageView iv = imageView;
			final ViewGroup rl = group;
			Bitmap bitmap = getBitmap(key);
			if (bitmap == null)
				HttpManager.getBitmap(key, new HttpManager.ResultCallBack() {

					@Override
					public void onResult_Ok(final Object result) {
						if ((result instanceof Bitmap)) {
							Bitmap bitmap = (Bitmap) result;
							// The bitmap is cached before the UI update, so a later call with the
							// same key takes the synchronous branch.
							putBitmap(key, bitmap);
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									Bitmap bitmap = (Bitmap) result;
									iv.setBackSource(bitmap);
									// The blur is recomputed on every call, hit or miss, because
									// only the sharp bitmap is cached.
									Bitmap blurBitmap = BitmapUtil.fastblur(bitmap, 30);
									BitmapDrawable drawable = new BitmapDrawable(
											blurBitmap);
									rl.setBackground(drawable);
								}
							});
						}
					}

					@Override
					public void onResult_faild(String error) {
					}
				});
			else {
				iv.setBackSource(bitmap);
				Bitmap blurBitmap = BitmapUtil.fastblur(bitmap, 30);
				BitmapDrawable drawable = new BitmapDrawable(blurBitmap);
				rl.setBackground(drawable);
			}
		} else {
			imageView.setBackSource(null);
			group.setBackgroundResource(R.color.play_back);
		}
	}

	public void setCirclePadingImage(final String key,
			final CirclePaddingImageView imageView) {
		if (key != null && !key.equals("")) {
			Bitmap bitmap = getBitmap(key);
			if (bitmap == null)
				HttpManager.getBitmap(key, new HttpManager.ResultCallBack() {

					@Override
					public void onResult_Ok(Object result) {
						if (result instanceof Bitmap) {
							final Bitmap bitmap = (Bitmap) result;
							putBitmap(key, bitmap);
							// Posting to imageView queues the update on the view's own thread, so
							// this method needs no Activity.
							imageView.post(new Runnable() {

								@Override
								public void run() {
									imageView.setBackSource(bitmap);
								}
							});
						}
					}

					@Override
					public void onResult_faild(String error) {
					}
				});
			else
				imageView.setBackSource(bitmap);
		} else {
			imageView.setBackSource(null);
		}
	}

	/**
	 * Unlike the two circle methods, an empty key leaves the ImageView showing whatever it had.
	 */
	public void setImageBitmap(final Activity activity, final ImageView iv,
			final String key) {
		if (key != null && !key.equals("")) {
			Bitmap bitmap = getBitmap(key);
			if (bitmap != null)
				iv.setImageBitmap(bitmap);
			else
				HttpManager.getBitmap(key, new HttpManager.ResultCallBack() {

					@Override
					public void onResult_Ok(final Object result) {
						if (result instanceof Bitmap) {
							putBitmap(key, (Bitmap)result);
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									iv.setImageBitmap((Bitmap)result);
								}
							});
						}
					}

					@Override
					public void onResult_faild(String error) {
					}
				});
		}
	}
	
	/**
	 * The title is always set first and the icon second. notify is then called with the same id
	 * once the icon is resolved, so the posted notification is replaced rather than added.
	 */
	public void refreshNotification(final int id, final Notification notification,
			final NotificationManager notificationManager, final MusicItem item) {
		String pic_small = item.getPic_small();
		final RemoteViews views = notification.contentView;
		views.setTextViewText(R.id.notification_title, item.getTitle());
		
		if (pic_small == null || pic_small.equals("")) {
			views.setImageViewResource(R.id.notification_iv, R.drawable.logo1);
			notificationManager.notify(id, notification);
			return;
		}
		Bitmap bitmap = getBitmap(pic_small);
		if (bitmap != null) {
			views.setImageViewBitmap(R.id.notification_iv, bitmap);
			notificationManager.notify(id, notification);
		}
		else
			HttpManager.getBitmap(pic_small, new HttpManager.ResultCallBack() {
				
				@Override
				public void onResult_Ok(Object result) {
					if (result instanceof Bitmap) {
						views.setImageViewBitmap(R.id.notification_iv, (Bitmap)result);
						notificationManager.notify(id, notification);
					}
				}
				
				@Override
				public void onResult_faild(String error) {
					views.setImageViewResource(R.id.notification_iv, R.drawable.logo1);
					notificationManager.notify(id, notification);
				}
			});
	}
}
