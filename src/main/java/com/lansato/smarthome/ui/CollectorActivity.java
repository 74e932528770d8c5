/*
 * Shows the live state of one air collector device, taken from the session under "switch1". Each
 * resume sends a single-device query, and the Mina listener callback checks the device id on each
 * acknowledgement before repainting the power, mode and wind-speed widgets. The listener is
 * registered in onCreate and removed in onDestroy. findView must run before any refresh, because
 * refresh writes straight into the views it sets.
 */
package com.lansato.smarthome.ui;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.CollectorStateWith2byte;
import com.lansato.smarthome.datas.normal.XinQuerAloneDevice;
import com.lansato.smarthome.datas.normal.XinQuerAloneDeviceAck;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Switch;

public class CollectorActivity extends MyBaseActionBarActivity implements
		OnMinaClientListener {
	/**
	 * Device shown on this screen. Its id and type are hex strings: queryState converts them to
	 * bytes, and onMessageReceived compares the id against each acknowledgement.
	 */
	private Switch swith1;
	private ActionBar actionBar;
	private ImageView switchimageImage;
	private TextView switchText;
	private Button hotButton, coolButton, higwinButton, middleButton,
			lowButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collector);
		actionBar = this.getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		// Must be set before onResume runs queryState, which reads this device's id and type.
		swith1 = (Switch) Session.getSession().get("switch1");
		actionBar.setTitle(R.string.createdevices_x_zigbee_aircollector);
		findView();
		// Registered after findView, so an acknowledgement that arrives early already finds the
		// views assigned.
		MinaClientListenerManager
				.registerMessageListener(this, getApplicationContext());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Querying on every resume means returning to this screen always asks the device for fresh
		// state.
		queryState();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MinaClientListenerManager.removeMessageListener(this);
		// Removing the session entry stops a later screen from picking up this device as stale
		// input.
		if (isFinishing()) {
			Session.getSession().remove("switch1");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			this.finish();
		}
		return super.onOptionsItemSelected(item);
	};

	private void findView() {
		switchimageImage = (ImageView) this.findViewById(R.id.switch_image);
		switchText = (TextView) this.findViewById(R.id.switch_text);
		hotButton = (Button) this.findViewById(R.id.hotbutton);
		coolButton = (Button) this.findViewById(R.id.refrigerationbutton);
		higwinButton = (Button) this.findViewById(R.id.highwind);
		middleButton = (Button) this.findViewById(R.id.middlewind);
		lowButton = (Button) this.findViewById(R.id.lowwind);
	}

	/**
	 * Maps the reported codes to widgets: power 2 shows the off text and 1 the on text; mode 1
	 * highlights heat and 2 cool; wind 4, 3 and 2 highlight high, middle and low. Any other code
	 * leaves that group of widgets as it was. For example, windspeed 3 turns the middle button
	 * blue and the low and high buttons black.
	 */
	private void refresh(CollectorStateWith2byte cs) {

		int power = cs.getPower();  //电源
		int mode = cs.getMode();    //模式
		cs.getWindDirection();       //风向
		int windspeed = cs.getWindSpeed(); //风速

		switch (power) {
		case 2:
			switchimageImage.setImageResource(R.drawable.tc_mode_off);
			switchText.setText(R.string.Tc_off);
			break;
		case 1:
			switchimageImage.setImageResource(R.drawable.tc_mode_off);
			switchText.setText(R.string.Tc_on);
			break;
		default:
			break;
		}
		
		switch (mode) {
		case 1:
			hotButton.setBackgroundColor(getResources().getColor(R.color.blue));
			coolButton.setBackgroundColor(getResources().getColor(
					R.color.black));
			break;
		case 2:
			hotButton
					.setBackgroundColor(getResources().getColor(R.color.black));
			coolButton.setBackgroundColor(getResources().getColor(R.color.blue));
			break;
		default:
			break;
		}

		switch (windspeed) {
		case 4:
			higwinButton
					.setBackgroundColor(getResources().getColor(R.color.blue));
			lowButton.setBackgroundColor(getResources().getColor(R.color.black));
			middleButton.setBackgroundColor(getResources().getColor(
					R.color.black));
			break;
		case 3:
			middleButton.setBackgroundColor(getResources()
					.getColor(R.color.blue));
			lowButton.setBackgroundColor(getResources().getColor(R.color.black));
			higwinButton.setBackgroundColor(getResources().getColor(
					R.color.black));
			break;
		case 2:
			lowButton.setBackgroundColor(getResources().getColor(R.color.blue));
			higwinButton
					.setBackgroundColor(getResources().getColor(R.color.black));
			middleButton.setBackgroundColor(getResources().getColor(
					R.color.black));
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a single-device query with function 2, path 1 and this device's id and type bytes. It
	 * sends the query through a new SendHelper under QUERYHISTORYLIST; the answer comes back
	 * asynchronously through onMessageReceived.
	 */
	private void queryState() {
		XinQuerAloneDevice xinQuerAloneDevice = new XinQuerAloneDevice();
		xinQuerAloneDevice.setFunction((byte) 2);
		xinQuerAloneDevice.setPath((byte) 0x01);
		xinQuerAloneDevice.setDeviceid(NumberByteUtil.str2hexbyte(swith1.getId()));
		xinQuerAloneDevice.setDevicetype(NumberByteUtil.str2hexbyte(swith1.getType()));
		byte[] b = xinQuerAloneDevice.getDatas();
		SendHelper sendHelper = new SendHelper(this.getApplication());
		sendHelper.send(CommandConstant.QUERYHISTORYLIST, b);
	}

	@Override
	public void onSendSucceed(Object msg) {

	}

	@Override
	public void onSendFail(Object msg) {

	}

	@Override
	public void onMessageReceived(Object msg) {
		// Other message types are ignored. An acknowledgement for a different id (compared
		// case-insensitively) is also ignored, so other devices never repaint this screen.
		if (msg instanceof XinQuerAloneDeviceAck) {
			XinQuerAloneDeviceAck ack = (XinQuerAloneDeviceAck) msg;
			String id = NumberByteUtil.bytes2string(ack.getDeviceid());
			if (swith1.getId().equalsIgnoreCase(id)) {
				refresh(ack.getCollectorStateWith2byte());
			}
		}
	}

	@Override
	public void onConnectionStatus(boolean connected) {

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
	public void onNetworkChanged(NetworkInfo networkinfo) {

	}
}
