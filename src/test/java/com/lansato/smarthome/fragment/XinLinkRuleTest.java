/*
 * Drives the Xin gateway's linkage screens through ConfigFlow as a user would. The tab host's link
 * list adds a named rule, and its row opens ConfigXinLinkInfoActivity, where the condition and
 * action lists are filled by picking devices. Closing the tab host is what sends the rules to the
 * gateway and keeps them. Each test reads the rule back from MyApp's Homeconfigure and checks the
 * bytes the gateway received under 0640, covering the rule's id, timer parameter, push flag and
 * panel action.
 */
package com.lansato.smarthome.fragment;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.adapter.item.ConfigXinLinkAdapterItem;
import com.lansato.smarthome.ui.SetTimerActivity;
import com.lansato.smarthome.device.other.DeviceUtil;
import com.lansato.smarthome.ui.adapter.item.ConditionChildItem;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Newlink;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A linkage rule of a Xin gateway (ConfigXinLinkInfoActivity) with a time window set in
 * SetTimerActivity and a panel action, kept in the home file when the configuration closes.
 */
@RunWith(RobolectricTestRunner.class)
public class XinLinkRuleTest {

	/**
	 * One ConfigFlow per test instance; it makes the home, starts screens and records what the
	 * gateway receives, and it is torn down after each test.
	 */
	private final ConfigFlow flow = new ConfigFlow();
	private Homeconfigure home;
	private ActivityController<ConfigXinTabs> host;

	@Before
	public void setUp() throws Exception {
		// The home the rules are added to; its panel's first switch is later picked as each rule's
		// action.
		home = flow.homeOf("7500000001", "2000");
		host = flow.start(ConfigXinTabs.class, new Intent());
		((FragmentTabHost) host.get().findViewById(android.R.id.tabhost)).setCurrentTabByTag("link");
		// The link tab is chosen first so that the list view and add button the tests use belong
		// to the rule list.
		flow.idle();
	}

	@After
	public void tearDown() {
		flow.tearDown();
	}


	/** A rule whose hex id is 80 or above (after 127 others) still reaches the gateway when the configuration closes. */
	@Test
	public void ruleWithIdEightyIsSent() throws Exception {
		// One earlier rule is added and its hex id forced to 7F, the highest value a signed byte
		// holds, so the new rule's id becomes 80.
		DeviceUtil.addxinLink(host.get(), MyApp.getHomeconfigure(), "Earlier");
		MyApp.getHomeconfigure().getLinklist().getLink().get(0).setId("7F");
		flow.click(host.get(), R.id.addButton);
		((EditText) flow.dialog().findViewById(R.id.editText1)).setText("Morning");
		flow.press(DialogInterface.BUTTON_POSITIVE);
		// The row is found by name because the earlier rule sits in the same list.
		flow.clickRow((ListView) host.get().findViewById(R.id.listView), new ConfigFlow.RowMatcher() {
			public boolean matches(Object item) {
				return item instanceof ConfigXinLinkAdapterItem && "Morning".equals(((ConfigXinLinkAdapterItem) item).getName());
			}
		});
		ConfigXinLinkInfoActivity rule = flow.follow(host.get(), ConfigXinLinkInfoActivity.class).get();
		flow.click(rule, R.id.add1);
		// Condition device aaaaaaaa; its id bytes come back in the condition table checked below.
		flow.pick("aaaaaaaa");
		String panel = home.getPanel().getSwitchs().get(0).getId();
		flow.click(rule, R.id.add2);
		flow.pick(panel);
		flow.back(rule, host.get());
		// 7F + 1 = 80: the new rule, second in the list, takes the id after the forced one.
		assertEquals("80", MyApp.getHomeconfigure().getLinklist().getLink().get(1).getId());

		// Closing the tab host is what sends the rules to the gateway.
		host.pause().stop().destroy();
		// The condition table (8): 5A A5, plan id 80, the timer's id; the name table, sent last: 5A A5, plan id 80, the name.
		flow.received("0640", new byte[] { 0x5a, (byte) 0xa5, (byte) 0x80, (byte) 0xaa, (byte) 0xaa, (byte) 0xaa, (byte) 0xaa });
		// 0x80 is above Java's byte range, so it needs the (byte) cast and is -128 as a signed
		// byte.
		flow.received("0640", new byte[] { 0x5a, (byte) 0xa5, (byte) 0x80, 'M', 'o', 'r', 'n', 'i', 'n', 'g' });
	}

