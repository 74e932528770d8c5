/*
 * Lists and edits the paths (Group entries) of one device, taken from the session under "switch".
 * The list rows are rebuilt from switch1's groups. Adding a path appends a Group with per-type
 * limits and defaults. Deleting a path removes its group and every scene action that targets it.
 * All edits go into the shared Homeconfigure from MyApp. When the screen is destroyed for a
 * non-music device, the path count is packed into an ECB device-parameter frame and sent with
 * DOWNLOAD_DATA.
 */
package com.lansato.smarthome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.EcbConstant;
import com.lansato.smarthome.datas.ecb.EcbProtocol;
import com.lansato.smarthome.datas.ecb.Setxinphypaw;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.device.panel.BackGroudMusic;
import com.lansato.smarthome.device.panel.FenyiFreshAir;
import com.lansato.smarthome.device.panel.HoneyFreshAir;
import com.lansato.smarthome.device.panel.HoneyHumidity;
import com.lansato.smarthome.device.panel.PanasonicFreshAir;
import com.lansato.smarthome.device.panel.PanasonicHumidity;
import com.lansato.smarthome.device.panel.PanelXinEnum;
import com.lansato.smarthome.device.panel.Xindevice;
import com.lansato.smarthome.device.panel.YorkAirControl;
import com.lansato.smarthome.fragment.adapter.item.ConfigAirItem;
import com.lansato.smarthome.ui.adapter.ConfigAirPathAdapter;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.util.ToastUtil;
import com.lansato.smarthome.xml.Action;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Module;
import com.lansato.smarthome.xml.Room;
import com.lansato.smarthome.xml.Scene;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.XmlConst;
import com.lansato.smarthome.xml.XmlUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 显示空调回路的list
 */
