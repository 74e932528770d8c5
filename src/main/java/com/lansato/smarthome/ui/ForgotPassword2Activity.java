/*
 * Runs the second step of password recovery: it takes the phone number from the launching Intent's
 * "phoneNumber" extra, shows it, and lets the user request a new verification code and submit a
 * new password with that code. A 120-second countdown keeps the resend link disabled until it
 * reaches zero; it runs as TimerTask objects on background Timer threads and sends its view
 * changes back through runOnUiThread. Button clicks go to the HXY methods, which call HttpManager
 * with callbacks. Those callbacks close the shared progress dialog and post what codes to
 * calbackHandler, which either returns to the login screen or restarts the countdown. Two further
 * methods send the same requests through ApiClient on their own threads and answer through local
 * Handlers.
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
import com.lansato.smarthome.json.RegisterReponseJson;
import com.lansato.smarthome.json.RetrievePasswordJson;
import com.lansato.smarthome.json.VerificationJson;
import com.lansato.smarthome.json.VerificationReponseJson;
import com.lansato.smarthome.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码页面
 */
public class ForgotPassword2Activity extends MyBaseActionBarActivity implements
		View.OnClickListener {
	/** 电话号码 */
	private String phoneNumber;
	/** 电话号码框 */
	private TextView phoneTextView;
	/** 验证码 */
	private EditText codeEditText;
	/** 密码 */
	private EditText pwd1EditText;
	/** 确认密码 */
	private EditText pwd2EditText;
	/** 重新获取验证码框 */
	private TextView reVerificationcodeTextView;
	/** 计时器框 */
	private TextView timeTextView;
	/** 进度条 */
	private ProgressDialog progressDialog;
	/** 倒计时 */
	private int verificationTime = 120;
	/** 注册 */
	private Button register;
	/** 倒计时计时器 */
	private Timer countdownTimer;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so the
	 * work here runs there even when the HttpManager callbacks post from elsewhere. what 1 means
	 * the password was reset and what 2 means a code was sent; any other value is ignored.
	 */
	private Handler calbackHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1){
				ToastUtil.toastText(getString(R.string.ForgotPassword2_modify_su));
				//跳转至登陆页面
				Intent intent = new Intent(getApplicationContext(),
						LoginActivity.class);
				// With CLEAR_TOP, if LoginActivity is already in the back stack, every activity
				// above it, including this one, is finished, so Back does not return to this page.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				startActivity(intent);

			}
			else if (msg.what == 2){
				ToastUtil.toastText(getString(R.string.ForgotPassword2_sennd_su));
				timeTextView.setVisibility(View.VISIBLE);
				// Starts a fresh countdown right away (delay 0, period 1000 ms) that decrements
				// the shared verificationTime, which re-enables the resend link when it ends.
				CountdownTimerTask task = new CountdownTimerTask();
				if (countdownTimer != null) {
					countdownTimer.cancel();
				}
				countdownTimer = new Timer();
				countdownTimer.schedule(task, 0, 1000);
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		// 设置Actionbar头按钮是否可以点击
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		setContentView(R.layout.activity_forgot_password2);

		// 获取上个页面传过来的电话号码
		phoneNumber = getIntent().getStringExtra("phoneNumber");

		// 获取控件实例
		codeEditText = (EditText) findViewById(R.id.editText_code);
		pwd1EditText = (EditText) findViewById(R.id.editText_pwd1);
		pwd2EditText = (EditText) findViewById(R.id.editText_pwd2);
		phoneTextView = (TextView) findViewById(R.id.phone);
		reVerificationcodeTextView = (TextView) findViewById(R.id.re_verificationcode);
		timeTextView = (TextView) findViewById(R.id.time);
		// 获取注册框
		register = (Button) findViewById(R.id.register);
		// 注册监听器
		reVerificationcodeTextView.setOnClickListener(this);
		// Both views share this activity as their listener; onClick tells them apart by view id.
		register.setOnClickListener(this);
		// 设置不可用
		reVerificationcodeTextView.setEnabled(false);
		// 设置文字下划线
		reVerificationcodeTextView.getPaint().setFlags(
				Paint.UNDERLINE_TEXT_FLAG);
		// 设置号码
		phoneTextView.setText(phoneNumber);

		// 进度条
		progressDialog = new ProgressDialog(this);
		
		// 设置发送验证码倒计时
		CountdownTimerTask task = new CountdownTimerTask();
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		countdownTimer = new Timer();
		// First tick runs immediately: 120 becomes 119 and "119" is shown. After 120 ticks the
		// value is 0, and the 121st tick, about 120 seconds in, cancels the task, hides the timer
		// text and enables the resend link.
		countdownTimer.schedule(task, 0, 1000);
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
		// 处理菜单项的点击事件
		switch (item.getItemId())
		{

			case android.R.id.home:
				// Closes the page on the action bar's up button, then still passes the item on to
				// the superclass.
				finish();
				break;

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.re_verificationcode:
			// 发送验证码
			requestVerificationHXY();
			break;

		case R.id.register:
			// 重置密码
			attemptRetrieveHXY();
			break;

		default:
			break;
		}

	}

	/**
	 * 发送验证码倒计时
	 */
	private class CountdownTimerTask extends TimerTask {

		@Override
		public void run() {
			// Runs on the Timer's own thread, so every view change is posted with runOnUiThread.
			// The posted Runnable reads verificationTime when it runs, not when it is posted.
			if (verificationTime != 0) {
				// 开始倒计时
				verificationTime--;
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						timeTextView.setText(String.valueOf(verificationTime));
					}
				});
			} else {
				// cancel() stops only this task from running again. The value is reset to 120 so
				// the next countdown starts from full.
				this.cancel();
				verificationTime = 120;

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						timeTextView.setVisibility(View.GONE);
						reVerificationcodeTextView.setEnabled(true);
					}
				});
			}
		}

	}

	/***
	 * 发送验证码
	 */
	private void requestVerificationCode() {
		// 发送验证码过程中，重新获取验证码不可点击
		reVerificationcodeTextView.setEnabled(false);

		// setCancelable(false) together with setCanceledOnTouchOutside(false) means neither Back
		// nor an outside touch closes the dialog; only the result handler does.
		progressDialog
				.setMessage(getString(R.string.ForgotPassword2_sending_verification));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		progressDialog.show();

		// 获取验证码返回结果
		final Handler handler = new Handler() {
			// what 1 means the HTTP call succeeded and obj holds its content. Status 1 starts the
			// countdown, and status 0 (too many sends) re-enables the resend link at once. Any
			// other status closes the dialog and nothing else.
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// 关闭进度条
				if (progressDialog != null) {
					progressDialog.cancel();
				}

				// 若发送获取验证码成功，开始倒计时
				if (msg.what == 1) {
					Object object = msg.obj;
					if (object instanceof VerificationReponseJson) {
						VerificationReponseJson verificationReponseJson = (VerificationReponseJson) object;

						if (verificationReponseJson.getStatus() == 1) {
							Toast.makeText(getApplicationContext(), R.string.ForgotPassword2_sennd_su,
									Toast.LENGTH_SHORT).show();
							// 开始倒计时
							timeTextView.setVisibility(View.VISIBLE);
							CountdownTimerTask task = new CountdownTimerTask();
							if (countdownTimer != null) {
								countdownTimer.cancel();
							}
							countdownTimer = new Timer();
							countdownTimer.schedule(task, 0, 1000);
						} else if (verificationReponseJson.getStatus() == 0) {

							Toast.makeText(getApplicationContext(), R.string.ForgotPassword2_send_tooMany,
									Toast.LENGTH_SHORT).show();

							// 发送次数过多
							// 重新获取验证码可点击
							reVerificationcodeTextView.setEnabled(true);

						}
					} else {
						Toast.makeText(getApplicationContext(), R.string.ForgotPassword2_send_error,
								Toast.LENGTH_SHORT).show();
					}
				}
				// 若获取验证码失败，生成提示信息。
				else {
					Toast.makeText(getApplicationContext(), R.string.ForgotPassword2_send_error,
							Toast.LENGTH_SHORT).show();

					// 若发送验证码失败。  重新获取验证码可点击
					reVerificationcodeTextView.setEnabled(true);

				}
			}
		};

		// The HTTP request runs off the UI thread; its outcome reaches the UI only through the
		// handler above, with what 1 carrying the content and what 0 marking failure.
		new Thread() {
			@Override
			public void run() {
				super.run();

				Message msg = new Message();

				VerificationJson verificationJson = new VerificationJson();
				// 设置电话号码
				verificationJson.setTelephone(phoneNumber);
				// 发送给网络
				HttpResult httpResult = ApiClient.getVerification(verificationJson
						.getJson());
				// 若请求网络成功
				if (httpResult.isOK()) {
					msg.what = 1;
					msg.obj = httpResult.getContent();
				}
				// 若请求网络失败
				else {
					msg.what = 0;
				}
				handler.sendMessage(msg);
			}
		}.start();

	}

	/**
	 * 尝试找回密码
	 */
	private void attemptRetrieve() {
		// 输入框获取输入值
		final String code = codeEditText.getText().toString().trim();
		// Input is trimmed, so whitespace-only fields count as empty and " abc" matches "abc" in
		// the confirmation check.
		final String pwd1 = pwd1EditText.getText().toString().trim();
		final String pwd2 = pwd2EditText.getText().toString().trim();

		// 输入框不能为空
		if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(pwd1)
				&& !TextUtils.isEmpty(pwd2)) {

			// 密码与确认密码必须一致
			if (!TextUtils.equals(pwd1, pwd2)) {
				Toast.makeText(getApplicationContext(), R.string.ForgotPassword2_pwd_inconformity,
						Toast.LENGTH_SHORT).show();
				return;
			}

			progressDialog.setMessage(getString(R.string.ForgotPassword2_modifying));
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(false);
			progressDialog.show();

			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);

					// 关闭进度条
					if (progressDialog != null) {
						progressDialog.cancel();
					}

					// 若请求网络成功
					if (msg.what == 1) {
						Object object = msg.obj;
						if (object instanceof RegisterReponseJson) {
							RegisterReponseJson registerReponseJson = (RegisterReponseJson) object;
							// 修改密码成功，跳转向登录页面
							if (registerReponseJson.getStatus() == 1) {

								Toast.makeText(getApplicationContext(),
										R.string.ForgotPassword2_modify_su,
										Toast.LENGTH_LONG).show();

								// 跳转至登陆页面
								Intent intent = new Intent(
										getApplicationContext(),
										LoginActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
							}

							// 修改密码失败
							else if (registerReponseJson.getStatus() == 0) {
								String errorMessage = getString(R.string.ForgotPassword2_modify_error);

								// The server's result text is compared, ignoring case, with this
								// fixed phrase to pick the more specific wrong-code message over
								// the generic one.
								if (registerReponseJson.getResult()
										.equalsIgnoreCase(
												"verificaton is not right")) {
									errorMessage = getString(R.string.ForgotPassword2_verification_error);
								}

								Toast.makeText(getApplicationContext(),
										errorMessage, Toast.LENGTH_SHORT)
										.show();
							}
						} else {
							Toast.makeText(getApplicationContext(),
									R.string.ForgotPassword2_modify_error,
									Toast.LENGTH_SHORT).show();
						}
					}
					// 若请求网络失败
					else {
						Toast.makeText(getApplicationContext(),
								R.string.ForgotPassword2_modify_error,
								Toast.LENGTH_SHORT).show();
					}
				}
			};

			// 请求重置密码
			new Thread() {
				public void run() {
					super.run();

					Message msg = new Message();

					RetrievePasswordJson retrievePasswordJson = new RetrievePasswordJson();
					// The phone number from the previous page is sent as the user name.
					retrievePasswordJson.setUserName(phoneNumber);
					retrievePasswordJson.setPassword(pwd1);
					retrievePasswordJson.setVerification(code);

					HttpResult httpResult = ApiClient
							.retrievePassword(retrievePasswordJson.getJson());

					// 若请求网络成功
					if (httpResult.isOK()) {
						msg.what = 1;
						msg.obj = httpResult.getContent();
					} else {
						msg.what = 0;
					}

					handler.sendMessage(msg);
				};
			}.start();

		} else {
			Toast.makeText(getApplicationContext(), R.string.ForgotPassword2,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Applies the same empty and mismatch checks as attemptRetrieve, then sends the reset through
	 * HttpManager.resetPwdHXY. On success it posts what 1 to calbackHandler, which shows the toast
	 * and returns to login.
	 */
	private void attemptRetrieveHXY() {
        // 输入框获取输入值
        final String code = codeEditText.getText().toString().trim();
        final String pwd1 = pwd1EditText.getText().toString().trim();
        final String pwd2 = pwd2EditText.getText().toString().trim();

        // 输入框不能为空
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(pwd1)
                && !TextUtils.isEmpty(pwd2)) {

            // 密码与确认密码必须一致
            if (!TextUtils.equals(pwd1, pwd2)) {
                Toast.makeText(getApplicationContext(), R.string.ForgotPassword2_pwd_inconformity,
                        Toast.LENGTH_SHORT).show();
                return;
            }

            progressDialog.setMessage(getString(R.string.ForgotPassword2_modifying));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();

            // 请求重置密码
           HttpManager.resetPwdHXY(phoneNumber, pwd1, code, new HttpManager.ResultCallBack(){
               @Override
               public void onResult_Ok(Object object) {
                   if (progressDialog != null) {
                       progressDialog.cancel();
                   }
                   if ( object instanceof JSONObject){
                       JSONObject jsonObject = (JSONObject) object;
                       try {
                           // getInt throws JSONException when "success" is missing or not a
                           // number, which leads to the fixed parse-error toast. Any value other
                           // than 1 shows the server's "msg" text.
                           if (jsonObject.getInt("success") == 1){
                               //修改密码成功
                               Message message = calbackHandler.obtainMessage();
                               message.what = 1;
                               calbackHandler.sendMessage(message);

                           }else {
                               ToastUtil.toastOnThread(jsonObject.getString("msg"));
                           }
                       } catch (JSONException e) {
                           e.printStackTrace();
                           ToastUtil.toastOnThread("解析异常");
                       }
                   }
               }

               @Override
               public void onResult_faild(String error) {
                   if (progressDialog != null) {
                       progressDialog.cancel();
                   }
                   ToastUtil.toastOnThread(getString(R.string.BackupFileList_network_error));
               }
           });
        } else {
            Toast.makeText(getApplicationContext(), R.string.ForgotPassword2,
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void requestVerificationHXY() {
        // 发送验证码过程中，重新获取验证码不可点击
        reVerificationcodeTextView.setEnabled(false);
        progressDialog
                .setMessage(getString(R.string.ForgotPassword2_sending_verification));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The callback closes the dialog first, so it is dismissed on both the success and failure
        // paths.
        HttpManager.getVerificationHXY(phoneNumber, new HttpManager.ResultCallBack() {
            @Override
            public void onResult_Ok(Object object) {
                // 关闭进度条
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
                if (object instanceof JSONObject){
                    JSONObject jsonObject = (JSONObject) object;

                    try {
                        // Only success 1 acts, by posting what 2 so calbackHandler shows the sent
                        // toast and starts the countdown; other values close the dialog and
                        // re-enable the resend link.
                        if (jsonObject.getInt("success") == 1){
                            //获取验证码成功
                            Message message = calbackHandler.obtainMessage();
                            message.what = 2;
                            calbackHandler.sendMessage(message);

                        } else {
                            restoreResendLink();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.toastOnThread("解析异常");
                        restoreResendLink();
                    }
                } else {
                    restoreResendLink();
                }
            }

            @Override
            public void onResult_faild(String error) {
                // 关闭进度条
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
                // The failure path shows a network error message after closing the dialog, without
                // starting the countdown.
                ToastUtil.toastOnThread(getString(R.string.networkanomaly));
                restoreResendLink();

            }
        });

    }

    private void restoreResendLink() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reVerificationcodeTextView.setEnabled(true);
            }
        });
    }
}
