package com.lansato.smarthome.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.adapter.item.GuidePanelAdapterItem;
import com.lansato.smarthome.fragment.adapter.item.LeftNavigationAdapterItem;
import com.lansato.smarthome.fragment.adapter.item.GuideRoomAdapterItem;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.server.FindGatewayService;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

/**
 * A new gateway is set up with the guide wizard, opened from the main screen's drawer: Wi-Fi, the gateway found on the LAN,
 * the device search, a room with its panel, the scenes and the sync, against the stand-in gateway; the main screen then shows its rooms.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideWizardTest {

	private final ConfigFlow flow = new ConfigFlow();
	private ServiceController<FindGatewayService> discovery;

	@After
	public void tearDown() {
		if (discovery != null) {
			discovery.destroy();
		}
		flow.tearDown();
	}

	private AlertDialog awaitDialog(final AlertDialog previous) {
		return flow.await(new Callable<AlertDialog>() {
			public AlertDialog call() {
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				return dialog != null && dialog != previous && dialog.isShowing() ? dialog : null;
			}
		});
	}

	@Test
	public void newGatewayIsSetUpAndSynced() throws Exception {
		flow.gateway.startGateway();
		discovery = Robolectric.buildService(FindGatewayService.class).create();
		// The wizard is opened from the main screen's drawer.
		MainFragmentTabs main = flow.start(MainFragmentTabs.class, new android.content.Intent()).get();
		flow.openDrawer(main);
		flow.clickRow((ListView) main.findViewById(R.id.left_drawer), new ConfigFlow.RowMatcher() {
			public boolean matches(Object item) {
				return ((LeftNavigationAdapterItem) item).getTarget().equals(GuideActivity.class.getName());
			}
		});
		final GuideActivity guide = flow.follow(main, GuideActivity.class).get();

		flow.click(guide, R.id.next_button);
		final ListView gateways = (ListView) guide.findViewById(R.id.listView2);
		flow.clickRow(gateways, new ConfigFlow.RowMatcher() {
			public boolean matches(Object item) {
				return true;
			}
		});
		flow.click(guide, R.id.button1);
		// Connected: the search step. Its button takes the key and searches the devices.
		flow.await(new Callable<Boolean>() {
			public Boolean call() {
				return guide.findViewById(R.id.imageView1) != null ? true : null;
			}
		});
		final Homeconfigure home = MyApp.getHomeconfigure();
		assertEquals(flow.gateway.gateway.getGatewayId(), home.getGatewayid());
		flow.click(guide, R.id.button1);
		flow.await(new Callable<Boolean>() {
			public Boolean call() {
				return home.getPanel() != null && home.getPanel().getSwitchs().size() == 2 ? true : null;
			}
		});
		awaitDialog(null).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		flow.idle();

		// Rooms: the panel of the first device goes into the default room.
		flow.clickRow((ListView) guide.findViewById(R.id.listView1), ConfigFlow.type(GuideRoomAdapterItem.class));
		flow.clickRow((ListView) guide.findViewById(R.id.listView), ConfigFlow.type(GuidePanelAdapterItem.class));
		guide.onBackPressed();
		flow.idle();
		int room = home.getRoomlist().getRooms().get(0).getRoomid();
		for (Group group : home.getPanel().getSwitchs().get(0).getGroups()) {
			assertEquals(room, group.getRoomid());
		}

		// Scenes, then the sync, which ends the wizard.
		flow.click(guide, R.id.button2);
		flow.click(guide, R.id.button2);
		// The scene step's view is gone (kept on the back stack): its gateway listener went with it.
		for (Object listener : MinaClientListenerManager.getListeners()) {
			assertFalse(listener instanceof GuideSceneFragment.MinaClientListenerImpl);
		}
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		flow.click(guide, R.id.button1);
		awaitDialog(before).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		flow.idle();

		assertTrue(guide.isFinishing());
		assertTrue(flow.gateway.gateway.received.contains("062A"));
		Homeconfigure saved = MyApp.getXmlManager().readXML(MyApp.getHomeconfigureFilePath(guide));
		assertEquals(2, saved.getPanel().getSwitchs().size());
		assertEquals(room, saved.getPanel().getSwitchs().get(0).getGroups().get(0).getRoomid());

		// The main screen, opened before the wizard, shows the wizard's rooms (the wizard closed
		// once its tables went out, as a user reads the dialog first).
		flow.received("062D");
		flow.back(guide, main);
		final int rooms = saved.getRoomlist().getRooms().size();
		final android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) main.findViewById(R.id.pager);
		flow.await(new Callable<Boolean>() {
			public Boolean call() {
				return rooms > 0 && pager.getAdapter().getCount() == rooms ? true : null;
			}
		});
	}
}
