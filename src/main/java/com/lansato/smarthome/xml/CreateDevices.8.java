package com.lansato.smarthome.xml;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.SensorInfo;
import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

// Static helpers that build sensor entries and their parameter lists for a home
// configuration and announce them by broadcast.
public class CreateDevices {
	/**
	 * Adds one environmental sensor with a single param to mHomeconfigure, then broadcasts the
	 * search-add action. None of the arguments is checked for null: a null context, sensorInfo or
	 * configuration throws NullPointerException.
	 */
	public static void sensor53(Context mContext, SensorInfo sensorInfo,
			Homeconfigure mHomeconfigure) {
		Log.e("sensor_debug", "绿动环境感应器");
		String deviceName = mContext.getString(R.string.EnvironmentalSensor);
		String strId = NumberByteUtil.bytes2string(sensorInfo.getId());
		String strType = NumberByteUtil.bytes2string(new byte[] { sensorInfo
				.getType() });
		SensorList sensorList = mHomeconfigure.getSensorList();
		// A configuration without a sensor list gets a new one attached to it. This keeps the
		// sensor added below from being lost, and later calls reuse the same list.
		if (null == sensorList) {
			sensorList = new SensorList();
			mHomeconfigure.setSensorList(sensorList);
		}
		ArrayList<Sensor> hSenosrs = sensorList.getSensors();
		Sensor hSensor = new Sensor();
		hSensor.setName(deviceName);
		hSensor.setName2(deviceName);
		hSensor.setId(strId);
		hSensor.setType(strType);
		hSensor.setLhid("");
		hSensor.setAddr("");
		hSenosrs.add(hSensor);
		// The single param follows the same group id rule as a one-channel switch panel and takes
		// maxGroupID + 1, e.g. 10 when the highest existing id is 9.
		int maxGroupID = XmlUtil.maxGroupID(mHomeconfigure);
		Sensorparam preAddSensorparam_ = new Sensorparam();
		preAddSensorparam_.setName(mContext
				.getString(R.string.EnvironmentalSensor));
		// The switch panels number their values from "01", but this single param uses "00",
		// control method 0 and a lastparam2 of "1200".
		preAddSensorparam_.setValue("00");
		preAddSensorparam_.setId(1);
		preAddSensorparam_.setPic("enviroment_on");
		preAddSensorparam_.setPic2("enviroment_off");
		preAddSensorparam_.setPos("");
		preAddSensorparam_.setRoomid(-1);
		// The environmental sensor reserves only one new group id, so the next device added will
		// start numbering from one above this.
		preAddSensorparam_.setGroupid(NumberByteUtil.int2Hex4String((maxGroupID + 1)));// 设置组id
		preAddSensorparam_.setCtrlmethod(0);
		preAddSensorparam_.setType(1);
		preAddSensorparam_.setSubtype(1);
		preAddSensorparam_.setShow(1);
		preAddSensorparam_.setAlert(1);
		preAddSensorparam_.setLasttype("03");
		preAddSensorparam_.setLastparam("0000");
		preAddSensorparam_.setSort(0);
		preAddSensorparam_.setLastparam2("1200");
		int temp = 18;
		// 18 fits in a signed byte, so the cast leaves it unchanged.
		byte control_type_ = (byte) (temp);// 类型默认是18
		String control_type_Hex = NumberByteUtil
				.bytes2string(new byte[] { control_type_ });
		preAddSensorparam_.setControltype(control_type_Hex);
		Log.e("sensor_debug", "遥控器控制方式:" + preAddSensorparam_.getControltype());
		preAddSensorparam_.setControlarguments("0000");
		preAddSensorparam_.setControltime("0000");
		hSensor.addSensorparam(preAddSensorparam_);
		Intent intent1 = new Intent();
		intent1.setAction("com.lansato.smarthome.ecb.serach_add");
		mContext.sendBroadcast(intent1);
	}

