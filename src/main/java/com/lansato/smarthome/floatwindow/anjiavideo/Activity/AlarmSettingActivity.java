/*
 * Lets the user choose the device's alarm record type and move the device to another Wi-Fi network
 * picked from a scanned list. onCreate reads the device id, password and IPs from the intent,
 * converts the password, builds the views and registers for reply broadcasts and the RxBus list
 * event. It then starts a timer that asks the device for its Wi-Fi list every three seconds. The
 * first list event stops the timer and fills wifiItems, which Myadapter draws. Spinner changes and
 * row taps send P2P requests whose replies come back as broadcasts and are shown as toasts.
 */
package com.lansato.smarthome.floatwindow.anjiavideo.Activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.p2p.core.P2PHandler;
import com.lansato.smarthome.R;
import com.lansato.smarthome.floatwindow.anjiavideo.WifiListInfo;
import com.lansato.smarthome.fragment.adapter.item.WifiListItem;
import com.lansato.smarthome.util.IPv4Util;
import com.lansato.smarthome.floatwindow.control.FloatWindowBroadcast;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AlarmSettingActivity extends ActionBarActivity {

	public static final String P2P_GET_WIFI_LIST_ACK = "com.XXX.P2P_GET_WIFI_LIST_ACK";

	public static String SET_RECORD_TYPE = "set_record_type";
	public static String SET_WIFI_RESULT = "set_wifi_result";
	public static String GET_WIFI_RESULT = "get_wifi_result";


	Spinner spinVideoQuality;
	SharedPreferences sp;
	private String localIp = "";
	private int count;
	private String[] new_data;
	private String[] last_bind_data;
	private String userId;
	private String deviceId;
	private ListView listView;
	private Myadapter myadapter;
	private MyBroadcastReceiver receiver;
	/** 设备密码 **/
	private String devicePwd;
	private ArrayList<WifiListItem> wifiItems;
	private int max_alarm_count;

	private String callIP;

	/**
	 * One Timer serves the whole activity; after stopScan calls cancel, a java.util.Timer accepts
	 * no more tasks, so scanning cannot be restarted on this instance.
	 */
	private final Timer timer = new Timer();
	private int count_times = 0;
	private TimerTask timerTask = new TimerTask() {
		@Override
		public void run() {
			// Runs on the Timer's background thread, not the UI thread; count_times counts ticks
			// starting at 1.
			count_times++;
			Log.i("dxsTest", "count_times:" + count_times);

			int localAreaIp = 0;
			// The IP is sent as an int only on even ticks. On odd ticks, or when localIp is null
			// or empty, 0 is sent: tick 1 sends 0, tick 2 sends ip2Int(localIp), tick 3 sends 0.
			if (localIp != null && !TextUtils.isEmpty(localIp)
					&& count_times % 2 == 0) {
				localAreaIp = IPv4Util.ip2Int(localIp);
			}
			Log.i("dxsTest", "localAreaIp:" + localAreaIp);
			if(TextUtils.isEmpty(callIP)){
				Log.i("dxsTest","----");
				P2PHandler.getInstance().getWifiList(deviceId,devicePwd,localAreaIp);
			}else{
				Log.i("dxsTest","////");
				P2PHandler.getInstance().getWifiList(deviceId,devicePwd,localAreaIp);
			}
		}
	};



	private void startScan() {
		// A delay of 0 sends the first request at once, then one every 3000 ms until stopScan.
		timer.schedule(timerTask, 0, 3000);
	}

	private void stopScan() {
		timer.cancel();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/*******设置报警*****/
		setContentView(R.layout.activity_alarm_setting);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Registered before startScan so that the list event answering the first request finds
		// this subscriber.
		RxBus.get().register(this);

		wifiItems = new ArrayList<WifiListItem>();
		sp = getSharedPreferences("Account", Context.MODE_PRIVATE);
		userId = sp.getString("userId",null);

		Intent intent = getIntent();
		deviceId = intent.getStringExtra("callID");
		devicePwd = intent.getStringExtra("callPwd");
		callIP = intent.getStringExtra("callIP");
		localIp = intent.getStringExtra("localIp");
		Log.i("dxsTest","localIp:"+localIp + "deviceId:"+deviceId+",callIp:"+callIP);

		// The converted value replaces the raw extra before initView and startScan, so every later
		// request from this screen (scan, record type, Wi-Fi) sends the converted form.
		devicePwd = P2PHandler.getInstance().EntryPassword(devicePwd);
		initView();

		registReciver();

		startScan();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home){
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 注册广播
	 */
	private void registReciver() {
		/** 实例化过滤器并设置要过滤的广播 */
		receiver = new MyBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();

		intentFilter.addAction(AlarmSettingActivity.SET_RECORD_TYPE);
		intentFilter.addAction(AlarmSettingActivity.SET_WIFI_RESULT);
		intentFilter.addAction(AlarmSettingActivity.P2P_GET_WIFI_LIST_ACK);
		FloatWindowBroadcast.register(this, receiver, intentFilter);

	}

	/**
	 * 初始化
	 */
	private void initView() {
		spinVideoQuality = (Spinner) findViewById(R.id.spinVideoQuality);
		listView = (ListView) findViewById(R.id.wifilist);
		myadapter = new Myadapter(this);
		listView.setAdapter(myadapter);

		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				AlarmSettingActivity.this, R.array.aram_list,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinVideoQuality.setAdapter(adapter);

		// Index into R.array.aram_list stored under "arlmType"; 2 is used when nothing has been
		// saved yet.
		int res = sp.getInt("arlmType", 2);
		spinVideoQuality.setSelection(res);
		/**
		 * 开启报警列表后，进入报警的时候的选择处理
		 */
		spinVideoQuality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
				{
					@Override
					public void onItemSelected(AdapterView<?> adapter, View view,
											   int pos, long id)
					{
						// setSelection in initView also fires this callback; since pos then equals
						// the stored value, it returns without sending a request. If the stored
						// value is 2 and the user picks 0, 0 is saved and setRecordType(deviceId,
						// devicePwd, 0, 0) is sent.
						if (pos == sp.getInt("arlmType", 2)) {
							return;
						}
						SharedPreferences.Editor editor = sp.edit();
						editor.putInt("arlmType", pos);
						editor.apply();
						P2PHandler.getInstance().setRecordType(deviceId,devicePwd,pos,0);
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});		/**
		 * 点击设置WiFi密码
		 */
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				LayoutInflater inflater = LayoutInflater.from(AlarmSettingActivity.this);
				final View textEntryView = inflater.inflate(R.layout.editview_only_one_paw2, null);
				final EditText editText = (EditText) textEntryView.findViewById(R.id.editText1);
				new AlertDialog.Builder(AlarmSettingActivity.this)
						.setTitle(getString(R.string.Login_input_pwd))
						.setView(textEntryView)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The item is looked up when OK is pressed, by the row position
								// captured at tap time, and its entype and ssid go into setWifi.
								WifiListItem wifiListItem = wifiItems.get(position);
								// Surrounding spaces are trimmed; an empty password is still sent.
								String pwd = editText.getText().toString().trim();
								P2PHandler.getInstance().setWifi(deviceId,devicePwd, wifiListItem.entype, wifiListItem.ssid, pwd,0);

							}
						}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create().show();
			}
		});

	}

	@Subscribe(
			tags = {
					@Tag("EVENT_ACK_GET_WIFILIST")
			}
	)
	public void setWifi(WifiListInfo wifiListInfo){
		// Stops polling on the first list event. Later calls only cancel an already cancelled
		// timer, which has no effect.
		stopScan();
		wifiItems.clear();
		// Names, strengths and types are parallel arrays indexed by i; the loop length comes from
		// names, so the other two must be at least as long.
		for(int i=0;i<wifiListInfo.getNames().length;i++){
			Log.i("--------------->",wifiListInfo.getNames()[i]);
			WifiListItem item = new WifiListItem();
			item.ssid = wifiListInfo.getNames()[i];
			// Narrowed to byte, so only values from -128 to 127 keep their meaning; Myadapter
			// reads 1–100 as signal levels.
			item.strength = (byte) wifiListInfo.getStrengths()[i];
			item.entype = (byte) wifiListInfo.getTypes()[i];
			// The row whose index equals getCurrentId is marked as the network the device is on
			// now.
			if (wifiListInfo.getCurrentId() == i){
				Log.i("i",""+i);
				item.linked = true;
			}else {
				item.linked = false;
			}
			// Items are appended to the list, which was cleared before the loop.
			wifiItems.add(item);
		}
		myadapter.notifyDataSetChanged();
	}



	/**
	 * 监听报警设置/配网信息请求结果
	 *
	 *
	 */
	private class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(SET_RECORD_TYPE)) {// 设置布防参数回复
				// A missing extra yields -1, which counts as failure; only 0 reports success.
				int result = intent.getIntExtra("result", -1);

				if (result == 0) {
					Toast.makeText(AlarmSettingActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(AlarmSettingActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
				}
			} else if (intent.getAction().equals(P2P_GET_WIFI_LIST_ACK)) {

				intent.getIntExtra("result", 100);
			} else if (intent.getAction().equals(SET_WIFI_RESULT)) {// 设置WI-FI 回复
				int result = intent.getIntExtra("result", -1);
				// 0 is success and 20 is a wrong password; any other code, including a missing
				// extra (-1), shows failure.
				switch (result) {
					case 0:
						Toast.makeText(AlarmSettingActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
						break;
					case 20:
						Toast.makeText(AlarmSettingActivity.this, "密码错误", Toast.LENGTH_SHORT).show();
						break;
					default:
						Toast.makeText(AlarmSettingActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
						break;
				}
			}
		}
	}

	class Myadapter extends BaseAdapter {

		private LayoutInflater inflater;

		public Myadapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Reads wifiItems directly, so the row count only changes after setWifi calls
			// notifyDataSetChanged.
			return wifiItems.size();
		}

		@Override
		public Object getItem(int position) {
			return wifiItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHoled waitingViewHoled = null;

			// A new row caches its three child views in a ViewHoled tag, so a recycled row skips
			// findViewById.
			if (convertView == null) {
				waitingViewHoled = new ViewHoled();
				convertView = inflater.inflate(R.layout.adapter_gateway_wifi, null);
				waitingViewHoled.nameTextView = (TextView) convertView.findViewById(R.id.wifiname);
				waitingViewHoled.lockImage = (ImageView) convertView.findViewById(R.id.lock);
				waitingViewHoled.wifiStrength = (ImageView) convertView.findViewById(R.id.wifistrength);
				convertView.setTag(waitingViewHoled);
			} else {
				waitingViewHoled = (ViewHoled) convertView.getTag();
			}

			WifiListItem item = wifiItems.get(position);

			waitingViewHoled.nameTextView.setText(item.ssid);

			// Strength buckets: 1–49 shows wifi_0, 50–79 shows wifi_50, 80–100 shows wifi_100. For
			// example 65 gives wifi_50. Values of 0 or below, or above 100, set no image.
			if (item.strength > 0 && item.strength < 50) {
				waitingViewHoled.wifiStrength.setImageResource(R.drawable.wifi_0);
			} else if (item.strength >= 50 && item.strength < 80) {
				waitingViewHoled.wifiStrength.setImageResource(R.drawable.wifi_50);
			} else if (item.strength >= 80 && item.strength <= 100) {
				waitingViewHoled.wifiStrength.setImageResource(R.drawable.wifi_100);
			}

			// The linked mark wins over the lock. For other rows, entype 0 hides the icon and any
			// other entype shows the lock.
			if (item.linked) {
				Log.i("adapter","linked");
				waitingViewHoled.lockImage.setVisibility(View.VISIBLE);
				waitingViewHoled.lockImage.setImageResource(R.drawable.select);
			} else if (item.entype == 0) {
				waitingViewHoled.lockImage.setVisibility(View.GONE);
			}else{
				waitingViewHoled.lockImage.setVisibility(View.VISIBLE);
				waitingViewHoled.lockImage.setImageResource(R.drawable.wifi_lock);
			}

			return convertView;
		}

		class ViewHoled {
			public ImageView lockImage;
			public TextView nameTextView;
			public ImageView wifiStrength;
		}
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Undoes the three registrations from onCreate: the RxBus subscriber, the broadcast
		// receiver and the scan timer.
		RxBus.get().unregister(this);
		unregisterReceiver(receiver);
		stopScan();
	}
}
