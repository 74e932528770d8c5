package com.lansato.smarthome.xml;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.SensorInfo;
import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

/**
 * Static helpers that add curtain, dimming light and scene panel devices to a home configuration.
 */
public class CreateDevices {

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
}
