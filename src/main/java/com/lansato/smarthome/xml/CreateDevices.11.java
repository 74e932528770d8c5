package com.lansato.smarthome.xml;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.DeviceBean;
import com.lansato.smarthome.datas.normal.SensorInfo;
import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

/**
 * Static builders that append one newly found device, with its default states, to homeconfigure in
 * place. Each then broadcasts the serach_add action.
 */
public class CreateDevices {

	// 人体移动传感器
	public static void xsensor45(Context context, SensorInfo sensorInfo,
			Homeconfigure homeconfigure, String lhid) {

		Log.e("ganxinrong", "人体移动传感器");
		String name = context.getString(R.string.createdevices_probe2);

		// Both id and type are hex text of the raw bytes. Type wraps its single byte in an array
		// first.
		String id = NumberByteUtil.bytes2string(sensorInfo.getId());
		String type = NumberByteUtil
				.bytes2string(new byte[] { sensorInfo.getType() });

		// Create and attach the list when missing, so the new sensor is stored in homeconfigure
		// and not in a detached list.
		SensorList sensorList = homeconfigure.getSensorList();
		if (sensorList == null) {
			sensorList = new SensorList();
			homeconfigure.setSensorList(sensorList);
		}
		ArrayList<Sensor> sensors = sensorList.getSensors();

		Sensor sensor = new Sensor();
		sensor.setName(name);
		sensor.setName2(name);
		sensor.setId(id);
		sensor.setType(type);
		sensor.setLhid(lhid);
		// Sensors are stored with an empty address. Only the infrared device below is given one.
		sensor.setAddr("");
		sensor.setIsset(1);
		// There is no check for an existing sensor with the same id. A repeated call appends a
		// second entry.
		sensors.add(sensor);

		// values and lastParams are parallel arrays and must stay the same length. names must also
		// hold at least values.length entries, or names[i] throws ArrayIndexOutOfBoundsException.
		Integer[] values = new Integer[] { 0x01, 0x02, 0x10, 0x20 };
		String[] lastParams = new String[] { "5000", "5000", "5000", "5000" };

		// type must be computed before this lookup, since the parameter names are chosen by sensor
		// type.
		String[] names = XmlUtil.getSensorParamName(context, type);
		for (int i = 0; i < values.length; i++) {
			Sensorparam param = new Sensorparam();
			param.setName(names[i]);
			param.setPic("heart_beam_someone");
			param.setPic2("heart_beam_nobody");
			// Integer.toHexString gives "1", "2", "10" and "20" for these values. The value field
			// asks format for width 2, and lastparam below asks for width 8, from the same number.
			param.setValue(NumberByteUtil.format(
					Integer.toHexString(values[i]), 2));
			param.setId(1);
			param.setPos("");
			param.setRoomid(-1);
			// All four states share group id 0, unlike the remote and contact sensors, which take
			// fresh group ids.
			param.setGroupid(NumberByteUtil.int2Hex4String(0));
			param.setCtrlmethod(1);
			param.setType(1);
			param.setSubtype(1);
			param.setShow(1);
			param.setAlert(1);
			param.setLasttype("03");
			param.setLastparam(NumberByteUtil.format(
					Integer.toHexString(values[i]), 8));
			param.setSort(0);
			param.setLastparam2(lastParams[i]);
			param.setControltype("00");
			param.setControlarguments("0000");
			param.setControltime("0000");

			sensor.addSensorparam(param);
		}

		// Sent only after the device and its states have been added to homeconfigure.
		Intent intent = new Intent("com.lansato.smarthome.ecb.serach_add");
		context.sendBroadcast(intent);

	}
	// 4键遥控器
	public static void xsensor50(Context context, SensorInfo sensorInfo,
			Homeconfigure homeconfigure, String lhid) {

		Log.e("ganxinrong", "4键遥控器");
		String name = context.getString(R.string.createdevices_RF_REMOTE_CONTROL_4);

		String id = NumberByteUtil.bytes2string(sensorInfo.getId());
		String type = NumberByteUtil
				.bytes2string(new byte[] { sensorInfo.getType() });

		SensorList sensorList = homeconfigure.getSensorList();
		if (sensorList == null) {
			sensorList = new SensorList();
			homeconfigure.setSensorList(sensorList);
		}
		ArrayList<Sensor> sensors = sensorList.getSensors();

		Sensor sensor = new Sensor();
		sensor.setName(name);
		sensor.setName2(name);
		sensor.setId(id);
		sensor.setType(type);
		sensor.setLhid(lhid);
		sensor.setAddr("");
		sensor.setIsset(1);
		sensors.add(sensor);

		// The group counter is read once, and each key raises it before use, so the four keys get
		// consecutive new group ids above the current highest. For example, a highest id of 5
		// gives 6, 7, 8 and 9.
		int maxGroupID = XmlUtil.maxGroupID(homeconfigure);

		String[] names = XmlUtil.getSensorParamName(context, type);
		// Keys are numbered 1 to 4, so names is indexed with i - 1. getSensorParamName must return
		// at least four names for this type.
		for (int i = 1; i < 5; i++) {
			Sensorparam param = new Sensorparam();
			param.setName(names[i - 1]);
			// "0" + i gives "01" to "04", and lastparam gives "00000001" to "00000004". This
			// two-digit form holds only while i stays below 10.
			param.setValue(0 + "" + i);
			param.setId(1);
			param.setPic("remote_8");
			param.setPic2("remote_8");
			param.setPos("");
			param.setRoomid(-1);
			maxGroupID++;
			param.setGroupid(NumberByteUtil.int2Hex4String(maxGroupID));
			param.setCtrlmethod(1);
			param.setType(1);
			param.setSubtype(1);
			param.setShow(1);
			param.setAlert(1);
			param.setLasttype("03");
			param.setLastparam("0000000" + i);
			param.setSort(0);
			param.setLastparam2("0100");
			param.setControltype("00");
			Log.e("ganxinrong","遥控器控制方式:"+param.getControltype());
			param.setControlarguments("0000");
			param.setControltime("0000");

			sensor.addSensorparam(param);
		}

		Intent intent = new Intent("com.lansato.smarthome.ecb.serach_add");
		context.sendBroadcast(intent);

	}
	// 紧急报警
	public static void xsensor23(Context context, SensorInfo sensorInfo,
			Homeconfigure homeconfigure, String lhid) {

		Log.e("ganxinrong", "紧急报警");
		String name = context.getString(R.string.createdevices_alarm);

		String id = NumberByteUtil.bytes2string(sensorInfo.getId());
		String type = NumberByteUtil
				.bytes2string(new byte[] { sensorInfo.getType() });

		SensorList sensorList = homeconfigure.getSensorList();
		if (sensorList == null) {
			sensorList = new SensorList();
			homeconfigure.setSensorList(sensorList);
		}
		ArrayList<Sensor> sensors = sensorList.getSensors();

		Sensor sensor = new Sensor();
		sensor.setName(name);
		sensor.setName2(name);
		sensor.setId(id);
		sensor.setType(type);
		sensor.setLhid(lhid);
		sensor.setAddr("");
		sensor.setIsset(1);
		sensors.add(sensor);


		String[] names = XmlUtil.getSensorParamName(context, type);

		Integer[] values = new Integer[] { 0x01 };

		Sensorparam param = new Sensorparam();
		param.setName(names[0]);
		param.setPic("safety");
		param.setPic2("safety2");
		param.setValue(NumberByteUtil.format(Integer.toHexString(values[0]), 2));
		param.setId(1);
		param.setPos("");
		param.setRoomid(-1);
		param.setGroupid(NumberByteUtil.int2Hex4String(0));
		// This single state uses ctrlmethod 2 and alert 2, where the other sensor types use 1 for
		// both.
		param.setCtrlmethod(2);
		param.setType(1);
		param.setSubtype(1);
		param.setShow(1);
		param.setAlert(2);
		param.setLasttype("03");
		param.setLastparam(NumberByteUtil
				.format(Integer.toHexString(values[0]), 8));
		param.setSort(0);
		param.setLastparam2("0100");
		param.setControltype("00");
		param.setControlarguments("0000");
		param.setControltime("0000");

		sensor.addSensorparam(param);

		Intent intent = new Intent("com.lansato.smarthome.ecb.serach_add");
		context.sendBroadcast(intent);

	}

