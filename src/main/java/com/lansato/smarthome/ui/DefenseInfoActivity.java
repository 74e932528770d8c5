package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.config.CloudConfig;
import com.lansato.smarthome.floatwindow.video.PlayHistroyVedioActivity;
import com.lansato.smarthome.http.ApiClient;
import com.lansato.smarthome.http.HttpResult;
import com.lansato.smarthome.json.GetUnReadListJson;
import com.lansato.smarthome.json.GetUnReadListResponseJson;
import com.lansato.smarthome.json.UnReadDeviceBean;
import com.lansato.smarthome.sql.DatabaseHelper;
import com.lansato.smarthome.sql.DefenseHelper;
import com.lansato.smarthome.ui.adapter.DefenseAdapter;
import com.lansato.smarthome.ui.adapter.item.DefenseAdapterItem;
import com.lansato.smarthome.ui.adapter.item.DefenseLog;
import com.lansato.smarthome.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Lists alarm records stored locally for the logged-in account. It pulls unread alarms from the
 * server into that store, and it has a delete mode where rows can be checked and removed in bulk.
 */
public class DefenseInfoActivity extends MyBaseActionBarActivity {
	
	private ListView listInfo;
	private DefenseAdapter adapter;
	private boolean booShow = false;//是否显示删除框
	private Button btnCancle;
	private Button btnDelete;
	private ArrayList<DefenseAdapterItem> items;
	private LinearLayout bottomLayout;
	private RelativeLayout allLayout;
	private CheckBox allCheckBox;
	private ProgressDialog getUnReadDialog;
	private MyBroadcastReceiver myBroadcastReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_defense_info);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		myBroadcastReceiver = new MyBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lansato.smarthome.action.alarm.receive");
		// Registered before the list exists, but the receiver only fires on the main thread after
		// onCreate returns, so init(true) always finds items and adapter set.
		registerReceiver(myBroadcastReceiver, filter);
		
		listInfo = (ListView) findViewById(R.id.listInfo);
		btnCancle = (Button) findViewById(R.id.cancle);
		btnDelete = (Button) findViewById(R.id.delete);
		bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
		allLayout = (RelativeLayout) findViewById(R.id.allLayout);
		allCheckBox = (CheckBox) findViewById(R.id.allCheckBox);
		
		items = new ArrayList<DefenseAdapterItem>();
		adapter = new DefenseAdapter(this, items);
		listInfo.setAdapter(adapter);
		
		getUnReadDialog = new ProgressDialog(this);
		
		// The local records are shown first, so the list is filled while the server query below is
		// still running.
		init(false);
		getUnReadList();
		
		bottomLayout.setVisibility(View.GONE);
		allLayout.setVisibility(View.GONE);
		
		//点击条目
		listInfo.setOnItemClickListener(listOnItemClickListener);
		
		//取消删除
		btnCancle.setOnClickListener(btnCancleOnClickListener);
		
		//删除
		btnDelete.setOnClickListener(btnDeleteOnClickListener);
		
		//全选所有按钮
		allLayout.setOnClickListener(allLayoutOnClickListener);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		clearNotification();
	}
	
	private void getUnReadList(){
		//弹出查询未读新推送信息框
		getUnReadDialog.setMessage(getString(R.string.queryarlm));
		getUnReadDialog.setCanceledOnTouchOutside(false);
		getUnReadDialog.show();
		
		//获取当前用户信息
		final String username = CloudConfig.getCloudConfig().getString(
				getApplicationContext(), "key_username");
		final String password = CloudConfig.getCloudConfig().getString(
				getApplicationContext(), "key_password");
		
		//查询未读新推送消息处理
		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1) {
					Object obj = msg.obj;
					
					if (obj instanceof GetUnReadListResponseJson) {
						GetUnReadListResponseJson json = (GetUnReadListResponseJson) obj;
						
						ArrayList<UnReadDeviceBean> unReadDeviceBeans = json.getUnReadDeviceBeans();
						String accountname = CloudConfig.getCloudConfig().getString(DefenseInfoActivity.this, "key_username");
						if(accountname == null){return;}
						
						DatabaseHelper mySQLite= DatabaseHelper.getInstance(DefenseInfoActivity.this,accountname);
						mySQLite.getWritableDatabase();
		
						//把当前用户的未读推送信息添加到本地
						for(int i = unReadDeviceBeans.size() - 1; i >= 0; i--){
							UnReadDeviceBean unReadDeviceBean = unReadDeviceBeans.get(i);
							boolean ret = DefenseHelper.query(DefenseInfoActivity.this, accountname, unReadDeviceBean.getUuid());
							if(ret == false) {
								DefenseLog defenseLog = new DefenseLog();
								defenseLog.setUuid(unReadDeviceBean.getUuid());
								defenseLog.setGatewayId(unReadDeviceBean.getGetwayID());
								defenseLog.setType(unReadDeviceBean.getEventType());
								defenseLog.setName(unReadDeviceBean.getEventName());
								defenseLog.setTime(unReadDeviceBean.getEventTime());
								defenseLog.setRead(0);
								DefenseHelper.insert(DefenseInfoActivity.this, accountname, defenseLog);
								
								init(true);
							}
						}
						getUnReadDialog.cancel();
					}
				} else {
					getUnReadDialog.cancel();
					Toast.makeText(DefenseInfoActivity.this, "查询新报警信息失败", Toast.LENGTH_LONG).show();
				}
			}
		};
		
		//获取新的推送信息的线程
		new Thread() {
			@Override
			public void run() {
				super.run();
				Message message = new Message();
				
				GetUnReadListJson getUnReadListJson = new GetUnReadListJson();
				getUnReadListJson.setUsername(username);
				getUnReadListJson.setPassword(password);
				getUnReadListJson.setNumber(0);
				HttpResult result = ApiClient.GetUnReadList(getUnReadListJson.getJson());
				if (result.isOK()) {
					message.what = 1;
					message.obj = result.getContent();
				} else {
					getUnReadDialog.cancel();
					message.what = 0;
				}
				// Always sent, with what 1 and the response on success or what 0 on failure, so
				// the handler can dismiss the progress dialog.
				handler.sendMessage(message);
			}
		}.start();
	}
	
	private void clearNotification() {
		MyApp myApp = (MyApp) getApplicationContext();
		myApp.setMissAlarmNumber(0);
		// 清除通知消息
		NotificationManager manager =(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Cancel only matches a notification posted under this same id.
		manager.cancel(13399);
	}
	
	//布防信息初始化
	private void init(boolean newAlarm) {
		String accountname = CloudConfig.getCloudConfig().getString(this, "key_username");
		if(accountname != null){
			if(booShow){//删除模式
				if(newAlarm){//加载新的报警信息，显示删除框
					ArrayList<DefenseLog> defenseLogs3 = DefenseHelper.queryAll(this, accountname);
					if(defenseLogs3.size() != 0){
						DefenseAdapterItem item;
						DefenseLog defenseLog3 = defenseLogs3.get(0);
						item = new DefenseAdapterItem();
						item.setShow(booShow);
						item.setId(defenseLog3.getId());
						item.setUuid(defenseLog3.getUuid());
						item.setGatewayid(defenseLog3.getGatewayId());
						// Strips the armtriggle text from the event name. Rows whose name is empty
						// after this are skipped when the list is rebuilt.
						String arm3 = defenseLog3.getName().replace(this.getString(R.string.armtriggle),"");
						item.setName(arm3);
						Date date = new Date(defenseLog3.getTime());
						String time3 = DateUtil.convert(date, "yyyy-MM-dd HH:mm:ss");
						item.setTime(time3);
						item.setRead(defenseLog3.getRead());
						item.setCheck(false);
						items.add(0, item);
						// A newly added row starts unchecked, so "select all" can no longer be
						// true.
						allCheckBox.setChecked(false);
					}
				}else{//本地数据库加载到视图中
					items.clear();
					ArrayList<DefenseLog> defenseLogs2 = DefenseHelper.queryAll(this, accountname);
					for (DefenseLog defenseLog : defenseLogs2) {
						String arm2 = defenseLog.getName().replace(this.getString(R.string.armtriggle),"");
						if(null == arm2 || arm2.equals(""))continue;
						DefenseAdapterItem item = new DefenseAdapterItem();
						item.setShow(booShow);
						item.setId(defenseLog.getId());
						item.setUuid(defenseLog.getUuid());
						item.setGatewayid(defenseLog.getGatewayId());
						item.setName(arm2);
						Date date = new Date(defenseLog.getTime());
						String time2 = DateUtil.convert(date, "yyyy-MM-dd HH:mm:ss");
						item.setTime(time2);
						item.setRead(defenseLog.getRead());
						item.setCheck(false);
						items.add(item);
					}
				}
			}else{//普通模式
				items.clear();
				ArrayList<DefenseLog> defenseLogs = DefenseHelper.queryAll(this, accountname);
				
				// Sorts by ascending id. sortData then re-sorts by time, and Collections.sort is
				// stable, so rows with the same second keep id order. For example, ids 7 and 5 at
				// 10:00:00 end up as 5, then 7.
				Collections.sort(defenseLogs, new Comparator<DefenseLog>() {
					@Override
					public int compare(DefenseLog lhs, DefenseLog rhs) {
						int id1, id2;
						id1 = lhs.getId();
						id2 = rhs.getId();
						if (id1 < id2) {
							return -1;
						} else if (id1 > id2) {
							return 1;
						} else {
							return 0;
						}
					}
				});
				for (DefenseLog defenseLog : defenseLogs) {
					String arm1 = defenseLog.getName().replace(this.getString(R.string.armtriggle),"");
					if(null == arm1 || arm1.equals(""))continue;
					DefenseAdapterItem item = new DefenseAdapterItem();
					item.setShow(booShow);
					item.setId(defenseLog.getId());
					item.setUuid(defenseLog.getUuid());
					item.setGatewayid(defenseLog.getGatewayId());
					item.setName(arm1);
					Date date = new Date(defenseLog.getTime());
					String time1 = DateUtil.convert(date, "yyyy-MM-dd HH:mm:ss");
					item.setTime(time1);
					item.setRead(defenseLog.getRead());
					item.setCheck(false);
					items.add(item);
				}
			}
		}
		
		//排序
		sortData(items);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 此方法用来对数据按时间排序
	 * @param defenseAdapterItems 要排序的数据
	 */
	private  void sortData(ArrayList<DefenseAdapterItem> defenseAdapterItems) {
		
		Collections.sort(defenseAdapterItems, new Comparator<DefenseAdapterItem>() {

			@Override
			public int compare(DefenseAdapterItem lhs,DefenseAdapterItem rhs) {
				Date date1 = DateUtil.stringToDate(lhs.getTime());
				Date date2 = DateUtil.stringToDate(rhs.getTime());
				if(date1.before(date2)){
					return 1;
				}else if(date1.equals(date2)){
					return 0;
				}else{
					return -1;
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		android.view.MenuItem item = menu.add(0, 1, 0, getString(R.string.ConfigPanel_delete));
		MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myBroadcastReceiver);
		// Sent after unregistering, so this activity does not receive its own broadcast, while
		// other receivers of the action still get it.
		Intent unreadMsgIntent = new Intent("com.lansato.smarthome.action.alarm.receive");
		sendBroadcast(unreadMsgIntent);
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case 1:
			if(!booShow){
				// Delete mode is entered only when there is at least one row; otherwise a toast is
				// shown.
				if(items.size() == 0){
					Toast.makeText(DefenseInfoActivity.this, getString(R.string.currentalert), Toast.LENGTH_SHORT).show();
				}else{
					booShow = true;
					bottomLayout.setVisibility(View.VISIBLE);
					allLayout.setVisibility(View.VISIBLE);
					allCheckBox.setChecked(false);
					btnDelete.setEnabled(false);
					btnDelete.setTextColor(Color.GRAY);
					btnDelete.setText(getString(R.string.ConfigPanel_delete)+"(0)");
					// Rebuilds the rows so each one gets show set to true and its check mark
					// cleared.
					init(false);
				}
			}
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/////////////////////////////////监听器///////////////////////////////////
	//点击全选框
	View.OnClickListener allLayoutOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The click lands on the surrounding layout, so the box is toggled by hand before its
			// new state is read.
			allCheckBox.toggle();
			if(allCheckBox.isChecked()){
				for(DefenseAdapterItem item : items){
					item.setCheck(true);
				}
				btnDelete.setEnabled(true);
				btnDelete.setTextColor(Color.RED);
				// The count shown on the button is always the full list size, because every row is
				// checked.
				btnDelete.setText(getString(R.string.ConfigPanel_delete)+"("+items.size()+")");
			}else{
				for(DefenseAdapterItem item : items){
					item.setCheck(false);
				}
				btnDelete.setEnabled(false);
				btnDelete.setTextColor(Color.GRAY);
				btnDelete.setText(getString(R.string.ConfigPanel_delete)+"(0)");
			}
			adapter.notifyDataSetChanged();
		}
	};
	
	//取消删除
	View.OnClickListener btnCancleOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			booShow = false;
			bottomLayout.setVisibility(View.GONE);
			allLayout.setVisibility(View.GONE);
			init(false);
		}
	};
	
	//执行删除
	View.OnClickListener btnDeleteOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			final String accountname = CloudConfig.getCloudConfig().getString(DefenseInfoActivity.this, "key_username");
			new AlertDialog.Builder(DefenseInfoActivity.this)  
			.setTitle(getString(R.string.tips_warning))
			.setIcon(R.drawable.waring_48)
			.setMessage(getString(R.string.suredeletalert))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Removes only the database rows. init(false) then rebuilds the list from the
					// database, which drops the deleted rows from the view.
					for(DefenseAdapterItem item : items){
						if(item.isCheck()){
							DefenseHelper.delete(DefenseInfoActivity.this, accountname, item.getId());
						}
					}
					booShow = false;
					allLayout.setVisibility(View.GONE);
					bottomLayout.setVisibility(View.GONE);
					init(false);
				}
			})
			.setNegativeButton(R.string.cancel,null)
			.create()
			.show();
		}
	};
	
	//点击一项
	AdapterView.OnItemClickListener listOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			
			DefenseAdapterItem item = items.get(position);
			if(booShow){//删除项状态
				Log.i("", "删除状态");
				item.setCheck(!item.isCheck());
				adapter.notifyDataSetChanged();
				// Recounts the checked rows on every click, so the button text and the "select
				// all" box follow the real selection.
				int i = 0;
				for(DefenseAdapterItem it:items){
					if(it.isCheck()){
						i++;
					}
				}
				if(i == 0){//没选中项
					btnDelete.setEnabled(false);
					btnDelete.setTextColor(Color.GRAY);
					btnDelete.setText(getString(R.string.ConfigPanel_delete)+"(0)");
				}else{
					btnDelete.setEnabled(true);
					btnDelete.setTextColor(Color.RED);
					btnDelete.setText(getString(R.string.ConfigPanel_delete)+"("+i+")");
				}
				if(i == items.size()){
					allCheckBox.setChecked(true);
				}else{
					allCheckBox.setChecked(false);
				}
			}else{//普通状态
				Log.i("", "普通状态");
				String accountname = CloudConfig.getCloudConfig().getString(DefenseInfoActivity.this, "key_username");
				//将一条信息记为已读
				if(item.getRead() == 0){
					DefenseHelper.modifyRead(DefenseInfoActivity.this, accountname, item.getId());
					item.setRead(1);
				}
				if(item.getName().contains("移动侦测")){//移动侦测，跳转到视频回放界面
					Intent intent = new Intent(DefenseInfoActivity.this, PlayHistroyVedioActivity.class);
					intent.putExtra("timer", item.getTime());
					// The camera id is the second ':'-separated field of the gateway id.
					intent.putExtra("cameraid",item.getGatewayid().split(":")[1]);
					startActivity(intent);
				}
			}
			adapter.notifyDataSetChanged();
		}
	};
	
	private class MyBroadcastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("com.lansato.smarthome.action.alarm.receive")){
				init(true);
			}
		}
	}
	
}
