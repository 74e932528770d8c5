package com.lansato.smarthome.xml;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.DeviceBean;
import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

// Methods that add switch, dimming, curtain, music and sensor devices to a home configuration.
public class CreateDevices {

	/**
	 * Adds a six-channel switching driver with light channels to the driver section, then
	 * announces it.
	 */
	public static void d1061(Context context, DeviceBean in, Homeconfigure homeconfigure) {
		Log.e("devlog", "6路开闭驱动器");
		String chineseName = context.getString(R.string.createdevices_SwitchDrive8_6);
		String id = NumberByteUtil.bytes2string(in.getId());
		String type = NumberByteUtil.bytes2string(in.getType());
		// The address is one above the highest address already in the configuration, e.g. a
		// highest of 9 gives 10, before int2Hex4String formats it. It is read before this device
		// is added, so the new device is not counted. The next call then sees this device and
		// picks the address after it.
		String addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
		// Despite its name, this holds the device version and is stored with setVer.
		String maxValue = NumberByteUtil.bytes2string(in.getVersion());
		Driver driver = homeconfigure.getDriver();
		// The driver section is created on first use and attached, so later calls append to the
		// same device list.
		if (driver == null) {
			driver = new Driver();
			homeconfigure.setDriver(driver);
		}
		ArrayList<Device> xDevices = driver.getDevices();
		Device device = new Device();
		device.setName(chineseName);
		device.setId(id);
		device.setType(type);
		device.setAddr(addr);
		device.setVer(maxValue);
		// The device joins the list before its channels exist. The list holds this same object, so
		// channels added afterward still appear in the configuration.
		xDevices.add(device);

		// Six channels with ids 1 to 6; each id also ends the channel name.
		for (int i = 1; i < 7; i++) {
			Channel xChannel = new Channel();
			xChannel.setName(context.getString(R.string.createdevices_light_drive) + i);
			xChannel.setId(i);
			xChannel.setPic("light_on");
			xChannel.setGroupid("0000");
			xChannel.setCtrltime("0000");
			device.addChannel(xChannel);
		}
		// Sent only after the device and all its channels are in place, so receivers see the
		// complete device.
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}
	
	/**
	 * Adds an eight-channel switching driver; it is otherwise the same as d1061.
	 */
	public static void d1081(Context context, DeviceBean in, Homeconfigure homeconfigure) {
		Log.e("devlog", "8路开闭驱动器");
		String chineseName = context.getString(R.string.createdevices_SwitchDrive8_8);
		String id = NumberByteUtil.bytes2string(in.getId());
		String type = NumberByteUtil.bytes2string(in.getType());
		String addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
		String maxValue = NumberByteUtil.bytes2string(in.getVersion());
		Driver driver = homeconfigure.getDriver();
		if (driver == null) {
			driver = new Driver();
			homeconfigure.setDriver(driver);
		}
		ArrayList<Device> xDevices = driver.getDevices();
		Device device = new Device();
		device.setName(chineseName);
		device.setId(id);
		device.setType(type);
		device.setAddr(addr);
		device.setVer(maxValue);
		xDevices.add(device);

		for (int i = 1; i < 9; i++) {
			Channel xChannel = new Channel();
			xChannel.setName(context.getString(R.string.createdevices_light_drive) + i);
			xChannel.setId(i);
			xChannel.setPic("light_on");
			xChannel.setGroupid("0000");
			xChannel.setCtrltime("0000");
			device.addChannel(xChannel);
		}
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}
	
	/**
	 * Adds a two-channel dimming driver whose channels use the dimming name and picture.
	 */
	public static void d1121(Context context, DeviceBean in, Homeconfigure homeconfigure) {
		Log.e("devlog", "2路开闭可调光驱动器");
		String chineseName = context.getString(R.string.createdevices_DimmingDrive8_2);
		String id = NumberByteUtil.bytes2string(in.getId());
		String type = NumberByteUtil.bytes2string(in.getType());
		String addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
		String maxValue = NumberByteUtil.bytes2string(in.getVersion());
		Driver driver = homeconfigure.getDriver();
		if (driver == null) {
			driver = new Driver();
			homeconfigure.setDriver(driver);
		}
		ArrayList<Device> xDevices = driver.getDevices();
		Device device = new Device();
		device.setName(chineseName);
		device.setId(id);
		device.setType(type);
		device.setAddr(addr);
		device.setVer(maxValue);
		xDevices.add(device);

		for (int i = 1; i < 3; i++) {
			Channel xChannel = new Channel();
			xChannel.setName(context.getString(R.string.createdevices_dimming_drive) + i);
			xChannel.setId(i);
			xChannel.setPic("ctrllight_on");
			xChannel.setGroupid("0000");
			xChannel.setCtrltime("0000");
			device.addChannel(xChannel);
		}
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}
	
