package com.lansato.smarthome.xml;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.DeviceReportEcb;
import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

// Methods that add new device entries (scene panels, Zigbee devices and air-conditioning
// controllers) to a home configuration and then broadcast a search-added notice.
public class CreateDevices {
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

}
