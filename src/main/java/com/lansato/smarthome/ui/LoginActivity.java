/*
 * Signs a user in to the smart-home service from a username and password form. A login click
 * checks both fields and the `netstate` flag kept by `checknet`, shows a progress dialog, and
 * starts `HttpManager.loginHXY`. Only when that call reports success does `hxySendCallBackHandler`
 * run `login()`, which posts the credentials through `ApiClient` on a worker thread and passes the
 * reply to a main-thread Handler. From a good reply it picks the server entry named "W_SMART",
 * saves the credentials and server details in `CloudConfig`, starts SIP registration and push, and
 * closes the screen. The inner receiver matches registration-state broadcasts against the address
 * that `login()` handed it.
 */
package com.lansato.smarthome.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.RegisterPush;
import com.lansato.smarthome.config.CloudConfig;
import com.lansato.smarthome.config.Hosts;
import com.lansato.smarthome.floatwindow.anjiavideo.Activity.MainService;
import com.lansato.smarthome.http.ApiClient;
import com.lansato.smarthome.http.HttpManager;
import com.lansato.smarthome.http.HttpResult;
import com.lansato.smarthome.json.LoginErrorReponseJson;
import com.lansato.smarthome.json.LoginJson;
import com.lansato.smarthome.json.LoginOkReponseJson;
import com.lansato.smarthome.json.ServerAddressBean;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.sdk.CmdHelper;
import com.lansato.smarthome.sdk.InitSIP;
import com.lansato.smarthome.sdk.struct.Struct_reg_state;
import com.lansato.smarthome.sdk.struct.Struct_wrt_sub_pub_event_info;
import com.lansato.smarthome.util.ToastUtil;
import com.lansato.smarthome.view.DeletableEditText;
import com.lansato.smarthome.view.ProgressView;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the click listener for the three buttons, the text watcher for both input fields, and a
 * Mina client listener; of the Mina callbacks only onNetworkChanged does any work.
 */
public class LoginActivity extends MyBaseActionBarActivity implements View.OnClickListener, TextWatcher, OnMinaClientListener {

    private ActionBar actionBar;
    private DeletableEditText usernameDeletableEditText, passwordDeletableEditText;
    private RelativeLayout userRelativeLayout;
    private Button loginButton, registerButton;
    private TextView forgetButton;

    /**
     * Shared by showDialog, dimissDialog and the inner receiver, so a registration broadcast can
     * close the dialog opened by a login click.
     */
    private Dialog dialog;
    private MyBroadcastReceive myBroadcastReceive;

