/*
 * Two-byte command codes for messages exchanged with the gateway, passed as the command of a
 * Message by senders such as SendHelper. The body bytes travel separately as the Message datas, so
 * these pairs carry no payload layout. In most pairs the request starts with 0x06 and its reply
 * with 0x08, and both share the second byte, so a reply is paired to its request by that byte.
 * Some pairs differ: DOWNLOAD_DATA (0x92) is answered by 0x93 and has a separate progress reply,
 * 0x94. QUERY_AC uses 0x03 with 0x82 and 0x83, and GATEWAY_VICE_CONFIG uses 0x0C and 0x0D.
 */
package com.lansato.smarthome.datas.processor;

/**
 * Some codes share bytes. REPALY_CONFIG and SET_CONFIG_UNCLEAR are both 0x06 0x30, and
 * SET_CONFIG_REPLY_UNCLEAR (0x08 0x30) is the only reply with that second byte, so matching by
 * content cannot tell these apart. Java arrays compare by reference with ==, so checks against
 * these constants need Arrays.equals or a byte-by-byte comparison.
 */
public class CommandConstant {

	/** 查找网关 */
	public static byte[] FIND_GATEWAY = { 0x06, (byte) 0xF0 };

	/** 查找网关回复 */
	public static byte[] FIND_GATEWAY_REPLY = { 0x08, (byte) 0xF0 };

	/** 获取秘钥 */
	public static byte[] GET_KEY = { 0x06, (byte) 0xF2 };

	/** 获取秘钥回复 */
	public static byte[] GET_KEY_REPLY = { 0x08, (byte) 0xF2 };

	/** 场景控制 */
	public static byte[] CONTROL_SCENE = { 0x06, 0x16 };

	/** 场景控制回复 */
	public static byte[] CONTROL_SCENE_REPLY = { 0x08, 0x16 };

	/** 多动作联控场景控制 */
	public static byte[] MORE_ACTION_CONTROL_SCENE = { 0x06, 0x39 };

	/** 多动作联控场景控制回复 */
	public static byte[] MORE_ACTION_CONTROL_SCENE_REPLY = { 0x08, 0x39 };

	/** 分组控制 */
	public static byte[] CONTROL_GROUP = { 0x06, 0x1b };

	/** 分组控制回复 */
	public static byte[] CONTROL_GROUP_REPLY = { 0x08, 0x1b };

	/** 下载数据 */
	public static byte[] DOWNLOAD_DATA = { 0x06, (byte) 0x92 };

	/** 下载数据回复 */
	public static byte[] DOWNLOAD_DATA_REPLY = { 0x08, (byte) 0x93 };

	/** 同步下载进度回复 */
	public static byte[] SYN_PROGRESS_REPLY = { 0x08, (byte) 0x94 };

	/** 查询所有分组 */
	public static byte[] QUERY_ALL_GROUP = { 0x06, 0x20 };

	/** 查询所有分组回复 */
	public static byte[] QUERY_ALL_GROUP_REPLY = { 0x08, 0x20 };

	/** 查询某个分组 */
	public static byte[] QUERY_GROUP = { 0x06, 0x26 };

	/** 查询某个分组回复 */
	public static byte[] QUERY_GROUP_REPLY = { 0x08, 0x26 };

	/** 读取场景 */
	public static byte[] QUERY_SCENE = { 0x06, 0x21 };

	/** 读取场景回复 */
	public static byte[] QUERY_SCENE_REPLY = { 0x08, 0x21 };

	/** 设置组地址 */
	public static byte[] SET_GROUP_ADDRE = { 0x06, 0x22 };

	/** 设置组地址回复 */
	public static byte[] SET_GROUP_ADDRE_REPLY = { 0x08, 0x22 };

	/** 设置场景 */
	public static byte[] SET_SCENE = { 0x06, 0x24 };

	/** 设置场景回复 */
	public static byte[] SET_SCENE_REPLY = { 0x08, 0x24 };

