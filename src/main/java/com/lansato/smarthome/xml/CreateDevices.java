package com.lansato.smarthome.xml;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.DeviceReportEcb;
import com.lansato.smarthome.datas.normal.DeviceBean;
import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;
import com.lansato.smarthome.util.LogUtil;
import com.lansato.smarthome.datas.normal.SensorInfo;
import com.lansato.smarthome.device.panel.LampPanelType;

/**
 * Builders for newly found devices. Each method appends one Switch with a fixed number of Groups
 * to the Panel of the given Homeconfigure, changing it in place, then broadcasts so the device
 * list is refreshed. Receivers must register the action string exactly as it is written in each
 * method. Every method reads the current address, group id and sort maxima and only then adds new
 * entries. Two calls that overlap would hand out the same values, so calls must run one after
 * another.
 */
public class CreateDevices {
	private static final String TAG = "smarthome_dev";
	//添加1路开关输入器
	public static void p2700(Context c, DeviceBean device, Homeconfigure homeconfigure){
		// One channel gives one light group. Group ids and sort numbers continue above the largest
		// ones already in the configuration.
		Log.e(TAG, "1路开关输入器");
		Switch aSwitch;
		ArrayList<Switch> aSwitchs;
		Group group;
		String devicename, ID, types, ver, addr;
		int groupSum, maxGroupId,maxOrd;
		Panel panel;
    	devicename = c.getString(R.string.createdevices_SwitchController1);
    	//保存 id,types,ver
		ID = NumberByteUtil.bytes2string(device.getId());
		types = NumberByteUtil.bytes2string(device.getType());
		ver = NumberByteUtil.bytes2string(device.getVersion());
		// The address is taken before the new switch is appended, so it is one above every address
		// already present. For example, a maxAddr of 5 gives 6, written by int2Hex4String.
		addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
		//1 路 开关
		panel = homeconfigure.getPanel();
		// A configuration with no panel yet gets one here, and it is stored back so the switch
		// added below ends up in homeconfigure.
		if(panel == null){
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		aSwitchs = panel.getSwitchs();
		aSwitch = new Switch();
		aSwitch.setName(devicename);
		aSwitch.setId(ID);
		aSwitch.setType(types);
		aSwitch.setVer(ver);
		// Custom is 0 for the plain builders; only the P4 builder passes a value from the caller.
		aSwitch.setCustom(0);
		aSwitch.setAddr(addr);
		// Appending here is what attaches the switch. The groups are added to the same object
		// afterwards, so they also show up in the configuration.
		aSwitchs.add(aSwitch);
		groupSum = 1;
		// Read once and then counted up locally. The new switch has no groups yet, so it does not
		// raise the maximum. With a maxGroupID of 7, the groups get 8, 9 and so on.
		maxGroupId = XmlUtil.maxGroupID(homeconfigure);
		maxOrd = XmlUtil.maxOrd(homeconfigure);
		// i runs from 1 to groupSum inclusive. It numbers the groups within this switch only,
		// while the groupid below must stay unique across the whole configuration.
		for(int i=1;i<1+groupSum;i++){
			group = new Group();
			group.setName(c.getString(R.string.createdevices_light)+i);
			group.setId(i);
			//groupId
			maxGroupId ++;
			group.setGroupid(NumberByteUtil.int2Hex4String(maxGroupId));
			group.setCtrlmethod(1);
			//image
			group.setPic("light_on");
			group.setPic2("light_off");
			group.setPos("");
			group.setRoomid(-1);
			group.setType(1);
			group.setSubtype(1);
			group.setShow(1);
			group.setLasttype("03");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			// Sort numbers follow the same pattern as group ids: a maxOrd of 20 gives the groups
			// 21, 22 and so on.
			maxOrd ++;
			group.setSort(maxOrd);
			group.setLastparam2("");
			aSwitch.addGroups(group);
		}
		//发送广播，刷新列表
		c.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}
	//添加2路开关输入器
	public static void p2701(Context c, DeviceBean device, Homeconfigure homeconfigure){
		// Two-channel version of the builder above, with two light groups and the same numbering
		// rules.
		Log.e(TAG, "2路开关输入器");
		Switch aSwitch;
		ArrayList<Switch> aSwitchs;
		Group group;
		String devicename, ID, types, ver, addr;
		int groupSum, maxGroupId,maxOrd;
		Panel panel;
		devicename = c.getString(R.string.createdevices_SwitchController2);
		//保存 id,types,ver
		ID = NumberByteUtil.bytes2string(device.getId());
		types = NumberByteUtil.bytes2string(device.getType());
		ver = NumberByteUtil.bytes2string(device.getVersion());
		addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
		//2 路 开关
		panel = homeconfigure.getPanel();
		if(panel == null){
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		aSwitchs = panel.getSwitchs();
		aSwitch = new Switch();
		aSwitch.setName(devicename);
		aSwitch.setId(ID);
		aSwitch.setType(types);
		aSwitch.setVer(ver);
		aSwitch.setCustom(0);
		aSwitch.setAddr(addr);
		aSwitchs.add(aSwitch);
		groupSum = 2;
		maxGroupId = XmlUtil.maxGroupID(homeconfigure);
		maxOrd = XmlUtil.maxOrd(homeconfigure);
		for(int i=1;i<1+groupSum;i++){
			group = new Group();
			group.setName(c.getString(R.string.createdevices_light)+i);
			group.setId(i);
			//groupId
			maxGroupId ++;
			group.setGroupid(NumberByteUtil.int2Hex4String(maxGroupId));
			group.setCtrlmethod(1);
			//image
			group.setPic("light_on");
			group.setPic2("light_off");
			group.setPos("");
			group.setRoomid(-1);
			group.setType(1);
			group.setSubtype(1);
			group.setShow(1);
			group.setLasttype("03");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			maxOrd ++;
			group.setSort(maxOrd);
			group.setLastparam2("");
			aSwitch.addGroups(group);
		}
		//发送广播，刷新列表
		c.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}
	//添加3路开关输入器
	public static void p2702(Context c, DeviceBean device, Homeconfigure homeconfigure){
		// Three-channel version, with three light groups and the same numbering rules.
		Log.e(TAG, "3路开关输入器");
		Switch aSwitch;
		ArrayList<Switch> aSwitchs;
		Group group;
		String devicename, ID, types, ver, addr;
		int groupSum, maxGroupId,maxOrd;
		Panel panel;
		devicename = c.getString(R.string.createdevices_SwitchController3);
		//保存 id,types,ver
		ID = NumberByteUtil.bytes2string(device.getId());
		types = NumberByteUtil.bytes2string(device.getType());
		ver = NumberByteUtil.bytes2string(device.getVersion());
		addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
		//3 路 开关
		panel = homeconfigure.getPanel();
		if(panel == null){
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		aSwitchs = panel.getSwitchs();
		aSwitch = new Switch();
		aSwitch.setName(devicename);
		aSwitch.setId(ID);
		aSwitch.setType(types);
		aSwitch.setVer(ver);
		aSwitch.setCustom(0);
		aSwitch.setAddr(addr);
		aSwitchs.add(aSwitch);
		groupSum = 3;
		maxGroupId = XmlUtil.maxGroupID(homeconfigure);
		maxOrd = XmlUtil.maxOrd(homeconfigure);
		for(int i=1;i<1+groupSum;i++){
			group = new Group();
			group.setName(c.getString(R.string.createdevices_light)+i);
			group.setId(i);
			//groupId
			maxGroupId ++;
			group.setGroupid(NumberByteUtil.int2Hex4String(maxGroupId));
			group.setCtrlmethod(1);
			//image
			group.setPic("light_on");
			group.setPic2("light_off");
			group.setPos("");
			group.setRoomid(-1);
			group.setType(1);
			group.setSubtype(1);
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setShow(1);
			group.setLasttype("03");
			group.setLastparam("0000");
			maxOrd ++;
			group.setSort(maxOrd);
			group.setLastparam2("");
			aSwitch.addGroups(group);
		}
		//发送广播，刷新列表
		c.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}
	//添加4路开关输入器
	public static void p2703(Context c, DeviceBean device, Homeconfigure homeconfigure){
		// Four-channel version, with four light groups and the same numbering rules.
		Log.e(TAG, "4路开关输入器");
		Switch aSwitch;
		ArrayList<Switch> aSwitchs;
		Group group;
		String devicename, ID, types, ver, addr;
		int groupSum, maxGroupId, maxOrd;
		Panel panel;
		devicename = c.getString(R.string.createdevices_SwitchController4);
		//保存 id,types,ver
		ID = NumberByteUtil.bytes2string(device.getId());
		types = NumberByteUtil.bytes2string(device.getType());
		ver = NumberByteUtil.bytes2string(device.getVersion());
		addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
		//4 路 开关
		panel = homeconfigure.getPanel();
		if(panel == null){
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		aSwitchs = panel.getSwitchs();
		aSwitch = new Switch();
		aSwitch.setName(devicename);
		aSwitch.setId(ID);
		aSwitch.setType(types);
		aSwitch.setVer(ver);
		aSwitch.setCustom(0);
		aSwitch.setAddr(addr);
		aSwitchs.add(aSwitch);
		groupSum = 4;
		maxGroupId = XmlUtil.maxGroupID(homeconfigure);
		maxOrd = XmlUtil.maxOrd(homeconfigure);
		for(int i=1;i<1+groupSum;i++){
			group = new Group();
			group.setName(c.getString(R.string.createdevices_light)+i);
			group.setId(i);
			//groupId
			maxGroupId ++;
			group.setGroupid(NumberByteUtil.int2Hex4String(maxGroupId));
			group.setCtrlmethod(1);
			//image
			group.setPic("light_on");
			group.setPic2("light_off");
			group.setPos("");
			group.setRoomid(-1);
			group.setType(1);
			group.setSubtype(1);
			group.setShow(1);
			group.setLasttype("03");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			maxOrd ++;
			group.setSort(maxOrd);
			group.setLastparam2("");
			aSwitch.addGroups(group);
		}
		//发送广播，刷新列表
		c.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}
	//添加P板 P4开关输入器
	public static void p2053(Context c, DeviceBean device, Homeconfigure homeconfigure, int addr2){
		// Four groups named as buttons, using the p4 images. Unlike the other builders, the
		// switch's custom value is addr2 from the caller instead of 0.
		Log.e(TAG, "灵动 P 款 4 键面板");
		Switch aSwitch;
		ArrayList<Switch> aSwitchs;
		Group group;
		String devicename, ID, types, ver, addr;
		int groupSum, maxGroupId, maxOrd;
		Panel panel;
    	devicename = c.getString(R.string.createdevices_PJJ_ECBSWP4);
    	//保存 id,types,ver
		ID = NumberByteUtil.bytes2string(device.getId());
		types = NumberByteUtil.bytes2string(device.getType());
		ver = NumberByteUtil.bytes2string(device.getVersion());
		addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
		//P4 开关
		panel = homeconfigure.getPanel();
		if(panel == null){
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		aSwitchs = panel.getSwitchs();
		aSwitch = new Switch();
		aSwitch.setName(devicename);
		aSwitch.setId(ID);
		aSwitch.setType(types);
		aSwitch.setVer(ver);
		aSwitch.setCustom(addr2);
		aSwitch.setAddr(addr);
		aSwitchs.add(aSwitch);
		groupSum = 4;
		maxGroupId = XmlUtil.maxGroupID(homeconfigure);
		maxOrd = XmlUtil.maxOrd(homeconfigure);
		for(int i=1;i<1+groupSum;i++){
			group = new Group();
			group.setName(c.getString(R.string.createdevices_button)+i);
			group.setId(i);
			//groupId
			maxGroupId ++;
			group.setGroupid(NumberByteUtil.int2Hex4String(maxGroupId));
			group.setCtrlmethod(1);
			//image
			group.setPic("p4_on");
			group.setPic2("p4_off");
			group.setPos("");
			group.setRoomid(-1);
			group.setType(1);
			group.setSubtype(1);
			group.setShow(1);
			group.setLasttype("03");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			maxOrd ++;
			group.setSort(maxOrd);
			group.setLastparam2("");
			aSwitch.addGroups(group);
		}
		//发送广播，刷新列表
		c.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}
	//添加6路开关输入器
	public static void p2705(Context c, DeviceBean device, Homeconfigure homeconfigure){
		// Six-channel version, with six light groups and the same numbering rules.
		Log.e(TAG, "6路开关输入器");
		Switch aSwitch;
		ArrayList<Switch> aSwitchs;
		Group group;
		String devicename, ID, types, ver, addr;
		int groupSum, maxGroupId, maxOrd;
		Panel panel;
		devicename = c.getString(R.string.createdevices_SwitchController6);
		//保存 id,types,ver
    	ID = NumberByteUtil.bytes2string(device.getId());
    	types = NumberByteUtil.bytes2string(device.getType());
    	ver = NumberByteUtil.bytes2string(device.getVersion());
    	addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
    	//6 路 开关
		panel = homeconfigure.getPanel();
		if(panel == null){
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		aSwitchs = panel.getSwitchs();
		aSwitch = new Switch();
		aSwitch.setName(devicename);
		aSwitch.setId(ID);
		aSwitch.setType(types);
		aSwitch.setVer(ver);
		aSwitch.setCustom(0);
		aSwitch.setAddr(addr);
		aSwitchs.add(aSwitch);
    	groupSum = 6;
    	maxGroupId = XmlUtil.maxGroupID(homeconfigure);
    	maxOrd = XmlUtil.maxOrd(homeconfigure);
    	for(int i=1;i<1+groupSum;i++){
    		group = new Group();
    		group.setName(c.getString(R.string.createdevices_light)+i);
    		group.setId(i);
    		//groupId
    		maxGroupId ++;
    		group.setGroupid(NumberByteUtil.int2Hex4String(maxGroupId));
    		group.setCtrlmethod(1);
    		//image
    		group.setPic("light_on");
    		group.setPic2("light_off");
    		group.setPos("");
    		group.setRoomid(-1);
    		group.setType(1);
    		group.setSubtype(1);
    		group.setShow(1);
    		group.setLasttype("03");
    		group.setLastparam("0000");
    		group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
    		maxOrd ++;
    		group.setSort(maxOrd);
			group.setLastparam2("");
    		aSwitch.addGroups(group);
    	}
    	//发送广播，刷新列表
    	c.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}
	//添加1键灯光控制面板
	public static void p2000(Context c, DeviceBean device, Homeconfigure homeconfigure){
		// Here the sort number follows the new address instead of the stored maximum sort. With a
		// maxAddr of 5, the address is 6 and the single group gets sort 7.
		Log.e(TAG, "1键灯光控制面板");
		Switch aSwitch;
		ArrayList<Switch> aSwitchs;
		Group group;
		String devicename, ID, types, ver, addr;
		int groupSum, maxGroupId, maxOrd;
		Panel panel;
		devicename = c.getString(R.string.createdevices_LampPane1);
		//保存 id,types,ver
    	ID = NumberByteUtil.bytes2string(device.getId());
    	types = NumberByteUtil.bytes2string(device.getType());
    	ver = NumberByteUtil.bytes2string(device.getVersion());
    	// maxOrd holds the new address value here, not a sort maximum. The loop reuses it as the
    	// starting point for the sort number.
    	maxOrd = XmlUtil.maxAddr(homeconfigure)+1;
    	addr = NumberByteUtil.int2Hex4String(maxOrd);
    	//1 键 开关
		panel = homeconfigure.getPanel();
		if(panel == null){
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		aSwitchs = panel.getSwitchs();
		aSwitch = new Switch();
		aSwitch.setName(devicename);
		aSwitch.setId(ID);
		aSwitch.setType(types);
		aSwitch.setVer(ver);
		aSwitch.setCustom(0);
		aSwitch.setAddr(addr);
		aSwitchs.add(aSwitch);
    	groupSum = 1;
    	maxGroupId = XmlUtil.maxGroupID(homeconfigure);
    	//排序号沿用地址值递增，不取 maxOrd 的结果
    	XmlUtil.maxOrd(homeconfigure);
    	for(int i=1;i<1+groupSum;i++){	//name
    		group = new Group();
    		group.setName(c.getString(R.string.createdevices_light)+i);
    		group.setId(i);
    		maxGroupId ++;
    		group.setGroupid(NumberByteUtil.int2Hex4String(maxGroupId));
    		group.setCtrlmethod(1);
    		//image	两张
    		group.setPic("light_on");
    		group.setPic2("light_off");
    		group.setPos("");
    		group.setRoomid(-1);
    		group.setType(1);
    		group.setSubtype(1);
    		group.setShow(1);
    		group.setLasttype("03");
    		group.setLastparam("0000");
    		group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
    		maxOrd ++;
    		group.setSort(maxOrd);
			group.setLastparam2("");
    		aSwitch.addGroups(group);
    	}
    	//发送广播，刷新列表
    	c.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}
	//添加2键灯光控制面板
	public static void p2001(Context c, DeviceBean device, Homeconfigure homeconfigure){
		// Two-key light panel with two light groups, numbered like the switch input builders.
		Log.e(TAG, "2键灯光控制面板");
		Switch aSwitch;
		ArrayList<Switch> aSwitchs;
		Group group;
		String devicename, ID, types, ver, addr;
		int groupSum, maxGroupId, maxOrd;
		Panel panel;
		devicename = c.getString(R.string.createdevices_LampPane2);
		//保存 id,types,ver
    	ID = NumberByteUtil.bytes2string(device.getId());
    	types = NumberByteUtil.bytes2string(device.getType());
    	ver = NumberByteUtil.bytes2string(device.getVersion());
    	addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
    	//2 键 开关
		panel = homeconfigure.getPanel();
		if(panel == null){
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		aSwitchs = panel.getSwitchs();
		aSwitch = new Switch();
		aSwitch.setName(devicename);
		aSwitch.setId(ID);
		aSwitch.setType(types);
		aSwitch.setVer(ver);
		aSwitch.setCustom(0);
		aSwitch.setAddr(addr);
		aSwitchs.add(aSwitch);
    	groupSum = 2;
    	maxGroupId = XmlUtil.maxGroupID(homeconfigure);
    	maxOrd = XmlUtil.maxOrd(homeconfigure);
    	for(int i=1;i<1+groupSum;i++){	//name
    		group = new Group();
    		group.setName(c.getString(R.string.createdevices_light)+i);
    		group.setId(i);
    		maxGroupId ++;
    		group.setGroupid(NumberByteUtil.int2Hex4String(maxGroupId));
    		group.setCtrlmethod(1);
    		//image	两张
    		group.setPic("light_on");
    		group.setPic2("light_off");
    		group.setPos("");
    		group.setRoomid(-1);
    		group.setType(1);
    		group.setSubtype(1);
    		group.setShow(1);
    		group.setLasttype("03");
    		group.setLastparam("0000");
    		maxOrd ++;
    		group.setSort(maxOrd);
    		group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setLastparam2("");
    		aSwitch.addGroups(group);
    	}
    	//发送广播，刷新列表
    	c.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}
	//添加3键灯光控制面板
	public static void p2011(Context c, DeviceBean device, Homeconfigure homeconfigure){
		// Three-key light panel with three light groups. i is declared with the other locals but
		// is only used by the loop.
		Log.e(TAG, "3键灯光控制面板");
		Switch aSwitch;
		ArrayList<Switch> aSwitchs;
		Group group;
		String devicename, ID, types, ver, addr;
		int i, groupSum, maxGroupId, maxOrd;
		Panel panel;
		devicename = c.getString(R.string.createdevices_LampPane3);
		//保存 id,types,ver
    	ID = NumberByteUtil.bytes2string(device.getId());
    	types = NumberByteUtil.bytes2string(device.getType());
    	ver = NumberByteUtil.bytes2string(device.getVersion());
    	addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
    	//3 键 开关
    	panel = homeconfigure.getPanel();
    	if(panel == null){
    		panel = new Panel();
    		homeconfigure.setPanel(panel);
    	}
    	aSwitchs = panel.getSwitchs();
    	aSwitch = new Switch();
    	aSwitch.setName(devicename);
    	aSwitch.setId(ID);
    	aSwitch.setType(types);
    	aSwitch.setVer(ver);
    	aSwitch.setCustom(0);
    	aSwitch.setAddr(addr);
    	aSwitchs.add(aSwitch);
    	groupSum = 3;
    	maxGroupId = XmlUtil.maxGroupID(homeconfigure);
    	maxOrd = XmlUtil.maxOrd(homeconfigure);
    	for(i=1;i<1+groupSum;i++){	//name
    		group = new Group();
    		group.setName(c.getString(R.string.createdevices_light)+i);
    		group.setId(i);
    		maxGroupId ++;
    		group.setGroupid(NumberByteUtil.int2Hex4String(maxGroupId));
    		group.setCtrlmethod(1);
    		//image 两张
    		group.setPic("light_on");
    		group.setPic2("light_off");
    		group.setPos("");
    		group.setRoomid(-1);
    		group.setType(1);
    		group.setSubtype(1);
    		group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
    		group.setShow(1);
    		group.setLasttype("03");
    		group.setLastparam("0000");
    		maxOrd ++;
    		group.setSort(maxOrd);
			group.setLastparam2("");
    		aSwitch.addGroups(group);
    	}
    	//发送广播，刷新列表
    	c.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}
	//添加4键灯光控制面板
	public static void p2002(Context c, DeviceBean device, Homeconfigure homeconfigure){
		// Four-key light panel built from a DeviceBean, with four light groups numbered like the
		// others.
		Log.e(TAG, "4键灯光控制面板");
		Switch aSwitch;
		ArrayList<Switch> aSwitchs;
		Group group;
		String devicename, ID, types, ver, addr;
		int groupSum, maxGroupId, maxOrd;
		Panel panel;
		devicename = c.getString(R.string.createdevices_LampPane4);
		//保存 id,types,ver
    	ID = NumberByteUtil.bytes2string(device.getId());
    	types = NumberByteUtil.bytes2string(device.getType());
    	ver = NumberByteUtil.bytes2string(device.getVersion());
    	addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
    	//4 键 开关
    	panel = homeconfigure.getPanel();
    	if(panel == null){
    		panel = new Panel();
    		homeconfigure.setPanel(panel);
    	}
    	aSwitchs = panel.getSwitchs();
    	aSwitch = new Switch();
    	aSwitch.setName(devicename);
    	aSwitch.setId(ID);
    	aSwitch.setType(types);
    	aSwitch.setVer(ver);
    	aSwitch.setCustom(0);
    	aSwitch.setAddr(addr);
    	aSwitchs.add(aSwitch);
    	groupSum = 4;
    	maxGroupId = XmlUtil.maxGroupID(homeconfigure);
    	maxOrd = XmlUtil.maxOrd(homeconfigure);
    	for(int i=1;i<1+groupSum;i++){	//name
    		group = new Group();
    		group.setName(c.getString(R.string.createdevices_light)+i);
    		group.setId(i);
    		maxGroupId ++;
    		group.setGroupid(NumberByteUtil.int2Hex4String(maxGroupId));
    		group.setCtrlmethod(1);
    		//image
    		group.setPic("light_on");
    		group.setPic2("light_off");
    		group.setPos("");
    		group.setRoomid(-1);
    		group.setType(1);
    		group.setSubtype(1);
    		group.setShow(1);
    		group.setLasttype("03");
    		group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
    		group.setLastparam("0000");
    		maxOrd ++;
    		group.setSort(maxOrd);
			group.setLastparam2("");
    		aSwitch.addGroups(group);
    	}
    	//发送广播，刷新列表
    	c.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}
    //从ecb面板上组合灯光控制面板
    public static void p2002(Context c, DeviceReportEcb ecb, Homeconfigure homeconfigure){
    	// Built from an ECB report instead of a DeviceBean. Address and group id follow the same
    	// rules as the other builders, but no sort maximum is read.
    	Log.e(TAG, "4键灯光控制面板");
    	Switch aSwitch;
    	ArrayList<Switch> aSwitchs;
    	Group group;
    	String devicename, ID, types, ver, addr;
    	int groupSum, maxGroupId;
    	Panel panel;
    	devicename = c.getString(R.string.createdevices_LampPane4);
    	//保存 id,types,ver
    	ID = NumberByteUtil.bytes2string(ecb.getId());
    	types = NumberByteUtil.bytes2string(ecb.getType());
    	ver = NumberByteUtil.bytes2string(ecb.getVersion());
    	addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
    	//4 键 开关
		panel = homeconfigure.getPanel();
		if(panel == null){
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		aSwitchs = panel.getSwitchs();
		aSwitch = new Switch();
		aSwitch.setName(devicename);
		aSwitch.setId(ID);
		aSwitch.setType(types);
		aSwitch.setVer(ver);
		aSwitch.setCustom(0);
		aSwitch.setAddr(addr);
		aSwitchs.add(aSwitch);
    	groupSum = 4;
    	maxGroupId = XmlUtil.maxGroupID(homeconfigure);
    	// j plays the same role as i in the other builders: it is the per-switch id and the name
    	// suffix, from 1 to 4.
    	for(int j=1;j<1+groupSum;j++){	//name
    		group = new Group();
    		group.setName(c.getString(R.string.createdevices_light)+j);
    		group.setId(j);
    		maxGroupId ++;
    		group.setGroupid(NumberByteUtil.int2Hex4String(maxGroupId));
    		group.setCtrlmethod(1);
    		//image
    		group.setPic("light_on");
    		group.setPic2("light_off");
    		group.setPos("");
    		group.setRoomid(-1);
    		group.setType(1);
    		group.setSubtype(1);
    		group.setShow(1);
    		group.setLasttype("03");
    		group.setLastparam("0000");
    		group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
    		// All four groups get sort 0 instead of numbers after the current maximum.
    		group.setSort(0);
			group.setLastparam2("");
    		aSwitch.addGroups(group);
    	}
    	//发送广播，刷新列表
    	c.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
    }

	// Static methods that build the control panels and sensors for a device
	// and add them to the home configuration.

    //6键灯光控制面板
    public static void p2003(Context context, DeviceBean device,Homeconfigure home) {
        Log.e("sampledev","6键灯光控制面板");
        String name=context.getString(R.string.createdevices_LampPane6);
        //device
        String id= NumberByteUtil.bytes2string(device.getId());
        String type= NumberByteUtil.bytes2string(device.getType());
        String ver= NumberByteUtil.bytes2string(device.getVersion());
        // The new switch takes one past the highest address in the home, worked out before this
        // switch is added. If maxAddr returns 9, the address is int2Hex4String(10).
        String addr=NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(home)+1);
        //panel
        Panel panel=home.getPanel();
        // A home that has no panel yet gets one here, so that getSwitchs() below has a list to add
        // to.
        if(panel==null){
            panel=new Panel();
            home.setPanel(panel);
        }
        //switch
        ArrayList<Switch> switchs=panel.getSwitchs();
        Switch switcht=new Switch();
        switcht.setName(name);
        switcht.setId(id);
        switcht.setType(type);
        switcht.setVer(ver);
        switcht.setCustom(0);
        switcht.setAddr(addr);
        switchs.add(switcht);
        // Both counters are read once and then counted up locally, so the six groups get
        // back-to-back values. If maxGroupID is 16 and maxOrd is 3, group ids run 17..22 and sort
        // values 4..9.
        int gid=XmlUtil.maxGroupID(home);
        int ord=XmlUtil.maxOrd(home);
        //add 6 light
        for(int i=0+1;i<1+6;i++){
            Group group=new Group();
            group.setName(context.getString(R.string.createdevices_light)+i);
            group.setId(i);
            group.setPic("light_on");
            group.setPic2("light_off");
            group.setPos("");
            group.setRoomid(-1);
            // Counting up before use keeps the first new groupid clear of the current maximum.
            gid=gid+1;
            group.setGroupid(NumberByteUtil.int2Hex4String(gid));
            group.setCtrlmethod(1);
            group.setType(1);
            group.setSubtype(1);
            group.setShow(1);
            group.setLasttype("03");
            group.setLastparam("0000");
            group.setPicgroup("0000000000");
            group.setPicrange("0000000000");
            // Sort goes up with each group, so the groups keep this order after any existing
            // entries.
            ord++;
            group.setSort(ord);
            group.setLastparam2("");
            switcht.addGroups(group);
        }
        // Listeners are only told after the switch and all its groups are in the model. The action
        // string must match the receivers' filter exactly, so keep its spelling as it is.
        Intent intent=new Intent("com.lansato.smarthome.ecb.serach_add");
        context.sendBroadcast(intent);
    }

    //1路(3键)调光控制面板
    public static void p2040(Context context, DeviceBean device,Homeconfigure home) {
        Log.e("sampledev","1路(3键)调光控制面板");
        String name=context.getString(R.string.createdevices_DimmingPanel);
        //device
        String id= NumberByteUtil.bytes2string(device.getId());
        String type= NumberByteUtil.bytes2string(device.getType());
        String ver= NumberByteUtil.bytes2string(device.getVersion());
        // Same address rule as p2003: one past the current highest.
        String addr=NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(home)+1);
        //panel
        Panel panel=home.getPanel();
        if(panel==null){
            panel=new Panel();
            home.setPanel(panel);
        }
        //switch
        ArrayList<Switch> switchs=panel.getSwitchs();
        Switch switcht=new Switch();
        switcht.setName(name);
        switcht.setId(id);
        switcht.setType(type);
        switcht.setVer(ver);
        switcht.setCustom(0);
        switcht.setAddr(addr);
        switchs.add(switcht);
        int gid=XmlUtil.maxGroupID(home);
        int ord=XmlUtil.maxOrd(home);
        //add 1 light
        Group group=new Group();
        // There is only one channel, so the name gets no number, unlike the looped panels.
        group.setName(context.getString(R.string.createdevices_light));
        group.setId(1);
        // The dimming panels use the ctrllight pictures and subtype 2, where p2003 uses the light
        // pictures and subtype 1.
        group.setPic("ctrllight_on");
        group.setPic2("ctrllight_off");
        group.setPos("");
        group.setRoomid(-1);
        gid=gid+1;
        group.setGroupid(NumberByteUtil.int2Hex4String(gid));
        group.setCtrlmethod(1);
        group.setType(1);
        group.setSubtype(2);
        group.setShow(1);
        group.setLasttype("03");
        group.setLastparam("0000");
        group.setPicgroup("0000000000");
        group.setPicrange("0000000000");
        ord++;
        group.setSort(ord);
        group.setLastparam2("");
        switcht.addGroups(group);

        Intent intent=new Intent("com.lansato.smarthome.ecb.serach_add");
        context.sendBroadcast(intent);
    }

    //2路(6键)调光控制面板
    public static void p2041(Context context, DeviceBean device,Homeconfigure home) {
        Log.e("sampledev","2路(6键)调光控制面板");
        String name=context.getString(R.string.createdevices_DimmingPanel2);
        //device
        String id= NumberByteUtil.bytes2string(device.getId());
        String type= NumberByteUtil.bytes2string(device.getType());
        String ver= NumberByteUtil.bytes2string(device.getVersion());
        // Same address rule as p2003: one past the current highest.
        String addr=NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(home)+1);
        //panel
        Panel panel=home.getPanel();
        if(panel==null){
            panel=new Panel();
            home.setPanel(panel);
        }
        //switch
        ArrayList<Switch> switchs=panel.getSwitchs();
        Switch switcht=new Switch();
        switcht.setName(name);
        switcht.setId(id);
        switcht.setType(type);
        switcht.setVer(ver);
        switcht.setCustom(0);
        switcht.setAddr(addr);
        switchs.add(switcht);
        int gid=XmlUtil.maxGroupID(home);
        int ord=XmlUtil.maxOrd(home);
        //add 2 light
        for(int i=0+1;i<1+2;i++){
            Group group=new Group();
            group.setName(context.getString(R.string.createdevices_light)+i);
            group.setId(i);
            group.setPic("ctrllight_on");
            group.setPic2("ctrllight_off");
            group.setPos("");
            group.setRoomid(-1);
            gid=gid+1;
            group.setGroupid(NumberByteUtil.int2Hex4String(gid));
            group.setCtrlmethod(1);
            group.setType(1);
            group.setSubtype(2);
            group.setShow(1);
            group.setLasttype("03");
            group.setLastparam("0000");
            group.setPicgroup("0000000000");
            group.setPicrange("0000000000");
            ord++;
            group.setSort(ord);
            group.setLastparam2("");
            switcht.addGroups(group);
        }
        Intent intent=new Intent("com.lansato.smarthome.ecb.serach_add");
        context.sendBroadcast(intent);
    }

    //1路(3键)窗帘控制面板
    public static void p2020(Context context, DeviceBean device,Homeconfigure home) {
        Log.e("sampledev","1路(3键)窗帘控制面板");
        String name=context.getString(R.string.createdevices_CurtainPanel1);
        //device
        String id= NumberByteUtil.bytes2string(device.getId());
        String type= NumberByteUtil.bytes2string(device.getType());
        String ver= NumberByteUtil.bytes2string(device.getVersion());
        // Same address rule as p2003: one past the current highest.
        String addr=NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(home)+1);
        //panel
        Panel panel=home.getPanel();
        if(panel==null){
            panel=new Panel();
            home.setPanel(panel);
        }
        //switch
        ArrayList<Switch> switchs=panel.getSwitchs();
        Switch switcht=new Switch();
        switcht.setName(name);
        switcht.setId(id);
        switcht.setType(type);
        switcht.setVer(ver);
        switcht.setCustom(0);
        switcht.setAddr(addr);
        switchs.add(switcht);
        int gid=XmlUtil.maxGroupID(home);
        int ord=XmlUtil.maxOrd(home);
        //add 1 curtain
        Group group=new Group();
        group.setName(context.getString(R.string.createdevices_curtain));
        group.setId(1);
        group.setPic("curtain1_on");
        group.setPic2("curtain1_off");
        group.setPos("");
        group.setRoomid(-1);
        gid=gid+1;
        group.setGroupid(NumberByteUtil.int2Hex4String(gid));
        group.setCtrlmethod(1);
        // Curtains use the XmlConst curtain type and subtype instead of the literal 1 used by the
        // light panels.
        group.setType(XmlConst.TYPE_UI_CURTAIN);
        group.setSubtype(XmlConst.SUBTYPE_UI_CURTAIN_1);
        group.setShow(1);
        group.setLasttype("10");//curtain
        group.setLastparam("0000");
        group.setPicgroup("0000000000");
        group.setPicrange("0000000000");
        ord++;
        group.setSort(ord);
        group.setLastparam2("");
        switcht.addGroups(group);

        Intent intent=new Intent("com.lansato.smarthome.ecb.serach_add");
        context.sendBroadcast(intent);
    }

    //2路(6键)窗帘控制面板
    public static void p2021(Context context, DeviceBean device,Homeconfigure home) {
        Log.e("sampledev","2路(6键)窗帘控制面板");
        String name=context.getString(R.string.createdevices_CurtainPanel2);
        //device
        String id= NumberByteUtil.bytes2string(device.getId());
        String type= NumberByteUtil.bytes2string(device.getType());
        String ver= NumberByteUtil.bytes2string(device.getVersion());
        // Same address rule as p2003: one past the current highest.
        String addr=NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(home)+1);
        //panel
        Panel panel=home.getPanel();
        if(panel==null){
            panel=new Panel();
            home.setPanel(panel);
        }
        //switch
        ArrayList<Switch> switchs=panel.getSwitchs();
        Switch switcht=new Switch();
        switcht.setName(name);
        switcht.setId(id);
        switcht.setType(type);
        switcht.setVer(ver);
        switcht.setCustom(0);
        switcht.setAddr(addr);
        switchs.add(switcht);
        int gid=XmlUtil.maxGroupID(home);
        int ord=XmlUtil.maxOrd(home);
        //add 2 curtain
        for(int i=0+1;i<1+2;i++){
            Group group=new Group();
            group.setName(context.getString(R.string.createdevices_curtain)+i);
            group.setId(i);
            group.setPic("curtain1_on");
            group.setPic2("curtain1_off");
            group.setPos("");
            group.setRoomid(-1);
            gid=gid+1;
            group.setGroupid(NumberByteUtil.int2Hex4String(gid));
            group.setCtrlmethod(1);
            group.setType(XmlConst.TYPE_UI_CURTAIN);
            group.setSubtype(XmlConst.SUBTYPE_UI_CURTAIN_1);
            group.setShow(1);
            group.setLasttype("10");//CURTAIN
            group.setLastparam("0000");
            group.setPicgroup("0000000000");
            group.setPicrange("0000000000");
            ord++;
            group.setSort(ord);
            group.setLastparam2("");
            switcht.addGroups(group);
        }
        Intent intent=new Intent("com.lansato.smarthome.ecb.serach_add");
        context.sendBroadcast(intent);
    }

    //6键情景控制面板
    public static void p2065(Context context, DeviceBean device,Homeconfigure home) {
        Log.e("sampledev","6键情景控制面板");
        String name=context.getString(R.string.createdevices_ScenePanel6);
        //device
        String id= NumberByteUtil.bytes2string(device.getId());
        String type= NumberByteUtil.bytes2string(device.getType());
        String ver= NumberByteUtil.bytes2string(device.getVersion());
        // The address still comes from maxAddr, even though this device goes into the scene's
        // modules and not the panel's switches.
        String addr=NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(home)+1);
        //scene
        Scene scene=home.getScene();
        // A scene made here starts with an empty modeid. Each new module also gets an empty lhid
        // below.
        if(scene==null){
            scene=new Scene();
            scene.setModeid("");
            home.setScene(scene);
        }
        //module
        ArrayList<Module> modules=scene.getModules();
        Module module=new Module();
        module.setName(name);
        module.setId(id);
        module.setType(type);
        module.setVer(ver);
        module.setCustom(0);
        module.setAddr(addr);
        module.setLhid("");
        modules.add(module);
        // Mode ids are counted from the highest in the home and are written with int2Hex2String,
        // not the 4-form used for groupid. If maxModeID is 3, the six modes get 4..9.
        int mid=XmlUtil.maxModeID(home);
        //mode
        for(int i=0+1;i<1+6;i++){
            Mode mode=new Mode();
            mode.setId(i);
            mode.setPos("");
            // Unlike the panel groups, which use roomid -1, modes are put in the home's first
            // room.
            mode.setRoomid(XmlUtil.getFirstRoomID(home));
            mid=mid+1;
            String modeid=NumberByteUtil.int2Hex2String(mid);
            // At creation the old mode id and the current mode id are the same value.
            mode.setOldmodeid(modeid);
            mode.setModeid(modeid);
            mode.setIscopy(0);
            mode.setShow(1);
            // Every mode gets sort 0, so no ord counter is kept here.
            mode.setSort(0);
            // Each key i gets a fixed name and picture. Since i only runs 1..6, no other case is
            // reached. Pic and pic2 are the same, so a mode looks the same on and off.
            switch (i) {
                case 1:
                    mode.setName(context.getString(R.string.createdevices_onhome));
                    mode.setPic("onhome");
                    mode.setPic2("onhome");//off image path
                    break;
                case 2:
                    mode.setName(context.getString(R.string.createdevices_morning));
                    mode.setPic("morning");
                    mode.setPic2("morning");//off image path
                    break;
                case 3:
                    mode.setName(context.getString(R.string.createdevices_meeting));
                    mode.setPic("customer");
                    mode.setPic2("customer");//off image path
                    break;
                case 4:
                    mode.setName(context.getString(R.string.createdevices_outside));
                    mode.setPic("outside");
                    mode.setPic2("outside");//off image path
                    break;
                case 5:
                    mode.setName(context.getString(R.string.createdevices_sleep));
                    mode.setPic("sleep");
                    mode.setPic2("sleep");//off image path
                    break;
                case 6:
                    mode.setName(context.getString(R.string.createdevices_Dining));
                    mode.setPic("dining");
                    mode.setPic2("dining");//off image path
                    break;
            }
            module.addModes(mode);
        }
        Intent intent=new Intent("com.lansato.smarthome.ecb.serach_add");
        context.sendBroadcast(intent);
    }

    //6键背景音乐面板
    public static void p2220(Context context, DeviceBean device,Homeconfigure home) {
        Log.e("sampledev","6键背景音乐面板");
        String name= context.getString(R.string.createdevices_MusicPanel6);
        //device
        String id= NumberByteUtil.bytes2string(device.getId());
        String type= NumberByteUtil.bytes2string(device.getType());
        String ver= NumberByteUtil.bytes2string(device.getVersion());
        // Same address rule as p2003: one past the current highest.
        String addr=NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(home)+1);
        //panel
        Panel panel=home.getPanel();
        if(panel==null){
            panel=new Panel();
            home.setPanel(panel);
        }
        //switch
        ArrayList<Switch> switchs=panel.getSwitchs();
        Switch switcht=new Switch();
        switcht.setName(name);
        switcht.setId(id);
        switcht.setType(type);
        switcht.setVer(ver);
        switcht.setCustom(0);
        switcht.setAddr(addr);
        switchs.add(switcht);
        int gid=XmlUtil.maxGroupID(home);
        int ord=XmlUtil.maxOrd(home);
        //add 1 music group
        for(int i=0+1;i<1+1;i++){
            Group group=new Group();
            group.setName(context.getString(R.string.createdevices_musicPanel));
            group.setId(i);
            group.setPic("music_on");
            group.setPic2("music_off");
            group.setPos("");
            group.setRoomid(-1);
            gid=gid+1;
            group.setGroupid(NumberByteUtil.int2Hex4String(gid));
            group.setCtrlmethod(1);
            group.setType(XmlConst.TYPE_UI_BGMUSIC);
            group.setSubtype(1);//MUSIC
            group.setShow(1);
            group.setLasttype("32");//MUSIC
            group.setLastparam("0000");
            group.setPicgroup("0000000000");
            group.setPicrange("0000000000");
            ord++;
            group.setSort(ord);
            // This is the only group in the file that sets lastparam2 to "0000" instead of "" or
            // another value.
            group.setLastparam2("0000");
            switcht.addGroups(group);
        }
        Intent intent=new Intent("com.lansato.smarthome.ecb.serach_add");
        context.sendBroadcast(intent);
    }


    //智能红外光照传感器
    public static void p2301(Context context, DeviceBean device,Homeconfigure home){
        Log.e("sampledev","智能红外光照传感器");
        String name=context.getString(R.string.createdevices_InfraredBeamPanel1);
        //device
        String id= NumberByteUtil.bytes2string(device.getId());
        String type= NumberByteUtil.bytes2string(device.getType());
        String ver= NumberByteUtil.bytes2string(device.getVersion());
        // Same address rule as p2003: one past the current highest.
        String addr=NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(home)+1);
        //panel
        Panel panel=home.getPanel();
        if(panel==null){
            panel=new Panel();
            home.setPanel(panel);
        }
        //switch
        ArrayList<Switch> switchs=panel.getSwitchs();
        Switch switcht=new Switch();
        switcht.setName(name);
        switcht.setId(id);
        switcht.setType(type);
        switcht.setVer(ver);
        switcht.setCustom(0);
        switcht.setAddr(addr);
        switchs.add(switcht);
        // No ord counter is read here, so this group is never given a sort value.
        int gid=XmlUtil.maxGroupID(home);

        // The loop runs once and builds one matrix group with id 1.
        for(int i=0+1;i<1+1;i++){
            Group group=new Group();
            group.setName(context.getString(R.string.createdevices_InfraredBeam));
            group.setId(i);
            group.setPic("beam");
            group.setPic2("beam");//close
            // Pos is "0000" here, while the other devices use "".
            group.setPos("0000");
            gid=gid+1;
            group.setGroupid(NumberByteUtil.int2Hex4String(gid));
            group.setCtrlmethod(1);
            group.setType(XmlConst.TYPE_UI_MATRIX);
            group.setSubtype(XmlConst.SUBTYPE_UI_DRYCONTACT_TIGGER);
            group.setShow(1);
            group.setLasttype("0000");
            group.setLastparam("0000");
            // Lastparam2 is "ffff" and idstate is 1. These are set only for this sensor.
            group.setLastparam2("ffff");
            group.setPicgroup("0000000000");
            group.setPicrange("0000000000");
            group.setRoomid(-1);
            group.setIdstate(1);
            //action
            for(int j=0+1;j<1+4;j++){
                GroupAction groupAction=new GroupAction();
                groupAction.setId(j);
                groupAction.setCtrltype("01");
                groupAction.setCtrlparam("0000");
                groupAction.setGroupid("0000");
                group.addGroupAction(groupAction);
            }

            switcht.addGroups(group);
        }
        Intent intent=new Intent("com.lansato.smarthome.ecb.serach_add");
        context.sendBroadcast(intent);
    }

    //温湿度感应控制器
    public static void p2306(Context context, DeviceBean device,Homeconfigure home) {
        Log.e("sampledev","温湿度感应控制器");
        String name=context.getString(R.string.createdevices_Humidity1);
        //device
        String id= NumberByteUtil.bytes2string(device.getId());
        String type= NumberByteUtil.bytes2string(device.getType());
        String ver= NumberByteUtil.bytes2string(device.getVersion());
        // Same address rule as p2003: one past the current highest.
        String addr=NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(home)+1);
        //panel
        Panel panel=home.getPanel();
        if(panel==null){
            panel=new Panel();
            home.setPanel(panel);
        }
        //switch
        ArrayList<Switch> switchs=panel.getSwitchs();
        Switch switcht=new Switch();
        switcht.setName(name);
        switcht.setId(id);
        switcht.setType(type);
        switcht.setVer(ver);
        switcht.setCustom(0);
        switcht.setAddr(addr);
        switchs.add(switcht);
        // As in p2301, no sort value is given, so the ord counter is not read.
        int gid=XmlUtil.maxGroupID(home);
        //add 1 group
        for(int i=0+1;i<1+1;i++){
            Group group=new Group();
            // The group takes the same string resource as the device name.
            group.setName(context.getString(R.string.createdevices_Humidity1));
            group.setId(i);
            group.setPic("light_on");
            group.setPic2("light_off");
            group.setPos("");
            gid=gid+1;
            group.setGroupid(NumberByteUtil.int2Hex4String(gid));
            group.setCtrlmethod(1);
            group.setType(XmlConst.TYPE_UI_DRYCONTACTPANEL);
            group.setSubtype(XmlConst.SUBTYPE_UI_DRYCONTACT);
            group.setShow(1);
            // Lasttype and lastparam are empty strings for the dry-contact type, and lastparam2 is
            // "1".
            group.setLasttype("");
            group.setLastparam("");
            group.setLastparam2("1");
            group.setPicgroup("0000000000");
            group.setPicrange("0000000000");
            group.setRoomid(-1);
            switcht.addGroups(group);
        }
        Intent intent=new Intent("com.lansato.smarthome.ecb.serach_add");
        context.sendBroadcast(intent);
    }

