/*
 * Lets the user choose what a dry-contact parameter and its Group should control, both taken from
 * Session, and writes the choice back into those objects and into the home configuration's
 * channels. The intent's path, type and controlType extras select one of three lists: scene modes
 * (controlType 19), driver channels filtered by device type, or panel switch groups filtered by
 * panel type. The scene and channel lists apply a pick as soon as it is tapped and then finish.
 * The panel-group list only marks one checked entry, and same() applies it when the save action or
 * the Up button is pressed. Every list is a flat sequence of headers each followed by its
 * children, drawn by one of three adapters that each have two view types.
 */
package com.lansato.smarthome.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.device.drive.CurtainDriveType;
import com.lansato.smarthome.device.drive.DimmingDriveType;
import com.lansato.smarthome.device.drive.SwitchAndDimmingDriveType;
import com.lansato.smarthome.device.drive.SwitchDriveType;
import com.lansato.smarthome.device.panel.CurtainPanelType;
import com.lansato.smarthome.device.panel.DimmingPanelType;
import com.lansato.smarthome.device.panel.LampPanelType;
import com.lansato.smarthome.ui.adapter.item.ConfigSameGroupIDAdapterChildItem;
import com.lansato.smarthome.ui.adapter.item.ConfigSameGroupIDAdapterItem;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Channel;
import com.lansato.smarthome.xml.Device;
import com.lansato.smarthome.xml.Driver;
import com.lansato.smarthome.xml.DryContactParam;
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
import com.lansato.smarthome.xml.XmlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity never sets a result; its only output is the in-place change to the param and group
 * objects read from Session and to Channel objects of the home configuration.
 */
public class ConfigDryContactControlType extends MyBaseActionBarActivity {

	private ListView listView;
	private ActionBar actionBar;
	/**
	 * Flat list used only by the panel-group list: each ConfigSameGroupIDAdapterItem header is
	 * followed by its child items, and ListView positions, the adapter and same() all index into
	 * it. It stays empty on every other path, so same() finds nothing checked there.
	 */
	private ArrayList<Object> items;
	private Homeconfigure homeconfigure;
	private DryContactParam param;
	/**
	 * Rows for the scene and channel lists, with each header (Switch or Device) followed by its
	 * children (Group or Channel); the panel-group branch declares a local of the same name
	 * instead.
	 */
	private List<Object> listItems;
	private Group group;
	private int controlType;
	/**
	 * Assigned only in the panel-group branch; the other branches build final local adapters that
	 * shadow this field.
	 */
	private ConfigSameGroupIDBaseAdapter adapter;
	/**
	 * Header items of the panel-group list, refilled from datas2 just before items is flattened
	 * from it.
	 */
	private ArrayList<ConfigSameGroupIDAdapterItem> datas;

