/*
 * Collects a phone number, checks it, and asks the server to text a verification code before
 * moving to the second registration screen. The menu item with id 0 starts
 * requestVerificationCodeHXY. That method shows a blocking progress dialog and calls
 * HttpManager.getVerificationHXY. A reply whose "success" field is 1 is passed to calBackHandler,
 * which shows a toast and opens Register2Activity with the number. requestVerificationCode does
 * the same through ApiClient on a plain Thread. Its result comes back through a local Handler that
 * reads a status field instead.
 */
package com.lansato.smarthome.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.lansato.smarthome.R;
import com.lansato.smarthome.http.ApiClient;
import com.lansato.smarthome.http.HttpManager;
import com.lansato.smarthome.http.HttpResult;
import com.lansato.smarthome.json.VerificationJson;
import com.lansato.smarthome.json.VerificationReponseJson;
import com.lansato.smarthome.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Register1Activity extends MyBaseActionBarActivity {
	
	//输入电话号码的输入框
	private EditText phoneEditText;
	//loading
	private ProgressDialog progressDialog;
	
	/**
	 * The Handler is built in a field initializer, so it is bound to the thread that constructs
	 * the activity. A what of 1 must carry the trimmed phone number in obj. Any other what value
	 * is silently ignored.
	 */
	private Handler calBackHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				//短信发送成功
				ToastUtil.toastText(getString(R.string.Register1_send_su) );
				Intent _intent	= new Intent(getApplicationContext(), Register2Activity.class);
				// Register2Activity reads this exact "phoneNumber" key with getStringExtra. The
				// two strings must stay identical, or step two gets null.
				_intent.putExtra("phoneNumber", (String)msg.obj );
				startActivity(_intent);
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.i("MyTag", "=======进入 Activity -> " + getClass().getName() );
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		setContentView(R.layout.activity_register1);
		
		phoneEditText	= (EditText) findViewById(R.id.phoneNumber);
		
		progressDialog = new ProgressDialog(this);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 0 is the value onOptionsItemSelected matches to start the code request.
		menu.add(0, 0, 0, R.string.Register1_next).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);;
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case 0:
			requestVerificationCodeHXY();
			break;
			
		case android.R.id.home: {
			finish();
			break;
		}
		}
		return super.onOptionsItemSelected(item);
	}
	
	/** 下一步 方法体 */
	private void requestVerificationCodeHXY(){
		// The number is trimmed, so input made only of spaces counts as empty. The final copy is
		// captured by the callback and later sent as msg.obj.
		final String telephone	= phoneEditText.getText().toString().trim();
		
		//判断非法输入
		if (TextUtils.isEmpty(telephone)) {
			Toast.makeText(getApplicationContext(), R.string.Register1_input_number, Toast.LENGTH_SHORT).show();
			return;
		} 
		// These are the only two checks. Any other non-empty text, digits or not, is sent to the
		// server.
		if (telephone.contains("@")) {
			Toast.makeText(getApplicationContext(), R.string.ForgotPassword1_input_number2, Toast.LENGTH_SHORT).show();
			return;
		}
		
		//顯示正在加載
		progressDialog.setMessage(getString(R.string.Register1_sending_verification));
		// The dialog cannot be dismissed by the user, so only the callbacks below close it. Every
		// exit path must cancel it.
		progressDialog.setCanceledOnTouchOutside(false);//設置不能點擊外部消失
		progressDialog.setCancelable(false);//設置不能點擊返回鍵消失
		progressDialog.show();

		// 说明校验通过，发送短信校验码
		HttpManager.getVerificationHXY(telephone, new HttpManager.ResultCallBack() {
			@Override
			public void onResult_Ok(Object successInfo) {
				if (progressDialog!=null) {
					progressDialog.cancel();
				}

				if (successInfo instanceof JSONObject) {
					JSONObject json_ = (JSONObject) successInfo;
					try {
						int success = json_.getInt("success");
						// Any other value of success only closes the dialog, with no message
						// shown. A missing "success" key also only closes it, through the
						// JSONException branch.
						if (success == 1) {
							Message msg = calBackHandler.obtainMessage();
							msg.what = 1;
							msg.obj = telephone;
							// Navigation goes through calBackHandler instead of starting the
							// activity here. The toast and startActivity then run on the handler's
							// thread.
							calBackHandler.sendMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						if (progressDialog!=null){
							progressDialog.cancel();
						}
					}
				}
			}

			@Override
			public void onResult_faild(String failInfo) {
				if (progressDialog!=null) {
					progressDialog.cancel();
				}
			}
		});

	}
	
	/** 下一步 方法体 */
	private void requestVerificationCode() {

		final String telephone	= phoneEditText.getText().toString().trim();
		
		//判断非法输入
		if (TextUtils.isEmpty(telephone)) {
			Toast.makeText(getApplicationContext(), R.string.Register1_input_number, Toast.LENGTH_SHORT).show();
			return;
		} 
		if (telephone.contains("@")) {
			Toast.makeText(getApplicationContext(), R.string.ForgotPassword1_input_number2, Toast.LENGTH_SHORT).show();
			return;
		}
		
		//顯示正在加載
		progressDialog.setMessage(getString(R.string.Register1_sending_verification));
		progressDialog.setCanceledOnTouchOutside(false);//設置不能點擊外部消失
		progressDialog.setCancelable(false);//設置不能點擊返回鍵消失
		progressDialog.show();
		
		

		// This Handler is created on the thread that runs requestVerificationCode. The worker
		// thread below posts to it, so the dialog and toasts are handled back there.
		final Handler handler_ = new Handler(){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				//cancel dialog
				if (progressDialog!=null) {
					progressDialog.cancel();
				}
				// what 1 means the HTTP call succeeded. obj must then be a
				// VerificationReponseJson. Status 1 proceeds, status 0 means requests came too
				// often, and any other status shows nothing.
				if (msg.what == 1) { //操作成功
					Object msg_ = msg.obj;
					if (msg_ instanceof VerificationReponseJson) {
						VerificationReponseJson verReoJsonObj = (VerificationReponseJson) msg_;
						if (verReoJsonObj.getStatus() == 1) {
							//短信发送成功,进入下一步
							Toast.makeText(getApplicationContext(), getString(R.string.Register1_send_su), Toast.LENGTH_SHORT).show();
							Intent intent	= new Intent(getApplicationContext(), Register2Activity.class);
							intent.putExtra("phoneNumber", telephone);
							startActivity(intent);
						}
						else if (verReoJsonObj.getStatus() == 0){
							//操作太过频繁
							Toast.makeText(getApplicationContext(), getString(R.string.Register1_send_tooMany), Toast.LENGTH_LONG).show();
						}
					}
					else{
						//操作失败
						Toast.makeText(getApplicationContext(), R.string.Register1_send_fail, Toast.LENGTH_SHORT).show();
					}
					
				}
				else {
					//操作失败
					Toast.makeText(getApplicationContext(), R.string.Register1_send_fail, Toast.LENGTH_SHORT).show();
				}
			}
		};
		new Thread(){
			public void run() {
				super.run();
				Message message	= new Message();
				VerificationJson verificationJson	= new VerificationJson();
				verificationJson.setTelephone(telephone);
				
				HttpResult httpResult	= ApiClient.getVerification(verificationJson.getJson());
				Log.i("Json----", verificationJson.getJson().toString());
				
				// Only a successful HTTP result fills obj. A failure sends what 0 with obj left
				// null.
				if (httpResult.isOK()) {
					message.what	= 1;
					message.obj		= httpResult.getContent();
				}
				else{
					message.what	= 0;
				}
				
				handler_.sendMessage(message);
			};
		}.start();
		
	}
	
}
