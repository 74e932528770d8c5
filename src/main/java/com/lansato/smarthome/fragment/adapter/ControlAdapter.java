package com.lansato.smarthome.fragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lansato.smarthome.fragment.SecondControlFragment;
import com.lansato.smarthome.fragment.adapter.item.ControlAdapterItem;

import java.util.ArrayList;

/**
 * Room pager: one SecondControlFragment per room item, titled with the room's name for the tab
 * indicator. The list is held by reference; after it changes, notifyDataSetChanged rebuilds every
 * page, since a page's room may have moved or gone.
 */
public class ControlAdapter extends FragmentStatePagerAdapter {
	private ArrayList<ControlAdapterItem> items;

	public ControlAdapter(FragmentManager fm, FragmentActivity activity, ArrayList<ControlAdapterItem> items) {
		super(fm);
		this.items = items;
	}

	@Override
	public Fragment getItem(int position) {
		return SecondControlFragment.newInstance(items.get(position));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return items.get(position).getName();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
