/*
 * Collects the fixed two-byte command codes that identify each message type, plus default physical
 * and destination addresses. Each code pairs a first byte naming a command group (0x01, 0x02,
 * 0x03, 0x05 or 0x0A) with a second byte naming the command. Many requests have a matching _ACK or
 * _DATAS code for the reply. The Javadoc above each code writes the pair in hex.
 */
package com.lansato.smarthome.datas.ecb;

/**
 * Some literals are decimal while their Javadoc is hex: {1,16} is 0x01 0x10, {1,33} is 0x01 0x21,
 * and {1,-96} is 0x01 0xA0 because -96 as a signed byte is 0xA0. Reply codes cannot be derived by
 * adding one, since 0x09 pairs with 0x10, 0x29 with 0x30 and 0x49 with 0x50.
 * ECB_SETTING_BEAMPANEL_DELAYTIME and ECB_SETTING_PANEL_Humidity_DELAY are both 0x01 0x33, and
 * their ACKs are both 0x01 0x34. Compare these arrays with Arrays.equals, since == only matches
 * the same array object.
 */
public class EcbConstant {
	/**
	 * As an int literal, 0xff is outside byte range, so the cast is needed; both elements read
	 * back as -1. Matching must check both bytes of a code: a second byte of 0xA0 is the search
	 * ACK under group 0x01 but direct LED control under 0x03.
	 */
	public static final byte[] DEFAULT_PHYADDRESS = {(byte)0xff,(byte)0xff};
	/**
	 * The destination default is two zero bytes, whereas the physical-address default above is two
	 * 0xff bytes.
	 */
	public static final byte[] DEFAULT_DESTINATIONADDRESS = {(byte)0x00,(byte)0x00};
	