	/**
	 * 一路开关面板
	 */
	public static void sensor2c(Context mContext, SensorInfo sensorInfo,
			Homeconfigure mHomeconfigure) {
		// One-channel switch panel. It follows the same steps as the other panel builders, with a
		// single light param numbered 1.
		Log.e("sensor_debug", "一路开关面板");
		String deviceName = mContext.getString(R.string.createdevices_RF_SWITCH_1);
		// The id bytes and the single type byte both go through bytes2string, so the sensor stores
		// its id and type as text rather than raw bytes.
		String strId = NumberByteUtil.bytes2string(sensorInfo.getId());
		String strType = NumberByteUtil.bytes2string(new byte[] { sensorInfo
				.getType() });
		SensorList sensorList = mHomeconfigure.getSensorList();
		if (null == sensorList) {
			sensorList = new SensorList();
			mHomeconfigure.setSensorList(sensorList);
		}
		// The sensor is appended before its params are built. The list holds this same object, so
		// params added later by addSensorparam show up in the configuration without adding the
		// sensor again.
		ArrayList<Sensor> hSenosrs = sensorList.getSensors();
		Sensor hSensor = new Sensor();
		hSensor.setName(deviceName);
		hSensor.setName2(deviceName);
		hSensor.setId(strId);
		hSensor.setType(strType);
		hSensor.setLhid("");
		hSensor.setAddr("");
		// Nothing checks whether a sensor with this id is already listed. Calling this twice for
		// the same sensorInfo adds a second entry with a fresh set of group ids.
		hSenosrs.add(hSensor);
		// The highest group id is read once, before any of this panel's params exist. Each channel
		// then takes maxGroupID + j, so the channels get consecutive ids above every id already in
		// the configuration. Example: if the maximum is 5, a four-channel panel gets 6, 7, 8 and
		// 9, each formatted by int2Hex4String.
		int maxGroupID = XmlUtil.maxGroupID(mHomeconfigure);
		// j runs from 1 up to and including the channel count, so the loop bound is always the
		// count plus one. This panel has one channel.
		for (int j = 1; j < 2; j++) {
			Sensorparam preAddSensorparam_ = new Sensorparam();
			// Each channel's name is the shared light string with its number appended, e.g.
			// channel 3 gets that string followed by "3".
			preAddSensorparam_.setName(mContext.getString(R.string.createdevices_light)
					+ j);
			// The value is "0" followed by the channel number, giving "01" to "08" for the panels
			// built here. It keeps two characters only while j stays below 10; j = 10 would give
			// "010".
			preAddSensorparam_.setValue("0" + j);
			preAddSensorparam_.setId(j);
			preAddSensorparam_.setPic("light_on");
			preAddSensorparam_.setPic2("light_off");
			preAddSensorparam_.setPos("");
			preAddSensorparam_.setRoomid(-1);
			preAddSensorparam_.setGroupid(NumberByteUtil
					.int2Hex4String((maxGroupID + j)));// 设置组id
			preAddSensorparam_.setCtrlmethod(1);
			preAddSensorparam_.setType(1);
			preAddSensorparam_.setSubtype(1);
			preAddSensorparam_.setShow(1);
			preAddSensorparam_.setAlert(1);
			preAddSensorparam_.setLasttype("03");
			preAddSensorparam_.setLastparam("0000");
			preAddSensorparam_.setSort(0);
			preAddSensorparam_.setLastparam2("");
			int temp = 18;
			// 18 fits in a signed byte, so the cast keeps the value unchanged. Every param built
			// here gets the same control type.
			byte control_type_ = (byte) (temp);// 类型默认是18
			String control_type_Hex = NumberByteUtil
					.bytes2string(new byte[] { control_type_ });
			preAddSensorparam_.setControltype(control_type_Hex);
			preAddSensorparam_.setControlarguments("0000");
			preAddSensorparam_.setControltime("0000");
			hSensor.addSensorparam(preAddSensorparam_);
		}
		// The broadcast is the last step and is sent only after the sensor and all of its params
		// are in mHomeconfigure.
		Intent intent1 = new Intent();
		intent1.setAction("com.lansato.smarthome.ecb.serach_add");
		mContext.sendBroadcast(intent1);
	}

