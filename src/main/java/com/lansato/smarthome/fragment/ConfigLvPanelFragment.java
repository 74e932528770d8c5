/*
 * Lists every configured wall switch, sensor and infrared forwarder from the shared Homeconfigure,
 * each as a header row followed by its child rows, and lets the user open, delete or swap them.
 * UpdateUI rebuilds the rows from homeconfigure on a worker thread while holding a lock on that
 * object, then flattens them on the UI thread into the list the ListView indexes. Deletion and
 * replacement edit homeconfigure under the same lock and then schedule another UpdateUI. Incoming
 * device messages highlight and scroll to the matching child rows. When
 * GuideSearchFragment.booModify is set, onDestroy writes homeconfigure back to the XML file.
 */
package com.lansato.smarthome.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.ControlGroupIDEcb;
import com.lansato.smarthome.datas.ecb.DeviceReportEcb;
import com.lansato.smarthome.datas.ecb.EcbProtocol;
import com.lansato.smarthome.datas.ecb.IndicatorPathEcb;
import com.lansato.smarthome.datas.ecb.InfraredInfo;
import com.lansato.smarthome.datas.ecb.LCDPanelInfo;
import com.lansato.smarthome.datas.normal.SensorInfo;
import com.lansato.smarthome.device.drive.RfCurtainDriveType;
import com.lansato.smarthome.device.holistic.FhcType;
import com.lansato.smarthome.device.holistic.Freshair;
import com.lansato.smarthome.device.holistic.LvLinNet;
import com.lansato.smarthome.device.holistic.LvXinNet;
import com.lansato.smarthome.device.holistic.TcType;
import com.lansato.smarthome.fragment.adapter.ConfigPanelAdapter;
import com.lansato.smarthome.fragment.adapter.item.ConfigPanelAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.ConfigPanelAdapterItem;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.ui.AddVirtualPanel;
import com.lansato.smarthome.ui.ConfigInfraredActivity;
import com.lansato.smarthome.ui.ConfigLvXinNetActivity;
import com.lansato.smarthome.ui.ConfigPanelPathActivity;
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
import com.lansato.smarthome.xml.XmlManager;
import com.lansato.smarthome.xml.XmlUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Acts as its own click, long-click and message listener, so the list, the add button and the
 * message manager all call back into this instance.
 */
public class ConfigLvPanelFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        OnMinaClientListener, AdapterView.OnItemLongClickListener {

    private ListView list;
    /**
     * One entry per Switch, then per Sensor, then per Infrared, in that order. UpdateUI rebuilds
     * it, and the message handlers walk it to find the header an incoming frame refers to.
     */
    private ArrayList<ConfigPanelAdapterItem> datas;
    /**
     * Flattened view rows: each ConfigPanelAdapterItem is followed directly by its child items.
     * ListView positions index into this list, which is why onItemClick and onItemLongClick call
     * items.get(position) and why indexOf on a child gives the position to scroll to.
     */
    private ArrayList<Object> items;
    private ConfigPanelAdapter adapter;
    private TextView emptyHint;

    private Button addButton;
    /**
     * Shared with the host activity rather than copied. It also serves as the lock object for
     * every read or edit made by UpdateUI, deletion and replacement.
     */
    private Homeconfigure homeconfigure;
    private MyBroadcastReceive myBroadcastReceive;
    private ProgressBar progressBar;

    public Homeconfigure getHomeconfigure() {
        return this.homeconfigure;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the adapter and UpdateUI are created, because both read homeconfigure.
        // The cast means this fragment only works inside ConfiglvFragmentTabs.
        homeconfigure = ((ConfiglvFragmentTabs) getActivity()).homeconfigure;
        View view = inflater.inflate(R.layout.fragment_config_panel, null);

        datas = new ArrayList<ConfigPanelAdapterItem>();
        items = new ArrayList<Object>();

        list = (ListView) view.findViewById(R.id.listView);
        addButton = (Button) view.findViewById(R.id.addButton);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        emptyHint = (TextView) view.findViewById(R.id.emptyHit);

        // The adapter receives these same list instances. onPostExecute clears and refills them in
        // place rather than replacing them, so the adapter keeps seeing current data.
        adapter = new ConfigPanelAdapter(getActivity(), ConfigLvPanelFragment.this, items, datas);
        list.setAdapter(adapter);
        list.setEmptyView(emptyHint);
        list.setOnItemClickListener(this);
        list.setOnItemLongClickListener(this);
        addButton.setOnClickListener(this);
        // The button is hidden here, so onClick and its virtual-panel dialog are only reachable if
        // something makes it visible again.
        addButton.setVisibility(View.GONE);
        // Paired with removeMessageListener in onDestroyView, so messages stop reaching this
        // fragment once its view is gone.
        MinaClientListenerManager.registerMessageListener(this, getActivity().getApplication());
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        myBroadcastReceive = new MyBroadcastReceive();
        // The same receiver instance is registered under two filters, so the single
        // unregisterReceiver call in onDestroyView removes both registrations.
        getActivity().registerReceiver(myBroadcastReceive, new IntentFilter("com.lansato.smarthome.ecb.serach_add"));
        getActivity().registerReceiver(myBroadcastReceive,
                new IntentFilter("com.lansato.smarthome.ecb.contorl_groupid"));
        // Initial load. The two integer arguments are not read by doInBackground.
        new UpdateUI().execute(0, 0);
    }

