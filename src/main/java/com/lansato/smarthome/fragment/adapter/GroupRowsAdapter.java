package com.lansato.smarthome.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansato.smarthome.R;

import java.util.ArrayList;

/**
 * One flat list of parent rows (view type 0, items of groupType), each followed by its child rows
 * (view type 1): what the panel, drive and guide adapters share. A subclass fills the rows in
 * bindGroup and bindChild.
 */
public abstract class GroupRowsAdapter extends BaseAdapter {

	protected Context context;
	protected ArrayList<Object> items;
	private Class<?> groupType;
	private int groupLayout;
	private int childLayout;

	protected GroupRowsAdapter(Context context, ArrayList<Object> items, Class<?> groupType, int groupLayout,
			int childLayout) {
		this.context = context;
		this.items = items;
		this.groupType = groupType;
		this.groupLayout = groupLayout;
		this.childLayout = childLayout;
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
		return groupType.isInstance(items.get(position)) ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		boolean group = getItemViewType(position) == 0;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(group ? groupLayout : childLayout, parent, false);
		}
		if (group) {
			bindGroup(position, convertView);
		} else {
			bindChild(position, convertView);
		}
		return convertView;
	}

	protected abstract void bindGroup(int position, View row);

	protected abstract void bindChild(int position, View row);

	/** Writes the row's name and the line under it. */
	protected void setText(View row, String name, String content) {
		((TextView) row.findViewById(R.id.name)).setText(name);
		((TextView) row.findViewById(R.id.content)).setText(content);
	}

	/** Shows the drawable named pic; a name with no drawable clears the row's picture. */
	protected void setPicture(View row, String pic) {
		int resId = context.getResources().getIdentifier(pic, "drawable", context.getPackageName());
		if (resId != 0) {
			((ImageView) row.findViewById(R.id.imageView)).setImageResource(resId);
		} else {
			((ImageView) row.findViewById(R.id.imageView)).setImageDrawable(null);
		}
	}

	/** Shows checked in the row's checkBox, then lets listener follow the user's changes. */
	protected void setCheckBox(View row, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
		CheckBox checkBox = (CheckBox) row.findViewById(R.id.checkBox);
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setChecked(checked);
		checkBox.setOnCheckedChangeListener(listener);
	}

	/** The parent row of the child row at position: the nearest parent row above it. */
	protected Object groupOf(int position) {
		for (int i = position; i >= 0; i--) {
			if (getItemViewType(i) == 0) {
				return items.get(i);
			}
		}
		return null;
	}
}
