/*
 * Defines numeric codes for device categories (the TYPE_UI_ fields) and for subtypes within them
 * (the SUBTYPE_UI_ fields). The category codes run from 1 to 10, and 9 is given to two names,
 * TYPE_UI_LV_XIN_NET and TYPE_UI_DoorLock. Subtype numbers are reused across categories, so one
 * number means different devices depending on the category it is paired with. For example, 3 is
 * SUBTYPE_UI_LIGHT_SOCKET, SUBTYPE_UI_CURTAIN_3 and SUBTYPE_UI_TC3. A subtype code can only be
 * read correctly together with its category code.
 */
package com.lansato.smarthome.xml;

/**
 * Every field is public static int without final, so none is a compile-time constant. None can
 * serve as a switch case label, each use reads the field's current value, and any code may
 * reassign it. Some names share a value even within one group: SUBTYPE_UI_LIGHT4 and
 * SUBTYPE_UI_LIN_XIN_NET are both 4, and SUBTYPE_UI_LV_LIN_NET and SUBTYPE_UI_LV_DoorLock are both
 * 3. Comparing a code against one of these names therefore also matches the other. Likewise,
 * SUBTYPE_UI_AIRCOLLECTOR and SUBTYPE_UI_TC6 are both 6.
 */
public class XmlConst {



	//大类
	/**
	 * 灯
	 */
	public static int TYPE_UI_LIGHT = 1;
	/**
	 * 窗
	 */
	public static int TYPE_UI_CURTAIN = 2;
	/**
	 * 公共设施
	 */
	public static int TYPE_UI_AC = 3;
	/**
	 * 红外
	 */
	public static int TYPE_UI_INFRARED = 4;
	/**
	 * 情景音乐
	 */
	public static int TYPE_UI_BGMUSIC = 5;
	/**
	 * 矩阵
	 */
	public static int TYPE_UI_MATRIX = 6;
	
	/**
	 * 多媒体
	 */
	public static int TYPE_UI_LCDPANEL = 7;
	
	/**
	 * 干接点
	 */
	public static int TYPE_UI_DRYCONTACTPANEL = 8;
	
	/**
	 * xin门锁
	 */
	public static int TYPE_UI_LV_XIN_NET = 9;
	
	/**
	 * LIN门锁
	 */
	public static int TYPE_UI_LV_LIN_NET = 10;
	
	/**
	 * 门锁
	 */
	public static int TYPE_UI_DoorLock = 9;
	
	//子类
	// 灯
	/**
	 * lv二号
	 */
	public static int SUBTYPE_UI_LV_XIN_NET = 2;
	/**
	 * lv三号
	 */
	public static int SUBTYPE_UI_LV_LIN_NET = 3;
	/**
	 * lv四号
	 */
	public static int SUBTYPE_UI_LV_horenNet = 4;
	/**
	 * lv三号--门锁
	 */
	public static int SUBTYPE_UI_LV_DoorLock = 3;
	
	
	/**
	 * 灯
	 */
	public static int SUBTYPE_UI_LIGHT = 1;
	/**
	 * 可调光灯
	 */
	public static int SUBTYPE_UI_LIGHT_DIMMABLE = 2;
	/**
	 * portal 灯
	 */
	public static int SUBTYPE_UI_LIGHT_SOCKET = 3;
	/**
	 * 4号灯
	 */
	public static int SUBTYPE_UI_LIGHT4 = 4;
	/**
	 * 小灵通
	 */
	public static int SUBTYPE_UI_LIN_XIN_NET = 4;
	/**
	 * 自定义
	 */
	public static int SUBTYPE_UI_LIGHT5 = 5;
	/**
	 * 6号灯
	 */
	public static int SUBTYPE_UI_LIGHT6 = 6;
	/**
	 * 7号灯
	 */
	public static int SUBTYPE_UI_LIGHT7 = 7;
	/**
	 * 智能插座
	 */
	public static int SUBTYPE_UI_LIGHT_SMARTSOCKET = 8;
	/**
	 * 9号灯
	 */
	public static int SUBTYPE_UI_LIGHT9 = 9;
	
