/*
 * Covers the hub of a panel key and the screens it opens: drive channels, a sensor key's path and
 * action, and the group id. setUp builds a home from five codes, adds a sensor with flow.sensor,
 * and opens the hub of the first switch's first group. The fields host, path and key are shared by
 * the tests; the sensor test moves path to another key. Results are checked in the MyApp
 * configuration after each screen has closed, and the first test also checks the bytes sent for
 * the key's group.
 */
package com.lansato.smarthome.ui.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.ConfigFlow;
import com.lansato.smarthome.fragment.ConfigFragmentTabs;
import com.lansato.smarthome.fragment.adapter.item.ConfigDriveAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.ConfigDriveAdapterItem;
import com.lansato.smarthome.fragment.adapter.item.ConfigPanelAdapterChildItem;
import com.lansato.smarthome.ui.ConfigDrivePathActivity;
import com.lansato.smarthome.ui.ConfigPanelPathActivity;
import com.lansato.smarthome.ui.ConfigSensorActionActivity;
import com.lansato.smarthome.ui.NewConfigPanePathActivity;
import com.lansato.smarthome.ui.adapter.item.ConfigSenseAdapterChildItem;
import com.lansato.smarthome.ui.ConfigPanelSelectDrive;
import com.lansato.smarthome.ui.ModifyGroupIDPanelPathActivity;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.xml.Channel;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Sensorparam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.Callable;

/** The path of a panel key, from the panel tab of the configuration host. */
@RunWith(RobolectricTestRunner.class)
public class ConfigPanelPathTest {

	/**
	 * Helper for screens, dialogs and waits; tearDown releases it.
	 */
	private final HostFlow flow = new HostFlow();
	/**
	 * Kept as a controller rather than an activity so a test can take the host through its
	 * lifecycle.
	 */
	private ActivityController<ConfigFragmentTabs> host;
	/**
	 * The hub screen of the key; open always taps rows on whichever hub this field holds.
	 */
	private ConfigPanelPathActivity path;
	/**
	 * The first group of the first switch; its group id identifies the key in rows and is the
	 * expected value in several checks.
	 */
	private Group key;

	@Before
	public void setUp() throws Exception {
		Homeconfigure home = flow.home(new String[] { "2000", "2000", "2000", "1041", "1041" });
		key = home.getPanel().getSwitchs().get(0).getGroups().get(0);
		// The sensor is added before the host starts, so the panel list already shows the sensor's
		// keys.
		flow.sensor(9, 0x23);
		host = flow.start(ConfigFragmentTabs.class, new Intent());
		((FragmentTabHost) host.get().findViewById(android.R.id.tabhost)).setCurrentTabByTag("panel");
		flow.idle();
		flow.clickRow((ListView) host.get().findViewById(R.id.listView), new ConfigFlow.RowMatcher() {
			public boolean matches(Object item) {
				return item instanceof ConfigPanelAdapterChildItem && ((ConfigPanelAdapterChildItem) item).getGroupID().equals(key.getGroupid());
			}
		});
		path = flow.follow(host.get(), ConfigPanelPathActivity.class).get();
	}

	@After
	public void tearDown() {
		flow.tearDown();
	}

	/** Taps the hub's entry with the given label. */
	private void open(int label) {
		ListView list = (ListView) path.findViewById(R.id.listView);
		for (int row = 0; row < list.getCount(); row++) {
			if (path.getString(label).equals(list.getItemAtPosition(row))) {
				// Rows are label strings, so the first row equal to the resolved label is tapped
				// with its position as id.
				list.performItemClick(null, row, row);
				flow.idle();
				return;
			}
		}
		// Fails with the missing label when the hub does not list the entry.
		throw new AssertionError("no entry " + path.getString(label));
	}

	@Test
	public void checkedDriveChannelJoinsTheKeysGroupAndIsPushed() {
		open(R.string.ConfigPanelPath_drive);
		ConfigPanelSelectDrive drive = flow.follow(path, ConfigPanelSelectDrive.class).get();
		final ListView list = (ListView) drive.findViewById(R.id.listView);
		// The drive list may fill after the screen opens, so the callable gives null until a
		// channel row exists and then returns the first one's index.
		int row = flow.await(new Callable<Integer>() {
			public Integer call() {
				for (int i = 0; i < list.getCount(); i++) {
					if (list.getItemAtPosition(i) instanceof ConfigDriveAdapterChildItem) {
						return i;
					}
				}
				return null;
			}
		});
		flow.clickInRow(list, row, R.id.checkBox);
		// Both screens are left through the home button, which is the path that saves their
		// changes.
		flow.menu(drive, android.R.id.home);
		flow.back(drive, path);
		flow.menu(path, android.R.id.home);
		flow.back(path, host.get());

		Channel channel = MyApp.getHomeconfigure().getDriver().getDevices().get(0).getChannels().get(0);
		// The checked channel now carries the key's group id.
		assertEquals(key.getGroupid(), channel.getGroupid());
		// The host is taken through pause, stop and destroy before the sent message is checked.
		host.pause().stop().destroy();
		// The expected payload is the key's group id converted from hex text to bytes.
		flow.received("0622", NumberByteUtil.str2hexbyte(key.getGroupid()));
	}

