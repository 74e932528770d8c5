package com.lansato.smarthome.xml;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.DeviceReportEcb;
import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

/**
 * Builds new entries in a Homeconfigure from a device report. Each method appends exactly one
 * switch or sensor, gives it the next free address, tells listeners, and returns that address
 * string.
 */
public class CreateDevices {

	/**
	 * 大金空调控制器 [INFO/SWITCH/SWITCH1/GROUP/GROUP]
	 */
	public static String pE101(Context ctx,
			DeviceReportEcb dev_report, Homeconfigure homeconfigure) {
		// Daikin controller: one switch with one air-conditioning group of subtype TC36.
		Log.e("devtest", "大金空调控制器");
		String switch_name = ctx.getString(R.string.createdevices_x_zigbee_dajin);// 控制器的名字
		String switch_id = NumberByteUtil.bytes2string(dev_report.getId());
		String switch_type = NumberByteUtil.bytes2string(dev_report.getType());
		String switch_l_ver = NumberByteUtil.bytes2string(dev_report.getVersion());
		// The address is the highest one from maxAddrXin plus one, read at call time. If it
		// returns 18, the new device is built from 19. Two additions that interleave would read
		// the same maximum and get the same address, so calls must run one at a time.
		int lastaddr = XmlUtil.maxAddrXin(homeconfigure);
		String addr = NumberByteUtil.int2Hex4String(lastaddr + 1);// 控制器的地址
		Panel panel = homeconfigure.getPanel();
		if (panel == null) {
			// 如果没有主机（panel为空）,则生成一个
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		ArrayList<Switch> switchs = panel.getSwitchs();
		Switch sw = new Switch();
		sw.setName(switch_name);
		sw.setId(switch_id);
		sw.setType(switch_type);
		sw.setVer(switch_l_ver);
		sw.setCustom(0);
		sw.setAddr(addr);
		sw.setMode(0);
		sw.setBuzzer(1);// 蜂鸣器
		sw.setIsset(0);
		// Nothing here looks for an existing entry with the same id. A second report for the same
		// device appends a second switch at a new address.
		switchs.add(sw);

		// 记录最大的组id，从这个最大id号开始，往上递加分配。（取旧的最大id号+1来用）
		int maxid = XmlUtil.maxGroupID(homeconfigure);

		// The loop runs once, with i = 1. i is the group's index inside this switch and the suffix
		// of its name, as in the resource text followed by "1". The id that must be unique across
		// the whole configuration comes from maxid, not from i.
		int groups_num = 1;// 组数目
		for (int i = 1; i < groups_num + 1; i++) {
			Group group = new Group();
			String group_name = ctx
					.getString(R.string.createdevices_dajinair_path)
					+ i;
			group.setName(group_name);
			group.setId(i);
			String pic = "thermostat_on";
			String pic2 = "thermostat_off";
			group.setPic(pic);
			group.setPic2(pic2);
			group.setPos("");
			group.setRoomid(-1);
			// maxid is raised before use, so a highest existing id of 5 gives this group 6. With
			// more groups, each would take the next number in turn. maxGroupID was read after the
			// switch was added but before it had any group.
			maxid = maxid + 1;
			String groupid = NumberByteUtil.int2Hex4String(maxid);
			group.setGroupid(groupid);
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_AC);
			group.setSubtype(XmlConst.SUBTYPE_UI_TC36);
			group.setShow(1);
			group.setLasttype("03");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setSort(0);
			group.setLastparam2("");
			// The group hangs off the switch, which is already in the panel's list, so it becomes
			// part of the configuration through that link.
			sw.addGroups(group);
		}
		// Sent only after the switch and its group are in the model, so receivers see the finished
		// entry.
		ctx.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		// Callers get the same address string that was stored on the switch.
		return addr;
	}

