/*
 * Shows the result of scanning a device QR code. It gets an 18-character device code, either cut
 * out of the scanned text or, in edit mode, taken as it is. It splits the code into physical
 * model, logical type, logical subtype and system ID, and fills a list with one row per channel of
 * the recognised device. onCreate reads the intent extras, analysisData extracts the code, and
 * analysisDevice checks it and hands off to showDevice or showSensor, which call setDeviceInfo to
 * append rows that DeviceAdapter draws. The flags exist and booAdd, set during that analysis,
 * decide whether the Add button refuses, warns or returns the code to the caller.
 */
package com.lansato.smarthome.qr.zxing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.device.drive.BackgroundMusicDriveType;
import com.lansato.smarthome.device.drive.CurtainDriveType;
import com.lansato.smarthome.device.drive.DaikinDriveType;
import com.lansato.smarthome.device.drive.DimmingDriveType;
import com.lansato.smarthome.device.drive.RfCurtainDriveType;
import com.lansato.smarthome.device.drive.RfDimmingDriveType;
import com.lansato.smarthome.device.drive.RfSwitchDriveType;
import com.lansato.smarthome.device.drive.SwitchAndDimmingDriveType;
import com.lansato.smarthome.device.drive.SwitchDriveType;
import com.lansato.smarthome.device.drive.XwCurtainDriveType;
import com.lansato.smarthome.device.holistic.FhcType;
import com.lansato.smarthome.device.holistic.InfraredType;
import com.lansato.smarthome.device.holistic.LvXinNet;
import com.lansato.smarthome.device.holistic.RfInfraredType;
import com.lansato.smarthome.device.holistic.RfTouchSwitchType;
import com.lansato.smarthome.device.holistic.TcType;
import com.lansato.smarthome.device.holistic.XwInfraredType;
import com.lansato.smarthome.device.panel.CurtainPanelType;
import com.lansato.smarthome.device.panel.DimmingPanelType;
import com.lansato.smarthome.device.panel.HornenNet;
import com.lansato.smarthome.device.panel.LCDPanelType;
import com.lansato.smarthome.device.panel.LampPanelType;
import com.lansato.smarthome.device.panel.LvDimmingPanelType;
import com.lansato.smarthome.device.panel.MusicPanelType;
import com.lansato.smarthome.device.panel.ScenePanelType;
import com.lansato.smarthome.device.panel.SmartSocket;
import com.lansato.smarthome.device.panel.SwitchControllerType;
import com.lansato.smarthome.device.panel.VoiceControl;
import com.lansato.smarthome.device.panel.XwCurtainPanelType1;
import com.lansato.smarthome.device.panel.XwDimmingSwitchType;
import com.lansato.smarthome.device.panel.XwDoorLockPanel;
import com.lansato.smarthome.device.panel.XwPmSense;
import com.lansato.smarthome.device.panel.XwScenePanelType1;
import com.lansato.smarthome.device.panel.XwSwitchPanelType3;
import com.lansato.smarthome.device.panel.XwTouchSwitchType;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.XmlUtil;

import java.util.ArrayList;
import java.util.HashMap;

/* 第一步 扫码结果
 * 第二步，编辑
*/

public class ResultActivity extends ActionBarActivity 
{
	/**
	 * mBtnAdd returns the code to the caller; mBtnCancle closes the screen with RESULT_CANCELED.
	 */
	private Button mBtnAdd, mBtnCancle;
	/**
	 * mTypeName shows the recognised model name, mContent the system ID, and device_info holds
	 * status messages such as already added, only sensors allowed or unsupported device.
	 */
	private TextView mTypeName, mContent, device_info;
	
    /**
     * Intent extras that drive this screen: "result" is the scanned text, "config_type" is the
     * device filter and "edit" selects edit mode.
     */
    private Bundle extras;
    private String result;
    /**
     * Set by setDeviceInfo and read by analysisDevice right after showDevice or showSensor
     * returns. It stays null when no branch matches, or when the branch only logs.
     */
    private String typeName = null;
	private Homeconfigure homeconfigure;
	/**
	 * Hex string of the eight-character system ID, built from the converted bytes and shown in
	 * mContent.
	 */
	private String id;
	/**
	 * The area with the model name and ID. It is made invisible when the device is rejected, so
	 * only device_info is shown.
	 */
	private RelativeLayout type_layout;
	private View line;
	/**
	 * The 18-character device code that is analysed, and that the Add button hands back in the
	 * "device" extra.
	 */
	private String device;//扫码可识子码
	private ListView list;
	/**
	 * Each row is a single-entry map under the key "device". This same list object is given to
	 * DeviceAdapter, so rows appended here show up after notifyDataSetChanged without passing the
	 * list again.
	 */
	private ArrayList<HashMap<String, Device>> items;
	private DeviceAdapter adapter;
	/**
	 * Set when the system ID is already in the home configuration. The Add button then only shows
	 * a toast instead of returning the code.
	 */
	private boolean exist = false;//true已存在列表, false还没有加到到列表
	
