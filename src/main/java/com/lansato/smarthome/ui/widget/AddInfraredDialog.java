/*
 * The constructor builds its own ListView and makes it the dialog's whole content. A subclassed
 * ArrayAdapter shows each ETDevice by its GetName() text. onItemClick installs the click handler
 * on that list and can be called at any time after construction; a later call replaces the earlier
 * handler.
 */
package com.lansato.smarthome.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import et.song.etclass.ETDevice;

/**
 * Lists the IR device kinds that can be added (TV, air conditioner ...) by name; choosing one
 * calls the ItemClickListener, whose parent view hands back the chosen ETDevice.
 */
public class AddInfraredDialog extends Dialog {

	public interface ItemClickListener {
		void onItemClick(AdapterView<?> parent, View view, int position, long id);
	}

	private final ListView listView;

	public AddInfraredDialog(Context context, ArrayList<ETDevice> devices) {
		super(context);
		listView = new ListView(context);
		// simple_list_item_1 inflates a single TextView, which is why getView can cast the view
		// the superclass returns.
		listView.setAdapter(new ArrayAdapter<ETDevice>(context, android.R.layout.simple_list_item_1, devices) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = (TextView) super.getView(position, convertView, parent);
				// Replaces the toString() text that ArrayAdapter would set with the device's own
				// name.
				view.setText(getItem(position).GetName());
				return view;
			}
		});
		setContentView(listView);
	}

	public void onItemClick(final ItemClickListener listener) {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes the raw list arguments through unchanged, so position indexes the devices
				// list given to the constructor.
				listener.onItemClick(parent, view, position, id);
			}
		});
	}
}
