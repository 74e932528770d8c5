/*
 * Runs as a started service that refuses binding. While it lives, it loops the raw mute audio and
 * listens to system settings changes through a SettingsContentObserver. onCreate sets up both, and
 * onDestroy tears down both.
 */
package com.lansato.smarthome.server;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;

import com.lansato.smarthome.R;

public class VioceService extends Service {
    private MediaPlayer mediaPlayer = null;
    private SettingsContentObserver contentObserver;//音量监听
    public VioceService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The player and the observer are created together under this check. So a non-null player
        // also means the observer is registered.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mute);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
            contentObserver = new SettingsContentObserver(getApplicationContext(), new Handler());
            // The true flag also delivers changes for every URI below Settings.System, not just
            // the root URI itself.
            getApplicationContext().getContentResolver()
                    .registerContentObserver(
                            Settings.System.CONTENT_URI,
                            true,
                            contentObserver
                    );
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // Unregistering sits under the same null check that guarded registration, so the
            // observer is removed only if onCreate registered it.
            getApplicationContext().getContentResolver().unregisterContentObserver(contentObserver);
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