	/**
	 * Reads the request, then builds exactly one list and its click handling, chosen first by
	 * path, then by controlType, then by type.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.listview_only_one);
		// Missing extras read as 0; a path equal to neither DRIVE nor SAMEDRIVE builds no list,
		// sets no adapter and leaves the screen empty.
		final int path = getIntent().getIntExtra("path", 0);
		final int type = getIntent().getIntExtra("type", 0);
		controlType = getIntent().getIntExtra("controlType", 0);
		Log.i("", controlType + "");
		// Every later edit is made on these two objects in place rather than on copies made here.
		param = (DryContactParam) Session.getSession().get("param");
		group = (Group) Session.getSession().get("group");
		homeconfigure = MyApp.getHomeconfigure();
		datas = new ArrayList<ConfigSameGroupIDAdapterItem>();
		items = new ArrayList<Object>();

		if (path == ConfigPanelPathActivity.DRIVE) {
			// controlType 19 lists scene modes instead of driver channels, grouped under one
			// header per scene module; with no scene the list stays empty.
			if (controlType == 19) {
				listItems = new ArrayList<Object>();
				Scene scene = homeconfigure.getScene();
				if (scene != null) {
					ArrayList<Module> modules = scene.getModules();
					// Each module becomes a Switch header carrying its name and id, followed by
					// one Group per mode; Integer.parseInt throws NumberFormatException if a mode
					// id is not a decimal number, which aborts onCreate.
					for (Module module : modules) {
						Switch swh = new Switch();
						swh.setName(module.getName());
						swh.setId(module.getId());
						listItems.add(swh);
						ArrayList<Mode> modes = module.getModes();
						for (Mode mode : modes) {
							// This local Group shadows the edited group field, which is not
							// touched while the list is built.
							Group group = new Group();
							group.setPic(mode.getPic());
							group.setName(mode.getName());
							group.setId(Integer.parseInt(mode.getModeid()));
							listItems.add(group);
						}
					}
				}
				listView = (ListView) findViewById(R.id.listView);
				// The current ctrlparam is passed to the adapter so it can mark the mode that
				// matches it.
				final ListAdapter adapter = new ListAdapter(this, listItems, param.getCtrlparam());
				listView.setAdapter(adapter);

				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Header rows are ignored; only a mode row applies a choice.
						if (listItems.get(position) instanceof Group) {
							ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
							// The picture name comes from the tag that ListAdapter.getView stored
							// on this row's image view, so it is the tapped mode's pic.
							String pic = (String) imageView.getTag();

							group.setPic(pic);
							group.setPic2(pic);
							Group group2 = (Group) listItems.get(position);
							group.setName(group2.getName());
							group.setType(type);
							int id2 = group2.getId();
							// The mode id is prefixed with three zeros, so mode id 7 gives
							// ctrlparam "0007" and mode id 12 gives "00012".
							param.setCtrlparam("000" + id2);
							Log.i("0000param", param.getCtrlparam());
							param.setCtrltype("" + controlType);
							Log.i("", param.getCtrltype());
							param.setId(1);
							adapter.notifyDataSetChanged();
							// finish() is called directly, so same() and cancel() do not run on
							// this path; the edits above are the whole result.
							finish();
						}
					}
				});
			} else {
				listItems = new ArrayList<Object>();
				Driver driver = homeconfigure.getDriver();
				// The three type blocks differ only in the device-type list that filters the
				// driver's devices: 1 uses SwitchDriveType, 11 dimming or switch-and-dimming, 21
				// curtain. Any other type leaves the list empty.
				if (type == 1) {
					List<Device> devices = driver.getDevices();
					for (Device device : devices) {
						if (SwitchDriveType.list().contains(device.getType())) {
							// j only counts channels, so devices without any channel are skipped
							// entirely.
							int j = 0;
							for (Channel channel : device.getChannels()) {
								j++;
							}
							if (j != 0) {
								// The device is added before its channels so it heads them, and
								// removed again when none qualified, so only headers with at least
								// one row beneath them remain.
								listItems.add(device);
								int i = 0;
								for (Channel channel : device.getChannels()) {
									// A channel is offered when its group id is "0000" or already
									// equals the edited group's id, compared ignoring case;
									// channels holding any other group id are hidden.
									if (channel.getGroupid().equalsIgnoreCase("0000") || channel.getGroupid().equalsIgnoreCase(group.getGroupid())) {
										listItems.add(channel);
										i++;
									}
								}

								if (i == 0) {
									listItems.remove(device);
								}
							}
						}
					}
				}
				// Same filtering as the type 1 block, using dimming and switch-and-dimming device
				// types.
				if (type == 11) {
					List<Device> devices = driver.getDevices();
					for (Device device : devices) {
						if (DimmingDriveType.list().contains(device.getType()) || SwitchAndDimmingDriveType.list().contains(device.getType())) {
							int j = 0;
							for (Channel channel : device.getChannels()) {
								j++;
							}
							if (j != 0) {
								listItems.add(device);
								int i = 0;
								for (Channel channel : device.getChannels()) {
									if (channel.getGroupid().equalsIgnoreCase("0000") || channel.getGroupid().equalsIgnoreCase(group.getGroupid())) {
										listItems.add(channel);
										i++;
									}
								}

								if (i == 0) {
									listItems.remove(device);
								}
							}
						}
					}
				}
				// Same filtering again, using curtain device types.
				if (type == 21) {
					List<Device> devices = driver.getDevices();
					for (Device device : devices) {
						if (CurtainDriveType.list().contains(device.getType())) {
							int j = 0;
							for (Channel channel : device.getChannels()) {
								j++;
							}
							if (j != 0) {
								listItems.add(device);
								int i = 0;
								for (Channel channel : device.getChannels()) {
									if (channel.getGroupid().equalsIgnoreCase("0000") || channel.getGroupid().equalsIgnoreCase(group.getGroupid())) {
										listItems.add(channel);
										i++;
									}
								}
								if (i == 0) {
									listItems.remove(device);
								}
							}
						}
					}
				}

				listView = (ListView) findViewById(R.id.listView);
				// The adapter captures the group id once, at construction, and uses it to mark
				// channels already bound to it.
				final DeviceListAdapter adapter = new DeviceListAdapter(this, listItems, group.getGroupid());
				listView.setAdapter(adapter);

				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Only channel rows react; device headers are ignored.
						if (listItems.get(position) instanceof Channel) {
							ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
							String pic = (String) imageView.getTag();

							group.setPic(pic);
							group.setPic2(pic);
							group.setType(type);
							// The delay time is cleared and ctrltype is set from the extra before
							// the channel binding changes.
							param.setDelaytime(0);
							param.setCtrltype("" + controlType);
							Log.i("", param.getCtrltype());
							param.setId(1);
							Channel channel2 = (Channel) listItems.get(position);
							// A tap toggles the binding: a "0000" channel takes the edited group's
							// id, and a channel already holding it goes back to "0000".
							if ("0000".equals(channel2.getGroupid())) {
								channel2.setGroupid(group.getGroupid());
							} else {
								channel2.setGroupid("0000");
							}
							// Every other channel holding the group id is reset, so at most one
							// listed channel carries it. Example: channels A and B with A bound;
							// tapping B gives B the id and A "0000", while tapping A releases A
							// and leaves none bound.
							for (int i = 0; i < listItems.size(); i++) {
								if (listItems.get(i) instanceof Channel) {
									Channel channel = (Channel) listItems.get(i);
									if (i != position && channel.getGroupid().equalsIgnoreCase(group.getGroupid())) {
										channel.setGroupid("0000");
									}
								}
							}
							adapter.notifyDataSetChanged();
							// The tap both applies the choice and closes the screen; same() is not
							// called here.
							finish();
						}
					}
				});
			}
		}

		if (path == ConfigPanelPathActivity.SAMEDRIVE) {
			// The same scene-mode list as in the channel branch; a tap here sets ctrlparam and id
			// but leaves ctrltype unchanged.
			if (controlType == 19) {
				listItems = new ArrayList<Object>();
				Scene scene = homeconfigure.getScene();
				if (scene != null) {
					ArrayList<Module> modules = scene.getModules();
					for (Module module : modules) {
						Switch swh = new Switch();
						swh.setName(module.getName());
						swh.setId(module.getId());
						listItems.add(swh);
						ArrayList<Mode> modes = module.getModes();
						for (Mode mode : modes) {
							Group group = new Group();
							group.setPic(mode.getPic());
							group.setName(mode.getName());
							group.setId(Integer.parseInt(mode.getModeid()));
							listItems.add(group);
						}
					}
				}
				listView = (ListView) findViewById(R.id.listView);
				final ListAdapter adapter = new ListAdapter(this, listItems, param.getCtrlparam());
				listView.setAdapter(adapter);

				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if (listItems.get(position) instanceof Group) {
							ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
							String pic = (String) imageView.getTag();

							group.setPic(pic);
							group.setPic2(pic);
							group.setType(type);
							Group group2 = (Group) listItems.get(position);
							group.setName(group2.getName());
							int id2 = group2.getId();
							param.setCtrlparam("000" + id2);
							param.setId(1);
							adapter.notifyDataSetChanged();
							finish();
						}
					}
				});
			} else {
				// Panel switches whose type is in the list chosen by type become headers, and each
				// of their groups becomes a child item.
				ArrayList<Switch> swhs = new ArrayList<Switch>();
				// This local shadows the listItems field, which stays null on this path.
				ArrayList<Switch> listItems = homeconfigure.getPanel().getSwitchs();
				ArrayList<ConfigSameGroupIDAdapterItem> datas2 = new ArrayList<ConfigSameGroupIDAdapterItem>();
				if (type == 1) {
					for (Switch swh : listItems) {
						// Type 1 keeps lamp panel switches; 11 and 21 below keep dimming and
						// curtain panels, and any other type yields an empty list.
						if (LampPanelType.list().contains(swh.getType())) {
							swhs.add(swh);
						}
					}

					for (Switch swh : swhs) {
						ConfigSameGroupIDAdapterItem item = new ConfigSameGroupIDAdapterItem();
						item.setAddr(swh.getAddr());
						item.setCustom(swh.getCustom());
						item.setId(swh.getId());
						item.setName(swh.getName());
						item.setType(swh.getType());
						item.setVer(swh.getVer());
						ArrayList<ConfigSameGroupIDAdapterChildItem> childItems = new ArrayList<ConfigSameGroupIDAdapterChildItem>();
						for (Group group : swh.getGroups()) {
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
							// Room name, driver name and whether any driver uses the group id are
							// looked up in the home configuration only for display and state.
							childItem.setRoomName(XmlUtil.roomID2RoomName(homeconfigure, childItem.getRoomID()));
							childItem.setDriveName(XmlUtil.groupID2DriverName(homeconfigure, childItem.getGroupID()));
							childItem.setRelateDrive(XmlUtil.groupID2Drivers(homeconfigure, group.getGroupid()).size() == 0 ? false : true);
							childItem.setIdstate(group.getIdstate());
							// this.group reaches the edited group because the loop variable
							// shadows it; a child starts checked when its group id matches,
							// ignoring case.
							childItem.setChecked(group.getGroupid().equalsIgnoreCase(this.group.getGroupid()));
							// The entry that equals the edited group itself cannot be toggled, and
							// its checkbox is hidden.
							childItem.setCheckable(!(group.equals(this.group)));
						}
						item.addChildItems(childItems);
						// A switch with no groups adds no header.
						if (item.getChildItems().size() != 0) {
							datas2.add(item);
						}
					}
				}
				// Same construction as the type 1 block, for dimming panel switches.
				if (type == 11) {
					for (Switch swh : listItems) {
						if (DimmingPanelType.list().contains(swh.getType())) {
							swhs.add(swh);
						}
					}
					for (Switch swh : swhs) {
						ConfigSameGroupIDAdapterItem item = new ConfigSameGroupIDAdapterItem();
						item.setAddr(swh.getAddr());
						item.setCustom(swh.getCustom());
						item.setId(swh.getId());
						item.setName(swh.getName());
						item.setType(swh.getType());
						item.setVer(swh.getVer());
						ArrayList<ConfigSameGroupIDAdapterChildItem> childItems = new ArrayList<ConfigSameGroupIDAdapterChildItem>();
						for (Group group : swh.getGroups()) {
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
							childItem.setRelateDrive(XmlUtil.groupID2Drivers(homeconfigure, group.getGroupid()).size() == 0 ? false : true);
							childItem.setIdstate(group.getIdstate());
							childItem.setChecked(group.getGroupid().equalsIgnoreCase(this.group.getGroupid()));
							childItem.setCheckable(!(group.equals(this.group)));
						}
						item.addChildItems(childItems);
						if (item.getChildItems().size() != 0) {
							datas2.add(item);
						}
					}
				}
				// Same construction again, for curtain panel switches.
				if (type == 21) {
					for (Switch swh : listItems) {
						if (CurtainPanelType.list().contains(swh.getType())) {
							swhs.add(swh);
						}
					}
					for (Switch swh : swhs) {
						ConfigSameGroupIDAdapterItem item = new ConfigSameGroupIDAdapterItem();
						item.setAddr(swh.getAddr());
						item.setCustom(swh.getCustom());
						item.setId(swh.getId());
						item.setName(swh.getName());
						item.setType(swh.getType());
						item.setVer(swh.getVer());
						ArrayList<ConfigSameGroupIDAdapterChildItem> childItems = new ArrayList<ConfigSameGroupIDAdapterChildItem>();
						for (Group group : swh.getGroups()) {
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
							childItem.setRelateDrive(XmlUtil.groupID2Drivers(homeconfigure, group.getGroupid()).size() == 0 ? false : true);
							childItem.setIdstate(group.getIdstate());
							childItem.setChecked(group.getGroupid().equalsIgnoreCase(this.group.getGroupid()));
							childItem.setCheckable(!(group.equals(this.group)));
						}
						item.addChildItems(childItems);
						if (item.getChildItems().size() != 0) {
							datas2.add(item);
						}
					}
				}

				// datas is refilled and then flattened into items as header, children, header,
				// children, which the adapter and the click listener index by position.
				datas.clear();
				datas.addAll(datas2);
				items.clear();
				for (ConfigSameGroupIDAdapterItem item : datas) {
					items.add(item);
					ArrayList<ConfigSameGroupIDAdapterChildItem> childItems = item.getChildItems();
					for (ConfigSameGroupIDAdapterChildItem childItem : childItems) {
						items.add(childItem);
					}
				}
				listView = (ListView) findViewById(R.id.listView);
				adapter = new ConfigSameGroupIDBaseAdapter();
				listView.setAdapter(adapter);

				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Object object = items.get(position);
						if (object instanceof ConfigSameGroupIDAdapterChildItem) {
							ConfigSameGroupIDAdapterChildItem childItem = (ConfigSameGroupIDAdapterChildItem) object;
							// All other child items are unchecked first, so at most one entry is
							// ever checked. Example: with B checked, tapping C clears B and checks
							// C; tapping C again clears C and leaves nothing checked.
							for (Object o : items) {
								if (o instanceof ConfigSameGroupIDAdapterChildItem) {
									ConfigSameGroupIDAdapterChildItem item = (ConfigSameGroupIDAdapterChildItem) o;
									if (item != childItem) {
										item.setChecked(false);
									}
								}
							}

							// A tap never turns on an entry that is not checkable, although the
							// loop above still clears the others.
							if (childItem.isCheckable()) {
								childItem.setChecked(!childItem.isChecked());
							}
							adapter.notifyDataSetChanged();
						}
						// These run on every tap, header rows included; nothing finishes here, and
						// the choice is applied later by same().
						param.setDelaytime(0);
						param.setId(1);
					}
				});
			}

		}
	}

	/**
	 * Draws items with two view types: a numbered header layout and a child layout with image,
	 * name, room and checkbox.
	 */
	class ConfigSameGroupIDBaseAdapter extends BaseAdapter {

