/*
 * Lets the user choose which existing panel groups should share one group ID with the switch group
 * or sensor parameter being edited. onCreate takes the edit target from the Session: either a
 * switch with its group, or a sensor with its parameter. UpdateUI builds panel rows with group
 * rows off the UI thread and flattens them into items, and the adapter draws that flat list.
 * Clicks toggle child check states and mark the screen modified. On save, or on confirming the
 * leave dialog, same() writes the first checked ID into the target, turns further checks into
 * sensor remotes and releases driver channels left unused; with nothing checked, cancel() assigns
 * a new ID.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.device.panel.CurtainPanelType;
import com.lansato.smarthome.fragment.ConfigFragmentTabs;
import com.lansato.smarthome.ui.adapter.item.ConfigSameGroupIDAdapterChildItem;
import com.lansato.smarthome.ui.adapter.item.ConfigSameGroupIDAdapterItem;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Channel;
import com.lansato.smarthome.xml.Device;
import com.lansato.smarthome.xml.Driver;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Panel;
import com.lansato.smarthome.xml.Remote;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.SensorList;
import com.lansato.smarthome.xml.Sensorparam;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.XmlUtil;

import java.util.ArrayList;

import org.apache.commons.lang.ObjectUtils;

/**
 * 类名：ConfigSameGroupIDActivity<br/>
 * 功能描述：配置相同的组ID
 */
