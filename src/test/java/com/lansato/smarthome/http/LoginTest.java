package com.lansato.smarthome.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.view.View;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.config.CloudConfig;
import com.lansato.smarthome.ui.LoginActivity;

import org.apache.commons.httpclient.protocol.DefaultProtocolSocketFactory;
import org.apache.commons.httpclient.protocol.Protocol;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

/** Logging in, by hand and by itself at start, against the stand-in cloud and SIP relay. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS for the HTTPS stand-in; Conscrypt breaks its EC setup
public class LoginTest {
	private final CloudFlow flow = new CloudFlow();
	private final SipSupport sip = new SipSupport();

	@After
	public void tearDown() throws Exception {
		sip.stop();
	}

	/** Waits until the stand-in's SIP relay has the account's appID registered. */
	private void awaitSipRegistered(final String user) {
		flow.await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				String appId = CloudFlow.account(user).getString("appID");
				JSONArray registered = CloudFlow.get("/stub/sip").getJSONArray("registered");
				for (int i = 0; i < registered.length(); i++) {
					if (registered.getString(i).equals(appId)) return MyApp.getMyApp().getRegisterState() == 1 ? true : null;
				}
				return null;
			}
		});
	}

	@Test
	public void loginRegistersWithSipRelayAndPushServer() throws Exception {
		String user = CloudFlow.newAccount("secret1");
		sip.start();
		LoginActivity login = flow.start(LoginActivity.class, null).get();
		flow.type(login, R.id.user_name_input, user);
		flow.type(login, R.id.user_password_input, "secret1");
		flow.tap(login, R.id.login);

		awaitSipRegistered(user);
		assertTrue(login.isFinishing());
		assertEquals("127.0.0.1:" + 5060, MyApp.getDomain());
		assertTrue(CloudConfig.getCloudConfig().getBoolean(flow.app(), CloudConfig.KEY_LOGINED));
		// RegisterPush handed the push service's token to the push server under the account
		flow.await(new Callable<Boolean>() {
			public Boolean call() {
				JSONObject account = CloudFlow.account(user);
				String token = CloudConfig.getCloudConfig().getString(flow.app(), CloudConfig.DEVICE_TOKEN);
				return token != null && token.equals(account.optString("pushToken")) ? true : null;
			}
		});
		// the password reached the account server and the push server over TLS
		JSONObject via = CloudFlow.account(user).getJSONObject("via");
		assertEquals("https", via.getString("POST /tnserver/user"));
		assertEquals("https", via.getString("POST /homeServer/register/setDeviceToken"));
	}

	@Test
	public void wrongPasswordIsRefused() {
		String user = CloudFlow.newAccount("secret1");
		LoginActivity login = flow.start(LoginActivity.class, null).get();
		flow.type(login, R.id.user_name_input, user);
		flow.type(login, R.id.user_password_input, "wrong");
		flow.click(login, R.id.login);

		flow.awaitToast(R.string.Login_fail);
		assertEquals(View.VISIBLE, login.findViewById(R.id.result_hit).getVisibility());
		assertEquals(flow.app().getString(R.string.Login_fail), flow.text(login, R.id.result_hit));
		assertTrue(!login.isFinishing());
	}

	@Test
	public void unreachableAccountServerIsReported() throws Exception {
		String user = CloudFlow.newAccount("secret1");
		LoginActivity login = flow.start(LoginActivity.class, null).get();
		flow.type(login, R.id.user_name_input, user);
		flow.type(login, R.id.user_password_input, "secret1");
		// The partner account server, asked first over plain HTTP, is not reachable: a closed port.
		ServerSocket free = new ServerSocket(0);
		free.close();
		Protocol.registerProtocol("http", new Protocol("http", new DefaultProtocolSocketFactory(), free.getLocalPort()));
		try {
			flow.click(login, R.id.login);
			flow.awaitToast(R.string.Login_fail);
		} finally {
			Protocol.unregisterProtocol("http");
		}
		assertEquals(View.VISIBLE, login.findViewById(R.id.result_hit).getVisibility());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(login.isFinishing());
	}

	@Test
	public void savedLoginLogsInAgainAtStart() {
		String user = CloudFlow.newAccount("secret2");
		flow.loggedIn(user, "secret2");
		sip.start();

		awaitSipRegistered(user);
		assertEquals("127.0.0.1", CloudConfig.getCloudConfig().getString(flow.app(), CloudConfig.KEY_SIP_SERVER));
		assertEquals(5060, CloudConfig.getCloudConfig().getInt(flow.app(), CloudConfig.KEY_SIP_PORT));
		// and to the P2P camera service, whose ids MainService reads
		flow.await(new Callable<Boolean>() {
			public Boolean call() {
				return flow.app().getSharedPreferences("Account", Context.MODE_PRIVATE).contains("sessionId2") ? true : null;
			}
		});
		// the logged-in probe keeps its reply in the app's own folder, not on shared storage
		flow.await(new Callable<Boolean>() {
			public Boolean call() {
				return new File(flow.app().getFilesDir(), "getJson.txt").exists() ? true : null;
			}
		});
		assertFalse(new File(Environment.getExternalStorageDirectory(), "getJson.txt").exists());
	}
}
