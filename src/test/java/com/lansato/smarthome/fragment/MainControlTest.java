/*
 * Tests the control tab of MainFragmentTabs against the gateway through MainFlow. Each test saves
 * a home whose groups all sit in room "Living", starts the main screen and waits for the room list
 * to fill. It then drives rows, pull-to-refresh, drag reorder and the scene strip with synthetic
 * MotionEvents. Results are checked in three places: the commands the gateway recorded, the saved
 * XML, and the static MainControlFragment.roomID. The fixed w360dp-h800dp screen keeps the touch
 * coordinates in each test inside the views they aim at.
 */
package com.lansato.smarthome.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.Event;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.view.HorizontalListView;
import com.lansato.smarthome.xml.Action;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Switch;
import com.viewpagerindicator.TabPageIndicator;

import org.robolectric.RuntimeEnvironment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/** The room pages of the control tab against the stand-in gateway. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MainControlTest {
	/**
	 * MainFlow's constructor resets the static room id, so a room shown in an earlier test does
	 * not carry over.
	 */
	private final MainFlow flow = new MainFlow();

	@After
	public void tearDown() {
		flow.tearDown();
	}

	/**
	 * Sends one touch event to the view itself, so its own intercept and touch handling run. Down
	 * time and event time are both now.
	 */
	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		// Events from obtain come from a shared pool and are handed back after dispatch.
		event.recycle();
	}

	@Test
	public void roomsArePagesAndPullToRefreshShowsTheGatewayState() throws Exception {
		// Type "2000" gives one group in "Living"; "Bedroom" stays empty.
		flow.homeWithRooms("2000");
		final MainFragmentTabs tabs = flow.startMain().get();
		ViewPager pager = (ViewPager) tabs.findViewById(R.id.pager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("Living", pager.getAdapter().getPageTitle(0));
		assertEquals("Bedroom", pager.getAdapter().getPageTitle(1));
		TabPageIndicator indicator = (TabPageIndicator) tabs.findViewById(R.id.indicator);
		ListView list = flow.roomList(tabs, 1);
		// Child 0 is the list's empty header, so child 1 is the first device.
		CheckBox stateSwitch = (CheckBox) list.getChildAt(1).findViewById(R.id.switch1);
		assertTrue(!stateSwitch.isChecked());

		// Another phone switches the light on; a pull on this list asks the gateway again.
		final String groupid = flow.row(list, 0).getGroupid();
		// A separate SendHelper switches the group at the gateway, as another phone would, so this
		// screen does not learn of it.
		new SendHelper(RuntimeEnvironment.getApplication()).send(CommandConstant.CONTROL_GROUP,
				NumberByteUtil.str2hexbyte(groupid + "010000"));
		flow.received("061B");
		// Cleared so the next received call matches only the refresh request.
		flow.gateway.gateway.received.clear();
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) tabs.findViewById(R.id.swipeRefreshLayout);
		touch(swipe, MotionEvent.ACTION_DOWN, 100, 10);
		// Twenty moves of 30 px, from y 10 down to 600, make one long pull.
		for (int y = 30; y <= 600; y += 30) {
			touch(swipe, MotionEvent.ACTION_MOVE, 100, y);
		}
		touch(swipe, MotionEvent.ACTION_UP, 100, 600);
		flow.received("0620");
		flow.await(new Callable<Boolean>() {
			public Boolean call() {
				// The list is looked up again on each poll, since the refresh may rebuild the
				// page.
				ListView list = flow.currentList(tabs);
				return ((CheckBox) list.getChildAt(1).findViewById(R.id.switch1)).isChecked() ? true : null;
			}
		});

		// The second tab shows the bedroom, which has no device.
		((ViewGroup) indicator.getChildAt(0)).getChildAt(1).performClick();
		flow.idle();
		assertEquals(1, pager.getCurrentItem());
		// The fragment records the shown room in a static field that outlives the screen.
		assertEquals(flow.room(1).getRoomid(), MainControlFragment.roomID);

		// The camera screen's room strip names a room: the pager goes back to it.
		EventBus.getDefault().post(new Event(flow.room(0).getRoomid()));
		flow.idle();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(flow.room(0).getRoomid(), MainControlFragment.roomID);
	}


	@Test
	public void switchingALightInTheRoomListControlsItsGroup() throws Exception {
		flow.homeWithRooms("2000");
		MainFragmentTabs tabs = flow.startMain().get();
		ListView list = flow.roomList(tabs, 1);
		String groupid = flow.row(list, 0).getGroupid();

		// Row child 1 is the first device, the same group read at row index 0.
		flow.clickInRow(list, 1, R.id.switch1);
		assertArrayEquals(NumberByteUtil.str2hexbyte(groupid + "010000"), flow.received("061B"));
		// The group id is hex, so "0001" is group 1. The gateway must now hold state 1, 0, 0 for
		// it.
		assertArrayEquals(new byte[] { 1, 0, 0 }, flow.gateway.gateway.groupState(Integer.parseInt(groupid, 16)));
	}

	/** Drags list row from (its drag handle's place) to the middle of row to. */
	private static void drag(ListView list, int from, int to) {
		// With dx 0 the finger goes straight down to row to.
		drag(list, from, to, 0);
	}

	/** As drag, with the finger moved aside by dx before it reaches row to and lifts. */
	private static void drag(ListView list, int from, int to, float dx) {
		View handle = list.getChildAt(from).findViewById(R.id.drageimageView);
		int[] listLoc = new int[2];
		int[] handleLoc = new int[2];
		list.getLocationInWindow(listLoc);
		handle.getLocationInWindow(handleLoc);
		// The handle's centre relative to the list. For example, handle at window x 300 and width
		// 40, list at window x 0, gives x 320.
		float x = handleLoc[0] - listLoc[0] + handle.getWidth() / 2f;
		float y = handleLoc[1] - listLoc[1] + handle.getHeight() / 2f;
		View target = list.getChildAt(to);
		touch(list, MotionEvent.ACTION_DOWN, x, y);
		// One move straight to the target row's centre; getTop is already relative to the list.
		touch(list, MotionEvent.ACTION_MOVE, x + dx, target.getTop() + target.getHeight() / 2f);
		touch(list, MotionEvent.ACTION_UP, x + dx, target.getTop() + target.getHeight() / 2f);
	}

	@Test
	public void editModeDragsARowAndDoneSavesTheOrder() throws Exception {
		// Type "2002" gives the room four rows.
		flow.homeWithRooms("2002");
		final MainFragmentTabs tabs = flow.startMain().get();
		ListView list = flow.roomList(tabs, 4);
		String first = flow.row(list, 0).getGroupid();
		assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.drageimageView).getVisibility());

		// Outside edit mode the handle is hidden and a drag moves nothing.
		drag(list, 1, 3);
		assertEquals(first, flow.row(list, 0).getGroupid());

		flow.menu(tabs, 1); // Edit
		View handle = list.getChildAt(1).findViewById(R.id.drageimageView);
		assertEquals(View.VISIBLE, handle.getVisibility());
		// Moving child 1 (row 0) onto child 3 (row 2) puts the first group third.
		drag(list, 1, 3);
		flow.idle();
		assertEquals(first, flow.row(list, 2).getGroupid());

		flow.menu(tabs, 1); // Done
		// Reads the file back, so this checks what was written to disk and not only the copy in
		// memory.
		Homeconfigure saved = MyApp.getXmlManager().readXML(MyApp.getHomeconfigureFilePath(tabs));
		for (Switch s : saved.getPanel().getSwitchs()) {
			for (Group g : s.getGroups()) {
				if (g.getGroupid().equalsIgnoreCase(first)) {
					// The group now shown at row index 2 is saved with sort 3.
					assertEquals(3, g.getSort());
				}
			}
		}
		assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.drageimageView).getVisibility());
	}

	@Test
	public void aRowLiftedBesideTheListGoesToTheRowBesideTheFinger() throws Exception {
		flow.homeWithRooms("2002");
		MainFragmentTabs tabs = flow.startMain().get();
		ListView list = flow.roomList(tabs, 4);
		String first = flow.row(list, 0).getGroupid();
		assertTrue(list.getChildCount() > 3);

		flow.menu(tabs, 1); // Edit
		// A sideways offset of the full list width lifts the finger outside the list. The drop
		// still goes to the row at that height: child 2, row 1.
		drag(list, 1, 2, list.getWidth());
		flow.idle();
		assertEquals(first, flow.row(list, 1).getGroupid());
	}

	@Test
	public void tappingARoomSceneWithAModeIdFrom80RunsIt() throws Exception {
		Homeconfigure home = flow.homeWithRooms("2000");
		Mode mode = home.getScene().getModules().get(0).getModes().get(0);
		// Mode id 80 hex, for which the command byte is checked below.
		mode.setModeid("80");
		mode.setRoomid(flow.room(0).getRoomid());
		Action light = new Action();
		light.setGroupid(home.getPanel().getSwitchs().get(0).getGroups().get(0).getGroupid());
		light.setSelect(1);
		light.setCtrltype("01");
		light.setCtrlparam("0000");
		mode.addAction(light);
		flow.save();
		final MainFragmentTabs tabs = flow.startMain().get();
		flow.roomList(tabs, 1);
		HorizontalListView strip = flow.await(new Callable<HorizontalListView>() {
			public HorizontalListView call() {
				// The page view three parents above the room list holds that room's scene strip.
				View page = (View) flow.currentList(tabs).getParent().getParent().getParent();
				HorizontalListView strip = (HorizontalListView) page.findViewById(R.id.horizontal_list);
				// The strip counts only once it shows exactly the one scene placed in this room.
				return strip.getVisibility() == View.VISIBLE && strip.getChildCount() == 1 ? strip : null;
			}
		});
		View item = strip.getChildAt(0);
		// A down and up 5 px inside the item count as a tap on it.
		touch(strip, MotionEvent.ACTION_DOWN, item.getLeft() + 5, 5);
		touch(strip, MotionEvent.ACTION_UP, item.getLeft() + 5, 5);
		flow.idle();
		// 0x80 does not fit a signed Java byte, so it is compared as (byte) 0x80, which is -128.
		assertEquals((byte) 0x80, flow.received("0616")[0]);
		assertEquals("80", MyApp.getHomeconfigure().getScene().getModeid());
	}

	@Test
	public void tappingARoomSceneRunsIt() throws Exception {
		Homeconfigure home = flow.homeWithRooms("2000");
		Mode mode = home.getScene().getModules().get(0).getModes().get(0);
		mode.setRoomid(flow.room(0).getRoomid());
		Action light = new Action();
		light.setGroupid(home.getPanel().getSwitchs().get(0).getGroups().get(0).getGroupid());
		light.setSelect(1);
		light.setCtrltype("01");
		light.setCtrlparam("0000");
		mode.addAction(light);
		flow.save();
		// Leaving the configuration sends the gateway its scene table.
		flow.start(ConfigFragmentTabs.class, new android.content.Intent()).pause().stop().destroy();
		flow.received("0624");
		final MainFragmentTabs tabs = flow.startMain().get();
		flow.roomList(tabs, 1);
		HorizontalListView strip = flow.await(new Callable<HorizontalListView>() {
			public HorizontalListView call() {
				View page = (View) flow.currentList(tabs).getParent().getParent().getParent();
				HorizontalListView strip = (HorizontalListView) page.findViewById(R.id.horizontal_list);
				return strip.getVisibility() == View.VISIBLE && strip.getChildCount() == 1 ? strip : null;
			}
		});
		View item = strip.getChildAt(0);
		assertEquals(mode.getName(), ((TextView) item.findViewById(R.id.text_list_item)).getText().toString());
		touch(strip, MotionEvent.ACTION_DOWN, item.getLeft() + 5, 5);
		touch(strip, MotionEvent.ACTION_UP, item.getLeft() + 5, 5);
		flow.idle();
		// The first payload byte is sign-extended before comparison, so this form holds for ids
		// below 80 hex.
		assertEquals(Integer.parseInt(mode.getModeid(), 16), flow.received("0616")[0]);
		assertEquals(mode.getModeid(), MyApp.getHomeconfigure().getScene().getModeid());
		// The gateway ran the scene: the row shows its light on.
		flow.await(new Callable<Boolean>() {
			public Boolean call() {
				// The light turns on only if the gateway ran the mode's action.
				return ((CheckBox) flow.currentList(tabs).getChildAt(1).findViewById(R.id.switch1)).isChecked() ? true : null;
			}
		});
	}
}
