/*
 * Shows defense entries in a ListView, one row per DefenseAdapterItem. Each row has a fixed alarm
 * icon, the item's name and time, and a delete checkbox. The holder stored in the row tag lets
 * recycled rows skip findViewById. Every flag is re-applied on each bind, since a recycled row
 * keeps the checkbox state, visibility and text colours of the item it showed before.
 */
package com.lansato.smarthome.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.ui.adapter.item.DefenseAdapterItem;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class DefenseAdapter extends BaseAdapter {
	private ArrayList<DefenseAdapterItem> items;
	private Context context;

	public DefenseAdapter(Context context, ArrayList<DefenseAdapterItem> items) {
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
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_defense_info, null);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.imageView);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.deleteCheckBox = (CheckBox) convertView.findViewById(R.id.deleteCheckBox);
			viewHolder.rel_defense_ifo = (RelativeLayout) convertView.findViewById(R.id.rel_defense_ifo);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		DefenseAdapterItem item = items.get(position);
		item.getName();
		viewHolder.image.setImageResource(R.drawable.alarm_48);
		viewHolder.name.setText(item.getName());
		viewHolder.time.setText(item.getTime());
		// The ticked state comes from the item on each bind. No listener is attached to the
		// checkbox here, so this adapter does not write ticks back to the item.
		viewHolder.deleteCheckBox.setChecked(item.isCheck());

		// isShow decides whether the checkbox takes space at all: GONE removes it from the layout,
		// unlike INVISIBLE.
		if (item.isShow()) {
			viewHolder.deleteCheckBox.setVisibility(View.VISIBLE);
		} else {
			viewHolder.deleteCheckBox.setVisibility(View.GONE);
		}

		// unread entries are shown in red
		if (item.getRead() == 0) {
			viewHolder.name.setTextColor(Color.RED);
			viewHolder.time.setTextColor(Color.RED);
		} else {
			// Read entries are set back to black explicitly, since a recycled row may still be red
			// from an unread entry.
			viewHolder.name.setTextColor(Color.BLACK);
			viewHolder.time.setTextColor(Color.BLACK);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView name;
		TextView time;
		CheckBox deleteCheckBox;
		public RelativeLayout rel_defense_ifo;
	}
}
