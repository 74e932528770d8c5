package com.lansato.smarthome.floatwindow.control.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.floatwindow.control.view.ControlMenuView;

/**
 * 悬浮窗监控模式adapter
 */
public class FloatModeAdapter extends BaseAdapter {

    private Context context;
    private String modeStr[];

    /**
     * The array is kept by reference. Its length sets the row count.
     */
    public FloatModeAdapter(Context context, String modeStr[]) {
        this.context = context;
        this.modeStr = modeStr;
    }

    @Override
    public int getCount() {
        return modeStr.length;
    }

    @Override
    public Object getItem(int position) {
        return modeStr[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated once and reused. The holder avoids a repeat findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.float_adapter_item_audio, null);
            holder.model_name = (TextView) layout.findViewById(R.id.model_name);
            layout.setTag(holder);
            convertView = layout;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.model_name.setText(modeStr[position]);
        // The row whose index equals ControlMenuView.choiceLoction is drawn yellow. Every other row
        // is reset to white, because recycled rows keep their old color.
        if (position == ControlMenuView.choiceLoction) {
            holder.model_name.setTextColor(Color.parseColor("#FFFF00"));
        } else {
            holder.model_name.setTextColor(Color.parseColor("#FFFFFF"));
        }
        return convertView;
    }

    final class ViewHolder {
        TextView model_name;
    }

}
