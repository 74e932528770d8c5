package com.lansato.smarthome.fragment.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.GuideDriveFragment;
import com.lansato.smarthome.fragment.adapter.item.GuidePanelAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.GuidePanelAdapterItem;

import java.util.ArrayList;

/**
 * Rows of GuidePanelFragment: each device (checked when it belongs to the room being set up)
 * followed by its groups. A group row's drive button opens GuideDriveFragment in the wizard's
 * R.id.fl_content to pick the drive channels of that group.
 */
public class GuidePanelAdapter extends BaseAdapter {

	private FragmentActivity context;
	private ArrayList<Object> items;
	private ArrayList<GuidePanelAdapterItem> datas;

	public GuidePanelAdapter(FragmentActivity context, ArrayList<Object> items, ArrayList<GuidePanelAdapterItem> datas) {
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
		return items.get(position) instanceof GuidePanelAdapterItem ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object object = items.get(position);
		if (object instanceof GuidePanelAdapterItem) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_guide_panel, parent, false);
			}
			GuidePanelAdapterItem item = (GuidePanelAdapterItem) object;
			((TextView) convertView.findViewById(R.id.name)).setText(item.getName());
			((TextView) convertView.findViewById(R.id.content)).setText(item.getId());
			((CheckBox) convertView.findViewById(R.id.checkBox)).setChecked(item.isChecked);
		} else {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_guide_panel_function, parent, false);
			}
			final GuidePanelAdapterChildItem child = (GuidePanelAdapterChildItem) object;
			ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
			int resId = context.getResources().getIdentifier(child.getPic(), "drawable", context.getPackageName());
			if (resId != 0) {
				imageView.setImageResource(resId);
			}
			((TextView) convertView.findViewById(R.id.name)).setText(child.getName());
			((TextView) convertView.findViewById(R.id.content)).setText(child.getRoomName());
			final GuidePanelAdapterItem owner = findParent(child);
			convertView.findViewById(R.id.rightImageView).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GuideDriveFragment fragment = new GuideDriveFragment();
					Bundle bundle = new Bundle();
					bundle.putString("data", child.getGroupID());
					bundle.putString("data1", owner == null ? "" : owner.getType());
					fragment.setArguments(bundle);
					context.getSupportFragmentManager().beginTransaction()
							.replace(R.id.fl_content, fragment, fragment.getClass().getName())
							.addToBackStack(null).commit();
				}
			});
		}
		return convertView;
	}

	private GuidePanelAdapterItem findParent(GuidePanelAdapterChildItem child) {
		for (GuidePanelAdapterItem item : datas) {
			if (item.getChildItems().contains(child)) {
				return item;
			}
		}
		return null;
	}
}
