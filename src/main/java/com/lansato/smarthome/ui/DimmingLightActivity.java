/*
 * Shows one dimmable light and lets the user change it: dragging the slider sets a level, tapping
 * the light picture toggles it off or back on, and state answers from the gateway move the slider
 * to match. Which message format is used depends on the gateway id from MyApp.getHomeconfigure().
 * Ids starting with 75, 71 or 72 address the device by switch id, path and switch type
 * (ControlDriveEcb, XinQuerAloneDevice); any other id addresses the group id (GroupControl,
 * QueryGroupState). The ControlDeviceAdapterItem from the intent is the shared state: its last
 * type and last parameter draw the first screen and are rewritten after every command and answer.
 * The activity registers as a Mina client listener in onCreate, asks for the state once, and
 * unregisters in onDestroy.
 */
package com.lansato.smarthome.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.ControlDriveEcb;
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
 *
 * 调光灯界面
 *
 */
public class DimmingLightActivity extends MyBaseActionBarActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, OnMinaClientListener {

	/**
	 * intent值-DeviceAdapterItem
	 */
	public static final String INTENT_VALUE_CONTROLDEVICEADAPTERITEM = "ControlDeviceAdapterItem";

	private ImageView lightImageView; // 调光灯显示图片
	private TextView progressTextView; // 当前调光灯级别
	private SeekBar seekBar; // 拖动条
	private ActionBar actionBar; // ActionBar
	private ImageView imageView; // 中间显示图片

	/**
	 * Device being controlled. Lasttype holds one control-type byte as a string; lastparam holds
	 * argument bytes whose byte 1 is read as the brightness level.
	 */
	private ControlDeviceAdapterItem controlDeviceAdapterItem;
	private MyBroadcastReceive myBroadcastReceive; // 广播
	private Vibrator vibrator; // 震动

