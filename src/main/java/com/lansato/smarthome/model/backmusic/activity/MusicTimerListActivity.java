/*
 * Shows the list of music timers and alarms in a swipe list and keeps it in step with the remote
 * device through TCPUtil. On each resume, unless the editor returned key 2, the list is cleared
 * and the timer list is requested. The timerResp reply fills musicTimers and then requests the
 * alarm list. The alarmResp reply appends the alarms, refreshes the adapter and closes the loading
 * dialog. Replies to an add, update or delete restart that chain, while the add row, item taps and
 * the swipe menu's delete item start edits or deletes.
 */
package com.lansato.smarthome.model.backmusic.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.floatwindow.anjiavideo.DBManager;
import com.lansato.smarthome.model.backmusic.adapter.MusicTimingAdapter;
import com.lansato.smarthome.model.backmusic.bean.MessageWhat;
import com.lansato.smarthome.model.backmusic.bean.MusicTimer;
import com.lansato.smarthome.model.backmusic.bean.MusicTimer.Music;
import com.lansato.smarthome.model.backmusic.bean.RemoteAlarm;
import com.lansato.smarthome.model.backmusic.bean.RemoteAlarm.TimerListEntity;
import com.lansato.smarthome.model.backmusic.bean.RemoteAlarm.TimerListEntity.AlarmPrivateInfoEntity;
import com.lansato.smarthome.model.backmusic.bean.RemoteTimer;
import com.lansato.smarthome.model.backmusic.utils.LogUtil;
import com.lansato.smarthome.model.backmusic.utils.TCPUtil;
import com.lansato.smarthome.model.backmusic.view.PullToRefreshSwipeMenuListView;
import com.lansato.smarthome.model.backmusic.view.swipemenulistview.SwipeMenu;
import com.lansato.smarthome.model.backmusic.view.swipemenulistview.SwipeMenuCreator;
import com.lansato.smarthome.model.backmusic.view.swipemenulistview.SwipeMenuItem;
import com.lansato.smarthome.util.DateUtil;
import com.lansato.smarthome.util.DialogUtil;
import com.lansato.smarthome.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicTimerListActivity extends BaseActivity {
    private static final String TAG = "musictimer";
    private PullToRefreshSwipeMenuListView timingLv;
    /**
     * Backing list shared with the adapter and changed in place, so the adapter must be notified
     * after each change; it holds the timers first, then the alarms, in reply order.
     */
    private List<MusicTimer> musicTimers;
    private MusicTimingAdapter adapter;
    private RelativeLayout addTimer;
    private TextView tv_bar_center;
    private DialogUtil dialogUtil;//dialog 工具类
    /**
     * View types compared in createMenu; both build two items, so index 1 is the delete item in
     * either case.
     */
    private static final int AUTH_DEL = 0;
    private static final int AUTH_CANCEL_AND_DEL = 1;

    /**
     * Last "key" extra returned by MusicTimerActivity, 0 until a result arrives; the value 2 makes
     * onResume skip the remote refresh, and since it is never reset it holds until the next
     * result.
     */
    private int key;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.music_act_device_timing);
        // Registered here and unregistered only in onDestroy, so TCP replies reach onEvent even
        // while this activity is stopped behind the editor.
        EventBus.getDefault().register(this);
        dialogUtil = new DialogUtil(this);
        tv_bar_center = (TextView)findViewById(R.id.bar_tvCenter);
        ImageView ivLeft = (ImageView)findViewById(R.id.bar_ivLeft);
        tv_bar_center.setText(getString(R.string.function_timing));
        timingLv = (PullToRefreshSwipeMenuListView)findViewById(R.id.lv_timer);
        addTimer = (RelativeLayout) findViewById(R.id.rel_addTimer);
        musicTimers = new ArrayList<>();
        adapter = new MusicTimingAdapter(this,musicTimers);
        timingLv.setAdapter(adapter);
        /**
         * 添加定时器
         */
        addTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Template for a new timer: today's date and time, year flag 1 (this year), repeat
                // 1 as for timerResp entries, no music and week "0".
                MusicTimer timer = new MusicTimer();
                String[] split =  DateUtil.getMonthDayHourMinute(System.currentTimeMillis());
                /**
                 * 当前时间
                 */
                timer.setTime(split[1]);
                timer.setDate(split[0]);
                timer.setYear(1);
                timer.setAction(1);
                timer.setRepeat(1);
                timer.setMusicCount(0);
                timer.setSource(2);
                timer.setWeek("0");
                Intent intent = new Intent(MusicTimerListActivity.this,MusicTimerActivity.class);
                // flag 1 marks the add path and item taps pass 2 with an existing timer; request
                // code 0 is the one onActivityResult checks.
                intent.putExtra("flag",1);
                intent.putExtra("timer",timer);
                startActivityForResult(intent,0);
            }
        });
        /**
         * item 点击
         */
        timingLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions run one ahead of musicTimers here, so position 1 maps to
                // musicTimers index 0.
                MusicTimer timer = musicTimers.get(position -1);
                // The music count is filled from the timer's playlist so it travels with the timer
                // to the editor.
                timer.setMusicCount(timer.getMusics().size());
                Intent intent = new Intent(MusicTimerListActivity.this,MusicTimerActivity.class);
                intent.putExtra("flag",2);
                intent.putExtra("timer",timer);
                startActivityForResult(intent,0);
            }
        });
        /**
         * 返回监听
         */
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both must be set for swipe rows: the creator builds each row's items and the listener
        // handles their taps.
        timingLv.setMenuCreator(mListViewSwipeMenuCreator);
        timingLv.setOnMenuItemClickListener(mListViewOnMenuItemClickListener);

    }

    /**
     * 事件接收
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message msg) {
        onRevRemoteList(msg);
    }



    private void onRevRemoteList(Message msg) {
        // Only udpTcpReceive messages are handled, with the JSON reply text in obj; any other what
        // value is ignored.
        switch (msg.what) {
            case MessageWhat.udpTcpReceive:
                String response = (String) msg.obj;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // cmd selects the parser; replies with any other cmd fall through without
                    // changing the list.
                    String cmd = jsonObject.getString("cmd");
                    if ("alarmResp".equalsIgnoreCase(cmd)) {
                        String response1 = (String) msg.obj ;
                        JSONObject jsonObject1 = new JSONObject(response1);
                        // A reply carrying ctrl update, add or del only acknowledges a change, so
                        // instead of parsing it the whole chain restarts from the timer list,
                        // which in turn requests the alarms again.
                        if(jsonObject1.has("ctrl") && (jsonObject1.getString("ctrl").equals("update") || jsonObject1.getString("ctrl").equals("add") || jsonObject1.getString("ctrl").equals("del"))){
                            TCPUtil.getInstance(null).timerOperate(null,"timer","list");
                            return;
                        }
                        List<MusicTimer> musicTimerList = new ArrayList<>();
                        // This is the second half of the chain started by timerResp, so alarms are
                        // appended after the timers already in musicTimers rather than replacing
                        // them.
                        RemoteAlarm remoteAlarm = GsonUtils.josnToModule(response,RemoteAlarm.class);
                        List<TimerListEntity> timerList = remoteAlarm.getTimerList();
                        for(int i = 0 ;i  < timerList.size(); i ++){
                            TimerListEntity alarmListEntity = remoteAlarm.getTimerList().get(i);
                            MusicTimer timer = new MusicTimer();
                            timer.setTimerId((new Long(alarmListEntity.getAlarm_id())));
                            timer.setTimestamp(alarmListEntity.getTimestamp());
                            // Alarms keep their week_active value as text, while timers always get
                            // "0".
                            timer.setWeek(""+alarmListEntity.getWeek_active());
                            if(alarmListEntity.getAlarm_private_info() != null){
                                AlarmPrivateInfoEntity privateInfoEntity = alarmListEntity.getAlarm_private_info();
                                AlarmPrivateInfoEntity.PrivateInfoEntity infoEntity = privateInfoEntity.getPrivate_info();
                                int action = infoEntity.getPlayAction();
                                int source = infoEntity.getPlaySource();
                                timer.setAction(action);
                                timer.setSource(source);
                                // Repeat 2 marks an alarm; the delete handler maps it to operation
                                // "alarm".
                                timer.setRepeat(2);
                                /**
                                 * 当前年
                                 */
                                int currentYear = DateUtil.getYear(System.currentTimeMillis());
                                // The timestamp comes in seconds, hence the multiplication by
                                // 1000; for example, 1800 becomes 1800000 ms. The returned array
                                // holds the date at 0, the time at 1 and the year at 2, as used
                                // below.
                                String[] split = DateUtil.getMonthDayHourMinute(Long.parseLong(""+alarmListEntity.getTimestamp())*1000);
                                // Year flag 1 means the entry falls in the current year, and 2
                                // means any other year.
                                if(currentYear == Integer.parseInt(split[2])){
                                    //今年
                                    timer.setYear(1);
                                } else {
                                    timer.setYear(2);
                                }
                                timer.setTime(split[1]);
                                timer.setDate(split[0]);
                                List<AlarmPrivateInfoEntity.PrivateInfoEntity.PlaylistEntity> playList = infoEntity.getPlaylist();
                                ArrayList<Music> musicList = new ArrayList<>();
                                // Each playlist entry becomes a Music whose title and name both
                                // take the entry's name.
                                for(int j = 0 ; j < playList.size(); j ++){
                                    Music music = new MusicTimer.Music();
                                    music.setSourceUrl(playList.get(j).getUrl());
                                    music.setTitle(playList.get(j).getName());
                                    music.setName(playList.get(j).getName());
                                    musicList.add(music);
                                }
                                timer.setMusics(musicList);
                            }
                            musicTimerList.add(timer);
                        }
                        // Only here is the adapter notified and the dialog closed, so the screen
                        // updates once, after both lists are in.
                        musicTimers.addAll(musicTimerList);
                        adapter.notifyDataSetChanged();
                        dialogUtil.dismissLoadingDialog();
                    }else if ("timerResp".equalsIgnoreCase(cmd)){
                        String response1 = (String) msg.obj ;
                        JSONObject jsonObject1 = new JSONObject(response1);
                        if(jsonObject1.has("ctrl") && (jsonObject1.getString("ctrl").equals("update") || jsonObject1.getString("ctrl").equals("add") || jsonObject1.getString("ctrl").equals("del"))){
                            TCPUtil.getInstance(null).timerOperate(null,"timer","list");
                            return;
                        }
                        List<MusicTimer> musicTimerList = new ArrayList<>();
                        RemoteTimer remoteTimer = GsonUtils.josnToModule(response,RemoteTimer.class);
                        List<RemoteTimer.TimerListEntity> timerList = remoteTimer.getTimerList();
                        for(int i = 0 ;i  < timerList.size(); i ++){
                            RemoteTimer.TimerListEntity  timerListEntity  = remoteTimer.getTimerList().get(i);
                            MusicTimer timer = new MusicTimer();
                            timer.setTimerId((new Long(timerListEntity.getTimer_id())));
                            timer.setTimestamp(timerListEntity.getTimestamp());

                            if(timerListEntity.getTimer_private_info() != null){
                                RemoteTimer.TimerListEntity.TimerPrivateInfoEntity privateInfoEntity = timerListEntity.getTimer_private_info();
                                RemoteTimer.TimerListEntity.TimerPrivateInfoEntity.PrivateInfoEntity infoEntity = privateInfoEntity.getPrivate_info();
                                int action = infoEntity.getPlayAction();
                                int source = infoEntity.getPlaySource();
                                timer.setAction(action);
                                timer.setSource(source);
                                // Repeat 1 with week "0" marks a one-off timer; the delete handler
                                // maps repeat 1 to operation "timer".
                                timer.setRepeat(1);
                                timer.setWeek("0");
                                /**
                                 * 当前年
                                 */
                                int currentYear = DateUtil.getYear(System.currentTimeMillis());
                                String[] split = DateUtil.getMonthDayHourMinute(Long.parseLong(""+timerListEntity.getTimestamp())*1000);
                                if(currentYear == Integer.parseInt(split[2])){
                                    //今年
                                    timer.setYear(1);
                                } else {
                                    timer.setYear(2);
                                }
                                timer.setTime(split[1]);
                                timer.setDate(split[0]);
                                List<RemoteTimer.TimerListEntity.TimerPrivateInfoEntity.PrivateInfoEntity.PlaylistEntity> playList = infoEntity.getPlaylist();
                                ArrayList<Music> musicList = new ArrayList<>();
                                for(int j = 0 ; j < playList.size(); j ++){
                                    Music music = new MusicTimer.Music();
                                    music.setSourceUrl(playList.get(j).getUrl());
                                    music.setTitle(playList.get(j).getName());
                                    music.setName(playList.get(j).getName());
                                    musicList.add(music);
                                }
                                timer.setMusics(musicList);
                            }
                            musicTimerList.add(timer);
                        }
                        // Timers start each refresh, so they replace the list; the adapter is not
                        // notified yet, as that waits for the alarm reply.
                        if(musicTimers != null){
                            musicTimers .clear();
                        }
                        musicTimers.addAll(musicTimerList);
                        // Second request of the chain; its alarmResp reply is handled in the
                        // branch above.
                        TCPUtil.getInstance(null).timerOperate(null,"alarm","list");
                    }

                }catch (JSONException e) {
                    // A reply that is not JSON or has no cmd is only printed, leaving musicTimers
                    // and the loading dialog as they were.
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for request 0 without data leaves key unchanged; this runs before onResume, so
        // the next onResume sees the new value.
        if(requestCode == 0 && data != null){
            key = data.getIntExtra("key",0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is also true on first start, since key begins at 0.
        if(key != 2){
            getRemoteList();
        }

    }

    private void getRemoteList() {
        // Clearing and notifying first empties the screen while the timer list request is out.
        dialogUtil.showLoadingDialog();
        if(musicTimers != null){
            musicTimers.clear();
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }

        }
        TCPUtil.getInstance(null).timerOperate(null,"timer","list");
    }



    private void initData() {
        if(musicTimers != null){
            musicTimers .clear();
        }
       List<MusicTimer> musicTimers1 = DBManager.getInstance(MyApp.myApp).queryMusicTimerInfoList();
       if(musicTimers1.size() > 0){
           musicTimers.addAll(musicTimers1);
       }
       adapter.notifyDataSetChanged();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep delivering to,
        // and referencing, the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 创建菜单
     */
    SwipeMenuCreator mListViewSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            MusicTimerListActivity.this.createMenu(menu);
        }
    };

    /**
     * 菜单创建类
     * @param menu
     */
    private void createMenu(SwipeMenu menu) {
        // Both view types build a 90 dp cancel item and a 90 dp red delete item, differing only in
        // the cancel background (white or orange); any other view type gets no items.
        switch (menu.getViewType()) {
            case AUTH_DEL:
                SwipeMenuItem cancel = new SwipeMenuItem(this);
                cancel.setBackground(new ColorDrawable(Color.rgb(255,255,255)));
                cancel.setWidth(dp2px(90));
                cancel.setIcon(R.mipmap.ic_cancel);
                menu.addMenuItem(cancel);

                SwipeMenuItem delDev = new SwipeMenuItem(this);
                delDev.setBackground(new ColorDrawable(Color.rgb(0xF9,0x3F, 0x25)));
                delDev.setWidth(dp2px(90));
                delDev.setIcon(R.mipmap.ic_delete);
                menu.addMenuItem(delDev);
                break;
            case AUTH_CANCEL_AND_DEL:
                SwipeMenuItem cancel2 = new SwipeMenuItem(this);
                cancel2.setBackground(new ColorDrawable(Color.rgb(226, 127, 0)));
                cancel2.setWidth(dp2px(90));
                cancel2.setIcon(R.mipmap.ic_cancel);
                menu.addMenuItem(cancel2);

                SwipeMenuItem delDevice2 = new SwipeMenuItem(this);
                delDevice2.setBackground(new ColorDrawable(Color.rgb(0xF9,0x3F, 0x25)));
                delDevice2.setWidth(dp2px(90));
                delDevice2.setIcon(R.mipmap.ic_delete);
                menu.addMenuItem(delDevice2);
                break;
        }
    }

    /**
     * dp和像素转换（以为手机分辨率可能不同）
     * @param dp
     * @return
     */
    private int dp2px(int dp) {
        // Scales by screen density: at density 2.0, 90 dp gives 180 px, and the int cast drops any
        // fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * 菜单点击监听
     */
    PullToRefreshSwipeMenuListView.OnMenuItemClickListener mListViewOnMenuItemClickListener = new PullToRefreshSwipeMenuListView.OnMenuItemClickListener() {

        @Override
        public void onMenuItemClick(int position, SwipeMenu menu, int index) {
            LogUtil.e("musictimer","onMenuItemClickposition:"+position);
            // Only the second item, delete, acts here; a tap on index 0, the cancel item, sends
            // nothing.
            if (index != 1) return;
            // Unlike item clicks, this position is used directly as the musicTimers index.
            MusicTimer timer = musicTimers.get(position);
            String operation = "";
            // Repeat 1 comes from timerResp entries and 2 from alarmResp entries, so this chooses
            // which remote list the delete goes to.
            if(timer.getRepeat() == 1){
                operation = "timer";
            }else{
                operation = "alarm";
            }
            dialogUtil.showLoadingDialog();
            // A later reply with ctrl "del" restarts the list fetch in onRevRemoteList, which
            // refreshes the screen.
            TCPUtil.getInstance(null).timerOperate(timer,operation,"del");
        }
    };
}