	/** 写入配置文件 */
	public static byte[] PUT_CONFIGFILE = { 0x6, 0x28 };

	/** 写入配置文件回复 */
	public static byte[] PUT_CONFIGFILE_REPLY = { 0x8, 0x28 };

	/** 读取配置文件 */
	public static byte[] PULL_CONFIGFILE = { 0x6, 0x29 };

	/** 读取配置文件回复 */
	public static byte[] PULL_CONFIGFILE_REPLY = { 0x8, 0x29 };

	/** 设置外围配置参数 */
	public static byte[] SET_CONFIG = { 0x6, 0x2a };

	/** 设置外围配置参数回复 */
	public static byte[] SET_CONFIG_REPLY = { 0x8, 0x2a };

	/** 重播配置 */
	public static byte[] REPALY_CONFIG = { 0x6, 0x30 };

	/** 获取有问题设备列表 */
	public static byte[] GET_FAILD_LIST = { 0x6, 0x31 };

	/** 获取有问题设备列表回复 */
	public static byte[] GET_FAILD_LIST_REPLY = { 0x8, 0x31 };

	/** 搜索无地址设备 */
	public static byte[] SEARCH = { 0x6, 0x2c };

	/** 搜索无地址设备回复 */
	public static byte[] SEARCH_REPLY = { 0x8, 0x2c };

	/** 查询通道中设备在线状态 */
	public static byte[] QUERY_TC = { 0x6, 0x27 };

	/** 查询通道中设备在线状态回复 */
	public static byte[] QUERY_TC_REPLY = { 0x8, 0x27 };

	/** 查询集中器状态 */
	public static byte[] QUERY_AC = { 0x3, (byte) 0x82 };

	/** 查询集中器状态回复 */
	public static byte[] QUERY_AC_REPLY = { 0x3, (byte) 0x83 };

	/** 接收未使用配置 */
	public static byte[] SET_CONFIG_UNCLEAR = { 0x06, 0x30 };

	/** 接收未使用配置回复 */
	public static byte[] SET_CONFIG_REPLY_UNCLEAR = { 0x08, 0x30 };

	/** 设置关联信息 */
	public static byte[] SET_CONFIG_LINK = { 0x06, 0x34 };

	/** 设置关联信息返回 */
	public static byte[] SET_CONFIG_REPLY_LINK = { 0x08, 0x34 };

	/** 设置网关白名单命令 */
	public static byte[] SET_WHITE_LIST = { 0x06, 0x32 };

	/** 设置网关白名单返回 */
	public static byte[] SET_WHITE_LIST_REPLY = { 0x08, 0x32 };

	/** RF配置 */
	public static byte[] RF_CONFIG = { 0x06, 0x2D };

	/** RF配置返回 */
	public static byte[] RF_CONFIG_REPLY = { 0x08, 0x2D };

	/** 请求配置地址设备并开启网关替换功能 */
	public static byte[] GATEWAY_REPLACE = { 0x06, 0x2F };

	/** 请求配置地址设备并开启网关替换功能返回 */
	public static byte[] GATEWAY_REPLACE_REPLY = { 0x08, 0x2F };

	/** 开启网关备份功能 */
	public static byte[] GATEWAY_DEFENSE = { 0x06, 0x36 };

	/** 开启网关备份功能返回 */
	public static byte[] GATEWAY_DEFENSE_REPLY = { 0x08, 0x36 };

	/** 搜索传感器 */
	public static byte[] SEARCH_SENSOR = { 0x06, 0x37 };

	/** 搜索传感器返回 */
	public static byte[] SEARCH_SENSOR_REPLY = { 0x08, 0x37 };

	/** 副网关配置命令 */
	public static byte[] GATEWAY_VICE_CONFIG = { 0x0C, 0x01 };

	/** 副网关配置命令返回 */
	public static byte[] GATEWAY_VICE_CONFIG_REPLY = { 0x0D, 0x01 };

