package com.lansato.smarthome.device.sensor;

/**
 * One-byte sensor type codes. SensorParm uses them as switch case labels, so they must stay
 * compile-time constants.
 */
public class SensorType {
	public final static byte REMOTE_CONTROL = 0x01;//单冷遥控
	public final static byte DIMMING_1 = 0x28;//灯光遥控回路1
	public final static byte DIMMING_2 = 0x29;//灯光遥控回路2
	
	public final static byte CURTAIN_1 = 0x2A;//窗帘回路1
	public final static byte CURTAIN_2 = 0x2B;//窗帘回路2
	public final static byte SWITCH_1 = 0x2C;//开关回路1
	public final static byte SWITCH_2 = 0x2D;//开关回路2
	public final static byte SWITCH_3 = 0x2E;//开关回路3
	public final static byte SWITCH_4 = 0x2F;//开关回路4
	public final static byte SWITCH_5 = 0x30;//开关回路5
	public final static byte SWITCH_6 = 0x31;//开关回路6
	public final static byte SWITCH_7 = 0x32;//开关回路7
	public final static byte SWITCH_8 = 0x33;//开关回路8
	public final static byte ScenePanel3 = 0x36;//情景面板三键
	public final static byte ScenePanel6 = 0x39;//情景面板六键
	/**
	 * A switch cannot hold two equal case labels, so ALARM, MAGNETIC and INFRA must keep distinct
	 * values.
	 */
	public final static byte MAGNETIC = 0x02;//磁传感
	public final static byte INFRA = 0x04;//红外传感
	public final static byte INFRA2 = 0x45;//红外传感
	
	public final static byte ALARM = 0x23;//报警
	public final static byte FLOODING = 0x24;//漏水
	public final static byte SMOG = 0x25;//烟雾
	public final static byte NATGAS = 0x26;//煤气	
	public final static byte GAS_ALARM = 0x44;//气体泄漏
	public final static byte REMOTE_CONTROL_4 = 0x50;//4路遥控
	public final static byte REMOTE_CONTROL_32 = 0x52;//32路遥控
	/**
	 * Values above 0x7F need the cast because bytes are signed: 0xA1 is stored as -95 and 0x81 as
	 * -127.
	 */
	public final static byte CAMERA = (byte) 0xA1;//海康威视摄像头
	public final static byte PM = 0x1D;//PM2.5
	public final static byte REMOTE_CONTROL_8 = 0x6A;//8键遥控
	public final static byte MAGNETIC2 = 0x6B;//磁传感新
	public final static byte ALARM2 = 0x65;//声光报警器
	public final static byte MULTISENSE = 0x6E;//多功能传感器
	public final static byte INFRALIGHT = 0x6D;//红外传感
	public final static byte INFRA3 = 0x6C;//红外对射
	public final static byte ENVIRONMENT = 0x53;//环境
	public final static byte FLOODING2 = 0x6F;//漏水
	public final static byte SMOG2 = 0x70;//烟雾
	public final static byte NATGAS2 = 0x71;//煤气	
	public final static byte VOICE = (byte) 0x81;//语音智能
	public final static byte TempHumidity = (byte) 0x72;//TempHumidity
}
