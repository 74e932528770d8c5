/*
 * Sets up the P2P view, listens for the connection broadcasts and starts a playback connection to
 * one record file. On accept, audio and playback open; on ready, the view is told to start;
 * progress broadcasts move the seek bar. The view callbacks of BaseMonitorActivity are left empty,
 * so this screen only shows and tracks playback.
 */
package com.lansato.smarthome.floatwindow.anjiavideo.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.SeekBar;

import com.p2p.core.BaseMonitorActivity;
import com.p2p.core.P2PHandler;
import com.p2p.core.P2PView;
import com.lansato.smarthome.R;
import com.lansato.smarthome.floatwindow.control.FloatWindowBroadcast;

/**
 * Plays one record file of a P2P camera (extras callID, callPwd, filename); the position comes as
 * the P2P_GETVIDEO_PROGRESS broadcast of P2PListener ("length", "currentPos", in seconds).
 */
public class PlayBackActivity extends BaseMonitorActivity {

    public static final String P2P_GETVIDEO_PROGRESS = "com.XXX.P2P_GETVIDEO_PROGRESS";

    private SeekBar seekBar;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Each branch answers one of the three actions the filter in onCreate adds; any other
            // action is ignored.
            if (action.equals(MonitoerActivity.P2P_ACCEPT)) {
                P2PHandler.getInstance().openAudioAndStartPlaying(1);
            } else if (action.equals(MonitoerActivity.P2P_READY)) {
                pView.sendStartBrod();
            } else if (action.equals(P2P_GETVIDEO_PROGRESS)) {
                // Max is set before progress, because a SeekBar clamps progress to its current
                // max; both fall back to 0 when an extra is missing.
                seekBar.setMax(intent.getIntExtra("length", 0));
                seekBar.setProgress(intent.getIntExtra("currentPos", 0));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playback);
        pView = (P2PView) findViewById(R.id.p2pview);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        initP2PView(7, 1);
        IntentFilter filter = new IntentFilter(MonitoerActivity.P2P_ACCEPT);
        filter.addAction(MonitoerActivity.P2P_READY);
        filter.addAction(P2P_GETVIDEO_PROGRESS);
        // Registered before playbackConnect, so the accept and ready broadcasts the connection
        // leads to are not missed.
        FloatWindowBroadcast.register(this, receiver, filter);
        // The password passes through EntryPassword before use; callID, callPwd and filename are
        // the extras RecordFilesActivity puts in.
        P2PHandler.getInstance().playbackConnect(getIntent().getStringExtra("callID"),
                P2PHandler.getInstance().EntryPassword(getIntent().getStringExtra("callPwd")),
                getIntent().getStringExtra("filename"));
    }

    @Override
    protected void onDestroy() {
        // Unregisters before ending the P2P session, so no late broadcast reaches the finishing
        // activity.
        unregisterReceiver(receiver);
        P2PHandler.getInstance().finish();
        super.onDestroy();
    }

    @Override
    protected void onExit() {
    }

    @Override
    protected void onP2PViewSingleTap() {
    }

    @Override
    protected void onVideoPTS(long timestamp) {
    }

    @Override
    protected void onP2PViewFilling() {
    }

    @Override
    protected void onGoBack() {
    }

    @Override
    protected void turnCamera() {
    }

    @Override
    protected void onGoFront() {
    }

    @Override
    protected void onCaptureScreenResult(boolean success, int resultCode) {
    }

    @Override
    public int getActivityInfo_2() {
        return 0;
    }
}
