/*
 * Shows each Sensor of the given list as a row: the sensor's name and id joined by a space, with a
 * check box that mirrors isRelate. The adapter keeps the caller's list rather than a copy, so
 * edits to it show once the list view refreshes.
 */
package com.lansato.smarthome.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.ui.RelateSensorListActivity;
import com.lansato.smarthome.xml.Sensor;

import java.util.ArrayList;

/**
 * Rows of RelateSensorListActivity: a sensor's name and, as the row's second child, a check box
 * showing whether it is related to the LCD panel.
 */
public class RelateSensorAdapter extends BaseAdapter {

	private RelateSensorListActivity context;
	private ArrayList<Sensor> sensors;

	public RelateSensorAdapter(RelateSensorListActivity context, ArrayList<Sensor> sensors) {
		this.context = context;
		this.sensors = sensors;
	}

	@Override
	public int getCount() {
		return sensors.size();
	}

	@Override
	public Object getItem(int position) {
		return sensors.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the row's place and not the sensor when
		// the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against parent without attaching it, so the layout's own parameters apply.
			// A reused view is rebound in full below.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_relate_sensor, parent, false);
		}
		// For example, name "Door" and id 5 give the text "Door 5".
		Sensor sensor = sensors.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(sensor.getName() + " " + sensor.getId());
		((CheckBox) convertView.findViewById(R.id.checkBox)).setChecked(sensor.isRelate());
		return convertView;
	}
}
