package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.ConfiglvFragmentTabs;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Switch;

import java.util.ArrayList;

/**
 * The infrared beam device (Session "switch" and its group in "group"). Its group holds the mode
 * (idstate 1: one stage, delay lasttype, group actions 1-2; otherwise two stages, delays lasttype and
 * pos, group actions 1-4); each group action is set in ConfigGroupActionActivity. The result carries
 * "synConfig" false once something was changed, as the configuration then needs pushing.
 */
public class ConfigSmartDevice extends MyBaseActionBarActivity implements AdapterView.OnItemClickListener {

	private Switch switch1;
	private Group group;
	private boolean modified;
	private ArrayList<String> rows = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_only_one);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		switch1 = (Switch) Session.getSession().get("switch");
		group = (Group) Session.getSession().get("group");
		setTitle(switch1.getName());
		ListView listView = (ListView) findViewById(R.id.listView);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		updateRows();
	}

	private int stages() {
		return group.getIdstate() == 1 ? 1 : 2;
	}

	private void updateRows() {
		rows.clear();
		rows.add(getString(R.string.ConfigSmartDevice_mode) + ": " + stages());
		rows.add(getString(R.string.ConfigSmartDevice_delay) + "1: " + Integer.parseInt(group.getLasttype(), 16));
		if (stages() == 2) {
			rows.add(getString(R.string.ConfigSmartDevice_delay) + "2: " + Integer.parseInt(group.getPos(), 16));
		}
		for (int i = 0; i < stages() * 2; i++) {
			rows.add(getString(R.string.ConfigPanelPath_group_action) + (i + 1));
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			new AlertDialog.Builder(this).setTitle(R.string.ConfigSmartDevice_mode)
					.setItems(new String[] { "1", "2" }, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							group.setIdstate(which + 1);
							changed();
						}
					}).create().show();
		} else if (position == 1 || (position == 2 && stages() == 2)) {
			final boolean first = position == 1;
			View editView = LayoutInflater.from(this).inflate(R.layout.editview_only_one_number, null);
			final EditText editText = (EditText) editView.findViewById(R.id.editText1);
			editText.setText(String.valueOf(Integer.parseInt(first ? group.getLasttype() : group.getPos(), 16)));
			new AlertDialog.Builder(this).setTitle(rows.get(position)).setView(editView)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String text = editText.getText().toString().trim();
							if (text.length() == 0) {
								return;
							}
							String delay = NumberByteUtil.int2Hex4String(Integer.parseInt(text));
							if (first) {
								group.setLasttype(delay);
							} else {
								group.setPos(delay);
							}
							changed();
						}
					}).setNegativeButton(R.string.cancel, null).create().show();
		} else {
			int action = position - (stages() == 2 ? 3 : 2);
			Session.getSession().put("groupAction", group.getGroupActions().get(action));
			modified = true;
			startActivity(new Intent(this, ConfigGroupActionActivity.class));
		}
	}

	private void changed() {
		modified = true;
		ConfiglvFragmentTabs.setModified(true);
		updateRows();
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
		Intent intent = new Intent();
		intent.putExtra("synConfig", !modified);
		setResult(RESULT_OK, intent);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isFinishing()) {
			Session.getSession().remove("switch");
			Session.getSession().remove("group");
		}
	}
}