	// 水浸
	public static void xsensor24(Context context, SensorInfo sensorInfo,
			Homeconfigure homeconfigure, String lhid) {

		Log.e("ganxinrong", "水浸");
		String name = context.getString(R.string.createdevices_flooding);

		String id = NumberByteUtil.bytes2string(sensorInfo.getId());
		String type = NumberByteUtil
				.bytes2string(new byte[] { sensorInfo.getType() });

		SensorList sensorList = homeconfigure.getSensorList();
		if (sensorList == null) {
			sensorList = new SensorList();
			homeconfigure.setSensorList(sensorList);
		}
		ArrayList<Sensor> sensors = sensorList.getSensors();

		Sensor sensor = new Sensor();
		sensor.setName(name);
		sensor.setName2(name);
		sensor.setId(id);
		sensor.setType(type);
		sensor.setLhid(lhid);
		sensor.setAddr("");
		sensor.setIsset(1);
		sensors.add(sensor);


		String[] names = XmlUtil.getSensorParamName(context, type);

		Integer[] values = new Integer[] { 0x01, 0x02, 0x10, 0x20 };
		// Per-state lastparam2 values. The first two states use "0100" and the last two use
		// "5000".
		String[] lastParams = new String[] { "0100", "0100", "5000", "5000" };

		for (int i = 0; i < values.length; i++) {
			Sensorparam param = new Sensorparam();
			param.setName(names[i]);
			param.setPic("waterout_on");
			param.setPic2("waterout_off");
			param.setValue(NumberByteUtil.format(
					Integer.toHexString((values[i])), 2));
			param.setId(1);
			param.setPos("");
			param.setRoomid(-1);
			param.setGroupid(NumberByteUtil.int2Hex4String(0));
			param.setCtrlmethod(1);
			param.setType(1);
			param.setSubtype(1);
			param.setShow(1);
			param.setAlert(1);
			param.setLasttype("03");
			param.setLastparam(NumberByteUtil.format(
					Integer.toHexString(values[i]), 8));
			param.setSort(0);
			param.setLastparam2(lastParams[i]);
			param.setControltype("00");
			param.setControlarguments("0000");
			param.setControltime("0000");

			sensor.addSensorparam(param);
		}

		Intent intent = new Intent("com.lansato.smarthome.ecb.serach_add");
		context.sendBroadcast(intent);

	}

