/*
 * Binds the device rows and channel or mode rows of ConfigPanelSelectDrive, and writes the user's
 * choices straight into the shared Homeconfigure, Group and Sensorparam objects. Rows are tied to
 * the model only by id. findDevice matches a parent row's id against the driver's devices, and
 * findChannel matches a child's id against that device's channels. A parent row with no matching
 * device is treated as a mode row, not a channel row. Every checkbox change goes through check,
 * which updates the model and raises ConfiglvFragmentTabs' modified flag.
 */
package com.lansato.smarthome.fragment.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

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
public class ConfigDriveAdapter extends GroupRowsAdapter {

	private ConfigPanelSelectDrive activity;
	private ArrayList<ConfigDriveAdapterItem> datas;
	/**
	 * Model edited in place; its driver's devices and channels are what findDevice and findChannel
	 * search.
	 */
	private Homeconfigure homeconfigure;
	private Switch switch1;
	/**
	 * The key's group: its id is written into checked channels when switch1 is also set, and its
	 * lastparam records the checked mode.
	 */
	private Group group;
	private Sensor sensor;
	private Sensorparam sensorparam;

	public ConfigDriveAdapter(ConfigPanelSelectDrive context, ArrayList<Object> items, ArrayList<ConfigDriveAdapterItem> datas,
			Homeconfigure homeconfigure, Switch switch1, Group group, Sensor sensor, Sensorparam sensorparam) {
		super(context, items, ConfigDriveAdapterItem.class, R.layout.adapter_item_config_drive,
				R.layout.adapter_item_config_drive_function);
		this.activity = context;
		this.datas = datas;
		this.homeconfigure = homeconfigure;
		this.switch1 = switch1;
		this.group = group;
		this.sensor = sensor;
		this.sensorparam = sensorparam;
	}

	@Override
	protected void bindGroup(int position, View row) {
		final ConfigDriveAdapterItem item = (ConfigDriveAdapterItem) items.get(position);
		setText(row, item.getName(), item.getId());
		View replace = row.findViewById(R.id.replaceButton);
		// Only a row whose id matches a driver device can be replaced; mode rows have none and
		// hide the button.
		replace.setVisibility(findDevice(item) != null ? View.VISIBLE : View.GONE);
		replace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.replacePanel(item);
			}
		});
	}

	@Override
	protected void bindChild(int position, View row) {
		final ConfigDriveAdapterChildItem child = (ConfigDriveAdapterChildItem) items.get(position);
		// groupOf walks back to the nearest parent row, so this is the device or module listing
		// this child.
		final ConfigDriveAdapterItem owner = (ConfigDriveAdapterItem) groupOf(position);
		setPicture(row, child.getPic());
		setText(row, child.getName(), child.getGroupName());
		// setCheckBox detaches the listener before restoring the state, so binding a recycled row
		// does not fire check for the previous row.
		setCheckBox(row, child.isChecked(), new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				check(owner, child, isChecked);
			}
		});
		final Channel channel = findChannel(owner, child);
		View detail = row.findViewById(R.id.rightImageView);
		detail.setVisibility(channel != null ? View.VISIBLE : View.GONE);
		detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The device and channel go to ConfigDrivePathActivity through the shared Session
				// under the keys "device" and "channel". They are stored before the activity
				// starts, and the result returns to the activity with request code 0.
				Session.getSession().put("device", findDevice(owner));
				Session.getSession().put("channel", channel);
				activity.startActivityForResult(new Intent(activity, ConfigDrivePathActivity.class), 0);
			}
		});
	}

	private void check(ConfigDriveAdapterItem owner, ConfigDriveAdapterChildItem child, boolean isChecked) {
		child.setChecked(isChecked);
		Channel channel = findChannel(owner, child);
		if (channel != null) {
			// Both switch1 and group must be non-null to use the group's id; otherwise
			// sensorparam's id is used, so sensorparam must be set in that case.
			String myGroup = switch1 != null && group != null ? group.getGroupid() : sensorparam.getGroupid();
			channel.setGroupid(isChecked ? myGroup : "0000");
		} else if (group != null) {
			// A scene module's mode: the key calls the checked mode, so only one stays checked.
			if (isChecked) {
				// Clears every mode row of every deviceless parent except the one just checked;
				// channel rows of real devices are left alone.
				for (ConfigDriveAdapterItem item : datas) {
					for (ConfigDriveAdapterChildItem other : item.getChildItems()) {
						if (other != child && findDevice(item) == null) {
							other.setChecked(false);
						}
					}
				}
				// Unchecking a mode leaves lastparam unchanged; only checking one sets it.
				group.setLastparam(child.getGroupid());
			}
			// Redraws the list so the modes unchecked above show as unchecked.
			notifyDataSetChanged();
		}
		// Set after any change, even when the row matched neither a channel nor a mode.
		ConfiglvFragmentTabs.setModified(true);
	}

	private Device findDevice(ConfigDriveAdapterItem owner) {
		Driver driver = homeconfigure.getDriver();
		if (driver != null && owner != null) {
			for (Device device : driver.getDevices()) {
				// Case-insensitive, so "ab12" matches "AB12"; the first matching device wins.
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
				// The first channel of the device with the same numeric id as the child is the one
				// edited.
				if (channel.getId() == child.getId()) {
					return channel;
				}
			}
		}
		return null;
	}
}