	/**
	 * 美华国际日立空调控制器 [INFO/SWITCH/SWITCH1/GROUP/GROUP]
	 */
	public static String pE119(Context ctx, DeviceReportEcb dev_report,
			Homeconfigure homeconfigure) {
		// Same steps as pE101. Only the name resources and the subtype TC38 differ. The group name
		// reuses the controller's name resource with the index appended.
		Log.e("devtest", "美华国际日立空调控制器");
		String switch_name = ctx.getString(R.string.createdevices_air);// 控制器的名字
		String switch_id = NumberByteUtil.bytes2string(dev_report.getId());
		String switch_type = NumberByteUtil.bytes2string(dev_report.getType());
		String switch_l_ver = NumberByteUtil.bytes2string(dev_report.getVersion());
		int lastaddr = XmlUtil.maxAddrXin(homeconfigure);
		String addr = NumberByteUtil.int2Hex4String(lastaddr + 1);// 控制器的地址
		Panel panel = homeconfigure.getPanel();
		if (panel == null) {
			// 如果没有主机（panel为空）,则生成一个
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		ArrayList<Switch> switchs = panel.getSwitchs();
		Switch sw = new Switch();
		sw.setName(switch_name);
		sw.setId(switch_id);
		sw.setType(switch_type);
		sw.setVer(switch_l_ver);
		sw.setCustom(0);
		sw.setAddr(addr);
		sw.setMode(0);
		sw.setBuzzer(1);// 蜂鸣器
		sw.setIsset(0);
		switchs.add(sw);

		// 记录最大的组id，从这个最大id号开始，往上递加分配。（取旧的最大id号+1来用）
		int maxid = XmlUtil.maxGroupID(homeconfigure);

		int groups_num = 1;// 组数目
		for (int i = 1; i < groups_num + 1; i++) {
			Group group = new Group();
			String group_name = ctx.getString(R.string.createdevices_air) + i;
			group.setName(group_name);
			group.setId(i);
			String pic = "thermostat_on";
			String pic2 = "thermostat_off";
			group.setPic(pic);
			group.setPic2(pic2);
			group.setPos("");
			group.setRoomid(-1);
			maxid = maxid + 1;
			String groupid = NumberByteUtil.int2Hex4String(maxid);
			group.setGroupid(groupid);
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_AC);
			group.setSubtype(XmlConst.SUBTYPE_UI_TC38);
			group.setShow(1);
			group.setLasttype("03");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setSort(0);
			group.setLastparam2("");
			sw.addGroups(group);
		}
		ctx.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return addr;
	}

	/**
	 * 太仓海尔空调控制器 [INFO/SWITCH/SWITCH1/GROUP/GROUP]
	 */
	public static String pE116(Context ctx,
			DeviceReportEcb dev_report, Homeconfigure homeconfigure) {
		// Same steps as pE101, with the Haier name resources and subtype TC35.
		Log.e("devtest", "太仓海尔空调控制器");
		String switch_name = ctx.getString(R.string.createdevices_x_zigbee_haierair);// 控制器的名字
		String switch_id = NumberByteUtil.bytes2string(dev_report.getId());
		String switch_type = NumberByteUtil.bytes2string(dev_report.getType());
		String switch_l_ver = NumberByteUtil.bytes2string(dev_report.getVersion());
		int lastaddr = XmlUtil.maxAddrXin(homeconfigure);
		String addr = NumberByteUtil.int2Hex4String(lastaddr + 1);// 控制器的地址
		Panel panel = homeconfigure.getPanel();
		if (panel == null) {
			// 如果没有主机（panel为空）,则生成一个
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		ArrayList<Switch> switchs = panel.getSwitchs();
		Switch sw = new Switch();
		sw.setName(switch_name);
		sw.setId(switch_id);
		sw.setType(switch_type);
		sw.setVer(switch_l_ver);
		sw.setCustom(0);
		sw.setAddr(addr);
		sw.setMode(0);
		sw.setBuzzer(1);// 蜂鸣器
		sw.setIsset(0);
		switchs.add(sw);

		// 记录最大的组id，从这个最大id号开始，往上递加分配。（取旧的最大id号+1来用）
		int maxid = XmlUtil.maxGroupID(homeconfigure);

		int groups_num = 1;// 组数目
		for (int i = 1; i < groups_num + 1; i++) {
			Group group = new Group();
			String group_name = ctx
					.getString(R.string.createdevices_haierair_path) + i;
			group.setName(group_name);
			group.setId(i);
			String pic = "thermostat_on";
			String pic2 = "thermostat_off";
			group.setPic(pic);
			group.setPic2(pic2);
			group.setPos("");
			group.setRoomid(-1);
			maxid = maxid + 1;
			String groupid = NumberByteUtil.int2Hex4String(maxid);
			group.setGroupid(groupid);
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_AC);
			group.setSubtype(XmlConst.SUBTYPE_UI_TC35);
			group.setShow(1);
			group.setLasttype("03");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setSort(0);
			group.setLastparam2("");
			sw.addGroups(group);
		}
		ctx.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return addr;
	}

