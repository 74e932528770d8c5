package com.lansato.smarthome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.device.panel.DryContactPanelType;
import com.lansato.smarthome.device.panel.LCDPanelType;
import com.lansato.smarthome.device.holistic.RfDryContactPanelType;
import com.lansato.smarthome.fragment.ConfiglvFragmentTabs;
import com.lansato.smarthome.fragment.adapter.item.ConfigPanelAdapterChildItem;
import com.lansato.smarthome.server.ConfigService;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.Sensorparam;
import com.lansato.smarthome.xml.Switch;

import java.util.ArrayList;

/**
 * Path hub of one panel key (Session "switch" + "group") or one sensor parameter (Session "sensor" +
 * "sensorparam"). It lists what can be set for it and opens the screen for the chosen entry. Several
 * of those screens drop the Session keys when they close, so the keys are put again before each one
 * is opened, and removed when the hub closes.
 */
public class ConfigPanelPathActivity extends MyBaseActionBarActivity implements AdapterView.OnItemClickListener {

	/** "path" extra: the key drives channels of drive devices. */
	public static final int DRIVE = 1;
	/** "path" extra: the key shares its group id with other panels' keys. */
	public static final int SAMEDRIVE = 2;

	private static final int DRIVE_PATH = 0;
	private static final int SAME_GROUP = 1;
	private static final int GROUP_ACTION = 2;
	private static final int TIMER = 3;
	private static final int GROUP_ID = 4;
	private static final int DRY_CONTACT_DRIVE = 5;
	private static final int DRY_CONTACT_SAME = 6;
	private static final int LCD_PARAM = 7;
	private static final int LCD_TIMER = 8;
	private static final int LCD_SENSORS = 9;
	private static final int SENSOR_PATH = 10;
	private static final int SENSOR_ACTION = 11;

