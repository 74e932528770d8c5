/*
 * Binds the controller rows and channel rows for GuideDriveFragment through GroupRowsAdapter, and
 * writes check changes straight into the channels of the shared Homeconfigure. A channel is found
 * by matching its controller's id against the driver's devices, then its own id against their
 * channels. Every change that reaches a channel sets GuideSearchFragment.booModify.
 */
package com.lansato.smarthome.fragment.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CompoundButton;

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
public class GuideDriveAdapter extends GroupRowsAdapter {

	private FragmentActivity activity;
	/**
	 * Group id written into each checked channel; unchecking writes "0000" instead.
	 */
	private String groupID;
	private Homeconfigure homeconfigure;

	/** datas, the controllers, are the parent rows of items; the rows are found through items. */
	public GuideDriveAdapter(FragmentActivity context, ArrayList<Object> items, String groupID,
			Homeconfigure homeconfigure, ArrayList<GuideDriveAdapterItem> datas) {
		super(context, items, GuideDriveAdapterItem.class, R.layout.adapter_item_guide_drive,
				R.layout.adapter_item_guide_drive_function);
		this.activity = context;
		this.groupID = groupID;
		this.homeconfigure = homeconfigure;
	}

	@Override
	protected void bindGroup(int position, View row) {
		GuideDriveAdapterItem item = (GuideDriveAdapterItem) items.get(position);
		setText(row, item.getName(), item.getId());
	}

	@Override
	protected void bindChild(int position, View row) {
		final GuideDriveAdapterChildItem child = (GuideDriveAdapterChildItem) items.get(position);
		// The controller row above this child, found by walking back through items.
		final GuideDriveAdapterItem owner = (GuideDriveAdapterItem) groupOf(position);
		setPicture(row, child.getPic());
		setText(row, child.getName(), child.getGroupName());
		// The listener is attached only after the state is restored, so binding does not count as
		// a user change.
		setCheckBox(row, child.isChecked(), new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				child.setChecked(isChecked);
				Channel channel = findChannel(owner, child);
				// With no matching channel, only the row's checked state changes and booModify
				// stays as it was.
				if (channel != null) {
					channel.setGroupid(isChecked ? groupID : "0000");
					GuideSearchFragment.booModify = true;
				}
			}
		});
		// Every channel row opens the detail fragment, whether or not a matching channel exists.
		row.findViewById(R.id.rightImageView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GuideDriveDetailedFragment fragment = new GuideDriveDetailedFragment();
				Bundle bundle = new Bundle();
				// The fragment receives the controller id under "data" and the channel id under
				// "data1".
				bundle.putString("data", owner.getId());
				bundle.putInt("data1", child.getId());
				fragment.setArguments(bundle);
				// Added to the back stack, so Back returns to this list.
				activity.getSupportFragmentManager().beginTransaction()
						.replace(R.id.fl_content, fragment, fragment.getClass().getName())
						.addToBackStack(null).commit();
			}
		});
	}

	private Channel findChannel(GuideDriveAdapterItem owner, GuideDriveAdapterChildItem child) {
		Driver driver = homeconfigure.getDriver();
		if (driver != null && owner != null) {
			for (Device device : driver.getDevices()) {
				// If a matching device lacks the channel, the search goes on to later devices with
				// the same id, ignoring case.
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