		private LayoutInflater inflater = LayoutInflater.from(ConfigDryContactControlType.this);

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
		 * Returns 0 for headers and 1 for child items. Because the count is 2, ListView only
		 * passes back a recycled view of the same type, so the tag casts below match.
		 */
		@Override
		public int getItemViewType(int position) {
			Object object = items.get(position);
			if (object instanceof ConfigSameGroupIDAdapterItem) {
				return 0;
			}
			if (object instanceof ConfigSameGroupIDAdapterChildItem) {
				return 1;
			}
			return 0;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Object object = items.get(position);
			int type = getItemViewType(position);
			GroupViewHolder holder;
			ChildViewHolder holder2;
			if (convertView == null) {
				if (type == 0) {
					convertView = inflater.inflate(R.layout.adapter_item_config_same_groupid, parent, false);
					holder = new GroupViewHolder();
					holder.idTextView = (TextView) convertView.findViewById(R.id.id);
					holder.nameTextView = (TextView) convertView.findViewById(R.id.name);
					holder.contentTextView = (TextView) convertView.findViewById(R.id.content);
					convertView.setTag(holder);
					holder2 = null;
				} else {
					convertView = inflater.inflate(R.layout.adapter_item_config_same_groupid_function, parent, false);
					holder2 = new ChildViewHolder();
					holder2.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rootLayout);
					holder2.imageView = (ImageView) convertView.findViewById(R.id.imageView);
					holder2.nameTextView = (TextView) convertView.findViewById(R.id.name);
					holder2.contentTextView = (TextView) convertView.findViewById(R.id.content);
					holder2.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
					convertView.setTag(holder2);
					holder = null;
				}
			} else {
				if (type == 0) {
					holder = (GroupViewHolder) convertView.getTag();
					holder2 = null;
				} else {
					holder2 = (ChildViewHolder) convertView.getTag();
					holder = null;
				}
			}

