/*
 * Wraps a command and its body in a Message and sends it by one of three routes. It uses the local
 * Mina connection when the app is locally connected and the gateway was found by broadcast.
 * Otherwise it uses the cloud encoder when the user is registered, or else broadcasts SENT_FAILED
 * with an UnloginException and the request. The 15-byte source address starts with a tag byte
 * chosen from the root setting and the route, followed by the phone's MAC or the account name.
 * sourceAddr is one array kept across calls, so any bytes a send doesn't overwrite keep earlier
 * values.
 */
package com.lansato.smarthome.datas.processor;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.config.CloudConfig;
import com.lansato.smarthome.mina.Message;
import com.lansato.smarthome.mina.MinaClientServiceHelper;
import com.lansato.smarthome.netwrok.FindGatewayManager;
import com.lansato.smarthome.sdk.CloudMessageEncoder;
import com.lansato.smarthome.sdk.UnloginException;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.xml.Homeconfigure;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Locale;

public class SendHelper {
	private Context context;
	// 存放源地址
	private byte[] sourceAddr = new byte[15];
	/**
	 * Holds -1 when no home configuration exists; the values 0 and 1 select the tags below.
	 */
	private int root;
	private Homeconfigure homeconfigure;

	public SendHelper(Context context) {
		this.context = context;

	}

	/** 判断是否本地 */
	private boolean isLocal() {
		boolean isFinded = FindGatewayManager.getManager(context).isFinded();
		boolean isLocalConnected = MyApp.isLocalConnected();

		Log.i(getClass().getName(), "广播搜寻网关状态" + isFinded);
		Log.i(getClass().getName(), "连接状态" + isLocalConnected);

		if (isLocalConnected && isFinded) {
			Log.i("", "本地");
			return true;
		} else {
			Log.i("", "远程 ");

			return false;
		}

	}

	public void send(byte[] command, byte[] datas) {

		Message request = null;

		// Without connect arguments, nothing is sent and no failure is broadcast.
		if ((MyApp.getConnectArguments()) == null) {
			return;
		}

		request = new Message();
		request.setCommand(command);
		request.setDatas(datas);
		request.setSourceAddr("000000000000000".getBytes());

		root = -1;
		// 判断主副网关配置
		homeconfigure = MyApp.getHomeconfigure();
		if (homeconfigure != null) {
			root = homeconfigure.getRoot();
			// Root 1 gets tag 0x03 on every route; only byte 0 is written, and the rest of the
			// array keeps its earlier contents.
			if (root == 1) {
				sourceAddr[0] = 0x03;
				request.setSourceAddr(sourceAddr);
			}

		}
		request.setDestinationAddr("000000000000000".getBytes());
		if (isLocal()) {
			Log.w(getClass().getName(), "本地控制");
			// A 12-digit MAC string becomes 6 bytes at positions 1-6. On SocketException, the
			// request keeps the all-'0' default address set above.
			if (root == 0)// 主网关
			{
				sourceAddr[0] = 0X02;
				byte[] macBuff = null;
				try {
					macBuff = NumberByteUtil.hex2bytes(getMacAddr());
					System.arraycopy(macBuff, 0, sourceAddr, 1, macBuff.length);
					request.setSourceAddr(sourceAddr);
				} catch (SocketException e) {
					e.printStackTrace();
				}

			}

			MinaClientServiceHelper.send(context.getApplicationContext(), request);
		} else {

			// 如果当前是注册用户的环境
			if (MyApp.getMyApp().getRegisterState() == 1) {
				Log.w(getClass().getName(), "远程控制");
				if (root == 0)// 主网关
				{
					if (isZh()) {
						sourceAddr[0] = 0X01;
					} else {
						sourceAddr[0] = 0X04;
					}

					String username = CloudConfig.getCloudConfig().getString(context, "key_username");
					byte[] usernamebyte = null;
					// 邮箱账号
					if (username.contains("@")) {
						// The tag byte plus 14 characters fills the 15 bytes. A name with
						// non-ASCII characters can encode to more than 14 bytes and overflow the
						// array in the copy below.
						if (username.length() > 14) {
							username = username.substring(0, 14);
						}
						usernamebyte = username.getBytes();
					} else {
						// Non-email names are decoded by hex2bytes, and the result must not exceed
						// 14 bytes or the copy below overflows.
						usernamebyte = NumberByteUtil.hex2bytes(username);
					}

					System.arraycopy(usernamebyte, 0, sourceAddr, 1, usernamebyte.length);
					request.setSourceAddr(sourceAddr);
				}
				new CloudMessageEncoder().encode(request);

			} else {
				Log.w(getClass().getName(), "远程控制-离线");
				Intent in = new Intent();
				in.setAction("com.lansato.smarthome.clien.SENT_FAILED");
				in.putExtra("exception", new UnloginException());
				in.putExtra("data", request);
				context.sendBroadcast(in);
			}

		}
	}

	/**
	 * 获取本手机WIFI的MAC地址
	 * 
	 * @return String 返回MAC地址
	 */
	public static String getMacAddr() throws SocketException {
		// Returns the address as a string that send decodes with hex2bytes; the fallback string
		// takes the same path.
		NetworkInterface ni = NetworkInterface.getByName("wlan0");
		// Newer Android versions hide the MAC (getHardwareAddress returns null).
		if (ni == null || ni.getHardwareAddress() == null) {
			return "020000000000";
		} else {
			return NumberByteUtil.bytes2string(ni.getHardwareAddress());
		}
	}

	/**
	 * 判断地区是否为中国
	 */
	private boolean isZh() {
		// Only the country part of the locale decides, checked with endsWith against CN.
		Locale locale = context.getResources().getConfiguration().locale;
		if (locale.getCountry().endsWith("CN")) {
			return true;
		} else {
			return false;
		}
	}
}
