package com.lansato.smarthome.device.sensor;

/**
 * Each constant holds the hex text of the SensorType byte of the same name. For example, CURTAIN_1
 * is "2A" for 0x2A.
 */
public enum SensorEnum {
	
	REMOTE_CONTROL("01"),//单冷遥控
	DIMMING_1("28"),//灯光遥控回路1
	DIMMING_2("29"),//灯光遥控回路2
	CURTAIN_1("2A"),//窗帘回路1
	CURTAIN_2("2B"),//窗帘回路2
	SWITCH_1("2C"),//开关回路1
	SWITCH_2("2D"),//开关回路2
	SWITCH_3("2E"),//开关回路3
	SWITCH_4("2F"),//开关回路4
	SWITCH_5("30"),//开关回路5
	SWITCH_6("31"),//开关回路6
	SWITCH_7("32"),//开关回路7
	SWITCH_8("33"),//开关回路8
	ScenePanel3("36"),//情景面板三键
	MAGNETIC("02"),//磁传感
	INFRA("04"),//红外传感
	INFRA2("45"),//红外传感
	ALARM("23"),//报警
	FLOODING("24"),//漏水
	SMOG("25"),//烟雾
	NATGAS("26"),//煤气
	GAS_ALARM("44"),//气体泄漏
	REMOTE_CONTROL_4("50"),//4路遥控
	REMOTE_CONTROL_32("52"),//32路遥控
	CAMERA("A1"),//海康威视摄像头
	PM("1D"),//PM2.5
	REMOTE_CONTROL_8("6A"),//8键遥控
	MAGNETIC2("6B"),//磁传感新
	ALARM2("65"),//声光报警器
	MULTISENSE("6E"),//多功能传感器
	INFRALIGHT("6D"),//红外传感
	INFRA3("6C"),//红外对射
	ENVIRONMENT("53"),//环境
	FLOODING2("6F"),//漏水
	SMOG2("70"),//烟雾
	NATGAS2("71"),//煤气
	VOICE("81"),//语音智能
	SECURITY("A0"),//安防
	DEFAULT_STR("");
	
	private String name;
	SensorEnum(String name) {
		this.name=name;
	}
	
	public String getTypeName() {
		return this.name;
	}
	
	/**
	 * The match is exact and case-sensitive, so "2a" or null finds nothing and gives DEFAULT_STR,
	 * never null.
	 */
	public static SensorEnum fromTypeName(String name) {
		for(SensorEnum item : SensorEnum.values()) {
			if(item.getTypeName().equals(name)) {
				return item;
			}
		}
		return DEFAULT_STR;
	}
}