			if (type == 0) {
				// The header number is its 1-based rank among headers, found by scanning items by
				// identity up to this object; the third header shows "3".
				int groupNum = 1;
				ConfigSameGroupIDAdapterItem item = (ConfigSameGroupIDAdapterItem) object;
				for (Object object2 : items) {
					if (object2 instanceof ConfigSameGroupIDAdapterItem) {
						ConfigSameGroupIDAdapterItem item2 = (ConfigSameGroupIDAdapterItem) object2;
						if (item == item2) {
							break;
						}
						groupNum++;
					}
				}

				holder.idTextView.setText("" + groupNum);
				holder.nameTextView.setText(item.getName());
				holder.contentTextView.setText(item.getId());
				return convertView;
			} else {
				ConfigSameGroupIDAdapterChildItem childItem = (ConfigSameGroupIDAdapterChildItem) object;
				Resources resources = getResources();
				// The drawable is looked up by the pic name; getIdentifier returns 0 when no such
				// drawable exists, and then no image is set.
				int imageId = resources.getIdentifier(childItem.getPic(), "drawable", "com.lansato.smarthome");
				if (imageId != 0) {
					holder2.imageView.setImageResource(imageId);
				}
				holder2.nameTextView.setText(childItem.getName());
				holder2.contentTextView.setText(childItem.getRoomName());
				// Touched entries get a green background; other entries have it cleared with
				// resource 0, which also removes green left on a recycled view.
				if (childItem.isTouched()) {
					holder2.rootLayout.setBackgroundColor(Color.GREEN);
				} else {
					holder2.rootLayout.setBackgroundResource(0);
				}
				holder2.checkBox.setChecked(childItem.isChecked());
				// INVISIBLE keeps the checkbox's space, so rows still line up.
				holder2.checkBox.setVisibility(childItem.isCheckable() ? View.VISIBLE : View.INVISIBLE);
				return convertView;
			}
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

