package com.lansato.smarthome.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lansato.smarthome.config.CloudConfig;
import com.lansato.smarthome.util.LogUtil;

/**
 * 网络变化时，若已登录则向SIP服务器重新注册
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			return;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return;
		}
		CloudConfig config = CloudConfig.getCloudConfig();
		if (!config.getBoolean(context, CloudConfig.KEY_LOGINED)) {
			return;
		}
		String domain = config.getString(context, CloudConfig.KEY_SIP_SERVER);
		int port = config.getInt(context, CloudConfig.KEY_SIP_PORT);
		if (domain == null || port == 0) {
			return;
		}
		LogUtil.e(NetworkBroadcastReceiver.class, "network changed, register again");
		InitSIP.register(config.getString(context, CloudConfig.KEY_APPID), config.getString(context, CloudConfig.KEY_PASSWORD),
				config.getString(context, CloudConfig.KEY_USERNAME), domain, port + 1, null, 0);
	}
}
