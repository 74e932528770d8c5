/*
 * Lists scene or panel entries. Each row shows its 1-based position, its name, an id or sub-name,
 * a checkbox and a highlight. All state comes from the items: on every call getView copies
 * isChecked and isTouched onto the possibly recycled view.
 */
package com.lansato.smarthome.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.ui.adapter.item.ConfigRoomSelectPanelAdapterItem;

import java.util.ArrayList;

/**
 * 选择情景面板对应 适配器
 */
public class ConfigRoomSelectPanelAdapter extends BaseAdapter {
	class ViewHolder {
		private RelativeLayout layout;
		public TextView idTextView;// 序号
		public TextView nameTextView;// 名称
		public TextView contentTextView;// 内容
		public CheckBox checkBox;
	}
	private LayoutInflater inflater;
	private ArrayList<ConfigRoomSelectPanelAdapterItem> itemArrayList;

	public ConfigRoomSelectPanelAdapter(Context context, ArrayList<ConfigRoomSelectPanelAdapterItem> itemArrayList) {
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
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// The row is inflated without a parent, so the root layout params from the XML are not
			// applied.
			convertView = inflater.inflate(R.layout.adapter_item_config_room_select_panel, null);

			// 从convertView中获取布局元素
			viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
			viewHolder.idTextView = (TextView) convertView.findViewById(R.id.id);
			viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.name);
			viewHolder.contentTextView = (TextView) convertView.findViewById(R.id.content);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ConfigRoomSelectPanelAdapterItem item = itemArrayList.get(position);

		// Row numbers come from the position, so the first row shows 1.
		viewHolder.idTextView.setText(""+(position+1));

		viewHolder.nameTextView.setText(item.getName());

		// Scenes show their id in the content column; other entries show their sub-name.
		if (item.isScene()) {// 区分当前为情景还是面板
			viewHolder.contentTextView.setText(item.getId());
		} else {// 面板
			viewHolder.contentTextView.setText(item.getSubName());
		}

		// Any listener is cleared before setChecked, so setting the state of a recycled checkbox
		// triggers no callback. This adapter never attaches one itself.
		viewHolder.checkBox.setOnCheckedChangeListener(null);
		viewHolder.checkBox.setChecked(item.isChecked());

		// Both branches are needed because a recycled row may still be green from a touched item.
		if (item.isTouched()) {
			viewHolder.layout.setBackgroundColor(Color.GREEN);
		} else {
			viewHolder.layout.setBackgroundColor(Color.TRANSPARENT);
		}

		return convertView;
	}
}
