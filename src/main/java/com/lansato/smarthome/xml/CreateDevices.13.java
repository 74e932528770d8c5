package com.lansato.smarthome.xml;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.DeviceBean;
import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

/**
 * Static builders that append one sensor or one virtual panel switch, with its params or groups,
 * into the given Homeconfigure. Each then broadcasts "com.lansato.smarthome.ecb.serach_add" once the
 * model holds the new entry.
 */
public class CreateDevices {

	/**
	 * The sensor type is the fixed byte 0x6e, not the device's own type; only the device id is
	 * copied. The new address is returned to the caller.
	 */
	public static String xsensor6e(Context context, DeviceBean device, Homeconfigure homeConfigure) {// 多功能传感器
		Log.e("testuser", "多功能传感器");

		String sensorName1 = context.getString(R.string.createdevices_x_zigbee_environmentalsensor);
		// sensor;
		String id = NumberByteUtil.bytes2string(device.getId());
		String type = NumberByteUtil.bytes2string(new byte[] { 0x6e });
		// The address is taken before this sensor is appended, so the new sensor does not count
		// toward the maximum. For example, a maximum of 10 gives 11, passed through
		// int2Hex4String.
		int phyaddr = XmlUtil.maxAddr(homeConfigure) + 1;// 当前网关的最大的物理地址+1
		String addr = NumberByteUtil.int2Hex4String(phyaddr);

		SensorList sensorList = homeConfigure.getSensorList();
		// The list is created and attached before use, so the appended sensor ends up in
		// homeConfigure and not in a detached list.
		if (sensorList == null) {
			sensorList = new SensorList();
			homeConfigure.setSensorList(sensorList);
		}

		ArrayList<Sensor> sensors = sensorList.getSensors();
		Sensor sensor = new Sensor();
		sensor.setName(sensorName1);
		sensor.setName2(sensorName1);
		sensor.setId(id);
		sensor.setType(type);
		sensor.setLhid("");
		sensor.setAddr(addr);
		sensor.setIsset(0);
		// Only this sensor sets function to "0000"; the other sensor builders leave it unset.
		sensor.setFunction("0000");
		sensors.add(sensor);

		// sensorparam
		Sensorparam param1 = new Sensorparam();
		param1.setName(sensorName1);
		param1.setPic("pm25_on");
		param1.setPic2("pm25_off");
		param1.setValue("00");
		param1.setId(1);
		param1.setPos("");
		param1.setRoomid(-1);
		param1.setGroupid(NumberByteUtil.int2Hex4String(0));
		param1.setCtrlmethod(1);
		param1.setType(1);
		param1.setSubtype(1);
		param1.setShow(1);
		param1.setAlert(1);
		param1.setLasttype("03");
		// This sensor uses lastparam "00000000" and lastparam2 "00001200". The 6d sensor uses
		// "00000001" and "00005000".
		param1.setLastparam("00000000");
		param1.setSort(0);
		param1.setLastparam2("00001200");
		param1.setControltype("00");
		param1.setControlarguments("0000");
		param1.setControltime("0000");
		param1.setConfigtype(1);
		sensor.addSensorparam(param1);

		// send broadcast
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return addr;
	}

