package com.lansato.smarthome.xml;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.DeviceReportEcb;
import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

/**
 * Static builders that turn one reported device into a Switch with a single Group and attach both
 * to the given Homeconfigure. Each method changes homeconfigure in memory only; nothing is saved
 * here. No existing entry is looked up, so calling a builder twice for the same report adds a
 * second Switch with a new address.
 */
public class CreateDevices {

	/**添加松下新风
	 * @return addr
	 */
	public static String pE10a(Context mContext, DeviceReportEcb ecb, Homeconfigure homeconfigure) {
		// Builds the switch first, then its group, then broadcasts. The returned string is the new
		// switch's address. The other builders repeat these steps and differ only where noted.
		Log.e("devtrace", "松下新风控制器");
		//  开关属性
		String name = mContext.getString(R.string.createdevices_x_zigbee_panasonicFreshAir);
		String id = NumberByteUtil.bytes2string(ecb.getId());
		String type = NumberByteUtil.bytes2string(ecb.getType());
		String ver = NumberByteUtil.bytes2string(ecb.getVersion()); //版本
		// The address is taken before the switch is added to the panel, so it counts only entries
		// that already exist. For example, if maxAddrXin returns 9, the new switch gets 10,
		// formatted by int2Hex4String.
		String addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddrXin(homeconfigure) + 1); //自增1
		Panel panel = homeconfigure.getPanel();
		// A configuration with no panel yet gets an empty one here, so the first device can still
		// be added.
		if (panel == null) {
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		ArrayList<Switch> switchs = panel.getSwitchs();
		Switch s = new Switch();
		s.setName(name);
		s.setId(id);
		s.setType(type);
		s.setVer(ver);
		s.setCustom(0);
		s.setAddr(addr);
		s.setMode(0);
		s.setBuzzer(1);
		s.setIsset(0);
		// The list holds this same object, so the group attached to s below also ends up in the
		// panel.
		switchs.add(s);
		
		//空调群组的group默认的链路配置
		int geshu=2;
		//groupid基数
    	int ii = XmlUtil.maxGroupID(homeconfigure);
    	// Group ids start one above the highest existing one. For example, with maxGroupID at 5,
    	// the only group created here gets 6.
    	ii++;
		// geshu is 2 and i starts at 1, so the loop runs exactly once and the group's local id is
		// 1. Raising geshu would add groups with consecutive group ids, because ii advances after
		// each one.
		for (int i = 1; i<geshu; i++) {
			Group group = new Group();
			group.setName(mContext.getString(R.string.add_path_panasonicFreshAir));
			group.setId(i);
			group.setPic("newwind_on");
			group.setPic2("newwind_off");
			group.setPos("");
			group.setRoomid(-1);
			// setGroupid takes the configuration-wide counter, while setId above holds only the
			// per-switch index i.
			group.setGroupid(NumberByteUtil.int2Hex4String(ii));
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_AC);
			group.setSubtype(XmlConst.SUBTYPE_UI_TC14);
			group.setShow(1);
			group.setLasttype("03");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setSort(0);
			group.setLastparam2("");
			s.addGroups(group);
			ii++;
		}
		
