/*
 * Lets the user point one group action, shared through the session under "groupAction", at a
 * single target: a group on a supported switch or curtain device, or a mode of a scene module,
 * together with a control type. onCreate reads that object and the home configuration, then
 * reLoadData shows the stored control type and fills the list through showdata1, showdata2 or
 * showdata3. Each of those rebuilds datas and flattens it into items, which the inner adapter
 * draws as header rows followed by checkable child rows. Row clicks keep at most one child
 * checked, and picking a new control type rebuilds the list. Saving copies the checked child's
 * group id, control type and parameter into the shared GroupAction, or writes "0000" as the group
 * id when nothing is checked, and returns RESULT_OK. Leaving after a change asks first, and the
 * session entry is removed in onDestroy.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.device.drive.XwCurtainDriveType;
import com.lansato.smarthome.device.holistic.RfTouchSwitchType;
import com.lansato.smarthome.device.panel.CurtainPanelType;
import com.lansato.smarthome.device.panel.DimmingPanelType;
import com.lansato.smarthome.device.panel.LampPanelType;
import com.lansato.smarthome.device.panel.LvDimmingPanelType;
import com.lansato.smarthome.device.panel.SwitchControllerType;
import com.lansato.smarthome.ui.adapter.item.ConfigSenseAdapterChildItem;
import com.lansato.smarthome.ui.adapter.item.ConfigSenseAdapterItem;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.GroupAction;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Module;
import com.lansato.smarthome.xml.Panel;
import com.lansato.smarthome.xml.Scene;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.XmlUtil;

import java.util.ArrayList;

/**
 * 群组动作配置界面
 * */
public class ConfigGroupActionActivity extends MyBaseActionBarActivity implements AdapterView.OnItemClickListener {

	private ActionBar actionBar;

	private ListView devicelist;

	private RelativeLayout controltypeLayout;

	private TextView controltypeTextView;

	/**
	 * Home configuration from MyApp; the showdata methods read its panel switches or scene
	 * modules, and it is used to look up room names.
	 */
	private Homeconfigure homeconfigure;

	private ConfigSenseBaseAdapter adapter;
	/**
	 * The object taken from the session. It is edited in place, so same() changes the very
	 * instance the caller put there.
	 */
	private GroupAction groupAction;

	/**
	 * Device header items from the last list build; items is rebuilt from it each time.
	 */
	private ArrayList<ConfigSenseAdapterItem> datas;

	/**
	 * Flat list that the adapter and click handler index by position: each header is followed by
	 * its children, for example [device A, group A1, group A2, device B, group B1].
	 */
	private ArrayList<Object> items;

