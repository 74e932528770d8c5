/*
 * Shows and controls one thermostat group on an Android screen, with the group taken from the
 * shared Session under "group". The group's subtype picks which controls are visible, the seek-bar
 * range and the starting fan speed. Each button, fan-speed choice or seek-bar release updates one
 * of five two-byte arrays, then control() ORs them into one two-byte argument and sends it as a
 * group control command. Each time the screen resumes it sends a state query. The reply comes back
 * through onMessageReceived, and refresh() rewrites both the widgets and those byte arrays, so the
 * next command starts from the device's reported state.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.FreshAirState14byte;
import com.lansato.smarthome.datas.normal.GroupControl;
import com.lansato.smarthome.datas.normal.QueryTcState;
import com.lansato.smarthome.datas.normal.QueryTcStateAck;
import com.lansato.smarthome.datas.normal.TcStateWith4byte;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.XmlConst;

public class TcActivity extends MyBaseActionBarActivity implements
		View.OnClickListener, SeekBar.OnSeekBarChangeListener, OnMinaClientListener {

	private static final String TAG = "ganxinrong";
	private TextView modeText;
	private TextView currentTeText;
	private TextView settingTeText;
	private TextView ventilateText;
	private RelativeLayout ventilateLayout;
	private RelativeLayout mTemperatureLayout,mSeekLayout,mRelativeLayout1,mRelativeLayout2;
	private TextView mSetTemp_fix,mTextViewMargin_tip,mTextCurTemp_tip;
	private Button sleepButton;
	private Button arefaction;
	private Button refrigerationButton;
	private Button heatingButton;
	private Button ventilateButton;
	private Button powerButton;
	private ImageView modeImageView;
	private SeekBar seekBar;
	private RelativeLayout buttonlayout;
	private View buttonView,mView1;
	private ActionBar actionBar;
	private Group group;
	private Vibrator vibrator;
	/**
	 * Subtype read from the session group in onCreate; the seek-bar, fan-speed and temperature
	 * mappings all branch on it.
	 */
	private int m_type = 0;
	/**
	 * Set in onCreate for SUBTYPE_UI_TC4, TC5 and TC3; the first and third make the sleep button
	 * send auto mode and change the temperature offsets.
	 */
	private boolean isToshiba = false;
	private boolean isHailinAir = false;
	private boolean isDaikin = false;
	private LinearLayout mButtonLayout,mRefrigButtonLayout,mHeatButtonLayout,
		mVentiButtonLayout,mpowerButtonLayout;
	/**
	 * Power, mode, speed, function and temperature bits each live in their own two-byte array, and
	 * control() ORs the same index of all five. Power starts as {0x80, 0x00}, so power() sees byte
	 * 0 as not 0x40 and its first press takes the power-on branch.
	 */
	private byte[] powerBytes = new byte[] { (byte) 0x80, (byte) 0x00 };
	private byte[] modeBytes = new byte[] { (byte) 0x00, (byte) 0x00 };
	private byte[] speedBytes = new byte[] { (byte) 0x00, (byte) 0x00 };
	private byte[] functionBytes = new byte[] { (byte) 0x00, (byte) 0x00 };
	private byte[] temperatureBytes = new byte[] { (byte) 0x00, (byte) 0x00 };
	
	private boolean isMcQuay = false;//麦克维尔温控器识别标志
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("MyTag", "进入 Activity -> " + this.getClass().getName());
		
		setContentView(R.layout.activity_tc);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
		findView();
		group = (Group) Session.getSession().get("group");
		Switch s1 = (Switch) Session.getSession().get("switch1");
		m_type = group.getSubtype();
		actionBar.setTitle(group.getName());
		// Starting fan speed is 0xc0, the value the default speed dialog uses for its auto entry;
		// some subtypes below replace it with their lowest speed.
		speedBytes[1] = (byte) 0xc0;

		// For TC4 the seek bar has 14 steps, 0..13, shown as 16..29 by onProgressChanged.
		if (m_type == XmlConst.SUBTYPE_UI_TC4) {
			isToshiba = true;
			sleepButton.setText(getString(R.string.Tc_auto));
			seekBar.setMax(13);
		} else if (m_type == XmlConst.SUBTYPE_UI_TC5) {
			isHailinAir = true;
			buttonlayout.setVisibility(View.GONE);
			buttonView.setVisibility(View.GONE);
		} else if (m_type == XmlConst.SUBTYPE_UI_TC3) {
			isDaikin = true;
			sleepButton.setText(getString(R.string.Tc_auto));
			speedBytes[1] = (byte) 0x20;
			ventilateText.setText(R.string.Tc_lower);
		} else if (m_type == XmlConst.SUBTYPE_UI_TC30) {
			// TC30 hides the temperature display, the seek bar, the fan-speed row and every mode
			// button, leaving only the power button, centred.
			mTemperatureLayout.setVisibility(View.GONE);
			mSeekLayout.setVisibility(View.GONE);
			ventilateLayout.setVisibility(View.GONE);
			mView1.setVisibility(View.GONE);
			buttonlayout.setVisibility(View.GONE);
			buttonView.setVisibility(View.GONE);
			mRefrigButtonLayout.setVisibility(View.GONE);
			mHeatButtonLayout.setVisibility(View.GONE);
			mVentiButtonLayout.setVisibility(View.GONE);
			mTextCurTemp_tip.setVisibility(View.GONE);
			mpowerButtonLayout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
			mTextViewMargin_tip.setVisibility(View.VISIBLE);//设置虚幻，优化上下边距
			
		}else if(m_type == XmlConst.SUBTYPE_UI_TC31 || m_type == XmlConst.SUBTYPE_UI_TC38 ||
				m_type == XmlConst.SUBTYPE_UI_TC34){
			// TC31, TC38 and TC34 start at the low speed, 0x40, which is the first item of their
			// speed dialogs.
			sleepButton.setVisibility(View.GONE);
			speedBytes[1] = (byte) 0x40;
			ventilateText.setText(R.string.Tc_low);
			if(m_type == XmlConst.SUBTYPE_UI_TC38)  //TC38
				seekBar.setMax(11);
			if(m_type == XmlConst.SUBTYPE_UI_TC34){	//TC34
				sleepButton.setVisibility(View.GONE);
				sleepButton.setText(R.string.Tc_auto);
				speedBytes[1] = (byte) 0x40;
				ventilateText.setText(R.string.Tc_low);
				isMcQuay = true;
			}
		}

		// Register after every view and flag is set, because onMessageReceived calls refresh(),
		// which writes to those views. onDestroy removes the registration.
		MinaClientListenerManager.registerMessageListener(this,
				getApplicationContext());

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The state is re-queried each time the screen becomes visible; the answer arrives later,
		// asynchronously, through onMessageReceived.
		queryState();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any vibration still running, unregisters the message listener added in onCreate,
		// and clears the session group that this screen consumed.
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
		if (item.getItemId() == android.R.id.home)
			finish();
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ventilateLayout:
			selectedWind();
			break;
		case R.id.sleep:
			// The same button sends auto mode (0x30) for TC4, TC3 and TC34 and sleep mode (0x10)
			// for every other subtype.
			if(isToshiba || isDaikin || isMcQuay){
				auto();
			}
			else
				sleep();
			break;
		case R.id.arefaction:
			arefaction();
			break;
		case R.id.refrigeration:
			refrigeration();
			break;
		case R.id.heating:
			heating();
			break;
		case R.id.ventilate:
			ventilate();
			break;
		case R.id.power:
			power();
			break;

		}

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		Log.e(TAG, "onProgressChanged-progress:" + progress);
		// Shows the set temperature as progress plus an offset. For example, progress 5 shows 21
		// for TC4 and 20 for the default case. SeekBar also calls this when refresh() sets the
		// progress in code.
		if (isToshiba)
			settingTeText.setText((progress + 16) + "");
		else if (m_type == XmlConst.SUBTYPE_UI_TC31 || m_type == XmlConst.SUBTYPE_UI_TC34) {
			// For TC31 and TC34 the offset depends on the current mode: heating
			// (modeBytes[0] 0x04) shows progress+17, anything else progress+19. The mode must
			// therefore be set before the display is correct.
			if (modeBytes[0] == (byte) 0x04)
				settingTeText.setText((progress + 17) + "");
			else
				settingTeText.setText((progress + 19) + "");
		} else if(m_type == XmlConst.SUBTYPE_UI_TC38){
			settingTeText.setText((progress + 19) + "");
		}else
			settingTeText.setText((progress + 15) + "");
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		performVibrate();
		int progress = seekBar.getProgress();
		Log.e(TAG, "onStopTrackingTouch-progress:" + progress);
		// The device value is always 9 below the displayed temperature. For example, progress 10
		// in the default case shows 25 and sends 16 (0x10); TC4 progress 10 shows 26 and sends 17.
		temperatureBytes[0] = (byte) 0x00;
		if (isToshiba)
			temperatureBytes[1] = (byte) (progress + 7);
		else if (m_type == XmlConst.SUBTYPE_UI_TC31 || m_type == XmlConst.SUBTYPE_UI_TC34) {
			// Heating uses progress+8, so progress 0 sends 8 and shows 17. Other modes use
			// progress+10, so progress 0 sends 10 and shows 19.
			if (modeBytes[0] == (byte) 0x04)
				temperatureBytes[1] = (byte) (progress + 8);
			else
				temperatureBytes[1] = (byte) (progress + 10);
		} else if(m_type == XmlConst.SUBTYPE_UI_TC38){
			temperatureBytes[1] = (byte) (progress + 10);
		}
		else
			temperatureBytes[1] = (byte) (progress + 6);
		// Sends the full state right away; the temperature change is not sent on its own but
		// together with the power, mode and speed bits already held.
		control();
	}

	private void findView() {
		mTemperatureLayout = (RelativeLayout) findViewById(R.id.temperatureLayout);
		mSeekLayout = (RelativeLayout) findViewById(R.id.seekLayout);
		mRelativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
		mRelativeLayout2 = (RelativeLayout) findViewById(R.id.relativeLayout2);
		mView1 = findViewById(R.id.view1);
		mTextCurTemp_tip = (TextView) findViewById(R.id.textView1);
		mTextViewMargin_tip = (TextView) findViewById(R.id.textView_marginTop);
		modeText = (TextView) findViewById(R.id.mode_text);
		currentTeText = (TextView) findViewById(R.id.currentTemperature);
		settingTeText = (TextView) findViewById(R.id.settingTemperature);
		ventilateText = (TextView) findViewById(R.id.ventilate_text);
		mSetTemp_fix = (TextView) findViewById(R.id.textView5);
		modeImageView = (ImageView) findViewById(R.id.mode_image);
		seekBar = (SeekBar) findViewById(R.id.seekBar1);
		ventilateLayout = (RelativeLayout) findViewById(R.id.ventilateLayout);
		sleepButton = (Button) findViewById(R.id.sleep);
		arefaction = (Button) findViewById(R.id.arefaction);
		refrigerationButton = (Button) findViewById(R.id.refrigeration);
		heatingButton = (Button) findViewById(R.id.heating);
		ventilateButton = (Button) findViewById(R.id.ventilate);
		powerButton = (Button) findViewById(R.id.power);
		buttonlayout = (RelativeLayout) findViewById(R.id.buttonLayout1);
		buttonView = findViewById(R.id.view2);
		mButtonLayout = (LinearLayout) findViewById(R.id.buttonLayout2);
		mRefrigButtonLayout = (LinearLayout) findViewById(R.id.refrigButtonLayout);
		mHeatButtonLayout = (LinearLayout) findViewById(R.id.heatButtonLayout);
		mVentiButtonLayout = (LinearLayout) findViewById(R.id.ventiButtonLayout);
		mpowerButtonLayout = (LinearLayout) findViewById(R.id.powerButtonLayout);
		
		ventilateLayout.setOnClickListener(this);
		sleepButton.setOnClickListener(this);
		arefaction.setOnClickListener(this);
		refrigerationButton.setOnClickListener(this);
		heatingButton.setOnClickListener(this);
		ventilateButton.setOnClickListener(this);
		powerButton.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(this);

	}

	// 选择风速
	private void selectedWind() {
		// Every subtype gets a list dialog. The chosen index is mapped to a speed value in
		// speedBytes[1], while speedBytes[0] always stays 0, and then the full state is sent.
		performVibrate();
		if (isDaikin) {
			final String[] cities = {
					TcActivity.this.getString(R.string.Tc_lower),
					TcActivity.this.getString(R.string.Tc_low),
					TcActivity.this.getString(R.string.Tc_middle),
					TcActivity.this.getString(R.string.Tc_high),
					TcActivity.this.getString(R.string.Tc_higher) };
			new AlertDialog.Builder(TcActivity.this)
					.setItems(
							cities,
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									ventilateText.setText(cities[which]);
									// Five speeds map to 0x20, 0x40, 0x60, 0x80 and 0xA0. For
									// example, picking "high" (index 3) stores 0x80.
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
									default:
										break;
									}

									control();
								}
							})
					.setNegativeButton(
							TcActivity.this.getString(R.string.Tc_cancel),
							new android.content.DialogInterface.OnClickListener() {
								// Cancel leaves speedBytes unchanged and sends nothing.
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).create().show();
		}
		else if(m_type == XmlConst.SUBTYPE_UI_TC31 || m_type == XmlConst.SUBTYPE_UI_TC34){
			// Here auto is the last item (0xc0); low, middle and high map to 0x40, 0x60 and 0x80.
			final String[] cities = {
					TcActivity.this.getString(R.string.Tc_low),
					TcActivity.this.getString(R.string.Tc_middle),
					TcActivity.this.getString(R.string.Tc_high),
					TcActivity.this.getString(R.string.Tc_auto)};
			new AlertDialog.Builder(TcActivity.this)
			.setItems(
					cities,
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ventilateText.setText(cities[which]);
							switch (which) {
							case 0:
								speedBytes[0] = (byte) 0x00;
								speedBytes[1] = (byte) 0x40;
								break;
							case 1:
								speedBytes[0] = (byte) 0x00;
								speedBytes[1] = (byte) 0x60;
								break;
							case 2:
								speedBytes[0] = (byte) 0x00;
								speedBytes[1] = (byte) 0x80;						
								break;
							case 3:
								speedBytes[0] = (byte) 0x00;
								speedBytes[1] = (byte) 0xc0;	
								break;
							default:
								break;
							}
							control();
						}
					})
			.setNegativeButton(
					TcActivity.this.getString(R.string.Tc_cancel),
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).create().show();
			
		}
		else if(m_type == XmlConst.SUBTYPE_UI_TC38){
			// Three speeds only, with no auto entry: low 0x40, middle 0x60, high 0x80.
			final String[] cities = {
					TcActivity.this.getString(R.string.Tc_low),
					TcActivity.this.getString(R.string.Tc_middle),
					TcActivity.this.getString(R.string.Tc_high)};
			new AlertDialog.Builder(TcActivity.this)
			.setItems(
					cities,
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ventilateText.setText(cities[which]);
							switch (which) {
							case 0:
								speedBytes[0] = (byte) 0x00;
								speedBytes[1] = (byte) 0x40;
								break;
							case 1:
								speedBytes[0] = (byte) 0x00;
								speedBytes[1] = (byte) 0x60;
								break;
							case 2:
								speedBytes[0] = (byte) 0x00;
								speedBytes[1] = (byte) 0x80;						
								break;
							default:
								break;
							}
							control();
						}
					})
			.setNegativeButton(
					TcActivity.this.getString(R.string.Tc_cancel),
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					}).create().show();
		}
		else {
			// In the default list auto comes first, so index 0 maps to 0xc0 and indices 1–3 map to
			// 0x40, 0x60 and 0x80.
			final String[] cities = {
					TcActivity.this.getString(R.string.Tc_auto),
					TcActivity.this.getString(R.string.Tc_low),
					TcActivity.this.getString(R.string.Tc_middle),
					TcActivity.this.getString(R.string.Tc_high) };
			new AlertDialog.Builder(TcActivity.this)
					.setItems(
							cities,
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									ventilateText.setText(cities[which]);
									switch (which) {
									case 0:
										speedBytes[0] = (byte) 0x00;
										speedBytes[1] = (byte) 0xc0;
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
									control();
								}
							})
					.setNegativeButton(
							TcActivity.this.getString(R.string.Tc_cancel),
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).create().show();

		}
	}

	// 睡眠
	private void sleep() {
		performVibrate();
		modeImageView.setImageResource(R.drawable.tc_mode_sleep);
		modeText.setText(R.string.Tc_sleep);
		// Every mode method also sets the power bits to on (0x40), so choosing a mode while the
		// unit is off turns it on in the same command.
		modeBytes[0] = (byte) 0x10;
		modeBytes[1] = (byte) 0x00;
		powerBytes[0] = (byte) 0x40;
		powerBytes[1] = (byte) 0x00;
		control();
	}

	private void auto() {
		performVibrate();
		modeImageView.setImageResource(R.drawable.tc_mode_sleep);
		modeText.setText(R.string.auto);
		modeBytes[0] = (byte) 0x30;
		modeBytes[1] = (byte) 0x00;
		powerBytes[0] = (byte) 0x40;
		powerBytes[1] = (byte) 0x00;
		control();
	}

	// 除湿
	private void arefaction() {
		performVibrate();
		modeImageView.setImageResource(R.drawable.tc_mode_arefaction);
		modeText.setText(R.string.Tc_dehumidification);
		modeBytes[0] = (byte) 0x14;
		modeBytes[1] = (byte) 0x00;
		powerBytes[0] = (byte) 0x40;
		powerBytes[1] = (byte) 0x00;
		control();
	}

	// 制冷
	private void refrigeration() {
		performVibrate();
		modeImageView.setImageResource(R.drawable.tc_mode_refrigeration);
		modeText.setText(R.string.Tc_refrigeration);
		modeBytes[0] = (byte) 0x08;
		modeBytes[1] = (byte) 0x00;
		powerBytes[0] = (byte) 0x40;
		powerBytes[1] = (byte) 0x00;
		control();
	}

	// 制热
	private void heating() {
		performVibrate();
		modeImageView.setImageResource(R.drawable.tc_mode_heating);
		modeText.setText(R.string.Tc_heating);
		modeBytes[0] = (byte) 0x04;
		modeBytes[1] = (byte) 0x00;
		powerBytes[0] = (byte) 0x40;
		powerBytes[1] = (byte) 0x00;
		control();
	}

	// 换气
	private void ventilate() {
		performVibrate();
		modeImageView.setImageResource(R.drawable.tc_mode_ventilate);
		modeText.setText(R.string.Tc_ventilation);
		modeBytes[0] = (byte) 0x0c;
		modeBytes[1] = (byte) 0x00;
		powerBytes[0] = (byte) 0x40;
		powerBytes[1] = (byte) 0x00;
		control();
	}

	// 开关机
	private void power() {
		performVibrate();
		// Toggles on the stored power byte rather than the button text: 0x40 means on, so it sends
		// 0x80. Any other value, including the initial 0x80 (off), sends 0x40.
		if (powerBytes[0] == (byte) 0x40) {

			Log.i(getClass().getName(), "关机");
			modeImageView.setImageResource(R.drawable.tc_mode_off);
			modeText.setText(R.string.Tc_off);
			Drawable drawable = getResources().getDrawable(R.drawable.tc_but_on_2);
			powerButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable,
					null, null);
			powerButton.setText(R.string.Tc_on);
			powerBytes[0] = (byte) 0x80;
			powerBytes[1] = (byte) 0x00;

			control();

		} else {

			Log.i(getClass().getName(), "开机");
			modeImageView.setImageResource(R.drawable.tc_mode_off);
			modeText.setText(R.string.Tc_on);
			Drawable drawable = getResources().getDrawable(R.drawable.tc_but_off_2);
			powerButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable,
					null, null);
			powerButton.setText(R.string.Tc_off);
			powerBytes[0] = (byte) 0x40;
			powerBytes[1] = (byte) 0x00;

			control();
		}
	}

	@SuppressWarnings("deprecation")
	private void refresh(TcStateWith4byte tcData) {
		Toast.makeText(this, "刷新面板当前状态", Toast.LENGTH_SHORT).show();
		// Reported codes are translated into widgets and back into the byte arrays, so a later
		// control() resends what the device reported. Codes outside each switch leave both the
		// display and the stored bits unchanged.
		int power = tcData.getPower();
		int mode = tcData.getMode();
		int windSpeed = tcData.getWindSpeed();
		int curTem = tcData.getCurrentTemperature();
		int setTem = tcData.getSettingTemperature();
		// Power 1 means on and 2 means off. The mode switch below only relabels modeText when
		// power is 1, so an off unit keeps the "off" text but still gets its mode icon.
		switch (power) {
		case 1:
			modeImageView.setImageResource(R.drawable.tc_mode_off);
			modeText.setText(R.string.Tc_on);
			powerButton.setText(R.string.Tc_off);
			powerBytes[0] = (byte) 0x40;
			powerBytes[1] = (byte) 0x00;
			break;
		case 2:
			modeImageView.setImageResource(R.drawable.tc_mode_off);
			modeText.setText(R.string.Tc_off);
			powerButton.setText(R.string.Tc_on);
			powerBytes[0] = (byte) 0x80;
			powerBytes[1] = (byte) 0x00;
			break;
		default:
			break;
		}
		switch (mode) {
		case 1:
			modeImageView.setImageResource(R.drawable.tc_mode_heating);
			if (power == 1)
				modeText.setText(R.string.Tc_heating);
			modeBytes[0] = (byte) 0x04;
			modeBytes[1] = (byte) 0x00;
			break;
		case 2:
			modeImageView.setImageResource(R.drawable.tc_mode_refrigeration);
			if (power == 1)
				modeText.setText(R.string.Tc_refrigeration);
			modeBytes[0] = (byte) 0x08;
			modeBytes[1] = (byte) 0x00;
			break;
		case 3:
			modeImageView.setImageResource(R.drawable.tc_mode_ventilate);
			if (power == 1)
				modeText.setText(R.string.Tc_ventilation);

			modeBytes[0] = (byte) 0x0c;
			modeBytes[1] = (byte) 0x00;
			break;
		case 4:
			modeImageView.setImageResource(R.drawable.tc_mode_sleep);
			if (power == 1)
				modeText.setText(R.string.Tc_sleep);
			modeBytes[0] = (byte) 0x10;
			modeBytes[1] = (byte) 0x00;

			break;
		case 5:
			modeImageView.setImageResource(R.drawable.tc_mode_arefaction);
			if (power == 1)
				modeText.setText(R.string.Tc_dehumidification);
			modeBytes[0] = (byte) 0x14;
			modeBytes[1] = (byte) 0x00;
			break;
		case 12:
			modeImageView.setImageResource(R.drawable.tc_mode_sleep);
			if (power == 1)
				modeText.setText(R.string.auto);
			modeBytes[0] = (byte) 0x30;
			modeBytes[1] = (byte) 0x00;

			break;
		default:
			break;
		}
		// Speed codes 1–7 map to 0x20 through 0xe0 in steps of 0x20, the same values the speed
		// dialogs write.
		switch (windSpeed) {
		case 1:
			ventilateText.setText(R.string.Tc_lower);
			speedBytes[0] = (byte) 0x00;
			speedBytes[1] = (byte) 0x20;
			break;
		case 2:
			ventilateText.setText(R.string.Tc_low);
			speedBytes[0] = (byte) 0x00;
			speedBytes[1] = (byte) 0x40;
			break;
		case 3:
			ventilateText.setText(R.string.Tc_middle);
			speedBytes[0] = (byte) 0x00;
			speedBytes[1] = (byte) 0x60;
			break;
		case 4:
			ventilateText.setText(R.string.Tc_high);
			speedBytes[0] = (byte) 0x00;
			speedBytes[1] = (byte) 0x80;
			break;
		case 5:
			ventilateText.setText(R.string.Tc_higher);
			speedBytes[0] = (byte) 0x00;
			speedBytes[1] = (byte) 0xA0;
			break;
		case 6:
			ventilateText.setText(R.string.Tc_auto);
			speedBytes[0] = (byte) 0x00;
			speedBytes[1] = (byte) 0xc0;
			break;
		case 7:
			ventilateText.setText(R.string.Tc_stop);
			speedBytes[0] = (byte) 0x00;
			speedBytes[1] = (byte) 0xe0;
			break;
		default:
			break;
		}

		// setProgress below triggers onProgressChanged, which rewrites settingTeText using the
		// seek-bar offset. The text set here may therefore be replaced by the offset-based value.
		currentTeText.setText(curTem + "");
		settingTeText.setText(setTem + "");
		// A reported temperature outside the seek-bar range resets progress to 0. For example, the
		// TC4 case accepts 16..29, so a report of 24 gives progress 8 and a temperature byte of
		// 15, while a report of 35 gives progress 0.
		if (isToshiba) {
			seekBar.setProgress((setTem - 16 >= 0 && setTem - 16 <= 13) ? setTem - 16
					: 0);
			temperatureBytes[0] = (byte) 0x00;
			temperatureBytes[1] = (byte) (seekBar.getProgress() + 7);
		} else {
			// The default mapping accepts 15..35. For example, a report of 24 gives progress 9,
			// and the temperature byte is rebuilt from the progress as 9+6 = 15.
			seekBar.setProgress((setTem - 15 >= 0 && setTem - 15 <= 20) ? setTem - 15
					: 0);
			temperatureBytes[0] = (byte) 0x00;
			temperatureBytes[1] = (byte) (seekBar.getProgress() + 6);

		}
	}

	/**
	 * Handles the longer fresh-air state. It also updates the power button icon, and for TC31 and
	 * TC34 it rescales the seek bar according to the reported mode and rebuilds the temperature bits.
	 */
	private void refresh(FreshAirState14byte freshairData) {
		int power = freshairData.getPower();
		int curTem = freshairData.getCurrentTemperature();
		int setTem = freshairData.getSettingTemperature();
		int windSpeed = freshairData.getWindSpeed();
		int mode = freshairData.getMode();

		switch (power) {
		case 1:
			modeImageView.setImageResource(R.drawable.tc_mode_off);
			modeText.setText(R.string.Tc_on);
			Drawable drawable = getResources().getDrawable(R.drawable.tc_but_off_2);
			powerButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable,
					null, null);
			powerButton.setText(R.string.Tc_off);
			powerBytes[0] = (byte) 0x40;
			powerBytes[1] = (byte) 0x00;
			break;
		case 2:
			modeImageView.setImageResource(R.drawable.tc_mode_off);
			modeText.setText(R.string.Tc_off);
			Drawable drawable2 = getResources().getDrawable(R.drawable.tc_but_on_2);
			powerButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable2,
					null, null);
			powerButton.setText(R.string.Tc_on);
			powerBytes[0] = (byte) 0x80;
			powerBytes[1] = (byte) 0x00;
			break;
		default:
			break;
		}
		switch (windSpeed) {
		case 1:
			ventilateText.setText(R.string.Tc_lower);
			speedBytes[0] = (byte) 0x00;
			speedBytes[1] = (byte) 0x20;
			break;
		case 2:
			ventilateText.setText(R.string.Tc_low);
			speedBytes[0] = (byte) 0x00;
			speedBytes[1] = (byte) 0x40;
			break;
		case 3:
			ventilateText.setText(R.string.Tc_middle);
			speedBytes[0] = (byte) 0x00;
			speedBytes[1] = (byte) 0x60;
			break;
		case 4:
			ventilateText.setText(R.string.Tc_high);
			speedBytes[0] = (byte) 0x00;
			speedBytes[1] = (byte) 0x80;
			break;
		case 5:
			ventilateText.setText(R.string.Tc_higher);
			speedBytes[0] = (byte) 0x00;
			speedBytes[1] = (byte) 0xA0;
			break;
		case 6:
			ventilateText.setText(R.string.Tc_auto);
			speedBytes[0] = (byte) 0x00;
			speedBytes[1] = (byte) 0xc0;
			break;
		case 7:
			ventilateText.setText(R.string.Tc_stop);
			speedBytes[0] = (byte) 0x00;
			speedBytes[1] = (byte) 0xe0;
			break;
		default:
			break;
		}
		switch (mode) {
		case 1:
			modeImageView.setImageResource(R.drawable.tc_mode_heating);
			if (power == 1)
				modeText.setText(R.string.Tc_heating);
			// setMax runs before setProgress, so the new progress is not clamped by the previous
			// maximum. Heating covers 17..30, so a report of 22 gives progress 5.
			if (m_type == XmlConst.SUBTYPE_UI_TC31 || m_type == XmlConst.SUBTYPE_UI_TC34){
				seekBar.setMax(13);
				seekBar.setProgress(setTem-17);
			}
			modeBytes[0] = (byte) 0x04;
			modeBytes[1] = (byte) 0x00;
			break;
		case 2:
			modeImageView.setImageResource(R.drawable.tc_mode_refrigeration);
			if (power == 1)
				modeText.setText(R.string.Tc_refrigeration);
			// Cooling and the other non-heating modes use 19..30, so a report of 24 gives progress
			// 5 on a bar with maximum 11.
			if (m_type == XmlConst.SUBTYPE_UI_TC31 || m_type == XmlConst.SUBTYPE_UI_TC34){
				seekBar.setMax(11);
				seekBar.setProgress(setTem-19);
			}
			modeBytes[0] = (byte) 0x08;
			modeBytes[1] = (byte) 0x00;
			break;
		case 3:
			modeImageView.setImageResource(R.drawable.tc_mode_ventilate);
			if (power == 1)
				modeText.setText(R.string.Tc_ventilation);

			modeBytes[0] = (byte) 0x0c;
			modeBytes[1] = (byte) 0x00;
			break;
		case 4:
			modeImageView.setImageResource(R.drawable.tc_mode_sleep);
			if (power == 1)
				modeText.setText(R.string.Tc_sleep);
			modeBytes[0] = (byte) 0x10;
			modeBytes[1] = (byte) 0x00;

			break;
		case 5:
			modeImageView.setImageResource(R.drawable.tc_mode_arefaction);
			if (power == 1)
				modeText.setText(R.string.Tc_dehumidification);
			modeBytes[0] = (byte) 0x14;
			modeBytes[1] = (byte) 0x00;
			break;
		default:
			break;
		}
		
		// These run after any setProgress above, so the reported set temperature is what stays on
		// screen.
		currentTeText.setText(curTem + "");
		settingTeText.setText(setTem + "");
		// TC31 and TC34 send the shown degrees - 9 in either range, so a mode or speed key keeps it.
		if (m_type == XmlConst.SUBTYPE_UI_TC31 || m_type == XmlConst.SUBTYPE_UI_TC34)
			temperatureBytes[1] = (byte) (setTem - 9);
	}

	private void control() {
		// Byte 0 combines the power and mode bits; byte 1 combines the speed and temperature bits.
		// For example, cooling and on (0x40|0x08), auto speed 0xc0 and temperature byte 0x10 give
		// {0x48, 0xd0}. The temperature byte must stay below 0x20, or it will overlap the speed
		// bits.
		byte[] controlArguments = new byte[2];
		controlArguments[0] = (byte) (powerBytes[0] | modeBytes[0]
				| speedBytes[0] | functionBytes[0] | temperatureBytes[0]);
		controlArguments[1] = (byte) (powerBytes[1] | modeBytes[1]
				| speedBytes[1] | functionBytes[1] | temperatureBytes[1]);
		GroupControl gc = new GroupControl();
		// The group id is stored as a hex string and converted to bytes for the frame; the control
		// type 0x32 is the same value recorded in lasttype below.
		gc.setGroupID(NumberByteUtil.str2hexbyte(group.getGroupid()));
		gc.setControlType((byte) 0x32);
		gc.setControlArguments(controlArguments);
		String prinStr = NumberByteUtil.bytesPrintString(controlArguments);
		Log.e(TAG, "prinStr:" + prinStr);
		new SendHelper(getApplication()).send(CommandConstant.CONTROL_GROUP, gc.getDatas());
		// After sending, the command is recorded on the shared group object as hex strings,
		// whether or not the send later succeeds.
		group.setLasttype(NumberByteUtil.bytes2string(new byte[] { (byte) 0x32 }));
		group.setLastparam(NumberByteUtil.bytes2string(controlArguments));

	}

	private void queryState() {
		QueryTcState qs = new QueryTcState();
		// Only the group id is sent. The reply is matched back to this group by id in
		// onMessageReceived.
		qs.setGroupID(NumberByteUtil.str2hexbyte(group.getGroupid()));
		new SendHelper(TcActivity.this.getApplication()).send(CommandConstant.QUERY_TC,
				qs.getDatas());
	}

	private void performVibrate() {
		// No delay, then 100 ms of vibration; -1 means the pattern plays once without repeating.
		long[] pattern = { 0, 100 };

		vibrator.vibrate(pattern, -1);
	}

	/**
	 * Connection and send events do not change this screen; only state replies arriving through
	 * onMessageReceived update it.
	 */
	@Override
	public void onConnectionSucceed() {
	}

	@Override
	public void onConnectionClosed() {
	}

	@Override
	public void onConnectionFailed() {
	}

	@Override
	public void onMessageReceived(Object message) {
		// Replies for other groups are ignored. The ids are compared as hex strings without regard
		// to case, because the group stores its id as text.
		if (message instanceof QueryTcStateAck) {
			Log.e(TAG, "收到温控器状态");
			Toast.makeText(this, "收到温控器状态", Toast.LENGTH_SHORT).show();
			QueryTcStateAck qta = (QueryTcStateAck) message;
			String ack4 = NumberByteUtil.bytes2string(qta.getGroupID());
			if (group.getGroupid().equalsIgnoreCase(ack4)) {
				TcStateWith4byte tcData = qta.getTcStateWith4byte();
				if (tcData != null)
					refresh(tcData);
				// A single reply can carry both the short and the fresh-air state; when it does,
				// both refreshes run in this order, and the fresh-air values overwrite the shared
				// fields.
				FreshAirState14byte tcData2 = qta.getFreshAirState14byte();
				if (tcData2 != null)
					refresh(tcData2);
			}
		}

	}

	@Override
	public void onSendFail(Object message) {

	}

	@Override
	public void onSendSucceed(Object message) {

	}

	@Override
	public void onNetworkChanged(NetworkInfo info) {
	}

	@Override
	public void onConnectionStatus(boolean status) {

	}
}
