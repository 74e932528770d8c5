/*
 * Shows one light and lets the user switch it on or off. The ControlDeviceAdapterItem passed in
 * the launching intent supplies the name, ids and last control type, and the screen is drawn from
 * that type before a state query goes to the gateway. The off button, on button and big image send
 * control type 3 (off) or 1 (on). The command is a per-device drive command when the gateway id
 * starts with 75, 71 or 72, and a group command otherwise. State reports arrive as broadcasts or
 * through Mina listener callbacks and redraw the same three images, and the item's last type is
 * kept in step so the image toggle reads the current state.
 */
package com.lansato.smarthome.ui;

import java.util.List;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.ControlDriveEcb;
import com.lansato.smarthome.datas.ecb.ControlGroupIDEcb;
import com.lansato.smarthome.datas.ecb.EcbProtocol;
import com.lansato.smarthome.datas.normal.GroupControl;
import com.lansato.smarthome.datas.normal.GroupState;
import com.lansato.smarthome.datas.normal.QueryGroupState;
import com.lansato.smarthome.datas.normal.QueryGroupStateAck;
import com.lansato.smarthome.datas.normal.XinQuerAloneDevice;
import com.lansato.smarthome.datas.normal.XinQuerAloneDeviceAck;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.fragment.adapter.item.ControlDeviceAdapterItem;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.xml.Homeconfigure;

/**
 * Listens for gateway messages through OnMinaClientListener, and also owns a broadcast receiver,
 * so both registrations made in onCreate must be undone in onDestroy.
 */
