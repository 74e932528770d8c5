package com.lansato.smarthome.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.adapter.item.ConfigLinLinkAdapterItem;

import java.util.ArrayList;

/**
 * 联动场景适配器
 */
public class ConfigLinLinkAdapter extends BaseAdapter{
	/**
	 * Holds the caller's list by reference, so changes to it show after notifyDataSetChanged.
	 */
	private Context context;
	private ArrayList<ConfigLinLinkAdapterItem> items;

	public ConfigLinLinkAdapter(Context context,
			ArrayList<ConfigLinLinkAdapterItem> items) {
		this.context = context;
		this.items = items;
	}

	// 一共有多少个元素
	@Override
	public int getCount() {
		return items.size();
	}

	// 返回指定id位置对应的对象
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	// 返回指定id的每个元素的行id
	@Override
	public long getItemId(int position) {
		// Row ids are positions, so an item's id shifts when rows before it are inserted or
		// removed.
		return position;
	}

	// 用于显示每个子项的内容
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// 创建一个View对象实例
		View rowView = convertView;
		// Inflates the same adapter_config_link layout as ConfigLinkAdapter but binds only the
		// name; the switch in that layout is left untouched.
		if (rowView == null) {
			holder = new ViewHolder();
			// 抓取适配器布局文件作为View
			rowView = LayoutInflater.from(context).inflate(
					R.layout.adapter_config_link, null);
			// Cache view fields into the holder 
			holder.name = (TextView)rowView.findViewById(R.id.name);
			// Associate the holder with the view for later lookup.
			rowView.setTag(holder);
		} else {
			// View is being re used, look up our input
			// results from the tag
			holder = (ViewHolder) rowView.getTag();
		}
		ConfigLinLinkAdapterItem adapterItem = items.get(position);
		// 设置控件的内容
		holder.name.setText(adapterItem.getName());
		return rowView;
	}

	class ViewHolder {
		TextView name;
	}

}
