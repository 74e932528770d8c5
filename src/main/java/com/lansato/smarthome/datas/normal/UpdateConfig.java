/*
 * Builds one byte stream of configuration frames from a parsed Homeconfigure, for the panels,
 * drives, infrared units, scene modules and sensors it lists. getDatas is the entry point: the
 * type field selects either a one-byte inquire or cancel message or a full build, and a full build
 * branches on the gateway id prefix ("70" versus "80", "81" or "82"). Each branch walks panels,
 * drivers, infrared entries and then scenes or sensors, and appends the frames returned by the
 * private builders. Each builder fills a setting object, wraps its payload in a SubEcbProtocol
 * sent from EcbConstant.DEFAULT_PHYADDRESS to the device's hex address, and returns makeDatas().
 * Callers set type and homeconfigure first, and isLcdConf decides whether LCD panel parameters are
 * emitted. A build also changes the configuration: it resets some groups' idstate and renumbers
 * some LCD timings.
 */
package com.lansato.smarthome.datas.normal;

import static com.lansato.smarthome.util.NumberByteUtil.bytes2string;
import static com.lansato.smarthome.util.NumberByteUtil.bytesPrintString;
import static com.lansato.smarthome.util.NumberByteUtil.changeweek;
import static com.lansato.smarthome.util.NumberByteUtil.compare;
import static com.lansato.smarthome.util.NumberByteUtil.format;
import static com.lansato.smarthome.util.NumberByteUtil.getHexString;
import static com.lansato.smarthome.util.NumberByteUtil.int2Hex4String;
import static com.lansato.smarthome.util.NumberByteUtil.int2bs;
import static com.lansato.smarthome.util.NumberByteUtil.str2hex2byte;
import static com.lansato.smarthome.util.NumberByteUtil.str2hexbyte;

import android.util.Log;

import com.lansato.smarthome.datas.ecb.EcbConstant;
import com.lansato.smarthome.datas.ecb.EcbProtocol;
import com.lansato.smarthome.datas.ecb.SetScenePanelMode;
import com.lansato.smarthome.datas.ecb.SetSwitchPanel;
import com.lansato.smarthome.datas.ecb.SettingBeamDelayTimeEcb;
import com.lansato.smarthome.datas.ecb.SettingBeamLightEcb;
import com.lansato.smarthome.datas.ecb.SettingBeamMoudle;
import com.lansato.smarthome.datas.ecb.SettingBeamPanelEcb;
import com.lansato.smarthome.datas.ecb.SettingDriveEcb;
import com.lansato.smarthome.datas.ecb.SettingDriveSensorEcb;
import com.lansato.smarthome.datas.ecb.SettingDryContactPanelParamEcb;
import com.lansato.smarthome.datas.ecb.SettingDryContactParamECB;
import com.lansato.smarthome.datas.ecb.SettingDrycontactPanelEcbLD;
import com.lansato.smarthome.datas.ecb.SettingHumidityTimerEcb;
import com.lansato.smarthome.datas.ecb.SettingHumiditypanelEcb;
import com.lansato.smarthome.datas.ecb.SettingInfraredSceneEcb;
import com.lansato.smarthome.datas.ecb.SettingLCDPanelParamEcb;
import com.lansato.smarthome.datas.ecb.SettingLCDTimerEcb;
import com.lansato.smarthome.datas.ecb.SettingLegrandEcb;
import com.lansato.smarthome.datas.ecb.SettingLvLinsensor;
import com.lansato.smarthome.datas.ecb.SettingLvLinsensorPaw;
import com.lansato.smarthome.datas.ecb.SettingLvXinSensor;
import com.lansato.smarthome.datas.ecb.SettingPanelEcb;
import com.lansato.smarthome.datas.ecb.SettingPhyAddressEcb;
import com.lansato.smarthome.datas.ecb.SettingSceneEcb;
import com.lansato.smarthome.datas.ecb.SettingTimerEcb;
import com.lansato.smarthome.datas.ecb.SubEcbProtocol;
import com.lansato.smarthome.device.drive.CurtainDriveType;
import com.lansato.smarthome.device.drive.DaikinDriveType;
import com.lansato.smarthome.device.drive.FreshAirDrive;
import com.lansato.smarthome.device.drive.LegrandDevice;
import com.lansato.smarthome.device.drive.RfCurtainDriveType;
import com.lansato.smarthome.device.drive.RfDimmingDriveType;
import com.lansato.smarthome.device.drive.RfSwitchDriveType;
import com.lansato.smarthome.device.drive.ToshibaDriveType;
import com.lansato.smarthome.device.drive.ToshibaDriveType2;
import com.lansato.smarthome.device.drive.ToshibaDriveType3;
import com.lansato.smarthome.device.drive.ToshibaDriveType4;
import com.lansato.smarthome.device.holistic.FhcType;
import com.lansato.smarthome.device.holistic.Freshair;
import com.lansato.smarthome.device.holistic.LvLinNet;
import com.lansato.smarthome.device.holistic.RfTouchSwitchType;
import com.lansato.smarthome.device.holistic.TcType;
import com.lansato.smarthome.device.panel.DryContactPanelType;
import com.lansato.smarthome.device.panel.Humidity;
import com.lansato.smarthome.device.panel.InfraredBeamPanelType;
import com.lansato.smarthome.device.panel.LCDPanelType;
import com.lansato.smarthome.device.panel.LvDimmingPanelType;
import com.lansato.smarthome.device.panel.SwitchControllerType;
import com.lansato.smarthome.device.panel.TriggerPanelType;
import com.lansato.smarthome.xml.Action;
import com.lansato.smarthome.xml.Channel;
import com.lansato.smarthome.xml.Device;
import com.lansato.smarthome.xml.Driver;
import com.lansato.smarthome.xml.DryContactParam;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Infrared;
import com.lansato.smarthome.xml.InfraredAction;
import com.lansato.smarthome.xml.Infraredlist;
import com.lansato.smarthome.xml.LCDPanelParam;
import com.lansato.smarthome.xml.LCDPanelTiming;
import com.lansato.smarthome.xml.LCDinfraredkey;
import com.lansato.smarthome.xml.LvLinDevice;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Module;
import com.lansato.smarthome.xml.Panel;
import com.lansato.smarthome.xml.Remote;
import com.lansato.smarthome.xml.Scene;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.SensorList;
import com.lansato.smarthome.xml.Sensorparam;
import com.lansato.smarthome.xml.Switch;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

/**
 * 更新配置信息
 * 
 */
public class UpdateConfig {
	/**
	 * Selects the full build in getDatas and getPanelDatas. The type field is not set by any
	 * constructor, so it starts at 0, which equals this value, and a new instance builds the full
	 * configuration unless setType is called.
	 */
	public static byte TYPE_START = 0x0;

	/**
	 * With this type, getDatas returns a one-byte array holding only the type and ignores
	 * homeconfigure.
	 */
	public static byte TYPE_INQUIRE_ERR = 0x2;

	/**
	 * Like TYPE_INQUIRE_ERR, this type makes getDatas return just this single byte.
	 */
	public static byte TYPE_CANCEL = 0x1;

	/**
	 * The only data source for both builders. While it is null, getDatas and getPanelDatas return
	 * an empty array even for TYPE_START.
	 */
	private Homeconfigure homeconfigure;

	private ArrayList<EcbProtocol> ecbProtocols = new ArrayList<EcbProtocol>();

	/**
	 * Chooses what getDatas returns. Any value other than the three constants makes both builders
	 * return an empty array.
	 */
	private byte type;
	/**
	 * Refilled on every full build with the switches whose type matches LvLinNet.NET_DEVICE or
	 * LvLinNet.LinXin. A switch's position in this list plus one is the ordinal sent in its
	 * password frames.
	 */
	private ArrayList<Switch> lvlinSwitchs;
	/**
	 * When true, a build also emits the LCD clear, clock, button, scene and timer frames, and the
	 * group id frames for lcdPanel types.
	 */
	private boolean isLcdConf = true;

	/**
	 * 根据type选择lcd或者evb中宣纸参数 true为默认，创建lcd参数 false创建evb参数
	 */
	public boolean isLcdConf() {
		return isLcdConf;
	}

	/**
	 * Set to false before getDatas to leave out every LCD-only frame. The group id frame that
	 * other panel types get is still written.
	 */
	public void setLcdConf(boolean isLcdConf) {
		this.isLcdConf = isLcdConf;
	}

