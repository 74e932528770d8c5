/*
 * Resets an account password using an emailed-style user name, a new password typed twice and an
 * image verification code. getImage fetches the code image on a worker thread, keeps the session
 * cookie from that response and posts the bitmap back to the main thread, which shows it and
 * starts a one-second countdown. When the countdown runs out, or the image is tapped, or a reset
 * attempt finishes, a fresh image is fetched. attemptRegister validates the fields, then sends
 * them with the stored cookie through ApiClient on another worker thread, and its Handler reports
 * the outcome and returns to LoginActivity on success.
 */
package com.lansato.smarthome.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lansato.smarthome.R;
import com.lansato.smarthome.config.Hosts;
import com.lansato.smarthome.http.ApiClient;
import com.lansato.smarthome.http.HttpResult;
import com.lansato.smarthome.json.RegisterReponseJson;
import com.lansato.smarthome.json.RetrievePasswordJson2;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.GetMethod;

public class ForgotPassword3Activity extends MyBaseActionBarActivity implements
		View.OnClickListener {

	private ProgressDialog progressDialog;
	private EditText userEditText;
	private EditText pwd1EditText;
	private EditText pwd2EditText;
	private Button register;
	private EditText verifictiontext;
	private ImageView verifictionimage;
	/**
	 * Written by the image worker thread before it sends its message, then read by the main-thread
	 * Handler to fill the ImageView.
	 */
	private Bitmap bitmap;

	private Timer timer;
	private CountdownTimerTask task;
	/**
	 * Seconds left before the shown code is treated as expired; the timer task counts it down and
	 * stopTimer puts it back to 180.
	 */
	private int verificationTime = 3*60;//验证码3分钟后失效

	private final int RETRY_TIME = 3;// 重试次数
	/**
	 * Sent only after the image request answers 401, as credentials for any auth scope.
	 */
	private final String AUTHENTICATE_USERNAME = "<auth-username>";
	private final String AUTHENTICATE_PASSWORD = "<auth-password>";
	/**
	 * Session cookie from the image response, in name=value form; the reset request sends it so
	 * the submitted code can be matched to the image the server issued.
	 */
	private String cookie=""; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.activity_register3);

		userEditText = (EditText) findViewById(R.id.editText_code);
		pwd1EditText = (EditText) findViewById(R.id.editText_pwd1);
		pwd2EditText = (EditText) findViewById(R.id.editText_pwd2);
		register = (Button) findViewById(R.id.register);
		verifictiontext=(EditText)findViewById(R.id.verifictiontext);
		verifictionimage=(ImageView)findViewById(R.id.verifictionimage);
		
		register.setText(getString(R.string.Password_ok));// 设置button显示的文字
		register.setOnClickListener(this);
		verifictionimage.setOnClickListener(this);
		
		progressDialog = new ProgressDialog(this);
		// The first image is requested as soon as the layout is ready, so a code is visible before
		// the user can submit.
		getImage();
	}
	
	private void getImage(){
		// The Handler binds to the Looper of the calling thread, so getImage must run on the main
		// thread; the timer task switches there before calling it.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what==1) {
					verifictionimage.setImageBitmap(bitmap);
					// Cancelling any running countdown first keeps a single timer alive after
					// repeated refreshes.
					stopTimer();
					//启动定时器
					timer = new Timer();
					task = new CountdownTimerTask();
					// A delay of 0 makes the first tick run at once, then one tick every 1000 ms.
					timer.schedule(task, 0, 1000);
				}
				else{
					Toast.makeText(getApplicationContext(),
							getString(R.string.failedgetimage),
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		//获取图片验证码
		Thread t=new Thread(){
			@Override
			public void run() {
				super.run();
				Message msg=new Message();
				HttpClient httpClient2 = null;
				GetMethod getMethod2 = null;
				// Up to three attempts; only network exceptions lead to another try, and any
				// response ends the loop through the break.
				for (int i = 0; i < RETRY_TIME; ++i) {
					try {
						httpClient2 = new HttpClient();
						getMethod2 = new GetMethod("http://" + Hosts.get("server.example") + ":8080/tnserver/app/ver/image");
						int status = httpClient2.executeMethod(getMethod2);
						// On 401 the same GetMethod is run again with credentials, and this branch
						// marks the message as success without checking the second status or the
						// decoded bitmap.
						if (status == HttpStatus.SC_UNAUTHORIZED) {// 未授权
								// 设置认证信息
								UsernamePasswordCredentials up = new UsernamePasswordCredentials(
										AUTHENTICATE_USERNAME, AUTHENTICATE_PASSWORD);
								httpClient2.getState().setCredentials(
										AuthScope.ANY, up);
							httpClient2.executeMethod(getMethod2);// 再次执行HttpRequest
							//read session cookie from response
							Header cookies = getMethod2.getResponseHeader("Set-Cookie");
							// Keeps only the part before the first semicolon, e.g. "SID=abc;
							// Path=/" becomes "SID=abc".
							if (cookies != null) cookie = cookies.getValue().split(";")[0];
							Log.i("imageKey", "cookie received");
							//get image
							InputStream inputStream = getMethod2.getResponseBodyAsStream();
							bitmap=BitmapFactory.decodeStream(inputStream);
							msg.what=1;
							handler.sendMessage(msg);
						} else {
							Log.i("", "------");
							Header cookies = getMethod2.getResponseHeader("Set-Cookie");
							if (cookies != null) cookie = cookies.getValue().split(";")[0];
							Log.i("imageKey", "cookie received");
							//get image
							InputStream inputStream = getMethod2.getResponseBodyAsStream();
							bitmap=BitmapFactory.decodeStream(inputStream);
							// Success needs both a 200 status and a bitmap that BitmapFactory
							// could decode; decodeStream gives null for data it cannot read.
							msg.what=(status == HttpStatus.SC_OK && bitmap != null) ? 1 : 0;
							handler.sendMessage(msg);
						}
						break;
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						msg.what=0;
						handler.sendMessage(msg);
						break;
					} catch (HttpException e) {
						// With attempts left, waits one second and tries again; on the third
						// failure the Handler is told to show the failure toast.
						if (i + 1 < RETRY_TIME) {
							try {
								Thread.sleep(1000);
								continue;
							} catch (InterruptedException e2) {
								// 忽略中断，继续重试
							}
							continue;
						} else {
							e.printStackTrace();
							msg.what=0;
							handler.sendMessage(msg);
						}
					} catch (IOException e) {
						e.printStackTrace();
						if (i + 1 < RETRY_TIME) {
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e2) {
								// 忽略中断，继续重试
							}
							continue;
						} else {
							e.printStackTrace();
							msg.what=0;
							handler.sendMessage(msg);
						}
					}
					finally{
						// Runs on every path, including the continue of a retry, so each attempt
						// frees its connection before the next one opens.
						getMethod2.releaseConnection();
					}
					Log.i("","循环");
				}
			}
		};
		t.start();
	}

	@Override
	protected void onDestroy() {
		stopTimer();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// finish closes this screen for the Up button, and the call still falls through to the
			// superclass.
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register:
			attemptRegister();
			break;
		case R.id.verifictionimage:
			Log.i("onclick", "onclick");
			getImage();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in order and the first failing one shows its toast and returns, so no request is
	 * sent and no dialog is shown.
	 */
	private void attemptRegister() {
		final String user = userEditText.getText().toString().trim();
		final String pwd1 = pwd1EditText.getText().toString().trim();
		final String pwd2 = pwd2EditText.getText().toString().trim();
		final String code = verifictiontext.getText().toString().trim();//获取验证码

		if (TextUtils.isEmpty(user)) {// 判断用户名是否为空
			Toast.makeText(getApplicationContext(), R.string.input_phone_num,
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The user field must contain an "@"; no other format check is made.
		if(!user.contains("@")){
			Toast.makeText(getApplicationContext(), R.string.input_phone_num2,
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (TextUtils.isEmpty(pwd1) || TextUtils.isEmpty(pwd2)) {// 判断密码是否为空
			Toast.makeText(getApplicationContext(), R.string.input_key,
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (!TextUtils.equals(pwd1, pwd2)) {// 判断两次密码是否一致
			Toast.makeText(getApplicationContext(), R.string.Register2_pwd_inconformity,
					Toast.LENGTH_SHORT).show();
			return;
		}

		// 提交修改密码
		progressDialog.setMessage(getString(R.string.Register2_registering));
		// The dialog cannot be dismissed by the user; only the result Handler closes it.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
		// 用于接收子线程的发送的数据
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 处理子线程发送过来的数据
				// 对话框存在，关闭
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				//重新获取验证码
				getImage();
				if (msg.what == 1) {
					if (msg.obj instanceof RegisterReponseJson) {
						RegisterReponseJson reponseJson = (RegisterReponseJson) msg.obj;
						// Status 1 goes to login with FLAG_ACTIVITY_CLEAR_TOP, status 0 shows an
						// error, and any other status shows nothing.
						if (reponseJson.getStatus() == 1) {
							// 修改成功，跳转到登陆界面
							Toast.makeText(
									getApplicationContext(),
									R.string.ForgotPassword2_modify_su,
									Toast.LENGTH_LONG).show();
							Intent intent = new Intent(getApplicationContext(),
									LoginActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						} else if (reponseJson.getStatus() == 0) {
							String error = getString(R.string.ForgotPassword2_modify_error);
							// This exact server text, compared ignoring case, selects the more
							// specific wrong-code message.
							if(reponseJson.getResult().equalsIgnoreCase("verificaton is not right")){
								error = getString(R.string.ForgotPassword2_verification_error);
							}
							Toast.makeText(getApplicationContext(),error,
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(
								getApplicationContext(),
								R.string.ForgotPassword2_modify_error,
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getApplicationContext(),
							R.string.ForgotPassword2_modify_error,
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		// 子线程
		new Thread() {
			public void run() {
				super.run();
				// 1.网络下载数据
				// 2.封装到一个消息对象中
				Message msg = new Message();
				RetrievePasswordJson2 json = new RetrievePasswordJson2();
				json.setUserName(user);
				json.setPassword(pwd1);
				json.setVerification(code);
				// The cookie from the latest image fetch goes with the request; if no image
				// response ever set one, it is still the empty initial value.
				HttpResult result = ApiClient.retrievePassword2(json.getJson(),cookie);
				if (result.isOK()) {
					msg.what = 1;
					// 把数据放到消息里面带回
					msg.obj = result.getContent();
				} else {
					msg.what = 0;
				}
				// 把封装好的消息发送给主线程
				handler.sendMessage(msg);
			};
		}.start();
	}
	
	/**
	 * Runs on the Timer thread, once per second, while the current image code is valid.
	 */
	private class CountdownTimerTask extends TimerTask {
		@Override
		public void run() {
			// Starting at 180, the ticks at 0 s through 179 s bring it to 0, and the tick at 180 s
			// cancels the task and triggers a refresh.
			if (verificationTime != 0) {
				verificationTime--;
			} else {
				this.cancel();
				verificationTime = 3*60;
				// Handler 需在主线程创建，故切回主线程刷新验证码
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						getImage();
					}
				});
			}
		}
	}

	/**
	 * Called before each new countdown and from onDestroy, so a pending task cannot refresh the
	 * image after the activity is gone.
	 */
	private void stopTimer(){
		if(timer!=null){
			timer.cancel();
			task=null;
			timer=null;
			// Reset only when a timer existed, giving the next countdown a full 180 seconds.
			verificationTime = 3*60;
		}
	}
}
