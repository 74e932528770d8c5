/*
 * Shows every configured panel switch, sensor and infrared unit from the shared Homeconfigure as a
 * two-level list. It also lets the user start adding a virtual panel or delete a whole unit.
 * UpdateUI rebuilds the parent/child hierarchy in datas off the UI thread, then flattens it into
 * items, and list positions index into items for clicks and long clicks. Deleting edits
 * Homeconfigure in place: it clears group references from drivers, scenes, linkage tactics and
 * timers, removes the unit, then reruns UpdateUI. Incoming Mina messages and ECB frames mark the
 * child rows they refer to as touched and scroll to them, so a key press or sensor report is
 * highlighted live.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.ControlGroupIDEcb;
import com.lansato.smarthome.datas.ecb.DeviceReportEcb;
import com.lansato.smarthome.datas.ecb.EcbProtocol;
import com.lansato.smarthome.datas.ecb.IndicatorPathEcb;
import com.lansato.smarthome.datas.ecb.InfraredInfo;
import com.lansato.smarthome.datas.ecb.LCDPanelInfo;
import com.lansato.smarthome.datas.normal.SearchDevice;
import com.lansato.smarthome.datas.normal.SearchDeviceAck;
import com.lansato.smarthome.datas.normal.SensorInfo;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.device.holistic.LvXinNet;
import com.lansato.smarthome.fragment.ConfigFragmentTabs;
import com.lansato.smarthome.fragment.adapter.ConfigAdapter;
import com.lansato.smarthome.fragment.adapter.item.ConfigPanelAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.ConfigPanelAdapterItem;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Action;
import com.lansato.smarthome.xml.Channel;
import com.lansato.smarthome.xml.Condition;
import com.lansato.smarthome.xml.Device;
import com.lansato.smarthome.xml.Driver;
import com.lansato.smarthome.xml.Execute;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Infrared;
import com.lansato.smarthome.xml.Infraredlist;
import com.lansato.smarthome.xml.Link;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Motion;
import com.lansato.smarthome.xml.Panalarm;
import com.lansato.smarthome.xml.Panel;
import com.lansato.smarthome.xml.Scene;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.SensorList;
import com.lansato.smarthome.xml.Sensorparam;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.Tactic;
import com.lansato.smarthome.xml.Timer;
import com.lansato.smarthome.xml.TimerList;
import com.lansato.smarthome.xml.XmlUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The activity is its own click, item-click, long-click and Mina message listener, so every
 * callback reads and writes the same datas, items and adapter fields.
 */
public class ConfigActivity extends MyBaseActionBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, OnMinaClientListener{

