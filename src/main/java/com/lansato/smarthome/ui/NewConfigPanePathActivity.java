/*
 * Lets the user edit one sensor's settings: its name, its control type and the group or scene mode
 * it drives. The Sensorparam comes from the Session under "sensorparam". onCreate fills the name
 * and control-type labels with reLoadData. initListViewDate then builds a flat list into the
 * shared datas and items lists, which ConfigSenseBaseAdapter renders: panel switches with their
 * groups, or scene modules with their modes. Tapping a child row keeps at most one row checked,
 * and picking another control type rebuilds the list. Saving, from the menu or the exit dialog,
 * runs same(), which copies the checked row into the Sensorparam or assigns a fresh group ID when
 * nothing is checked.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.device.drive.XwCurtainDriveType;
import com.lansato.smarthome.device.panel.HornenNet;
import com.lansato.smarthome.device.panel.SwitchControllerType;
import com.lansato.smarthome.ui.adapter.item.ConfigSenseAdapterChildItem;
import com.lansato.smarthome.ui.adapter.item.ConfigSenseAdapterItem;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Module;
import com.lansato.smarthome.xml.Panel;
import com.lansato.smarthome.xml.Scene;
import com.lansato.smarthome.xml.Sensorparam;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.XmlUtil;

import java.util.ArrayList;

public class NewConfigPanePathActivity extends MyBaseActionBarActivity implements
		AdapterView.OnItemClickListener {

	private ActionBar actionBar;

	/** 设备 */
	private Sensorparam sensorparam;

	/** 家居配置 */
	private Homeconfigure homeconfigure;


	private LinearLayout nameLayout;
	private TextView nameTextView;
	private ListView devicelist;

	private RelativeLayout controltypeLayout;
	private TextView controltypeTextView;

	/**
	 * Reads the items list of this activity directly, so every change to items must be followed by
	 * notifyDataSetChanged.
	 */
	private ConfigSenseBaseAdapter adapter;
	/**
	 * Holds only the header rows (switches or scene modules) of the current list; each one carries
	 * its own child rows.
	 */
	private ArrayList<ConfigSenseAdapterItem> datas;
	/**
	 * Flat list the adapter shows: each ConfigSenseAdapterItem is followed directly by its
	 * ConfigSenseAdapterChildItem rows. ListView positions index straight into it.
	 */
	private ArrayList<Object> items;

	/**
	 * Set by a rename, a control-type tap or a child-row tap, and never reset. goBackHitDialog
	 * asks about saving only when it is true.
	 */
	public boolean isModified = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置当前内容视图
		setContentView(R.layout.activity_config_panel_path_new);
		//取标题栏
		actionBar = getSupportActionBar();
		//设置标题栏左侧图标箭头向左
		actionBar.setDisplayHomeAsUpEnabled(true);


		// 获取要配置的设备
		sensorparam = (Sensorparam) Session.getSession().get("sensorparam");
		//获取家居配置信息
		homeconfigure = MyApp.getHomeconfigure();

		nameLayout = (LinearLayout) findViewById(R.id.nameLayout);
		nameTextView = (TextView) findViewById(R.id.nameTextView);
		devicelist = (ListView) findViewById(R.id.devicelist);

		controltypeLayout = (RelativeLayout) findViewById(R.id.controltypeLayout);
		controltypeTextView = (TextView) findViewById(R.id.controltypeTextView);

		// Created before the adapter is attached, because getCount reads items.size() as soon as
		// the ListView asks.
		datas = new ArrayList<ConfigSenseAdapterItem>();
		items = new ArrayList<Object>();

		adapter = new ConfigSenseBaseAdapter();
		devicelist.setAdapter(adapter);

		devicelist.setOnItemClickListener(this);

		//设置列表项的点击监听方法，选择属性的模式
		controltypeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Marked as modified as soon as the picker opens, even if the user then cancels
				// it.
				isModified = true;
				selectControlType();
			}
		});

		/*
		 * name 名称部分
		 * 
		 * */
		nameLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LayoutInflater inflater1 = LayoutInflater
						.from(NewConfigPanePathActivity.this);
				View view = inflater1.inflate(R.layout.editview_only_one, null);
				final EditText editText = (EditText) view
						.findViewById(R.id.editText1);
				// Prefills the field with the label text, which reLoadData took from the
				// Sensorparam.
				editText.setText(nameTextView.getText().toString());
				AlertDialog.Builder builder = new AlertDialog.Builder(
						NewConfigPanePathActivity.this);
				builder.setTitle(R.string.ConfigPanelPath_rename_title)
						.setMessage(R.string.ConfigPanelPath_rename_msg)
						.setView(view)
						.setPositiveButton(
								R.string.ConfigPanelPath_rename_ok,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										String name;
										// Trimmed input is stored as is. An empty name is
										// accepted.
										name = editText.getText().toString()
												.trim();
										// The shared Sensorparam is changed here at once, not
										// later in same().
										sensorparam.setName(name);
										nameTextView.setText(name);
										isModified = true;
									}
								})
						.setNegativeButton(R.string.ConfigPanelPath_rename_cancel,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								}).create().show();
			}
		});

		// 加载静态数据 /////////////////////////////////////////////////////////////////////////////
		reLoadData();

		// /////////////////////////////////////////////////////////////////////////////////////////////////
		// 设置数据
		initListViewDate();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// No header views are added to devicelist here, so the ListView position is a direct index
		// into items.
		Object object = items.get(position);
		// Taps on header rows are ignored and do not set isModified.
		if (object instanceof ConfigSenseAdapterChildItem) {
			isModified = true;
			ConfigSenseAdapterChildItem it1 = (ConfigSenseAdapterChildItem) object;
			// Clears every other child row, including rows under other headers, so the selection
			// is single across the whole list.
			for (Object object2 : items) {
				if (object2 instanceof ConfigSenseAdapterChildItem) {
					ConfigSenseAdapterChildItem it2 = (ConfigSenseAdapterChildItem) object2;
					if (it2 != it1) {
						it2.setChecked(false);
					}
				}
			}
			// Toggling means a second tap on the checked row leaves nothing checked. same() then
			// assigns a new group ID instead.
			if (it1.isCheckable()) {
				it1.setChecked(!it1.isChecked());
			}
			adapter.notifyDataSetChanged();

		}

	}

	/** 初始化数据，设置数据 */
	private void initListViewDate() {
		// Compares against the string NumberByteUtil.bytes2string gives for each one-byte code. If
		// the stored type matches none of the five, no list is built and the ListView stays empty.
		if (sensorparam.getControltype().equalsIgnoreCase(
				NumberByteUtil.bytes2string(new byte[] { 0x01 }))) {
			// 选择开路
			showdata1(0);
		} else if (sensorparam.getControltype().equalsIgnoreCase(
				NumberByteUtil.bytes2string(new byte[] { 0x03 }))) {
			// 选择闭路
			showdata1(1);
		} else if (sensorparam.getControltype().equalsIgnoreCase(
				NumberByteUtil.bytes2string(new byte[] { 0x12 }))) {
			// 选择开关
			showdata1(2);
		} else if (sensorparam.getControltype().equalsIgnoreCase(
				NumberByteUtil.bytes2string(new byte[] { 0x11 }))) {
			// 拉帘
			showdata2();
		} else if (sensorparam.getControltype().equalsIgnoreCase(
				NumberByteUtil.bytes2string(new byte[] { 0x19 }))) {
			// 情景模式
			showdata3();
		}

	}

	/** 选择控制类型 */
	private void selectControlType() {
		// The order of these names must match the switch cases 0–4 below, and through them the
		// type argument of showdata1.
		final String[] names = new String[] {
				this.getString(R.string.newconfigPnameOpen),
				this.getString(R.string.newconfigPnameClose),
				this.getString(R.string.newconfigpname_on_off),
				this.getString(R.string.newconfigPname_curtainstop),
				this.getString(R.string.ConfigPanelPath_scene) };
		new AlertDialog.Builder(NewConfigPanePathActivity.this).setItems(names,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Changes only the label and the list. The Sensorparam control type stays
						// as it was until same() copies it from the checked row.
						controltypeTextView.setText(names[which]);
						// 按名称显示相应的数据列表
						switch (which) {
						case 0:
							// 选择开路
							showdata1(0);
							break;
						case 1:
							// 选择闭路
							showdata1(1);
							break;
						case 2:
							// 选择开关
							showdata1(2);
							break;
						case 3:
							// 选择拉帘
							showdata2();
							break;
						case 4:
							// 选择情景
							showdata3();
							break;
						default:
							break;
						}
					}
				}).setNegativeButton(R.string.Tc_cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).create().show();

	}

	/** 创建标题栏菜单 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ID 1 is the one handled as "save" in onOptionsItemSelected.
		MenuItemCompat.setShowAsAction(
				menu.add(0, 1, 0, R.string.ConfigSameGroupID_save),
				MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	/** 标题栏菜单点击 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// This is the overridden finish(), so the unsaved-changes dialog may appear.
			finish();
			break;
		case 1:
			// 保存
			same();
			super.finish();
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//清除会话中的传过来的传感器对象和传感器参数对象
		if (isFinishing()) {
			Session.getSession().remove("sensor");
			Session.getSession().remove("sensorparam");
		}
	}

	/** 返回时先询问是否保存修改 */
	@Override
	public void finish() {
		// Every finish() call on this activity is routed through the prompt. The dialog buttons
		// close it with super.finish(), because calling finish() there would show the dialog
		// again.
		goBackHitDialog();
	}

	private void goBackHitDialog() {
		Log.i(getClass().getName(), "返回时提示窗口");
		//如果没有作修改则直接返回，否则询问是否保存修改
		if (!isModified) {
			super.finish();
		} else {
			//修改过属性则弹出对话框，询问是否保存修改
			new AlertDialog.Builder(NewConfigPanePathActivity.this)
					.setTitle(R.string.ConfigSceneAction_warn_title)
					.setMessage(R.string.ConfigSceneAction_warn_msg)
					.setPositiveButton(R.string.ConfigSceneAction_warn_ok,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									//生成设备参数里的组地址，控制类型等参数
									same();
									//结束此Activity活动
									NewConfigPanePathActivity.super.finish();
								}
							})
					.setNegativeButton(R.string.ConfigSceneAction_warn_cancel,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									//结束此Activity活动
									NewConfigPanePathActivity.super.finish();
								}
							}).create().show();
		}

	}

	/** 将选中项的组地址、控制类型和控制参数写入设备参数 */
	private void same() {
		// Tracks whether any child row was checked; if none was, cancel() runs instead.
		boolean ischeck = false;
		//遍历每一项
		for (Object object : items) {
			if (object instanceof ConfigSenseAdapterChildItem) {
				//将每一项转化为ConfigSenseAdapterChildItem类型的
				ConfigSenseAdapterChildItem item = (ConfigSenseAdapterChildItem) object;
				// If several rows are checked, the last one in list order is the one written. This
				// can happen when groups sharing the sensor's group ID were prechecked on load.
				if (item.isChecked()) {
					Log.i("childItem", "childItem被选");
					ischeck = true;
					if (sensorparam != null) {
						//设置该设备的组信息
						sensorparam.setGroupid(item.getGroupID());
						sensorparam.setControltype(item.getControltype());
						sensorparam.setControlarguments(item.getControlarguments());

					}
				}
			}
		}
		// With nothing checked, only the group ID is replaced; the control type and arguments keep
		// their earlier values.
		if (!ischeck) {
			// 一个都没选 //新建一个组
			Log.i("childItem", "一个都没选");
			cancel();
		}

		// The result is RESULT_OK with an empty Intent every time same() runs, whether or not a
		// row was chosen.
		setResult(RESULT_OK, new Intent());
	}

	/** 生成新的组地址 */
	private void cancel() {

		// The new ID is one above the highest group ID XmlUtil finds in the home configuration.
		// For example, a highest ID of 7 gives int2Hex4String(8).
		int max = XmlUtil.maxGroupID(homeconfigure);
		if (sensorparam != null) {
			//生成传感器的组地址
			sensorparam.setGroupid(NumberByteUtil.int2Hex4String(max + 1));

		}
	}

	/** 加载之前的数据 */
	private void reLoadData() {
		if (sensorparam != null) {
			nameTextView.setText(sensorparam.getName());
			// Uses the same five control-type codes as initListViewDate. Any other code leaves the
			// label at its layout default.
			if (sensorparam.getControltype().equalsIgnoreCase(
					NumberByteUtil.bytes2string(new byte[] { 0x01 }))) {
				// 选择开路
				controltypeTextView.setText(R.string.newconfigPnameOpen);
			} else if (sensorparam.getControltype().equalsIgnoreCase(
					NumberByteUtil.bytes2string(new byte[] { 0x03 }))) {
				// 选择闭路
				controltypeTextView.setText(R.string.newconfigPnameClose);
			} else if (sensorparam.getControltype().equalsIgnoreCase(
					NumberByteUtil.bytes2string(new byte[] { 0x12 }))) {
				// 选择开关
				controltypeTextView.setText(R.string.newconfigpname_on_off);
			} else if (sensorparam.getControltype().equalsIgnoreCase(
					NumberByteUtil.bytes2string(new byte[] { 0x11 }))) {
				// 窗帘
				controltypeTextView
						.setText(R.string.newconfigPname_curtainstop);
			} else if (sensorparam.getControltype().equalsIgnoreCase(
					NumberByteUtil.bytes2string(new byte[] { 0x19 }))) {
				// 情景
				controltypeTextView.setText(R.string.ConfigPanelPath_scene);
			}

		}
	}

	/** 开路、闭路、开关 */
	private void showdata1(int type) {
		// 获取面板
		//从落地对象中获取面板
		Panel panel = homeconfigure.getPanel();

		// Without a panel, datas, items and the list are left exactly as they were.
		if (panel != null) {
			//获取所有开关对象
			ArrayList<Switch> switchs = panel.getSwitchs();
			Log.i("type", "" + sensorparam.getType());

			// Rows are collected here first, and datas is replaced only after the whole scan.
			ArrayList<ConfigSenseAdapterItem> templist = new ArrayList<ConfigSenseAdapterItem>();
			//遍历所有的开关
			for (Switch s : switchs) {

				// Switches of these two types get no header row, so their groups cannot be picked
				// as a target.
				if (s.getType().equalsIgnoreCase(
						NumberByteUtil.bytes2string(HornenNet.hornenNet))
						||s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchControllerType.SwitchController4)
						)) {

				} else {
					//设置配置界面开关部分参数
					ConfigSenseAdapterItem item = new ConfigSenseAdapterItem();
					//填充配置项对象
					item.setAddr(s.getAddr());
					item.setCustom(s.getCustom());
					item.setId(s.getId());
					item.setName(s.getName());
					item.setType(s.getType());
					item.setVer(s.getVer());


					ArrayList<ConfigSenseAdapterChildItem> childItems = new ArrayList<ConfigSenseAdapterChildItem>();
					//获取所有的组信息
					ArrayList<Group> groups = s.getGroups();
					//遍历每一个组信息
					for (Group group : groups) {
						ConfigSenseAdapterChildItem childItem = new ConfigSenseAdapterChildItem();
						childItems.add(childItem);
						//给子项填充参数
						childItem.setGroupID(group.getGroupid());
						childItem.setId(group.getId());
						childItem.setName(group.getName());
						childItem.setRoomID(group.getRoomid());
						childItem.setShow(group.getShow());
						childItem.setSort(group.getSort());
						childItem.setPic(group.getPic());
						childItem.setPic2(group.getPic2());
						//根据房间ID从落地对象中查找房间名称
						childItem.setRoomName(XmlUtil.roomID2RoomName(
								homeconfigure, childItem.getRoomID()));
						childItem.setIdstate(group.getIdstate());

						// Type 0 gives the open code and type 2 the on/off code. Type 1, or any
						// other value, gives the closed code.
						if (type == 0) {
							//将对应的子项设置为开路
							childItem.setControltype(NumberByteUtil.bytes2string(new byte[] { 0x01 }));
						} else if (type == 2) {
							//将对应的子项设置为开关
							childItem.setControltype(NumberByteUtil.bytes2string(new byte[] { 0x12 }));
						} else {
							//将对应的子项设置为闭路
							childItem.setControltype(NumberByteUtil.bytes2string(new byte[] { 0x03 }));
						}
						//设置对应子项控制参数为0
						childItem.setControlarguments("0000");
						childItem.setConfigtype(0);
						// 判断是否选中
						childItem.setChecked(group.getGroupid()
								.equalsIgnoreCase(sensorparam.getGroupid()));
						childItem.setCheckable(true);

					}
					//根据组数据来设置当前的构建项的子项
					item.addChildItems(childItems);
					// A switch with no groups adds no header row.
					if (item.getChildItems().size() != 0) {
						templist.add(item);
					}

				}

			}
			//将构建项集合数据加入到界面上
			datas.clear();
			datas.addAll(templist);
			items.clear();
			for (ConfigSenseAdapterItem item : datas) {
				items.add(item);
				ArrayList<ConfigSenseAdapterChildItem> childItems = item
						.getChildItems();
				for (ConfigSenseAdapterChildItem childItem : childItems) {
					items.add(childItem);
				}

			}

			adapter.notifyDataSetChanged();
		}

	}

	/** 窗帘 */
	private void showdata2() {
		// 获取面板
		//同样从落地对象中获取面板
		Panel panel = homeconfigure.getPanel();

		if (panel != null) {//如果面板内容不为空
			//获取可开关对象集合
			ArrayList<Switch> switchs = panel.getSwitchs();

			ArrayList<ConfigSenseAdapterItem> templist = new ArrayList<ConfigSenseAdapterItem>();
			//遍历每一个开关对象
			for (Switch s : switchs) {
				//判断该开关对象是否为窗帘
				if (XwCurtainDriveType.list().contains(s.getType())) {
					//设置配置开关项
					ConfigSenseAdapterItem item = new ConfigSenseAdapterItem();
					item.setAddr(s.getAddr());
					item.setCustom(s.getCustom());
					item.setId(s.getId());
					item.setName(s.getName());
					item.setType(s.getType());
					item.setVer(s.getVer());

					ArrayList<ConfigSenseAdapterChildItem> childItems = new ArrayList<ConfigSenseAdapterChildItem>();
					ArrayList<Group> groups = s.getGroups();
					//如果该开关为窗帘则继续将其设置配置子项
					for (Group group : groups) {
						ConfigSenseAdapterChildItem childItem = new ConfigSenseAdapterChildItem();
						childItems.add(childItem);

						childItem.setGroupID(group.getGroupid());
						childItem.setId(group.getId());
						childItem.setName(group.getName());
						childItem.setRoomID(group.getRoomid());
						childItem.setShow(group.getShow());
						childItem.setSort(group.getSort());
						childItem.setPic(group.getPic());
						childItem.setPic2(group.getPic2());
						childItem.setRoomName(XmlUtil.roomID2RoomName(
								homeconfigure, childItem.getRoomID()));
						childItem.setIdstate(group.getIdstate());

						// Every curtain row gets the same curtain control-type code. Arguments are
						// fixed at "0000", as for the switch rows.
						childItem.setControltype(NumberByteUtil
								.bytes2string(new byte[] { 0x11 }));
						childItem.setControlarguments("0000");
						childItem.setConfigtype(0);
						// 判断是否选中
						childItem.setChecked(group.getGroupid()
								.equalsIgnoreCase(sensorparam.getGroupid()));
						childItem.setCheckable(true);
					}

					item.addChildItems(childItems);
					if (item.getChildItems().size() != 0) {
						templist.add(item);
					}

				}

			}
			//设置界面数据
			datas.clear();
			datas.addAll(templist);
			items.clear();
			for (ConfigSenseAdapterItem item : datas) {
				items.add(item);
				ArrayList<ConfigSenseAdapterChildItem> childItems = item
						.getChildItems();
				for (ConfigSenseAdapterChildItem childItem : childItems) {
					items.add(childItem);
				}

			}

			adapter.notifyDataSetChanged();
		}

	}

	/** 情景模式 */
	private void showdata3() {
		// 获取情景
		//从落地对象中直接返回情景对象
		Scene scene = homeconfigure.getScene();

		// Without a scene, the previous list stays on screen.
		if (scene != null) {
			//从情景中获取各个模块对象
			ArrayList<Module> modules = scene.getModules();
			ArrayList<ConfigSenseAdapterItem> templist = new ArrayList<ConfigSenseAdapterItem>();

			//遍历每一个模块对象
			for (Module s : modules) {
				//设置配置界面每个模块项
				ConfigSenseAdapterItem item = new ConfigSenseAdapterItem();
				item.setAddr(s.getAddr());
				item.setCustom(s.getCustom());
				item.setId(s.getId());
				item.setName(s.getName());
				item.setType(s.getType());
				item.setVer(s.getVer());

				ArrayList<ConfigSenseAdapterChildItem> childItems = new ArrayList<ConfigSenseAdapterChildItem>();
				//从模块对象中获取模式对象
				ArrayList<Mode> modes = s.getModes();
				//将模块下的模式逐个设置为子项
				for (Mode mode : modes) {
					ConfigSenseAdapterChildItem childItem = new ConfigSenseAdapterChildItem();
					childItems.add(childItem);

					// Every scene row gets the same group ID, "FFFF", so rows are told apart and
					// saved only by their control arguments.
					childItem.setGroupID("FFFF");
					childItem.setId(mode.getId());
					childItem.setName(mode.getName());
					childItem.setRoomID(mode.getRoomid());
					childItem.setShow(mode.getShow());
					childItem.setSort(mode.getSort());
					childItem.setPic(mode.getPic());
					childItem.setPic2(mode.getPic2());
					//此处不设置idstate值

					childItem.setRoomName(XmlUtil.roomID2RoomName(
							homeconfigure, childItem.getRoomID()));
					// Arguments are "00" followed by the mode ID. For example, a mode ID "05"
					// gives "0005".
					childItem.setControlarguments("00" + mode.getModeid());
					childItem.setConfigtype(0);
					childItem.setControltype(NumberByteUtil
							.bytes2string(new byte[] { 0x19 }));
					// 判断是否选中
					childItem.setChecked(("00" + mode.getModeid())
							.equalsIgnoreCase(sensorparam.getControlarguments()));
					childItem.setCheckable(true);
				}

				item.addChildItems(childItems);
				// A module with no modes adds no header row.
				if (item.getChildItems().size() != 0) {
					templist.add(item);
				}
			}
			//设置数据
			datas.clear();
			datas.addAll(templist);
			items.clear();
			for (ConfigSenseAdapterItem item : datas) {
				items.add(item);
				ArrayList<ConfigSenseAdapterChildItem> childItems = item
						.getChildItems();
				for (ConfigSenseAdapterChildItem childItem : childItems) {
					items.add(childItem);
				}

			}

			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * 
	 * @ClassName: ConfigSenseBaseAdapter
	 * @Description: 配置界面基本适配器
	 */
	class ConfigSenseBaseAdapter extends BaseAdapter {

		/**
		 * Built once per adapter, from the activity context.
		 */
		private LayoutInflater inflater = LayoutInflater
				.from(NewConfigPanePathActivity.this);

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
			// The position is used as the ID, so IDs are not stable across list rebuilds.
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			Object object = items.get(position);
			if (object instanceof ConfigSenseAdapterItem) {
				//如果是构建项类型
				return 0;
			} else if (object instanceof ConfigSenseAdapterChildItem) {
				//如果是次级构建项类型
				return 1;
			}
			return 0;
		}

		@Override
		public int getViewTypeCount() {
			// Two row layouts, one for headers and one for children. ListView recycles a view only
			// into a row of the same type.
			return 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Object object = items.get(position);
			int type = getItemViewType(position);
			GroupViewHolder groupViewHolder = null;
			ChildViewHolder childViewHolder = null;

			// Because recycling respects the view type, the tag read in the else branch is always
			// the holder matching this type.
			if (convertView == null) {//如果没有记录View的缓存
				if (type == 0) {//如果是界面构建项类型
					//填充界面布局
					convertView = inflater.inflate(
							R.layout.adapter_item_config_same_groupid, parent,
							false);
					groupViewHolder = new GroupViewHolder();
					//对其进行赋值
					groupViewHolder.idTextView = (TextView) convertView
							.findViewById(R.id.id);
					groupViewHolder.nameTextView = (TextView) convertView
							.findViewById(R.id.name);
					groupViewHolder.contentTextView = (TextView) convertView
							.findViewById(R.id.content);
					//将构建视图和其对应的视图容器相绑定，在提取时便于直接拿到容器再给控件设定信息
					convertView.setTag(groupViewHolder);
				} else {//如果是界面子构建项类型
					//填充子构建项界面
					convertView = inflater.inflate(
							R.layout.adapter_item_config_same_groupid_function,
							parent, false);
					//获取容器子项的容器类型
					childViewHolder = new ChildViewHolder();

					//依次设置容器内部控件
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
					//将此子类条目和内部容器相应绑定
					convertView.setTag(childViewHolder);
				}

			} else {//如果已经创建过了视图
				if (type == 0) {//获取已有的界面构建视图的容器
					groupViewHolder = (GroupViewHolder) convertView.getTag();
				} else {//获取已有的界面子构建视图的容器
					childViewHolder = (ChildViewHolder) convertView.getTag();
				}
			}

			if (type == 0) {//如果是界面构件项类型则将各个控件赋值
				ConfigSenseAdapterItem item = (ConfigSenseAdapterItem) object;
				// configID is the 1-based position of this header among header rows only. For
				// example, with headers at items positions 0, 3 and 5, the one at 5 shows 3. Each
				// header row scans items to find it.
				int configID = 1;
				for (Object object2 : items) {
					if (object2 instanceof ConfigSenseAdapterItem) {
						if (item == (ConfigSenseAdapterItem) object2) {
							break;
						} else {
							configID++;
						}
					}
				}
				groupViewHolder.idTextView.setText("" + configID);
				groupViewHolder.nameTextView.setText(item.getName());
				String idString = item.getId();
				// The header's ID is shown as its content text.
				groupViewHolder.contentTextView.setText(idString);

			} else {//填充子构建项各个控件
				ConfigSenseAdapterChildItem childItem = (ConfigSenseAdapterChildItem) object;

				// Looks up a drawable whose resource name equals the pic string, in package
				// com.lansato.smarthome. getIdentifier returns 0 when there is none.
				int resId = getResources().getIdentifier(childItem.getPic(),
						"drawable", "com.lansato.smarthome");

				// The image is set only when a matching drawable exists.
				if (resId != 0) {
					childViewHolder.imageView.setImageResource(resId);
				}
				childViewHolder.nameTextView.setText(childItem.getName());
				childViewHolder.contentTextView.setText(childItem
						.getRoomName());
				// The checkbox only shows the model state; the state itself changes in
				// onItemClick.
				childViewHolder.checkBox.setChecked(childItem.isChecked());
				// INVISIBLE rather than GONE keeps the row layout the same width whether or not
				// the row can be checked.
				childViewHolder
						.checkBox
						.setVisibility(childItem.isCheckable() ? View.VISIBLE
								: View.INVISIBLE);

			}

			return convertView;
		}

		/**
		 * Cached in the header row's tag, so findViewById runs only when a row is first inflated.
		 */
		class GroupViewHolder {
			public TextView idTextView;
			public TextView nameTextView;
			public TextView contentTextView;
		}

		/**
		 * Cached in the child row's tag, so recycled child rows skip findViewById.
		 */
		class ChildViewHolder {
			public RelativeLayout rootLayout;
			public ImageView imageView;
			public TextView nameTextView;
			public TextView contentTextView;
			public CheckBox checkBox;
		}

	}
	
}
