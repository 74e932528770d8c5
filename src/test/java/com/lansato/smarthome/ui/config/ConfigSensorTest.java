/*
 * Drives the sensor screens of the configuration host the way a user does, then checks which
 * frames the gateway received. Each test seeds a home through the flow, opens the panel tab and
 * clicks a device row. openKey is shared by the key tests: it fills the sensor and keys fields,
 * and the later assertions read those same objects. The magnetic test takes the dialog's other
 * button and reaches the rename screen instead. tearDown ends every test so its screens stop
 * reacting to the next test's gateway.
 */
package com.lansato.smarthome.ui.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.widget.EditText;
import android.widget.ListView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.ConfigFlow;
import com.lansato.smarthome.fragment.ConfigFragmentTabs;
import com.lansato.smarthome.fragment.adapter.item.ConfigPanelAdapterChildItem;
import com.lansato.smarthome.ui.NewConfigSensorActivity;
import com.lansato.smarthome.ui.NewconfigSensorActivity2;
import com.lansato.smarthome.ui.RenameActivity;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.Sensorparam;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A multi-key sensor (an eight-key remote), from the panel tab of the configuration host. */
@RunWith(RobolectricTestRunner.class)
public class ConfigSensorTest {

	/**
	 * JUnit makes a new instance for each test, so each test gets its own flow and its own list of
	 * started screens.
	 */
	private final HostFlow flow = new HostFlow();

	@After
	public void tearDown() {
		flow.tearDown();
	}

	/**
	 * Set by openKey to the home's first sensor. Its id, type and params build the expected
	 * frames, and the assertions read this same object, which the screens edit in place.
	 */
	private Sensor sensor;
	/**
	 * Kept so that a test can return to the key list with flow.back after the key screen closes.
	 */
	private NewConfigSensorActivity keys;

	/** Opens the eight-key remote's second key from the panel tab, as a user does. */
	private NewconfigSensorActivity2 openKey() throws Exception {
		flow.home(new String[] { "F11C" });
		sensor = MyApp.getHomeconfigure().getSensorList().getSensors().get(0);
		ConfigFragmentTabs host = flow.start(ConfigFragmentTabs.class, new Intent()).get();
		((FragmentTabHost) host.findViewById(android.R.id.tabhost)).setCurrentTabByTag("panel");
		flow.idle();
		// Clicks a row whose adapter item is a ConfigPanelAdapterChildItem, so rows holding other
		// item types are passed over.
		flow.clickRow((ListView) host.findViewById(R.id.listView), new ConfigFlow.RowMatcher() {
			public boolean matches(Object item) {
				return item instanceof ConfigPanelAdapterChildItem;
			}
		});
		flow.press(DialogInterface.BUTTON_POSITIVE);
		// Waits for command 0692 in a frame that contains the sensor's id, turned from hex text
		// into bytes.
		flow.received("0692", NumberByteUtil.str2hexbyte(sensor.getId()));

		keys = flow.follow(host, NewConfigSensorActivity.class).get();
		// The list holds one row per sensor param, so its count must equal the number of params.
		assertEquals(sensor.getSensorparams().size(), ((ListView) keys.findViewById(R.id.listView)).getCount());
		((ListView) keys.findViewById(R.id.listView)).performItemClick(null, 1, 1);
		flow.idle();
		return flow.follow(keys, NewconfigSensorActivity2.class).get();
	}

	@Test
	public void sensorKeyIsRenamedAndItsTableSent() throws Exception {
		NewconfigSensorActivity2 key = openKey();
		// The key arms the alarm and pushes a message; each row is pressed as a user does.
		assertTrue("arming row shown before arming is chosen", !key.findViewById(R.id.armingLayout).isShown());
		// Delay 5, then Arming, then Open: each value goes with its row.
		flow.choose(key, R.id.controltypeLayout, 3);
		// With control type 3 chosen, the delay row is shown; clicking it opens an input dialog,
		// and the typed 5 becomes the delay.
		flow.click(key, R.id.delayTimeLayout);
		((EditText) flow.dialog().findViewById(R.id.editText1)).setText("5");
		flow.press(DialogInterface.BUTTON_POSITIVE);
		ConfigFlow.assertApart(key.findViewById(R.id.delayTimeTextView));
		// Type 6 hides the delay row, and the next assertion checks that the delay value is hidden
		// along with it.
		flow.choose(key, R.id.controltypeLayout, 6);
		assertTrue("delay value shown without its row", !key.findViewById(R.id.delayTimeTextView).isShown());
		flow.choose(key, R.id.armingLayout, 0);
		ConfigFlow.assertApart(key.findViewById(R.id.armingTextView));
		// Type 0 hides the arming row, so its value must be hidden too.
		flow.choose(key, R.id.controltypeLayout, 0);
		assertTrue("arming value shown without its row", !key.findViewById(R.id.armingTextView).isShown());
		// Type 6, arming choice 0 and push choice 1 are set again; these are the settings the 0634
		// frame must carry.
		flow.choose(key, R.id.controltypeLayout, 6);
		flow.choose(key, R.id.armingLayout, 0);
		flow.choose(key, R.id.pushLayout, 1);
		Sensorparam param = sensor.getSensorparams().get(1);
		// The alarm-sensor table at once: the sensor's id, type, the key's value and push on.
		flow.received("0634", NumberByteUtil.str2hexbyte(sensor.getId() + sensor.getType() + param.getValue() + "01"));
		flow.click(key, R.id.nameLayout);
		((EditText) flow.dialog().findViewById(R.id.editText1)).setText("Gate");
		flow.press(DialogInterface.BUTTON_POSITIVE);
		// Menu item 1 saves the key, which must bring a 062D frame.
		flow.menu(key, 1);
		flow.received("062D");
		flow.back(key, keys);

		// The param was changed in place: the name comes from the dialog, and the group id and
		// control arguments come from the choices made above.
		assertEquals("Gate", param.getName());
		assertEquals("EEEE", param.getGroupid());
		assertEquals("0001", param.getControlarguments());
	}

	@Test
	public void changesSavedOnLeavingAreSent() throws Exception {
		NewconfigSensorActivity2 key = openKey();
		flow.choose(key, R.id.controltypeLayout, 6);
		flow.choose(key, R.id.armingLayout, 0);
		// Leaving asks whether to save the changes; the user saves.
		flow.menu(key, android.R.id.home);
		// The positive button answers the save question; without this press the 062D wait below is
		// never met.
		flow.press(DialogInterface.BUTTON_POSITIVE);
		flow.received("062D");
		flow.back(key, keys);
	}

	@Test
	public void magneticSensorShowToggleSendsItsFrame() throws Exception {
		flow.home(new String[] { "F11F" });
		ConfigFragmentTabs host = flow.start(ConfigFragmentTabs.class, new Intent()).get();
		((FragmentTabHost) host.findViewById(android.R.id.tabhost)).setCurrentTabByTag("panel");
		flow.idle();
		// This home is seeded from a different code, and the same child-row match finds its
		// device.
		flow.clickRow((ListView) host.findViewById(R.id.listView), ConfigFlow.type(ConfigPanelAdapterChildItem.class));
		// The negative button leads to RenameActivity rather than to the key list.
		flow.press(DialogInterface.BUTTON_NEGATIVE);
		RenameActivity rename = flow.follow(host, RenameActivity.class).get();
		// Tapping the show row sends 0692 with no save step.
		flow.click(rename, R.id.showLayout);
		// path 1, the sensor's id, its type (not set for this type)
		flow.received("0692", new byte[] { 1, 0, 0, 0, 1, 0, 0 });
	}
}
