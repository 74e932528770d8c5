/*
 * Plays music on one MediaPlayer and reports playback progress to the Handler given to the
 * constructor. Local files are prepared synchronously and started at once. Web items are prepared
 * asynchronously, and when an item has no URL, a stream URL is first looked up through
 * HttpManager. The shared prepared listener starts playback and calls the latest playCallback.
 * playRequestId numbers each play request, so a lookup that returns after a newer request is
 * ignored. release ends the player for good, because only the constructor builds one.
 */
package com.lansato.smarthome.model.backmusic.manager;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.lansato.smarthome.http.HttpManager;
import com.lansato.smarthome.model.backmusic.bean.MessageWhat;
import com.lansato.smarthome.model.backmusic.bean.MusicItem;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfPlayControl {
    private MediaPlayer player;
    private MediaPlayer.OnSeekCompleteListener seekCompleteListener;
    private MediaPlayer.OnPreparedListener preparedListener;
    private TimerTask readProgressTask;
    private Timer readProgressTimer;
    private PlayCallback playCallback;
    /**
     * Raised by both playNew methods; web lookups compare it with the value they captured.
     */
    private int playRequestId;

    private Context context;
    private Handler handler;

    public SelfPlayControl(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;

        // setProgress pauses before seeking, so playback resumes here once the seek completes.
        seekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                mp.start();
            }
        };

        preparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // playCallback here is the field, which each playNewWeb call overwrites, so
                // success goes to the most recent caller.
                mp.start();
                if (playCallback != null) {
                    playCallback.playSuccess();
                }
            }
        };

        // Runs after both listeners exist, because init attaches them to the new player.
        init();
    }

    private void init() {
        player = new MediaPlayer();
        player.setOnSeekCompleteListener(seekCompleteListener);
        player.setOnPreparedListener(preparedListener);
    }

    public void playNewLocal(String songUrl) {
        playRequestId++;
        try {
            // reset puts the player back to idle, which setDataSource needs whatever state the
            // last song left it in.
            player.reset();
            player.setDataSource(songUrl);
            // prepare blocks the calling thread until the file is ready; an IOException is only
            // printed.
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void playNewWeb(final MusicItem musicItem, final PlayCallback playCallback) {
        this.playCallback = playCallback;
        // Example: a first call gets id 1 and a second call gets id 2 before the first lookup
        // returns; that lookup then sees 1 != 2 and stops.
        final int requestId = ++playRequestId;
        try {
            player.reset();
            String url = musicItem.getSourceUrl();
            // A URL already on the item skips the HTTP lookup.
            if(null != url && url.length()!=0) {
                player.setDataSource(context, Uri.parse(url));
                player.prepareAsync();
            } else {
                HttpManager.getMusicInfo(musicItem.getSong_id(), new HttpManager.ResultCallBack() {
                    @Override
                    public void onResult_Ok(Object arg) {
                        if (requestId != playRequestId) {
                            return;
                        }
                        if (arg instanceof JSONObject) {
                            try {
                                JSONObject getJson = (JSONObject) arg;
                                JSONObject bitrateJsonObj = getJson.getJSONObject("bitrate");
                                String sourceUrl = bitrateJsonObj.getString("file_link");
                                // Storing the looked-up URL on the item lets a later play of the
                                // same item take the direct path above.
                                musicItem.setSourceUrl(sourceUrl);

                                player.setDataSource(context, Uri.parse(musicItem.getSourceUrl()));
                                player.prepareAsync();
                            }catch (JSONException e) {
                                if (playCallback != null) {
                                    playCallback.playFailed();
                                }
                                e.printStackTrace();
                            }catch (IOException e) {
                                if (playCallback != null) {
                                    playCallback.playFailed();
                                }
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onResult_faild(String arg) {
                        // This playCallback is the request's own parameter, not the field.
                        if (playCallback != null) {
                            playCallback.playFailed();
                        }
                    }
                });
            }
        } catch(IOException e) {

            if (playCallback != null) {
                playCallback.playFailed();
            }
            e.printStackTrace();
        }
    }

    public void play() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void release() {
        player.release();
    }

    public void setProgress(int second) {
        player.pause();
        // seekTo takes milliseconds, so second 90 becomes 90000.
        player.seekTo(second * 1000);
    }

    public void startReadProgressTask() {
        // The null check makes a repeated start do nothing while a task is running.
        if (readProgressTask == null) {
            readProgressTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = handler.obtainMessage();
                    message.what = MessageWhat.playProgressChange;
                    // Runs on the Timer's thread. The position in ms is truncated to whole seconds
                    // (61500 becomes 61) and passed in arg2 to the handler's thread.
                    message.arg2 = (int) (player.getCurrentPosition() * 0.001);
                    handler.sendMessage(message);
                }
            };

            // A new Timer is created on each start. stopReadProgressTask cancels both the task
            // and this Timer.
            readProgressTimer = new Timer();
            readProgressTimer.schedule(readProgressTask, 0, 1000);

        }
    }

    public void stopReadProgressTask() {
        if (readProgressTask != null) {
            readProgressTask.cancel();
            // Both references are cleared so the next start builds a fresh task and Timer, because
            // a cancelled TimerTask cannot be scheduled again.
            readProgressTask = null;
        }
        if (readProgressTimer != null) {
            readProgressTimer.cancel();
            readProgressTimer = null;
        }
    }

}
