package com.lansato.smarthome.fragment;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.widget.EditText;
import android.widget.ListView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.adapter.item.ConfigLinLinkAdapterItem;
import com.lansato.smarthome.ui.SelectMotionActivity;
import com.lansato.smarthome.ui.adapter.item.ConfigSenseAdapterChildItem;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Tactic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A linkage rule of a bus gateway (ConfigLinLinkInfoActivity) set off by an alarm sensor,
 * with an action picked in SelectMotionActivity, pushed to the stand-in gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class LinLinkRuleTest {

	private final ConfigFlow flow = new ConfigFlow();
	private Homeconfigure home;
	private ActivityController<ConfigFragmentTabs> host;

	@Before
	public void setUp() throws Exception {
		home = flow.home("2000");
		flow.sensor(9, 0x23);
		host = flow.start(ConfigFragmentTabs.class, new Intent());
		((FragmentTabHost) host.get().findViewById(android.R.id.tabhost)).setCurrentTabByTag("link");
		flow.idle();
	}

	@After
	public void tearDown() {
		flow.tearDown();
	}

	@Test
	public void sensorRuleWithALightIsPushed() {
		flow.click(host.get(), R.id.addButton);
		((EditText) flow.dialog().findViewById(R.id.editText1)).setText("Alarm light");
		flow.press(DialogInterface.BUTTON_POSITIVE);
		flow.clickRow((ListView) host.get().findViewById(R.id.listView), ConfigFlow.type(ConfigLinLinkAdapterItem.class));
		ConfigLinLinkInfoActivity rule = flow.follow(host.get(), ConfigLinLinkInfoActivity.class).get();
		// Push on; each value stands beside its label.
		flow.choose(rule, R.id.pushLayout, 1);
		ConfigFlow.assertApart(rule.findViewById(R.id.nameText));
		ConfigFlow.assertApart(rule.findViewById(R.id.pushTextView));

		// Condition: the alarm sensor.
		flow.click(rule, R.id.add1);
		// The sensor from setUp is picked by its padded id, 9 becoming "00000009".
		flow.pick("00000009");

		// Action: the light.
		flow.click(rule, R.id.add2);
		SelectMotionActivity motion = flow.follow(rule, SelectMotionActivity.class).get();
		flow.clickRow((ListView) motion.findViewById(R.id.devicelist), ConfigFlow.type(ConfigSenseAdapterChildItem.class));
		// The delay typed as 5 is stored as the four-digit "0005".
		flow.click(motion, R.id.delayTimeLayout);
		((EditText) flow.dialog().findViewById(R.id.editText1)).setText("5");
		flow.press(DialogInterface.BUTTON_POSITIVE);
		ConfigFlow.assertApart(motion.findViewById(R.id.delayTimeTextView));
		// Menu item 1 is pressed before going back, so the picked light and its delay reach the
		// rule.
		flow.menu(motion, 1);
		flow.back(motion, rule);
		flow.back(rule, host.get());

		Tactic tactic = MyApp.getHomeconfigure().getLink().getTactics().get(0);
		assertEquals("00000009", tactic.getConditions().get(0).getPanalarms().get(0).getId());
		Group light = home.getPanel().getSwitchs().get(0).getGroups().get(0);
		assertEquals(light.getGroupid(), tactic.getMotions().get(0).getExecutes().get(0).getGroupid());
		assertEquals("0005", tactic.getMotions().get(0).getExecutes().get(0).getTimedelay());
		// A tactic made on this host is saved with type 1.
		assertEquals(1, tactic.getType());

		host.pause().stop().destroy();
		// The tactic table: 5A A5, plan id, the sensor's id and type.
		flow.received("0634", new byte[] { 0x5A, (byte) 0xA5, (byte) Integer.parseInt(tactic.getPlanid(), 16), 0, 0, 0, 9, 0x23 });
	}
}
