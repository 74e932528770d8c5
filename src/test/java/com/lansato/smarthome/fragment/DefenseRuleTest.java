package com.lansato.smarthome.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.adapter.item.ConfigLinkAdapterItem;
import com.lansato.smarthome.fragment.adapter.item.ConfigLinkExecuteAdapterItem;
import com.lansato.smarthome.fragment.adapter.item.ConfigLinkExecuteSelectAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.ConfigLinkPanalarmAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.ConfigLinkSceneAdapterChildItem;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.xml.Execute;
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
 * A defense rule is made step by step (ConfigLinkInfoActivity: detail, condition, scene,
 * actions) from the defense tab of an "81" gateway's host, and pushed to the stand-in gateway; its
 * linkage tab opens the same editor for the linkage rules, listed apart.
 */
@RunWith(RobolectricTestRunner.class)
public class DefenseRuleTest {

	private final ConfigFlow flow = new ConfigFlow();
	private Homeconfigure home;
	private ActivityController<ConfiglvFragmentTabs> host;

	@Before
	public void setUp() throws Exception {
		// The first group of this single device is the light that the step-by-step test adds as an
		// action.
		home = flow.homeOf("8100000001", "2000");
		// This sensor is asserted later as panalarm id "00000009", the padded form of 9.
		flow.sensor(9, 0x23);
		host = flow.start(ConfiglvFragmentTabs.class, new Intent());
	}

	/**
	 * The tab must be chosen and flow.idle run before the Add button is clicked, so that the
	 * button belongs to that tab's shown page.
	 */
	private void addRule(String tab, String name) {
		((FragmentTabHost) host.get().findViewById(android.R.id.tabhost)).setCurrentTabByTag(tab);
		flow.idle();
		flow.click(host.get(), R.id.addButton);
		((EditText) flow.dialog().findViewById(R.id.editText1)).setText(name);
		flow.press(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void linkageRuleHasItsOwnTabAndEditor() {
		addRule("link", "Door light");
		// Opening the new rule's row opens the shared editor; the tactic saved from the "link" tab
		// carries type ConfigLinkFragment.LINK.
		flow.clickRow((ListView) host.get().findViewById(R.id.listView), ConfigFlow.type(ConfigLinkAdapterItem.class));
		flow.follow(host.get(), ConfigLinkInfoActivity.class);
		assertEquals(ConfigLinkFragment.LINK, MyApp.getHomeconfigure().getLink().getTactics().get(0).getType());
		addRule("defense", "Night guard");
		ListView defense = (ListView) host.get().findViewById(R.id.listView);
		flow.row(defense, ConfigFlow.type(ConfigLinkAdapterItem.class));
		// The defense tab lists one row even though a linkage rule exists too, so rules of the two
		// kinds are kept in separate lists.
		assertEquals(1, defense.getCount());
	}

	/** A rule on the camera's motion detection (type A1) takes the camera's own branch, not the default four zero bytes. */
	@Test
	public void cameraConditionIsSentWithItsParameters() {
		addRule("defense", "Camera guard");
		flow.clickRow((ListView) host.get().findViewById(R.id.listView), ConfigFlow.type(ConfigLinkAdapterItem.class));
		ConfigLinkInfoActivity info = flow.follow(host.get(), ConfigLinkInfoActivity.class).get();
		flow.click(info, R.id.nextButton);
		ListView conditions = (ListView) info.findViewById(R.id.listView);
		// The condition row is picked by its type "A1", so the camera is chosen and not the alarm
		// sensor.
		flow.clickInRow(conditions, flow.row(conditions, new ConfigFlow.RowMatcher() {
			public boolean matches(Object item) {
				return item instanceof ConfigLinkPanalarmAdapterChildItem && "A1".equals(((ConfigLinkPanalarmAdapterChildItem) item).getType());
			}
		}), R.id.rightCheckBox);
		flow.click(info, R.id.nextButton);
		flow.back(info, host.get());
		Tactic rule = MyApp.getHomeconfigure().getLink().getTactics().get(0);
		// The camera takes part in the condition under id "DDDDDDDD".
		assertEquals("DDDDDDDD", rule.getConditions().get(0).getPanalarms().get(0).getId());

		host.pause().stop().destroy();
		// The rule table (2): 5A A5, plan id, the camera's id and type A1, its parameters, status 1 ...
		final byte[] camera = { 0x5A, (byte) 0xA5, (byte) Integer.parseInt(rule.getPlanid(), 16), (byte) 0xDD, (byte) 0xDD, (byte) 0xDD, (byte) 0xDD, (byte) 0xA1 };
		byte[] rules = flow.await(new java.util.concurrent.Callable<byte[]>() {
			public byte[] call() {
				// Only a table whose first byte is 2 and which holds the header plus the camera's
				// id and type is taken; the callable answers null until it arrives.
				for (byte[] data : flow.gateway.gateway.receivedData) {
					if (data.length > 0 && data[0] == 2 && ConfigFlow.contains(data, camera)) {
						return data;
					}
				}
				return null;
			}
		});
		// The default branch would follow the id and type with four zero bytes and status 1, so
		// this exact run must be missing.
		assertFalse("default parameters sent for the camera", ConfigFlow.contains(rules,
				new byte[] { (byte) 0xDD, (byte) 0xDD, (byte) 0xDD, (byte) 0xDD, (byte) 0xA1, 0, 0, 0, 0, 1 }));
		// The name table (4) goes last: the sync is over.
		flow.await(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				// The received commands and receivedData are read at the same index, and the size
				// check keeps that index inside receivedData.
				int last = flow.gateway.gateway.received.lastIndexOf("0634");
				return last >= 0 && last < flow.gateway.gateway.receivedData.size() && flow.gateway.gateway.receivedData.get(last)[0] == 4 ? true : null;
			}
		});
	}

