/*
 * Lists the configured new links as plain rows that show only each item's name. Each row uses a
 * holder stored in the view's tag.
 */
package com.lansato.smarthome.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.adapter.item.ConfigXinLinkAdapterItem;

import java.util.ArrayList;

/**
 * 配置新联动
 */
public class ConfigXinLinkAdapter extends BaseAdapter {

	/**
	 * Caches the single name view of a row so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView name;
	}

	private Context context;
	private ArrayList<ConfigXinLinkAdapterItem> items;

	public ConfigXinLinkAdapter(Context context,
			ArrayList<ConfigXinLinkAdapterItem> items) {
		super();
		this.context = context;
		this.items = items;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater mInflater = LayoutInflater.from(context);
			// With a null parent, the layout_ attributes on the XML root are not applied, and the
			// list uses default row sizing.
			convertView = mInflater.inflate(R.layout.adapter_config_xin_link,
					null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ConfigXinLinkAdapterItem item = items.get(position);
		holder.name.setText(item.getName());
		return convertView;
	}
}