	@Test
	public void timedXinRuleIsKept() throws Exception {
		flow.click(host.get(), R.id.addButton);
		((EditText) flow.dialog().findViewById(R.id.editText1)).setText("Morning");
		flow.press(DialogInterface.BUTTON_POSITIVE);
		// Here the new rule is the only one, so any row of this item type is the right one.
		flow.clickRow((ListView) host.get().findViewById(R.id.listView), ConfigFlow.type(ConfigXinLinkAdapterItem.class));
		ConfigXinLinkInfoActivity rule = flow.follow(host.get(), ConfigXinLinkInfoActivity.class).get();
		// Push on; each value stands beside its label.
		flow.choose(rule, R.id.pushLayout, 1);
		ConfigFlow.assertApart(rule.findViewById(R.id.nameText));
		ConfigFlow.assertApart(rule.findViewById(R.id.pushTextView));

		flow.click(rule, R.id.add1);
		flow.pick("aaaaaaaa");
		// Tapping the condition row opens its time window screen.
		flow.clickRow((ListView) rule.findViewById(R.id.conditionlist), ConfigFlow.type(ConditionChildItem.class));
		SetTimerActivity window = flow.follow(rule, SetTimerActivity.class).get();
		// The start picker must carry its label string before the time is set.
		ConfigFlow.assertLabel(window.findViewById(R.id.startTimePicker), R.string.settimer_start);
		((TimePicker) window.findViewById(R.id.startTimePicker)).setCurrentHour(6);
		((TimePicker) window.findViewById(R.id.startTimePicker)).setCurrentMinute(45);
		// Menu item 1 is chosen before leaving; the 06:45 in param1 below shows the picked time
		// was kept.
		flow.menu(window, 1);
		flow.back(window, rule);
		String panel = home.getPanel().getSwitchs().get(0).getId();
		flow.click(rule, R.id.add2);
		flow.pick(panel);
		flow.back(rule, host.get());

		// Read back from the in-memory configuration before closing. In param1, 06 and 2d are the
		// start hour and minute, since 0x2d = 45.
		Newlink link = MyApp.getHomeconfigure().getLinklist().getLink().get(0);
		// 06:45 to 06:00, type 02, every day.
		assertEquals("062d000006000000020" + "07f0000", link.getConditions().get(0).getParam1().toLowerCase());
		assertEquals(panel, link.getMotions().get(0).getDeviceid());
		assertEquals(1, link.getIspush());

		host.pause().stop().destroy();
		// Lets the save queued by the close finish before the home file is read.
		flow.idle();
		Newlink saved = MyApp.getXmlManager().readXML(MyApp.getHomeconfigureFilePath(host.get()))
				.getLinklist().getLink().get(0);
		// The saved file holds the same timer parameter as the in-memory rule.
		assertEquals(link.getConditions().get(0).getParam1(), saved.getConditions().get(0).getParam1());
		// The gateway gets the rule's tables (CONFIGMSG): its condition (8) and its panel action (9).
		assertEquals(8, flow.received("0640", NumberByteUtil.str2hexbyte("aaaaaaaa"))[0]);
		// Each table is found by the device id bytes it carries: the timer condition by aaaaaaaa,
		// the action by the panel's id.
		assertEquals(9, flow.received("0640", NumberByteUtil.str2hexbyte(panel))[0]);
	}
}
