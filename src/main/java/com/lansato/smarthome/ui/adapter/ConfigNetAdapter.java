/*
 * Feeds one ListView from a flat list that mixes section headers (ConfigNetAdapterItem) with their
 * entries (ConfigNetAdapterChildItem). getItemViewType maps each object to 0 or 1.
 * getViewTypeCount declares two types, so a recycled view only comes back for a row of the same
 * type. getView then inflates or reuses the matching layout and binds it. Headers are numbered by
 * their order among headers only.
 */
package com.lansato.smarthome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.adapter.item.ConfigNetAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.ConfigNetAdapterItem;

import java.util.ArrayList;

/**
 * 配置设置通路 适配器
 * 
 */
public class ConfigNetAdapter extends BaseAdapter {

	/**
	 * 将父ListView Item ViewHolder 封装
	 */
	class GroupViewHolder {
		public TextView idTextView;
		public TextView nameTextView;
	}

	/**
	 * 将子ListView Item ViewHolder 封装
	 */
	class ChildViewHolder {
		public TextView nameTextView;
		public TextView contentTextView;
	}

	private LayoutInflater inflater;
	private ArrayList<Object> items;

	public ConfigNetAdapter(Context context, ArrayList<Object> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	/**
	 * 根据position返回是两中不同类 父亲节点是ConfigNetAdapterItem 子节点是ConfigNetAdapterChildItem
	 */
	@Override
	public int getItemViewType(int position) {
		Object object = items.get(position);
		if (object instanceof ConfigNetAdapterItem) {
			return 0;
		}
		if (object instanceof ConfigNetAdapterChildItem) {
			return 1;
		}
		// Objects of any other class also report type 0.
		return 0;
	}

	/**
	 * 返回两种类型 一种是父亲节点 一种是子节点
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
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
		Object object = items.get(position);

		int type = getItemViewType(position);
		GroupViewHolder groupViewHolder = null;
		ChildViewHolder childViewHolder = null;
		// Only one of the two holders is set per call, chosen by type. The tag cast on reuse
		// depends on the two view types keeping the title and sensor layouts apart.
		if (convertView == null) {
			if (type == 0) {
				convertView = inflater.inflate(R.layout.adapter_item_config_title, parent, false);
				groupViewHolder = new GroupViewHolder();
				groupViewHolder.idTextView = (TextView) convertView.findViewById(R.id.id);
				groupViewHolder.nameTextView = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(groupViewHolder);
			} else {
				convertView = inflater.inflate(R.layout.adapter_item_config_sensor_items, parent, false);
				childViewHolder = new ChildViewHolder();
				childViewHolder.nameTextView = (TextView) convertView.findViewById(R.id.name);
				childViewHolder.contentTextView = (TextView) convertView.findViewById(R.id.content);
				convertView.setTag(childViewHolder);
			}
		} else {
			if (type == 0) {
				groupViewHolder = (GroupViewHolder) convertView.getTag();
			} else {
				childViewHolder = (ChildViewHolder) convertView.getTag();
			}
		}
		if (type == 0) {
			ConfigNetAdapterItem item = (ConfigNetAdapterItem)object;
			// The header number is found by scanning the whole list and comparing by reference. i
			// starts at 1 and grows for each earlier header, so in [H1, C, C, H2] H2 shows 2. This
			// costs one pass over items for every header row drawn.
			int i = 1;
			for (Object o : items) {
				if (o instanceof ConfigNetAdapterItem) {
					if (item == (ConfigNetAdapterItem)o) {
						break;
					}
					i++;
				}
			}
			groupViewHolder.idTextView.setText(i + "");
			groupViewHolder.nameTextView.setText(item.getName());
		} else {
			ConfigNetAdapterChildItem item = (ConfigNetAdapterChildItem) object;
			childViewHolder.nameTextView.setText(item.getName());
			// The content column shows the child's id.
			childViewHolder.contentTextView.setText(item.getId());
		}
		return convertView;
	}
}
