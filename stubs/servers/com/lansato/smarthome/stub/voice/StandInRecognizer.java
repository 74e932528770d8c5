/*
 * Stand-in for a voice recognizer on the LAN (the device ManageVoiceActivity and SearchVoiceDevice
 * look for; no such device here). It listens on UDP 37512 for the app's search probe 01 30 01 and
 * answers each one, to port 37513 of the sender, with 01 31, state 01 and its UUID in ASCII.
 * Start: java -cp <test classes> com.lansato.smarthome.stub.voice.StandInRecognizer [uuid]
 */
package com.lansato.smarthome.stub.voice;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInRecognizer {
	public static final int SEARCH_PORT = 37512;
	public static final int REPLY_PORT = 37513;

	private final String uuid;
	/** Search probes answered so far. */
	public final AtomicInteger probes = new AtomicInteger();
	private DatagramSocket socket;

	public StandInRecognizer(String uuid) {
		this.uuid = uuid;
	}

	public String getUuid() {
		return uuid;
	}

	public void start() throws IOException {
		socket = new DatagramSocket(null);
		socket.setReuseAddress(true);
		socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), SEARCH_PORT));
		Thread t = new Thread(new Runnable() {
			public void run() {
				byte[] buf = new byte[64];
				while (!socket.isClosed()) {
					try {
						DatagramPacket p = new DatagramPacket(buf, buf.length);
						socket.receive(p);
						if (p.getLength() == 3 && buf[0] == 0x01 && buf[1] == 0x30 && buf[2] == 0x01) {
							probes.incrementAndGet();
							byte[] id = uuid.getBytes(StandardCharsets.US_ASCII);
							byte[] reply = new byte[3 + id.length];
							reply[0] = 0x01;
							reply[1] = 0x31;
							reply[2] = 0x01;
							System.arraycopy(id, 0, reply, 3, id.length);
							socket.send(new DatagramPacket(reply, reply.length, p.getAddress(), REPLY_PORT));
						}
					} catch (IOException e) {
						return;
					}
				}
			}
		}, "recognizer");
		t.setDaemon(true);
		t.start();
	}

	public void stop() {
		if (socket != null) {
			socket.close();
		}
	}

	public static void main(String[] args) throws Exception {
		StandInRecognizer r = new StandInRecognizer(args.length > 0 ? args[0] : "RECOGNIZER0001");
		r.start();
		System.out.println("stand-in voice recognizer " + r.uuid + ": UDP 127.0.0.1:" + SEARCH_PORT);
		Thread.currentThread().join();
	}
}
