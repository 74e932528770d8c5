/*
 * Exercises the room tab of the configuration host: adding, renaming and deleting rooms, and
 * putting keys and scene modes into a room. setUp builds a home from three codes and shows the
 * room tab, keeping the room list in a field. addRoom, row and room let each test add a room by
 * name, find its row once the list shows it, and read it back from the configuration. select opens
 * a room's selection screen. The tests then check that keys and modes already in another room are
 * neither listed for checking nor moved.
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
import com.lansato.smarthome.fragment.adapter.item.ConfigRoomAdapterItem;
import com.lansato.smarthome.ui.ConfigRoomSelectPanelActivity;
import com.lansato.smarthome.ui.adapter.item.ConfigRoomSelectPanelAdapterItem;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Room;
import com.lansato.smarthome.xml.Sensorparam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** The room tab of the configuration host. */
@RunWith(RobolectricTestRunner.class)
public class ConfigRoomTest {

	/**
	 * Helper for screens and dialogs; tearDown releases it.
	 */
	private final HostFlow flow = new HostFlow();
	/**
	 * Returned by homeOf; the tests read the live configuration through MyApp instead.
	 */
	private Homeconfigure home;
	private ConfigFragmentTabs host;
	/**
	 * The room list of the room tab, read by row and select.
	 */
	private ListView list;

	@Before
	public void setUp() throws Exception {
		home = flow.homeOf("7500000001", "2002", "F11C");
		host = flow.start(ConfigFragmentTabs.class, new Intent()).get();
		((FragmentTabHost) host.findViewById(android.R.id.tabhost)).setCurrentTabByTag("room");
		flow.idle();
		list = (ListView) host.findViewById(R.id.list);
	}

	@After
	public void tearDown() {
		flow.tearDown();
	}

	private void addRoom(String name) {
		flow.click(host, R.id.addButton);
		((EditText) flow.dialog().findViewById(R.id.editText1)).setText(name);
		flow.press(DialogInterface.BUTTON_POSITIVE);
	}

	/**
	 * Waits until a row with that name is on the list and returns its position; the callable gives
	 * null until then.
	 */
	private int row(final String name) {
		return flow.await(new Callable<Integer>() {
			public Integer call() {
				for (int i = 0; i < list.getCount(); i++) {
					// Every row is cast to ConfigRoomAdapterItem, so the list must hold only room
					// items.
					if (name.equals(((ConfigRoomAdapterItem) list.getItemAtPosition(i)).getName())) {
						return i;
					}
				}
				return null;
			}
		});
	}

	/**
	 * Returns the first room with that name in the live configuration, or null when there is none.
	 */
	private Room room(String name) {
		for (Room room : MyApp.getHomeconfigure().getRoomlist().getRooms()) {
			if (name.equals(room.getName())) {
				return room;
			}
		}
		return null;
	}

	@Test
	public void roomsAreAddedRenamedAndDeleted() {
		addRoom("Study");
		addRoom("Hall");
		int study = row("Study");
		// A row's rename and delete buttons are used only after its toggle button has been pressed
		// first.
		flow.clickInRow(list, study, R.id.expandable_toggle_button);
		flow.clickInRow(list, study, R.id.rename);
		((EditText) flow.dialog().findViewById(R.id.editText1)).setText("Office");
		flow.press(DialogInterface.BUTTON_POSITIVE);
		// Hall's row is looked up again for each tap, since the list may have been rebuilt after
		// the rename.
		flow.clickInRow(list, row("Hall"), R.id.expandable_toggle_button);
		flow.clickInRow(list, row("Hall"), R.id.delete);
		flow.press(DialogInterface.BUTTON_POSITIVE);
		// Waiting for Office makes sure the list has caught up before the model is checked.
		row("Office");

		assertEquals(null, room("Study"));
		assertEquals(null, room("Hall"));
		assertTrue(room("Office") != null);
	}

	/** Taps the room's row and the dialog's first entry, which opens the room's device selection. */
	private ActivityController<ConfigRoomSelectPanelActivity> select(String name) {
		final int position = row(name);
		// A real row view is passed to the click, and the room's dialog is a ListView held as the
		// first child of the custom frame.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		flow.idle();
		ListView dialogList = (ListView) ((android.view.ViewGroup) flow.dialog().findViewById(android.R.id.custom)).getChildAt(0);
		dialogList.performItemClick(null, 0, 0);
		flow.idle();
		return flow.follow(host, ConfigRoomSelectPanelActivity.class);
	}

