/*
 * Defines byte-array command codes for calls, service settings, media, logging, network and
 * events, each built by ProtocolAdapter.int2bs from a hex value whose leading digit marks its
 * group: 1 call control, 2 service settings, 3 video and audio, 4 logging and calibration, 5
 * network, 6 alarm and event handling. Within a group the low digits count up from 1. Because the
 * constants are arrays, matching a command must compare contents; == only tests whether two
 * references are the same array.
 */
package com.lansato.smarthome.sdk;

/* 
 * 描述：公用的命令与返回状态ID
 */
public class CmdID {
/*==========================================呼叫管理=========================================*/
    public final static byte[] CALL_CMD 						= ProtocolAdapter.int2bs(0x1001);
    /**
     * Call-control codes run from 0x1001 to 0x1010 without gaps; DIRECT_CALL_CMD is 0x1002, right
     * after CALL_CMD.
     */
    public final static byte[] DIRECT_CALL_CMD 					= ProtocolAdapter.int2bs(0x1002);
    public final static byte[] HOLDON_CMD 						= ProtocolAdapter.int2bs(0x1003);
    public final static byte[] HANGUP_CMD 						= ProtocolAdapter.int2bs(0x1004);
    public final static byte[] UNLOCK_CMD 						= ProtocolAdapter.int2bs(0x1005);		//开锁命令
    public final static byte[] TRANSFER_CALL_CMD 				= ProtocolAdapter.int2bs(0x1006);
    public final static byte[] PAUSE_CALL_CMD 					= ProtocolAdapter.int2bs(0x1007);
    public final static byte[] PAUSE_ALL_CALL_CMD 				= ProtocolAdapter.int2bs(0x1008);
    public final static byte[] RESUME_CALL_CMD 					= ProtocolAdapter.int2bs(0x1009);
    public final static byte[] UPDATE_CALL_CMD 					= ProtocolAdapter.int2bs(0x100a);
    public final static byte[] TERMINATE_ALL_CALL_CMD 			= ProtocolAdapter.int2bs(0x100b);
    public final static byte[] SET_INCOMING_CALL_TIMEOUT_CMD 	= ProtocolAdapter.int2bs(0x100c);
    public final static byte[] SET_AUTO_ANSWER_CMD 				= ProtocolAdapter.int2bs(0x100d);
    public final static byte[] SET_CURRETN_DISPLAY_CALL_ID_CMD 	= ProtocolAdapter.int2bs(0x100e);
    public final static byte[] SET_RECEIVE_MAX_CALLS_CMD 		= ProtocolAdapter.int2bs(0x100f);
	
