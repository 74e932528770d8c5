/*
 * Drives an LCD panel key's configuration through the real screens under Robolectric and checks
 * what reaches the configuration model and the panel. Both tests load a home configuration through
 * the shared HostFlow, open the key from the host's panel tab with openKey, and then pick hub
 * entries with open. The first test walks the parameter pages to a TV icon's infrared function.
 * The second saves a timer, then starts ConfigService from the intent the app queued and checks
 * the bytes it sends.
 */
package com.lansato.smarthome.ui.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.ConfigFlow;
import com.lansato.smarthome.fragment.ConfigFragmentTabs;
import com.lansato.smarthome.fragment.adapter.item.ConfigPanelAdapterChildItem;
import com.lansato.smarthome.server.ConfigService;
import com.lansato.smarthome.ui.ConfigLCDPanelInfrared;
import com.lansato.smarthome.ui.ConfigLCDPanelInfraredActivity;
import com.lansato.smarthome.ui.ConfigLCDPanelTimerActivity;
import com.lansato.smarthome.ui.ConfigLCDPanelTimerListActivity;
import com.lansato.smarthome.ui.ConfigPanelPathActivity;
import com.lansato.smarthome.ui.LCDInfraredTvActivity;
import com.lansato.smarthome.ui.LCDPanelParamActivity;
import com.lansato.smarthome.ui.LCDPanelParamSettingActivity;
import com.lansato.smarthome.ui.RelateSensorListActivity;
import com.lansato.smarthome.ui.adapter.item.ConfigLCDPanelParamControlTypeItem;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.LCDPanelTiming;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** An LCD panel's icon for a TV and its timer, set from the panel tab and sent to the panel. */
@RunWith(RobolectricTestRunner.class)
public class ConfigLCDPanelTest {

	/**
	 * One HostFlow per test instance; every screen, dialog and idle step below goes through it,
	 * and tearDown releases it.
	 */
	private final HostFlow flow = new HostFlow();
	/**
	 * Set only by the timer test, which builds the service itself; it stays null otherwise.
	 */
	private ServiceController<ConfigService> service;

	@After
	public void tearDown() {
		// Only the timer test builds a service, so the other test has nothing to destroy here.
		if (service != null) {
			service.destroy();
		}
		flow.tearDown();
	}

	/**
	 * The hub's rows are plain label strings, so the entry is found by comparing each item with
	 * the resolved string resource and tapped with its own position as id.
	 */
	private void open(ConfigPanelPathActivity path, int label) {
		ListView list = (ListView) path.findViewById(R.id.listView);
		for (int row = 0; row < list.getCount(); row++) {
			if (path.getString(label).equals(list.getItemAtPosition(row))) {
				list.performItemClick(null, row, row);
				// The flow is idled after the click so that the screen started by the entry is in
				// place before the caller follows it.
				flow.idle();
				return;
			}
		}
		// Reached only when no row matches, so a renamed or missing entry fails the test with the
		// label it looked for.
		throw new AssertionError("no entry " + path.getString(label));
	}

	/** Opens the path screen of the LCD panel's key from the panel tab of the configuration host. */
	private ConfigPanelPathActivity openKey(final Group key) {
		// Every call starts a fresh configuration host, so each test reaches the key by the same
		// route.
		ConfigFragmentTabs host = flow.start(ConfigFragmentTabs.class, new Intent()).get();
		((FragmentTabHost) host.findViewById(android.R.id.tabhost)).setCurrentTabByTag("panel");
		flow.idle();
		// Only child rows of the panel list carry a group id; the matcher skips the other rows and
		// picks the one whose group id equals the key's.
		flow.clickRow((ListView) host.findViewById(R.id.listView), new ConfigFlow.RowMatcher() {
			public boolean matches(Object item) {
				return item instanceof ConfigPanelAdapterChildItem && ((ConfigPanelAdapterChildItem) item).getGroupID().equals(key.getGroupid());
			}
		});
		return flow.follow(host, ConfigPanelPathActivity.class).get();
	}

	/** The key's word stands right under its picture. */
	private static void assertUnder(View key, View label) {
		// Window coordinates are compared because key and label may sit in different parents. For
		// example, a key at (10, 100) sized 50 by 40 needs its label at y 140, and a label at x
		// 20, 100 wide, overlaps it since 20 < 60 and 10 < 120.
		int[] k = new int[2];
		int[] l = new int[2];
		key.getLocationInWindow(k);
		label.getLocationInWindow(l);
		assertTrue("label not under its key", l[1] == k[1] + key.getHeight()
				&& l[0] < k[0] + key.getWidth() && k[0] < l[0] + label.getWidth());
	}