	/**
	 * Adds a six-channel dimming driver; it is otherwise the same as d1121.
	 */
	public static void d1161(Context context, DeviceBean in, Homeconfigure homeconfigure) {
		Log.e("devlog", "6路开闭可调光驱动器 ECB-DT6C");
		String chineseName = context.getString(R.string.createdevices_DimmingDrive8_6);
		String id = NumberByteUtil.bytes2string(in.getId());
		String type = NumberByteUtil.bytes2string(in.getType());
		String addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
		String maxValue = NumberByteUtil.bytes2string(in.getVersion());
		Driver driver = homeconfigure.getDriver();
		if (driver == null) {
			driver = new Driver();
			homeconfigure.setDriver(driver);
		}
		ArrayList<Device> xDevices = driver.getDevices();
		Device device = new Device();
		device.setName(chineseName);
		device.setId(id);
		device.setType(type);
		device.setAddr(addr);
		device.setVer(maxValue);
		xDevices.add(device);

		for (int i = 1; i < 7; i++) {
			Channel xChannel = new Channel();
			xChannel.setName(context.getString(R.string.createdevices_dimming_drive) + i);
			xChannel.setId(i);
			xChannel.setPic("ctrllight_on");
			xChannel.setGroupid("0000");
			xChannel.setCtrltime("0000");
			device.addChannel(xChannel);
		}
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}

	/**
	 * Adds a driver with two switch channels followed by two dimming channels.
	 */
	public static void d1223(Context context, DeviceBean in, Homeconfigure homeconfigure) {
		Log.e("devlog", "2路开闭\\可调光驱动器");
		String chineseName = context.getString(R.string.createdevices_SwitchAndDimmingDrive8_2);
		String id = NumberByteUtil.bytes2string(in.getId());
		String type = NumberByteUtil.bytes2string(in.getType());
		String addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
		String maxValue = NumberByteUtil.bytes2string(in.getVersion());
		Driver driver = homeconfigure.getDriver();
		if (driver == null) {
			driver = new Driver();
			homeconfigure.setDriver(driver);
		}
		ArrayList<Device> xDevices = driver.getDevices();
		Device device = new Device();
		device.setName(chineseName);
		device.setId(id);
		device.setType(type);
		device.setAddr(addr);
		device.setVer(maxValue);
		xDevices.add(device);
		
		//两路开关及两路调光
		for (int i = 1; i < 3; i++) {
			Channel xChannel = new Channel();
			xChannel.setName(context.getString(R.string.createdevices_light_drive) + i);
			xChannel.setId(i);
			xChannel.setPic("light_on");
			xChannel.setGroupid("0000");
			xChannel.setCtrltime("0000");
			device.addChannel(xChannel);
		}
		// Ids 1 and 2 are switch channels and ids 3 and 4 are dimming channels. This loop
		// continues the numbering so ids stay unique within the device, and its names end in 3 and
		// 4.
		for (int i = 3; i < 5; i++) {
			Channel xChannel = new Channel();
			xChannel.setName(context.getString(R.string.createdevices_dimming_drive) + i);
			xChannel.setId(i);
			xChannel.setPic("ctrllight_on");
			xChannel.setGroupid("0000");
			xChannel.setCtrltime("0000");
			device.addChannel(xChannel);
		}

		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}
	
	/**
	 * Adds a two-channel curtain driver.
	 */
	public static void d1420(Context context, DeviceBean in, Homeconfigure homeconfigure) {
		Log.e("devlog", "2路窗帘\\卷帘\\幕布驱动器");
		String chineseName = context.getString(R.string.createdevices_CurtainDrive2);
		String id = NumberByteUtil.bytes2string(in.getId());
		String type = NumberByteUtil.bytes2string(in.getType());
		String addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
		String maxValue = NumberByteUtil.bytes2string(in.getVersion());
		Driver driver = homeconfigure.getDriver();
		if (driver == null) {
			driver = new Driver();
			homeconfigure.setDriver(driver);
		}
		ArrayList<Device> xDevices = driver.getDevices();
		Device device = new Device();
		device.setName(chineseName);
		device.setId(id);
		device.setType(type);
		device.setAddr(addr);
		device.setVer(maxValue);
		xDevices.add(device);
		
		//两路窗帘驱动器
		for (int i = 1; i < 3; i++) {
			Channel xChannel = new Channel();
			xChannel.setName(context.getString(R.string.createdevices_drive) + i);
			xChannel.setId(i);
			xChannel.setPic("curtain1_on");
			xChannel.setGroupid("0000");
			// Curtain channels are the only ones in this class given a control time other than
			// "0000".
			xChannel.setCtrltime("001e");
			device.addChannel(xChannel);
		}

		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}
	
