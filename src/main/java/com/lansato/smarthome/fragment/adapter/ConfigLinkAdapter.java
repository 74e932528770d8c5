/*
 * Binds a list of link items to rows that show a name and an on/off switch, and writes switch
 * changes straight back into the items. getView fills a row from the item at its position, reusing
 * a recycled row's cached views, and attaches a fresh listener that holds that item. Each switch
 * change sets the item's status to 1 or 0 and raises the static modified flags on
 * ConfigLinkFragment and ConfigFragmentTabs.
 */
package com.lansato.smarthome.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.ConfigFragmentTabs;
import com.lansato.smarthome.fragment.ConfigLinkFragment;
import com.lansato.smarthome.fragment.adapter.item.ConfigLinkAdapterItem;
import com.lansato.smarthome.view.UISwitchButton;

import java.util.ArrayList;

/**
 * 联动场景适配器
 */
public class ConfigLinkAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Held by reference, so status changes made by the switch listeners land in the caller's own
	 * list.
	 */
	private ArrayList<ConfigLinkAdapterItem> items;

	public ConfigLinkAdapter(Context context,
			ArrayList<ConfigLinkAdapterItem> items) {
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
		return position;
	}

	// 用于显示每个子项的内容
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// 创建一个View对象实例
		View rowView = convertView;
		if (rowView == null) {
			holder = new ViewHolder();
			// 抓取适配器布局文件作为View
			rowView = LayoutInflater.from(context).inflate(
					R.layout.adapter_config_link, null);
			// Cache view fields into the holder 
			holder.name = (TextView)rowView.findViewById(R.id.name);
			holder.switch1 = (UISwitchButton)rowView.findViewById(R.id.switch1);
			// Associate the holder with the view for later lookup.
			rowView.setTag(holder);
		} else {
			// View is being re used, look up our input
			// results from the tag
			holder = (ViewHolder) rowView.getTag();
		}
		ConfigLinkAdapterItem adapterItem = items.get(position);
		// 设置控件的内容
		holder.name.setText(adapterItem.getName());
		
		// The old listener is removed first, or setChecked on a recycled row would fire the
		// previous item's listener and mark the links as modified just by scrolling.
		holder.switch1.setOnCheckedChangeListener(null);
		// Only status 1 shows as on; any other value shows as off.
		holder.switch1.setChecked(adapterItem.getStatus() == 1);
		holder.switch1.setOnCheckedChangeListener(new SwitchCheckedChangeListener(adapterItem));

		return rowView;
	}

	class ViewHolder {
		TextView name;
		UISwitchButton switch1;
	}

	class SwitchCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
		private ConfigLinkAdapterItem item;

		public SwitchCheckedChangeListener(ConfigLinkAdapterItem item) {
			this.item = item;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			
			item.setStatus(isChecked ? 1 : 0);
			ConfigLinkFragment.booModify = true;
			ConfigFragmentTabs.setModifiedLink(true);
		}

	}
}
