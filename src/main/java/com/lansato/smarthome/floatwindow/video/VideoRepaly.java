/*
 * Lists the camera's recorded clips from the past week and plays them back on a Monitor view, with
 * a way back to live video. onCreate reconnects the shared camera, registers this activity as its
 * listener and sends a record query. Camera callbacks arrive on another thread and are forwarded
 * as Messages to the handler, which fills the list, advances the seek bar and reacts to command
 * replies. Clip clicks, the pause button, the live button and seek-bar releases all send
 * play-record commands. starttime, endtime and curtime are shared state that getdata(int),
 * getLength and the seek handlers read and overwrite.
 */
package com.lansato.smarthome.floatwindow.video;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Monitor;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.Updatedate;
import com.lansato.smarthome.fragment.MainControlFragment;
import com.lansato.smarthome.util.NumberByteUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

public class VideoRepaly extends ActionBarActivity implements IRegisterIOTCListener, SeekBar.OnSeekBarChangeListener {
    private Monitor monitor = null;
    private MyCamera mCamera = null;
    private DeviceInfo mDevice = null;

    private ListView videolist;
    private ArrayList<VideopalyItem> items;// 做适配器数据的list
    private Myadpter adapter;
    private ImageView changeImageView;
    private ImageView plaImageView;
    private SeekBar seekBar;
    /**
     * True while recorded playback runs rather than being paused; it starts true, the play button
     * toggles it and choosing a clip sets it again.
     */
    private boolean isplay = true;
    /**
     * Set when a clip has been chosen for playback. It gates the pause and live buttons, the
     * seek-progress ticks and the cleanup in onDestroy.
     */
    private boolean ishistroy = false;
    private ProgressBar progressBar;
    private TextView seekText;
    /**
     * Created on the main thread along with the activity, so handleMessage runs there and may
     * touch views. what carries either the IOCtrl message type or the 0 and 13 signals sent by
     * receiveFrameInfo.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            // Empty messages from receiveFrameInfo carry no bundle entry, so data is null for
            // cases 0 and 13; only the IOCtrl cases read it.
            byte[] data = bundle.getByteArray("data");

            Log.i("data", " " + msg.what);
            switch (msg.what) {
                case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PLAY_RECORD_CONTROL_RESP:
                    // The first four reply bytes are combined into a command value. Only value 1
                    // restarts the live stream and sends the 8-byte zero parameter block.
                    int comand = NumberByteUtil.bs2int(new byte[]{data[0], data[1], data[2], data[3]});
                    Log.i("comand", comand + "");
                    switch (comand) {
                        case 1:
                            mCamera.startShow(0, true);
                            byte[] param = new byte[8];
                            mCamera.sendIOCtrl(0, 511, param);
                            break;

                        default:
                            break;
                    }
                    if (data[0] == 16) {
                        int status = data[4];
                    }
                    break;

                case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETAUDIOOUTFORMAT_RESP:
                    progressBar.setVisibility(View.GONE);
                    break;
                case 24610:
                    // Each query reply is appended to vedioDates, which is sorted and then fully
                    // copied again into items. A list position therefore always matches the same
                    // index in vedioDates that getdata(int) and getLength read. Repeated replies
                    // add their entries again.
                    QueryVedioDate queryVedioDate = new QueryVedioDate();
                    queryVedioDate.prase(data);
                    ArrayList<VedioDate> vedioDates1 = queryVedioDate.getVedioDates();
                    vedioDates.addAll(vedioDates1);
                    items.clear();
                    Collections.sort(vedioDates);
                    for (VedioDate vedioDate : vedioDates) {
                        VideopalyItem videopalyItem = new VideopalyItem();
                        videopalyItem.time = formatter.format(new Date(vedioDate.getStartTime())) + "-----"
                            + formatter.format(new Date(vedioDate.getEndTime()));
                        videopalyItem.startTime = vedioDate.getStartTime();
                        videopalyItem.isselect = false;
                        items.add(videopalyItem);
                    }
                    adapter.notifyDataSetChanged();
                    break;

                case 0:
                    // Ticks once for each frame-info callback with a nonzero bit rate during
                    // playback. setProgress below calls onProgressChanged, which recomputes
                    // curtime from the new position and rewrites the label.
                    if (starttime < endtime) {
                        seekIndex++;
                        seekText.setText((formatter.format(new Date(curtime))));
                        seekBar.setProgress(seekIndex);
                    } else {
                        seekIndex = 0;
                        seekBar.setProgress(0);
                        seekText.setText("--------");
                    }

                    break;

                case 13:
                    // Cleared so that later frames stop sending message 13; the live label is
                    // therefore set once.
                    isfirst = false;

                    seekText.setText("实时视频");
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    private SimpleDateFormat formatter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camerahistroylist);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        MyCamera.init();
        // Uses the device and camera held by MainControlFragment. Disconnecting first makes this
        // screen open its own session with the stored UID and view credentials before the listener
        // is registered.
        mDevice = MainControlFragment.getDevice();
        mCamera = MainControlFragment.getCamera();
        mCamera.disconnect();
        mCamera.connect(mDevice.UID);
        mCamera.start(0, mDevice.View_Account, mDevice.View_Password);
        mCamera.startShow(0, true);
        // 注册Camera的连接相关事件
        mCamera.registerIOTCListener(this);
        videolist = (ListView)findViewById(R.id.listView);
        monitor = (Monitor)findViewById(R.id.monitor);
        changeImageView = (ImageView)findViewById(R.id.change);
        plaImageView = (ImageView)findViewById(R.id.play);
        seekBar = (SeekBar)findViewById(R.id.seekBar);
        seekText = (TextView)findViewById(R.id.seekbarText);
        progressBar = (ProgressBar)findViewById(R.id.refresh);
        progressBar.setVisibility(View.GONE);
        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        int width = outSize.x;
        // Keeps the video at a 16:9 ratio. For a screen 1080 pixels wide the height is 1080*9/16 =
        // 607 after integer division.
        monitor.getLayoutParams().height = width * 9 / 16;
        items = new ArrayList<VideopalyItem>();
        vedioDates = new ArrayList<VedioDate>();
        adapter = new Myadpter();
        videolist.setAdapter(adapter);
        formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

        videolist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VideopalyItem videopalyItem = items.get(position);

                // Only one clip is marked selected at a time; the row image follows isselect.
                for (VideopalyItem videopalyItem_new : items) {
                    videopalyItem_new.isselect = false;
                }
                videopalyItem.isselect = true;
                // The play request passes getLength and getdata of the same position, and both
                // reset starttime and endtime. getdata also sets the seek-bar maximum in seconds
                // and the start label.
                ishistroy = true;
                isplay = true;
                plaImageView.setImageResource(R.drawable.pause_selector);

                // 开始播放
                mCamera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PLAY_RECORD_CONTROL_REQ,
                    AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent(0, AVIOCTRLDEFs.AVIOCTRL_RECORD_PLAY_START,
                        getLength(position), getdata(position)));
                seekIndex = 0;
                changeImageView.setVisibility(View.VISIBLE);
                plaImageView.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        });
        changeImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ishistroy) {
                    ishistroy = false;
                    // Leaving playback sends the play-record command with second argument 1 and
                    // the fixed timestamp. It then sends the same 8-byte request that starts the
                    // live stream and hides the playback controls.
                    mCamera.sendIOCtrl(
                        0,
                        AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PLAY_RECORD_CONTROL_REQ,
                        AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent(0, AVIOCTRLDEFs.AVIOCTRL_RECORD_PLAY_STOP, 0,
                            getdata()));

                    mCamera.sendIOCtrl(0, 511, new byte[8]);

                    seekBar.setProgress(0);
                    seekText.setText("实时视频");
                    for (VideopalyItem videopalyItem_new : items) {
                        videopalyItem_new.isselect = false;
                    }
                    changeImageView.setVisibility(View.GONE);
                    plaImageView.setVisibility(View.GONE);
                    seekBar.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        plaImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (ishistroy) {
                    // Pause and resume differ only in the second argument, 0 to pause and 16 to
                    // resume, and both use the fixed timestamp. The icon then swaps to show the
                    // next action.
                    if (isplay) {
                        mCamera.sendIOCtrl(
                            0,
                            AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PLAY_RECORD_CONTROL_REQ,
                            AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent(0, AVIOCTRLDEFs.AVIOCTRL_RECORD_PLAY_PAUSE, 0,
                                getdata()));
                        plaImageView.setImageResource(R.drawable.play_selector);
                        isplay = false;
                    } else {
                        mCamera.sendIOCtrl(
                            0,
                            AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PLAY_RECORD_CONTROL_REQ,
                            AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent(0, AVIOCTRLDEFs.AVIOCTRL_RECORD_PLAY_START, 0,
                                getdata()));
                        plaImageView.setImageResource(R.drawable.pause_selector);
                        isplay = true;
                    }
                }

            }
        });
        // The record query is sent only after the listener is registered above, so its reply
        // reaches receiveIOCtrlData.
        senddate();
        seekBar.setOnSeekBarChangeListener(this);
    }

    private void senddate() {
        if (monitor != null) {

            // Attaches channel 0 of the camera to the monitor view. The touch listener returns
            // false, so touches still reach the view's own handling.
            monitor.attachCamera(mCamera, 0);
            monitor.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    return false;// 事件继续传递
                }
            });
        }
        Calendar ca = Calendar.getInstance();
        ca.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. It is taken for the
        // current moment in GMT+8 and used for both the start string and the end string.
        String str = String.valueOf(ca.get(Calendar.DAY_OF_WEEK));
        // 获得当前时间并作为结束时间
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        Date datedate = new Date(System.currentTimeMillis() - 604800000);
        String endtime = dateFormat.format(curDate);
        String starttime = dateFormat.format(datedate);

        // Each 14-digit timestamp gets the weekday digit inserted after its 8 date digits. The
        // result is yyyyMMdd, then the weekday, then HHmmss, 15 characters in all.
        starttime = insertStringInParticularPosition(starttime, str, 8);
        endtime = insertStringInParticularPosition(endtime, str, 8);

        mCamera.sendIOCtrl(0, 24608,
            (VideoConstant.SMsgAVIoctrlRecordQueryReq(starttime, endtime)));
    }

    private ArrayList<VedioDate> vedioDates;

    private long curtime; // 用户当前选择的时间

    /**
     * Start and end of the chosen clip in epoch milliseconds, overwritten by getdata(int) and
     * getLength. They bound the seek-bar range and the progress ticks.
     */
    private long starttime;
    private long endtime;
    private VedioDate vedioDate;

