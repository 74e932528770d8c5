package com.lansato.smarthome.xml;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.DeviceBean;
import com.lansato.smarthome.util.LogUtil;
import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

/**
 * Static builders that append one newly found device to the in-memory Homeconfigure. Panel types
 * become a Switch with Group entries under the Panel. Controller types become a Device with
 * Channel entries under the Driver. No method checks whether the device id is already present, so
 * calling one twice for the same device adds a second entry with a new address.
 */
public class CreateDevices {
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

}
