/*
 * Registers an account from a user name containing "@", two matching passwords and a code read
 * from an image fetched from the server. getImage downloads the image on a worker thread, keeps
 * the session cookie from Set-Cookie, and posts to a main-looper handler that shows the image and
 * restarts a one-second countdown. When the countdown reaches zero, the image is fetched again.
 * attemptRegister validates the input and sends the request on a worker thread with the cookie
 * from the latest image fetch; its handler reloads the image and turns the returned status into a
 * message or a move to LoginActivity.
 */
package com.lansato.smarthome.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.lansato.smarthome.config.CloudConfig;
import com.lansato.smarthome.config.Hosts;
import com.lansato.smarthome.http.ApiClient;
import com.lansato.smarthome.http.HttpResult;
import com.lansato.smarthome.json.RegisterJson2;
import com.lansato.smarthome.json.RegisterReponseJson;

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

/**
 * 注册页面
 *
 */
public class Register3Activity extends MyBaseActionBarActivity implements
		View.OnClickListener {
	private EditText pwd1EditText,pwd2EditText,userEditText;
	private Button register;
	private ProgressDialog progressDialog;
	private Bitmap bitmap;
	private ImageView verifictionimage;
	private EditText verifictiontext;
	/*倒计时*/
	private Timer timer;
	private CountdownTimerTask task;
	/**
	 * Seconds left before the image is refreshed, 3 * 60 = 180; stopTimer and the task itself
	 * reset it to 180.
	 */
	private int verificationTime =   3 * 60;
	/*重试*/
	private final int RETRY_TIME = 3;
	/*图片认证帐号密码*/
	private final String AUTHENTICATE_USERNAME = "YOUR_USERNAME";
	private final String AUTHENTICATE_PASSWORD = "YOUR_PASSWORD";
	/*Cookie*/
	private String cookie = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.activity_register3);
		userEditText = (EditText) findViewById(R.id.editText_code);
		pwd1EditText = (EditText) findViewById(R.id.editText_pwd1);
		pwd2EditText = (EditText) findViewById(R.id.editText_pwd2);
		register = (Button) findViewById(R.id.register);
		verifictiontext = (EditText) findViewById(R.id.verifictiontext);
		verifictionimage = (ImageView) findViewById(R.id.verifictionimage);
		register.setOnClickListener(this);
		verifictionimage.setOnClickListener(this);
		progressDialog = new ProgressDialog(this);
		// Fetch the first image at once so a code is shown when the screen opens.
		getImage();
	}

	/* 获取GetMethod方式下的图片 */
	private void getImage() {

		// Bound to the main looper so setImageBitmap and the timer restart run on the UI thread
		// even though the worker thread posts to it; what == 1 means a bitmap is ready in the
		// field.
		final Handler mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1) {
					verifictionimage.setImageBitmap(bitmap);
					//开始计时
					stopTimer();
					timer = new Timer();
					task= new CountdownTimerTask();
					// No initial delay, then one tick every 1000 ms.
					timer.schedule(task, 0, 1000);
				} else {
					Toast.makeText(getApplicationContext(), getString(R.string.failedgetimage), Toast.LENGTH_SHORT).show();
				}
			}

		};
		// One Message carries the outcome of the whole attempt loop: what 1 for an image, 0 for
		// failure.
		final Message message = new Message();
		new Thread() {
			@Override
			public void run() {
				super.run();
				// i counts failed attempts; with RETRY_TIME 3, failures at i = 1 and 2 sleep one
				// second and retry, and a third failure reports 0.
				int i = 0;
				do{
					GetMethod get = null;
					try {
						HttpClient httpClient = new HttpClient();
						get = new GetMethod(
								"http://" + Hosts.get("server.example") + ":8080/tnserver/app/ver/image");
						Log.i("url", get.getURI().toString());
						int status = httpClient.executeMethod(get);
						// On 401 the same GetMethod is run again with the credentials set for any
						// scope, and the second response's body is decoded and reported with what
						// 1.
						if (status == HttpStatus.SC_UNAUTHORIZED) {
							// 获取认证对象用户名和密码
							UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(
									AUTHENTICATE_USERNAME,
									AUTHENTICATE_PASSWORD);
							// 获取认证范围,认证范围默认就行
							// AuthScope设置认证机构，认证领域，认证协议
							httpClient.getState().setCredentials(AuthScope.ANY,
									credentials);
							httpClient.executeMethod(get);
							Header key= get.getResponseHeader("Set-Cookie");//获取Set-Cookie头
							// Keep only the name=value part before the first ';', e.g.
							// "JSESSIONID=abc; Path=/" becomes "JSESSIONID=abc".
							if (key != null) cookie = key.getValue().split(";")[0];//取得JSESSIONID
							InputStream in = get.getResponseBodyAsStream();
							bitmap = BitmapFactory.decodeStream(in);
							message.what = 1;
							mHandler.sendMessage(message);
						} else {
							Log.i("","------");
							// 未认证访问参数
							Header key= get.getResponseHeader("Set-Cookie");//获取Set-Cookie头
							if (key != null) cookie = key.getValue().split(";")[0];
							InputStream in = get.getResponseBodyAsStream();
							bitmap = BitmapFactory.decodeStream(in);
							// Success needs both HTTP 200 and a decodable body; decodeStream
							// returns null when the data is not an image.
							message.what = (status == HttpStatus.SC_OK && bitmap != null) ? 1 : 0;
							mHandler.sendMessage(message);
						}
						//获取成功
						break;
					} catch (UnsupportedEncodingException e) {
						// Encoding errors are not retried: report failure and leave the loop.
						e.printStackTrace();
						message.what = 0;
						mHandler.sendMessage(message);
						break;
					} catch (HttpException e) {
                        // Pre-increment so the count includes this attempt before it is compared
                        // with the limit.
                        if(++i < RETRY_TIME) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e1) {
                                // 被中断时直接重试
                            }
                            // The while check i < RETRY_TIME still holds here, so another attempt
                            // starts.
                            continue;
                        } else {
                            e.printStackTrace();
                            message.what = 0;
                            mHandler.sendMessage(message);
                        }
					} catch (IOException e) {
						e.printStackTrace();
                        if(++i < RETRY_TIME) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e1) {
                                // 被中断时直接重试
                            }
                            continue;
                        } else {
                            e.printStackTrace();
                            message.what = 0;
                            mHandler.sendMessage(message);
                        }
					} finally{
						// Runs on every path out of the try, including break and continue, so each
						// attempt's connection is released.
						get.releaseConnection();
					}
					// Reached only after the final failed attempt, when i equals RETRY_TIME, so
					// the loop ends.
					Log.i("","循环");
				}
				while (i < RETRY_TIME);
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		// Cancel the countdown so its task does not keep ticking and refetching after the screen
		// is gone.
		stopTimer();
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	  @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        int Id = item.getItemId();
	        // The home arrow enabled in onCreate closes this screen.
	        if(Id == android.R.id.home) {
	            finish();
	        }
	        return super.onOptionsItemSelected(item);
	    }

	@Override
	public void onClick(View v) {
		// A tap on the image fetches a new one, which also restarts the countdown.
		switch (v.getId()) {
		case R.id.register:
			attemptRegister();
			break;
		case R.id.verifictionimage:
			getImage();
			break;
		}

	}

	/*
	 * 注册请求服务器
	 */
	private void attemptRegister() {
		// All inputs are trimmed, so leading and trailing spaces in the passwords are ignored too.
		final String user = userEditText.getText().toString().trim();
		final String pwd1 = pwd1EditText.getText().toString().trim();
		final String pwd2 = pwd2EditText.getText().toString().trim();
		final String code = verifictiontext.getText().toString().trim();

		if (TextUtils.isEmpty(user)) {
			Toast.makeText(getApplicationContext(),
					R.string.input_phone_num,
					Toast.LENGTH_SHORT).show();
			return;
		}

		// Containing "@" is the only format check on the user name.
		if (!user.contains("@")) {
			Toast.makeText(getApplicationContext(),
					R.string.input_phone_num2,
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Both passwords must be non-empty and equal before any request is sent; otherwise only a
		// toast is shown.
		if (!TextUtils.isEmpty(pwd1) && !TextUtils.isEmpty(pwd2)) {
			
			if(TextUtils.equals(pwd1, pwd2)) {
				progressDialog.setMessage(getString(R.string.Register2_registering));
				progressDialog.setCanceledOnTouchOutside(false);
				// The dialog cannot be dismissed by the user, so it stays until the handler
				// receives the result.
				progressDialog.setCancelable(false);
				progressDialog.show();
				// A Handler built without a looper uses the current thread's one, here the main
				// thread, since this runs from onClick.
				final Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						if(progressDialog != null) {
							progressDialog.cancel();
						}
						// A new image and cookie are fetched after every reply, success or
						// failure, so the next attempt uses a fresh code.
						getImage();
						if (msg.what == 1) {
							Object obj = msg.obj;
							if (obj instanceof RegisterReponseJson) {
								RegisterReponseJson registerReponse = (RegisterReponseJson) obj;
								// Status 1 saves the user name and opens login, 0 means failure, 2
								// means already registered, 3 means a wrong code; any other status
								// shows nothing.
								if (registerReponse.getStatus() == 1) {
									Toast.makeText(getApplicationContext(),
											R.string.Register2_register_su2,
											Toast.LENGTH_LONG).show();
									CloudConfig.getCloudConfig()
											.putString(getApplicationContext(), "key_username", user);
									Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
									// If LoginActivity is already in the back stack, the
									// activities above it, this one included, are finished.
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
								} else if (registerReponse.getStatus() == 0) {
									Toast.makeText(getApplicationContext(),
											R.string.Register2_register_fail,
											Toast.LENGTH_SHORT).show();
								} else if (registerReponse.getStatus() == 2) {
									Toast.makeText(getApplicationContext(),
											R.string.Register2_number_registered,
											Toast.LENGTH_SHORT).show();
								}
								else if (registerReponse.getStatus() == 3) {
									Toast.makeText(getApplicationContext(),
											R.string.Register2_ver_fail,
											Toast.LENGTH_SHORT).show();

								}
							} else {
								Toast.makeText(getApplicationContext(),
										R.string.Register2_register_fail,
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(getApplicationContext(),
									R.string.Register2_register_fail,
									Toast.LENGTH_SHORT).show();
						}
					}
				};
				new Thread(){
					public void run() {
						super.run();
						Message message = new Message();
						RegisterJson2 json = new RegisterJson2();
						json.setUserName(user);
						json.setPassword(pwd1);
						json.setVerification(code);
						// The cookie from the latest image fetch goes with the request, pairing
						// the typed code with that image's session.
						HttpResult result = ApiClient.Register2(json.getJson(), cookie);
						if (result.isOK()) {
							message.what = 1;
							// The content is only treated as a reply by the handler if it is a
							// RegisterReponseJson; any other object shows a failure toast.
							message.obj = result.getContent();
						} else {
							message.what = 0;
						}
						handler.sendMessage(message);
					}
				}.start();
			} else {
				Toast.makeText(getApplicationContext(),
						R.string.Register2_pwd_inconformity,
						Toast.LENGTH_SHORT).show();
			}

		} else {
			Toast.makeText(getApplicationContext(),
					R.string.input_key,
					Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 取消计时器
	 */
	private void stopTimer() {
        if(timer != null) {
        	// Does nothing when no timer exists; otherwise drops the task, cancels the timer and
        	// resets the countdown to 180.
        	task=null;
        	timer.cancel();
    		timer=null;
    		verificationTime = 3 * 60;
        }

	}
	/*启动定时器每1000自动执行一次
	 * 定时器 1000ms执行一次
	 * */
	private class CountdownTimerTask extends TimerTask{
		@Override
		public void run() {
			// Runs on the Timer thread. The first tick comes at once, so 180 ticks bring the value
			// to 0 after about 179 s, and the tick at about 180 s cancels the task and calls
			// getImage, whose handler starts a new timer.
			if(verificationTime != 0) {
				verificationTime--;
			} else {
				cancel();
				verificationTime = 3 * 60;
				getImage();
			}
			
			
		}
	}

}
