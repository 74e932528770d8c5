/*
 * Lets the user choose which panels, sensors, infrared forwarders and scene modes belong to one
 * room of a home configuration. The configuration and the target room come from the shared
 * Session. A background UpdateUI task builds one row per eligible device, skipping excluded types
 * and devices already owned by another room, and fills the shared items list that the adapter
 * shows. Taps toggle each row's checked flag, and incoming ECB or sensor messages highlight the
 * row of the device that reported. When the screen closes, finish() writes the checked state back
 * into the configuration objects, setting either the room id or -1, and returns RESULT_OK.
 */
package com.lansato.smarthome.ui;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.ControlGroupIDEcb;
import com.lansato.smarthome.datas.ecb.EcbProtocol;
import com.lansato.smarthome.datas.normal.SensorInfo;
import com.lansato.smarthome.device.drive.DaikinDriveType;
import com.lansato.smarthome.device.drive.FreshAirDrive;
import com.lansato.smarthome.device.drive.ToshibaDriveType;
import com.lansato.smarthome.device.drive.ToshibaDriveType2;
import com.lansato.smarthome.device.drive.ToshibaDriveType3;
import com.lansato.smarthome.device.holistic.LvLinNet;
import com.lansato.smarthome.device.holistic.TcType;
import com.lansato.smarthome.device.panel.FenyiFreshAir;
import com.lansato.smarthome.device.panel.HoneyFreshAir;
import com.lansato.smarthome.device.panel.HoneyHumidity;
import com.lansato.smarthome.device.panel.HornenNet;
import com.lansato.smarthome.device.panel.PanasonicFreshAir;
import com.lansato.smarthome.device.panel.PanasonicHumidity;
import com.lansato.smarthome.device.panel.XwCurtainPanelType1;
import com.lansato.smarthome.device.panel.XwDoorLockPanel;
import com.lansato.smarthome.device.panel.XwSwitchPanelType3;
import com.lansato.smarthome.device.panel.YorkAirControl;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.ui.adapter.ConfigRoomSelectPanelAdapter;
import com.lansato.smarthome.ui.adapter.item.ConfigRoomSelectPanelAdapterItem;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Infrared;
import com.lansato.smarthome.xml.Infraredlist;
import com.lansato.smarthome.xml.Infraredparam;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Module;
import com.lansato.smarthome.xml.Panel;
import com.lansato.smarthome.xml.Room;
import com.lansato.smarthome.xml.Scene;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.SensorList;
import com.lansato.smarthome.xml.Sensorparam;
import com.lansato.smarthome.xml.Switch;

import java.util.ArrayList;

import org.apache.commons.lang.ObjectUtils;

/**
 * Registers itself as a Mina message listener in onCreate and removes itself in onDestroy, so
 * onMessageReceived reaches this screen only while it exists.
 */
public class ConfigRoomSelectPanelActivity extends MyBaseActionBarActivity implements AdapterView.OnItemClickListener, OnMinaClientListener {

    private ActionBar actionBar;

    /**
     * Taken from the Session and changed in place by finish(): group, sensor param, infrared and
     * mode room ids are rewritten on the shared object itself.
     */
    private Homeconfigure homeconfigure;
    /**
     * Target room. Its room id is the value written for checked rows and compared against each
     * child's room id. -1 is written for unchecked rows and also makes a child eligible for
     * listing.
     */
    private Room room;

