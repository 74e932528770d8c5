/*
 * Shows and controls one device group taken from the session under "group": the screen shows power
 * state, current and set temperature, and current and set humidity, and lets the user toggle power
 * and drag two seek bars. Each user action vibrates briefly, ORs the stored argument fields in
 * control() and sends a group control frame of type 0x32 through SendHelper. queryState() asks the
 * device for its state. Replies come through the Mina listener registered in onCreate.
 * onMessageReceived keeps only acknowledgements for this group and hands their state to refresh(),
 * which redraws the views and rewrites powerBytes.
 */
package com.lansato.smarthome.ui;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.FreshAirState14byte;
import com.lansato.smarthome.datas.normal.GroupFreshAirControl;
import com.lansato.smarthome.datas.normal.QueryTcState;
import com.lansato.smarthome.datas.normal.QueryTcStateAck;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Group;

public class BoHumidityActivity extends MyBaseActionBarActivity implements
		OnMinaClientListener, View.OnClickListener {
	private Button powerButton;
	private TextView powerView,currenttemperature,settemperature,currenthumidity,sethumidity;
	private SeekBar temperatureSeekBar,humiditySeekBar;
	private ActionBar actionBar;
	private Vibrator vibrator;
	private Group group;
	/**
	 * Each pair holds what one setting adds to the two control-argument bytes. control() ORs all
	 * five pairs, but only powerBytes is ever changed here, so the other four add nothing while
	 * they stay zero.
	 */
	private byte[] powerBytes = new byte[] { 0x00,0x00 };
	private byte[] modeBytes = new byte[] {0x00,0x00};
	private byte[] speedBytes = new byte[] {0x00,0x00};
	private byte[] functionBytes = new byte[] {0x00,0x00};
	private byte[] temperatureBytes = new byte[] {0x00,0x00};
	/**
	 * Single target bytes that control() sends alongside the arguments. They stay zero until the
	 * matching seek bar is released.
	 */
	private byte temBytes = 0x00;
	private byte huBytes = 0x00;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_humiture);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// A Group must already be in the session under "group". Without it, the next line throws a
		// NullPointerException.
		group = (Group) Session.getSession().get("group");
		actionBar.setTitle(group.getName());
		findView();
		// Registered here and removed in onDestroy, so replies reach onMessageReceived only while
		// this activity exists.
		MinaClientListenerManager.registerMessageListener(this,
				getApplicationContext());

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Asks for fresh state each time the screen comes back to the front. The views are only
		// updated once the reply arrives.
		queryState();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		vibrator.cancel();
		MinaClientListenerManager.removeMessageListener(this);
		// Drops the group from the session once the screen finishes, so a new launch needs it set
		// again before onCreate.
		if (isFinishing()) {
			Session.getSession().remove("group");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.power) {
			power();
		}
	}

	private void findView() {
		powerButton = (Button) findViewById(R.id.power);
		powerView = (TextView) findViewById(R.id.powertext);
		
		temperatureSeekBar = (SeekBar) findViewById(R.id.seekBar1);
		currenttemperature = (TextView) findViewById(R.id.currentTemperature);
		settemperature = (TextView) findViewById(R.id.settingTemperature);
		humiditySeekBar =(SeekBar) findViewById(R.id.seekBar2);
		currenthumidity = (TextView) findViewById(R.id.currenthumidity);
		sethumidity = (TextView) findViewById(R.id.settinghumidity);

		powerButton.setOnClickListener(this);
		temperatureSeekBar.setOnSeekBarChangeListener(temperatureSeekBarChangeListener);
		humiditySeekBar.setOnSeekBarChangeListener(humiditySeekBarChangeListener);
	}

	/**
	 * Flips powerBytes[0] between 0x40 and 0x80, updates the label and button image to match, and
	 * sends the new value. Any other value, including the initial zero, takes the else branch and
	 * sends 0x40; only that branch also queries state afterwards.
	 */
	private void power() {
		performVibrate();
		if (powerBytes[0] == (byte) 0x40) {// 开机
			Log.i(getClass().getName(), "关机");
			powerView.setText(R.string.Fhc_on);
			powerButton.setBackgroundResource(R.drawable.tc_but_on_selector);
			powerBytes[0] = (byte) 0x80;// 关机
			powerBytes[1] = (byte) 0x00;
			control();
		} else {
			Log.i(getClass().getName(), "开机");
			powerView.setText(R.string.Fhc_off);
			powerButton.setBackgroundResource(R.drawable.tc_but_off_selector);
			powerBytes[0] = (byte) 0x40;// 开机
			powerBytes[1] = (byte) 0x00;
			control();
			queryState();
		}

	}

	/**
	 * Power codes 0x01 and 0x02 each set the label, the button image and powerBytes; any other
	 * code leaves them unchanged. setProgress fires onProgressChanged, which only rewrites the
	 * set-value labels. No command goes out, because sending happens only in onStopTrackingTouch.
	 */
	private void refresh(FreshAirState14byte fas14byte) {
	int power = fas14byte.getPower();
	fas14byte.getWindSpeed();
	int currentTemperature = fas14byte.getCurrentTemperature();
	int settingTemperature = fas14byte.getSettingTemperature();
	int currentHumidity = fas14byte.getCurrenthumidity();
	int settingHumidity = fas14byte.getSettinghumidity();
	switch (power) {
	case 0x01://关机
		powerView.setText(R.string.Fhc_off);
		powerButton.setBackgroundResource(R.drawable.tc_but_off_selector);
		powerBytes[0] = (byte) 0x40;// 开机
		powerBytes[1] = (byte) 0x00;
		break;
	case 0x02://开机
		powerView.setText(R.string.Fhc_on);
		powerButton.setBackgroundResource(R.drawable.tc_but_on_selector);
		powerBytes[0] = (byte) 0x80;// 关机
		powerBytes[1] = (byte) 0x00;
	default:
		break;
	}
	currenttemperature.setText(""+currentTemperature);
	settemperature.setText(""+settingTemperature);
	currenthumidity.setText(""+currentHumidity);
	sethumidity.setText(""+settingHumidity);
	temperatureSeekBar.setProgress(settingTemperature);
	humiditySeekBar.setProgress(settingHumidity);
	}

	/**
	 * ORs every field pair into two argument bytes. For example, powerBytes {0x40,0x00} with all
	 * other pairs zero gives {0x40,0x00}. The group id string is converted to bytes, and temBytes
	 * and huBytes travel as separate fields.
	 */
	private void control() {
		byte[] params = new byte[2];
		params[0] = (byte) (powerBytes[0] | modeBytes[0] | speedBytes[0] | functionBytes[0] | temperatureBytes[0]);
		params[1] = (byte) (powerBytes[1] | modeBytes[1] | speedBytes[1] | functionBytes[1] | temperatureBytes[1]);

		GroupFreshAirControl gc = new GroupFreshAirControl();
		gc.setGroupID(NumberByteUtil.str2hexbyte(group.getGroupid()));
		gc.setControlType((byte) 0x32);
		gc.setControlArguments(params);
		gc.setTem(temBytes);
		gc.setHumidity(huBytes);
		new SendHelper(getApplication()).send(CommandConstant.CONTROL_GROUP,
				gc.getDatas2());
		// Stores what was just sent on the shared Group object. onMessageReceived later overwrites
		// lastparam with the state the device reports.
		group.setLasttype(NumberByteUtil.bytes2string(new byte[] {0x32}));
		group.setLastparam(NumberByteUtil.bytes2string(params));
	}
	/**
	 * The answer is not returned here; it arrives later through onMessageReceived.
	 */
	private void queryState() {
		QueryTcState qtc = new QueryTcState();
		qtc.setGroupID(NumberByteUtil.str2hexbyte(group.getGroupid()));
		new SendHelper(getApplication()).send(CommandConstant.QUERY_TC,
				qtc.getDatas());
	}
	
	private void performVibrate() {
		// Pattern {0,100} means no delay, then 100 ms of vibration. Repeat index -1 plays it once.
		long[] pattern = new long[] { 0, 100 };
		vibrator.vibrate(pattern, -1);
	}
	
	@Override
	public void onMessageReceived(Object message) {
		if (message instanceof QueryTcStateAck) {
			Log.i("", "收到地暖状态");
			QueryTcStateAck qtca = (QueryTcStateAck) message;
			// Replies for every group reach this listener, so the reply's id is compared
			// case-insensitively with this group's id string before anything changes.
			if (group.getGroupid().equalsIgnoreCase(NumberByteUtil.bytes2string(qtca.getGroupID()))) {
				FreshAirState14byte tc = qtca.getFreshAirState14byte();
				group.setLastparam(NumberByteUtil.bytes2string(tc.getState()));
				refresh(tc);
			}
		}
	}

	@Override
	public void onConnectionStatus(boolean status) {

	}

	@Override
	public void onConnectionSucceed() {

	}

	@Override
	public void onConnectionFailed() {

	}

	@Override
	public void onNetworkChanged(NetworkInfo networkInfo) {

	}

	@Override
	public void onConnectionClosed() {

	}

	@Override
	public void onSendSucceed(Object arg0) {

	}

	@Override
	public void onSendFail(Object arg0) {

	}
	 /**
	  * The set label follows the thumb while dragging; a command is sent only when the finger
	  * lifts.
	  */
	 private SeekBar.OnSeekBarChangeListener  temperatureSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		 public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				settemperature.setText(""+progress);
			}
		 public void onStartTrackingTouch(SeekBar seekBar) {

			}
		 public void onStopTrackingTouch(SeekBar seekBar) {
			  performVibrate();
			  int a = seekBar.getProgress();
			  String s = "127";
			  String x = Integer.toBinaryString(a);
			  String i = x + s;
			  temBytes = (byte) Integer.parseInt(x, 2);
			  // Sends at once with the new target byte and the current powerBytes.
			  control();
		 }
	 };
	 private SeekBar.OnSeekBarChangeListener  humiditySeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		 public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				sethumidity.setText(""+progress);
			}
		 public void onStartTrackingTouch(SeekBar seekBar) {

			}
		 public void onStopTrackingTouch(SeekBar seekBar) {
			  performVibrate();
			  int a = seekBar.getProgress();
			  String s = "";
			  String x = Integer.toBinaryString(a);
			  String i = s + x;
			  huBytes = (byte) Integer.parseInt(i, 2);
			  // Sends at once with the new humidity byte; temBytes keeps its last value.
			  control();
		 }
	 };
}
