package com.lansato.smarthome.ui.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.ConfigFlow;
import com.lansato.smarthome.fragment.ConfigFragmentTabs;
import com.lansato.smarthome.fragment.adapter.item.ConfigPanelAdapterChildItem;
import com.lansato.smarthome.server.ConfigService;
import com.lansato.smarthome.ui.ConfigLCDPanelTimerActivity;
import com.lansato.smarthome.ui.ConfigLCDPanelTimerListActivity;
import com.lansato.smarthome.ui.ConfigPanelPathActivity;
import com.lansato.smarthome.ui.RelateSensorListActivity;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.LCDPanelTiming;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Job 30: an LCD panel's timer, added from the panel tab and sent to the panel. */
@RunWith(RobolectricTestRunner.class)
public class ConfigLCDPanelTest {

	private final HostFlow flow = new HostFlow();
	private ServiceController<ConfigService> service;

	@After
	public void tearDown() {
		if (service != null) {
			service.destroy();
		}
		flow.tearDown();
	}

	private void open(ConfigPanelPathActivity path, int label) {
		ListView list = (ListView) path.findViewById(R.id.listView);
		for (int row = 0; row < list.getCount(); row++) {
			if (path.getString(label).equals(list.getItemAtPosition(row))) {
				list.performItemClick(null, row, row);
				flow.idle();
				return;
			}
		}
		throw new AssertionError("no entry " + path.getString(label));
	}

	@Test
	public void timerIsAddedAndSentToThePanel() throws Exception {
		flow.home(new String[] { "2801" });
		final Group key = MyApp.getHomeconfigure().getPanel().getSwitchs().get(0).getGroups().get(0);
		ConfigFragmentTabs host = flow.start(ConfigFragmentTabs.class, new Intent()).get();
		((FragmentTabHost) host.findViewById(android.R.id.tabhost)).setCurrentTabByTag("panel");
		flow.idle();
		flow.clickRow((ListView) host.findViewById(R.id.listView), new ConfigFlow.RowMatcher() {
			public boolean matches(Object item) {
				return item instanceof ConfigPanelAdapterChildItem && ((ConfigPanelAdapterChildItem) item).getGroupID().equals(key.getGroupid());
			}
		});
		ConfigPanelPathActivity path = flow.follow(host, ConfigPanelPathActivity.class).get();

		open(path, R.string.ConfigPanelPath_timer);
		ConfigLCDPanelTimerListActivity timers = flow.follow(path, ConfigLCDPanelTimerListActivity.class).get();
		flow.menu(timers, 1);
		ConfigLCDPanelTimerActivity timer = flow.follow(timers, ConfigLCDPanelTimerActivity.class).get();
		((EditText) timer.findViewById(R.id.nameEditText)).setText("Wake");
		TimePicker time = (TimePicker) timer.findViewById(R.id.timePicker);
		time.setCurrentHour(7);
		time.setCurrentMinute(30);
		((CheckBox) timer.findViewById(R.id.week1)).setChecked(true);
		flow.menu(timer, 1);
		flow.back(timer, timers);
		LCDPanelTiming timing = key.getLcdpaneltimings().get(0);
		assertEquals("Wake", timing.getName());
		assertEquals(0x81, timing.getCycle() & 0xff);

		open(path, R.string.ConfigPanelPath_lcd_sensors);
		RelateSensorListActivity sensors = flow.follow(path, RelateSensorListActivity.class).get();
		flow.click(sensors, R.id.tv_save);
		flow.back(sensors, path);
		Intent start;
		do {
			start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!ConfigService.class.getName().equals(start.getComponent().getClassName()));
		service = Robolectric.buildService(ConfigService.class, start).create().startCommand(0, 1);
		flow.received("0692", new byte[] { 7, 30, (byte) 0x81 });
	}
}
