/*
 * Shows the music devices saved in the local database as a pull-to-refresh list with a swipe menu
 * on each row. Tapping a row opens MusicDeviceMessageActivity only if that device reports TCP as
 * enabled. Swiping shows a cancel and a delete item, and delete removes the row from the database
 * and reloads the list. The add button opens WifiConfigActivity only while the shared TCPUtil
 * reports a connection.
 */
package com.lansato.smarthome.model.backmusic.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.model.backmusic.adapter.MusicDeviceAdapter;
import com.lansato.smarthome.model.backmusic.bean.MusicDevice;
import com.lansato.smarthome.model.backmusic.utils.LogUtil;
import com.lansato.smarthome.model.backmusic.utils.TCPUtil;
import com.lansato.smarthome.model.backmusic.view.PullToRefreshSwipeMenuListView;
import com.lansato.smarthome.model.backmusic.view.swipemenulistview.SwipeMenu;
import com.lansato.smarthome.model.backmusic.view.swipemenulistview.SwipeMenuCreator;
import com.lansato.smarthome.model.backmusic.view.swipemenulistview.SwipeMenuItem;
import com.lansato.smarthome.sql.MusicDevInfoHelper;
import com.lansato.smarthome.util.ToastUtil;

import java.util.ArrayList;

public class DeviceManageActivity extends BaseActivity {

	private static final String TAG = "lihua";

	private TextView tv_bar_center;
	private ImageView iv_bar_right;
	private PullToRefreshSwipeMenuListView lv;
	private MusicDeviceAdapter adapter;
	/**
	 * Backing list shared with the adapter: initData refills this same instance rather than
	 * replacing it, so the adapter keeps seeing the current rows.
	 */
	private ArrayList<MusicDevice> devices;