	/**
	 * 森德新风控制器 [INFO/SWITCH/SWITCH1/GROUP/GROUP]
	 */
	public static String pE115(Context ctx,
			DeviceReportEcb dev_report, Homeconfigure homeconfigure) {
		// Same steps as pE101, with the Sende resources and subtype TC32. It keeps type TYPE_UI_AC
		// and the thermostat pictures.
		Log.e("devtest", "森德新风控制器");
		String switch_name = ctx.getString(R.string.createdevices_SendeDrive);// 控制器的名字
		String switch_id = NumberByteUtil.bytes2string(dev_report.getId());
		String switch_type = NumberByteUtil.bytes2string(dev_report.getType());
		String switch_l_ver = NumberByteUtil.bytes2string(dev_report.getVersion());
		int lastaddr = XmlUtil.maxAddrXin(homeconfigure);
		String addr = NumberByteUtil.int2Hex4String(lastaddr + 1);// 控制器的地址
		Panel panel = homeconfigure.getPanel();
		if (panel == null) {
			// 如果没有主机（panel为空）,则生成一个
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		ArrayList<Switch> switchs = panel.getSwitchs();
		Switch sw = new Switch();
		sw.setName(switch_name);
		sw.setId(switch_id);
		sw.setType(switch_type);
		sw.setVer(switch_l_ver);
		sw.setCustom(0);
		sw.setAddr(addr);
		sw.setMode(0);
		sw.setBuzzer(1);// 蜂鸣器
		sw.setIsset(0);
		switchs.add(sw);

		// 记录最大的组id，从这个最大id号开始，往上递加分配。（取旧的最大id号+1来用）
		int maxid = XmlUtil.maxGroupID(homeconfigure);

		int groups_num = 1;// 组数目
		for (int i = 1; i < groups_num + 1; i++) {
			Group group = new Group();
			String group_name = ctx
					.getString(R.string.createdevices_sendeXinfeng) + i;
			group.setName(group_name);
			group.setId(i);
			String pic = "thermostat_on";
			String pic2 = "thermostat_off";
			group.setPic(pic);
			group.setPic2(pic2);
			group.setPos("");
			group.setRoomid(-1);
			maxid = maxid + 1;
			String groupid = NumberByteUtil.int2Hex4String(maxid);
			group.setGroupid(groupid);
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_AC);
			group.setSubtype(XmlConst.SUBTYPE_UI_TC32);
			group.setShow(1);
			group.setLasttype("03");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setSort(0);
			group.setLastparam2("");
			sw.addGroups(group);
		}
		ctx.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return addr;
	}

