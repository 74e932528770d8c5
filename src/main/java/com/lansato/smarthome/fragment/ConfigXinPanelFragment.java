/*
 * Lists every panel switch, sensor and infrared device held in the host activity's Homeconfigure
 * as a two-level list, and lets the user open a device's configuration screen or delete a device.
 * UpdateUI rebuilds the parent rows (datas) on a background thread, then flattens each parent and
 * its children into items, which backs both the ConfigPanelAdapter and the click positions.
 * Tapping a child finds its device, stores it in Session for the next screen, and for a device
 * whose isset is 0 first offers to send a DOWNLOAD_DATA frame built by one of the
 * getdate/getinfareddate/getTimeData helpers. Mina messages highlight the reported child, mark
 * acknowledged devices as configured and log delete results. The Mina listener is registered in
 * onCreateView and the broadcast receiver in onActivityCreated; both are removed in onDestroyView,
 * and onDestroy writes the XML back when GuideSearchFragment.booModify is set.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.DeviceReportEcb;
import com.lansato.smarthome.datas.ecb.EcbConstant;
import com.lansato.smarthome.datas.ecb.EcbProtocol;
import com.lansato.smarthome.datas.ecb.Setxinphypaw;
import com.lansato.smarthome.datas.normal.DeleteDeviceBean;
import com.lansato.smarthome.datas.normal.DeleteDeviceInfo;
import com.lansato.smarthome.datas.normal.SensorInfo;
import com.lansato.smarthome.datas.normal.SetAddressPawACK;
import com.lansato.smarthome.datas.normal.XinPaneState;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.device.panel.BackGroudMusic;
import com.lansato.smarthome.device.panel.FenyiFreshAir;
import com.lansato.smarthome.device.panel.HoneyFreshAir;
import com.lansato.smarthome.device.panel.HoneyHumidity;
import com.lansato.smarthome.device.panel.HornenNet;
import com.lansato.smarthome.device.panel.PanasonicFreshAir;
import com.lansato.smarthome.device.panel.PanasonicHumidity;
import com.lansato.smarthome.device.panel.Xindevice;
import com.lansato.smarthome.device.panel.XwCurtainPanelType1;
import com.lansato.smarthome.device.panel.XwDoorLockPanel;
import com.lansato.smarthome.device.panel.YorkAirControl;
import com.lansato.smarthome.fragment.adapter.ConfigPanelAdapter;
import com.lansato.smarthome.fragment.adapter.item.ConfigPanelAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.ConfigPanelAdapterItem;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.ui.ConfigAirPathActivity;
import com.lansato.smarthome.ui.ConfigInfraredActivity;
import com.lansato.smarthome.ui.ConfigNetActivity;
import com.lansato.smarthome.ui.ConfigPanelPathActivity;
import com.lansato.smarthome.ui.NewConfigSensorActivity;
import com.lansato.smarthome.ui.RenameActivity;
import com.lansato.smarthome.util.LogUtil;
import com.lansato.smarthome.util.LogUtils;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.util.ToastUtil;
import com.lansato.smarthome.xml.Action;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Infrared;
import com.lansato.smarthome.xml.Infraredlist;
import com.lansato.smarthome.xml.Linklist;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Module;
import com.lansato.smarthome.xml.NewCondition;
import com.lansato.smarthome.xml.NewMotion;
import com.lansato.smarthome.xml.Newlink;
import com.lansato.smarthome.xml.Panel;
import com.lansato.smarthome.xml.Scene;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.SensorList;
import com.lansato.smarthome.xml.Sensorparam;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.XmlManager;
import com.lansato.smarthome.xml.XmlUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;

public class ConfigXinPanelFragment extends Fragment implements AdapterView.OnItemClickListener,
		OnMinaClientListener, AdapterView.OnItemLongClickListener {

	private static final String TAG = "ganxinrong";
	/**
	 * The host activity's own Homeconfigure object, not a copy, so every removal or isset change
	 * made here also changes the model the host holds and the one onDestroy saves.
	 */
	private Homeconfigure homeconfigure;
	private ProgressBar progressBar;
	private LinearLayout buttonlayou;
	private TextView emptyHint;
	/**
	 * Parent rows only, in the order switches, then sensors, then infrareds, as UpdateUI produces
	 * them; the message handlers search it by device id.
	 */
	private ArrayList<ConfigPanelAdapterItem> datas;
	/**
	 * Flattened rows: each parent from datas followed directly by its children. Index i here is
	 * ListView position i, so it must be rebuilt whenever datas changes.
	 */
	private ArrayList<Object> items;
	private ConfigPanelAdapter adapter;
	private ListView list;
	/**
	 * The one child row currently highlighted, kept so the next highlight can switch it off first;
	 * null until the first matching message arrives.
	 */
	private ConfigPanelAdapterChildItem lastLightItem;
	private MyBroadcastReceive myBroadcastReceive;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cast requires the hosting activity to be a ConfigXinTabs; any other host throws
		// ClassCastException here.
		homeconfigure = ((ConfigXinTabs) getActivity()).homeconfigure;
		View view = inflater.inflate(R.layout.fragment_config_panel, null);

		datas = new ArrayList<ConfigPanelAdapterItem>();
		items = new ArrayList<Object>();
		list = (ListView) view.findViewById(R.id.listView);
		progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
		emptyHint = (TextView) view.findViewById(R.id.emptyHit);
		buttonlayou = (LinearLayout) view.findViewById(R.id.bottomLayout);
		// INVISIBLE keeps the bottom bar's space in the layout while hiding it, unlike GONE.
		buttonlayou.setVisibility(View.INVISIBLE);

		// The adapter receives the same two list objects that onPostExecute clears and refills, so
		// a refresh only needs notifyDataSetChanged and never a new adapter.
		adapter = new ConfigPanelAdapter(getActivity(), this, items, datas);
		list.setAdapter(adapter);
		// The hint is shown whenever the adapter is empty: before the first UpdateUI finishes and
		// when the configuration has no devices.
		list.setEmptyView(emptyHint);
		list.setOnItemClickListener(this);
		list.setOnItemLongClickListener(this);

		// Each registration here must be matched by removeMessageListener in onDestroyView, or the
		// manager keeps calling back into a fragment whose views are gone.
		MinaClientListenerManager.registerMessageListener((OnMinaClientListener) ConfigXinPanelFragment.this,
	                        getActivity().getApplication());
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// One receiver instance serves all three filters, so the single unregisterReceiver call in
		// onDestroyView removes all three registrations.
		myBroadcastReceive = new MyBroadcastReceive();
		getActivity().registerReceiver(myBroadcastReceive, new IntentFilter("com.lansato.smarthome.ecb.serach_add"));
		getActivity().registerReceiver(myBroadcastReceive, new IntentFilter("com.lansato.smarthome.ecb.contorl_groupid"));
		getActivity().registerReceiver(myBroadcastReceive, new IntentFilter("com.lansato.smarthome.ecb.serach_set"));
		// First fill of the list; doInBackground does not read its Integer arguments, so 0, 0 has
		// no effect.
		new UpdateUI().execute(0,0);
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Only the "panel" key is cleared; the "switch", "group", "sensor" and "infrared" entries
		// that onItemClick stores stay in Session.
		Session.getSession().remove("panel");
		getActivity().unregisterReceiver(myBroadcastReceive);
		MinaClientListenerManager.removeMessageListener((OnMinaClientListener) ConfigXinPanelFragment.this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position indexes the flattened items list, so it can be a parent row or a child row;
		// only child rows lead anywhere, and taps on parent rows do nothing.
		Object object = items.get(position);
		if (object instanceof ConfigPanelAdapterChildItem) {
			ConfigPanelAdapterChildItem item = (ConfigPanelAdapterChildItem) object;
			Log.i("MyTag", "item message:"+item.getType());
			// The search below compares child objects by reference, not by equals, so it finds the
			// exact parent whose child list holds this row; if no parent holds it, parentItem
			// stays null.
			ConfigPanelAdapterItem parentItem = null;
			// 遍历datas中的Item,以取得父Item
			for (ConfigPanelAdapterItem objectitem : datas) {
				ArrayList<ConfigPanelAdapterChildItem> childItems = objectitem
						.getChildItems();
				for (ConfigPanelAdapterChildItem object2 : childItems) {
					if (object2 == object) {
						parentItem = objectitem;
						break;
					}
				}
				if (parentItem != null) {
					break;
				}
			}
			// Devices are searched in this order: panel switches, then sensors, then infrareds.
			// Each branch returns once it opens a screen or a dialog, so an id found among the
			// switches never reaches the sensor or infrared search.
			Panel panel = homeconfigure.getPanel();
			// The panel goes into Session before the null check, so the next screen sees a null
			// "panel" entry when the configuration has no panel.
			Session.getSession().put("panel", panel);
			if (panel != null) {
				Iterator<Switch> itr = panel.getSwitchs().iterator();
				while (itr.hasNext()) {
					Switch switch1 = itr.next();
					// Switch types are stored as strings, so each byte-array type constant is
					// turned into a string with bytes2string and compared ignoring case.
					if (switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(HornenNet.hornenNet))) {
						// A switch of this type matches only when its id equals the parent row's
						// id and, below, one of its groups has the same id as the tapped child.
						if (switch1.getId().equalsIgnoreCase(parentItem.getId())) {

							ArrayList<Group> groups = switch1.getGroups();
							Iterator<Group> groupsitr = groups.iterator();
							while (groupsitr.hasNext()) {
								Group group2 = groupsitr.next();
								int groupid = group2.getId();
								if (groupid == item.getId()) {
									// find the group!
									Session.getSession().put("switch", switch1);
									Session.getSession().put("group", group2);

									// isset 0 marks a device that has not been set up. Both
									// buttons open ConfigNetActivity with request code 1, but only
									// the positive one sends the parameter frame first; an already
									// set device opens the screen with no dialog.
									if(switch1.getIsset()==0) {

										new AlertDialog.Builder(getActivity())
												    .setTitle(switch1.getName() + "-"
												            + switch1.getId())
												    .setMessage(getString(R.string.devicenotconfig))
												    .setPositiveButton(R.string.ConfigPanelPath_rename_ok,new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int wich){

															SendHelper sendHelper = new SendHelper(getActivity());
															// switch1 is never reassigned inside the loop, so it
															// is effectively final and the anonymous listener
															// may capture it.
															byte[] datas1 = getdate(switch1);
															sendHelper.send(CommandConstant.DOWNLOAD_DATA, datas1);

															Intent intent = new Intent(getActivity(),ConfigNetActivity.class);
															startActivityForResult(intent, 1);
														}
													})
													.setNegativeButton(R.string.ConfigPanelPath_rename_cancel,new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int wich){
															Intent intent = new Intent(getActivity(),ConfigNetActivity.class);
															startActivityForResult(intent, 1);
															}
														})
														.create().show();
													}else {
													Intent intent = new Intent(getActivity(),ConfigNetActivity.class);
													startActivityForResult(intent, 1);
												}
												// Stops the whole search once the matching group is
												// handled, so no later switch, sensor or infrared
												// can open a second screen.
												return;
											}
										}
									}
								} else if(switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(BackGroudMusic.backmusic))
										||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(BackGroudMusic.backmusic2))
										||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(BackGroudMusic.backmusic3))
										||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(BackGroudMusic.wifiBgMusic1))
										||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(BackGroudMusic.wifiBgMusic2))
										||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(Xindevice.music))
										||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(Xindevice.music2))
										||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(YorkAirControl.airControl))
										||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(HoneyFreshAir.freshAir))
										||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(HoneyHumidity.humidity))
										||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(PanasonicFreshAir.freshair))
										||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(PanasonicHumidity.humidity))
										||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(FenyiFreshAir.freshair))
										||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(Xindevice.multifreshair)) // 新风
										||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(Xindevice.multifreshair2))
										||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(Xindevice.enkefreshair))
										||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(Xindevice.greeair))
										||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(Xindevice.dajinair))
										||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(Xindevice.JiangSenAir))
										||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(Xindevice.aifonafreshair))
										||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte)0xe1, 0x13}))
										||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(Xindevice.greeair2))
										||switch1.getType().equalsIgnoreCase("E115")
										||switch1.getType().equalsIgnoreCase("E116")
										||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(Xindevice.riliAir))) { // 音乐 空调设备

									// For the music and air-control types listed above, the group
									// is not checked: any child of the matching switch opens
									// ConfigAirPathActivity with request code 1, and only
									// "switch", not "group", is put in Session.
									if (switch1.getId().equalsIgnoreCase(
											parentItem.getId())) {
										Session.getSession().put("switch", switch1);
										if(switch1.getIsset()==0) {
											// The final copy lets the dialog's anonymous listeners
											// capture the switch.
											final Switch switch2 = switch1;
											new AlertDialog.Builder(getActivity())
												    .setTitle(switch2.getName() + "-"
												            + switch2.getId())
												    .setMessage(getString(R.string.devicenotconfig))
												    .setPositiveButton(R.string.ConfigPanelPath_rename_ok,new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int wich){

															SendHelper sendHelper = new SendHelper(getActivity());
															byte[] datas1 = getdate(switch2);
															sendHelper.send(CommandConstant.DOWNLOAD_DATA, datas1);

															Intent intent = new Intent(getActivity(),ConfigAirPathActivity.class);
															startActivityForResult(intent, 1);
														}
													})
													.setNegativeButton(R.string.ConfigPanelPath_rename_cancel,new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int wich){
														Intent intent = new Intent(getActivity(),ConfigAirPathActivity.class);
														startActivityForResult(intent, 1);
														}
													})
												    .create().show();
										} else{
											Intent intent = new Intent(getActivity(),ConfigAirPathActivity.class);
											startActivityForResult(intent, 1);
										}
										return;
									}
								} else {
									// Every other switch type needs both the switch id and a group
									// id that match, like the first branch, but it opens
									// ConfigPanelPathActivity with request code 0.
									if (switch1.getId().equalsIgnoreCase(parentItem.getId())) {
										ArrayList<Group> groups = switch1.getGroups();
										Iterator<Group> groupsitr = groups.iterator();
										while (groupsitr.hasNext()) {
											Group group2 = groupsitr.next();
											int groupid = group2.getId();
											if (groupid == item.getId()) {
												// find the group!
												Session.getSession().put("switch", switch1);
												Session.getSession().put("group", group2);

												if (switch1.getIsset() == 0) {
													// The two door-lock types ask for a password in the
													// dialog instead of only confirming, and the
													// password goes into the frame.
													if (switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwDoorLockPanel.doorlock))
															|| switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(Xindevice.doorlock))) {
														View passwordview = LayoutInflater.from(getActivity()).inflate(R.layout.editview_only_one_paw_length, null);
														final EditText editText = (EditText) passwordview.findViewById(R.id.editText1);
														final Switch switch2 = switch1;
														new AlertDialog.Builder(getActivity())
																.setTitle(getString(R.string.devicenotconfig))
																.setMessage(getString(R.string.key))
																.setView(passwordview)
																.setPositiveButton(R.string.ConfigPanelPath_rename_ok,new DialogInterface.OnClickListener() {
																	public void onClick(DialogInterface dialog, int wich){
																		String password = editText.getText().toString().trim();
																		// The Xindevice lock accepts 6 to 12 characters and
																		// is encoded by getdate4; the other lock needs
																		// exactly 8 and uses getdate2. On a wrong length a
																		// toast appears and the method returns before
																		// sending or opening anything, and the dialog still
																		// closes because builder buttons dismiss it.
																		if(switch2.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(Xindevice.doorlock))) {
																			if (password.length() < 6 || password.length() > 12) {
																				Toast.makeText(getActivity(), getString(R.string.inputpassword), Toast.LENGTH_SHORT).show();
																				return;
																			}
																			SendHelper sendHelper = new SendHelper(getActivity());
																			byte[] datas1 = getdate4(switch2, password);
																			sendHelper.send(CommandConstant.DOWNLOAD_DATA, datas1);
																		}else {
																			if (password.length() != 8) {
																				Toast.makeText(getActivity(), getString(R.string.input8password), Toast.LENGTH_SHORT).show();
																				return;
																			}
																			SendHelper sendHelper = new SendHelper(getActivity());
																			byte[] datas2 = getdate2(switch2, password);
																			sendHelper.send(CommandConstant.DOWNLOAD_DATA, datas2);
																		}
																		Intent intent = new Intent(getActivity(), ConfigPanelPathActivity.class);
																		startActivityForResult(intent, 0);
																	}
																})
																.setNegativeButton(R.string.ConfigPanelPath_rename_cancel, new DialogInterface.OnClickListener() {
																	public void onClick (DialogInterface dialog,int wich){
																		Intent intent = new Intent(getActivity(), ConfigPanelPathActivity.class);
																		startActivityForResult(intent, 0);
																	}
																})
																.create().show();

													}else if (switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwCurtainPanelType1.CurtainPanel3))) {

														// The CurtainPanel3 type sends the frame from
														// getdate6, which adds a fixed open-time field.
														final Switch switch2 = switch1;
														new AlertDialog.Builder(getActivity())
														    .setTitle(switch2.getName() + "-" + switch2.getId())
														    .setMessage(getString(R.string.devicenotconfig))
														    .setPositiveButton(R.string.ConfigPanelPath_rename_ok,new DialogInterface.OnClickListener() {
																public void onClick(DialogInterface dialog, int wich){
																	SendHelper sendHelper = new SendHelper(getActivity());
																	byte[] datas1 = getdate6(switch2);
																	sendHelper.send(CommandConstant.DOWNLOAD_DATA, datas1);

																	Intent intent = new Intent(getActivity(), ConfigPanelPathActivity.class);
																	startActivityForResult(intent, 0);
																}
																})
																	.setNegativeButton(R.string.ConfigPanelPath_rename_cancel,new DialogInterface.OnClickListener() {
																		public void onClick(DialogInterface dialog, int wich){
																		Intent intent = new Intent(getActivity(), ConfigPanelPathActivity.class);
																		startActivityForResult(intent, 0);}
																})
															.create().show();
													} else if(switch1.getType().equals("B1B1")) {

														// Type "B1B1" is matched with case-sensitive equals,
														// unlike the other type checks. Its positive button
														// sends a clock frame built from the current local
														// time in place of the plain parameter frame.
														final Switch switch2 = switch1;
														new AlertDialog.Builder(getActivity())
												    		.setTitle(switch2.getName() + "-"
												            + switch2.getId())
												    		.setMessage(getString(R.string.devicenotconfig))
												    		.setPositiveButton(R.string.ConfigPanelPath_rename_ok,new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int wich){
															// The pattern yields exactly 14 digits (4 year, then
															// 2 each for month, day, hour, minute and second),
															// the fixed positions that getTimeData slices.
															SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
															Date curDate = new Date(System.currentTimeMillis());
															String str = formatter.format(curDate);
															SendHelper sendHelper = new SendHelper(getActivity());
															byte[] ts = getTimeData(switch2,"",str);
															sendHelper.send(CommandConstant.DOWNLOAD_DATA, ts);

															Intent intent = new Intent(getActivity(), ConfigPanelPathActivity.class);
															startActivityForResult(intent, 0);
														}
														})
															.setNegativeButton(R.string.ConfigPanelPath_rename_cancel,new DialogInterface.OnClickListener() {
																public void onClick(DialogInterface dialog, int wich){
																Intent intent = new Intent(getActivity(), ConfigPanelPathActivity.class);
																startActivityForResult(intent, 0);
																}
															})
														.create().show();
													}  else {
														// Any other unconfigured switch type with a group
														// match sends the plain parameter frame from
														// getdate(Switch).
														final Switch switch2 = switch1;

														new AlertDialog.Builder(getActivity())
												    		.setTitle(switch2.getName() + "-"
												            + switch2.getId())
												    		.setMessage(getString(R.string.devicenotconfig))
												    		.setPositiveButton(R.string.ConfigPanelPath_rename_ok,new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int wich){

															SendHelper sendHelper = new SendHelper(getActivity());
															byte[] datas = getdate(switch2);
															Log.i("MyTag","getData:"+NumberByteUtil.bytesPrintString(datas));
															sendHelper.send(CommandConstant.DOWNLOAD_DATA, datas);

															Intent intent = new Intent(getActivity(), ConfigPanelPathActivity.class);
															startActivityForResult(intent, 0);
														}
														})
															.setNegativeButton(R.string.ConfigPanelPath_rename_cancel,new DialogInterface.OnClickListener() {
																public void onClick(DialogInterface dialog, int wich){
																Intent intent = new Intent(getActivity(), ConfigPanelPathActivity.class);
																startActivityForResult(intent, 0);
																}
															})
														.create().show();
													}
												} else {
													// A switch that is already set opens its path screen
													// right away, with no dialog and nothing sent.
													Intent intent = new Intent(getActivity(), ConfigPanelPathActivity.class);
													startActivityForResult(intent, 0);
												}
												return;
											}
										}
									}
								}
							}
						}

					// Reached only when no switch matched; sensors match on id alone, so any child
					// of a sensor row opens the same screen.
					SensorList sensorList2 = homeconfigure.getSensorList();
		if (sensorList2 != null) {
			Iterator<Sensor> iterator = sensorList2.getSensors().iterator();
			while (iterator.hasNext()) {
				Sensor sensor = iterator.next();
				// Sensors of every type except these two byte-coded types open RenameActivity; the
				// two listed types are handled in the else branch and open
				// NewConfigSensorActivity. Both paths store the sensor in Session and send the
				// same frame.
				if(!sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x6a}))
						&& !sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x50})) ) {
					if (sensor.getId().equalsIgnoreCase(parentItem.getId())) {
						//find the sensor!
						Session.getSession().put("sensor", sensor);

						if(sensor.getIsset()==0) {

							new AlertDialog.Builder(getActivity())
												    .setTitle(sensor.getName() + "-"
									            + sensor.getId())
												    .setMessage(getString(R.string.devicenotconfig))
												    .setPositiveButton(R.string.ConfigPanelPath_rename_ok,new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int wich){

															SendHelper sendHelper = new SendHelper(getActivity());
															// The Sensor overload of getdate is chosen here,
															// which converts the sensor type before encoding it.
															byte[] datas1 = getdate(sensor);
															sendHelper.send(CommandConstant.DOWNLOAD_DATA, datas1);

															Intent intent = new Intent(getActivity(), RenameActivity.class);
															startActivityForResult(intent, 0);
														}
													})
													.setNegativeButton(R.string.ConfigPanelPath_rename_cancel,new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int wich){
														Intent intent = new Intent(getActivity(), RenameActivity.class);
														startActivityForResult(intent, 0);
														}
													})
												    .create().show();
										}else {
											Intent intent = new Intent(getActivity(), RenameActivity.class);
											startActivityForResult(intent, 0);
										}
										return;
									}
								}else {
									// Same flow as above, differing only in the screen that is
									// opened.
									if(sensor.getId().equalsIgnoreCase(parentItem.getId())) {
											//find the sensor!
											Session.getSession().put("sensor", sensor);

											if(sensor.getIsset()==0) {

												new AlertDialog.Builder(getActivity())
												    .setTitle(sensor.getName() + "-"
									            + sensor.getId())
												    .setMessage(getString(R.string.devicenotconfig))
												    .setPositiveButton(R.string.ConfigPanelPath_rename_ok,new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int wich){

															SendHelper sendHelper = new SendHelper(getActivity());
															byte[] datas1 = getdate(sensor);
															sendHelper.send(CommandConstant.DOWNLOAD_DATA, datas1);

															Intent intent = new Intent(getActivity(),NewConfigSensorActivity.class);
															startActivityForResult(intent, 0);
														}
													})
													.setNegativeButton(R.string.ConfigPanelPath_rename_cancel,new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int wich){
														Intent intent = new Intent(getActivity(),NewConfigSensorActivity.class);
														startActivityForResult(intent, 0);
														}
													})
												    .create().show();
										}else {
											Intent intent = new Intent(getActivity(),NewConfigSensorActivity.class);
											startActivityForResult(intent, 0);
										}
										return;
									}
								}

							}
						}
		// Infrared devices are searched last and matched on id alone, because each infrared row
		// has a single child.
		Infraredlist infraredlist2 = homeconfigure.getInfraredlist();
		if(infraredlist2 != null){
			Iterator<Infrared> iterator = infraredlist2.getInfrareds().iterator();
			while (iterator.hasNext()) {
				Infrared infrared = iterator.next();
				if(infrared.getId().equalsIgnoreCase(parentItem.getId())) {
					//find the infrared!
					Session.getSession().put("infrared", infrared);

					if(infrared.getIsset()==0) {

						new AlertDialog.Builder(getActivity())
										    .setTitle(infrared.getName() + "-"
									            + infrared.getId())
										    .setMessage(getString(R.string.devicenotconfig))
										    .setPositiveButton(R.string.ConfigPanelPath_rename_ok,new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int wich){

													SendHelper sendHelper = new SendHelper(getActivity());
													// getinfareddate builds the same frame layout as
													// getdate(Switch), but from the infrared's own id,
													// type and address.
													byte[] datas1 = getinfareddate(infrared);
													sendHelper.send(CommandConstant.DOWNLOAD_DATA, datas1);

													Intent intent = new Intent(getActivity(),ConfigInfraredActivity.class);
													startActivityForResult(intent, 0);
												}
											})
											.setNegativeButton(R.string.ConfigPanelPath_rename_cancel,new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int wich){
												Intent intent = new Intent(getActivity(),ConfigInfraredActivity.class);
												startActivityForResult(intent, 0);}
											})
										    .create().show();
					}else {
						Intent intent = new Intent(getActivity(),ConfigInfraredActivity.class);
						startActivityForResult(intent, 0);
					}
					return;
				}
			}
		}

		}
	}

	/**
	 * 获取时间设置数据
	 */
	private byte[] getTimeData(Switch switch1, String s, String time) {

		// Builds the clock frame. Path 1, the device id and type, and the panel id are set as in
		// the other builders, then the date and time fields are added and the payload is taken
		// from getDatas4.
		Setxinphypaw setxinphypaw = new Setxinphypaw();
		setxinphypaw.setPath((byte) 1);
		setxinphypaw.setId(NumberByteUtil.str2hexbyte(switch1.getId()));
		setxinphypaw.setType(NumberByteUtil.str2hexbyte(switch1.getType()));
		Calendar calendar = Calendar.getInstance();
		// The weekday comes from a fresh calendar in GMT+8 at call time, not from the time string,
		// which the caller formats in the device's default zone.
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; changeweek turns it into the
		// string that is parsed into the week byte.
		int dt = calendar.get(Calendar.DAY_OF_WEEK);
		String week = String.valueOf(dt);
		// The slices rely on the 14-digit yyyyMMddHHmmss layout; a shorter string throws
		// StringIndexOutOfBoundsException.
		String year = time.substring(0, 4);
		String month = time.substring(4, 6);
		String day = time.substring(6, 8);
		String hour = time.substring(8, 10);
		String minute = time.substring(10, 12);
		String second = time.substring(12);

		setxinphypaw.setPwid(NumberByteUtil.str2hexbyte(homeconfigure.getPanid()));
		// The year is written as four hex digits before str2hexbyte, for example 1000 becomes
		// "03e8".
		setxinphypaw.setYear(NumberByteUtil.str2hexbyte(String.format("%04x", Integer.parseInt(year))));
		// Byte.parseByte reads the two digits as a decimal number, so "09" becomes 9; the byte
		// holds the plain value, not the digit pair.
		setxinphypaw.setMouth(Byte.parseByte(month));
		setxinphypaw.setDay(Byte.parseByte(day));
		setxinphypaw.setWeek(Byte.parseByte(NumberByteUtil.changeweek(week)));
		setxinphypaw.setHour(Byte.parseByte(hour));
		setxinphypaw.setMinute(Byte.parseByte(minute));
		setxinphypaw.setSecond(Byte.parseByte(second));
		setxinphypaw.setTimeparam1(NumberByteUtil.str2hexbyte("0000030100"));
		setxinphypaw.setTimeparam2(NumberByteUtil.str2hexbyte("0000030100"));

		EcbProtocol ecbProtocol = new EcbProtocol();
		// Every frame built in this class uses the same envelope: default source address, the
		// device's own address as destination, command ECB_DEVICE_PARM, and makeDatas to produce
		// the bytes.
		ecbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		ecbProtocol.setDestinationAddress(NumberByteUtil.str2hexbyte(switch1.getAddr()));
		ecbProtocol.setCommand(EcbConstant.ECB_DEVICE_PARM);
		ecbProtocol.setDatas(setxinphypaw.getDatas4());
		byte[] data = ecbProtocol.makeDatas();
		Log.i("data",NumberByteUtil.bytesPrintString(data));
		LogUtils.getLog(getClass()).error("datas " + NumberByteUtil.bytesPrintString(data));
		return data;
	}

	private byte[] getinfareddate(Infrared infrared) {
		// Gives the same payload as getdate(Switch), built from the infrared's fields.
		Setxinphypaw setxinphypaw = new Setxinphypaw();
		setxinphypaw.setPath((byte) 1);
		setxinphypaw.setId(NumberByteUtil.str2hexbyte(infrared.getId()));
		setxinphypaw.setType(NumberByteUtil.str2hexbyte(infrared.getType()));
		setxinphypaw.setPwid(NumberByteUtil.str2hexbyte(homeconfigure.getPanid()));

		EcbProtocol ecbProtocol = new EcbProtocol();
		ecbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		ecbProtocol.setDestinationAddress(NumberByteUtil.str2hexbyte(infrared.getAddr()));
		ecbProtocol.setCommand(EcbConstant.ECB_DEVICE_PARM);
		ecbProtocol.setDatas(setxinphypaw.getDatas());
		byte[] data = ecbProtocol.makeDatas();
		LogUtils.getLog(getClass()).error("datas " + NumberByteUtil.bytesPrintString(data));
		return data;
	}

	/**
	 * 门锁
	 */
	private byte[] getdate2(Switch pSwitch, String password) {
		// Encodes the 8-character password that onItemClick has checked through str2hexbyte, with
		// order byte 1, and takes the payload from getDatas2.
		Setxinphypaw setxinphypaw = new Setxinphypaw();
		setxinphypaw.setPath((byte) 1);
		setxinphypaw.setId(NumberByteUtil.str2hexbyte(pSwitch.getId()));
		setxinphypaw.setType(NumberByteUtil.str2hexbyte(pSwitch.getType()));
		setxinphypaw.setPwid(NumberByteUtil.str2hexbyte(homeconfigure.getPanid()));

		setxinphypaw.setOrder((byte)0x01);
		setxinphypaw.setPassword(NumberByteUtil.str2hexbyte(password));

		EcbProtocol ecbProtocol = new EcbProtocol();
		ecbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		ecbProtocol.setDestinationAddress(NumberByteUtil.str2hexbyte(pSwitch.getAddr()));
		ecbProtocol.setCommand(EcbConstant.ECB_DEVICE_PARM);
		ecbProtocol.setDatas(setxinphypaw.getDatas2());
		return ecbProtocol.makeDatas();
	}

	/**
	 * Builds the frame for the lock that takes a 6 to 12 character password, as raw text bytes
	 * rather than a hex string.
	 */
	private byte[] getdate4(Switch pSwitch, String password) {
		Setxinphypaw setxinphypaw = new Setxinphypaw();
		setxinphypaw.setPath((byte) 1);
		setxinphypaw.setId(NumberByteUtil.str2hexbyte(pSwitch.getId()));
		setxinphypaw.setType(NumberByteUtil.str2hexbyte(pSwitch.getType()));
		setxinphypaw.setPwid(NumberByteUtil.str2hexbyte(homeconfigure.getPanid()));

		setxinphypaw.setOrder((byte)0x01);
		// Fixed 12-byte field; the password bytes fill the front and the rest stays zero. For
		// example "123456" gives six character bytes followed by six zero bytes.
		byte[] datas = new byte[12];
		byte[] data2 = password.getBytes();
		// Copies password.length() bytes, which equals the encoded byte count for ASCII input; the
		// caller's 12-character limit keeps the copy inside the buffer.
		System.arraycopy(data2, 0, datas, 0, password.length());
		setxinphypaw.setPassword2(datas);

		EcbProtocol ecbProtocol = new EcbProtocol();
		ecbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		ecbProtocol.setDestinationAddress(NumberByteUtil.str2hexbyte(pSwitch.getAddr()));
		ecbProtocol.setCommand(EcbConstant.ECB_DEVICE_PARM);
		ecbProtocol.setDatas(setxinphypaw.getDatas5());
		return ecbProtocol.makeDatas();

	}

	/**
	 * Plain parameter frame with path 1, id, type and panel id only, from getDatas; the hex dump
	 * is built only for the log line.
	 */
	private byte[] getdate(Switch pSwitch) {
		Setxinphypaw setxinphypaw = new Setxinphypaw();
		setxinphypaw.setPath((byte) 1);
		setxinphypaw.setId(NumberByteUtil.str2hexbyte(pSwitch.getId()));
		setxinphypaw.setType(NumberByteUtil.str2hexbyte(pSwitch.getType()));
		setxinphypaw.setPwid(NumberByteUtil.str2hexbyte(homeconfigure.getPanid()));

		EcbProtocol ecbProtocol = new EcbProtocol();
		ecbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		ecbProtocol.setDestinationAddress(NumberByteUtil.str2hexbyte(pSwitch.getAddr()));
		ecbProtocol.setCommand(EcbConstant.ECB_DEVICE_PARM);
		ecbProtocol.setDatas(setxinphypaw.getDatas());
		byte[] data = ecbProtocol.makeDatas();

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			sb.append(String.format("%02x", data[i]));
		}
		Log.i("MyTag", "data:" + sb.toString());
		return data;
	}

	/**
	 * Unlike the Switch overload, the stored sensor type goes through XmlUtil.sensorTypeToNetType
	 * before encoding, so the frame carries the network type and not the XML type.
	 */
	private byte[] getdate(Sensor sensor) {
		Setxinphypaw setxinphypaw = new Setxinphypaw();
		setxinphypaw.setPath((byte) 1);
		String type = XmlUtil.sensorTypeToNetType(sensor.getType());
		setxinphypaw.setId(NumberByteUtil.str2hexbyte(sensor.getId()));
		setxinphypaw.setType(NumberByteUtil.str2hexbyte(type));
		setxinphypaw.setPwid(NumberByteUtil.str2hexbyte(homeconfigure.getPanid()));

		EcbProtocol ecbProtocol = new EcbProtocol();
		ecbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		ecbProtocol.setDestinationAddress(NumberByteUtil.str2hexbyte(sensor.getAddr()));
		ecbProtocol.setCommand(EcbConstant.ECB_DEVICE_PARM);
		ecbProtocol.setDatas(setxinphypaw.getDatas());
		byte[] data = ecbProtocol.makeDatas();

		LogUtils.getLog(getClass()).error("datas " + NumberByteUtil.bytesPrintString(data));
		return data;
	}

	/**
	 * Like getdate(Switch), plus a fixed open-time field, with the payload from getDatas7.
	 */
	private byte[] getdate6(Switch pSwitch) {
		Setxinphypaw setxinphypaw = new Setxinphypaw();
		setxinphypaw.setPath((byte) 1);
		setxinphypaw.setId(NumberByteUtil.str2hexbyte(pSwitch.getId()));
		setxinphypaw.setType(NumberByteUtil.str2hexbyte(pSwitch.getType()));
		setxinphypaw.setOpentime(NumberByteUtil.str2hexbyte("00C8"));
		setxinphypaw.setPwid(NumberByteUtil.str2hexbyte(homeconfigure.getPanid()));

		EcbProtocol ecbProtocol = new EcbProtocol();
		ecbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		ecbProtocol.setDestinationAddress(NumberByteUtil.str2hexbyte(pSwitch.getAddr()));
		ecbProtocol.setCommand(EcbConstant.ECB_DEVICE_PARM);
		ecbProtocol.setDatas(setxinphypaw.getDatas7());
		byte[] data = ecbProtocol.makeDatas();

		StringBuilder sBuilder = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			sBuilder.append(String.format("%02x", data[i]));
		}
		Log.i("MyTag", "date6:" + sBuilder.toString());
		return data;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The shared configuration is written back to XML only when the static flag is set, and
		// the flag is then cleared so a later fragment does not write again; IO and state errors
		// are printed and otherwise ignored.
		if(GuideSearchFragment.booModify){

			XmlManager xml = MyApp.getXmlManager();
			try {
				xml.updateXml(getActivity().getApplicationContext(), MyApp.getHomeconfigureFilePath(getActivity().getApplicationContext()), homeconfigure);
			} catch (IllegalArgumentException | IllegalStateException
					| IOException e) {
				e.printStackTrace();
			}
			GuideSearchFragment.booModify = false;

		}
	}

	/**
	 * Only parent rows offer the delete dialog; returning true consumes the long press on every
	 * row, so no click follows it.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		Object object = items.get(position);
		final ConfigPanelAdapterItem item;
		if (object instanceof ConfigPanelAdapterItem) {
			item = (ConfigPanelAdapterItem) object;
			AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
					.setTitle(R.string.ConfigPanel_select)
					.setItems(new String[]{getString(R.string.ConfigPanel_delete)}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 删除设备
							if (which == 0) {
								// Deletion first removes every reference to the device from scenes
								// and links, then removes the device itself from the sensor,
								// switch and infrared lists, sends DELETE_DEVICE, and rebuilds the
								// list.
								SensorList sensorList = homeconfigure.getSensorList();
                                Panel panel = homeconfigure.getPanel();
                                Infraredlist infraredlist = homeconfigure.getInfraredlist();

                                // 场景
                                Scene scene = homeconfigure.getScene();
                                // Scene actions are removed only when both device id and device
                                // type match the row; the link conditions and motions below are
                                // matched on id alone.
                                if (scene != null) {
                                    Iterator<Module> moduleIterator = scene.getModules().iterator();
                                    ArrayList<Mode> modes;
                                    ArrayList<Action> actions;
                                    while (moduleIterator.hasNext()) {
                                        Module module = moduleIterator.next();
                                        modes = module.getModes();
                                        for (Mode mode : modes) {
                                            actions = mode.getActions();
                                            // Iterator.remove is used because removing from the
                                            // list inside a for-each would throw
                                            // ConcurrentModificationException.
                                            Iterator<Action> actionIterator = actions.iterator();
                                            while (actionIterator.hasNext()) {
                                                Action action = actionIterator.next();
                                                if (action.getDeviceid().equalsIgnoreCase(item.getId()) && action.getDevicetype().equalsIgnoreCase(item.getType())) {
                                                    actionIterator.remove();
                                                }
                                            }
                                        }
                                    }
                                }
                                //联动
                                Linklist linklist = homeconfigure.getLinklist();
                                ArrayList<NewMotion> motions;
                                ArrayList<NewCondition> conditions;
                                if (linklist != null) {
                                    ArrayList<Newlink> links = linklist.getLink();
                                    for (Newlink newlink : links) {
                                        conditions = newlink.getConditions();
                                        Iterator<NewCondition> conditionIterator =conditions.iterator();
                                        while (conditionIterator.hasNext()) {
                                            NewCondition condition = conditionIterator.next();
                                            if (condition.getDeviceid().equalsIgnoreCase(item.getId())) {
                                                conditionIterator.remove();
                                            }
                                        }
                                        motions = newlink.getMotions();
                                        Iterator<NewMotion> motionIterator = motions.iterator();
                                        while (motionIterator.hasNext()) {
                                            NewMotion motion = motionIterator.next();
                                            if (motion.getDeviceid().equalsIgnoreCase(item.getId())) {
                                                motionIterator.remove();
                                            }
                                        }
                                    }
                                }
                                //删除数据
                                DeleteDeviceBean deleteDeviceBean = new DeleteDeviceBean();
								// deleteDeviceBean keeps the id and type of the last matching
								// device across all three lists, so when an id appears more than
								// once the last match is the one sent; with no match the bean
								// keeps its default values.
								if (sensorList != null) {
									Iterator<Sensor> sensorIterator = sensorList.getSensors().iterator();
									// 删除设备
									while (sensorIterator.hasNext()) {
										Sensor sensor = sensorIterator.next();
										if (sensor.getId().equalsIgnoreCase(item.getId())) {
                                            sensorIterator.remove();
                                            deleteDeviceBean.setId(NumberByteUtil.str2hexbyte(sensor.getId()));
                                            deleteDeviceBean.setType(NumberByteUtil.str2hexbyte(sensor.getType()));
                                        }
									}
								}

								if (panel != null) {
									Iterator<Switch> switchIterator = panel.getSwitchs().iterator();

									while (switchIterator.hasNext()) {
										Switch pSwitch = switchIterator.next();
										if (pSwitch.getId().equalsIgnoreCase(item.getId())) {
											switchIterator.remove();
											deleteDeviceBean.setId(NumberByteUtil.str2hexbyte(pSwitch.getId()));
											deleteDeviceBean.setType(NumberByteUtil.str2hexbyte(pSwitch.getType()));
										}
									}
								}
								if (infraredlist != null) {
									Iterator<Infrared> infraredIterator = infraredlist.getInfrareds().iterator();
									while (infraredIterator.hasNext()) {
										Infrared infrared = infraredIterator.next();
										if (infrared.getId().equalsIgnoreCase(item.getId())) {
											infraredIterator.remove();
											deleteDeviceBean.setId(NumberByteUtil.str2hexbyte(infrared.getId()));
											deleteDeviceBean.setType(NumberByteUtil.str2hexbyte(infrared.getType()));
										}
									}
								}

                                // The delete command carries one device entry; the local model has
                                // already dropped the device before any reply comes back.
                                DeleteDeviceInfo deleteDeviceInfo = new DeleteDeviceInfo();
                                deleteDeviceInfo.addDeviceInfoBytes(deleteDeviceBean.getdatas());
                                SendHelper sendHelper = new SendHelper(getActivity());
                                sendHelper.send(CommandConstant.DELETE_DEVICE,deleteDeviceInfo.getDatas());

                                // Rebuilds the rows from the edited configuration right away,
                                // without waiting for the delete reply.
                                new UpdateUI().execute(0, 0);
							}
						}
					}).create();
			alertDialog.show();
		}

		 return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.getLog(getClass()).error("onActivityResult resultCode " + resultCode);
		// The list is refreshed when the child screen returns data or reports RESULT_OK; a cancel
		// with no data leaves the list as it is.
		if (data != null || resultCode == Activity.RESULT_OK) {
			new UpdateUI().execute(0,0);
		}else {
			LogUtils.getLog(getClass()).error("onActivityResult return ");
		}
	}

	/**
	 * Refreshes the list when either search broadcast arrives, so devices added or set up
	 * elsewhere appear.
	 */
	private class MyBroadcastReceive extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action =  intent.getAction();
			if(action.equals("com.lansato.smarthome.ecb.serach_add")) {
				new UpdateUI().execute(0,0);
			}  else if(action.equalsIgnoreCase("felix_test")){
				String infor = intent.getStringExtra("str");
				hintDialog(infor);
			} else if(action.equals("com.lansato.smarthome.ecb.serach_set")) {
				new UpdateUI().execute(0, 0);
			}
		}
	}

	/**
	 * Shows a plain acknowledgement dialog whose button does nothing beyond closing it; tapping
	 * outside does not close it.
	 */
	private void hintDialog(String infor) {
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setTitle(R.string.config_dialog_hint)
				.setMessage(infor)
				.setPositiveButton(R.string.config_dialog_ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
												int which) {
							}
						}).create();

		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	/**
	 * Builds parent rows on a worker thread and applies them on the main thread. The fragment
	 * fields datas and items are touched only in onPostExecute.
	 */
	class UpdateUI extends AsyncTask<Integer, Integer, ArrayList<ConfigPanelAdapterItem>> {

		@Override
		protected ArrayList<ConfigPanelAdapterItem> doInBackground(Integer... arg0) {
			// This local list shadows the fragment's items field and holds parent rows only; the
			// flattened list is built later in onPostExecute.
			ArrayList<ConfigPanelAdapterItem> items = new ArrayList<ConfigPanelAdapterItem>();
			// 遍历xml，把panel,sensor,infrared读取出来
			Log.e(TAG, "doInBackground");
			Panel panel = homeconfigure.getPanel();
			if (panel != null) {
				ArrayList<Switch> switchs = panel.getSwitchs();
				Log.e(TAG, "switchs.size():" + switchs.size());
				for (Switch switch1 : switchs) {
					ConfigPanelAdapterItem switchItem = new ConfigPanelAdapterItem();

					switchItem.setAddr(switch1.getAddr());
					switchItem.setCustom(switch1.getCustom());
					switchItem.setId(switch1.getId());
					switchItem.setName(switch1.getName());
					Log.e(TAG, "switch1.getName():" + switch1.getName());
					switchItem.setType(switch1.getType());
					switchItem.setVer(switch1.getVer());
					switchItem.setMode(switch1.getMode());
					switchItem.setBuzzer(switch1.getBuzzer());
					switchItem.setIsconfig(switch1.getIsset());

					ArrayList<ConfigPanelAdapterChildItem> childItems = new ArrayList<ConfigPanelAdapterChildItem>();
					for (Group group : switch1.getGroups()) {
						ConfigPanelAdapterChildItem childItem = new ConfigPanelAdapterChildItem();
						childItems.add(childItem);
						childItem.setCtrlmethod(group.getCtrlmethod());
						childItem.setGroupID(group.getGroupid());
						childItem.setId(group.getId());
						childItem.setLastparam(group.getLastparam());
						childItem.setLasttype(group.getLasttype());
						// For the XwDoorLockPanel type with a non-empty lastparam2, the child name
						// gets lastparam2 without its first character, for example name "Lock" and
						// lastparam2 "x12" give "Lock12".
						if (switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwDoorLockPanel.doorlock))!=false
								&& group.getLastparam2().length() != 0) {
							childItem.setName(group.getName() + group.getLastparam2().substring(1));
						}else {
							childItem.setName(group.getName());
						}
						childItem.setRoomID(group.getRoomid());
						childItem.setShow(group.getShow());
						childItem.setSort(group.getSort());
						childItem.setSubtype(group.getSubtype());
						childItem.setType(group.getType());
						childItem.setPic(group.getPic());
						childItem.setPic2(group.getPic2());
						childItem.setRoomName(XmlUtil.roomID2RoomName(homeconfigure, childItem.getRoomID()));
						childItem.setDriveName(XmlUtil.groupID2DriverName(
								homeconfigure, childItem.getGroupID()));
						// A group counts as related to a drive when it has dry-contact parameters
						// or when XmlUtil.groupID2Drivers finds drivers for its group id.
						if(group.getDryContactParams().size() != 0) {
							childItem.setRelateDrive(true);
						} else {
							boolean boo = XmlUtil.groupID2Drivers(homeconfigure, group.getGroupid()).size() != 0;
							childItem.setRelateDrive(boo);
						}
						childItem.setIdstate(group.getIdstate());
					}
					switchItem.addChildItems(childItems);
					items.add(switchItem);
				}
			}

			SensorList sensorList = homeconfigure.getSensorList();
			if (sensorList != null) {
				ArrayList<Sensor> sensors = sensorList.getSensors();
				for (Sensor sensor : sensors) {
					ConfigPanelAdapterItem sensorItem = new ConfigPanelAdapterItem();
					sensorItem.setId(sensor.getId());
					sensorItem.setName(sensor.getName());
					sensorItem.setType(sensor.getType());
					sensorItem.setAddr("FFFF"); // 传感器组设置FFFF
					// Sensor rows have no custom or version value of their own, so fixed defaults
					// fill those fields.
					sensorItem.setCustom(0);
					sensorItem.setVer("");
					sensorItem.setIsconfig(sensor.getIsset());
					ArrayList<ConfigPanelAdapterChildItem> childItems = new ArrayList<ConfigPanelAdapterChildItem>();
					ArrayList<Sensorparam> sensorparams = sensor.getSensorparams();
					for (Sensorparam sensorparam : sensorparams) {
						// Sensor params are merged by id, and the first param with a given id
						// wins; for example params with ids 1, 1, 2 produce two child rows, taken
						// from the first and third params.
						boolean isHad = false;
						for (ConfigPanelAdapterChildItem cItem : childItems) {
							if (cItem.getId() == sensorparam.getId()) {
								isHad = true;
								break;
							}
						}
						if (!isHad) {
							ConfigPanelAdapterChildItem childItem = new ConfigPanelAdapterChildItem();
							childItems.add(childItem);
							childItem.setCtrlmethod(sensorparam.getCtrlmethod());
							childItem.setGroupID(sensorparam.getGroupid());
							childItem.setId(sensorparam.getId());
							childItem.setLastparam(sensorparam.getLastparam());
							childItem.setLasttype(sensorparam.getLasttype());
							// Every child of a sensor gets the sensor's getName2 value, not a
							// per-param name.
							childItem.setName(sensor.getName2());
							childItem.setRoomID(sensorparam.getRoomid());
							childItem.setShow(sensorparam.getShow());
							childItem.setSort(sensorparam.getSort());
							childItem.setSubtype(sensorparam.getSubtype());
							childItem.setType(sensorparam.getType());
							childItem.setPic(sensorparam.getPic());
							childItem.setPic2(sensorparam.getPic2());
							childItem.setRoomName(XmlUtil.roomID2RoomName(homeconfigure, childItem.getRoomID()));
							childItem.setDriveName(XmlUtil.groupID2DriverName(homeconfigure, childItem.getGroupID()));
							boolean bool = false;
							// For params with this control type, the relation means a mode named
							// by controlarguments exists; otherwise it means drivers exist for the
							// group id or a switch group shares it.
							if (sensorparam.getControltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x19}))) {
								bool = (XmlUtil.findMode(homeconfigure, sensorparam.getControlarguments()) != null);
							} else {
								bool = XmlUtil.groupID2Drivers(homeconfigure, sensorparam.getGroupid()).size() != 0;
								//false:无 	 有:true
								ArrayList<Switch> switchs = XmlUtil.PanelWithSensorFilter(homeconfigure, sensor.getType());

								// XmlUtil.PanelWithSensorFilter picks switches by sensor type, and
								// the labeled break leaves both loops at the first group whose
								// group id matches.
								boolean isReleata = false;
								label:for (Switch switc : switchs) {
									for (Group group : switc.getGroups()){
										if (group.getGroupid().equalsIgnoreCase(sensorparam.getGroupid())) {
											isReleata = true;
											break label;
										}
									}
								}
								if(isReleata) bool = true;
							}
							childItem.setRelateDrive(bool);
							childItem.setValue(sensorparam.getValue());
						}
					}
					sensorItem.addChildItems(childItems);
					items.add(sensorItem);
				}
			}
			//设备信息（红外）
			Infraredlist infraredlist = homeconfigure.getInfraredlist();
			if (infraredlist != null) {
				ArrayList<Infrared> infrareds = infraredlist.getInfrareds();
				for (Infrared infrared : infrareds) {
					ConfigPanelAdapterItem infraredItem = new ConfigPanelAdapterItem();
					infraredItem.setId(infrared.getId());
					infraredItem.setName(infrared.getName());
					infraredItem.setType(infrared.getType());
					infraredItem.setAddr(infrared.getAddr());
					infraredItem.setCustom(0);
					infraredItem.setVer("");
					infraredItem.setIsconfig(infrared.getIsset());
					ArrayList<ConfigPanelAdapterChildItem> childItems = new ArrayList<ConfigPanelAdapterChildItem>();
					// Each infrared row has exactly one child with fixed pictures; its id is never
					// set, which is why onItemClick matches infrared devices on the parent id
					// only.
					ConfigPanelAdapterChildItem childItem = new ConfigPanelAdapterChildItem();
					childItem.setName(infrared.getName());
					childItem.setPic("infrared_1");
					childItem.setPic2("infrared_1");
					childItem.setRoomName(XmlUtil.roomID2RoomName(homeconfigure, infrared.getRoomid()));
					childItems.add(childItem);
					infraredItem.addChildItems(childItems);
					items.add(infraredItem);
				}
			}
			
			return items;
		}

		@Override
		protected void onPostExecute(ArrayList<ConfigPanelAdapterItem> result) {
			super.onPostExecute(result);
			// Both lists are refilled in place, not replaced, because the adapter holds these same
			// list objects.
			datas.clear();
			datas.addAll(result);
			items.clear();
			// Flattens in parent order, for example two switches with 2 and 1 groups give items
			// [S1, c1, c2, S2, c3] at positions 0 to 4.
			for (ConfigPanelAdapterItem item : datas) {
				items.add(item);
				ArrayList<ConfigPanelAdapterChildItem> childItems = item.getChildItems();
				for (ConfigPanelAdapterChildItem childItem : childItems) {
					items.add(childItem);
				}
			}
			adapter.notifyDataSetChanged();
			progressBar.setVisibility(View.GONE);
			Log.i(getClass().getName(), "面板界面刷新");
		}
	}

	/**
	 * The connection, network and send callbacks need no action here; this fragment only reacts to
	 * onMessageReceived.
	 */
	@Override
	public void onConnectionClosed() {

	}

	@Override
	public void onConnectionFailed() {

	}

	@Override
	public void onMessageReceived(Object message) {
		Log.i("MyTag2", "msg:" + message);
		if (message instanceof DeleteDeviceInfo) {
			DeleteDeviceInfo deleteDevice = (DeleteDeviceInfo) message;
			// On success each returned entry's first 6 bytes are parsed into a DeleteDeviceBean
			// and only logged; every entry must be at least 6 bytes long, and the local list is
			// left unchanged because the device was removed before sending.
			if (deleteDevice.getState() == 0x01) {//success
				// 删除设备成功
				byte[] deviceId = new byte[6];
				for (byte[] data : deleteDevice.getDeviceInfoBytes()) {
					System.arraycopy(data, 0, deviceId, 0, deviceId.length);
					DeleteDeviceBean deleteDeviceBean = new DeleteDeviceBean();
					if (deleteDeviceBean.parse(deviceId)) {
						LogUtil.e(ConfigXinPanelFragment.class, "delete devices< + " + NumberByteUtil.bytes2string(deleteDeviceBean.getId()) + "> success!");
					}
				}
			}
		}
		// 找到id与编号一致的子item并高亮
		if (message instanceof SensorInfo) {
			// Highlights the first child whose id equals the reported number under the parent
			// whose id equals the reported id; the labeled break stops at that first match.
			SensorInfo sensorInfo = (SensorInfo) message;
			outer: for (ConfigPanelAdapterItem item : datas) {
				ArrayList<ConfigPanelAdapterChildItem> childItems = item.getChildItems();
				if (NumberByteUtil.bytes2string(sensorInfo.getId())
						.equalsIgnoreCase(item.getId())) {
					for (ConfigPanelAdapterChildItem childItem : childItems) {
						if (sensorInfo.getNumber() == childItem.getId()) {
							// 取消灯之前高亮
							if (lastLightItem != null) {
								lastLightItem.setTouched(false);
							}
							childItem.setTouched(true);
							lastLightItem = childItem;
							// The row index is looked up in the flattened items list, because
							// ListView positions follow items and not datas.
							int index = items.indexOf(childItem);
							list.smoothScrollToPosition(index);
							adapter.notifyDataSetChanged();
							break outer;
						}
					}
				}
			}
		} else if (message instanceof XinPaneState) {

			// Clears every child of every other parent and every non-matching child of the
			// reported parent, so only the child whose id equals the reported path stays lit.
			for (ConfigPanelAdapterItem item : datas) {

				ArrayList<ConfigPanelAdapterChildItem> childItems = item.getChildItems();

				if (NumberByteUtil.bytes2string(((XinPaneState) message).getDeviceId()).equalsIgnoreCase(item.getId())) {

					for (ConfigPanelAdapterChildItem childItem : childItems) {

						// The path byte is turned into a string with bytes2string and then read as
						// a decimal int before it is compared with the child id.
						if( childItem.getId()== Integer.parseInt(NumberByteUtil.bytes2string(new byte[]{((XinPaneState) message).getPath()}))){
							// 取消灯之前高亮
							if (lastLightItem != null) {
								lastLightItem.setTouched(false);
							}
							childItem.setTouched(true);
							lastLightItem = childItem;

							list.smoothScrollToPosition(items.indexOf(childItem));
							// continue skips the clear below, so the child that was just
							// highlighted stays lit.
							continue;
						}
						childItem.setTouched(false);
					}
				}else {
					for (ConfigPanelAdapterChildItem childItem : childItems) {
						childItem.setTouched(false);
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
		if (message instanceof SetAddressPawACK) {
			// The ack marks every switch, sensor and infrared with this id as set, so later taps
			// skip the unconfigured-device dialog.
			SetAddressPawACK setAddressPawACK = (SetAddressPawACK) message;
			String id = NumberByteUtil.bytes2string(setAddressPawACK.getId());
			LogUtils.getLog(getClass()).error("datas SetAddressPawACK id:" + id);
			ToastUtil.toastOnThreadTest("datas SetAddressPawACK id:" + id);
			Panel panel = homeconfigure.getPanel();
			SensorList sensorList = homeconfigure.getSensorList();
			Infraredlist infraredlist = homeconfigure.getInfraredlist();
			if (panel != null) {
				ArrayList<Switch> switchList = panel.getSwitchs();
				for (Switch pSwitch : switchList) {
					if (pSwitch.getId().equalsIgnoreCase(id)) {
						pSwitch.setIsset(1);
					}
				}
			}
			if (sensorList != null) {
				ArrayList<Sensor> sensors = sensorList.getSensors();
				for (Sensor sensor : sensors) {
					if (sensor.getId().equalsIgnoreCase(id)) {
						ToastUtil.toastOnThreadTest("homeconfigure-setIsset");
						sensor.setIsset(1);
					}
				}
			}
			if (infraredlist != null) {
				ArrayList<Infrared> infraredlist1 = infraredlist.getInfrareds();
				for (Infrared infrared : infraredlist1) {
					if (infrared.getId().equalsIgnoreCase(id)) {
						infrared.setIsset(1);
					}
				}
			}
			// The row's isconfig flag is updated as well, because rows copy isset when they are
			// built and would otherwise show the old value until the next rebuild.
			for (ConfigPanelAdapterItem item : datas) {
				if (item.getId().equalsIgnoreCase(id)) {
					ToastUtil.toastOnThreadTest("setIsconfig");
					item.setIsconfig(1);
				}
			}
			adapter.notifyDataSetChanged();
		}

		if (message instanceof  DeviceReportEcb) {
			DeviceReportEcb deviceReportEcb = (DeviceReportEcb) message;
			for (ConfigPanelAdapterItem item : datas) {
				ArrayList<ConfigPanelAdapterChildItem> childItems = item.getChildItems();
				if (NumberByteUtil.bytes2string(deviceReportEcb.getId()).equalsIgnoreCase(item.getId())
						&& !childItems.isEmpty()) {
					if (lastLightItem != null) {
						lastLightItem.setTouched(false);
					}
					// The first child of every parent whose id matches gets highlighted. A
					// matching parent with no children is skipped. The previous highlight is
					// cleared for each match, so only the last matching parent's child stays lit.
					ConfigPanelAdapterChildItem childItem = childItems.get(0);
					childItem.setTouched(true);
					lastLightItem = childItem;
					// The scroll is requested for each matching parent, and notifyDataSetChanged
					// runs once after the loop.
					list.smoothScrollToPosition(items.indexOf(childItem));
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onNetworkChanged(NetworkInfo info) {

	}

	@Override
	public void onSendFail(Object message) {

	}

	@Override
	public void onSendSucceed(Object message) {

	}

	@Override
	public void onConnectionSucceed() {

	}

	@Override
	public void onConnectionStatus(boolean status) {

	}


}