	/**
	 * View types that createMenu switches on; both build a cancel item at index 0 and a delete
	 * item at index 1, differing only in the cancel item's background colour.
	 */
	private final static int AUTH_DEL = 0;
	private final static int AUTH_CANCEL_AND_DEL = 1;
	/**
	 * Assigned in onResume and used only by onClick for the connection check.
	 */
	private TCPUtil tcpUtil;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.music_act_device_manager);
		tv_bar_center = (TextView)findViewById(R.id.bar_tvCenter);
		tv_bar_center.setText(getString(R.string.deviceManager));
		iv_bar_right = (ImageView)findViewById(R.id.bar_ivRight);
		iv_bar_right.setImageResource(R.mipmap.iv_add);
		iv_bar_right.setVisibility(View.VISIBLE);
		lv = (PullToRefreshSwipeMenuListView)findViewById(R.id.lv_musicDevice);
		devices = new ArrayList<>();
		// The adapter gets the devices list itself, so initData's changes reach it through
		// notifyDataSetChanged.
		adapter = new MusicDeviceAdapter(this, devices);
		lv.setAdapter(adapter);
		//lv的OnItemClick监听
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				LogUtil.e(TAG, "position:" + i);
				// The handler treats the clicked position as one ahead of the data index, so
				// position 1 maps to devices[0].
				MusicDevice musicDevice = devices.get(i - 1);
				// Devices whose TCP is not enabled only show a toast and never open the detail
				// screen.
				if (musicDevice.isTcpEnable()) {
					Intent intent1 = new Intent(DeviceManageActivity.this, MusicDeviceMessageActivity.class);
					intent1.putExtra("device", musicDevice);
					startActivity(intent1);
				} else {
					ToastUtil.toastText(getResources().getString(R.string.tcp_unable));
				}
			}
		});
		//滑动菜单
		lv.setMenuCreator(mListViewSwipeMenuCreator);
		//确定删除的是哪一个（position）
		lv.setOnMenuItemClickListener(mListViewOnMenuItemClickListener);
		// Runs only after the adapter and listeners are set, because initData calls
		// notifyDataSetChanged on the adapter.
		initData();
		LogUtil.e(TAG, "devonCreate");
	}

	//从数据库读取设备列表并刷新listView
	private void initData() {
		// Clearing first keeps repeated calls from duplicating rows; the database query then
		// supplies the full list again.
		if (devices != null && devices.size() > 0) {
			devices.clear();
		}
		// Reads every row of the "lansato_music" table; a null or empty result leaves the list
		// empty.
		ArrayList musicDevInfos = MusicDevInfoHelper.queryMusicDevInfos(DeviceManageActivity.this, "lansato_music");
		if (musicDevInfos != null && musicDevInfos.size() > 0) {
			LogUtil.e(TAG, "musicDevInfos:" + musicDevInfos.size());
			devices.addAll(musicDevInfos);
		}
		// Called even when nothing was added, so a list emptied by a delete is redrawn as empty.
		adapter.notifyDataSetChanged();
	}

	SwipeMenuCreator mListViewSwipeMenuCreator = new SwipeMenuCreator() {
		@Override
		public void create(SwipeMenu menu) {
			createMenu(menu);
		}
	};

	/**
	 * Every menu gets the cancel icon first and the delete icon second, which is why the click
	 * listener acts only on index 1; a view type other than 0 or 1 gets no items.
	 */
	private void createMenu(SwipeMenu menu) {
		switch (menu.getViewType()) {
		case AUTH_DEL:
			SwipeMenuItem CancelItem = new SwipeMenuItem(this);
			CancelItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0xFF, 0xFF)));
			CancelItem.setWidth(dp2px(90));
			CancelItem.setIcon(R.mipmap.ic_cancel);
			menu.addMenuItem(CancelItem);
			SwipeMenuItem deleteItem = new SwipeMenuItem(this);
			deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
			deleteItem.setWidth(dp2px(90));
			deleteItem.setIcon(R.mipmap.ic_delete);
			menu.addMenuItem(deleteItem);
			break;
		case AUTH_CANCEL_AND_DEL:
			SwipeMenuItem warnItem = new SwipeMenuItem(this);
			warnItem.setBackground(new ColorDrawable(Color.rgb(0xE2, 0x7F, 0x00)));
			warnItem.setWidth(dp2px(90));
			warnItem.setIcon(R.mipmap.ic_cancel);
			menu.addMenuItem(warnItem);
			SwipeMenuItem delItem = new SwipeMenuItem(this);
			delItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
			delItem.setWidth(dp2px(90));
			delItem.setIcon(R.mipmap.ic_delete);
			menu.addMenuItem(delItem);
			break;
		}
	}

	/*
     * 确定删除的是哪一个（position）
     */
	PullToRefreshSwipeMenuListView.OnMenuItemClickListener mListViewOnMenuItemClickListener = new PullToRefreshSwipeMenuListView.OnMenuItemClickListener() {
		@Override
		public void onMenuItemClick(int position, SwipeMenu menu, int index) {
			LogUtil.e(TAG, "onMenuItemClickposition:" + position);
			// Index 0 is the cancel item, so tapping it does nothing beyond the swipe menu's own
			// handling.
			if (index != 1) return;
			// Unlike the row click, this position is used directly as the index into devices.
			MusicDevice device = devices.get(position);
			// Deletes by the device's database id, then initData reloads the whole list from the
			// table instead of removing one entry in memory.
			MusicDevInfoHelper.delete(DeviceManageActivity.this, "lansato_music",device.getId());
			initData();
		}
	};

	/**
	 * Converts dp to pixels with the screen density and truncates: 90 dp at density 2.0 gives 180
	 * px, and at 1.5 gives 135 px.
	 */
	private int dp2px(int dp) {
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	protected void onResume() {
		super.onResume();
		LogUtil.e(TAG, "devonResume");
		// Fetched again on each resume with a null handler argument.
		tcpUtil=TCPUtil.getInstance(null);
	}

	/**
	 * Handles the title bar buttons; bar_ivLeft closes the screen.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bar_ivLeft:
				this.finish();
				break;
			case R.id.bar_ivRight:
				// Relies on onResume having set tcpUtil; without a connection only a toast is
				// shown.
				if(tcpUtil.isTcpConnected()){
					startActivity(new Intent(this, WifiConfigActivity.class));
				}else{
					ToastUtil.toastText("请先连接设备");
				}
				break;
		}
	}
}