public class LightActivity extends MyBaseActionBarActivity implements
		OnMinaClientListener {


	/**
	 * Extra key under which the caller must put a serializable ControlDeviceAdapterItem; onCreate
	 * reads it with no null check.
	 */
	public static final String INTENT_VALUE_CONTROLDEVICEADAPTERITEM = "ControlDeviceAdapterItem";
	private ImageView imageView;
	private ImageButton offImageButton, onImageButton;
	private ActionBar actionBar;
	private Vibrator vibrator;
	
	/**
	 * Shared state for the whole screen: every click handler, broadcast and message callback reads
	 * its ids and rewrites its last type with the string form of byte 1 (on) or byte 3 (off).
	 */
	private ControlDeviceAdapterItem controlDeviceAdapterItem;
	private MyBroadcastReceive myBroadcastReceive;
	// 查询是否返回了成功信息，初始化为失败
	private boolean booQueryGroupStateFailed = false;
	private final int QUERY_TIME = 6*1000;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_light);
		// Must run before any use of controlDeviceAdapterItem below, because the title, initial
		// images and query all dereference it.
		controlDeviceAdapterItem = (ControlDeviceAdapterItem) getIntent().getSerializableExtra(INTENT_VALUE_CONTROLDEVICEADAPTERITEM);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		imageView = (ImageView) findViewById(R.id.imageView);
		offImageButton = (ImageButton) findViewById(R.id.offImageButton);
		onImageButton = (ImageButton) findViewById(R.id.onImageButton);

		offImageButton.setOnClickListener(new OffOnClickListener());
		onImageButton.setOnClickListener(new OnOnClickListener());
		imageView.setOnClickListener(new ImageOnClickListener());
		
		actionBar.setTitle(controlDeviceAdapterItem.getName());
		
		// Only a last type equal to the string of byte 1 shows the light as on; any other value,
		// including 3 or an unknown type, draws the off state.
		if (controlDeviceAdapterItem.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{1}))) {
			imageView.setImageResource(R.drawable.light_big_on);
			offImageButton.setImageResource(R.drawable.light_off_normal);
			onImageButton.setImageResource(R.drawable.light_on_pressed);
		} else {
			imageView.setImageResource(R.drawable.light_big_off);
			offImageButton.setImageResource(R.drawable.light_off_pressed);
			onImageButton.setImageResource(R.drawable.light_on_normal);
		}
		
		// One receiver instance is registered under three filters; the single unregisterReceiver
		// call in onDestroy removes all three registrations.
		myBroadcastReceive = new MyBroadcastReceive();
		registerReceiver(myBroadcastReceive,
				new IntentFilter("com.lansato.smarthome.intent.action.SmartHome.group.state.all"));
		registerReceiver(myBroadcastReceive,
				new IntentFilter("com.lansato.smarthome.intent.action.SmartHome.group.state"));
		registerReceiver(myBroadcastReceive,
				new IntentFilter("com.lansato.smarthome.ecb.contorl_groupid"));
		// Registration comes before queryAllState so that a reply arriving through
		// onMessageReceived is not missed.
		MinaClientListenerManager.registerMessageListener(this, getApplicationContext());
		queryAllState();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here pairs with the registerReceiver calls in onCreate; calling it without
		// those registrations throws IllegalArgumentException.
		unregisterReceiver(myBroadcastReceive);
		// Stops any vibration still running from performVibrate when the screen closes.
		vibrator.cancel();
		// Removes this activity from the listener manager so callbacks no longer touch its views
		// after it is destroyed.
		MinaClientListenerManager.removeMessageListener(this);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The action bar's up arrow was enabled in onCreate, so it is handled here by closing the
		// screen.
		if(id == android.R.id.home){
			LightActivity.this.finish();
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Asks the gateway for the light's current state; the reply is handled in onMessageReceived or
	 * MyBroadcastReceive, not returned here.
	 */
	private void queryAllState() {
		SendHelper sendHelper = new SendHelper(getApplication());
		Homeconfigure homeconfigure = MyApp.getHomeconfigure();
		// The same three-prefix test appears in every click handler, so both the query and the
		// commands switch between the group form and the per-device form on the same rule.
		if (!(homeconfigure.getGatewayid().startsWith("75") || homeconfigure.getGatewayid().startsWith("71") || homeconfigure.getGatewayid().startsWith("72"))) {
			QueryGroupState queryGroupState = new QueryGroupState();
			queryGroupState
					.setGroupID(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getGroupid()));
			// Group gateways are queried by group id; the acknowledgement is a QueryGroupStateAck.
			sendHelper.send(CommandConstant.QUERY_GROUP, queryGroupState.getDatas());
			
		} else {
			XinQuerAloneDevice querDev = new XinQuerAloneDevice();
			// Function 2 is the only function value this screen sends in the per-device query.
			querDev.setFunction((byte) 2);
			// The cast keeps only the low 8 bits of the item id, so an id of 300 would be sent as
			// path 44.
			querDev.setPath((byte)controlDeviceAdapterItem.getId());
			querDev.setDeviceid(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getSwitchId()));
			querDev.setDevicetype(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getSwitchType()));
			// The per-device reply is handled as XinQuerAloneDeviceAck in onMessageReceived.
			sendHelper.send(CommandConstant.QUERYHISTORYLIST, querDev.getDatas());
		}
		
	}
	
	
	/**
	 * Turns the light off. The images change at once, before any reply, and are redrawn later if a
	 * state report says otherwise.
	 */
	class OffOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			performVibrate();
			
			imageView.setImageResource(R.drawable.light_big_off);
			offImageButton.setImageResource(R.drawable.light_off_pressed);
			onImageButton.setImageResource(R.drawable.light_on_normal);
			// Per-device gateways are addressed by switch id, switch type and path; the others are
			// addressed by group id alone.
			if (MyApp.getHomeconfigure().getGatewayid().startsWith("75") || MyApp.getHomeconfigure().getGatewayid().startsWith("71") || MyApp.getHomeconfigure().getGatewayid().startsWith("72")) {
				ControlDriveEcb controlDriveEcbVar = new ControlDriveEcb();
				// Control type 3 means off here, matching the value the state handlers treat as
				// off.
				controlDriveEcbVar.setControlType((byte)0x03);
				controlDriveEcbVar.setId(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getSwitchId()));
				controlDriveEcbVar.setPath((byte)controlDeviceAdapterItem.getId());
				controlDriveEcbVar.setType(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getSwitchType()));
				// Both commands carry a fixed argument of "0000", which is also stored as the
				// item's last parameter below.
				controlDriveEcbVar.setControlArguments(NumberByteUtil.str2hexbyte("0000"));
				// This branch builds SendHelper from the activity, while the group branch uses the
				// application context.
				SendHelper sendHelper = new SendHelper(LightActivity.this);
				sendHelper.send(CommandConstant.CONTROL, controlDriveEcbVar.getDatas());
			} else {
				GroupControl groupControl = new GroupControl();
				groupControl.setGroupID(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getGroupid()));
				groupControl.setControlType((byte) 3);
				groupControl.setControlArguments(NumberByteUtil.str2hexbyte("0000"));
				SendHelper sendHelper = new SendHelper(getApplication());
				sendHelper.send(CommandConstant.CONTROL_GROUP, groupControl.getDatas());
			}
			// Recording off here is what lets a later tap on the image send on.
			controlDeviceAdapterItem.setLasttype(NumberByteUtil.bytes2string(new byte[]{3}));
			controlDeviceAdapterItem.setLastparam("0000");
		}
	}

	/**
	 * Turns the light on with control type 1, mirroring OffOnClickListener in every step except
	 * the value and the images.
	 */
	class OnOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			performVibrate();
			
			imageView.setImageResource(R.drawable.light_big_on);
			offImageButton.setImageResource(R.drawable.light_off_normal);
			onImageButton.setImageResource(R.drawable.light_on_pressed);
			if (MyApp.getHomeconfigure().getGatewayid().startsWith("75") || MyApp.getHomeconfigure().getGatewayid().startsWith("71") || MyApp.getHomeconfigure().getGatewayid().startsWith("72")) {
				ControlDriveEcb controlDriveEcbVar = new ControlDriveEcb();
				controlDriveEcbVar.setControlType((byte)0x01);
				controlDriveEcbVar.setId(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getSwitchId()));
				controlDriveEcbVar.setPath((byte)controlDeviceAdapterItem.getId());
				controlDriveEcbVar.setType(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getSwitchType()));
				controlDriveEcbVar.setControlArguments(NumberByteUtil.str2hexbyte("0000"));
				SendHelper sendHelper = new SendHelper(LightActivity.this);
				sendHelper.send(CommandConstant.CONTROL, controlDriveEcbVar.getDatas());
			} else {
				GroupControl groupControl = new GroupControl();
				groupControl.setGroupID(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getGroupid()));
				groupControl.setControlType((byte) 1);
				groupControl.setControlArguments(NumberByteUtil.str2hexbyte("0000"));
				SendHelper sendHelper = new SendHelper(getApplication());
				sendHelper.send(CommandConstant.CONTROL_GROUP, groupControl.getDatas());
			}
			// Recording on here is what lets a later tap on the image send off.
			controlDeviceAdapterItem.setLasttype(NumberByteUtil.bytes2string(new byte[]{1}));
			controlDeviceAdapterItem.setLastparam("0000");
		}
	}

	/**
	 * Toggles the light from the last known type. Only the string of byte 3 counts as off, so any
	 * other stored value sends off.
	 */
	class ImageOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			performVibrate();
			// 当前为关则打开，否则关闭
			if (controlDeviceAdapterItem.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{3}))) {
				imageView.setImageResource(R.drawable.light_big_on);
				offImageButton.setImageResource(R.drawable.light_off_normal);
				onImageButton.setImageResource(R.drawable.light_on_pressed);
				if (MyApp.getHomeconfigure().getGatewayid().startsWith("75") || MyApp.getHomeconfigure().getGatewayid().startsWith("71") || MyApp.getHomeconfigure().getGatewayid().startsWith("72")) {
					ControlDriveEcb controlDriveEcbVar = new ControlDriveEcb();
					controlDriveEcbVar.setControlType((byte)0x01);
					controlDriveEcbVar.setId(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getSwitchId()));
					controlDriveEcbVar.setPath((byte)controlDeviceAdapterItem.getId());
					controlDriveEcbVar.setType(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getSwitchType()));
					controlDriveEcbVar.setControlArguments(NumberByteUtil.str2hexbyte("0000"));
					SendHelper sendHelper = new SendHelper(LightActivity.this);
					sendHelper.send(CommandConstant.CONTROL, controlDriveEcbVar.getDatas());
				} else {
					GroupControl groupControl = new GroupControl();
					groupControl.setGroupID(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getGroupid()));
					groupControl.setControlType((byte) 1);
					groupControl.setControlArguments(NumberByteUtil.str2hexbyte("0000"));
					SendHelper sendHelper = new SendHelper(getApplication());
					sendHelper.send(CommandConstant.CONTROL_GROUP, groupControl.getDatas());
				}
				// The stored value flips with each tap, so two quick taps send on then off without
				// waiting for a reply.
				controlDeviceAdapterItem.setLasttype(NumberByteUtil.bytes2string(new byte[]{1}));
				controlDeviceAdapterItem.setLastparam("0000");
				
			} else {
				imageView.setImageResource(R.drawable.light_big_off);
				offImageButton.setImageResource(R.drawable.light_off_pressed);
				onImageButton.setImageResource(R.drawable.light_on_normal);
				if (MyApp.getHomeconfigure().getGatewayid().startsWith("75") || MyApp.getHomeconfigure().getGatewayid().startsWith("71") || MyApp.getHomeconfigure().getGatewayid().startsWith("72")) {
					ControlDriveEcb controlDriveEcbVar = new ControlDriveEcb();
					controlDriveEcbVar.setControlType((byte)0x03);
					controlDriveEcbVar.setId(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getSwitchId()));
					controlDriveEcbVar.setPath((byte)controlDeviceAdapterItem.getId());
					controlDriveEcbVar.setType(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getSwitchType()));
					controlDriveEcbVar.setControlArguments(NumberByteUtil.str2hexbyte("0000"));
					SendHelper sendHelper = new SendHelper(LightActivity.this);
					sendHelper.send(CommandConstant.CONTROL, controlDriveEcbVar.getDatas());
				} else {
					GroupControl groupControl = new GroupControl();
					groupControl.setGroupID(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getGroupid()));
					groupControl.setControlType((byte) 3);
					groupControl.setControlArguments(NumberByteUtil.str2hexbyte("0000"));
					SendHelper sendHelper = new SendHelper(getApplication());
					sendHelper.send(CommandConstant.CONTROL_GROUP, groupControl.getDatas());
				}
				controlDeviceAdapterItem.setLasttype(NumberByteUtil.bytes2string(new byte[]{3}));
				controlDeviceAdapterItem.setLastparam("0000");
			}
		}
	}

	/**
	 * Short tactile feedback given before each command is sent.
	 */
	private void performVibrate() {
		long[] pattern = {0,100};
		// The pattern waits 0 ms and then vibrates for 100 ms; repeat index -1 plays it once.
		vibrator.vibrate(pattern,-1);
	}
	
	/**
	 * Handles state pushed as broadcasts: group state lists and ECB group-control notices. Both
	 * change the views only when the reported group id equals the item's group id.
	 */
	private class MyBroadcastReceive extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Both group-state actions carry a QueryGroupStateAck under "data", so they share one
			// path.
			if (action.equals("com.lansato.smarthome.intent.action.SmartHome.group.state.all") || (action.equals("com.lansato.smarthome.intent.action.SmartHome.group.state"))) {
				QueryGroupStateAck queryGroupStateAck = (QueryGroupStateAck) intent.getSerializableExtra("data");
				List<GroupState> groupStates = queryGroupStateAck.getGroupStates();
	    		for (GroupState groupState : groupStates) {
	    			// The group id bytes are turned into a string and compared without regard to
	    			// case against the item's group id string.
	    			if (NumberByteUtil.bytes2string(groupState.getGroupID()).equalsIgnoreCase(controlDeviceAdapterItem.getGroupid())) {
	    				// The values 3 and 1 are the same off and on types the buttons send; any
	    				// other type leaves the screen unchanged.
	    				if (groupState.getControlType() == 03) {
	    					imageView.setImageResource(R.drawable.light_big_off);
	    					offImageButton.setImageResource(R.drawable.light_off_pressed);
	    					onImageButton.setImageResource(R.drawable.light_on_normal);
	    					controlDeviceAdapterItem.setLasttype(NumberByteUtil.bytes2string(new byte[]{3}));
	    				} else if (groupState.getControlType() == 01) {
	    					imageView.setImageResource(R.drawable.light_big_on);
	    					offImageButton.setImageResource(R.drawable.light_off_normal);
	    					onImageButton.setImageResource(R.drawable.light_on_pressed);
	    					controlDeviceAdapterItem.setLasttype(NumberByteUtil.bytes2string(new byte[]{1}));
	    				}
	    			}
	    		}
			} else if (action.equals("com.lansato.smarthome.ecb.contorl_groupid")) {
				// The ECB notice carries the raw protocol frame. Its payload is parsed into
				// ControlGroupIDEcb to read the control type, and the group is taken from the
				// frame's destination address.
				EcbProtocol ecbProtocol = (EcbProtocol) intent.getSerializableExtra("data");
	        	ControlGroupIDEcb controlGroupIDEcb = new ControlGroupIDEcb();
	        	controlGroupIDEcb.parse(ecbProtocol.getDatas());
	        	if (NumberByteUtil.bytes2string(ecbProtocol.getDestinationAddress()).equalsIgnoreCase(controlDeviceAdapterItem.getGroupid())) {
	        		if (controlGroupIDEcb.getControlType() == 03) {
						imageView.setImageResource(R.drawable.light_big_off);
						offImageButton.setImageResource(R.drawable.light_off_pressed);
						onImageButton.setImageResource(R.drawable.light_on_normal);
						controlDeviceAdapterItem.setLasttype(NumberByteUtil.bytes2string(new byte[]{3}));
					} else if (controlGroupIDEcb.getControlType() == 01) {
						imageView.setImageResource(R.drawable.light_big_on);
						offImageButton.setImageResource(R.drawable.light_off_normal);
						onImageButton.setImageResource(R.drawable.light_on_pressed);
						controlDeviceAdapterItem.setLasttype(NumberByteUtil.bytes2string(new byte[]{1}));
					}
	        	}
			}
		}
	}
	

	/**
	 * The connection and send callbacks below are left empty; this screen reacts only to received
	 * messages.
	 */
	@Override
	public void onConnectionStatus(boolean connect) {

	}
	@Override
	public void onConnectionFailed() {
	}
	@Override
	public void onConnectionSucceed() {
	}
	@Override
	public void onSendSucceed(Object message) {
	}
	@Override
	public void onSendFail(Object message) {
	}
	/**
	 * Receives replies to queryAllState from the Mina client. It handles both reply types: the
	 * group form uses the same matching and redraw as the broadcast path, and the per-device form
	 * is matched by id, type and path together.
	 */
	@Override
	public void onMessageReceived(Object message) {
		if (message instanceof QueryGroupStateAck) {
			// Set once any state reply arrives, whether or not it matches this light.
			booQueryGroupStateFailed = true;
			QueryGroupStateAck queryGroupStateAck = (QueryGroupStateAck)message;
			List<GroupState> groupStates = queryGroupStateAck.getGroupStates();
    		for (GroupState groupState : groupStates) {
    			if (NumberByteUtil.bytes2string(groupState.getGroupID()).equalsIgnoreCase(controlDeviceAdapterItem.getGroupid())) {
    				if (groupState.getControlType() == 03) {
    					imageView.setImageResource(R.drawable.light_big_off);
    					offImageButton.setImageResource(R.drawable.light_off_pressed);
    					onImageButton.setImageResource(R.drawable.light_on_normal);
    					controlDeviceAdapterItem.setLasttype(NumberByteUtil.bytes2string(new byte[]{3}));
    				} else if (groupState.getControlType() == 01) {
    					imageView.setImageResource(R.drawable.light_big_on);
    					offImageButton.setImageResource(R.drawable.light_off_normal);
    					onImageButton.setImageResource(R.drawable.light_on_pressed);
    					controlDeviceAdapterItem.setLasttype(NumberByteUtil.bytes2string(new byte[]{1}));
    				}
    			}
    		}
		}
		// This is a separate if rather than an else, so a message is checked against both reply
		// types.
		if (message instanceof XinQuerAloneDeviceAck) {
			Log.i("", "收到设备状态");
			booQueryGroupStateFailed = true;
			XinQuerAloneDeviceAck ack = (XinQuerAloneDeviceAck) message;
			// 设备id、类型和路数都须匹配
			if (NumberByteUtil.bytes2string(ack.getDeviceid()).equalsIgnoreCase(controlDeviceAdapterItem.getSwitchId())
					&&NumberByteUtil.bytes2string(ack.getDevicetype()).equalsIgnoreCase(controlDeviceAdapterItem.getSwitchType())
					&&ack.getPath() == controlDeviceAdapterItem.getId()
					){
					// Same rule as the group path: 3 draws off, 1 draws on, and other values are
					// ignored.
					if (ack.getControltype()== 03) {
						imageView.setImageResource(R.drawable.light_big_off);
						offImageButton.setImageResource(R.drawable.light_off_pressed);
						onImageButton.setImageResource(R.drawable.light_on_normal);
						controlDeviceAdapterItem.setLasttype(NumberByteUtil.bytes2string(new byte[]{3}));
					}else if(ack.getControltype()==01){
						imageView.setImageResource(R.drawable.light_big_on);
						offImageButton.setImageResource(R.drawable.light_off_normal);
						onImageButton.setImageResource(R.drawable.light_on_pressed);
						controlDeviceAdapterItem.setLasttype(NumberByteUtil.bytes2string(new byte[]{1}));
					}
			}
		}
	}
	@Override
	public void onConnectionClosed() {
	}
	/**
	 * Network changes are not acted on here; the state is only refreshed by new replies or
	 * broadcasts.
	 */
	@Override
	public void onNetworkChanged(NetworkInfo networkInfo) {
		// 网络状态监听
	}
}
