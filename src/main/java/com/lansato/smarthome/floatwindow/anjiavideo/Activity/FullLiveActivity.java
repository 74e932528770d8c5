/*
 * Shows a live P2P video stream from one device. It fits the stream to a 16:9 box in portrait and
 * to the full screen in landscape. onCreate reads the call id, password and IP and the account's
 * user id, sets up the view, asks for the camera permission, sizes the container and registers
 * for call broadcasts. Each onResume starts the call half a second later. The ACCEPT broadcast
 * stores the stream's type and scale in P2PView and starts audio and playback, and READY starts
 * the view. Sensor readings switch the orientation, and onConfigurationChanged resizes the view
 * to match.
 */
package com.lansato.smarthome.floatwindow.anjiavideo.Activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.OrientationEventListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.p2p.core.BaseMonitorActivity;
import com.p2p.core.P2PHandler;
import com.p2p.core.P2PView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.lansato.smarthome.R;
import com.lansato.smarthome.floatwindow.control.FloatWindowBroadcast;

import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action1;

public class FullLiveActivity extends BaseMonitorActivity {

	@Override
	protected void onVideoPTS(long timestamp) {

	}

	@Override
	protected void onGoFront() {

	}

	@Override
	protected void onGoBack() {

	}

	@Override
	protected void onExit() {

	}

	@Override
	protected void onP2PViewSingleTap() {

	}

	@Override
	protected void turnCamera() {

	}

	@Override
	protected void onP2PViewFilling() {

	}

	@Override
	public int getActivityInfo_2() {
		return 0;
	}

