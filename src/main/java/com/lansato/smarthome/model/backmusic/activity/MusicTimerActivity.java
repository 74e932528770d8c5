/*
 * Edits one music timer for a networked player and sends it over TCP as an add or an update.
 * initDate reads the MusicTimer passed in the launching Intent, splits its time, date and weekday
 * bitmask into fields and screen labels, and builds the option lists that initAdapter then wraps
 * for the pick dialogs. Each row tap opens a dialog whose Save writes back into shared fields such
 * as hourstString, monthtString, repeatsString, year, action, source and musicCount. TF songs
 * arrive later through EventBus after a TCP request, network songs come from paged HTTP categories
 * or a search, and built-in songs are a fixed list of file names. saveMusicTimer gathers those
 * fields into a new MusicTimer, hands it to TCPUtil and finishes.
 */
package com.lansato.smarthome.model.backmusic.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.floatwindow.anjiavideo.DBManager;
import com.lansato.smarthome.http.HttpManager;
import com.lansato.smarthome.model.backmusic.adapter.DialogAdapter;
import com.lansato.smarthome.model.backmusic.adapter.SearchMusicAdapter;
import com.lansato.smarthome.model.backmusic.bean.DialogTimerItem;
import com.lansato.smarthome.model.backmusic.bean.MessageWhat;
import com.lansato.smarthome.model.backmusic.bean.MusicItem;
import com.lansato.smarthome.model.backmusic.bean.MusicTimer;
import com.lansato.smarthome.model.backmusic.bean.MusicType;
import com.lansato.smarthome.model.backmusic.bean.SearchMusicItem;
import com.lansato.smarthome.model.backmusic.utils.JSONParseUtil;
import com.lansato.smarthome.model.backmusic.utils.LogUtil;
import com.lansato.smarthome.model.backmusic.utils.TCPUtil;
import com.lansato.smarthome.util.DialogUtil;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.ToastUtil;
import com.lansato.smarthome.view.PickerView2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the seven setting rows through onClick, and is registered with
 * EventBus in onCreate so the TF song list reply can reach onEvent.
 */
public class MusicTimerActivity extends BaseActivity  implements OnClickListener{
    private DialogUtil dialogUtil;
    /**
     * True while a page request from initMusicList is in flight; item clicks and further paging in
     * the category song dialog are ignored until it drops back to false.
     */
    private boolean isLoading;
    /**
     * Set from the parser's completion flag after each page; once true, scrolling to the bottom no
     * longer asks for another page and the footer shows the load-complete text.
     */
    private boolean isLoadAll;
    private boolean ismodify;

    private static final String TAG = "TimerLog2";
    private TextView tvTime, tvDate, tvRepeat, tvYear, tvAction, tvSource,tvSong;

    private DialogAdapter dialogadapter;
    /**
     * Enclosing instance from which every Repeat, Year, Action and Source row is created with
     * DialogTimerItem.new; the field shares its type's name, so DialogTimerItem here means this
     * object, not the class.
     */
    private DialogTimerItem DialogTimerItem = new DialogTimerItem();
    private ArrayList<MusicType> list_musicType;
    /**
     * Eight rows built by initRepeatDatas: index 0 is the one-time entry with value 0, indexes 1
     * to 7 are Monday to Sunday with bit values 0x01 to 0x40. initDate and selectDate index
     * straight into this layout, so the order must not change.
     */
    private List<DialogTimerItem.Repeat> mRepeatDatas = null;
    private DialogAdapter<DialogTimerItem.Repeat> mRepeatAdapter;

    private List<DialogTimerItem.Action> mActionDatas = null;
    private DialogAdapter<DialogTimerItem.Action> mActionAdapter;

    private List<MusicTimer.Music> mMusicDatas = null;
    /**
     * TF card songs from the device's play list reply; rebuilt in onGetTfMusicList each time the
     * list arrives, with select set to 1 for songs matching saveMusicList.
     */
    private ArrayList<MusicTimer.Music> mTfMusicDatas;
    private DialogAdapter<MusicTimer.Music> mTfMusicAdapter;
    private DialogAdapter<MusicTimer.Music> mMusicAdapter;

    /**
     * Network songs for the timer. Filled from the timer when the source is 2, appended to by the
     * category and search dialogs, and trimmed by the dustbin icon in mMusicAdapter; when the
     * source is 2 the whole list is saved.
     */
    private ArrayList<MusicTimer.Music> mNetMusicDatas;
    private List<MusicTimer.Music> musicItems;

    private List<DialogTimerItem.Source> mSourceDatas = null;
    private DialogAdapter<DialogTimerItem.Source> mSourceAdapter;

    private List<DialogTimerItem.Year> mYearDatas = null;
    private DialogAdapter<DialogTimerItem.Year> mYearAdapter;
    private String time;
    private String date;
    private int year;
    private int action;

    /**
     * Read from the Intent extra "flag": 1 makes saveMusicTimer send an "add", 2 an "update"; with
     * any other value, including the default 0, nothing is sent but the screen still finishes.
     */
    private int flag;
    private String hourstString;
    private String minutesString;
    private int hour;
    private int minute;
    private String monthtString;
    private String dayString;
    private int month;
    private int day;
    private String yearString;
    private String actionString;
    /**
     * Number of songs chosen for the current source, shown in tvSong. saveMusicTimer refuses to
     * save while it is 0, so every path that changes the song list or the source must keep it up
     * to date.
     */
    private int musicCount;

    /**
     * The timer received in the Intent. It stays as the starting state; saveMusicTimer builds a
     * separate object and only takes the timer id from this one for an update.
     */
    private MusicTimer musicTimer = new MusicTimer();
    /**
     * Weekday bitmask as hex text made with NumberByteUtil.format; saveMusicTimer sends it as is
     * for an add and reads it back as base 16 for an update, so it has to stay hex.
     */
    private String repeatsString;
    private TCPUtil tcpUtil;

    /**
     * Songs treated as already chosen when the TF list arrives. Starts as the timer's songs when
     * it has any, and is replaced by the ticked TF songs each time the TF dialog is saved.
     */
    private List<MusicTimer.Music> saveMusicList;

