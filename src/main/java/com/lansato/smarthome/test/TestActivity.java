/*
 * Plays music either on the phone itself or on a UPnP MediaRenderer found on the network, and can
 * move a playing track between the two. On each resume the activity binds the UPnP service,
 * publishes a local MediaServer built from the phone's audio files, browses that server's content
 * tree through mHandler, and then loads a web song list over HTTP; renderers found by the search
 * fill the device list. The fields deviceType (0 local, 1 remote), playStatus,
 * localPositon/webPosition, duration and realTime are shared by all click handlers and decide
 * whether LocalPlayControl or ClingControl gets each command. Progress comes either as handler
 * messages from local playback or as broadcasts from the remote controller, and both drive the
 * progress seek bar.
 */
package com.lansato.smarthome.test;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.http.HttpManager;
import com.lansato.smarthome.model.backmusic.adapter.ContentItemAdapter;
import com.lansato.smarthome.model.backmusic.adapter.DLNADeviceAdapter;
import com.lansato.smarthome.model.backmusic.adapter.MusicItemAdapter;
import com.lansato.smarthome.model.backmusic.bean.MessageWhat;
import com.lansato.smarthome.model.backmusic.bean.MusicItem;
import com.lansato.smarthome.model.backmusic.clinglibrary.android.AndroidUpnpService;
import com.lansato.smarthome.model.backmusic.clinglibrary.android.AndroidUpnpServiceImpl;
import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.model.ValidationException;
import org.jupnp.model.meta.LocalDevice;
import com.lansato.smarthome.model.backmusic.clinglibrary.model.meta.RemoteDevice;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.ServiceType;
import org.jupnp.model.types.UDAServiceType;
import org.jupnp.registry.DefaultRegistryListener;
import org.jupnp.registry.Registry;
import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.ProtocolInfo;
import org.jupnp.support.model.Res;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.AudioItem;
import com.lansato.smarthome.model.backmusic.clingutil.ConfigData;
import com.lansato.smarthome.model.backmusic.clingutil.dmc.ClingControl;
import com.lansato.smarthome.model.backmusic.clingutil.dmc.ControlCallBack;
import com.lansato.smarthome.model.backmusic.clingutil.dmc.ControlTag;
import com.lansato.smarthome.model.backmusic.clingutil.dmc.GenerateXml;
import com.lansato.smarthome.model.backmusic.clingutil.dmc.LocalPlayControl;
import com.lansato.smarthome.model.backmusic.clingutil.dmp.ContentItem;
import com.lansato.smarthome.model.backmusic.clingutil.dms.ContentBrowseActionCallback;
import com.lansato.smarthome.model.backmusic.clingutil.dms.MediaServer;
import com.lansato.smarthome.util.WifiAdmin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jupnp.util.MimeType;

public class TestActivity extends Activity{
    private String url = "http://zhangmenshiting.qianqian.com/data2/music/238cf9a3f73015f322469f13dba6f8f2/601500826/601500826.mp3?xcode=c79b340af542f7b938b319dd5c3c046e";
    /**
     * duration and realTime are in seconds: local file durations are scaled by 0.001, and seconds
     * are multiplied by 1000 before they reach LocalPlayControl. localPositon indexes both
     * localMusicPaths and localMusics, so the two lists must line up entry for entry.
     */
    private int duration,realTime,localPositon,webPosition;

    /**
     * Holds the file path of the chosen local track, or the resolved link of a web track.
     */
    private String localUrl="";
    private SeekBar seekBarProgress, seekBarVolume;
    //0-未播放 1-播放 2-暂停
    private int playStatus,deviceType;
    /**
     * Built once in registReadProgressBrodcast, registered on every onResume and unregistered in
     * onPause.
     */
    private BroadcastReceiver readProgressReceiver;

