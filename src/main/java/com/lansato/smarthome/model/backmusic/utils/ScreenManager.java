/*
 * Process-wide holder that starts and finishes SinglePixelActivity. It keeps the context passed to
 * the first getInstance call for the life of the process and ignores later context arguments.
 */
package com.lansato.smarthome.model.backmusic.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lansato.smarthome.model.backmusic.activity.SinglePixelActivity;

import java.lang.ref.WeakReference;

public class ScreenManager {
	private static ScreenManager mScreenManager;
	private WeakReference<Activity> mWeakReference;
	private Context mContext;

	private ScreenManager(Context context) {
		mContext = context;
	}

	public static ScreenManager getInstance(Context context) {
		if (mScreenManager == null) {
			synchronized (ScreenManager.class) {
				if (mScreenManager == null) {
					mScreenManager = new ScreenManager(context);
				}
			}
		}
		return mScreenManager;
	}

	public void setSinglePixelActivity(Activity activity) {
		// The activity is held weakly so that this singleton does not keep it alive.
		// finishSinglePixelActivity does nothing until this is called, or once the activity has
		// been collected.
		mWeakReference = new WeakReference<>(activity);
	}

	public void startSinglePixelActivity(Activity activity) {
		Intent intent = new Intent(activity, SinglePixelActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The activity is started from the stored context rather than from the activity argument,
		// hence FLAG_ACTIVITY_NEW_TASK; the argument only builds the intent.
		mContext.startActivity(intent);
	}

	public void finishSinglePixelActivity() {
		if (mWeakReference != null && mWeakReference.get() != null) {
			mWeakReference.get().finish();
		}
	}
}
