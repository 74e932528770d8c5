package com.lansato.smarthome.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lansato.smarthome.ConnectArguments;
import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.adapter.LeftNavigationAdapter;
import com.lansato.smarthome.fragment.adapter.RightNavigationAdapter;
import com.lansato.smarthome.fragment.adapter.item.LeftNavigationAdapterItem;
import com.lansato.smarthome.fragment.adapter.item.RightNavigationItem;
import com.lansato.smarthome.datas.normal.GroupState;
import com.lansato.smarthome.datas.normal.QueryGroupStateAck;
import com.lansato.smarthome.datas.normal.QueryXinGroupStateAck;
import com.lansato.smarthome.datas.normal.XinGroupState;
import com.lansato.smarthome.datas.processor.SmartHomeConstant;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.MinaClientServiceHelper;
import com.lansato.smarthome.mina.OnMinaClientListenerImpl;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.ui.MyBaseActionBarActivity;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.XmlInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The main screen: three tabs (room control, scenes, more), an edit/done action that puts the
 * room lists into and out of reorder mode (EventBus "1" and "2", heard by SecondControlFragment),
 * a left drawer with the app's other screens and a right drawer with the saved homes, where a
 * choice makes that home the one in use and reconnects to its gateway. The group states the gateway
 * reports are kept in the home in use, and the room pages are told to show them.
 */
public class MainFragmentTabs extends MyBaseActionBarActivity {
	private static final int MENU_EDIT = 1;
	private static final int MENU_HOMES = 2;

