/*
 * Exercises logging out and binding a gateway through the app's screens, then checks the account
 * record that CloudFlow.account returns. Each test makes a new account with CloudFlow.newAccount
 * and logs in with flow.loggedIn before it opens MySelfActivity. Waits go through flow.await with
 * a Callable that returns null while its condition does not hold and a value once it does.
 * awaitRow builds such a condition over the single row of the gateway list and hands back that
 * row's item.
 */
package com.lansato.smarthome.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.RegisterPush;
import com.lansato.smarthome.config.CloudConfig;
import com.lansato.smarthome.http.CloudFlow;
import com.lansato.smarthome.ui.AutoRegisterActivity;
import com.lansato.smarthome.ui.MySelfActivity;
import com.lansato.smarthome.ui.adapter.item.AutoRegisterAdapterItem;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.util.concurrent.Callable;

/** The account page, log out, and the gateways bound to the account. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS for the HTTPS stand-in; Conscrypt breaks its EC setup
public class AccountTest {
	/**
	 * JUnit makes a new instance for each test, so each test drives its screens through its own
	 * CloudFlow.
	 */
	private final CloudFlow flow = new CloudFlow();

	private String pushToken(String user) {
		// optString yields an empty string when the account has no pushToken key, so callers can
		// test its length without a null check.
		return CloudFlow.account(user).optString("pushToken");
	}

	@Test
	public void logoutTakesThePushTokenOffTheAccount() {
		final String user = CloudFlow.newAccount("pw");
		flow.loggedIn(user, "pw");
		// Push registration starts before the page opens so the logout below has a token to take
		// off; the stop in the finally block pairs with it.
		RegisterPush.getRegisterPush(flow.app()).start(true);
		try {
			flow.await(new Callable<Boolean>() {
				public Boolean call() {
					// Returns null while the account has no token and true once the cloud holds
					// one.
					return pushToken(user).length() > 0 ? true : null;
				}
			});

			MySelfActivity page = flow.start(MySelfActivity.class, null).get();
			// The page must show this user before the menu is used, so the logout acts on this
			// account.
			assertEquals(user, flow.text(page, R.id.username));
			// Menu item 1 logs out; after it the page must be finishing and the stored login flag
			// cleared.
			flow.menu(page, 1);

			assertTrue(page.isFinishing());
			assertFalse(CloudConfig.getCloudConfig().getBoolean(flow.app(), CloudConfig.KEY_LOGINED));
			// The token's removal on the server is polled for, while the two local effects above
			// are asserted directly.
			flow.await(new Callable<Boolean>() {
				public Boolean call() {
					return pushToken(user).isEmpty() ? true : null;
				}
			});
		} finally {
			// the push service's poller must not outlive the test, even a failed one
			RegisterPush.getRegisterPush(flow.app()).stop();
		}
	}

	@Test
	public void bindListAndUnbindTheHomeGateway() throws Exception {
		String user = CloudFlow.newAccount("pw");
		flow.loggedIn(user, "pw");
		// The gateway id is "82" followed by a new phone number without its first three
		// characters, so it comes from CloudFlow.newPhone rather than a fixed literal.
		final String gatewayId = "82" + CloudFlow.newPhone().substring(3);
		// Makes a home configuration named Flat for that gateway the app's current file; the
		// password set next is what the bind must carry to the cloud.
		File home = MyApp.getXmlManager().CreateNewXml("Flat", gatewayId, "127.0.0.1", 57220, "", "");
		MyApp.setXmlFilePath(flow.app(), home.getAbsolutePath());
		MyApp.getHomeconfigure().setPassword("gwpass");

		MySelfActivity page = flow.start(MySelfActivity.class, null).get();
		flow.tap(page, R.id.autoRegister);
		AutoRegisterActivity screen = flow.follow(page, AutoRegisterActivity.class).get();
		final ListView list = (ListView) screen.findViewById(R.id.listView);

		// the home's gateway, not bound yet; its button binds it
		AutoRegisterAdapterItem item = awaitRow(list, gatewayId, false);
		// awaitRow reads the adapter afresh on each poll, so the same row is checked again after
		// the click rather than the item fetched before it.
		flow.clickInRow(list, 0, R.id.button);
		awaitRow(list, gatewayId, true);
		// The binding is checked on the server: exactly one entry, whose deviceCode is the gateway
		// id and whose deviceName is the home's name.
		JSONArray bindings = CloudFlow.account(user).getJSONArray("bindings");
		assertEquals(1, bindings.length());
		assertEquals(gatewayId, bindings.getJSONObject(0).getString("deviceCode"));
		assertEquals("Flat", bindings.getJSONObject(0).getString("deviceName"));
		// The password set on the home configuration is stored under the gateway id in the
		// account's gateways object.
		assertEquals("gwpass", CloudFlow.account(user).getJSONObject("gateways").getString(gatewayId));

		// bound: its button unbinds it
		flow.clickInRow(list, 0, R.id.button);
		awaitRow(list, gatewayId, false);
		// After the unbind the account has no bindings left.
		assertEquals(0, CloudFlow.account(user).getJSONArray("bindings").length());
		// the list, bind and unbind carried the password over TLS
		for (String request : new String[] { "POST /tnserver/user/device", "POST /tnserver/device", "DELETE /tnserver/device" }) {
			// via maps each request line to the scheme it arrived on; the request line is also the
			// assertion message, so a failure names the call.
			assertEquals(request, "https", CloudFlow.account(user).getJSONObject("via").getString(request));
		}
		// The item fetched before binding still reports the home's name.
		assertEquals("Flat", item.getName());
		// Removes the home file this test made.
		MyApp.getXmlManager().deleteXml(home.getAbsolutePath());
	}

	/**
	 * Returns the list's only row once it shows this gateway code with the wanted bound state.
	 */
	private AutoRegisterAdapterItem awaitRow(final ListView list, final String code, final boolean bound) {
		return flow.await(new Callable<AutoRegisterAdapterItem>() {
			public AutoRegisterAdapterItem call() {
				// Any row count other than exactly one, an empty list included, returns null and
				// keeps the wait going.
				if (list.getAdapter().getCount() != 1) return null;
				AutoRegisterAdapterItem item = (AutoRegisterAdapterItem) list.getAdapter().getItem(0);
				return item.getSubName().equals(code) && item.isIsbinded() == bound ? item : null;
			}
		});
	}
}