    /**
     * Besides building the start timestamp, this resets curtime and sets the seek-bar maximum to
     * the clip length in whole seconds. For example, a clip lasting 90500 ms gives a maximum of
     * 90.
     */
    private byte[] getdata(int position) {
        vedioDate = vedioDates.get(position);
        starttime = vedioDate.getStartTime();
        curtime = 0;
        endtime = vedioDate.getEndTime();
        seekBar.setMax((int)((endtime - starttime) / 1000));
        Date date = new Date(starttime);

        seekText.setText(formatter.format(date));
        Updatedate updatedate = new Updatedate();
        // The start year becomes a hex string padded by NumberByteUtil.format to 4 characters and
        // is then converted to bytes for the year field. Month through second are copied as
        // stored.
        String str = Integer.toHexString(vedioDate.startyear);
        str = NumberByteUtil.format(str, 4);

        byte[] b = NumberByteUtil.str2hexbyte(str);
        updatedate.setYear(b);
        updatedate.setMouth(vedioDate.startmouth);
        updatedate.setDay(vedioDate.startday);
        updatedate.setWeek(vedioDate.startweek);
        updatedate.setHour(vedioDate.starthour);
        updatedate.setMinute(vedioDate.startminute);
        updatedate.setSecond(vedioDate.startsecond);
        return updatedate.getDatas2();
    }

