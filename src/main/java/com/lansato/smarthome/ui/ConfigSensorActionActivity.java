/*
 * Lets the user choose what a sensor's linkage does: a control type (on, off, start/stop, curtain,
 * scene or arming) and a target group or scene mode, plus its push setting and its name. The
 * Sensorparam is taken from the Session when the activity is created and edited in place: the
 * push, rename, arming and arming-type choices write to it at once, while a device or mode pick
 * only lives in the list until same() copies the checked child into it. The showdata methods turn
 * the home configuration's panel switches or scene modules into header items and child items. They
 * flatten these into items, which backs ConfigSenseBaseAdapter, and onItemClick keeps at most one
 * child checked. Leaving through finish() asks whether to save if isModified is set, and onDestroy
 * removes the Session entry.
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
import com.lansato.smarthome.device.panel.Xindevice;
import com.lansato.smarthome.device.panel.XwCurtainPanelType1;
import com.lansato.smarthome.device.panel.XwDoorLockPanel;
import com.lansato.smarthome.device.panel.XwSwitchPanelType3;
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

/**
 * 联动设置
 */
public class ConfigSensorActionActivity extends MyBaseActionBarActivity implements AdapterView.OnItemClickListener{
	
	/**动作条*/
	private ActionBar actionBar;
	
	/**
	 * The linkage being edited, fetched from the Session under "sensorparam". Every setter call in
	 * this class changes this same object, so its fields hold the state that is saved.
	 */
	private Sensorparam sensorparam;
	/**
	 * The application-wide home configuration; only its panel, its scene and its room names are
	 * read here.
	 */
	private Homeconfigure homeconfigure;
	private RelativeLayout controltypeLayout;
	private TextView controltypeTextView;
	private ListView devicelist;
	
	/**
	 * Header items for the current list, one per switch or scene module that has at least one
	 * child. The showdata methods replace its contents.
	 */
	private ArrayList<ConfigSenseAdapterItem> datas;
	/**
	 * The adapter's backing list: each header followed straight after by its children. A ListView
	 * position is an index into this list, which onItemClick and getView rely on.
	 */
	private ArrayList<Object> items;
	private ConfigSenseBaseAdapter adapter;
	private RelativeLayout pushLayout;
	private TextView pushTextView;
	private RelativeLayout nameLayout;
	private TextView nameTextView;
	private RelativeLayout armingLayout;
	private TextView armingTextView;
	private View armingView;
	
