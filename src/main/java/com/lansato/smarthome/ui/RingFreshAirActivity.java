/*
 * Controls one fresh-air group handed over through Session under "group". On start the screen asks
 * for the group's state, and refresh applies the reply. It sends group-control commands when the
 * power button, the picture or the wind-speed button is used. Power and speed are kept as two-byte
 * fields that control ORs into the two argument bytes of each command, so the last known value of
 * each field goes out with every press. Subtype SUBTYPE_UI_TC20 switches to a four-choice speed
 * list with its own codes. The activity listens to MinaClientListenerManager from onCreate until
 * onDestroy.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.FreshAirState14byte;
import com.lansato.smarthome.datas.normal.GroupControl;
import com.lansato.smarthome.datas.normal.QueryTcState;
import com.lansato.smarthome.datas.normal.QueryTcStateAck;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.XmlConst;

public class RingFreshAirActivity extends MyBaseActionBarActivity implements
		View.OnClickListener, OnMinaClientListener {

	private Vibrator vibrator;

	/**
	 * True when the group's subtype is SUBTYPE_UI_TC20; it selects both the speed dialog and the
	 * speed decoding in refresh.
	 */
	private boolean isPanasonic;

	private ActionBar actionBar;

	private TextView windspeedText2;

	private Group group;
	// 控制开关
	private byte[] powerBytes = { (byte) 0x80, 0x00 };
	// 控制模式
	private byte[] modeBytes = { 0x00, 0x00 };
	// 风速
	private byte[] speedBytes = { 0x00, 0x00 };
	// 功能
	private byte[] functionBytes = { 0x00, 0x00 };
	// 恒温
	private byte[] temperatureBytes = { 0x00, 0x00 };

	private Button windButton;
	private Button powerButton;

	private TextView powerText;

	private ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ringfreshair);

		actionBar = this.getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// The group must be stored in Session before launch; onDestroy removes it.
		group = (Group) Session.getSession().get("group");
		actionBar.setTitle(group.getName());
		if (this.group.getSubtype() == XmlConst.SUBTYPE_UI_TC20) {
			isPanasonic = true;
		} else {
			isPanasonic = false;
		}
		initView();

		// The listener is registered before the state query is sent, so the reply can reach
		// onMessageReceived.
		MinaClientListenerManager.registerMessageListener(this,getApplicationContext());
		queryState();
	}

	/**
	 * Sends a state query for this group; the answer comes back through onMessageReceived as a
	 * QueryTcStateAck.
	 */
	private void queryState() {
		QueryTcState queryTcState = new QueryTcState();
		queryTcState.setGroupID(NumberByteUtil.str2hexbyte(group.getGroupid()));
		new SendHelper(this.getApplication()).send(
				CommandConstant.QUERY_TC, queryTcState.getDatas());
	}

	private void initView() {
		windspeedText2 = (TextView) findViewById(R.id.windspeed2);
		windButton = (Button) findViewById(R.id.wind);
		powerButton = (Button) findViewById(R.id.power);
		powerText = (TextView) findViewById(R.id.powertext);
		imageView = (ImageView) findViewById(R.id.imageView);
		
		
		imageView.setOnClickListener(this);
		windButton.setOnClickListener(this);
		powerButton.setOnClickListener(this);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any vibration still running, then unregisters so messages are no longer delivered
		// to this finished activity.
		vibrator.cancel();
		MinaClientListenerManager.removeMessageListener(this);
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
		int id = item.getItemId();
		if (id == android.R.id.home) {
			this.finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.power:
			power();
			break;
		// Tapping the picture acts exactly like the power button.
		case R.id.imageView:
			power();
			break;
		case R.id.wind:
			selectedWind();
			break;
		default:
			break;
		}
	}

	/**
	 * Toggles based on powerBytes[0] as the current state: 0x40 is treated as on, since refresh
	 * stores it when the device reports 1, and anything else counts as off. The UI is updated
	 * before the command is sent, so it shows the requested state whether or not the send gets
	 * through.
	 */
	private void power() {
		this.performVibrate();
		if (powerBytes[0] == 0x40) {
			Log.i(this.getClass().getName(), "关机");
			imageView.setImageResource(R.drawable.freshair_off);
			powerText.setText(R.string.Fhc_on);
			powerButton
					.setBackgroundResource(R.drawable.poweron);
			powerBytes[0] = (byte) 0x80;
			powerBytes[1] = 0x00;
			control();
		} else {
			Log.i(this.getClass().getName(), "开机");
			imageView.setImageResource(R.drawable.freshair_on);
			powerText.setText(R.string.Fhc_off);
			powerButton
					.setBackgroundResource(R.drawable.poweroff);
			powerBytes[0] = 0x40;
			powerBytes[1] = 0x00;
			control();
		}
	}

	private void selectedWind() {
		this.performVibrate();
		// The two device variants offer different choices; the chosen index maps to a two-byte
		// speed code.
		if (isPanasonic) {
			final String[] contents = { getString(R.string.speed9),
					getString(R.string.Tc_low), getString(R.string.Tc_middle),
					getString(R.string.Tc_high) };
			new AlertDialog.Builder(this).setItems(contents, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							windspeedText2.setText(contents[which]);
							switch (which) {
							// The first choice uses the speed9 label with code 0x00E0; the other
							// three use 0x0040, 0x0060 and 0x0080, the same codes as the long
							// list.
							case 0:
								speedBytes[0] = (byte) 0x00;
								speedBytes[1] = (byte) 0xE0;
								break;
							case 1:
								speedBytes[0] = (byte) 0x00;
								speedBytes[1] = (byte) 0x40;
								break;
							case 2:
								speedBytes[0] = (byte) 0x00;
								speedBytes[1] = (byte) 0x60;
								break;
							case 3:
								speedBytes[0] = (byte) 0x00;
								speedBytes[1] = (byte) 0x80;
								break;
							default:
								break;
							}
							// The command goes out at once, with the current power state merged in
							// by control.
							control();
						}
					})
					.setNegativeButton(R.string.Tc_cancel, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
								}
							}).create().show();
		} else {
			final String[] contents = { getString(R.string.speed1),
					getString(R.string.speed2), getString(R.string.speed3),
					getString(R.string.speed4), getString(R.string.speed5),
					getString(R.string.speed6), getString(R.string.speed7),
					getString(R.string.speed8), getString(R.string.speed9) };
			new AlertDialog.Builder(this).setItems(contents, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							windspeedText2.setText(contents[which]);
							// Choice k sends (k + 1) * 0x20 as a 16-bit value: k = 2 gives 0x0060
							// and k = 8 gives 0x0120. That is why the last two cases carry into
							// byte 0.
							switch (which) {
							case 0:
								speedBytes[0] = (byte) 0x00;
								speedBytes[1] = (byte) 0x20;
								break;
							case 1:
								speedBytes[0] = (byte) 0x00;
								speedBytes[1] = (byte) 0x40;
								break;
							case 2:
								speedBytes[0] = (byte) 0x00;
								speedBytes[1] = (byte) 0x60;
								break;
							case 3:
								speedBytes[0] = (byte) 0x00;
								speedBytes[1] = (byte) 0x80;
								break;
							case 4:
								speedBytes[0] = (byte) 0x00;
								speedBytes[1] = (byte) 0xA0;
								break;
							case 5:
								speedBytes[0] = (byte) 0x00;
								speedBytes[1] = (byte) 0xC0;
								break;
							case 6:
								speedBytes[0] = (byte) 0x00;
								speedBytes[1] = (byte) 0xE0;
								break;
							case 7:
								speedBytes[0] = (byte) 0x01;
								speedBytes[1] = (byte) 0x00;
								break;
							case 8:
								speedBytes[0] = (byte) 0x01;
								speedBytes[1] = (byte) 0x20;
								break;
							default:
								break;
							}
							control();
						}
					})
					.setNegativeButton(R.string.Tc_cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
						}
					}).create().show();
		}
	}

	private void performVibrate() {
		// No delay, then 100 ms of vibration; a repeat index of -1 plays the pattern once.
		long[] pattern = { 0, 100 };
		vibrator.vibrate(pattern, -1);
	}

	/**
	 * Merges the fields with a bytewise OR, so each field must only use bits the others leave
	 * clear. Example: power {0x40, 0x00} and speed {0x00, 0x60} give the arguments {0x40, 0x60}.
	 */
	private void control() {
		byte[] groupControlParams = new byte[2];
		int param1 = powerBytes[0] | modeBytes[0] | speedBytes[0]
				| functionBytes[0] | temperatureBytes[0];
		int param2 = powerBytes[1] | modeBytes[1] | speedBytes[1]
				| functionBytes[1] | temperatureBytes[1];
		groupControlParams[0] = (byte) param1;
		groupControlParams[1] = (byte) param2;

		GroupControl groupControl = new GroupControl();
		groupControl.setGroupID(NumberByteUtil.str2hexbyte(group.getGroupid()));
		groupControl.setControlType((byte) 0x32);
		groupControl.setControlArguments(groupControlParams);
		new SendHelper(getApplication()).send(CommandConstant.CONTROL_GROUP,
				groupControl.getDatas());
		// Stores the control type and arguments on the group as strings from bytes2string, so the
		// group object reflects the last command sent.
		group.setLasttype(NumberByteUtil.bytes2string(new byte[] { 0x32 }));
		group.setLastparam(NumberByteUtil.bytes2string(groupControlParams));
	}

	@Override
	public void onMessageReceived(Object data) {
		// Only state replies are handled. The reply's group id bytes are turned into a string and
		// compared case-insensitively, so replies for other groups are ignored.
		if (data instanceof QueryTcStateAck) {
			Log.i("", "收到温控器状态");
			QueryTcStateAck queryTcStateAck = (QueryTcStateAck) data;
			if (this.group.getGroupid().equalsIgnoreCase(
					NumberByteUtil.bytes2string(queryTcStateAck.getGroupID()))) {
				FreshAirState14byte freshAirState14byte = queryTcStateAck
						.getFreshAirState14byte();
				refresh(freshAirState14byte);
			}
		}
	}

	/**
	 * Brings the display and the stored fields in line with the device, so the next control call
	 * starts from the reported state. Unknown power or speed codes leave the current values
	 * untouched.
	 */
	private void refresh(FreshAirState14byte freshAirState14byte) {
		int power = freshAirState14byte.getPower();
		int windSpeed = freshAirState14byte.getWindSpeed();
		// Power code 1 is shown as on and stored as 0x40; code 2 is shown as off and stored as
		// 0x80.
		switch (power) {
		case 1:
			imageView.setImageResource(R.drawable.freshair_on);
			powerText.setText(R.string.Fhc_off);
			powerButton
					.setBackgroundResource(R.drawable.poweroff);
			powerBytes[0] = 0x40;
			powerBytes[1] = 0x00;
			break;
		case 2:
			imageView.setImageResource(R.drawable.freshair_off);
			powerText.setText(R.string.Fhc_on);
			powerButton
					.setBackgroundResource(R.drawable.poweron);
			powerBytes[0] = (byte) 0x80;
			powerBytes[1] = 0x00;
			break;
		default:
			break;
		}

		if (isPanasonic) {
			// Reported speed n is stored as n * 0x20: 2 gives 0x0040 and 7 gives 0x00E0. Only 2,
			// 3, 4 and 7 are recognised for this subtype.
			switch (windSpeed) {
			case 2:
				windspeedText2.setText(getString(R.string.Tc_low));
				speedBytes[0] = 0x00;
				speedBytes[1] = 0x40;
				break;
			case 3:
				windspeedText2.setText(R.string.Tc_middle);
				speedBytes[0] = 0x00;
				speedBytes[1] = 0x60;
				break;
			case 4:
				windspeedText2.setText(getString(R.string.Tc_high));
				speedBytes[0] = 0x00;
				speedBytes[1] = (byte) 0x80;
				break;
			case 7:
				windspeedText2.setText(R.string.speed9);
				speedBytes[0] = 0x00;
				speedBytes[1] = (byte) 0xE0;
				break;
			default:
				break;
			}
		} else {
			// The same n * 0x20 rule applies for codes 1 to 9, the reverse of the dialog mapping:
			// code 9 gives 0x0120.
			switch (windSpeed) {
			case 1:
				windspeedText2.setText(R.string.speed1);
				speedBytes[0] = 0x00;
				speedBytes[1] = 0x20;
				break;
			case 2:
				windspeedText2.setText(R.string.speed2);
				speedBytes[0] = 0x00;
				speedBytes[1] = 0x40;
				break;
			case 3:
				windspeedText2.setText(R.string.speed3);
				speedBytes[0] = 0x00;
				speedBytes[1] = 0x60;
				break;
			case 4:
				windspeedText2.setText(R.string.speed4);
				speedBytes[0] = 0x00;
				speedBytes[1] = (byte) 0x80;
				break;
			case 5:
				windspeedText2.setText(R.string.speed5);
				speedBytes[0] = 0x00;
				speedBytes[1] = (byte) 0xA0;
				break;
			case 6:
				windspeedText2.setText(R.string.speed6);
				speedBytes[0] = 0x00;
				speedBytes[1] = (byte) 0xC0;
				break;
			case 7:
				windspeedText2.setText(R.string.speed7);
				speedBytes[0] = 0x00;
				speedBytes[1] = (byte) 0xE0;
				break;
			case 8:
				windspeedText2.setText(R.string.speed8);
				speedBytes[0] = 0x01;
				speedBytes[1] = 0x00;
				break;
			case 9:
				windspeedText2.setText(R.string.speed9);
				speedBytes[0] = 0x01;
				speedBytes[1] = 0x20;
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Connection and send events do not change this screen; only onMessageReceived reacts.
	 */
	@Override
	public void onConnectionFailed() {

	}

	@Override
	public void onNetworkChanged(NetworkInfo info) {

	}

	@Override
	public void onConnectionClosed() {

	}

	@Override
	public void onConnectionSucceed() {

	}

	@Override
	public void onConnectionStatus(boolean connected) {

	}

	@Override
	public void onSendSucceed(Object obj) {

	}

	@Override
	public void onSendFail(Object obj) {

	}

}
