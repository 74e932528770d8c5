/*
 * Adds devices, sensors, rooms, scene modes, links, tactics, timers and video matrices to a
 * Homeconfigure tree passed in by the caller. Every device and sensor add method first asks
 * XmlUtil.idExist whether the id, rendered by NumberByteUtil.bytes2string, is already in the
 * configuration. It then matches the reported type against type constants or numeric codes and
 * hands the bean and configuration to one CreateDevices creator. The other add methods append an
 * entry whose id is one above the largest id already stored; plan and timer ids share one number
 * space with scene mode ids. A private routine walks parsed setting messages and raises state
 * flags on matching groups, channels and scene actions.
 */
package com.lansato.smarthome.device.other;

import android.content.Context;
import android.util.Log;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.DeviceReportEcb;
import com.lansato.smarthome.datas.ecb.EcbConstant;
import com.lansato.smarthome.datas.ecb.EcbProtocol;
import com.lansato.smarthome.datas.ecb.SettingDriveEcb;
import com.lansato.smarthome.datas.ecb.SettingPanelEcb;
import com.lansato.smarthome.datas.ecb.SettingSceneEcb;
import com.lansato.smarthome.datas.ecb.SettingTimerEcb;
import com.lansato.smarthome.datas.normal.DeviceBean;
import com.lansato.smarthome.datas.normal.SensorInfo;
import com.lansato.smarthome.device.drive.AcDriveType;
import com.lansato.smarthome.device.drive.BackgroundMusicDriveType;
import com.lansato.smarthome.device.drive.CurtainDriveType;
import com.lansato.smarthome.device.drive.DaikinDriveType;
import com.lansato.smarthome.device.drive.DimmingDriveType;
import com.lansato.smarthome.device.drive.FhcDriveType;
import com.lansato.smarthome.device.drive.FreshAirDrive;
import com.lansato.smarthome.device.drive.HaierAirDriveType;
import com.lansato.smarthome.device.drive.LegrandDevice;
import com.lansato.smarthome.device.drive.QiaofuDriver;
import com.lansato.smarthome.device.drive.RfCurtainDriveType;
import com.lansato.smarthome.device.drive.RfDimmingDriveType;
import com.lansato.smarthome.device.drive.RfSwitchDriveType;
import com.lansato.smarthome.device.drive.SwitchAndDimmingDriveType;
import com.lansato.smarthome.device.drive.SwitchDriveType;
import com.lansato.smarthome.device.drive.ToshibaDriveType;
import com.lansato.smarthome.device.drive.ToshibaDriveType2;
import com.lansato.smarthome.device.drive.ToshibaDriveType3;
import com.lansato.smarthome.device.drive.ToshibaDriveType4;
import com.lansato.smarthome.device.holistic.FhcType;
import com.lansato.smarthome.device.holistic.Freshair;
import com.lansato.smarthome.device.holistic.InfraredType;
import com.lansato.smarthome.device.holistic.LvLinNet;
import com.lansato.smarthome.device.holistic.RfDryContactPanelType;
import com.lansato.smarthome.device.holistic.RfInfraredType;
import com.lansato.smarthome.device.holistic.RfTouchSwitchType;
import com.lansato.smarthome.device.holistic.TcType;
import com.lansato.smarthome.device.panel.AnFreshAirType;
import com.lansato.smarthome.device.panel.BoHumidityType;
import com.lansato.smarthome.device.panel.CurtainPanelType;
import com.lansato.smarthome.device.panel.DaikinPanelType;
import com.lansato.smarthome.device.panel.DimmingPanelType;
import com.lansato.smarthome.device.panel.DryContactPanelType;
import com.lansato.smarthome.device.panel.HaiLinAirType;
import com.lansato.smarthome.device.panel.Humidity;
import com.lansato.smarthome.device.panel.InfraredBeamPanelType;
import com.lansato.smarthome.device.panel.LCDPanelType;
import com.lansato.smarthome.device.panel.LampPanelType;
import com.lansato.smarthome.device.panel.LvDimmingPanelType;
import com.lansato.smarthome.device.panel.McairAirType;
import com.lansato.smarthome.device.panel.MusicPanelType;
import com.lansato.smarthome.device.panel.PanelXinEnum;
import com.lansato.smarthome.device.panel.QiaoFhcType;
import com.lansato.smarthome.device.panel.ScenePanelType;
import com.lansato.smarthome.device.panel.SwitchControllerType;
import com.lansato.smarthome.device.panel.ToshibaPanelType;
import com.lansato.smarthome.device.panel.ToshibaPanelType2;
import com.lansato.smarthome.device.panel.TriggerPanelType;
import com.lansato.smarthome.device.panel.VoiceControl;
import com.lansato.smarthome.device.panel.WarmerType;
import com.lansato.smarthome.device.panel.XwPmSense;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.ToastUtil;
import com.lansato.smarthome.xml.Action;
import com.lansato.smarthome.xml.Channel;
import com.lansato.smarthome.xml.Condition;
import com.lansato.smarthome.xml.CreateDevices;
import com.lansato.smarthome.xml.Device;
import com.lansato.smarthome.xml.Driver;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Link;
import com.lansato.smarthome.xml.Linklist;
import com.lansato.smarthome.xml.Matrix;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Motion;
import com.lansato.smarthome.xml.Newlink;
import com.lansato.smarthome.xml.Panel;
import com.lansato.smarthome.xml.Room;
import com.lansato.smarthome.xml.Roomlist;
import com.lansato.smarthome.xml.Scene;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.Tactic;
import com.lansato.smarthome.xml.TaskAction;
import com.lansato.smarthome.xml.Timer;
import com.lansato.smarthome.xml.TimerList;
import com.lansato.smarthome.xml.User;
import com.lansato.smarthome.xml.UserList;
import com.lansato.smarthome.xml.Video;
import com.lansato.smarthome.xml.VideoList;
import com.lansato.smarthome.xml.VideoMatrix;
import com.lansato.smarthome.xml.XmlUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Every public method is static and receives the configuration to change as a parameter. The only
 * instance method is the private parseConfigState.
 */
public class DeviceUtil{

	/**
	 * Tag for the Log calls in addvirtualDevice that use it; other log lines in this class pass an
	 * empty tag or the class name as a literal.
	 */
	private static final String TAG = "DeviceUtil";

	/**
	 * 添加设备入口
	 */

