package com.lansato.smarthome.floatwindow.control.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.lansato.smarthome.floatwindow.control.view.ControlMenuView;

/**
 * 悬浮窗监控模式adapter
 * Rows as FloatAudioAdapter draws them; the yellow row is the one chosen() names.
 */
public class FloatModeAdapter extends FloatAudioAdapter {

    public FloatModeAdapter(Context context, String modeStr[]) {
        super(context, modeStr);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Every row is recolored, because recycled rows keep their old color.
        ((ViewHolder) view.getTag()).model_name.setTextColor(Color.parseColor(position == chosen() ? "#FFFF00" : "#FFFFFF"));
        return view;
    }

    /** The row drawn yellow: ControlMenuView.choiceLoction. */
    protected int chosen() {
        return ControlMenuView.choiceLoction;
    }

}
