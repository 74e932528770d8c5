/*
 * Drives a music player screen that plays on the phone, pushes to a UPnP/DLNA renderer through
 * Cling, or controls a networked player over TCP (found by UDP search) or through a ZigBee switch.
 * onCreate wires the views and starts and binds MusicService. The setup that reads the service
 * waits for onServiceConnected, which starts playback, queries state, builds the DLNA dialog and
 * device popup, then schedules UDP searches. TCP replies through MyHandler and PlayMessage events
 * through EventBus end in onPlayStateChange; ZigBee acknowledgements end in refreshByZigBeen.
 * fromZigBee, isNew and the service's deviceTag decide which controls show and where each button
 * sends its command.
 */
package com.lansato.smarthome.model.backmusic.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.BitmapDrawable;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.MusicState;
import com.lansato.smarthome.datas.normal.XinQuerAloneDeviceAck;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.model.backmusic.adapter.DLNADeviceAdapter;
import com.lansato.smarthome.model.backmusic.adapter.MusicVioceSourceDialogAdapter;
import com.lansato.smarthome.model.backmusic.adapter.WrtPlayDeviceAdapter;
import com.lansato.smarthome.model.backmusic.bean.LoopModel;
import com.lansato.smarthome.model.backmusic.bean.MessageWhat;
import com.lansato.smarthome.model.backmusic.bean.MusicDevice;
import com.lansato.smarthome.model.backmusic.bean.MusicItem;
import com.lansato.smarthome.model.backmusic.bean.MusicServiceChangeListener;
import com.lansato.smarthome.model.backmusic.bean.MusicSource;
import com.lansato.smarthome.model.backmusic.bean.PlayMessage;
import com.lansato.smarthome.model.backmusic.bean.PlayStatus;
import com.lansato.smarthome.model.backmusic.bean.SearchMusicItem;
import com.lansato.smarthome.model.backmusic.clinglibrary.model.meta.RemoteDevice;
import com.lansato.smarthome.model.backmusic.clingutil.dmc.ClingUtil;
import com.lansato.smarthome.model.backmusic.clingutil.dmp.ContentItem;
import com.lansato.smarthome.model.backmusic.service.MusicService;
import com.lansato.smarthome.model.backmusic.utils.ImageCache;
import com.lansato.smarthome.model.backmusic.utils.LogUtil;
import com.lansato.smarthome.model.backmusic.utils.MusicDeviceUtil;
import com.lansato.smarthome.model.backmusic.utils.ScreenListenerManager;
import com.lansato.smarthome.model.backmusic.utils.ScreenManager;
import com.lansato.smarthome.model.backmusic.utils.TCPUtil;
import com.lansato.smarthome.model.backmusic.utils.TimeFormat;
import com.lansato.smarthome.model.backmusic.utils.UDPUtil;
import com.lansato.smarthome.model.backmusic.utils.ZigBeeSendUtil;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.ScreenUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.util.ToastUtil;
import com.lansato.smarthome.view.CirclePaddingImageView;
import com.lansato.smarthome.view.MySeekBar;
import com.lansato.smarthome.view.VerticalSeekBar;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Switch;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity registers with the Mina client to receive ZigBee device acknowledgements; of its
 * callbacks only onMessageReceived does anything.
 */
public class PlayActivity  extends BaseActivity implements OnMinaClientListener{
    private static final String TAG = "musicplay5";
    /**
     * 音乐服务
     */
    private MusicService musicService;

    private ScreenManager mScreenManager;
    private ScreenListenerManager mManager;

    /**
     * Created in init and handed to the service in onServiceConnected; it reaches this activity
     * only through a weak reference.
     */
    private MusicServiceChangeListener musicServiceChangeListener;

    //view
    private LinearLayout root,ll_seekBar;
    private TextView bar_center,tv_author,tv_realTime,tv_duration,tvSoundSource;
    private MySeekBar seekBar,seekBar_dlna_volume;
    private VerticalSeekBar verticalSeekBar;
    private ImageView iv_wrtPlay,iv_adn,iv_loopModel,iv_play_pause,iv_eq,iv_sound;
    private RelativeLayout relSoundSource;
    private ListView listSoundSource;
    /**
     * Backs the source list with the two entries built in init; list position 0 and 1 are mapped
     * to device source codes in the item click handler.
     */
    private MusicVioceSourceDialogAdapter soundSourceAdapter;
    /** 无线播放设备选择窗口 */
    private PopupWindow popupWindow;
    private LinearLayout ll_pop_localDevice,ll_pop_jgbDevice;
    private ImageView iv_pop_localDeviceCheck,iv_pop_jgbDeviceCheck;
    private ListView lv_pop;
    private WrtPlayDeviceAdapter wrtPlayDeviceAdapter;
    private CirclePaddingImageView circlePaddingImageView;
    private Dialog dlnaDeviceDialog;
    private DLNADeviceAdapter dlnaDeviceAdapter;
    //dialog_dlna_device
    private ImageView iv_dlna_head;
    private TextView tv_dlna_title,tv_dlna_author;
    private ListView lv_dlna_device;
    private LinearLayout ll_dlna_localDevice;
    private ImageView iv_dlna_localDeviceCheck;

    //跟随动画旋转的角度
    private int rotation;
    //动画旋转标识
    private boolean run;
    //当前显示的播放模式
    private LoopModel shownLoopModel;

    /**
     * Index 0 is the TF card entry and index 1 the AUX entry, in the order init adds them.
     */
    private ArrayList<MusicSource> musicSoundSources = new ArrayList<>();
    /**
     * Reused for every TCP state reply: MyHandler overwrites its fields from playStateGetResp and
     * passes it to onPlayStateChange. The play/pause branch and refreshByZigBeen also write its
     * play status.
     */
    public PlayMessage playMessage;

    private TCPUtil tcpUtil;
    private ClingUtil clingUtil;
    private MyHandler myHandler;
    private ImageCache imageCache;
    private ServiceConnection serviceConnection;

    /**
     * Launch extra, default 1. A value of 2 selects the media-server content path in initCling and
     * requires loaded content before a DLNA push; when resuming an existing session it is replaced
     * by the service's value.
     */
    private int musicTag;
    /**
     * Starts from the launch extra and changes at runtime: set true when the ZigBee row in the
     * device popup is chosen, false when local output or a TCP device is chosen.
     */
    private boolean fromZigBee;
    /**
     * Launch extra, default true. Together with fromZigBee, false makes the transport buttons send
     * ZigBee commands instead of driving the service; choosing the ZigBee row also sets it false.
     */
    private boolean isNew;
    /**
     * Copy of the service's device tag, taken in initView; refreshByZigBeen reads it to decide
     * whether to change the play/pause icon, which it does only for tag 4.
     */
    private int deviceTag;