	/**
	 * Two-channel switch panel. It adds the sensor and one light param per channel, numbered 1 and
	 * 2, then broadcasts. It matches the other panel builders except for the name string and the
	 * loop bound.
	 */
	public static void sensor2d(Context mContext, SensorInfo sensorInfo,
			Homeconfigure mHomeconfigure) {
		Log.e("sensor_debug", "二路开关面板");
		String deviceName = mContext.getString(R.string.createdevices_RF_SWITCH_2);
		String strId = NumberByteUtil.bytes2string(sensorInfo.getId());
		String strType = NumberByteUtil.bytes2string(new byte[] { sensorInfo
				.getType() });
		SensorList sensorList = mHomeconfigure.getSensorList();
		if (null == sensorList) {
			sensorList = new SensorList();
			mHomeconfigure.setSensorList(sensorList);
		}
		ArrayList<Sensor> hSenosrs = sensorList.getSensors();
		Sensor hSensor = new Sensor();
		hSensor.setName(deviceName);
		hSensor.setName2(deviceName);
		hSensor.setId(strId);
		hSensor.setType(strType);
		hSensor.setLhid("");
		hSensor.setAddr("");
		hSenosrs.add(hSensor);
		int maxGroupID = XmlUtil.maxGroupID(mHomeconfigure);
		// Two channels: j = 1 and 2, with group ids maxGroupID + 1 and maxGroupID + 2.
		for (int j = 1; j < 3; j++) {
			Sensorparam preAddSensorparam_ = new Sensorparam();
			preAddSensorparam_.setName(mContext.getString(R.string.createdevices_light)
					+ j);
			preAddSensorparam_.setValue("0" + j);
			preAddSensorparam_.setId(j);
			preAddSensorparam_.setPic("light_on");
			preAddSensorparam_.setPic2("light_off");
			preAddSensorparam_.setPos("");
			preAddSensorparam_.setRoomid(-1);
			preAddSensorparam_.setGroupid(NumberByteUtil
					.int2Hex4String((maxGroupID + j)));// 设置组id
			preAddSensorparam_.setCtrlmethod(1);
			preAddSensorparam_.setType(1);
			preAddSensorparam_.setSubtype(1);
			preAddSensorparam_.setShow(1);
			preAddSensorparam_.setAlert(1);
			preAddSensorparam_.setLasttype("03");
			preAddSensorparam_.setLastparam("0000");
			preAddSensorparam_.setSort(0);
			preAddSensorparam_.setLastparam2("");
			int temp = 18;
			byte control_type_ = (byte) (temp);// 类型默认是18
			String control_type_Hex = NumberByteUtil
					.bytes2string(new byte[] { control_type_ });
			preAddSensorparam_.setControltype(control_type_Hex);
			preAddSensorparam_.setControlarguments("0000");
			preAddSensorparam_.setControltime("0000");
			hSensor.addSensorparam(preAddSensorparam_);
		}
		Intent intent1 = new Intent();
		intent1.setAction("com.lansato.smarthome.ecb.serach_add");
		mContext.sendBroadcast(intent1);
	}

