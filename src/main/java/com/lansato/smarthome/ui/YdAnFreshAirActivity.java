/*
 * Shows and controls one fresh-air unit for a group that the caller places in the Session under
 * "group" and "switch1". onCreate reads those entries and registers for Mina messages, and
 * onResume sends a state query. Replies reach onMessageReceived, which checks that they belong to
 * this group or device and passes the state to refresh to update the power label, VOC and
 * temperature. Tapping power flips powerBytes, updates the UI at once and calls control(), which
 * sends a device-level or group-level command depending on the gateway ID prefix. onDestroy
 * unregisters the listener and clears both Session entries.
 */
package com.lansato.smarthome.ui;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.ControlDriveEcb;
import com.lansato.smarthome.datas.normal.FreshAirState14byte;
import com.lansato.smarthome.datas.normal.GroupFreshAirControl;
import com.lansato.smarthome.datas.normal.QueryTcState;
import com.lansato.smarthome.datas.normal.QueryTcStateAck;
import com.lansato.smarthome.datas.normal.XinQuerAloneDevice;
import com.lansato.smarthome.datas.normal.XinQuerAloneDeviceAck;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Switch;

import java.util.ArrayList;

/**
 * 新风界面
 */
public class YdAnFreshAirActivity extends MyBaseActionBarActivity implements OnMinaClientListener, View.OnClickListener{


	private static final String TAG = "FreshAirDebug";
	private ActionBar actionBar;
	private Group group;
	/** 震动器 */
	private Vibrator vibrator;
	private Button powerButton;// 电源按钮
	private TextView powerView;// 显示电源状态
	private TextView currentvoc;
	private TextView tempturetext;
	private ArrayList<Button> windButtons;
	private TextView currentpm;
	private TextView setVoc;
	private TextView setpm;
	private Switch switch1;
	/**
	 * Last known power pair, kept in step with the label by both refresh and power(); power()
	 * treats 0x40 as one state and 0x80 as the other.
	 */
	private byte[] powerBytes = {0,0};
	/**
	 * Only powerBytes is written in this class, so these pairs stay {0,0} and control()'s OR
	 * reduces to the power pair, e.g. {0x40,0} gives API {0x40,0}.
	 */
	private byte[] modeBytes = {0,0};
	private byte[] speedBytes = {0,0};
	private byte[] functionBytes = {0,0};
	private byte[] temperatureBytes = {0,0};
	/**
	 * Sent unchanged as the VOC and PM arguments of both control commands.
	 */
	private byte[] vocBytes = {0,0};
	private byte[] pmBytes = {0,0};
	