	/**
	 * Returns the whole configuration as concatenated frames in the order they are written. Any
	 * exception raised during a TYPE_START build is logged, and the method then returns an empty
	 * array, so a single bad value, such as a non-numeric version or hex string, drops the entire
	 * output.
	 */
	public byte[] getDatas() {
		if (type == TYPE_INQUIRE_ERR)
			return new byte[] { type };
		if (type == TYPE_CANCEL)
			return new byte[] { type };
		if (type == TYPE_START) {
			try {
				// A missing configuration yields an empty array rather than a type byte.
				if (this.homeconfigure == null)
					return new byte[0];
				// Every frame is appended to this stream in the order produced. Within each path
				// the clear frame is written before the frames that set it, and the stream keeps
				// that order.
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				// 从XML中获取设备，场景，红外，辐射等数据
				Panel panel = this.homeconfigure.getPanel();
				Driver driver = this.homeconfigure.getDriver();
				Scene scene = this.homeconfigure.getScene();
				Infraredlist infraredlist = this.homeconfigure.getInfraredlist();
				SensorList sensorList = this.homeconfigure.getSensorList();
				// Recreated on each call, so switches from an earlier build never carry over into
				// the ordinal numbering.
				lvlinSwitchs = new ArrayList<Switch>();
				// 创建乐林面板
				String password = this.homeconfigure.getPassword();
				// Gateway ids beginning with "70" take this branch, which is the only one that
				// handles the LvLin switches and writes the LCD, dry-contact, beam and humidity
				// frames.
				if (this.homeconfigure.getGatewayid().startsWith("70")) {
					if (panel != null) {
						ArrayList<Switch> arrayList = panel.getSwitchs();
						for (Switch d : arrayList) {
							// The type string is compared case-insensitively against the hex text
							// of each LvLinNet constant, as produced by bytes2string.
							if (d.getType().equalsIgnoreCase(bytes2string(LvLinNet.NET_DEVICE))
									|| d.getType().equalsIgnoreCase(bytes2string(LvLinNet.LinXin))) {
								lvlinSwitchs.add(d);
							}
						}
						if (lvlinSwitchs.size() != 0) {
							// i + 1 is this switch's ordinal, so the first LvLin switch is sent
							// ordinal 1.
							for (int i = 0; i < lvlinSwitchs.size(); i++) {
								Switch d = lvlinSwitchs.get(i);
								// The address frame comes before the password and device-list
								// frames, so each switch gets its id and type first.
								byteArrayOutputStream.write(setAddr(d.getId(), d.getType(), d.getAddr()));
								ArrayList<Group> groups = d.getGroups();
								for (Group group : groups) {
									// One password frame per group, sent to the switch's address
									// and carrying the gateway password as hex bytes.
									byteArrayOutputStream.write(setLvLinPaw(d, group, password, i + 1));
									ArrayList<LvLinDevice> deviceList = new ArrayList<LvLinDevice>();
									StringBuilder stringBuilder = new StringBuilder();
									// Collects the sensors whose lhid equals this switch id, then
									// the scene modules with the same lhid, so sensors always come
									// ahead of modules in the device list.
									if (sensorList != null) {
										ArrayList<Sensor> sensors = sensorList.getSensors();
										for (Sensor sensor : sensors) {
											if (sensor.getLhid().equalsIgnoreCase(d.getId())) {
												LvLinDevice lvLinDevice = new LvLinDevice();
												lvLinDevice.setDeviceId(sensor.getId());
												lvLinDevice.setDeviceType(sensor.getType());
												deviceList.add(lvLinDevice);
											}
										}
									}
									if (scene != null) {
										ArrayList<Module> modules2 = scene.getModules();
										for (Module module : modules2) {
											if (module.getLhid().equalsIgnoreCase(d.getId())) {
												LvLinDevice lvLinDevice = new LvLinDevice();
												lvLinDevice.setDeviceId(module.getId());
												lvLinDevice.setDeviceType(module.getType());
												deviceList.add(lvLinDevice);
											}
										}
									}
									// j counts the devices appended so far and k numbers the
									// batches from 1. A batch is flushed after every fifth device
									// and after the last one. For example, 12 devices give batches
									// of 5, 5 and 2, with ordinals 1, 2 and 3. Each device adds
									// its id text followed by its type text to the hex string.
									int j = 0;
									int k = 1;
									for (LvLinDevice lvLinDevice : deviceList) {
										stringBuilder.append(lvLinDevice.getDeviceId());
										stringBuilder.append(lvLinDevice.getDeviceType());
										j++;
										if (j % 5 == 0 || deviceList.size() == j) {
											byteArrayOutputStream.write(setLvLinSensor(d, group,
													str2hexbyte(stringBuilder.toString()), k));
											stringBuilder.setLength(0);
											k++;
										}
									}
									// After the group's frames are written its idstate is cleared
									// to 0, so any later read of this group during the call sees
									// 0.
									group.setIdstate(0);
								}
							}
						}
						// Second pass over all switches. It skips the LvLin switches handled above
						// and any switch whose custom flag is non-zero.
						for (Switch d : arrayList) {
							if (d.getType().equalsIgnoreCase(bytes2string(LvLinNet.NET_DEVICE))
									|| d.getType().equalsIgnoreCase(bytes2string(LvLinNet.LinXin))) {
								continue;
							}
							if (d.getCustom() != 0) {
								continue;
							}
							// The address frame is written for every remaining switch. Only types
							// of exactly four hex digits (two bytes) continue on to the
							// type-specific frames.
							byteArrayOutputStream.write(setAddr(d.getId(), d.getType(), d.getAddr()));
							if (d.getType().length() != 4) {
								continue;
							}
							// b is the two-byte type that every compare call below checks against
							// the device type constants.
							byte[] b = str2hexbyte(d.getType());
							ArrayList<Group> groups = d.getGroups();
							for (Group g : groups) {
								// The types in this first condition get nothing inside this
								// if/else chain. The checks that follow, and the per-type blocks
								// after the loop, write their frames.
								if (compare(b, LCDPanelType.lcdPanel) || compare(b, LCDPanelType.lcdPanel2)
										|| compare(b, DryContactPanelType.dryContactPanel4)
										|| compare(b, FhcType.FHC) || compare(b, TcType.Tc)
										|| compare(b, SwitchControllerType.SwitchController4)
										|| compare(b, LegrandDevice.controler)
										|| compare(b, FreshAirDrive.freshAir3)
										|| compare(b, FreshAirDrive.freshAir4)
										|| compare(b, TcType.Hisense)
										|| compare(b, ToshibaDriveType.ToshibaDrive)
										|| compare(b, ToshibaDriveType2.ToshibaDrive2)
										|| compare(b, ToshibaDriveType3.ToshibaDrive3)
										|| compare(b, ToshibaDriveType3.ToshibaDrive4)
										|| compare(b, ToshibaDriveType4.ToshibaDrive4)
										|| compare(b, DaikinDriveType.DaikinDrive)
								) {
									// 这些类型在下面单独配置
								} else if (compare(b, RfTouchSwitchType.touchSwitch1)
										|| compare(b, RfTouchSwitchType.touchSwitch2)
										|| compare(b, RfTouchSwitchType.touchSwitch3)) {
									// Touch switches get a group id frame, then one sensor frame
									// for each matching sensor parameter or remote.
									byteArrayOutputStream.write(
											setHolisticGroupID(d.getAddr(), g.getGroupid(), g.getId()));
									if (sensorList != null) {
										ArrayList<Sensor> sensors = sensorList.getSensors();
										// k restarts at 0 for each group and is incremented before
										// each write, so sensor numbers start at 1. One
										// Sensorparam with configtype 0 produces one frame if its
										// own groupid matches, plus one more for each remote that
										// matches. For example, a direct match with two matching
										// remotes gives numbers 1, 2 and 3.
										int k = 0;
										for (Sensor sensor : sensors) {
											ArrayList<Sensorparam> sensorparams = sensor.getSensorparams();
											for (Sensorparam sensorparam : sensorparams) {
												if (g.getGroupid().length() == 4) {
													if (sensorparam.getGroupid()
															.equalsIgnoreCase(g.getGroupid())
															&& sensorparam.getConfigtype() == 0) {
														k++;
														byteArrayOutputStream.write(setDriveSensor(d.getAddr(),
																g.getId(), k, sensor, sensorparam));
													}
													ArrayList<Remote> remotes = sensorparam.getRemotes();
													for (Remote remote : remotes) {
														if (remote.getGroupid().equalsIgnoreCase(g.getGroupid())) {
															if (sensorparam.getConfigtype() == 0) {
																k++;
																byteArrayOutputStream
																		.write(setDriveSensor(d.getAddr(), g.getId(),
																				k, sensor, sensorparam));
															}
														}
													}
												}
											}
										}
									}
								} else if (compare(b, LvDimmingPanelType.DimmingPanel1)
										|| compare(b, FreshAirDrive.freshAir2)) {
									byteArrayOutputStream
											.write(setHolisticGroupID(d.getAddr(), g.getGroupid(), g.getId()));
								} else if (compare(b, InfraredBeamPanelType.infraredBeam1)) {
									// A beam panel always gets module and light frames. With
									// idstate 1 it gets one delay frame (ord 1) and one two-action
									// panel frame. Otherwise it gets two delay frames and two
									// panel frames, which needs four group actions.
									byteArrayOutputStream.write(setBeamModule(d, g));
									byteArrayOutputStream.write(setBeamLight(d, g));
									if (g.getIdstate() == 1) {
										byteArrayOutputStream.write(setBeamDelayTime(d, g, 0));
										byteArrayOutputStream.write(setBeamPanelGroupID(d, g));
									} else {
										for (int i = 0; i < 2; i++) {
											byteArrayOutputStream.write(setBeamDelayTime(d, g, i));
											byteArrayOutputStream.write(setBeamPanelGroupID2(d, g, i));
										}
									}
								}

								else if (compare(b, Humidity.humidity1)) {//湿度传感器面板
									// Humidity panel: a delay frame with zero arguments, then its
									// group id frame, after which idstate is reset to 0.
									byteArrayOutputStream.write(SetDelayedTime(d, g));
									byteArrayOutputStream.write(setHumidityPanelGroupID(d, g));
									g.setIdstate(0);
								} else {
									// Any four-digit type not listed above gets a plain panel
									// group frame with control type 0x12 and zero arguments, and
									// its idstate is reset.
									Log.e("debug5", "液晶面板 使用驱动的配置方式");
									byteArrayOutputStream.write(setPanelGroupID(d, g));
									g.setIdstate(0);
								}
								// These types also receive a holistic group id frame. An lcdPanel
								// qualifies only when its version text after the first two
								// characters is above 50. For example, a version ending "51"
								// qualifies and one ending "50" does not. A non-numeric tail
								// throws NumberFormatException and aborts the build.
								if (compare(b, FhcType.FHC) || compare(b, TcType.Tc)
										|| compare(b, FreshAirDrive.freshAir3)
										|| compare(b, FreshAirDrive.freshAir4)
										|| compare(b, TcType.Hisense)
										|| compare(b, ToshibaDriveType.ToshibaDrive)
										|| compare(b, ToshibaDriveType2.ToshibaDrive2)
										|| compare(b, ToshibaDriveType3.ToshibaDrive3)
										|| compare(b, ToshibaDriveType3.ToshibaDrive4)
										|| compare(b, ToshibaDriveType4.ToshibaDrive4)
										|| compare(b, DaikinDriveType.DaikinDrive) //大金
										|| (compare(b, LCDPanelType.lcdPanel) && Integer
												.valueOf(d.getVer().substring(2)) > 50)) {
									// This reduces to "isLcdConf, or not an lcdPanel". With
									// isLcdConf false, only lcdPanel loses this frame.
									if (isLcdConf()
											|| (!isLcdConf() && !compare(b, LCDPanelType.lcdPanel))) {
										byteArrayOutputStream
												.write(setHolisticGroupID(d.getAddr(), g.getGroupid(), g.getId()));
									}
								}
							}

							// The Legrand ord counts groups from 1 in list order, so reordering
							// the groups changes which ord each one is sent.
							if (compare(b, LegrandDevice.controler)) {
								int i = 0;
								for (Group g : groups) {
									i++;
									byteArrayOutputStream.write(setLegrandParam(d.getAddr(), i, g));
								}
							}

							// 创建h6的参数
							if (isLcdConf()
									&& (compare(b, LCDPanelType.lcdPanel) || compare(b, LCDPanelType.lcdPanel2))) {
								// For each group, sends a clear frame for the LCD button
								// parameters (id 0, null parameter) and a zeroed timer for that
								// group's path. The clears are repeated once per group.
								for (Group g : groups) {
									int groupId = g.getId();
									// 先清除所有lcd配置的参数
									byteArrayOutputStream.write(setLCDPanelParam(d.getAddr(), 0, null));
									// lcdpanel面板配置定时器
									byteArrayOutputStream.write(setLCDPanelTimer(d.getAddr(), groupId, null));
								}
							}

							if (isLcdConf()
									&& (compare(b, LCDPanelType.lcdPanel) || compare(b, LCDPanelType.lcdPanel2))) {
								// The panel clock is set once per panel, before any button
								// parameters are sent.
								byteArrayOutputStream.write(setDeviceTimer(d.getAddr()));
								for (Group g : groups) {
									int id = g.getId();
									ArrayList<LCDPanelParam> lcdPanelParams = g.getLcdPanelParams();
									// Sorts the list in place using LCDPanelParam's own ordering,
									// so the k numbering, and the order left in the configuration,
									// follow that sort.
									Collections.sort(lcdPanelParams);
									int k = 1;
									for (LCDPanelParam lcdPanelParam : lcdPanelParams) {
										// lcdpanel面板配置按钮参数，类型91和62不下发
										if (lcdPanelParam.getType() != 91 && lcdPanelParam.getType() != 62) {
											byteArrayOutputStream
													.write(setLCDPanelParam(d.getAddr(), k, lcdPanelParam));
										}
										k++;
										ArrayList<LCDinfraredkey> lcdinfraredkeys = lcdPanelParam.getLcdinfraredkeys();
										// Each infrared key of the button is sent with the group's
										// id as its path.
										for (LCDinfraredkey lcdinfraredkey : lcdinfraredkeys) {
											// lcdpanel面板配置按钮红外参数
											byteArrayOutputStream.write(setLCDInfraredkey(d.getAddr(), id,
													lcdPanelParam, lcdinfraredkey));
										}
										if (scene != null) {
											// i numbers the scene entries for this button from 1.
											// Every action whose groupid matches the button's
											// groupid is sent, with no iscopy or select filtering,
											// using the button's own id as the frame number.
											int i = 1;
											ArrayList<Module> modules = scene.getModules();
											for (Module mod : modules) {
												ArrayList<Mode> modes = mod.getModes();
												for (Mode m : modes) {
													ArrayList<Action> actions = m.getActions();
													for (Action ac : actions) {
														if (ac.getGroupid()
																.equalsIgnoreCase(lcdPanelParam.getGroupid())) {
															byteArrayOutputStream
																	.write(setLCDSence(lcdPanelParam.getId(), i,
																			m.getModeid(), ac, d.getAddr()));
															i++;
														}
													}
												}
											}
										}
									}
									// On lcdPanel2, timings whose cycle is 0 are skipped and the
									// rest are renumbered from 1, and the new ids are written back
									// into the configuration. For example, cycles 3, 0, 5 are sent
									// as ids 1 and 2.
									if (compare(b, LCDPanelType.lcdPanel2)) {
										int timingId = 1;
										ArrayList<LCDPanelTiming> lcdPanelTimings = g.getLcdpaneltimings();
										for (LCDPanelTiming lcdPanelTiming : lcdPanelTimings) {
											if (lcdPanelTiming.getCycle() == 0) {
												continue;
											}
											lcdPanelTiming.setId(timingId);
											byteArrayOutputStream
													.write(setLCDPanelTimer(d.getAddr(), id, lcdPanelTiming));
											timingId++;
										}
									} else {
										// Other LCD panels send every timing with the id it
										// already has.
										ArrayList<LCDPanelTiming> lcdPanelTimings = g.getLcdpaneltimings();
										for (LCDPanelTiming lcdPanelTiming : lcdPanelTimings) {
											// lcdpanel面板配置定时器
											byteArrayOutputStream
													.write(setLCDPanelTimer(d.getAddr(), id, lcdPanelTiming));
										}
									}
								}
							}

							// 处理四路干触点参数
							if (compare(b, DryContactPanelType.dryContactPanel4)) {
								for (Group g : groups) {
									int id = g.getId();
									for (DryContactParam p : g.getDryContactParams()) {
										// The group's lastparam2 is parsed as a decimal number to
										// become the trigger type, and a non-numeric value aborts
										// the build. The group id and group path are shared by
										// every parameter in the group.
										byteArrayOutputStream.write(setDryContactPanelParamld(d.getAddr(), id, p,
												Integer.valueOf(g.getLastparam2()), g.getGroupid()));

									}
								}
							}

							// 开关控制器
							if (compare(b, SwitchControllerType.SwitchController4)) {
								for (Group g : groups) {
									for (DryContactParam p : g.getDryContactParams()) {
										// Each DryContactParam becomes a panel frame for the
										// group's path and groupid, carrying that parameter's
										// control type and arguments.
										byteArrayOutputStream.write(setSwitchPanelParamld(d, g, p));
									}
								}
							}

							// Beam panels and Legrand controllers get no scene frames. For every
							// other type, each group's scene slots are cleared and then refilled
							// from the scene, but only when a scene exists.
							for (Group g : groups) {
								if (scene != null && !compare(b, InfraredBeamPanelType.infraredBeam1)
										&& !compare(b, LegrandDevice.controler))
								{
									// 先清除面板情景参数
									byteArrayOutputStream.write(clearPaneladdr(scene, d, g));
									byteArrayOutputStream.write(setPanelAddr(scene, d, g));
								}
							}

						}
					}
					// Drivers: an address frame per device, then frames for each channel whose
					// groupid has four characters. Other channels skip group and sensor frames but
					// still get a scene clear.
					if (driver != null) {
						ArrayList<Device> devices = driver.getDevices();
						for (Device d : devices) {
							byteArrayOutputStream.write(setAddr(d.getId(), d.getType(), d.getAddr()));
							byte[] b = str2hexbyte(d.getType());
							ArrayList<Channel> channels = d.getChannels();
							for (Channel c : channels) {
								if (c.getGroupid().length() != 4) {
									continue;
								}
								byteArrayOutputStream.write(setDriveGroupID(d, c));
								// Only the eight curtain drive types get the channel's control
								// time.
								if (compare(b, CurtainDriveType.CurtainDrive1)
										|| compare(b, CurtainDriveType.CurtainDrive2)
										|| compare(b, CurtainDriveType.CurtainDrive3)
										|| compare(b, CurtainDriveType.CurtainDrive4)
										|| compare(b, CurtainDriveType.CurtainDrive5)
										|| compare(b, CurtainDriveType.CurtainDrive6)
										|| compare(b, CurtainDriveType.CurtainDrive7)
										|| compare(b, CurtainDriveType.CurtainDrive8)) {
									byteArrayOutputStream.write(setDriveCtrltime(d, c));
								}
								// Sensor numbering follows the same rule as for touch switches,
								// restarting at 0 for each channel.
								if (sensorList != null) {
									ArrayList<Sensor> sensors = sensorList.getSensors();
									int k = 0;
									for (Sensor sensor : sensors) {
										ArrayList<Sensorparam> sensorparams = sensor.getSensorparams();
										for (Sensorparam sensorparam : sensorparams) {
											if (c.getGroupid().length() == 4) {
												if (sensorparam.getGroupid().equalsIgnoreCase(c.getGroupid())
														&& sensorparam.getConfigtype() == 0) {
													k++;
													byteArrayOutputStream
															.write(setDriveSensor(d, c, k, sensor, sensorparam));
												}
												ArrayList<Remote> remotes = sensorparam.getRemotes();
												for (Remote remote : remotes) {
													if (remote.getGroupid().equalsIgnoreCase(c.getGroupid())) {
														if (sensorparam.getConfigtype() == 0) {
															k++;
															byteArrayOutputStream
																	.write(setDriveSensor(d, c, k, sensor, sensorparam));
														}
													}
												}
											}
										}
									}
								}
							}
							// Runs over all channels, whatever their groupid length. The clear
							// frame is written even without a scene, while the set frames need
							// one.
							for (Channel c : channels) {
								byteArrayOutputStream.write(clearDriveAddr(scene, d, c));
								if (scene != null) {
									byteArrayOutputStream.write(setDriveAddr(scene, d, c));
								}
							}
						}
					}
					// Every infrared entry gets its address, group and default scene frames, then
					// one scene frame per selected matching action when a scene exists.
					if (infraredlist != null) {
						byteArrayOutputStream.write(setInfraredlist(infraredlist));
						ArrayList<Infrared> infrareds = infraredlist.getInfrareds();
						for (Infrared i : infrareds) {
							if (scene != null) {
								byteArrayOutputStream.write(setInfraredRela(scene, i));
							}
						}
					}
					// Scene modules with a non-zero custom flag, or with type "36", are skipped.
					// The others get an address frame and one panel frame per mode.
					if (scene != null) {
						ArrayList<Module> modules = scene.getModules();
						for (Module m : modules) {
							if (m.getCustom() != 0) {
								continue;
							}
							if (m.getType().equalsIgnoreCase("36")) {
								continue;
							}
							byteArrayOutputStream.write(setAddr(m.getId(), m.getType(), m.getAddr()));
							ArrayList<Mode> modes = m.getModes();
							for (Mode mode : modes) {
								byteArrayOutputStream.write(setScenePanel(m, mode));
							}
						}
					}
					// Sensors whose type equals the hex text of byte 0x44 are registered under the
					// trigger panel type rather than their own type.
					if (sensorList != null) {
						ArrayList<Sensor> sensors = sensorList.getSensors();
						for (Sensor sensor : sensors) {
							if (sensor.getType().equalsIgnoreCase(bytes2string(new byte[] { (byte) 0x44 }))) {
								byteArrayOutputStream.write(
										setAddr(sensor.getId(), bytes2string(TriggerPanelType.triggerpanel), sensor.getAddr()));
							}
						}
					}
				} else if (this.homeconfigure.getGatewayid().startsWith("80")
						|| this.homeconfigure.getGatewayid().startsWith("81")
						|| this.homeconfigure.getGatewayid().startsWith("82")) {
					// Branch for gateway ids starting "80", "81" or "82". There is no LvLin
					// handling here, and scene clear and set frames are written for every group of
					// every four-digit panel type.
					if (panel != null) {
						ArrayList<Switch> arrayList = panel.getSwitchs();
						for (Switch d : arrayList) {
							if (d.getCustom() != 0) {
								continue;
							}
							byteArrayOutputStream.write(setAddr(d.getId(), d.getType(), d.getAddr()));
							if (d.getType().length() != 4) {
								continue;
							}
							byte[] b = str2hexbyte(d.getType());
							ArrayList<Group> groups2 = d.getGroups();
							for (Group g : groups2) {
								// The types listed here get a holistic group id frame, subject to
								// the same version test and isLcdConf rule as in the "70" branch.
								if (compare(b, TcType.Tc)
										|| compare(b, FhcType.FHC)
										|| (compare(b, LCDPanelType.lcdPanel) && Integer
												.valueOf(d.getVer().substring(2)) > 50)
										|| compare(b, RfTouchSwitchType.touchSwitch1)
										|| compare(b, RfTouchSwitchType.touchSwitch2)
										|| compare(b, RfTouchSwitchType.touchSwitch3)
										|| compare(b, LvDimmingPanelType.DimmingPanel1)
										|| compare(b, Freshair.freshair)
										|| compare(b, RfSwitchDriveType.SwitchDrive_1)
										|| compare(b, RfSwitchDriveType.SwitchDrive_4)
										|| compare(b, RfCurtainDriveType.CurtainDrive2)
										|| compare(b, RfDimmingDriveType.DimmingDrive1)
										|| compare(b, RfCurtainDriveType.CurtainDrive1)
										|| compare(b, ToshibaDriveType.ToshibaDrive)
										|| compare(b, ToshibaDriveType2.ToshibaDrive2)
										|| compare(b, ToshibaDriveType3.ToshibaDrive3)
										|| compare(b, ToshibaDriveType3.ToshibaDrive4)
										|| compare(b, ToshibaDriveType4.ToshibaDrive4)
										|| compare(b, DaikinDriveType.DaikinDrive) //大金
								) {
									if (isLcdConf()
											|| (!isLcdConf() && !compare(b, LCDPanelType.lcdPanel))) {
										byteArrayOutputStream
												.write(setHolisticGroupID(d.getAddr(), g.getGroupid(), g.getId()));
									}
								}
								// The clear is written even when there is no scene. The set frames
								// after it need one.
								byteArrayOutputStream.write(clearPaneladdr(scene, d, g));
								if (scene != null) {
									byteArrayOutputStream.write(setPanelAddr(scene, d, g));
								}
								// For the RF types, matching sensor parameters and remotes are
								// numbered from 1 per group. Unlike the "70" branch, the group id
								// length is not checked first.
								if (compare(b, RfTouchSwitchType.touchSwitch1)
										|| compare(b, RfTouchSwitchType.touchSwitch2)
										|| compare(b, RfTouchSwitchType.touchSwitch3)
										|| compare(b, LvDimmingPanelType.DimmingPanel1)
										|| compare(b, Freshair.freshair)
										|| compare(b, RfSwitchDriveType.SwitchDrive_1)
										|| compare(b, RfSwitchDriveType.SwitchDrive_4)
										|| compare(b, RfCurtainDriveType.CurtainDrive2)
										|| compare(b, RfDimmingDriveType.DimmingDrive1)
										|| compare(b, RfCurtainDriveType.CurtainDrive1)) {
									// 处理面板附属传感器
									if (sensorList != null) {
										ArrayList<Sensor> sensors = sensorList.getSensors();
										int k = 0;
										for (Sensor sensor : sensors) {
											ArrayList<Sensorparam> sensorparams = sensor.getSensorparams();
											for (Sensorparam sensorparam : sensorparams) {
												if (sensorparam.getGroupid().equalsIgnoreCase(g.getGroupid())) {
													if (sensorparam.getConfigtype() == 0) {
														k++;
														byteArrayOutputStream.write(setDriveSensor(d.getAddr(),
																g.getId(), k, sensor, sensorparam));
													}
												}
												ArrayList<Remote> remotes = sensorparam.getRemotes();
												for (Remote remote : remotes) {
													if (remote.getGroupid().equalsIgnoreCase(g.getGroupid())) {
														if (sensorparam.getConfigtype() == 0) {
															k++;
															byteArrayOutputStream.write(setDriveSensor(d.getAddr(),
																	g.getId(), k, sensor, sensorparam));
														}
													}
												}
											}
										}
									}
									// RF curtain drives take their control time from the group's
									// lastparam2.
									if (compare(b, RfCurtainDriveType.CurtainDrive2)
											|| compare(b, RfCurtainDriveType.CurtainDrive1)) {
										byteArrayOutputStream.write(setDriveCtrltime(d, g));
									}
								}
							}
						}
					}
					// In this branch each channel gets its group id, scene clear and scene frames
					// together, before its timer and sensor frames.
					if (driver != null) {
						ArrayList<Device> devices = driver.getDevices();
						for (Device d : devices) {
							// 配置设备的物理地址和类型
							byteArrayOutputStream.write(setAddr(d.getId(), d.getType(), d.getAddr()));
							byte[] b = str2hexbyte(d.getType());
							ArrayList<Channel> channels = d.getChannels();
							for (Channel c : channels) {
								if (c.getGroupid().length() != 4) {
									continue;
								}
								byteArrayOutputStream.write(setDriveGroupID(d, c));
								byteArrayOutputStream.write(clearDriveAddr(scene, d, c));
								if (scene != null) {
									byteArrayOutputStream.write(setDriveAddr(scene, d, c));
								}
								// Only CurtainDrive2 gets a channel control time in this branch.
								if (compare(b, RfCurtainDriveType.CurtainDrive2)) {
									byteArrayOutputStream.write(setDriveCtrltime(d, c));
								}
								if (sensorList != null) {
									ArrayList<Sensor> sensors = sensorList.getSensors();
									int k = 0;
									for (Sensor sensor : sensors) {
										ArrayList<Sensorparam> sensorparams = sensor.getSensorparams();
										for (Sensorparam sensorparam : sensorparams) {
											if (c.getGroupid().length() == 4) {
												if (sensorparam.getGroupid().equalsIgnoreCase(c.getGroupid())
														&& sensorparam.getConfigtype() == 0) {
													k++;
													byteArrayOutputStream
															.write(setDriveSensor(d, c, k, sensor, sensorparam));
												}
												ArrayList<Remote> remotes = sensorparam.getRemotes();
												for (Remote remote : remotes) {
													if (remote.getGroupid().equalsIgnoreCase(c.getGroupid())) {
														if (sensorparam.getConfigtype() == 0) {
															k++;
															byteArrayOutputStream
																	.write(setDriveSensor(d, c, k, sensor, sensorparam));
														}
													}
												}
											}
										}
									}
									// Because this loop sits inside the channel loop, the frames
									// for 0x44 sensors are written again for each qualifying
									// channel of each device. Each such sensor parameter yields an
									// address frame with fixed type "B0A4", a timer frame and a
									// dry-contact frame.
									for (Sensor sensor : sensors) {
										// The type is parsed as hex and cast to a byte, so text
										// that is not hex throws and aborts the build.
										byte etypeByte = (byte) Integer.parseInt(sensor.getType(), 16);
										if (etypeByte == (byte) 0x44) {
											ArrayList<Sensorparam> sensorparams = sensor.getSensorparams();
											for (Sensorparam sensorparam : sensorparams) {
												byteArrayOutputStream
														.write(setAddr(sensor.getId(), "B0A4", sensor.getAddr()));
												byteArrayOutputStream.write(setDriveCtrltime(sensor.getAddr(),
														sensorparam.getId(), sensorparam.getControltime()));
												byteArrayOutputStream.write(setDryContactPanelParam(
														sensor.getAddr(), sensorparam.getId(),
														sensorparam.getLastparam2()));
											}
										}
									}
								}
							}
						}
					}
					if (infraredlist != null) {
						byteArrayOutputStream.write(setInfraredlist(infraredlist));
						ArrayList<Infrared> infrareds = infraredlist.getInfrareds();
						for (Infrared i : infrareds) {
							if (scene != null) {
								byteArrayOutputStream.write(setInfraredRela(scene, i));
							}
						}
					}
				}
				// The hex dump is logged in 3000-character pieces, because logcat truncates long
				// messages.
				byte[] b = byteArrayOutputStream.toByteArray();
				Log.i("下发配置ECB指令长度:", b.length + "");
				String s = bytesPrintString(b);
				Log.i("下发配置ECB指令长度:", s.length() + "");
				while (s.length() > 3000) {
					Log.i("====", s.substring(0, 3000));
					s = s.substring(3000, s.length());
				}
				Log.i("=====", s);
				return b;
			} catch (Exception e) {
				Log.i("", "updateconfig整合数据异常");
				e.printStackTrace();
			}
		}
		// Reached for an unknown type and after a caught exception.
		return new byte[0];
	}