	/**
	 * Three-channel switch panel, with light params numbered 1 to 3 and group ids up to maxGroupID
	 * + 3.
	 */
	public static void sensor2e(Context mContext, SensorInfo sensorInfo,
			Homeconfigure mHomeconfigure) {
		Log.e("sensor_debug", "三路开关面板");
		String deviceName = mContext.getString(R.string.createdevices_RF_SWITCH_3);
		String strId = NumberByteUtil.bytes2string(sensorInfo.getId());
		String strType = NumberByteUtil.bytes2string(new byte[] { sensorInfo
				.getType() });
		SensorList sensorList = mHomeconfigure.getSensorList();
		if (null == sensorList) {
			sensorList = new SensorList();
			mHomeconfigure.setSensorList(sensorList);
		}
		ArrayList<Sensor> hSenosrs = sensorList.getSensors();
		Sensor hSensor = new Sensor();
		hSensor.setName(deviceName);
		hSensor.setName2(deviceName);
		hSensor.setId(strId);
		hSensor.setType(strType);
		hSensor.setLhid("");
		hSensor.setAddr("");
		hSenosrs.add(hSensor);
		int maxGroupID = XmlUtil.maxGroupID(mHomeconfigure);
		for (int j = 1; j < 4; j++) {
			Sensorparam preAddSensorparam_ = new Sensorparam();
			preAddSensorparam_.setName(mContext.getString(R.string.createdevices_light)
					+ j);
			preAddSensorparam_.setValue("0" + j);
			preAddSensorparam_.setId(j);
			preAddSensorparam_.setPic("light_on");
			preAddSensorparam_.setPic2("light_off");
			preAddSensorparam_.setPos("");
			preAddSensorparam_.setRoomid(-1);
			preAddSensorparam_.setGroupid(NumberByteUtil
					.int2Hex4String((maxGroupID + j)));// 设置组id
			preAddSensorparam_.setCtrlmethod(1);
			preAddSensorparam_.setType(1);
			preAddSensorparam_.setSubtype(1);
			preAddSensorparam_.setShow(1);
			preAddSensorparam_.setAlert(1);
			preAddSensorparam_.setLasttype("03");
			preAddSensorparam_.setLastparam("0000");
			preAddSensorparam_.setSort(0);
			preAddSensorparam_.setLastparam2("");
			int temp = 18;
			byte control_type_ = (byte) (temp);// 类型默认是18
			String control_type_Hex = NumberByteUtil
					.bytes2string(new byte[] { control_type_ });
			preAddSensorparam_.setControltype(control_type_Hex);
			preAddSensorparam_.setControlarguments("0000");
			preAddSensorparam_.setControltime("0000");
			hSensor.addSensorparam(preAddSensorparam_);
		}
		Intent intent1 = new Intent();
		intent1.setAction("com.lansato.smarthome.ecb.serach_add");
		mContext.sendBroadcast(intent1);
	}

	/**
	 * Four-channel switch panel, with light params numbered 1 to 4 and group ids up to maxGroupID
	 * + 4.
	 */
	public static void sensor2f(Context mContext, SensorInfo sensorInfo,
			Homeconfigure mHomeconfigure) {
		Log.e("sensor_debug", "四路开关面板");
		String deviceName = mContext.getString(R.string.createdevices_RF_SWITCH_4);
		String strId = NumberByteUtil.bytes2string(sensorInfo.getId());
		String strType = NumberByteUtil.bytes2string(new byte[] { sensorInfo
				.getType() });
		SensorList sensorList = mHomeconfigure.getSensorList();
		if (null == sensorList) {
			sensorList = new SensorList();
			mHomeconfigure.setSensorList(sensorList);
		}
		ArrayList<Sensor> hSenosrs = sensorList.getSensors();
		Sensor hSensor = new Sensor();
		hSensor.setName(deviceName);
		hSensor.setName2(deviceName);
		hSensor.setId(strId);
		hSensor.setType(strType);
		hSensor.setLhid("");
		hSensor.setAddr("");
		hSenosrs.add(hSensor);
		int maxGroupID = XmlUtil.maxGroupID(mHomeconfigure);
		for (int j = 1; j < 5; j++) {
			Sensorparam preAddSensorparam_ = new Sensorparam();
			preAddSensorparam_.setName(mContext.getString(R.string.createdevices_light)
					+ j);
			preAddSensorparam_.setValue("0" + j);
			preAddSensorparam_.setId(j);
			preAddSensorparam_.setPic("light_on");
			preAddSensorparam_.setPic2("light_off");
			preAddSensorparam_.setPos("");
			preAddSensorparam_.setRoomid(-1);
			preAddSensorparam_.setGroupid(NumberByteUtil
					.int2Hex4String((maxGroupID + j)));// 设置组id
			preAddSensorparam_.setCtrlmethod(1);
			preAddSensorparam_.setType(1);
			preAddSensorparam_.setSubtype(1);
			preAddSensorparam_.setShow(1);
			preAddSensorparam_.setAlert(1);
			preAddSensorparam_.setLasttype("03");
			preAddSensorparam_.setLastparam("0000");
			preAddSensorparam_.setSort(0);
			preAddSensorparam_.setLastparam2("");
			int temp = 18;
			byte control_type_ = (byte) (temp);// 类型默认是18
			String control_type_Hex = NumberByteUtil
					.bytes2string(new byte[] { control_type_ });
			preAddSensorparam_.setControltype(control_type_Hex);
			preAddSensorparam_.setControlarguments("0000");
			preAddSensorparam_.setControltime("0000");
			hSensor.addSensorparam(preAddSensorparam_);
		}
		Intent intent1 = new Intent();
		intent1.setAction("com.lansato.smarthome.ecb.serach_add");
		mContext.sendBroadcast(intent1);
	}

