/*
 * Lists the box's timers, each row with its time, a date or weekday text, and its song count.
 */
package com.lansato.smarthome.model.backmusic.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import com.lansato.smarthome.model.backmusic.bean.MusicTimer;
import com.lansato.smarthome.R;

import java.util.List;

/**
 * Timers of the box: time, date (timer) or weekdays (alarm), number of songs.
 */
public class MusicTimingAdapter extends BeanListAdapter<MusicTimer> {

    public MusicTimingAdapter(Context context, List<MusicTimer> list) {
        super(context, list, R.layout.adapter_music_timing);
    }

    /**
     * repeat 1 shows the date, any other value the weekdays. The count is the size of the music
     * list, or 0 when that list is null. It goes through String.valueOf because setText with an
     * int would treat it as a resource id.
     */
    @Override
    protected void bind(View convertView, MusicTimer item) {
        ((TextView) convertView.findViewById(R.id.tv_timer_time)).setText(item.getTime());
        ((TextView) convertView.findViewById(R.id.tv_timer_date)).setText(item.getRepeat() == 1 ? item.getDate() : item.getWeek());
        ((TextView) convertView.findViewById(R.id.tv_timer_count)).setText(String.valueOf(item.getMusics() == null ? 0 : item.getMusics().size()));
    }
}