	/**
	 * Adds a single action with id 1 that is always shown in the action bar.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItemCompat.setShowAsAction(menu.add(0, 1, 0, R.string.ConfigSceneAction_save), MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * The save action and the Up button both apply the choice with same() and then close.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			same();
			finish();
			break;
		case android.R.id.home:
			same();
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Applies the checked panel-group entry to the edited group. If no child item in items is
	 * checked, which is always the case on every path but the panel-group list because items is
	 * empty there, cancel() gives the group a fresh id instead.
	 */
	private void same() {
		boolean flag = false;
		for (Object o : items) {
			if (o instanceof ConfigSameGroupIDAdapterChildItem) {
				ConfigSameGroupIDAdapterChildItem item = (ConfigSameGroupIDAdapterChildItem) o;
				if (item.isChecked()) {
					Panel panel = homeconfigure.getPanel();
					SensorList sensorList = homeconfigure.getSensorList();
					Driver driver = homeconfigure.getDriver();
					// Before the group takes the chosen id, each driver channel bound to the
					// current id is checked: references to that id across all panel groups and
					// sensor params are counted, and below two the channel is reset to "0000".
					// Example: one panel group and no sensor param give 1, so the channel is
					// released; two panel groups keep it.
					if (driver != null) {
						for (Device device : driver.getDevices()) {
							for (Channel channel : device.getChannels()) {
								if (group != null) {
									if (channel.getGroupid().equalsIgnoreCase(group.getGroupid())) {
										// The counts do not depend on the channel, so they are
										// recomputed with the same result for each bound channel.
										int panelNum = 0;
										if (panel != null) {
											ArrayList<Switch> switchs = panel.getSwitchs();
											for (Switch panelSwitch : switchs) {
												ArrayList<Group> groups = panelSwitch.getGroups();
												for (Group temp : groups) {
													if (temp.getGroupid().equalsIgnoreCase(group.getGroupid())) {
														panelNum++;
													}
												}
											}
										}
										int sensorNum = 0;
										if (sensorList != null) {
											ArrayList<Sensor> sensors = sensorList.getSensors();
											for (Sensor sensor : sensors) {
												ArrayList<Sensorparam> params = sensor.getSensorparams();
												for (Sensorparam param : params) {
													if (param.getGroupid().equalsIgnoreCase(group.getGroupid())) {
														sensorNum++;
													}
												}
											}
										}
										if (panelNum + sensorNum < 2) {
											channel.setGroupid("0000");
										}
									}
								}
							}
						}
					}
					// Overwriting the group id must come after the channel loop, because that loop
					// matches on the old id.
					if (group != null) {
						group.setName(item.getName());
						group.setPic(item.getPic());
						group.setPic2(item.getPic2());
						group.setGroupid(item.getGroupID());
					}
					// If several entries were checked, each would be applied in turn and the last
					// would win; the click listener keeps at most one checked.
					flag = true;
				}
			}
		}

		if (!flag) {
			cancel();
		}

	}

