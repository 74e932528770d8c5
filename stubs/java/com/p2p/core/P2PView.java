/*
 * Stand-in for the P2P camera SDK's video view (com.p2p.core, not available here): shows the
 * frames of the current call once sendStartBrod has started rendering; fullScreen/halfScreen
 * switch between filling the view and keeping the picture's ratio.
 */
package com.p2p.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class P2PView extends ImageView {

    /** video type and scale reported by the accepted call */
    public static int type, scale;

    private volatile boolean rendering;
    private boolean shakeHead;

    public P2PView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void sendStartBrod() {
        rendering = true;
    }

    public void fullScreen() {
        setScaleType(ScaleType.FIT_XY);
    }

    public void halfScreen() {
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void changeWindow() {
        if (type == 1 && scale == 0) {
            halfScreen();
        } else {
            fullScreen();
        }
    }

    public void setShakeHeadPermission(boolean allowed) {
        shakeHead = allowed;
    }

    void show(final Bitmap frame) {
        if (rendering) {
            post(new Runnable() {
                @Override
                public void run() {
                    setImageBitmap(frame);
                }
            });
        }
    }
}