	public static  String addDevice(Context context, DeviceBean deviceBean, Homeconfigure configure) {

		// Duplicate guard: the id bytes become a string that is looked up in the whole
		// configuration. A repeat report of a known device returns the empty string without
		// touching the configuration, the same value returned for unknown types.
		if(XmlUtil.idExist(NumberByteUtil.bytes2string(deviceBean.getId()), configure)){
			Log.i("", "已经有这个设备了");
			return "";
		}
		ToastUtil.toastTextTest("添加设备了");

		// The type bytes are read once and compared with NumberByteUtil.compare against known
		// constants. Within each if-else chain below, the first matching constant decides which
		// creator runs.
		byte[] type = deviceBean.getType();

		//各种开关设备
		if(NumberByteUtil.compare(SwitchControllerType.SwitchController1, type))
			CreateDevices.p2700(context, deviceBean, configure);
		else if(NumberByteUtil.compare(SwitchControllerType.SwitchController2, type))
			CreateDevices.p2701(context, deviceBean, configure);
		else if(NumberByteUtil.compare(SwitchControllerType.SwitchController3, type))
			CreateDevices.p2702(context, deviceBean, configure);
		else if(NumberByteUtil.compare(SwitchControllerType.SwitchController4, type))
			CreateDevices.p2703(context, deviceBean, configure);

		// This line starts a second, independent if chain. It is evaluated even when one of the
		// four switch-controller constants above already matched, so a type equal to a constant
		// here and to one above would run two creators.
		if(NumberByteUtil.compare(SwitchControllerType.PJJ_ECBSWP4, type))
			CreateDevices.p2053(context, deviceBean, configure,0);
		else if(NumberByteUtil.compare(SwitchControllerType.SwitchController6, type))
			CreateDevices.p2705(context, deviceBean, configure);
			/**
			 * 灯光面板
			 */
		else if(NumberByteUtil.compare(LampPanelType.LampPane1, type))
			CreateDevices.p2000(context, deviceBean, configure);
		else if(NumberByteUtil.compare(LampPanelType.LampPane2, type))
			CreateDevices.p2001(context, deviceBean, configure);
		else if(NumberByteUtil.compare(LampPanelType.LampPane3, type))
			CreateDevices.p2011(context, deviceBean, configure);
		else if(NumberByteUtil.compare(LampPanelType.LampPane4, type))
			CreateDevices.p2002(context, deviceBean, configure);
		else if(NumberByteUtil.compare(LampPanelType.LampPane6, type))
			CreateDevices.p2003(context, deviceBean, configure);
		else if(NumberByteUtil.compare(DimmingPanelType.DimmingPanel1, type))
			CreateDevices.p2040(context, deviceBean, configure);
		else if(NumberByteUtil.compare(DimmingPanelType.DimmingPanel2, type))
			CreateDevices.p2041(context, deviceBean, configure);
		else if(NumberByteUtil.compare(CurtainPanelType.CurtainPanel1, type))
			CreateDevices.p2020(context, deviceBean, configure);
		else if(NumberByteUtil.compare(CurtainPanelType.CurtainPanel2, type))
			CreateDevices.p2021(context, deviceBean, configure);
		else if(NumberByteUtil.compare(ScenePanelType.ScenePanel6, type))
			CreateDevices.p2065(context, deviceBean, configure);
		else if(NumberByteUtil.compare(MusicPanelType.MusicPanel6,type))
			CreateDevices.p2220(context,deviceBean ,configure );
		else if(NumberByteUtil.compare(DryContactPanelType.dryContactPanel4,type))
			CreateDevices.p2603(context,deviceBean ,configure);
		else if(NumberByteUtil.compare(TriggerPanelType.triggerpanel,type))
			CreateDevices.p2613(context,deviceBean ,configure);
		else if(NumberByteUtil.compare(InfraredBeamPanelType.infraredBeam1, type))
			CreateDevices.p2301(context, deviceBean ,configure);
		else if(NumberByteUtil.compare(Humidity.humidity1,type))
			CreateDevices.p2306(context,deviceBean ,configure);
		else if(NumberByteUtil.compare(LCDPanelType.lcdPanel,type))
			CreateDevices.p2801(context,deviceBean ,configure);
		else if(NumberByteUtil.compare(LCDPanelType.lcdPanel2,type))
			CreateDevices.p2802(context,deviceBean ,configure);

        /**路由器设备*/
		else if(NumberByteUtil.compare(LvLinNet.NET_DEVICE,type))
			CreateDevices.d300c(context,deviceBean ,configure);
		else if(NumberByteUtil.compare(LvLinNet.LinXin,type))
			CreateDevices.d301A(context,deviceBean ,configure);

		//开关驱动器
		else if(NumberByteUtil.compare(SwitchDriveType.SwitchDrive8_4, type))
			CreateDevices.d1041(context, deviceBean, configure);
		else if(NumberByteUtil.compare(SwitchDriveType.SwitchDrive8_6, type))
			CreateDevices.d1061(context, deviceBean, configure);
		else if(NumberByteUtil.compare(SwitchDriveType.SwitchDrive8_8, type))
			CreateDevices.d1081(context, deviceBean, configure);
			/**
			 * 调调光驱动
			 */
		else if (NumberByteUtil.compare(DimmingDriveType.DimmingDrive8_2, type))
			CreateDevices.d1121(context, deviceBean, configure);
		else if (NumberByteUtil.compare(DimmingDriveType.DimmingDrive8_6, type))
			CreateDevices.d1161(context, deviceBean, configure);

		else if (NumberByteUtil.compare(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_2, type))
			CreateDevices.d1223(context, deviceBean, configure);
        /**窗帘驱动*/
		else if(NumberByteUtil.compare(CurtainDriveType.CurtainDrive2, type))
			CreateDevices.d1420(context, deviceBean, configure);
		else if(NumberByteUtil.compare(CurtainDriveType.CurtainDrive3, type))
			CreateDevices.d1430(context, deviceBean, configure);
		else if(NumberByteUtil.compare(CurtainDriveType.CurtainDrive4, type))
			CreateDevices.d1440(context, deviceBean, configure);
			/**
			 * 音乐主机
			 */
		else if (NumberByteUtil.compare(BackgroundMusicDriveType.MusicDrive, type))
			CreateDevices.d3009(context, deviceBean, configure);
		else if (NumberByteUtil.compare(BackgroundMusicDriveType.MusicDrive2, type))
			CreateDevices.d3019(context, deviceBean, configure);

		/**
		 * 空调驱动
		 */
		else if (NumberByteUtil.compare(DaikinDriveType.DaikinDrive, type))
			CreateDevices.p300e(context, deviceBean, configure);
		else if (NumberByteUtil.compare(HaierAirDriveType.HaierAirDrive, type))
			CreateDevices.p3016(context, deviceBean, configure);
		else if (NumberByteUtil.compare(QiaofuDriver.airDrive,type))
			CreateDevices.d302e(context,deviceBean ,configure);
		else if(NumberByteUtil.compare(QiaofuDriver.fncDrive,type))
			CreateDevices.d303e(context, deviceBean, configure);
        /**
         * 新风驱动
         */
		else if(NumberByteUtil.compare(FreshAirDrive.freshAir1,type))
			CreateDevices.d304e(context,deviceBean ,configure);
		else if(NumberByteUtil.compare(FreshAirDrive.freshAir2,type))
			CreateDevices.p3010(context,deviceBean ,configure);
		else if(NumberByteUtil.compare(FreshAirDrive.freshAir3,type))
			CreateDevices.p3011(context,deviceBean ,configure);
		else if(NumberByteUtil.compare(FreshAirDrive.freshAir4,type))
			CreateDevices.p3015(context,deviceBean ,configure);
		else if(NumberByteUtil.compare(FreshAirDrive.freshAir5,type))
			CreateDevices.d301c(context,deviceBean ,configure);
		else if(NumberByteUtil.compare(FreshAirDrive.freshAir6,type))
			CreateDevices.p3014(context,deviceBean ,configure);
			/**
			 * 温湿度驱动
			 */
		else if(NumberByteUtil.compare(QiaofuDriver.humitureDrive,type))
			CreateDevices.d305e(context,deviceBean ,configure);

		else if(NumberByteUtil.compare(LegrandDevice.controler,type))
			CreateDevices.p3013(context,deviceBean ,configure);
		/**
		 * 东芝驱动
		 */
		else if(NumberByteUtil.compare(ToshibaDriveType.ToshibaDrive,type))
			CreateDevices.p301e(context,deviceBean,configure);
		else if(NumberByteUtil.compare(ToshibaDriveType2.ToshibaDrive2,type))
			CreateDevices.p3060(context,deviceBean,configure);
		else if(NumberByteUtil.compare(ToshibaDriveType3.ToshibaDrive3,type))
			CreateDevices.p3061(context ,deviceBean ,configure);
		else if(NumberByteUtil.compare(ToshibaDriveType3.ToshibaDrive4,type)) {
			// 此类型不创建设备
		}
		else if(NumberByteUtil.compare(ToshibaDriveType4.ToshibaDrive4,type))
			CreateDevices.p2913(context,deviceBean ,configure);
		else if (NumberByteUtil.compare(BackgroundMusicDriveType.MusicDrive3, type))
			CreateDevices.d301F(context, deviceBean, configure);
		/**
		 *地暖驱动
		 */
		else if(NumberByteUtil.compare(FhcDriveType.FhcDrive,type))
			CreateDevices.d1606(context,deviceBean, configure);
		else if(NumberByteUtil.compare(FhcDriveType.FhcDrive2,type))
			CreateDevices.d305F(context, deviceBean, configure);
		/**
		 *空调驱动
		 */
		else if(NumberByteUtil.compare(AcDriveType.AcDrive,type))
			CreateDevices.d1601(context,deviceBean ,configure);
		/**
		 * 红外通信设备
		 */
		else if(NumberByteUtil.compare(InfraredType.Infrared,type))
			CreateDevices.i2400(context,deviceBean,configure);
		/**
		 * 恒温器
		 */
		else if(NumberByteUtil.compare(TcType.Tc, type))
			CreateDevices.t2901(context, deviceBean, configure);
		else if(NumberByteUtil.compare(TcType.Hisense,type))
			CreateDevices.p3012(context, deviceBean, configure);
		else if(NumberByteUtil.compare(FhcType.FHC,type))
			CreateDevices.t2902(context, deviceBean, configure);
		/**
		 * 无线设备
		 */
		else if(NumberByteUtil.compare(RfSwitchDriveType.SwitchDrive_1,type))
			CreateDevices.dB021(context,deviceBean,configure);
		else if(NumberByteUtil.compare(RfSwitchDriveType.SwitchDrive_4,type))
			CreateDevices.dB024(context, deviceBean, configure);
		else if(NumberByteUtil.compare(RfCurtainDriveType.CurtainDrive2,type))
			CreateDevices.dB042(context,deviceBean,configure);
		else if(NumberByteUtil.compare(RfDimmingDriveType.DimmingDrive1,type))
			CreateDevices.dB031(context,deviceBean,configure);
		else if(NumberByteUtil.compare(RfCurtainDriveType.CurtainDrive1,type))
			CreateDevices.dB041(context,deviceBean,configure);
		else if(NumberByteUtil.compare(RfInfraredType.Infrared,type))
			CreateDevices.iF008(context,deviceBean,configure);
		else if(NumberByteUtil.compare(Freshair.freshair,type))
			CreateDevices.pB0F3(context,deviceBean,configure);
		else if(NumberByteUtil.compare(RfTouchSwitchType.touchSwitch1,type))
			CreateDevices.pB011(context,deviceBean,configure);
		else if(NumberByteUtil.compare(RfTouchSwitchType.touchSwitch2,type))
			CreateDevices.pB012(context,deviceBean,configure);
		else if(NumberByteUtil.compare(RfTouchSwitchType.touchSwitch3,type))
			CreateDevices.pB013(context,deviceBean,configure);
		else if(NumberByteUtil.compare(RfDryContactPanelType.dryContactPanel4,type))
			CreateDevices.pB0A4(context, deviceBean, configure);
		else if(NumberByteUtil.compare(LvDimmingPanelType.DimmingPanel1,type))
			CreateDevices.pB081(context,deviceBean,configure);
			/**
			 * 传感器设备
			 */
		else if (NumberByteUtil.compare(XwPmSense.pmsense, type)) {
			// From here on, the sensor branches return the creator's string. Every earlier branch
			// discards any creator result and falls through to the final empty-string return.
			return CreateDevices.xsensor1d(context, deviceBean, configure);
		}
		else if (NumberByteUtil.compare(XwPmSense.alarm, type)) {
			return CreateDevices.xsensor65(context, deviceBean, configure);
		}
		else if(NumberByteUtil.compare(XwPmSense.remote8,type))
			return	CreateDevices.xsensor6a(context, deviceBean, configure);
		else if(NumberByteUtil.compare(XwPmSense.magnetic,type))
			return	CreateDevices.xsensor6b(context, deviceBean, configure);
		else if (NumberByteUtil.compare(XwPmSense.multisense, type)) {
			return CreateDevices.xsensor6e(context, deviceBean, configure);
		}
		else if (NumberByteUtil.compare(XwPmSense.INFRALIGHT, type)) {
			return CreateDevices.xsensor6d(context, deviceBean, configure);
		}
		else if(NumberByteUtil.compare(XwPmSense.infral,type))
			return	CreateDevices.xsensor6c(context, deviceBean, configure);
		else if(NumberByteUtil.compare(XwPmSense.flooding,type))
			return	CreateDevices.xsensor6f(context, deviceBean, configure);
		else if(NumberByteUtil.compare(XwPmSense.smog,type)){
			ToastUtil.toastTextTest("烟感传感器1");
			return CreateDevices.xsensor70(context,deviceBean,configure);
		}
		else if(NumberByteUtil.compare(XwPmSense.natgas,type))
			return	CreateDevices.xsensor71(context, deviceBean, configure);
		else if(NumberByteUtil.compare(VoiceControl.voice,type)) {
			ToastUtil.toastTextTest("灵动语音控制器");
			return CreateDevices.lsensor81(context, deviceBean, configure);
		}
		// Reached for unknown types, for the branch that creates nothing and for every non-sensor
		// branch after its creator ran, so an empty string alone does not tell the caller whether
		// a device was added.
		return "";
	}
	/**
	 * 添加Lv设备
	 */
	public static void addLvDevice(Context context, DeviceBean deviceBean, Homeconfigure homeConfig) {
		// Same duplicate guard as addDevice. Because the method returns nothing, the caller cannot
		// tell a skipped duplicate from a successful add.
		if(XmlUtil.idExist(NumberByteUtil.bytes2string(deviceBean.getId()), homeConfig)){
			Log.i("", "已经有这个设备了");
			return ;
		}
		// Covers the same radio type constants as the wireless section of addDevice. The first
		// five map to pB-prefixed creators where addDevice uses dB-prefixed ones, and the rest
		// call the same creators. A type matching none of them is ignored.
		byte[] type = deviceBean.getType();
		//各种开关设备
		if(NumberByteUtil.compare(RfSwitchDriveType.SwitchDrive_1,type))
			CreateDevices.pB021(context, deviceBean, homeConfig);
		else if(NumberByteUtil.compare(RfSwitchDriveType.SwitchDrive_4,type))
			CreateDevices.pB024(context, deviceBean, homeConfig);
		else if(NumberByteUtil.compare(RfCurtainDriveType.CurtainDrive2,type))
			CreateDevices.pB042(context, deviceBean, homeConfig);
		else if(NumberByteUtil.compare(RfDimmingDriveType.DimmingDrive1,type))
			CreateDevices.pB031(context, deviceBean, homeConfig);
		else if(NumberByteUtil.compare(RfCurtainDriveType.CurtainDrive1,type))
			CreateDevices.pB041(context, deviceBean, homeConfig);
		else if(NumberByteUtil.compare(RfInfraredType.Infrared,type))
			CreateDevices.iF008(context,deviceBean,homeConfig);
		else if(NumberByteUtil.compare(Freshair.freshair,type))
			CreateDevices.pB0F3(context,deviceBean,homeConfig);
		else if(NumberByteUtil.compare(RfTouchSwitchType.touchSwitch1,type))
			CreateDevices.pB011(context,deviceBean,homeConfig);
		else if(NumberByteUtil.compare(RfTouchSwitchType.touchSwitch2,type))
			CreateDevices.pB012(context,deviceBean,homeConfig);
		else if(NumberByteUtil.compare(RfTouchSwitchType.touchSwitch3,type))
			CreateDevices.pB013(context,deviceBean,homeConfig);
		else if(NumberByteUtil.compare(RfDryContactPanelType.dryContactPanel4,type))
			CreateDevices.pB0A4(context, deviceBean, homeConfig);
		else if(NumberByteUtil.compare(LvDimmingPanelType.DimmingPanel1,type))
			CreateDevices.pB081(context, deviceBean, homeConfig);
	}

