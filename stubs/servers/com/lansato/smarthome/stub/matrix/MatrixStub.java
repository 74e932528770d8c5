/*
 * Stand-in for the video matrix (the box that routes eight video sources to eight screens), which
 * the matrix screen (ui.MatrixActivity) talks to over TCP in plain text commands "IFB...P". It keeps
 * each screen's source, its lock and the power state in memory:
 *   IFBGV0<s>P  -> the source (0-7) routed to screen s, or "8" when none is
 *   IFBGA0<s>P  -> "2" when screen s is locked, else "1"
 *   IFBF<v>0<s>P   routes source v-1 to screen s (ignored while s is locked)
 *   IFBEF0<s>P / IFBEE0<s>P  lock / unlock screen s
 *   IFBST00P / IFBSL00P / IFBRS00P  start / sleep / restart
 * It listens on the status port the home configuration names and on the command port 2348.
 *
 * Start: mvn -B -o -q test-compile exec:java -Dexec.classpathScope=test
 *          -Dexec.mainClass=com.lansato.smarthome.stub.matrix.MatrixStub [-Dexec.args="<status port>"]
 */
package com.lansato.smarthome.stub.matrix;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MatrixStub {
	public static final int COMMAND_PORT = 2348;
	private static final Pattern COMMAND = Pattern.compile("IFB([A-Z][A-Z1-8])([0-9])([0-9])P");

	private final int[] routes = new int[8];
	private final boolean[] locked = new boolean[8];
	private String power = "";
	/** Every command received, in order. */
	public final List<String> received = new CopyOnWriteArrayList<String>();
	private final List<ServerSocket> servers = new ArrayList<ServerSocket>();

	public MatrixStub() {
		Arrays.fill(routes, 8);
	}

	public synchronized int route(int screen) {
		return routes[screen];
	}

	public synchronized boolean isLocked(int screen) {
		return locked[screen];
	}

	public synchronized String power() {
		return power;
	}

	/** Listens on 127.0.0.1 at each port (0 picks a free one); returns the ports taken. */
	public int[] start(int... ports) throws IOException {
		int[] taken = new int[ports.length];
		for (int i = 0; i < ports.length; i++) {
			final ServerSocket server = new ServerSocket(ports[i], 8, InetAddress.getByName("127.0.0.1"));
			servers.add(server);
			taken[i] = server.getLocalPort();
			Thread thread = new Thread("matrix-" + taken[i]) {
				@Override
				public void run() {
					while (!server.isClosed()) {
						try {
							serve(server.accept());
						} catch (IOException e) {
							return;
						}
					}
				}
			};
			thread.setDaemon(true);
			thread.start();
		}
		return taken;
	}

	public void stop() {
		for (ServerSocket server : servers) {
			try {
				server.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	private void serve(final Socket socket) {
		Thread thread = new Thread("matrix-client") {
			@Override
			public void run() {
				StringBuilder pending = new StringBuilder();
				try (Socket s = socket) {
					s.setSoTimeout(10000);
					InputStream in = s.getInputStream();
					OutputStream out = s.getOutputStream();
					byte[] buf = new byte[256];
					int n;
					while ((n = in.read(buf)) > 0) {
						pending.append(new String(buf, 0, n, StandardCharsets.US_ASCII));
						Matcher m = COMMAND.matcher(pending);
						int end = 0;
						while (m.find()) {
							end = m.end();
							String reply = handle(m.group(0), m.group(1), m.group(3).charAt(0) - '0');
							if (reply != null) {
								out.write(reply.getBytes(StandardCharsets.US_ASCII));
								out.flush();
							}
						}
						pending.delete(0, end);
					}
				} catch (IOException e) {
					// the app closed the connection
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	synchronized String handle(String command, String op, int screen) {
		received.add(command);
		if (screen > 7) {
			return null;
		}
		if (op.equals("GV")) {
			return String.valueOf(routes[screen]);
		} else if (op.equals("GA")) {
			return locked[screen] ? "2" : "1";
		} else if (op.startsWith("F") && !locked[screen]) {
			// "IFBF" and the source as 1-8.
			int source = op.charAt(1) - '1';
			if (source >= 0 && source < 8) {
				routes[screen] = source;
			}
		} else if (op.equals("EF")) {
			locked[screen] = true;
		} else if (op.equals("EE")) {
			locked[screen] = false;
		} else if (op.equals("ST") || op.equals("SL") || op.equals("RS")) {
			power = op;
		}
		return null;
	}

	public static void main(String[] args) throws Exception {
		int status = args.length > 0 ? Integer.parseInt(args[0]) : 4001;
		new MatrixStub().start(status, COMMAND_PORT);
		System.out.println("video matrix stand-in on 127.0.0.1:" + status + " and :" + COMMAND_PORT);
		Thread.currentThread().join();
	}
}
