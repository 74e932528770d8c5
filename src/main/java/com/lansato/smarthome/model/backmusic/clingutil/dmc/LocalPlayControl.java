/*
 * Plays audio on the phone with one MediaPlayer kept for the life of the singleton. It loads from
 * a file path or a URI and is driven by start, pause, stop and seek calls. A seek pauses first,
 * and the seek-complete listener starts playback again. A Timer can post the current position in
 * whole seconds to a Handler every second until stopped.
 */
package com.lansato.smarthome.model.backmusic.clingutil.dmc;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class LocalPlayControl {

    private static LocalPlayControl instance;
    private MediaPlayer mediaPlayer;
    private TimerTask readProgressTask;
    private Timer readProgressTimer;
    /**
     * Every completed seek resumes playback, even if the player was paused before setProgress.
     */
    private MediaPlayer.OnSeekCompleteListener onSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            mp.start();
        }
    };
    public boolean isProgressReading;

    private LocalPlayControl() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnSeekCompleteListener(onSeekCompleteListener);
    }

    public static LocalPlayControl getInstance() {
        if (instance == null) {
            instance = new LocalPlayControl();
        }
        return instance;
    }


    public void playNewLocal(String localPath) {

        Log.i("MyTag", "localPath:" + localPath);

        try {
            // reset clears the previous source so the same player can load a new one. prepare
            // blocks until the player is ready, and an IOException is only printed, leaving
            // playback not started.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(localPath);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void playNewWeb(Context context, String localPath) {
        Uri uri = Uri.parse(localPath);
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void play() {
        mediaPlayer.start();
    }

    public void stop() {
        mediaPlayer.stop();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public void relese() {
        mediaPlayer.release();
    }

    /**
     * time is in milliseconds, as MediaPlayer.seekTo expects; playback restarts in onSeekComplete.
     */
    public void setProgress(int time) {
        mediaPlayer.pause();
        mediaPlayer.seekTo(time);
    }

    public void setVolume(float v) {

        // The same factor goes to both channels, on MediaPlayer's 0.0 to 1.0 scale.
        mediaPlayer.setVolume(v, v);
    }

    // 每秒把当前播放进度（秒）通过handler发送出去
    public void startReadProgressTask(final Handler handler) {
        // Both the task field and the flag must be clear, so repeated calls start only one timer.
        if (this.readProgressTask == null && !isProgressReading) {
            isProgressReading = true;

            this.readProgressTask = new TimerTask() {
                @Override
                public void run() {
                    Message msg = handler.obtainMessage();
                    msg.what = 2;
                    // Milliseconds are scaled and truncated to seconds, e.g. 65432 ms gives 65;
                    // unlike ClingControl, the value travels in arg1.
                    msg.arg1 = (int) (mediaPlayer.getCurrentPosition() *0.001);
                    handler.sendMessage(msg);

                    Log.i("MyTag", "localRealTime:" + msg.arg1);
                }
            };
            this.readProgressTimer = new Timer();
            this.readProgressTimer.schedule(this.readProgressTask, 0, 1000);
        }
    }

    public void stopReadProgressTask() {
        if (this.readProgressTask != null) {
            this.readProgressTask.cancel();

            this.readProgressTask = null;
        }
        if (this.readProgressTimer != null) {
            this.readProgressTimer.cancel();
            this.readProgressTimer = null;
        }

        // Cleared so startReadProgressTask can start polling again.
        isProgressReading = false;
    }
}