	/**
	 * Builds one LCD scene entry. number is the button id and i is its slot. Byte.valueOf with
	 * radix 16 accepts only 00 to 7F, so a modeid or ctrltype above 7F throws.
	 */
	private byte[] setLCDSence(int number, int i, String modeid, Action action, String addr) {
		SettingSceneEcb settingSceneEcb = new SettingSceneEcb();
		settingSceneEcb.setNumber((byte) number);
		settingSceneEcb.setSaveNunmber((byte) i); // 传感器可理解为个数
		settingSceneEcb.setSceneNumber(Byte.valueOf(modeid, 16));
		settingSceneEcb.setControlType(Byte.valueOf(action.getCtrltype(), 16));
		settingSceneEcb.setControlArguments(str2hex2byte(action.getCtrlparam()));
		SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
		subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		subEcbProtocol.setDestinationAddress(str2hexbyte(addr));
		subEcbProtocol.setCommand(EcbConstant.ECB_SETTING_SCENE);
		subEcbProtocol.setDatas(settingSceneEcb.getDatas());
		return subEcbProtocol.makeDatas();
	}

	private byte[] setLCDInfraredkey(String addr, int path, LCDPanelParam lcdPanelParam,
			LCDinfraredkey lcdinfraredkey) {
		// The info field is the key type parsed as a decimal byte, then the infrared id as four
		// hex digits turned into bytes, then the button name in GBK. If encoding fails, the error
		// is printed and info is left unset.
		SettingLCDPanelParamEcb setLCDInfraredkey = new SettingLCDPanelParamEcb();
		setLCDInfraredkey.setControlType((byte) lcdPanelParam.getType());
		try {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			b.write((byte) Integer.parseInt(lcdinfraredkey.getType()));
			b.write(str2hexbyte(int2Hex4String(lcdinfraredkey.getInfraredid())));
			b.write(lcdPanelParam.getName().getBytes("GBK"));
			setLCDInfraredkey.setInfo(b.toByteArray());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		setLCDInfraredkey.setLocat((byte) lcdPanelParam.getLocat());
		setLCDInfraredkey.setPath((byte) path);
		setLCDInfraredkey.setPage((byte) lcdPanelParam.getPage());
		// The button's groupid becomes the parameter bytes, and path carries the group id passed
		// in by getDatas.
		setLCDInfraredkey.setParam(str2hexbyte(lcdPanelParam.getGroupid()));
		// 配置设置LCD面板按键参数
		setLCDInfraredkey.setId((byte) lcdPanelParam.getId());

		SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
		subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		subEcbProtocol.setDestinationAddress(str2hexbyte(addr));
		subEcbProtocol.setCommand(EcbConstant.EVB_SETTING_LCD_PARAM);
		subEcbProtocol.setDatas(setLCDInfraredkey.getDatas());
		return subEcbProtocol.makeDatas();
	}

	/**
	 * Collects one scene frame for each selected action that targets this channel's groupid,
	 * skipping copied modes (iscopy 1). The slot number i runs from 1 across all modules and
	 * modes. For example, three such actions fill slots 1, 2 and 3.
	 */
	private byte[] setDriveAddr(Scene scene, Device device, Channel channel) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int i = 1;
		ArrayList<Module> modules = scene.getModules();
		for (Module mod : modules) {
			ArrayList<Mode> modes = mod.getModes();
			for (Mode m : modes) {
				if (m.getIscopy() == 1) {
					continue;
				}
				ArrayList<Action> actions = m.getActions();
				for (Action ac : actions) {
					if (ac.getGroupid().equalsIgnoreCase(channel.getGroupid())) {
						if (ac.getSelect() == 1) {
							b.write(setScene(channel.getId(), i, m.getModeid(), ac.getCtrltype(), ac.getCtrlparam(),
									device.getAddr()));
							i++;
						}
					}
				}
			}
		}
		return b.toByteArray();
	}

