/*
 * Stand-in for the home gateway (the LAN box the app finds on UDP 12836 and talks to on TCP 57220).
 * It keeps a few devices and their states in memory, read from a small text file (gateway.txt beside
 * this file), and answers the app in the app's own WRTI frame format, with the app's own key literals
 * as they stand: discovery replies pushed to 127.0.0.1:12836, GET_KEY, SEARCH, CONTROL, CONTROL_GROUP,
 * CONTROL_SCENE, the queries (fresh-air units and thermostats in the form their device type uses), the configuration
 * pushes (with progress and acks; records addressed to no device on its bus are kept for GET_FAILD_LIST
 * and the resend; the Xin tables of CONFIGMSG are kept), DOWNLOAD_DATA and the maintenance commands:
 * its Wi-Fi list, network in use and hotspot, and a firmware download from the URL it is sent.
 * With a Xin id (75.., 71.., 72..) a search of type 3
 * makes each device and sensor report itself. After a change it reports the new state. It never echoes "\r\n".
 * It runs the scenes it is sent, learns IR keys into its transponders, reports its sensors' readings and
 * keeps its door locks' battery and unlock records.
 *
 * Start (from the project root; the optional argument names another devices file, e.g. gateway-xin.txt
 * beside this one for a Xin gateway):
 *   mvn -B -o -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt &&
 *   java -cp target/test-classes:target/classes:$(cat target/cp.txt) com.lansato.smarthome.stub.gateway.StandInGateway
 */
package com.lansato.smarthome.stub.gateway;

import com.lansato.smarthome.datas.ecb.EcbProtocol;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.RC4;

