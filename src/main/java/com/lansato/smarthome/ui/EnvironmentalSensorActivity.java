/*
 * Shows the live readings of one environmental sensor device. onCreate takes the device item from
 * the launching Intent, puts its name in the action bar, binds the readout views and registers
 * this activity with MinaClientListenerManager. onDestroy undoes that registration. Each incoming
 * SensorInfo whose id matches the item's switch id is parsed by EnvironmentSensor. Its
 * temperature, humidity, PM, TVOC and CO values are written to the views, along with a colored
 * rating label chosen by the PM value. queryAllState builds either a per-device query or a group
 * state query, depending on the gateway id prefix.
 */
package com.lansato.smarthome.ui;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.EnvironmentSensor;
import com.lansato.smarthome.datas.normal.QueryGroupState;
import com.lansato.smarthome.datas.normal.SensorInfo;
import com.lansato.smarthome.datas.normal.XinPathState;
import com.lansato.smarthome.datas.normal.XinQuerAloneDevice;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.fragment.adapter.item.ControlDeviceAdapterItem;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.xml.Homeconfigure;

/**
 * 环境传感器
 */
public class EnvironmentalSensorActivity extends MyBaseActionBarActivity implements
		OnMinaClientListener {

	/**
	 * Intent extra key for the Serializable ControlDeviceAdapterItem. The extra is required,
	 * because onCreate uses the cast result directly to set the title.
	 */
	public final static String INTENT_VALUE_CONTROLDEVICEADAPTERITEM = "ControlDeviceAdapterItem";
	// 设备对象
	private ControlDeviceAdapterItem controlDeviceAdapterItem;
	// 标题栏
	private ActionBar actionBar;

	private TextView temperaturetext;
	private TextView humiditytext;
	private TextView pmctext;
	private TextView tvoctext;
	private TextView coctext;
	/**
	 * Holds the rating text and color derived from the PM value, not a number.
	 */
	private TextView pmctext2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_environmentalsensor);

		// Precondition: the caller must have put the item under
		// INTENT_VALUE_CONTROLDEVICEADAPTERITEM, since a null here fails when setTitle is called.
		controlDeviceAdapterItem = (ControlDeviceAdapterItem) getIntent()
				.getSerializableExtra(INTENT_VALUE_CONTROLDEVICEADAPTERITEM);

		// 设置标题栏
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(controlDeviceAdapterItem.getName());

		temperaturetext = (TextView) this.findViewById(R.id.temperaturetext);
		humiditytext = (TextView) this.findViewById(R.id.humiditytext);
		pmctext = (TextView) this.findViewById(R.id.pmctext);
		tvoctext = (TextView) this.findViewById(R.id.tvoctext);
		coctext = (TextView) this.findViewById(R.id.coctext);
		
		pmctext2 = (TextView) this.findViewById(R.id.pmctext2);

		// 注册接收通知
		MinaClientListenerManager.registerMessageListener(
				EnvironmentalSensorActivity.this, getApplicationContext());
		queryAllState();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the registration made in onCreate, so this destroyed activity is no longer a
		// listener.
		MinaClientListenerManager
				.removeMessageListener(EnvironmentalSensorActivity.this);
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

	/**
	 * Sends one state query for this device through a new SendHelper, choosing the command format
	 * by gateway type.
	 */
	private void queryAllState() {
		SendHelper sh = new SendHelper(getApplication());

		// 查询组状态
		Homeconfigure homeconfigure = MyApp.getHomeconfigure();
		// Gateways whose id starts with 75, 71 or 72 get a per-device query (function 0x02) sent
		// as QUERYHISTORYLIST. All other gateways get a group state query keyed by the item's
		// group id.
		if (homeconfigure.getGatewayid().startsWith("75") ||
				homeconfigure.getGatewayid().startsWith("71") ||
				homeconfigure.getGatewayid().startsWith("72")) {
			XinQuerAloneDevice qagd = new XinQuerAloneDevice();
			qagd.setFunction((byte) 0x02);			
			// The item's id is cast to a single byte for the path, so only its low 8 bits survive;
			// for example, id 260 becomes path 4.
			qagd.setPath(((byte) controlDeviceAdapterItem.getId()));
			// Switch id and switch type are hex strings that str2hexbyte turns into bytes for the
			// packet.
			qagd.setDeviceid(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getSwitchId()));
			qagd.setDevicetype(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getSwitchType()));
			sh.send(CommandConstant.QUERYHISTORYLIST, qagd.getDatas());
		} else {
			QueryGroupState qagd = new QueryGroupState();
			qagd.setGroupID(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getGroupid()));
			sh.send(CommandConstant.QUERY_GROUP, qagd.getDatas());
		}
	}

	@Override
	public void onMessageReceived(Object message) {
		// 收到新风查询路历史状态应答包
		if (message instanceof XinPathState) {
			Log.i("", "\u00ca\u00d5\u00b5\u00bd\u00c9\u00e8\u00b1\u00b8\u00d7\u00b4\u00cc\u00ac");
			XinPathState ack = (XinPathState) message;
			
		}
		
		// Sensor reports arrive for every device, so the switch id comparison below, which ignores
		// case, keeps only this item's readings.
		if (message instanceof SensorInfo) {
			SensorInfo temp = (SensorInfo) message;
			//判断是不是当前的设备
			if (controlDeviceAdapterItem.getSwitchId().equalsIgnoreCase(NumberByteUtil.bytes2string(temp.getId()))) {
				EnvironmentSensor environmentSensor = new EnvironmentSensor();
				Log.i("", NumberByteUtil.bytes2string(temp.getParameters()));
				// When parse rejects the parameter bytes, no view is touched and the previous
				// readings stay on screen.
				if (environmentSensor.parse(temp.getParameters())) {
					// The temperature byte is masked to 0..255, and 128 is subtracted when it is
					// displayed. Raw 154 shows 26, and raw 123 shows -5.
					int i = environmentSensor.getTemperature() & 0x000000ff;
					// Each multi-byte value is turned into a string by bytes2string and then read
					// in base 16; for example, the string "004B" gives 75.
					int pmc = Integer.valueOf(NumberByteUtil.bytes2string(environmentSensor.getPm()), 16);
					int tvoc = Integer.valueOf(NumberByteUtil.bytes2string(environmentSensor.getTvoc()), 16);
					int co = Integer.valueOf(NumberByteUtil.bytes2string(environmentSensor.getCo()), 16);
					temperaturetext.setText((i - 128) + "");
					humiditytext.setText(environmentSensor.getHumidity() + "");
					pmctext.setText(pmc + "");
					tvoctext.setText(tvoc + "");
					coctext.setText(co + "");
					// The PM bands are half-open: below 50, 50..99, 100..149, 150..199 and
					// 200 or more. For example, pmc 75 selects good in yellow.
					if (pmc < 50) {
						pmctext2.setText(getString(R.string.excellent));
						pmctext2.setTextColor(getResources().getColor(R.color.green));
					} else if(50 <= pmc && pmc < 100) {
						pmctext2.setText(getString(R.string.good));
						pmctext2.setTextColor(getResources().getColor(R.color.yellow));
					} else if(100 <= pmc && pmc < 150){
						pmctext2.setText(getString(R.string.midpollution));
						pmctext2.setTextColor(getResources().getColor(R.color.orange));
					} else if(150 <= pmc && pmc < 200){
						pmctext2.setText(getString(R.string.heavypollution));
						pmctext2.setTextColor(getResources().getColor(R.color.red));
					} else if(200 <= pmc){
						// Shares the heavypollution text with the 150..199 band and differs from
						// it only in its purple color.
						pmctext2.setText(getString(R.string.heavypollution));
						pmctext2.setTextColor(getResources().getColor(R.color.purple));
					}
				}				
			}			
		}
	}

	/**
	 * This and the other connection and send callbacks below do nothing, so only onMessageReceived
	 * updates the screen.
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
	public void onConnectionStatus(boolean isconn) {

	}
}