	/**
	 * Adds a device described by a DeviceReportEcb. Unlike addDevice, the type is resolved to a
	 * PanelXinEnum constant, and every handled case returns the creator's string directly.
	 */
	public static String addXinDevice(Context context, DeviceReportEcb deviceReportEcb, Homeconfigure homeconfigure) {
		if (XmlUtil.idExist(NumberByteUtil.bytes2string(deviceReportEcb.getId()), homeconfigure)) {
			Log.i("", "已经有这个设备了");
			return "";
		}

		// The type bytes become a string and are upper-cased before fromTypeName looks them up. A
		// null result is replaced by XINDEFAULT_STR, because switching on a null enum value would
		// throw NullPointerException.
		PanelXinEnum panelXinEnum = PanelXinEnum.fromTypeName(NumberByteUtil.bytes2string(deviceReportEcb.getType()).toUpperCase());
		if(panelXinEnum == null)
			panelXinEnum = PanelXinEnum.XINDEFAULT_STR;
		// XINDEFAULT_STR has no case here. It, and any other constant without a case, leaves the
		// switch and reaches the empty-string return.
		switch (panelXinEnum){
			case XINTOUCHSWITCH1:
				return CreateDevices.pB111(context,deviceReportEcb,homeconfigure);
			case XINTOUCHSWITCH2:
				return CreateDevices.pB112(context,deviceReportEcb,homeconfigure);
			case XINTOUCHSWITCH3:
				return CreateDevices.pB113(context,deviceReportEcb,homeconfigure);
			case XINCURTAINDRIVE1:
				return CreateDevices.dB141(context,deviceReportEcb,homeconfigure);
			case XINCURTAINPANEL3:
				return CreateDevices.pB142(context,deviceReportEcb,homeconfigure);
			case XINDIMMING:
				return CreateDevices.pB181(context,deviceReportEcb,homeconfigure);
			case XINCURTAINPANEL2:
				return CreateDevices.pB191(context, deviceReportEcb, homeconfigure);
			case XINSMARTSOCKET:
				return CreateDevices.pB1B1(context,deviceReportEcb,homeconfigure);
			case XINFRESHAIR:
				return CreateDevices.pB1F3(context,deviceReportEcb,homeconfigure);
			case XINYORKAIRCONTROL:
				return CreateDevices.pE107(context,deviceReportEcb,homeconfigure);
			case XINHONEYFRESHAIR:
				return CreateDevices.pE108(context,deviceReportEcb,homeconfigure);
			case XINHONEYHUMIDITY:
				return CreateDevices.pE109(context,deviceReportEcb,homeconfigure);
			case XINPANAFRESHAIR:
				return CreateDevices.pE10a(context,deviceReportEcb,homeconfigure);
			case XINPANAHUMIDITY:
				return CreateDevices.pE10b(context,deviceReportEcb,homeconfigure);
			case XINFENYIFRESHAIR:
				return CreateDevices.pE10c(context,deviceReportEcb,homeconfigure);
			case XINMULFRESHAIR:
				return CreateDevices.pE10D(context,deviceReportEcb,homeconfigure);
			case XINMULFRESHAIR_1:
				return CreateDevices.pE113(context,deviceReportEcb,homeconfigure);
			case XINGREEAIR:
			    return CreateDevices.pE10E(context,deviceReportEcb,homeconfigure);
			case XINAIFONAFRESHAIR:
				return CreateDevices.pE10F(context,deviceReportEcb,homeconfigure);
			case XINMULFRESHAIR2:
				return CreateDevices.pE110(context,deviceReportEcb,homeconfigure);
			case XINENKEFRESHAIR:
				return CreateDevices.pE111(context,deviceReportEcb,homeconfigure);
			case XINFRESHAIR3:
				return CreateDevices.pE112(context,deviceReportEcb,homeconfigure);
			case XININFRAREDTRANS:
				return CreateDevices.iF108(context, deviceReportEcb, homeconfigure);
			case XINPANELSCENE3:
				return CreateDevices.pF110(context, deviceReportEcb, homeconfigure);
			case XINPANELSCENE6:
				return CreateDevices.pF12C(context, deviceReportEcb, homeconfigure);
			case XINCURTAINPANEL1:
				return CreateDevices.pF111(context, deviceReportEcb, homeconfigure);
			case XINDOORLOCKPANEL:
				return CreateDevices.pF112(context, deviceReportEcb, homeconfigure);
			case XINHORNENNET:
				return CreateDevices.pF113(context, deviceReportEcb, homeconfigure);
			case XINENVIRONMENTSENSOR:
				return CreateDevices.pF114(context, deviceReportEcb, homeconfigure);
			case XINAIRCOLLECTOR:
				return CreateDevices.pF115(context, deviceReportEcb, homeconfigure);
			case XINSWITCHPANEL3:
				return CreateDevices.pF116(context, deviceReportEcb, homeconfigure);
			case XINSWITCHPANEL2:
				return CreateDevices.pF117(context, deviceReportEcb, homeconfigure);
			case XINSWITCHPANEL1:
				return CreateDevices.pF118(context, deviceReportEcb, homeconfigure);
			// This case and the sensor cases below reuse creator names seen in addDevice. Here
			// they take the DeviceReportEcb overloads instead of the DeviceBean ones.
			case XINPMSENSOR:
				return CreateDevices.xsensor1d(context, deviceReportEcb, homeconfigure);
			case XINDOORLOCK:
				return CreateDevices.pF11a(context, deviceReportEcb, homeconfigure);
			case XINBACKGROUNDMUSIC:
				return CreateDevices.pF11B(context, deviceReportEcb, homeconfigure);
			case XINBACKGROUNDMUSICF12E:
			    return CreateDevices.pF12E(context,deviceReportEcb,homeconfigure);
			case XINBACKGROUNDMUSICF12F:
				return CreateDevices.pF12F(context, deviceReportEcb, homeconfigure);
			case XINBACKGROUNDMUSICF12B:
				return CreateDevices.pF12B(context, deviceReportEcb, homeconfigure);
			case XINBACKGROUNDMUSICF130:
				return CreateDevices.pF130(context, deviceReportEcb, homeconfigure);
			case XINREMOTE8:
				return CreateDevices.xsensor6a(context, deviceReportEcb, homeconfigure);
			case XINALARM:
				return CreateDevices.xsensor65(context, deviceReportEcb, homeconfigure);
			case XININFRALIGHT:
				return CreateDevices.xsensor6d(context, deviceReportEcb, homeconfigure);
			case XINMAGNETIC:
				return CreateDevices.xsensor6b(context, deviceReportEcb, homeconfigure);
			case XINMULTISENSE:
				return CreateDevices.xsensor6e(context, deviceReportEcb, homeconfigure);
			case XINTEMP_HUMIDITY:
				return CreateDevices.xsensor72(context, deviceReportEcb, homeconfigure);
			case XININFRAL:
				return CreateDevices.xsensor6c(context, deviceReportEcb, homeconfigure);
			case XINFLOODING:
				return CreateDevices.xsensor6f(context, deviceReportEcb, homeconfigure);
			case XINSMOG:
				return CreateDevices.xsensor70(context, deviceReportEcb, homeconfigure);
			case XINNATGAS:
				return CreateDevices.xsensor71(context, deviceReportEcb, homeconfigure);
			case XINCURTAINPANEL4:
				return CreateDevices.pF125(context, deviceReportEcb, homeconfigure);
			case XINMUSIC:
				return CreateDevices.pF126(context, deviceReportEcb, homeconfigure);
			case XINMUSIC2:
				return CreateDevices.pF127(context, deviceReportEcb, homeconfigure);
			case XINVOICE:
				return CreateDevices.xsensor81(context,deviceReportEcb,homeconfigure);
			case XINCURTAINPANEL12:
				return CreateDevices.pF12A(context, deviceReportEcb, homeconfigure);
			case XinLCDPanel:
				return CreateDevices.pF12D(context,deviceReportEcb,homeconfigure);
			case XinLCDPanel7:
				return CreateDevices.pF132(context, deviceReportEcb, homeconfigure);
			case XinLCDPanel10:
				return CreateDevices.pF133(context, deviceReportEcb, homeconfigure);
			case XinGeliKontTiao:
				return CreateDevices.pE114(context, deviceReportEcb, homeconfigure);
			case XinDaJinKongTiao:
				return CreateDevices.pE101(context, deviceReportEcb, homeconfigure);
			case TaiCangHaier:
				return CreateDevices.pE116(context, deviceReportEcb, homeconfigure);
			case XinSendeContrl:
				return CreateDevices.pE115(context, deviceReportEcb, homeconfigure);
			case XinRiliAir:
				ToastUtil.toastOnThreadTest("妈妈的，我来添加日立空调了");
				return CreateDevices.pE119(context, deviceReportEcb, homeconfigure);
        }
        // Reached only for enum constants with no case, including the XINDEFAULT_STR fallback for
        // unrecognised type strings.
        return "";
	}