import org.apache.mina.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInGateway {

	public static final int TCP_PORT = 57220;
	public static final int DISCOVERY_PORT = 12836;
	public static final String DEFAULT_FILE = "stubs/servers/com/lansato/smarthome/stub/gateway/gateway.txt";
	/** The devices file of a Xin gateway. */
	public static final String XIN_FILE = "stubs/servers/com/lansato/smarthome/stub/gateway/gateway-xin.txt";

	/** The app's key literals (ClientMessageEncoder/Decoder KEY1, FindGatewayManager XXTEA_PWD). */
	static final String KEY1 = "RC4_KEY_PLACEHOLDER";
	static final String DISCOVERY_KEY = "XXTEA_KEY_PLACEHOLDER";
	/** The checksum key of discovery frames (FindGatewayManager GATEWAY_ID). */
	static final String DISCOVERY_ID = "0000000000";
	static final byte[] ADDRESS = "000000000000000".getBytes(StandardCharsets.US_ASCII);

	/** A device on the bus: phy1(2) phy2(2) id(4) type(2) ver(2), and its last control. */
	static class Device {
		byte[] bean = new byte[12];
		byte[] state = new byte[3];

		byte[] id() {
			return Arrays.copyOfRange(bean, 4, 8);
		}

		byte[] type() {
			return Arrays.copyOfRange(bean, 8, 10);
		}
	}

	final String gatewayId;
	final String homeKey;
	final String version;
	final List<Device> devices = new CopyOnWriteArrayList<Device>();
	/** group id -> type(1) args(2) */
	final Map<Integer, byte[]> groups = new LinkedHashMap<Integer, byte[]>();
	/** group id -> type(1) args(2) of its last control 32 (a thermostat's), kept across a later on or off (QUERY_TC) */
	final Map<Integer, byte[]> tcControls = new LinkedHashMap<Integer, byte[]>();
	/** group id -> the state of a fresh-air / humidity unit (sent in its type's length, see unitState) */
	final Map<Integer, byte[]> freshAir = new LinkedHashMap<Integer, byte[]>();
	/** Sensors a Xin search reports: number(1) id(4) type(1) params */
	final List<byte[]> sensors = new CopyOnWriteArrayList<byte[]>();
	/** The ECB records of the last configuration push that reached no device on the bus. */
	final List<byte[]> failed = new CopyOnWriteArrayList<byte[]>();
	byte defense;
	/** Every command received, as hex ("062C"), in order. */
	public final List<String> received = new CopyOnWriteArrayList<String>();
	/** The data of every frame received, in the same order as received. */
	public final List<byte[]> receivedData = new CopyOnWriteArrayList<byte[]>();

	private final String appHost;
	private final long discoveryPeriod;
	private ServerSocket server;
	private DatagramSocket discovery;
	private final List<Socket> clients = new CopyOnWriteArrayList<Socket>();
	private volatile boolean running;

	/** Reads the gateway id, key, version, devices and groups from the file. */
	public StandInGateway(File file, String appHost, long discoveryPeriod) throws IOException {
		this.appHost = appHost;
		this.discoveryPeriod = discoveryPeriod;
		String id = "7000000001", key = "0123456789abcdef", ver = "1.0.0";
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			String[] f = line.replaceAll("#.*", "").trim().split("\\s+");
			unitsAndNetwork(f);
			if (f[0].equals("id")) {
				id = f[1];
			} else if (f[0].equals("key")) {
				key = f[1];
			} else if (f[0].equals("version")) {
				ver = f[1];
			} else if (f[0].equals("device")) {
				Device d = new Device();
				d.bean = NumberByteUtil.str2hexbyte(f[1] + f[2] + f[3] + f[4] + f[5]);
				devices.add(d);
			} else if (f[0].equals("group")) {
				setGroup(Integer.parseInt(f[1], 16), NumberByteUtil.str2hexbyte(f[2] + f[3]));
			} else if (f[0].equals("freshair")) {
				freshAir.put(Integer.parseInt(f[1], 16), NumberByteUtil.str2hexbyte(f[2]));
			} else if (f[0].equals("sensor")) {
				sensors.add(NumberByteUtil.str2hexbyte(f[1] + f[2] + f[3] + f[4]));
			}
		}
		gatewayId = id;
		homeKey = key;
		version = ver;
		readStates(file);
	}

	public String getGatewayId() {
		return gatewayId;
	}

	public String getHomeKey() {
		return homeKey;
	}

	public synchronized byte[] groupState(int group) {
		return freshAir.containsKey(group) ? freshAir.get(group) : groups.get(group);
	}

	/** A Xin gateway (id 75.., 71.., 72..): its devices answer a search with their own reports. */
	boolean isXin() {
		return gatewayId.startsWith("75") || gatewayId.startsWith("71") || gatewayId.startsWith("72");
	}

	public void start() throws IOException {
		running = true;
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), TCP_PORT));
		thread("gateway-accept", new Runnable() {
			public void run() {
				while (running) {
					try {
						final Socket s = server.accept();
						clients.add(s);
						thread("gateway-client", new Runnable() {
							public void run() {
								serve(s);
							}
						});
					} catch (IOException e) {
						return;
					}
				}
			}
		});
		discovery = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
		thread("gateway-discovery", new Runnable() {
			public void run() {
				while (running) {
					try {
						announce();
						Thread.sleep(discoveryPeriod);
					} catch (Exception e) {
						return;
					}
				}
			}
		});
	}

	public void stop() {
		running = false;
		close(server);
		close(discovery);
		for (Socket s : clients) {
			close(s);
		}
	}

	/** One 08F0 discovery reply to the app: ip(4) + the 10-char gateway id. */
	void announce() throws IOException {
		byte[] data = new byte[14];
		System.arraycopy(InetAddress.getByName("127.0.0.1").getAddress(), 0, data, 0, 4);
		System.arraycopy(gatewayId.getBytes(StandardCharsets.US_ASCII), 0, data, 4, 10);
		byte[] frame = build(new byte[] { 0x08, (byte) 0xF0 }, data, DISCOVERY_ID, DISCOVERY_KEY);
		discovery.send(new DatagramPacket(frame, frame.length, InetAddress.getByName(appHost), DISCOVERY_PORT));
	}

	// ---------------------------------------------------------------- frames

	/** A WRTI frame: header, data, checksum over them keyed with checkKey; RC4 with rc4Key. */
	static byte[] build(byte[] command, byte[] data, String checkKey, String rc4Key) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x57);
		out.write(0x52);
		out.write(0x54);
		out.write(0x49);
		out.write(command, 0, 2);
		out.write(NumberByteUtil.int2bs(56 + data.length), 0, 4);
		out.write(ADDRESS, 0, 15);
		out.write(ADDRESS, 0, 15);
		out.write(data, 0, data.length);
		byte[] body = out.toByteArray();
		out.write(checkCode(body, checkKey), 0, 16);
		return RC4.encodeOrDecode(out.toByteArray(), rc4Key);
	}

	/** The first 16 chars of Base64(MD5("$" + key + "$" + body + "$")). */
	static byte[] checkCode(byte[] body, String key) {
		try {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			b.write('$');
			b.write(key.getBytes());
			b.write('$');
			b.write(body);
			b.write('$');
			byte[] md5 = MessageDigest.getInstance("MD5").digest(b.toByteArray());
			return Arrays.copyOf(Base64.encodeBase64(md5), 16);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A decrypted frame whose header, length and checksum hold, else null. */
	static byte[] parse(byte[] plain, String checkKey) {
		if (plain == null || plain.length < 56 || plain[0] != 'W' || plain[1] != 'R' || plain[2] != 'T' || plain[3] != 'I'
				|| NumberByteUtil.bs2int(Arrays.copyOfRange(plain, 6, 10)) != plain.length) {
			return null;
		}
		byte[] body = Arrays.copyOf(plain, plain.length - 16);
		return Arrays.equals(checkCode(body, checkKey), Arrays.copyOfRange(plain, plain.length - 16, plain.length))
				? plain : null;
	}

	/**
	 * Takes the frames out of the bytes buffered from one client, the way the app's decoder does:
	 * decrypt 56 bytes at the current offset (the home key, or KEY1 for GET_KEY); without "WRTI" skip
	 * one byte; wait for the whole frame. Returns the decrypted frames and leaves the rest in buf.
	 */
	List<byte[]> frames(ByteArrayOutputStream buf) {
		List<byte[]> frames = new ArrayList<byte[]>();
		byte[] b = buf.toByteArray();
		int off = 0;
		while (b.length - off >= 56) {
			byte[] head = Arrays.copyOfRange(b, off, off + 56);
			String key = null;
			for (String k : new String[] { homeKey, KEY1 }) {
				byte[] h = RC4.encodeOrDecode(head, k);
				if (h[0] == 'W' && h[1] == 'R' && h[2] == 'T' && h[3] == 'I') {
					key = k;
					int len = NumberByteUtil.bs2int(Arrays.copyOfRange(h, 6, 10));
					if (len < 56) {
						key = null;
						continue;
					}
					if (b.length - off < len) {
						buf.reset();
						buf.write(b, off, b.length - off);
						return frames;
					}
					byte[] frame = parse(RC4.encodeOrDecode(Arrays.copyOfRange(b, off, off + len), k), gatewayId);
					if (frame != null) {
						frames.add(frame);
						off += len;
					} else {
						key = null;
					}
					break;
				}
			}
			if (key == null) {
				off++;
			}
		}
		buf.reset();
		buf.write(b, off, b.length - off);
		return frames;
	}

	// ---------------------------------------------------------------- the connection

	private void serve(Socket s) {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		try {
			InputStream in = s.getInputStream();
			OutputStream out = s.getOutputStream();
			int n;
			while ((n = in.read(chunk)) != -1) {
				buf.write(chunk, 0, n);
				for (byte[] frame : frames(buf)) {
					byte[] command = Arrays.copyOfRange(frame, 4, 6);
					byte[] data = Arrays.copyOfRange(frame, 40, frame.length - 16);
					received.add(NumberByteUtil.bytes2string(command).toUpperCase());
					receivedData.add(data);
					handle(command, data, out);
				}
			}
		} catch (IOException e) {
			// the app closed the connection
		} finally {
			clients.remove(s);
			close(s);
		}
	}

	private void reply(OutputStream out, int cmd, byte[] data) throws IOException {
		byte[] command = { (byte) (cmd >> 8), (byte) cmd };
		// The key reply goes out under KEY1: the app decodes with it while it waits for the key.
		String key = cmd == 0x08F2 ? KEY1 : homeKey;
		synchronized (out) {
			out.write(build(command, data, gatewayId, key));
			out.flush();
		}
	}

	synchronized void handle(byte[] command, byte[] d, OutputStream out) throws IOException {
		int cmd = (command[0] & 0xff) << 8 | (command[1] & 0xff);
		switch (cmd) {
		case 0x06F2: // GET_KEY -> the home key, 16 ASCII bytes
			reply(out, 0x08F2, homeKey.getBytes(StandardCharsets.US_ASCII));
			break;
		case 0x062C: { // SEARCH -> searching, then done with every device
			reply(out, 0x082C, new byte[] { 2 });
			if (isXin() && d.length > 0 && d[0] == 3) { // each device reports itself (ECB 0103), each sensor too (ECB 0350)
				for (Device dev : devices) {
					reply(out, 0x0893, ecb(0x0103, concat(dev.id(), dev.type(), Arrays.copyOfRange(dev.bean, 10, 12),
							dev.state)));
				}
				for (byte[] sensor : sensors) {
					reply(out, 0x0893, ecb(0x0350, sensor));
				}
				reply(out, 0x082C, new byte[] { 1 });
				break;
			}
			ByteArrayOutputStream list = new ByteArrayOutputStream();
			list.write(1);
			list.write(devices.size() >> 8);
			list.write(devices.size());
			for (Device dev : devices) {
				list.write(dev.bean, 0, 12);
			}
			reply(out, 0x082C, list.toByteArray());
			break;
		}
		case 0x061B: { // CONTROL_GROUP grp(2) type(1) args(2) -> the request + state, then the new state
			if (sendKey(d, out)) {
				break;
			}
			int group = (d[0] & 0xff) << 8 | (d[1] & 0xff);
			reply(out, 0x081B, concat(Arrays.copyOf(d, 5), new byte[] { 1 }));
			byte[] air = freshAir.get(group);
			if (air != null) { // a fresh-air unit: args power(2 bits) mode(4) speed(5) other(5), each 0 for "as it is"
				int args = (d[3] & 0xff) << 8 | (d[4] & 0xff);
				int power = args >> 14, mode = args >> 10 & 0x0f, speed = args >> 5 & 0x1f;
				if (power != 0) { // 0x40 -> 1 (on), 0x80 -> 2 (off): the high nibble of state[0]
					air[0] = (byte) (power << 4 | (air[0] & 0x0f));
				}
				if (mode != 0) { // 0x30 auto -> 0x0C, 0x34 manual -> 0x0D, 0x38 timer -> 0x0E...: the low nibble of state[0]
					air[0] = (byte) (air[0] & 0xf0 | mode);
				}
				if (speed != 0) { // 0x40 low -> 2, 0x60 middle -> 3, 0x80 high -> 4, 0xE0 -> 7, 0x0120 -> 9: the low nibble of state[1]
					air[1] = (byte) (air[1] & 0xf0 | speed);
				}
				reply(out, 0x0827, concat(Arrays.copyOf(d, 2), unitState(group)));
				break;
			}
			setGroup(group, Arrays.copyOfRange(d, 2, 5));
			reply(out, 0x0826, groupRecord(group));
			break;
		}
		case 0x0615: { // CONTROL path(1) id(4) type(2) ctl(1) args(2) -> ack, then a device report
			Device dev = device(Arrays.copyOfRange(d, 1, 5));
			reply(out, 0x0815, new byte[] { (byte) (dev == null ? 0 : 1) });
			if (dev != null) {
				dev.state = Arrays.copyOfRange(d, 7, 10);
				controlled(dev, d);
				reply(out, 0x0893, ecb(0x0103, concat(dev.id(), dev.type(), Arrays.copyOfRange(dev.bean, 10, 12),
						dev.state)));
			}
			break;
		}
		case 0x0616: // CONTROL_SCENE [path] scene -> the scene + done, then the new states of the groups it set
			runScene(d, out);
			break;
		case 0x0626: { // QUERY_GROUP grp(2)
			int group = (d[0] & 0xff) << 8 | (d[1] & 0xff);
			reply(out, 0x0826, groupRecord(group));
			reportReadings(group, out);
			break;
		}
		case 0x0620: { // QUERY_ALL_GROUP -> every group, 5 bytes each; a thermostat line's group not among them as a 32 control
			ByteArrayOutputStream all = new ByteArrayOutputStream();
			for (Integer group : groups.keySet()) {
				all.write(groupRecord(group), 0, 5);
			}
			for (Integer group : tcStates.keySet()) {
				if (!groups.containsKey(group)) {
					all.write(tcRecord(group), 0, 5);
				}
			}
			reply(out, 0x0820, all.toByteArray());
			break;
		}
		case 0x0627: { // QUERY_TC grp(2) -> grp(2) + the group's 4 state bytes, or a fresh-air unit's state
			int group = (d[0] & 0xff) << 8 | (d[1] & 0xff);
			if (freshAir.containsKey(group)) {
				reply(out, 0x0827, concat(Arrays.copyOf(d, 2), unitState(group)));
				break;
			}
			// From the last control 32 (power<<6|mode<<2, speed<<5|set - 9, or set - 4 on floor heating 2909, FhcActivity's TC16)
			// and the thermostat line: power<<4|mode, direction<<4|speed, room and set temperature (128 + degrees); before any
			// control 32, the line's state and set. An on (01) or off (03) set after it, as a scene or the room list's switch
			// leaves it, changes the power only; no power code (0) is reported as 2, off, as a unit gives 1 (on) or 2 (off).
			// TcStateWith4byte, or FreshAirState14byte (humidity, VOC, PM 0) for TC_FORM14
			byte[] last = groups.get(group);
			byte[] s = tcControls.get(group);
			byte[] line = tcStates.getOrDefault(group, new byte[2]);
			byte[] state = s == null ? new byte[] { line[0], line[1], roomTemps.getOrDefault(group, (byte) 0), setTemps.getOrDefault(group, (byte) 0) }
					: new byte[] { (byte) ((s[1] & 0xfc) >> 2), (byte) ((s[2] & 0xe0) >> 5), roomTemps.getOrDefault(group, (byte) 0),
							(byte) (128 + ("2909".equals(tcTypes.get(group)) ? 4 : 9) + (s[2] & 0x1f)) };
			if (last != null && (last[0] == 1 || last[0] == 3)) {
				state[0] = (byte) ((last[0] == 1 ? 0x10 : 0x20) | state[0] & 0x0f);
			}
			if ((state[0] & 0xf0) == 0) {
				state[0] |= 0x20;
			}
			reply(out, 0x0827, concat(Arrays.copyOf(d, 2), Arrays.copyOf(state, TC_FORM14.contains(tcTypes.get(group)) ? 14 : 4)));
			break;
		}
		case 0x0642: { // QUERYHISTORYLIST function(1) path(1) id(4) type(2) -> the request + ctl(1) args(2)
			if (queryDevice(d, out)) {
				break;
			}
			Device dev = d.length >= 8 ? device(Arrays.copyOfRange(d, 2, 6)) : null;
			if (dev != null) {
				reply(out, 0x0842, concat(Arrays.copyOf(d, 8), dev.state));
			}
			break;
		}
		case 0x0641: // QUERYSTATELIST [function] -> function, model id, each sensor's (3) or device path's record
			reply(out, 0x0841, stateList(d));
			break;
		case 0x063A: // QUERYLVSENSORE -> each sensor's record
			reply(out, 0x083A, sensorRecords());
			break;
		case 0x062A: // SET_CONFIG -> progress, then done
		case 0x0630: // SET_CONFIG_UNCLEAR / the resend of the failed records
			undelivered(d);
			keepPush(d);
			for (int pct = 25; pct <= 100; pct += 25) {
				reply(out, 0x0894, new byte[] { 0, (byte) pct });
			}
			reply(out, cmd + 0x0200, new byte[] { 1 });
			break;
		case 0x0622: // SET_GROUP_ADDRE
		case 0x0624: // SET_SCENE
		case 0x062D: // RF_CONFIG
		case 0x0638: // SETTING_TASK
		case 0x0632: // SET_WHITE_LIST
			reply(out, cmd + 0x0200, new byte[] { 1 });
			if (cmd == 0x0624) {
				keepScenes(d);
			}
			break;
		case 0x0631: { // GET_FAILD_LIST -> 1 (none failed), or 0 + each failed record behind 5A A5
			ByteArrayOutputStream list = new ByteArrayOutputStream();
			list.write(failed.isEmpty() ? 1 : 0);
			for (byte[] record : failed) {
				list.write(0x5a);
				list.write(0xa5);
				list.write(record, 0, record.length);
			}
			reply(out, 0x0831, list.toByteArray());
			break;
		}
		case 0x0634: // SET_CONFIG_LINK part(1) records -> the part + status 0 (done)
			reply(out, 0x0834, new byte[] { d.length > 0 ? d[0] : 1, 0 });
			break;
		case 0x0692: { // DOWNLOAD_DATA: one ECB frame -> its reply (command + 1): path(1) id(4) type(2) + done
			if (learn(d, out)) {
				break;
			}
			EcbProtocol req = new EcbProtocol();
			if (req.parse(d)) {
				int ecb = (req.getCommand()[0] & 0xff) << 8 | (req.getCommand()[1] & 0xff);
				reply(out, 0x0893, ecb(ecb + 1, concat(Arrays.copyOf(req.getDatas(), 7), new byte[] { 1 })));
			}
			break;
		}
		case 0x0650: // GETVERSION -> ord + version text
			reply(out, 0x0850, concat(new byte[] { 0 }, version.getBytes(StandardCharsets.US_ASCII)));
			break;
		case 0x0652: // GETWIFISTATE ord(1): the Wi-Fi list, the network in use or the hotspot
			reply(out, 0x0852, wifiState(d));
			break;
		case 0x0653: // CONFIGEWIFI ord(1) ...: joins or leaves a network, sets the hotspot or the address
			reply(out, 0x0853, configWifi(d));
			break;
		case 0x0651: // DOWNLOADPACKAGE 1, length, URL: fetches it, with the update acks as it goes
			download(d, out);
			break;
		case 0x0640: // CONFIGMSG table(1) records: the Xin tables
			reply(out, 0x0840, xinTable(d));
			break;
		case 0x0636: // GATEWAY_DEFENSE type(1) [status(1)]: sets or reports the defense state
			if (d.length > 1) {
				defense = d[1];
			}
			reply(out, 0x0836, new byte[] { d.length > 0 ? d[0] : 0, defense });
			break;
		case 0x062F: // GATEWAY_REPLACE -> done
			reply(out, 0x082F, new byte[] { 1 });
			break;
		case 0x0657: { // DELETE_DEVICE id(4)... -> the request + done; the device is gone
			if (d.length >= 4) {
				Device dev = device(Arrays.copyOfRange(d, 0, 4));
				if (dev != null) {
					devices.remove(dev);
				}
			}
			reply(out, 0x0857, concat(d, new byte[] { 1 }));
			break;
		}
		default: // unknown: no reply
			break;
		}
	}

	/**
	 * Keeps as failed the ECB records of a push (each after 5A A5, or back to back) whose destination
	 * is no device's address on the bus (FF FF reaches all).
	 */
	private void undelivered(byte[] d) {
		failed.clear();
		int off = 0;
		while (off < d.length) {
			if (off + 1 < d.length && d[off] == 0x5a && d[off + 1] == (byte) 0xa5) {
				off += 2;
			}
			int len = (d[off] & 0xff) + 1;
			if (len < 8 || off + len > d.length) {
				return;
			}
			byte[] record = Arrays.copyOfRange(d, off, off + len);
			off += len;
			boolean reached = record[3] == (byte) 0xff && record[4] == (byte) 0xff;
			for (Device dev : devices) {
				reached |= dev.bean[0] == record[3] && dev.bean[1] == record[4];
			}
			if (!reached) {
				failed.add(record);
			}
		}
	}

	/** Sets the group's state; a control 32 is also kept as the group's last control 32 (tcControls). */
	private void setGroup(int group, byte[] s) {
		groups.put(group, s);
		if (s[0] == 0x32) {
			tcControls.put(group, s);
		}
	}

	private byte[] groupRecord(int group) {
		byte[] s = groups.containsKey(group) ? groups.get(group) : new byte[3];
		return concat(new byte[] { (byte) (group >> 8), (byte) group }, s);
	}

	/** A thermostat line's state as the 32 control that sets it: power<<6|mode<<2, speed<<5|set - 9 (set - 4 on 2909); no power is off (2). */
	private byte[] tcRecord(int group) {
		byte[] line = tcStates.get(group);
		int power = (line[0] & 0xf0) == 0 ? 2 : (line[0] & 0xf0) >> 4;
		int set = (setTemps.get(group) & 0xff) - 128 - ("2909".equals(tcTypes.get(group)) ? 4 : 9);
		return new byte[] { (byte) (group >> 8), (byte) group, 0x32, (byte) (power << 6 | (line[0] & 0x0f) << 2),
				(byte) ((line[1] & 0x07) << 5 | set & 0x1f) };
	}

	private Device device(byte[] id) {
		for (Device dev : devices) {
			if (Arrays.equals(dev.id(), id)) {
				return dev;
			}
		}
		return null;
	}

	/** A bare ECB frame with the given ECB command, from and to the default address FF FF. */
	private static byte[] ecb(int c, byte[] data) {
		EcbProtocol p = new EcbProtocol();
		p.setSourceAddress(new byte[] { (byte) 0xff, (byte) 0xff });
		p.setDestinationAddress(new byte[] { (byte) 0xff, (byte) 0xff });
		p.setCommand(new byte[] { (byte) (c >> 8), (byte) c });
		p.setDatas(data);
		return p.makeDatas();
	}

	private static byte[] concat(byte[]... parts) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (byte[] p : parts) {
			b.write(p, 0, p.length);
		}
		return b.toByteArray();
	}

	// ---------------------------------------------------------------- scenes, IR learning, sensors, locks

	/** The scene table SET_SCENE sent: scene(1) group(2) type(1) args(2) an action. */
	final List<byte[]> sceneTable = new CopyOnWriteArrayList<byte[]>();
	/** Bus address(2) + path(1), as hex -> the group id a configuration push bound to the path (ECB 0113 / 0121). */
	final Map<String, byte[]> bound = new LinkedHashMap<String, byte[]>();
	/** Bus address(2) + path(1) + slot(1), as hex -> scene(1) type(1) args(2): a path's scene slots (ECB 0125). */
	final Map<String, byte[]> pathScenes = new LinkedHashMap<String, byte[]>();
	/** Transponder (bus address, or device id on ZigBee) + key number, as hex -> the IR code it learned. */
	final Map<String, byte[]> learned = new LinkedHashMap<String, byte[]>();
	/** Device id + path, as hex -> ctl(1) args(2) of the path's last control. */
	final Map<String, byte[]> pathStates = new LinkedHashMap<String, byte[]>();
	/** Door lock id, as hex -> its battery in percent (100 unless the devices file says otherwise). */
	final Map<String, Integer> battery = new LinkedHashMap<String, Integer>();
	/** Door lock id + path, as hex -> its unlocks: user(1) status(1) year(2) month day hour minute second. */
	final Map<String, List<byte[]>> unlocks = new LinkedHashMap<String, List<byte[]>>();
	/** Environment sensor id, as hex -> its readings: pm(2) co(2) tvoc(2) temperature(128 + degrees) humidity. */
	final Map<String, byte[]> readings = new LinkedHashMap<String, byte[]>();
	/**
	 * The device types of the app's environment sensors (Humidity.humidity1, Environmentalsensor), whose
	 * screen (EnvironmentalSensorActivity) fills from a sensor report with these readings.
	 */
	static final List<String> ENV_SENSORS = Arrays.asList("2306", "F114");
	/** Group id -> id(4) type(2) of the bus environment sensor on the group. */
	final Map<Integer, byte[]> envSensors = new LinkedHashMap<Integer, byte[]>();
	/** Thermostat group id -> its room temperature (128 + degrees), from a thermostat line. */
	final Map<Integer, Byte> roomTemps = new LinkedHashMap<Integer, Byte>();
	/** Thermostat group id -> its set temperature before any control (128 + degrees), from a thermostat line. */
	final Map<Integer, Byte> setTemps = new LinkedHashMap<Integer, Byte>();
	/** Thermostat group id -> power<<4|mode, direction<<4|speed before any control (its line's state, else 0 0). */
	final Map<Integer, byte[]> tcStates = new LinkedHashMap<Integer, byte[]>();
	/** Thermostat group id -> the device type its line names. */
	final Map<Integer, String> tcTypes = new LinkedHashMap<Integer, String>();
	/**
	 * The thermostat types whose state TcActivity reads in the 14-byte form (FreshAirState14byte): CreateDevices
	 * and ConfigAirPathActivity2 give their groups TC31 (3061 ToshibaDrive3, 2913 McQuay panel) or TC34 (301D ToshibaDrive4).
	 */
	static final List<String> TC_FORM14 = Arrays.asList("3061", "2913", "301D");

	/**
	 * Reads the "battery id percent", "readings id bytes...", "envsensor group id type bytes..." and
	 * "thermostat group temperature set [state [type]]" lines of the devices file (hex).
	 */
	private void readStates(File file) throws IOException {
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			String[] f = line.replaceAll("#.*", "").trim().split("\\s+");
			if (f[0].equals("battery")) {
				battery.put(f[1].toUpperCase(), Integer.parseInt(f[2], 16));
			} else if (f[0].equals("readings")) {
				readings.put(f[1].toUpperCase(), NumberByteUtil.str2hexbyte(
						String.join("", Arrays.asList(f).subList(2, f.length))));
			} else if (f[0].equals("envsensor")) {
				envSensors.put(Integer.parseInt(f[1], 16), NumberByteUtil.str2hexbyte(f[2] + f[3]));
				readings.put(f[2].toUpperCase(), NumberByteUtil.str2hexbyte(
						String.join("", Arrays.asList(f).subList(4, f.length))));
			} else if (f[0].equals("thermostat")) {
				roomTemps.put(Integer.parseInt(f[1], 16), (byte) Integer.parseInt(f[2], 16));
				setTemps.put(Integer.parseInt(f[1], 16), (byte) Integer.parseInt(f[3], 16));
				tcStates.put(Integer.parseInt(f[1], 16), NumberByteUtil.str2hexbyte(f.length > 4 ? f[4] : "0000"));
				tcTypes.put(Integer.parseInt(f[1], 16), f.length > 5 ? f[5].toUpperCase() : "");
			}
		}
	}

	private static String hex(byte[]... parts) {
		return NumberByteUtil.bytes2string(concat(parts)).toUpperCase();
	}

	/** The ECB records of a push, each after 5A A5 or back to back. */
	private static List<byte[]> records(byte[] d) {
		List<byte[]> list = new ArrayList<byte[]>();
		int off = 0;
		while (off < d.length) {
			if (off + 1 < d.length && d[off] == 0x5a && d[off + 1] == (byte) 0xa5) {
				off += 2;
			}
			int len = off < d.length ? (d[off] & 0xff) + 1 : 0;
			if (len < 8 || off + len > d.length) {
				break;
			}
			list.add(Arrays.copyOfRange(d, off, off + len));
			off += len;
		}
		return list;
	}

	/** SET_SCENE: the new scene table replaces the one kept. */
	private void keepScenes(byte[] d) {
		sceneTable.clear();
		for (int off = 0; off + 6 <= d.length; off += 6) {
			sceneTable.add(Arrays.copyOfRange(d, off, off + 6));
		}
	}

	/**
	 * A configuration push: len src(2) dst(2) cmd(2) data xor records. A path's group (0113 path group(2)...,
	 * 0121 path group(2) ctl args; group FFFF is a scene key) and its scene slots (0125 path slot scene ctl
	 * args(2); slot 0 clears them) are kept.
	 */
	private void keepPush(byte[] d) {
		for (byte[] r : records(d)) {
			int c = (r[5] & 0xff) << 8 | (r[6] & 0xff);
			String path = hex(Arrays.copyOfRange(r, 3, 5), new byte[] { r[7] });
			if ((c == 0x0113 || c == 0x0121) && r.length >= 11 && !(r[8] == (byte) 0xff && r[9] == (byte) 0xff)) {
				bound.put(path, Arrays.copyOfRange(r, 8, 10));
			} else if (c == 0x0125 && r.length >= 14 && r[8] == 0) {
				for (String slot : new ArrayList<String>(pathScenes.keySet())) {
					if (slot.startsWith(path)) {
						pathScenes.remove(slot);
					}
				}
			} else if (c == 0x0125 && r.length >= 14) {
				pathScenes.put(path + hex(new byte[] { r[8] }), Arrays.copyOfRange(r, 9, 13));
			}
		}
	}

	/**
	 * CONTROL_SCENE [path] scene: each action of the scene (its table, its paths' slots) sets its group; each
	 * action of the Xin scene table (CONFIGMSG 3: 5A A5 scene id(4) type(2) path ctl args(12) delay(2)) sets
	 * its device's path, and the Xin states are reported as the state list.
	 */
	private void runScene(byte[] d, OutputStream out) throws IOException {
		byte scene = d.length == 2 ? d[1] : d.length > 0 ? d[0] : 0;
		Map<Integer, byte[]> set = new LinkedHashMap<Integer, byte[]>();
		byte[] xin = xinTables.get(3);
		for (int off = 3; xin != null && off + 23 <= xin.length; off += 25) {
			if (xin[off] == scene && device(Arrays.copyOfRange(xin, off + 1, off + 5)) != null) {
				pathStates.put(hex(Arrays.copyOfRange(xin, off + 1, off + 5), new byte[] { xin[off + 7] }),
						Arrays.copyOfRange(xin, off + 8, off + 11));
			}
		}
		for (byte[] a : sceneTable) {
			if (a[0] == scene) {
				set.put((a[1] & 0xff) << 8 | (a[2] & 0xff), Arrays.copyOfRange(a, 3, 6));
			}
		}
		for (Map.Entry<String, byte[]> slot : pathScenes.entrySet()) {
			byte[] group = bound.get(slot.getKey().substring(0, 6));
			if (slot.getValue()[0] == scene && group != null) {
				set.put((group[0] & 0xff) << 8 | (group[1] & 0xff), Arrays.copyOfRange(slot.getValue(), 1, 4));
			}
		}
		reply(out, 0x0816, new byte[] { scene, 1 });
		ByteArrayOutputStream states = new ByteArrayOutputStream();
		for (Map.Entry<Integer, byte[]> action : set.entrySet()) {
			if (!freshAir.containsKey(action.getKey())) {
				setGroup(action.getKey(), action.getValue());
				states.write(groupRecord(action.getKey()), 0, 5);
			}
		}
		if (states.size() > 0) {
			reply(out, 0x0826, states.toByteArray());
		}
		if (xin != null) {
			reply(out, 0x0841, stateList(new byte[0]));
		}
	}

	/**
	 * A learn request to an IR transponder, as ECB 0189 path number [seq] (on ZigBee 0567 path id(4) type(2)
	 * number seq): it enters learning (0190 path number / 0568), learns the key into the number asked for,
	 * keeps the code and reports it learned (0191 / 0569). A ZigBee key control (0205 path id(4) type(2) 0x20
	 * 0 number ord) sends the code learned for the key: path id type + 1, or 0 for a key never learned.
	 * False for any other frame.
	 */
	private boolean learn(byte[] d, OutputStream out) throws IOException {
		EcbProtocol req = new EcbProtocol();
		if (!req.parse(d)) {
			return false;
		}
		int c = (req.getCommand()[0] & 0xff) << 8 | (req.getCommand()[1] & 0xff);
		byte[] data = req.getDatas();
		byte[] transponder;
		byte number;
		if (c == 0x0189 && data.length >= 2) {
			transponder = req.getDestinationAddress();
			number = data[1];
			reply(out, 0x0893, ecb(0x0190, Arrays.copyOf(data, 2)));
		} else if (c == 0x0567 && data.length >= 8) {
			transponder = Arrays.copyOfRange(data, 1, 5);
			number = data[7];
			reply(out, 0x0893, ecb(0x0568, data));
		} else if (c == 0x0205 && data.length >= 10 && data[7] == 0x20) {
			byte[] code = learned.get(hex(Arrays.copyOfRange(data, 1, 5), new byte[] { data[9] }));
			reply(out, 0x0893, ecb(0x0206, concat(Arrays.copyOf(data, 7), new byte[] { (byte) (code == null ? 0 : 1) })));
			return true;
		} else {
			return false;
		}
		// the code the remote sends for the key: the transponder's low byte, its complement, the key, its complement
		byte low = transponder[transponder.length - 1];
		learned.put(hex(transponder, new byte[] { number }), new byte[] { low, (byte) ~low, number, (byte) ~number });
		reply(out, 0x0893, ecb(c == 0x0189 ? 0x0191 : 0x0569, data));
		return true;
	}

	/**
	 * CONTROL_GROUP of an IR key (type 0x20, args 0 + key number) to a group a push bound to a transponder:
	 * it sends the code learned for the key; the ack's state is 1 if there is one, else 0. False otherwise.
	 */
	private boolean sendKey(byte[] d, OutputStream out) throws IOException {
		if (d.length < 5 || d[2] != 0x20) {
			return false;
		}
		for (Map.Entry<String, byte[]> path : bound.entrySet()) {
			if (Arrays.equals(path.getValue(), Arrays.copyOf(d, 2))) {
				byte[] code = learned.get(path.getKey().substring(0, 4) + hex(new byte[] { d[4] }));
				reply(out, 0x081B, concat(Arrays.copyOf(d, 5), new byte[] { (byte) (code == null ? 0 : 1) }));
				return true;
			}
		}
		return false;
	}

	private static boolean isLock(Device dev) {
		String type = hex(dev.type());
		return type.equals("F112") || type.equals("F11A");
	}

	/** After a CONTROL path(1) id(4) type(2) ctl(1) args(2): the path's state; a lock records an unlock (ctl 3) by the app (user 0). */
	private void controlled(Device dev, byte[] d) {
		pathStates.put(hex(dev.id(), new byte[] { d[0] }), Arrays.copyOfRange(d, 7, 10));
		if (isLock(dev) && d[7] == 3) {
			Calendar now = Calendar.getInstance();
			int year = now.get(Calendar.YEAR);
			unlocks(hex(dev.id(), new byte[] { d[0] })).add(new byte[] { 0, 1, (byte) (year >> 8), (byte) year,
					(byte) (now.get(Calendar.MONTH) + 1), (byte) now.get(Calendar.DAY_OF_MONTH),
					(byte) now.get(Calendar.HOUR_OF_DAY), (byte) now.get(Calendar.MINUTE), (byte) now.get(Calendar.SECOND) });
		}
	}

	private List<byte[]> unlocks(String lock) {
		if (!unlocks.containsKey(lock)) {
			unlocks.put(lock, new ArrayList<byte[]>());
		}
		return unlocks.get(lock);
	}

	/**
	 * QUERYHISTORYLIST function(1) path(1) id(4) type(2) to a lock or an environment sensor. A lock answers
	 * its history query (function 1) with the request + its path's unlocks, each after 5A A5, and its state
	 * query with the request + ctl(1) battery(1) 0; an environment sensor reports its readings as a sensor
	 * report (ECB 0350 path id(4) type(1) readings). False for other devices.
	 */
	private boolean queryDevice(byte[] d, OutputStream out) throws IOException {
		Device dev = d.length >= 8 ? device(Arrays.copyOfRange(d, 2, 6)) : null;
		if (dev != null && isLock(dev) && d[0] == 1) {
			ByteArrayOutputStream list = new ByteArrayOutputStream();
			list.write(d, 0, 8);
			for (byte[] record : unlocks(hex(dev.id(), new byte[] { d[1] }))) {
				list.write(0x5a);
				list.write(0xa5);
				list.write(record, 0, record.length);
			}
			reply(out, 0x0842, list.toByteArray());
		} else if (dev != null && isLock(dev)) {
			Integer percent = battery.get(hex(dev.id()));
			reply(out, 0x0842, concat(Arrays.copyOf(d, 8), new byte[] { dev.state[0], (byte) (percent == null ? 100 : percent), 0 }));
		} else if (dev != null && ENV_SENSORS.contains(hex(dev.type())) && readings.containsKey(hex(dev.id()))) {
			reply(out, 0x0893, ecb(0x0350, concat(new byte[] { d[1] }, dev.id(), new byte[] { dev.bean[9] },
					readings.get(hex(dev.id())))));
		} else {
			return false;
		}
		return true;
	}

	/**
	 * QUERY_GROUP of the group of a bus environment sensor (an envsensor line): it reports its readings as
	 * a sensor report (ECB 0350 number id(4) type(1) readings; number 1, its one path, and the type's low byte).
	 */
	private void reportReadings(int group, OutputStream out) throws IOException {
		byte[] sensor = envSensors.get(group);
		if (sensor != null && ENV_SENSORS.contains(hex(Arrays.copyOfRange(sensor, 4, 6)))
				&& readings.containsKey(hex(Arrays.copyOf(sensor, 4)))) {
			reply(out, 0x0893, ecb(0x0350, concat(new byte[] { 1 }, Arrays.copyOf(sensor, 4), new byte[] { sensor[5] },
					readings.get(hex(Arrays.copyOf(sensor, 4))))));
		}
	}

	/** Each sensor (number id(4) type params): address 00 number, id, type, its state (params) in 20 bytes. */
	private byte[] sensorRecords() {
		ByteArrayOutputStream list = new ByteArrayOutputStream();
		for (byte[] s : sensors) {
			list.write(0);
			list.write(s[0]);
			list.write(s, 1, 5);
			list.write(Arrays.copyOf(Arrays.copyOfRange(s, 6, s.length), 20), 0, 20);
		}
		return list.toByteArray();
	}

	/**
	 * QUERYSTATELIST [function]: function, model id 0, then for function 3 each sensor's record, else each
	 * device path's: address(2) id(4) type(2) path ctl args(12) (a device never controlled: path 1, its state).
	 */
	private byte[] stateList(byte[] d) {
		byte function = d.length > 0 ? d[0] : 0;
		ByteArrayOutputStream list = new ByteArrayOutputStream();
		list.write(function);
		list.write(0);
		if (function == 3) {
			byte[] records = sensorRecords();
			list.write(records, 0, records.length);
			return list.toByteArray();
		}
		for (Device dev : devices) {
			Map<Integer, byte[]> paths = new LinkedHashMap<Integer, byte[]>();
			for (Map.Entry<String, byte[]> state : pathStates.entrySet()) {
				if (state.getKey().startsWith(hex(dev.id()))) {
					paths.put(Integer.parseInt(state.getKey().substring(8), 16), state.getValue());
				}
			}
			if (paths.isEmpty()) {
				paths.put(1, dev.state);
			}
			for (Map.Entry<Integer, byte[]> path : paths.entrySet()) {
				byte[] record = concat(Arrays.copyOf(dev.bean, 2), dev.id(), dev.type(),
						new byte[] { (byte) (int) path.getKey(), path.getValue()[0] },
						Arrays.copyOf(Arrays.copyOfRange(path.getValue(), 1, 3), 12));
				list.write(record, 0, record.length);
			}
		}
		return list.toByteArray();
	}

	private static void thread(String name, Runnable r) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		t.start();
	}

	private static void close(java.io.Closeable c) {
		try {
			if (c != null) {
				c.close();
			}
		} catch (IOException e) {
			// closing
		}
	}

	public static void main(String[] args) throws Exception {
		StandInGateway gateway = new StandInGateway(new File(args.length > 0 ? args[0] : DEFAULT_FILE),
				"127.0.0.1", 5000);
		gateway.start();
		System.out.println("stand-in gateway " + gateway.gatewayId + ": TCP 127.0.0.1:" + TCP_PORT
				+ ", discovery replies to 127.0.0.1:" + DISCOVERY_PORT + " every 5 s");
		Thread.currentThread().join();
	}

	// ---------------------------------------------------------------- fresh-air units, network, firmware, Xin tables

	/**
	 * The device types whose state the app reads in the 14-byte form: CreateDevices gives their groups
	 * the subtypes of AnFreshAirActivity (2907, 3010, E10F), RingFreshAirActivity (3011, 3015) and
	 * BoHumidityActivity (2908), which read QueryTcStateAck's FreshAirState14byte. The others (B0F3,
	 * B1F3: FreshAirActivity) read its 4-byte TcStateWith4byte, the first 4 bytes of the same state.
	 */
	static final List<String> FORM14 = Arrays.asList("2907", "2908", "3010", "3011", "3015", "E10F");
	/** group id -> the device type of its fresh-air unit */
	final Map<Integer, String> unitTypes = new LinkedHashMap<Integer, String>();
	/** The networks the gateway sees, each: ssid, strength, encryption mode, encryption way, password. */
	final List<String[]> wifi = new CopyOnWriteArrayList<String[]>();
	/** The ssid of the network in use, or null. */
	String joined;
	boolean hotspot;
	String hotspotSsid = "", hotspotPassword = "";
	/** The fixed address set with 0653 ord 5, or null (DHCP). */
	byte[] fixedIp;
	/** The firmware image last downloaded on DOWNLOADPACKAGE. */
	byte[] firmware;
	/** table number -> the last Xin table received (CONFIGMSG) */
	public final Map<Integer, byte[]> xinTables = new LinkedHashMap<Integer, byte[]>();

	/** The lines of the devices file for the fresh-air units' types and the gateway's network. */
	private void unitsAndNetwork(String[] f) {
		if (f[0].equals("freshair") && f.length > 3) {
			unitTypes.put(Integer.parseInt(f[1], 16), f[3].toUpperCase());
		} else if (f[0].equals("wifi")) {
			wifi.add(new String[] { f[1], f[2], f[3], f[4], f[5].equals("-") ? "" : f[5] });
		} else if (f[0].equals("joined")) {
			joined = f[1];
		} else if (f[0].equals("hotspot")) {
			hotspot = f[1].equals("1");
			hotspotSsid = f[2];
			hotspotPassword = f[3];
		}
	}

	/** A fresh-air unit's state in the length its device type uses (14 bytes, or 4). */
	private byte[] unitState(int group) {
		byte[] state = freshAir.get(group);
		return FORM14.contains(unitTypes.get(group)) ? state : Arrays.copyOf(state, 4);
	}

	/** GETWIFISTATE ord: 1 -> 37 bytes a network (number, ssid(32), strength, mode, way, path); 2 -> in use + ssid(32); 3 -> hotspot + ssid(32) + password(32). */
	private byte[] wifiState(byte[] d) {
		int ord = d.length > 0 ? d[0] : 2;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.write(ord);
		if (ord == 1) {
			for (int i = 0; i < wifi.size(); i++) {
				String[] w = wifi.get(i);
				b.write(i + 1);
				b.write(field(w[0]), 0, 32);
				b.write(Integer.parseInt(w[1]));
				b.write(Integer.parseInt(w[2]));
				b.write(Integer.parseInt(w[3]));
				b.write(i + 1);
			}
		} else if (ord == 3) {
			b.write(hotspot ? 1 : 0);
			b.write(field(hotspotSsid), 0, 32);
			b.write(field(hotspotPassword), 0, 32);
		} else {
			b.write(joined != null ? 1 : 0);
			b.write(field(joined == null ? "" : joined), 0, 32);
		}
		return b.toByteArray();
	}

	/**
	 * CONFIGEWIFI ord ssid(32) password(32) way mode path: 1 joins the network if the password is its
	 * own (or it is open, way 2), 2 leaves it, 3 opens the hotspot with that name and password, 4
	 * closes it, 5 takes ip(4) as fixed address, 6 goes back to DHCP, 7 applies. -> ord + 1 done / 0 refused.
	 */
	private byte[] configWifi(byte[] d) {
		int ord = d.length > 0 ? d[0] : 0;
		boolean done = true;
		if (ord == 1 || ord == 3) {
			String ssid = text(d, 1), password = text(d, 33);
			if (ord == 3) {
				hotspot = true;
				hotspotSsid = ssid;
				hotspotPassword = password;
			} else {
				done = false;
				for (String[] w : wifi) {
					if (w[0].equals(ssid) && (w[3].equals("2") || w[4].equals(password))) {
						joined = ssid;
						done = true;
					}
				}
			}
		} else if (ord == 2) {
			joined = null;
		} else if (ord == 4) {
			hotspot = false;
		} else if (ord == 5 && d.length >= 5) {
			fixedIp = Arrays.copyOfRange(d, 1, 5);
		} else if (ord == 6) {
			fixedIp = null;
		}
		return new byte[] { (byte) ord, (byte) (done ? 1 : 0) };
	}

	/** A zero-padded 32-byte UTF-8 field. */
	private static byte[] field(String text) {
		return Arrays.copyOf(text.getBytes(StandardCharsets.UTF_8), 32);
	}

	/** The zero-terminated UTF-8 text of the 32-byte field at off. */
	private static String text(byte[] d, int off) {
		int end = off;
		while (end < Math.min(d.length, off + 32) && d[end] != 0) {
			end++;
		}
		return new String(d, off, end - off, StandardCharsets.UTF_8);
	}

	/**
	 * DOWNLOADPACKAGE 1, length, URL: answers "downloading" (ord, 2), fetches the image and keeps it,
	 * then answers "upgrading" (ord, 1), or "failed" (ord, 0) if the URL gives no image.
	 */
	private void download(final byte[] d, final OutputStream out) throws IOException {
		final byte ord = d.length > 0 ? d[0] : 1;
		reply(out, 0x0851, new byte[] { ord, 2 });
		thread("gateway-download", new Runnable() {
			public void run() {
				byte ack = 0;
				try {
					java.net.URLConnection c = new java.net.URL(new String(d, 2, d[1] & 0xff, StandardCharsets.UTF_8))
							.openConnection();
					c.setConnectTimeout(5000);
					c.setReadTimeout(5000);
					InputStream in = c.getInputStream();
					ByteArrayOutputStream image = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					int n;
					while ((n = in.read(buf)) != -1) {
						image.write(buf, 0, n);
					}
					in.close();
					if (image.size() > 0) {
						firmware = image.toByteArray();
						ack = 1;
					}
				} catch (Exception e) {
					// no image: the update failed
				}
				try {
					reply(out, 0x0851, new byte[] { ord, ack });
				} catch (IOException e) {
					// the app closed the connection
				}
			}
		});
	}

	/** CONFIGMSG table(1) records: keeps the table -> table + 1 (stored). */
	private byte[] xinTable(byte[] d) {
		if (d.length == 0) {
			return new byte[] { 0, 0 };
		}
		xinTables.put(d[0] & 0xff, d);
		return new byte[] { d[0], 1 };
	}
}
