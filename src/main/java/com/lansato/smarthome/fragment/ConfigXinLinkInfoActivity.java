/*
 * Edits one linkage rule, the Newlink stored in the Session under "link", against the home
 * configuration stored under "homeconfigure_config". UpdateUI turns the rule's NewCondition and
 * NewMotion entries into display items for the two on-screen lists. UpdateUI2 builds the candidate
 * devices, modes and virtual entries shown in the add dialogs. Every click handler writes its
 * change both to the display item and to the matching entry inside the Newlink, then either
 * notifies the adapter or reruns UpdateUI. The edits live only in that Newlink object: the
 * activity returns RESULT_OK with an empty intent and drops the "link" session entry when
 * it finishes.
 */
package com.lansato.smarthome.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.device.panel.HornenNet;
import com.lansato.smarthome.device.panel.Xindevice;
import com.lansato.smarthome.device.panel.XwCurtainPanelType1;
import com.lansato.smarthome.device.panel.XwDoorLockPanel;
import com.lansato.smarthome.device.panel.XwSwitchPanelType3;
import com.lansato.smarthome.ui.SetTimerActivity;
import com.lansato.smarthome.ui.adapter.item.ConditionChildItem;
import com.lansato.smarthome.ui.adapter.item.ConditionValuesItem;
import com.lansato.smarthome.ui.adapter.item.DialogLinkItem;
import com.lansato.smarthome.ui.adapter.item.InfraredKeyName;
import com.lansato.smarthome.ui.adapter.item.MotionChildItem;
import com.lansato.smarthome.util.InputFilterMinMax;
import com.lansato.smarthome.util.LogUtil;
import com.lansato.smarthome.util.LogUtils;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.view.UISwitchButton;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Infrared;
import com.lansato.smarthome.xml.Infraredlist;
import com.lansato.smarthome.xml.Infraredparam;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.NewCondition;
import com.lansato.smarthome.xml.NewMotion;
import com.lansato.smarthome.xml.Newlink;
import com.lansato.smarthome.xml.Panel;
import com.lansato.smarthome.xml.Scene;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.SensorList;
import com.lansato.smarthome.xml.Sensorparam;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.XmlUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConfigXinLinkInfoActivity extends ActionBarActivity {
    private static final String TAG = "LinkInfo";
    /**
     * Home configuration read from the session. It supplies device names, pictures, sensors,
     * panels, infrared devices, scenes and the gateway id; the code here only reads it.
     */
    private Homeconfigure homeconfigure;
    /**
     * The rule being edited. Its condition and motion lists are changed in place by every handler,
     * so they hold the real state; the adapter item lists are rebuilt copies of them.
     */
    private Newlink link;
    private TextView nameText;
    private RelativeLayout namelayout;

    private UISwitchButton linkSwitch;
    private TextView pushTextView;
    private RelativeLayout pushLayout;
    private TextView empty1, empty2;
    private ImageView addcondition, addmotion;

    private ListView conditionlist;
    /**
     * Display copies of the rule's conditions, one per list row. UpdateUI refills this list with
     * clear and addAll, so ConditionAdapter always reads the same list instance.
     */
    private ArrayList<ConditionChildItem> conditionAdapterItems;
    private ConditionAdapter conditionAdapter;
    private ListView motionlist;
    /**
     * Display copies of the rule's motions. UpdateUI replaces this field with a new list, which
     * still works because MotionAdapter reads the field on every call. UpdateUI2 also reads it to
     * decide whether the camera motion-detection condition is offered.
     */
    private ArrayList<MotionChildItem> motionAdapterItems;
    private MotionAdapter motionAdapter;

    private DialogAdapter dialogadapter;
    /**
     * Candidate list behind DialogAdapter, shared by the add-condition and add-motion dialogs.
     * UpdateUI2 replaces its contents. Each item's select flag is toggled by taps and read when
     * the dialog's OK button is pressed.
     */
    private ArrayList<DialogLinkItem> dialogLinkItems; // 当前适配器的数据
    // 条件值的里表
    TiggerConditonAdapter tiggerconditionAdapter;
    /**
     * Value choices for a condition of a plain device type. ReloadConditionDate loads them from
     * XmlUtil for that device type. TiggerConditonAdapter reads the field on each call, so
     * reassigning it and notifying is enough.
     */
    private ArrayList<ConditionValuesItem> conditionvalues;
    // 红外转发器适配器
    public static boolean booModify = false;
    private InfraredActionAdapter infraredActionAdapter;
    /**
     * Key names for the infrared device of the tapped motion, refilled by initInfraredValues. The
     * index picked in the key dialog selects the infrared id written into the motion.
     */
    private ArrayList<InfraredKeyName> infraredValues;

    /**
     * Reads the rule and home configuration from the session before anything uses them; "link"
     * must be present, since the size log below dereferences it. The item lists and the condition
     * and motion adapters are created before findView because findView attaches those adapters to
     * the ListViews. loadDate needs the views that findView looks up. UpdateUI then fills both
     * lists asynchronously.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_config_link_info);
        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        setSupportProgressBarIndeterminateVisibility(true);
        actionBar.setTitle(getString(R.string.tab_config_linkanddefense));
        this.link = (Newlink) Session.getSession().get("link");
        homeconfigure = (Homeconfigure) Session.getSession().get(
                "homeconfigure_config");

        LogUtils.getLog(getClass()).error(
                "motion size:" + link.getMotions().size());

        // Both display lists start empty, so the adapters attached in findView report zero rows
        // until UpdateUI's first onPostExecute.
        conditionAdapterItems = new ArrayList<ConditionChildItem>();
        motionAdapterItems = new ArrayList<MotionChildItem>();
        motionAdapter = new MotionAdapter();
        conditionAdapter = new ConditionAdapter();

        // 条件值的里表
        conditionvalues = new ArrayList<ConditionValuesItem>();
        // 设备列表的集合
        dialogLinkItems = new ArrayList<DialogLinkItem>();
        findView();
        loadDate();
        // UpdateUI does not read its two integer arguments; they only satisfy the execute
        // signature.
        new UpdateUI().execute(0, 0);
    }

    /**
     * Copies the rule's name, enable flag and push mode into the header views. Setting the switch
     * may fire linkCheckChanged, which only writes the same 1 or 0 back into the rule. This method
     * is called again after a rename so the name view shows the edit.
     */
    private void loadDate() {
        nameText.setText(link.getName());
        if (link.getIslink() == 1) {
            linkSwitch.setChecked(true);
        } else {
            linkSwitch.setChecked(false);
        }
        // Push mode 0, 1 and 2 select the closed, open and hourzone labels. Any other value is
        // shown as closed without changing the stored value.
        switch (link.getIspush()) {
            case 0:
                pushTextView.setText(R.string.push_close);
                break;
            case 1:
                pushTextView.setText(R.string.push_open);
                break;
            case 2:
                pushTextView.setText(R.string.hourzone);
                break;
            default:
                pushTextView.setText(R.string.push_close);
        }
    }

    /**
     * Swaps in the value choices for the condition's device type and notifies
     * TiggerConditonAdapter. The adapter must already be attached to the dialog's ListView for the
     * notify to redraw it; ConditionItemClick attaches it first and calls this right after.
     */
    private void ReloadConditionDate(ConditionChildItem condition) {
        this.conditionvalues.clear();
        this.conditionvalues = XmlUtil.getConditionValuesItems(this,
                condition.getDevicetype());
        this.tiggerconditionAdapter.notifyDataSetChanged();
    }

    /**
     * Looks up the views and wires the listeners and adapters. conditionAdapter and motionAdapter
     * must already exist because they are attached here. The dialog adapters created at the end
     * are reused by every dialog opened later, so only their data fields change between dialogs.
     */
    private void findView() {
        this.namelayout = (RelativeLayout) findViewById(R.id.nameLayout);
        this.nameText = (TextView) findViewById(R.id.nameText);

        this.linkSwitch = (UISwitchButton) findViewById(R.id.switch1);
        this.pushTextView = (TextView) findViewById(R.id.pushTextView);
        this.pushLayout = (RelativeLayout) findViewById(R.id.pushLayout);
        this.conditionlist = (ListView) findViewById(R.id.conditionlist);
        this.motionlist = (ListView) findViewById(R.id.motionlist);
        this.empty1 = (TextView) findViewById(R.id.emptycondition);
        this.empty2 = (TextView) findViewById(R.id.emptymotion);
        this.addcondition = (ImageView) findViewById(R.id.add1);
        this.addmotion = (ImageView) findViewById(R.id.add2);
        this.namelayout.setOnClickListener(new NameOnClickListener());
        this.linkSwitch.setOnCheckedChangeListener(new linkCheckChanged());
        this.pushLayout.setOnClickListener(new pushLayoutClick());
        this.conditionlist.setAdapter(this.conditionAdapter);
        this.motionlist.setAdapter(this.motionAdapter);
        this.conditionlist.setOnItemClickListener(new ConditionItemClick());

        this.motionlist.setOnItemClickListener(new MotionItemClick());
        this.motionlist
                .setOnItemLongClickListener(new MotionItemLongClick());

        this.addcondition.setOnClickListener(new ConditionaddOnclickListener());
        this.addmotion.setOnClickListener(new MotionAddOnclicListener());
        // One DialogAdapter serves both add dialogs; what it shows depends only on the last
        // UpdateUI2 run.
        dialogadapter = new DialogAdapter();

        tiggerconditionAdapter = new TiggerConditonAdapter();
        // 红外转发器适配器初始化
        infraredValues = new ArrayList<InfraredKeyName>();
        // The infrared key adapter exists before any motion is tapped, so the key dialog can
        // attach it at once and fill it afterwards.
        infraredActionAdapter = new InfraredActionAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Single-line list of infrared key names for the motion key picker. Each row uses select_item
     * showing only the name.
     */
    private class InfraredActionAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        InfraredActionAdapter() {
            this.inflater = LayoutInflater
                    .from(ConfigXinLinkInfoActivity.this);
        }

        @Override
        public int getCount() {
            return ConfigXinLinkInfoActivity.this.infraredValues.size();
        }

        @Override
        public Object getItem(int position) {
            return ConfigXinLinkInfoActivity.this.infraredValues.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates select_item only when no recycled row is given. A recycled row carries its
         * holder in the tag, so findViewById runs once per row view, not once per bind.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold viewHold = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.select_item, null);
                viewHold = new ViewHold();
                viewHold.nameView = (TextView) convertView
                        .findViewById(R.id.itemTextView);
                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }
            viewHold.nameView.setText(ConfigXinLinkInfoActivity.this.infraredValues
                    .get(position).getName());
            return convertView;
        }

        public class ViewHold {
            private TextView nameView;
        }
    }

    /**
     * Writes the same param1 and param2 into both the display item and the rule's NewCondition;
     * newCondition must not be null. Type 0 sets param2 to "5000" and param1 to "00000001" when
     * which is 0, or "00000002" for any other which. Type 1 sets param2 to "1201", which resets
     * the comparison digit to 1, and param1 to the hex of value padded by NumberByteUtil.format to
     * width 8. For example value 500 gives Integer.toHexString "1f4" before padding.
     */
    private void setParam(ConditionChildItem condition,
                          NewCondition newCondition, int type, int which, int value) {
        // 品字形条件
        if (type == 0) {
            newCondition.setParam2("5000");
            condition.setParam2("5000");
            if (which == 0) {
                newCondition.setParam1("00000001");
                condition.setParam1("00000001");
            } else {
                newCondition.setParam1("00000002");
                condition.setParam1("00000002");
            }
        } else { // 光照值条件
            newCondition.setParam2("1201");
            condition.setParam2("1201");
            condition.setParam1(NumberByteUtil.format(
                    Integer.toHexString(value), 8));
            newCondition.setParam1(NumberByteUtil.format(
                    Integer.toHexString(value), 8));
        }


    }

    /**
     * Loads the key names for one infrared device from the home configuration. MotionItemClick
     * passes category "1" for motions whose picture is "tv" and "2" for all others. Replacing the
     * list reference is enough because the adapter reads the field on each call.
     */
    private void initInfraredValues(String deviceid, String category) {
        infraredValues = XmlUtil.getInfraredValues(homeconfigure, deviceid,
                category);
        Log.e(TAG, "infraredValues:" + infraredValues.size());
        infraredActionAdapter.notifyDataSetChanged();
    }

    /**
     * With no fragment on the back stack, returns RESULT_OK with an empty intent and finishes. The
     * caller gets no data in the intent, so edits reach it only through the Newlink object itself.
     * With fragments stacked, the default handling pops one instead.
     */
    @Override
    public void onBackPressed() {// 虚拟按键或物理按键
        int cnt = getSupportFragmentManager().getBackStackEntryCount();
        if (cnt == 0) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Removes the "link" session entry once the screen finishes; the "homeconfigure_config"
     * entry is left untouched.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            Session.getSession().remove("link");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The action bar up arrow goes through onBackPressed, so it sets the same result and finishes
     * the same way as the back key. Other items fall through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Mirrors the switch into the rule as 1 when checked and 0 when not; nothing else changes.
     */
    class linkCheckChanged implements OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            ConfigXinLinkInfoActivity.this.link
                    .setIslink(isChecked == true ? 1 : 0);
        }

    }

    /**
     * Offers the three push modes in the same order as the values they store, so the dialog index
     * equals the push value: 0 closed, 1 open, 2 hourzone. The label is updated before the value
     * is stored. The cancel button changes nothing.
     */
    class pushLayoutClick implements OnClickListener {

        @Override
        public void onClick(View v) {
            final String[] names = new String[]{
                    ConfigXinLinkInfoActivity.this.getString(R.string.push_close),
                    ConfigXinLinkInfoActivity.this.getString(R.string.push_open),
                    ConfigXinLinkInfoActivity.this.getString(R.string.hourzone)};
            AlertDialog dialog = new AlertDialog.Builder(
                    ConfigXinLinkInfoActivity.this).setItems(names,
                    new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ConfigXinLinkInfoActivity.this.pushTextView
                                    .setText(names[which]);
                            switch (which) {
                                case 0:
                                    ConfigXinLinkInfoActivity.this.link.setIspush(0);
                                    break;
                                case 1:
                                    ConfigXinLinkInfoActivity.this.link.setIspush(1);
                                    break;
                                case 2:
                                    ConfigXinLinkInfoActivity.this.link.setIspush(2);
                                default:
                                    break;
                            }

                        }
                    }).setNegativeButton(R.string.Tc_cancel,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create();
            dialog.show();

        }

    }

    /**
     * Edits the rule name in a one-field dialog prefilled with the current label. Cancel changes
     * nothing.
     */
    class NameOnClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            LayoutInflater inflater = LayoutInflater
                    .from(ConfigXinLinkInfoActivity.this);
            View view = inflater.inflate(R.layout.editview_only_one, null);
            final EditText editText = (EditText) view
                    .findViewById(R.id.editText1);
            editText.setText(ConfigXinLinkInfoActivity.this.nameText.getText()
                    .toString());
            new AlertDialog.Builder(ConfigXinLinkInfoActivity.this)
                    .setTitle(R.string.ConfigPanelPath_rename_title)
                    .setMessage(R.string.ConfigPanelPath_rename_msg)
                    .setView(view)
                    .setPositiveButton(R.string.ConfigPanelPath_rename_ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // The trimmed text becomes the name even when it is empty;
                                    // loadDate then redraws the header from the rule.
                                    String newname = editText.getText().toString()
                                            .trim();
                                    ConfigXinLinkInfoActivity.this.link
                                            .setName(newname);
                                    ConfigXinLinkInfoActivity.this.loadDate();

                                }
                            })
                    .setNegativeButton(R.string.ConfigPanelPath_rename_cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            }).create().show();
        }

    }

    /**
     * Rebuilds both display lists from the rule. doInBackground reads link and homeconfigure off
     * the main thread and only creates new items. onPostExecute swaps the items into the adapters
     * on the main thread. It is rerun after every add or delete, and each run takes the rule's
     * lists as they are at that moment.
     */
    class UpdateUI extends AsyncTask<Integer, Integer, Result> {

        @Override
        protected Result doInBackground(Integer... params) {

            // The two lists are attached to result first and filled afterwards; they are the same
            // objects, so filling them fills the result.
            Result result = new Result();

            ArrayList<ConditionChildItem> conditionitems = new ArrayList<ConditionChildItem>();
            ArrayList<MotionChildItem> _motionitems = new ArrayList<MotionChildItem>();
            result.conditionitems = conditionitems;
            result.motionitems = _motionitems;

            // Each NewCondition becomes one ConditionChildItem with the same id, device fields,
            // params and subtype, plus a name and picture looked up by device id. The picture
            // lookup also receives param1.
            for (NewCondition condition : ConfigXinLinkInfoActivity.this.link
                    .getConditions()) {
                ConditionChildItem item = new ConditionChildItem();
                int id = condition.getId();
                String deviceid = condition.getDeviceid();
                String devicetype = condition.getDevicetype();
                String param1 = condition.getParam1();
                String param2 = condition.getParam2();
                int subtype = condition.getSubtype();

                String deviceName = XmlUtil.getNamebyDeviceId(deviceid,
                        ConfigXinLinkInfoActivity.this.homeconfigure);
                String devicePic = XmlUtil.getPicbyDeviceId(deviceid,
                        ConfigXinLinkInfoActivity.this.homeconfigure, param1);

                item.setDeviceid(deviceid);
                item.setDevicetype(devicetype);
                item.setId(id);
                // A "6d" device can have two conditions, told apart by subtype. Subtype 1 is
                // labelled with the body string and any other subtype with the light string, so
                // the two rows of one sensor read differently.
                if (devicetype.equalsIgnoreCase("6d")) {
                    if (subtype == 1) {
                        item.setName(deviceName
                                + "("
                                + ConfigXinLinkInfoActivity.this
                                .getString(R.string.string_body) + ")");
                    } else {
                        item.setName(deviceName
                                + "("
                                + ConfigXinLinkInfoActivity.this
                                .getString(R.string.string_light) + ")");
                    }
                } else {
                    item.setName(deviceName);
                }

                item.setParam1(param1);
                item.setParam2(param2);
                item.setPic(devicePic);
                item.setSubtype(subtype);
                conditionitems.add(item);
            }
            // Motion ids and order are taken as stored; this loop derives only names and pictures.
            ArrayList<NewMotion> motions = ConfigXinLinkInfoActivity.this.link
                    .getMotions();
            LogUtils.getLog(getClass()).error(
                    "UpdateUI motion size:"
                            + ConfigXinLinkInfoActivity.this.link.getMotions()
                            .size());
            // Motions keep their ids, device fields and control data. Real devices are looked up
            // by id and path. The virtual ids FFFFFFFF, EEEEEEEE and DDDDDDDD are resolved from
            // ctrlparam in the branches below.
            for (NewMotion motion : motions) {
                MotionChildItem item = new MotionChildItem();
                String name = null;
                String pic = null;
                int id = motion.getId();
                String deviceid = motion.getDeviceid();
                String devicetype = motion.getDevicetype();
                int devicepath = motion.getDevicepath();
                String ctrltype = motion.getCtrltype();
                String ctrlparam = motion.getCtrlparam();
                String delaytime = motion.getDelaytime();

                // Scene motions carry the mode id at the end of ctrlparam. UpdateUI2 builds it as
                // a run of zeros followed by the mode id, and everything from index 20 on is used
                // as the key for the name and picture lookups.
                if (deviceid.equalsIgnoreCase("FFFFFFFF")) {
                    Log.i("ctrolpara", ctrlparam);
                    String configID = ctrlparam.substring(20);
                    name = XmlUtil.getNamebyModeId(configID,
                            ConfigXinLinkInfoActivity.this.homeconfigure);
                    pic = XmlUtil.getPicbySceneId(configID,
                            ConfigXinLinkInfoActivity.this.homeconfigure);
                } else if (deviceid.equalsIgnoreCase("EEEEEEEE")) {
                    // Arm and disarm motions share EEEEEEEE. For the 24-character ctrlparam built
                    // in UpdateUI2, substring(20) is the last four characters. "0001" shows arming
                    // with the bufang picture. Anything else, including "0002", shows disarming
                    // with chefang.
                    String code = ctrlparam.substring(20);
                    if (code.equals("0001")) {
                        name = ConfigXinLinkInfoActivity.this
                                .getString(R.string.arming);
                        pic = "bufang";
                    } else {
                        name = ConfigXinLinkInfoActivity.this
                                .getString(R.string.disarming);
                        pic = "chefang";
                    }
                } else if (deviceid.equalsIgnoreCase("DDDDDDDD")) {
                    // Camera motions share DDDDDDDD and are told apart by the end of ctrlparam,
                    // matching the values UpdateUI2 creates. 1001 to 1004 are the numbered
                    // positions, 100f and 1010 the 隐藏位 and 看守位 rows, and 200A recording. Anything
                    // else gets the sound label. endsWith is case sensitive, so "100F" would not
                    // match the 100f branch.
                    if (ctrlparam.endsWith("1001")) {
                        name = "位置1";
                        pic = "location";
                    } else if (ctrlparam.endsWith("1002")) {
                        name = "位置2";
                        pic = "location";
                    } else if (ctrlparam.endsWith("1003")) {
                        name = "位置3";
                        pic = "location";
                    } else if (ctrlparam.endsWith("1004")) {
                        name = "位置4";
                        pic = "location";
                    } else if (ctrlparam.endsWith("100f")) {
                        name = "隐藏位";
                        pic = "location";
                    } else if (ctrlparam.endsWith("1010")) {
                        name = "看守位";
                        pic = "location";
                    } else if (ctrlparam.endsWith("200A")) {
                        name = "视频录像";
                        pic = "video";
                    } else {
                        name = "播放声音";
                        pic = "sound";
                    }
                } else {
                    // Ordinary devices need both the id and the path, because a panel's groups
                    // share one device id and differ only by path.
                    name = XmlUtil.getNamebyDeviceId(deviceid, devicepath,
                            ConfigXinLinkInfoActivity.this.homeconfigure);
                    pic = XmlUtil.getPicbyDeviceId(deviceid, devicepath,
                            ConfigXinLinkInfoActivity.this.homeconfigure);
                }

                // Only name, picture and motion name are derived; every other field is copied so
                // click handlers can find the matching NewMotion by device id and id.
                item.setDeviceid(deviceid);
                item.setDevicetype(devicetype);
                item.setId(id);
                item.setDevicepath(devicepath);
                item.setCtrltype(ctrltype);
                item.setCtrlparam(ctrlparam);
                item.setDelaytime(delaytime);
                item.setName(name);
                item.setPic(pic);
                // Motion names may be null in the rule. An empty string is stored instead so
                // MotionAdapter always has text to set.
                item.setMotionName(motion.getMotionName() == null ? ""
                        : motion.getMotionName());

                _motionitems.add(item);
            }

            return result;
        }

        /**
         * Condition items are copied into the existing list, while the motion list field is
         * replaced by the new list. Both adapters read the fields on each call, so either way the
         * notify that follows sees the new data. Each empty-state label is shown exactly when its
         * list has no rows.
         */
        @Override
        protected void onPostExecute(Result result) {
            super.onPostExecute(result);
            ConfigXinLinkInfoActivity.this.conditionAdapterItems.clear();
            ConfigXinLinkInfoActivity.this.conditionAdapterItems
                    .addAll(result.conditionitems);

            if (ConfigXinLinkInfoActivity.this.conditionAdapterItems.size() == 0) {
                ConfigXinLinkInfoActivity.this.empty1.setVisibility(View.VISIBLE);
            } else {
                ConfigXinLinkInfoActivity.this.empty1.setVisibility(View.GONE);
            }
            ConfigXinLinkInfoActivity.this.conditionAdapter
                    .notifyDataSetChanged();

            ConfigXinLinkInfoActivity.this.motionAdapterItems.clear();
            ConfigXinLinkInfoActivity.this.motionAdapterItems = result.motionitems;

            if (ConfigXinLinkInfoActivity.this.motionAdapterItems.size() == 0) {
                ConfigXinLinkInfoActivity.this.empty2.setVisibility(View.VISIBLE);
            } else {
                ConfigXinLinkInfoActivity.this.empty2.setVisibility(View.GONE);
            }
            ConfigXinLinkInfoActivity.this.motionAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Carries both freshly built lists from doInBackground to onPostExecute in one return value.
     */
    private class Result {
        public ArrayList<ConditionChildItem> conditionitems;
        public ArrayList<MotionChildItem> motionitems;
    }

    /**
     * Builds the candidates for the add dialogs. params[0] equal to 1 asks for conditions; any
     * other value asks for motions. Condition candidates start selected when the rule already has
     * a matching condition, because confirming the condition dialog replaces all conditions with
     * the selected rows. Motion candidates always start unselected, because confirming the motion
     * dialog only appends.
     */
    class UpdateUI2 extends
            AsyncTask<Integer, Integer, ArrayList<DialogLinkItem>> {

        @Override
        protected ArrayList<DialogLinkItem> doInBackground(Integer... params) {
            // 1 表示条件列表，其余表示动作列表
            if (params[0] == 1) {
                ArrayList<DialogLinkItem> condtionLinkItems = new ArrayList<DialogLinkItem>();

                // Every sensor except the types built from bytes 0x50 and 0x6a by
                // NumberByteUtil.bytes2string can be a condition. Each candidate is matched
                // against the rule by XmlUtil.getNewConditionbyId using device id and path. A
                // match copies its params and preselects the row.
                SensorList sensorList = ConfigXinLinkInfoActivity.this.homeconfigure
                        .getSensorList();
                if (sensorList != null) {
                    List<Sensor> sensors = sensorList.getSensors();
                    for (Sensor sensor : sensors) {
                        if (sensor.getType().equalsIgnoreCase(
                                NumberByteUtil.bytes2string(new byte[]{0x50}))) {
                            continue;
                        }
                        if (sensor.getType().equalsIgnoreCase(
                                NumberByteUtil.bytes2string(new byte[]{0x6a}))) {
                            continue;
                        }
                        if (sensor.getType().equalsIgnoreCase(
                                NumberByteUtil.bytes2string(new byte[]{0x6d}))) {
                            // The sensor type built from byte 0x6d yields two rows: path 1
                            // labelled 人体 and path 2 labelled 光照. That path later becomes the
                            // condition's subtype. Both rows take the picture of the first sensor
                            // param, so getSensorparams must not be empty.
                            for (int i = 1; i < 3; i++) {
                                Sensorparam sensorparam = sensor
                                        .getSensorparams().get(0);
                                DialogLinkItem item = new DialogLinkItem();
                                item.setDeviceid(sensor.getId());
                                item.setDevicetype(sensor.getType());
                                if (i == 1) {
                                    item.setName(sensor.getName2() + "(人体)");
                                } else {
                                    item.setName(sensor.getName2() + "(光照)");
                                }
                                item.setDevicepath(i);
                                NewCondition condition = XmlUtil
                                        .getNewConditionbyId(sensor.getId(),
                                                ConfigXinLinkInfoActivity.this.link,
                                                i);
                                if (condition != null) {
                                    item.setParam1(condition.getParam1());
                                    item.setParam2(condition.getParam2());
                                    item.setSelect(1);
                                } else {
                                    // Without a stored condition, path 1 starts at param1
                                    // "00000001" with param2 "5000", and path 2 at "00000001" with
                                    // "2201".
                                    if (i == 1) {
                                        item.setParam1("00000001");
                                        item.setParam2("5000");
                                    } else {
                                        item.setParam1("00000001");
                                        item.setParam2("2201");
                                    }

                                    item.setSelect(0);
                                }
                                item.setPic(sensorparam.getPic());
                                condtionLinkItems.add(item);
                            }
                        } else {
                            Sensorparam sensorparam = sensor.getSensorparams()
                                    .get(0);
                            DialogLinkItem item = new DialogLinkItem();
                            item.setDeviceid(sensor.getId());
                            item.setDevicetype(sensor.getType());
                            item.setName(sensor.getName2());
                            item.setDevicepath(1);
                            NewCondition condition = XmlUtil
                                    .getNewConditionbyId(sensor.getId(),
                                            ConfigXinLinkInfoActivity.this.link,
                                            1);
                            if (condition != null) {
                                item.setParam1(condition.getParam1());
                                item.setParam2(condition.getParam2());
                                item.setSelect(1);
                            } else {
                                // Other sensors without a stored condition start from the last
                                // values recorded on their first sensor param.
                                item.setParam1(sensorparam.getLastparam());
                                item.setParam2(sensorparam.getLastparam2());
                                item.setSelect(0);
                            }
                            item.setPic(sensorparam.getPic());
                            condtionLinkItems.add(item);
                        }

                    }
                }
                // Panels add conditions only for the switch types named below and for door locks;
                // all other panel types give no condition rows.
                Panel panel = ConfigXinLinkInfoActivity.this.homeconfigure
                        .getPanel();
                if (panel != null) {
                    List<Switch> switchs = panel.getSwitchs();
                    for (Switch switch1 : switchs) {
                        LogUtil.e(ConfigXinLinkInfoActivity.class,"switch1.getType(): "+switch1.getType());
                        // On F12D, F132 and F133 panels only groups of type 7 become conditions,
                        // labelled with the 语音 suffix and always path 1. The motion branch below
                        // skips exactly those groups, so such a group is offered as a condition or
                        // as a motion, never both.
                        if (switch1.getType().equalsIgnoreCase("F12D")|| switch1.getType().equalsIgnoreCase("F132")||switch1.getType().equalsIgnoreCase("F133")) {
                            for (Group group : switch1.getGroups()) {
                                if (group.getType() == 7) {
                                    DialogLinkItem item = new DialogLinkItem();
                                    item.setPic(group.getPic());
                                    item.setName(group.getName() + "-" + "语音");
                                    item.setDeviceid(switch1.getId());
                                    item.setDevicetype(switch1.getType());
                                    item.setDevicepath(1);
                                    NewCondition condition = XmlUtil
                                            .getNewConditionbyId(
                                                    switch1.getId(),
                                                    ConfigXinLinkInfoActivity.this.link,
                                                    1);
                                    if (condition != null) {
                                        item.setParam1(condition.getParam1());
                                        item.setParam2(condition.getParam2());
                                        item.setSelect(1);
                                    } else {
                                        item.setParam1("00000001");
                                        item.setParam2("0100");
                                        item.setSelect(0);
                                    }
                                    condtionLinkItems.add(item);
                                }
                            }
                        }
                        // Every group of a door lock panel becomes a condition with type A0 and
                        // path 1. For the Xindevice lock every group uses the panel id. For the
                        // XwDoorLockPanel lock the id is the first seven characters of the panel
                        // id followed by the group id; panel "ABCDEFGH" with group 3 gives
                        // "ABCDEFG3". The same id is used to look up the existing condition.
                        if (switch1.getType().equalsIgnoreCase(
                                NumberByteUtil.bytes2string(XwDoorLockPanel.doorlock))
                                || switch1.getType().equalsIgnoreCase(
                                NumberByteUtil.bytes2string(Xindevice.doorlock))) {
                            for (Group group : switch1.getGroups()) {
                                DialogLinkItem item = new DialogLinkItem();
                                String deviceId = null;
                                if (switch1.getType().equalsIgnoreCase(
                                        NumberByteUtil.bytes2string(Xindevice.doorlock))) {
                                    item.setDeviceid(switch1.getId());
                                    deviceId = switch1.getId();
                                    item.setName(group.getName());
                                } else {
                                    item.setDeviceid(switch1.getId()
                                            .substring(0, 7) + group.getId());
                                    deviceId = switch1.getId().substring(0, 7)
                                            + group.getId();
                                    item.setName(group.getName());
                                }
                                item.setDevicepath(1);
                                // The device type is stored as A0 instead of the panel's own type,
                                // so the condition no longer carries the lock's panel type.
                                item.setDevicetype("A0");

                                NewCondition condition = XmlUtil
                                        .getNewConditionbyId(
                                                deviceId,
                                                ConfigXinLinkInfoActivity.this.link,
                                                1);
                                if (null != condition) {
                                    item.setParam1(condition.getParam1());
                                    item.setParam2(condition.getParam2());
                                    item.setSelect(1);
                                } else {
                                    item.setParam1("00000001");
                                    item.setParam2("0100");
                                    item.setSelect(0);
                                }
                                item.setPic(group.getPic());
                                condtionLinkItems.add(item);
                            }
                        }
                    }
                }
                // The camera motion-detection condition is offered only when no motion row has
                // device id DDDDDDDD. The check reads the motion display list, so it reflects the
                // last UpdateUI run, not later unsaved changes.
                boolean state = true;
                for (MotionChildItem item : ConfigXinLinkInfoActivity.this.motionAdapterItems) {
                    if (item.getDeviceid().equals("DDDDDDDD")) {
                        state = false;
                    }
                }

                // The same row also requires a gateway id starting with "71"; other gateways never
                // see a camera condition.
                if (ConfigXinLinkInfoActivity.this.homeconfigure.getGatewayid()
                        .startsWith("71")
                        && state) {

                    DialogLinkItem item = new DialogLinkItem();
                    item.setDeviceid("DDDDDDDD");
                    item.setDevicetype("A1");
                    item.setName("摄像机移动侦测");
                    item.setDevicepath(1);
                    NewCondition condition = XmlUtil.getNewConditionbyId(
                            "DDDDDDDD", ConfigXinLinkInfoActivity.this.link, 1);
                    if (condition != null) {
                        item.setParam1(condition.getParam1());
                        item.setParam2(condition.getParam2());
                        item.setSelect(1);
                    } else {
                        item.setParam1("00000001");
                        item.setParam2("0100");
                        item.setSelect(0);
                    }

                    item.setPic("camera");
                    condtionLinkItems.add(item);
                }

                // The timer row is always added last. Its device id "aaaaaaaa" is matched
                // case-insensitively by ConditionItemClick, which opens the timer screen for it.
                DialogLinkItem item = new DialogLinkItem();
                item.setDeviceid("aaaaaaaa");
                item.setDevicetype("aa");
                item.setName("定时");
                item.setDevicepath(1);
                NewCondition condition = XmlUtil.getNewConditionbyId(
                        "aaaaaaaa", ConfigXinLinkInfoActivity.this.link, 1);
                if (null != condition) {
                    item.setParam1(condition.getParam1());
                    item.setParam2(condition.getParam2());
                    item.setSelect(1);
                } else {
                    // Without a stored timer the row starts from these fixed param1 and param2
                    // strings; SetTimerActivity edits them later.
                    item.setParam1("000000000600000002007f0000");
                    item.setParam2("0000");
                    item.setSelect(0);
                }

                item.setPic("clock");
                condtionLinkItems.add(item);
                Log.i("size", "" + condtionLinkItems.size());
                return condtionLinkItems;
            }

            // Motion candidates come in this order: panel groups, infrared keys, arm and disarm,
            // scene modes, then camera actions. Each carries the ctrltype, ctrlparam, path and
            // delay that the new NewMotion copies.
            ArrayList<DialogLinkItem> motionLinkItems = new ArrayList<DialogLinkItem>();

            Panel panel = ConfigXinLinkInfoActivity.this.homeconfigure
                    .getPanel();

            Scene scene = ConfigXinLinkInfoActivity.this.homeconfigure
                    .getScene();

            if (panel != null) {
                List<Switch> switchs = panel.getSwitchs();
                for (Switch switch1 : switchs) {
                    // Hornen net panels, the three type-3 switch panels, the curtain panel and
                    // both door lock types are skipped as motion targets.
                    if (switch1.getType().equalsIgnoreCase(
                            NumberByteUtil.bytes2string(HornenNet.hornenNet))) {
                        continue;
                    }
                    if (switch1.getType().equalsIgnoreCase(
                            NumberByteUtil
                                    .bytes2string(XwSwitchPanelType3.switchPanel3))
                            || switch1.getType().equalsIgnoreCase(
                            NumberByteUtil
                                    .bytes2string(XwSwitchPanelType3.switchPanel2))
                            || switch1.getType().equalsIgnoreCase(
                            NumberByteUtil
                                    .bytes2string(XwSwitchPanelType3.switchPanel1))
                            || switch1.getType().equalsIgnoreCase(
                            NumberByteUtil
                                    .bytes2string(XwCurtainPanelType1.CurtainPanel1))
                            || switch1.getType().equalsIgnoreCase(
                            NumberByteUtil.bytes2string(Xindevice.doorlock))
                            || switch1.getType().equalsIgnoreCase(
                            NumberByteUtil
                                    .bytes2string(XwDoorLockPanel.doorlock))) {
                        continue;
                    }
                    // Every group of the remaining panels becomes one row with the group id as
                    // path, ctrltype "01" and an all-zero ctrlparam; MotionItemClick later toggles
                    // ctrltype between "01" and "03".
                    for (Group group : switch1.getGroups()) {
                        if(switch1.getType().equalsIgnoreCase("F12D")|| switch1.getType().equalsIgnoreCase("F132")||switch1.getType().equalsIgnoreCase("F133")){
                            if(group.getType()==7){
                                continue;
                            }
                        }
                        DialogLinkItem item = new DialogLinkItem();
                        item.setDeviceid(switch1.getId());
                        item.setDevicetype(switch1.getType());
                        item.setDevicepath(group.getId());
                        item.setCtrltype("01");
                        item.setCtrlparam("000000000000000000000000");
                        item.setSelect(0);
                        item.setPic(group.getPic());
                        item.setName(group.getName());
                        item.setDelaytime("0000");
                        motionLinkItems.add(item);
                    }
                }
            }

            Infraredlist infraredlist = ConfigXinLinkInfoActivity.this.homeconfigure
                    .getInfraredlist();

            // Each infrared device contributes one row per infrared param, with the param id as
            // path and ctrltype "20". MotionItemClick later overwrites two characters near the end
            // of the "02…" ctrlparam with the chosen key.
            if (infraredlist != null) {
                List<Infrared> infrareds = infraredlist.getInfrareds();
                for (Infrared infraredItem : infrareds) {
                    // 获取设备的id
                    String infraredid = infraredItem.getId();
                    // 获取设备的类型
                    String infraredType = infraredItem.getType();
                    Log.e(TAG,
                            "红外转发器的name：" + infraredItem.getName());
                    Log.e(TAG, "type：" + infraredType);
                    List<Infraredparam> infraredparams = infraredItem
                            .getInfraredtvparams();
                    for (Infraredparam infraredparamItem : infraredparams) {
                        DialogLinkItem item = new DialogLinkItem();
                        item.setDeviceid(infraredid);
                        item.setDevicetype(infraredType);
                        item.setDevicepath(infraredparamItem.getId());
                        item.setCtrltype("20");
                        item.setSelect(0);
                        item.setPic(infraredparamItem.getPic());
                        Log.e(TAG, "红外转发器的pic："
                                + infraredparamItem.getPic());
                        item.setCtrlparam("020000000000000000000000");
                        item.setName(infraredparamItem.getName());
                        item.setDelaytime("0000");
                        motionLinkItems.add(item);
                    }
                }

            }

            // Two fixed security rows share EEEEEEEE, path 238 and ctrltype A0. Only the last
            // digit of ctrlparam differs: 1 for arming and 2 for disarming, which UpdateUI reads
            // back to pick the label.
            for (int i = 0; i < 2; i++) {
                if (i == 0) {
                    DialogLinkItem item = new DialogLinkItem();
                    item.setDeviceid("EEEEEEEE");
                    item.setDevicetype("EEEE");
                    item.setDevicepath(238);
                    item.setCtrltype("A0");
                    item.setCtrlparam("000000000000000000000001");
                    item.setSelect(0);
                    item.setPic("bufang");
                    item.setName(ConfigXinLinkInfoActivity.this
                            .getString(R.string.arming));
                    item.setDelaytime("0000");
                    motionLinkItems.add(item);

                } else {
                    DialogLinkItem item = new DialogLinkItem();
                    item.setDeviceid("EEEEEEEE");
                    item.setDevicetype("EEEE");
                    item.setDevicepath(238);
                    item.setCtrltype("A0");
                    item.setCtrlparam("000000000000000000000002");
                    item.setSelect(0);
                    item.setPic("chefang");
                    item.setName(ConfigXinLinkInfoActivity.this
                            .getString(R.string.disarming));
                    item.setDelaytime("0000");
                    motionLinkItems.add(item);
                }
            }

            // Each mode of every scene module becomes a FFFFFFFF row with path 255 and ctrltype
            // "19", with the mode id appended to a zero prefix in ctrlparam. UpdateUI reads the id
            // back from index 20 on. MotionItemClick ignores taps on these rows.
            if (scene != null) {
                List<com.lansato.smarthome.xml.Module> modules = scene
                        .getModules();
                for (com.lansato.smarthome.xml.Module module : modules) {
                    List<Mode> modes = module.getModes();
                    for (Mode mode : modes) {
                        DialogLinkItem item = new DialogLinkItem();
                        item.setDeviceid("FFFFFFFF");
                        item.setDevicetype("FFFF");
                        item.setDevicepath(255);
                        item.setCtrltype("19");
                        item.setCtrlparam("0000000000000000000000" + mode.getModeid());
                        item.setSelect(0);
                        item.setPic(mode.getPic());
                        item.setName(mode.getName());
                        Log.e("LinkInfo", "mode.getName():" + mode.getName());
                        item.setDelaytime("0000");
                        motionLinkItems.add(item);
                    }
                }
            }

            // Camera actions exist only on gateways whose id starts with "71". The four numbered
            // positions are skipped when the rule already has a DDDDDDDD condition. The 隐藏位, 看守位
            // and recording rows are always added.
            if (ConfigXinLinkInfoActivity.this.homeconfigure.getGatewayid()
                    .startsWith("71")) {
                boolean state = true;
                for (ConditionChildItem item : ConfigXinLinkInfoActivity.this.conditionAdapterItems) {
                    if (item.getDeviceid().equals("DDDDDDDD")) {
                        state = false;
                    }
                }
                for (int i = 1; i < 8; i++) {
                    if (i < 5) {
                        if (state) {

                            DialogLinkItem item = new DialogLinkItem();
                            item.setDeviceid("DDDDDDDD");
                            item.setDevicetype("DDDD");
                            item.setDevicepath(221);
                            item.setCtrltype("A1");
                            // For i from 1 to 4 ctrlparam ends in "100" plus i; i = 3 gives
                            // "…1003", which UpdateUI maps back to 位置3.
                            item.setCtrlparam("00000000000000000000100" + i);
                            item.setSelect(0);
                            item.setPic("location");
                            item.setName("位置" + i);
                            item.setDelaytime("0000");
                            motionLinkItems.add(item);
                        }
                    } else if (i == 5) {
                        DialogLinkItem item = new DialogLinkItem();
                        item.setDeviceid("DDDDDDDD");
                        item.setDevicetype("DDDD");
                        item.setDevicepath(221);
                        item.setCtrltype("A1");
                        item.setCtrlparam("00000000000000000000100f");
                        item.setSelect(0);
                        item.setPic("location");
                        item.setName("隐藏位");
                        item.setDelaytime("0000");
                        motionLinkItems.add(item);
                    } else if (i == 6) {
                        DialogLinkItem item = new DialogLinkItem();
                        item.setDeviceid("DDDDDDDD");
                        item.setDevicetype("DDDD");
                        item.setDevicepath(221);
                        item.setCtrltype("A1");
                        item.setCtrlparam("000000000000000000001010");
                        item.setSelect(0);
                        item.setPic("location");
                        item.setName("看守位");
                        item.setDelaytime("0000");
                        motionLinkItems.add(item);
                    } else if (i == 7) {
                        DialogLinkItem item = new DialogLinkItem();
                        item.setDeviceid("DDDDDDDD");
                        item.setDevicetype("DDDD");
                        item.setDevicepath(221);
                        item.setCtrltype("A1");
                        item.setCtrlparam("00000000000000000000200A");
                        item.setSelect(0);
                        item.setPic("video");
                        item.setName("视频录像");
                        item.setDelaytime("0000");
                        motionLinkItems.add(item);
                    } else {
                        DialogLinkItem item = new DialogLinkItem();
                        item.setDeviceid("DDDDDDDD");
                        item.setDevicetype("DDDD");
                        item.setDevicepath(221);
                        item.setCtrltype("A1");
                        item.setCtrlparam("000000000000000000004001");
                        item.setSelect(0);
                        item.setPic("sound");
                        item.setName("播放声音");
                        item.setDelaytime("0000");
                        motionLinkItems.add(item);
                    }
                }

            }

            return motionLinkItems;
        }

        /**
         * Copies the new candidates into dialogLinkItems in place, so DialogAdapter, already
         * attached to the open dialog's list, redraws them. Until this runs, the dialog shows
         * whatever the list held before.
         */
        @Override
        protected void onPostExecute(
                ArrayList<DialogLinkItem> dialogLinkItems2) {// 该方法传来的参数是doInBackground的返回参数，
            super.onPostExecute(dialogLinkItems2);
            ConfigXinLinkInfoActivity.this.dialogLinkItems.clear();// 清除适配器的数据
            ConfigXinLinkInfoActivity.this.dialogLinkItems
                    .addAll(dialogLinkItems2);// 添加数据
            ConfigXinLinkInfoActivity.this.dialogadapter
                    .notifyDataSetChanged();
        }
    }

    /**
     * Rows for the condition value picker, built from conditionvalues. The icon is looked up by
     * name among the app's drawables and shown only for items that report one.
     */
    class TiggerConditonAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        TiggerConditonAdapter() {
            this.inflater = LayoutInflater
                    .from(ConfigXinLinkInfoActivity.this);
        }

        @Override
        public int getCount() {
            return ConfigXinLinkInfoActivity.this.conditionvalues.size();
        }

        @Override
        public Object getItem(int position) {
            return ConfigXinLinkInfoActivity.this.conditionvalues
                    .get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold viewHold = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.select_item, null);
                viewHold = new ViewHold();
                viewHold.itemIcon = (ImageView) convertView
                        .findViewById(R.id.itemIcon);
                viewHold.nameView = (TextView) convertView
                        .findViewById(R.id.itemTextView);
                convertView.setTag(viewHold);

            } else {
                viewHold = (ViewHold) convertView.getTag();
            }
            viewHold.nameView
                    .setText(ConfigXinLinkInfoActivity.this.conditionvalues
                            .get(position).getName());

            if (ConfigXinLinkInfoActivity.this.conditionvalues.get(position)
                    .isHaveIcon()) {

                // getIdentifier returns 0 when no drawable has that name. Only a nonzero id is
                // applied; otherwise the image view keeps whatever it showed before.
                int resId = getResources().getIdentifier(
                        ConfigXinLinkInfoActivity.this.conditionvalues
                                .get(position).getPic(), "drawable",
                        "com.lansato.smarthome");
                if (resId != 0) {
                    Log.e("LinkInfo", "resId:" + resId);
                    viewHold.itemIcon.setImageResource(resId);
                }
                viewHold.itemIcon.setVisibility(View.VISIBLE);

            } else {
                viewHold.itemIcon.setVisibility(View.GONE);
            }

            return convertView;
        }

        public class ViewHold {
            private TextView nameView;
            private ImageView itemIcon;

        }
    }

    /**
     * Rows for both add dialogs. Each row shows the candidate's picture and name and a selected or
     * unselected mark from its select flag, 1 or 0. getItem returns the DialogLinkItem itself.
     */
    class DialogAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public DialogAdapter() {
            inflater = LayoutInflater
                    .from(ConfigXinLinkInfoActivity.this);

        }

        @Override
        public int getCount() {
            return ConfigXinLinkInfoActivity.this.dialogLinkItems.size();
        }

        @Override
        public DialogLinkItem getItem(int position) {
            return ConfigXinLinkInfoActivity.this.dialogLinkItems
                    .get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final DialogLinkItem item = ConfigXinLinkInfoActivity.this.dialogLinkItems
                    .get(position);
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.adapter_item_config_conditonandmotionchild,
                        parent, false);
                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.imageView);
                holder.nameTextView = (TextView) convertView
                        .findViewById(R.id.name);
                holder.rightiImageView = (ImageView) convertView
                        .findViewById(R.id.rightImageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The right-hand mark is forced visible on every bind, because the shared row layout
            // may hide it.
            holder.rightiImageView.setVisibility(View.VISIBLE);

            // The picture name is looked up among drawables of package com.lansato.smarthome; a
            // result of 0 means no such drawable, and then the image is left unchanged.
            int imageid = getResources().getIdentifier(item.getPic(),
                    "drawable", "com.lansato.smarthome");
            if (imageid != 0) {
                holder.imageView.setImageResource(imageid);
            }
            holder.nameTextView.setText(item.getName());
            // Flags other than 0 and 1 leave the mark as the recycled row had it.
            if (item.getSelect() == 1) {

                holder.rightiImageView
                        .setImageResource(R.drawable.selected);
            } else if (item.getSelect() == 0) {
                holder.rightiImageView
                        .setImageResource(R.drawable.unselected);
            }
            return convertView;
        }

        class ViewHolder {
            public ImageView imageView;
            public TextView nameTextView;
            public ImageView rightiImageView;
        }
    }

    /**
     * Rows for the rule's motions, showing picture, name and a control text.
     */
    class MotionAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public MotionAdapter() {
            inflater = LayoutInflater
                    .from(ConfigXinLinkInfoActivity.this);

        }

        @Override
        public int getCount() {
            return ConfigXinLinkInfoActivity.this.motionAdapterItems.size();
        }

        @Override
        public MotionChildItem getItem(int position) {
            return ConfigXinLinkInfoActivity.this.motionAdapterItems
                    .get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MotionChildItem adapeter = ConfigXinLinkInfoActivity.this.motionAdapterItems
                    .get(position);
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.adapter_item_config_conditonandmotionchild,
                        parent, false);
                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.imageView);
                holder.nameTextView = (TextView) convertView
                        .findViewById(R.id.name);
                holder.controltypetTextView = (TextView) convertView
                        .findViewById(R.id.excute);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The right-hand text depends on ctrltype. "01" and "03" show the open and close
            // strings, "A0" repeats the item name, and "20" shows the chosen infrared key name.
            // Any other type hides the text but keeps its space.
            holder.controltypetTextView.setVisibility(View.VISIBLE);
            if (adapeter.getCtrltype().equalsIgnoreCase("01")) {
                holder.controltypetTextView
                        .setText(R.string.control_type_open);
            } else if (adapeter.getCtrltype().equalsIgnoreCase("03")) {
                holder.controltypetTextView
                        .setText(R.string.control_type_close);
            } else if (adapeter.getCtrltype().equalsIgnoreCase("A0")) {
                holder.controltypetTextView.setText(adapeter.getName());
            } else if (adapeter.getCtrltype().equalsIgnoreCase("20")) {
                holder.controltypetTextView.setText(adapeter.getMotionName());
            } else {
                holder.controltypetTextView.setVisibility(View.INVISIBLE);
            }
            Log.e(TAG, "adapeter.pic:" + adapeter.getPic());
            Log.e(TAG,
                    "adapeter.getMotionName:" + adapeter.getMotionName());
            Log.e(TAG, "adapeter.getCtrltype:" + adapeter.getCtrltype());
            int imageid = getResources().getIdentifier(adapeter.getPic(),
                    "drawable", "com.lansato.smarthome");
            if (imageid != 0) {
                holder.imageView.setImageResource(imageid);
            }
            holder.nameTextView.setText(adapeter.getName());
            return convertView;
        }

        class ViewHolder {
            public ImageView imageView;
            public TextView nameTextView;
            public TextView controltypetTextView;
        }
    }

    /**
     * Rows for the rule's conditions. The layout has a comparison view, a second name and a value
     * view. The device type decides which are shown and how param1 and param2 are rendered. The
     * comparison view is also a tap target that flips the comparison.
     */
    class ConditionAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public ConditionAdapter() {
            inflater = LayoutInflater
                    .from(ConfigXinLinkInfoActivity.this);

        }

        @Override
        public int getCount() {
            return ConfigXinLinkInfoActivity.this.conditionAdapterItems
                    .size();
        }

        @Override
        public ConditionChildItem getItem(int position) {
            return ConfigXinLinkInfoActivity.this.conditionAdapterItems
                    .get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ConditionChildItem adapeter = ConfigXinLinkInfoActivity.this.conditionAdapterItems
                    .get(position);
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.adapter_item_config_conditonandmotionchild2,
                        parent, false);
                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.imageView);
                holder.nameTextView = (TextView) convertView
                        .findViewById(R.id.name);
                holder.nameTextView2 = (TextView) convertView
                        .findViewById(R.id.name2);
                holder.controltypetTextView = (TextView) convertView
                        .findViewById(R.id.excute);

                holder.judgmentTextView = (TextView) convertView
                        .findViewById(R.id.judgment);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.controltypetTextView.setVisibility(View.VISIBLE);
            // For the type built from byte 0x1d, param2 starting with 1 shows less-than and 2
            // shows more-than. param1 is read as hex, so "000001f4" shows 500.
            if (adapeter.getDevicetype().equalsIgnoreCase(
                    NumberByteUtil.bytes2string(new byte[]{0x1d}))) {
                holder.judgmentTextView.setVisibility(View.VISIBLE);
                holder.nameTextView2.setVisibility(View.INVISIBLE);
                if (adapeter.getParam2().startsWith("1")) {
                    holder.judgmentTextView
                            .setText(ConfigXinLinkInfoActivity.this
                                    .getString(R.string.string_less_than));
                } else if (adapeter.getParam2().startsWith("2")) {
                    holder.judgmentTextView
                            .setText(ConfigXinLinkInfoActivity.this
                                    .getString(R.string.string_more_than));
                }
                int value = Integer.valueOf(adapeter.getParam1(), 16);
                holder.controltypetTextView.setText(value + "");
            } else if (adapeter.getDevicetype().equalsIgnoreCase(
                    NumberByteUtil.bytes2string(new byte[]{0x6e}))) {
                holder.judgmentTextView.setVisibility(View.VISIBLE);
                holder.nameTextView2.setVisibility(View.VISIBLE);
                if (adapeter.getParam2().startsWith("1")) {
                    holder.judgmentTextView
                            .setText(ConfigXinLinkInfoActivity.this
                                    .getString(R.string.string_less_than));
                } else if (adapeter.getParam2().startsWith("2")) {
                    holder.judgmentTextView
                            .setText(ConfigXinLinkInfoActivity.this
                                    .getString(R.string.string_more_than));
                }
                String param2 = adapeter.getParam2().substring(1);
                switch (param2) {
                    case "106":
                        holder.nameTextView2
                                .setText(ConfigXinLinkInfoActivity.this
                                        .getString(R.string.string_temperature));
                        int value1 = Integer.valueOf(adapeter.getParam1(), 16);
                        // Temperature is stored with an offset of 128. param1 "0000009a" is 154
                        // and shows 26.
                        holder.controltypetTextView.setText((value1 - 128) + "");
                        break;
                    case "200":
                        holder.nameTextView2
                                .setText(ConfigXinLinkInfoActivity.this
                                        .getString(R.string.string_formaldehyde));
                        int value2 = Integer.valueOf(adapeter.getParam1(), 16);
                        holder.controltypetTextView.setText(value2 + "");
                        break;
                    case "107":
                        holder.nameTextView2
                                .setText(ConfigXinLinkInfoActivity.this
                                        .getString(R.string.string_humidity));
                        int value3 = Integer.valueOf(adapeter.getParam1(), 16);
                        holder.controltypetTextView.setText(value3 + "");
                        break;
                    case "202":
                        holder.nameTextView2.setText("CO2");
                        int value4 = Integer.valueOf(adapeter.getParam1(), 16);
                        holder.controltypetTextView.setText(value4 + "");
                        break;
                    case "204":
                        holder.nameTextView2.setText("VOC");
                        int value5 = Integer.valueOf(adapeter.getParam1(), 16);
                        holder.controltypetTextView.setText(value5 + "");
                        break;
                    default:
                        holder.nameTextView2
                                .setText(ConfigXinLinkInfoActivity.this
                                        .getString(R.string.string_formaldehyde));
                        int value6 = Integer.valueOf(adapeter.getParam1(), 16);
                        holder.controltypetTextView.setText(value6 + "");
                        break;
                }
            } else if (adapeter.getDevicetype().equalsIgnoreCase(
                    NumberByteUtil.bytes2string(new byte[]{0x6d}))) {
                holder.nameTextView2.setVisibility(View.INVISIBLE);
                // 品字形
                if (adapeter.getParam2().equalsIgnoreCase("5000")) {
                    String name = XmlUtil.getConditionValuesname(
                            ConfigXinLinkInfoActivity.this,
                            adapeter.getDevicetype(), adapeter.getParam1()
                                    .substring(6));
                    holder.controltypetTextView.setText(name);
                    holder.judgmentTextView.setVisibility(View.INVISIBLE);
                } else if (adapeter.getParam2().substring(1).equals("201")) {
                    int param1 = Integer.valueOf(adapeter.getParam1(), 16);
                    holder.controltypetTextView.setText(param1 + "");
                    if (adapeter.getParam2().startsWith("1")) {
                        holder.judgmentTextView
                                .setText(ConfigXinLinkInfoActivity.this
                                        .getString(R.string.string_less_than));
                    } else if (adapeter.getParam2().startsWith("2")) {
                        holder.judgmentTextView
                                .setText(ConfigXinLinkInfoActivity.this
                                        .getString(R.string.string_more_than));
                    }
                    holder.judgmentTextView.setVisibility(View.VISIBLE);
                }
            } else {
                holder.nameTextView2.setVisibility(View.INVISIBLE);
                holder.judgmentTextView.setVisibility(View.INVISIBLE);
                String name = XmlUtil.getConditionValuesname(
                        ConfigXinLinkInfoActivity.this,
                        adapeter.getDevicetype(), adapeter.getParam1()
                                .substring(6));
                holder.controltypetTextView.setText(name);
            }

            int imageid = getResources().getIdentifier(adapeter.getPic(),
                    "drawable", "com.lansato.smarthome");
            if (imageid != 0) {
                holder.imageView.setImageResource(imageid);
            }
            final ViewHolder viewHolder = holder;
            // The comparison toggles the first character of param2 between 1 and 2 and keeps the
            // rest, so "1201" becomes "2201". The change goes to the row item and to every
            // NewCondition with the same device id and subtype, so each half of a 0x6d sensor
            // changes separately. A new listener is attached on each bind, bound to that row's
            // item.
            holder.judgmentTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<NewCondition> conditions = ConfigXinLinkInfoActivity.this.link
                            .getConditions();
                    if (adapeter.getParam2().startsWith("1")) {
                        viewHolder.judgmentTextView
                                .setText(ConfigXinLinkInfoActivity.this
                                        .getString(R.string.string_more_than));
                        adapeter.setParam2("2" + (adapeter.getParam2()).substring(1));
                        for (NewCondition newCondition : conditions) {
                            if (newCondition.getDeviceid().equalsIgnoreCase(
                                    adapeter.getDeviceid())
                                    && newCondition.getSubtype() == adapeter.getSubtype())
                                newCondition.setParam2("2" + (adapeter.getParam2()).substring(1));
                        }
                    } else if (adapeter.getParam2().startsWith("2")) {
                        viewHolder.judgmentTextView
                                .setText(ConfigXinLinkInfoActivity.this
                                        .getString(R.string.string_less_than));
                        adapeter.setParam2("1" + (adapeter.getParam2()).substring(1));
                        for (NewCondition newCondition : conditions) {
                            if (newCondition.getDeviceid().equalsIgnoreCase(
                                    adapeter.getDeviceid())
                                    && newCondition.getSubtype() == adapeter.getSubtype())
                                newCondition.setParam2("1" + (adapeter.getParam2()).substring(1));
                        }
                    }
                }
            });
            holder.nameTextView.setText(adapeter.getName());
            return convertView;
        }

        class ViewHolder {
            public ImageView imageView;
            public TextView nameTextView;
            public TextView nameTextView2;
            public TextView judgmentTextView;
            public TextView controltypetTextView;
        }
    }

    /**
     * After confirmation, removes from the rule every motion whose id equals the pressed row's id,
     * then reruns UpdateUI once. The row is read by position only when OK is
     * pressed, so the list must not change between the long press and OK. Returning true keeps the
     * long press from also counting as a click.
     */
    class MotionItemLongClick implements OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                                       final int position, long id) {
            AlertDialog dialog = new AlertDialog.Builder(
                    ConfigXinLinkInfoActivity.this)
                    .setTitle(
                            ConfigXinLinkInfoActivity.this
                                    .getString(R.string.tips_warning))
                    .setMessage(
                            ConfigXinLinkInfoActivity.this
                                    .getString(R.string.suredelet))
                    .setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    MotionChildItem currentitem = ConfigXinLinkInfoActivity.this.motionAdapterItems
                                            .get(position);
                                    ArrayList<NewMotion> motions = ConfigXinLinkInfoActivity.this.link
                                            .getMotions();
                                    Iterator<NewMotion> iterator = motions.iterator();
                                    while (iterator.hasNext()) {
                                        NewMotion motion = iterator.next();
                                        // Removing through the iterator is what allows deleting
                                        // while walking the rule's motion list.
                                        if (motion.getId() == currentitem.getId()) {
                                            iterator.remove();
                                        }
                                    }
                                    new UpdateUI().execute(0, 0);
                                }
                            }).setNegativeButton(R.string.cancel, null).show();
            // Tapping outside the confirmation does not close it.
            dialog.setCanceledOnTouchOutside(false);
            return true;
        }

    }

    /**
     * Taps on camera rows (DDDDDDDD) and A0 security rows do nothing. Infrared rows open a key
     * picker, scene rows with ctrltype 19 are ignored, and every other row flips its control type.
     */
    class MotionItemClick implements OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            final MotionChildItem item = ConfigXinLinkInfoActivity.this.motionAdapterItems
                    .get(position);

            if (item.getDeviceid().equalsIgnoreCase("DDDDDDDD")) {
                return;
            }

            if (item.getCtrltype().equalsIgnoreCase("A0")) {
                return;
            }
            // For an infrared motion the key list is loaded by device id, using category "1" for
            // rows whose picture is "tv" and "2" otherwise. The dialog is created before the list
            // listener is set so that the listener can dismiss it.
            if (item.getCtrltype().equalsIgnoreCase("20")) {

                LayoutInflater inflater = LayoutInflater
                        .from(ConfigXinLinkInfoActivity.this);
                View view1 = inflater.inflate(R.layout.listview_only_one,
                        null);
                ListView listView = (ListView) view1
                        .findViewById(R.id.listView);
                listView.setAdapter(infraredActionAdapter);
                Log.e("LinkInfo", "------------------------");
                Log.e("LinkInfo", "" + item.getName());
                Log.e("LinkInfo", "" + item.getDevicepath());
                Log.e("LinkInfo", "" + item.getPic());
                // 初始化数据
                if (item.getPic().equals("tv")) {
                    initInfraredValues(item.getDeviceid(), "1");
                } else {
                    initInfraredValues(item.getDeviceid(), "2");
                }

                final AlertDialog dialog1 = new AlertDialog.Builder(
                        ConfigXinLinkInfoActivity.this)
                        .setView(view1)
                        .setTitle("请选择动作")
                        .create();

                listView.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position1, long id) {
                        // The chosen key's infrared id is stored on the item. Only the motion with
                        // the same device id and id is changed, and the search stops at the first
                        // match.
                        item.setParam(ConfigXinLinkInfoActivity.this.infraredValues
                                .get(position1).getInfraredid());
                        ArrayList<NewMotion> motions = ConfigXinLinkInfoActivity.this.link
                                .getMotions();

                        Log.e("LinkInfo", "2MotionItemClick motion size:"
                                + ConfigXinLinkInfoActivity.this.link.getMotions()
                                .size());
                        for (NewMotion motion : motions) {
                            if (motion.getDeviceid().equalsIgnoreCase(
                                    item.getDeviceid())) {
                                if (item.getId() == motion.getId()) {
                                    String old = motion.getCtrlparam();
                                    StringBuffer buffer = new StringBuffer(old);
                                    // Two hex characters from NumberByteUtil.int2Hex2String
                                    // replace positions length-4 to length-2 and keep the last two
                                    // characters. For a 24-character ctrlparam that is index 20
                                    // and 21. The key name is stored on both motion and item so
                                    // MotionAdapter can show it.
                                    buffer.replace(buffer.length() - 4,
                                            buffer.length() - 2,
                                            NumberByteUtil.int2Hex2String(item.getParam()));
                                    motion.setCtrlparam(buffer.toString());
                                    motion.setMotionName(ConfigXinLinkInfoActivity.this.infraredValues
                                            .get(position1).getName());
                                    item.setMotionName(ConfigXinLinkInfoActivity.this.infraredValues
                                            .get(position1).getName());
                                    Log.e("LinkInfo", "xxxxxx:"
                                            + buffer.toString());
                                    break;
                                }
                            }
                        }
                        motionAdapter.notifyDataSetChanged();
                        dialog1.dismiss();
                        dialog1.cancel();
                    }
                });
                dialog1.show();
                return;

            }
            // Every other control type flips between "01" and "03"; any value other than "01"
            // becomes "01".
            if (!item.getCtrltype().equalsIgnoreCase("19")
                    && !item.getCtrltype().equalsIgnoreCase("20")) {
                String controlType = null;
                if (item.getCtrltype().equalsIgnoreCase("01")) {
                    controlType = "03";

                } else {
                    controlType = "01";

                }

                item.setCtrltype(controlType);

                ArrayList<NewMotion> motions = ConfigXinLinkInfoActivity.this.link
                        .getMotions();

                LogUtils.getLog(getClass()).error(
                        "MotionItemClick motion size:"
                                + ConfigXinLinkInfoActivity.this.link.getMotions()
                                .size());
                // The new type is copied only to the motion with the same device id and id.
                for (NewMotion motion : motions) {
                    if (motion.getDeviceid().equalsIgnoreCase(
                            item.getDeviceid()) && motion.getId() == item.getId()) {
                        motion.setCtrltype(item.getCtrltype());
                    }
                }
                ConfigXinLinkInfoActivity.this.motionAdapter
                        .notifyDataSetChanged();
            }
        }
    }

    /**
     * Opens the editor that fits the tapped condition. Camera rows get nothing, the timer row gets
     * the timer screen, type 1d a number dialog, 6e a quantity and value dialog, and the two
     * halves of 6d a state list or a light value dialog. Everything else gets a value picker.
     */
    class ConditionItemClick implements OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            final ConditionChildItem item = ConfigXinLinkInfoActivity.this.conditionAdapterItems
                    .get(position);

            if (item.getDeviceid().equalsIgnoreCase("DDDDDDDD")) {
                return;
            }
            // 是否是定时
            else if (item.getDeviceid().equalsIgnoreCase("AAAAAAAA")) {
                ArrayList<NewCondition> conditions = ConfigXinLinkInfoActivity.this.link
                        .getConditions();
                NewCondition current = null;
                if (conditions != null && conditions.size() > 0) {
                    for (NewCondition condition : conditions) {
                        if (condition.getDeviceid().equalsIgnoreCase(
                                item.getDeviceid())) {
                            current = condition;
                        }
                    }

                    Session.getSession().put("condition", current);
                    Intent intent = new Intent(
                            ConfigXinLinkInfoActivity.this,
                            SetTimerActivity.class);
                    ConfigXinLinkInfoActivity.this.startActivityForResult(intent,
                            0);
                }

            } else if (item.getDevicetype().equalsIgnoreCase("1d")) {

                LayoutInflater inflater = LayoutInflater
                        .from(ConfigXinLinkInfoActivity.this);
                View view1 = inflater.inflate(
                        R.layout.editview_only_one_number, null);
                final EditText editText = (EditText) view1
                        .findViewById(R.id.editText1);
                // The value is shown and edited in decimal and stored as hex padded to width 8.
                // Input is limited by InputFilterMinMax with bounds "0" and "65355", and checked
                // again below 65536 before storing.
                editText.setFilters(new InputFilter[]{new InputFilterMinMax("0",
                        "65355")});
                int param1 = Integer.parseInt(item.getParam1(), 16);
                editText.setText(param1 + "");
                editText.setSelection((param1 + "").length());
                new AlertDialog.Builder(ConfigXinLinkInfoActivity.this)
                        .setTitle(
                                ConfigXinLinkInfoActivity.this
                                        .getString(R.string.string_pm_value))
                        .setView(view1)
                        .setPositiveButton(R.string.ConfigPanelPath_rename_ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        String value = editText.getText()
                                                .toString().trim();
                                        // An empty field stores nothing. Entering 300 stores hex
                                        // "12c", padded to 8, into the item and into every
                                        // condition with the same device id.
                                        if (!value.equalsIgnoreCase("")) {
                                            if (Integer.valueOf(value) < 65536) {
                                                item.setParam1(NumberByteUtil
                                                        .format(Integer
                                                                        .toHexString(Integer
                                                                                .valueOf(value)),
                                                                8));
                                                ArrayList<NewCondition> conditions = ConfigXinLinkInfoActivity.this.link
                                                        .getConditions();
                                                for (NewCondition newCondition : conditions) {
                                                    if (newCondition
                                                            .getDeviceid()
                                                            .equalsIgnoreCase(
                                                                    item.getDeviceid())) {
                                                        newCondition
                                                                .setParam1(NumberByteUtil
                                                                        .format(Integer
                                                                                        .toHexString(Integer
                                                                                                .valueOf(value)),
                                                                                8));
                                                    }
                                                }
                                            }
                                            ConfigXinLinkInfoActivity.this.conditionAdapter
                                                    .notifyDataSetChanged();
                                        }
                                    }
                                })
                        .setNegativeButton(R.string.ConfigPanelPath_rename_cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                }).create().show();

            } else if (item.getDevicetype().equalsIgnoreCase("6e")) {

                LayoutInflater inflater = LayoutInflater
                        .from(ConfigXinLinkInfoActivity.this);
                View view1 = inflater.inflate(R.layout.multi_sensor_link,
                        null);
                final EditText editText = (EditText) view1
                        .findViewById(R.id.editText1);
                editText.setFilters(new InputFilter[]{new InputFilterMinMax("0",
                        "65355")});
                // The spinner position follows the quantity code in param2 after its first
                // character: 0 for 200, 1 for 202, 2 for 204, 3 for 106 and 4 for 107. Temperature
                // is shown minus 128. An unknown code leaves spinner and field at their defaults.
                Spinner spinner = (Spinner) view1.findViewById(R.id.spinner);
                String param1 = item.getParam2();
                switch (param1.substring(1)) {
                    case "200":
                        spinner.setSelection(0);
                        editText.setText(Integer.parseInt(item.getParam1(), 16)
                                + "");
                        editText.setSelection(((Integer.parseInt(item
                                .getParam1(), 16)) + "").length());
                        break;
                    case "202":
                        spinner.setSelection(1);
                        editText.setText(Integer.parseInt(item.getParam1(), 16)
                                + "");
                        editText.setSelection(((Integer.parseInt(item.getParam1(), 16)) + "").length());
                        break;
                    case "204":
                        spinner.setSelection(2);
                        editText.setText(Integer.parseInt(item.getParam1(), 16)
                                + "");
                        editText.setSelection(((Integer.parseInt(item.getParam1(), 16)) + "").length());
                        break;
                    case "106":
                        spinner.setSelection(3);
                        editText.setText((Integer.parseInt(item.getParam1(), 16) - 128)
                                + "");
                        editText.setSelection(((Integer.parseInt(item.getParam1(), 16) - 128) + "").length());
                        break;
                    case "107":
                        spinner.setSelection(4);
                        editText.setText(Integer.parseInt(item.getParam1(), 16)
                                + "");
                        editText.setSelection(((Integer.parseInt(item.getParam1(), 16)) + "").length());
                        break;
                }

                AlertDialog dialog = new AlertDialog.Builder(
                        ConfigXinLinkInfoActivity.this)
                        .setTitle(R.string.configure_multi_sensor)
                        .setView(view1)
                        .setPositiveButton(R.string.ConfigPanelPath_rename_ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        String value = editText.getText()
                                                .toString().trim();
                                        // An empty field or a value of 65536 or more stores
                                        // nothing. Values are written with
                                        // NumberByteUtil.int2Hex4String, padded to width 8, to the
                                        // item and to every condition with the same device id.
                                        if (!value.equalsIgnoreCase("") && Integer.valueOf(value) < 65536) {
                                            // Temperature adds 128 before storing, so entering 26
                                            // stores the hex of 154. Humidity is stored only below
                                            // 101. Every other quantity stores the plain value.
                                            if (item.getParam2().substring(1)
                                                    .equalsIgnoreCase("106")) {
                                                item.setParam1(NumberByteUtil
                                                        .format(NumberByteUtil
                                                                        .int2Hex4String(Integer
                                                                                .valueOf(value) + 128),
                                                                8));
                                                ArrayList<NewCondition> conditions = ConfigXinLinkInfoActivity.this.link
                                                        .getConditions();
                                                for (NewCondition newCondition : conditions) {
                                                    if (newCondition.getDeviceid()
                                                            .equalsIgnoreCase(
                                                                    item.getDeviceid())) {
                                                        newCondition.setParam1(NumberByteUtil.format(NumberByteUtil.int2Hex4String(Integer.valueOf(value) + 128),8));
                                                    }
                                                }
                                            } else if (item.getParam2().substring(1).equalsIgnoreCase("107")) {

                                                if (Integer.valueOf(value) < 101) {
                                                    item.setParam1(NumberByteUtil.format(NumberByteUtil.int2Hex4String(Integer.valueOf(value)), 8));
                                                    ArrayList<NewCondition> conditions = ConfigXinLinkInfoActivity.this.link.getConditions();
                                                    for (NewCondition newCondition : conditions) {
                                                        if (newCondition.getDeviceid().equalsIgnoreCase(item.getDeviceid())) {
                                                            newCondition.setParam1(NumberByteUtil.format(NumberByteUtil.int2Hex4String(Integer.valueOf(value)), 8));
                                                        }
                                                    }
                                                }
                                            } else {
                                                item.setParam1(NumberByteUtil.format(NumberByteUtil.int2Hex4String(Integer.valueOf(value)), 8));
                                                ArrayList<NewCondition> conditions = ConfigXinLinkInfoActivity.this.link.getConditions();
                                                for (NewCondition newCondition : conditions) {
                                                    if (newCondition.getDeviceid().equalsIgnoreCase(item.getDeviceid())) {
                                                        newCondition.setParam1(NumberByteUtil.format(NumberByteUtil.int2Hex4String(Integer.valueOf(value)), 8));
                                                    }
                                                }
                                            }
                                            ConfigXinLinkInfoActivity.this.conditionAdapter
                                                    .notifyDataSetChanged();
                                        }
                                    }
                                })
                        .setNegativeButton(R.string.ConfigPanelPath_rename_cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).create();

                dialog.show();
                // Selecting a quantity keeps the comparison digit and replaces the rest of param2,
                // both on the item and on the last condition with the same device id. param1 is
                // not converted when the quantity changes. The listener is attached after show,
                // and the spinner may report its initial selection, which rewrites the same code.
                spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {

                        NewCondition current = null;
                        ArrayList<NewCondition> conditions = ConfigXinLinkInfoActivity.this.link
                                .getConditions();
                        for (NewCondition newCondition : conditions) {
                            if (newCondition.getDeviceid()
                                    .equalsIgnoreCase(item.getDeviceid())) {
                                current = newCondition;
                            }
                        }

                        switch (position) {
                            case 0:
                                item.setParam2(item.getParam2().charAt(0)
                                        + "200");
                                current.setParam2(item.getParam2().charAt(0)
                                        + "200");
                                break;
                            case 1:
                                item.setParam2(item.getParam2().charAt(0)
                                        + "202");
                                current.setParam2(item.getParam2().charAt(0)
                                        + "202");
                                break;
                            case 2:
                                item.setParam2(item.getParam2().charAt(0)
                                        + "204");
                                current.setParam2(item.getParam2().charAt(0)
                                        + "204");
                                break;
                            case 3:
                                item.setParam2(item.getParam2().charAt(0)
                                        + "106");
                                current.setParam2(item.getParam2().charAt(0)
                                        + "106");
                                break;
                            case 4:
                                item.setParam2(item.getParam2().charAt(0)
                                        + "107");
                                current.setParam2(item.getParam2().charAt(0)
                                        + "107");
                                break;
                            default:
                                break;
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } else if (item.getDevicetype().equalsIgnoreCase("6d")) {
                // Subtype 1 is the body half of the 0x6d sensor. Picking the first choice stores
                // param1 "00000001" and the second "00000002", both with param2 "5000", through
                // setParam on the item and on the condition matching device id and subtype.
                if (item.getSubtype() == 1) {
                    String[] names = new String[]{
                            ConfigXinLinkInfoActivity.this
                                    .getString(R.string.ControlDeviceAdapter_somebody),
                            ConfigXinLinkInfoActivity.this
                                    .getString(R.string.ControlDeviceAdapter_nobody)};
                    new AlertDialog.Builder(ConfigXinLinkInfoActivity.this)
                            .setItems(names,
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            // 品字形条件
                                            Iterator<NewCondition> iterator = ConfigXinLinkInfoActivity.this.link.getConditions().iterator();
                                            NewCondition current = null;
                                            while (iterator.hasNext()) {
                                                NewCondition condition2 = iterator.next();
                                                if (condition2.getDeviceid().equalsIgnoreCase(item.getDeviceid()) && condition2.getSubtype() == item.getSubtype()) {
                                                    current = condition2;
                                                }

                                            }
                                            setParam(item, current, 0, which,
                                                    0);
                                            ConfigXinLinkInfoActivity.this.conditionAdapter
                                                    .notifyDataSetChanged();
                                        }
                                    })
                            .create().show();
                } else {

                    // Other subtypes edit the light value in decimal, prefilled from the hex in
                    // param1.
                    LayoutInflater inflater = LayoutInflater
                            .from(ConfigXinLinkInfoActivity.this);
                    View view1 = inflater.inflate(
                            R.layout.editview_only_one_number, null);
                    final EditText editText = (EditText) view1
                            .findViewById(R.id.editText1);
                    int param1 = Integer.parseInt(item.getParam1(), 16);
                    editText.setText(param1 + "");
                    editText.setSelection((param1 + "").length());
                    new AlertDialog.Builder(ConfigXinLinkInfoActivity.this)
                            .setTitle(
                                    ConfigXinLinkInfoActivity.this
                                            .getString(R.string.light_value))
                            .setView(view1)
                            .setPositiveButton(R.string.ConfigPanelPath_rename_ok,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {

                                            // The last condition with the same device id and
                                            // subtype is the one updated, so the body half of the
                                            // sensor is left alone.
                                            Iterator<NewCondition> iterator = ConfigXinLinkInfoActivity.this.link.getConditions().iterator();
                                            NewCondition newCondition = null;
                                            while (iterator.hasNext()) {
                                                NewCondition condition2 = iterator.next();
                                                if (condition2.getDeviceid().equalsIgnoreCase(item.getDeviceid()) && condition2.getSubtype() == item.getSubtype()) {
                                                    newCondition = condition2;
                                                }
                                            }

                                            String value = editText.getText()
                                                    .toString().trim();
                                            if (!value.equalsIgnoreCase("")) {
                                                // A value is stored only below 65355, through
                                                // setParam type 1, which also resets param2 to
                                                // "1201". Entering 800 stores hex "320" padded to 8.
                                                // An empty field stores nothing.
                                                if (Integer.valueOf(value) < 65355) {

                                                    setParam(item, newCondition, 1,
                                                            which,
                                                            Integer.valueOf(value));
                                                }
                                                ConfigXinLinkInfoActivity.this.conditionAdapter
                                                        .notifyDataSetChanged();
                                            }
                                        }
                                    })
                            .setNegativeButton(
                                    R.string.ConfigPanelPath_rename_cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                        }
                                    }).create().show();
                }
            } else {

                // Remaining types pick one predefined value. ReloadConditionDate fills the list
                // for the item's device type after the adapter is attached.
                LayoutInflater inflater = LayoutInflater
                        .from(ConfigXinLinkInfoActivity.this);
                View view1 = inflater.inflate(R.layout.listview_only_one,
                        null);
                ListView listView = (ListView) view1
                        .findViewById(R.id.listView);
                listView.setAdapter(tiggerconditionAdapter);
                // 初始化数据
                ReloadConditionDate(item);
                final AlertDialog dialog1 = new AlertDialog.Builder(
                        ConfigXinLinkInfoActivity.this)
                        .setView(view1)
                        .setTitle(
                                ConfigXinLinkInfoActivity.this
                                        .getString(R.string.selectcondition))
                        .create();

                listView.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position1, long id) {
                        // The chosen value's param1, param2 and picture go to the row, and its
                        // params go to every condition with the same device id; the picker then
                        // closes.
                        ConditionValuesItem currentItem = ConfigXinLinkInfoActivity.this.conditionvalues
                                .get(position1);
                        item.setParam1(currentItem.getParam1());
                        item.setParam2(currentItem.getParam2());
                        item.setPic(currentItem.getPic());
                        ArrayList<NewCondition> conditions = ConfigXinLinkInfoActivity.this.link
                                .getConditions();
                        for (NewCondition newCondition : conditions) {
                            if (newCondition.getDeviceid().equalsIgnoreCase(
                                    item.getDeviceid())) {
                                newCondition.setParam1(currentItem.getParam1());
                                newCondition.setParam2(currentItem.getParam2());

                            }
                        }

                        dialog1.dismiss();
                        ConfigXinLinkInfoActivity.this.conditionAdapter
                                .notifyDataSetChanged();
                    }
                });
                dialog1.show();
            }

        }

    }

    /**
     * Opens the motion picker on the shared dialog adapter and starts UpdateUI2 with 0 to fill it.
     * Confirming appends the selected candidates and reruns UpdateUI to redraw the list.
     */
    class MotionAddOnclicListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            LayoutInflater inflater = LayoutInflater
                    .from(ConfigXinLinkInfoActivity.this);
            View view = inflater.inflate(R.layout.listview_only_one, null);
            ListView listView = (ListView) view.findViewById(R.id.listView);
            listView.setAdapter(dialogadapter);
            new UpdateUI2().execute(0, 0);
            new AlertDialog.Builder(ConfigXinLinkInfoActivity.this)
                    .setView(view)
                    .setTitle(
                            ConfigXinLinkInfoActivity.this
                                    .getString(R.string.selectperform))
                    .setPositiveButton(R.string.ConfigPanelPath_rename_ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    ArrayList<NewMotion> motions = ConfigXinLinkInfoActivity.this.link
                                            .getMotions();
                                    // New ids continue from the highest id in use: with ids up to
                                    // three, two selected rows get ids 4 and 5. Existing motions are
                                    // not compared, so picking a target already in the rule adds it
                                    // again.
                                    int id = 0;
                                    for (NewMotion existing : motions) {
                                        if (existing.getId() > id) {
                                            id = existing.getId();
                                        }
                                    }
                                    LogUtils.getLog(getClass()).error(
                                            "MotionAddOnclicListener motion size:"
                                                    + id);

                                    for (DialogLinkItem item : ConfigXinLinkInfoActivity.this.dialogLinkItems) {
                                        if (item.getSelect() == 1) {
                                            NewMotion motion = new NewMotion();
                                            motion.setDeviceid(item.getDeviceid());
                                            motion.setDevicetype(item
                                                    .getDevicetype());
                                            motion.setDevicepath(item
                                                    .getDevicepath());
                                            motion.setCtrltype(item
                                                    .getCtrltype());
                                            motion.setCtrlparam(item
                                                    .getCtrlparam());
                                            motion.setId(++id);
                                            motion.setDelaytime(item.getDelaytime());
                                            motion.setMotionName(item.getMotionName());
                                            motions.add(motion);
                                        }
                                    }

                                    new UpdateUI().execute(0, 0);
                                }
                            }).create().show();
            // Tapping a row flips its select flag between 0 and 1 and redraws the list. The flag
            // is read only when OK is pressed.
            listView.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    DialogLinkItem item = ConfigXinLinkInfoActivity.this.dialogLinkItems
                            .get(position);
                    item.setSelect(item.getSelect() == 0 ? 1 : 0);
                    ConfigXinLinkInfoActivity.this.dialogadapter
                            .notifyDataSetChanged();
                }
            });
        }

    }

    /**
     * Opens the condition picker and starts UpdateUI2 with 1, which preselects the rule's existing
     * conditions.
     */
    class ConditionaddOnclickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            LayoutInflater inflater = LayoutInflater
                    .from(ConfigXinLinkInfoActivity.this);
            View view = inflater.inflate(R.layout.listview_only_one, null);
            ListView listView = (ListView) view.findViewById(R.id.listView);
            listView.setAdapter(dialogadapter);
            new UpdateUI2().execute(1, 0);
            new AlertDialog.Builder(ConfigXinLinkInfoActivity.this)
                    .setView(view)
                    .setTitle(
                            ConfigXinLinkInfoActivity.this
                                    .getString(R.string.selectcondition))
                    .setPositiveButton(R.string.ConfigPanelPath_rename_ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    ArrayList<NewCondition> conditions = ConfigXinLinkInfoActivity.this.link
                                            .getConditions();
                                    // Clearing first makes the selection the complete new list,
                                    // not an addition. Unselecting a preselected row deletes that
                                    // condition, and two selected rows give conditions with ids 1
                                    // and 2.
                                    conditions.clear();
                                    int id = 0;
                                    for (DialogLinkItem item : ConfigXinLinkInfoActivity.this.dialogLinkItems) {
                                        if (item.getSelect() == 1) {
                                            NewCondition condition = new NewCondition();
                                            condition.setDeviceid(item
                                                    .getDeviceid());
                                            condition.setDevicetype(item
                                                    .getDevicetype());
                                            condition.setParam1(item
                                                    .getParam1());
                                            condition.setParam2(item
                                                    .getParam2());
                                            // The candidate's path becomes the condition's
                                            // subtype, which keeps the two halves of a 0x6d sensor
                                            // apart.
                                            condition.setSubtype(item
                                                    .getDevicepath());
                                            condition.setId(++id);
                                            conditions.add(condition);
                                        }
                                    }

                                    new UpdateUI().execute(0, 0);

                                }
                            }).create().show();
            // Same select toggle as in the motion picker; only rows with flag 1 at OK time become
            // conditions.
            listView.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    DialogLinkItem item = ConfigXinLinkInfoActivity.this.dialogLinkItems
                            .get(position);
                    item.setSelect(item.getSelect() == 0 ? 1 : 0);
                    ConfigXinLinkInfoActivity.this.dialogadapter
                            .notifyDataSetChanged();
                }
            });
        }

    }
}