    /**
     * 1 is TF, 2 network, 3 built-in, matching the labels in initDate and the values in
     * initSourceDatas; it decides which list the song row opens and which list is saved.
     */
    private int source;
    private String sourceString;
    private ArrayList< MusicTimer.Music> mBiMusicDatas;
    private DialogAdapter<MusicTimer.Music> mBiMusicAdapter;
    String hourStr = "";
    String minuteStr = "";
    /**
     * Count of TF entries matched to saveMusicList during the latest list reply; copied into
     * musicCount only when the timer's source is TF.
     */
    int initialTfCount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // EventBus registration comes before initDate because initDate ends up sending the TF list
        // request, and the reply can only be delivered once this object is registered.
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.music_act_music_timer);
        EventBus.getDefault().register(this);
        dialogUtil = new DialogUtil(this);
        // Order matters: initView finds the labels initDate writes to, and initAdapter wraps the
        // lists that initDate creates through initData, so swapping the last two would give the
        // adapters null lists.
        initView();
        initDate();
        initAdapter();

    }
    /**
     * Runs on the main thread, so the TF list and its adapter are changed on the UI thread; any
     * posted Message reaches here and onGetTfMusicList filters it by what and by command.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message msg){
        LogUtil.e(TAG,"onEvent接收到信息:"+"onGetTfMusicList");
        onGetTfMusicList(msg);
    }

    /**
     * Called from initDate only after year, action and source are read, since each init method
     * preselects its row from those fields.
     */
    private void initData() {
        initRepeatDatas();// 重复数据初始化
        initYearDatas();
        initActionDatas();
        initSourceDatas();

        // The three song lists are created fresh here before being filled, and the adapters built
        // later in initAdapter keep these same list objects.
        mTfMusicDatas = new ArrayList<>();
        mNetMusicDatas = new ArrayList<>();
        mBiMusicDatas = new ArrayList<>();
        initTFMusicDatas();
        initNetMusicDatas();
        initBiMusicDatas();

    }

    /**
     * Wires the title bar and the seven setting rows; back and save both end in finish, which
     * always returns RESULT_OK.
     */
    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.bar_tvCenter);
        tvTitle.setText(getString(R.string.function_timing));
        TextView saveButton = (TextView) findViewById(R.id.bar_tvRight);
        saveButton.setText("保存");
        ImageView backBtn = (ImageView) findViewById(R.id.bar_ivLeft);
        saveButton.setVisibility(View.VISIBLE);

        tvTime = (TextView) findViewById(R.id.tv_time);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvRepeat = (TextView) findViewById(R.id.tv_repeat);
        tvYear = (TextView) findViewById(R.id.tv_year);
        tvAction = (TextView) findViewById(R.id.tv_action);
        tvSource = (TextView) findViewById(R.id.tv_source);
        tvSong = (TextView) findViewById(R.id.tv_song);

        // All seven rows share this activity as listener and are told apart by id in onClick.
        findViewById(R.id.ll_time).setOnClickListener(this);
        findViewById(R.id.ll_date).setOnClickListener(this);
        findViewById(R.id.ll_repeat).setOnClickListener(this);
        findViewById(R.id.ll_year).setOnClickListener(this);
        findViewById(R.id.ll_action).setOnClickListener(this);
        findViewById(R.id.ll_source).setOnClickListener(this);
        findViewById(R.id.ll_song).setOnClickListener(this);

        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e("TimerLog", "bar_tvRight");
                saveMusicTimer();
            }
        });
    }

    /**
     * 默认展示
     */
    private void initDate() {
        // The "timer" extra is required: every field below is read from it, and the time, date and
        // week strings are parsed without checks, so a missing separator or non-numeric text
        // throws here.
        musicTimer = (MusicTimer) MusicTimerActivity.this.getIntent().getSerializableExtra("timer");
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent, which makes saveMusicTimer send nothing.
        flag = intent.getIntExtra("flag", 0);
        time = musicTimer.getTime();
        date = musicTimer.getDate();
        year = musicTimer.getYear();//1今年 2明年
        action = musicTimer.getAction();//1播放 2停止
        musicTimer.getRepeat();
       String week = musicTimer.getWeek();
        musicCount = musicTimer.getMusicCount();
        source = musicTimer.getSource();
        LogUtil.e("TimerLog", "date:" + date);
        LogUtil.e("TimerLog", "time:" + time);
        LogUtil.e("TimerLog", "action:" + action);
        LogUtil.e("TimerLog", "week0:" + week);

        LogUtil.e("TimerLog", "year:" + year);
        LogUtil.e("TimerLog", "musicCount:" + musicCount);

        // Splits "HH:MM" at the colon: "07:30" gives hourstString "07", minutesString "30", hour
        // 7, minute 30; the numbers are later used as picker indexes.
        hourstString = time.substring(0, time.indexOf(":"));
        minutesString = time.substring(time.indexOf(":")+1, time.length());
        hour = Integer.parseInt(hourstString);
        minute = Integer.parseInt(minutesString);
        LogUtil.e("TimerLog", "hour:" + hour);
        LogUtil.e("TimerLog", "minute:" + minute);

        // Splits "M-D" at the dash the same way: "3-15" gives month 3 and day 15, and the original
        // strings are kept for the label and for saving.
        monthtString = date.substring(0, date.indexOf("-"));
        dayString = date.substring(date.indexOf("-") + 1, date.length());
        month = Integer.parseInt(monthtString);
        day = Integer.parseInt(dayString);

        LogUtil.e("TimerLog", "source:"+source);

        // Only 2 maps to next year and only 1 to play; any other stored value shows this year or
        // stop.
        yearString = year == 2 ? "明年" : "今年";

        actionString = action == 1 ? "播放" : "停止";

        tvDate.setText(monthtString + "-" + dayString);//日期
        tvTime.setText(hourstString + ":" + minutesString);//时间
        tvYear.setText(yearString);//年
        tvAction.setText(actionString);//动作
        tvSong.setText(musicCount+"");

        LogUtil.e("TimerLog", "日期：" + monthtString + "-" + dayString);

        String sourceText = "";
        // Any source other than 1, 2 or 3 leaves the label empty and no song list will open from
        // the song row.
        switch (source){
            case 1:
                sourceText = "TF";
                break;
            case 2:
                sourceText = "网络";
                break;
            case 3:
                sourceText = "内置";
                break;
        }
        tvSource.setText(sourceText);
        // The week arrives as decimal text; bit 0x01 is Monday up to 0x40 for Sunday. For "96"
        // (0x20 + 0x40) the loop collects 6 and 7.
        int weekInt = Integer.parseInt(week);
        ArrayList<Integer> arrays = new ArrayList<>();
        // Day i is kept when bit 1 << (i - 1) is set, so arrays holds day numbers 1 to 7 in
        // ascending order.
        for (int i = 1; i < 8; i++) {
            switch (i) {
                case 1:
                    if ((weekInt & 0x01) == 1) {
                        arrays.add(i);
                    }
                    break;
                case 2:
                    if ((weekInt & 0x02) == 2) {
                        arrays.add(i);
                    }
                    break;
                case 3:
                    if ((weekInt & 0x04) == 4) {
                        arrays.add(i);
                    }
                    break;
                case 4:
                    if ((weekInt & 0x08) == 8) {
                        arrays.add(i);
                    }
                    break;
                case 5:
                    if ((weekInt & 0x10) == 0x10) {
                        arrays.add(i);
                    }
                    break;
                case 6:
                    if ((weekInt & 0x20) == 0x20) {
                        arrays.add(i);
                    }
                    break;
                case 7:
                    if ((weekInt & 0x40) == 0x40) {
                        arrays.add(i);
                    }
                    break;
            }
        }


        // The option lists are built here, after year, action and source are known and before the
        // repeat rows below are lit.
        initData();
        StringBuffer sBuffer = new StringBuffer();
        // Named patterns first: 127 is all seven bits, 31 is Monday to Friday, 96 Saturday and
        // Sunday, 0 a one-time timer. Clearing tvDate for a repeating timer matters because
        // saveMusicTimer treats an empty date label as an alarm.
        if(weekInt==127){
            tvRepeat.setText(getString(R.string.everyday));  // 每天
            tvDate.setText("");
            for (DialogTimerItem.Repeat repeat1 : mRepeatDatas) {
                repeat1.setSelect(1);
            }
        }else if(weekInt == 31) {
            tvRepeat.setText(getString(R.string.workday));// 工作日
            tvDate.setText("");
            for (int i = 0; i < 5; i++) {
                mRepeatDatas.get(i + 1).setSelect(1);
            }
        }else if(weekInt == 96) {
            tvRepeat.setText(getString(R.string.weekend));// 周末
            tvDate.setText("");
            for (int i = 5; i < 7; i++) {
                mRepeatDatas.get(i + 1).setSelect(1);
            }
        }else if (weekInt == 0){
            tvRepeat.setText(getString(R.string.only));
            mRepeatDatas.get(0).setSelect(1);
        }else{
            // Any other mix lists the chosen day names and lights each matching row; for 5 (0x01 +
            // 0x04) that gives Monday and Wednesday.
            for (int i = 0; i < arrays.size(); i++) {
                switch (arrays.get(i)) {
                    case 1:
                        sBuffer.append(getString(R.string.monday) + " ");
                        mRepeatDatas.get(1).setSelect(1);//点亮周
                        break;
                    case 2:
                        sBuffer.append(getString(R.string.tuesday) + " ");
                        mRepeatDatas.get(2).setSelect(1);//点亮周
                        break;
                    case 3:
                        sBuffer.append(getString(R.string.wensday) + " ");
                        mRepeatDatas.get(3).setSelect(1);//点亮周
                        break;
                    case 4:
                        sBuffer.append(getString(R.string.thursday) + " ");
                        mRepeatDatas.get(4).setSelect(1);//点亮周
                        break;
                    case 5:
                        sBuffer.append(getString(R.string.friday) + " ");
                        mRepeatDatas.get(5).setSelect(1);//点亮周
                        break;
                    case 6:
                        sBuffer.append(getString(R.string.saturday) + " ");
                        mRepeatDatas.get(6).setSelect(1);//点亮周
                        break;
                    case 7:
                        sBuffer.append(getString(R.string.sunday));
                        mRepeatDatas.get(7).setSelect(1);//点亮周
                        break;
                }
            }
            // Clears the date only when at least one day was named; a mask with no bits in 0x01 to
            // 0x40 leaves the date and shows an empty repeat label.
            if(sBuffer.toString() != null && !sBuffer.toString().equals("")){
                tvDate.setText("");
            }
            tvRepeat.setText(sBuffer.toString());
        }

        // Re-encodes the parsed mask as hex text, so 96 becomes hex "60" before padding by
        // NumberByteUtil.format.
        repeatsString = NumberByteUtil.format(Integer.toHexString(weekInt), 4);
        //保存音乐数组
        if(musicCount>0){
            saveMusicList = musicTimer.getMusics();
        }
    }

    /**
     * Each adapter wraps the list object built by initData, so toggling select on list items
     * followed by notifyDataSetChanged is how the dialogs refresh.
     */
    private void initAdapter() {
        // The casts hold because the init methods create these lists as ArrayList even though the
        // fields are typed List.
        mYearAdapter = new DialogAdapter<DialogTimerItem.Year>((ArrayList<DialogTimerItem.Year>) mYearDatas, R.layout.adapter_timer_child_item) {
            @Override
            public void bindView(ViewHolder holder, DialogTimerItem.Year obj) {

                if(obj.getSelect()==1){
                    holder.setImageResource(R.id.rightImageView,R.drawable.selected);
                }else if(obj.getSelect()==0){
                    holder.setImageResource(R.id.rightImageView,R.drawable.unselected);
                }
                holder.setText(R.id.name, obj.getName());
            }
        };
        mRepeatAdapter = new DialogAdapter<DialogTimerItem.Repeat>((ArrayList<DialogTimerItem.Repeat>) mRepeatDatas, R.layout.adapter_timer_child_item) {
            @Override
            public void bindView(ViewHolder holder, DialogTimerItem.Repeat obj) {
                if(obj.getSelect()==1){
                    holder.setImageResource(R.id.rightImageView,R.drawable.selected);
                }else if(obj.getSelect()==0){
                    holder.setImageResource(R.id.rightImageView,R.drawable.unselected);
                }
                holder.setText(R.id.name, obj.getName());
            }
        };
        mActionAdapter = new DialogAdapter<DialogTimerItem.Action>((ArrayList<DialogTimerItem.Action>) mActionDatas, R.layout.adapter_timer_child_item) {
            @Override
            public void bindView(ViewHolder holder, DialogTimerItem.Action obj) {
                if(obj.getSelect()==1){
                    holder.setImageResource(R.id.rightImageView,R.drawable.selected);
                }else if(obj.getSelect()==0){
                    holder.setImageResource(R.id.rightImageView,R.drawable.unselected);
                }
                holder.setText(R.id.name, obj.getName());
            }
        };
        mSourceAdapter = new DialogAdapter<DialogTimerItem.Source>((ArrayList<DialogTimerItem.Source>) mSourceDatas, R.layout.adapter_timer_child_item) {
            @Override
            public void bindView(ViewHolder holder, DialogTimerItem.Source obj) {
                if(obj.getSelect()==1){
                    holder.setImageResource(R.id.rightImageView,R.drawable.selected);
                }else if(obj.getSelect()==0){
                    holder.setImageResource(R.id.rightImageView,R.drawable.unselected);
                }
                holder.setText(R.id.name, obj.getName());
            }
        };

        // Network songs have no tick state here; the right icon is a dustbin, and deleting is the
        // only change this list makes.
        mMusicAdapter = new DialogAdapter<MusicTimer.Music>(mNetMusicDatas, R.layout.adapter_timer_child_item) {
            @Override
            public void bindView(ViewHolder holder, MusicTimer.Music obj) {
                holder.setImageResource(R.id.rightImageView,R.mipmap.delete_dustbin);
                holder.setText(R.id.name, obj.getName());
                holder.setOnClickListener(R.id.rightImageView, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(MusicTimerActivity.this)
                                .setTitle(R.string.ManageGateway_add_title)
                                .setMessage("是否确定剔除这首歌曲？")
                                .setPositiveButton(R.string.ok,
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                // Removes the song after confirmation, but
                                                // musicCount and tvSong are only refreshed when the
                                                // song dialog is saved or the source is saved again.
                                                mNetMusicDatas.remove(obj);
                                                mMusicAdapter
                                                        .notifyDataSetChanged();
                                            }
                                        })
                                .setNegativeButton(
                                        R.string.ManageGateway_add_cancel,
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                            }
                                        }).create().show();
                    }
                });
            }
        };
        // TF rows show the title and use select 1 or 0 for the tick; anything other than 1 shows
        // as unchecked.
        mTfMusicAdapter = new DialogAdapter<MusicTimer.Music>(mTfMusicDatas, R.layout.adapter_timer_child_item) {
            @Override
            public void bindView(ViewHolder holder, MusicTimer.Music obj) {
                    if(obj.getSelect()==1){
                        holder.setImageResource(R.id.rightImageView,R.mipmap.selected);
                    }else {
                        holder.setImageResource(R.id.rightImageView,R.mipmap.unchecked);
                    }
                holder.setText(R.id.name, obj.getTitle());
            }
        };
        // Built-in rows show the file name held in sourceUrl, the key initBiMusicDatas matches
        // saved songs by.
        mBiMusicAdapter = new DialogAdapter<MusicTimer.Music>(mBiMusicDatas, R.layout.adapter_timer_child_item) {
            @Override
            public void bindView(ViewHolder holder, MusicTimer.Music obj) {
                if(obj.getSelect()==1){
                    holder.setImageResource(R.id.rightImageView,R.mipmap.selected);
                }else {
                    holder.setImageResource(R.id.rightImageView,R.mipmap.unchecked);
                }
                holder.setText(R.id.name, obj.getSourceUrl());
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_time:

                selectTime();
                break;
            case R.id.ll_date:
                selectDate();
                break;
            case R.id.ll_repeat:
                selectRepeate();
                break;
            case R.id.ll_year:
                selectYear();
                break;
            case R.id.ll_action:
                selectAction();
                break;
            case R.id.ll_source:
                selectSource();
                break;
            case R.id.ll_song:
                //此刻进入某一类选择
                if(source == 1){
                    initTFMusicDatas();
                    selectTfSong();
                }else if(source == 2){
                    selectSong();
                }else if(source == 3){
                    if (mBiMusicDatas.isEmpty()) {
                        initBiMusicDatas();
                    }
                    selectBISong();
                }
                break;
        }
    }

    /**
     * Builds and sends the timer from the current fields, then closes the screen whatever flag is.
     */
    private void saveMusicTimer(){
        if(musicCount == 0){
            ToastUtil.toastText("你还没选择歌曲");
            return;
        }
        // Local object that shadows the field; the field still holds the received timer and is
        // read below for its id.
        MusicTimer musicTimer = new MusicTimer();
        LogUtil.e("TimerLog",monthtString+"-"+dayString);
        LogUtil.e("TimerLog",hourstString+":"+minutesString);
        LogUtil.e("TimerLog",repeatsString);
        LogUtil.e("TimerLog",action+"");
        LogUtil.e("TimerLog",year+"");
        LogUtil.e("TimerLog",source+"");
        LogUtil.e("TimerLog",musicCount+"");
        musicTimer.setTime(hourstString+":"+minutesString);
        musicTimer.setDate(monthtString+"-"+dayString);
        musicTimer.setWeek(repeatsString);

        musicTimer.setAction(action);
        musicTimer.setYear(year);
        musicTimer.setSource(source);
        musicTimer.setMusicCount(musicCount);
        // TF and built-in save only the ticked rows; network saves the whole list, since every
        // entry in it counts as chosen.
        if(source == 1){
            ArrayList<MusicTimer.Music> saveTFData = new ArrayList<>();
            for(int i = 0;i<mTfMusicDatas.size();i++){
                if(mTfMusicDatas.get(i).getSelect()==1){
                    saveTFData.add(mTfMusicDatas.get(i));
                }
            }
            musicTimer.setMusics(saveTFData);
        }else if(source == 2){
            musicTimer.setMusics(mNetMusicDatas);
        }else if(source == 3){
            ArrayList<MusicTimer.Music> saveBiData = new ArrayList<>();
            for(int i = 0;i<mBiMusicDatas.size();i++){
                if(mBiMusicDatas.get(i).getSelect()==1){
                    saveBiData.add(mBiMusicDatas.get(i));
                }
            }
            musicTimer.setMusics(saveBiData);
        }
        // A non-empty date label means a one-time timer (repeat 1, sent as "timer"); an empty one
        // means a repeating alarm (repeat 2, sent as "alarm"). The dialogs keep this in step by
        // clearing or setting tvDate.
        if(!tvDate.getText().toString().equals("")) {
            musicTimer.setRepeat(1);// 一次性
        }else{
            musicTimer.setRepeat(2);// 闹钟
        }
        DBManager.getInstance(MyApp.myApp);
        int repeat1 = musicTimer.getRepeat();
        String type ="";
        if (repeat1 == 1) {
            type = "timer";
        } else if(repeat1==2){
            type = "alarm";
        }
        // TCPUtil.getInstance(null) returns the shared TCP helper; the add path sends the week as
        // the hex text in repeatsString.
        if(flag == 1) {
            TCPUtil tcpUtil = TCPUtil.getInstance(null);
            tcpUtil.timerOperate(musicTimer, type, "add");
        } else if (flag == 2) {
            // For an update the hex text is read back as base 16 and stored as decimal, e.g. hex
            // "60" becomes "96", and the received timer id tells the device which timer to
            // replace.
            musicTimer.setWeek(""+  Integer.valueOf(repeatsString, 16));
            musicTimer.setTimerId( this.musicTimer.getTimerId());
            TCPUtil tcpUtil = TCPUtil.getInstance(null);
            tcpUtil.timerOperate(musicTimer, type, "update");
        }
        finish();
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("key",2);
        // Every exit, whether back, cancel or save, reports RESULT_OK with key 2.
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * 时间选择器
     */
    private void selectTime() {
        // Shows hour and minute pickers on the current time; only Save writes the chosen text
        // back.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialg_time_setting, null);
        PickerView2 pv_hour = (PickerView2) dialogView.findViewById(R.id.hour_pv);
        PickerView2 pv_minute = (PickerView2) dialogView.findViewById(R.id.minute_pv);


        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tvSave = (TextView) dialogView.findViewById(R.id.tv_save);

        final List<String> hours = new ArrayList<>();
        final List<String> minutes = new ArrayList<>();
        // Entries are zero-padded ("00" to "23", "00" to "59"), so a list index equals the value
        // it shows.
        for (int i = 0; i <= 23; i++) {
            hours.add((i<10?("0"):("")) + i);
        }
        for (int i = 0; i <= 59; i++) {
            minutes.add((i<10?("0"):("")) + i);
        }
        pv_hour.setData(hours);
        pv_minute.setData(minutes);
        LogUtil.e("TimerLog", "59-minute:" + (59 - minute));
        LogUtil.e("TimerLog", "23-hour:" + (23 - hour));
        // Because index equals value, selecting by the parsed minute and hour starts the pickers
        // on the stored time.
        pv_minute.setSelected(minute);
        pv_hour.setSelected(hour);

        // The picked values change while scrolling. Save copies them into the strings and the
        // label, and Cancel drops them.
        final String[] picked = {hourstString, minutesString};
        pv_hour.setOnSelectListener(new PickerView2.onSelectListener() {
            @Override
            public void onSelect(String text) {
                LogUtil.e("TimerLog", "text:" + text);

                picked[0] = text;
            }
        });
        pv_minute.setOnSelectListener(new PickerView2.onSelectListener() {
            @Override
            public void onSelect(String text) {
                LogUtil.e("TimerLog", "text:" + text);
                picked[1] = text;
            }
        });

        AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();
        dialog.show();
        tvSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever the pickers last reported; if neither was scrolled, the starting
                // strings are written back unchanged.
                hourstString = picked[0];
                minutesString = picked[1];
                tvTime.setText(hourstString+":"+minutesString);
                dialog.cancel();
            }
        });
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * 日期
     */

    private void selectDate() {
        // Month and day pickers that write month, day and their strings live while scrolling; Save
        // turns the timer into a one-time timer on that date and Cancel restores the old values.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialg_date_setting, null);
        PickerView2 monthpv = (PickerView2) dialogView.findViewById(R.id.month_pv);
        PickerView2 dayPv = (PickerView2) dialogView.findViewById(R.id.day_pv);

        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tvSave = (TextView) dialogView.findViewById(R.id.tv_save);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);

        tvTitle.setText("日期设置");
        final List<String> months = new ArrayList<>();
        final List<String> days = new ArrayList<>();
        // Index 0 is "--" followed by "01" to "12", so the month number doubles as the list index.
        for (int i = 0; i <= 12; i++) {
            if(i==0){
                months.add("--");
            }else{
                months.add((i < 10 ? ("0") : ("")) + i);

            }
        }

        monthpv.setData(months);
        // A stored month outside 0 to 12 leaves the picker at its default position.
        if(month>=0&&month<=12){
            monthpv.setSelected(month);
        }
        LogUtil.e("TimerLog","day:"+day);
        // A stored day outside 0 to 31 is replaced by 12 before the day list is built.
        if(day<0 || day >31){
            day = 12;
        }
        if(day>=0 && day <=31) {
            // The day count follows the calendar: February gets 28, April, June, September and
            // November 30, other months 31. For example, month 8 gives 31, month 9 gives 30 and "--" (0) gives 30.
            // Each list also starts with a "--" entry, so month 7 yields 32 entries.
            if (month == 0 || month == 2 || month == 4 || month == 6 || month == 9 || month == 11) {
                if (month == 2) {
                    for (int i = 0; i <= 28; i++) {
                        if(i==0){
                            days.add("--");
                        }else{
                            days.add((i < 10 ? ("0") : ("")) + i);
                        }

                    }
                    dayPv.setData(days);
                    dayPv.setSelected(day);//设置选中默认的数值
                } else {
                    for (int i = 0; i <= 30; i++) {
                        if(i==0){
                            days.add("--");
                        }else{
                            days.add((i < 10 ? ("0") : ("")) + i);
                        }
                    }
                    LogUtil.e("TimerLog","days.size:"+days.size());
                    dayPv.setData(days);
                    dayPv.setSelected(day);//设置选中默认的数值
                }
            } else {
                for (int i = 0; i <= 31; i++) {
                    if(i==0){
                        days.add("--");
                    }else{
                        days.add((i < 10 ? ("0") : ("")) + i);
                    }
                }
                dayPv.setData(days);
                dayPv.setSelected(day);//设置选中默认的数值
            }
        }
        // Rebuilds the day list for the new month and reselects the current day, e.g. moving to
        // month 2 gives "--" plus 28 days; "--" sets month to 0, which gets 30 days.
        monthpv.setOnSelectListener(new PickerView2.onSelectListener() {
            @Override
            public void onSelect(String text) {

                if(text.equals("--")){
                    month=0;
                }else{
                    month = Integer.valueOf(text);
                }
                monthtString = text;
                ismodify = true;
                // A fresh local list; it does not touch the one built for the first display.
                final List<String> days = new ArrayList<>();
                if (month == 0 || month == 2 || month == 4 || month == 6 || month == 9 || month == 11) {
                    if (month == 2) {
                        for (int i = 0; i <= 28; i++) {
                            if(i==0){
                                days.add("--");
                            }else{
                                days.add((i < 10 ? ("0") : ("")) + i);
                            }
                        }
                        dayPv.setData(days);
                        dayPv.setSelected(day);//设置选中默认的数值
                    } else {
                        for (int i = 0; i <= 30; i++) {
                            if(i==0){
                                days.add("--");
                            }else{
                                days.add((i < 10 ? ("0") : ("")) + i);
                            }
                        }
                        dayPv.setData(days);
                        dayPv.setSelected(day);//设置选中默认的数值
                    }
                } else {
                    for (int i = 0; i <= 31; i++) {
                        if(i==0){
                            days.add("--");
                        }else{
                            days.add((i < 10 ? ("0") : ("")) + i);
                        }
                    }
                    dayPv.setData(days);
                    dayPv.setSelected(day);//设置选中默认的数值
                }
            }
        });
        // "--" stores day 0; any other entry is parsed back to its number, so "07" gives 7.
        dayPv.setOnSelectListener(new PickerView2.onSelectListener() {
            @Override
            public void onSelect(String text) {
                if(text.equals("--")){
                    day=0;
                }else{
                    day = Integer.valueOf(text);
                }
                dayString = text;
                ismodify = true;
            }
        });

        // Cancel puts back the date that was there before scrolling.
        final String[] kept = {monthtString, dayString};
        final int[] keptNumbers = {month, day};
        AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();
        dialog.show();
        tvSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the picked text, e.g. "03-15", which also makes saveMusicTimer send a
                // one-time timer.
                tvDate.setText(monthtString+"-"+dayString);
                tvRepeat.setText("仅此一次");
                mRepeatDatas.get(0).setSelect(1);
                for (int i = 1; i < mRepeatDatas.size(); i++) {
                    mRepeatDatas.get(i).setSelect(0);
                }
                // Choosing a date drops any weekday pattern: the once row is lit, days 1 to 7 are
                // cleared, and the mask becomes 0.
                repeatsString = NumberByteUtil.format(Integer.toHexString(0), 4);

                dialog.cancel();
            }
        });
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               monthtString = kept[0];
               dayString = kept[1];
               month = keptNumbers[0];
               day = keptNumbers[1];
               dialog.cancel();
            }
        });
    }

    /**
     * 重复
     */
    private void selectRepeate() {
        // Multi-choice weekday list over the shared mRepeatDatas; taps change the rows at once,
        // and only Save updates repeatsString and the labels.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialg_list_setting, null);
        ListView listView = (ListView) dialogView.findViewById(R.id.listView);
        listView.setAdapter(mRepeatAdapter);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tvSave = (TextView) dialogView.findViewById(R.id.tv_save);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);

        tvTitle.setText("重复");
        AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();
        dialog.show();
        tvSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sums the bit values of the lit rows and joins their names with no separator;
                // Monday plus Friday gives 0x01 + 0x10 = 0x11, hex "11".
                StringBuffer sbuffer = new StringBuffer();
                int value = 0;
                for (DialogTimerItem.Repeat repeat1 : mRepeatDatas) {
                    if (repeat1.getSelect() == 1) {
                        value += repeat1.getValue();

                        sbuffer.append(repeat1.getName());

                    }
                }
                repeatsString = NumberByteUtil.format(Integer.toHexString(value), 4);
                LogUtil.e("TimerLog2", "Integer.toHexString(value):" + Integer.toHexString(value));
                LogUtil.e("TimerLog2", "value:" + value);
                LogUtil.e("TimerLog2", "repeatsString:" + repeatsString);
                // The same named patterns as initDate; any repeating choice clears the date label
                // so the timer is saved as an alarm.
                if (value == 0x7F) {
                    tvRepeat.setText(getString(R.string.everyday));  // 每天
                    tvDate.setText("");
                } else if (value == 0x1F) {
                    tvRepeat.setText(getString(R.string.workday));// 工作日
                    tvDate.setText("");
                } else if (value == 0x60) {
                    tvRepeat.setText(getString(R.string.weekend));// 周末
                    tvDate.setText("");

                } else if(value==0){
                    // With only the once row lit, or nothing lit, the mask is 0 and the date label
                    // is left as it was.
                    tvRepeat.setText(getString(R.string.only));
                }else {
                    tvRepeat.setText(sbuffer.toString());

                    tvDate.setText("");
                }
                dialog.cancel();
            }
        });
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the once row when it is off lights it and clears every day; tapping it
                // when already on does nothing. Tapping a day flips it and turns the once row off.
                DialogTimerItem.Repeat repeat = mRepeatDatas.get(position);
                // 仅这一次 还原所有数据
                if (position == 0 && repeat.getSelect() == 0) {
                    repeat.setSelect(1);
                    for (int i = 0; i < mRepeatDatas.size(); i++) {
                        DialogTimerItem.Repeat re = mRepeatDatas.get(i);
                        if (i > 0) {
                            re.setSelect(0);
                        }
                    }
                } else if (position > 0) {
                    // 除了仅这一次 其它按照实际情况处理
                    repeat.setSelect(repeat.getSelect() == 0 ? 1 : 0);
                    mRepeatDatas.get(0).setSelect(0);
                }
                mRepeatAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * 年选择
     */
    private void selectYear() {
        // Single-choice dialog over mYearDatas; the tap handler keeps exactly one row lit, and
        // Save copies that row's value.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialg_list_setting, null);
        ListView listView = (ListView) dialogView.findViewById(R.id.listView);
        listView.setAdapter(mYearAdapter);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tvSave = (TextView) dialogView.findViewById(R.id.tv_save);
        tvTitle.setText("年份");
        AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();
        dialog.show();
        tvSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no row is lit the value stays 0 and year keeps its old value.
                int value = 0;
                for (DialogTimerItem.Year obj : mYearDatas) {
                    if (obj.getSelect() == 1) {
                        value = obj.getValue();
                    }
                }
                if(value == 1){
                    tvYear.setText("今年");
                    yearString = "今年";
                    year = 1;
                }else if(value==2){
                    yearString = "明年";
                    tvYear.setText("明年");
                    year = 2;
                }

                dialog.cancel();
            }
        });
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.e("TimerLog", "mYearDatas.size："+mYearDatas.size());
                DialogTimerItem.Year obj = mYearDatas.get(position);
                // Lights the tapped row and clears the rest, so the list always has one choice
                // after a tap.
                for(int i = 0;i<mYearDatas.size();i++) {
                    if(position==i){
                        mYearDatas.get(i).setSelect(1);
                    }else {
                        mYearDatas.get(i).setSelect(0);
                    }
                }
                mYearAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * 动作
     */
    private void selectAction() {
        // Single choice between stop (value 2) and play (value 1), in that row order; Save with no
        // row lit keeps the old action.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialg_list_setting, null);
        ListView listView = (ListView) dialogView.findViewById(R.id.listView);
        listView.setAdapter(mActionAdapter);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tvSave = (TextView) dialogView.findViewById(R.id.tv_save);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        tvTitle.setText("动作");
        AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();
        dialog.show();
        tvSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e("TimerLog", "mActionDatas.size："+mActionDatas.size());
                // Reads the value, not the position, because the first row is stop (2) and the
                // second play (1).
                int value = 0;
                for (DialogTimerItem.Action obj : mActionDatas) {
                    if (obj.getSelect() == 1) {
                        value = obj.getValue();
                    }
                }
                if(value == 1){
                    tvAction.setText("播放");
                    actionString = "播放";
                    action =1;
                }else if(value==2){
                    actionString = "停止";
                    tvAction.setText("停止");
                    action =2;
                }
                dialog.cancel();
            }
        });
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DialogTimerItem.Action obj = mActionDatas.get(position);
                for(int i = 0;i<mActionDatas.size();i++) {
                    if(position==i){
                        mActionDatas.get(i).setSelect(1);
                    }else {
                        mActionDatas.get(i).setSelect(0);
                    }
                }
                mActionAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 音源
     */
    private void selectSource() {
        // Changing the source also recounts the songs already chosen for that source, so the count
        // matches the list that saveMusicTimer will send.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialg_list_setting, null);
        ListView listView = (ListView) dialogView.findViewById(R.id.listView);
        listView.setAdapter(mSourceAdapter);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tvSave = (TextView) dialogView.findViewById(R.id.tv_save);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        tvTitle.setText("音源");
        AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();
        dialog.show();
        tvSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e("TimerLog", "mSourceDatas.size2:"+mSourceDatas.size());
                int count = 0;
                int value = 0;
                for (DialogTimerItem.Source obj : mSourceDatas) {
                    if (obj.getSelect() == 1) {
                        value = obj.getValue();
                    }
                }
                // For TF and built-in only ticked rows count; for network every entry counts.
                // Switching to TF before its list has arrived counts 0.
                if (value == 1) {
                    tvSource.setText("TF");
                    source = 1;
                    for(MusicTimer.Music obj:mTfMusicDatas){
                        if(obj.getSelect()==1) {
                            count++;
                        }
                    }
                    musicCount = count;
                }else if(value==2){
                    tvSource.setText("网络");
                    source = 2;
                    // Network entries are all treated as chosen, so the list size is the count.
                    musicCount =mNetMusicDatas.size();
                }else if(value==3){
                    tvSource.setText("内置");
                    source = 3;
                    for(MusicTimer.Music obj:mBiMusicDatas){
                        if(obj.getSelect()==1) {
                            count++;
                        }
                    }
                    musicCount = count;
                }
                tvSong.setText(musicCount+"首");
                dialog.cancel();
            }
        });
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.e("TimerLog", "mSourceDatas.size:"+mSourceDatas.size());
                DialogTimerItem.Source obj = mSourceDatas.get(position);
                for(int i = 0;i<mSourceDatas.size();i++) {
                    if(position==i){
                        mSourceDatas.get(i).setSelect(1);
                    }else {
                        mSourceDatas.get(i).setSelect(0);
                    }
                }
                mSourceAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * 网络歌曲
     */
    private void selectSong() {
        // Lists the chosen network songs with a dustbin per row; the add row leads to the category
        // dialog, and Save recounts the songs.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialg_list_setting, null);
        ListView listView = (ListView) dialogView.findViewById(R.id.listView);
        listView.setAdapter(mMusicAdapter);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tvSave = (TextView) dialogView.findViewById(R.id.tv_save);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        tvTitle.setText("网络歌曲");
        RelativeLayout addSong = (RelativeLayout) dialogView.findViewById(R.id.rel_addSong);
        addSong.setVisibility(View.VISIBLE);

        AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();
        dialog.show();
        tvSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e("TimerLog", "mNetMusicDatas.size()" +mNetMusicDatas.size());
                int count=0;
                // Counts entries whose select is 1; songs added from a category or a search are
                // always given select 1.
                for (MusicTimer.Music music : mNetMusicDatas) {
                    if (music.getSelect() == 1) {
                        count++;
                    }
                }
                LogUtil.e("TimerLog", "count" +count);
                tvSong.setText(count+"首");
                musicCount = count;
                dialog.cancel();
            }
        });
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // Closes this dialog before opening the category picker; both the picker's cancel and its
        // save reopen this dialog.
        addSong.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                addNetMusicDialg();

            }
        });
        // Row taps do nothing here; removal goes through the dustbin icon bound in mMusicAdapter.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            }
        });
    }
    /**
     * tf歌曲
     */
    private void selectTfSong() {
        // Multi-choice list over mTfMusicDatas; it may open empty and fill in when the requested
        // TF list arrives through onEvent.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialg_list_setting, null);
        ListView listView = (ListView) dialogView.findViewById(R.id.listView);
        listView.setAdapter(mTfMusicAdapter);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tvSave = (TextView) dialogView.findViewById(R.id.tv_save);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        tvTitle.setText("TF歌曲");

        AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();
        dialog.show();
        tvSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e("TimerLog", "mNetMusicDatas.size()" +mTfMusicDatas.size());
                int count=0;
                // Replaces saveMusicList with the ticked songs, so the next TF list reply marks
                // exactly these.
                saveMusicList = new ArrayList<>();
                for (MusicTimer.Music music : mTfMusicDatas) {
                    if (music.getSelect() == 1) {
                        saveMusicList.add(music);
                        count++;
                    }
                }
                LogUtil.e("TimerLog", "count" +count);
                tvSong.setText(count+"首");
                musicCount = count;
                dialog.cancel();
            }
        });
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips select between 0 and 1 on the shared row, which is what saveMusicTimer and
                // the source dialog count.
                MusicTimer.Music music = mTfMusicDatas.get(position);
                music.setSelect(music.getSelect() == 0 ? 1 : 0);
                mTfMusicAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 内置歌曲
     */
    private void selectBISong() {
        // Multi-choice list over the fixed built-in files; ticks live on mBiMusicDatas and stay
        // until the list is rebuilt.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialg_list_setting, null);
        ListView listView = (ListView) dialogView.findViewById(R.id.listView);
        listView.setAdapter(mBiMusicAdapter);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tvSave = (TextView) dialogView.findViewById(R.id.tv_save);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        tvTitle.setText("内置歌曲");

        AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();
        dialog.show();
        tvSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e("TimerLog", "mNetMusicDatas.size()" +mBiMusicDatas.size());
                int count=0;
                for (MusicTimer.Music music : mBiMusicDatas) {
                    if (music.getSelect() == 1) {
                        count++;
                    }
                }
                LogUtil.e("TimerLog", "count" +count);
                tvSong.setText(count+"首");
                musicCount = count;
                dialog.cancel();
            }
        });
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MusicTimer.Music music = mBiMusicDatas.get(position);
                music.setSelect(music.getSelect() == 0 ? 1 : 0);
                mBiMusicAdapter.notifyDataSetChanged();
            }
        });
    }
    //==================================================数据接口=============================================================

    private void initRepeatDatas() {
        // Row position and bit value are tied: position p from 1 to 7 carries 1 << (p - 1), so
        // Sunday at position 7 is 0x40 and all days sum to 0x7F.
        mRepeatDatas = new ArrayList<DialogTimerItem.Repeat>();
        for (int i = 0; i < 8; i++) {
            switch (i) {
                case 0: {
                    DialogTimerItem.Repeat repeat = DialogTimerItem.new Repeat();
                    repeat.setName("仅此一次");
                    repeat.setSelect(0);
                    repeat.setValue(0x00);
                    mRepeatDatas.add(repeat);
                }
                break;
                case 1: {
                    DialogTimerItem.Repeat repeat = DialogTimerItem.new Repeat();
                    repeat.setName(getString(R.string.monday));
                    repeat.setSelect(0);
                    repeat.setValue(0x01);
                    mRepeatDatas.add(repeat);
                }
                break;
                case 2: {
                    DialogTimerItem.Repeat repeat = DialogTimerItem.new Repeat();
                    repeat.setName(getString(R.string.tuesday));
                    repeat.setSelect(0);
                    repeat.setValue(0x02);
                    mRepeatDatas.add(repeat);
                }
                break;
                case 3: {
                    DialogTimerItem.Repeat repeat = DialogTimerItem.new Repeat();
                    repeat.setName(getString(R.string.wensday));
                    repeat.setSelect(0);
                    repeat.setValue(0x04);
                    mRepeatDatas.add(repeat);
                }
                break;
                case 4: {
                    DialogTimerItem.Repeat repeat = DialogTimerItem.new Repeat();
                    repeat.setName(getString(R.string.thursday));
                    repeat.setSelect(0);
                    repeat.setValue(0x08);
                    mRepeatDatas.add(repeat);
                }
                break;
                case 5: {
                    DialogTimerItem.Repeat repeat = DialogTimerItem.new Repeat();
                    repeat.setName(getString(R.string.friday));
                    repeat.setSelect(0);
                    repeat.setValue(0x10);
                    mRepeatDatas.add(repeat);
                }
                break;
                case 6: {
                    DialogTimerItem.Repeat repeat = DialogTimerItem.new Repeat();
                    repeat.setName(getString(R.string.saturday));
                    repeat.setSelect(0);
                    repeat.setValue(0x20);
                    mRepeatDatas.add(repeat);
                }
                break;
                case 7: {
                    DialogTimerItem.Repeat repeat = DialogTimerItem.new Repeat();
                    repeat.setName(getString(R.string.sunday));
                    repeat.setSelect(0);
                    repeat.setValue(0x40);
                    mRepeatDatas.add(repeat);
                }
                break;
            }
        }
    }


    /**
     * Two rows, this year (value 1) then next year (value 2); the stored year lights its row, and
     * any other value leaves both off.
     */
    private void initYearDatas() {
        mYearDatas = new ArrayList<DialogTimerItem.Year>();
        for (int i = 1; i < 3; i++) {
            switch (i) {
                case 1: {
                    DialogTimerItem.Year music = DialogTimerItem.new Year();
                    music.setName(getString(R.string.thisYear));
                    if(year==1) {
                        music.setSelect(1);//最初状态有选择
                    }else{
                        music.setSelect(0);
                    }
                    music.setValue(1);
                    mYearDatas.add(music);
                }
                break;
                case 2: {
                    DialogTimerItem.Year music = DialogTimerItem.new Year();
                    music.setName(getString(R.string.nextYear));
                    if(year==2) {
                        music.setSelect(1);
                    }else{
                        music.setSelect(0);
                    }
                    music.setValue(2);
                    mYearDatas.add(music);
                }
                break;
            }
        }
    }
    /**
     * Stop is built first with value 2, play second with value 1; dialogs read getValue, so this
     * order only affects how the rows look.
     */
    private void initActionDatas() {
        LogUtil.e(TAG, "action:"+action);
        mActionDatas  = new ArrayList<DialogTimerItem.Action>();
        for (int i = 1; i < 3; i++) {
            switch (i) {
                case 1: {
                    DialogTimerItem.Action music = DialogTimerItem.new Action();
                    music.setName(getString(R.string.actionStop));
                    if(action ==2) {
                        music.setSelect(1);//最初状态有选择
                        LogUtil.e(TAG, "action==2");
                    }else{
                        music.setSelect(0);
                    }
                    LogUtil.e(TAG, "xxxxx");
                    music.setValue(2);
                    mActionDatas.add(music);
                }
                break;
                case 2: {
                    DialogTimerItem.Action music = DialogTimerItem.new Action();
                    music.setName(getString(R.string.actionPlay));
                    if(action ==1) {
                        music.setSelect(1);
                        LogUtil.e(TAG, "action==1");
                    }else{
                        music.setSelect(0);
                    }
                    LogUtil.e(TAG, "sssssss");
                    music.setValue(1);
                    mActionDatas.add(music);
                }
                break;

            }
        }
    }


    /**
     * Three rows with values 1, 2 and 3 matching the source codes; the current source lights its
     * row.
     */
    private void initSourceDatas() {
        mSourceDatas  = new ArrayList<DialogTimerItem.Source>();
        for (int i = 1; i < 4; i++) {
            switch (i) {
                case 1: {
                    DialogTimerItem.Source music = DialogTimerItem.new Source();
                    music.setName(getString(R.string.tf));
                    if(source==1) {
                        music.setSelect(1);//最初状态有选择
                    }else{
                        music.setSelect(0);
                    }
                    music.setValue(1);
                    mSourceDatas.add(music);
                }
                break;
                case 2: {
                    DialogTimerItem.Source music = DialogTimerItem.new Source();
                    music.setName(getString(R.string.network));
                    if(source ==2){
                        music.setSelect(1);//最初状态有选择
                    }else{
                        music.setSelect(0);
                    }
                    music.setValue(2);
                    mSourceDatas.add(music);
                }
                break;

                case 3: {
                    DialogTimerItem.Source music = DialogTimerItem.new Source();
                    music.setName(getString(R.string.built_in));
                    if(source ==3){
                        music.setSelect(1);//最初状态有选择
                    }else{
                        music.setSelect(0);
                    }
                    music.setValue(3);
                    mSourceDatas.add(music);
                }
                break;
            }
        }
    }
    private  void changeOther(){

    }
    /**
     * Sends the TF list request only while TCP is connected; otherwise no reply comes and the TF
     * list keeps its current contents.
     */
    private void initTFMusicDatas() {
        tcpUtil = TCPUtil.getInstance(null);

        if(tcpUtil.isTcpConnected()) {
            // 结果通过 EventBus 回到 onEvent
            tcpUtil.getTFMusicList2();
        }
    }

    /**
     * Only a network timer seeds the network list, from the timer's songs; for other sources it
     * starts empty.
     */
    private void initNetMusicDatas() {
        LogUtil.e("TimerLog","::::::::::::::::");
        if(source == 2) {
            MusicTimer musicTimer = MusicTimerActivity.this.musicTimer;
            if (musicTimer != null && musicTimer.getMusics() != null&&musicTimer.getMusics().size()>0) {
                mNetMusicDatas.addAll(musicTimer.getMusics());
            }
        }
    }

    /**
     * Builds one row per fixed file name and ticks the rows whose name equals a sourceUrl among
     * the timer's songs.
     */
    private void initBiMusicDatas() {
        //歌曲文件名数组
        String[] fileNames = {"alarm.mp3","closedoor.mp3","gohome.mp3","message.mp3","reset.mp3","call.mp3","error.mp3","info.mp3",
                "opendoor.mp3","road.mp3","broadcast.mp3","dog.mp3","handclap.mp3","nature.mp3","restart.mp3","clock.mp3","fail.mp3","live.mp3","police.mp3","set.mp3"};
        // Cleared first so a repeated call does not duplicate entries.
        if(mBiMusicDatas!=null) {
            mBiMusicDatas.clear();
        }
        // The count is reset only for a built-in timer, so the matches below replace the timer's
        // stored count; with files "dog.mp3" and "set.mp3" saved, musicCount ends at 2.
        if (source == 3) {
            musicCount = 0;
        }
        for (int i=0;i<fileNames.length;i++){
            MusicTimer.Music bimusic=new MusicTimer.Music();
            bimusic.setSourceUrl(fileNames[i]);
            MusicTimer musicTimer1 = MusicTimerActivity.this.musicTimer;
            if (musicTimer1 != null && musicTimer1.getMusics() != null) {
                List<MusicTimer.Music> musicList=new ArrayList<>();
                if (musicTimer1.getMusics().size()>0) {
                    musicList = musicTimer1.getMusics();
                    if (musicList != null && musicList.size() > 0) {
                        for (int j = 0; j < musicList.size(); j++) {
                            if (musicList.get(j).getSourceUrl() != null && musicList.get(j).getSourceUrl().equals(fileNames[i])) {
                                //以sourceUrl为判断点
                                bimusic.setSelect(1);
                                bimusic.setChecked(true);
                                // Counts once per matching saved song, so the same file saved
                                // twice counts twice.
                                musicCount++;
                            }
                        }
                    }
                }
            }
            bimusic.setName(fileNames[i]);
            mBiMusicDatas.add(bimusic);
        }
    }
    //点击添加按键的时候显示dialog第一步获取网络栏目

    /**
     * 选择歌曲
     */
    private void addNetMusicDialg() {
        // Rebuilds the category list each time, then shows it with the search box above; picking a
        // category opens its paged song list.
        initMusicTypeList();
        View view = LayoutInflater.from(this).inflate(R.layout.dialg_network_song_type, null);
        ListView listView = (ListView) view.findViewById(R.id.listView);

        listView.setAdapter(new DialogAdapter<MusicType>(list_musicType, R.layout.adapter_timer_child_item) {
            @Override
            public void bindView(ViewHolder holder, MusicType obj) {
                holder.setImageResource(R.id.rightImageView, R.mipmap.right_gray);
                holder.setText(R.id.name, obj.getTitle() + obj.getParam());
            }
        });
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        // initSearchView runs after show, so the search row is wired on the inflated view that is
        // now on screen.
        dialog.show();
        //这里用来显示搜索框的任要内容。
        initSearchView(view,listView,dialog);


        // Cancel goes back to the network song list instead of closing the flow.
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                selectSong();
            }
        });
        // Closes the category dialog before the song list opens; the song list dialog stays hidden
        // until its first page arrives.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.cancel();
                MusicType musicType = list_musicType.get(position);
                selectNetMusicListDialg(musicType);

            }
        });
    }
    //当点击条目的时候添加 点击的分类
    private void selectNetMusicListDialg(MusicType musicType) {
        // Shows one category's songs as a ticked list with a loading footer, fetching 20 at a time
        // and asking for the next page when scrolled to the bottom.
        final ArrayList<MusicItem> musicList = new ArrayList<>();
        View view = LayoutInflater.from(this).inflate(R.layout.dialg_list_setting, null);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(musicType.getTitle() + " " + musicType.getParam());
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvSave = (TextView) view.findViewById(R.id.tv_save);
        final View footerView = View.inflate(this, R.layout.lay_footer, null);
        final DialogAdapter<MusicItem> mMusicListAdapter = new DialogAdapter<MusicItem>(musicList, R.layout.adapter_timer_child_item) {

            @Override
            public void bindView(ViewHolder holder, MusicItem obj) {
                if (obj.isChecked()) {
                    holder.setImageResource(R.id.rightImageView, R.mipmap.selected);

                } else {
                    holder.setImageResource(R.id.rightImageView, R.mipmap.unchecked);
                }
                holder.setText(R.id.name, obj.getTitle() + "-" + obj.getAuthor());
            }
        };
        listView.setAdapter(mMusicListAdapter);
        // Created but not shown here; initMusicList shows it when the first page is ready, so on a
        // failed request only the toast appears.
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();

        LogUtil.e("TimerLog", "listView.getFooterViewsCount():" + listView.getFooterViewsCount());
        if (musicList.size() == 0) {

            dialogUtil.showLoadingDialog();
            LogUtil.e("TimerLog", "listView.getFooterViewsCount():" + listView.getFooterViewsCount());
            if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(footerView);
            }

            // Starts at offset 0 with the global loading dialog up; the request fills musicList in
            // place.
            initMusicList(musicType.getType(), 0, musicList, listView, footerView, mMusicListAdapter, view, dialog);

        } else {

            LogUtil.e("TimerLog", "-----------");
            ProgressBar progressBar = (ProgressBar) footerView.findViewById(R.id.footer_pb);
            TextView footer_tv = (TextView) footerView.findViewById(R.id.footer_tv);
            progressBar.setVisibility(View.VISIBLE);
            footer_tv.setText(getResources().getString(R.string.loading_more));
        }
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        final AlertDialog alertDialog = dialog;
        // Appends each ticked song to mNetMusicDatas as a chosen entry and reopens the network
        // list; entries are appended without comparing to what the list already holds.
        tvSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                for (int i = 0; i < musicList.size(); i++) {
                    if (musicList.get(i).isChecked()) {
                        MusicItem musicItem = musicList.get(i);
                        MusicTimer.Music music = new MusicTimer.Music();
                        music.setAuthor(musicItem.getAuthor());
                        music.setTitle(musicItem.getTitle());
                        music.setSourceUrl(musicItem.getSourceUrl());
                        music.setSong_id(musicItem.getSong_id());
                        music.setChecked(musicItem.isChecked());
                        music.setSelect(1);
                        music.setName(musicItem.getTitle() + "-" + musicItem.getAuthor());
                        mNetMusicDatas.add(music);
                    }

                }
                selectSong();
            }
        });
        final DialogAdapter mMusicListAdapter2 = mMusicListAdapter;
        // Taps are refused while a page loads and while the adapter's click flag is off, which the
        // scroll handler clears before asking for more.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!isLoading) {
                    if (mMusicListAdapter2.getIsClisck()) {
                        for (int i = 0; i < musicList.size(); i++) {
                            if (i == position) {
                                if (musicList.get(position).isChecked()) {
                                    musicList.get(i).setChecked(false);
                                } else {

                                    musicList.get(i).setChecked(true);
                                }
                            }
                        }
                        mMusicListAdapter.notifyDataSetChanged();
                    }
                } else {
                    Log.e("TimerLog", "这是什么线程呢：" + Thread.currentThread().getName());
                    ToastUtil.toastText("正在继续加载数据，请稍后");
                }

            }
        });

        // When scrolling stops with the last row on screen, asks for the next page using the
        // current size as offset: after one page of 20, the next request starts at 20.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && listView.getLastVisiblePosition() == listView.getCount() - 1) {
                    if (!isLoading) {
                        if (!isLoadAll) {
                            mMusicListAdapter2.setIsClick(false);
                            initMusicList(musicType.getType(), musicList.size(), musicList, listView, footerView, mMusicListAdapter2, view, alertDialog);
                        }

                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    //根据不同的类型来获取数据
    private void initMusicList(int type, final int num, final ArrayList<MusicItem> musicList, final ListView listView, final View footerView, final DialogAdapter<MusicItem> mMusicListAdapter, final View view, final AlertDialog alertDialog) {
        // Set before the request and cleared once the list is refreshed or the request fails. While
        // set, both clicks and paging are held back.
        isLoading = true;
        // Asks for 20 songs starting at num in the category given by type; the parser appends
        // results to musicList.
        HttpManager.getWebMusicList(type, num, 20, new HttpManager.ResultCallBack() {
            @Override
            public void onResult_Ok(Object result) {

                if (result instanceof JSONObject) {
                    //创建回调实现，当全部解析完成后通知主线程更新UI
                    LogUtil.e("TimerLog", "currentThread11:" + Thread.currentThread().getName());
                    // The parser reports total, the size and whether everything has been loaded
                    // through this callback, which may run off the main thread.
                    JSONParseUtil.parseMusicList((JSONObject) result, musicList, new JSONParseUtil.ParseCompleteCallback() {
                        @Override
                        public void onComplete(final int total, final int size, final boolean b) {
                            //当解析完成后执行的方法 通知主界面更新UI

                            LogUtil.e("TimerLog", "currentThread33:" + Thread.currentThread().getName());
                            // All view and adapter work is posted to the UI thread, and isLoading
                            // is cleared only there, after the list is refreshed.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    isLoadAll = b;
                                    // Shows the dialog on the first page; later pages call show on
                                    // an already visible dialog.
                                    alertDialog.show();

                                    // The footer is added once; later pages only change its text
                                    // when the end is reached.
                                    if (listView.getFooterViewsCount() == 0) {
                                        listView.addFooterView(footerView);
                                    }
                                    LogUtil.e("TimerLog", "total:" + total+"--b:"+(isLoadAll?"真":"假"));
                                    if (isLoadAll) {

                                        ProgressBar progressBar = (ProgressBar) footerView.findViewById(R.id.footer_pb);
                                        TextView footer_tv = (TextView) footerView.findViewById(R.id.footer_tv);
                                        progressBar.setVisibility(View.GONE);

                                        footer_tv.setText(getResources().getString(R.string.loadComplete));
                                    }
                                    view.setVisibility(View.VISIBLE);
                                    dialogUtil.dismissLoadingDialog();
                                    isLoading = false;
                                    mMusicListAdapter.notifyDataSetChanged();
                                    mMusicListAdapter.setIsClick(true);

                                }


                            });

                        }
                    });
                }
            }

            @Override
            public void onResult_faild(String reason) {
                // A failed page clears the loading state so paging and taps work again, but the
                // adapter's click flag stays as the scroll handler left it.
                isLoading = false;
                dialogUtil.dismissLoadingDialog();
                ToastUtil.toastText("数据加载异常:" + reason);
            }
        });


    }

    /**
     * 网络栏目获取：包括最新音乐、热门音乐、音乐K歌bank
     */
    private void initMusicTypeList() {
        // Six fixed categories; the first argument is the type passed to getWebMusicList, and each
        // row shows title and param joined.
        list_musicType = new ArrayList<>();
        String new_str = getResources().getString(R.string.musicType_new);
        MusicType musicType_newMusic = new MusicType(1, R.mipmap.music_type_new, R.mipmap.music_type_new_l, new_str, "TOP100");
        list_musicType.add(musicType_newMusic);
        String hot_str = getResources().getString(R.string.musicType_hot);
        MusicType musicType_hotMusic = new MusicType(2, R.mipmap.music_type_hot, R.mipmap.music_type_hot_l, hot_str, "TOP100");
        list_musicType.add(musicType_hotMusic);
        String ktv_str_end = getResources().getString(R.string.musicType_hotRanking);
        MusicType musicType_ktvBank = new MusicType(6, R.mipmap.music_type_ktv, R.mipmap.music_type_ktv_l, "KTV", ktv_str_end);
        list_musicType.add(musicType_ktvBank);
        String vedio_str = getResources().getString(R.string.musicType_vedio);
        String kingRanking_str = getResources().getString(R.string.musicType_kingRanking);
        MusicType musicType_vedio = new MusicType(14, R.mipmap.music_type_vedio, R.mipmap.music_type_vedio_l, vedio_str, kingRanking_str);
        list_musicType.add(musicType_vedio);
        String euramerican_str = getResources().getString(R.string.musicType_euramerican);
        String enKingRanking_str = getResources().getString(R.string.musicType_kingRanking);
        MusicType musicType_english = new MusicType(17, R.mipmap.music_type_english, R.mipmap.music_type_english_l, euramerican_str, enKingRanking_str);
        list_musicType.add(musicType_english);
        MusicType musicType_billboard = new MusicType(8, R.mipmap.music_type_billboard, R.mipmap.music_type_billboard_l, "billboard", "");
        list_musicType.add(musicType_billboard);
    }

    /**
     * 接收TF歌曲
     */
    private void onGetTfMusicList(Message msg) {
        // Only messages whose what is udpTcpReceive and whose JSON cmd is "playListGetResp" (any
        // case) change the TF list; anything else is ignored.
        if (msg.what == MessageWhat.udpTcpReceive) {
            try {
                String strData = (String) msg.obj;
                if (strData == null || strData.equals("")) {
                    Log.i("MyTag1", "the receive data null");
                    return;
                }
                LogUtil.e(TAG, "data-:" + strData);
                JSONObject jsonObjRead = new JSONObject(strData);
                String cmdStr = jsonObjRead.getString("cmd");
                if ("playListGetResp".equalsIgnoreCase(cmdStr)) {
                    // The list is cleared and refilled in place, so mTfMusicAdapter, which holds
                    // the same object, shows the new rows after the notify below.
                    if (mTfMusicDatas != null) {
                        mTfMusicDatas.clear();
                    }
                    JSONArray jsonArray = jsonObjRead.getJSONArray("playList");
                    int length = jsonArray.length();
                    initialTfCount = 0;
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        MusicTimer.Music music = new MusicTimer.Music();
                        String title = jsonObject.getString("name");
                        // Saved songs are matched by title. Each match marks the entry and adds
                        // one to initialTfCount, which becomes musicCount for a TF timer, so a
                        // title saved twice counts twice.
                        if(saveMusicList!=null&&saveMusicList.size()>0) {
                            for (int k = 0; k < saveMusicList.size();k++) {
                                if(title.equals(saveMusicList.get(k).getTitle())){//title matched

                                    music.setChecked(true);
                                    music.setSelect(1);
                                    initialTfCount ++;
                                }
                            }

                        }
                        music.setName(title);
                        music.setTitle(title);
                        music.setSourceUrl(jsonObject.getString("url"));
                         mTfMusicDatas.add(music);
                    }
                    // For a TF timer the matches become the song count, replacing the count read
                    // from the timer; other sources keep their own count.
                    if (source == 1) {
                        musicCount = initialTfCount;
                    }
                    LogUtil.e("TimerLog", "mTfMusicDatas.sze():" + mTfMusicDatas.size());
                    mTfMusicAdapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
                // Bad JSON or a missing field stops the fill midway: rows added so far stay, and
                // the count and adapter are not refreshed.
                e.printStackTrace();
                LogUtil.e("TimerLog", "获取异常Exception：" + e);
            }
        }
    }

    /**
     * Wires the search row of the category dialog: typing searches, results replace the category
     * list, and tapping a result fetches its play link and adds it to the network songs.
     */
    private void initSearchView(View view, final ListView listView,final AlertDialog alertDialog) {
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        final EditText et_search = (EditText) view.findViewById(R.id.search_et);
        // The box starts unfocusable so the keyboard does not pop up with the dialog; the click
        // handler below makes it focusable on tap.
        et_search.setFocusable(false);
        ListView listview_search = (ListView) view.findViewById(R.id.listview_search);
        final ArrayList<SearchMusicItem> searchList = new ArrayList<>();
        final SearchMusicAdapter searchMusicAdapter = new SearchMusicAdapter(this, searchList);
        listview_search.setAdapter(searchMusicAdapter);
        // Losing focus empties the text, which also clears the results through the watcher, and
        // brings the category list back.
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    et_search.setText(null);
                    listView.setVisibility(View.VISIBLE);
                }
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = et_search.getText().toString();
                // Each change with non-empty text sends a new search; an empty box clears the
                // results instead.
                if (keyword != null && !keyword.equals("")) {
                    HttpManager.searchMusic(keyword, new HttpManager.ResultCallBack() {
                        @Override
                        public void onResult_Ok(Object result1) {
                            if (result1 instanceof JSONObject) {
                                Log.e("TimerLog", "到这里啦");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Results replace the previous ones; items parsed
                                            // before a JSON error stay and the adapter is still
                                            // refreshed.
                                            searchList.clear();
                                            Log.e("TimerLog", "也到这里了");
                                            JSONArray jsonArray = ((JSONObject) result1).getJSONArray("song");
                                            int length2 = jsonArray.length();

                                            for (int i = 0; i < length2; i++) {
                                                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                                SearchMusicItem searchMusicItem = new SearchMusicItem();
                                                searchMusicItem.setTitle(jsonObject2.getString("songname"));

                                                searchMusicItem.setSong_id(jsonObject2.getInt("songid"));
                                                searchMusicItem.setAuthor(jsonObject2.getString("artistname"));
                                                searchList.add(searchMusicItem);
                                            }
                                            Log.e("TimerLog", "searchList.size():" + searchList.size());
                                            // The category list is hidden only when there are
                                            // results, so an empty search keeps it visible.
                                            if (searchList.size() > 0) {
                                                listView.setVisibility(View.GONE);
                                            }

                                            searchMusicAdapter.notifyDataSetChanged();

                                        } catch (JSONException e) {
                                            searchMusicAdapter.notifyDataSetChanged();
                                            e.printStackTrace();
                                        }

                                    }
                                });


                            }
                        }

                        @Override
                        public void onResult_faild(String reason) {

                        }
                    });
                } else {
                    searchList.clear();
                    searchMusicAdapter.notifyDataSetChanged();
                }

            }
        });

        // Clear empties the box, cancel drops focus and hides the keyboard, and tapping the box
        // gives it focus and opens the keyboard.
        View.OnClickListener searchKeys = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.search_iv_clear) {
                    et_search.setText(null);
                } else if (v.getId() == R.id.search_tv_cancel) {
                    et_search.setFocusable(false);
                    imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                } else if (v.getId() == R.id.search_et) {
                    et_search.setFocusable(true);
                    et_search.setFocusableInTouchMode(true);
                    et_search.requestFocus();
                    imm.showSoftInput(et_search, 0);
                }
            }
        };
        for (int key : new int[] {R.id.search_et, R.id.search_iv_clear, R.id.search_tv_cancel}) view.findViewById(key).setOnClickListener(searchKeys);
        // Hides the keyboard when the results are touched; returning false lets the list still
        // scroll and take clicks.
        listview_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                return false;
            }
        });
        listview_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The result's song id is used to fetch its details; the play link is read from
                // bitrate.file_link before the song is added.
                final MusicItem musicItem = searchList.get(position);
                Log.e("TimerLog2", "getTitle:" + musicItem.getTitle());
                Log.e("TimerLog2", "getAuthor:" + musicItem.getAuthor());
                Log.e("TimerLog2", "getSourceUrl:" + musicItem.getSourceUrl());
                HttpManager.getMusicInfo(musicItem.getSong_id(), new HttpManager.ResultCallBack() {
                    @Override
                    public void onResult_Ok(Object result) {
                        if (result instanceof JSONObject) {
                            try {
                                JSONObject jsonObject3 = ((JSONObject) result).getJSONObject("bitrate");
                                musicItem.setSourceUrl(jsonObject3.getString("file_link"));
                                MusicTimer.Music music = new MusicTimer.Music();
                                music.setAuthor(musicItem.getAuthor());
                                music.setTitle(musicItem.getTitle());
                                music.setSourceUrl(musicItem.getSourceUrl());
                                music.setSong_id(musicItem.getSong_id());
                                music.setChecked(true);
                                music.setSelect(1);
                                music.setName(musicItem.getTitle() + "-" + musicItem.getAuthor());
                                mNetMusicDatas.add(music);

                                // The count follows the full network list, since every network
                                // entry counts as chosen.
                                musicCount = mNetMusicDatas.size();
                                alertDialog.cancel();
                                // Only the label and reopening the song list are posted to the UI
                                // thread; the category dialog was already cancelled above.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvSong.setText(musicCount+"");
                                        selectSong();
                                    }
                                });

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onResult_faild(String reason) {

                    }
                });

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the EventBus no longer delivers messages to
        // this finished screen.
        EventBus.getDefault().unregister(this);
    }
}
