/*
 * Answers lookup, naming and id-allocation questions about a parsed home configuration
 * (Homeconfigure), using static methods that keep no state. Lookups walk panel switches and their
 * groups, driver devices and channels, sensors and their params, scene modules and modes, infrared
 * lists, rooms and links. They compare ids either as case-insensitive text or as hex numbers, and
 * return a match, a default value or null. Allocation helpers reduce the same sections to the
 * largest hex addr, group id, mode id, link id or virtual id. Label and filter helpers map sensor
 * type codes to localized names, icons and condition items, and to the switches, sensors or driver
 * devices that fit a type.
 */
package com.lansato.smarthome.xml;

import android.content.Context;
import android.util.Log;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.RealDevice;
import com.lansato.smarthome.device.drive.BackgroundMusicDriveType;
import com.lansato.smarthome.device.drive.CurtainDriveType;
import com.lansato.smarthome.device.drive.DaikinDriveType;
import com.lansato.smarthome.device.drive.DimmingDriveType;
import com.lansato.smarthome.device.drive.FhcDriveType;
import com.lansato.smarthome.device.drive.FreshAirDrive;
import com.lansato.smarthome.device.drive.QiaofuDriver;
import com.lansato.smarthome.device.drive.RfCurtainDriveType;
import com.lansato.smarthome.device.drive.RfDimmingDriveType;
import com.lansato.smarthome.device.drive.RfSwitchDriveType;
import com.lansato.smarthome.device.drive.SwitchAndDimmingDriveType;
import com.lansato.smarthome.device.drive.SwitchDriveType;
import com.lansato.smarthome.device.drive.ToshibaDriveType;
import com.lansato.smarthome.device.drive.ToshibaDriveType2;
import com.lansato.smarthome.device.holistic.FhcType;
import com.lansato.smarthome.device.holistic.Freshair;
import com.lansato.smarthome.device.holistic.RfTouchSwitchType;
import com.lansato.smarthome.device.holistic.TcType;
import com.lansato.smarthome.device.panel.AnFreshAirType;
import com.lansato.smarthome.device.panel.BoHumidityType;
import com.lansato.smarthome.device.panel.CurtainPanelType;
import com.lansato.smarthome.device.panel.DaikinPanelType;
import com.lansato.smarthome.device.panel.DimmingPanelType;
import com.lansato.smarthome.device.panel.DryContactPanelType;
import com.lansato.smarthome.device.panel.HaiLinAirType;
import com.lansato.smarthome.device.panel.LampPanelType;
import com.lansato.smarthome.device.panel.LvDimmingPanelType;
import com.lansato.smarthome.device.panel.MusicPanelType;
import com.lansato.smarthome.device.panel.QiaoFhcType;
import com.lansato.smarthome.device.panel.SwitchControllerType;
import com.lansato.smarthome.device.panel.ToshibaPanelType;
import com.lansato.smarthome.device.panel.ToshibaPanelType2;
import com.lansato.smarthome.device.panel.VoiceControl;
import com.lansato.smarthome.device.panel.WarmerType;
import com.lansato.smarthome.device.panel.XwDoorLockPanel;
import com.lansato.smarthome.device.panel.XwPmSense;
import com.lansato.smarthome.device.sensor.SensorEnum;
import com.lansato.smarthome.ui.adapter.item.ConditionValuesItem;
import com.lansato.smarthome.ui.adapter.item.InfraredKeyName;
import com.lansato.smarthome.util.LogUtil;
import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

/**
 * Methods that need the configuration take it as a parameter, except the 0x44 branch of
 * getConditionValuesItems, which reads MyApp.getHomeconfigure(). Two methods change the
 * configuration: maxModeID stores a new Link or TimerList when one is missing, and deviceFilter
 * clears and refills device channel lists. The other methods only read the configuration they are
 * given.
 */
public class XmlUtil {

	// 获取信号字典表中所有的空闲id
	public static ArrayList<Integer> IdleInfraredIds(Infrared infrared) {
		// Collects the infraredid of every key under every param of this infrared. Duplicates are
		// kept, which only makes the scan below slower.
		ArrayList<Integer> usedIds = new ArrayList<Integer>();
		for (Infraredparam param : infrared.getInfraredtvparams()) {
			for (InfraredKeyInterface intfc : param.getKeys()) {
				usedIds.add(intfc.getInfraredid());
			}
		}
		ArrayList<Integer> idleIds = new ArrayList<Integer>();
		// Candidate ids run from 1 to 0x00FF (255), so the array holds 255 values and id 0 is
		// never offered. For example, if the keys use ids 1, 2 and 5, the result begins 3, 4, 6, 7
		// and ends at 255.
		final int size = 0X00FF;
		int[] allId = new int[size];
		for (int i = 0; i < allId.length; i++) {
			allId[i] = i + 1;
		}
		// Each candidate is checked against the whole used list, so the cost is 255 times the
		// number of keys. The result is in ascending order because candidates are visited in
		// order.
		for (int i = 0; i < allId.length; i++) {
			int value = allId[i];
			boolean find = false;
			for (Integer a : usedIds) {
				if (a == value) {
					find = true;
					break;
				}
			}
			if (!find) {
				idleIds.add(value);
			}
		}
		return idleIds;
	}