    /**
     * Set by initServer and read by initDate to find its ContentDirectory service.
     */
    private LocalDevice localDevice;
    /**
     * The AVTransport service of the renderer picked last, looked up with serviceType.
     */
    private Service service;
    private RemoteDevice selectDevice;
    /**
     * Holds only MediaRenderer devices, and is changed only on the UI thread by the registry
     * listener.
     */
    private ArrayList<RemoteDevice> devices;
    private ArrayList<ContentItem> mContentList = new ArrayList<>();
    private ListView lvDevices,lvMusic,lvMusic2;
    /**
     * Filled by TestUtil.prepareMediaServer. The code reads each map's "filePath" key and a
     * "duration" value that it scales by 0.001 into seconds.
     */
    private ArrayList<HashMap<String,Object>> localMusicPaths; //本地音乐路径集合
    private ArrayList<ContentItem> localMusics; //本地音乐集合
    /**
     * Entries begin with only a song id and title. The playable link is stored on the item after
     * its first fetch.
     */
    private ArrayList<MusicItem> webMusic;//网络音乐集合
    private MusicItemAdapter musicItemAdapter;
    private TextView tv_musicType; //音乐类型

    private ContentItemAdapter contentItemAdapter;
    private AndroidUpnpService upnpService;
    private ControlPoint controlPoint;
    private ClingControl clingControl;
    private LocalPlayControl localPlayControl;

    private ServiceType serviceType;
    private MediaServer mediaServer;
    private GenerateXml generateXml;
    /**
     * Created once and reused, so every bindService call from onResume passes the same connection
     * object.
     */
    private ServiceConnection serviceConnection;
    private DeviceListRegisterListener deviceListRegisterListener;
    private DLNADeviceAdapter adapter;


    JsonArray array;