    public void onDestroyView() {
        // Drops the "panel" entry that onItemClick stores, so a later screen does not see a stale
        // panel.
        Session.getSession().remove("panel");
        super.onDestroyView();
        getActivity().unregisterReceiver(myBroadcastReceive);
        MinaClientListenerManager.removeMessageListener(this);
    }

    /**
     * 跳转到面板
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows fall through the instanceof test and do nothing on tap. Only child rows open
        // a configuration screen.
        Object item = items.get(position);
        if (item instanceof ConfigPanelAdapterChildItem) {
            ConfigPanelAdapterChildItem childItem = (ConfigPanelAdapterChildItem) item;
            ConfigPanelAdapterItem adapterItem = null;
            // Finds the owning header by object identity. Children are the exact objects UpdateUI
            // built and placed in both datas and items, so == is enough.
            for (ConfigPanelAdapterItem ad : datas) {
                for (ConfigPanelAdapterChildItem d : ad.getChildItems()) {
                    if (d == childItem)
                        adapterItem = ad;
                }
            }
            // 面板the_switch获取
            Panel panel = homeconfigure.getPanel();
            // Stored before any match is searched, so it is present even if no switch matches and
            // a sensor or infrared screen opens instead.
            Session.getSession().put("panel", panel);
            if (panel != null) {
                for (Switch th : panel.getSwitchs()) {
                    // Gateway-type switches open ConfigLvXinNetActivity with request code 1. That
                    // is the only code whose result onActivityResult inspects for the synConfig
                    // flag.
                    if (th.getType().equalsIgnoreCase((NumberByteUtil.bytes2string(LvXinNet.NET_DEVICE)))
                            || th.getType().equalsIgnoreCase((NumberByteUtil.bytes2string(LvLinNet.NET_DEVICE)))) { // 智能网关
                        // A switch header is matched by its string id, ignoring case. The group is
                        // then matched by its numeric id against the tapped child.
                        if (th.getId().equalsIgnoreCase(adapterItem.getId())) {
                            for (Group g : th.getGroups()) {
                                if (g.getId() == childItem.getId()) {
                                    Session.getSession().put("switch", th);
                                    Session.getSession().put("group", g);
                                    startActivityForResult(new Intent(getActivity(), ConfigLvXinNetActivity.class), 1);
                                    return;
                                }
                            }
                        }
                    } else if (th.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(Freshair.freshair))) { // 智能新风
                        // 不需要添加跳转面板
                    } else {
                        // Any other switch type opens ConfigPanelPathActivity with request code 0,
                        // passing the switch and group through Session. After a fresh-air switch
                        // the loop simply moves on to the next switch.
                        if (th.getId().equalsIgnoreCase(adapterItem.getId())) {
                            for (Group g : th.getGroups()) {
                                if (g.getId() == childItem.getId()) {
                                    Session.getSession().put("switch", th);
                                    Session.getSession().put("group", g);
                                    startActivityForResult(new Intent(getActivity(), ConfigPanelPathActivity.class),
                                            0);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            // 传感器the_sensor获取
            SensorList sensorList = homeconfigure.getSensorList();
            if (sensorList != null) {
                for (Sensor d : sensorList.getSensors()) {
                    if (d.getId().equalsIgnoreCase(adapterItem.getId()))
                        for (Sensorparam r : d.getSensorparams()) {
                            if (r.getId() == childItem.getId()) {
                                Session.getSession().put("sensor", d);
                                Session.getSession().put("sensorparam", r);
                                startActivityForResult(new Intent(getActivity(), ConfigPanelPathActivity.class),
                                        0);
                                return;
                            }
                        }
                }
            }
            // Infrared headers are matched by id alone. UpdateUI gives each infrared exactly one
            // child, so tapping that child opens ConfigInfraredActivity with this Infrared in
            // Session.
            Infraredlist infraredlist = homeconfigure.getInfraredlist();
            if (infraredlist != null) {
                for (Infrared ir : infraredlist.getInfrareds()) {
                    if (ir.getId().equalsIgnoreCase(adapterItem.getId())) {
                        Session.getSession().put("infrared", ir);
                        startActivityForResult(new Intent(getActivity(),ConfigInfraredActivity.class),0);
                        return;
                    }

                }
            }

        }
    }

    public void onDestroy() {
        super.onDestroy();
        // The static flag is shared with GuideSearchFragment. When it is set, the whole
        // homeconfigure is serialized to the configured file path. The flag is cleared after the
        // try block, so it is reset whether or not the write succeeded.
        if (GuideSearchFragment.booModify) {
            XmlManager xmlManager = MyApp.getXmlManager();
            try {
                xmlManager.updateXml(getActivity().getApplicationContext(),
                        MyApp.getHomeconfigureFilePath(getActivity().getApplicationContext()), homeconfigure);
            } catch (IllegalArgumentException | IllegalStateException | IOException e) {
                e.printStackTrace();
            }
            GuideSearchFragment.booModify = false;
        }
    }

    /**
     * 删除面板
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Only header rows get the delete dialog. Returning true for every row consumes the long
        // press, so no click event follows it.
        Object item = items.get(position);
        if (item instanceof ConfigPanelAdapterItem) {
            final ConfigPanelAdapterItem item1 = (ConfigPanelAdapterItem) item;
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.ConfigPanel_select);
            builder.setItems(new String[]{getString(R.string.ConfigPanel_delete)},
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog has a single entry, so index 0 is the only delete choice.
                            if (which == 0) {
                                // Holding the lock keeps an UpdateUI running in the background
                                // from reading the configuration while its lists are being edited.
                                synchronized (homeconfigure) {

                                SensorList sensorList = homeconfigure.getSensorList();
                                Driver driver = homeconfigure.getDriver();
                                Panel panel = homeconfigure.getPanel();
                                Infraredlist infraredlist = homeconfigure.getInfraredlist();

                                // 1.删除该面板下不属于其他面板、传感器的groupID
                                ArrayList<ConfigPanelAdapterChildItem> list = new ArrayList<>();
                                for (ConfigPanelAdapterChildItem i : item1.getChildItems()) {
                                    // The count covers every panel group, sensor param and
                                    // infrared entry, including this child's own entry. Example: a
                                    // group ID used only by this child counts 1 and is released;
                                    // one also used by a sensor param counts 2 and is kept.
                                    int appearedNumber = 0;
                                    if (panel != null) {
                                        for (Switch s : panel.getSwitchs()) {
                                            for (Group g : s.getGroups()) {
                                                if (g.getGroupid().equalsIgnoreCase(i.getGroupID())) {
                                                    appearedNumber++;
                                                }
                                            }
                                        }
                                    }

                                    if (sensorList != null) {
                                        for (Sensor d : sensorList.getSensors()) {
                                            for (Sensorparam r : d.getSensorparams()) {
                                                if (r.getGroupid().equalsIgnoreCase(i.getGroupID())) {
                                                    appearedNumber++;
                                                }
                                            }
                                        }
                                    }

                                    if (infraredlist != null) {
                                        for (Infrared d : infraredlist.getInfrareds()) {
                                            if (d.getGroupid().equalsIgnoreCase(i.getGroupID())) {
                                                appearedNumber++;
                                            }
                                        }
                                    }

                                    // A count of 0 is also released, for example an infrared
                                    // child, whose group ID UpdateUI never sets.
                                    boolean del = !(appearedNumber >= 2);
                                    if (del) {
                                        list.add(i);
                                    }
                                }
                                // Driver channels bound to a released group ID are reset to
                                // "0000". This also touches channels of drivers that are kept.
                                if (driver != null) {
                                    for (Device drive : driver.getDevices()) {
                                        for (Channel key : drive.getChannels()) {
                                            for (ConfigPanelAdapterChildItem r : list) {
                                                if (key.getGroupid().equalsIgnoreCase(r.getGroupID())) {
                                                    key.setGroupid("0000");
                                                }
                                            }
                                        }
                                    }
                                }
                                // 2.模式
                                Scene scene = homeconfigure.getScene();
                                if (scene != null) {
                                    // Scene actions on released group IDs are removed through the
                                    // iterator, so the list can shrink during the walk without a
                                    // concurrent modification error.
                                    for (com.lansato.smarthome.xml.Module module : scene.getModules()) {
                                        for (Mode mode : module.getModes()) {
                                            Iterator<Action> iterator = mode.getActions().iterator();
                                            while (iterator.hasNext()) {
                                                Action action = iterator.next();
                                                // No two released children share a group ID, since
                                                // such a pair would each have counted at least 2. So
                                                // an action matches at most one entry, and
                                                // iterator.remove is called at most once per action.
                                                for (ConfigPanelAdapterChildItem r : list) {
                                                    if (action.getGroupid().equalsIgnoreCase(r.getGroupID())) {
                                                        iterator.remove();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // 3.联动
                                Link link = homeconfigure.getLink();
                                if (link != null) {
                                    for (Tactic s : link.getTactics()) {
                                        for (Condition c : s.getConditions()) {
                                            Iterator<Panalarm> iterator = c.getPanalarms().iterator();
                                            while (iterator.hasNext()) {
                                                // Link conditions are tied to the deleted device by
                                                // header id, not by group ID. They are dropped even
                                                // when the device's group IDs are shared and kept.
                                                if (iterator.next().getId().equalsIgnoreCase(item1.getId())) {
                                                    iterator.remove();
                                                }
                                            }
                                        }
                                        for (Motion m : s.getMotions()) {
                                            ArrayList<Execute> executes = m.getExecutes();
                                            // Link executes go only when they target a released
                                            // group ID. Executes on shared group IDs survive.
                                            for (ConfigPanelAdapterChildItem i : list) {
                                                Iterator<Execute> iterator = executes.iterator();
                                                while (iterator.hasNext()) {
                                                    Execute t = iterator.next();
                                                    if (t.getGroupid().equalsIgnoreCase(i.getGroupID())) {
                                                        iterator.remove();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // 4.定时器
                                TimerList timerList = homeconfigure.getTimerList();
                                if (timerList != null) {
                                    // Timers on released group IDs are removed, using the same
                                    // iterator pattern as the scene actions.
                                    Iterator<Timer> iterator = timerList.getTimers().iterator();
                                    while (iterator.hasNext()) {
                                        Timer timer = iterator.next();
                                        for (ConfigPanelAdapterChildItem i : list) {
                                            if (timer.getGroupid().equalsIgnoreCase(i.getGroupID())) {
                                                iterator.remove();
                                            }
                                        }
                                    }
                                }
                                // 5.删除面板the_sensor,the_switch
                                if (sensorList != null) {
                                    Iterator<Sensor> iterator = sensorList.getSensors().iterator();
                                    while (iterator.hasNext()) {
                                        if (iterator.next().getId().equalsIgnoreCase(item1.getId())) {
                                            iterator.remove();
                                        }
                                    }
                                }
                                if (panel != null) {
                                    Iterator<Switch> iterator = panel.getSwitchs().iterator();
                                    while (iterator.hasNext()) {
                                        if (iterator.next().getId().equalsIgnoreCase(item1.getId())) {
                                            iterator.remove();
                                        }
                                    }
                                }
                                if(infraredlist != null){
                                    Iterator<Infrared> iterator = infraredlist.getInfrareds().iterator();
                                    while(iterator.hasNext()){
                                        if(iterator.next().getId().equalsIgnoreCase(item1.getId())){
                                            iterator.remove();
                                        }

                                    }
                                }

                                }
                                // Scheduled after the lock block, so the background rebuild waits
                                // for nothing held here and reflects the finished deletion.
                                new UpdateUI().execute(0, 0);
                            }
                        }
                    }).create().show();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // The order of this array defines the "type" extra: 0 light, 1 dimming, 2 curtain, 3 and 4
        // the two drive kinds. AddVirtualPanel receives the chosen index unchanged.
        String[] strings = new String[]{getString(R.string.ConfigPanel_light), getString(R.string.ConfigPanel_dimming),
                getString(R.string.ConfigPanel_curtain), getString(R.string.createdevices_DaikinDrive), getString(R.string.createdevices_MusicDrive)};
        new AlertDialog.Builder(getActivity()).setTitle(R.string.ConfigPanel_creation_vi_pa)
                .setItems(strings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(ConfigLvPanelFragment.this.getActivity(), AddVirtualPanel.class);
                        intent.putExtra("type", which);
                        startActivity(intent);
                    }
                }).setNegativeButton(R.string.ConfigPanel_cancel1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        }).create().show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early only when there is no result data and the result is not OK. Any other
        // combination goes on to the refresh.
        if (data == null && resultCode != Activity.RESULT_OK) {
            return;
        }
        // Code 1 comes from the gateway screen. A synConfig extra of false marks the tab host as
        // modified. A missing extra defaults to true and leaves the flag alone.
        if (requestCode == 1) {
            if (!data.getBooleanExtra("synConfig", true)) {
                // 数据被修改
                ConfiglvFragmentTabs.setModified(true);
            }
        }
        // Any returning screen may have edited homeconfigure through Session, so the rows are
        // always rebuilt.
        new UpdateUI().execute(0, 0);
    }

    /**
     * Shows a message with only an OK button. Touches outside the dialog do not dismiss it. It is
     * used by the broadcast receiver's demo_test branch.
     */
    private void hintDialog(final String str) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.config_dialog_hint)
                .setMessage(str).setPositiveButton(R.string.config_dialog_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Connection and send events are ignored here. Only onMessageReceived changes the list.
     */
    @Override
    public void onConnectionStatus(boolean status) {

    }

    @Override
    public void onConnectionSucceed() {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectionFailed() {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onSendSucceed(Object object) {

    }

    @Override
    public void onSendFail(Object object) {

    }

    @Override
    public void onMessageReceived(Object object) {
        // An EcbProtocol payload is offered to two parsers in turn. Each branch runs only if its
        // parse accepts the payload, and both may run for the same frame.
        if (object instanceof EcbProtocol) {
            EcbProtocol ecb = (EcbProtocol) object;
            ControlGroupIDEcb ecb3 = new ControlGroupIDEcb();
            if (ecb3.parse(ecb.getDatas())) {
                Log.i("EcbProtocol", "1");
                for (ConfigPanelAdapterItem d : datas) {
                    ArrayList<ConfigPanelAdapterChildItem> list1 = d.getChildItems();
                    // A control frame is matched to a header by source address against the
                    // header's addr. The destination address is then matched against each child's
                    // group ID.
                    if (NumberByteUtil.bytes2string(ecb.getSourceAddress()).equalsIgnoreCase(d.getAddr())) {
                        for (ConfigPanelAdapterChildItem r : list1) {
                            if (r.getGroupID()
                                    .equalsIgnoreCase(NumberByteUtil.bytes2string(ecb.getDestinationAddress())))
                                {
                                r.setTouched(true);
                                // items.indexOf gives the flattened row position of this child,
                                // which smoothScrollToPosition brings into view.
                                int k = items.indexOf(r);
                                list.smoothScrollToPosition(k);
                            } else {
                                r.setTouched(false);
                            }
                        }
                    } else {
                        // Children of every other header are cleared, so only the device that sent
                        // the latest frame stays highlighted.
                        for (ConfigPanelAdapterChildItem r : list1) {
                            r.setTouched(false);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
            IndicatorPathEcb ecb4 = new IndicatorPathEcb();
            if (ecb4.parse(ecb.getDatas())) {
                Log.i("EcbProtocol", "2");
                for (ConfigPanelAdapterItem d : datas) {
                    ArrayList<ConfigPanelAdapterChildItem> list1 = d.getChildItems();
                    // This frame is matched by device id. Its number byte is read as an unsigned
                    // value before being compared with the child id.
                    if (NumberByteUtil.bytes2string(ecb4.getId()).equalsIgnoreCase(d.getId())) {
                        for (ConfigPanelAdapterChildItem r : list1) {
                            // Example: a number byte of 0x81 becomes 129 after the mask, not -127,
                            // so a child with id 129 matches.
                            if (r.getId() == (ecb4.getNumber() & 0xFF))
                                {
                                r.setTouched(true);
                                int k = items.indexOf(r);
                                list.smoothScrollToPosition(k);
                            } else {
                                r.setTouched(false);
                            }
                        }
                    } else {
                        for (ConfigPanelAdapterChildItem r : list1) {
                            r.setTouched(false);
                        }
                    }
                }
                adapter.notifyDataSetChanged();

            }

        }
        // 普通协议
        if (object instanceof SensorInfo) {
            SensorInfo info = (SensorInfo) object;
            for (ConfigPanelAdapterItem d : datas) {
                ArrayList<ConfigPanelAdapterChildItem> list1 = d.getChildItems();
                if (NumberByteUtil.bytes2string(info.getId()).equalsIgnoreCase(d.getId())) {
                    // 相关的类型特殊处理
                    if (info.getType() != 0x01 && info.getType() != 0x28 && info.getType() != 0x29 && info.getType() != 0x2A && info.getType() != 0x2B && info.getType() != 0x2C && info.getType() != 0x2D && info.getType() != 0x2E && info.getType() != 0x2F && info.getType() != 0x30 && info.getType() != 0x31 && info.getType() != 0x32 && info.getType() != 0x33
                            && info.getType() != 0x02 && info.getType() != 0x04 && info.getType() != 0x52) {
                        for (ConfigPanelAdapterChildItem r : list1) {
                            r.setTouched(true);
                        }
                    } else {
                        for (ConfigPanelAdapterChildItem r : list1) {
                            if (r.getId() == info.getParameters()[0]) {
                                r.setTouched(true);
                                int k = items.indexOf(r);
                                list.smoothScrollToPosition(k);
                            } else {
                                // 定位操作
                                if (!"10".equalsIgnoreCase(NumberByteUtil.bytes2string(info.getParameters()))) {
                                    r.setTouched(false);
                                    // For types 0x28 and 0x2A, each non-matching child also
                                    // re-highlights the first child, which exists because this
                                    // loop is walking the list. So after the loop, child 0 is
                                    // highlighted whenever any child failed to match.
                                    if (info.getType() == 0x28 || info.getType() == 0x2A) {
                                        ConfigPanelAdapterChildItem r1 = list1.get(0);
                                        r1.setTouched(true);
                                        // 滚动显示到指定的item .. smoothScrollToPosition
                                        int k = items.indexOf(r1);
                                        list.smoothScrollToPosition(k);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    for (ConfigPanelAdapterChildItem r : list1) {
                        r.setTouched(false);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
        // Infrared and LCD panel reports match a header by id and highlight all of its children.
        // Each highlighted child is scrolled to in turn, so the view ends on the header's last
        // child.
        if (object instanceof InfraredInfo) {
            InfraredInfo infrareInfo = (InfraredInfo) object;
            for (ConfigPanelAdapterItem d : datas) {
                ArrayList<ConfigPanelAdapterChildItem> list1 = d.getChildItems();
                if (NumberByteUtil.bytes2string(infrareInfo.getId()).equalsIgnoreCase(d.getId())) {
                    for (ConfigPanelAdapterChildItem r : list1) {
                        r.setTouched(true);
                        int k = items.indexOf(r);
                        list.smoothScrollToPosition(k);
                    }
                } else {
                    for (ConfigPanelAdapterChildItem r : list1) {
                        r.setTouched(false);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
        if (object instanceof LCDPanelInfo) {
            LCDPanelInfo info = (LCDPanelInfo) object;
            for (ConfigPanelAdapterItem d : datas) {
                ArrayList<ConfigPanelAdapterChildItem> list1 = d.getChildItems();
                if (NumberByteUtil.bytes2string(info.getId()).equalsIgnoreCase(d.getId())) {
                    for (ConfigPanelAdapterChildItem r : list1) {
                        r.setTouched(true);
                        int k = items.indexOf(r);
                        list.smoothScrollToPosition(k);
                    }
                } else {
                    for (ConfigPanelAdapterChildItem r : list1) {
                        r.setTouched(false);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }

        if (object instanceof DeviceReportEcb) {
            DeviceReportEcb info = (DeviceReportEcb) object;
            // Only these four device types update the highlight. The adapter is still notified for
            // any other DeviceReportEcb, which leaves the rows unchanged.
            if (NumberByteUtil.compare(info.getType(), LvXinNet.NET_DEVICE)
                    || NumberByteUtil.compare(info.getType(), TcType.Tc)
                    || NumberByteUtil.compare(info.getType(), FhcType.FHC)
                    || NumberByteUtil.compare(info.getType(), RfCurtainDriveType.CurtainDrive1)) {
                for (ConfigPanelAdapterItem d : datas) {
                    ArrayList<ConfigPanelAdapterChildItem> list1 = d.getChildItems();
                    if (NumberByteUtil.bytes2string(info.getId()).equalsIgnoreCase(d.getId())) {
                        for (ConfigPanelAdapterChildItem r : list1) {
                            r.setTouched(true);
                            int k = items.indexOf(r);
                            list.smoothScrollToPosition(k);
                        }
                    } else {
                        for (ConfigPanelAdapterChildItem r : list1) {
                            r.setTouched(false);
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Row model for the replace dialog. id holds a candidate header's id, and isChecked marks the
     * chosen candidate.
     */
    class ReplaceAdapterItem {
        private String name;
        private String id;
        private boolean isChecked;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }

    }

    class ReplaceAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;
        private ArrayList<ReplaceAdapterItem> items;

        /**
         * Holds the caller's list by reference, so when the click handler flips isChecked and
         * calls notifyDataSetChanged, the new check marks are drawn.
         */
        public ReplaceAdapter(Context c, ArrayList<ReplaceAdapterItem> array) {
            context = c;
            inflater = LayoutInflater.from(context);
            this.items = array;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Items have no stable id, so the position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their ViewHolder in the view tag, so findViewById runs only when
            // a row is first inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.adapter_item_replace, null);
                holder.noTextView = (TextView) convertView.findViewById(R.id.id);
                holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                holder.nameTextView = (TextView) convertView.findViewById(R.id.name);
                holder.contentTextView = (TextView) convertView.findViewById(R.id.content);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ReplaceAdapterItem item = (ReplaceAdapterItem) getItem(position);
            // Shows a 1-based index, so the first candidate is labelled "1".
            holder.noTextView.setText((position + 1) + "");
            holder.nameTextView.setText(item.getName());
            holder.contentTextView.setText(item.getId());
            holder.checkBox.setChecked(item.isChecked());
            return convertView;
        }

        class ViewHolder {
            public TextView noTextView;
            public ImageView imageView;
            public TextView nameTextView;
            public TextView contentTextView;
            public CheckBox checkBox;
        }
    }

    /**
     * 面板替换
     */
    public void replacePanel(final ConfigPanelAdapterItem configPanelAdapterItem) {
        // 若面板同类型的大于1个，可替换。否则toast提示没有可替换的面板
        final ArrayList<ReplaceAdapterItem> items = new ArrayList<ReplaceAdapterItem>();
        // Candidates are the other headers with the same type string, ignoring case. The header
        // being replaced is excluded by id.
        for (ConfigPanelAdapterItem item : datas) {
            if (item.getType().equalsIgnoreCase(configPanelAdapterItem.getType())) {
                if (!item.getId().equalsIgnoreCase(configPanelAdapterItem.getId())) {
                    ReplaceAdapterItem replaceAdapterItem = new ReplaceAdapterItem();
                    replaceAdapterItem.setName(item.getName());
                    replaceAdapterItem.setId(item.getId());
                    replaceAdapterItem.setChecked(false);
                    items.add(replaceAdapterItem);
                }
            }
        }
        // With no same-type header available, only a toast is shown and the configuration is
        // untouched.
        if (items.size() == 0) {
            Toast.makeText(getActivity(), R.string.ConfigPanel_no_replace, Toast.LENGTH_SHORT).show();
        } else {
            final ReplaceAdapter replaceAdapter = new ReplaceAdapter(getActivity(), items);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.listview_only_one, null);
            ListView listView = (ListView) view.findViewById(R.id.listView);
            listView.setAdapter(replaceAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clearing every check before setting the tapped one keeps at most one
                    // candidate selected.
                    for (ReplaceAdapterItem r : items) {
                        r.setChecked(false);
                    }
                    items.get(position).setChecked(true);
                    replaceAdapter.notifyDataSetChanged();
                }
            });
            new AlertDialog.Builder(getActivity()).setTitle(R.string.ConfigPanel_replace).setView(view)
                    .setPositiveButton(R.string.ConfigPanel_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 判断
                            boolean isReplace = false;
                            // Replacement proceeds only when some candidate is checked. Pressing
                            // OK with nothing selected leaves everything unchanged.
                            for (ReplaceAdapterItem replaceAdapterItem : items) {
                                if (replaceAdapterItem.isChecked) {
                                    Log.i("la", "t替换");
                                    isReplace = true;
                                }
                            }
                            if (isReplace) {
                                synchronized (homeconfigure) {
                                Panel panel = homeconfigure.getPanel();
                                SensorList sensorList = homeconfigure.getSensorList();
                                ArrayList<ConfigPanelAdapterChildItem> list = configPanelAdapterItem.getChildItems();
                                // 将被删除的groupID删除，但是，如果删除该场景下面板也删除了，不需要移除
                                Driver driver = homeconfigure.getDriver();
                                // Driver channels bound to the replaced header's group IDs are
                                // reset only when the ID appears fewer than 2 times among panel
                                // groups and sensor params. Infrared entries are not counted here,
                                // unlike in deletion. Example: an ID held by this header alone
                                // counts 1 and is unbound.
                                if (driver != null) {
                                    for (Device drive : driver.getDevices()) {
                                        for (Channel key : drive.getChannels()) {
                                            for (ConfigPanelAdapterChildItem r : list) {
                                                if (key.getGroupid().equalsIgnoreCase(r.getGroupID())) {
                                                    int appearedNumber = 0;
                                                    if (panel != null) {
                                                        for (Switch s : panel.getSwitchs()) {
                                                            for (Group g : s.getGroups()) {
                                                                if (g.getGroupid().equalsIgnoreCase(r.getGroupID())) {
                                                                    appearedNumber++;
                                                                }
                                                            }
                                                        }
                                                    }

                                                    if (sensorList != null) {
                                                        for (Sensor d : sensorList.getSensors()) {
                                                            for (Sensorparam re : d.getSensorparams()) {
                                                                if (re.getGroupid().equalsIgnoreCase(r.getGroupID())) {
                                                                    appearedNumber++;
                                                                }
                                                            }
                                                        }
                                                    }

                                                    boolean del = !(appearedNumber >= 2);
                                                    if (del) {
                                                        key.setGroupid("0000");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // The length of the type string selects the list: length 4 is
                                // treated as a switch and length 2 as a sensor. For any other
                                // length, only the driver unbinding above takes effect.
                                if (configPanelAdapterItem.getType().length() == 4) {
                                    if (panel != null) {
                                        ArrayList<Switch> arrayList = panel.getSwitchs();
                                        for (int i = 0; i < arrayList.size(); i++) {
                                            Switch s = arrayList.get(i);
                                            if (s.getId().equalsIgnoreCase(configPanelAdapterItem.getId())) {
                                                // The old switch entry is removed first, so the
                                                // chosen switch can take over its id without two
                                                // entries sharing it.
                                                arrayList.remove(s);
                                            }
                                        }
                                        for (ReplaceAdapterItem replaceAdapterItem : items) {
                                            if (replaceAdapterItem.isChecked) {
                                                for (int i = 0; i < arrayList.size(); i++) {
                                                    Switch s = arrayList.get(i);
                                                    if (s.getId().equalsIgnoreCase(replaceAdapterItem.getId())) {
                                                        // The chosen switch inherits the replaced one's addr
                                                        // and id, so its groups now sit under the old
                                                        // identity. Its own former id disappears from the
                                                        // list.
                                                        s.setAddr(configPanelAdapterItem.getAddr());
                                                        s.setId(configPanelAdapterItem.getId());
                                                    }
                                                }
                                            }
                                        }

                                    }
                                } else if (configPanelAdapterItem.getType().length() == 2) {
                                    if (sensorList != null) {

                                        ArrayList<Sensor> arrayList = sensorList.getSensors();
                                        for (int i = 0; i < arrayList.size(); i++) {
                                            Sensor s = arrayList.get(i);
                                            if (s.getId().equalsIgnoreCase(configPanelAdapterItem.getId()))
                                                arrayList.remove(s);
                                        }
                                        for (ReplaceAdapterItem replaceAdapterItem : items) {
                                            if (replaceAdapterItem.isChecked) {
                                                for (int i = 0; i < arrayList.size(); i++) {
                                                    Sensor s = arrayList.get(i);
                                                    if (s.getId().equalsIgnoreCase(replaceAdapterItem.getId())) {
                                                        s.setId(configPanelAdapterItem.getId());
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
                                }
                                // Runs only when a candidate was chosen, after the lock is
                                // released, so the rebuilt rows show the swap.
                                new UpdateUI().execute(0, 0);
                            }

                        }
                    }).setNegativeButton(R.string.ConfigPanel_cancel2, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    return;
                }
            }).create().show();
        }
    }

    /**
     * doInBackground runs on a worker thread and reads homeconfigure under its lock. onPostExecute
     * runs on the UI thread and is the only place here that refills datas and items.
     */
    class UpdateUI extends AsyncTask<Integer, Integer, ArrayList<ConfigPanelAdapterItem>> {

        @Override
        protected ArrayList<ConfigPanelAdapterItem> doInBackground(Integer... params) {
            ArrayList<ConfigPanelAdapterItem> temp3 = new ArrayList<ConfigPanelAdapterItem>();
            synchronized (homeconfigure) {
            // 面板
            Panel panel = homeconfigure.getPanel();
            // Switches are added first, then sensors, then infrareds. This order is the order of
            // the headers on screen.
            if (panel != null) {
                for (Switch th : panel.getSwitchs()) {
                    ConfigPanelAdapterItem item = new ConfigPanelAdapterItem();
                    item.setAddr(th.getAddr());
                    item.setCustom(th.getCustom());
                    item.setId(th.getId());
                    item.setName(th.getName());
                    item.setType(th.getType());
                    item.setVer(th.getVer());
                    item.setMode(th.getMode());
                    item.setBuzzer(th.getBuzzer());
                    ArrayList<ConfigPanelAdapterChildItem> list = new ArrayList<ConfigPanelAdapterChildItem>();
                    for (Group g : th.getGroups()) {
                        ConfigPanelAdapterChildItem i = new ConfigPanelAdapterChildItem();
                        list.add(i);
                        i.setCtrlmethod(g.getCtrlmethod());
                        i.setGroupID(g.getGroupid());
                        i.setId(g.getId());
                        i.setLastparam(g.getLastparam());
                        i.setLasttype(g.getLasttype());
                        i.setName(g.getName());
                        i.setRoomID(g.getRoomid());
                        i.setShow(g.getShow());
                        i.setSort(g.getSort());
                        i.setSubtype(g.getSubtype());
                        i.setType(g.getType());
                        i.setPic(g.getPic());
                        i.setPic2(g.getPic2());
                        i.setRoomName(XmlUtil.roomID2RoomName(homeconfigure, i.getRoomID()));
                        i.setDriveName(XmlUtil.groupID2DriverName(homeconfigure, i.getGroupID()));
                        // 是否已关联驱动
                        if (g.getDryContactParams().size() != 0) {
                            i.setRelateDrive(true);
                        } else {
                            i.setRelateDrive((XmlUtil.groupID2Drivers(homeconfigure, g.getGroupid()).size() != 0));
                        }
                        i.setIdstate(g.getIdstate());
                    }
                    item.addChildItems(list);
                    temp3.add(item);
                }
            }
            SensorList sensorList = homeconfigure.getSensorList();
            if (sensorList != null) {
                for (Sensor d : sensorList.getSensors()) {
                    ConfigPanelAdapterItem item = new ConfigPanelAdapterItem();
                    item.setId(d.getId());
                    item.setName(d.getName());
                    item.setType(d.getType());
                    // Sensor headers get fixed placeholder values for addr, custom and ver,
                    // because a Sensor supplies none of them.
                    item.setAddr("FFFF");
                    item.setCustom(0);
                    item.setVer("");
                    ArrayList<ConfigPanelAdapterChildItem> list = new ArrayList<ConfigPanelAdapterChildItem>();
                    for (Sensorparam r : d.getSensorparams()) {
                        // Sensor params sharing a numeric id produce one child, taken from the
                        // first param. Example: ids 1, 1, 2 give two children, built from the
                        // first param with id 1 and from the param with id 2.
                        boolean exist = false;
                        for (ConfigPanelAdapterChildItem v : list) {
                            if (v.getId() == r.getId()) {
                                exist = true;
                            }
                        }
                        if (!exist) {
                            ConfigPanelAdapterChildItem i = new ConfigPanelAdapterChildItem();
                            list.add(i);
                            i.setCtrlmethod(r.getCtrlmethod());
                            i.setGroupID(r.getGroupid());
                            i.setId(r.getId());
                            i.setLastparam(r.getLastparam());
                            i.setLasttype(r.getLasttype());
                            i.setName(r.getName());
                            i.setRoomID(r.getRoomid());
                            i.setShow(r.getShow());
                            i.setSort(r.getSort());
                            i.setSubtype(r.getSubtype());
                            i.setType(r.getType());
                            i.setPic(r.getPic());
                            i.setPic2(r.getPic2());
                            i.setRoomName(XmlUtil.roomID2RoomName(homeconfigure, i.getRoomID()));
                            i.setDriveName(XmlUtil.groupID2DriverName(homeconfigure, i.getGroupID()));
                            // and 是否已关联面板---实际上是子项关联
                            if (r.getControltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x19}))) {
                                // 关联情景
                                i.setRelateDrive((XmlUtil.findMode(homeconfigure, r.getControlarguments()) != null));
                            } else {
                                // Otherwise the child counts as linked if any panel uses its group
                                // ID, or if a switch returned by PanelWithSensorFilter for this
                                // sensor type has a group with that ID.
                                i.setRelateDrive((XmlUtil.groupID2Panels(homeconfigure, r.getGroupid())).size() != 0);
                                ArrayList<Switch> switchArrayList = XmlUtil.PanelWithSensorFilter(
                                        homeconfigure, d.getType());
                                int co = 0;
                                for (Switch th : switchArrayList) {
                                    for (Group g : th.getGroups()) {
                                        if (g.getGroupid().equalsIgnoreCase(r.getGroupid())) {
                                            co++;
                                            // The break stops at the first matching group of each
                                            // switch, so co counts switches, not groups. Only
                                            // whether it is nonzero matters.
                                            break;
                                        }
                                    }
                                }
                                if (co != 0) {
                                    i.setRelateDrive(true);
                                }
                            }
                            i.setValue(r.getValue());
                        }
                    }
                    item.addChildItems(list);
                    temp3.add(item);
                }
            }
            // 红外转发器
            Infraredlist infraredlist = homeconfigure.getInfraredlist();
            if(infraredlist != null){
                for (Infrared d : infraredlist.getInfrareds()) {
                    ConfigPanelAdapterItem item = new ConfigPanelAdapterItem();
                    item.setId(d.getId());
                    item.setName(d.getName());
                    item.setType(d.getType());
                    item.setAddr(d.getAddr());
                    item.setCustom(0);
                    item.setVer("");
                    ArrayList<ConfigPanelAdapterChildItem> list = new ArrayList<ConfigPanelAdapterChildItem>();
                    // Each infrared header gets exactly one synthetic child with a fixed icon name
                    // and its room name. No id or group ID is set on it.
                    ConfigPanelAdapterChildItem i = new ConfigPanelAdapterChildItem();
                    i.setName(d.getName());
                    i.setPic("infrared_1");
                    i.setPic2("infrared_1");
                    i.setRoomName(XmlUtil.roomID2RoomName(homeconfigure, d.getRoomid()));
                    list.add(i);
                    item.addChildItems(list);
                    temp3.add(item);
                }
            }
            }
            return temp3;
        }

        @Override
        protected void onPostExecute(ArrayList<ConfigPanelAdapterItem> result) {
            super.onPostExecute(result);
            // The lists are refilled in place because the adapter holds these same ArrayList
            // objects.
            datas.clear();
            datas.addAll(result);
            items.clear();
            // Rebuilds the flattened rows as each header followed by its children, matching the
            // order datas was built in.
            for (ConfigPanelAdapterItem item : datas) {
                items.add(item);
                for (ConfigPanelAdapterChildItem i : item.getChildItems()) {
                    items.add(i);
                }
            }
            adapter.notifyDataSetChanged();
            // The progress bar is hidden after the first completed load and is never shown again
            // here.
            progressBar.setVisibility(View.GONE);
            Log.i(getClass().getName(), "面板界面刷新");
        }

    }

    private class MyBroadcastReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A search-and-add broadcast triggers a full rebuild. A "demo_test" action shows its
            // "str" extra in a hint dialog. Any other action is ignored.
            if (action.equals("com.lansato.smarthome.ecb.serach_add")) {
                new UpdateUI().execute(0, 0);
            } else if (action.equalsIgnoreCase("demo_test")) {
                // 接受测试广播
                String str = intent.getStringExtra("str");
                hintDialog(str);
            }
        }

    }

}