	/**
	 * Gives the group an id one above the largest in the home configuration, formatted by
	 * NumberByteUtil.int2Hex4String; a maxGroupID result of 31 yields int2Hex4String(32).
	 */
	private void cancel() {
		int groupid = XmlUtil.maxGroupID(homeconfigure);
		if (group != null) {
			group.setGroupid(NumberByteUtil.int2Hex4String(groupid + 1));
		}
	}

	/**
	 * Draws the scene list: one numbered Switch header per module and one Group row per mode.
	 */
	class ListAdapter extends BaseAdapter {
		private Context context;
		private List<Object> listItems;
		private LayoutInflater inflater;
		private String ctrlparam;

		public ListAdapter(Context context, List<Object> listItems, String ctrlparam) {
			this.context = context;
			this.listItems = listItems;
			inflater = LayoutInflater.from(context);
			// ctrlparam is captured once, so later changes to param do not move the selected mark.
			this.ctrlparam = ctrlparam;
		}

		@Override
		public int getCount() {
			return listItems.size();
		}

		@Override
		public Object getItem(int position) {
			return listItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			Object object = listItems.get(position);
			if (object instanceof Switch) {
				return 0;
			}
			if (object instanceof Group) {
				return 1;
			}
			return 0;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Object object = listItems.get(position);
			int type = getItemViewType(position);
			GroupViewHolder holder;
			ChildViewHolder holder2;
			if (convertView == null) {
				if (type == 0) {
					convertView = inflater.inflate(R.layout.adapter_item_config_panel, parent, false);
					holder = new GroupViewHolder();
					holder.idTextView = (TextView) convertView.findViewById(R.id.id);
					holder.nameTextView = (TextView) convertView.findViewById(R.id.name);
					holder.contentTextView = (TextView) convertView.findViewById(R.id.content);
					holder.rightImageView = (ImageView) convertView.findViewById(R.id.rightImageView);
					convertView.setTag(holder);
					holder2 = null;
				} else {
					convertView = inflater.inflate(R.layout.adapter_item_config_panel_function, parent, false);
					holder2 = new ChildViewHolder();
					holder2.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rootLayout);
					holder2.imageView = (ImageView) convertView.findViewById(R.id.imageView);
					holder2.nameTextView = (TextView) convertView.findViewById(R.id.name);
					holder2.contentTextView = (TextView) convertView.findViewById(R.id.content);
					holder2.rightImageView = (ImageView) convertView.findViewById(R.id.rightImageView);
					holder2.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
					convertView.setTag(holder2);
					holder = null;
				}
			} else {
				if (type == 0) {
					holder = (GroupViewHolder) convertView.getTag();
					holder2 = null;
				} else {
					holder2 = (ChildViewHolder) convertView.getTag();
					holder = null;
				}
			}

