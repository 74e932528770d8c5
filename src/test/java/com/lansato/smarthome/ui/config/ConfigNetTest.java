/*
 * Links an RF sensor to a network converter from the panel tab and checks both the model and the
 * message sent. The home is built from two codes, so it has a switch that serves as the converter
 * and a sensor. A host menu item must first set the configuration's root flag to 1; only then is
 * the panel row opened to reach ConfigLvXinNetActivity. Tapping the sensor's row sets its link id,
 * and saving with confirmation sends the sensor's id as bytes.
 */
package com.lansato.smarthome.ui.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.widget.ListView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.ConfigFlow;
import com.lansato.smarthome.fragment.ConfigFragmentTabs;
import com.lansato.smarthome.fragment.adapter.item.ConfigNetAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.ConfigPanelAdapterChildItem;
import com.lansato.smarthome.ui.ConfigLvXinNetActivity;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.Switch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** An RF sensor linked to a network converter, from the panel tab of the configuration host. */
@RunWith(RobolectricTestRunner.class)
public class ConfigNetTest {

	/**
	 * Drives screens and dialogs for the test and is released in tearDown.
	 */
	private final HostFlow flow = new HostFlow();

	@After
	public void tearDown() {
		flow.tearDown();
	}

	@Test
	public void sensorIsLinkedToTheConverterAndPushed() throws Exception {
		flow.home(new String[] { "301A", "F11C" });
		final Switch converter = MyApp.getHomeconfigure().getPanel().getSwitchs().get(0);
		final Sensor sensor = MyApp.getHomeconfigure().getSensorList().getSensors().get(0);
		final ConfigFragmentTabs host = flow.start(ConfigFragmentTabs.class, new Intent()).get();
		flow.menu(host, 5);
		// The host is used only once the configuration's root flag reads 1; the callable gives
		// null until then.
		flow.await(new Callable<Boolean>() {
			public Boolean call() {
				return MyApp.getHomeconfigure().getRoot() == 1 ? true : null;
			}
		});
		((FragmentTabHost) host.findViewById(android.R.id.tabhost)).setCurrentTabByTag("panel");
		flow.idle();
		// The first panel child row is the converter's, which opens its network screen.
		flow.clickRow((ListView) host.findViewById(R.id.listView), new ConfigFlow.RowMatcher() {
			public boolean matches(Object item) {
				return item instanceof ConfigPanelAdapterChildItem;
			}
		});
		ConfigLvXinNetActivity net = flow.follow(host, ConfigLvXinNetActivity.class).get();
		// Rows are matched by sensor id, so the sensor's position in the list does not matter.
		flow.clickRow((ListView) net.findViewById(R.id.list), new ConfigFlow.RowMatcher() {
			public boolean matches(Object item) {
				return item instanceof ConfigNetAdapterChildItem && ((ConfigNetAdapterChildItem) item).getId().equals(sensor.getId());
			}
		});
		// The tap alone links the sensor: its link id now holds the converter's id, before
		// anything is saved.
		assertEquals(converter.getId(), sensor.getLhid());

		// Menu item 1 saves, and the dialog that follows is confirmed.
		flow.menu(net, 1);
		flow.press(DialogInterface.BUTTON_POSITIVE);
		// The payload is the sensor's id turned from its hex string into bytes by
		// NumberByteUtil.str2hexbyte.
		flow.received("0630", NumberByteUtil.str2hexbyte(sensor.getId()));
	}
}

