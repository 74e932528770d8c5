package com.lansato.smarthome.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.util.LogUtils;

public class DeveloperActivity extends Activity {
	
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_developer);
		webView = (WebView) findViewById(R.id.webView1);
		loadWeb();
	}
	
	//加载网页
	private void loadWeb(){
		String path = MyApp.getHomeconfigureFilePath(getApplicationContext());
		LogUtils.getLog(getClass()).error("paht="+path);
		if(null == path)return;
		webView.loadUrl("file://"+path);
	}
}
