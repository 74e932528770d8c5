package com.lansato.smarthome.xml;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.DeviceReportEcb;
import com.lansato.smarthome.datas.normal.DeviceBean;
import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

/*
 * Static helpers that add new devices, panels and drivers to a home
 * configuration and then notify the rest of the app through a broadcast.
 */
public class CreateDevices {

	/**
	 * [功能描述]:四路触发器
	 */
	public static void p2613(Context act, DeviceBean dev,
			Homeconfigure config) {
		// Registers the device as a sensor with four trigger params. Its type is always the fixed
		// byte 68, not the type reported by dev.
		Log.e("ganxinrong", "四路触发器");
		String name = act.getString(R.string.createdevices_TriggerPane4);
		String id = NumberByteUtil.bytes2string(dev.getId());
		String type = NumberByteUtil.bytes2string(new byte[] { 68 });
		int maxAddr = XmlUtil.maxAddr(config);
		// The address is one above the highest address already in config, read before the new
		// entry exists. For example, a maximum of 7 gives 8, which is then formatted by
		// int2Hex4String.
		String addr = NumberByteUtil.int2Hex4String(maxAddr + 1);

		SensorList sensorList = config.getSensorList();
		// The sensor list is created on first use, so a config without one still accepts the
		// device.
		if (sensorList == null) {
			sensorList = new SensorList();
			config.setSensorList(sensorList);
		}
		ArrayList<Sensor> switchs = sensorList.getSensors();
		Sensor sensor = new Sensor();
		sensor.setName(name);
		sensor.setName2(name);
		sensor.setId(id);
		sensor.setType(type);
		sensor.setLhid("");
		sensor.setAddr(addr);
		switchs.add(sensor);

		// Read after the sensor is added, but the sensor has no params yet, so the maximum is not
		// affected.
		int maxGroupId = XmlUtil.maxGroupID(config);
		// Four triggers, numbered 1 to 4. The value becomes "01" to "04" and lastparam "00000001"
		// to "00000004". These widths hold only while i is a single digit.
		for (int i = 1; i < 5; i++) {
			Sensorparam sp = new Sensorparam();
			sp.setPic("light_on");
			sp.setPic2("light_off");
			sp.setPos("");
			sp.setName(act.getString(R.string.createdevices_trigger) + i);
			sp.setValue("0" + i);
			sp.setId(i);
			sp.setRoomid(-1);
			// Ids are taken in trigger order. With a maximum of 20, triggers 1 to 4 get 21, 22, 23
			// and 24 before hex formatting.
			maxGroupId += 1;
			String groupid = NumberByteUtil.int2Hex4String(maxGroupId);
			sp.setGroupid(groupid);
			sp.setCtrlmethod(1);
			sp.setType(XmlConst.TYPE_UI_DRYCONTACTPANEL);
			sp.setSubtype(XmlConst.SUBTYPE_UI_DRYCONTACT_TIGGER);
			sp.setShow(1);
			sp.setAlert(1);
			sp.setLasttype("03");
			sp.setLastparam("0000000" + i);
			sp.setConfigtype(1);
			sp.setSort(0);
			sp.setLastparam2("00005000");

			sp.setControltype(NumberByteUtil.bytes2string(new byte[] { 0x12 }));
			sp.setControlarguments("0000");
			sp.setControltime("0000");
			sensor.addSensorparam(sp);
		}
		// Sent only after every param is attached, so receivers see the complete entry. The config
		// is changed in memory only and is not written out here.
		act.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));

	}

	/**
	 * [功能描述]:液晶开关面板
	 */
	public static void p2801(Context act, DeviceBean dev,
			Homeconfigure config) {
		Log.e("ganxinrong", "液晶开关面板");
		String name = act.getString(R.string.createdevices_LCDContorlPanel);
		String id = NumberByteUtil.bytes2string(dev.getId());
		String type = NumberByteUtil.bytes2string(dev.getType());
		String ver = NumberByteUtil.bytes2string(dev.getVersion());
		// Everything after the first two characters of the version string is parsed as a decimal
		// int. A string shorter than two characters, or a non-digit in that tail, throws before
		// anything is added to config.
		int temp = Integer.valueOf(ver.substring(2));

		int maxAddr = XmlUtil.maxAddr(config);
		String addr = NumberByteUtil.int2Hex4String(maxAddr + 1);

		// The panel is created on first use, so a config without one still accepts the switch.
		Panel panel = config.getPanel();
		if (panel == null) {
			panel = new Panel();
			config.setPanel(panel);
		}
		ArrayList<Switch> switchs = panel.getSwitchs();
		Switch swi = new Switch();
		swi.setName(name);
		swi.setId(id);
		swi.setType(type);
		swi.setVer(ver);
		swi.setCustom(0);
		swi.setAddr(addr);
		switchs.add(swi);

		int maxGroupId = XmlUtil.maxGroupID(config);
		int maxOrd = XmlUtil.maxOrd(config);
		Group group = new Group();
		// Versions above 50 get the second name, a visible group and, further down, one LCD param
		// of type 71. Versions of 50 and lower get a hidden group with no params.
		if (temp > 50) {
			group.setName(act.getString(R.string.createdevices_lcdPanel2));
			group.setShow(1);
		} else {
			group.setName(act.getString(R.string.createdevices_lcdPanel));
			group.setShow(0);
		}
		group.setId(1);
		group.setPic("lcdpanel");
		group.setPic2("lcdpanel");
		group.setPos("");
		group.setRoomid(-1);
		maxGroupId += 1;
		String groupId = NumberByteUtil.int2Hex4String(maxGroupId);
		group.setGroupid(groupId);
		group.setCtrlmethod(1);
		group.setType(XmlConst.TYPE_UI_LCDPANEL);
		group.setSubtype(1);
		group.setLasttype("");
		group.setPicgroup("0000000000");
		group.setPicrange("0000000000");
		group.setLastparam("");
		group.setLastparam2("");
		// This LCD group is placed after the highest existing order. The other groups created in
		// this class use sort 0.
		group.setSort(maxOrd + 1);
		swi.addGroups(group);

		if (temp > 50) {
			LCDPanelParam lpp = new LCDPanelParam();
			lpp.setId(1);
			lpp.setLocat(1);
			lpp.setPage(1);
			lpp.setType(71);
			lpp.setPic("lcdfloor");
			lpp.setName("地暖");
			// The param reuses the panel group's own id instead of taking a new one.
			lpp.setGroupid(groupId);
			group.getLcdPanelParams().add(lpp);
		}

		act.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}

	/**
	 * [功能描述]:液晶开关面板（基本）,不带地暖
	 */
	public static void p2802(Context act, DeviceBean dev,
			Homeconfigure config) {
		// Builds the same entry as p2801 does for versions of 50 and lower. The version is stored
		// but never parsed, so no number format can fail here.
		Log.e("ganxinrong", "液晶开关面板");
		String name = act.getString(R.string.createdevices_LCDContorlPanel);
		String id = NumberByteUtil.bytes2string(dev.getId());
		String type = NumberByteUtil.bytes2string(dev.getType());
		String ver = NumberByteUtil.bytes2string(dev.getVersion());

		int maxAddr = XmlUtil.maxAddr(config);
		String addr = NumberByteUtil.int2Hex4String(maxAddr + 1);

		Panel panel = config.getPanel();
		if (panel == null) {
			panel = new Panel();
			config.setPanel(panel);
		}
		ArrayList<Switch> switchs = panel.getSwitchs();
		Switch swi = new Switch();
		swi.setName(name);
		swi.setId(id);
		swi.setType(type);
		swi.setVer(ver);
		swi.setCustom(0);
		swi.setAddr(addr);
		switchs.add(swi);

		int maxGroupId = XmlUtil.maxGroupID(config);
		int maxOrd = XmlUtil.maxOrd(config);
		Group group = new Group();
		group.setName(act.getString(R.string.createdevices_lcdPanel));
		group.setShow(0);
		group.setId(1);
		group.setPic("lcdpanel");
		group.setPic2("lcdpanel");
		group.setPos("");
		group.setRoomid(-1);
		maxGroupId += 1;
		String groupId = NumberByteUtil.int2Hex4String(maxGroupId);
		group.setGroupid(groupId);
		group.setCtrlmethod(1);
		group.setType(XmlConst.TYPE_UI_LCDPANEL);
		group.setSubtype(1);
		group.setLasttype("");
		group.setPicgroup("0000000000");
		group.setPicrange("0000000000");
		group.setLastparam("");
		group.setLastparam2("");
		group.setSort(maxOrd + 1);
		swi.addGroups(group);

		act.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}

	/**
	 * [功能描述]:液晶面板（心动）
	 */
	public static String pF12D(Context act, DeviceReportEcb dev,
			Homeconfigure config) {
		Log.e("ganxinrong", "液晶面板（心动）");
		String name = act.getString(R.string.createdevices_LCDContorlPanel);
		String id = NumberByteUtil.bytes2string(dev.getId());
		String type = NumberByteUtil.bytes2string(dev.getType());
		String ver = NumberByteUtil.bytes2string(dev.getVersion());

		// These panels take their address from maxAddrXin instead of maxAddr. The same address is
		// returned to the caller.
		int maxAddr = XmlUtil.maxAddrXin(config);
		String addr = NumberByteUtil.int2Hex4String(maxAddr + 1);

		Panel panel = config.getPanel();
		if (panel == null) {
			panel = new Panel();
			config.setPanel(panel);
		}
		ArrayList<Switch> switchs = panel.getSwitchs();
		Switch swi = new Switch();
		swi.setName(name);
		swi.setId(id);
		swi.setType(type);
		swi.setVer(ver);
		swi.setCustom(0);
		swi.setAddr(addr);
		swi.setIsset(0);
		switchs.add(swi);

		int maxGroupId = XmlUtil.maxGroupID(config);
		// 液晶上的各位沿用前三路灯的组号
		int lightGroupId = maxGroupId;
		// Groups 1 to 3 are lights and group 4 is the LCD. Each takes one new id in loop order, so
		// four ids are used and the LCD group always gets the last one.
		for (int i = 1; i < 5; i++) {
			Group group = new Group();
			if (i == 4) { // 第4路为液晶
				group.setName(act.getString(R.string.createdevices_lcdPanel));
				group.setPic("lcdpanel");
				group.setPic2("lcdpanel");
				group.setType(XmlConst.TYPE_UI_LCDPANEL);
				group.setSubtype(1);

				for (int j = 1; j < 4; j++) { // 液晶的1-3位
					LCDPanelParam lpp = new LCDPanelParam();
					lpp.setId(j);
					lpp.setLocat(j);
					lpp.setPage(1);
					lpp.setType(1);
					lpp.setPic("lcdlight");
					lpp.setName(act.getString(R.string.createdevices_light) + j);
					// The counter starts from the same maximum as maxGroupId, so the three LCD
					// params repeat the ids of light groups 1 to 3. With a maximum of 10, the
					// lights get 11, 12 and 13, the params 11, 12 and 13, and the LCD group 14.
					lightGroupId += 1;
					lpp.setGroupid(NumberByteUtil.int2Hex4String(lightGroupId));
					group.getLcdPanelParams().add(lpp);
				}
			} else {
				group.setName(act.getString(R.string.createdevices_light) + i);
				group.setPic("light_on");
				group.setPic2("light_off");
				group.setType(1);
				group.setSubtype(1);
			}

			group.setId(i);
			group.setPos("");
			group.setRoomid(-1);
			maxGroupId += 1;
			String groupid = NumberByteUtil.int2Hex4String(maxGroupId);
			group.setGroupid(groupid);
			group.setCtrlmethod(1);
			group.setShow(1);
			group.setLasttype("10");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setSort(0);
			group.setLastparam2("");
			swi.addGroups(group);
		}
		act.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		// The caller receives the hex address just assigned to the switch.
		return addr;
	}

	/**
	 * [功能描述]:液晶面板（心动）
	 */
	public static String pF132(Context act,
			DeviceReportEcb dev, Homeconfigure config) {

		Log.e("ganxinrong", "液晶面板（心动）");
		String name = act.getString(R.string.createdevices_LCDContorlPanel);
		String id = NumberByteUtil.bytes2string(dev.getId());
		String type = NumberByteUtil.bytes2string(dev.getType());
		String ver = NumberByteUtil.bytes2string(dev.getVersion());

		// Same layout and id scheme as pF12D, with the address also taken from maxAddrXin.
		int maxAddr = XmlUtil.maxAddrXin(config);
		String addr = NumberByteUtil.int2Hex4String(maxAddr + 1);

		Panel panel = config.getPanel();
		if (panel == null) {
			panel = new Panel();
			config.setPanel(panel);
		}
		ArrayList<Switch> switchs = panel.getSwitchs();
		Switch swi = new Switch();
		swi.setName(name);
		swi.setId(id);
		swi.setType(type);
		swi.setVer(ver);
		swi.setCustom(0);
		swi.setAddr(addr);
		swi.setIsset(0);
		switchs.add(swi);

		int maxGroupId = XmlUtil.maxGroupID(config);
		// 液晶上的各位沿用前三路灯的组号
		int lightGroupId = maxGroupId;
		for (int i = 1; i < 5; i++) {
			Group group = new Group();
			if (i == 4) { // 第4路为液晶
				group.setName(act.getString(R.string.createdevices_lcdPanel));
				group.setPic("lcdpanel");
				group.setPic2("lcdpanel");
				group.setType(XmlConst.TYPE_UI_LCDPANEL);
				group.setSubtype(1);

				for (int j = 1; j < 4; j++) { // 液晶的1-3位
					LCDPanelParam lpp = new LCDPanelParam();
					lpp.setId(j);
					lpp.setLocat(j);
					lpp.setPage(1);
					lpp.setType(1);
					lpp.setPic("lcdlight");
					lpp.setName(act.getString(R.string.createdevices_light) + j);
					// The params repeat the ids of light groups 1 to 3, not fresh ids.
					lightGroupId += 1;
					lpp.setGroupid(NumberByteUtil.int2Hex4String(lightGroupId));
					group.getLcdPanelParams().add(lpp);
				}
			} else {
				group.setName(act.getString(R.string.createdevices_light) + i);
				group.setPic("light_on");
				group.setPic2("light_off");
				group.setType(1);
				group.setSubtype(1);
			}

			group.setId(i);
			group.setPos("");
			group.setRoomid(-1);
			maxGroupId += 1;
			String groupid = NumberByteUtil.int2Hex4String(maxGroupId);
			group.setGroupid(groupid);
			group.setCtrlmethod(1);
			group.setShow(1);
			group.setLasttype("10");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setSort(0);
			group.setLastparam2("");
			swi.addGroups(group);
		}
		act.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		// Returns the address assigned to this switch.
		return addr;
	}

	/**
	 * [功能描述]:液晶面板（心动）
	 */
	public static String pF133(Context act,
			DeviceReportEcb dev, Homeconfigure config) {
		Log.e("ganxinrong", "液晶面板（心动）");
		String name = act.getString(R.string.createdevices_LCDContorlPanel);
		String id = NumberByteUtil.bytes2string(dev.getId());
		String type = NumberByteUtil.bytes2string(dev.getType());
		String ver = NumberByteUtil.bytes2string(dev.getVersion());

		// Same layout and id scheme as pF12D, with the address also taken from maxAddrXin.
		int maxAddr = XmlUtil.maxAddrXin(config);
		String addr = NumberByteUtil.int2Hex4String(maxAddr + 1);

		Panel panel = config.getPanel();
		if (panel == null) {
			panel = new Panel();
			config.setPanel(panel);
		}
		ArrayList<Switch> switchs = panel.getSwitchs();
		Switch swi = new Switch();
		swi.setName(name);
		swi.setId(id);
		swi.setType(type);
		swi.setVer(ver);
		swi.setCustom(0);
		swi.setAddr(addr);
		swi.setIsset(0);
		switchs.add(swi);

		int maxGroupId = XmlUtil.maxGroupID(config);
		// 液晶上的各位沿用前三路灯的组号
		int lightGroupId = maxGroupId;
		for (int i = 1; i < 5; i++) {
			Group group = new Group();
			if (i == 4) { // 第4路为液晶
				group.setName(act.getString(R.string.createdevices_lcdPanel));
				group.setPic("lcdpanel");
				group.setPic2("lcdpanel");
				group.setType(XmlConst.TYPE_UI_LCDPANEL);
				group.setSubtype(1);

				for (int j = 1; j < 4; j++) { // 液晶的1-3位
					LCDPanelParam lpp = new LCDPanelParam();
					lpp.setId(j);
					lpp.setLocat(j);
					lpp.setPage(1);
					lpp.setType(1);
					lpp.setPic("lcdlight");
					lpp.setName(act.getString(R.string.createdevices_light) + j);
					// The params repeat the ids of light groups 1 to 3, not fresh ids.
					lightGroupId += 1;
					lpp.setGroupid(NumberByteUtil.int2Hex4String(lightGroupId));
					group.getLcdPanelParams().add(lpp);
				}
			} else {
				group.setName(act.getString(R.string.createdevices_light) + i);
				group.setPic("light_on");
				group.setPic2("light_off");
				group.setType(1);
				group.setSubtype(1);
			}

			group.setId(i);
			group.setPos("");
			group.setRoomid(-1);
			maxGroupId += 1;
			String groupid = NumberByteUtil.int2Hex4String(maxGroupId);
			group.setGroupid(groupid);
			group.setCtrlmethod(1);
			group.setShow(1);
			group.setLasttype("10");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setSort(0);
			group.setLastparam2("");
			swi.addGroups(group);
		}
		act.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		// Returns the address assigned to this switch.
		return addr;
	}

	/**
	 * [功能描述]:绿灵联网器
	 */
	public static void d300c(Context act, DeviceBean dev,
			Homeconfigure config) {
		Log.e("ganxinrong", "绿灵联网器");
		String name = act.getString(R.string.configLvLinNetActivity);
		String id = NumberByteUtil.bytes2string(dev.getId());
		String type = NumberByteUtil.bytes2string(dev.getType());
		String ver = NumberByteUtil.bytes2string(dev.getVersion());

		int maxAddr = XmlUtil.maxAddr(config);
		String addr = NumberByteUtil.int2Hex4String(maxAddr + 1);

		Panel panel = config.getPanel();
		if (panel == null) {
			panel = new Panel();
			config.setPanel(panel);
		}
		ArrayList<Switch> switchs = panel.getSwitchs();
		Switch swi = new Switch();
		swi.setName(name);
		swi.setId(id);
		swi.setType(type);
		swi.setVer(ver);
		swi.setCustom(0);
		swi.setAddr(addr);
		swi.setMode(0);
		swi.setBuzzer(1);
		switchs.add(swi);

		int maxGroupId = XmlUtil.maxGroupID(config);
		// Runs once, for i = 1 only, so the device gets exactly one hidden group and uses one new
		// group id.
		for (int i = 1; i < 2; i++) {
			Group group = new Group();
			group.setName(act.getString(R.string.configLvLinNetActivity));
			group.setId(i);
			group.setPic("net");
			group.setPic2("net");
			group.setPos("");
			group.setRoomid(-1);
			maxGroupId += 1;
			String groupid = NumberByteUtil.int2Hex4String(maxGroupId);
			group.setGroupid(groupid);
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_LV_LIN_NET);
			group.setSubtype(XmlConst.SUBTYPE_UI_LV_LIN_NET);
			group.setShow(0);
			group.setLasttype("03");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setSort(0);
			group.setLastparam2("");
			swi.addGroups(group);
		}
		act.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}

	/**
	 * [功能描述]:灵心联网器
	 */
	public static void d301A(Context act, DeviceBean dev,
			Homeconfigure config) {
		Log.e("ganxinrong", "灵心联网器");
		String name = act.getString(R.string.configLinXinNetActivity);
		String id = NumberByteUtil.bytes2string(dev.getId());
		String type = NumberByteUtil.bytes2string(dev.getType());
		String ver = NumberByteUtil.bytes2string(dev.getVersion());

		int maxAddr = XmlUtil.maxAddr(config);
		String addr = NumberByteUtil.int2Hex4String(maxAddr + 1);

		Panel panel = config.getPanel();
		if (panel == null) {
			panel = new Panel();
			config.setPanel(panel);
		}
		ArrayList<Switch> switchs = panel.getSwitchs();
		Switch swi = new Switch();
		swi.setName(name);
		swi.setId(id);
		swi.setType(type);
		swi.setVer(ver);
		swi.setCustom(0);
		swi.setAddr(addr);
		swi.setMode(0);
		swi.setBuzzer(1);
		switchs.add(swi);

		int maxGroupId = XmlUtil.maxGroupID(config);
		// Runs once, for i = 1 only, so the device gets exactly one hidden group and uses one new
		// group id.
		for (int i = 1; i < 2; i++) {
			Group group = new Group();
			group.setName(act.getString(R.string.configLinXinNetActivity));
			group.setId(i);
			group.setPic("net");
			group.setPic2("net");
			group.setPos("");
			group.setRoomid(-1);
			maxGroupId += 1;
			String groupid = NumberByteUtil.int2Hex4String(maxGroupId);
			group.setGroupid(groupid);
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_LV_XIN_NET);
			group.setSubtype(XmlConst.SUBTYPE_UI_LIN_XIN_NET);
			group.setShow(0);
			group.setLasttype("03");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setSort(0);
			group.setLastparam2("");
			swi.addGroups(group);
		}
		act.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}

	/**
	 * [功能描述]:4路开闭驱动器
	 */
	public static void d1041(Context act, DeviceBean dev,
			Homeconfigure config) {
		Log.e("ganxinrong", "4路开闭驱动器");
		String name = act.getString(R.string.createdevices_SwitchDrive8_4);
		String id = NumberByteUtil.bytes2string(dev.getId());
		String type = NumberByteUtil.bytes2string(dev.getType());
		int maxAddr = XmlUtil.maxAddr(config);
		String addr = NumberByteUtil.int2Hex4String(maxAddr + 1);
		String ver = NumberByteUtil.bytes2string(dev.getVersion());

		// The driver is created on first use, so a config without one still accepts the device.
		Driver driver = config.getDriver();
		if (driver == null) {
			driver = new Driver();
			config.setDriver(driver);
		}
		ArrayList<Device> devices = driver.getDevices();
		Device device = new Device();
		device.setName(name);
		device.setId(id);
		device.setType(type);
		device.setAddr(addr);
		device.setVer(ver);
		devices.add(device);

		// Four channels, numbered 1 to 4. They all get groupid "0000" and take no new group ids,
		// unlike the panels above.
		for (int i = 1; i < 5; i++) {
			Channel channel = new Channel();
			channel.setName(act.getString(R.string.createdevices_light_drive)
					+ i);
			channel.setId(i);
			channel.setPic("light_on");
			channel.setGroupid("0000");
			channel.setCtrltime("0000");
			device.addChannel(channel);
		}
		// Sent after all four channels are attached to the device.
		act.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));

	}

}
