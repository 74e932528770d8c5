/*
 * Lists the box's sound sources by name, with a selected icon on each source whose flag is set.
 */
package com.lansato.smarthome.model.backmusic.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.lansato.smarthome.model.backmusic.bean.MusicSource;
import com.lansato.smarthome.R;

import java.util.List;

/**
 * Sound sources of the box: name, marked when current.
 */
public class MusicVioceSourceDialogAdapter extends BeanListAdapter<MusicSource> {

    public MusicVioceSourceDialogAdapter(Context context, List<MusicSource> list) {
        super(context, list, R.layout.adapter_timer_child_item);
    }

    /**
     * isFlag true shows the selected icon and false shows unselected. Both branches set the image,
     * so a reused row carries no stale mark.
     */
    @Override
    protected void bind(View convertView, MusicSource item) {
        ((TextView) convertView.findViewById(R.id.name)).setText(item.getSoundSourceName());
        ((ImageView) convertView.findViewById(R.id.rightImageView)).setImageResource(item.isFlag() ? R.drawable.selected : R.drawable.unselected);
    }
}
