package com.lansato.smarthome.xml;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.DeviceBean;
import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

// Static methods that build the control panels and sensors for a device
// and add them to the home configuration.
public class CreateDevices {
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

}
