/*
 * Shows a splash image for one second and then opens the main tabs screen. Meanwhile it starts the
 * gateway search and UDP services, the P2P camera login when one is saved and, when saved
 * connection arguments hold a local IP, starts the Mina client on port 57220.
 */
package com.lansato.smarthome.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.lansato.smarthome.ConnectArguments;
import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.floatwindow.anjiavideo.Activity.MainService;
import com.lansato.smarthome.fragment.MainFragmentTabs;
import com.lansato.smarthome.mina.MinaClientServiceHelper;
import com.lansato.smarthome.server.FindGatewayService;
import com.lansato.smarthome.server.SdkUDPService;

public class WelcomeActivity extends Activity{
	private ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		imageView = (ImageView) findViewById(R.id.imageView);
		init();
		startService(new Intent(getApplicationContext(), FindGatewayService.class));
		ConnectArguments connectArguments = MyApp.getConnectArguments();

		// The client is started only when both the arguments and their local IP exist; otherwise
		// connecting is left to other code.
		if (connectArguments != null) {
			if (connectArguments.getLocalIP() != null)
			{
				//连接网关
				MinaClientServiceHelper.init(getApplicationContext(), connectArguments.getLocalIP(), 57220);
			}
		}
		startService(new Intent(getApplicationContext(), SdkUDPService.class));
		// The P2P camera login of the last cloud login.
		if (getSharedPreferences("Account", MODE_PRIVATE).contains("userId")) {
			startService(new Intent(getApplicationContext(), MainService.class));
		}
	}

	private void init(){
		// The delay is posted on the image view, so it runs on the UI thread. finish() removes the
		// splash from the back stack.
		imageView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				startActivity(new Intent(getApplicationContext(),MainFragmentTabs.class));
				finish();
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		},1000);
	}

	/**
	 * Empty on purpose so that Back cannot leave the splash before it hands over to the main
	 * screen.
	 */
	@Override
	public void onBackPressed() {
		//禁用后退按键
	}
	
}
