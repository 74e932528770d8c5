/*
 * Lets the user pick one action for the motion object stored in the session under "motion", then
 * appends it to that motion's executes when saving. The control-type dialog chooses which list
 * builder runs: showdata1 lists panel switch groups with an open, close or toggle code, showdata2
 * lists curtain groups with a stop code, and showdata3 lists scene modes. Arming and disarming
 * instead empty the list and set a fixed param. Each builder fills items with headers, each
 * followed by its children, for the inner adapter to render. Saving runs same(), either from the
 * menu or from the unsaved-changes prompt in finish().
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.device.holistic.LvLinNet;
import com.lansato.smarthome.device.panel.HornenNet;
import com.lansato.smarthome.device.panel.InfraredBeamPanelType;
import com.lansato.smarthome.device.panel.LCDPanelType;
import com.lansato.smarthome.device.panel.SwitchControllerType;
import com.lansato.smarthome.ui.adapter.item.ConfigSenseAdapterChildItem;
import com.lansato.smarthome.ui.adapter.item.ConfigSenseAdapterItem;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Execute;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Module;
import com.lansato.smarthome.xml.Motion;
import com.lansato.smarthome.xml.Panel;
import com.lansato.smarthome.xml.Scene;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.XmlConst;
import com.lansato.smarthome.xml.XmlUtil;

import java.util.ArrayList;

public class SelectMotionActivity extends MyBaseActionBarActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Header rows of the current list. Each showdata method replaces its contents.
	 */
	private ArrayList<ConfigSenseAdapterItem> datas;
	/**
	 * Flattened rows: each header followed by its children. The adapter and onItemClick index this
	 * by list position, so it is rebuilt whenever datas changes.
	 */
	private ArrayList<Object> items;
	private ConfigSenseBaseAdapter adapter;
	private ListView devicelist;
	private Homeconfigure homeconfigure;
	/**
	 * The one Execute filled by the delay dialog and by same(). It is created with a delay of
	 * "0000".
	 */
	private Execute execute;
	private RelativeLayout controltypeLayout;
	private RelativeLayout delayLayout;
	private TextView controltypeTextView;
	private TextView delayTextView;
    /**
     * Control argument used only while defence is true: "0001" after choosing arming, "0002" after
     * choosing disarming.
     */
    private String param = "";
    /**
     * Set by the arming and disarming choices and cleared by every other choice. When true, same()
     * appends the fixed A0/EEEE execute.
     */
    private boolean defence = false;
	/**
	 * May be null when nothing was stored in the session. same() then adds nothing but still
	 * reports RESULT_OK.
	 */
	private Motion motion;
	private ActionBar actionBar;

    /**
     * Set by a control-type click, a confirmed delay or a child selection. finish() prompts only
     * when it is true.
     */
    public boolean isModified = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_motion);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		homeconfigure = MyApp.getHomeconfigure();
		// The key is removed again in onDestroy, so the motion lives in the session only while
		// this screen exists.
		motion = (Motion) Session.getSession().get("motion");
		execute = new Execute();
		// Default delay, kept if the user never confirms a delay.
		execute.setTimedelay("0000");
		devicelist = (ListView) findViewById(R.id.devicelist);
		controltypeLayout = (RelativeLayout) findViewById(R.id.controltypeLayout);
		controltypeTextView = (TextView) findViewById(R.id.controltypeTextView);
		delayLayout = (RelativeLayout) findViewById(R.id.delayTimeLayout);
		delayTextView = (TextView) findViewById(R.id.delayTimeTextView);
		datas = new ArrayList<ConfigSenseAdapterItem>();
		items = new ArrayList<Object>();
		adapter = new ConfigSenseBaseAdapter();
		devicelist.setAdapter(adapter);
		devicelist.setOnItemClickListener(this);
		controltypeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isModified = true;
				selectControlType();

			}
		});
		delayLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LayoutInflater inflater = LayoutInflater
						.from(SelectMotionActivity.this);

				final View view = inflater.inflate(
						R.layout.editview_only_one, null);

				final EditText editText = (EditText) view
						.findViewById(R.id.editText1);

				new AlertDialog.Builder(SelectMotionActivity.this)
						.setTitle(R.string.ConfigPanelPath_rename_title)
						.setMessage(R.string.ConfigPanelPath_rename_msg)
						.setView(view)
						.setPositiveButton(
								R.string.ConfigPanelPath_rename_ok,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										String name = editText.getText()
												.toString();
										// Trimming first means input of only spaces counts as
										// empty, which resets the delay to "0000" and clears the
										// label.
										name = name.trim();

										if (name.equals("")) {
											execute.setTimedelay("0000");
											delayTextView.setText("");
										} else {

											// The typed text is passed to NumberByteUtil.format
											// with width 4. The label shows the raw text with an
											// "s" suffix, e.g. "5s".
											execute.setTimedelay(
													NumberByteUtil.format(name, 4));
											delayTextView.setText(name + "s");
										}
										// Marked as modified even when the delay was cleared.
										isModified = true;
									}
								})
						.setNegativeButton(
								R.string.ConfigPanelPath_rename_cancel,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								}).create().show();

			}
		});
		// The first list shows switch groups with the "open" code (state 0), although the
		// control-type label starts empty.
		showdata1(0);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Header rows are ignored. Only child rows change the selection.
		Object object = items.get(position);

		if (object instanceof ConfigSenseAdapterChildItem) {
			isModified = true;
			ConfigSenseAdapterChildItem childItem = (ConfigSenseAdapterChildItem) object;
			// Unchecks every other child so at most one row is ever checked. Clicking the checked
			// row again unchecks it, leaving none selected.
			for (Object item : items) {
				if (item instanceof ConfigSenseAdapterChildItem) {
					ConfigSenseAdapterChildItem item2 = (ConfigSenseAdapterChildItem) item;

					if (item2 != childItem) {
						item2.setChecked(false);
					}
				}
			}

			if (childItem.isCheckable()) {
				childItem.setChecked(!childItem.isChecked());
			}

			// Redraws the list so each checkbox matches its item's checked flag.
			adapter.notifyDataSetChanged();
		}

	}
	private void selectControlType() {
		// The order here must match the cases below: 0 open, 1 close, 2 on/off, 3 curtain stop, 4
		// scene, 5 arming, 6 disarming.
		final String[] names = {
				getString(R.string.newconfigPnameOpen),
				getString(R.string.newconfigPnameClose),
				getString(R.string.newconfigpname_on_off),
				getString(R.string.newconfigPname_curtainstop),
				getString(R.string.ConfigPanelPath_scene),
				getString(R.string.arming), getString(R.string.disarming)};

		new AlertDialog.Builder(SelectMotionActivity.this)
				.setItems(names, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
										int which) {
						// Takes the chosen label from the same array, so which indexes both the
						// label and the case.
						controltypeTextView.setText(names[which]);

						switch (which) {
						case 0://打开
							defence = false;
							// The state reaches showdata1 as a control code. 0 gives byte 0x01, 1
							// gives 0x03, and 2 gives 0x12.
							showdata1(0);
							break;
						case 1://关闭
							defence = false;
							showdata1(1);
							break;
						case 2:
							defence = false;
							showdata1(2);
							break;
						case 3://停止
							defence = false;
							// Lists only curtain groups, each with control code 0x11.
							showdata2();
							break;
						case 4://场景
							defence = false;
							showdata3();
							break;

						case 5:
                            defence = true;
                            param = "0001";
							// Emptying the list means no child can be checked, so same() only
							// appends the arming execute built from param.
							datas.clear();
							items.clear();
							adapter.notifyDataSetChanged();
							break;
						case 6:
                            defence = true;
							param = "0002";
							datas.clear();
							items.clear();
							adapter.notifyDataSetChanged();
							break;

						default:
							break;
						}

					}
				}).setNegativeButton(R.string.Tc_cancel,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
										int which) {

					}
				}).create().show();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Item id 1 is the save action handled in onOptionsItemSelected.
		MenuItemCompat.setShowAsAction(
				menu.add(Menu.NONE, 1, Menu.NONE, R.string.ConfigSameGroupID_save),
				MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		case 1:

			// Saves, then calls super.finish() directly, so the unsaved-changes prompt in finish()
			// is skipped.
			same();
			super.finish();

			break;

		case android.R.id.home:
			// Goes through the overridden finish(), which may ask before closing.
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Drops the motion from the session so it does not stay there after this screen is gone.
		if (isFinishing()) {
			Session.getSession().remove("motion");
		}

	}


	@Override
	public void finish() {
		// Every finish() call, including back and home, goes through the prompt. Code that must
		// close without asking calls super.finish().
		goBackHitDialog();
	}



	private void goBackHitDialog() {
		Log.i(getClass().getName(), "返回时提示窗口");
		// With nothing changed the screen closes at once, with no dialog.
		if (!isModified) {
			super.finish();
			return;
		}
		new AlertDialog.Builder(SelectMotionActivity.this)
				.setTitle(R.string.ConfigSceneAction_warn_title)
				.setMessage(
						R.string.ConfigSceneAction_warn_msg)
				.setPositiveButton(
						R.string.ConfigSceneAction_warn_ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Confirming saves the choice and then closes without asking
								// again.
								same();
								SelectMotionActivity.super.finish();
							}
						})
				.setNegativeButton(
						R.string.ConfigSceneAction_warn_cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								// Declining closes without calling same(), so the motion is left
								// unchanged.
								SelectMotionActivity.super.finish();
							}
						}).create().show();
	}
	private void same() {
		// Looks for the checked child. onItemClick keeps this to at most one, so at most one
		// execute is appended here.
		for (Object item : items) {
			if (item instanceof ConfigSenseAdapterChildItem) {
				ConfigSenseAdapterChildItem childItem = (ConfigSenseAdapterChildItem) item;
				if(childItem.isChecked()){
					Log.i("childItem", "childItem被选");
					if(motion!=null){
						// The child's control code, argument and group id are copied into the
						// shared execute. The delay already set by the dialog is kept.
						execute.setCtrlparam(childItem.getControlarguments());
						execute.setCtrltype(childItem.getControltype());
						execute.setGroupid(childItem.getGroupID());
						execute.setSelect(1);
						execute.setNum(0);
						motion.getExecutes().add(execute);
					}
					
					
					
				}
			}
		}
		// When defence is true the list was emptied, so the loop above added nothing and only this
		// fixed execute is appended.
		if (defence&&motion!=null) {
			execute.setCtrlparam(param);
			execute.setCtrltype("A0");
			execute.setGroupid("EEEE");
			execute.setSelect(1);
			execute.setNum(0);
			motion.getExecutes().add(execute);
		}
		// RESULT_OK is set even when no row was checked and nothing was appended.
		this.setResult(RESULT_OK, new Intent());
		
	}
	/**
	 * 控制面板设备数据过滤
	 */
	private void showdata1(int state) {
		// Without a panel the method returns early, leaving the previous list on screen.
		Panel panel=homeconfigure.getPanel();
		if (panel==null) {
			return;
		}
		ArrayList<Switch> switchs3 = panel.getSwitchs();
		ArrayList<ConfigSenseAdapterItem> data = new ArrayList<ConfigSenseAdapterItem>();
		for (Switch switch3 : switchs3) {


			// A switch whose type string matches any of these six device types takes the empty
			// branch and is left out. Every other switch is listed.
			if (
					switch3.getType().equalsIgnoreCase(
							NumberByteUtil.bytes2string(HornenNet.hornenNet))
						|| switch3
							.getType()
							.equalsIgnoreCase(
									NumberByteUtil
											.bytes2string(SwitchControllerType.SwitchController4))
									||switch3
									.getType()
									.equalsIgnoreCase(
											NumberByteUtil
													.bytes2string(LvLinNet.NET_DEVICE))
							|| switch3
									.getType()
									.equalsIgnoreCase(
											NumberByteUtil
													.bytes2string(LvLinNet.LinXin))
									||switch3
									.getType()
									.equalsIgnoreCase(
											NumberByteUtil
													.bytes2string(LCDPanelType.lcdPanel2))
					|| switch3
			.getType()
			.equalsIgnoreCase(
					NumberByteUtil
							.bytes2string(InfraredBeamPanelType.infraredBeam1)))
			{
			} else {
				ConfigSenseAdapterItem item = new ConfigSenseAdapterItem();

				item.setAddr(switch3.getAddr());
				item.setCustom(switch3.getCustom());
				item.setId(switch3.getId());
				item.setName(switch3.getName());
				item.setType(switch3.getType());
				item.setVer(switch3.getVer());
				Log.e("devtrace", "name:"+switch3.getName());
				Log.e("devtrace", "id:"+switch3.getId());
				Log.e("devtrace", "type:"+switch3.getType());

				ArrayList<ConfigSenseAdapterChildItem> childitems = new ArrayList<ConfigSenseAdapterChildItem>();
				for (Group group : switch3.getGroups()) {
					// Groups whose ctrlmethod is 0x13 get no row.
					if (group.getCtrlmethod() == 0x13)
						continue;
					
					ConfigSenseAdapterChildItem childItem = new ConfigSenseAdapterChildItem();
					childitems.add(childItem);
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
					
					// state 0 gives code 0x01 and state 2 gives 0x12. Any other value, including 1
					// for close, gives 0x03.
					if (state == 0) {
						childItem.setControltype(NumberByteUtil.bytes2string(new byte[]{0x01}));
					}else if (state==2) {
						childItem.setControltype(NumberByteUtil.bytes2string(new byte[]{0x12}));
					}else {
						childItem.setControltype(NumberByteUtil.bytes2string(new byte[]{0x03}));
					}
					
					// Every row starts with argument "0000", unchecked and checkable.
					childItem.setControlarguments("0000");
					childItem.setConfigtype(0);
					childItem.setChecked(false);
					childItem.setCheckable(true);
				}
				item.addChildItems(childitems);
				// A switch with no rows left after filtering gets no header, so every header has
				// at least one child.
				if (item.getChildItems().size() != 0) {
					data.add(item);
				}
			}
		}
		// datas is replaced first, then items is rebuilt in header-then-children order, which the
		// adapter's header numbering relies on.
		datas.clear();
		datas.addAll(data);
		
		items.clear();
		
		for (ConfigSenseAdapterItem item : datas) {
			items.add(item);
			
			for (ConfigSenseAdapterChildItem childItem : item.getChildItems()) {
				items.add(childItem);
			}
		}
		
		adapter.notifyDataSetChanged();
	}

	private void showdata2() {

		Panel panel=homeconfigure.getPanel();
		if (panel==null) {
			return;
		}
		// Every switch must have at least one group, since get(0) is read below to test the type.
		ArrayList<Switch> switchs3 = panel.getSwitchs();

		ArrayList<ConfigSenseAdapterItem> data = new ArrayList<ConfigSenseAdapterItem>();
		for (Switch switch3 : switchs3) {

			// 过滤非窗帘类型
			if (switch3.getGroups().get(0).getType() != XmlConst.TYPE_UI_CURTAIN) {
				continue;
			}

			ConfigSenseAdapterItem item = new ConfigSenseAdapterItem();

			item.setAddr(switch3.getAddr());
			item.setCustom(switch3.getCustom());
			item.setId(switch3.getId());
			item.setName(switch3.getName());
			item.setType(switch3.getType());
			item.setVer(switch3.getVer());

			ArrayList<ConfigSenseAdapterChildItem> childitems = new ArrayList<ConfigSenseAdapterChildItem>();
			for (Group group : switch3.getGroups()) {
				ConfigSenseAdapterChildItem childItem = new ConfigSenseAdapterChildItem();
				childitems.add(childItem);
				childItem.setGroupID(group.getGroupid());
				childItem.setId(group.getId());
				childItem.setName(group.getName());
				childItem.setRoomID(group.getRoomid());
				childItem.setShow(group.getShow());
				childItem.setSort(group.getSort());
				childItem.setPic(group.getPic());
				childItem.setPic2(group.getPic2());
				childItem.setRoomName(XmlUtil.roomID2RoomName(homeconfigure,
						childItem.getRoomID()));
				childItem.setIdstate(group.getIdstate());
				
				// All groups of a curtain switch get control code 0x11 and argument "0000".
				childItem.setControltype(NumberByteUtil.bytes2string(new byte[]{0x11}));
				childItem.setControlarguments("0000");
				childItem.setConfigtype(0);
				childItem.setChecked(false);
				childItem.setCheckable(true);
			}
			item.addChildItems(childitems);

			if (item.getChildItems().size() != 0) {
				data.add(item);
			}
		}
		datas.clear();
		datas.addAll(data);
		
		items.clear();
		
		for (ConfigSenseAdapterItem item : datas) {
			items.add(item);
			
			for (ConfigSenseAdapterChildItem childItem : item.getChildItems()) {
				items.add(childItem);
			}
		}
		
		adapter.notifyDataSetChanged();
	}

	private void showdata3() {

		// Without a scene the previous list stays on screen.
		Scene scene=homeconfigure.getScene();
		if (scene==null) {
			return;
		}
		ArrayList<Module> modules = scene.getModules();

		ArrayList<ConfigSenseAdapterItem> data = new ArrayList<ConfigSenseAdapterItem>();
		for (Module module : modules) {
			ConfigSenseAdapterItem item = new ConfigSenseAdapterItem();

			item.setAddr(module.getAddr());
			item.setCustom(module.getCustom());
			item.setId(module.getId());
			item.setName(module.getName());
			item.setType(module.getType());
			item.setVer(module.getVer());

			ArrayList<ConfigSenseAdapterChildItem> childitems = new ArrayList<ConfigSenseAdapterChildItem>();
			for (Mode mode : module.getModes()) {
				ConfigSenseAdapterChildItem childItem = new ConfigSenseAdapterChildItem();
				childitems.add(childItem);
				// Scene rows use the fixed group id "FFFF" instead of a panel group id.
				childItem.setGroupID("FFFF");
				childItem.setId(mode.getId());
				childItem.setName(mode.getName());
				childItem.setRoomID(mode.getRoomid());
				childItem.setShow(mode.getShow());
				childItem.setSort(mode.getSort());
				childItem.setPic(mode.getPic());
				childItem.setPic2(mode.getPic2());
				childItem.setRoomName(XmlUtil.roomID2RoomName(homeconfigure,
						childItem.getRoomID()));
				// The argument is "00" followed by the mode id. For example, mode id "05" gives
				// "0005".
				childItem.setControlarguments("00" + mode.getModeid());
				childItem.setConfigtype(0);
				// Scene rows use control code 0x19.
				childItem.setControltype(NumberByteUtil.bytes2string(new byte[]{0x19}));
				childItem.setChecked(false);
				childItem.setCheckable(true);
			}
			item.addChildItems(childitems);

			// Modules without modes get no header.
			if (item.getChildItems().size() != 0) {
				data.add(item);
			}
		}
		datas.clear();
		datas.addAll(data);
		
		items.clear();
		
		for (ConfigSenseAdapterItem item : datas) {
			items.add(item);
			
			for (ConfigSenseAdapterChildItem childItem : item.getChildItems()) {
				items.add(childItem);
			}
		}
		
		adapter.notifyDataSetChanged();
	}

	/**
	 * Renders items as two row kinds: numbered headers and checkable child rows. Reports two view
	 * types so that ListView only recycles a row into one of the same kind.
	 */
	class ConfigSenseBaseAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private static final int TYPE_GROUP = 0;
		private static final int TYPE_CHILD = 1;
		private static final int TYPE_COUNT = 2;

		public ConfigSenseBaseAdapter() {
			super();
			inflater = LayoutInflater.from(SelectMotionActivity.this);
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
			// Row ids are positions, which shift whenever items is rebuilt.
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return TYPE_COUNT;
		}

		@Override
		public int getItemViewType(int position) {
			Object object = items.get(position);

			if (object instanceof ConfigSenseAdapterItem) {
				return TYPE_GROUP;
			} else if (object instanceof ConfigSenseAdapterChildItem) {
				return TYPE_CHILD;
			}

			// Unknown objects are treated as headers. The builders only ever add the two known
			// item types.
			return TYPE_GROUP;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Object object = items.get(position);
			int type = getItemViewType(position);

			GroupViewHolder groupViewHolder = null;
			ChildViewHolder childViewHolder = null;

			// New rows are inflated per type and their holder is stored in the tag. Recycled rows
			// read the holder back, which works because recycling keeps to one view type.
			if (convertView == null) {

				switch (type) {
				case TYPE_GROUP: {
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
				}
					break;
				case TYPE_CHILD: {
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
					break;
				default:
					break;
				}
			} else {
				switch (type) {
				case TYPE_GROUP: {
					groupViewHolder = (GroupViewHolder) convertView.getTag();
				}
					break;
				case TYPE_CHILD: {
					childViewHolder = (ChildViewHolder) convertView.getTag();
				}
					break;
				default:
					break;
				}

			}

			switch (type) {
			case TYPE_GROUP: {
				ConfigSenseAdapterItem item = (ConfigSenseAdapterItem) object;

				// The shown number is this header's 1-based rank among headers. With headers A, B
				// and C, C counts A and B and shows "3".
				int index = 1;

				for (Object item2 : items) {
					if (item2 instanceof ConfigSenseAdapterItem) {
						if (item == (ConfigSenseAdapterItem) item2) {
							break;
						}
						index++;
					}
				}

				groupViewHolder.idTextView.setText("" + index);
				groupViewHolder.nameTextView.setText(item.getName());
				groupViewHolder.contentTextView.setText(item.getId());
			}
				break;
			case TYPE_CHILD: {
				ConfigSenseAdapterChildItem childItem = (ConfigSenseAdapterChildItem) object;

				// The pic string is looked up as a drawable name. When no drawable matches, id is
				// 0 and the image view is not changed.
				int id = getResources().getIdentifier(childItem.getPic(),
						"drawable", "com.lansato.smarthome");

				if (id != 0) {
					childViewHolder.imageView.setImageResource(id);
				}

				childViewHolder.nameTextView.setText(childItem.getName());
				childViewHolder.contentTextView.setText(childItem.getRoomName());
				childViewHolder.checkBox.setChecked(childItem.isChecked());
				// Non-checkable rows keep their space but hide the checkbox. Every row the
				// builders create is checkable.
				childViewHolder
						.checkBox
						.setVisibility(childItem.isCheckable() ? View.VISIBLE
								: View.INVISIBLE);
			}
				break;
			default:
				break;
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
}