	/** OK in the replace dialog with no device checked leaves the device in the configuration. */
	@Test
	public void replaceWithNothingCheckedKeepsTheDevice() {
		open(R.string.ConfigPanelPath_drive);
		ConfigPanelSelectDrive drive = flow.follow(path, ConfigPanelSelectDrive.class).get();
		ListView list = (ListView) drive.findViewById(R.id.listView);
		final String id = MyApp.getHomeconfigure().getDriver().getDevices().get(0).getId();
		// The device row, not a channel row, is matched by the first device's id, and its replace
		// button is pressed.
		flow.clickInRow(list, flow.row(list, new ConfigFlow.RowMatcher() {
			public boolean matches(Object item) {
				return item instanceof ConfigDriveAdapterItem && id.equals(((ConfigDriveAdapterItem) item).getId());
			}
		}), R.id.replaceButton);
		flow.press(DialogInterface.BUTTON_POSITIVE);

		// Both devices are still there and the first keeps its id, so confirming with no device
		// chosen replaced nothing.
		assertEquals(2, MyApp.getHomeconfigure().getDriver().getDevices().size());
		assertEquals(id, MyApp.getHomeconfigure().getDriver().getDevices().get(0).getId());
	}

	/** On a 360 dp phone unbound and bound channel rows are as wide, a bound channel's edit key stays inside its row (words measured as drawn) and opens the channel's path, and a new name there shows on the list. */
	@Test
	@Config(qualifiers = "w360dp-h640dp")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void boundDriveChannelsEditKeyOpensItsPath() {
		// Binding the first channel to the key before the screen opens makes that channel's row
		// show as checked.
		MyApp.getHomeconfigure().getDriver().getDevices().get(0).getChannels().get(0).setGroupid(key.getGroupid());
		open(R.string.ConfigPanelPath_drive);
		ConfigPanelSelectDrive drive = flow.follow(path, ConfigPanelSelectDrive.class).get();
		ListView list = (ListView) drive.findViewById(R.id.listView);
		// shownRow gives the laid-out view of a row, so widths and child bounds are real values.
		View row = flow.shownRow(list, flow.row(list, new ConfigFlow.RowMatcher() {
			public boolean matches(Object item) {
				return item instanceof ConfigDriveAdapterChildItem && ((ConfigDriveAdapterChildItem) item).isChecked();
			}
		}));
		View unbound = flow.shownRow(list, flow.row(list, new ConfigFlow.RowMatcher() {
			public boolean matches(Object item) {
				return item instanceof ConfigDriveAdapterChildItem && !((ConfigDriveAdapterChildItem) item).isChecked();
			}
		}));
		assertEquals("unbound row not as wide as the bound one", row.getWidth(), unbound.getWidth());
		View edit = row.findViewById(R.id.rightImageView);
		// The edit key must have a size and lie between 0 and the row's width; the message carries
		// the measured bounds for a failed run.
		assertTrue("edit key not inside its row (" + edit.getLeft() + "-" + edit.getRight() + ", " + edit.getHeight() + " high, row " + row.getWidth() + ")",
				edit.getWidth() > 0 && edit.getHeight() > 0 && edit.getLeft() >= 0 && edit.getRight() <= row.getWidth());
		// The key shows a picture only, no word, so ConfigFlow.tap would refuse it: pressed as it lies.
		edit.performClick();
		flow.idle();
		ActivityController<ConfigDrivePathActivity> shown = flow.follow(drive, ConfigDrivePathActivity.class);
		// A rotation recreates the screen: it still shows the channel.
		shown.recreate();
		ConfigDrivePathActivity drivePath = shown.get();
		Channel channel = MyApp.getHomeconfigure().getDriver().getDevices().get(0).getChannels().get(0);
		assertEquals(channel.getName(), ((TextView) drivePath.findViewById(R.id.nameTextView)).getText().toString());
		// Renamed there, the channel's row shows its new name once back on the list.
		flow.click(drivePath, R.id.nameLayout);
		((EditText) flow.dialog().findViewById(R.id.editText1)).setText("West curtain");
		flow.press(DialogInterface.BUTTON_POSITIVE);
		flow.menu(drivePath, android.R.id.home);
		flow.back(drivePath, drive);
		// The list is searched again by the new name, so the row must have been rebuilt from the
		// renamed channel.
		row = flow.shownRow(list, flow.row(list, new ConfigFlow.RowMatcher() {
			public boolean matches(Object item) {
				return item instanceof ConfigDriveAdapterChildItem && "West curtain".equals(((ConfigDriveAdapterChildItem) item).getName());
			}
		}));
		assertEquals("West curtain", ((TextView) row.findViewById(R.id.name)).getText().toString());
	}

