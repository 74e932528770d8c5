/*
 * Builds a four-tab editor over the home configuration held by MyApp and publishes that same
 * object in Session under ConfiglvFragmentTabs.HOMECONFIGURE, so the tab fragments and the device
 * helpers all change one instance. While open, the activity listens to the gateway connection and
 * feeds reported devices and sensors into that instance. On destroy it writes the instance to the
 * home's file, pushes scenes and links read back from that file, broadcasts the refresh and
 * withdraws the Session entry.
 */
package com.lansato.smarthome.fragment;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.DeviceReportEcb;
import com.lansato.smarthome.datas.normal.SearchDevice;
import com.lansato.smarthome.datas.normal.SensorInfo;
import com.lansato.smarthome.device.other.DeviceUtil;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.ui.ManageGatewayReplaceActivity;
import com.lansato.smarthome.ui.MyBaseActionBarActivity;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.XmlManager;

import org.xml.sax.SAXException;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Configuration host for the Xin gateways (ids starting "75", "71" or "72"): room, panel, scene and
 * link pages over the shared home configuration. Xin devices report themselves to the gateway; the
 * search menu asks for those reports, and each reported device or sensor is added here. Leaving the
 * host saves the configuration, sends the gateway its scene and link tables (CONFIGMSG, as a gateway
 * replacement does) and refreshes the main screen.
 */
public class ConfigXinTabs extends MyBaseActionBarActivity implements OnMinaClientListener {
	/**
	 * Reference taken from MyApp at creation; tab edits and reported devices land here, and
	 * onDestroy saves it.
	 */
	protected Homeconfigure homeconfigure;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_config);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		homeconfigure = MyApp.getHomeconfigure();
		Session.getSession().put(ConfiglvFragmentTabs.HOMECONFIGURE, homeconfigure);

		FragmentTabHost mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// FragmentTabHost needs setup before any addTab; the pages are fragments placed in
		// realtabcontent.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		mTabHost.getTabWidget().setDividerDrawable(null);
		mTabHost.addTab(mTabHost.newTabSpec("room").setIndicator(getTabItemView(R.string.tab_config_room)), ConfigRoomXinFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("panel").setIndicator(getTabItemView(R.string.tab_config_panel)), ConfigXinPanelFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("scene").setIndicator(getTabItemView(R.string.tab_config_scene)), ConfigXinSceneFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("link").setIndicator(getTabItemView(R.string.tab_config_link)), ConfigXinLinkFragment.class, null);
		// Removed in onDestroy before the save, so later reports no longer reach this
		// configuration.
		MinaClientListenerManager.registerMessageListener(this, getApplicationContext());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MinaClientListenerManager.removeMessageListener(this);
		XmlManager xmlManager = MyApp.getXmlManager();
		try {
			// The save must come first: both gateway updates are given the file path, not the
			// object, so they send what was just written.
			xmlManager.updateXml(this, MyApp.getHomeconfigureFilePath(getApplicationContext()), homeconfigure);
			ManageGatewayReplaceActivity.updateScene2Gateway(getApplicationContext(), MyApp.getHomeconfigureFilePath(getApplicationContext()));
			ManageGatewayReplaceActivity.updateLink(getApplicationContext(), MyApp.getHomeconfigureFilePath(getApplicationContext()));
		} catch (IllegalArgumentException | IllegalStateException | IOException | SAXException | ParserConfigurationException e) {
			// Only logged; a failed save also skips both gateway updates, but the broadcast and
			// Session cleanup below still run.
			e.printStackTrace();
		}
		// MainControlFragment reloads its rooms and MainFragmentTabs its homes list on this
		// action.
		sendBroadcast(new Intent("com.lansato.smarthome.refresh.gateway"));
		Session.getSession().remove(ConfiglvFragmentTabs.HOMECONFIGURE);
	}

	private View getTabItemView(int title) {
		View v = LayoutInflater.from(this).inflate(R.layout.tab_item_view2, null);
		((TextView) v.findViewById(R.id.textview)).setText(title);
		return v;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Id 1 is what onOptionsItemSelected matches to send a search.
		MenuItem search = menu.add(0, 1, 0, R.string.search);
		MenuItemCompat.setShowAsAction(search, MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case 1:
			SearchDevice searchDevice = new SearchDevice();
			searchDevice.setType((byte) 3);
			// Nothing waits for a reply here; devices that report back are handled in
			// onMessageReceived.
			new SendHelper(getApplicationContext()).send(CommandConstant.SEARCH, searchDevice.getDatas());
			break;
		}
		// Both handled items still fall through, and the superclass decides the return value.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onMessageReceived(Object message) {
		// Any other message type is ignored; additions change the configuration in memory only and
		// reach the file when the activity is destroyed.
		if (message instanceof DeviceReportEcb) {
			DeviceUtil.addXinDevice(getApplicationContext(), (DeviceReportEcb) message, homeconfigure);
		} else if (message instanceof SensorInfo) {
			DeviceUtil.addXinSensor(getApplicationContext(), (SensorInfo) message, homeconfigure);
		}
	}

	/**
	 * Connection and send events need no handling on this screen.
	 */
	@Override
	public void onConnectionSucceed() {
	}

	@Override
	public void onConnectionFailed() {
	}

	@Override
	public void onConnectionStatus(boolean isOk) {
	}

	@Override
	public void onConnectionClosed() {
	}

	@Override
	public void onSendSucceed(Object message) {
	}

	@Override
	public void onSendFail(Object message) {
	}

	@Override
	public void onNetworkChanged(NetworkInfo info) {
	}
}
