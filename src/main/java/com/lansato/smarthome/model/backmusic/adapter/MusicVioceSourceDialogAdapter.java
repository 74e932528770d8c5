package com.lansato.smarthome.model.backmusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.lansato.smarthome.model.backmusic.bean.MusicSource;
import com.lansato.smarthome.R;

import java.util.List;

/**
 * Sound sources of the box: name, marked when current.
 */
public class MusicVioceSourceDialogAdapter extends BaseAdapter {

    private Context context;
    private List<MusicSource> list;

    public MusicVioceSourceDialogAdapter(Context context, List<MusicSource> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_timer_child_item, parent, false);
        }
        MusicSource item = list.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(item.getSoundSourceName());
        ((ImageView) convertView.findViewById(R.id.rightImageView)).setImageResource(item.isFlag() ? R.drawable.selected : R.drawable.unselected);
        return convertView;
    }
}
