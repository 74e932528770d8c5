/*
 * Lets the user pick which drive channels or group IDs a panel switch or sensor parameter
 * controls, editing the shared home configuration in place. The launch intent's "path" extra picks
 * one of two modes. In the same-group mode, getdatas() lists panel switch groups in this class's
 * own adapter, and the save menu item runs same() or cancel() to update the sensor parameter. In
 * the other mode, the UpdateUI task rebuilds the drive list in the background for
 * ConfigDriveAdapter. Tapping a channel sends a drive control command, and a long press offers to
 * delete the device. Both modes feed their adapter through the single flattened list items, and
 * every rebuild refills that list in place.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.ControlDriveEcb;
import com.lansato.smarthome.datas.ecb.EcbConstant;
import com.lansato.smarthome.datas.ecb.EcbProtocol;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.device.drive.RfCurtainDriveType;
import com.lansato.smarthome.device.drive.RfDimmingDriveType;
import com.lansato.smarthome.device.drive.RfSwitchDriveType;
import com.lansato.smarthome.device.holistic.RfTouchSwitchType;
import com.lansato.smarthome.device.panel.CurtainPanelType;
import com.lansato.smarthome.device.panel.DimmingPanelType;
import com.lansato.smarthome.device.panel.LampPanelType;
import com.lansato.smarthome.device.panel.LvDimmingPanelType;
import com.lansato.smarthome.device.panel.SwitchControllerType;
import com.lansato.smarthome.fragment.adapter.ConfigDriveAdapter;
import com.lansato.smarthome.fragment.adapter.item.ConfigDriveAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.ConfigDriveAdapterItem;
import com.lansato.smarthome.ui.adapter.item.ConfigSameGroupIDAdapterChildItem;
import com.lansato.smarthome.ui.adapter.item.ConfigSameGroupIDAdapterItem;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Channel;
import com.lansato.smarthome.xml.Device;
import com.lansato.smarthome.xml.Driver;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Panel;
import com.lansato.smarthome.xml.Scene;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.SensorList;
import com.lansato.smarthome.xml.Sensorparam;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.XmlConst;
import com.lansato.smarthome.xml.XmlUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Reads its inputs from Session in onCreate and clears them in onDestroy, so callers must store
 * them before starting this activity.
 */
