package com.lansato.smarthome.xml;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.DeviceReportEcb;
import com.lansato.smarthome.datas.normal.SensorInfo;
import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

public class CreateDevices {

	
	/**
	 * Adds a door/window magnetic sensor, built from a SensorInfo rather than a device report. It
	 * gets no address (empty addr) and is marked isset 1. The caller's ifpowered string is stored
	 * as lhid, and nothing is returned.
	 */
	public static void xsensor02(Context context, SensorInfo sense,
			Homeconfigure homeconfigure, String ifpowered) {
		Log.e("devtag", "门窗磁传感器");
		// 设备名
		String sensorname = context.getString(R.string.createdevices_magnetic);
		// sensor id
		String sensorid = NumberByteUtil.bytes2string(sense.getId());
		// sensor type
		String sensortype = NumberByteUtil.bytes2string(new byte[] { sense
				.getType() });

		// SensorList
		SensorList sensorlist = homeconfigure.getSensorList();
		// The configuration may not have a sensor list yet. One is created and attached first, so
		// the sensor added below is stored in the configuration rather than in a detached list.
		if (null == sensorlist) {
			sensorlist = new SensorList();
			homeconfigure.setSensorList(sensorlist);
		}
		// Sensor集合
		ArrayList<Sensor> sensorarray = sensorlist.getSensors();
		Sensor sensor = new Sensor();
		sensor.setName(sensorname);
		sensor.setName2(sensorname);
		sensor.setId(sensorid);
		sensor.setType(sensortype);
		sensor.setLhid(ifpowered);
		sensor.setAddr("");
		// This path marks the sensor as isset 1, while the device-report methods below use 0.
		sensor.setIsset(1);
		// The list gets this Sensor object itself. The params added afterwards are attached to the
		// same object that sits in the list.
		sensorarray.add(sensor);
		// sensorparam

		Integer[] id = { 1, 2, 16, 32 };
		String[] lastparam2 = { "5000", "5000", "5000", "5000" };

		String[] sensorparamname = XmlUtil.getSensorParamName(context,
				sensortype);
		// The loop bound is tied to both id and lastparam2 (four entries each). sensorparamname
		// must also hold at least four names for this type, or indexing throws.
		for (int i = 0; i < 4; i++) {
			Sensorparam sensorparam = new Sensorparam();
			sensorparam.setName(sensorparamname[i]);
			sensorparam.setPic("magnetic_on");
			sensorparam.setPic2("magnetic_off");
			// Value is the id in hex. For example, 16 becomes "10" and 2 becomes "2" before
			// formatting to width 2. lastparam uses the same hex formatted to width 8.
			sensorparam.setValue(NumberByteUtil.format(
					Integer.toHexString(id[i]), 2));
			sensorparam.setId(1);
			sensorparam.setPos("");
			sensorparam.setRoomid(-1);
			sensorparam.setGroupid(NumberByteUtil.int2Hex4String(0));
			sensorparam.setCtrlmethod(1);
			sensorparam.setType(1);
			sensorparam.setSubtype(1);
			sensorparam.setShow(1);
			sensorparam.setAlert(1);
			sensorparam.setLasttype("03");
			sensorparam.setLastparam(NumberByteUtil.format(
					Integer.toHexString(id[i]), 8));
			sensorparam.setSort(0);
			sensorparam.setLastparam2(lastparam2[i]);
			sensorparam.setControltype("00");
			sensorparam.setControlarguments("0000");
			sensorparam.setControltime("0000");
			sensor.addSensorparam(sensorparam);
		}
		// 通知更新界面
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));

	}

	/**
	 * Each xsensor method appends one Sensor with its Sensorparam entries to the home
	 * configuration. It then broadcasts so the UI can refresh, and returns the allocated address.
	 */
	public static String xsensor1d(Context context, DeviceReportEcb dre,
			Homeconfigure homeconfigure) {
		Log.e("devtag", "pm2.5");
		// 设备名
		String sensorname = context.getString(R.string.createdevices_pm);
		// sensor id
		String sensorid = NumberByteUtil.bytes2string(dre.getId());
		// sensor type
		String sensortype = NumberByteUtil
				.bytes2string(new byte[] { (byte) 0x1d });
		// sensor addr
		String sensoraddr = NumberByteUtil.int2Hex4String(XmlUtil
				.maxAddrXin(homeconfigure)+1 );

		// SensorList
		SensorList sensorlist = homeconfigure.getSensorList();
		if (null == sensorlist) {
			sensorlist = new SensorList();
			homeconfigure.setSensorList(sensorlist);
		}
		// Sensor集合
		ArrayList<Sensor> sensorarray = sensorlist.getSensors();
		Sensor sensor = new Sensor();
		sensor.setName(sensorname);
		sensor.setName2(sensorname);
		sensor.setId(sensorid);
		sensor.setType(sensortype);
		sensor.setLhid("");
		sensor.setAddr(sensoraddr);
		sensor.setIsset(0);
		// Only some device kinds set a function value. 6d, 6c, 81, 65 and 6a do not.
		sensor.setFunction("0000");
		sensorarray.add(sensor);
		// sensorparam
		Sensorparam sensorparam = new Sensorparam();
		sensorparam.setName(sensorname);
		sensorparam.setPic("pm25_on");
		sensorparam.setPic2("pm25_off");
		sensorparam.setValue("00");
		sensorparam.setId(1);
		sensorparam.setPos("");
		sensorparam.setRoomid(-1);
		sensorparam.setGroupid(NumberByteUtil.int2Hex4String(0));
		sensorparam.setCtrlmethod(1);
		sensorparam.setType(1);
		sensorparam.setSubtype(1);
		sensorparam.setShow(1);
		sensorparam.setAlert(1);
		sensorparam.setLasttype("03");
		sensorparam.setLastparam("00000000");
		sensorparam.setSort(0);
		sensorparam.setLastparam2("1200");
		sensorparam.setControltype("00");
		sensorparam.setControlarguments("0000");
		sensorparam.setControltime("0000");
		sensorparam.setConfigtype(1);
		sensor.addSensorparam(sensorparam);
		// 通知更新界面
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		// The address string is returned so the caller can refer to the newly added device.
		return sensoraddr;

	}

	public static String xsensor6e(Context context, DeviceReportEcb dre,
			Homeconfigure homeconfigure) {
		Log.e("devtag", "多功能传感器");
		// 设备名
		String sensorname = context
				.getString(R.string.createdevices_x_zigbee_environmentalsensor);
		// sensor id
		String sensorid = NumberByteUtil.bytes2string(dre.getId());
		// sensor type
		String sensortype = NumberByteUtil
				.bytes2string(new byte[] { (byte) 0x6e });
		// sensor addr
		String sensoraddr = NumberByteUtil.int2Hex4String(XmlUtil
				.maxAddrXin(homeconfigure)+1 );

		// SensorList
		SensorList sensorlist = homeconfigure.getSensorList();
		if (null == sensorlist) {
			sensorlist = new SensorList();
			homeconfigure.setSensorList(sensorlist);
		}
		// Sensor集合
		ArrayList<Sensor> sensorarray = sensorlist.getSensors();
		Sensor sensor = new Sensor();
		sensor.setName(sensorname);
		sensor.setName2(sensorname);
		sensor.setId(sensorid);
		sensor.setType(sensortype);
		sensor.setLhid("");
		sensor.setAddr(sensoraddr);
		sensor.setIsset(0);
		sensor.setFunction("0000");
		sensorarray.add(sensor);
		// sensorparam
		Sensorparam sensorparam = new Sensorparam();
		sensorparam.setName(sensorname);
		sensorparam.setPic("enviroment");
		sensorparam.setPic2("enviroment");
		sensorparam.setValue("00");
		sensorparam.setId(1);
		sensorparam.setPos("");
		sensorparam.setRoomid(-1);
		sensorparam.setGroupid(NumberByteUtil.int2Hex4String(0));
		sensorparam.setCtrlmethod(1);
		sensorparam.setType(1);
		sensorparam.setSubtype(1);
		sensorparam.setShow(1);
		sensorparam.setAlert(1);
		sensorparam.setLasttype("03");
		sensorparam.setLastparam("00000000");
		sensorparam.setSort(0);
		sensorparam.setLastparam2("1200");
		sensorparam.setControltype("00");
		sensorparam.setControlarguments("0000");
		sensorparam.setControltime("0000");
		sensorparam.setConfigtype(1);
		sensor.addSensorparam(sensorparam);
		// 通知更新界面
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return sensoraddr;

	}

	public static String xsensor6d(Context context, DeviceReportEcb dre,
			Homeconfigure homeconfigure) {
		Log.e("devtag", "人体感应光照传感器");
		// 设备名
		String sensorname = context
				.getString(R.string.createdevices_x_zigbee_infralight);
		// sensor id
		String sensorid = NumberByteUtil.bytes2string(dre.getId());
		// sensor type
		String sensortype = NumberByteUtil
				.bytes2string(new byte[] { (byte) 0x6d });
		// sensor addr
		String sensoraddr = NumberByteUtil.int2Hex4String(XmlUtil
				.maxAddrXin(homeconfigure)+1 );

		// SensorList
		SensorList sensorlist = homeconfigure.getSensorList();
		if (null == sensorlist) {
			sensorlist = new SensorList();
			homeconfigure.setSensorList(sensorlist);
		}
		// Sensor集合
		ArrayList<Sensor> sensorarray = sensorlist.getSensors();
		Sensor sensor = new Sensor();
		sensor.setName(sensorname);
		sensor.setName2(sensorname);
		sensor.setId(sensorid);
		sensor.setType(sensortype);
		sensor.setLhid("");
		sensor.setAddr(sensoraddr);
		sensor.setIsset(0);
		sensorarray.add(sensor);
		// sensorparam
		Sensorparam sensorparam = new Sensorparam();
		sensorparam.setName(sensorname);
		sensorparam.setPic("infralight");
		sensorparam.setPic2("infralight");
		sensorparam.setValue("01");
		sensorparam.setId(1);
		sensorparam.setPos("");
		sensorparam.setRoomid(-1);
		sensorparam.setGroupid(NumberByteUtil.int2Hex4String(0));
		sensorparam.setCtrlmethod(1);
		sensorparam.setType(1);
		sensorparam.setSubtype(1);
		sensorparam.setShow(1);
		sensorparam.setAlert(1);
		sensorparam.setLasttype("03");
		sensorparam.setLastparam("00000001");
		sensorparam.setSort(0);
		sensorparam.setLastparam2("5000");
		sensorparam.setControltype("00");
		sensorparam.setControlarguments("0000");
		sensorparam.setControltime("0000");
		sensorparam.setConfigtype(1);
		sensor.addSensorparam(sensorparam);
		// 通知更新界面
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return sensoraddr;

	}

	public static String xsensor6c(Context context, DeviceReportEcb dre,
			Homeconfigure homeconfigure) {
		Log.e("devtag", "红外探测器");
		// 设备名
		String sensorname = context.getString(R.string.createdevices_probe2);
		// sensor id
		String sensorid = NumberByteUtil.bytes2string(dre.getId());
		// sensor type
		String sensortype = NumberByteUtil
				.bytes2string(new byte[] { (byte) 0x6c });
		// sensor addr
		String sensoraddr = NumberByteUtil.int2Hex4String(XmlUtil
				.maxAddrXin(homeconfigure)+1 );

		// SensorList
		SensorList sensorlist = homeconfigure.getSensorList();
		if (null == sensorlist) {
			sensorlist = new SensorList();
			homeconfigure.setSensorList(sensorlist);
		}
		// Sensor集合
		ArrayList<Sensor> sensorarray = sensorlist.getSensors();
		Sensor sensor = new Sensor();
		sensor.setName(sensorname);
		sensor.setName2(sensorname);
		sensor.setId(sensorid);
		sensor.setType(sensortype);
		sensor.setLhid("");
		sensor.setAddr(sensoraddr);
		sensor.setIsset(0);
		sensorarray.add(sensor);
		// sensorparam

		Integer[] id = { 1, 2, 16, 32 };
		String[] lastparam2 = { "5000", "5000", "5000", "5000" };
		String[] sensorparamname = XmlUtil.getSensorParamName(context,
				sensortype);
		// The picture pair is the same for all four entries. Only value, lastparam, ctrlmethod and
		// alert differ between entries.
		for (int i = 0; i < 4; i++) {
			Sensorparam sensorparam = new Sensorparam();
			sensorparam.setName(sensorparamname[i]);
			sensorparam.setPic("heart_beam_someone");
			sensorparam.setPic2("heart_beam_nobody");
			sensorparam.setValue(NumberByteUtil.format(
					Integer.toHexString(id[i]), 2));
			sensorparam.setId(1);
			sensorparam.setPos("");
			sensorparam.setRoomid(-1);
			sensorparam.setGroupid(NumberByteUtil.int2Hex4String(0));
			// toHexString of 16 and 32 gives "10" and "20", so this branch picks out the last two
			// entries of id and gives them ctrlmethod and alert 2. The first two entries keep 1.
			// Changing id or the value formatting silently changes which entries land here.
			if (sensorparam.getValue().equals("20")
					|| sensorparam.getValue().equals("10")) {
				sensorparam.setCtrlmethod(2);
				sensorparam.setAlert(2);
			} else {
				sensorparam.setCtrlmethod(1);
				sensorparam.setAlert(1);
			}
			sensorparam.setType(1);
			sensorparam.setSubtype(1);
			sensorparam.setShow(1);
			sensorparam.setLasttype("03");
			sensorparam.setLastparam(NumberByteUtil.format(
					Integer.toHexString(id[i]), 8));
			sensorparam.setSort(0);
			sensorparam.setLastparam2(lastparam2[i]);
			sensorparam.setControltype("00");
			sensorparam.setControlarguments("0000");
			sensorparam.setControltime("0000");
			sensorparam.setConfigtype(1);
			sensor.addSensorparam(sensorparam);
		}
		// 通知更新界面
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return sensoraddr;

	}

	public static String xsensor81(Context context, DeviceReportEcb dre,
			Homeconfigure homeconfigure) {
		Log.e("devtag", "语音控制器");
		// 设备名
		String sensorname = context.getString(R.string.createdevices_voice);
		// sensor id
		String sensorid = NumberByteUtil.bytes2string(dre.getId());
		// sensor type
		String sensortype = NumberByteUtil
				.bytes2string(new byte[] { (byte) 0x81 });
		// sensor addr
		String sensoraddr = NumberByteUtil.int2Hex4String(XmlUtil
				.maxAddrXin(homeconfigure)+1 );

		// SensorList
		SensorList sensorlist = homeconfigure.getSensorList();
		if (null == sensorlist) {
			sensorlist = new SensorList();
			homeconfigure.setSensorList(sensorlist);
		}
		// Sensor集合
		ArrayList<Sensor> sensorarray = sensorlist.getSensors();
		Sensor sensor = new Sensor();
		sensor.setName(sensorname);
		sensor.setName2(sensorname);
		sensor.setId(sensorid);
		sensor.setType(sensortype);
		sensor.setLhid("");
		sensor.setAddr(sensoraddr);
		sensor.setIsset(0);
		sensorarray.add(sensor);
		// sensorparam

		Integer[] id = { 1, 2, 16, 32 };
		// All four entries share lastparam2 "0100", whereas the detector variants use "5000".
		String[] lastparam2 = { "0100", "0100", "0100", "0100" };
		String[] sensorparamname = XmlUtil.getSensorParamName(context,
				sensortype);
		for (int i = 0; i < 4; i++) {
			Sensorparam sensorparam = new Sensorparam();
			sensorparam.setName(sensorparamname[i]);
			sensorparam.setPic("voice_logo");
			sensorparam.setPic2("voice_logo");
			sensorparam.setValue(NumberByteUtil.format(
					Integer.toHexString(id[i]), 2));
			sensorparam.setId(1);
			sensorparam.setPos("");
			sensorparam.setRoomid(-1);
			sensorparam.setGroupid(NumberByteUtil.int2Hex4String(0));
			sensorparam.setCtrlmethod(1);
			sensorparam.setAlert(1);
			sensorparam.setType(1);
			sensorparam.setSubtype(1);
			sensorparam.setShow(1);
			sensorparam.setLasttype("03");
			sensorparam.setLastparam(NumberByteUtil.format(
					Integer.toHexString(id[i]), 8));
			sensorparam.setSort(0);
			sensorparam.setLastparam2(lastparam2[i]);
			sensorparam.setControltype("00");
			sensorparam.setControlarguments("0000");
			sensorparam.setControltime("0000");
			sensorparam.setConfigtype(1);
			sensor.addSensorparam(sensorparam);
		}
		// 通知更新界面
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return sensoraddr;

	}

	public static String xsensor65(Context context, DeviceReportEcb dre,
			Homeconfigure homeconfigure) {
		Log.e("devtag", "紧急报警");
		// 设备名
		String sensorname = context.getString(R.string.alarmsenser);
		// sensor id
		String sensorid = NumberByteUtil.bytes2string(dre.getId());
		// sensor type
		String sensortype = NumberByteUtil
				.bytes2string(new byte[] { (byte) 0x65 });
		// sensor addr
		String sensoraddr = NumberByteUtil.int2Hex4String(XmlUtil
				.maxAddrXin(homeconfigure)+1 );

		// SensorList
		SensorList sensorlist = homeconfigure.getSensorList();
		if (null == sensorlist) {
			sensorlist = new SensorList();
			homeconfigure.setSensorList(sensorlist);
		}
		// Sensor集合
		ArrayList<Sensor> sensorarray = sensorlist.getSensors();
		Sensor sensor = new Sensor();
		sensor.setName(sensorname);
		sensor.setName2(sensorname);
		sensor.setId(sensorid);
		sensor.setType(sensortype);
		sensor.setLhid("");
		sensor.setAddr(sensoraddr);
		sensor.setIsset(0);
		sensorarray.add(sensor);
		// sensorparam

		Sensorparam sensorparam = new Sensorparam();
		sensorparam.setName(context
				.getString(R.string.presskey));
		sensorparam.setPic("safety");
		sensorparam.setPic2("safety2");
		sensorparam.setValue("01");
		sensorparam.setId(1);
		sensorparam.setPos("");
		sensorparam.setRoomid(-1);
		sensorparam.setGroupid(NumberByteUtil.int2Hex4String(0));
		sensorparam.setCtrlmethod(2);
		sensorparam.setType(1);
		sensorparam.setSubtype(1);
		sensorparam.setShow(1);
		sensorparam.setAlert(2);
		sensorparam.setLasttype("03");
		sensorparam.setLastparam("00000001");
		sensorparam.setLastparam2("5000");
		sensorparam.setControltype("00");
		sensorparam.setControlarguments("0000");
		sensorparam.setControltime("0000");
		sensorparam.setConfigtype(1);
		sensor.addSensorparam(sensorparam);
		
		// 通知更新界面
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return sensoraddr;

	}

	public static String xsensor6a(Context context, DeviceReportEcb dre,
			Homeconfigure homeconfigure) {
		Log.e("devtag", "八键遥控器");
		// 设备名
		String sensorname = context
				.getString(R.string.createdevices_RF_REMOTE_CONTROL);
		// sensor id
		String sensorid = NumberByteUtil.bytes2string(dre.getId());
		// sensor type
		String sensortype = NumberByteUtil
				.bytes2string(new byte[] { (byte) 0x6a });
		// sensor addr
		String sensoraddr = NumberByteUtil.int2Hex4String(XmlUtil
				.maxAddrXin(homeconfigure)+1 );

		// SensorList
		SensorList sensorlist = homeconfigure.getSensorList();
		if (null == sensorlist) {
			sensorlist = new SensorList();
			homeconfigure.setSensorList(sensorlist);
		}
		// Sensor集合
		ArrayList<Sensor> sensorarray = sensorlist.getSensors();
		Sensor sensor = new Sensor();
		sensor.setName(sensorname);
		sensor.setName2(sensorname);
		sensor.setId(sensorid);
		sensor.setType(sensortype);
		sensor.setLhid("");
		sensor.setAddr(sensoraddr);
		sensor.setIsset(0);
		sensorarray.add(sensor);
		// sensorparam
		int groupid = XmlUtil.maxGroupID(homeconfigure);
		// Runs i = 1 to 8, one entry per button. The button number is used directly in the name,
		// value and lastparam below.
		for (int i = 1; i < 9; i++) {
			Sensorparam sensorplist = new Sensorparam();
			sensorplist
					.setName(context.getString(R.string.createdevices_button)
							+ i);
			// Value and lastparam are built by plain string concatenation. They stay two and eight
			// characters only because i never exceeds 9. With i = 8 they are "08" and "00000008".
			sensorplist.setValue("0" + i);
			sensorplist.setId(1);
			sensorplist.setPic("remote_8");
			sensorplist.setPic2("remote_8");
			sensorplist.setPos("");
			sensorplist.setRoomid(-1);
			// Pre-increment starts numbering one past the current maximum group id. With a maximum
			// of 3, buttons 1 to 8 get groups 4 to 11, and none reuses an existing group.
			sensorplist.setGroupid(NumberByteUtil.int2Hex4String(++groupid));
			sensorplist.setCtrlmethod(0);
			sensorplist.setType(1);
			sensorplist.setSubtype(1);
			sensorplist.setShow(1);
			sensorplist.setAlert(0);
			sensorplist.setLasttype("03");
			sensorplist.setLastparam("0000000" + i);
			sensorplist.setSort(0);
			sensorplist.setLastparam2("0100");
			sensorplist.setControltype("00");
			sensorplist.setControlarguments("0000");
			sensorplist.setControltime("0000");
			sensorplist.setConfigtype(1);

			sensor.addSensorparam(sensorplist);
		}
		// 通知更新界面
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return sensoraddr;

	}

	public static String xsensor6b(Context context, DeviceReportEcb dre,
			Homeconfigure homeconfigure) {
		Log.e("devtag", "门磁感应器");
		// 设备名
		String sensorname = context.getString(R.string.createdevices_ZIGBEE_MAGANETIC);
		// sensor id
		String sensorid = NumberByteUtil.bytes2string(dre.getId());
		// sensor type
		String sensortype = NumberByteUtil
				.bytes2string(new byte[] { (byte) 0x6b });
		// sensor addr
		String sensoraddr = NumberByteUtil.int2Hex4String(XmlUtil
				.maxAddrXin(homeconfigure)+1 );


		// SensorList
		SensorList sensorlist = homeconfigure.getSensorList();
		if (null == sensorlist) {
			sensorlist = new SensorList();
			homeconfigure.setSensorList(sensorlist);
		}
		// Sensor集合
		ArrayList<Sensor> sensorarray = sensorlist.getSensors();
		Sensor sensor = new Sensor();
		sensor.setName(sensorname);
		sensor.setName2(sensorname);
		sensor.setId(sensorid);
		sensor.setType(sensortype);
		sensor.setLhid("");
		sensor.setAddr(sensoraddr);
		sensor.setIsset(0);
		sensorarray.add(sensor);
		// sensorparam

		Integer[] id = { 1, 2, 32 };		
		String[] sensorparamname = XmlUtil.getSensorParamName(context,
				sensortype);
		// Only three passes, matching the three ids. getSensorParamName must return at least three
		// names for type 6b.
		for (int i = 0; i < 3; i++) {
			Sensorparam sensorparam = new Sensorparam();
			sensorparam.setName(sensorparamname[i]);
			sensorparam.setPic("magnetic_on");
			sensorparam.setPic2("magnetic_off");
			sensorparam.setValue(NumberByteUtil.format(
					Integer.toHexString(id[i]), 2));
			sensorparam.setId(1);
			sensorparam.setPos("");
			sensorparam.setRoomid(-1);
			sensorparam.setGroupid(NumberByteUtil.int2Hex4String(0));
			// Same test as the four-entry detector, but id here has only 1, 2 and 32. So "10"
			// never matches, and only the third entry (hex "20") gets ctrlmethod and alert 2.
			if (sensorparam.getValue().equals("20")  || sensorparam.getValue().equals("10")) {				
				sensorparam.setCtrlmethod(2);
				sensorparam.setAlert(2);
			} else {
				sensorparam.setCtrlmethod(1);
				sensorparam.setAlert(1);
			}
			
			sensorparam.setType(1);
			sensorparam.setSubtype(1);
			sensorparam.setShow(1);
			sensorparam.setLasttype("03");
			sensorparam.setLastparam(NumberByteUtil.format(
					Integer.toHexString(id[i]), 8));
			sensorparam.setSort(0);
			sensorparam.setLastparam2("5000");
			sensorparam.setControltype("00");
			sensorparam.setControlarguments("0000");
			sensorparam.setControltime("0000");
			sensorparam.setConfigtype(1);
			sensor.addSensorparam(sensorparam);
		}
		// 通知更新界面
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return sensoraddr;

	}
}
