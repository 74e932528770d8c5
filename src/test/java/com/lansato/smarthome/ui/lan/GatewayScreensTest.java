/*
 * Covers the gateway screens reached from the main drawer, using the flow's gateway and the app's
 * FindGatewayService. announce fakes discovery replies: it encodes a FIND_GATEWAY_REPLY Message
 * and sends it by UDP to port 12836 on the loopback address. awaitSecondary resends the reply on
 * every poll until the list fills. finder keeps the service controller so that tearDown destroys
 * it before the flow's own tear-down. Results are read back from the saved XML file or from the
 * commands and data the gateway received.
 */
package com.lansato.smarthome.ui.lan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.device.other.DeviceUtil;
import com.lansato.smarthome.fragment.MainFragmentTabs;
import com.lansato.smarthome.fragment.adapter.item.WifiListItem;
import com.lansato.smarthome.mina.Message;
import com.lansato.smarthome.server.FindGatewayService;
import com.lansato.smarthome.ui.ConfigGatewayNet;
import com.lansato.smarthome.ui.ConfigViceGateway;
import com.lansato.smarthome.ui.ManageGatewayReplaceActivity;
import com.lansato.smarthome.ui.SearchGatewayActivity;
import com.lansato.smarthome.ui.adapter.item.SearchGatewayAdpterItem;
import com.lansato.smarthome.ui.adapter.item.ViceGatewayAdpterItem;
import com.lansato.smarthome.view.UISwitchButton;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Room;
import com.lansato.smarthome.xml.ViceGateway;
import com.lansato.smarthome.xml.XmlInfo;
import com.lansato.smarthome.xml.XmlServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Finding gateways, secondary gateways, the gateway's network, replacing a gateway. */
@RunWith(RobolectricTestRunner.class)
public class GatewayScreensTest {
	private final LanFlow flow = new LanFlow();
	/**
	 * Set only by startFinder, so tests that never start discovery leave it null, and tearDown
	 * skips it.
	 */
	private ServiceController<FindGatewayService> finder;

	@After
	public void tearDown() {
		if (finder != null) {
			finder.destroy();
		}
		flow.tearDown();
	}

	/** The app's discovery service runs, as WelcomeActivity starts it. */
	private void startFinder() {
		// Creating the service runs its onCreate without binding a screen to it.
		finder = Robolectric.buildService(FindGatewayService.class).create();
	}

	/** Opens the secondary gateways' screen from the main screen's drawer, with discovery running. */
	private ConfigViceGateway openViceGateways() {
		startFinder();
		MainFragmentTabs tabs = flow.startMain().get();
		return flow.drawer(tabs, R.string.MainFragmentTabs_vice_gateway, ConfigViceGateway.class).get();
	}

	/** The secondary gateway 8000000002 answers discovery until the list shows a row. */
	private void awaitSecondary(final ListView list) {
		// announce runs on every poll, so a reply sent before the screen listens is simply sent
		// again.
		flow.await(() -> {
			announce("8000000002");
			return list.getCount() > 0 ? true : null;
		});
	}

	/** A discovery reply of another gateway on the LAN, built with the app's own frame class. */
	private static void announce(String gatewayId) throws Exception {
		// 14 data bytes: an IPv4 address in bytes 0 to 3, then the 10-character gateway id in
		// bytes 4 to 13.
		byte[] data = new byte[14];
		System.arraycopy(new byte[] { 127, 0, 0, 1 }, 0, data, 0, 4);
		// The id is copied as 10 ASCII bytes. A shorter id makes arraycopy throw, and characters
		// beyond the tenth are dropped.
		System.arraycopy(gatewayId.getBytes("US-ASCII"), 0, data, 4, 10);
		Message m = new Message();
		m.setCommand(CommandConstant.FIND_GATEWAY_REPLY);
		m.setDatas(data);
		m.setSourceAddr("000000000000000".getBytes());
		m.setDestinationAddr("000000000000000".getBytes());
		// Encoded by the app's own Message class, so the service decodes it as it would any reply.
		byte[] frame = m.toEncodeBytes("0000000000", "XXTEA_KEY_PLACEHOLDER");
		// Bound to any free port on the loopback address, and closed in finally even if send
		// throws.
		DatagramSocket s = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
		try {
			// The discovery service must be listening on port 12836 for this reply to reach the
			// list.
			s.send(new DatagramPacket(frame, frame.length, InetAddress.getByName("127.0.0.1"), 12836));
		} finally {
			s.close();
		}
	}

