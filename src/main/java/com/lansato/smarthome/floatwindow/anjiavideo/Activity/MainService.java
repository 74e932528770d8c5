/*
 * When started, reads the saved account values and uses them to open the P2P connection; stopping
 * the service closes it. It cannot be bound. login() gets those values for the cloud account.
 */
package com.lansato.smarthome.floatwindow.anjiavideo.Activity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.p2p.core.P2PHandler;
import com.p2p.core.network.NetManager;
import com.lansato.smarthome.floatwindow.anjiavideo.P2PListener;
import com.lansato.smarthome.floatwindow.anjiavideo.SettingListener;
import com.lansato.smarthome.util.LogUtil;

public class MainService extends Service{

	/**
	 * Logs the cloud account in to the P2P camera service (a network call: not on the main
	 * thread), saves what it hands out under the "Account" keys and starts the service.
	 */
	public static void login(Context context, String username, String password) {
		NetManager.LoginResult result = NetManager.getInstance().login(username, password);
		if (result == null) {
			LogUtil.e(MainService.class, "MainService login refused");
			return;
		}
		context.getSharedPreferences("Account", MODE_PRIVATE).edit().putString("userId", result.userId)
				.putInt("code1", result.code1).putInt("code2", result.code2).putString("sessionId", result.sessionId)
				.putString("sessionId2", result.sessionId2).commit();
		context.startService(new Intent(context, MainService.class));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SharedPreferences sp = getSharedPreferences("Account",MODE_PRIVATE);
		int code1 = sp.getInt("code1",-1);
		int code2 = sp.getInt("code2",-1);
		String sessionId = sp.getString("sessionId",null);
		String sessionId2 = sp.getString("sessionId2",null);
		// Session ids are stored as strings, parsed as long and narrowed to int, keeping the low
		// 32 bits: "4294967297" becomes 1. A missing id makes parseLong throw.
		int nSessionID = (int) Long.parseLong(sessionId);
		int nSessionID2 = (int) Long.parseLong(sessionId2);
		String userID = sp.getString("userId",null);
		P2PHandler.getInstance().p2pInit(this, new P2PListener(), new SettingListener());
		boolean isConnect = P2PHandler.getInstance().p2pConnect(userID,nSessionID,nSessionID2,code1,code2,0);

		LogUtil.e(getClass(),"MainService connect:"+isConnect);

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		P2PHandler.getInstance().p2pDisconnect();
		super.onDestroy();
	}
}
