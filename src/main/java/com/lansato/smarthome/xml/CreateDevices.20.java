package com.lansato.smarthome.xml;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.DeviceReportEcb;
import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

/**
 * Static builders that append one newly reported device to the Homeconfigure model and then
 * broadcast the search-add action. Nothing checks whether the reported id is already present, so
 * reporting the same device twice adds two entries with different addresses. Two calls on the same
 * model must not overlap, or both could read the same maximum and hand out the same address.
 */
public class CreateDevices {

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