	/** 定时任务控制 */
	public static byte[] SETTING_TASK = { 0x06, 0x38 };

	/** 定时任务控制回复 */
	public static byte[] SETTING_TASK_REPLY = { 0x08, 0x38 };

	/** 设备控制 */
	public static byte[] CONTROL = { 0x06, 0x15 };

	/** 设备控制返回 */
	public static byte[] CONTROL_REPLY = { 0x08, 0x15 };

	/** 查询网关配置信息 */
	public static byte[] CONFIGMSG = { 0x06, 0x40 };

	/** 查询网关配置信息回复 */
	public static byte[] CONFIGMSG_REPLY = { 0x8, 0x40 };

	/** 查询网关所有设备状态列表 */
	public static byte[] QUERYSTATELIST = { 0x06, 0x41 };

	/** 查询网关所有设备状态列表返回 */
	public static byte[] QUERYSTATELIST_REPLY = { 0x08, 0x41 };

	/** 查询某个设备的历史状态 */
	public static byte[] QUERYHISTORYLIST = { 0x06, 0x42 };

	/** 查询某个设备的历史状态返回 */
	public static byte[] QUERYHISTORYLIST_REPLY = { 0x08, 0x42 };

	/** 更新网关系统时间 */
	public static byte[] UPDATETIME = { 0x6, 0x47 };

	/** 更新网关系统时间返回 */
	public static byte[] UPDATETIME_REPLY = { 0x8, 0x47 };

	/** 获取网关版本信息 */
	public static byte[] GETVERSION = { 0x6, 0x50 };

	/** 获取网关版本信息 */
	public static byte[] GETVERSION_REPLY = { 0x8, 0x50 };

	/** 通知网关下载APK */
	public static byte[] DOWNLOADPACKAGE = { 0x6, 0x51 };

	/** 通知网关下载APK回复 */
	public static byte[] DOWNLOADPACKAGE_REPLY = { 0x8, 0x51 };

	/** 查询网关网络状态 */
	public static byte[] GETWIFISTATE = { 0x6, 0x52 };

	/** 查询网关网络状态 */
	public static byte[] GETWIFISTATE_REPLY = { 0x8, 0x52 };

	/** 查询网关无线信号列表 */
	public static byte[] CONFIGEWIFI = { 0x6, 0x53 };

	/** 查询网关无线信号列表 */
	public static byte[] CONFIGEWIFI_REPLY = { 0x8, 0x53 };

	/**
	 * Same bytes as GETVERSION, 0x06 0x50, so either constant produces an identical frame and
	 * content-based matching cannot tell which one was meant.
	 */
	public static byte[] GATEWAYV = { 0x6, 0x50 };
	/**
	 * Same bytes as GETVERSION_REPLY, 0x08 0x50.
	 */
	public static byte[] GATEWAYV_REPLY = { 0x8, 0x50 };

	/** 查询感应器的联动关联信息 */
	public static byte[] QUERYLVSENSORE = { 0x6, 0x3A };

	/** 查询感应器的联动关联信息 */
	public static byte[] QUERYLVSENSORE_REPLY = { 0x8, 0x3A };

	/** 删除有问题设备 */
	public static byte[] DELETE_DEVICE = { 0x6, 0x57 };

	/** 删除有问题设备回复 */
	public static byte[] DELETE_DEVICE_REPLY = { 0x8, 0x57 };

	/** 局域网删除指定设备 */
	public static byte[] GATEWAY_DELETE_DEVICE = { 0x8, 0x58 };

	/**
	 * This pair has its first bytes the other way round from most pairs: GATEWAY_DELETE_DEVICE
	 * starts with 0x08 and this one with 0x06. Code that reads 0x06 as a request and 0x08 as a
	 * reply would classify the two inversely.
	 */
	public static byte[] GATEWAY_DELETE_DEVICE_REPLY = { 0x6, 0x58 };
}
