package com.lansato.smarthome.xml;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.DeviceBean;
import com.lansato.smarthome.device.panel.LampPanelType;
import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

/**
 * Builds the virtual panel entries (switches and their groups) for fingerprint locks,
 * dimming and curtain panels, and several air-conditioning, fresh-air and floor-heating
 * panels, and adds them to a homeconfigure.
 */
public class CreateDevices {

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

}