    /**
     * SEND_MESSAGE_CMD takes 0x1010, the value after 0x100f, so it falls in the call-control range
     * even though it concerns messages.
     */
    public final static byte[] SEND_MESSAGE_CMD 				= ProtocolAdapter.int2bs(0x1010);		//发送消息
/*==========================================呼叫管理end=========================================*/
	
/*==========================================服务设置=========================================*/
    public final static byte[] SET_CALLBACK_CMD 					= ProtocolAdapter.int2bs(0x2001);
    /**
     * Service settings start at 0x2001 with SET_CALLBACK_CMD just above; enabling and disabling
     * registration are separate codes, 0x2005 and 0x2006, rather than one code with a flag.
     */
    public final static byte[] SET_AUTH_CMD 						= ProtocolAdapter.int2bs(0x2002);
    public final static byte[] SET_DISPLAY_NAME_CMD 				= ProtocolAdapter.int2bs(0x2003);		//设置显示名
    public final static byte[] SET_PROXY_SERVER_CMD 				= ProtocolAdapter.int2bs(0x2004);
    public final static byte[] SET_REGISTER_ENABLE_CMD 				= ProtocolAdapter.int2bs(0x2005);
    public final static byte[] SET_REGISTER_DISABLE_CMD 			= ProtocolAdapter.int2bs(0x2006);
    public final static byte[] SET_REGISTER_EXPIRES_CMD 			= ProtocolAdapter.int2bs(0x2007);
    public final static byte[] SET_ADD_FRIEND_CMD 					= ProtocolAdapter.int2bs(0x2008);
    public final static byte[] SET_DEL_FRIEND_CMD 					= ProtocolAdapter.int2bs(0x2009);
    public final static byte[] SET_MY_STATE_CMD 					= ProtocolAdapter.int2bs(0x200a);
    public final static byte[] SET_CLEAR_TEMP_SUBSCRIBE_CMD 		= ProtocolAdapter.int2bs(0x200b);
    /**
     * Numbering jumps from 0x200b to 0x200d here, so 0x200c is not assigned in this class; a new
     * code must not reuse a value already taken.
     */
    public final static byte[] SET_DEL_PROXY_SERVER_CMD 			= ProtocolAdapter.int2bs(0x200d);		//删除设置的代理服务器
    public final static byte[] SET_CLEAR_PROXY_SERVER_CMD 			= ProtocolAdapter.int2bs(0x200e);		//清除全部代理服务器
    public final static byte[] SET_INSTANCE_UUID_CMD 				= ProtocolAdapter.int2bs(0x200f);
/*========================================服务设置end===========================================*/

/*=========================================视频和音频=========================================*/
    public final static byte[] SET_VIDEO_ENABLE_CMD 				= ProtocolAdapter.int2bs(0x3001);
    /**
     * Video and audio switches come in on/off pairs with consecutive codes, such as 0x3001 and
     * 0x3002 for video, and 0x3005 and 0x3006 for audio.
     */
    public final static byte[] SET_VIDEO_DISABLE_CMD 				= ProtocolAdapter.int2bs(0x3002);
    public final static byte[] SET_VIDEO_PREVIEW_EANBLE_CMD 		= ProtocolAdapter.int2bs(0x3003);
    public final static byte[] SET_VIDEO_PREVIEW_DISABLE_CMD 		= ProtocolAdapter.int2bs(0x3004);
    public final static byte[] SET_AUDIO_ENABLE_CMD 				= ProtocolAdapter.int2bs(0x3005);
    public final static byte[] SET_AUDIO_DISABLE_CMD 				= ProtocolAdapter.int2bs(0x3006);
    public final static byte[] SET_LOCAL_RING_FILE_CMD 				= ProtocolAdapter.int2bs(0x3007);
    public final static byte[] SET_RING_BACK_FILE_CMD 				= ProtocolAdapter.int2bs(0x3008);

    /**
     * Video size has two distinct codes: 0x3009 sets it by width and height, 0x300a by name.
     */
    public final static byte[] SET_VIDEO_SIZE_BY_WH_CMD 			= ProtocolAdapter.int2bs(0x3009);
    public final static byte[] SET_VIDEO_SIZE_BY_NAME_CMD 			= ProtocolAdapter.int2bs(0x300a);		//按名字设置视频大小

    public final static byte[] SET_VIDEO_SELF_VIEW_ENABLE_CMD 		= ProtocolAdapter.int2bs(0x300b);
    public final static byte[] SET_VIDEO_SELF_VIEW_DISABLE_CMD 		= ProtocolAdapter.int2bs(0x300c);		//同上
    public final static byte[] SET_VIDEO_STATIC_PICTURE_FILE_CMD 	= ProtocolAdapter.int2bs(0x300d);		//设置视频静态图像文件

    /**
     * Recording enable and disable follow the same pairing, 0x300e and 0x300f, and the recording
     * file codes continue at 0x3010 and 0x3011.
     */
    public final static byte[] SET_RECORD_AUDIO_ENABLE_CMD 			= ProtocolAdapter.int2bs(0x300e);		//使能录音
    public final static byte[] SET_RECORD_AUDIO_DISABLE_CMD			= ProtocolAdapter.int2bs(0x300f);		//录音禁止

    public final static byte[] SET_RECORD_PLAY_FILE_CMD 			= ProtocolAdapter.int2bs(0x3010);		//播放预处理录音
    public final static byte[] SET_RECORD_SAVE_FILE_CMD 			= ProtocolAdapter.int2bs(0x3011);		//预处理录音保存文件

