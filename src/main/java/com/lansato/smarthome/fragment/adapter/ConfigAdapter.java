package com.lansato.smarthome.fragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
public class ConfigAdapter extends android.widget.BaseAdapter {

	private ConfigActivity context;
	private ArrayList<Object> items;
	private ArrayList<ConfigPanelAdapterItem> datas;

	public ConfigAdapter(ConfigActivity context, ArrayList<Object> items, ArrayList<ConfigPanelAdapterItem> datas) {
		this.context = context;
		this.items = items;
		this.datas = datas;
	}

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
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position) instanceof ConfigPanelAdapterChildItem ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object object = items.get(position);
		if (object instanceof ConfigPanelAdapterChildItem) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_config_panel_function, parent, false);
			}
			ConfigPanelAdapterChildItem item = (ConfigPanelAdapterChildItem) object;
			int resId = context.getResources().getIdentifier(item.getPic(), "drawable", context.getPackageName());
			if (resId != 0) {
				((ImageView) convertView.findViewById(R.id.imageView)).setImageResource(resId);
			}
			((TextView) convertView.findViewById(R.id.name)).setText(item.getName());
			((TextView) convertView.findViewById(R.id.content)).setText(item.getRoomName());
			View root = convertView.findViewById(R.id.rootLayout);
			if (item.isTouched()) {
				root.setBackgroundColor(0xff00ff00);
			} else {
				root.setBackgroundResource(R.color.whites);
			}
		} else {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_config_panel, parent, false);
			}
			ConfigPanelAdapterItem item = (ConfigPanelAdapterItem) object;
			((TextView) convertView.findViewById(R.id.id)).setText(String.valueOf(datas.indexOf(item) + 1));
			((TextView) convertView.findViewById(R.id.name)).setText(item.getName());
			((TextView) convertView.findViewById(R.id.content)).setText(item.getId());
		}
		return convertView;
	}
}