	/**
	 * Cleared when the device type is rejected by config_type or not recognised. While false, the
	 * Add button shows add_failed and does nothing else.
	 */
	private boolean booAdd = true;
	private String config_type = "";//all:所有的 sensor:仅传感器 unsensor:仅非传感器
	/**
	 * True when the caller passes an already bare device code rather than scanned text that needs
	 * parsing.
	 */
	private boolean booEdit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // The action bar's up arrow is enabled here and handled in onOptionsItemSelected as a back
        // press.
        ActionBar actionBar = getSupportActionBar();
        //设置标题
	    actionBar.setTitle(R.string.scan_result);
	    //设置标题栏是否可点击
	    actionBar.setDisplayHomeAsUpEnabled(true);
        // getExtras() is dereferenced directly, so this activity must be started with an intent
        // that carries extras.
        extras = getIntent().getExtras();
        result = extras.getString("result");
        // config_type is later compared with "all", "sensor" and "unsensor". Values other than
        // these lead to the "only" messages in analysisDevice.
        config_type = extras.getString("config_type");
        booEdit = extras.getBoolean("edit");
        
        mBtnAdd = (Button) findViewById(R.id.btn_add);
        mBtnCancle = (Button) findViewById(R.id.btn_cancle);
        mTypeName = (TextView) findViewById(R.id.type_name);
        mContent = (TextView) findViewById(R.id.content);
        line = findViewById(R.id.line);//水平小线条
        list = (ListView) findViewById(R.id.list);//展示设备列表
        
        device_info = (TextView) findViewById(R.id.device_info);
        device_info.setVisibility(View.INVISIBLE);
        type_layout = (RelativeLayout) findViewById(R.id.type_layout);
        
        // The list is created empty before analysis so that setDeviceInfo can append rows to it.
        // The adapter is bound first so it can be refreshed later.
        items = new ArrayList<HashMap<String, Device>>();
        adapter = new DeviceAdapter(this, items);
        list.setAdapter(adapter);
        
        // Edit mode skips URL parsing. The passed string must already be the 18-character code,
        // otherwise a toast is shown and finish() is called.
        if (booEdit) {
        	device = result;
        	if (device.length() != 18) {
        		Toast.makeText(ResultActivity.this, R.string.un_wrt_device, Toast.LENGTH_LONG).show();
        		finish();
        	}
        }else {
        	Log.i("", "分析数据前 " + result);
        	// For example, scanned text "prefix?CODE&tail" yields "CODE". Text without exactly one
        	// '?' and one '&' in the expected place yields null.
        	device = analysisData(result);//提取有效数据
        	Log.i("", "分析数据后 " + device);
        }
        
        // A null code means the scanned text had no recognisable layout. Otherwise analysisDevice
        // fills the list and sets exist and booAdd.
        if (device == null) {
    		Toast.makeText(ResultActivity.this, R.string.un_wrt_device, Toast.LENGTH_LONG).show();
    		finish();
        }else {
        	analysisDevice(device);//评估设备
        }