	/**
	 * Same layout as xsensor6e, but with type 0x6d, one param with value "01", and no function
	 * set.
	 */
	public static String xsensor6d(Context context, DeviceBean device, Homeconfigure homeConfigure) {// 人体感应传感器

		Log.e("testuser", "人体感应光照传感器");
		String sensorName1 = context.getString(R.string.createdevices_x_zigbee_infralight);
		// sensor;
		String id = NumberByteUtil.bytes2string(device.getId());
		String type = NumberByteUtil.bytes2string(new byte[] { 0x6d });
		int phyaddr = XmlUtil.maxAddr(homeConfigure) + 1;// 当前网关的最大的物理地址+1
		String addr = NumberByteUtil.int2Hex4String(phyaddr);

		SensorList sensorList = homeConfigure.getSensorList();
		if (sensorList == null) {
			sensorList = new SensorList();
			homeConfigure.setSensorList(sensorList);
		}

		ArrayList<Sensor> sensors = sensorList.getSensors();
		Sensor sensor = new Sensor();
		sensor.setName(sensorName1);
		sensor.setName2(sensorName1);
		sensor.setId(id);
		sensor.setType(type);
		sensor.setLhid("");
		sensor.setAddr(addr);
		sensor.setIsset(0);
		sensors.add(sensor);

		// sensorparam
		Sensorparam param1 = new Sensorparam();
		param1.setName(sensorName1);
		param1.setPic("infralight");
		param1.setPic2("infralight");
		param1.setValue("01");
		param1.setId(1);
		param1.setPos("");
		param1.setRoomid(-1);
		param1.setGroupid(NumberByteUtil.int2Hex4String(0));
		param1.setCtrlmethod(1);
		param1.setType(1);
		param1.setSubtype(1);
		param1.setShow(1);
		param1.setAlert(1);
		param1.setLasttype("03");
		param1.setLastparam("00000001");
		param1.setSort(0);
		param1.setLastparam2("00005000");
		param1.setControltype("00");
		param1.setControlarguments("0000");
		param1.setControltime("0000");
		param1.setConfigtype(1);
		sensor.addSensorparam(param1);

		// send broadcast
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return addr;
	}

	/**
	 * Type 0x6c gets four params whose names come from XmlUtil.getSensorParamName for this type.
	 */
	public static String xsensor6c(Context context, DeviceBean device, Homeconfigure homeConfigure) {// 红外探测器

		Log.e("testuser", "红外探测器");
		String sensorName1 = context.getString(R.string.createdevices_probe2);
		// sensor;
		String id = NumberByteUtil.bytes2string(device.getId());
		String type = NumberByteUtil.bytes2string(new byte[] { 0x6c });
		int phyaddr = XmlUtil.maxAddr(homeConfigure) + 1;// 当前网关的最大的物理地址+1
		String addr = NumberByteUtil.int2Hex4String(phyaddr);

		SensorList sensorList = homeConfigure.getSensorList();
		if (sensorList == null) {
			sensorList = new SensorList();
			homeConfigure.setSensorList(sensorList);
		}

		ArrayList<Sensor> sensors = sensorList.getSensors();
		Sensor sensor = new Sensor();
		sensor.setName(sensorName1);
		sensor.setName2(sensorName1);
		sensor.setId(id);
		sensor.setType(type);
		sensor.setLhid("");
		sensor.setAddr(addr);
		sensor.setIsset(0);
		sensors.add(sensor);
		// Each entry becomes one param. For example, 16 gives value "10" (2 hex digits) and
		// lastparam "00000010" (8 hex digits). Every param gets id 1, so they differ only by value
		// and name.
		Integer[] value = { 1, 2, 16, 32 };
		String[] name = XmlUtil.getSensorParamName(context, type);
		// sensorparam
		for (int i = 0; i < 4; i++) {
			Sensorparam param1 = new Sensorparam();
			param1.setName(name[i]);
			param1.setPic("heart_beam_someone");
			param1.setPic2("heart_beam_nobody");
			param1.setValue(NumberByteUtil.format(Integer.toHexString(value[i]), 2));
			param1.setId(1);
			param1.setPos("");
			param1.setRoomid(-1);
			param1.setGroupid(NumberByteUtil.int2Hex4String(0));
			// The values 16 and 32 come out of the formatting as "10" and "20". Only those two
			// entries get ctrlmethod and alert 2; entries "01" and "02" keep 1.
			if (param1.getValue().equals("20") || param1.getValue().equals("10")) {
				param1.setCtrlmethod(1 * 2);
				param1.setAlert(1 * 2);
			} else {
				param1.setCtrlmethod(1);
				param1.setAlert(1);
			}
			param1.setType(1);
			param1.setSubtype(1);
			param1.setShow(1);
			param1.setLasttype("03");
			param1.setLastparam(NumberByteUtil.format(Integer.toHexString(value[i]), 8));
			param1.setSort(0);
			param1.setLastparam2("00005000");
			param1.setControltype("00");
			param1.setControlarguments("0000");
			param1.setControltime("0000");
			param1.setConfigtype(1);
			sensor.addSensorparam(param1);
		}
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return addr;
	}

