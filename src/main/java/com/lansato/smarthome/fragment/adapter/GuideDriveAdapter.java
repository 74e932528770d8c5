package com.lansato.smarthome.fragment.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.GuideDriveDetailedFragment;
import com.lansato.smarthome.fragment.GuideSearchFragment;
import com.lansato.smarthome.fragment.adapter.item.GuideDriveAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.GuideDriveAdapterItem;
import com.lansato.smarthome.xml.Channel;
import com.lansato.smarthome.xml.Device;
import com.lansato.smarthome.xml.Driver;
import com.lansato.smarthome.xml.Homeconfigure;

import java.util.ArrayList;

/**
 * Rows of GuideDriveFragment: each drive controller followed by its free channels and those of
 * the group being set up. Checking a channel puts it in that group (unchecking frees it, group
 * "0000"); the detail button opens GuideDriveDetailedFragment for the channel's name and time.
 */
public class GuideDriveAdapter extends BaseAdapter {

	private FragmentActivity context;
	private ArrayList<Object> items;
	private String groupID;
	private Homeconfigure homeconfigure;
	private ArrayList<GuideDriveAdapterItem> datas;

	public GuideDriveAdapter(FragmentActivity context, ArrayList<Object> items, String groupID,
			Homeconfigure homeconfigure, ArrayList<GuideDriveAdapterItem> datas) {
		this.context = context;
		this.items = items;
		this.groupID = groupID;
		this.homeconfigure = homeconfigure;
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
		return items.get(position) instanceof GuideDriveAdapterItem ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object object = items.get(position);
		if (object instanceof GuideDriveAdapterItem) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_guide_drive, parent, false);
			}
			GuideDriveAdapterItem item = (GuideDriveAdapterItem) object;
			((TextView) convertView.findViewById(R.id.name)).setText(item.getName());
			((TextView) convertView.findViewById(R.id.content)).setText(item.getId());
		} else {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_guide_drive_function, parent, false);
			}
			final GuideDriveAdapterChildItem child = (GuideDriveAdapterChildItem) object;
			final GuideDriveAdapterItem owner = findParent(child);
			ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
			int resId = context.getResources().getIdentifier(child.getPic(), "drawable", context.getPackageName());
			if (resId != 0) {
				imageView.setImageResource(resId);
			}
			((TextView) convertView.findViewById(R.id.name)).setText(child.getName());
			((TextView) convertView.findViewById(R.id.content)).setText(child.getGroupName());
			CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			checkBox.setOnCheckedChangeListener(null);
			checkBox.setChecked(child.isChecked());
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					child.setChecked(isChecked);
					Channel channel = findChannel(owner, child);
					if (channel != null) {
						channel.setGroupid(isChecked ? groupID : "0000");
						GuideSearchFragment.booModify = true;
					}
				}
			});
			convertView.findViewById(R.id.rightImageView).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GuideDriveDetailedFragment fragment = new GuideDriveDetailedFragment();
					Bundle bundle = new Bundle();
					bundle.putString("data", owner.getId());
					bundle.putInt("data1", child.getId());
					fragment.setArguments(bundle);
					context.getSupportFragmentManager().beginTransaction()
							.replace(R.id.fl_content, fragment, fragment.getClass().getName())
							.addToBackStack(null).commit();
				}
			});
		}
		return convertView;
	}

	private GuideDriveAdapterItem findParent(GuideDriveAdapterChildItem child) {
		for (GuideDriveAdapterItem item : datas) {
			if (item.getChildItems().contains(child)) {
				return item;
			}
		}
		return null;
	}

	private Channel findChannel(GuideDriveAdapterItem owner, GuideDriveAdapterChildItem child) {
		Driver driver = homeconfigure.getDriver();
		if (driver != null && owner != null) {
			for (Device device : driver.getDevices()) {
				if (device.getId().equalsIgnoreCase(owner.getId())) {
					for (Channel channel : device.getChannels()) {
						if (channel.getId() == child.getId()) {
							return channel;
						}
					}
				}
			}
		}
		return null;
	}
}