	@Test
	public void searchListsTheGatewayNoHomeKnows() throws Exception {
		// The flow's gateway is started before discovery, so it is there to answer the search.
		flow.gateway.startGateway();
		startFinder();
		MainFragmentTabs tabs = flow.startMain().get();
		SearchGatewayActivity search = flow.drawer(tabs, R.string.MainFragmentTabs_search_gateway,
				SearchGatewayActivity.class).get();
		final ListView list = (ListView) search.findViewById(R.id.listView2);
		// Polls until the list has a row, then returns that row's item.
		SearchGatewayAdpterItem item = flow.await(() -> list.getCount() > 0 ? (SearchGatewayAdpterItem) list.getItemAtPosition(0) : null);
		// The name is the localized prefix followed by the gateway id 7000000001.
		assertEquals(search.getString(R.string.SearchGateway_gateway_ecb) + "7000000001", item.getName());
		assertEquals("127.0.0.1", item.getIp());
		// Exactly one gateway is listed.
		assertEquals(1, list.getCount());
	}

	@Test
	public void aSecondaryGatewayIsAddedToTheHome() throws Exception {
		flow.home();
		ConfigViceGateway vice = openViceGateways();
		final ListView list = (ListView) vice.findViewById(R.id.vicGatewayListView);
		awaitSecondary(list);
		// The home's own bus gateway (70...) is not offered.
		assertEquals(1, list.getCount());

		// Tapping add must save the secondary gateway to the home file at once, which is why the
		// file is read back rather than the model.
		flow.clickInRow(list, 0, R.id.rightAddButton);
		List<ViceGateway> saved = XmlServer.readXML(MyApp.getHomeconfigureFilePath(vice)).getConnection().getLocal()
				.getViceGatewayList();
		assertEquals(1, saved.size());
		assertEquals("8000000002", saved.get(0).getGatewayid());
		assertEquals("127.0.0.1", saved.get(0).getIp());
		// Building row 0 again shows that it now offers remove instead of add.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(View.GONE, row.findViewById(R.id.rightAddButton).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.rightReduceButton).getVisibility());
	}

	@Test
	public void reduceRemovesEveryEntryOfTheSecondaryGateway() throws Exception {
		Homeconfigure home = flow.home();
		// Two entries with the same id and address, to check that remove drops every duplicate.
		List<ViceGateway> entries = new ArrayList<ViceGateway>();
		for (int i = 0; i < 2; i++) {
			ViceGateway entry = new ViceGateway();
			entry.setGatewayid("8000000002");
			entry.setIp("127.0.0.1");
			entries.add(entry);
		}
		home.getConnection().getLocal().setViceGatewayList(entries);
		// The home is written before the screen opens, so the screen loads both entries.
		flow.save();
		ConfigViceGateway vice = openViceGateways();
		final ListView list = (ListView) vice.findViewById(R.id.vicGatewayListView);
		awaitSecondary(list);

		flow.clickInRow(list, 0, R.id.rightReduceButton);
		List<ViceGateway> saved = XmlServer.readXML(MyApp.getHomeconfigureFilePath(vice)).getConnection().getLocal()
				.getViceGatewayList();
		// A null list and an empty list both count as zero.
		assertEquals(0, saved == null ? 0 : saved.size());
	}

	@Test
	public void theHomeGatewayIsNotOfferedAsASecondary() throws Exception {
		// The home is bound to 8000000001, so that id must not be offered.
		flow.homeOf("8000000001");
		ConfigViceGateway vice = openViceGateways();
		final ListView list = (ListView) vice.findViewById(R.id.vicGatewayListView);
		// The home's own gateway answers first, while the list is still empty.
		announce("8000000001");
		awaitSecondary(list);
		assertEquals(1, list.getCount());
		// The only row is the other gateway, 8000000002.
		assertEquals("8000000002", ((ViceGatewayAdpterItem) list.getItemAtPosition(0)).getGatewayid());
	}

