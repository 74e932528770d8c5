/*
 * Follows a cold start from WelcomeActivity to MainFragmentTabs, timing the one-second welcome
 * step with the paused main looper. Before launch the home is arranged so that the gateway's state
 * differs from the saved one: another sender has switched the light on, and the four-gang panel's
 * groups are hidden. The main screen must then show the gateway's state without a refresh. The
 * test finally walks the three tabs and checks which fragment each shows.
 */
package com.lansato.smarthome.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.widget.CheckBox;
import android.widget.ListView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.ui.WelcomeActivity;
import com.lansato.smarthome.xml.Group;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MainStartTest {
	/**
	 * MainFlow's constructor resets MainControlFragment's static room id.
	 */
	private final MainFlow flow = new MainFlow();

	@After
	public void tearDown() {
		flow.tearDown();
	}

	@Test
	public void launcherOpensMainTabsAfterOneSecond() throws Exception {
		// A home whose light is already on at the gateway (another phone switched it), and whose air-conditioning
		// drive (300E, group 0007 after a hidden four-gang panel) is off there (its thermostat line).
		flow.homeWithRooms("2000", "2002", "300E");
		// The second switch, the "2002" panel, is hidden, so only the light and the air
		// conditioner get rows.
		for (Group g : MyApp.getHomeconfigure().getPanel().getSwitchs().get(1).getGroups()) {
			g.setShow(0);
		}
		flow.save();
		String groupid = MyApp.getHomeconfigure().getPanel().getSwitchs().get(0).getGroups().get(0).getGroupid();
		new SendHelper(RuntimeEnvironment.getApplication()).send(CommandConstant.CONTROL_GROUP,
				NumberByteUtil.str2hexbyte(groupid + "010000"));
		flow.received("061B");
		// setup runs create, start and resume, which schedules the welcome delay.
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// After 999 ms the welcome screen must still be open, and 1 ms later it must be finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
		assertFalse(welcome.isFinishing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertTrue(welcome.isFinishing());
		Intent next = shadowOf(welcome).getNextStartedActivity();
		// Other activities the welcome screen may start are skipped until the MainFragmentTabs
		// intent.
		while (next.getComponent() == null || !next.getComponent().getClassName().equals(MainFragmentTabs.class.getName())) {
			next = shadowOf(welcome).getNextStartedActivity();
		}

		// Built from the intent the welcome screen sent, so any extras it carries reach the main
		// screen.
		MainFragmentTabs tabs = Robolectric.buildActivity(MainFragmentTabs.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The room page shows the light on and the air conditioner off without a pull.
		final ListView list = flow.roomList(tabs, 2);
		flow.await(new Callable<Boolean>() {
			public Boolean call() {
				return ((CheckBox) list.getChildAt(1).findViewById(R.id.switch1)).isChecked() ? true : null;
			}
		});
		// Row 1 is group 0007, after the hidden panel's groups.
		assertEquals("0007", flow.row(list, 1).getGroupid());
		assertFalse(((CheckBox) list.getChildAt(2).findViewById(R.id.switch1)).isChecked());
		FragmentTabHost host = (FragmentTabHost) tabs.findViewById(android.R.id.tabhost);
		// Three tabs: control (shown first), scenes and more.
		assertEquals("control", host.getCurrentTabTag());
		// The tab content is read from the realtabcontent container after each switch; idling
		// first lets the switch take effect.
		assertTrue(ConfigFlow.fragment(tabs, R.id.realtabcontent) instanceof MainControlFragment);
		host.setCurrentTab(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ConfigFlow.fragment(tabs, R.id.realtabcontent) instanceof MainSceneFragment);
		host.setCurrentTab(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ConfigFlow.fragment(tabs, R.id.realtabcontent) instanceof MainMoreFragment);
	}
}
