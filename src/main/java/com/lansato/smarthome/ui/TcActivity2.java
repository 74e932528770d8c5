/*
 * Shows a control screen for one thermostat group and turns button taps, the wind dialog and the
 * temperature slider into group control commands. Each user action first updates the on-screen
 * labels. It then writes its part of the command into one of five two-byte fields, and control()
 * ORs those fields into a single two-byte argument and sends it. When the screen resumes it sends
 * a state query. A matching QueryTcStateAck reply comes back through onMessageReceived and
 * refresh(), which rewrite the same fields and labels. Because of this, the next command carries
 * the device's reported settings for everything the user did not change.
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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lansato.smarthome.R;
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

public class TcActivity2 extends MyBaseActionBarActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, OnMinaClientListener {
	private TextView modeText;
	private TextView currentTeText;
	private TextView settingTeText;
	private TextView ventilateText;

	private SeekBar seekBar;
	private Button arefaction;
	private Button refrigerationButton;
	private Button heatingButton;
	private Button ventilateButton;
	private Button powerButton;

	private RelativeLayout ventilateLayout;

	private ImageView modeImageView;
	private Group group;

	private Vibrator vibrator;// 手机震动

	/**
	 * Each of these two-byte fields holds one setting's bits, and control() ORs them together.
	 * They start as zero, so any setting not yet chosen or reported adds nothing to the command.
	 */
	private byte[] powerBytes = new byte[]{0, 0};
	private byte[] modeBytes = new byte[]{0, 0};
	private byte[] speedBytes = new byte[]{0, 0};
	private byte[] functionBytes = new byte[]{0, 0};
	private byte[] temperatureBytes = new byte[]{0, 0};

	private ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tc2);
		actionBar = getSupportActionBar();
		// 显示返回按钮
		actionBar.setDisplayHomeAsUpEnabled(true);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// The activity expects a Group stored in the Session under "group" before it starts;
		// without it the title line below throws NullPointerException. onDestroy removes that
		// entry again.
		group = (Group) Session.getSession().get("group");

		actionBar.setTitle(group.getName());
		findView();

		// 注册监听器
		MinaClientListenerManager.registerMessageListener(this, getApplicationContext());
		// Defaults the wind speed to the same bits as the "low" choice in selectedWind, so a
		// command sent before any reply or choice still carries a speed.
		speedBytes[0] = (byte) 0x00;
		speedBytes[1] = (byte) 0x40;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The state is queried on every resume, not only on create, so returning to the screen
		// picks up changes made elsewhere; the answer arrives asynchronously in onMessageReceived.
		queryState();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		vibrator.cancel();
		// 取消监听器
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
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
			case R.id.ventilateLayout:
				selectedWind();
				break;
			default:
				break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
								  boolean fromUser) {
		// The label is offset by 19 from the slider position, for example progress 5 shows 24.
		// refresh() uses the same offset when it maps a reported temperature back to a position.
		settingTeText.setText((progress + 19) + "");
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		performVibrate();
		int i = seekBar.getProgress();
		temperatureBytes[0] = (byte) 0x00;
		// The sent temperature byte uses an offset of 10, not the display offset of 19. For
		// example, progress 5 shows 24 but sends 0x0F. A command goes out only when the drag ends,
		// not on every progress change.
		temperatureBytes[1] = (byte) (i + 10);
		control();
	}

	/**
	 * 初始化控件
	 */
	private void findView() {
		modeText = (TextView) findViewById(R.id.mode_text);
		currentTeText = (TextView) findViewById(R.id.currentTemperature);
		settingTeText = (TextView) findViewById(R.id.settingTemperature);
		ventilateText = (TextView) findViewById(R.id.ventilate_text);

		modeImageView = (ImageView) findViewById(R.id.mode_image);
		seekBar = (SeekBar) findViewById(R.id.seekBar1);

		ventilateLayout = (RelativeLayout) findViewById(R.id.ventilateLayout);

		arefaction = (Button) findViewById(R.id.arefaction);
		refrigerationButton = (Button) findViewById(R.id.refrigeration);
		heatingButton = (Button) findViewById(R.id.heating);
		ventilateButton = (Button) findViewById(R.id.ventilate);
		powerButton = (Button) findViewById(R.id.power);

		ventilateLayout.setOnClickListener(this);
		arefaction.setOnClickListener(this);
		refrigerationButton.setOnClickListener(this);
		heatingButton.setOnClickListener(this);
		ventilateButton.setOnClickListener(this);
		powerButton.setOnClickListener(this);

		seekBar.setOnSeekBarChangeListener(this);
	}

	private void selectedWind() {
		performVibrate();
		final String[] names = new String[]{
				getString(R.string.Tc_low),
				getString(R.string.Tc_middle),
				getString(R.string.Tc_high)};//加了final后，在onClick中可以直接访问字符串
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The index of the tapped item picks both the label and the speed bits: 0,
						// 1 and 2 give 0x40, 0x60 and 0x80 in the second byte. These are the same
						// bits refresh() sets for reported speeds 2, 3 and 4.
						ventilateText.setText(names[which]);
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
						}
						control();
					}
				})
				.setNegativeButton(R.string.Tc_cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}).create();
		dialog.show();
	}

	private void arefaction() {
		performVibrate();
		modeImageView.setImageResource(R.drawable.tc_mode_arefaction);
		modeText.setText(R.string.Tc_dehumidification);
		modeBytes[0] = (byte) 0x14;
		modeBytes[1] = (byte) 0x00;
		// Choosing any mode also sets the power bits that power() treats as "on", so picking a
		// mode while off sends an on command together with the mode.
		powerBytes[0] = (byte) 0x40;
		powerBytes[1] = (byte) 0x00;
		control();
	}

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

	private void ventilate() {
		performVibrate();
		modeImageView.setImageResource(R.drawable.tc_mode_ventilate);
		modeText.setText(R.string.Tc_ventilation2);
		modeBytes[0] = (byte) 0x0c;
		modeBytes[1] = (byte) 0x00;
		powerBytes[0] = (byte) 0x40;
		powerBytes[1] = (byte) 0x00;
		control();
	}

	private void power() {
		performVibrate();
		// Toggles using the last power bits kept in powerBytes, whether a button set them or a
		// device reply did. The 0x40 value switches to 0x80, and anything else, including the
		// initial zero, switches to 0x40.
		if (powerBytes[0] == (byte) 0x40) {
			Log.i(getClass().getName(), "关机");

			modeImageView.setImageResource(R.drawable.tc_mode_off);
			modeText.setText(R.string.Tc_off);
			powerButton.setText(R.string.Tc_on);
			powerBytes[0] = (byte) 0x80;
			powerBytes[1] = (byte) 0x00;
			control();

		} else {
			Log.i(getClass().getName(), "开机");

			modeImageView.setImageResource(R.drawable.tc_mode_off);
			modeText.setText(R.string.Tc_on);
			powerButton.setText(R.string.Tc_off);

			powerBytes[0] = (byte) 0x40;
			powerBytes[1] = (byte) 0x00;
			control();
		}
	}

	private void refresh(TcStateWith4byte tcState) {
		int power = tcState.getPower();
		int mode = tcState.getMode();
		tcState.getWindDirection();
		int windSpeed = tcState.getWindSpeed();
		int currentTemperature = tcState.getCurrentTemperature();
		int settingTemperature = tcState.getSettingTemperature();

		// Power is handled before mode, so a recognised mode replaces the "off" image set here.
		// The mode label is only overwritten when power is 0x01, so a powered-off device keeps its
		// off text.
		switch (power) {
			case (byte) 0x01:
				modeImageView.setImageResource(R.drawable.tc_mode_off);
				modeText.setText(R.string.Tc_on);
				powerButton.setText(R.string.Tc_off);
				powerBytes[0] = (byte) 0x40;
				powerBytes[1] = (byte) 0x00;
				break;
			case (byte) 0x02:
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
			case (byte) 0x01:
				modeImageView.setImageResource(R.drawable.tc_mode_heating);
				if (power == 0x01) {
					modeText.setText(R.string.Tc_heating);
				}
				// Reported mode codes are translated into the command bit patterns used by
				// control(). Unknown codes leave modeBytes and the display unchanged.
				modeBytes[0] = 0x04;
				modeBytes[1] = (byte) 0x00;
				break;
			case (byte) 0x02:
				modeImageView.setImageResource(R.drawable.tc_mode_refrigeration);
				if (power == 0x01) {
					modeText.setText(R.string.Tc_refrigeration);
				}
				modeBytes[0] = 0x08;
				modeBytes[1] = (byte) 0x00;
				break;
			case (byte) 0x03:
				modeImageView.setImageResource(R.drawable.tc_mode_ventilate);
				if (power == 0x01) {
					modeText.setText(R.string.Tc_ventilation2);
				}
				modeBytes[0] = 0x0c;
				modeBytes[1] = (byte) 0x00;
				break;
			case (byte) 0x05:
				modeImageView.setImageResource(R.drawable.tc_mode_arefaction);
				if (power == 0x01) {
					modeText.setText(R.string.Tc_dehumidification);
				}
				modeBytes[0] = 0x14;
				modeBytes[1] = (byte) 0x00;
				break;
			case (byte) 0x0c:
				modeImageView.setImageResource(R.drawable.tc_mode_sleep);
				if (power == 0x01) {
					modeText.setText(R.string.auto);
				}
				modeBytes[0] = 0x30;
				modeBytes[1] = (byte) 0x00;
				break;
			default:
				break;
		}

		switch (windSpeed) {
			case (byte) 0x02:
				ventilateText.setText(R.string.Tc_low);
				speedBytes[0] = (byte) 0x00;
				speedBytes[1] = (byte) 0x40;
				break;
			case (byte) 0x03:
				ventilateText.setText(R.string.Tc_middle);
				speedBytes[0] = (byte) 0x00;
				speedBytes[1] = (byte) 0x60;
				break;
			case (byte) 0x04:
				ventilateText.setText(R.string.Tc_high);
				speedBytes[0] = (byte) 0x00;
				speedBytes[1] = (byte) 0x80;
				break;
			default:
				break;
		}

		currentTeText.setText(currentTemperature + "");
		settingTeText.setText(settingTemperature + "");

		// Converts the reported set temperature into a slider position. For example, 25 gives
		// progress 6, while anything outside 19 to 30 falls back to position 0.
		int i = settingTemperature - 19;
		if (i < 0 || i > 11)
			i = 0;
		seekBar.setProgress(i);

		temperatureBytes[0] = (byte) 0x00;
		// Derived from the slider position rather than the reported value, so after an
		// out-of-range report the next command carries progress 0 plus 10, that is 0x0A.
		temperatureBytes[1] = (byte) (seekBar.getProgress() + 10);
	}

	private void control() {
		byte[] data = new byte[2];

		// The fields are combined bitwise. For example, power {0x40,0x00}, mode {0x08,0x00}, speed
		// {0x00,0x40} and temperature {0x00,0x0F} give {0x48,0x4F}.
		data[0] = (byte) (powerBytes[0] | modeBytes[0] | speedBytes[0] | functionBytes[0] | temperatureBytes[0]);
		data[1] = (byte) (powerBytes[1] | modeBytes[1] | speedBytes[1] | functionBytes[1] | temperatureBytes[1]);

		GroupControl controller = new GroupControl();
		controller.setGroupID(NumberByteUtil.str2hexbyte(group.getGroupid()));
		controller.setControlType((byte) 0x32);
		controller.setControlArguments(data);
		new SendHelper(getApplication()).send(CommandConstant.CONTROL_GROUP, controller.getDatas());

		// Records the control type and arguments just sent on the shared Group object as hex
		// strings.
		group.setLasttype(NumberByteUtil.bytes2string(new byte[]{(byte) 0x32}));
		group.setLastparam(NumberByteUtil.bytes2string(data));
	}

	private void queryState() {
		QueryTcState query = new QueryTcState();
		query.setGroupID(NumberByteUtil.str2hexbyte(group.getGroupid()));
		new SendHelper(getApplication()).send(CommandConstant.QUERY_TC,
				query.getDatas());
	}

	private void performVibrate() {
		long[] pattern = {
				0, 100
		};
		// The pattern means no delay, then 100 ms of vibration, and a repeat index of -1 plays it
		// once.
		vibrator.vibrate(pattern, -1);
	}

	/**
	 * Connection and send callbacks do nothing, so the display changes only through user actions
	 * and query replies.
	 */
	@Override
	public void onConnectionClosed() {

	}

	@Override
	public void onConnectionFailed() {

	}

	@Override
	public void onConnectionSucceed() {

	}

	@Override
	public void onSendFail(Object data) {

	}

	@Override
	public void onSendSucceed(Object data) {

	}

	@Override
	public void onMessageReceived(Object data) {
		if (data instanceof QueryTcStateAck) {
			Log.i("", "收到温控器状态");
			QueryTcStateAck tcState = (QueryTcStateAck) data;
			// Replies for other groups are ignored. The IDs are compared as hex strings without
			// regard to case, because the stored ID may differ in letter case from the converted
			// bytes.
			if (group.getGroupid().equalsIgnoreCase(
					NumberByteUtil.bytes2string(tcState.getGroupID()))) {
				refresh(tcState.getTcStateWith4byte());
			}
		}
	}

	@Override
	public void onConnectionStatus(boolean b) {

	}

	@Override
	public void onNetworkChanged(NetworkInfo networkInfo) {

	}
}