	//判断数据是否被修改过
	public boolean isModified = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config_sensoraction);
		// 显示返回图标
		actionBar = getSupportActionBar();// support.v7 的android.support.v7.app.ActionBar
		// Shows the Up arrow; pressing it arrives in onOptionsItemSelected as android.R.id.home.
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		homeconfigure = MyApp.getHomeconfigure();
		
		// The caller must have put a Sensorparam under this key before starting the activity,
		// since getName is called on it straight away.
		sensorparam = (Sensorparam) Session.getSession().get("sensorparam");
		actionBar.setTitle(sensorparam.getName());
		
		// Must run before reLoadData and the listeners use them, because it creates the views, the
		// lists and the adapter that the showdata methods fill.
		initView();
		
		//选择类型
		controltypeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Marked as modified before the dialog opens, so even a cancelled type dialog
				// makes leaving prompt for saving.
				isModified = true;
				selectControlType();
			}
		});
		
		//推送
		pushLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The index of each label is the alert value it stores: 0, 1 or 2.
				final String[] stringItems = {getString(R.string.push_close), getString(R.string.push_open),getString(R.string.hourzone)};  
				final AlertDialog.Builder menu = new AlertDialog.Builder(ConfigSensorActionActivity.this);  
				menu.setItems(stringItems,new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						pushTextView.setText(stringItems[which]);
						switch (which) {
						case 0:
							sensorparam.setAlert(0);
							break;
						case 1:
							sensorparam.setAlert(1);
							break;
						case 2:
							sensorparam.setAlert(2);
							break;
						}
					}
				}).setNegativeButton(R.string.Tc_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create().show();  
			}
		});
		
		//重命名
		nameLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				View layout = LayoutInflater.from(ConfigSensorActionActivity.this).inflate(R.layout.editview_only_one, null);
				final EditText editText = (EditText)layout.findViewById(R.id.editText1);
				editText.setText(nameTextView.getText().toString());
				new AlertDialog.Builder(ConfigSensorActionActivity.this)
				.setTitle(R.string.ConfigPanelPath_rename_title)
				.setMessage(R.string.ConfigPanelPath_rename_msg)
				.setView(layout)
				.setPositiveButton(R.string.ConfigPanelPath_rename_ok, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog,int which) {
						// The name is trimmed and stored even when empty; no check is made.
						String name = editText.getText().toString().trim();
						sensorparam.setName(name);
						nameTextView.setText(name);
					}
				})
				.setNegativeButton(R.string.ConfigPanelPath_rename_cancel, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.create().show();
				
			}
		});
		
		//是否撤防
		armingLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectisarming();
			}
		});
		
		// Sets the control-type label and builds the list for the stored type; it has no branch
		// for the arming type.
		reLoadData();
		// Builds the list again for the same stored type and, for the arming type only, also shows
		// the arming row and its current label.
		initListViewDate();
	}
	
	/**
	 * 初始化各个控件
	 */
	private void initView(){
		controltypeTextView = (TextView)findViewById(R.id.controltypeTextView);
		devicelist = (ListView)findViewById(R.id.devicelist);
		controltypeLayout = (RelativeLayout)findViewById(R.id.controltypeLayout);
		pushLayout = (RelativeLayout)findViewById(R.id.pushLayout);
		pushTextView = (TextView)findViewById(R.id.pushTextView);
		armingLayout = (RelativeLayout) findViewById(R.id.armingLayout);
		armingTextView = (TextView) findViewById(R.id.armingTextView);
		armingView = findViewById(R.id.armingview);
		nameLayout = (RelativeLayout)findViewById(R.id.nameLayout);
		nameTextView = (TextView)findViewById(R.id.nameTextView);
		nameTextView.setText(sensorparam.getName());
		// An alert value outside 0 to 2 is shown with the push-closed label, but the stored value
		// is left as it is.
		int whichitem = sensorparam.getAlert();
		switch (whichitem) {
		case 0:
			pushTextView.setText(R.string.push_close);
			break;
		case 1:
			pushTextView.setText(R.string.push_open);
			break;
		case 2:
			pushTextView.setText(R.string.hourzone);
			break;

		default:
			pushTextView.setText(R.string.push_close);
			break;
		}
		datas = new ArrayList<ConfigSenseAdapterItem>();
		items = new ArrayList<Object>();
		adapter = new ConfigSenseBaseAdapter();
		// The adapter reads items directly, so any change to items must be followed by
		// notifyDataSetChanged.
		devicelist.setAdapter(adapter);
		devicelist.setOnItemClickListener(this);
	}
	
	/**
	 * 选择布防或撤防
	 */
	private void selectisarming(){
		// Index 0 stores "0001" and index 1 stores "0002"; initListViewDate later shows the arming
		// label only when the stored arguments parse to 1.
		final String[] stringItems = {getString(R.string.arming), getString(R.string.disarming)};  
		final AlertDialog.Builder menu = new AlertDialog.Builder(this);  
		menu.setItems(stringItems,new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				armingTextView.setText(stringItems[which]);
				switch (which) {
				case 0:
					sensorparam.setControlarguments("0001");
					break;
				case 1:
					sensorparam.setControlarguments("0002");
					break;
				}
			}
		}).setNegativeButton(R.string.Tc_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).create().show(); 
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header items are ignored; only child items can be selected.
		Object item = items.get(position);
        if(item instanceof ConfigSenseAdapterChildItem){
        	isModified = true;
        	ConfigSenseAdapterChildItem childItem = (ConfigSenseAdapterChildItem)item;
        	for(Object object : items){
        		if(object instanceof ConfigSenseAdapterChildItem){
        			ConfigSenseAdapterChildItem ci = (ConfigSenseAdapterChildItem)object;
        			// Compared by reference, so every other child is cleared, even one that holds
        			// the same group ID.
        			if(ci!=childItem){
        				ci.setChecked(false);
        			}
        		}
        	}
        	// Toggles instead of just setting, so tapping the child that is already checked leaves
        	// nothing checked; same() then finds no selection and calls cancel().
        	if(childItem.isCheckable()){
        		childItem.setChecked(!childItem.isChecked());
            }
            adapter.notifyDataSetChanged();
        }
	}
	
	/**
	 * 初始化数据
	 */
	private void initListViewDate(){
		// The stored control type is compared, ignoring case, against the string bytes2string
		// makes from one byte; the first match picks the list to build.
		if(sensorparam.getControltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte)0x01}))){
			//开
			showdata1(0);
		}else if (sensorparam.getControltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte)0x03}))){
			//关
			showdata1(1);
		}else if (sensorparam.getControltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte)0x12}))){
			//启停
			showdata1(2);
		}else if (sensorparam.getControltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte)0x11}))){
			//窗帘
			showdata2();
		}else if (sensorparam.getControltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte)0x19}))){
			//情景模式
			showdata3();
		}else if (sensorparam.getControltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte)0xa0}))){
			//布防与撤防
		 	controltypeTextView.setText(R.string.isarming);
		 	armingLayout.setVisibility(View.VISIBLE);
		    armingView.setVisibility(View.VISIBLE);
			// parseInt reads the stored arguments as decimal: "0001" gives 1 and shows the arming
			// label, anything else shows disarming.
			armingTextView.setText(Integer.parseInt(sensorparam.getControlarguments())==1?getString(R.string.arming):getString(R.string.disarming));
		}
	}
	
	/**
	 * 选择控制类型
	 */
	private void selectControlType(){
		// The label order sets the switch cases below: 0 to 2 go to showdata1 with the same index,
		// 3 to showdata2, 4 to showdata3 and 5 to the arming branch.
		final String[] stringItems = {getString(R.string.control_type_open), getString(R.string.control_type_close) ,getString(R.string.newconfigpname_on_off) ,getString(R.string.newconfigPname_curtainstop),getString(R.string.ConfigPanelPath_scene),getString(R.string.isarming)};  
		final AlertDialog.Builder menu = new AlertDialog.Builder(this);  
		menu.setItems(stringItems,new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				controltypeTextView.setText(stringItems[which]);
				// The arming row is hidden first for every choice, so only case 5 leaves it
				// visible.
				armingLayout.setVisibility(View.GONE);
				armingView.setVisibility(View.GONE);
				switch (which) {
				case 0:
					// Cases 0 to 4 only rebuild the list; sensorparam keeps its old type until
					// same() copies a checked child into it.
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
				case 5:
					//布撤防
					armingLayout.setVisibility(View.VISIBLE);
				    armingView.setVisibility(View.VISIBLE);
					armingTextView.setText("");
					// The arming type writes straight into sensorparam, because it has no list
					// child that same() could copy from.
					sensorparam.setControlarguments("0000");
					sensorparam.setGroupid("EEEE");
					sensorparam.setControltype(NumberByteUtil.bytes2string(new byte[]{(byte)0xa0}));
					// Emptying the list means same() finds nothing checked and calls cancel(),
					// which keeps these values only when the stored control type equals "A0",
					// ignoring case.
					datas.clear();
					items.clear();
					adapter.notifyDataSetChanged();
					break;
				}
			}
		}).setNegativeButton(R.string.Tc_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).create().show();  
	}
	
	/**
	 * 添加保存按钮
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		// Item ID 1 is the ID that onOptionsItemSelected matches for saving.
		MenuItemCompat.setShowAsAction(menu.add(0,1,0,R.string.ConfigSameGroupID_save),MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
		case 1:
			// Saving calls super.finish() directly, skipping the overridden finish() and its save
			// prompt.
			same();
			super.finish();
			break;
		// Up goes through the overridden finish(), so it shows the save prompt when isModified is
		// set.
		case android.R.id.home:finish();break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The entry is removed when the screen finishes, so the caller has to put a Sensorparam into
		// the Session again before opening this screen again.
		if (isFinishing()) {
			Session.getSession().remove("sensorparam");
		}
	}
	
	@Override
	public void finish() {
		// Every call to finish() on this activity goes through the prompt; the paths that should
		// really close call super.finish().
		goBackHitDialog();
	}
	
	private void goBackHitDialog() {
		Log.i(this.getClass().getName(), "返回时提示窗口");
		// With no tracked change the activity closes at once, and no result is set.
		if(!isModified){
			super.finish();
			return;
		}
		new AlertDialog.Builder(this)  
		.setTitle(R.string.ConfigSceneAction_warn_title)
		.setMessage(R.string.ConfigSceneAction_warn_msg)
		.setPositiveButton(R.string.ConfigSceneAction_warn_ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog,int which) {
				// Same as the menu save: copy the selection, set RESULT_OK and close.
				same();
				ConfigSensorActionActivity.super.finish();
			}
		})
		.setNegativeButton(R.string.ConfigSceneAction_warn_cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Closes without setResult. Changes already written into sensorparam, such as
				// name, push, arming arguments or the arming type, stay on that object.
				ConfigSensorActionActivity.super.finish();
			}
		}).create().show();
	}
	
	/**
	 * Walks every child and copies the group ID, control type and arguments of each checked one
	 * into sensorparam. Because onItemClick allows only one checked child, there is normally one
	 * winner; if several start checked, the last in list order wins. With none checked it falls
	 * back to cancel().
	 */
	private void same(){
		boolean isselectdevice = false;
		for(Object obj:items){
        	if(obj instanceof ConfigSenseAdapterChildItem){
        		ConfigSenseAdapterChildItem childItem = (ConfigSenseAdapterChildItem)obj;
        		if(childItem.isChecked()){
        			isselectdevice = true;
        			sensorparam.setGroupid(childItem.getGroupID());
        			sensorparam.setControltype(childItem.getControltype());
        			sensorparam.setControlarguments(childItem.getControlarguments());
        		}
        	}
        }
		if(!isselectdevice){
			cancel();
		}
		// The result Intent carries no extras.
		setResult(RESULT_OK, new Intent());
	}
	
	/**
	 * Resets the target to group "0000", type "00" and arguments "0000" when nothing is selected.
	 * This reset is skipped when the stored type equals "A0", ignoring case, so an arming choice
	 * survives a save with an empty list.
	 */
	private void cancel(){
		if(!sensorparam.getControltype().equalsIgnoreCase("A0")){
			sensorparam.setGroupid("0000");
			sensorparam.setControltype("00");
			sensorparam.setControlarguments("0000");
		}
	}
	
	/**
	 * 加载数据
	 */
	private void reLoadData(){
		// Only sets the label and builds the list; the arming type's label and row are handled in
		// initListViewDate.
		if(sensorparam.getControltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte)0x01}))){
			controltypeTextView.setText(R.string.control_type_open);
		 	showdata1(0);
		}else if (sensorparam.getControltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte)0x03}))){
			controltypeTextView.setText(R.string.control_type_close);
		 	showdata1(1);
		}else if (sensorparam.getControltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte)0x12}))){
			controltypeTextView.setText(R.string.newconfigpname_on_off);
			showdata1(2);
		}else if (sensorparam.getControltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte)0x11}))){
			controltypeTextView.setText(R.string.newconfigPname_curtainstop);
			showdata2();
		}else if (sensorparam.getControltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte)0x19}))){
			controltypeTextView.setText(R.string.ConfigPanelPath_scene);
			showdata3();
		}
	}
	
	/**
	 * 显示界面类型
	 * type:0(开)，1(关)，2(启停)
	 */
	private void showdata1(int type){
		// With no panel the method does nothing, and the previous list and items stay as they are.
		Panel panel = homeconfigure.getPanel();
		if(panel!=null)
		{
			ArrayList<Switch> switchs = panel.getSwitchs();
			ArrayList<ConfigSenseAdapterItem> adapterItems = new ArrayList<ConfigSenseAdapterItem>();
			for(Switch swtch : switchs){
				// Switches whose type matches any of these device types are skipped entirely,
				// along with all their groups.
				if(swtch.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(HornenNet.hornenNet))||
						swtch.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwCurtainPanelType1.CurtainPanel1))||
						XwSwitchPanelType3.list().contains(swtch.getType())||
						swtch.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(Xindevice.doorlock))||
						swtch.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwDoorLockPanel.doorlock))||
						swtch.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(LvLinNet.NET_DEVICE))||
						swtch.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(LvLinNet.LinXin))){
					continue;
				}
				ConfigSenseAdapterItem adapterItem = new ConfigSenseAdapterItem();
				adapterItem.setAddr(swtch.getAddr());
				adapterItem.setCustom(swtch.getCustom());
				adapterItem.setId(swtch.getId());
				adapterItem.setName(swtch.getName());
				adapterItem.setType(swtch.getType());
				adapterItem.setVer(swtch.getVer());
				
				ArrayList<ConfigSenseAdapterChildItem> childs = new ArrayList<ConfigSenseAdapterChildItem>();
				ArrayList<Group> groups = swtch.getGroups();
				// Each group of a kept switch becomes one checkable child, with its room name
				// looked up from its room ID.
				for(Group group : groups){
					ConfigSenseAdapterChildItem childItem = new ConfigSenseAdapterChildItem();
					childs.add(childItem);
					childItem.setGroupID(group.getGroupid());
					childItem.setId(group.getId());
					childItem.setName(group.getName());
					childItem.setRoomID(group.getRoomid());
					childItem.setShow(group.getShow());
					childItem.setSort(group.getSort());
					childItem.setPic(group.getPic());
					childItem.setPic2(group.getPic2());
					childItem.setRoomName(XmlUtil.roomID2RoomName(homeconfigure, childItem.getRoomID()));
					childItem.setIdstate(group.getIdstate());
					
					// type 0 gives the byte 0x01 string and type 2 gives 0x12; any other value, in
					// practice 1, gives 0x03. This is the value same() copies into sensorparam.
					if(type==0){
						childItem.setControltype(NumberByteUtil.bytes2string(new byte[]{(byte)0x01}));
					}else if(type==2){
						childItem.setControltype(NumberByteUtil.bytes2string(new byte[]{(byte)0x12}));
					}else{
						childItem.setControltype(NumberByteUtil.bytes2string(new byte[]{(byte)0x03}));
					}
					childItem.setControlarguments("0000");
					childItem.setConfigtype(0);
					// The child starts checked when its group ID matches the saved one, ignoring
					// case. If several groups share that ID, all start checked until a tap clears
					// the others.
					childItem.setChecked(group.getGroupid().equalsIgnoreCase(sensorparam.getGroupid()));
					childItem.setCheckable(true);
				}
				adapterItem.addChildItems(childs);
				// A switch with no groups gets no header, so empty headers never appear.
				if(adapterItem.getChildItems().size()!=0){
					adapterItems.add(adapterItem);
				}
			}
			// datas and items are rebuilt together so that header order and child positions stay
			// matched for the adapter.
			datas.clear();
			datas.addAll(adapterItems);
			items.clear();
			for(ConfigSenseAdapterItem data : datas){
				items.add(data);
				ArrayList<ConfigSenseAdapterChildItem> childItems = data.getChildItems();
				for(ConfigSenseAdapterChildItem item : childItems){
					items.add(item);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 通用窗帘
	 */
	private void showdata2(){
		// Builds the same switch-and-group list as showdata1, but its exclusion list leaves out
		// the two LvLinNet types, so those switches are listed here. Every child carries the 0x11
		// control type.
		Panel panel = homeconfigure.getPanel();
		if(panel!=null)
		{
			ArrayList<Switch> switchs = panel.getSwitchs();
			ArrayList<ConfigSenseAdapterItem> adapterItems = new ArrayList<ConfigSenseAdapterItem>();
			for(Switch swtch : switchs){
				if(swtch.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(HornenNet.hornenNet))||
						swtch.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwCurtainPanelType1.CurtainPanel1))||
						XwSwitchPanelType3.list().contains(swtch.getType())||
						swtch.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(Xindevice.doorlock))||
						swtch.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwDoorLockPanel.doorlock))){
					continue;
				}
				ConfigSenseAdapterItem adapterItem = new ConfigSenseAdapterItem();
				adapterItem.setAddr(swtch.getAddr());
				adapterItem.setCustom(swtch.getCustom());
				adapterItem.setId(swtch.getId());
				adapterItem.setName(swtch.getName());
				adapterItem.setType(swtch.getType());
				adapterItem.setVer(swtch.getVer());
				
				ArrayList<ConfigSenseAdapterChildItem> childs = new ArrayList<ConfigSenseAdapterChildItem>();
				ArrayList<Group> groups = swtch.getGroups();
				for(Group group : groups){
					ConfigSenseAdapterChildItem childItem = new ConfigSenseAdapterChildItem();
					childs.add(childItem);
					childItem.setGroupID(group.getGroupid());
					childItem.setId(group.getId());
					childItem.setName(group.getName());
					childItem.setRoomID(group.getRoomid());
					childItem.setShow(group.getShow());
					childItem.setSort(group.getSort());
					childItem.setPic(group.getPic());
					childItem.setPic2(group.getPic2());
					childItem.setRoomName(XmlUtil.roomID2RoomName(homeconfigure, childItem.getRoomID()));
					childItem.setIdstate(group.getIdstate());
					
					// The same control type and arguments for every child; only the group ID tells
					// the choices apart.
					childItem.setControltype(NumberByteUtil.bytes2string(new byte[]{(byte)0x11}));
					childItem.setControlarguments("0000");
					childItem.setConfigtype(0);
					childItem.setChecked(group.getGroupid().equalsIgnoreCase(sensorparam.getGroupid()));
					childItem.setCheckable(true);
				}
				adapterItem.addChildItems(childs);
				if(adapterItem.getChildItems().size()!=0){
					adapterItems.add(adapterItem);
				}
			}
			datas.clear();
			datas.addAll(adapterItems);
			items.clear();
			for(ConfigSenseAdapterItem data : datas){
				items.add(data);
				ArrayList<ConfigSenseAdapterChildItem> childItems = data.getChildItems();
				for(ConfigSenseAdapterChildItem item : childItems){
					items.add(item);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 模式
	 */
	private void showdata3(){
		// With no scene configuration the list is left untouched.
		Scene scene = homeconfigure.getScene();
		if(scene!=null)
		{
			ArrayList<Module> modules = scene.getModules();
			ArrayList<ConfigSenseAdapterItem> adapterItems = new ArrayList<ConfigSenseAdapterItem>();
			for(Module module : modules){
				ConfigSenseAdapterItem adapterItem = new ConfigSenseAdapterItem();
				adapterItem.setAddr(module.getAddr());
				adapterItem.setCustom(module.getCustom());
				adapterItem.setId(module.getId());
				adapterItem.setName(module.getName());
				adapterItem.setType(module.getType());
				adapterItem.setVer(module.getVer());
				
				ArrayList<ConfigSenseAdapterChildItem> childs = new ArrayList<ConfigSenseAdapterChildItem>();
				ArrayList<Mode> modes = module.getModes();
				for(Mode mode : modes){
					ConfigSenseAdapterChildItem childItem = new ConfigSenseAdapterChildItem();
					childs.add(childItem);
					// Every mode child uses the fixed group ID "FFFF". The chosen mode is told
					// apart by its control arguments, not by its group.
					childItem.setGroupID("FFFF");
					childItem.setId(mode.getId());
					childItem.setName(mode.getName());
					childItem.setRoomID(mode.getRoomid());
					childItem.setShow(mode.getShow());
					childItem.setSort(mode.getSort());
					childItem.setPic(mode.getPic());
					childItem.setPic2(mode.getPic2());
					childItem.setRoomName(XmlUtil.roomID2RoomName(homeconfigure, childItem.getRoomID()));
					// The arguments are "00" followed by the mode ID, so a mode ID of "05" gives
					// "0005".
					childItem.setControlarguments("00"+mode.getModeid());
					childItem.setConfigtype(0);
					childItem.setControltype(NumberByteUtil.bytes2string(new byte[]{(byte)0x19}));
					// Matching is done on those built arguments against the saved ones, ignoring
					// case; the group ID plays no part here.
					childItem.setChecked(("00"+mode.getModeid()).equalsIgnoreCase(sensorparam.getControlarguments()));
					childItem.setCheckable(true);
				}
				adapterItem.addChildItems(childs);
				if(adapterItem.getChildItems().size()!=0){
					adapterItems.add(adapterItem);
				}
			}
			datas.clear();
			datas.addAll(adapterItems);
			items.clear();
			for(ConfigSenseAdapterItem data : datas){
				items.add(data);
				ArrayList<ConfigSenseAdapterChildItem> childItems = data.getChildItems();
				for(ConfigSenseAdapterChildItem item : childItems){
					items.add(item);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Holds the same push dialog as the listener set in onCreate: the index of the chosen label
	 * becomes the alert value.
	 */
	class pushLayoutClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			final String[] stringItems = {getString(R.string.push_close), getString(R.string.push_open),getString(R.string.hourzone)};  
			final AlertDialog.Builder menu = new AlertDialog.Builder(ConfigSensorActionActivity.this);  
			menu.setItems(stringItems,new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					pushTextView.setText(stringItems[which]);
					switch (which) {
					case 0:
						sensorparam.setAlert(0);
						break;
					case 1:
						sensorparam.setAlert(1);
						break;
					case 2:
						sensorparam.setAlert(2);
						break;
					}
				}
			}).setNegativeButton(R.string.Tc_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).create().show();  
		}
		
	}
	
	/**
	 * Shows items as two row kinds: a numbered header per switch or module, and a child row with a
	 * picture, room name and check box. It reads the activity's items list directly on every call.
	 */
	class ConfigSenseBaseAdapter extends BaseAdapter{

		private LayoutInflater inflater = LayoutInflater.from(ConfigSensorActionActivity.this);
		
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
			// The ID is the position itself, which keeps list positions and items indexes the
			// same.
			return position;
		}
		
		@Override
		public int getViewTypeCount() {
			// Type 0 is a header row and type 1 is a child row; the ListView only recycles a view
			// into a row of the same type.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			Object item = items.get(position);
			// Anything that is neither item class is treated as a header.
			return item instanceof ConfigSenseAdapterItem?0:item instanceof ConfigSenseAdapterChildItem?1:0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Object item = items.get(position);
			int type = getItemViewType(position);
			
			GroupViewHolder groupViewHolder = null;
			ChildViewHolder childViewHolder = null;
			
	        // A view is inflated and its holder stored in the tag only when there is no recycled
	        // view. Otherwise the tag is reused, which is safe because recycled views share the
	        // row's type.
	        if(convertView==null){
	        	if(type==0){
	        		convertView = inflater.inflate(R.layout.adapter_item_config_same_groupid, parent, false);
		        	groupViewHolder = new GroupViewHolder();
		        	groupViewHolder.idTextView = (TextView)convertView.findViewById(R.id.id);
		        	groupViewHolder.nameTextView = (TextView)convertView.findViewById(R.id.name);
		        	groupViewHolder.contentTextView = (TextView)convertView.findViewById(R.id.content);
		        	convertView.setTag(groupViewHolder);
	        	}else{
	        		convertView = inflater.inflate(R.layout.adapter_item_config_same_groupid_function, parent, false);
		        	childViewHolder = new ChildViewHolder();
		        	childViewHolder.rootLayout = (RelativeLayout)convertView.findViewById(R.id.rootLayout);
		        	childViewHolder.imageView = (ImageView)convertView.findViewById(R.id.imageView);
		        	childViewHolder.nameTextView = (TextView)convertView.findViewById(R.id.name);
		        	childViewHolder.contentTextView = (TextView)convertView.findViewById(R.id.content);
		        	childViewHolder.checkBox = (CheckBox)convertView.findViewById(R.id.checkBox);
		        	convertView.setTag(childViewHolder);
	        	}
	        }else{
	        	if(type==0){
	        		groupViewHolder = (GroupViewHolder)convertView.getTag();
	        	}else{
	        		childViewHolder = (ChildViewHolder)convertView.getTag();
	        	}
	        }
	        if(type==0){
	        	ConfigSenseAdapterItem groupItem = (ConfigSenseAdapterItem)item;
	        	// 分组序号从1开始
	        	int groupNumber = 0;
	        	for(Object object : items){
	        		if(object instanceof ConfigSenseAdapterItem){
	        			groupNumber = groupNumber + 1;
	        			if(groupItem == (ConfigSenseAdapterItem)object){
		        			break;
	        			}
	        		}
	        	}
	        	
	        	groupViewHolder.idTextView.setText(groupNumber+"");
	        	groupViewHolder.nameTextView.setText(groupItem.getName());
	        	// The header's second line shows the switch or module ID.
	        	groupViewHolder.contentTextView.setText(groupItem.getId());
	        }else{
	        	ConfigSenseAdapterChildItem childItem = (ConfigSenseAdapterChildItem)item;
	        	// The child's pic string is looked up as a drawable name in the app package;
	        	// getIdentifier returns 0 when no such drawable exists.
	        	final int imageId = getResources().getIdentifier(childItem.getPic(), "drawable", "com.lansato.smarthome");
	        	// With no match, setImageResource is not called and the image view is left
	        	// unchanged.
	        	if(imageId!=0){
	        		childViewHolder.imageView.setImageResource(imageId);
	        	}
	        	childViewHolder.nameTextView.setText(childItem.getName());
	        	childViewHolder.contentTextView.setText(childItem.getRoomName());
	        	childViewHolder.checkBox.setChecked(childItem.isChecked());
	        	// INVISIBLE rather than GONE, so child rows keep the same layout whether or not
	        	// they can be checked.
	        	childViewHolder.checkBox.setVisibility(childItem.isCheckable()?View.VISIBLE:View.INVISIBLE);
	        }
	        
			return convertView;
		}

		/**
		 * Caches the header row's text views so that findViewById runs only once for each inflated
		 * view.
		 */
		class GroupViewHolder{
	        public TextView idTextView;
	        public TextView nameTextView;
	        public TextView contentTextView;
	    }
	    
	    /**
	     * Caches the child row's views for the same reason; it is stored in the view's tag.
	     */
	    class ChildViewHolder{
	        public RelativeLayout rootLayout;
	    	public ImageView imageView;
	        public TextView nameTextView;
	        public TextView contentTextView;
	        public CheckBox checkBox;
	    }
	}
	
}
