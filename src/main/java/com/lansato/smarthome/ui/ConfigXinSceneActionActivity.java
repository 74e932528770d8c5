/*
 * Lets the user add actions to a scene, the Mode stored in the Session under "mode", by tapping
 * rows built from the home configuration's panel switches and infrared devices. onCreate reads the
 * mode, takes the highest existing action number from find, and starts UpdateUI. UpdateUI builds
 * header items with their child items off the UI thread, then flattens them into the adapter's
 * list in onPostExecute. Each tap on a child row creates an Action numbered one past the current
 * maximum and queues it in newActions. Only the save menu item appends that queue to the mode's
 * actions, so leaving any other way discards it.
 */
package com.lansato.smarthome.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.device.holistic.LvXinNet;
import com.lansato.smarthome.device.panel.HornenNet;
import com.lansato.smarthome.device.panel.Xindevice;
import com.lansato.smarthome.device.panel.XwCurtainPanelType1;
import com.lansato.smarthome.device.panel.XwDoorLockPanel;
import com.lansato.smarthome.device.panel.XwSwitchPanelType3;
import com.lansato.smarthome.ui.adapter.ConfigXinSceneActionAdapter;
import com.lansato.smarthome.ui.adapter.item.ConfigSceneActionXinAdapterChildItem;
import com.lansato.smarthome.ui.adapter.item.ConfigSceneXinActionAdapterItem;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Action;
import com.lansato.smarthome.xml.Airkey;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Infrared;
import com.lansato.smarthome.xml.InfraredKeyInterface;
import com.lansato.smarthome.xml.Infraredlist;
import com.lansato.smarthome.xml.Infraredparam;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Panel;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.Tvkey;
import com.lansato.smarthome.xml.XmlUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ConfigXinSceneActionActivity extends MyBaseActionBarActivity implements AdapterView.OnItemClickListener {
    private ActionBar actionBar;
    private ListView list;
    private ProgressBar progressBar;
    private ConfigXinSceneActionAdapter adapter;
    /**
     * Flat list shared with the adapter, holding each header item followed by its child items;
     * onItemClick indexes it by list position, so it must keep the same order the adapter
     * displays.
     */
    private ArrayList<ConfigSceneXinActionAdapterItem> datas;
    private ArrayList<Object> items;
    private TextView emptyHint;
    private Mode mode;
    /**
     * Highest action number so far, starting from find's result and pre-incremented for each
     * tapped child, so an existing maximum of 4 gives new actions 5, 6 and so on.
     */
    private int maxnum;
    private Homeconfigure homeconfigure;
    /**
     * Actions created by taps on this screen, kept apart from the mode until the save item is
     * chosen.
     */
    private ArrayList<Action> newActions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_xin_scene);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The caller must have put the mode in the Session before starting this screen, because
        // find dereferences it at once.
        mode = (Mode) Session.getSession().get("mode");
        maxnum = find(mode);
        homeconfigure = MyApp.getHomeconfigure();
        newActions = new ArrayList<Action>();
        list = (ListView) findViewById(R.id.listView);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        emptyHint = (TextView) findViewById(R.id.emptyHit);
        datas = new ArrayList<ConfigSceneXinActionAdapterItem>();
        items = new ArrayList<Object>();
        // The adapter receives the items list itself, so clearing and refilling items and then
        // calling notifyDataSetChanged is how the list refreshes.
        adapter = new ConfigXinSceneActionAdapter(this, items);
        list.setAdapter(adapter);
        list.setEmptyView(emptyHint);
        list.setOnItemClickListener(this);
        // doInBackground never reads these arguments; until the task finishes the list is empty
        // and the empty view shows.
        new UpdateUI().execute(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the shared Session entry so a later screen does not pick up this mode.
        if (isFinishing()) {
            Session.getSession().remove("mode");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Item id 1 is the save action handled in onOptionsItemSelected.
        MenuItemCompat.setShowAsAction(
                menu.add(Menu.NONE, 1, 0, R.string.ConfigSceneAction_save),
                MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case 1:
                // Queued actions join the mode only here; leaving through the home button skips
                // this and drops them.
                mode.getActions().addAll(newActions);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    public boolean isModified=false;
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Header rows are ignored, and only child rows produce actions.
        Object object = items.get(position);
        if (object instanceof ConfigSceneActionXinAdapterChildItem) {
            ConfigSceneActionXinAdapterChildItem item = (ConfigSceneActionXinAdapterChildItem) object;
            // Raises the row's counter, which already includes actions the mode held when UpdateUI
            // counted them, so the adapter can show the new total after notifyDataSetChanged.
            item.setTimes(item.getTimes() + 1);
            Action action = new Action();
            action.setDeviceid(item.getDeviceid());
            action.setDevicetype(item.getDevicetype());
            action.setPathId(item.getId());
            // Pre-increment: for an empty mode maxnum is -1, so the first action gets 0 and the
            // next gets 1.
            action.setNum(++maxnum);
            action.setSelect(1);
            action.setTimedelay("0000");
            action.setCtrltype(item.getCtrltype());
            // The control parameter is NumberByteUtil.format(2, 2) followed by the child's
            // ctrlparam passed through format with 22; the child's ctrltype is copied unchanged.
            action.setCtrlparam(NumberByteUtil.format(2, 2) + NumberByteUtil.format(item.getCtrlparam(), 22));
            newActions.add(action);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the largest getNum among the mode's actions, or -1 when it has none. Collections.max
     * uses the comparator to pick the action with the highest number, so numbers 3, 7 and 5 yield
     * 7. The final comparison keeps -1 only if every number is below -1.
     */
    private int find(Mode mode) {
        int max = -1;
        ArrayList<Action> actions = mode.getActions();
        if (actions.size() > 0) {
            Action action = Collections.max(actions, new Comparator<Action>() {

                @Override
                public int compare(Action arg0, Action arg1) {
                    int x = arg0.getNum();
                    int y = arg1.getNum();
                    if (x > y) return 1;
                    if (x < y) return -1;
                    return 0;
                }
            });
            max = max > action.getNum() ? max : action.getNum();
        }
        return max;
    }

    /**
     * Builds the header and child model in doInBackground and publishes it on the UI thread in
     * onPostExecute, the only place datas and items change.
     */
    class UpdateUI extends AsyncTask<Integer, Integer, ArrayList<ConfigSceneXinActionAdapterItem>> {

        @Override
        protected ArrayList<ConfigSceneXinActionAdapterItem> doInBackground(
                Integer... params) {
            ArrayList<ConfigSceneXinActionAdapterItem> updatedatas = new ArrayList<ConfigSceneXinActionAdapterItem>();
            // Panel switches come first in the result and infrared devices follow.
            Panel panel = homeconfigure.getPanel();
            if (panel != null) {
                ArrayList<Switch> switchs = panel.getSwitchs();
                for (int groupi = 0; groupi < switchs.size(); groupi++) {
                    Switch xinswitch = switchs.get(groupi);
                    // A switch whose type matches any of these device constants, or appears in
                    // XwSwitchPanelType3.list(), gets no header and no children here.
                    if (!xinswitch.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(LvXinNet.NET_DEVICE))
                            && !xinswitch.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwCurtainPanelType1.CurtainPanel1))
                            && !xinswitch.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwCurtainPanelType1.CurtainPanel4))
                            && !xinswitch.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(HornenNet.hornenNet))
                            && !xinswitch.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(HornenNet.hornenNet))
                            && !XwSwitchPanelType3.list().contains(xinswitch.getType())
                            && !xinswitch.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwDoorLockPanel.doorlock))
                            && !xinswitch.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(Xindevice.doorlock))
                            && !XwSwitchPanelType3.list().contains(xinswitch.getType())
                    ) {
                        ConfigSceneXinActionAdapterItem data = new ConfigSceneXinActionAdapterItem();
                        data.setId(xinswitch.getId());
                        data.setName(xinswitch.getName());
                        ArrayList<ConfigSceneActionXinAdapterChildItem> items = new ArrayList<ConfigSceneActionXinAdapterChildItem>();
                        ArrayList<Group> groups = xinswitch.getGroups();
                        for (int itemi = 0; itemi < groups.size(); itemi++) {
                            Group group = groups.get(itemi);
                            // For types F12D, F132 and F133, groups of type 7 are left out of the
                            // children.
                            if (xinswitch.getType().equalsIgnoreCase("F12D") || xinswitch.getType().equalsIgnoreCase("F132") || xinswitch.getType().equalsIgnoreCase("F133")) {
                                if (group.getType() == 7) {
                                    continue;
                                }
                            }
                            ConfigSceneActionXinAdapterChildItem item = new ConfigSceneActionXinAdapterChildItem();
                            // The item is added before its fields are set; the list holds the same
                            // object, so the setters below still take effect.
                            items.add(item);
                            item.setDevicetype(xinswitch.getType());
                            item.setDeviceid(xinswitch.getId());
                            item.setId(group.getId());
                            item.setName(group.getName());
                            item.setPic(group.getPic());
                            item.setPic2(group.getPic2());
                            // Every switch child uses the single byte 3 as ctrltype and "0000" as
                            // ctrlparam; onItemClick copies these into the new action.
                            item.setCtrltype(NumberByteUtil.bytes2string(new byte[]{3}));
                            item.setCtrlparam("0000");
                            int times = 0;
                            // 更新个数
                            for (Action action : mode.getActions()) {
                                if (item.getDevicetype().equalsIgnoreCase(action.getDevicetype())
                                        && item.getDeviceid().equalsIgnoreCase(action.getDeviceid())
                                        && action.getPathId() == item.getId()) {
                                    times++;
                                }
                            }
                            item.setTimes(times);
                            // 所属房间
                            item.setRoomName(XmlUtil.roomID2RoomName(homeconfigure, item.getRoomID()));
                        }
                        data.addxinChildItems(items);
                        updatedatas.add(data);
                    }
                }
            }
            Infraredlist infraredlist = homeconfigure.getInfraredlist();
            if (infraredlist != null) {
                ArrayList<Infrared> infrareds = infraredlist.getInfrareds();
                for (int groupi = 0; groupi < infrareds.size(); groupi++) {
                    Infrared infrared = infrareds.get(groupi);
                    ConfigSceneXinActionAdapterItem data = new ConfigSceneXinActionAdapterItem();
                    data.setId(infrared.getId());
                    data.setName(infrared.getName());
                    ArrayList<ConfigSceneActionXinAdapterChildItem> items = new ArrayList<ConfigSceneActionXinAdapterChildItem>();
                    ArrayList<Infraredparam> infraredparams = infrared.getInfraredtvparams();
                    for (Infraredparam param : infraredparams) {
                        ArrayList<InfraredKeyInterface> keys = param.getKeys();

                        for (InfraredKeyInterface infraredKey : keys) {
                            // Keys with infrared id 0 get no row.
                            if (infraredKey.getInfraredid() == 0) {
                                continue;
                            } else {
                                ConfigSceneActionXinAdapterChildItem item = new ConfigSceneActionXinAdapterChildItem();
                                if (infraredKey instanceof Tvkey) {
                                    Tvkey tvkey = (Tvkey) infraredKey;
                                    // Only these ids get a name: the parameter name followed by a
                                    // label for channel up, volume up, channel down, volume down,
                                    // mute, back or power. Any other id leaves the name unset.
                                    switch (tvkey.getId()) {
                                        case 1:
                                            item.setName(param.getName() + "频道加");
                                            break;
                                        case 2:
                                            item.setName(param.getName() + "音量加");
                                            break;
                                        case 3:
                                            item.setName(param.getName() + "频道减");
                                            break;
                                        case 4:
                                            item.setName(param.getName() + "音量减");
                                            break;
                                        case 6:
                                            item.setName(param.getName() + "静音");
                                            break;
                                        case 8:
                                            item.setName(param.getName() + "返回");
                                            break;
                                        case 10:
                                            item.setName(param.getName() + "电源");
                                            break;
                                        default:
                                            break;
                                    }
                                } else if (infraredKey instanceof Airkey) {
                                    Airkey airkey = (Airkey) infraredKey;
                                    // An air key's name is the parameter name followed by the
                                    // key's own name.
                                    item.setName(param.getName() + airkey.getName());
                                }
                                item.setPic("infrared_1");
                                item.setPic2("infrared_1");
                                item.setDeviceid(infrared.getId());
                                item.setDevicetype(infrared.getType());
                                // Every infrared child uses path id 1, so the count below is the
                                // same for every key of one infrared device.
                                item.setId(1);
                                item.setCtrltype(NumberByteUtil.bytes2string(new byte[]{32}));
                                // The infrared id is turned into hex, formatted with 4, converted
                                // to bytes and back to a string through bytes2revstring; for
                                // example, id 300 becomes "12c" before formatting.
                                item.setCtrlparam(NumberByteUtil.bytes2revstring(NumberByteUtil.str2hexbyte(NumberByteUtil.format(Integer.toHexString(infraredKey.getInfraredid()), 4))));
                                // Infrared rows have no room name.
                                item.setRoomName("");
                                int times = 0;
                                // 更新个数
                                for (Action action : mode.getActions()) {
                                    if (item.getDevicetype().equalsIgnoreCase(action.getDevicetype())
                                            && item.getDeviceid().equalsIgnoreCase(action.getDeviceid())
                                            && action.getPathId() == item.getId()) {
                                        times++;
                                    }
                                }
                                item.setTimes(times);
                                items.add(item);
                            }
                        }

                    }
                    data.addxinChildItems(items);
                    updatedatas.add(data);
                }
            }

            return updatedatas;
        }

        @Override
        protected void onPostExecute(ArrayList<ConfigSceneXinActionAdapterItem> result) {
            super.onPostExecute(result);
            // The previous model is replaced entirely, so running the task again does not
            // duplicate rows.
            datas.clear();
            datas.addAll(result);
            items.clear();
            // Flattening puts each header directly before its children, and this is the order the
            // positions in onItemClick refer to.
            for (ConfigSceneXinActionAdapterItem data : datas) {
                items.add(data);
                for (ConfigSceneActionXinAdapterChildItem childData : data.getxinChildItems()) {
                    items.add(childData);
                }
            }
            adapter.notifyDataSetChanged();
            // The spinner is hidden only once the list has been filled.
            progressBar.setVisibility(View.GONE);
        }
    }
}
