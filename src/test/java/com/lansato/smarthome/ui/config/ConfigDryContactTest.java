/*
 * Configures a dry-contact input to switch a light channel through the configuration host's panel
 * tab, then checks the home model and the bytes the host sends. flow.home loads a home from the
 * two strings given. Each later screen is reached by clicking a row and following the activity
 * that click starts. The steps run in screen order: the input's row, its first path, the control
 * type dialog, a channel, back to the panel, then the push from the host's menu.
 */
package com.lansato.smarthome.ui.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.ConfigFlow;
import com.lansato.smarthome.fragment.ConfigFragmentTabs;
import com.lansato.smarthome.fragment.adapter.item.ConfigPanelAdapterChildItem;
import com.lansato.smarthome.ui.ConfigDryContactControlType;
import com.lansato.smarthome.ui.ConfigDryContactPanel;
import com.lansato.smarthome.ui.ConfigPanelPathActivity;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.xml.Channel;
import com.lansato.smarthome.xml.Group;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A dry-contact input switching a light channel, from the panel tab of the configuration host. */
@RunWith(RobolectricTestRunner.class)
public class ConfigDryContactTest {

	private final HostFlow flow = new HostFlow();

	@After
	public void tearDown() {
		// Runs after each test, failed or not, so the HostFlow is torn down either way.
		flow.tearDown();
	}

	@Test
	public void inputSwitchesALightChannelAndIsPushed() throws Exception {
		flow.home(new String[] { "2603", "1041" });
		// The input is the first group of the panel's first switch; its group id links the row
		// clicked, the channel and the pushed bytes.
		final Group input = MyApp.getHomeconfigure().getPanel().getSwitchs().get(0).getGroups().get(0);
		ConfigFragmentTabs host = flow.start(ConfigFragmentTabs.class, new Intent()).get();
		((FragmentTabHost) host.findViewById(android.R.id.tabhost)).setCurrentTabByTag("panel");
		// Idles so the panel tab's list is filled before a row is matched.
		flow.idle();
		// Clicks the panel row for this input, found by its group id.
		flow.clickRow((ListView) host.findViewById(R.id.listView), new ConfigFlow.RowMatcher() {
			public boolean matches(Object item) {
				return item instanceof ConfigPanelAdapterChildItem && ((ConfigPanelAdapterChildItem) item).getGroupID().equals(input.getGroupid());
			}
		});
		ConfigPanelPathActivity path = flow.follow(host, ConfigPanelPathActivity.class).get();
		((ListView) path.findViewById(R.id.listView)).performItemClick(null, 0, 0);
		flow.idle();
		ConfigDryContactPanel panel = flow.follow(path, ConfigDryContactPanel.class).get();
		// The first path row opens the panel with path DRIVE.
		assertEquals(ConfigPanelPathActivity.DRIVE, panel.getIntent().getIntExtra("path", 0));
		flow.click(panel, R.id.controlTypeLayout);
		ListView types = (ListView) flow.dialog().findViewById(R.id.listView);
		// Position 1 of the control type list is clicked with a real row view from its adapter,
		// and leads to the channel screen.
		types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
		flow.idle();
		ConfigDryContactControlType channels = flow.follow(panel, ConfigDryContactControlType.class).get();
		// The first Channel row is chosen, which assigns it to the input.
		flow.clickRow((ListView) channels.findViewById(R.id.listView), new ConfigFlow.RowMatcher() {
			public boolean matches(Object item) {
				return item instanceof Channel;
			}
		});
		// Its device rows share the panel row and show no Replace key or word.
		View device = flow.shownRow((ListView) channels.findViewById(R.id.listView), 0);
		assertNull("Replace key on a device row", ((ImageView) device.findViewById(R.id.rightImageView)).getDrawable());
		assertFalse("Replace word on a device row", device.findViewById(R.id.replaceText).isShown());
		// Returns to the panel from the channel screen.
		flow.back(channels, panel);

		Channel channel = MyApp.getHomeconfigure().getDriver().getDevices().get(0).getChannels().get(0);
		// The first channel of the first driver device now carries the input's group id.
		assertEquals(input.getGroupid(), channel.getGroupid());
		// The test expects the control type stored as "1" after position 1 was clicked in the
		// dialog.
		assertEquals("1", input.getDryContactParams().get(0).getCtrltype());
		// Menu item 6, confirmed, pushes the configuration; the host must send 062A with the
		// input's group id as bytes.
		flow.menu(host, 6);
		flow.press(DialogInterface.BUTTON_POSITIVE);
		flow.received("062A", NumberByteUtil.str2hexbyte(input.getGroupid()));
	}
}
