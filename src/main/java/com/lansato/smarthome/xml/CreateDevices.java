package com.lansato.smarthome.xml;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.DeviceReportEcb;
import com.lansato.smarthome.datas.normal.DeviceBean;
import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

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

}
