/*
 * Runs the first step of password recovery: the user types a phone number and taps the next menu
 * item. requestVerificationHXY checks the input, shows a progress dialog that cannot be dismissed,
 * and asks HttpManager to send a verification code. The result is routed through calbackHandler,
 * which closes the dialog and, on success, opens ForgotPassword2Activity with the number under
 * "phoneNumber". requestVerificationCode does the same request through ApiClient on a worker
 * thread, using its own handler that reads a status code.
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

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPassword1Activity extends MyBaseActionBarActivity {

	private EditText phoneEditText;
	/**
	 * Created as the activity is constructed, so it is bound to the thread that constructs the
	 * activity. what 1 carries the phone number and leads to the next screen; any other what only
	 * closes the dialog, without a message to the user.
	 */
	private Handler calbackHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// The null check covers a message that arrives before onCreate has created the dialog.
			if (progressDialog != null) {
				progressDialog.cancel();
			}
			if (msg.what == 1) {
				Toast.makeText(getApplicationContext(),
						R.string.ForgotPassword1_sennd_su, Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(getApplicationContext(),
						ForgotPassword2Activity.class);
				String phone = (String) msg.obj;
				intent.putExtra("phoneNumber", phone);
				startActivity(intent);
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.activity_forgot_password1);
		Log.i("MyTag", "=========进入 Activity -> " + this.getClass().getName());

		phoneEditText = (EditText) findViewById(R.id.phoneNumber);

		// A single dialog is created here and reused by both request paths.
		progressDialog = new ProgressDialog(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 菜单构建
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Item id 0 is the next button that onOptionsItemSelected dispatches on.
		menu.add(0, 0, 0, R.string.ForgotPassword1_next).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case 0:// 下一步
			requestVerificationHXY();
			break;

		case android.R.id.home:
			finish();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private ProgressDialog progressDialog;


	/**
	 * Sends the code request through ApiClient on a background thread and reports the outcome
	 * through a local handler.
	 */
	private void requestVerificationCode() {
		final String telephone = phoneEditText.getText().toString().trim();
		if (TextUtils.isEmpty(telephone)) {
			Toast.makeText(getApplicationContext(),
					R.string.ForgotPassword1_input_number, Toast.LENGTH_SHORT)
					.show();
			return;
		}

		// Input containing "@" looks like an e-mail address and is rejected before any request is
		// made.
		if (telephone.contains("@")) {
			Toast.makeText(getApplicationContext(),
					R.string.ForgotPassword1_input_number2, Toast.LENGTH_SHORT)
					.show();
			return;
		}

		progressDialog.setMessage(getString(R.string.ForgotPassword1_sending_verification));
		progressDialog.setCanceledOnTouchOutside(false);
		// The dialog cannot be dismissed by the user, so it stays up until a handler message
		// cancels it.
		progressDialog.setCancelable(false);
		progressDialog.show();

		// Created on the calling thread, so handleMessage runs there and can touch views, while
		// the network work runs elsewhere.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				
				if (msg.what == 1) {
					Object obj = msg.obj;
					if (obj instanceof VerificationReponseJson) {
						VerificationReponseJson v = (VerificationReponseJson) obj;
						// Status 1 opens the next screen and status 0 means too many requests. Any
						// other status only closes the dialog, with no message.
						if (v.getStatus() == 1) {
							Toast.makeText(getApplicationContext(),
									R.string.ForgotPassword1_sennd_su,
									Toast.LENGTH_SHORT).show();

							Intent intent = new Intent(getApplicationContext(),
									ForgotPassword2Activity.class);
							intent.putExtra("phoneNumber", telephone);
							startActivity(intent);
						} else if (v.getStatus() == 0) {
							Toast.makeText(getApplicationContext(),
									R.string.ForgotPassword1_send_tooMany,
									Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(getApplicationContext(),
								R.string.ForgotPassword1_send_error,
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getApplicationContext(),
							R.string.ForgotPassword1_send_error,
							Toast.LENGTH_SHORT).show();
				}
			}
		};

		// Keeps the blocking ApiClient call off the calling thread; the result is handed back
		// through handler.
		new Thread() {
			@Override
			public void run() {
				super.run();

				Message message = new Message();

				VerificationJson v = new VerificationJson();
				v.setTelephone(telephone);
				HttpResult httpResult = ApiClient.getVerification(v.getJson());
				// A failed HTTP result sends what 0, which shows the generic send error toast.
				if (httpResult.isOK()) {
					message.what = 1;
					message.obj = httpResult.getContent();
				} else {
					message.what = 0;
				}
				handler.sendMessage(message);
			}
		}.start();
	}
	
	/**
	 * 获取验证码
	 */
	private void requestVerificationHXY() {
		// Uses the same input checks as requestVerificationCode, but sends the request through
		// HttpManager with a callback.
		final String telephone = phoneEditText.getText().toString().trim();
		if (TextUtils.isEmpty(telephone)) {
			Toast.makeText(getApplicationContext(),
					R.string.ForgotPassword1_input_number, Toast.LENGTH_SHORT)
					.show();
			return;
		}

		if (telephone.contains("@")) {
			Toast.makeText(getApplicationContext(),
					R.string.ForgotPassword1_input_number2, Toast.LENGTH_SHORT)
					.show();
			return;
		}

		progressDialog.setMessage(getString(R.string.ForgotPassword1_sending_verification));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		// Both outcomes are forwarded to calbackHandler, so the dialog and the screen change are
		// handled by that handler rather than by the callback.
		HttpManager.getVerificationHXY(telephone, new HttpManager.ResultCallBack() {
			
			@Override
			public void onResult_Ok(Object result) {
				if (result instanceof JSONObject) {
					JSONObject jobject = (JSONObject) result;
					try {
						// getInt throws JSONException when "success" is missing or not a number,
						// and that is treated the same as a failure.
						int sucess = jobject.getInt("success");
						if (sucess == 1) {//发送成功
							Message msg = calbackHandler.obtainMessage();
							msg.what = 1;
							// The number travels in msg.obj so the handler can pass it to
							// ForgotPassword2Activity.
							msg.obj = telephone;
							calbackHandler.sendMessage(msg);
						} else {
							calbackHandler.sendEmptyMessage(0);
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						calbackHandler.sendEmptyMessage(0);
					}
				} else {
					calbackHandler.sendEmptyMessage(0);
				}
			}
			
			@Override
			public void onResult_faild(String result) {
				// 关闭进度框
				calbackHandler.sendEmptyMessage(0);
			}
		});
	}

}