	/** 广播设备查找  :   01       01*/
	public static final byte[] ECB_SEARCH = {1,1};
	/** 广播设备查找_DATAS  :   01       02*/
	public static final byte[] ECB_SEARCH_DATAS = {1,2};
	/** 广播设备查找_ACK  :   01       A0*/
	public static final byte[] ECB_SEARCH_ACK = {1,-96};
	/** 停止查找  :   01       A1*/
	public static final byte[] ECB_SEARCH_STOP = {0x01,(byte)0xA1};
	/**  设置模块物理地址  :   01       05*/
	public static final byte[] ECB_SETTING_PHYADDRESS = {1,5};
	/** 设置模块物理地址_ACK  :   01       06*/
	public static final byte[] ECB_SETTING_PHYADDRESS_ACK = {1,6};
	/** 查询模块物理地址  :   01       09*/
	public static final byte[] ECB_QUERY_PHYADDRESS = {1,9};
	/** 查询模块物理地址_DATAS  :   01       10*/
	public static final byte[] ECB_QUERY_PHYADDRESS_DATAS = {1,16};
	/** 设置面板  :   01       21*/
	public static final byte[] ECB_SETTING_PANEL = {1,33};
	/** 设置面板_ACK  :   01       22*/
	public static final byte[] ECB_SETTING_PANEL_ACK = {1,34};
	/** 房间光束面板设置  :   01       29*/
	public static final byte[] ECB_SETTING_BEAMPANEL = {1,41};
	/** 房间光束面板设置 ACK  :   01       30*/
	public static final byte[] ECB_SETTING_BEAMPANEL_ACK = {1,48};
	/** 房间光束面板设置  :   01       33*/
	public static final byte[] ECB_SETTING_BEAMPANEL_DELAYTIME = {1,51};
	/** 房间光束面板设置  :   01       34*/
	public static final byte[] ECB_SETTING_BEAMPANEL_DELAYTIME_ACK = {1,52};
	/** 设置模块参数  :   05       03*/
	public static final byte[] ECB_SETTING_BEAMPANEL_MODULE = {5,3};
	/** 设置模块参数  :   05       04*/
	public static final byte[] ECB_SETTING_BEAMPANEL_MODULE_ACK = {5,4};
	/** 查询模块参数  :   01       37*/
	public static final byte[] ECB_SETTING_BEAMPANEL_LIGHT = {1,55};
	/** 查询模块参数  :   01       38*/
	public static final byte[] ECB_SETTING_BEAMPANEL_LIGHT_ACK = {1,56};
	/** 设置温湿度面板  :   01       8E*/
	public static final byte[] ECB_SETTING_PANEL_Humidity = {1,(byte)0x8E};
	/** 温湿度面板设置_ACK  :   01       8F*/
	public static final byte[] ECB_SETTING_PANEL_Humidity_ACK = {1,(byte)0x8F};
	/** 设置温湿度面板  :   01       33*/
	public static final byte[] ECB_SETTING_PANEL_Humidity_DELAY = {1,51};
	/** 温湿度面板设置_ACK  :   01       34*/
	public static final byte[] ECB_SETTING_PANEL_Humidity_DELAY_ACK = {1,52};
	/** 设置灯控  :   01       13*/
	public static final byte[] ECB_SETTING_DRIVE = {0x01,0x13};
	/** 设置灯控_ACK  :   01       14*/
	public static final byte[] ECB_SETTING_DRIVE_ACK = {0x01,0x14};
	/** Leviton模块的功能参数设置   :   01       BE*/
	public static final byte[] EVB_SETTING_LCD_PARAM = {0x01,(byte) 0xBE};
	/** Leviton模块的定时参数设置   :   01       BA*/
	public static final byte[] EVB_SETTING_LCD_TIMING = {0x01,(byte) 0xBA};
	/** Leviton模块的情景触发功能参数设置   :   01       BF*/
	public static final byte[] EVB_SETPARAM_LCD_REC = {0x01,(byte) 0xBF};
	/** EVB模块的功能参数设置   :   01       CD*/
	public static final byte[] EVB_SETTING_LEGRAND_PARAM = {0x01,(byte) 0xCD};
	/** 灵动模块的功能参数设置   :   01       3B*/
	public static final byte[] EVB_SETTING_DRY_CONTACT_PANEL_PARAM = {0x01,(byte) 0x3B};
	/** 灵动模块的功能参数设置   :   05       63*/
	public static final byte[] EVB_SETTING_DRY_CONTACT_PANEL_PARAM_LD = {0x05,(byte) 0x63};
	/** 灵动模块的功能参数设置  _ACK :   01       3C*/
	public static final byte[] EVB_SETTING_DRY_CONTACT_PANEL_PARAM_ACK = {0x01,(byte) 0x3C};
	/** 三路继电器模块的功能参数设置   :   01       3F*/
	public static final byte[] EVB_SETTING_DRY_CONTACT_PARAM = {0x01,(byte) 0x3F};
	/** 设置场景   :   01       25*/
	public static final byte[] ECB_SETTING_SCENE = {0x01,0x25};
	/** 设置场景_ACK  :   01       26*/
	public static final byte[] ECB_SETTING_SCENE_ACK = {0x01,0x26};
	/** 模块定时设置  :   01       61*/
	public static final byte[] ECB_SETTING_DEVICETIMER = {0x01,0x61};
	/** 直接控制LED灯    :  03      A0*/
	public static final byte[] ECB_CONTROL_DRIVE = {0x03,(byte)0xA0};
	/** 直接控制LED灯——_ACK    :   03      A1*/
	public static final byte[] ECB_CONTROL_DRIVE_ACK = {0x03,(byte)0xA1};
	/** 直接控制LED灯    :  02      05*/
	public static final byte[] ZIGBEE_CONTROL_DRIVE = {0x02,0x05};
	/** 直接控制LED灯——_ACK    :   02      06*/
	public static final byte[] ZIGBEE_CONTROL_DRIVE_ACK = {0x02,0x6};
	/** 查询零火线接地状态  :   03      A2*/
	public static final byte[] ECB_INDICATOR_PATH = {0x03,(byte)0xA2};
	/** 查询零火线接地状态_ACK  :   03      A3*/
	public static final byte[] ECB_INDICATOR_PATH_ACK = {0x03,(byte)0xA3};
	/** 查询亮度  :   03      11*/
	public static final byte[] ECB_QUERY_LIGHT = {0x03,0x11};
	/** 查询亮度_ACK  :   03      12*/
	public static final byte[] ECB_QUERY_LIGHT_ACK = {0x03,0x12};
	/** 面板当前状态  :   02      01*/
	public static final byte[] ECB_PANEL_STATES = {0x02,0x01};
	/** 数据返回_ACK(数值)  :   02      02*/
	public static final byte[] ECB_PANEL_STATES_ACK = {0x02,0x02};
	/** 在EVB模块挂载的传感器灵敏度  :   01      7E*/
	public static final byte[] ECB_SETTING_TIMER = {0x01,(byte) 0x7E};
	/** 在EVB模块挂载的传感器灵敏度  _ACK :   01      7F*/
	public static final byte[] ECB_SETTING_TIMER_ACK = {0x01,(byte) 0x7F};
	/** 查询传感器状态  :   03      50*/
	public static final byte[] ECB_SENSOR_INFO = {0x03,0x50};
	/** 查询传感器状态_ACK(数值)  :   03       51*/
	public static final byte[] ECB_SENSOR_INFO_ACK = {0x03,0x51};
	/** 设置传感器联动参数  :   05      49*/
	public static final byte[] ECB_SETTING_DRIVE_SENSOR = {0x05,0x49};
	/** 设置传感器联动参数——_ACK(数值)  :   05       50*/
	public static final byte[] ECB_SETTING_DRIVE_SENSOR_ACK = {0x05,0x50};
	/** 设置传感器联动参数  :   05      53*/
	public static final byte[] ECB_DEVICE_PARM = {0x05,0x53};
	/** 设置传感器联动参数ACK  :   05      54*/
	public static final byte[] ECB_DEVICE_PARM_ACK = {0x05,0x54};
	/** XIN安保配置  :   01      DD*/
	public static final byte[] ECB_XINDEVICE_CONFIG = {0x01,(byte) 0xDD};
	/** XIN安保配置——_ACK(数值)  :   01       DE*/
	public static final byte[] ECB_XINDEVICE_CONFIG_ACK = {0x01,(byte) 0xDE};
	/** 设置情景触发设备列表  :   05      58*/
	public static final byte[] ECB_DEVICE_LIST = {0x05,0x58};
	/**  05       37*/
	public static final byte[] ECB_DEBICE_SET_PAW = {0x05,0x37};
	/** 获取设备传感器数据  :   05      55*/
	public static final byte[] ECB_DEVICE_SENSOR = {0x05,0x55};
	/** 获取设备传感器数据_ACK(数值)  :   05       56*/
	public static final byte[] ECB_DEVICE_SENSOR_ACK = {0x05,0x56};
	/** 设备升级  :   01       03*/
	public static final byte[] ECB_DEVICE_REPORT = {0x01,0x03};
	/** 设备升级_ACK(数值)  :   01       04*/
	public static final byte[] ECB_DEVICE_REPORT_ACK = {0x01,0x04};
	/** 出发红外编码  :   01      89*/
	public static final byte[] ECB_SETTING_INFRARED = {0x01,(byte)0x89};
	/** 出发红外编码_ACK  :   01       90*/
	public static final byte[] ECB_SETTING_INFRARED_ACK = {0x01,(byte)0x90};
	/**  编码错误回复 :   01       91*/
	public static final byte[] ECB_SETTING_INFRARED_OK_ACK = {0x01,(byte)0x91};
	
