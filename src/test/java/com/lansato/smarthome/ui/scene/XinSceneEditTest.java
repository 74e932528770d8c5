package com.lansato.smarthome.ui.scene;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.ConfigFlow;
import com.lansato.smarthome.fragment.ConfigXinTabs;
import com.lansato.smarthome.fragment.MainFlow;
import com.lansato.smarthome.fragment.MainFragmentTabs;
import com.lansato.smarthome.fragment.adapter.item.ConfigSceneAdapterChildItem;
import com.lansato.smarthome.ui.ConfigXinSceneActionActivity;
import com.lansato.smarthome.ui.ConfigXinSceneDetailActivity;
import com.lansato.smarthome.ui.EditSceneActionActivity;
import com.lansato.smarthome.ui.adapter.item.ConfigSceneActionXinAdapterChildItem;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.view.HorizontalListView;
import com.lansato.smarthome.xml.Action;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Switch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/** A scene of a Xin gateway gets its actions through EditSceneActionActivity. */
@RunWith(RobolectricTestRunner.class)
public class XinSceneEditTest {

	private final MainFlow flow = new MainFlow();
	private Homeconfigure home;
	private ActivityController<ConfigXinTabs> host;
	private ConfigXinSceneDetailActivity detail;

	@Before
	public void setUp() throws Exception {
		home = flow.homeWithRoomsOf("7500000001", "2000");
		host = flow.start(ConfigXinTabs.class, new Intent());
		((FragmentTabHost) host.get().findViewById(android.R.id.tabhost)).setCurrentTabByTag("scene");
		flow.idle();
	}

	@After
	public void tearDown() {
		flow.tearDown();
	}

	/**
	 * Adds the scene "Reading" from the scene tab and gives it the panel's light as its one action;
	 * returns the action list, shown again with that action.
	 */
	private ActivityController<EditSceneActionActivity> addReadingWithTheLight() {
		flow.click(host.get(), R.id.addButton);
		((EditText) flow.dialog().findViewById(R.id.editText1)).setText("Reading");
		flow.press(DialogInterface.BUTTON_POSITIVE);
		flow.clickRow((ListView) host.get().findViewById(R.id.listView), new ConfigFlow.RowMatcher() {
			public boolean matches(Object item) {
				return item instanceof ConfigSceneAdapterChildItem && "Reading".equals(((ConfigSceneAdapterChildItem) item).getName());
			}
		});
		detail = flow.follow(host.get(), ConfigXinSceneDetailActivity.class).get();
		flow.click(detail, R.id.operateLayout);
		ActivityController<EditSceneActionActivity> edit = flow.follow(detail, EditSceneActionActivity.class);
		flow.menu(edit.get(), 1);
		ConfigXinSceneActionActivity add = flow.follow(edit.get(), ConfigXinSceneActionActivity.class).get();
		flow.clickRow((ListView) add.findViewById(R.id.listView), ConfigFlow.type(ConfigSceneActionXinAdapterChildItem.class));
		flow.menu(add, 1);
		// Back on the action list, which reloads from the scene when it shows again.
		edit.pause().resume();
		final ListView actions = (ListView) edit.get().findViewById(R.id.listView);
		flow.await(new Callable<Boolean>() {
			public Boolean call() {
				return actions.getCount() == 1 ? true : null;
			}
		});
		return edit;
	}

	@Test
	public void newXinSceneGetsTheLightAction() throws Exception {
		ActivityController<EditSceneActionActivity> edit = addReadingWithTheLight();
		// The new action switches the light off; "all on" turns it on.
		flow.click(edit.get(), R.id.openAll);
		flow.menu(edit.get(), 2);
		flow.back(edit.get(), detail);
		flow.back(detail, host.get());

		Switch panel = home.getPanel().getSwitchs().get(0);
		Action action = SceneEditTest.mode(MyApp.getHomeconfigure(), "Reading").getActions().get(0);
		assertEquals(panel.getId(), action.getDeviceid());
		assertEquals(panel.getGroups().get(0).getId(), action.getPathId());
		assertEquals(1, action.getSelect());

		host.pause().stop().destroy();
		flow.idle();
		// Leaving the configuration writes the home file with the scene's action.
		Homeconfigure saved = MyApp.getXmlManager().readXML(MyApp.getHomeconfigureFilePath(host.get()));
		assertEquals(panel.getId(), SceneEditTest.mode(saved, "Reading").getActions().get(0).getDeviceid());
		// ... and sends the gateway its scene table (CONFIGMSG table 3) with the action: device, type, path.
		byte[] table = flow.received("0640", NumberByteUtil.str2hexbyte(panel.getId() + panel.getType() + "0" + action.getPathId()));
		assertEquals(3, table[0]);

		// Run from the room's scene strip on the main screen: the gateway runs it and the row shows its light on.
		final MainFragmentTabs tabs = flow.startMain().get();
		flow.roomList(tabs, 1);
		HorizontalListView strip = (HorizontalListView) tabs.findViewById(R.id.horizontal_list);
		strip.performItemClick(strip.getChildAt(0), 0, 0);
		flow.received("0616");
		flow.await(new Callable<Boolean>() {
			public Boolean call() {
				return ((CheckBox) flow.currentList(tabs).getChildAt(1).findViewById(R.id.switch1)).isChecked() ? true : null;
			}
		});
	}

	/** A delay of 1000 set in an action's advanced dialog is stored as hex 03e8, not as 0x1000. */
	@Test
	public void delayOf1000IsStoredAsItsHex() {
		ActivityController<EditSceneActionActivity> edit = addReadingWithTheLight();
		ListView actions = (ListView) edit.get().findViewById(R.id.listView);
		// The action's advanced dialog: a delay of 1000, confirmed, then the actions saved.
		flow.clickRow(actions, 0);
		((EditText) flow.dialog().findViewById(R.id.delaytime)).setText("1000");
		flow.press(DialogInterface.BUTTON_POSITIVE);
		flow.menu(edit.get(), 2);

		assertEquals("03e8", SceneEditTest.mode(MyApp.getHomeconfigure(), "Reading").getActions().get(0).getTimedelay());
	}
}