	@Test
	public void keysArePutIntoARoom() {
		addRoom("Hall");
		addRoom("Kitchen");
		ActivityController<ConfigRoomSelectPanelActivity> shown = select("Kitchen");
		// A rotation recreates the screen: it still puts the keys into the Kitchen.
		shown.recreate();
		ConfigRoomSelectPanelActivity select = shown.get();
		final ListView keys = (ListView) select.findViewById(R.id.listView);
		// The first row that is not a scene is tapped, which puts every group of the first switch
		// into the room.
		flow.clickRow(keys, new ConfigFlow.RowMatcher() {
			public boolean matches(Object item) {
				return item instanceof ConfigRoomSelectPanelAdapterItem && !((ConfigRoomSelectPanelAdapterItem) item).isScene();
			}
		});
		flow.menu(select, android.R.id.home);
		flow.back(select, host);

		int roomId = room("Kitchen").getRoomid();
		// Every group of the first switch must now carry the Kitchen's room id.
		for (Group group : MyApp.getHomeconfigure().getPanel().getSwitchs().get(0).getGroups()) {
			assertEquals(roomId, group.getRoomid());
		}
	}

	@Test
	public void keysOfAnotherRoomStayThere() {
		addRoom("Hall");
		addRoom("Kitchen");
		int hall = room("Hall").getRoomid();
		// One key of the switch and one key of the remote are in the Hall, the others in no room.
		Group key = MyApp.getHomeconfigure().getPanel().getSwitchs().get(0).getGroups().get(0);
		// Both keys are placed in the Hall directly in the model before the Kitchen's selection
		// opens.
		key.setRoomid(hall);
		Sensorparam remoteKey = MyApp.getHomeconfigure().getSensorList().getSensors().get(0).getSensorparams().get(0);
		remoteKey.setRoomid(hall);
		// The Kitchen's selection lists both, unchecked; it is closed with nothing changed.
		ConfigRoomSelectPanelActivity select = select("Kitchen").get();
		flow.menu(select, android.R.id.home);
		flow.back(select, host);

		// Closing without a tap leaves both keys in the Hall.
		assertEquals(hall, key.getRoomid());
		assertEquals(hall, remoteKey.getRoomid());
	}

	@Test
	public void oneSceneModeIsPutIntoARoom() {
		addRoom("Kitchen");
		ConfigRoomSelectPanelActivity select = select("Kitchen").get();
		// The gateway's default scene has two modes; only the first is checked.
		flow.clickRow((ListView) select.findViewById(R.id.listView), new ConfigFlow.RowMatcher() {
			public boolean matches(Object item) {
				return item instanceof ConfigRoomSelectPanelAdapterItem && ((ConfigRoomSelectPanelAdapterItem) item).isScene();
			}
		});
		flow.menu(select, android.R.id.home);
		flow.back(select, host);

		ArrayList<Mode> modes = MyApp.getHomeconfigure().getScene().getModules().get(0).getModes();
		assertEquals(room("Kitchen").getRoomid(), modes.get(0).getRoomid());
		// The second mode keeps -1, its room id when it is in no room.
		assertEquals(-1, modes.get(1).getRoomid());
	}

	@Test
	public void sceneModeOfAnotherRoomStaysThere() {
		addRoom("Hall");
		addRoom("Kitchen");
		int hall = room("Hall").getRoomid();
		// The scene's first mode is in no room, its second in the Hall.
		final Mode mode = MyApp.getHomeconfigure().getScene().getModules().get(0).getModes().get(1);
		mode.setRoomid(hall);
		// The Kitchen's selection lists the first mode only; it is closed with nothing changed.
		ConfigRoomSelectPanelActivity select = select("Kitchen").get();
		ListView rows = (ListView) select.findViewById(R.id.listView);
		// The scene row must still be listed, and the wait fails if the first mode is missing.
		flow.row(rows, new ConfigFlow.RowMatcher() {
			public boolean matches(Object item) {
				return item instanceof ConfigRoomSelectPanelAdapterItem && ((ConfigRoomSelectPanelAdapterItem) item).isScene();
			}
		});
		// No scene row may carry the name of the Hall's mode.
		for (int i = 0; i < rows.getCount(); i++) {
			ConfigRoomSelectPanelAdapterItem item = (ConfigRoomSelectPanelAdapterItem) rows.getItemAtPosition(i);
			assertTrue("mode of the Hall listed", !item.isScene() || !mode.getName().equals(item.getName()));
		}
		flow.menu(select, android.R.id.home);
		flow.back(select, host);

		// Closing without a tap leaves the mode in the Hall.
		assertEquals(hall, mode.getRoomid());
	}
}