	/**
	 * Adds a three-channel curtain driver; it is otherwise the same as d1420.
	 */
	public static void d1430(Context context, DeviceBean in, Homeconfigure homeconfigure) {
		Log.e("devlog", "3路窗帘\\卷帘\\幕布驱动器");
		String chineseName = context.getString(R.string.createdevices_CurtainDrive3);
		String id = NumberByteUtil.bytes2string(in.getId());
		String type = NumberByteUtil.bytes2string(in.getType());
		String addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
		String maxValue = NumberByteUtil.bytes2string(in.getVersion());
		Driver driver = homeconfigure.getDriver();
		if (driver == null) {
			driver = new Driver();
			homeconfigure.setDriver(driver);
		}
		ArrayList<Device> xDevices = driver.getDevices();
		Device device = new Device();
		device.setName(chineseName);
		device.setId(id);
		device.setType(type);
		device.setAddr(addr);
		device.setVer(maxValue);
		xDevices.add(device);
		
		//三路窗帘驱动器
		for (int i = 1; i < 4; i++) {
			Channel xChannel = new Channel();
			xChannel.setName(context.getString(R.string.createdevices_drive) + i);
			xChannel.setId(i);
			xChannel.setPic("curtain1_on");
			xChannel.setGroupid("0000");
			xChannel.setCtrltime("001e");
			device.addChannel(xChannel);
		}

		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}
	
	/**
	 * Adds a four-channel curtain driver; it is otherwise the same as d1420.
	 */
	public static void d1440(Context context, DeviceBean in, Homeconfigure homeconfigure) {
		Log.e("devlog", "4路窗帘\\卷帘\\幕布驱动器");
		String chineseName = context.getString(R.string.createdevices_CurtainDrive4);
		String id = NumberByteUtil.bytes2string(in.getId());
		String type = NumberByteUtil.bytes2string(in.getType());
		String addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
		String maxValue = NumberByteUtil.bytes2string(in.getVersion());
		Driver driver = homeconfigure.getDriver();
		if (driver == null) {
			driver = new Driver();
			homeconfigure.setDriver(driver);
		}
		ArrayList<Device> xDevices = driver.getDevices();
		Device device = new Device();
		device.setName(chineseName);
		device.setId(id);
		device.setType(type);
		device.setAddr(addr);
		device.setVer(maxValue);
		xDevices.add(device);
		
		//四路窗帘驱动器
		for (int i = 1; i < 5; i++) {
			Channel xChannel = new Channel();
			xChannel.setName(context.getString(R.string.createdevices_drive) + i);
			xChannel.setId(i);
			xChannel.setPic("curtain1_on");
			xChannel.setGroupid("0000");
			xChannel.setCtrltime("001e");
			device.addChannel(xChannel);
		}

		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}
	
	/**
	 * Adds a music controller with sixteen channels, ids 1 to 16.
	 */
	public static void d3009(Context context, DeviceBean in, Homeconfigure homeconfigure) {
		Log.e("devlog", "背景音乐控制器");
		String chineseName = context.getString(R.string.createdevices_MusicDrive);
		String id = NumberByteUtil.bytes2string(in.getId());
		String type = NumberByteUtil.bytes2string(in.getType());
		String addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
		String maxValue = NumberByteUtil.bytes2string(in.getVersion());
		Driver driver = homeconfigure.getDriver();
		if (driver == null) {
			driver = new Driver();
			homeconfigure.setDriver(driver);
		}
		ArrayList<Device> xDevices = driver.getDevices();
		Device device = new Device();
		device.setName(chineseName);
		device.setId(id);
		device.setType(type);
		device.setAddr(addr);
		device.setVer(maxValue);
		xDevices.add(device);
		
		for (int i = 1; i < 17; i++) {
			Channel xChannel = new Channel();
			xChannel.setName(context.getString(R.string.createdevices_control) + i);
			xChannel.setId(i);
			xChannel.setPic("music_on");
			xChannel.setGroupid("0000");
			xChannel.setCtrltime("0000");
			device.addChannel(xChannel);
		}

		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}
	