	/**
	 * 智能锁模块
	 */
	public static String pF11a(Context ctx,
			DeviceReportEcb dev_report, Homeconfigure homeconfigure) {
		// Smart lock: same switch steps, but the group is a door lock with its own type, subtype
		// and pictures.
		Log.e("devtest", "智能锁模块");
		String switch_name = ctx.getString(R.string.createdevices_x_zigbee_doorlock2);// 控制器的名字
		String sensor_id = NumberByteUtil.bytes2string(dev_report.getId());
		String switch_type = NumberByteUtil.bytes2string(dev_report.getType());
		String switch_l_ver = NumberByteUtil.bytes2string(dev_report.getVersion());
		int lastaddr = XmlUtil.maxAddrXin(homeconfigure);
		String addr = NumberByteUtil.int2Hex4String(lastaddr + 1);// 控制器的地址
		Panel panel = homeconfigure.getPanel();
		// Creates the panel when none exists, so the new switch always has a panel to live in.
		if (panel == null) {
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		ArrayList<Switch> switchs = panel.getSwitchs();
		Switch sw = new Switch();
		sw.setName(switch_name);
		sw.setId(sensor_id);
		sw.setType(switch_type);
		sw.setVer(switch_l_ver);
		sw.setCustom(0);
		sw.setAddr(addr);
		sw.setMode(0);
		sw.setBuzzer(1);// 蜂鸣器
		sw.setIsset(0);
		switchs.add(sw);

		// 记录最大的组id，从这个最大id号开始，往上递加分配。（取旧的最大id号+1来用）
		int maxid = XmlUtil.maxGroupID(homeconfigure);

		int groups_num = 1;// 组数目
		for (int i = 1; i < groups_num + 1; i++) {
			Group group = new Group();
			// No index suffix here, unlike the air-conditioning groups, so the group is named by
			// the resource text alone.
			String group_name = ctx.getString(R.string.createdevices_doorlock);
			group.setName(group_name);
			group.setId(i);
			String pic = "doorlock_on";
			String pic2 = "doorlock_off";
			group.setPic(pic);
			group.setPic2(pic2);
			group.setPos("");
			group.setRoomid(-1);
			maxid = maxid + 1;
			String groupid = NumberByteUtil.int2Hex4String(maxid);
			group.setGroupid(groupid);
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_DoorLock);
			group.setSubtype(XmlConst.SUBTYPE_UI_Xin_DOORLOCK);
			group.setShow(1);
			group.setLasttype("03");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setSort(0);
			group.setLastparam2("");
			sw.addGroups(group);
		}
		ctx.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return addr;
	}

	/**
	 * 艾弗纳新风控制器 [INFO/SWITCH/SWITCH1/GROUP/GROUP]
	 */
	public static String pE10F(Context ctx,
			DeviceReportEcb dev_report, Homeconfigure homeconfigure) {
		// Same steps as pE101, with fresh-air pictures and subtype TC17. The type stays
		// TYPE_UI_AC.
		Log.e("devtest", "艾弗纳新风控制器");
		String switch_name = ctx.getString(R.string.createdevices_avonFreshAir);;// 控制器的名字
		String switch_id = NumberByteUtil.bytes2string(dev_report.getId());
		String switch_type = NumberByteUtil.bytes2string(dev_report.getType());
		String switch_l_ver = NumberByteUtil.bytes2string(dev_report.getVersion());
		int lastaddr = XmlUtil.maxAddrXin(homeconfigure);
		String addr = NumberByteUtil.int2Hex4String(lastaddr + 1);// 控制器的地址
		Panel panel = homeconfigure.getPanel();
		if (panel == null) {
			// 如果没有主机（panel为空）,则生成一个
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		ArrayList<Switch> switchs = panel.getSwitchs();
		Switch sw = new Switch();
		sw.setName(switch_name);
		sw.setId(switch_id);
		sw.setType(switch_type);
		sw.setVer(switch_l_ver);
		sw.setCustom(0);
		sw.setAddr(addr);
		sw.setMode(0);
		sw.setBuzzer(1);// 蜂鸣器
		sw.setIsset(0);
		switchs.add(sw);

		// 记录最大的组id，从这个最大id号开始，往上递加分配。（取旧的最大id号+1来用）
		int maxid = XmlUtil.maxGroupID(homeconfigure);

		int groups_num = 1;// 组数目
		for (int i = 1; i < groups_num + 1; i++) {
			Group group = new Group();
			String group_name = ctx
					.getString(R.string.createdevices_anFreshAir11);
			group.setName(group_name);
			group.setId(i);
			
			String pic = "newwind_on";
			String pic2 = "newwind_off";
			
			group.setPic(pic);
			group.setPic2(pic2);
			group.setPos("");
			group.setRoomid(-1);
			maxid = maxid + 1;
			String groupid = NumberByteUtil.int2Hex4String(maxid);
			group.setGroupid(groupid);
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_AC);
			group.setSubtype(XmlConst.SUBTYPE_UI_TC17);
			group.setShow(1);
			group.setLasttype("03");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setSort(0);
			group.setLastparam2("");
			sw.addGroups(group);
		}
		ctx.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return addr;
	}

