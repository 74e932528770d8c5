package com.lansato.smarthome.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.datas.normal.DeviceBean;
import com.lansato.smarthome.device.other.DeviceUtil;
import com.lansato.smarthome.mina.GatewayTestSupport;
import com.lansato.smarthome.stub.gateway.StandInGateway;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.xml.Homeconfigure;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

/**
 * Drives the configuration screens as a user does, against the stand-in gateway on 127.0.0.1: a
 * home for the stand-in is saved and connected, screens are started the way the app starts them
 * (the intent the previous screen sent), results are handed back to the screen that asked, and
 * dialogs and menus are pressed.
 */
public class ConfigFlow {

	public final GatewayTestSupport gateway = new GatewayTestSupport(RuntimeEnvironment.getApplication());

	/** Starts the stand-in, saves and connects its home, takes the home key and adds the given panels. */
	public Homeconfigure home(String... deviceTypes) throws Exception {
		return homeOf(null, deviceTypes);
	}

	/** As home(types), with a stand-in of another gateway family (its gateway id). */
	public Homeconfigure homeOf(String gatewayId, String... deviceTypes) throws Exception {
		if (gatewayId == null) {
			gateway.startGateway();
		} else {
			java.io.File file = java.io.File.createTempFile("gateway", ".txt");
			file.deleteOnExit();
			String text = new String(java.nio.file.Files.readAllBytes(
					new java.io.File(StandInGateway.DEFAULT_FILE).toPath()), "UTF-8");
			java.nio.file.Files.write(file.toPath(), text.replaceFirst("(?m)^id \\S+", "id " + gatewayId).getBytes("UTF-8"));
			gateway.gateway = new StandInGateway(file, "127.0.0.1", 200);
			gateway.gateway.start();
		}
		return connectHome(deviceTypes);
	}

	/** As home(types), with the stand-in reading the given devices file (e.g. StandInGateway.XIN_FILE). */
	public Homeconfigure homeFrom(String devicesFile, String... deviceTypes) throws Exception {
		gateway.gateway = new StandInGateway(new java.io.File(devicesFile), "127.0.0.1", 200);
		gateway.gateway.start();
		return connectHome(deviceTypes);
	}

	private Homeconfigure connectHome(String... deviceTypes) throws Exception {
		gateway.createHome("127.0.0.1");
		gateway.connect();
		gateway.takeKey();
		int id = 1;
		for (String type : deviceTypes) {
			DeviceBean bean = new DeviceBean();
			bean.setId(new byte[] { 0, 0, 0, (byte) id++ });
			bean.setType(NumberByteUtil.str2hexbyte(type));
			bean.setVersion(new byte[] { 0, 1 });
			bean.setPhyAddr1(new byte[] { 0, (byte) id });
			bean.setPhyAddr2(new byte[] { 0, 0 });
			DeviceUtil.addDevice(RuntimeEnvironment.getApplication(), bean, MyApp.getHomeconfigure());
		}
		return MyApp.getHomeconfigure();
	}

	/** Adds a sensor of the given type to the home, as a sensor report from the gateway does. */
	public void sensor(int id, int type) {
		com.lansato.smarthome.datas.normal.SensorInfo info = new com.lansato.smarthome.datas.normal.SensorInfo();
		info.setId(new byte[] { 0, 0, 0, (byte) id });
		info.setType((byte) type);
		info.setParameters(new byte[] { 0 });
		DeviceUtil.addSensor(RuntimeEnvironment.getApplication(), info, MyApp.getHomeconfigure());
	}

	/** Taps the view with the id in the list's row shown for the position (check boxes of list rows), as click does. */
	public void clickInRow(ListView list, int position, int id) {
		click(shownRow(list, position), id);
	}