	/**  修改红外编码  :   01       92*/
	public static final byte[] ECB_SETTING_INFRARED_SCENE = {0x01,(byte)0x92};
	/** 红外编码首次修改_ACK  :   01       93*/
	public static final byte[] ECB_SETTING_INFRARED_SCENE_ACK = {0x01,(byte)0x93};
	
	/**  出发红外编码  :   05       67*/
	public static final byte[] ZIGBEE_SETTING_INFRARED = {0x05,0x67};
	/** 出发红外编码_ACK  :   05       68*/
	public static final byte[] ZIGBEE_SETTING_INFRARED_ACK = {0x05,0x68};
	/**  编码错误回复 :   05       69*/
	public static final byte[] ZIGBEE_SETTING_INFRARED_OK_ACK = {0x05,0x69};
	
	/** 控制所有zigbee模块  :   0A      0A*/
	public static final byte[] ZIGBEE_CONTROL_ALL = {(byte) 0x0A,(byte) 0x0A};
	/** 控制所有zigbee模块——_ACK(数值)  :   0A       0B*/
	public static final byte[] ZIGBEE_CONTROL_ALLACK = {(byte) 0x0A,(byte) 0x0B};
	
	/** 查询zigbee模块状态  :   03      94*/
	public static final byte[] ZIGBEE_DEVICE_REPORTSTATE = {0x03,(byte) 0x94};
	/** 查询zigbee模块状态_ACK(数值)  :   03       95*/
	public static final byte[] ZIGBEE_DEVICE_REPORTSTATEACK = {0x03,(byte) 0x95};
	
}