    /**
     * Builds a timestamp from constant fields only. The stop, pause and resume requests use it,
     * since they do not refer to a clip position.
     */
    private byte[] getdata() {
        Updatedate updatedate = new Updatedate();
        byte[] b = {-31, 7};
        updatedate.setYear(b);
        updatedate.setMouth((byte)1);
        updatedate.setDay((byte)1);
        updatedate.setWeek((byte)1);
        updatedate.setHour((byte)1);
        updatedate.setMinute((byte)1);
        updatedate.setSecond((byte)1);
        return updatedate.getDatas2();
    }

    // 总长度
    private int getLength(int position) {
        VedioDate vedioDate = vedioDates.get(position);
        starttime = vedioDate.getStartTime();
        endtime = vedioDate.getEndTime();
        // Returns whole seconds, truncated: 90500 ms gives 90, the same value getdata(int) sets as
        // the seek-bar maximum.
        return (int)((endtime - starttime) / 1000);
    }

    /**
     * Inserts inser before index position of from. A position beyond the string length makes
     * StringBuffer.insert throw.
     */
    public String insertStringInParticularPosition(String from, String inser, int position) {
        StringBuffer sb = new StringBuffer(from);
        sb.insert(position, inser);
        return sb.toString();
    }

    @Override
    public void receiveFrameData(Camera camera, int sessionChannel, Bitmap bmp) {

    }

