/*
 * Drives one device, picked through the session, from a single control screen. Status replies
 * update the views for power, mode, wind speed and temperature, and the user changes power, mode
 * and wind speed with a button and pick-list dialogs. The state is kept twice. Two-byte pieces
 * (powerBytes, modeBytes, speedBytes, temperatureBytes) are ORed together by control(), and small
 * integer codes are packed into bit fields by controlInt(). Matching XinQuerAloneDeviceAck replies
 * go to refresh14Byte or refresh6Byte, which set both the views and the stored pieces, so the next
 * command carries the reported state. Every user change updates one piece and then calls
 * control(), which sends a ControlDriveEcb through SendHelper and records that command on the
 * group.
 */
package com.lansato.smarthome.ui.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.ControlDriveEcb;
import com.lansato.smarthome.datas.normal.ArefactionStateWith6byte;
import com.lansato.smarthome.datas.normal.BaiXinfeng;
import com.lansato.smarthome.datas.normal.FreshAirState14byte;
import com.lansato.smarthome.datas.normal.XinNewData;
import com.lansato.smarthome.datas.normal.XinQuerAloneDevice;
import com.lansato.smarthome.datas.normal.XinQuerAloneDeviceAck;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.device.panel.Xindevice;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.util.LogUtils;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.XmlConst;

/**
 * Receives network callbacks as an OnMinaClientListener and view clicks as a View.OnClickListener.
 * onDestroy removes it from MinaClientListenerManager's message listeners.
 */
public class E114Activity extends Activity implements OnMinaClientListener,View.OnClickListener {


	private String[] modelNames;//模式
	private String[] windSpeedNames;//风速
	private Group group;
	private Switch swith1;
	/**
	 * Each two-byte piece holds only its own bits of the control argument, and control() ORs the
	 * four pieces together. A piece left at {0,0} adds nothing to the command that is sent.
	 */
	private byte[] powerBytes = new byte[]{0,0};//开关机
	private byte[] modeBytes = new byte[]{0,0};// 模式
	private byte[] speedBytes = new byte[]{0,0};// 风速
	/**
	 * The high byte is always 0. The low byte holds the set temperature, written as seek bar
	 * progress + 16.
	 */
	private byte[] temperatureBytes = new byte[]{0,0};// 设置温度
	private TextView tvCurrentTemp;
	private TextView tvSetTemp;
	private TextView powerText;
	private TextView tvModel;// 模式
	private TextView tvWindSpeed;// 风速
	private SeekBar seekBar_setTemp;// 设置温度
	private Button powerbtn;