public class ConfigAirPathActivity extends MyBaseActionBarActivity {
	private ListView listview;
	private Switch switch1;
	private Homeconfigure homeconfigure;
	/**
	 * Row items mirroring switch1's groups. The adapter holds this same list, so reloaddata clears
	 * and refills it in place rather than replacing it, and getdate reads its size as the path
	 * count.
	 */
	private ArrayList<ConfigAirItem> datas;
	private ConfigAirPathAdapter adapter;
	private ActionBar actionBar;
	/**
	 * Also decides whether new paths get the background-music settings and whether onDestroy
	 * downloads data to the hardware.
	 */
	private boolean isMusic = false; // 是否为背景音乐
	/**
	 * Room names in the order homeconfigure lists its rooms, handed to the adapter.
	 */
	private ArrayList<String> Roomnamelist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("MyTag", "ConfigAirPathActivity->onCreate");
		setContentView(R.layout.activity_config_net);
		actionBar = this.getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		// Read from the session and removed again in onDestroy; every method here depends on it
		// being set.
		switch1 = (Switch) Session.getSession().get("switch");
		// The device counts as music when its type matches any of these seven type codes, compared
		// case-insensitively.
		if (switch1.getType().equalsIgnoreCase(
				NumberByteUtil.bytes2string(BackGroudMusic.backmusic))
				|| switch1.getType().equalsIgnoreCase(
						NumberByteUtil.bytes2string(BackGroudMusic.backmusic2))
				|| switch1.getType().equalsIgnoreCase(
						NumberByteUtil.bytes2string(BackGroudMusic.backmusic3))
				|| switch1.getType().equalsIgnoreCase(
						NumberByteUtil.bytes2string(BackGroudMusic.wifiBgMusic1))
				|| switch1.getType().equalsIgnoreCase(
						NumberByteUtil.bytes2string(BackGroudMusic.wifiBgMusic2))
				|| switch1.getType().equalsIgnoreCase(
						NumberByteUtil.bytes2string(Xindevice.music))
				|| switch1.getType().equalsIgnoreCase(
						NumberByteUtil.bytes2string(Xindevice.music2))) {
			isMusic = true;
		}
		homeconfigure = MyApp.getHomeconfigure();
		actionBar.setTitle(switch1.getName());
		Roomnamelist = new ArrayList<String>();
		for (Room room : homeconfigure.getRoomlist().getRooms()) {
			Roomnamelist.add(room.getName());
		}
		listview = (ListView) this.findViewById(R.id.list);
		datas = new ArrayList<ConfigAirItem>();
		adapter = new ConfigAirPathAdapter(this, datas, homeconfigure, switch1,
				Roomnamelist);
		listview.setAdapter(adapter);
		reloaddata();
	}

	/**
	 * 重新更新路径list
	 */
	private void reloaddata() {
		// Creates one item per group, in group order, copying its id, name and room id, then
		// notifies the adapter so the list redraws.
		ArrayList<Group> groups = switch1.getGroups();
		datas.clear();
		for (Group g : groups) {
			ConfigAirItem item = new ConfigAirItem();
			item.setId(g.getId());
			item.setName(g.getName());
			item.setRoomid(g.getRoomid());
			datas.add(item);
		}
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The added item has id 1, which onOptionsItemSelected routes to addPath.
		if (!switch1.getType().equalsIgnoreCase(
				PanelXinEnum.XINENKEFRESHAIR.getTypeName())) // 该类型不允许加回路
			MenuItemCompat.setShowAsAction(
					menu.add(0, 1, 0, getString(R.string.addpath)),
					MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	};

	/**
	 * 软件层面上删除回路，删除该回路关联的场景数据,删除回路需下载配置数据到ecb机器
	 * 
	 * @param item
	 *            删除回路信息
	 */
	public void deleteGoup(ConfigAirItem item) {
		int groupid = 0; // 回路id
		Iterator<Group> iterator = switch1.getGroups().iterator();
		while (iterator.hasNext()) {
			Group g = iterator.next();
			if (g.getId() == item.getId()) {
				groupid = g.getId();
				iterator.remove();
				reloaddata();
			}
		}
		Scene scene = homeconfigure.getScene();
		// With no scene, only the group itself is removed.
		if (scene != null) {
			for (Module m : scene.getModules()) {
				for (Mode mm : m.getModes()) {
					Iterator<Action> iterator2 = mm.getActions().iterator();
					while (iterator2.hasNext()) {
						Action a = iterator2.next();
						// An action is dropped only when both the device id (case ignored) and the
						// path id match, so the same path number on other devices is kept.
						if (a.getDeviceid().equalsIgnoreCase(switch1.getId())
								&& a.getPathId() == groupid) {
							iterator2.remove();
						}
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The download covers every addition and deletion made on this screen, because getdate
		// reads the current datas list.
		if (isMusic == false) { // 若不为背景音乐，onDestroy后，下载配置data到硬件
			SendHelper sendHelper = new SendHelper(this);
			sendHelper.send(CommandConstant.DOWNLOAD_DATA, getdate());
		}
		if (isFinishing()) {
			Session.getSession().remove("switch");
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		// Menu item 1 is the add-path item created in onCreateOptionsMenu.
		case 1:
			addPath();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	};

	/**
	 * groupid is the highest group id across the whole home configuration, while pathid is the
	 * highest path id within this device. Both are incremented for the new group. For example,
	 * with pathid 2 and groupid 10, the new group gets id 3, a group id built from 11, and a name
	 * ending in 3. The per-type checks below return with a toast once pathid reaches the limit.
	 */
	private void addPath() {
		int groupid = XmlUtil.maxGroupID(homeconfigure);
		int pathid = XmlUtil.getMaxId(switch1);
		if (switch1.getType().equalsIgnoreCase(
				NumberByteUtil.bytes2string(Xindevice.JiangSenAir))
				|| switch1.getType().equalsIgnoreCase(
						NumberByteUtil.bytes2string(BackGroudMusic.backmusic))) { // 江森空调，最多8路；背景音乐最多8路
			// pathid is the highest existing id, so a device with paths 1 to 8 is refused here.
			if (pathid >= 8) {
				Toast.makeText(this,
						getString(R.string.maxpath8), Toast.LENGTH_SHORT)
						.show();
				return;
			}
		} else if (switch1.getType().equalsIgnoreCase(
				NumberByteUtil.bytes2string(BackGroudMusic.backmusic2))
				|| switch1.getType().equalsIgnoreCase(
						NumberByteUtil.bytes2string(BackGroudMusic.backmusic3))
				|| switch1.getType().equalsIgnoreCase(
						NumberByteUtil.bytes2string(BackGroudMusic.wifiBgMusic1))
				|| switch1.getType().equalsIgnoreCase(
						NumberByteUtil.bytes2string(BackGroudMusic.wifiBgMusic2))) { // 背景音乐2 、背景音乐3、背景音乐1(2种)，最多1路
			if (pathid >= 1) {
				ToastUtil.toastText(getString(R.string.maxpath1));
				return;
			}
		} else if (switch1.getType().equalsIgnoreCase(
				NumberByteUtil.bytes2string(new byte[] { -31, 19 }))) { // 最多3路
			if (pathid >= 3) {
				ToastUtil.toastText(getString(R.string.maxpath3));
				return;
			}
		} else if (switch1.getType().equalsIgnoreCase(
				NumberByteUtil.bytes2string(new byte[] { -31, 16 }))) { // 最多4路
			if (pathid >= 4) {
				ToastUtil.toastText(getString(R.string.maxpath4));
				return;
			}
		} else if (switch1.getType().equalsIgnoreCase(
				NumberByteUtil.bytes2string(new byte[] { -31, 22 }))
				|| switch1.getType().equalsIgnoreCase(
						NumberByteUtil.bytes2string(new byte[] { -31, 25 }))) { // 最多8路
			if (pathid >= 8) {
				ToastUtil.toastText(getString(R.string.maxpath8));
				return;
			}
		} else if (switch1.getType().equalsIgnoreCase(
				NumberByteUtil.bytes2string(Xindevice.dajinair))) { // 大金，最多16路
			if (pathid >= 16) {
				ToastUtil.toastText(getString(R.string.maxpath16));
				return;
			}
		} else { // 其他设备，最多64路
			if (pathid == 64) {
				Toast.makeText(this, getString(R.string.maxpath64),
						Toast.LENGTH_SHORT).show();
				return;
			}
		}

		// Defaults shared by every new path: empty position, room id -1 and control method 1.
		Group group = new Group();
		group.setId(pathid + 1);
		group.setPos("");
		group.setRoomid(-1);
		group.setGroupid(NumberByteUtil.int2Hex4String(groupid + 1));
		group.setCtrlmethod(1);

		// Music paths get the background-music type, subtype 3 and last type "03"; the name is the
		// music label plus the new path number.
		if (isMusic) { // 添加背景音乐回路
			group.setType(XmlConst.TYPE_UI_BGMUSIC);
			group.setSubtype(3);
			group.setLasttype("03");
			group.setName(this.getString(R.string.controltype_backmusic)
					+ (pathid + 1));
			group.setPic("music_on");
			group.setPic2("music_off");
		} else { // 添加空调回路
			group.setType(XmlConst.TYPE_UI_AC);
			group.setLasttype("32");
			if (switch1.getType()
					.equalsIgnoreCase(NumberByteUtil.bytes2string(YorkAirControl.airControl))) { // 约克空调typename
				group.setSubtype(XmlConst.SUBTYPE_UI_TC11);
				group.setName(getString(R.string.add_path_yorkeair)
						+ (pathid + 1));
				group.setPic("thermostat_on");
				group.setPic2("thermostat_off");
			} else if (switch1.getType().equalsIgnoreCase(
					NumberByteUtil.bytes2string(HoneyFreshAir.freshAir))) { // 霍尼韦尔新风设备typename
				group.setSubtype(XmlConst.SUBTYPE_UI_TC12);
				group.setName(getString(R.string.add_path_honeyFreshair)
						+ (pathid + 1));
				group.setPic("newwind_on");
				group.setPic2("newwind_off");
			} else if (switch1.getType().equalsIgnoreCase(
					NumberByteUtil.bytes2string(HoneyHumidity.humidity))) { // 霍尼韦尔加湿器
																// typename
				group.setSubtype(XmlConst.SUBTYPE_UI_TC13);
				group.setName(getString(R.string.add_path_honeyHumidity)
						+ (pathid + 1));
				group.setPic("wet_on");
				group.setPic2("wet_off");
			} else if (switch1.getType().equalsIgnoreCase(
					NumberByteUtil.bytes2string(PanasonicFreshAir.freshair))) { // 松下新风设备typename
				group.setSubtype(XmlConst.SUBTYPE_UI_TC14);
				group.setName(getString(R.string.add_path_panasonicFreshAir)
						+ (pathid + 1));
				group.setPic("newwind_on");
				group.setPic2("newwind_off");
			} else if (switch1.getType().equalsIgnoreCase(
					NumberByteUtil.bytes2string(PanasonicHumidity.humidity))) { // 松下加湿器设备typename
				group.setSubtype(XmlConst.SUBTYPE_UI_TC15);
				group.setName(getString(R.string.add_path_panasonicHumidity)
						+ (pathid + 1));
				group.setPic("wet_on");
				group.setPic2("wet_off");
			} else if (switch1.getType().equalsIgnoreCase(
					NumberByteUtil.bytes2string(FenyiFreshAir.freshair))) { // 芬怡空气净化器
				group.setSubtype(XmlConst.SUBTYPE_UI_TC22);
				group.setPic("newwind_on");
				group.setName(getString(R.string.createdevices_x_zigbee_fenyiFreshair)
						+ (pathid + 1));
				group.setPic2("newwind_off");
			} else if (switch1.getType().equalsIgnoreCase(
					NumberByteUtil.bytes2string(Xindevice.multifreshair))) {
				group.setSubtype(XmlConst.SUBTYPE_UI_TC27);
				group.setPic("newwind_on");
				group.setName(getString(R.string.createdevices_x_zigbee_multiFreshair2)
						+ (pathid + 1));
				group.setPic2("newwind_off");
			} else if (switch1.getType().equalsIgnoreCase(
					NumberByteUtil.bytes2string(Xindevice.greeair))
					|| switch1.getType().equalsIgnoreCase(
							NumberByteUtil.bytes2string(Xindevice.greeair2))) { // 格力空调
				group.setSubtype(XmlConst.SUBTYPE_UI_TC25);
				group.setPic("thermostat_on");
				group.setPic2("thermostat_off");
				group.setName(getString(R.string.createdevices_greeair_path)
						+ (pathid + 1));
			} else if (switch1.getType().equalsIgnoreCase(
					NumberByteUtil.bytes2string(Xindevice.riliAir))) { // 日立空调
				group.setSubtype(XmlConst.SUBTYPE_UI_TC38);
				group.setPic("thermostat_on");
				group.setPic2("thermostat_off");
				group.setName(getString(R.string.createdevices_air)
						+ (pathid + 1));
			} else if (switch1.getType().equalsIgnoreCase(
					NumberByteUtil.bytes2string(Xindevice.haierAir))) { // 海尔空调
				group.setSubtype(XmlConst.SUBTYPE_UI_TC35);
				group.setPic("thermostat_on");
				group.setPic2("thermostat_off");
				group.setName(getString(R.string.createdevices_haierair_path)
						+ (pathid + 1));
			} else if (switch1.getType().equalsIgnoreCase(
					NumberByteUtil.bytes2string(Xindevice.multifreshair2))) { // E110新风<新风模块>
				group.setSubtype(XmlConst.SUBTYPE_UI_TC24);
				group.setPic("newwind_on");
				group.setName(getString(R.string.group_E110) + (pathid + 1));
				group.setPic2("newwind_off");
			} else if (switch1.getType().equalsIgnoreCase(
					NumberByteUtil.bytes2string(Xindevice.enkefreshair))) { // 恩科新风
				group.setSubtype(XmlConst.SUBTYPE_UI_TC28);
				group.setPic("newwind_on");
				group.setName(getString(R.string.createdevices_x_zigbee_enkefreshair)
						+ (pathid + 1));
				group.setPic2("newwind_off");
			} else if (switch1.getType().equalsIgnoreCase(
					NumberByteUtil.bytes2string(Xindevice.JiangSenAir))) { // 江森空调
				group.setSubtype(XmlConst.SUBTYPE_UI_TC29);
				group.setPic("thermostat_on");
				group.setName(getString(R.string.add_path_jiangshenair)
						+ (pathid + 1));
				group.setPic2("thermostat_off");
			} else if (switch1.getType().equalsIgnoreCase(
					NumberByteUtil.bytes2string(Xindevice.aifonafreshair))) { // 新艾和普
				group.setSubtype(XmlConst.SUBTYPE_UI_TC17);
				group.setPic("newwind_on");
				group.setName(getString(R.string.createdevices_anFreshAir11)
						+ (pathid + 1));
				group.setPic2("newwind_off");
			} else if (switch1.getType().equalsIgnoreCase(
					NumberByteUtil.bytes2string(new byte[] { -31, 19 }))) {
				group.setSubtype(XmlConst.SUBTYPE_UI_TC24);
				group.setName(getString(R.string.createdevices_x_zigbee_multiFreshair)
						+ (pathid + 1));
				group.setPic("newwind_on");
				group.setPic2("newwind_off");
				// This type overrides the last type set above with "03".
				group.setLasttype("03");
			} else if (switch1.getType().equalsIgnoreCase(
					NumberByteUtil.bytes2string(Xindevice.dajinair))) {// 大金空调
				group.setSubtype(XmlConst.SUBTYPE_UI_TC36);
				group.setName(getString(R.string.createdevices_dajinair_path)
						+ (pathid + 1));
				group.setPic("thermostat_on");
				group.setPic2("thermostat_off");
				// The Daikin branch also overrides the last type with "03".
				group.setLasttype("03");
			}

		}

		// Display and picture fields common to every new path.
		group.setShow(1);
		group.setLastparam("0000");
		group.setSort(0);
		group.setLastparam2("");
		group.setPicgroup("0000000000");
		group.setPicrange("0000000000");
		switch1.addGroups(group);
		// Rebuilds the rows so the new path appears at once.
		reloaddata();
	}

	/**
	 * 设置返回结果后关闭
	 */
	@Override
	public void finish() {
		Intent intent = new Intent();
		// Result -1 is sent on every close, including the home button, before the activity
		// finishes.
		setResult(RESULT_OK, intent);
		super.finish();
	};

	/**
	 * 获取下载配置data到硬件的byte
	 */
	private byte[] getdate() {
		// Packs path 1, the device id and type bytes, the path count and the home's PAN id. The
		// count is cast to a byte, which holds values up to 127, so every limit in addPath (at
		// most 64) fits.
		Setxinphypaw setxinphypaw = new Setxinphypaw();
		setxinphypaw.setPath((byte) 1);
		setxinphypaw.setId(NumberByteUtil.str2hexbyte(switch1.getId()));
		setxinphypaw.setType(NumberByteUtil.str2hexbyte(switch1.getType()));
		setxinphypaw.setPathsize((byte) datas.size());
		setxinphypaw.setPwid(NumberByteUtil.str2hexbyte(homeconfigure.getPanid()));

		// Wraps that payload in an ECB frame sent from the default physical address to the device
		// address, using the device-parameter command.
		EcbProtocol ecp = new EcbProtocol();
		ecp.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		ecp.setDestinationAddress(NumberByteUtil.str2hexbyte(switch1.getAddr()));
		ecp.setCommand(EcbConstant.ECB_DEVICE_PARM);
		ecp.setDatas(setxinphypaw.getDatas6());
		byte[] b = ecp.makeDatas();
		// Logs the whole frame as printable bytes before returning it.
		Log.i("data", NumberByteUtil.bytesPrintString(b));
		return b;
	}

}