	private int type = 0;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_freshair_yd);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Both Session entries must be set before this screen starts; if "group" is missing,
		// group.getName() throws a NullPointerException.
		switch1 = (Switch) Session.getSession().get("switch1");
		group = (Group) Session.getSession().get("group");
		actionBar.setTitle(group.getName());
		windButtons = new ArrayList<Button>();
		findView();

		// Incoming replies come back through onMessageReceived until onDestroy removes this
		// listener.
		MinaClientListenerManager.registerMessageListener(this,getApplicationContext());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Queries again on every resume, so the screen is refreshed after returning from another
		// screen, not only on first creation.
		queryState();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		vibrator.cancel();
		MinaClientListenerManager.removeMessageListener(this);
		// Removing the entries stops them from outliving this screen; a later launch must put new
		// values in the Session.
		if (isFinishing()) {
			Session.getSession().remove("group");
			Session.getSession().remove("switch1");
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if ( item.getItemId() == android.R.id.home) {
			finish();
		} 
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.power:
			power();
			break;

		default:
			break;
		}
		
	}
	
	//查找控件
	private void findView() {
		powerButton = (Button) findViewById(R.id.power);
		powerView = (TextView) findViewById(R.id.powertext);
		currentvoc = (TextView) findViewById(R.id.currentvoc);
		tempturetext = (TextView) findViewById(R.id.textView1);
		powerButton.setOnClickListener(this);
		
	}
	
	/**
	 * 电源
	 */
	private void power() {
		performVibrate();
		// Toggles from the cached pair rather than from a reply. For example, if the pair holds
		// 0x40, a tap sets 0x80, shows Fhc_on and sends at once; the next refresh overwrites the
		// pair from the device state.
		if(powerBytes[0] == (byte) 0x40 ){
			Log.i(getClass().getName(), "关机");
			powerView.setText(R.string.Fhc_on);
			powerButton.setBackgroundResource(R.drawable.tc_but_on_selector);
			powerBytes[0] = (byte) 0x80;
			powerBytes[1] = (byte) 0x00;
			control();
		}else {
			Log.i(getClass().getName(), "开机");
			powerView.setText(R.string.Fhc_off);
			powerButton.setBackgroundResource(R.drawable.tc_but_off_selector);
			powerBytes[0] = (byte) 0x40;
			powerBytes[1] = (byte) 0x00;
			control();
		}
	}
	
	
	/**
	 * Power codes 1 and 2 set the label, button background and powerBytes; any other code leaves
	 * them as they were. VOC is shown divided by ten and temperature is shown raw.
	 */
	private void refresh(FreshAirState14byte freshAirState14byte){
		int power = freshAirState14byte.getPower();
		freshAirState14byte.getWindSpeed();
		freshAirState14byte.getCurrentpm();
		freshAirState14byte.getSettingpm();
		int voc = freshAirState14byte.getCurrentVoc();
		freshAirState14byte.getSettingVoc();
		int tempture = freshAirState14byte.getCurrentTemperature();
		Log.e("FreshAirDebug", "tempera:"+ tempture);
		freshAirState14byte.getMode();
		
		switch (power) {
		case 1:
			powerView.setText(R.string.Fhc_off);
			powerButton.setBackgroundResource(R.drawable.tc_but_off_selector);
			powerBytes[0] = (byte) 0x40;
			powerBytes[1] = (byte) 0x00;
			break;
		case 2:
			powerView.setText(R.string.Fhc_on);
			powerButton.setBackgroundResource(R.drawable.tc_but_on_selector);
			powerBytes[0] = (byte) 0x80;
			powerBytes[1] = (byte) 0x00;
			break;
		default:
			break;
		}
		// For example, a raw VOC of 253 is shown as "25.3".
		float f = voc/10f;
		currentvoc.setText(""+f);
		tempturetext.setText(""+tempture);
	}
	/**
	 * 控制
	 */
	private void control() {
		byte[] API = new byte[2]; 
		// The bytes are promoted to int with sign extension (0x80 becomes -128), and the (byte)
		// cast keeps only the low 8 bits, so 0x80 is restored exactly.
		int apiint = powerBytes[0] | modeBytes[0] | speedBytes[0] | functionBytes[0] | temperatureBytes[0];
		API[0] = (byte) apiint; 
		apiint = powerBytes[1] | modeBytes[1] | speedBytes[1] | functionBytes[1] | temperatureBytes[1];
		API[1] = (byte) apiint; 
		SendHelper sendHelper = new SendHelper(getApplication());
		Homeconfigure homeconfigure = MyApp.getHomeconfigure();
		// 网关ID以75、71、72开头时按单设备控制，否则按组控制
		if (homeconfigure.getGatewayid().startsWith("75") || homeconfigure.getGatewayid().startsWith("71") || homeconfigure.getGatewayid().startsWith("72")) {
			ControlDriveEcb cc = new ControlDriveEcb();
			// The same control type 0x32 is later stored in the group's lasttype.
			cc.setControlType((byte) 0x32);
			// In the device branch the target is addressed by switch1's id and type, with the
			// group id as the path byte.
			cc.setId(NumberByteUtil.str2hexbyte(switch1.getId()));
			cc.setType(NumberByteUtil.str2hexbyte(switch1.getType()));
			cc.setPath((byte) group.getId());
			cc.setControlArguments(API);
			cc.setVoc(vocBytes);
			cc.setPm(pmBytes);
			
			sendHelper.send(CommandConstant.CONTROL, cc.getFreshDatas2());
		}
		else{
			GroupFreshAirControl cc = new GroupFreshAirControl();
			// In the group branch the target is addressed only by the group's hex id string.
			cc.setGroupID(NumberByteUtil.str2hexbyte(group.getGroupid()));
			cc.setControlType((byte) 0x32);
			cc.setControlArguments(API);
			cc.setVocArguments(vocBytes);
			cc.setPmArguments(pmBytes);
			sendHelper.send(CommandConstant.CONTROL_GROUP, cc.getDatas());
		}
		// The group keeps the last control type and arguments as hex strings, written after either
		// branch has sent.
		group.setLasttype(NumberByteUtil.bytes2string(new byte[]{0x32}));
		group.setLastparam(NumberByteUtil.bytes2string(API));
	}
	/**
	 * 查询当前值
	 */
	private void queryState() {
		// Uses the same gateway-prefix rule as control(); the replies are matched in
		// onMessageReceived.
		Homeconfigure homeconfigure = MyApp.getHomeconfigure();
		Log.e("FreshAirDebug", "Gatewayid:"+homeconfigure.getGatewayid());
		if (homeconfigure.getGatewayid().startsWith("75") || homeconfigure.getGatewayid().startsWith("71") || homeconfigure.getGatewayid().startsWith("72")) {
			XinQuerAloneDevice xinQuerAloneDevice = new XinQuerAloneDevice();
			xinQuerAloneDevice.setFunction((byte) 2);
			xinQuerAloneDevice.setPath((byte) group.getId());
			xinQuerAloneDevice.setDeviceid(NumberByteUtil.str2hexbyte(switch1.getId()));
			xinQuerAloneDevice.setDevicetype(NumberByteUtil.str2hexbyte(switch1.getType()));
			SendHelper sendHelper = new SendHelper(getApplication());
			sendHelper.send(CommandConstant.QUERYHISTORYLIST, xinQuerAloneDevice.getDatas());
		}
		else{
			QueryTcState queryTcState = new QueryTcState();
			byte[] groupID = NumberByteUtil.str2hexbyte(group.getGroupid());
			Log.e("FreshAirDebug", "groupID:"+groupID);
			queryTcState.setGroupID(groupID);
			SendHelper sendHelper = new SendHelper(getApplication());
			sendHelper.send(CommandConstant.QUERY_TC, queryTcState.getDatas());
		}
	}

	private void performVibrate() {
		// Runs with no delay and vibrates for 100 ms; -1 means the pattern is not repeated.
		long pattern[] = { 0, 100 };
		vibrator.vibrate(pattern, -1);
	}
	
	/**
	 * Connection and send events cause no change on this screen.
	 */
	@Override
	public void onConnectionSucceed() {
		
	}

	@Override
	public void onConnectionFailed() {
		
	}

	@Override
	public void onConnectionClosed() {
		
	}

	@Override
	public void onConnectionStatus(boolean isAvailable) {
		
	}

	@Override
	public void onSendSucceed(Object message) {
		
	}

	@Override
	public void onSendFail(Object message) {
		
	}

	@Override
	public void onMessageReceived(Object message) {
		Log.e(TAG, "onMessageReceived111");
		Toast.makeText(this, "onMessageReceived111", Toast.LENGTH_SHORT).show();
		// The two instanceof checks are separate ifs, so each reply type is handled on its own. A
		// group reply is used only if its hex group ID matches this group, ignoring case, and its
		// raw state is saved to lastparam before the screen is refreshed.
		if (message instanceof QueryTcStateAck) {
			Log.e(TAG, "收到地暖状态");
			QueryTcStateAck queryTcStateAck=(QueryTcStateAck)message;
			if (group.getGroupid().equalsIgnoreCase(NumberByteUtil.bytes2string(queryTcStateAck.getGroupID()))) {//判断回来的组号是不是这个组
				FreshAirState14byte freshAirState14byte = queryTcStateAck.getFreshAirState14byte();
				group.setLastparam(NumberByteUtil.bytes2string(freshAirState14byte.getState()));
				refresh(freshAirState14byte);
			}
		} 
		if (message instanceof XinQuerAloneDeviceAck) {
			Log.e(TAG, "收到XinQuerAloneDeviceAck");
			Toast.makeText(this, "收到XinQuerAloneDeviceAck", Toast.LENGTH_SHORT).show();
			XinQuerAloneDeviceAck xinQuerAloneDeviceAck=(XinQuerAloneDeviceAck)message;
			// A device reply must match both the selected device ID and the path (the group id),
			// and a null state is skipped.
			if(switch1.getId().equalsIgnoreCase(NumberByteUtil.bytes2string(xinQuerAloneDeviceAck.getDeviceid()))){//回来的Deviceid是否跟现在选择的设备ID符合
				if (group.getId() == xinQuerAloneDeviceAck.getPath()) {//回来的path是否跟现在选择的组员符合
					FreshAirState14byte freshAirState14byte = xinQuerAloneDeviceAck.getFreshAirState14byte();
					if (freshAirState14byte != null) {
						Log.e(TAG, "收到FreshAirState14byte");
						refresh(freshAirState14byte);
					}
				}
			}
		}
		
	}


	@Override
	public void onNetworkChanged(NetworkInfo networkInfo) {
		
	}

}
