/*
 * Drives the link tab of ConfiglvFragmentTabs through ConfigFlow, which every step goes through
 * and which tearDown must release. setUp builds the home before starting the screen, so the screen
 * reads it, and then switches to the link tab. Each test names a new rule in a dialog, opens it in
 * ConfigLvLinkActivity and adds conditions and actions there. It then checks the Tactic in MyApp's
 * home configuration, which the screens edit in place. The timed test also checks which commands
 * and payloads reach the gateway, both from the menu and when the screen closes.
 */
package com.lansato.smarthome.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.adapter.item.ConfigLinLinkAdapterItem;
import com.lansato.smarthome.ui.SelectMotionActivity;
import com.lansato.smarthome.ui.SetTimerActivity;
import com.lansato.smarthome.ui.adapter.item.ConditionChildItem;
import com.lansato.smarthome.ui.adapter.item.ConfigSenseAdapterChildItem;
import com.lansato.smarthome.ui.adapter.item.DialogLinkItem;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Panalarm;
import com.lansato.smarthome.xml.Tactic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * A linkage rule of an Lv gateway (ConfigLvLinkActivity) with a time window set in
 * SetTimerActivity and an action picked in SelectMotionActivity, pushed to the stand-in gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class LvLinkRuleTest {

	/**
	 * JUnit makes a new instance for each test, so each test gets its own flow.
	 */
	private final ConfigFlow flow = new ConfigFlow();
	/**
	 * The home built in setUp; the timed test reads its first group to find the light the action
	 * must target.
	 */
	private Homeconfigure home;
	/**
	 * Kept as a controller rather than an activity so the timed test can drive the screen through
	 * pause, stop and destroy.
	 */
	private ActivityController<ConfiglvFragmentTabs> host;

	@Before
	public void setUp() throws Exception {
		home = flow.homeOf("8000000001", "2000");
		host = flow.start(ConfiglvFragmentTabs.class, new Intent());
		((FragmentTabHost) host.get().findViewById(android.R.id.tabhost)).setCurrentTabByTag("link");
		// Lets the tab switch finish, so the link fragment and its addButton exist before a test
		// clicks.
		flow.idle();
	}

	@After
	public void tearDown() {
		flow.tearDown();
	}

	/** The status picked for a sensor condition stays when the condition list is confirmed again. */
	@Test
	public void sensorConditionKeepsItsStatusWhenConditionsAreConfirmedAgain() {
		// The sensor is picked below by "00000009", which is 9 written as eight hex digits.
		flow.sensor(9, 0x04);
		flow.click(host.get(), R.id.addButton);
		((EditText) flow.dialog().findViewById(R.id.editText1)).setText("Hall light");
		flow.press(DialogInterface.BUTTON_POSITIVE);
		flow.clickRow((ListView) host.get().findViewById(R.id.listView), ConfigFlow.type(ConfigLinLinkAdapterItem.class));
		// The row click starts the rule screen; follow builds that started activity so the test
		// can work in it.
		ConfigLvLinkActivity rule = flow.follow(host.get(), ConfigLvLinkActivity.class).get();

		flow.click(rule, R.id.add1);
		flow.pick("00000009");
		// Clicking the condition row opens a dialog listing the sensor's states.
		flow.clickRow((ListView) rule.findViewById(R.id.conditionlist), ConfigFlow.type(ConditionChildItem.class));
		// The sensor's second state: nobody.
		flow.clickRow((ListView) shadowOf(flow.dialog()).getView().findViewById(R.id.listView), 1);
		// get(0) is the rule this test created, since the home starts with none.
		Tactic tactic = MyApp.getHomeconfigure().getLink().getTactics().get(0);
		// Row 1 of the state dialog is stored as status 2.
		assertEquals(2, tactic.getConditions().get(0).getPanalarms().get(0).getStatus());

		// The condition list is opened again and confirmed as it is.
		flow.click(rule, R.id.add1);
		// The reopened dialog's list must hold a DialogLinkItem row before it is confirmed.
		flow.row((ListView) shadowOf(flow.dialog()).getView().findViewById(R.id.listView), ConfigFlow.type(DialogLinkItem.class));
		flow.press(DialogInterface.BUTTON_POSITIVE);
		// The same Tactic object is read again, so the check fails if confirming replaced the
		// stored status.
		assertEquals(2, tactic.getConditions().get(0).getPanalarms().get(0).getStatus());
	}

	@Test
	public void timedRuleWithALightIsPushed() {
		flow.click(host.get(), R.id.addButton);
		((EditText) flow.dialog().findViewById(R.id.editText1)).setText("Night light");
		flow.press(DialogInterface.BUTTON_POSITIVE);
		flow.clickRow((ListView) host.get().findViewById(R.id.listView), ConfigFlow.type(ConfigLinLinkAdapterItem.class));
		ConfigLvLinkActivity rule = flow.follow(host.get(), ConfigLvLinkActivity.class).get();

		// Condition: the timer.
		flow.click(rule, R.id.add1);
		// Per the comment above, "aaaaaaaa" is the timer entry.
		flow.pick("aaaaaaaa");
		flow.clickRow((ListView) rule.findViewById(R.id.conditionlist), ConfigFlow.type(ConditionChildItem.class));
		SetTimerActivity window = flow.follow(rule, SetTimerActivity.class).get();
		// Each clock says whether it is the start or the end.
		ConfigFlow.assertLabel(window.findViewById(R.id.startTimePicker), R.string.settimer_start);
		ConfigFlow.assertLabel(window.findViewById(R.id.endTimePicker), R.string.settimer_end);
		((TimePicker) window.findViewById(R.id.startTimePicker)).setCurrentHour(22);
		((TimePicker) window.findViewById(R.id.endTimePicker)).setCurrentHour(6);
		((TimePicker) window.findViewById(R.id.endTimePicker)).setCurrentMinute(30);
		flow.click(window, R.id.weekLayout);
		// Toggles the first entry of the day dialog before it is confirmed.
		shadowOf((ShadowAlertDialog.getLatestAlertDialog())).clickOnItem(0);
		flow.press(DialogInterface.BUTTON_POSITIVE);
		ConfigFlow.assertApart(window.findViewById(R.id.weekTextView));
		// Menu item 1 of the timer screen, then back to the rule with the window applied.
		flow.menu(window, 1);
		flow.back(window, rule);

		// Action: the light.
		flow.click(rule, R.id.add2);
		SelectMotionActivity motion = flow.follow(rule, SelectMotionActivity.class).get();
		flow.clickRow((ListView) motion.findViewById(R.id.devicelist), ConfigFlow.type(ConfigSenseAdapterChildItem.class));
		flow.menu(motion, 1);
		flow.back(motion, rule);
		// Leaving the rule screen returns to the tab host, where the sync menu is.
		flow.back(rule, host.get());

		Tactic tactic = MyApp.getHomeconfigure().getLink().getTactics().get(0);
		Panalarm window1 = tactic.getConditions().get(0).getPanalarms().get(0);
		// 22:00 to 06:30, type 01, every day but Sunday.
		assertEquals("16000000061e0000010" + "03f0000", window1.getValue().toLowerCase());
		// The first group of the first switch, which is the light the action row added.
		Group light = home.getPanel().getSwitchs().get(0).getGroups().get(0);
		assertEquals(light.getGroupid(), tactic.getMotions().get(0).getExecutes().get(0).getGroupid());

		// The link table is synced from the menu, then the screen closes and syncs it once more.
		flow.menu(host.get(), 7);
		flow.press(DialogInterface.BUTTON_POSITIVE);
		// The tactic table of Lv gateways carries the timer condition: window, type and days.
		final byte[] timed = { 0x16, 0, 0, 0, 6, 0x1e, 0, 0, 1, 0, 0x3f };
		flow.received("0639", timed);
		final List<String> received = flow.gateway.gateway.received;
		final List<byte[]> data = flow.gateway.gateway.receivedData;
		// Commands recorded up to now came from the menu sync; the close-time sync must come after
		// this index.
		final int synced = received.size();
		int shown = ShadowDialog.getShownDialogs().size();
		// Closing the screen is what starts the second sync.
		host.pause().stop().destroy();
		flow.await(new Callable<Boolean>() {
			public Boolean call() {
				// A null return keeps await polling. The check needs a 0639 sent after the menu
				// sync, a payload at the same index, and that payload carrying the timer bytes.
				int last = received.lastIndexOf("0639");
				return last >= synced && last < data.size() && ConfigFlow.contains(data.get(last), timed) ? true : null;
			}
		});
		// Closing may not show a dialog on the destroyed screen.
		assertEquals("dialog shown on the closed screen", shown, ShadowDialog.getShownDialogs().size());
	}
}