    private Button addButton;
    private ListView list;
    private TextView emptyHint;
    private ConfigAdapter adapter;
    /**
     * Parent rows, each holding its own child rows. items is flattened from this list, and the
     * message handlers search it by address or id.
     */
    private ArrayList<ConfigPanelAdapterItem> datas;
    /**
     * Flat row list: each parent is followed directly by its children. ListView positions index
     * straight into it, so it must be rebuilt whenever datas changes.
     */
    private ArrayList<Object> items;
    /**
     * Configuration object taken from MyApp at creation. Deletions below change its lists directly
     * rather than working on a copy made here.
     */
    private Homeconfigure homeconfigure;
    private ActionBar actionBar;
    /**
     * A single receiver instance, registered under two filters in onCreate and unregistered once
     * in onDestroy.
     */
    private MyBroadcastReceive myBroadcastReceive;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        homeconfigure = MyApp.getHomeconfigure();
        Session.getSession().put(ConfigFragmentTabs.HOMECONFIGURE, homeconfigure);
        datas = new ArrayList<ConfigPanelAdapterItem>();
        items = new ArrayList<Object>();
        list = (ListView)findViewById(R.id.listView);
        addButton = (Button)findViewById(R.id.addButton);
        emptyHint = (TextView)findViewById(R.id.emptyHit);
        // Both lists are handed to ConfigAdapter once. Afterwards they are only cleared and
        // refilled, never reassigned, so the adapter always reads the current contents.
        adapter = new ConfigAdapter(this, items, datas);
        list.setAdapter(adapter);
        // emptyHint shows while items is empty. Nothing in onCreate fills items, so the list stays
        // empty until the first UpdateUI run. That run is started by the serach_add broadcast, an
        // activity result or a deletion.
        list.setEmptyView(emptyHint);
        list.setOnItemClickListener(this);
        list.setOnItemLongClickListener(this);
        addButton.setOnClickListener(this);
        // This registration is paired with removeMessageListener in onDestroy. Until then every
        // message reaches onMessageReceived for highlighting.
        MinaClientListenerManager.registerMessageListener(this, this);
        myBroadcastReceive = new MyBroadcastReceive();
        // The same receiver is registered under two filters. onReceive refreshes the list only for
        // the serach_add action.
        registerReceiver(myBroadcastReceive,new IntentFilter("com.lansato.smarthome.ecb.serach_add"));
        registerReceiver(myBroadcastReceive,new IntentFilter("com.lansato.smarthome.ecb.contorl_groupid"));
        // Sends a device search of type 1 under the SEARCH command as soon as the screen opens.
        SearchDevice searchDevice = new SearchDevice();
        searchDevice.setType((byte)1);
        SendHelper sendHelper = new SendHelper(getApplicationContext());
        sendHelper.send(CommandConstant.SEARCH, searchDevice.getDatas());
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the "panel" entry from Session and drops both registrations, so neither the
        // receiver nor the message listener outlives the activity.
        Session.getSession().remove("panel");
        // One unregisterReceiver call removes this receiver for every filter it was registered
        // with, which is why it appears only once.
        unregisterReceiver(myBroadcastReceive);
        MinaClientListenerManager.removeMessageListener(this);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object object = items.get(position);
        if (object instanceof ConfigPanelAdapterChildItem) {
            ConfigPanelAdapterChildItem panelItem = (ConfigPanelAdapterChildItem) object;

            Iterator<ConfigPanelAdapterItem> iterator = datas.iterator();
            while(iterator.hasNext()) {
                ArrayList<ConfigPanelAdapterChildItem> items = iterator.next().getChildItems();
                for (ConfigPanelAdapterChildItem item : items) {

                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar up arrow closes the screen. The super call still runs for every selected
        // item.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only parent rows open the delete menu; long presses on child rows do nothing. Returning
        // true consumes the long press in both cases, so no ordinary click follows it.
        Object object = items.get(i);
        if (object instanceof ConfigPanelAdapterItem) {	// 长按父类
            final ConfigPanelAdapterItem item = (ConfigPanelAdapterItem) object;
            AlertDialog.Builder builder=new AlertDialog.Builder(ConfigActivity.this);
            builder.setTitle(R.string.ConfigPanel_select);
            String[] ss = new String[]{getString(R.string.ConfigPanel_delete)};
            builder.setItems(ss, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Index 0 is the only entry in the menu, the delete option.
                    if(which==0){
                        // These four references are read once and used both to decide which group
                        // ids to purge and to remove the unit at the end.
                        SensorList sensorList = homeconfigure.getSensorList();
                        Driver driver = homeconfigure.getDriver();
                        Panel panel = homeconfigure.getPanel();
                        Infraredlist infraredlist = homeconfigure.getInfraredlist();

                        // Collects the children whose group id is purged from every other section.
                        // It shadows the activity's items field inside this handler.
                        ArrayList<ConfigPanelAdapterChildItem> items = new ArrayList<ConfigPanelAdapterChildItem>();

                        // Decides, for each child of the pressed unit, whether its group id may be
                        // cleared everywhere. Only children collected into the local list are
                        // purged from drivers, scenes, tactics and timers below.
                        Iterator<ConfigPanelAdapterChildItem> iterator = item.getChildItems().iterator();
                        while (iterator.hasNext()) {
                            ConfigPanelAdapterChildItem next = iterator.next();
                            // 删除规则建立的前提下，传感器或者面板只能用一次，并且不能同时用在传感器和面板上
                            // 所有页面中删除groupid
                            // 面板中删除，传感器中删除，红外删除
                            // 驱动中名字替换--groupid
                            // 场景中删除-module
                            // 联动中删除-tactic
                            // 定时器删除-timer

                            // 排除面板的子控制器
                            int sensorParamID = 0;
                            // Counts how often the child's group id occurs across panel switch
                            // groups, sensor params and infrared units, compared
                            // case-insensitively. The child's own entry is part of that count.
                            if (panel != null) {
                                List<Switch> aSwitches = panel.getSwitchs();
                                Iterator<Switch> switchIterator = aSwitches.iterator();
                                while ( switchIterator.hasNext() ) {
                                    List<Group> groups = switchIterator.next().getGroups();
                                    for (Group group : groups) {
                                        if (group.getGroupid().equalsIgnoreCase(next.getGroupID())) {
                                            sensorParamID++;
                                        }
                                    }
                                }
                            }
                            // 排除传感器的子面板
                            if (sensorList != null) {
                                Iterator<Sensor> sensorIterator = sensorList.getSensors().iterator();
                                while (sensorIterator.hasNext()) {
                                    Sensor sensor = sensorIterator.next();
                                    Iterator<Sensorparam> sensorparamIterator = sensor.getSensorparams().iterator();
                                    while (sensorparamIterator.hasNext()) {
                                        if (sensorparamIterator.next().getGroupid().equalsIgnoreCase(next.getGroupID())) {
                                            sensorParamID++;
                                        }
                                    }
                                }
                            }
                            if (infraredlist != null) {
                                Iterator<Infrared> infraredIterator = infraredlist.getInfrareds().iterator();
                                while (infraredIterator.hasNext()) {
                                    if (infraredIterator.next().getGroupid().equalsIgnoreCase(next.getGroupID())) {
                                        sensorParamID++;
                                    }
                                }
                            }
                            // A count below 2 means no other panel, sensor or infrared entry
                            // shares the group id. For example, an id used by this panel's group
                            // and also by one sensor param counts 2. That child is kept, so its
                            // driver, scene, tactic and timer references survive the deletion.
                            if (sensorParamID < 2) {
                                items.add(next);
                            }
                        }

                        // Driver channels are unbound rather than removed: a channel whose group
                        // id matches a purged child is set to "0000".
                        if (driver != null) {
                            List<Device> devices = driver.getDevices();
                            Iterator<Device> driverIterator = devices.iterator();
                            while (driverIterator.hasNext()) {
                                Device device = driverIterator.next();
                                List<Channel> channels = device.getChannels();
                                for (Channel channel : channels) {
                                    for (ConfigPanelAdapterChildItem item1 : items) {
                                        if (channel.getGroupid().equalsIgnoreCase(item1.getGroupID())) {
                                            channel.setGroupid("0000");
                                        }
                                    }
                                }
                            }
                        }
                        // Removes scene actions that target a purged group. It goes through the
                        // iterator so the action list can shrink while it is walked.
                        Scene scene = homeconfigure.getScene();
                        if (scene != null) {
                            List<com.lansato.smarthome.xml.Module> modules = scene.getModules();
                            Iterator<com.lansato.smarthome.xml.Module> moduleIterator = modules.iterator();
                            while (moduleIterator.hasNext()) {
                                com.lansato.smarthome.xml.Module module = moduleIterator.next();
                                List<Mode> moduleModes = module.getModes();
                                for (Mode mode : moduleModes) {
                                    Iterator<Action> actionIterator = mode.getActions().iterator();
                                    while (actionIterator.hasNext()) {
                                        Action action = actionIterator.next();
                                        for (ConfigPanelAdapterChildItem item1 : items) {
                                            if (action.getGroupid().equalsIgnoreCase(item1.getGroupID())) {
                                                actionIterator.remove();
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // For each linkage tactic, drops alarm entries in its conditions that
                        // match the unit, then drops executes in its motions that target a purged
                        // group.
                        Link link = homeconfigure.getLink();
                        if (link != null) {
                            List<Tactic> tactics = link.getTactics();
                            for (Tactic tactic : tactics) {

                                List<Condition> conditions = tactic.getConditions();
                                for (Condition condition : conditions) {
                                    Iterator<Panalarm> panalarmIterator = condition.getPanalarms().iterator();
                                    while (panalarmIterator.hasNext()) {
                                        Panalarm panalarm = panalarmIterator.next();
                                        for (ConfigPanelAdapterChildItem item1 : items) {
                                            // The inner loop stops at the first removal, so each
                                            // alarm entry is removed at most once.
                                            if (panalarm.getId().equalsIgnoreCase(item.getId())) {
                                                panalarmIterator.remove();
                                                break;
                                            }
                                        }
                                    }
                                }
                                List<Motion> motions = tactic.getMotions();
                                for (Motion motion : motions) {
                                    Iterator<Execute> executeIterator = motion.getExecutes().iterator();
                                    while (executeIterator.hasNext()) {
                                        Execute execute = executeIterator.next();
                                        for (ConfigPanelAdapterChildItem item1 : items) {
                                            if (execute.getGroupid().equalsIgnoreCase(item1.getGroupID())) {
                                                executeIterator.remove();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Timers that drive a purged group are removed outright.
                        TimerList timerList = homeconfigure.getTimerList();
                        if (timerList != null) {
                            List<Timer> timers = timerList.getTimers();
                            Iterator<Timer> timerIterator = timers.iterator();
                            while(timerIterator.hasNext()) {
                                Timer timer = timerIterator.next();
                                for (ConfigPanelAdapterChildItem item1 : items) {
                                    if (timer.getGroupid().equalsIgnoreCase(item1.getGroupID())) {
                                        timerIterator.remove();
                                    }
                                }
                            }
                        }

                        // The unit itself is removed last, by id, from whichever of the sensor,
                        // panel or infrared lists holds it. The earlier purge only needs the child
                        // rows, not the unit entry.
                        if (sensorList != null) {
                            Iterator<Sensor> sensorIterator = sensorList.getSensors().iterator();
                            while (sensorIterator.hasNext()) {
                                Sensor sensor = sensorIterator.next();
                                if (sensor.getId().equalsIgnoreCase(item.getId())) {
                                    sensorIterator.remove();
                                }
                            }
                        }
                        if (panel != null) {
                            Iterator<Switch> panelIterator = panel.getSwitchs().iterator();
                            while (panelIterator.hasNext()) {
                                Switch sonPanel = panelIterator.next();
                                if (sonPanel.getId().equalsIgnoreCase(item.getId())) {
                                    panelIterator.remove();
                                }
                            }
                        }
                        if (infraredlist != null) {
                            Iterator<Infrared> infraredIterator = infraredlist.getInfrareds().iterator();
                            while (infraredIterator.hasNext()) {
                                Infrared sonInfrared = infraredIterator.next();
                                if (sonInfrared.getId().equalsIgnoreCase(item.getId())) {
                                    infraredIterator.remove();
                                }
                            }
                        }

                        // Rebuilds both lists from the edited Homeconfigure so the deleted unit
                        // disappears from the screen.
                        new UpdateUI().execute(0,0);
                    }
                }
            });
            builder.create().show();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // The tapped index, 0 to 4, is passed to AddVirtualPanel as the "type" extra. Reordering
        // this array changes which type index each label sends.
        final String[] createItems = new String[] {getString(R.string.ConfigPanel_light), getString(R.string.ConfigPanel_dimming), getString(R.string.ConfigPanel_curtain), getString(R.string.createdevices_DaikinDrive), getString(R.string.createdevices_MusicDrive)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.ConfigPanel_creation_vi_pa)
                .setItems(createItems, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The screen is started with startActivity, so it does not pass through
                        // the requestCode check in onActivityResult.
                        Intent i = new Intent(ConfigActivity.this, AddVirtualPanel.class);
                        i.putExtra("type",which);
                        startActivity(i);
                    }
                }).setNegativeButton(R.string.ConfigPanel_cancel1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        builder.create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early only when there is no data and the result is not OK.
        if(data==null&&resultCode!=RESULT_OK){
            return;
        }
        // For request code 1, a "synConfig" extra of false marks the configuration tabs as
        // modified. A missing extra defaults to true and leaves the flag alone.
        if(requestCode==1){
            if(!data.getBooleanExtra("synConfig",true)){
                ConfigFragmentTabs.setModified(true);
            }
        }
        // The list is rebuilt after every result that gets past the early return.
        new UpdateUI().execute(0,0);
    }

	/**
	 * Shows the given text with only an OK button. Touching outside the dialog does not dismiss
	 * it, so the user must press OK or Back.
	 */
	private void hintDialog(String string){
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.config_dialog_hint).setMessage(string).setPositiveButton(R.string.config_dialog_ok, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
    /**
     * doInBackground builds parent rows from Homeconfigure on a worker thread. onPostExecute then
     * publishes them on the UI thread. The integer arguments passed to execute are never read.
     */
    class UpdateUI extends AsyncTask<Integer, Integer, ArrayList<ConfigPanelAdapterItem>> {

        @Override
        protected ArrayList<ConfigPanelAdapterItem> doInBackground(Integer... arg0) {
        	// Parent order is all panel switches, then all sensors, then all infrared units. The
        	// flattened list and the on-screen rows keep that order.
        	ArrayList<ConfigPanelAdapterItem> list = new ArrayList<ConfigPanelAdapterItem>();
            Panel panel = homeconfigure.getPanel();
            if(panel!=null){
                List<Switch> switches = panel.getSwitchs();
                for (Switch aSwitch : switches) {
                	// One parent per switch, copying its address, id, type, version, mode and
                	// buzzer. Each group of the switch becomes one child.
                	ConfigPanelAdapterItem configPanelAdapterItem = new ConfigPanelAdapterItem();
                	configPanelAdapterItem.setAddr(aSwitch.getAddr());
                	configPanelAdapterItem.setCustom(aSwitch.getCustom());
                	configPanelAdapterItem.setId(aSwitch.getId());
                	configPanelAdapterItem.setName(aSwitch.getName());
                	configPanelAdapterItem.setType(aSwitch.getType());
                	configPanelAdapterItem.setVer(aSwitch.getVer());
                	configPanelAdapterItem.setMode(aSwitch.getMode());
                	configPanelAdapterItem.setBuzzer(aSwitch.getBuzzer());
                	ArrayList<ConfigPanelAdapterChildItem> childItems = new ArrayList<ConfigPanelAdapterChildItem>();
                    List<Group> groupList = aSwitch.getGroups();
                    for (Group group : groupList) {
                    	ConfigPanelAdapterChildItem item = new ConfigPanelAdapterChildItem();
                    	childItems.add(item);
                    	item.setCtrlmethod(group.getCtrlmethod());
                    	item.setGroupID(group.getGroupid());
                    	item.setId(group.getId());
                    	item.setLastparam(group.getLastparam());
                    	item.setLasttype(group.getLasttype());
                    	item.setName(group.getName());
                    	item.setRoomID(group.getRoomid());
                    	item.setShow(group.getShow());
                    	item.setSort(group.getSort());
                    	item.setSubtype(group.getSubtype());
                    	item.setType(group.getType());
                    	item.setPic(group.getPic());
                    	item.setPic2(group.getPic2());
                    	// Room and driver names are resolved through XmlUtil at build time, so
                    	// renames elsewhere show up only after the next UpdateUI run.
                    	item.setRoomName(XmlUtil.roomID2RoomName(homeconfigure, item.getRoomID()));
                    	item.setDriveName(XmlUtil.groupID2DriverName(homeconfigure, item.getGroupID()));
                    	// A group with any dry contact params counts as related to a drive without
                    	// further lookup. Otherwise it counts only when at least one driver binds
                    	// its group id.
                    	if(group.getDryContactParams().size()!=0){
                    		item.setRelateDrive(true);
                    	}else{
                    		item.setRelateDrive(XmlUtil.groupID2Drivers(homeconfigure, group.getGroupid()).size()!=0);
                    	}
                    	item.setIdstate(group.getIdstate());
                    }
                    configPanelAdapterItem.addChildItems(childItems);
                    list.add(configPanelAdapterItem);
                }
            }
            SensorList sensorList = homeconfigure.getSensorList();
            if(sensorList!=null){
                List<Sensor> sensors = sensorList.getSensors();
                for (Sensor sensor : sensors) {
                	// Sensor parents have no address or version of their own here. They get the
                	// fixed address "FFFF", custom 0 and an empty version.
                	ConfigPanelAdapterItem configPanelAdapterItem = new ConfigPanelAdapterItem();
                	configPanelAdapterItem.setId(sensor.getId());
                	configPanelAdapterItem.setName(sensor.getName());
                	
                	configPanelAdapterItem.setType(sensor.getType());
                	configPanelAdapterItem.setAddr("FFFF");
                	configPanelAdapterItem.setCustom(0);
                	configPanelAdapterItem.setVer("");
                    ArrayList<ConfigPanelAdapterChildItem> childItems = new ArrayList<ConfigPanelAdapterChildItem>();
                    List<Sensorparam> sensorparams = sensor.getSensorparams();
                    for (Sensorparam sensorparam : sensorparams) {
                        // Keeps only the first param for each id: a later param whose id equals an
                        // existing child's is skipped. For example, params with ids 1, 1 and 2
                        // yield two children.
                        boolean b = false;
                        Iterator<ConfigPanelAdapterChildItem> iterator = childItems.iterator();
                        while(iterator.hasNext()){
                            if(iterator.next().getId()==sensorparam.getId()){
                                b = true;
                            }
                        }
                        if(!b){
                        	ConfigPanelAdapterChildItem item = new ConfigPanelAdapterChildItem();
                        	childItems.add(item);
                        	item.setCtrlmethod(sensorparam.getCtrlmethod());
                        	item.setGroupID(sensorparam.getGroupid());
                        	item.setId(sensorparam.getId());
                        	item.setLastparam(sensorparam.getLastparam());
                        	item.setLasttype(sensorparam.getLasttype());
                        	item.setName(sensorparam.getName());
                        	item.setRoomID(sensorparam.getRoomid());
                        	item.setShow(sensorparam.getShow());
                        	item.setSort(sensorparam.getSort());
                        	item.setSubtype(sensorparam.getSubtype());
                        	item.setType(sensorparam.getType());
                        	item.setPic(sensorparam.getPic());
                        	item.setPic2(sensorparam.getPic2());
                        	item.setRoomName(XmlUtil.roomID2RoomName(homeconfigure, item.getRoomID()));
                        	item.setDriveName(XmlUtil.groupID2DriverName(homeconfigure, item.getGroupID()));
                        	// A param whose control type equals the string built from byte 25 is
                        	// related only when XmlUtil.findMode finds a mode for its control
                        	// arguments.
                        	if(sensorparam.getControltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{25}))){
                        		item.setRelateDrive(XmlUtil.findMode(homeconfigure, sensorparam.getControlarguments())!=null);
                        	}else{
                            	// Otherwise it is related if a driver binds its group id, or if a
                            	// switch returned by PanelWithSensorFilter for this sensor's type
                            	// has a group with the same id. The labelled break stops at the
                            	// first such group, so info ends as 0 or 1.
                            	item.setRelateDrive(XmlUtil.groupID2Drivers(homeconfigure, sensorparam.getGroupid()).size()!=0);                        		
                        		
                            	List<Switch> panelWithSensorFilter = XmlUtil.PanelWithSensorFilter(homeconfigure, sensor.getType());
                            	Iterator<Switch> iterator2 = panelWithSensorFilter.iterator();
                            	int info=0;
                            	ok: 
                            	while(iterator2.hasNext()){
	                        		Iterator<Group> iterator3 = iterator2.next().getGroups().iterator();
	                        		while(iterator3.hasNext()){
	                        			Group next = iterator3.next();
	                        			if(next.getGroupid().equalsIgnoreCase(sensorparam.getGroupid())){
	                        				info++;
	                        				break ok;
	                        			}
	                        		}
                            	}
                            	if(info!=0){
                            		item.setRelateDrive(true);
                            	}

                        	}
                        	// The stored value is what the SensorInfo handler later compares with
                        	// the reported parameter string to pick the row to highlight.
                        	item.setValue(sensorparam.getValue());
                        }
                    }
                    configPanelAdapterItem.addChildItems(childItems);
                    list.add(configPanelAdapterItem);
                }
            }
            Infraredlist infraredlist = homeconfigure.getInfraredlist();
            if(infraredlist!=null){
                List<Infrared> infrareds = infraredlist.getInfrareds();
                for (Infrared infrared : infrareds) {
                	ConfigPanelAdapterItem configPanelAdapterItem = new ConfigPanelAdapterItem();
                	configPanelAdapterItem.setId(infrared.getId());
                	configPanelAdapterItem.setName(infrared.getName());
                	
                	configPanelAdapterItem.setType(infrared.getType());
                	configPanelAdapterItem.setAddr(infrared.getAddr());
                	
                	configPanelAdapterItem.setCustom(0);
                	configPanelAdapterItem.setVer("");
                    
                    ArrayList<ConfigPanelAdapterChildItem> childItems = new ArrayList<ConfigPanelAdapterChildItem>();
                    
                	// Each infrared unit gets exactly one synthetic child carrying its name, the
                	// fixed picture "infrared_1" and its room name. No group id or child id is set
                	// on it.
                	ConfigPanelAdapterChildItem item = new ConfigPanelAdapterChildItem();
                	item.setName(infrared.getName());
                	item.setPic("infrared_1");
                	item.setPic2("infrared_1");
                	item.setRoomName(XmlUtil.roomID2RoomName(homeconfigure, infrared.getRoomid()));
                	childItems.add(item);
                	
                    configPanelAdapterItem.addChildItems(childItems);
                    list.add(configPanelAdapterItem);
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<ConfigPanelAdapterItem> configPanelAdapterItems) {
            super.onPostExecute(configPanelAdapterItems);
            // datas is refilled in place rather than replaced, keeping the instance the adapter
            // and message handlers share.
            datas.clear();
            datas.addAll(configPanelAdapterItems);
            //数据扁平化处理
            items.clear();
            // Flattens the hierarchy with each parent followed by its children. For example,
            // panels with 3 and 2 groups give P1, c, c, c, P2, c, c: seven rows, with P2 at
            // position 4.
            Iterator<ConfigPanelAdapterItem> iterator = datas.iterator();
            while (iterator.hasNext()) {
                ConfigPanelAdapterItem configPanelAdapterItem = iterator.next();
                items.add(configPanelAdapterItem);
                List<ConfigPanelAdapterChildItem> itemList = configPanelAdapterItem.getChildItems();
                for (ConfigPanelAdapterChildItem configPanelAdapterChildItem : itemList) {
                    items.add(configPanelAdapterChildItem);
                }
            }
            // Runs on the UI thread after both lists are consistent, so the adapter never sees
            // datas and items out of step.
            adapter.notifyDataSetChanged();
            Log.i(getClass().getName(), "面板界面刷新");
        }
    }

	/**
	 * Connection status and the other socket callbacks below are left empty; this screen reacts
	 * only to received messages.
	 */
	@Override
	public void onConnectionStatus(boolean isConnect) {
		
	}

	/**
	 * Each branch walks all parents. It marks matching children as touched, clears the rest,
	 * scrolls to a marked row and notifies the adapter. Every child of a non-matching parent is
	 * cleared, so each event leaves at most one unit highlighted.
	 */
	@Override
	public void onMessageReceived(Object message) {
		boolean searchAdd = message instanceof SearchDeviceAck;
		if(message instanceof EcbProtocol){
			EcbProtocol ecb = (EcbProtocol)message;
			// A single frame is tried as ControlGroupIDEcb and then as IndicatorPathEcb. Each
			// block runs only when its own parse succeeds.
			ControlGroupIDEcb controlGroupIDEcb = new ControlGroupIDEcb();
			boolean parse = controlGroupIDEcb.parse(ecb.getDatas());
			if(parse){
				Iterator<ConfigPanelAdapterItem> iterator = datas.iterator();
				while(iterator.hasNext()){
					ConfigPanelAdapterItem next = iterator.next();
					ArrayList<ConfigPanelAdapterChildItem> childItems = next.getChildItems();
					// Panel key event: the parent is chosen by its addr matching the frame's
					// source address. The child is chosen by its group id matching the frame's
					// destination address.
					if(NumberByteUtil.bytes2string(ecb.getSourceAddress()).equalsIgnoreCase(next.getAddr())){
						for (ConfigPanelAdapterChildItem configPanelAdapterChildItem : childItems) {
							if (configPanelAdapterChildItem.getGroupID().equalsIgnoreCase(NumberByteUtil.bytes2string(ecb.getDestinationAddress()))) {
								configPanelAdapterChildItem.setTouched(true);
								// The row's index in the flat list is the ListView position, which
								// is why items must match what the adapter shows.
								int indexOf = items.indexOf(configPanelAdapterChildItem);
								list.smoothScrollToPosition(indexOf);
			        			
							}else{
								configPanelAdapterChildItem.setTouched(false);
							}
						}
					}else{
						for (ConfigPanelAdapterChildItem configPanelAdapterChildItem : childItems) {
							configPanelAdapterChildItem.setTouched(false);
						}
					}
				}
				adapter.notifyDataSetChanged();
			}
			IndicatorPathEcb indicatorPathEcb = new IndicatorPathEcb();
			boolean parse2 = indicatorPathEcb.parse(ecb.getDatas());
			if(parse2){
				Iterator<ConfigPanelAdapterItem> iterator = datas.iterator();
				while(iterator.hasNext()){
					ConfigPanelAdapterItem next = iterator.next();
					ArrayList<ConfigPanelAdapterChildItem> childItems = next.getChildItems();
					// Indicator event: the parent is chosen by id. The child is chosen by id equal
					// to the number byte, rendered with bytes2string and parsed as a hexadecimal int.
					if(NumberByteUtil.bytes2string(indicatorPathEcb.getId()).equalsIgnoreCase(next.getId())){
						for (ConfigPanelAdapterChildItem configPanelAdapterChildItem : childItems) {
							if (configPanelAdapterChildItem.getId()==(Integer.parseInt(NumberByteUtil.bytes2string(new byte[]{indicatorPathEcb.getNumber()}), 16))) {
								configPanelAdapterChildItem.setTouched(true);
								int indexOf = items.indexOf(configPanelAdapterChildItem);
								list.smoothScrollToPosition(indexOf);
							}else{
								configPanelAdapterChildItem.setTouched(false);
							}
						}
					}else{
						for (ConfigPanelAdapterChildItem configPanelAdapterChildItem : childItems) {
							configPanelAdapterChildItem.setTouched(false);
						}
					}
				}
				adapter.notifyDataSetChanged();
			}
		}
		//动环
		if(message instanceof SensorInfo){
			// Sensor report: the parent is chosen by matching its id to the report's id string.
			SensorInfo info = (SensorInfo) message;
			Iterator<ConfigPanelAdapterItem> iterator = datas.iterator();
			while(iterator.hasNext()){
				ConfigPanelAdapterItem next = iterator.next();
				ArrayList<ConfigPanelAdapterChildItem> childItems = next.getChildItems();
				if(NumberByteUtil.bytes2string(info.getId()).equalsIgnoreCase(next.getId())){
					// For the listed sensor types, children are matched by their value against the
					// parameter string. For any other type, every child of the matching sensor is
					// marked touched.
					if(info.getType()==1 ||
							info.getType()==40 ||
							info.getType()==41 ||
							info.getType()==42 ||
							info.getType()==43 ||
							info.getType()==44 ||
							info.getType()==45 ||
							info.getType()==46 ||
							info.getType()==47 ||
							info.getType()==48 ||
							info.getType()==49 ||
							info.getType()==50 ||
							info.getType()==51 ||
							info.getType()==2 ||
							info.getType()==4){
						for (ConfigPanelAdapterChildItem configPanelAdapterChildItem2 : childItems) {
							if (configPanelAdapterChildItem2.getValue().equalsIgnoreCase(NumberByteUtil.bytes2string(info.getParameters()))) {
								configPanelAdapterChildItem2.setTouched(true);
								int indexOf = items.indexOf(configPanelAdapterChildItem2);
								list.smoothScrollToPosition(indexOf);
							}else if("10".equalsIgnoreCase(NumberByteUtil.bytes2string(info.getParameters()))){
								continue;
							}else{
								configPanelAdapterChildItem2.setTouched(false);
								// For types 40 and 42, each non-match forces child 0 to touched.
								// With child values A and B, a report C matching neither still
								// leaves child 0 touched. A report B leaves both child 0 and B
								// touched.
								if(info.getType()==40 || info.getType()==42){
									ConfigPanelAdapterChildItem configPanelAdapterChildItem = childItems.get(0);
									configPanelAdapterChildItem.setTouched(true);
									int indexOf = items.indexOf(configPanelAdapterChildItem);
									list.smoothScrollToPosition(indexOf);
								}
							}
						}
					}else{
						for (ConfigPanelAdapterChildItem configPanelAdapterChildItem2 : childItems) {
							configPanelAdapterChildItem2.setTouched(true);
						}
					}
				}else{
					for (ConfigPanelAdapterChildItem configPanelAdapterChildItem : childItems) {
						configPanelAdapterChildItem.setTouched(false);
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
		//红外
		if(message instanceof InfraredInfo){
			// Infrared report: every child of the parent whose id matches is marked touched.
			// Infrared parents have one child, so that single row lights up.
			InfraredInfo info = (InfraredInfo) message;
			Iterator<ConfigPanelAdapterItem> iterator = datas.iterator();
			while(iterator.hasNext()){
				ConfigPanelAdapterItem next = iterator.next();
				ArrayList<ConfigPanelAdapterChildItem> childItems = next.getChildItems();
				if(NumberByteUtil.bytes2string(info.getId()).equalsIgnoreCase(next.getId())){
					for (ConfigPanelAdapterChildItem configPanelAdapterChildItem2 : childItems) {
						configPanelAdapterChildItem2.setTouched(true);
						// The scroll is requested for each marked child in turn, so the last
						// child's position is the final request.
						int indexOf = items.indexOf(configPanelAdapterChildItem2);
						list.smoothScrollToPosition(indexOf);
					}
				}else{
					for (ConfigPanelAdapterChildItem configPanelAdapterChildItem : childItems) {
						configPanelAdapterChildItem.setTouched(false);
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
		if(message instanceof LCDPanelInfo){
			// LCD panel report: the same rule by parent id, marking all children of the matching
			// unit.
			LCDPanelInfo info = (LCDPanelInfo) message;
			Iterator<ConfigPanelAdapterItem> iterator = datas.iterator();
			while(iterator.hasNext()){
				ConfigPanelAdapterItem next = iterator.next();
				ArrayList<ConfigPanelAdapterChildItem> childItems = next.getChildItems();
				if(NumberByteUtil.bytes2string(info.getId()).equalsIgnoreCase(next.getId())){
					for (ConfigPanelAdapterChildItem configPanelAdapterChildItem2 : childItems) {
						configPanelAdapterChildItem2.setTouched(true);
						int indexOf = items.indexOf(configPanelAdapterChildItem2);
						list.smoothScrollToPosition(indexOf);
					}
				}else{
					for (ConfigPanelAdapterChildItem configPanelAdapterChildItem : childItems) {
						configPanelAdapterChildItem.setTouched(false);
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
		//网络设备
		if(message instanceof DeviceReportEcb){
			DeviceReportEcb report = (DeviceReportEcb) message;
			// Only reports whose type equals LvXinNet.NET_DEVICE change touched flags. The adapter
			// is notified for every DeviceReportEcb regardless.
			if (NumberByteUtil.compare(report.getType(), LvXinNet.NET_DEVICE)) {
				Iterator<ConfigPanelAdapterItem> iterator = datas.iterator();
				while(iterator.hasNext()){
					ConfigPanelAdapterItem next = iterator.next();
					ArrayList<ConfigPanelAdapterChildItem> childItems = next.getChildItems();
					if(NumberByteUtil.bytes2string(report.getId()).equalsIgnoreCase(next.getId())){
						for (ConfigPanelAdapterChildItem configPanelAdapterChildItem2 : childItems) {
							configPanelAdapterChildItem2.setTouched(true);
							int indexOf = items.indexOf(configPanelAdapterChildItem2);
							list.smoothScrollToPosition(indexOf);
						}
					}else{
						for (ConfigPanelAdapterChildItem configPanelAdapterChildItem : childItems) {
							configPanelAdapterChildItem.setTouched(false);
						}
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onConnectionFailed() {
		
	}
	@Override
	public void onConnectionClosed() {
		
	}
	@Override
	public void onNetworkChanged(NetworkInfo networkInfo) {
		
	}
	@Override
	public void onSendSucceed(Object socketData) {
		
	}
	@Override
	public void onSendFail(Object socketData) {
		
	}
	@Override
	public void onConnectionSucceed() {
		
	}

	/**
	 * Inner receiver sharing the activity's lists, so a refresh it starts rebuilds the same datas
	 * and items.
	 */
	private class MyBroadcastReceive extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A serach_add broadcast rebuilds the whole list from Homeconfigure.
			if(action.equals("com.lansato.smarthome.ecb.serach_add")){
				new UpdateUI().execute(0,0);
			}else if(action.equalsIgnoreCase("felix_test")){
				String stringExtra = intent.getStringExtra("str");
				hintDialog(stringExtra);
			}
		}
	}
}
