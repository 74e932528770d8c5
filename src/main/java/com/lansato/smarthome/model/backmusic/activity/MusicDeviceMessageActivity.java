/*
 * Shows the details of one music box on a read-only screen. onCreate sets the title and a back
 * button, then finds the box: first the intent extra, else the saved boxes from MusicDevInfoHelper
 * matched against the id stored under "deviceId". If no box is found, it shows the no-connection
 * text in the name field and stops.
 */
package com.lansato.smarthome.model.backmusic.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.model.backmusic.bean.MusicDevice;
import com.lansato.smarthome.sql.MusicDevInfoHelper;

import java.util.ArrayList;

/**
 * The information of a music box: name, id, address, version, Wi-Fi. Shows the box given as the
 * "device" extra, else the box last connected (its id is kept in com.wrt.sharedPreferences).
 */
public class MusicDeviceMessageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_act_device_message);
        ((TextView) findViewById(R.id.bar_tvCenter)).setText(R.string.music_device_message);
        // The left bar icon only closes this screen.
        findViewById(R.id.bar_ivLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        MusicDevice device = (MusicDevice) getIntent().getSerializableExtra("device");
        if (device == null) {
            // With no saved id this is null; equals(null) is false, so no saved box matches.
            String deviceId = getSharedPreferences("com.wrt.sharedPreferences", Context.MODE_PRIVATE).getString("deviceId", null);
            ArrayList<MusicDevice> devices = MusicDevInfoHelper.queryMusicDevInfos(this, "lansato_music");
            // A null query result is treated like an empty list.
            if (devices != null) {
                // The loop does not stop at the first hit, so among boxes that share an id the
                // last one wins.
                for (MusicDevice dev : devices) {
                    if (dev.getId() != null && dev.getId().equals(deviceId)) {
                        device = dev;
                    }
                }
            }
        }
        if (device == null) {
            ((TextView) findViewById(R.id.tv_dev_name)).setText(R.string.no_connect_device);
            // Returns early, so the other fields keep whatever the layout gives them.
            return;
        }
        ((TextView) findViewById(R.id.tv_dev_name)).setText(device.getName());
        ((TextView) findViewById(R.id.tv_dev_id)).setText(device.getId());
        ((TextView) findViewById(R.id.tv_dev_ip)).setText(device.getIp() + ":" + device.getPort());
        ((TextView) findViewById(R.id.tv_dev_ver)).setText(device.getDeviceVer());
        ((TextView) findViewById(R.id.tv_dev_wifi)).setText(device.getWifiName());
    }
}
