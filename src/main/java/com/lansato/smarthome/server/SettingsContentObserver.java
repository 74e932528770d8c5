/*
 * As a ContentObserver, turns change notifications into an ACTION_VOLUME broadcast whenever the
 * music stream volume differs from the last reported level. previousVolume holds that last
 * reported level and volumeTime the time of the last broadcast; both persist across onChange
 * calls.
 */
package com.lansato.smarthome.server;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;

public class SettingsContentObserver extends ContentObserver {
	int previousVolume;
	Context context;
	private long volumeTime = 0;
	public SettingsContentObserver(Context c, Handler handler) {
		super(handler);
		context = c;

		AudioManager audio = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		previousVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	@Override
	public boolean deliverSelfNotifications() {
		return super.deliverSelfNotifications();
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);

		AudioManager audio = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);

		// Positive when the volume dropped, negative when it rose; e.g. previous 5 and current 3
		// give delta 2, logged as a volume-down key. A change inside the 500 ms window leaves
		// previousVolume untouched, so the next change is measured against the last reported
		// level.
		int delta = previousVolume - currentVolume;

		Log.e("VolumeObserver", "currentVolume:" + currentVolume);
		if (delta > 0) {
			if (System.currentTimeMillis() - volumeTime > 500) {// ignore changes within 500 ms of the last one
				volumeTime = System.currentTimeMillis();
				Log.e("VolumeObserver", "volume key -");
				previousVolume = currentVolume;
				// 发送音量改变的广播
				Intent intent = new Intent(
						"com.lansato.smarthome.broadcast.ACTION_VOLUME");
				intent.putExtra("volume", previousVolume);
				context.sendBroadcast(intent);
			}
		} else if (delta < 0) {
			if (System.currentTimeMillis() - volumeTime > 500) {// ignore changes within 500 ms of the last one
				volumeTime = System.currentTimeMillis();
				Log.e("VolumeObserver", "volume key +");
				previousVolume = currentVolume;
				// 发送音量改变的广播
				Intent intent = new Intent(
						"com.lansato.smarthome.broadcast.ACTION_VOLUME");
				intent.putExtra("volume", previousVolume);
				context.sendBroadcast(intent);
			}
		} else {
			Log.e("VolumeObserver", "volume haven't change!");
		}
	}

}
