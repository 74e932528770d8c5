/*
 * Stand-in for the app's cloud, which can't be reached from here: the account server "tnserver"
 * (login, register, password reset, captcha, gateway bind/auto-register, firmware catalogue,
 * shared configs), the push server "homeServer" (device tokens, unread alarm events), the partner
 * account API "HXY" (api.php), the Yun2 HTTPS cloud (wrtservice), the outside music API the app
 * calls (tingapi), the target of the "is the internet up" probe (www.baidu.com), the Tencent push
 * service (for the stand-in XGPushManager), the SIP relay (SipRelay) and an FTP server (Apache
 * FtpServer) for the backup files. Everything is kept in memory and answered from that state.
 *
 * The app names these hosts as literals and reaches them through com.lansato.smarthome.config.Hosts,
 * so run the app with -Dlansato.host=127.0.0.1. Ports are the ones the code uses:
 *   HTTP 8080  tnserver, homeServer, captcha image, firmware files, /xg (push), /stub (for tests)
 *   HTTP 80    HXY api.php and its help pages (server.php), music API /v1/restserver/ting and its files
 *   HTTPS 443  Yun2 /wrtservice/..., the tnserver and homeServer calls that carry the password, "/" for the www.baidu.com probe
 *   HTTPS 8443 /tnserver/device/shconfig/ upload
 *   UDP 5061   SIP relay (the login reply's W_SMART address is 127.0.0.1:5060; the app registers on port+1)
 *   FTP 21     backup files, user = account name, password = account password
 * The HTTPS certificate is made with the JDK's keytool; the truststore holding it is written to
 * trustStorePath() for clients (javax.net.ssl.trustStore).
 *
 * Start: main(), or start() from a test. Test-only endpoints (no SMS or mail goes out):
 *   GET  /stub/code?phone=P         the last verification code sent to P
 *   GET  /stub/captcha              the latest captcha session and its text
 *   POST /stub/event                {"user","gatewayId","eventType","eventName"}: an alarm event, pushed too
 *   GET  /stub/account?user=U       the account, its bindings and push token, and "via": for each request
 *                                   that carried its password, "http" or "https"
 *   GET  /stub/sip                  SIP registrations and the messages relayed
 */
