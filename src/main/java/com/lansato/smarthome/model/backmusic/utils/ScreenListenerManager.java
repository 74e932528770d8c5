/*
 * Registers one broadcast receiver for screen-off, screen-on and user-present broadcasts and
 * forwards each to the listener set with setOnScreenListener. The context is held weakly, so it
 * must still be alive when register and unRegister are called. unRegister must follow a register,
 * because Android rejects unregistering a receiver that is not registered.
 */
package com.lansato.smarthome.model.backmusic.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.ref.WeakReference;

public class ScreenListenerManager {
	private WeakReference<Context> mReference;
	private OnScreenListener mScreenListener;
	/**
	 * A single receiver instance is kept so that unRegister removes exactly the one that register
	 * added.
	 */
	private final Receiver mReceiver;

	public ScreenListenerManager(Context context) {
		mReference = new WeakReference<Context>(context);
		mReceiver = new Receiver();
	}

	public void register() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		Context context = mReference.get();
		context.registerReceiver(mReceiver, filter);
	}

	public void unRegister() {
		Context context = mReference.get();
		context.unregisterReceiver(mReceiver);
	}

	public void setOnScreenListener(OnScreenListener listener) {
		mScreenListener = listener;
	}

	public class Receiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Broadcasts that arrive before a listener is set, or after it is set to null, are
			// dropped.
			if (mScreenListener == null)
				return;
			switch (action) {
			case Intent.ACTION_SCREEN_ON:
				mScreenListener.onScreenOn();
				break;
			case Intent.ACTION_SCREEN_OFF:
				mScreenListener.onScreenOff();
				break;
			case Intent.ACTION_USER_PRESENT:
				mScreenListener.onUserresent();
				break;
			}
		}

	}

	public interface OnScreenListener {
		public abstract void onScreenOn();

		public abstract void onScreenOff();

		public abstract void onUserresent();
	}
}