	private FragmentTabHost mTabHost;
	private DrawerLayout drawerLayout;
	private ListView leftListView;
	private ListView rightListView;
	private ArrayList<LeftNavigationAdapterItem> leftItems = new ArrayList<LeftNavigationAdapterItem>();
	private ArrayList<RightNavigationItem> rightItems = new ArrayList<RightNavigationItem>();
	private RightNavigationAdapter rightAdapter;
	private boolean editing;
	private MyBroadcastReceive myBroadcastReceive;
	private StateListener stateListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_tabs);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		mTabHost.getTabWidget().setDividerDrawable(null);
		mTabHost.addTab(mTabHost.newTabSpec("control").setIndicator(getTabItemView(R.string.MainFragmentTabs_control)), MainControlFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("scene").setIndicator(getTabItemView(R.string.MainFragmentTabs_scene)), MainSceneFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("more").setIndicator(getTabItemView(R.string.MainFragmentTabs_more)), MainMoreFragment.class, null);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		leftListView = (ListView) findViewById(R.id.left_drawer);
		rightListView = (ListView) findViewById(R.id.right_drawer);
		initLeftItems();
		leftListView.setAdapter(new LeftNavigationAdapter(this, leftItems));
		leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				drawerLayout.closeDrawers();
				openLeftItem(leftItems.get(position));
			}
		});
		rightAdapter = new RightNavigationAdapter(this, rightItems);
		rightListView.setAdapter(rightAdapter);
		rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				drawerLayout.closeDrawers();
				changeHome(rightItems.get(position).getFilePath());
			}
		});
		loadHomes();

		myBroadcastReceive = new MyBroadcastReceive();
		registerReceiver(myBroadcastReceive, new IntentFilter("com.lansato.smarthome.refresh.gateway"));
		stateListener = new StateListener();
		MinaClientListenerManager.registerMessageListener(stateListener, getApplicationContext());
		// The splash connects before the room pages exist, so their own query on connecting never
		// runs: once the tab host is laid out with its pages, ask whether the gateway is connected.
		mTabHost.post(new Runnable() {
			@Override
			public void run() {
				MinaClientServiceHelper.detectIsConnected(MainFragmentTabs.this);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myBroadcastReceive);
		MinaClientListenerManager.removeMessageListener(stateListener);
	}

	private View getTabItemView(int title) {
		View v = LayoutInflater.from(this).inflate(R.layout.tab_item_view2, null);
		TextView tv = (TextView) v.findViewById(R.id.textview);
		tv.setText(title);
		return v;
	}

	/** The drawer's screens are named, so that each is started by its class name. */
	private static final String UI = "com.lansato.smarthome.ui.";
	/** The drawer's screens that work on the home in use: its gateway, or its voice recognizers. */
	private static final List<String> GATEWAY_SCREENS = Arrays.asList(UI + "ConfigViceGateway", UI + "ConfigGatewayNet",
			UI + "ConfigGatewayUpdate", UI + "ManageGatewayReplaceActivity", UI + "ManageVoiceActivity");

	private void initLeftItems() {
		leftItems.add(new LeftNavigationAdapterItem(R.drawable.ic_launcher, getString(R.string.MainFragmentTabs_login), UI + "LoginActivity"));
		leftItems.add(new LeftNavigationAdapterItem(R.drawable.ic_launcher, getString(R.string.MainFragmentTabs_myself), UI + "MySelfActivity"));
		leftItems.add(new LeftNavigationAdapterItem(R.drawable.ic_launcher, getString(R.string.MainFragmentTabs_guide), "com.lansato.smarthome.fragment.GuideActivity"));
		leftItems.add(new LeftNavigationAdapterItem(R.drawable.ic_launcher, getString(R.string.MainFragmentTabs_search_gateway), UI + "SearchGatewayActivity"));
		leftItems.add(new LeftNavigationAdapterItem(R.drawable.ic_launcher, getString(R.string.MainFragmentTabs_vice_gateway), UI + "ConfigViceGateway"));
		leftItems.add(new LeftNavigationAdapterItem(R.drawable.ic_launcher, getString(R.string.MainFragmentTabs_gateway_net), UI + "ConfigGatewayNet"));
		leftItems.add(new LeftNavigationAdapterItem(R.drawable.ic_launcher, getString(R.string.MainFragmentTabs_gateway_update), UI + "ConfigGatewayUpdate"));
		leftItems.add(new LeftNavigationAdapterItem(R.drawable.ic_launcher, getString(R.string.MainFragmentTabs_gateway_replace), UI + "ManageGatewayReplaceActivity"));
		leftItems.add(new LeftNavigationAdapterItem(R.drawable.ic_launcher, getString(R.string.MainFragmentTabs_shared), UI + "SharedActivity"));
		leftItems.add(new LeftNavigationAdapterItem(R.drawable.ic_launcher, getString(R.string.MainFragmentTabs_qrcode), UI + "CreateQrCodeActivity"));
		leftItems.add(new LeftNavigationAdapterItem(R.drawable.ic_launcher, getString(R.string.MainFragmentTabs_defense), UI + "DefenseInfoActivity"));
		leftItems.add(new LeftNavigationAdapterItem(R.drawable.ic_launcher, getString(R.string.MainFragmentTabs_voice), UI + "ManageVoiceActivity"));
		leftItems.add(new LeftNavigationAdapterItem(R.drawable.ic_launcher, getString(R.string.MainFragmentTabs_password), UI + "ModifyPwdActivity"));
		leftItems.add(new LeftNavigationAdapterItem(R.drawable.ic_launcher, getString(R.string.MainFragmentTabs_set), UI + "SetActivity"));
		leftItems.add(new LeftNavigationAdapterItem(R.drawable.ic_launcher, getString(R.string.MainFragmentTabs_debug), UI + "DebugActivity"));
	}

	/**
	 * The gateway screens work on the home in use: the secondary-gateway list gets its
	 * configuration file, the replace screen its gateway id. Without a home they are not opened,
	 * and the user is told to choose one (as the more tab does for configuration).
	 */
	private void openLeftItem(LeftNavigationAdapterItem item) {
		Intent intent = new Intent().setClassName(this, item.getTarget());
		Homeconfigure homeconfigure = MyApp.getHomeconfigure();
		if (homeconfigure == null && GATEWAY_SCREENS.contains(item.getTarget())) {
			Toast.makeText(this, R.string.MainMoreFragment_select, Toast.LENGTH_SHORT).show();
			return;
		}
		if (item.getTarget().equals(UI + "ConfigViceGateway")) {
			intent.putExtra("xmlFilePath", MyApp.getHomeconfigureFilePath(this));
		} else if (item.getTarget().equals(UI + "ManageGatewayReplaceActivity")) {
			intent.putExtra("gatewayid", homeconfigure.getGatewayid());
		}
		startActivity(intent);
	}

	/** Lists every saved home by its title. */
	private void loadHomes() {
		rightItems.clear();
		for (XmlInfo info : MyApp.getXmlManager().getXmlInfos()) {
			rightItems.add(new RightNavigationItem(info.title, info.filePath));
		}
		rightAdapter.notifyDataSetChanged();
	}

	/**
	 * Makes the chosen home the one in use and reconnects to its gateway, as the room strip of
	 * MainControlFragment2 does; then tells every screen that the gateway changed.
	 */
	private void changeHome(String filePath) {
		if (filePath.equalsIgnoreCase(MyApp.getHomeconfigureFilePath(this))) {
			return;
		}
		MyApp.setXmlFilePath(this, filePath);
		Homeconfigure homeconfigure = MyApp.getHomeconfigure();
		if (homeconfigure == null) {
			return;
		}
		MyApp.setGatweyId(homeconfigure.getGatewayid());
		MyApp.setXmlFilePath(filePath);

		// 重新连接网关
		MinaClientServiceHelper.stop(this);
		ConnectArguments connectArguments = MyApp.getConnectArguments();
		if (connectArguments != null && connectArguments.getLocalIP() != null) {
			MinaClientServiceHelper.init(this, connectArguments.getLocalIP(), 57220);
		}
		sendBroadcast(new Intent("com.lansato.smarthome.refresh.gateway"));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem edit = menu.add(0, MENU_EDIT, 0, editing ? R.string.MainFragmentTabs_done : R.string.MainFragmentTabs_edit);
		MenuItem homes = menu.add(0, MENU_HOMES, 0, R.string.MainFragmentTabs_homes);
		MenuItemCompat.setShowAsAction(edit, MenuItem.SHOW_AS_ACTION_ALWAYS);
		MenuItemCompat.setShowAsAction(homes, MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
				drawerLayout.closeDrawer(GravityCompat.START);
			} else {
				drawerLayout.openDrawer(GravityCompat.START);
			}
			return true;
		case MENU_EDIT:
			// "1" starts reordering the room lists, "2" ends it and saves the order.
			editing = !editing;
			EventBus.getDefault().post(editing ? "1" : "2");
			item.setTitle(editing ? R.string.MainFragmentTabs_done : R.string.MainFragmentTabs_edit);
			return true;
		case MENU_HOMES:
			drawerLayout.openDrawer(GravityCompat.END);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Keeps the groups' last states in the home in use as the gateway reports them (group states,
	 * or device path states on the Xin gateways), then has the room pages rebuilt (refresh.ui).
	 */
	private class StateListener extends OnMinaClientListenerImpl {
		/** Connected (the answer to the check made at start): the room pages ask for the states. */
		@Override
		public void onConnectionStatus(boolean isOk) {
			if (isOk) {
				sendBroadcast(new Intent(SmartHomeConstant.ACTION_REFRESH_SECONDCONTROL));
			}
		}

		@Override
		public void onMessageReceived(Object message) {
			Homeconfigure homeconfigure = MyApp.getHomeconfigure();
			if (homeconfigure == null || homeconfigure.getPanel() == null) {
				return;
			}
			if (message instanceof QueryGroupStateAck) {
				for (GroupState state : ((QueryGroupStateAck) message).getGroupStates()) {
					for (Switch s : homeconfigure.getPanel().getSwitchs()) {
						for (Group group : s.getGroups()) {
							if (NumberByteUtil.bytes2string(state.getGroupID()).equalsIgnoreCase(group.getGroupid())) {
								group.setLasttype(NumberByteUtil.bytes2string(new byte[] { state.getControlType() }));
								group.setLastparam(NumberByteUtil.bytes2string(state.getControlArguments()));
							}
						}
					}
				}
			} else if (message instanceof QueryXinGroupStateAck) {
				for (XinGroupState state : ((QueryXinGroupStateAck) message).getGroupStates()) {
					for (Switch s : homeconfigure.getPanel().getSwitchs()) {
						for (Group group : s.getGroups()) {
							if (NumberByteUtil.bytes2string(state.getDeviceId()).equalsIgnoreCase(s.getId())
									&& NumberByteUtil.bytes2string(state.getDeviceType()).equalsIgnoreCase(s.getType())
									&& state.getPath() == group.getId()) {
								group.setLasttype(NumberByteUtil.bytes2string(new byte[] { state.getControlType() }));
								group.setLastparam(NumberByteUtil.bytes2string(new byte[] {
										state.getControlArguments()[0], state.getControlArguments()[1] }));
							}
						}
					}
				}
			} else {
				return;
			}
			sendBroadcast(new Intent(SmartHomeConstant.ACTION_REFRESH_UI));
		}
	}

	private class MyBroadcastReceive extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadHomes();
		}
	}
}
