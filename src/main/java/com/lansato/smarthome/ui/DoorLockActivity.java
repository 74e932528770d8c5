/*
 * Lets the user unlock one door lock, read its battery state and browse its unlock history. The
 * lock arrives as a serialized ControlDeviceAdapterItem in the intent. Its switch id, switch type
 * and path address every outgoing command and filter the battery reply. onCreate registers the
 * activity with MinaClientListenerManager and sends a state query, while the unlock button and the
 * history menu item send their own commands through SendHelper. Replies arrive asynchronously in
 * onMessageReceived, which either updates the battery label or rebuilds the items list behind
 * HistoryAdapter.
 */
package com.lansato.smarthome.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.animutils.AnimationsContainer;
import com.lansato.smarthome.datas.ecb.ControlDriveEcb;
import com.lansato.smarthome.datas.normal.DoorHistory;
import com.lansato.smarthome.datas.normal.QueryDoorLockHistroy;
import com.lansato.smarthome.datas.normal.QueryHistroy;
import com.lansato.smarthome.datas.normal.XinQuerAloneDevice;
import com.lansato.smarthome.datas.normal.XinQuerAloneDeviceAck;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.fragment.adapter.item.ControlDeviceAdapterItem;
import com.lansato.smarthome.fragment.adapter.item.HistoryAdapterItem;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Panel;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.UnlockUser;

import java.util.ArrayList;