    //四路干接点输入器
    public static void p2603(Context context, DeviceBean device,Homeconfigure home) {
        Log.e("sampledev","四路干接点输入器");
        String name=context.getString(R.string.createdevices_DryContactPanel4);
        //device
        String id= NumberByteUtil.bytes2string(device.getId());
        String type= NumberByteUtil.bytes2string(device.getType());
        String ver= NumberByteUtil.bytes2string(device.getVersion());
        // Same address rule as p2003: one past the current highest.
        String addr=NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(home)+1);
        //panel
        Panel panel=home.getPanel();
        if(panel==null){
            panel=new Panel();
            home.setPanel(panel);
        }
        //switch
        ArrayList<Switch> switchs=panel.getSwitchs();
        Switch switcht=new Switch();
        switcht.setName(name);
        switcht.setId(id);
        switcht.setType(type);
        switcht.setVer(ver);
        switcht.setCustom(0);
        switcht.setAddr(addr);
        switchs.add(switcht);
        // There are four inputs with ids 1..4 and groupids one past the current maximum. No sort
        // value is set.
        int gid=XmlUtil.maxGroupID(home);
        //add 4 dry contact
        for(int i=0+1;i<1+4;i++){
            Group group=new Group();
            group.setName(context.getString(R.string.createdevices_dry_contact)+i);
            group.setId(i);
            group.setPic("light_on");
            group.setPic2("light_off");
            group.setPos("");
            gid=gid+1;
            group.setGroupid(NumberByteUtil.int2Hex4String(gid));
            group.setCtrlmethod(1);
            group.setType(XmlConst.TYPE_UI_DRYCONTACTPANEL);
            group.setSubtype(XmlConst.SUBTYPE_UI_DRYCONTACT);
            group.setShow(1);
            group.setLasttype("");
            group.setLastparam("");
            group.setLastparam2("1");
            group.setPicgroup("0000000000");
            group.setPicrange("0000000000");
            group.setRoomid(-1);
            switcht.addGroups(group);
        }
        Intent intent=new Intent("com.lansato.smarthome.ecb.serach_add");
        context.sendBroadcast(intent);
    }

	/*
	* Static helpers that add new devices, panels and drivers to a home
	* configuration and then notify the rest of the app through a broadcast.
	*/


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

	// Methods that add switch, dimming, curtain, music and sensor devices to a home configuration.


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
			String sensorValue = Integer.toHexString(os[j]);
			sensorValue = NumberByteUtil.format(sensorValue, 2);
			xSensorparam.setValue(sensorValue);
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
			String lastparam = Integer.toHexString(os[j]);
			lastparam = NumberByteUtil.format(lastparam, 8);
			xSensorparam.setLastparam(lastparam);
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
			String sensorValue = Integer.toHexString(os[j]);
			sensorValue = NumberByteUtil.format(sensorValue, 2);
			xSensorparam.setValue(sensorValue);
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
			String lastparam = Integer.toHexString(os[j]);
			lastparam = NumberByteUtil.format(lastparam, 8);
			xSensorparam.setLastparam(lastparam);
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

	/**
	* Static builders that append one newly found device to the in-memory Homeconfigure. Panel types
	* become a Switch with Group entries under the Panel. Controller types become a Device with
	* Channel entries under the Driver. No method checks whether the device id is already present, so
	* calling one twice for the same device adds a second entry with a new address.
	*/

    // 添加大金空调面板
    public static void p300e(Context context, DeviceBean deviceBean, Homeconfigure homeconfigure) {
        // Builds a one-group air-conditioner panel. The group takes the next group id and the next
        // sort position, so it does not reuse values held by groups already in the configuration.
        Log.e("devuser", "大金空调控制器");
        String name = context.getString(R.string.createdevices_DaikinDrive);
        String id = NumberByteUtil.bytes2string(deviceBean.getId());
        String type = NumberByteUtil.bytes2string(deviceBean.getType());
        // The new device takes the address one above the highest in use. For example, if maxAddr
        // returns 18, this switch gets 19. It is read before switch1 is added, so the new entry
        // does not count toward that maximum.
        String addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
        String ver = NumberByteUtil.bytes2string(deviceBean.getVersion());

        Panel panel = homeconfigure.getPanel();
        // A configuration with no panel section gets an empty one attached here first. The switch
        // list read below then belongs to homeconfigure and not to a detached object.
        if (panel == null){
            panel = new Panel();
            homeconfigure.setPanel(panel);
        }
        ArrayList<Switch> switchs = panel.getSwitchs();
        Switch switch1 = new Switch();
        switch1.setName(name);//设备名字
        switch1.setId(id);//设备id
        switch1.setType(type);//设备类型
        switch1.setVer(ver);//设备版本
        switch1.setCustom(0);//默认情况为0
        switch1.setAddr(addr);//设备地址
        switchs.add(switch1);
        //根据设备的通道个数加入group
        int groupid = XmlUtil.maxGroupID(homeconfigure);
        int sort = XmlUtil.maxOrd(homeconfigure);
        // Runs once, for i = 1 only, so this panel has exactly one group and its id is 1.
        for(int i = 1 ; i < 2; i++){//通道循环
            Group group = new Group();
            group.setName(context.getString(R.string.createdevices_daikin)+"1");//通道名称
            group.setId(i);//通道id
            group.setPic("thermostat_on");//默认图标pic1
            group.setPic2("thermostat_off");//默认图标pic2
            group.setPos("");
            group.setRoomid(-1);//默认未分配房间
            // Incremented before formatting, so the first group gets max + 1 and never the
            // existing maximum.
            groupid += 1;
            group.setGroupid(NumberByteUtil.int2Hex4String(groupid));//群组id，逐个递增
            group.setCtrlmethod(1);//默认控制方式
            group.setType(XmlConst.TYPE_UI_AC);//面板的通道所对应的类型（空调类型）
            group.setSubtype(XmlConst.SUBTYPE_UI_TC3);//面板的通道所对应的子类型
            group.setShow(1);//默认显示通道，不隐藏正常状态
            group.setLasttype("32");//保存空调对应类型：32
            group.setLastparam("0000");//上次参数
            group.setPicgroup("0000000000");
            group.setPicrange("0000000000");
            // Incremented before use for the same reason as groupid, so the new group sorts after
            // every existing one.
            sort += 1;
            group.setSort(sort);
            group.setLastparam2("0000");//上次通道状态
            // switch1 is already in the panel list, so the group added here is reachable from
            // homeconfigure through that reference.
            switch1.addGroups(group);//把群组加入到面板开关中
        }
        // Sent only after the configuration has been changed, so receivers of this action can read
        // the new entry. The action string must match the receivers' filter exactly.
        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
    }
    // 添加海尔空调面板
    public static void p3016(Context context, DeviceBean deviceBean, Homeconfigure homeconfigure) {
        // Same steps as p300e. Only the device name resource and the subtype differ, and it logs
        // through both Log and LogUtil.
        Log.e("devuser", "海尔空调控制器");
        LogUtil.e(CreateDevices.class,"海尔空调控制器");
        String name = context.getString(R.string.createdevices_HairAirDrive);
        String id = NumberByteUtil.bytes2string(deviceBean.getId());
        String type = NumberByteUtil.bytes2string(deviceBean.getType());
        String addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
        String ver = NumberByteUtil.bytes2string(deviceBean.getVersion());

        Panel panel = homeconfigure.getPanel();
        if (panel == null){
            panel = new Panel();
            homeconfigure.setPanel(panel);
        }
        ArrayList<Switch> switchs = panel.getSwitchs();
        Switch switch1 = new Switch();
        switch1.setName(name);//设备名字
        switch1.setId(id);//设备id
        switch1.setType(type);//设备类型
        switch1.setVer(ver);//设备版本
        switch1.setCustom(0);//默认情况为0
        switch1.setAddr(addr);//设备地址
        switchs.add(switch1);
        //根据设备的通道个数加入group
        int groupid = XmlUtil.maxGroupID(homeconfigure);
        int sort = XmlUtil.maxOrd(homeconfigure);
        for(int i = 1 ; i < 2; i++){//通道循环
            Group group = new Group();
            group.setName(context.getString(R.string.createdevices_daikin)+"1");//通道名称
            group.setId(i);//通道id
            group.setPic("thermostat_on");//默认图标pic1
            group.setPic2("thermostat_off");//默认图标pic2
            group.setPos("");
            group.setRoomid(-1);//默认未分配房间
            groupid += 1;
            group.setGroupid(NumberByteUtil.int2Hex4String(groupid));//群组id，逐个递增
            group.setCtrlmethod(1);//默认控制方式
            group.setType(XmlConst.TYPE_UI_AC);//面板的通道所对应的类型（空调类型）
            group.setSubtype(XmlConst.SUBTYPE_UI_TC35);//面板的通道所对应的子类型
            group.setShow(1);//默认显示通道，不隐藏正常状态
            group.setLasttype("32");//保存空调对应类型：32
            group.setLastparam("0000");//上次参数
            group.setPicgroup("0000000000");
            group.setPicrange("0000000000");
            sort += 1;
            group.setSort(sort);
            group.setLastparam2("0000");//上次通道状态
            switch1.addGroups(group);//把群组加入到面板开关中
        }
        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
    }
    // 添加东芝空调面板
    public static void p301e(Context context, DeviceBean deviceBean, Homeconfigure homeconfigure) {
        // Same steps as p300e, with its own device name, group name resource and subtype TC4.
        Log.e("devuser", "东芝空调面板");
        String name = context.getString(R.string.createdevices_ToshibaDrive);
        String id = NumberByteUtil.bytes2string(deviceBean.getId());
        String type = NumberByteUtil.bytes2string(deviceBean.getType());
        String addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
        String ver = NumberByteUtil.bytes2string(deviceBean.getVersion());

        Panel panel = homeconfigure.getPanel();
        if (panel == null){
            panel = new Panel();
            homeconfigure.setPanel(panel);
        }
        ArrayList<Switch> switchs = panel.getSwitchs();
        Switch switch1 = new Switch();
        switch1.setName(name);//设备名字
        switch1.setId(id);//设备id
        switch1.setType(type);//设备类型
        switch1.setVer(ver);//设备版本
        switch1.setCustom(0);//默认情况为0
        switch1.setAddr(addr);//设备地址
        switchs.add(switch1);
        //根据设备的通道个数加入group
        int groupid = XmlUtil.maxGroupID(homeconfigure);
        int sort = XmlUtil.maxOrd(homeconfigure);
        for(int i = 1 ; i < 2; i++){//通道循环
            Group group = new Group();
            group.setName(context.getString(R.string.createdevices_toshita)+"1");//通道名称
            group.setId(i);//通道id
            group.setPic("thermostat_on");//默认图标pic1
            group.setPic2("thermostat_off");//默认图标pic2
            group.setPos("");
            group.setRoomid(-1);//默认未分配房间
            groupid += 1;
            group.setGroupid(NumberByteUtil.int2Hex4String(groupid));//群组id，逐个递增
            group.setCtrlmethod(1);//默认控制方式
            group.setType(XmlConst.TYPE_UI_AC);//面板的通道所对应的类型（空调类型）
            group.setSubtype(XmlConst.SUBTYPE_UI_TC4);//面板的通道所对应的子类型
            group.setShow(1);//默认显示通道，不隐藏正常状态
            group.setLasttype("32");//保存空调对应类型：32
            group.setLastparam("0000");//上次参数
            group.setPicgroup("0000000000");
            group.setPicrange("0000000000");
            sort += 1;
            group.setSort(sort);
            group.setLastparam2("0000");//上次通道状态
            switch1.addGroups(group);//把群组加入到面板开关中
        }
        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
    }
    public static void p3060(Context context, DeviceBean deviceBean, Homeconfigure homeconfigure) {
        // Same steps and log text as p301e. It differs in subtype TC30, and the group name has no
        // "1" suffix.
        Log.e("devuser", "东芝空调面板");
        String name = context.getString(R.string.createdevices_ToshibaDrive);
        String id = NumberByteUtil.bytes2string(deviceBean.getId());
        String type = NumberByteUtil.bytes2string(deviceBean.getType());
        String addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
        String ver = NumberByteUtil.bytes2string(deviceBean.getVersion());

        Panel panel = homeconfigure.getPanel();
        if (panel == null){
            panel = new Panel();
            homeconfigure.setPanel(panel);
        }
        ArrayList<Switch> switchs = panel.getSwitchs();
        Switch switch1 = new Switch();
        switch1.setName(name);//设备名字
        switch1.setId(id);//设备id
        switch1.setType(type);//设备类型
        switch1.setVer(ver);//设备版本
        switch1.setCustom(0);//默认情况为0
        switch1.setAddr(addr);//设备地址
        switchs.add(switch1);
        //根据设备的通道个数加入group
        int groupid = XmlUtil.maxGroupID(homeconfigure);
        int sort = XmlUtil.maxOrd(homeconfigure);
        for(int i = 1 ; i < 2; i++){//通道循环
            Group group = new Group();
            group.setName(context.getString(R.string.createdevices_toshita));//通道名称
            group.setId(i);//通道id
            group.setPic("thermostat_on");//默认图标pic1
            group.setPic2("thermostat_off");//默认图标pic2
            group.setPos("");
            group.setRoomid(-1);//默认未分配房间
            groupid += 1;
            group.setGroupid(NumberByteUtil.int2Hex4String(groupid));//群组id，逐个递增
            group.setCtrlmethod(1);//默认控制方式
            group.setType(XmlConst.TYPE_UI_AC);//面板的通道所对应的类型（空调类型）
            group.setSubtype(XmlConst.SUBTYPE_UI_TC30);//面板的通道所对应的子类型
            group.setShow(1);//默认显示通道，不隐藏正常状态
            group.setLasttype("32");//保存空调对应类型：32
            group.setLastparam("0000");//上次参数
            group.setPicgroup("0000000000");
            group.setPicrange("0000000000");
            sort += 1;
            group.setSort(sort);
            group.setLastparam2("0000");//上次通道状态
            switch1.addGroups(group);//把群组加入到面板开关中
        }
        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
    }
    // 添加日立空调面板
    public static void p3061(Context context, DeviceBean deviceBean, Homeconfigure homeconfigure) {
        // Same steps as p300e with subtype TC31. The group name is the resource alone, with no
        // suffix.
        Log.e("devuser", "日立空调面板");
        String name = context.getString(R.string.createdevices_RiliDrive);
        String id = NumberByteUtil.bytes2string(deviceBean.getId());
        String type = NumberByteUtil.bytes2string(deviceBean.getType());
        String addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
        String ver = NumberByteUtil.bytes2string(deviceBean.getVersion());

        Panel panel = homeconfigure.getPanel();
        if (panel == null){
            panel = new Panel();
            homeconfigure.setPanel(panel);
        }
        ArrayList<Switch> switchs = panel.getSwitchs();
        Switch switch1 = new Switch();
        switch1.setName(name);//设备名字
        switch1.setId(id);//设备id
        switch1.setType(type);//设备类型
        switch1.setVer(ver);//设备版本
        switch1.setCustom(0);//默认情况为0
        switch1.setAddr(addr);//设备地址
        switchs.add(switch1);
        //根据设备的通道个数加入group
        int groupid = XmlUtil.maxGroupID(homeconfigure);
        int sort = XmlUtil.maxOrd(homeconfigure);
        for(int i = 1 ; i < 2; i++){//通道循环
            Group group = new Group();
            group.setName(context.getString(R.string.createdevices_rili));//通道名称
            group.setId(i);//通道id
            group.setPic("thermostat_on");//默认图标pic1
            group.setPic2("thermostat_off");//默认图标pic2
            group.setPos("");
            group.setRoomid(-1);//默认未分配房间
            groupid += 1;
            group.setGroupid(NumberByteUtil.int2Hex4String(groupid));//群组id，逐个递增
            group.setCtrlmethod(1);//默认控制方式
            group.setType(XmlConst.TYPE_UI_AC);//面板的通道所对应的类型（空调类型）
            group.setSubtype(XmlConst.SUBTYPE_UI_TC31);//面板的通道所对应的子类型
            group.setShow(1);//默认显示通道，不隐藏正常状态
            group.setLasttype("32");//保存空调对应类型：32
            group.setLastparam("0000");//上次参数
            group.setPicgroup("0000000000");
            group.setPicrange("0000000000");
            sort += 1;
            group.setSort(sort);
            group.setLastparam2("0000");//上次通道状态
            switch1.addGroups(group);//把群组加入到面板开关中
        }
        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
    }
    // 添加麦克维尔空调面板
    public static void p2913(Context context, DeviceBean deviceBean, Homeconfigure homeconfigure) {
        // Same as p3061, including subtype TC31. Only the name resources differ.
        Log.e("devuser", "麦克维尔空调面板");
        String name = context.getString(R.string.createdevices_mkweDrive);
        String id = NumberByteUtil.bytes2string(deviceBean.getId());
        String type = NumberByteUtil.bytes2string(deviceBean.getType());
        String addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
        String ver = NumberByteUtil.bytes2string(deviceBean.getVersion());

        Panel panel = homeconfigure.getPanel();
        if (panel == null){
            panel = new Panel();
            homeconfigure.setPanel(panel);
        }
        ArrayList<Switch> switchs = panel.getSwitchs();
        Switch switch1 = new Switch();
        switch1.setName(name);//设备名字
        switch1.setId(id);//设备id
        switch1.setType(type);//设备类型
        switch1.setVer(ver);//设备版本
        switch1.setCustom(0);//默认情况为0
        switch1.setAddr(addr);//设备地址
        switchs.add(switch1);
        //根据设备的通道个数加入group
        int groupid = XmlUtil.maxGroupID(homeconfigure);
        int sort = XmlUtil.maxOrd(homeconfigure);
        for(int i = 1 ; i < 2; i++){//通道循环
            Group group = new Group();
            group.setName(context.getString(R.string.createdevices_mcQuay_drive));//通道名称
            group.setId(i);//通道id
            group.setPic("thermostat_on");//默认图标pic1
            group.setPic2("thermostat_off");//默认图标pic2
            group.setPos("");
            group.setRoomid(-1);//默认未分配房间
            groupid += 1;
            group.setGroupid(NumberByteUtil.int2Hex4String(groupid));//群组id，逐个递增
            group.setCtrlmethod(1);//默认控制方式
            group.setType(XmlConst.TYPE_UI_AC);//面板的通道所对应的类型（空调类型）
            group.setSubtype(XmlConst.SUBTYPE_UI_TC31);//面板的通道所对应的子类型
            group.setShow(1);//默认显示通道，不隐藏正常状态
            group.setLasttype("32");//保存空调对应类型：32
            group.setLastparam("0000");//上次参数
            group.setPicgroup("0000000000");
            group.setPicrange("0000000000");
            sort += 1;
            group.setSort(sort);
            group.setLastparam2("0000");//上次通道状态
            switch1.addGroups(group);//把群组加入到面板开关中
        }
        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
    }
    // 添加海林空调控制器
    public static void d302e(Context context, DeviceBean deviceBean, Homeconfigure homeconfigure) {
        // Builds a controller device rather than a panel. It goes under the Driver section, and
        // its channels take no group id or sort position, so maxGroupID and maxOrd are not read.
        Log.e("devuser", "海林空调控制器");
        String name = context.getString(R.string.createdevices_hailinAirDrive);
        String id = NumberByteUtil.bytes2string(deviceBean.getId());
        String type = NumberByteUtil.bytes2string(deviceBean.getType());
        // Uses the same address counter as the panel builders, so switches and devices draw from
        // one address sequence.
        String addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
        String ver = NumberByteUtil.bytes2string(deviceBean.getVersion());

        Driver driver = homeconfigure.getDriver();
        // A configuration with no driver section gets an empty one attached before the device list
        // is read.
        if (driver == null){
            driver = new Driver();
            homeconfigure.setDriver(driver);
        }
        ArrayList<Device> devices = driver.getDevices();
        Device device = new Device();
        device.setName(name);//设备名字
        device.setId(id);//设备id
        device.setType(type);//设备类型
        device.setAddr(addr);//设备地址
        device.setVer(ver);//设备版本
        // The device is listed before its channels are added. The channels still appear because
        // the list holds this same device object.
        devices.add(device);
        //根据设备的通道个数加入channel
        for(int i = 1 ; i < 4; i++){
            Channel channel = new Channel();
            channel.setName(context.getString(R.string.createdevices_hailinAirDrive)+i);//通道名称：设备名加序号
            channel.setId(i);
            channel.setPic("thermostat_on");
            // Channels start unlinked from any group. That is why this builder does not advance
            // the group id counter.
            channel.setGroupid("0000");//默认未分组
            channel.setCtrltime("0000");
            device.addChannel(channel);
        }
        // As in the panel builders, the broadcast follows the change to the configuration.
        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
    }
    // 添加乔治费歇尔地暖控制器
    public static void d303e(Context context, DeviceBean deviceBean, Homeconfigure homeconfigure) {
        // Same shape as d302e, with three channels named after this device.
        Log.e("devuser", "乔治费歇尔地暖控制器");
        String name = context.getString(R.string.createdevices_qiaoFhcDrive);
        String id = NumberByteUtil.bytes2string(deviceBean.getId());
        String type = NumberByteUtil.bytes2string(deviceBean.getType());
        String addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
        String ver = NumberByteUtil.bytes2string(deviceBean.getVersion());

        Driver driver = homeconfigure.getDriver();
        if (driver == null){
            driver = new Driver();
            homeconfigure.setDriver(driver);
        }
        ArrayList<Device> devices = driver.getDevices();
        Device device = new Device();
        device.setName(name);//设备名字
        device.setId(id);//设备id
        device.setType(type);//设备类型
        device.setAddr(addr);//设备地址
        device.setVer(ver);//设备版本
        devices.add(device);
        //根据设备的通道个数加入channel
        for(int i = 1 ; i < 4; i++){
            Channel channel = new Channel();
            channel.setName(context.getString(R.string.createdevices_qiaoFhcDrive)+i);//通道名称：设备名加序号
            channel.setId(i);
            channel.setPic("thermostat_on");
            channel.setGroupid("0000");//默认未分组
            channel.setCtrltime("0000");
            device.addChannel(channel);
        }
        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
    }
    // 添加安可森新风控制器模块
    public static void d304e(Context context, DeviceBean deviceBean, Homeconfigure homeconfigure) {
        // Same shape as d302e, with three channels named after this device.
        Log.e("devuser", "安可森新风控制器");
        String name = context.getString(R.string.createdevices_anFreshAir);
        String id = NumberByteUtil.bytes2string(deviceBean.getId());
        String type = NumberByteUtil.bytes2string(deviceBean.getType());
        String addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
        String ver = NumberByteUtil.bytes2string(deviceBean.getVersion());

        Driver driver = homeconfigure.getDriver();
        if (driver == null){
            driver = new Driver();
            homeconfigure.setDriver(driver);
        }
        ArrayList<Device> devices = driver.getDevices();
        Device device = new Device();
        device.setName(name);//设备名字
        device.setId(id);//设备id
        device.setType(type);//设备类型
        device.setAddr(addr);//设备地址
        device.setVer(ver);//设备版本
        devices.add(device);
        //根据设备的通道个数加入channel
        for(int i = 1 ; i < 4; i++){
            Channel channel = new Channel();
            channel.setName(context.getString(R.string.createdevices_anFreshAir)+i);//通道名称：设备名加序号
            channel.setId(i);
            channel.setPic("thermostat_on");
            channel.setGroupid("0000");//默认未分组
            channel.setCtrltime("0000");
            device.addChannel(channel);
        }
        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
    }
    // 添加远大新风控制器模块
    public static void d301c(Context context, DeviceBean deviceBean, Homeconfigure homeconfigure) {
        // Same steps as d304e, but the loop below runs once.
        Log.e("devuser", "远大新风控制器");
        String name = context.getString(R.string.createdevices_anFreshAir);
        String id = NumberByteUtil.bytes2string(deviceBean.getId());
        String type = NumberByteUtil.bytes2string(deviceBean.getType());
        String addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
        String ver = NumberByteUtil.bytes2string(deviceBean.getVersion());

        Driver driver = homeconfigure.getDriver();
        if (driver == null){
            driver = new Driver();
            homeconfigure.setDriver(driver);
        }
        ArrayList<Device> devices = driver.getDevices();
        Device device = new Device();
        device.setName(name);//设备名字
        device.setId(id);//设备id
        device.setType(type);//设备类型
        device.setAddr(addr);//设备地址
        device.setVer(ver);//设备版本
        devices.add(device);
        //根据设备的通道个数加入channel
        for(int i = 1 ; i < 2; i++){
            Channel channel = new Channel();
            channel.setName(context.getString(R.string.createdevices_anFreshAir)+i);//通道名称：设备名加序号
            channel.setId(i);
            channel.setPic("thermostat_on");
            channel.setGroupid("0000");//默认未分组
            channel.setCtrltime("0000");
            device.addChannel(channel);
        }
        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
    }
    // 添加艾佛纳新风控制器面板
    public static void p3010(Context context, DeviceBean deviceBean, Homeconfigure homeconfigure) {
        // Panel variant with fresh-air icons and subtype TC17; otherwise it follows p300e. Reading
        // the version before the address changes nothing, since neither call alters the
        // configuration.
        Log.e("devuser", "艾佛纳新风控制器");
        String name = context.getString(R.string.createdevices_avonFreshAir);
        String id = NumberByteUtil.bytes2string(deviceBean.getId());
        String type = NumberByteUtil.bytes2string(deviceBean.getType());
        String ver = NumberByteUtil.bytes2string(deviceBean.getVersion());
        String addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);

        Panel panel = homeconfigure.getPanel();
        if (panel == null){
            panel = new Panel();
            homeconfigure.setPanel(panel);
        }
        ArrayList<Switch> switchs = panel.getSwitchs();
        Switch switch1 = new Switch();
        switch1.setName(name);
        switch1.setId(id);
        switch1.setType(type);
        switch1.setVer(ver);
        switch1.setCustom(0);
        switch1.setAddr(addr);
        switchs.add(switch1);
        //根据设备的通道个数加入group
        int groupid = XmlUtil.maxGroupID(homeconfigure);
        int sort = XmlUtil.maxOrd(homeconfigure);
        for(int i = 1 ; i < 2; i++){//通道循环
            Group group = new Group();
            group.setName(context.getString(R.string.createdevices_anFreshAir11));//通道名称
            group.setId(i);//通道id
            // The icon names differ from the air-conditioner panels, while type and lasttype stay
            // the same.
            group.setPic("newwind_on");//默认图标pic1
            group.setPic2("newwind_off");//默认图标pic2
            group.setPos("");
            group.setRoomid(-1);//默认未分配房间
            groupid += 1;
            group.setGroupid(NumberByteUtil.int2Hex4String(groupid));//群组id，逐个递增
            group.setCtrlmethod(1);//默认控制方式
            group.setType(XmlConst.TYPE_UI_AC);//面板的通道所对应的类型（空调类型）
            group.setSubtype(XmlConst.SUBTYPE_UI_TC17);
            group.setShow(1);//默认显示通道，不隐藏正常状态
            group.setLasttype("32");//保存空调对应类型：32
            group.setLastparam("0000");//上次参数
            group.setPicgroup("0000000000");
            group.setPicrange("0000000000");
            sort += 1;
            group.setSort(sort);
            group.setLastparam2("0000");//上次通道状态
            switch1.addGroups(group);//把群组加入到面板开关中
        }
        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
    }

	//根据交互设备收到的登录信息进行XML配置


	/**
	 *  环都新风
	 */
	public static void p3011(Context context,DeviceBean scaninfo,Homeconfigure homeconfigure) {
		// Callers must pass non-null context, scaninfo and homeconfigure, since all three are
		// dereferenced before anything is added. No existing entry is checked for the same id, so
		// calling this twice for one device adds a second controller under a new address.
		Log.e("devtag", "环都新风控制器");
		String name = context.getString(R.string.createdevices_ringFreshAir);
		String id = NumberByteUtil.bytes2string(scaninfo.getId());
		String type = NumberByteUtil.bytes2string(scaninfo.getType());
		String ver = NumberByteUtil.bytes2string(scaninfo.getVersion());
		// The address is one above the highest value XmlUtil.maxAddr finds in the configuration,
		// for example 6 when the highest is 5, converted with int2Hex4String. It is read before
		// the new controller joins the list, so the new entry never counts toward its own address.
		// Every creator in this class takes its address the same way.
		String addr =  NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);

        // A panel is created and attached only when the configuration has none, so every later
        // panel controller lands in the same list.
        Panel panel = homeconfigure.getPanel();//获得面板对象 single
        if(panel == null){
            panel = new Panel();
            homeconfigure.setPanel(panel);
        }
        ArrayList<Switch> switchs = panel.getSwitchs();//获得控制器列表
        
        Switch switch_obj = new Switch();      //新建控制器对象
        switch_obj.setName(name);
        switch_obj.setId(id);
        switch_obj.setType(type);
        switch_obj.setVer(ver);
        switch_obj.setCustom(0);
        switch_obj.setAddr(addr);
        // The controller joins the list before its group is attached. addGroups works on this same
        // object, so the group still ends up in the stored configuration.
        switchs.add(switch_obj);              //添加控制 到控制器列表

        // Group id and sort order both continue from the current maxima of the whole configuration
        // and are incremented before use. With maxima 7 and 3, the new group gets group id
        // int2Hex4String(8) and sort 4. They are read after the controller is added, but it has no
        // groups yet, so it does not move either maximum.
        int maxgroupId = XmlUtil.maxGroupID(homeconfigure);
        int maxOrd = XmlUtil.maxOrd(homeconfigure);
        // The loop body runs only for m = 1, so each panel controller gets exactly one group with
        // id 1. Raising the bound would add groups with consecutive group ids and sort values.
        for (int m = 1; m < 2; m++) {
        	Group group = new Group();
            // Unlike p3014, p3015 and p3013, the group name here has no loop number appended.
            // p3012 is the same.
            group.setName(context.getString(R.string.path));
            group.setId(m);
            group.setPic("newwind_on");
            group.setPic2("newwind_off");
            group.setPos("");
            group.setRoomid(-1);
            maxgroupId++;
            group.setGroupid(NumberByteUtil.int2Hex4String(maxgroupId));
            group.setCtrlmethod(1);
            group.setType(XmlConst.TYPE_UI_AC);
            // Among the fresh-air creators (p3011, p3014, p3015), the subtype is the only group
            // field that differs apart from the group name. This one uses TC18, p3014 uses TC39
            // and p3015 uses TC20.
            group.setSubtype(XmlConst.SUBTYPE_UI_TC18);
            group.setShow(1);
            group.setLasttype("32");
            group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			maxOrd ++;
	        group.setSort(maxOrd);
	        group.setLastparam2("0000");

	        switch_obj.addGroups(group);
		}
        // The broadcast is sent only after the configuration already holds the new entry, so
        // receivers that read it on this action find the controller and its group in place. Every
        // creator ends the same way.
        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}
	
	/**
	 *  布朗新风
	 */
	public static void p3014(Context context,DeviceBean scaninfo,Homeconfigure homeconfigure) {
		Log.e("devtag", "布朗新风控制器");
		LogUtil.e(CreateDevices.class, "布朗新风控制器");
		String name = context.getString(R.string.createdevices_bulang);//新建控制器名称
		String id = NumberByteUtil.bytes2string(scaninfo.getId());
		String type = NumberByteUtil.bytes2string(scaninfo.getType());
		String ver = NumberByteUtil.bytes2string(scaninfo.getVersion());
		String addr =  NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
        Panel panel = homeconfigure.getPanel();//获得面板对象 single
        if(panel == null){
            panel = new Panel();
            homeconfigure.setPanel(panel);
        }
        ArrayList<Switch> switchs = panel.getSwitchs();//获得控制器列表
        
        Switch switch_obj = new Switch();      //新建控制器对象
        switch_obj.setName(name);
        switch_obj.setId(id);
        switch_obj.setType(type);
        switch_obj.setVer(ver);
        switch_obj.setCustom(0);
        switch_obj.setAddr(addr);
        switchs.add(switch_obj);              //添加控制 到控制器列表

        int maxgroupId = XmlUtil.maxGroupID(homeconfigure);
        int maxOrd = XmlUtil.maxOrd(homeconfigure);
        for (int m = 1; m < 2; m++) {
        	Group group = new Group();
            // Appending m gives the path string followed by "1", because the loop only runs for m
            // = 1.
            group.setName(context.getString(R.string.path)+m);
            group.setId(m);
            group.setPic("newwind_on");
            group.setPic2("newwind_off");
            group.setPos("");
            group.setRoomid(-1);
            maxgroupId++;
            group.setGroupid(NumberByteUtil.int2Hex4String(maxgroupId));
            group.setCtrlmethod(1);
            group.setType(XmlConst.TYPE_UI_AC);
            group.setSubtype(XmlConst.SUBTYPE_UI_TC39);
            group.setShow(1);
            group.setLasttype("32");
            group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			maxOrd ++;
	        group.setSort(maxOrd);
	        group.setLastparam2("0000");

	        switch_obj.addGroups(group);
		}
        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}

	/**
	 * 松下新风
	 */
	public static void p3015(Context context,DeviceBean scaninfo,Homeconfigure homeconfigure) {
		Log.e("devtag", "松下新风控制器");
		String name = context.getString(R.string.createdevices_panasonic);
		String id = NumberByteUtil.bytes2string(scaninfo.getId());
		String type = NumberByteUtil.bytes2string(scaninfo.getType());
		String ver = NumberByteUtil.bytes2string(scaninfo.getVersion());
		String addr =  NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);

        Panel panel = homeconfigure.getPanel();//获得面板对象 single
        if(panel == null){
            panel = new Panel();
            homeconfigure.setPanel(panel);
        }
        ArrayList<Switch> switchs = panel.getSwitchs();//获得控制器列表
        
        Switch switch_obj = new Switch();      //新建控制器对象
        switch_obj.setName(name);
        switch_obj.setId(id);
        switch_obj.setType(type);
        switch_obj.setVer(ver);
        switch_obj.setCustom(0);
        switch_obj.setAddr(addr);
        switchs.add(switch_obj);              //添加控制 到控制器列表

        int maxgroupId = XmlUtil.maxGroupID(homeconfigure);
        int maxOrd = XmlUtil.maxOrd(homeconfigure);
        for (int m = 1; m < 2; m++) {
        	Group group = new Group();
            group.setName(context.getString(R.string.path)+m);
            group.setId(m);
            group.setPic("newwind_on");
            group.setPic2("newwind_off");
            group.setPos("");
            group.setRoomid(-1);
            maxgroupId++;
            group.setGroupid(NumberByteUtil.int2Hex4String(maxgroupId));
            group.setCtrlmethod(1);
            group.setType(XmlConst.TYPE_UI_AC);
            group.setSubtype(XmlConst.SUBTYPE_UI_TC20);
            group.setShow(1);
            group.setLasttype("32");
            group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			maxOrd ++;
	        group.setSort(maxOrd);
	        group.setLastparam2("0000");

	        switch_obj.addGroups(group);
		}
        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}

	/**
	 * 罗格朗家居控制器
	 */
	public static void p3013(Context context,DeviceBean scaninfo,Homeconfigure homeconfigure) {
		Log.e("devtag", "罗格朗家居控制器");
		String name = context.getString(R.string.createdevices_legrand);
		String id = NumberByteUtil.bytes2string(scaninfo.getId());
		String type = NumberByteUtil.bytes2string(scaninfo.getType());
		String ver = NumberByteUtil.bytes2string(scaninfo.getVersion());
		String addr =  NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);

        Panel panel = homeconfigure.getPanel();//获得面板对象 single
        if(panel == null){
            panel = new Panel();
            homeconfigure.setPanel(panel);
        }
        ArrayList<Switch> switchs = panel.getSwitchs();//获得控制器列表
        
        Switch switch_obj = new Switch();      //新建控制器对象
        switch_obj.setName(name);
        switch_obj.setId(id);
        switch_obj.setType(type);
        switch_obj.setVer(ver);
        switch_obj.setCustom(0);
        switch_obj.setAddr(addr);
        switchs.add(switch_obj);              //添加控制 到控制器列表

        int maxgroupId = XmlUtil.maxGroupID(homeconfigure);
        int maxOrd = XmlUtil.maxOrd(homeconfigure);
        for (int m = 1; m < 2; m++) {
        	Group group = new Group();
            group.setName(context.getString(R.string.path)+m);
            group.setId(m);
            group.setPic("legrand_on");
            group.setPic2("legrand_off");
            group.setPos("");
            group.setRoomid(-1);
            maxgroupId++;
            group.setGroupid(NumberByteUtil.int2Hex4String(maxgroupId));
            group.setCtrlmethod(1);
            group.setType(XmlConst.TYPE_UI_LV_XIN_NET);
            group.setSubtype(XmlConst.SUBTYPE_UI_LV_LIN_NET);
            group.setShow(1);
            // This controller is the only one here that uses two-character "00" values for
            // lasttype, lastparam and lastparam2 instead of "32" and "0000", and the only one that
            // sets an idstate, 2.
            group.setLasttype("00");
            group.setLastparam("00");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			maxOrd ++;
	        group.setSort(maxOrd);
			group.setLastparam2("00");
			group.setIdstate(2);

	        switch_obj.addGroups(group);
		}
        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}

	/**
	 * 柏斯顿温湿度控制器
	 */
	public static void d305e(Context context,DeviceBean scaninfo,Homeconfigure homeconfigure) {
		Log.e("devtag", "柏斯顿温湿度控制器");
		String name = context.getString(R.string.createdevices_bohumiture);
		String id = NumberByteUtil.bytes2string(scaninfo.getId());
		String type = NumberByteUtil.bytes2string(scaninfo.getType());
		String addr =  NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
		String ver = NumberByteUtil.bytes2string(scaninfo.getVersion());
        // A driver is created and attached only when the configuration has none, so every later
        // driver device lands in the same list.
        Driver driver = homeconfigure.getDriver();//获得驱动对象 single
        if(driver == null){
            driver = new Driver();
            homeconfigure.setDriver(driver);
        }
        
        ArrayList<Device> devices = driver.getDevices();//获得设备列表
        
        Device device = new Device();      //新建设备对象
        device.setName(name);
        device.setId(id);
        device.setType(type);
        device.setAddr(addr);
        device.setVer(ver);
        devices.add(device);              //添加设备到 设备列表

        // This runs for m = 1 to 3, giving three channels with ids 1 to 3, each named with its
        // number appended.
        for (int m = 1; m < 4; m++) {
        	Channel channel = new Channel();
			channel.setName(context.getString(R.string.createdevices_bohumiture)+ m);
			channel.setId(m);
			channel.setPic("thermostat_on");
			// Channels are stored with group id "0000", and the driver creators read neither
			// maxGroupID nor maxOrd. Adding a driver device therefore leaves the group and sort
			// counters unchanged.
			channel.setGroupid("0000");
			channel.setCtrltime("0000");
			device.addChannel(channel);
		}
        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}
	/**
	 * 地暖控制器
	 */
	public static void d1606(Context context,DeviceBean scaninfo,Homeconfigure homeconfigure) {
		Log.e("devtag", "地暖控制器");
		String name = context.getString(R.string.createdevices_FHC);
		String id = NumberByteUtil.bytes2string(scaninfo.getId());
		String type = NumberByteUtil.bytes2string(scaninfo.getType());
		String addr =  NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
		String ver = NumberByteUtil.bytes2string(scaninfo.getVersion());
        Driver driver = homeconfigure.getDriver();//获得驱动对象 single
        if(driver == null){
            driver = new Driver();
            homeconfigure.setDriver(driver);
        }
        
        ArrayList<Device> devices = driver.getDevices();//获得设备列表
        
        Device device = new Device();      //新建设备对象
        device.setName(name);
        device.setId(id);
        device.setType(type);
        device.setAddr(addr);
        device.setVer(ver);
        devices.add(device);              //添加设备到 设备列表

        // This runs for m = 1 to 6, giving six channels with ids 1 to 6, all under the same name
        // with no number appended.
        for (int m = 1; m < 7; m++) {
        	Channel channel = new Channel();
			channel.setName(context.getString(R.string.createdevices_FHC));
			channel.setId(m);
			channel.setPic("thermostat_on");
			channel.setGroupid("0000");
			channel.setCtrltime("0000");
			device.addChannel(channel);
		}
        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}
	/**
	 * 地暖控制器2
	 */
	public static void d305F(Context context, DeviceBean scaninfo, Homeconfigure homeconfigure) {
		// This builds the same six-channel driver device as d1606; only the log text differs.
		Log.e("devtag", "地暖控制器2");
		String name = context.getString(R.string.createdevices_FHC);
		String id = NumberByteUtil.bytes2string(scaninfo.getId());
		String type = NumberByteUtil.bytes2string(scaninfo.getType());
		String addr =  NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
		String ver = NumberByteUtil.bytes2string(scaninfo.getVersion());
		Driver driver = homeconfigure.getDriver();//获得驱动对象 single
		if(driver == null){
			driver = new Driver();
			homeconfigure.setDriver(driver);
		}

		ArrayList<Device> devices = driver.getDevices();//获得设备列表

		Device device = new Device();      //新建设备对象
		device.setName(name);
		device.setId(id);
		device.setType(type);
		device.setAddr(addr);
		device.setVer(ver);
		devices.add(device);              //添加设备到 设备列表

		for (int m = 1; m < 7; m++) {
			Channel channel = new Channel();
			channel.setName(context.getString(R.string.createdevices_FHC));
			channel.setId(m);
			channel.setPic("thermostat_on");
			channel.setGroupid("0000");
			channel.setCtrltime("0000");
			device.addChannel(channel);
		}
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}
	/**
	 * 空调控制器
	 */
	public static void d1601(Context context,DeviceBean scaninfo,Homeconfigure homeconfigure) {
		Log.e("devtag", "空调驱动");
		String name = context.getString(R.string.createdevices_Tc);
		String id = NumberByteUtil.bytes2string(scaninfo.getId());
		String type = NumberByteUtil.bytes2string(scaninfo.getType());
		String addr =  NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
		String ver = NumberByteUtil.bytes2string(scaninfo.getVersion());
        Driver driver = homeconfigure.getDriver();//获得驱动对象 single
        if(driver == null){
            driver = new Driver();
            homeconfigure.setDriver(driver);
        }
        
        ArrayList<Device> devices = driver.getDevices();//获得设备列表
        
        Device device = new Device();      //新建设备对象
        device.setName(name);
        device.setId(id);
        device.setType(type);
        device.setAddr(addr);
        device.setVer(ver);
        devices.add(device);              //添加设备到 设备列表

        // Only one channel is created, with id 1.
        for (int m = 1; m < 2; m++) {
        	Channel channel = new Channel();
			channel.setName(context.getString(R.string.createdevices_Tc));
			channel.setId(m);
			channel.setPic("thermostat_on");
			channel.setGroupid("0000");
			channel.setCtrltime("0000");
			device.addChannel(channel);
		}
        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}
	/**
	 * 红外转发器
	 */
	public static void i2400(Context context,DeviceBean scaninfo,Homeconfigure homeconfigure) {
		Log.e("devtag", "红外转发器");
		String name = context.getString(R.string.createdevices_Infrared);
		String id = NumberByteUtil.bytes2string(scaninfo.getId());
		String type = NumberByteUtil.bytes2string(scaninfo.getType());
		NumberByteUtil.bytes2string(scaninfo.getVersion());
		String addr =  NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
		// The infrared list is created and attached only when missing, so repeated calls append to
		// one list.
		Infraredlist infraredlist = homeconfigure.getInfraredlist();
		if(infraredlist == null){
			infraredlist = new Infraredlist();
			homeconfigure.setInfraredlist(infraredlist);
		}
		ArrayList<Infrared> infrareds = infraredlist.getInfrareds();
		// Unlike the panel creators, the infrared entry takes its group id directly as
		// maxGroupID+1, with no loop and no sort value. A following panel creator then starts
		// above this id.
		int maxgroupid = XmlUtil.maxGroupID(homeconfigure)+1;
		Infrared infrared = new Infrared();
		infrared.setName(name);
		infrared.setId(id);
		infrared.setType(type);
		infrared.setAddr(addr);
		infrared.setRoomid(-1);
		infrared.setGroupid(NumberByteUtil.int2Hex4String(maxgroupid));
		infrareds.add(infrared);
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}

	/**
	 *  智能空调温控器(面板添加)
	 */
	public static void t2901(Context context,DeviceBean scaninfo,Homeconfigure homeconfigure) {
		// This matches p3012 except for the name strings and the subtype, TC1 here and TC21 there.
		Log.e("devtag", "智能温控器");
		String name = context.getString(R.string.createdevices_Tc);//新建控制器名称
		String id = NumberByteUtil.bytes2string(scaninfo.getId());
		String type = NumberByteUtil.bytes2string(scaninfo.getType());
		String ver = NumberByteUtil.bytes2string(scaninfo.getVersion());
		String addr =  NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);
        Panel panel = homeconfigure.getPanel();//获得面板对象 single
        if(panel == null){
            panel = new Panel();
            homeconfigure.setPanel(panel);
        }
        ArrayList<Switch> switchs = panel.getSwitchs();//获得控制器列表
        
        Switch switch_obj = new Switch();      //新建控制器对象
        switch_obj.setName(name);
        switch_obj.setId(id);
        switch_obj.setType(type);
        switch_obj.setVer(ver);
        switch_obj.setCustom(0);
        switch_obj.setAddr(addr);
        switchs.add(switch_obj);              //添加控制 到控制器列表

        int maxgroupId = XmlUtil.maxGroupID(homeconfigure);
        int maxOrd = XmlUtil.maxOrd(homeconfigure);
        for (int m = 1; m < 2; m++) {
        	Group group = new Group();
            group.setName(context.getString(R.string.createdevices_Tc));
            group.setId(m);
            group.setPic("thermostat_on");
            group.setPic2("thermostat_off");
            group.setPos("");
            group.setRoomid(-1);
            maxgroupId++;
            group.setGroupid(NumberByteUtil.int2Hex4String(maxgroupId));
            group.setCtrlmethod(1);
            group.setType(XmlConst.TYPE_UI_AC);
            group.setSubtype(XmlConst.SUBTYPE_UI_TC1);
            group.setShow(1);
            group.setLasttype("32");
            group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			maxOrd ++;
	        group.setSort(maxOrd);
	        group.setLastparam2("0000");

	        switch_obj.addGroups(group);
		}
        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}

	/**
	 * 海信空调控制器
	 */
	public static void p3012(Context context,DeviceBean scaninfo,Homeconfigure homeconfigure) {
		Log.e("devtag", "海信空调控制器");
		String name = context.getString(R.string.createdevices_Hisense);
		String id = NumberByteUtil.bytes2string(scaninfo.getId());
		String type = NumberByteUtil.bytes2string(scaninfo.getType());
		String ver = NumberByteUtil.bytes2string(scaninfo.getVersion());
		String addr =  NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);

		Panel panel = homeconfigure.getPanel();//获得面板对象 single
		if(panel == null){
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		ArrayList<Switch> switchs = panel.getSwitchs();//获得控制器列表

		Switch switch_obj = new Switch();      //新建控制器对象
		switch_obj.setName(name);
		switch_obj.setId(id);
		switch_obj.setType(type);
		switch_obj.setVer(ver);
		switch_obj.setCustom(0);
		switch_obj.setAddr(addr);
		switchs.add(switch_obj);              //添加控制 到控制器列表

		int maxgroupId = XmlUtil.maxGroupID(homeconfigure);
		int maxOrd = XmlUtil.maxOrd(homeconfigure);
		for (int m = 1; m < 2; m++) {
			Group group = new Group();
			group.setName(context.getString(R.string.path));
			group.setId(m);
			group.setPic("thermostat_on");
			group.setPic2("thermostat_off");
			group.setPos("");
			group.setRoomid(-1);
			maxgroupId++;
			group.setGroupid(NumberByteUtil.int2Hex4String(maxgroupId));
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_AC);
			group.setSubtype(XmlConst.SUBTYPE_UI_TC21);
			group.setShow(1);
			group.setLasttype("32");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			maxOrd ++;
			group.setSort(maxOrd);
			group.setLastparam2("0000");

			switch_obj.addGroups(group);
		}
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}

	/**
	 * 地暖控制器
	 */
	public static void t2902(Context context, DeviceBean scaninfo,Homeconfigure homeconfigure) {
		// This shares its name string with d1606 and d305F, but it adds a panel controller with
		// one group, subtype TC2, instead of a driver device with channels.
		Log.e("devtag", "地暖控制器");
		String name = context.getString(R.string.createdevices_FHC);
		String id = NumberByteUtil.bytes2string(scaninfo.getId());
		String type = NumberByteUtil.bytes2string(scaninfo.getType());
		String ver = NumberByteUtil.bytes2string(scaninfo.getVersion());
		String addr =  NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(homeconfigure)+1);

		Panel panel = homeconfigure.getPanel();//获得面板对象 single
		if(panel == null){
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		ArrayList<Switch> switchs = panel.getSwitchs();//获得控制器列表

		Switch switch_obj = new Switch();      //新建控制器对象
		switch_obj.setName(name);
		switch_obj.setId(id);
		switch_obj.setType(type);
		switch_obj.setVer(ver);
		switch_obj.setCustom(0);
		switch_obj.setAddr(addr);
		switchs.add(switch_obj);              //添加控制 到控制器列表

		int maxgroupId = XmlUtil.maxGroupID(homeconfigure);
		int maxOrd = XmlUtil.maxOrd(homeconfigure);
		for (int m = 1; m < 2; m++) {
			Group group = new Group();
			group.setName(context.getString(R.string.createdevices_FHC));
			group.setId(m);
			group.setPic("thermostat_on");
			group.setPic2("thermostat_off");
			group.setPos("");
			group.setRoomid(-1);
			maxgroupId++;
			group.setGroupid(NumberByteUtil.int2Hex4String(maxgroupId));
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_AC);
			group.setSubtype(XmlConst.SUBTYPE_UI_TC2);
			group.setShow(1);
			group.setLasttype("32");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			maxOrd ++;
			group.setSort(maxOrd);
			group.setLastparam2("0000");

			switch_obj.addGroups(group);
		}
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}

	/**
	* Builds configuration entries for newly found hardware. Each method appends one driver device,
	* panel switch or sensor to the given Homeconfigure, fills in its channels, groups or keys, and
	* then broadcasts the search-add action. Nothing here checks for an existing entry with the same
	* id, so calling a method twice for one unit appends it twice, each time at a new address.
	*/


    // 无线开关一路驱动器
    public static void dB021(Context context, DeviceBean b, Homeconfigure configure) {
        Log.e("zhangsan", "一路开关驱动器");
        String nname = context.getString(R.string.createdevices_RF_SwitchDrive_1);
        String nId = NumberByteUtil.bytes2string(b.getId());
        String nType = NumberByteUtil.bytes2string(b.getType());
        // The new address is one above the highest address XmlUtil.maxAddr finds, e.g. a highest
        // address of 0x0A gives 0x0B. It is read before this device is added to the list, so the
        // new entry is not counted against itself.
        String nAddr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(configure) + 1);
        String nVersion = NumberByteUtil.bytes2string(b.getVersion());

        // The driver container is created and attached on first use, so later calls append to the
        // same list.
        Driver driver = configure.getDriver();
        if (driver == null) {
            driver = new Driver();
            configure.setDriver(driver);
        }

        ArrayList<Device> devices = driver.getDevices();
        Device device = new Device();
        device.setName(nname);
        device.setId(nId);
        device.setType(nType);
        device.setAddr(nAddr);
        device.setVer(nVersion);
        // The list holds this same Device object, so the channels added below still show up in the
        // configuration.
        devices.add(device);

        // Channel ids run from 1 up to the channel count, and each name gets the same number as a
        // suffix. This bound gives one channel, id 1.
        for (int i = 1; i < 2; i++) {
            Channel channel = new Channel();
            channel.setName(context.getString(R.string.createdevices_light_drive) + i);
            channel.setId(i);
            channel.setPic("light_on");
            channel.setGroupid("0000");
            channel.setCtrltime("0000");
            device.addChannel(channel);
        }// 通道增加完毕

        // 广播发送，提示 已经添加的设备通道
        Intent intent = new Intent("com.lansato.smarthome.ecb.serach_add");
        context.sendBroadcast(intent);
    }

    // 无线开关四路驱动器
    public static void dB024(Context context, DeviceBean b, Homeconfigure configure) {
        Log.e("zhangsan", "四路开关驱动器");
        String nname = context.getString(R.string.createdevices_RF_SwitchDrive_4);
        String nId = NumberByteUtil.bytes2string(b.getId());
        String nType = NumberByteUtil.bytes2string(b.getType());
        String nAddr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(configure) + 1);
        String nVersion = NumberByteUtil.bytes2string(b.getVersion());

        Driver driver = configure.getDriver();
        if (driver == null) {
            driver = new Driver();
            configure.setDriver(driver);
        }

        ArrayList<Device> devices = driver.getDevices();
        Device device = new Device();
        device.setName(nname);
        device.setId(nId);
        device.setType(nType);
        device.setAddr(nAddr);
        device.setVer(nVersion);
        devices.add(device);

        // This bound gives four channels, ids 1 to 4.
        for (int i = 1; i < 5; i++) {
            Channel channel = new Channel();
            channel.setName(context.getString(R.string.createdevices_light_drive) + i);
            channel.setId(i);
            channel.setPic("light_on");
            channel.setGroupid("0000");
            channel.setCtrltime("0000");
            device.addChannel(channel);
        }// 通道增加完毕

        // 广播发送，提示 已经添加的设备通道
        Intent intent = new Intent("com.lansato.smarthome.ecb.serach_add");
        context.sendBroadcast(intent);
    }

    // 2路无线窗帘/卷帘/幕布驱动器
    public static void dB042(Context context, DeviceBean b, Homeconfigure configure) {
        Log.e("zhangsan", "2路无线窗帘\\卷帘\\幕布驱动器");
        String nname = context.getString(R.string.createdevices_RF_CurtainDrive2);
        String nId = NumberByteUtil.bytes2string(b.getId());
        String nType = NumberByteUtil.bytes2string(b.getType());
        String nAddr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(configure) + 1);
        String nVersion = NumberByteUtil.bytes2string(b.getVersion());

        Driver driver = configure.getDriver();
        if (driver == null) {
            driver = new Driver();
            configure.setDriver(driver);
        }

        ArrayList<Device> devices = driver.getDevices();
        Device device = new Device();
        device.setName(nname);
        device.setId(nId);
        device.setType(nType);
        device.setAddr(nAddr);
        device.setVer(nVersion);
        devices.add(device);

        for (int i = 1; i < 3; i++) {
            Channel channel = new Channel();
            channel.setName(context.getString(R.string.createdevices_drive) + i);
            channel.setId(i);
            channel.setPic("curtain1_on");
            channel.setGroupid("0000");
            // Curtain channels get control time "001e", where switch and dimmer channels get
            // "0000".
            channel.setCtrltime("001e");
            device.addChannel(channel);
        }// 通道增加完毕

        // 广播发送，提示 已经添加的设备通道
        Intent intent = new Intent("com.lansato.smarthome.ecb.serach_add");
        context.sendBroadcast(intent);
    }

    // 1路无线窗帘/卷帘/幕布驱动器
    public static void dB041(Context context, DeviceBean b, Homeconfigure configure) {
        Log.e("zhangsan", "1路无线窗帘\\卷帘\\幕布驱动器");
        String nname = context.getString(R.string.createdevices_RF_CurtainDrive1);
        String nId = NumberByteUtil.bytes2string(b.getId());
        String nType = NumberByteUtil.bytes2string(b.getType());
        String nAddr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(configure) + 1);
        String nVersion = NumberByteUtil.bytes2string(b.getVersion());

        Driver driver = configure.getDriver();
        if (driver == null) {
            driver = new Driver();
            configure.setDriver(driver);
        }

        ArrayList<Device> devices = driver.getDevices();
        Device device = new Device();
        device.setName(nname);
        device.setId(nId);
        device.setType(nType);
        device.setAddr(nAddr);
        device.setVer(nVersion);
        devices.add(device);

        for (int i = 1; i < 2; i++) {
            Channel channel = new Channel();
            channel.setName(context.getString(R.string.createdevices_drive) + i);
            channel.setId(i);
            channel.setPic("curtain1_on");
            channel.setGroupid("0000");
            channel.setCtrltime("001e");
            device.addChannel(channel);
        }// 通道增加完毕

        // 广播发送，提示 已经添加的设备通道
        Intent intent = new Intent("com.lansato.smarthome.ecb.serach_add");
        context.sendBroadcast(intent);
    }

    // 1路无线开闭可调光驱动器
    public static void dB031(Context context, DeviceBean b, Homeconfigure configure) {
        Log.e("zhangsan", "1路无线开闭可调光驱动器");
        String nname = context.getString(R.string.createdevices_RF_DimmingDrive1);
        String nId = NumberByteUtil.bytes2string(b.getId());
        String nType = NumberByteUtil.bytes2string(b.getType());
        String nAddr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(configure) + 1);
        String nVersion = NumberByteUtil.bytes2string(b.getVersion());

        Driver driver = configure.getDriver();
        if (driver == null) {
            driver = new Driver();
            configure.setDriver(driver);
        }

        ArrayList<Device> devices = driver.getDevices();
        Device device = new Device();
        device.setName(nname);
        device.setId(nId);
        device.setType(nType);
        device.setAddr(nAddr);
        device.setVer(nVersion);
        devices.add(device);

        for (int i = 1; i < 2; i++) {
            Channel channel = new Channel();
            channel.setName(context.getString(R.string.createdevices_dimming_drive) + i);
            channel.setId(i);
            channel.setPic("ctrllight_on");
            channel.setGroupid("0000");
            channel.setCtrltime("0000");
            device.addChannel(channel);
        }// 通道增加完毕

        // 广播发送，提示 已经添加的设备通道
        Intent intent = new Intent("com.lansato.smarthome.ecb.serach_add");
        context.sendBroadcast(intent);
    }

    // 1路灯光面板
    public static void pB021(Context context, DeviceBean b, Homeconfigure configure) {
        String nname = context.getString(R.string.createdevices_v_LampPane11);
        String nId = NumberByteUtil.bytes2string(b.getId());
        String nType = NumberByteUtil.bytes2string(b.getType());
        String nVersion = NumberByteUtil.bytes2string(b.getVersion());
        String nAddr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(configure) + 1);

        Panel panel = configure.getPanel();
        if (panel == null) {
            panel = new Panel();
            configure.setPanel(panel);
        }

        ArrayList<Switch> switchs = panel.getSwitchs();
        Switch s = new Switch();
        s.setName(nname);
        s.setId(nId);
        s.setType(nType);
        s.setVer(nVersion);
        s.setCustom(0);
        s.setAddr(nAddr);
        switchs.add(s);

        // Group id and sort order are read once and then raised by one per group, so the groups of
        // one panel get consecutive values. For example, a highest group id of 7 and a highest
        // sort of 20 give a four-way panel group ids 8 to 11 and sort 21 to 24.
        int gidmax = XmlUtil.maxGroupID(configure);
        int ordmax = XmlUtil.maxOrd(configure);
        for (int i = 1; i < 2; i++) {
            Group group = new Group();
            group.setName(context.getString(R.string.createdevices_light) + i);
            group.setId(i);
            group.setPic("light_on");
            group.setPic2("light_off");
            group.setPos("");
            group.setRoomid(-1);

            gidmax = gidmax + 1;
            group.setGroupid(NumberByteUtil.int2Hex4String(gidmax));
            group.setCtrlmethod(1);
            group.setType(1);
            group.setSubtype(1);
            group.setShow(1);
            group.setLasttype("03");
            group.setLastparam("0000");

            group.setPicgroup("0000000000");
            group.setPicrange("0000000000");
            ordmax = ordmax + 1;
            group.setSort(ordmax);
            group.setLastparam2("");

            s.addGroups(group);
        }

        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
    }

    // 四路灯光面板
    public static void pB024(Context context, DeviceBean b, Homeconfigure configure) {
        String nname = context.getString(R.string.createdevices_v_LampPane41);
        String nId = NumberByteUtil.bytes2string(b.getId());
        String nType = NumberByteUtil.bytes2string(b.getType());
        String nVersion = NumberByteUtil.bytes2string(b.getVersion());
        String nAddr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(configure) + 1);

        Panel panel = configure.getPanel();
        if (panel == null) {
            panel = new Panel();
            configure.setPanel(panel);
        }

        ArrayList<Switch> switchs = panel.getSwitchs();
        Switch s = new Switch();
        s.setName(nname);
        s.setId(nId);
        s.setType(nType);
        s.setVer(nVersion);
        s.setCustom(0);
        s.setAddr(nAddr);
        switchs.add(s);

        int gidmax = XmlUtil.maxGroupID(configure);
        int ordmax = XmlUtil.maxOrd(configure);
        for (int i = 1; i < 5; i++) {
            Group group = new Group();
            group.setName(context.getString(R.string.createdevices_light) + i);
            group.setId(i);
            group.setPic("light_on");
            group.setPic2("light_off");
            group.setPos("");
            group.setRoomid(-1);

            gidmax = gidmax + 1;
            group.setGroupid(NumberByteUtil.int2Hex4String(gidmax));
            group.setCtrlmethod(1);
            group.setType(1);
            group.setSubtype(1);
            group.setShow(1);
            group.setLasttype("03");
            group.setLastparam("0000");

            group.setPicgroup("0000000000");
            group.setPicrange("0000000000");
            ordmax = ordmax + 1;
            group.setSort(ordmax);
            group.setLastparam2("");

            s.addGroups(group);
        }

        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
    }

    // 2路无线窗帘/卷帘/幕布面板
    public static void pB042(Context context, DeviceBean b, Homeconfigure configure) {
        Log.e("zhangsan", "2路无线窗帘\\卷帘\\幕布驱动器");
        String nname = context.getString(R.string.createdevices_v_CurtainPanel21);
        String nId = NumberByteUtil.bytes2string(b.getId());
        String nType = NumberByteUtil.bytes2string(b.getType());
        String nVersion = NumberByteUtil.bytes2string(b.getVersion());
        String nAddr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(configure) + 1);

        Panel panel = configure.getPanel();
        if (panel == null) {
            panel = new Panel();
            configure.setPanel(panel);
        }

        ArrayList<Switch> switchs = panel.getSwitchs();
        Switch s = new Switch();
        s.setName(nname);
        s.setId(nId);
        s.setType(nType);
        s.setVer(nVersion);
        s.setCustom(0);
        s.setAddr(nAddr);
        switchs.add(s);

        int gidmax = XmlUtil.maxGroupID(configure);
        int ordmax = XmlUtil.maxOrd(configure);
        for (int i = 1; i < 3; i++) {
            Group group = new Group();
            group.setName(context.getString(R.string.createdevices_curtain) + i);
            group.setId(i);
            group.setPic("curtain1_on");
            group.setPic2("curtain1_off");
            group.setPos("");
            group.setRoomid(-1);

            gidmax = gidmax + 1;
            group.setGroupid(NumberByteUtil.int2Hex4String(gidmax));
            group.setCtrlmethod(1);
            // Curtain groups take their type and subtype from XmlConst and use lasttype "10",
            // where light groups use type 1 and "03".
            group.setType(XmlConst.TYPE_UI_CURTAIN);
            group.setSubtype(XmlConst.SUBTYPE_UI_CURTAIN_1);
            group.setShow(1);
            group.setLasttype("10");
            group.setLastparam("0000");

            group.setPicgroup("0000000000");
            group.setPicrange("0000000000");
            ordmax = ordmax + 1;
            group.setSort(ordmax);
            group.setLastparam2("");

            s.addGroups(group);
        }

        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
    }

    // 1路无线窗帘/卷帘/幕布面板
    public static void pB041(Context context, DeviceBean b, Homeconfigure configure) {
        Log.e("zhangsan", "1路无线窗帘\\卷帘\\幕布驱动器");
        String nname = context.getString(R.string.createdevices_v_CurtainPanel11);
        String nId = NumberByteUtil.bytes2string(b.getId());
        String nType = NumberByteUtil.bytes2string(b.getType());
        String nVersion = NumberByteUtil.bytes2string(b.getVersion());
        String nAddr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(configure) + 1);

        Panel panel = configure.getPanel();
        if (panel == null) {
            panel = new Panel();
            configure.setPanel(panel);
        }

        ArrayList<Switch> switchs = panel.getSwitchs();
        Switch s = new Switch();
        s.setName(nname);
        s.setId(nId);
        s.setType(nType);
        s.setVer(nVersion);
        s.setCustom(0);
        s.setAddr(nAddr);
        switchs.add(s);
        int gidmax = XmlUtil.maxGroupID(configure);
        int ordmax = XmlUtil.maxOrd(configure);

        Group group = new Group();
        // With a single group, the name has no number suffix, unlike on the multi-way panels.
        group.setName(context.getString(R.string.createdevices_curtain));
        group.setId(1);
        group.setPic("curtain1_on");
        group.setPic2("curtain1_off");
        group.setPos("");
        group.setRoomid(-1);

        gidmax = gidmax + 1;
        group.setGroupid(NumberByteUtil.int2Hex4String(gidmax));
        group.setCtrlmethod(1);
        group.setType(XmlConst.TYPE_UI_CURTAIN);
        group.setSubtype(XmlConst.SUBTYPE_UI_CURTAIN_1);
        group.setShow(1);
        group.setLasttype("10");
        group.setLastparam("0000");

        group.setPicgroup("0000000000");
        group.setPicrange("0000000000");
        // There is only one group, so the next sort value is used directly and ordmax is not
        // updated.
        group.setSort(ordmax + 1);
        group.setLastparam2("");

        s.addGroups(group);

        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
    }

    // 1路无线开闭可调光面板
    public static void pB031(Context context, DeviceBean b, Homeconfigure configure) {
        String nname = context.getString(R.string.createdevices_v_DimmingPanel11);
        String nId = NumberByteUtil.bytes2string(b.getId());
        String nType = NumberByteUtil.bytes2string(b.getType());
        String nVersion = NumberByteUtil.bytes2string(b.getVersion());
        String nAddr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(configure) + 1);

        Panel panel = configure.getPanel();
        if (panel == null) {
            panel = new Panel();
            configure.setPanel(panel);
        }

        ArrayList<Switch> switchs = panel.getSwitchs();
        Switch s = new Switch();
        s.setName(nname);
        s.setId(nId);
        s.setType(nType);
        s.setVer(nVersion);
        s.setCustom(0);
        s.setAddr(nAddr);
        switchs.add(s);
        int gidmax = XmlUtil.maxGroupID(configure);
        int ordmax = XmlUtil.maxOrd(configure);

        Group group = new Group();
        group.setName(context.getString(R.string.createdevices_light));
        group.setId(1);
        group.setPic("ctrllight_on");
        group.setPic2("ctrllight_off");
        group.setPos("");
        group.setRoomid(-1);

        gidmax = gidmax + 1;
        group.setGroupid(NumberByteUtil.int2Hex4String(gidmax));
        group.setCtrlmethod(1);
        group.setType(1);
        // Subtype 2 and the ctrllight pictures set this dimmer apart from the on/off light panels,
        // which use subtype 1.
        group.setSubtype(2);
        group.setShow(1);
        group.setLasttype("03");
        group.setLastparam("0000");

        group.setPicgroup("0000000000");
        group.setPicrange("0000000000");
        group.setSort(ordmax + 1);
        group.setLastparam2("");

        s.addGroups(group);

        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
    }

    // 八按键遥控器
    public static void sensor01(Context context, SensorInfo si, Homeconfigure configure, String lhid) {
        Log.e("zhangsan", "八键遥控器");
        // 八键遥控器名称
        String nname = context.getString(R.string.createdevices_RF_REMOTE_CONTROL);
        String nId = NumberByteUtil.bytes2string(si.getId());
        // SensorInfo gives the type as a single byte, so it is wrapped in an array for
        // bytes2string.
        String nType = NumberByteUtil.bytes2string(new byte[]{si.getType()});

        SensorList sensors = configure.getSensorList();
        if (sensors == null) {
            sensors = new SensorList();
            configure.setSensorList(sensors);
        }

        ArrayList<Sensor> slist = sensors.getSensors();
        Sensor sensor = new Sensor();
        sensor.setName(nname);
        sensor.setName2(nname);
        sensor.setId(nId);
        sensor.setType(nType);
        sensor.setLhid(lhid);
        // Sensors get an empty address and take no value from maxAddr.
        sensor.setAddr("");
        slist.add(sensor);

        // Key group ids are drawn from the same maximum as panel groups, so each key takes the
        // next free group id. Eight keys after a highest id of 7 get ids 8 to 15.
        int gidmax = XmlUtil.maxGroupID(configure);
        for (int i = 1; i < 9; i++) {
            Sensorparam sp = new Sensorparam();
            // 设置按键名称
            sp.setName(context.getString(R.string.createdevices_button) + i);
            // The "0" followed by the key number gives "01" to "08". This stays two characters
            // only because there are fewer than ten keys.
            sp.setValue(0 + "" + i);
            sp.setId(i);
            sp.setPic("remote_8");
            sp.setPic2("remote_8");
            sp.setPos("");
            sp.setRoomid(-1);

            gidmax = gidmax + 1;
            sp.setGroupid(NumberByteUtil.int2Hex4String(gidmax));
            sp.setCtrlmethod(1);
            sp.setType(1);
            sp.setSubtype(1);
            sp.setShow(1);
            sp.setAlert(1);
            sp.setLasttype("03");
            sp.setLastparam("0000");

            // Every key keeps sort 0 instead of taking values from maxOrd.
            sp.setSort(0);

            // Only the eight-key remote sets a config type here.
            sp.setConfigtype(1);

            sp.setLastparam2("");
            // 控制方式
            sp.setControltype(NumberByteUtil.bytes2string(new byte[]{0x12}));
            Log.e("zhangsan", "遥控器控制方式:" + sp.getControltype());
            sp.setControlarguments("0000");
            // 控制时间
            sp.setControltime("0000");
            sensor.addSensorparam(sp);
        }

        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));

    }

    // 32键遥控器
    public static void sensor52(Context context, SensorInfo si, Homeconfigure configure) {
        Log.e("zhangsan", "32键遥控器");
        // 32键遥控器名称
        String nname = context.getString(R.string.createdevices_RF_REMOTE_CONTROL_32);
        String nId = NumberByteUtil.bytes2string(si.getId());
        String nType = NumberByteUtil.bytes2string(new byte[]{si.getType()});

        SensorList sensors = configure.getSensorList();
        if (sensors == null) {
            sensors = new SensorList();
            configure.setSensorList(sensors);
        }

        ArrayList<Sensor> slist = sensors.getSensors();
        Sensor sensor = new Sensor();
        sensor.setName(nname);
        sensor.setName2(nname);
        sensor.setId(nId);
        sensor.setType(nType);
        // Unlike the eight-key remote, no lhid is passed in, so it is left empty.
        sensor.setLhid("");
        sensor.setAddr("");
        slist.add(sensor);

        // Like the eight-key remote, each of the 32 keys takes the next group id after the current
        // maximum. A highest id of 7 gives ids 8 to 39.
        int gidmax = XmlUtil.maxGroupID(configure);
        for (int i = 1; i < 33; i++) {
            Sensorparam sp = new Sensorparam();
            // 设置按键名称
            sp.setName(context.getString(R.string.createdevices_button) + i);
            // With the "0" prefix used for the eight-key remote, keys 10 to 32 would come out
            // three characters wide. Here the value is built with NumberByteUtil.format and width
            // 2 instead.
            sp.setValue(NumberByteUtil.format(i, 2));
            sp.setId(i);
            sp.setPic("remote_32");
            sp.setPic2("remote_32");
            sp.setPos("");
            sp.setRoomid(-1);

            gidmax = gidmax + 1;
            sp.setGroupid(NumberByteUtil.int2Hex4String(gidmax));
            sp.setCtrlmethod(1);
            sp.setType(1);
            sp.setSubtype(1);
            sp.setShow(1);
            sp.setAlert(1);
            sp.setLasttype("03");
            sp.setLastparam("0000");

            sp.setSort(0);

            sp.setLastparam2("");
            // 控制方式
            sp.setControltype(NumberByteUtil.bytes2string(new byte[]{0x12}));
            Log.e("zhangsan", "遥控器控制方式:" + sp.getControltype());
            sp.setControlarguments("0000");
            // 控制时间
            sp.setControltime("0000");
            sensor.addSensorparam(sp);
        }

        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));

    }

	// Static helpers that build sensor entries and their parameter lists for a home
	// configuration and announce them by broadcast.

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

	/**
	* Static helpers that add curtain, dimming light and scene panel devices to a home configuration.
	*/


    /**
     * 三路情景面板
     */
    public static void sensor36(Context context, SensorInfo sensorInfo, Homeconfigure homeconfigure) {
        Log.e("CreateDevices", "三路情景面板");
        // This builds a three-way scene panel as one module holding three modes: at home, outside
        // and meeting. The modes take consecutive mode ids above the current maximum and are
        // placed in the first room.
        String name = context.getString(R.string.createdevices_RF_ScenePanel3);
        String id = NumberByteUtil.bytes2string(sensorInfo.getId());
        // The single type byte is wrapped in a one-element array so it goes through the same
        // bytes2string conversion as the id.
        String type = NumberByteUtil.bytes2string(new byte[]{sensorInfo.getType()});

        /*写入无线设备列表数据*/
        Scene scene = homeconfigure.getScene();
        // A configuration without a scene gets one here with an empty mode id, so the module list
        // below always has a parent.
        if (scene == null) {
            scene = new Scene();
            scene.setModeid("");
            homeconfigure.setScene(scene);
        }
        // Nothing checks for a module with the same id, so calling this twice for one panel adds
        // two modules and two sets of new mode ids.
        ArrayList<Module> moduleList = scene.getModules();
        Module module = new Module();

        module.setName(name);
        module.setId(id);
        module.setType(type);
        module.setVer("0000");
        module.setCustom(0);
        module.setAddr("0000");
        module.setLhid("");
        // The module is added before its modes are built. The later addModes calls fill the same
        // object already in the list.
        moduleList.add(module);

        int modeID;
        // Gateways whose id starts with 75, 71 or 72 take their highest mode id from maxXinModeID,
        // and all others from maxModeID. The gateway id must be non-null here, or startsWith
        // throws.
        if (homeconfigure.getGatewayid().startsWith("75") || homeconfigure.getGatewayid().startsWith("71") || homeconfigure.getGatewayid().startsWith("72")) {
            modeID = XmlUtil.maxXinModeID(homeconfigure);
        } else {
            modeID = XmlUtil.maxModeID(homeconfigure);
        }

        // The loop runs for i equal to 1, 2 and 3, and i is used directly as the mode id and the
        // switch key.
        for (int i = 1; i < 4; i++) {
            Mode mode = new Mode();

            mode.setId(i);
            mode.setPos("");
            // The first room id is looked up again on every iteration, so all modes land in
            // whatever room is first at that moment.
            mode.setRoomid(XmlUtil.getFirstRoomID(homeconfigure));
            // The pre-increment runs here, so oldmodeid and modeid on the next line carry the same
            // new value. If the current maximum is 10, the three modes get 11, 12 and 13 before
            // hex conversion. Moving the increment to the modeid line would make oldmodeid lag one
            // behind.
            mode.setOldmodeid(NumberByteUtil.int2Hex2String(++modeID));
            mode.setModeid(NumberByteUtil.int2Hex2String(modeID));
            mode.setIscopy(0);
            mode.setShow(1);
            mode.setSort(0);

            switch (i) {
                case 1:
                    mode.setName(context.getString(R.string.createdevices_onhome));
                    mode.setPic("onhome");
                    mode.setPic2("onhome");
                    break;
                case 2:
                    mode.setName(context.getString(R.string.createdevices_outside));
                    mode.setPic("outside");
                    mode.setPic2("outside");
                    break;
                case 3:
                    mode.setName(context.getString(R.string.createdevices_meeting));
                    mode.setPic("customer");
                    mode.setPic2("customer");
                    break;
            }
            module.addModes(mode);
        }

        // The broadcast is sent only after the module and all its modes are in the configuration,
        // so listeners see the finished device.
        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
    }

    /**
     * 六路情景面板
     */
    public static void sensor39(Context context, SensorInfo sensorInfo, Homeconfigure homeconfigure) {
        Log.e("CreateDevices", "六路情景面板");
        // This builds a six-way scene panel as one module holding six modes, each with its own
        // mode id above the current maximum.
        String name = context.getString(R.string.createdevices_RF_ScenePanel6);
        String id = NumberByteUtil.bytes2string(sensorInfo.getId());
        String type = NumberByteUtil.bytes2string(new byte[]{sensorInfo.getType()});

        /*写入无线设备列表数据*/
        Scene scene = homeconfigure.getScene();
        if (scene == null) {
            scene = new Scene();
            scene.setModeid("");
            homeconfigure.setScene(scene);
        }
        ArrayList<Module> moduleList = scene.getModules();
        Module module = new Module();

        module.setName(name);
        module.setId(id);
        module.setType(type);
        module.setVer("0000");
        module.setCustom(0);
        module.setAddr("0000");
        module.setLhid("");
        // The module is appended before its modes are attached, and the list keeps the same object
        // that addModes fills below.
        moduleList.add(module);

        int modeID;
        // This is the same gateway-prefix choice as in the three-way panel. Both panel builders
        // must keep the prefix list in step.
        if (homeconfigure.getGatewayid().startsWith("75") || homeconfigure.getGatewayid().startsWith("71") || homeconfigure.getGatewayid().startsWith("72")) {
            modeID = XmlUtil.maxXinModeID(homeconfigure);
        } else {
            modeID = XmlUtil.maxModeID(homeconfigure);
        }

        // The loop runs for i from 0 to 5. The mode id is i + 1 so that ids start at 1, while i
        // indexes the arrays.
        for (int i = 0; i < 6; i++) {
            Mode mode = new Mode();

            mode.setId(i + 1);
            mode.setPos("");
            mode.setRoomid(XmlUtil.getFirstRoomID(homeconfigure));
            // The pre-increment makes oldmodeid and modeid equal for each mode. A maximum of 10
            // gives the six modes 11 through 16.
            mode.setOldmodeid(NumberByteUtil.int2Hex2String(++modeID));
            mode.setModeid(NumberByteUtil.int2Hex2String(modeID));
            mode.setIscopy(0);
            mode.setShow(1);
            mode.setSort(0);

            // Both arrays must keep exactly six entries. A shorter array throws
            // ArrayIndexOutOfBoundsException at names[i] or pics[i].
            String[] names = {
                    context.getString(R.string.createdevices_onhome),
                    context.getString(R.string.createdevices_outside),
                    context.getString(R.string.createdevices_sleep),
                    context.getString(R.string.createdevices_morning),
                    context.getString(R.string.createdevices_meeting),
                    context.getString(R.string.createdevices_Dining)
            };
            String[] pics = {
                    "onhome",
                    "outside",
                    "sleep",
                    "morning",
                    "meeting",
                    "dining"
            };
            // The names and pics arrays are indexed by the loop counter, so their order must match
            // each other and the mode ids 1 to 6.
            mode.setName(names[i]);
            mode.setPic(pics[i]);
            mode.setPic2(pics[i]);
            module.addModes(mode);
        }

        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
    }

    /**
     * 一路窗帘面板
     */
    public static void sensor2a(Context context, SensorInfo sensorInfo, Homeconfigure homeconfigure) {
        Log.e("CreateDevices", "一路窗帘面板");
        // This builds a one-way curtain panel as one sensor with three control rows for a single
        // curtain channel.
        String name = context.getString(R.string.createdevices_RF_CURTAIN_1);
        String id = NumberByteUtil.bytes2string(sensorInfo.getId());
        String type = NumberByteUtil.bytes2string(new byte[]{sensorInfo.getType()});

        SensorList sensorList = homeconfigure.getSensorList();
        // A configuration without a sensor list gets an empty one here before the sensor is
        // appended.
        if (sensorList == null) {
            sensorList = new SensorList();
            homeconfigure.setSensorList(sensorList);
        }
        // Nothing checks for an existing sensor with this id, so calling this again adds a second
        // sensor with a second new group id.
        ArrayList<Sensor> sensors = sensorList.getSensors();
        Sensor sensor = new Sensor();
        sensor.setName(name);
        sensor.setName2(name);
        sensor.setId(id);
        sensor.setType(type);
        sensor.setLhid("");
        sensor.setAddr("");
        sensors.add(sensor);

        int groupID = XmlUtil.maxGroupID(homeconfigure);
        // A new group id is one above the highest already in the configuration. All three rows of
        // this single curtain share it.
        groupID++;
        String group1;
        group1 = NumberByteUtil.int2Hex4String(groupID);

        for (int i = 1; i < 4; i++) {
            Sensorparam sensorparam = new Sensorparam();
            // The value is the row number as "01" to "03". The "0" prefix holds two digits only
            // for rows below 10.
            sensorparam.setValue("0" + i);
            sensorparam.setPos("");
            sensorparam.setRoomid(-1);
            sensorparam.setGroupid(group1);
            sensorparam.setCtrlmethod(1);
            sensorparam.setType(XmlConst.TYPE_UI_CURTAIN);
            sensorparam.setSubtype(XmlConst.SUBTYPE_UI_CURTAIN_1);
            sensorparam.setShow(1);
            sensorparam.setAlert(1);
            sensorparam.setLasttype("10");
            sensorparam.setLastparam("0000");
            sensorparam.setSort(0);
            sensorparam.setLastparam2("");

            // The three rows share name, group and id 1 and differ only in control type: 0x01,
            // 0x11, then 0x03.
            switch (i) {
                case 1:
                    sensorparam.setName(context.getString(R.string.createdevices_curtain));
                    sensorparam.setPic("curtain1_on");
                    sensorparam.setPic2("curtain1_off");
                    sensorparam.setId(1);
                    sensorparam.setControltype(NumberByteUtil.bytes2string(new byte[]{0x01}));
                    sensorparam.setControlarguments("0000");
                    sensorparam.setControltime("0000");
                    break;
                case 2:
                    sensorparam.setName(context.getString(R.string.createdevices_curtain));
                    sensorparam.setPic("curtain1_on");
                    sensorparam.setPic2("curtain1_off");
                    sensorparam.setId(1);
                    sensorparam.setControltype(NumberByteUtil.bytes2string(new byte[]{0x11}));
                    sensorparam.setControlarguments("0000");
                    sensorparam.setControltime("0000");
                    break;
                case 3:
                    sensorparam.setName(context.getString(R.string.createdevices_curtain));
                    sensorparam.setPic("curtain1_on");
                    sensorparam.setPic2("curtain1_off");
                    sensorparam.setId(1);
                    sensorparam.setControltype(NumberByteUtil.bytes2string(new byte[]{0x03}));
                    sensorparam.setControlarguments("0000");
                    sensorparam.setControltime("0000");
                    break;
            }
            sensor.addSensorparam(sensorparam);
        }

        // The broadcast is sent after all three control rows are attached to the sensor.
        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
    }

    /**
     * 二路窗帘面板
     */
    public static void sensor2b(Context context, SensorInfo sensorInfo, Homeconfigure homeconfigure) {
        Log.e("CreateDevices", "二路窗帘面板");
        // This builds a two-way curtain panel as one sensor with six control rows, three per
        // curtain, each curtain in its own new group.
        String name = context.getString(R.string.createdevices_RF_CURTAIN_2);
        String id = NumberByteUtil.bytes2string(sensorInfo.getId());
        String type = NumberByteUtil.bytes2string(new byte[]{sensorInfo.getType()});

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
        sensor.setLhid("");
        sensor.setAddr("");
        sensors.add(sensor);

        int groupID = XmlUtil.maxGroupID(homeconfigure);
        groupID++;
        String group1, group2;
        // The post-increment gives group1 the value max+1 and leaves groupID at max+2 for group2.
        // If maxGroupID returns 5, channel 1 uses group 6 and channel 2 uses group 7.
        group1 = NumberByteUtil.int2Hex4String(groupID++);
        group2 = NumberByteUtil.int2Hex4String(groupID);

        for (int i = 1; i < 7; i++) {
            Sensorparam sensorparam = new Sensorparam();
            // The value is the row number as "01" to "06". The plain "0" prefix only yields two
            // digits while the row count stays below 10.
            sensorparam.setValue("0" + i);
            sensorparam.setPos("");
            sensorparam.setRoomid(-1);
            sensorparam.setCtrlmethod(1);
            sensorparam.setType(XmlConst.TYPE_UI_CURTAIN);
            sensorparam.setSubtype(XmlConst.SUBTYPE_UI_CURTAIN_1);
            sensorparam.setShow(1);
            sensorparam.setAlert(1);
            sensorparam.setLasttype("10");
            sensorparam.setLastparam("0000");
            sensorparam.setSort(0);
            sensorparam.setLastparam2("");

            // Rows 1 to 3 belong to curtain 1 and rows 4 to 6 to curtain 2. Within each channel
            // the rows share name, group and id and differ only in control type, which cycles
            // 0x01, 0x11, 0x03.
            switch (i) {
                case 1:
                    sensorparam.setName(context.getString(R.string.createdevices_curtain) + "1");
                    sensorparam.setPic("curtain1_on");
                    sensorparam.setPic2("curtain1_off");
                    sensorparam.setGroupid(group1);
                    sensorparam.setId(1);
                    sensorparam.setControltype(NumberByteUtil.bytes2string(new byte[]{0x01}));
                    sensorparam.setControlarguments("0000");
                    sensorparam.setControltime("0000");
                    break;
                case 2:
                    sensorparam.setName(context.getString(R.string.createdevices_curtain) + "1");
                    sensorparam.setPic("curtain1_on");
                    sensorparam.setPic2("curtain1_off");
                    sensorparam.setGroupid(group1);
                    sensorparam.setId(1);
                    sensorparam.setControltype(NumberByteUtil.bytes2string(new byte[]{0x11}));
                    sensorparam.setControlarguments("0000");
                    sensorparam.setControltime("0000");
                    break;
                case 3:
                    sensorparam.setName(context.getString(R.string.createdevices_curtain) + "1");
                    sensorparam.setPic("curtain1_on");
                    sensorparam.setPic2("curtain1_off");
                    sensorparam.setGroupid(group1);
                    sensorparam.setId(1);
                    sensorparam.setControltype(NumberByteUtil.bytes2string(new byte[]{0x03}));
                    sensorparam.setControlarguments("0000");
                    sensorparam.setControltime("0000");
                    break;
                case 4:
                    sensorparam.setName(context.getString(R.string.createdevices_curtain) + "2");
                    sensorparam.setPic("curtain1_on");
                    sensorparam.setPic2("curtain1_off");
                    sensorparam.setGroupid(group2);
                    sensorparam.setId(2);
                    sensorparam.setControltype(NumberByteUtil.bytes2string(new byte[]{0x01}));
                    sensorparam.setControlarguments("0000");
                    // Rows for curtain 2 repeat the control types of curtain 1 under group2 and id
                    // 2.
                    sensorparam.setControltime("0000");
                    break;
                case 5:
                    sensorparam.setName(context.getString(R.string.createdevices_curtain) + "2");
                    sensorparam.setPic("curtain1_on");
                    sensorparam.setPic2("curtain1_off");
                    sensorparam.setGroupid(group2);
                    sensorparam.setId(2);
                    sensorparam.setControltype(NumberByteUtil.bytes2string(new byte[]{0x11}));
                    sensorparam.setControlarguments("0000");
                    sensorparam.setControltime("0000");
                    break;
                case 6:
                    sensorparam.setName(context.getString(R.string.createdevices_curtain) + "2");
                    sensorparam.setPic("curtain1_on");
                    sensorparam.setPic2("curtain1_off");
                    sensorparam.setGroupid(group2);
                    sensorparam.setId(2);
                    sensorparam.setControltype(NumberByteUtil.bytes2string(new byte[]{0x03}));
                    sensorparam.setControlarguments("0000");
                    sensorparam.setControltime("0000");
                    break;
            }
            sensor.addSensorparam(sensorparam);
        }

        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
    }

    /**
     * 一路调光面板
     */
    public static void sensor28(Context context, SensorInfo sensorInfo, Homeconfigure homeconfigure) {
        Log.e("CreateDevices", "一路调光面板");
        // This builds a one-way dimming panel as one sensor with three control rows for one light
        // channel. The rows use control types 0x12, 0x13 and 0x14.
        String name = context.getString(R.string.createdevices_RF_DIMMING_1);
        String id = NumberByteUtil.bytes2string(sensorInfo.getId());
        String type = NumberByteUtil.bytes2string(new byte[]{sensorInfo.getType()});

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
        sensor.setLhid("");
        sensor.setAddr("");
        sensors.add(sensor);

        int groupID = XmlUtil.maxGroupID(homeconfigure);
        // All three rows of the single dimming channel share one new group id, one above the
        // current maximum.
        groupID++;
        String group1;
        group1 = NumberByteUtil.int2Hex4String(groupID);

        for (int i = 1; i < 4; i++) {
            Sensorparam sensorparam = new Sensorparam();
            sensorparam.setValue("0" + i);
            sensorparam.setId(i);
            sensorparam.setPos("");
            sensorparam.setRoomid(-1);
            sensorparam.setCtrlmethod(1);
            sensorparam.setType(XmlConst.TYPE_UI_LIGHT);
            sensorparam.setSubtype(XmlConst.SUBTYPE_UI_LIGHT_DIMMABLE);
            sensorparam.setShow(1);
            sensorparam.setAlert(1);
            sensorparam.setLasttype("10");
            sensorparam.setLastparam("0000");
            sensorparam.setSort(0);
            sensorparam.setLastparam2("");

            // The id set in each case replaces the setId(i) above, so all three rows end with id
            // 1.
            switch (i) {
                case 1:
                    sensorparam.setName(context.getString(R.string.createdevices_light) + "1");
                    sensorparam.setPic("ctrllight_on");
                    sensorparam.setPic2("ctrllight_off");
                    sensorparam.setGroupid(group1);
                    sensorparam.setId(1);
                    sensorparam.setControltype(NumberByteUtil.bytes2string(new byte[]{0x12}));
                    sensorparam.setControlarguments("0000");
                    sensorparam.setControltime("0000");
                    break;
                case 2:
                    sensorparam.setName(context.getString(R.string.createdevices_light) + "1");
                    sensorparam.setPic("ctrllight_on");
                    sensorparam.setPic2("ctrllight_off");
                    sensorparam.setGroupid(group1);
                    sensorparam.setId(1);
                    sensorparam.setControltype(NumberByteUtil.bytes2string(new byte[]{0x13}));
                    sensorparam.setControlarguments("0000");
                    sensorparam.setControltime("0000");
                    break;
                case 3:
                    sensorparam.setName(context.getString(R.string.createdevices_light) + "1");
                    sensorparam.setPic("ctrllight_on");
                    sensorparam.setPic2("ctrllight_off");
                    sensorparam.setGroupid(group1);
                    sensorparam.setId(1);
                    sensorparam.setControltype(NumberByteUtil.bytes2string(new byte[]{0x14}));
                    sensorparam.setControlarguments("0000");
                    sensorparam.setControltime("0000");
                    break;
            }
            sensor.addSensorparam(sensorparam);
        }

        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
    }

    /**
     * 二路调光面板
     */
    public static void sensor29(Context context, SensorInfo sensorInfo, Homeconfigure homeconfigure) {
        Log.e("CreateDevices", "二路调光面板");
        // This builds a two-way dimming panel as one sensor with six control rows, three per light
        // channel, each channel in its own new group.
        String name = context.getString(R.string.createdevices_RF_DIMMING_2);
        String id = NumberByteUtil.bytes2string(sensorInfo.getId());
        String type = NumberByteUtil.bytes2string(new byte[]{sensorInfo.getType()});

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
        sensor.setLhid("");
        sensor.setAddr("");
        sensors.add(sensor);

        int groupID = XmlUtil.maxGroupID(homeconfigure);
        groupID++;
        String group1, group2;
        // The post-increment gives group1 the value max+1 and group2 the value max+2, one group
        // per dimming channel. For example, a maximum of 5 yields 6 and 7.
        group1 = NumberByteUtil.int2Hex4String(groupID++);
        group2 = NumberByteUtil.int2Hex4String(groupID);

        for (int i = 1; i < 7; i++) {
            Sensorparam sensorparam = new Sensorparam();
            sensorparam.setValue("0" + i);
            sensorparam.setId(i);
            sensorparam.setPos("");
            sensorparam.setRoomid(-1);
            sensorparam.setCtrlmethod(1);
            sensorparam.setType(XmlConst.TYPE_UI_LIGHT);
            sensorparam.setSubtype(XmlConst.SUBTYPE_UI_LIGHT_DIMMABLE);
            sensorparam.setShow(1);
            sensorparam.setAlert(1);
            sensorparam.setLasttype("10");
            sensorparam.setLastparam("0000");
            sensorparam.setSort(0);
            sensorparam.setLastparam2("");

            // The id set in each case replaces the setId(i) above. Rows 1 to 3 end with id 1 and
            // rows 4 to 6 with id 2, so the id names the channel, not the row.
            switch (i) {
                case 1:
                    sensorparam.setName(context.getString(R.string.createdevices_light) + "1");
                    sensorparam.setPic("ctrllight_on");
                    sensorparam.setPic2("ctrllight_off");
                    sensorparam.setGroupid(group1);
                    sensorparam.setId(1);
                    sensorparam.setControltype(NumberByteUtil.bytes2string(new byte[]{0x12}));
                    sensorparam.setControlarguments("0000");
                    sensorparam.setControltime("0000");
                    break;
                case 2:
                    sensorparam.setName(context.getString(R.string.createdevices_light) + "1");
                    sensorparam.setPic("ctrllight_on");
                    sensorparam.setPic2("ctrllight_off");
                    sensorparam.setGroupid(group1);
                    sensorparam.setId(1);
                    sensorparam.setControltype(NumberByteUtil.bytes2string(new byte[]{0x13}));
                    sensorparam.setControlarguments("0000");
                    sensorparam.setControltime("0000");
                    break;
                case 3:
                    sensorparam.setName(context.getString(R.string.createdevices_light) + "1");
                    sensorparam.setPic("ctrllight_on");
                    sensorparam.setPic2("ctrllight_off");
                    sensorparam.setGroupid(group1);
                    sensorparam.setId(1);
                    sensorparam.setControltype(NumberByteUtil.bytes2string(new byte[]{0x14}));
                    sensorparam.setControlarguments("0000");
                    sensorparam.setControltime("0000");
                    break;
                case 4:
                    sensorparam.setName(context.getString(R.string.createdevices_light) + "2");
                    sensorparam.setPic("ctrllight_on");
                    sensorparam.setPic2("ctrllight_off");
                    sensorparam.setGroupid(group2);
                    sensorparam.setId(2);
                    // Rows for light 2 repeat the control types 0x12, 0x13 and 0x14 under group2
                    // and id 2.
                    sensorparam.setControltype(NumberByteUtil.bytes2string(new byte[]{0x12}));
                    sensorparam.setControlarguments("0000");
                    sensorparam.setControltime("0000");
                    break;
                case 5:
                    sensorparam.setName(context.getString(R.string.createdevices_light) + "2");
                    sensorparam.setPic("ctrllight_on");
                    sensorparam.setPic2("ctrllight_off");
                    sensorparam.setGroupid(group2);
                    sensorparam.setId(2);
                    sensorparam.setControltype(NumberByteUtil.bytes2string(new byte[]{0x13}));
                    sensorparam.setControlarguments("0000");
                    sensorparam.setControltime("0000");
                    break;
                case 6:
                    sensorparam.setName(context.getString(R.string.createdevices_light) + "2");
                    sensorparam.setPic("ctrllight_on");
                    sensorparam.setPic2("ctrllight_off");
                    sensorparam.setGroupid(group2);
                    sensorparam.setId(2);
                    sensorparam.setControltype(NumberByteUtil.bytes2string(new byte[]{0x14}));
                    sensorparam.setControlarguments("0000");
                    sensorparam.setControltime("0000");
                    break;
            }
            sensor.addSensorparam(sensorparam);
        }

        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
    }



	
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

	/**
	* Static builders that append one newly found device, with its default states, to homeconfigure in
	* place. Each then broadcasts the serach_add action.
	*/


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

	/**
	* Each method builds one new device entry, appends it to the Homeconfigure it is given (changing
	* it in place), and then broadcasts "com.lansato.smarthome.ecb.serach_add". Addresses, group ids and
	* sort values continue from the highest ones already in the configuration, so calling a method
	* twice adds two separate entries.
	*/


    /**
     * 新风空调面板
     */
    public static Switch pB0F3(Context context, DeviceBean device, Homeconfigure homeconfigure) {
        Log.e("CreateDevices", "新风空调");
        String name = context.getString(R.string.createdevices_RF_freshair);
        String id = NumberByteUtil.bytes2string(device.getId());
        String type = NumberByteUtil.bytes2string(device.getType());
        String ver = NumberByteUtil.bytes2string(device.getVersion());
        // The maximum address is read before the new switch is appended, so the new switch does
        // not count toward it. For example, if maxAddr returns 31, the new switch gets address 32,
        // formatted by int2Hex4String.
        int maxaddr = XmlUtil.maxAddr(homeconfigure);
        String currentaddr = NumberByteUtil.int2Hex4String(maxaddr + 1);
        Panel panel = homeconfigure.getPanel();
        // An empty configuration may have no panel yet, so one is created and stored before the
        // switch list is read from it.
        if (panel == null) {
            panel = new Panel();
            homeconfigure.setPanel(panel);
        }
        ArrayList<Switch> switchlist = panel.getSwitchs();
        Switch switch0 = new Switch();
        switch0.setName(name);
        switch0.setId(id);
        switch0.setType(type);
        switch0.setVer(ver);
        switch0.setCustom(0);
        switch0.setAddr(currentaddr);
        switchlist.add(switch0);

        // The group id and sort maxima are read after the switch is appended but before any group
        // is attached to it, so only existing groups count. Each pass increments before use, so
        // the first new group gets max + 1.
        int maxgid = XmlUtil.maxGroupID(homeconfigure);
        int maxord = XmlUtil.maxOrd(homeconfigure);
        // This loop runs once, with i = 1, so the switch gets a single group with id 1.
        for (int i = 1; i < 2; i++) {
            Group group = new Group();
            String gname = context.getString(R.string.createdevices_RF_freshair);
            group.setName(gname);
            group.setId(i);
            group.setPic("newwind_on");
            group.setPic2("newwind_off");
            group.setPos("");
            group.setRoomid(-1);
            maxgid = maxgid + 1;
            String groupid = NumberByteUtil.int2Hex4String(maxgid);
            group.setGroupid(groupid);
            group.setCtrlmethod(1);
            group.setType(XmlConst.TYPE_UI_AC);
            group.setSubtype(XmlConst.SUBTYPE_UI_TC9);
            group.setShow(1);
            group.setLasttype("03");
            group.setLastparam("0000");
            group.setPicgroup("0000000000");
            group.setPicrange("0000000000");
            maxord = maxord + 1;
            group.setSort(maxord);
            group.setLastparam2("");
            switch0.addGroups(group);
        }
        // The broadcast is sent only after the switch and its groups are attached.
        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
        return switch0;
    }

    /**
     * 1路触控开关面板
     */
    public static Switch pB011(Context context, DeviceBean device, Homeconfigure homeconfigure) {
        Log.e("CreateDevices", "1路触控开关面板");
        String name = context.getString(R.string.createdevices_RF_touchSwitch1);
        String id = NumberByteUtil.bytes2string(device.getId());
        String type = NumberByteUtil.bytes2string(device.getType());
        String ver = NumberByteUtil.bytes2string(device.getVersion());
        int maxaddr = XmlUtil.maxAddr(homeconfigure);
        String currentaddr = NumberByteUtil.int2Hex4String(maxaddr + 1);
        Panel panel = homeconfigure.getPanel();
        if (panel == null) {
            panel = new Panel();
            homeconfigure.setPanel(panel);
        }
        ArrayList<Switch> switchlist = panel.getSwitchs();
        Switch switch0 = new Switch();
        switch0.setName(name);
        switch0.setId(id);
        switch0.setType(type);
        switch0.setVer(ver);
        switch0.setCustom(0);
        switch0.setAddr(currentaddr);
        switchlist.add(switch0);

        int maxgid = XmlUtil.maxGroupID(homeconfigure);
        int maxord = XmlUtil.maxOrd(homeconfigure);
        // This loop runs once, giving one light group with id 1, named with the light string
        // followed by "1".
        for (int i = 1; i < 2; i++) {
            Group group = new Group();
            // The channel index is appended to the name, so the groups on one panel get different
            // names.
            String gname = context.getString(R.string.createdevices_light) + i;
            group.setName(gname);
            group.setId(i);
            group.setPic("light_on");
            group.setPic2("light_off");
            group.setPos("");
            group.setRoomid(-1);
            maxgid = maxgid + 1;
            String groupid = NumberByteUtil.int2Hex4String(maxgid);
            group.setGroupid(groupid);
            group.setCtrlmethod(1);
            group.setType(XmlConst.TYPE_UI_LIGHT);
            group.setSubtype(XmlConst.SUBTYPE_UI_LIGHT);
            group.setShow(1);
            group.setLasttype("03");
            group.setLastparam("0000");
            group.setPicgroup("0000000000");
            group.setPicrange("0000000000");
            maxord = maxord + 1;
            group.setSort(maxord);
            group.setLastparam2("");
            switch0.addGroups(group);
        }
        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
        return switch0;
    }

    /**
     * 2路触控开关面板
     */
    public static Switch pB012(Context context, DeviceBean device, Homeconfigure homeconfigure) {
        Log.e("CreateDevices", "2路触控开关面板");
        String name = context.getString(R.string.createdevices_RF_touchSwitch2);
        String id = NumberByteUtil.bytes2string(device.getId());
        String type = NumberByteUtil.bytes2string(device.getType());
        String ver = NumberByteUtil.bytes2string(device.getVersion());
        int maxaddr = XmlUtil.maxAddr(homeconfigure);
        String currentaddr = NumberByteUtil.int2Hex4String(maxaddr + 1);
        Panel panel = homeconfigure.getPanel();
        if (panel == null) {
            panel = new Panel();
            homeconfigure.setPanel(panel);
        }
        ArrayList<Switch> switchlist = panel.getSwitchs();
        Switch switch0 = new Switch();
        switch0.setName(name);
        switch0.setId(id);
        switch0.setType(type);
        switch0.setVer(ver);
        switch0.setCustom(0);
        switch0.setAddr(currentaddr);
        switchlist.add(switch0);

        int maxgid = XmlUtil.maxGroupID(homeconfigure);
        int maxord = XmlUtil.maxOrd(homeconfigure);
        // This loop runs for i = 1 and 2, giving two groups with ids 1 and 2. If maxGroupID is 5
        // and maxOrd is 9, the groups get group ids 6 and 7 and sort values 10 and 11.
        for (int i = 1; i < 3; i++) {
            Group group = new Group();
            String gname = context.getString(R.string.createdevices_light) + i;
            group.setName(gname);
            group.setId(i);
            group.setPic("light_on");
            group.setPic2("light_off");
            group.setPos("");
            group.setRoomid(-1);
            maxgid = maxgid + 1;
            String groupid = NumberByteUtil.int2Hex4String(maxgid);
            group.setGroupid(groupid);
            group.setCtrlmethod(1);
            group.setType(XmlConst.TYPE_UI_LIGHT);
            group.setSubtype(XmlConst.SUBTYPE_UI_LIGHT);
            group.setShow(1);
            group.setLasttype("03");
            group.setLastparam("0000");
            group.setPicgroup("0000000000");
            group.setPicrange("0000000000");
            maxord = maxord + 1;
            group.setSort(maxord);
            group.setLastparam2("");
            switch0.addGroups(group);
        }
        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
        return switch0;
    }

    /**
     * 3路触控开关面板
     */
    public static Switch pB013(Context context, DeviceBean device, Homeconfigure homeconfigure) {
        Log.e("CreateDevices", "3路触控开关面板");
        String name = context.getString(R.string.createdevices_RF_touchSwitch3);
        String id = NumberByteUtil.bytes2string(device.getId());
        String type = NumberByteUtil.bytes2string(device.getType());
        String ver = NumberByteUtil.bytes2string(device.getVersion());
        int maxaddr = XmlUtil.maxAddr(homeconfigure);
        String currentaddr = NumberByteUtil.int2Hex4String(maxaddr + 1);
        Panel panel = homeconfigure.getPanel();
        if (panel == null) {
            panel = new Panel();
            homeconfigure.setPanel(panel);
        }
        ArrayList<Switch> switchlist = panel.getSwitchs();
        Switch switch0 = new Switch();
        switch0.setName(name);
        switch0.setId(id);
        switch0.setType(type);
        switch0.setVer(ver);
        switch0.setCustom(0);
        switch0.setAddr(currentaddr);
        switchlist.add(switch0);

        int maxgid = XmlUtil.maxGroupID(homeconfigure);
        int maxord = XmlUtil.maxOrd(homeconfigure);
        // This loop runs for i = 1 to 3, giving three light groups. Their group ids and sort
        // values are consecutive and continue from the current maxima.
        for (int i = 1; i < 4; i++) {
            Group group = new Group();
            String gname = context.getString(R.string.createdevices_light) + i;
            group.setName(gname);
            group.setId(i);
            group.setPic("light_on");
            group.setPic2("light_off");
            group.setPos("");
            group.setRoomid(-1);
            maxgid = maxgid + 1;
            String groupid = NumberByteUtil.int2Hex4String(maxgid);
            group.setGroupid(groupid);
            group.setCtrlmethod(1);
            group.setType(XmlConst.TYPE_UI_LIGHT);
            group.setSubtype(XmlConst.SUBTYPE_UI_LIGHT);
            group.setShow(1);
            group.setLasttype("03");
            group.setPicgroup("0000000000");
            group.setPicrange("0000000000");
            group.setLastparam("0000");
            maxord = maxord + 1;
            group.setSort(maxord);
            group.setLastparam2("");
            switch0.addGroups(group);
        }
        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
        return switch0;
    }

    /**
     * 4路干接点触发器
     */
    public static void pB0A4(Context context, DeviceBean device, Homeconfigure homeconfigure) {
        Log.e("CreateDevices", "4路干接点触发器");
        String name = context.getString(R.string.drycontacttrigger);
        String id = NumberByteUtil.bytes2string(device.getId());
        // The sensor type is set from this fixed byte, not from device.getType().
        byte[] typeArray = new byte[1];
        typeArray[0] = 0x44;
        String type = NumberByteUtil.bytes2string(typeArray);
        NumberByteUtil.bytes2string(device.getVersion());
        int maxaddr = XmlUtil.maxAddr(homeconfigure);
        String currentaddr = NumberByteUtil.int2Hex4String(maxaddr + 1);
        // A sensor list is created and stored if the configuration has none, the same way a panel
        // is created for switches.
        SensorList sensorlists = homeconfigure.getSensorList();
        if (sensorlists == null) {
            sensorlists = new SensorList();
            homeconfigure.setSensorList(sensorlists);
        }
        ArrayList<Sensor> sensorlist = sensorlists.getSensors();
        Sensor sensor0 = new Sensor();
        sensor0.setName(name);
        sensor0.setName2(name);
        sensor0.setId(id);
        sensor0.setType(type);
        sensor0.setLhid("");
        sensor0.setAddr(currentaddr);
        sensorlist.add(sensor0);

        // Only the group id maximum is read here. Sensor parameters get sort 0, so maxOrd is not
        // consulted.
        int maxgid = XmlUtil.maxGroupID(homeconfigure);
        for (int i = 1; i < 2; i++) {
            Sensorparam sensorparam = new Sensorparam();
            String gname = context.getString(R.string.createdevices_dry_contact) + i;
            sensorparam.setName(gname);
            // "0" + i gives a two-character value such as "01" only while i is a single digit.
            sensorparam.setValue("0" + i);
            sensorparam.setId(i);
            sensorparam.setPic("light_on");
            sensorparam.setPic2("light_off");
            sensorparam.setPos("");
            sensorparam.setRoomid(-1);
            maxgid = maxgid + 1;
            String groupid = NumberByteUtil.int2Hex4String(maxgid);
            sensorparam.setGroupid(groupid);
            sensorparam.setCtrlmethod(1);
            sensorparam.setType(XmlConst.TYPE_UI_DRYCONTACTPANEL);
            sensorparam.setSubtype(XmlConst.SUBTYPE_UI_DRYCONTACT_TIGGER);
            sensorparam.setShow(1);
            sensorparam.setAlert(1);
            sensorparam.setLasttype("03");
            sensorparam.setLastparam("0000");
            sensorparam.setSort(0);
            sensorparam.setLastparam2("9");
            // The control type goes through bytes2string from a one-byte array, not from a string
            // literal.
            sensorparam.setControltype(NumberByteUtil.bytes2string(new byte[]{0x12}));
            sensorparam.setControlarguments("0000");
            sensorparam.setControltime("001e");
            sensor0.addSensorparam(sensorparam);
        }
        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
    }

    /**
     * 一路调光开关
     */
    public static void pB081(Context context, DeviceBean device, Homeconfigure homeconfigure) {
        Log.e("CreateDevices", "一路调光开关");
        String name = context.getString(R.string.createdevices_DimmingPanel1);
        String id = NumberByteUtil.bytes2string(device.getId());
        String type = NumberByteUtil.bytes2string(device.getType());
        String ver = NumberByteUtil.bytes2string(device.getVersion());
        int maxaddr = XmlUtil.maxAddr(homeconfigure);
        String currentaddr = NumberByteUtil.int2Hex4String(maxaddr + 1);
        Panel panel = homeconfigure.getPanel();
        if (panel == null) {
            panel = new Panel();
            homeconfigure.setPanel(panel);
        }
        ArrayList<Switch> switchlist = panel.getSwitchs();
        Switch switch0 = new Switch();
        switch0.setName(name);
        switch0.setId(id);
        switch0.setType(type);
        switch0.setVer(ver);
        switch0.setCustom(0);
        switch0.setAddr(currentaddr);
        switchlist.add(switch0);

        // This method adds exactly one group without a loop, so the group name has no index suffix
        // and the id is fixed at 1.
        int maxgid = XmlUtil.maxGroupID(homeconfigure);
        int maxord = XmlUtil.maxOrd(homeconfigure);

        Group group = new Group();
        String gname = context.getString(R.string.createdevices_light);
        group.setName(gname);
        group.setId(1);
        group.setPic("ctrllight_on");
        group.setPic2("ctrllight_off");
        group.setPos("");
        group.setRoomid(-1);
        maxgid = maxgid + 1;
        String groupid = NumberByteUtil.int2Hex4String(maxgid);
        group.setGroupid(groupid);
        group.setCtrlmethod(1);
        group.setType(XmlConst.TYPE_UI_LIGHT);
        // The only difference from the plain light groups is the dimmable subtype and the
        // "ctrllight" pictures.
        group.setSubtype(XmlConst.SUBTYPE_UI_LIGHT_DIMMABLE);
        group.setShow(1);
        group.setLasttype("03");
        group.setLastparam("0000");
        group.setPicgroup("0000000000");
        group.setPicrange("0000000000");
        maxord = maxord + 1;
        group.setSort(maxord);
        group.setLastparam2("");
        switch0.addGroups(group);

        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
    }


    /**
     * pm2.5传感器
     */
    public static String xsensor1d(Context context, DeviceBean device, Homeconfigure homeconfigure) {
        Log.e("CreateDevices", "pm2.5");
        String name = context.getString(R.string.createdevices_pm);
        String id = NumberByteUtil.bytes2string(device.getId());
        // The sensor type comes from this fixed byte, not from the device.
        byte[] typeArray = new byte[1];
        typeArray[0] = 0x1d;
        String type = NumberByteUtil.bytes2string(typeArray);
        int maxaddr = XmlUtil.maxAddr(homeconfigure);
        String currentaddr = NumberByteUtil.int2Hex4String(maxaddr + 1);
        SensorList sensorlists = homeconfigure.getSensorList();
        if (sensorlists == null) {
            sensorlists = new SensorList();
            homeconfigure.setSensorList(sensorlists);
        }
        ArrayList<Sensor> sensorlist = sensorlists.getSensors();
        Sensor sensor0 = new Sensor();
        sensor0.setName(name);
        sensor0.setName2(name);
        sensor0.setId(id);
        sensor0.setType(type);
        sensor0.setLhid("");
        sensor0.setAddr(currentaddr);
        sensor0.setIsset(0);
        sensor0.setFunction("0000");
        sensorlist.add(sensor0);

        Sensorparam sensorparam = new Sensorparam();
        sensorparam.setName(name);
        sensorparam.setPic("pm25_on");
        sensorparam.setPic2("pm25_off");
        sensorparam.setValue("00");
        sensorparam.setId(1);
        sensorparam.setPos("");
        sensorparam.setRoomid(-1);
        // This parameter takes group id 0 instead of a new id from maxGroupID, so adding this
        // sensor does not use up a group id.
        sensorparam.setGroupid(NumberByteUtil.int2Hex4String(0));
        sensorparam.setCtrlmethod(1);
        sensorparam.setType(1);
        sensorparam.setSubtype(1);
        sensorparam.setShow(1);
        sensorparam.setAlert(1);
        sensorparam.setLasttype("03");
        sensorparam.setLastparam("00000000");
        sensorparam.setSort(0);
        sensorparam.setLastparam2("00001200");
        sensorparam.setControltype("00");
        sensorparam.setControlarguments("0000");
        sensorparam.setControltime("0000");
        sensorparam.setConfigtype(1);
        sensor0.addSensorparam(sensorparam);
        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
        // The new sensor's address is returned so the caller can refer to the sensor just added.
        return currentaddr;
    }

    /**
     * 紧急报警传感器
     */
    public static String xsensor65(Context context, DeviceBean device, Homeconfigure homeconfigure) {
        Log.e("CreateDevices", "紧急报警");
        String name = context.getString(R.string.alarmsenser);
        String id = NumberByteUtil.bytes2string(device.getId());
        byte[] typeArray = new byte[1];
        typeArray[0] = 0x65;
        String type = NumberByteUtil.bytes2string(typeArray);
        int maxaddr = XmlUtil.maxAddr(homeconfigure);
        String currentaddr = NumberByteUtil.int2Hex4String(maxaddr + 1);
        SensorList sensorlists = homeconfigure.getSensorList();
        if (sensorlists == null) {
            sensorlists = new SensorList();
            homeconfigure.setSensorList(sensorlists);
        }
        ArrayList<Sensor> sensorlist = sensorlists.getSensors();
        Sensor sensor0 = new Sensor();
        sensor0.setName(name);
        sensor0.setName2(name);
        sensor0.setId(id);
        sensor0.setType(type);
        sensor0.setLhid("");
        sensor0.setAddr(currentaddr);
        sensor0.setIsset(0);
        sensorlist.add(sensor0);

        Sensorparam sensorparam = new Sensorparam();
        sensorparam.setName(context.getString(R.string.presskey));
        sensorparam.setPic("safety");
        sensorparam.setPic2("safety2");
        sensorparam.setValue("01");
        sensorparam.setId(1);
        sensorparam.setPos("");
        sensorparam.setRoomid(-1);
        sensorparam.setGroupid(NumberByteUtil.int2Hex4String(0));
        // Control method 2 and alert 2 here match the alarm-type setting used for the door
        // sensor's "20" value.
        sensorparam.setCtrlmethod(2);
        sensorparam.setType(1);
        sensorparam.setSubtype(1);
        sensorparam.setShow(1);
        sensorparam.setAlert(2);
        sensorparam.setLasttype("03");
        sensorparam.setLastparam("00000001");
        sensorparam.setLastparam2("00005000");
        sensorparam.setControltype("00");
        sensorparam.setControlarguments("0000");
        sensorparam.setControltime("0000");
        sensorparam.setConfigtype(1);
        sensor0.addSensorparam(sensorparam);
        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
        return currentaddr;
    }

    /**
     * 八键遥控器
     */
    public static String xsensor6a(Context context, DeviceBean device, Homeconfigure homeconfigure) {
        Log.e("CreateDevices", "八键遥控器");
        String name = context.getString(R.string.createdevices_RF_REMOTE_CONTROL);
        String id = NumberByteUtil.bytes2string(device.getId());
        byte[] typeArray = new byte[1];
        typeArray[0] = 0x6a;
        String type = NumberByteUtil.bytes2string(typeArray);
        int maxaddr = XmlUtil.maxAddr(homeconfigure);
        String currentaddr = NumberByteUtil.int2Hex4String(maxaddr + 1);
        SensorList sensorlists = homeconfigure.getSensorList();
        if (sensorlists == null) {
            sensorlists = new SensorList();
            homeconfigure.setSensorList(sensorlists);
        }
        ArrayList<Sensor> sensorlist = sensorlists.getSensors();
        Sensor sensor0 = new Sensor();
        sensor0.setName(name);
        sensor0.setName2(name);
        sensor0.setId(id);
        sensor0.setType(type);
        sensor0.setLhid("");
        sensor0.setAddr(currentaddr);
        sensor0.setIsset(0);
        sensorlist.add(sensor0);

        int maxgid = XmlUtil.maxGroupID(homeconfigure);
        // The loop runs for i = 1 to 8, giving one parameter per key. Every key shares id 1, but
        // each gets its own consecutive group id.
        for (int i = 1; i < 9; i++) {
            Sensorparam sensorparam = new Sensorparam();
            String gname = context.getString(R.string.createdevices_button) + i;
            sensorparam.setName(gname);
            // For i = 1 to 8, the value runs "01" to "08". This two-digit form depends on i
            // staying below 10.
            sensorparam.setValue("0" + i);
            sensorparam.setId(1);
            sensorparam.setPic("remote_8");
            sensorparam.setPic2("remote_8");
            sensorparam.setPos("");
            sensorparam.setRoomid(-1);
            maxgid = maxgid + 1;
            String groupid = NumberByteUtil.int2Hex4String(maxgid);
            sensorparam.setGroupid(groupid);
            sensorparam.setCtrlmethod(0);
            sensorparam.setType(1);
            sensorparam.setSubtype(1);
            sensorparam.setShow(1);
            sensorparam.setAlert(0);
            sensorparam.setLasttype("03");
            // "0000000" + i gives eight characters, "00000001" to "00000008", only while i is a
            // single digit.
            sensorparam.setLastparam("0000000" + i);
            sensorparam.setSort(0);
            sensorparam.setLastparam2("00005000");
            sensorparam.setControltype("00");
            sensorparam.setControlarguments("0000");
            sensorparam.setControltime("0000");
            sensorparam.setConfigtype(1);
            sensor0.addSensorparam(sensorparam);
        }
        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
        return currentaddr;
    }

    /**
     * 门磁传感器
     */
    public static String xsensor6b(Context context, DeviceBean device, Homeconfigure homeconfigure) {
        Log.e("CreateDevices", "门磁感应器");
        String name = context.getString(R.string.createdevices_ZIGBEE_MAGANETIC);
        String id = NumberByteUtil.bytes2string(device.getId());
        byte[] typeArray = new byte[1];
        typeArray[0] = 0x6b;
        String type = NumberByteUtil.bytes2string(typeArray);
        int maxaddr = XmlUtil.maxAddr(homeconfigure);
        String currentaddr = NumberByteUtil.int2Hex4String(maxaddr + 1);
        SensorList sensorlists = homeconfigure.getSensorList();
        if (sensorlists == null) {
            sensorlists = new SensorList();
            homeconfigure.setSensorList(sensorlists);
        }
        ArrayList<Sensor> sensorlist = sensorlists.getSensors();
        Sensor sensor0 = new Sensor();
        sensor0.setName(name);
        sensor0.setName2(name);
        sensor0.setId(id);
        sensor0.setType(type);
        sensor0.setLhid("");
        sensor0.setAddr(currentaddr);
        sensor0.setIsset(0);
        sensorlist.add(sensor0);

        // The values 1, 2 and 32 line up by index with the names returned by getSensorParamName.
        // The loop reads index 0 to 2, so both arrays need at least three entries.
        Integer[] strParam = new Integer[]{1, 2, 32};//值
        String[] strSensorParamName = XmlUtil.getSensorParamName(context, type);//参数名称
        for (int i = 0; i < 3; i++) {
            Sensorparam sensorparam = new Sensorparam();
            sensorparam.setName(strSensorParamName[i]);
            sensorparam.setPic("magnetic_on");
            sensorparam.setPic2("magnetic_off");
            // The value is the hex form of the number, padded by format to width 2.
            // Integer.toHexString(32) is "20", so the third parameter's value is "20".
            sensorparam.setValue(NumberByteUtil.format(Integer.toHexString(strParam[i]), 2));
            sensorparam.setId(1);
            sensorparam.setPos("");
            sensorparam.setRoomid(-1);
            sensorparam.setGroupid(NumberByteUtil.int2Hex4String(0));
            // This compares the stored hex string, not the number. Of the values above, only 32
            // ("20") takes control method 2 and alert 2. Values 1 and 2 take 1 and 1.
            if (sensorparam.getValue().equals("20") || sensorparam.getValue().equals("10")) {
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
            // The same number is formatted again to width 8 for the last parameter, so it matches
            // the two-character value above.
            sensorparam.setLastparam(NumberByteUtil.format(Integer.toHexString(strParam[i]), 8));
            sensorparam.setSort(0);
            sensorparam.setLastparam2("00005000");
            sensorparam.setControltype("00");
            sensorparam.setControlarguments("0000");
            sensorparam.setControltime("0000");
            sensorparam.setConfigtype(1);
            sensor0.addSensorparam(sensorparam);
        }
        context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
        return currentaddr;
    }

	/**
	* Static builders that append one sensor or one virtual panel switch, with its params or groups,
	* into the given Homeconfigure. Each then broadcasts "com.lansato.smarthome.ecb.serach_add" once the
	* model holds the new entry.
	*/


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
		Switch newSwitch = new Switch();
		newSwitch.setName(switchName);
		newSwitch.setId(id1);
		newSwitch.setType(type);
		newSwitch.setVer(ver);
		newSwitch.setCustom(1);
		newSwitch.setAddr(addr);

		switchs.add(newSwitch);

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
			newSwitch.addGroups(group1);
		}
		// send broadcast
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return newSwitch;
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
		Switch newSwitch = new Switch();
		newSwitch.setName(switch_name);
		newSwitch.setId(id1);
		newSwitch.setType(type);
		newSwitch.setVer(ver);
		newSwitch.setCustom(1);
		newSwitch.setAddr(addr);

		switchs.add(newSwitch);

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
			newSwitch.addGroups(group1);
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
		Switch newSwitch = new Switch();
		newSwitch.setName(switch_name);
		newSwitch.setId(id1);
		newSwitch.setType(type);
		newSwitch.setVer(ver);
		newSwitch.setCustom(1);
		newSwitch.setAddr(addr);

		switchs.add(newSwitch);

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
			newSwitch.addGroups(group1);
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
		Switch newSwitch = new Switch();
		newSwitch.setName(switchName);
		newSwitch.setId(id1);
		newSwitch.setType(type);
		newSwitch.setVer(ver);
		newSwitch.setCustom(1);
		newSwitch.setAddr(addr);

		switchs.add(newSwitch);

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
			newSwitch.addGroups(group1);
		}
		// send broadcast
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return newSwitch;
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
		Switch newSwitch = new Switch();
		newSwitch.setName(switchName);
		newSwitch.setId(id1);
		newSwitch.setType(type);
		newSwitch.setVer(ver);
		newSwitch.setCustom(1);
		newSwitch.setAddr(addr);

		switchs.add(newSwitch);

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
			newSwitch.addGroups(group1);
		}
		// send broadcast
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}

	/**
	* Builds the virtual panel entries (switches and their groups) for fingerprint locks,
	* dimming and curtain panels, and several air-conditioning, fresh-air and floor-heating
	* panels, and adds them to a homeconfigure.
	*/


    //添加虚拟指纹模块，添加虚拟面板
    public static void vp0001(Context cx, DeviceBean ddb, Homeconfigure defaultHomeconfigure){
        // Adds one switch with a single lock group to the homeconfigure's panel, creating the
        // panel if there is none, then broadcasts the add. The config is changed in place and
        // nothing is returned.
        Log.e("vpanel", "指纹锁");

        String mName = cx.getString(R.string.configpanel_doorlock);
        // The switch type comes from the fixed LampPane1 constant, not from ddb.getType(), so
        // every lock added here carries the same type whatever the bean holds.
        String mType = NumberByteUtil.bytes2string(LampPanelType.LampPane1);
        String mAddr = NumberByteUtil.bytes2string(ddb.getPhyAddr2());
        String mVer = NumberByteUtil.bytes2string(ddb.getVersion());//版本号
        String mId = NumberByteUtil.bytes2string(ddb.getId());

        Panel panel = defaultHomeconfigure.getPanel();
        // A homeconfigure without a panel gets a new one attached before use, so the switch below
        // always lands in the config's own panel.
        if (panel == null) {
            panel = new Panel();
            defaultHomeconfigure.setPanel(panel);
        }

        ArrayList<Switch> listSwitch = panel.getSwitchs();
        Switch mSwitch = new Switch();
        mSwitch.setName(mName);
        mSwitch.setId(mId);
        mSwitch.setType(mType);
        mSwitch.setVer(mVer);
        mSwitch.setCustom(1);
        mSwitch.setAddr(mAddr);
        // The switch joins the list before its groups exist. Groups added later through addGroups
        // appear on the same object that is already in the list.
        listSwitch.add(mSwitch);

        int size = 1;
        // Group ids and sort order continue from the current maxima of the whole config. Each is
        // read once here and raised by one per group. With maxGroupID 16 and maxOrd 4, the single
        // group gets groupid int2Hex4String(17) and sort 5.
        int groupid = XmlUtil.maxGroupID(defaultHomeconfigure);
        int sort = XmlUtil. maxOrd(defaultHomeconfigure);
        for (int i = 1; i < size+1; i++) {
            Group mGroup = new Group();
            mGroup.setName(cx.getString(R.string.configpanel_doorlock));
            // setId is the 1-based index within this switch. groupid is the value that has to stay
            // distinct across the config.
            mGroup.setId(i);
            mGroup.setPic("lock_on");
            mGroup.setPic2("lock_off");
            mGroup.setPos("");
            mGroup.setRoomid(-1);
            groupid ++;
            mGroup.setGroupid(NumberByteUtil.int2Hex4String(groupid));
            mGroup.setCtrlmethod(1);
            mGroup.setType(1);
            mGroup.setSubtype(XmlConst.SUBTYPE_UI_LIGHT9);
            mGroup.setShow(1);
            mGroup.setLasttype("06");
            mGroup.setLastparam("0000");
            mGroup.setPicgroup("0000000000");
            mGroup.setPicrange("0000000000");
            sort ++;
            mGroup.setSort(sort);
            mGroup.setLastparam2("");
            mSwitch.addGroups(mGroup);
        }
        // The broadcast goes out last, so it is sent only after the switch and all its groups are
        // in the config.
        cx.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
    }


    //添加虚拟调光模块，添加虚拟面板
    public static Switch vp2040(Context cx, DeviceBean ddb,Homeconfigure defaultHomeconfigure){
        // One-channel dimming panel with one light group. The new switch is returned so the caller
        // can keep working with it.
        Log.e("vpanel", "1路(3键)虚拟调光面板");

        String mName;
        // A gateway id starting with "70" picks a different display name. getGatewayid() must not
        // be null here, or startsWith throws.
        if(defaultHomeconfigure.getGatewayid().startsWith("70")){
            mName = cx.getString(R.string.createdevices_v_DimmingPanel1);
        }else{
            mName = cx.getString(R.string.createdevices_v_DimmingPanel11);
        }
        String mType = NumberByteUtil.bytes2string(ddb.getType());
        String mAddr = NumberByteUtil.bytes2string(ddb.getPhyAddr2());
        String mVer = NumberByteUtil.bytes2string(ddb.getVersion());//版本号
        String mId = NumberByteUtil.bytes2string(ddb.getId());

        Panel panel = defaultHomeconfigure.getPanel();
        if (panel == null) {
            panel = new Panel();
            defaultHomeconfigure.setPanel(panel);
        }

        ArrayList<Switch> listSwitch = panel.getSwitchs();
        Switch mSwitch = new Switch();
        mSwitch.setName(mName);
        mSwitch.setId(mId);
        mSwitch.setType(mType);
        mSwitch.setVer(mVer);
        mSwitch.setCustom(1);
        mSwitch.setAddr(mAddr);
        listSwitch.add(mSwitch);

        int size = 1;
        int groupid = XmlUtil.maxGroupID(defaultHomeconfigure);
        int sort = XmlUtil. maxOrd(defaultHomeconfigure);

        Group mGroup = new Group();
        mGroup.setName(cx.getString(R.string.createdevices_light));
        // size doubles as the group's index within the switch, which is 1 here.
        mGroup.setId(size);
        mGroup.setPic("ctrllight_on");
        mGroup.setPic2("ctrllight_off");
        mGroup.setPos("");
        mGroup.setRoomid(-1);
        groupid ++;
        mGroup.setGroupid(NumberByteUtil.int2Hex4String(groupid));
        mGroup.setCtrlmethod(1);
        mGroup.setType(1);
        mGroup.setSubtype(2);
        mGroup.setShow(1);
        mGroup.setLasttype("03");
        mGroup.setLastparam("0000");
        mGroup.setPicgroup("0000000000");
        mGroup.setPicrange("0000000000");
        sort ++;
        mGroup.setSort(sort);
        mGroup.setLastparam2("");
        mSwitch.addGroups(mGroup);

        cx.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
        return mSwitch;
    }

    public static void vp2041(Context cx, DeviceBean ddb,Homeconfigure defaultHomeconfigure){
        // Two-channel dimming panel with two light groups that take consecutive groupid and sort
        // values. It returns nothing, unlike the one-channel version.
        Log.e("vpanel", "2路(6键)虚拟调光面板");

        String mName = cx.getString(R.string.createdevices_v_DimmingPanel2);
        String mType = NumberByteUtil.bytes2string(ddb.getType());
        String mAddr = NumberByteUtil.bytes2string(ddb.getPhyAddr2());
        String mVer = NumberByteUtil.bytes2string(ddb.getVersion());//版本号
        String mId = NumberByteUtil.bytes2string(ddb.getId());

        Panel panel = defaultHomeconfigure.getPanel();
        if (panel == null) {
            panel = new Panel();
            defaultHomeconfigure.setPanel(panel);
        }

        ArrayList<Switch> listSwitch = panel.getSwitchs();
        Switch mSwitch = new Switch();
        mSwitch.setName(mName);
        mSwitch.setId(mId);
        mSwitch.setType(mType);
        mSwitch.setVer(mVer);
        mSwitch.setCustom(1);
        mSwitch.setAddr(mAddr);
        listSwitch.add(mSwitch);

        int size = 2;
        int groupid = XmlUtil.maxGroupID(defaultHomeconfigure);
        int sort = XmlUtil. maxOrd(defaultHomeconfigure);
        for (int i = 1; i < size+1; i++) {
            Group mGroup = new Group();
            // Names get the 1-based index appended: the light string followed by "1", then by "2".
            mGroup.setName(cx.getString(R.string.createdevices_light) + String.valueOf(i));
            mGroup.setId(i);
            mGroup.setPic("ctrllight_on");
            mGroup.setPic2("ctrllight_off");
            mGroup.setPos("");
            mGroup.setRoomid(-1);
            // The counter is raised before it is used. With maxGroupID 16, the two groups get 17
            // and 18. Using it before raising would give the first group the config's current
            // maximum id.
            groupid ++;
            mGroup.setGroupid(NumberByteUtil.int2Hex4String(groupid));
            mGroup.setCtrlmethod(1);
            mGroup.setType(1);
            mGroup.setSubtype(2);
            mGroup.setShow(1);
            mGroup.setLasttype("03");
            mGroup.setLastparam("0000");
            mGroup.setPicgroup("0000000000");
            mGroup.setPicrange("0000000000");
            sort ++;
            mGroup.setSort(sort);
            mGroup.setLastparam2("");
            mSwitch.addGroups(mGroup);
        }
        cx.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
    }


    //添加虚拟窗帘模块，添加虚拟面板

    //---------------3键
    public static Switch vp2020(Context cx, DeviceBean ddb,Homeconfigure defaultHomeconfigure){
        // One-channel curtain panel with one curtain group. The name depends on the gateway id, as
        // in vp2040.
        Log.e("vpanel", "1路(3键)虚拟窗帘面板");

        String mName;
        if(defaultHomeconfigure.getGatewayid().startsWith("70")){
            mName = cx.getString(R.string.createdevices_v_CurtainPanel1);
        }else{
            mName = cx.getString(R.string.createdevices_v_CurtainPanel11);
        }

        String mType = NumberByteUtil.bytes2string(ddb.getType());
        String mAddr = NumberByteUtil.bytes2string(ddb.getPhyAddr2());
        String mVer = NumberByteUtil.bytes2string(ddb.getVersion());//版本号
        String mId = NumberByteUtil.bytes2string(ddb.getId());

        Panel panel = defaultHomeconfigure.getPanel();
        if (panel == null) {
            panel = new Panel();
            defaultHomeconfigure.setPanel(panel);
        }

        ArrayList<Switch> listSwitch = panel.getSwitchs();
        Switch mSwitch = new Switch();
        mSwitch.setName(mName);
        mSwitch.setId(mId);
        mSwitch.setType(mType);
        mSwitch.setVer(mVer);
        mSwitch.setCustom(1);
        mSwitch.setAddr(mAddr);
        listSwitch.add(mSwitch);

        int size = 1;
        int groupid = XmlUtil.maxGroupID(defaultHomeconfigure);
        int sort = XmlUtil. maxOrd(defaultHomeconfigure);

        Group mGroup = new Group();
        mGroup.setName(cx.getString(R.string.createdevices_curtain));
        mGroup.setId(size);
        mGroup.setPic("curtain1_on");
        mGroup.setPic2("curtain1_off");
        mGroup.setPos("");
        mGroup.setRoomid(-1);
        groupid ++;
        mGroup.setGroupid(NumberByteUtil.int2Hex4String(groupid));
        mGroup.setCtrlmethod(1);
        mGroup.setType(XmlConst.TYPE_UI_CURTAIN);
        mGroup.setSubtype(XmlConst.SUBTYPE_UI_CURTAIN_1);
        mGroup.setShow(1);
        // Curtain groups use lasttype "10", where the light groups here use "03" and the lock uses
        // "06".
        mGroup.setLasttype("10");
        mGroup.setLastparam("0000");
        mGroup.setPicgroup("0000000000");
        mGroup.setPicrange("0000000000");
        sort ++;
        mGroup.setSort(sort);
        mGroup.setLastparam2("");
        mSwitch.addGroups(mGroup);

        cx.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
        return mSwitch;
    }

    //------------------6键
    public static Switch vp2021(Context cx, DeviceBean ddb,Homeconfigure defaultHomeconfigure){
        // Two-channel curtain panel. Its groups are numbered 1 and 2, and their names are suffixed
        // the same way.
        Log.e("vpanel", "2路(6键)虚拟窗帘面板");
        String mName;
        // getGatewayid() must not be null here, or startsWith throws.
        if(defaultHomeconfigure.getGatewayid().startsWith("70")){
            mName = cx.getString(R.string.createdevices_v_CurtainPanel2);
        }else{
            mName = cx.getString(R.string.createdevices_v_CurtainPanel21);
        }
        String mType = NumberByteUtil.bytes2string(ddb.getType());
        String mAddr = NumberByteUtil.bytes2string(ddb.getPhyAddr2());
        String mVer = NumberByteUtil.bytes2string(ddb.getVersion());//版本号
        String mId = NumberByteUtil.bytes2string(ddb.getId());

        Panel panel = defaultHomeconfigure.getPanel();
        if (panel == null) {
            panel = new Panel();
            defaultHomeconfigure.setPanel(panel);
        }

        ArrayList<Switch> listSwitch = panel.getSwitchs();
        Switch mSwitch = new Switch();
        mSwitch.setName(mName);
        mSwitch.setId(mId);
        mSwitch.setType(mType);
        mSwitch.setVer(mVer);
        mSwitch.setCustom(1);
        mSwitch.setAddr(mAddr);
        listSwitch.add(mSwitch);

        int size = 2;
        int groupid = XmlUtil.maxGroupID(defaultHomeconfigure);
        int sort = XmlUtil. maxOrd(defaultHomeconfigure);
        for (int i = 1; i < size+1; i++) {
            Group mGroup = new Group();
            mGroup.setName(cx.getString(R.string.createdevices_curtain) + String.valueOf(i));
            mGroup.setId(i);
            mGroup.setPic("curtain1_on");
            mGroup.setPic2("curtain1_off");
            mGroup.setPos("");
            mGroup.setRoomid(-1);
            groupid ++;
            mGroup.setGroupid(NumberByteUtil.int2Hex4String(groupid));
            mGroup.setCtrlmethod(1);
            mGroup.setType(XmlConst.TYPE_UI_CURTAIN);
            mGroup.setSubtype(XmlConst.SUBTYPE_UI_CURTAIN_1);
            mGroup.setShow(1);
            mGroup.setLasttype("10");
            mGroup.setLastparam("0000");
            mGroup.setPicgroup("0000000000");
            mGroup.setPicrange("0000000000");
            sort ++;
            mGroup.setSort(sort);
            mGroup.setLastparam2("");
            mSwitch.addGroups(mGroup);
        }
        cx.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
        return mSwitch;
    }


    //添加虚拟新风空调模块，添加虚拟面板
    public static Switch vpB0F3(Context cx, DeviceBean ddb,Homeconfigure defaultHomeconfigure){
        // Fresh-air panel with one group. The group is typed TYPE_UI_LIGHT with SUBTYPE_UI_LIGHT9,
        // and the switch is returned to the caller.
        Log.e("vpanel", "新风空调");

        String mName = cx.getString(R.string.createdevices_v_Newwindpane);
        String mType = NumberByteUtil.bytes2string(ddb.getType());
        String mAddr = NumberByteUtil.bytes2string(ddb.getPhyAddr2());
        String mVer = NumberByteUtil.bytes2string(ddb.getVersion());//版本号
        String mId = NumberByteUtil.bytes2string(ddb.getId());

        Panel panel = defaultHomeconfigure.getPanel();
        if (panel == null) {
            panel = new Panel();
            defaultHomeconfigure.setPanel(panel);
        }

        ArrayList<Switch> listSwitch = panel.getSwitchs();
        Switch mSwitch = new Switch();
        mSwitch.setName(mName);
        mSwitch.setId(mId);
        mSwitch.setType(mType);
        mSwitch.setVer(mVer);
        mSwitch.setCustom(1);
        mSwitch.setAddr(mAddr);
        listSwitch.add(mSwitch);

        int size = 1;
        int groupid = XmlUtil.maxGroupID(defaultHomeconfigure);
        int sort = XmlUtil. maxOrd(defaultHomeconfigure);
        for (int i = 1; i < size+1; i++) {
            Group mGroup = new Group();
            mGroup.setName(cx.getString(R.string.createdevices_RF_freshair));
            mGroup.setId(i);
            mGroup.setPic("newwind_on");
            mGroup.setPic2("newwind_off");
            mGroup.setPos("");
            mGroup.setRoomid(-1);
            groupid ++;
            mGroup.setGroupid(NumberByteUtil.int2Hex4String(groupid));
            mGroup.setCtrlmethod(1);
            mGroup.setType(XmlConst.TYPE_UI_LIGHT);
            mGroup.setSubtype(XmlConst.SUBTYPE_UI_LIGHT9);
            mGroup.setShow(1);
            mGroup.setLasttype("03");
            mGroup.setLastparam("0000");
            mGroup.setPicgroup("0000000000");
            mGroup.setPicrange("0000000000");
            sort ++;
            mGroup.setSort(sort);
            mGroup.setLastparam2("");
            mSwitch.addGroups(mGroup);
        }
        cx.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
        return mSwitch;
    }


    //添加虚拟空调模块，添加虚拟面板

    //大金
    public static void vp2903(Context cx, DeviceBean ddb,Homeconfigure defaultHomeconfigure){
        // Air-conditioning panel with one TYPE_UI_AC group of subtype SUBTYPE_UI_TC3. The config
        // is changed in place and the add is broadcast.
        Log.e("vpanel", "大金空调虚拟面板");

        String mName = cx.getString(R.string.createdevices_v_Daikin);
        // This panel and the three below take their address from maxAddr rather than from
        // ddb.getPhyAddr2(). ddb supplies only the type, version and id here.
        String mType = NumberByteUtil.bytes2string(ddb.getType());
        String mVer = NumberByteUtil.bytes2string(ddb.getVersion());//版本号
        String mId = NumberByteUtil.bytes2string(ddb.getId());

        // virtual panel takes the next free address
        String mAddr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(defaultHomeconfigure) + 1);

        // The address above is computed before this switch is added to the list.
        Panel panel = defaultHomeconfigure.getPanel();
        if (panel == null) {
            panel = new Panel();
            defaultHomeconfigure.setPanel(panel);
        }

        ArrayList<Switch> listSwitch = panel.getSwitchs();
        Switch mSwitch = new Switch();
        mSwitch.setName(mName);
        mSwitch.setId(mId);
        mSwitch.setType(mType);
        mSwitch.setVer(mVer);
        mSwitch.setCustom(1);
        mSwitch.setAddr(mAddr);
        listSwitch.add(mSwitch);

        int size = 1;
        int groupid = XmlUtil.maxGroupID(defaultHomeconfigure);
        int sort = XmlUtil. maxOrd(defaultHomeconfigure);
        for (int i = 1; i < size+1; i++) {
            Group mGroup = new Group();
            mGroup.setName(cx.getString(R.string.createdevices_daikin));
            mGroup.setId(i);
            mGroup.setPic("thermostat_on");
            mGroup.setPic2("thermostat_off");
            mGroup.setPos("");
            mGroup.setRoomid(-1);
            groupid ++;
            mGroup.setGroupid(NumberByteUtil.int2Hex4String(groupid));
            mGroup.setCtrlmethod(1);
            mGroup.setType(XmlConst.TYPE_UI_AC);
            mGroup.setSubtype(XmlConst.SUBTYPE_UI_TC3);
            mGroup.setShow(1);
            mGroup.setLasttype("32");
            mGroup.setLastparam("0000");
            mGroup.setPicgroup("0000000000");
            mGroup.setPicrange("0000000000");
            sort ++;
            mGroup.setSort(sort);
            // The AC-type groups set lastparam2 to "0000", while the light, lock and curtain
            // groups leave it empty.
            mGroup.setLastparam2("0000");
            mSwitch.addGroups(mGroup);
        }
        cx.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
    }

    //东芝
    public static void vp2904(Context cx, DeviceBean ddb,Homeconfigure defaultHomeconfigure){
        // Built the same way as vp2903. Only the names and the subtype, SUBTYPE_UI_TC4, differ.
        Log.e("vpanel", "东芝空调虚拟面板");

        String mName = cx.getString(R.string.createdevices_v_Toshiba);
        String mType = NumberByteUtil.bytes2string(ddb.getType());
        String mVer = NumberByteUtil.bytes2string(ddb.getVersion());//版本号
        String mId = NumberByteUtil.bytes2string(ddb.getId());

        // virtual panel takes the next free address
        String mAddr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(defaultHomeconfigure) + 1);

        Panel panel = defaultHomeconfigure.getPanel();
        if (panel == null) {
            panel = new Panel();
            defaultHomeconfigure.setPanel(panel);
        }

        ArrayList<Switch> listSwitch = panel.getSwitchs();
        Switch mSwitch = new Switch();
        mSwitch.setName(mName);
        mSwitch.setId(mId);
        mSwitch.setType(mType);
        mSwitch.setVer(mVer);
        mSwitch.setCustom(1);
        mSwitch.setAddr(mAddr);
        listSwitch.add(mSwitch);

        int size = 1;
        int groupid = XmlUtil.maxGroupID(defaultHomeconfigure);
        int sort = XmlUtil. maxOrd(defaultHomeconfigure);
        for (int i = 1; i < size+1; i++) {
            Group mGroup = new Group();
            mGroup.setName(cx.getString(R.string.createdevices_toshita));
            mGroup.setId(i);
            mGroup.setPic("thermostat_on");
            mGroup.setPic2("thermostat_off");
            mGroup.setPos("");
            mGroup.setRoomid(-1);
            groupid ++;
            mGroup.setGroupid(NumberByteUtil.int2Hex4String(groupid));
            mGroup.setCtrlmethod(1);
            mGroup.setType(XmlConst.TYPE_UI_AC);
            mGroup.setSubtype(XmlConst.SUBTYPE_UI_TC4);
            mGroup.setShow(1);
            mGroup.setLasttype("32");
            mGroup.setLastparam("0000");
            mGroup.setPicgroup("0000000000");
            mGroup.setPicrange("0000000000");
            sort ++;
            mGroup.setSort(sort);
            mGroup.setLastparam2("0000");
            mSwitch.addGroups(mGroup);
        }
        cx.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
    }

    //海林
    public static void vp2905(Context cx, DeviceBean ddb,Homeconfigure defaultHomeconfigure){
        // Built the same way as vp2903, with the group subtype SUBTYPE_UI_TC5.
        Log.e("vpanel", "虚拟海林空调面板");

        String mName = cx.getString(R.string.createdevices_v_hailinair);
        String mType = NumberByteUtil.bytes2string(ddb.getType());
        String mVer = NumberByteUtil.bytes2string(ddb.getVersion());//版本号
        String mId = NumberByteUtil.bytes2string(ddb.getId());

        // virtual panel takes the next free address
        String mAddr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(defaultHomeconfigure) + 1);

        Panel panel = defaultHomeconfigure.getPanel();
        if (panel == null) {
            panel = new Panel();
            defaultHomeconfigure.setPanel(panel);
        }

        ArrayList<Switch> listSwitch = panel.getSwitchs();
        Switch mSwitch = new Switch();
        mSwitch.setName(mName);
        mSwitch.setId(mId);
        mSwitch.setType(mType);
        mSwitch.setVer(mVer);
        mSwitch.setCustom(1);
        mSwitch.setAddr(mAddr);
        listSwitch.add(mSwitch);

        int size = 1;
        int groupid = XmlUtil.maxGroupID(defaultHomeconfigure);
        int sort = XmlUtil. maxOrd(defaultHomeconfigure);
        for (int i = 1; i < size+1; i++) {
            Group mGroup = new Group();
            mGroup.setName(cx.getString(R.string.createdevices_hailin));
            mGroup.setId(i);
            mGroup.setPic("thermostat_on");
            mGroup.setPic2("thermostat_off");
            mGroup.setPos("");
            mGroup.setRoomid(-1);
            groupid ++;
            mGroup.setGroupid(NumberByteUtil.int2Hex4String(groupid));
            mGroup.setCtrlmethod(1);
            mGroup.setType(XmlConst.TYPE_UI_AC);
            mGroup.setSubtype(XmlConst.SUBTYPE_UI_TC5);
            mGroup.setShow(1);
            mGroup.setLasttype("32");
            mGroup.setLastparam("0000");
            mGroup.setPicgroup("0000000000");
            mGroup.setPicrange("0000000000");
            sort ++;
            mGroup.setSort(sort);
            mGroup.setLastparam2("0000");
            mSwitch.addGroups(mGroup);
        }
        cx.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
    }

    //乔治费歇尔
    public static void vp2906(Context cx, DeviceBean ddb,Homeconfigure defaultHomeconfigure){
        // Floor-heating panel built like the AC panels. Its group is also typed TYPE_UI_AC, with
        // subtype SUBTYPE_UI_TC6 and lasttype "32".
        Log.e("vpanel", "乔治费歇尔地暖虚拟面板");

        String mName = cx.getString(R.string.createdevices_v_qiaoFHC);
        String mType = NumberByteUtil.bytes2string(ddb.getType());
        String mVer = NumberByteUtil.bytes2string(ddb.getVersion());//版本号
        String mId = NumberByteUtil.bytes2string(ddb.getId());

        // virtual panel takes the next free address
        String mAddr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(defaultHomeconfigure) + 1);

        Panel panel = defaultHomeconfigure.getPanel();
        if (panel == null) {
            panel = new Panel();
            defaultHomeconfigure.setPanel(panel);
        }

        ArrayList<Switch> listSwitch = panel.getSwitchs();
        Switch mSwitch = new Switch();
        mSwitch.setName(mName);
        mSwitch.setId(mId);
        mSwitch.setType(mType);
        mSwitch.setVer(mVer);
        mSwitch.setCustom(1);
        mSwitch.setAddr(mAddr);
        listSwitch.add(mSwitch);

        int size = 1;
        int groupid = XmlUtil.maxGroupID(defaultHomeconfigure);
        int sort = XmlUtil. maxOrd(defaultHomeconfigure);
        for (int i = 1; i < size+1; i++) {
            Group mGroup = new Group();
            mGroup.setName(cx.getString(R.string.createdevices_qiaoFHC));
            mGroup.setId(i);
            mGroup.setPic("thermostat_on");
            mGroup.setPic2("thermostat_off");
            mGroup.setPos("");
            mGroup.setRoomid(-1);
            groupid ++;
            mGroup.setGroupid(NumberByteUtil.int2Hex4String(groupid));
            mGroup.setCtrlmethod(1);
            mGroup.setType(XmlConst.TYPE_UI_AC);
            mGroup.setSubtype(XmlConst.SUBTYPE_UI_TC6);
            mGroup.setShow(1);
            mGroup.setLasttype("32");
            mGroup.setLastparam("0000");
            mGroup.setPicgroup("0000000000");
            mGroup.setPicrange("0000000000");
            sort ++;
            mGroup.setSort(sort);
            mGroup.setLastparam2("0000");
            mSwitch.addGroups(mGroup);
        }
        cx.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
    }

	/**
	* Each method appends one new Switch, with its groups, to the panel of the given Homeconfigure and
	* then broadcasts "com.lansato.smarthome.ecb.serach_add". The vp methods take a DeviceBean and mark
	* the switch custom 1; the pB methods take a DeviceReportEcb, mark it custom 0 and return the
	* address they gave it.
	*/

	/**
	 * 安可森新风虚拟面板
	 */
	public static void vp2907(Context context, DeviceBean deviceBean,
			Homeconfigure homeconfigure) {
		Log.e("testuser", "安可森新风虚拟面板");
		String switchName = context
				.getString(R.string.createdevices_v_anFreshAir);
		String id = NumberByteUtil.bytes2string(deviceBean.getId());
		String type = NumberByteUtil.bytes2string(deviceBean.getType());
		String ver = NumberByteUtil.bytes2string(deviceBean.getVersion());
		// The address is one past the highest already in homeconfigure, for example 0x001F gives
		// 0x0020. It is computed before the switch is added, so the new switch is not counted.
		String addr = NumberByteUtil
				.int2Hex4String(XmlUtil.maxAddr(homeconfigure) + 1);
		Panel panelTemp = homeconfigure.getPanel();
		// A configuration without a panel gets an empty one attached first, so the add below
		// always has a list to go into.
		if (panelTemp == null) {
			panelTemp = new Panel();
			homeconfigure.setPanel(panelTemp);
		}
		ArrayList<Switch> switchs = panelTemp.getSwitchs();
		Switch mSwitch = new Switch();
		mSwitch.setName(switchName);
		mSwitch.setId(id);
		mSwitch.setType(type);
		mSwitch.setVer(ver);
		mSwitch.setCustom(1);
		mSwitch.setAddr(addr);
		switchs.add(mSwitch);
		// Read after the switch is added, but the new switch has no groups yet, so the result is
		// the same as before the add.
		int groupID = XmlUtil.maxGroupID(homeconfigure);
		int ord = XmlUtil.maxOrd(homeconfigure);
		// The loop runs once, giving exactly one group with id 1.
		for (int i = 1; i < 2; i++) {
			Group group = new Group();
			group.setName(context
					.getString(R.string.createdevices_anFreshAir11));
			group.setId(i);
			group.setPic("thermostat_on");
			group.setPic2("thermostat_off");
			group.setPos("");
			group.setRoomid(-1);
			// Group ids continue from the highest in the configuration, so the first group gets
			// max + 1.
			groupID += 1;
			group.setGroupid(NumberByteUtil
					.int2Hex4String(groupID));
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_AC);
			group.setSubtype(XmlConst.SUBTYPE_UI_TC7);
			group.setShow(1);
			group.setLasttype("32");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			// The sort order is one past the highest existing, so the new group lists last.
			group.setSort(++ord);
			group.setLastparam2("0000");
			mSwitch.addGroups(group);
		}
		// Broadcast only after the switch and its groups are attached, so any receiver that reads
		// homeconfigure sees the complete entry.
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}

	/**
	 * 远大新风虚拟面板
	 */
	public static void vp2911(Context context,
			DeviceBean deviceBean, Homeconfigure homeconfigure) {
		Log.e("testuser", "远大新风虚拟面板");
		String switchName = context
				.getString(R.string.createdevices_v_anYuanDaFreshAir);
		String id = NumberByteUtil.bytes2string(deviceBean.getId());
		String type = NumberByteUtil.bytes2string(deviceBean.getType());
		String ver = NumberByteUtil.bytes2string(deviceBean.getVersion());
		String addr = NumberByteUtil
				.int2Hex4String(XmlUtil.maxAddr(homeconfigure) + 1);
		Panel panelTemp = homeconfigure.getPanel();
		if (panelTemp == null) {
			panelTemp = new Panel();
			homeconfigure.setPanel(panelTemp);
		}
		ArrayList<Switch> switchs = panelTemp.getSwitchs();
		Switch mSwitch = new Switch();
		mSwitch.setName(switchName);
		mSwitch.setId(id);
		mSwitch.setType(type);
		mSwitch.setVer(ver);
		mSwitch.setCustom(1);
		mSwitch.setAddr(addr);
		switchs.add(mSwitch);
		int groupID = XmlUtil.maxGroupID(homeconfigure);
		int ord = XmlUtil.maxOrd(homeconfigure);
		// One group only, the same layout as vp2907, differing only in subtype TC19.
		for (int i = 1; i < 2; i++) {
			Group group = new Group();
			group.setName(context
					.getString(R.string.createdevices_anFreshAir11));
			group.setId(i);
			group.setPic("thermostat_on");
			group.setPic2("thermostat_off");
			group.setPos("");
			group.setRoomid(-1);
			groupID += 1;
			group.setGroupid(NumberByteUtil
					.int2Hex4String(groupID));
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_AC);
			group.setSubtype(XmlConst.SUBTYPE_UI_TC19);
			group.setShow(1);
			group.setLasttype("32");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setSort(++ord);
			group.setLastparam2("0000");
			mSwitch.addGroups(group);
		}
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}

	/**
	 * 柏斯顿温湿度虚拟面板
	 */
	public static void vp2908(Context context,
			DeviceBean deviceBean, Homeconfigure homeconfigure) {
		Log.e("testuser", "柏斯顿温湿度虚拟面板");
		String switchName = context
				.getString(R.string.createdevices_v_bohumidity);
		String id = NumberByteUtil.bytes2string(deviceBean.getId());
		String type = NumberByteUtil.bytes2string(deviceBean.getType());
		String ver = NumberByteUtil.bytes2string(deviceBean.getVersion());
		String addr = NumberByteUtil
				.int2Hex4String(XmlUtil.maxAddr(homeconfigure) + 1);
		Panel panelTemp = homeconfigure.getPanel();
		if (panelTemp == null) {
			panelTemp = new Panel();
			homeconfigure.setPanel(panelTemp);
		}
		ArrayList<Switch> switchs = panelTemp.getSwitchs();
		Switch mSwitch = new Switch();
		mSwitch.setName(switchName);
		mSwitch.setId(id);
		mSwitch.setType(type);
		mSwitch.setVer(ver);
		mSwitch.setCustom(1);
		mSwitch.setAddr(addr);
		switchs.add(mSwitch);
		int groupID = XmlUtil.maxGroupID(homeconfigure);
		int ord = XmlUtil.maxOrd(homeconfigure);
		// One group only, like vp2907, with its own name and subtype TC8.
		for (int i = 1; i < 2; i++) {
			Group group = new Group();
			group.setName(context
					.getString(R.string.createdevices_bohumidity));
			group.setId(i);
			group.setPic("thermostat_on");
			group.setPic2("thermostat_off");
			group.setPos("");
			group.setRoomid(-1);
			groupID += 1;
			group.setGroupid(NumberByteUtil
					.int2Hex4String(groupID));
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_AC);
			group.setSubtype(XmlConst.SUBTYPE_UI_TC8);
			group.setShow(1);
			group.setLasttype("32");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setSort(++ord);
			group.setLastparam2("0000");
			mSwitch.addGroups(group);
		}
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}

	/**
	 * 地暖控制器
	 */
	public static void vp2909(Context context,
			DeviceBean deviceBean, Homeconfigure homeconfigure) {
		Log.e("testuser", "地暖控制器");
		String switchName = context.getString(R.string.createdevices_FHC);
		String id = NumberByteUtil.bytes2string(deviceBean.getId());
		String type = NumberByteUtil.bytes2string(deviceBean.getType());
		String ver = NumberByteUtil.bytes2string(deviceBean.getVersion());
		String addr = NumberByteUtil
				.int2Hex4String(XmlUtil.maxAddr(homeconfigure) + 1);
		Panel panelTemp = homeconfigure.getPanel();
		if (panelTemp == null) {
			panelTemp = new Panel();
			homeconfigure.setPanel(panelTemp);
		}
		ArrayList<Switch> switchs = panelTemp.getSwitchs();
		Switch mSwitch = new Switch();
		mSwitch.setName(switchName);
		mSwitch.setId(id);
		mSwitch.setType(type);
		mSwitch.setVer(ver);
		mSwitch.setCustom(1);
		mSwitch.setAddr(addr);
		switchs.add(mSwitch);
		int groupID = XmlUtil.maxGroupID(homeconfigure);
		int ord = XmlUtil.maxOrd(homeconfigure);
		// One group only, like vp2907, with subtype TC16; the group reuses the switch's name
		// string.
		for (int i = 1; i < 2; i++) {
			Group group = new Group();
			group.setName(context
					.getString(R.string.createdevices_FHC));
			group.setId(i);
			group.setPic("thermostat_on");
			group.setPic2("thermostat_off");
			group.setPos("");
			group.setRoomid(-1);
			groupID += 1;
			group.setGroupid(NumberByteUtil
					.int2Hex4String(groupID));
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_AC);
			group.setSubtype(XmlConst.SUBTYPE_UI_TC16);
			group.setShow(1);
			group.setLasttype("32");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setSort(++ord);
			group.setLastparam2("0000");
			mSwitch.addGroups(group);
		}
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}

	/**
	 * 东芝空调虚拟面板
	 */
	public static void vp2910(Context context,
			DeviceBean deviceBean, Homeconfigure homeconfigure) {
		Log.e("testuser", "东芝空调虚拟面板");
		String switchName = context
				.getString(R.string.createdevices_v_Toshiba2);
		String id = NumberByteUtil.bytes2string(deviceBean.getId());
		String type = NumberByteUtil.bytes2string(deviceBean.getType());
		String ver = NumberByteUtil.bytes2string(deviceBean.getVersion());
		String addr = NumberByteUtil
				.int2Hex4String(XmlUtil.maxAddr(homeconfigure) + 1);
		Panel panelTemp = homeconfigure.getPanel();
		if (panelTemp == null) {
			panelTemp = new Panel();
			homeconfigure.setPanel(panelTemp);
		}
		ArrayList<Switch> switchs = panelTemp.getSwitchs();
		Switch mSwitch = new Switch();
		mSwitch.setName(switchName);
		mSwitch.setId(id);
		mSwitch.setType(type);
		mSwitch.setVer(ver);
		mSwitch.setCustom(1);
		mSwitch.setAddr(addr);
		switchs.add(mSwitch);
		int groupID = XmlUtil.maxGroupID(homeconfigure);
		int ord = XmlUtil.maxOrd(homeconfigure);
		// One group only, like vp2907, with subtype TC30.
		for (int i = 1; i < 2; i++) {
			Group group = new Group();
			group.setName(context
					.getString(R.string.createdevices_toshita2));
			group.setId(i);
			group.setPic("thermostat_on");
			group.setPic2("thermostat_off");
			group.setPos("");
			group.setRoomid(-1);
			groupID += 1;
			group.setGroupid(NumberByteUtil
					.int2Hex4String(groupID));
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_AC);
			group.setSubtype(XmlConst.SUBTYPE_UI_TC30);
			group.setShow(1);
			group.setLasttype("32");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setSort(++ord);
			group.setLastparam2("0000");
			mSwitch.addGroups(group);
		}
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}
	
	/**
	 * 6键背景音乐虚拟面板
	 */
	public static void vp2220(Context context,
			DeviceBean deviceBean, Homeconfigure homeconfigure) {
		Log.e("testuser", "6键背景音乐虚拟面板");
		String switchName = context.getString(R.string.createdevices_v_music6);
		String id = NumberByteUtil.bytes2string(deviceBean.getId());
		String type = NumberByteUtil.bytes2string(deviceBean.getType());
		String ver = NumberByteUtil.bytes2string(deviceBean.getVersion());
		XmlUtil.maxAddr(homeconfigure);
		// The address here is the device's own reported second physical address, not the next free
		// one, so two devices reporting the same bytes get the same address.
		String addr = NumberByteUtil.bytes2string(deviceBean.getPhyAddr2());
		Panel panelTemp = homeconfigure.getPanel();
		if (panelTemp == null) {
			panelTemp = new Panel();
			homeconfigure.setPanel(panelTemp);
		}
		ArrayList<Switch> switchs = panelTemp.getSwitchs();
		Switch mSwitch = new Switch();
		mSwitch.setName(switchName);
		mSwitch.setId(id);
		mSwitch.setType(type);
		mSwitch.setVer(ver);
		mSwitch.setCustom(1);
		mSwitch.setAddr(addr);
		switchs.add(mSwitch);
		int groupID = XmlUtil.maxGroupID(homeconfigure);
		int ord = XmlUtil.maxOrd(homeconfigure);
		// One background-music group with subtype 1 and music icons instead of thermostat ones.
		for (int i = 1; i < 2; i++) {
			Group group = new Group();
			group.setName(context.getString(R.string.createdevices_musicPanel));
			group.setId(i);
			group.setPic("music_on");
			group.setPic2("music_off");
			group.setPos("");
			group.setRoomid(-1);
			groupID += 1;
			group.setGroupid(NumberByteUtil.int2Hex4String(groupID));
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_BGMUSIC);
			group.setSubtype(1);
			group.setShow(1);
			group.setLasttype("32");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setSort(++ord);
			group.setLastparam2("0000");
			mSwitch.addGroups(group);
		}
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}

	/**
	 * 背景音乐虚拟面板
	 */
	public static void vp3009(Context context,
			DeviceBean deviceBean, Homeconfigure homeconfigure) {
		Log.e("testuser", "背景音乐2虚拟面板");
		String switchName = context.getString(R.string.createdevices_v_music);
		String id = NumberByteUtil.bytes2string(deviceBean.getId());
		String type = NumberByteUtil.bytes2string(deviceBean.getType());
		String ver = NumberByteUtil.bytes2string(deviceBean.getVersion());
		XmlUtil.maxAddr(homeconfigure);
		// The address is taken from the device's reported second physical address, as in vp2220.
		String addr = NumberByteUtil.bytes2string(deviceBean.getPhyAddr2());
		Panel panelTemp = homeconfigure.getPanel();
		if (panelTemp == null) {
			panelTemp = new Panel();
			homeconfigure.setPanel(panelTemp);
		}
		ArrayList<Switch> switchs = panelTemp.getSwitchs();
		Switch mSwitch = new Switch();
		mSwitch.setName(switchName);
		mSwitch.setId(id);
		mSwitch.setType(type);
		mSwitch.setVer(ver);
		mSwitch.setCustom(1);
		mSwitch.setAddr(addr);
		switchs.add(mSwitch);
		int groupID = XmlUtil.maxGroupID(homeconfigure);
		int ord = XmlUtil.maxOrd(homeconfigure);
		// The same single music group as vp2220.
		for (int i = 1; i < 2; i++) {
			Group group = new Group();
			group.setName(context.getString(R.string.createdevices_musicPanel));
			group.setId(i);
			group.setPic("music_on");
			group.setPic2("music_off");
			group.setPos("");
			group.setRoomid(-1);
			groupID += 1;
			group.setGroupid(NumberByteUtil.int2Hex4String(groupID));
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_BGMUSIC);
			group.setSubtype(1);
			group.setShow(1);
			group.setLasttype("32");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setSort(++ord);
			group.setLastparam2("0000");
			mSwitch.addGroups(group);
		}
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
	}

	/**
	 * 1路触控开关面板
	 */
	public static String pB111(Context context,
			DeviceReportEcb deviceREcb, Homeconfigure homeconfigure) {
		Log.e("testuser", "1路触控开关面板");
		String switchName = context
				.getString(R.string.createdevices_x_RF_touchSwitch1);
		String id = NumberByteUtil.bytes2string(deviceREcb.getId());
		String type = NumberByteUtil.bytes2string(deviceREcb.getType());
		String ver = NumberByteUtil.bytes2string(deviceREcb.getVersion());
		// The address comes from maxAddrXin rather than maxAddr, so pB switches draw on a
		// different counter than the vp panels. The address is computed before the switch is
		// added.
		String addr = NumberByteUtil
				.int2Hex4String(XmlUtil.maxAddrXin(homeconfigure) + 1);

		Panel panelTemp = homeconfigure.getPanel();
		if (panelTemp == null) {
			panelTemp = new Panel();
			homeconfigure.setPanel(panelTemp);
		}
		ArrayList<Switch> switchs = panelTemp.getSwitchs();
		Switch mSwitch = new Switch();
		mSwitch.setName(switchName);
		mSwitch.setId(id);
		mSwitch.setType(type);
		mSwitch.setVer(ver);
		mSwitch.setCustom(0);
		mSwitch.setAddr(addr);
		mSwitch.setMode(0);
		mSwitch.setBuzzer(1);
		mSwitch.setIsset(0);
		mSwitch.setFunction("0000");
		switchs.add(mSwitch);
		int groupID = XmlUtil.maxGroupID(homeconfigure);
		// One group per key; here a single group with id 1.
		for (int i = 1; i < 2; i++) {
			Group group = new Group();
			// The group name is the light string plus the key number, so keys read as light1,
			// light2 and so on.
			group.setName(context
					.getString(R.string.createdevices_light) + i);
			group.setId(i);
			group.setPic("light_on");
			group.setPic2("light_off");
			group.setPos("");
			group.setRoomid(-1);
			// Group ids run consecutively from the highest existing one. For example, with a
			// maximum of 5, pB113 gives its three keys 6, 7 and 8.
			groupID += 1;
			group.setGroupid(NumberByteUtil.int2Hex4String(groupID));
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_LIGHT);
			group.setSubtype(XmlConst.SUBTYPE_UI_LIGHT);
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setShow(1);
			group.setLasttype("03");
			group.setLastparam("0000");
			// Touch-panel groups all get sort 0 instead of a new maximum, unlike the vp panels.
			group.setSort(0);
			// lastparam2 is left empty here, where the vp panels use "0000".
			group.setLastparam2("");
			mSwitch.addGroups(group);
		}
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		// The caller receives the address written into the new switch.
		return addr ;
	}

	/**
	 * 2路触控开关面板
	 */
	public static String pB112(Context context,
			DeviceReportEcb deviceREcb, Homeconfigure homeconfigure) {
		Log.e("testuser", "2路触控开关面板");
		String switchName = context
				.getString(R.string.createdevices_x_RF_touchSwitch2);
		String id = NumberByteUtil.bytes2string(deviceREcb.getId());
		String type = NumberByteUtil.bytes2string(deviceREcb.getType());
		String ver = NumberByteUtil.bytes2string(deviceREcb.getVersion());
		String addr = NumberByteUtil
				.int2Hex4String(XmlUtil.maxAddrXin(homeconfigure) + 1);

		Panel panelTemp = homeconfigure.getPanel();
		if (panelTemp == null) {
			panelTemp = new Panel();
			homeconfigure.setPanel(panelTemp);
		}
		ArrayList<Switch> switchs = panelTemp.getSwitchs();
		Switch mSwitch = new Switch();
		mSwitch.setName(switchName);
		mSwitch.setId(id);
		mSwitch.setType(type);
		mSwitch.setVer(ver);
		mSwitch.setCustom(0);
		mSwitch.setAddr(addr);
		mSwitch.setMode(0);
		mSwitch.setBuzzer(1);
		mSwitch.setIsset(0);
		mSwitch.setFunction("0000");
		switchs.add(mSwitch);
		int groupID = XmlUtil.maxGroupID(homeconfigure);
		// Two groups, ids 1 and 2, one per key.
		for (int i = 1; i < 3; i++) {
			Group group = new Group();
			group.setName(context
					.getString(R.string.createdevices_light) + i);
			group.setId(i);
			group.setPic("light_on");
			group.setPic2("light_off");
			group.setPos("");
			group.setRoomid(-1);
			groupID += 1;
			group.setGroupid(NumberByteUtil.int2Hex4String(groupID));
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_LIGHT);
			group.setSubtype(XmlConst.SUBTYPE_UI_LIGHT);
			group.setShow(1);
			group.setLasttype("03");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setSort(0);
			group.setLastparam2("");
			mSwitch.addGroups(group);
		}
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return addr ;
	}

	/**
	 * 3路触控开关面板
	 */
	public static String pB113(Context context,DeviceReportEcb deviceREcb, Homeconfigure homeconfigure) {
		Log.e("testuser", "3路触控开关面板");
		String switchName = context
				.getString(R.string.createdevices_x_RF_touchSwitch3);
		String id = NumberByteUtil.bytes2string(deviceREcb.getId());
		String type = NumberByteUtil.bytes2string(deviceREcb.getType());
		String ver = NumberByteUtil.bytes2string(deviceREcb.getVersion());
		String addr = NumberByteUtil
				.int2Hex4String(XmlUtil.maxAddrXin(homeconfigure) + 1);

		Panel panelTemp = homeconfigure.getPanel();
		if (panelTemp == null) {
			panelTemp = new Panel();
			homeconfigure.setPanel(panelTemp);
		}
		ArrayList<Switch> switchs = panelTemp.getSwitchs();
		Switch mSwitch = new Switch();
		mSwitch.setName(switchName);
		mSwitch.setId(id);
		mSwitch.setType(type);
		mSwitch.setVer(ver);
		mSwitch.setCustom(0);
		mSwitch.setAddr(addr);
		mSwitch.setMode(0);
		mSwitch.setBuzzer(1);
		mSwitch.setIsset(0);
		mSwitch.setFunction("0000");
		switchs.add(mSwitch);
		int groupID = XmlUtil.maxGroupID(homeconfigure);
		// Three groups, ids 1 to 3, one per key.
		for (int i = 1; i < 4; i++) {
			Group group = new Group();
			group.setName(context
					.getString(R.string.createdevices_light) + i);
			group.setId(i);
			group.setPic("light_on");
			group.setPic2("light_off");
			group.setPos("");
			group.setRoomid(-1);
			groupID += 1;
			group.setGroupid(NumberByteUtil.int2Hex4String(groupID));
			group.setCtrlmethod(1);
			group.setType(XmlConst.TYPE_UI_LIGHT);
			group.setSubtype(XmlConst.SUBTYPE_UI_LIGHT);
			group.setShow(1);
			group.setLasttype("03");
			group.setLastparam("0000");
			group.setPicgroup("0000000000");
			group.setPicrange("0000000000");
			group.setSort(0);
			group.setLastparam2("");
			mSwitch.addGroups(group);
		}
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		// The caller receives the address given to the new switch.
		return addr ;
	}

	/**
	* 建立各种面板
	*/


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

	// Methods that add new device entries (scene panels, Zigbee devices and air-conditioning
	// controllers) to a home configuration and then broadcast a search-added notice.

	/**
	 * Adds a 3-key scene panel to the scene section as a new module with three default modes.
	 * Returns the address given to the module.
	 */
	public static String pF110(Context context,
			DeviceReportEcb ecb, Homeconfigure homeconfigure) {
		String result;
		Log.e("CreateDevicesLog", "3键情景控制面板");
		String name = context.getString(R.string.createdevices_x_ScenePanel3);
		String id = NumberByteUtil.bytes2string(ecb.getId());
		String type = NumberByteUtil.bytes2string(ecb.getType());
		String ver = NumberByteUtil.bytes2string(ecb.getVersion());

		// The new address is one above the highest existing one. For example, a highest address of
		// 18 gives 19, formatted by int2Hex4String. The maximum is read before the entry is added,
		// so two calls on the same configuration must not run at the same time, or both would get
		// the same address.
		int max = XmlUtil.maxAddrXin(homeconfigure);
		result = NumberByteUtil.int2Hex4String(max + 1);

		// A configuration with no scene section gets a new one with an empty mode id. It is
		// attached before the module is added, so the module always has a parent.
		Scene scene = homeconfigure.getScene();
		if (scene == null) {
			scene = new Scene();
			scene.setModeid("");
			homeconfigure.setScene(scene);
		}

		ArrayList<Module> modules = scene.getModules();
		Module module = new Module();
		module.setName(name);
		module.setId(id);
		module.setType(type);
		module.setVer(ver);
		module.setCustom(0);
		module.setAddr(result);
		module.setRoute(0);
		module.setBuzzer(1);
		module.setLhid("");

		modules.add(module);

		// Mode ids are counted across the whole configuration, not per panel. They start above the
		// current maximum so no existing id is reused.
		int maxid = XmlUtil.maxXinModeID(homeconfigure);

		// i is the key number 1..3 and becomes the mode's local id. The switch gives each key its
		// default name and icon.
		for (int i = 1; i <= 3; i++) {
			Mode mode = new Mode();
			mode.setId(i);
			mode.setPos("");
			// Scene modes go into the first room, while the panel groups in the other methods
			// start with room id -1.
			mode.setRoomid(XmlUtil.getFirstRoomID(homeconfigure));
			// The counter is raised before use, so with a current maximum of 5 the three modes get
			// 6, 7 and 8, each formatted by int2Hex2String.
			maxid++;
			String maxModeid = NumberByteUtil.int2Hex2String(maxid);
			// A newly created mode starts with its old and current mode ids equal.
			mode.setOldmodeid(maxModeid);
			mode.setModeid(maxModeid);
			mode.setIscopy(0);
			mode.setShow(1);
			mode.setSort(0);
			switch (i) {
			case 1:
				mode.setName(context.getString(R.string.createdevices_onhome));
				mode.setPic("onhome");
				mode.setPic2("onhome");
				break;
			case 2:
				mode.setName(context.getString(R.string.createdevices_outside));
				mode.setPic("outside");
				mode.setPic2("outside");
				break;
			case 3:
				mode.setName(context.getString(R.string.createdevices_meeting));
				mode.setPic("customer");
				mode.setPic2("customer");
				break;
			}
			module.addModes(mode);
		}

		// The broadcast is sent only after the module and all its modes are attached, so a
		// receiver that reads the configuration sees the whole device. The action string must
		// match the receivers' filter exactly.
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));

		// This is the same string stored as the module's address.
		return result;
	}

	// 6-key scene panel: the first six default scenes become its modes
	public static String pF12C(Context context,
			DeviceReportEcb ecb, Homeconfigure homeconfigure) {
		// The steps match the 3-key panel, but names and icons come from two parallel arrays.
		String result;
		String[] defaultSceneNames = {
				context.getString(R.string.ConfigSceneAction_onhome),
				context.getString(R.string.ConfigSceneAction_outside),
				context.getString(R.string.ConfigSceneAction_sleep),
				context.getString(R.string.ConfigSceneAction_morning),
				context.getString(R.string.ConfigSceneAction_night),
				context.getString(R.string.ConfigSceneAction_meeting),
				context.getString(R.string.ConfigSceneAction_dine),
				context.getString(R.string.ConfigSceneAction_warm),
				context.getString(R.string.ConfigSceneAction_media),
				context.getString(R.string.ConfigSceneAction_visitor),
				context.getString(R.string.ConfigSceneAction_default), };
		// This array must stay index-aligned with defaultSceneNames, so entry i of each describes
		// the same scene. Both hold 11 entries, and only the first six are used here.
		String[] newUiGroupPicArr = { "onhome", "outside", "sleep", "morning",
				"nightup", "meeting", "dining", "warmair", "cinema",
				"customer", "diyscene", };

		String name = context.getString(R.string.createdevices_x_ScenePanel6);
		String id = NumberByteUtil.bytes2string(ecb.getId());
		String type = NumberByteUtil.bytes2string(ecb.getType());
		String ver = NumberByteUtil.bytes2string(ecb.getVersion());

		int max = XmlUtil.maxAddrXin(homeconfigure);
		result = NumberByteUtil.int2Hex4String(max + 1);

		Scene scene = homeconfigure.getScene();
		if (scene == null) {
			scene = new Scene();
			scene.setModeid("");
			homeconfigure.setScene(scene);
		}

		ArrayList<Module> modules = scene.getModules();
		Module module = new Module();
		module.setName(name);
		module.setId(id);
		module.setType(type);
		module.setVer(ver);
		module.setCustom(0);
		module.setAddr(result);
		module.setRoute(0);
		module.setBuzzer(1);
		module.setLhid("");

		modules.add(module);

		int maxid = XmlUtil.maxXinModeID(homeconfigure);
		// Six keys, so i runs 0..5 and the local mode id is i+1, from 1 to 6. The bound must not
		// exceed the length of the shorter array.
		for (int i = 0; i < 6; i++) {

			Mode mode = new Mode();
			mode.setId(i + 1);
			mode.setPos("");
			mode.setRoomid(XmlUtil.getFirstRoomID(homeconfigure));
			// With a current maximum of 5, the six modes get ids 6 through 11.
			maxid++;
			String maxModeid = NumberByteUtil.int2Hex2String(maxid);
			mode.setOldmodeid(maxModeid);
			mode.setModeid(maxModeid);
			mode.setIscopy(0);
			mode.setShow(1);
			mode.setSort(0);

			mode.setName(defaultSceneNames[i]);
			mode.setPic(newUiGroupPicArr[i]);
			mode.setPic2(newUiGroupPicArr[i]);

			module.addModes(mode);
		}

		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));

		return result;
	}
	// 豪力士联网器
	public static String pF112(Context context,DeviceReportEcb ecb,Homeconfigure homeconfigure) {
		// Adds a Zigbee door lock networking device as a new switch on the panel, with four door
		// lock groups. Returns the switch's new address.
		String result;
		Log.e("CreateDevicesLog", "豪力士联网器");
		String name = context.getString(R.string.createdevices_x_zigbee_doorlock);
		String id = NumberByteUtil.bytes2string(ecb.getId());
		String type = NumberByteUtil.bytes2string(ecb.getType());
		String ver = NumberByteUtil.bytes2string(ecb.getVersion());

		int max = XmlUtil.maxAddrXin(homeconfigure);
		result = NumberByteUtil.int2Hex4String(max + 1);

		Panel panel = null;
		ArrayList<Switch> switchs;
		Switch panelSwitch = null;
		panel = homeconfigure.getPanel();
		// A configuration without a panel section gets a new Panel before the switch is added.
		if (panel == null) {
			panel = new Panel();
			homeconfigure.setPanel(panel);
		}
		switchs = panel.getSwitchs();
		panelSwitch = new Switch();
		panelSwitch.setName(name);
		panelSwitch.setId(id);
		panelSwitch.setType(type);
		panelSwitch.setVer(ver);
		panelSwitch.setCustom(0);
		panelSwitch.setAddr(result);
		panelSwitch.setMode(0);
		panelSwitch.setBuzzer(1);
		panelSwitch.setIsset(0);
		switchs.add(panelSwitch);
		Group group = null;

		// Group ids continue from the highest group id in the configuration and are formatted with
		// int2Hex4String. A maximum of 32 gives 33 to 36 for the four groups.
		int maxid = XmlUtil.maxGroupID(homeconfigure);
		// i runs 1..4. It is both the group's local id and the number appended to its name, so the
		// third group is the door lock string followed by "3".
		for (int i = 1; i < 5; i++) {
			group = new Group();

			group.setName(context.getString(R.string.createdevices_doorlock) + i);
				group.setId(i);
				group.setPic("doorlock_on");
				group.setPic2("doorlock_off");
				group.setPos("");
				group.setRoomid(-1);
				maxid++;
				String newGroupId = NumberByteUtil.int2Hex4String(maxid);
				group.setGroupid(newGroupId);
				group.setCtrlmethod(1);
				group.setType(XmlConst.TYPE_UI_DoorLock);
			group.setSubtype(XmlConst.SUBTYPE_UI_LV_DoorLock);
				group.setShow(1);
				group.setLasttype("03");
				group.setLastparam("0000");
				group.setPicgroup("0000000000");
				group.setPicrange("0000000000");
				group.setSort(0);
			group.setLastparam2("");

			panelSwitch.addGroups(group);
		}
		context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return result;
		
	}
	// 豪恩联网器
		public static String pF113(Context context,DeviceReportEcb ecb,Homeconfigure homeconfigure) {
			// Adds a Zigbee networking device as a new switch with exactly one group. Returns the
			// switch's new address.
			String result;
			Log.e("CreateDevicesLog", "豪恩联网器");
			String name = context.getString(R.string.createdevices_x_zigbee_hornenNet);
			String id = NumberByteUtil.bytes2string(ecb.getId());
			String type = NumberByteUtil.bytes2string(ecb.getType());
			String ver = NumberByteUtil.bytes2string(ecb.getVersion());

			int max = XmlUtil.maxAddrXin(homeconfigure);
			result = NumberByteUtil.int2Hex4String(max + 1);

			Panel panel = null;
			ArrayList<Switch> switchs;
			Switch panelSwitch = null;
			panel = homeconfigure.getPanel();
			if (panel == null) {
				panel = new Panel();
				homeconfigure.setPanel(panel);
			}
			switchs = panel.getSwitchs();
			panelSwitch = new Switch();
			panelSwitch.setName(name);
			panelSwitch.setId(id);
			panelSwitch.setType(type);
			panelSwitch.setVer(ver);
			panelSwitch.setCustom(0);
			panelSwitch.setAddr(result);
			panelSwitch.setMode(0);
			panelSwitch.setBuzzer(1);
			panelSwitch.setIsset(0);
			switchs.add(panelSwitch);
			Group group = null;

			int maxid = XmlUtil.maxGroupID(homeconfigure);
			// The loop runs once, with i = 1, so the single group has local id 1 and takes the
			// next free group id.
			for (int i = 1; i < 2; i++) {
				group = new Group();

				group.setName(context.getString(R.string.createdevices_hornenNet));
					group.setId(i);
					group.setPic("net");
					group.setPic2("net");
					group.setPos("");
					group.setRoomid(-1);
					maxid++;
					String newGroupId = NumberByteUtil.int2Hex4String(maxid);
					group.setGroupid(newGroupId);
					group.setCtrlmethod(1);
					group.setType(XmlConst.TYPE_UI_LV_XIN_NET);
				group.setSubtype(XmlConst.SUBTYPE_UI_LV_horenNet);
					group.setShow(1);
					group.setLasttype("03");
					group.setLastparam("0000");
					group.setPicgroup("0000000000");
					group.setPicrange("0000000000");
					group.setSort(0);
				group.setLastparam2("");

				panelSwitch.addGroups(group);
			}
			context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
			return result;
		}
		// 多功能环境感应器
			public static String pF114(Context context,DeviceReportEcb ecb,Homeconfigure homeconfigure) {
				// Adds an environmental sensor as a new switch with one group of the dry contact
				// panel type and environment sensor subtype. Returns the switch's new address.
				String result;
				Log.e("CreateDevicesLog", "多功能环境感应器");
				String name = context.getString(R.string.createdevices_x_zigbee_environmentalsensor);
				String id = NumberByteUtil.bytes2string(ecb.getId());
				String type = NumberByteUtil.bytes2string(ecb.getType());
				String ver = NumberByteUtil.bytes2string(ecb.getVersion());

				int max = XmlUtil.maxAddrXin(homeconfigure);
				result = NumberByteUtil.int2Hex4String(max + 1);

				Panel panel = null;
				ArrayList<Switch> switchs;
				Switch panelSwitch = null;
				panel = homeconfigure.getPanel();
				if (panel == null) {
					panel = new Panel();
					homeconfigure.setPanel(panel);
				}
				switchs = panel.getSwitchs();
				panelSwitch = new Switch();
				panelSwitch.setName(name);
				panelSwitch.setId(id);
				panelSwitch.setType(type);
				panelSwitch.setVer(ver);
				panelSwitch.setCustom(0);
				panelSwitch.setAddr(result);
				panelSwitch.setMode(0);
				panelSwitch.setBuzzer(1);
				panelSwitch.setIsset(0);
				switchs.add(panelSwitch);
				Group group = null;

				int maxid = XmlUtil.maxGroupID(homeconfigure);
				// The loop runs once, so the group has local id 1 and takes the highest group id
				// plus one.
				for (int i = 1; i < 2; i++) {
					group = new Group();

					group.setName(context.getString(R.string.createdevices_environmentalsensor));
						group.setId(i);
						group.setPic("enviroment_on");
						group.setPic2("enviroment_off");
						group.setPos("");
						group.setRoomid(-1);
						maxid++;
						String newGroupId = NumberByteUtil.int2Hex4String(maxid);
						group.setGroupid(newGroupId);
						group.setCtrlmethod(1);
						group.setType(XmlConst.TYPE_UI_DRYCONTACTPANEL);
					group.setSubtype(XmlConst.SUBTYPE_UI_ENVIRONMENSENSOR);
						group.setShow(1);
						group.setLasttype("03");
						group.setLastparam("0000");
						group.setPicgroup("0000000000");
						group.setPicrange("0000000000");
						group.setSort(0);
					group.setLastparam2("");

					panelSwitch.addGroups(group);
				}
				context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
				return result;
			}
			 //空调采集器
			public static String pF115(Context context,DeviceReportEcb ecb,Homeconfigure homeconfigure) {
				// Adds an air-conditioning collector as a new switch with one AC group of subtype
				// TC10. The group uses the same name string as the switch. Returns the switch's
				// new address.
				String result;
				Log.e("CreateDevicesLog", "空调采集器");
				String name = context.getString(R.string.createdevices_x_zigbee_aircollector);
				String id = NumberByteUtil.bytes2string(ecb.getId());
				String type = NumberByteUtil.bytes2string(ecb.getType());
				String ver = NumberByteUtil.bytes2string(ecb.getVersion());

				int max = XmlUtil.maxAddrXin(homeconfigure);
				result = NumberByteUtil.int2Hex4String(max + 1);

				Panel panel = null;
				ArrayList<Switch> switchs;
				Switch panelSwitch = null;
				panel = homeconfigure.getPanel();
				if (panel == null) {
					panel = new Panel();
					homeconfigure.setPanel(panel);
				}
				switchs = panel.getSwitchs();
				panelSwitch = new Switch();
				panelSwitch.setName(name);
				panelSwitch.setId(id);
				panelSwitch.setType(type);
				panelSwitch.setVer(ver);
				panelSwitch.setCustom(0);
				panelSwitch.setAddr(result);
				panelSwitch.setMode(0);
				panelSwitch.setBuzzer(1);
				panelSwitch.setIsset(0);
				switchs.add(panelSwitch);
				Group group = null;

				int maxid = XmlUtil.maxGroupID(homeconfigure);
				for (int i = 1; i < 2; i++) {
					group = new Group();

					group.setName(context.getString(R.string.createdevices_x_zigbee_aircollector));
						group.setId(i);
						group.setPic("enviroment_on");
						group.setPic2("enviroment_off");
						group.setPos("");
						group.setRoomid(-1);
						maxid++;
						String newGroupId = NumberByteUtil.int2Hex4String(maxid);
						group.setGroupid(newGroupId);
						group.setCtrlmethod(1);
						group.setType(XmlConst.TYPE_UI_AC);
					group.setSubtype(XmlConst.SUBTYPE_UI_TC10);
						group.setShow(1);
						group.setLasttype("03");
						group.setLastparam("0000");
						group.setPicgroup("0000000000");
						group.setPicrange("0000000000");
						group.setSort(0);
					group.setLastparam2("");

					panelSwitch.addGroups(group);
				}
				context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
				return result;
			}
			// 约克空调控制
			public static String pE107(Context context,DeviceReportEcb ecb,Homeconfigure homeconfigure) {
				// Adds an air-conditioning controller as a new switch with one AC group of subtype
				// TC11 and thermostat icons. Returns the switch's new address.
				String result;
				Log.e("CreateDevicesLog", "约克空调控制器");
				String name = context.getString(R.string.createdevices_x_zigbee_yorkeaircontrol);
				String id = NumberByteUtil.bytes2string(ecb.getId());
				String type = NumberByteUtil.bytes2string(ecb.getType());
				String ver = NumberByteUtil.bytes2string(ecb.getVersion());

				int max = XmlUtil.maxAddrXin(homeconfigure);
				result = NumberByteUtil.int2Hex4String(max + 1);

				Panel panel = null;
				ArrayList<Switch> switchs;
				Switch panelSwitch = null;
				panel = homeconfigure.getPanel();
				if (panel == null) {
					panel = new Panel();
					homeconfigure.setPanel(panel);
				}
				switchs = panel.getSwitchs();
				panelSwitch = new Switch();
				panelSwitch.setName(name);
				panelSwitch.setId(id);
				panelSwitch.setType(type);
				panelSwitch.setVer(ver);
				panelSwitch.setCustom(0);
				panelSwitch.setAddr(result);
				panelSwitch.setMode(0);
				panelSwitch.setBuzzer(1);
				panelSwitch.setIsset(0);
				switchs.add(panelSwitch);
				Group group = null;

				int maxid = XmlUtil.maxGroupID(homeconfigure);
				for (int i = 1; i < 2; i++) {
					group = new Group();

					group.setName(context.getString(R.string.add_path_yorkeair));
						group.setId(i);
						group.setPic("thermostat_on");
						group.setPic2("thermostat_off");
						group.setPos("");
						group.setRoomid(-1);
						maxid++;
						String newGroupId = NumberByteUtil.int2Hex4String(maxid);
						group.setGroupid(newGroupId);
						group.setCtrlmethod(1);
						group.setType(XmlConst.TYPE_UI_AC);
					group.setSubtype(XmlConst.SUBTYPE_UI_TC11);
						group.setShow(1);
						group.setLasttype("03");
						group.setLastparam("0000");
						group.setPicgroup("0000000000");
						group.setPicrange("0000000000");
						group.setSort(0);
					group.setLastparam2("");

					panelSwitch.addGroups(group);
				}
				context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
				return result;
			}
			// 霍尼新风控制器
            public static String pE108(Context context,DeviceReportEcb ecb,Homeconfigure homeconfigure) {
            	// Adds a fresh-air controller as a new switch with one AC group of subtype TC12.
            	// Returns the switch's new address.
            	String result;
				Log.e("CreateDevicesLog", "霍尼新风控制器");
				String name = context.getString(R.string.createdevices_x_zigbee_honeyFreshair);
				String id = NumberByteUtil.bytes2string(ecb.getId());
				String type = NumberByteUtil.bytes2string(ecb.getType());
				String ver = NumberByteUtil.bytes2string(ecb.getVersion());

				int max = XmlUtil.maxAddrXin(homeconfigure);
				result = NumberByteUtil.int2Hex4String(max + 1);

				Panel panel = null;
				ArrayList<Switch> switchs;
				Switch panelSwitch = null;
				panel = homeconfigure.getPanel();
				if (panel == null) {
					panel = new Panel();
					homeconfigure.setPanel(panel);
				}
				switchs = panel.getSwitchs();
				panelSwitch = new Switch();
				panelSwitch.setName(name);
				panelSwitch.setId(id);
				panelSwitch.setType(type);
				panelSwitch.setVer(ver);
				panelSwitch.setCustom(0);
				panelSwitch.setAddr(result);
				panelSwitch.setMode(0);
				panelSwitch.setBuzzer(1);
				panelSwitch.setIsset(0);
				switchs.add(panelSwitch);
				Group group = null;

				int maxid = XmlUtil.maxGroupID(homeconfigure);
				for (int i = 1; i < 2; i++) {
					group = new Group();

					group.setName(context.getString(R.string.add_path_honeyFreshair));
						group.setId(i);
						group.setPic("newwind_on");
						group.setPic2("newwind_off");
						group.setPos("");
						group.setRoomid(-1);
						maxid++;
						String newGroupId = NumberByteUtil.int2Hex4String(maxid);
						group.setGroupid(newGroupId);
						group.setCtrlmethod(1);
						group.setType(XmlConst.TYPE_UI_AC);
					group.setSubtype(XmlConst.SUBTYPE_UI_TC12);
						group.setShow(1);
						group.setLasttype("03");
						group.setLastparam("0000");
						group.setPicgroup("0000000000");
						group.setPicrange("0000000000");
						group.setSort(0);
					group.setLastparam2("");

					panelSwitch.addGroups(group);
				}
				context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
				return result;
			}
		    //霍尼温湿度控制器
            public static String pE109(Context context,DeviceReportEcb ecb,Homeconfigure homeconfigure) {
            	// Adds a temperature and humidity controller as a new switch with one AC group of
            	// subtype TC13. Returns the switch's new address.
            	String result;
				Log.e("CreateDevicesLog", "霍尼温湿度控制器");
				String name = context.getString(R.string.createdevices_x_zigbee_honeyHumidity);
				String id = NumberByteUtil.bytes2string(ecb.getId());
				String type = NumberByteUtil.bytes2string(ecb.getType());
				String ver = NumberByteUtil.bytes2string(ecb.getVersion());

				int max = XmlUtil.maxAddrXin(homeconfigure);
				result = NumberByteUtil.int2Hex4String(max + 1);

				Panel panel = null;
				ArrayList<Switch> switchs;
				Switch panelSwitch = null;
				panel = homeconfigure.getPanel();
				if (panel == null) {
					panel = new Panel();
					homeconfigure.setPanel(panel);
				}
				switchs = panel.getSwitchs();
				panelSwitch = new Switch();
				panelSwitch.setName(name);
				panelSwitch.setId(id);
				panelSwitch.setType(type);
				panelSwitch.setVer(ver);
				panelSwitch.setCustom(0);
				panelSwitch.setAddr(result);
				panelSwitch.setMode(0);
				panelSwitch.setBuzzer(1);
				panelSwitch.setIsset(0);
				switchs.add(panelSwitch);
				Group group = null;

				// As in the other single-group methods, the group id is the highest group id plus
				// one. A maximum of 9 gives 10, formatted by int2Hex4String.
				int maxid = XmlUtil.maxGroupID(homeconfigure);
				for (int i = 1; i < 2; i++) {
					group = new Group();

					group.setName(context.getString(R.string.add_path_honeyHumidity));
						group.setId(i);
						group.setPic("wet_on");
						group.setPic2("wet_off");
						group.setPos("");
						group.setRoomid(-1);
						maxid++;
						String newGroupId = NumberByteUtil.int2Hex4String(maxid);
						group.setGroupid(newGroupId);
						group.setCtrlmethod(1);
						group.setType(XmlConst.TYPE_UI_AC);
					group.setSubtype(XmlConst.SUBTYPE_UI_TC13);
						group.setShow(1);
						group.setLasttype("03");
						group.setLastparam("0000");
						group.setPicgroup("0000000000");
						group.setPicrange("0000000000");
						group.setSort(0);
					group.setLastparam2("");

					panelSwitch.addGroups(group);
				}
				context.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
				return result;
			}

	/**
	* Static builders that turn one reported device into a Switch with a single Group and attach both
	* to the given Homeconfigure. Each method changes homeconfigure in memory only; nothing is saved
	* here. No existing entry is looked up, so calling a builder twice for the same report adds a
	* second Switch with a new address.
	*/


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
    	int groupId = XmlUtil.maxGroupID(homeconfigure);
    	// Group ids start one above the highest existing one. For example, with maxGroupID at 5,
    	// the only group created here gets 6.
    	groupId++;
		// geshu is 2 and i starts at 1, so the loop runs exactly once and the group's local id is
		// 1. Raising geshu would add groups with consecutive group ids, because groupId advances after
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
			group.setGroupid(NumberByteUtil.int2Hex4String(groupId));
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
			groupId++;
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
    	int groupId = XmlUtil.maxGroupID(homeconfigure);
    	groupId++;
		for (int i = 1; i<geshu; i++) {
			Group group = new Group();
			group.setName(mContext.getString(R.string.add_path_panasonicHumidity));
			group.setId(i);
			group.setPic("wet_on");
			group.setPic2("wet_off");
			group.setPos("");
			group.setRoomid(-1);
			group.setGroupid(NumberByteUtil.int2Hex4String(groupId));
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
			groupId++;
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
    	int groupId = XmlUtil.maxGroupID(homeconfigure);
    	groupId++;
		for (int i = 1; i<geshu; i++) {
			Group group = new Group();
			group.setName(mContext.getString(R.string.createdevices_x_zigbee_fenyiFreshair)+i);
			group.setId(i);
			group.setPic("newwind_on");
			group.setPic2("newwind_off");
			group.setPos("");
			group.setRoomid(-1);
			group.setGroupid(NumberByteUtil.int2Hex4String(groupId));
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
			groupId++;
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
    	int groupId = XmlUtil.maxGroupID(homeconfigure);
    	groupId++;
		for (int i = 1; i<geshu; i++) {
			Group group = new Group();
			group.setName(mContext.getString(R.string.group_E110) + i);
			group.setId(i);
			group.setPic("newwind_on");
			group.setPic2("newwind_off");
			group.setPos("");
			group.setRoomid(-1);
			group.setGroupid(NumberByteUtil.int2Hex4String(groupId));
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
			groupId++;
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
    	int groupId = XmlUtil.maxGroupID(homeconfigure);
    	groupId++;
		for (int i = 1; i<geshu; i++) {
			Group group = new Group();
			group.setName(mContext.getString(R.string.createdevices_x_zigbee_multiFreshair) + i);
			group.setId(i);
			group.setPic("newwind_on");
			group.setPic2("newwind_off");
			group.setPos("");
			group.setRoomid(-1);
			group.setGroupid(NumberByteUtil.int2Hex4String(groupId));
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
			groupId++;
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
    	int groupId = XmlUtil.maxGroupID(homeconfigure);
    	groupId++;
		for (int i = 1; i<geshu; i++) {
			Group group = new Group();
			group.setName(mContext.getString(R.string.createdevices_x_zigbee_multiFreshair2) + i);
			group.setId(i);
			group.setPic("newwind_on");
			group.setPic2("newwind_off");
			group.setPos("");
			group.setRoomid(-1);
			group.setGroupid(NumberByteUtil.int2Hex4String(groupId));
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
			groupId++;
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
    	int groupId = XmlUtil.maxGroupID(homeconfigure);
    	groupId++;
		for (int i = 1; i<geshu; i++) {
			Group group = new Group();
			group.setName(mContext.getString(R.string.createdevices_x_zigbee_enkefreshair));
			group.setId(i);
			group.setPic("newwind_on");
			group.setPic2("newwind_off");
			group.setPos("");
			group.setRoomid(-1);
			group.setGroupid(NumberByteUtil.int2Hex4String(groupId));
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
			groupId++;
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
    	int groupId = XmlUtil.maxGroupID(homeconfigure);
    	groupId++;
		for (int i = 1; i<geshu; i++) {
			Group group = new Group();
			group.setName(mContext.getString(R.string.add_path_jiangshenair));
			group.setId(i);
			group.setPic("thermostat_on");
			group.setPic2("thermostat_off");
			group.setPos("");
			group.setRoomid(-1);
			group.setGroupid(NumberByteUtil.int2Hex4String(groupId));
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
			groupId++;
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
    	int groupId = XmlUtil.maxGroupID(homeconfigure);
    	groupId++;
		for (int i = 1; i<geshu; i++) {
			Group group = new Group();
			group.setName(mContext.getString(R.string.createdevices_greeair_path) + i);
			group.setId(i);
			group.setPic("thermostat_on");
			group.setPic2("thermostat_off");
			group.setPos("");
			group.setRoomid(-1);
			group.setGroupid(NumberByteUtil.int2Hex4String(groupId));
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
			groupId++;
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
    	int groupId = XmlUtil.maxGroupID(homeconfigure);
    	groupId++;
		for (int i = 1; i<geshu; i++) {
			Group group = new Group();
			group.setName(mContext.getString(R.string.createdevices_greeair_path) + i);
			group.setId(i);
			group.setPic("thermostat_on");
			group.setPic2("thermostat_off");
			group.setPos("");
			group.setRoomid(-1);
			group.setGroupid(NumberByteUtil.int2Hex4String(groupId));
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
			groupId++;
		}
		
		mContext.sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		return addr;
	}

	/**
	* Builds new entries in a Homeconfigure from a device report. Each method appends exactly one
	* switch or sensor, gives it the next free address, tells listeners, and returns that address
	* string.
	*/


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

	/**
	* Static builders that append one newly reported device to the Homeconfigure model and then
	* broadcast the search-add action. Nothing checks whether the reported id is already present, so
	* reporting the same device twice adds two entries with different addresses. Two calls on the same
	* model must not overlap, or both could read the same maximum and hand out the same address.
	*/


    /**
     * 创建湿度温度传感器
     *
     * @param context context
     * @param ecb DeviceReportEcb
     * @param xml Homeconfigure
     * @return String
     */
    public static String xsensor72(Context context, DeviceReportEcb ecb,
                                   Homeconfigure xml) {
        String tempHumidity = context
                .getString(R.string.createdevices_tempHumidity);
        String sensorid = NumberByteUtil.bytes2string(ecb.getId());
        // The type is a fixed single byte rather than ecb.getType(), so every sensor built here
        // gets the same type string whatever the device reports.
        String sensortype = NumberByteUtil
                .bytes2string(new byte[]{114});
        // The new address is one above the highest address in the model. If maxAddrXin returns 31,
        // the address is the int2Hex4String form of 32. The same string is stored on the sensor
        // and returned.
        String sensoraddr = NumberByteUtil.int2Hex4String(XmlUtil
                .maxAddrXin(xml) + 1);
        SensorList sensorlist = xml.getSensorList();
        // A model without a sensor list gets an empty one attached first, so the add below always
        // has a list to go into.
        if (null == sensorlist) {
            sensorlist = new SensorList();
            xml.setSensorList(sensorlist);
        }
        // The sensor is appended before its parameters are filled in. Because the list holds the
        // same object, the addSensorparam call further down still reaches the stored sensor.
        ArrayList<Sensor> sensors = sensorlist.getSensors();
        Sensor sensor = new Sensor();
        sensor.setName(tempHumidity);
        sensor.setName2(tempHumidity);
        sensor.setId(sensorid);
        sensor.setType(sensortype);
        // The lhid starts empty and the isset flag at 0 for a newly added sensor.
        sensor.setLhid("");
        sensor.setAddr(sensoraddr);
        sensor.setIsset(0);
        sensor.setFunction("0000");
        sensors.add(sensor);


        Sensorparam sensorparam = new Sensorparam();
        sensorparam.setName(tempHumidity);
        sensorparam.setPic("enviroment");
        sensorparam.setPic2("enviroment");
        sensorparam.setValue("00");// 默认值
        sensorparam.setId(1);// 默认值
        sensorparam.setPos("");// 默认
        sensorparam.setRoomid(-1);// 默认
        // The sensor parameter's group id is the int2Hex4String form of 0, not an allocated id as
        // the switch builders use.
        sensorparam.setGroupid(NumberByteUtil.int2Hex4String(0));// 默认
        sensorparam.setCtrlmethod(1);
        sensorparam.setType(1);
        sensorparam.setSubtype(1);
        sensorparam.setShow(1);// 默认显示
        sensorparam.setAlert(1);// 默认
        // Lasttype "03" with lastparam "00000000" and lastparam2 "1200" are the sensor's initial
        // last-state values. The switch groups use "0000" and an empty second parameter instead.
        sensorparam.setLasttype("03");
        sensorparam.setLastparam("00000000");
        sensorparam.setSort(0);// 默认
        sensorparam.setLastparam2("1200");
        sensorparam.setControltype("00");// 默认
        sensorparam.setControlarguments("0000");// 默认
        sensorparam.setControltime("0000");// 默认
        sensorparam.setConfigtype(1);// 默认
        sensor.addSensorparam(sensorparam);
        // Sent only after the model has been changed, so receivers of this action see the new
        // device. The action string must match the receivers' filter character for character,
        // including its spelling.
        context.sendBroadcast(new Intent(
                "com.lansato.smarthome.ecb.serach_add"));
        // The new address is returned so the caller can refer to the device just added.
        return sensoraddr;
    }

    /**
     * 创建智能插座
     *
     * @param context context
     * @param ecb DeviceReportEcb
     * @param xml Homeconfigure
     * @return String
     */
    public static String pB1B1(Context context, DeviceReportEcb ecb, Homeconfigure xml) {
        // Logged at error level even though the call is informational, so it appears in
        // error-filtered logs.
        Log.e("devlog", "智能插座");
        String switch_name = context.getString(R.string.createdevices_x_zigbee_smartsocket);
        String switch_id = NumberByteUtil.bytes2string(ecb.getId());
        String switch_type = NumberByteUtil.bytes2string(ecb.getType());
        String switch_ver = NumberByteUtil.bytes2string(ecb.getVersion());
        // As in the sensor builder, the switch address is one above the current maximum from
        // maxAddrXin, and it is also the return value.
        String switch_addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddrXin(xml) + 1);
        Panel panel = xml.getPanel();
        // A model without a panel gets a new one attached first, so the switch always has a panel
        // to join.
        if (null == panel) {
            panel = new Panel();
            xml.setPanel(panel);
        }
        ArrayList<Switch> switchs = panel.getSwitchs();
        Switch sw = new Switch();
        sw.setName(switch_name);
        sw.setId(switch_id);
        sw.setType(switch_type);
        sw.setVer(switch_ver);
        sw.setCustom(0);
        sw.setAddr(switch_addr);
        sw.setMode(0);
        sw.setBuzzer(1);
        sw.setIsset(0);
        switchs.add(sw);
        // Group ids are numbered apart from device addresses. The maximum is read after the switch
        // is appended, and each group takes the next value, so with a current maximum of 7 the
        // single group gets the int2Hex4String form of 8.
        int maxAddr = XmlUtil.maxGroupID(xml);
        // The bounds let the loop run once, for i = 1 only, so exactly one group with id 1 is
        // created. Widening the bound would add further groups, each with its own id i and the
        // next group id.
        for (int i = 1; i < 2; i++) {
            Group g = new Group();
            g.setName(context.getString(R.string.createdevices_smartsocket));
            g.setId(i);
            // Pic is the on picture and pic2 the off picture for this group.
            g.setPic("light3_on");
            g.setPic2("light3_off");
            g.setPos("");
            // A room id of -1 is used for a group not yet placed in any room. The sensor parameter
            // uses the same value.
            g.setRoomid(-1);
            maxAddr++;
            g.setGroupid(NumberByteUtil.int2Hex4String(maxAddr));
            g.setCtrlmethod(1);
            g.setType(XmlConst.TYPE_UI_LIGHT);
            // The socket's group is typed as a light with the smart-socket subtype, so it uses the
            // light on/off pictures.
            g.setSubtype(XmlConst.SUBTYPE_UI_LIGHT_SMARTSOCKET);
            g.setShow(1);
            g.setLasttype("03");
            g.setLastparam("0000");
            g.setPicgroup("0001000000");
            g.setPicrange("0001000000");
            g.setSort(0);
            g.setLastparam2("");
            sw.addGroups(g);
        }
        context.sendBroadcast(new Intent(
                "com.lansato.smarthome.ecb.serach_add"));
        return switch_addr;
    }

    /**
     * 创建背景音乐主机
     *
     * @param context context
     * @param ecb DeviceReportEcb
     * @param xml Homeconfigure
     * @return String
     */
    public static String pF11B(Context context, DeviceReportEcb ecb, Homeconfigure xml) {
        Log.e("devlog", "背景音乐");
        String switch_name = context.getString(R.string.createdevices_MusicDrive);
        String switch_id = NumberByteUtil.bytes2string(ecb.getId());
        String switch_type = NumberByteUtil.bytes2string(ecb.getType());
        String switch_ver = NumberByteUtil.bytes2string(ecb.getVersion());
        String switch_addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddrXin(xml) + 1);
        Panel panel = xml.getPanel();
        if (null == panel) {
            panel = new Panel();
            xml.setPanel(panel);
        }
        ArrayList<Switch> switchs = panel.getSwitchs();
        Switch sw = new Switch();
        sw.setName(switch_name);
        sw.setId(switch_id);
        sw.setType(switch_type);
        sw.setVer(switch_ver);
        sw.setCustom(0);
        sw.setAddr(switch_addr);
        sw.setMode(0);
        sw.setBuzzer(1);
        sw.setIsset(0);
        switchs.add(sw);
        int maxAddr = XmlUtil.maxGroupID(xml);
        for (int i = 1; i < 2; i++) {
            Group g = new Group();
            // Unlike pF12E, pF12F, pF12B and pF130, this group name carries no numeric suffix.
            g.setName(context.getString(R.string.controltype_backmusic));
            g.setId(i);
            g.setPic("music_on");
            g.setPic2("music_off");
            g.setPos("");
            g.setRoomid(-1);
            maxAddr++;
            g.setGroupid(NumberByteUtil.int2Hex4String(maxAddr));
            g.setCtrlmethod(1);
            g.setType(XmlConst.TYPE_UI_BGMUSIC);
            // Subtype 2 is shared by pF11B, pF12E and pF12F. pF12B and pF130 use 5, and pF126 and
            // pF127 use 3. That value alone separates these otherwise identical music groups.
            g.setSubtype(2);
            g.setShow(1);
            g.setLasttype("03");
            g.setLastparam("0000");
            g.setPicgroup("0001000000");
            g.setPicrange("0001000000");
            g.setSort(0);
            g.setLastparam2("");
            sw.addGroups(g);
        }
        context.sendBroadcast(new Intent(
                "com.lansato.smarthome.ecb.serach_add"));
        return switch_addr;
    }

    /**
     * 创建背景音乐
     *
     * @param context context
     * @param ecb DeviceReportEcb
     * @param xml Homeconfigure
     * @return String
     */
    public static String pF12E(Context context, DeviceReportEcb ecb, Homeconfigure xml) {
        Log.e("devlog", "背景音乐");
        String switch_name = context.getString(R.string.createdevices_MusicDrive);
        String switch_id = NumberByteUtil.bytes2string(ecb.getId());
        String switch_type = NumberByteUtil.bytes2string(ecb.getType());
        String switch_ver = NumberByteUtil.bytes2string(ecb.getVersion());
        String switch_addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddrXin(xml) + 1);
        Panel panel = xml.getPanel();
        if (null == panel) {
            panel = new Panel();
            xml.setPanel(panel);
        }
        ArrayList<Switch> switchs = panel.getSwitchs();
        Switch sw = new Switch();
        sw.setName(switch_name);
        sw.setId(switch_id);
        sw.setType(switch_type);
        sw.setVer(switch_ver);
        sw.setCustom(0);
        sw.setAddr(switch_addr);
        sw.setMode(0);
        sw.setBuzzer(1);
        sw.setIsset(0);
        switchs.add(sw);
        int maxAddr = XmlUtil.maxGroupID(xml);
        for (int i = 1; i < 2; i++) {
            Group g = new Group();
            // Because the loop runs only for i = 1, the name always ends in "1".
            g.setName(context.getString(R.string.controltype_backmusic) + i);
            g.setId(i);
            g.setPic("music_on");
            g.setPic2("music_off");
            g.setPos("");
            g.setRoomid(-1);
            maxAddr++;
            g.setGroupid(NumberByteUtil.int2Hex4String(maxAddr));
            g.setCtrlmethod(1);
            g.setType(XmlConst.TYPE_UI_BGMUSIC);
            g.setSubtype(2);
            g.setShow(1);
            g.setLasttype("03");
            g.setLastparam("0000");
            g.setPicgroup("0001000000");
            g.setPicrange("0001000000");
            g.setSort(0);
            g.setLastparam2("");
            sw.addGroups(g);
        }
        context.sendBroadcast(new Intent(
                "com.lansato.smarthome.ecb.serach_add"));
        return switch_addr;
    }

    /**
     * 创建背景音乐
     *
     * @param context context
     * @param ecb DeviceReportEcb
     * @param xml Homeconfigure
     * @return String
     */
    public static String pF12F(Context context, DeviceReportEcb ecb, Homeconfigure xml) {
        Log.e("devlog", "背景音乐");
        String switch_name = context.getString(R.string.createdevices_MusicDrive);
        String switch_id = NumberByteUtil.bytes2string(ecb.getId());
        String switch_type = NumberByteUtil.bytes2string(ecb.getType());
        String switch_ver = NumberByteUtil.bytes2string(ecb.getVersion());
        String switch_addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddrXin(xml) + 1);
        Panel panel = xml.getPanel();
        if (null == panel) {
            panel = new Panel();
            xml.setPanel(panel);
        }
        ArrayList<Switch> switchs = panel.getSwitchs();
        Switch sw = new Switch();
        sw.setName(switch_name);
        sw.setId(switch_id);
        sw.setType(switch_type);
        sw.setVer(switch_ver);
        sw.setCustom(0);
        sw.setAddr(switch_addr);
        sw.setMode(0);
        sw.setBuzzer(1);
        sw.setIsset(0);
        switchs.add(sw);
        int maxAddr = XmlUtil.maxGroupID(xml);
        for (int i = 1; i < 2; i++) {
            Group g = new Group();
            g.setName(context.getString(R.string.controltype_backmusic) + i);
            g.setId(i);
            g.setPic("music_on");
            g.setPic2("music_off");
            g.setPos("");
            g.setRoomid(-1);
            maxAddr++;
            g.setGroupid(NumberByteUtil.int2Hex4String(maxAddr));
            g.setCtrlmethod(1);
            g.setType(XmlConst.TYPE_UI_BGMUSIC);
            g.setSubtype(2);
            g.setShow(1);
            g.setLasttype("03");
            g.setLastparam("0000");
            g.setPicgroup("0001000000");
            g.setPicrange("0001000000");
            g.setSort(0);
            g.setLastparam2("");
            sw.addGroups(g);
        }
        context.sendBroadcast(new Intent(
                "com.lansato.smarthome.ecb.serach_add"));
        return switch_addr;
    }

    /**
     * 创建Wifi背景音乐
     *
     * @param context context
     * @param ecb DeviceReportEcb
     * @param xml Homeconfigure
     * @return String
     */
    public static String pF12B(Context context, DeviceReportEcb ecb, Homeconfigure xml) {
        String switch_name = context.getString(R.string.wifi_bgMusic);
        String switch_id = NumberByteUtil.bytes2string(ecb.getId());
        String switch_type = NumberByteUtil.bytes2string(ecb.getType());
        String switch_ver = NumberByteUtil.bytes2string(ecb.getVersion());
        String switch_addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddrXin(xml) + 1);
        Panel panel = xml.getPanel();
        if (null == panel) {
            panel = new Panel();
            xml.setPanel(panel);
        }
        ArrayList<Switch> switchs = panel.getSwitchs();
        Switch sw = new Switch();
        sw.setName(switch_name);
        sw.setId(switch_id);
        sw.setType(switch_type);
        sw.setVer(switch_ver);
        sw.setCustom(0);
        sw.setAddr(switch_addr);
        sw.setMode(0);
        sw.setBuzzer(1);
        sw.setIsset(0);
        switchs.add(sw);
        int maxAddr = XmlUtil.maxGroupID(xml);
        for (int i = 1; i < 2; i++) {
            Group g = new Group();
            g.setName(context.getString(R.string.controltype_backmusic) + i);
            g.setId(i);
            g.setPic("music_on");
            g.setPic2("music_off");
            g.setPos("");
            g.setRoomid(-1);
            maxAddr++;
            g.setGroupid(NumberByteUtil.int2Hex4String(maxAddr));
            g.setCtrlmethod(1);
            g.setType(XmlConst.TYPE_UI_BGMUSIC);
            // The Wi-Fi music builders differ from the other music builders in their switch name
            // and in this subtype of 5.
            g.setSubtype(5);
            g.setShow(1);
            g.setLasttype("03");
            g.setLastparam("0000");
            g.setPicgroup("0001000000");
            g.setPicrange("0001000000");
            g.setSort(0);
            g.setLastparam2("");
            sw.addGroups(g);
        }
        context.sendBroadcast(new Intent(
                "com.lansato.smarthome.ecb.serach_add"));
        return switch_addr;
    }

    /**
     * 创建Wifi背景音乐
     *
     * @param context context
     * @param ecb DeviceReportEcb
     * @param xml Homeconfigure
     * @return String
     */
    public static String pF130(Context context, DeviceReportEcb ecb, Homeconfigure xml) {
        String switch_name = context.getString(R.string.wifi_bgMusic);
        String switch_id = NumberByteUtil.bytes2string(ecb.getId());
        String switch_type = NumberByteUtil.bytes2string(ecb.getType());
        String switch_ver = NumberByteUtil.bytes2string(ecb.getVersion());
        String switch_addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddrXin(xml) + 1);
        Panel panel = xml.getPanel();
        if (null == panel) {
            panel = new Panel();
            xml.setPanel(panel);
        }
        ArrayList<Switch> switchs = panel.getSwitchs();
        Switch sw = new Switch();
        sw.setName(switch_name);
        sw.setId(switch_id);
        sw.setType(switch_type);
        sw.setVer(switch_ver);
        sw.setCustom(0);
        sw.setAddr(switch_addr);
        sw.setMode(0);
        sw.setBuzzer(1);
        sw.setIsset(0);
        switchs.add(sw);
        int maxAddr = XmlUtil.maxGroupID(xml);
        for (int i = 1; i < 2; i++) {
            Group g = new Group();
            g.setName(context.getString(R.string.controltype_backmusic) + i);
            g.setId(i);
            g.setPic("music_on");
            g.setPic2("music_off");
            g.setPos("");
            g.setRoomid(-1);
            maxAddr++;
            g.setGroupid(NumberByteUtil.int2Hex4String(maxAddr));
            g.setCtrlmethod(1);
            g.setType(XmlConst.TYPE_UI_BGMUSIC);
            g.setSubtype(5);
            g.setShow(1);
            g.setLasttype("03");
            g.setLastparam("0000");
            g.setPicgroup("0001000000");
            g.setPicrange("0001000000");
            g.setSort(0);
            g.setLastparam2("");
            sw.addGroups(g);
        }
        context.sendBroadcast(new Intent(
                "com.lansato.smarthome.ecb.serach_add"));
        return switch_addr;
    }

    /**
     * 创建背景音乐
     *
     * @param context context
     * @param ecb DeviceReportEcb
     * @param xml Homeconfigure
     * @return String
     */
    public static String pF126(Context context, DeviceReportEcb ecb, Homeconfigure xml) {
        Log.e("devlog", "背景音乐");
        String switch_name = context.getString(R.string.createdevices_MusicDrive);
        String switch_id = NumberByteUtil.bytes2string(ecb.getId());
        String switch_type = NumberByteUtil.bytes2string(ecb.getType());
        String switch_ver = NumberByteUtil.bytes2string(ecb.getVersion());
        String switch_addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddrXin(xml) + 1);
        Panel panel = xml.getPanel();
        if (null == panel) {
            panel = new Panel();
            xml.setPanel(panel);
        }
        ArrayList<Switch> switchs = panel.getSwitchs();
        Switch sw = new Switch();
        sw.setName(switch_name);
        sw.setId(switch_id);
        sw.setType(switch_type);
        sw.setVer(switch_ver);
        sw.setCustom(0);
        sw.setAddr(switch_addr);
        sw.setMode(0);
        sw.setBuzzer(1);
        sw.setIsset(0);
        switchs.add(sw);
        int maxAddr = XmlUtil.maxGroupID(xml);
        for (int i = 1; i < 2; i++) {
            Group g = new Group();
            g.setName(context.getString(R.string.controltype_backmusic));
            g.setId(i);
            g.setPic("music_on");
            g.setPic2("music_off");
            g.setPos("");
            g.setRoomid(-1);
            maxAddr++;
            g.setGroupid(NumberByteUtil.int2Hex4String(maxAddr));
            g.setCtrlmethod(1);
            g.setType(XmlConst.TYPE_UI_BGMUSIC);
            // pF126 and pF127 set subtype 3 and leave the group name without a suffix.
            g.setSubtype(3);
            g.setShow(1);
            g.setLasttype("03");
            g.setLastparam("0000");
            g.setPicgroup("0001000000");
            g.setPicrange("0001000000");
            g.setSort(0);
            g.setLastparam2("");
            sw.addGroups(g);
        }
        context.sendBroadcast(new Intent(
                "com.lansato.smarthome.ecb.serach_add"));
        return switch_addr;
    }

    /**
     * 创建背景音乐
     *
     * @param context context
     * @param ecb DeviceReportEcb
     * @param xml Homeconfigure
     * @return String
     */
    public static String pF127(Context context, DeviceReportEcb ecb, Homeconfigure xml) {
        Log.e("devlog", "背景音乐");
        String switch_name = context.getString(R.string.createdevices_MusicDrive);
        String switch_id = NumberByteUtil.bytes2string(ecb.getId());
        String switch_type = NumberByteUtil.bytes2string(ecb.getType());
        String switch_ver = NumberByteUtil.bytes2string(ecb.getVersion());
        String switch_addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddrXin(xml) + 1);
        Panel panel = xml.getPanel();
        if (null == panel) {
            panel = new Panel();
            xml.setPanel(panel);
        }
        ArrayList<Switch> switchs = panel.getSwitchs();
        Switch sw = new Switch();
        sw.setName(switch_name);
        sw.setId(switch_id);
        sw.setType(switch_type);
        sw.setVer(switch_ver);
        sw.setCustom(0);
        sw.setAddr(switch_addr);
        sw.setMode(0);
        sw.setBuzzer(1);
        sw.setIsset(0);
        switchs.add(sw);
        int maxAddr = XmlUtil.maxGroupID(xml);
        for (int i = 1; i < 2; i++) {
            Group g = new Group();
            g.setName(context.getString(R.string.controltype_backmusic));
            g.setId(i);
            g.setPic("music_on");
            g.setPic2("music_off");
            g.setPos("");
            g.setRoomid(-1);
            maxAddr++;
            g.setGroupid(NumberByteUtil.int2Hex4String(maxAddr));
            g.setCtrlmethod(1);
            g.setType(XmlConst.TYPE_UI_BGMUSIC);
            g.setSubtype(3);
            g.setShow(1);
            g.setLasttype("03");
            g.setLastparam("0000");
            g.setPicgroup("0001000000");
            g.setPicrange("0001000000");
            g.setSort(0);
            g.setLastparam2("");
            sw.addGroups(g);
        }
        context.sendBroadcast(new Intent(
                "com.lansato.smarthome.ecb.serach_add"));
        return switch_addr;
    }

    /**
     * 创建绿芯联网器
     *
     * @param context context
     * @param ecb DeviceReportEcb
     * @param xml Homeconfigure
     */
    public static void dF10F(Context context, DeviceReportEcb ecb, Homeconfigure xml) {
        Log.e("devlog", "绿芯联网器");
        String switch_name = context.getString(R.string.ConfigLvXinNetActivity);
        String switch_id = NumberByteUtil.bytes2string(ecb.getId());
        String switch_type = NumberByteUtil.bytes2string(ecb.getType());
        String switch_ver = NumberByteUtil.bytes2string(ecb.getVersion());
        // This method takes its address from maxAddr, not maxAddrXin as the other builders do, so
        // the two maxima can yield different next addresses on the same model.
        String switch_addr = NumberByteUtil.int2Hex4String(XmlUtil.maxAddr(xml) + 1);
        Panel panel = xml.getPanel();
        if (null == panel) {
            panel = new Panel();
            xml.setPanel(panel);
        }
        ArrayList<Switch> switchs = panel.getSwitchs();
        Switch sw = new Switch();
        sw.setName(switch_name);
        sw.setId(switch_id);
        sw.setType(switch_type);
        sw.setVer(switch_ver);
        sw.setCustom(0);
        sw.setAddr(switch_addr);
        sw.setMode(0);
        sw.setBuzzer(1);
        // Unlike the other builders, isset is not set on this switch, so it keeps whatever default
        // Switch gives it.
        switchs.add(sw);
        int maxAddr = XmlUtil.maxGroupID(xml);
        for (int i = 1; i < 2; i++) {
            Group g = new Group();
            g.setName(context.getString(R.string.ConfigLvXinNetActivity) + i);
            g.setId(i);
            g.setPic("net");
            g.setPic2("net");
            g.setPos("");
            g.setRoomid(-1);
            maxAddr++;
            g.setGroupid(NumberByteUtil.int2Hex4String(maxAddr));
            g.setCtrlmethod(1);
            g.setType(XmlConst.TYPE_UI_LV_XIN_NET);
            g.setSubtype(XmlConst.SUBTYPE_UI_LV_XIN_NET);
            // This group is created hidden, and its picture group and range are all zeros, while
            // the visible groups elsewhere use "0001000000".
            g.setShow(0);
            g.setLasttype("03");
            g.setLastparam("0000");
            g.setPicgroup("0000000000");
            g.setPicrange("0000000000");
            g.setSort(0);
            g.setLastparam2("");
            sw.addGroups(g);
        }
        context.sendBroadcast(new Intent(
                "com.lansato.smarthome.ecb.serach_add"));
    }
}
