/*
 * Shows the camera name, asks the P2P handler for the record files of the last seven days and
 * fills a list from the broadcast reply; a tap starts playback of the chosen file with the same
 * camera id and password. The adapter is backed directly by the files list, so the receiver
 * refills that list and then notifies the adapter.
 */
package com.lansato.smarthome.floatwindow.anjiavideo.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.p2p.core.P2PHandler;
import com.lansato.smarthome.R;
import com.lansato.smarthome.floatwindow.control.FloatWindowBroadcast;

import java.util.ArrayList;
import java.util.Date;

/**
 * The record files on a P2P camera's SD card from the past week (extras cameraname, callID,
 * callPwd, callIp); the list arrives as the "com.yoosee.RECORDFILES" broadcast of SettingListener.
 * A tap plays the file in PlayBackActivity.
 */
public class RecordFilesActivity extends Activity {

    public static final String RECORDFILES = "com.yoosee.RECORDFILES";

    /**
     * Shared by the adapter and the click handler, so a list position maps straight to a file
     * name.
     */
    private final ArrayList<String> files = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private String callID, callPwd;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String[] list = intent.getStringArrayExtra("recordList");
            // Each reply replaces the list rather than adding to it; a missing recordList leaves
            // it empty.
            files.clear();
            if (list != null) {
                for (String name : list) {
                    files.add(name);
                }
            }
            // Needed because the adapter reads files directly and is not told of changes to it
            // otherwise.
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_files);
        callID = getIntent().getStringExtra("callID");
        callPwd = getIntent().getStringExtra("callPwd");
        ((TextView) findViewById(R.id.cameraname)).setText(getIntent().getStringExtra("cameraname"));
        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, files);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(RecordFilesActivity.this, PlayBackActivity.class);
                intent.putExtra("callID", callID);
                intent.putExtra("callPwd", callPwd);
                // position indexes files, the adapter's backing list, so the name shown is the
                // name played.
                intent.putExtra("filename", files.get(position));
                startActivity(intent);
            }
        });
        // Registered before the request, so the reply cannot arrive unheard.
        FloatWindowBroadcast.register(this, receiver, new IntentFilter(RECORDFILES));
        long now = System.currentTimeMillis();
        // The window ends now and starts 7 × 24 × 3600 × 1000 = 604,800,000 ms earlier; the 7L
        // makes the product a long.
        P2PHandler.getInstance().getRecordFiles(callID, P2PHandler.getInstance().EntryPassword(callPwd),
                new Date(now - 7L * 24 * 3600 * 1000), new Date(now));
    }

    @Override
    protected void onDestroy() {
        // Stops list updates once the activity is destroyed.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