	/**
	 * 心动新风面板 [INFO/SWITCH/SWITCH1/GROUP/GROUP]
	 */
	public static String pB1F3(Context ctx,
			DeviceReportEcb dev_report, Homeconfigure homeconfigure) {
		// Same switch steps as pE101, but the single group is built without a loop.
		Log.e("devtest", "心动新风面板");
		String switch_name = ctx.getString(R.string.createdevices_RF_freshair);// 控制器的名字
		String switch_id = NumberByteUtil.bytes2string(dev_report.getId());
		String switch_type = NumberByteUtil.bytes2string(dev_report.getType());
		String switch_l_ver = NumberByteUtil.bytes2string(dev_report.getVersion());
		int lastaddr = XmlUtil.maxAddrXin(homeconfigure);
		String addr = NumberByteUtil.int2Hex4String(lastaddr + 1);// 控制器的地址
		Panel panel = homeconfigure.getPanel();
		if (panel == null) {
			// 如果没有主机（panel为空）,则生成一个
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		ArrayList<Switch> switchs = panel.getSwitchs();
		Switch sw = new Switch();
		sw.setName(switch_name);
		sw.setId(switch_id);
		sw.setType(switch_type);
		sw.setVer(switch_l_ver);
		sw.setCustom(0);
		sw.setAddr(addr);
		sw.setMode(0);
		sw.setBuzzer(1);// 蜂鸣器
		sw.setIsset(0);
		switchs.add(sw);

		// 记录最大的组id，从这个最大id号开始，往上递加分配。（取旧的最大id号+1来用）
		int maxid = XmlUtil.maxGroupID(homeconfigure);

		// i is fixed at 1, matching the one pass of the loop in the other methods. The unique
		// group id still comes from maxid + 1.
		int i = 1;// 组id
		Group group = new Group();
		// Group and controller share the same name resource.
		String group_name = ctx.getString(R.string.createdevices_RF_freshair);
		group.setName(group_name);
		group.setId(i);
		String pic = "newwind_on";
		String pic2 = "newwind_off";
		group.setPic(pic);
		group.setPic2(pic2);
		group.setPos("");
		group.setRoomid(-1);
		maxid = maxid + 1;
		String groupid = NumberByteUtil.int2Hex4String(maxid);
		group.setGroupid(groupid);
		group.setCtrlmethod(1);
		group.setType(XmlConst.TYPE_UI_AC);
		group.setSubtype(XmlConst.SUBTYPE_UI_TC23);
		group.setShow(1);
		group.setLasttype("03");
		group.setLastparam("0000");
		group.setPicgroup("0000000000");
		group.setPicrange("0000000000");
		group.setSort(0);
		group.setLastparam2("");
		sw.addGroups(group);
		ctx.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return addr;
	}

	/**
	 * 水浸 [INFO/SENSOR/SENSOR1]
	 */
	public static String xsensor6f(Context ctx,
			DeviceReportEcb dev_report, Homeconfigure homeconfigure) {
		// Water-leak sensor: one sensor with four parameters. It is stored in the sensor list, not
		// in the panel's switches.
		Log.e("devtest", "水浸");
		String switch_name = ctx.getString(R.string.createdevices_flooding);// 传感器的名字
		String sensor_id = NumberByteUtil.bytes2string(dev_report.getId());
		// The type is fixed at 111 instead of being read from the report. The same string picks
		// the parameter names below, so the two must stay in step.
		String sensor_type = NumberByteUtil.bytes2string(new byte[] { 111 });// 水浸，类型111
		int maxaddr = XmlUtil.maxAddrXin(homeconfigure);
		String addr = NumberByteUtil.int2Hex4String(maxaddr + 1);
		SensorList sensorlist = homeconfigure.getSensorList();
		// Creates the sensor list when missing, so the sensor has a list to join.
		if (sensorlist == null) {
			sensorlist = new SensorList();
			homeconfigure.setSensorList(sensorlist);
		}
		ArrayList<Sensor> sensors = sensorlist.getSensors();
		final Sensor sensor = new Sensor();
		sensor.setName(switch_name);
		sensor.setName2(switch_name);
		sensor.setId(sensor_id);
		sensor.setType(sensor_type);
		sensor.setLhid("");
		sensor.setAddr(addr);
		sensor.setIsset(0);
		sensors.add(sensor);

		// One parameter per status code. Integer.toHexString turns 1, 2, 0x10 and 0x20 into "1",
		// "2", "10" and "20". format then takes that text at width 2 for value and width 8 for
		// lastparam.
		Integer[] stu = new Integer[] { 1, 2, 0x10, 0x20 };
		// name must hold at least as many entries as the loop runs, four here. Otherwise name[i]
		// throws ArrayIndexOutOfBoundsException.
		String[] name = XmlUtil.getSensorParamName(ctx, sensor_type);
		// The bound 4 must equal stu.length. A larger bound overruns stu, and a smaller one
		// silently drops codes.
		for (int i = 0; i < 4; i++) {
			Sensorparam sensorparam = new Sensorparam();
			sensorparam.setName(name[i]);
			sensorparam.setPic("waterout_on");
			sensorparam.setPic2("waterout_off");
			String value = NumberByteUtil.format(Integer.toHexString(stu[i]), 2);
			sensorparam.setValue(value);
			// Every parameter has id 1 and a group id built from 0. They differ only in name,
			// value and lastparam.
			sensorparam.setId(1);
			sensorparam.setPos("");
			sensorparam.setRoomid(-1);
			String groupid = NumberByteUtil.int2Hex4String(0);
			sensorparam.setGroupid(groupid);
			sensorparam.setCtrlmethod(2);
			sensorparam.setType(1);
			sensorparam.setSubtype(1);
			sensorparam.setShow(1);
			sensorparam.setAlert(2);
			sensorparam.setLasttype("03");
			String lastparam = NumberByteUtil.format(Integer.toHexString(stu[i]), 8);
			sensorparam.setLastparam(lastparam);
			sensorparam.setSort(0);
			sensorparam.setLastparam2("5000");
			sensorparam.setControltype("00");
			sensorparam.setControlarguments("0000");
			sensorparam.setControltime("0000");
			sensorparam.setConfigtype(1);
			sensor.addSensorparam(sensorparam);
		}
		ctx.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return addr;
	}

	/**
	 * 烟感 [INFO/SENSOR/SENSOR1]
	 */
	public static String xsensor70(Context ctx,
			DeviceReportEcb dev_report, Homeconfigure homeconfigure) {
		// Smoke sensor: same steps as xsensor6f with type 112 and three codes. There is no 0x10
		// entry.
		Log.e("devtest", "烟感");
		String switch_name = ctx.getString(R.string.createdevices_smog);;// 传感器的名字
		String sensor_id = NumberByteUtil.bytes2string(dev_report.getId());
		String sensor_type = NumberByteUtil.bytes2string(new byte[] { 112 });
		int maxaddr = XmlUtil.maxAddrXin(homeconfigure);
		String addr = NumberByteUtil.int2Hex4String(maxaddr + 1);
		SensorList sensorlist = homeconfigure.getSensorList();
		if (sensorlist == null) {
			sensorlist = new SensorList();
			homeconfigure.setSensorList(sensorlist);
		}
		ArrayList<Sensor> sensors = sensorlist.getSensors();
		final Sensor sensor = new Sensor();
		sensor.setName(switch_name);
		sensor.setName2(switch_name);
		sensor.setId(sensor_id);
		sensor.setType(sensor_type);
		sensor.setLhid("");
		sensor.setAddr(addr);
		sensor.setIsset(0);
		sensors.add(sensor);

		// Three codes here, so the loop bound below is 3. Keep stu, the loop bound and the names
		// returned for type 112 the same length.
		Integer[] stu = new Integer[] { 1, 2, 0x20 };
		String[] name = XmlUtil.getSensorParamName(ctx, sensor_type);
		for (int i = 0; i < 3; i++) {
			Sensorparam sensorparam = new Sensorparam();
			sensorparam.setName(name[i]);
			sensorparam.setPic("smog_on");
			sensorparam.setPic2("smog_off");
			String value = NumberByteUtil.format(Integer.toHexString(stu[i]), 2);
			sensorparam.setValue(value);
			sensorparam.setId(1);
			sensorparam.setPos("");
			sensorparam.setRoomid(-1);
			String groupid = NumberByteUtil.int2Hex4String(0);
			sensorparam.setGroupid(groupid);
			sensorparam.setCtrlmethod(2);
			sensorparam.setType(1);
			sensorparam.setSubtype(1);
			sensorparam.setShow(1);
			sensorparam.setAlert(2);
			sensorparam.setLasttype("03");
			String lastparam = NumberByteUtil.format(Integer.toHexString(stu[i]), 8);
			sensorparam.setLastparam(lastparam);
			sensorparam.setSort(0);
			sensorparam.setLastparam2("5000");
			sensorparam.setControltype("00");
			sensorparam.setControlarguments("0000");
			sensorparam.setControltime("0000");
			sensorparam.setConfigtype(1);
			sensor.addSensorparam(sensorparam);
		}
		ctx.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return addr;
	}

	/**
	 * 燃气传感器 [INFO/SENSOR/SENSOR1]
	 */
	public static String xsensor71(Context ctx,
			DeviceReportEcb dev_report, Homeconfigure homeconfigure) {
		// Gas sensor: same steps as xsensor70 with type 113 and the gas pictures.
		Log.e("devtest", "燃气");
		String switch_name = ctx.getString(R.string.createdevices_natgas);;// 传感器的名字
		String sensor_id = NumberByteUtil.bytes2string(dev_report.getId());
		String sensor_type = NumberByteUtil.bytes2string(new byte[] { 113 });
		int maxaddr = XmlUtil.maxAddrXin(homeconfigure);
		String addr = NumberByteUtil.int2Hex4String(maxaddr + 1);
		SensorList sensorlist = homeconfigure.getSensorList();
		if (sensorlist == null) {
			sensorlist = new SensorList();
			homeconfigure.setSensorList(sensorlist);
		}
		ArrayList<Sensor> sensors = sensorlist.getSensors();
		final Sensor sensor = new Sensor();
		sensor.setName(switch_name);
		sensor.setName2(switch_name);
		sensor.setId(sensor_id);
		sensor.setType(sensor_type);
		sensor.setLhid("");
		sensor.setAddr(addr);
		sensor.setIsset(0);
		sensors.add(sensor);

		// Same three codes as the smoke sensor. The loop bound 3 and the names for type 113 must
		// match this length.
		Integer[] stu = new Integer[] { 1, 2, 0x20 };
		String[] name = XmlUtil.getSensorParamName(ctx, sensor_type);
		for (int i = 0; i < 3; i++) {
			Sensorparam sensorparam = new Sensorparam();
			sensorparam.setName(name[i]);
			sensorparam.setPic("gas_on");
			sensorparam.setPic2("gas_off");
			String value = NumberByteUtil.format(Integer.toHexString(stu[i]), 2);
			sensorparam.setValue(value);
			sensorparam.setId(1);
			sensorparam.setPos("");
			sensorparam.setRoomid(-1);
			String groupid = NumberByteUtil.int2Hex4String(0);
			sensorparam.setGroupid(groupid);
			sensorparam.setCtrlmethod(2);
			sensorparam.setType(1);
			sensorparam.setSubtype(1);
			sensorparam.setShow(1);
			sensorparam.setAlert(2);
			sensorparam.setLasttype("03");
			String lastparam = NumberByteUtil.format(Integer.toHexString(stu[i]), 8);
			sensorparam.setLastparam(lastparam);
			sensorparam.setSort(0);
			sensorparam.setLastparam2("5000");
			sensorparam.setControltype("00");
			sensorparam.setControlarguments("0000");
			sensorparam.setControltime("0000");
			sensorparam.setConfigtype(1);
			sensor.addSensorparam(sensorparam);
		}
		ctx.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return addr;
	}
}
