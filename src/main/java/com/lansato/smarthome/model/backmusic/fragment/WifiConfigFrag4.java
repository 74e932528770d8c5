/*
 * Last step of the Wi-Fi setup: a status screen with a dark title bar. Each time the host shows it
 * after it was hidden, it waits one second, opens the system wireless settings and then calls
 * BaseActivity.stop(). Both the back icon and the go-back text return the host to step 2.
 */
package com.lansato.smarthome.model.backmusic.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.model.backmusic.activity.BaseActivity;
import com.lansato.smarthome.model.backmusic.activity.WifiConfigActivity;

public class WifiConfigFrag4 extends Fragment implements View.OnClickListener {
    private WifiConfigActivity activity;
    private ImageView iv_barLeft;
    private TextView tv_barCenter;
    private TextView tv_goBack;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_wificonfig4, container, false);
        activity = (WifiConfigActivity) getActivity();

        //title
        iv_barLeft = (ImageView) view.findViewById(R.id.bar_ivLeft);
        tv_barCenter = (TextView) view.findViewById(R.id.bar_tvCenter);
        tv_goBack = (TextView) view.findViewById(R.id.tv_goBack);
        iv_barLeft.setImageResource(R.mipmap.back_black);
        tv_barCenter.setTextColor(Color.parseColor("#333333"));
        tv_barCenter.setText(R.string.device_wifiConfig);

        iv_barLeft.setOnClickListener(this);
        tv_goBack.setOnClickListener(this);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged runs only when hide or show changes the state, not on the first add, so
        // the jump happens only when the host shows this fragment again.
        if (!hidden) {
            // The Handler binds to the calling thread's Looper, here the main thread, so
            // startActivity runs there after 1000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 跳转到系统的网络设置界面
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    startActivity(intent);
                    BaseActivity.stop();
                }
            }, 1000);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bar_ivLeft:
            // Both controls share one action.
            case R.id.tv_goBack:
                activity.setSelect(2);
                break;
            default:
                break;
        }
    }
}
