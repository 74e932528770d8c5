/*
 * An otherwise blank view that switches the app-wide toast mode held by MyApp when two-finger taps
 * are repeated quickly, and shows a toast naming the new state. The mode is read from MyApp at
 * construction and written back on each switch, while a timestamp and a counter kept in fields
 * track the tapping.
 */
package com.lansato.smarthome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.util.ToastUtil;

public class MyView extends View
{
    private long systemTime;
    private int time;
    private boolean toastEnable;

    public MyView(Context context)
    {
        super(context);
        toastEnable = MyApp.getMyApp().isToastEnable();
    }

    public MyView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        toastEnable = MyApp.getMyApp().isToastEnable();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        final int pointCount = event.getPointerCount();
        // Only a second finger touching down counts. The first press after a pause of 1000 ms or
        // more just sets the timestamp and clears the count.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the press that brings the count to exactly two fingers is counted; a third
                // finger is ignored.
                if (pointCount == 2) {
                    // The timestamp is refreshed on every counted press, so the gap is measured
                    // between consecutive presses; four quick presses raise the counter 0, 1, 2, 3
                    // and the fourth switches the mode.
                    if (System.currentTimeMillis() - systemTime < 1000) {
                        time++;
                        if (time > 2) {
                            if (toastEnable) {
                                toastEnable = false;
                                MyApp.getMyApp().setToastEnable(false);
                                ToastUtil.toastText("弹窗模式已关闭");
                            } else {
                                toastEnable = true;
                                MyApp.getMyApp().setToastEnable(true);
                                ToastUtil.toastText("弹窗模式已打开");
                            }
                            // After a switch, three more quick presses are needed to switch back.
                            time = 0;
                        }
                    } else {
                        time = 0;
                    }
                    systemTime = System.currentTimeMillis();
                }
                break;
        }
        return true;
    }
}