public class ConfigSameGroupIDActivity extends MyBaseActionBarActivity
        implements android.widget.AdapterView.OnItemClickListener {
    /**
     * 家居配置
     */
    private Homeconfigure homeconfigure;
    /**
     * 组
     */
    private Group group;
    /**
     * 开关
     */
    private Switch switch1;
    /**
     * 传感器
     */
    private Sensor sensor;
    /**
     * 传感器辅助参数
     */
    private Sensorparam sensorparam;
    /**
     * 动作栏
     */
    private ActionBar actionBar;
    /**
     * 列表
     */
    private ListView list;
    /**
     * 进度圈
     */
    private ProgressBar progressBar;
    /**
     * 提示信息
     */
    private TextView emptyHint;
    /**
     * 数据集合
     */
    private ArrayList<ConfigSameGroupIDAdapterItem> datas;
    /**
     * 列表项数据
     */
    private ArrayList<Object> items;
    /**
     * 适配器
     */
    private ConfigSameGroupIDBaseAdapter adapter;
    /**
     * 设置数据是否被修改
     */
    private boolean isModified = false;

    /**
     * Reads the edit target and starts the asynchronous list load; the list stays empty until
     * UpdateUI finishes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_same_groupid);
        Log.i("MyTag", "=====进入 Activity ->" + this.getClass().getName());
        actionBar = super.getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);

        // Two pairs decide the mode for every later method: switch1 with group edits a panel
        // group, sensor with sensorparam edits a sensor parameter. Every branch in this class
        // tests the switch pair first.
        this.switch1 = (Switch) Session.getSession().get("switch");
        this.group = (Group) Session.getSession().get("group");
        this.sensor = (Sensor) Session.getSession().get("sensor");
        this.sensorparam = (Sensorparam) Session.getSession().get("sensorparam");
        // same() and cancel() change objects reached from this configuration and from the Session
        // values in place.
        this.homeconfigure = MyApp.getHomeconfigure();
        this.datas = new ArrayList<ConfigSameGroupIDAdapterItem>();
        this.items = new ArrayList<Object>();

        list = (ListView) this.findViewById(R.id.listView);
        progressBar = (ProgressBar) this.findViewById(R.id.progressbar);
        emptyHint = (TextView) this.findViewById(R.id.emptyHit);


        items = new ArrayList<Object>();
        adapter = new ConfigSameGroupIDBaseAdapter();
        // The adapter reads items directly, so the list shows the empty hint until UpdateUI fills
        // items, and also when no panel matches.
        list.setAdapter(adapter);
        list.setEmptyView(this.emptyHint);
        list.setOnItemClickListener(this);
        //异步更新界面
        new UpdateUI().execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the keys read in onCreate so that a later screen does not pick up this edit
        // target.
        if (isFinishing()) {
            Session.getSession().remove("switch");
            Session.getSession().remove("group");
            Session.getSession().remove("sensor");
            Session.getSession().remove("sensorparam");
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds a single save action whose ID, Menu.FIRST, is the one onOptionsItemSelected
        // matches.
        MenuItem menuItem = menu.add(0, android.view.Menu.FIRST, 0,
                R.string.ConfigSameGroupID_save);
        MenuItemCompat.setShowAsAction(menuItem,
                MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);// 显示在actionBar上

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Save sets RESULT_OK, applies the selection with same() and calls super.finish() to skip
        // the confirm dialog that the overridden finish() would show. Home goes through finish(),
        // so unsaved changes still prompt.
        switch (item.getItemId()) {
            case android.view.Menu.FIRST:
                // The list is still loading, so there is no selection to apply yet.
                if (this.progressBar.getVisibility() != View.GONE) {
                    break;
                }
                Intent intent = new Intent();
                ConfigSameGroupIDActivity.this.setResult(RESULT_OK, intent);
                this.same();
                super.finish();
                break;
            case android.R.id.home:
                //点击ActionBar上返回按钮的操作
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        // Every call to finish() goes through the confirm dialog; code that must really close
        // calls super.finish() instead.
        this.goBackHitDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes items directly, matching the adapter's getItem, so only child rows
        // react and parent rows are ignored.
        Object item = this.items.get(position);
        if (item instanceof  ConfigSameGroupIDAdapterChildItem) {
            ConfigSameGroupIDAdapterChildItem child = (ConfigSameGroupIDAdapterChildItem) item;
            //只能单选的情况下，取消所有选中状态
            if (this.sensor != null && !this.sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x01}))) {
                for (Object data : this.items) {
                    if (data instanceof  ConfigSameGroupIDAdapterChildItem) {
                        ConfigSameGroupIDAdapterChildItem temp = (ConfigSameGroupIDAdapterChildItem) data;
                        if (temp == child) {
                            continue;
                        }
                        temp.setChecked(false);
                    }
                }
            }
            //记录数据曾经被修改
            if (child.isCheckable()) {
                this.isModified = true;
                //取反
                child.setChecked(!child.isChecked());
            }
            //从新绘制列表
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 第一个选中项的组ID应用到当前组或传感器参数，其余选中项作为遥控添加
     */
    private void same() {
        // Walks items in display order, so the first checked child is the topmost one. Example
        // with checks on rows A, B and C: A's ID and pictures go to the edited object, and B and C
        // become remotes with ids 1 and 2. isSame records whether anything was checked at all.
        boolean isSame = false;
        int count = 0;//相同数量
        int id = 1;
        // Remotes are attached only in sensor mode; in switch mode the extra checked children are
        // collected here but never stored.
        ArrayList<Remote> remotes = new ArrayList<Remote>();
        for (Object item : this.items) {
            if (item instanceof  ConfigSameGroupIDAdapterChildItem) {
                ConfigSameGroupIDAdapterChildItem item2 = (ConfigSameGroupIDAdapterChildItem) item;
                if (item2.isChecked()) {
                    isSame = true;
                    count++;
                    // Only the first checked child triggers the channel reset and the copy into
                    // the edit target, so this block runs at most once per call.
                    if (count == 1) {
                        //重置原来灯具
                        Panel panel = this.homeconfigure.getPanel();
                        // Panel and sensor list may each be null, and each count below is skipped
                        // when its source is absent.
                        SensorList sensorList = this.homeconfigure.getSensorList();
                        Driver driver = this.homeconfigure.getDriver();
                        // Before the edited object takes its new ID, any driver channel bound to
                        // its old ID is reset to "0000" unless the old ID is still used elsewhere.
                        // functionCount counts every switch group and sensor parameter holding
                        // that ID, the edited one included. Example: an old ID used by the edited
                        // group and one sensor parameter gives 2, so the channel keeps it; used by
                        // the edited group alone gives 1, so the channel is reset.
                        if (driver != null) {
                            ArrayList<Device> devices = driver.getDevices();
                            for (Device device : devices) {
                                for (Channel channel : device.getChannels()) {
                                    // Counted afresh for each channel, so every channel bound to
                                    // the old ID gets the same verdict.
                                    int functionCount = 0;
                                    if (this.switch1 != null && this.group != null) {
                                        if (channel.getGroupid().equalsIgnoreCase(this.group.getGroupid())) {
                                            if (panel != null) {
                                                ArrayList<Switch> switchs = panel.getSwitchs();
                                                for (Switch switch1 : switchs) {
                                                    ArrayList<Group> groups = switch1.getGroups();
                                                    for (Group group : groups) {
                                                        if (group.getGroupid().equalsIgnoreCase(this.group.getGroupid())) {
                                                            functionCount++;
                                                        }
                                                    }
                                                }
                                            }

                                            // Sensor parameters count as users of the ID as well
                                            // as switch groups, so a driver shared with a sensor
                                            // trigger is kept.
                                            if (sensorList != null) {
                                                ArrayList<Sensor> sensors = sensorList.getSensors();
                                                for (Sensor sensor : sensors) {
                                                    ArrayList<Sensorparam> sensorparams = sensor.getSensorparams();
                                                    for (Sensorparam sensorparam : sensorparams) {
                                                        if (sensorparam.getGroupid().equalsIgnoreCase(this.group.getGroupid())) {
                                                            functionCount++;
                                                        }
                                                    }
                                                }
                                            }

                                            // Fewer than two users means the edited object was the
                                            // only one holding this ID, so the channel is
                                            // released.
                                            if (!(functionCount >= 2)) {
                                                channel.setGroupid("0000");
                                            }
                                        }

                                    } else if (this.sensor != null && this.sensorparam != null) {
                                        // Same count as the switch branch, keyed on the sensor
                                        // parameter's old ID.
                                        if (channel.getGroupid().equalsIgnoreCase(this.sensorparam.getGroupid())) {
                                            if (panel != null) {
                                                 ArrayList<Switch> switchs = panel.getSwitchs();
                                                 for (Switch switch1 : switchs) {
                                                    ArrayList<Group> groups = switch1.getGroups();
                                                     for (Group group : groups) {
                                                         if (group.getGroupid().equalsIgnoreCase(this.sensorparam.getGroupid())) {
                                                            functionCount++;
                                                         }
                                                     }
                                                 }
                                           }

                                           if (sensorList != null) {
                                             ArrayList<Sensor> sensors = sensorList.getSensors();
                                             for (Sensor sensor : sensors) {
                                                 ArrayList<Sensorparam> sensorparams = sensor.getSensorparams();
                                                 for (Sensorparam sensorparam : sensorparams) {
                                                         if (sensorparam.getGroupid().equalsIgnoreCase(this.sensorparam.getGroupid())) {
                                                            functionCount++;
                                                    }
                                                 }
                                             }
                                          }

                                            if (!(functionCount >= 2)) {
                                                  channel.setGroupid("0000");
                                            }
                                        }
                                    }
                                }
                            }
                        }


                        //驱动唯一，还原其他地方配置
                        if (this.switch1 != null && this.group != null) {
                            // In switch mode the group takes the chosen child's ID and both
                            // pictures.
                            this.group.setPic(item2.getPic());
                            this.group.setPic2(item2.getPic2());
                            this.group.setGroupid(item2.getGroupID());
                        } else if (this.sensor != null && this.sensorparam != null) {
                            //还原傻瓜面板和键盘所以触发子配置
                            if (NumberByteUtil.bytes2string(new byte[]{0x2A}).equalsIgnoreCase(this.sensor.getType())
                                    || NumberByteUtil.bytes2string(new byte[]{0x2B}).equalsIgnoreCase(this.sensor.getType())) {
                                // For sensors of the two types built from bytes 0x2A and 0x2B,
                                // every parameter of the sensor gets the new ID, not only the
                                // edited one. Other sensor types change only sensorparam.
                                ArrayList<Sensorparam> sensorparams = this.sensor.getSensorparams();
                                for (Sensorparam sensorparam : sensorparams) {
                                    sensorparam.setGroupid(item2.getGroupID());
                                }
                            } else {
                                this.sensorparam.setGroupid(item2.getGroupID());
                            }
                            // Pictures and control fields come from the chosen panel group's child
                            // row; in sensor mode UpdateUI gave each such row controlarguments
                            // "0000".
                            this.sensorparam.setPic(item2.getPic());
                            this.sensorparam.setPic2(item2.getPic2());

                            this.sensorparam.setCtrlmethod(item2.getCtrlmethod());
                            this.sensorparam.setType(item2.getType());
                            this.sensorparam.setSubtype(item2.getSubtype());
                            this.sensorparam.setControlarguments(item2.getControlarguments());

                            // The old remotes are dropped while the first row is handled, so
                            // addRemotes after the loop replaces them rather than extending them.
                            // A row that was a remote but is now unchecked disappears this way.
                            this.sensorparam.getRemotes().clear();

                        }
                    } else {
                        //设置遥控
                        Remote remote = new Remote();
                        // Remote ids count from 1 in the order the extra checked rows appear.
                        remote.setId(id++);
                        remote.setGroupid(item2.getGroupID());
                        remotes.add(remote);
                    }

                }
            }
        }
        // Runs after the loop, so the new remotes follow the clear done for the first checked row.
        if (remotes.size() != 0 && this.sensor != null) {
            this.sensorparam.addRemotes(remotes);
        }
        // With nothing checked, the edited object is split off onto a new ID instead of sharing
        // one.
        if (!isSame) { //没有相同的情况
            this.cancel();
        }
    }

    /**
     * 没有选中项时，分配一个新的组ID
     */
    private void cancel() {
        // maxGroupID gives the highest ID in the configuration, and the pre-increment makes the
        // new one larger. Example: a highest ID of 17 gives 18, which int2Hex4String then formats.
        int id = XmlUtil.maxGroupID(this.homeconfigure);
        // Only one target changes, chosen by the same mode order as everywhere else.
        if (this.switch1 != null && this.group != null) {
            this.group.setGroupid(NumberByteUtil.int2Hex4String(++id));
        } else if (this.sensor != null && this.sensorparam != null) {
             this.sensorparam.setGroupid(NumberByteUtil.int2Hex4String(++id));
        }
    }

    /**
     * 返回时，如数据被修改则提示保存
     */
    private void goBackHitDialog() {
        //数据没有变化，直接退出
        if (!isModified) {
            // No checkable row was toggled, so the screen closes without setting a result.
            super.finish();
        } else {
            //直接返回，提示保存
            new AlertDialog.Builder(this)
                    .setTitle(R.string.ConfigSameGroupID_warn_title)
                    .setMessage(R.string.ConfigSameGroupID_warn_msg)
                    .setPositiveButton(R.string.ConfigSameGroupID_warn_ok,
                            new DialogInterface.OnClickListener() {
                                // Confirm does the same as the save action and also flags the
                                // configuration tabs as modified.
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    ConfigFragmentTabs.setModified(true);//更新配置是否被修改过
                                    Intent intent = new Intent();
                                    ConfigSameGroupIDActivity.this.setResult(RESULT_OK, intent);
                                    ConfigSameGroupIDActivity.this.same();
                                    ConfigSameGroupIDActivity.super.finish();
                                }
                            })
                    .setNegativeButton(R.string.ConfigSameGroupID_warn_cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Discard closes without setting a result and leaves the edit
                                    // target as it was.
                                    ConfigSameGroupIDActivity.super.finish();
                                }
                            }).create().show();

        }
    }

    /**
     * 异步更新（不阻塞界面）
     *
     */
    class UpdateUI extends
            AsyncTask<ObjectUtils.Null, ObjectUtils.Null, ArrayList<ConfigSameGroupIDAdapterItem>> {
        /**
         * Builds one parent row per candidate panel and one child row per group from homeconfigure
         * on a worker thread. onPostExecute then replaces datas and items on the UI thread.
         */
        @Override
        protected ArrayList<ConfigSameGroupIDAdapterItem> doInBackground(ObjectUtils.Null... params) {
            // A local list, so the activity's own datas is only touched in onPostExecute.
            ArrayList<ConfigSameGroupIDAdapterItem> datas = new ArrayList<ConfigSameGroupIDAdapterItem>();
            if (ConfigSameGroupIDActivity.this.switch1 != null && ConfigSameGroupIDActivity.this.group != null) {
                //获取同类型的面板
                ArrayList<Switch> otherControls = XmlUtil.panelFilter(ConfigSameGroupIDActivity.this.homeconfigure, ConfigSameGroupIDActivity.this.switch1.getType());
                // Switch mode: the candidates are the panels whose type matches switch1's, as
                // filtered by panelFilter.
                for (Switch other : otherControls ) {
                    ConfigSameGroupIDAdapterItem item = new ConfigSameGroupIDAdapterItem();
                    item.setAddr(other.getAddr());
                    item.setCustom(other.getCustom());
                    item.setId(other.getId());
                    item.setName(other.getName());
                    item.setType(other.getType());
                    item.setVer(other.getVer());

                    // Child rows are collected per panel and attached to the parent only after all
                    // its groups are read.
                    ArrayList<ConfigSameGroupIDAdapterChildItem> childItems = new ArrayList<ConfigSameGroupIDAdapterChildItem>();

                    ArrayList<Group> groups = other.getGroups();
                    Log.i("MyTag", "switch1:" + other.getType());

                    // For panel types F12D, F132 and F133 the loop stops at the first group of
                    // type 7, so that group and every later group of the panel are left out.
                    for (Group group : groups) {
                        Log.i("MyTag", "group:" + group.getType());
                        //F12D、F132、F133遇到类型为7的组时不再添加
                        if ((other.getType().equalsIgnoreCase("F12D")
                                || other.getType().equalsIgnoreCase("F132")
                                || other.getType().equalsIgnoreCase("F133"))) {
                            if (group.getType() == 7) {
                                break;
                            }
                        }

                        ConfigSameGroupIDAdapterChildItem child = new ConfigSameGroupIDAdapterChildItem();
                        // The child is added before it is filled; the list holds the same object,
                        // so the setters below still apply.
                        childItems.add(child);

                        child.setCtrlmethod(group.getCtrlmethod());
                        child.setGroupID(group.getGroupid());
                        child.setId(group.getId());
                        child.setLastparam(group.getLastparam());
                        child.setLasttype(group.getLasttype());
                        child.setName(group.getName());
                        child.setRoomID(group.getRoomid());
                        child.setShow(group.getShow());
                        child.setSort(group.getSort());
                        child.setSubtype(group.getSubtype());
                        child.setType(group.getType());
                        child.setPic(group.getPic());
                        child.setPic2(group.getPic2());

                        // Room name, driver name and whether any driver is bound are looked up
                        // from the configuration for display.
                        child.setRoomName(
                                XmlUtil.roomID2RoomName(ConfigSameGroupIDActivity.this.homeconfigure,
                                        child.getRoomID()));
                        child.setDriveName(
                                XmlUtil.groupID2DriverName(ConfigSameGroupIDActivity.this.homeconfigure,
                                        child.getGroupID()));
                        child.setRelateDrive(
                                XmlUtil.groupID2Drivers(ConfigSameGroupIDActivity.this.homeconfigure,
                                        group.getGroupid()).size() != 0);
                        child.setIdstate(group.getIdstate());
                        // The group equal to the edited one by equals is listed but cannot be
                        // toggled, and the adapter hides its checkbox.
                        child.setCheckable(!(group.equals(ConfigSameGroupIDActivity.this.group)));

                        if (child.isCheckable()) {
                            // Other groups start checked when they already share the edited
                            // group's ID, so the screen opens showing the current sharing.
                            child.setChecked(group.getGroupid().equalsIgnoreCase(ConfigSameGroupIDActivity.this.group.getGroupid()));
                        } else {
                            //当前组自身，不能选择
                            child.setCheckable(false);
                        }
                    }
                    item.addChildItems(childItems);
                    // Panels with no child rows are not listed, which happens when the first group
                    // is type 7 on the filtered panel types.
                    if (item.getChildItems().size() != 0) {
                        datas.add(item);
                    }
                }

                //获取传感器的控制类型
                ArrayList<Sensor> sensorList = new ArrayList<Sensor>();
                for (Sensor sensor : sensorList ) {
                    ConfigSameGroupIDAdapterItem item = new ConfigSameGroupIDAdapterItem();
                    item.setAddr("FFFF");
                    item.setCustom(0);
                    item.setId(sensor.getId());
                    item.setName(sensor.getName());
                    item.setType(sensor.getType());
                    item.setVer("");

                    ArrayList<ConfigSameGroupIDAdapterChildItem> childItems = new ArrayList<ConfigSameGroupIDAdapterChildItem>();
                    ArrayList<Sensorparam> sensorparams = sensor.getSensorparams();
                    for (Sensorparam sensorparam : sensorparams) {

                        boolean isExists = false;
                        for (ConfigSameGroupIDAdapterChildItem temp: childItems) {
                            if (temp.getId() == sensorparam.getId()) {
                                isExists = true;
                            }
                        }

                        if (!isExists) {
                            ConfigSameGroupIDAdapterChildItem child = new ConfigSameGroupIDAdapterChildItem();
                            childItems.add(child);

                            child.setCtrlmethod(sensorparam.getCtrlmethod());
                            child.setGroupID(sensorparam.getGroupid());
                            child.setId(sensorparam.getId());
                            child.setLastparam(sensorparam.getLastparam());
                            child.setLasttype(sensorparam.getLasttype());
                            child.setName(sensorparam.getName());
                            child.setRoomID(sensorparam.getRoomid());
                            child.setShow(sensorparam.getShow());
                            child.setSort(sensorparam.getSort());
                            child.setSubtype(sensorparam.getSubtype());
                            child.setType(sensorparam.getType());
                            child.setPic(sensorparam.getPic());
                            child.setPic2(sensorparam.getPic2());

                            child.setRoomName(
                                    XmlUtil.roomID2RoomName(ConfigSameGroupIDActivity.this.homeconfigure,
                                            child.getRoomID()));
                            child.setDriveName(
                                    XmlUtil.groupID2DriverName(ConfigSameGroupIDActivity.this.homeconfigure,
                                            child.getGroupID()));
                            child.setRelateDrive(
                                    XmlUtil.groupID2Drivers(ConfigSameGroupIDActivity.this.homeconfigure,
                                            sensorparam.getGroupid()).size() != 0);
                            child.setIdstate(0);

                            //被触发的传感器自带属性
                            child.setControltype(sensorparam.getControltype());
                            child.setControlarguments(sensorparam.getControlarguments());
                            child.setConfigtype(sensorparam.getConfigtype());

                            //checkbox
                            child.setChecked(sensorparam.getGroupid().equalsIgnoreCase(ConfigSameGroupIDActivity.this.group.getGroupid()));
                            //将选项设置成可以选择
                            child.setCheckable(true);

                        }
                    }
                    item.addChildItems(childItems);
                    if (item.getChildItems().size() != 0) {
                        datas.add(item);
                    }
                }


            } else if (ConfigSameGroupIDActivity.this.sensor != null && ConfigSameGroupIDActivity.this.sensorparam != null) {
                //获取的控制类型
                ArrayList<Switch> otherControls = null;
                // Sensor mode: sensors of the two types built from bytes 0x2A and 0x2B may only
                // pair with panels of the CurtainPanel1 type. Other sensors use
                // PanelWithSensorFilter on the sensor type.
                if (ConfigSameGroupIDActivity.this.sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x2A}))
                        || ConfigSameGroupIDActivity.this.sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x2B}))) {
                    //傻瓜和键盘只能触发窗帘
                    otherControls = XmlUtil.panelFilter(ConfigSameGroupIDActivity.this.homeconfigure, NumberByteUtil.bytes2string(CurtainPanelType.CurtainPanel1));
                } else {
                    otherControls = XmlUtil.PanelWithSensorFilter(ConfigSameGroupIDActivity.this.homeconfigure, ConfigSameGroupIDActivity.this.sensor.getType());
                }

                //已经在选中的列表中，存于checkbox状态
                ArrayList<String> selectedGroupId = new ArrayList<String>();
                // The pre-checked IDs are the parameter's own ID plus every remote's ID. This
                // mirrors what same() stores: the first check becomes the ID and the rest become
                // remotes.
                if (ConfigSameGroupIDActivity.this.sensorparam.getRemotes().size() != 0) {
                    ArrayList<Remote> remotes = ConfigSameGroupIDActivity.this.sensorparam.getRemotes();
                    for (Remote remote : remotes) {
                        selectedGroupId.add(remote.getGroupid());
                    }
                }
                selectedGroupId.add(ConfigSameGroupIDActivity.this.sensorparam.getGroupid());
                // Every parent's children are checked against the same selectedGroupId list, so
                // one ID shared by groups on several panels checks all of them.
                for (Switch other : otherControls ) {
                    ConfigSameGroupIDAdapterItem item = new ConfigSameGroupIDAdapterItem();
                    item.setAddr(other.getAddr());
                    item.setCustom(other.getCustom());
                    item.setId(other.getId());
                    item.setName(other.getName());
                    item.setType(other.getType());
                    item.setVer(other.getVer());
                    //关联的父数据所对应的孩子数据
                    ArrayList<ConfigSameGroupIDAdapterChildItem> childItems = new ArrayList<ConfigSameGroupIDAdapterChildItem>();
                    ArrayList<Group> groups = other.getGroups();
                    // Unlike switch mode, every group is listed, with no type-7 cutoff, and all of
                    // them are checkable.
                    for (Group group : groups) {
                        ConfigSameGroupIDAdapterChildItem child = new ConfigSameGroupIDAdapterChildItem();
                        childItems.add(child);

                        child.setCtrlmethod(group.getCtrlmethod());
                        child.setGroupID(group.getGroupid());
                        child.setId(group.getId());
                        child.setLastparam(group.getLastparam());
                        child.setLasttype(group.getLasttype());
                        child.setName(group.getName());
                        child.setRoomID(group.getRoomid());
                        child.setShow(group.getShow());
                        child.setSort(group.getSort());
                        child.setSubtype(group.getSubtype());
                        child.setType(group.getType());
                        child.setPic(group.getPic());
                        child.setPic2(group.getPic2());

                        child.setRoomName(
                                XmlUtil.roomID2RoomName(ConfigSameGroupIDActivity.this.homeconfigure,
                                        child.getRoomID()));
                        child.setDriveName(
                                XmlUtil.groupID2DriverName(ConfigSameGroupIDActivity.this.homeconfigure,
                                        child.getGroupID()));
                        child.setRelateDrive(
                                XmlUtil.groupID2Drivers(ConfigSameGroupIDActivity.this.homeconfigure,
                                        group.getGroupid()).size() != 0);
                        child.setIdstate(group.getIdstate());

                        //被触发的传感器自带属性
                        child.setControltype(NumberByteUtil.bytes2string(new byte[]{0x12}));
                        child.setControlarguments("0000");
                        child.setConfigtype(0);

                        //checkbox
                        child.setChecked(selectedGroupId.contains(group.getGroupid()));
                        //将选项设置成可以选择
                        child.setCheckable(true);
                    }

                    item.addChildItems(childItems);
                    if (item.getChildItems().size() != 0) {
                        datas.add(item);
                    }
                }
            }

            // An empty list results when neither mode's pair is set, leaving only the empty hint.
            return datas;
        }

        @Override
        protected void onPostExecute(ArrayList<ConfigSameGroupIDAdapterItem> result) {
            super.onPostExecute(result);
            // datas and items are replaced here, on the UI thread, so the adapter never sees a
            // half-built list.
            ConfigSameGroupIDActivity.this.datas.clear();
            ConfigSameGroupIDActivity.this.datas.addAll(result);

            ConfigSameGroupIDActivity.this.items.clear();
            // Flattens into display order, with each parent directly followed by its children.
            // getView, onItemClick and same() all index this list, and the parent numbering in
            // getView depends on this order.
            for (ConfigSameGroupIDAdapterItem data : ConfigSameGroupIDActivity.this.datas) {
                ConfigSameGroupIDActivity.this.items.add(data);

                for (ConfigSameGroupIDAdapterChildItem childdata : data.getChildItems()) {
                    ConfigSameGroupIDActivity.this.items.add(childdata);
                }

            }

            ConfigSameGroupIDActivity.this.adapter.notifyDataSetChanged();
            // This is the only place the progress bar changes, so it is hidden once, after the
            // first load.
            ConfigSameGroupIDActivity.this.progressBar.setVisibility(View.GONE);
        }
    }



    /**
     * ListView 适配器
     */
    class ConfigSameGroupIDBaseAdapter extends BaseAdapter {
        /**
         * Created once in the constructor from the activity context and reused for every
         * inflation.
         */
        private LayoutInflater inflater;

        public ConfigSameGroupIDBaseAdapter() {
            this.inflater = LayoutInflater.from(ConfigSameGroupIDActivity.this);
        }

        @Override
        public int getCount() {
            // Count and rows come straight from the activity's items, so any change to that list
            // must be followed by notifyDataSetChanged.
            return ConfigSameGroupIDActivity.this.items.size();
        }

        @Override
        public Object getItem(int i) {
            return ConfigSameGroupIDActivity.this.items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Position serves as the ID; rows are not tracked across reloads.
            return i;
        }

        /**
         * 分类展示
         *
         * @param position
         * @return
         */
        @Override
        public int getItemViewType(int position) {
            // 根据当前的position获取数据源Item
            Object item = ConfigSameGroupIDActivity.this.items.get(position);
            // 判断是父项还是子项
            int type = 0;// 默认为父项
            if (item instanceof ConfigSameGroupIDAdapterItem) {
                type = 0;// 父项
            } else if (item instanceof ConfigSameGroupIDAdapterChildItem) {
                type = 1;// 子项
            }
            return type;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types let the ListView recycle parent and child rows separately, so a
            // recycled convertView always carries the holder class that matches its type.
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object item = ConfigSameGroupIDActivity.this.items.get(position);
            int itemViewType = this.getItemViewType(position);
            GroupViewHolder groupViewHolder = null;
            ChildViewHolder childViewHolder = null;

            // A new view inflates the layout for its type and caches its subviews in a holder
            // stored as the tag; a recycled view reuses that tag.
            if (convertView == null) {
                // 加载布局
                if (itemViewType == 0) {
                    convertView = this.inflater.inflate(
                            R.layout.adapter_item_config_same_groupid, parent, false);
                    groupViewHolder = new GroupViewHolder();
                    groupViewHolder.idTextView = (TextView) convertView
                            .findViewById(R.id.id);
                    groupViewHolder.nameTextView = (TextView) convertView
                            .findViewById(R.id.name);
                    groupViewHolder.contentTextView = (TextView) convertView
                            .findViewById(R.id.content);
                    convertView.setTag(groupViewHolder);
                } else {
                    convertView = this.inflater.inflate(
                            R.layout.adapter_item_config_same_groupid_function, parent, false);
                    childViewHolder = new ChildViewHolder();
                    childViewHolder.rootLayout = (RelativeLayout) convertView
                            .findViewById(R.id.rootLayout);
                    childViewHolder.imageView = (ImageView) convertView
                            .findViewById(R.id.imageView);
                    childViewHolder.nameTextView = (TextView) convertView
                            .findViewById(R.id.name);
                    childViewHolder.contentTextView = (TextView) convertView
                            .findViewById(R.id.content);
                    childViewHolder.checkBox = (CheckBox) convertView
                            .findViewById(R.id.checkBox);
                    convertView.setTag(childViewHolder);
                }
            } else {
                // 获取holder
                if (itemViewType == 0) {
                    groupViewHolder = (GroupViewHolder) convertView.getTag();
                } else {
                    childViewHolder = (ChildViewHolder) convertView.getTag();
                }
            }

            // 设置数据
            if (itemViewType == 0) {
                ConfigSameGroupIDAdapterItem item2 = (ConfigSameGroupIDAdapterItem) item;
                // 找出对应的parent的ID
                int temp = 1;
                // Numbers a parent by counting the parents before it, starting at 1. Example:
                // items [P1, c, c, P2, c, P3] label P3 as 3. The scan is linear in the list size
                // for every parent row drawn.
                for (Object data : ConfigSameGroupIDActivity.this.items) {
                    if (!(data instanceof ConfigSameGroupIDAdapterItem)) {
                        continue;
                    }
                    ConfigSameGroupIDAdapterItem dataItem = (ConfigSameGroupIDAdapterItem) data;
                    if (item2 == dataItem) {
                        break;
                    }
                    temp++;
                }

                groupViewHolder.idTextView.setText("" + temp);
                groupViewHolder.nameTextView.setText(item2.getName());
                groupViewHolder.contentTextView.setText(item2.getId());
            } else {
                ConfigSameGroupIDAdapterChildItem item2 = (ConfigSameGroupIDAdapterChildItem) item;

                // The child's pic is a drawable name looked up in the app package; a name with no
                // match returns 0, and the image is then cleared.
                int resourceId = ConfigSameGroupIDActivity.this.getResources()
                        .getIdentifier(item2.getPic(), "drawable", "com.lansato.smarthome");
                if (resourceId != 0) {
                    childViewHolder.imageView.setImageResource(resourceId);
                } else {
                    childViewHolder.imageView.setImageDrawable(null);
                }

                childViewHolder.nameTextView.setText(item2.getName());
                // The second line shows the room name resolved by UpdateUI rather than the raw
                // room ID.
                childViewHolder.contentTextView.setText(item2.getRoomName());

                // A touched row gets a solid green background; other rows clear any background so
                // that recycled views lose an earlier highlight.
                if (item2.isTouched()) {//被触摸时高亮显示
                    childViewHolder.rootLayout.setBackgroundColor(0xFF00FF00);
                } else {
                    childViewHolder.rootLayout.setBackgroundResource(0);
                }

                // The checkbox only mirrors the item's state, since toggling is handled in
                // onItemClick. INVISIBLE rather than GONE keeps the row layout the same whether or
                // not the box shows.
                childViewHolder.checkBox.setChecked(item2.isChecked());
                childViewHolder.checkBox.setVisibility(item2.isCheckable() ? View.VISIBLE : View.INVISIBLE);
            }

            return convertView;
        }

        /**
         * Holds the parent row's views: the index label, the panel name and the panel id.
         */
        class GroupViewHolder {
            public TextView idTextView;
            public TextView nameTextView;
            public TextView contentTextView;
        }

        /**
         * Holds the child row's views; rootLayout is kept for the touch highlight.
         */
        class ChildViewHolder {
            public RelativeLayout rootLayout;
            public ImageView imageView;
            public TextView nameTextView;
            public TextView contentTextView;
            public CheckBox checkBox;
        }
    }

}