	// 烟雾传感器
	public static void xsensor25(Context context, SensorInfo sensorInfo,
			Homeconfigure homeconfigure, String lhid) {

		Log.e("ganxinrong", "烟雾");
		String name = context.getString(R.string.createdevices_smog);

		String id = NumberByteUtil.bytes2string(sensorInfo.getId());
		String type = NumberByteUtil
				.bytes2string(new byte[] { sensorInfo.getType() });

		SensorList sensorList = homeconfigure.getSensorList();
		if (sensorList == null) {
			sensorList = new SensorList();
			homeconfigure.setSensorList(sensorList);
		}
		ArrayList<Sensor> sensors = sensorList.getSensors();

		Sensor sensor = new Sensor();
		sensor.setName(name);
		sensor.setName2(name);
		sensor.setId(id);
		sensor.setType(type);
		sensor.setLhid(lhid);
		sensor.setAddr("");
		sensor.setIsset(1);
		sensors.add(sensor);


		String[] names = XmlUtil.getSensorParamName(context, type);

		// Only three states exist here, with no 0x10 entry, so names needs just three entries.
		Integer[] values = new Integer[] { 0x01, 0x02, 0x20 };
		String[] lastParams = new String[] { "0100", "0100", "5000" };

		for (int i = 0; i < values.length; i++) {
			Sensorparam param = new Sensorparam();
			param.setName(names[i]);
			param.setPic("smog_on");
			param.setPic2("smog_off");
			param.setValue(NumberByteUtil.format(
					Integer.toHexString((values[i])), 2));
			param.setId(1);
			param.setPos("");
			param.setRoomid(-1);
			param.setGroupid(NumberByteUtil.int2Hex4String(0));
			param.setCtrlmethod(1);
			param.setType(1);
			param.setSubtype(1);
			param.setShow(1);
			param.setAlert(1);
			param.setLasttype("03");
			param.setLastparam(NumberByteUtil.format(
					Integer.toHexString(values[i]), 8));
			param.setSort(0);
			param.setLastparam2(lastParams[i]);
			param.setControltype("00");
			param.setControlarguments("0000");
			param.setControltime("0000");

			sensor.addSensorparam(param);
		}

		Intent intent = new Intent("com.lansato.smarthome.ecb.serach_add");
		context.sendBroadcast(intent);

	}