package com.lansato.smarthome.stub.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CloudServer {
	public static final int HTTP_PORT = 8080;
	public static final int PARTNER_PORT = 80;
	public static final int HTTPS_PORT = 443;
	public static final int UPLOAD_PORT = 8443;
	public static final int SIP_PORT = 5060;
	public static final int FTP_PORT = 21;
	/** SMS codes may be asked for once a minute per phone */
	static final long CODE_INTERVAL_MS = 60_000;
	static final long CAPTCHA_LIFE_MS = 3 * 60_000;
	private static final String RUNNING = "lansato.cloud.running";
	private static final String STORE_PASSWORD = "standin";

	// ---- state ------------------------------------------------------------------------------
	static class Account {
		String user, password, appId, devNum, callNum;
		String pushToken = "";
		final List<JSONObject> bindings = new ArrayList<>();
		final List<JSONObject> events = new ArrayList<>();
		String master; // Yun2: the gateway whose config Baidu's speaker uses
		/** "METHOD path" -> "http" or "https": how the requests carrying the password came */
		final Map<String, String> via = new LinkedHashMap<>();
	}

	static class Code {
		String code;
		long sentAt;
		boolean used;
	}

	final Map<String, Account> accounts = new LinkedHashMap<>();
	final Map<String, Code> codes = new LinkedHashMap<>();
	/** JSESSIONID -> {text, expiry} */
	final Map<String, String[]> captchas = new LinkedHashMap<>();
	String lastCaptcha;
	/** deviceCode -> device password (gateways registered with the cloud) */
	final Map<String, String> gateways = new LinkedHashMap<>();
	/** dev (device kind) -> {version, file name} */
	final Map<String, String[]> firmware = new LinkedHashMap<>();
	final Map<String, byte[]> files = new LinkedHashMap<>();
	/** shared configs: gatewayId -> {md5, owner, xml, shareTo...} */
	final Map<String, JSONObject> shared = new LinkedHashMap<>();
	final Map<String, byte[]> sharedBytes = new LinkedHashMap<>();
	/** Yun2 bearer token -> user */
	final Map<String, String> yunTokens = new LinkedHashMap<>();
	/** push token -> queued messages */
	final Map<String, List<JSONObject>> pushQueues = new LinkedHashMap<>();
	final List<JSONObject> songs = new ArrayList<>();
	private int nextAppId = 1000;
	private int nextEvent = 1;
	private final SecureRandom random = new SecureRandom();

	private final List<Object> servers = new ArrayList<>();
	SipRelay sipRelay;
	private Object ftpServer;
	private String trustStore;
	/** the request being routed, for Account.via */
	private String request;
	private boolean requestSecure;

	public static void main(String[] args) throws Exception {
		CloudServer server = new CloudServer();
		server.start();
		System.out.println("stand-in cloud running; run the app with -Dlansato.host=127.0.0.1 -Djavax.net.ssl.trustStore="
				+ server.trustStorePath() + " -Djavax.net.ssl.trustStorePassword=" + STORE_PASSWORD);
	}

	/**
	 * Starts the stand-in once per JVM and returns false if it already runs (started by an
	 * earlier test). Tests talk to it over HTTP only.
	 */
	public static synchronized boolean startShared() throws Exception {
		if (System.getProperty(RUNNING) != null) return false;
		CloudServer server = new CloudServer();
		try {
			server.start();
		} catch (Exception e) {
			server.stop(); // free the ports it did take
			throw e;
		}
		return true;
	}

	public CloudServer() {
		// catalogue: the app itself and the two gateway kinds ConfigGatewayUpdate asks for
		addFirmware("android", "V9.0.0", "smarthome.apk");
		addFirmware("WRTSIP-W_SMART-W_IPC-@RWA-IP-H@-", "V3.2.1", "gateway_a.bin");
		addFirmware("WRTSIP-W_SMART-W_IPC-@RWZ-IP-H@-", "V3.2.1", "gateway_z.bin");
		// The music catalogue in this stub is a fixed list of 30 made-up songs, numbered 101 to
		// 130. The titles run "Song 1" to "Song 30", and the artists cycle through "Artist 1" to
		// "Artist 5" (for example i = 7 gives Artist 3). None of these come from a real catalogue.
		for (int i = 1; i <= 30; i++) {
			JSONObject song = new JSONObject();
			put(song, "song_id", 100 + i);
			put(song, "title", "Song " + i);
			put(song, "author", "Artist " + (i % 5 + 1));
			put(song, "file_duration", 180 + i);
			songs.add(song);
		}
	}

	private void addFirmware(String dev, String version, String name) {
		firmware.put(dev, new String[] { version, name });
		// Each firmware file in this stub holds only the text of its device kind and version, such
		// as "android V9.0.0", not a real image. The md5 that login and upgrade report is
		// therefore computed over that short text.
		files.put(name, (dev + " " + version).getBytes(StandardCharsets.UTF_8));
	}

	public synchronized void start() throws Exception {
		System.setProperty("java.awt.headless", "true");
		SSLContext ssl = sslContext();
		bind(HttpServer.create(), HTTP_PORT, false);
		bind(HttpServer.create(), PARTNER_PORT, false);
		HttpsServer https = HttpsServer.create();
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		bind(https, HTTPS_PORT, true);
		HttpsServer upload = HttpsServer.create();
		upload.setHttpsConfigurator(new HttpsConfigurator(ssl));
		bind(upload, UPLOAD_PORT, true);
		sipRelay = new SipRelay(this, SIP_PORT + 1);
		ftpServer = CloudFtp.start(this, FTP_PORT);
		for (Object s : servers) ((HttpServer) s).start();
		sipRelay.start();
		System.setProperty(RUNNING, "true");
	}

	private HttpServer bind(HttpServer server, int port, final boolean secure) throws IOException {
		servers.add(server);
		server.bind(new InetSocketAddress("127.0.0.1", port), 50);
		server.createContext("/", exchange -> handle(exchange, secure));
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "cloud-http");
			t.setDaemon(true);
			return t;
		}));
		return server;
	}

	public synchronized void stop() {
		for (Object s : servers) {
			try {
				((HttpServer) s).stop(0);
			} catch (RuntimeException notStarted) {
				// a server made but never started
			}
		}
		servers.clear();
		if (sipRelay != null) sipRelay.close();
		CloudFtp.stop(ftpServer);
		System.clearProperty(RUNNING);
	}

	// ---- TLS --------------------------------------------------------------------------------
	public String trustStorePath() {
		return trustStore;
	}

	private SSLContext sslContext() throws Exception {
		File dir = new File(System.getProperty("java.io.tmpdir"), "lansato-cloud-tls");
		dir.mkdirs();
		File keys = new File(dir, "server.p12");
		File cert = new File(dir, "server.cer");
		File trust = new File(dir, "trust.p12");
		String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
		if (!keys.exists() || !trust.exists()) {
			keys.delete();
			trust.delete();
			run(keytool, "-genkeypair", "-alias", "cloud", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
					"-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-storetype", "PKCS12",
					"-keystore", keys.getPath(), "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD);
			run(keytool, "-exportcert", "-alias", "cloud", "-keystore", keys.getPath(), "-storepass", STORE_PASSWORD,
					"-file", cert.getPath());
			run(keytool, "-importcert", "-noprompt", "-alias", "cloud", "-file", cert.getPath(), "-storetype", "PKCS12",
					"-keystore", trust.getPath(), "-storepass", STORE_PASSWORD);
		}
		trustStore = trust.getPath();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keys)) {
			ks.load(in, STORE_PASSWORD.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, STORE_PASSWORD.toCharArray());
		SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	public static String trustStorePassword() {
		return STORE_PASSWORD;
	}

	private static void run(String... cmd) throws IOException, InterruptedException {
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		p.getInputStream().readAllBytes();
		if (p.waitFor() != 0) throw new IOException("failed: " + String.join(" ", cmd));
	}

	// ---- dispatch ---------------------------------------------------------------------------
	private void handle(HttpExchange ex, boolean secure) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String method = ex.getRequestMethod();
			byte[] body = ex.getRequestBody().readAllBytes();
			synchronized (this) {
				if (path.equals("/xg/pull")) {
					// answered outside the lock below, since it waits
				} else {
					Object reply = route(ex, method, path, body, secure);
					if (reply != null) {
						send(ex, reply);
						return;
					}
				}
			}
			if (path.equals("/xg/pull")) {
				send(ex, pull(query(ex).get("token")));
				return;
			}
			sendBytes(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			sendBytes(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Returns a JSONObject, a byte[] reply already sent (null), or null for 404. */
	private Object route(HttpExchange ex, String method, String path, byte[] body, boolean secure) throws Exception {
		String text = new String(body, StandardCharsets.UTF_8);
		request = method + " " + path;
		requestSecure = secure;
		if (path.equals("/api.php")) return partner(ex.getRequestURI().getRawQuery());
		if (path.equals("/v1/restserver/ting")) return music(query(ex));
		if (path.equals("/server.php")) { // the partner's help pages: the user agreement and the privacy agreement
			String page = ex.getRequestURI().getRawQuery();
			String title = page != null && page.contains("privacy") ? "Privacy agreement" : "User agreement";
			sendBytes(ex, 200, "text/html; charset=UTF-8",
					("<html><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
			return Boolean.TRUE;
		}
		if (path.startsWith("/music/")) {
			musicFile(ex, path.substring(7));
			return Boolean.TRUE;
		}
		if (path.startsWith("/firmware/")) {
			byte[] file = files.get(path.substring(10));
			if (file == null) return null;
			sendBytes(ex, 200, "application/octet-stream", file);
			return Boolean.TRUE;
		}
		if (path.equals("/tnserver/app/ver/image") && method.equals("GET")) {
			captcha(ex);
			return Boolean.TRUE;
		}
		if (path.startsWith("/stub/")) return stub(path, method, text, query(ex));
		if (path.startsWith("/xg/")) return xg(path, new JSONObject(text));
		if (path.startsWith("/wrtservice/")) return yun(ex, method, path, body);
		if (secure && path.equals("/")) {
			sendBytes(ex, 200, "text/html", "<html><body>ok</body></html>".getBytes(StandardCharsets.UTF_8));
			return Boolean.TRUE;
		}
		switch (method + " " + path) {
		case "POST /tnserver/user":
			return login(new JSONObject(text).getJSONObject("login"));
		case "PUT /tnserver/user":
			return registerWithCode(new JSONObject(text).getJSONObject("register"));
		case "POST /tnserver/app/ver":
			return sendCode(new JSONObject(text).getJSONObject("verification").getString("telephone"), false);
		case "POST /tnserver/user/email":
			return registerWithCaptcha(cookie(ex), new JSONObject(text).getJSONObject("register"));
		case "PUT /tnserver/app":
			return resetWithCode(new JSONObject(text).getJSONObject("retrievePassword"));
		case "PUT /tnserver/app/email":
			return resetWithCaptcha(cookie(ex), new JSONObject(text).getJSONObject("retrievePassword"));
		case "POST /tnserver/app":
			return upgrade(new JSONObject(text).getJSONObject("upgrade"));
		case "PUT /tnserver/device":
			return autoRegister(new JSONObject(text).getJSONObject("autoregister"));
		case "POST /tnserver/device":
			return bind(new JSONObject(text).getJSONObject("bind"));
		case "DELETE /tnserver/device":
			return unbind(new JSONObject(ex.getRequestHeaders().getFirst("unbind")).getJSONObject("unbind"));
		case "POST /tnserver/user/device":
			return bindList(new JSONObject(text).getJSONObject("getBind"));
		case "POST /tnserver/app/sh/sharefile":
			return shareFile(Multipart.parse(body));
		case "POST /tnserver/device/shconfig/":
			return uploadConfig(Multipart.parse(body));
		case "POST /homeServer/register/setDeviceToken":
			return setDeviceToken(new JSONObject(text));
		case "POST /homeServer/event/getUnreadEvent":
			return unreadEvents(new JSONObject(text));
		case "POST /homeServer/event/getEvent":
			return eventByUuid(new JSONObject(text));
		default:
			return null;
		}
	}

	// ---- accounts ---------------------------------------------------------------------------
	Account account(String user, String password) {
		Account a = seen(accounts.get(user));
		return a != null && a.password.equals(password) ? a : null;
	}

	Account accountByAppId(String appId) {
		for (Account a : accounts.values()) {
			if (a.appId.equals(appId)) return a;
		}
		return null;
	}

	private Account createAccount(String user, String password) {
		Account a = new Account();
		a.user = user;
		a.password = password;
		a.appId = String.valueOf(nextAppId++);
		a.devNum = "0";
		a.callNum = a.appId;
		accounts.put(user, a);
		return seen(a);
	}

	/** Notes in a.via how the request carrying its password came. */
	private Account seen(Account a) {
		if (a != null && request != null) a.via.put(request, requestSecure ? "https" : "http");
		return a;
	}

	private JSONObject login(JSONObject req) throws JSONException {
		Account a = account(req.getString("userName"), req.getString("password"));
		if (a == null) return status(0, "wrong user name or password");
		Object[] fw = firmware.containsKey(req.getJSONObject("dev-info").optString("dev")) ? firmware.get(req.getJSONObject("dev-info").optString("dev")) : null;
		JSONObject dev = new JSONObject();
		dev.put("update", fw == null ? 0 : 1);
		dev.put("updateAddress", fw == null ? "" : fileUrl((String) fw[1]));
		dev.put("md5", fw == null ? "" : md5(files.get((String) fw[1])));
		dev.put("ca", "0");
		dev.put("caAddress", "");
		dev.put("md5Ca", "");
		dev.put("currentTime", String.valueOf(System.currentTimeMillis()));
		dev.put("devNum", String.valueOf(a.bindings.size()));
		dev.put("callNum", a.callNum);
		dev.put("appID", a.appId);
		JSONObject servers = new JSONObject();
		servers.put("W_SMART", new JSONArray().put(advertisedHost() + ":" + SIP_PORT));
		dev.put("serverAddress", servers);
		JSONObject reply = status(1, "login ok");
		reply.put("dev-info", dev);
		return reply;
	}

	private static String advertisedHost() {
		return System.getProperty("lansato.host", "127.0.0.1");
	}

	private static String fileUrl(String name) {
		return "http://" + advertisedHost() + ":" + HTTP_PORT + "/firmware/" + name;
	}

	// ---- verification codes (SMS) ------------------------------------------------------------
	/** Creates a code for the phone unless one was sent less than a minute ago. */
	private JSONObject sendCode(String phone, boolean partner) throws JSONException {
		Code last = codes.get(phone);
		long now = System.currentTimeMillis();
		if (last != null && !last.used && now - last.sentAt < CODE_INTERVAL_MS) {
			return partner ? success(0, "too frequent") : status(0, "too frequent");
		}
		Code c = new Code();
		c.code = String.format("%06d", random.nextInt(1_000_000));
		c.sentAt = now;
		codes.put(phone, c);
		System.out.println("[cloud] verification code for " + phone + ": " + c.code);
		return partner ? success(1, "sent") : status(1, "sent");
	}

	/** null if the code is right (and marks it used), else the reason. */
	private String useCode(String phone, String given) {
		Code c = codes.get(phone);
		if (c == null || !c.code.equals(given)) return "wrong verification code";
		if (c.used) return "verification code already used";
		c.used = true;
		return null;
	}

	private JSONObject registerWithCode(JSONObject req) throws JSONException {
		String user = req.getString("userName");
		if (accounts.containsKey(user)) return status(2, "user already registered");
		String wrong = useCode(user, req.getString("verification"));
		if (wrong != null) return status(3, wrong);
		createAccount(user, req.getString("password"));
		return status(1, "registered");
	}

	private JSONObject resetWithCode(JSONObject req) throws JSONException {
		Account a = seen(accounts.get(req.getString("userName")));
		if (a == null) return status(0, "user not exist");
		String wrong = useCode(a.user, req.getString("verification"));
		if (wrong != null) return status(0, "verificaton is not right");
		a.password = req.getString("password");
		return status(1, "password reset");
	}

	// ---- captcha (e-mail variants) ------------------------------------------------------------
	private void captcha(HttpExchange ex) throws IOException {
		String session = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 4; i++) text.append(alphabet.charAt(random.nextInt(alphabet.length())));
		captchas.put(session, new String[] { text.toString(), String.valueOf(System.currentTimeMillis() + CAPTCHA_LIFE_MS) });
		lastCaptcha = session;
		BufferedImage image = new BufferedImage(100, 36, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 100, 36);
		g.setColor(Color.DARK_GRAY);
		g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 24));
		g.drawString(text.toString(), 14, 27);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=/tnserver; HttpOnly");
		sendBytes(ex, 200, "image/png", png.toByteArray());
	}

	private static String cookie(HttpExchange ex) {
		String c = ex.getRequestHeaders().getFirst("Cookie");
		if (c == null) return null;
		for (String part : c.split(";")) {
			part = part.trim();
			if (part.startsWith("JSESSIONID=")) return part.substring(11);
		}
		return null;
	}

	/** null if the captcha answer is right (the session is then spent), else the reason. */
	private String useCaptcha(String session, String given) {
		String[] c = session == null ? null : captchas.get(session);
		if (c == null || Long.parseLong(c[1]) < System.currentTimeMillis()) return "no captcha session";
		captchas.remove(session);
		return c[0].equalsIgnoreCase(given) ? null : "verificaton is not right";
	}

	private JSONObject registerWithCaptcha(String session, JSONObject req) throws JSONException {
		String user = req.getString("userName");
		String wrong = useCaptcha(session, req.getString("verification"));
		if ("no captcha session".equals(wrong)) return status(0, wrong);
		if (wrong != null) return status(3, wrong);
		if (accounts.containsKey(user)) return status(2, "user already registered");
		createAccount(user, req.getString("password"));
		return status(1, "registered");
	}

	private JSONObject resetWithCaptcha(String session, JSONObject req) throws JSONException {
		String wrong = useCaptcha(session, req.getString("verification"));
		if (wrong != null) return status(0, wrong);
		Account a = seen(accounts.get(req.getString("userName")));
		if (a == null) return status(0, "user not exist");
		a.password = req.getString("password");
		return status(1, "password reset");
	}

	// ---- partner account API (HXY): GET /api.php?s=/User/<action>/<key>/<value>/... --------
	private JSONObject partner(String rawQuery) throws Exception {
		String s = null;
		for (String kv : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			if (kv.startsWith("s=")) s = URLDecoder.decode(kv.substring(2), "UTF-8");
		}
		if (s == null || !s.startsWith("/User/")) return success(0, "unknown request");
		String[] parts = s.substring(6).split("/");
		Map<String, String> p = new LinkedHashMap<>();
		for (int i = 1; i + 1 < parts.length; i += 2) p.put(parts[i], parts[i + 1]);
		switch (parts[0]) {
		case "login": {
			Account a = account(p.get("phone"), p.get("password"));
			return a == null ? success(0, "wrong user name or password") : success(1, "login ok");
		}
		case "verify":
			return sendCode(p.get("phone"), true);
		case "register": {
			String phone = p.get("phone");
			if (accounts.containsKey(phone)) return success(0, "user already registered");
			String wrong = useCode(phone, p.get("num"));
			if (wrong != null) return success(0, wrong);
			createAccount(phone, p.get("password"));
			return success(1, "registered");
		}
		case "restPwd": {
			Account a = accounts.get(p.get("userName"));
			if (a == null) return success(0, "user not exist");
			String wrong = useCode(a.user, p.get("num"));
			if (wrong != null) return success(0, wrong);
			a.password = p.get("password");
			return success(1, "password reset");
		}
		default:
			return success(0, "unknown request");
		}
	}

	// ---- firmware -----------------------------------------------------------------------------
	private JSONObject upgrade(JSONObject req) throws JSONException {
		String[] fw = firmware.get(req.getString("dev"));
		if (fw == null) return status(0, "no firmware for " + req.getString("dev"));
		JSONObject reply = status(1, "ok");
		reply.put("version", fw[0]);
		reply.put("filePath", fileUrl(fw[1]));
		reply.put("md5", md5(files.get(fw[1])));
		return reply;
	}

	// ---- gateways and bindings --------------------------------------------------------------
	private JSONObject autoRegister(JSONObject req) throws JSONException {
		if (account(req.getString("userName"), req.getString("password")) == null) return status(0, "wrong user name or password");
		String code = req.getString("deviceCode");
		String known = gateways.get(code);
		if (known != null && !known.equals(req.getString("devPassword"))) return status(2, "device registered with another password");
		gateways.put(code, req.getString("devPassword"));
		return status(1, "device registered");
	}

	private JSONObject bind(JSONObject req) throws JSONException {
		Account a = account(req.getString("userName"), req.getString("password"));
		if (a == null) return status(0, "wrong user name or password");
		String code = req.getString("deviceCode");
		if (!gateways.containsKey(code)) return status(2, "device not registered");
		if (!gateways.get(code).equals(req.getString("devicePassword"))) return status(3, "wrong device password");
		for (JSONObject b : a.bindings) {
			if (b.getString("deviceCode").equals(code)) return status(4, "already bound");
		}
		JSONObject b = new JSONObject();
		b.put("deviceCode", code);
		b.put("deviceName", req.optString("deviceName", code));
		b.put("deviceType", req.optString("deviceType", "20"));
		b.put("devNum", String.valueOf(a.bindings.size() + 1));
		a.bindings.add(b);
		return status(1, "bound");
	}

	private JSONObject unbind(JSONObject req) throws JSONException {
		Account a = account(req.getString("userName"), req.getString("password"));
		if (a == null) return status(0, "wrong user name or password");
		for (int i = 0; i < a.bindings.size(); i++) {
			if (a.bindings.get(i).getString("deviceCode").equals(req.getString("deviceCode"))) {
				a.bindings.remove(i);
				return status(1, "unbound");
			}
		}
		return status(2, "not bound");
	}

	private JSONObject bindList(JSONObject req) throws JSONException {
		Account a = account(req.getString("userName"), req.getString("password"));
		if (a == null) return status(0, "wrong user name or password");
		JSONObject reply = status(1, "ok");
		reply.put("getBind", new JSONArray(a.bindings));
		return reply;
	}

	// ---- shared configurations ----------------------------------------------------------------
	private JSONObject shareFile(Map<String, Multipart.Part> parts) throws Exception {
		JSONObject json = new JSONObject(parts.get("json").text());
		Account a = account(json.getString("username"), json.getString("password"));
		if (a == null) return status(0, "wrong user name or password");
		byte[] xml = parts.get("file").data;
		if (!md5(xml).equalsIgnoreCase(json.optString("md5", md5(xml)))) return status(2, "md5 does not match");
		JSONObject entry = new JSONObject();
		entry.put("gatewayId", json.getString("gatewayId"));
		entry.put("md5", md5(xml));
		entry.put("owner", a.user);
		entry.put("shareTo", json.optJSONArray("shareTo") == null ? new JSONArray() : json.getJSONArray("shareTo"));
		entry.put("time", System.currentTimeMillis());
		shared.put(json.getString("gatewayId"), entry);
		sharedBytes.put(json.getString("gatewayId"), xml);
		JSONArray to = entry.getJSONArray("shareTo");
		for (int i = 0; i < to.length(); i++) {
			if (accounts.containsKey(to.getString(i))) {
				String name = parts.get("file").filename == null ? json.getString("gatewayId") + ".xml" : parts.get("file").filename;
				CloudFtp.deposit(to.getString(i), json.getString("gatewayId"), name, xml);
			}
		}
		return status(1, "shared");
	}

	private JSONObject uploadConfig(Map<String, Multipart.Part> parts) throws JSONException {
		if (parts.isEmpty()) return status(0, "no file");
		Multipart.Part file = parts.values().iterator().next();
		String id = file.filename == null ? file.name : file.filename;
		JSONObject entry = new JSONObject();
		entry.put("gatewayId", id);
		entry.put("md5", md5(file.data));
		entry.put("owner", "");
		entry.put("time", System.currentTimeMillis());
		shared.put(id, entry);
		sharedBytes.put(id, file.data);
		return status(1, "uploaded");
	}

	// ---- push server --------------------------------------------------------------------------
	private JSONObject setDeviceToken(JSONObject req) throws JSONException {
		Account a = account(req.getString("username"), req.getString("password"));
		if (a == null) return status(0, "wrong user name or password");
		a.pushToken = req.getString("device_token");
		return status(1, a.pushToken.isEmpty() ? "token removed" : "token set");
	}

	private JSONObject unreadEvents(JSONObject req) throws JSONException {
		Account a = account(req.getString("username"), req.getString("password"));
		if (a == null) return status(0, "wrong user name or password");
		JSONArray events = new JSONArray();
		int max = req.optInt("number", 0);
		for (JSONObject e : a.events) {
			if (e.getBoolean("read")) continue;
			if (max > 0 && events.length() >= max) break;
			e.put("read", true);
			JSONObject copy = new JSONObject(e.toString());
			copy.remove("read");
			events.put(copy);
		}
		JSONObject reply = status(1, "ok");
		reply.put("events", events);
		return reply;
	}

	private JSONObject eventByUuid(JSONObject req) throws JSONException {
		for (Account a : accounts.values()) {
			for (JSONObject e : a.events) {
				if (e.getString("uuid").equals(req.optString("uuid"))) {
					JSONObject reply = new JSONObject(e.toString());
					reply.put("status", 1);
					return reply;
				}
			}
		}
		return status(0, "no such event");
	}

	private JSONObject addEvent(JSONObject req) throws JSONException {
		Account a = accounts.get(req.getString("user"));
		if (a == null) return status(0, "no such user");
		JSONObject e = new JSONObject();
		e.put("uuid", "ev" + (nextEvent++) + "-" + Long.toHexString(random.nextLong()));
		e.put("getwayID", req.getString("gatewayId"));
		e.put("eventType", req.optInt("eventType", 1));
		e.put("eventName", req.getString("eventName"));
		e.put("eventTime", req.optLong("eventTime", System.currentTimeMillis()));
		e.put("read", false);
		a.events.add(e);
		if (!a.pushToken.isEmpty()) {
			JSONObject m = new JSONObject();
			m.put("type", "notification");
			m.put("title", req.getString("gatewayId"));
			m.put("content", req.getString("eventName"));
			m.put("custom_content", new JSONObject().put("pushType", "alarm").put("uuid", e.getString("uuid")).toString());
			queue(a.pushToken).add(m);
			notifyAll();
		}
		JSONObject reply = status(1, "event added");
		reply.put("uuid", e.getString("uuid"));
		return reply;
	}

	// ---- Tencent push stand-in ----------------------------------------------------------------
	private List<JSONObject> queue(String token) {
		List<JSONObject> q = pushQueues.get(token);
		if (q == null) {
			q = new ArrayList<>();
			pushQueues.put(token, q);
		}
		return q;
	}

	private JSONObject xg(String path, JSONObject req) throws JSONException {
		if (path.equals("/xg/register")) {
			String token = req.optString("token", "");
			if (token.isEmpty() || !pushQueues.containsKey(token)) {
				token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
			}
			queue(token);
			return status(1, "ok").put("token", token);
		}
		if (path.equals("/xg/unregister")) {
			pushQueues.remove(req.optString("token"));
			return status(1, "ok");
		}
		return null;
	}

	/** Waits up to 10 s for messages to the token and hands them over. */
	private JSONObject pull(String token) throws JSONException, InterruptedException {
		long end = System.currentTimeMillis() + 10_000;
		synchronized (this) {
			while (token != null && pushQueues.containsKey(token) && pushQueues.get(token).isEmpty()) {
				long left = end - System.currentTimeMillis();
				if (left <= 0) break;
				wait(left);
			}
			JSONArray out = new JSONArray();
			List<JSONObject> q = token == null ? null : pushQueues.get(token);
			if (q != null) {
				for (JSONObject m : q) out.put(m);
				q.clear();
			}
			return status(1, "ok").put("messages", out);
		}
	}

	// ---- Yun2 (HTTPS, bearer token) -----------------------------------------------------------
	private JSONObject yun(HttpExchange ex, String method, String path, byte[] body) throws Exception {
		if (path.equals("/wrtservice/api/auth/app/login")) {
			JSONObject req = new JSONObject(new String(body, StandardCharsets.UTF_8));
			Account a = account(req.getString("username"), req.getString("password"));
			if (a == null) return status(0, "wrong user name or password");
			String token = UUID.randomUUID().toString();
			yunTokens.put(token, a.user);
			return status(1, "ok").put("token", token);
		}
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		String user = auth != null && auth.startsWith("Bearer ") ? yunTokens.get(auth.substring(7)) : null;
		if (user == null) return status(0, "not logged in");
		Account a = accounts.get(user);
		if (path.equals("/wrtservice/api/sh/configfile") && method.equals("POST")) {
			Map<String, Multipart.Part> parts = Multipart.parse(body);
			JSONObject json = new JSONObject(parts.get("json").text());
			byte[] xml = parts.get("file").data;
			if (!md5(xml).equalsIgnoreCase(json.getString("md5"))) return status(2, "md5 does not match");
			JSONObject entry = new JSONObject();
			entry.put("gatewayId", json.getString("gatewayId"));
			entry.put("md5", json.getString("md5"));
			entry.put("owner", user);
			entry.put("time", System.currentTimeMillis());
			shared.put(json.getString("gatewayId"), entry);
			sharedBytes.put(json.getString("gatewayId"), xml);
			return status(1, "uploaded");
		}
		if (path.equals("/wrtservice/api/sh/configfile")) {
			JSONArray list = new JSONArray();
			for (JSONObject e : shared.values()) {
				if (user.equals(e.optString("owner"))) list.put(new JSONObject().put("gatewayId", e.getString("gatewayId"))
						.put("md5", e.getString("md5")).put("time", e.getLong("time")));
			}
			return status(1, "ok").put("files", list);
		}
		if (path.equals("/wrtservice/api/sh/baidu/master") && method.equals("POST")) {
			String id = new JSONObject(new String(body, StandardCharsets.UTF_8)).getString("gatewayId");
			JSONObject entry = shared.get(id);
			if (entry == null || !user.equals(entry.optString("owner"))) return status(2, "no such config file");
			a.master = id;
			return status(1, "ok");
		}
		if (path.equals("/wrtservice/api/sh/baidu/master")) {
			return status(1, "ok").put("gatewayId", a.master == null ? "" : a.master);
		}
		return null;
	}

	// ---- outside music API --------------------------------------------------------------------
	private JSONObject music(Map<String, String> q) throws JSONException {
		String base = "http://" + advertisedHost() + ":" + PARTNER_PORT + "/music/";
		String method = q.get("method");
		if ("baidu.ting.billboard.billList".equals(method)) {
			int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
			int size = Integer.parseInt(q.getOrDefault("size", "20"));
			JSONArray list = new JSONArray();
			for (int i = offset; i < Math.min(songs.size(), offset + size); i++) {
				JSONObject s = new JSONObject(songs.get(i).toString());
				s.put("pic_small", base + s.getInt("song_id") + ".png");
				s.put("pic_radio", base + s.getInt("song_id") + ".png");
				list.put(s);
			}
			JSONObject reply = new JSONObject();
			reply.put("song_list", list);
			reply.put("billboard", new JSONObject().put("havemore", offset + size < songs.size() ? 1 : 0)
					.put("billboard_songnum", String.valueOf(songs.size())));
			reply.put("error_code", 22000);
			return reply;
		}
		if ("baidu.ting.song.play".equals(method)) {
			for (JSONObject s : songs) {
				if (String.valueOf(s.getInt("song_id")).equals(q.get("songid"))) {
					JSONObject info = new JSONObject().put("song_id", s.getInt("song_id")).put("title", s.getString("title"))
							.put("author", s.getString("author")).put("pic_big", base + s.getInt("song_id") + ".png")
							.put("pic_radio", base + s.getInt("song_id") + ".png");
					JSONObject bitrate = new JSONObject().put("file_link", base + s.getInt("song_id") + ".mp3")
							.put("file_duration", s.getInt("file_duration"));
					return new JSONObject().put("songinfo", info).put("bitrate", bitrate).put("error_code", 22000);
				}
			}
			return new JSONObject().put("error_code", 22001);
		}
		if ("baidu.ting.search.catalogSug".equals(method)) {
			String query = q.getOrDefault("query", "").toLowerCase();
			JSONArray found = new JSONArray();
			for (JSONObject s : songs) {
				if (s.getString("title").toLowerCase().contains(query) || s.getString("author").toLowerCase().contains(query)) {
					found.put(new JSONObject().put("songid", s.getInt("song_id")).put("songname", s.getString("title"))
							.put("artistname", s.getString("author")));
				}
			}
			return new JSONObject().put("song", found).put("error_code", 22000);
		}
		return new JSONObject().put("error_code", 22005);
	}

	private void musicFile(HttpExchange ex, String name) throws IOException {
		if (name.endsWith(".png")) {
			// Cover art in this stub is a 64 by 64 square of one colour, taken from the low 24
			// bits of the file name's hash. The same song id therefore always gets the same
			// colour, unlike real album pictures.
			BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.setColor(new Color(name.hashCode() & 0xffffff));
			g.fillRect(0, 0, 64, 64);
			g.dispose();
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			sendBytes(ex, 200, "image/png", png.toByteArray());
		} else {
			// one second of silence as a WAV-in-mp3-name body is enough for a player stand-in
			byte[] data = new byte[8000];
			sendBytes(ex, 200, "audio/mpeg", data);
		}
	}

	// ---- test endpoints -------------------------------------------------------------------------
	private JSONObject stub(String path, String method, String text, Map<String, String> q) throws JSONException {
		switch (path) {
		case "/stub/code": {
			Code c = codes.get(q.get("phone"));
			return c == null ? status(0, "no code") : status(1, "ok").put("code", c.code).put("used", c.used);
		}
		case "/stub/captcha": {
			String[] c = lastCaptcha == null ? null : captchas.get(lastCaptcha);
			return c == null ? status(0, "no captcha") : status(1, "ok").put("session", lastCaptcha).put("text", c[0]);
		}
		case "/stub/event":
			return addEvent(new JSONObject(text));
		case "/stub/account": {
			Account a = accounts.get(q.get("user"));
			if (a == null) return status(0, "no such user");
			JSONArray events = new JSONArray();
			for (JSONObject e : a.events) events.put(e);
			return status(1, "ok").put("user", a.user).put("password", a.password).put("appID", a.appId)
					.put("pushToken", a.pushToken).put("bindings", new JSONArray(a.bindings)).put("events", events)
					.put("gateways", new JSONObject(gateways)).put("via", new JSONObject(a.via));
		}
		case "/stub/sip":
			return sipRelay.state();
		case "/stub/shared": {
			JSONObject entry = shared.get(q.get("gatewayId"));
			return entry == null ? status(0, "none") : status(1, "ok").put("entry", entry)
					.put("text", new String(sharedBytes.get(q.get("gatewayId")), StandardCharsets.UTF_8));
		}
		default:
			return null;
		}
	}

	// ---- helpers --------------------------------------------------------------------------------
	static JSONObject status(int status, String result) throws JSONException {
		return new JSONObject().put("status", status).put("result", result);
	}

	private static JSONObject success(int success, String msg) throws JSONException {
		return new JSONObject().put("success", success).put("msg", msg);
	}

	private static void put(JSONObject o, String k, Object v) {
		try {
			o.put(k, v);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	static String md5(byte[] data) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, String> query(HttpExchange ex) {
		Map<String, String> q = new LinkedHashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw == null) return q;
		for (String kv : raw.split("&")) {
			int i = kv.indexOf('=');
			try {
				if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			} catch (Exception e) {
				q.put(kv.substring(0, i), kv.substring(i + 1));
			}
		}
		return q;
	}

	private static void send(HttpExchange ex, Object reply) throws IOException {
		if (reply instanceof JSONObject) {
			sendBytes(ex, 200, "text/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void sendBytes(HttpExchange ex, int code, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}
}
