/*
 * Controls a floor heating group. The Group is taken from Session under "group", and its subtype
 * decides whether the new, wider temperature scale is used. Every resume sends a QUERY_TC query; a
 * matching QueryTcStateAck goes to refresh, which syncs the power button and seek bar and rewrites
 * the power and temperature byte pairs. The power button and seek bar release change those pairs,
 * and control ORs all pairs into one 2-byte argument. That argument is sent as a group control of
 * type 0x32 and recorded on the Group. onDestroy stops vibration, unregisters the listener and
 * removes "group" from Session.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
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
import com.lansato.smarthome.xml.XmlConst;

/**
 * 地暖
 */
public class FhcActivity extends MyBaseActionBarActivity implements
		OnClickListener, OnSeekBarChangeListener, OnMinaClientListener {

	private ActionBar actionBar;
	private Vibrator vibrator;

	// 状态显示
	private TextView currentTeText;
	private TextView settingTeText;
	private SeekBar seekBar;

	// 功能
	private Button powerButton;

	// 组对象
	private Group group;

	/**
	 * Set only in onCreate for subtype TC16. It picks the offsets used by every temperature
	 * mapping: 5 for display and 1 for sending on the new model, or 15 and 6 on the old one.
	 */
	private boolean isnewfhc = false;	//是否新地暖
	
	// 电源
	private byte[] powerBytes = new byte[] { (byte) 0x00, (byte) 0x00 };

	// 模式
	private byte[] modeBytes = new byte[] { (byte) 0x00, (byte) 0x00 };

	// 速度
	private byte[] speedBytes = new byte[] { (byte) 0x00, (byte) 0x00 };

	// 功能
	private byte[] functionBytes = new byte[] { (byte) 0x00, (byte) 0x00 };

	// 设定温度
	private byte[] temperatureBytes = new byte[] { (byte) 0x00, (byte) 0x00 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fhc);

		// 设置标题栏
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		// 获取震动服务
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// 获取组
		group = (Group) Session.getSession().get("group");
		// Precondition: whoever starts this activity must have stored a Group under "group" in
		// Session. onDestroy removes it again.
		actionBar.setTitle(group.getName());

		findView();

		// 如果是新地暖则温度调节范围增大
		if (group.getSubtype() == XmlConst.SUBTYPE_UI_TC16) {
			isnewfhc = true;
			// Progress 0..25 displays as 5..30 degrees on the new model; the old model keeps the
			// layout's maximum.
			seekBar.setMax(25);
		}

		// 注册接收通知
		MinaClientListenerManager.registerMessageListener(FhcActivity.this,
				getApplicationContext());

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Queries on every resume, not only on creation, so the state is re-read when the user
		// returns to the screen.
		queryState();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		vibrator.cancel();
		MinaClientListenerManager.removeMessageListener(FhcActivity.this);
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
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.power:
			power();
			break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (isnewfhc) {//新地暖
			// The displayed value is progress plus 5 on the new model and plus 15 on the old one;
			// for example, progress 15 shows 20 or 30.
			settingTeText.setText((progress+5)+"");
		}else {
			settingTeText.setText((progress+15)+"");
		}		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		performVibrate();
		// The value sent differs from the value shown. New model: progress 15 shows 20 but sends
		// 16 (progress + 1). Old model: progress 5 shows 20 but sends 11 (progress + 6).
		int progress = seekBar.getProgress();
		// 修改温度：seekBar的起始进度为0，新地暖从1开始，老地暖从6开始
		if (isnewfhc) {//新地暖
			temperatureBytes[0] = 0x00;
			temperatureBytes[1] = (byte) (progress + 1);
		} else {//老地暖
			temperatureBytes[0] = 0x00;
			temperatureBytes[1] = (byte) (progress + 6);
		}
		// control also ORs in the current powerBytes, so every temperature change resends the
		// remembered power state too.
		control();
	}

	private void findView() {
		currentTeText = (TextView) findViewById(R.id.currentTemperature);
		settingTeText = (TextView) findViewById(R.id.settingTemperature);
		seekBar = (SeekBar) findViewById(R.id.seekBar1);

		powerButton = (Button) findViewById(R.id.power);

		powerButton.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(this);
	}

	// 电源
	private void power() {
		performVibrate();
		// A first byte of 0x40 means the heater is on, so pressing sends 0x80 (off). Any other
		// value, including the initial 0x00, sends 0x40 (on) and then re-queries the state.
		if (powerBytes[0] == (byte) 0x40) {
			Log.i(getClass().getName(), "关机");
			powerButton.setText(R.string.Fhc_on);
			powerBytes[0] = (byte) 0x80;
			powerBytes[1] = (byte) 0x00;
			control();
		} else {
			Log.i(getClass().getName(), "开机");
			powerButton.setText(R.string.Fhc_off);
			powerBytes[0] = (byte) 0x40;
			powerBytes[1] = (byte) 0x00;
			control();
			queryState();
		}
	}

	/**
	 * 刷新状态
	 * 
	 * @param tcStateWith4byte
	 */
	private void refresh(TcStateWith4byte tcStateWith4byte) {
		int power = tcStateWith4byte.getPower();// 电源
		int currentTemperature = tcStateWith4byte.getCurrentTemperature();// 当前室温
		int settingTemperature = tcStateWith4byte.getSettingTemperature();// 设定温度

		// 电源
		switch (power) {
		// Power code 1 means on and 2 means off. Any other code leaves both the button text and
		// powerBytes unchanged.
		case 0x01:// 开
			powerButton.setText(R.string.Fhc_off);
			powerBytes[0] = (byte) 0x40;
			powerBytes[1] = (byte) 0x00;
			break;
		case 0x02:// 关
			powerButton.setText(R.string.Fhc_on);
			powerBytes[0] = (byte) 0x80;
			powerBytes[1] = (byte) 0x00;
			break;
		}
		currentTeText.setText(currentTemperature + "");
		settingTeText.setText(settingTemperature + "");

		// Maps the reported setpoint back to progress. New model: 22 gives progress 17 and a send
		// byte of 18. Old model: 20 gives progress 5 and a send byte of 11. Offsets below 0 or
		// above the limit fall back to progress 0.
		if (isnewfhc) {//新地暖
			int t = settingTemperature - 5;// 修正误差
			int temp = (t < 0 || t > 30) ? 0 : t;
			// setProgress clamps to the bar's maximum and fires onProgressChanged, which
			// overwrites the setpoint text with the progress-derived value. For example, a
			// new-model setpoint of 33 gives offset 28, which is clamped to 25, so the text shows
			// 30 and the send byte is 26.
			seekBar.setProgress(temp);
			temperatureBytes[0] = (byte) 0x00;
			temperatureBytes[1] = (byte) (seekBar.getProgress() + 1);
		}else {
			int t = settingTemperature - 15;// 修正误差
			int temp = (t < 0 || t > 20) ? 0 : t;
			seekBar.setProgress(temp);
			temperatureBytes[0] = (byte) 0x00;
			temperatureBytes[1] = (byte) (seekBar.getProgress() + 6);
		}		
	}

	// 控制
	private void control() {
		// The five byte pairs are merged with bitwise OR, so their bits must not overlap. This
		// class never changes mode, speed or function, so param is power ORed with temperature;
		// for example, on with new-model progress 15 gives {0x40, 0x10}.
		byte[] param = new byte[2];
		param[0] = (byte) (powerBytes[0] | modeBytes[0] | speedBytes[0]
				| functionBytes[0] | temperatureBytes[0]);
		param[1] = (byte) (powerBytes[1] | modeBytes[1] | speedBytes[1]
				| functionBytes[1] | temperatureBytes[1]);

		GroupControl gc = new GroupControl();
		gc.setGroupID(NumberByteUtil.str2hexbyte(group.getGroupid()));
		gc.setControlType((byte) 0x32);
		gc.setControlArguments(param);

		SendHelper sh = new SendHelper(getApplication());
		sh.send(CommandConstant.CONTROL_GROUP, gc.getDatas());

		// Stores the control type and arguments on the shared Group as strings produced by
		// bytes2string.
		group.setLasttype(NumberByteUtil.bytes2string(new byte[] { (byte) 0x32 }));
		group.setLastparam(NumberByteUtil.bytes2string(param));
	}

	// 查询地暖
	private void queryState() {
		// Asks for the state of this group only; the answer comes back asynchronously as a
		// QueryTcStateAck in onMessageReceived.
		QueryTcState qtc = new QueryTcState();
		qtc.setGroupID(NumberByteUtil.str2hexbyte(group.getGroupid()));

		SendHelper sh = new SendHelper(getApplication());
		sh.send(CommandConstant.QUERY_TC, qtc.getDatas());
	}

	// 震动
	private void performVibrate() {
		// The pattern starts without delay and vibrates for 100 ms; a repeat index of -1 plays it
		// once.
		long[] pattern = { 0, 100}; 
		vibrator.vibrate(pattern,-1);
	}

	@Override
	public void onMessageReceived(Object message) {
		// 收到地暖状态
		if (message instanceof QueryTcStateAck) {
			Log.i("", "收到地暖状态");
			QueryTcStateAck ack = (QueryTcStateAck) message;
			// Acks for other groups are ignored, because the ack's group id must match this
			// group's id, ignoring case.
			if (group.getGroupid().equalsIgnoreCase(
					NumberByteUtil.bytes2string(ack.getGroupID()))) {
				refresh(ack.getTcStateWith4byte());
			}
		}
	}

	/**
	 * This and the other connection and send callbacks below do nothing for this screen.
	 */
	@Override
	public void onSendSucceed(Object message) {

	}

	@Override
	public void onSendFail(Object message) {

	}

	@Override
	public void onNetworkChanged(NetworkInfo name) {

	}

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
	public void onConnectionStatus(boolean b) {

	}

}