	/** The row the list shows for the position, scrolled to and laid out first. */
	public View shownRow(ListView list, int position) {
		if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
			list.setSelection(position);
		}
		idle();
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		assertNotNull("row " + position + " not shown", row);
		return row;
	}

	/** Position of the first row matching, after the list was filled in the background. */
	public int row(final ListView list, final RowMatcher matcher) {
		return await(new Callable<Integer>() {
			public Integer call() {
				for (int i = 0; i < list.getCount(); i++) {
					if (matcher.matches(list.getItemAtPosition(i))) {
						return i;
					}
				}
				return null;
			}
		});
	}

	public static RowMatcher type(final Class<?> type) {
		return new RowMatcher() {
			public boolean matches(Object item) {
				return type.isInstance(item);
			}
		};
	}

	public void tearDown() {
		gateway.tearDown();
	}

	private final java.util.Map<Activity, ActivityController<?>> screens = new java.util.HashMap<Activity, ActivityController<?>>();

	public <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		screens.put(controller.get(), controller);
		idle();
		return controller;
	}

	/** Starts the screen the given one opened last (asserting its class), as Android would. */
	public <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).peekNextStartedActivity();
		assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	/** Finishes the child (already finishing or not) and hands its result to the screen that started it for one. */
	public void back(Activity child, Activity parent) {
		if (!child.isFinishing()) {
			child.onBackPressed();
			idle();
		}
		ShadowActivity.IntentForResult request = shadowOf(parent).getNextStartedActivityForResult();
		// A finished screen goes away, as on a device.
		ActivityController<?> controller = screens.remove(child);
		if (controller != null && child.isFinishing()) {
			controller.pause().stop().destroy();
			idle();
		}
		// As on a device, only a screen started for a result (a request code of 0 or more) hands one back.
		if (request != null && request.requestCode >= 0) {
			shadowOf(parent).receiveResult(request.intent, shadowOf(child).getResultCode(),
					shadowOf(child).getResultIntent());
		}
		idle();
	}

	public boolean menu(Activity activity, int id) {
		boolean handled = activity.onOptionsItemSelected(new RoboMenuItem(id));
		idle();
		return handled;
	}

	/** Opens the main screen's left drawer as the action bar's home key does, and lets it slide in (frame by frame, as drawing would). */
	public void openDrawer(MainFragmentTabs tabs) {
		menu(tabs, android.R.id.home);
		android.support.v4.widget.DrawerLayout drawer = (android.support.v4.widget.DrawerLayout) tabs.findViewById(com.lansato.smarthome.R.id.drawer_layout);
		for (int frame = 0; frame < 60 && !drawer.isDrawerOpen(android.view.Gravity.START); frame++) {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
			drawer.computeScroll();
		}
		idle();
		assertTrue("drawer not open", drawer.isDrawerOpen(android.view.Gravity.START));
	}

	/** Taps the view as a user does: it must be shown with a size and a word (see {@link #assertShowsWord}). */
	public void click(Activity activity, int id) {
		click(activity.getWindow().getDecorView(), id);
	}

	public void click(View root, int id) {
		tap(root.findViewById(id));
	}

	/** Taps the view once what is queued has run: it must be shown with a size and a word. */
	public static void tap(View view) {
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertShowsWord(view);
		view.performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/**
	 * Fails unless the view is shown with a size and a word: its own text, or that of a shown label naming it
	 * (android:labelFor); the view and its label must lie inside the window once their scrolling parents
	 * have brought them in.
	 */
	public static void assertShowsWord(View view) {
		boolean named = view.getId() != View.NO_ID;
		String name = named ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
		assertInWindow(view, name);
		View label = showsWord(view) || !named ? null : labelOf(view.getRootView(), view.getId());
		assertTrue("no word on " + name, showsWord(view) || label != null);
		if (label != null) {
			assertInWindow(label, "label of " + name);
		}
	}

	private static void assertInWindow(View view, String name) {
		assertTrue("not shown: " + name + " (shown " + view.isShown() + ", " + view.getWidth() + "x" + view.getHeight() + ")",
				view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
		view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		android.graphics.Rect seen = new android.graphics.Rect();
		View window = view.getRootView();
		boolean visible = view.getGlobalVisibleRect(seen);
		assertTrue("out of the window: " + name + " (" + seen + " in " + window.getWidth() + "x" + window.getHeight() + ")",
				visible && seen.left >= 0 && seen.top >= 0 && seen.right <= window.getWidth() && seen.bottom <= window.getHeight());
	}

	/** Fails unless a shown label (android:labelFor) gives the view the word, inside the window. */
	public static void assertLabel(View view, int word) {
		View label = labelOf(view.getRootView(), view.getId());
		assertTrue("no label on " + view.getResources().getResourceEntryName(view.getId()), label instanceof TextView
				&& view.getResources().getString(word).contentEquals(((TextView) label).getText()));
		assertInWindow(label, "label of " + view.getResources().getResourceEntryName(view.getId()));
	}

	/** Fails unless the value stands apart, right of its row's label (the row's first view): not drawn over it, not run into it. */
	public static void assertApart(View value) {
		View label = ((ViewGroup) value.getParent()).getChildAt(0);
		assertTrue(value.getResources().getResourceEntryName(value.getId()) + " over or run into its label",
				value.getLeft() > label.getRight());
	}

	private static boolean showsWord(View view) {
		if (view instanceof TextView) {
			return view.isShown() && ((TextView) view).getText().length() > 0;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (showsWord(((ViewGroup) view).getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}

	private static View labelOf(View root, int id) {
		if (root.getLabelFor() == id && showsWord(root)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View label = labelOf(((ViewGroup) root).getChildAt(i), id);
				if (label != null) {
					return label;
				}
			}
		}
		return null;
	}

	/** Taps the row of a list whose item satisfies the predicate (the list is rebuilt in the background first). */
	public void clickRow(final ListView list, final RowMatcher matcher) {
		int position = await(new Callable<Integer>() {
			public Integer call() {
				for (int i = 0; i < list.getCount(); i++) {
					if (matcher.matches(list.getItemAtPosition(i))) {
						return i;
					}
				}
				return null;
			}
		});
		clickRow(list, position);
	}

	/** Taps the list's row at the position as a user does: it must be shown with its word. */
	public void clickRow(ListView list, int position) {
		View row = rowWithWord(list, position);
		list.performItemClick(row, position, position);
		idle();
	}

	private View rowWithWord(ListView list, int position) {
		View row = shownRow(list, position);
		assertShowsWord(row);
		return row;
	}

	public boolean longClickRow(ListView list, int position) {
		View row = rowWithWord(list, position);
		AdapterView.OnItemLongClickListener l = list.getOnItemLongClickListener();
		boolean r = l.onItemLongClick(list, row, position, position);
		idle();
		return r;
	}

	public interface RowMatcher {
		boolean matches(Object item);
	}

	public AlertDialog dialog() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotNull("no dialog", dialog);
		return dialog;
	}

	/** Picks the row of the device in the link screens' condition/action dialog and confirms it. */
	public void pick(final String deviceid) {
		ListView choices = (ListView) shadowOf(dialog()).getView().findViewById(com.lansato.smarthome.R.id.listView);
		int row = row(choices, new RowMatcher() {
			public boolean matches(Object item) {
				return deviceid.equalsIgnoreCase(((com.lansato.smarthome.ui.adapter.item.DialogLinkItem) item).getDeviceid());
			}
		});
		choices.performItemClick(rowWithWord(choices, row), row, row);
		press(android.content.DialogInterface.BUTTON_POSITIVE);
	}

	/** Taps the row, as click does, and picks the item of the list dialog it opens. */
	public void choose(Activity activity, int row, int item) {
		click(activity, row);
		shadowOf(dialog()).clickOnItem(item);
	}

	/** Taps the button of the dialog shown last, as click does. */
	public void press(int which) {
		View button = dialog().getButton(which);
		idle();
		assertShowsWord(button);
		button.performClick();
		idle();
	}

	public void idle() {
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Lets the background work of the screens (AsyncTask, timers, the gateway) run until the condition holds. */
	public <T> T await(Callable<T> condition) {
		return gateway.await(condition);
	}

	/** Waits for the stand-in gateway to receive the command (hex, e.g. "0624") and returns its data. */
	public byte[] received(final String command) {
		return await(new Callable<byte[]>() {
			public byte[] call() {
				for (int i = gateway.gateway.received.size() - 1; i >= 0; i--) {
					if (gateway.gateway.received.get(i).equalsIgnoreCase(command)) {
						return gateway.gateway.receivedData.get(i);
					}
				}
				return null;
			}
		});
	}

	/** Waits for a frame of the command (hex) whose data holds the given bytes. */
	public byte[] received(final String command, final byte[] part) {
		return await(new Callable<byte[]>() {
			public byte[] call() {
				for (int i = 0; i < gateway.gateway.received.size(); i++) {
					if (gateway.gateway.received.get(i).equalsIgnoreCase(command)
							&& contains(gateway.gateway.receivedData.get(i), part)) {
						return gateway.gateway.receivedData.get(i);
					}
				}
				return null;
			}
		});
	}

	public static boolean contains(byte[] data, byte[] part) {
		outer: for (int i = 0; i + part.length <= data.length; i++) {
			for (int j = 0; j < part.length; j++) {
				if (data[i + j] != part[j]) {
					continue outer;
				}
			}
			return true;
		}
		return false;
	}

	public static android.support.v4.app.Fragment fragment(FragmentActivity activity, int container) {
		return activity.getSupportFragmentManager().findFragmentById(container);
	}
}
