/*
 * Lets the user assign sensors and scene modules to one networked switch and then pushes that
 * assignment to the gateway. On creation it reads the home configuration, group and switch from
 * Session and derives the switch's ordinal and a password string. An AsyncTask then splits the
 * eligible devices into an "added" section (lhid equals the switch id) and an "available" section.
 * Tapping a device row moves it between the sections and rewrites lhid on the matching Sensor and
 * Module objects. The menu action sends a frame stream and an RF-config frame through SendHelper,
 * and replies arriving through the Mina listener drive the progress and result dialogs.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.EcbConstant;
import com.lansato.smarthome.datas.ecb.SettingLvLinsensor;
import com.lansato.smarthome.datas.ecb.SettingLvLinsensorPaw;
import com.lansato.smarthome.datas.ecb.SettingPhyAddressEcb;
import com.lansato.smarthome.datas.ecb.SubEcbProtocol;
import com.lansato.smarthome.datas.normal.ReplyUpdateConfigAck;
import com.lansato.smarthome.datas.normal.SynProgressAck;
import com.lansato.smarthome.datas.normal.SynSensor;
import com.lansato.smarthome.datas.normal.UpdateConfigAck;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.device.holistic.LvLinNet;
import com.lansato.smarthome.fragment.adapter.item.ConfigNetAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.ConfigNetAdapterItem;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.ui.adapter.ConfigNetAdapter;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.LvLinDevice;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Module;
import com.lansato.smarthome.xml.Scene;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.SensorList;
import com.lansato.smarthome.xml.Sensorparam;
import com.lansato.smarthome.xml.Switch;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ConfigLvXinNetActivity extends MyBaseActionBarActivity implements OnMinaClientListener, AdapterView.OnItemClickListener{
    	
	/**
	 * Message code posted to mHandler after each SynProgressAck so the progress widgets are
	 * updated from the handler.
	 */
	private static final int SYN_PROGRESS = 1;
	/**
	 * Two section headers filled by UpdateUI: index 0 is the "added" section and index 1 is
	 * "available". onItemClick depends on this order.
	 */
	private ArrayList<ConfigNetAdapterItem> datas;
	/**
	 * Flattened adapter list in which each header is followed by its child rows. It is rebuilt in
	 * full after every change because the adapter reads only this list.
	 */
	private ArrayList<Object> items;
	private ListView listview;
	private ConfigNetAdapter adapter;
	private Homeconfigure homeconfigure;
	private Switch switch1;
	private Group group;
	private ProgressDialog configDialog;
	private AlertDialog synDialog;
	private TextView mProgressText;
	private ProgressBar mProgress;
	/**
	 * Last percentage taken from a SynProgressAck. It is written in onMessageReceived and read by
	 * mHandler.
	 */
	private int progress;
	/**
	 * Set in onCreate. It decides which sensor types UpdateUI lists and where order and pwdString
	 * come from.
	 */
	private boolean islinxin = false;
	/**
	 * One-based index of the matching entry in the panel's full switch list. It stays 0 when no
	 * entry matches.
	 */
	private int order;
	/**
	 * Hex string that setLvLinPaw converts to bytes for the password frame.
	 */
	private String pwdString;
	/**
	 * A Handler with no arguments binds to the looper of the thread that constructs the activity,
	 * so its updates run on that thread.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			// Updates are dropped unless synDialog is showing, so a late progress message after
			// the dialog closed changes nothing.
			if(msg.what == SYN_PROGRESS && synDialog.isShowing()){
				if(progress!=100){
					mProgress.setProgress(progress);
					mProgressText.setText(progress + "%");
				} else {
					// A reported 100 is shown as 99 and stored back as 99. Only a
					// ReplyUpdateConfigAck closes the progress dialog.
					progress --;
					mProgress.setProgress(progress);
					mProgressText.setText(progress + "%");
				}
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config_net);
		Log.e("chenyu", this.getClass().getName());
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		listview = (ListView) findViewById(R.id.list);
		items = new ArrayList<Object>();
		datas = new ArrayList<ConfigNetAdapterItem>();
		adapter = new ConfigNetAdapter(this, items);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		// These casts assume the previous screen stored the objects under these keys. A missing
		// switch makes setTitle throw.
		homeconfigure = (Homeconfigure) Session.getSession().get("homeconfigure_config");
		group = (Group) Session.getSession().get("group");
		switch1 = (Switch) Session.getSession().get("switch");
		ab.setTitle(switch1.getName());
		ArrayList<Switch> switchs = homeconfigure.getPanel().getSwitchs();

		// The switch type string is compared case-insensitively with the hex form of
		// LvLinNet.LinXin.
		if(switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(LvLinNet.LinXin))){
			Log.e("chenyu","islinxin = true");
			islinxin = true;
			pwdString = homeconfigure.getPassword();
			for (int i = 0; i < switchs.size(); i++) {
				// In this branch, only entries of type NET_DEVICE with the same id count. The
				// ordinal is the position in the whole list, not among matches. For example, a
				// match at index 2 gives order 3, and a later match overwrites an earlier one.
				if(switchs.get(i).getType().equalsIgnoreCase(NumberByteUtil.bytes2string(LvLinNet.NET_DEVICE))){
					if(switchs.get(i).getId().equalsIgnoreCase(switch1.getId())){
						order = i+1;
					}
				}
			}
		} else {
			for (int i = 0; i < switchs.size(); i++) {
				// In this branch, entries of type LinXin with the same id are counted, again by
				// their position in the whole list.
				if(switchs.get(i).getType().equalsIgnoreCase(NumberByteUtil.bytes2string(LvLinNet.LinXin))){
					if(switchs.get(i).getId().equalsIgnoreCase(switch1.getId())){
						order = i+1;
					}
				}
			}
			// The gateway id loses its first two characters, so "ABCDEF12" gives "CDEF12". A
			// gateway id shorter than two characters throws.
			pwdString = homeconfigure.getGatewayid().substring(2);
		}
		// UpdateUI ignores the integer arguments.
		new UpdateUI().execute(0,0);
		// Registers for gateway messages. The matching removal is in onDestroy.
		MinaClientListenerManager.registerMessageListener(this,getApplicationContext());
		// Both dialogs are created once and reused by every sync.
		configDialog = new ProgressDialog(this);
		synDialog = new AlertDialog.Builder(this).create();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header rows are ignored. Only child rows toggle their assignment.
		Object object = items.get(position);
		if(object instanceof ConfigNetAdapterChildItem){
			ConfigNetAdapterChildItem childItem = (ConfigNetAdapterChildItem) object;
			// The row already belongs to this switch, so it moves from added (0) to available (1)
			// and its lhid is cleared everywhere.
			if(childItem.getLhid().equalsIgnoreCase(switch1.getId())){
				datas.get(1).addChildItem(childItem);
				datas.get(0).removeChildItem(childItem);
				SensorList sl = homeconfigure.getSensorList();
				if(sl!=null){
					ArrayList<Sensor> sensors = sl.getSensors();
					for (Sensor sensor : sensors) {
						// Ids are compared case-insensitively. A sensor and a module sharing an id
						// would both be changed.
						if(sensor.getId().equalsIgnoreCase(childItem.getId())){
							sensor.setLhid("");
							childItem.setLhid("");
						}
					}
				}
				
				Scene scene = homeconfigure.getScene();
				if(scene!=null){
					ArrayList<Module> modules = scene.getModules();
					for (Module module : modules) {
						if(module.getId().equalsIgnoreCase(childItem.getId())){
							module.setLhid("");
							childItem.setLhid("");
						}
					}
				}
				
				// datas is updated first, so the flattened list is rebuilt from it before the
				// adapter is notified.
				items.clear();
				for (ConfigNetAdapterItem item : datas) {
					items.add(item);
					for (ConfigNetAdapterChildItem sensor : item.getChildItems()) {
						items.add(sensor);
					}
				}
				adapter.notifyDataSetChanged();
			} else {
				// The row is unassigned or belongs to another switch, so it is claimed for this
				// switch. Any previous lhid is overwritten.
				datas.get(0).addChildItem(childItem);
				datas.get(1).removeChildItem(childItem);
				
				SensorList sl = homeconfigure.getSensorList();
				if(sl!=null){
					ArrayList<Sensor> sensors = sl.getSensors();
					for (Sensor sensor : sensors) {
						if(sensor.getId().equalsIgnoreCase(childItem.getId())){
							sensor.setLhid(switch1.getId());
							childItem.setLhid(switch1.getId());
						}
					}
					
				}
				
				Scene scene = homeconfigure.getScene();
				if(scene!=null){
					ArrayList<Module> modules = scene.getModules();
					for (Module module : modules) {
						if(module.getId().equalsIgnoreCase(childItem.getId())){
							module.setLhid(switch1.getId());
							childItem.setLhid(switch1.getId());
						}
					}
				}
				
				items.clear();
				for (ConfigNetAdapterItem item : datas) {
					items.add(item);
					for (ConfigNetAdapterChildItem sensor : item.getChildItems()) {
						items.add(sensor);
					}
				}
				adapter.notifyDataSetChanged();
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the entries the caller placed for this screen. "homeconfigure_config" stays in
		// Session with the edited lhid values.
		if (isFinishing()) {
			Session.getSession().remove("switch");
			Session.getSession().remove("group");
		}
		MinaClientListenerManager.removeMessageListener(this);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) { 
		// Item id 1 is the value matched in onOptionsItemSelected to start a sync.
		MenuItem itemsyn = menu.add(0, 1, 0, R.string.update);
		MenuItemCompat.setShowAsAction(itemsyn, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home:
			finish();
			break;
		case 1:
			synSensor();
			break;

		default:
			break;
		}
		// super is called for every item, including the ones handled above.
		return super.onOptionsItemSelected(item);
	}
	
	private void synSensor(){
		new AlertDialog.Builder(this)
		.setTitle(R.string.config_hint)
		.setMessage(getString(R.string.config_hint_msg))
		.setPositiveButton(R.string.config_hint_ok, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The configuration is sent only when getRoot() returns 1. Any other value shows a
				// toast and sends nothing.
				if(homeconfigure.getRoot()==1){
					updateConfig2();
				}else {
					Toast.makeText(ConfigLvXinNetActivity.this, getString(R.string.passwordchanged), Toast.LENGTH_SHORT).show();
				}

			}
		})
		.setNegativeButton(R.string.config_hint_cancel, null)
		.create().show();
		
	}
	
	private void updateConfig2(){
		progress = 0;
		// mProgress exists only after a first SynProgressAck, so on a repeat sync this resets the
		// old bar to 0.
		if(mProgress!=null){
			mProgress.setProgress(progress);
			mProgressText.setText(progress+"%");
		}
		configDialog.setMessage(getString(R.string.syn_config2));
		configDialog.setCanceledOnTouchOutside(false);
		configDialog.show();
		// The concatenated frames from getDatas2 go out as one SET_CONFIG_UNCLEAR command. Each
		// getDatas2 call also sets the switch's first group idstate to 0.
		new SendHelper(getApplicationContext()).send(CommandConstant.SET_CONFIG_UNCLEAR, getDatas2());
		Log.e("chenyu","下发配置表 "+NumberByteUtil.bytesPrintString(getDatas2()));
		
		// The RF configuration is sent right after, without waiting for any reply to the first
		// command.
		updateSensor2Gateway();
		
	}
	private void updateSensor2Gateway(){
		Log.i(getClass().getName(), "绿灵配置同步传感器");
		SynSensor ss = new SynSensor();
		SensorList sensorList = homeconfigure.getSensorList();
		if(sensorList!=null){
			ArrayList<Sensor> sensors = sensorList.getSensors();
			for (Sensor sensor : sensors) {
				ArrayList<Sensorparam> sensorparams =  sensor.getSensorparams();
				for (Sensorparam sensorparam : sensorparams) {
					// Only parameters with configtype 1 are sent. Each one becomes its own
					// Rfconfig entry, so a sensor can add several entries.
					if(sensorparam.getConfigtype()!=1){
						continue;
					}
					SynSensor.Rfconfig rfconfig = ss.new Rfconfig();
					rfconfig.setId(NumberByteUtil.str2hexbyte(sensor.getId()));
					// The type string is parsed as hex and cast to a byte, which keeps the low 8
					// bits; for example "1D" gives 29. A non-hex string throws
					// NumberFormatException.
					rfconfig.setType((byte) Integer.parseInt(sensor.getType(),16));
					rfconfig.setParameters(NumberByteUtil.str2hexbyte(sensorparam.getValue()));
					rfconfig.setGroupid(NumberByteUtil.str2hexbyte(sensorparam.getGroupid()));
					rfconfig.setControltype((byte) Integer.parseInt(sensorparam.getControltype(),16));
					rfconfig.setControlarguments(NumberByteUtil.str2hexbyte(sensorparam.getControlarguments()));
					
					Log.e("chenyu","同步到网关的传感器Id:"+sensor.getId());
					Log.e("chenyu","同步到网关的传感器Type:"+sensor.getType());
					Log.e("chenyu","同步到网关的传感器name:"+sensor.getName());
					Log.e("chenyu","同步到网关的传感器Isset:"+sensor.getIsset());
					Log.e("chenyu","同步到网关的传感器Controltype:"+sensorparam.getControltype());
					
					ss.add(rfconfig);
				}
			}
		}
		
		
		Scene scene = homeconfigure.getScene();
		if(scene!=null){
			
			ArrayList<Module> modules = scene.getModules();
			for (Module module : modules) {
				// Only modules whose type equals the hex form of this byte are included. Each of
				// their modes becomes one entry.
				if(module.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{54}))){
					ArrayList<Mode> modes = module.getModes();
					for (Mode mode : modes) {
						SynSensor.Rfconfig rfconfigSensor = ss.new Rfconfig();
						rfconfigSensor.setId(NumberByteUtil.str2hexbyte(module.getId()));
						rfconfigSensor.setType((byte) Integer.parseInt(module.getType(),16));
						
						// A single-digit mode id is padded to two characters, for example 5
						// becomes "05". Longer ids are used unchanged.
						String modeid = mode.getId()+"";
						if(modeid.length() == 1){
							modeid = "0" + modeid;
						}
						rfconfigSensor.setParameters(NumberByteUtil.str2hexbyte(modeid));
						// Module entries use the fixed group id "FFFF" and control type 25, unlike
						// sensor entries, which take both from their parameters.
						rfconfigSensor.setGroupid(NumberByteUtil.str2hex2byte("FFFF"));
						rfconfigSensor.setControltype((byte)25);
						String moid = mode.getModeid();
						// The mode's own id is left-padded to four characters, so "1A" becomes
						// "001A".
						while(moid.length() < 4){
							moid = "0"+moid;
						}
						rfconfigSensor.setControlarguments(NumberByteUtil.str2hexbyte(moid));
						
						ss.add(rfconfigSensor);
					}
				}
			}
			
		}
		Log.e("chenyu","下发设备控制功能数据帧信息 "+NumberByteUtil.bytesPrintString(ss.getDatas()));
		
		// The frame is sent even when no entry was added.
		new SendHelper(getApplicationContext()).send(CommandConstant.RF_CONFIG, ss.getDatas());
		Log.i("绿灵", "-----------2");
	
	}
	
	private byte[] getDatas2(){
		// Output order is a physical-address frame, then a password frame, then device-list frames
		// holding up to five devices each.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		SensorList resensorList = homeconfigure.getSensorList();
		Scene scene = homeconfigure.getScene();
		try {
			baos.write(setAddr(switch1.getId(), switch1.getType(), switch1.getAddr()));
			baos.write(setLvLinPaw(order));
			
			ArrayList<LvLinDevice> lvLinDevices = new ArrayList<LvLinDevice>();
			int count = 0;
			int ordinal = 1;
			StringBuilder sb = new StringBuilder();
			// Collects every sensor and module whose lhid equals the switch id. Unlike UpdateUI,
			// no type filter is applied here.
			if (resensorList != null) {
				ArrayList<Sensor> sensors = resensorList.getSensors();
				for (Sensor sensor : sensors) {
					if (sensor.getLhid().equalsIgnoreCase(switch1.getId())) {
						LvLinDevice lvLinDevice = new LvLinDevice();
						lvLinDevice.setDeviceId(sensor.getId());
						lvLinDevice.setDeviceType(sensor.getType());
						lvLinDevices.add(lvLinDevice);
						Log.e("chenyu","下发联网器的传感器Id:"+sensor.getId());
						Log.e("chenyu","下发联网器的传感器Type:"+sensor.getType());
					}
				}
			}
			
			if(scene!=null){
				ArrayList<Module> modules = scene.getModules();
				for (Module module : modules) {
					if (module.getLhid().equalsIgnoreCase(switch1.getId())) {
						LvLinDevice lvLinDevice = new LvLinDevice();
						lvLinDevice.setDeviceId(module.getId());
						lvLinDevice.setDeviceType(module.getType());
						lvLinDevices.add(lvLinDevice);
					}
				}
			}
			
			// Each device adds its id hex string followed by its type hex string. A frame is
			// flushed every fifth device and after the last one. For example, 12 devices give
			// frames with ordinals 1 (devices 1–5), 2 (6–10) and 3 (11–12). With no devices, only
			// the first two frames are written.
			for (LvLinDevice lvLinDevice : lvLinDevices) {
				sb.append(lvLinDevice.getDeviceId());
				sb.append(lvLinDevice.getDeviceType());
				count ++;
				if(count%5==0 || lvLinDevices.size()==count){
					//每5个设备打一包数据发送
					baos.write(setLvLinSensor(NumberByteUtil.str2hexbyte(sb.toString()), ordinal));
					ordinal ++;
					sb = new StringBuilder();
				}
			}
			// This local variable shadows the field group, which setLvLinPaw and setLvLinSensor
			// use for the path. get(0) throws if the switch has no groups.
			Group group = switch1.getGroups().get(0);
			group.setIdstate(0);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		byte[] datas = baos.toByteArray();
		Log.i("lvlin", "同步传感器长度 "+datas.length);
		return datas;
	}
	
	/**
	 * Wraps the switch's id and type in a phy-address setting. The frame is sent from
	 * DEFAULT_PHYADDRESS to the switch's addr.
	 */
	public static byte[] setAddr(String id, String type,
			String addr) {
		SettingPhyAddressEcb setPhyaddressEcb = new SettingPhyAddressEcb();
		setPhyaddressEcb.setId(NumberByteUtil.str2hexbyte(id));
		setPhyaddressEcb.setType(NumberByteUtil.str2hexbyte(type));
		SubEcbProtocol sep = new SubEcbProtocol();
		sep.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		sep.setDestinationAddress(NumberByteUtil.str2hexbyte(addr));
		sep.setCommand(EcbConstant.ECB_SETTING_PHYADDRESS);
		sep.setDatas(setPhyaddressEcb.getDatas());
		return sep.makeDatas();

	}
	/**
	 * The path is the field group's id truncated to a byte. The password bytes come from pwdString
	 * and the ordinal is the computed order.
	 */
	private byte[] setLvLinPaw(int order){
		SettingLvLinsensorPaw setLvLinsensorPaw = new SettingLvLinsensorPaw();
		setLvLinsensorPaw.setPath((byte)group.getId());
		setLvLinsensorPaw.setPwd(NumberByteUtil.str2hexbyte(pwdString));
		setLvLinsensorPaw.setOrdinal((byte)order);
		SubEcbProtocol sep=new SubEcbProtocol();
		sep.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		sep.setDestinationAddress(NumberByteUtil.str2hexbyte(switch1.getAddr()));
		sep.setCommand(EcbConstant.ECB_DEBICE_SET_PAW);
		sep.setDatas(setLvLinsensorPaw.getDatas());

		return sep.makeDatas();
	}
	/**
	 * Here the parameter order is the device-list packet ordinal (1, 2, 3…), not the order field.
	 */
	private byte[] setLvLinSensor(byte[] typeAndId,int order){
		SettingLvLinsensor lvlinsensor = new SettingLvLinsensor();
		lvlinsensor.setPath((byte)group.getId());
		lvlinsensor.setOrdinal((byte)order);
		lvlinsensor.setParameters(typeAndId);
		SubEcbProtocol sep=new SubEcbProtocol();
		sep.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		sep.setDestinationAddress(NumberByteUtil.str2hexbyte(switch1.getAddr()));
		sep.setCommand(EcbConstant.ECB_DEVICE_LIST);
		sep.setDatas(lvlinsensor.getDatas());
		return sep.makeDatas();
	}
	@Override
	public void onMessageReceived(Object msg) {
		// OK closes both dialogs and shows success. Busy shows only a toast and leaves the dialogs
		// open. Error closes them and shows how many protocol entries the reply carried.
		if(msg instanceof ReplyUpdateConfigAck){
			ReplyUpdateConfigAck acksyn=(ReplyUpdateConfigAck) msg;
			byte act=acksyn.getType();
			if(act == ReplyUpdateConfigAck.TYPE_OK){
				configDialog.cancel();
				synDialog.cancel();
				hintDialog(getString(R.string.syn_ok));
			}else if(act == ReplyUpdateConfigAck.TYPE_BUSY){
			  Toast.makeText(getApplicationContext(), R.string.gateway_busy, Toast.LENGTH_SHORT).show();}
			else if(act == ReplyUpdateConfigAck.TYPE_ERROR){
				configDialog.cancel();
				synDialog.cancel();
				ArrayList<?> sep=acksyn.getEcbProtocols();
				hintDialog(getString(R.string.syn_fail_count)+sep.size());
			}
		}
		if(msg instanceof SynProgressAck){
			SynProgressAck synAck=(SynProgressAck) msg;
			// On the first progress report, the "sending" dialog is replaced by synDialog with an
			// inflated progress layout. Later reports only update the value.
			if(configDialog.isShowing()){
				configDialog.cancel();
				View view = LayoutInflater.from(ConfigLvXinNetActivity.this).inflate(R.layout.syn_progress, null);
				// The bar and text views are looked up only while still null and are then reused.
				if(mProgress==null){
				mProgress = (ProgressBar) view.findViewById(R.id.syn_progress);}
				if(mProgressText==null){
				mProgressText = (TextView) view.findViewById(R.id.syn_progress_text);}
				synDialog.setTitle(R.string.syn_progress);
				synDialog.setView(view);
				synDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
						synDialog.dismiss();
					}
				});
				synDialog.setCanceledOnTouchOutside(false);
				synDialog.show();
			}
			// The value is stored before posting, and mHandler reads it when the message runs.
			progress = synAck.getProgress();
			mHandler.sendEmptyMessage(SYN_PROGRESS);
		}
		
		
		// A ReplyUpdateConfigAck also passes through here, with its type compared to
		// UpdateConfigAck's constants. A match adds a toast after any dialog shown above, and busy
		// also closes synDialog.
		if(msg instanceof ReplyUpdateConfigAck){
			byte act=((ReplyUpdateConfigAck)msg).getType();
			if(act == UpdateConfigAck.TYPE_OK){
			synDialog.cancel();	
			Toast.makeText(getApplicationContext(), R.string.re_update_su, Toast.LENGTH_SHORT).show();
			}else if(act == UpdateConfigAck.TYPE_ERROR){
				synDialog.cancel();
			  Toast.makeText(getApplicationContext(), R.string.re_update_fa, Toast.LENGTH_SHORT).show();
			}else if(act == UpdateConfigAck.TYPE_BUSY){
				synDialog.cancel();
			}
		}
	}
	/**
	 * Send and connection events need no handling here. Only onMessageReceived acts.
	 */
	@Override
	public void onSendSucceed(Object object) {
		
	}
	@Override
	public void onSendFail(Object object) {
		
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
	public void onConnectionStatus(boolean connected) {
		
	}
	@Override
	public void onNetworkChanged(NetworkInfo activeNetInfo) {
		
	}
	
	/**
	 * Builds both sections off the UI thread by reading the shared homeconfigure. onPostExecute
	 * then swaps the result into datas and items on the UI thread.
	 */
	class UpdateUI extends AsyncTask<Integer, Integer, ArrayList<ConfigNetAdapterItem>>{

		@Override
		protected ArrayList<ConfigNetAdapterItem> doInBackground(
				Integer... params) {
			ArrayList<ConfigNetAdapterItem> array = new ArrayList<ConfigNetAdapterItem>();
			ConfigNetAdapterItem item1 = new ConfigNetAdapterItem();
			item1.setName(getString(R.string.addedsensor));
			ConfigNetAdapterItem item2 = new ConfigNetAdapterItem();
			item2.setName(getString(R.string.availablesensor));
			ArrayList<ConfigNetAdapterChildItem> allChildItems1 = new ArrayList<ConfigNetAdapterChildItem>();
			ArrayList<ConfigNetAdapterChildItem> allChildItems2 = new ArrayList<ConfigNetAdapterChildItem>();
			SensorList sl = homeconfigure.getSensorList();
			Scene scene = homeconfigure.getScene();
			if(sl!=null){
				ArrayList<Sensor> sensors = sl.getSensors();
				for (Sensor sensor : sensors) {
					// The same type list is kept in LinXin mode and excluded otherwise, so each
					// sensor type appears in exactly one of the two modes.
					if(islinxin){
						//只保留以下设备类型
						if(!(sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{101}))
								||sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{29}))
								||sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{107}))
								||sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{110}))
								||sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{108}))
								||sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{111}))
								||sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{112}))
								||sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{-127}))
								||sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{113}))
								||sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{109}))
								||sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{106})))){
							continue;
						}
						
						// A sensor goes to "added" only if it is tied to this switch. Sensors
						// unassigned or tied to another switch all go to "available".
						if(sensor.getLhid().equalsIgnoreCase(switch1.getId())){
							ConfigNetAdapterChildItem childItem = new ConfigNetAdapterChildItem();
							childItem.setId(sensor.getId());
							childItem.setName(sensor.getName());
							childItem.setType(sensor.getType());
							childItem.setLhid(sensor.getLhid());
							allChildItems1.add(childItem);
						} else {
							ConfigNetAdapterChildItem childItem = new ConfigNetAdapterChildItem();
							childItem.setId(sensor.getId());
							childItem.setName(sensor.getName());
							childItem.setType(sensor.getType());
							childItem.setLhid(sensor.getLhid());
							allChildItems2.add(childItem);
						}
					} else {
						//排除以下设备类型
						if(sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{101}))
								||sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{29}))
								||sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{107}))
								||sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{110}))
								||sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{108}))
								||sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{111}))
								||sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{112}))
								||sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{-127}))
								||sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{113}))
								||sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{109}))
								||sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{106}))){
							continue;
						}
						if(sensor.getLhid().equalsIgnoreCase(switch1.getId())){
							ConfigNetAdapterChildItem childItem = new ConfigNetAdapterChildItem();
							childItem.setId(sensor.getId());
							childItem.setName(sensor.getName());
							childItem.setType(sensor.getType());
							childItem.setLhid(sensor.getLhid());
							allChildItems1.add(childItem);
						} else {
							ConfigNetAdapterChildItem childItem = new ConfigNetAdapterChildItem();
							childItem.setId(sensor.getId());
							childItem.setName(sensor.getName());
							childItem.setType(sensor.getType());
							childItem.setLhid(sensor.getLhid());
							allChildItems2.add(childItem);
						}
					}
				}
			}
			
			if(scene!=null){
				ArrayList<Module> modules = scene.getModules();
				for (Module module : modules) {
					// Modules of these three type strings are never listed. All other modules are
					// listed whatever the mode.
					if(module.getType().equalsIgnoreCase("0000")||module.getType().equalsIgnoreCase("2065")
							||module.getType().equalsIgnoreCase("F110")){
						continue;
					}
					if(module.getLhid().equalsIgnoreCase(switch1.getId())){
						ConfigNetAdapterChildItem childItem = new ConfigNetAdapterChildItem();
						childItem.setId(module.getId());
						childItem.setName(module.getName());
						childItem.setType(module.getType());
						childItem.setLhid(module.getLhid());
						allChildItems1.add(childItem);
					} else {
						ConfigNetAdapterChildItem childItem = new ConfigNetAdapterChildItem();
						childItem.setId(module.getId());
						childItem.setName(module.getName());
						childItem.setType(module.getType());
						childItem.setLhid(module.getLhid());
						allChildItems2.add(childItem);
					}
				}
			}
			
			// item1 is added first, which makes index 0 the "added" section that onItemClick
			// relies on.
			item1.addChildItems(allChildItems1);
			item2.addChildItems(allChildItems2);
			array.add(item1);
			array.add(item2);
			
			return array;
		}
		@Override
		protected void onPostExecute(ArrayList<ConfigNetAdapterItem> result) {
			super.onPostExecute(result);
			datas.clear();
			datas.addAll(result);
			items.clear();
			for (ConfigNetAdapterItem item : datas) {
				items.add(item);
				for (ConfigNetAdapterChildItem sensor : item.getChildItems()) {
					items.add(sensor);
				}
			}
			adapter.notifyDataSetChanged();
			Log.i(getClass().getName(), "传感器界面刷新");
		}
	}
	private void hintDialog(String message) {

		// The empty listener still lets the button close the dialog, because AlertDialog buttons
		// dismiss it by default.
		AlertDialog alertDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.config_dialog_hint).setMessage(message)
				.setPositiveButton(R.string.config_dialog_ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				}).create();
		// Only the button closes this dialog, not a touch outside it.
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}
}
