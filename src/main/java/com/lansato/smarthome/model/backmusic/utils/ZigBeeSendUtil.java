/*
 * Sends ZigBee commands for a background music device through SendHelper and keeps track of the
 * switch and group those commands address. One shared instance comes from getInstance, which
 * reloads that target from the session. Alternatively, initZigBeeDevice can pick the target from
 * the home configuration. The setter methods pack their values into argument bytes and pass them
 * to control, which sends them and records them on the group. queryState asks for the current
 * state of the same target.
 */
package com.lansato.smarthome.model.backmusic.utils;

import android.content.Context;
import android.util.Log;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.ControlDriveEcb;
import com.lansato.smarthome.datas.normal.QueryGroupState;
import com.lansato.smarthome.datas.normal.XinQuerAloneDevice;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.model.backmusic.bean.MusicDevice;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.util.ToastUtil;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Panel;
import com.lansato.smarthome.xml.Switch;

import java.util.ArrayList;

public class ZigBeeSendUtil {
	private Context context;
	private static ZigBeeSendUtil instance;

	private Group group;
	private Switch switch1;

	private ZigBeeSendUtil(Context context) {
		this.context = context;
		group = (Group) Session.getSession().get("group");
		switch1 = (Switch) Session.getSession().get("switch1");
	}

	/**
	 * The instance is created once. Every later call swaps in the new context and re-reads group
	 * and switch1 from the session, so a target chosen by initZigBeeDevice is replaced on the next
	 * call.
	 */
	public static ZigBeeSendUtil getInstance(Context context) {
		if (instance == null) {
			instance = new ZigBeeSendUtil(context);
		} else {
			instance.context = context;
			instance.group = (Group) Session.getSession().get("group");
			instance.switch1 = (Switch) Session.getSession().get("switch1");
		}
		Log.e("ganxinrong", "group:" + instance.group + "; swicth1:"
				+ instance.switch1);
		return instance;
	}

	public void setPowerStatus(int status, int instanceType) {
		byte[] arguments = new byte[] {};
		control(arguments);
	}

	public void setPlayFunction(int function, int volume) {
		Log.i("MyTag", "setPlayFunction:" + function);
		byte[] arguments = new byte[] {};
		control(arguments);
	}

	public void setVolumeEffect(int soundEffect, int volume) {
		// Only the low two bits of soundEffect and the low five bits of volume are kept, so volume
		// wraps past 31; for example, 40 & 0x1F gives 8.
		byte[] arguments = new byte[] { (byte) (soundEffect & 0x03),
				(byte) (volume & 0x1F) };
		control(arguments);
	}

	public void setVolumeSource(int source, int volume) {
		// The second byte holds source in its top three bits and volume in its low five bits;
		// source 2 and volume 10 give 0x40 | 0x0A = 0x4A.
		byte[] arguments = new byte[] { (byte) (source & 0x0),
				(byte) ((source << 5) & 0xE0 | (volume & 0x1F)) };
		Log.i("MyTag", "volumeSource Arguments:"
				+ String.format("", arguments[0], arguments[1]));
		control(arguments);
	}

	public void setVolume(int volume) {
		byte[] arguments = new byte[] { (byte) (volume & 0x0),
				(byte) (volume & 0x1F) };
		control(arguments);
	}

	private void control(byte arguments[]) {
		// When no target has been chosen, this only shows a toast and sends nothing.
		if (group == null || switch1 == null) {
			ToastUtil.toastText(MyApp.getMyApp().getResources()
					.getString(R.string.no_connect_device));
			return;
		}
		SendHelper helper = new SendHelper(context);
		ControlDriveEcb controldriveecb = new ControlDriveEcb();
		// Control type 0x33 is the same value later stored as the group's last type. Id and type
		// are parsed from the switch's hex strings, and path comes from the group id.
		controldriveecb.setControlType((byte) 0x33);
		controldriveecb.setId(NumberByteUtil.str2hexbyte(switch1.getId()));
		controldriveecb.setPath((byte) group.getId());
		controldriveecb.setType(NumberByteUtil.str2hexbyte(switch1.getType()));
		controldriveecb.setControlArguments(arguments);
		helper.send(CommandConstant.CONTROL, controldriveecb.getDatas());

		// After sending, the group keeps the control type and the raw argument bytes as hex
		// strings.
		group.setLasttype(NumberByteUtil
				.bytes2string(new byte[] { (byte) 0x33 }));
		group.setLastparam(NumberByteUtil.bytes2string(arguments));
	}

	/**
	 * 根据输入对象中的id和组id寻找匹配的switch对象和Group对象，并且记录在ZigBeeSendUtil中
	 * 
	 * @param device
	 */
	public void initZigBeeDevice(MusicDevice device) {
		Homeconfigure config = MyApp.getHomeconfigure();
		// Both fields are cleared first, so if no switch and group match they stay null and later
		// control calls only show the toast.
		switch1 = null;
		group = null;
		if (config != null) {
			Panel panel = config.getPanel();
			if (panel != null) {
				ArrayList<Switch> switchs = panel.getSwitchs();
				for (int i = 0; i < switchs.size(); i++) {
					Switch temp = switchs.get(i);
					// A switch matches on both type and id. Within it, the first group whose group
					// id equals the device's wins and the search stops.
					if (temp.getType().toUpperCase()
							.equals("")
							&& temp.getId().equals(
									device.getId())) {
						ArrayList<Group> groups = temp.getGroups();
						for (int j = 0; j < groups.size(); j++) {
							Group tempgroup = groups.get(j);
							if (tempgroup.getGroupid().equals(device.getGroupId())) {
								switch1 = temp;
								group = tempgroup;
								return;
							}
						}
					}
				}
			}
		}
	}

	public void queryState(Context context) {
		LogUtil.e("ganxinrong", "kkkkkkk");
		// Without a home configuration or a chosen target, no query is sent.
		if (MyApp.getHomeconfigure() == null || switch1 == null || group == null)
			return;
		LogUtil.e("ganxinrong", "bbbbbbbbbbb");
		SendHelper helper = new SendHelper(context);
		// gateways whose id starts with 75, 71 or 72 query the single device, others the group state
		if (MyApp
				.getHomeconfigure()
				.getGatewayid()
				.startsWith("75")
				|| MyApp.getHomeconfigure().getGatewayid()
						.startsWith("71")
				|| MyApp.getHomeconfigure().getGatewayid()
						.startsWith("72")) {

			XinQuerAloneDevice xinQuerAloneDevice = new XinQuerAloneDevice();
			// The single-device query addresses the switch by the group path together with the
			// switch id and type.
			xinQuerAloneDevice.setFunction((byte) 0x02);
			xinQuerAloneDevice.setPath((byte) group.getId());
			xinQuerAloneDevice
					.setDeviceid(NumberByteUtil.str2hexbyte(switch1.getId()));
			xinQuerAloneDevice.setDevicetype(NumberByteUtil.str2hexbyte(switch1
					.getType()));
			helper.send(CommandConstant.QUERYHISTORYLIST,
					xinQuerAloneDevice.getDatas());
		} else {
			QueryGroupState queryGroupState = new QueryGroupState();
			// The group-state query needs only the group id, parsed from its hex string.
			queryGroupState.setGroupID(NumberByteUtil.str2hexbyte(group
					.getGroupid()));
			helper.send(CommandConstant.QUERY_GROUP,
					queryGroupState.getDatas());
		}

	}

}
