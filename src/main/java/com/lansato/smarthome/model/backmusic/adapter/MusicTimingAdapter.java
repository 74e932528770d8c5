package com.lansato.smarthome.model.backmusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.lansato.smarthome.model.backmusic.bean.MusicTimer;
import com.lansato.smarthome.R;

import java.util.List;

/**
 * Timers of the box: time, date (timer) or weekdays (alarm), number of songs.
 */
public class MusicTimingAdapter extends BaseAdapter {

    private Context context;
    private List<MusicTimer> list;

    public MusicTimingAdapter(Context context, List<MusicTimer> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_music_timing, parent, false);
        }
        MusicTimer item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_timer_time)).setText(item.getTime());
        ((TextView) convertView.findViewById(R.id.tv_timer_date)).setText(item.getRepeat() == 1 ? item.getDate() : item.getWeek());
        ((TextView) convertView.findViewById(R.id.tv_timer_count)).setText(String.valueOf(item.getMusics() == null ? 0 : item.getMusics().size()));
        return convertView;
    }
}
