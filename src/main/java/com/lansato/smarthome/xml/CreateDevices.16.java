package com.lansato.smarthome.xml;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.DeviceReportEcb;
import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

/**
 * 建立各种面板
 */
public class CreateDevices {

	/**
	 * 创建开关面板单路调光
	 */
	public static String pB181(Context context, DeviceReportEcb des, Homeconfigure homeconfigure) {
		// Builds a one-way dimming panel and changes homeconfigure in place. It appends a Switch
		// to the panel's switch list, gives it a single dimming Group, broadcasts, and returns the
		// new address string.
		Log.e("devtester", "1路调光面板");
		String name = context.getString(R.string.createdevices_x_zigbee_dimmingSwitch);
		String id = NumberByteUtil.bytes2string(des.getId());
		String type = NumberByteUtil.bytes2string(des.getType());
		String version = NumberByteUtil.bytes2string(des.getVersion());
		// The new address is one past the highest one maxAddrXin reports, so a highest address of
		// 5 gives 6. The switch is added before this method returns, which is what makes the next
		// call produce a different address.
		int addrInt = XmlUtil.maxAddrXin(homeconfigure) + 1;
		String addr = NumberByteUtil.int2Hex4String(addrInt);

		Panel panel = homeconfigure.getPanel();
		// A config with no Panel gets an empty one here. Without it, getSwitchs below would be
		// called on null.
		if (panel == null)// 没有面板时新建
		{
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		ArrayList<Switch> switchs = panel.getSwitchs();
		// 创建面板1
		Switch oSwitch = new Switch();
		oSwitch.setName(name);
		oSwitch.setId(id);
		oSwitch.setType(type);
		oSwitch.setVer(version);
		oSwitch.setCustom(0);
		oSwitch.setAddr(addr);
		oSwitch.setMode(0);
		oSwitch.setBuzzer(1);
		oSwitch.setIsset(0);
		// The switch joins the list before its group is attached. The list holds the same object,
		// so the group added below still ends up in the panel.
		switchs.add(oSwitch);

		// 创建开关
		int groupIDmax = XmlUtil.maxGroupID(homeconfigure);
		// Only this creator derives sort from maxOrd, e.g. 4 gives 5. Every other creator here
		// sets sort to 0.
		int sortMax = XmlUtil.maxOrd(homeconfigure);
		Group groupOne = new Group();
		groupOne.setName(context.getString(R.string.controltype_dimming));
		groupOne.setId(1);
		groupOne.setPic("ctrllight_on");
		groupOne.setPic2("ctrllight_off");
		groupOne.setPos("");
		groupOne.setRoomid(-1);
		groupOne.setGroupid(NumberByteUtil.int2Hex4String(groupIDmax + 1));
		groupOne.setCtrlmethod(1);
		groupOne.setType(1);
		groupOne.setSubtype(2);
		groupOne.setShow(1);
		// Light and dimming groups use lasttype "03", and curtain groups use "10". Keep each new
		// group consistent with its type.
		groupOne.setLasttype("03");
		groupOne.setLastparam("0000");
		groupOne.setPicgroup("0000000000");
		groupOne.setPicrange("0000000000");
		groupOne.setSort(sortMax + 1);
		groupOne.setLastparam2("");

		oSwitch.addGroups(groupOne);

		// This is sent only after the switch and its groups are in homeconfigure. Keep it as the
		// last step before returning.
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));

