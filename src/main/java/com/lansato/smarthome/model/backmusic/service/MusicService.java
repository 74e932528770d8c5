/*
 * Android service that plays a music list on one output at a time, chosen by deviceTag: 1 plays on
 * the phone through SelfPlayControl, 2 drives a DLNA renderer through ClingControl, 3 pushes to a
 * device reached through TCPUtil, and 4 is set by setZigbeePlay. Bound clients get the instance
 * through MyBinder, hand it a list and type with setMusicList and setMusicTag, then call playNew,
 * play, pause, playNext or playLast, which branch on deviceTag. Both controllers post progress
 * messages to ProgressHandler, which records realTime, detects the end of a track and picks the
 * next one from loopModel. The service runs in the foreground with a notification whose last, next
 * and close buttons come back as onStartCommand intents. DlnaDeviceRegistListener keeps
 * remoteDevices in step with renderers appearing and leaving.
 */
package com.lansato.smarthome.model.backmusic.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.widget.RemoteViews;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.http.HttpManager;
import com.lansato.smarthome.model.backmusic.activity.BaseActivity;
import com.lansato.smarthome.model.backmusic.bean.LoopModel;
import com.lansato.smarthome.model.backmusic.bean.MessageWhat;
import com.lansato.smarthome.model.backmusic.bean.MusicDevice;
import com.lansato.smarthome.model.backmusic.bean.MusicItem;
import com.lansato.smarthome.model.backmusic.bean.MusicServiceChangeListener;
import com.lansato.smarthome.model.backmusic.bean.PlayStatus;
import com.lansato.smarthome.model.backmusic.bean.SearchMusicItem;
import com.lansato.smarthome.model.backmusic.clinglibrary.model.meta.RemoteDevice;
import org.jupnp.registry.DefaultRegistryListener;
import org.jupnp.registry.Registry;
import com.lansato.smarthome.model.backmusic.clingutil.dmc.ClingControl;
import com.lansato.smarthome.model.backmusic.clingutil.dmc.ControlCallBack;
import com.lansato.smarthome.model.backmusic.clingutil.dmc.ControlTag;
import com.lansato.smarthome.model.backmusic.clingutil.dmc.GenerateXml;
import com.lansato.smarthome.model.backmusic.clingutil.dmc.GenerateXmlWeb;
import com.lansato.smarthome.model.backmusic.clingutil.dmp.ContentItem;
import com.lansato.smarthome.model.backmusic.manager.PlayCallback;
import com.lansato.smarthome.model.backmusic.manager.SelfPlayControl;
import com.lansato.smarthome.model.backmusic.utils.ImageCache;
import com.lansato.smarthome.model.backmusic.utils.LogUtil;
import com.lansato.smarthome.model.backmusic.utils.TCPUtil;
import com.lansato.smarthome.server.SettingsContentObserver;
import com.lansato.smarthome.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicService extends Service {

    /*播放状态*/
    public PlayStatus playStatus;
    /*播放设备标志
     * 本地播放为1
     * DLNA播放为2
     * 音乐推送为3
     * */
    public int deviceTag;
    /*DLNA设备列表*/
    public ArrayList<RemoteDevice> remoteDevices;

    /**
     * Selected DLNA renderer; null means no renderer is selected. Set only by setDLNADevice, and
     * matched by friendly name when devices are announced.
     */
    public RemoteDevice remoteDevice;

    /**
     * Set by both setMusicDevice and setWrtPlayDevice, but only setWrtPlayDevice also switches the
     * output; setZigbeePlay clears it.
     */
    public MusicDevice wrtPlayDevice;
    /*音乐类型标志*/
    public int musicTag;
    /**
     * Track list indexed by position. Null means a single item is playing through playNewByItem.
     * playNext, playLast and the end-of-track wrap divide by its size, so it must be non-null and
     * non-empty when they run.
     */
    public ArrayList<MusicItem> musicItems;
    /**
     * Parallel to musicItems: a local DLNA push reads the entry at the same position.
     */
    public ArrayList<ContentItem> contentItems;

    /**
     * Index of the current track in musicItems. playNew also stores it through
     * saveLocalMusicPosition.
     */
    public int position;
    /**
     * Item most recently started. After playNewByItem it need not be an entry of musicItems, which
     * getTcpUrlList checks by reference.
     */
    public MusicItem playItem;

    /*当前音乐列表循环模式*/
    public LoopModel loopModel;

    /**
     * Both controllers are built around progreessHandler in onCreate, so their progress reports
     * all land in ProgressHandler.
     */
    private SelfPlayControl selfPlayControl;
    private ClingControl clingControl;

    //    通知栏
    private Notification notification;
    private RemoteViews remoteViews;
    /**
     * Built in startForeground. playNew refreshes the same notification under id 101 through
     * ImageCache.
     */
    private NotificationManager notificationManager;

    private ProgressHandler progreessHandler;
    private MyBinder binder;
    private MediaPlayer.OnCompletionListener completionListener;
    private SettingsContentObserver contentObserver;//手机设置观察者
    /**
     * Loops the R.raw.mute clip for the service's lifetime. Its being non-null also marks that
     * contentObserver was registered, which onDestroy relies on.
     */
    private MediaPlayer mediaPlayer;

    private MusicServiceChangeListener musicServiceChangeListener;

    private VolumeBroadcastReceiver volumeBroadcastReceiver;
    /**
     * Time a track was last started. ProgressHandler treats a backward progress jump as a finished
     * track only when more than 3000 ms have passed since then.
     */
    private long lastChangeTime;

    /**
     * Duration of playItem from getDuration, compared with progress values. Zero or less makes
     * ProgressHandler ignore progress.
     */
    private int duration;
    /**
     * Last progress value accepted by ProgressHandler. It is passed to setDLNADevice so a renderer
     * switch resumes at this point.
     */
    private int realTime;

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new MyBinder();
        // The handler must exist before the two controllers, which are constructed with it.
        progreessHandler = new ProgressHandler(this);
        selfPlayControl = new SelfPlayControl(this, progreessHandler);
        clingControl = ClingControl.getInstances(progreessHandler);
        // Playback starts on the phone until a DLNA or TCP device is chosen.
        deviceTag = 1;
        deviceRegistListener = new DlnaDeviceRegistListener();
        volumeBroadcastReceiver = new VolumeBroadcastReceiver();
        registerReceiver(volumeBroadcastReceiver, volumeIntentFilter());
        // Must be non-null before any registry callback, since the listener adds to and searches
        // this list.
        remoteDevices = new ArrayList<>();
        startForeground();
        // On first creation the player is null. The observer is registered under the same guard
        // that onDestroy uses to unregister it, so register and unregister stay paired.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.mute);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();

            //需要注册
            contentObserver = new SettingsContentObserver(this, new Handler());
            getContentResolver().registerContentObserver(
                    Settings.System.CONTENT_URI, true,
                    contentObserver);
        }
    }

    /**
     * Matches only the single custom volume action that VolumeBroadcastReceiver handles.
     */
    private IntentFilter volumeIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lansato.smarthome.broadcast.ACTION_VOLUME");
        return intentFilter;
    }

    /**
     * DLNA设备注册监听
     */
    public class DlnaDeviceRegistListener extends DefaultRegistryListener {

        /**
         * Only devices whose type is MediaRenderer in the schemas-upnp-org namespace are kept. The
         * cast at the add requires the registry to hand out the app's RemoteDevice subclass.
         */
        @Override
        public void remoteDeviceAdded(Registry registry, org.jupnp.model.meta.RemoteDevice device) {
            super.remoteDeviceAdded(registry, device);

            LogUtil.e("dlna", "dlnaDevice found:" + device.getDetails().getFriendlyName());
            // 以名字为标志
            if (device.getType().getNamespace().equals("schemas-upnp-org") &&
                    device.getType().getType().equals("MediaRenderer")) {
                LogUtil.e("dlna2", "dlnaDevice found:");
                // A renderer whose friendly name equals the selected one's is not appended again,
                // but the listener is still told that devices changed.
                if (remoteDevice != null && remoteDevice.getDetails().getFriendlyName().
                        equals(device.getDetails().getFriendlyName())) {
                    if (musicServiceChangeListener != null) {
                        musicServiceChangeListener.onDeviceChange();
                    }
                    return;
                }
                remoteDevices.add((RemoteDevice) device);
                if (musicServiceChangeListener != null) {
                    musicServiceChangeListener.onDeviceChange();
                }
            }

        }

        /**
         * When the removed renderer is the selected one, setDLNADevice(null, realTime) moves
         * playback back to the phone at the last progress point. Only in that case is the listener
         * notified.
         */
        @Override
        public void remoteDeviceRemoved(Registry registry, org.jupnp.model.meta.RemoteDevice device) {
            super.remoteDeviceRemoved(registry, device);
            if (remoteDevices.contains(device)) {
                remoteDevices.remove(device);
                if (device == remoteDevice) {
                    setDLNADevice(null, realTime);
                    if (musicServiceChangeListener != null) {
                        musicServiceChangeListener.onDeviceChange();
                    }
                }
            }
        }
    }

    public DlnaDeviceRegistListener deviceRegistListener;

    /**
     * A null intent is answered with START_NOT_STICKY. The "notification" action comes from the
     * buttons built in startForeground: tag 1 plays the previous track, 2 the next, and 3 closes.
     * With no list and any tag other than 3, the method returns the superclass result without
     * acting. For example, tag 2 with a list set runs playNext and returns START_STICKY.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null)
            return START_NOT_STICKY;
        String action = intent.getAction();
        if (action != null && action.equals("notification")) {
            int tag = intent.getIntExtra("tag", 0);
            // Close sends the same TCP command (playCtr(2, 0)) that pause uses for non-DLNA
            // devices. BaseActivity.stop and stopSelf run 1000 ms later on a Handler of the
            // calling thread. Tag 3 then matches neither 1 nor 2 below, so only START_STICKY
            // follows.
            if (tag == 3) {
                TCPUtil.getInstance(null).playCtr(2, 0);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BaseActivity.stop();
                        stopSelf();
                    }
                }, 1000);
            } else if (musicItems == null) {
                return super.onStartCommand(intent, flags, startId);
            }
            if (tag == 1)
                playLast();
            else if (tag == 2)
                playNext();
        }
        return START_STICKY;
    }

    /**
     * 播放新的歌曲
     *
     * @param item 音乐
     */
    public void playNewByItem(MusicItem item) {
        playItem = item;
        if (deviceTag == 3) {
            TCPUtil.getInstance(null).playUrlList(getTcpUrlList(), 2);
            return;
        }
        lastChangeTime = System.currentTimeMillis();
        duration = item.getDuration();
        if (deviceTag == 1) {
            selfPlayControl.pause();
            selfPlayControl.playNewWeb(playItem, null);
            selfPlayControl.startReadProgressTask();
        } else {
            String xml = GenerateXmlWeb.pushMediaToRender(playItem);
            playClingNew(playItem.getSourceUrl(), xml, 0);
        }
        playStatus = PlayStatus.PLAY;
    }

    /**
     * 播放歌曲
     *
     * @param position 播放的歌曲
     * @param realTime 从指定时间开始播放
     */
    public void playNew(int position, int realTime) {
        lastChangeTime = System.currentTimeMillis();
        if (musicItems != null) {
            this.position = position;
            playItem = musicItems.get(position);
            duration = playItem.getDuration();
        }
        MyApp.getMyApp().saveLocalMusicPosition(position);
        playStatus = PlayStatus.PLAY;
        // The TCP path replaces the whole device queue from position onward and skips the
        // notification refresh.
        if (deviceTag == 3) {
            ArrayList<MusicItem> lists = getTcpUrlList();
            TCPUtil.getInstance(null).playUrlList(lists, 2);
            return;
        }
        ImageCache.getInstance().refreshNotification(101, notification,
                notificationManager, playItem);
        LogUtil.e("MyTag", "playNew:" + playItem.getTitle() + "; " + playItem.getSourceUrl());
        if (deviceTag == 1) {
            // musicTag 1 marks web items. Their seek and progress reading wait for playSuccess,
            // while the local-file branch seeks right after playNewLocal returns.
            if (musicTag == 1) {
                selfPlayControl.playNewWeb(playItem, new PlayCallback() {
                    @Override
                    public void playSuccess() {
                        if (realTime > 0)
                            setProgress(realTime);
                        selfPlayControl.startReadProgressTask();
                    }

                    @Override
                    public void playFailed() {
                    }
                });
            } else {
                selfPlayControl.playNewLocal(playItem.getSourceUrl());
                if (realTime > 0)
                    setProgress(realTime);
                selfPlayControl.startReadProgressTask();
            }
        } else {

            // Every tag other than 1, including 4, pushes to the DLNA renderer from here.
            if (musicTag == 1) {
                String sourceUrl = playItem.getSourceUrl();
                // Items without a URL get one from the "bitrate"."file_link" field of the music
                // info response, which is stored on the item before pushing. On a failed request
                // or bad JSON nothing is played: the status becomes STOP and a toast tells the
                // user.
                if (sourceUrl == null) {
                    HttpManager.getMusicInfo(playItem.getSong_id(),new HttpManager.ResultCallBack() {
                        @Override
                        public void onResult_Ok(Object result) {
                            JSONObject resultListData = (JSONObject) result;
                            JSONObject bitrate;
                            try {
                                bitrate = resultListData.getJSONObject("bitrate");
                                playItem.setSourceUrl(bitrate.getString("file_link"));
                                String xml = GenerateXmlWeb.pushMediaToRender(playItem);
                                playClingNew(playItem.getSourceUrl(), xml, realTime);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                playStatus = PlayStatus.STOP;
                                ToastUtil.toastOnThread("推送失败");
                            }

                        }

                        @Override
                        public void onResult_faild(String error) {
                            playStatus = PlayStatus.STOP;
                            ToastUtil.toastOnThread("推送失败");
                        }
                    });
                } else {
                    String xml = GenerateXmlWeb.pushMediaToRender(playItem);
                    playClingNew(sourceUrl, xml, realTime);
                }

            } else {
                // Without contentItems a local push cannot be built, so the method only shows a
                // toast and returns.
                if (contentItems == null) {
                    ToastUtil.toastText("本地推送失败");
                    return;
                }
                ContentItem contentItem = contentItems.get(position);
                // Errors while building the DIDL XML or reading the first resource URL are only
                // logged, and nothing is played.
                try {

                    String xml = GenerateXml.generate(contentItem);
                    String contentUrl = contentItem.getItem().getFirstResource().getValue();
                    LogUtil.e("MyTag", "service->contentUrl:" + contentUrl);
                    playClingNew(contentUrl, xml, realTime);
                } catch (Exception e) {
                    e.printStackTrace();

                    Log.e("MyTag", "DLNA播放异常：" + e);
                }
            }
        }
    }

    /*设置循环模式*/
    public void setLoopModel(LoopModel model) {
        // Read only by ProgressHandler when a track ends.
        this.loopModel = model;
    }


    /**
     * 设置DLNA设备
     *
     * @param device 设备
     */
    public void setDLNADevice(RemoteDevice device, int realTime) {
        remoteDevice = device;
        clingControl.stop(null);
        clingControl.stopReadProgress();
        selfPlayControl.pause();
        selfPlayControl.stopReadProgressTask();
        if (device == null) {
            deviceTag = 1;
        } else {
            deviceTag = 2;
            clingControl.setDevice(device);
        }
        playNew(position, realTime);
    }

    /**
     * Only records the device; deviceTag and playback are unchanged.
     */
    public void setMusicDevice(MusicDevice device) {
        wrtPlayDevice = device;

    }

    /**
     * 设置WRT音乐推送设备
     *
     * @param device
     */
    public void setWrtPlayDevice(MusicDevice device) {
        wrtPlayDevice = device;
        TCPUtil tcpUtil = TCPUtil.getInstance(null);
        if (device == null) {
            deviceTag = 1;
            tcpUtil.playCtr(2, 0);
            playNew(position, 0);
        } else {
            LogUtil.e("MusicLog", "播放设备设为3");
            deviceTag = 3;
            selfPlayControl.stopReadProgressTask();
            selfPlayControl.pause();
            tcpUtil.connect(device, new TCPUtil.ConnectCallBack() {
                @Override
                public void onCallBack(boolean isSuccessful) {
                    if (isSuccessful) {
                        Log.e("MusicLog", "进去推送音乐");
                        ArrayList<MusicItem> lists = getTcpUrlList();
                        tcpUtil.playUrlList(lists, 2);
                    } else {
                        selfPlayControl.play();
                    }
                }
            });
        }
    }
    /**
     * With tag 4, play and pause send TCP commands (their else branches), while playNext, playLast
     * and playNewByItem take the DLNA path. Exceptions from pausing the local output are only
     * logged.
     */
    public void setZigbeePlay(){
        Log.e("MusicLog","setZigbeePlay");
        try {
            wrtPlayDevice = null;
            deviceTag = 4;
            selfPlayControl.stopReadProgressTask();
            selfPlayControl.pause();
        }catch (Exception e){
            Log.e("MusicLog","e:" + e);
            e.printStackTrace();
        }

    }


    public void setMusicTag(int musicTag) {
        this.musicTag = musicTag;
    }

    /**
     * Both lists are stored as given. contentItems must line up index for index with musicItems
     * for local DLNA pushes.
     */
    public void setMusicList(ArrayList<MusicItem> musicItems, ArrayList<ContentItem> contentItems) {
        this.musicItems = musicItems;
        this.contentItems = contentItems;
    }

    /**
     * Only records the status; no output is started or stopped.
     */
    public void setPlayStatus(PlayStatus status) {
        playStatus = status;
    }

    /**
     * 设置DLNA音量
     *
     * @param progress 音量
     */
    public void setDlnaVolume(int progress) {
        if (deviceTag == 2)
            clingControl.setvolume(progress);
    }

    /**
     * 设置接条设备音量
     *
     * @param progress
     */
    public void setWrtPalyVolume(int progress) {
        if (deviceTag == 3) {
            TCPUtil.getInstance(null).setVolume(progress);
        }
    }

    // 调节进度
    public void setProgress(final int time) {
        if (deviceTag == 1)
            selfPlayControl.setProgress(time);
        else
            clingControl.setProgress(time, new ControlCallBack() {

                @Override
                public void onSuccess(ControlTag sender, int pos) {
                    LogUtil.e("MyTag", "Seek->success:" + time);
                    clingControl.startReadProgress();
                }

                @Override
                public void onFailure(ControlTag tag, String errorMsg) {
                    LogUtil.e("MyTag", "Seek->failure:" + errorMsg);
                    clingControl.setProgress(time, this);
                }
            });
    }

    // 播放
    public void play() {
        if (deviceTag == 1) {
            selfPlayControl.play();
            selfPlayControl.startReadProgressTask();
        } else if (deviceTag == 2) {
            clingControl.play(null);
            clingControl.startReadProgress();
        } else {
            TCPUtil.getInstance(null).playCtr(1, 0);
        }
        playStatus = PlayStatus.PLAY;
    }

    // 暂停
    public void pause() {
        // Both progress readers stop whatever the tag, so ProgressHandler gets no end-of-track
        // reports while paused.
        clingControl.stopReadProgress();
        selfPlayControl.stopReadProgressTask();
        if (deviceTag == 1) {
            selfPlayControl.pause();
        } else if (deviceTag == 2) {
            clingControl.pause();
        } else {
            TCPUtil.getInstance(null).playCtr(2, 0);
        }
        playStatus = PlayStatus.PAUSE;
    }

    // 下一首
    public void playNext() {
        if (deviceTag == 3) {
            TCPUtil.getInstance(null).songCtr(0xff);
            return;
        }
        if (deviceTag == 1) {
            selfPlayControl.pause();
            selfPlayControl.stopReadProgressTask();
        } else {
            clingControl.stopReadProgress();
        }
        position++;
        position = position % musicItems.size();
        playNew(position, 0);
    }

    // 上一首
    public void playLast() {
        if (deviceTag == 3) {
            TCPUtil.getInstance(null).songCtr(0xfe);
            return;
        }
        if (deviceTag == 1) {
            selfPlayControl.pause();
            selfPlayControl.stopReadProgressTask();
        } else {
            clingControl.stopReadProgress();
        }
        position--;
        position = (position + musicItems.size()) % musicItems.size();
        playNew(position, 0);
    }

    /**
     * On success it either seeks to realTime, whose own success starts progress reading, or starts
     * reading at once. On failure with a list it moves to the next track, so a run of failing
     * tracks keeps advancing; for a single item the status becomes STOP. Exceptions thrown by the
     * call itself are only logged.
     */
    private void playClingNew(String url, String xml, final int realTime) {
        LogUtil.e("MyTag", "playClingNew:" + url);
        try {
            clingControl.playNew(url, xml, new ControlCallBack() {
                @Override
                public void onSuccess(ControlTag sender, int pos) {
                    LogUtil.e("MyTag", "playClingNew-onSuccess");
                    if (realTime > 0) {
                        setProgress(realTime);
                    } else
                        clingControl.startReadProgress();
                }

                @Override
                public void onFailure(ControlTag tag, String errorMsg) {
                    LogUtil.e("MyTag", "playClingNew-onFailure:" + errorMsg);
                    if (musicItems == null) {
                        playStatus = PlayStatus.STOP;
                        return;
                    }
                    playNext();
                }
            });
        } catch (Exception e) {


            e.printStackTrace();

        }
    }

    /**
     * 音量键监听
     */
    private class VolumeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Converts the volume extra (0 when absent) with run and applies it only to a DLNA
            // renderer.
            String action = intent.getAction();
            if (action.equals("com.lansato.smarthome.broadcast.ACTION_VOLUME")) {
                int volume = intent.getIntExtra("volume", 0);
                Log.e("MusicLog3", "音量键转换前声音：" + volume);
                int reVolume = run(volume);
                Log.e("MusicLog3", "音量键转换后声音：" + reVolume);
                setDlnaVolume(reVolume);
            }

        }
    }

    /**
     * 音量转换
     *
     * @param number
     * @return
     */
    public int run(float number) {
        // Scales 0–15 to 0–100 and rounds half up through the cast. For example, 7 gives 100 * 7 /
        // 15 + 0.5 = 47.17, so 47; 15 gives 100.5, so 100.
        return (int) ((100 * number / 15) + 0.5);
    }

    /**
     * Hands bound clients this service object, whose public methods and fields they then use
     * directly.
     */
    public class MyBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind stops the local progress task.
        selfPlayControl.stopReadProgressTask();
        return binder;
    }

    /**
     * The three buttons use request codes 0, 1 and 2 because their intents differ only in the
     * "tag" extra, which Intent.filterEquals ignores. With a shared code, FLAG_UPDATE_CURRENT
     * would make them one PendingIntent carrying the last tag.
     */
    private void startForeground() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this);
        builder.setAutoCancel(false);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo1))
                .setContentTitle(getResources().getString(R.string.app_name))
                .setSmallIcon(R.drawable.logo1)
                .setWhen(System.currentTimeMillis());
        remoteViews = new RemoteViews(getPackageName(), R.layout.notification_music);
        Intent lastIntent = new Intent(this, MusicService.class);
        lastIntent.setAction("notification");
        lastIntent.putExtra("tag", 1);
        PendingIntent lastPendingIntent = PendingIntent.getService(this, 0, lastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.notification_last, lastPendingIntent);

        Intent nextIntent = new Intent(this, MusicService.class);
        nextIntent.setAction("notification");
        nextIntent.putExtra("tag", 2);
        PendingIntent nextPendingIntent = PendingIntent.getService(this, 1, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.notification_next, nextPendingIntent);

        Intent closeIntent = new Intent(this, MusicService.class);
        closeIntent.setAction("notification");
        closeIntent.putExtra("tag", 3);
        PendingIntent closePendingIntent = PendingIntent.getService(this, 2, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.notification_close, closePendingIntent);
        notification = builder.build();
        // The custom RemoteViews layout replaces the builder's standard content, which is how the
        // buttons appear. The id 101 is reused by playNew's refresh.
        notification.contentView = remoteViews;
        startForeground(101, notification);
    }


    /**
     * 推送到TCP设备的播放列表
     *
     * @return 当前歌曲及其后的歌曲
     */
    private ArrayList<MusicItem> getTcpUrlList() {

        // The order is: playItem first if it is a SearchMusicItem or differs from the list entry
        // at position, then every list item from position to the end. Example: 4 items, position
        // 2, playItem == item 2 gives [item2, item3]. A SearchMusicItem that differs from that
        // entry is added once.
        ArrayList<MusicItem> list = new ArrayList<>();

        // With no list, the device gets just playItem.
        if (musicItems == null) {
            list.add(playItem);
            return list;
        }
        if (playItem instanceof SearchMusicItem) {
            list.add(playItem);
        } else if (position < musicItems.size() && playItem != musicItems.get(position)) {
            list.add(playItem);
        }

        for (int i = position; i < musicItems.size(); i++) {
            list.add(musicItems.get(i));
        }


        return list;
    }


    @Override
    public void onDestroy() {

        LogUtil.e("MusicLog", "MusicService-onDestroy()");
        // Stops both outputs and their progress readers before releasing the local player.
        clingControl.stop(null);
        selfPlayControl.pause();
        clingControl.stopReadProgress();
        selfPlayControl.stopReadProgressTask();
        selfPlayControl.release();
        // Same guard as in onCreate, so the observer is unregistered exactly when it was
        // registered.
        if (mediaPlayer != null) {
            getContentResolver().unregisterContentObserver(contentObserver);
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (volumeBroadcastReceiver != null)
            unregisterReceiver(volumeBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * Holds one listener; a new one replaces the old and null stops the callbacks.
     */
    public void setMusicServiceChangeListener(MusicServiceChangeListener musicServiceChangeListener) {
        this.musicServiceChangeListener = musicServiceChangeListener;
    }

    /**
     * Holds the service only weakly, so queued messages do not keep it reachable; once it is
     * collected, messages are dropped.
     */
    private static class ProgressHandler extends Handler {

        /**
         * Counts consecutive identical progress reports; -1 marks a backward jump taken as a
         * finished track.
         */
        private int equalTimes;
        private WeakReference<MusicService> reference;

        ProgressHandler(MusicService activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MusicService service = reference.get();
            if (service == null) {
                return;
            }
            switch (msg.what) {
                case MessageWhat.playProgressChange:
                    int newTime = msg.arg2;
                    int duration = service.duration;
                    // A backward jump of at least duration − 3, more than 3000 ms after a track
                    // start, is taken as the output having wrapped to the start. For example,
                    // duration 200, realTime 199 and newTime 0 gives 199 ≥ 197, so equalTimes
                    // becomes -1.
                    if (newTime == service.realTime) {
                        equalTimes++;
                    } else if ((service.realTime - newTime) >= (duration - 3)
                            && System.currentTimeMillis() - service.lastChangeTime > 3000) {
                        equalTimes = -1;
                        service.realTime = newTime;
                    } else {
                        equalTimes = 0;
                        service.realTime = newTime;
                    }
                    // Progress beyond the duration, or an unknown duration of 0 or less, is
                    // neither reported nor checked for an end.
                    if (duration < newTime || duration <= 0) {
                        return;
                    }
                    // A track counts as ended at exactly the duration, after a wrap, or when stuck
                    // within 3 of the end. For example, with duration 180 and reports 177, 178,
                    // 178, 178, 178, the last report has equalTimes 3 and 180 − 178 = 2, so the
                    // next track starts.
                    if (duration - newTime <= 0 || ((duration - newTime) <= 3 && equalTimes >= 3) || equalTimes == -1) {
                        if (service.musicItems != null) {
                            // LOOP advances with a wrap. RANDOM may pick any index, the current
                            // one included. Any other model leaves position unchanged, so playNew
                            // replays the same track.
                            if (service.loopModel == LoopModel.LOOP) {
                                service.position++;
                                service.position = service.position % service.musicItems.size();
                            } else if (service.loopModel == LoopModel.RANDOM) {
                                Log.e("MusicLog", "musicItems.size():" + service.musicItems.size());
                                service.position = new Random().nextInt(service.musicItems.size());
                                Log.e("MusicLog", "service.position:" + service.position);
                            }
                            service.playNew(service.position, 0);
                            if (service.musicServiceChangeListener != null) {
                                service.musicServiceChangeListener.onMusicChange();
                            }
                        } else {
                            // Without a list, ONE restarts playItem; otherwise both progress
                            // readers stop and the status becomes STOP.
                            if (service.playItem != null && service.loopModel == LoopModel.ONE) {
                                service.playNewByItem(service.playItem);
                            } else {
                                service.selfPlayControl.stopReadProgressTask();
                                service.clingControl.stopReadProgress();
                                service.playStatus = PlayStatus.STOP;
                            }
                        }
                    } else {
                        // Only reports that are not treated as a track end reach the listener as
                        // progress.
                        if (service.musicServiceChangeListener != null) {
                            service.musicServiceChangeListener.onProgressChange(duration, newTime);
                        }
                    }
                    break;
            }
        }
    }

}
