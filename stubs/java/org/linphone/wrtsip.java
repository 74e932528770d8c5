/*
 * Stand-in for org.linphone.wrtsip, the JNI front of the native "wrtsip" SIP engine, which can't be
 * had here. Like the engine it takes the app's WRTI command frames on UDP 127.0.0.1:20192
 * (sdk/UdpHelper.sendUDP) and reports its events as WRTI frames to 127.0.0.1:20194 (UdpHelper's
 * receiver). Its SIP side is a small UDP text protocol to the stand-in cloud's relay
 * (stubs/servers/com/lansato/smarthome/stub/cloud/SipRelay) at the proxy address the app sets:
 *   REGISTER <user> <password>            -> REGISTERED <user> <1|0>
 *   UNREGISTER <user>
 *   MESSAGE <from> <to> <id>\n<bytes>     -> STATUS <id> <2 delivered|3 no answer>
 *   (relay to engine) MESSAGE <from> <to> <id>\n<bytes>   an incoming message
 * Only the members the app calls are here; all work is done in wrtsiprunloop(), which the app
 * calls every 100 ms, as with the native engine.
 */
package org.linphone;

import android.os.PowerManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class wrtsip {
	private static final int COMMAND_PORT = 20192;
	private static final int EVENT_PORT = 20194;
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	private static final int SEND_MESSAGE_CMD = 0x1010;
	private static final int SET_AUTH_CMD = 0x2002;
	private static final int SET_PROXY_SERVER_CMD = 0x2004;
	private static final int SET_REGISTER_DISABLE_CMD = 0x2006;
	private static final int SET_DEL_PROXY_SERVER_CMD = 0x200d;
	private static final int SET_CLEAR_PROXY_SERVER_CMD = 0x200e;
	private static final int SET_INSTANCE_UUID_CMD = 0x200f;

	private static final int MSGID_MESSAGE_RECEIVED = 0x00100010;
	private static final int MSGID_REGISTER_STATE = 0x00100013;

	private static DatagramSocket commandSocket;
	private static DatagramSocket sipSocket;
	private static String authUser;
	private static String authPassword;
	private static InetSocketAddress proxy;
	private static String proxyHost;
	private static boolean registered;
	private static String instanceUuid;
	private static final Map<Long, String> chatrooms = new HashMap<>();
	private static long nextChatroom = 1;

	public static void testparam(String param) {
	}

	public static synchronized int wrtsipopen(String config, String factoryConfig, int deviceType) {
		if (commandSocket != null) {
			return 0;
		}
		try {
			commandSocket = new DatagramSocket(new InetSocketAddress("127.0.0.1", COMMAND_PORT));
			commandSocket.setSoTimeout(1);
			sipSocket = new DatagramSocket(new InetSocketAddress("127.0.0.1", 0));
			sipSocket.setSoTimeout(1);
			return 0;
		} catch (IOException e) {
			e.printStackTrace();
			wrtsipclose();
			return -1;
		}
	}

	public static void setAndroidPowerManager(PowerManager pm) {
	}

	public static void wrtsipstart() {
	}

	public static void wrtsipvideowindowid(Object window) {
	}

	public static void wrtsippreviewwindowid(Object window) {
	}

	public static synchronized void wrtsipclose() {
		if (registered) {
			sendSip("UNREGISTER " + authUser + "\n", null);
		}
		registered = false;
		if (commandSocket != null) commandSocket.close();
		if (sipSocket != null) sipSocket.close();
		commandSocket = null;
		sipSocket = null;
	}

	/** Frees the engine after wrtsipclose: forgets the account, proxy and chat rooms. */
	public static synchronized void wrtsipdestroy() {
		authUser = null;
		authPassword = null;
		proxy = null;
		proxyHost = null;
		chatrooms.clear();
		pending.clear();
	}

	public static synchronized String wrtsipgetinstanceuuid() {
		if (instanceUuid == null) {
			instanceUuid = "urn:uuid:" + UUID.randomUUID();
		}
		return instanceUuid;
	}

	public static synchronized long wrtsipgetchatroombypeer(String peer) {
		for (Map.Entry<Long, String> e : chatrooms.entrySet()) {
			if (e.getValue().equals(peer)) return e.getKey();
		}
		return 0;
	}

	public static synchronized long wrtsipcreatechatroom(String peer) {
		long id = nextChatroom++;
		chatrooms.put(id, peer);
		return id;
	}

	/** One turn of the engine: handles every command frame and relay packet waiting. */
	public static synchronized void wrtsiprunloop() {
		if (commandSocket == null) return;
		byte[] packet;
		while ((packet = receive(commandSocket)) != null) {
			handleCommand(packet);
		}
		while ((packet = receive(sipSocket)) != null) {
			handleSip(packet);
		}
	}

	private static byte[] receive(DatagramSocket socket) {
		byte[] buf = new byte[65535];
		DatagramPacket p = new DatagramPacket(buf, buf.length);
		try {
			socket.receive(p);
		} catch (SocketTimeoutException e) {
			return null;
		} catch (IOException e) {
			return null;
		}
		byte[] data = new byte[p.getLength()];
		System.arraycopy(buf, 0, data, 0, data.length);
		return data;
	}

	private static void handleCommand(byte[] frame) {
		if (frame.length < 12 || frame[0] != 'W' || frame[1] != 'R' || frame[2] != 'T' || frame[3] != 'I') return;
		int cmd = le(frame, 4);
		byte[] d = new byte[frame.length - 12];
		System.arraycopy(frame, 12, d, 0, d.length);
		switch (cmd) {
		case SET_AUTH_CMD:
			authUser = cstr(d, 0, 64);
			authPassword = cstr(d, 128, 64);
			break;
		case SET_INSTANCE_UUID_CMD:
			instanceUuid = new String(d, UTF_8).trim();
			break;
		case SET_PROXY_SERVER_CMD: {
			// type, protocol, ip[64], port, outbound ip[64], outbound port
			proxyHost = cstr(d, 8, 64);
			proxy = new InetSocketAddress(proxyHost, le(d, 72));
			sendSip("REGISTER " + authUser + " " + authPassword + "\n", null);
			break;
		}
		case SET_REGISTER_DISABLE_CMD:
		case SET_DEL_PROXY_SERVER_CMD:
		case SET_CLEAR_PROXY_SERVER_CMD:
			if (proxy != null && authUser != null) {
				sendSip("UNREGISTER " + authUser + "\n", null);
				registered = false;
				reportRegisterState(2);
			}
			proxy = null;
			break;
		case SEND_MESSAGE_CMD: {
			long chatroom = le(d, 0) & 0xffffffffL;
			int userdata = le(d, 260);
			int msglen = le(d, 268);
			byte[] msg = new byte[Math.max(0, Math.min(msglen, d.length - 272))];
			System.arraycopy(d, 272, msg, 0, msg.length);
			String peer = chatrooms.get(chatroom);
			if (!registered || peer == null) {
				reportMessage(chatroom, userdata, 1, msg);
				break;
			}
			// peer is "sip:<user>@<server>"
			String to = peer.substring(peer.indexOf(':') + 1, peer.indexOf('@') > 0 ? peer.indexOf('@') : peer.length());
			pending.put(userdata, new Object[] { chatroom, msg });
			sendSip("MESSAGE " + authUser + " " + to + " " + userdata + "\n", msg);
			break;
		}
		default:
			break;
		}
	}

	private static final Map<Integer, Object[]> pending = new HashMap<>();

	private static void handleSip(byte[] packet) {
		int nl = 0;
		while (nl < packet.length && packet[nl] != '\n') nl++;
		String[] head = new String(packet, 0, nl, UTF_8).split(" ");
		byte[] body = new byte[Math.max(0, packet.length - nl - 1)];
		System.arraycopy(packet, Math.min(nl + 1, packet.length), body, 0, body.length);
		if (head[0].equals("REGISTERED") && head.length >= 3) {
			registered = head[2].equals("1");
			reportRegisterState(registered ? 1 : 0);
		} else if (head[0].equals("STATUS") && head.length >= 3) {
			int id = Integer.parseInt(head[1]);
			Object[] p = pending.remove(id);
			if (p != null) reportMessage((Long) p[0], id, Integer.parseInt(head[2]), (byte[]) p[1]);
		} else if (head[0].equals("MESSAGE") && head.length >= 4) {
			String peer = "sip:" + head[1] + "@" + proxyHost;
			long chatroom = wrtsipgetchatroombypeer(peer);
			if (chatroom == 0) chatroom = wrtsipcreatechatroom(peer);
			reportMessage(chatroom, Integer.parseInt(head[3]), 0, body);
		}
	}

	private static void sendSip(String head, byte[] body) {
		if (proxy == null || sipSocket == null) return;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(head.getBytes(UTF_8));
			if (body != null) out.write(body);
			byte[] b = out.toByteArray();
			sipSocket.send(new DatagramPacket(b, b.length, proxy));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void reportRegisterState(int res) {
		byte[] d = new byte[68];
		byte[] domain = ("sip:" + proxyHost).getBytes(UTF_8);
		System.arraycopy(domain, 0, d, 0, Math.min(64, domain.length));
		putLe(d, 64, res);
		report(MSGID_REGISTER_STATE, d);
	}

	private static void reportMessage(long chatroom, int userdata, int status, byte[] msg) {
		byte[] d = new byte[272 + msg.length];
		putLe(d, 0, (int) chatroom);
		putLe(d, 260, userdata);
		putLe(d, 264, status);
		putLe(d, 268, msg.length);
		System.arraycopy(msg, 0, d, 272, msg.length);
		report(MSGID_MESSAGE_RECEIVED, d);
	}

	private static void report(int msgId, byte[] d) {
		byte[] frame = new byte[12 + d.length];
		frame[0] = 'W';
		frame[1] = 'R';
		frame[2] = 'T';
		frame[3] = 'I';
		putLe(frame, 4, msgId);
		putLe(frame, 8, frame.length);
		System.arraycopy(d, 0, frame, 12, d.length);
		try {
			DatagramSocket s = new DatagramSocket();
			s.send(new DatagramPacket(frame, frame.length, InetAddress.getByName("127.0.0.1"), EVENT_PORT));
			s.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static String cstr(byte[] d, int off, int len) {
		int end = off;
		while (end < off + len && end < d.length && d[end] != 0) end++;
		return new String(d, off, Math.max(0, end - off), UTF_8);
	}

	private static int le(byte[] d, int off) {
		return (d[off] & 0xff) | (d[off + 1] & 0xff) << 8 | (d[off + 2] & 0xff) << 16 | (d[off + 3] & 0xff) << 24;
	}

	private static void putLe(byte[] d, int off, int v) {
		d[off] = (byte) v;
		d[off + 1] = (byte) (v >> 8);
		d[off + 2] = (byte) (v >> 16);
		d[off + 3] = (byte) (v >> 24);
	}
}