public class DoorLockActivity extends MyBaseActionBarActivity implements
		OnMinaClientListener {
	/*									界面视图组件										   */
	private ActionBar actionBar;
	private ListView historylist;// 开锁历史信息
	/**
	 * Backing list for HistoryAdapter; it is cleared and refilled in place on each history reply,
	 * so the adapter keeps the same reference.
	 */
	private ArrayList<HistoryAdapterItem> items;
	private HistoryAdapter adapter;
	private ImageButton offImageButton;
	private ImageView imageView;
	private TextView powerText;
	/**
	 * Created lazily on the first accepted unlock tap and reused for later taps.
	 */
	private AnimationsContainer.FramesSequenceAnimation animation;
	private AnimationDrawable ad;
	/* 										数据 									       */
	public static final String INTENT_VALUE_CONTROLDEVICEADAPTERITEM = "ControlDeviceAdapterItem";
	/**
	 * Must be present in the intent, because onCreate and every command read it without a null
	 * check.
	 */
	private ControlDeviceAdapterItem controlDeviceAdapterItem;

	/**
	 * True while the history list is shown, after a history query has been sent.
	 */
	private boolean showhistory = false;
	private Vibrator vibrator;// 震动
	/**
	 * Time in milliseconds of the last accepted unlock tap; starting at 0 lets the first tap
	 * always pass.
	 */
	private long time = 0;

	/* 										函数									    	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doorlock);
		Intent intent = getIntent();
		controlDeviceAdapterItem = (ControlDeviceAdapterItem) intent
				.getSerializableExtra(DoorLockActivity.INTENT_VALUE_CONTROLDEVICEADAPTERITEM);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		imageView = (ImageView) findViewById(R.id.imageView);
		offImageButton = (ImageButton) findViewById(R.id.offImageButton);
		historylist = (ListView) findViewById(R.id.histroy);
		powerText = (TextView) findViewById(R.id.power);

		// 历史
		items = new ArrayList<HistoryAdapterItem>();
		adapter = new HistoryAdapter();
		historylist.setAdapter(adapter);

		// 按钮监听
		offImageButton.setOnClickListener(new OffOnClickListener());
		// 名称
		actionBar.setTitle(controlDeviceAdapterItem.getName());

		// Registered before queryAllState sends anything, so the state reply can reach
		// onMessageReceived.
		MinaClientListenerManager.registerMessageListener(this,
				getApplicationContext());
		queryAllState();
	}

	// mina begin

	/**
	 * 是否显示连接成功
	 */

	@Override
	public void onConnectionStatus(boolean isConnectSucceed) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("ganxinrong", "onDestroy()");
		// Stops any vibration still running from performVibrate.
		vibrator.cancel();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is the value matched in onOptionsItemSelected to toggle the history list.
		MenuItem item = menu.add(Menu.NONE, 1, Menu.NONE,
				getString(R.string.history));
		MenuItemCompat.setShowAsAction(item,
				MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		switch (id) {
		case android.R.id.home:
			finish();
			break;
		case 1:
			// The first tap shows the list and requests history; the next tap only hides it,
			// without sending a new query.
			if (showhistory == false) {
				historylist.setVisibility(View.VISIBLE);
				QueryDoorLockHistroy queryDoorLockHistroy = new QueryDoorLockHistroy();
				queryDoorLockHistroy.setOrd((byte) 1);
				// The path is the item's int id cast to a byte, so ids above 127 wrap to negative
				// values.
				queryDoorLockHistroy
						.setPath((byte) controlDeviceAdapterItem.getId());
				queryDoorLockHistroy
						.setDeviceid(NumberByteUtil
								.str2hexbyte(controlDeviceAdapterItem
										.getSwitchId()));
				queryDoorLockHistroy
						.setType(NumberByteUtil
								.str2hexbyte(controlDeviceAdapterItem
										.getSwitchType()));
				SendHelper helper = new SendHelper(getApplication());
				helper.send(CommandConstant.QUERYHISTORYLIST,
						queryDoorLockHistroy.getDates());
				showhistory = true;
			} else {
				showhistory = false;
				historylist.setVisibility(View.GONE);
			}

			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	// 查询电池

	private void queryAllState() {

		SendHelper helper = new SendHelper(getApplication());
		XinQuerAloneDevice xinquerHumitureIndex = new XinQuerAloneDevice();
		// Function code 2, with the lock's path, id and type as hex bytes, builds the query
		// answered by the XinQuerAloneDeviceAck handled in onMessageReceived.
		xinquerHumitureIndex.setFunction((byte) 2);
		xinquerHumitureIndex.setPath((byte) controlDeviceAdapterItem.getId());
		xinquerHumitureIndex
				.setDeviceid(NumberByteUtil
						.str2hexbyte(controlDeviceAdapterItem.getSwitchId()));
		xinquerHumitureIndex
				.setDevicetype(NumberByteUtil
						.str2hexbyte(controlDeviceAdapterItem.getSwitchType()));
		helper.send(CommandConstant.QUERYHISTORYLIST,
				xinquerHumitureIndex.getDatas());
	}

	public void start() {
		if (ad.isRunning()) {
			ad.stop();
		}
		ad.start();
	}

	private void performVibrate() {
		long[] pattern = { 0, 100 }; // 停止 开启
		// Pattern {0, 100} means no delay and then 100 ms of vibration; the repeat index -1 plays
		// it once.
		vibrator.vibrate(pattern, -1);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e("ganxinrong", "onPause()");
	}

	@Override
	public void onMessageReceived(final Object message) {
		if (message == null) {
			return;
		}

		// 查询设备状态
		if (message instanceof XinQuerAloneDeviceAck) {
			Log.i("", "收到设备状态");
			XinQuerAloneDeviceAck tempDoor = (XinQuerAloneDeviceAck) message;
			// A reply is accepted only if id, type and path all match this lock; id and type
			// are compared as hex strings, ignoring case.
			if (NumberByteUtil.bytes2string(tempDoor.getDeviceid())
					.equalsIgnoreCase(controlDeviceAdapterItem.getSwitchId())
					&& NumberByteUtil.bytes2string(tempDoor.getDevicetype())
							.equalsIgnoreCase(
									controlDeviceAdapterItem.getSwitchType())
					&& tempDoor.getPath() == (byte) controlDeviceAdapterItem.getId()) {
				// Only a first param byte of exactly 100 counts as full; any other value, such as
				// 80, shows the low-battery text in red.
				if (tempDoor.getParam()[0] == 100) {
					powerText.setText("电量足");
					powerText
							.setTextColor(getResources().getColor(R.color.whites));

				} else {
					powerText.setText("电量不足");
					powerText
							.setTextColor(getResources().getColor(R.color.red));
				}
			}
		}

		// 返回查询开锁历史的结果
		if (message instanceof QueryHistroy) {
			QueryHistroy bhmessage = (QueryHistroy) message;
			// Old entries are dropped before the new reply is read.
			items.clear();
			ArrayList<DoorHistory> doorHistories = bhmessage.getDoorHistories();
			if (doorHistories == null || doorHistories.size() == 0) {
				adapter.notifyDataSetChanged();
				return;
			}
			for (DoorHistory item : doorHistories) {
				if (item == null) {
					continue;
				}
				HistoryAdapterItem adapterItem = new HistoryAdapterItem();
				// Falls back to the raw user id when no name was sent; getView later tries to map
				// that id to a configured name.
				if (TextUtils.isEmpty(item.getUsername())) {
					adapterItem.setUsername(item.getUserId());
				} else {
					adapterItem.setUsername(item.getUsername());
				}
				// Status is parsed as decimal: "1" shows the open text and any other number shows
				// the closed text, while a non-numeric status throws.
				if (Integer.parseInt(item.getStatus()) == 1) {
					adapterItem.setState("开门");
				} else {
					adapterItem.setState("关门");
				}
				adapterItem.setDate(item.getDate());
				items.add(adapterItem);
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onSendSucceed(Object message) {

	}

	@Override
	public void onSendFail(Object message) {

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
	public void onNetworkChanged(NetworkInfo info) {

	}

	class HistoryAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public HistoryAdapter() {
			inflater = LayoutInflater.from(DoorLockActivity.this);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View view = null;

			// Recycled rows reuse the ViewHolder stored in their tag, so findViewById runs only
			// when a row is first inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.adapter_item_history, null);
				holder.nameText = (TextView) view.findViewById(R.id.nameText);
				holder.timeText = (TextView) view.findViewById(R.id.timeText);
				holder.stateText = (TextView) view.findViewById(R.id.stateText);

				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			HistoryAdapterItem item = items.get(position);

			// username may hold a raw hex id, which getUnlockNameById resolves or returns
			// unchanged.
			holder.nameText.setText(getUnlockNameById(item.getUsername()));
			holder.timeText.setText(item.getDate());
			holder.stateText.setText(item.getState());

			return view;
		}

		class ViewHolder {
			public TextView nameText;
			public TextView timeText;
			public TextView stateText;
		}
	}

	class OffOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			// Taps within 500 ms of the last accepted one are ignored. For example, with the last
			// tap at 10000, a tap at 10400 is dropped and one at 10500 is accepted.
			if (time + 500 > System.currentTimeMillis()) {
				return;
			}
			time = System.currentTimeMillis();

			performVibrate();

			offImageButton.setImageResource(R.drawable.doorclose_press);

			if (animation == null) {
				// Built once from the R.array.loading_anim frames and bound to imageView.
				animation = AnimationsContainer.getInstance(
						R.array.loading_anim, 58).createProgressDialogAnim(
						imageView);
			}
			animation.start();

			ControlDriveEcb ecb = new ControlDriveEcb();
			// Control type 3 with argument "0000" as hex bytes; the same pair is then stored on
			// the item as its last type and param.
			ecb.setControlType((byte) 3);
			ecb.setId(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem
					.getSwitchId()));
			ecb.setPath((byte) controlDeviceAdapterItem.getId());
			ecb.setType(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem
					.getSwitchType()));
			ecb.setControlArguments(NumberByteUtil.str2hexbyte("0000"));
			SendHelper helper = new SendHelper(DoorLockActivity.this);
			helper.send(CommandConstant.CONTROL, ecb.getDatas());

			controlDeviceAdapterItem.setLasttype(NumberByteUtil
					.bytes2string(new byte[] { 3 }));
			controlDeviceAdapterItem.setLastparam("0000");
		}
	}

	
	/**
	 * Maps a hex user id to a configured name. It scans switches of type "f11a", their groups with
	 * type 9 and subtype 7, and those groups' unlock users, comparing each userid with
	 * getFormatUserId(id). It returns "" for an empty id, and the id itself when the configuration
	 * is missing or nothing matches. If several users match, the last one wins because the loops
	 * never break.
	 */
	private String getUnlockNameById(String id){
		if (TextUtils.isEmpty(id)) {
			return "";
		}
		// 获取家庭信息
		Homeconfigure homeconfigure = MyApp.getHomeconfigure();
		if (homeconfigure == null) {
			return id;
		}
		// 开关
		Panel panel = homeconfigure.getPanel();
		if (panel == null) {
			return id;
		}
		ArrayList<Switch> switchs = panel.getSwitchs();
		if (switchs == null || switchs.size() == 0) {
			return id;
		}
		ArrayList<Group> groups;
		String username = id;
		// 遍历终端
		for (Switch item : switchs) {
			if (!"f11a".equalsIgnoreCase(item.getType())) {
				continue;
			}
			groups = item.getGroups();
			if (groups == null || groups.size() == 0) {
				continue;
			}

			for (Group group : groups) {
				// type=9 且 subtype=7
				if (group.getType() != 9 || group.getSubtype() != 7) {
					continue;
				}

				ArrayList<UnlockUser> unlockUsers = group.getUnlockUsers();
				if (unlockUsers == null || unlockUsers.size() == 0) {
					continue;
				}

				for (UnlockUser userItem : unlockUsers) {
					if (userItem == null) {
						continue;
					}
					// 匹配
					if (getFormatUserId(id).equals(userItem.getUserid())) {
						username = userItem.getUsername();
					}
				}
			}
		}
		return username;
	}
	/**
	 * 
	 * @param userId
	 *            十六进制
	 * @return 十进制
	 */
	private String getFormatUserId(String userId) {
		// Converts hex to decimal and keeps three digits. For example, "1A" becomes 26 and then
		// "026"; "3E8" becomes 1000 and keeps its last three digits, "000"; "FF" becomes 255 and
		// maps to "001".
		try {
			String userIdAsString = "" + Integer.parseInt(userId, 16);
			if (userIdAsString.length() == 0) {
				return "";
			} else if (userIdAsString.length() == 1) {
				return "00" + userIdAsString;
			} else if (userIdAsString.length() == 2) {
				return "0" + userIdAsString;
			} else if (userIdAsString.length() == 3) {
				if ("255".equals(userIdAsString)) {
					return "001";
				} else {
					return userIdAsString;
				}
			} else {
				return userIdAsString.substring(userIdAsString.length() - 3);
			}
		} catch (Exception e) {
			// Any parse failure, such as non-hex text or null, returns "" instead of throwing.
			return "";
		}
	}
}
