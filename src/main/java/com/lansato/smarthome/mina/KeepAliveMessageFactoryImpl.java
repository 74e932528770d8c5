/*
 * Supplies MINA's keep-alive filter with its heartbeat: the same CRLF string is both the ping sent
 * and the reply returned, and incoming objects are classified by equality with it, so a CRLF
 * message satisfies both isRequest and isResponse.
 */
package com.lansato.smarthome.mina;

import android.util.Log;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;

/**
 * 用来约定心跳包的内容
 * 
 */
public class KeepAliveMessageFactoryImpl implements KeepAliveMessageFactory {

	private static final String HEARTBEAT_REQUEST = "\r\n";

	private static final String HEARTBEAT_RESPONSE = "\r\n";

	public Object getRequest(IoSession session) {
		// 返回心跳包的内容（request）
		Log.i("", "发送心跳");
		return HEARTBEAT_REQUEST;
	}

	/**
	 * Uses the incoming object's equals, so a decoded Message object is never treated as a
	 * heartbeat here.
	 */
	public boolean isRequest(IoSession session, Object message) {
		// 判断是否是心跳请求包
		if (message.equals(HEARTBEAT_REQUEST)) {
			return true;
		}
		return false;
	}

	public boolean isResponse(IoSession session, Object message) {
		// 判断是否是心跳响应包
		if (message.equals(HEARTBEAT_RESPONSE)) {
			return true;
		}
		return false;
	}

	public Object getResponse(IoSession session, Object request) {
		// 返回心跳包的内容（response）
		return HEARTBEAT_RESPONSE;
	}
}