        // The listeners are attached after analysis, so each click reads the final values of
        // booAdd, exist and device.
        mBtnAdd.setOnClickListener(addOnClickListener);
        mBtnCancle.setOnClickListener(cancleOnClickListener);
        
    }
    
    /**
     * Add button handler. booAdd is checked before exist, so a rejected device reports add_failed
     * even when its ID is already configured.
     */
    View.OnClickListener addOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!booAdd) {
				Toast.makeText(ResultActivity.this, R.string.add_failed, Toast.LENGTH_SHORT).show();
				return;
			}
			if (exist) {
				showToast(R.string.have_add);
			}else {
				/*扫码下一步可编辑设备*/
				Intent intent = new Intent();
				// Only the code string is returned. The caller gets it from the "device" extra of
				// the result intent.
				Bundle extras = new Bundle();
				extras.putString("device", device);
				intent.putExtras(extras);
	            setResult(RESULT_OK, intent);
	            finish();
			}
		}
	};
	
	/**
	 * Cancel returns RESULT_CANCELED with no data.
	 */
	View.OnClickListener cancleOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			//返回上个界面
			setResult(RESULT_CANCELED);
			finish();
		}
	};
	
	View.OnClickListener urlOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
		}
	};
	
	/**
	 * 评估设备
	 * @param device
	 */
	private void analysisDevice(String device){
		// The code layout is fixed: chars 0-1 are not read, 2-3 are the physical model, 4-5 the
		// logical type, 6-9 the logical subtype and 10-17 the system ID. Any other length returns
		// early and leaves the list empty.
		char[] p = device.toCharArray();//设备码
		if (p.length != 18) {//数据异常
			return;
		}
		char[] apart = new char[2];
		// The model check decides whether anything is shown. Only "HR", "HE" and "HZ" continue;
		// any other model clears booAdd and returns with an empty list.
		System.arraycopy(p, 2, apart, 0, apart.length);
		//如果物理型号为以下其中一个才有效，否则认为是不支持的设备
		String physical_model = new String(apart);//物理型号
	
		if (physical_model.equals("HR")
				|| physical_model.equals("HE")
				|| physical_model.equals("HZ")){
		}else {
			booAdd = false;
			return;
		}
		
		//获取逻辑类型
		char[] two = new char[2];
		// Each field is copied by fixed offset. For example, in "??HR01AABB12345678" the logical
		// type is "01", the subtype is "AABB" and the system ID is "12345678".
		System.arraycopy(p, 4, two, 0, two.length);
		
		//获取逻辑子类型
		char[] four = new char[4];
		System.arraycopy(p, 6, four, 0, four.length);
		
		//系统ID
		char[] eight = new char[8];
		System.arraycopy(p, 10, eight, 0, eight.length);
		
		// Each hex substring goes through NumberByteUtil.str2hexbyte. The code later reads
		// logic_type[0] and logic_subtype[1], so it relies on the subtype giving at least two
		// bytes.
		byte[] logic_type = NumberByteUtil.str2hexbyte(new String(two));//逻辑类型
		byte[] logic_subtype = NumberByteUtil.str2hexbyte(new String(four));//逻辑子类型
		byte[] system_id = NumberByteUtil.str2hexbyte(new String(eight));//系统ID
		
		//检测该id是否在列表中，存在
		homeconfigure = MyApp.getHomeconfigure();
		// The duplicate check uses the system ID turned back into a string from its bytes. It runs
		// before the type filter, so the "have_add" note can appear together with a rejection
		// message.
		if (XmlUtil.idExist(NumberByteUtil.bytes2string(system_id), homeconfigure)) {
			device_info.setText(R.string.have_add);
			device_info.setVisibility(View.VISIBLE);
			exist = true;
		}
		
		// Only the first byte of the logical type picks the branch: 1 goes to showDevice with the
		// whole subtype, 2 goes to showSensor with its second byte. Any other value adds no rows,
		// shows new_device and clears booAdd.
		byte drive_type = logic_type[0];
		if (1 == drive_type) {
			// Type 1 is accepted only when config_type is "all" or "unsensor". Otherwise the info
			// area is hidden, only_sensor is shown and adding is blocked.
			if (config_type.equals("all") || config_type.equals("unsensor")) {
				// showDevice must run before mTypeName.setText, because it is what sets typeName.
				showDevice(logic_subtype);
				id = NumberByteUtil.bytes2string(system_id);
				mTypeName.setText(typeName);
				mContent.setText(new String(id));
			}else {
				type_layout.setVisibility(View.INVISIBLE);
				line.setVisibility(View.INVISIBLE);
				device_info.setText(R.string.only_sensor);//仅限于传感器可添加
				device_info.setVisibility(View.VISIBLE);
				booAdd = false;
			}
		}else if (2 == drive_type) {
			// Type 2 is accepted only when config_type is "all" or "sensor". Otherwise only_net is
			// shown and adding is blocked.
			if (config_type.equals("all") || config_type.equals("sensor")) {
				/*网络下的子码码字*/
				byte net_subtype = logic_subtype[1];
				showSensor(net_subtype);
				id = NumberByteUtil.bytes2string(system_id);
				mTypeName.setText(typeName);
				mContent.setText(new String(id));
			}else {
				type_layout.setVisibility(View.INVISIBLE);
				line.setVisibility(View.INVISIBLE);
				device_info.setText(R.string.only_net);//仅限于网络设备可添加
				device_info.setVisibility(View.VISIBLE);
				booAdd = false;
			}
		}else {
			type_layout.setVisibility(View.INVISIBLE);
			line.setVisibility(View.INVISIBLE);
			device_info.setText(R.string.new_device);//不支持的设备或者新的设备
			device_info.setVisibility(View.VISIBLE);
			booAdd = false;
		}
	}
	
	/**
	 * 显示设备
	 * @param logic_subtype 逻辑子码 
	 */
	private void showDevice(byte[] logic_subtype){
		// A chain of byte-array matches against the two-byte subtype constants from the device
		// classes; the first match wins. Each call passes the model name, count (rows plus one),
		// the row base name and a drawable name for the row icons. Example: SwitchController3
		// passes count 4, giving three light rows.
		if (NumberByteUtil.compare(SwitchControllerType.SwitchController1, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_SwitchController1, 2, R.string.createdevices_light, "light_on");
		}else if (NumberByteUtil.compare(SwitchControllerType.SwitchController2, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_SwitchController2, 3, R.string.createdevices_light, "light_on");
		}else if (NumberByteUtil.compare(SwitchControllerType.SwitchController3, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_SwitchController3, 4, R.string.createdevices_light, "light_on");
		}else if (NumberByteUtil.compare(SwitchControllerType.SwitchController4, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_SwitchController4, 5, R.string.createdevices_light, "light_on");
		}else if (NumberByteUtil.compare(SwitchControllerType.SwitchController6, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_SwitchController6, 7, R.string.createdevices_light, "light_on");
		}else if (NumberByteUtil.compare(LampPanelType.LampPane1, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_LampPane1, 2, R.string.createdevices_light, "light_on");
		}else if (NumberByteUtil.compare(LampPanelType.LampPane2, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_LampPane2, 3, R.string.createdevices_light, "light_on");
		}else if (NumberByteUtil.compare(LampPanelType.LampPane3, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_LampPane3, 4, R.string.createdevices_light, "light_on");
		}else if (NumberByteUtil.compare(LampPanelType.LampPane4, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_LampPane4, 5, R.string.createdevices_light, "light_on");
		}else if (NumberByteUtil.compare(LampPanelType.LampPane6, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_LampPane6, 7, R.string.createdevices_light, "light_on");
		}else if (NumberByteUtil.compare(DimmingPanelType.DimmingPanel1, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_DimmingPanel1, 2, R.string.createdevices_light, "ctrllight_on");
		}else if (NumberByteUtil.compare(DimmingPanelType.DimmingPanel2, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_DimmingPanel2, 3, R.string.createdevices_light, "ctrllight_on");
		}else if (NumberByteUtil.compare(CurtainPanelType.CurtainPanel1, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_CurtainPanel1, 2, R.string.createdevices_curtain, "curtain1_on");
		}else if (NumberByteUtil.compare(CurtainPanelType.CurtainPanel2, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_CurtainPanel2, 3, R.string.createdevices_curtain, "curtain1_on");
		}else if (NumberByteUtil.compare(ScenePanelType.ScenePanel6, logic_subtype)) {
			// Scene panels pass scene=true. Their rows use the generic scene label and the
			// "customer" icon, and the base name passed here is ignored.
			setDeviceInfo(R.string.createdevices_ScenePanel6, 7, R.string.createdevices_onhome, "onhome", true);
		}else if (NumberByteUtil.compare(MusicPanelType.MusicPanel6, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_MusicPanel6, 2, R.string.createdevices_musicPanel, "music_on");
		}else if (NumberByteUtil.compare(new byte[]{0x26, 0x03}, logic_subtype)) {
			Log.i("", "干结点输入器==========================");
		}else if (NumberByteUtil.compare(LCDPanelType.lcdPanel, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_LCDContorlPanel, 2, R.string.createdevices_lcdPanel, "lcdpanel");
		}else if (NumberByteUtil.compare(LCDPanelType.lcdPanel2, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_LCDContorlPanel, 2, R.string.createdevices_musicPanel, "lcdpanel");
		}
		
		else if (NumberByteUtil.compare(SwitchDriveType.SwitchDrive8_4, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_SwitchDrive8_4, 5, R.string.createdevices_light_drive, "light_on");
		}else if (NumberByteUtil.compare(SwitchDriveType.SwitchDrive8_8, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_SwitchDrive8_8, 9, R.string.createdevices_light_drive, "light_on");
		}else if (NumberByteUtil.compare(DimmingDriveType.DimmingDrive8_2, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_DimmingDrive8_2, 3, R.string.createdevices_dimming_drive, "light_on");
		}else if (NumberByteUtil.compare(DimmingDriveType.DimmingDrive8_6, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_DimmingDrive8_6, 7, R.string.createdevices_dimming_drive, "light_on");
		}else if (NumberByteUtil.compare(SwitchAndDimmingDriveType.SwitchAndDimmingDrive8_2, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_SwitchAndDimmingDrive8_2, 3, R.string.createdevices_dimming_drive, "ctrllight_on");
		}else if (NumberByteUtil.compare(CurtainDriveType.CurtainDrive2, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_CurtainDrive2, 3, R.string.createdevices_drive, "curtain1_on");
		}else if (NumberByteUtil.compare(CurtainDriveType.CurtainDrive4, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_CurtainDrive4, 5, R.string.createdevices_drive, "curtain1_on");
		}else if (NumberByteUtil.compare(BackgroundMusicDriveType.MusicDrive, logic_subtype)) {
			// Count 17 yields sixteen rows named from createdevices_control.
			setDeviceInfo(R.string.createdevices_MusicDrive, 17, R.string.createdevices_control, "music_on"); 
		}else if (NumberByteUtil.compare(DaikinDriveType.DaikinDrive, logic_subtype)) {//大金
			// Count 65 yields sixty-four rows, the longest list produced here.
			setDeviceInfo(R.string.createdevices_DaikinDrive, 65, R.string.createdevices_daikinPath, "thermostat_on");
		}else if (NumberByteUtil.compare(InfraredType.Infrared, logic_subtype)) {//红外转发器
			setDeviceInfo(R.string.createdevices_Infrared, 2, R.string.createdevices_Infrared, "infrared_1");
		}else if (NumberByteUtil.compare(TcType.Tc, logic_subtype)) {//温控模块
			setDeviceInfo(R.string.createdevices_Tc, 2, R.string.createdevices_Tc, "thermostat_on");
		}else if (NumberByteUtil.compare(FhcType.FHC, logic_subtype)) {//新风面板
			setDeviceInfo(R.string.createdevices_FHC, 2, R.string.createdevices_FHC, "thermostat_on");
		}
		
		//RF
		else if (NumberByteUtil.compare(RfSwitchDriveType.SwitchDrive_1, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_RF_SwitchDrive_1, 2, R.string.createdevices_light_drive, "light_on");
		}else if (NumberByteUtil.compare(RfSwitchDriveType.SwitchDrive_4, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_RF_SwitchDrive_4, 5, R.string.createdevices_light_drive, "light_on");
		}else if (NumberByteUtil.compare(RfCurtainDriveType.CurtainDrive2, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_RF_CurtainDrive2, 3, R.string.createdevices_drive, "curtain1_on");
		}else if (NumberByteUtil.compare(RfDimmingDriveType.DimmingDrive1, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_RF_DimmingDrive1, 2, R.string.createdevices_dimming_drive, "ctrllight_on");
		}else if (NumberByteUtil.compare(RfCurtainDriveType.CurtainDrive1, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_RF_CurtainDrive1, 2, R.string.createdevices_drive, "curtain1_on");
		}
		
		else if (NumberByteUtil.compare(LvDimmingPanelType.DimmingPanel1, logic_subtype)) {//调光开关
			setDeviceInfo(R.string.createdevices_DimmingPanel1, 2, R.string.createdevices_light, "ctrllight_on");
		}else if (NumberByteUtil.compare(XwTouchSwitchType.touchSwitch1, logic_subtype)) {//xw rf 触摸开关
			setDeviceInfo(R.string.createdevices_x_RF_touchSwitch1, 2, R.string.createdevices_light, "light_on");
		}else if (NumberByteUtil.compare(XwTouchSwitchType.touchSwitch2, logic_subtype)) {//xw rf 触摸开关
			setDeviceInfo(R.string.createdevices_x_RF_touchSwitch2, 3, R.string.createdevices_light, "light_on");
		}else if (NumberByteUtil.compare(XwTouchSwitchType.touchSwitch3, logic_subtype)) {//xw rf 触摸开关
			setDeviceInfo(R.string.createdevices_x_RF_touchSwitch3, 4, R.string.createdevices_light, "light_on");
		}else if (NumberByteUtil.compare(XwCurtainDriveType.CurtainDrive1, logic_subtype)) {//zigbee 窗帘执行器
			setDeviceInfo(R.string.createdevices_CurtainDrive, 2, R.string.createdevices_curtain, "curtain2_on");
		}
		
		else if (NumberByteUtil.compare(XwCurtainPanelType1.CurtainPanel1, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_RF_CURTAIN_1, 2, R.string.createdevices_curtain, "curtain2_on");
		}else if (NumberByteUtil.compare(XwCurtainPanelType1.CurtainPanel4, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_RF_CURTAIN_2, 3, R.string.createdevices_curtain, "curtain2_on");
		}else if (NumberByteUtil.compare(XwCurtainPanelType1.CurtainPanel12, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_CurtainPanel2, 3, R.string.createdevices_curtain, "curtain2_on");
		}else if (NumberByteUtil.compare(XwInfraredType.Infrared, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_RF_Infrared, 2, R.string.createdevices_RF_Infrared, "infrared_1");
		}
		
		/*xw zigbee*/
		else if (NumberByteUtil.compare(HornenNet.hornenNet, logic_subtype)) {//xw zigbee 网关
			setDeviceInfo(R.string.createdevices_x_zigbee_hornenNet, 2, R.string.createdevices_hornenNet, "net");
		}else if (NumberByteUtil.compare(XwDoorLockPanel.doorlock, logic_subtype)) {//xw zigbee 门锁
			setDeviceInfo(R.string.createdevices_x_zigbee_doorlock, 5, R.string.createdevices_doorlock, "doorlock_on");
		}else if (NumberByteUtil.compare(XwSwitchPanelType3.switchPanel3, logic_subtype)) {//xw zigbee 开关
			setDeviceInfo(R.string.createdevices_switchPanel3, 4, R.string.createdevices_light, "light_on");
		}else if (NumberByteUtil.compare(XwSwitchPanelType3.switchPanel2, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_switchPanel2, 3, R.string.createdevices_light, "light_on");
		}else if (NumberByteUtil.compare(XwSwitchPanelType3.switchPanel1, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_switchPanel1, 2, R.string.createdevices_light, "light_on");
		}else if (NumberByteUtil.compare(XwDimmingSwitchType.dimming1, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_x_zigbee_dimmingSwitch, 2, R.string.createdevices_light, "ctrllight_on");
		}else if (NumberByteUtil.compare(SmartSocket.smartSocket, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_x_zigbee_smartsocket, 2, R.string.createdevices_smartsocket, "light3_on");
		}else if (NumberByteUtil.compare(XwPmSense.pmsense, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_pm, 2, R.string.createdevices_pm, "pm25_on");
		}else if (NumberByteUtil.compare(XwPmSense.alarm, logic_subtype)) {
			setDeviceInfo(R.string.alarmsenser, 2, R.string.alarmsenser, "safety");
		}else if (NumberByteUtil.compare(XwPmSense.remote8, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_RF_REMOTE_CONTROL, 2, R.string.createdevices_RF_REMOTE_CONTROL, "remote_8");
		}else if (NumberByteUtil.compare(XwPmSense.magnetic, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_ZIGBEE_MAGANETIC, 2, R.string.createdevices_ZIGBEE_MAGANETIC, "magnetic_on");
		}else if (NumberByteUtil.compare(XwPmSense.multisense, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_x_zigbee_environmentalsensor, 2, R.string.createdevices_x_zigbee_environmentalsensor, "enviroment");
		}else if (NumberByteUtil.compare(XwPmSense.INFRALIGHT, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_x_zigbee_infralight, 2, R.string.createdevices_x_zigbee_infralight, "infralight");
		}else if (NumberByteUtil.compare(XwPmSense.infral, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_probe2, 2, R.string.createdevices_probe2, "heart_beam_someone");
		}else if (NumberByteUtil.compare(XwPmSense.flooding, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_flooding, 2, R.string.createdevices_flooding, "waterout_on");
		}else if (NumberByteUtil.compare(XwPmSense.smog, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_smog, 2, R.string.createdevices_smog, "smog_on");
		}else if (NumberByteUtil.compare(XwPmSense.natgas, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_natgas, 2, R.string.createdevices_natgas, "gas_on");
		}
		else if (NumberByteUtil.compare(VoiceControl.voice, logic_subtype)) {
			setDeviceInfo(R.string.createdevices_voice, 2, R.string.createdevices_voice, "voice_logo");
		}
		else if (NumberByteUtil.compare(XwScenePanelType1.ScenePanel3, logic_subtype)) {//3路 x 场景模块 
			setDeviceInfo(R.string.createdevices_x_ScenePanel3, 4, R.string.createdevices_scene, "customer", true);
		}else if (NumberByteUtil.compare(XwScenePanelType1.ScenePanel6, logic_subtype)) {//6路 x 场景模块 
			setDeviceInfo(R.string.createdevices_x_ScenePanel6, 7, R.string.createdevices_scene, "customer", true);
		}
		
		/*other*/
		else if (NumberByteUtil.compare(LvXinNet.NET_DEVICE, logic_subtype)) {//绿信网关设备
			setDeviceInfo(R.string.ConfigLvXinNetActivity, 2, R.string.ConfigLvXinNetActivity, "net");
		}else if (NumberByteUtil.compare(RfInfraredType.Infrared, logic_subtype)) {//红外处理器
			setDeviceInfo(R.string.createdevices_RF_Infrared, 2, R.string.createdevices_RF_Infrared, "infrared_1");
		}else if (NumberByteUtil.compare(RfTouchSwitchType.touchSwitch1, logic_subtype)) {//RF 触摸开关
			setDeviceInfo(R.string.createdevices_RF_touchSwitch1, 2, R.string.createdevices_light, "light_on");
		}else if (NumberByteUtil.compare(RfTouchSwitchType.touchSwitch2, logic_subtype)) {//RF 触摸开关
			setDeviceInfo(R.string.createdevices_RF_touchSwitch2, 3, R.string.createdevices_light, "light_on");
		}else if (NumberByteUtil.compare(RfTouchSwitchType.touchSwitch3, logic_subtype)) {//RF 触摸开关
			setDeviceInfo(R.string.createdevices_RF_touchSwitch3, 4, R.string.createdevices_light, "light_on");
		}else {
			type_layout.setVisibility(View.INVISIBLE);
			line.setVisibility(View.INVISIBLE);
			device_info.setText(R.string.new_device);//不支持的设备或者新的设备
			device_info.setVisibility(View.VISIBLE);
			booAdd = false;
		}
		// Rows have been appended to items, which the adapter shares, so this redraws the list
		// with them.
		adapter.notifyDataSetChanged();//刷新界面
	}
	
	/**
	 * 显示传感器
	 * @param net_subtype 网络下的子码码字
	 */
	private void showSensor(byte net_subtype){
		// Matches a single signed byte against decimal literals. The grouping follows the inline
		// labels in this chain, and the first match wins. Example: 45 passes count 3, giving two
		// light rows.
		if (net_subtype == 1) {
			setDeviceInfo(R.string.createdevices_RF_REMOTE_CONTROL, 9, R.string.createdevices_button, "light_on");
		}else if (net_subtype == 44) {//RF 1路开关
			setDeviceInfo(R.string.createdevices_RF_SWITCH_1, 2, R.string.createdevices_light, "light_on");
		}else if (net_subtype == 45) {
			setDeviceInfo(R.string.createdevices_RF_SWITCH_2, 3, R.string.createdevices_light, "light_on");
		}else if (net_subtype == 46) {
			setDeviceInfo(R.string.createdevices_RF_SWITCH_3, 4, R.string.createdevices_light, "light_on");
		}else if (net_subtype == 47) {
			setDeviceInfo(R.string.createdevices_RF_SWITCH_4, 5, R.string.createdevices_light, "light_on");
		}else if (net_subtype == 48) {
			setDeviceInfo(R.string.createdevices_RF_SWITCH_5, 6, R.string.createdevices_light, "light_on");
		}else if (net_subtype == 49) {
			setDeviceInfo(R.string.createdevices_RF_SWITCH_6, 7, R.string.createdevices_light, "light_on");
		}else if (net_subtype == 50) {
			setDeviceInfo(R.string.createdevices_RF_SWITCH_7, 8, R.string.createdevices_light, "light_on");
		}else if (net_subtype == 51) {
			setDeviceInfo(R.string.createdevices_RF_SWITCH_8, 9, R.string.createdevices_light, "light_on");
		}else if (net_subtype == 40) {//RF 调光开关
			setDeviceInfo(R.string.createdevices_RF_DIMMING_1, 2, R.string.createdevices_light, "ctrllight_on");
		}else if (net_subtype == 41) {
			setDeviceInfo(R.string.createdevices_RF_DIMMING_2, 3, R.string.createdevices_light, "ctrllight_on");
		}
		else if (net_subtype == 42) {//RF 窗帘开关
			setDeviceInfo(R.string.createdevices_RF_CURTAIN_1, 2, R.string.createdevices_curtain, "curtain1_on");
		}else if (net_subtype == 43) {
			setDeviceInfo(R.string.createdevices_RF_CURTAIN_2, 3, R.string.createdevices_curtain, "curtain1_on");
		}
		
		else if (net_subtype == 54) {
			// This entry is treated as a scene, so its rows get the generic scene label and the
			// "customer" icon.
			setDeviceInfo(R.string.createdevices_RF_ScenePanel3, 4, R.string.createdevices_meeting, "customer", true);
		}
		
		else if (net_subtype == 2) {//zigbee 磁传感器
			setDeviceInfo(R.string.createdevices_magnetic, 2, R.string.createdevices_magnetic, "magnetic_on");
		}else if (net_subtype == 4) {//zigbee 人体传感器
			setDeviceInfo(R.string.createdevices_probe, 2, R.string.createdevices_probe, "probe_somebody");
		}else if (net_subtype == 83) {//zigbee 环境传感器
			setDeviceInfo(R.string.EnvironmentalSensor, 2, R.string.EnvironmentalSensor, "enviroment_on");
		}else if (net_subtype == 35) {//zigbee 报警器
			setDeviceInfo(R.string.createdevices_alarm, 2, R.string.createdevices_alarm, "light_on");
		}else if (net_subtype == 29) {//zigbee pm2.5传感器
			setDeviceInfo(R.string.createdevices_pm, 2, R.string.createdevices_pm, "pm25_on");
		}
		else {
			type_layout.setVisibility(View.INVISIBLE);
			line.setVisibility(View.INVISIBLE);
			device_info.setText(R.string.new_device);//不支持的设备或者新的设备
			device_info.setVisibility(View.VISIBLE);
			booAdd = false;
		}
		// Refresh after the rows are added; the rejection branch adds none, so the list stays
		// empty.
		adapter.notifyDataSetChanged();//刷新界面
	}
	
	/**
	 * Sets typeName and appends count-1 rows to items, numbered from 1. For example, count 3 with
	 * base name "Light" gives "Light1" and "Light2", each with icon name url. With scene true,
	 * each row is named from createdevices_scene and gets the "customer" icon, ignoring base_name
	 * and url. A count of 1 or less adds no rows but still sets typeName.
	 */
	private void setDeviceInfo(int name, int count, int base_name, String url, boolean scene){
		typeName = getString(name);
		if (scene) {//扫码添加的是场景
			for (int i = 1; i < count; i++) {
				HashMap<String, Device> map = new HashMap<String, Device>();
				Device d = new Device();
				d.setName(getString(R.string.createdevices_scene) + i);
				d.setResid("customer");
				map.put("device", d);
				items.add(map); 
			}
		}else {
			for (int i = 1; i < count; i++) {
				HashMap<String, Device> map = new HashMap<String, Device>();
				Device d = new Device();
				d.setName(getString(base_name) + i);
				d.setResid(url);
				map.put("device", d);
				items.add(map); 
			}
		}
	}
	
	/**
	 * Convenience overload for devices that are not scene panels.
	 */
	private void setDeviceInfo(int name, int count, int base_name, String url){
		setDeviceInfo(name, count, base_name,  url, false);
	}
	
	
	/**
	 * One list row: a display name and a drawable resource name that DeviceAdapter resolves at
	 * draw time.
	 */
	private class Device{
		private String resid;
		private String name;

		public String getResid() {
			return resid;
		}

		/**
		 * Takes a drawable name, not a resource ID. The ID is looked up by name in getView.
		 */
		public void setResid(String url) {
			this.resid = url;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
	
	/**
	 * Shows the items rows. It keeps a reference to the activity's list, so changes to that list
	 * appear after notifyDataSetChanged.
	 */
	private class DeviceAdapter extends BaseAdapter{
		private Context context;
		private ArrayList<HashMap<String, Device>> arrayList;
		
		public DeviceAdapter(Context context, ArrayList<HashMap<String, Device>> arrayList) {
			super();
			this.context = context;
			this.arrayList = arrayList;
		}

		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return arrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position is used as the item ID.
			return position;
		}

		/**
		 * Caches the icon and name views of an inflated row. It is stored as the view tag so
		 * recycled rows skip findViewById.
		 */
		class ViewHolder{
			private ImageView icDevice;
			private TextView tvDeviceName;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			ViewHolder holder = null;
			// A new row is inflated only when there is no convertView to reuse. Otherwise the
			// holder comes back from the recycled view's tag.
			if(null == convertView){
				holder = new ViewHolder();
				view = LayoutInflater.from(context).inflate(R.layout.adapter_item_result_activity,null);
				holder.icDevice = (ImageView) view.findViewById(R.id.image);
				holder.tvDeviceName = (TextView) view.findViewById(R.id.name);
				view.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
				view = convertView;
			}
			Device device = arrayList.get(position).get("device");
			// Looks up the drawable by name in the app package. getIdentifier returns 0 when no
			// drawable has that name, and then the icon is not set.
			int id = context.getResources().getIdentifier(device.getResid(),"drawable","com.lansato.smarthome");
			if(id != 0){
				holder.icDevice.setImageResource(id);
			}
			Log.i("", "名称 " + device.getName());
			holder.tvDeviceName.setText(device.getName());
			return view;
		}
	}
	
	
	/**
	 * Splits on '?' and then splits the part after it on '&'. Both splits must give exactly two
	 * pieces, and the piece before '&' is returned. Example: "a?b&c" gives "b", while "a?b" or
	 * "a?b&c&d" give null.
	 */
	private String analysisData(String result){
		String[] apart = result.split("[?]");//通过？分割
		if (apart.length == 2) {
			String[] part = apart[1].split("&");
			if (part.length == 2) {
				return part[0];
			}
		}
		return null;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action-bar up arrow is handled as a back press, which closes this screen without an
		// explicit result.
		if(item.getItemId() == android.R.id.home){
	    	onBackPressed();
	    }
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Long toast with a string resource ID. It is used for the already-added warning from the Add
	 * button.
	 */
	private void showToast(int string){
		Toast.makeText(ResultActivity.this, string, Toast.LENGTH_LONG).show();
	}
}