	/**
	 * Type 0x6f gets four params like xsensor6c, but every param uses ctrlmethod and alert 2.
	 */
	public static String xsensor6f(Context context, DeviceBean device, Homeconfigure homeConfigure) {// 水浸

		Log.e("testuser", "水浸");
		String sensorName1 = context.getString(R.string.createdevices_flooding);
		// sensor;
		String id = NumberByteUtil.bytes2string(device.getId());
		String type = NumberByteUtil.bytes2string(new byte[] { 0x6f });
		int phyaddr = XmlUtil.maxAddr(homeConfigure) + 1;// 当前网关的最大的物理地址+1
		String addr = NumberByteUtil.int2Hex4String(phyaddr);

		SensorList sensorList = homeConfigure.getSensorList();
		if (sensorList == null) {
			sensorList = new SensorList();
			homeConfigure.setSensorList(sensorList);
		}

		ArrayList<Sensor> sensors = sensorList.getSensors();
		Sensor sensor = new Sensor();
		sensor.setName(sensorName1);
		sensor.setName2(sensorName1);
		sensor.setId(id);
		sensor.setType(type);
		sensor.setLhid("");
		sensor.setAddr(addr);
		sensor.setIsset(0);
		sensors.add(sensor);
		Integer[] value = { 1, 2, 16, 32 };
		String[] name = XmlUtil.getSensorParamName(context, type);
		// sensorparam
		for (int i = 0; i < 4; i++) {
			Sensorparam param1 = new Sensorparam();
			param1.setName(name[i]);
			param1.setPic("waterout_on");
			param1.setPic2("waterout_off");
			param1.setValue(NumberByteUtil.format(Integer.toHexString(value[i]), 2));
			param1.setId(1);
			param1.setPos("");
			param1.setRoomid(-1);
			param1.setGroupid(NumberByteUtil.int2Hex4String(0));
			// Unlike xsensor6c, no value check is made here; all four params use ctrlmethod and
			// alert 2.
			param1.setCtrlmethod(1 * 2);
			param1.setType(1);
			param1.setSubtype(1);
			param1.setShow(1);
			param1.setAlert(1 * 2);
			param1.setLasttype("03");
			param1.setLastparam(NumberByteUtil.format(Integer.toHexString(value[i]), 8));
			param1.setSort(0);
			param1.setLastparam2("00005000");
			param1.setControltype("00");
			param1.setControlarguments("0000");
			param1.setControltime("0000");
			param1.setConfigtype(1);
			sensor.addSensorparam(param1);
		}
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return addr;
	}

	/**
	 * Type 0x71 gets only two params, values "01" and "02", both with ctrlmethod and alert 2.
	 */
	public static String xsensor71(Context context, DeviceBean device, Homeconfigure homeConfigure) {// 燃气

		Log.e("testuser", "燃气");
		String sensorName1 = context.getString(R.string.createdevices_natgas);
		// sensor;
		String id = NumberByteUtil.bytes2string(device.getId());
		String type = NumberByteUtil.bytes2string(new byte[] { 0x71 });
		int phyaddr = XmlUtil.maxAddr(homeConfigure) + 1;// 当前网关的最大的物理地址+1
		String addr = NumberByteUtil.int2Hex4String(phyaddr);

		SensorList sensorList = homeConfigure.getSensorList();
		if (sensorList == null) {
			sensorList = new SensorList();
			homeConfigure.setSensorList(sensorList);
		}

		ArrayList<Sensor> sensors = sensorList.getSensors();
		Sensor sensor = new Sensor();
		sensor.setName(sensorName1);
		sensor.setName2(sensorName1);
		sensor.setId(id);
		sensor.setType(type);
		sensor.setLhid("");
		sensor.setAddr(addr);
		sensor.setIsset(0);
		sensors.add(sensor);
		Integer[] value = { 1, 2 };
		String[] name = XmlUtil.getSensorParamName(context, type);
		// sensorparam
		for (int i = 0; i < 2; i++) {
			Sensorparam param1 = new Sensorparam();
			param1.setName(name[i]);
			param1.setPic("gas_on");
			param1.setPic2("gas_off");
			param1.setValue(NumberByteUtil.format(Integer.toHexString(value[i]), 2));
			param1.setId(1);
			param1.setPos("");
			param1.setRoomid(-1);
			param1.setGroupid(NumberByteUtil.int2Hex4String(0));
			param1.setCtrlmethod(1 * 2);
			param1.setType(1);
			param1.setSubtype(1);
			param1.setShow(1);
			param1.setAlert(1 * 2);
			param1.setLasttype("03");
			param1.setLastparam(NumberByteUtil.format(Integer.toHexString(value[i]), 8));
			param1.setSort(0);
			param1.setLastparam2("00005000");
			param1.setControltype("00");
			param1.setControlarguments("0000");
			param1.setControltime("0000");
			param1.setConfigtype(1);
			sensor.addSensorparam(param1);
		}
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return addr;
	}

