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
 * 悬浮窗视频比例adapter
 */
public class FloatRatioAdapter extends BaseAdapter {

    private Context context;
    private String ratioStr[];

    /**
     * The array is kept by reference. Its length sets the row count.
     */
    public FloatRatioAdapter(Context context, String ratioStr[]) {
        this.context = context;
        this.ratioStr = ratioStr;
    }

    @Override
    public int getCount() {
        return ratioStr.length;
    }

    @Override
    public Object getItem(int position) {
        return ratioStr[position];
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

        holder.model_name.setText(ratioStr[position]);
        // The row whose index equals ControlMenuView.choiceRatio is drawn yellow. Every other row
        // is reset to white, because recycled rows keep their old color.
        if (position == ControlMenuView.choiceRatio) {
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