	/**
	 * Adds a numerically typed sensor and reports whether a creator ran. It returns false for an
	 * id already present or for a type outside the seven handled codes, and true otherwise; each
	 * creator gets an empty parent id.
	 */
	public static boolean addXinSensor(Context context, SensorInfo sensorInfo, Homeconfigure homeconfigure) {
		if (XmlUtil.idExist(NumberByteUtil.bytes2string(sensorInfo.getId()), homeconfigure)) {
			return false;
		}
		if (sensorInfo.getType() == 0x02) {
			CreateDevices.xsensor02(context, sensorInfo, homeconfigure, "");
			return true;
		} else if(sensorInfo.getType() == 0x45){
			CreateDevices.xsensor45(context, sensorInfo, homeconfigure, "");
			return true;
		} else if(sensorInfo.getType() == 0x50){
			CreateDevices.xsensor50(context, sensorInfo, homeconfigure, "");
			return true;
		} else if(sensorInfo.getType() == 0x23){
			CreateDevices.xsensor23(context, sensorInfo, homeconfigure, "");
			return true;
		} else if(sensorInfo.getType() == 0x24){
			CreateDevices.xsensor24(context, sensorInfo, homeconfigure, "");
			return true;
		}  else if(sensorInfo.getType() == 0x25){
			CreateDevices.xsensor25(context, sensorInfo, homeconfigure, "");
			return true;
		} else if(sensorInfo.getType() == 0x26){
			CreateDevices.xsensor26(context, sensorInfo, homeconfigure, "");
			return true;
		}

		return false;
	}

