/*
 * Runs one background thread that sends command packets in the order they were queued, plus one
 * static builder for each command. Each builder puts a CmdID and a payload into a Protocol, turns
 * it into bytes with ProtocolAdapter.buildDatas, and passes them to add on the CmdHelper it was
 * given. add appends the packet to a synchronized list and wakes the thread. run takes packets
 * from the head of that list and sends each through UdpHelper.sendUDP, so callers never block on
 * the network. getInstance creates and starts the single thread on first use, and stopThis ends
 * its loop.
 */
package com.lansato.smarthome.sdk;

import com.lansato.smarthome.sdk.struct.Struct_agent_info;
import com.lansato.smarthome.sdk.struct.Struct_auth_info;
import com.lansato.smarthome.sdk.struct.Struct_direct_call_info;
import com.lansato.smarthome.sdk.struct.Struct_display_name_info;
import com.lansato.smarthome.sdk.struct.Struct_proxy_info;
import com.lansato.smarthome.sdk.struct.Struct_transfer_call_info;
import com.lansato.smarthome.sdk.struct.Struct_video_size_info;
import com.lansato.smarthome.sdk.struct.Struct_wrt_friend_info;
import com.lansato.smarthome.sdk.struct.Struct_wrt_holdon;
import com.lansato.smarthome.sdk.struct.Struct_wrt_instant_message;
import com.lansato.smarthome.sdk.struct.Struct_wrt_instant_message_2;
import com.lansato.smarthome.sdk.struct.Struct_wrt_sub_pub_event_info;
import com.lansato.smarthome.util.LogUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Extends Thread instead of wrapping one, so the queue's owner, its worker and its wait/notify
 * monitor are all this one object.
 */
public class CmdHelper extends Thread {

	// -------------------------------------device type--------------------------------------
	public static final int SIP_TALK_DEVICE = 0, SIP_SMARTGATE_DEVICE = 20, SIP_IPCAM_DEVICE = 40;

	// -------------------------------------传输协议--------------------------------------------
	public static final int SIP_TRANSPORTS_UDP = 1, SIP_TRANSPORTS_TCP = 2, SIP_TRANSPORTS_TLS = 3;
	
	/**
	 * FIFO of fully built packets. The wrapper makes each add, get and remove atomic on its own,
	 * and the monitor on this object handles waking the worker.
	 */
	private List<byte[]> datasList = Collections.synchronizedList(new LinkedList<byte[]>());
	/**
	 * Set and started once inside getInstance, so every caller gets the same queue and the same
	 * worker.
	 */
	private static CmdHelper instance;

	/**
	 * The method is synchronized on the class, so two first-time callers cannot each create and
	 * start their own thread.
	 */
	public static synchronized CmdHelper getInstance() {
		if (instance == null) {
			instance = new CmdHelper();
			// Starting the thread here means it waits on an empty queue at once, before the first
			// add.
			instance.start();
		}
		return instance;
	}
	
	
	/**
	 * Can be called from any thread. It only queues the packet and never waits for the send, so a
	 * send failure never reaches the caller.
	 */
	public void add(byte[] datas) {
		LogUtil.e(CmdHelper.class, "Login-->current thread isAlive: "+instance.isAlive());
			// Appended at the tail and read from the head by run, so packets go out in the order
			// add was called.
			datasList.add(datas);
		
		// notify may only be called while holding this object's monitor; without the lock it
		// throws IllegalMonitorStateException. If the worker is busy sending and not waiting, the
		// notify is lost, but its next isEmpty check sees the new packet, so nothing stalls.
		synchronized (this) {
			this.notify();
		}
	}

	/**
	 * The interrupt sets the flag that the while condition tests. The notify wakes a worker that
	 * is blocked in wait on an empty queue, so it reaches the size check and leaves the loop.
	 */
	public void stopThis() {
		this.interrupt();
		synchronized(this) {
			this.notify();
		}
	}
	
	/**
	 * Private, so getInstance is the only way to obtain the worker.
	 */
	private CmdHelper() {
	}

