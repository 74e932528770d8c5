/*
 * Password step of the device Wi-Fi setup hosted by WifiConfigActivity. The host hands over the
 * chosen network through setData and the user types the key. The connect button in the title bar
 * then sends the network and key with TCPUtil.joinWifi and moves the host to step 3 without
 * waiting for a reply. The reply arrives on MyHandler, which shows it as a toast only when its cmd
 * is joinWifiResp. The network name survives recreation through the saved state.
 */
package com.lansato.smarthome.model.backmusic.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.model.backmusic.activity.WifiConfigActivity;
import com.lansato.smarthome.model.backmusic.bean.MessageWhat;
import com.lansato.smarthome.model.backmusic.utils.TCPUtil;
import com.lansato.smarthome.util.ToastUtil;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class WifiConfigFrag3 extends Fragment implements View.OnClickListener {
    private WifiConfigActivity activity;
    private ImageView iv_barLeft;
    private TextView tv_barCenter;
    private TextView tv_barRight;
    private EditText et_pwd;
    private TextView tv_hint;
    /**
     * Network chosen in an earlier step; null until setData runs, and sent as-is with the key.
     */
    private String ssid ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_wificonfig3, container, false);
        activity = (WifiConfigActivity) getActivity();

        //title bar
        iv_barLeft = (ImageView) view.findViewById(R.id.bar_ivLeft);
        iv_barLeft.setOnClickListener(this);
        tv_barCenter = (TextView) view.findViewById(R.id.bar_tvCenter);
        tv_barCenter.setText(R.string.input_key);
        tv_barRight = (TextView) view.findViewById(R.id.bar_tvRight);
        tv_barRight.setText(R.string.connect);
        tv_barRight.setVisibility(View.VISIBLE);
        tv_barRight.setOnClickListener(this);

        et_pwd = (EditText) view.findViewById(R.id.et_wifiConfig3);
        // tv_hint must be found before the restore below, because setData writes into it.
        tv_hint = (TextView) view.findViewById(R.id.tv_wifiConfig3_hint);
        // After a recreate the chosen network comes back from the saved state.
        if (savedInstanceState != null && savedInstanceState.getString("ssid") != null) setData(savedInstanceState.getString("ssid"));

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ssid", ssid);
    }

    /**
     * The host must call this after this fragment's view exists, since it writes into tv_hint. It
     * shows a prompt naming the network and keeps the name for the connect tap and the saved
     * state.
     */
    public void setData(String ssid){
        tv_hint.setText("请输入 \""+ssid+"\"的密码");
        this.ssid = ssid;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bar_ivLeft:
                // Back returns the host to step 1 without sending anything.
                activity.setSelect(1);
                break;

            case R.id.bar_tvRight:
                String pwd = et_pwd.getText().toString();
                // An empty key shows a toast and returns, so nothing is sent and the step does not
                // change.
                if (pwd == null || pwd.equals("")) {
                    ToastUtil.toastText(getString(R.string.input_key));
                    return;
                }
                // A new MyHandler is created on each tap. It refers to this fragment only weakly,
                // so a pending reply does not keep the fragment alive.
                TCPUtil.getInstance(new MyHandler(this)).joinWifi(ssid, pwd);
                activity.setSelect(3);
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(
                        et_pwd.getWindowToken(), 0);
                break;
            default:
                break;
        }
    }

    /**
     * Built in onClick, so it is bound to the main thread's Looper and handles replies there.
     */
    static class MyHandler extends Handler {
        WeakReference<WifiConfigFrag3> weakReference;

        MyHandler(WifiConfigFrag3 m) {
            weakReference = new WeakReference<>(m);
        }

        @Override
        public void handleMessage(Message msg) {
            WifiConfigFrag3 mFragment = weakReference.get();

            // If the fragment has already been collected, the reply is dropped.
            if (mFragment == null) {
                return;
            }

            switch (msg.what) {
                case MessageWhat.udpTcpReceive:
                    //wifi配网  接受返回
                    try {
                        // msg.obj is the raw reply text; text that is not JSON, or has no cmd,
                        // goes to the catch below and shows nothing.
                        JSONObject jSONObject = new JSONObject((String) msg.obj);
                        String cmd = jSONObject.getString("cmd");
                        if ("joinWifiResp".equalsIgnoreCase(cmd)) {
                            ToastUtil.toastText( (String) msg.obj);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
