/*
 * Second registration step: the user enters the texted code and a password twice for the phone
 * number passed in the "phoneNumber" extra. onCreate shows the number and disables the resend
 * link. It then starts a CountdownTimerTask that lowers the shared verificationTime once a second.
 * When the count reaches zero, the task hides the time label and enables the resend link. The
 * register button validates the input and calls HttpManager.registerHXY; success clears back to
 * LoginActivity. The resend link calls getVerificationHXY and starts a new countdown on success.
 * attemptRegister and requestVerificationCode are parallel versions that use ApiClient on a worker
 * thread with a local Handler.
 */
package com.lansato.smarthome.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lansato.smarthome.R;
import com.lansato.smarthome.http.ApiClient;
import com.lansato.smarthome.http.HttpManager;
import com.lansato.smarthome.http.HttpResult;
import com.lansato.smarthome.json.RegisterJson;
import com.lansato.smarthome.json.RegisterReponseJson;
import com.lansato.smarthome.json.VerificationJson;
import com.lansato.smarthome.json.VerificationReponseJson;
import com.lansato.smarthome.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class Register2Activity extends MyBaseActionBarActivity implements View.OnClickListener {

	//注册
	private Button register;
	//输入框-验证码
	private EditText codeEditText;
	//输入框-第一个密码
	private EditText pwd1EditText;
	//输入框-第二个密码
	private EditText pwd2EditText;
	//显示手机号的文本框
	private TextView phoneTextView;
	//重新获取验证码的文本框
	private TextView reVerificationcodeTextView;
	//显示验证码剩余的时间
	private TextView timeTextView;
	//前一个页面传递过来的手机号(相当于用户名)
	private String phoneNumber;
	//记录验证码的有效时间(S)
	private int verificationTime	= 120;
	//loading
	private ProgressDialog progressDialog;
	//当前倒计时使用的定时器
	private volatile Timer countdownTimer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		setContentView(R.layout.activity_register2);

		// getStringExtra returns null if the extra is absent. That null would be shown here and
		// sent as the user name and phone number.
		phoneNumber	= getIntent().getStringExtra("phoneNumber");
		
		codeEditText					= (EditText) findViewById(R.id.editText_code);
		pwd1EditText					= (EditText) findViewById(R.id.editText_pwd1);
		pwd2EditText					= (EditText) findViewById(R.id.editText_pwd2);
		phoneTextView					= (TextView) findViewById(R.id.phone);
		reVerificationcodeTextView		= (TextView) findViewById(R.id.re_verificationcode);
		timeTextView					= (TextView) findViewById(R.id.time);
		
		register	= (Button) findViewById(R.id.register);
		register.setOnClickListener(this);
		reVerificationcodeTextView.setOnClickListener(this);

		//设置获取验证码为不可点击状态
		reVerificationcodeTextView.setEnabled(false);
		//为获取验证码文本框添加下划线
		reVerificationcodeTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		phoneTextView.setText(phoneNumber);

		progressDialog = new ProgressDialog(this);

		//设置倒计时定时器
		Timer _timer	= new Timer();
		countdownTimer	= _timer;
		// The first tick runs at 0 ms, so the label shows 119 right away. At about 119 s the count
		// is 0 and the label shows "0". The tick at about 120 s finds 0, so it hides the label and
		// enables resend. Ticks run on the Timer's own thread.
		_timer.schedule( new CountdownTimerTask(), 0 , 1000 );//延迟0ms后执行，1000ms执行一次
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home: {
			finish();
			break;
		}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		// The register button and the resend link share this listener and are told apart by view
		// id.
		case R.id.register:
			//注册
			attemptRegisterHXY();
			break;
			
		case R.id.re_verificationcode:
			//重新获取验证码
			requestVerificationHXY();
			break;

		default:
			break;
		}
		
	}
	
	/** 重新获取验证码*/
	private void requestVerificationCode() {

		//设置获取验证码为不可点击状态
		reVerificationcodeTextView.setEnabled(false);
		
		//顯示正在加載
		progressDialog.setMessage(getString(R.string.Register2_sending_verification));
		progressDialog.setCanceledOnTouchOutside(false);//設置不能點擊外部消失
		progressDialog.setCancelable(false);//設置不能點擊返回鍵消失
		progressDialog.show();
		

		final Handler handler_ = new Handler(){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				//cancel dialog
				if (progressDialog!=null) {
					progressDialog.cancel();
				}
				
				// Status 1 shows the label and starts a new countdown, status 0 re-enables the
				// link, and other statuses do nothing. If obj is not a VerificationReponseJson, a
				// failure toast is shown but the link stays disabled.
				if (msg.what == 1) { //操作成功
					Object msg_ = msg.obj;
					if (msg_ instanceof VerificationReponseJson) {
						VerificationReponseJson verReoJsonObj = (VerificationReponseJson) msg_;
						if (verReoJsonObj.getStatus() == 1) {
							//短信发送成功
							Toast.makeText(getApplicationContext(), getString(R.string.Register2_send_su), Toast.LENGTH_SHORT).show();
							//设置显示验证码剩余时间(S)的文本框为可见
							timeTextView.setVisibility(View.VISIBLE);
							// 每隔1秒计时，直至120秒
							Timer _timer	= new Timer();
							// The new task continues from verificationTime, which the previous
							// task reset to 120 when it finished.
							_timer.schedule( new CountdownTimerTask(), 0 , 1000 );//延迟0ms后执行，1000ms执行一次
							
						}
						else if (verReoJsonObj.getStatus() == 0){
							//操作太过频繁
							Toast.makeText(getApplicationContext(), R.string.Register2_send_tooMany, Toast.LENGTH_SHORT).show();
							//重新获取验证码
							reVerificationcodeTextView.setEnabled(true);
						}
					}
					else{
						//操作失败
						Toast.makeText(getApplicationContext(), R.string.Register2_send_fail, Toast.LENGTH_SHORT).show();
					}
					
				}
				else {
					//操作失败
					Toast.makeText(getApplicationContext(), R.string.Register2_send_fail, Toast.LENGTH_SHORT).show();
					//设置获取验证码为可点击状态
					reVerificationcodeTextView.setEnabled(true);
				}
			}
		};
		new Thread(){
			public void run() {
				super.run();
				Message message	= new Message();
				VerificationJson verificationJson	= new VerificationJson();
				verificationJson.setTelephone(phoneNumber);
				
				HttpResult httpResult	= ApiClient.getVerification(verificationJson.getJson());
				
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

	/** 尝试注册*/
	private void attemptRegister() {

		final String code		= codeEditText.getText().toString().trim();
		final String pwd1		= pwd1EditText.getText().toString().trim();
		// pwd2 is only used for the empty and match checks, so it need not be final for the worker
		// thread.
		String pwd2		= pwd2EditText.getText().toString().trim();
		
		//判断非法输入
		if (TextUtils.isEmpty(code)
				|| TextUtils.isEmpty(pwd1)
				|| TextUtils.isEmpty(pwd2)) {
			Toast.makeText(getApplicationContext(), R.string.Register2_input_ver_pwd, Toast.LENGTH_SHORT).show();
			return;
		} 
		
		//判断密码是否一致
		if (!TextUtils.equals(pwd1, pwd2)) {
			
			Toast.makeText(getApplicationContext(), R.string.Register2_pwd_inconformity, Toast.LENGTH_SHORT).show();
			return;
		}
		
		
		//顯示正在加載
		progressDialog.setMessage(getString(R.string.Register2_registering));
		progressDialog.setCanceledOnTouchOutside(false);//設置不能點擊外部消失
		progressDialog.setCancelable(false);//設置不能點擊返回鍵消失
		progressDialog.show();
		

		final Handler handler_	= new Handler(){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				//cancel dialog
				if (progressDialog!=null) {
					progressDialog.cancel();
				}
				
				// When the HTTP call succeeds, the status decides the outcome. 1 means registered,
				// 0 means failed, 2 means the number is already registered, and 3 means a wrong
				// code. Any other status shows nothing after the dialog closes.
				if (msg.what == 1) { //操作成功
					Object msg_ = msg.obj;
					if (msg_ instanceof RegisterReponseJson) {
						RegisterReponseJson _reoJson = (RegisterReponseJson) msg_;
						if (_reoJson.getStatus() == 1) {
							Toast.makeText(getApplicationContext(), R.string.Register2_register_su, Toast.LENGTH_LONG).show();
							//注册成功，跳转到登录页面
							Intent intent	= new Intent(getApplicationContext(),LoginActivity.class);
							// FLAG_ACTIVITY_CLEAR_TOP finishes the activities above LoginActivity
							// if it is already in the task, including this screen.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						}
						else if (_reoJson.getStatus() == 0){
							//注册失败
							Toast.makeText(getApplicationContext(), R.string.Register2_register_fail, Toast.LENGTH_SHORT).show();
						}
						else if (_reoJson.getStatus() == 2){
							//手机号码已注册
							Toast.makeText(getApplicationContext(), R.string.Register2_number_registered, Toast.LENGTH_SHORT).show();
						}
						else if (_reoJson.getStatus() == 3){
							//验证码错误
							Toast.makeText(getApplicationContext(), R.string.Register2_ver_fail, Toast.LENGTH_SHORT).show();
						}
					}
					else{
						Toast.makeText(getApplicationContext(), R.string.Register2_register_fail, Toast.LENGTH_SHORT).show();
					}
				}
				else {
					//操作失败
					Toast.makeText(getApplicationContext(), R.string.Register2_register_fail, Toast.LENGTH_SHORT).show();
				}
			}
		};
		new Thread(){
			public void run() {
				super.run();
				Message message	= new Message();
				RegisterJson registerJson	= new RegisterJson();
				// The phone number from the first step serves as the account user name.
				registerJson.setUserName(phoneNumber);
				registerJson.setPassword(pwd1);
				registerJson.setVerification(code);
				
				HttpResult httpResult	= ApiClient.Register(registerJson.getJson());
				

				if (httpResult.isOK()) {
					message.what	= 1;
					message.obj		= httpResult.getContent();
				}
				else {
					message.what	= 0;
				}
				
				handler_.sendMessage(message);
			};
		}.start();

	}
	
	/** 尝试注册*/
	private void attemptRegisterHXY() {

		String code		= codeEditText.getText().toString().trim();
		final String pwd1		= pwd1EditText.getText().toString().trim();
		String pwd2		= pwd2EditText.getText().toString().trim();
		
		//判断非法输入
		if (TextUtils.isEmpty(code)
				|| TextUtils.isEmpty(pwd1)
				|| TextUtils.isEmpty(pwd2)) {
			Toast.makeText(getApplicationContext(), R.string.Register2_input_ver_pwd, Toast.LENGTH_SHORT).show();
			return;
		} 
		
		//判断密码是否一致
		if (!TextUtils.equals(pwd1, pwd2)) {
			
			Toast.makeText(getApplicationContext(), R.string.Register2_pwd_inconformity, Toast.LENGTH_SHORT).show();
			return;
		}
		
		
		//顯示正在加載
		progressDialog.setMessage(getString(R.string.Register2_registering));
		progressDialog.setCanceledOnTouchOutside(false);//設置不能點擊外部消失
		progressDialog.setCancelable(false);//設置不能點擊返回鍵消失
		progressDialog.show();

		HttpManager.registerHXY(phoneNumber, pwd1, code, new HttpManager.ResultCallBack() {
			@Override
			public void onResult_Ok(Object successInfo) {
				if (progressDialog!=null) {
					progressDialog.cancel();
				}

				// The dialog is cancelled before parsing, so a malformed reply or a non-JSONObject
				// result cannot leave it showing.
				if (successInfo instanceof JSONObject) {
					JSONObject json_ = (JSONObject) successInfo;
					try {
						int success = json_.getInt("success");
						if (success == 1) {
							ToastUtil.toastOnThread(getString(R.string.Register2_register_su));
							//注册成功，跳转到登录页面
							Intent intent	= new Intent(getApplicationContext(),LoginActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						}
						else{
							// When success is not 1, the server's own "msg" text is shown. If that
							// key is missing, a JSONException is thrown and caught below, where
							// the register failure toast is shown.
							ToastUtil.toastOnThread(json_.getString("msg"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtil.toastOnThread(getString(R.string.Register2_register_fail));
					}
				}
			}

			@Override
			public void onResult_faild(String failInfo) {
				if (progressDialog!=null) {
					progressDialog.cancel();
				}
				ToastUtil.toastOnThread(getString(R.string.Register2_register_fail));
			}
		});

	}
	
	
	
	/** 重新获取验证码  */
	private void requestVerificationHXY() {

		//设置获取验证码为不可点击状态
		reVerificationcodeTextView.setEnabled(false);

		//顯示正在加載
		progressDialog.setMessage(getString(R.string.Register2_sending_verification));
		progressDialog.setCanceledOnTouchOutside(false);//設置不能點擊外部消失
		progressDialog.setCancelable(false);//設置不能點擊返回鍵消失
		progressDialog.show();

		// On success 1, the time label is shown and a new countdown is started. The countdown
		// re-enables the link when it ends.
		HttpManager.getVerificationHXY(phoneNumber, new HttpManager.ResultCallBack() {
			@Override
			public void onResult_Ok(Object successInfo) {
				if (progressDialog!=null) {
					progressDialog.cancel();
				}

				if (successInfo instanceof JSONObject) {
					JSONObject json_ = (JSONObject) successInfo;
					try {
						int success = json_.getInt("success");
						if (success == 1) {
							//短信发送成功
							ToastUtil.toastOnThread(getString(R.string.Register2_send_su));
							//设置显示验证码剩余时间(S)的文本框为可见
							timeTextView.setVisibility(View.VISIBLE);
							//每隔1秒计时，直至120秒
							Timer _timer	= new Timer();
							countdownTimer	= _timer;
							_timer.schedule( new CountdownTimerTask(), 0 , 1000 );//延迟0ms后执行，1000ms执行一次
						}
						else{
							ToastUtil.toastOnThread(getString(R.string.Register2_send_fail));
							restoreResendLink();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						if (progressDialog!=null){
							progressDialog.cancel();
						}
						// This parse-error message is a fixed literal string, not a string
						// resource.
						ToastUtil.toastOnThread("解析异常");
						restoreResendLink();
					}
				}
			}

			@Override
			public void onResult_faild(String failInfo) {
				if (progressDialog!=null) {
					progressDialog.cancel();
				}
				ToastUtil.toastOnThread(getString(R.string.BackupFileList_network_error));
				restoreResendLink();
			}
		});

	}

	/** Re-enables the resend link; the HttpManager callbacks run on its worker thread. */
	private void restoreResendLink() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				reVerificationcodeTextView.setEnabled(true);
			}
		});
	}

	/**
	 * Runs on the Timer's background thread and changes only verificationTime there. All view
	 * changes are posted with runOnUiThread, because views may only be touched on the UI thread.
	 */
	private class CountdownTimerTask extends TimerTask{

		@Override
		public void run() {
			if (verificationTime != 0) {
				
				verificationTime--;
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// verificationTime is read when the Runnable runs, not when it was posted.
						timeTextView.setText(String.valueOf(verificationTime));
					}
				});
			}
			else{
				/* 倒计时结束，允许重新获取验证码 */
				this.cancel();
				if (countdownTimer != null) {
					countdownTimer.cancel();
				}
				// The reset happens after this.cancel(), so the next countdown starts again from
				// 120.
				verificationTime=120;

				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						timeTextView.setVisibility(View.GONE);
						reVerificationcodeTextView.setEnabled(true);
					}
				});
				
			}
		}
		
	};
	
	
	
}