	/**
	 * Five-channel switch panel, with light params numbered 1 to 5 and group ids up to maxGroupID
	 * + 5.
	 */
	public static void sensor30(Context mContext, SensorInfo sensorInfo,
			Homeconfigure mHomeconfigure) {
		Log.e("sensor_debug", "五路开关面板");
		String deviceName = mContext.getString(R.string.createdevices_RF_SWITCH_5);
		String strId = NumberByteUtil.bytes2string(sensorInfo.getId());
		String strType = NumberByteUtil.bytes2string(new byte[] { sensorInfo
				.getType() });
		SensorList sensorList = mHomeconfigure.getSensorList();
		if (null == sensorList) {
			sensorList = new SensorList();
			mHomeconfigure.setSensorList(sensorList);
		}
		ArrayList<Sensor> hSenosrs = sensorList.getSensors();
		Sensor hSensor = new Sensor();
		hSensor.setName(deviceName);
		hSensor.setName2(deviceName);
		hSensor.setId(strId);
		hSensor.setType(strType);
		hSensor.setLhid("");
		hSensor.setAddr("");
		hSenosrs.add(hSensor);
		int maxGroupID = XmlUtil.maxGroupID(mHomeconfigure);
		for (int j = 1; j < 6; j++) {
			Sensorparam preAddSensorparam_ = new Sensorparam();
			preAddSensorparam_.setName(mContext.getString(R.string.createdevices_light)
					+ j);
			preAddSensorparam_.setValue("0" + j);
			preAddSensorparam_.setId(j);
			preAddSensorparam_.setPic("light_on");
			preAddSensorparam_.setPic2("light_off");
			preAddSensorparam_.setPos("");
			preAddSensorparam_.setRoomid(-1);
			preAddSensorparam_.setGroupid(NumberByteUtil
					.int2Hex4String((maxGroupID + j)));// 设置组id
			preAddSensorparam_.setCtrlmethod(1);
			preAddSensorparam_.setType(1);
			preAddSensorparam_.setSubtype(1);
			preAddSensorparam_.setShow(1);
			preAddSensorparam_.setAlert(1);
			preAddSensorparam_.setLasttype("03");
			preAddSensorparam_.setLastparam("0000");
			preAddSensorparam_.setSort(0);
			preAddSensorparam_.setLastparam2("");
			int temp = 18;
			byte control_type_ = (byte) (temp);// 类型默认是18
			String control_type_Hex = NumberByteUtil
					.bytes2string(new byte[] { control_type_ });
			preAddSensorparam_.setControltype(control_type_Hex);
			preAddSensorparam_.setControlarguments("0000");
			preAddSensorparam_.setControltime("0000");
			hSensor.addSensorparam(preAddSensorparam_);
		}
		Intent intent1 = new Intent();
		intent1.setAction("com.lansato.smarthome.ecb.serach_add");
		mContext.sendBroadcast(intent1);
	}

