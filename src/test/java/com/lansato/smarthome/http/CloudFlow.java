package com.lansato.smarthome.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.config.CloudConfig;
import com.lansato.smarthome.config.Hosts;
import com.lansato.smarthome.fragment.ConfigFlow;
import com.lansato.smarthome.stub.cloud.CloudServer;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * The account screens as a user drives them, against the stand-in cloud (CloudServer, started
 * once in this JVM) with every host the app names pointed at 127.0.0.1. The stand-in's /stub
 * endpoints stand for what the user would read from the SMS, the mail or the captcha image.
 */
public class CloudFlow extends ConfigFlow {
	private static int next = (int) (System.nanoTime() % 100000);

	public CloudFlow() {
		System.setProperty(Hosts.PROPERTY, "127.0.0.1");
		try {
			// The trust store is named before the stand-in starts, so no thread can make the JDK's default TLS context
			// without it.
			System.setProperty("javax.net.ssl.trustStorePassword", CloudServer.trustStorePassword());
			System.setProperty("javax.net.ssl.trustStore",
					new java.io.File(System.getProperty("java.io.tmpdir"), "lansato-cloud-tls/trust.p12").getPath());
			CloudServer.startShared();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	public Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A phone number no test used before in this run. */
	public static synchronized String newPhone() {
		return "139" + String.format("%08d", next++);
	}

	public static JSONObject get(String pathAndQuery) {
		return call("GET", "http://127.0.0.1:8080" + pathAndQuery, null);
	}

	public static JSONObject post(String pathAndQuery, JSONObject body) {
		return call("POST", "http://127.0.0.1:8080" + pathAndQuery, body.toString());
	}

	public static JSONObject call(String method, String url, String body) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setRequestMethod(method);
			c.setConnectTimeout(5000);
			c.setReadTimeout(5000);
			if (body != null) {
				c.setDoOutput(true);
				OutputStream out = c.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			InputStream in = c.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) bytes.write(buf, 0, n);
			return new JSONObject(bytes.toString("UTF-8"));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The code the stand-in "sent by SMS" to the phone. */
	public static String smsCode(String phone) {
		return get("/stub/code?phone=" + phone).optString("code", null);
	}

	/** An account made through the partner API, as Register1/2 do (code asked, then used). */
	public static String newAccount(String password) {
		String phone = newPhone();
		call("GET", "http://127.0.0.1/api.php?s=/User/verify/phone/" + phone + "/version/10", null);
		JSONObject r = call("GET", "http://127.0.0.1/api.php?s=/User/register/phone/" + phone + "/password/" + password
				+ "/version/10/num/" + smsCode(phone), null);
		assertEquals(r.toString(), 1, r.optInt("success"));
		return phone;
	}

	/** An e-mail account made as Register3 does: captcha image (and its cookie), then the form. */
	public static String newEmailAccount(String password) {
		try {
			String email = "u" + newPhone() + "@mail.example";
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080/tnserver/app/ver/image").openConnection();
			String cookie = c.getHeaderField("Set-Cookie").split(";")[0];
			c.getInputStream().close();
			HttpURLConnection r = (HttpURLConnection) new URL("http://127.0.0.1:8080/tnserver/user/email").openConnection();
			r.setRequestMethod("POST");
			r.setRequestProperty("Cookie", cookie);
			r.setDoOutput(true);
			JSONObject body = new JSONObject().put("register", new JSONObject().put("userName", email)
					.put("password", password).put("verification", get("/stub/captcha").getString("text")));
			r.getOutputStream().write(body.toString().getBytes("UTF-8"));
			assertEquals(200, r.getResponseCode());
			assertEquals(password, account(email).getString("password"));
			return email;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The text of the captcha the screen just fetched (its image shown). */
	public String captchaShownIn(final android.app.Activity activity) {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return ((android.widget.ImageView) activity.findViewById(R.id.verifictionimage)).getDrawable() != null ? true : null;
			}
		});
		return get("/stub/captcha").optString("text");
	}

	/**
	 * Waits for the screen to start another one and returns (takes) that screen's intent, so a
	 * later wait for a screen of the same class does not find this one again.
	 */
	public android.content.Intent awaitStarted(final android.app.Activity activity, final Class<?> type) {
		return await(new Callable<android.content.Intent>() {
			public android.content.Intent call() {
				android.content.Intent next = org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity();
				if (next != null && next.getComponent().getClassName().equals(type.getName())) {
					return org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
				}
				return null;
			}
		});
	}

	public static JSONObject account(String user) {
		return get("/stub/account?user=" + user);
	}

	/** Saves the account as a successful login leaves it. */
	public void loggedIn(String user, String password) {
		CloudConfig.getCloudConfig().putString(app(), CloudConfig.KEY_USERNAME, user);
		CloudConfig.getCloudConfig().putString(app(), CloudConfig.KEY_PASSWORD, password);
		CloudConfig.getCloudConfig().putBoolean(app(), CloudConfig.KEY_LOGINED, true);
	}

	/** Types into the input, which shows what it asks for (its hint). */
	public void type(android.app.Activity activity, int id, String text) {
		EditText input = (EditText) activity.findViewById(id);
		assertTrue("no hint on " + app().getResources().getResourceEntryName(id), input.getHint() != null && input.getHint().length() > 0);
		input.setText(text);
	}

	/** Taps the view as a user does (see {@link ConfigFlow#assertShowsWord}). */
	public void tap(android.app.Activity activity, int id) {
		click(activity, id);
	}

	public String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Waits for the toast with the given text. */
	public void awaitToast(final String text) {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast(text) ? true : null;
			}
		});
	}

	public void awaitToast(int resId) {
		awaitToast(app().getString(resId));
	}

}