	// 天然气
	public static void xsensor26(Context context, SensorInfo sensorInfo,
			Homeconfigure homeconfigure, String lhid) {

		Log.e("ganxinrong", "天然气");
		String name = context.getString(R.string.createdevices_natgas);

		String id = NumberByteUtil.bytes2string(sensorInfo.getId());
		String type = NumberByteUtil
				.bytes2string(new byte[] { sensorInfo.getType() });

		SensorList sensorList = homeconfigure.getSensorList();
		if (sensorList == null) {
			sensorList = new SensorList();
			homeconfigure.setSensorList(sensorList);
		}
		ArrayList<Sensor> sensors = sensorList.getSensors();

		Sensor sensor = new Sensor();
		sensor.setName(name);
		sensor.setName2(name);
		sensor.setId(id);
		sensor.setType(type);
		sensor.setLhid(lhid);
		sensor.setAddr("");
		sensor.setIsset(1);
		sensors.add(sensor);


		String[] names = XmlUtil.getSensorParamName(context, type);
		// Two states with values "01" and "02" and lastparam "00000001" and "00000002".
		for (int i = 0; i < 2; i++) {
			Sensorparam param = new Sensorparam();
			param.setName(names[i]);
			param.setPic("gas_on");
			param.setPic2("gas_off");
			param.setValue(0 + "" + (i + 1));
			param.setId(1);
			param.setPos("");
			param.setRoomid(-1);
			param.setGroupid(NumberByteUtil.int2Hex4String(0));
			param.setCtrlmethod(1);
			param.setType(1);
			param.setSubtype(1);
			param.setShow(1);
			param.setAlert(1);
			param.setLasttype("03");
			param.setLastparam("0000000" + (i + 1));
			param.setSort(0);
			param.setLastparam2("0100");
			param.setControltype("00");
			param.setControlarguments("0000");
			param.setControltime("0000");

			sensor.addSensorparam(param);
		}

		Intent intent = new Intent("com.lansato.smarthome.ecb.serach_add");
		context.sendBroadcast(intent);

	}