    private TextView usernameTextView, passwordTextView, resultTextView;
    private TextView netstateTextView;
    /**
     * Starts true so a click made before the first background check finishes is not blocked; only
     * checknet's main-thread Handler changes it afterwards.
     */
    private boolean netstate = true;

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there. A
     * what of 1 is the first-stage success and moves on to login(); any other value, such as the 0
     * sent by onResult_faild, removes the dialog and shows the failure text.
     */
    private Handler hxySendCallBackHandler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                login();
            }else {
                dimissDialog();
                Toast.makeText(getApplicationContext(), R.string.Login_fail, Toast.LENGTH_SHORT).show();
                resultTextView.setText(R.string.Login_fail);
                resultTextView.setVisibility(View.VISIBLE);
            }
        }

    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        myBroadcastReceive = new MyBroadcastReceive();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lansato.smarthome.action.register.state");
        registerReceiver(myBroadcastReceive, intentFilter);

        userRelativeLayout = (RelativeLayout) findViewById(R.id.user_RelativeLayout);
        usernameDeletableEditText = (DeletableEditText) findViewById(R.id.user_name_input);
        passwordDeletableEditText = (DeletableEditText) findViewById(R.id.user_password_input);
        loginButton = (Button) findViewById(R.id.login);
        registerButton = (Button) findViewById(R.id.register);
        forgetButton = (TextView) findViewById(R.id.forget);
        usernameTextView = (TextView) findViewById(R.id.user_name_hint);
        passwordTextView = (TextView) findViewById(R.id.password_hint);
        resultTextView =(TextView) findViewById(R.id.result_hit);
        netstateTextView = (TextView) findViewById(R.id.netstate);

        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        forgetButton.setOnClickListener(this);
        forgetButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgetButton.getPaint().setAntiAlias(true);

        // Prefills the name that a successful login saved under "key_username", so a returning
        // user only has to type the password.
        String username  = CloudConfig.getCloudConfig().getString(getApplicationContext(), "key_username");
        usernameDeletableEditText.setText(username);
        // Both fields share one watcher, which hides the matching "required" hint as soon as that
        // field has text.
        usernameDeletableEditText.addTextChangedListener(this);
        passwordDeletableEditText.addTextChangedListener(this);

        initAnimation();

        // Runs once at start; onNetworkChanged runs it again whenever the Mina listener reports a
        // change.
        checknet();

        MinaClientListenerManager.registerMessageListener(this, getApplicationContext());
    }

    /**
     * The checks run on a new thread because ping() blocks until the ping process exits. Results
     * come back to a Handler made here on the main thread. 1 means reachable, 2 means a network
     * exists but the ping failed, and 3 means there is no usable network. Codes 2 and 3 lead to
     * the same screen state.
     */
    private void checknet() {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    netstate = true;
                    netstateTextView.setVisibility(View.INVISIBLE);
                } else if (msg.what == 2) {
                    netstateTextView.setVisibility(View.VISIBLE);
                    netstate = false;
                } else if (msg.what == 3) {
                    netstate = false;
                    netstateTextView.setVisibility(View.VISIBLE);
                }
            }
        };
        new Thread() {
            public void run() {
                //如果当前存在网络
                if (check_connect_net(LoginActivity.this)) {
                    if (ping()) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                } else {
                    handler.sendEmptyMessage(3);
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(myBroadcastReceive);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes the screen; the call still falls through to the base class
            // afterwards.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                // The username is checked before the password, so one click reports only the first
                // empty field. Trimming means input made only of spaces counts as empty.
                if(TextUtils.isEmpty(usernameDeletableEditText.getText().toString().trim())){
                    usernameDeletableEditText.setShakeAnimation();
                    Toast.makeText(this, R.string.Login_input_username, Toast.LENGTH_SHORT).show();
                    usernameTextView.setVisibility(View.VISIBLE);
                }else if(TextUtils.isEmpty(passwordDeletableEditText.getText().toString().trim())){
                    passwordDeletableEditText.setShakeAnimation();
                    Toast.makeText(this, R.string.Login_input_pwd, Toast.LENGTH_SHORT).show();
                    passwordTextView.setVisibility(View.VISIBLE);
                }else {
                    // Stops here, before any dialog is shown, when the last check found no
                    // reachable network.
                    if(!netstate){
                        Toast.makeText(this, R.string.netunuse ,Toast.LENGTH_SHORT).show();
                        return;
                    }

                    loginHXY();

                }
                break;
            case R.id.register:
                // A device whose country code ends in "CN" gets one registration flow and every
                // other device gets the other. The forgot-password button below branches the same
                // way.
                if(isZh()){
                    startActivity(new Intent(getApplicationContext(), Register1Activity.class));
                }else{
                    startActivity(new Intent(getApplicationContext(), Register3Activity.class));
                }
                break;
            case R.id.forget:
                if(isZh()){
                    startActivity(new Intent(getApplicationContext(), ForgotPassword1Activity.class));
                }else{
                    startActivity(new Intent(getApplicationContext(), ForgotPassword3Activity.class));
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Hints are only hidden here; an empty field shows its hint again on the next login click.
        if(usernameDeletableEditText.getText().toString().toString().length()>0){
            usernameTextView.setVisibility(View.INVISIBLE);
        }
        if(passwordDeletableEditText.getText().toString().toString().length()>0){
            passwordTextView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void initAnimation(){
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.login_anim);
        // Keeps the layout at the animation's final position instead of letting it snap back.
        animation.setFillAfter(true);
        userRelativeLayout.startAnimation(animation);
    }


    /**
     * Each call makes a new Dialog and replaces the field, so dimissDialog acts on the most recent
     * one.
     */
    private void showDialog(String message){
        ProgressView progressView = new ProgressView(getApplicationContext());
        progressView.setText(message);

        dialog = new Dialog(this, R.style.Activity2Dialog);
        dialog.setContentView(progressView);
        // Lets the user dismiss the progress dialog with back while a login is in progress.
        dialog.setCancelable(true);
        dialog.show();
    }

    private void dimissDialog(){
        if(dialog != null){
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }

    /**
     * Second login stage. It is called from hxySendCallBackHandler on the main thread, so the
     * Handler made below is also bound to the main thread. The network request runs on a worker
     * thread.
     */
    private void login(){
        resultTextView.setVisibility(View.INVISIBLE);
        final String username = usernameDeletableEditText.getText().toString().trim();
        final String pwd = passwordDeletableEditText.getText().toString().trim();

        final Handler handler = new Handler(){

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what == 1){
                    Object object = msg.obj;
                    if(object instanceof LoginOkReponseJson){
                        LoginOkReponseJson loginokReponseJson = (LoginOkReponseJson) object;
                        List<ServerAddressBean> serveraddressbeans = loginokReponseJson.getServerAddressBeans();
                        // Scans every returned server entry, comparing names without regard to
                        // case. If none is named "W_SMART", nothing is saved and the screen stays
                        // open.
                        for(ServerAddressBean serveraddressBean:serveraddressbeans){
                            String name = serveraddressBean.getName();
                            if(name.equalsIgnoreCase("W_SMART")){
                                String domain = serveraddressBean.getDomain1();
                                int port = serveraddressBean.getDomain1Port();

                                Log.i(this.getClass().getName(), "ip:"+domain);
                                Log.i(this.getClass().getName(), "port:"+port);
                                // The receiver gets the address before registration starts, so the
                                // state broadcast that registration produces can be matched
                                // against it.
                                myBroadcastReceive.setIp(domain, port);


                                CloudConfig.getCloudConfig().putString(getApplicationContext(), "key_username", username);
                                CloudConfig.getCloudConfig().putString(getApplicationContext(), "key_password", pwd);

                                CloudConfig.getCloudConfig().putString(getApplicationContext(), "key_smarthome_server", domain);
                                CloudConfig.getCloudConfig().putInt(getApplicationContext(), "key_smarthome_port", port);
                                CloudConfig.getCloudConfig().putString(getApplicationContext(),
                                        "key_appid",
                                        loginokReponseJson.getAppID());
                                CloudConfig.getCloudConfig().putBoolean(getApplicationContext(), "key_logined", true);

                                // Registration uses the port one above the one the server
                                // returned; for example, 8000 registers on 8001. Push is started
                                // only on this path.
                                if(domain != null && port != 0){
                                    InitSIP.register(loginokReponseJson.getAppID(),
                                            pwd,username,domain,
                                            port + 1,null,
                                            0);
                                    RegisterPush pusher =RegisterPush.getRegisterPush(getApplicationContext());
                                    pusher.start(true);
                                }else{
                                    // Leaves the loop without showing the toast or finishing the
                                    // activity, although the credentials and server settings above
                                    // are already saved.
                                    break;
                                }

                                Toast.makeText(getApplicationContext(), R.string.Login_su, Toast.LENGTH_SHORT).show();
                                LoginActivity.this.finish();
                            }
                        }

                    }else if(object instanceof LoginErrorReponseJson){
                        dimissDialog();
                        Toast.makeText(getApplicationContext(), R.string.Login_fail, Toast.LENGTH_SHORT).show();
                        resultTextView.setText(R.string.Login_fail);
                        resultTextView.setVisibility(View.VISIBLE);
                    }else {
                        dimissDialog();
                        Toast.makeText(getApplicationContext(), R.string.Login_fail, Toast.LENGTH_SHORT).show();
                        resultTextView.setText(R.string.Login_fail);
                        resultTextView.setVisibility(View.VISIBLE);
                    }
                }else {
                    dimissDialog();
                    Toast.makeText(getApplicationContext(), R.string.Login_fail, Toast.LENGTH_SHORT).show();
                    resultTextView.setText(R.string.Login_fail);
                    resultTextView.setVisibility(View.VISIBLE);
                }
            }

        };


        new Thread(){

            public void run() {
                super.run();
                // On the worker thread, what is set to 1 whenever the HTTP result is OK, even if
                // the content is not a success object. The Handler then sorts the content by type.
                Message msg = new Message();
                LoginJson login = new LoginJson();
                login.setUserName(username);
                login.setPassword(pwd);
                login.setCa("0");
                Log.i("MyTag", "登录请求："+username);
                HttpResult httpResult = ApiClient.login(login.getJson());
                if(httpResult.isOK()){
                    msg.what = 1;
                    msg.obj = httpResult.getContent();
                    // MainService.login is called here on the worker thread, before the Handler
                    // sees the message, and only for a success object.
                    if(msg.obj instanceof LoginOkReponseJson){
                        MainService.login(getApplicationContext(), username, pwd);
                    }
                    Log.i("MyTag", "登录返回："+msg.obj);
                }else{
                    msg.what = 0;
                    Log.i("MyTag", "登录异常返回");
                }

                // A message is sent in both branches, so the UI always gets an answer and can
                // close or update the dialog.
                handler.sendMessage(msg);
            }
        }.start();

    }

    /**
     * Reads the country of the current configuration locale. For example, zh_CN gives true and
     * en_US gives false, and an empty country also gives false.
     */
    private boolean isZh() {
        Locale currentLocale = getResources().getConfiguration().locale;
        if(currentLocale.getCountry().endsWith("CN")){//中国
            return true;
        }
        return false;
    }

    /**
     * Holds the server address set by login()'s Handler and an optional pending subscription. The
     * subscription is sent once, after a matching successful registration, and then cleared.
     */
    private class MyBroadcastReceive extends BroadcastReceiver{
        private String ip;
        private int port;
        private Struct_wrt_sub_pub_event_info struct_wrt_sub_pub_event_info;

        public void setIp(String ip, int port) {
            this.ip = ip;
            this.port  = port;
        }

        public void setStruct_wrt_sub_pub_event_info(
                Struct_wrt_sub_pub_event_info struct_wrt_sub_pub_event_info) {
            this.struct_wrt_sub_pub_event_info = struct_wrt_sub_pub_event_info;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.lansato.smarthome.action.register.state")){
                Log.i("broadCast", "login->ACTION_REGISTER_STATE:"+ip+"; port:"+port);
                Struct_reg_state struct_reg_state = (Struct_reg_state)intent.getSerializableExtra("data");
                // A null ip means no login has supplied an address yet, so the broadcast cannot be
                // matched. The dialog is closed and a short message is shown.
                if(ip != null){
                    try {
                        // Takes the part after the first colon of the reported domain; for
                        // example, "a:b" gives "b". A domain without a colon, or a missing data
                        // extra, throws and lands in the catch below.
                        String domain = struct_reg_state.getDomain().split(":")[1];
                        if(domain.equalsIgnoreCase(ip)){
                            int res = struct_reg_state.getRes();
                            // Result 1 sends any pending subscription, stores "ip:port" in MyApp,
                            // closes the dialog and marks the user logged in. Result 0 only closes
                            // the dialog, and any other value changes nothing.
                            if(res == 1){
                                if(struct_wrt_sub_pub_event_info != null){
                                    CmdHelper.SET_SUBSCRIBER_EVENT(CmdHelper.getInstance(), struct_wrt_sub_pub_event_info);
                                    struct_wrt_sub_pub_event_info = null;
                                }
                                MyApp.setDomain(ip+":"+port);
                                dimissDialog();
                                CloudConfig.getCloudConfig().putBoolean(getApplicationContext(), "key_logined", true);
                            }else if(res == 0){//失败
                                dimissDialog();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    dimissDialog();
                    ToastUtil.toastText("ip null");
                }
            }
        }
    };

    /**
     * 检查当前网络是否可用
     */
    public static boolean check_connect_net(Context context) {
        boolean netSataus = false;
        ConnectivityManager cwjManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            if (cwjManager.getActiveNetworkInfo() != null
                    && cwjManager.getActiveNetworkInfo().isAvailable()) {
                netSataus = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return netSataus;
    }

    //检测网络
    public final static boolean ping() {
        String result = null;
        try {
            String ip = Hosts.get("www.baidu.com");
            Process p = Runtime.getRuntime().exec("ping -c 3 -w 100 " + ip);// ping3次
            int status = p.waitFor();

            if (status == 0) {
                result = "success";
                return true;
            } else {
                result = "failed";
            }
        } catch (IOException e) {
            result = "IOException";
        } catch (InterruptedException e) {
            result = "InterruptedException";
        } finally {
            Log.d("----result---", "result = " + result);
        }
        return false;
    }

    @Override
    public void onConnectionStatus(boolean connected) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {
        checknet();

    }

    @Override
    public void onConnectionSucceed() {

    }

    @Override
    public void onConnectionFailed() {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onMessageReceived(Object message) {

    }

    @Override
    public void onSendSucceed(Object message) {

    }

    @Override
    public void onSendFail(Object message) {

    }

    /**
     * First login stage. It shows the progress dialog, then sends the trimmed credentials. Both
     * callbacks go through hxySendCallBackHandler, so the follow-up runs on the main thread
     * whatever thread calls back.
     */
    private void loginHXY(){
        showDialog(getString(R.string.Login_logining));

        HttpManager.loginHXY(usernameDeletableEditText.getText().toString().trim(),
                passwordDeletableEditText.getText().toString().trim(),
                new HttpManager.ResultCallBack() {
                    @Override
                    public void onResult_Ok(Object object) {
                        Log.i("MyTag", "登录慧享园成功返回："+object);
                        // obtainMessage takes a message from the pool already targeted at this
                        // Handler; what 1 tells it to continue with login().
                        Message msgMessage = hxySendCallBackHandler.obtainMessage();
                        msgMessage.what = 1;
                        hxySendCallBackHandler.sendMessage(msgMessage);

                    }

                    @Override
                    public void onResult_faild(String errorMsg) {
                        Log.i("MyTag", "登录慧享园失败返回");
                        hxySendCallBackHandler.sendEmptyMessage(0);
                    }
                });
    }
}
