/*
 * Shows the home configuration's panels, sensors and infrared devices as one list of group rows,
 * each followed by its channel rows. From that list the user can open a channel's setup screen,
 * delete a device, hand one device's identity to another of the same type, or start creating a
 * virtual panel. UpdateUI rebuilds the rows from the shared Homeconfigure in the background and
 * flattens them into items, which the adapter shows and which click positions index into. Clicks
 * and dialogs edit that Homeconfigure in place and pass the chosen objects to other screens
 * through Session. Mina client messages mark the channel that reported as touched and scroll to
 * it. onDestroy writes the configuration back to its XML file when the shared modify flag is set.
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
import com.lansato.smarthome.datas.ecb.EcbConstant;
import com.lansato.smarthome.datas.ecb.EcbProtocol;
import com.lansato.smarthome.datas.ecb.IndicatorPathEcb;
import com.lansato.smarthome.datas.ecb.InfraredInfo;
import com.lansato.smarthome.datas.ecb.LCDPanelInfo;
import com.lansato.smarthome.datas.ecb.SetLinXinDevicePaw;
import com.lansato.smarthome.datas.normal.SensorInfo;
import com.lansato.smarthome.datas.normal.SetLinXinAddressACK;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.device.drive.DaikinDriveType;
import com.lansato.smarthome.device.drive.FreshAirDrive;
import com.lansato.smarthome.device.drive.LegrandDevice;
import com.lansato.smarthome.device.drive.ToshibaDriveType;
import com.lansato.smarthome.device.drive.ToshibaDriveType2;
import com.lansato.smarthome.device.drive.ToshibaDriveType3;
import com.lansato.smarthome.device.drive.ToshibaDriveType4;
import com.lansato.smarthome.device.holistic.FhcType;
import com.lansato.smarthome.device.holistic.LvLinNet;
import com.lansato.smarthome.device.holistic.TcType;
import com.lansato.smarthome.device.panel.InfraredBeamPanelType;
import com.lansato.smarthome.fragment.adapter.ConfigPanelAdapter;
import com.lansato.smarthome.fragment.adapter.item.ConfigPanelAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.ConfigPanelAdapterItem;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.ui.AddVirtualPanel;
import com.lansato.smarthome.ui.ConfigAirPathActivity2;
import com.lansato.smarthome.ui.ConfigInfraredActivity;
import com.lansato.smarthome.ui.ConfigLegrandActivity;
import com.lansato.smarthome.ui.ConfigLvXinNetActivity;
import com.lansato.smarthome.ui.ConfigPanelPathActivity;
import com.lansato.smarthome.ui.ConfigSmartDevice;
import com.lansato.smarthome.ui.NewConfigSensorActivity;
import com.lansato.smarthome.ui.NewconfigSensorActivity2;
import com.lansato.smarthome.ui.RenameActivity;
import com.lansato.smarthome.util.LogUtil;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.util.ToastUtil;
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
import java.util.List;

/**
 * Acts as the item click, long-click and button listener for its own views and as a Mina message
 * listener, so every handler works on the same datas, items and homeconfigure.
 */
public class ConfigPanelFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, OnMinaClientListener, AdapterView.OnItemLongClickListener {
	private static final String TAG = "panel_debug";
	private ListView list;
	private Button addButton;
	/**
	 * The same object the host ConfigFragmentTabs holds, not a copy: deletions, replacements and
	 * isset changes made here are visible through the host and are what onDestroy saves.
	 */
	private Homeconfigure homeconfigure;
	private TextView emptyHint;
	private ProgressBar progressBar;

	/**
	 * Group rows, one per switch, sensor or infrared, each carrying its channel rows; rebuilt by
	 * UpdateUI and searched by the click and message handlers.
	 */
	private ArrayList<ConfigPanelAdapterItem> datas;
	private ConfigPanelAdapter adapter;
	/**
	 * Flattened form of datas, each group row followed by its child rows in screen order; click
	 * positions and smoothScrollToPosition index into it. Both lists are handed to the adapter
	 * once, so they are cleared and refilled, never reassigned.
	 */
	private ArrayList<Object> items;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host must be ConfigFragmentTabs, or this cast throws ClassCastException.
		ConfigFragmentTabs tab = (ConfigFragmentTabs) getActivity();
		homeconfigure = tab.homeconfigure;
		View view = inflater.inflate(R.layout.fragment_config_panel, null);

		datas = new ArrayList<ConfigPanelAdapterItem>();
		items = new ArrayList<Object>();
		list = (ListView) view.findViewById(R.id.listView);
		addButton = (Button) view.findViewById(R.id.addButton);
		progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
		emptyHint = (TextView) view.findViewById(R.id.emptyHit);

		// The adapter gets this fragment and keeps the two lists; later refreshes only mutate them
		// and call notifyDataSetChanged.
		adapter = new ConfigPanelAdapter(getActivity(), this, items, datas);

		list.setAdapter(adapter);
		list.setEmptyView(emptyHint);
		list.setOnItemClickListener(this);
		list.setOnItemLongClickListener(this);
		addButton.setOnClickListener(this);

		// Registered here and removed in onDestroyView, so messages reach this fragment only while
		// its view exists.
		MinaClientListenerManager.registerMessageListener(this, getActivity()
				.getApplication());

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// One receiver instance handles both actions; onDestroyView unregisters it with a single
		// call, which relies on this method having run first.
		myBroadcastReceive = new MyBroadcastReceive();
		getActivity().registerReceiver(myBroadcastReceive,
				new IntentFilter("com.lansato.smarthome.ecb.serach_add"));
		getActivity().registerReceiver(myBroadcastReceive,
				new IntentFilter("com.lansato.smarthome.ecb.contorl_groupid"));