	/**
	 * Set by any child click or by tapping the control-type row, even if that dialog is then
	 * cancelled; finish() only asks before leaving when this is true.
	 */
	public boolean isModified = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config_groupaction);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		//获得当前家居配置对象
		homeconfigure = MyApp.getHomeconfigure();
		// Read before any list build, because every showdata method compares against its group id
		// or control parameter.
		groupAction = (GroupAction) Session.getSession().get("groupAction");

		devicelist = (ListView) findViewById(R.id.devicelist);
		controltypeLayout = (RelativeLayout)findViewById(R.id.controltypeLayout);
		controltypeTextView = (TextView) findViewById(R.id.controltypeTextView);

		datas = new ArrayList<ConfigSenseAdapterItem>();
		items = new ArrayList<Object>();

		adapter = new ConfigSenseBaseAdapter();
		devicelist.setAdapter(adapter);
		devicelist.setOnItemClickListener(this);

		// Opening the control-type chooser counts as a change on its own.
		controltypeLayout.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isModified = true;
				selectControlType();
			}
		});

		// Sets the label and builds the list for the stored control type. If the type matches none
		// of the five codes, the label keeps its layout text and the list stays empty.
		reLoadData(); // 显示控制类型
		// Builds the same list again for the same control type, so the result is the same as after
		// reLoadData alone.
		initListViewDate();
	}

	/**
	 * Maps the stored control-type string to a list builder. The codes are compared
	 * case-insensitively against the bytes2string form of each single byte.
	 */
	private void initListViewDate(){
		if (groupAction.getCtrltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x01}))) {
			showdata1(0);
		}else if (groupAction.getCtrltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x03}))) {
			showdata1(1);
		}else if (groupAction.getCtrltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x12}))) {
			showdata1(2);
		}else if (groupAction.getCtrltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x11}))) {
			showdata2();
		}else if (groupAction.getCtrltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x19}))) {
			showdata3();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows are skipped; only child rows change the selection.
		Object item = items.get(position);
		if (item instanceof ConfigSenseAdapterChildItem) {
			isModified = true;
			ConfigSenseAdapterChildItem childItem = (ConfigSenseAdapterChildItem) item;
			// Clears every other child first. Together with the toggle below, this leaves one
			// child or none checked.
			for (Object object : items) {
				if (object instanceof ConfigSenseAdapterChildItem) {
					ConfigSenseAdapterChildItem child = (ConfigSenseAdapterChildItem) object;
					if (child != childItem) {
						child.setChecked(false);
					}
				}
			}
			// Clicking a child that is already checked unchecks it, so the user can end up with no
			// selection, and saving then writes "0000". A child that is not checkable only clears
			// the others.
			if (childItem.isCheckable()) {
				childItem.setChecked(!childItem.isChecked());
			}
			// The checkbox state lives in the items, so the rows are redrawn from them.
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * 选择控制类型
	 * */
	private void selectControlType(){
		// The order here has to match the switch cases below: indexes 0 to 2 use showdata1 with
		// the same flag, 3 uses showdata2, and 4 uses showdata3.
		final String [] names = new String[]{
				getString(R.string.newconfigPnameOpen),
				getString(R.string.newconfigPnameClose),
				getString(R.string.newconfigpname_on_off),
				getString(R.string.newconfigPname_curtainstop),
				getString(R.string.ConfigPanelPath_scene),
		};


		//选择类型对话框
		AlertDialog alertDialog = new AlertDialog.Builder(this)
				.setItems(names, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the label is updated here. The new type reaches groupAction only
						// through the checked child's control type when same() runs.
						controltypeTextView.setText(names[which]);

						// Rebuilding resets the check marks from groupAction's saved group id or
						// parameter, so a choice made before switching type and not yet saved is
						// lost.
						switch (which) {
							case 0:
								showdata1(0);
								break;
							case 1:
								showdata1(1);
								break;
							case 2:
								showdata1(2);
								break;
							case 3:
								showdata2();
								break;
							case 4:
								showdata3();
								break;
						}
					}
				})
				.setNegativeButton(R.string.Tc_cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();
		alertDialog.show();
	}

	/******************menu*************************/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The save item uses id 1, and onOptionsItemSelected handles it by that id.
		MenuItem saveItem = menu.add(Menu.NONE, 1, 0, R.string.ConfigSameGroupID_save);
		MenuItemCompat.setShowAsAction(saveItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Up navigation goes through the overridden finish(), so it asks first if anything
			// changed.
			case android.R.id.home:
				finish();
				break;
			// Save writes the selection and then calls super.finish() directly, which skips the
			// confirm dialog.
			case 1:
				same();
				super.finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs however the screen closes, so the shared GroupAction does not remain in the session
		// after this.
		if (isFinishing()) {
			Session.getSession().remove("groupAction");
		}
	}

	/**
	 * 返回时先经过确认对话框
	 * */
	@Override
	public void finish() {
		// Every finish() call goes through the confirm step. Code that must really close calls
		// super.finish() instead, or it would reopen the dialog.
		this.goBackHitDialog();
	}

	/**
	 * 中断配置时，提示“放弃当前配置”对话框
	 */
	private void goBackHitDialog() {
		Log.i(this.getClass().getName(), "返回时提示窗口");
		if (isModified) {
			new AlertDialog.Builder(this)
					.setTitle(R.string.ConfigSceneAction_warn_title)
					.setMessage(R.string.ConfigSceneAction_warn_msg)
					.setPositiveButton(R.string.ConfigSceneAction_warn_ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							// Confirming saves the current selection, the same as the save menu
							// item.
							same();
							ConfigGroupActionActivity.super.finish();
						}
					})
					.setNegativeButton(R.string.ConfigSceneAction_warn_cancel, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Declining closes without same(), so groupAction keeps whatever
							// values it had.
							ConfigGroupActionActivity.super.finish();
						}
					})
					.create().show();

		}else {
			 // Nothing was changed, so the screen closes at once.
			 super.finish();
		}
	}
	/**
	 * 保存选择内容
	 * */
	private void same(){
		// The loop goes through every child. Because onItemClick keeps at most one checked, at
		// most one child writes its values.
		boolean isSelect = false;
		for (Object object : items) {
			if (object instanceof ConfigSenseAdapterChildItem) {
				ConfigSenseAdapterChildItem childItem = (ConfigSenseAdapterChildItem) object;
				if (childItem.isChecked()) {
					isSelect = true;

					// For scene modes the group id written here is "FFFF" and the mode is carried
					// in the control parameter.
					groupAction.setGroupid(childItem.getGroupID());
					groupAction.setCtrltype(childItem.getControltype());
					groupAction.setCtrlparam(childItem.getControlarguments());
				}
			}
		}

		// With nothing checked, only the group id is reset; the control type and parameter keep
		// their earlier values.
		if (!isSelect) {// 没有选中开关
			cancel();
		}

		// RESULT_OK is set whether a target was chosen or cleared.
		setResult(RESULT_OK, new Intent());
	}
	/**
	 * 取消选中的群组动作
	 * */
	private void cancel(){
		// Only the group id is replaced; the caller sees "0000" there when no target is chosen.
		groupAction.setGroupid("0000");//取消配置
	}

	/**
	 * 重新加载数据
	 * */
	private void reLoadData(){
			// Same code matching as initListViewDate, and it also sets the control-type label to
			// the dialog entry with the same index.
			if (groupAction.getCtrltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x01}))) {//开
				controltypeTextView.setText(R.string.newconfigPnameOpen);
				showdata1(0);
			}else if (groupAction.getCtrltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x03}))) {//关
				controltypeTextView.setText(R.string.newconfigPnameClose);
				showdata1(1);
			}else if (groupAction.getCtrltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x12}))) {//开关
				controltypeTextView.setText(R.string.newconfigpname_on_off);
				showdata1(2);
			}else if (groupAction.getCtrltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x11}))) {//开停关
				controltypeTextView.setText(R.string.newconfigPname_curtainstop);
				showdata2();
			}else if (groupAction.getCtrltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x19}))) {//配置进入情景
				controltypeTextView.setText(R.string.ConfigPanelPath_scene);
				showdata3();
			}
	}
	/**
	 * 显示 开关类设备
	 */
	private void showdata1(int flag){
		// Without a panel the method returns early, leaving datas, items and the list as they
		// were.
		Panel panel = homeconfigure.getPanel();
		if (panel == null) {// 空对象
			return;
		}

		ArrayList<Switch> slist = panel.getSwitchs();
		// This local list hides the items field; the field is reached through this.items below.
		ArrayList<ConfigSenseAdapterItem> items = new ArrayList<ConfigSenseAdapterItem>();
		for (Switch switch_ : slist) {

			// Only switches whose type is in one of these six type lists are shown; all other
			// switches are left out.
			if(RfTouchSwitchType.list().contains(switch_.getType()) ||
					LvDimmingPanelType.list().contains(switch_.getType()) ||
					CurtainPanelType.list().contains(switch_.getType()) ||
					SwitchControllerType.list().contains(switch_.getType()) ||
					LampPanelType.list().contains(switch_.getType()) ||
					DimmingPanelType.list().contains(switch_.getType())){
				ConfigSenseAdapterItem item = new ConfigSenseAdapterItem();

				item.setAddr(switch_.getAddr());
				item.setCustom(switch_.getCustom());
				item.setId(switch_.getId());
				item.setName(switch_.getName());
				item.setType(switch_.getType());
				item.setVer(switch_.getVer());

				ArrayList<ConfigSenseAdapterChildItem> childItemArrayList = new ArrayList<ConfigSenseAdapterChildItem>();

				// Each group of the switch becomes one checkable child. All children share the
				// control type chosen by flag and the parameter "0000".
				for (Group group : switch_.getGroups()) {
					ConfigSenseAdapterChildItem childItem = new ConfigSenseAdapterChildItem();
					childItemArrayList.add(childItem);
					childItem.setGroupID(group.getGroupid());
					childItem.setId(group.getId());
					childItem.setName(group.getName());
					childItem.setRoomID(group.getRoomid());
					childItem.setShow(group.getShow());
					childItem.setSort(group.getSort());
					childItem.setPic(group.getPic());
					childItem.setPic2(group.getPic2());

					//根据房间ID查询房间名称
					childItem.setRoomName(XmlUtil.roomID2RoomName(homeconfigure,  childItem.getRoomID()));
					childItem.setIdstate(group.getIdstate());

					// flag 0 gives the code paired with the first dialog entry, flag 2 the third.
					// Any other flag, including 1, gives the code used for index 1.
					if(flag==0){
						childItem.setControltype(NumberByteUtil.bytes2string(new byte[]{0x01}));//开
					}else if(flag==2){
						childItem.setControltype(NumberByteUtil.bytes2string(new byte[]{0x12}));// 开关
					}else{
						childItem.setControltype(NumberByteUtil.bytes2string(new byte[]{0x03}));//关
					}

					childItem.setControlarguments("0000");
					childItem.setConfigtype(0);

					// A child starts checked when its group id matches the saved one, compared
					// case-insensitively. If several switches carry that group id, all of those
					// children start checked.
					if (group.getGroupid().equalsIgnoreCase(groupAction.getGroupid())) {
						childItem.setChecked(true);
					}else {
						childItem.setChecked(false);
					}

					childItem.setCheckable(true);
				}

				item.addChildItems(childItemArrayList);
				// Switches without groups get no header, so empty devices never appear.
				if (item.getChildItems().size() != 0) {
					items.add(item);
				}
			}
		}

		// datas is replaced in place because the adapter and the other methods keep the same list
		// instances.
		datas.clear();
		datas.addAll(items);

		// Flattens headers and children in order; positions in this list are the ListView
		// positions.
		this.items.clear();
		for (ConfigSenseAdapterItem  item: datas) {
			this.items.add(item);
			for (ConfigSenseAdapterChildItem childItem : item.getChildItems()) {
				this.items.add(childItem);
			}
		}

		// Runs only after items is fully rebuilt, so the list never draws a half-built state.
		adapter.notifyDataSetChanged();
	}

	/**
	 * 显示 窗帘类设备
	 */
	private void showdata2(){
		Panel panel = homeconfigure.getPanel();
		if (panel == null) {// 空对象
			return;
		}

		ArrayList<Switch> switchs = panel.getSwitchs();
		ArrayList<ConfigSenseAdapterItem> items = new ArrayList<ConfigSenseAdapterItem>();
		for (Switch switch_ : switchs) {

			// Same build as showdata1, but only switches whose type is in XwCurtainDriveType's
			// list qualify, and they all get one fixed control type.
			if(XwCurtainDriveType.list().contains(switch_.getType())){
				ConfigSenseAdapterItem item = new ConfigSenseAdapterItem();

				item.setAddr(switch_.getAddr());
				item.setCustom(switch_.getCustom());
				item.setId(switch_.getId());
				item.setName(switch_.getName());
				item.setType(switch_.getType());
				item.setVer(switch_.getVer());

				ArrayList<ConfigSenseAdapterChildItem> childItemArrayList = new ArrayList<ConfigSenseAdapterChildItem>();

				for (Group group : switch_.getGroups()) {
					ConfigSenseAdapterChildItem childItem = new ConfigSenseAdapterChildItem();
					childItemArrayList.add(childItem);
					childItem.setGroupID(group.getGroupid());
					childItem.setId(group.getId());
					childItem.setName(group.getName());
					childItem.setRoomID(group.getRoomid());
					childItem.setShow(group.getShow());
					childItem.setSort(group.getSort());
					childItem.setPic(group.getPic());
					childItem.setPic2(group.getPic2());

					//根据房间ID查询房间名称
					childItem.setRoomName(XmlUtil.roomID2RoomName(homeconfigure,  childItem.getRoomID()));
					childItem.setIdstate(group.getIdstate());

					// Used for dialog index 3 and for a stored type matching the 0x11 code.
					childItem.setControltype(NumberByteUtil.bytes2string(new byte[]{0x11}));//开停关
					childItem.setControlarguments("0000");
					childItem.setConfigtype(0);

					if (group.getGroupid().equalsIgnoreCase(groupAction.getGroupid())) {
						childItem.setChecked(true);
					}else {
						childItem.setChecked(false);
					}

					childItem.setCheckable(true);
				}

				item.addChildItems(childItemArrayList);
				if (item.getChildItems().size() != 0) {
					items.add(item);
				}
			}
		}

		datas.clear();
		datas.addAll(items);

		this.items.clear();
		for (ConfigSenseAdapterItem  item: datas) {
			this.items.add(item);
			for (ConfigSenseAdapterChildItem childItem : item.getChildItems()) {
				this.items.add(childItem);
			}
		}

		adapter.notifyDataSetChanged();
	}
	/**
	 * 显示 情景类设备
	 */
	private void showdata3(){
		Scene scene = homeconfigure.getScene();
		if (scene == null) {// 空对象
			return;
		}

		// Every module is listed, with no type filter; modules without modes are dropped below.
		ArrayList<Module> modules = scene.getModules();

		ArrayList<ConfigSenseAdapterItem> items = new ArrayList<ConfigSenseAdapterItem>();
		for (Module module : modules) {

				ConfigSenseAdapterItem item = new ConfigSenseAdapterItem();

				item.setAddr(module.getAddr());
				item.setCustom(module.getCustom());
				item.setId(module.getId());
				item.setName(module.getName());
				item.setType(module.getType());
				item.setVer(module.getVer());

				ArrayList<ConfigSenseAdapterChildItem> childItemArrayList = new ArrayList<ConfigSenseAdapterChildItem>();

				for (Mode mode : module.getModes()) {
					ConfigSenseAdapterChildItem childItem = new ConfigSenseAdapterChildItem();
					childItemArrayList.add(childItem);
					// Every scene child gets the same group id, so on save the mode is told apart
					// only by the control parameter.
					childItem.setGroupID("FFFF");
					childItem.setId(mode.getId());
					childItem.setName(mode.getName());
					childItem.setRoomID(mode.getRoomid());
					childItem.setShow(mode.getShow());
					childItem.setSort(mode.getSort());
					childItem.setPic(mode.getPic());
					childItem.setPic2(mode.getPic2());

					//根据房间ID查询房间名称
					childItem.setRoomName(XmlUtil.roomID2RoomName(homeconfigure,  childItem.getRoomID()));

					// The parameter is "00" followed by the mode id; for example, a mode id of 3A
					// becomes "003A".
					childItem.setControlarguments("00"+mode.getModeid());
					childItem.setConfigtype(0);
					childItem.setControltype(NumberByteUtil.bytes2string(new byte[]{0x19}));

					// Unlike the switch lists, the initial check compares this parameter with the
					// saved control parameter and ignores the group id.
					String parms = "00"+mode.getModeid();
					if (parms.equalsIgnoreCase(groupAction.getCtrlparam())) {
						childItem.setChecked(true);
					}else {
						childItem.setChecked(false);
					}

					childItem.setCheckable(true);
				}

				item.addChildItems(childItemArrayList);
				if (item.getChildItems().size() != 0) {
					items.add(item);
				}
		}

		datas.clear();
		datas.addAll(items);

		this.items.clear();
		for (ConfigSenseAdapterItem  item: datas) {
			this.items.add(item);
			for (ConfigSenseAdapterChildItem childItem : item.getChildItems()) {
				this.items.add(childItem);
			}
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * Draws the flat items list with two row layouts: headers use type 0 and children type 1. It
	 * reads the activity's items field directly, so it always reflects the latest build.
	 */
	class ConfigSenseBaseAdapter extends BaseAdapter{

		private LayoutInflater inflater;

		public ConfigSenseBaseAdapter() {
			inflater = LayoutInflater.from(ConfigGroupActionActivity.this);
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
			// The position is the only stable id, since items carry no id of their own here.
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Must match the two values getItemViewType returns, so the ListView recycles each
			// kind of row only into the same layout.
			return 2;
		}

		/**
		 * Anything that is neither class falls back to header type 0 and would then be cast to
		 * ConfigSenseAdapterItem in getView.
		 */
		@Override
		public int getItemViewType(int position) {
			Object object = items.get(position);
			if (object instanceof ConfigSenseAdapterItem) {
				return 0;
			}else if (object instanceof ConfigSenseAdapterChildItem) {
				return 1;
			}
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			GroupViewHolder groupViewHolder = null;
			ChildViewHolder childViewHolder = null;
			Object object = items.get(position);
			// The view type decides both the layout and the holder class, so a recycled view's tag
			// always matches the cast below.
			int type = this.getItemViewType(position);
			// A new view is inflated and its holder stored as the tag; recycled views reuse that
			// holder.
			if (convertView == null) {// 第一次加载
				if (type == 0) {
					convertView = inflater.inflate(R.layout.adapter_item_config_same_groupid, parent, false);
					groupViewHolder = new GroupViewHolder();
					groupViewHolder.idTextView = (TextView) convertView.findViewById(R.id.id);
					groupViewHolder.nameTextView = (TextView) convertView.findViewById(R.id.name);
					groupViewHolder.contentTextView = (TextView) convertView.findViewById(R.id.content);
					convertView.setTag(groupViewHolder);
				}else {
					convertView = inflater.inflate(R.layout.adapter_item_config_same_groupid_function, parent, false);
					childViewHolder = new ChildViewHolder();
					childViewHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rootLayout);
					childViewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
					childViewHolder.nameTextView = (TextView) convertView.findViewById(R.id.name);
					childViewHolder.contentTextView = (TextView) convertView.findViewById(R.id.content);
					childViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
					convertView.setTag(childViewHolder);
				}
			}else { // 重新加载
				if (type == 0) {
					groupViewHolder = (GroupViewHolder) convertView.getTag();
				}else {
					childViewHolder = (ChildViewHolder) convertView.getTag();
				}
			}

			if (type == 0) { // ConfigSenseAdapterItem
				// Counts header rows up to and including this one, so the number shown is the
				// device's 1-based place among headers. For example, the second device header
				// shows "2" whatever children come before it.
				int j = 1;
				ConfigSenseAdapterItem item = (ConfigSenseAdapterItem) object;
				for (Object object2 : items) {
					if (object2 instanceof ConfigSenseAdapterItem) {
						ConfigSenseAdapterItem item2 = (ConfigSenseAdapterItem) object2;
						if (item == item2) {
							break;
						}
						j ++;
					}
				}

				groupViewHolder.idTextView.setText(String.valueOf(j));
				groupViewHolder.nameTextView.setText(item.getName());
				groupViewHolder.contentTextView.setText(item.getId());
			}else {// ConfigSenseAdapterChildItem
				ConfigSenseAdapterChildItem childItem = (ConfigSenseAdapterChildItem) object;
				// Looks up the child's pic name as a drawable in the app package. When no match is
				// found the id is 0 and the image is cleared.
				int id = getResources().getIdentifier(childItem.getPic(), "drawable", "com.lansato.smarthome");
				if (id != 0) {
					childViewHolder.imageView.setImageResource(id);
				} else {
					childViewHolder.imageView.setImageDrawable(null);
				}

				childViewHolder.nameTextView.setText(childItem.getName());
				childViewHolder.contentTextView.setText(childItem.getRoomName());
				childViewHolder.checkBox.setChecked(childItem.isChecked());
				// INVISIBLE rather than GONE keeps the row layout the same whether or not the
				// checkbox shows.
				childViewHolder.checkBox.setVisibility(childItem.isCheckable() ? View.VISIBLE : View.INVISIBLE);
			}
			return convertView;
		}

		class GroupViewHolder{
			public TextView idTextView;
			public TextView nameTextView;
			public TextView contentTextView;
		}

		class ChildViewHolder{
			public RelativeLayout rootLayout;
			public ImageView imageView;
			public TextView nameTextView;
			public TextView contentTextView;
			public CheckBox checkBox;
		}

	}

}