			if (type == 0) {
				// The header number is the 1-based position among Switch headers, found by an
				// identity scan.
				int groupNum = 1;
				Switch sw = (Switch) object;
				for (Object object2 : listItems) {
					if (object2 instanceof Switch) {
						Switch sw2 = (Switch) object2;
						if (sw == sw2) {
							break;
						}
						groupNum++;
					}
				}
				holder.idTextView.setText("" + groupNum);
				holder.nameTextView.setText(sw.getName());
				holder.contentTextView.setText(sw.getId());
				holder.rightImageView.setVisibility(View.VISIBLE);
				return convertView;
			} else {
				Group group = (Group) object;
				Resources resources = context.getResources();
				int imageId = resources.getIdentifier(group.getPic(), "drawable", "com.lansato.smarthome");
				if (imageId != 0) {
					holder2.imageView.setImageResource(imageId);
				}
                // A mode row is marked selected when "000" plus its id equals ctrlparam, ignoring
                // case; for id 12 the compared string is "00012".
                if (("000" + group.getId()).equalsIgnoreCase(ctrlparam)) {
                	holder2.rightImageView.setImageResource(R.drawable.selected);
                	holder2.rightImageView.setVisibility(View.VISIBLE);
				}else {
					holder2.rightImageView.setVisibility(View.GONE);
				}
				holder2.nameTextView.setText(group.getName());
				holder2.contentTextView.setText("");
				holder2.imageView1.setVisibility(View.INVISIBLE);
				// The pic name is stored on the image view so the click listener can read it back
				// from the tapped row.
				holder2.imageView.setTag(group.getPic());
				return convertView;
			}
		}

		class GroupViewHolder {
			public TextView idTextView;
			public TextView nameTextView;
			public TextView contentTextView;
			public ImageView rightImageView;
		}

		class ChildViewHolder {
			public RelativeLayout rootLayout;
			public ImageView imageView;
			public TextView nameTextView;
			public TextView contentTextView;
			public ImageView rightImageView;
			public ImageView imageView1;
		}
	}

