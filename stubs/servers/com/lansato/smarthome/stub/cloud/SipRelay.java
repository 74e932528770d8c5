/*
 * Part of the stand-in cloud (see CloudServer): the SIP relay that the app's SIP engine registers
 * with and sends its gateway commands through when the gateway is not on the LAN. It speaks the
 * small UDP text protocol of the SIP engine's stand-in (stubs/java/org/linphone/wrtsip):
 *   REGISTER <user> <password>          user = the account's appID (or a gateway's deviceCode with its password)
 *   UNREGISTER <user>
 *   MESSAGE <from> <to> <id>\n<bytes>   answered with STATUS <id> <2|3>
 * A message from an account goes only to a gateway bound to that account (CloudServer's bindings);
 * to any other it is refused (STATUS 3). A message to a gateway registered here is passed on over
 * UDP; otherwise it goes to the TCP port of the gateway it names: system property
 * lansato.cloud.gateways maps gateway ids to addresses ("id=host:port,..."), and an id not in it
 * goes to the stand-in gateway (lansato.cloud.gateway, default 127.0.0.1:57220). Whatever the
 * gateway answers within the wait comes back to the sender as MESSAGE packets.
 */
package com.lansato.smarthome.stub.cloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SipRelay extends Thread {
	private static final int REPLY_WAIT_MS = 1500;
	private final CloudServer cloud;
	private final DatagramSocket socket;
	private final Map<String, SocketAddress> registered = new LinkedHashMap<>();
	private final List<JSONObject> log = new ArrayList<>();

	SipRelay(CloudServer cloud, int port) throws IOException {
		super("cloud-sip-relay");
		setDaemon(true);
		this.cloud = cloud;
		socket = new DatagramSocket(new InetSocketAddress("127.0.0.1", port));
	}

	void close() {
		socket.close();
	}

	@Override
	public void run() {
		byte[] buf = new byte[65535];
		while (!socket.isClosed()) {
			DatagramPacket p = new DatagramPacket(buf, buf.length);
			try {
				socket.receive(p);
				byte[] data = new byte[p.getLength()];
				System.arraycopy(buf, 0, data, 0, data.length);
				handle(data, p.getSocketAddress());
			} catch (IOException e) {
				if (socket.isClosed()) return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void handle(byte[] packet, SocketAddress from) throws Exception {
		int nl = 0;
		while (nl < packet.length && packet[nl] != '\n') nl++;
		String[] head = new String(packet, 0, nl, StandardCharsets.UTF_8).split(" ");
		byte[] body = new byte[Math.max(0, packet.length - nl - 1)];
		System.arraycopy(packet, Math.min(nl + 1, packet.length), body, 0, body.length);
		switch (head[0]) {
		case "REGISTER": {
			boolean ok;
			synchronized (cloud) {
				CloudServer.Account a = cloud.accountByAppId(head[1]);
				String gatewayPassword = cloud.gateways.get(head[1]);
				String password = head.length > 2 ? head[2] : "";
				ok = (a != null && a.password.equals(password)) || password.equals(gatewayPassword);
			}
			synchronized (this) {
				if (ok) registered.put(head[1], from);
			}
			send("REGISTERED " + head[1] + " " + (ok ? 1 : 0) + "\n", null, from);
			break;
		}
		case "UNREGISTER":
			synchronized (this) {
				registered.remove(head[1]);
			}
			break;
		case "MESSAGE": {
			String sender = head[1], to = head[2], id = head[3];
			SocketAddress peer;
			boolean bound;
			synchronized (cloud) {
				CloudServer.Account a = cloud.accountByAppId(sender);
				bound = a == null;
				for (int i = 0; a != null && i < a.bindings.size(); i++) {
					bound |= a.bindings.get(i).getString("deviceCode").equals(to);
				}
			}
			synchronized (this) {
				if (!from.equals(registered.get(sender)) || !bound) {
					if (!bound) log.add(new JSONObject().put("from", sender).put("to", to).put("refused", true));
					send("STATUS " + id + " 3\n", null, from);
					return;
				}
				log.add(new JSONObject().put("from", sender).put("to", to).put("length", body.length));
				peer = registered.get(to);
			}
			if (peer != null) {
				send("MESSAGE " + sender + " " + to + " " + id + "\n", body, peer);
				send("STATUS " + id + " 2\n", null, from);
			} else {
				new Thread(() -> relayToGateway(sender, to, id, body, from), "cloud-sip-gateway").start();
			}
			break;
		}
		default:
			break;
		}
	}

	/** The address of the gateway with the given id (lansato.cloud.gateways), else the stand-in gateway's. */
	static String gatewayAddress(String gateway) {
		for (String entry : System.getProperty("lansato.cloud.gateways", "").split(",")) {
			String[] idAndAddress = entry.split("=", 2);
			if (idAndAddress.length == 2 && idAndAddress[0].trim().equalsIgnoreCase(gateway)) return idAndAddress[1].trim();
		}
		return System.getProperty("lansato.cloud.gateway", "127.0.0.1:57220");
	}

	/** Hands the bytes to the TCP port of the gateway named and passes back what it answers. */
	private void relayToGateway(String sender, String gateway, String id, byte[] body, SocketAddress from) {
		String[] target = gatewayAddress(gateway).split(":");
		try (Socket s = new Socket()) {
			s.connect(new InetSocketAddress(target[0], Integer.parseInt(target[1])), 2000);
			s.getOutputStream().write(body);
			s.getOutputStream().flush();
			send("STATUS " + id + " 2\n", null, from);
			s.setSoTimeout(REPLY_WAIT_MS);
			InputStream in = s.getInputStream();
			byte[] buf = new byte[8192];
			while (true) {
				int n;
				try {
					n = in.read(buf);
				} catch (SocketTimeoutException e) {
					break;
				}
				if (n < 0) break;
				ByteArrayOutputStream reply = new ByteArrayOutputStream();
				reply.write(buf, 0, n);
				send("MESSAGE " + gateway + " " + sender + " " + id + "\n", reply.toByteArray(), from);
			}
		} catch (IOException e) {
			try {
				send("STATUS " + id + " 3\n", null, from);
			} catch (IOException ignored) {
			}
		}
	}

	private void send(String head, byte[] body, SocketAddress to) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(head.getBytes(StandardCharsets.UTF_8));
		if (body != null) out.write(body);
		byte[] b = out.toByteArray();
		socket.send(new DatagramPacket(b, b.length, to));
	}

	synchronized JSONObject state() throws JSONException {
		JSONArray users = new JSONArray();
		for (String u : registered.keySet()) users.put(u);
		return CloudServer.status(1, "ok").put("registered", users).put("messages", new JSONArray(log));
	}
}
