/*
 * Moves a saved home configuration onto the gateway in use. A broadcast with a known config file
 * path sets srcFilePath and starts checkGateway. After the user confirms, a key request runs, and
 * when its dialog closes with root set, replaceGateway picks one of two timed command sequences by
 * the current gateway id prefix. Each step rereads the source XML, packs scenes, groups, sensors
 * or link rules into byte records and sends them through SendHelper, with fixed sleeps between
 * steps. onMessageReceived shows progress and, on a completion ack, copyHomeConfig merges the
 * source into the current configuration, saves it, deletes the source file and finishes.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.ConfigXinACk;
import com.lansato.smarthome.datas.normal.GateWayReplaceAck;
import com.lansato.smarthome.datas.normal.GetSecretKeyAck;
import com.lansato.smarthome.datas.normal.RealDevice;
import com.lansato.smarthome.datas.normal.ReplaceDeviceInfo;
import com.lansato.smarthome.datas.normal.ReplaceGroupControl;
import com.lansato.smarthome.datas.normal.ReplaceSceneControl;
import com.lansato.smarthome.datas.normal.ReplaceSensorControl;
import com.lansato.smarthome.datas.normal.ReplyUpdateConfigAck;
import com.lansato.smarthome.datas.normal.SynGroupID;
import com.lansato.smarthome.datas.normal.SynLinkExecute;
import com.lansato.smarthome.datas.normal.SynLinkName;
import com.lansato.smarthome.datas.normal.SynLinkParam;
import com.lansato.smarthome.datas.normal.SynLinkRule;
import com.lansato.smarthome.datas.normal.SynLinkState;
import com.lansato.smarthome.datas.normal.SynLinkTactic2;
import com.lansato.smarthome.datas.normal.SynProgressAck;
import com.lansato.smarthome.datas.normal.SynScene;
import com.lansato.smarthome.datas.normal.SynScenelist;
import com.lansato.smarthome.datas.normal.SynSensor;
import com.lansato.smarthome.datas.normal.SynXinLinkExecute;
import com.lansato.smarthome.datas.normal.SynXinLinkName;
import com.lansato.smarthome.datas.normal.Syndevicelist;
import com.lansato.smarthome.datas.normal.Synphy;
import com.lansato.smarthome.datas.normal.UpdateConfig;
import com.lansato.smarthome.datas.normal.UpdateConfigAck;
import com.lansato.smarthome.datas.normal.UpdateLinkAck;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.device.drive.DaikinDriveType;
import com.lansato.smarthome.device.drive.FreshAirDrive;
import com.lansato.smarthome.device.drive.ToshibaDriveType;
import com.lansato.smarthome.device.drive.ToshibaDriveType2;
import com.lansato.smarthome.device.drive.ToshibaDriveType3;
import com.lansato.smarthome.device.drive.ToshibaDriveType4;
import com.lansato.smarthome.device.holistic.FhcType;
import com.lansato.smarthome.device.holistic.RfTouchSwitchType;
import com.lansato.smarthome.device.holistic.TcType;
import com.lansato.smarthome.device.panel.Environmentalsensor;
import com.lansato.smarthome.device.panel.LCDPanelType;
import com.lansato.smarthome.device.panel.LvDimmingPanelType;
import com.lansato.smarthome.device.panel.Xindevice;
import com.lansato.smarthome.device.panel.XwDoorLockPanel;
import com.lansato.smarthome.device.panel.XwScenePanelType1;
import com.lansato.smarthome.device.panel.XwTouchSwitchType;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.mina.filter.ClientMessageDecoder;
import com.lansato.smarthome.sdk.CloudMessageDecoder;
import com.lansato.smarthome.ui.adapter.GatewayReplaceAdpter;
import com.lansato.smarthome.ui.adapter.item.GatewayReplaceAdpterItem;
import com.lansato.smarthome.util.LogUtils;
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
import com.lansato.smarthome.xml.Linklist;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Module;
import com.lansato.smarthome.xml.Motion;
import com.lansato.smarthome.xml.NewCondition;
import com.lansato.smarthome.xml.NewMotion;
import com.lansato.smarthome.xml.Newlink;
import com.lansato.smarthome.xml.Panalarm;
import com.lansato.smarthome.xml.Panel;
import com.lansato.smarthome.xml.Scene;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.SensorList;
import com.lansato.smarthome.xml.Sensorparam;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.Tactic;
import com.lansato.smarthome.xml.TimerList;
import com.lansato.smarthome.xml.XmlInfo;
import com.lansato.smarthome.xml.XmlManager;
import com.lansato.smarthome.xml.XmlUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class ManageGatewayReplaceActivity extends MyBaseActionBarActivity
        implements
            OnMinaClientListener, AdapterView.OnItemClickListener {
	/**
	 * Session key under which copyHomeConfig stores the target configuration; onDestroy removes
	 * the entry only when booPutHomeconfigure shows that this activity put it there.
	 */
	public static final String HOMECONFIGURE = "homeconfigure_config";
    /**
     * List of other saved configurations that could serve as the source; newItems backs newAdapter
     * and is refilled by initData.
     */
    private ListView newListView;
    private GatewayReplaceAdpter newAdapter;
    private ArrayList<GatewayReplaceAdpterItem> newItems;
    private ActionBar actionBar;
    /**
     * Gateway id prefix filter used by initData, set from the gatewayid extra in onCreate. It
     * stays null when the extra matches none of the prefixes tested there.
     */
    private String id;
    /**
     * Shown while the key request is pending. Its cancel listener, set in hintDialog, is what
     * calls replaceGateway, so both the key ack and the timeout end the request by cancelling this
     * dialog.
     */
    private ProgressDialog getKeyDialog;

    /**
     * Shown while the command sequence runs. The first SynProgressAck replaces it with synDialog,
     * and the completion acks cancel it.
     */
    private ProgressDialog replaceDialog;

    /**
     * Listens for the secret-key action that carries the source file path; it is registered in
     * onCreate and unregistered in onDestroy.
     */
    private MyBroadcastReceiver receiver;
    private boolean isReplacing = false;
    /**
     * Path of the source configuration. Only the receiver sets it, and only after
     * isKnownConfigPath accepts it; every sync method and copyHomeConfig reread the XML from this
     * path rather than caching it.
     */
    private String srcFilePath = "";
    /**
     * Configuration of the gateway in use, taken from MyApp in checkGateway. It receives the key
     * and root flag from GetSecretKeyAck and the source sections in copyHomeConfig, and its
     * gateway id picks the command sequence.
     */
    protected Homeconfigure homeconfigure;
    /**
     * Pending 5-second reset of the decoders' key flag. The key ack and the key dialog's cancel
     * listener both cancel it and set it to null, so the reset does not run after a reply has
     * arrived.
     */
    private Timer resetUseKeyTimer;

    /**
     * Progress dialog whose view, title and cancel listener are only filled in when the first
     * SynProgressAck arrives; until then mProgress and mProgressText are null.
     */
    private AlertDialog synDialog;
    private ProgressBar mProgress;
    private TextView mProgressText;
    /**
     * Last percentage reported by a SynProgressAck; onMessageReceived writes it and mHandler reads
     * it when it redraws the bar.
     */
    private int progress;
    /**
     * True while this activity has an entry under HOMECONFIGURE in the Session, so copyHomeConfig
     * and onDestroy remove only their own entry.
     */
    private boolean booPutHomeconfigure = false;
    /**
     * Message 1 copies progress into the bar and label, but only while synDialog is showing, which
     * keeps it from touching mProgress before the view exists. A reported 100 is lowered to 99 in
     * the field and on screen, so the bar never reads full from progress alone; closing is left to
     * the completion acks. Message 2 resets the bar to 0 after synDialog is cancelled.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (synDialog.isShowing()) {
                        if (progress == 100) {
                            progress--;
                            mProgress.setProgress(progress);
                            mProgressText.setText(progress + "%");
                        } else {
                            mProgress.setProgress(progress);
                            mProgressText.setText(progress + "%");
                        }
                    }
                    break;
                case 2:
                    mProgress.setProgress(0);
                    mProgressText.setText("0%");
                    break;
            }
        }
    };


    /**
     * Builds the list, registers the receiver and the Mina listener, and creates the dialogs;
     * nothing is sent to the gateway until the secret-key broadcast arrives. The gatewayid extra
     * is required, because startsWith is called on it directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_replace_gateway);
        Log.i("MyTag", "进入Activity -> " + getClass().getName());
        newListView = (ListView) this.findViewById(R.id.listView2);
        receiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // This action string must match the one checked in MyBroadcastReceiver.onReceive, or the
        // broadcast is received but ignored.
        filter.addAction("com.lansato.smarthome.datas.processor.ACTION_GET_SECRET_KEY");
        registerReceiver(receiver, filter);
        newItems = new ArrayList<GatewayReplaceAdpterItem>();
        newAdapter = new GatewayReplaceAdpter(this, newItems);
        newListView.setAdapter(newAdapter);
        newListView.setOnItemClickListener(this);
        String gatewayid = getIntent().getStringExtra("gatewayid");
        // Only the 70 prefix gets a non-empty filter. For the other listed prefixes id is empty,
        // and an empty string contains no two-character prefix, so initData then lists no
        // configurations.
        if (gatewayid.startsWith("70")) {
            id = "70";
        } else if (gatewayid.startsWith("80")) {
            id = "";
        } else if (gatewayid.startsWith("81")) {
            id = "";
        } else if (gatewayid.startsWith("82")) {
            id = "";
        } else if (gatewayid.startsWith("75")) {
            id = "";
        } else if (gatewayid.startsWith("71")) {
            id = "";
        } else if (gatewayid.startsWith("72")) {
            id = "";
        }
        getKeyDialog = new ProgressDialog(this);

        replaceDialog = new ProgressDialog(this);

        // initData reads id, so it must run after the prefix chain above.
        initData(gatewayid);

        // Registered before any request can be sent so that key, progress and completion acks
        // reach onMessageReceived; onDestroy removes it again.
        MinaClientListenerManager.registerMessageListener(this, getApplicationContext());

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Created empty here and reused for every progress display; onMessageReceived sets its
        // content later.
        synDialog = builder.create();

    }

    /**
     * Rebuilds the list from MyApp's saved configurations. It skips the one whose gateway id
     * equals the current gateway and keeps those whose first two characters occur in id. With id
     * "70", a saved id 7012AB is listed and 8012AB is not. Clicking an entry does nothing; the
     * replacement starts only from the broadcast.
     */
    private void initData(String gatewayid) {
        newItems.clear();

        for (XmlInfo info : MyApp.getXmlManager().getXmlInfos()) {
            GatewayReplaceAdpterItem item = new GatewayReplaceAdpterItem();
            String gid = info.gatewayid;
            if (gid.equals(gatewayid)) {
                continue;
            }
            if (id.contains(gid.substring(0, 2))) {
                item.setImage(R.drawable.gateway);
                item.setName(info.title);
                item.setSubName(info.gatewayid);
                item.setGatewayid(gid);
                item.setFilePath(info.filePath);
                newItems.add(item);
            }
        }
        // Notified once after the loop, so the adapter redraws the whole list a single time.
        newAdapter.notifyDataSetChanged();
    }

    /**
     * Mirrors onCreate: removes the Session entry if this activity put one there, unregisters the
     * receiver and detaches the Mina listener so acks stop reaching a finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (booPutHomeconfigure) {
            Session.getSession().remove(HOMECONFIGURE);
        }
        unregisterReceiver(receiver);
        MinaClientListenerManager.removeMessageListener(this);
    }

    /**
     * Entry point of the replacement. The broadcast's filePath extra names the source
     * configuration. Paths that are not among the saved configurations are ignored, so srcFilePath
     * only ever holds one of their paths. Parse errors from checkGateway are printed and the flow
     * stops there.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.lansato.smarthome.datas.processor.ACTION_GET_SECRET_KEY")) {
                String filePath = intent.getStringExtra("filePath");
                if (!isKnownConfigPath(filePath)) {
                    return;
                }
                srcFilePath = filePath;
                try {
                    checkGateway();
                } catch (SAXException | IOException | ParserConfigurationException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true only for an exact string match with some XmlInfo.filePath; a null path returns
     * false without scanning, and no path normalisation is done.
     */
    private boolean isKnownConfigPath(String path) {
        if (path == null) {
            return false;
        }
        for (XmlInfo info : MyApp.getXmlManager().getXmlInfos()) {
            if (path.equals(info.filePath)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Leaving through the home button reports RESULT_CANCELED, since no replacement has
        // completed.
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows getKeyDialog, sends GET_KEY with an empty payload and arms a 5-second timeout. Both
     * decoders switch to key1 before the send so that the reply is decoded that way, and either
     * GetSecretKeyAck or the timeout switches them back. hint picks the dialog text and whether
     * the timeout shows the error toast. On both outcomes the dialog is cancelled, which fires the
     * listener that hintDialog sets.
     */
    private void getSecretKey(final boolean hint) {
        if (hint) {
            getKeyDialog.setMessage(this.getString(R.string.getkey));
        } else {
            getKeyDialog.setMessage(this.getString(R.string.getkey_wait));
        }
        getKeyDialog.setCanceledOnTouchOutside(false);
        getKeyDialog.show();
        // Back cannot close this dialog, so only the ack or the timeout ends the wait and triggers
        // the cancel listener.
        getKeyDialog.setCancelable(false);
        ClientMessageDecoder.setUseKey1(true);
        CloudMessageDecoder.setUseKey1(true);
        SendHelper sendHelper = new SendHelper(getApplicationContext());
        sendHelper.send(CommandConstant.GET_KEY, new byte[0]);
        resetUseKeyTimer = new Timer();
        // Runs on the Timer's own thread after 5000 ms. The toast goes through runOnUiThread, and
        // the isShowing check makes a late run only reset the decoder flags when the ack has
        // already closed the dialog.
        resetUseKeyTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ClientMessageDecoder.setUseKey1(false);
                CloudMessageDecoder.setUseKey1(false);
                if (getKeyDialog.isShowing()) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (hint) {
                                Toast.makeText(getApplicationContext(), R.string.getkey_error, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    getKeyDialog.cancel();
                }
            }
        }, 5000);
    }

    /**
     * 网关更换
     */
    private void replaceGateway() {

        // The branch is chosen by the current gateway's id in homeconfigure, while every step
        // reads its data from srcFilePath. Ids starting with 75, 71 or 72 get the Sendinfo
        // sequence; all others get the scene, group, sensor and link sequence below. homeconfigure
        // must already have been set by checkGateway.
        replaceDialog.setMessage(this.getString(R.string.GatewayReplacing));
        // Unlike the key dialog, this one can be dismissed by touching outside, and dismissing it
        // does not stop the timer steps that are already scheduled.
        replaceDialog.setCanceledOnTouchOutside(true);
        replaceDialog.show();
        if (homeconfigure.getGatewayid().startsWith("75") || homeconfigure.getGatewayid().startsWith("71") || homeconfigure.getGatewayid().startsWith("72")) {
            Sendinfo();
        } else {
            //高端系列
            Timer timer = new Timer();
            // Runs off the UI thread after 200 ms, in the order scenes, group ids, sensors, link
            // data, with 800, 500 and 800 ms pauses. Only the three checked parse exceptions are
            // caught per step. A runtime exception such as NumberFormatException from a malformed
            // hex field ends the task and skips the later steps.
            timer.schedule(new TimerTask() {
                public void run() {
                    try {
                        updateScene2Gateway3();
                    } catch (SAXException | IOException | ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    try {
                        Thread.sleep(800);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    try {
                        updateGroupId2Gateway3();

                    } catch (SAXException | IOException | ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    try {
                        updateSensor2Gateway3();
                    } catch (SAXException | IOException | ParserConfigurationException e) {
                        e.printStackTrace();
                    }

                    try {
                        Thread.sleep(800);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // updateLink2 sends the link parameters at once and schedules the remaining
                    // link steps on another timer one second later.
                    updateLink2();
                }
            }, 200);
        }
    }

    /**
     * Sequence for gateways with ids starting 75, 71 or 72. It sends the password and panid, then
     * the device list, scenes and link data, all as CONFIGMSG, 300 ms apart on one timer thread
     * that starts after 300 ms. A step that fails with a caught exception is printed and the next
     * still runs. The last two calls are static and take the context and path explicitly.
     */
    private void Sendinfo() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {

                try {
                    setpassword();
                } catch (SAXException | IOException | ParserConfigurationException e) {
                    e.printStackTrace();
                }

                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                try {
                    updatelist();
                } catch (SAXException | IOException | ParserConfigurationException e) {
                    e.printStackTrace();
                }

                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                try {
                    updateScene2Gateway(getApplicationContext(), srcFilePath);
                } catch (SAXException | IOException | ParserConfigurationException e) {
                    e.printStackTrace();
                }

                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                updateLink(getApplicationContext(), srcFilePath);
            }
        }, 300);
    }


    /**
     * Packs every selected scene action into a 6-byte record: byte 0 mode id, bytes 1–2 group id,
     * byte 3 control type, bytes 4–5 control parameter. Mode id and control type go through
     * Integer.parseInt with radix 16 and a byte cast, so "0A" becomes 10 and "FF" becomes 255,
     * stored as -1. Actions with select 0 are skipped. A missing scene still sends an empty
     * SynScene as SET_SCENE.
     */
    private void updateScene2Gateway3() throws ParserConfigurationException, SAXException, IOException {
        LogUtils.getLog(getClass()).error("");
        Homeconfigure srcHomeconfigure = MyApp.getXmlManager().readXML(srcFilePath);
        Scene scene = srcHomeconfigure.getScene();
        SynScene synScene = new SynScene();
        if (scene != null) {
            ArrayList<Module> modules = scene.getModules();
            for (Module module : modules) {
                ArrayList<Mode> modes = module.getModes();
                for (Mode mode : modes) {
                    ArrayList<Action> actions = mode.getActions();
                    for (Action action : actions) {
                        if (action.getSelect() == 0) {
                            continue;
                        }
                        String sModeId = mode.getModeid();
                        String sGroupId = action.getGroupid();
                        String sCtrlType = action.getCtrltype();
                        String sCtrlParam = action.getCtrlparam();
                        byte modeId = (byte) Integer.parseInt(sModeId, 16);
                        byte[] bGroupId = NumberByteUtil.str2hexbyte(sGroupId);
                        byte ctrlType = (byte) Integer.parseInt(sCtrlType, 16);
                        byte[] bCtrlParam = NumberByteUtil.str2hexbyte(sCtrlParam);
                        byte[] groupIDByte = new byte[6];
                        groupIDByte[0] = modeId;
                        // The group id and the parameter must yield at least 2 bytes each or
                        // arraycopy throws; any bytes beyond the first two are dropped.
                        System.arraycopy(bGroupId, 0, groupIDByte, 1, 2);
                        groupIDByte[3] = ctrlType;
                        System.arraycopy(bCtrlParam, 0, groupIDByte, 4, 2);
                        synScene.addGroupIDByte(groupIDByte);
                    }
                }
            }
        }

        SendHelper sendHelper = new SendHelper(getApplicationContext());

        sendHelper.send(CommandConstant.SET_SCENE, synScene.getDatas());
    }

    /**
     * Builds the RF_CONFIG payload from two sources. The first is the sensor params with
     * configtype 1, except sensors whose type string matches one of the listed codes. The second
     * is one record per mode of scene modules of the single tested type. Types are compared as the
     * strings NumberByteUtil.bytes2string produces, ignoring case, so matching depends on that
     * helper's text form.
     */
    private void updateSensor2Gateway3() throws ParserConfigurationException, SAXException, IOException {
        LogUtils.getLog(getClass()).error("配置同步传感器");
        SynSensor synSensor = new SynSensor();
        Homeconfigure srcHomeconfigure = MyApp.getXmlManager().readXML(srcFilePath);
        SensorList sensorList = srcHomeconfigure.getSensorList();
        if (sensorList != null) {
            for (Sensor sensor : sensorList.getSensors()) {
                for (Sensorparam sensorparam : sensor.getSensorparams()) {
                    if (sensorparam.getConfigtype() != 1) {
                        continue;
                    }
                    // Sensors of these types get no RF_CONFIG record here, even if their params
                    // have configtype 1.
                    if (sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{68}))
                            || sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{82}))
                            || sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{101}))
                            || sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{29}))
                            || sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{107}))
                            || sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{110}))
                            || sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{108}))
                            || sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{111}))
                            || sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{112}))
                            || sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{-127}))
                            || sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{113}))
                            || sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{109}))
                            || sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{106}))) {
                        continue;
                    }
                    // Each record carries the sensor id, its type parsed as hex, the param's
                    // value, group id, control type and control arguments, in the form the
                    // Rfconfig setters take.
                    SynSensor.Rfconfig rfconfig = synSensor.new Rfconfig();
                    rfconfig.setId(NumberByteUtil.str2hexbyte(sensor.getId()));
                    rfconfig.setType((byte) Integer.parseInt(sensor.getType(), 16));
                    rfconfig.setParameters(NumberByteUtil.str2hexbyte(sensorparam.getValue()));
                    rfconfig.setGroupid(NumberByteUtil.str2hexbyte(sensorparam.getGroupid()));
                    rfconfig.setControltype((byte) Integer.parseInt(sensorparam.getControltype(), 16));
                    rfconfig.setControlarguments(NumberByteUtil.str2hexbyte(sensorparam.getControlarguments()));
                    synSensor.add(rfconfig);
                }
            }
        }

        Scene scene = srcHomeconfigure.getScene();
        if (scene != null) {
            ArrayList<Module> modules = scene.getModules();
            for (Module module : modules) {
                // Scene modules of this type each contribute one record per mode, with group FFFF
                // and control type 0x19 instead of data taken from the file.
                if (module.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{54}))) {
                    ArrayList<Mode> modes = module.getModes();
                    for (Mode mode : modes) {
                        SynSensor.Rfconfig rfconfig = synSensor.new Rfconfig();
                        rfconfig.setId(NumberByteUtil.str2hexbyte(module.getId()));
                        rfconfig.setType((byte) Integer.parseInt(module.getType(), 16));
                        String modeId = mode.getId() + "";
                        // Only one zero is added, so a numeric mode id 5 becomes "05" and ids of
                        // two digits or more pass unchanged.
                        if (modeId.length() == 1) {
                            modeId = "0" + modeId;
                        }
                        rfconfig.setParameters(NumberByteUtil.str2hexbyte(modeId));
                        rfconfig.setGroupid(NumberByteUtil.str2hex2byte("FFFF"));
                        rfconfig.setControltype((byte) 0x19);
                        String modeId2 = mode.getModeid();
                        // The mode's modeid is left-padded to four characters, so "A" becomes
                        // "000A" before conversion to bytes.
                        while (modeId2.length() < 4) {
                            modeId2 = "0" + modeId2;
                        }
                        rfconfig.setControlarguments(NumberByteUtil.str2hexbyte(modeId2));
                        synSensor.add(rfconfig);
                    }
                }
            }
        }

        SendHelper sendHelper = new SendHelper(getApplicationContext());
        // The whole payload is logged as a byte dump before it is sent.
        LogUtils.getLog(getClass()).error("" + NumberByteUtil.bytesPrintString(synSensor.getDatas()));
        sendHelper.send(CommandConstant.RF_CONFIG, synSensor.getDatas());
    }

    /**
     * Collects the group ids to send as SET_GROUP_ADDRE: first every driver channel's id, then the
     * groups of panel switches of the listed types. Ids that are not exactly four characters, or
     * that equal 0000, are skipped. Duplicates are not removed, so an id used by two channels
     * appears twice.
     */
    private void updateGroupId2Gateway3() throws ParserConfigurationException, SAXException, IOException {
        LogUtils.getLog(getClass()).error("");
        Homeconfigure srcHomeconfigure = MyApp.getXmlManager().readXML(srcFilePath);
        Driver driver = srcHomeconfigure.getDriver();
        SynGroupID synGroupID = new SynGroupID();
        if (driver != null) {
            ArrayList<Device> devices = driver.getDevices();
            for (Device device : devices) {
                ArrayList<Channel> channels = device.getChannels();
                for (Channel channel : channels) {
                    String sGroupId = channel.getGroupid();
                    if (sGroupId.length() != 4) {
                        continue;
                    }
                    if (sGroupId.equalsIgnoreCase("0000")) {
                        continue;
                    }
                    synGroupID.addGroupIDByte(NumberByteUtil.str2hexbyte(sGroupId));
                }
            }
        }

        Panel panel = srcHomeconfigure.getPanel();
        if (panel != null) {
            ArrayList<Switch> switchs = panel.getSwitchs();
            for (Switch s : switchs) {
                // An LCD panel counts only when its version from the third character on, read as a
                // decimal number, exceeds 50. A version ending in 51 passes and one ending in 50
                // does not. Because this test is the last operand, the version is parsed only for
                // LCD panels.
                if (s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(TcType.Tc))
                        || s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(FhcType.FHC))
                        || s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(RfTouchSwitchType.touchSwitch1))
                        || s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(RfTouchSwitchType.touchSwitch2))
                        || s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(RfTouchSwitchType.touchSwitch3))
                        || s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwTouchSwitchType.touchSwitch1))
                        || s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwTouchSwitchType.touchSwitch2))
                        || s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwTouchSwitchType.touchSwitch3))
                        || s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(LvDimmingPanelType.DimmingPanel1))
                        || s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(FreshAirDrive.freshAir3))
                        || s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(DaikinDriveType.DaikinDrive))
                        || s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(ToshibaDriveType.ToshibaDrive))
                        || s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(ToshibaDriveType2.ToshibaDrive2))
                        || s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(ToshibaDriveType3.ToshibaDrive3))
                        || s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(ToshibaDriveType3.ToshibaDrive4))
                        || s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(ToshibaDriveType4.ToshibaDrive4))
                        || (s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(LCDPanelType.lcdPanel)) && Integer.valueOf(s.getVer().substring(2)) > 50)) {
                    ArrayList<Group> groups = s.getGroups();
                    for (Group g : groups) {
                        String sGroupId = g.getGroupid();
                        if (sGroupId.length() != 4) {
                            continue;
                        }
                        if (sGroupId.equalsIgnoreCase("0000")) {
                            continue;
                        }
                        synGroupID.addGroupIDByte(NumberByteUtil.str2hexbyte(sGroupId));
                    }
                }

            }
        }
        SendHelper sendHelper = new SendHelper(getApplicationContext());
        sendHelper.send(CommandConstant.SET_GROUP_ADDRE, synGroupID.getDatas());

    }

    /**
     * First step of the Sendinfo sequence. It sends CONFIGMSG carrying the source configuration's
     * system password, the fixed value 0001 and the source panid.
     */
    private void setpassword() throws SAXException, IOException, ParserConfigurationException {
        Synphy synphy = new Synphy();
        Homeconfigure srcHomeconfigure = MyApp.getXmlManager().readXML(srcFilePath);
        synphy.setSystempwd(NumberByteUtil.str2hexbyte(srcHomeconfigure.getPassword()));
        synphy.setPhyBytes(NumberByteUtil.str2hexbyte("0001"));
        synphy.setPanid(NumberByteUtil.str2hexbyte(srcHomeconfigure.getPanid()));
        SendHelper sendHelper = new SendHelper(getApplicationContext());
        sendHelper.send(CommandConstant.CONFIGMSG, synphy.getDatas());
    }

    /**
     * Adds one entry per group of each panel switch, repeating the switch id and type with the
     * group id as path, so a switch with three groups yields three entries. Each infrared device
     * gets a single entry with path 1. The path is cast to byte, so a group id above 255 keeps
     * only its low 8 bits.
     */
    private void updatelist() throws SAXException, IOException, ParserConfigurationException {
        Syndevicelist syndevicelist = new Syndevicelist();
        Homeconfigure srcHomeconfigure = MyApp.getXmlManager().readXML(srcFilePath);
        Panel panel = srcHomeconfigure.getPanel();
        if (panel != null) {
            ArrayList<Switch> switchs = panel.getSwitchs();
            for (Switch s : switchs) {
                ArrayList<Group> groups = s.getGroups();
                for (Group g : groups) {
                    syndevicelist.addDeviceid(NumberByteUtil.str2hexbyte(s.getId()));
                    syndevicelist.addDevicetype(NumberByteUtil.str2hexbyte(s.getType()));
                    syndevicelist.addPath((byte) g.getId());
                }
            }
        }

        Infraredlist infraredlist = srcHomeconfigure.getInfraredlist();
        if (infraredlist != null) {
            ArrayList<Infrared> infrareds = infraredlist.getInfrareds();
            for (Infrared i : infrareds) {
                syndevicelist.addDeviceid(NumberByteUtil.str2hexbyte(i.getId()));
                syndevicelist.addDevicetype(NumberByteUtil.str2hexbyte(i.getType()));
                syndevicelist.addPath((byte) 1);
            }
        }
        SendHelper sendHelper = new SendHelper(getApplicationContext());
        sendHelper.send(CommandConstant.CONFIGMSG, syndevicelist.getDatas());
    }

    /**
     * Builds 23-byte records for each selected scene action. Byte 0 is the mode id, 1–4 the device
     * id, 5–6 the device type, 7 the path, 8 the control type, 9–20 the control parameter and
     * 21–22 the time delay. It is public and static, so it needs only a context and the source
     * path, and it sends CONFIGMSG.
     */
    public static void updateScene2Gateway(Context context, String srcFilePath) throws SAXException, IOException, ParserConfigurationException {
        Homeconfigure srcHomeconfigure = MyApp.getXmlManager().readXML(srcFilePath);
        Scene scene = srcHomeconfigure.getScene();
        SynScenelist synScene = new SynScenelist();
        if (scene != null) {
            ArrayList<Module> modules = scene.getModules();
            for (Module module : modules) {
                ArrayList<Mode> modes = module.getModes();
                for (Mode mode : modes) {
                    ArrayList<Action> actions = mode.getActions();
                    for (Action action : actions) {
                        if (action.getSelect() == 0) {
                            continue;
                        }
                        String sModeId = mode.getModeid();
                        String sDeviceid = action.getDeviceid();
                        String sdevicetype = action.getDevicetype();
                        int ipath = action.getPathId();
                        String sCtrlType = action.getCtrltype();
                        String sCtrlParam = action.getCtrlparam();
                        String stime = action.getTimedelay();

                        byte modeId = (byte) Integer.parseInt(sModeId, 16);
                        byte[] bs_deviceid = NumberByteUtil.str2hexbyte(sDeviceid);
                        byte[] bs_devicetype = NumberByteUtil.str2hexbyte(sdevicetype);
                        byte ctrlType = (byte) Integer.parseInt(sCtrlType, 16);
                        byte[] bCtrlParam = NumberByteUtil.str2hexbyte(sCtrlParam);
                        byte[] bCtrlTime = NumberByteUtil.str2hexbyte(stime);
                        byte[] groupIDByte = new byte[23];
                        groupIDByte[0] = modeId;
                        System.arraycopy(bs_deviceid, 0, groupIDByte, 1, 4);
                        System.arraycopy(bs_devicetype, 0, groupIDByte, 5, 2);
                        groupIDByte[7] = (byte) ipath;
                        groupIDByte[8] = ctrlType;
                        // The control parameter must yield at least 12 bytes and the delay at
                        // least 2, and likewise the device id 4 and the type 2, or arraycopy
                        // throws; longer values are cut to their slot.
                        System.arraycopy(bCtrlParam, 0, groupIDByte, 9, 12);
                        System.arraycopy(bCtrlTime, 0, groupIDByte, 21, 2);
                        synScene.addGroupIDByte(groupIDByte);
                    }
                }
            }
        }
        SendHelper sendHelper = new SendHelper(context);
        sendHelper.send(CommandConstant.CONFIGMSG, synScene.getDatas());
    }

    /**
     * Sends SET_CONFIG_LINK with one entry for each sensor whose type byte is in the list, each
     * with 8 zero parameter bytes. The type is compared after a byte cast: hex "81" parses to 129,
     * which becomes -127, so that is how a type string of 81 matches the -127 entry.
     */
    private void updateParam2Gateway() throws ParserConfigurationException, SAXException, IOException {
        SynLinkParam synLinkParam = new SynLinkParam();
        Homeconfigure srcHomeconfigure = MyApp.getXmlManager().readXML(srcFilePath);
        SensorList sensorList = srcHomeconfigure.getSensorList();
        if (sensorList != null) {
            for (Sensor sensor : sensorList.getSensors()) {
                byte type = (byte) Integer.parseInt(sensor.getType(), 16);
                if (type != 2 && type != 4 && type != 35 && type != 68 && type != 83 && type != 101 && type != 29
                        && type != 107 && type != 110 && type != 109 && type != 108 && type != 111 && type != 112
                        && type != -127 && type != 113 && type != 106) {
                    continue;
                }
                SynLinkParam.ParamConfig paramConfig = synLinkParam.new ParamConfig();// 获取实例
                paramConfig.setId(NumberByteUtil.str2hexbyte(sensor.getId()));
                paramConfig.setType((byte) Integer.parseInt(sensor.getType(), 16));
                paramConfig.setParameters(new byte[8]);
                synLinkParam.add(paramConfig);
            }
        }
        // This tests the source configuration's gateway id, not the current one; only then is the
        // extra fixed DDDDDDDD entry appended.
        if (srcHomeconfigure.getGatewayid().startsWith("81")) {
            SynLinkParam.ParamConfig paramConfig = synLinkParam.new ParamConfig();// 获取实例
            paramConfig.setId(NumberByteUtil.str2hexbyte("DDDDDDDD"));
            paramConfig.setType((byte) -95);
            paramConfig.setParameters(new byte[8]);
            synLinkParam.add(paramConfig);
        }
        LogUtils.getLog(getClass()).error("" + NumberByteUtil.bytesPrintString(synLinkParam.getDatas()));
        SendHelper sendHelper = new SendHelper(getApplicationContext());
        sendHelper.send(CommandConstant.SET_CONFIG_LINK, synLinkParam.getDatas());

    }

    /**
     * Builds two payloads from the source link tactics: synPanid for conditions of type AA and
     * synLinkTactic for all others. Only active tactics (status 1) count, and only their first
     * condition is read. Both payloads are sent at the end even when empty, synPanid through
     * getDatas2 as MORE_ACTION_CONTROL_SCENE, then synLinkTactic as SET_CONFIG_LINK.
     */
    private void updateTactic2Gateway() throws ParserConfigurationException, SAXException, IOException {
        Homeconfigure srcHomeconfigure = MyApp.getXmlManager().readXML(srcFilePath);
        SynLinkTactic2 synLinkTactic = new SynLinkTactic2();
        SynLinkTactic2 synPanid = new SynLinkTactic2();
        SendHelper sendHelper = new SendHelper(getApplicationContext());
        // Source ids starting with 82 read only selected panalarms and build parameters per type;
        // every other id reads all panalarms and also appends sensor entries.
        if (srcHomeconfigure.getGatewayid().startsWith("82")) {
            Link link = srcHomeconfigure.getLink();
            if (link != null) {
                ArrayList<Tactic> tactics = link.getTactics();
                for (Tactic tactic : tactics) {
                    if (tactic.getStatus() != 1) {
                        continue;
                    }
                    ArrayList<Condition> conditions = tactic.getConditions();
                    if (conditions.size() == 0) {
                        continue;
                    }
                    Condition aCondition = conditions.get(0);
                    ArrayList<Panalarm> panalarms = aCondition.getPanalarms();
                    for (Panalarm panalarm : panalarms) {
                        if (panalarm.getSelect() != 1) {
                            continue;
                        }
                        // For AA the value string must have at least 26 characters. Characters
                        // 0–15 are the id, 16–17 the type in hex and 18–25 the parameters, so
                        // chars 16–17 of "0C" give type 12. A shorter value throws
                        // StringIndexOutOfBoundsException.
                        if (panalarm.getType().equalsIgnoreCase("AA")) {
                            // 同步联动条件
                            SynLinkTactic2.TacticConfig panidTactic = synPanid.new TacticConfig();// 获取实例
                            panidTactic.setPlanid((byte) Integer.parseInt(tactic.getPlanid(), 16));
                            panidTactic.setId(NumberByteUtil.str2hexbyte(panalarm.getValue().substring(0, 16)));
                            panidTactic.setType((byte) (Integer.valueOf(panalarm.getValue().substring(16, 18), 16) & 0xFF));
                            panidTactic.setParameters(NumberByteUtil.str2hexbyte(panalarm.getValue().substring(18, 26)));
                            panidTactic.setStatus((byte) tactic.getStatus());
                            panidTactic.setTypeLink((byte) tactic.getType());
                            synPanid.add(panidTactic);
                            continue;
                        }
                        SynLinkTactic2.TacticConfig tacticConfig = synLinkTactic.new TacticConfig();// 获取实例
                        tacticConfig.setPlanid((byte) Integer.parseInt(tactic.getPlanid(), 16));
                        tacticConfig.setId(NumberByteUtil.str2hexbyte(panalarm.getId()));
                        tacticConfig.setType((byte) (Integer.valueOf(panalarm.getType(), 16) & 0xFF));
                        tacticConfig.setParameters(new byte[4]);
                        tacticConfig.setParameters2(new byte[0]);
                        tacticConfig.setStatus((byte) tactic.getStatus());
                        tacticConfig.setTypeLink((byte) tactic.getType());
                        // Types 2, 4, 35, 68 and 161 get an empty parameter array whatever the
                        // status, and type 83 takes param1 and param2; other types keep the 4 zero
                        // bytes set above. (byte) 161 is -95, which is how a type of A1 matches.
                        if (tacticConfig.getType() == 2) {
                            if (panalarm.getStatus() == 1) {
                                tacticConfig.setParameters(new byte[]{});
                            } else {
                                tacticConfig.setParameters(new byte[]{});
                            }
                        } else if (tacticConfig.getType() == 4) {
                            if (panalarm.getStatus() == 1) {
                                tacticConfig.setParameters(new byte[]{});
                            } else {
                                tacticConfig.setParameters(new byte[]{});
                            }
                        } else if (tacticConfig.getType() == 35) {
                            if (panalarm.getStatus() == 1) {
                                tacticConfig.setParameters(new byte[]{});
                            } else {
                                tacticConfig.setParameters(new byte[]{});
                            }
                        } else if (tacticConfig.getType() == 68) {
                            if (panalarm.getStatus() == 1) {
                                tacticConfig.setParameters(new byte[]{});
                            } else {
                                tacticConfig.setParameters(new byte[]{});
                            }
                        } else if (tacticConfig.getType() == (byte) 161) {
                            tacticConfig.setParameters(new byte[]{});
                        } else if (tacticConfig.getType() == 83) {
                            tacticConfig.setParameters(NumberByteUtil.str2hexbyte(panalarm.getParam1()));
                            tacticConfig.setParameters2(NumberByteUtil.str2hexbyte(panalarm.getParam2()));
                        }

                        synLinkTactic.add(tacticConfig);
                    }

                }
            }
        } else {
            // In this branch every panalarm is used regardless of its select flag, and parameters
            // always come from param1 and param2.
            int iLastPlanid = 0;
            // 联动条件
            Link link = srcHomeconfigure.getLink();
            if (link != null) {
                // Generated sensor entries are numbered after the largest link id, so they cannot
                // reuse a tactic's plan id.
                iLastPlanid = XmlUtil.getMaxLinkId(link);
                ArrayList<Tactic> tactics = link.getTactics();
                for (Tactic tactic : tactics) {
                    if (tactic.getStatus() != 1) {
                        continue;
                    }
                    ArrayList<Condition> conditions = tactic.getConditions();
                    if (conditions.size() == 0) {
                        continue;
                    }
                    Condition aCondition = conditions.get(0);
                    ArrayList<Panalarm> panalarms = aCondition.getPanalarms();
                    for (Panalarm panalarm : panalarms) {
                        if (panalarm.getType().equalsIgnoreCase("AA")) {
                            // 同步联动条件
                            SynLinkTactic2.TacticConfig panidTactic = synPanid.new TacticConfig();// 获取实例
                            panidTactic.setPlanid((byte) Integer.parseInt(tactic.getPlanid(), 16));
                            panidTactic.setId(NumberByteUtil.str2hexbyte(panalarm.getValue().substring(0, 16)));
                            panidTactic.setType((byte) (Integer.valueOf(panalarm.getValue().substring(16, 18), 16) & 0xFF));
                            panidTactic.setParameters(NumberByteUtil.str2hexbyte(panalarm.getValue().substring(18, 26)));
                            panidTactic.setParameters2(NumberByteUtil.str2hexbyte(""));
                            panidTactic.setStatus((byte) tactic.getStatus());
                            panidTactic.setTypeLink((byte) tactic.getType());
                            synPanid.add(panidTactic);
                            continue;
                        }
                        SynLinkTactic2.TacticConfig tacticConfig = synLinkTactic.new TacticConfig();// 获取实例
                        tacticConfig.setPlanid((byte) Integer.parseInt(tactic.getPlanid(), 16));
                        tacticConfig.setId(NumberByteUtil.str2hexbyte(panalarm.getId()));

                        tacticConfig.setType((byte) (Integer.valueOf(panalarm.getType(), 16) & 0xFF));
                        tacticConfig.setParameters(NumberByteUtil.str2hexbyte(panalarm.getParam1()));
                        tacticConfig.setParameters2(NumberByteUtil.str2hexbyte(panalarm.getParam2()));
                        tacticConfig.setStatus((byte) tactic.getStatus());
                        tacticConfig.setTypeLink((byte) tactic.getType());
                        synLinkTactic.add(tacticConfig);
                    }
                }
            }

            // 传感器
            SensorList sensorList = srcHomeconfigure.getSensorList();
            if (sensorList != null) {
                for (Sensor sensor : sensorList.getSensors()) {
                    // Each param of a sensor in this list takes the next plan id: with a maximum
                    // link id of 5 and two such params, they get 6 and 7. updateExecute2Gateway
                    // and updateName2Gateway use the same list, order and start value, so their
                    // entries line up by plan id; changing one list means changing all three. The
                    // byte cast wraps ids above 255.
                    if (sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{68}))
                            || sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{106}))
                            || sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{111}))
                            || sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{112}))
                            || sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{-127}))
                            || sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{113}))
                            || sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{108}))
                            || sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{107}))
                            || sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{101}))) {
                        ArrayList<Sensorparam> sensorparams = sensor.getSensorparams();
                        for (Sensorparam sensorparam : sensorparams) {
                            // 编号接在联动之后
                            SynLinkTactic2.TacticConfig tacticConfig = synLinkTactic.new TacticConfig();// 获取实例
                            iLastPlanid = iLastPlanid + 1;
                            tacticConfig.setPlanid((byte) iLastPlanid);
                            tacticConfig.setId(NumberByteUtil.str2hexbyte(sensor.getId()));
                            tacticConfig.setType((byte) Integer.parseInt(sensor.getType(), 16));
                            byte param[] = new byte[4];
                            // The param's hex value fills only the last of four bytes, so "1E"
                            // gives 00 00 00 1E.
                            param[3] = (byte) Integer.parseInt(sensorparam.getValue(), 16);
                            tacticConfig.setParameters(param);
                            tacticConfig.setParameters2(NumberByteUtil.str2hexbyte(sensorparam.getLastparam2()));

                            tacticConfig.setStatus((byte) 1);
                            // Status is fixed at 1 for sensor entries, and the link type comes
                            // from the param's ctrlmethod rather than from a tactic.
                            tacticConfig.setTypeLink((byte) sensorparam.getCtrlmethod());
                            synLinkTactic.add(tacticConfig);
                        }
                    }
                }
            }

        }
        LogUtils.getLog(getClass()).error("" + NumberByteUtil.bytesPrintString(synLinkTactic.getDatas()));
        sendHelper.send(CommandConstant.MORE_ACTION_CONTROL_SCENE, synPanid.getDatas2());
        sendHelper.send(CommandConstant.SET_CONFIG_LINK, synLinkTactic.getDatas());

    }

    /**
     * Builds SET_CONFIG_LINK execute records from four sources: the first motion of each tactic,
     * sensor params, active timers and the modes of scene module 11111111. Each record holds plan
     * id, sequence number, group id, control type, control parameter and a 2-byte time. Sensor
     * params use the same numbering as updateTactic2Gateway and updateName2Gateway.
     */
    private void updateExecute2Gateway() throws ParserConfigurationException, SAXException, IOException {
        SynLinkExecute synLinkExecute = new SynLinkExecute();
        Homeconfigure srcHomeconfigure = MyApp.getXmlManager().readXML(srcFilePath);
        int iLastPlanid = 0;
        // 联动执行
        Link link = srcHomeconfigure.getLink();
        if (link != null) {
            iLastPlanid = XmlUtil.getMaxLinkId(link);
            ArrayList<Tactic> tactics = link.getTactics();
            for (Tactic tactic : tactics) {
                ArrayList<Motion> motions = tactic.getMotions();
                if (motions.size() == 0) {
                    continue;
                }
                Motion aMotion = motions.get(0);
                // The number restarts at 1 for each tactic and counts only selected executes, so
                // skipped ones leave no gaps.
                int j = 1;
                ArrayList<Execute> executes = aMotion.getExecutes();
                for (Execute execute : executes) {
                    if (execute.getSelect() != 1) {
                        continue;
                    }
                    SynLinkExecute.ExecuteConfig executeConfig = synLinkExecute.new ExecuteConfig();// 获取实例
                    executeConfig.setPlanid((byte) Integer.parseInt(tactic.getPlanid(), 16));
                    executeConfig.setNum((byte) j++);
                    executeConfig.setGroupid(NumberByteUtil.str2hexbyte(execute.getGroupid()));
                    executeConfig.setCtrltype((byte) Integer.parseInt(execute.getCtrltype(), 16));
                    executeConfig.setCtrlparam(NumberByteUtil.str2hexbyte(execute.getCtrlparam()));
                    executeConfig.setTime(new byte[2]);
                    synLinkExecute.add(executeConfig);
                }
            }
        }

        // 传感器
        SensorList sensorList = srcHomeconfigure.getSensorList();
        if (sensorList != null) {
            for (Sensor sensor : sensorList.getSensors()) {
                if (sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{68}))
                        || sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{106}))
                        || sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{111}))
                        || sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{112}))
                        || sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{-127}))
                        || sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{113}))
                        || sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{108}))
                        || sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{107}))
                        || sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{101}))) {
                    ArrayList<Sensorparam> sensorparams = sensor.getSensorparams();
                    for (Sensorparam sensorparam : sensorparams) {
                        // 编号接在联动之后
                        SynLinkExecute.ExecuteConfig executeConfig = synLinkExecute.new ExecuteConfig();// 获取实例
                        // Must consume plan ids in the same order as the tactic and name steps, or
                        // a sensor's execute record would land under another sensor's plan id.
                        iLastPlanid = iLastPlanid + 1;
                        executeConfig.setPlanid((byte) iLastPlanid);
                        executeConfig.setNum((byte) 1);
                        executeConfig.setGroupid(NumberByteUtil.str2hexbyte(sensorparam.getGroupid()));
                        executeConfig.setCtrltype((byte) Integer.parseInt(sensorparam.getControltype(), 16));
                        executeConfig.setCtrlparam(NumberByteUtil.str2hexbyte(sensorparam.getControlarguments()));
                        executeConfig.setTime(new byte[2]);
                        synLinkExecute.add(executeConfig);
                    }
                }
            }
        }

        // 定时器
        TimerList timerList = srcHomeconfigure.getTimerList();
        if (timerList != null) {
            for (com.lansato.smarthome.xml.Timer timer : timerList.getTimers()) {
                if (timer.getStatus() != 1) {
                    continue;
                }
                SynLinkExecute.ExecuteConfig executeConfig = synLinkExecute.new ExecuteConfig();// 获取实例
                // A timer with group ffff triggers a scene mode. The mode is found by comparing
                // "00" plus its modeid with the timer's control parameter, ignoring case: modeid
                // "05" matches "0005", and the record then takes plan id 5 from that mode. Module
                // 11111111 is skipped here because the scene section below covers it.
                if (timer.getGroupid().equalsIgnoreCase("ffff")) {

                    Scene scene = srcHomeconfigure.getScene();
                    if (scene != null) {
                        ArrayList<Module> modules = scene.getModules();
                        for (Module module : modules) {
                            if (!module.getId().equalsIgnoreCase("11111111")) {
                                ArrayList<Mode> modes = module.getModes();
                                for (Mode mode : modes) {
                                    StringBuilder ctrlparam = new StringBuilder();
                                    ctrlparam.append("00").append(mode.getModeid());
                                    if (ctrlparam.toString().equalsIgnoreCase(timer.getControlparm())) {
                                        executeConfig.setPlanid((byte) Integer.parseInt(mode.getModeid(), 16));
                                        executeConfig.setNum((byte) 1);
                                        executeConfig.setGroupid(NumberByteUtil.str2hexbyte(timer.getGroupid()));
                                        executeConfig.setCtrltype((byte) Integer.parseInt(timer.getControltype(), 16));
                                        executeConfig.setCtrlparam(NumberByteUtil.str2hexbyte(timer.getControlparm()));
                                        executeConfig.setTime(new byte[2]);
                                        synLinkExecute.add(executeConfig);
                                    }

                                }

                            }
                        }
                    }

                } else {
                    // Any other active timer uses its own hex id as plan id, with a single record
                    // numbered 1.
                    executeConfig.setPlanid((byte) Integer.parseInt(timer.getId(), 16));
                    executeConfig.setNum((byte) 1);
                    executeConfig.setGroupid(NumberByteUtil.str2hexbyte(timer.getGroupid()));
                    executeConfig.setCtrltype((byte) Integer.parseInt(timer.getControltype(), 16));
                    executeConfig.setCtrlparam(NumberByteUtil.str2hexbyte(timer.getControlparm()));
                    executeConfig.setTime(new byte[2]);
                    synLinkExecute.add(executeConfig);
                }

            }
        }

        // 场景
        Scene scene = srcHomeconfigure.getScene();
        if (scene != null) {
            ArrayList<Module> modules = scene.getModules();
            for (Module module : modules) {
                // Only module 11111111 is read here. Each selected action becomes a record under
                // its mode's id, keeping the action's own number and time delay instead of the
                // zero time used above.
                if (!module.getId().equalsIgnoreCase("11111111")) {
                    continue;
                }
                ArrayList<Mode> modes = module.getModes();
                for (Mode mode : modes) {
                    ArrayList<Action> actions = mode.getActions();
                    for (Action action : actions) {
                        if (action.getSelect() != 1) {
                            continue;
                        }
                        SynLinkExecute.ExecuteConfig executeConfig = synLinkExecute.new ExecuteConfig();// 获取实例
                        executeConfig.setPlanid((byte) Integer.parseInt(mode.getModeid(), 16));
                        executeConfig.setNum((byte) action.getNum());
                        executeConfig.setGroupid(NumberByteUtil.str2hexbyte(action.getGroupid()));
                        executeConfig.setCtrltype((byte) Integer.parseInt(action.getCtrltype(), 16));
                        executeConfig.setCtrlparam(NumberByteUtil.str2hexbyte(action.getCtrlparam()));
                        executeConfig.setTime(NumberByteUtil.str2hexbyte(action.getTimedelay()));
                        synLinkExecute.add(executeConfig);
                    }

                }
            }
        }
        LogUtils.getLog(getClass()).error("" + NumberByteUtil.bytesPrintString(synLinkExecute.getDatas()));
        SendHelper sendHelper = new SendHelper(getApplicationContext());
        sendHelper.send(CommandConstant.SET_CONFIG_LINK, synLinkExecute.getDatas());

    }

    /**
     * Sends 40-byte names under the same plan ids as the tactic and execute records. It names
     * active tactics, then each param of the listed sensor types numbered after the largest link
     * id, then the modes of scene module 11111111.
     */
    private void updateName2Gateway() throws ParserConfigurationException, SAXException, IOException {
        SynLinkName synLinkName = new SynLinkName();
        Homeconfigure srcHomeconfigure = MyApp.getXmlManager().readXML(srcFilePath);
        int iLastPlanid = 0;
        // 联动条件
        Link link = srcHomeconfigure.getLink();
        if (link != null) {
            iLastPlanid = XmlUtil.getMaxLinkId(link);
            ArrayList<Tactic> tactics = link.getTactics();
            for (Tactic tactic : tactics) {
                if (tactic.getStatus() != 1) {
                    continue;
                }
                SynLinkName.NameConfig nameConfig = synLinkName.new NameConfig();// 获取实例
                nameConfig.setPlanid((byte) Integer.parseInt(tactic.getPlanid(), 16));
                nameConfig.setName(encode(tactic.getName()));
                synLinkName.add(nameConfig);
            }
        }

        // 传感器
        SensorList sensorList = srcHomeconfigure.getSensorList();
        if (sensorList != null) {
            for (Sensor sensor : sensorList.getSensors()) {
                if (sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{68}))
                        || sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{106}))
                        || sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{111}))
                        || sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{112}))
                        || sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{-127}))
                        || sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{113}))
                        || sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{108}))
                        || sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{107}))
                        || sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{101}))) {
                    ArrayList<Sensorparam> sensorparams = sensor.getSensorparams();
                    for (Sensorparam sensorparam : sensorparams) {
                        // 编号接在联动之后
                        SynLinkName.NameConfig nameConfig = synLinkName.new NameConfig();// 获取实例
                        iLastPlanid = iLastPlanid + 1;
                        nameConfig.setPlanid((byte) iLastPlanid);
                        nameConfig.setName(encode(sensorparam.getName()));
                        synLinkName.add(nameConfig);
                    }
                }
            }
        }

        // 场景
        Scene scene = srcHomeconfigure.getScene();
        if (scene != null) {
            ArrayList<Module> modules = scene.getModules();
            for (Module module : modules) {
                if (!module.getId().equalsIgnoreCase("11111111")) {
                    continue;
                }
                ArrayList<Mode> modes = module.getModes();
                for (Mode mode : modes) {
                    SynLinkName.NameConfig nameConfig = synLinkName.new NameConfig();// 获取实例
                    nameConfig.setPlanid((byte) Integer.parseInt(mode.getModeid(), 16));
                    nameConfig.setName(encode(mode.getName()));
                    synLinkName.add(nameConfig);
                }
            }
        }

        LogUtils.getLog(getClass()).error("" + NumberByteUtil.bytesPrintString(synLinkName.getDatas()));
        SendHelper sendHelper = new SendHelper(getApplicationContext());
        sendHelper.send(CommandConstant.SET_CONFIG_LINK, synLinkName.getDatas());

    }

    /**
     * Sends the link parameters at once on the calling thread. A new timer then sends tactics,
     * executes and names one second later, with 500 ms between them. Those three share the plan id
     * scheme, so they go out as a group in that order.
     */
    private void updateLink2() {
        try {
            updateParam2Gateway();
        } catch (SAXException | IOException | ParserConfigurationException e) {
            e.printStackTrace();
        }

        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                try {
                    updateTactic2Gateway();
                } catch (SAXException | IOException | ParserConfigurationException e) {
                    e.printStackTrace();
                }

                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                try {
                    updateExecute2Gateway();
                } catch (SAXException | IOException | ParserConfigurationException e) {
                    e.printStackTrace();
                }

                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                try {
                    updateName2Gateway();
                } catch (SAXException | IOException | ParserConfigurationException e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    /**
     * Link data for the 75/71/72 sequence: the state list is sent at once, and the rule, execute
     * and name payloads follow from a timer 500 ms later.
     */
    public static void updateLink(final Context context, final String srcFilePath) {
        try {
            updateSenseState2Gateway(context, srcFilePath);
        } catch (SAXException | IOException | ParserConfigurationException e) {
            e.printStackTrace();
        }
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                try {
                    updateLinkRule2Gateway(context, srcFilePath);
                } catch (SAXException | IOException | ParserConfigurationException e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    /**
     * Sends CONFIGMSG with one id-and-type entry per source to watch. The entries come from
     * sensors of the listed type bytes, door-lock panel groups, Xindevice door locks,
     * environmental sensors and scene modules of the ScenePanel3 type. Source ids starting with 71
     * add a fixed DDDDDDDD entry.
     */
    private static void updateSenseState2Gateway(Context context, String srcFilePath) throws SAXException, IOException, ParserConfigurationException {
        SynLinkState synLinkState = new SynLinkState();
        Homeconfigure srcHomeconfigure = MyApp.getXmlManager().readXML(srcFilePath);
        SensorList sensorList = srcHomeconfigure.getSensorList();
        Panel panel = srcHomeconfigure.getPanel();
        Scene scene = srcHomeconfigure.getScene();
        if (sensorList != null) {
            for (Sensor sensor : sensorList.getSensors()) {
                byte type = (byte) Integer.parseInt(sensor.getType(), 16);
                if (type != 2 && type != 107 && type != 69 && type != 35 && type != 0x24 && type != 0x25
                        && type != 38 && type != 80 && type != 29 && type != 106
                        && type != 101 && type != 110 && type != 109 && type != 108) {
                    continue;
                }

                // 实例化
                SynLinkState.ParamConfig panidTactic = synLinkState.new ParamConfig();

                // 将数据添至数组中
                panidTactic.setId(NumberByteUtil.str2hexbyte(sensor.getId()));
                panidTactic.setType((byte) Integer.parseInt(sensor.getType(), 16));
                synLinkState.add(panidTactic);

            }
        }

        if (panel != null) {
            ArrayList<Switch> switchs = panel.getSwitchs();
            for (Switch switchItem : switchs) {
                if (switchItem.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwDoorLockPanel.doorlock))) {
                    for (Group group : switchItem.getGroups()) {
                        SynLinkState.ParamConfig paramConfig = synLinkState.new ParamConfig();// 获取实例
                        // The id is the switch id's first 7 characters followed by the group id,
                        // so a switch id 1122334X with group 5 gives 11223345.
                        // updateLinkRule2Gateway builds door-lock ids the same way, so both
                        // entries refer to the same id.
                        paramConfig.setId(NumberByteUtil.str2hexbyte(switchItem.getId().substring(0, 7) + group.getId()));
                        paramConfig.setType((byte) -96);
                        synLinkState.add(paramConfig);
                    }
                } else if (switchItem.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(Xindevice.doorlock))) {
                    ArrayList<Group> groups = switchItem.getGroups();
                    // Each group adds an entry with the switch's own id, so a lock with two groups
                    // sends the same id twice.
                    for (int j = 0; j < groups.size(); j++) {
                        SynLinkState.ParamConfig paramConfig = synLinkState.new ParamConfig();// 获取实例
                        paramConfig.setId(NumberByteUtil.str2hexbyte(switchItem.getId()));
                        paramConfig.setType((byte) -96);
                        synLinkState.add(paramConfig);
                    }
                } else if (switchItem.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(Environmentalsensor.environmentalsensor))) {
                    SynLinkState.ParamConfig paramConfig = synLinkState.new ParamConfig();// 获取实例
                    paramConfig.setId(NumberByteUtil.str2hexbyte(switchItem.getId()));
                    paramConfig.setType((byte) 81);
                    synLinkState.add(paramConfig);
                }
            }
        }

        if (scene != null) {
            ArrayList<Module> modules = scene.getModules();
            for (Module module : modules) {
                if (module.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwScenePanelType1.ScenePanel3))) {
                    SynLinkState.ParamConfig paramConfig = synLinkState.new ParamConfig();// 获取实例
                    paramConfig.setId(NumberByteUtil.str2hexbyte(module.getId()));
                    paramConfig.setType((byte) 54);
                    synLinkState.add(paramConfig);
                }
            }
        }

        if (srcHomeconfigure.getGatewayid().startsWith("71")) {
            SynLinkState.ParamConfig paramConfig = synLinkState.new ParamConfig();// 获取实例
            paramConfig.setId(NumberByteUtil.str2hexbyte("DDDDDDDD"));
            paramConfig.setType((byte) -95);
            synLinkState.add(paramConfig);
        }

        LogUtils.getLog(ManageGatewayReplaceActivity.class).error("" + NumberByteUtil.bytesPrintString(synLinkState.getDatas()));

        SendHelper sendHelper = new SendHelper(context);
        sendHelper.send(CommandConstant.CONFIGMSG, synLinkState.getDatas());

    }

    /**
     * Builds three payloads side by side, rules, executes and names, all keyed by plan id, from
     * four sources: the link list, sensor params, ScenePanel3 scene modes and door-lock panel
     * groups. Generated entries take plan ids after the link ids. The rules are sent at once and
     * the other two follow on a timer.
     */
    private static void updateLinkRule2Gateway(Context context, String srcFilePath) throws SAXException, IOException, ParserConfigurationException {
        Homeconfigure srcHomeconfigure = MyApp.getXmlManager().readXML(srcFilePath);
        SynLinkRule synLinkRule = new SynLinkRule();
        SynXinLinkExecute synXinLinkExecute = new SynXinLinkExecute();
        SynXinLinkName synXinLinkName = new SynXinLinkName();

        Linklist linklist = srcHomeconfigure.getLinklist();
        int iLastPlanId = XmlUtil.getMaxLinkId(linklist);
        if (linklist != null) {
            ArrayList<Newlink> links = linklist.getLink();
            for (Newlink link : links) {
                if (link.getIslink() != 1) {
                    continue;
                }
                // conditions
                ArrayList<NewCondition> conditions = link.getConditions();
                // A link without conditions is skipped entirely. A link with conditions but no
                // motions still gets its rules, but the continue below also skips its name record.
                if (conditions.size() == 0) {
                    continue;
                }
                for (NewCondition condition : conditions) {
                    SynLinkRule.TacticConfig linkRule = synLinkRule.new TacticConfig();
                    linkRule.setPlanid((byte) Integer.parseInt(link.getId(), 16));
                    linkRule.setId(NumberByteUtil.str2hexbyte(condition.getDeviceid()));
                    linkRule.setType((byte) Integer.parseInt(condition.getDevicetype(), 16));
                    linkRule.setLinkparam(NumberByteUtil.str2hexbyte(condition.getParam1()));
                    linkRule.setLinkcondition(NumberByteUtil.str2hexbyte(condition.getParam2()));
                    synLinkRule.add(linkRule);
                }

                // motion
                ArrayList<NewMotion> motions = link.getMotions();
                if (motions.size() == 0) {
                    continue;
                }
                for (NewMotion motion : motions) {
                    SynXinLinkExecute.ExecuteConfig linkExecute = synXinLinkExecute.new ExecuteConfig();
                    linkExecute.setPlanid((byte) Integer.parseInt(link.getId(), 16));
                    linkExecute.setDeviceid(NumberByteUtil.str2hexbyte(motion.getDeviceid()));
                    linkExecute.setDevicetype(NumberByteUtil.str2hexbyte(motion.getDevicetype()));
                    linkExecute.setPath((byte) motion.getDevicepath());
                    linkExecute.setCtrltype((byte) Integer.parseInt(motion.getCtrltype(), 16));
                    // The first two hex characters of ctrlparam give the length byte and the rest
                    // the parameters, so "03AABBCC" gives length 3 and parameters from "AABBCC";
                    // ctrlparam needs at least two characters.
                    linkExecute.setLength((byte) Integer.parseInt(motion.getCtrlparam().substring(0, 2), 16));
                    linkExecute.setCtrlparam(NumberByteUtil.str2hexbyte(motion.getCtrlparam().substring(2)));
                    linkExecute.setTime(new byte[2]);
                    synXinLinkExecute.add(linkExecute);
                }
                // name
                SynXinLinkName.NameConfig linkName = synXinLinkName.new NameConfig();
                linkName.setPlanid((byte) Integer.parseInt(link.getId(), 16));
                // After the loop, numbering continues from the id of the last link that reached
                // this line, not from the value getMaxLinkId returned: if the links named are 02
                // and then 07, generated entries start at 8.
                iLastPlanId = Integer.valueOf(link.getId(), 16);
                linkName.setName(encode(link.getName()));
                linkName.setIslink((byte) link.getIslink());
                // ispush 0 maps to no push with is24 set, 1 to push with is24 set, and any other
                // value to push with is24 cleared; the alert values of sensor params below use the
                // same mapping.
                if (link.getIspush() == 0) {
                    linkName.setIspush((byte) 0);
                    linkName.setIs24((byte) 1);
                } else if (link.getIspush() == 1) {
                    linkName.setIspush((byte) 1);
                    linkName.setIs24((byte) 1);
                } else {
                    linkName.setIspush((byte) 1);
                    linkName.setIs24((byte) 0);
                }
                synXinLinkName.add(linkName);
            }
        }
        // 传感器
        SensorList sensorList = srcHomeconfigure.getSensorList();
        if (sensorList != null) {
            for (Sensor sensor : sensorList.getSensors()) {
                byte type = (byte) Integer.parseInt(sensor.getType(), 16);
                if (type != 2 && type != 107 && type != 69 && type != 35 && type != 54
                        && type != 36 && type != 37 && type != 38 && type != 80
                        && type != 106 && type != 101 && type != 108) {
                    continue;
                }
                // Type 101 sensors get one extra rule with condition 5000 and a name built from
                // name2 plus the lowpressure string, before their own params are numbered.
                if (type == 101) {
                    iLastPlanId = iLastPlanId + 1;
                    SynLinkRule.TacticConfig linkRule = synLinkRule.new TacticConfig();
                    linkRule.setPlanid((byte) iLastPlanId);
                    linkRule.setId(NumberByteUtil.str2hexbyte(sensor.getId()));
                    linkRule.setLinkparam(new byte[0]);
                    linkRule.setLinkcondition(NumberByteUtil.str2hexbyte("5000"));
                    linkRule.setType((byte) 101);
                    synLinkRule.add(linkRule);
                    String linkName = sensor.getName2() + context.getString(R.string.lowpressure);
                    SynXinLinkName.NameConfig linkRuleName = synXinLinkName.new NameConfig();
                    linkRuleName.setPlanid((byte) iLastPlanId);
                    linkRuleName.setName(encode(linkName));
                    linkRuleName.setIslink((byte) 1);
                    linkRuleName.setIspush((byte) 1);
                    linkRuleName.setIs24((byte) 0);
                    synXinLinkName.add(linkRuleName);
                }
                ArrayList<Sensorparam> sensorparams = sensor.getSensorparams();
                for (Sensorparam param : sensorparams) {
                    iLastPlanId = iLastPlanId + 1;
                    // linkRule
                    SynLinkRule.TacticConfig linkRule = synLinkRule.new TacticConfig();
                    linkRule.setPlanid((byte) iLastPlanId);
                    linkRule.setId(NumberByteUtil.str2hexbyte(sensor.getId()));
                    linkRule.setType((byte) Integer.parseInt(sensor.getType(), 16));
                    linkRule.setLinkparam(NumberByteUtil.str2hexbyte(param.getLastparam()));
                    linkRule.setLinkcondition(NumberByteUtil.str2hexbyte(param.getLastparam2()));
                    synLinkRule.add(linkRule);

                    // 判断实际设备列表里面有没有
                    RealDevice realDevicebygroupid = XmlUtil.getRealDevicebygroupid(param.getGroupid(), srcHomeconfigure);
                    if (realDevicebygroupid == null) {
                        if (param.getControltype().equalsIgnoreCase("")) {
                            SynXinLinkExecute.ExecuteConfig linkExecute = synXinLinkExecute.new ExecuteConfig();
                            linkExecute.setPlanid((byte) iLastPlanId);
                            linkExecute.setDeviceid(NumberByteUtil.str2hexbyte("EEEEEEEE"));
                            linkExecute.setDevicetype(NumberByteUtil.str2hexbyte("EEEE"));
                            linkExecute.setPath((byte) 0xEE);
                            linkExecute.setCtrltype((byte) Integer.parseInt(param.getControltype(), 16));
                            byte[] bParams = NumberByteUtil.str2hexbyte(param.getControlarguments());
                            // The length byte is the raw byte count of the control arguments,
                            // while the parameter field is those arguments after
                            // NumberByteUtil.format with 22.
                            linkExecute.setLength((byte) bParams.length);
                            linkExecute.setCtrlparam(NumberByteUtil.str2hexbyte(NumberByteUtil.format(param.getControlarguments(), 22)));
                            linkExecute.setTime(new byte[2]);
                            synXinLinkExecute.add(linkExecute);
                        } else if (param.getControltype().equalsIgnoreCase("19")) {
                            SynXinLinkExecute.ExecuteConfig linkExecute = synXinLinkExecute.new ExecuteConfig();
                            linkExecute.setPlanid((byte) iLastPlanId);
                            linkExecute.setDeviceid(NumberByteUtil.str2hexbyte("FFFFFFFF"));
                            linkExecute.setDevicetype(NumberByteUtil.str2hexbyte("FFFF"));
                            linkExecute.setPath((byte) 0x00FF);
                            linkExecute.setCtrltype((byte) Integer.parseInt(param.getControltype(), 16));
                            byte[] bParams = NumberByteUtil.str2hexbyte(param.getControlarguments());
                            linkExecute.setLength((byte) bParams.length);
                            linkExecute.setCtrlparam(NumberByteUtil.str2hexbyte(NumberByteUtil.format(param.getControlarguments(), 22)));
                            linkExecute.setTime(new byte[2]);
                            synXinLinkExecute.add(linkExecute);
                        }
                    } else {
                        SynXinLinkExecute.ExecuteConfig linkExecute = synXinLinkExecute.new ExecuteConfig();
                        linkExecute.setPlanid((byte) iLastPlanId);
                        linkExecute.setDeviceid(NumberByteUtil.str2hexbyte(realDevicebygroupid.deviceid));
                        linkExecute.setDevicetype(NumberByteUtil.str2hexbyte(realDevicebygroupid.devicetype));
                        linkExecute.setPath((byte) realDevicebygroupid.path);
                        linkExecute.setCtrltype((byte) Integer.parseInt(param.getControltype(), 16));
                        byte[] bParams = NumberByteUtil.str2hexbyte(param.getControlarguments());
                        linkExecute.setLength((byte) bParams.length);
                        linkExecute.setCtrlparam(NumberByteUtil.str2hexbyte(NumberByteUtil.format(param.getControlarguments(), 22)));
                        linkExecute.setTime(new byte[2]);
                        synXinLinkExecute.add(linkExecute);
                    }
                    // linkName
                    String linkName = sensor.getName2() + param.getName();
                    SynXinLinkName.NameConfig linkRuleName = synXinLinkName.new NameConfig();
                    linkRuleName.setPlanid((byte) iLastPlanId);
                    linkRuleName.setName(encode(linkName));
                    linkRuleName.setIslink((byte) 1);
                    if (param.getAlert() == 0) {
                        linkRuleName.setIspush((byte) 0);
                        linkRuleName.setIs24((byte) 1);
                    } else if (param.getAlert() == 1) {
                        linkRuleName.setIspush((byte) 1);
                        linkRuleName.setIs24((byte) 1);
                    } else {
                        linkRuleName.setIspush((byte) 1);
                        linkRuleName.setIs24((byte) 0);
                    }
                    synXinLinkName.add(linkRuleName);
                }
            }
        }
        // 场景
        Scene scene = srcHomeconfigure.getScene();
        if (scene != null) {
            ArrayList<Module> modules = scene.getModules();
            for (Module module : modules) {
                if (module.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwScenePanelType1.ScenePanel3))) {
                    ArrayList<Mode> modes = module.getModes();
                    for (Mode mode : modes) {
                        iLastPlanId = iLastPlanId + 1;
                        // linkRule
                        SynLinkRule.TacticConfig linkRule = synLinkRule.new TacticConfig();
                        linkRule.setPlanid((byte) iLastPlanId);
                        linkRule.setId(NumberByteUtil.str2hexbyte(module.getId()));
                        linkRule.setType((byte) 54);
                        // The rule parameter is "0000000" followed by the mode's numeric id, so
                        // mode 3 gives 00000003, and the condition is fixed at 0100.
                        linkRule.setLinkparam(NumberByteUtil.str2hexbyte("0000000" + mode.getId()));
                        linkRule.setLinkcondition(NumberByteUtil.str2hexbyte("0100"));
                        synLinkRule.add(linkRule);

                        // motion
                        SynXinLinkExecute.ExecuteConfig linkExecute = synXinLinkExecute.new ExecuteConfig();
                        linkExecute.setPlanid((byte) iLastPlanId);
                        linkExecute.setDeviceid(NumberByteUtil.str2hexbyte("FFFFFFFF"));
                        linkExecute.setDevicetype(NumberByteUtil.str2hexbyte("FFFF"));
                        // (byte) 0x00FF is -1, the same byte as 0xFF used for the path elsewhere.
                        linkExecute.setPath((byte) 0x00FF);
                        linkExecute.setCtrltype((byte) 0x19);
                        linkExecute.setLength((byte) 1);
                        linkExecute.setCtrlparam(NumberByteUtil.str2hexbyte(NumberByteUtil.format(mode.getModeid(), 22)));
                        linkExecute.setTime(new byte[2]);
                        synXinLinkExecute.add(linkExecute);

                        String linkName = mode.getName();
                        SynXinLinkName.NameConfig linkRuleName = synXinLinkName.new NameConfig();
                        linkRuleName.setPlanid((byte) iLastPlanId);
                        linkRuleName.setName(encode(linkName));
                        linkRuleName.setIslink((byte) 1);
                        linkRuleName.setIspush((byte) 0);
                        linkRuleName.setIs24((byte) 1);
                        synXinLinkName.add(linkRuleName);

                    }
                }
            }
        }

        Panel panel = srcHomeconfigure.getPanel();
        if (panel != null) {
            ArrayList<Switch> ss = panel.getSwitchs();
            for (Switch s : ss) {
                if (!s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwDoorLockPanel.doorlock))) {
                    continue;
                }
                ArrayList<Group> groups = s.getGroups();
                for (Group group : groups) {
                    // Groups with an empty lastparam2 are skipped before numbering, so they
                    // consume no plan id.
                    if (group.getLastparam2().equalsIgnoreCase("")) {
                        continue;
                    }
                    iLastPlanId = iLastPlanId + 1;
                    // linkRule
                    SynLinkRule.TacticConfig linkRule = synLinkRule.new TacticConfig();
                    linkRule.setPlanid((byte) iLastPlanId);
                    linkRule.setId(NumberByteUtil.str2hexbyte(s.getId().substring(0, 7) + group.getId()));
                    linkRule.setType((byte) -96);
                    linkRule.setLinkparam(NumberByteUtil.str2hexbyte(""));
                    linkRule.setLinkcondition(NumberByteUtil.str2hexbyte("0100"));
                    synLinkRule.add(linkRule);

                    String linkName = s.getName() + context.getString(R.string.illegalinvasion);
                    SynXinLinkName.NameConfig linkRuleName = synXinLinkName.new NameConfig();
                    linkRuleName.setPlanid((byte) iLastPlanId);
                    linkRuleName.setName(encode(linkName));
                    linkRuleName.setIslink((byte) 1);
                    linkRuleName.setIspush((byte) 1);
                    linkRuleName.setIs24((byte) 0);
                    synXinLinkName.add(linkRuleName);
                }
            }
        }

        LogUtils.getLog(ManageGatewayReplaceActivity.class).error("" + NumberByteUtil.bytesPrintString(synLinkRule.getDatas()));
        final SendHelper sendHelper = new SendHelper(context);
        sendHelper.send(CommandConstant.CONFIGMSG, synLinkRule.getDatas());

        // The execute and name payloads are sent from a timer 300 ms after the rules, with another
        // 300 ms between them.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                sendHelper.send(CommandConstant.CONFIGMSG, synXinLinkExecute.getDatas());
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                sendHelper.send(CommandConstant.CONFIGMSG, synXinLinkName.getDatas());
            }
        }, 300);
    }

    /**
     * Returns a fixed 40-byte UTF-8 field. A shorter name is zero-padded, so "Hall" gives 4 bytes
     * followed by 36 zeros, and a name of exactly 40 bytes is returned as its own array. The cut
     * counts bytes, not characters, so a multibyte character at position 40 can be split. A null
     * name throws NullPointerException.
     */
    private static byte[] encode(String name) {
        byte[] b = new byte[40];
        try {
            byte[] nameBtyes = name.getBytes("UTF-8");
            if (nameBtyes.length != 40) {
                // longer names are cut to the 40-byte field
                System.arraycopy(nameBtyes, 0, b, 0, Math.min(nameBtyes.length, 40));
            } else {
                b = nameBtyes;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * 实际设备信息
     *
     * @throws SAXException
     * @throws IOException
     * @throws ParserConfigurationException
     */
    private void sendDeviceInfo() throws SAXException, IOException, ParserConfigurationException {
        // Builds 12-byte device records: bytes 0–1 are FFFF, 2–3 the address, 4–7 the id, 8–9 the
        // type and 10–11 the version. Each helper result is copied at full length, so a longer
        // address would overwrite id bytes and a version longer than 2 bytes throws. Panel
        // switches come first, then driver devices.
        Homeconfigure srcHomeconfigure = MyApp.getXmlManager().readXML(srcFilePath);
        ReplaceDeviceInfo replaceDeviceInfo = new ReplaceDeviceInfo();
        Panel panel = srcHomeconfigure.getPanel();
        Driver driver = null;
        if (panel != null) {
            ArrayList<Switch> switchs = panel.getSwitchs();
            for (Switch s : switchs) {
                byte[] obj = NumberByteUtil.str2hex2byte("FFFF");

                byte[] addr = NumberByteUtil.str2hex2byte(s.getAddr());
                byte[] id = NumberByteUtil.str2hexbyte(s.getId());
                byte[] type = NumberByteUtil.str2hex2byte(s.getType());
                byte[] ver = NumberByteUtil.str2hex2byte(s.getVer());

                byte[] b = new byte[12];
                System.arraycopy(obj, 0, b, 0, obj.length);
                System.arraycopy(addr, 0, b, 2, addr.length);
                System.arraycopy(id, 0, b, 4, id.length);
                System.arraycopy(type, 0, b, 8, type.length);
                System.arraycopy(ver, 0, b, 10, ver.length);
                replaceDeviceInfo.addDeviceInfoBytes(b);

            }
        }

        if (srcHomeconfigure != null) {
            driver = srcHomeconfigure.getDriver();
        }
        if (driver != null) {
            ArrayList<Device> devices = driver.getDevices();
            for (Device s : devices) {
                byte[] obj = NumberByteUtil.str2hex2byte("FFFF");

                byte[] addr = NumberByteUtil.str2hex2byte(s.getAddr());
                byte[] id = NumberByteUtil.str2hexbyte(s.getId());
                byte[] type = NumberByteUtil.str2hex2byte(s.getType());
                byte[] ver = NumberByteUtil.str2hex2byte(s.getVer());

                byte[] b = new byte[12];
                System.arraycopy(obj, 0, b, 0, obj.length);
                System.arraycopy(addr, 0, b, 2, addr.length);
                System.arraycopy(id, 0, b, 4, id.length);
                System.arraycopy(type, 0, b, 8, type.length);
                System.arraycopy(ver, 0, b, 10, ver.length);
                replaceDeviceInfo.addDeviceInfoBytes(b);

            }
        }

        if (srcHomeconfigure != null) {
            // This tests the source configuration's gateway id. Non-custom scene modules are added
            // only for ids starting with 75, 71 or 72.
            if (srcHomeconfigure.getGatewayid().startsWith("75") || srcHomeconfigure.getGatewayid().startsWith("71") || srcHomeconfigure.getGatewayid().startsWith("72")) {
                Scene scene = srcHomeconfigure.getScene();
                ArrayList<Module> modules = scene.getModules();
                for (Module module : modules) {
                    if (module.getCustom() == 0) {
                        byte[] obj = NumberByteUtil.str2hex2byte("FFFF");
                        byte[] addr = NumberByteUtil.str2hex2byte(module.getAddr());
                        byte[] id = NumberByteUtil.str2hexbyte(module.getId());
                        byte[] type = NumberByteUtil.str2hex2byte(module.getType());
                        byte[] ver = NumberByteUtil.str2hex2byte(module.getVer());

                        byte[] b = new byte[12];
                        System.arraycopy(obj, 0, b, 0, obj.length);
                        System.arraycopy(addr, 0, b, 2, addr.length);
                        System.arraycopy(id, 0, b, 4, id.length);
                        System.arraycopy(type, 0, b, 8, type.length);
                        System.arraycopy(ver, 0, b, 10, ver.length);
                        replaceDeviceInfo.addDeviceInfoBytes(b);
                    }
                }
            }
        }

        SendHelper sendHelper = new SendHelper(getApplicationContext());
        sendHelper.send(CommandConstant.GATEWAY_REPLACE, replaceDeviceInfo.getDatas());
        LogUtils.getLog(getClass()).error("============ " + NumberByteUtil.bytesPrintString(replaceDeviceInfo.getDatas()));
    }

    /**
     * 场景配置
     *
     * @throws SAXException
     * @throws IOException
     * @throws ParserConfigurationException
     */
    private void sendSceneControl() throws SAXException, IOException, ParserConfigurationException {
        // Same 6-byte scene action layout as updateScene2Gateway3, with mode id, 2-byte group id,
        // control type and 2-byte parameter, but wrapped in ReplaceSceneControl and sent as
        // GATEWAY_REPLACE.
        Homeconfigure srcHomeconfigure = MyApp.getXmlManager().readXML(srcFilePath);
        ReplaceSceneControl replaceSceneControl = new ReplaceSceneControl();
        if (srcHomeconfigure != null) {
            Scene scene = srcHomeconfigure.getScene();
            if (scene != null) {
                ArrayList<Module> modules = scene.getModules();
                for (Module module : modules) {
                    ArrayList<Mode> modes = module.getModes();
                    for (Mode mode : modes) {
                        ArrayList<Action> actions = mode.getActions();
                        for (Action action : actions) {
                            if (action.getSelect() == 0) {
                                continue;
                            }
                            String sModeId = mode.getModeid();
                            String sGroupId = action.getGroupid();
                            String sCtrlType = action.getCtrltype();
                            String sCtrlParam = action.getCtrlparam();
                            byte modeId = (byte) Integer.parseInt(sModeId, 16);
                            byte[] bGroupId = NumberByteUtil.str2hexbyte(sGroupId);
                            byte ctrlType = (byte) Integer.parseInt(sCtrlType, 16);
                            byte[] bCtrlParam = NumberByteUtil.str2hexbyte(sCtrlParam);
                            byte[] groupIDByte = new byte[6];
                            groupIDByte[0] = modeId;
                            System.arraycopy(bGroupId, 0, groupIDByte, 1, 2);
                            groupIDByte[3] = ctrlType;
                            System.arraycopy(bCtrlParam, 0, groupIDByte, 4, 2);
                            replaceSceneControl.addSceneControlBytes(groupIDByte);
                        }
                    }
                }
            }
        }

        SendHelper sendHelper = new SendHelper(getApplicationContext());
        sendHelper.send(CommandConstant.GATEWAY_REPLACE, replaceSceneControl.getDatas());
    }

    /**
     * Same record building as updateSensor2Gateway3 without its list of excluded sensor types,
     * wrapped in ReplaceSensorControl and sent as GATEWAY_REPLACE. The module type is built from
     * byte 0x36, which is 54, the same value updateSensor2Gateway3 tests.
     */
    private void sendSensorControl() throws SAXException, IOException, ParserConfigurationException {
        Homeconfigure srcHomeconfigure = MyApp.getXmlManager().readXML(srcFilePath);
        ReplaceSensorControl replaceSensorControl = new ReplaceSensorControl();
        if (srcHomeconfigure != null) {
            {
                SensorList sensorList = srcHomeconfigure.getSensorList();
                if (sensorList != null) {
                    for (Sensor sensor : sensorList.getSensors()) {
                        for (Sensorparam sensorparam : sensor.getSensorparams()) {
                            if (sensorparam.getConfigtype() != 1) {
                                continue;
                            }
                            ReplaceSensorControl.Rfconfig rfconfig = replaceSensorControl.new Rfconfig();
                            rfconfig.setId(NumberByteUtil.str2hexbyte(sensor.getId()));
                            rfconfig.setType((byte) Integer.parseInt(sensor.getType(), 16));
                            rfconfig.setParameters(NumberByteUtil.str2hexbyte(sensorparam.getValue()));
                            rfconfig.setGroupid(NumberByteUtil.str2hexbyte(sensorparam.getGroupid()));
                            rfconfig.setControltype((byte) Integer.parseInt(sensorparam.getControltype(), 16));
                            rfconfig.setControlarguments(NumberByteUtil.str2hexbyte(sensorparam.getControlarguments()));
                            replaceSensorControl.add(rfconfig);
                        }

                    }
                }
            }

            {
                Scene scene = srcHomeconfigure.getScene();
                if (scene != null) {
                    ArrayList<Module> modules = scene.getModules();
                    for (Module module : modules) {
                        if (module.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x36}))) {
                            ArrayList<Mode> modes = module.getModes();
                            for (Mode mode : modes) {
                                ReplaceSensorControl.Rfconfig rfconfig = replaceSensorControl.new Rfconfig();
                                rfconfig.setId(NumberByteUtil.str2hexbyte(module.getId()));
                                rfconfig.setType((byte) Integer.parseInt(module.getType(), 16));
                                String modeId = mode.getId() + "";
                                if (modeId.length() == 1) {
                                    modeId = "0" + modeId;
                                }
                                rfconfig.setParameters(NumberByteUtil.str2hexbyte(modeId));
                                rfconfig.setGroupid(NumberByteUtil.str2hex2byte("FFFF"));
                                rfconfig.setControltype((byte) 0x19);
                                String modeId2 = mode.getModeid();
                                while (modeId2.length() < 4) {
                                    modeId2 = "0" + modeId2;
                                }
                                rfconfig.setControlarguments(NumberByteUtil.str2hexbyte(modeId2));
                                replaceSensorControl.add(rfconfig);
                            }
                        }
                    }
                }
            }
        }

        SendHelper sendHelper = new SendHelper(getApplicationContext());
        sendHelper.send(CommandConstant.GATEWAY_REPLACE, replaceSensorControl.getDatas());
    }

    /**
     * 灯
     *
     * @throws SAXException
     * @throws IOException
     * @throws ParserConfigurationException
     */
    private void sendGroupControl() throws SAXException, IOException, ParserConfigurationException {
        // Sends one 2-byte group id per group of every panel switch and per param of every sensor.
        // Unlike updateGroupId2Gateway3, it does not skip 0000 or ids of other lengths, and each
        // id must yield at least 2 bytes.
        Homeconfigure srcHomeconfigure = MyApp.getXmlManager().readXML(srcFilePath);
        ReplaceGroupControl replceGroupControl = new ReplaceGroupControl();
        if (srcHomeconfigure != null) {
            Panel panel = srcHomeconfigure.getPanel();
            if (panel != null) {
                // 灯
                ArrayList<Switch> switchs = panel.getSwitchs();
                for (Switch s : switchs) {
                    ArrayList<Group> groups = s.getGroups();
                    for (Group group : groups) {
                        byte[] groupid = NumberByteUtil.str2hex2byte(group.getGroupid());
                        byte[] b = new byte[2];
                        System.arraycopy(groupid, 0, b, 0, 2);
                        replceGroupControl.addGroupControlBytes(b);
                    }

                }
            }

            //  传感器
            {
                SensorList sensorList = srcHomeconfigure.getSensorList();
                if (sensorList != null) {
                    for (Sensor sensor : sensorList.getSensors()) {
                        for (Sensorparam sensorparam : sensor.getSensorparams()) {
                            byte[] groupid = NumberByteUtil.str2hex2byte(sensorparam.getGroupid());
                            byte[] b = new byte[2];
                            System.arraycopy(groupid, 0, b, 0, 2);
                            replceGroupControl.addGroupControlBytes(b);
                        }
                    }
                }
            }

        }

        SendHelper sendHelper = new SendHelper(getApplicationContext());
        sendHelper.send(CommandConstant.GATEWAY_REPLACE, replceGroupControl.getDatas());
    }

    /**
     * The connection and send callbacks of OnMinaClientListener take no action here; only
     * onMessageReceived drives the replacement.
     */
    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onConnectionFailed() {

    }

    @Override
    public void onConnectionSucceed() {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectionStatus(boolean connected) {

    }

    @Override
    public void onSendSucceed(Object message) {

    }

    @Override
    public void onSendFail(Object message) {

    }

    /**
     * Every instanceof test runs in turn, without else. Four ack types end in copyHomeConfig:
     * ReplyUpdateConfigAck and UpdateConfigAck when not busy, UpdateLinkAck of type 4, and
     * ConfigXinACk with number 10 and state 1.
     */
    @Override
    public void onMessageReceived(Object message) {
        if (message instanceof GetSecretKeyAck) {
            GetSecretKeyAck getSecretKeyAck = (GetSecretKeyAck) message;
            // The reply has arrived, so the decoders return to normal at once and the pending
            // timeout is dropped.
            ClientMessageDecoder.setUseKey1(false);
            CloudMessageDecoder.setUseKey1(false);
            if (resetUseKeyTimer != null) {
                resetUseKeyTimer.cancel();
                resetUseKeyTimer = null;
            }
            // A non-empty key sets root to 1 and stores the key in homeconfigure, MyApp's
            // configuration and the connect arguments. new String uses the platform default
            // charset. An empty key sets root to 0, so the dialog's cancel listener then does not
            // start the replacement and no toast is shown.
            if (getSecretKeyAck.getSecretKey().length != 0) {
                homeconfigure.setRoot(1);
                homeconfigure.setKey(new String(getSecretKeyAck.getSecretKey()));

                MyApp.getHomeconfigure().setKey(new String(getSecretKeyAck.getSecretKey()));
                MyApp.getConnectArguments().setKey(new String(getSecretKeyAck.getSecretKey()));
            } else {
                homeconfigure.setRoot(0);
            }

            // Cancelling here fires the listener from hintDialog, which calls replaceGateway when
            // root is 1.
            getKeyDialog.cancel();
            if (getSecretKeyAck.getSecretKey().length != 0)
                Toast.makeText(getApplicationContext(), this.getString(R.string.getkey_ok), Toast.LENGTH_SHORT).show();

        }
        if (message instanceof SynProgressAck) {
            SynProgressAck synProgressAck = (SynProgressAck) message;
            // The first progress ack, while replaceDialog is still up, swaps it for synDialog with
            // an inflated progress view; later acks only update the value.
            if (this.replaceDialog.isShowing()) {
                replaceDialog.cancel();
                View view = LayoutInflater.from(this).inflate(R.layout.syn_progress, null);
                mProgress = (ProgressBar) view.findViewById(R.id.syn_progress);
                mProgressText = (TextView) view.findViewById(R.id.syn_progress_text);
                synDialog.setTitle(R.string.syn_progress);
                synDialog.setView(view);
                synDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        synDialog.dismiss();
                        mHandler.sendEmptyMessage(2);
                    }
                });
                synDialog.setCanceledOnTouchOutside(false);
                synDialog.show();

            }

            // The value goes through mHandler so the views change on the handler's thread and not
            // on the thread delivering the message.
            this.progress = synProgressAck.getProgress();
            mHandler.sendEmptyMessage(1);
        }

        if (message instanceof GateWayReplaceAck) {

            GateWayReplaceAck gateWayReplaceAck = (GateWayReplaceAck) message;
            gateWayReplaceAck.getState();
        }

        if (message instanceof ReplyUpdateConfigAck) {
            ReplyUpdateConfigAck replyUpdateConfigAck = (ReplyUpdateConfigAck) message;
            // Any reply other than TYPE_BUSY counts as completion: both dialogs close and the
            // source data is merged and saved.
            if (replyUpdateConfigAck.getType() != UpdateConfigAck.TYPE_BUSY) {
                if (this.replaceDialog != null) {
                    replaceDialog.cancel();
                }

                if (this.synDialog != null) {
                    this.synDialog.cancel();
                }
                try {
                    copyHomeConfig();
                } catch (SAXException | IOException | ParserConfigurationException e) {
                    e.printStackTrace();
                }
                Toast.makeText(getApplicationContext(), R.string.GatewayReplaceSuccess, Toast.LENGTH_SHORT).show();

            }
        }
        if (message instanceof UpdateLinkAck) {
            UpdateLinkAck updateLinkAck = (UpdateLinkAck) message;
            // Type 4 marks completion for the link sequence; only replaceDialog is closed before
            // the merge.
            if (updateLinkAck.getType() == 4) {
                if (replaceDialog != null) {
                    replaceDialog.cancel();
                }
                LogUtils.getLog(getClass()).error("");
                try {
                    copyHomeConfig();
                } catch (SAXException | IOException | ParserConfigurationException e) {
                    e.printStackTrace();
                }
                Toast.makeText(getApplicationContext(), R.string.GatewayReplaceSuccess, Toast.LENGTH_SHORT).show();

            }
        }

        if (message instanceof UpdateConfigAck) {
            UpdateConfigAck replyUpdateConfigAck = (UpdateConfigAck) message;
            if (replyUpdateConfigAck.getType() != UpdateConfigAck.TYPE_BUSY) {
                if (this.replaceDialog != null) {
                    replaceDialog.cancel();
                }

                if (this.synDialog != null) {
                    this.synDialog.cancel();
                }
                try {
                    copyHomeConfig();
                } catch (SAXException | IOException | ParserConfigurationException e) {
                    e.printStackTrace();
                }
                Toast.makeText(getApplicationContext(), R.string.GatewayReplaceSuccess, Toast.LENGTH_SHORT).show();

            }
        }

        if (message instanceof ConfigXinACk) {
            ConfigXinACk configXinACk = (ConfigXinACk) message;
            // Number 10 with state 1 completes the CONFIGMSG sequence used for 75, 71 and 72
            // gateways.
            if (configXinACk.getnumb() == 10) {
                if (configXinACk.getState() == 1) {
                    if (replaceDialog != null) {
                        replaceDialog.cancel();
                    }
                    LogUtils.getLog(getClass()).error("");
                    try {
                        copyHomeConfig();
                    } catch (SAXException | IOException | ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(getApplicationContext(), R.string.GatewayReplaceSuccess, Toast.LENGTH_SHORT).show();

                }
            }
        }
    }

    /**
     * Merges the source configuration into homeconfigure and saves it. It replaces any earlier
     * Session entry, copies rooms, panel, driver, sensors, scene, infrared list, password and
     * panid, then the camera and link data according to the current gateway id. It writes the
     * current config file, deletes the source file and finishes with RESULT_OK.
     */
    private void copyHomeConfig() throws SAXException, IOException, ParserConfigurationException {
        Homeconfigure srcHomeconfigure = MyApp.getXmlManager().readXML(srcFilePath);
        if (booPutHomeconfigure) {
            Session.getSession().remove(HOMECONFIGURE);
            booPutHomeconfigure = false;
        }
        Session.getSession().put(HOMECONFIGURE, homeconfigure);
        booPutHomeconfigure = true;
        LogUtils.getLog(getClass()).error("srcHomeconfigure: " + srcHomeconfigure.getGatewayid());
        LogUtils.getLog(getClass()).error("homeconfigure: " + homeconfigure.getGatewayid());
        if (homeconfigure != null) {
            homeconfigure.setRoomlist(srcHomeconfigure.getRoomlist());

            homeconfigure.setPanel(srcHomeconfigure.getPanel());
            homeconfigure.setDriver(srcHomeconfigure.getDriver());
            homeconfigure.setSensorList(srcHomeconfigure.getSensorList());
            homeconfigure.setScene(srcHomeconfigure.getScene());
            homeconfigure.setInfraredlist(srcHomeconfigure.getInfraredlist());
            homeconfigure.setPassword(srcHomeconfigure.getPassword());
            homeconfigure.setPanid(srcHomeconfigure.getPanid());
            // The camera list is not copied when the current gateway id starts with 71 or 81.
            if (!homeconfigure.getGatewayid().startsWith("71") && !homeconfigure.getGatewayid().startsWith("81")) {
                homeconfigure.setCameraList(srcHomeconfigure.getCameraList());
            }

            // The same prefixes that chose Sendinfo in replaceGateway take the newer link list
            // here; all others keep the older link section.
            if (homeconfigure.getGatewayid().startsWith("75") || homeconfigure.getGatewayid().startsWith("71") || homeconfigure.getGatewayid().startsWith("72")) {
                homeconfigure.setLinklist(srcHomeconfigure.getLinklist());
            } else {
                homeconfigure.setLink(srcHomeconfigure.getLink());
            }
            homeconfigure.setPanid(srcHomeconfigure.getPanid());
            homeconfigure.setPassword(srcHomeconfigure.getPassword());

            XmlManager xmlManager = MyApp.getXmlManager();
            try {
                // Saved configurations are reloaded only when the source file was deleted. On a
                // write error a failure toast appears, but the activity still sets RESULT_OK and
                // finishes.
                xmlManager.updateXml(this, MyApp.getHomeconfigureFilePath(getApplicationContext()), homeconfigure);
                boolean delete = xmlManager.deleteXml(srcFilePath);
                if (delete) {
                    ((MyApp) getApplicationContext()).loadXml();
                } else {
                    Toast.makeText(this, R.string.BackupFileList_delete_fa, Toast.LENGTH_SHORT).show();
                }
            } catch (IllegalArgumentException | IllegalStateException | IOException e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.GatewayReplaceFailed, Toast.LENGTH_SHORT).show();
            }
            setResult(RESULT_OK);
            this.finish();
        } else {
            Toast.makeText(this, R.string.GatewayReplaceFailed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Reads the source configuration at srcFilePath. With root 1, it takes the current
     * configuration into homeconfigure and asks the user to confirm with that gateway's title.
     * Otherwise it only shows a dialog about the old gateway key and the flow stops, leaving
     * homeconfigure unset. A null read result returns silently.
     */
    private void checkGateway() throws ParserConfigurationException, SAXException, IOException {
        Homeconfigure srcHomeconfigure = MyApp.getXmlManager().readXML(srcFilePath);
        if (srcHomeconfigure == null) {
            return;
        }
        if (srcHomeconfigure.getRoot() == 1) {
            homeconfigure = MyApp.getHomeconfigure();
            hintDialog(homeconfigure.getTitle() + "\n" + this.getString(R.string.waytogatwayke));

        } else {
            showGetOldKey();
        }
    }

    private void showGetOldKey() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.config_dialog_hint);
        builder.setMessage(R.string.string_get_old_waykey);
        builder.setPositiveButton(R.string.config_dialog_ok, null);
        builder.create().show();
    }

    /**
     * Confirming starts the key request, with hint set when the current configuration lacks root,
     * and then attaches the cancel listener that decides whether to start replaceGateway.
     */
    private void hintDialog(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(R.string.config_dialog_hint).setMessage(message).setPositiveButton(R.string.config_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (homeconfigure.getRoot() == 1) {
                    getSecretKey(false);
                } else {
                    getSecretKey(true);
                }
                getKeyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (resetUseKeyTimer != null) {
                            resetUseKeyTimer.cancel();
                            resetUseKeyTimer = null;
                        }
                        // The listener removes itself so it fires once; a later cancel of the
                        // reused getKeyDialog does not restart the replacement.
                        getKeyDialog.setOnCancelListener(null);

                        if (homeconfigure.getRoot() == 1) {
                            // 开始更换

                            replaceGateway();
                        }

                    }
                });

            }
        }).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * 更改设备物理地址
     *
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws IOException
     */
    private void updateGroupId2Gateway() throws SAXException, IOException, ParserConfigurationException {
        // Sends the whole source configuration inside an UpdateConfig of TYPE_START as SET_CONFIG,
        // leaving the packing to UpdateConfig.getDatas.
        LogUtils.getLog(getClass()).error("同步物理地址");
        Homeconfigure srcHomeconfigure = MyApp.getXmlManager().readXML(srcFilePath);
        UpdateConfig updateConfig = new UpdateConfig();
        updateConfig.setType(UpdateConfig.TYPE_START);
        updateConfig.setHomeconfigure(srcHomeconfigure);
        SendHelper sendHelper = new SendHelper(getApplicationContext());
        sendHelper.send(CommandConstant.SET_CONFIG, updateConfig.getDatas());
    }

}
