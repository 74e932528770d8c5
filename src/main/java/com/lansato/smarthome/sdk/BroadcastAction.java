/*
 * Holds the string constants used as Android broadcast action names, and as keys for the values
 * sent with them, for registration, messages, alarms, calls, video surfaces, friend changes and
 * voice entries. Senders and receivers build or filter Intents with these strings, as
 * ExecCmdThread does with ACTION_REGISTER_STATE, so both sides must use the same constant for a
 * broadcast to match.
 */
package com.lansato.smarthome.sdk;

/**
 * 
 * 描述：广播中使用的action标识常量
 */
public class BroadcastAction {
	
	/**
	 * Most action values share the com.lansato.smarthome prefix, which keeps them apart from
	 * actions declared by other apps on the device.
	 */
	public static final String ACTION_STATUS = "com.lansato.smarthome.action.status";
	public static final String DEL_VOICE = "com.lansato.smarthome.del.voice";
	public static final String ADD_VOICE = "com.lansato.smarthome.add.voice";
	public static final String ACTION_VOLUME = "com.lansato.smarthome.broadcast.ACTION_VOLUME";
	
	/**
	 * 库初始化成功
	 */
	public static final String ACTION_LIBRARY_INIT_OK = "com.lansato.smarthome.action.library.init.ok";
	
	
	/**
	 * 安家删除摄像头
	 */
	public static final String ANJIA_DELTE_CAMERA = "anjia_delete_camera";
	
	/**
	 * 注册状态
	 */
	public static final String ACTION_REGISTER_STATE = "com.lansato.smarthome.action.register.state";
	
	/**
	 * 通话记录更新
	 */
	public static final String ACTION_UPDATA_CALLLONG = "com.lansato.smarthome.action.updata.callLog";
	/**
	 * 获取当前通话基本状态
	 */
	public static final String ACTION_GET_CALL_BASE_STATUS = "com.lansato.smarthome.action.get.call.base.status";

	/**
	 * FLAG_GET_CALL_BASE_STATUS, FLAG_ACTION_STATUS, FLAG_ACTION_MSG_MESSAGE,
	 * FLAG_ACTION_ALARM_RECEIVE_COUNT, FLAG_ACTION_CALL_OUT_BENGIN_CALL_ID and
	 * FLAG_ACTION_FRIEND_STATE all hold msg1, so as strings they are equal and cannot be told
	 * apart; they stay distinct in meaning only by the action they are used with.
	 */
	public static final String FLAG_GET_CALL_BASE_STATUS = "msg1";
	
	public static final String FLAG_ACTION_STATUS = "msg1";

	
	/**
	 * 新消息到来
	 */
	public static final String ACTION_MSG_NEW = "com.lansato.smarthome.action.newMsg";
	/**
	 * 主窗口存在时的新消息
	 */
	public static final String ACTION_MSG_NEW_EXISTS_WINDOW = "com.lansato.smarthome.action.newMsg.exists.window";
	
	public static final String FLAG_ACTION_MSG_MESSAGE = "msg1";
	
	
	
	/**
	 * 告警消息
	 */
	public static final String ACTION_ALARM_RECEIVE = "com.lansato.smarthome.action.alarm.receive";
	
	public static final String FLAG_ACTION_ALARM_RECEIVE_COUNT = "msg1";
	/**
	 * This is the only flag set to msg2, so it and the msg1 alarm flag can sit on the same Intent
	 * without their keys clashing.
	 */
	public static final String FLAG_ACTION_ALARM_RECEIVE_UPDATE = "msg2";
	
	
	
	/**
	 * 推送消息
	 */
	public static final String ACTION_MSG_PUSH_NEW = "com.lansato.smarthome.action.pushMsg";
	/**
	 * 视频画面打开
	 */
	public static final String ACTION_SURFACE_OPEN = "com.lansato.smarthome.action.surface_open";
	/**
	 * 视频画面关闭
	 */
	public static final String ACTION_SURFACE_CLOSE = "com.lansato.smarthome.action.surface_colse";
	/**
	 * 有来电,此广播发送的来电对象
	 */
	public static final String ACTION_CALL_IN = "com.lansato.smarthome.action.callIn";

	/**
	 * The incoming-call flag is object1 rather than msg1, so it cannot collide with the msgN flags
	 * on one Intent.
	 */
	public static final String FLAG_ACTION_CALL_IN = "object1";
	
	/**
	 * 通话开始，创建通话窗口
	 */
	public static final String ACTION_CALL_OUT_BEGINED_CREATEVIEW = "com.lansato.smarthome.action.callBegined";

	public static final String FLAG_ACTION_CALL_OUT_BENGIN_CALL_ID = "msg1";
	/**
	 * 呼出电话,对方已经接听
	 */
	public static final String ACTION_CALL_OUT_ANSWERED = "com.lansato.smarthome.action.call.answered";

	/**
	 * 通话结束
	 */
	public static final String ACTION_CALL_END = "com.lansato.smarthome.action.callEnd";
	
	// 好友状态改变
	public static final String ACTION_FRIEND_CHANGE = "com.lansato.smarthome.action.friend.state.change";

	public static final String FLAG_ACTION_FRIEND_STATE = "msg1";

	/***
	 * 同意添加好友
	 */
	public static final String ACTION_FRIEND_STATE_CONSENT_ADD = "com.lansato.smarthome.action.consent.add";

	/***
	 * 拒绝添加好友
	 */
	public static final String ACTION_FRIEND_STATE_REJECT_ADD = "com.lansato.smarthome.action.reject.add";

	/***
	 * 新的好友添加
	 */
	public static final String ACTION_FRIEND_STATE_RECEIVE_ADD = "com.lansato.smarthome.action.receive.add";
}
