package com.lansato.smarthome.xml;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.DeviceBean;
import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

/**
 * Each method builds one new device entry, appends it to the Homeconfigure it is given (changing
 * it in place), and then broadcasts "com.lansato.smarthome.ecb.serach_add". Addresses, group ids and
 * sort values continue from the highest ones already in the configuration, so calling a method
 * twice adds two separate entries.
 */
public class CreateDevices {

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
}
