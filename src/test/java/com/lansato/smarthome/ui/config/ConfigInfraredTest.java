/*
 * Sets up an IR transponder from the configuration host's panel tab and drives its remotes. A TV
 * remote is added, one key learned and the transponder pushed, then the key is sent from a room;
 * in the second test an AC mode is added across a recreated editor. remotesWithOne loads a home
 * from one string, opens the transponder's remotes, adds one remote of the chosen kind and opens
 * its row. Later steps follow the activities these clicks start and check the home model and the
 * bytes flow.received reports.
 */
package com.lansato.smarthome.ui.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import com.lansato.smarthome.fragment.MainFragmentTabs;
import com.lansato.smarthome.fragment.adapter.item.ConfigPanelAdapterChildItem;
import com.lansato.smarthome.ui.AddInfraredAcModeActivity;
import com.lansato.smarthome.ui.ConfigInfraredActivity;
import com.lansato.smarthome.ui.InfraredAcActivity;
import com.lansato.smarthome.ui.InfraredTvActivity;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.xml.Airkey;
import com.lansato.smarthome.xml.Infrared;
import com.lansato.smarthome.xml.Tvkey;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.Callable;

/** An IR transponder from the panel tab: a TV remote is added, a key is learned, the transponder is pushed. */
@RunWith(RobolectricTestRunner.class)
public class ConfigInfraredTest {

	private final HostFlow flow = new HostFlow();

	@After
	public void tearDown() {
		// Runs after each test, failed or not, so the HostFlow is torn down either way.
		flow.tearDown();
	}

	/** Opens the transponder's remotes from the panel tab and adds one remote of the chooser's row (0 TV, 1 AC). */
	private ConfigInfraredActivity remotesWithOne(int kind) throws Exception {
		flow.home(new String[] { "2400" });
		ConfigFragmentTabs host = flow.start(ConfigFragmentTabs.class, new Intent()).get();
		((FragmentTabHost) host.findViewById(android.R.id.tabhost)).setCurrentTabByTag("panel");
		flow.idle();
		flow.clickRow((ListView) host.findViewById(R.id.listView), new ConfigFlow.RowMatcher() {
			public boolean matches(Object item) {
				return item instanceof ConfigPanelAdapterChildItem;
			}
		});
		ConfigInfraredActivity remotes = flow.follow(host, ConfigInfraredActivity.class).get();
		// The chooser row for kind is clicked, then the dialog is confirmed to add the remote.
		flow.dialog().getListView().performItemClick(null, kind, kind);
		flow.idle();
		flow.press(DialogInterface.BUTTON_POSITIVE);
		// ConfigFlow.type(Object.class) matches any item, so the first row, the new remote, is
		// opened.
		flow.clickRow((ListView) remotes.findViewById(R.id.listView), ConfigFlow.type(Object.class));
		return remotes;
	}

	@Test
	public void tvRemoteIsAddedLearnedAndPushed() throws Exception {
		ConfigInfraredActivity remotes = remotesWithOne(0);
		Infrared infrared = MyApp.getHomeconfigure().getInfraredlist().getInfrareds().get(0);
		// A new TV remote comes with one parameter set of 22 keys.
		assertEquals(1, infrared.getInfraredtvparams().size());
		assertEquals(22, infrared.getInfraredtvparams().get(0).getKeys().size());

		InfraredTvActivity tv = flow.follow(remotes, InfraredTvActivity.class).get();
		// The TV screen opens with type 1.
		assertEquals(1, tv.getIntent().getIntExtra("type", 0));
		flow.click(tv, R.id.off);
		// Clicking off makes the host send 0692 with the transponder id as bytes.
		flow.received("0692", NumberByteUtil.str2hexbyte(infrared.getId()));
		final Tvkey off = (Tvkey) infrared.getInfraredtvparams().get(0).getKeys().get(9);
		// Key index 9 is the off key, and its id is 10.
		assertEquals(10, off.getId());
		// The key's infrared id is polled until it is nonzero.
		flow.await(new Callable<Boolean>() {
			public Boolean call() {
				return off.getInfraredid() != 0 ? true : null;
			}
		});
		flow.back(tv, remotes);

		// Menu item 2, confirmed, pushes the transponder, which the host sends as 0630 with its
		// address.
		flow.menu(remotes, 2);
		flow.press(DialogInterface.BUTTON_POSITIVE);
		flow.received("0630", NumberByteUtil.str2hexbyte(infrared.getAddr()));

		// In the room, the remote's learned key sends its number to the transponder's group.
		DeviceUtil.addRoom(MyApp.getHomeconfigure(), "Living");
		// The transponder is placed in the new room, and the home is saved before the main tabs
		// start.
		infrared.setRoomid(flow.room(0).getRoomid());
		flow.save();
		MainFragmentTabs tabs = flow.startMain().get();
		// Row 1 of room list 1 opens the remote in the room.
		ListView list = flow.roomList(tabs, 1);
		flow.clickRow(list, 1);
		flow.click(flow.follow(tabs, InfraredTvActivity.class).get(), R.id.off);
		// Expected bytes: the group id, then 2000, then the learned id as one byte, of which the
		// byte cast keeps the low eight bits.
		assertArrayEquals(NumberByteUtil.str2hexbyte(infrared.getGroupid() + "2000"
				+ NumberByteUtil.bytes2string(new byte[] { (byte) off.getInfraredid() })), flow.received("061B"));
	}

	/** An AC remote's new mode is saved though a rotation recreated its editor on the way. */
	@Test
	public void acModeIsSavedAfterItsEditorIsRecreated() throws Exception {
		// Kind 1 adds an AC remote, and its screen is followed straight away.
		InfraredAcActivity ac = flow.follow(remotesWithOne(1), InfraredAcActivity.class).get();
		flow.click(ac, R.id.add);
		ActivityController<AddInfraredAcModeActivity> mode = flow.follow(ac, AddInfraredAcModeActivity.class);
		// recreate rebuilds the mode editor as a rotation does, so the inputs below go to the new
		// instance that mode.get() returns.
		mode.recreate();
		((EditText) mode.get().findViewById(R.id.name)).setText("Cool");
		// Picks entry 10 from the temperature chooser.
		flow.choose(mode.get(), R.id.temperature_layout, 10);
		// Menu item 1 saves the mode.
		flow.menu(mode.get(), 1);
		// For an AC remote too, the new mode is the last key of the first parameter set.
		List<?> keys = MyApp.getHomeconfigure().getInfraredlist().getInfrareds().get(0).getInfraredtvparams().get(0).getKeys();
		assertEquals("Cool", ((Airkey) keys.get(keys.size() - 1)).getName());
	}
}
