package com.lansato.smarthome.fragment;

import android.support.v4.app.FragmentTabHost;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.DeviceBean;
import com.lansato.smarthome.device.other.DeviceUtil;

/**
 * Configuration host for the bus gateways (ids starting "70"). It keeps the menus, the sync flags
 * and the push of ConfiglvFragmentTabs, and shows the room, panel, scene and linkage pages of these
 * gateways; searched devices are added through DeviceUtil.addDevice.
 */
public class ConfigFragmentTabs extends ConfiglvFragmentTabs {

	@Override
	protected void addTabs(FragmentTabHost mTabHost) {
		mTabHost.addTab(mTabHost.newTabSpec("room").setIndicator(getTabItemView(this, R.string.tab_config_room, R.drawable.ic_launcher)), ConfigRoomFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("panel").setIndicator(getTabItemView(this, R.string.tab_config_panel, R.drawable.ic_launcher)), ConfigPanelFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("scene").setIndicator(getTabItemView(this, R.string.tab_config_scene, R.drawable.ic_launcher)), ConfigSceneFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("link").setIndicator(getTabItemView(this, R.string.tab_config_link, R.drawable.ic_launcher)), ConfigLinLinkFragment.class, null);
	}

	@Override
	protected void addSearchedDevice(DeviceBean deviceBean) {
		DeviceUtil.addDevice(getApplicationContext(), deviceBean, homeconfigure);
	}
}
