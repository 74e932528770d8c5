/*
 * Runs one consumer thread over a FIFO queue of Protocol items that other code fills through add.
 * The thread sleeps on its own monitor while the queue is empty, takes the head item, logs it in
 * hex, then dispatches on its message id: status text and registration results become
 * ACTION_REGISTER_STATE broadcasts, received instant messages go to a CloudMessageDecoder, and the
 * call, friend, alarm, network and notify ids produce no broadcast. It stops when interrupted
 * during the wait or when woken with nothing queued.
 */
package com.lansato.smarthome.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lansato.smarthome.sdk.struct.Struct_reg_state;
import com.lansato.smarthome.sdk.struct.Struct_wrt_instant_message_2;
import com.lansato.smarthome.sdk.struct.Struct_wrt_sub_pub_notify_status;
import com.lansato.smarthome.util.LogUtil;
import com.lansato.smarthome.util.NumberByteUtil;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/* 
 * 描述：对解码后收到的信息流进行分析
 */
public class ExecCmdThread extends Thread implements ExecCmdInterface{
	private static final String TAG = "ExecCmdThread";
	private List<Protocol> protocolList ;
	private Context context;
	public ExecCmdThread(Context context){
		// The list is synchronized, but every access here is also inside synchronized (this),
		// which is what makes the wait and notify pairing work.
		protocolList =  Collections.synchronizedList(new LinkedList<Protocol>());
		this.context = context;
	}

	@Override
	public void add(Protocol protocol) {
		synchronized (this) {
			protocolList.add(protocol);
			this.notify();
		}
	}
	/**
	 * Wakes the thread without adding work; if the queue is still empty when it runs on, the loop
	 * reaches its final else and the thread ends.
	 */
	public void MyNotify(){
		synchronized (this) {
			this.notify();
		}
	}