	private RelativeLayout currentTempLayout;
	private RelativeLayout setTempLayout;
	private RelativeLayout modeLayout;// 模式
	private RelativeLayout tempLayout;// 温度
	private RelativeLayout windSpeedLayout;// 风速水平布局
	/**
	 * controlInt() packs powerValue, modeValue, speedValue and temperatureValue into control_int.
	 * m_type, the group's subtype, chooses between the 16-byte and 12-byte frames in both send methods.
	 */
	private int control_int = 0, powerValue = 0, modeValue = 0, speedValue = 0, temperatureValue = 0,	m_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_e114);
		// Both objects must already be in the Session under "group" and "switch1". Later code
		// dereferences them without a null check.
		group=(Group) Session.getSession().get("group");
		swith1=(Switch) Session.getSession().get("switch1");
		m_type=group.getSubtype();
		// The order matters: selectMode uses the dialog index, and refresh14Byte uses fixed
		// positions 0 to 3 in this array.
		modelNames = new String[]{getString(R.string.air_conditioner_hot),getString(R.string.air_conditioner_cold),
				getString(R.string.air_conditioner_chuShi),getString(R.string.air_conditioner_ziDong)};
		// There are six entries. The wind dialog indexes them by choice, and refresh14Byte indexes
		// them by windSpeed - 1, so reported speeds 1 to 6 map onto them.
		windSpeedNames = new String[] { getString(R.string.lowwind),getString(R.string.Tc_lower2), getString(R.string.midlewind),
						getString(R.string.Tc_higher2), getString(R.string.hightwind), getString(R.string.Tc_auto)};
		initUI();
		MinaClientListenerManager.registerMessageListener(this, getApplicationContext());
		queryState();
	}

	private void initUI() {
		modeLayout = (RelativeLayout) findViewById(R.id.moduleLayout);
		tvModel = (TextView) findViewById(R.id.tvModel);
		windSpeedLayout = (RelativeLayout) findViewById(R.id.windSpeedLayout);
		tvWindSpeed = (TextView) findViewById(R.id.tvWindSpeed);
		tempLayout = (RelativeLayout) findViewById(R.id.tempLayout);
		tvCurrentTemp = (TextView) findViewById(R.id.tvCurrentTemp);
		tvSetTemp = (TextView) findViewById(R.id.tvSetTemp);
		seekBar_setTemp = (SeekBar) findViewById(R.id.seekBar_temperature);
		powerbtn=(Button) findViewById(R.id.power);
		powerText=(TextView) findViewById(R.id.powertext);
		// The mode row, the wind speed row and the power button get this click listener here.
		modeLayout.setOnClickListener(this);
		windSpeedLayout.setOnClickListener(this);
		powerbtn.setOnClickListener(this);
		seekBar_setTemp.setOnSeekBarChangeListener(tempBarChangeListener);
	}

	private SeekBar.OnSeekBarChangeListener tempBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			int progress = seekBar.getProgress();
			temperatureBytes[0] = 0;
			// The seek bar starts at 0, which gives an offset range. For example, progress 10
			// gives 26, and that value goes into the low byte before the command is sent.
			temperatureBytes[1] = (byte) (progress + 16);
			control();

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
									  boolean fromUser) {
			// Only the label changes while dragging. The command goes out once, when tracking
			// stops.
			tvSetTemp.setText((progress + 16)+"");
		}
	};

	@Override
	public void onMessageReceived(Object obj) {
		Log.i("MyTag", "MessageReceive:"+obj.getClass().getName());
		if(obj instanceof XinQuerAloneDeviceAck){
			XinQuerAloneDeviceAck content=(XinQuerAloneDeviceAck) obj;
			// Accepts a reply only when its device id, as a hex string, matches the switch id
			// ignoring case, and its path equals the group id. Replies for other devices fall
			// through without effect.
			if(swith1.getId().equalsIgnoreCase(NumberByteUtil.bytes2string(content.getDeviceid()))&&group.getId()==content.getPath()){
				//是否为(新风)
				if(NumberByteUtil.compare(content.getDevicetype(), Xindevice.multifreshair)||NumberByteUtil.compare(content.getDevicetype(), Xindevice.enkefreshair)) {
					// A null state block is skipped, so the views keep their previous values.
					FreshAirState14byte freshAirState14byte = content.getFreshAirState14byte();
					if(freshAirState14byte!=null) {
						refresh14Byte(freshAirState14byte);
					}
				//6字节状态
				}else if(NumberByteUtil.compare(content.getDevicetype(),Xindevice.multifreshair2)) {
					ArefactionStateWith6byte arefactionStateWith6byte = content.getArefactionStateWith6byte();
					if(arefactionStateWith6byte!=null) {
						refresh6Byte(arefactionStateWith6byte);
					}
				}
			}

		}else if(obj instanceof XinNewData){

		}else if(obj instanceof  BaiXinfeng){

		}
	}

	@Override
	public void onConnectionClosed() {
		
	}

	@Override
	public void onConnectionFailed() {
		
		
	}
	
	// 14字节
	private void refresh14Byte(FreshAirState14byte freshAirState14byte) {
		int power=freshAirState14byte.getPower();
		int windSpeed=freshAirState14byte.getWindSpeed();
		int model=freshAirState14byte.getMode();
		int currentTemperature=freshAirState14byte.getCurrentTemperature();
		int settingTemperature=freshAirState14byte.getSettingTemperature();
		// Temperatures are shown as received, without the +16 offset that the seek bar applies.
		tvSetTemp.setText(settingTemperature+"");
		temperatureBytes[0]=0;
		temperatureBytes[1]=(byte) settingTemperature;
		tvCurrentTemp.setText(currentTemperature+"");
		// Power codes other than 1 and 2 leave the power label, button and stored bytes as they
		// were. Codes 1 and 2 use the same byte pairs that power() toggles between.
		switch (power) {
		case 1:
			powerText.setText(R.string.Fhc_off);
			powerbtn.setBackgroundResource(R.drawable.tc_but_off_selector);
			powerBytes[0]=64;
			powerBytes[1]=0;
			powerValue=1;
			break;
		case 2:
			powerText.setText(R.string.Fhc_on);
			powerbtn.setBackgroundResource(R.drawable.tc_but_on_selector);
			powerBytes[0]=-128;
			powerBytes[1]=0;
			powerValue=2;
			break;
		}

		// modeValue takes the reported code before the switch, so it changes even when the code is
		// unrecognised. modeBytes[0] changes only for codes 1, 2, 5 and 12.
		modeValue=model;
		modeBytes[1]=0;
		switch (model) {
			case 1:
				modeBytes[0]=4;
				tvModel.setText(modelNames[0]);
				break;
			case 2:
				modeBytes[0]=8;
				tvModel.setText(modelNames[1]);
				break;
			case 5:
				modeBytes[0]=20;
				tvModel.setText(modelNames[2]);
				break;
			case 12:
				modeBytes[0]=48;
				tvModel.setText(modelNames[3]);
				break;
			default:
				// 未知模式时不刷新风速
				return;
		}
		
		// speedValue, speedBytes and the label change here. A speed of
		// 0 or less leaves them untouched.
		if(windSpeed>0) {
			speedValue=windSpeed;
			speedBytes[0]=0;
			speedBytes[1]=(byte) (windSpeed*32);
			tvWindSpeed.setText(windSpeedNames[windSpeed-1]);
		}
		
	}

	// 6字节
	private void refresh6Byte(ArefactionStateWith6byte arefaction) {
		int power=arefaction.getPower();
		int windSpeed=arefaction.getWindSpeed();
		int model=arefaction.getMode();
		// Uses the same power mapping as refresh14Byte.
		switch (power) {
		case 1:
			powerText.setText(R.string.Fhc_off);
			powerbtn.setBackgroundResource(R.drawable.tc_but_off_selector);
			powerBytes[0]=64;
			powerBytes[1]=0;
			powerValue=1;
			break;
		case 2:
			powerText.setText(R.string.Fhc_on);
			powerbtn.setBackgroundResource(R.drawable.tc_but_on_selector);
			powerBytes[0]=-128;
			powerBytes[1]=0;
			powerValue=2;
			break;
		}

		// Modes here use a different code set (3, 4, 5, 12) and different labels from the 14-byte
		// variant. Unlisted codes leave the mode state unchanged.
		switch (model) {
		case 3:
			modeBytes[0]=12;
			modeBytes[1]=0;
			modeValue=3;
			tvModel.setText(getString(R.string.Infrared_model_ventilate));
			break;
		case 4:
			modeBytes[0]=16;
			modeBytes[1]=0;
			modeValue = 4;
			tvModel.setText(getString(R.string.Infrared_model_sleep));
			break;
		case 5:
			modeBytes[0]=20;
			modeBytes[1]=0;
			modeValue=5;
			tvModel.setText(getString(R.string.Infrared_model_dehumidification));
			break;
		case 12:
			modeBytes[0]=48;
			modeBytes[1]=0;
			modeValue=12;
			tvModel.setText(getString(R.string.Infrared_model_auto));
			break;
		}
		
		// Speed codes 2, 3, 4 and 7 set both the label and the high bits of speedBytes[1]; any
		// other code leaves the speed state alone. The current and set humidity values read above
		// are not shown.
		switch (windSpeed) {
		case 7:
			tvWindSpeed.setText(R.string.stop);
			speedBytes[0]=0;
			speedBytes[1]=-32;
			speedValue=7;
			break;
		case 2:
			tvWindSpeed.setText(getString(R.string.Tc_low));
			speedBytes[0]=0;
			speedBytes[1]=64;
			speedValue=2;
			break;
		case 3:
			tvWindSpeed.setText(R.string.Tc_middle);
			speedBytes[0]=0;
			speedBytes[1]=96;
			speedValue=3;
			break;
		case 4:
			tvWindSpeed.setText(getString(R.string.Tc_high));
			speedBytes[0]=0;
			speedBytes[1]=-128;
			speedValue=4;
			break;
		}
		
	};

	@Override
	public void onClick(View v) {
		// Dispatches by view id. A click on a view with any other id does nothing.
		switch (v.getId()) {
			case R.id.power:
				power();
				break;
			case R.id.moduleLayout:
				selectMode();
				break;
			case R.id.windSpeedLayout:
				selectedWind();
				break;
		}
	}

	private  void power(){
		// Toggles between the two power byte pairs. The starting value is {0,0}, so the first
		// press takes the else branch and stores 64 before sending.
		if (powerBytes[0] == 64) {//若为开机状态
			Log.i(getClass().getName(), "关机");
			powerText.setText(R.string.Fhc_on);
			powerbtn.setBackgroundResource(R.drawable.tc_but_on_selector);
			powerBytes[0]=-128;
			powerBytes[1]=0;
			powerValue=2;
			control();
		} else { //若为关机状态
			Log.i(getClass().getName(), "开机");
			powerText.setText(R.string.Fhc_off);
			powerbtn.setBackgroundResource(R.drawable.tc_but_off_selector);
			powerBytes[0]=64;
			powerBytes[1]=0;
			powerValue=1;
			control();
		}
	}

	//选择风速
	private  void selectedWind(){
		// The wind dialog only opens for switches of type "E114", compared ignoring case.
		if (swith1.getType().equalsIgnoreCase("E114")) {
			// 排气不能控制风速
			if (modeBytes[0] == 20) {
				return;
			}
			new AlertDialog.Builder(this)
					.setItems(windSpeedNames, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										tvWindSpeed.setText(windSpeedNames[which]);
										// For items 0 to 3, speedValue is the item index + 1 and
										// the low byte is 32 times that, cast to a byte. For
										// example, item 3 gives (byte)128, which is -128.
										speedBytes[0] = 0;
										switch (which) {
											case 0:
												speedValue =1;
												// 设置风速为低风
												speedBytes[1] = (byte) 32;
												break;
												//设置风速为中低
											case 1:
												speedValue =2;
												speedBytes[1] = (byte) 64;
												break;
												//设置风速为中风
											case 2:
												speedValue =3;
												speedBytes[1] = (byte) 96;
												break;
											case 3:
												//设置风速为中高
												speedValue =4;
												speedBytes[1] = (byte) 128;
												break;
											case 4:
												// 设置风速为高风
												speedValue =5;
												speedBytes[1] = (byte) 160;
												break;
											case 5:
												//设置风速模式 为自动
												speedValue =6;
												speedBytes[1] = (byte) 192;
												break;
										}
										control();
									}
						}).setNegativeButton(R.string.cancel, null).show();
		}
	}

	private  void selectMode(){
		// Same type check as selectedWind. For other switch types the mode row click does nothing.
		if (swith1.getType().equalsIgnoreCase("E114")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setItems(modelNames,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							tvModel.setText(modelNames[which]);
							// Each item sets only modeBytes[0]: items 0 to 3 give 4, 8, 20 and 48,
							// with modeValue 1, 2, 5 and 12. The command is sent right after the
							// choice.
							modeBytes[1] = 0;
							switch (which) {
								case 0:
									modeBytes[0] = (byte) 4;
									modeValue=1;
									break;
								case 1:
									modeBytes[0] = (byte) 8;
									modeValue=2;
									break;
								case 2:
									modeBytes[0] = (byte) 20;
									modeValue=5;
									break;
								case 3:
									modeBytes[0] = (byte) 48;
									modeValue=12;
									break;
							}
							control();

						}
					}).setNegativeButton(R.string.Tc_cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).show();
		}


	}

	// 查询模块当前状态
	private void queryState() {
		// Builds a single-device status query from the group id and from the switch id and type,
		// each parsed as hex. The matching XinQuerAloneDeviceAck comes back through
		// onMessageReceived.
		XinQuerAloneDevice xqad = new XinQuerAloneDevice();
		xqad.setFunction((byte) 2);
		xqad.setPath((byte) group.getId());
		xqad.setDeviceid(NumberByteUtil.str2hexbyte(swith1.getId()));
		xqad.setDevicetype(NumberByteUtil.str2hexbyte(swith1.getType()));
		SendHelper helper = new SendHelper(getApplication());
		helper.send(CommandConstant.QUERYHISTORYLIST, xqad.getDatas());

	}

	@Override
	public void onConnectionSucceed() {
	}

	@Override
	public void onConnectionStatus(boolean isSuccess) {
	}

	@Override
	public void onNetworkChanged(NetworkInfo networkinfo) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the listener stops status replies from reaching views that have already been
		// destroyed.
		MinaClientListenerManager.removeMessageListener(this);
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
		switch (item.getItemId()) {
			// The home button closes the screen. All other items go on to the default handling.
			case android.R.id.home:
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void controlInt() {
		// Packs the codes into bit fields: power from bit 14, mode from bit 10, speed from bit 5,
		// and temperature in the low bits. For example, power 1, mode 2 and speed 3 with
		// temperature 0 give 16384 + 2048 + 96 = 18528.
		control_int = (powerValue << 14) | (modeValue << 10)
				| (speedValue << 5) | temperatureValue;
		LogUtils.getLog(getClass()).error("control_int:"
				+ NumberByteUtil.int2Hex4String(control_int));
		ControlDriveEcb ecb = new ControlDriveEcb();
		ecb.setControlType((byte) 0x32);
		ecb.setId(NumberByteUtil.str2hexbyte(swith1.getId()));
		ecb.setType(NumberByteUtil.str2hexbyte(swith1.getType()));
		ecb.setPath((byte) group.getId());
		ecb.setControlArguments(NumberByteUtil.intTobyte2(control_int));
		SendHelper helper = new SendHelper(getApplication());
		if (m_type == XmlConst.SUBTYPE_UI_TC24|| m_type == XmlConst.SUBTYPE_UI_TC28) {
			helper.send(CommandConstant.CONTROL, ecb.getFreshDatas16Byte());
		} else if (m_type == XmlConst.SUBTYPE_UI_TC27) {
			helper.send(CommandConstant.CONTROL, ecb.getFreshDatas12Byte());
		}
		group.setLasttype(NumberByteUtil.bytes2string(new byte[]{(byte) 0x32}));
		group.setLastparam(NumberByteUtil.int2Hex4String(control_int));
	}
	private void control() {
		byte[] arguments = new byte[2];
		// ORs the four pieces byte by byte. For example, power {64,0}, mode {12,0}, speed {0,64}
		// and temperature {0,40} give {76,104}.
		arguments[0] = (byte) (powerBytes[0] | modeBytes[0] | speedBytes[0] | temperatureBytes[0]);
		arguments[1] = (byte) (powerBytes[1] | modeBytes[1] | speedBytes[1] | temperatureBytes[1]);
		LogUtils.getLog(getClass()).error("arguments:" + NumberByteUtil.bytes2string(arguments));
		ControlDriveEcb ecb = new ControlDriveEcb();
		ecb.setControlType((byte) 0x32);
		ecb.setId(NumberByteUtil.str2hexbyte(swith1.getId()));
		ecb.setType(NumberByteUtil.str2hexbyte(swith1.getType()));
		ecb.setPath((byte) group.getId());
		ecb.setControlArguments(arguments);
		ecb.setHum((byte)0);
		SendHelper helper = new SendHelper(getApplication());
		// For any m_type other than TC24, TC28 or TC27 no frame is sent, yet the lines below still
		// record the command on the group.
		if (m_type == XmlConst.SUBTYPE_UI_TC24|| m_type == XmlConst.SUBTYPE_UI_TC28) {
			helper.send(CommandConstant.CONTROL, ecb.getFreshDatas16Byte());
		} else if (m_type == XmlConst.SUBTYPE_UI_TC27) {
			helper.send(CommandConstant.CONTROL, ecb.getFreshDatas12Byte());
		}
		group.setLasttype(NumberByteUtil.bytes2string(new byte[]{(byte) 0x32}));
		// The group keeps control type 0x32 and the two argument bytes as a hex string.
		group.setLastparam(NumberByteUtil.bytes2string(arguments));
	}

	@Override
	public void onSendSucceed(Object obj) {

	}

	@Override
	public void onSendFail(Object obj) {

	}

}
