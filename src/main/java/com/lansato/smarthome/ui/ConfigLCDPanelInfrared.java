package com.lansato.smarthome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.ui.adapter.ConfigLCDPanelInfraredAdapter;
import com.lansato.smarthome.ui.adapter.item.ConfigLCDPanelInfraredAdapterItem;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.LCDinfraredkey;

import java.util.ArrayList;

/**
 * The IR functions an LCD panel icon can send (Session "infrared" and "keys", put by
 * LCDPanelParamSettingActivity). Choosing a function puts its key, the configured one or a new one
 * of that function's type, in Session "key" and opens ConfigLCDPanelInfraredActivity, where the IR
 * code it sends is picked.
 */
public class ConfigLCDPanelInfrared extends MyBaseActionBarActivity implements AdapterView.OnItemClickListener {

	private ConfigLCDPanelInfraredAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_only_one);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		ListView listView = (ListView) findViewById(R.id.listView);
		adapter = new ConfigLCDPanelInfraredAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		adapter.notifyDataSetChanged();
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ConfigLCDPanelInfraredAdapterItem item = (ConfigLCDPanelInfraredAdapterItem) adapter.getItem(position);
		ArrayList<LCDinfraredkey> keys = (ArrayList<LCDinfraredkey>) Session.getSession().get("keys");
		LCDinfraredkey key = null;
		for (LCDinfraredkey k : keys) {
			if (Integer.parseInt(k.getType()) == item.getId()) {
				key = k;
			}
		}
		if (key == null) {
			key = new LCDinfraredkey();
			key.setType(String.valueOf(item.getId()));
			key.setName(item.getName());
		}
		Session.getSession().put("key", key);
		startActivity(new Intent(this, ConfigLCDPanelInfraredActivity.class));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
