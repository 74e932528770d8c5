/*
 * First setup-wizard step. It shows the current Wi-Fi network name and IP address, opens the
 * system Wi-Fi settings, or moves on to gateway selection. Both values are read again in onResume,
 * so returning from the settings screen refreshes them. A missing value is shown with the same
 * placeholder string.
 */
package com.lansato.smarthome.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.util.NetWorkHelper;

public class GuideWifiFragment extends Fragment implements View.OnClickListener {

	private TextView wifiNameTextView;
	private TextView ipTextView;

	private Button switchButton;
	private Button nextButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_guide_wifi, null);
		wifiNameTextView = (TextView) view.findViewById(R.id.wifi_textView);
		ipTextView = (TextView) view.findViewById(R.id.ip_textView);
		switchButton = (Button) view.findViewById(R.id.switch_button);
		nextButton = (Button) view.findViewById(R.id.next_button);
		switchButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		return view;
	}

	/**
	 * Runs after returning from the Wi-Fi settings screen too, so the labels reflect any network
	 * change.
	 */
	@Override
	public void onResume() {
		super.onResume();
		String ssid = getSSID();
		if (ssid == null) {
			wifiNameTextView.setText(R.string.GuideWifiFragment_enable);
		} else {
			wifiNameTextView.setText(ssid);
		}
		String ip = getWifiIp(getActivity().getApplicationContext());
		if (ip == null) {
			ipTextView.setText(R.string.GuideWifiFragment_enable);
		} else {
			ipTextView.setText(ip);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.switch_button:
			Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
			startActivity(intent);
			break;
		case R.id.next_button:
			// Replaces the content in fl_content and adds the transaction to the back stack, so
			// Back returns to this step.
			GuideSelectGatewayFragment fragment = new GuideSelectGatewayFragment();
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.replace(R.id.fl_content, fragment, fragment.getClass()
					.getName());
			transaction.addToBackStack(null);
			transaction.commit();
			break;
		}
	}

	/**
	 * Returns the SSID from the current connection info; it returns null only when that info is
	 * null.
	 */
	private String getSSID() {
		WifiManager wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
		wifiManager.getWifiState();
		WifiInfo info = wifiManager.getConnectionInfo();
		if (info != null) {
			return info.getSSID();
		}
		return null;
	}

	/**
	 * Returns null when NetWorkHelper reports Wi-Fi data disabled, when the address is 0, or when
	 * any exception is thrown.
	 */
	public String getWifiIp(Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		int ipAddress = 0;
		try {
			if(NetWorkHelper.isWifiDataEnable(context)){
				ipAddress = wifiManager.getConnectionInfo().getIpAddress();
				if (ipAddress == 0){
					return null;
				}else{
					return getIP(ipAddress);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null ;
		}
		return null;

	}
	 private String getIP(int ipAddress){
		 if(ipAddress !=0){
			 StringBuilder sb = new StringBuilder();
			 sb.append(ipAddress&0xff).append(".");
			 sb.append((ipAddress>>8)&0xff).append(".");
			 sb.append((ipAddress>>16)&0xff).append(".");
			 sb.append((ipAddress>>24)&0xff);
			 return sb.toString(); 
		 }else {
			 return null;
		 }
	 }
}