	// 门窗磁传感器
	public static void sensor02(Context context, SensorInfo sensorInfo,
			Homeconfigure homeconfigure, String lhid) {
		Log.e("ganxinrong", "门窗磁传感器");
		String name = context.getString(R.string.createdevices_magnetic);

		String id = NumberByteUtil.bytes2string(sensorInfo.getId());
		String type = NumberByteUtil
				.bytes2string(new byte[] { sensorInfo.getType() });

		SensorList sensorList = homeconfigure.getSensorList();
		if (sensorList == null) {
			sensorList = new SensorList();
			homeconfigure.setSensorList(sensorList);
		}
		ArrayList<Sensor> sensors = sensorList.getSensors();

		Sensor sensor = new Sensor();
		sensor.setName(name);
		sensor.setName2(name);
		sensor.setId(id);
		sensor.setType(type);
		sensor.setLhid(lhid);
		sensor.setAddr("");
		// Isset is not set for this sensor, unlike the xsensor methods, which set it to 1.
		sensors.add(sensor);

		int maxGroupID = XmlUtil.maxGroupID(homeconfigure);

		for (int i = 1; i < 3; i++) {
			Sensorparam param = new Sensorparam();
			if (i == 1) {
				// State names come from fixed string resources, so this method does not depend on
				// getSensorParamName.
				param.setName(context.getString(R.string.ControlDeviceAdapter_open));
				param.setPic("magnetic_on");
				param.setPic2("magnetic_on");
			} else {
				param.setName(context.getString(R.string.ControlDeviceAdapter_close));
				param.setPic("magnetic_off");
				param.setPic2("magnetic_off");
			}
			param.setValue(0 + "" + i);
			// Each state gets its own id, 1 or 2, where the xsensor methods give every state id 1.
			param.setId(i);
			param.setPos("");
			param.setRoomid(-1);
			maxGroupID++;
			param.setGroupid(NumberByteUtil.int2Hex4String(maxGroupID));
			param.setCtrlmethod(1);
			param.setType(1);
			param.setSubtype(1);
			param.setShow(1);
			param.setAlert(1);
			param.setLasttype("03");
			param.setLastparam("0000");
			param.setSort(0);
			param.setLastparam2("");
			param.setControltype("00");
			param.setControlarguments("0000");
			param.setControltime("0000");


			sensor.addSensorparam(param);
		}

		Intent intent = new Intent("com.lansato.smarthome.ecb.serach_add");
		context.sendBroadcast(intent);
	}

	// 人体移动传感器
	public static void sensor04(Context context, SensorInfo sensorInfo,
			Homeconfigure homeconfigure, String lhid) {
		Log.e("ganxinrong", "人体移动传感器");
		String name = context.getString(R.string.createdevices_probe);

		String id = NumberByteUtil.bytes2string(sensorInfo.getId());
		String type = NumberByteUtil
				.bytes2string(new byte[] { sensorInfo.getType() });

		SensorList sensorList = homeconfigure.getSensorList();
		if (sensorList == null) {
			sensorList = new SensorList();
			homeconfigure.setSensorList(sensorList);
		}
		ArrayList<Sensor> sensors = sensorList.getSensors();

		Sensor sensor = new Sensor();
		sensor.setName(name);
		sensor.setName2(name);
		sensor.setId(id);
		sensor.setType(type);
		sensor.setLhid(lhid);
		sensor.setAddr("");
		sensors.add(sensor);

		int maxGroupID = XmlUtil.maxGroupID(homeconfigure);

		for (int i = 1; i < 3; i++) {
			Sensorparam param = new Sensorparam();
			if (i == 1) {
				param.setName(context
						.getString(R.string.ControlDeviceAdapter_somebody));
				param.setPic("outside");
				param.setPic2("outside");
			} else {
				param.setName(context
						.getString(R.string.ControlDeviceAdapter_nobody));
				param.setPic("onhome");
				param.setPic2("onhome");
			}
			param.setValue(0 + "" + i);
			param.setId(i);
			param.setPos("");
			param.setRoomid(-1);
			maxGroupID++;
			param.setGroupid(NumberByteUtil.int2Hex4String(maxGroupID));
			param.setCtrlmethod(1);
			param.setType(1);
			param.setSubtype(1);
			param.setShow(1);
			param.setAlert(1);
			param.setLasttype("03");
			param.setLastparam("0000");
			param.setSort(0);
			param.setLastparam2("");
			param.setControltype("00");
			param.setControlarguments("0000");
			param.setControltime("0000");


			sensor.addSensorparam(param);
		}

		Intent intent = new Intent("com.lansato.smarthome.ecb.serach_add");
		context.sendBroadcast(intent);
	}