    /**
     * Runs on the main thread because the activity creates it during construction. It takes browse
     * results from ContentBrowseActionCallback and progress ticks from LocalPlayControl's read
     * task.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageWhat.getMusicContent_susscess:
                    Log.i("MyTag", "size1:" + mContentList.size());
                    Log.i("MyTag", "size2:" + ConfigData.listAudios.size());
                    // Reads the items collected in MyApp. An empty list gives null and goes to the
                    // display branch.
                    ContentItem item = MyApp.getMyApp().getContentItems().isEmpty() ? null : MyApp.getMyApp().getContentItems().get(0);
                    // Only the first item is checked. While it is a container, the handler browses
                    // into it with itself as the callback, so the tree is followed downward until
                    // the first child is a plain item. That level is then shown and the web list
                    // requested.
                    if (item != null && item.isContainer()) {
                        controlPoint.execute(new ContentBrowseActionCallback(TestActivity.this, item.getService(), item.getContainer(), mHandler));
                    } else {
                        localMusics = MyApp.getMyApp().getContentItems();
                        contentItemAdapter = new ContentItemAdapter(TestActivity.this, localMusics);
                        lvMusic.setAdapter(contentItemAdapter);
                        initWebMusic();
                    }
                    break;
                case 2:
                    // arg1 carries the elapsed seconds. The bar is left alone until duration is
                    // known (greater than 0), because its max would otherwise be unset.
                    realTime = msg.arg1;
                    if (duration>0){
                        seekBarProgress.setMax(duration);
                        seekBarProgress.setProgress(realTime);
                    }

                    break;
            }
            super.handleMessage(msg);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
        localMusicPaths = new ArrayList<>();
        webMusic = new ArrayList<>();
        musicItemAdapter = new MusicItemAdapter(this,webMusic);
        clingControl = ClingControl.getInstances(null);
        serviceType = new UDAServiceType("AVTransport");
        localPlayControl = LocalPlayControl.getInstance();
        generateXml = new GenerateXml();

        // Moves playback from the renderer back to the phone. Remote progress reading is stopped
        // first. Only a playing track is restarted locally, on the list named by the music-type
        // tag, and it resumes at realTime when that lies strictly between 0 and duration. For
        // example, realTime 42 and duration 200 give setProgress(42000). deviceType becomes 0 even
        // when nothing was playing.
        findViewById(R.id.localDevice).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if (deviceType==1){
                    clingControl.stopReadProgress();
                    if (playStatus==1) {
                        clingControl.stop(null);
                        if (tv_musicType.getTag().equals("web")) {
                            MusicItem item = webMusic.get(webPosition);
                            localPlayControl.playNewWeb(TestActivity.this, item.getSourceUrl());
                        } else {
                            HashMap<String, Object> map = localMusicPaths.get(localPositon);
                            localPlayControl.playNewLocal(map.get("filePath").toString());
                        }

                        if (duration > realTime && realTime > 0) {
                            localPlayControl.setProgress(realTime * 1000);
                            localPlayControl.startReadProgressTask(mHandler);
                        }
                    }
                }
                deviceType = 0;
            }
        });

        tv_musicType = (TextView) findViewById(R.id.musicType);
        // The "local"/"web" tag, not the visible text, records which list is active. Every other
        // handler compares against these exact strings.
        tv_musicType.setTag("local");
        tv_musicType.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                if (tv_musicType.getTag().equals("local")){
                    lvMusic.setVisibility(View.GONE);
                    lvMusic2.setVisibility(View.VISIBLE);
                    tv_musicType.setTag("web");
                    tv_musicType.setText("网络音乐");
                }else {
                    lvMusic2.setVisibility(View.GONE);
                    lvMusic.setVisibility(View.VISIBLE);
                    tv_musicType.setTag("local");
                    tv_musicType.setText("本地音乐");
                }
            }
        });

        Log.i("MyTag", "testCreate");
        devices = new ArrayList<>();
        adapter = new DLNADeviceAdapter(this, devices);
        deviceListRegisterListener = new DeviceListRegisterListener();
        lvDevices = (ListView) findViewById(R.id.list);
        lvMusic = (ListView) findViewById(R.id.list2);
        lvMusic2 = (ListView) findViewById(R.id.list3);
        lvMusic2.setAdapter(musicItemAdapter);
        lvDevices.setAdapter(adapter);

        // Picking a renderer hands it to ClingControl. If a track is playing, local playback is
        // stopped (when it was local) and the current track is pushed to the renderer. deviceType
        // becomes 1 whatever the play state.
        lvDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectDevice = devices.get(position);
                service = selectDevice.findService(serviceType);
                clingControl.setDevice(selectDevice);

                if (playStatus==1){
                    if (deviceType==0){
                        localPlayControl.stopReadProgressTask();
                        localPlayControl.stop();
                    }
                    // Local tracks get metadata from GenerateXml for the ContentItem served by
                    // this phone's MediaServer. Web tracks get metadata from pushMediaToRender.
                    if (tv_musicType.getTag().equals("local")) {
                        ContentItem item = localMusics.get(localPositon);
                        try {
                            String metadata = generateXml.generate(item);
                            clingControl.playNew(item.getItem().getFirstResource().getValue(), metadata, new ControlCallBack() {
                                @Override
                                public void onSuccess(ControlTag tag, int statu) {
                                    // The renderer is sought only after playNew reports success,
                                    // in seconds rather than the milliseconds used locally.
                                    // Progress reading starts after that.
                                    if (realTime > 0) {
                                        clingControl.setProgress(realTime, null);
                                    }
                                    clingControl.startReadProgress();
                                }

                                @Override
                                public void onFailure(ControlTag tag, String msg) {

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }else {
                        MusicItem musicItem = webMusic.get(webPosition);
                        String metadata = pushMediaToRender(musicItem.getSourceUrl(),"id",musicItem.getTitle(),"0",musicItem.getAuthor());
                        clingControl.playNew(musicItem.getSourceUrl(), metadata, new ControlCallBack() {
                            @Override
                            public void onSuccess(ControlTag tag, int statu) {
                                if (realTime > 0) {
                                    clingControl.setProgress(realTime, null);
                                }
                                clingControl.startReadProgress();
                            }

                            @Override
                            public void onFailure(ControlTag tag, String msg) {

                            }
                        });
                    }
                }
                deviceType = 1;
            }
        });

        // Selecting a local track resolves both the URL served by the MediaServer and the file
        // path. A "duration" of "215000" gives 0.001*215000 = 215 seconds. Both progress readers
        // are stopped first, so only the new target reports.
        lvMusic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                localPositon = position;
                ContentItem item = localMusics.get(position);
                url = item.getItem().getFirstResource().getValue();
                HashMap<String,Object> map = localMusicPaths.get(localPositon);
                localUrl = map.get("filePath").toString();
                duration = (int) (0.001*Integer.valueOf(map.get("duration").toString()));
                Log.i("MyTag","localUrl:"+localUrl);
                Log.i("MyTag","url:"+url);
                localPlayControl.stopReadProgressTask();
                clingControl.stopReadProgress();
                if (deviceType == 0) {
                    // The local player is given the served resource URL held in url, not localUrl.
                    localPlayControl.playNewLocal(url);
                    playStatus = 1;
                    localPlayControl.startReadProgressTask(mHandler);
                }else {
                    try {
                        String metadata = generateXml.generate(item);
                        clingControl.playNew(url, metadata, null);
                        // On the remote path playStatus becomes 1 only when metadata generation
                        // and playNew throw nothing.
                        playStatus = 1;
                        clingControl.startReadProgress();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The list holds only song ids, so each click fetches the track's details with
        // getMusicInfo. The reply's "songinfo" gives title and author, and its "bitrate" gives
        // file_link and file_duration. A failed request does nothing.
        lvMusic2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                webPosition = position;
                final MusicItem musicItem= webMusic.get(position);
                localPlayControl.stopReadProgressTask();
                clingControl.stopReadProgress();
                HttpManager.getMusicInfo(musicItem.getSong_id(), new HttpManager.ResultCallBack() {
                    @Override
                    public void onResult_Ok(Object o) {
                        try {
                            if (o instanceof JSONObject){
                                JSONObject jsonObject = (JSONObject) o;
                                JSONObject songInfo = jsonObject.getJSONObject("songinfo");
                                String title = songInfo.getString("title");
                                String author = songInfo.getString("author");
                                JSONObject bitrate = jsonObject.getJSONObject("bitrate");
                                // Both url and localUrl take the link. file_duration is used as
                                // given, without the 0.001 scaling applied to local tracks.
                                url =localUrl = bitrate.getString("file_link");
                                duration = bitrate.getInt("file_duration");

                                Log.i("MyTag","file_link:"+url);
                                // The link is cached on the item, so the next button can play it
                                // without another request.
                                musicItem.setSourceUrl(url);
                                musicItem.setAuthor(author);
                                if (deviceType == 0) {
                                    localPlayControl.playNewWeb(TestActivity.this,url);
                                    localPlayControl.startReadProgressTask(mHandler);
                                }else {
                                    String metadata = pushMediaToRender(url,"id",title,"0",author);
                                    clingControl.playNew(url, metadata,null);
                                    clingControl.startReadProgress();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResult_faild(String errorMsg) {

                    }
                });

            }
        });
        seekBarProgress = (SeekBar) findViewById(R.id.seekBar);
        seekBarVolume = (SeekBar) findViewById(R.id.seekBarVolume);
        // One listener serves both bars, told apart by view id. It acts only when the user
        // releases the thumb, so dragging sends no commands.
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar,int progress,boolean fromUser) {
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int temp = seekBar.getProgress();
                if (seekBar.getId() == R.id.seekBar) {
                    if (deviceType==0){
                        // The bar counts seconds: locally 90 becomes setProgress(90000) ms, while
                        // the renderer receives 90 directly.
                        localPlayControl.setProgress(temp*1000);
                    }else {
                        clingControl.setProgress(temp,null);
                    }

                } else if (seekBar.getId() == R.id.seekBarVolume) {
                    if (deviceType==0){
                        // A bar value of 50 gives volume 0.5f on the phone and (int) 5.0 = 5 on
                        // the renderer.
                        localPlayControl.setVolume(temp*0.01f);
                    }else {
                        clingControl.setvolume((int) (temp*0.1f));
                    }
                }
            }
        };
        seekBarProgress.setOnSeekBarChangeListener(listener);
        seekBarVolume.setOnSeekBarChangeListener(listener);


        WifiAdmin.getIp();
    }

    /**
     * The connection object is built only once, but bindService runs on every call.
     */
    private void registerService() {
        if (serviceConnection == null) {
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    Log.i("MyTag", "device:serviceConnected");
                    // Devices from an earlier connection are cleared before discovery starts
                    // again.
                    devices.clear();
                    upnpService = (AndroidUpnpService) iBinder;
                    // Order matters here. initServer needs upnpService. prepareMediaServer needs
                    // the mediaServer that initServer creates. controlPoint must be set before
                    // initDate, because mHandler uses it for nested browsing. search comes last,
                    // so the listener is already registered when renderers answer.
                    initServer();
                    upnpService.getRegistry().addListener(deviceListRegisterListener);
                    controlPoint = upnpService.getControlPoint();
                    TestUtil.prepareMediaServer(TestActivity.this,mediaServer,localMusicPaths);
                    initDate();
                    controlPoint.search();
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                    Log.i("MyTag", "onServiceDisconnected");
                }
            };

        }
        bindService(new Intent(this, AndroidUpnpServiceImpl.class),
                serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Handles the last, next, playPause and stop buttons by view id. Every branch acts on the
     * target chosen by deviceType and the list chosen by the music-type tag.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.last:
                if (tv_musicType.getTag().equals("local")) {

                }
                break;
            case R.id.next:
                if (tv_musicType.getTag().equals("local")) {
                    // Wraps around the end of the list: with 5 tracks, position 4 becomes (4+1)%5
                    // = 0. An empty list makes the modulo throw ArithmeticException.
                    localPositon = (localPositon+1)%localMusicPaths.size();
                    if (deviceType==0) {
                        HashMap<String, Object> map = localMusicPaths.get(localPositon);
                        localUrl = (String) map.get("filePath");
                        duration = (int) (0.001*Integer.valueOf(map.get("duration").toString()));
                        // The local path plays the file path. The remote path below sends the
                        // served resource URL with generated metadata.
                        localPlayControl.playNewLocal(localUrl);
                    }else {
                        ContentItem item = localMusics.get(localPositon);
                        try {
                            String metadata = generateXml.generate(item);
                            url = item.getItem().getFirstResource().getValue();
                            clingControl.playNew(url, metadata, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Web tracks wrap the same way. The cached sourceUrl is reused when present;
                    // otherwise the link is fetched exactly as in the web list's click handler.
                    webPosition = (webPosition+1)%webMusic.size();
                    final MusicItem item = webMusic.get(webPosition);
                    if (item.getSourceUrl()==null){
                        HttpManager.getMusicInfo(item.getSong_id(), new HttpManager.ResultCallBack() {
                            @Override
                            public void onResult_Ok(Object o) {
                                try {
                                    if (o instanceof JSONObject){
                                        JSONObject jsonObject = (JSONObject) o;
                                        JSONObject songInfo = jsonObject.getJSONObject("songinfo");
                                        String title = songInfo.getString("title");
                                        String author = songInfo.getString("author");
                                        JSONObject bitrate = jsonObject.getJSONObject("bitrate");
                                        url =localUrl = bitrate.getString("file_link");
                                        duration = bitrate.getInt("file_duration");

                                        Log.i("MyTag","file_link:"+url);
                                        item.setSourceUrl(url);
                                        item.setAuthor(author);
                                        if (deviceType == 0) {
                                            localPlayControl.playNewWeb(TestActivity.this,url);
                                            localPlayControl.startReadProgressTask(mHandler);
                                        }else {
                                            String metadata = pushMediaToRender(url,"id",title,"0",author);
                                            clingControl.playNew(url, metadata,null);
                                            clingControl.startReadProgress();
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                            }
                            }

                            @Override
                            public void onResult_faild(String errorMsg) {

                            }
                        });
                    }else {
                        url = localUrl = item.getSourceUrl();
                        if (deviceType == 0) {
                            localPlayControl.playNewWeb(TestActivity.this,url);
                            localPlayControl.startReadProgressTask(mHandler);
                        } else {
                            String metadata = pushMediaToRender(url, "id", item.getTitle(), "0",item.getAuthor());
                            clingControl.playNew(url, metadata, null);
                            clingControl.startReadProgress();
                        }
                    }

                }



                break;
            // Toggles between playing (1) and paused (2). From stopped (0) nothing happens, so a
            // track must be picked from a list before playback can start.
            case R.id.playPause:
                if (playStatus==1){
                    playStatus = 2;
                    if (deviceType==0) {
                        localPlayControl.pause();
                    }else {
                        clingControl.pause();
                    }
                }else if (playStatus==2){
                    playStatus = 1;
                    if (deviceType==0) {
                        localPlayControl.play();
                    }else {
                        clingControl.play(null);
                    }
                }
                break;
            case R.id.stop:
                // Resetting to 0 means playPause stays inert until a new track is selected.
                if (playStatus!=0){
                    playStatus = 0;
                    if (deviceType==0) {
                        localPlayControl.stop();
                    } else {
                        clingControl.stop(null);
                    }
                }
                break;
        }
    }

    private String pushMediaToRender(String url,String id,String title,String parentID,String creator) {
        Res res = new Res(new MimeType("*", "*"), 0L,url);

        // Audio Item
        AudioItem audioItem = new AudioItem(id,"0",title, creator, res);
        return createItemMetadata(audioItem);
    }

    /**
     * Declares the DIDL-Lite, dc, upnp and dlna namespaces used by the dc: and upnp: element names
     * written in createItemMetadata.
     */
    private static final String DIDL_LITE_HEADER = "<?xml version=\"1.0\"?>"
            + "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
            + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\""
            + " xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\""
            + " xmlns:dlna=\"urn:schemas-dlna-org:metadata-1-0/\">";
    private static final String DIDL_LITE_FOOTER = "</DIDL-Lite>";

    /**
     * Replaces & first so the entities added afterwards are not escaped again: "A&B<" becomes
     * "A&amp;B&lt;". Quotes are left unchanged, and null returns null.
     */
    private static String escapeXml(String s) {
        return s == null ? null : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }


    /**
     * Builds the DIDL-Lite document by string concatenation: an item element with id, parentID and
     * restricted (1 or 0), then title, artist, class and date, and a res element when the item has
     * a resource.
     */
    private String createItemMetadata(DIDLObject item) {

        StringBuilder metadata = new StringBuilder();
        metadata.append(DIDL_LITE_HEADER);

        String creator = item.getCreator();
        if(creator != null) {
            // Angle brackets in the creator become underscores rather than entities.
            creator = creator.replaceAll("<", "_").replaceAll(">", "_");
        }
        metadata.append(String.format(
                "<item id=\"%s\" parentID=\"%s\" restricted=\"%s\">",
                item.getId(),
                item.getParentID(),
                item.isRestricted() ? "1" : "0"));
        // A null title makes escapeXml return null, which String.format writes as the text null.
        // The same happens to a null creator.
        metadata.append(String.format("<dc:title>%s</dc:title>", escapeXml(item.getTitle()))); // 歌名
        metadata.append(String.format("<upnp:artist>%s</upnp:artist>", creator)); // 歌手（创建者）
        metadata.append(String.format("<upnp:class>%s</upnp:class>", item.getClazz().getValue()));
        // Stamps the time of generation in the device's default time zone, with no offset.
        metadata.append(String.format("<dc:date>%s</dc:date>",
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date())));

        Res res = item.getFirstResource();
        if (res != null) {
            // Res properties
            ProtocolInfo pi = res.getProtocolInfo();
            // Each optional attribute falls back to an empty string, so the res start tag can hold
            // extra spaces between the attributes that are present.
            String protocolInfo = pi != null ?
                    String.format("protocolInfo=\"%s:%s:%s:%s\"",
                            pi.getProtocol(),
                            pi.getNetwork(),
                            pi.getContentFormatMimeType(),
                            pi.getAdditionalInfo()) : "";
            String resolution = res.getResolution() != null && res.getResolution().length() > 0 ?
                    String.format("resolution=\"%s\"", res.getResolution()) : "";
            String duration = res.getDuration() != null && res.getDuration().length() > 0 ?
                    String.format("duration=\"%s\"", res.getDuration()) : "";

            // Res begin tag
            metadata.append(String.format("<res %s %s %s>",
                    protocolInfo,
                    resolution,
                    duration
            ));
            // Res content ( url )
            metadata.append(escapeXml(res.getValue()));
            // Res end tag
            metadata.append("</res>");
        }

        // Item end tag
        metadata.append("</item>");

        metadata.append(DIDL_LITE_FOOTER);

        return metadata.toString();
    }

    /**
     * 创建DLNA服务本地设备实例
     */
    private void initServer() {
        // Registering the server's device in the registry makes its ContentDirectory reachable by
        // the control point. A ValidationException is only printed.
        try {
            mediaServer = new MediaServer(this);
            localDevice = mediaServer.getDevice();
            upnpService.getRegistry().addDevice(mediaServer.getDevice());
        } catch (ValidationException e) {
            e.printStackTrace();
        }
    }


    /**
     * Browses this phone's own ContentDirectory from the root container. The results arrive in
     * mHandler.
     */
    private void initDate() {
        Service s = localDevice.findService(new UDAServiceType("ContentDirectory"));
        upnpService.getControlPoint().execute(new ContentBrowseActionCallback(this, s, createRootContainer(s), mHandler));
    }

    /**
     * Only the id and title are set. "0" is the ContentDirectory root id, and the title includes
     * the device's display string.
     */
    protected Container createRootContainer(Service service) {
        Container rootContainer = new Container();
        rootContainer.setId("0");
        rootContainer.setTitle("Content Directory on " + service.getDevice().getDisplayString());
        Log.i("MyTag", "title:" + rootContainer.getTitle());
        return rootContainer;
    }


//获取网络歌曲
    private void initWebMusic(){
        // Parses "song_list" on the callback's thread into MusicItems holding only id and title. A
        // JSONException in any entry drops the whole batch, because nothing is added until the
        // loop finishes.
        HttpManager.getWebMusicList(1, 0, 10, new HttpManager.ResultCallBack() {
            @Override
            public void onResult_Ok(Object o) {
                try {
                    if (o instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) o;
                        JSONArray jsonArray = jsonObject.getJSONArray("song_list");
                        final ArrayList<MusicItem> items = new ArrayList<>();
                        for (int i = 0, len = jsonArray.length(); i < len; i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            MusicItem musicItem = new MusicItem(jsonObject.getInt("song_id"), jsonObject.getString("title"));
                            items.add(musicItem);
                        }
                        // The shared list and its adapter are changed only on the UI thread. Items
                        // are appended, not replaced, so each successful call adds another copy to
                        // the list.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webMusic.addAll(items);
                                musicItemAdapter.notifyDataSetChanged();
                            }
                        });
                        Log.i("MyTag", "initWebMusic success");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResult_faild(String errorMsg) {

            }
        });
    }
    /**
     * Listens to the UPnP registry. Only remote devices whose type namespace is schemas-upnp-org
     * and whose type is MediaRenderer go into the device list.
     */
    class DeviceListRegisterListener extends DefaultRegistryListener{

        @Override
        public void remoteDeviceAdded(Registry registry, final org.jupnp.model.meta.RemoteDevice device) {
            Log.i("MyTag", "deviceType:" + device.getType());
            Log.i("MyTag", "deviceTypeNamespace:" + device.getType().getNamespace());
            Log.i("MyTag", "deviceTypeType:" + device.getType().getType());
            Log.i("MyTag", "deviceName:" + device.getDetails().getFriendlyName());

            // The contains check runs before the add is posted to the UI thread.
            if (device.getType().getNamespace().equals("schemas-upnp-org") && device.getType().getType().equals("MediaRenderer")
                    && !devices.contains(device)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        devices.add((RemoteDevice) device);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public void localDeviceAdded(Registry registry, LocalDevice device) {
            Log.i("MyTag", "deviceLocal:" + device.getType().getType());
            Log.i("MyTag", "deviceLocal:" + device.getType().getNamespace());
            Log.i("MyTag", "deviceLocalName:" + device.getDetails().getFriendlyName());
        }
    }


    //注册广播接收器，监听音乐的播放进度
    private void registReadProgressBrodcast() {
        // The receiver is created once and registered again on each resume with an action filter,
        // matching the unregister call in onPause. Missing extras default to 0.
        if (readProgressReceiver==null) {
            readProgressReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals("backmusic_clingutil_dmc_positionUpdata")) {
                        duration = intent.getIntExtra("duration", 0);
                        realTime = intent.getIntExtra("realTime", 0);
                        // Max is set before progress because SeekBar limits progress to its
                        // current max, which could still belong to the previous track.
                        seekBarProgress.setMax(duration);
                        seekBarProgress.setProgress(realTime);
                    }
                }
            };
        }
        IntentFilter positionUpdataFilter = new IntentFilter("backmusic_clingutil_dmc_positionUpdata");
        registerReceiver(readProgressReceiver, positionUpdataFilter);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Binding and receiver registration happen on every resume, so discovery and browsing
        // restart each time the activity returns.
        registerService();
        registReadProgressBrodcast();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume. The receiver is not null by this point, because
        // onResume always runs before onPause.
        unregisterReceiver(readProgressReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (upnpService != null) {
            // Renderers found by this screen are removed from the registry before the service
            // connection made in registerService is unbound.
            upnpService.getRegistry().removeAllRemoteDevices();
        }
        unbindService(serviceConnection);
    }


}
