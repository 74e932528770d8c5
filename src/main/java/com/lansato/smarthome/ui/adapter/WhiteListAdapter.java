/*
 * Shows white-list contacts as rows with name, phone, a "not synced" label and a switch. The
 * switch is two-way: its state is loaded from the item's select flag, and user changes are written
 * back to the same item. So after editing, the items list passed in holds the current selections.
 */
package com.lansato.smarthome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.ui.adapter.item.WhiteListAdapterItem;
import com.lansato.smarthome.view.UISwitchButton;

import java.util.ArrayList;

public class WhiteListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<WhiteListAdapterItem> items;

	public WhiteListAdapter(Context context, ArrayList<WhiteListAdapterItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		private TextView name;
		private TextView phone;
		private UISwitchButton switchButton;
		private TextView synText;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_white_list, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.phone = (TextView) convertView.findViewById(R.id.phone);
			holder.synText = (TextView) convertView.findViewById(R.id.synText);
			holder.switchButton = (UISwitchButton) convertView.findViewById(R.id.switch1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final WhiteListAdapterItem item = items.get(position);
		// The label is shown only for items that are not synced; both branches set visibility so a
		// reused row does not keep the old state.
		if (!item.isSyn()) {
			holder.synText.setVisibility(View.VISIBLE);
		} else {
			holder.synText.setVisibility(View.GONE);
		}
		holder.name.setText(item.getName());
		holder.phone.setText(item.getPhone());
		// The old listener is removed first, because setChecked fires any listener that is set,
		// and the one on a reused view still holds the item it was last bound to; without this,
		// binding would overwrite that item's flag.
		holder.switchButton.setOnCheckedChangeListener(null);
		holder.switchButton.setChecked(item.isSelect());
		// The new listener holds this position's item (final), so each user toggle updates exactly
		// the item shown in the row.
		holder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton switchButton, boolean isChecked) {
				item.setSelect(isChecked);
			}
		});

		return convertView;
	}
}