	// 警报器
	public static void sensor23(Context context, SensorInfo sensorInfo,
			Homeconfigure homeconfigure, String lhid) {

		Log.e("ganxinrong", "警报器");
		String name = context.getString(R.string.createdevices_alarm);

		String id = NumberByteUtil.bytes2string(sensorInfo.getId());
		String type = NumberByteUtil
				.bytes2string(new byte[] { sensorInfo.getType() });

		SensorList sensorList = homeconfigure.getSensorList();
		if (sensorList == null) {
			sensorList = new SensorList();
			homeconfigure.setSensorList(sensorList);
		}
		ArrayList<Sensor> sensors = sensorList.getSensors();

		Sensor sensor = new Sensor();
		sensor.setName(name);
		sensor.setName2(name);
		sensor.setId(id);
		sensor.setType(type);
		sensor.setLhid(lhid);
		sensor.setAddr("");
		sensors.add(sensor);

		int maxGroupID = XmlUtil.maxGroupID(homeconfigure);

		// The loop runs once, for i = 1, so the single state is named with the alarm text followed
		// by "1".
		for (int i = 1; i < 2; i++) {
			Sensorparam param = new Sensorparam();
			param.setName(context.getString(R.string.createdevices_alarm)+i);
			param.setValue(0 + "" + i);
			param.setId(i);
			param.setPic("safety");
			param.setPic2("safety2");
			param.setPos("");
			param.setRoomid(-1);
			maxGroupID++;
			param.setGroupid(NumberByteUtil.int2Hex4String(maxGroupID));
			param.setCtrlmethod(1);
			param.setType(1);
			param.setSubtype(1);
			param.setShow(1);
			param.setAlert(1);
			param.setLasttype("03");
			param.setLastparam("0000");
			param.setSort(0);
			param.setLastparam2("");
			param.setControltype("00");
			param.setControlarguments("0000");
			param.setControltime("0000");


			sensor.addSensorparam(param);
		}

		Intent intent = new Intent("com.lansato.smarthome.ecb.serach_add");
		context.sendBroadcast(intent);
	}
	
	// 无线红外转发器
	public static void iF008(Context context,DeviceBean deviceInfo,Homeconfigure homeconfigure) {
		Log.e("ganxinrong","无线红外转发器");
		String name = context.getString(R.string.createdevices_RF_Infrared);

		String id = NumberByteUtil.bytes2string(deviceInfo.getId());
		String type = NumberByteUtil
				.bytes2string(deviceInfo.getType());
		NumberByteUtil.bytes2string(deviceInfo.getVersion());

		// The new infrared device takes the next address after the highest in use. A maxAddr of 15
		// yields int2Hex4String(16).
		String addr = NumberByteUtil.int2Hex4String(XmlUtil
				.maxAddr(homeconfigure) + 1);

		Infraredlist infraredlist = homeconfigure.getInfraredlist();
		if (infraredlist == null) {
			infraredlist = new Infraredlist();
			homeconfigure.setInfraredlist(infraredlist);
		}
		ArrayList<Infrared> infrareds = infraredlist.getInfrareds();
		// The group id is one above the current highest, computed before this infrared is added to
		// the list.
		int maxGroupID = XmlUtil.maxGroupID(homeconfigure);
		Infrared infrared = new Infrared();
		infrared.setName(name);
		infrared.setId(id);
		infrared.setType(type);
		infrared.setAddr(addr);
		infrared.setRoomid(-1);
		infrared.setGroupid(NumberByteUtil
				.int2Hex4String(maxGroupID + 1));

		infrareds.add(infrared);

		Intent intent = new Intent("com.lansato.smarthome.ecb.serach_add");
		context.sendBroadcast(intent);
	}
}