	@After
	public void tearDown() {
		flow.tearDown();
	}

	@Test
	public void defenseRuleMadeStepByStepIsPushed() {
		addRule("defense", "Night guard");
		// The row is matched by the rule's name, not only by its item type.
		flow.clickRow((ListView) host.get().findViewById(R.id.listView), new ConfigFlow.RowMatcher() {
			public boolean matches(Object item) {
				return item instanceof ConfigLinkAdapterItem && "Night guard".equals(((ConfigLinkAdapterItem) item).getName());
			}
		});
		ConfigLinkInfoActivity info = flow.follow(host.get(), ConfigLinkInfoActivity.class).get();

		// Detail -> condition: the alarm sensor.
		flow.click(info, R.id.nextButton);
		ListView conditions = (ListView) info.findViewById(R.id.listView);
		// The first alarm-condition row is the sensor added in setUp.
		flow.clickInRow(conditions, flow.row(conditions, ConfigFlow.type(ConfigLinkPanalarmAdapterChildItem.class)), R.id.rightCheckBox);
		// Condition -> scene: "在家".
		flow.click(info, R.id.nextButton);
		flow.clickRow((ListView) info.findViewById(R.id.listView), new ConfigFlow.RowMatcher() {
			public boolean matches(Object item) {
				return item instanceof ConfigLinkSceneAdapterChildItem && "在家".equals(((ConfigLinkSceneAdapterChildItem) item).getName());
			}
		});
		// Scene -> actions: add the light.
		flow.click(info, R.id.nextButton);
		flow.click(info, R.id.addActionButton);
		ConfigLinkExecuteSelectActivity select = flow.follow(info, ConfigLinkExecuteSelectActivity.class).get();
		ListView devices = (ListView) select.findViewById(R.id.listView);
		// The left check box selects the first device in the picker. Going back to the editor
		// hands the choice over, and the action list fills only later.
		flow.clickInRow(devices, flow.row(devices, ConfigFlow.type(ConfigLinkExecuteSelectAdapterChildItem.class)), R.id.leftCheckBox);
		flow.back(select, info);
		final ListView actions = (ListView) info.findViewById(R.id.list);
		flow.await(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return actions.getCount() == 1 ? true : null;
			}
		});
		// The list drags by the device picture (the code's last setDragHandleId): the handle shows no picture.
		assertNull("a picture on the drag handle, which drags nothing", ((ImageView) flow.shownRow(actions, 0).findViewById(R.id.drag_handle)).getDrawable());
		// The light's control: close, picked on its control screen.
		flow.clickRow(actions, 0);
		ConfigLinkExecuteControlActivity control = flow.follow(info, ConfigLinkExecuteControlActivity.class).get();
		// The camera-parameter row must stay hidden because the action is a light.
		assertTrue("camera row shown for a light", !control.findViewById(R.id.cameraParmLayout).isShown());
		flow.click(control, R.id.controlTypeLayout);
		// Row 1 of the control-type dialog is "close". It is stored as control type "03" and sent
		// as byte 3 in the execute table.
		flow.clickRow((ListView) shadowOf(flow.dialog()).getView(), 1);
		ConfigFlow.assertApart(control.findViewById(R.id.controlTypeTextView));
		flow.back(control, info);
		// The steps are listed again in the background; next saves them as listed.
		flow.await(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return "03".equals(((ConfigLinkExecuteAdapterItem) actions.getItemAtPosition(0)).getCtrltype()) ? true : null;
			}
		});
		flow.click(info, R.id.nextButton);
		flow.back(info, host.get());

		Tactic rule = null;
		// The tactic is found by its name in the home's link list.
		for (Tactic tactic : MyApp.getHomeconfigure().getLink().getTactics()) {
			if ("Night guard".equals(tactic.getName())) {
				rule = tactic;
			}
		}
		assertEquals("00000009", rule.getConditions().get(0).getPanalarms().get(0).getId());
		Group light = home.getPanel().getSwitchs().get(0).getGroups().get(0);
		boolean scene = false, lamp = false;
		for (Execute execute : rule.getMotions().get(0).getExecutes()) {
			// The scene step gives an execute with group id "ffff", and the light gives its own
			// group id; both must be present.
			scene |= execute.getGroupid().equalsIgnoreCase("ffff");
			lamp |= execute.getGroupid().equalsIgnoreCase(light.getGroupid());
		}
		assertTrue(scene && lamp);

		host.pause().stop().destroy();
		// The light's hex group id becomes bytes, and its first two bytes start the pattern
		// searched in the "0634" tables.
		byte[] group = NumberByteUtil.str2hexbyte(light.getGroupid());
		// The execute table: 5A A5, plan id, number, group id, control type (close) ...
		byte[] executes = flow.received("0634", new byte[] { group[0], group[1], 3, 0, 0 });
		// The same table must also start a row with 5A A5 and this rule's plan id.
		assertTrue(ConfigFlow.contains(executes, new byte[] { 0x5A, (byte) 0xA5, (byte) Integer.parseInt(rule.getPlanid(), 16) }));
	}
}
