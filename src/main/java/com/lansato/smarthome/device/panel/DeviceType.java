package com.lansato.smarthome.device.panel;

/**
 * Type codes kept as strings. XINBACKGROUNDMUSICF130 and XINCURTAINPANEL4 are both "F130", so a
 * string comparison cannot tell them apart. XINCURTAINPANEL80 has only two characters.
 */
public class DeviceType {
	// 背景音乐
	public static final String XINBACKGROUNDMUSIC301F = "301F";

	// 背景音乐面板
	public static final String XINBACKGROUNDMUSICF12E = "F12E";

	// 背景音乐(wifi)
	public static final String XINBACKGROUNDMUSICF12F = "F12F";

	// 背景音乐(wifi) 第二代
	public static final String XINBACKGROUNDMUSICF12B = "F12B";

	// 背景音乐(wifi) 第三代
	public static final String XINBACKGROUNDMUSICF130 = "F130";

	// 窗帘
	public static final String XINCURTAINPANEL80 = "80";

	// 窗帘(wifi)
	public static final String XINCURTAINPANEL1 = "F111";

	// 窗帘(wifi) 第二代
	public static final String XINCURTAINPANEL125 = "F125";

	// 窗帘(wifi) 第四代
	public static final String XINCURTAINPANEL4 = "F130";

	// 新风系统(485)
	public static final String XINFRESHAIR = "B1F3";

	// 开关 3路
	public static final String XINSWITCHPANEL3 = "F116";

	// 开关 2路
	public static final String XINSWITCHPANEL2 = "F117";

	// 开关 1路
	public static final String XINSWITCHPANEL1 = "F118";

	// 空调面板(485) 约克
	public static final String XINYORKAIRCONTROL = "E107";

	// 背景音乐面板(wifi) 第一代
	public static final String XINMUSIC = "F126";

	// 背景音乐面板(wifi) 第二代
	public static final String XINMUSIC2 = "F127";

	// wifi门锁
	public static final String XinDOORLOCK = "F11A";

	// 欣普乐面板(wifi)
	public static final String XinLCDPanel = "F12D";

	// wifi液晶面板(7寸)
	public static final String XinLCDPanel7 = "F132";

	// wifi液晶面板(10寸)
	public static final String XinLCDPanel10 = "F133";

}
