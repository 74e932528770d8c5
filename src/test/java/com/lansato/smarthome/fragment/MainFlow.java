package com.lansato.smarthome.fragment;

import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.device.other.DeviceUtil;
import com.lansato.smarthome.fragment.adapter.item.ControlDeviceAdapterItem;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Room;
import com.lansato.smarthome.xml.Switch;

import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * The main screen as a user reaches it: a home for the stand-in gateway with its devices placed in
 * rooms, then MainFragmentTabs started as the launcher starts it, and its room pages read.
 */
public class MainFlow extends ConfigFlow {

	public MainFlow() {
		// The room shown last is kept across screens (and so across tests run in one process).
		MainControlFragment.roomID = -1;
	}

	/** Saves a home for the stand-in with the given panels, puts every group into room "Living", and adds room "Bedroom". */
	public Homeconfigure homeWithRooms(String... deviceTypes) throws Exception {
		return homeWithRoomsOf(null, deviceTypes);
	}

	/** As homeWithRooms(types), with a stand-in of another gateway family (its gateway id). */
	public Homeconfigure homeWithRoomsOf(String gatewayId, String... deviceTypes) throws Exception {
		Homeconfigure home = homeOf(gatewayId, deviceTypes);
		DeviceUtil.addRoom(home, "Living");
		DeviceUtil.addRoom(home, "Bedroom");
		int living = home.getRoomlist().getRooms().get(0).getRoomid();
		for (Switch s : home.getPanel() == null ? new java.util.ArrayList<Switch>() : home.getPanel().getSwitchs()) {
			for (Group g : s.getGroups()) {
				g.setRoomid(living);
				g.setShow(1);
			}
		}
		save();
		// Saving reloads the app's copy of the home: the one it uses now is returned.
		return MyApp.getHomeconfigure();
	}

	public void save() throws Exception {
		MyApp.getXmlManager().updateXml(RuntimeEnvironment.getApplication(),
				MyApp.getHomeconfigureFilePath(RuntimeEnvironment.getApplication()), MyApp.getHomeconfigure());
	}

	public Room room(int index) {
		return MyApp.getHomeconfigure().getRoomlist().getRooms().get(index);
	}

	public ActivityController<MainFragmentTabs> startMain() {
		return start(MainFragmentTabs.class, null);
	}

	/** The device list of the room page shown, or null while the pager has not made it. */
	public ListView currentList(MainFragmentTabs tabs) {
		ViewPager pager = (ViewPager) tabs.findViewById(R.id.pager);
		if (pager == null) {
			return null;
		}
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return (ListView) pager.getChildAt(i).findViewById(R.id.listView1);
			}
		}
		return null;
	}

	/** The device list of the room page shown, once the page has built it with the given number of rows. */
	public ListView roomList(final MainFragmentTabs tabs, final int rows) {
		return await(new Callable<ListView>() {
			public ListView call() {
				ListView list = currentList(tabs);
				// The list's first row is its empty header.
				return list != null && list.getCount() == rows + 1 && list.getChildCount() == list.getCount() ? list : null;
			}
		});
	}

	public ControlDeviceAdapterItem row(ListView list, int index) {
		Object item = list.getItemAtPosition(index + 1);
		assertNotNull(item);
		return (ControlDeviceAdapterItem) item;
	}
}
