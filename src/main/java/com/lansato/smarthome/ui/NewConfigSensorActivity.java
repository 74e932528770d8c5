package com.lansato.smarthome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.Sensorparam;
import com.lansato.smarthome.xml.XmlUtil;

import java.util.ArrayList;

/**
 * A whole multi-function sensor (Session "sensor"): lists its parameters with their rooms, and a
 * tap opens NewconfigSensorActivity2 for that parameter's name, target, arming and push.
 */
public class NewConfigSensorActivity extends MyBaseActionBarActivity implements AdapterView.OnItemClickListener {

	private Sensor sensor;
	private ArrayList<String> names = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_only_one);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		sensor = (Sensor) Session.getSession().get("sensor");
		setTitle(sensor.getName());
		ListView listView = (ListView) findViewById(R.id.listView);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		names.clear();
		for (Sensorparam param : sensor.getSensorparams()) {
			names.add(param.getName() + "  " + XmlUtil.roomID2RoomName(MyApp.getHomeconfigure(), param.getRoomid()));
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Session.getSession().put("sensor", sensor);
		Session.getSession().put("sensorparam", sensor.getSensorparams().get(position));
		startActivityForResult(new Intent(this, NewconfigSensorActivity2.class), 0);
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
			Session.getSession().remove("sensor");
		}
	}
}