	/**
	 * Maps a sensor type string to a type string built from a byte constant in XwPmSense or
	 * VoiceControl. Each input code is converted with NumberByteUtil.bytes2string and compared
	 * ignoring case, so the caller must pass the type in the text form that helper produces.
	 */
	public static String sensorTypeToNetType(String sensortype) {
		if (sensortype.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x1D }))) {
			return NumberByteUtil.bytes2string(XwPmSense.pmsense);
		}
		if (sensortype.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x65 }))) {
			return NumberByteUtil.bytes2string(XwPmSense.alarm);
		}
		if (sensortype.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x6A }))) {
			return NumberByteUtil.bytes2string(XwPmSense.remote8);
		}
		if (sensortype.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x6B }))) {// 门磁
			return NumberByteUtil.bytes2string(XwPmSense.magnetic);
		}
		if (sensortype.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x6E }))) {
			return NumberByteUtil.bytes2string(XwPmSense.multisense);
		}
		if (sensortype.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x6D }))) {// 人体红外（调光）
			return NumberByteUtil.bytes2string(XwPmSense.INFRALIGHT);
		}
		if (sensortype.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x6F }))) {// 漏水检测
			return NumberByteUtil.bytes2string(XwPmSense.flooding);
		}
		if (sensortype.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x70 }))) {// 烟感
			return NumberByteUtil.bytes2string(XwPmSense.smog);
		}

		if (sensortype.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { (byte) 0x81 }))) {// 智能语音
			return NumberByteUtil.bytes2string(VoiceControl.voice);
		}

		if (sensortype.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x71 }))) {// 燃气检测
			return NumberByteUtil.bytes2string(XwPmSense.natgas);
		}
		if (sensortype.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x6C }))) {// 人体红外
			return NumberByteUtil.bytes2string(XwPmSense.infral);
		}
		// A type not listed above, including an empty string, yields an empty string rather than
		// null. A null sensortype throws NullPointerException at the first comparison.
		return "";
	}

	/**
	 * 获取虚拟面板中已有的最大虚拟id值，从而计算出新添加的面板的虚拟id值
	 */
	public static String maxVirtualId(Homeconfigure mHomeconfigure) {
		// Fallback value used when the panel is missing, when no switch has custom set to 1, or
		// when an id fails to parse. plusVirtualId turns it into 0100000001.
		String maxid = "0100000000";
		Switch sc = null;
		try {
			Panel panel = mHomeconfigure.getPanel();
			if (panel != null) {
				ArrayList<Switch> scAll = panel.getSwitchs();
				ArrayList<Switch> tmpList = new ArrayList<Switch>();
				for (Switch sc1 : scAll) {
					// Only switches with custom == 1 count as virtual panels. Other switches never
					// affect the result, even when their ids are larger.
					if (sc1.getCustom() == 1) {
						tmpList.add(sc1);
					}
				}
				if (tmpList.size() > 0) {
					// Ids are compared as hexadecimal longs, so 0100000003 and 0100000010 are
					// ordered by value (3 before 16) rather than as text. A non-hex id makes
					// Long.parseLong throw; the catch below then leaves sc null and the fallback
					// id is returned.
					sc = Collections.max(tmpList, new Comparator<Switch>() {
						@Override
						public int compare(Switch lhs, Switch rhs) {
							Long lvalue = Long.parseLong(lhs.getId(), 16);
							Long rvalue = Long.parseLong(rhs.getId(), 16);
							if (lvalue > rvalue) {
								return 1;
							} else if (lvalue < rvalue) {
								return -1;
							} else {
								return 0;
							}
						}
					});
				}
			}

			if (sc != null) {
				// The stored id text is returned unchanged, with its own case and prefix.
				// plusVirtualId strips the first two characters itself.
				maxid = sc.getId();
			}
		} catch (Exception e) {
		}
		return maxid;
	}

	/*
	 * 根据groupid找到realdevice
	 */
	public static RealDevice getRealDevicebygroupid(String groupid, Homeconfigure mHomeconfigure) {
		// Scans switches, then each switch's groups, in list order, and returns a RealDevice for
		// the first group whose groupid matches ignoring case. deviceid and devicetype come from
		// the switch and path from the group's numeric id. A missing panel or no match returns
		// null, not the empty RealDevice, so callers must check for null.
		Panel panel = mHomeconfigure.getPanel();
		RealDevice rd = new RealDevice();
		if (panel != null) {
			for (Switch sc : panel.getSwitchs()) {
				for (Group g : sc.getGroups()) {
					if (g.getGroupid().equalsIgnoreCase(groupid)) {
						rd.deviceid = sc.getId();
						rd.devicetype = sc.getType();
						rd.path = g.getId();
						return rd;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Gives the display labels for a sensor type's values, in an order callers can index by
	 * position. Unlike getSensorParamName2, an unknown type returns null instead of a default
	 * array, and a null type throws NullPointerException.
	 */
	public static String[] getSensorParamName(Context context, String type) {
		String[] strs = null;
		// Each branch converts its code with NumberByteUtil.bytes2string and compares ignoring
		// case. The first matching branch returns, so a code repeated in a later branch would
		// never be reached.
		if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x02 }))) {
			strs = new String[4];
			strs[0] = context.getString(R.string.ControlDeviceAdapter_open);
			strs[1] = context.getString(R.string.ControlDeviceAdapter_close);
			strs[2] = context.getString(R.string.tamper);
			strs[3] = context.getString(R.string.lowpressure);
			return strs;
			
		}

		else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x6B }))) {
			// Type 0x6B has open, close and low pressure, but no tamper entry, unlike 0x02.
			strs = new String[3];
			strs[0] = context.getString(R.string.ControlDeviceAdapter_open);
			strs[1] = context.getString(R.string.ControlDeviceAdapter_close);
			strs[2] = context.getString(R.string.lowpressure);
			return strs;
		}

		else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x45 })) || type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x6C }))) {
			// Types 0x45 and 0x6C share the same four labels: somebody, nobody, tamper and low
			// pressure.
			strs = new String[4];
			strs[0] = context.getString(R.string.ControlDeviceAdapter_somebody);
			strs[1] = context.getString(R.string.ControlDeviceAdapter_nobody);
			strs[2] = context.getString(R.string.tamper);
			strs[3] = context.getString(R.string.lowpressure);
			return strs;
		}

		else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x23 }))) {
			// Type 0x23 has a single key-press label.
			strs = new String[1];
			strs[0] = context.getString(R.string.presskey);
			return strs;
		}

		else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x24 }))) {
			strs = new String[4];
			strs[0] = context.getString(R.string.floodingpresent);
			strs[1] = context.getString(R.string.flooding);
			strs[2] = context.getString(R.string.tamper);
			strs[3] = context.getString(R.string.lowpressure);
			return strs;
		}

		else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x25 }))) {
			strs = new String[3];
			strs[0] = context.getString(R.string.alarmpresent);
			strs[1] = context.getString(R.string.alarmrelase);
			strs[2] = context.getString(R.string.lowpressure);
			return strs;
		}

		else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x26 }))) {
			// Type 0x26 has the alarm present and release labels without a low-pressure entry,
			// unlike 0x25.
			strs = new String[2];
			strs[0] = context.getString(R.string.alarmpresent);
			strs[1] = context.getString(R.string.alarmrelase);
			return strs;
		}
		else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x6F }))) {
			strs = new String[4];
			strs[0] = context.getString(R.string.alarm);
			strs[1] = context.getString(R.string.normal);
			strs[2] = context.getString(R.string.tamper);
			strs[3] = context.getString(R.string.lowpressure);
			return strs;
		}
		else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x70 }))) {
			// Types 0x70 and 0x71 share the alarm, normal and low-pressure labels; 0x6F adds
			// tamper before low pressure.
			strs = new String[3];
			strs[0] = context.getString(R.string.alarm);
			strs[1] = context.getString(R.string.normal);
			strs[2] = context.getString(R.string.lowpressure);
			return strs;
		}

		else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x71 }))) {

			strs = new String[3];
			strs[0] = context.getString(R.string.alarm);
			strs[1] = context.getString(R.string.normal);
			strs[2] = context.getString(R.string.lowpressure);
			return strs;
		}

		else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x50 }))) {

			strs = new String[4];
			// Button labels are the shared button text with 1 to 4 appended, so a btn string of
			// Key gives Key1 through Key4.
			strs[0] = context.getString(R.string.btn) + "1";
			strs[1] = context.getString(R.string.btn) + "2";
			strs[2] = context.getString(R.string.btn) + "3";
			strs[3] = context.getString(R.string.btn) + "4";
			return strs;
		}
		
		else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { (byte) 0x81 }))) {
			// Type 0x81 returns the seventeen voice mode labels in order, so index 0 is mode 1 and
			// index 16 is mode 17.
			strs = new String[17];
			strs[0] = context.getString(R.string.control_voice_mode_1);
			strs[1] = context.getString(R.string.control_voice_mode_2);
			strs[2] = context.getString(R.string.control_voice_mode_3);
			strs[3] = context.getString(R.string.control_voice_mode_4);
			strs[4] = context.getString(R.string.control_voice_mode_5);
			strs[5] = context.getString(R.string.control_voice_mode_6);
			strs[6] = context.getString(R.string.control_voice_mode_7);
			strs[7] = context.getString(R.string.control_voice_mode_8);
			strs[8] = context.getString(R.string.control_voice_mode_9);
			strs[9] = context.getString(R.string.control_voice_mode_10);
			strs[10] = context.getString(R.string.control_voice_mode_11);
			strs[11] = context.getString(R.string.control_voice_mode_12);
			strs[12] = context.getString(R.string.control_voice_mode_13);
			strs[13] = context.getString(R.string.control_voice_mode_14);
			strs[14] = context.getString(R.string.control_voice_mode_15);
			strs[15] = context.getString(R.string.control_voice_mode_16);
			strs[16] = context.getString(R.string.control_voice_mode_17);
			return strs;
		}
		
		else {
			// An unknown type returns null, and callers must handle that before reading the array.
			return null;
		}
	}

	/**
	 * Same labels as getSensorParamName, but chosen through SensorEnum instead of raw codes. An
	 * unknown type yields the alarm, normal and low-pressure array instead of null.
	 */
	public static String[] getSensorParamName2(Context context,String type) {
		String[] strs = null;
		
		// fromTypeName gets the upper-cased type, so lower-case input still resolves. A null
		// result is replaced by DEFAULT_STR because a switch on a null enum reference throws
		// NullPointerException.
		SensorEnum sensorEnum = SensorEnum.fromTypeName(type.toUpperCase());
		if(sensorEnum==null)
			sensorEnum = SensorEnum.DEFAULT_STR;
		switch (sensorEnum) {
		case MAGNETIC:
			strs = new String[4];
			strs[0] = context.getString(R.string.ControlDeviceAdapter_open);
			strs[1] = context.getString(R.string.ControlDeviceAdapter_close);
			strs[2] = context.getString(R.string.tamper);
			strs[3] = context.getString(R.string.lowpressure);
			return strs;

		case MAGNETIC2:
			strs = new String[3];
			strs[0] = context.getString(R.string.ControlDeviceAdapter_open);
			strs[1] = context.getString(R.string.ControlDeviceAdapter_close);
			strs[2] = context.getString(R.string.lowpressure);
			return strs;

		// INFRA2 and INFRA3 fall through to the same four labels.
		case INFRA2:
		case INFRA3:
			strs = new String[4];
			strs[0] = context.getString(R.string.ControlDeviceAdapter_somebody);
			strs[1] = context.getString(R.string.ControlDeviceAdapter_nobody);
			strs[2] = context.getString(R.string.tamper);
			strs[3] = context.getString(R.string.lowpressure);
			return strs;

		case ALARM:
			strs = new String[1];
			strs[0] = context.getString(R.string.presskey);
			return strs;

		case FLOODING:
			strs = new String[4];
			strs[0] = context.getString(R.string.floodingpresent);
			strs[1] = context.getString(R.string.flooding);
			strs[2] = context.getString(R.string.tamper);
			strs[3] = context.getString(R.string.lowpressure);
			return strs;

		case SMOG:
			strs = new String[3];
			strs[0] = context.getString(R.string.alarmpresent);
			strs[1] = context.getString(R.string.alarmrelase);
			strs[2] = context.getString(R.string.lowpressure);
			return strs;

		case NATGAS:
			strs = new String[2];
			strs[0] = context.getString(R.string.alarmpresent);
			strs[1] = context.getString(R.string.alarmrelase);
			return strs;

		case FLOODING2:
			strs = new String[4];
			strs[0] = context.getString(R.string.alarm);
			strs[1] = context.getString(R.string.normal);
			strs[2] = context.getString(R.string.tamper);
			strs[3] = context.getString(R.string.lowpressure);
			return strs;
		case SMOG2:
			strs = new String[3];
			strs[0] = context.getString(R.string.alarm);
			strs[1] = context.getString(R.string.normal);
			strs[2] = context.getString(R.string.lowpressure);
			return strs;
			
		case NATGAS2:
			strs = new String[3];
			strs[0] = context.getString(R.string.alarm);
			strs[1] = context.getString(R.string.normal);
			strs[2] = context.getString(R.string.lowpressure);
			return strs;
		case REMOTE_CONTROL_4:
			strs = new String[4];
			strs[0] = context.getString(R.string.btn) + "1";
			strs[1] = context.getString(R.string.btn) + "2";
			strs[2] = context.getString(R.string.btn) + "3";
			strs[3] = context.getString(R.string.btn) + "4";
			return strs;
		case VOICE:
			strs = new String[17];
			strs[0] = context.getString(R.string.control_voice_mode_1);
			strs[1] = context.getString(R.string.control_voice_mode_2);
			strs[2] = context.getString(R.string.control_voice_mode_3);
			strs[3] = context.getString(R.string.control_voice_mode_4);
			strs[4] = context.getString(R.string.control_voice_mode_5);
			strs[5] = context.getString(R.string.control_voice_mode_6);
			strs[6] = context.getString(R.string.control_voice_mode_7);
			strs[7] = context.getString(R.string.control_voice_mode_8);
			strs[8] = context.getString(R.string.control_voice_mode_9);
			strs[9] = context.getString(R.string.control_voice_mode_10);
			strs[10] = context.getString(R.string.control_voice_mode_11);
			strs[11] = context.getString(R.string.control_voice_mode_12);
			strs[12] = context.getString(R.string.control_voice_mode_13);
			strs[13] = context.getString(R.string.control_voice_mode_14);
			strs[14] = context.getString(R.string.control_voice_mode_15);
			strs[15] = context.getString(R.string.control_voice_mode_16);
			strs[16] = context.getString(R.string.control_voice_mode_17);
			return strs;
		// Enum values without a case, DEFAULT_STR among them, break out of the switch and get the
		// three-entry fallback below.
		default:
			break;
		}
		// Fallback array for every sensor the switch does not handle: alarm, normal and low
		// pressure.
		strs = new String[3];
		strs[0] = context.getString(R.string.alarm);
		strs[1] = context.getString(R.string.normal);
		strs[2] = context.getString(R.string.lowpressure);
		return strs;
	}

	/**
	 * 获取联动的预置情景可选择的条件
	 */
	public static ArrayList<ConditionValuesItem> getConditionValuesItems(Context context, String type) {
		// Builds the selectable trigger values for a linkage condition on a sensor type. Each item
		// carries a label, param1 (the encoded value), param2 and an icon name. An unknown type
		// returns an empty list, never null.
		ArrayList<ConditionValuesItem> conditionValuesItems = new ArrayList<>();
		if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x02 }))) {
			String[] stringlist = { context.getString(R.string.ControlDeviceAdapter_open), context.getString(R.string.ControlDeviceAdapter_close) };
			// intlist holds the value for the label at the same index. Integer.toHexString turns
			// it into hex text and NumberByteUtil.format, called with 8 as its second argument,
			// turns that into param1. So open maps to 0x01 and close to 0x02.
			Integer[] intlist = { 0x01, 0x02 };
			for (int i = 0; i < stringlist.length; i++) {
				ConditionValuesItem item = new ConditionValuesItem();
				item.setName(stringlist[i]);
				item.setParam1(NumberByteUtil.format(Integer.toHexString(intlist[i]), 8));
				// param2 is the fixed string 5000 here and in most branches; the voice branch and
				// the A0 branch use other values.
				item.setParam2("5000");
				// The first entry gets the on icon and the second gets the off icon, in the same
				// order as the labels.
				if (i == 0) {
					item.setPic("magnetic_on");
				}else{
					item.setPic("magnetic_off");
				}
				conditionValuesItems.add(item);
			}
		} else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x6B }))) {

			String[] stringlist = { context.getString(R.string.ControlDeviceAdapter_open), context.getString(R.string.ControlDeviceAdapter_close) };
			Integer[] intlist = { 0x01, 0x02 };
			for (int i = 0; i < stringlist.length; i++) {
				ConditionValuesItem item = new ConditionValuesItem();
				item.setName(stringlist[i]);
				item.setParam1(NumberByteUtil.format(Integer.toHexString(intlist[i]), 8));
				item.setParam2("5000");
				if (i == 0) {
					item.setPic("magnetic_on");
				} else {
					item.setPic("magnetic_off");
				}
				conditionValuesItems.add(item);
			}
		} else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x04 }))) {
			// Type 0x04 uses the same somebody and nobody labels as 0x45 and 0x6C, but different
			// icons: outside for the first entry and onhome for the second.
			String[] stringlist = { context.getString(R.string.ControlDeviceAdapter_somebody), context.getString(R.string.ControlDeviceAdapter_nobody) };
			Integer[] intlist = { 0x01, 0x02 };
			for (int i = 0; i < stringlist.length; i++) {
				ConditionValuesItem item = new ConditionValuesItem();
				item.setName(stringlist[i]);
				item.setParam1(NumberByteUtil.format(Integer.toHexString(intlist[i]), 8));
				item.setParam2("5000");
				if (i == 0) {
					item.setPic("outside");
				} else {
					item.setPic("onhome");
				}
				conditionValuesItems.add(item);
			}
		} else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x45 })) || type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x6C }))) {
			String[] stringlist = { context.getString(R.string.ControlDeviceAdapter_somebody), context.getString(R.string.ControlDeviceAdapter_nobody) };
			Integer[] intlist = { 0x01, 0x02 };
			for (int i = 0; i < stringlist.length; i++) {
				ConditionValuesItem item = new ConditionValuesItem();
				item.setName(stringlist[i]);
				item.setParam1(NumberByteUtil.format(Integer.toHexString(intlist[i]), 8));
				item.setParam2("5000");
				if (i == 0) {
					item.setPic("heart_beam_someone");
				} else {
					item.setPic("heart_beam_nobody");
				}
				conditionValuesItems.add(item);
			}
		} else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x23 }))) {
			// Types 0x23 and 0x65 each give one item: the alarm-press value 0x01 with the safety
			// icon.
			String[] stringlist = { context.getString(R.string.alarmpress) };
			Integer[] intlist = { 0x01 };
			for (int i = 0; i < stringlist.length; i++) {
				ConditionValuesItem item = new ConditionValuesItem();
				item.setName(stringlist[i]);
				item.setParam1(NumberByteUtil.format(Integer.toHexString(intlist[i]), 8));
				item.setParam2("5000");
				item.setPic("safety");
				conditionValuesItems.add(item);
			}
		} else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x65 }))) {
			String[] stringlist = { context.getString(R.string.alarmpress) };
			Integer[] intlist = { 0x01 };
			for (int i = 0; i < stringlist.length; i++) {
				ConditionValuesItem item = new ConditionValuesItem();
				item.setName(stringlist[i]);
				item.setParam1(NumberByteUtil.format(Integer.toHexString(intlist[i]), 8));
				item.setParam2("5000");
				item.setPic("safety");
				conditionValuesItems.add(item);
			}
		} else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x24 }))) {
			String[] stringlist = { context.getString(R.string.floodingpresent), context.getString(R.string.flooding) };
			Integer[] intlist = { 0x01, 0x02 };
			for (int i = 0; i < stringlist.length; i++) {
				ConditionValuesItem item = new ConditionValuesItem();
				item.setName(stringlist[i]);
				item.setParam1(NumberByteUtil.format(Integer.toHexString(intlist[i]), 8));
				item.setParam2("5000");
				if (i == 0) {
					item.setPic("waterout_on");
				} else {
					item.setPic("waterout_off");
				}
				conditionValuesItems.add(item);
			}
		}

		else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x6F }))) {
			// 0x6F reuses the labels and icons of 0x24.
			String[] stringlist = { context.getString(R.string.floodingpresent), context.getString(R.string.flooding) };
			Integer[] intlist = { 0x01, 0x02 };
			for (int i = 0; i < stringlist.length; i++) {
				ConditionValuesItem item = new ConditionValuesItem();
				item.setName(stringlist[i]);
				item.setParam1(NumberByteUtil.format(Integer.toHexString(intlist[i]), 8));
				item.setParam2("5000");
				if (i == 0) {
					item.setPic("waterout_on");
				} else {
					item.setPic("waterout_off");
				}
				conditionValuesItems.add(item);
			}
		}

		else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x71 }))) {
			// 0x71 uses the alarm and normal labels with the gas icons; 0x70 below has the same
			// labels with the smog icons.
			String[] stringlist = { context.getString(R.string.alarm), context.getString(R.string.normal) };
			Integer[] intlist = { 0x01, 0x02 };
			for (int i = 0; i < stringlist.length; i++) {
				ConditionValuesItem item = new ConditionValuesItem();
				item.setName(stringlist[i]);
				item.setParam1(NumberByteUtil.format(Integer.toHexString(intlist[i]), 8));
				item.setParam2("5000");
				if (i == 0) {
					item.setPic("gas_on");
				} else {
					item.setPic("gas_off");
				}
				conditionValuesItems.add(item);
			}

		} else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x70 }))) {
			String[] stringlist = { context.getString(R.string.alarm), context.getString(R.string.normal) };
			Integer[] intlist = { 0x01, 0x02 };
			for (int i = 0; i < stringlist.length; i++) {
				ConditionValuesItem item = new ConditionValuesItem();
				item.setName(stringlist[i]);
				item.setParam1(NumberByteUtil.format(Integer.toHexString(intlist[i]), 8));
				item.setParam2("5000");
				if (i == 0) {
					item.setPic("smog_on");
				} else {
					item.setPic("smog_off");
				}
				conditionValuesItems.add(item);
			}

		} else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x25 }))) {

			// 0x25 uses the alarm present and release labels with the smog icons.
			String[] stringlist = { context.getString(R.string.alarmpresent), context.getString(R.string.alarmrelase) };
			Integer[] intlist = { 0x01, 0x02 };
			for (int i = 0; i < stringlist.length; i++) {
				ConditionValuesItem item = new ConditionValuesItem();
				item.setName(stringlist[i]);
				item.setParam1(NumberByteUtil.format(Integer.toHexString(intlist[i]), 8));
				item.setParam2("5000");
				if (i == 0) {
					item.setPic("smog_on");
				} else {
					item.setPic("smog_off");
				}
				conditionValuesItems.add(item);
			}

		} else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x26 }))) {
			String[] stringlist = { context.getString(R.string.alarmpresent), context.getString(R.string.alarmrelase) };
			for (int i = 0; i < stringlist.length; i++) {
				ConditionValuesItem item = new ConditionValuesItem();
				item.setName(stringlist[i]);
				// Here param1 is built by string concatenation instead of NumberByteUtil.format. i
				// is 0 or 1, which gives 00000001 and 00000002.
				item.setParam1("0000000" + (i + 1));
				item.setParam2("5000");
				if (i == 0) {
					item.setPic("gas_on");
				} else {
					item.setPic("gas_off");
				}
				conditionValuesItems.add(item);
			}
		}

		else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x50 }))) {
			String remote8 = context.getString(R.string.btn);
			// Four button items, named with the button text plus 1 to 4, with param1 from 00000001
			// to 00000004. The count is fixed in code, not read from the configuration.
			for (int i = 0; i < 4; i++) {
				ConditionValuesItem item = new ConditionValuesItem();
				item.setName(remote8 + (i + 1));
				item.setParam1("0000000" + (i + 1));
				item.setParam2("5000");
				item.setPic("remote_8");
				conditionValuesItems.add(item);
			}
		}

		else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x44 }))) {
			// This branch reads the app-wide configuration from MyApp instead of a parameter, so
			// it reflects whatever MyApp holds at call time. With no sensor list it returns an
			// empty list.
			SensorList sensorLis = MyApp.getHomeconfigure().getSensorList();
			ArrayList<Sensor> mSensorList;

			if (sensorLis != null) {
				mSensorList = sensorLis.getSensors();
				for (Sensor ms : mSensorList) {

					// Every sensor of type 0x44 contributes one item per sensor param. For
					// example, two such sensors with three params each give six items, in sensor
					// order.
					if (ms.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x44 }))) {
						ArrayList<Sensorparam> msg = ms.getSensorparams();
						Log.e("chenmingyu", "sensorparams.size:" + msg.size());
						for (int i = 0; i < msg.size(); i++) {
							ConditionValuesItem item = new ConditionValuesItem();

							item.setName(msg.get(i).getName());
							// param1 is copied from the param's lastparam text instead of being
							// computed from the index.
							item.setParam1(msg.get(i).getLastparam());
							item.setParam2("5000");
							item.setPic("light_on");
							conditionValuesItems.add(item);
						}

					}

				}
			}
		}
		
		else if(type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { (byte) 0x81 })) ||
				type.equalsIgnoreCase("F12D") ||type.equalsIgnoreCase("F132") ||type.equalsIgnoreCase("F133")){

			// Voice labels come from the string-array resource, so the number of items depends on
			// that array's length.
			String[] stringlist = context.getResources().getStringArray(R.array.zl_str_voice_control);

			// Array indexes 45 to 51 (values 46 to 52) are skipped. Search is a binary search, so
			// this array must stay sorted ascending.
			int[] excludeArray = {45,46,47,48,49,50,51};

			for (int i = 0; i < stringlist.length; i++) {
				// Search returns -1 when i is not one of the excluded indexes, and only then is an
				// item added.
				int index = Search(excludeArray,excludeArray.length, i);
				if (index == -1) {
					ConditionValuesItem item = new ConditionValuesItem();
					item.setName(stringlist[i]);
					// Values are one-based. For example, i = 9 gives data 10, hex a, and icon
					// voice_control_10. i = 44 gives 45 (hex 2d); the next item added is i = 52,
					// with data 53 (hex 35).
					int data = i + 1;
					Log.e("chenmingyu", "voice i:" + i + ",Hex:" + NumberByteUtil.format(Integer.toHexString(data), 8));

					item.setParam1(NumberByteUtil.format(Integer.toHexString(data), 8));
					// Voice items use param2 0100 and set haveIcon to true, unlike the other
					// branches.
					item.setParam2("0100");
					item.setPic("voice_control_" + (data));
					item.setHaveIcon(true);
					conditionValuesItems.add(item);
				}

			}
		}
		
		
		else if (type.equalsIgnoreCase("A0")) {
			// Type A0 is matched as literal text rather than a converted byte. Its two items
			// differ in param2: 5000 for the first and 0103 for the second.
			String[] stringlist = { context.getString(R.string.newconfigPnameOpen), context.getString(R.string.illegalinvasion) };
			Integer[] intlist = {1, 2};
			for (int i = 0; i < stringlist.length; i++) {
				ConditionValuesItem item = new ConditionValuesItem();
				item.setName(stringlist[i]);
				item.setParam1(NumberByteUtil.format(Integer.toHexString(intlist[i]), 8));

				if(i==0){
					item.setParam2("5000");
				}else{
					item.setParam2("0103");
				}

				item.setPic("clock");
				conditionValuesItems.add(item);
			}
		}
		
		
		// Within a branch, the item order follows the label order, so index 0 is the first label
		// of that type.
		return conditionValuesItems;
	}
	
	// 在有序数组中二分查找k，找不到返回-1
	private static int Search(int[] arr, int size, int k) {
		// Binary search over the first size elements of arr, which must be sorted ascending;
		// returns the index of k or -1. For {45,...,51} and k = 48: low 0, high 6, mid 3 holds 48,
		// so 3 is returned. For k = 44, mid moves through 3, 1 and 0 until high becomes -1, so -1
		// is returned.
		int mid = 0;
		int low = 0;
		int high = size - 1;

		while (low <= high) {
			mid = (high + low) / 2;
			if (arr[mid] > k) {
				high = mid - 1;
			} else if (arr[mid] < k) {
				low = mid + 1;
			} else {
				return mid;
			}
		}

		return -1;
	}

	/**
	 * 获取单个名字
	 * 
	 * @param type
	 *            传感器类型
	 * @param param1
	 *            k-v中的value
	 */
	public static String getConditionValuesname(Context context, String type, String param1) {

		// Reverse of getConditionValuesItems: finds the label whose value, after
		// Integer.toHexString and NumberByteUtil.format with 2 as the second argument, equals
		// param1 ignoring case. No match or an unknown type returns an empty string. A null param1
		// throws NullPointerException once a branch is entered.
		if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x02 }))) {
			String[] stringlist = { context.getString(R.string.ControlDeviceAdapter_open), context.getString(R.string.ControlDeviceAdapter_close), context.getString(R.string.tamper),
					context.getString(R.string.lowpressure) };
			// Besides 0x01 and 0x02, this lookup also accepts 0x10 for tamper and 0x20 for low
			// pressure, which the item list does not offer.
			Integer[] intlist = { 0x01, 0x02, 0x10, 0x20 };
			for (int i = 0; i < stringlist.length; i++) {
				if (param1.equalsIgnoreCase(NumberByteUtil.format(Integer.toHexString(intlist[i]), 2))) {
					return stringlist[i];
				}
			}
		} else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x6B }))) {

			// Type 0x6B knows only open and close here, without tamper or low pressure.
			String[] stringlist = { context.getString(R.string.ControlDeviceAdapter_open), context.getString(R.string.ControlDeviceAdapter_close) };
			Integer[] intlist = { 0x01, 0x02 };
			for (int i = 0; i < stringlist.length; i++) {

				if (param1.equalsIgnoreCase(NumberByteUtil.format(Integer.toHexString(intlist[i]), 2))) {
					return stringlist[i];
				}
			}
		} else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x04 }))) {
			String[] stringlist = { context.getString(R.string.ControlDeviceAdapter_somebody), context.getString(R.string.ControlDeviceAdapter_nobody) };
			Integer[] intlist = { 0x01, 0x02 };
			for (int i = 0; i < stringlist.length; i++) {
				if (param1.equalsIgnoreCase(NumberByteUtil.format(Integer.toHexString(intlist[i]), 2))) {
					return stringlist[i];
				}
			}
		} else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x45 })) || type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x6C }))
				|| type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x6D }))) {
			// 0x45, 0x6C and 0x6D share one table; 0x6D is handled here but has no branch in
			// getConditionValuesItems.
			String[] stringlist = { context.getString(R.string.ControlDeviceAdapter_somebody), context.getString(R.string.ControlDeviceAdapter_nobody), context.getString(R.string.tamper),
					context.getString(R.string.lowpressure) };
			Integer[] intlist = { 0x01, 0x02, 0x10, 0x20 };
			for (int i = 0; i < stringlist.length; i++) {
				if (param1.equalsIgnoreCase(NumberByteUtil.format(Integer.toHexString(intlist[i]), 2))) {
					return stringlist[i];
				}
			}
		} else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x23 }))) {
			String[] stringlist = { context.getString(R.string.alarmpress) };
			Integer[] intlist = { 0x01 };
			for (int i = 0; i < stringlist.length; i++) {
				if (param1.equalsIgnoreCase(NumberByteUtil.format(Integer.toHexString(intlist[i]), 2))) {
					return stringlist[i];
				}
			}
		} else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x65 }))) {
			String[] stringlist = { context.getString(R.string.alarmpress) };
			Integer[] intlist = { 0x01 };
			for (int i = 0; i < stringlist.length; i++) {
				if (param1.equalsIgnoreCase(NumberByteUtil.format(Integer.toHexString(intlist[i]), 2))) {
					return stringlist[i];
				}
			}
		} else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x24 }))) {
			String[] stringlist = { context.getString(R.string.floodingpresent), context.getString(R.string.flooding), context.getString(R.string.tamper), context.getString(R.string.lowpressure) };
			Integer[] intlist = { 0x01, 0x02, 0x10, 0x20 };
			for (int i = 0; i < stringlist.length; i++) {
				if (param1.equalsIgnoreCase(NumberByteUtil.format(Integer.toHexString(intlist[i]), 2))) {
					return stringlist[i];
				}
			}
		} else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x6F }))) {
			String[] stringlist = { context.getString(R.string.floodingpresent), context.getString(R.string.flooding), context.getString(R.string.tamper), context.getString(R.string.lowpressure) };
			Integer[] intlist = { 0x01, 0x02, 0x10, 0x20 };
			for (int i = 0; i < stringlist.length; i++) {
				if (param1.equalsIgnoreCase(NumberByteUtil.format(Integer.toHexString(intlist[i]), 2))) {
					return stringlist[i];
				}
			}
		} else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x25 }))) {
			// 0x25 and 0x70 accept 0x20 for low pressure but have no tamper value.
			String[] stringlist = { context.getString(R.string.alarmpresent), context.getString(R.string.alarmrelase), context.getString(R.string.lowpressure) };
			Integer[] intlist = { 0x01, 0x02, 0x20 };
			for (int i = 0; i < stringlist.length; i++) {
				if (param1.equalsIgnoreCase(NumberByteUtil.format(Integer.toHexString(intlist[i]), 2))) {
					return stringlist[i];
				}
			}
		} else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x70 }))) {
			String[] stringlist = { context.getString(R.string.alarm), context.getString(R.string.normal), context.getString(R.string.lowpressure) };
			Integer[] intlist = { 0x01, 0x02, 0x20 };
			for (int i = 0; i < stringlist.length; i++) {
				if (param1.equalsIgnoreCase(NumberByteUtil.format(Integer.toHexString(intlist[i]), 2))) {
					return stringlist[i];
				}
			}
		} else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x71 }))) {
			// 0x71 maps to the alarm present and release labels in this lookup.
			String[] stringlist = { context.getString(R.string.alarmpresent), context.getString(R.string.alarmrelase) };
			Integer[] intlist = { 0x01, 0x02 };
			for (int i = 0; i < stringlist.length; i++) {
				if (param1.equalsIgnoreCase(NumberByteUtil.format(Integer.toHexString(intlist[i]), 2))) {
					return stringlist[i];
				}
			}
		} else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x26 }))) {
			String[] stringlist = { context.getString(R.string.alarmpresent), context.getString(R.string.alarmrelase) };
			Integer[] intlist = { 0x01, 0x02 };
			for (int i = 0; i < stringlist.length; i++) {
				if (param1.equalsIgnoreCase(NumberByteUtil.format(Integer.toHexString(intlist[i]), 2))) {
					return stringlist[i];
				}
			}
		} else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x50 }))) {
			// Buttons come back as the button text plus the one-based index. Values outside 1 to 4
			// fall through to the empty result.
			String name = context.getString(R.string.btn);
			Integer[] intlist = { 0x01, 0x02, 0x03, 0x04 };
			for (int i = 0; i < intlist.length; i++) {
				if (param1.equalsIgnoreCase(NumberByteUtil.format(Integer.toHexString(intlist[i]), 2))) {
					return name + (i + 1);
				}
			}
		} else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x44 }))) {
			// 0x44 names are built from the trigger text plus the index. They are not read from
			// the sensor params that getConditionValuesItems uses for this type.
			String name = context.getString(R.string.createdevices_trigger);
			Integer[] intlist = { 0x01, 0x02, 0x03, 0x04 };
			for (int i = 0; i < intlist.length; i++) {
				if (param1.equalsIgnoreCase(NumberByteUtil.format(Integer.toHexString(intlist[i]), 2))) {
					return name + (i + 1);
				}
			}
		} else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { (byte) 0x81 }))
				|| type.equalsIgnoreCase("F12D") ||type.equalsIgnoreCase("F132") ||type.equalsIgnoreCase("F133")) {
			// Every array index maps to value index+1, including indexes 45 to 51 that
			// getConditionValuesItems leaves out, so a stored value of 46 still finds a label.
			// F12D, F132 and F133 are matched as literal text alongside 0x81.
			String[] stringlist = context.getResources().getStringArray(R.array.zl_str_voice_control);
			Integer intTemp = 0;
			for (int i = 0; i < stringlist.length; i++) {
				intTemp = i + 1;
				if (param1.equalsIgnoreCase(NumberByteUtil.format(Integer.toHexString(intTemp), 2))) {
					return stringlist[i];
				}

			}
		} else if (type.equalsIgnoreCase("A0")) {
			String[] stringlist = { context.getString(R.string.newconfigPnameOpen), context.getString(R.string.illegalinvasion)};
			Integer[] intlist = { 0x01, 0x02};
			for (int i = 0; i < intlist.length; i++) {
				if (param1.equalsIgnoreCase(NumberByteUtil.format(Integer.toHexString(intlist[i]), 2))) {
					return stringlist[i];
				}
			}
		}

		// An unmatched type or value returns an empty string, never null.
		return "";
	}

	/**
	 * SensorEnum version of getConditionValuesname. Each case tries its own table and then breaks,
	 * so a value the case does not list drops to the fallback at the end. For example, for ALARM,
	 * a param1 matching 0x02 returns the alarm-release label.
	 */
	public static String getConditionValuesname2(Context context, String sensorType, String param1) {
		SensorEnum sensorEnum = SensorEnum.fromTypeName(sensorType.toUpperCase());
		if(sensorEnum==null)
			sensorEnum = SensorEnum.DEFAULT_STR;
		 String[] stringlist; Integer[] intlist;
		switch (sensorEnum) {
		case MAGNETIC:
			stringlist = new String[] { context.getString(R.string.ControlDeviceAdapter_open), context.getString(R.string.ControlDeviceAdapter_close), context.getString(R.string.tamper),
					context.getString(R.string.lowpressure) };
			intlist = new Integer[] { 0x01, 0x02, 0x10, 0x20 };
			for (int i = 0; i < stringlist.length; i++) {
				if (param1.equalsIgnoreCase(NumberByteUtil.format(Integer.toHexString(intlist[i]), 2))) {
					return stringlist[i];
				}
			}
			break;
		case MAGNETIC2:
			stringlist = new String[] { context.getString(R.string.ControlDeviceAdapter_open), context.getString(R.string.ControlDeviceAdapter_close)};
			intlist = new Integer[] { 0x01, 0x02};
			for (int i = 0; i < stringlist.length; i++) {
				if (param1.equalsIgnoreCase(NumberByteUtil.format(Integer.toHexString(intlist[i]), 2))) {
					return stringlist[i];
				}
			}
			break;
		// INFRA has only the somebody and nobody values, while INFRA2, INFRA3 and INFRALIGHT below
		// also accept tamper and low pressure.
		case INFRA:
			stringlist = new String[] { context.getString(R.string.ControlDeviceAdapter_somebody), context.getString(R.string.ControlDeviceAdapter_nobody) };
			intlist = new Integer[] { 0x01, 0x02 };
			for (int i = 0; i < stringlist.length; i++) {
				if (param1.equalsIgnoreCase(NumberByteUtil.format(Integer.toHexString(intlist[i]), 2))) {
					return stringlist[i];
				}
			}
			break;
		case INFRA2:
		case INFRA3:
		case INFRALIGHT:
			stringlist = new String[] { context.getString(R.string.ControlDeviceAdapter_somebody), context.getString(R.string.ControlDeviceAdapter_nobody), context.getString(R.string.tamper),
					context.getString(R.string.lowpressure) };
			intlist = new Integer[] { 0x01, 0x02, 0x10, 0x20 };
			for (int i = 0; i < stringlist.length; i++) {
				if (param1.equalsIgnoreCase(NumberByteUtil.format(Integer.toHexString(intlist[i]), 2))) {
					return stringlist[i];
				}
			}
			break;
		case ALARM:
			stringlist = new String[] { context.getString(R.string.alarmpress) };
			intlist = new Integer[] { 0x01 };
			for (int i = 0; i < stringlist.length; i++) {
				if (param1.equalsIgnoreCase(NumberByteUtil.format(Integer.toHexString(intlist[i]), 2))) {
					return stringlist[i];
				}
			}
			break;
		case ALARM2:
			stringlist = new String[] { context.getString(R.string.alarmpress) };
			intlist = new Integer[] { 0x01 };
			for (int i = 0; i < stringlist.length; i++) {
				if (param1.equalsIgnoreCase(NumberByteUtil.format(Integer.toHexString(intlist[i]), 2))) {
					return stringlist[i];
				}
			}
			break;
		case FLOODING:
			stringlist = new String[] { context.getString(R.string.floodingpresent), context.getString(R.string.flooding), context.getString(R.string.tamper), context.getString(R.string.lowpressure) };
			intlist = new Integer[] { 0x01, 0x02, 0x10, 0x20 };
			for (int i = 0; i < stringlist.length; i++) {
				if (param1.equalsIgnoreCase(NumberByteUtil.format(Integer.toHexString(intlist[i]), 2))) {
					return stringlist[i];
				}
			}
			break;
		case FLOODING2:
			stringlist = new String[] { context.getString(R.string.floodingpresent), context.getString(R.string.flooding), context.getString(R.string.tamper), context.getString(R.string.lowpressure) };
			intlist = new Integer[] { 0x01, 0x02, 0x10, 0x20 };
			for (int i = 0; i < stringlist.length; i++) {
				if (param1.equalsIgnoreCase(NumberByteUtil.format(Integer.toHexString(intlist[i]), 2))) {
					return stringlist[i];
				}
			}
			break;
		case SMOG:
			stringlist = new String[] { context.getString(R.string.alarmpresent), context.getString(R.string.alarmrelase), context.getString(R.string.lowpressure) };
			intlist = new Integer[] { 0x01, 0x02, 0x20 };
			for (int i = 0; i < stringlist.length; i++) {
				if (param1.equalsIgnoreCase(NumberByteUtil.format(Integer.toHexString(intlist[i]), 2))) {
					return stringlist[i];
				}
			}
			break;
		case SMOG2:
			stringlist = new String[] { context.getString(R.string.alarm), context.getString(R.string.normal), context.getString(R.string.lowpressure) };
			intlist = new Integer[] { 0x01, 0x02, 0x20 };
			for (int i = 0; i < stringlist.length; i++) {
				if (param1.equalsIgnoreCase(NumberByteUtil.format(Integer.toHexString(intlist[i]), 2))) {
					return stringlist[i];
				}
			}
			break;
		case NATGAS2:
			stringlist = new String[] { context.getString(R.string.alarmpresent), context.getString(R.string.alarmrelase) };
			intlist = new Integer[] { 0x01, 0x02 };
			for (int i = 0; i < stringlist.length; i++) {
				if (param1.equalsIgnoreCase(NumberByteUtil.format(Integer.toHexString(intlist[i]), 2))) {
					return stringlist[i];
				}
			}
			break;
		case NATGAS:
			stringlist = new String[] { context.getString(R.string.alarmpresent), context.getString(R.string.alarmrelase) };
			intlist = new Integer[] { 0x01, 0x02 };
			for (int i = 0; i < stringlist.length; i++) {
				if (param1.equalsIgnoreCase(NumberByteUtil.format(Integer.toHexString(intlist[i]), 2))) {
					return stringlist[i];
				}
			}
			break;
		case REMOTE_CONTROL_4:
			// Button names are built from the button text plus the one-based index, as in
			// getConditionValuesname.
			String name = context.getString(R.string.btn);
			intlist = new Integer[] { 0x01, 0x02, 0x03, 0x04 };
			for (int i = 0; i < intlist.length; i++) {
				if (param1.equalsIgnoreCase(NumberByteUtil.format(Integer.toHexString(intlist[i]), 2))) {
					return name + (i + 1);
				}
			}
			break;
		case GAS_ALARM:
			// GAS_ALARM names use the trigger text plus 1 to 4.
			String name2 = context.getString(R.string.createdevices_trigger);
			intlist = new Integer[] { 0x01, 0x02, 0x03, 0x04 };
			for (int i = 0; i < intlist.length; i++) {
				if (param1.equalsIgnoreCase(NumberByteUtil.format(Integer.toHexString(intlist[i]), 2))) {
					return name2 + (i + 1);
				}
			}
			break;	
		case VOICE:
			stringlist = new String[] {context.getString(R.string.control_voice_mode_1),
					   context.getString(R.string.control_voice_mode_2),
					   context.getString(R.string.control_voice_mode_3),
					   context.getString(R.string.control_voice_mode_4),
					   context.getString(R.string.control_voice_mode_5),
					   context.getString(R.string.control_voice_mode_6),
					   context.getString(R.string.control_voice_mode_7),
					   context.getString(R.string.control_voice_mode_8),
					   context.getString(R.string.control_voice_mode_9),
					   context.getString(R.string.control_voice_mode_10),
					   context.getString(R.string.control_voice_mode_11),
					   context.getString(R.string.control_voice_mode_12),
					   context.getString(R.string.control_voice_mode_13),
					   context.getString(R.string.control_voice_mode_14),
					   context.getString(R.string.control_voice_mode_15),
					   context.getString(R.string.control_voice_mode_16),
					   context.getString(R.string.control_voice_mode_17)};
			// Values 1 to 17 line up with the seventeen voice mode labels: index i holds value
			// i+1.
			intlist=new Integer[]{1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17};
			for(int i=0;i<17;i++){
				if (param1.equalsIgnoreCase(NumberByteUtil.format(Integer.toHexString(intlist[i]), 2))) {
					return stringlist[i];
				}
			}
			break;
		case SECURITY:
			// SECURITY maps 1 and 2 to the same two labels as type A0 in getConditionValuesname.
			stringlist = new String[] {context.getString(R.string.newconfigPnameOpen),context.getString(R.string.illegalinvasion)};
			intlist = new Integer[]{1,2};
			for (int i = 0; i < intlist.length; i++) {
				if (param1.equalsIgnoreCase(NumberByteUtil.format(Integer.toHexString(intlist[i]), 2))) {
					return stringlist[i];
				}
			}
			break;
		default:
			break;
		}
		// Shared fallback for unknown types and for known cases whose own table had no match: 0x01
		// gives alarm present, 0x02 gives alarm release, and anything else gives an empty string.
		stringlist = new String[] { context.getString(R.string.alarmpresent), context.getString(R.string.alarmrelase) };
		intlist = new Integer[] { 0x01, 0x02 };
		for (int i = 0; i < stringlist.length; i++) {
			if (param1.equalsIgnoreCase(NumberByteUtil.format(Integer.toHexString(intlist[i]), 2))) {
				return stringlist[i];
			}
		}
		return "";
	}

	/**
	 * 增加一个虚拟id值
	 */
	public static String plusVirtualId(Homeconfigure mHomeconfigure) {
		// Builds the next virtual id from the largest one. For example, maxid 0100000009 loses its
		// first two characters to become 00000009, is incremented to 10 (hex a), padded to
		// 0000000a and prefixed, giving 010000000a.
		String maxid = maxVirtualId(mHomeconfigure);
		// The remaining eight characters are parsed as a hex int. A value above 7FFFFFFF, or
		// non-hex text, makes Integer.parseInt throw NumberFormatException, which is not caught
		// here.
		int i = Integer.parseInt(maxid.substring(2), 16);
		i = i + 1;
		String newid = Integer.toHexString(i);
		// Left-pads with zeros to eight digits. Integer.toHexString gives lower-case letters, so
		// the new id may differ in case from stored ids; idExist and the other text lookups
		// compare ignoring case.
		while (newid.length() < 8) {
			newid = "0" + newid;
		}
		// The prefix is always 01, whatever prefix the largest id had.
		newid = "01" + newid;
		return newid;
	}

	/**
	 * 获取配置文件里最大的addr值
	 */
	public static int maxAddr(Homeconfigure mHomeconfigure) {
		// The start value 1 survives only when an exception stops the method before the final max.
		// Otherwise the result is the largest addr found, which can be 0 when every section is
		// missing or empty.
		int maxaddr = 1;
		try {
			Panel tvedPanel = mHomeconfigure.getPanel();
			Switch panelMax = null;
			if (tvedPanel != null) {
				ArrayList<Switch> tvSwitchs = tvedPanel.getSwitchs();
				if (tvSwitchs.size() > 0) {
					// Addrs are parsed as hex ints. Empty or non-hex addr text throws
					// NumberFormatException, which is caught at the end, so one bad switch addr
					// makes the whole method return 1.
					panelMax = Collections.max(tvSwitchs, new Comparator<Switch>() {
						@Override
						public int compare(Switch lhs, Switch rhs) {
							int lvalue = Integer.parseInt(lhs.getAddr(), 16);
							int rvalue = Integer.parseInt(rhs.getAddr(), 16);
							if (lvalue > rvalue) {
								return 1;
							} else if (lvalue < rvalue) {
								return -1;
							} else {
								return 0;
							}
						}
					});
				}
			}
			// Driver device addrs join the comparison, so a device with addr 40 raises the result
			// even when no panel uses that addr.
			Driver tvDriver = mHomeconfigure.getDriver();
			Device deviceMax = null;
			if (tvDriver != null) {
				ArrayList<Device> tvdeviceList = tvDriver.getDevices();
				if (tvdeviceList.size() > 0) {
					deviceMax = Collections.max(tvdeviceList, new Comparator<Device>() {
						@Override
						public int compare(Device lhs, Device rhs) {
							int lvalue = Integer.parseInt(lhs.getAddr(), 16);
							int rvalue = Integer.parseInt(rhs.getAddr(), 16);
							if (lvalue > rvalue) {
								return 1;
							} else if (lvalue < rvalue) {
								return -1;
							} else {
								return 0;
							}
						}
					});
				}
			}
			SensorList mSensorList = mHomeconfigure.getSensorList();
			Sensor sensorMax = null;
			if (mSensorList != null) {
				ArrayList<Sensor> sensorList = mSensorList.getSensors();
				if (sensorList.size() > 0) {
					sensorMax = Collections.max(sensorList, new Comparator<Sensor>() {
						@Override
						public int compare(Sensor lhs, Sensor rhs) {
							// Only a pair of empty addrs is treated as equal. An empty addr
							// compared with a non-empty one counts as 0.
							if (lhs.getAddr().equals("") && (rhs.getAddr().equals(""))) {
								return 0;
							}
							int lvalue = lhs.getAddr().equals("") ? 0 : Integer.parseInt(lhs.getAddr(), 16);
							int rvalue = rhs.getAddr().equals("") ? 0 : Integer.parseInt(rhs.getAddr(), 16);
							if (lvalue > rvalue) {
								return 1;
							} else if (lvalue < rvalue) {
								return -1;
							} else {
								return 0;
							}
						}
					});
				}
			}
			Scene mScene = mHomeconfigure.getScene();
			Module moduleMax = null;
			if (mScene != null) {
				ArrayList<Module> moduleList = mScene.getModules();
				if (moduleList.size() > 0) {
					moduleMax = Collections.max(moduleList, new Comparator<Module>() {
						@Override
						public int compare(Module lhs, Module rhs) {
							int lvalue = Integer.parseInt(lhs.getAddr(), 16);
							int rvalue = Integer.parseInt(rhs.getAddr(), 16);
							if (lvalue > rvalue) {
								return 1;
							} else if (lvalue < rvalue) {
								return -1;
							} else {
								return 0;
							}
						}
					});
				}
			}

			Infraredlist infraredlist = mHomeconfigure.getInfraredlist();
			Infrared irlMax = null;
			if (infraredlist != null) {
				ArrayList<Infrared> irList = infraredlist.getInfrareds();
				if (irList.size() > 0) {
					irlMax = Collections.max(irList, new Comparator<Infrared>() {
						@Override
						public int compare(Infrared lhs, Infrared rhs) {
							int lvalue = Integer.parseInt(lhs.getAddr(), 16);
							int rvalue = Integer.parseInt(rhs.getAddr(), 16);
							if (lvalue > rvalue) {
								return 1;
							} else if (lvalue < rvalue) {
								return -1;
							} else {
								return 0;
							}
						}
					});
				}
			}

			// Each section's top element is parsed again to an int, and a missing section counts
			// as 0. A sensor whose addr is empty also counts as 0.
			int panelMaxTmp = panelMax == null ? 0 : Integer.parseInt(panelMax.getAddr(), 16);
			int deviceMaxTmp = deviceMax == null ? 0 : Integer.parseInt(deviceMax.getAddr(), 16);
			int sensorMaxTmp = (sensorMax == null || sensorMax.getAddr().equals("")) ? 0 : Integer.parseInt(sensorMax.getAddr(), 16);
			int moduleMaxTmp = moduleMax == null ? 0 : Integer.parseInt(moduleMax.getAddr(), 16);
			int irlMaxTmp = irlMax == null ? 0 : Integer.parseInt(irlMax.getAddr(), 16);
			LinkedList<Integer> maxaddrList = new LinkedList<Integer>();
			maxaddrList.add(panelMaxTmp);
			maxaddrList.add(deviceMaxTmp);
			maxaddrList.add(moduleMaxTmp);
			maxaddrList.add(irlMaxTmp);
			maxaddrList.add(sensorMaxTmp);
			// Example: a panel max of 1A (26), a device max of 0F (15), a sensor max of 20 (32),
			// and no scene or infrared list give 32.
			maxaddr = Collections.max(maxaddrList);
		} catch (Exception e) {
		}
		return maxaddr;
	}

	/**
	 * 获取配置文件里最大的addr值（不含驱动）
	 */
	public static int maxAddrXin(Homeconfigure mHomeconfigure) {
		// This is the same as maxAddr except that driver devices are left out.
		int maxaddr = 1;
		try {
			Panel tvedPanel = mHomeconfigure.getPanel();
			Switch panelMax = null;
			if (tvedPanel != null) {
				ArrayList<Switch> tvSwitchs = tvedPanel.getSwitchs();
				if (tvSwitchs.size() > 0) {
					panelMax = Collections.max(tvSwitchs, new Comparator<Switch>() {
						@Override
						public int compare(Switch lhs, Switch rhs) {
							int lvalue = Integer.parseInt(lhs.getAddr(), 16);
							int rvalue = Integer.parseInt(rhs.getAddr(), 16);
							if (lvalue > rvalue) {
								return 1;
							} else if (lvalue < rvalue) {
								return -1;
							} else {
								return 0;
							}
						}
					});
				}
			}

			SensorList mSensorList = mHomeconfigure.getSensorList();
			Sensor sensorMax = null;
			if (mSensorList != null) {
				ArrayList<Sensor> sensorList = mSensorList.getSensors();
				if (sensorList.size() > 0) {
					sensorMax = Collections.max(sensorList, new Comparator<Sensor>() {
						@Override
						public int compare(Sensor lhs, Sensor rhs) {
							// Empty addrs count as 0 on either side, so a pair of empty addrs
							// compares equal without a separate check.
							int lvalue = lhs.getAddr().equals("") ? 0 : Integer.parseInt(lhs.getAddr(), 16);
							int rvalue = rhs.getAddr().equals("") ? 0 : Integer.parseInt(rhs.getAddr(), 16);
							if (lvalue > rvalue) {
								return 1;
							} else if (lvalue < rvalue) {
								return -1;
							} else {
								return 0;
							}
						}
					});
				}
			}
			Scene mScene = mHomeconfigure.getScene();
			Module moduleMax = null;
			if (mScene != null) {
				ArrayList<Module> moduleList = mScene.getModules();
				if (moduleList.size() > 0) {
					moduleMax = Collections.max(moduleList, new Comparator<Module>() {
						@Override
						public int compare(Module lhs, Module rhs) {
							int lvalue = Integer.parseInt(lhs.getAddr(), 16);
							int rvalue = Integer.parseInt(rhs.getAddr(), 16);
							if (lvalue > rvalue) {
								return 1;
							} else if (lvalue < rvalue) {
								return -1;
							} else {
								return 0;
							}
						}
					});
				}
			}

			Infraredlist infraredlist = mHomeconfigure.getInfraredlist();
			Infrared irlMax = null;
			if (infraredlist != null) {
				ArrayList<Infrared> irList = infraredlist.getInfrareds();
				if (irList.size() > 0) {
					irlMax = Collections.max(irList, new Comparator<Infrared>() {
						@Override
						public int compare(Infrared lhs, Infrared rhs) {
							int lvalue = Integer.parseInt(lhs.getAddr(), 16);
							int rvalue = Integer.parseInt(rhs.getAddr(), 16);
							if (lvalue > rvalue) {
								return 1;
							} else if (lvalue < rvalue) {
								return -1;
							} else {
								return 0;
							}
						}
					});
				}
			}

			// Same reduction as maxAddr, over four sections instead of five.
			int panelMaxTmp = panelMax == null ? 0 : Integer.parseInt(panelMax.getAddr(), 16);
			int sensorMaxTmp = (sensorMax == null || sensorMax.getAddr().equals("")) ? 0 : Integer.parseInt(sensorMax.getAddr(), 16);
			int moduleMaxTmp = moduleMax == null ? 0 : Integer.parseInt(moduleMax.getAddr(), 16);
			int irlMaxTmp = irlMax == null ? 0 : Integer.parseInt(irlMax.getAddr(), 16);
			LinkedList<Integer> maxaddrList = new LinkedList<Integer>();
			maxaddrList.add(panelMaxTmp);
			maxaddrList.add(sensorMaxTmp);
			maxaddrList.add(moduleMaxTmp);
			maxaddrList.add(irlMaxTmp);
			maxaddr = Collections.max(maxaddrList);
		} catch (Exception e) {
		}
		return maxaddr;
	}

	/**
	 * 获取最大的ord值
	 */
	public static int maxOrd(Homeconfigure mHomeconfigure) {
		// Starts at -1, so a configuration with no panel, no groups, or only skipped groups
		// returns -1.
		int maxord = -1;
		try {
			Panel tvedPanel = mHomeconfigure.getPanel();
			if (tvedPanel != null) {
				for (Switch tvSwitch : tvedPanel.getSwitchs()) {
					ArrayList<Group> groupList = tvSwitch.getGroups();
					if (groupList.size() > 0) {
						// Picks the group with the largest sort value in each switch. When sort
						// values tie, the result is whichever element Collections.max keeps.
						Group groupMax = Collections.max(groupList, new Comparator<Group>() {
							@Override
							public int compare(Group lhs, Group rhs) {
								int lvalue = lhs.getSort();
								int rvalue = rhs.getSort();
								if (lvalue > rvalue) {
									return 1;
								} else if (lvalue < rvalue) {
									return -1;
								} else {
									return 0;
								}
							}
						});
						// If that top group has groupid FFFF, the whole switch is ignored, even
						// when its other groups have smaller sort values and ids other than FFFF.
						if (!groupMax.getGroupid().equalsIgnoreCase("FFFF")) {
							int tmpord = groupMax.getSort();
							if (maxord <= tmpord) {
								maxord = tmpord;
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}
		// Because maxord is updated inside the try, an exception part way through returns the
		// maximum reached so far.
		return maxord;
	}

	/**
	 * 根据id找到对应的名称
	 */
	public static String getNamebyDeviceId(String id, Homeconfigure mHomeconfigure) {

		// Finds a display name for a device id by searching panel switches first, then sensors,
		// then two fixed ids. When a door-lock switch is reached, an id shorter than eight
		// characters throws StringIndexOutOfBoundsException.
		Panel panel = mHomeconfigure.getPanel();
		if (panel != null) {
			for (Switch sc : panel.getSwitchs()) {
				// Door-lock switches are matched on the first seven characters only, which leaves
				// the eighth character of id free to pick one of the lock's groups.
				if (sc.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwDoorLockPanel.doorlock))) {
					if (sc.getId().substring(0, 7).equalsIgnoreCase(id.substring(0, 7))) {
						// Characters 1 to 4 choose groups 0 to 3; for example, an id ending in 3
						// returns the third group's name. The lock must have that many groups, or
						// get throws IndexOutOfBoundsException.
						switch (id.charAt(7)) {
						case '1':
							return sc.getGroups().get(0).getName();
						case '2':
							return sc.getGroups().get(1).getName();
						case '3':
							return sc.getGroups().get(2).getName();
						case '4':
							return sc.getGroups().get(3).getName();
						}
						// Any other eighth character, such as 0, returns the lock switch's own
						// name.
						return sc.getName();
					}
				} else if (sc.getId().equalsIgnoreCase(id)) {
					return sc.getName();
				}
			}
		}

		SensorList sensorlist = mHomeconfigure.getSensorList();
		if (sensorlist != null) {

			for (Sensor s : sensorlist.getSensors()) {
				if (s.getId().equalsIgnoreCase(id)) {
					// Sensors return getName2, not getName.
					return s.getName2();
				}
			}
		}

		// The fixed ids DDDDDDDD and AAAAAAAA get built-in labels, but only when no switch or
		// sensor has already matched them.
		if (id.equalsIgnoreCase("DDDDDDDD")) {
			return "摄像机移动侦测";
		} else if (id.equalsIgnoreCase("AAAAAAAA")) {
			return "定时";
		}
		return "";
	}

	/*
	 * 根据id和subtype找出联动中对应的条件
	 */
	public static NewCondition getNewConditionbyId(String id, Newlink tac, int subtype) {
		// Returns the first condition whose device id matches ignoring case and whose subtype is
		// equal; no match gives null.
		ArrayList<NewCondition> conds = tac.getConditions();
		for (NewCondition cond : conds) {
			if (cond.getDeviceid().equalsIgnoreCase(id) && cond.getSubtype() == subtype) {
				return cond;
			}
		}
		return null;
	}

	/*
	 * 根据id找出对应的panalarm
	 */
	public static Panalarm getPanalarmbyId(String id, Tactic tac) {
		ArrayList<Condition> conds = tac.getConditions();
		// Only the first condition of the tactic is searched. An empty condition list makes get(0)
		// throw IndexOutOfBoundsException.
		Condition cond = conds.get(0);
		ArrayList<Panalarm> panalarms = cond.getPanalarms();
		for (Panalarm panalarm : panalarms) {
			if (panalarm.getId().equalsIgnoreCase(id)) {
				return panalarm;
			}
		}
		return null;
	}

	/*
	 * 根据id和subtype找出对应的panalarm
	 */
	public static Panalarm getPanalarmbypath(String id, Tactic tac, int subtype) {
		ArrayList<Condition> conds = tac.getConditions();
		Condition cond = conds.get(0);
		ArrayList<Panalarm> panalarms = cond.getPanalarms();
		for (Panalarm panalarm : panalarms) {
			// Same as getPanalarmbyId, but the subtype must also be equal, so one id can have
			// several panalarms told apart by subtype.
			if (panalarm.getId().equalsIgnoreCase(id) && panalarm.getSubtype() == subtype) {
				return panalarm;
			}
		}
		return null;
	}

	/**
	 * 根据id找到对应的pic
	 */
	public static String getPicbyDeviceId(String id, Homeconfigure mHomeconfigure) {

		// Matches on the first seven characters of both ids, so ids that differ only after that
		// share a picture. An id shorter than seven characters throws
		// StringIndexOutOfBoundsException.
		Panel panel = mHomeconfigure.getPanel();
		if (panel != null) {
			for (Switch sc : panel.getSwitchs()) {
				if (sc.getId().substring(0, 7).equalsIgnoreCase(id.substring(0, 7))) {
					// The switch's first group supplies the picture; a switch with no groups
					// throws IndexOutOfBoundsException.
					return sc.getGroups().get(0).getPic();
				}
			}
		}

		SensorList sensorlist = mHomeconfigure.getSensorList();
		if (sensorlist != null) {

			for (Sensor s : sensorlist.getSensors()) {
				if (s.getId().substring(0, 7).equalsIgnoreCase(id.substring(0, 7))) {
					// For a sensor, the picture comes from its first param.
					return s.getSensorparams().get(0).getPic();
				}
			}
		}

		// The fixed ids map to the camera and clock icons when nothing above matched.
		if (id.equalsIgnoreCase("DDDDDDDD")) {
			return "camera";
		} else if (id.equalsIgnoreCase("AAAAAAAA")) {
			return "clock";
		}
		return "";
	}
	
	

	/**
	 * Picture lookup that also uses the condition value param1 to choose the icon. Switches and
	 * sensors are matched on the first seven id characters, as in the two-argument overload.
	 */
	public static String getPicbyDeviceId(String id, Homeconfigure mHomeconfigure,String param1) {

		Panel panel = mHomeconfigure.getPanel();
		if (panel != null) {
			for (Switch sc : panel.getSwitchs()) {
				if (sc.getId().substring(0, 7).equalsIgnoreCase(id.substring(0, 7))) {
					// Switches of type F12D, F132 or F133 take their icon from param1. For
					// example, hex 2D is decimal 45, giving voice_control_45, the same naming that
					// getConditionValuesItems uses.
					if (sc.getType().equalsIgnoreCase("F12D") ||sc.getType().equalsIgnoreCase("F132") ||sc.getType().equalsIgnoreCase("F133")) {
						return "voice_control_"+Integer.valueOf(param1, 16);
					} else {
						return sc.getGroups().get(0).getPic();
					}
				}
			}
		}

		SensorList sensorlist = mHomeconfigure.getSensorList();
		if (sensorlist != null) {

			for (Sensor s : sensorlist.getSensors()) {
				if (s.getId().substring(0, 7).equalsIgnoreCase(id.substring(0, 7))) {
					// For these five literal sensor types, the param whose lastparam equals param1
					// decides the icon: the first param uses getPic and any later one uses
					// getPic2. If no param matches, the loop ends without returning and the search
					// moves on to the next sensor.
					if (s.getType().equalsIgnoreCase("6b") || s.getType().equalsIgnoreCase("6c") || s.getType().equalsIgnoreCase("6f") || s.getType().equalsIgnoreCase("70") || s.getType().equalsIgnoreCase("71")) {
						ArrayList<Sensorparam> spl = s.getSensorparams();
						for (int i = 0; i < spl.size(); i++) {
							if (spl.get(i).getLastparam().equalsIgnoreCase(param1)) {
								if (i == 0) {
									return spl.get(i).getPic();
								} else {
									return spl.get(i).getPic2();
								}
							}

						}

					} else if (s.getType().equalsIgnoreCase("81")) {
						// Type 81 builds the voice icon from param1 in the same way as the voice
						// switches; a non-hex param1 makes Integer.valueOf throw
						// NumberFormatException.
						return "voice_control_"+Integer.valueOf(param1, 16);
					} else {
						// Other sensor types ignore param1 and use the first param's picture.
						return s.getSensorparams().get(0).getPic();
					}
				
					
				}
			}
		}

		if (id.equalsIgnoreCase("DDDDDDDD")) {
			return "camera";
		} else if (id.equalsIgnoreCase("AAAAAAAA")) {
			return "clock";
		}
		return "";
	}

	/**
	 * 根据id、index找到对应的名称
	 */
	public static String getNamebyDeviceId(String id, int index, Homeconfigure mHomeconfigure) {

		Panel panel = mHomeconfigure.getPanel();
		if (panel != null) {
			for (Switch sc : panel.getSwitchs()) {
				if (sc.getId().equalsIgnoreCase(id)) {
					// index is one-based, so 1 reads the first group; an index of 0, or one past
					// the end, throws IndexOutOfBoundsException.
					return sc.getGroups().get(index - 1).getName();
				}
			}
		}

		SensorList sensorlist = mHomeconfigure.getSensorList();
		if (sensorlist != null) {

			for (Sensor s : sensorlist.getSensors()) {
				if (s.getId().equalsIgnoreCase(id)) {
					// Sensors use the same one-based index into their params.
					return s.getSensorparams().get(index - 1).getName();
				}
			}
		}

		// Infrared devices are checked last, using their param list with the same one-based index.
		Infraredlist irl = mHomeconfigure.getInfraredlist();
		if (irl != null) {
			for (Infrared inf : irl.getInfrareds()) {
				if (inf.getId().equalsIgnoreCase(id)) {
					return inf.getInfraredtvparams().get(index - 1).getName();
				}
			}
		}
		return "";
	}

	/*
	 * 根据modeid获取name
	 */
	public static String getNamebyModeId(String id, Homeconfigure mHomeconfigure) {
		// Compares id with 00 prepended to each modeid, ignoring case. A modeid of 1A matches
		// 001A, but not 1A or 01A. The first match across modules wins, and no match gives an
		// empty string.
		Scene scene = mHomeconfigure.getScene();
		if (scene != null) {
			ArrayList<Module> modules = scene.getModules();
			for (Module module : modules) {
				ArrayList<Mode> modes = module.getModes();
				for (Mode mode : modes) {
					if (("00" + mode.getModeid()).equalsIgnoreCase(id)) {
						return mode.getName();
					}
				}
			}
		}
		return "";
	}

	/**
	 * 根据id、index找到对应的pic
	 */
	public static String getPicbyDeviceId(String id, int index, Homeconfigure mHomeconfigure) {

		Panel panel = mHomeconfigure.getPanel();
		if (panel != null) {
			for (Switch sc : panel.getSwitchs()) {
				if (sc.getId().equalsIgnoreCase(id)) {
					// Same one-based index rule as the name overload above, returning the picture
					// instead of the name.
					return sc.getGroups().get(index - 1).getPic();
				}
			}
		}

		SensorList sensorlist = mHomeconfigure.getSensorList();
		if (sensorlist != null) {

			for (Sensor s : sensorlist.getSensors()) {
				if (s.getId().equalsIgnoreCase(id)) {
					return s.getSensorparams().get(index - 1).getPic();
				}
			}
		}

		Infraredlist irl = mHomeconfigure.getInfraredlist();
		if (irl != null) {
			for (Infrared inf : irl.getInfrareds()) {
				if (inf.getId().equalsIgnoreCase(id)) {
					return inf.getInfraredtvparams().get(index - 1).getPic();
				}
			}
		}
		return "";
	}

	/**
	 * 根据groupid找到对应的pic
	 */
	public static String getPicbyDeviceId2(String groupid, Homeconfigure mHomeconfigure) {

		// Scans every group of every switch for the groupid, ignoring case, and returns the first
		// matching group's picture or an empty string.
		Panel panel = mHomeconfigure.getPanel();
		if (panel != null) {
			for (Switch sc : panel.getSwitchs()) {
				for (Group group : sc.getGroups()) {
					if (group.getGroupid().equalsIgnoreCase(groupid)) {
						return group.getPic();
					}
				}
			}
		}
		return "";
	}

	/*
	 * 根据modeid获取pic
	 */
	public static String getPicbySceneId(String id, Homeconfigure mHomeconfigure) {
		// Same 00-prefixed modeid rule as getNamebyModeId, returning the mode's picture.
		Scene scene = mHomeconfigure.getScene();
		if (scene != null) {
			ArrayList<Module> modules = scene.getModules();
			for (Module module : modules) {
				ArrayList<Mode> modes = module.getModes();
				for (Mode mode : modes) {
					if (("00" + mode.getModeid()).equalsIgnoreCase(id)) {
						return mode.getPic();
					}
				}
			}
		}
		return "";

	}

	/**
	 * 获取配置文件里最大的groupid值（FFFF除外）
	 */
	public static int maxGroupID(Homeconfigure mHomeconfigure) {
		// Starts at 1, and the value only increases, so the result is at least 1. FFFF group ids
		// are left out in every section.
		int maxgroupid = 1;
		try {
			Panel tvedPanel = mHomeconfigure.getPanel();
			if (tvedPanel != null) {
				for (Switch tvSwitch : tvedPanel.getSwitchs()) {
					ArrayList<Group> groupList = tvSwitch.getGroups();
					if (groupList.size() > 0) {
						Group panelMax = Collections.max(groupList, new Comparator<Group>() {
							@Override
							public int compare(Group lhs, Group rhs) {
								int lvalue = Integer.parseInt(lhs.getGroupid(), 16);
								int rvalue = Integer.parseInt(rhs.getGroupid(), 16);
								if (lvalue > rvalue) {
									// The comparator ranks 65535 (FFFF) below every other id, so
									// Collections.max picks the largest id that is not FFFF. For
									// example, 0003, FFFF and 0007 give 0007. A list holding only
									// FFFF still returns that group, which the check below
									// catches.
									if (lvalue == 65535) {
										return -1;
									} else {
										return 1;
									}
								} else if (lvalue < rvalue) {
									if (rvalue == 65535) {
										return 1;
									} else {
										return -1;
									}
								} else {
									return 0;
								}
							}
						});
						// FFFF here means the switch had no other group id, so the switch is
						// skipped.
						if (!panelMax.getGroupid().equalsIgnoreCase("FFFF")) {
							int tmpid = Integer.parseInt(panelMax.getGroupid(), 16);
							if (maxgroupid <= tmpid) {
								maxgroupid = tmpid;
							}
						}
					}
				}
			}
			SensorList sensorlist = mHomeconfigure.getSensorList();
			if (sensorlist != null) {
				for (Sensor s : sensorlist.getSensors()) {
					ArrayList<Sensorparam> sps = s.getSensorparams();
					if (sps.size() > 0) {
						// Sensor params are reduced per sensor with the same FFFF-aware
						// comparator.
						Sensorparam sp = Collections.max(sps, new Comparator<Sensorparam>() {
							@Override
							public int compare(Sensorparam lhs, Sensorparam rhs) {
								int lvalue = Integer.parseInt(lhs.getGroupid(), 16);
								int rvalue = Integer.parseInt(rhs.getGroupid(), 16);
								if (lvalue > rvalue) {
									if (lvalue == 65535) {
										return -1;
									} else {
										return 1;
									}
								} else if (lvalue < rvalue) {
									if (rvalue == 65535) {
										return 1;
									} else {
										return -1;
									}
								} else {
									return 0;
								}
							}
						});
						if (!sp.getGroupid().equalsIgnoreCase("FFFF")) {
							int tmpgroupid = Integer.parseInt(sp.getGroupid(), 16);
							if (maxgroupid <= tmpgroupid) {
								maxgroupid = tmpgroupid;
							}
						}
					}
				}
			}

			Infraredlist infraredlist = mHomeconfigure.getInfraredlist();
			if (infraredlist != null) {
				ArrayList<Infrared> irls = infraredlist.getInfrareds();
				if (irls.size() > 0) {
					// Infrareds are compared as one list, each with a single groupid, rather than
					// per device.
					Infrared irp = Collections.max(irls, new Comparator<Infrared>() {
						@Override
						public int compare(Infrared lhs, Infrared rhs) {
							int lvalue = Integer.parseInt(lhs.getGroupid(), 16);
							int rvalue = Integer.parseInt(rhs.getGroupid(), 16);
							if (lvalue > rvalue) {
								if (lvalue == 65535) {
									return -1;
								} else {
									return 1;
								}
							} else if (lvalue < rvalue) {
								if (rvalue == 65535) {
									return 1;
								} else {
									return -1;
								}
							} else {
								return 0;
							}
						}
					});
					if (!irp.getGroupid().equalsIgnoreCase("FFFF")) {
						int tmpgroupid = Integer.parseInt(irp.getGroupid(), 16);
						if (maxgroupid <= tmpgroupid) {
							maxgroupid = tmpgroupid;
						}
					}
				}
			}
		} catch (Exception e) {
		}
		// A group id that fails to parse stops the scan, and the value reached so far is returned.
		return maxgroupid;
	}

	/**
	 * 获取新协议Switch最大的子路数
	 */
	public static int getMaxId(Switch sc) {
		// Returns how many group ids form an unbroken run upward from 1. For example, group ids 1,
		// 2 and 4 give 2, and ids 2 and 3 give 0. With no groups, or when ids 1 to 33 are all
		// present, max stays 1 and the result is 0.
		ArrayList<Group> groups = sc.getGroups();
		int max = 1;
		boolean find = false;
		// Candidates run from 1 to 33; the inner loop breaks at the first group whose id equals i.
		for (int i = 1; i < 34; i++) {
			for (int j = 0; j < groups.size(); j++) {
				if (groups.get(j).getId() == i) {
					break;
				}
				// Reaching the last group without a break means i is unused, so i becomes max and
				// the outer search stops.
				if (j == groups.size() - 1) {
					max = i;
					find = true;
				}
			}
			if (find) {
				break;
			}
		}
		return max - 1;
	}

	/**
	 * 获取联动中的最大id
	 */
	public static int getMaxLinkId(Linklist linklist) {
		// Largest link id, parsed as hex. The result is 0 when the list is empty, the Linklist is
		// null, or an id fails to parse, because the exception is swallowed while tmpid is still
		// 0.
		int tmpid = 0;
		try {
			ArrayList<Newlink> ls = linklist.getLink();
			if (ls.size() > 0) {
				Newlink Maxls = Collections.max(ls, new Comparator<Newlink>() {
					@Override
					public int compare(Newlink lhs, Newlink rhs) {
						int lvalue = Integer.valueOf(lhs.getId(), 16);
						int rvalue = Integer.valueOf(rhs.getId(), 16);
						if (lvalue > rvalue) {
							return 1;
						} else if (lvalue < rvalue) {
							return -1;
						} else {
							return 0;
						}
					}
				});
				int tmpid2 = Integer.valueOf(Maxls.getId(), 16);
				if (tmpid >= tmpid2) {

				} else {
					tmpid = tmpid2;
				}
			}
		} catch (Exception e) {
		}
		return tmpid;
	}

	/**
	 * 获取最大的link的id
	 */
	public static int getMaxLinkId(Link Maxlink) {
		// Largest tactic planid as a hex int, or 0 when there are no tactics. This overload has no
		// try, so a non-hex planid throws NumberFormatException to the caller.
		ArrayList<Tactic> tactlist = Maxlink.getTactics();
		int max = tactlist.size();
		int tmpid = 0;
		if (max > 0) {
			Tactic tact = Collections.max(tactlist, new Comparator<Tactic>() {
				@Override
				public int compare(Tactic lhs, Tactic rhs) {
					int lvalue = Integer.parseInt(lhs.getPlanid(), 16);
					int rvalue = Integer.parseInt(rhs.getPlanid(), 16);
					if (lvalue > rvalue) {
						return 1;
					} else if (lvalue < rvalue) {
						return -1;
					} else {
						return 0;
					}
				}
			});
			int tmpid2 = Integer.parseInt(tact.getPlanid(), 16);
			if (tmpid >= tmpid2) {

			} else {
				tmpid = tmpid2;
			}
		}
		return tmpid;
	}

	/**
	 * 获取情景模式中最大的oldmodeid
	 */
	public static int maxXinModeID(Homeconfigure mHomeconfigure) {
		// Starts at 2, so the result is never below 2. Each module's modes are reduced by
		// oldmodeid, parsed as hex.
		int tmpid = 2;
		try {
			Scene tmpModeList = mHomeconfigure.getScene();
			if (tmpModeList != null) {
				for (Module module : tmpModeList.getModules()) {
					ArrayList<Mode> modeList = module.getModes();
					if (modeList.size() > 0) {
						Mode tmpMax = Collections.max(modeList, new Comparator<Mode>() {
							@Override
							public int compare(Mode lhs, Mode rhs) {
								int lvalue = Integer.parseInt(lhs.getOldmodeid(), 16);
								int rvalue = Integer.parseInt(rhs.getOldmodeid(), 16);
								if (lvalue > rvalue) {
									return 1;
								} else if (lvalue < rvalue) {
									return -1;
								} else {
									return 0;
								}
							}
						});
						int tmpid2 = Integer.parseInt(tmpMax.getOldmodeid(), 16);
						// Equal values also reach the assignment, which leaves tmpid unchanged.
						if (tmpid > tmpid2) {

						} else {
							tmpid = tmpid2;
						}

					}
				}
			}
		} catch (Exception e) {
		}
		return tmpid;
	}

	/**
	 * 获取联动、定时及情景模式中的最大id值
	 */
	public static int maxModeID(Homeconfigure mHomeconfigure) {
		// Largest id used by tactic planids, timer ids and mode oldmodeids together, each parsed
		// as hex, starting from 0.
		int tmpid = 0;
		try {
			Link tmpLink = mHomeconfigure.getLink();
			// A missing Link is created empty and stored on the configuration, so this read-style
			// call can change mHomeconfigure.
			if (tmpLink == null) {
				tmpLink = new Link();
				mHomeconfigure.setLink(tmpLink);
			}
			ArrayList<Tactic> tactlist = tmpLink.getTactics();
			if (tactlist.size() > 0) {
				Tactic max1 = Collections.max(tactlist, new Comparator<Tactic>() {
					@Override
					public int compare(Tactic lhs, Tactic rhs) {
						int lvalue = Integer.parseInt(lhs.getPlanid(), 16);
						int rvalue = Integer.parseInt(rhs.getPlanid(), 16);
						if (lvalue > rvalue) {
							return 1;
						} else if (lvalue < rvalue) {
							return -1;
						} else {
							return 0;
						}
					}
				});
				int tmpid1 = Integer.parseInt(max1.getPlanid(), 16);
				if (tmpid >= tmpid1) {

				} else {
					tmpid = tmpid1;
				}
			}

			TimerList mTimerList = mHomeconfigure.getTimerList();
			// A missing TimerList is also created and stored on the configuration.
			if (mTimerList == null) {
				mTimerList = new TimerList();
				mHomeconfigure.setTimerList(mTimerList);
			}
			ArrayList<Timer> times = mTimerList.getTimers();
			if (times.size() > 0) {
				Timer max2 = Collections.max(times, new Comparator<Timer>() {
					@Override
					public int compare(Timer lhs, Timer rhs) {
						int lvalue = Integer.parseInt(lhs.getId(), 16);
						int rvalue = Integer.parseInt(rhs.getId(), 16);
						if (lvalue > rvalue) {
							return 1;
						} else if (lvalue < rvalue) {
							return -1;
						} else {
							return 0;
						}
					}
				});
				int tmpid2 = Integer.parseInt(max2.getId(), 16);
				if (tmpid >= tmpid2) {

				} else {
					tmpid = tmpid2;
				}
			}

			Scene scene = mHomeconfigure.getScene();
			// A null scene throws NullPointerException here, which the catch swallows; the tactic
			// and timer maximum found so far is returned.
			ArrayList<Module> modules = scene.getModules();

			for (Module mo : modules) {
				ArrayList<Mode> modes = mo.getModes();
				if (modes.size() > 0) {
					Mode max3 = Collections.max(modes, new Comparator<Mode>() {
						@Override
						public int compare(Mode lhs, Mode rhs) {
							int lvalue = Integer.parseInt(lhs.getOldmodeid(), 16);
							int rvalue = Integer.parseInt(rhs.getOldmodeid(), 16);
							if (lvalue > rvalue) {
								return 1;
							} else if (lvalue < rvalue) {
								return -1;
							} else {
								return 0;
							}
						}
					});
					int tmpid3 = Integer.parseInt(max3.getOldmodeid(), 16);
					if (tmpid >= tmpid3) {

					} else {
						tmpid = tmpid3;
					}
				}
			}

		} catch (Exception e) {
		}
		return tmpid;
	}

	/**
	 * 根据 groupid 获取传感器参数的name
	 */
	public static String getNamebygroupid(Homeconfigure mHomeconfigure, String id) {

		// Returns the name of the first sensor param whose groupid matches ignoring case, scanning
		// sensors in list order; an unmatched id gives an empty string.
		SensorList sensorlist = mHomeconfigure.getSensorList();
		if (sensorlist != null) {
			for (Sensor s : sensorlist.getSensors()) {
				for (Sensorparam sp : s.getSensorparams()) {
					if (sp.getGroupid().equalsIgnoreCase(id)) {
						return sp.getName();
					}
				}
			}
		}
		return "";
	}

	/**
	 * 根据 groupid 获取面板通道的name
	 */
	public static String getNamebygroupid2(Homeconfigure mHomeconfigure, String id) {
		// Panel counterpart of getNamebygroupid: returns the name of the first matching group.
		Panel panel = mHomeconfigure.getPanel();
		if (panel != null) {
			for (Switch sc : panel.getSwitchs()) {
				for (Group group : sc.getGroups()) {
					if (group.getGroupid().equalsIgnoreCase(id)) {
						return group.getName();
					}
				}
			}
		}
		return "";
	}

	/**
	 * Same rule as getNamebyModeId: 00 is prepended to each modeid before the case-insensitive
	 * comparison.
	 */
	public static String getNamebysceneid(Homeconfigure mHomeconfigure, String id) {
		Scene scene = mHomeconfigure.getScene();
		if (scene != null) {
			ArrayList<Module> modules = scene.getModules();
			for (Module module : modules) {
				ArrayList<Mode> modes = module.getModes();
				for (Mode mode : modes) {
					if (("00" + mode.getModeid()).equalsIgnoreCase(id)) {
						return mode.getName();
					}
				}
			}
		}
		return "";
	}

	/**
	 * Returns the matching Group object itself, with the first match winning, or null.
	 */
	public static Group getGroubygroupid(Homeconfigure mHomeconfigure, String id) {

		Panel panel = mHomeconfigure.getPanel();
		if (panel != null) {
			for (Switch sc : panel.getSwitchs()) {
				for (Group group : sc.getGroups()) {
					if (group.getGroupid().equalsIgnoreCase(id)) {
						return group;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Room id of the first sensor param with this groupid; -1 when none matches or there is no
	 * sensor list.
	 */
	public static int getRoomidbygroupid(Homeconfigure mHomeconfigure, String id) {

		SensorList sensorlist = mHomeconfigure.getSensorList();
		if (sensorlist != null) {
			for (Sensor s : sensorlist.getSensors()) {
				for (Sensorparam sp : s.getSensorparams()) {
					if (sp.getGroupid().equalsIgnoreCase(id)) {
						return sp.getRoomid();
					}
				}
			}
		}
		return -1;
	}

	/**
	 * 判断一个id是否存在
	 */
	public static boolean idExist(String id, Homeconfigure mHomeconfigure) {
		// Checks switch, driver device, scene module, sensor and infrared ids in that order,
		// ignoring case, and stops at the first hit. A null configuration or null id returns false
		// instead of throwing.
		if (mHomeconfigure != null && id != null) {
			Panel panel = mHomeconfigure.getPanel();
			if (panel != null) {
				for (Switch sc : panel.getSwitchs()) {
					if (sc.getId().equalsIgnoreCase(id)) {
						return true;
					}
				}
			}
			Driver tvDriver = mHomeconfigure.getDriver();
			if (tvDriver != null) {
				ArrayList<Device> tvdeviceList = tvDriver.getDevices();
				for (Device device : tvdeviceList) {
					if (device.getId().equalsIgnoreCase(id)) {
						return true;
					}
				}
			}

			Scene scene = mHomeconfigure.getScene();
			if (scene != null) {
				ArrayList<Module> modules = scene.getModules();
				for (Module module : modules) {
					if (module.getId().equalsIgnoreCase(id)) {
						return true;
					}
				}
			}

			SensorList sensorlist = mHomeconfigure.getSensorList();
			if (sensorlist != null) {
				for (Sensor s : sensorlist.getSensors()) {
					if (s.getId().equalsIgnoreCase(id)) {
						return true;
					}
				}
			}
			Infraredlist infraredlist = mHomeconfigure.getInfraredlist();
			if (infraredlist != null) {
				for (Infrared infrared : infraredlist.getInfrareds()) {
					if (infrared.getId().equalsIgnoreCase(id)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public static String roomID2RoomName(Homeconfigure mHomeconfigure, int roomid) {

		// The loop does not stop at a match, so when room ids repeat, the last matching room's
		// name is returned; no match gives an empty string.
		Roomlist roomlist = mHomeconfigure.getRoomlist();
		String name = "";
		if (roomlist != null) {
			for (Room room : roomlist.getRooms()) {
				if (roomid == room.getRoomid()) {
					name = room.getName();
				}
			}
		}
		return name;
	}

	/**
	 * 获取房间列表中第一个房间的ID
	 */
	public static int getFirstRoomID(Homeconfigure mHomeconfigure) {

		// Returns the id of the first room, taken on the loop's first pass; an empty or missing
		// room list gives -1.
		Roomlist roomlist = mHomeconfigure.getRoomlist();
		if (roomlist != null) {
			for (Room room : roomlist.getRooms()) {
				return room.getRoomid();
			}
		}
		return -1;
	}

	/**
	 * 根据groupid，查找驱动换成设备名以及通道名
	 */
	public static String groupID2DriverName(Homeconfigure mHomeconfigure, String groupid) {
		// Later matches overwrite earlier ones, so the last channel with this groupid supplies the
		// result.
		Driver tvDriver = mHomeconfigure.getDriver();
		String name = "";
		if (tvDriver != null) {
			ArrayList<Device> devices = tvDriver.getDevices();
			for (Device d : devices) {
				for (Channel channel : d.getChannels()) {
					if (groupid.equalsIgnoreCase(channel.getGroupid())) {
						// The format is the channel name, a tab, the device name, and the device
						// id in parentheses, for example Ch1\tDev(0001).
						name = channel.getName() + "\t" + d.getName() + "(" + d.getId() + ")";
					}
				}
			}
		}
		return name;
	}

	/**
	 * 根据groupid，查找面板换成通道名以及面板名
	 */
	public static String groupID2groupName(Homeconfigure mHomeconfigure, String groupid) {
		Panel tvedPanel = mHomeconfigure.getPanel();
		String name = "";
		if (tvedPanel != null) {
			ArrayList<Switch> tvSwitchs = tvedPanel.getSwitchs();
			for (Switch s : tvSwitchs) {
				for (Group group : s.getGroups()) {
					if (groupid.equalsIgnoreCase(group.getGroupid())) {
						// Same format and same last-match rule, applied to panel groups and their
						// switch.
						name = group.getName() + "\t" + s.getName() + "(" + s.getId() + ")";
					}
				}
			}
		}
		return name;
	}

	/**
	 * 根据groupid，查找驱动的设备和通道
	 */
	public static ArrayList<Channel> groupID2Drivers(Homeconfigure mHomeconfigure, String groupid) {
		// Unlike groupID2DriverName, every matching channel is collected; the list is empty, not
		// null, when the driver section is missing.
		ArrayList<Channel> list = new ArrayList<Channel>();
		Driver tvDriver = mHomeconfigure.getDriver();
		if (tvDriver != null) {
			ArrayList<Device> devices = tvDriver.getDevices();
			for (Device d : devices) {
				for (Channel channel : d.getChannels()) {
					if (groupid.equalsIgnoreCase(channel.getGroupid())) {
						list.add(channel);
					}
				}
			}
		}
		return list;
	}

	/**
	 * 根据groupid，查找面板的通道
	 */
	public static ArrayList<Group> groupID2Panels(Homeconfigure mHomeconfigure, String groupid) {
		// Collects every panel group that has the groupid, across all switches.
		ArrayList<Group> list = new ArrayList<Group>();
		Panel tvedPanel = mHomeconfigure.getPanel();
		if (tvedPanel != null) {
			ArrayList<Switch> tvSwitchs = tvedPanel.getSwitchs();
			for (Switch s : tvSwitchs) {
				for (Group group : s.getGroups()) {
					if (groupid.equalsIgnoreCase(group.getGroupid())) {
						list.add(group);
					}
				}
			}
		}
		return list;
	}

	/**
	 * 根据modeid找到对应的mode
	 */
	public static Mode findMode(Homeconfigure mHomeconfigure, String id) {

		// Returns the mode found by the 00-prefixed modeid rule, or null when none matches.
		Scene scene = mHomeconfigure.getScene();
		if (scene != null) {
			ArrayList<Module> modules = scene.getModules();
			for (Module module : modules) {
				ArrayList<Mode> modes = module.getModes();
				for (Mode mode : modes) {
					if (("00" + mode.getModeid()).equalsIgnoreCase(id)) {
						return mode;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 面板筛选
	 */
	public static ArrayList<Switch> panelFilter(Homeconfigure mHomeconfigure, String type) {
		// The requested type is upper-cased, but each switch's stored type is passed to
		// list().contains unchanged.
		type = type.toUpperCase();
		ArrayList<Switch> list = new ArrayList<Switch>();
		Panel tvedPanel = mHomeconfigure.getPanel();
		if (tvedPanel == null) {
			return list;
		}

		// The first branch whose type lists include the requested type decides which switches are
		// returned. Within a branch, a switch is kept if its type is in any of that branch's
		// lists, so asking for a lamp panel type also returns switch-controller, RF touch and RF
		// switch types.
		if (SwitchControllerType.list().contains(type) || LampPanelType.list().contains(type) || RfTouchSwitchType.list().contains(type) || RfSwitchDriveType.list().contains(type)) {// 开关面板
			for (Switch s : tvedPanel.getSwitchs()) {
				if (SwitchControllerType.list().contains(s.getType()) || LampPanelType.list().contains(s.getType()) || RfTouchSwitchType.list().contains(s.getType())
						|| RfSwitchDriveType.list().contains(s.getType())) {
					list.add(s);
				}
			}

		} else if (DimmingPanelType.list().contains(type) || RfDimmingDriveType.list().contains(type)) {// 调光面板
			for (Switch s : tvedPanel.getSwitchs()) {
				if (DimmingPanelType.list().contains(s.getType()) || RfDimmingDriveType.list().contains(s.getType())) {
					list.add(s);
				}
			}

		} else if (CurtainPanelType.list().contains(type) || RfCurtainDriveType.list().contains(type)) {// 窗帘面板
			for (Switch s : tvedPanel.getSwitchs()) {
				if (CurtainPanelType.list().contains(s.getType()) || RfCurtainDriveType.list().contains(s.getType())) {
					list.add(s);
				}
			}

		} else if (MusicPanelType.list().contains(type)) {// 背景音乐面板
			for (Switch s : tvedPanel.getSwitchs()) {
				if (MusicPanelType.list().contains(s.getType())) {
					list.add(s);
				}
			}

		} else if (TcType.list().contains(type)) {// TC空调面板
			for (Switch s : tvedPanel.getSwitchs()) {
				if (TcType.list().contains(s.getType())) {
					list.add(s);
				}
			}

		} else if (FhcType.list().contains(type)) {// FHC地热面板
			for (Switch s : tvedPanel.getSwitchs()) {
				if (FhcType.list().contains(s.getType())) {
					list.add(s);
				}
			}

		} else if (LvDimmingPanelType.list().contains(type)) {// 绿色调光面板
			for (Switch s : tvedPanel.getSwitchs()) {
				if (LvDimmingPanelType.list().contains(s.getType())) {
					list.add(s);
				}
			}

		} else if (DryContactPanelType.list().contains(type)) {// 干接点面板
			// A dry-contact request also returns curtain, lamp and dimming panels.
			for (Switch s : tvedPanel.getSwitchs()) {
				if (DryContactPanelType.list().contains(s.getType()) || CurtainPanelType.list().contains(s.getType()) || LampPanelType.list().contains(s.getType())
						|| DimmingPanelType.list().contains(s.getType())) {
					list.add(s);
				}
			}

		}
		// A type that matches no branch gives an empty list.
		return list;
	}

	/**
	 * 传感器筛选
	 */

	public static ArrayList<Sensor> SensorFilter(Homeconfigure mHomeconfigure, String type) {

		// Filters sensors by the requested type. 0x01, 0x02 and 0x04 return every sensor; the
		// other groups return the sensors whose type is in the same group; any other type returns
		// an empty list.
		type = type.toUpperCase();
		ArrayList<Sensor> list = new ArrayList<Sensor>();
		SensorList tvedSensorlist = mHomeconfigure.getSensorList();
		mHomeconfigure.getPanel();
		if (tvedSensorlist == null) {
			return list;
		}
		if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x01 }))// 情景面板
				|| type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x02 }))// 门磁
				|| type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x04 })))// 人体红外
		{
			for (Sensor s : tvedSensorlist.getSensors()) {
				list.add(s);
			}
		} else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x28 })) || type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x29 })))
		{
			for (Sensor s : tvedSensorlist.getSensors()) {
				if (s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x28 })) || s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x29 }))) {
					list.add(s);
				}
			}
		} else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x2A })) || type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x2B })))// 窗帘控制器或者面板
		{
			for (Sensor s : tvedSensorlist.getSensors()) {
				if (s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x2A })) || s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x2B }))) {
					list.add(s);
				}
			}
		} else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x2C }))
				|| type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x2D }))
				|| type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x2E }))
				|| type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x2F }))
				|| type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x30 }))
				|| type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x31 }))
				|| type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x32 }))
				|| type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x33 })))
		{
			for (Sensor s : tvedSensorlist.getSensors()) {
				if (s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x2C })) || s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x2D }))
						|| s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x2E })) || s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x2F }))
						|| s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x30 })) || s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x31 }))
						|| s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x32 })) || s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x33 })))

				{
					list.add(s);
				}
			}
		}
		return list;
	}

	/**
	 * 驱动筛选
	 * 
	 * @param custom
	 *            是否为虚拟面板筛选驱动
	 */

	public static ArrayList<Device> deviceFilter(Homeconfigure mHomeconfigure, String type, int uitype, int uisubtype, int custom) {
		// Picks driver devices for a panel or sensor type. With custom 0, a four-character type
		// filters by panel family and a two-character type filters by code plus uitype and
		// uisubtype; custom 1 filters for a virtual panel. Other combinations return an empty
		// list. Devices of the SwitchAndDimmingDrive8 types have their channel list trimmed in
		// place before they are added.
		type = type.toUpperCase();
		ArrayList<Device> list = new ArrayList<Device>();
		Driver tvDriver = mHomeconfigure.getDriver();
		if (tvDriver == null) {
			return list;
		}
		
		LogUtil.e(XmlUtil.class, "zb--> type: " + type + ", custom: " + custom + "," + "uiType: " + uisubtype + ", uiSubtype: " + uisubtype);
		// 筛选驱动对应面板的类型
		if (type.length() == 4 && custom == 0) {
			// For the PJJ_ECBSWP4 panel, every device whose type is not that same type is
			// returned. Types are compared as the byte arrays that NumberByteUtil.str2hex2byte
			// returns.
			if ((NumberByteUtil.compare(NumberByteUtil.str2hex2byte(type), SwitchControllerType.PJJ_ECBSWP4))) {// PJJ_ECBSWP4面板，筛选其余驱动
				for (Device drive : tvDriver.getDevices()) {
					if (!(NumberByteUtil.compare(NumberByteUtil.str2hex2byte(drive.getType()), SwitchControllerType.PJJ_ECBSWP4))) {
						list.add(drive);
					}
				}
			} else if (SwitchControllerType.list().contains(type) || LampPanelType.list().contains(type)) {// 开关面板
				for (Device drive : tvDriver.getDevices()) {
					// Plain switch drives pass unchanged; combined switch-and-dimming drives pass
					// after the trimming below.
					if (SwitchDriveType.list().contains(drive.getType())) {
						list.add(drive);
					} else if (SwitchAndDimmingDriveType.list().contains(drive.getType())) {
						
						// 开关调光驱动只保留开关通道
						if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_1))) {
							// For SwitchAndDimmingDrive8_N, the loop copies the first N channels
							// and stops at index N. For example, 8_3 with channels c0 to c5 keeps
							// c0, c1 and c2.
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
								if (i == 1) {
									break;
								}
								channels2.add(channels.get(i));
							}
							// The list returned by getChannels is cleared and refilled rather than
							// replaced. If that list is the device's own, the device keeps the
							// trimmed channels after this call.
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_2))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
								if (i == 2) {
									break;
								}
								channels2.add(channels.get(i));
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_3))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
								if (i == 3) {
									break;
								}
								channels2.add(channels.get(i));
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_4))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
								if (i == 4) {
									break;
								}
								channels2.add(channels.get(i));
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_5))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
								if (i == 5) {
									break;
								}
								channels2.add(channels.get(i));
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_6))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
								if (i == 6) {
									break;
								}
								channels2.add(channels.get(i));
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_7))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
								if (i == 7) {
									break;
								}
								channels2.add(channels.get(i));
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_8))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
								if (i == 8) {
									break;
								}
								channels2.add(channels.get(i));
							}
							channels.clear();
							channels.addAll(channels2);
							
						} 
						// The drive is added after trimming. This also happens for a type in
						// SwitchAndDimmingDriveType that matches none of the 8_N branches, which
						// keeps all its channels.
						list.add(drive);
					}
				}
			} else if (DimmingPanelType.list().contains(type)) {// 调光面板
				for (Device drive : tvDriver.getDevices()) {
					if (DimmingDriveType.list().contains(drive.getType())) {
						list.add(drive);
					} else if (SwitchAndDimmingDriveType.list().contains(drive.getType())) {
						// 开关调光驱动只保留调光通道
						if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_1))) {
							// For dimming, SwitchAndDimmingDrive8_N keeps the channels from index
							// N onward and drops the first N. For example, 8_2 with channels c0 to
							// c5 keeps c2 to c5.
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
								if (i > 0) {
									channels2.add(channels.get(i));
								}
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_2))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
                                if (i>1)
                                {
                                    channels2.add(channels.get(i));
                                }
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_3))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
								if (i > 2) {
									channels2.add(channels.get(i));
								}
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_4))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
							    if (i>3)
                                {
                                    channels2.add(channels.get(i));
                                }
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_5))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
                                if (i>4)
                                {
                                    channels2.add(channels.get(i));
                                }
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_6))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
                                if (i>5)
                                {
                                    channels2.add(channels.get(i));
                                }
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_7))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
                                if (i>6)
                                {
                                    channels2.add(channels.get(i));
                                }
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_8))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
                                if (i>7)
                                {
                                    channels2.add(channels.get(i));
                                }
							}
							channels.clear();
							channels.addAll(channels2);
							
						} 
						
						list.add(drive);
					}
				}
			} else if (CurtainPanelType.list().contains(type)) {// 窗帘面板
				// Curtain and music panels take only their matching drive families, with no
				// channel trimming.
				for (Device drive : tvDriver.getDevices()) {
					if (CurtainDriveType.list().contains(drive.getType())) {
						list.add(drive);
					}

				}

			} else if (MusicPanelType.list().contains(type)) {// 背景音乐面板
				for (Device drive : tvDriver.getDevices()) {
					if (BackgroundMusicDriveType.list().contains(drive.getType())) {
						list.add(drive);
					}
				}
			}

		}

		// 筛选驱动对应的uitype和subtype
		else if (type.length() == 2 && custom == 0) {
			// Two-character types are sensor or control codes; uitype and uisubtype are read only
			// in the first group of codes.
			ArrayList<Device> deviceList = tvDriver.getDevices();
			if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x01 }))// 情景面板
					|| type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x02 }))// 门磁
					|| type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x04 })))// 人体红外
			{
				for (Device drive : deviceList) {
					// For the light UI type, the subtype picks plain switch drives or dimming
					// drives. Combined drives are then added whatever the subtype, without
					// trimming.
					if (uitype == XmlConst.TYPE_UI_LIGHT) {
						if (uisubtype == XmlConst.SUBTYPE_UI_LIGHT) {
							if (RfSwitchDriveType.list().contains(drive.getType()) || SwitchDriveType.list().contains(drive.getType())) {
								list.add(drive);
							}
						} else if (uisubtype == XmlConst.SUBTYPE_UI_LIGHT_DIMMABLE) {
							if (RfDimmingDriveType.list().contains(drive.getType()) || DimmingDriveType.list().contains(drive.getType())) {
								list.add(drive);
							}
						}
						if (SwitchAndDimmingDriveType.list().contains(drive.getType())) {
							list.add(drive);
						}
					} else if (uitype == XmlConst.TYPE_UI_CURTAIN) {
						if (RfCurtainDriveType.list().contains(drive.getType()) || CurtainDriveType.list().contains(drive.getType())) {
							list.add(drive);
						}
					} else {
						// Other UI types take RF switch and RF curtain drives.
						if (RfSwitchDriveType.list().contains(drive.getType()) || RfCurtainDriveType.list().contains(drive.getType())) {
							list.add(drive);
						}
					}
				}
			} else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x28 })) || type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x29 })))// 调光
			{
				// Codes 0x28 and 0x29 take RF dimming and dimming drives, plus combined drives
				// trimmed to their later channels.
				for (Device drive : deviceList) {
					Log.i("", "進入調光----------------------" + drive.getType());
					if (RfDimmingDriveType.list().contains(drive.getType())) {
						list.add(drive);
					}
					if (DimmingDriveType.list().contains(drive.getType())) {
						list.add(drive);
					} else if (SwitchAndDimmingDriveType.list().contains(drive.getType())) {
						// 开关调光驱动只保留调光通道
						if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_1))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
								if (i > 0) {
									channels2.add(channels.get(i));
								}
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_2))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
								if (i > 1) {
									channels2.add(channels.get(i));
								}
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_3))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
								if (i > 2) {
									channels2.add(channels.get(i));
								}
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_4))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
								if (i > 3) {
									channels2.add(channels.get(i));
								}
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_5))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
								if (i > 4) {
									channels2.add(channels.get(i));
								}
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_6))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
								if (i > 5) {
									channels2.add(channels.get(i));
								}
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_7))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
								if (i > 6) {
									channels2.add(channels.get(i));
								}
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_8))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
								if (i > 7) {
									channels2.add(channels.get(i));
								}
							}
							channels.clear();
							channels.addAll(channels2);
							
						} 
						
						list.add(drive);
					}
				}
				Log.i("", "進入調光----------------------" + list.size());
			} else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x2A })) || type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x2B })))// 窗帘控制器或者面板
			{
				// Codes 0x2A and 0x2B take RF curtain and curtain drives, each tested by its own
				// if.
				for (Device drive : deviceList) {
					if (RfCurtainDriveType.list().contains(drive.getType())) {
						list.add(drive);
					}
					if (CurtainDriveType.list().contains(drive.getType())) {
						list.add(drive);
					}
				}
			} else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x2C })) || type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x2D }))
					|| type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x2E })) || type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x2F }))
					|| type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x30 })) || type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x31 }))
					|| type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x32 })) || type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x33 })))

			{
				// Codes 0x2C to 0x33 take RF switch and switch drives, plus combined drives
				// trimmed to their first channels.
				for (Device drive : deviceList) {
					if (RfSwitchDriveType.list().contains(drive.getType())) {
						list.add(drive);
					}
					if (SwitchDriveType.list().contains(drive.getType())) {
						list.add(drive);
					} else if (SwitchAndDimmingDriveType.list().contains(drive.getType())) {
						// 开关调光驱动只保留开关通道
						if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_1))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
								if (i == 1) {
									break;
								}
								channels2.add(channels.get(i));
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_2))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
								if (i == 2) {
									break;
								}
								channels2.add(channels.get(i));
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_3))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
								if (i == 3) {
									break;
								}
								channels2.add(channels.get(i));
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_4))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
								if (i == 4) {
									break;
								}
								channels2.add(channels.get(i));
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_5))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
								if (i == 5) {
									break;
								}
								channels2.add(channels.get(i));
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_6))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
								if (i == 6) {
									break;
								}
								channels2.add(channels.get(i));
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_7))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
								if (i == 7) {
									break;
								}
								channels2.add(channels.get(i));
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_8))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
								if (i == 8) {
									break;
								}
								channels2.add(channels.get(i));
							}
							channels.clear();
							channels.addAll(channels2);
							
						} 
						list.add(drive);
					}
				}
			}
		} else if (custom == 1) {
			// Virtual-panel mode ignores the type length, uitype and uisubtype. The type may be a
			// panel type from one of the *Type lists or one of the two-character codes.
			Log.i("", "为虚拟面板筛选驱动");
			// 为虚拟面板筛选驱动
			ArrayList<Device> deviceList = tvDriver.getDevices();
			if (SwitchControllerType.list().contains(type) || LampPanelType.list().contains(type) || type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x2C }))
					|| type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x2D })) || type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x2E }))
					|| type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x2F })) || type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x30 }))
					|| type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x31 })) || type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x32 }))
					|| type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x33 })))// 筛选灯光驱动
			{
				Log.i("", "筛选灯光驱动");
				// Each device is tested against switch drives, then combined drives (trimmed to
				// switch channels), then RF switch drives, in that else-if order, so it is added
				// at most once.
				for (Device drive : deviceList) {
					if (SwitchDriveType.list().contains(drive.getType())) {
						list.add(drive);
					} else if (SwitchAndDimmingDriveType.list().contains(drive.getType())) {
						// 开关调光驱动只保留开关通道
						if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_1))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
								if (i == 1) {
									break;
								}
								channels2.add(channels.get(i));
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_2))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
								if (i == 2) {
									break;
								}
								channels2.add(channels.get(i));
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_3))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
								if (i == 3) {
									break;
								}
								channels2.add(channels.get(i));
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_4))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
								if (i == 4) {
									break;
								}
								channels2.add(channels.get(i));
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_5))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
								if (i == 5) {
									break;
								}
								channels2.add(channels.get(i));
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_6))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
								if (i == 6) {
									break;
								}
								channels2.add(channels.get(i));
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_7))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
								if (i == 7) {
									break;
								}
								channels2.add(channels.get(i));
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_8))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
								if (i == 8) {
									break;
								}
								channels2.add(channels.get(i));
							}
							channels.clear();
							channels.addAll(channels2);
							
						} 
						list.add(drive);
					} else if (RfSwitchDriveType.list().contains(drive.getType())) {
						list.add(drive);
					}
				}
			} else if (DimmingPanelType.list().contains(type) || type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x28 }))
					|| type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x29 })))// 调光调色
			{
				// Dimming uses the same else-if order: dimming drives first, then combined drives
				// with their later channels kept, then RF dimming drives.
				for (Device drive : deviceList) {
					if (DimmingDriveType.list().contains(drive.getType())) {
						list.add(drive);
					} else if (SwitchAndDimmingDriveType.list().contains(drive.getType())) {
						// 开关调光驱动只保留调光通道
						if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_1))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
								if (i > 0) {
									channels2.add(channels.get(i));
								}
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_2))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
								
                                if (i>1)
                                {
                                    channels2.add(channels.get(i));
                                }
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_3))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
                                if (i>2)
                                {
                                    channels2.add(channels.get(i));
                                }
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_4))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
                                if (i>3)
                                {
                                    channels2.add(channels.get(i));
                                }
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_5))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
                                if (i>4)
                                {
                                    channels2.add(channels.get(i));
                                }
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_6))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
                                if (i>5)
                                {
                                    channels2.add(channels.get(i));
                                }
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_7))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
                                if (i>6)
                                {
                                    channels2.add(channels.get(i));
                                }
							}
							channels.clear();
							channels.addAll(channels2);
							
						} else if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_8))) {
							ArrayList<Channel> channels = drive.getChannels();
							ArrayList<Channel>  channels2 = new ArrayList<>();
							for (int i = 0; i < channels.size(); i++) {
                                if (i>7)
                                {
                                    channels2.add(channels.get(i));
                                }
							}
							channels.clear();
							channels.addAll(channels2);
							
						} 
						
						list.add(drive);
					} else if (RfDimmingDriveType.list().contains(drive.getType())) {
						list.add(drive);
					}
				}

			} else if (CurtainPanelType.list().contains(type) || type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x2A }))
					|| type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x2B })))// 窗帘
			{
				// Curtain devices are tested as wired first, then RF, and each is added once.
				for (Device drive : deviceList) {
					if (CurtainDriveType.list().contains(drive.getType())) {
						list.add(drive);
					} else if (RfCurtainDriveType.list().contains(drive.getType())) {
						list.add(drive);
					}
				}
			} else if (Freshair.list().contains(type))// 新风面板
			{
				// Types in Freshair.list() take plain switch drives.
				for (Device drive : deviceList) {
					if (SwitchDriveType.list().contains(drive.getType())) {
						list.add(drive);
					}
				}
			} else if (DaikinPanelType.list().contains(type))// 大金空调面板
			{
				for (Device drive : deviceList) {
					if (DaikinDriveType.list().contains(drive.getType())) {
						list.add(drive);
					}
				}
			} else if (ToshibaPanelType.list().contains(type))// 东芝空调面板
			{
				for (Device drive : deviceList) {
					if (ToshibaDriveType.list().contains(drive.getType())) {
						list.add(drive);
					}
				}
			} else if (ToshibaPanelType2.list().contains(type))// 东芝TVT2空调面板
			{
				for (Device drive : deviceList) {
					if (ToshibaDriveType2.list().contains(drive.getType())) {
						list.add(drive);
					}
				}
			} else if (HaiLinAirType.list().contains(type))// 空调面板
			{
				for (Device drive : deviceList) {
					// The remaining branches pair one panel family with one drive family or one
					// drive type constant; single constants are converted with bytes2string and
					// compared ignoring case.
					if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(QiaofuDriver.airDrive))) {
						list.add(drive);
					}
				}
			} else if (QiaoFhcType.list().contains(type))// 地热面板
			{
				for (Device drive : deviceList) {
					if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(QiaofuDriver.fncDrive))) {
						list.add(drive);
					}
				}
			} else if (AnFreshAirType.list().contains(type))// 新风面板
			{
				for (Device drive : deviceList) {
					if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(FreshAirDrive.freshAir1))) {
						list.add(drive);
					}
				}
			} else if (BoHumidityType.list().contains(type))// 温湿度面板
			{
				for (Device drive : deviceList) {
					if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(QiaofuDriver.humitureDrive))) {
						list.add(drive);
					}
				}
			} else if (WarmerType.list().contains(type))// 暖气面板
			{
				for (Device drive : deviceList) {
					if (drive.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(FhcDriveType.FhcDrive2))) {
						list.add(drive);
					}
				}
			} else if (BackgroundMusicDriveType.list().contains(type))// 背景音乐驱动
			{
				for (Device drive : deviceList) {
					if (BackgroundMusicDriveType.list().contains(drive.getType())) {
						list.add(drive);
					}
				}
			} else if (MusicPanelType.list().contains(type))// 背景音乐面板
			{
				for (Device drive : deviceList) {
					if (BackgroundMusicDriveType.list().contains(drive.getType())) {
						list.add(drive);
					}
				}
			}
		}

		// The list is empty when the driver section is missing or no branch matched.
		return list;
	}

	/**
	 * 传感器有关面板的筛选
	 */
	public static ArrayList<Sensor> SensorWithPanelFilter(Homeconfigure mHomeconfigure, String type) {
		// Only RF touch switch types get sensors back: those whose type is 0x01 or 0x2C to 0x33.
		// Any other requested type yields an empty list.
		type = type.toUpperCase();
		ArrayList<Sensor> list = new ArrayList<Sensor>();

		SensorList tvedSensorlist = mHomeconfigure.getSensorList();
		if (tvedSensorlist == null) {
			return list;
		}

		if (RfTouchSwitchType.list().contains(type)) {// 触摸面板
			for (Sensor s : tvedSensorlist.getSensors()) {
				if (s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x01 })) || s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x2C }))
						|| s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x2D })) || s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x2E }))
						|| s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x2F })) || s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x30 }))
						|| s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x31 })) || s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x32 }))
						|| s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x33 }))) {
					list.add(s);
				}
			}

		}
		return list;
	}

	/**
	 * 面板有关传感器的筛选
	 */
	public static ArrayList<Switch> PanelWithSensorFilter(Homeconfigure mHomeconfigure, String type) {
		// From a sensor or control code, returns the panel switches whose type belongs to the
		// families listed for that code. An unknown code, or a missing panel, gives an empty list.
		type = type.toUpperCase();
		ArrayList<Switch> list = new ArrayList<Switch>();

		Panel tvedPanel = mHomeconfigure.getPanel();
		mHomeconfigure.getScene();
		if (tvedPanel == null) {
			return list;
		}

		// Codes 0x01, 0x52, 0x02 and 0x04 accept the widest set of panel families, both wired and
		// RF.
		if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x01 })) || type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x52 }))// 情景面板
				|| type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x02 }))// 门磁
				|| type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x04 })))// 人体红外
		{
			for (Switch s : tvedPanel.getSwitchs()) {
				if (RfTouchSwitchType.list().contains(s.getType()) || LvDimmingPanelType.list().contains(s.getType()) || CurtainPanelType.list().contains(s.getType())
						|| SwitchControllerType.list().contains(s.getType()) || LampPanelType.list().contains(s.getType()) || DimmingPanelType.list().contains(s.getType())
						|| RfSwitchDriveType.list().contains(s.getType()) || RfDimmingDriveType.list().contains(s.getType()) || RfCurtainDriveType.list().contains(s.getType())) {
					list.add(s);
				}
			}
		} else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x2C })) || type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x2D }))
				|| type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x2E })) || type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x2F }))
				|| type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x30 })) || type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x31 }))
				|| type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x32 })) || type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x33 })))
		{
			for (Switch s : tvedPanel.getSwitchs()) {
				// Codes 0x2C to 0x33 take RF touch, lamp panel and RF switch types.
				if (RfTouchSwitchType.list().contains(s.getType()) || LampPanelType.list().contains(s.getType()) || RfSwitchDriveType.list().contains(s.getType())) {
					list.add(s);
				}
			}
		} else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x28 })) || type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x29 })))// 调光调色
		{
			for (Switch s : tvedPanel.getSwitchs()) {
				// Codes 0x28 and 0x29 take the two dimming panel families and RF dimming types.
				if (LvDimmingPanelType.list().contains(s.getType()) || DimmingPanelType.list().contains(s.getType()) || RfDimmingDriveType.list().contains(s.getType())) {
					list.add(s);
				}
			}
		} else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x2A })) || type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x2B })))// 窗帘
		{
			for (Switch s : tvedPanel.getSwitchs()) {
				if (CurtainPanelType.list().contains(s.getType()) || RfCurtainDriveType.list().contains(s.getType())) {
					list.add(s);
				}
			}
		}

		return list;
	}

	/**
	 * 由groupid找到switch
	 */
	public static Switch getSwitchBygroupid(Homeconfigure mHomeconfigure, String id) {

		// Returns the switch that owns the first group with this groupid, compared ignoring case,
		// or null when none matches.
		Panel panel = mHomeconfigure.getPanel();
		if (panel != null) {
			for (Switch sc : panel.getSwitchs()) {
				for (Group group : sc.getGroups()) {
					if (group.getGroupid().equalsIgnoreCase(id)) {
						return sc;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Unlike the 00-prefix lookups, this compares modeids as hex numbers, so 1A, 01A and 001a all
	 * match 26. A non-hex modeid, whether passed in or stored, throws NumberFormatException.
	 */
	public static Mode getSceneByModeId(Homeconfigure mHomeconfigure, String modeid) {
		int id = Integer.parseInt(modeid, 16);
		Scene scene = mHomeconfigure.getScene();
		if (scene != null) {
			ArrayList<Module> modules = scene.getModules();
			for (Module module : modules) {
				ArrayList<Mode> modes = module.getModes();
				for (Mode mode : modes) {
					if (Integer.parseInt(mode.getModeid(), 16) == id) {
						return mode;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 获取红外可设置状态
	 */
	public static ArrayList<InfraredKeyName> getInfraredValues(Homeconfigure mHomeconfigure, String id, String paramtype) {
		// Lists the keys of one infrared device for a param type: paramtype 1 reads Tvkey entries,
		// 2 reads Airkey entries, and any other value returns an empty list.
		Infraredlist infraredlist = mHomeconfigure.getInfraredlist();
		ArrayList<InfraredKeyName> keynamelist = new ArrayList<InfraredKeyName>();
		if (infraredlist != null) {
			ArrayList<Infrared> infraredlist2 = infraredlist.getInfrareds();
			for (Infrared inf : infraredlist2) {
				if (inf.getId().equalsIgnoreCase(id)) {
					ArrayList<Infraredparam> irps = inf.getInfraredtvparams();
					for (Infraredparam irp : irps) {
						// The param's int type is compared as text, so paramtype must be the plain
						// decimal form, for example 1 and not 01.
						if (paramtype.equals("" + irp.getType())) {
							if (paramtype.equals("1")) {// 电视程序
								ArrayList<InfraredKeyInterface> keylist = irp.getKeys();
								for (InfraredKeyInterface key : keylist) {
									if (key instanceof Tvkey) {
										Tvkey mTvkey = (Tvkey) key;
										int keyid = mTvkey.getId();
										// Keys whose infraredid is 0 are left out; each item
										// carries the key id and its infraredid.
										if (key.getInfraredid() != 0) {
											InfraredKeyName item = new InfraredKeyName();
											item.setId(keyid);
											item.setInfraredid(key.getInfraredid());
											// Key ids 1 to 22 get fixed Chinese labels; digits 1
											// to 9 are ids 11 to 19, and 0 is id 21.
											switch (keyid) {
											case 1:
												item.setName("频道+");
												break;
											case 2:
												item.setName("音量+");

												break;
											case 3:
												item.setName("频道-");
												break;
											case 4:
												item.setName("音量-");
												break;
											case 5:
												item.setName("OK");
												break;
											case 6:
												item.setName("静音");
												break;
											case 7:
												item.setName("菜单");
												break;
											case 8:
												item.setName("返回");
												break;
											case 9:
												item.setName("输入");
												break;
											case 10:
												item.setName("电源");
												break;
											case 11:
												item.setName("1");
												break;
											case 12:
												item.setName("2");
												break;
											case 13:
												item.setName("3");
												break;
											case 14:
												item.setName("4");
												break;
											case 15:
												item.setName("5");
												break;
											case 16:
												item.setName("6");
												break;
											case 17:
												item.setName("7");
												break;
											case 18:
												item.setName("8");
												break;
											case 19:
												item.setName("9");
												break;
											case 20:
												item.setName("导视");
												break;
											case 21:
												item.setName("0");
												break;
											case 22:
												item.setName("回看");
												break;
											}
											// A key id outside 1 to 22 is still added, with no
											// name set.
											keynamelist.add(item);
										}
									}
								}
							} else if (paramtype.equals("2")) {// 空调程序
								ArrayList<InfraredKeyInterface> keylist = irp.getKeys();
								for (InfraredKeyInterface key : keylist) {
									if (key instanceof Airkey) {
										Airkey mAirkey = (Airkey) key;
										int keyid = key.getId();
										if (key.getInfraredid() != 0) {
											// Air keys use their stored name instead of a fixed
											// table.
											String item = mAirkey.getName();
											InfraredKeyName item2 = new InfraredKeyName();
											item2.setId(keyid);
											item2.setName(item);

											item2.setInfraredid(key.getInfraredid());
											keynamelist.add(item2);
										}
									}
								}
							}
							// Stops after the first param of the requested type.
							break;
						}
					}
					// Stops after the first infrared with a matching id, even when none of its
					// params matched.
					break;
				}
			}
		}
		return keynamelist;
	}

	/**
	 * 根据groupid找到infrared
	 */
	public static Infrared getInfraredByGropId(Homeconfigure mHomeconfigure, String groupid) {
		// Group ids are compared as hex numbers, so 0A and 000a match the same infrared. A non-hex
		// groupid, whether passed in or stored, throws NumberFormatException.
		int id = Integer.parseInt(groupid, 16);
		Infraredlist infraredlist = mHomeconfigure.getInfraredlist();
		if (infraredlist != null) {
			ArrayList<Infrared> infraredlist2 = infraredlist.getInfrareds();
			for (Infrared inf : infraredlist2) {
				if (Integer.parseInt(inf.getGroupid(), 16) == id) {
					return inf;
				}
			}
		}
		return null;
	}

}
