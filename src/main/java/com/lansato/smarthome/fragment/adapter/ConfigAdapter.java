/*
 * Binds the panel rows and key rows that GroupRowsAdapter lays out for ConfigActivity. A panel row
 * shows its place in datas, its name and its id. A key row shows its picture, its name and its
 * room, and its background marks whether it is touched.
 */
package com.lansato.smarthome.fragment.adapter;

import android.view.View;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.adapter.item.ConfigPanelAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.ConfigPanelAdapterItem;
import com.lansato.smarthome.ui.ConfigActivity;

import java.util.ArrayList;

/**
 * Rows of ConfigActivity: each panel (number, name, id) followed by its keys (icon, name, room). A
 * key the gateway just reported is shown highlighted.
 */
public class ConfigAdapter extends GroupRowsAdapter {

	private ArrayList<ConfigPanelAdapterItem> datas;

	public ConfigAdapter(ConfigActivity context, ArrayList<Object> items, ArrayList<ConfigPanelAdapterItem> datas) {
		super(context, items, ConfigPanelAdapterItem.class, R.layout.adapter_item_config_panel,
				R.layout.adapter_item_config_panel_function);
		this.datas = datas;
	}

	@Override
	protected void bindGroup(int position, View row) {
		ConfigPanelAdapterItem item = (ConfigPanelAdapterItem) items.get(position);
		((TextView) row.findViewById(R.id.id)).setText(String.valueOf(datas.indexOf(item) + 1));
		setText(row, item.getName(), item.getId());
	}

	@Override
	protected void bindChild(int position, View row) {
		ConfigPanelAdapterChildItem item = (ConfigPanelAdapterChildItem) items.get(position);
		setPicture(row, item.getPic());
		setText(row, item.getName(), item.getRoomName());
		View root = row.findViewById(R.id.rootLayout);
		if (item.isTouched()) {
			root.setBackgroundColor(0xff00ff00);
		} else {
			// Rows are recycled by getView, so an untouched key must reset the background.
			// Otherwise it would keep the highlight of the row that last used the view.
			root.setBackgroundResource(R.color.whites);
		}
	}
}
