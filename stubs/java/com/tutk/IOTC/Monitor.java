/*
 * Stand-in for the TUTK IOTC SDK's video view (the SDK is not available here): shows the frames
 * that the attached camera delivers on the attached channel.
 */
package com.tutk.IOTC;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class Monitor extends ImageView implements IRegisterIOTCListener {

    private Camera camera;
    private int channel;

    public Monitor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
    }

    public void attachCamera(Camera camera, int channel) {
        deattachCamera();
        this.camera = camera;
        this.channel = channel;
        camera.registerIOTCListener(this);
    }

    public void deattachCamera() {
        if (camera != null) {
            camera.unregisterIOTCListener(this);
            camera = null;
        }
    }

    @Override
    public void receiveFrameData(Camera camera, int avChannel, final Bitmap bmp) {
        if (avChannel == channel) {
            post(new Runnable() {
                @Override
                public void run() {
                    setImageBitmap(bmp);
                }
            });
        }
    }

    @Override
    public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm,
                                 int frameCount, int incompleteFrameCount) {
    }

    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {
    }

    @Override
    public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
    }

    @Override
    public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
    }
}