	public static String P2P_ACCEPT = "com.XXX.P2P_ACCEPT";
	public static String P2P_READY = "com.XXX.P2P_READY";
	public static String P2P_REJECT = "com.XXX.P2P_REJECT";
	OrientationEventListener mOrientationEventListener;
	private String CallPwd;
	private String ip;
	RelativeLayout rlP2pview;
	private boolean mIsLand = false;
	private int screenWidth, screenHeigh;
	private int recordFlag = 0;
	private String callID;
	private String pathName = "";
	private String userId;
	private Timer mCallTimer;
	public BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent)
		{
				// type[0] and type[1] go into static P2PView fields; onConfigurationChanged reads
				// them later to choose between half and full screen. The array must hold at least
				// two values.
				if(intent.getAction().equals(P2P_ACCEPT)){
					int[] type = intent.getIntArrayExtra("type");
					P2PView.type = type[0];
					P2PView.scale = type[1];
					Log.i("dxsTest","监控数据接收:"+callID);
					P2PHandler.getInstance().openAudioAndStartPlaying(1);
				}else if(intent.getAction().equals(P2P_READY)){
					Log.i("dxsTest","监控准备,开始监控"+callID);
					// Starts the view once the connection reports it is ready.
					pView.sendStartBrod();
				}else if(intent.getAction().equals(P2P_REJECT)){
				}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fullscren);
		callID = getIntent().getStringExtra("callID");
		CallPwd = getIntent().getStringExtra("callPwd");
		ip = getIntent().getStringExtra("ip");
		userId = getSharedPreferences("Account", MODE_PRIVATE).getString("userId", null);
		// initUI must run before getScreenWithHeigh, which resizes the rlP2pview found there.
		initUI();
		checkCamerPermission();
		getScreenWithHeigh();
		// Registered in onCreate, before the delayed call in onResume goes out, so the ACCEPT and
		// READY replies are caught.
		regFilter();
		initData();
	}

	@Override
	protected void onResume(){
		super.onResume();
		// Each resume schedules a fresh call on a new Timer thread after 500 ms. The field CallPwd
		// stays raw, and the local copy holds the converted password.
		mCallTimer = new Timer();
		mCallTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				String CallPwd = P2PHandler.getInstance().EntryPassword(FullLiveActivity.this.CallPwd);
				Log.i("FullLiveActivity","userId"+userId + "callID"+callID + "ip"+ip);
				P2PHandler.getInstance().call(userId, CallPwd, true, 1,callID, ip, ip, 2, callID, 0);
			}
		},500);
	}

	@Override
	protected void onPause(){
		if (mCallTimer != null) {
			mCallTimer.cancel();
			mCallTimer = null;
		}
		super.onPause();
	}

	private void checkCamerPermission() {
		new RxPermissions(FullLiveActivity.this).request(Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
			@Override
			public void call(Boolean aBoolean) {
				if (aBoolean) {
					Log.i("MonitoerActivity", "已授予CAMERA权限");
				} else {
					Toast.makeText(FullLiveActivity.this, "您没有授权CAMERA权限，请在设置中打开授权", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	public void getScreenWithHeigh() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeigh = dm.heightPixels;

		// The height is the screen width times 9/16 with integer division; a width of 1080 gives
		// 9720 / 16 = 607.
		int rlP2pvieHeigh = (screenWidth * 9 / 16);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.height = rlP2pvieHeigh;
		rlP2pview.setLayoutParams(params);
	}

	private void initUI() {
		rlP2pview = (RelativeLayout) findViewById(R.id.rl_p2pview);
		pView = (P2PView) findViewById(R.id.p2pview);
		initP2PView(7, 1);
	}

	private void initData() {
		mOrientationEventListener = new OrientationEventListener(this) {

			@Override
			public void onOrientationChanged(int orientation) {
				// Near-portrait is 0–30 or 330 and above; landscape is 230–310. Readings in
				// between, or -1 when the device lies flat, change nothing. mIsLand makes each
				// switch happen only once per crossing.
				if ((orientation >= 0 && orientation <= 30) || (orientation >= 330)) {
					if (mIsLand) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						mIsLand = false;
						setHalfScreen(true);
					}
				} else if ((orientation >= (270 - 40)) && (orientation <= (270 + 40))) {
					if (!mIsLand) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						mIsLand = true;
						setHalfScreen(false);
					}
				}
			}
		};
		mOrientationEventListener.enable(); // 开启监听
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.i("dxsTest", "config:" + newConfig.orientation);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			/**
			 * 横屏
			 */
			setHalfScreen(false);
			// In landscape, type 1 with scale 0 stays half screen; every other type/scale
			// combination fills the screen. isFullScreen records which one was chosen.
			if (P2PView.type == 1) {
				if (P2PView.scale == 0) {
					isFullScreen = false;
					pView.halfScreen();
				} else {
					isFullScreen = true;
					pView.fullScreen();
				}
			} else {
				isFullScreen = true;
				pView.fullScreen();
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			rlP2pview.setLayoutParams(params);
		} else {
			/**
			 * 竖屏
			 */
			setHalfScreen(true);
			// Portrait only needs to leave full screen if landscape had entered it.
			if (isFullScreen) {
				isFullScreen = false;
				pView.halfScreen();
			}

			// Uses the screenWidth measured in onCreate, so the portrait box keeps the same 16:9
			// height as before rotation.
			int rlP2pvieHeigh = (screenWidth * 9 / 16);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.height = rlP2pvieHeigh;
			rlP2pview.setLayoutParams(params);
		}
	}

	public void regFilter() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(FullLiveActivity.P2P_REJECT);
		intentFilter.addAction(FullLiveActivity.P2P_ACCEPT);
		intentFilter.addAction(FullLiveActivity.P2P_READY);
		FloatWindowBroadcast.register(this, mReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		// The receiver is removed and the call is ended with reject before the base class tears
		// down.
		mOrientationEventListener.disable();
		unregisterReceiver(mReceiver);
		P2PHandler.getInstance().reject();
		super.onDestroy();
	}

	@Override
	protected void onCaptureScreenResult(boolean isSuccess, int flag) {
		if (isSuccess) {
			Toast.makeText(this, "截图成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "截图失败", Toast.LENGTH_SHORT).show();
		}
	}

}