	/**
	 * Builds the same sixteen-channel music device as d3009.
	 */
	public static void d3019(Context context, DeviceBean in, Homeconfigure homeconfigure) {
		Log.e("devlog", "背景音乐控制器");
		String chineseName = context.getString(R.string.createdevices_MusicDrive);
		String id = NumberByteUtil.bytes2string(in.getId());
		String type = NumberByteUtil.bytes2string(in.getType());
		String addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
		String maxValue = NumberByteUtil.bytes2string(in.getVersion());
		Driver driver = homeconfigure.getDriver();
		if (driver == null) {
			driver = new Driver();
			homeconfigure.setDriver(driver);
		}
		ArrayList<Device> xDevices = driver.getDevices();
		Device device = new Device();
		device.setName(chineseName);
		device.setId(id);
		device.setType(type);
		device.setAddr(addr);
		device.setVer(maxValue);
		xDevices.add(device);
		
		for (int i = 1; i < 17; i++) {
			Channel xChannel = new Channel();
			xChannel.setName(context.getString(R.string.createdevices_control) + i);
			xChannel.setId(i);
			xChannel.setPic("music_on");
			xChannel.setGroupid("0000");
			xChannel.setCtrltime("0000");
			device.addChannel(xChannel);
		}

		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}
	
	/**
	 * Builds the same music device as d3009 but with four channels.
	 */
	public static void d301F(Context context, DeviceBean in, Homeconfigure homeconfigure) {
		Log.e("devlog", "背景音乐控制器2");
		String chineseName = context.getString(R.string.createdevices_MusicDrive);
		String id = NumberByteUtil.bytes2string(in.getId());
		String type = NumberByteUtil.bytes2string(in.getType());
		String addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
		String maxValue = NumberByteUtil.bytes2string(in.getVersion());
		Driver driver = homeconfigure.getDriver();
		if (driver == null) {
			driver = new Driver();
			homeconfigure.setDriver(driver);
		}
		ArrayList<Device> xDevices = driver.getDevices();
		Device device = new Device();
		device.setName(chineseName);
		device.setId(id);
		device.setType(type);
		device.setAddr(addr);
		device.setVer(maxValue);
		xDevices.add(device);
		
		for (int i = 1; i < 5; i++) {
			Channel xChannel = new Channel();
			xChannel.setName(context.getString(R.string.createdevices_control) + i);
			xChannel.setId(i);
			xChannel.setPic("music_on");
			xChannel.setGroupid("0000");
			xChannel.setCtrltime("0000");
			device.addChannel(xChannel);
		}

		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}

