/*
 * Stand-in for the P2P camera SDK's base monitoring screen (com.p2p.core, not available here):
 * hands the screen's P2PView to the SDK, switches between half and full screen, mutes and
 * unmutes the talk-back and saves screenshots of the picture shown.
 */
package com.p2p.core;

import android.support.v4.app.FragmentActivity;

public abstract class BaseMonitorActivity extends FragmentActivity {

    protected P2PView pView;
    protected boolean isFullScreen = false;
    protected boolean isLand = false;

    public void initP2PView(int type, int layoutType) {
        P2PHandler.getInstance().attachView(pView);
    }

    public void setHalfScreen(boolean half) {
        isLand = !half;
        if (pView != null) {
            if (half) {
                pView.halfScreen();
            } else {
                pView.fullScreen();
            }
        }
    }

    public void setMute(boolean mute) {
        P2PHandler.getInstance().setMute(mute);
    }

    public void captureScreen(int flag) {
        onCaptureScreenResult(P2PHandler.getInstance().capture(), flag);
    }

    @Override
    protected void onDestroy() {
        if (pView != null) {
            P2PHandler.getInstance().attachView(null);
        }
        super.onDestroy();
    }

    protected abstract void onExit();

    protected abstract void onP2PViewSingleTap();

    protected abstract void onVideoPTS(long timestamp);

    protected abstract void onP2PViewFilling();

    protected abstract void onGoBack();

    protected abstract void turnCamera();

    protected abstract void onGoFront();

    protected abstract void onCaptureScreenResult(boolean success, int resultCode);

    public abstract int getActivityInfo_2();
}