    /**
     * Null until initPopupWindow creates it. It backs the popup's device list and grows from
     * getTcpInfoResp replies handled in MyHandler.
     */
    private ArrayList<MusicDevice> wrtPlayDevices;
    private VolumeBroadcastReceiver volumeBroadcastReceiver;
    /**
     * ZigBee-scale volume sent with every ZigBee play command. From the slider it is 1, or 11 to
     * 33 capped to 31 before sending; refreshByZigBeen overwrites it with whatever the switch
     * reports.
     */
    private int volume;
    /**
     * Counts the repeat UDP searches already scheduled by the runnable posted in
     * onServiceConnected; reset to 0 in onCreate.
     */
    private int searchTime;
    private ZigBeeSendUtil zigBeeSendUtil;
    private Switch switch1;
    private Group group;
    /**
     * Cycles 0, 1, 2 on each EQ tap to pick which preset is sent next over TCP.
     */
    private int eqModel;
    /**
     * 1 while playing and 2 while paused, written by the play/pause branch and by state replies;
     * onPlayStateChange compares against it so the icon changes only on a real change.
     */
    private int playStatuse;
    /**
     * Last playback position from the service's progress callback; it is passed to setDLNADevice
     * whenever the output is switched.
     */
    private int realTime;
    private MusicItem musicItem;
    private MySeekBar.OnSeekBarChangeListener onSeekBarChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e(TAG,"onCreate()");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.music_act_play);
        // Registered before the service can post any PlayMessage, and unregistered in onDestroy.
        EventBus.getDefault().register(this);

        searchTime = 0;
        //获得插入时的position
        Intent intent = getIntent();

        // position indexes the app's shared music list and is used only when no musicItem extra is
        // given and isNew is true.
        int position = intent.getIntExtra("position", 0);
        musicTag = intent.getIntExtra("musicTag", 1);
        isNew = intent.getBooleanExtra("isNew", true);
        musicItem = (MusicItem) intent.getSerializableExtra("musicItem");
        playMessage = new PlayMessage();
        zigBeeSendUtil = ZigBeeSendUtil.getInstance(this);
        fromZigBee = getIntent().getBooleanExtra("fromZigBee", false);
        // The switch and group stored in Session identify which ZigBee acknowledgements belong to
        // this screen; onMessageReceived compares against them.
        if (fromZigBee) {
            switch1 = (Switch) Session.getSession().get("switch1");
            group = (Group) Session.getSession().get("group");
        }
        // init must run before initSeekBarChangeListener and initService, because it looks up the
        // views and creates myHandler, which both of them use.
        init();
        MinaClientListenerManager.registerMessageListener(this, this);
        if (fromZigBee){
            LogUtil.e(TAG,"jgb连接上了");
            // Asks the ZigBee switch for its state; the acknowledgement comes back through
            // onMessageReceived and updates volume, play status and source.
            zigBeeSendUtil.queryState(this);
        }
        initSeekBarChangeListener();

        // Starting the service as well as binding it keeps it running after this activity unbinds
        // in onDestroy, so playback can outlive the screen.
        startService(new Intent(getApplicationContext(), MusicService.class));
        initService(position);

        volumeBroadcastReceiver = new VolumeBroadcastReceiver();
        // The receiver writes to the DLNA volume bar, which initDLNADeviceDialog creates only
        // after the service is bound.
        registerReceiver(volumeBroadcastReceiver, volumeIntentFilter());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayMessage playMessage) {
        LogUtil.e(TAG,"onEvent接收到信息---");
        onPlayStateChange(playMessage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e(TAG,"onResume()");
        //判断service是否存在
        if (musicService==null){
            LogUtil.e(TAG,"musicService==null:");
        }else{
            LogUtil.e(TAG," musicService.deviceTag:"+musicService.deviceTag);
        }
    }

    /**
     * 音量广播过滤器
     */
    private IntentFilter volumeIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lansato.smarthome.broadcast.ACTION_VOLUME");
        return filter;
    }

    /**
     * 初始化视图
     */
    private void init() {
        LogUtil.e(TAG,"init()");
        root = findViewById(R.id.act_play_root);
        bar_center = findViewById(R.id.bar_tvCenter);
        tv_author = findViewById(R.id.tv_author);
        iv_adn = findViewById(R.id.iv_adn);
        iv_wrtPlay = findViewById(R.id.iv_wrtPlay);
        tv_realTime = findViewById(R.id.tv_realTime);
        tv_duration = findViewById(R.id.tv_duration);
        ll_seekBar = findViewById(R.id.ll_seekBar_progress);
        seekBar = findViewById(R.id.seekBar);
        iv_loopModel = findViewById(R.id.loop_model);
        iv_play_pause = findViewById(R.id.play_pause);
        iv_eq = findViewById(R.id.eq);
        iv_sound = findViewById(R.id.sound);
        circlePaddingImageView = findViewById(R.id.circleImageView);
        listSoundSource = findViewById(R.id.list_soundSource);
        verticalSeekBar = findViewById(R.id.verticalSeekBar);
        tvSoundSource = findViewById(R.id.tv_sound_source);
        relSoundSource = findViewById(R.id.rel_sound_source);

        imageCache = ImageCache.getInstance();
        //初始化模式名称
        LoopModel.LOOP.setName(getResources().getString(R.string.loopModel_loop));
        LoopModel.ONE.setName(getResources().getString(R.string.loopModel_one));
        LoopModel.RANDOM.setName(getResources().getString(R.string.loopModel_random));

        musicServiceChangeListener = new MyMusicServiceChangeListener(this);

        // myHandler is created here, before any code posts to it, and handed to
        // TCPUtil.getInstance.
        tcpUtil = TCPUtil.getInstance(myHandler = new MyHandler(this));

        //添加音源列表数据
        for (int i=0;i<2;i++){
            // Builds the two source entries; only the first starts flagged, and both carry source
            // id 1.
            MusicSource musicSource = new MusicSource();
            musicSource.setFlag(i==0);
            musicSource.setSoundSourceId(1);
            musicSource.setSoundSourceName(i==0?"TF卡":"AUX");
            musicSoundSources.add(musicSource);
            LogUtil.e(TAG,"musicSource.getname:"+musicSoundSources.get(i).getSoundSourceName());
        }

        soundSourceAdapter = new MusicVioceSourceDialogAdapter(this,musicSoundSources);
        listSoundSource.setAdapter(soundSourceAdapter);
        listSoundSource.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a source closes the list first.
                if (listSoundSource.getVisibility()==View.VISIBLE)listSoundSource.setVisibility(View.GONE);
                // Each choice goes over TCP when connected, otherwise over ZigBee; with neither,
                // nothing changes. TCP uses codes 1 and 2, ZigBee uses 1 and 5 together with the
                // current volume, the same codes onPlayStateChange and refreshByZigBeen read back.
                if (position==0){
                    if (tcpUtil.isTcpConnected()){
                        refreshSourceView(position);
                        tcpUtil.setSource(1);
                        tvSoundSource.setText("TF卡");
                    }else if (fromZigBee){
                        refreshSourceView(position);
                        zigBeeSendUtil.setVolumeSource(1, volume);
                        tvSoundSource.setText("TF卡");
                    }
                }else if (position==1){
                    if (tcpUtil.isTcpConnected()){
                        refreshSourceView(position);
                        tcpUtil.setSource(2);
                        tvSoundSource.setText("AUX");
                    }else if (fromZigBee) {
                        refreshSourceView(position);
                        zigBeeSendUtil.setVolumeSource(5, volume);
                        tvSoundSource.setText("AUX");
                    }
                }
            }
        });
    }

    /**
     * 初始化播放界面布局
     *
     * @param musicItem
     */
    private void initView(MusicItem musicItem, PlayStatus playStatus,int deviceTag) {
        // Stores the tag for refreshByZigBeen. Tags 3 and 4 show a blank cover and only the play
        // state; other tags need a non-null item to fill title, artist, cover, duration and seek
        // range, and a null item leaves the views as they are.
        this.deviceTag = deviceTag;
        LogUtil.e(TAG, "initView--deviceTag:"+deviceTag);
        if (deviceTag == 3||deviceTag==4){
            imageCache.setCircleViewWithBack(null, circlePaddingImageView, root, PlayActivity.this);
            // The icon shows the action the button will take: pause while playing, play while
            // paused.
            if (playStatus == PlayStatus.PLAY) {
                //播放替换成暂停
                iv_play_pause.setImageResource(R.mipmap.pause);
            } else {
                //暂停替换成播放
                iv_play_pause.setImageResource(R.mipmap.play);
            }
        }else {
            if (deviceTag != 4 && musicItem != null) {
                LogUtil.e(TAG, "musicItem != null");
                if (playStatus == PlayStatus.PLAY) {
                    //播放替换成暂停
                    iv_play_pause.setImageResource(R.mipmap.pause);
                } else {
                    //暂停替换成播放
                    iv_play_pause.setImageResource(R.mipmap.play);
                }
                bar_center.setText(musicItem.getTitle());
                tv_author.setText(musicItem.getAuthor());
                imageCache.setCircleViewWithBack(musicItem.getPic_big(), circlePaddingImageView, root, PlayActivity.this);
                tv_duration.setText(TimeFormat.time2str(musicItem.getDuration(), 2));
                // The seek bar's maximum is the track duration, so progress values from
                // onProgressChange and onStopTracking are positions within the track.
                seekBar.setMaxProgress(musicItem.getDuration());
            }
        }
        LogUtil.e(TAG,"playStatus:"+playStatus);
    }

    /**
     * 初始化 Cling
     */
    private void initCling(){
        // Resets the service's device list to just the currently selected renderer, if any, so the
        // dialog starts from it alone; the service's deviceRegistListener is handed to Cling for
        // discovery.
        musicService.remoteDevices.clear();
        if (musicService.remoteDevice!=null)musicService.remoteDevices.add(musicService.remoteDevice);
        MusicService.DlnaDeviceRegistListener deviceRegistListener = musicService.deviceRegistListener;
        clingUtil = ClingUtil.getInstance(this, myHandler);
        // Mode 2 is used only when the shared content list is not loaded and the page was opened
        // with musicTag 2; it also prepares media-server content. clingUtil holds myHandler, whose
        // getMusicContent_susscess case browses the first container or adopts the loaded list.
        if (MyApp.getMyApp().getContentItems() ==null&&musicTag==2){
            clingUtil.initUpnpService(this,deviceRegistListener,2);
            clingUtil.prepareMediaServerContent(this);
        }else {
            clingUtil.initUpnpService(this,deviceRegistListener,1);
        }
    }

    /**
     * 点击事件处理
     * @param view
     */
    public void onClick(View view) {
        // Each branch routes by mode: ZigBee commands when fromZigBee is set and isNew is false,
        // otherwise the bound service or TCP.
        switch (view.getId()) {
            //返回
            case R.id.bar_ivLeft:
                finish();
                break;
            //无线播放
            case R.id.iv_wrtPlay:
                // The popup list is emptied when the TCP link is not up or ZigBee mode is active,
                // so it refills only from fresh search replies.
                if (!TCPUtil.getInstance(null).isCon()||fromZigBee){
                    if (wrtPlayDevices!=null){
                        wrtPlayDevices.clear();
                        wrtPlayDeviceAdapter.notifyDataSetChanged();
                    }
                }
                Log.e(TAG,"wrtPlayDevices.size():"+wrtPlayDevices.size());
                // A new UDP search runs only when TCP is connected and not in ZigBee mode; replies
                // are added to the list by MyHandler.
                if (TCPUtil.getInstance(null).isTcpConnected()&&!fromZigBee) {
                    Log.e(TAG, "tcp已经连接过了一次，所以搜索tcp设备");
                    UDPUtil.searchDevice(myHandler);
                }
                if (popupWindow!=null)
                    popupWindow.showAtLocation(iv_wrtPlay, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // In ZigBee mode the ZigBee row is made visible and clicked; its handler returns
                // at once if that row is already checked.
                if (fromZigBee){
                    if (ll_pop_jgbDevice.getVisibility()==View.GONE)ll_pop_jgbDevice.setVisibility(View.VISIBLE);
                    ll_pop_jgbDevice.performClick();
                }
                break;
            //DLNA
            case R.id.iv_adn:
                showDlnaDialog();
                break;
            case R.id.rel_sound_source:
                LogUtil.e(TAG, "rel_sound_source点击了：");
                if (listSoundSource.getVisibility()==View.VISIBLE) {
                    listSoundSource.setVisibility(View.GONE);
                }else {
                    listSoundSource.setVisibility(View.VISIBLE);
                }
                break;

            //模式切换
            case R.id.loop_model:
                // Loop mode cannot be set in a ZigBee-controlled session.
                if (fromZigBee&&!isNew) {
                    ToastUtil.toastText("此控制模式下不支持此设置");
                    return;
                }
                if (musicService.musicItems!=null){
                    // Advances from the service's current mode, not from the icon shown.
                    changeLoopModel(musicService.loopModel);
                }
                break;
            //上一曲
            case R.id.last:
                if (fromZigBee&&!isNew){
                    // ZigBee command codes used on this screen: 4 previous, 5 next, 1 play, 2
                    // pause, 0 volume; each carries the current volume.
                    zigBeeSendUtil.setPlayFunction(4,volume);
                    return;
                }
                if (musicService != null) {
                    // Skipping acts only while playing and with a loaded list, so a tap while
                    // paused is ignored. For TCP playback (tag 3) the title is not refreshed here.
                    if (musicService.playStatus == PlayStatus.PLAY &&musicService.musicItems != null){
                        musicService.playLast();
                        if (musicService.deviceTag != 3) refreshOnMusicChange();
                    }
                }
                break;
            //播放---暂停
            case R.id.play_pause:
                LogUtil.e(TAG,"musicService:"+musicService);
                if (fromZigBee&&!isNew){
                    //发送ZigbeeSend-命令-playStatus
                    if (playStatuse == 1) {                 //播放状态变成暂停
                        // The ZigBee toggle flips playStatuse between 1 and 2 locally, and the
                        // icon and cover spin follow at once without waiting for the switch to
                        // confirm.
                        zigBeeSendUtil.setPlayFunction(2,volume);
                        playStatuse=2;
                        iv_play_pause.setImageResource(R.mipmap.play);
                        stopRotate();
                    } else {
                        //发送ZigbeeSend-命令-playStatus
                        zigBeeSendUtil.setPlayFunction(1,volume);
                        playStatuse=1;
                        iv_play_pause.setImageResource(R.mipmap.pause);
                        startRotate();
                    }
                    return;
                }
                // In service mode the service's own playStatus decides the action. playStatuse and
                // playMessage change only if they still hold the old state, keeping them in step
                // for onPlayStateChange.
                if (musicService==null)return;

                if (musicService.playStatus == PlayStatus.PLAY) {
                    LogUtil.e(TAG,"正在播放中，点暂停");
                    if (playStatuse==1){
                        playMessage.setPlayStatus(2);
                        playStatuse=2;
                    }
                    iv_play_pause.setImageResource(R.mipmap.play);
                    musicService.pause();
                    // The service's playStatus is set to the new state right after the call, so
                    // the next tap takes the other branch.
                    musicService.playStatus = PlayStatus.PAUSE;
                    stopRotate();
                } else if (musicService.playStatus == PlayStatus.PAUSE) {
                    LogUtil.e(TAG,"正在暂停中，点播放");
                    if (playStatuse==2){
                        playMessage.setPlayStatus(1);
                        playStatuse=1;
                    }
                    iv_play_pause.setImageResource(R.mipmap.pause);
                    musicService.play();
                    musicService.playStatus = PlayStatus.PLAY;
                    startRotate();
                }
                break;
            //下一曲
            case R.id.next:
                if (fromZigBee&&!isNew){
                    //发送ZigbeeSend-命令-playNext
                    zigBeeSendUtil.setPlayFunction(5,volume);
                    return;
                }
                if (musicService!=null) {
                    if (musicService.playStatus == PlayStatus.PLAY&&musicService.musicItems != null){
                        musicService.playNext();
                        if (musicService.deviceTag != 3) refreshOnMusicChange();
                    }
                }
                break;
            //EQ
            case R.id.eq:
                // A tap on a non-clickable EQ view is ignored.
                if (!view.isClickable()) return;
                TCPUtil tcpUtil = TCPUtil.getInstance(null);
                // Each tap sends the next of three preset triples over TCP and toasts its name:
                // bass (5,1,5), then treble (5,5,1), then balance (5,5,5), then back to bass.
                if (eqModel==0){
                    tcpUtil.setEq(5, 1, 5);
                    ToastUtil.toastText(getString(R.string.eq_bass));
                    eqModel=1;
                }else if(eqModel==1){
                    tcpUtil.setEq(5, 5, 1);
                    ToastUtil.toastText(getString(R.string.eq_treble));
                    eqModel=2;
                }else {
                    tcpUtil.setEq(5, 5, 5);
                    ToastUtil.toastText(getString(R.string.eq_balance));
                    eqModel=0;
                }
                break;
            //音量
            case R.id.sound:
                // Toggles the volume slider; INVISIBLE counts as hidden.
                if(verticalSeekBar.getVisibility()== View.GONE || verticalSeekBar.getVisibility()== View.INVISIBLE)
                    verticalSeekBar.setVisibility(View.VISIBLE);
                else
                    verticalSeekBar.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 歌曲切换时  刷新
     */
    private void refreshOnMusicChange() {
        LogUtil.e(TAG,"refreshOnMusicChange()");
        // Reads the item from the service, so the service must be bound and have a current item;
        // the DLNA dialog views must also exist, because refreshDlnaDialog writes to them.
        MusicItem musicItem = musicService.playItem;
        // For TCP playback the title, artist and cover stay as they are; duration and seek range
        // are still updated.
        if (musicService.deviceTag!=3) {
            bar_center.setText(musicItem.getTitle());
            tv_author.setText(musicItem.getAuthor());
            imageCache.setCircleViewWithBack(musicItem.getPic_big(), circlePaddingImageView, root, this);
        }
        tv_duration.setText(TimeFormat.time2str(musicItem.getDuration(), 2));
        seekBar.setMaxProgress(musicItem.getDuration());
        refreshDlnaDialog(musicItem);
    }

    /**
     * 初始化service
     */
    protected void initService(final int position) {
        LogUtil.e(TAG, "initService");
        //创建服务连接对象
        serviceConnection = new ServiceConnection() {
            //当连接成功时调用
            //参数2实际上就是onBind方法返回的MyBinder对象
            @Override
            public void onServiceConnected(ComponentName name, final IBinder service) {
                // Everything that needs the service happens here, in this order: attach the
                // progress listener, pick the control layout, connect TCP when the service plays
                // on a networked device (tag 3), start or resume playback, query state, set up
                // Cling, build the DLNA dialog and popup, fill the views, then start repeated UDP
                // searches.
                musicService = ((MusicService.MyBinder) service).getService();
                musicService.setMusicServiceChangeListener(musicServiceChangeListener);
                LogUtil.e(TAG, "musicTag:" + musicTag);
                // Tags other than 3 and 4 hide the volume and source controls; tag 3 shows them;
                // tag 4 leaves the layout unchanged here.
                if (musicService != null && musicService.deviceTag != 3&&musicService.deviceTag != 4) {
                    LogUtil.e(TAG, "不是tcp播放");
                    hihtTcpView();
                } else if (musicService != null && musicService.deviceTag == 3) {
                    LogUtil.e(TAG, "是tcp播放");
                    showTcpView();
                }
                // A ZigBee session shows the same volume and source controls as TCP.
                if (fromZigBee&&!isNew) showTcpView();
                // Opening with musicTag 2 while a TCP device is selected drops that device from
                // the service.
                if (musicTag == 2&&musicService.deviceTag == 3) musicService.setWrtPlayDevice(null);
                // For TCP playback the progress bar is hidden and TCPUtil connects to the
                // service's selected device.
                if (musicService.deviceTag == 3) {
                    ll_seekBar.setVisibility(View.GONE);
                    tcpUtil.connect(musicService.wrtPlayDevice,null);
                }
                //音乐开始播放
                if (musicItem!=null) {
                    // Three entry cases: a specific item was passed; no item but isNew, which
                    // plays the shared list at position; or neither, which resumes the service's
                    // session as it is.
                    LogUtil.e(TAG, "musicItem != null");
                    // A fresh service starts the passed item at once in single-repeat mode. In
                    // both cases playNew then plays the same item again after 2 s and refreshes
                    // the views.
                    if (musicService.playItem==null) {
                        LogUtil.e(TAG, "musicService.playItem == null");
                        musicService.setLoopModel(LoopModel.ONE);
                        musicService.setMusicTag(musicTag);
                        musicService.setPlayStatus(PlayStatus.PLAY);
                        musicService.playNewByItem(musicItem);
                        startRotate();
                    }else {
                        LogUtil.e(TAG, "musicService.playItem != null");
                    }
                    playNew(musicItem, 0);
                }else if (isNew) {       //如果isNew
                    LogUtil.e(TAG, "musicItem != null");
                    musicService.setMusicTag(musicTag);
                    // The service gets both the shared track list and the Cling content list;
                    // loop-all is chosen only when nothing was playing.
                    musicService.setMusicList(MyApp.getMyApp().getMusicItems(), MyApp.getMyApp().getContentItems());
                    musicService.setPlayStatus(PlayStatus.PLAY);
                    if (musicService.playItem ==null) musicService.setLoopModel(LoopModel.LOOP);
                    // Tag 1 plays immediately; other tags go through playNew's 2 s delay.
                    if (musicService.deviceTag == 1) {
                        musicService.playNew(position, 0);
                        startRotate();
                    }else {
                        playNew(null,position);
                    }
                } else {        //如果非新的
                    //从服务获取当前播放模式
                    setLoopModel(musicService.loopModel);
                    // Resuming adopts the service's musicTag, and the cover spins only if the
                    // service is still playing.
                    musicTag = musicService.musicTag;
                    if (musicService.playStatus==PlayStatus.PLAY)startRotate();
                }


                if (fromZigBee) {
                    LogUtil.e(TAG,"jgb连接上了,去查询状态");
                    zigBeeSendUtil.queryState(PlayActivity.this);
                }else {
                    //立即进行一次TCP状态的查询
                    if (tcpUtil!=null&&tcpUtil.isTcpConnected()){
                        // With TCP connected a second query is scheduled 3 s later;
                        // onPlayStateChange cancels it once a playStateGetResp reply arrives
                        // first.
                        myHandler.postDelayed(refreshRun,3000);
                    }
                    queryState();
                }

                // initCling, initDLNADeviceDialog and initPopupWindow all read service fields, so
                // they can only run here, after binding.
                initCling();

                LogUtil.e(TAG, "initDLNADeviceDialog前");
                initDLNADeviceDialog(musicService.playItem);
                LogUtil.e(TAG, "initPopupWindow前");
                initPopupWindow();
                LogUtil.e(TAG, "initPopupWindow1");
                initView(musicService.playItem, musicService.playStatus, musicService.deviceTag);
                //将设定的值赋值进去
                setLoopModel(musicService.loopModel);
                LogUtil.e(TAG, "musicServiceTag:" + musicService.musicTag);
                // Searches run at 3.5, 6.5, 9.5 and 12.5 s: the first three runs raise searchTime
                // from 0 to 3 and each reposts, and the fourth sees 3 and stops, giving four
                // searches in total.
                if (!fromZigBee){
                    /** 3.5s后主动搜索设备，之后每3s再搜索一次，最多再搜索3次 */
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UDPUtil.searchDevice(myHandler);
                            if (searchTime < 3) {
                                searchTime++;
                                myHandler.postDelayed(this, 3000);
                            }
                        }
                    }, 3500);
                }
            }
            //当连接断开的时候调用
            @Override
            public void onServiceDisconnected(ComponentName arg0) {

            }
        };
        //绑定服务
        bindService(new Intent(getApplicationContext(), MusicService.class), serviceConnection, BIND_AUTO_CREATE);
    }


    /**
     * Converts the broadcast volume with run() (value × 100 / 15, rounded) and mirrors it on the
     * DLNA volume bar, whose maximum is 100: 15 gives 100, 7 gives 47.
     */
    private class VolumeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.lansato.smarthome.broadcast.ACTION_VOLUME")){
                // A missing extra reads as 0, which shows an empty bar.
                int volume = intent.getIntExtra("volume", 0);
                Log.e("musicplay53", "音量键转换前声音：" + volume);
                int run = run(volume);
                Log.e("musicplay53", "音量键转换后声音：" + run);
                seekBar_dlna_volume.setProgress(run);
            }
        }
    }

    /**
     * 查询设备状态
     */
    private Runnable refreshRun = new Runnable() {
        // Posted 3 s after binding, or after returning to local output, while TCP is connected; it
        // repeats the state query once, and onPlayStateChange removes it when a reply arrives
        // first.
        @Override
        public void run() {
            Log.e(TAG, "queryState()");
            queryState();
        }
    };

    /**
     * Sends a play-state query only over a connected TCP link; the playStateGetResp reply is
     * parsed in MyHandler.
     */
    public void queryState(){
        if (tcpUtil!=null&&tcpUtil.isTcpConnected()){
            LogUtil.e(TAG,"TCP连接上了");
            tcpUtil.queryPlayState();
        }
    }

    /**
     * 播放新的音乐
     */
    private void playNew(final MusicItem musicItem, final int position){
        // Runs on myHandler after 2 s: with no item it plays the shared list at position,
        // otherwise the given item, then refreshes title, cover, duration and the DLNA dialog and
        // starts the spin. The dialog it refreshes is built in onServiceConnected before the delay
        // ends.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (musicItem==null){
                    musicService.playNew(position, 0);
                }else {
                    musicService.playNewByItem(musicItem);
                }
                refreshOnMusicChange();
                startRotate();
            }
        }, 2000);
    }

    /**
     * 初始化歌曲进度监听事件
     */
    private void initSeekBarChangeListener() {
        onSeekBarChangeListener = new MySeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTracking(int progress) {
                // Seeking is applied only on release and only while playing; a drag during pause
                // moves the thumb but not playback.
                if (musicService==null)return;
                if (musicService.playStatus == PlayStatus.PLAY) musicService.setProgress(progress);
            }
        };
        seekBar.setSeekBarChangeListener(onSeekBarChangeListener);
        verticalSeekBar.setThumb(R.mipmap.seekbar_thumb);
        verticalSeekBar.setThumbSize(30,30);
        // The slider ranges 0 to 68; onStop adds 32, so the scale it works on is 32 to 100.
        verticalSeekBar.setMaxProgress(68);
        verticalSeekBar.setOrientation(0);
        verticalSeekBar.setOnSlideChangeListener(new VerticalSeekBar.SlideChangeListener() {
            @Override
            public void onStart(VerticalSeekBar verticalSeekBar, int progress) {
            }

            @Override
            public void onProgress(VerticalSeekBar verticalSeekBar, int progress) {
            }

            @Override
            public void onStop(VerticalSeekBar verticalSeekBar, int progress) {
                LogUtil.e(TAG,"progress1:"+progress);
                progress+=32;
                float f = progress;
                double d = f*10/100;
                // TCP volume is a tenth of the shifted value, rounded, and anything under 4 is
                // sent as 0: position 0 gives 3.2, then 3, then 0; position 8 gives 4; position 68
                // gives 10.
                int tcpVolume = (int) (d+0.5);
                if (tcpVolume<4){
                    tcpVolume =0;
                }
                // Without TCP the ZigBee volume is 1 below 34 (positions 0 and 1), otherwise 33%
                // of the shifted value, rounded: position 2 gives 34, then 11; position 68 gives
                // 100, then 33, capped to 31. It is sent only in ZigBee mode.
                if (tcpUtil.isTcpConnected()){
                    LogUtil.e(TAG,"tcp volume set::"+tcpVolume);
                    tcpUtil.setVolume(tcpVolume);
                }else{
                    //当前参数进度小于34的时候
                    if (progress<34){
                        volume = 1;
                    }else {
                        d = f * (33) / 100;
                        volume = (int) (d + 0.5);
                    }
                    LogUtil.e(TAG,"zigbee volume set:"+volume);
                    if (volume>0&&fromZigBee){
                        ToastUtil.toastText(volume+"");
                        if (volume>31) volume = 31;
                        zigBeeSendUtil.setPlayFunction(0,volume);
                    }
                }
            }
        });
        verticalSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops parent views from taking over the vertical drag; returning false leaves
                // the event to the slider itself.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * 初始化Cling搜索设备列表窗口
     */
    private void initDLNADeviceDialog(MusicItem musicItem){
        // Builds the renderer dialog; its header shows the current item only when there is one.
        View convertView = View.inflate(this, R.layout.dialog_dlna_device, null);
        iv_dlna_head = convertView.findViewById(R.id.iv_head);
        tv_dlna_title = convertView.findViewById(R.id.tv_title);
        tv_dlna_title.setSelected(true);
        tv_dlna_author = convertView.findViewById(R.id.tv_author);
        if (musicItem!=null){
            imageCache.setImageBitmap(this,iv_dlna_head,musicItem.getPic_small());
            tv_dlna_title.setText(musicItem.getTitle());
            tv_dlna_author.setText(musicItem.getAuthor());
        }
        ll_dlna_localDevice = convertView.findViewById(R.id.ll_localDevice);
        iv_dlna_localDeviceCheck = convertView.findViewById(R.id.iv_localDeviceCheck);
        lv_dlna_device = convertView.findViewById(R.id.lv_dlnaDevice);
        seekBar_dlna_volume = convertView.findViewById(R.id.seekBar_volume);
        seekBar_dlna_volume.setMaxProgress(100);

        LogUtil.e(TAG,"dlna->remoteDevice:"+musicService.remoteDevice);
        //判断当前是否有设备连接
        if (musicService.remoteDevice!=null){
            // With a renderer already selected, the local row's check is hidden so only the
            // renderer reads as selected.
            iv_dlna_localDeviceCheck.setVisibility(View.INVISIBLE);
        }
        // The adapter is given the service's remoteDevices list, so devices the service adds
        // appear after notifyDataSetChanged.
        dlnaDeviceAdapter = new DLNADeviceAdapter(this, musicService.remoteDevices);
        lv_dlna_device.setAdapter(dlnaDeviceAdapter);

        ll_dlna_localDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when local is not already checked: it unchecks and clears the
                // renderer, calls setDLNADevice with null and realTime, brings back the
                // wireless-play icon when musicTag is 1 and devices were found, hides the TCP
                // controls, and closes the dialog after 1 s.
                if (iv_dlna_localDeviceCheck.getVisibility()==View.INVISIBLE) {
                    iv_dlna_localDeviceCheck.setVisibility(View.VISIBLE);
                    if (musicService.remoteDevice != null) {
                        musicService.remoteDevice.setChecked(false);
                        musicService.remoteDevice = null;
                        dlnaDeviceAdapter.notifyDataSetChanged();
                    }
                    if (musicService!=null){
                        musicService.setDLNADevice(null, realTime);
                        iv_play_pause.setImageResource(R.drawable.pause);
                    }
                    if (iv_wrtPlay.getVisibility() == View.GONE && musicTag==1&&wrtPlayDevices.size()>0){
                        iv_wrtPlay.setVisibility(View.VISIBLE);
                    }
                    hihtTcpView();
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dlnaDeviceDialog.dismiss();
                            // If TCP is still connected, another state query follows 3 s after the
                            // dialog closes.
                            if (tcpUtil!=null&&tcpUtil.isTcpConnected()){
                                myHandler.postDelayed(refreshRun,3000);
                            }
                        }
                    }, 1000);
                }
            }
        });

        lv_dlna_device.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With musicTag 2 a push needs the service's content items; without them the tap
                // only toasts a failure.
                if (musicService.musicTag ==2&&musicService.contentItems ==null) {
                    ToastUtil.toastText("本地推送失败！");
                    return;
                }
                RemoteDevice remoteDevice = musicService.remoteDevices.get(position);
                if (iv_dlna_localDeviceCheck.getVisibility()==View.VISIBLE) iv_dlna_localDeviceCheck.setVisibility(View.INVISIBLE);
                // Tapping the renderer that is already checked does not resend it; otherwise the
                // old one is unchecked, the new one checked, and the service switches output at
                // realTime. The wireless-play icon is hidden either way and the dialog closes
                // after 1 s.
                if (!remoteDevice.isChecked()){
                    if (musicService.remoteDevice!=null) musicService.remoteDevice.setChecked(false);
                    remoteDevice.setChecked(true);
                    dlnaDeviceAdapter.notifyDataSetChanged();
                    musicService.setDLNADevice(remoteDevice, realTime);
                    iv_play_pause.setImageResource(R.drawable.pause);
                }
                if (iv_wrtPlay.getVisibility() == View.VISIBLE)iv_wrtPlay.setVisibility(View.GONE);
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dlnaDeviceDialog.dismiss();
                    }
                }, 1000);
            }
        });

        seekBar_dlna_volume.setSeekBarChangeListener(new MySeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTracking(int progress) {
                // The renderer's volume is sent only when the drag ends.
                musicService.setDlnaVolume(progress);
                ToastUtil.toastText("音量："+progress);
            }
        });

        dlnaDeviceDialog = new Dialog(this, R.style.DlnaDialog);
        dlnaDeviceDialog.setContentView(convertView);
        // The dialog is 85% of screen width and 70% of height, e.g. 918 by 1344 px on a 1080 by
        // 1920 screen.
        dlnaDeviceDialog.getWindow().setLayout((int) (ScreenUtil.getScreenWidth() * 0.85f), (int)(ScreenUtil.getScreenHeight()*0.7f));
    }


    /**
     * 显示dialog
     */
    private void showDlnaDialog(){
        // Needs initDLNADeviceDialog to have run, which happens once the service is bound.
        if (!dlnaDeviceDialog.isShowing()) dlnaDeviceDialog.show();
    }

    /**
     * 刷新DialogUI
     * @param musicItem
     */
    private void refreshDlnaDialog(MusicItem musicItem){
        // Keeps the dialog header in step with track changes; called from refreshOnMusicChange.
        imageCache.setImageBitmap(this,iv_dlna_head,musicItem.getPic_small());
        tv_dlna_title.setText(musicItem.getTitle());
        tv_dlna_author.setText(musicItem.getAuthor());
    }

    /**
     * 显示tcp模式视图
     */
    private void showTcpView() {
        // Shows the volume and source controls and makes them tappable; the slider itself stays
        // hidden until the volume button is tapped.
        iv_sound.setVisibility(View.VISIBLE);
        iv_sound.setClickable(true);
        relSoundSource.setVisibility(View.VISIBLE);
        relSoundSource.setClickable(true);
        verticalSeekBar.setVisibility(View.GONE);
    }

    /**
     * 隐藏tcp模式视图
     */
    private void hihtTcpView(){
        // The controls become invisible, keeping their layout space, and unclickable, and any open
        // slider or source list is closed.
        iv_sound.setVisibility(View.INVISIBLE);
        iv_sound.setClickable(false);
        relSoundSource.setVisibility(View.INVISIBLE);
        relSoundSource.setClickable(false);
        verticalSeekBar.setVisibility(View.GONE);
        listSoundSource.setVisibility(View.GONE);
    }

    /**
     * 初始化 设备连接窗口
     */
    private void initPopupWindow() {
        // Built only once; later calls do nothing, so the list and listeners created here last for
        // the activity's life.
        if (popupWindow == null) {
            View view = View.inflate(this, R.layout.window_wrtplay, null);
            ll_pop_localDevice = view.findViewById(R.id.ll_local);
            iv_pop_localDeviceCheck = view.findViewById(R.id.iv_localDeviceCheck);
            ll_pop_jgbDevice = view.findViewById(R.id.ll_jgb);
            iv_pop_jgbDeviceCheck = view.findViewById(R.id.iv_jgbDeviceCheck);
            lv_pop = view.findViewById(R.id.lv_wrtPlayDevice);
            wrtPlayDevices = new ArrayList<>();
            // The list starts with the service's current TCP device unless in ZigBee mode.
            if (!fromZigBee&&musicService.wrtPlayDevice!=null) {
                wrtPlayDevices.add(musicService.wrtPlayDevice);
            }
            // When the service plays on a TCP device, the local row's check is hidden.
            if (musicService.deviceTag==3) iv_pop_localDeviceCheck.setVisibility(View.INVISIBLE);
            Log.e(TAG,"wrtPlayDevices.size()--:"+wrtPlayDevices.size());
            if (fromZigBee){
                ll_pop_jgbDevice.setVisibility(View.VISIBLE);
            }else {
                ll_pop_jgbDevice.setVisibility(View.GONE);
            }
            wrtPlayDeviceAdapter = new WrtPlayDeviceAdapter(this,wrtPlayDevices);
            lv_pop.setAdapter(wrtPlayDeviceAdapter);
            Log.e(TAG,"xxxxxxxxxxx:");
            ll_pop_localDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initLocal();

                }
            });
            Log.e(TAG,"xxxdeviceTag:"+musicService.deviceTag);
            // Tag 4 with known devices switches back to local at once; initLocal's delayed dismiss
            // works because popupWindow is assigned a few lines below, before the 1 s post runs.
            if (musicService!=null&&musicService.deviceTag==4&&wrtPlayDevices.size()>0){
                Log.e(TAG,"进去点击item");
                initLocal();
            }
            ll_pop_jgbDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignored when the ZigBee row is already checked. Otherwise it switches to
                    // ZigBee control: isNew becomes false so buttons send ZigBee commands, the
                    // service is told, the switch is queried, volume and source show, DLNA and
                    // progress hide, title and cover are cleared, and the popup closes after 1 s.
                    if (iv_pop_jgbDeviceCheck.getVisibility()!=View.INVISIBLE) return;
                    iv_pop_jgbDeviceCheck.setVisibility(View.VISIBLE);
                    iv_pop_localDeviceCheck.setVisibility(View.INVISIBLE);
                    isNew = false;
                    if (musicService!=null) musicService.setZigbeePlay();
                    zigBeeSendUtil.queryState(PlayActivity.this);
                    fromZigBee = true;
                    showTcpView();
                    iv_adn.setVisibility(View.GONE);
                    if (ll_seekBar.getVisibility() == View.VISIBLE) {
                        ll_seekBar.setVisibility(View.GONE);
                    }
                    imageCache.setCircleViewWithBack(null, circlePaddingImageView, root, PlayActivity.this);
                    bar_center.setText("");
                    tv_author.setText("");
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            popupWindow.dismiss();
                        }
                    }, 1000);
                }
            });

            // Reopening a ZigBee session selects that row right away; the delayed dismiss it posts
            // runs after popupWindow is assigned below.
            if (fromZigBee&&!isNew) {
                ll_pop_jgbDevice.performClick();
            }
            lv_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a TCP device unchecks local, and if the device is not already
                    // selected, moves the check mark, hands it to the service and shows the TCP
                    // controls. ZigBee mode is left either way, DLNA and progress are hidden,
                    // title and cover cleared, and the popup closes after 1 s.
                    MusicDevice musicDevice = wrtPlayDevices.get(position);
                    if (iv_pop_localDeviceCheck.getVisibility()==View.VISIBLE) iv_pop_localDeviceCheck.setVisibility(View.INVISIBLE);
                    if (!musicDevice.isChecked()){
                        if (musicService.wrtPlayDevice!=null) musicService.wrtPlayDevice.setChecked(false);
                        musicDevice.setChecked(true);
                        wrtPlayDeviceAdapter.notifyDataSetChanged();
                        musicService.setWrtPlayDevice(musicDevice);
                        showTcpView();
                    }
                    fromZigBee = false;
                    if (iv_adn.getVisibility()==View.VISIBLE){
                        LogUtil.e(TAG,"iv_adn显示4");
                    }
                    iv_adn.setVisibility(View.GONE);
                    if (ll_seekBar.getVisibility() == View.VISIBLE) {
                        ll_seekBar.setVisibility(View.GONE);
                    }
                    imageCache.setCircleViewWithBack(null, circlePaddingImageView, root, PlayActivity.this);
                    bar_center.setText("");
                    tv_author.setText("");
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            popupWindow.dismiss();
                        }
                    }, 1000);
                }
            });
            // The popup spans the full screen width and 30% of its height, e.g. 576 px on a 1920
            // px screen.
            int width = ScreenUtil.getScreenWidth();
            int height = (int) (ScreenUtil.getScreenHeight() * 0.3f);
            popupWindow = new PopupWindow(view, width, height);
            // A background drawable with outside touch enabled lets a tap outside the popup close
            // it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.anim_pop_wrtPlay);
        }
    }

    /**
     * Switches output back to the phone: checks the local row, leaves ZigBee mode, hides TCP
     * controls, clears the service's TCP device and every list check, shows DLNA and progress
     * controls, redraws from the service's current item and closes the popup after 1 s. It needs
     * the service bound; popupWindow need only exist when the dismiss runs.
     */
    public void initLocal() {
        iv_pop_localDeviceCheck.setVisibility(View.VISIBLE);
        iv_pop_jgbDeviceCheck.setVisibility(View.INVISIBLE);
        fromZigBee = false;
        hihtTcpView();
        if (musicService!=null) musicService.setWrtPlayDevice(null);
        if (wrtPlayDevices != null) {
            for (int i = 0; i < wrtPlayDevices.size(); i++) wrtPlayDevices.get(i).setChecked(false);
            if (wrtPlayDeviceAdapter != null) wrtPlayDeviceAdapter.notifyDataSetChanged();
        }
        if (iv_adn.getVisibility() == View.GONE && musicService.remoteDevices.size()>0 && musicService.deviceTag!=3) {
            LogUtil.e(TAG, "iv_adn显示3");
        }
        iv_adn.setVisibility(View.VISIBLE);
        if (ll_seekBar.getVisibility() == View.GONE) {
            ll_seekBar.setVisibility(View.VISIBLE);
        }
        initView(musicService.playItem, musicService.playStatus, musicService.deviceTag);
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                popupWindow.dismiss();
            }
        }, 1000);
    }



    /**
     * 修改播放模式
     * @param loopModel
     */
    private void changeLoopModel(LoopModel loopModel) {
        // Refused when the TCP controls are shown but TCP is down.
        if (iv_sound.getVisibility()==View.VISIBLE&&!tcpUtil.isTcpConnected()) {
            ToastUtil.toastText("不是TCP模式或TCP已断开，不支持此设置");
            return;
        }
        LogUtil.e(TAG,"ChangeLoopMode:"+loopModel.getName());
        // Cycles LOOP to ONE to RANDOM to LOOP. Over TCP the new mode is sent as 4 for ONE, 2 for
        // RANDOM and 3 for LOOP, the same codes onPlayStateChange decodes.
        if (loopModel==LoopModel.LOOP){
            if (tcpUtil.isTcpConnected()) tcpUtil.setLoopModel(4);
            setLoopModel(LoopModel.ONE);
        }else if (loopModel==LoopModel.ONE){
            if (tcpUtil.isTcpConnected()) tcpUtil.setLoopModel(2);
            setLoopModel(LoopModel.RANDOM);
        }else {
            if (tcpUtil.isTcpConnected()) tcpUtil.setLoopModel(3);
            setLoopModel(LoopModel.LOOP);
        }
    }

    /**
     * 设置播放模式
     * @param loopModel
     */
    private void setLoopModel(LoopModel loopModel) {
        // Unlike refreshLoopModeView, this also stores the model in the service and toasts every
        // time, so the service must be bound.
        if (loopModel==LoopModel.LOOP){
            iv_loopModel.setImageResource(R.mipmap.loop_all);
        }else if (loopModel==LoopModel.ONE){
            iv_loopModel.setImageResource(R.mipmap.loop_one);
        }else {
            iv_loopModel.setImageResource(R.mipmap.loop_random);
        }
        musicService.setLoopModel(loopModel);
        shownLoopModel = loopModel;
        ToastUtil.toastText(musicService.loopModel.getName());
    }

    /**
     * Runs on myHandler on the main thread, so setRotation happens on the UI thread; after 90
     * ticks (1.8 s) rotation is 90, and at 360 it wraps to 0.
     */
    private final Runnable rotateRun = new Runnable() {
        @Override
        public void run() {
            if (++rotation==360) {
                rotation=0;
            }
            // 指定图片绕自己轴心点旋转1度
            circlePaddingImageView.setRotation(rotation);
            if (run)myHandler.postDelayed(this, 20);
        }
    };

    /**
     * 歌曲旋转动画出发
     */
    private void startRotate() {
        // Turns the cover 1 degree every 20 ms, so one full turn takes 7.2 s. Only one posting
        // chain runs at a time; it checks the run flag, so stopRotate ends it on its next tick.
        run = true;
        myHandler.removeCallbacks(rotateRun);
        myHandler.post(rotateRun);
    }

    /**
     * 歌曲旋转动画停止
     */
    private void stopRotate() {
        run = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open device popup first and leaves the activity only on the next press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindow != null&&popupWindow.isShowing()) {
                popupWindow.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e(TAG, "play-onDestroy");
        // Stops the pending state query and the cover spin, then releases each registration made
        // in onCreate and the service binding; the service keeps running because it was also
        // started.
        myHandler.removeCallbacks(refreshRun);
        run = false;
        myHandler.removeCallbacks(rotateRun);
        EventBus.getDefault().unregister(this);
        MinaClientListenerManager.removeMessageListener(this);
        //当界面被销毁时，移除绑定的服务
        unbindService(serviceConnection);
        unregisterReceiver(volumeBroadcastReceiver);
        if (wrtPlayDevices!=null) wrtPlayDevices.clear();
    }

    /**
     * Applies a ZigBee switch state to volume, play status and source; a null parse result only
     * shows a failure toast.
     */
    private void refreshByZigBeen(MusicState musicState) {
        if (musicState==null){
            ToastUtil.toastText("解析失败");
            return;
        }
        int powerOn = musicState.getPower();
        int playStatus = musicState.getMode();
        musicState.getEffect();
        int soundSource = musicState.getSource();
        volume = musicState.getVolume();
        LogUtil.e(TAG,String.format("power:%d; mode:%d; source:%d",powerOn,playStatus,soundSource));

        // Volume to slider: below 11 shows position 1, otherwise round(volume × 68 / 31) capped at
        // 68; e.g. 31 gives 68, 20 gives 44, 11 gives 24.
        int progress = 1;
        if (volume>=11){
            progress = (int) (volume*(68f)/31+0.5);
            if (progress>68){
                progress=68;
            }
        }

        LogUtil.e(TAG,"refreshByZigBeen-progress:"+progress);
        verticalSeekBar.setProgress(progress);
        LogUtil.e(TAG,"refreshByZigBeen-mode:"+playStatus);
        // Modes 1 and 2 set playStatuse to playing or paused, and the icon changes only when
        // deviceTag is 4; other modes leave both as they are.
        switch (playStatus){
            case 1:
                playMessage.setPlayStatus(1);
                if (deviceTag==4) iv_play_pause.setImageResource(R.mipmap.pause);
                playStatuse=1;
                break;
            case 2:
                playMessage.setPlayStatus(2);
                if (deviceTag==4) iv_play_pause.setImageResource(R.mipmap.play);
                playStatuse=2;
                break;

        }
        // ZigBee source codes 1, 5 and 7 show TF card, AUX and Bluetooth; 0, 6 and any other code
        // show WIFI.
        switch (soundSource){
            case 1:
                refreshSourceView(0);
                break;
            case 5:
                refreshSourceView(1);
                break;
            case 6:
            case 0:
                refreshSourceView(3);
                break;
            case 7:
                refreshSourceView(2);
                break;
            default:
                refreshSourceView(3);
                break;
        }
    }

    @Override
    public void onMessageReceived(Object message) {
        Log.e(TAG, "ControlFragment MessageRecceived:" + message);
        // Only acknowledgements whose device id matches the stored switch (ignoring case) and
        // whose path equals the group id are parsed; outside ZigBee launches switch1 and group
        // stay null, so nothing is applied.
        if (message instanceof XinQuerAloneDeviceAck) {
            Log.e(TAG,"instanceof :"+message);
            XinQuerAloneDeviceAck cqADA = (XinQuerAloneDeviceAck) message;
            if (switch1 != null && group != null
                    && switch1.getId().equalsIgnoreCase(NumberByteUtil.bytes2string(cqADA.getDeviceid()))
                    && group.getId() == cqADA.getPath()) {
                MusicState playState = MusicState.parse(cqADA.getParam());
                refreshByZigBeen(playState);
            }
        }
    }

    @Override
    public void onSendSucceed(Object message) {

    }

    @Override
    public void onSendFail(Object message) {

    }

    @Override
    public void onConnectionStatus(boolean isConnected) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {

    }

    @Override
    public void onConnectionSucceed() {

    }

    @Override
    public void onConnectionFailed() {

    }

    @Override
    public void onConnectionClosed() {

    }


    /**
     * Called from both EventBus events and TCP replies, so volume, source and loop icons follow
     * whichever reports last.
     */
    public void onPlayStateChange(PlayMessage playMessage) {
        // A playStateGetResp command cancels the pending fallback query.
        if (playMessage.getCmd() != null && playMessage.getCmd().equals("playStateGetResp")) {
            myHandler.removeCallbacks(refreshRun);
        }
        int source = playMessage.getSource();
        int loopMode = playMessage.getMode();
        int vol = playMessage.getVol();

        LogUtil.e(TAG, "onPlayStateChange");
        LogUtil.e(TAG, "source:" + source);
        LogUtil.e(TAG, "loopMode:" + loopMode);
        LogUtil.e(TAG, "vol:" + vol);

        LogUtil.e(TAG,"getPlayStatus:"+playMessage.getPlayStatus());

        // TCP volume to slider: under 4 shows 0, otherwise round(vol × 6.8) capped at 68; e.g. 4
        // gives 27, 10 gives 68.
        int progress = 0;
        if (vol<4){
            progress = 0;
        }else {
            progress = (int) (vol * 6.8 + 0.5);
            if (progress > 68) {
                progress = 68;
            }
        }
        verticalSeekBar.setProgress(progress);

        // TCP source codes 1, 2 and 3 show TF card, AUX and Bluetooth; 4, 5 and any other code
        // show WIFI.
        switch(source){
            case 1:
                refreshSourceView(0);
                break;
            case 2:
                refreshSourceView(1);
                break;
            case 3:
                refreshSourceView(2);
                break;
            case 4:
            case 5:
                refreshSourceView(3);
                break;
            default:
                refreshSourceView(3);
                break;
        }

        // Loop codes other than 2, 3 and 4 leave the icon unchanged.
        switch (loopMode){
            case 2:
                refreshLoopModeView(LoopModel.RANDOM);
                break;
            case 3:
                refreshLoopModeView(LoopModel.LOOP);
                break;
            case 4:
                refreshLoopModeView(LoopModel.ONE);
                break;
        }

        // On a changed status the play/pause icon follows only for TCP playback (tag 3); the check
        // reads musicService, so the service must be bound.
        if (playMessage.getPlayStatus()!=playStatuse){
            playStatuse = playMessage.getPlayStatus();
            LogUtil.e(TAG,"playStatuse-:"+playStatuse);
            LogUtil.e(TAG,"deviceTag-:"+musicService.deviceTag);
            if (musicService.deviceTag==3){
                if (playStatuse==1){
                    iv_play_pause.setImageResource(R.mipmap.pause);
                }else {
                    iv_play_pause.setImageResource(R.mipmap.play);
                }
            }
        }
    }

    /**
     * Positions 3 and above, and negatives, fall through to the WIFI label.
     */
    private void refreshSourceView(int position) {
        if (position==0) {
            tvSoundSource.setText("TF卡");
        } else if (position==1) {
            tvSoundSource.setText("AUX");
        }else if (position==2){
            tvSoundSource.setText("蓝牙");
        }else if (position==3){
            tvSoundSource.setText("WIFI");
        }else {
            tvSoundSource.setText("WIFI");
        }
    }

    private void refreshLoopModeView(LoopModel loopModel) {
        if (loopModel==LoopModel.LOOP){
            iv_loopModel.setImageResource(R.mipmap.loop_all);
        }else if (loopModel==LoopModel.ONE){
            iv_loopModel.setImageResource(R.mipmap.loop_one);
        }else if (loopModel==LoopModel.RANDOM){
            iv_loopModel.setImageResource(R.mipmap.loop_random);
        }
        // Toasts only when the model differs from the one last shown, so repeated state replies
        // stay silent.
        if (loopModel != shownLoopModel) {
            shownLoopModel = loopModel;
            ToastUtil.toastText(loopModel.getName());
        }
    }

    /**
     * Converts the broadcast volume to a 0 to 100 scale: value × 100 / 15, rounded half up for
     * non-negative input; 15 gives 100, 1 gives 7.
     */
    public int run(float s) {
        float x = s * 100 / (15f);
        double j = x;
        // 转化整数
        return (int) (j + 0.5);

    }

    /**
     * 更新进度的监听对象类
     *
     */
    private static class MyMusicServiceChangeListener implements MusicServiceChangeListener {
        /**
         * The service holds this listener, so the activity is held weakly and each callback
         * returns quietly once the activity has been collected.
         */
        WeakReference<PlayActivity> reference;

        MyMusicServiceChangeListener(PlayActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void onProgressChange(int max, int realTime) {

            final PlayActivity activity = reference.get();

            if (activity==null) return;
            // Updates the seek bar, the stored realTime used when switching output, and the
            // elapsed-time label.
            activity.seekBar.setProgress(realTime);
            activity.realTime = realTime;
            activity.tv_realTime.setText(TimeFormat.time2str(realTime, 2));
        }

        @Override
        public void onMusicChange() {
            LogUtil.e(TAG, "onMusicChange");
            PlayActivity activity = reference.get();
            if (activity==null) return;
            activity.refreshOnMusicChange();
        }

        @Override
        public void onDeviceChange() {
            final PlayActivity activity = reference.get();
            if (activity==null) return;
            // View changes are posted to the UI thread. The DLNA icon appears only when it is
            // hidden, renderers are known, playback is not on a TCP device, and ZigBee mode is
            // off.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity.iv_adn.getVisibility() == View.GONE && activity.musicService.remoteDevices.size()>0 &&activity.musicService.deviceTag!=3){
                        LogUtil.e(TAG,"设备是3");
                        LogUtil.e(TAG,"iv_adn显示5");
                        if (!activity.fromZigBee)activity.iv_adn.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * 处理UDP/TCP消息与DLNA内容消息
     */
    public static class MyHandler extends Handler {
        /**
         * 弱引用
         */
        WeakReference<PlayActivity> weakReference;

        /**
         * The weak reference keeps queued messages from holding the activity after it is
         * destroyed; messages that arrive later are dropped.
         */
        public MyHandler(PlayActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayActivity activity = weakReference.get();
            if (activity == null) return;
            switch (msg.what) {
                case MessageWhat.udpTcpReceive:
                    LogUtil.e(TAG, "udpTcpReceive");
                    try {
                        // msg.obj is read as JSON text; a reply that does not parse is printed by
                        // the catch and ignored.
                        JSONObject objectUDP = new JSONObject((String) msg.obj);
                        if (!objectUDP.isNull("cmd")) {
                            String cmd = objectUDP.getString("cmd");
                            LogUtil.e(TAG, "udpTcpReceive:" + cmd);
                            // Device announcements are collected only once the popup list exists.
                            if (cmd.equals("getTcpInfoResp")&&activity.wrtPlayDevices!=null) {
                                String id = objectUDP.getString("id");
                                if (!MusicDeviceUtil.ifContain(id, activity.wrtPlayDevices)) {
                                    MusicDevice musicDevice = new MusicDevice();
                                    musicDevice.setId(objectUDP.getString("id"));
                                    musicDevice.setIp(objectUDP.getString("ip"));
                                    musicDevice.setPort(objectUDP.getInt("port"));
                                    musicDevice.setName("BGMusic-" + id);
                                    musicDevice.setTcpEnable(true);
                                    Log.e(TAG, "activity.wrtPlayDevices.size():" + activity.wrtPlayDevices.size());

                                    // A device not reported by ifContain is added when the list is
                                    // empty, or when its id differs from the first entry's id,
                                    // ignoring case. Once the list has any entry the ZigBee row is
                                    // hidden.
                                    if (activity.wrtPlayDevices.size() > 0) {
                                        if (activity.wrtPlayDevices.size() > 0){
                                            Log.e(TAG, "wrtPlayDevices.get(i).getId():" + activity.wrtPlayDevices.get(0).getId());
                                            Log.e(TAG, "device.getId():" + musicDevice.getId());
                                            if (!activity.wrtPlayDevices.get(0).getId().equalsIgnoreCase(musicDevice.getId())){
                                                activity.wrtPlayDevices.add(musicDevice);
                                            }
                                        }
                                    } else {
                                        activity.wrtPlayDevices.add(musicDevice);
                                    }
                                    if (activity.wrtPlayDevices.size()>0) activity.ll_pop_jgbDevice.setVisibility(View.GONE);
                                }
                                // The wireless-play icon appears when hidden and either neither
                                // the service's device tag nor its music tag is 2, or the current
                                // item is a search result.
                                if (activity.iv_wrtPlay.getVisibility() == View.GONE && (activity.musicService.deviceTag!=2&&activity.musicService.musicTag!=2 || (activity.musicService.playItem != null && activity.musicService.playItem instanceof SearchMusicItem)))
                                    activity.iv_wrtPlay.setVisibility(View.VISIBLE);
                            }else if ("playStateGetResp".equalsIgnoreCase(cmd)){
                                // Copies the reply into the shared playMessage; a missing field
                                // throws JSONException, which skips the whole update.
                                activity.playMessage.setVol(objectUDP.getInt("vol"));
                                activity.playMessage.setSource(objectUDP.getInt("source"));
                                activity.playMessage.setMode(objectUDP.getInt("mode"));
                                activity.playMessage.setBass(objectUDP.getInt("bass"));
                                activity.playMessage.setTreble(objectUDP.getInt("treble"));
                                activity.playMessage.setBalance(objectUDP.getInt("balance"));
                                activity.playMessage.setDuration(objectUDP.getInt("duration"));
                                activity.playMessage.setPlayStatus(objectUDP.getInt("playStatus"));
                                LogUtil.e(TAG,"playStateGetResp-playMessage:"+activity.playMessage);
                                activity.onPlayStateChange(activity.playMessage);
                            } else if ("playUrlResp".equalsIgnoreCase(cmd)) {
                                LogUtil.e(TAG, "playUrlResp");
                                // After the device answers a play-URL request, its state is
                                // queried again.
                                activity.queryState();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case MessageWhat.getMusicContent_susscess:
                    // Takes the first loaded content item; a container is browsed further through
                    // Cling, otherwise the content list is given to the service only when it has
                    // the same size as the app's music list.
                    ContentItem contentItem = MyApp.getMyApp().getContentItems().isEmpty() ? null : MyApp.getMyApp().getContentItems().get(0);
                    if (contentItem != null && contentItem.isContainer()){
                        activity.clingUtil.browseContent(activity,contentItem);
                    }else {
                        if (MyApp.getMyApp().getMusicItems().size() == MyApp.getMyApp().getContentItems().size()){
                            activity.musicService.contentItems = MyApp.getMyApp().getContentItems();
                        }
                    }
                    break;
            }
        }
    }
}