	@Test
	public void gatewayNetworkShowsItsWifiTakesAFixedAddressJoinsAnotherAndNamesTheHotspot() throws Exception {
		flow.home();
		MainFragmentTabs tabs = flow.startMain().get();
		final ConfigGatewayNet net = flow.drawer(tabs, R.string.MainFragmentTabs_gateway_net, ConfigGatewayNet.class).get();
		// Waits until the gateway's answer fills in the current Wi-Fi name as standin.
		flow.await(() -> "standin".equals(((TextView) net.findViewById(R.id.conwifi)).getText().toString()) ? true : null);
		assertTrue(((UISwitchButton) net.findViewById(R.id.switch1)).isChecked());

		// The fixed-address dialog takes the IP and is confirmed with its own sure button, not
		// with a dialog button.
		flow.click(net, R.id.configDHCPLayout);
		AlertDialog dialog = flow.dialog();
		((EditText) dialog.findViewById(R.id.ip)).setText("192.168.1.20");
		dialog.findViewById(R.id.sure).performClick();
		flow.idle();
		// The 0653 frame must contain 5 followed by the four address bytes 192, 168, 1 and 20;
		// values above 127 need a byte cast in Java.
		flow.received("0653", new byte[] { 5, (byte) 192, (byte) 168, 1, 20 });

		// The gateway's Wi-Fi list shows; joining "upstairs" with its password changes the network in use.
		ListView wifi = (ListView) net.findViewById(R.id.wifilist);
		// The row is found by SSID, so the test does not depend on list order.
		int row = flow.row(wifi, item -> "upstairs".equals(((WifiListItem) item).ssid));
		// getView gives the click a real row view at that position.
		wifi.performItemClick(wifi.getAdapter().getView(row, null, wifi), row, row);
		flow.idle();
		((EditText) flow.dialog().findViewById(R.id.editText1)).setText("upstairs-pass");
		flow.press(DialogInterface.BUTTON_POSITIVE);
		// The join frame must contain the SSID bytes.
		flow.received("0653", "upstairs".getBytes());

		// The hotspot is turned on and named "HomeAP".
		flow.click(net, R.id.switch2);
		flow.click(net, R.id.configAPLayout);
		((EditText) flow.dialog().findViewById(R.id.hotname)).setText("HomeAP");
		((EditText) flow.dialog().findViewById(R.id.password)).setText("homeap-pass");
		flow.press(DialogInterface.BUTTON_POSITIVE);
		// The hotspot frame must contain the new name's bytes.
		flow.received("0653", "HomeAP".getBytes());
		// Each of the gateway's networks is listed once (the answers to every query above have come).
		List<String> ssids = new ArrayList<String>();
		for (int i = 0; i < wifi.getCount(); i++) {
			ssids.add(((WifiListItem) wifi.getItemAtPosition(i)).ssid);
		}
		// Checks both the order and that there are no duplicates.
		assertEquals(Arrays.asList("standin", "upstairs", "guest"), ssids);

		// A new screen, started with a null intent, must read the changed state back from the
		// gateway.
		final ConfigGatewayNet again = flow.start(ConfigGatewayNet.class, null).get();
		flow.await(() -> "upstairs".equals(((TextView) again.findViewById(R.id.conwifi)).getText().toString()) ? true : null);
		flow.await(() -> "HomeAP".equals(((TextView) again.findViewById(R.id.apname)).getText().toString()) ? true : null);
		// switch2, which was turned on above, must show as checked.
		assertTrue(((UISwitchButton) again.findViewById(R.id.switch2)).isChecked());
	}

	@Test
	public void aNewGatewayTakesOverTheOldHome() throws Exception {
		flow.home();
		// The home of the gateway being replaced: same family (70...), its key known (root 1), one room.
		File oldFile = MyApp.getXmlManager().CreateNewXml("old home", "7000000009", "192.0.2.9", 57220, "", "");
		// The file is read back into a model so it can be edited.
		Homeconfigure old = XmlServer.readXML(oldFile.getAbsolutePath());
		old.setRoot(1);
		DeviceUtil.addRoom(old, "Old room");
		// Writes the edited model back, so the replace list finds it together with its room.
		MyApp.getXmlManager().updateXml(MyApp.getContext(), oldFile.getAbsolutePath(), old);

		MainFragmentTabs tabs = flow.startMain().get();
		final ManageGatewayReplaceActivity replace = flow.drawer(tabs, R.string.MainFragmentTabs_gateway_replace,
				ManageGatewayReplaceActivity.class).get();
		ListView list = (ListView) replace.findViewById(R.id.listView2);
		// Only the old home is offered, in a single row.
		assertEquals(1, list.getCount());
		flow.clickInRow(list, 0, R.id.replaceButton);
		flow.press(DialogInterface.BUTTON_POSITIVE);

		// The key is taken again, then scenes, groups, sensors and the four link tables go to the new gateway.
		flow.received("06F2");
		// Waits for a 0634 frame whose first data byte is 4. received and receivedData are
		// parallel lists, read at the same index.
		flow.await(() -> {
			for (int i = 0; i < flow.gateway.gateway.received.size(); i++) {
				if (flow.gateway.gateway.received.get(i).equals("0634") && flow.gateway.gateway.receivedData.get(i)[0] == 4) {
					return true;
				}
			}
			return null;
		});
		// Replacing finishes the screen, and its result code must be OK.
		flow.await(() -> replace.isFinishing() ? true : null);
		assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(replace).getResultCode());
		assertTrue(flow.gateway.gateway.received.contains("0622"));
		// The old home's file is gone, and no known home keeps its gateway id.
		assertFalse(oldFile.exists());
		for (XmlInfo info : MyApp.getXmlManager().getXmlInfos()) {
			assertFalse("7000000009".equals(info.gatewayid));
		}
		// The current home file holds the new gateway's id and has taken over the old home's room.
		Homeconfigure home = XmlServer.readXML(MyApp.getHomeconfigureFilePath(replace));
		assertEquals("7000000001", home.getGatewayid());
		boolean hasRoom = false;
		for (Room room : home.getRoomlist().getRooms()) {
			hasRoom |= room.getName().equals("Old room");
		}
		assertTrue(hasRoom);
	}
}