	/**
	 * Adds a smoke sensor with three parameters, codes 1, 2 and 32, to the sensor list.
	 */
	public static String xsensor70(Context context, DeviceBean in, Homeconfigure homeconfigure) {
		Log.e("devlog", "烟感");
		String chineseName = context.getString(R.string.createdevices_smog);
		String id = NumberByteUtil.bytes2string(in.getId());
		// The type is fixed here instead of read from the bean. The same string also selects the
		// parameter names below.
		String type = NumberByteUtil.bytes2string(new byte[]{ 0x70 });
		String addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure) + 1);
		SensorList sensorlists = homeconfigure.getSensorList();
		// The sensor list is created on first use and attached, so later sensors share it.
		if (sensorlists == null) {
			sensorlists = new SensorList();
			homeconfigure.setSensorList(sensorlists);
		}
		ArrayList<Sensor> sensors = sensorlists.getSensors();
		Sensor sensor = new Sensor();
		sensor.setName(chineseName);
		sensor.setName2(chineseName);
		sensor.setId(id);
		sensor.setType(type);
		sensor.setLhid("");
		sensor.setAddr(addr);
		sensor.setIsset(0);
		
		// The sensor is listed before its parameters; they are added to this same object and still
		// appear.
		sensors.add(sensor);
		Integer[] os = new Integer[] { 1, 2, 32 };
		// This must return at least as many names as os has entries, three here, or the loop
		// throws ArrayIndexOutOfBoundsException.
		String[] sensorParamName = XmlUtil.getSensorParamName(context, type);
		for (int j = 0; j < os.length; j++) {
			Sensorparam xSensorparam = new Sensorparam();
			xSensorparam.setName(sensorParamName[j]);
			xSensorparam.setPic("smog_on");
			xSensorparam.setPic2("smog_off");
			// The value is the hex text of the code, e.g. 32 gives "20" and 1 gives "1", passed to
			// format with width 2. The last parameter below uses the same code with width 8.
			String xxsensorValue = Integer.toHexString(os[j]);
			xxsensorValue = NumberByteUtil.format(xxsensorValue, 2);
			xSensorparam.setValue(xxsensorValue);
			// Every parameter of the sensor gets id 1, so they differ only by value.
			xSensorparam.setId(1);
			xSensorparam.setPos("");
			xSensorparam.setRoomid(-1);
			xSensorparam.setGroupid(NumberByteUtil.int2Hex4String(0));
			// The smoke sensor uses control method 2 and alert 2, where lsensor81 uses 1 for both.
			xSensorparam.setCtrlmethod(2);
			xSensorparam.setType(1);
			xSensorparam.setSubtype(1);
			xSensorparam.setShow(1);
			xSensorparam.setAlert(2);

			xSensorparam.setLasttype("03");
			String xxLastparam = Integer.toHexString(os[j]);
			xxLastparam = NumberByteUtil.format(xxLastparam, 8);
			xSensorparam.setLastparam(xxLastparam);
			xSensorparam.setSort(0);

			xSensorparam.setLastparam2("00005000");
			xSensorparam.setControltype("00");
			xSensorparam.setControlarguments("0000");
			xSensorparam.setControltime("0000");
			xSensorparam.setConfigtype(1);

			sensor.addSensorparam(xSensorparam);
		}
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		// Returns the new address so the caller can refer to the sensor just added; the device
		// builders return nothing.
		return addr;
	}

	/**
	 * Adds a voice controller sensor with four parameters, codes 1, 2, 16 and 32.
	 */
	public static String lsensor81(Context context, DeviceBean in, Homeconfigure homeconfigure) {
		Log.e("devlog", "灵动语音控制器");
		String chineseName = context.getString(R.string.createdevices_voice);
		String id = NumberByteUtil.bytes2string(in.getId());
		// The cast is needed because 0x81 is 129, outside the byte range, so the stored byte is
		// -127. The type comes from this literal, not from the bean.
		String type = NumberByteUtil.bytes2string(new byte[] { (byte) 0x81 });
		// Unlike the other builders, this takes its base from maxAddrXin instead of maxAddr, so it
		// follows a separate address sequence.
		String addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddrXin(homeconfigure) + 1);
		SensorList sensorlists = homeconfigure.getSensorList();
		if (sensorlists == null) {
			sensorlists = new SensorList();
			homeconfigure.setSensorList(sensorlists);
		}
		ArrayList<Sensor> sensors = sensorlists.getSensors();
		Sensor sensor = new Sensor();
		sensor.setName(chineseName);
		sensor.setName2(chineseName);
		sensor.setId(id);
		sensor.setType(type);
		sensor.setLhid("");
		sensor.setAddr(addr);
		sensor.setIsset(0);
		
		sensors.add(sensor);
		Integer[] os = new Integer[] { 1, 2, 16, 32 };
		// There is one entry per entry of os, since both arrays are read with the same index; keep
		// their lengths equal.
		String[] control = new String[] { "00000100", "00000100", "00000100", "00000100" };
		// This must return at least four names. Index 0 is read before the literal replaces it, so
		// it must exist too.
		String[] sensorParamName = XmlUtil.getSensorParamName(context, type);
		for (int j = 0; j < os.length; j++) {
			Sensorparam xSensorparam = new Sensorparam();
			xSensorparam.setName(sensorParamName[j]);
			if (j == 0) {
				// The first parameter always takes this literal name instead of the looked-up one.
				xSensorparam.setName("语音控制器");
			}
			xSensorparam.setPic("voice_logo");
			xSensorparam.setPic2("voice_logo");
			String xxsensorValue = Integer.toHexString(os[j]);
			xxsensorValue = NumberByteUtil.format(xxsensorValue, 2);
			xSensorparam.setValue(xxsensorValue);
			xSensorparam.setId(1);
			xSensorparam.setPos("");
			xSensorparam.setRoomid(-1);
			xSensorparam.setGroupid(NumberByteUtil.int2Hex4String(0));
			xSensorparam.setCtrlmethod(1);
			xSensorparam.setAlert(1);
			xSensorparam.setType(1);
			xSensorparam.setSubtype(1);
			xSensorparam.setShow(1);

			xSensorparam.setLasttype("03");
			String xxLastparam = Integer.toHexString(os[j]);
			xxLastparam = NumberByteUtil.format(xxLastparam, 8);
			xSensorparam.setLastparam(xxLastparam);
			xSensorparam.setSort(0);

			xSensorparam.setLastparam2(control[j]);
			xSensorparam.setControltype("00");
			xSensorparam.setControlarguments("0000");
			xSensorparam.setControltime("0000");
			xSensorparam.setConfigtype(1);

			sensor.addSensorparam(xSensorparam);
		}

		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return addr;
	}
}