	/**
	 * 添加一键虚拟灯光面板
	 */
	public static Switch vp2000(Context context, DeviceBean device, Homeconfigure homeConfigure) {
		Log.e("testuser", "1键虚拟灯光面板");
		String switchName;
		// The gateway id must be non-null, or startsWith throws. Ids beginning with "70" get a
		// different panel name.
		if (homeConfigure.getGatewayid().startsWith("70")) {
			switchName = context.getString(R.string.createdevices_v_LampPane1);
		} else {
			switchName = context.getString(R.string.createdevices_v_LampPane11);
		}

		String id1 = NumberByteUtil.bytes2string(device.getId());
		String type = NumberByteUtil.bytes2string(device.getType());
		String ver = NumberByteUtil.bytes2string(device.getVersion());
		// Panel switches take their address from the device. Sensors get a new address from
		// maxAddr instead.
		String addr = NumberByteUtil.bytes2string(device.getPhyAddr2());

		Panel panel = homeConfigure.getPanel();
		// The panel is created and attached on first use, so switchs is always the list held by
		// homeConfigure.
		if (panel == null) {
			panel = new Panel();
			homeConfigure.setPanel(panel);
		}

		ArrayList<Switch> switchs = panel.getSwitchs();
		Switch switch111 = new Switch();
		switch111.setName(switchName);
		switch111.setId(id1);
		switch111.setType(type);
		switch111.setVer(ver);
		switch111.setCustom(1);
		switch111.setAddr(addr);

		switchs.add(switch111);

		// 取最大的组号
		int maxGroupId = XmlUtil.maxGroupID(homeConfigure) + 0;
		int maxord = XmlUtil.maxOrd(homeConfigure);
		// The range 1 to 1 gives one group. Across these methods the upper bound is key count plus
		// 1, and i is the 1-based key index used for the group id and the name suffix.
		for (int i = 1; i < 2; i++) {
			// group
			Group group1 = new Group();
			group1.setName(context.getString(R.string.createdevices_light) + i);
			group1.setId(i);
			group1.setPic("light_on");
			group1.setPic2("light_off");
			group1.setPos("");
			group1.setRoomid(-1);
			// Incremented before use, so the first group never reuses the current maximum id.
			++maxGroupId;
			group1.setGroupid(NumberByteUtil.int2Hex4String(maxGroupId));
			group1.setCtrlmethod(1);
			group1.setType(1);
			group1.setSubtype(1);
			group1.setShow(1);
			group1.setLasttype("03");
			group1.setLastparam("0000");
			group1.setPicgroup("0000000000");
			group1.setPicrange("0000000000");
			// Sort order continues from the current maximum, so new groups sort after existing
			// ones in creation order.
			group1.setSort(++maxord);
			group1.setLastparam2("");
			switch111.addGroups(group1);
		}
		// send broadcast
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return switch111;
	}

