package com.lansato.smarthome.fragment.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.ConfiglvFragmentTabs;
import com.lansato.smarthome.fragment.adapter.item.ConfigDriveAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.ConfigDriveAdapterItem;
import com.lansato.smarthome.ui.ConfigDrivePathActivity;
import com.lansato.smarthome.ui.ConfigPanelSelectDrive;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Channel;
import com.lansato.smarthome.xml.Device;
import com.lansato.smarthome.xml.Driver;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.Sensorparam;
import com.lansato.smarthome.xml.Switch;

import java.util.ArrayList;

/**
 * Rows of ConfigPanelSelectDrive: each drive device (or scene module, for scene keys) followed by
 * the channels (or modes) the key can take. Checking a channel puts it in the key's group, and
 * unchecking frees it (group "0000"); checking a mode makes it the scene the key calls. A channel's
 * detail button opens ConfigDrivePathActivity, a device's replace button lets another device of the
 * same type take its place.
 */
public class ConfigDriveAdapter extends BaseAdapter {

	private ConfigPanelSelectDrive context;
	private ArrayList<Object> items;
	private ArrayList<ConfigDriveAdapterItem> datas;
	private Homeconfigure homeconfigure;
	private Switch switch1;
	private Group group;
	private Sensor sensor;
	private Sensorparam sensorparam;

	public ConfigDriveAdapter(ConfigPanelSelectDrive context, ArrayList<Object> items, ArrayList<ConfigDriveAdapterItem> datas,
			Homeconfigure homeconfigure, Switch switch1, Group group, Sensor sensor, Sensorparam sensorparam) {
		this.context = context;
		this.items = items;
		this.datas = datas;
		this.homeconfigure = homeconfigure;
		this.switch1 = switch1;
		this.group = group;
		this.sensor = sensor;
		this.sensorparam = sensorparam;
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
		return items.get(position) instanceof ConfigDriveAdapterItem ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object object = items.get(position);
		if (object instanceof ConfigDriveAdapterItem) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_config_drive, parent, false);
			}
			final ConfigDriveAdapterItem item = (ConfigDriveAdapterItem) object;
			((TextView) convertView.findViewById(R.id.name)).setText(item.getName());
			((TextView) convertView.findViewById(R.id.content)).setText(item.getId());
			View replace = convertView.findViewById(R.id.replaceButton);
			replace.setVisibility(findDevice(item) != null ? View.VISIBLE : View.GONE);
			replace.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.replacePanel(item);
				}
			});
		} else {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_config_drive_function, parent, false);
			}
			final ConfigDriveAdapterChildItem child = (ConfigDriveAdapterChildItem) object;
			final ConfigDriveAdapterItem owner = findParent(child);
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
					check(owner, child, isChecked);
				}
			});
			final Channel channel = findChannel(owner, child);
			View detail = convertView.findViewById(R.id.rightImageView);
			detail.setVisibility(channel != null ? View.VISIBLE : View.GONE);
			detail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Session.getSession().put("device", findDevice(owner));
					Session.getSession().put("channel", channel);
					context.startActivity(new Intent(context, ConfigDrivePathActivity.class));
				}
			});
		}
		return convertView;
	}

	private void check(ConfigDriveAdapterItem owner, ConfigDriveAdapterChildItem child, boolean isChecked) {
		child.setChecked(isChecked);
		Channel channel = findChannel(owner, child);
		if (channel != null) {
			String myGroup = switch1 != null && group != null ? group.getGroupid() : sensorparam.getGroupid();
			channel.setGroupid(isChecked ? myGroup : "0000");
		} else if (group != null) {
			// A scene module's mode: the key calls the checked mode, so only one stays checked.
			if (isChecked) {
				for (ConfigDriveAdapterItem item : datas) {
					for (ConfigDriveAdapterChildItem other : item.getChildItems()) {
						if (other != child && findDevice(item) == null) {
							other.setChecked(false);
						}
					}
				}
				group.setLastparam(child.getGroupid());
			}
			notifyDataSetChanged();
		}
		ConfiglvFragmentTabs.setModified(true);
	}

	private ConfigDriveAdapterItem findParent(ConfigDriveAdapterChildItem child) {
		for (ConfigDriveAdapterItem item : datas) {
			if (item.getChildItems().contains(child)) {
				return item;
			}
		}
		return null;
	}

	private Device findDevice(ConfigDriveAdapterItem owner) {
		Driver driver = homeconfigure.getDriver();
		if (driver != null && owner != null) {
			for (Device device : driver.getDevices()) {
				if (device.getId().equalsIgnoreCase(owner.getId())) {
					return device;
				}
			}
		}
		return null;
	}

	private Channel findChannel(ConfigDriveAdapterItem owner, ConfigDriveAdapterChildItem child) {
		Device device = findDevice(owner);
		if (device != null) {
			for (Channel channel : device.getChannels()) {
				if (channel.getId() == child.getId()) {
					return channel;
				}
			}
		}
		return null;
	}
}