	// 窗
	/**
	 * xin二号窗帘
	 */
	public static int SUBTYPE_UI_CURTAIN_1 = 1;
	/**
	 * xin3号
	 */
	public static int SUBTYPE_UI_CURTAIN_2 = 2;
	/**
	 * LIN 
	 */
	public static int SUBTYPE_UI_CURTAIN_3 = 3;
	/**
	 * 无线窗帘
	 */
	public static int SUBTYPE_UI_CURTAIN_4 = 4;
	/**
	 * 自定义窗帘
	 */
	public static int SUBTYPE_UI_CURTAIN_5 = 5;
	
	
	/**
	 * 门锁
	 */
	public static int SUBTYPE_UI_Xin_DOORLOCK = 7;
	
	
	/**
	 * 空调
	 */
	public static int SUBTYPE_UI_AIRCOLLECTOR = 6;
	/**
	 * 调色灯
	 */
	public static int SUBTYPE_UI_TC1 = 1;
	/**
	 * 调色灯
	 */
	public static int SUBTYPE_UI_TC2 = 2;
	/**
	 * 音乐灯
	 */
	public static int SUBTYPE_UI_TC3 = 3;
	/**
	 * 智能面板
	 */
	public static int SUBTYPE_UI_TC4 = 4;
	/**
	 * 遥控智能面板
	 */
	public static int SUBTYPE_UI_TC5 = 5;
	/**
	 * 调色灯
	 */
	public static int SUBTYPE_UI_TC6 = 6;
	/**
	 * 红外音响
	 */
	public static int SUBTYPE_UI_TC7 = 7;
	/**
	 * 二键
	 */
	public static int SUBTYPE_UI_TC8 = 8;
	/**
	 * 红外空调
	 */
	public static int SUBTYPE_UI_TC9 = 9;
	/**
	 * 调光调色
	 */
	public static int SUBTYPE_UI_TC10 = 10;
	/**
	 * 志高空调
	 */
	public static int SUBTYPE_UI_TC11 = 11;
	/**
	 * 华凌空调
	 */
	public static int SUBTYPE_UI_TC12 = 12;
	/**
	 * 电视
	 */
	public static int SUBTYPE_UI_TC13 = 13;
	/**
	 * 24V电源盒
	 */
	public static int SUBTYPE_UI_TC14 = 14;
	/**
	 * 春兰空调
	 */
	public static int SUBTYPE_UI_TC15 = 15;
	/**
	 * 长虹空调
	 */
	public static int SUBTYPE_UI_TC16 = 16;
	/**
	 * hope背景音乐
	 */
	public static int SUBTYPE_UI_TC17 = 17;
	/**
	 * 创维空调
	 */
	public static int SUBTYPE_UI_TC18 = 18;
	/**
	 * 格力空调
	 */
	public static int SUBTYPE_UI_TC19 = 19;
	/**
	 * 美的空调
	 */
	public static int SUBTYPE_UI_TC20 = 20;
	/**
	 * 新风系统
	 */
	public static int SUBTYPE_UI_TC21 = 21;
	/**
	 * 智能面板
	 */
	public static int SUBTYPE_UI_TC22 = 22;
	/**
	 * 电源盒
	 */
	public static int SUBTYPE_UI_TC23 = 23;
	/**
	 * JVC音响
	 */
	public static int SUBTYPE_UI_TC24 = 24;
	/**
	 * PIONEER音响
	 */
	public static int SUBTYPE_UI_TC25 = 25;
	/**
	 * mos音响
	 */
	public static int SUBTYPE_UI_TC26 = 26;
	/**
	 * hifi音响
	 */
	public static int SUBTYPE_UI_TC27 = 27;
	/**
	 * v-max音响
	 */
	public static int SUBTYPE_UI_TC28 = 28;
	/**
	 * 2键干接点
	 */
	public static int SUBTYPE_UI_TC29 = 29;
	/**
	 * 3键干接点
	 */
	public static int SUBTYPE_UI_TC30 = 30;
	/**
	 * 4键干接点
	 */
	public static int SUBTYPE_UI_TC31 = 31;
	/**
	 * 5键干接点
	 */
	public static int SUBTYPE_UI_TC32 = 32;
	/**
	 * pvd
	 */
	public static int SUBTYPE_UI_TC33 = 33;
	/**
	 * dvd
	 */
	public static int SUBTYPE_UI_TC34 = 34;
	/**
	 * 海尔空调
	 */
	public static int SUBTYPE_UI_TC35 = 35;
	/**
	 * 机顶盒
	 */
	public static int SUBTYPE_UI_TC36 = 36;
	/**
	 * 可变调色可调光灯设备
	 */
	public static int SUBTYPE_UI_TC38 = 38;		
	/**
	 * RGBW可调光灯设备
	 */
	public static int SUBTYPE_UI_TC39 = 39;	
	
	/**
	 * 环境传感器
	 */
	public static int SUBTYPE_UI_ENVIRONMENSENSOR = 5;
	/**
	 * 普通干接点
	 */
	public static int SUBTYPE_UI_DRYCONTACT = 1;
	/**
	 * 触发帧干接点
	 */
	public static int SUBTYPE_UI_DRYCONTACT_TIGGER = 2;
	
}
