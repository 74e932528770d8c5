/*
 * When started, reads the saved account values and uses them to open the P2P connection; stopping
 * the service closes it. It cannot be bound.
 */
package com.lansato.smarthome.floatwindow.anjiavideo.Activity;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.p2p.core.P2PHandler;
import com.lansato.smarthome.floatwindow.anjiavideo.P2PListener;
import com.lansato.smarthome.floatwindow.anjiavideo.SettingListener;
import com.lansato.smarthome.util.LogUtil;

public class MainService extends Service{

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
