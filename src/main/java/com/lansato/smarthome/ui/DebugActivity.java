/*
 * Shows one of two cached text logs and pushes three tables built from the shared home
 * configuration to a gateway. The logs are `cache1.txt` (the send page) and `cache2.txt` (the
 * receive page), under the package's cache folder. Menu items 1 and 2 post a message to a
 * main-thread `Handler`, which loads the chosen file into a monospace `TextView`; item 3 empties
 * whichever file is showing. Items 4 to 6 walk the `Homeconfigure` from `MyApp` and each build a
 * payload: group addresses, selected scene actions, and RF sensor settings. Each payload goes out
 * in one `SendHelper.send` call with its command constant.
 */
package com.lansato.smarthome.ui;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.SynGroupID;
import com.lansato.smarthome.datas.normal.SynScene;
import com.lansato.smarthome.datas.normal.SynSensor;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.device.holistic.FhcType;
import com.lansato.smarthome.device.holistic.RfTouchSwitchType;
import com.lansato.smarthome.device.holistic.TcType;
import com.lansato.smarthome.device.panel.XwTouchSwitchType;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.xml.Action;
import com.lansato.smarthome.xml.Channel;
import com.lansato.smarthome.xml.Device;
import com.lansato.smarthome.xml.Driver;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Module;
import com.lansato.smarthome.xml.Panel;
import com.lansato.smarthome.xml.Scene;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.SensorList;
import com.lansato.smarthome.xml.Sensorparam;
import com.lansato.smarthome.xml.Switch;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class DebugActivity extends MyBaseActionBarActivity {
	private TextView dataText;
	private TextView titleText;
	private TextView nameText;
	/**
	 * Read from `MyApp` in `onCreate`; all three sync methods take the driver, panel, scene and
	 * sensor list from it.
	 */
	protected Homeconfigure homeconfigure;
	/**
	 * Both paths are set in `onCreate`; `sendFile` backs the `SEND` page and `getFile` the `GET`
	 * page.
	 */
	private File sendFile;
	private File getFile;
	/**
	 * Reassigned with a fresh reader every time `sendOrGet` runs.
	 */
	private BufferedReader sendReader;
	private BufferedReader getReader;

	private ProgressDialog progressDialog;
	/**
	 * `SEND` and `GET` serve both as `Message.what` codes and as values of `index`.
	 */
	private static final int SEND = 0;
	private static final int GET = 1;
	private Handler mHandler;
	/**
	 * Page last asked for in `sendOrGet`; the clear action uses it to pick which file to empty. It
	 * starts at `SEND`.
	 */
	private int index = SEND;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_debug);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		homeconfigure = MyApp.getHomeconfigure();
		dataText = (TextView) findViewById(R.id.data);
		titleText = (TextView) findViewById(R.id.title);
		nameText = (TextView) findViewById(R.id.name);
		dataText.setTypeface(Typeface.MONOSPACE , Typeface.NORMAL);
		if (homeconfigure != null) {
			nameText.setText(homeconfigure.getTitle());
		}
		progressDialog = new ProgressDialog(this);
		// `mHandler` must exist before any menu item posts to it, so it is built here during
		// `onCreate`.
		UpdateUI();
		// On a new instance both fields are still null, so the paths are always set here.
		if(sendFile == null || getFile == null){
			String str = "/sdcard/Android/data/" + getPackageName() + "/cache/";
			String str1 = str + "cache1.txt";
			String str2 = str + "cache2.txt";
			sendFile = new File(str1);
			getFile = new File(str2);
		}
		// The send log is shown first, although `titleText` is not changed on this path.
		sendOrGet(SEND);
	}
	private void sendOrGet(int page){
		// `index` is updated even when the files are missing, so a later clear still targets the
		// requested page.
		index = page;
		// Both files must exist even though only one is read; if either is missing, the text view
		// keeps its old contents.
		if (sendFile.exists() && getFile.exists()) {
			try {
				sendReader = new BufferedReader(new FileReader(
						sendFile));
				getReader = new BufferedReader(new FileReader(
						getFile));
				String line = null;
				// Cleared before reading, so a read that fails part way leaves the view empty, or
				// holding nothing of the file.
				dataText.setText("");
				StringBuilder sb = new StringBuilder();
				// Only the reader for the requested page is consumed; any page value other than
				// `SEND` or `GET` leaves the text empty.
				if (page == GET) {
					while ((line = getReader.readLine()) != null) {
						sb.append(line).append("\n");
					}
				} else if (page == SEND) {
					while ((line = sendReader.readLine()) != null) {
						sb.append(line).append("\n");
					}
				}
				dataText.setText(sb.toString());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (sendReader != null) sendReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if (getReader != null) getReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	private void showDialog(){
		progressDialog.setMessage("请稍等...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}
	private void UpdateUI() {
		// The no-argument `Handler` binds to the calling thread's looper, here the main thread.
		// The message is handled after the menu callback returns, so the progress dialog is
		// visible while the file loads and is dismissed afterwards.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == SEND) {
					titleText.setText("发送");
					sendOrGet(SEND);
					progressDialog.dismiss();
				} else if (msg.what == GET) {
					titleText.setText("接收");
					sendOrGet(GET);
					progressDialog.dismiss();
				}
			}
		};
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 1 to 6 here must match the cases in `onOptionsItemSelected`.
		SubMenu subMenu = menu.addSubMenu("调试信息");
		subMenu.add(Menu.NONE, 1, Menu.NONE, "发送");
		subMenu.add(Menu.NONE, 2, Menu.NONE, "接收");
		subMenu.add(Menu.NONE, 3, Menu.NONE, "清空");
		subMenu.add(Menu.NONE, 4, Menu.NONE, "组地址表");
		subMenu.add(Menu.NONE, 5, Menu.NONE, "情景表");
		subMenu.add(Menu.NONE, 6, Menu.NONE, "状态表");
		// Keeps the submenu's own item in the action bar rather than the overflow.
		MenuItemCompat.setShowAsAction(subMenu.getItem(),
				MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		Message message;
		switch (id) {
		case android.R.id.home:
			onBackPressed();
			break;
		case 1:
			showDialog();
			message = new Message();
			message.what = SEND;
			mHandler.sendMessage(message);
			break;
		case 2:
			showDialog();
			message = new Message();
			message.what = GET;
			mHandler.sendMessage(message);
			break;
		// Clearing deletes the current page's file and recreates it empty; a file that does not
		// exist is left uncreated. Any `index` other than `SEND` clears the receive file.
		case 3:
			dataText.setText("");
			if (index == SEND) {
				if (sendFile.exists()) {
					sendFile.delete();
					try {
						sendFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} else {
				if (getFile.exists()) {
					getFile.delete();
					try {
						getFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			break;
		// Cases 4 to 6 send directly, with no progress dialog.
		case 4:
			updateGroupId2Gateway();
			break;
		case 5:
			updateScene2Gateway();
			break;
		case 6:
			updateSensor2Gateway();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	// 同步组地址
		private void updateGroupId2Gateway() {
			// Collects group ids from every device channel, then from the groups of panel switches
			// of the listed types, and sends them all at once.
			Log.i(getClass().getName(), "同步组地址");
			SynGroupID synGroupID = new SynGroupID();
			byte[] groupidByte = null;
			String groupid = null;
			Driver driver = homeconfigure.getDriver();
			if (driver != null) {
				List<Device> devices = driver.getDevices();
				Iterator<Device> iterator = devices.iterator();
				while (iterator.hasNext()) {
					Device device = iterator.next();
					List<Channel> channels = device.getChannels();
					for (Channel channel : channels) {
						groupid = channel.getGroupid();
						// Only four-character ids other than `0000` are kept; for example `1A2B`
						// is added, while `0000` and `123` are skipped. No duplicate check is made
						// here, so an id seen twice is added twice.
						if (groupid.length() == 4
								&& !groupid.equalsIgnoreCase("0000")) {
							groupidByte = NumberByteUtil
									.str2hexbyte(groupid);
							synGroupID.addGroupIDByte(groupidByte);
						}
					}
				}
			}
			Panel panel = homeconfigure.getPanel();
			if (panel != null) {
				List<Switch> switchs = panel.getSwitchs();
				List<Group> groups;
				for (Switch switchBean : switchs) {
					// Each listed type is a byte constant turned into text by `bytes2string`; a
					// switch whose type matches none of the eight is skipped.
					if (!(switchBean.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(TcType.Tc))
							|| switchBean.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(FhcType.FHC))
							|| switchBean.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(RfTouchSwitchType.touchSwitch1))
							|| switchBean.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(RfTouchSwitchType.touchSwitch2))
							|| switchBean.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(RfTouchSwitchType.touchSwitch3))
							|| switchBean.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwTouchSwitchType.touchSwitch1))
							|| switchBean.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwTouchSwitchType.touchSwitch2)) || switchBean.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwTouchSwitchType.touchSwitch3)))) {
						continue;
					}
					groups = switchBean.getGroups();
					for (Group group : groups) {
						groupid = group.getGroupid();
						if (groupid.length() == 4
								&& !groupid.equalsIgnoreCase("0000")) {
							groupidByte = NumberByteUtil
									.str2hexbyte(groupid);
							synGroupID.addGroupIDByte(groupidByte);
						}
					}
				}
			}
			// Sent even when nothing was collected.
			new SendHelper(getApplicationContext()).send(CommandConstant.SET_GROUP_ADDRE, synGroupID.getDatas());
		}

		// 同步情景表
		private void updateScene2Gateway() {
			// Builds one six-byte record per selected action across every module and mode of the
			// scene, then sends them all with `SET_SCENE`.
			Log.i(getClass().getName(), "配置同步场景数据表");
			Scene scene = homeconfigure.getScene();
			SynScene synScene = new SynScene();
			if (scene != null) {
				List<Module> modules = scene.getModules();
				List<Mode> modes;
				List<Action> actions;
				for (Module module : modules) {
					modes = module.getModes();
					for (Mode mode : modes) {
						actions = mode.getActions();
						for (Action action : actions) {
							// Actions whose select value is 0 add nothing.
							if(action.getSelect() == 0)
								continue;
							String modeid = mode.getModeid();
							String groupid = action.getGroupid();
							String ctrltype = action.getCtrltype();
							String ctrlparam = action.getCtrlparam();
							// Record layout: byte 0 is the mode id, bytes 1–2 the group id, byte 3
							// the control type, and bytes 4–5 the control parameter. The mode id
							// and control type are parsed as hex and cast to a byte, so `"0A"`
							// gives `0x0A` and anything above `FF` keeps only its low byte.
							byte modeidByte = (byte) Integer.parseInt(modeid, 16);
							byte[] groupidByte = NumberByteUtil.str2hexbyte(groupid);
							byte ctrltypeByte = (byte) Integer.parseInt(ctrltype, 16);
							byte[] ctrlparamByte = NumberByteUtil.str2hexbyte(ctrlparam);
							byte[] ctrolsByte = new byte[6];
							ctrolsByte[0] = modeidByte;
							// `groupidByte` and `ctrlparamByte` must each hold at least two bytes,
							// or `arraycopy` throws; any bytes beyond two are ignored.
							System.arraycopy(groupidByte, 0, ctrolsByte, 1, 2);
							ctrolsByte[3] = ctrltypeByte;
							System.arraycopy(ctrlparamByte, 0, ctrolsByte, 4, 2);
							synScene.addGroupIDByte(ctrolsByte);
						}
					}
				}
			}
			new SendHelper(getApplicationContext()).send(CommandConstant.SET_SCENE, synScene.getDatas());
		}
		
		// 同步传感器
		private void updateSensor2Gateway() {
			// Adds one `Rfconfig` per sensor parameter whose config type is 1, then one per mode
			// of each scene module of a certain type, and sends the lot with `RF_CONFIG`.
			Log.i(getClass().getName(), "配置同步传感器");
			SynSensor synSensor = new SynSensor();
			SynSensor.Rfconfig rfconfig;
			SensorList sensorList = homeconfigure.getSensorList();
			if (sensorList != null) {
				List<Sensor> sensors = sensorList.getSensors();
				List<Sensorparam> sensorparams;
				for (Sensor sensor : sensors) {
					sensorparams = sensor.getSensorparams();
					for (Sensorparam sensorparam : sensorparams) {
						if (sensorparam.getConfigtype() != 1)
							continue;
						// `Rfconfig` is an inner class, so each instance is created through the
						// `synSensor` object.
						rfconfig = synSensor.new Rfconfig();
						rfconfig.setId(NumberByteUtil.str2hexbyte(sensor
								.getId()));
						// The sensor type and control type are hex text cast to a single byte.
						rfconfig.setType((byte) Integer.parseInt(
								sensor.getType(), 16));
						rfconfig.setParameters(NumberByteUtil
								.str2hexbyte(sensorparam.getValue()));
						rfconfig.setGroupid(NumberByteUtil
								.str2hexbyte(sensorparam.getGroupid()));
						rfconfig.setControltype((byte) Integer.parseInt(
								sensorparam.getControltype(), 16));
						rfconfig.setControlarguments(NumberByteUtil
								.str2hexbyte(sensorparam.getControlarguments()));
						synSensor.add(rfconfig);
					}
				}
			}
			Scene scene = homeconfigure.getScene();
			if (scene != null) {
				List<Module> modules = scene.getModules();
				List<Mode> modes;
				for (Module module : modules) {
					// A module qualifies when its type equals the text of the single byte `0x36`
					// as produced by `bytes2string`, ignoring case.
					if (module.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x36}))) {
						modes = module.getModes();
						for (Mode mode : modes) {
							rfconfig = synSensor.new Rfconfig();
							rfconfig.setId(NumberByteUtil.str2hexbyte(module
									.getId()));
							rfconfig.setType((byte) Integer.parseInt(
									module.getType(), 16));
							// The mode id's text form is padded to two characters; for example 5
							// becomes `"05"` before `str2hexbyte`.
							String parameters = mode.getId() + "";
							if (parameters.length() == 1)
								parameters = "0" + parameters;
							rfconfig.setParameters(NumberByteUtil
									.str2hexbyte(parameters));
							// Modes get a fixed `FFFF` group, built by `str2hex2byte` rather than
							// `str2hexbyte`, and a fixed control type of `0x19`.
							rfconfig.setGroupid(NumberByteUtil
									.str2hex2byte("FFFF"));
							rfconfig.setControltype((byte) 0x19);
							// The mode id string is left-padded with zeros to four characters, so
							// `"A"` becomes `"000A"`; longer strings are left unchanged.
							String controlarguments = mode.getModeid();
							while (controlarguments.length() < 4) {
								controlarguments = "0" + controlarguments;
							}
							rfconfig.setControlarguments(NumberByteUtil
									.str2hexbyte(controlarguments));
							synSensor.add(rfconfig);
						}
					}
				}
			}
			new SendHelper(getApplicationContext()).send(CommandConstant.RF_CONFIG, synSensor.getDatas());
		}
}