	/**
	 * Consumer loop. It waits while the queue is empty, takes the head packet, sends it and
	 * repeats until the thread is interrupted.
	 */
	@Override
	public void run() {
		// With no Runnable target, Thread.run does nothing, so this call has no effect on the
		// loop.
		super.run();
		LogUtil.e(CmdHelper.class, "Login-->currentThread().isInterrupted(): "+currentThread().isInterrupted());
		// Checked once per packet. An interrupt that arrives during a send takes effect after that
		// send, and any packets still queued then are not sent by this thread.
		while (!currentThread().isInterrupted()) {
			byte[] datas = null;

			// The empty check and the wait run under the same lock that add uses for notify. So
			// add cannot notify between the check and the wait, and a wake-up cannot be missed.
			synchronized (this) {
				if (datasList.isEmpty()) {
					try {
						// Uses if rather than while, so any wake-up goes on to the size check
						// below rather than waiting again.
						this.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
						// An interrupt delivered while waiting clears the flag and throws.
						// Breaking here is what lets stopThis end a waiting worker.
						break;
					}
				}
			}

			// woken with nothing queued: stop requested
			if (datasList.size() == 0)
				break;
			// Head first, then removal. Only this thread removes items, so the element read here
			// is the one removed next.
			datas = datasList.get(0);
			datasList.remove(0);

			try {
				// One queued packet is one sendUDP call. Payloads are never split or merged.
				UdpHelper.sendUDP(datas);
			} catch (IOException e) {
				// A failed send is logged and that packet is dropped. The loop goes on to the next
				// one and does not retry.
				e.printStackTrace();
			}
		}
	}