		// First load of the list; the progress bar stays visible until onPostExecute hides it.
		UpdateUI updateUI = new UpdateUI();
		updateUI.execute(0, 0);
	}

	@Override
	public void onDestroyView() {
		// Drops the panel that onItemClick stored, so later screens don't see a stale one.
		Session.getSession().remove("panel");
		super.onDestroyView();
		getActivity().unregisterReceiver(myBroadcastReceive);
		MinaClientListenerManager.removeMessageListener(this);
	}

	/**
	 * Opens the setup screen for a clicked channel row; group rows do nothing. The row's parent is
	 * found first, then the panel switches, the sensors and the infrared list are searched in that
	 * order for an entry whose id equals the parent's id. The chosen objects go into Session
	 * before the activity starts, and the entry's type string picks the screen.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the flattened items, so the object can be a group row or a channel row.
		Object object = items.get(position);
		if (object instanceof ConfigPanelAdapterChildItem) {
			ConfigPanelAdapterChildItem childItem = (ConfigPanelAdapterChildItem) object;
			// Found by reference comparison, so it works only for child objects still held in
			// datas, that is, ones from the last UpdateUI run.
			ConfigPanelAdapterItem groupItem = null;
			for (ConfigPanelAdapterItem panelAdapterItem : datas) {
				ArrayList<ConfigPanelAdapterChildItem> childItems = panelAdapterItem
						.getChildItems();
				for (ConfigPanelAdapterChildItem childItem2 : childItems) {
					if (childItem2 == childItem) {
						groupItem = panelAdapterItem;
					}
				}
			}
			Panel panel = homeconfigure.getPanel();
			// Stored even when null, before any match is known.
			Session.getSession().put("panel", panel);

			if (panel != null) {
				ArrayList<Switch> switchs = panel.getSwitchs();
				for (Switch s : switchs) {
					// Types are compared as the hex text that bytes2string makes from the type
					// constants, ignoring case, because the XML keeps them as strings.
					if (s.getType().equalsIgnoreCase(
							NumberByteUtil.bytes2string(LvLinNet.NET_DEVICE))) {// 绿辛网的设备
						if (s.getId().equalsIgnoreCase(groupItem.getId())) {
							ArrayList<Group> groups = s.getGroups();
							for (Group group : groups) {
								// Compares the numeric group id with the child id; the first
								// matching group starts the screen and the method returns.
								if (group.getId() == childItem.getId()) {
									Session.getSession().put("switch", s);
									Session.getSession().put("group", group);
									Intent intent = new Intent(getActivity(),
											ConfigLvXinNetActivity.class);
									startActivityForResult(intent, 1);
									return;
								}
							}
						}
					
					} else if (s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(LvLinNet.LinXin))) {
						if (s.getId().equalsIgnoreCase(groupItem.getId())) {
							ArrayList<Group> groups = s.getGroups();
							for (Group group : groups) {
								if (group.getId() == childItem.getId()) {//是否是同一个通道
									Session.getSession().put("switch", s);
									Session.getSession().put("group", group);
									Intent intent = new Intent(getActivity(),
											ConfigLvXinNetActivity.class);
									startActivityForResult(intent, 1);
									return;
								}
							}
						}

					} else if (s.getType().equalsIgnoreCase(
							NumberByteUtil.bytes2string(LegrandDevice.controler))) {// 罗格朗设备
						// Matched on switch id alone: any channel of such a switch opens the same
						// screen, and no group is stored.
						if (s.getId().equalsIgnoreCase(groupItem.getId())) {
							Session.getSession().put("switch", s);
							Intent intent = new Intent(getActivity(),
									ConfigLegrandActivity.class);
							startActivityForResult(intent, 1);
						}

					} else if (s.getType().equalsIgnoreCase(
							NumberByteUtil.bytes2string(InfraredBeamPanelType.infraredBeam1))) {// 红外对射设备
						if (s.getId().equalsIgnoreCase(groupItem.getId())) {
							Session.getSession().put("switch", s);
							// Always passes the switch's first group, whichever channel was
							// clicked.
							Session.getSession().put("group",
									s.getGroups().get(0));
							Intent intent = new Intent(getActivity(),
									ConfigSmartDevice.class);
							startActivityForResult(intent, 1);
						}

					} else if (s.getType().equalsIgnoreCase(
							NumberByteUtil.bytes2string(FreshAirDrive.freshAir2))
							|| s.getType()
									.equalsIgnoreCase(
											NumberByteUtil
													.bytes2string(FreshAirDrive.freshAir3))
							|| s.getType()
									.equalsIgnoreCase(
											NumberByteUtil
													.bytes2string(FreshAirDrive.freshAir4))
							|| s.getType()
									.equalsIgnoreCase(
											NumberByteUtil
													.bytes2string(TcType.Hisense))
							|| s.getType()
									.equalsIgnoreCase(
											NumberByteUtil
													.bytes2string(ToshibaDriveType.ToshibaDrive))
							|| s.getType()
									.equalsIgnoreCase(
											NumberByteUtil
													.bytes2string(ToshibaDriveType2.ToshibaDrive2))
							|| s.getType()
									.equalsIgnoreCase(
											NumberByteUtil
													.bytes2string(ToshibaDriveType3.ToshibaDrive3))
							|| s.getType()
									.equalsIgnoreCase(
											NumberByteUtil
													.bytes2string(ToshibaDriveType3.ToshibaDrive4))
							|| s.getType()
									.equalsIgnoreCase(
											NumberByteUtil
													.bytes2string(ToshibaDriveType4.ToshibaDrive4))
							|| s.getType()
									.equalsIgnoreCase(
											NumberByteUtil
													.bytes2string(DaikinDriveType.DaikinDrive))) {// 新风及空调设备
						// One branch covers every fresh-air and climate drive type listed in the
						// condition; it is matched on switch id alone and only the switch is
						// stored.
						if (s.getId().equalsIgnoreCase(groupItem.getId())) {
							Session.getSession().put("switch", s);
							Intent intent = new Intent(getActivity(),
									ConfigAirPathActivity2.class);
							startActivityForResult(intent, 1);
						}

					} else {
						if (s.getId().equalsIgnoreCase(groupItem.getId())) {
							ArrayList<Group> groups = s.getGroups();
							for (Group group : groups) {
								if (group.getId() == childItem.getId()) {
									// 跳转如路径界面
									LogUtil.e(getClass(), "switch1" + ": " + s);
									LogUtil.e(getClass(), "group: " + group);
									Session.getSession().put("switch", s);
									Session.getSession().put("group", group);
									Intent intent = new Intent(getActivity(),
											ConfigPanelPathActivity.class);
									// Request code 0 here against 1 in the branches above;
									// onActivityResult does not read the code, so both lead to a
									// refresh.
									startActivityForResult(intent, 0);
									return;
								}
							}
						}
					}
				}
			}

			// Reached when no panel branch returned.
			SensorList sensorList = homeconfigure.getSensorList();
			if (sensorList != null) {
				ArrayList<Sensor> sensors = sensorList.getSensors();

				for (Sensor sensor : sensors) {
					if (sensor.getType().equalsIgnoreCase(
							NumberByteUtil.bytes2string(new byte[] { 0x44 }))) {
						// Once the id matches a sensor of type 0x44, the search stops at this
						// sensor whether or not a parameter id matched. Only the first matching
						// parameter starts an activity.
						if (sensor.getId().equalsIgnoreCase(groupItem.getId())) {
							ArrayList<Sensorparam> params = sensor
									.getSensorparams();
							for (Sensorparam param : params) {
								if (param.getId() == childItem.getId()) {
									Session.getSession().put("sensor",
											sensor);
									Session.getSession().put("sensorparam",
											param);
									Intent intent = new Intent(
											getActivity(),
											NewconfigSensorActivity2.class);
									startActivityForResult(intent, 0);
									break;
								}
							}
							return;
						}
					}else if (sensor.getType().equalsIgnoreCase(
							NumberByteUtil.bytes2string(new byte[] { 0x65 }))
							||sensor.getType().equalsIgnoreCase(
									NumberByteUtil.bytes2string(new byte[] { 0x1d }))
							||sensor.getType().equalsIgnoreCase(
									NumberByteUtil.bytes2string(new byte[] { 0x6b }))
							||sensor.getType().equalsIgnoreCase(
									NumberByteUtil.bytes2string(new byte[] { 0x6e }))
							||sensor.getType().equalsIgnoreCase(
									NumberByteUtil.bytes2string(new byte[] { 0x6c }))
							||sensor.getType().equalsIgnoreCase(
									NumberByteUtil.bytes2string(new byte[] { 0x6f }))
							||sensor.getType().equalsIgnoreCase(
									NumberByteUtil.bytes2string(new byte[] { 0x70 }))
							||sensor.getType().equalsIgnoreCase(
									NumberByteUtil.bytes2string(new byte[] { (byte) 0x81 }))
							||sensor.getType().equalsIgnoreCase(
									NumberByteUtil.bytes2string(new byte[] { 0x71 }))
							||sensor.getType().equalsIgnoreCase(
									NumberByteUtil.bytes2string(new byte[] { 0x6d }))) {
						if (sensor.getId().equalsIgnoreCase(groupItem.getId())) {
							Session.getSession().put("sensor", sensor);
							 // When isset is 0, a dialog with the devicenotconfig message comes
							 // first. Its negative button opens the rename screen directly, and
							 // its positive button sends the configuration frame and then opens
							 // it.
							 if (sensor.getIsset() ==  0) {
								new AlertDialog.Builder(getActivity())
										.setTitle(sensor.getName() + "-"
												+ sensor.getId())
										.setMessage(
												getString(R.string.devicenotconfig))
										.setNegativeButton(
												R.string.ConfigPanelPath_rename_cancel,
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														Intent intent = new Intent(
																getActivity(),
																RenameActivity.class);
														startActivityForResult(
																intent, 0);
													}
												})

										.setPositiveButton(
												R.string.ConfigPanelPath_rename_ok,
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														// Sends getdate's frame as DOWNLOAD_DATA through a
														// new SendHelper, then starts the rename screen.
														new SendHelper(
																getActivity())
																.send(CommandConstant.DOWNLOAD_DATA,
																		getdate(sensor));
														Intent intent = new Intent(
																getActivity(),
																RenameActivity.class);
														startActivityForResult(
																intent, 0);
													}
												}).create()
										.show();
							 }else {
							Intent intent = new Intent(getActivity(),
									RenameActivity.class);
							startActivityForResult(intent, 0);
							 }
							return;
						}
					} else if (sensor.getType().equalsIgnoreCase(
							NumberByteUtil.bytes2string(new byte[] { 0x6a }))) {

						// Same flow as the sensor types above, but the target is
						// NewConfigSensorActivity instead of RenameActivity.
						if (sensor.getId().equalsIgnoreCase(groupItem.getId())) {
							Session.getSession().put("sensor", sensor);
							 if (sensor.getIsset() ==  0) {
								new AlertDialog.Builder(getActivity())
										.setTitle(sensor.getName() + "-"
												+ sensor.getId())
										.setMessage(
												getString(R.string.devicenotconfig))
										.setNegativeButton(
												R.string.ConfigPanelPath_rename_cancel,
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														Intent intent = new Intent(
																getActivity(),
																NewConfigSensorActivity.class);
														startActivityForResult(
																intent, 0);
													}
												})

										.setPositiveButton(
												R.string.ConfigPanelPath_rename_ok,
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														new SendHelper(
																getActivity())
																.send(CommandConstant.DOWNLOAD_DATA,
																		getdate(sensor));
														Intent intent = new Intent(
																getActivity(),
																NewConfigSensorActivity.class);
														startActivityForResult(
																intent, 0);
													}
												}).create()
										.show();
							 }else {
							Intent intent = new Intent(getActivity(),
									NewConfigSensorActivity.class);
							startActivityForResult(intent, 0);
							 }
							return;
						}
					
					} else {
						// Any other sensor type: the first param whose id equals the child id
						// opens the path screen; if none matches, the search falls through to the
						// infrared list.
						if (sensor.getId().equalsIgnoreCase(groupItem.getId())) {
							ArrayList<Sensorparam> params = sensor
									.getSensorparams();
							for (Sensorparam param : params) {
								if (param.getId() == childItem.getId()) {
									Session.getSession().put("sensor", sensor);
									Session.getSession().put("sensorparam",
											param);
									Intent intent = new Intent(getActivity(),
											ConfigPanelPathActivity.class);
									startActivityForResult(intent, 0);
									return;
								}
							}
						}
					}
				}
			}

			Infraredlist infraredlist = homeconfigure.getInfraredlist();
			if (infraredlist != null) {
				ArrayList<Infrared> infrareds = infraredlist.getInfrareds();
				for (Infrared infrared : infrareds) {
					// Infrared rows have one child without an id, so only the parent id decides
					// here.
					if (infrared.getId().equalsIgnoreCase(groupItem.getId())) {
						Session.getSession().put("infrared", infrared);
						Intent intent = new Intent(getActivity(),
								ConfigInfraredActivity.class);
						startActivityForResult(intent, 0);
						return;
					}
				}
			}
		}
	}

	/**
	 * Builds the configuration frame for one sensor: a SetLinXinDevicePaw payload wrapped in an
	 * EcbProtocol. Hex-text fields from the sensor and from the home configuration are turned into
	 * bytes with str2hexbyte.
	 */
	private byte[] getdate(Sensor sensor) {
		Log.e(TAG, "getdate-sensor.getType():" + sensor.getType());
		String type;
		// The sensor's XML type string is mapped to the type used on the network before it goes
		// into the payload.
		type = XmlUtil.sensorTypeToNetType(sensor.getType());
		SetLinXinDevicePaw devicePaw = new SetLinXinDevicePaw();
		devicePaw.setPath((byte) 1);
		devicePaw.setAddress(NumberByteUtil.str2hexbyte(sensor.getAddr()));
		devicePaw.setPwd(NumberByteUtil.str2hexbyte(homeconfigure.getPassword()));
		devicePaw.setId(NumberByteUtil.str2hexbyte(sensor.getId()));
		devicePaw.setType(NumberByteUtil.str2hexbyte(type));
		// Path is fixed at 1 and function at two zero bytes for every sensor.
		devicePaw.setFunction(new byte[] { 0x00, 0x00 });
		devicePaw.setPwid(NumberByteUtil.str2hexbyte(homeconfigure.getPanid()));

		EcbProtocol ecb = new EcbProtocol();
		// Source and destination both use the default physical address, and the command selects
		// device configuration. makeDatas then serialises header and payload into the bytes that
		// are logged and returned.
		ecb.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		ecb.setDestinationAddress(EcbConstant.DEFAULT_PHYADDRESS);
		ecb.setCommand(EcbConstant.ECB_XINDEVICE_CONFIG);
		ecb.setDatas(devicePaw.getDatas());
		byte[] bytes = ecb.makeDatas();
		Log.e("data", NumberByteUtil.bytesPrintString(bytes));
		return bytes;
	}

	/**
	 * Saves the in-memory Homeconfigure to the app's configuration file, but only when
	 * GuideSearchFragment.booModify is true. The flag is reset after the attempt even if updateXml
	 * threw, so a failed write is only printed and is not tried again here.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (GuideSearchFragment.booModify) {
			XmlManager xmlManager = MyApp.getXmlManager();
			try {
				xmlManager
						.updateXml(
								getActivity().getApplicationContext(),
								MyApp.getHomeconfigureFilePath(getActivity()
										.getApplicationContext()),
								homeconfigure);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			GuideSearchFragment.booModify = false;
		}
	}

	/**
	 * Offers deletion for a group row; a channel row gets no dialog. Returning true consumes the
	 * long press, so onItemClick is not also called.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		Object object = items.get(position);
		if (object instanceof ConfigPanelAdapterItem) {
			final ConfigPanelAdapterItem item = (ConfigPanelAdapterItem) object;
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(R.string.ConfigPanel_select);

			// This local array shadows the field items and holds only the dialog labels; index 0
			// is the delete entry checked below.
			String[] items = new String[1];
			items[0] = getString(R.string.ConfigPanel_delete);
			builder.setItems(items, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (which == 0) { // 删除面板
						SensorList sensorList = homeconfigure.getSensorList();
						Driver driver = homeconfigure.getDriver();
						Panel panel = homeconfigure.getPanel();
						Infraredlist infraredlist = homeconfigure.getInfraredlist();

						// Deletion first clears what is tied to the device's channel groups and
						// then removes the device itself. Driver channels are unbound, then
						// matching scene actions, link conditions and executes, and timers are
						// dropped. Last go the sensor, switch or infrared with the row's id. Every
						// edit is to homeconfigure in memory, and the refresh at the end rereads
						// it.
						ArrayList<ConfigPanelAdapterChildItem> childItems = item
								.getChildItems();

						if (driver != null) {
							ArrayList<Device> devices = driver.getDevices();
							for (Device device : devices) {
								ArrayList<Channel> channels = device
										.getChannels();
								for (Channel channel : channels) {
									for (ConfigPanelAdapterChildItem childItem : childItems) {
										if (channel
												.getGroupid()
												.equalsIgnoreCase(
														childItem.getGroupID())) {
											// Keeps the channel but resets its group id to 0000.
											channel.setGroupid("0000");
										}
									}
								}
							}
						}

						Scene scene = homeconfigure.getScene();
						if (scene != null) {
							ArrayList<com.lansato.smarthome.xml.Module> modules = scene
									.getModules();
							for (com.lansato.smarthome.xml.Module xmlModule : modules) {
								ArrayList<Mode> models = xmlModule.getModes();
								for (Mode xmlMode : models) {
									ArrayList<Action> actions = xmlMode
											.getActions();
									for (Iterator<Action> iterator = actions
											.iterator(); iterator.hasNext();) {
										Action action = iterator.next();
										for (ConfigPanelAdapterChildItem childItem : childItems) {
											if (action
													.getGroupid()
													.equalsIgnoreCase(
															childItem
																	.getGroupID())) {
												// The inner loop must stop after remove, because a
												// second remove for the same next() throws
												// IllegalStateException.
												iterator.remove();
												break;
											}
										}
									}
								}
							}
						}

						Link link = homeconfigure.getLink();
						if (link != null) {
							ArrayList<Tactic> tactics = link.getTactics();
							for (Tactic tactic : tactics) {
								ArrayList<Condition> conditions = tactic
										.getConditions();
								for (Condition xmlCondition : conditions) {
									ArrayList<Panalarm> panalarms = xmlCondition
											.getPanalarms();
									for (Iterator<Panalarm> iterator = panalarms
											.iterator(); iterator.hasNext();) {
										Panalarm panalarm = iterator.next();
										for (ConfigPanelAdapterChildItem childItem : childItems) {
											// Alarm conditions are matched against the device id
											// itself, not against a channel group.
											if (panalarm.getId()
													.equalsIgnoreCase(
															item.getId())) {
												iterator.remove();
												break;
											}
										}
									}
								}

								ArrayList<Motion> motions = tactic.getMotions();
								for (Motion motion : motions) {
									ArrayList<Execute> executes = motion
											.getExecutes();
									for (Iterator<Execute> iterator = executes
											.iterator(); iterator.hasNext();) {
										Execute execute = iterator.next();
										for (ConfigPanelAdapterChildItem childItem : childItems) {
											if (execute
													.getGroupid()
													.equalsIgnoreCase(
															childItem
																	.getGroupID())) {
												iterator.remove();
												break;
											}
										}
									}
								}
							}
						}

						TimerList timerList = homeconfigure.getTimerList();
						if (timerList != null) {
							ArrayList<Timer> timers = timerList.getTimers();
							for (Iterator<Timer> iterator = timers.iterator(); iterator
									.hasNext();) {
								Timer timer = iterator.next();
								for (ConfigPanelAdapterChildItem childItem : childItems) {
									if (timer.getGroupid().equalsIgnoreCase(
											childItem.getGroupID())) {
										iterator.remove();
										break;
									}
								}
							}
						}

						if (sensorList != null) {
							ArrayList<Sensor> sensors = sensorList.getSensors();
							for (Iterator<Sensor> iterator = sensors.iterator(); iterator
									.hasNext();) {
								Sensor sensor = iterator.next();
								// Every sensor with this id is removed, not just the first, with
								// ids compared ignoring case; the switch and infrared loops below
								// do the same.
								if (sensor.getId().equalsIgnoreCase(item.getId())) {
									iterator.remove();
								   }
								}
						}

						if (panel != null) {
							ArrayList<Switch> switchs = panel.getSwitchs();
							for (Iterator<Switch> iterator = switchs.iterator(); iterator.hasNext();) {
								Switch switchDevice = iterator.next();
								if (switchDevice.getId().equalsIgnoreCase(item.getId())) {
									iterator.remove();
								}
							}
						}

						if (infraredlist != null) {
							ArrayList<Infrared> infrareds = infraredlist
									.getInfrareds();
							for (Iterator<Infrared> iterator = infrareds.iterator(); iterator.hasNext();) {
								Infrared infrared = iterator.next();
								if (infrared.getId().equalsIgnoreCase(item.getId())) {
									iterator.remove();
								}
							}
						}

						// Rebuilds both lists from the edited configuration so the deleted rows
						// disappear.
						UpdateUI updateUI = new UpdateUI();
						updateUI.execute(0, 0);
					}
				}
			});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
		return true;
	}

	/**
	 * The add button lists the virtual panel kinds. The chosen index, not the label, goes to
	 * AddVirtualPanel as the int extra type, so the order of this array fixes what each index
	 * means; picking the third label sends 2.
	 */
	@Override
	public void onClick(View v) {
		String[] creation_vi_pa = { getString(R.string.ConfigPanel_light),
				getString(R.string.ConfigPanel_dimming),
				getString(R.string.ConfigPanel_curtain),
				getString(R.string.configpanel_doorlock),
				getString(R.string.createdevices_MusicDrive),
				getString(R.string.createdevices_hailinAirDrive),
				getString(R.string.createdevices_qiaoFhcDrive),
				getString(R.string.createdevices_anFreshAir),
				getString(R.string.createdevices_bohumiture),
				getString(R.string.createdevices_FHC),
				getString(R.string.createdevices_DaikinDrive),
				getString(R.string.createdevices_ToshibaDrive),
				getString(R.string.createdevices_YdAnFreshAir),
				getString(R.string.createdevices_mcQuay),
				getString(R.string.createdevices_v_music)
				};
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.ConfigPanel_creation_vi_pa);
		builder.setItems(creation_vi_pa, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Log.e(TAG, "创建虚拟面板");
				Intent intent = new Intent(getActivity(), AddVirtualPanel.class);
				intent.putExtra("type", which);
				// Started with startActivity, so returning from it does not call onActivityResult;
				// of the code here, only the serach_add broadcast refreshes the list after it.
				startActivity(intent);
			}
		});
		builder.setNegativeButton(R.string.ConfigPanel_cancel1,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Refreshes after a setup screen returns unless the result is both not OK and without data. A
	 * cancelled screen that set no intent is skipped, while one returning data with
	 * RESULT_CANCELED still refreshes.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null && resultCode != Activity.RESULT_OK) {
			return;
		}
		UpdateUI updateUI = new UpdateUI();
		updateUI.execute(0, 0);
	}

	/**
	 * Shows str with one OK button that only closes the dialog; touching outside does not dismiss
	 * it.
	 */
	private void hintDialog(String str) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.config_dialog_hint);
		builder.setMessage(str);
		builder.setPositiveButton(R.string.config_dialog_ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Created in onActivityCreated and unregistered in onDestroyView.
	 */
	private MyBroadcastReceive myBroadcastReceive;

	/**
	 * Refreshes the list on the serach_add action and shows a hint dialog with the str extra on
	 * dev_test; any other action is ignored.
	 */
	private class MyBroadcastReceive extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.lansato.smarthome.ecb.serach_add")) {
				UpdateUI updateUI = new UpdateUI();
				updateUI.execute(0, 0);
			} else if (action.equalsIgnoreCase("dev_test")) {
				String result = intent.getStringExtra("str");
				hintDialog(result);
			}
		}
	}

	/**
	 * The connection and send callbacks are required by OnMinaClientListener, but this screen does
	 * nothing on them; only onMessageReceived acts.
	 */
	@Override
	public void onConnectionSucceed() {
	}

	@Override
	public void onSendFail(Object object) {
	}

	@Override
	public void onSendSucceed(Object object) {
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
	public void onConnectionStatus(boolean status) {
	}

	/**
	 * Returns the shared configuration object itself, so callers edit the same instance.
	 */
	public Homeconfigure getHomeconfigure() {
		return homeconfigure;
	}

	/**
	 * Rebuilds the rows from homeconfigure. doInBackground creates new group and child items for
	 * switches, then sensors, then infrareds, and onPostExecute swaps them into datas and items on
	 * the UI thread. The Integer params are not read; callers pass 0, 0.
	 */
	class UpdateUI extends
			AsyncTask<Integer, Integer, ArrayList<ConfigPanelAdapterItem>> {
		@Override
		protected ArrayList<ConfigPanelAdapterItem> doInBackground(
				Integer... params) {
			// A new local list, so the adapter's lists stay untouched until onPostExecute.
			ArrayList<ConfigPanelAdapterItem> datas = new ArrayList<ConfigPanelAdapterItem>();
			Panel panel = homeconfigure.getPanel();
			// 面板
			if (panel != null) {
				ArrayList<Switch> switchs = panel.getSwitchs();
				for (Switch xmlSwitch : switchs) {
					ConfigPanelAdapterItem item = new ConfigPanelAdapterItem();
					item.setAddr(xmlSwitch.getAddr());
					item.setCustom(xmlSwitch.getCustom());
					item.setId(xmlSwitch.getId());
					item.setName(xmlSwitch.getName());
					item.setType(xmlSwitch.getType());
					item.setVer(xmlSwitch.getVer());
					item.setMode(xmlSwitch.getMode());
					item.setBuzzer(xmlSwitch.getBuzzer());
					// Switch rows always count as configured.
					item.setIsconfig(1);

					ArrayList<ConfigPanelAdapterChildItem> childItems = new ArrayList<ConfigPanelAdapterChildItem>();
					ArrayList<Group> items = xmlSwitch.getGroups();
					for (Group xmlItem : items) {
						ConfigPanelAdapterChildItem childItem = new ConfigPanelAdapterChildItem();
						childItems.add(childItem);
						childItem.setCtrlmethod(xmlItem.getCtrlmethod());
						childItem.setGroupID(xmlItem.getGroupid());
						childItem.setId(xmlItem.getId());
						childItem.setLastparam(xmlItem.getLastparam());
						childItem.setLasttype(xmlItem.getLasttype());
						childItem.setName(xmlItem.getName());
						childItem.setRoomID(xmlItem.getRoomid());
						childItem.setShow(xmlItem.getShow());
						childItem.setSort(xmlItem.getSort());
						childItem.setSubtype(xmlItem.getSubtype());
						childItem.setType(xmlItem.getType());
						childItem.setPic(xmlItem.getPic());
						childItem.setPic2(xmlItem.getPic2());
						String roomName = XmlUtil.roomID2RoomName(
								homeconfigure, childItem.getRoomID());
						childItem.setRoomName(roomName);
						String driveName = XmlUtil.groupID2DriverName(
								homeconfigure, childItem.getGroupID());
						childItem.setDriveName(driveName);
						// A group with no dry-contact params and lastparam 0000 is related only if
						// some driver channel uses its group id; any other group is marked related
						// without checking channels.
						if (xmlItem.getDryContactParams().size() == 0
								&& xmlItem.getLastparam().equalsIgnoreCase(
										"0000")) {
							ArrayList<Channel> devices = XmlUtil
									.groupID2Drivers(homeconfigure,
											xmlItem.getGroupid());
							childItem.setRelateDrive(devices.size() == 0 ? false
									: true);
						} else {
							childItem.setRelateDrive(true);
						}
						childItem.setIdstate(xmlItem.getIdstate());
					}
					item.addChildItems(childItems);
					datas.add(item);
				}
			}

			// Sensor
			SensorList sensorList = homeconfigure.getSensorList();
			if (sensorList != null) {
				ArrayList<Sensor> sensors = sensorList.getSensors();
				for (Sensor sensor : sensors) {
					ConfigPanelAdapterItem item = new ConfigPanelAdapterItem();
					item.setId(sensor.getId());
					item.setName(sensor.getName());
					item.setType(sensor.getType());
					// Sensor rows get the fixed address text FFFF instead of one from the XML.
					item.setAddr("FFFF");
					// Only these type strings take isconfig from the sensor's isset flag; every
					// other sensor counts as configured. These are the same types for which
					// onItemClick checks isset before opening the rename or
					// NewConfigSensorActivity screen.
					if (sensor.getType().equalsIgnoreCase("71")
							|| sensor.getType().equalsIgnoreCase("70")
							|| sensor.getType().equalsIgnoreCase("6f")
							|| sensor.getType().equalsIgnoreCase("6c")
							|| sensor.getType().equalsIgnoreCase("6d")
							|| sensor.getType().equalsIgnoreCase("6e")
							|| sensor.getType().equalsIgnoreCase("6b")
							|| sensor.getType().equalsIgnoreCase("65")
							|| sensor.getType().equalsIgnoreCase("1d")
							|| sensor.getType().equalsIgnoreCase("6a")) {
						item.setIsconfig(sensor.getIsset());
					} else {
						item.setIsconfig(1);
					}
					item.setCustom(0);
					item.setVer("");

					ArrayList<ConfigPanelAdapterChildItem> childItems = new ArrayList<ConfigPanelAdapterChildItem>();
					ArrayList<Sensorparam> items = sensor.getSensorparams();
					for (Sensorparam xmlItem : items) {
						// Params that share an id collapse into one child row, with the first one
						// in XML order supplying its fields; params with ids 1, 1, 2 give two
						// children.
						boolean isHas = false;
						for (ConfigPanelAdapterChildItem childItem : childItems) {
							if (childItem.getId() == (xmlItem.getId())) {
								isHas = true;
							}
						}
						if (!isHas) {
							ConfigPanelAdapterChildItem childItem = new ConfigPanelAdapterChildItem();
							childItems.add(childItem);
							childItem.setCtrlmethod(xmlItem.getCtrlmethod());
							childItem.setGroupID(xmlItem.getGroupid());
							childItem.setId(xmlItem.getId());
							childItem.setLastparam(xmlItem.getLastparam());
							childItem.setLasttype(xmlItem.getLasttype());
							childItem.setName(xmlItem.getName());
							childItem.setRoomID(xmlItem.getRoomid());
							childItem.setShow(xmlItem.getShow());
							childItem.setSort(xmlItem.getSort());
							childItem.setSubtype(xmlItem.getSubtype());
							childItem.setType(xmlItem.getType());
							childItem.setPic(xmlItem.getPic());
							childItem.setPic2(xmlItem.getPic2());
							String roomName = XmlUtil.roomID2RoomName(
									homeconfigure, childItem.getRoomID());
							childItem.setRoomName(roomName);
							String driveName = XmlUtil.groupID2DriverName(
									homeconfigure, childItem.getGroupID());
							childItem.setDriveName(driveName);
							// For control type 0x19, relation means a Mode is found from the
							// param's control arguments; other types are related through driver
							// channels.
							if (xmlItem
									.getControltype()
									.equalsIgnoreCase(
											NumberByteUtil
													.bytes2string(new byte[] { 0x19 }))) {
								Mode mode = XmlUtil.findMode(homeconfigure,
										xmlItem.getControlarguments());
								if (mode == null) {
									childItem.setRelateDrive(false);
								} else {
									childItem.setRelateDrive(true);
								}
							} else {
								ArrayList<Channel> devices = XmlUtil
										.groupID2Drivers(homeconfigure,
												xmlItem.getGroupid());
								if (devices.size() == 0) {
									childItem.setRelateDrive(false);
									// a panel sharing this group also counts as related
									List<Switch> panelListWithSensor = XmlUtil.PanelWithSensorFilter(
											homeconfigure, sensor.getType());
									// i counts the panels that have a group with this group id;
									// break moves to the next panel after its first hit.
									int i = 0;
									for (Switch panelSwitch : panelListWithSensor) {
										ArrayList<Group> grousSwitch = panelSwitch
												.getGroups();
										for (Group group : grousSwitch) {
											if (group
													.getGroupid()
													.equalsIgnoreCase(
															xmlItem.getGroupid())) {
												i++;
												break;
												
											}
										}
									}
									if (i != 0) {
										childItem.setRelateDrive(true);
									}
								} else {
									childItem.setRelateDrive(true);
								}
							}
							// The SensorInfo handler compares this value with a report's
							// parameters.
							childItem.setValue(xmlItem.getValue());
						}
					}
					item.addChildItems(childItems);
					datas.add(item);
				}
			}

			Infraredlist infraredlist = homeconfigure.getInfraredlist();
			if (infraredlist != null) {
				ArrayList<Infrared> infrareds = infraredlist.getInfrareds();
				for (Infrared infrared : infrareds) {
					ConfigPanelAdapterItem item = new ConfigPanelAdapterItem();

					item.setId(infrared.getId());
					item.setName(infrared.getName());
					item.setType(infrared.getType());
					item.setAddr(infrared.getAddr());
					item.setCustom(0);
					item.setVer("");
					item.setIsconfig(1);

					ArrayList<ConfigPanelAdapterChildItem> childItems = new ArrayList<ConfigPanelAdapterChildItem>();
					// Each infrared row gets one child carrying the infrared's name and room and
					// fixed picture names; no id or group id is set on it.
					ConfigPanelAdapterChildItem childItem = new ConfigPanelAdapterChildItem();
					childItem.setName(infrared.getName());
					childItem.setPic("infrared_1");
					childItem.setPic2("infrared_1");
					childItem.setRoomName(XmlUtil.roomID2RoomName(homeconfigure,
							infrared.getRoomid()));

					childItems.add(childItem);
					item.addChildItems(childItems);

					datas.add(item);
				}
			}
			return datas;
		}

		@Override
		protected void onPostExecute(ArrayList<ConfigPanelAdapterItem> datas) {
			super.onPostExecute(datas);
			// Contents are replaced in place because the adapter holds these exact list objects.
			ConfigPanelFragment.this.datas.clear();
			ConfigPanelFragment.this.datas.addAll(datas);

			// The order, each group then its children, is what makes list positions line up with
			// items in onItemClick and with indexOf in the message handlers.
			items.clear();
			for (ConfigPanelAdapterItem item : ConfigPanelFragment.this.datas) {
				items.add(item);
				ArrayList<ConfigPanelAdapterChildItem> childItems = item
						.getChildItems();
				for (ConfigPanelAdapterChildItem childItem : childItems) {
					items.add(childItem);
				}
			}
			adapter.notifyDataSetChanged();
			// Hides the spinner after the first load; later loads leave it hidden.
			progressBar.setVisibility(View.GONE);
			Log.i(getClass().getName(), "面板界面刷新");
		}
	}

	/**
	 * Highlights the rows a device message refers to by setting touched on channel rows and
	 * scrolling to a match. Each branch visits every child of every group and sets touched true or
	 * false, so the previous highlight is cleared in the same pass. notifyDataSetChanged then
	 * redraws the list.
	 */
	@Override
	public void onMessageReceived(Object object) {
		ToastUtil.toastOnThreadTest("onMessageReceived,conf");
		if (object instanceof EcbProtocol) {
			EcbProtocol ecbProtocol = (EcbProtocol) object;
			ControlGroupIDEcb controlGroupIDEcb = new ControlGroupIDEcb();

			// A control-group frame picks the child whose group id equals the frame's destination
			// address, inside the group whose address equals its source address. Source 0102 and
			// destination 0A0B touch the child with group id 0A0B in the row with address 0102.
			if (controlGroupIDEcb.parse(ecbProtocol.getDatas())) {
				for (ConfigPanelAdapterItem item : datas) {

					for (ConfigPanelAdapterChildItem childItem : item
							.getChildItems()) {
						if (NumberByteUtil.bytes2string(
								ecbProtocol.getSourceAddress())
								.equalsIgnoreCase(item.getAddr())) {
							if (childItem.getGroupID()
									.equalsIgnoreCase(
											NumberByteUtil
													.bytes2string(ecbProtocol
															.getDestinationAddress()))) {
								childItem.setTouched(true);
								// indexOf gives the child's position in the flattened items, which
								// is its list row because items is the adapter's data.
								int indexItem = items.indexOf(childItem);
								list.smoothScrollToPosition(indexItem);
							} else {
								childItem.setTouched(false);
							}
						} else {
							childItem.setTouched(false);
						}

					}
				}
				adapter.notifyDataSetChanged();
			}
			// The same data is also tried as an indicator-path frame, whatever the first parse
			// returned.
			IndicatorPathEcb info = new IndicatorPathEcb();
			Log.e(TAG,"数据长度为 "+ecbProtocol.getDatas().length);
			Log.e(TAG,"收到的数据为 "+NumberByteUtil.bytes2string(ecbProtocol.getDatas()));
			if (info.parse(ecbProtocol.getDatas())) {
				for (ConfigPanelAdapterItem item : datas) {

					for (ConfigPanelAdapterChildItem childItem : item
							.getChildItems()) {
						// Here the group is chosen by device id and the child by channel number.
						if (NumberByteUtil.bytes2string(
								info.getId())
								.equalsIgnoreCase(item.getId())) {
							// The channel byte is read through its hex text as a hexadecimal
							// number, so 0x12 matches child id 18.
							if (childItem.getId() ==Integer.parseInt(NumberByteUtil.bytes2string(new byte[] {info.getNumber()}), 16)) {
								childItem.setTouched(true);
								int indexItem = items.indexOf(childItem);
								list.smoothScrollToPosition(indexItem);
							} else {
								childItem.setTouched(false);
							}
						} else {
							childItem.setTouched(false);
						}

					}
				}
				adapter.notifyDataSetChanged();
			}
		}

		if (object instanceof SensorInfo) {
			SensorInfo sensorInfo = (SensorInfo) object;

			for (ConfigPanelAdapterItem item : datas) {
				for (ConfigPanelAdapterChildItem childItem : item
						.getChildItems()) {
					if (NumberByteUtil.bytes2string(sensorInfo.getId())
							.equalsIgnoreCase(item.getId())) {

						// For these report types, the child whose stored value equals the hex text
						// of the parameters is touched. A parameters text of 10 leaves the child's
						// state as it was, and any other mismatch clears it.
						if (sensorInfo.getType() == 0x01
								|| sensorInfo.getType() == 0x28
								|| sensorInfo.getType() == 0x29
								|| sensorInfo.getType() == 0x2a
								|| sensorInfo.getType() == 0x2b
								|| sensorInfo.getType() == 0x2c
								|| sensorInfo.getType() == 0x2d
								|| sensorInfo.getType() == 0x2e
								|| sensorInfo.getType() == 0x2f
								|| sensorInfo.getType() == 0x30
								|| sensorInfo.getType() == 0x31
								|| sensorInfo.getType() == 0x32
								|| sensorInfo.getType() == 0x33
								|| sensorInfo.getType() == 0x02
								|| sensorInfo.getType() == 0x04) {
							if (childItem.getValue().equalsIgnoreCase(
									NumberByteUtil.bytes2string(sensorInfo
											.getParameters()))) {
								childItem.setTouched(true);
								int indexItem = items.indexOf(childItem);
								list.smoothScrollToPosition(indexItem);
							} else if("10".equalsIgnoreCase(NumberByteUtil.bytes2string(sensorInfo.getParameters()))) {
								
								
								
							}else{
								childItem.setTouched(false);
								// For types 0x28 and 0x2a, each non-matching child also marks the
								// group's first child as touched and scrolls to it.
								if((sensorInfo.getType()==0x28||sensorInfo.getType()==0x2a)){
									ConfigPanelAdapterChildItem childItem2= item
											.getChildItems().get(0);
									childItem2.setTouched(true);
									int indexItem = items.indexOf(childItem2);
									list.smoothScrollToPosition(indexItem);
								}
								
							}
						} else if (sensorInfo.getType() == 0x44) {
							Log.i("MyTag2", "sensorInfo:" + (int) sensorInfo.getParameters()[0]);
							// each digit of the first parameter byte selects a channel
							String hex = String.format("%02x",
									Byte.valueOf(sensorInfo.getParameters()[0]));
							// First byte 0x30 gives hex 30, so high is 3 and low 0, and the child
							// with id 3 is touched. 0x05 gives high 0 and low 5 and touches child
							// 5, and 0x12 touches child 1 because low is read only when high is 0.
							// When both digits are 0, no child changes.
							int high = Integer.parseInt(hex.substring(0, 1));
							int low = Integer.parseInt(hex.substring(1, 2));
							if (high > 0) {
								if (childItem.getId() == high) {
									childItem.setTouched(true);
									int indexItem = items.indexOf(childItem);
									list.smoothScrollToPosition(indexItem);
								} else {
									childItem.setTouched(false);
								}
							} else if (low > 0) {
								if (childItem.getId() == low) {
									childItem.setTouched(true);
									int indexItem = items.indexOf(childItem);
									list.smoothScrollToPosition(indexItem);
								} else {
									childItem.setTouched(false);
								}
							}
						} else {
							childItem.setTouched(true);
						}
					} else {
						childItem.setTouched(false);
					}

				}
			}
			adapter.notifyDataSetChanged();
		}
		if (object instanceof InfraredInfo) {
			InfraredInfo infraredInfo = (InfraredInfo) object;
			for (ConfigPanelAdapterItem item : datas) {
				for (ConfigPanelAdapterChildItem childItem : item
						.getChildItems()) {
					if (NumberByteUtil.bytes2string(infraredInfo.getId())
							.equalsIgnoreCase(item.getId())) {
						// Infrared reports, like the LCD panel reports below, highlight all
						// children of the group with the reported id.
						childItem.setTouched(true);
						int indexItem = items.indexOf(childItem);
						list.smoothScrollToPosition(indexItem);
					} else {
						childItem.setTouched(false);
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
		if (object instanceof LCDPanelInfo) {
			LCDPanelInfo lcdPanelInfo = (LCDPanelInfo) object;
			for (ConfigPanelAdapterItem item : datas) {
				for (ConfigPanelAdapterChildItem childItem : item
						.getChildItems()) {
					if (NumberByteUtil.bytes2string(lcdPanelInfo.getId())
							.equalsIgnoreCase(item.getId())) {
						childItem.setTouched(true);
						int indexItem = items.indexOf(childItem);
						list.smoothScrollToPosition(indexItem);
					} else {
						childItem.setTouched(false);
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
		if (object instanceof DeviceReportEcb) {
			DeviceReportEcb deviceReport = (DeviceReportEcb) object;
			// Only the listed device report types change highlights; the adapter is redrawn either
			// way.
			if (NumberByteUtil.compare(deviceReport.getType(),
					LvLinNet.LinXin)
					|| NumberByteUtil.compare(deviceReport.getType(),
							LvLinNet.NET_DEVICE)
					|| NumberByteUtil.compare(deviceReport.getType(), TcType.Tc)
					|| NumberByteUtil.compare(deviceReport.getType(),
							FhcType.FHC)
					|| NumberByteUtil.compare(deviceReport.getType(),
							ToshibaDriveType.ToshibaDrive)
					|| NumberByteUtil.compare(deviceReport.getType(),
							ToshibaDriveType2.ToshibaDrive2)
					|| NumberByteUtil.compare(deviceReport.getType(),
							ToshibaDriveType3.ToshibaDrive3)
					|| NumberByteUtil.compare(deviceReport.getType(),
							ToshibaDriveType3.ToshibaDrive4)
					|| NumberByteUtil.compare(deviceReport.getType(),
							ToshibaDriveType4.ToshibaDrive4)
					|| NumberByteUtil.compare(deviceReport.getType(),
							DaikinDriveType.DaikinDrive)) {

				for (ConfigPanelAdapterItem item : datas) {
					for (ConfigPanelAdapterChildItem childItem : item
							.getChildItems()) {
						if (NumberByteUtil.bytes2string(deviceReport.getId())
								.equalsIgnoreCase(item.getId())) {
							childItem.setTouched(true);
							int indexItem = items.indexOf(childItem);
							list.smoothScrollToPosition(indexItem);
						} else {
							childItem.setTouched(false);
						}
					}
				}
			}
			adapter.notifyDataSetChanged();
		}

		// An address acknowledgement marks the sensor with this id as set in the model and its row
		// as configured. onItemClick then skips the not-configured dialog for it. The list is only
		// redrawn, not rebuilt.
		if (object instanceof SetLinXinAddressACK) {
			SetLinXinAddressACK setLinXinAddressACK = (SetLinXinAddressACK) object;
			String id = NumberByteUtil.bytes2string(setLinXinAddressACK
					.getId());
			ToastUtil
					.toastOnThreadTest("msg instanceof SetLinXinAddressACK-id:"
							+ id);
			SensorList sensorList = homeconfigure.getSensorList();
			if (sensorList != null) {
				ArrayList<Sensor> sensors = sensorList.getSensors();
				for (Sensor sensor : sensors) {
					if (sensor.getId().equalsIgnoreCase(id)) {
						ToastUtil.toastOnThreadTest("setIsset1");
						sensor.setIsset(1);
					}
				}
			}

			for (ConfigPanelAdapterItem item : datas) {
				if (item.getId().equalsIgnoreCase(id)) {
					ToastUtil.toastOnThreadTest("setIsconfig1");
					item.setIsconfig(1);
				}
			}

			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Lets the user pick another device of the same type to take over this item's identity;
	 * candidates are rows with an equal type and a different id. On OK, driver channels bound to
	 * the item's groups are released where no other user remains. The item's own switch or sensor
	 * is then deleted, and the checked candidate receives its id, plus its address for switches.
	 */
	public void replacePanel(final ConfigPanelAdapterItem configPanelAdapterItem) {
		ArrayList<ReplaceAdapterItem> items = new ArrayList<ReplaceAdapterItem>();
		for (ConfigPanelAdapterItem item : datas) {
			if (!item.getType().equalsIgnoreCase(
					configPanelAdapterItem.getType())
					|| item.getId().equalsIgnoreCase(
							configPanelAdapterItem.getId())) {
				continue;
			}
			ReplaceAdapterItem replaceAdapterItem = new ReplaceAdapterItem();
			replaceAdapterItem.setName(item.getName());
			replaceAdapterItem.setId(item.getId());
			replaceAdapterItem.setChecked(false);
			items.add(replaceAdapterItem);
		}
		// With no candidates only a toast is shown.
		if (items.size() == 0) {
			Toast.makeText(getActivity(), R.string.ConfigPanel_no_replace,
					Toast.LENGTH_SHORT).show();
		} else {
			final ArrayList<ReplaceAdapterItem> itemsTemp = items;
			final ReplaceAdapter replaceAdapter = new ReplaceAdapter(
					getActivity(), items);

			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.listview_only_one, null);
			ListView listView = (ListView) view.findViewById(R.id.listView);
			listView.setAdapter(replaceAdapter);
			// Row clicks give single selection: every item is unchecked, then the clicked one is
			// checked.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					for (ReplaceAdapterItem item : itemsTemp) {
						item.setChecked(false);
					}
					itemsTemp.get(position).setChecked(true);
					replaceAdapter.notifyDataSetChanged();
				}
			});

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(R.string.ConfigPanel_replace);
			builder.setView(view);
			builder.setPositiveButton(R.string.ConfigPanel_ok,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							boolean isNeedUpdate = false;
							// isNeedUpdate becomes true if any candidate is checked; nothing is
							// changed otherwise.
							for (ReplaceAdapterItem item : itemsTemp) {
								if (item.isChecked == true) {
									Log.i("la", "t替换");
									isNeedUpdate = true;
								}
							}
							if (isNeedUpdate) {
								Log.i("", "进来");
								Panel panel = homeconfigure.getPanel();
								SensorList sensorList = homeconfigure
										.getSensorList();
								ArrayList<ConfigPanelAdapterChildItem> childItems = configPanelAdapterItem
										.getChildItems();

								Driver driver = homeconfigure.getDriver();
								if (driver != null) {
									ArrayList<Device> devices = driver
											.getDevices();
									for (Device device : devices) {
										ArrayList<Channel> channels = device
												.getChannels();
										for (Channel channel : channels) {
											for (ConfigPanelAdapterChildItem childItem : childItems) {
												if (channel
														.getGroupid()
														.equalsIgnoreCase(
																childItem.getGroupID())) {
													// k counts every switch group and sensor param in
													// the whole configuration that uses this channel's
													// group id, the item's own included. If the group is
													// used by the item's panel and one sensor param, k
													// is 2 and the channel stays bound; if only by the
													// item, k is 1 and it is reset to 0000.
													int k = 0;

													if (panel != null) {
														for (Switch swit : panel
																.getSwitchs()) {
															for (Group group : swit
																	.getGroups()) {
																if (group
																		.getGroupid()
																		.equalsIgnoreCase(
																				childItem
																						.getGroupID())) {
																	k += 1;
																}
															}

														}
													}

													if (sensorList != null) {
														for (Sensor sensor : sensorList
																.getSensors()) {

															for (Sensorparam sensorparam : sensor
																	.getSensorparams()) {
																if (sensorparam
																		.getGroupid()
																		.equalsIgnoreCase(
																				childItem
																						.getGroupID())) {
																	k += 1;
																}

															}

														}
													}
													if (k >= 2) {

													} else {
														channel.setGroupid("0000");
													}
												}
											}
										}
									}
								}

								// Type text of length 4 is handled as a panel switch and length 2
								// as a sensor; any other length changes no device, only the driver
								// bindings above.
								if (configPanelAdapterItem.getType().length() == 4) {

									if (panel != null) {
										ArrayList<Switch> switchs = panel
												.getSwitchs();
										for (int i = 0; i < switchs.size(); i++) {
											Switch switcht = switchs.get(i);
											if (switcht.getId()
													.equalsIgnoreCase(
															configPanelAdapterItem
																	.getId())) {
												switchs.remove(switcht);

											}
										}
										// The checked candidate takes over the removed switch's
										// address and id; its own groups stay as they were.
										for (ReplaceAdapterItem item : itemsTemp) {
											if (item.isChecked) {
												for (int i = 0; i < switchs
														.size(); i++) {
													Switch switchs1 = switchs
															.get(i);
													if (switchs1
															.getId()
															.equalsIgnoreCase(
																	item.getId())) {
														switchs1.setAddr(configPanelAdapterItem
																.getAddr());
														switchs1.setId(configPanelAdapterItem
																.getId());
													}
												}
											}
										}
									}

								} else if (configPanelAdapterItem.getType()
										.length() == 2) {
									if (sensorList != null) {
										ArrayList<Sensor> sensors = sensorList
												.getSensors();
										for (int j = 0; j < sensors.size(); j++) {
											Sensor sensor = sensors.get(j);
											if (sensor.getId()
													.equalsIgnoreCase(
															configPanelAdapterItem
																	.getId())) {
												sensors.remove(sensor);

											}
										}
										for (ReplaceAdapterItem item : itemsTemp) {
											if (item.isChecked) {
												for (int j = 0; j < sensors
														.size(); j++) {
													Sensor sensor = sensors
															.get(j);
													if (sensor
															.getId()
															.equalsIgnoreCase(
																	item.getId())) {
														// For sensors only the id is copied; the address is
														// left alone.
														sensor.setId(configPanelAdapterItem
																.getId());
													}
												}
											}
										}

									}
								}
								// Refreshes so the replaced row disappears and the candidate shows
								// under the new id.
								new UpdateUI().execute(0, 0);
							}
						}
					});
			builder.setNegativeButton(R.string.ConfigPanel_cancel2,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
	}

	/**
	 * Caches the views of one replace-dialog row so getView can reuse a recycled row without
	 * calling findViewById again.
	 */
	class ViewHolder {
		public TextView noTextView;
		public ImageView imageView;
		public TextView nameTextView;
		public TextView contentTextView;
		public CheckBox checkBox;
	}

	/**
	 * One candidate in the replace dialog: the name and id shown and whether the user picked it.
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

	/**
	 * Lists replace candidates from the same list that the click listener and the OK handler read,
	 * so checked state set there is what getView shows.
	 */
	class ReplaceAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private ArrayList<ReplaceAdapterItem> items;

		public ReplaceAdapter(Context context, ArrayList<ReplaceAdapterItem> items) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.items = items;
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
			// The position doubles as the id; rows have no stable ids.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Views are inflated and looked up only for a new row; recycled rows get them back
			// from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.adapter_item_replace,
						null);

				holder.noTextView = (TextView) convertView
						.findViewById(R.id.id);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.imageView);
				holder.nameTextView = (TextView) convertView
						.findViewById(R.id.name);
				holder.contentTextView = (TextView) convertView
						.findViewById(R.id.content);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.checkBox);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ReplaceAdapterItem replaceAdapterItem = items.get(position);
			// Shows a one-based number, so position 0 shows 1.
			holder.noTextView.setText((position + 1) + "");
			holder.nameTextView.setText(replaceAdapterItem.getName());
			holder.contentTextView.setText(replaceAdapterItem.getId());
			// The checkbox only mirrors isChecked; the list's item click listener is what changes
			// the selection.
			holder.checkBox.setChecked(replaceAdapterItem.isChecked());

			return convertView;
		}
	}
}
