/*
 * Lets the user change a device's password over the P2P link. The device ID, current password and
 * IP arrive as intent extras, and the button sends the change through P2PHandler. The outcome
 * comes back later as a broadcast with the SETPASSWORD action, so the receiver is registered in
 * onCreate and removed in onDestroy. A result of "0" shows a success toast and closes the screen;
 * any other result shows a failure toast and leaves the screen open for another try.
 */
package com.lansato.smarthome.floatwindow.anjiavideo.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.p2p.core.P2PHandler;
import com.lansato.smarthome.ui.MyBaseActionBarActivity;
import com.lansato.smarthome.R;
import com.lansato.smarthome.floatwindow.control.FloatWindowBroadcast;

import org.linphone.mediastream.Log;

public class ResetPasswaordActivity extends MyBaseActionBarActivity{

    //CID密码
    private EditText etOldPsw,etNewPsw;
    private Button btnSure;
    /**
     * Filled once in onCreate from the extras callID, callPwd and callIP; each is null if its
     * extra is absent.
     */
    private String deciceId,oldPwd,connectIP;

    private MyBroadcastReceive receive;

    /**
     * Reuses MonitoerActivity's action constant, so this screen reacts to whatever broadcast that
     * constant names.
     */
    public static final String SETPASSWORD = MonitoerActivity.P2P_RESETPASSWORD;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_psw);
        etOldPsw = (EditText) findViewById(R.id.et_oldpsw);
        etNewPsw = (EditText) findViewById(R.id.et_new_psw);
        btnSure = (Button) findViewById(R.id.btn_sure);
        // Registering before the click listener is set means the receiver is already live when the
        // first request can be sent.
        regist();
        Intent intent = getIntent();
        deciceId = intent.getStringExtra("callID");
        oldPwd = intent.getStringExtra("callPwd");
        connectIP = intent.getStringExtra("callIP");
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("------","修改密码");
                // The old password sent is the one from the launching intent; etOldPsw is not
                // read. The new password is sent exactly as typed, including empty, and also as
                // the device's plain user password.
                String newPwd = etNewPsw.getText().toString();
                // Nothing is returned here; the outcome is handled only when the SETPASSWORD
                // broadcast reaches MyBroadcastReceive.
                P2PHandler.getInstance().setDevicePassword(deciceId, oldPwd,newPwd,newPwd,newPwd,0);
            }
        });

    }

    private void regist() {
        receive = new MyBroadcastReceive();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ResetPasswaordActivity.SETPASSWORD);
        FloatWindowBroadcast.register(this, receive, filter);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in regist(). Each created instance registers
        // exactly once.
        unregisterReceiver(receive);
    }

    private class MyBroadcastReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ResetPasswaordActivity.SETPASSWORD)) {
                // Only the exact string "0" counts as success; any other value, such as "1", shows
                // the failure toast and keeps the screen open.
                if (intent.getStringExtra("result").equals("0")) {
                    Toast.makeText(ResetPasswaordActivity.this, R.string.set_password_success, Toast.LENGTH_SHORT).show();
                    finish();
                }else {
                    Toast.makeText(ResetPasswaordActivity.this, R.string.set_password_fail, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