	/**
	 * 添加二键虚拟灯光面板
	 */
	public static void vp2001(Context context, DeviceBean device, Homeconfigure homeConfigure) {
		Log.e("testuser", "2键虚拟灯光面板");
		String switch_name = context.getString(R.string.createdevices_v_LampPane2);
		String id1 = NumberByteUtil.bytes2string(device.getId());
		String type = NumberByteUtil.bytes2string(device.getType());
		String ver = NumberByteUtil.bytes2string(device.getVersion());
		String addr = NumberByteUtil.bytes2string(device.getPhyAddr2());

		Panel panel = homeConfigure.getPanel();
		if (panel == null) {
			panel = new Panel();
			homeConfigure.setPanel(panel);
		}

		ArrayList<Switch> switchs = panel.getSwitchs();
		Switch switch111 = new Switch();
		switch111.setName(switch_name);
		switch111.setId(id1);
		switch111.setType(type);
		switch111.setVer(ver);
		switch111.setCustom(1);
		switch111.setAddr(addr);

		switchs.add(switch111);

		// 取最大的组号
		int maxGroupId = XmlUtil.maxGroupID(homeConfigure) + 0;
		int maxord = XmlUtil.maxOrd(homeConfigure);
		for (int i = 1; i < 3; i++) {
			// group
			Group group1 = new Group();
			group1.setName(context.getString(R.string.createdevices_light) + i);
			group1.setId(i);
			group1.setPic("light_on");
			group1.setPic2("light_off");
			group1.setPos("");
			group1.setRoomid(-1);
			++maxGroupId;
			group1.setGroupid(NumberByteUtil.int2Hex4String(maxGroupId));
			group1.setCtrlmethod(1);
			group1.setType(1);
			group1.setSubtype(1);
			group1.setShow(1);
			group1.setLasttype("03");
			group1.setLastparam("0000");
			group1.setPicgroup("0000000000");
			group1.setPicrange("0000000000");
			group1.setSort(++maxord);
			group1.setLastparam2("");
			switch111.addGroups(group1);
		}

		// send broadcast
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}

	/**
	 * 添加三键虚拟灯光面板
	 */
	public static void vp2011(Context context, DeviceBean device, Homeconfigure homeConfigure) {
		Log.e("testuser", "3键虚拟灯光面板");
		String switch_name = context.getString(R.string.createdevices_v_LampPane3);
		String id1 = NumberByteUtil.bytes2string(device.getId());
		String type = NumberByteUtil.bytes2string(device.getType());
		String ver = NumberByteUtil.bytes2string(device.getVersion());
		String addr = NumberByteUtil.bytes2string(device.getPhyAddr2());

		Panel panel = homeConfigure.getPanel();
		if (panel == null) {
			panel = new Panel();
			homeConfigure.setPanel(panel);
		}

		ArrayList<Switch> switchs = panel.getSwitchs();
		Switch switch111 = new Switch();
		switch111.setName(switch_name);
		switch111.setId(id1);
		switch111.setType(type);
		switch111.setVer(ver);
		switch111.setCustom(1);
		switch111.setAddr(addr);

		switchs.add(switch111);

		// 取最大的组号
		int maxGroupId = XmlUtil.maxGroupID(homeConfigure) + 0;
		int maxord = XmlUtil.maxOrd(homeConfigure);
		for (int i = 1; i < 4; i++) {
			// group
			Group group1 = new Group();
			group1.setName(context.getString(R.string.createdevices_light) + i);
			group1.setId(i);
			group1.setPic("light_on");
			group1.setPic2("light_off");
			group1.setPos("");
			group1.setRoomid(-1);
			++maxGroupId;
			group1.setGroupid(NumberByteUtil.int2Hex4String(maxGroupId));
			group1.setCtrlmethod(1);
			group1.setType(1);
			group1.setSubtype(1);
			group1.setShow(1);
			group1.setLasttype("03");
			group1.setLastparam("0000");
			group1.setPicgroup("0000000000");
			group1.setPicrange("0000000000");
			group1.setSort(++maxord);
			group1.setLastparam2("");
			switch111.addGroups(group1);
		}

		// send broadcast
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}