	@Override
	public void run() {
		super.run();
		while (!this.currentThread().isInterrupted()) {
			synchronized (this) {
				// The emptiness check and the wait hold the same lock as add, so an item added in
				// between cannot be missed: add blocks until wait releases the monitor.
				if (protocolList.isEmpty()) {
					try {
						this.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
						// Catching InterruptedException clears the thread's interrupt flag, so the
						// loop condition alone would not see it; breaking here ends the thread.
						break;
					}
				}
			}

			Protocol protocol = null;
			synchronized (this) {
				int size = protocolList.size();
				// 检测线程缓存组是否为空
				if (size != 0) {
					// 提取队列第一个
					protocol = protocolList.get(0);
					// Removing index 0 while add appends at the tail gives first-in, first-out
					// order.
					protocolList.remove(0);
				}
			}
			
			if (protocol != null) {
				byte[] cmdBytes = protocol.getCommand();
				byte[] datasBytes = protocol.getDatas();
				StringBuilder cmdBuilder = new StringBuilder();
				StringBuilder datasBuilder = new StringBuilder();
				for (int i = 0; i < cmdBytes.length; i++) {
					cmdBuilder.append(String.format("%02x", cmdBytes[i]));
				}
				for (int i = 0; i < datasBytes.length; i++) {
					datasBuilder.append(String.format("%02x", datasBytes[i]));
				}
				LogUtil.e(ExecCmdThread.class,"protocol->cmd:" + cmdBuilder + "\nprotocol->datas:" + datasBuilder);
				if (protocol.compare(MsgID.MSGID_DISPLAY_STATUS)) {
					// 当前是状态
					// 根据状态解析具体的名称
					String status = null;
					try {
						status = new String(protocol.getDatas(), "utf-8").trim();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					LogUtil.e(ExecCmdThread.class, "一个状态消息:" +status);
					// Only status text containing failed: io error is acted on, as a failed
					// registration with res 0; other status lines are just logged.
					if (status.contains("failed: io error")) {
						//连接服务器失败
						Struct_reg_state reg_state = new Struct_reg_state();
						reg_state.setRes(0);
						// 域名位于状态文本的<>之间
						String domain = status.substring(status.indexOf("<") + 1, status.indexOf(">"));
						reg_state.setDomain(domain);
						Intent intent = new Intent();
						intent.setAction(BroadcastAction.ACTION_REGISTER_STATE);
						intent.putExtra("data", reg_state);
						context.sendBroadcast(intent);
					} 
					
				} else if (protocol.compare(MsgID.MSGID_REGISTER_STATE)) {
					//域名注册状态消息
					Struct_reg_state reg_state = Struct_reg_state.parse(protocol.getDatas());
					LogUtil.e(ExecCmdThread.class, "注册状态域名:"+reg_state.getDomain());
					// Res values 0 to 3 only choose the log line; any value, known or not, is
					// still broadcast below.
					switch (reg_state.getRes()) {
					case 0:
						LogUtil.e(ExecCmdThread.class,"注册状态:注册失败");
						break;
					case 1:
						LogUtil.e(ExecCmdThread.class,"注册状态:注册成功");
						break;
					case 2:
						LogUtil.e(ExecCmdThread.class,"注册状态:取消注册");
						break;
					case 3:
						LogUtil.e(ExecCmdThread.class,"注册状态:正在注册");
						break;
					}
					Intent intent = new Intent();
					intent.setAction(BroadcastAction.ACTION_REGISTER_STATE);
					intent.putExtra("data", reg_state);
					context.sendBroadcast(intent);
				}else if (protocol.compare(MsgID.MSGID_MESSAGE_RECEIVED)) {
					LogUtil.e(ExecCmdThread.class, "一个即时消息");
					Struct_wrt_instant_message_2 messageData = Struct_wrt_instant_message_2.parse(protocol.getDatas());
					if (messageData == null) {
						// An instant message that fails to parse is skipped and the loop moves on
						// to the next queued item.
						continue;
					}
					int status = messageData.getMsgstatus();
					// 远程消息解析
					CloudMessageDecoder decoder = new CloudMessageDecoder();
					// The message status is passed through unchanged, so its value of 0 to 3
					// decides which broadcast the decoder sends.
					decoder.decode(context, status, messageData.getMsg());
				}  else if (protocol.compare(MsgID.MSGID_INCOMING_CALL) ||// 0
						protocol.compare(MsgID.MSGID_OUTGOING_CALL_INIT) ||// 1
						protocol.compare(MsgID.MSGID_CALL_END) ||// 2
						protocol.compare(MsgID.MSGID_CALL_RESUMING) ||// 3
						protocol.compare(MsgID.MSGID_CALL_MEDIA_RUNNING) ||// 4
						protocol.compare(MsgID.MSGID_CALL_PAUSE) ||// 5
						protocol.compare(MsgID.MSGID_CALL_PAUSE_BY_REMOTE) ||// 6
						protocol.compare(MsgID.MSGID_CALL_OUTGOING_RING) ||// 7
						protocol.compare(MsgID.MSGID_CALL_OUTGOING_EARLY_MEDIA) ||// 8
						protocol.compare(MsgID.MSGID_CALL_ERROR) ||// 9
						protocol.compare(MsgID.MSGID_OUTGOING_CALL_RINGING) ||// 10
						protocol.compare(MsgID.MSGID_OUTGOING_CALL_PROGRESS) ||// 11
						protocol.compare(MsgID.MSGID_OUTGOING_CALL_ANSWERED) ||// 12
						protocol.compare(MsgID.MSGID_CALL_INFO_RECEIVED) ||// 13
						protocol.compare(MsgID.MSGID_OPEN_VIDEO_WINDOW) ||// 14
						protocol.compare(MsgID.MSGID_CLOSE_VIDEO_WINDOW) ||// 15
						
						protocol.compare(MsgID.MSGID_CALL_STATUS)//16
						) {// 状态
					// 通话状态消息，此处不处理
				} else if (protocol.compare(MsgID.MSGID_TRANSLATE_STATUS)) {
					// 当前网络状态
					NumberByteUtil.bs2int(protocol.getDatas());
				} else if (protocol.compare(MsgID.MSGID_FRIEND_STATE_CHANAGE) || protocol.compare(MsgID.MSGID_ALARM_RECEIVED)) {
					// 此处不处理
				} else if (protocol.compare(MsgID.MSGID_SUB_PUB_NOTIFY_STATUS)) {
					Log.i("", "返回订阅,发布，通知的状态");
					Struct_wrt_sub_pub_notify_status status = Struct_wrt_sub_pub_notify_status.parse(protocol.getDatas());
				}

			} else {
				// 被唤醒但队列为空时结束线程
				break;
			}
		}
	}
}
