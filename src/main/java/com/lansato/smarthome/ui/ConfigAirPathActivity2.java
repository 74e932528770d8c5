/*
 * Shows the groups (paths) of one switch and lets the user add new ones. The switch arrives
 * through the Session under "switch" and the home configuration comes from MyApp. reloaddata
 * copies the switch's groups into datas, the list shared with ConfigAirPathAdapter2, and then
 * notifies the adapter. addPath and deleteGoup change the in-memory Switch and then call
 * reloaddata. Leaving the screen removes the Session entry and always returns RESULT_OK.
 */
package com.lansato.smarthome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.device.drive.DaikinDriveType;
import com.lansato.smarthome.device.drive.FreshAirDrive;
import com.lansato.smarthome.device.drive.ToshibaDriveType;
import com.lansato.smarthome.device.drive.ToshibaDriveType2;
import com.lansato.smarthome.device.drive.ToshibaDriveType3;
import com.lansato.smarthome.device.drive.ToshibaDriveType4;
import com.lansato.smarthome.device.holistic.TcType;
import com.lansato.smarthome.fragment.adapter.item.ConfigAirItem;
import com.lansato.smarthome.ui.adapter.ConfigAirPathAdapter2;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Room;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.XmlConst;
import com.lansato.smarthome.xml.XmlUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class ConfigAirPathActivity2 extends MyBaseActionBarActivity{
	private ActionBar actionBar;
	private Homeconfigure homeconfigure;
	private ListView listview;
	/**
	 * The adapter holds this same list, so reloaddata clears and refills it in place; giving this
	 * field a new list would leave the adapter showing old rows.
	 */
	private ArrayList<ConfigAirItem> datas;
	private Switch switch1;
	private ConfigAirPathAdapter2 adapter;
	/**
	 * Room names in the order of the home configuration's room list, handed to the adapter.
	 */
	private ArrayList<String> Roomnamelist;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config_net);
		Log.i("MyTag",
				"进入 Activity -> " + ConfigAirPathActivity2.this.getClass().getName());
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		// The caller must put a Switch in the Session under "switch" before starting this screen;
		// if it is missing, switch1.getName() below throws a NullPointerException.
		switch1=(Switch)Session.getSession().get("switch");
		homeconfigure=MyApp.getHomeconfigure();
		actionBar.setTitle(switch1.getName());
		Roomnamelist=new ArrayList<String>();
		for (Room room : homeconfigure.getRoomlist().getRooms()){
			Roomnamelist.add(room.getName());
		}
		listview=(ListView)findViewById(R.id.list);
		datas=new ArrayList<ConfigAirItem>();
		
		// The adapter is built over the still-empty list, and reloaddata fills it afterwards and
		// calls notifyDataSetChanged.
		adapter=new ConfigAirPathAdapter2(ConfigAirPathActivity2.this, datas, homeconfigure,switch1,Roomnamelist);
		listview.setAdapter(adapter);
		reloaddata();
	}
	/**
	 * Each row copies only the id, name and room id from its group, so changes made elsewhere to a
	 * Group appear here only after this runs again.
	 */
	private void reloaddata(){
		ArrayList<Group> groups = switch1.getGroups();
		datas.clear();
		for (Group group:groups){
			ConfigAirItem item=new ConfigAirItem();
			item.setId(group.getId());
			item.setName(group.getName());
			item.setRoomid(group.getRoomid());
			datas.add(item);
		}
		Log.i("groupssize",""+groups.size());
		adapter.notifyDataSetChanged();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Item id 1 is the value that onOptionsItemSelected matches to call addPath.
		MenuItem addgroup= menu.add(0, 1, 0,
				getString(R.string.addpath));
		MenuItemCompat.setShowAsAction(addgroup, MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}
	/**
	 * Removes every group of the switch whose id equals the row's id, and refreshes the list after
	 * each removal; removing through the iterator keeps the loop valid while the list shrinks. The
	 * other ids are not renumbered.
	 */
	public void deleteGoup(ConfigAirItem groupitem){
		Iterator<Group> groupitem123=switch1.getGroups().iterator();
		while (groupitem123.hasNext()) {
			Group group = groupitem123.next();
			if (group.getId()==groupitem.getId()) {
				groupitem123.remove();
				reloaddata();
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared entry so a later screen does not see this switch.
		if (isFinishing()) {
			Session.getSession().remove("switch");
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			addPath();
			break;
		case android.R.id.home:
			finish();
			break;
		}

		return super.onOptionsItemSelected(item);
	}
	/**
	 * First checks a per-type cap on the switch's highest group id, showing a toast and returning
	 * if it is reached, then appends a new group with default values.
	 */
	private void addPath(){
		// Groupid is the highest group id across the whole home configuration, while id is the
		// highest id inside this switch only.
		int Groupid=XmlUtil.maxGroupID(homeconfigure);
		int id=XmlUtil.getMaxId(switch1);
		// ToshibaDrive2 and ToshibaDrive3 types stop at 16, ToshibaDriveType4.ToshibaDrive4 at 12,
		// and ToshibaDriveType3.ToshibaDrive4 at 8.
		if(switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(ToshibaDriveType2.ToshibaDrive2))||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(ToshibaDriveType3.ToshibaDrive3))){
			
			if(id>=16){
				Toast.makeText(ConfigAirPathActivity2.this, getString(R.string.maxpath16), Toast.LENGTH_SHORT).show();
				return;
			}
		}else if(switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(ToshibaDriveType4.ToshibaDrive4))){
			if(id>=12){
				Toast.makeText(ConfigAirPathActivity2.this, getString(R.string.maxpath12), Toast.LENGTH_SHORT).show();
				return;
			}
		}else if(switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(ToshibaDriveType3.ToshibaDrive4))){
			if(id>=8){
				Toast.makeText(ConfigAirPathActivity2.this, getString(R.string.maxpath8), Toast.LENGTH_SHORT).show();
				return;
			}
		}else{
			// Every other type is blocked only when the highest id equals exactly 32.
			if (id == 32) {
				Toast.makeText(ConfigAirPathActivity2.this, getString(R.string.maxpath), Toast.LENGTH_SHORT).show();
				return;
			}
		}
		Group group=new Group();
		// Example: if getMaxId returns 3, the new group gets id 4 and its name ends in 4. For a
		// ToshibaDriveType4.ToshibaDrive4 switch, no group is added once that value reaches 12.
		group.setId(id + 1);
		group.setPos("");
		group.setRoomid(-1);
		// The cross-configuration group id is one past the current maximum, converted by
		// int2Hex4String.
		group.setGroupid(NumberByteUtil.int2Hex4String(Groupid + 1));
		group.setCtrlmethod(1);
		group.setType(XmlConst.TYPE_UI_AC);
		group.setShow(1);
		group.setLasttype("32");
		group.setLastparam("0000");
		group.setPicgroup("0000000000");
		group.setPicrange("0000000000");
		group.setSort(0);
		group.setLastparam2("0000");
		// The first matching type sets the name prefix, icons and subtype, so a new drive type has
		// to be added both here and in the cap checks above.
		if(switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(TcType.Hisense))){
			group.setPic("thermostat_on");
			group.setPic2("thermostat_off");
			group.setSubtype(XmlConst.SUBTYPE_UI_TC21);
			group.setName(getString(R.string.path) + (id + 1));
		}else if(switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(ToshibaDriveType.ToshibaDrive))){
			group.setName(getString(R.string.createdevices_toshita) + (id + 1));
			group.setPic("thermostat_on");
			group.setPic2("thermostat_off");
			group.setSubtype(XmlConst.SUBTYPE_UI_TC4);
		}else if(switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(ToshibaDriveType2.ToshibaDrive2))){
			group.setName(getString(R.string.createdevices_toshita) + (id + 1));
			group.setPic("thermostat_on");
			group.setPic2("thermostat_off");
			group.setSubtype(XmlConst.SUBTYPE_UI_TC30);
		}else if(switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(ToshibaDriveType3.ToshibaDrive3))){
			group.setName(getString(R.string.createdevices_rili) + (id + 1));
			group.setPic("thermostat_on");
			group.setPic2("thermostat_off");
			group.setSubtype(XmlConst.SUBTYPE_UI_TC31);
		}else if(switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(ToshibaDriveType3.ToshibaDrive4))){
			group.setName(getString(R.string.createdevices_air) + (id + 1));
			group.setPic("thermostat_on");
			group.setPic2("thermostat_off");
			group.setSubtype(XmlConst.SUBTYPE_UI_TC38);
		}else if(switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(ToshibaDriveType4.ToshibaDrive4))){
			group.setName(getString(R.string.createdevices_mcQuay_drive) + (id + 1));
			group.setPic("thermostat_on");
			group.setPic2("thermostat_off");
			group.setSubtype(XmlConst.SUBTYPE_UI_TC34);
		}else if(switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(DaikinDriveType.DaikinDrive))){
			group.setName(getString(R.string.createdevices_daikin) + (id + 1));
			group.setPic("thermostat_on");
			group.setPic2("thermostat_off");
			group.setSubtype(XmlConst.SUBTYPE_UI_TC3);
		}else{
			group.setName(getString(R.string.path) + (id + 1));
			group.setPic("newwind_on");
			group.setPic2("newwind_off");
			if(switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(FreshAirDrive.freshAir3))){
				group.setSubtype(XmlConst.SUBTYPE_UI_TC18);
			}else if(switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(FreshAirDrive.freshAir4))){
				group.setSubtype(XmlConst.SUBTYPE_UI_TC20);
			}else if(switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(FreshAirDrive.freshAir5))){
				group.setSubtype(XmlConst.SUBTYPE_UI_TC19);
			}else{
				group.setSubtype(XmlConst.SUBTYPE_UI_TC7);	
			}
		}
		// The group is added only to the in-memory Switch. This screen writes nothing to disk.
		switch1.addGroups(group);
		reloaddata();
	}
	@Override
	public void finish() {
		// The result is always RESULT_OK, whether or not any path was added or deleted.
		super.setResult(RESULT_OK, new Intent());
		super.finish();
	}

	
}