	private Switch switch1;
	private Group group;
	private Sensor sensor;
	private Sensorparam sensorparam;
	/** Entry kinds in list order, and for GROUP_ACTION rows the index of the group action. */
	private ArrayList<int[]> entries = new ArrayList<int[]>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_only_one);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		switch1 = (Switch) Session.getSession().get("switch");
		group = (Group) Session.getSession().get("group");
		sensor = (Sensor) Session.getSession().get("sensor");
		sensorparam = (Sensorparam) Session.getSession().get("sensorparam");

		ArrayList<String> names = new ArrayList<String>();
		if (switch1 != null && group != null) {
			setTitle(group.getName());
			String type = switch1.getType();
			if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(RfDryContactPanelType.dryContactPanel4))
					|| type.equalsIgnoreCase(NumberByteUtil.bytes2string(DryContactPanelType.dryContactPanel4))) {
				add(names, DRY_CONTACT_DRIVE, 0, getString(R.string.ConfigPanelPath_drive));
				add(names, DRY_CONTACT_SAME, 0, getString(R.string.ConfigPanelPath_same_group));
			} else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(LCDPanelType.lcdPanel))
					|| type.equalsIgnoreCase(NumberByteUtil.bytes2string(LCDPanelType.lcdPanel2))) {
				add(names, LCD_PARAM, 0, getString(R.string.ConfigPanelPath_lcd_param));
				add(names, LCD_TIMER, 0, getString(R.string.ConfigPanelPath_timer));
				add(names, LCD_SENSORS, 0, getString(R.string.ConfigPanelPath_lcd_sensors));
			} else {
				add(names, DRIVE_PATH, 0, getString(R.string.ConfigPanelPath_drive));
				add(names, SAME_GROUP, 0, getString(R.string.ConfigPanelPath_same_group));
				if (group.getGroupActions() != null) {
					for (int i = 0; i < group.getGroupActions().size(); i++) {
						add(names, GROUP_ACTION, i, getString(R.string.ConfigPanelPath_group_action) + (i + 1));
					}
				}
				add(names, TIMER, 0, getString(R.string.ConfigPanelPath_timer));
				add(names, GROUP_ID, 0, getString(R.string.ConfigPanelPath_group_id));
			}
		} else if (sensor != null && sensorparam != null) {
			setTitle(sensorparam.getName());
			add(names, SENSOR_PATH, 0, getString(R.string.ConfigPanelPath_sensor_path));
			add(names, SENSOR_ACTION, 0, getString(R.string.ConfigPanelPath_sensor_action));
			add(names, DRIVE_PATH, 0, getString(R.string.ConfigPanelPath_drive));
			add(names, SAME_GROUP, 0, getString(R.string.ConfigPanelPath_same_group));
			add(names, TIMER, 0, getString(R.string.ConfigPanelPath_timer));
		}
		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(this);
	}

	private void add(ArrayList<String> names, int kind, int index, String name) {
		entries.add(new int[] { kind, index });
		names.add(name);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Session session = Session.getSession();
		if (switch1 != null) {
			session.put("switch", switch1);
			session.put("group", group);
		} else {
			session.put("sensor", sensor);
			session.put("sensorparam", sensorparam);
		}
		int[] entry = entries.get(position);
		Intent intent;
		switch (entry[0]) {
		case DRIVE_PATH:
			intent = new Intent(this, ConfigPanelSelectDrive.class);
			intent.putExtra("path", DRIVE);
			break;
		case SAME_GROUP:
			if (switch1 != null) {
				intent = new Intent(this, ConfigSameGroupIDActivity.class);
			} else {
				intent = new Intent(this, ConfigPanelSelectDrive.class);
				intent.putExtra("path", SAMEDRIVE);
			}
			break;
		case GROUP_ACTION:
			session.put("groupAction", group.getGroupActions().get(entry[1]));
			intent = new Intent(this, ConfigGroupActionActivity.class);
			break;
		case TIMER:
			intent = new Intent(this, ConfigTaskActivity.class);
			break;
		case GROUP_ID:
			ConfigPanelAdapterChildItem childItem = new ConfigPanelAdapterChildItem();
			childItem.setId(group.getId());
			childItem.setName(group.getName());
			childItem.setGroupID(group.getGroupid());
			intent = new Intent(this, ModifyGroupIDPanelPathActivity.class);
			intent.putExtra(ModifyGroupIDPanelPathActivity.INTENT_VALUE_CONFIGPANELADAPTERCHILDITEM, childItem);
			startActivityForResult(intent, GROUP_ID);
			return;
		case DRY_CONTACT_DRIVE:
			intent = new Intent(this, ConfigDryContactPanel.class);
			intent.putExtra("path", DRIVE);
			break;
		case DRY_CONTACT_SAME:
			intent = new Intent(this, ConfigDryContactPanel.class);
			intent.putExtra("path", SAMEDRIVE);
			break;
		case LCD_PARAM:
			intent = new Intent(this, LCDPanelParamActivity.class);
			break;
		case LCD_TIMER:
			intent = new Intent(this, ConfigLCDPanelTimerListActivity.class);
			break;
		case LCD_SENSORS:
			startActivityForResult(new Intent(this, RelateSensorListActivity.class), LCD_SENSORS);
			return;
		case SENSOR_PATH:
			intent = new Intent(this, NewConfigPanePathActivity.class);
			break;
		default:
			intent = new Intent(this, ConfigSensorActionActivity.class);
			break;
		}
		startActivityForResult(intent, entry[0]);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == GROUP_ID) {
			ConfigPanelAdapterChildItem childItem = (ConfigPanelAdapterChildItem) data.getSerializableExtra("data");
			group.setGroupid(childItem.getGroupID());
			ConfiglvFragmentTabs.setModified(true);
		} else if (requestCode == LCD_SENSORS) {
			// The LCD panel's pages, timers and related sensors go to the panel through ConfigService,
			// which reads the key from Session "switch" and "group".
			Session.getSession().put("switch", switch1);
			Session.getSession().put("group", group);
			Intent service = new Intent(this, ConfigService.class);
			service.putExtra("sensors", data.getSerializableExtra("sensors"));
			startService(service);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void finish() {
		setResult(RESULT_OK, new Intent());
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isFinishing()) {
			Session.getSession().remove("switch");
			Session.getSession().remove("group");
			Session.getSession().remove("sensor");
			Session.getSession().remove("sensorparam");
		}
	}
}