	@Test
	public void tvIconOpensTheInfraredScreen() throws Exception {
		// Two codes make the home's devices; the key used is the first group of the first switch.
		flow.home(new String[] { "2801", "2400" });
		ConfigPanelPathActivity path = openKey(MyApp.getHomeconfigure().getPanel().getSwitchs().get(0).getGroups().get(0));
		open(path, R.string.ConfigPanelPath_lcd_param);
		LCDPanelParamActivity pages = flow.follow(path, LCDPanelParamActivity.class).get();
		// The six pictures and the six words are paired by index, so both arrays must keep the
		// same order and length.
		int[] keys = { R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4, R.id.imageView5, R.id.imageView6 };
		int[] labels = { R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5, R.id.textView6 };
		for (int i = 0; i < keys.length; i++) {
			assertUnder(pages.findViewById(keys[i]), pages.findViewById(labels[i]));
		}
		// A page is added and removed again.
		TextView number = (TextView) pages.findViewById(R.id.currentPage);
		flow.click(pages, R.id.addNewPage);
		// The page counter reads current over total, so one added page turns it from 1/1 to 1/2.
		assertEquals("1/2", number.getText().toString());
		View remove = pages.findViewById(R.id.reduceCurrentPage);
		// The remove button's drawn height must reach its own minimum height, so a squeezed button
		// fails here with its height in the message.
		assertTrue("Remove page " + remove.getHeight() + " px high", remove.getHeight() >= remove.getMinimumHeight());
		flow.click(pages, R.id.reduceCurrentPage);
		assertEquals("1/1", number.getText().toString());
		flow.click(pages, R.id.imageView1);
		LCDPanelParamSettingActivity icon = flow.follow(pages, LCDPanelParamSettingActivity.class).get();
		// The key type: TV (its row id is the type).
		flow.click(icon, R.id.controlTypeLayout);
		// The control types are listed in a dialog, and the row is found by its item's type rather
		// than by position.
		ListView types = (ListView) flow.dialog().findViewById(R.id.listView);
		int tv = flow.row(types, new ConfigFlow.RowMatcher() {
			public boolean matches(Object item) {
				return ((ConfigLCDPanelParamControlTypeItem) item).getType() == 91;
			}
		});
		// A real row view is passed and the id given is 91, the same value the matcher tested,
		// because the screen takes the row id as the chosen type.
		types.performItemClick(types.getAdapter().getView(tv, null, types), tv, 91);
		flow.idle();
		// The device: the IR transponder, then the TV's on/off function.
		flow.click(icon, R.id.relaventNumberLayout);
		// The device dialog's first row whose item is a Group is the one tapped.
		flow.clickRow((ListView) flow.dialog().findViewById(R.id.listView), ConfigFlow.type(Group.class));
		ConfigLCDPanelInfrared functions = flow.follow(icon, ConfigLCDPanelInfrared.class).get();
		((ListView) functions.findViewById(R.id.listView)).performItemClick(null, 0, 0);
		flow.idle();
		ConfigLCDPanelInfraredActivity remotes = flow.follow(functions, ConfigLCDPanelInfraredActivity.class).get();
		// A list dialog appears first; its first entry is taken and then confirmed with the
		// positive button.
		flow.dialog().getListView().performItemClick(null, 0, 0);
		flow.idle();
		flow.press(DialogInterface.BUTTON_POSITIVE);
		// Any row of the remotes list is accepted, so the first one is tapped.
		flow.clickRow((ListView) remotes.findViewById(R.id.listView), new ConfigFlow.RowMatcher() {
			public boolean matches(Object item) {
				return true;
			}
		});
		// The TV screen is checked only through the type extra of the intent that started it; 0 is
		// the fallback when the extra is absent.
		assertEquals(2, flow.follow(remotes, LCDInfraredTvActivity.class).get().getIntent().getIntExtra("type", 0));
	}

	@Test
	public void timerIsAddedAndSentToThePanel() throws Exception {
		// A single code here, so the key is the first group of the only switch.
		flow.home(new String[] { "2801" });
		final Group key = MyApp.getHomeconfigure().getPanel().getSwitchs().get(0).getGroups().get(0);
		ConfigPanelPathActivity path = openKey(key);

		open(path, R.string.ConfigPanelPath_timer);
		ConfigLCDPanelTimerListActivity timers = flow.follow(path, ConfigLCDPanelTimerListActivity.class).get();
		// Menu item 1 on the timer list opens a new timer; the same item on the timer screen saves
		// it.
		flow.menu(timers, 1);
		ConfigLCDPanelTimerActivity timer = flow.follow(timers, ConfigLCDPanelTimerActivity.class).get();
		((EditText) timer.findViewById(R.id.nameEditText)).setText("Wake");
		TimePicker time = (TimePicker) timer.findViewById(R.id.timePicker);
		// Hour 7 and minute 30 are the first two bytes expected in the message at the end.
		time.setCurrentHour(7);
		time.setCurrentMinute(30);
		((CheckBox) timer.findViewById(R.id.week1)).setChecked(true);
		flow.menu(timer, 1);
		// After the timer list is back in front, the timer must already be stored on the key's
		// group.
		flow.back(timer, timers);
		LCDPanelTiming timing = key.getLcdpaneltimings().get(0);
		assertEquals("Wake", timing.getName());
		// The cycle is masked to its low byte so a negative byte compares as unsigned: a byte of
		// -127 gives -127 & 0xff = 129, which is 0x81.
		assertEquals(0x81, timing.getCycle() & 0xff);

		// Saving the related sensors is what queues the service start that the rest of the test
		// picks up.
		open(path, R.string.ConfigPanelPath_lcd_sensors);
		RelateSensorListActivity sensors = flow.follow(path, RelateSensorListActivity.class).get();
		flow.click(sensors, R.id.tv_save);
		flow.back(sensors, path);
		Intent start;
		// Started services are popped one by one until ConfigService's comes up; with none left
		// getNextStartedService returns null and the loop stops with a NullPointerException.
		do {
			start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!ConfigService.class.getName().equals(start.getComponent().getClassName()));
		// The service is built from that very intent and started with flags 0 and start id 1, then
		// kept in the field for tearDown.
		service = Robolectric.buildService(ConfigService.class, start).create().startCommand(0, 1);
		// The payload is the timer's hour, minute and cycle byte in that order, matching the
		// values set above.
		flow.received("0692", new byte[] { 7, 30, (byte) 0x81 });
	}
}