    public final static byte[] SET_VIDEO_DEVICE_CMD 				= ProtocolAdapter.int2bs(0x3012);		//视频设备设置
/*=========================================视频和音频end=========================================*/

/*=========================================其它功能=========================================*/
    public final static byte[] SET_LOG_ENABLE_CMD 					= ProtocolAdapter.int2bs(0x4001);		//日志使能
    /**
     * The logging group holds four codes, 0x4001 to 0x4004, with echo-cancellation calibration
     * last.
     */
    public final static byte[] SET_LOG_DISABLE_CMD 					= ProtocolAdapter.int2bs(0x4002);
    public final static byte[] SET_LOG_TO_FILE_CMD 					= ProtocolAdapter.int2bs(0x4003);
    public final static byte[] SET_START_EC_CALIBRATION 			= ProtocolAdapter.int2bs(0x4004);		//启动回声消除校准
	
/*=======================================网络设置======================================*/
    public final static byte[] SET_USER_AGENT_CMD 					= ProtocolAdapter.int2bs(0x5001);		//标识类型
    /**
     * IPv6 is again switched by a pair of codes, 0x5002 to enable and 0x5003 to disable.
     */
    public final static byte[] SET_IPV6_ENABLE_CMD				 	= ProtocolAdapter.int2bs(0x5002);		//IPv6开启
    public final static byte[] SET_IPV6_DISABLE_CMD 				= ProtocolAdapter.int2bs(0x5003);		//禁止IPv6
    public final static byte[] SET_AUDIO_RTP_PORT_CMD 				= ProtocolAdapter.int2bs(0x5004);		//设置音频RTP端口
    public final static byte[] SET_AUDIO_JITTCOMP_CMD 				= ProtocolAdapter.int2bs(0x5005);
    public final static byte[] SET_VIDEO_RTP_PORT_CMD 				= ProtocolAdapter.int2bs(0x5006);
    public final static byte[] SET_SIP_PORT_CMD 					= ProtocolAdapter.int2bs(0x5007);
    public final static byte[] SET_SIP_TRANSPORTS_CMD 				= ProtocolAdapter.int2bs(0x5008);
    
    public final static byte[] SET_IPV4_DEFAULT_GATEWAY_CMD 		= ProtocolAdapter.int2bs(0x5009);		//默认网关地址
    public final static byte[] SET_STUN_SERVER_CMD 					= ProtocolAdapter.int2bs(0x500a);
    public final static byte[] SET_UPLOAD_BANDWIDTH_CMD 			= ProtocolAdapter.int2bs(0x500b);
    public final static byte[] SET_DOWNLOAD_BANDWIDTH_CMD 			= ProtocolAdapter.int2bs(0x500c);
    /**
     * Bandwidth setters 0x500b and 0x500c are mirrored by getters 0x500d and 0x500e, upload first
     * and download second in both pairs.
     */
    public final static byte[] GET_UPLOAD_BANDWIDTH_CMD 			= ProtocolAdapter.int2bs(0x500d);
    public final static byte[] GET_DOWNLOAD_BANDWIDTH_CMD 			= ProtocolAdapter.int2bs(0x500e);
    /**
     * GET_CALL_BASE_STATUS, like SET_START_EC_CALIBRATION, SET_TLS_CA_FILE_PATH, SET_DEVICE_TYPE
     * and the 0x6 codes, lacks the _CMD suffix, so a search by that suffix misses it.
     */
    public final static byte[] GET_CALL_BASE_STATUS	 				= ProtocolAdapter.int2bs(0x500f);
    public final static byte[] SET_180_OR_183_CMD 					= ProtocolAdapter.int2bs(0x5010);		//设置180，183是否保持
    /**
     * The network group jumps from 0x5010 to 0x5013, leaving 0x5011 and 0x5012 unassigned in this
     * class.
     */
    public final static byte[] SET_NET_KEEP_ALIVE_CMD 				= ProtocolAdapter.int2bs(0x5013);		//网络保持活跃
    public final static byte[] SET_TLS_CA_FILE_PATH 				= ProtocolAdapter.int2bs(0x5014);
    public final static byte[] SET_DEVICE_TYPE 				= ProtocolAdapter.int2bs(0x5015);


    /**
     * The 0x6 group has no section header; its three codes, 0x6001 to 0x6003, cover alarm
     * processing, subscription and publishing by name.
     */
    public final static byte[] SET_PROCESS_ALARM 				= ProtocolAdapter.int2bs(0x6001);
    public final static byte[] SET_SUBSCRIBER_EVENT 			= ProtocolAdapter.int2bs(0x6002);
    public final static byte[] SET_PUBLIC_EVENT 				= ProtocolAdapter.int2bs(0x6003);
}
