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
 * Builds configuration entries for newly found hardware. Each method appends one driver device,
 * panel switch or sensor to the given Homeconfigure, fills in its channels, groups or keys, and
 * then broadcasts the search-add action. Nothing here checks for an existing entry with the same
 * id, so calling a method twice for one unit appends it twice, each time at a new address.
 */
public class CreateDevices {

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
}