	/**
	 * Adds a sensor by numeric type code without reporting the outcome. A duplicate id, or a code
	 * not listed below, leaves the configuration unchanged.
	 */
	public static void addSensor(Context context, SensorInfo sensorInfo,Homeconfigure homeconfigure){

		if(XmlUtil.idExist(NumberByteUtil.bytes2string(sensorInfo.getId()), homeconfigure)){
			return ;
		}
		// Each code maps to one creator. Only codes 0x01, 0x02, 0x04 and 0x23 take a parent id,
		// which is always empty here. Code 0x39 matches a branch with no action, so it creates
		// nothing.
		if(sensorInfo.getType() == 0x01)
			CreateDevices.sensor01(context, sensorInfo, homeconfigure,"");
		else if(sensorInfo.getType() == 0x2c)
			CreateDevices.sensor2c(context,sensorInfo, homeconfigure);
		else if(sensorInfo.getType() == 0x2d)
			CreateDevices.sensor2d(context,sensorInfo, homeconfigure);
		else if(sensorInfo.getType() == 0x2e)
			CreateDevices.sensor2e(context,sensorInfo, homeconfigure);
		else if(sensorInfo.getType() == 0x2f)
			CreateDevices.sensor2f(context,sensorInfo, homeconfigure);
		else if(sensorInfo.getType() == 0x30)
			CreateDevices.sensor30(context,sensorInfo, homeconfigure);
		else if(sensorInfo.getType() == 0x31)
			CreateDevices.sensor31(context,sensorInfo, homeconfigure);
		else if(sensorInfo.getType() == 0x32)
			CreateDevices.sensor32(context,sensorInfo, homeconfigure);
		else if(sensorInfo.getType() == 0x33)
			CreateDevices.sensor33(context, sensorInfo, homeconfigure);
		else if(sensorInfo.getType() == 0x28)
			CreateDevices.sensor28(context,sensorInfo, homeconfigure);
		else if(sensorInfo.getType() == 0x29)
			CreateDevices.sensor29(context,sensorInfo, homeconfigure);
		else if(sensorInfo.getType() == 0x2a)
			CreateDevices.sensor2a(context,sensorInfo, homeconfigure);
		else if(sensorInfo.getType() == 0x2b)
			CreateDevices.sensor2b(context,sensorInfo, homeconfigure);
		else if(sensorInfo.getType() == 0x36)
			CreateDevices.sensor36(context,sensorInfo, homeconfigure);
		else if(sensorInfo.getType() == 0x39) {
			// 此类型不创建传感器
		}else if(sensorInfo.getType() == 0x02)
			CreateDevices.sensor02(context,sensorInfo, homeconfigure, "");
		else if(sensorInfo.getType() == 0x04)
			CreateDevices.sensor04(context,sensorInfo, homeconfigure,"");
		else if(sensorInfo.getType() == 0x23)
			CreateDevices.sensor23(context,sensorInfo,homeconfigure,"");
		else if(sensorInfo.getType() == 0x52)
			CreateDevices.sensor52(context,sensorInfo,homeconfigure);
		else if(sensorInfo.getType() == 0x53)
			CreateDevices.sensor53(context,sensorInfo,homeconfigure);
	}
	/**
	 * 添加虚拟外设
	 */
	public static  Switch addvirtualDevice(Context context, DeviceBean deviceBean, Homeconfigure configure) {
		// For a known id, the method tries to return the existing Switch from the panel, comparing
		// ids without regard to letter case. If the id is known but there is no panel or no
		// matching switch, execution continues into the creation chain below.
		if(XmlUtil.idExist(NumberByteUtil.bytes2string(deviceBean.getId()), configure)){
			Panel panel = configure.getPanel();
			if(panel!= null){
				ArrayList<Switch> switchs = panel.getSwitchs();
				Log.e("DeviceUtil", "switchs.size1:"+switchs.size());
				for (Switch jswitch : switchs) {
					if(jswitch.getId().equalsIgnoreCase(NumberByteUtil.bytes2string(deviceBean.getId()))){
						Log.e("DeviceUtil", "xxxxxx");
						return jswitch;
					}
				}
			}
		}
		// Only some branches return the Switch built by their creator. The others run their
		// creator and then return null, as unmatched types also do, so a null result does not mean
		// nothing was created.
		byte[] type = deviceBean.getType();

		// Logs the raw type bytes in printable form, which shows which branch a given type will
		// take.
		Log.e(TAG, "byteType:" +NumberByteUtil.bytesPrintString(type));

		//各种开关设备
		if(NumberByteUtil.compare(LampPanelType.LampPane1, type))
			return CreateDevices.vp2000(context, deviceBean, configure);
		else if(NumberByteUtil.compare(LampPanelType.LampPane2, type))
		{	CreateDevices.vp2001(context, deviceBean, configure); return null;}
		else if(NumberByteUtil.compare(LampPanelType.LampPane3, type))
		{CreateDevices.vp2011(context, deviceBean, configure); return null;}
		else if(NumberByteUtil.compare(LampPanelType.LampPane4, type))
			return CreateDevices.vp2002(context, deviceBean, configure);
		else if(NumberByteUtil.compare(LampPanelType.LampPane6, type))
		{CreateDevices.vp2003(context, deviceBean, configure); return null;}
		else if(NumberByteUtil.compare(new byte[]{0x00,0x01}, type))
		{CreateDevices.vp0001(context, deviceBean, configure); return null;}
		else if(NumberByteUtil.compare(DimmingPanelType.DimmingPanel1, type))
			return CreateDevices.vp2040(context, deviceBean, configure);
		else if(NumberByteUtil.compare(DimmingPanelType.DimmingPanel2, type))
		{CreateDevices.vp2041(context, deviceBean, configure); return null;}
		else if(NumberByteUtil.compare(CurtainPanelType.CurtainPanel1, type))
			return CreateDevices.vp2020(context, deviceBean, configure);
		else if(NumberByteUtil.compare(CurtainPanelType.CurtainPanel2, type))
			return CreateDevices.vp2021(context, deviceBean, configure);
		else if(NumberByteUtil.compare(Freshair.freshair, type))
			return	CreateDevices.vpB0F3(context, deviceBean, configure);
		else if(NumberByteUtil.compare(DaikinPanelType.DaikinPanel1, type))
		{	CreateDevices.vp2903(context,deviceBean , configure);return null;}
		else if(NumberByteUtil.compare(ToshibaPanelType.ToshibaPanel1, type))
		{CreateDevices.vp2904(context, deviceBean, configure);return null;}
		else if(NumberByteUtil.compare(ToshibaPanelType2.ToshibaPanel2, type))
		{	CreateDevices.vp2910(context,deviceBean ,configure);return null;}
		else if(NumberByteUtil.compare(HaiLinAirType.haiLinAirPanel, type))
		{CreateDevices.vp2905(context, deviceBean, configure);return null;}
		else if(NumberByteUtil.compare(QiaoFhcType.qiaoFhcPanel, type))
		{CreateDevices.vp2906(context, deviceBean, configure);return null;}
		else if(NumberByteUtil.compare(AnFreshAirType.AnFreshAirPanel, type))
		{CreateDevices.vp2907(context, deviceBean, configure);return null;}
		else if(NumberByteUtil.compare(AnFreshAirType.AnFreshAirPane2, type)){
			Log.e(TAG, "添加了虚拟远大新风面板");
			CreateDevices.vp2911(context, deviceBean, configure);
			return null;
		}
		else if(NumberByteUtil.compare(McairAirType.mcairAirPanel, type)){
			Log.e(TAG, "添加了虚拟麦克维尔空调面板");
			CreateDevices.p2913(context, deviceBean, configure);
			return null;
		}
		else if(NumberByteUtil.compare(BoHumidityType.bohumiditypanel,type))
		{CreateDevices.vp2908(context, deviceBean, configure);return null;}

		else if (NumberByteUtil.compare(WarmerType.warmerpanel,type))
		{CreateDevices.vp2909(context,deviceBean, configure);return null;}
		else if (NumberByteUtil.compare(MusicPanelType.MusicPanel6,type))
		{CreateDevices.vp2220(context, deviceBean, configure); return null;}
		else if (NumberByteUtil.compare(MusicPanelType.MusicPanel7,type))
		{CreateDevices.vp3009(context, deviceBean, configure); return null;}

		else if (NumberByteUtil.compare(SwitchControllerType.PJJ_ECBSWP4, type))
			 CreateDevices.p2053(context, deviceBean, configure,1);
		// The PJJ_ECBSWP4 branch above also ends here and returns null. It calls p2053 with a last
		// argument of 1, where addDevice passes 0.
		return null;
	}
	/**
	 * Overload for sensors attached to a parent. Only codes 0x01, 0x02, 0x04 and 0x23 are handled,
	 * each receiving parentID; any other code, and any duplicate id, is ignored.
	 */
	public static void addSensor(Context context, SensorInfo sensorInfo,Homeconfigure homeconfigure,String parentID){

		if(XmlUtil.idExist(NumberByteUtil.bytes2string(sensorInfo.getId()), homeconfigure)){
			return ;
		}
		if(sensorInfo.getType() == 0x01)
			CreateDevices.sensor01(context, sensorInfo, homeconfigure,parentID);
		else if(sensorInfo.getType() == 0x02)
			CreateDevices.sensor02(context,sensorInfo, homeconfigure,parentID);
		else if(sensorInfo.getType() == 0x04)
			CreateDevices.sensor04(context,sensorInfo, homeconfigure,parentID);
		else if(sensorInfo.getType() == 0x23)
			CreateDevices.sensor23(context,sensorInfo, homeconfigure,parentID);
	}