	private boolean booQueryGroupStateFailed = false;
	/** 开关查询时间间隔*/
	private final int QUERY_TIME = 1000 * 6;
	/**
	 * Last level sent or reported on the 75/71/72 path; only the turn-on branch of onClick for
	 * that path reads it.
	 */
	private int param = 0x00; // 记录亮度等级
	/**
	 * Set when a XinQuerAloneDeviceAck reports off (0x03); the next tap that turns the light on
	 * sends a fresh query and clears it.
	 */
	private boolean flage = false; // 记录
	/**
	 * Lets only the first group answer of type 0x01 fill the slider from lastparam; later 0x01
	 * answers only schedule another query.
	 */
	private boolean query = false; // 记录

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dimminglight);
		// The extra must be present, since onCreate and every handler below dereference this item.
		controlDeviceAdapterItem = (ControlDeviceAdapterItem) getIntent().getSerializableExtra(INTENT_VALUE_CONTROLDEVICEADAPTERITEM);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// Both lookups use R.id.imageView, so lightImageView and imageView are one view: the
		// picture changeImage swaps is also the tap target handled by onClick.
		lightImageView = (ImageView) findViewById(R.id.imageView);
		progressTextView = (TextView) findViewById(R.id.progressTextView);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		imageView = (ImageView) findViewById(R.id.imageView);
		// Set before the first setProgress below, so each programmatic progress change also
		// updates the text and picture through onProgressChanged.
		seekBar.setOnSeekBarChangeListener(this);
		imageView.setOnClickListener(this);
		actionBar.setTitle(controlDeviceAdapterItem.getName());
		String type = controlDeviceAdapterItem.getLasttype();
		// This local String shadows the int field param for the rest of onCreate.
		String param = controlDeviceAdapterItem.getLastparam();
		// Each branch compares lasttype with the string form of one control byte; 0x03 is the off
		// state according to the comments further down, so the screen starts at level 0.
		if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x03 }))) {
			seekBar.setProgress(0);
			progressTextView.setText(0 + "");
			changeImage(0);
		} else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x01 }))) {
			// Type 0x01 stores the level in byte 1 of lastparam, which is shown directly on the
			// slider, the text and the picture.
			byte[] buff = NumberByteUtil.str2hexbyte(param);
			seekBar.setProgress(buff[1]);
			progressTextView.setText(buff[1] + "");
			changeImage(buff[1]);
		} else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x02 }))) {
			byte[] buff = NumberByteUtil.str2hex2byte(param);
			seekBar.setProgress(buff[1]);
		} else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x13 }))) {
			seekBar.setProgress(100);
		} else if (type.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x14 }))) {
			seekBar.setProgress(0);
		}
		// Registered before queryState so the answer can reach onMessageReceived.
		MinaClientListenerManager.registerMessageListener(this, this.getApplicationContext());
		queryState();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any vibration still running from performVibrate when the screen goes away.
		vibrator.cancel();
		// After this no more gateway messages are delivered to this activity.
		MinaClientListenerManager.removeMessageListener(this);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// The home arrow enabled in onCreate just closes the screen.
		if (menuItem.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	public void onClick(View v) {
		// Toggle: if the item is currently off (0x03) it is turned on at its previous level,
		// otherwise it is turned off.
		performVibrate(); // 震动
		if (controlDeviceAdapterItem.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x03 }))) {
			// 如果此时调光灯处于关灯状态
			byte[] b = NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getLastparam());
			byte buff = 0x00;
			// A saved level of 0 is replaced with 100 so turning on never shows a dark light; a
			// saved 40 stays 40.
			if (b[1] == 0x00) {
				buff = 100;
			} else {
				buff = b[1];
			}
			seekBar.setProgress(buff); // 给seekBar上次记录的亮度
			progressTextView.setText(buff + "");
			changeImage(buff);
			// Group gateways get type 0x01 with lastparam as the arguments, its level byte set to
			// the level shown.
			if (!MyApp.getHomeconfigure().getGatewayid().startsWith("75")
					&& !MyApp.getHomeconfigure().getGatewayid().startsWith("71")
					&& !MyApp.getHomeconfigure().getGatewayid().startsWith("72")) {
				GroupControl groupControl = new GroupControl();
				groupControl.setGroupID(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getGroupid()));
				groupControl.setControlType((byte) 0x01);
				b[1] = buff;
				groupControl.setControlArguments(b);
				SendHelper sendHelper = new SendHelper(getApplication());
				sendHelper.send(CommandConstant.CONTROL_GROUP, groupControl.getDatas());
			} else {
				ControlDriveEcb controlDriveEcb = new ControlDriveEcb();
				controlDriveEcb.setControlType((byte) 0x01);
				controlDriveEcb.setId(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getSwitchId()));
				controlDriveEcb.setPath((byte) controlDeviceAdapterItem.getId());
				controlDriveEcb.setType(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getSwitchType()));
				// The 75/71/72 path sends the field param instead, written as a hex string,
				// formatted to width 4 and converted to bytes.
				param = buff;
				controlDriveEcb.setControlArguments(NumberByteUtil.str2hexbyte(NumberByteUtil.format(Integer.toHexString(param), 4)));
				SendHelper sendHelper = new SendHelper(getApplication());
				sendHelper.send(CommandConstant.CONTROL, controlDriveEcb.getDatas());
			}
			// Lasttype flips to 0x01 so the next tap takes the off branch.
			controlDeviceAdapterItem.setLasttype(NumberByteUtil.bytes2string(new byte[] { 0x01 }));
			// Only after an ack reported off does turning on ask the gateway for the real state
			// again.
			if (flage) {
				queryState();
				flage = false;
			}
		} else {
			// 发送消息
			seekBar.setProgress(0);
			progressTextView.setText(0 + "");
			changeImage(0);
			Homeconfigure homeconfigure = MyApp.getHomeconfigure();
			if (!homeconfigure.getGatewayid().startsWith("75") && !homeconfigure.getGatewayid().startsWith("71")
					&& !homeconfigure.getGatewayid().startsWith("72")) {
				GroupControl groupControl = new GroupControl();
				groupControl.setGroupID(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getGroupid()));
				groupControl.setControlType((byte) 0x03);
				groupControl.setControlArguments(NumberByteUtil.str2hexbyte("0000"));
				SendHelper sendHelper = new SendHelper(getApplication());
				sendHelper.send(CommandConstant.CONTROL_GROUP, groupControl.getDatas());
			} else {
				ControlDriveEcb controlDriveEcb = new ControlDriveEcb();
				controlDriveEcb.setControlType((byte) 0x03);
				controlDriveEcb.setId(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getSwitchId()));
				controlDriveEcb.setPath((byte) controlDeviceAdapterItem.getId());
				controlDriveEcb.setType(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getSwitchType()));
				controlDriveEcb.setControlArguments(NumberByteUtil.str2hexbyte("0000"));
				SendHelper sendHelper = new SendHelper(getApplication());
				sendHelper.send(CommandConstant.CONTROL, controlDriveEcb.getDatas());
			}
			// Lasttype flips to 0x03 so the next tap takes the turn-on branch.
			controlDeviceAdapterItem.setLasttype(NumberByteUtil.bytes2string(new byte[] { 0x03 }));
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Runs for user drags and for every setProgress call that changes the value, so the text
		// and picture always follow the slider.
		progressTextView.setText(progress + "");
		changeImage(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * The command is sent only when the finger is lifted, once per drag rather than for every
	 * intermediate level.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		performVibrate();
		Homeconfigure homeconfigure = MyApp.getHomeconfigure();
		if (!homeconfigure.getGatewayid().startsWith("75") && !homeconfigure.getGatewayid().startsWith("71")
				&& !homeconfigure.getGatewayid().startsWith("72")) {
			GroupControl groupControl = new GroupControl();
			groupControl.setGroupID(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getGroupid()));
			// Level 0 is sent as the off type 0x03; any other level as 0x01.
			if (seekBar.getProgress() == 0) {
				groupControl.setControlType((byte) 0x03); // 关灯
			} else {
				groupControl.setControlType((byte) 0x01);
			}
			// Arguments are a zero byte followed by the level, e.g. progress 65 gives {0x00, 65},
			// so byte 1 is the level as everywhere else.
			byte[] buff = { 0x00, (byte) seekBar.getProgress() };
			groupControl.setControlArguments(buff);
			SendHelper sendHelper = new SendHelper(getApplication());
			sendHelper.send(CommandConstant.CONTROL_GROUP, groupControl.getDatas());
			// Item updated with exactly what was sent, so a later tap toggles from this state.
			controlDeviceAdapterItem.setLasttype(NumberByteUtil.bytes2string(new byte[] { groupControl.getControlType() }));
			controlDeviceAdapterItem.setLastparam(NumberByteUtil.bytes2string(groupControl.getControlArguments()));
		} else {
			ControlDriveEcb controlDriveEcb = new ControlDriveEcb();
			if (seekBar.getProgress() == 0) {
				controlDriveEcb.setControlType((byte) 0x03); // 关灯
			} else {
				controlDriveEcb.setControlType((byte) 0x01);
			}
			controlDriveEcb.setId(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getSwitchId()));
			controlDriveEcb.setPath((byte) controlDeviceAdapterItem.getId());
			controlDriveEcb.setType(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getSwitchType()));
			byte[] buff = { 0x00, (byte) seekBar.getProgress() };
			controlDriveEcb.setControlArguments(buff);
			SendHelper sendHelper = new SendHelper(getApplication());
			sendHelper.send(CommandConstant.CONTROL, controlDriveEcb.getDatas());
			// Kept for the turn-on branch of onClick on this path.
			param = seekBar.getProgress();
			controlDeviceAdapterItem.setLasttype(NumberByteUtil.bytes2string(new byte[] { controlDriveEcb.getControlType() }));
			controlDeviceAdapterItem.setLastparam(NumberByteUtil.bytes2string(controlDriveEcb.getControlArguments()));
		}
	}

	/**
	 * 执行震动
	 */
	private void performVibrate() {
		// Starts vibrating at once for 100 ms; repeat index -1 plays the pattern a single time.
		long[] pattern = { 0, 100 }; // OFF/ON/OFF/ON...
		vibrator.vibrate(pattern, -1);
	}

	/**
	 * 根据当前进度改变image
	 * @param progress
	 */
	private void changeImage(int progress) {
		// Integer division picks the picture: 47 gives 4 and light40, 100 gives 10 and light100;
		// values outside 0 to 109 match no case and leave the picture unchanged.
		switch (progress / 10) { // 因为每隔10之后图片就换一个，所以直接除
		case 10:
			lightImageView.setImageResource(R.drawable.light100);
			break;
		case 0:
			lightImageView.setImageResource(R.drawable.light0);
			break;
		case 1:
			lightImageView.setImageResource(R.drawable.light10);
			break;
		case 2:
			lightImageView.setImageResource(R.drawable.light20);
			break;
		case 3:
			lightImageView.setImageResource(R.drawable.light30);
			break;
		case 4:
			lightImageView.setImageResource(R.drawable.light40);
			break;
		case 5:
			lightImageView.setImageResource(R.drawable.light50);
			break;
		case 6:
			lightImageView.setImageResource(R.drawable.light60);
			break;
		case 7:
			lightImageView.setImageResource(R.drawable.light70);
			break;
		case 8:
			lightImageView.setImageResource(R.drawable.light80);
			break;
		case 9:
			lightImageView.setImageResource(R.drawable.light90);
			break;
		}
	}

	/**
	 * 查询调光灯的值
	 */
	private void queryState() {
		// The Handler is bound to the looper of the calling thread, and the query is sent 200 ms
		// later.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				SendHelper sendHelper = new SendHelper(getApplication());
				// Same gateway-prefix rule as the control commands: device query for 75/71/72,
				// group query otherwise.
				if (MyApp.getHomeconfigure().getGatewayid().startsWith("75")
						|| MyApp.getHomeconfigure().getGatewayid().startsWith("71")
						|| MyApp.getHomeconfigure().getGatewayid().startsWith("72")) {
					XinQuerAloneDevice xinQuerAloneDevice = new XinQuerAloneDevice();
					xinQuerAloneDevice.setFunction((byte) 2);
					xinQuerAloneDevice.setPath((byte) controlDeviceAdapterItem.getId());
					xinQuerAloneDevice.setDeviceid(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getSwitchId()));
					xinQuerAloneDevice.setDevicetype(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getSwitchType()));
					sendHelper.send(CommandConstant.QUERYHISTORYLIST, xinQuerAloneDevice.getDatas());
				} else {
					QueryGroupState queryGroupState = new QueryGroupState();
					queryGroupState.setGroupID(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getGroupid()));
					sendHelper.send(CommandConstant.QUERY_GROUP, queryGroupState.getDatas());
				}
			}
		}, 200);
	}

	private class MyBroadcastReceive extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.lansato.smarthome.intent.action.SmartHome.group.state.all")
					|| action.equals("com.lansato.smarthome.intent.action.SmartHome.group.state")) {
				QueryGroupStateAck queryGroupStateAck = (QueryGroupStateAck) intent.getSerializableExtra("data");
				for (GroupState groupState : queryGroupStateAck.getGroupStates()) {
					if (NumberByteUtil.bytes2string(groupState.getGroupID()).equalsIgnoreCase(controlDeviceAdapterItem.getGroupid())) {
						if (groupState.getControlType() == 0x03) { // 关灯
							seekBar.setProgress(0);
							progressTextView.setText(0 + "");
							changeImage(0);
						} else if (groupState.getControlType() == 0x01) { // 开关
							queryState();
						} else if (groupState.getControlType() == 0x02) {
							seekBar.setProgress(groupState.getControlArguments()[1]);
						}
					}
				}
			}
		}
	}

	/**
	 * Connection and send events are not used by this screen.
	 */
	@Override
	public void onConnectionStatus(boolean status) {
	}

	@Override
	public void onMessageReceived(Object message) {
		// Only group states whose group id matches this item are applied; other groups in the same
		// answer are ignored.
		if (message instanceof QueryGroupStateAck) {
			booQueryGroupStateFailed = true;
			QueryGroupStateAck queryGroupStateAck = (QueryGroupStateAck) message;
			for (GroupState groupState : queryGroupStateAck.getGroupStates()) {
				if (NumberByteUtil.bytes2string(groupState.getGroupID()).equalsIgnoreCase(controlDeviceAdapterItem.getGroupid())) {
					// The item is updated before the UI so later taps and drags start from the
					// reported state.
					controlDeviceAdapterItem.setLasttype(NumberByteUtil.bytes2string(new byte[] { groupState.getControlType() }));
					controlDeviceAdapterItem.setLastparam(NumberByteUtil.bytes2string(groupState.getControlArguments()));
					if (groupState.getControlType() == 0x03) { // 关灯
						seekBar.setProgress(0);
						progressTextView.setText(0 + "");
						changeImage(0);
					} else if (groupState.getControlType() == 0x01) { // 开关
						// Every 0x01 answer schedules another query 200 ms later, so polling
						// continues for as long as the group keeps reporting 0x01.
						queryState();
						// The slider is filled from lastparam on the first 0x01 answer only.
						if (!query) {
							query = true;
							byte[] buff = NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getLastparam());
							seekBar.setProgress(buff[1]);
							progressTextView.setText(buff[1] + ""); // 0-100 之间的亮度
							changeImage(buff[1]);
						}
					} else if (groupState.getControlType() == 0x02) {
						// Text and picture follow through onProgressChanged.
						seekBar.setProgress(groupState.getControlArguments()[1]);
					} else if (groupState.getControlType() == 0x13) {
						// Types 0x13 and 0x14 are not shown directly; a new query is sent instead.
						queryState();
					} else if (groupState.getControlType() == 0x14) {
						queryState();
					}
				}
			}
		}
		if (message instanceof XinQuerAloneDeviceAck) {
			XinQuerAloneDeviceAck deviceAck = (XinQuerAloneDeviceAck) message;
			// Only a reply whose device id, type and path all match this light is applied.
			if (!NumberByteUtil.bytes2string(deviceAck.getDeviceid()).equalsIgnoreCase(controlDeviceAdapterItem.getSwitchId())
					|| !NumberByteUtil.bytes2string(deviceAck.getDevicetype()).equalsIgnoreCase(controlDeviceAdapterItem.getSwitchType())
					|| deviceAck.getPath() != (byte) controlDeviceAdapterItem.getId()) {
				return;
			}
			booQueryGroupStateFailed = true;
			controlDeviceAdapterItem.setLasttype(NumberByteUtil.bytes2string(new byte[] { deviceAck.getControltype() }));
			controlDeviceAdapterItem.setLastparam(NumberByteUtil.bytes2string(deviceAck.getParam()));
			if (deviceAck.getControltype() == 0x03) { // 关灯
				seekBar.setProgress(0);
				progressTextView.setText(0 + "");
				changeImage(0);
				// Marks that the next tap-on must query again.
				flage = true;
			} else if (deviceAck.getControltype() == 0x01) { // 开关
				byte[] buff = NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getLastparam());
				// Remembers the reported level so a later tap-on on this path sends it back.
				param = buff[1];
				seekBar.setProgress(buff[1]);
				progressTextView.setText(buff[1] + ""); // 0-100 之间的亮度
				changeImage(buff[1]);
			} else if (deviceAck.getControltype() == 0x02) {
				seekBar.setProgress(deviceAck.getParam()[1]);
			}
		}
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
	public void onConnectionSucceed() {
	}

	@Override
	public void onConnectionFailed() {
	}

	@Override
	public void onNetworkChanged(NetworkInfo info) {
	}
}
