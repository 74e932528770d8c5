/*
 * Shows the gateway's firmware version, asks the upgrade web service whether a newer one exists,
 * and on the user's consent tells the gateway to download it. onCreate sends GATEWAYV 0x01, and
 * the GatewayVersion reply sets curVersion and calls CheckUpdate. A background thread then calls
 * ApiClient.upgrade, and its Handler checks the result with judgeVersion and offers a dialog whose
 * OK sends DOWNLOADPACKAGE with getData. GatewayUpdateAck replies then drive searchDialog.
 * curVersion and url must be set before judgeVersion and getData read them.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.GatewayUpdateAck;
import com.lansato.smarthome.datas.normal.GatewayVersion;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.http.ApiClient;
import com.lansato.smarthome.http.HttpResult;
import com.lansato.smarthome.json.UpgradeJson;
import com.lansato.smarthome.json.UpgradeReponseJson;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;

import java.io.UnsupportedEncodingException;

public class ConfigGatewayUpdate extends MyBaseActionBarActivity implements
		OnMinaClientListener{
	private String curVersion, updateVersion, url;
	private ProgressDialog searchDialog;
	private TextView versionText;
	/**
	 * Device strings sent to the upgrade service; CheckUpdate picks one by gateway id prefix.
	 */
	private String devString_lv = "WRTSIP-W_SMART-W_IPC-@RWA-IP-H@-";
	private String devString_zb = "WRTSIP-W_SMART-W_IPC-@RWZ-IP-H@-";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config_gateway_update);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		versionText = (TextView) findViewById(R.id.version);
		MinaClientListenerManager.registerMessageListener(this, getApplicationContext());
		// Requests the firmware version; the reply arrives in onMessageReceived as a
		// GatewayVersion.
		new SendHelper(this).send(CommandConstant.GATEWAYV, new byte[] { 0x01 });
		searchDialog = new ProgressDialog(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MinaClientListenerManager.removeMessageListener(this);
	}

	@Override
	public void onSendFail(Object o) {

	}

	@Override
	public void onSendSucceed(Object o) {

	}

	@Override
	public void onConnectionFailed() {

	}

	@Override
	public void onConnectionSucceed() {

	}

	@Override
	public void onConnectionStatus(boolean isLoginsuccess) {

	}

	@Override
	public void onNetworkChanged(NetworkInfo info) {

	}

	@Override
	public void onConnectionClosed() {

	}
	
	@Override
    public void onMessageReceived(final Object o) {
        if (o instanceof GatewayVersion) {
        	byte data[]=((GatewayVersion) o).getVersion();
        	// curVersion must be set before CheckUpdate, because its handler compares against it.
        	curVersion=getVersionByDates(data);
            versionText.setText(curVersion);
            CheckUpdate();
        }else if(o instanceof GatewayUpdateAck){
        	GatewayUpdateAck gateUpdate=(GatewayUpdateAck)o;
        	// ack 0 shows a toast and cancels the dialog, 1 only changes its message, and 2 shows
        	// it so that touching outside does not close it. Other values are ignored.
        	if(gateUpdate.ack==0){
        		Toast.makeText(ConfigGatewayUpdate.this, "升级失败", Toast.LENGTH_SHORT).show();
        		searchDialog.cancel();
        	}else if(gateUpdate.ack==1){
        		 searchDialog.setMessage("正在升级，请勿断电 \n请等待网关自动重启...");
        	}else if(gateUpdate.ack==2){
        		searchDialog.setMessage("正在下载,请等待...");
                searchDialog.setCanceledOnTouchOutside(false);
                searchDialog.show();
        	}
        }
    }
	
	private String getVersionByDates(byte datas[]){
		// Prefixes "V" to the bytes decoded with the platform default charset, so the bytes of
		// "1.0.5" give "V1.0.5". judgeVersion strips that first character again.
		return "V"+new String(datas);
	}
	
	// 检查更新
	private void CheckUpdate() {
		// The no-argument Handler constructor binds to the looper of the thread running
		// CheckUpdate, so handleMessage, with its dialog and toasts, runs there. what 1 carries
		// the parsed response and what 0 marks a failed request.
		Handler updateHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				// A null response body and a version that is not newer both show the same toast;
				// only what 0 shows the fetch-failure toast.
				if (msg.what == 1) {
					final UpgradeReponseJson upgradeReponeJson = (UpgradeReponseJson) msg.obj;
					
					if(upgradeReponeJson!=null){
					updateVersion=upgradeReponeJson.getVersion();
					// 升级文件的版本
					if (judgeVersion(curVersion,
							upgradeReponeJson.getVersion())) {
						// The user may have left before the reply came: no dialog on a closed screen.
						if (isFinishing() || isDestroyed()) {
							return;
						}
						// 当前版本低于服务器上的版本，将提示升级
						url = upgradeReponeJson.getFilePath();
						AlertDialog.Builder sure = new AlertDialog.Builder(
								ConfigGatewayUpdate.this);
						sure.setTitle(R.string.down_update_hint);
						sure.setMessage("检测到新版是否更新？");
						sure.setPositiveButton(R.string.down_update_affirm,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										new SendHelper(ConfigGatewayUpdate.this).send(CommandConstant.DOWNLOADPACKAGE, getData());
									}
								});
						sure.setNegativeButton(R.string.down_update_deny,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).create().show();
					} else {
						// 不需要升级
						Toast.makeText(ConfigGatewayUpdate.this, "已是最新版本",
								Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(ConfigGatewayUpdate.this, "已是最新版本",
							Toast.LENGTH_SHORT).show();
				}
				} else {
					Toast.makeText(ConfigGatewayUpdate.this, "获取最新版本失败",
							Toast.LENGTH_SHORT).show();
				}
			}

		};
		new Thread() {
			@Override
			public void run() {
				Message message = new Message();
				UpgradeJson upgradeJson=new UpgradeJson();
				// Prefix "82" picks devString_lv and "72" picks devString_zb; any other id leaves
				// dev unset.
				if(MyApp.getHomeconfigure().getGatewayid().startsWith("82")){
					upgradeJson.setDev(devString_lv);
				}else if(MyApp.getHomeconfigure().getGatewayid().startsWith("72")){
					upgradeJson.setDev(devString_zb);
				}
				HttpResult httpResult = ApiClient
						.upgrade(upgradeJson.getJson());
				// Content is attached only when isOK is true; otherwise what 0 tells the handler
				// the request failed.
				if (httpResult.isOK()) {
					message.what = 1;
					message.obj = httpResult.getContent();
				} else {
					message.what = 0;
				}

				updateHandler.sendMessage(message);
			}
		}.start();
	}

	private byte[] getData(){
		byte data[]=null;
		
		try {
			data=url.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Layout is [0x01, length, url bytes], so a 20-byte url gives 22 bytes with temp[1] = 20.
		// The length byte keeps only the low 8 bits, so a 300-byte url records 44.
		byte temp[]=new byte[data.length+2];
		temp[0]=0x01;
		temp[1]=(byte)data.length;
		System.arraycopy(data, 0, temp, 2, data.length);
		return temp;
	}
	
	// 判断是否需要更新版本
		private boolean judgeVersion(String curVersion, String newVersion) {
			// Drops the first character of each string, splits on dots and compares the three
			// numbers in order. Current "V1.2.3" against new "V1.3.0" gives true, and equal
			// versions give false. Fewer than three parts or a non-numeric part throws, is caught,
			// and returns false.
			try {
				newVersion = newVersion.substring(1);
				curVersion = curVersion.substring(1);
				String[] curs = curVersion.split("[.]");
				String[] news = newVersion.split("[.]");
				int[] intCur = new int[3];
				int[] intNew = new int[3];
				intCur[0] = Integer.parseInt(curs[0]);
				intCur[1] = Integer.parseInt(curs[1]);
				intCur[2] = Integer.parseInt(curs[2]);

				intNew[0] = Integer.parseInt(news[0]);
				intNew[1] = Integer.parseInt(news[1]);
				intNew[2] = Integer.parseInt(news[2]);
				if (intNew[0] > intCur[0]) {
					return true;
				} else if (intNew[0] == intCur[0]) {
					if (intNew[1] > intCur[1]) {
						return true;
					} else if (intNew[1] == intCur[1]) {
						if (intNew[2] > intCur[2]) {
							return true;
						} else {
							return false;
						}
					} else {
						return false;
					}
				} else {
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;

		}

}
