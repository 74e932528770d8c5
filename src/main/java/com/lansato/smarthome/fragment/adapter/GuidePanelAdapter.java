package com.lansato.smarthome.fragment.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;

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
public class GuidePanelAdapter extends GroupRowsAdapter {

	private FragmentActivity activity;

	/** datas, the devices, are the parent rows of items; the rows are found through items. */
	public GuidePanelAdapter(FragmentActivity context, ArrayList<Object> items, ArrayList<GuidePanelAdapterItem> datas) {
		super(context, items, GuidePanelAdapterItem.class, R.layout.adapter_item_guide_panel,
				R.layout.adapter_item_guide_panel_function);
		this.activity = context;
	}

	@Override
	protected void bindGroup(int position, View row) {
		GuidePanelAdapterItem item = (GuidePanelAdapterItem) items.get(position);
		setText(row, item.getName(), item.getId());
		((CheckBox) row.findViewById(R.id.checkBox)).setChecked(item.isChecked);
	}

	@Override
	protected void bindChild(int position, View row) {
		final GuidePanelAdapterChildItem child = (GuidePanelAdapterChildItem) items.get(position);
		setPicture(row, child.getPic());
		setText(row, child.getName(), child.getRoomName());
		final GuidePanelAdapterItem owner = (GuidePanelAdapterItem) groupOf(position);
		row.findViewById(R.id.rightImageView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GuideDriveFragment fragment = new GuideDriveFragment();
				Bundle bundle = new Bundle();
				bundle.putString("data", child.getGroupID());
				bundle.putString("data1", owner == null ? "" : owner.getType());
				fragment.setArguments(bundle);
				activity.getSupportFragmentManager().beginTransaction()
						.replace(R.id.fl_content, fragment, fragment.getClass().getName())
						.addToBackStack(null).commit();
			}
		});
	}
}