	/**
	 * Six-channel switch panel, with light params numbered 1 to 6 and group ids up to maxGroupID +
	 * 6.
	 */
	public static void sensor31(Context mContext, SensorInfo sensorInfo,
			Homeconfigure mHomeconfigure) {
		Log.e("sensor_debug", "六路开关面板");
		String deviceName = mContext.getString(R.string.createdevices_RF_SWITCH_6);
		String strId = NumberByteUtil.bytes2string(sensorInfo.getId());
		String strType = NumberByteUtil.bytes2string(new byte[] { sensorInfo
				.getType() });
		SensorList sensorList = mHomeconfigure.getSensorList();
		if (null == sensorList) {
			sensorList = new SensorList();
			mHomeconfigure.setSensorList(sensorList);
		}
		ArrayList<Sensor> hSenosrs = sensorList.getSensors();
		Sensor hSensor = new Sensor();
		hSensor.setName(deviceName);
		hSensor.setName2(deviceName);
		hSensor.setId(strId);
		hSensor.setType(strType);
		hSensor.setLhid("");
		hSensor.setAddr("");
		hSenosrs.add(hSensor);
		int maxGroupID = XmlUtil.maxGroupID(mHomeconfigure);
		for (int j = 1; j < 7; j++) {
			Sensorparam preAddSensorparam_ = new Sensorparam();
			preAddSensorparam_.setName(mContext.getString(R.string.createdevices_light)
					+ j);
			preAddSensorparam_.setValue("0" + j);
			preAddSensorparam_.setId(j);
			preAddSensorparam_.setPic("light_on");
			preAddSensorparam_.setPic2("light_off");
			preAddSensorparam_.setPos("");
			preAddSensorparam_.setRoomid(-1);
			preAddSensorparam_.setGroupid(NumberByteUtil
					.int2Hex4String((maxGroupID + j)));// 设置组id
			preAddSensorparam_.setCtrlmethod(1);
			preAddSensorparam_.setType(1);
			preAddSensorparam_.setSubtype(1);
			preAddSensorparam_.setShow(1);
			preAddSensorparam_.setAlert(1);
			preAddSensorparam_.setLasttype("03");
			preAddSensorparam_.setLastparam("0000");
			preAddSensorparam_.setSort(0);
			preAddSensorparam_.setLastparam2("");
			int temp = 18;
			byte control_type_ = (byte) (temp);// 类型默认是18
			String control_type_Hex = NumberByteUtil
					.bytes2string(new byte[] { control_type_ });
			preAddSensorparam_.setControltype(control_type_Hex);
			preAddSensorparam_.setControlarguments("0000");
			preAddSensorparam_.setControltime("0000");
			hSensor.addSensorparam(preAddSensorparam_);
		}
		Intent intent1 = new Intent();
		intent1.setAction("com.lansato.smarthome.ecb.serach_add");
		mContext.sendBroadcast(intent1);
	}

	/**
	 * Seven-channel switch panel, with light params numbered 1 to 7 and group ids up to maxGroupID
	 * + 7.
	 */
	public static void sensor32(Context mContext, SensorInfo sensorInfo,
			Homeconfigure mHomeconfigure) {
		Log.e("sensor_debug", "七路开关面板");
		String deviceName = mContext.getString(R.string.createdevices_RF_SWITCH_7);
		String strId = NumberByteUtil.bytes2string(sensorInfo.getId());
		String strType = NumberByteUtil.bytes2string(new byte[] { sensorInfo
				.getType() });
		SensorList sensorList = mHomeconfigure.getSensorList();
		if (null == sensorList) {
			sensorList = new SensorList();
			mHomeconfigure.setSensorList(sensorList);
		}
		ArrayList<Sensor> hSenosrs = sensorList.getSensors();
		Sensor hSensor = new Sensor();
		hSensor.setName(deviceName);
		hSensor.setName2(deviceName);
		hSensor.setId(strId);
		hSensor.setType(strType);
		hSensor.setLhid("");
		hSensor.setAddr("");
		hSenosrs.add(hSensor);
		int maxGroupID = XmlUtil.maxGroupID(mHomeconfigure);
		for (int j = 1; j < 8; j++) {
			Sensorparam preAddSensorparam_ = new Sensorparam();
			preAddSensorparam_.setName(mContext.getString(R.string.createdevices_light)
					+ j);
			preAddSensorparam_.setValue("0" + j);
			preAddSensorparam_.setId(j);
			preAddSensorparam_.setPic("light_on");
			preAddSensorparam_.setPic2("light_off");
			preAddSensorparam_.setPos("");
			preAddSensorparam_.setRoomid(-1);
			preAddSensorparam_.setGroupid(NumberByteUtil
					.int2Hex4String((maxGroupID + j)));// 设置组id
			preAddSensorparam_.setCtrlmethod(1);
			preAddSensorparam_.setType(1);
			preAddSensorparam_.setSubtype(1);
			preAddSensorparam_.setShow(1);
			preAddSensorparam_.setAlert(1);
			preAddSensorparam_.setLasttype("03");
			preAddSensorparam_.setLastparam("0000");
			preAddSensorparam_.setSort(0);
			preAddSensorparam_.setLastparam2("");
			int temp = 18;
			byte control_type_ = (byte) (temp);// 类型默认是18
			String control_type_Hex = NumberByteUtil
					.bytes2string(new byte[] { control_type_ });
			preAddSensorparam_.setControltype(control_type_Hex);
			preAddSensorparam_.setControlarguments("0000");
			preAddSensorparam_.setControltime("0000");
			hSensor.addSensorparam(preAddSensorparam_);
		}
		Intent intent1 = new Intent();
		intent1.setAction("com.lansato.smarthome.ecb.serach_add");
		mContext.sendBroadcast(intent1);
	}

