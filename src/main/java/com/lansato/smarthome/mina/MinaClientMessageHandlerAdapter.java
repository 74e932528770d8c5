/*
 * Turns MINA session events into Android broadcasts that use MinaClientManager's actions. Creation
 * broadcasts CONNECTION_SUCCESS, a decoded message broadcasts MESSAGE_RECEIVED, a finished write
 * broadcasts SENT_SUCCESS, and an exception broadcasts UNCAUGHT_EXCEPTION. Closing the manager's
 * current session broadcasts CONNECTION_CLOSED. Open and idle events are only logged.
 */
package com.lansato.smarthome.mina;

import android.content.Context;
import android.content.Intent;

import com.lansato.smarthome.util.LogUtil;
import com.lansato.smarthome.util.LogUtils;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

/**
 * 客户端的消息事件处理器
 */
public class MinaClientMessageHandlerAdapter extends IoHandlerAdapter {

	private Context context;

	public MinaClientMessageHandlerAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Fires before syncConnection stores the session, so receivers may briefly see isConnected
	 * return false.
	 */
	@Override
	public void sessionCreated(IoSession session) throws Exception {
		super.sessionCreated(session);
		LogUtils.getLog(this.getClass()).error("当一个新连接创建时触发");
		Intent intent = new Intent();
		intent.setAction(MinaClientManager.ACTION_CONNECTION_SUCCESS);
		context.sendBroadcast(intent);
	}

	@Override
	public void sessionOpened(IoSession session) throws Exception {
		super.sessionOpened(session);
		LogUtils.getLog(this.getClass()).error("当连接打开时触发");
	}

	@Override
	public void messageReceived(IoSession session, Object message)
			throws Exception {
		LogUtil.e(MinaClientMessageHandlerAdapter.class, "收到消息");
		Intent intent = new Intent();
		intent.setAction(MinaClientManager.ACTION_MESSAGE_RECEIVED);
		// The cast assumes the codec delivered a Message. A Message in "data" must be Serializable
		// for the intent.
		intent.putExtra("data", (Message) message);
		context.sendBroadcast(intent);
	}

	@Override
	public void messageSent(IoSession session, Object message) throws Exception {
		LogUtils.getLog(this.getClass()).error("messageSent 客户端发送消息成功");
		Intent intent = new Intent();
		intent.setAction(MinaClientManager.ACTION_SENT_SUCCESS);
		// The payload is the same Message object that was passed to send.
		intent.putExtra("data", (Message) message);
		context.sendBroadcast(intent);
	}

	@Override
	public void sessionIdle(IoSession session, IdleStatus status)
			throws Exception {
		super.sessionIdle(session, status);
		LogUtils.getLog(this.getClass()).error("当连接空闲时");

	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause)
			throws Exception {
		LogUtils.getLog(this.getClass()).error("服务器发生异常： {}" + cause.getMessage()); // 服务端发生异常时触发
		Intent intent = new Intent();
		intent.setAction(MinaClientManager.ACTION_UNCAUGHT_EXCEPTION);
		// The Throwable itself goes in "exception". No close or reconnect is attempted here.
		intent.putExtra("exception", cause);
		context.sendBroadcast(intent);
	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {
		super.sessionClosed(session);
		// 管理器可能尚未持有会话，此时不广播
		LogUtils.getLog(this.getClass()).error("连接被关闭时触发");
		// Calling getManager after destroy builds a new manager whose session is null, so a close
		// that follows destroy sends no broadcast.
		IoSession current = MinaClientManager.getManager(context).getSession();
		// Comparing ids ignores closes of older sessions replaced by a later connect.
		if (current != null && current.getId() == session
				.getId()) {
			Intent intent = new Intent();
			intent.setAction(MinaClientManager.ACTION_CONNECTION_CLOSED);
			context.sendBroadcast(intent);
		}

	}

}
