package com.lansato.smarthome.floatwindow.control.adapter;

import android.content.Context;

import com.lansato.smarthome.floatwindow.control.view.ControlMenuView;

/**
 * 悬浮窗视频比例adapter
 * As FloatModeAdapter, with ControlMenuView.choiceRatio as the row drawn yellow.
 */
public class FloatRatioAdapter extends FloatModeAdapter {

    public FloatRatioAdapter(Context context, String ratioStr[]) {
        super(context, ratioStr);
    }

    @Override
    protected int chosen() {
        return ControlMenuView.choiceRatio;
    }

}
