/*
 * Shows and controls a single fresh-air unit picked from a group. The device switch and its group
 * come from the shared Session, and the screen asks the device for its state on every resume.
 * Replies arrive through the Mina listener; refresh() turns them into labels and into the two-byte
 * power and speed fields. The power and wind buttons change those fields, update the labels
 * straight away, and call control(), which merges the fields into one command. Units whose type is
 * in the HoneyFreshAir list get a four-speed picker. All other units toggle between two speeds.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.ControlFreshAirZigbee;
import com.lansato.smarthome.datas.normal.FreshAirState14byte;
import com.lansato.smarthome.datas.normal.XinQuerAloneDevice;
import com.lansato.smarthome.datas.normal.XinQuerAloneDeviceAck;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.device.panel.HoneyFreshAir;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Switch;

public class FreshAirActivity2 extends MyBaseActionBarActivity implements
		OnMinaClientListener, View.OnClickListener {


	// 当前pm值
	private TextView curentpm, curentpm2;
	
	// 质量值
	private TextView curentquality, curentquality2;
	

	// 当前pm状态图片
	private ImageView currentpmImage;

	// 风速
	private TextView windspeedText,  windspeedText2;
	// 标题
	private TextView titleText;

	private ActionBar actionBar;

	private Group group;

	private Button powerButton, windButton;
	private TextView powerText;

	/**
	 * Each control field is a two-byte contribution that control() ORs into the command. In this
	 * class only powerBytes and speedBytes are ever written, so the mode, function and temperature
	 * fields always add zero, and vocBytes and pmBytes are sent as they are.
	 */
	private byte[] powerBytes = { 0x00, 0x00 };
	private byte[] modeBytes = {0x00, 0x00 };
	private byte[] speedBytes = { 0x00, 0x00};
	private byte[] functionBytes = {0x00, 0x00 };
	private byte[] temperatureBytes = {0x00, 0x00 };
	private byte[] vocBytes = {0x00, 0x00 };
	private byte[] pmBytes = {0x00, 0x00 };

	private Switch swith1;

	/**
	 * Chooses the wind behaviour. When true, a four-choice dialog is shown; otherwise the speed
	 * toggles between two values.
	 */
	private boolean isHoney = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_freshair3);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		// Both Session entries must be set before launch, because the title, every query and every
		// command read them. They are removed again in onDestroy.
		swith1 = (Switch) Session.getSession().get("switch1");
		group = (Group) Session.getSession().get("group");
		actionBar.setTitle(swith1.getName());
		findView();
		// 是否为汉威的新风
		if (HoneyFreshAir.list().contains(swith1.getType())) {
			isHoney = true;
		}
		// Stays registered until onDestroy, so replies are handled even while the screen is
		// paused.
		MinaClientListenerManager.registerMessageListener(this,
				getApplicationContext());
	}



	@Override
	protected void onResume() {
		super.onResume();
		// Asking again on every resume means the labels match the device after returning from
		// another screen.
		queryState();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.power:
			power();
			break;
		case R.id.wind:
			wind();
			break;
		}
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here stops replies from reaching a destroyed activity.
		MinaClientListenerManager.removeMessageListener(this);
		if (isFinishing()) {
			Session.getSession().remove("switch1");
			Session.getSession().remove("group");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home: {
			this.finish();
			break;
		}
		}
		return super.onOptionsItemSelected(item);
	}

	private void findView() {
		titleText = (TextView) findViewById(R.id.titlettext);
		currentpmImage = (ImageView) findViewById(R.id.currentpmimage);
		curentpm = (TextView) findViewById(R.id.sethumidity);
		curentquality = (TextView) findViewById(R.id.quality2);
		curentpm2 = (TextView) findViewById(R.id.pm);
		curentquality2 = (TextView) findViewById(R.id.quality);

	
		windspeedText = (TextView) findViewById(R.id.windtext);
		windspeedText2 = (TextView) findViewById(R.id.windspeed2);
		powerButton = (Button) findViewById(R.id.power);
		powerText = (TextView) findViewById(R.id.powertext);
		


		windButton = (Button) findViewById(R.id.wind);
		windButton.setOnClickListener(this);
		powerButton.setOnClickListener(this);
	
	}

	/**
	 * Toggles on the stored power byte, not on the label. A stored 0x40 becomes 0x80, and any
	 * other value, including the initial 0x00, becomes 0x40. The label changes before the device
	 * answers, and the next refresh() overwrites it.
	 */
	private void power() {
		if (powerBytes[0] == (byte) 0x40) {
			Log.i(this.getClass().getName(), "关机");
			powerText.setText(R.string.Fhc_on);
			powerButton.setBackgroundResource(R.drawable.poweron);
			powerBytes[0] = (byte) 0x80;
			powerBytes[1] = 0x00;
			control();
		} else {
			Log.i(this.getClass().getName(), "开机");
			powerText.setText(R.string.Fhc_off);
			powerButton.setBackgroundResource(R.drawable.poweroff);
			powerBytes[0] = (byte) 0x40;
			powerBytes[1] = 0x00;
			control();
		}
	}

	private void wind() {
		if (isHoney) {
			final String[] names = {getString(R.string.Tc_auto),getString(R.string.Tc_low), getString(R.string.Tc_middle),
					getString(R.string.Tc_high)};
			AlertDialog dialog = new AlertDialog.Builder(this)
					.setItems(names, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							windspeedText.setText(names[which]);
							windspeedText2.setText(names[which]);
							// The dialog index maps to the byte as follows: 0 gives 0xC0, 1 gives
							// 0x01<<6 = 0x40, 2 gives 0x03<<5 = 0x60, and 3 gives 0x80. These are
							// the same values refresh() stores for device speeds 6, 2, 3 and 4.
							switch (which) {
							case 1:
								speedBytes[0] = 0x00;
								speedBytes[1] = 0x01 << 6;
								break;
							case 2:
								speedBytes[0] = 0x00;
								speedBytes[1] = 0x03 << 5;
								break;
							case 0:
								speedBytes[0] = 0x00;
								speedBytes[1] = (byte) 0xC0;
								break;
							case 3:
								speedBytes[0] = 0x00;
								speedBytes[1] = (byte) 0x80;
								break;
							}
							control();
						}
					}).setNegativeButton(R.string.Tc_cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).create();
			dialog.show();
		} else {
			// Two-step toggle: 0x40 becomes 0x80, and any other value becomes 0x40. A 0x60 or 0xC0
			// left by refresh() therefore moves to the low speed.
			if (speedBytes[1] == (byte) 0x40) {
				windspeedText.setText(getString(R.string.Tc_high));
				windspeedText2.setText(getString(R.string.Tc_high));
				speedBytes[0] = 0x00;
				speedBytes[1] = (byte) 0x80;
				control();
			} else {
				windspeedText.setText(getString(R.string.Tc_low));
				windspeedText2.setText(getString(R.string.Tc_low));
				speedBytes[0] = 0x00;
				speedBytes[1] = (byte) 0x40;
				control();
			}
		}
	}


	// 刷新最底下控制菜单状态
	private void refresh(FreshAirState14byte data) {

		// Power values other than 1 or 2, and speed values other than 2, 3, 4 or 6, match no case.
		// The earlier labels and bytes then stay as they were.
		int power = data.getPower();
		int speed = data.getWindSpeed();
		
		int currentPm = data.getCurrentpm();
		

		// 设备状态
		switch (power) {
		// Keeps powerBytes in step with the reported state, so the next power() press sends the
		// opposite value.
		case 1:
			powerText.setText(R.string.Fhc_off);
			powerButton.setBackgroundResource(R.drawable.poweroff);
			powerBytes[0] = (byte) 0x40;
			powerBytes[1] = 0x00;
			break;
		case 2:
			powerText.setText(R.string.Fhc_on);
			powerButton.setBackgroundResource(R.drawable.poweron);
			powerBytes[0] = (byte) 0x80;
			powerBytes[1] = 0x00;
			break;
		}

		// 风速
		switch (speed) {
		// Writes the same speed byte the dialog would send, so a later control() repeats the
		// current speed rather than zero.
		case 2:
			windspeedText.setText(getString(R.string.Tc_low));
			windspeedText2.setText(getString(R.string.Tc_low));
			speedBytes[0] = 0x00;
			speedBytes[1] = 0x01 << 6;
			break;
		case 3:
			windspeedText.setText(R.string.Tc_middle);
			windspeedText2.setText(R.string.Tc_middle);
			speedBytes[0] = 0x00;
			speedBytes[1] = 0x03 << 5;
			break;
		case 4:
			windspeedText.setText(getString(R.string.Tc_high));
			windspeedText2.setText(getString(R.string.Tc_high));
			speedBytes[0] = 0x00;
			speedBytes[1] = (byte) 0x80;
			break;
		case 6:
			windspeedText.setText(R.string.Tc_auto);
			windspeedText2.setText(R.string.Tc_auto);
			speedBytes[0] = 0x00;
			speedBytes[1] = (byte) 0xC0;
			break;
		}

		// 显示当前PM值
		curentpm.setText(currentPm + "");
		curentpm2.setText(currentPm + "");
		

		// 显示当前PM
		changeImage(Math.min(currentPm / 50, 14));

		
	}

	/**
	 * 更换当前PM渐变圆图片 和 PM质量
	 * 
	 * @param i
	 */
	private void changeImage(int i) {
		// 根据pm的值显示图片和质量
		switch (i) {
		// Band 0 covers readings 0 to 49.
		case 0:
			currentpmImage.setImageResource(R.drawable.percent2_1);
			curentquality.setText(getString(R.string.excellent));
			curentquality2.setText(getString(R.string.excellent));
			break;
		case 1:
			currentpmImage.setImageResource(R.drawable.percent2_2);
			curentquality.setText(getString(R.string.good));
			curentquality2.setText(getString(R.string.good));
			break;
		case 2:
			currentpmImage.setImageResource(R.drawable.percent2_3);
			curentquality.setText(getString(R.string.midpollution));
			curentquality2.setText(getString(R.string.midpollution));
			break;

		case 3:
			currentpmImage.setImageResource(R.drawable.percent2_4);
			curentquality.setText(getString(R.string.moderatelypolluted));
			curentquality2.setText(getString(R.string.moderatelypolluted));
			break;
		case 4:
			currentpmImage.setImageResource(R.drawable.percent2_5);
			curentquality.setText(getString(R.string.heavypollution));
			curentquality2.setText(getString(R.string.heavypollution));
			break;
		case 5:
			currentpmImage.setImageResource(R.drawable.percent2_6);
			curentquality.setText(getString(R.string.heavypollution));
			curentquality2.setText(getString(R.string.heavypollution));
			break;
		case 6:
			currentpmImage.setImageResource(R.drawable.percent2_7);
			curentquality.setText(getString(R.string.heavypollution));
			curentquality2.setText(getString(R.string.heavypollution));
			break;
		case 7:
			currentpmImage.setImageResource(R.drawable.percent2_8);
			curentquality.setText(getString(R.string.heavypollution));
			curentquality2.setText(getString(R.string.heavypollution));
			break;
		case 8:
			currentpmImage.setImageResource(R.drawable.percent2_9);
			curentquality.setText(getString(R.string.heavypollution));
			curentquality2.setText(getString(R.string.heavypollution));
			break;
		case 9:
		// Bands 9 to 14 cover readings 450 and more (the caller caps the band at 14) and share one
		// image. Negative readings match no case, so the image and quality text are left unchanged.
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
			currentpmImage.setImageResource(R.drawable.percent2_10);
			curentquality.setText(getString(R.string.heavypollution));
			curentquality2.setText(getString(R.string.heavypollution));
			break;
		}
	}

	// 请求信息
	private void queryState() {
		// The reply to this query comes back as an XinQuerAloneDeviceAck and is handled in
		// onMessageReceived. Path and device id must match the values checked there.
		XinQuerAloneDevice alone = new XinQuerAloneDevice();
		alone.setFunction((byte) 0x02);
		alone.setPath((byte) group.getId());
		alone.setDeviceid(NumberByteUtil.str2hexbyte(swith1.getId()));
		alone.setDevicetype(NumberByteUtil.str2hexbyte(swith1.getType()));
		new SendHelper(getApplication()).send(CommandConstant.QUERYHISTORYLIST,
				alone.getDatas());
	}

	// 控制命令
	private void control() {
		// ORs every field per byte. For example, powerBytes {0x40,0x00} and speedBytes {0x00,0x80}
		// give the command {0x40,0x80}. This only works if each field sets bits that the others
		// leave clear.
		byte[] control = new byte[2];
		// 某一字节有值 取另一项的另一个字节的值
		control[0] = (byte) (powerBytes[0] | modeBytes[0] | speedBytes[0]
				| functionBytes[0] | temperatureBytes[0]);
		// 某一字节有值 取另一项的另一个字节的值
		control[1] = (byte) (powerBytes[1] | modeBytes[1] | speedBytes[1]
				| functionBytes[1] | temperatureBytes[1]);
		ControlFreshAirZigbee controlFreshAirZigbee = new ControlFreshAirZigbee();
		controlFreshAirZigbee.setControlType((byte) 0x32);
		controlFreshAirZigbee.setId(NumberByteUtil.str2hexbyte(swith1.getId()));
		controlFreshAirZigbee.setType(NumberByteUtil.str2hexbyte(swith1
				.getType()));
		controlFreshAirZigbee.setPath((byte) group.getId());
		controlFreshAirZigbee.setControlArguments(control);
		controlFreshAirZigbee.setVoc(vocBytes);
		controlFreshAirZigbee.setPm(pmBytes);
		new SendHelper(getApplication()).send(CommandConstant.CONTROL,
				controlFreshAirZigbee.getDatas());

		// Stores the control type and the merged arguments on the shared group object as hex
		// strings.
		group.setLasttype(NumberByteUtil.bytes2string(new byte[] { 0x32 }));
		group.setLastparam(NumberByteUtil.bytes2string(control));
	}

	/**
	 * Connection and send events are ignored, so a failed send leaves the optimistic labels in
	 * place until the next query reply.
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
	public void onNetworkChanged(NetworkInfo networkInfo) {

	}

	@Override
	public void onMessageReceived(Object message) {
		// Only query acks are handled; all other message types are ignored.
		if (message instanceof XinQuerAloneDeviceAck) {
			XinQuerAloneDeviceAck ack = (XinQuerAloneDeviceAck) message;
			// The device id is compared as a case-insensitive hex string and the path as the group
			// id, so replies for other devices on the same connection are dropped.
			if (!swith1.getId().equalsIgnoreCase(
					NumberByteUtil.bytes2string(ack.getDeviceid()))
					|| group.getId() != ack.getPath()) {
				return;
			}
			FreshAirState14byte freshAirState14byte = ack
					.getFreshAirState14byte();
			// An ack without a 14-byte fresh-air state leaves the screen unchanged.
			if (freshAirState14byte != null) {
				refresh(freshAirState14byte);
				return;
			}
		}
	}

	@Override
	public void onSendSucceed(Object object) {

	}

	@Override
	public void onSendFail(Object object) {

	}

	@Override
	public void onConnectionStatus(boolean isOnline) {

	}
	
}