	/////////////////////////////////////解析状态信息并赋值/////////////////////////////////////////

	private void parseConfigState(Homeconfigure config, ArrayList<EcbProtocol> ecbProtocols){
		//先查询配置信息，并设置
		for (EcbProtocol ecbProtocol : ecbProtocols) {

			//分组配置
			if(NumberByteUtil.compare(ecbProtocol.getCommand(), EcbConstant.ECB_SETTING_PANEL)){
				// Panel setting message: the payload is parsed into a fresh SettingPanelEcb, and
				// only a successful parse leads to the scan of switch groups. This routine only
				// ever sets state flags to 1 and never clears them, so flags raised by earlier
				// calls stay raised.
				SettingPanelEcb panelEcb = new SettingPanelEcb();
				if(panelEcb.parse(ecbProtocol.getDatas())){
					Panel panel = config.getPanel();
					if(panel != null){
						ArrayList<Switch> switchs = panel.getSwitchs();
						for (Switch jswitch : switchs) {

							ArrayList<Group> groups = jswitch.getGroups();
							for (Group group : groups) {
								// The address test is repeated for each group of each switch. A
								// group is marked when the message went to its switch's address,
								// parsed from the hex address string, and the group id equals the
								// one in the payload.
								if(NumberByteUtil.compare(ecbProtocol.getDestinationAddress(),
										NumberByteUtil.str2hexbyte(jswitch.getAddr()))){
									if(NumberByteUtil.compare(panelEcb.getGroupID(), NumberByteUtil.str2hexbyte(group.getGroupid()))){
										group.setIdstate(1);
									}
								}
							}
						}
					}
				}
			}

			// Drive setting message: marks driver channels whose device address equals the
			// destination and whose group id equals the first two bytes of the parsed group id.
			if(NumberByteUtil.compare(ecbProtocol.getCommand(), EcbConstant.ECB_SETTING_DRIVE)){
				SettingDriveEcb driveEcb = new SettingDriveEcb();
				if(driveEcb.parse(ecbProtocol.getDatas())){
					Driver driver = config.getDriver();
					if(driver != null){
						ArrayList<Device> devices = driver.getDevices();
						for (Device device : devices) {
							ArrayList<Channel> channels = device.getChannels();
							for (Channel channel : channels) {
								// Only channels whose group id string is exactly four characters
								// long are compared against the two-byte array built from the
								// parsed id. Other channels are skipped.
								if(channel.getGroupid().length()== 4){
									if(NumberByteUtil.compare(ecbProtocol.getDestinationAddress(), NumberByteUtil.str2hexbyte(device.getAddr()))
											&& NumberByteUtil.compare(new byte[]{driveEcb.getGroupID()[0],driveEcb.getGroupID()[1]}, NumberByteUtil.str2hexbyte(channel.getGroupid())))
										channel.setIdstate(1);
								}
							}
						}
					}
				}
			}

			// Timer setting message: applies the same address and four-character group id filters
			// as the drive case, but compares the parsed path number with the channel id instead
			// of the group id.
			if(NumberByteUtil.compare(ecbProtocol.getCommand(), EcbConstant.ECB_SETTING_TIMER)){
				SettingTimerEcb timerEcb = new SettingTimerEcb();
				if(timerEcb.parse(ecbProtocol.getDatas())){
					Driver driver = config.getDriver();
					if(driver != null){
						ArrayList<Device> devices = driver.getDevices();
						for (Device device : devices) {
							ArrayList<Channel> channels = device.getChannels();
							for (Channel channel : channels) {
								if(channel.getGroupid().length()== 4){
									if(NumberByteUtil.compare(ecbProtocol.getDestinationAddress(), NumberByteUtil.str2hexbyte(device.getAddr()))
											&& timerEcb.getPath() == channel.getId())
										channel.setIdstate(1);
								}
							}
						}
					}
				}
			}

			// Scene setting message: every action of every mode in every module is checked against
			// all panel groups and all driver channels. The work per message therefore grows with
			// the product of these counts.
			if(NumberByteUtil.compare(ecbProtocol.getCommand(), EcbConstant.ECB_SETTING_SCENE)){
				SettingSceneEcb sceneEcb = new SettingSceneEcb();
				if(sceneEcb.parse(ecbProtocol.getDatas())){
					Panel panel = config.getPanel();
					Driver driver = config.getDriver();
					Scene scene = config.getScene();
					// Without a scene nothing is marked, even when a panel or driver exists. Panel
					// and driver are each tested for null separately, so either one may be
					// missing.
					if(scene != null){
						ArrayList<com.lansato.smarthome.xml.Module> modules = scene.getModules();
						for (com.lansato.smarthome.xml.Module module : modules) {
							Iterator<Mode> modeIterator = module.getModes().iterator();
							while (modeIterator.hasNext()) {
								ArrayList<Action> actions = modeIterator.next().getActions();
								for (Action action : actions) {
									if(panel != null){
										ArrayList<Switch> switchs = panel.getSwitchs();
										for (Switch jswitch : switchs) {

											ArrayList<Group> groups = jswitch.getGroups();
											for (Group group : groups) {
												if(NumberByteUtil.compare(ecbProtocol.getDestinationAddress(),
														NumberByteUtil.str2hexbyte(jswitch.getAddr()))){
													// A group qualifies when the message targets its
													// switch and the scene number equals the group's
													// numeric id. The action is then marked only if it
													// names the same group id, ignoring letter case, and
													// its select flag is 1.
													if(sceneEcb.getNumber() == group.getId()){
														if(action.getGroupid().equalsIgnoreCase(group.getGroupid())){
															if(action.getSelect() == 1)
																action.setModestate(1);
														}
													}
												}
											}
										}
									}
									if(driver != null){
										ArrayList<Device> devices = driver.getDevices();
										for (Device device : devices) {
											ArrayList<Channel> channels = device.getChannels();
											for (Channel channel : channels) {
												// Driver channels follow the same rule: matching
												// address, scene number equal to the channel id,
												// equal group id strings ignoring case, and a
												// selected action. Unlike the drive and timer cases,
												// no four-character length check applies here.
												if(NumberByteUtil.compare(ecbProtocol.getDestinationAddress(), NumberByteUtil.str2hexbyte(device.getAddr())))
													if(sceneEcb.getNumber() == channel.getId()){
														if(action.getGroupid().equalsIgnoreCase(channel.getGroupid())){
															if(action.getSelect() == 1)
																action.setModestate(1);
														}
													}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Appends a room called name. If the configuration has no Roomlist yet, one is created with an
	 * empty picture.
	 */
	public static void addRoom(Homeconfigure configure, String name){

		Roomlist roomlist = configure.getRoomlist();
		if(roomlist == null){
			roomlist = new Roomlist();
			roomlist.setPic("");
			configure.setRoomlist(roomlist);
		}

		ArrayList<Room> rooms = roomlist.getRooms();

		// 房间列表为空时从1开始
		int roomid = 1;
		// The new room id is one above the largest existing id, so rooms 1, 3 and 2 give 4 and a
		// gap such as 2 in rooms 1 and 3 is not filled. On an empty list, Collections.max throws
		// NoSuchElementException; the empty catch absorbs it, so roomid keeps its start value of
		// 1.
		try {
			Object max = Collections.max(rooms, new Comparator<Room>() {

				@Override
				public int compare(Room lhs, Room rhs) {
					if(lhs.getRoomid() > rhs.getRoomid())
						return 1;
					else if(lhs.getRoomid() < rhs.getRoomid())
						return -1;
					return 0;
				}
			});
			Room room = (Room)max;
			roomid = room.getRoomid() + 1;
		} catch (Exception e) {
		}

		// New rooms get empty picture and position strings and sort order 0, and are appended at
		// the end of the room list.
		Room newroom = new Room();
		newroom.setName(name);
		newroom.setPic("");
		newroom.setPos("");
		newroom.setRoomid(roomid);
		newroom.setSort(0);

		rooms.add(newroom);
	}

	/**
	 * 添加模式
	 * @param type 0：场景面板模块，1：多动作场景面板模块
	 */
	public static void addMode(Context context, Homeconfigure configure, String name, int type){

		// Ensures a Scene exists, creating one with an empty mode id, before looking for the
		// custom module that will hold the new mode.
		Scene scene = configure.getScene();
		if(scene == null){
			scene = new Scene();
			scene.setModeid("");
			configure.setScene(scene);
		}
		ArrayList<com.lansato.smarthome.xml.Module> modules = scene.getModules();
		com.lansato.smarthome.xml.Module customModule = null;
		// Looks for a module with custom flag 1 whose id fits the type: id 00000000 for type 0 and
		// id 11111111 for type 1. Any other type value matches neither id in this search.
		for (com.lansato.smarthome.xml.Module module0 : modules) {
			if(module0.getCustom() == 1){
				if((module0.getId().equalsIgnoreCase("00000000") && type == 0)
						|| (module0.getId().equalsIgnoreCase("11111111") && type == 1)){
					customModule = module0;
					break;
				}
			}
		}

		// If no such module exists, one is created and added to the scene. Type 0 gets the
		// scene-panel name and id 00000000; any other type gets the multi-action name and id
		// 11111111. Type, address and version are all set to 0000.
		if(customModule == null){
			customModule = new com.lansato.smarthome.xml.Module();
			if(type == 0){
				customModule.setName(context.getString(R.string.createdevices_v_ScenePanel));
				customModule.setId("00000000");
			}
			else{
				customModule.setName(context.getString(R.string.createdevices_v_more_action_ScenePanel));
				customModule.setId("11111111");
			}
			customModule.setType("0000");
			customModule.setAddr("0000");
			customModule.setVer("0000");
			customModule.setLhid("");
			customModule.setCustom(1);
			customModule.setIsset(1);
			modules.add(customModule);
		}

		ArrayList<Mode> modes = customModule.getModes();

		// The local mode id is one above the largest mode id inside this module only, so modes 2
		// and 5 give 6 and an empty module gives 1.
		int modeid = 0;
		if(modes.size() != 0){
			Object max = Collections.max(modes, new Comparator<Mode>() {
				@Override
				public int compare(Mode lhs, Mode rhs) {
					int lid = lhs.getId();
					int rid = rhs.getId();
					if(lid > rid)
						return 1;
					else if(lid < rid)
						return -1;
					return 0;
				}
			});
			Mode mode = (Mode)max;
			modeid = mode.getId();
		}
		// The mode id strings come from a separate, configuration-wide counter: XmlUtil.maxModeID
		// plus one, formatted by int2Hex2String. Both oldmodeid and modeid receive this same
		// value.
		int oldmodeid = XmlUtil.maxModeID(configure);

		Mode newmode = new Mode();
		newmode.setName(name);
		newmode.setId(modeid + 1);
		newmode.setPos("");
		// The new mode is placed in the room returned by XmlUtil.getFirstRoomID.
		newmode.setRoomid(XmlUtil.getFirstRoomID(configure));
		newmode.setOldmodeid(NumberByteUtil.int2Hex2String(oldmodeid + 1));
		newmode.setModeid(NumberByteUtil.int2Hex2String(oldmodeid + 1));
		newmode.setIscopy(0);
		// Both branches set show to 1, so every new mode is visible whatever the type.
		if(type == 0)
			newmode.setShow(1);
		else
			newmode.setShow(1);

		newmode.setSort(0);
		newmode.setPic("diyscene");
		newmode.setPic2("diyscene");

		modes.add(newmode);
	}

	/**
	 * Appends a Newlink called name, creating the Linklist if it is missing. Link ids are hex
	 * strings compared by their numeric value.
	 */
	public static void addxinLink(Context context, Homeconfigure configure, String name){
		Linklist linklist =configure.getLinklist();
		if(linklist == null){
			linklist = new Linklist();
			configure.setLinklist(linklist);
		}

		ArrayList<Newlink> links = linklist.getLink();
		int linkid = 0;
		// The new id is the largest parsed hex id plus one, formatted by int2Hex2String; for
		// example ids 0A and 1F parse to 10 and 31, so the next is 32. An id that is not valid hex
		// makes Integer.parseInt throw NumberFormatException out of this method, and a negative
		// maximum is raised to 0.
		if(links.size() > 0){
			Object max = Collections.max(links, new Comparator<Newlink>() {
				@Override
				public int compare(Newlink lhs, Newlink rhs) {
					int lid = Integer.parseInt(lhs.getId(), 16);
					int rid = Integer.parseInt(rhs.getId(), 16);
					if(lid > rid)
						return 1;
					else if(lid < rid)
						return -1;
					return 0;
				}
			});
			Newlink link = (Newlink)max;
			linkid = Integer.parseInt(link.getId(), 16);
			if(linkid < 0) linkid = 0;
		}
		Newlink newlink = new Newlink();
		newlink.setName(name);
		newlink.setId(NumberByteUtil.int2Hex2String(linkid + 1));
		// New links start with both the link flag and the push flag set to 1.
		newlink.setIslink(1);
		newlink.setIspush(1);
		newlink.setName(name);
		links.add(newlink);

	}
	/**
	 * 添加条件联动
	 * @param type 联动类型
	 */
	public static void addLink(Context context, Homeconfigure configure, String name, int type){
		// Appends a Tactic to the Link section, creating the Link if it is missing. The plan id
		// must not collide with timer ids or scene mode ids, so it is taken from the largest of
		// the three kinds of id.
		Link link = configure.getLink();
		if(link == null){
			link = new Link();
			configure.setLink(link);
		}
		ArrayList<Tactic> tactics = link.getTactics();
		int planid = 0;
		// planid starts from the largest tactic plan id parsed as hex. It is 0 when there are no
		// tactics or when that largest id is negative.
		if(tactics.size() > 0){
			Object max = Collections.max(tactics, new Comparator<Tactic>() {
				@Override
				public int compare(Tactic lhs, Tactic rhs) {
					int lid = Integer.parseInt(lhs.getPlanid(), 16);
					int rid = Integer.parseInt(rhs.getPlanid(), 16);
					if(lid > rid)
						return 1;
					else if(lid < rid)
						return -1;
					return 0;
				}
			});
			Tactic tactic = (Tactic)max;
			planid = Integer.parseInt(tactic.getPlanid(), 16);
			if(planid < 0) planid = 0;
		}

		// A missing TimerList is created and stored even though this method only reads it, so
		// after the call the configuration always has one.
		TimerList timerList = configure.getTimerList();
		if(timerList == null){
			timerList = new TimerList();
			configure.setTimerList(timerList);
		}

		ArrayList<Timer> timers = timerList.getTimers();

		// planid is raised to the largest timer id when that id is not smaller, because timers
		// draw from the same id space as plans.
		if(timers.size() > 0){
			Object max = Collections.max(timers, new Comparator<Timer>() {
				@Override
				public int compare(Timer lhs, Timer rhs) {

					//定时
					int lid = Integer.parseInt(lhs.getId(), 16);
					int rid = Integer.parseInt(rhs.getId(), 16);
					if(lid > rid)
						return 1;
					else if(lid < rid)
						return -1;
					return 0;
				}
			});
			com.lansato.smarthome.xml.Timer timer = (com.lansato.smarthome.xml.Timer)max;
			int temptimerid =Integer.parseInt(timer.getId(), 16);
			if(planid <= temptimerid)
				planid = temptimerid;
		}

		//查询是否场景里面有联动ID冲突，挑选最大的ID并加一
		try {
			// Each module's largest old mode id is compared as well. A missing scene
			// (NullPointerException) or a non-hex old mode id (NumberFormatException) is swallowed
			// by the empty catch, and planid keeps whatever maximum it had reached before the
			// failure.
			Scene scene = configure.getScene();
			ArrayList<com.lansato.smarthome.xml.Module> modules = scene.getModules();
			for (com.lansato.smarthome.xml.Module module : modules) {
				ArrayList<Mode> modes = module.getModes();
				if(modes.size() > 0){
					Object max = Collections.max(modes, new Comparator<Mode>() {
						@Override
						public int compare(Mode lhs, Mode rhs) {
							int lid = Integer.parseInt(lhs.getOldmodeid(), 16);
							int rid = Integer.parseInt(rhs.getOldmodeid(), 16);
							if(lid > rid)
								return 1;
							else if(lid < rid)
								return -1;
							return 0;
						}
					});
					Mode mode = (Mode)max;
					int tempid = Integer.parseInt(mode.getOldmodeid(), 16);
					if(planid <= tempid)
						planid = tempid;
				}
			}
		} catch (Exception e) {
		}
		Tactic newtacte = new Tactic();
		newtacte.setNum(1);
		newtacte.setName(name);
		// Worked example: plan ids up to 05, timer ids up to 09 and old mode ids up to 07 leave
		// planid at 9, so the tactic gets int2Hex2String(10). The tactic starts with status 1,
		// count 1, one empty Condition and one empty Motion for the caller to fill.
		newtacte.setPlanid(NumberByteUtil.int2Hex2String(planid + 1));
		newtacte.setPic("light_on");
		newtacte.setPic2("light_off");
		newtacte.setType(type);
		newtacte.setStatus(1);
		//增加条件和动作
		Condition condition = new Condition();
		newtacte.addCondition(condition);
		Motion motion = new Motion();
		newtacte.addMotion(motion);

		tactics.add(newtacte);
	}

	/**
	 * 添加定时
	 * @param name	//名称
	 * @param type	//类型
	 * @param hour	//小时
	 * @param minute //分钟
	 * @param cycle	//周期
	 * @param action	//动作
	 */
	public static void addTask(Context context, Homeconfigure configure, String name, int type, String hour, String minute, String cycle, TaskAction action){
		// The id is chosen exactly as in addLink, from the largest tactic plan id, timer id and
		// scene old mode id. The new entry, however, is a Timer added to the TimerList, not a
		// Tactic.
		Link link = configure.getLink();
		if(link == null){
			link = new Link();
			configure.setLink(link);
		}
		ArrayList<Tactic> tactics = link.getTactics();
		int planid = 0;
		if(tactics.size() > 0){
			Object max = Collections.max(tactics, new Comparator<Tactic>() {
				@Override
				public int compare(Tactic lhs, Tactic rhs) {
					int lid = Integer.parseInt(lhs.getPlanid(), 16);
					int rid = Integer.parseInt(rhs.getPlanid(), 16);
					if(lid > rid)
						return 1;
					else if(lid < rid)
						return -1;
					return 0;
				}
			});
			Tactic tactic = (Tactic)max;
			planid = Integer.parseInt(tactic.getPlanid(), 16);
			if(planid < 0) planid = 0;
		}

		// Here the TimerList, created if missing, is also where the new timer is stored.
		TimerList timerList = configure.getTimerList();
		if(timerList == null){
			timerList = new TimerList();
			configure.setTimerList(timerList);
		}

		ArrayList<Timer> timers = timerList.getTimers();

		if(timers.size() > 0){
			Object max = Collections.max(timers, new Comparator<Timer>() {
				@Override
				public int compare(Timer lhs, Timer rhs) {

					//定时
					int lid = Integer.parseInt(lhs.getId(), 16);
					int rid = Integer.parseInt(rhs.getId(), 16);
					if(lid > rid)
						return 1;
					else if(lid < rid)
						return -1;
					return 0;
				}
			});
			com.lansato.smarthome.xml.Timer timer = (com.lansato.smarthome.xml.Timer)max;
			int temptimerid =Integer.parseInt(timer.getId(), 16);
			if(planid <= temptimerid)
				planid = temptimerid;
		}

		//查询是否场景里面有联动ID冲突，挑选最大的ID并加一
		try {
			// This is the same tolerant scene scan as in addLink: failures inside it are
			// swallowed. Non-hex plan or timer ids in the steps above are not caught and propagate
			// to the caller.
			Scene scene = configure.getScene();
			ArrayList<com.lansato.smarthome.xml.Module> modules = scene.getModules();
			for (com.lansato.smarthome.xml.Module module : modules) {
				ArrayList<Mode> modes = module.getModes();
				if(modes.size() > 0){
					Object max = Collections.max(modes, new Comparator<Mode>() {
						@Override
						public int compare(Mode lhs, Mode rhs) {
							int lid = Integer.parseInt(lhs.getOldmodeid(), 16);
							int rid = Integer.parseInt(rhs.getOldmodeid(), 16);
							if(lid > rid)
								return 1;
							else if(lid < rid)
								return -1;
							return 0;
						}
					});
					Mode mode = (Mode)max;
					int tempid = Integer.parseInt(mode.getOldmodeid(), 16);
					if(planid <= tempid)
						planid = tempid;
				}
			}
		} catch (Exception e) {
		}
		// The hour, minute and cycle strings are stored as given, and new timers start with status
		// 1. The group id, control type and control parameter are read from action, so a null
		// action throws NullPointerException.
		Timer newtmer = new Timer();
		newtmer.setName(name);
		// The id is the shared maximum plus one, formatted by int2Hex2String; a maximum of 9 gives
		// the formatted value of 10.
		newtmer.setId(NumberByteUtil.int2Hex2String(planid + 1));
		newtmer.setType(type);
		newtmer.setStatus(1);
		newtmer.setHour(hour);
		newtmer.setMinute(minute);
		newtmer.setCycle(cycle);
		newtmer.setGroupid(action.getGroupid());
		newtmer.setControltype(action.getControlType());
		newtmer.setControlparm(action.getControlParm());

		timerList.addTimer(newtmer);
	}

	/**
	 * 添加视频矩阵
	 * @param type 所属房间ID
	 * @param name 名称
	 */
	public static void addMatrix(Context context, Homeconfigure configure, int type, String name){
		// Appends a video matrix, creating the Matrix section if it is missing. The type argument
		// is stored as the room id of the new matrix.
		Matrix matrix = configure.getMatrix();
		if(matrix == null){
			matrix = new Matrix();
			configure.setMatrix(matrix);
		}
		ArrayList<VideoMatrix> videoMatrixs = matrix.getVideoMatrixs();
		int id = 0;
		// Matrix ids are plain ints. The first matrix gets 0, and later ones get the largest id
		// plus one, so ids 0 and 2 give 3.
		if(videoMatrixs.size() > 0){

			Object max = Collections.max(videoMatrixs, new Comparator<VideoMatrix>() {
				@Override
				public int compare(VideoMatrix lhs, VideoMatrix rhs) {
					int lid = lhs.getId();
					int rid = rhs.getId();
					if(lid > rid)
						return 1;
					else if(lid < rid)
						return -1;
					return 0;
				}
			});
			VideoMatrix tempmatrix = (VideoMatrix)max;
			id = tempmatrix.getId();
			id++;
		}
		VideoMatrix videoMatrix = new VideoMatrix();

		// The new matrix is visible, uses the video_custom picture and port 0, and gets a preset
		// list of sources and a preset list of screens attached below.
		videoMatrix.setId(id);
		videoMatrix.setName(name);
		videoMatrix.setPic("video_custom");
		videoMatrix.setShow(1);
		videoMatrix.setRoomid(type);
		videoMatrix.setIp("192.168.");
		videoMatrix.setPort(0);
		videoMatrix.setType(6);

		VideoList videoList = new VideoList();
		ArrayList<Video> videoL = new ArrayList<Video>();
		// Eight sources with ids 1 to 8 are added. Each is named from the video_source string
		// resource followed by its number and is shown with normal and pressed pictures.
		for(int i = 1; i <= 8; i++){
			Video video = new Video();
			video.setId(i);
			video.setName(context.getString(R.string.video_source) + i);
			video.setPic("video_normal");
			video.setPic2("video_pressed");
			video.setShow(1);
			videoL.add(video);
		}
		videoList.addVideos(videoL);
		videoMatrix.addVideos(videoList);

		UserList userList = new UserList();
		ArrayList<User> userL = new ArrayList<User>();
		// Eight screens with ids 1 to 8 are added the same way, each named from the screen string
		// resource followed by its number.
		for(int i = 1; i <= 8; i++){
			User user = new User();
			user.setId(i);
			user.setName(context.getString(R.string.screen) + i);
			user.setPic("tv_normal");
			user.setPic2("tv_pressed");
			user.setShow(1);
			userL.add(user);
		}
		userList.addUsers(userL);
		videoMatrix.addUsers(userList);

		// The matrix is appended only after both its source list and its screen list have been
		// attached.
		videoMatrixs.add(videoMatrix);
	}
}
