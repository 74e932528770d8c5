package com.lansato.smarthome.xml;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.DeviceBean;
import com.lansato.smarthome.util.LogUtil;
import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

//根据交互设备收到的登录信息进行XML配置
public class CreateDevices {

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
}