	/**
	 * Draws the channel list: numbered Device headers and Channel rows, marked when bound to the
	 * group id captured at construction.
	 */
	class DeviceListAdapter extends BaseAdapter {
		private Context context;
		private List<Object> listItems;
		private LayoutInflater inflater;
		private String groupId;

		public DeviceListAdapter(Context context, List<Object> listItems, String groupId) {
			this.context = context;
			this.listItems = listItems;
			inflater = LayoutInflater.from(context);
			this.groupId = groupId;
		}

		@Override
		public int getCount() {
			return listItems.size();
		}

		@Override
		public Object getItem(int position) {
			return listItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			Object object = listItems.get(position);
			if (object instanceof Device) {
				return 0;
			}
			if (object instanceof Channel) {
				return 1;
			}
			return 0;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Object object = listItems.get(position);
			int type = getItemViewType(position);
			GroupViewHolder holder;
			ChildViewHolder holder2;
			if (convertView == null) {
				if (type == 0) {
					convertView = inflater.inflate(R.layout.adapter_item_config_panel, parent, false);
					holder = new GroupViewHolder();
					holder.idTextView = (TextView) convertView.findViewById(R.id.id);
					holder.nameTextView = (TextView) convertView.findViewById(R.id.name);
					holder.contentTextView = (TextView) convertView.findViewById(R.id.content);
					holder.rightImageView = (ImageView) convertView.findViewById(R.id.rightImageView);
					convertView.setTag(holder);
					holder2 = null;
				} else {
					convertView = inflater.inflate(R.layout.adapter_item_config_panel_function, parent, false);
					holder2 = new ChildViewHolder();
					holder2.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rootLayout);
					holder2.imageView = (ImageView) convertView.findViewById(R.id.imageView);
					holder2.nameTextView = (TextView) convertView.findViewById(R.id.name);
					holder2.contentTextView = (TextView) convertView.findViewById(R.id.content);
					holder2.rightImageView = (ImageView) convertView.findViewById(R.id.rightImageView);
					holder2.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
					convertView.setTag(holder2);
					holder = null;
				}
			} else {
				if (type == 0) {
					holder = (GroupViewHolder) convertView.getTag();
					holder2 = null;
				} else {
					holder2 = (ChildViewHolder) convertView.getTag();
					holder = null;
				}
			}

			if (type == 0) {
				int groupNum = 1;
				Device device = (Device) object;
				for (Object object2 : listItems) {
					if (object2 instanceof Device) {
						Device device2 = (Device) object2;
						if (device == device2) {
							break;
						}
						groupNum++;
					}
				}
				holder.idTextView.setText("" + groupNum);
				holder.nameTextView.setText(device.getName());
				holder.contentTextView.setText(device.getId());
				holder.rightImageView.setVisibility(View.VISIBLE);
				return convertView;
			} else {
				Channel channel = (Channel) object;
				Resources resources = context.getResources();
				int imageId = resources.getIdentifier(channel.getPic(), "drawable", "com.lansato.smarthome");
				if (imageId != 0) {
					holder2.imageView.setImageResource(imageId);
				}
				// This comparison is case-sensitive, unlike the case-insensitive filter that built
				// the list, and it uses the id captured at construction.
				if (channel.getGroupid().equals(groupId)) {
					holder2.rightImageView.setImageResource(R.drawable.selected);
					holder2.rightImageView.setVisibility(View.VISIBLE);
				} else {
					holder2.rightImageView.setVisibility(View.GONE);
				}
				holder2.nameTextView.setText(channel.getName());
				holder2.contentTextView.setText("");
				holder2.imageView1.setVisibility(View.INVISIBLE);
				// The click listener reads this image tag to get the channel's pic name.
				holder2.imageView.setTag(channel.getPic());
				holder2.nameTextView.setTag(channel.getGroupid());
				return convertView;
			}
		}

		class GroupViewHolder {
			public TextView idTextView;
			public TextView nameTextView;
			public TextView contentTextView;
			public ImageView rightImageView;
		}

		class ChildViewHolder {
			public RelativeLayout rootLayout;
			public ImageView imageView;
			public TextView nameTextView;
			public TextView contentTextView;
			public ImageView rightImageView;
			public ImageView imageView1;
		}
	}
}