	/**
	 * Eight-channel switch panel, the largest count here. Its values run to "08" and its group ids
	 * to maxGroupID + 8.
	 */
	public static void sensor33(Context mContext, SensorInfo sensorInfo,
			Homeconfigure mHomeconfigure) {
		Log.e("sensor_debug", "八路开关面板");
		String deviceName = mContext.getString(R.string.createdevices_RF_SWITCH_8);
		String strId = NumberByteUtil.bytes2string(sensorInfo.getId());
		String strType = NumberByteUtil.bytes2string(new byte[] { sensorInfo
				.getType() });
		SensorList sensorList = mHomeconfigure.getSensorList();
		if (null == sensorList) {
			sensorList = new SensorList();
			mHomeconfigure.setSensorList(sensorList);
		}
		ArrayList<Sensor> hSenosrs = sensorList.getSensors();
		Sensor hSensor = new Sensor();
		hSensor.setName(deviceName);
		hSensor.setName2(deviceName);
		hSensor.setId(strId);
		hSensor.setType(strType);
		hSensor.setLhid("");
		hSensor.setAddr("");
		hSenosrs.add(hSensor);
		int maxGroupID = XmlUtil.maxGroupID(mHomeconfigure);
		for (int j = 1; j < 9; j++) {
			Sensorparam preAddSensorparam_ = new Sensorparam();
			preAddSensorparam_.setName(mContext.getString(R.string.createdevices_light)
					+ j);
			preAddSensorparam_.setValue("0" + j);
			preAddSensorparam_.setId(j);
			preAddSensorparam_.setPic("light_on");
			preAddSensorparam_.setPic2("light_off");
			preAddSensorparam_.setPos("");
			preAddSensorparam_.setRoomid(-1);
			preAddSensorparam_.setGroupid(NumberByteUtil
					.int2Hex4String((maxGroupID + j)));// 设置组id
			preAddSensorparam_.setCtrlmethod(1);
			preAddSensorparam_.setType(1);
			preAddSensorparam_.setSubtype(1);
			preAddSensorparam_.setShow(1);
			preAddSensorparam_.setAlert(1);
			preAddSensorparam_.setLasttype("03");
			preAddSensorparam_.setLastparam("0000");
			preAddSensorparam_.setSort(0);
			preAddSensorparam_.setLastparam2("");
			int temp = 18;
			byte control_type_ = (byte) (temp);// 类型默认是18
			String control_type_Hex = NumberByteUtil
					.bytes2string(new byte[] { control_type_ });
			preAddSensorparam_.setControltype(control_type_Hex);
			preAddSensorparam_.setControlarguments("0000");
			preAddSensorparam_.setControltime("0000");
			hSensor.addSensorparam(preAddSensorparam_);
		}
		Intent intent1 = new Intent();
		intent1.setAction("com.lansato.smarthome.ecb.serach_add");
		mContext.sendBroadcast(intent1);
	}
}