		// Sent only after the switch and its group are both in homeconfigure.
		mContext.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		// This is the same string stored on the switch by setAddr, in int2Hex4String form.
		return addr;
	}
	

	/**
	 * 松下温湿度控制器 
	 */
	public static String pE10b(Context mContext, DeviceReportEcb ecb, Homeconfigure homeconfigure) {
		// Same steps as pE10a. It differs in the names, the pictures and the subtype TC15.
		Log.e("devtrace", "松下温湿度控制器");
		//  开关属性
		String name = mContext.getString(R.string.createdevices_x_zigbee_panasonicHumidity);
		String id = NumberByteUtil.bytes2string(ecb.getId());
		String type = NumberByteUtil.bytes2string(ecb.getType());
		String ver = NumberByteUtil.bytes2string(ecb.getVersion()); //版本
		String addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddrXin(homeconfigure) + 1); //自增1
		Panel panel = homeconfigure.getPanel();
		if (panel == null) {
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		ArrayList<Switch> switchs = panel.getSwitchs();
		Switch s = new Switch();
		s.setName(name);
		s.setId(id);
		s.setType(type);
		s.setVer(ver);
		s.setCustom(0);
		s.setAddr(addr);
		s.setMode(0);
		s.setBuzzer(1);
		s.setIsset(0);
		switchs.add(s);
		
		//空调群组的group默认的链路配置
		int geshu=2;
		//groupid基数
    	int ii = XmlUtil.maxGroupID(homeconfigure);
    	ii++;
		for (int i = 1; i<geshu; i++) {
			Group group = new Group();
			group.setName(mContext.getString(R.string.add_path_panasonicHumidity));
			group.setId(i);
			group.setPic("wet_on");
			group.setPic2("wet_off");
			group.setPos("");
			group.setRoomid(-1);
			group.setGroupid(NumberByteUtil.int2Hex4String(ii));
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_AC);
			group.setSubtype(XmlConst.SUBTYPE_UI_TC15);
			group.setShow(1);
			group.setLasttype("03");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setSort(0);
			group.setLastparam2("");
			s.addGroups(group);
			ii++;
		}
		
		mContext.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return addr;
	}
	
	/**
	 * 意菲尼新风
	 */
	public static String pE10c(Context mContext, DeviceReportEcb ecb, Homeconfigure homeconfigure) {
		// Same steps as pE10a, with subtype TC22. The group name appends the index, so the single
		// group's name ends in "1".
		Log.e("devtrace", "意菲尼新风");
		//  开关属性
		String name = mContext.getString(R.string.createdevices_x_zigbee_fenyiFreshair);
		String id = NumberByteUtil.bytes2string(ecb.getId());
		String type = NumberByteUtil.bytes2string(ecb.getType());
		String ver = NumberByteUtil.bytes2string(ecb.getVersion()); //版本
		String addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddrXin(homeconfigure) + 1); //自增1
		Panel panel = homeconfigure.getPanel();
		if (panel == null) {
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		ArrayList<Switch> switchs = panel.getSwitchs();
		Switch s = new Switch();
		s.setName(name);
		s.setId(id);
		s.setType(type);
		s.setVer(ver);
		s.setCustom(0);
		s.setAddr(addr);
		s.setMode(0);
		s.setBuzzer(1);
		s.setIsset(0);
		switchs.add(s);
		
		//空调群组的group默认的链路配置
		int geshu=2;
		//groupid基数
    	int ii = XmlUtil.maxGroupID(homeconfigure);
    	ii++;
		for (int i = 1; i<geshu; i++) {
			Group group = new Group();
			group.setName(mContext.getString(R.string.createdevices_x_zigbee_fenyiFreshair)+i);
			group.setId(i);
			group.setPic("newwind_on");
			group.setPic2("newwind_off");
			group.setPos("");
			group.setRoomid(-1);
			group.setGroupid(NumberByteUtil.int2Hex4String(ii));
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_AC);
			group.setSubtype(XmlConst.SUBTYPE_UI_TC22);
			group.setShow(1);
			group.setLasttype("03");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setSort(0);
			group.setLastparam2("");
			s.addGroups(group);
			ii++;
		}
		
		mContext.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return addr;
	}
	
	/**汉斯威新风除湿控制器
	 * @return addr
	 */
	public static String pE110(Context mContext, DeviceReportEcb ecb, Homeconfigure homeconfigure) {
		// Same steps, with subtype TC24, which pE113 also uses. The group name ends in "1".
		Log.e("devtrace", "汉斯威新风除湿控制器");
		//  开关属性
		String name = mContext.getString(R.string.pannel_E110);
		String id = NumberByteUtil.bytes2string(ecb.getId());
		String type = NumberByteUtil.bytes2string(ecb.getType());
		String ver = NumberByteUtil.bytes2string(ecb.getVersion()); //版本
		String addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddrXin(homeconfigure) + 1); //自增1
		Panel panel = homeconfigure.getPanel();
		if (panel == null) {
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		ArrayList<Switch> switchs = panel.getSwitchs();
		Switch s = new Switch();
		s.setName(name);
		s.setId(id);
		s.setType(type);
		s.setVer(ver);
		s.setCustom(0);
		s.setAddr(addr);
		s.setMode(0);
		s.setBuzzer(1);
		s.setIsset(0);
		switchs.add(s);
		
		//空调群组的group默认的链路配置
		int geshu=2;
		//groupid基数
    	int ii = XmlUtil.maxGroupID(homeconfigure);
    	ii++;
		for (int i = 1; i<geshu; i++) {
			Group group = new Group();
			group.setName(mContext.getString(R.string.group_E110) + i);
			group.setId(i);
			group.setPic("newwind_on");
			group.setPic2("newwind_off");
			group.setPos("");
			group.setRoomid(-1);
			group.setGroupid(NumberByteUtil.int2Hex4String(ii));
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_AC);
			group.setSubtype(XmlConst.SUBTYPE_UI_TC24);
			group.setShow(1);
			group.setLasttype("03");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setSort(0);
			group.setLastparam2("");
			s.addGroups(group);
			ii++;
		}
		
		mContext.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return addr;
	}
	
	/**百郎新风机
	 * @return addr
	 */
	public static String pE113(Context mContext, DeviceReportEcb ecb, Homeconfigure homeconfigure) {
		// Same as pE110 apart from the switch name and the group label; both use subtype TC24.
		Log.e("devtrace", "百郎新风");
		//  开关属性
		String name = mContext.getString(R.string.device_blxf);
		String id = NumberByteUtil.bytes2string(ecb.getId());
		String type = NumberByteUtil.bytes2string(ecb.getType());
		String ver = NumberByteUtil.bytes2string(ecb.getVersion()); //版本
		String addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddrXin(homeconfigure) + 1); //自增1
		Panel panel = homeconfigure.getPanel();
		if (panel == null) {
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		ArrayList<Switch> switchs = panel.getSwitchs();
		Switch s = new Switch();
		s.setName(name);
		s.setId(id);
		s.setType(type);
		s.setVer(ver);
		s.setCustom(0);
		s.setAddr(addr);
		s.setMode(0);
		s.setBuzzer(1);
		s.setIsset(0);
		switchs.add(s);
		
		//空调群组的group默认的链路配置
		int geshu=2;
		//groupid基数
    	int ii = XmlUtil.maxGroupID(homeconfigure);
    	ii++;
		for (int i = 1; i<geshu; i++) {
			Group group = new Group();
			group.setName(mContext.getString(R.string.createdevices_x_zigbee_multiFreshair) + i);
			group.setId(i);
			group.setPic("newwind_on");
			group.setPic2("newwind_off");
			group.setPos("");
			group.setRoomid(-1);
			group.setGroupid(NumberByteUtil.int2Hex4String(ii));
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_AC);
			group.setSubtype(XmlConst.SUBTYPE_UI_TC24);
			group.setShow(1);
			group.setLasttype("03");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setSort(0);
			group.setLastparam2("");
			s.addGroups(group);
			ii++;
		}
		
		mContext.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return addr;
	}
	
	/**汉斯威除湿控制器
	 * @return addr
	 */
	public static String pE10D(Context mContext, DeviceReportEcb ecb, Homeconfigure homeconfigure) {
		// Same steps, with subtype TC27. The switch and its group share one label, and the group's
		// copy has "1" appended.
		Log.e("devtrace", "汉斯威除湿控制器");
		//  开关属性
		String name = mContext.getString(R.string.createdevices_x_zigbee_multiFreshair2);
		String id = NumberByteUtil.bytes2string(ecb.getId());
		String type = NumberByteUtil.bytes2string(ecb.getType());
		String ver = NumberByteUtil.bytes2string(ecb.getVersion()); //版本
		String addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddrXin(homeconfigure) + 1); //自增1
		Panel panel = homeconfigure.getPanel();
		if (panel == null) {
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		ArrayList<Switch> switchs = panel.getSwitchs();
		Switch s = new Switch();
		s.setName(name);
		s.setId(id);
		s.setType(type);
		s.setVer(ver);
		s.setCustom(0);
		s.setAddr(addr);
		s.setMode(0);
		s.setBuzzer(1);
		s.setIsset(0);
		switchs.add(s);
		
		//除湿群组的group默认的链路配置
		int geshu=2;
		//groupid基数
    	int ii = XmlUtil.maxGroupID(homeconfigure);
    	ii++;
		for (int i = 1; i<geshu; i++) {
			Group group = new Group();
			group.setName(mContext.getString(R.string.createdevices_x_zigbee_multiFreshair2) + i);
			group.setId(i);
			group.setPic("newwind_on");
			group.setPic2("newwind_off");
			group.setPos("");
			group.setRoomid(-1);
			group.setGroupid(NumberByteUtil.int2Hex4String(ii));
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_AC);
			group.setSubtype(XmlConst.SUBTYPE_UI_TC27);
			group.setShow(1);
			group.setLasttype("03");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setSort(0);
			group.setLastparam2("");
			s.addGroups(group);
			ii++;
		}
		
		mContext.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return addr;
	}
	
	/**恩科新风控制器
	 * @return addr
	 */
	public static String pE111(Context mContext, DeviceReportEcb ecb, Homeconfigure homeconfigure) {
		// Same steps, with subtype TC28. The group name takes no index suffix.
		Log.e("devtrace", "恩科新风控制器");
		//  开关属性
		String name = mContext.getString(R.string.createdevices_x_zigbee_enkefreshair);
		String id = NumberByteUtil.bytes2string(ecb.getId());
		String type = NumberByteUtil.bytes2string(ecb.getType());
		String ver = NumberByteUtil.bytes2string(ecb.getVersion()); //版本
		String addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddrXin(homeconfigure) + 1); //自增1
		Panel panel = homeconfigure.getPanel();
		if (panel == null) {
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		ArrayList<Switch> switchs = panel.getSwitchs();
		Switch s = new Switch();
		s.setName(name);
		s.setId(id);
		s.setType(type);
		s.setVer(ver);
		s.setCustom(0);
		s.setAddr(addr);
		s.setMode(0);
		s.setBuzzer(1);
		s.setIsset(0);
		switchs.add(s);
		
		//群组的group默认的链路配置
		int geshu=2;
		//groupid基数
    	int ii = XmlUtil.maxGroupID(homeconfigure);
    	ii++;
		for (int i = 1; i<geshu; i++) {
			Group group = new Group();
			group.setName(mContext.getString(R.string.createdevices_x_zigbee_enkefreshair));
			group.setId(i);
			group.setPic("newwind_on");
			group.setPic2("newwind_off");
			group.setPos("");
			group.setRoomid(-1);
			group.setGroupid(NumberByteUtil.int2Hex4String(ii));
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_AC);
			group.setSubtype(XmlConst.SUBTYPE_UI_TC28);
			group.setShow(1);
			group.setLasttype("03");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setSort(0);
			group.setLastparam2("");
			s.addGroups(group);
			ii++;
		}
		
		mContext.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return addr;
	}
	
	/**江森空调
	 */
	public static String pE112(Context mContext, DeviceReportEcb ecb, Homeconfigure homeconfigure) {
		// Same steps, with subtype TC29 and thermostat pictures. The switch and its group share
		// one name with no suffix.
		Log.e("devtrace", "江森空调");
		//  开关属性
		String name = mContext.getString(R.string.add_path_jiangshenair);
		String id = NumberByteUtil.bytes2string(ecb.getId());
		String type = NumberByteUtil.bytes2string(ecb.getType());
		String ver = NumberByteUtil.bytes2string(ecb.getVersion()); //版本
		String addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddrXin(homeconfigure) + 1); //自增1
		Panel panel = homeconfigure.getPanel();
		if (panel == null) {
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		ArrayList<Switch> switchs = panel.getSwitchs();
		Switch s = new Switch();
		s.setName(name);
		s.setId(id);
		s.setType(type);
		s.setVer(ver);
		s.setCustom(0);
		s.setAddr(addr);
		s.setMode(0);
		s.setBuzzer(1);
		s.setIsset(0);
		switchs.add(s);
		
		//空调群组的group默认的链路配置
		int geshu=2;
		//groupid基数
    	int ii = XmlUtil.maxGroupID(homeconfigure);
    	ii++;
		for (int i = 1; i<geshu; i++) {
			Group group = new Group();
			group.setName(mContext.getString(R.string.add_path_jiangshenair));
			group.setId(i);
			group.setPic("thermostat_on");
			group.setPic2("thermostat_off");
			group.setPos("");
			group.setRoomid(-1);
			group.setGroupid(NumberByteUtil.int2Hex4String(ii));
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_AC);
			group.setSubtype(XmlConst.SUBTYPE_UI_TC29);
			group.setShow(1);
			group.setLasttype("03");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setSort(0);
			group.setLastparam2("");
			s.addGroups(group);
			ii++;
		}
		
		mContext.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return addr;
	}
	
	/**
	 * 格力空调控制器
	 */
	public static String pE10E(Context mContext, DeviceReportEcb ecb, Homeconfigure homeconfigure) {
		// The subtype TC25 is the only difference from pE114; names, pictures and ids are built
		// the same way.
		Log.e("devtrace", "格力空调控制器");
		//  开关属性
		String name = mContext.getString(R.string.createdevices_x_zigbee_greeair);
		String id = NumberByteUtil.bytes2string(ecb.getId());
		String type = NumberByteUtil.bytes2string(ecb.getType());
		String ver = NumberByteUtil.bytes2string(ecb.getVersion()); //版本
		String addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddrXin(homeconfigure) + 1); //自增1
		Panel panel = homeconfigure.getPanel();
		if (panel == null) {
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		ArrayList<Switch> switchs = panel.getSwitchs();
		Switch s = new Switch();
		s.setName(name);
		s.setId(id);
		s.setType(type);
		s.setVer(ver);
		s.setCustom(0);
		s.setAddr(addr);
		s.setMode(0);
		s.setBuzzer(1);
		s.setIsset(0);
		switchs.add(s);
		
		//空调群组的group默认的链路配置
		int geshu=2;
		//groupid基数
    	int ii = XmlUtil.maxGroupID(homeconfigure);
    	ii++;
		for (int i = 1; i<geshu; i++) {
			Group group = new Group();
			group.setName(mContext.getString(R.string.createdevices_greeair_path) + i);
			group.setId(i);
			group.setPic("thermostat_on");
			group.setPic2("thermostat_off");
			group.setPos("");
			group.setRoomid(-1);
			group.setGroupid(NumberByteUtil.int2Hex4String(ii));
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_AC);
			group.setSubtype(XmlConst.SUBTYPE_UI_TC25);
			group.setShow(1);
			group.setLasttype("03");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setSort(0);
			group.setLastparam2("");
			s.addGroups(group);
			ii++;
		}
		
		mContext.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return addr;
	}
	
	/**
	 * 格力空调控制器
	 */
	public static String pE114(Context mContext, DeviceReportEcb ecb, Homeconfigure homeconfigure) {
		// Only subtype TC33 separates this from pE10E; both log the same text and use the same
		// switch name and group label.
		Log.e("devtrace", "格力空调控制器");
		//  开关属性
		String name = mContext.getString(R.string.createdevices_x_zigbee_greeair);
		String id = NumberByteUtil.bytes2string(ecb.getId());
		String type = NumberByteUtil.bytes2string(ecb.getType());
		String ver = NumberByteUtil.bytes2string(ecb.getVersion()); //版本
		String addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddrXin(homeconfigure) + 1); //自增1
		Panel panel = homeconfigure.getPanel();
		if (panel == null) {
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		ArrayList<Switch> switchs = panel.getSwitchs();
		Switch s = new Switch();
		s.setName(name);
		s.setId(id);
		s.setType(type);
		s.setVer(ver);
		s.setCustom(0);
		s.setAddr(addr);
		s.setMode(0);
		s.setBuzzer(1);
		s.setIsset(0);
		switchs.add(s);
		
		//空调群组的group默认的链路配置
		int geshu=2;
		//groupid基数
    	int ii = XmlUtil.maxGroupID(homeconfigure);
    	ii++;
		for (int i = 1; i<geshu; i++) {
			Group group = new Group();
			group.setName(mContext.getString(R.string.createdevices_greeair_path) + i);
			group.setId(i);
			group.setPic("thermostat_on");
			group.setPic2("thermostat_off");
			group.setPos("");
			group.setRoomid(-1);
			group.setGroupid(NumberByteUtil.int2Hex4String(ii));
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_AC);
			group.setSubtype(XmlConst.SUBTYPE_UI_TC33);
			group.setShow(1);
			group.setLasttype("03");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setSort(0);
			group.setLastparam2("");
			s.addGroups(group);
			ii++;
		}
		
		mContext.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return addr;
	}

}
