/*
 * Shows the LCD panel timings of the group stored in Session under "group" as a list. Each row
 * shows a zero-padded HH:MM time and a cycle text, and the switch type picks which cycle format is
 * used. The add menu item opens ConfigLCDPanelTimerActivity with flags 1 and extra flag=1 while
 * fewer than 16 timings exist. Tapping a row puts that timing in Session and opens the same
 * activity with flags 2, and a long press deletes the row after a confirmation. onResume reloads
 * from Session so that changes made in the editor appear on return.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.device.panel.PanelEnum;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.LCDPanelTiming;
import com.lansato.smarthome.xml.Switch;

import java.util.ArrayList;
import java.util.List;

/**
 * panel中lcd面板配置定时列表页
 */
public class ConfigLCDPanelTimerListActivity extends MyBaseActionBarActivity {

    private Switch switch1;
    private Group group;
    private Homeconfigure homeconfigure;
    private ActionBar actionBar;

    /**
     * When the group already has a timings list, this is that same list, so removing rows changes
     * the group's timings directly; otherwise it is a new empty list that is not attached to the
     * group.
     */
    private List<LCDPanelTiming> timerList;
    private ListView listView;
    private LCDPanelTimerListAdapter adapter;

    /**
     * Switch type, read by the adapter on every row to choose between the two cycle formats.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.listview_only_one);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        listView = (ListView) findViewById(R.id.listView);

        // Must run before the adapter is built, because the adapter is given timerList.
        initDatas();
        adapter = new LCDPanelTimerListAdapter(this, timerList);
        listView.setAdapter(adapter);

    }

    /**
     * Expects both "switch" and "group" in Session before the activity starts; a missing switch
     * fails at getType. On first start this runs twice, from onCreate and then from onResume.
     */
    private void initDatas() {
        homeconfigure = MyApp.getHomeconfigure();
        switch1 = (Switch) Session.getSession().get("switch");
        group = (Group) Session.getSession().get("group");
        type = switch1.getType();
        // The new empty list is only kept locally; it is not set back on the group.
        if (group.getLcdpaneltimings() == null){
            timerList = new ArrayList<>();
        }else {
            timerList = group.getLcdpaneltimings();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initDatas();
        // initDatas may have swapped timerList for a different list, so the adapter has to be
        // pointed at it again before redrawing.
        adapter.setList(timerList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 按周期各位拼接星期描述，末尾附加启用状态
     */
    private String setLinDongLCDTimeString(LCDPanelTiming xmlTiming){
        String s = "";
        int week = xmlTiming.getCycle();
        if (week % 2 != 0) {
            s += getString(R.string.monday);
        }
        // The unsigned shift moves the next day bit into bit 0 for the odd/even test.
        week = week >>> 1;
        if (week % 2 != 0) {
            s += getString(R.string.tuesday);
        }
        week = week >>> 1;
        if (week % 2 != 0) {
            s += getString(R.string.wensday);
        }
        week = week >>> 1;
        if (week % 2 != 0) {
            s += getString(R.string.thursday);
        }
        week = week >>> 1;
        if (week % 2 != 0) {
            s += getString(R.string.friday);
        }
        week = week >>> 1;
        if (week % 2 != 0) {
            s += getString(R.string.saturday);
        }
        week = week >>> 1;
        if (week % 2 != 0) {
            s += getString(R.string.sunday);
        }
        week = week >>> 1;
        if (week % 2 != 0) {
            s += getString(R.string.once);
        }

        if (xmlTiming.getCycle() == 0){
            s += getString(R.string.unable);
        }else {
            s += getString(R.string.enable);
        }
        return s;
    }

    /**
     * Only the low byte counts, and its bit 7 is an on/off flag that is cleared before the days
     * are decoded. Example: cycle 131 (0x83) gives b = 3, so monday, tuesday, then effect. Cycle
     * 127 gives everyday uneffect, and cycle 128 gives once effect.
     */
    private String setTimeString(LCDPanelTiming xmlTiming){
        String s = "";
        int b = xmlTiming.getCycle() & 0xff;
        if (b >= 128) {
            b -= 128;
        }
        // No day bits at all means a one-shot timing.
        if (b == 0) {
            s += getString(R.string.once);
        } else if (b == 127) {
            s += getString(R.string.everyday);
        } else {
            if (b % 2 != 0) {
                s += getString(R.string.monday);
            }
            b = b / 2;
            if (b % 2 != 0) {
                s += getString(R.string.tuesday);
            }
            b = b / 2;
            if (b % 2 != 0) {
                s += getString(R.string.wensday);
            }
            b = b / 2;
            if (b % 2 != 0) {
                s += getString(R.string.thursday);
            }
            b = b / 2;
            if (b % 2 != 0) {
                s += getString(R.string.friday);
            }
            b = b / 2;
            if (b % 2 != 0) {
                s += getString(R.string.saturday);
            }
            b = b / 2;
            if (b % 2 != 0) {
                s += getString(R.string.sunday);
            }
        }
        // The flag is read again from the raw cycle because b has already been cleared and
        // shifted.
        if ((xmlTiming.getCycle() & 0xff) >= 128) {
            s += getString(R.string.effect);
        } else {
            s += getString(R.string.uneffect);
        }
        return s;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the one handled as add in onOptionsItemSelected.
        MenuItemCompat.setShowAsAction(menu.add(
                0, 1, 0,
                R.string.add),
                MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                // A group holds at most 16 timings. At exactly 16 a dialog is shown instead, and a
                // size above 16 does neither.
                if (timerList != null && timerList.size() < 16){
                    Intent intent = new Intent();
                    // Add mode is marked with flags 1 and extra flag=1, while row taps use flags 2
                    // with no extra.
                    intent.setFlags(1);
                    intent.setClass(this,ConfigLCDPanelTimerActivity.class);
                    intent.putExtra("flag", 1);
                    startActivity(intent);
                }else if (timerList != null && timerList.size() == 16){
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.timer_list_size_max_str);
                    builder.setPositiveButton(R.string.down_ok, null);
                    builder.create().show();
                }
                break;

            case android.R.id.home:
                finish();
                break;
        }
        // Handled items also go on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inner class, so it uses the activity's getString, type field and adapter field.
     */
    class LCDPanelTimerListAdapter extends BaseAdapter{

        private Context context;
        private List<LCDPanelTiming> list;

        public LCDPanelTimerListAdapter(Context context, List<LCDPanelTiming> list){
            this.list = list;
            this.context = context;
        }

        public void setList(List<LCDPanelTiming> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the timing's own id, not the list position.
            return list.get(position).getId();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            // New rows inflate the layout and cache their two TextViews in the tag; recycled rows
            // reuse the cached views.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.adapter_item_config_panel_timer, null);
                holder.mName = (TextView)view.findViewById(R.id.nameTextView);
                holder.mDetail = (TextView)view.findViewById(R.id.detailTextView);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            LCDPanelTiming panelTimer = list.get(position);
            holder.mName.setText(panelTimer.getName());

            String detail;
            detail = getString(R.string.time)+"£º";
            // Pads to two digits: hour 7 becomes "07" and hour 12 stays "12"; minutes are padded
            // the same way below.
            if (panelTimer.getHour() >= 10) {
                detail += panelTimer.getHour();
            } else {
                detail += "0" + panelTimer.getHour();
            }
            detail += ":";
            if (panelTimer.getMin() >= 10) {
                detail += panelTimer.getMin();
            } else {
                detail += "0" + panelTimer.getMin();
            }
            detail += "/"+getString(R.string.cycle)+"£º";

            // Only PANEL_LINGDONG_LCD uses the eight-bit day/once format; every other type uses
            // the flag-byte format.
            switch (PanelEnum.fromTypeName(type.toUpperCase())){
                case PANEL_LINGDONG_LCD:
                    detail += setLinDongLCDTimeString(panelTimer);
                    break;
                default:
                    detail += setTimeString(panelTimer);
                    break;
            }

            holder.mDetail.setText(detail);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setFlags(2);
                    intent.setClass(ConfigLCDPanelTimerListActivity.this, ConfigLCDPanelTimerActivity.class);
                    // startActivity only queues the launch, so the Session entry put on the next
                    // line is in place before the editor reads it.
                    startActivity(intent);
                    Session.getSession().put("lcdPanelTiming", list.get(position));
                }
            });

            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new AlertDialog.Builder(ConfigLCDPanelTimerListActivity.this)
                            .setMessage(getString(R.string.suredelecttimmer))
                            .setPositiveButton(R.string.ConfigPanelPath_rename_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // position was fixed when the row was bound;
                                    // notifyDataSetChanged rebinds the rows so later rows get
                                    // their new positions.
                                    list.remove(position);
                                    adapter.notifyDataSetChanged();
                                }
                            })
                            .setNegativeButton(R.string.ConfigPanelPath_rename_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .create()
                            .show();
                    return true;
                }
            });

            return view;
        }

        class ViewHolder {
            private TextView mName, mDetail;
        }
    }
}