    boolean isfirst = true;

    @Override
    public void receiveFrameInfo(Camera camera, int sessionChannel, long bitRate, int frameRate, int onlineNm,
        int frameCount, int incompleteFrameCount) {

        // Frame info arrives on the camera's callback thread, so progress ticks and the
        // first-frame label are posted to the handler instead of being set here. A zero bit rate
        // sends nothing.
        if (bitRate != 0 && ishistroy) {
            handler.sendEmptyMessage(0);
        }
        if (bitRate != 0 && isfirst) {
            handler.sendEmptyMessage(13);
        }
    }

    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {

    }

    @Override
    public void receiveChannelInfo(Camera camera, int sessionChannel, int resultCode) {

    }

    @Override
    public void receiveIOCtrlData(Camera camera, int sessionChannel, int avIOCtrlMsgType, byte[] data) {

        // Only replies from the camera this screen uses are forwarded. The message type goes into
        // what, and the payload and channel go into the bundle.
        if (mCamera == camera) {
            Bundle bundle = new Bundle();
            bundle.putInt("sessionChannel", sessionChannel);
            bundle.putByteArray("data", data);
            Message message = new Message();
            message.what = avIOCtrlMsgType;
            message.setData(bundle);
            handler.sendMessage(message);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow enabled in onCreate closes the screen.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Adapter over items. Row views are reused through a ViewHolder stored as the row tag, and the
     * right-hand image shows only on the selected clip.
     */
    class Myadpter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public VideopalyItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v;
            ViewHolder holder;
            final VideopalyItem videopalyItem = items.get(position);
            if (convertView == null) {
                v =
                    LayoutInflater.from(VideoRepaly.this).inflate(R.layout.adapter_video_item, parent, false);
                holder = new ViewHolder();
                holder.timeText = (TextView)v.findViewById(R.id.name);
                holder.imageView = (ImageView)v.findViewById(R.id.rightImageView);

                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ViewHolder)v.getTag();
            }

            holder.timeText.setText(videopalyItem.time);
            holder.imageView.setVisibility(videopalyItem.isselect ? View.VISIBLE : View.INVISIBLE);
            return v;
        }

        class ViewHolder {
            TextView timeText;
            ImageView imageView;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is stopped only when a clip was being played, and the listener is always
        // removed. The stop sequence matches the one the live button sends.
        if (ishistroy) {
            mCamera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PLAY_RECORD_CONTROL_REQ,
                AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent(0, AVIOCTRLDEFs.AVIOCTRL_RECORD_PLAY_STOP, 0, getdata()));

            mCamera.sendIOCtrl(0, 511, new byte[8]);
        }
        mCamera.unregisterIOTCListener(this);
        mCamera = null;

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs both for drags and for setProgress calls. progress counts seconds from the clip
        // start, so a progress of 30 gives curtime = starttime + 30000.
        curtime = starttime + progress * 1000;
        seekIndex = progress;
        seekText.setText((formatter.format(curtime)));

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // 获取当前的拖动进度，并更新录像开始时间点，使用相同的结束时间
        int progress = seekBar.getProgress();
        int max = seekBar.getMax();
        Calendar ca = Calendar.getInstance();
        ca.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        ca.setTimeInMillis(curtime);
        // The weekday digit is that of curtime, inserted at index 8 as in senddate.
        String str = String.valueOf(ca.get(Calendar.DAY_OF_WEEK));

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // The restart begins at curtime and asks for the remaining length of max - progress
        // seconds. With max 90 and progress 30, the request covers 60 seconds.
        String starttime = dateFormat.format(new Date(curtime));
        starttime = insertStringInParticularPosition(starttime, str, 8);
        // 开始播放
        mCamera.sendIOCtrl(
            0,
            AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PLAY_RECORD_CONTROL_REQ,
            AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent(0, AVIOCTRLDEFs.AVIOCTRL_RECORD_PLAY_START, max - progress,
                VideoConstant.SMsgAVIoctrlRecordPlayReStart(starttime)));
    }

    /**
     * Seconds into the current clip. The handler ticks and onProgressChanged keep it in step with
     * the seek bar, and it is reset to 0 for a new clip.
     */
    int seekIndex = 0;

}