	/**
	 * The payload is the username's bytes in the platform default charset, with no terminator. A
	 * null username throws NullPointerException before anything is queued.
	 */
	public static void CALL_CMD(CmdHelper cs, String username) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.CALL_CMD);
		px.setDatas(username.getBytes());
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * The payload is the struct bytes followed by the int2bs encoding of timeout. For example, if
	 * toBytes returns N bytes, the timeout bytes start at offset N.
	 */
	public static void DIRECT_CALL_CMD(CmdHelper cs, String username, String ip, int port, int timeout) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.DIRECT_CALL_CMD);
		Struct_direct_call_info px_info = new Struct_direct_call_info();
		px_info.setUsername(username);
		px_info.setIp(ip);
		px_info.setPort(port);
		byte[] infobs = px_info.toBytes();
		byte[] timeoutbs = ProtocolAdapter.int2bs(timeout);
		// The array is sized to hold both parts exactly, so no padding sits between the struct and
		// the timeout.
		byte[] datas = new byte[infobs.length + timeoutbs.length];
		System.arraycopy(infobs, 0, datas, 0, infobs.length);
		System.arraycopy(timeoutbs, 0, datas, infobs.length, timeoutbs.length);

		px.setDatas(datas);
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * The caller builds the whole hold-on struct; this method only adds the command id.
	 */
	public static void HOLDON_CMD(CmdHelper cs, Struct_wrt_holdon px_info) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.HOLDON_CMD);

		px.setDatas(px_info.toBytes());
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * The payload is only the call id as encoded by int2bs. UNLOCK, PAUSE and RESUME below use the
	 * same single-int layout.
	 */
	public static void HANGUP_CMD(CmdHelper cs, int callid) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.HANGUP_CMD);

		px.setDatas(ProtocolAdapter.int2bs(callid));
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	public static void UNLOCK_CMD(CmdHelper cs, int callid) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.UNLOCK_CMD);

		px.setDatas(ProtocolAdapter.int2bs(callid));
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * The target is named by username alone; no address is attached.
	 */
	public static void TRANSFER_CALL_CMD(CmdHelper cs, String username, int callid) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.TRANSFER_CALL_CMD);

		Struct_transfer_call_info px_info = new Struct_transfer_call_info();
		px_info.setUsername(username);
		px_info.setCallid(callid);

		px.setDatas(px_info.toBytes());
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * Same command id as the overload above. The target's username, IP and port go into a nested
	 * direct-call struct instead of the outer username.
	 */
	public static void TRANSFER_CALL_CMD(CmdHelper cs, String username, String ip, int port, int callid) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.TRANSFER_CALL_CMD);

		Struct_direct_call_info px_direct_info = new Struct_direct_call_info();
		px_direct_info.setUsername(username);
		px_direct_info.setIp(ip);
		px_direct_info.setPort(port);

		Struct_transfer_call_info px_info = new Struct_transfer_call_info();
		// The outer username is explicitly null so that, in this form, the nested callinfo carries
		// the target.
		px_info.setUsername(null);
		px_info.setCallid(callid);
		px_info.setCallinfo(px_direct_info);

		px.setDatas(px_info.toBytes());
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	public static void PAUSE_CALL_CMD(CmdHelper cs, int callid) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.PAUSE_CALL_CMD);

		px.setDatas(ProtocolAdapter.int2bs(callid));
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * An empty payload means the command id alone is the whole request.
	 */
	public static void PAUSE_ALL_CALL_CMD(CmdHelper cs) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.PAUSE_ALL_CALL_CMD);

		px.setDatas(new byte[0]);
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	public static void RESUME_CALL_CMD(CmdHelper cs, int callid) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.RESUME_CALL_CMD);

		px.setDatas(ProtocolAdapter.int2bs(callid));
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	public static void UPDATE_CALL_CMD(CmdHelper cs) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.UPDATE_CALL_CMD);

		px.setDatas(new byte[0]);
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	public static void TERMINATE_ALL_CALL_CMD(CmdHelper cs) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.TERMINATE_ALL_CALL_CMD);

		px.setDatas(new byte[0]);
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * The int is passed through unchanged, so its unit is whatever the receiver defines.
	 */
	public static void SET_INCOMING_CALL_TIMEOUT_CMD(CmdHelper cs, int timeout) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_INCOMING_CALL_TIMEOUT_CMD);

		px.setDatas(ProtocolAdapter.int2bs(timeout));
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	public static void SET_AUTO_ANSWER_CMD(CmdHelper cs, int enable) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_AUTO_ANSWER_CMD);

		px.setDatas(ProtocolAdapter.int2bs(enable));
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	public static void SET_CURRETN_DISPLAY_CALL_ID_CMD(CmdHelper cs, int callid) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_CURRETN_DISPLAY_CALL_ID_CMD);

		px.setDatas(ProtocolAdapter.int2bs(callid));
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * The argument is named callid but is sent as the single int payload, exactly as the other
	 * one-int setters send theirs.
	 */
	public static void SET_RECEIVE_MAX_CALLS_CMD(CmdHelper cs, int callid) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_RECEIVE_MAX_CALLS_CMD);

		px.setDatas(ProtocolAdapter.int2bs(callid));
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * msglen is taken from the String's character count, while the message itself goes in as a
	 * String. SEND_MESSAGE_CMD2 instead takes raw bytes and uses the array length.
	 */
	public static void SEND_MESSAGE_CMD(CmdHelper cs, int callid, int user_data, String msg, String url) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SEND_MESSAGE_CMD);

		Struct_wrt_instant_message px_info = new Struct_wrt_instant_message();
		px_info.setChatroomptr(callid);
		px_info.setUserdata(user_data);
		px_info.setMsglen(msg.length());
		px_info.setMsg(msg);
		px_info.setUrl(url);

		px.setDatas(px_info.toBytes());
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * Sends the same command id as SEND_MESSAGE_CMD, but builds the payload with the second struct
	 * type from an already encoded byte array.
	 */
	public static void SEND_MESSAGE_CMD2(CmdHelper cs, int callid, int user_data, byte[] msg, String url) {


		LogUtil.e(CmdHelper.class, "wrtsip SEND_MESSAGE_CMD2 : 0x1010");
		Protocol px = new Protocol();
		px.setCommand(CmdID.SEND_MESSAGE_CMD);

		Struct_wrt_instant_message_2 px_info = new Struct_wrt_instant_message_2();
		px_info.setChatroomptr(callid);
		px_info.setUserdata(user_data);
		px_info.setMsglen(msg.length);
		px_info.setMsg(msg);
		px_info.setUrl(url);

		px.setDatas(px_info.toBytes());
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * Username, user id and password go into one struct in that order of setters; the struct
	 * defines how they are laid out.
	 */
	public static void SET_AUTH_CMD(CmdHelper cs, String username, String userid, String password) {
		
		LogUtil.e(CmdHelper.class, "Login-->wrtsip SET_AUTH_CMD : 0x2002");

		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_AUTH_CMD);

		Struct_auth_info px_info = new Struct_auth_info();
		px_info.setUsername(username);
		px_info.setUserid(userid);
		px_info.setPassword(password);

		px.setDatas(px_info.toBytes());
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	public static void SET_DISPLAY_NAME_CMD(CmdHelper cs, String displayname, String username) {
		LogUtil.e(CmdHelper.class, "wrtsip SET_DISPLAY_NAME_CMD: 0x2003");

		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_DISPLAY_NAME_CMD);

		Struct_display_name_info px_info = new Struct_display_name_info();
		px_info.setDisplayName(displayname);
		px_info.setUsername(username);

		px.setDatas(px_info.toBytes());
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * All six values travel in one struct, so setting the outbound proxy always goes with setting
	 * the main proxy.
	 */
	public static void SET_PROXY_SERVER_CMD(CmdHelper cs, int type, int protocol, String ip, int port,
			String outboundproxy_ip, int outboundproxy_port) {
		LogUtil.e(CmdHelper.class, "wrtsip SET_PROXY_SERVER_CMD : 0x2004");

		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_PROXY_SERVER_CMD);

		Struct_proxy_info px_info = new Struct_proxy_info();
		px_info.setType(type);
		px_info.setProtocol(protocol);
		px_info.setIp(ip);
		px_info.setPort(port);
		px_info.setOutboundproxy_ip(outboundproxy_ip);
		px_info.setOutboundproxy_port(outboundproxy_port);

		px.setDatas(px_info.toBytes());
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * Enable and disable are separate commands with empty payloads, not one command with a flag.
	 */
	public static void SET_REGISTER_ENABLE_CMD(CmdHelper cs) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_REGISTER_ENABLE_CMD);

		px.setDatas(new byte[0]);
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	public static void SET_REGISTER_DISABLE_CMD(CmdHelper cs) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_REGISTER_DISABLE_CMD);

		px.setDatas(new byte[0]);
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * The expiry value is passed through int2bs unchanged.
	 */
	public static void SET_REGISTER_EXPIRES_CMD(CmdHelper cs, int expires) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_REGISTER_EXPIRES_CMD);

		px.setDatas(ProtocolAdapter.int2bs(expires));
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * The status string fills the struct's domain field and the int flag fills its status field.
	 */
	public static void SET_ADD_FRIEND_CMD(CmdHelper cs, String displayname, String username, String status, int flag) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_ADD_FRIEND_CMD);

		Struct_wrt_friend_info px_info = new Struct_wrt_friend_info();
		px_info.setDisplayname(displayname);
		px_info.setUsername(username);
		px_info.setDomain(status);
		px_info.setStatus(flag);

		px.setDatas(px_info.toBytes());
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * Same struct layout as SET_ADD_FRIEND_CMD; only the command id differs.
	 */
	public static void SET_DEL_FRIEND_CMD(CmdHelper cs, String displayname, String username, String status, int flag) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_DEL_FRIEND_CMD);

		Struct_wrt_friend_info px_info = new Struct_wrt_friend_info();
		px_info.setDisplayname(displayname);
		px_info.setUsername(username);
		px_info.setDomain(status);
		px_info.setStatus(flag);

		px.setDatas(px_info.toBytes());
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	public static void SET_MY_STATE_CMD(CmdHelper cs, int state) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_MY_STATE_CMD);

		px.setDatas(ProtocolAdapter.int2bs(state));
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	public static void SET_CLEAR_TEMP_SUBSCRIBE_CMD(CmdHelper cs) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_CLEAR_TEMP_SUBSCRIBE_CMD);

		px.setDatas(new byte[0]);
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * Takes a struct the caller has built, unlike SET_PROXY_SERVER_CMD, which builds its own from
	 * loose values.
	 */
	public static void SET_DEL_PROXY_SERVER_CMD(CmdHelper cs, Struct_proxy_info px_info) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_DEL_PROXY_SERVER_CMD);

		px.setDatas(px_info.toBytes());
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	public static void SET_CLEAR_PROXY_SERVER_CMD(CmdHelper cs) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_CLEAR_PROXY_SERVER_CMD);

		px.setDatas(new byte[0]);
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * The UUID string is sent as default-charset bytes with no terminator.
	 */
	public static void SET_INSTANCE_UUID_CMD(CmdHelper cs, String UUID) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_INSTANCE_UUID_CMD);

		px.setDatas(UUID.getBytes());
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	public static void SET_VIDEO_ENABLE_CMD(CmdHelper cs) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_VIDEO_ENABLE_CMD);

		px.setDatas(new byte[0]);
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	public static void SET_VIDEO_DISABLE_CMD(CmdHelper cs) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_VIDEO_DISABLE_CMD);

		px.setDatas(new byte[0]);
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	public static void SET_VIDEO_PREVIEW_EANBLE_CMD(CmdHelper cs) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_VIDEO_PREVIEW_EANBLE_CMD);

		px.setDatas(new byte[0]);
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	public static void SET_VIDEO_PREVIEW_DISABLE_CMD(CmdHelper cs) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_VIDEO_PREVIEW_DISABLE_CMD);

		px.setDatas(new byte[0]);
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	public static void SET_AUDIO_ENABLE_CMD(CmdHelper cs) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_AUDIO_ENABLE_CMD);

		px.setDatas(new byte[0]);
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	public static void SET_AUDIO_DISABLE_CMD(CmdHelper cs) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_AUDIO_DISABLE_CMD);

		px.setDatas(new byte[0]);
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * File names here and in the other file-path setters are sent as raw bytes without a trailing
	 * zero.
	 */
	public static void SET_LOCAL_RING_FILE_CMD(CmdHelper cs, String ml_name) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_LOCAL_RING_FILE_CMD);

		px.setDatas(ml_name.getBytes());
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	public static void SET_RING_BACK_FILE_CMD(CmdHelper cs, String wa_name) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_RING_BACK_FILE_CMD);

		px.setDatas(wa_name.getBytes());
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * The width goes into the W field and the height into the Y field.
	 */
	public static void SET_VIDEO_SIZE_BY_WH_CMD(CmdHelper cs, int width, int height) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_VIDEO_SIZE_BY_WH_CMD);

		Struct_video_size_info px_info = new Struct_video_size_info();
		px_info.setW(width);
		px_info.setY(height);

		px.setDatas(px_info.toBytes());
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * The size is chosen by name instead of by pixel dimensions, with the name sent as raw bytes.
	 */
	public static void SET_VIDEO_SIZE_BY_NAME_CMD(CmdHelper cs, String name) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_VIDEO_SIZE_BY_NAME_CMD);

		px.setDatas(name.getBytes());
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	public static void SET_VIDEO_SELF_VIEW_ENABLE_CMD(CmdHelper cs) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_VIDEO_SELF_VIEW_ENABLE_CMD);

		px.setDatas(new byte[0]);
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	public static void SET_VIDEO_SELF_VIEW_DISABLE_CMD(CmdHelper cs) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_VIDEO_SELF_VIEW_DISABLE_CMD);

		px.setDatas(new byte[0]);
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	public static void SET_VIDEO_STATIC_PICTURE_FILE_CMD(CmdHelper cs, String image_name) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_VIDEO_STATIC_PICTURE_FILE_CMD);

		px.setDatas(image_name.getBytes());
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	public static void SET_RECORD_AUDIO_ENABLE_CMD(CmdHelper cs) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_RECORD_AUDIO_ENABLE_CMD);

		px.setDatas(new byte[0]);
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	public static void SET_RECORD_AUDIO_DISABLE_CMD(CmdHelper cs) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_RECORD_AUDIO_DISABLE_CMD);

		px.setDatas(new byte[0]);
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	public static void SET_RECORD_PLAY_FILE_CMD(CmdHelper cs, String rplay_file) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_RECORD_PLAY_FILE_CMD);

		px.setDatas(rplay_file.getBytes());
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	public static void SET_RECORD_SAVE_FILE_CMD(CmdHelper cs, String rsave_file) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_RECORD_SAVE_FILE_CMD);

		px.setDatas(rsave_file.getBytes());
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * The device index is sent as one int.
	 */
	public static void SET_VIDEO_DEVICE_CMD(CmdHelper cs, int video_device) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_VIDEO_DEVICE_CMD);

		px.setDatas(ProtocolAdapter.int2bs(video_device));
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * Uses the SET_LOG_ENABLE_CMD id despite the mixed-case method name.
	 */
	public static void SET_Log_ENABLE_CMD(CmdHelper cs) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_LOG_ENABLE_CMD);

		px.setDatas(new byte[0]);
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	public static void SET_LOG_DISABLE_CMD(CmdHelper cs) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_LOG_DISABLE_CMD);

		px.setDatas(new byte[0]);
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * The log file name is sent as raw bytes.
	 */
	public static void SET_LOG_TO_FILE_CMD(CmdHelper cs, String MW_NOTE_NAME) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_LOG_TO_FILE_CMD);

		px.setDatas(MW_NOTE_NAME.getBytes());
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * A command with no arguments and an empty payload.
	 */
	public static void SET_START_EC_CALIBRATION(CmdHelper cs) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_START_EC_CALIBRATION);

		px.setDatas(new byte[0]);
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * The agent name and the version go into one struct.
	 */
	public static void SET_USER_AGENT_CMD(CmdHelper cs, String title, String version) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_USER_AGENT_CMD);

		Struct_agent_info px_info = new Struct_agent_info();
		px_info.setAgentName(title);
		px_info.setVersion(version);

		px.setDatas(px_info.toBytes());
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	public static void SET_IPV6_ENABLE_CMD(CmdHelper cs) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_IPV6_ENABLE_CMD);

		px.setDatas(new byte[0]);
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	public static void SET_IPV6_DISABLE_CMD(CmdHelper cs) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_IPV6_DISABLE_CMD);

		px.setDatas(new byte[0]);
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * Ports are encoded with short2bs, not int2bs, so this payload follows the short format while
	 * the other numeric setters send the int format.
	 */
	public static void SET_AUDIO_RTP_PORT_CMD(CmdHelper cs, int MW_AUDIO_PORT) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_AUDIO_RTP_PORT_CMD);

		px.setDatas(ProtocolAdapter.short2bs(MW_AUDIO_PORT));
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * The jitter value is an int, not a port, so it uses int2bs.
	 */
	public static void SET_AUDIO_JITTCOMP_CMD(CmdHelper cs, int audio_jb) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_AUDIO_JITTCOMP_CMD);

		px.setDatas(ProtocolAdapter.int2bs(audio_jb));
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	public static void SET_VIDEO_RTP_PORT_CMD(CmdHelper cs, int MW_VIDEO_PORT) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_VIDEO_RTP_PORT_CMD);

		px.setDatas(ProtocolAdapter.short2bs(MW_VIDEO_PORT));
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * Like the RTP port setters, the SIP port is encoded with short2bs.
	 */
	public static void SET_SIP_PORT_CMD(CmdHelper cs, int MW_SIP_PORT) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_SIP_PORT_CMD);

		px.setDatas(ProtocolAdapter.short2bs(MW_SIP_PORT));
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	// TRANSPORT_UDP = 1, TRANSPORT_TCP = 2, TRANSPORT_TLS = 3
	public static void SET_SIP_TRANSPORTS_CMD(CmdHelper cs, int type) {
		// The type is sent with int2bs, not narrowed like the port setters.
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_SIP_TRANSPORTS_CMD);

		px.setDatas(ProtocolAdapter.int2bs(type));
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * The gateway address is sent as text bytes, not parsed into an address.
	 */
	public static void SET_IPV4_DEFAULT_GATEWAY_CMD(CmdHelper cs, String MW_GATEWAY) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_IPV4_DEFAULT_GATEWAY_CMD);

		px.setDatas(MW_GATEWAY.getBytes());
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	public static void SET_STUN_SERVER_CMD(CmdHelper cs, String host) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_STUN_SERVER_CMD);
		// An empty host is sent as an empty payload rather than a lone zero byte. A null host
		// throws at this equals call.
		if (host.equals("")) {
			px.setDatas(new byte[0]);
		} else {
			// host is sent zero-terminated
			byte[] host_byte = host.getBytes();
			// Java zero-fills new arrays, so the extra byte is 0. For example, a 10-byte host
			// gives an 11-byte payload with index 10 set to 0.
			byte[] datas = new byte[host_byte.length + 1];
			System.arraycopy(host_byte, 0, datas, 0, host_byte.length);

			px.setDatas(datas);
		}
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * The bandwidth value is passed through int2bs unchanged.
	 */
	public static void SET_UPLOAD_BANDWIDTH_CMD(CmdHelper cs, int bw_value) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_UPLOAD_BANDWIDTH_CMD);

		px.setDatas(ProtocolAdapter.int2bs(bw_value));
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	public static void SET_DOWNLOAD_BANDWIDTH_CMD(CmdHelper cs, int bw_value) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_DOWNLOAD_BANDWIDTH_CMD);

		px.setDatas(ProtocolAdapter.int2bs(bw_value));
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * Even this query command sends its int argument as the payload.
	 */
	public static void GET_UPLOAD_BANDWIDTH_CMD(CmdHelper cs, int bw_value) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.GET_UPLOAD_BANDWIDTH_CMD);

		px.setDatas(ProtocolAdapter.int2bs(bw_value));
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	public static void GET_DOWNLOAD_BANDWIDTH_CMD(CmdHelper cs, int bw_value) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.GET_DOWNLOAD_BANDWIDTH_CMD);

		px.setDatas(ProtocolAdapter.int2bs(bw_value));
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * A status request with an empty payload.
	 */
	public static void GET_CALL_BASE_STATUS(CmdHelper cs) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.GET_CALL_BASE_STATUS);

		px.setDatas(new byte[0]);
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * The int is sent as is, so the receiver alone decides how each value is read.
	 */
	public static void SET_180_OR_183_CMD(CmdHelper cs, int echo) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_180_OR_183_CMD);

		px.setDatas(ProtocolAdapter.int2bs(echo));
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	public static void SET_NET_KEEP_ALIVE_CMD(CmdHelper cs, int value) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_NET_KEEP_ALIVE_CMD);

		px.setDatas(ProtocolAdapter.int2bs(value));
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * The CA file path is sent as raw bytes without a terminator.
	 */
	public static void SET_TLS_CA_FILE_PATH(CmdHelper cs, String value) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_TLS_CA_FILE_PATH);

		px.setDatas(value.getBytes());
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * The SIP_*_DEVICE constants above are the device-type codes passed here.
	 */
	public static void SET_DEVICE_TYPE(CmdHelper cs, int value) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_DEVICE_TYPE);

		px.setDatas(ProtocolAdapter.int2bs(value));
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * The alarm value is sent as one int.
	 */
	public static void SET_PROCESS_ALARM(CmdHelper cs, int value) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_PROCESS_ALARM);

		px.setDatas(ProtocolAdapter.int2bs(value));
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	/**
	 * The caller builds the event struct. SET_PUBLIC_EVENT sends the same struct type under a
	 * different command id.
	 */
	public static void SET_SUBSCRIBER_EVENT(CmdHelper cs, Struct_wrt_sub_pub_event_info info) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_SUBSCRIBER_EVENT);

		px.setDatas(info.toBytes());
		cs.add(ProtocolAdapter.buildDatas(px));
	}

	public static void SET_PUBLIC_EVENT(CmdHelper cs, Struct_wrt_sub_pub_event_info info) {
		Protocol px = new Protocol();
		px.setCommand(CmdID.SET_PUBLIC_EVENT);

		px.setDatas(info.toBytes());
		cs.add(ProtocolAdapter.buildDatas(px));
	}
}