	/** A sensor key's path (NewConfigPanePathActivity) and action (ConfigSensorActionActivity), each row pressed. */
	@Test
	public void sensorKeyPathAndActionAreSet() {
		// The test leaves the default key's hub and opens the hub of the sensor's first key
		// instead, reusing the path field.
		flow.back(path, host.get());
		final Sensorparam param = MyApp.getHomeconfigure().getSensorList().getSensors().get(0).getSensorparams().get(0);
		flow.clickRow((ListView) host.get().findViewById(R.id.listView), new ConfigFlow.RowMatcher() {
			public boolean matches(Object item) {
				return item instanceof ConfigPanelAdapterChildItem && ((ConfigPanelAdapterChildItem) item).getGroupID().equals(param.getGroupid());
			}
		});
		path = flow.follow(host.get(), ConfigPanelPathActivity.class).get();
		open(R.string.ConfigPanelPath_sensor_path);
		NewConfigPanePathActivity sensorPath = flow.follow(path, NewConfigPanePathActivity.class).get();
		// Open the first key, then, with the keys listed, close it instead.
		for (int type = 0; type < 2; type++) {
			flow.choose(sensorPath, R.id.controltypeLayout, type);
			flow.clickRow((ListView) sensorPath.findViewById(R.id.devicelist), ConfigFlow.type(ConfigSenseAdapterChildItem.class));
		}
		flow.click(sensorPath, R.id.nameLayout);
		((EditText) flow.dialog().findViewById(R.id.editText1)).setText("Hall");
		flow.press(DialogInterface.BUTTON_POSITIVE);
		flow.menu(sensorPath, 1);
		flow.back(sensorPath, path);
		// Saving the sensor path gives the sensor key the default key's group id.
		assertEquals(key.getGroupid(), param.getGroupid());
		assertEquals("03", param.getControltype());

		// The action: arm, push on, renamed.
		open(R.string.ConfigPanelPath_sensor_action);
		ActivityController<ConfigSensorActionActivity> actionScreen = flow.follow(path, ConfigSensorActionActivity.class);
		// A rotation recreates the screen: it still edits the key's action.
		actionScreen.recreate();
		ConfigSensorActionActivity action = actionScreen.get();
		assertEquals(param.getName(), action.getSupportActionBar().getTitle().toString());
		// Under the control type in force at this point, the arming row is hidden.
		assertTrue("arming row shown for a close key", !action.findViewById(R.id.armingLayout).isShown());
		// Disarming, then Close: the value goes with its row; the control type stands beside its label.
		flow.choose(action, R.id.controltypeLayout, 5);
		flow.choose(action, R.id.armingLayout, 1);
		// assertApart checks that the shown value is set apart from its label.
		ConfigFlow.assertApart(action.findViewById(R.id.armingTextView));
		flow.choose(action, R.id.controltypeLayout, 1);
		assertTrue("disarming value shown without its row", !action.findViewById(R.id.armingTextView).isShown());
		ConfigFlow.assertApart(action.findViewById(R.id.controltypeTextView));
		// The final choices are control type 5, arming 0 and push 1, which save as control
		// arguments 0001 and alert 1.
		flow.choose(action, R.id.controltypeLayout, 5);
		flow.choose(action, R.id.armingLayout, 0);
		flow.choose(action, R.id.pushLayout, 1);
		flow.click(action, R.id.nameLayout);
		((EditText) flow.dialog().findViewById(R.id.editText1)).setText("Hall door");
		flow.press(DialogInterface.BUTTON_POSITIVE);
		flow.menu(action, 1);
		flow.back(action, path);
		assertEquals("Hall door", param.getName());
		assertEquals("0001", param.getControlarguments());
		assertEquals(1, param.getAlert());
	}

	@Test
	public void groupIdIsChanged() {
		open(R.string.ConfigPanelPath_group_id);
		ModifyGroupIDPanelPathActivity modify = flow.follow(path, ModifyGroupIDPanelPathActivity.class).get();
		((EditText) modify.findViewById(R.id.id_editText)).setText("00A5");
		flow.menu(modify, 1);
		flow.back(modify, path);
		assertEquals("00A5", key.getGroupid());
	}
}
