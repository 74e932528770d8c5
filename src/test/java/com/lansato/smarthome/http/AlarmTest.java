package com.lansato.smarthome.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.ListView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.RegisterPush;
import com.lansato.smarthome.tpns.MessageReceiver;
import com.lansato.smarthome.ui.DefenseInfoActivity;
import com.lansato.smarthome.ui.adapter.item.DefenseAdapterItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

/** The alarms of the account's gateways, read from the push server and pushed to the phone. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS for the HTTPS stand-in; Conscrypt breaks its EC setup
public class AlarmTest {
	private final CloudFlow flow = new CloudFlow();

	private void alarm(String user, String name, long time) throws Exception {
		CloudFlow.post("/stub/event", new JSONObject().put("user", user).put("gatewayId", "8200000001")
				.put("eventType", 1).put("eventName", name).put("eventTime", time));
	}

	@Test
	public void unreadAlarmsAreListedAndMarkedRead() throws Exception {
		String user = CloudFlow.newAccount("pw");
		flow.loggedIn(user, "pw");
		String trigger = flow.app().getString(R.string.armtriggle);
		// The Window alarm is 60000 ms, one minute, later, so it must be listed first.
		alarm(user, "Door" + trigger, 1700000000000L);
		alarm(user, "Window" + trigger, 1700000060000L);

		DefenseInfoActivity screen = flow.start(DefenseInfoActivity.class, null).get();
		final ListView list = (ListView) screen.findViewById(R.id.listInfo);
		flow.await(new Callable<Boolean>() {
			public Boolean call() {
				// Returning null rather than false keeps the wait going until both rows are in.
				return list.getAdapter().getCount() == 2 ? true : null;
			}
		});
		// newest first, the trigger text taken off the name
		assertEquals("Window", ((DefenseAdapterItem) list.getAdapter().getItem(0)).getName());
		assertEquals("Door", ((DefenseAdapterItem) list.getAdapter().getItem(1)).getName());
		JSONArray events = CloudFlow.account(user).getJSONArray("events");
		for (int i = 0; i < events.length(); i++) {
			assertEquals(true, events.getJSONObject(i).getBoolean("read"));
		}
		assertEquals("https", CloudFlow.account(user).getJSONObject("via").getString("POST /homeServer/event/getUnreadEvent"));
	}

	@Test
	public void alarmIsPushedToTheReceiver() throws Exception {
		final String user = CloudFlow.newAccount("pw");
		flow.loggedIn(user, "pw");
		RegisterPush.getRegisterPush(flow.app()).start(true);
		try {
			flow.await(new Callable<Boolean>() {
				public Boolean call() {
					// An empty pushToken means the app has not yet registered with the push
					// server.
					return CloudFlow.account(user).optString("pushToken").length() > 0 ? true : null;
				}
			});

			alarm(user, "Smoke", System.currentTimeMillis());
			flow.await(new Callable<Boolean>() {
				public Boolean call() {
					for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MessageReceiver.TAG)) {
						if (item.msg.startsWith("onNotificationShowedResult:") && item.msg.contains("Smoke")) return true;
					}
					return null;
				}
			});
			// and the phone shows it as a notification
			boolean shown = false;
			for (Notification n : shadowOf((NotificationManager) flow.app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
				// The |= keeps a single match across all notifications, and String.valueOf turns a
				// missing text into "null" instead of throwing.
				shown |= String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("Smoke");
			}
			assertTrue(shown);
		} finally {
			// the push service's poller must not outlive the test, even a failed one
			RegisterPush.getRegisterPush(flow.app()).stop();
		}
		// A pushed alarm stays unread, unlike the listed ones in the other test, which opening the
		// list marks read.
		assertFalse(CloudFlow.account(user).getJSONArray("events").getJSONObject(0).getBoolean("read"));
	}
}
