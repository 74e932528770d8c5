/*
 * Checks two device screens reached from the panel tab and that their edits leave the app with the
 * pushed configuration. openDeviceRow is the shared entry point: it starts the host, switches to
 * the panel tab and clicks the device row. Each test seeds its own home first, so the row opens
 * the screen for that device. Once editing is done, the tests read the edited Group from MyApp's
 * configuration. They then confirm menu item 6 on the host and wait for a 062A frame that carries
 * that group's bytes.
 */
package com.lansato.smarthome.ui.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.widget.EditText;
import android.widget.ListView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.device.other.DeviceUtil;
import com.lansato.smarthome.fragment.ConfigFlow;
import com.lansato.smarthome.fragment.ConfigFragmentTabs;
import com.lansato.smarthome.fragment.adapter.item.ConfigPanelAdapterChildItem;
import com.lansato.smarthome.ui.ConfigAirPathActivity2;
import com.lansato.smarthome.ui.ConfigLegrandActivity;
import com.lansato.smarthome.ui.ConfigSmartDevice;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Switch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The infrared beam device and the paths of an air-conditioning controller, from the panel tab; both go out with the pushed configuration. */
@RunWith(RobolectricTestRunner.class)
public class ConfigSmartDeviceTest {

	/**
	 * A new flow for each test instance, so started screens never carry over between tests.
	 */
	private final HostFlow flow = new HostFlow();

	@After
	public void tearDown() {
		flow.tearDown();
	}

	/** Opens the configuration host on its panel tab and taps the home's device row. */
	private ConfigFragmentTabs openDeviceRow() throws Exception {
		ConfigFragmentTabs host = flow.start(ConfigFragmentTabs.class, new Intent()).get();
		((FragmentTabHost) host.findViewById(android.R.id.tabhost)).setCurrentTabByTag("panel");
		flow.idle();
		// Clicks a row by the type of its adapter item rather than by its position.
		flow.clickRow((ListView) host.findViewById(R.id.listView), ConfigFlow.type(ConfigPanelAdapterChildItem.class));
		return host;
	}

	@Test
	public void beamModeAndDelayAreSetAndPushed() throws Exception {
		flow.home(new String[] { "2301" });
		ConfigFragmentTabs host = openDeviceRow();
		ConfigSmartDevice beam = flow.follow(host, ConfigSmartDevice.class).get();
		ListView rows = (ListView) beam.findViewById(R.id.listView);
		// Row 0 opens a choice dialog, and its second entry is picked; the assertion below expects
		// idstate 2 from this pick.
		rows.performItemClick(null, 0, 0);
		flow.idle();
		flow.dialog().getListView().performItemClick(null, 1, 1);
		flow.idle();
		// Row 2 opens a number dialog. The typed 12 is stored in the group's pos as four hex
		// digits: 12 is 0x0C, which gives 000C.
		rows.performItemClick(null, 2, 2);
		flow.idle();
		((EditText) flow.dialog().findViewById(R.id.editText1)).setText("12");
		flow.press(DialogInterface.BUTTON_POSITIVE);
		flow.menu(beam, android.R.id.home);
		// Leaving with the home key must set synConfig to false. Because the default passed to
		// getBooleanExtra is true, a missing extra also fails the check.
		assertFalse(shadowOf(beam).getResultIntent().getBooleanExtra("synConfig", true));
		flow.back(beam, host);

		// In the seeded home, the edited device is the first switch's first group.
		Group group = MyApp.getHomeconfigure().getPanel().getSwitchs().get(0).getGroups().get(0);
		assertEquals(2, group.getIdstate());
		// toUpperCase makes the check pass whether pos is stored in upper or lower case.
		assertEquals("000C", group.getPos().toUpperCase());
		// Confirming menu item 6 pushes the configuration, and the 062A frame must contain the pos
		// bytes, 00 0C here.
		flow.menu(host, 6);
		flow.press(DialogInterface.BUTTON_POSITIVE);
		flow.received("062A", NumberByteUtil.str2hexbyte(group.getPos()));
	}

	/** The paths of an air-conditioning controller: a new path is added and goes out with the configuration. */
	@Test
	public void airConditionerControllerGetsANewPath() throws Exception {
		flow.home(new String[] { "300E" });
		DeviceUtil.addRoom(MyApp.getHomeconfigure(), "Hall");
		Switch controller = MyApp.getHomeconfigure().getPanel().getSwitchs().get(0);
		// The path count before the edit, which is also the index where the new path is expected.
		int paths = controller.getGroups().size();
		ConfigFragmentTabs host = openDeviceRow();
		ConfigAirPathActivity2 air = flow.follow(host, ConfigAirPathActivity2.class).get();
		// Menu item 1 adds a path, and the home key then leaves the screen.
		flow.menu(air, 1);
		flow.menu(air, android.R.id.home);
		flow.back(air, host);

		assertEquals(paths + 1, controller.getGroups().size());
		Group added = controller.getGroups().get(paths);
		flow.menu(host, 6);
		flow.press(DialogInterface.BUTTON_POSITIVE);
		// The pushed frame must carry the new path's group id as bytes.
		flow.received("062A", NumberByteUtil.str2hexbyte(added.getGroupid()));
	}

	/** A Legrand controller's paths stay listed when a rotation recreates their screen. */
	@Test
	public void legrandPathsStayListedWhenRecreated() throws Exception {
		flow.home(new String[] { "3013" });
		ConfigFragmentTabs host = openDeviceRow();
		ActivityController<ConfigLegrandActivity> legrand = flow.follow(host, ConfigLegrandActivity.class);
		// recreate runs the destroy and create cycle of a rotation on the same controller.
		legrand.recreate();
		int paths = MyApp.getHomeconfigure().getPanel().getSwitchs().get(0).getGroups().size();
		// The rebuilt list must show as many rows as the model holds paths.
		assertEquals(paths, ((ListView) legrand.get().findViewById(R.id.list)).getCount());
	}
}
