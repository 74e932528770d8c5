package com.lansato.smarthome.xml;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.DeviceReportEcb;
import com.lansato.smarthome.datas.normal.DeviceBean;
import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

/**
 * Each method appends one new Switch, with its groups, to the panel of the given Homeconfigure and
 * then broadcasts "com.lansato.smarthome.ecb.serach_add". The vp methods take a DeviceBean and mark
 * the switch custom 1; the pB methods take a DeviceReportEcb, mark it custom 0 and return the
 * address they gave it.
 */
public class CreateDevices {
	/**
	 * 安可森新风虚拟面板
	 */
	public static void vp2907(Context context, DeviceBean deviceBean,
			Homeconfigure homeconfigure) {
		Log.e("testuser", "安可森新风虚拟面板");
		String switchName = context
				.getString(R.string.createdevices_v_anFreshAir);
		String id = NumberByteUtil.bytes2string(deviceBean.getId());
		String type = NumberByteUtil.bytes2string(deviceBean.getType());
		String ver = NumberByteUtil.bytes2string(deviceBean.getVersion());
		// The address is one past the highest already in homeconfigure, for example 0x001F gives
		// 0x0020. It is computed before the switch is added, so the new switch is not counted.
		String addr = NumberByteUtil
				.int2Hex4String(XmlUtil.maxAddr(homeconfigure) + 1);
		Panel panelTemp = homeconfigure.getPanel();
		// A configuration without a panel gets an empty one attached first, so the add below
		// always has a list to go into.
		if (panelTemp == null) {
			panelTemp = new Panel();
			homeconfigure.setPanel(panelTemp);
		}
		ArrayList<Switch> switchs = panelTemp.getSwitchs();
		Switch mSwitch = new Switch();
		mSwitch.setName(switchName);
		mSwitch.setId(id);
		mSwitch.setType(type);
		mSwitch.setVer(ver);
		mSwitch.setCustom(1);
		mSwitch.setAddr(addr);
		switchs.add(mSwitch);
		// Read after the switch is added, but the new switch has no groups yet, so the result is
		// the same as before the add.
		int groupID = XmlUtil.maxGroupID(homeconfigure);
		int ord = XmlUtil.maxOrd(homeconfigure);
		// The loop runs once, giving exactly one group with id 1.
		for (int i = 1; i < 2; i++) {
			Group group = new Group();
			group.setName(context
					.getString(R.string.createdevices_anFreshAir11));
			group.setId(i);
			group.setPic("thermostat_on");
			group.setPic2("thermostat_off");
			group.setPos("");
			group.setRoomid(-1);
			// Group ids continue from the highest in the configuration, so the first group gets
			// max + 1.
			groupID += 1;
			group.setGroupid(NumberByteUtil
					.int2Hex4String(groupID));
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_AC);
			group.setSubtype(XmlConst.SUBTYPE_UI_TC7);
			group.setShow(1);
			group.setLasttype("32");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			// The sort order is one past the highest existing, so the new group lists last.
			group.setSort(++ord);
			group.setLastparam2("0000");
			mSwitch.addGroups(group);
		}
		// Broadcast only after the switch and its groups are attached, so any receiver that reads
		// homeconfigure sees the complete entry.
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}

	/**
	 * 远大新风虚拟面板
	 */
	public static void vp2911(Context context,
			DeviceBean deviceBean, Homeconfigure homeconfigure) {
		Log.e("testuser", "远大新风虚拟面板");
		String switchName = context
				.getString(R.string.createdevices_v_anYuanDaFreshAir);
		String id = NumberByteUtil.bytes2string(deviceBean.getId());
		String type = NumberByteUtil.bytes2string(deviceBean.getType());
		String ver = NumberByteUtil.bytes2string(deviceBean.getVersion());
		String addr = NumberByteUtil
				.int2Hex4String(XmlUtil.maxAddr(homeconfigure) + 1);
		Panel panelTemp = homeconfigure.getPanel();
		if (panelTemp == null) {
			panelTemp = new Panel();
			homeconfigure.setPanel(panelTemp);
		}
		ArrayList<Switch> switchs = panelTemp.getSwitchs();
		Switch mSwitch = new Switch();
		mSwitch.setName(switchName);
		mSwitch.setId(id);
		mSwitch.setType(type);
		mSwitch.setVer(ver);
		mSwitch.setCustom(1);
		mSwitch.setAddr(addr);
		switchs.add(mSwitch);
		int groupID = XmlUtil.maxGroupID(homeconfigure);
		int ord = XmlUtil.maxOrd(homeconfigure);
		// One group only, the same layout as vp2907, differing only in subtype TC19.
		for (int i = 1; i < 2; i++) {
			Group group = new Group();
			group.setName(context
					.getString(R.string.createdevices_anFreshAir11));
			group.setId(i);
			group.setPic("thermostat_on");
			group.setPic2("thermostat_off");
			group.setPos("");
			group.setRoomid(-1);
			groupID += 1;
			group.setGroupid(NumberByteUtil
					.int2Hex4String(groupID));
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_AC);
			group.setSubtype(XmlConst.SUBTYPE_UI_TC19);
			group.setShow(1);
			group.setLasttype("32");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setSort(++ord);
			group.setLastparam2("0000");
			mSwitch.addGroups(group);
		}
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}

	/**
	 * 柏斯顿温湿度虚拟面板
	 */
	public static void vp2908(Context context,
			DeviceBean deviceBean, Homeconfigure homeconfigure) {
		Log.e("testuser", "柏斯顿温湿度虚拟面板");
		String switchName = context
				.getString(R.string.createdevices_v_bohumidity);
		String id = NumberByteUtil.bytes2string(deviceBean.getId());
		String type = NumberByteUtil.bytes2string(deviceBean.getType());
		String ver = NumberByteUtil.bytes2string(deviceBean.getVersion());
		String addr = NumberByteUtil
				.int2Hex4String(XmlUtil.maxAddr(homeconfigure) + 1);
		Panel panelTemp = homeconfigure.getPanel();
		if (panelTemp == null) {
			panelTemp = new Panel();
			homeconfigure.setPanel(panelTemp);
		}
		ArrayList<Switch> switchs = panelTemp.getSwitchs();
		Switch mSwitch = new Switch();
		mSwitch.setName(switchName);
		mSwitch.setId(id);
		mSwitch.setType(type);
		mSwitch.setVer(ver);
		mSwitch.setCustom(1);
		mSwitch.setAddr(addr);
		switchs.add(mSwitch);
		int groupID = XmlUtil.maxGroupID(homeconfigure);
		int ord = XmlUtil.maxOrd(homeconfigure);
		// One group only, like vp2907, with its own name and subtype TC8.
		for (int i = 1; i < 2; i++) {
			Group group = new Group();
			group.setName(context
					.getString(R.string.createdevices_bohumidity));
			group.setId(i);
			group.setPic("thermostat_on");
			group.setPic2("thermostat_off");
			group.setPos("");
			group.setRoomid(-1);
			groupID += 1;
			group.setGroupid(NumberByteUtil
					.int2Hex4String(groupID));
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_AC);
			group.setSubtype(XmlConst.SUBTYPE_UI_TC8);
			group.setShow(1);
			group.setLasttype("32");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setSort(++ord);
			group.setLastparam2("0000");
			mSwitch.addGroups(group);
		}
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}

	/**
	 * 地暖控制器
	 */
	public static void vp2909(Context context,
			DeviceBean deviceBean, Homeconfigure homeconfigure) {
		Log.e("testuser", "地暖控制器");
		String switchName = context.getString(R.string.createdevices_FHC);
		String id = NumberByteUtil.bytes2string(deviceBean.getId());
		String type = NumberByteUtil.bytes2string(deviceBean.getType());
		String ver = NumberByteUtil.bytes2string(deviceBean.getVersion());
		String addr = NumberByteUtil
				.int2Hex4String(XmlUtil.maxAddr(homeconfigure) + 1);
		Panel panelTemp = homeconfigure.getPanel();
		if (panelTemp == null) {
			panelTemp = new Panel();
			homeconfigure.setPanel(panelTemp);
		}
		ArrayList<Switch> switchs = panelTemp.getSwitchs();
		Switch mSwitch = new Switch();
		mSwitch.setName(switchName);
		mSwitch.setId(id);
		mSwitch.setType(type);
		mSwitch.setVer(ver);
		mSwitch.setCustom(1);
		mSwitch.setAddr(addr);
		switchs.add(mSwitch);
		int groupID = XmlUtil.maxGroupID(homeconfigure);
		int ord = XmlUtil.maxOrd(homeconfigure);
		// One group only, like vp2907, with subtype TC16; the group reuses the switch's name
		// string.
		for (int i = 1; i < 2; i++) {
			Group group = new Group();
			group.setName(context
					.getString(R.string.createdevices_FHC));
			group.setId(i);
			group.setPic("thermostat_on");
			group.setPic2("thermostat_off");
			group.setPos("");
			group.setRoomid(-1);
			groupID += 1;
			group.setGroupid(NumberByteUtil
					.int2Hex4String(groupID));
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_AC);
			group.setSubtype(XmlConst.SUBTYPE_UI_TC16);
			group.setShow(1);
			group.setLasttype("32");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setSort(++ord);
			group.setLastparam2("0000");
			mSwitch.addGroups(group);
		}
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}

	/**
	 * 东芝空调虚拟面板
	 */
	public static void vp2910(Context context,
			DeviceBean deviceBean, Homeconfigure homeconfigure) {
		Log.e("testuser", "东芝空调虚拟面板");
		String switchName = context
				.getString(R.string.createdevices_v_Toshiba2);
		String id = NumberByteUtil.bytes2string(deviceBean.getId());
		String type = NumberByteUtil.bytes2string(deviceBean.getType());
		String ver = NumberByteUtil.bytes2string(deviceBean.getVersion());
		String addr = NumberByteUtil
				.int2Hex4String(XmlUtil.maxAddr(homeconfigure) + 1);
		Panel panelTemp = homeconfigure.getPanel();
		if (panelTemp == null) {
			panelTemp = new Panel();
			homeconfigure.setPanel(panelTemp);
		}
		ArrayList<Switch> switchs = panelTemp.getSwitchs();
		Switch mSwitch = new Switch();
		mSwitch.setName(switchName);
		mSwitch.setId(id);
		mSwitch.setType(type);
		mSwitch.setVer(ver);
		mSwitch.setCustom(1);
		mSwitch.setAddr(addr);
		switchs.add(mSwitch);
		int groupID = XmlUtil.maxGroupID(homeconfigure);
		int ord = XmlUtil.maxOrd(homeconfigure);
		// One group only, like vp2907, with subtype TC30.
		for (int i = 1; i < 2; i++) {
			Group group = new Group();
			group.setName(context
					.getString(R.string.createdevices_toshita2));
			group.setId(i);
			group.setPic("thermostat_on");
			group.setPic2("thermostat_off");
			group.setPos("");
			group.setRoomid(-1);
			groupID += 1;
			group.setGroupid(NumberByteUtil
					.int2Hex4String(groupID));
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_AC);
			group.setSubtype(XmlConst.SUBTYPE_UI_TC30);
			group.setShow(1);
			group.setLasttype("32");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setSort(++ord);
			group.setLastparam2("0000");
			mSwitch.addGroups(group);
		}
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}
	
	/**
	 * 6键背景音乐虚拟面板
	 */
	public static void vp2220(Context context,
			DeviceBean deviceBean, Homeconfigure homeconfigure) {
		Log.e("testuser", "6键背景音乐虚拟面板");
		String switchName = context.getString(R.string.createdevices_v_music6);
		String id = NumberByteUtil.bytes2string(deviceBean.getId());
		String type = NumberByteUtil.bytes2string(deviceBean.getType());
		String ver = NumberByteUtil.bytes2string(deviceBean.getVersion());
		XmlUtil.maxAddr(homeconfigure);
		// The address here is the device's own reported second physical address, not the next free
		// one, so two devices reporting the same bytes get the same address.
		String addr = NumberByteUtil.bytes2string(deviceBean.getPhyAddr2());
		Panel panelTemp = homeconfigure.getPanel();
		if (panelTemp == null) {
			panelTemp = new Panel();
			homeconfigure.setPanel(panelTemp);
		}
		ArrayList<Switch> switchs = panelTemp.getSwitchs();
		Switch mSwitch = new Switch();
		mSwitch.setName(switchName);
		mSwitch.setId(id);
		mSwitch.setType(type);
		mSwitch.setVer(ver);
		mSwitch.setCustom(1);
		mSwitch.setAddr(addr);
		switchs.add(mSwitch);
		int groupID = XmlUtil.maxGroupID(homeconfigure);
		int ord = XmlUtil.maxOrd(homeconfigure);
		// One background-music group with subtype 1 and music icons instead of thermostat ones.
		for (int i = 1; i < 2; i++) {
			Group group = new Group();
			group.setName(context.getString(R.string.createdevices_musicPanel));
			group.setId(i);
			group.setPic("music_on");
			group.setPic2("music_off");
			group.setPos("");
			group.setRoomid(-1);
			groupID += 1;
			group.setGroupid(NumberByteUtil.int2Hex4String(groupID));
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_BGMUSIC);
			group.setSubtype(1);
			group.setShow(1);
			group.setLasttype("32");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setSort(++ord);
			group.setLastparam2("0000");
			mSwitch.addGroups(group);
		}
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}

	/**
	 * 背景音乐虚拟面板
	 */
	public static void vp3009(Context context,
			DeviceBean deviceBean, Homeconfigure homeconfigure) {
		Log.e("testuser", "背景音乐2虚拟面板");
		String switchName = context.getString(R.string.createdevices_v_music);
		String id = NumberByteUtil.bytes2string(deviceBean.getId());
		String type = NumberByteUtil.bytes2string(deviceBean.getType());
		String ver = NumberByteUtil.bytes2string(deviceBean.getVersion());
		XmlUtil.maxAddr(homeconfigure);
		// The address is taken from the device's reported second physical address, as in vp2220.
		String addr = NumberByteUtil.bytes2string(deviceBean.getPhyAddr2());
		Panel panelTemp = homeconfigure.getPanel();
		if (panelTemp == null) {
			panelTemp = new Panel();
			homeconfigure.setPanel(panelTemp);
		}
		ArrayList<Switch> switchs = panelTemp.getSwitchs();
		Switch mSwitch = new Switch();
		mSwitch.setName(switchName);
		mSwitch.setId(id);
		mSwitch.setType(type);
		mSwitch.setVer(ver);
		mSwitch.setCustom(1);
		mSwitch.setAddr(addr);
		switchs.add(mSwitch);
		int groupID = XmlUtil.maxGroupID(homeconfigure);
		int ord = XmlUtil.maxOrd(homeconfigure);
		// The same single music group as vp2220.
		for (int i = 1; i < 2; i++) {
			Group group = new Group();
			group.setName(context.getString(R.string.createdevices_musicPanel));
			group.setId(i);
			group.setPic("music_on");
			group.setPic2("music_off");
			group.setPos("");
			group.setRoomid(-1);
			groupID += 1;
			group.setGroupid(NumberByteUtil.int2Hex4String(groupID));
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_BGMUSIC);
			group.setSubtype(1);
			group.setShow(1);
			group.setLasttype("32");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setSort(++ord);
			group.setLastparam2("0000");
			mSwitch.addGroups(group);
		}
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}

	/**
	 * 1路触控开关面板
	 */
	public static String pB111(Context context,
			DeviceReportEcb deviceREcb, Homeconfigure homeconfigure) {
		Log.e("testuser", "1路触控开关面板");
		String switchName = context
				.getString(R.string.createdevices_x_RF_touchSwitch1);
		String id = NumberByteUtil.bytes2string(deviceREcb.getId());
		String type = NumberByteUtil.bytes2string(deviceREcb.getType());
		String ver = NumberByteUtil.bytes2string(deviceREcb.getVersion());
		// The address comes from maxAddrXin rather than maxAddr, so pB switches draw on a
		// different counter than the vp panels. The address is computed before the switch is
		// added.
		String addr = NumberByteUtil
				.int2Hex4String(XmlUtil.maxAddrXin(homeconfigure) + 1);

		Panel panelTemp = homeconfigure.getPanel();
		if (panelTemp == null) {
			panelTemp = new Panel();
			homeconfigure.setPanel(panelTemp);
		}
		ArrayList<Switch> switchs = panelTemp.getSwitchs();
		Switch mSwitch = new Switch();
		mSwitch.setName(switchName);
		mSwitch.setId(id);
		mSwitch.setType(type);
		mSwitch.setVer(ver);
		mSwitch.setCustom(0);
		mSwitch.setAddr(addr);
		mSwitch.setMode(0);
		mSwitch.setBuzzer(1);
		mSwitch.setIsset(0);
		mSwitch.setFunction("0000");
		switchs.add(mSwitch);
		int groupID = XmlUtil.maxGroupID(homeconfigure);
		// One group per key; here a single group with id 1.
		for (int i = 1; i < 2; i++) {
			Group group = new Group();
			// The group name is the light string plus the key number, so keys read as light1,
			// light2 and so on.
			group.setName(context
					.getString(R.string.createdevices_light) + i);
			group.setId(i);
			group.setPic("light_on");
			group.setPic2("light_off");
			group.setPos("");
			group.setRoomid(-1);
			// Group ids run consecutively from the highest existing one. For example, with a
			// maximum of 5, pB113 gives its three keys 6, 7 and 8.
			groupID += 1;
			group.setGroupid(NumberByteUtil.int2Hex4String(groupID));
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_LIGHT);
			group.setSubtype(XmlConst.SUBTYPE_UI_LIGHT);
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setShow(1);
			group.setLasttype("03");
			group.setLastparam("0000");
			// Touch-panel groups all get sort 0 instead of a new maximum, unlike the vp panels.
			group.setSort(0);
			// lastparam2 is left empty here, where the vp panels use "0000".
			group.setLastparam2("");
			mSwitch.addGroups(group);
		}
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		// The caller receives the address written into the new switch.
		return addr ;
	}

	/**
	 * 2路触控开关面板
	 */
	public static String pB112(Context context,
			DeviceReportEcb deviceREcb, Homeconfigure homeconfigure) {
		Log.e("testuser", "2路触控开关面板");
		String switchName = context
				.getString(R.string.createdevices_x_RF_touchSwitch2);
		String id = NumberByteUtil.bytes2string(deviceREcb.getId());
		String type = NumberByteUtil.bytes2string(deviceREcb.getType());
		String ver = NumberByteUtil.bytes2string(deviceREcb.getVersion());
		String addr = NumberByteUtil
				.int2Hex4String(XmlUtil.maxAddrXin(homeconfigure) + 1);

		Panel panelTemp = homeconfigure.getPanel();
		if (panelTemp == null) {
			panelTemp = new Panel();
			homeconfigure.setPanel(panelTemp);
		}
		ArrayList<Switch> switchs = panelTemp.getSwitchs();
		Switch mSwitch = new Switch();
		mSwitch.setName(switchName);
		mSwitch.setId(id);
		mSwitch.setType(type);
		mSwitch.setVer(ver);
		mSwitch.setCustom(0);
		mSwitch.setAddr(addr);
		mSwitch.setMode(0);
		mSwitch.setBuzzer(1);
		mSwitch.setIsset(0);
		mSwitch.setFunction("0000");
		switchs.add(mSwitch);
		int groupID = XmlUtil.maxGroupID(homeconfigure);
		// Two groups, ids 1 and 2, one per key.
		for (int i = 1; i < 3; i++) {
			Group group = new Group();
			group.setName(context
					.getString(R.string.createdevices_light) + i);
			group.setId(i);
			group.setPic("light_on");
			group.setPic2("light_off");
			group.setPos("");
			group.setRoomid(-1);
			groupID += 1;
			group.setGroupid(NumberByteUtil.int2Hex4String(groupID));
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_LIGHT);
			group.setSubtype(XmlConst.SUBTYPE_UI_LIGHT);
			group.setShow(1);
			group.setLasttype("03");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setSort(0);
			group.setLastparam2("");
			mSwitch.addGroups(group);
		}
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return addr ;
	}

	/**
	 * 3路触控开关面板
	 */
	public static String pB113(Context context,DeviceReportEcb deviceREcb, Homeconfigure homeconfigure) {
		Log.e("testuser", "3路触控开关面板");
		String switchName = context
				.getString(R.string.createdevices_x_RF_touchSwitch3);
		String id = NumberByteUtil.bytes2string(deviceREcb.getId());
		String type = NumberByteUtil.bytes2string(deviceREcb.getType());
		String ver = NumberByteUtil.bytes2string(deviceREcb.getVersion());
		String addr = NumberByteUtil
				.int2Hex4String(XmlUtil.maxAddrXin(homeconfigure) + 1);

		Panel panelTemp = homeconfigure.getPanel();
		if (panelTemp == null) {
			panelTemp = new Panel();
			homeconfigure.setPanel(panelTemp);
		}
		ArrayList<Switch> switchs = panelTemp.getSwitchs();
		Switch mSwitch = new Switch();
		mSwitch.setName(switchName);
		mSwitch.setId(id);
		mSwitch.setType(type);
		mSwitch.setVer(ver);
		mSwitch.setCustom(0);
		mSwitch.setAddr(addr);
		mSwitch.setMode(0);
		mSwitch.setBuzzer(1);
		mSwitch.setIsset(0);
		mSwitch.setFunction("0000");
		switchs.add(mSwitch);
		int groupID = XmlUtil.maxGroupID(homeconfigure);
		// Three groups, ids 1 to 3, one per key.
		for (int i = 1; i < 4; i++) {
			Group group = new Group();
			group.setName(context
					.getString(R.string.createdevices_light) + i);
			group.setId(i);
			group.setPic("light_on");
			group.setPic2("light_off");
			group.setPos("");
			group.setRoomid(-1);
			groupID += 1;
			group.setGroupid(NumberByteUtil.int2Hex4String(groupID));
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_LIGHT);
			group.setSubtype(XmlConst.SUBTYPE_UI_LIGHT);
			group.setShow(1);
			group.setLasttype("03");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setSort(0);
			group.setLastparam2("");
			mSwitch.addGroups(group);
		}
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		// The caller receives the address given to the new switch.
		return addr ;
	}
}
