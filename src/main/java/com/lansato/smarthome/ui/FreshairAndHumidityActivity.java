/*
 * Drives a control screen for one fresh-air or humidity device, chosen by a group and a switch
 * that are placed in Session before launch. The activity holds the device's power, mode, fan
 * speed, circulation and setpoints in two parallel forms: two-byte masks and small integers.
 * Status replies from the MINA listener overwrite both forms, and dialog or seek-bar choices edit
 * them. Every edit ends in control(), which ORs the byte masks, or in controlInt(), which shifts
 * the integers into the same 16-bit word; either one sends a ControlDriveEcb through SendHelper.
 * Which rows show, which options a dialog offers and which frame length is sent depend on the
 * switch type string and the group subtype m_type.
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
import android.widget.LinearLayout;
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
import com.lansato.smarthome.util.ToastUtil;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.XmlConst;

/**
 *  多联新风
 */
public class FreshairAndHumidityActivity extends MyBaseActionBarActivity
		implements OnMinaClientListener, View.OnClickListener {
	private ActionBar actionBar;

	/**
	 * Group read from Session in onCreate. Its id is the path byte in every query and command, and
	 * it records the last control that was sent.
	 */
	private Group group;
	/**
	 * Switch read from Session under "switch1". Its id and type strings are hex-converted into
	 * every frame, and its type string picks dialog options and visible rows.
	 */
	private Switch swith1;
	
	private RelativeLayout modeLayout; //模式

	private LinearLayout tempLayout;
	private TextView modeText;//模式文字
	private TextView tempText;//室内温度文字

	private RelativeLayout windLayout;//风速

	private TextView windText;//风速文字
	private RelativeLayout windDirLayout;//风向
	private TextView windDirText;
	
	private RelativeLayout humidityLayout; //湿度
	private RelativeLayout setHumidityLayout;
	private TextView currentHumidity;//当前湿度
	private TextView settingHumidity;//设置湿度
	private RelativeLayout seekLayout;
	private SeekBar humiditySeekbar;
	private RelativeLayout pmLayout;
	private RelativeLayout setPmLayout;
	private RelativeLayout seekLayout2;
	private TextView textView2;
	
	private TextView currentpm;
	private TextView settingpm;
	private SeekBar pmSeekbar;
	private TextView textView3;
	private TextView textView4;
	
	private Button powerbtn;
	private TextView powerText;
	

	/**
	 * Each pair is one setting's contribution to the two control bytes. control() ORs the five
	 * pairs together, so each pair must set only its own bits: power uses the top bits of byte 0
	 * (0x40 off, 0x80 on) and speed uses byte 1.
	 */
	private byte[] powerBytes = { (byte) 0x00, (byte) 0x00 };//开关
	private byte[] modeBytes = { (byte) 0x00, (byte) 0x00 };//模式
	private byte[] speedBytes = { (byte) 0x00, (byte) 0x00 };//速度
	private byte[] functionBytes = { (byte) 0x00, (byte) 0x00 };//功能
	private byte[] temperatureBytes = { (byte) 0x00, (byte) 0x00 };//温度

	/**
	 * Humidity setpoint sent by both control paths. Only the humidity seek bar assigns it, as
	 * progress plus one.
	 */
	private byte humitditybyte = (byte) 0x00;//湿度
	/**
	 * PM setpoint bytes used by control(); controlInt() sends pmValue instead.
	 */
	private byte[] pmBytes = { (byte) 0x00, (byte) 0x00 };//PM
	/**
	 * Subtype from group.getSubtype(). It is compared with the XmlConst TC24, TC27, TC28 and TC32
	 * constants to choose layouts, value ranges and frame length.
	 */
	private int m_type;
	/**
	 * Last 16-bit word built by controlInt(), which is also stored on the group as the last
	 * parameter.
	 */
	private int control_int=0;

	/**
	 * Integer forms of the same settings. controlInt() shifts them into place, so value << shift
	 * reproduces the matching byte pair: speedValue 3 << 5 = 0x60, the speedBytes[1] for middle
	 * speed.
	 */
	private int powerValue=0;
	private int modeValue=0;
	private int speedValue=0;
	private int functionValue=0;
	private int temperatureValue=0;
	private int pmValue=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multifreshair);
		Log.i("MyTag", "进入 Activity -> " + this.getClass().getName());
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		// Both Session entries must exist before launch: group.getName() is dereferenced right
		// away, and swith1 is read inside initUI().
		group = (Group) Session.getSession().get("group");
		swith1 = (Switch) Session.getSession().get("switch1");
		
		actionBar.setTitle(group.getName());
		
		// m_type must be set before initUI(), because setHideShowView() and the placeholder texts
		// branch on it.
		m_type=group.getSubtype();
		
		
		// Views are bound before the listener is registered and the query is sent, so a status
		// reply never reaches unbound views.
		initUI();
		MinaClientListenerManager.registerMessageListener(this, getApplicationContext());
		// One status request per launch; the answer comes back asynchronously through
		// onMessageReceived.
		queryState();
	}

	
	/**
	 * Binds every view, hides rows the device lacks, attaches listeners and sets placeholder texts
	 * that stay until the first status reply arrives.
	 */
	private void initUI() {
		modeLayout = (RelativeLayout) findViewById(R.id.moduleLayout);
		tempLayout = (LinearLayout) findViewById(R.id.temp_layout);
		modeText = (TextView) findViewById(R.id.mode_text);
		tempText = (TextView) findViewById(R.id.temp_text);
		
		windLayout = (RelativeLayout) findViewById(R.id.windLayout);
		windText = (TextView) findViewById(R.id.wind_text);
		windDirLayout = (RelativeLayout) findViewById(R.id.windDirLayout);
		windDirText = (TextView) findViewById(R.id.wind_text_dir);

		humidityLayout = (RelativeLayout) findViewById(R.id.humidityLayout);
		setHumidityLayout= (RelativeLayout) findViewById(R.id.set_humidityLayout);
		currentHumidity = (TextView) findViewById(R.id.currenthumidity);
		settingHumidity = (TextView) findViewById(R.id.settinghumidity);
		seekLayout =(RelativeLayout) findViewById(R.id.seekLayout);
		humiditySeekbar = (SeekBar) findViewById(R.id.seekBar1);

		pmLayout= (RelativeLayout) findViewById(R.id.pmLayout);
		setPmLayout= (RelativeLayout) findViewById(R.id.setPm_layout);
		seekLayout2= (RelativeLayout) findViewById(R.id.seekLayout2);
		textView2= (TextView) findViewById(R.id.textView2);
		
		
		currentpm = (TextView) findViewById(R.id.currentpm);
		settingpm = (TextView) findViewById(R.id.settingpm);
		pmSeekbar = (SeekBar) findViewById(R.id.seekBar2);
		textView3= (TextView) findViewById(R.id.textView3);
		textView4= (TextView) findViewById(R.id.textView4);
		powerbtn = (Button) findViewById(R.id.power);
		powerText = (TextView) findViewById(R.id.powertext);
		
		// Visibility is decided before listeners and placeholders are set, because the PM listener
		// attachment below reads visibility.
		setHideShowView(m_type);
		
		modeLayout.setOnClickListener(this);
		windLayout.setOnClickListener(this);
		windDirLayout.setOnClickListener(this);
		powerbtn.setOnClickListener(this);
		
		humiditySeekbar.setOnSeekBarChangeListener(humiditySeekBarChangeListener);
		
		// getVisibility() reads the bar's own flag. setHideShowView() only changes the surrounding
		// layouts, so this follows the flag declared in the layout file.
		if(pmSeekbar.getVisibility()==View.VISIBLE){
			pmSeekbar.setOnSeekBarChangeListener(pmsBarChangeListener);
		}
	
		// Placeholders: TC28 starts as auto mode with low wind and no temperature row, TC27 starts
		// with the fan shown as stopped, and other subtypes show an empty temperature.
		if(m_type==XmlConst.SUBTYPE_UI_TC28){
			modeText.setText(getString(R.string.Infrared_model_auto));
			windText.setText(getString(R.string.Tc_low));
			tempLayout.setVisibility(View.GONE);
		}else if(m_type==XmlConst.SUBTYPE_UI_TC27){
			windText.setText(getString(R.string.stop));
		}else{
			tempText.setText("");
			tempLayout.setVisibility(View.VISIBLE);
		}
		
	}
	

	/**
	 * Applies a 14-byte status to the screen and to the stored state, so the next command repeats
	 * what the device reports except for the field the user changes. Codes that no switch handles
	 * leave both the label and the stored bytes as they were.
	 */
	private void refresh14Byte(FreshAirState14byte state14byte) {
		int power,speed,direct,cur_pm,set_pm,cur_hum,set_hum,mode,tp;
		
		power=state14byte.getPower();
		speed=state14byte.getWindSpeed();
		direct=state14byte.getWindDirection();
		cur_pm=state14byte.getCurrentpm();
		set_pm=state14byte.getSettingpm();
		cur_hum=state14byte.getCurrenthumidity();
		set_hum=state14byte.getSettinghumidity();
		mode=state14byte.getMode();
		tp=state14byte.getCurrentTemperature();
		
		// Setpoints below 1 are raised to 1 because the bars map progress p to value p + 1; a 0
		// would give progress -1.
		if(set_hum<1){
			set_hum=1;
		}
		
		if(set_pm<1){
			set_pm=1;
		}
		LogUtils.getLog(getClass()).error("setpm25:"+set_pm);
		// Power code 1 means off and 2 means on. The stored mask and powerValue follow the same
		// code so power() can toggle from either form.
		switch(power){
		case 1:
			powerText.setText(R.string.Fhc_off);
			powerbtn.setBackgroundResource(R.drawable.tc_but_off_selector);
			powerBytes[0] =(byte) 0x40;//关机
			powerBytes[1] =(byte) 0x00;
			powerValue =1;	
			break;
		case 2:
			powerText.setText(R.string.Fhc_on);
			powerbtn.setBackgroundResource(R.drawable.tc_but_on_selector);
			powerBytes[0] =(byte)0x80;//开机
			powerBytes[1] =(byte) 0x00;
			powerValue =2;	
		
			break;

		}
		// Mode code n is stored as modeValue n and as modeBytes[0] = n << 2, so 12 gives 0x30.
		// This is the high byte of n << 10 in controlInt().
		switch(mode){
		case 3:
			modeText.setText(getString(R.string.Infrared_model_ventilate));//送风
			modeBytes[0] =(byte) 0x0c;
			modeBytes[1] =(byte) 0x00;
			modeValue =3;	
			break;
		case 4:
			modeText.setText(getString(R.string.Infrared_model_sleep));//睡眠
			modeBytes[0] =(byte) 0x10;
			modeBytes[1] =(byte) 0x00;
			modeValue =4;	
			
			break;
			
		case 5:
			modeText.setText(getString(R.string.Infrared_model_dehumidification));//除湿
			modeBytes[0] =(byte) 0x14;
			modeBytes[1] =(byte) 0x00;
			modeValue =5;	
			break;
			
		case 12:
			modeText.setText(getString(R.string.Infrared_model_auto));
			modeBytes[0] =(byte) 0x30;
			modeBytes[1] =(byte) 0x00;
			modeValue =12;	
			break;
			
		case 13:
			modeText.setText(getString(R.string.manual));
			modeBytes[0] =(byte) 0x34;
			modeBytes[1] =(byte) 0x00;
			modeValue =13;	
			break;
		}
		//7 零挡 2 1档   3 2挡  4 3挡  5 4挡
		switch(speed){
		// Speed code n is stored in byte 1 as n << 5: 2 gives 0x40 and 7 gives 0xe0.
		case 7:
			windText.setText(R.string.stop);
			speedBytes[0] =(byte) 0x00;//停止
			speedBytes[1] = (byte)0xe0; 
			speedValue=7;
			break;
		case 2:
			windText.setText(getString(R.string.Tc_low));
			speedBytes[0] = (byte)0x00;//低
			speedBytes[1] =(byte)0x40; 
			speedValue=2;
			break;
		case 3:
			windText.setText(R.string.Tc_middle);
			speedBytes[0] =(byte)0x00; //中
			speedBytes[1] =(byte)0x60; 
			speedValue=3;
			break;
			
		case 4:
			windText.setText(getString(R.string.Tc_high));
			speedBytes[0] = (byte)0x00; //高
			speedBytes[1] =(byte)0x80; 
			speedValue=4;
			break;
		}
		//风向   内外循环
		switch(direct){
		// Circulation code 1 or 2 goes to the low bits of byte 0, matching functionValue << 8 in
		// controlInt().
		case 1:
			windDirText.setText(getString(R.string.Infrared_winddir_inside));
			functionBytes[0] = (byte)0x01; //内循环
			functionBytes[1] = (byte) 0x00;
			functionValue=1;
			break;
		case 2:
			windDirText.setText(getString(R.string.Infrared_winddir_outside));
			functionBytes[0] = (byte)0x02; //外循环
			functionBytes[1] = (byte) 0x00;
			functionValue=2;
			break;
		}
		this.currentpm.setText(""+cur_pm);
		this.settingpm.setText(""+set_pm);
		
		// TC28's PM bar has 24 steps of 5 starting at 35, so progress is set_pm / 5 - 7. For
		// example, 100 gives 20 - 7 = 13, and the bar listener turns 13 back into 35 + 13 * 5 =
		// 100. Integer division drops the remainder, so 102 also lands on 13.
		if(m_type==XmlConst.SUBTYPE_UI_TC28){
		  int per=set_pm/5-7;
		  pmSeekbar.setProgress(per);
		}else
		pmSeekbar.setProgress(set_pm-1);
		currentHumidity.setText(""+cur_hum);
		settingHumidity.setText(""+set_hum);
		// Progress is one less than the setpoint, matching the listener's progress + 1.
		// setProgress also fires onProgressChanged, which rewrites the setting label from the
		// progress.
		humiditySeekbar.setProgress(set_hum-1);
		
		// TC28 never shows temperature, so tp is displayed only for other subtypes.
		if(m_type==XmlConst.SUBTYPE_UI_TC28){
			tempLayout.setVisibility(View.GONE);
		}else{
			tempText.setText(""+tp);
			tempLayout.setVisibility(View.VISIBLE);
		}
		
	}
	/**
	 * Applies a 6-byte status, the kind matched to Xindevice.multifreshair. It carries no PM or
	 * circulation values, so functionBytes, pmBytes and their labels keep their earlier contents.
	 */
	private void refresh6Byte(ArefactionStateWith6byte state6byte) {
		int power,speed,cur_hum,set_hum,mode,tp;
		power=state6byte.getPower();
		speed=state6byte.getWindSpeed();
		cur_hum=state6byte.getCurrenthumidity();
		set_hum=state6byte.getSettinghumidity();
		mode=state6byte.getMode();
		tp=state6byte.getCurrentTemperature();

		// Same lower bound of 1 as in refresh14Byte.
		if(set_hum<1){
			set_hum=1;
		}
		
		switch(power){
		case 1:
			powerText.setText(R.string.Fhc_off);
			powerbtn.setBackgroundResource(R.drawable.tc_but_off_selector);
			powerBytes[0] =(byte) 0x40;//关机
			powerBytes[1] =(byte) 0x00;
			powerValue=1;
			break;
		case 2:
			powerText.setText(R.string.Fhc_on);
			powerbtn.setBackgroundResource(R.drawable.tc_but_on_selector);
			powerBytes[0] =(byte)0x80;//开机
			powerBytes[1] =(byte) 0x00;
			powerValue=2;
		
			break;

		}
		// Same mode mapping as refresh14Byte but without manual (13); unknown codes leave
		// modeBytes unchanged.
		switch(mode){
		case 3:
			modeText.setText(getString(R.string.Infrared_model_ventilate));//送风
			modeBytes[0] =(byte) 0x0c;
			modeBytes[1] =(byte) 0x00;
			modeValue=3;
			
			break;
		case 4:
			modeText.setText(getString(R.string.Infrared_model_sleep));//睡眠
			modeBytes[0] =(byte) 0x10;
			modeBytes[1] =(byte) 0x00;
			
			modeValue=4;
			
			break;
			
		case 5:
			modeText.setText(getString(R.string.Infrared_model_dehumidification));//除湿
			modeBytes[0] =(byte) 0x14;
			modeBytes[1] =(byte) 0x00;
			
			modeValue=5;
			
			break;
			
		case 12:
			modeText.setText(getString(R.string.Infrared_model_auto));
			modeBytes[0] =(byte) 0x30;
			modeBytes[1] =(byte) 0x00;
			modeValue=12;
			break;
			

		}
		//7 零挡 2 1档   3 2挡  4 3挡  5 4挡
		switch(speed){
		case 7:
			windText.setText(R.string.stop);
			speedBytes[0] =(byte) 0x00;//停止
			speedBytes[1] = (byte)0xe0; 
			
			speedValue=7;
			break;
		case 2:
			windText.setText(getString(R.string.Tc_low));
			speedBytes[0] = (byte)0x00;//低
			speedBytes[1] =(byte)0x40; 
			
			speedValue=2;
			break;
		case 3:
			windText.setText(R.string.Tc_middle);
			speedBytes[0] =(byte)0x00; //中
			speedBytes[1] =(byte)0x60; 
			
			speedValue=3;
			break;
			
		case 4:
			windText.setText(getString(R.string.Tc_high));
			speedBytes[0] = (byte)0x00; //高
			speedBytes[1] =(byte)0x80;
			
			speedValue=4;
			break;
		}
		
		currentHumidity.setText(""+cur_hum);
		settingHumidity.setText(""+set_hum);
		humiditySeekbar.setProgress(set_hum-1);
		
		// Temperature is written unconditionally; the row's visibility is left as initUI() set it.
		tempText.setText(""+tp);
		
	}
	
	/**
	 * Applies a BaiXinfeng push message. Power, speed and mode update both labels and bytes, while
	 * humidity and temperature are only displayed, because this message carries no setpoint.
	 */
	private void refreshBaiXinfeng(BaiXinfeng baiXinfeng){
		int power,speed,model,shidu,tp;
		power=baiXinfeng.getPower();
		speed=baiXinfeng.getWinSpeed();
		model=baiXinfeng.getModel();
		shidu=baiXinfeng.getShidu();
		tp=baiXinfeng.getCurrentTemp();

		switch(power){
		case 1:
			powerText.setText(R.string.Fhc_off);
			powerbtn.setBackgroundResource(R.drawable.tc_but_off_selector);
			powerBytes[0] =(byte) 0x40;//关机
			powerBytes[1] =(byte) 0x00;
			powerValue=1;
			break;
		case 2:
			powerText.setText(R.string.Fhc_on);
			powerbtn.setBackgroundResource(R.drawable.tc_but_on_selector);
			powerBytes[0] =(byte)0x80;//开机
			powerBytes[1] =(byte) 0x00;
			powerValue=2;
		
			break;
		}
		// Codes 3 and 10 both show the ventilate label and set modeValue 3. modeBytes keeps each
		// code's own value: 3 << 2 = 0x0c and 10 << 2 = 0x28.
		switch(model){
		case 3:
			modeText.setText(getString(R.string.Infrared_model_ventilate));//送风
			modeBytes[0] =(byte) 0x0c;
			modeBytes[1] =(byte) 0x00;
			modeValue=3;
			
			break;
			
		case 10:
			modeText.setText(getString(R.string.Infrared_model_ventilate));//送风
			modeBytes[0] =(byte) 0x28;
			modeBytes[1] =(byte) 0x00;
			modeValue=3;
			
			break;
			
		}
		//7 零挡 2 1档   3 2挡  4 3挡  5 4挡
		switch(speed){
		case 7:
			windText.setText(R.string.stop);
			speedBytes[0] =(byte) 0x00;//停止
			speedBytes[1] = (byte)0xe0; 
			
			speedValue=7;
			break;
		case 2:
			windText.setText(getString(R.string.Tc_low));
			speedBytes[0] = (byte)0x00;//低
			speedBytes[1] =(byte)0x40; 
			
			speedValue=2;
			break;
		case 3:
			windText.setText(R.string.Tc_middle);
			speedBytes[0] =(byte)0x00; //中
			speedBytes[1] =(byte)0x60; 
			
			speedValue=3;
			break;
			
		case 4:
			windText.setText(getString(R.string.Tc_high));
			speedBytes[0] = (byte)0x00; //高
			speedBytes[1] =(byte)0x80;
			
			speedValue=4;
			break;
		}
		
		currentHumidity.setText(""+shidu);
		
		tempText.setText(""+tp);
		
	}
	
	/**
	 * Status handler for switches of type E115, chosen in onMessageReceived instead of
	 * refresh14Byte. It reads the same 14-byte status but maps mode codes to the E115 names (fresh
	 * air, bypass, mixed, purifier, auto, timed) and uses five fan speeds.
	 */
	private void refreshE115(FreshAirState14byte state14byte) {
		int power,speed,cur_pm,set_pm,direct,cur_hum,set_hum,mode,tp;
		
		power=state14byte.getPower();
		speed=state14byte.getWindSpeed();
		direct=state14byte.getWindDirection();
		cur_pm=state14byte.getCurrentpm();
		set_pm=state14byte.getSettingpm();
		cur_hum=state14byte.getCurrenthumidity();
		set_hum=state14byte.getSettinghumidity();
		mode=state14byte.getMode();
		tp=state14byte.getCurrentTemperature();
		
		if(set_hum<1){
			set_hum=1;
		}
		
		if(set_pm<1){
			set_pm=1;
		}
		LogUtils.getLog(getClass()).error("setpm25:"+set_pm);
		switch(power){
		case 1:
			powerText.setText(R.string.Fhc_off);
			powerbtn.setBackgroundResource(R.drawable.tc_but_off_selector);
			powerBytes[0] =(byte) 0x40;//关机
			powerBytes[1] =(byte) 0x00;
			powerValue =1;	
			break;
		case 2:
			powerText.setText(R.string.Fhc_on);
			powerbtn.setBackgroundResource(R.drawable.tc_but_on_selector);
			powerBytes[0] =(byte)0x80;//开机
			powerBytes[1] =(byte) 0x00;
			powerValue =2;	
		
			break;

		}
		// Mode n again becomes n << 2, so 14 gives 0x38. selectedWind() refuses speed changes
		// while modeBytes[0] is 0x30 or 0x38.
		switch(mode){
		case 3:
			modeText.setText(getString(R.string.air_conditioner_newAir));//新风
			modeBytes[0] =(byte) 0x0c;
			modeBytes[1] =(byte) 0x00;
			modeValue =3;	
			break;
		case 4:
			modeText.setText(getString(R.string.air_conditioner_pangTong));//旁通
			modeBytes[0] =(byte) 0x10;
			modeBytes[1] =(byte) 0x00;
			modeValue =4;	
			break;
		case 6:
			modeText.setText(getString(R.string.air_conditioner_hunfeng));//混风
			modeBytes[0] =(byte) 0x18;
			modeBytes[1] =(byte) 0x00;
			modeValue =6;	
			break;	
			
		case 10:
			modeText.setText(getString(R.string.air_conditioner_purifier));
			modeBytes[0] =(byte) 0x28;
			modeBytes[1] =(byte) 0x00;
			modeValue =10;	
			break;
		case 12:
			modeText.setText(getString(R.string.air_conditioner_ziDong));
			modeBytes[0] =(byte) 0x30;
			modeBytes[1] =(byte) 0x00;
			modeValue =12;	
			break;	
		case 14:
			modeText.setText(getString(R.string.air_conditioner_shiDuan));
			modeBytes[0] =(byte) 0x38;
			modeBytes[1] =(byte) 0x00;
			modeValue =14;	
			break;	
		}
		// The high byte is cleared once before the switch because every E115 speed lives only in
		// byte 1: codes 1 to 5 give 0x20 to 0xa0 in steps of 0x20.
		speedBytes[0] =(byte) 0x00;
		switch(speed){
		case 1:
			windText.setText(getString(R.string.lowwind));
			speedBytes[1] = 0x20;
			speedValue=1;
			break;
		case 2:
			windText.setText(R.string.Tc_lower2);
			speedBytes[1] =(byte) 0x40;
			
			speedValue=2;
			break;
		case 3:
			windText.setText(getString(R.string.midlewind));
			speedBytes[1] = (byte)0x60; 
			
			speedValue=3;
			break;
		case 4:
			windText.setText(R.string.Tc_higher2);
			speedBytes[1] = (byte)0x80; 
			
			speedValue=4;
			break;
		case 5:
			windText.setText(R.string.hightwind);
			speedBytes[1] =(byte)0xa0; 
			
			speedValue=5;
			break;
		}
		
		this.currentpm.setText(""+cur_pm);
		this.settingpm.setText(""+set_pm);
		
		// Same TC28 PM mapping as in refresh14Byte: progress = set_pm / 5 - 7.
		if(m_type==XmlConst.SUBTYPE_UI_TC28){
			int per=set_pm/5-7;
			pmSeekbar.setProgress(per);
		}else
			pmSeekbar.setProgress(set_pm-1);
		currentHumidity.setText(""+cur_hum);
		settingHumidity.setText(""+set_hum);
		humiditySeekbar.setProgress(set_hum);
		
		tempText.setText(""+tp);
	
	}
	
	@Override
	public void onClick(View v) {
		// Routes taps on the mode, wind and circulation rows and on the power button; the humidity
		// and PM bars have their own listeners.
		switch (v.getId()) {
		case R.id.moduleLayout:	
			selectMode();
			break;
		case R.id.windLayout://选择风速
			selectedWind();
			break;
		case R.id.windDirLayout://选择循环
			selectedWindDir();
			break;
		case R.id.power:
			power();
			break;
		}
	}

	/**
	 * Toggles power optimistically: the label and button change and a command is sent without
	 * waiting for a reply, and the next status reply overwrites them.
	 */
	private void power() {
		// TC28 toggles on powerValue and sends the integer form; other subtypes toggle on the byte
		// mask and send through control().
		if (m_type==XmlConst.SUBTYPE_UI_TC28) {
			if (powerValue == 1) {
				Log.i(getClass().getName(), "关机");
				powerText.setText(R.string.Fhc_on);
				powerbtn.setBackgroundResource(R.drawable.tc_but_on_selector);
				powerValue = 2;
				controlInt();
			} else {
				Log.i(getClass().getName(), "开机");
				powerText.setText(R.string.Fhc_off);
				powerbtn.setBackgroundResource(R.drawable.tc_but_off_selector);
				powerValue = 1;
				controlInt();
			}
		}else{
		// Any value other than 0x40 counts as on, including the initial 0 before any status has
		// arrived, so that first press sends off.
		if (powerBytes[0] == (byte) 0x40) {
			Log.i(getClass().getName(), "关机");
			powerText.setText(R.string.Fhc_on);
			powerbtn.setBackgroundResource(R.drawable.tc_but_on_selector);

			powerBytes[0] = (byte) 0x80;
			powerBytes[1] = (byte) 0x00;
			powerValue = 2;
			control();

		} else {
			Log.i(getClass().getName(), "开机");
			powerText.setText(R.string.Fhc_off);
			powerbtn.setBackgroundResource(R.drawable.tc_but_off_selector);

			powerBytes[0] = (byte) 0x40;
			powerBytes[1] = (byte) 0x00;
			powerValue = 1;
			control();
		}
		}
	}


	/**
	 * Offers fan speeds that depend on switch type, subtype and current mode. A choice updates the
	 * label, speedBytes and speedValue, then sends the command.
	 */
	private void selectedWind() {
		// E114 shows six options, the last being auto. While in dehumidify mode (0x14) the tap is
		// ignored without any message.
		if (swith1.getType().equalsIgnoreCase("E114")) {// 四管机
			if (modeBytes[0] == 0x14)
				return;
			final String[] names = { getString(R.string.lowwind),
					getString(R.string.Tc_lower2), getString(R.string.midlewind),
					getString(R.string.Tc_higher2), getString(R.string.hightwind), getString(R.string.Tc_auto) };

			new AlertDialog.Builder(this).setItems(names,new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,int which) {
							windText.setText(names[which]);
							speedBytes[0] = 0x00;
							switch (which) {
							case 0:
								speedValue=1;
								speedBytes[1] = 0x20;
								break;
							case 1:
								speedValue=2;
								speedBytes[1] = 0x40;
								break;
							case 2:
								speedValue=3;
								speedBytes[1] = (byte) 0x60;
								break;
							case 3:
								speedValue=4;
								speedBytes[1] = (byte) 0x80;
								break;
							case 4:
								speedValue=5;
								speedBytes[1] = (byte) 0xA0;
								break;
							case 5:
								speedValue=6;
								speedBytes[1] = (byte) 0xC0;
								break;

							}
							control();
						}
					}).setNegativeButton(R.string.cancel, null).create()
					.show();
		} else if(swith1.getType().equalsIgnoreCase("E115")){
			
			// E115 refuses manual speed in auto (0x30) and timed (0x38) modes and tells the user
			// why.
			if (modeBytes[0] == 0x30 || modeBytes[0] == 0x38) {
				ToastUtil.toastText(getString(R.string.uneable_inmodel));
				return;
			}
			final String[] names = { getString(R.string.lowwind),
					getString(R.string.Tc_lower2), getString(R.string.midlewind),
					getString(R.string.Tc_higher2), getString(R.string.hightwind)};

			new AlertDialog.Builder(this).setItems(names,new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,int which) {
							windText.setText(names[which]);
							speedBytes[0] = 0x00;
							// Index i gives speedValue i + 1 and speedBytes[1] = (i + 1) << 5; for
							// example, index 4 gives 5 and 0xA0.
							switch (which) {
							case 0:
								speedValue=1;
								speedBytes[1] = 0x20;
								break;
							case 1:
								speedValue=2;
								speedBytes[1] = 0x40;
								break;
							case 2:
								speedValue=3;
								speedBytes[1] = (byte) 0x60;
								break;
							case 3:
								speedValue=4;
								speedBytes[1] = (byte) 0x80;
								break;
							case 4:
								speedValue=5;
								speedBytes[1] = (byte) 0xA0;
								break;

							}
							control();
						}
					}).setNegativeButton(R.string.cancel, null).create()
					.show();
		}
		else 
		{
			// Other types branch on the current mode. In ventilate mode (0x0c), TC24 offers middle
			// and high, TC27 adds low and close, and any other subtype gets no dialog.
			if (modeBytes[0] == 0x0c) {
				if (m_type == XmlConst.SUBTYPE_UI_TC24) {
					final String[] names = { getString(R.string.Tc_middle),
							getString(R.string.Tc_high) };

					new AlertDialog.Builder(this).setItems(names,new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,int which) {
									windText.setText(names[which]);
									// Dialog indexes do not equal speed codes here: index 0 is
									// middle (code 3, 0x60) and index 1 is high (code 4, 0x80).
									switch (which) {
									case 0:// 中
										speedBytes[0] = 0x00;
										speedBytes[1] = 0x60;
										speedValue=3;
										break;
									case 1:// 高
										speedBytes[0] = 0x00;
										speedBytes[1] = (byte) 0x80;
										speedValue=4;
										break;
									}
									control();
								}
							})
							.setNegativeButton(R.string.Tc_cancel,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

										}
									}).create().show();
				} else if (m_type == XmlConst.SUBTYPE_UI_TC27) {
					final String[] names = { getString(R.string.Tc_low),
							getString(R.string.Tc_middle), getString(R.string.Tc_high),getString(R.string.Tc_close) };

					new AlertDialog.Builder(this).setItems(names,new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,int which) {
									windText.setText(names[which]);
									// Close sends code 7 (byte 0xe0), the same value a status
									// reply displays as stopped.
									switch (which) {
									case 0:// 低
										speedBytes[0] = 0x00;
										speedBytes[1] = 0x40;
										speedValue=2;
										break;
									case 1:// 中
										speedBytes[0] = 0x00;
										speedBytes[1] =(byte) 0x60;
										speedValue=3;
										break;
									case 2:// 高
										speedBytes[0] = 0x00;
										speedBytes[1] = (byte) 0x80;
										speedValue=4;
										break;
									case 3:// 关
										speedBytes[0] = (byte) 0x00;
										speedBytes[1] = (byte) 0xe0;
										speedValue=7;
										break;
									}
									control();
								}
							})
							.setNegativeButton(R.string.Tc_cancel,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

										}
									}).create().show();
				}

			} else if (modeBytes[0] == 0x14 ||modeBytes[0]==0x10) {
				// In dehumidify (0x14) or sleep (0x10) mode, only TC27 gets the extra close
				// option; with three items, index 3 never occurs.
				final String[] names = m_type == XmlConst.SUBTYPE_UI_TC27 ? new String[] {
							getString(R.string.Tc_low),getString(R.string.Tc_middle),getString(R.string.Tc_high),getString(R.string.Tc_close) }
						: new String[] { getString(R.string.Tc_low),getString(R.string.Tc_middle),getString(R.string.Tc_high) };

				new AlertDialog.Builder(this)
						.setItems(names, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								windText.setText(names[which]);
								switch (which) {
								case 0:
									speedBytes[0] = 0x00;
									speedBytes[1] = 0x40;
									speedValue=2;
									break;
								case 1:
									speedBytes[0] = 0x00;
									speedBytes[1] =(byte) 0x60;
									speedValue=3;
									break;
								case 2:
									speedBytes[0] = 0x00;
									speedBytes[1] = (byte) 0x80;
									speedValue=4;
									break;
								case 3:
									speedBytes[0] = (byte) 0x00;
									speedBytes[1] = (byte) 0xe0;
									speedValue=7;
									break;
								}
								control();
							}
						})
						.setNegativeButton(R.string.Tc_cancel,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {

									}
								}).create().show();
			}else {

				// E110 switches cannot set speed in auto mode (0x30); other types reach the dialog
				// in any remaining mode.
				if (swith1.getType().equalsIgnoreCase("E110")){
				    if (modeBytes[0] == (byte) 0x30) {
					   ToastUtil.toastText(getString(R.string.uneable_inmodel));
					   return;
				    }
				}
			
					final String[] names = m_type == XmlConst.SUBTYPE_UI_TC27 ? new String[] {
								getString(R.string.Tc_low),getString(R.string.Tc_middle),getString(R.string.Tc_high),getString(R.string.Tc_close) }
							    	: new String[] { getString(R.string.Tc_low),getString(R.string.Tc_middle),getString(R.string.Tc_high) };

					new AlertDialog.Builder(this)
							.setItems(names,new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,int which) {
											windText.setText(names[which]);
											switch (which) {
											case 0:
												speedBytes[0] = 0x00;
												speedBytes[1] = 0x40;
												speedValue=2;
												break;
											case 1:
												speedBytes[0] = 0x00;
												speedBytes[1] = 0x60;
												speedValue=3;
												break;
											case 2:
												speedBytes[0] = 0x00;
												speedBytes[1] = (byte) 0x80;
												speedValue=4;
												
												break;
											case 3:
												speedBytes[0] = (byte) 0x00;
												speedBytes[1] = (byte) 0xe0;
												speedValue=7;
												break;
											}
											control();
								        }
								    })
									.setNegativeButton(R.string.Tc_cancel,new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {

										}
									}).create().show();
				}
			}
		}


	/*
	 * 选择风向
	 */
	private void selectedWindDir() {
		// Index 0 selects inside circulation (1) and index 1 selects outside (2). The choice goes
		// through controlInt(), which transmits only for TC24, TC27, TC28 and TC32.
		final String[] names = { getString(R.string.Infrared_winddir_inside),getString(R.string.Infrared_winddir_outside) };
		new AlertDialog.Builder(this).setItems(names,new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				windDirText.setText(names[which]);
				switch (which) {
				case 0:
					functionBytes[0] = 0x01;
					functionBytes[1] = 0x00;
					functionValue=1;
					break;

				case 1:
					functionBytes[0] = 0x02;
					functionBytes[1] = 0x00;
					functionValue=2;
					break;
				}
				controlInt();
			}
		}).setNegativeButton(R.string.Tc_cancel,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create().show();
	}

	/*
	 * 选择模式
	 */
	private void selectMode() {
		// Mode options depend first on the switch type (E115, E114, E113) and then on m_type. Each
		// choice stores modeValue n and modeBytes[0] = n << 2 before sending.
		if (swith1.getType().equalsIgnoreCase("E115")) {
			
			final String[] names = { getString(R.string.air_conditioner_newAir),
					getString(R.string.air_conditioner_pangTong),
					getString(R.string.air_conditioner_hunfeng),getString(R.string.air_conditioner_purifier),getString(R.string.air_conditioner_ziDong) };
			
			
			new AlertDialog.Builder(this).setItems(names,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							modeText.setText(names[which]);
							modeBytes[1] = 0x00;

							switch (which) {
							case 0:// 新风
								modeValue=3;
								modeBytes[0] = (byte) 0x0c;
								break;
							case 1:// 旁通
								modeValue=4;
								modeBytes[0] = (byte) 0x10;
								break;
							case 2:// 混风
								modeValue=6;
								modeBytes[0] = (byte) 0x18;
								break;
							case 3:// 净化
								modeValue=10;
								modeBytes[0] = (byte) 0x28;
								break;
							case 4:// 自动
								modeValue=12;
								modeBytes[0] = (byte) 0x30;
								break;
							}
							control();
						}
					}).setNegativeButton(R.string.Tc_cancel, null).create()
					.show();
		} else if (swith1.getType().equalsIgnoreCase("E114")) {
			// E114 adds heat (1, 0x04) and cool (2, 0x08), the only codes below ventilate used on
			// this screen.
			final String[] names = { getString(R.string.air_conditioner_hot),getString(R.string.air_conditioner_cold),
					getString(R.string.air_conditioner_chuShi),getString(R.string.air_conditioner_ziDong) };
			
			// 只有模式
			new AlertDialog.Builder(this).setItems(names,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							modeText.setText(names[which]);
							modeBytes[1] = 0x00;

							switch (which) {
							case 0:// 制热
								modeValue=1;
								modeBytes[0] = 0x04;
								break;
							case 1:// 制冷
								modeValue=2;
								modeBytes[0] = 0x08;
								break;
							case 2:// 除湿
								modeValue=5;
								modeBytes[0] = 0x14;
								break;
							case 3:// 自动
								modeValue=12;
								modeBytes[0] = 0x30;
								break;
							}
							control();
						}
					})
					.setNegativeButton(R.string.Tc_cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).create().show();
		}else if (swith1.getType().equalsIgnoreCase("E113")) {
			final String[] names = { getString(R.string.Infrared_model_ventilate),
					getString(R.string.Infrared_winddir_airChange)};
			// 只有模式 
			new AlertDialog.Builder(this).setItems(names,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							modeText.setText(names[which]);
							

							switch (which) {
							case 0:// 送风
								modeValue=3;
								modeBytes[0] = 0x0c;
								modeBytes[1] = 0x00;
								break;
							case 1:// 换气（新风）
								modeValue=10;
								modeBytes[0] = 0x28;
								modeBytes[1] = 0x00;
								break;		
							}
							control();
						}
					})
					.setNegativeButton(R.string.Tc_cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).create().show();
		} else if (m_type == XmlConst.SUBTYPE_UI_TC24) {
			final String[] names = { getString(R.string.Infrared_model_ventilate),
					getString(R.string.Infrared_model_dehumidification), getString(R.string.Infrared_model_sleep),getString(R.string.Infrared_model_auto)};
			// 只有模式 
			new AlertDialog.Builder(this).setItems(names,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							modeText.setText(names[which]);
							
							
							switch (which) {
							case 0:// 送风
								modeValue=3;
								modeBytes[0] = 0x0c;
								modeBytes[1] = 0x00;
								break;
							case 1:// 除湿
								modeValue=5;
								modeBytes[0] = 0x14;
								modeBytes[1] = 0x00;
								break;
							case 2://睡眠
								modeValue=4;
								modeBytes[0] = 0x10;
								modeBytes[1] = 0x00;
								break;
							case 3://自动
								modeValue=12;
								modeBytes[0] = 0x30;
								modeBytes[1] = 0x00;
								// Auto on TC24 also blanks the fan label; speedBytes keep their
								// old value and are still ORed into the command.
								windText.setText("");
								break;
							}
							control();
						}
					})
					.setNegativeButton(R.string.Tc_cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).create().show();
		
		}else if(m_type == XmlConst.SUBTYPE_UI_TC27){
			final String[] names = { getString(R.string.Infrared_model_ventilate),
					getString(R.string.Infrared_model_dehumidification)};
			// 只有模式 
			new AlertDialog.Builder(this).setItems(names,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							modeText.setText(names[which]);
							
							
							switch (which) {
							case 0:// 送风
								modeValue=3;
								modeBytes[0] = 0x0c;
								modeBytes[1] = 0x00;
								break;
							case 1:// 除湿
								modeValue=5;
								modeBytes[0] = 0x14;
								modeBytes[1] = 0x00;
								break;
							}
							control();
						}
					})
					.setNegativeButton(R.string.Tc_cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).create().show();
		}else{
			// Remaining subtypes only switch between auto (12, 0x30) and manual (13, 0x34), and
			// send through controlInt().
			final String[] names = { getString(R.string.Infrared_model_auto),getString(R.string.manual)};
			// 自动和手动 
			new AlertDialog.Builder(this).setItems(names,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							modeText.setText(names[which]);
							

							switch (which) {
							case 0:// 自动
								modeValue=12;
								modeBytes[0] = 0x30;
								modeBytes[1] = 0x00;
								break;
							case 1:// 手动
								modeValue=13;
								modeBytes[0] = 0x34;
								modeBytes[1] = 0x00;
								break;
							}
							controlInt();
						}
					})
					.setNegativeButton(R.string.Tc_cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).create().show();
		
		
		}
	}

	private void queryState() {
		// Asks the device for its state: function 0x02, the group id as path, and the switch's id
		// and type converted from hex strings, sent under QUERYHISTORYLIST. The answer arrives as
		// XinQuerAloneDeviceAck in onMessageReceived.
		XinQuerAloneDevice xinQuerAloneDevice = new XinQuerAloneDevice();
		xinQuerAloneDevice.setFunction((byte) 0x02);
		// The cast keeps only the low 8 bits of the group id, the same path byte that control()
		// and controlInt() send.
		xinQuerAloneDevice.setPath((byte) (group.getId()));
		xinQuerAloneDevice.setDeviceid(NumberByteUtil.str2hexbyte(swith1.getId()));
		xinQuerAloneDevice.setDevicetype(NumberByteUtil.str2hexbyte(swith1.getType()));
		
		SendHelper helper = new SendHelper(getApplication());
		helper.send(CommandConstant.QUERYHISTORYLIST,xinQuerAloneDevice.getDatas());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops replies from reaching the views of a destroyed activity; the Session
		// entries go with it.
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
		// The action-bar home arrow closes the screen.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

	private void control() {
		byte[] arguments = new byte[2];
		int p0, p1;
		// Bytes widen to int with sign extension, but the cast back keeps only the low 8 bits, so
		// 0x80 survives. For example, on (0x80) | auto (0x30) | inside (0x01) gives byte 0 = 0xB1,
		// and low speed gives byte 1 = 0x40.
		p0 = powerBytes[0] | modeBytes[0] | speedBytes[0] | functionBytes[0] | temperatureBytes[0];
		p1 = powerBytes[1] | modeBytes[1] | speedBytes[1] | functionBytes[1] | temperatureBytes[1];
		arguments[0] = (byte) p0;
		arguments[1] = (byte) p1;

		LogUtils.getLog(getClass()).error("arguments:" + NumberByteUtil.bytes2string(arguments));
		// The frame carries control type 0x32, the device id and type, the group path, the two
		// argument bytes, the humidity byte and the PM bytes.
		ControlDriveEcb controlDriveEcb = new ControlDriveEcb();
		controlDriveEcb.setControlType((byte) 0x32);
		controlDriveEcb.setId(NumberByteUtil.str2hexbyte(swith1.getId()));
		controlDriveEcb.setType(NumberByteUtil.str2hexbyte(swith1.getType()));
		controlDriveEcb.setPath((byte) group.getId());
		controlDriveEcb.setControlArguments(arguments);
		controlDriveEcb.setHum(humitditybyte);
		controlDriveEcb.setPm(pmBytes);

		SendHelper helper = new SendHelper(getApplication());
		// TC24, TC28 and TC32 get the 16-byte frame; every other subtype, TC27 included, gets the
		// 12-byte one.
		if (m_type == XmlConst.SUBTYPE_UI_TC24||m_type==XmlConst.SUBTYPE_UI_TC28||m_type==XmlConst.SUBTYPE_UI_TC32) {
			helper.send(CommandConstant.CONTROL, controlDriveEcb.getFreshDatas16Byte());
		} else if (m_type == XmlConst.SUBTYPE_UI_TC27) {
			helper.send(CommandConstant.CONTROL, controlDriveEcb.getFreshDatas12Byte());
		}else{
			helper.send(CommandConstant.CONTROL, controlDriveEcb.getFreshDatas12Byte());
		}
		// After every send, the group keeps the last command type and arguments as hex strings.
		group.setLasttype(NumberByteUtil.bytes2string(new byte[] { 0x32 }));
		group.setLastparam(NumberByteUtil.bytes2string(arguments));

	}
	private void controlInt(){
		 
		// Packs the integer form into one 16-bit word: power at bit 14, mode at 10, circulation at
		// 8 and speed at 5. On (2), auto (12), inside (1) and low (2) give 0x8000 | 0x3000 |
		// 0x0100 | 0x0040 = 0xB140, the same bytes control() ORs from the masks.
		control_int=(powerValue<<14)|(modeValue<<10)|(functionValue<<8)|(speedValue<<5)|temperatureValue;//没有温度，所以就先这么移位 
		
		LogUtils.getLog(getClass()).error("control_int:" + NumberByteUtil.int2Hex4String(control_int));
		ControlDriveEcb controlDriveEcb = new ControlDriveEcb();
		controlDriveEcb.setControlType((byte) 0x32);
		controlDriveEcb.setId(NumberByteUtil.str2hexbyte(swith1.getId()));
		controlDriveEcb.setType(NumberByteUtil.str2hexbyte(swith1.getType()));
		controlDriveEcb.setPath((byte) group.getId());
		controlDriveEcb.setControlArguments(NumberByteUtil.intTobyte2(control_int));//arguments
		controlDriveEcb.setHum(humitditybyte);
		// PM is sent as pmValue, which only the TC28 branch of the PM bar assigns.
		controlDriveEcb.setPm(NumberByteUtil.intTobyte2(pmValue));

		SendHelper helper = new SendHelper(getApplication());
		// Sends only for TC24, TC28 and TC32 (16-byte frame) and TC27 (12-byte frame). For other
		// subtypes nothing goes out, yet the group's last command below is still updated.
		if (m_type == XmlConst.SUBTYPE_UI_TC24|| m_type==XmlConst.SUBTYPE_UI_TC28|| m_type==XmlConst.SUBTYPE_UI_TC32) {
			helper.send(CommandConstant.CONTROL, controlDriveEcb.getFreshDatas16Byte());
		} else if (m_type == XmlConst.SUBTYPE_UI_TC27) {
			helper.send(CommandConstant.CONTROL, controlDriveEcb.getFreshDatas12Byte());
		}
		group.setLasttype(NumberByteUtil.bytes2string(new byte[] { 0x32 }));
		group.setLastparam(NumberByteUtil.int2Hex4String(control_int));
		
		
	}
	/**
	 * The connection and send callbacks are required by OnMinaClientListener; this screen reacts
	 * only to received messages.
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
	public void onMessageReceived(Object message) {
		Log.i("MyTag", "MessageReceive:" + message.getClass().getName());

		if (message instanceof XinQuerAloneDeviceAck) {
			XinQuerAloneDeviceAck xinQuerAloneDeviceAck = (XinQuerAloneDeviceAck) message;

			// A reply is applied only when device id, group path and device type all match this
			// screen; replies for other devices are dropped.
			if (swith1.getId().equalsIgnoreCase(NumberByteUtil.bytes2string(xinQuerAloneDeviceAck.getDeviceid()))) {
				if (group.getId() == xinQuerAloneDeviceAck.getPath()) {
					// These three types, one given as a literal two-byte array, carry the 14-byte
					// status. E115 switches use refreshE115 and the rest use refresh14Byte.
					if (NumberByteUtil.compare(xinQuerAloneDeviceAck.getDevicetype(), Xindevice.multifreshair2)|| 
							NumberByteUtil.compare(xinQuerAloneDeviceAck.getDevicetype(), Xindevice.enkefreshair)||
							NumberByteUtil.compare(xinQuerAloneDeviceAck.getDevicetype(), new byte[]{(byte)0xe1,0x15})) {
						FreshAirState14byte state14byte = xinQuerAloneDeviceAck.getFreshAirState14byte();
						// A null status leaves the screen and the stored state unchanged.
						if (state14byte != null) {
							if(swith1.getType().equalsIgnoreCase("E115")){
								refreshE115(state14byte);
							}else
							  refresh14Byte(state14byte);
						}
					} else if (NumberByteUtil.compare(xinQuerAloneDeviceAck.getDevicetype(), Xindevice.multifreshair)) {
						ArefactionStateWith6byte state6byte = xinQuerAloneDeviceAck.getArefactionStateWith6byte();
						if (state6byte != null) {
							refresh6Byte(state6byte);
						}
					}
				}
			}
		}
		
		else if(message instanceof XinNewData){
			// XinNewData is applied without the id, path and type checks above. Its values are
			// already display strings and go straight to the labels without touching the stored
			// masks.
			XinNewData xin=(XinNewData)message;
			
			modeText.setText(xin.getModel());//模式
			tempText.setText(String.valueOf(xin.getCurrentTemperature()));//温度
		   // Only the power button image follows the power string; the power label and powerBytes
		   // keep their values.
		   if(xin.getPower().equals("开启"))//开关
			   powerbtn.setBackgroundResource(R.drawable.tc_but_on_selector);
		   else
			   powerbtn.setBackgroundResource(R.drawable.tc_but_off_selector); 
		   
		   currentHumidity.setText(xin.getCurrentHumidity());//当前湿度
		   settingHumidity.setText(xin.getSetHumidity());//设定湿度  这两个应该属于温控
		  
		   windDirText.setText(xin.getOrientation());//风向
		   windText.setText(xin.getLever());//风速
		}else if(message instanceof BaiXinfeng){
			refreshBaiXinfeng((BaiXinfeng)message);
		}
	}

	/**
	 * The label follows the thumb while dragging, and the command is sent once, on release.
	 */
	private SeekBar.OnSeekBarChangeListener humiditySeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

			// Progress 0..max maps to setpoint 1..max + 1: 1..95 on TC24 (max 94) and 1..99 on
			// TC27 (max 98). Both ranges fit in the byte.
			int settingHum = seekBar.getProgress() + 1;
			humitditybyte = (byte) settingHum;
			control();
			
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// This also runs for setProgress() calls from the refresh methods, with fromUser
			// false, so those calls rewrite the label too.
			settingHumidity.setText(Integer.toString(progress+1));

		}
	};
	
	/**
	 * Attached only when the PM bar was visible in initUI().
	 */
	private SeekBar.OnSeekBarChangeListener pmsBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

			int settingpm = seekBar.getProgress() + 1;
			if(m_type==XmlConst.SUBTYPE_UI_TC28){
				// On TC28, progress p gives 35 + 5p, so 0..23 covers 35..150 and 13 gives 100. The
				// value is kept in pmValue and, as its hex string formatted to width 4, in
				// pmBytes.
				pmValue=35+seekBar.getProgress()*5;
				pmBytes = NumberByteUtil.str2hex2byte(NumberByteUtil.format(Integer.toHexString(pmValue), 4));
			}else
			    pmBytes = NumberByteUtil.str2hex2byte(NumberByteUtil.format(Integer.toHexString(settingpm), 4));
			
			// Sent through control() for every subtype, so pmBytes is what this command carries.
			control();
		
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// The label uses the same mapping as the command: 35 + 5p on TC28, p + 1 elsewhere.
			if(m_type==XmlConst.SUBTYPE_UI_TC28){
			  settingpm.setText(Integer.toString(35+progress*5));
			}else
				settingpm.setText(Integer.toString(progress+1));

		}
	};

	@Override
	public void onSendSucceed(Object message) {

	}

	@Override
	public void onSendFail(Object send) {

	}

	@Override
	public void onConnectionStatus(boolean isConnectDevice) {

	}

	@Override
	public void onNetworkChanged(NetworkInfo networkInfo) {

	}
	
	private void setHideShowView(int m_type) {
		// Type checks run first, so the subtype branches below apply only to switches that are not
		// E113, E114 or E115. The parameter shadows the field of the same name.
		if (swith1.getType().equalsIgnoreCase("E113")) {//空气新风
			windDirLayout.setVisibility(View.GONE);
			setHumidityLayout.setVisibility(View.GONE);
			seekLayout.setVisibility(View.GONE);
			windText.setText(R.string.Tc_low);
		} else if (swith1.getType().equalsIgnoreCase("E114")) {//四管机
			windDirLayout.setVisibility(View.GONE);
		} else if (swith1.getType().equalsIgnoreCase("E115")) {//新风
			windDirLayout.setVisibility(View.GONE);
			setHumidityLayout.setVisibility(View.GONE);
			seekLayout.setVisibility(View.GONE);
			// E115 shows the current PM but hides its setpoint row.
			pmLayout.setVisibility(View.VISIBLE);
			setPmLayout.setVisibility(View.GONE);
		}  
		
		else if (m_type == XmlConst.SUBTYPE_UI_TC24) {
			windDirLayout.setVisibility(View.GONE);
			pmLayout.setVisibility(View.VISIBLE);
			seekLayout2.setVisibility(View.VISIBLE);
			// Max 94 with the +1 offset makes 95 the top setpoint, matching the end label.
			humiditySeekbar.setMax(94);
			textView2.setText("95%");
			
		} else if (m_type == XmlConst.SUBTYPE_UI_TC27) {
			windDirLayout.setVisibility(View.GONE);
			pmLayout.setVisibility(View.GONE);
			seekLayout2.setVisibility(View.GONE);
			// Max 98 with the +1 offset makes 99 the top setpoint.
			humiditySeekbar.setMax(98);
			textView2.setText("99%");
		}
		else if(m_type==XmlConst.SUBTYPE_UI_TC28){
			windDirLayout.setVisibility(View.VISIBLE);
			pmLayout.setVisibility(View.VISIBLE);
			seekLayout2.setVisibility(View.VISIBLE);	
			
			// TC28 drops the humidity rows entirely and keeps circulation and PM.
			humidityLayout.setVisibility(View.GONE);
			seekLayout.setVisibility(View.GONE);
			// 24 steps of 5 from 35 give 35 to 150, matching the two end labels.
			pmSeekbar.setMax(23);
			textView3.setText("35");
			textView4.setText("150");
		}
	}
	
		
}
