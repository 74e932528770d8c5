/*
 * Lists the paths (groups) of the switch stored in Session under "switch", one ConfigLegrandItem
 * per group. Each item carries the group's last scene id and params, plus the name of the mode
 * whose id matches. The modes are gathered once from every module of the home configuration's
 * scene. datas is shared with the adapter and refilled in place by reloaddata after every add or
 * delete. Leaving the screen always returns RESULT_OK, and onDestroy removes "switch" from
 * Session.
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

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.adapter.item.ConfigLegrandItem;
import com.lansato.smarthome.ui.adapter.ConfigLegrandAdapter;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Module;
import com.lansato.smarthome.xml.Scene;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.XmlConst;
import com.lansato.smarthome.xml.XmlUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class ConfigLegrandActivity extends MyBaseActionBarActivity {

	private ListView listview;
	private ConfigLegrandAdapter adapter;
	private Switch switch1;
	private ArrayList<ConfigLegrandItem> datas;
	private Homeconfigure homeconfigure;
	private ArrayList<Mode> modes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config_net);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		switch1 = (Switch) Session.getSession().get("switch");

		homeconfigure = MyApp.getHomeconfigure();
		listview = (ListView) findViewById(R.id.list);
		datas = new ArrayList<ConfigLegrandItem>();
		modes = new ArrayList<Mode>();
		// The mode list is built only here and is not refreshed when reloaddata runs later.
		if (homeconfigure != null) {
			Scene scene = homeconfigure.getScene();
			if (scene != null) {
				ArrayList<Module> modules = scene.getModules();
				Iterator<Module> iterator = modules.iterator();
				while (iterator.hasNext()) {
					Module module = iterator.next();
					ArrayList<Mode> modes2 = module.getModes();
					for (Mode mode : modes2) {
						modes.add(mode);
					}
				}
			}
		}
		// The adapter holds the same datas list that reloaddata clears and refills, so
		// notifyDataSetChanged is enough to show changes.
		adapter = new ConfigLegrandAdapter(this, datas, homeconfigure, switch1, modes);
		listview.setAdapter(adapter);
		reloaddata();
	}

	private void reloaddata() {
		ArrayList<Group> groups = switch1.getGroups();

		datas.clear();

		for (Group group : groups) {
			ConfigLegrandItem item = new ConfigLegrandItem();
			item.id = group.getId();
			item.name = group.getName();
			item.deviceNumber = group.getLastparam();
			item.devicescene = group.getLastparam2();
			item.sceneid = group.getLasttype();
			// The id match ignores case. If several modes share the id, the last one wins, and
			// with no match sceneName stays unset.
			for (Mode mode : modes) {
				if (mode.getModeid().equalsIgnoreCase(group.getLasttype())) {
					item.sceneName = mode.getName();
				}
			}
			datas.add(item);
		}
		Log.i("groupssize", "" + groups.size());
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItemCompat.setShowAsAction(menu.add(0, 1, 0, getString(R.string.addpath)),
				MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Removes every group whose id equals the item's id. Because iterator.remove is used, the loop
	 * can go on after each rebuild.
	 */
	public void deleteGoup(ConfigLegrandItem item) {

		ArrayList<Group> groups = switch1.getGroups();
		Iterator<Group> iterator = groups.iterator();

		while (iterator.hasNext()) {

			Group group = iterator.next();

			if (group.getId() == item.id) {
				iterator.remove();
				reloaddata();
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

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

	private void addPath() {
		// groupId is the highest group id across the whole configuration, while id is the highest
		// path id within this switch. Each is raised by one, so a switch whose highest id is 3
		// gets path 4, named with 4.
		int groupId = XmlUtil.maxGroupID(homeconfigure);
		int id = XmlUtil.getMaxId(switch1);
		Group path = new Group();
		id++;// id累加
		path.setId(id);
		path.setName(getString(R.string.path) + id);
		path.setPic("legrand_on");
		path.setPic2("legrand_off");
		path.setPos("");
		path.setRoomid(-1);
		groupId++;// groupid累加
		path.setGroupid(NumberByteUtil.int2Hex4String(groupId));
		path.setCtrlmethod(1);
		path.setType(XmlConst.TYPE_UI_LV_XIN_NET);
		path.setSubtype(XmlConst.SUBTYPE_UI_LV_LIN_NET);
		path.setShow(1);
		// New paths start with last scene "00" and params "00", which match no mode unless one has
		// that id.
		path.setLasttype("00");
		path.setLastparam("00");
		path.setSort(0);
		path.setLastparam2("00");
		path.setPicgroup("0000000000");
		path.setPicrange("0000000000");
		path.setIdstate(2);
		switch1.addGroups(path);
		reloaddata();
	}

	@Override
	public void finish() {
		// Every exit, including the home button, reports RESULT_OK with an empty intent.
		setResult(RESULT_OK, new Intent());
		super.finish();
	}
}