	/**
	 * 添加四键虚拟灯光面板
	 */
	public static Switch vp2002(Context context, DeviceBean device, Homeconfigure homeConfigure) {
		Log.e("testuser", "4键虚拟灯光面板");
		String switchName;
		if (homeConfigure.getGatewayid().startsWith("70")) {
			switchName = context.getString(R.string.createdevices_v_LampPane4);
		} else {
			switchName = context.getString(R.string.createdevices_v_LampPane41);
		}
		String id1 = NumberByteUtil.bytes2string(device.getId());
		String type = NumberByteUtil.bytes2string(device.getType());
		String ver = NumberByteUtil.bytes2string(device.getVersion());
		String addr = NumberByteUtil.bytes2string(device.getPhyAddr2());

		Panel panel = homeConfigure.getPanel();
		if (panel == null) {
			panel = new Panel();
			homeConfigure.setPanel(panel);
		}

		ArrayList<Switch> switchs = panel.getSwitchs();
		Switch switch111 = new Switch();
		switch111.setName(switchName);
		switch111.setId(id1);
		switch111.setType(type);
		switch111.setVer(ver);
		switch111.setCustom(1);
		switch111.setAddr(addr);

		switchs.add(switch111);

		// 取最大的组号
		int maxGroupId = XmlUtil.maxGroupID(homeConfigure) + 0;
		int maxord = XmlUtil.maxOrd(homeConfigure);
		for (int i = 1; i < 5; i++) {
			// group
			Group group1 = new Group();
			group1.setName(context.getString(R.string.createdevices_light) + i);
			group1.setId(i);
			group1.setPic("light_on");
			group1.setPic2("light_off");
			group1.setPos("");
			group1.setRoomid(-1);
			++maxGroupId;
			group1.setGroupid(NumberByteUtil.int2Hex4String(maxGroupId));
			group1.setCtrlmethod(1);
			group1.setType(1);
			group1.setSubtype(1);
			group1.setShow(1);
			group1.setLasttype("03");
			group1.setLastparam("0000");
			group1.setPicgroup("0000000000");
			group1.setPicrange("0000000000");
			group1.setSort(++maxord);
			group1.setLastparam2("");
			switch111.addGroups(group1);
		}
		// send broadcast
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return switch111;
	}

	/**
	 * 添加六键虚拟灯光面板
	 */
	public static void vp2003(Context context, DeviceBean device, Homeconfigure homeConfigure) {
		Log.e("testuser", "6键虚拟灯光面板");
		String switchName = context.getString(R.string.createdevices_v_LampPane6);
		String id1 = NumberByteUtil.bytes2string(device.getId());
		String type = NumberByteUtil.bytes2string(device.getType());
		String ver = NumberByteUtil.bytes2string(device.getVersion());
		String addr = NumberByteUtil.bytes2string(device.getPhyAddr2());

		Panel panel = homeConfigure.getPanel();
		if (panel == null) {
			panel = new Panel();
			homeConfigure.setPanel(panel);
		}

		ArrayList<Switch> switchs = panel.getSwitchs();
		Switch switch111 = new Switch();
		switch111.setName(switchName);
		switch111.setId(id1);
		switch111.setType(type);
		switch111.setVer(ver);
		switch111.setCustom(1);
		switch111.setAddr(addr);

		switchs.add(switch111);

		// 取最大的组号
		int maxGroupId = XmlUtil.maxGroupID(homeConfigure) + 0;
		int maxord = XmlUtil.maxOrd(homeConfigure);
		for (int i = 1; i < 7; i++) {
			// group
			Group group1 = new Group();
			group1.setName(context.getString(R.string.createdevices_light) + i);
			group1.setId(i);
			group1.setPic("light_on");
			group1.setPic2("light_off");
			group1.setPos("");
			group1.setRoomid(-1);
			++maxGroupId;
			group1.setGroupid(NumberByteUtil.int2Hex4String(maxGroupId));
			group1.setCtrlmethod(1);
			group1.setType(1);
			group1.setSubtype(1);
			group1.setShow(1);
			group1.setLasttype("03");
			group1.setLastparam("0000");
			group1.setPicgroup("0000000000");
			group1.setPicrange("0000000000");
			group1.setSort(++maxord);
			group1.setLastparam2("");
			switch111.addGroups(group1);
		}
		// send broadcast
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}
}