	/**
	 * Only the channel id and device address go into the frame, so getDatas can pass a null scene.
	 */
	private byte[] clearDriveAddr(Scene scene, Device device, Channel channel) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.write(clearScene(channel.getId(), device.getAddr()));
		return b.toByteArray();
	}

	/**
	 * Same as setDriveAddr, but keyed on the group's groupid and path and sent to the switch
	 * address.
	 */
	private byte[] setPanelAddr(Scene scene, Switch d, Group g) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int i = 1;
		ArrayList<Module> modules = scene.getModules();
		for (Module mod : modules) {
			ArrayList<Mode> modes = mod.getModes();
			for (Mode m : modes) {
				if (m.getIscopy() == 1) {
					continue;
				}
				ArrayList<Action> actions = m.getActions();
				for (Action ac : actions) {
					if (ac.getGroupid().equalsIgnoreCase(g.getGroupid())) {
						if (ac.getSelect() == 1) {
							b.write(setScene(g.getId(), i, m.getModeid(), ac.getCtrltype(), ac.getCtrlparam(),
									d.getAddr()));
							i++;
						}
					}
				}
			}
		}
		return b.toByteArray();
	}

	/**
	 * Clears the group's scene slots with a single zeroed scene frame. The scene argument is not
	 * read, so a null scene is accepted.
	 */
	private byte[] clearPaneladdr(Scene scene, Switch d, Group g) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.write(clearScene(g.getId(), d.getAddr()));
		return b.toByteArray();
	}

	/**
	 * Writes one infrared scene frame for each selected, non-copied action whose groupid matches
	 * this infrared entry. The path is always 1, and the scene id comes from the mode.
	 */
	private byte[] setInfraredRela(Scene scene, Infrared infrared) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ArrayList<Module> modules = scene.getModules();
		for (Module mod : modules) {
			ArrayList<Mode> modes = mod.getModes();
			for (Mode m : modes) {
				if (m.getIscopy() == 1) {
					continue;
				}
				ArrayList<Action> actions = m.getActions();
				for (Action ac : actions) {
					if (infrared.getGroupid().equalsIgnoreCase(ac.getGroupid())) {
						if (ac.getSelect() == 1) {
							b.write(setInfraredScene(infrared, 1, m.getModeid(), ac));
						}
					}
				}
			}
		}
		return b.toByteArray();
	}

	/**
	 * For each infrared entry this writes, in order, its address frame, a group id frame on path
	 * 1, and a scene frame with scene "0" and no functions.
	 */
	private byte[] setInfraredlist(Infraredlist infraredlist) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ArrayList<Infrared> infrareds = infraredlist.getInfrareds();
		for (Infrared i : infrareds) {
			b.write(setAddr(i.getId(), i.getType(), i.getAddr()));
			b.write(setInfraredGroupID(i));
			b.write(setInfraredScene(i, 1, "0", null));
		}
		return b.toByteArray();
	}

	/**
	 * Returns only the panel group frames, one per group of every switch, with no address or scene
	 * frames. An empty array is returned unless type is TYPE_START and a configuration is set.
	 */
	public byte[] getPanelDatas() {
		if (type == TYPE_START) {
			if (this.homeconfigure == null)
				return new byte[0];
			byte[] b = null;
			// The buffer is sized at 16 bytes per group. For example, 3 switches with 2 groups
			// each need 96 bytes. A frame longer than 16 bytes makes put throw
			// BufferOverflowException, which is not caught here, and shorter frames leave zero
			// bytes in the array.
			int size = 0;
			//从XML中获取设备
			Panel panel = this.homeconfigure.getPanel();
			//创建面板数据缓存
			if (panel != null) {
				ArrayList<Switch> arrayList = panel.getSwitchs();
				for (Switch d : arrayList) {
					ArrayList<Group> groups = d.getGroups();
					for (Group g : groups) {
						size += 16;
					}
				}
			}
			//分配该缓存大小
			ByteBuffer bb = ByteBuffer.allocate(size);
			Log.i("下发配置ECB指令长度:", size + "");
			if (panel != null) {
				ArrayList<Switch> arrayList = panel.getSwitchs();
				//循环发现的面板
				for (Switch d : arrayList) {
					ArrayList<Group> groups = d.getGroups();
					for (Group g : groups) {
						b = setPanelGroupID(d, g);
						bb.put(b);
					}
				}
			}
			b = bb.array();
			return b;
		}
		return new byte[0];
	}

	/**
	 * 配置物理地址和设备ID和类型
	 * 
	 * @param id
	 *            设备ID
	 * @param type
	 *            设备类型
	 * @param addr
	 *            设备物理地址
	 * @return
	 */
	public static byte[] setAddr(String id, String type, String addr) {
		// The id and type strings are hex text converted to bytes, and addr becomes the frame
		// destination.
		SettingPhyAddressEcb setPhyEcb = new SettingPhyAddressEcb();
		setPhyEcb.setId(str2hexbyte(id));
		setPhyEcb.setType(str2hexbyte(type));
		SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
		subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		subEcbProtocol.setDestinationAddress(str2hexbyte(addr));
		subEcbProtocol.setCommand(EcbConstant.ECB_SETTING_PHYADDRESS);
		subEcbProtocol.setDatas(setPhyEcb.getDatas());
		return subEcbProtocol.makeDatas();
	}

	/**
	 * 配置干触点面板参数
	 * 
	 * @param addr
	 *            物理地址
	 * @param pa
	 *            控制路
	 * @param ct
	 *            控制类型
	 * @return
	 */
	public static byte[] setDryContactPanelParam(String addr, int pa, String ct) {
		// With a null ct the frame is zeroed to path 0 and type 0. Otherwise ct is parsed as hex
		// into a signed byte, so only 00 to 7F are accepted. The parameter bytes are always 0, 0.
		SettingDryContactPanelParamEcb setDryContactPanelParamEcb = new SettingDryContactPanelParamEcb();
		if (ct == null) {
			setDryContactPanelParamEcb.setPath((byte) 0);
			setDryContactPanelParamEcb.setControlType((byte) 0);
			setDryContactPanelParamEcb.setParam(new byte[] { 0, 0 });
		} else {
			setDryContactPanelParamEcb.setPath((byte) pa);
			setDryContactPanelParamEcb.setControlType(Byte.valueOf(ct, 16));
			setDryContactPanelParamEcb.setParam(new byte[] { 0, 0 });
		}
		SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
		subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		subEcbProtocol.setDestinationAddress(str2hexbyte(addr));
		subEcbProtocol.setCommand(EcbConstant.EVB_SETTING_DRY_CONTACT_PANEL_PARAM);
		subEcbProtocol.setDatas(setDryContactPanelParamEcb.getDatas());
		return subEcbProtocol.makeDatas();
	}

	//设备定时
	private byte[] setDriveCtrltime(String addr, int id, String arguments) {
		// Timer frame for a sensor path: the hex argument text becomes the timer arguments, and id
		// becomes the path.
		SettingTimerEcb setTimerEcb = new SettingTimerEcb();
		//控制参数
		setTimerEcb.setArguments(str2hexbyte(arguments));
		//路
		setTimerEcb.setPath((byte) id);
		SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
		subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		subEcbProtocol.setDestinationAddress(str2hexbyte(addr));
		subEcbProtocol.setCommand(EcbConstant.ECB_SETTING_TIMER);
		subEcbProtocol.setDatas(setTimerEcb.getDatas());
		return subEcbProtocol.makeDatas();
	}

	//配置湿度传感器延时
	public byte[] SetDelayedTime(Switch d, Group g) {
		// Path and order are both the group id, and the delay arguments are fixed at two zero
		// bytes.
		SettingHumidityTimerEcb setHumidityTimerEcb = new SettingHumidityTimerEcb();
		setHumidityTimerEcb.setPath((byte) g.getId());
		setHumidityTimerEcb.setOrder((byte) g.getId());
		setHumidityTimerEcb.setArguments(str2hexbyte("0000"));
		SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
		subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		subEcbProtocol.setDestinationAddress(str2hexbyte(d.getAddr()));
		subEcbProtocol.setCommand(EcbConstant.ECB_SETTING_PANEL_Humidity_DELAY);
		subEcbProtocol.setDatas(setHumidityTimerEcb.getDatas());
		return subEcbProtocol.makeDatas();
	}

	public byte[] setHumidityPanelGroupID(Switch d, Group g) {
		// Humidity panel group frame with path and order both set to the group id, control type
		// 0x12 and zero arguments.
		SettingHumiditypanelEcb setPanelEcb = new SettingHumiditypanelEcb();
		//路
		setPanelEcb.setPath((byte) g.getId());
		setPanelEcb.setOrder((byte) g.getId());
		//群组ID
		setPanelEcb.setGroupID(str2hexbyte(g.getGroupid()));
		//控制类型
		setPanelEcb.setControlType((byte) 0x12);
		setPanelEcb.setControlArguments(str2hexbyte("0000"));
		SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
		subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		subEcbProtocol.setDestinationAddress(str2hexbyte(d.getAddr()));
		subEcbProtocol.setCommand(EcbConstant.ECB_SETTING_PANEL_Humidity);
		subEcbProtocol.setDatas(setPanelEcb.getDatas());
		return subEcbProtocol.makeDatas();
	}

	/**
	 * Produces the same frame as setPanelGroupID for the same switch and group.
	 */
	public byte[] setInfraredPanelGroupID(Switch d, Group g) {
		SettingPanelEcb setPanelEcb = new SettingPanelEcb();
		setPanelEcb.setPath((byte) g.getId());
		setPanelEcb.setGroupID(str2hexbyte(g.getGroupid()));
		setPanelEcb.setControlType((byte) 0x12);
		setPanelEcb.setControlArguments(str2hexbyte("0000"));
		SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
		subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		subEcbProtocol.setDestinationAddress(str2hexbyte(d.getAddr()));
		subEcbProtocol.setCommand(EcbConstant.ECB_SETTING_PANEL);
		subEcbProtocol.setDatas(setPanelEcb.getDatas());
		return subEcbProtocol.makeDatas();
	}

	// 开关控制器
	public byte[] setSwitchPanelParamld(Switch d, Group g, DryContactParam p) {
		// Control type and arguments come from the dry-contact parameter, while path and groupid
		// come from the group.
		SettingPanelEcb setPanelEcb = new SettingPanelEcb();
		setPanelEcb.setPath((byte) g.getId());
		setPanelEcb.setGroupID(str2hexbyte(g.getGroupid()));
		setPanelEcb.setControlType(Byte.valueOf(p.getCtrltype(), 16));
		setPanelEcb.setControlArguments(str2hexbyte(p.getCtrlparam()));
		SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
		subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		subEcbProtocol.setDestinationAddress(str2hexbyte(d.getAddr()));
		subEcbProtocol.setCommand(EcbConstant.ECB_SETTING_PANEL);
		subEcbProtocol.setDatas(setPanelEcb.getDatas());
		return subEcbProtocol.makeDatas();
	}

	/**
	 * Default panel group frame, used by getDatas for unlisted panel types and by getPanelDatas
	 * for every group.
	 */
	public byte[] setPanelGroupID(Switch d, Group g) {
		SettingPanelEcb setPanelEcb = new SettingPanelEcb();
		setPanelEcb.setPath((byte) g.getId());
		setPanelEcb.setGroupID(str2hexbyte(g.getGroupid()));
		setPanelEcb.setControlType((byte) 0x12);
		setPanelEcb.setControlArguments(str2hexbyte("0000"));
		SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
		subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		subEcbProtocol.setDestinationAddress(str2hexbyte(d.getAddr()));
		subEcbProtocol.setCommand(EcbConstant.ECB_SETTING_PANEL);
		subEcbProtocol.setDatas(setPanelEcb.getDatas());
		return subEcbProtocol.makeDatas();
	}

	public byte[] setBeamModule(Switch d, Group g) {
		// Ord is the group's current idstate, so this must be built before any code resets idstate
		// to 0.
		SettingBeamMoudle beamMoudle = new SettingBeamMoudle();
		beamMoudle.setPath((byte) g.getId());
		beamMoudle.setOrd((byte) (g.getIdstate()));
		SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
		subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		subEcbProtocol.setDestinationAddress(str2hexbyte(d.getAddr()));
		subEcbProtocol.setCommand(EcbConstant.ECB_SETTING_BEAMPANEL_MODULE);
		subEcbProtocol.setDatas(beamMoudle.getDatas());
		return subEcbProtocol.makeDatas();
	}

	public byte[] setBeamLight(Switch d, Group g) {
		SettingBeamLightEcb beamLightEcb = new SettingBeamLightEcb();
		beamLightEcb.setPath((byte) g.getId());
		beamLightEcb.setOrd((byte) (g.getIdstate()));
		// light comes from lastparam2 and light2 from lastparam, both as hex text.
		beamLightEcb.setLight(str2hexbyte(g.getLastparam2()));
		beamLightEcb.setLight2(str2hexbyte(g.getLastparam()));
		SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
		subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		subEcbProtocol.setDestinationAddress(str2hexbyte(d.getAddr()));
		subEcbProtocol.setCommand(EcbConstant.ECB_SETTING_BEAMPANEL_LIGHT);
		subEcbProtocol.setDatas(beamLightEcb.getDatas());
		return subEcbProtocol.makeDatas();
	}

	public byte[] setBeamDelayTime(Switch d, Group g, int h) {
		// h selects the half: 0 sends ord 1 with lasttype, and anything else sends ord 2 with pos.
		// Either value goes through format with width 4 before the hex conversion.
		if (h == 0) {
			SettingBeamDelayTimeEcb beamMoudle = new SettingBeamDelayTimeEcb();
			beamMoudle.setPath((byte) g.getId());
			beamMoudle.setOrd((byte) 1);
			beamMoudle.setParam(str2hexbyte(format(g.getLasttype(), 4)));
			SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
			subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
			subEcbProtocol.setDestinationAddress(str2hexbyte(d.getAddr()));
			subEcbProtocol.setCommand(EcbConstant.ECB_SETTING_BEAMPANEL_DELAYTIME);
			subEcbProtocol.setDatas(beamMoudle.getDatas());
			return subEcbProtocol.makeDatas();
		} else {
			SettingBeamDelayTimeEcb beamMoudle = new SettingBeamDelayTimeEcb();
			beamMoudle.setPath((byte) g.getId());
			beamMoudle.setOrd((byte) (2));
			beamMoudle.setParam(str2hexbyte(format(g.getPos(), 4)));
			SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
			subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
			subEcbProtocol.setDestinationAddress(str2hexbyte(d.getAddr()));
			subEcbProtocol.setCommand(EcbConstant.ECB_SETTING_BEAMPANEL_DELAYTIME);
			subEcbProtocol.setDatas(beamMoudle.getDatas());
			return subEcbProtocol.makeDatas();
		}

	}

	/**
	 * Needs at least two group actions, or get(1) throws IndexOutOfBoundsException. Control types
	 * go through Byte.parseByte with radix 16, so they must be 00 to 7F.
	 */
	public byte[] setBeamPanelGroupID(Switch d, Group g) {
		SettingBeamPanelEcb panelEcb = new SettingBeamPanelEcb();
		panelEcb.setPath((byte) g.getId());
		panelEcb.setOrd((byte) g.getIdstate());
		// 设置第一路配置
		panelEcb.setGroupID(str2hexbyte(g.getGroupActions().get(0).getGroupid()));
		panelEcb.setControlType(Byte.parseByte(g.getGroupActions().get(0).getCtrltype(), 16));
		panelEcb.setControlArguments(str2hexbyte(g.getGroupActions().get(0).getCtrlparam()));
		// 设置第二路配置
		panelEcb.setGroupID2(str2hexbyte(g.getGroupActions().get(1).getGroupid()));
		panelEcb.setControlType2(Byte.parseByte(g.getGroupActions().get(1).getCtrltype(), 16));
		panelEcb.setControlArguments2(str2hexbyte(g.getGroupActions().get(1).getCtrlparam()));

		SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
		subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		subEcbProtocol.setDestinationAddress(str2hexbyte(d.getAddr()));
		subEcbProtocol.setCommand(EcbConstant.ECB_SETTING_BEAMPANEL);
		subEcbProtocol.setDatas(panelEcb.getDatas());
		return subEcbProtocol.makeDatas();
	}

	public byte[] setBeamPanelGroupID2(Switch d, Group g, int h) {
		// h 0 sends actions 0 and 1 as ord 1, and anything else sends actions 2 and 3 as ord 2, so
		// the group needs four actions.
		if (h == 0) {
			Log.i("2", "2");
			SettingBeamPanelEcb panelEcb = new SettingBeamPanelEcb();
			panelEcb.setPath((byte) g.getId());
			panelEcb.setOrd((byte) (1));
			// 设置第一路配置
			panelEcb.setGroupID(str2hexbyte(g.getGroupActions().get(0).getGroupid()));
			panelEcb.setControlType(Byte.parseByte(g.getGroupActions().get(0).getCtrltype(), 16));
			panelEcb.setControlArguments(str2hexbyte(g.getGroupActions().get(0).getCtrlparam()));
			// 设置第二路配置
			panelEcb.setGroupID2(str2hexbyte(g.getGroupActions().get(1).getGroupid()));
			panelEcb.setControlType2(Byte.parseByte(g.getGroupActions().get(1).getCtrltype(), 16));
			panelEcb.setControlArguments2(str2hexbyte(g.getGroupActions().get(1).getCtrlparam()));

			SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
			subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
			subEcbProtocol.setDestinationAddress(str2hexbyte(d.getAddr()));
			subEcbProtocol.setCommand(EcbConstant.ECB_SETTING_BEAMPANEL);
			subEcbProtocol.setDatas(panelEcb.getDatas());
			return subEcbProtocol.makeDatas();
		} else {
			Log.i("3", "3");
			SettingBeamPanelEcb panelEcb = new SettingBeamPanelEcb();
			panelEcb.setPath((byte) g.getId());
			panelEcb.setOrd((byte) (2));
			// 设置第一路配置
			panelEcb.setGroupID(str2hexbyte(g.getGroupActions().get(2).getGroupid()));
			panelEcb.setControlType(Byte.parseByte(g.getGroupActions().get(2).getCtrltype(), 16));
			panelEcb.setControlArguments(str2hexbyte(g.getGroupActions().get(2).getCtrlparam()));
			// 设置第二路配置
			panelEcb.setGroupID2(str2hexbyte(g.getGroupActions().get(3).getGroupid()));
			panelEcb.setControlType2(Byte.parseByte(g.getGroupActions().get(3).getCtrltype(), 16));
			panelEcb.setControlArguments2(str2hexbyte(g.getGroupActions().get(3).getCtrlparam()));

			SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
			subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
			subEcbProtocol.setDestinationAddress(str2hexbyte(d.getAddr()));
			subEcbProtocol.setCommand(EcbConstant.ECB_SETTING_BEAMPANEL);
			subEcbProtocol.setDatas(panelEcb.getDatas());
			return subEcbProtocol.makeDatas();
		}

	}

	/**
	 * The password is hex text converted to bytes, and i is the switch's 1-based position among
	 * the LvLin switches.
	 */
	private byte[] setLvLinPaw(Switch d, Group group, String password, int i) {
		SettingLvLinsensorPaw setLvxinPaw = new SettingLvLinsensorPaw();
		setLvxinPaw.setPath((byte) group.getId());
		setLvxinPaw.setPwd(str2hexbyte(password));
		setLvxinPaw.setOrdinal((byte) i);
		SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
		subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		subEcbProtocol.setDestinationAddress(str2hexbyte(d.getAddr()));
		subEcbProtocol.setCommand(EcbConstant.ECB_DEBICE_SET_PAW);
		subEcbProtocol.setDatas(setLvxinPaw.getDatas());
		return subEcbProtocol.makeDatas();
	}

	/**
	 * ob is the batch ordinal, and parameters holds up to five device id and type pairs, as built
	 * in getDatas.
	 */
	private byte[] setLvLinSensor(Switch d, Group group, byte[] parameters, int ob) {
		SettingLvLinsensor setLvxinSensor = new SettingLvLinsensor();
		setLvxinSensor.setPath((byte) group.getId());
		setLvxinSensor.setOrdinal((byte) ob);
		setLvxinSensor.setParameters(parameters);
		SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
		subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		subEcbProtocol.setDestinationAddress(str2hexbyte(d.getAddr()));
		subEcbProtocol.setCommand(EcbConstant.ECB_DEVICE_LIST);
		subEcbProtocol.setDatas(setLvxinSensor.getDatas());
		return subEcbProtocol.makeDatas();
	}

	/**
	 * 配置面板情景
	 * 
	 * @param m
	 * @param mode
	 * @return
	 */
	private byte[] setScenePanel(Module m, Mode mode) {
		// Every mode becomes a panel button on path mode id, with groupid FFFF, control type 0x19
		// and arguments "00" plus the modeid. For example, modeid "05" gives "0005".
		SettingPanelEcb setPanelEcb = new SettingPanelEcb();
		setPanelEcb.setPath((byte) mode.getId());
		setPanelEcb.setGroupID(str2hexbyte("FFFF"));
		setPanelEcb.setControlType((byte) 0x19);
		setPanelEcb.setControlArguments(str2hexbyte("00" + mode.getModeid()));
		SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
		subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		subEcbProtocol.setDestinationAddress(str2hexbyte(m.getAddr()));
		subEcbProtocol.setCommand(EcbConstant.ECB_SETTING_PANEL);
		subEcbProtocol.setDatas(setPanelEcb.getDatas());
		return subEcbProtocol.makeDatas();
	}

	/**
	 * Binds a drive channel's path to its groupid on the device.
	 */
	private byte[] setDriveGroupID(Device d, Channel c) {
		SettingDriveEcb setDriveEcb = new SettingDriveEcb();
		setDriveEcb.setGroupID(str2hexbyte(c.getGroupid()));
		setDriveEcb.setPath((byte) c.getId());
		SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
		subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		subEcbProtocol.setDestinationAddress(str2hexbyte(d.getAddr()));
		subEcbProtocol.setCommand(EcbConstant.ECB_SETTING_DRIVE);
		subEcbProtocol.setDatas(setDriveEcb.getDatas());
		return subEcbProtocol.makeDatas();
	}

	/**
	 * Uses the same command and payload as setDriveGroupID, but takes the address, groupid and
	 * path directly so panels can use it too.
	 */
	public static byte[] setHolisticGroupID(String addr, String groupid, int id) {
		SettingDriveEcb setDriveEcb = new SettingDriveEcb();
		setDriveEcb.setGroupID(str2hexbyte(groupid));
		setDriveEcb.setPath((byte) id);
		SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
		subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		subEcbProtocol.setDestinationAddress(str2hexbyte(addr));
		subEcbProtocol.setCommand(EcbConstant.ECB_SETTING_DRIVE);
		subEcbProtocol.setDatas(setDriveEcb.getDatas());
		return subEcbProtocol.makeDatas();
	}

	/**
	 * 设置液晶面板时间
	 * 
	 * @return
	 */
	public static byte[] setDeviceTimer(String addr) {
		// Payload byte 0 is fixed at 0x01 and is followed by eight bytes from Updatedate. The year
		// is sent as hex: for example, 2024 gives "7e8", which format widens before conversion.
		// Calendar reports the weekday as 1 for Sunday through 7 for Saturday, and changeweek
		// converts it.
		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		String week = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
		String dateStr = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));// 获取系统时间
		String y = dateStr.substring(0, 4);
		String m = dateStr.substring(4, 6);
		String d = dateStr.substring(6, 8);
		String h = dateStr.substring(8, 10);
		String mi = dateStr.substring(10, 12);
		String s = dateStr.substring(12);
		Updatedate updatedate = new Updatedate();
		updatedate.setYear(
				str2hexbyte(format(Integer.toHexString((Integer.parseInt(y))), 4)));
		updatedate.setMouth(Byte.parseByte(m));
		updatedate.setDay(Byte.parseByte(d));
		updatedate.setWeek(Byte.parseByte(changeweek(week)));
		updatedate.setHour(Byte.parseByte(h));
		updatedate.setMinute(Byte.parseByte(mi));
		updatedate.setSecond(Byte.parseByte(s));

		// arraycopy takes exactly eight bytes from Updatedate.getDatas(), so that array must be at
		// least eight long.
		byte[] param = new byte[9];
		param[0] = 0x01;
		System.arraycopy(updatedate.getDatas(), 0, param, 1, 8);
		SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
		subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		subEcbProtocol.setDestinationAddress(str2hexbyte(addr));
		subEcbProtocol.setCommand(EcbConstant.ECB_SETTING_DEVICETIMER);
		subEcbProtocol.setDatas(param);
		return subEcbProtocol.makeDatas();
	}

	/**
	 * A null timing gives an all-zero timer for the given path, which getDatas uses to clear the
	 * path. Otherwise the control type is parsed with Byte.valueOf radix 16, so it must be 00 to
	 * 7F.
	 */
	public static byte[] setLCDPanelTimer(String addr, int path, LCDPanelTiming lcdPanelTiming) {
		SettingLCDTimerEcb settingLCDTimerEcb = new SettingLCDTimerEcb();
		if (lcdPanelTiming == null) {
			settingLCDTimerEcb.setPath((byte) path);
			settingLCDTimerEcb.setId((byte) 0);
			settingLCDTimerEcb.setHour((byte) 0);
			settingLCDTimerEcb.setMin((byte) 0);
			settingLCDTimerEcb.setCycle((byte) 0);
			settingLCDTimerEcb.setGroupid(new byte[] { 0, 0 });
			settingLCDTimerEcb.setControlType((byte) 0);
			settingLCDTimerEcb.setControlParam(new byte[] { 0, 0 });
		} else {
			settingLCDTimerEcb.setPath((byte) path);
			settingLCDTimerEcb.setId((byte) lcdPanelTiming.getId());
			settingLCDTimerEcb.setHour((byte) lcdPanelTiming.getHour());
			settingLCDTimerEcb.setMin((byte) lcdPanelTiming.getMin());
			settingLCDTimerEcb.setCycle(lcdPanelTiming.getCycle());
			settingLCDTimerEcb.setGroupid(str2hexbyte(lcdPanelTiming.getGroupid()));
			settingLCDTimerEcb.setControlType(Byte.valueOf(lcdPanelTiming.getCtrltype(), 16));
			settingLCDTimerEcb.setControlParam(str2hexbyte(lcdPanelTiming.getCtrlparam()));
		}
		SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
		subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		subEcbProtocol.setDestinationAddress(str2hexbyte(addr));
		subEcbProtocol.setCommand(EcbConstant.EVB_SETTING_LCD_TIMING);
		subEcbProtocol.setDatas(settingLCDTimerEcb.getDatas());
		return subEcbProtocol.makeDatas();
	}

	public static byte[] setDryContactPanelParamld(String addr, int path, DryContactParam p, int param2,
			String groupid1) {
		// A null parameter zeroes the frame to path 0. Otherwise the trigger type comes from
		// param2, the delay from int2bs, and the group from groupid1, while param1 is always two
		// zero bytes.
		SettingDrycontactPanelEcbLD drycontactPanelEcbLD = new SettingDrycontactPanelEcbLD();
		if (p == null) {
			drycontactPanelEcbLD.setPath((byte) 0);
			drycontactPanelEcbLD.setTriggerType((byte) 0);
			drycontactPanelEcbLD.setParam1(new byte[] { 0, 0 });
			drycontactPanelEcbLD.setTimeParam(new byte[] { 0, 0 });
			drycontactPanelEcbLD.setGroupId(new byte[] { 0, 0 });
			drycontactPanelEcbLD.setControlType((byte) 0);
			drycontactPanelEcbLD.setParam2(new byte[] { 0, 0 });
		} else {
			drycontactPanelEcbLD.setPath((byte) path);
			drycontactPanelEcbLD.setTriggerType((byte) param2);
			drycontactPanelEcbLD.setParam1(new byte[] { 0, 0 });
			drycontactPanelEcbLD.setTimeParam((int2bs(p.getDelaytime())));
			drycontactPanelEcbLD.setGroupId(str2hexbyte(groupid1));
			drycontactPanelEcbLD.setControlType(Byte.valueOf(p.getCtrltype(), 16));
			drycontactPanelEcbLD.setParam2(str2hexbyte(p.getCtrlparam()));
		}
		SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
		subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		subEcbProtocol.setDestinationAddress(str2hexbyte(addr));
		subEcbProtocol.setCommand(EcbConstant.EVB_SETTING_DRY_CONTACT_PANEL_PARAM_LD);
		subEcbProtocol.setDatas(drycontactPanelEcbLD.getDatas());
		return subEcbProtocol.makeDatas();
	}

	public static byte[] setDryContactParam(String addr, int path, DryContactParam p, String gid) {
		// Like the panel variant, but it carries the parameter's own id as number and uses gid for
		// the group. A null parameter zeroes every field.
		SettingDryContactParamECB drycontactPanelEcb = new SettingDryContactParamECB();
		if (p == null) {
			drycontactPanelEcb.setPath((byte) 0);
			drycontactPanelEcb.setNumber((byte) 0);
			drycontactPanelEcb.setGroupId(new byte[] { 0, 0 });
			drycontactPanelEcb.setControlType((byte) 0);
			drycontactPanelEcb.setParam(new byte[] { 0, 0 });
			drycontactPanelEcb.setTimeParam(new byte[] { 0, 0 });
		} else {
			drycontactPanelEcb.setPath((byte) path);
			drycontactPanelEcb.setNumber((byte) p.getId());
			drycontactPanelEcb.setGroupId(str2hexbyte(gid));
			drycontactPanelEcb.setControlType(Byte.valueOf(p.getCtrltype(), 16));
			drycontactPanelEcb.setParam(str2hexbyte(p.getCtrlparam()));
			drycontactPanelEcb.setTimeParam(int2bs(p.getDelaytime()));
		}
		SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
		subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		subEcbProtocol.setDestinationAddress(str2hexbyte(addr));
		subEcbProtocol.setCommand(EcbConstant.EVB_SETTING_DRY_CONTACT_PARAM);
		subEcbProtocol.setDatas(drycontactPanelEcb.getDatas());
		return subEcbProtocol.makeDatas();
	}

	public static byte[] setLCDPanelParam(String addr, int id, LCDPanelParam lcdPanelParam) {
		// Path is always 1. A null parameter gives id 0 and zero fields, and getDatas sends that
		// as a clear. Types 91 and 62 send two zero bytes of info instead of the GBK name.
		SettingLCDPanelParamEcb setLCDPanelParam = new SettingLCDPanelParamEcb();
		if (lcdPanelParam == null) {
			setLCDPanelParam.setControlType((byte) 0);
			setLCDPanelParam.setInfo(new byte[] { 0, 0 });
			setLCDPanelParam.setLocat((byte) 0);
			setLCDPanelParam.setPath((byte) 1);
			setLCDPanelParam.setPage((byte) 0);
			setLCDPanelParam.setParam(new byte[] { 0, 0 });
			setLCDPanelParam.setId((byte) 0);
		} else {
			setLCDPanelParam.setControlType((byte) lcdPanelParam.getType());
			try {
				if (lcdPanelParam.getType() == 91 || lcdPanelParam.getType() == 62) {
					setLCDPanelParam.setInfo(new byte[] { 0, 0 });
				} else {
					setLCDPanelParam.setInfo(lcdPanelParam.getName().getBytes("gbk"));
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			setLCDPanelParam.setLocat((byte) lcdPanelParam.getLocat());
			setLCDPanelParam.setPath((byte) 1);
			setLCDPanelParam.setPage((byte) lcdPanelParam.getPage());
			setLCDPanelParam.setParam(str2hexbyte(lcdPanelParam.getGroupid()));
			setLCDPanelParam.setId((byte) id);
		}
		SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
		subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		subEcbProtocol.setDestinationAddress(str2hexbyte(addr));
		subEcbProtocol.setCommand(EcbConstant.EVB_SETTING_LCD_PARAM);
		subEcbProtocol.setDatas(setLCDPanelParam.getDatas());
		return subEcbProtocol.makeDatas();
	}

	public static byte[] setLegrandParam(String addr, int ord, Group g) {
		// number is always 1 and ord is the 1-based group position. param1 and apl are "00" plus
		// lasttype and lastparam, param2 is lastparam2 parsed as hex (00 to 7F), and type is
		// idstate.
		SettingLegrandEcb legrandEcb = new SettingLegrandEcb();
		legrandEcb.number = (byte) 1;
		legrandEcb.ord = (byte) ord;
		legrandEcb.param1 = str2hexbyte("00" + g.getLasttype());
		legrandEcb.apl = str2hexbyte("00" + g.getLastparam());
		legrandEcb.param2 = Byte.valueOf(g.getLastparam2(), 16);
		legrandEcb.type = (byte) (g.getIdstate());
		SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
		subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		subEcbProtocol.setDestinationAddress(str2hexbyte(addr));
		subEcbProtocol.setCommand(EcbConstant.EVB_SETTING_LEGRAND_PARAM);
		subEcbProtocol.setDatas(legrandEcb.getDatas());
		return subEcbProtocol.makeDatas();
	}

	private byte[] setDriveCtrltime(Device d, Channel c) {
		SettingTimerEcb setDriveTimerEcb = new SettingTimerEcb();
		// The channel's control time is turned into hex text by getHexString, and str2hex2byte
		// then makes it the timer arguments.
		setDriveTimerEcb.setArguments(str2hex2byte(getHexString(c.getCtrltime())));
		setDriveTimerEcb.setPath((byte) c.getId());
		SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
		subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		subEcbProtocol.setDestinationAddress(str2hexbyte(d.getAddr()));
		subEcbProtocol.setCommand(EcbConstant.ECB_SETTING_TIMER);
		subEcbProtocol.setDatas(setDriveTimerEcb.getDatas());
		return subEcbProtocol.makeDatas();
	}

	private byte[] setDriveCtrltime(Switch d, Group g) {
		SettingTimerEcb setDriveTimerEcb = new SettingTimerEcb();
		// The switch variant takes its control time from the group's lastparam2 instead of a
		// channel field.
		setDriveTimerEcb.setArguments(str2hex2byte(getHexString(g.getLastparam2())));
		setDriveTimerEcb.setPath((byte) g.getId());
		SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
		subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		subEcbProtocol.setDestinationAddress(str2hexbyte(d.getAddr()));
		subEcbProtocol.setCommand(EcbConstant.ECB_SETTING_TIMER);
		subEcbProtocol.setDatas(setDriveTimerEcb.getDatas());
		return subEcbProtocol.makeDatas();
	}

	private byte[] setScene(int i, int j, String s, String ct, String cp, String addr) {
		SettingSceneEcb settingSceneEcb = new SettingSceneEcb();
		settingSceneEcb.setNumber((byte) i);
		settingSceneEcb.setSaveNunmber((byte) j);
		// Integer.parseInt with radix 16 and a byte cast accepts scene and control values up to
		// FF. For example, "A0" parses to 160 and is stored as byte -96.
		settingSceneEcb.setSceneNumber((byte) Integer.parseInt(s, 16));
		settingSceneEcb.setControlType((byte) Integer.parseInt(ct, 16));
		settingSceneEcb.setControlArguments(str2hexbyte(cp));
		SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
		subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		subEcbProtocol.setDestinationAddress(str2hexbyte(addr));
		subEcbProtocol.setCommand(EcbConstant.ECB_SETTING_SCENE);
		subEcbProtocol.setDatas(settingSceneEcb.getDatas());
		return subEcbProtocol.makeDatas();
	}

	private byte[] clearScene(int i, String addr) {
		SettingSceneEcb settingSceneEcb = new SettingSceneEcb();
		settingSceneEcb.setNumber((byte) i);
		// A zero save number, scene, type and arguments make this frame clear the path's scene
		// slots.
		settingSceneEcb.setSaveNunmber((byte) Integer.parseInt("00", 16));
		settingSceneEcb.setSceneNumber((byte) Integer.parseInt("00", 16));
		settingSceneEcb.setControlType((byte) Integer.parseInt("00", 16));
		settingSceneEcb.setControlArguments(str2hexbyte("0000"));
		SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
		subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		subEcbProtocol.setDestinationAddress(str2hexbyte(addr));
		subEcbProtocol.setCommand(EcbConstant.ECB_SETTING_SCENE);
		subEcbProtocol.setDatas(settingSceneEcb.getDatas());
		return subEcbProtocol.makeDatas();
	}

	private byte[] setDriveSensor(Device d, Channel c, int i, Sensor sensor, Sensorparam sensorparam) {
		return setDriveSensor(d.getAddr(), c.getId(), i, sensor, sensorparam);
	}

	/**
	 * If either argument is null, a zeroed frame for the path is sent. Otherwise the type and
	 * control type use the first byte of their hex text, and value is parsed as a decimal byte, so
	 * it must be -128 to 127.
	 */
	private byte[] setDriveSensor(String addrStr, int path, int i, Sensor sensor, Sensorparam sensorparam) {
		SettingDriveSensorEcb setDriveSensorEcb = new SettingDriveSensorEcb();
		if (sensor == null || sensorparam == null) {
			setDriveSensorEcb.setPath((byte) path);
			setDriveSensorEcb.setNumber((byte) 0);
			setDriveSensorEcb.setId(new byte[] { 0, 0, 0, 0 });
			setDriveSensorEcb.setType((byte) 0);
			setDriveSensorEcb.setParam(new byte[] { 0 });
			setDriveSensorEcb.setControlType((byte) 0);
			setDriveSensorEcb.setControlArguments(new byte[] { 0, 0 });
		} else {
			setDriveSensorEcb.setPath((byte) path);
			setDriveSensorEcb.setNumber((byte) i);
			setDriveSensorEcb.setId(str2hexbyte(sensor.getId()));
			setDriveSensorEcb.setType(str2hexbyte(sensor.getType())[0]);
			setDriveSensorEcb.setParam(new byte[] { Byte.valueOf(sensorparam.getValue()) });
			setDriveSensorEcb.setControlType(str2hexbyte(sensorparam.getControltype())[0]);
			setDriveSensorEcb.setControlArguments(str2hexbyte(sensorparam.getControlarguments()));
		}
		SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
		subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		subEcbProtocol.setDestinationAddress(str2hexbyte(addrStr));
		subEcbProtocol.setCommand(EcbConstant.ECB_SETTING_DRIVE_SENSOR);
		subEcbProtocol.setDatas(setDriveSensorEcb.getDatas());
		return subEcbProtocol.makeDatas();
	}

	private byte[] setSwitchPanel(Switch dSwitch, Group group, byte[] parameters) {
		// Builds a device parameter frame carrying the switch id, type, buzzer and group id along
		// with the given parameter bytes.
		SetSwitchPanel setSwitchPanel = new SetSwitchPanel();
		setSwitchPanel.setPath((byte) group.getId());
		setSwitchPanel.setId(str2hexbyte(dSwitch.getId()));
		setSwitchPanel.setType(str2hexbyte(dSwitch.getType()));
		setSwitchPanel.setBuzzer((byte) dSwitch.getBuzzer());
		setSwitchPanel.setGroupid(str2hexbyte(group.getGroupid()));
		setSwitchPanel.setParameters(parameters);
		SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
		subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		subEcbProtocol.setDestinationAddress(str2hexbyte(dSwitch.getAddr()));
		subEcbProtocol.setCommand(EcbConstant.ECB_DEVICE_PARM);
		subEcbProtocol.setDatas(setSwitchPanel.getDatas());
		return subEcbProtocol.makeDatas();
	}

	private byte[] setLvXinSensor(Switch dSwitch, Group group, byte[] parameters) {
		// The option field is two zero bytes, and the path comes from the group.
		SettingLvXinSensor setLvxinSensor = new SettingLvXinSensor();
		setLvxinSensor.setPath((byte) group.getId());
		setLvxinSensor.setId(str2hexbyte(dSwitch.getId()));
		setLvxinSensor.setType(str2hexbyte(dSwitch.getType()));
		setLvxinSensor.setOption(new byte[2]);
		setLvxinSensor.setParameters(parameters);
		SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
		subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		subEcbProtocol.setDestinationAddress(str2hexbyte(dSwitch.getAddr()));
		subEcbProtocol.setCommand(EcbConstant.ECB_DEVICE_PARM);
		subEcbProtocol.setDatas(setLvxinSensor.getDatas());
		return subEcbProtocol.makeDatas();
	}

	private byte[] setScenePanelMode(Module m, byte[] parameters) {
		// Path is fixed at 1. The module's id, type, route and buzzer are sent with the parameters
		// to the module's address.
		SetScenePanelMode setScenePanelMode = new SetScenePanelMode();
		setScenePanelMode.setPath((byte) 1);
		setScenePanelMode.setId(str2hexbyte(m.getId()));
		setScenePanelMode.setType(str2hexbyte(m.getType()));
		setScenePanelMode.setRoute((byte) m.getRoute());
		setScenePanelMode.setBuzzer((byte) m.getBuzzer());
		setScenePanelMode.setParameters(parameters);
		SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
		subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		subEcbProtocol.setDestinationAddress(str2hexbyte(m.getAddr()));
		subEcbProtocol.setCommand(EcbConstant.ECB_DEVICE_PARM);
		subEcbProtocol.setDatas(setScenePanelMode.getDatas());
		return subEcbProtocol.makeDatas();
	}

	private byte[] setInfraredGroupID(Infrared i) {
		// Infrared units bind their single groupid on path 1.
		SettingDriveEcb setDriveEcb = new SettingDriveEcb();
		setDriveEcb.setGroupID(str2hexbyte(i.getGroupid()));
		setDriveEcb.setPath((byte) 1);
		SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
		subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		subEcbProtocol.setDestinationAddress(str2hexbyte(i.getAddr()));
		subEcbProtocol.setCommand(EcbConstant.ECB_SETTING_DRIVE);
		subEcbProtocol.setDatas(setDriveEcb.getDatas());
		return subEcbProtocol.makeDatas();
	}

	private byte[] setInfraredScene(Infrared i, int n, String sceneid, Action action) {
		SettingInfraredSceneEcb isee = new SettingInfraredSceneEcb();
		isee.setPath((byte) n);
		// Both number and scene come from the same hex sceneid. Each infrared action becomes a
		// function with its id and delay cast to bytes, and a null action adds none.
		isee.setNumber((byte) Integer.parseInt(sceneid, 16));
		isee.setScene((byte) Integer.parseInt(sceneid, 16));
		if (action != null) {
			ArrayList<InfraredAction> iArrayList = action.getInfraredActions();
			for (InfraredAction ia : iArrayList) {
				SettingInfraredSceneEcb.Function f = isee.new Function();
				f.number = (byte) ia.getInfraredid();
				f.delay = (byte) ia.getDelaytime();
				isee.addFunction(f);
			}
		}
		SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
		subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		subEcbProtocol.setDestinationAddress(str2hexbyte(i.getAddr()));
		subEcbProtocol.setCommand(EcbConstant.ECB_SETTING_INFRARED_SCENE);
		subEcbProtocol.setDatas(isee.getDatas());
		return subEcbProtocol.makeDatas();
	}

	/**
	 * 获取配置信息
	 * 
	 * @return 获取配置信息
	 */
	public Homeconfigure getHomeconfigure() {
		return homeconfigure;
	}

	/**
	 * 配置配置信息
	 * 
	 * @param homeconfigure
	 *            配置信息
	 */
	public void setHomeconfigure(Homeconfigure homeconfigure) {
		// getDatas reads this on every call, so replacing it changes only the next build.
		this.homeconfigure = homeconfigure;
	}

	/**
	 * 类型
	 * 
	 * @return 类型
	 */
	public byte getType() {
		return type;
	}

	/**
	 * 配置类型
	 * 
	 * @param type
	 *            类型
	 */
	public void setType(byte type) {
		// Must be one of the three type constants for getDatas to return anything.
		this.type = type;
	}
}