		// The caller gets the same string that was stored on the switch as its address.
		return addr;
	}

	/**
	 * 创建单路窗帘控制面板
	 */
	public static String pF111(Context context,DeviceReportEcb des, Homeconfigure homeconfigure) {
		// One curtain group under a new switch. pB191 has the same layout except for the name
		// resource and lastparam2.
		Log.e("devtester", "1路(3键)窗帘控制面板");
		String name = context.getString(R.string.createdevices_RF_CURTAIN_1);
		String id = NumberByteUtil.bytes2string(des.getId());
		String type = NumberByteUtil.bytes2string(des.getType());
		String version = NumberByteUtil.bytes2string(des.getVersion());
		int addrInt = XmlUtil.maxAddrXin(homeconfigure) + 1;
		String addr = NumberByteUtil.int2Hex4String(addrInt);

		Panel panel = homeconfigure.getPanel();
		if (panel == null)// 没有面板时新建
		{
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		ArrayList<Switch> switchs = panel.getSwitchs();
		// 创建面板1
		Switch oSwitch = new Switch();
		oSwitch.setName(name);
		oSwitch.setId(id);
		oSwitch.setType(type);
		oSwitch.setVer(version);
		oSwitch.setCustom(0);
		oSwitch.setAddr(addr);
		oSwitch.setIsset(0);
		switchs.add(oSwitch);

		// 创建开关
		int groupIDmax = XmlUtil.maxGroupID(homeconfigure);
		Group groupOne = new Group();
		groupOne.setName(context.getString(R.string.createdevices_curtain));
		groupOne.setId(1);
		groupOne.setPic("curtain2_on");
		groupOne.setPic2("curtain2_off");
		groupOne.setPos("");
		groupOne.setRoomid(-1);
		groupOne.setGroupid(NumberByteUtil.int2Hex4String(groupIDmax + 1));
		groupOne.setCtrlmethod(1);
		// Curtain groups take their type and subtype from XmlConst rather than the literal 1 and 2
		// used for dimming.
		groupOne.setType(XmlConst.TYPE_UI_CURTAIN);
		groupOne.setSubtype(XmlConst.SUBTYPE_UI_CURTAIN_1);
		groupOne.setShow(1);
		groupOne.setLasttype("10");
		groupOne.setLastparam("0000");
		groupOne.setPicgroup("0000000000");
		groupOne.setPicrange("0000000000");
		groupOne.setSort(0);
		groupOne.setLastparam2("");

		oSwitch.addGroups(groupOne);

		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));

		return addr;
	}

	/**
	 * 创建两路窗帘控制面板
	 */
	public static String pF125(Context context,DeviceReportEcb des, Homeconfigure homeconfigure) {
		// Two curtain groups under one switch, both with SUBTYPE_UI_CURTAIN_1.
		Log.e("devtester", "2路(6键)窗帘控制面板");
		String name = context.getString(R.string.createdevices_RF_CURTAIN_2);
		String id = NumberByteUtil.bytes2string(des.getId());
		String type = NumberByteUtil.bytes2string(des.getType());
		String version = NumberByteUtil.bytes2string(des.getVersion());
		int addrInt = XmlUtil.maxAddrXin(homeconfigure) + 1;
		String addr = NumberByteUtil.int2Hex4String(addrInt);

		Panel panel = homeconfigure.getPanel();
		if (panel == null)// 没有面板时新建
		{
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		ArrayList<Switch> switchs = panel.getSwitchs();
		// 创建面板1
		Switch oSwitch = new Switch();
		oSwitch.setName(name);
		oSwitch.setId(id);
		oSwitch.setType(type);
		oSwitch.setVer(version);
		oSwitch.setCustom(0);
		oSwitch.setAddr(addr);
		oSwitch.setIsset(0);
		switchs.add(oSwitch);

		// 创建开关
		int groupIDmax = XmlUtil.maxGroupID(homeconfigure);

		// i runs 1 and 2. That gives per-switch ids 1 and 2 and group ids groupIDmax+1 and +2, so
		// a maximum of 7 gives 8 and 9. groupIDmax is not read again inside the loop, so the
		// consecutive ids come only from i.
		for (int i = 1; i < 3; i++) {
			Group groupOne = new Group();
			// The index is appended to the localized name, so the two groups differ only by their
			// trailing 1 and 2.
			groupOne.setName(context.getString(R.string.createdevices_curtain) + i);
			groupOne.setId(i);
			groupOne.setPic("curtain2_on");
			groupOne.setPic2("curtain2_off");
			groupOne.setPos("");
			groupOne.setRoomid(-1);
			groupOne.setGroupid(NumberByteUtil.int2Hex4String(groupIDmax + i));
			groupOne.setCtrlmethod(1);
			groupOne.setType(XmlConst.TYPE_UI_CURTAIN);
			groupOne.setSubtype(XmlConst.SUBTYPE_UI_CURTAIN_1);
			groupOne.setShow(1);
			groupOne.setLasttype("10");
			groupOne.setLastparam("0000");
			groupOne.setPicgroup("0000000000");
			groupOne.setPicrange("0000000000");
			groupOne.setSort(0);
			groupOne.setLastparam2("");
			oSwitch.addGroups(groupOne);
		}

		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));

		return addr;
	}

	/**
	 * 创建两路窗帘面板
	 */
	public static String pF12A(Context context,DeviceReportEcb des, Homeconfigure homeconfigure) {
		// Same layout as pF125, except for the name resource and SUBTYPE_UI_CURTAIN_2 on both
		// groups.
		Log.e("devtester", "2路(6键)窗帘面板");
		String name = context.getString(R.string.createdevices_CurtainPanel2);
		String id = NumberByteUtil.bytes2string(des.getId());
		String type = NumberByteUtil.bytes2string(des.getType());
		String version = NumberByteUtil.bytes2string(des.getVersion());
		int addrInt = XmlUtil.maxAddrXin(homeconfigure) + 1;
		String addr = NumberByteUtil.int2Hex4String(addrInt);

		Panel panel = homeconfigure.getPanel();
		if (panel == null)// 没有面板时新建
		{
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		ArrayList<Switch> switchs = panel.getSwitchs();
		// 创建面板1
		Switch oSwitch = new Switch();
		oSwitch.setName(name);
		oSwitch.setId(id);
		oSwitch.setType(type);
		oSwitch.setVer(version);
		oSwitch.setCustom(0);
		oSwitch.setAddr(addr);
		oSwitch.setIsset(0);
		switchs.add(oSwitch);

		// 创建开关
		int groupIDmax = XmlUtil.maxGroupID(homeconfigure);

		for (int i = 1; i < 3; i++) {
			Group groupOne = new Group();
			groupOne.setName(context.getString(R.string.createdevices_curtain) + i);
			groupOne.setId(i);
			groupOne.setPic("curtain2_on");
			groupOne.setPic2("curtain2_off");
			groupOne.setPos("");
			groupOne.setRoomid(-1);
			groupOne.setGroupid(NumberByteUtil.int2Hex4String(groupIDmax + i));
			groupOne.setCtrlmethod(1);
			groupOne.setType(XmlConst.TYPE_UI_CURTAIN);
			groupOne.setSubtype(XmlConst.SUBTYPE_UI_CURTAIN_2);
			groupOne.setShow(1);
			groupOne.setLasttype("10");
			groupOne.setLastparam("0000");
			groupOne.setPicgroup("0000000000");
			groupOne.setPicrange("0000000000");
			groupOne.setSort(0);
			groupOne.setLastparam2("");
			oSwitch.addGroups(groupOne);
		}

		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));

		return addr;
	}

	/**
	 * 单路窗帘控制面板
	 */
	public static String pB191(Context context,DeviceReportEcb des, Homeconfigure homeconfigure) {
		// Same layout as pF111, except for the name resource and lastparam2 "001E".
		Log.e("devtester", "1路(3键)窗帘控制面板");
		String name = context.getString(R.string.createdevices_CurtainPanel1);
		String id = NumberByteUtil.bytes2string(des.getId());
		String type = NumberByteUtil.bytes2string(des.getType());
		String version = NumberByteUtil.bytes2string(des.getVersion());
		int addrInt = XmlUtil.maxAddrXin(homeconfigure) + 1;
		String addr = NumberByteUtil.int2Hex4String(addrInt);

		Panel panel = homeconfigure.getPanel();
		if (panel == null)// 没有面板时新建
		{
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		ArrayList<Switch> switchs = panel.getSwitchs();
		// 创建面板1
		Switch oSwitch = new Switch();
		oSwitch.setName(name);
		oSwitch.setId(id);
		oSwitch.setType(type);
		oSwitch.setVer(version);
		oSwitch.setCustom(0);
		oSwitch.setAddr(addr);
		oSwitch.setIsset(0);
		switchs.add(oSwitch);

		// 创建开关
		int groupIDmax = XmlUtil.maxGroupID(homeconfigure);
		Group groupOne = new Group();
		groupOne.setName(context.getString(R.string.createdevices_curtain));
		groupOne.setId(1);
		groupOne.setPic("curtain2_on");
		groupOne.setPic2("curtain2_off");
		groupOne.setPos("");
		groupOne.setRoomid(-1);
		groupOne.setGroupid(NumberByteUtil.int2Hex4String(groupIDmax + 1));
		groupOne.setCtrlmethod(1);
		groupOne.setType(XmlConst.TYPE_UI_CURTAIN);
		groupOne.setSubtype(XmlConst.SUBTYPE_UI_CURTAIN_1);
		groupOne.setShow(1);
		groupOne.setLasttype("10");
		groupOne.setLastparam("0000");
		groupOne.setPicgroup("0000000000");
		groupOne.setPicrange("0000000000");
		groupOne.setSort(0);
		// Only this method and pB142 give lastparam2 a non-empty value. Every other group gets "".
		groupOne.setLastparam2("001E");

		oSwitch.addGroups(groupOne);

		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));

		return addr;
	}

	/**
	 * 创建两路窗帘控制面板
	 */
	public static String pB142(Context context,DeviceReportEcb des, Homeconfigure homeconfigure) {
		// Same layout as pF125, except for the name resource and lastparam2 "00C8" on both groups.
		Log.e("devtester", "2路(6键)窗帘控制面板");
		String name = context.getString(R.string.createdevices_CurtainPanel3);
		String id = NumberByteUtil.bytes2string(des.getId());
		String type = NumberByteUtil.bytes2string(des.getType());
		String version = NumberByteUtil.bytes2string(des.getVersion());
		int addrInt = XmlUtil.maxAddrXin(homeconfigure) + 1;
		String addr = NumberByteUtil.int2Hex4String(addrInt);

		Panel panel = homeconfigure.getPanel();
		if (panel == null)// 没有面板时新建
		{
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		ArrayList<Switch> switchs = panel.getSwitchs();
		// 创建面板1
		Switch oSwitch = new Switch();
		oSwitch.setName(name);
		oSwitch.setId(id);
		oSwitch.setType(type);
		oSwitch.setVer(version);
		oSwitch.setCustom(0);
		oSwitch.setAddr(addr);
		oSwitch.setIsset(0);
		switchs.add(oSwitch);

		// 创建开关
		int groupIDmax = XmlUtil.maxGroupID(homeconfigure);

		for (int i = 1; i < 3; i++) {
			Group groupOne = new Group();
			groupOne.setName(context.getString(R.string.createdevices_curtain) + i);
			groupOne.setId(i);
			groupOne.setPic("curtain2_on");
			groupOne.setPic2("curtain2_off");
			groupOne.setPos("");
			groupOne.setRoomid(-1);
			groupOne.setGroupid(NumberByteUtil.int2Hex4String(groupIDmax + i));
			groupOne.setCtrlmethod(1);
			groupOne.setType(XmlConst.TYPE_UI_CURTAIN);
			groupOne.setSubtype(XmlConst.SUBTYPE_UI_CURTAIN_1);
			groupOne.setShow(1);
			groupOne.setLasttype("10");
			groupOne.setLastparam("0000");
			groupOne.setPicgroup("0000000000");
			groupOne.setPicrange("0000000000");
			groupOne.setSort(0);
			// Both groups get the same lastparam2, which is not varied by i.
			groupOne.setLastparam2("00C8");
			oSwitch.addGroups(groupOne);
		}

		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return addr;
	}

	/**
	 * 创建三路开关面板
	 */
	public static String pF116(Context context,DeviceReportEcb des, Homeconfigure homeconfigure) {
		// Three light groups under one switch, using the light pictures and XmlConst light type
		// and subtype.
		Log.e("devtester", "3路开关面板");
		String name = context.getString(R.string.createdevices_switchPanel3);
		String id = NumberByteUtil.bytes2string(des.getId());
		String type = NumberByteUtil.bytes2string(des.getType());
		String version = NumberByteUtil.bytes2string(des.getVersion());
		int addrInt = XmlUtil.maxAddrXin(homeconfigure) + 1;
		String addr = NumberByteUtil.int2Hex4String(addrInt);

		Panel panel = homeconfigure.getPanel();
		if (panel == null)// 没有面板时新建
		{
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		ArrayList<Switch> switchs = panel.getSwitchs();
		// 创建面板1
		Switch oSwitch = new Switch();
		oSwitch.setName(name);
		oSwitch.setId(id);
		oSwitch.setType(type);
		oSwitch.setVer(version);
		oSwitch.setCustom(0);
		oSwitch.setAddr(addr);
		oSwitch.setIsset(0);
		switchs.add(oSwitch);

		// 创建开关
		int groupIDmax = XmlUtil.maxGroupID(homeconfigure);

		// The upper bound minus one is the group count. Here 4 gives groups 1 to 3 and group ids
		// groupIDmax+1 to +3.
		for (int i = 1; i < 4; i++) {
			Group groupOne = new Group();
			groupOne.setName(context.getString(R.string.createdevices_light) + i);
			groupOne.setId(i);
			groupOne.setPic("light_on");
			groupOne.setPic2("light_off");
			groupOne.setPos("");
			groupOne.setRoomid(-1);
			groupOne.setGroupid(NumberByteUtil.int2Hex4String(groupIDmax + i));
			groupOne.setCtrlmethod(1);
			groupOne.setType(XmlConst.TYPE_UI_LIGHT);
			groupOne.setSubtype(XmlConst.SUBTYPE_UI_LIGHT);
			groupOne.setShow(1);
			groupOne.setLasttype("03");
			groupOne.setLastparam("0000");
			groupOne.setPicgroup("0000000000");
			groupOne.setPicrange("0000000000");
			groupOne.setSort(0);
			groupOne.setLastparam2("");
			oSwitch.addGroups(groupOne);
		}

		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return addr;
	}

	/**
	 * 创建两路开关面板
	 */
	public static String pF117(Context context,DeviceReportEcb des, Homeconfigure homeconfigure) {
		// Two light groups under one switch, otherwise the same as pF116.
		Log.e("devtester", "2路开关面板");
		String name = context.getString(R.string.createdevices_switchPanel2);
		String id = NumberByteUtil.bytes2string(des.getId());
		String type = NumberByteUtil.bytes2string(des.getType());
		String version = NumberByteUtil.bytes2string(des.getVersion());
		int addrInt = XmlUtil.maxAddrXin(homeconfigure) + 1;
		String addr = NumberByteUtil.int2Hex4String(addrInt);

		Panel panel = homeconfigure.getPanel();
		if (panel == null)// 没有面板时新建
		{
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		ArrayList<Switch> switchs = panel.getSwitchs();
		// 创建面板1
		Switch oSwitch = new Switch();
		oSwitch.setName(name);
		oSwitch.setId(id);
		oSwitch.setType(type);
		oSwitch.setVer(version);
		oSwitch.setCustom(0);
		oSwitch.setAddr(addr);
		oSwitch.setIsset(0);
		switchs.add(oSwitch);

		// 创建开关
		int groupIDmax = XmlUtil.maxGroupID(homeconfigure);

		for (int i = 1; i < 3; i++) {
			Group groupOne = new Group();
			groupOne.setName(context.getString(R.string.createdevices_light) + i);
			groupOne.setId(i);
			groupOne.setPic("light_on");
			groupOne.setPic2("light_off");
			groupOne.setPos("");
			groupOne.setRoomid(-1);
			groupOne.setGroupid(NumberByteUtil.int2Hex4String(groupIDmax + i));
			groupOne.setCtrlmethod(1);
			groupOne.setType(XmlConst.TYPE_UI_LIGHT);
			groupOne.setSubtype(XmlConst.SUBTYPE_UI_LIGHT);
			groupOne.setShow(1);
			groupOne.setLasttype("03");
			groupOne.setLastparam("0000");
			groupOne.setPicgroup("0000000000");
			groupOne.setPicrange("0000000000");
			groupOne.setSort(0);
			groupOne.setLastparam2("");
			oSwitch.addGroups(groupOne);
		}

		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return addr;
	}

	/**
	 * 创建单路开关面板
	 */
	public static String pF118(Context context,DeviceReportEcb des, Homeconfigure homeconfigure) {
		// A single light group. It keeps the loop form used by pF116 and pF117.
		Log.e("devtester", "1路开关面板");
		String name = context.getString(R.string.createdevices_switchPanel1);
		String id = NumberByteUtil.bytes2string(des.getId());
		String type = NumberByteUtil.bytes2string(des.getType());
		String version = NumberByteUtil.bytes2string(des.getVersion());
		int addrInt = XmlUtil.maxAddrXin(homeconfigure) + 1;
		String addr = NumberByteUtil.int2Hex4String(addrInt);

		Panel panel = homeconfigure.getPanel();
		if (panel == null)// 没有面板时新建
		{
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		ArrayList<Switch> switchs = panel.getSwitchs();
		// 创建面板1
		Switch oSwitch = new Switch();
		oSwitch.setName(name);
		oSwitch.setId(id);
		oSwitch.setType(type);
		oSwitch.setVer(version);
		oSwitch.setCustom(0);
		oSwitch.setAddr(addr);
		oSwitch.setIsset(0);
		switchs.add(oSwitch);

		// 创建开关
		int groupIDmax = XmlUtil.maxGroupID(homeconfigure);

		// The bound of 2 runs the body once, with i = 1. The name therefore still ends in 1, and
		// the group id is groupIDmax+1.
		for (int i = 1; i < 2; i++) {
			Group groupOne = new Group();
			groupOne.setName(context.getString(R.string.createdevices_light) + i);
			groupOne.setId(i);
			groupOne.setPic("light_on");
			groupOne.setPic2("light_off");
			groupOne.setPos("");
			groupOne.setRoomid(-1);
			groupOne.setGroupid(NumberByteUtil.int2Hex4String(groupIDmax + i));
			groupOne.setCtrlmethod(1);
			groupOne.setType(XmlConst.TYPE_UI_LIGHT);
			groupOne.setSubtype(XmlConst.SUBTYPE_UI_LIGHT);
			groupOne.setShow(1);
			groupOne.setLasttype("03");
			groupOne.setLastparam("0000");
			groupOne.setPicgroup("0000000000");
			groupOne.setPicrange("0000000000");
			groupOne.setSort(0);
			groupOne.setLastparam2("");
			oSwitch.addGroups(groupOne);
		}

		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return addr;
	}

	/**
	 * 创建开合帘电机
	 */
	public static String dB141(Context context,DeviceReportEcb des, Homeconfigure homeconfigure) {
		// Curtain motor: one curtain group with SUBTYPE_UI_CURTAIN_2 and an empty lastparam2.
		Log.e("devtester", "心动开合帘电机");
		String name = context.getString(R.string.createdevices_CurtainDrive);
		String id = NumberByteUtil.bytes2string(des.getId());
		String type = NumberByteUtil.bytes2string(des.getType());
		String version = NumberByteUtil.bytes2string(des.getVersion());
		int addrInt = XmlUtil.maxAddrXin(homeconfigure) + 1;
		String addr = NumberByteUtil.int2Hex4String(addrInt);

		Panel panel = homeconfigure.getPanel();
		if (panel == null)// 没有面板时新建
		{
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		ArrayList<Switch> switchs = panel.getSwitchs();
		// 创建面板1
		Switch oSwitch = new Switch();
		oSwitch.setName(name);
		oSwitch.setId(id);
		oSwitch.setType(type);
		oSwitch.setVer(version);
		oSwitch.setCustom(0);
		oSwitch.setAddr(addr);
		oSwitch.setIsset(0);
		switchs.add(oSwitch);

		// 创建开关
		int groupIDmax = XmlUtil.maxGroupID(homeconfigure);
		Group groupOne = new Group();
		groupOne.setName(context.getString(R.string.createdevices_curtain));
		groupOne.setId(1);
		groupOne.setPic("curtain2_on");
		groupOne.setPic2("curtain2_off");
		groupOne.setPos("");
		groupOne.setRoomid(-1);
		groupOne.setGroupid(NumberByteUtil.int2Hex4String(groupIDmax + 1));
		groupOne.setCtrlmethod(1);
		groupOne.setType(XmlConst.TYPE_UI_CURTAIN);
		groupOne.setSubtype(XmlConst.SUBTYPE_UI_CURTAIN_2);
		groupOne.setShow(1);
		groupOne.setLasttype("10");
		groupOne.setLastparam("0000");
		groupOne.setPicgroup("0000000000");
		groupOne.setPicrange("0000000000");
		groupOne.setSort(0);
		groupOne.setLastparam2("");
		oSwitch.addGroups(groupOne);

		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return addr;
	}

	/**
	 * 创建无线红外转发器
	 */
	public static String iF108(Context context,DeviceReportEcb des, Homeconfigure homeconfigure) {
		// The infrared forwarder goes into Infraredlist, not Panel. It gets no Switch or Group,
		// only its own address and group id.
		Log.e("devtester", "无线红外转发器");
		String name = context.getString(R.string.createdevices_RF_Infrared);
		String id = NumberByteUtil.bytes2string(des.getId());// 模块id
		String type = NumberByteUtil.bytes2string(des.getType());// 模块类型
		String version = NumberByteUtil.bytes2string(des.getVersion());// 模块版本不需要保存
		int addrInt = XmlUtil.maxAddrXin(homeconfigure) + 1;// 设备地址加1
		String addr = NumberByteUtil.int2Hex4String(addrInt);// 设备地址转为四位的字符串

		// A config with no Infraredlist gets an empty one here, so getInfrareds below has an
		// object to act on.
		Infraredlist infraredlist = homeconfigure.getInfraredlist();// 获取红外列表对象
		if (infraredlist == null) {// 判断对象是否为空
			infraredlist = new Infraredlist();// 创建对象
			homeconfigure.setInfraredlist(infraredlist);// 重新给对象赋值给主对象
		}
		ArrayList<Infrared> infrareds = infraredlist.getInfrareds();// 获取红外列表
		// 创建红外转发器模块
		int groupIDmax = XmlUtil.maxGroupID(homeconfigure);// 获取最大的组id
		Infrared oInfrared = new Infrared();// 创建红外模块对象
		oInfrared.setName(name);// 模块名称
		oInfrared.setId(id);
		oInfrared.setType(type);
		oInfrared.setAddr(addr);
		oInfrared.setRoomid(-1);
		oInfrared.setGroupid(NumberByteUtil.int2Hex4String(groupIDmax + 1));// 设置组id
		infrareds.add(oInfrared);// 给红外转发器列表添加设备

		// This is the same broadcast the panel creators send. It is sent after the module is in
		// the list.
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return addr;
	}
}
