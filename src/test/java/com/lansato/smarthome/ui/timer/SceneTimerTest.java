/*
 * Robolectric test of the scene screens from start to end: it opens one scene from the scene tab,
 * adds a 07:30 timer in its timer list, reopens the timer to pick a weekday, and then checks the
 * stored Timer and the bytes the gateway receives. Each step uses the screen the step before it
 * opened, so the calls must stay in this order.
 */
package com.lansato.smarthome.ui.timer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.widget.ListView;
import android.widget.TimePicker;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.ConfigFlow;
import com.lansato.smarthome.fragment.ConfigFragmentTabs;
import com.lansato.smarthome.fragment.adapter.item.ConfigSceneAdapterChildItem;
import com.lansato.smarthome.ui.ConfigSceneDetailActivity;
import com.lansato.smarthome.ui.ConfigTaskActivity;
import com.lansato.smarthome.ui.EditTaskActivity;
import com.lansato.smarthome.xml.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A scene timer is added from the scene's detail, then edited, and pushed to the gateway. */
@RunWith(RobolectricTestRunner.class)
public class SceneTimerTest {

	private final ConfigFlow flow = new ConfigFlow();
	private ActivityController<ConfigFragmentTabs> host;

	@Before
	public void setUp() throws Exception {
		flow.home();
		host = flow.start(ConfigFragmentTabs.class, new Intent());
		((FragmentTabHost) host.get().findViewById(android.R.id.tabhost)).setCurrentTabByTag("scene");
		// Runs queued main-thread work so the scene tab's content exists before the test looks up
		// its list view.
		flow.idle();
	}

	@After
	public void tearDown() {
		flow.tearDown();
	}

	@Test
	public void sceneTimerIsAddedEditedAndPushed() {
		// Only a scene child item whose name is exactly 在家 matches, so rows of any other type are
		// passed over.
		flow.clickRow((ListView) host.get().findViewById(R.id.listView), new ConfigFlow.RowMatcher() {
			public boolean matches(Object item) {
				return item instanceof ConfigSceneAdapterChildItem
						&& "在家".equals(((ConfigSceneAdapterChildItem) item).getName());
			}
		});
		ConfigSceneDetailActivity detail = flow.follow(host.get(), ConfigSceneDetailActivity.class).get();
		flow.click(detail, R.id.timerLayout);
		EditTaskActivity timers = flow.follow(detail, EditTaskActivity.class).get();

		// New timer at 07:30.
		flow.menu(timers, 1);
		// Menu entry 1 of the timer list opens the add screen, which follow then takes over.
		ConfigTaskActivity add = flow.follow(timers, ConfigTaskActivity.class).get();
		TimePicker picker = (TimePicker) add.findViewById(R.id.timePicker);
		picker.setCurrentHour(7);
		picker.setCurrentMinute(30);
		flow.menu(add, 1);
		flow.back(add, timers);
		ListView list = (ListView) timers.findViewById(R.id.listView);
		// One row here means the scene had no timers in the home prepared by flow.home().
		assertEquals(1, list.getCount());

		// Edited to repeat on Sundays.
		flow.clickRow(list, new ConfigFlow.RowMatcher() {
			// Matches every item, so the first row clickRow reaches is opened; with a single row,
			// that row is the new timer.
			public boolean matches(Object item) {
				return true;
			}
		});
		ConfigTaskActivity edit = flow.follow(timers, ConfigTaskActivity.class).get();
		flow.click(edit, R.id.weekLayout);
		ListView week = (ListView) shadowOf(flow.dialog()).getView();
		// Picks position 1 of the week list with no view; this choice appears below as cycle "40"
		// and as the byte 0x40.
		week.performItemClick(null, 1, 1);
		flow.press(DialogInterface.BUTTON_POSITIVE);
		// Each value stands apart from its label.
		ConfigFlow.assertApart(edit.findViewById(R.id.nameTextView));
		ConfigFlow.assertApart(edit.findViewById(R.id.weekTextView));
		flow.menu(edit, 1);
		flow.back(edit, timers);
		flow.back(timers, detail);

		Timer timer = MyApp.getHomeconfigure().getTimerList().getTimers().get(0);
		assertEquals("ffff", timer.getGroupid());
		assertEquals("07", timer.getHour());
		// Fields are hex strings: 30 minutes becomes 1e, and the value is lower-cased so only its
		// digits are compared.
		assertEquals("1e", timer.getMinute().toLowerCase());
		assertEquals("40", timer.getCycle());

		// The gateway message is checked only after the tab host has been destroyed, so it must
		// have been sent by that point.
		host.pause().stop().destroy();
		// status, time (07:30), cycle (Sunday) of the task record.
		flow.received("0634", new byte[] { 1, 7, 0x1e, 0x40 });
	}
}
