/*
 * Lists rooms as rows that show a one-based number and a name, with one row for each element of
 * the given list and row views reused through a ViewHolder kept in each view's tag.
 */
package com.lansato.smarthome.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.adapter.item.ConfigRoomAdapterItem;

import java.util.ArrayList;

public class ConfigRoomAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Kept by reference; the wildcard lets callers pass a list of any ConfigRoomAdapterItem
	 * subtype, and the adapter only reads from it.
	 */
	private ArrayList<? extends ConfigRoomAdapterItem> itemArrayList;
	
	public ConfigRoomAdapter(Context context, ArrayList<? extends ConfigRoomAdapterItem> itemArrayList) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.itemArrayList = itemArrayList;
	}

	@Override
	public int getCount() {
		return itemArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		
		if(convertView == null) {
			viewHolder = new ViewHolder();
			
			convertView = inflater.inflate(R.layout.adapter_item_config_room, null);
			
			viewHolder.idTextView = (TextView) convertView.findViewById(R.id.id);
			viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.name);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		ConfigRoomAdapterItem item = itemArrayList.get(position);

		// The number shown is the position plus one, so the first room reads 1; it follows list
		// order, not any room id.
		int j = position;
		j++;
		
		viewHolder.idTextView.setText(j + "");
		viewHolder.nameTextView.setText(item.getName());
		
		return convertView;
	}

	class ViewHolder {
		public TextView idTextView;
		public TextView nameTextView;
	}
}
