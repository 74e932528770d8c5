/*
 * Starts and stops the app's background stack in one place. onCreate registers a status receiver
 * and a network receiver, starts push registration and a UDP helper, and opens and starts the
 * wrtsip library with a timer pumping its run loop every 100 ms. It then runs SIP setup and both
 * auto-login tasks and prepares two debug files. onDestroy stops the client and gateway services,
 * stops each helper, unregisters both receivers, cancels the timer and finally closes and destroys
 * wrtsip on a separate thread.
 */
package com.lansato.smarthome.server;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.lansato.smarthome.AutoLogin;
import com.lansato.smarthome.AutoLoginBaidu;
import com.lansato.smarthome.RegisterPush;
import com.lansato.smarthome.sdk.InitSIP;
import com.lansato.smarthome.sdk.NetworkBroadcastReceiver;
import com.lansato.smarthome.sdk.UdpHelper;
import com.lansato.smarthome.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.linphone.wrtsip;

public class SdkUDPService extends Service {
	private UdpHelper udpHelper;
	private static final boolean DEBUG_MESSAGE = true;

	private MyBroadcastReceive myBroadcastReceive;
	private NetworkBroadcastReceiver netWorkReceiver;
	private Timer timer;
	public SdkUDPService() {
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("MyTag", "SIP服务");

		myBroadcastReceive = new MyBroadcastReceive();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.lansato.smarthome.action.status");
		registerReceiver(myBroadcastReceive, intentFilter);

		netWorkReceiver = new NetworkBroadcastReceiver();
		IntentFilter intentFilterNetWork = new IntentFilter();
		intentFilterNetWork.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netWorkReceiver, intentFilterNetWork);
		
		
		RegisterPush.getRegisterPush(getApplicationContext()).start(true);
		udpHelper = new UdpHelper(getApplicationContext());
		udpHelper.start();

		wrtsip.testparam("123");
		wrtsip.wrtsipopen(null, null, 20);
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wrtsip.setAndroidPowerManager(pm);
		timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				wrtsip.wrtsiprunloop();
			}
		};
		// The timer thread calls wrtsiprunloop at once and then every 100 ms for the life of the
		// service; it is scheduled before wrtsipstart, so the loop is already running when the
		// library starts.
		timer.scheduleAtFixedRate(task, 0, 100);
		wrtsip.wrtsipstart();

		wrtsip.wrtsipvideowindowid(null);
		wrtsip.wrtsippreviewwindowid(null);
		
		InitSIP.init(getApplicationContext());
		
		AutoLoginBaidu.getAutoLoginBaidu(getApplicationContext()).start();
		LogUtil.e(SdkUDPService.class, "wrtsip");
		
		AutoLogin.getAutoLogin(getApplicationContext()).start();
		
		if (DEBUG_MESSAGE) {
			try {
				// DEBUG_MESSAGE is a compile-time true, so this always runs and creates the debug
				// files; an IOException is only logged and does not stop service creation.
				deleteDebugFile(false);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
}

	/**
	 * Makes sure the app's cache directory on external storage exists. It then deletes cache1.txt
	 * and cache2.txt when delete is true, or creates any that are missing when it is false;
	 * createNewFile throws IOException if the directory could not be made.
	 */
	private void deleteDebugFile(boolean delete) throws IOException {
		String rootPath = "/sdcard/Android/data/" + getPackageName() + "/cache/";
		String cache1 = rootPath + "cache1.txt";

		String cache2 = rootPath + "cache2.txt";

		File dir = new File(rootPath);
		File file1 = new File(cache1);
		File file2 = new File(cache2);
		dir.mkdirs();
		if (delete) {
			if (file1.exists()) {
				file1.delete();
			}
			if (file2.exists()) {
				file2.delete();
			}
		}else{
			if (!file1.exists()) {
				file1.createNewFile();
			}
			if (!file2.exists()) {
				file2.createNewFile();
			}
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Returns the platform's default restart mode; this service does not inspect its start
		// intents.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("MyTag", "SIP服务->Destroy");
		stopService(new Intent(getApplicationContext(), ClientService.class));
		stopService(new Intent(getApplicationContext(),
				FindGatewayService.class));
		udpHelper.stopThread();
		AutoLogin.getAutoLogin(getApplicationContext()).stop();
		AutoLoginBaidu.getAutoLoginBaidu(getApplicationContext()).stop();
		RegisterPush.getRegisterPush(getApplicationContext()).stop();
		unregisterReceiver(myBroadcastReceive);
		unregisterReceiver(netWorkReceiver);
		// Cancelling the timer first stops further run-loop calls before the library is closed
		// below.
		timer.cancel();

		// Close and destroy run on their own thread, so onDestroy returns without waiting for
		// them.
		new Thread(new Runnable() {

			@Override
			public void run() {
				wrtsip.wrtsipclose();
				wrtsip.wrtsipdestroy();
			}
		}).start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private class MyBroadcastReceive extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.lansato.smarthome.action.status")) {
			}

		}

	}

}