    private ListView list;
    private ConfigRoomSelectPanelAdapter adapter;
    private ProgressBar progressBar;
    private TextView emptyHint;
    /**
     * The one list instance the adapter was built with. UpdateUI, the click handler and the
     * message handler all change it in place, so it must not be reassigned or the adapter would
     * stop showing it.
     */
    private ArrayList<ConfigRoomSelectPanelAdapterItem> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_room_select_panel);
        this.actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Both Session values are used without a null check, so they must be stored under these
        // keys before this screen starts.
        homeconfigure = (Homeconfigure) Session.getSession().get("homeconfigure_config");
        Log.i("", "房间:" + homeconfigure.toString());
        room = (Room) Session.getSession().get("room");

        list = (ListView) findViewById(R.id.listView);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        emptyHint = (TextView) findViewById(R.id.emptyHit);
        items = new ArrayList<ConfigRoomSelectPanelAdapterItem>();
        adapter = new ConfigRoomSelectPanelAdapter(ConfigRoomSelectPanelActivity.this, items);
        list.setAdapter(adapter);
        // The empty hint shows until onPostExecute fills the list, and it stays visible if no row
        // qualified.
        list.setEmptyView(emptyHint);
        list.setOnItemClickListener(this);

        // Builds the rows off the UI thread. The empty Null array only satisfies the varargs
        // parameter, because doInBackground ignores it.
        new UpdateUI().execute(new ObjectUtils.Null[0]);

        // Registration happens after the task is started, so messages can arrive before any rows
        // exist. The handlers then loop over an empty list and only notify the adapter.
        MinaClientListenerManager.registerMessageListener(this, getApplication());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the room key means a new launch of this screen needs the room stored in the
        // Session again.
        MinaClientListenerManager.removeMessageListener(this);
        if (isFinishing()) {
            Session.getSession().remove("room");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through finish(), so the room assignment is saved the same way as when
        // leaving with back.
        if (item.getItemId() == android.R.id.home) {
            ConfigRoomSelectPanelActivity.this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes items directly, because the adapter was built on this same list.
        ConfigRoomSelectPanelAdapterItem item = items.get(position);
        // Only the in-memory flag changes here. Nothing is written to the configuration until
        // finish().
        item.setChecked(!item.isChecked());

        adapter.notifyDataSetChanged();

    }

    /**
     * Overriding finish makes every exit path write the selection back before the screen closes.
     * Each section pairs every row with every configuration object of its kind by case-insensitive
     * id, and scene rows with a mode also by its name, so the cost is rows times objects. A
     * matched, checked row sets the object's room id to the current room, and an unchecked one
     * resets it to -1. Objects that got no row, and switch groups or sensor params in another
     * room, keep their room id unchanged.
     */
    @Override
    public void finish() {
        Panel panel = homeconfigure.getPanel();
        if (panel != null) {
            ArrayList<com.lansato.smarthome.xml.Switch> switchs = panel.getSwitchs();

            for (ConfigRoomSelectPanelAdapterItem configSelectPanelAdapterItem : items) {
                for (com.lansato.smarthome.xml.Switch switch1 : switchs) {
                    //判断是门锁
                    if (switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwDoorLockPanel.doorlock))) {
                        //得到路组
                        ArrayList<Group> groups = switch1.getGroups();
                        for (Group group : groups) {
                            if (configSelectPanelAdapterItem.getId().equalsIgnoreCase(group.getId() + "")) {
                                if (configSelectPanelAdapterItem.isChecked()) {
                                    group.setRoomid(room.getRoomid());
                                } else {
                                    group.setRoomid(-1);
                                }
                            }
                        }
                    } else {
                        // Other switches were listed as one row per switch, so a match reassigns
                        // together the switch's groups that the row stood for, those in -1 or in
                        // this room. For example, checking from room 3 a switch whose groups are in
                        // -1 and 3 leaves both in 3, and a group in room 5 stays in 5.
                        if (switch1.getId().equalsIgnoreCase(configSelectPanelAdapterItem.getId())) {
                            ArrayList<Group> groups = switch1.getGroups();
                            for (Group group : groups) {
                                if (group.getRoomid() != -1 && group.getRoomid() != room.getRoomid()) {
                                    continue;
                                }
                                if (configSelectPanelAdapterItem.isChecked()) {
                                    group.setRoomid(room.getRoomid());
                                } else {
                                    group.setRoomid(-1);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Sensors follow the switch pattern: one row per sensor, and a match sets every sensor
        // param in -1 or in this room to the room or to -1; a param of another room keeps it.
        SensorList sensorlist = homeconfigure.getSensorList();
        if (sensorlist != null) {
            ArrayList<Sensor> sensors = sensorlist.getSensors();

            for (ConfigRoomSelectPanelAdapterItem configSelectPanelAdapterItem : items) {
                for (Sensor sensor : sensors) {
                    if (sensor.getId().equalsIgnoreCase(configSelectPanelAdapterItem.getId())) {
                        ArrayList<Sensorparam> sensorparams = sensor.getSensorparams();
                        for (Sensorparam sensorparam : sensorparams) {
                            if (sensorparam.getRoomid() != -1 && sensorparam.getRoomid() != room.getRoomid()) {
                                continue;
                            }
                            if (configSelectPanelAdapterItem.isChecked()) {
                                sensorparam.setRoomid(room.getRoomid());
                            } else {
                                sensorparam.setRoomid(-1);
                            }
                        }
                    }
                }
            }
        }
        // An infrared device carries a single room id itself, so no child loop is needed.
        Infraredlist infraredlist = homeconfigure.getInfraredlist();
        if (infraredlist != null) {
            ArrayList<Infrared> infrareds = infraredlist.getInfrareds();

            for (ConfigRoomSelectPanelAdapterItem configSelectPanelAdapterItem : items) {
                for (Infrared infrared : infrareds) {
                    if (infrared.getId().equalsIgnoreCase(configSelectPanelAdapterItem.getId())) {
                        if (configSelectPanelAdapterItem.isChecked()) {
                            infrared.setRoomid(room.getRoomid());
                        } else {
                            infrared.setRoomid(-1);
                        }
                    }
                }
            }
        }

        Scene scene = homeconfigure.getScene();

        // Uses the same gateway id prefixes as UpdateUI, so scene rows are written back only in
        // the cases where they were listed.
        if (scene != null && (homeconfigure.getGatewayid().startsWith("75") || homeconfigure.getGatewayid().startsWith("71")
                || homeconfigure.getGatewayid().startsWith("72"))) {
            ArrayList<Module> modules = scene.getModules();
            for (ConfigRoomSelectPanelAdapterItem configSelectPanelAdapterItem : items) {
                for (Module module : modules) {
                    // Scene rows are one per mode but all carry the module id, so a matching row
                    // rewrites only the mode of the module whose name it shows.
                    if (module.getId().equalsIgnoreCase(configSelectPanelAdapterItem.getId())) {
                        ArrayList<Mode> modes = module.getModes();
                        for (Mode mode : modes) {
                            if (!mode.getName().equals(configSelectPanelAdapterItem.getName())) {
                                continue;
                            }
                            if (configSelectPanelAdapterItem.isChecked()) {
                                mode.setRoomid(room.getRoomid());
                            } else {
                                mode.setRoomid(-1);
                            }
                        }
                    }
                }
            }
        }

        // The result Intent is empty, and the changes exist only in the shared configuration
        // object.
        setResult(RESULT_OK, new Intent());
        super.finish();
    }

    /**
     * Collects rows into a local list on a worker thread and moves them into the shared items only
     * in onPostExecute, which runs on the UI thread.
     */
    class UpdateUI extends AsyncTask<ObjectUtils.Null, ObjectUtils.Null, ArrayList<ConfigRoomSelectPanelAdapterItem>> {

        @Override
        protected ArrayList<ConfigRoomSelectPanelAdapterItem> doInBackground(ObjectUtils.Null... params) {
            // This local list shadows the activity's items field, so rows go here and not into the
            // adapter's list.
            ArrayList<ConfigRoomSelectPanelAdapterItem> items = new ArrayList<ConfigRoomSelectPanelAdapterItem>();
            Panel panel = homeconfigure.getPanel();
            //面板
            if (panel != null) {
                ArrayList<com.lansato.smarthome.xml.Switch> switchs = panel.getSwitchs();
                for (com.lansato.smarthome.xml.Switch switch1 : switchs) {
                    // Switch types in this set get no row, so they cannot be assigned from this
                    // screen and keep whatever room ids they have.
                    if(switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(HornenNet.hornenNet))
                            ||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwCurtainPanelType1.CurtainPanel1))
                            ||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwCurtainPanelType1.CurtainPanel4))
                            ||XwSwitchPanelType3.list().contains(switch1.getType())
                            ||LvLinNet.list().contains(switch1.getType())
                            ||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(FreshAirDrive.freshAir2))
                            ||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(FreshAirDrive.freshAir3))
                            ||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(FreshAirDrive.freshAir4))
                            ||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(TcType.Hisense))
                            ||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(ToshibaDriveType.ToshibaDrive))
                            ||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(ToshibaDriveType2.ToshibaDrive2))
                            ||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(ToshibaDriveType3.ToshibaDrive3))
                            ||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(ToshibaDriveType3.ToshibaDrive4))
                            ||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(DaikinDriveType.DaikinDrive))
                            ||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(YorkAirControl.airControl))
                            ||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(HoneyFreshAir.freshAir))
                            ||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(HoneyHumidity.humidity))
                            ||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(PanasonicFreshAir.freshair))
                            ||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(PanasonicHumidity.humidity))
                            ||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(FenyiFreshAir.freshair))
                            ){
                        continue;
                    }
                    //门锁
                    if (switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwDoorLockPanel.doorlock))) {
                        // Each door-lock group becomes its own row keyed by the group id, so the
                        // groups of one lock can go to different rooms.
                        ArrayList<Group> groups = switch1.getGroups();
                        for(Group group:groups){
                            ConfigRoomSelectPanelAdapterItem item = new ConfigRoomSelectPanelAdapterItem();
                            item.setAddr(switch1.getAddr());
                            item.setCustom(switch1.getCustom());
                            item.setId(group.getId() + "");
                            Log.e("RoomSelect", "group.getId():" + group.getId());
                            item.setName(group.getName());
                            item.setType(switch1.getType());
                            item.setVer(switch1.getVer());

                            boolean isAdd = false;

                            // A group is shown when its room id is -1 or this room's, and it is
                            // pre-checked only in the latter case. A group in room 5 viewed from
                            // room 3 is hidden.
                            if (group.getRoomid() == -1 || group.getRoomid() == room.getRoomid()) {
                                isAdd = true;
                            }
                            if (group.getRoomid() == room.getRoomid()) {
                                item.setChecked(true);
                            }

                            if (isAdd) {
                                items.add(item);
                            }
                        }
                        // Skips the whole-switch row built below, so a door lock never gets both
                        // kinds of row.
                        continue;
                    }

                    // Every other switch becomes a single row keyed by the switch id, carrying its
                    // address so incoming messages can find it.
                    ConfigRoomSelectPanelAdapterItem item = new ConfigRoomSelectPanelAdapterItem();
                    item.setAddr(switch1.getAddr());
                    item.setCustom(switch1.getCustom());
                    item.setId(switch1.getId());
                    item.setName(switch1.getName());
                    item.setType(switch1.getType());
                    item.setVer(switch1.getVer());
                    Log.e("RoomSelect", "switch1.getId():" + switch1.getId());
                    ArrayList<Group> groups = switch1.getGroups();
                    boolean isAdd = false;
                    StringBuffer stringBuffer = new StringBuffer();

                    // One qualifying group is enough. Viewed from room 3, groups in 5 and -1 give
                    // a visible unchecked row, groups in 5 and 3 give a checked row, and groups in
                    // 5 and 5 give no row.
                    for (Group group : groups) {
                        if (group.getRoomid() == -1 || group.getRoomid() == room.getRoomid()) {
                            isAdd = true;
                        }

                        if (group.getRoomid() == room.getRoomid()) {
                            item.setChecked(true);
                        }
                        // Group names are joined with no separator into the subtitle, so groups
                        // named A and B give AB.
                        stringBuffer.append(group.getName());
                    }
                    item.setSubName(stringBuffer.toString());

                    if (isAdd) {
                        items.add(item);
                    }
                }
            }

            //传感器
            SensorList sensorlist = homeconfigure.getSensorList();
            if (sensorlist != null) {
                ArrayList<Sensor> sensors = sensorlist.getSensors();
                for (Sensor sensor : sensors) {
                    //排除部分类型的传感器
                    byte type = (byte) Integer.parseInt(sensor.getType(), 16);
                    // Sensors with any of these type codes get no row.
                    if (type == (byte) 0x44 || type == (byte) 0x52
                            || type == (byte) 0x01
                            || type == (byte) 0x2A || type == (byte) 0x2B || type == (byte) 0x2C || type == (byte) 0x2D || type == (byte) 0x2E) {
                        continue;
                    }
                    ConfigRoomSelectPanelAdapterItem item = new ConfigRoomSelectPanelAdapterItem();
                    // Sensor rows have no address, custom value or version, so neutral values fill
                    // those fields. The row name comes from getName2.
                    item.setAddr("");
                    item.setCustom(0);
                    item.setId(sensor.getId());
                    item.setName(sensor.getName2());
                    item.setType(sensor.getType());
                    item.setVer("");
                    ArrayList<Sensorparam> sensorparams = sensor.getSensorparams();
                    boolean isAdd = false;
                    StringBuffer stringBuffer = new StringBuffer();
                    // Same listing rule as switch groups: any param that is -1 or in this room
                    // makes the sensor visible, and any param in this room checks it.
                    for (Sensorparam param : sensorparams) {
                        if (param.getRoomid() == -1 || param.getRoomid() == room.getRoomid()) {
                            isAdd = true;
                        }

                        if (param.getRoomid() == room.getRoomid()) {
                            item.setChecked(true);
                        }
                        stringBuffer.append(param.getName());
                    }
                    item.setSubName(stringBuffer.toString());

                    if (isAdd) {
                        items.add(item);
                    }
                }
            }
            //红外转发
            Infraredlist infraredlist = homeconfigure.getInfraredlist();
            // An infrared device holds one room id. It is listed when that id is -1 or this
            // room's, and checked only in the latter case.
            if (infraredlist != null) {
                ArrayList<Infrared> infrareds = infraredlist.getInfrareds();
                for (Infrared infrared : infrareds) {
                    ConfigRoomSelectPanelAdapterItem item = new ConfigRoomSelectPanelAdapterItem();
                    item.setAddr("");
                    item.setCustom(0);
                    item.setId(infrared.getId());
                    item.setName(infrared.getName());
                    item.setType(infrared.getType());
                    item.setVer("");
                    boolean isAdd = false;
                    StringBuffer stringBuffer = new StringBuffer();
                    // The params only feed the subtitle, whose names are joined with no separator.
                    ArrayList<Infraredparam> infraredparams = infrared.getInfraredtvparams();
                    for (Infraredparam param : infraredparams) {
                        stringBuffer.append(param.getName());
                    }
                    item.setSubName(stringBuffer.toString());
                    Log.e("RoomSelect", "infrared.getId():" + infrared.getId());
                    if (infrared.getRoomid() == -1 || infrared.getRoomid() == room.getRoomid()) {
                        isAdd = true;
                    }

                    if (infrared.getRoomid() == room.getRoomid()) {
                        item.setChecked(true);
                    }

                    if (isAdd) {
                        items.add(item);
                    }
                }
            }
            Scene scene = homeconfigure.getScene();
            // Scene modes are listed only when the gateway id starts with one of these prefixes.
            // getGatewayid is dereferenced whenever a scene exists.
            if (scene != null && (homeconfigure.getGatewayid().startsWith("75") || homeconfigure.getGatewayid().startsWith("71")
                    || homeconfigure.getGatewayid().startsWith("72"))) {
                ArrayList<Module> modules = scene.getModules();
                for (Module module : modules) {
                    ArrayList<Mode> modes = module.getModes();
                    for (Mode mode : modes) {
                        // Each mode gets its own row with the mode name, but all rows of a module
                        // share the module id; finish() matches on both.
                        ConfigRoomSelectPanelAdapterItem item = new ConfigRoomSelectPanelAdapterItem();
                        item.setAddr(module.getAddr());
                        item.setCustom(module.getCustom());
                        item.setId(module.getId());
                        item.setName(mode.getName());
                        item.setType(module.getType());
                        item.setVer(module.getAddr());
                        // Marks the row as a scene row, unlike the switch, sensor and infrared
                        // rows above.
                        item.setScene(true);
                        boolean isAdd = false;
                        if (mode.getRoomid() == -1 || mode.getRoomid() == room.getRoomid()) {
                            isAdd = true;
                        }

                        if (mode.getRoomid() == room.getRoomid()) {
                            item.setChecked(true);
                        }

                        if (isAdd) {
                            items.add(item);
                        }
                    }
                }
            }
            return items;
        }

        @Override
        protected void onPostExecute(ArrayList<ConfigRoomSelectPanelAdapterItem> result) {
            super.onPostExecute(result);
            // The list is cleared and refilled rather than reassigned, keeping the adapter bound
            // to the same list object.
            items.clear();
            items.addAll(result);
            adapter.notifyDataSetChanged();
            // The progress bar is hidden once rows are in place. With no rows, the empty hint is
            // what remains visible.
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Connection and send events need no reaction here. Only onMessageReceived updates the screen.
     */
    @Override
    public void onConnectionStatus(boolean status) {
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

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onSendSucceed(Object o) {

    }

    @Override
    public void onSendFail(Object o) {

    }

    @Override
    public void onMessageReceived(Object message) {
        // An ECB frame counts only if ControlGroupIDEcb.parse accepts its payload. The frame's
        // source address is then compared with each row's address.
        if (message instanceof EcbProtocol) {
            final EcbProtocol protocol = (EcbProtocol) message;
            ControlGroupIDEcb information = new ControlGroupIDEcb();
            if (information.parse(protocol.getDatas())) {
                for (ConfigRoomSelectPanelAdapterItem item : items) {
                    // Every row with a matching address is marked touched and all others are
                    // cleared, so only the reporting device stays highlighted. Door-lock rows
                    // share their switch's address, so all of them light up, and a scroll is
                    // requested for each match in turn.
                    if (NumberByteUtil.bytes2string(protocol.getSourceAddress()).equalsIgnoreCase(item.getAddr())) {
                        item.setTouched(true);
                        list.smoothScrollToPosition(items.indexOf(item));
                    } else {
                        item.setTouched(false);
                    }
                }
                // Notified only after a successful parse, so frames that fail to parse leave the
                // highlighting unchanged.
                adapter.notifyDataSetChanged();
            }

        }

        // Sensor messages match by id rather than by address, because sensor rows carry an empty
        // address. Highlighting and scrolling follow the same rule as for ECB frames.
        if (message instanceof SensorInfo) {
            final SensorInfo sensorInfo = ((SensorInfo) message);
            for (ConfigRoomSelectPanelAdapterItem item : items) {
                if (NumberByteUtil.bytes2string(sensorInfo.getId()).equalsIgnoreCase(item.getId())) {
                    item.setTouched(true);
                    list.smoothScrollToPosition(items.indexOf(item));
                } else {
                    item.setTouched(false);
                }
            }
            // Notified for every SensorInfo, even when no row matched and all highlights were
            // simply cleared.
            adapter.notifyDataSetChanged();
        }
    }

}