public class ConfigPanelSelectDrive extends MyBaseActionBarActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private ActionBar actionBar;
	private ListView list;
	private ProgressBar progressBar;
	private TextView emptyHint;

	/**
	 * Header rows for the drive mode; only UpdateUI.onPostExecute refills this list, and
	 * onItemClick searches it to find a channel's parent device.
	 */
	private ArrayList<ConfigDriveAdapterItem> datas;
	/**
	 * Header rows for the same-group mode, filled only by getdatas().
	 */
	private ArrayList<ConfigSameGroupIDAdapterItem> datas1;
	/**
	 * Flattened rows shared by both adapters: each header item is followed directly by its child
	 * items, so a ListView position indexes this list.
	 */
	private ArrayList<Object> items;

	private ConfigDriveAdapter adapter;
	private ConfigSameGroupIDBaseAdapter adapter1;

	private Homeconfigure homeconfigure;
	/**
	 * Shared by every channel tap rather than kept per channel, so control types 1 and 3 alternate
	 * across taps on any rows.
	 */
	private boolean openFlag = true;

	/**
	 * Chooses the mode; it is compared with ConfigPanelPathActivity.SAMEDRIVE, and a missing extra
	 * gives 0.
	 */
	private int path;
	private Switch switch1;
	private Group group;
	private Sensor sensor;
	private Sensorparam sensorparam;

	public static final String INTENT_VALUE_HOMECONFIGURE = "Homeconfigure";
	public static final String INTENT_VALUE_CONFIGPANELADAPTERITEM = "ConfigPanelAdapterItem";
	public static final String INTENT_VALUE_CONFIGPANELADAPTERCHILDITEM = "ConfigPanelAdapterChildItem";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_config_drive);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		Intent intent = getIntent();

		// Only SAMEDRIVE gets special handling; every other value, 0 included, takes the
		// drive-list branch below.
		path = intent.getIntExtra("path", 0);

		// Any of these four may be null; UpdateUI uses switch1 and group as a pair when both are
		// set, and falls back to sensor and sensorparam.
		switch1 = (Switch) Session.getSession().get("switch");
		group = (Group) Session.getSession().get("group");
		sensor = (Sensor) Session.getSession().get("sensor");
		sensorparam = (Sensorparam) Session.getSession().get("sensorparam");

		homeconfigure = MyApp.getHomeconfigure();

		list = (ListView) findViewById(R.id.listView);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		emptyHint = (TextView) findViewById(R.id.emptyHit);

		items = new ArrayList<Object>();
		datas = new ArrayList<ConfigDriveAdapterItem>();
		datas1 = new ArrayList<ConfigSameGroupIDAdapterItem>();

		// The same-group list is built on the UI thread, while the drive list is built by an
		// AsyncTask started at the end of the else branch.
		if (path == ConfigPanelPathActivity.SAMEDRIVE) {
			getdatas();
			adapter1 = new ConfigSameGroupIDBaseAdapter();
			list.setAdapter(adapter1);
			list.setEmptyView(emptyHint);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// Header rows fall through the instanceof check, so tapping a switch header
					// does nothing.
					Object object = items.get(position);
					if (object instanceof ConfigSameGroupIDAdapterChildItem) {
						ConfigSameGroupIDAdapterChildItem item = (ConfigSameGroupIDAdapterChildItem) object;
						for(Object object2: items){
							if (object2 instanceof ConfigSameGroupIDAdapterChildItem) {
								ConfigSameGroupIDAdapterChildItem item2 = (ConfigSameGroupIDAdapterChildItem) object2;
								// Clears every other child first, so at most one group is checked.
								// For example, if A is checked and B is tapped, A goes off and B
								// on; tapping B again leaves none checked, which makes same() call
								// cancel().
								if (item2 != item) {
									item2.setChecked(false);
								}
							}
						}
						// The toggle is applied after the loop so the tapped row keeps its own
						// state to flip.
						if (item.isCheckable()) {
							item.setChecked(!item.isChecked());
						}
						adapter1.notifyDataSetChanged();
					}
				}
			});
		} else {
			// Receives the same items and datas list objects that UpdateUI refills, so
			// notifyDataSetChanged there is what shows new rows.
			adapter = new ConfigDriveAdapter(ConfigPanelSelectDrive.this, items, datas, homeconfigure, switch1, group, sensor, sensorparam);
			list.setAdapter(adapter);
			list.setEmptyView(emptyHint);
			list.setOnItemClickListener(this);
			list.setOnItemLongClickListener(this);
			// The progress bar stays visible until onPostExecute hides it.
			new UpdateUI().execute(0, 0);
		}


	}

	/**
	 * Builds the same-group rows from panel switches that match the sensor parameter's type. Type
	 * 1 keeps lamp, switch-controller and RF switch panels for the light subtype, or dimming
	 * panels for the dimmable subtype. Type 2 keeps curtain panels. Each kept switch becomes a
	 * header followed by one child per group, and switches with no groups are dropped.
	 */
	private void getdatas() {
		ArrayList<Switch> datas2 = null;
		Panel panel = homeconfigure.getPanel();
		int type, subtype;
		// With no panel nothing is rebuilt and the progress bar is left showing.
		if (panel != null) {
			ArrayList<Switch> switchs = panel.getSwitchs();
			datas2 = new ArrayList<Switch>();
			type = sensorparam.getType();
			subtype = sensorparam.getSubtype();// 普灯、电机窗帘或者电动窗户、调光
			Log.i("type", ""+type);
			ArrayList<ConfigSameGroupIDAdapterItem> datas = new ArrayList<ConfigSameGroupIDAdapterItem>();
			// Any other type, and type 1 with any other subtype, leaves datas2 empty, so the list
			// shows only the empty hint.
			if (type == 1) {
					if (subtype == XmlConst.SUBTYPE_UI_LIGHT) { // 普灯
						for (Switch switch1 : switchs) {
							if (LampPanelType.list().contains(switch1.getType()) 
									|| SwitchControllerType.list().contains(switch1.getType())
									|| RfTouchSwitchType.list().contains(switch1.getType()) 
									|| RfSwitchDriveType.list().contains(switch1.getType())
									) {
								datas2.add(switch1);
							}
						}
					} else if (subtype == XmlConst.SUBTYPE_UI_LIGHT_DIMMABLE) { // 调光
						for (Switch switch1 : switchs) {
							if (DimmingPanelType.list().contains(switch1.getType()) 
									|| LvDimmingPanelType.list().contains(switch1.getType())
									|| RfDimmingDriveType.list().contains(switch1.getType())
									) {
								datas2.add(switch1);
							}
						}
					
				}

				// Copies the switch's identity onto the header, which getView shows as its name
				// and ID.
				for (Switch switch1 : datas2) {
					ConfigSameGroupIDAdapterItem item = new ConfigSameGroupIDAdapterItem();
					item.setAddr(switch1.getAddr());
					item.setCustom(switch1.getCustom());
					item.setId(switch1.getId());
					item.setName(switch1.getName());
					item.setType(switch1.getType());
					item.setVer(switch1.getVer());
					ArrayList<Group> groups = switch1.getGroups();
					ArrayList<ConfigSameGroupIDAdapterChildItem> childItems = new ArrayList<ConfigSameGroupIDAdapterChildItem>();
					for (Group group : groups) {
						ConfigSameGroupIDAdapterChildItem childItem = new ConfigSameGroupIDAdapterChildItem();
						childItems.add(childItem);
						childItem.setCtrlmethod(group.getCtrlmethod());
						childItem.setGroupID(group.getGroupid());
						childItem.setId(group.getId());
						childItem.setLastparam(group.getLastparam());
						childItem.setLasttype(group.getLasttype());
						childItem.setName(group.getName());
						childItem.setRoomID(group.getRoomid());
						childItem.setShow(group.getShow());
						childItem.setSort(group.getSort());
						childItem.setSubtype(group.getSubtype());
						childItem.setType(group.getType());
						childItem.setPic(group.getPic());
						childItem.setPic2(group.getPic2());
						childItem.setRoomName(XmlUtil.roomID2RoomName(homeconfigure, childItem.getRoomID()));
						childItem.setDriveName(XmlUtil.groupID2DriverName(homeconfigure, childItem.getGroupID()));
						ArrayList<Channel> channels = XmlUtil.groupID2Drivers(homeconfigure, group.getGroupid());
						// Marks whether any drive channel is currently bound to this group ID.
						childItem.setRelateDrive(channels.size() == 0?false:true);

						childItem.setIdstate(group.getIdstate());
						// Every child gets the same fixed control type, arguments "0000" and
						// config type 0; same() later copies these control arguments onto the
						// sensor parameter.
						childItem.setControltype(NumberByteUtil.bytes2string(new byte[] { (byte) 0x12 }));
						childItem.setControlarguments("0000");
						childItem.setConfigtype(0);
						// Starts checked when this group's ID equals the sensor parameter's
						// current group ID, ignoring case, so the current binding shows as
						// selected.
						childItem.setChecked(group.getGroupid()
								.equalsIgnoreCase(sensorparam.getGroupid()));
						childItem.setCheckable(true);
					}
					item.addChildItems(childItems);
					// A switch with an empty group list adds no header row.
					if (item.getChildItems().size() != 0) {
						datas.add(item);
					}
				}
			}
			// Repeats the type 1 row building for curtain switches; both blocks add to the same
			// local list, but only one of them can run for a given type.
			if (type == 2) {
				for (Switch switch1 : switchs) {
					if (CurtainPanelType.list().contains(switch1.getType())
							|| RfCurtainDriveType.list().contains(switch1.getType())
							) {
						datas2.add(switch1);
					}
				}

				for (Switch switch1 : datas2) {
					ConfigSameGroupIDAdapterItem item = new ConfigSameGroupIDAdapterItem();
					item.setAddr(switch1.getAddr());
					item.setCustom(switch1.getCustom());
					item.setId(switch1.getId());
					item.setName(switch1.getName());
					item.setType(switch1.getType());
					item.setVer(switch1.getVer());
					ArrayList<Group> groups = switch1.getGroups();
					ArrayList<ConfigSameGroupIDAdapterChildItem> childItems = new ArrayList<ConfigSameGroupIDAdapterChildItem>();
					for (Group group : groups) {
						ConfigSameGroupIDAdapterChildItem childItem = new ConfigSameGroupIDAdapterChildItem();
						childItems.add(childItem);
						childItem.setCtrlmethod(group.getCtrlmethod());
						childItem.setGroupID(group.getGroupid());
						childItem.setId(group.getId());
						childItem.setLastparam(group.getLastparam());
						childItem.setLasttype(group.getLasttype());
						childItem.setName(group.getName());
						childItem.setRoomID(group.getRoomid());
						childItem.setShow(group.getShow());
						childItem.setSort(group.getSort());
						childItem.setSubtype(group.getSubtype());
						childItem.setType(group.getType());
						childItem.setPic(group.getPic());
						childItem.setPic2(group.getPic2());
						childItem.setRoomName(XmlUtil.roomID2RoomName(homeconfigure, childItem.getRoomID()));
						childItem.setDriveName(XmlUtil.groupID2DriverName(homeconfigure, childItem.getGroupID()));
						ArrayList<Channel> channels = XmlUtil.groupID2Drivers(homeconfigure, group.getGroupid());
						childItem.setRelateDrive(channels.size() == 0?false:true);

						childItem.setIdstate(group.getIdstate());
						childItem.setControltype(NumberByteUtil.bytes2string(new byte[] { (byte) 0x12 }));
						childItem.setControlarguments("0000");
						childItem.setConfigtype(0);
						childItem.setChecked(group.getGroupid()
								.equalsIgnoreCase(sensorparam.getGroupid()));
						childItem.setCheckable(true);
					}
					item.addChildItems(childItems);
					if (item.getChildItems().size() != 0) {
						datas.add(item);
					}
				}
			}
			// Fills the fields in place so the adapter created in onCreate, which reads items
			// directly, sees the new rows.
			datas1.clear();
			datas1.addAll(datas);
			items.clear();
			for (ConfigSameGroupIDAdapterItem item : datas1) {
				items.add(item);
				for (ConfigSameGroupIDAdapterChildItem childItem : item.getChildItems()) {
					items.add(childItem);
				}
			}
			// Reached only when a panel exists, because the whole build sits inside the panel
			// check.
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Removes the four Session entries that onCreate read, once the screen finishes.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// remove huge datas from session
		if (isFinishing()) {
			Session.getSession().remove("switch");
			Session.getSession().remove("group");
			Session.getSession().remove("sensor");
			Session.getSession().remove("sensorparam");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Only the same-group mode gets the save item, with item ID 1, which onOptionsItemSelected
		// handles.
		if (path == ConfigPanelPathActivity.SAMEDRIVE) {
			MenuItem item = menu.add(0, 1, 0,
					R.string.ConfigSameGroupID_save);
			MenuItemCompat.setShowAsAction(item,
					MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		// Saves the selection and closes the screen.
		case 1:
			same();
			// Calls the superclass finish directly, so this class's finish override, which sets
			// RESULT_OK, does not run on the save path.
			super.finish();
			break;
		// The up button goes through the finish override below and so always returns RESULT_OK.
		case android.R.id.home:
			finish();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Applies the checked same-group child to the sensor parameter. Before switching, it releases
	 * drive channels bound to the old group ID by setting them to "0000", but only when fewer than
	 * two panel groups and sensor parameters use that ID. If nothing is checked, cancel() gives
	 * the parameter a fresh group ID instead.
	 */
	private void same() {
		// Stays true only when no child is checked, which is what sends the save to cancel().
		boolean cancelFlag = true;
		for (Object object : items) {
			if (object instanceof ConfigSameGroupIDAdapterChildItem) {
				ConfigSameGroupIDAdapterChildItem item = (ConfigSameGroupIDAdapterChildItem) object;
				if (item.isChecked()) {
					cancelFlag = false;
					Panel panel = homeconfigure.getPanel();
					SensorList sensorList = homeconfigure.getSensorList();
					Driver driver = homeconfigure.getDriver();
					if (driver != null) {
						ArrayList<Device> devices = driver.getDevices();
						for (Device device : devices) {
							ArrayList<Channel> channels = device.getChannels();
							for (Channel channel : channels) {
								// The compare uses sensorparam's group ID before it is changed at
								// the end of this pass, so it matches the channels of the old
								// binding.
								if (sensor != null
										&& sensorparam != null
										&& channel.getGroupid()
												.equalsIgnoreCase(
														sensorparam
																.getGroupid())) {
									// Counts every use of the old group ID across panel switch
									// groups and sensor parameters. For example, one panel group
									// plus one sensor parameter with that ID gives 2, so the
									// channels keep it; a lone sensor parameter gives 1, so they
									// are released.
									int count = 0;
									boolean canEdit = false;
									if (panel != null) {
										ArrayList<Switch> switchs = panel
												.getSwitchs();
										for (Switch switch0 : switchs) {
											for (Group group : switch0
													.getGroups()) {
												if (group
														.getGroupid()
														.equalsIgnoreCase(
																sensorparam
																		.getGroupid())) {
													count += 1;
												}
											}
										}
									}
									if (sensorList != null) {
										ArrayList<Sensor> sensors = sensorList
												.getSensors();
										for (Sensor sensor0 : sensors) {
											ArrayList<Sensorparam> sensorparams = sensor0
													.getSensorparams();
											for (Sensorparam sensorparam0 : sensorparams) {
												if (sensorparam0
														.getGroupid()
														.equalsIgnoreCase(
																sensorparam
																		.getGroupid())) {
													count += 1;
												}
											}
										}
									}
									// A count of 0 or 1 permits the release.
									if (count < 2){
										canEdit = true;
									}
									if (canEdit) {
										channel.setGroupid("0000");
									} 
								}
							}
						}
					}

					// Adopts the checked group's ID, control method and control arguments, so the
					// sensor parameter now shares that group with the panel switch.
					if (sensor != null && sensorparam != null) {
						sensorparam.setGroupid(item.getGroupID());
						sensorparam.setCtrlmethod(item.getCtrlmethod());
						sensorparam.setControlarguments(item.getControlarguments());
					}
				}
			}
		}
		// Runs once after the scan, only when no child was checked.
		if (cancelFlag) {
			cancel();
		}
	}

	/**
	 * Gives the sensor parameter a new group ID one above the highest in the configuration,
	 * formatted by int2Hex4String; for example, a maximum of 16 gives 17. It also renames the
	 * parameter according to the sensor type.
	 */
	private void cancel() {
		int groupID = XmlUtil.maxGroupID(homeconfigure);
		if (sensor != null && sensorparam != null) {
			sensorparam.setGroupid(NumberByteUtil.int2Hex4String(groupID + 1));
			// The sensor type is compared as a hex string with a fixed byte. Otherwise, light-type
			// parameters get the remote-control name with their own ID appended, and all other
			// parameters keep their name.
			if (sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { (byte) 0x23 }))) {
				sensorparam.setName(this.getApplicationContext().getString(R.string.createdevices_alarm));
			} else if (sensorparam.getType() == XmlConst.TYPE_UI_LIGHT) {
				sensorparam.setName(this.getApplicationContext().getString(R.string.createdevices_RF_REMOTE_CONTROL) + sensorparam.getId());
			}
		}
	}

	/**
	 * Always reports RESULT_OK with an empty intent, whatever the user did.
	 */
	@Override
	public void finish() {
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		super.finish();
	}

	/**
	 * Adapter for the same-group mode, reading the activity's items list directly. Headers use
	 * view type 0 and children type 1, so convertView always arrives with the matching holder in
	 * its tag.
	 */
	class ConfigSameGroupIDBaseAdapter extends BaseAdapter {
		private LayoutInflater inflater = LayoutInflater
				.from(ConfigPanelSelectDrive.this);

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
			return position;
		}

		/**
		 * Two types let the ListView recycle header and child rows separately, so a reused view
		 * never carries the wrong holder.
		 */
		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			Object object = items.get(position);
			if (object instanceof ConfigSameGroupIDAdapterItem) {
				return 0;
			} else if (object instanceof ConfigSameGroupIDAdapterChildItem) {
				return 1;
			} else {
				return 0;
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GroupViewHolder groupViewHolder = null;
			ChildViewHolder childViewHolder = null;
			Object object = items.get(position);
			int tag = getItemViewType(position);
			// Starts at 1 and grows by one for every header before this one, giving a 1-based
			// switch number; for example, the third header shows 3.
			int groupIndex = 1;
			if (convertView == null) {
				if (tag == 0) {
					convertView = inflater.inflate(
							R.layout.adapter_item_config_same_groupid, parent,
							false);
					groupViewHolder = new GroupViewHolder();
					groupViewHolder.idTextView = (TextView) convertView
							.findViewById(R.id.id);
					groupViewHolder.nameTextView = (TextView) convertView
							.findViewById(R.id.name);
					groupViewHolder.contentTextView = (TextView) convertView
							.findViewById(R.id.content);
					convertView.setTag(groupViewHolder);
				} else {
					convertView = inflater
							.inflate(
									R.layout.adapter_item_config_same_groupid_function,
									parent, false);
					childViewHolder = new ChildViewHolder();
					childViewHolder.rootLayout = (RelativeLayout) convertView
							.findViewById(R.id.rootLayout);
					childViewHolder.imageView = (ImageView) convertView
							.findViewById(R.id.imageView);
					childViewHolder.nameTextView = (TextView) convertView
							.findViewById(R.id.name);
					childViewHolder.contentTextView = (TextView) convertView
							.findViewById(R.id.content);
					childViewHolder.checkBox = (CheckBox) convertView
							.findViewById(R.id.checkBox);
					convertView.setTag(childViewHolder);
				}
			} else {
				if (tag == 0) {
					groupViewHolder = (GroupViewHolder) convertView.getTag();
				} else {
					childViewHolder = (ChildViewHolder) convertView.getTag();
				}
			}

			if (tag == 0) {
				ConfigSameGroupIDAdapterItem item = (ConfigSameGroupIDAdapterItem) object;
				// Scans items by identity and stops at this header, so children are skipped and
				// only headers are counted.
				for (Object object2 : items) {
					if (object2 instanceof ConfigSameGroupIDAdapterItem) {
						if (item == (ConfigSameGroupIDAdapterItem) object2) {
							break;
						} else {
							groupIndex += 1;
						}
					}
				}
				groupViewHolder.idTextView.setText("" + groupIndex);
				groupViewHolder.nameTextView.setText(item.getName());
				groupViewHolder.contentTextView.setText(item.getId());
			} else {
				ConfigSameGroupIDAdapterChildItem item = (ConfigSameGroupIDAdapterChildItem) object;
				// Looks up a drawable by the name stored in pic; 0 means none was found, and the
				// image is then left unchanged.
				int resID = getResources().getIdentifier(item.getPic(),
						"drawable", "com.lansato.smarthome");
				if (resID != 0) {
					childViewHolder.imageView.setImageResource(resID);
				}
				childViewHolder.nameTextView.setText(item.getName());
				childViewHolder.contentTextView.setText(item.getRoomName());
				// Rows with the touched flag get a green background; the others have their
				// background cleared so a recycled row does not keep the green.
				if (item.isTouched()) {
					childViewHolder.rootLayout.setBackgroundColor(Color.GREEN);
				} else {
					childViewHolder.rootLayout.setBackgroundResource(0);
				}
				childViewHolder.checkBox.setChecked(item.isChecked());
				// INVISIBLE rather than GONE keeps the row layout the same whether or not the box
				// is shown.
				childViewHolder.checkBox.setVisibility(item.isCheckable() ? View.VISIBLE
						: View.INVISIBLE);
			}

			return convertView;
		}

		class GroupViewHolder {
			public TextView idTextView;
			public TextView nameTextView;
			public TextView contentTextView;
		}

		class ChildViewHolder {
			public RelativeLayout rootLayout;
			public ImageView imageView;
			public TextView nameTextView;
			public TextView contentTextView;
			public CheckBox checkBox;
		}
	}

	// update

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returns only when both the data is null and the result is not OK; a cancelled result
		// that still carries data triggers a refresh.
		if (data == null && resultCode != RESULT_OK) {
			return;
		}
		new UpdateUI().execute(0, 0);
	}

	/**
	 * Builds the drive-mode rows off the UI thread and hands them to onPostExecute, which swaps
	 * them into the shared lists. Both int parameters are ignored.
	 */
	class UpdateUI extends
			AsyncTask<Integer, Integer, ArrayList<ConfigDriveAdapterItem>> {
		@Override
		protected ArrayList<ConfigDriveAdapterItem> doInBackground(
				Integer... params) {
			// Filters devices from homeconfigure.deepClone() by the switch and group types, or by
			// the sensor and sensorparam types with custom fixed at 0.
			ArrayList<ConfigDriveAdapterItem> datas = new ArrayList<ConfigDriveAdapterItem>();

			ArrayList<Device> devices0 = null;
			// 有开关并且开关的groups有数据
			if (switch1 != null && group != null)
				devices0 = XmlUtil.deviceFilter(homeconfigure.deepClone(),
						switch1.getType(), group.getType(),
						group.getSubtype(), switch1.getCustom());
			else if (sensor != null && sensorparam != null) {
				devices0 = XmlUtil.deviceFilter(homeconfigure.deepClone(),
						sensor.getType(), sensorparam.getType(),
						sensorparam.getSubtype(), 0);
			}
			// Only for this switch-controller type, scene modules are listed first, each as a
			// header with one child per mode.
			if (switch1 != null && switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchControllerType.PJJ_ECBSWP4))) {
				Scene scene = homeconfigure.getScene();
				if (scene != null) {
					ArrayList<com.lansato.smarthome.xml.Module> modules = scene
							.getModules();
					for (com.lansato.smarthome.xml.Module module : modules) {
						ConfigDriveAdapterItem item = new ConfigDriveAdapterItem();
						item.setName(module.getName());
						item.setId(module.getId());
						item.setType(module.getType());
						item.setAddr(module.getAddr());
						item.setVer(module.getVer());
						ArrayList<Mode> modes = module.getModes();
						ArrayList<ConfigDriveAdapterChildItem> childItems = new ArrayList<ConfigDriveAdapterChildItem>();
						for (Mode mode : modes) {
							ConfigDriveAdapterChildItem childItem = new ConfigDriveAdapterChildItem();
							String MyGroup = null;
							if (switch1 != null && group != null)
								MyGroup = group.getGroupid();
							else if (sensor != null && sensorparam != null)
								MyGroup = sensorparam.getGroupid();
							Log.i("", MyGroup + " " + mode.getModeid());
							childItem.setName(mode.getName());
							childItem.setId(mode.getId());
							childItem.setGroupid(mode.getModeid());
							childItem.setGroupName(mode.getName());
							childItem.setPic(mode.getPic());

							// Compares the mode ID and the group's last parameter as decimal
							// integers, so "03" and "3" match; Integer.parseInt throws
							// NumberFormatException on any value that is not a decimal number.
							if (Integer.parseInt(mode.getModeid()) == Integer
									.parseInt(group.getLastparam())) {
								System.out
										.println("mode.getModeid()==>>"
												+ mode.getModeid());
								childItem.setChecked(true);
							}

							childItems.add(childItem);
						}
						item.addChildItems(childItems);
						if (item.getChildItems().size() != 0) {
							datas.add(item);
						}
					}
				}
			}
			// Each matching device becomes a header with its qualifying channels as children; a
			// device left with no children is dropped at the end.
			for (Device device : devices0) {
				ConfigDriveAdapterItem item = new ConfigDriveAdapterItem();
				item.setName(device.getName());
				item.setId(device.getId());
				item.setType(device.getType());
				item.setAddr(device.getAddr());
				item.setVer(device.getVer());
				ArrayList<Channel> channels = device.getChannels();
				ArrayList<ConfigDriveAdapterChildItem> childItems = new ArrayList<ConfigDriveAdapterChildItem>();
				System.out.println("channels.size()==ArrayList<Channel=>>"
						+ channels.size());
				for (Channel channel : channels) {
					ConfigDriveAdapterChildItem childItem = new ConfigDriveAdapterChildItem();
					String MyGroup = null;
					if (switch1 != null && group != null)
						MyGroup = group.getGroupid();
					else if (sensor != null && sensorparam != null)
						MyGroup = sensorparam.getGroupid();
					Log.i("", MyGroup + " " + channel.getGroupid());
					// Lists only channels whose group is "0000" or the current group, ignoring
					// case; channels bound to any other group are hidden.
					if (channel.getGroupid().equalsIgnoreCase("0000")
							|| channel.getGroupid().equalsIgnoreCase(MyGroup)) {

						System.out.println("channel.getId()==>>"
								+ channel.getId());
						childItem.setName(channel.getName());
						childItem.setId(channel.getId());
						childItem.setGroupid(channel.getGroupid());
						childItem.setGroupName(XmlUtil.groupID2groupName(
								homeconfigure, channel.getGroupid()));
						childItem.setPic(channel.getPic());
						// Rebuilds the control time by parsing the hex string from getHexString as
						// base 16; for example, "1E" would give 30.
						childItem.setCtrltime(Integer.decode("0x"
								+ NumberByteUtil.getHexString(channel
										.getCtrltime())));
						// Only channels already in the current group start checked; "0000"
						// channels are listed unchecked.
						if (channel.getGroupid().equalsIgnoreCase(MyGroup)) {
							childItem.setChecked(true);
						}
						childItems.add(childItem);
					}
				}
				item.addChildItems(childItems);
				if (item.getChildItems().size() != 0) {
					datas.add(item);
				}
			}
			return datas;
		}

		@Override
		protected void onPostExecute(ArrayList<ConfigDriveAdapterItem> datas) {
			super.onPostExecute(datas);
			// Runs on the UI thread, so the shared lists are replaced only here and never while
			// the adapter is reading them.
			ConfigPanelSelectDrive.this.datas.clear();
			ConfigPanelSelectDrive.this.datas.addAll(datas);
			items.clear();
			for (ConfigDriveAdapterItem item : ConfigPanelSelectDrive.this.datas) {
				items.add(item);
				for (ConfigDriveAdapterChildItem childItem : item
						.getChildItems()) {
					items.add(childItem);
				}
			}
			System.out.println("items.size()===>>" + items.size());
			adapter.notifyDataSetChanged();
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		Object object = items.get(position);
		if (object instanceof ConfigDriveAdapterChildItem) {
			ConfigDriveAdapterChildItem childItem = (ConfigDriveAdapterChildItem) object;
			// Finds the child's device header by identity, since the child does not reference its
			// parent.
			ConfigDriveAdapterItem item = null;
			for (ConfigDriveAdapterItem item0 : datas) {
				for (ConfigDriveAdapterChildItem childItem0 : item0
						.getChildItems()) {
					if (childItem0 == childItem) {
						item = item0;
					}
				}
			}
			ControlDriveEcb ecb = new ControlDriveEcb();

			// Alternates the control type on every tap: the first tap sends 1, the next 3, then 1
			// again, regardless of which channel is tapped.
			byte controlType = 0;
			if (openFlag) {
				openFlag = false;
				controlType = 1;
			} else {
				openFlag = true;
				controlType = 3;
			}

			ecb.setControlType(controlType);
			ecb.setId(NumberByteUtil.str2hexbyte(item.getId()));
			// The channel ID is narrowed to a byte, keeping only its low 8 bits.
			ecb.setPath((byte) childItem.getId());
			ecb.setType(NumberByteUtil.str2hexbyte(item.getType()));
			ecb.setControlArguments(NumberByteUtil.str2hexbyte("0000"));

			// Wraps the control payload in an ECB frame with the default physical address as both
			// source and destination.
			EcbProtocol ecbProtocol = new EcbProtocol();
			ecbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
			ecbProtocol.setDestinationAddress(EcbConstant.DEFAULT_PHYADDRESS);
			ecbProtocol.setCommand(EcbConstant.ECB_CONTROL_DRIVE);
			ecbProtocol.setDatas(ecb.getDatas());

			byte[] datas = ecbProtocol.makeDatas();
			SendHelper sendHelper = new SendHelper(getApplicationContext());
			// The frame is sent as DOWNLOAD_DATA; its content is fixed before this call.
			sendHelper.send(CommandConstant.DOWNLOAD_DATA, datas);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
			int position, long arg3) {
		Object object = items.get(position);
		// Only device headers open the delete dialog; long presses on channels are ignored.
		if (object instanceof ConfigDriveAdapterItem) {
			final ConfigDriveAdapterItem item = (ConfigDriveAdapterItem) object;
			AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(
					R.string.configscene_delete_delete_hint).setMessage(
					R.string.configscene_delete_delete_msg);
			builder.setPositiveButton(
					R.string.configscene_delete_delete_ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							Driver driver = homeconfigure.getDriver();
							if (driver != null) {
								ArrayList<Device> devices = driver.getDevices();
								for (Iterator<Device> iterator = devices
										.iterator(); iterator.hasNext();) {
									Device device = iterator.next();
									// Removes every device whose ID matches, ignoring case,
									// through the iterator so the list can shrink during the loop,
									// then starts a rebuild.
									if (device.getId().equalsIgnoreCase(
											item.getId())) {
										iterator.remove();
										new UpdateUI().execute(0, 0);
									}
								}
							}
						}
					});
			builder.setNegativeButton(
					R.string.configscene_delete_delete_cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					});
			builder.create().show();
		}
		// Returns false, so the long press is reported as not consumed.
		return false;
	}

	/**
	 * Lets another device of the same type take over this device's identity. The dialog lists
	 * every other device of that type. On OK with one checked, the original device is removed, and
	 * the chosen one receives the original's address and ID. The drive list is then rebuilt.
	 */
	public void replacePanel(final ConfigDriveAdapterItem configDriveAdapterItem){
		final ArrayList<ReplaceAdapterItem> items = new ArrayList<ReplaceAdapterItem>();
		Driver driver = homeconfigure.getDriver();
		if(driver != null){
			ArrayList<Device> devices = driver.getDevices();
			for(Device device: devices){
				// Candidates must share the type string and differ in ID, both compared without
				// case.
				if (device.getType().equalsIgnoreCase(configDriveAdapterItem.getType()) ) {
					if (!device.getId().equalsIgnoreCase(configDriveAdapterItem.getId())){
						ReplaceAdapterItem replaceAdapterItem = new ReplaceAdapterItem();
						replaceAdapterItem.setName(device.getName());
						replaceAdapterItem.setId(device.getId());
						replaceAdapterItem.setChecked(false);
						items.add(replaceAdapterItem);
					}
				}
			}
		}
		// With no candidate, a toast is shown and no dialog is opened.
		if (items.size() == 0) {
			Toast.makeText(getApplicationContext(), R.string.ConfigPanelSelectDrive_no_replace_drive, Toast.LENGTH_SHORT).show();
			return;
		}
		final ReplaceAdapter replaceAdapter = new ReplaceAdapter(this, items);
		View view = LayoutInflater.from(this).inflate(
				R.layout.listview_only_one, null);
		ListView listView = (ListView) view.findViewById(R.id.listView);
		listView.setAdapter(replaceAdapter);
		// Makes the list single-select by clearing every item before checking the tapped one.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				for (ReplaceAdapterItem item : items) {
					item.setChecked(false);
				}
				items.get(position).setChecked(true);
				replaceAdapter.notifyDataSetChanged();
			}
		});
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
		.setTitle(R.string.ConfigPanelSelectDrive_select_replace_drive_title).setView(view)
		.setPositiveButton(R.string.ConfigPanelSelectDrive_select_replace_drive_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				Driver driver = homeconfigure.getDriver();
				// Nothing changes unless a candidate is checked; OK with none just closes the dialog.
				boolean isNeedUpdate = false;
				for (ReplaceAdapterItem replaceAdapterItem : items) {
					if (replaceAdapterItem.isChecked) {
						isNeedUpdate = true;
					}
				}
				if (driver != null && isNeedUpdate) {
					ArrayList<Device> devices = driver.getDevices();
					// Removes the original device from the configuration's device list before the
					// chosen one takes its ID, so the chosen device is not matched against itself.
					for (int i = 0; i < devices.size(); i++){
						Device device = devices.get(i);
						if (device.getId().equalsIgnoreCase(configDriveAdapterItem.getId())) {
							// remove
							devices.remove(device);
						}
					}
					// Reads the isChecked field directly; the click listener above leaves at most
					// one item checked.
					for (ReplaceAdapterItem replaceAdapterItem : items) {
						if (replaceAdapterItem.isChecked) {
							for (int i = 0; i < devices.size(); i++){
								Device device = devices.get(i);
								if (device.getId().equalsIgnoreCase(replaceAdapterItem.getId())) {
									// modify
									device.setAddr(configDriveAdapterItem.getAddr());
									device.setId(configDriveAdapterItem.getId());
								}
							}
						}
					}
				}
				// Rebuilds the list even when OK was pressed with nothing checked; in that case
				// nothing has changed.
				new UpdateUI().execute(0, 0);

			}

		}).setNegativeButton(R.string.ConfigPanelSelectDrive_select_replace_drive_cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	/**
	 * Row adapter for the replacement dialog, reading the ReplaceAdapterItem list it was given.
	 */
	class ReplaceAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		private ArrayList<ReplaceAdapterItem> items;
		private Context context;

		public ReplaceAdapter(Context context,ArrayList<ReplaceAdapterItem> items) {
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.adapter_item_replace,null);
				viewHolder.noTextView = (TextView) convertView.findViewById(R.id.id);
				viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
				viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.name);
				viewHolder.contentTextView = (TextView) convertView.findViewById(R.id.content);
				viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			ReplaceAdapterItem item = items.get(position);
			// Row numbers are 1-based positions.
			viewHolder.noTextView.setText("" + (position + 1));
			viewHolder.nameTextView.setText(item.getName());
			viewHolder.contentTextView.setText(item.getId());
			viewHolder.checkBox.setChecked(item.isChecked());


			return convertView;
		}

		class ViewHolder{
			TextView noTextView;
			ImageView imageView;
			TextView nameTextView;
			TextView contentTextView;
			CheckBox checkBox;
		}
	}

	/**
	 * One candidate device in the replacement dialog; isChecked holds the dialog's single
	 * selection.
	 */
	class ReplaceAdapterItem{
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
}
