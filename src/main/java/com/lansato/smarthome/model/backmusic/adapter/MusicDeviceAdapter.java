package com.lansato.smarthome.model.backmusic.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.lansato.smarthome.model.backmusic.bean.MusicDevice;
import com.lansato.smarthome.R;

import java.util.List;

/**
 * Saved music boxes: name, marked when connected.
 */
public class MusicDeviceAdapter extends BeanListAdapter<MusicDevice> {

    public MusicDeviceAdapter(Context context, List<MusicDevice> list) {
        super(context, list, R.layout.adapter_timer_child_item);
    }

    @Override
    protected void bind(View convertView, MusicDevice item) {
        ((TextView) convertView.findViewById(R.id.name)).setText(item.getName());
        ((ImageView) convertView.findViewById(R.id.rightImageView)).setImageResource(marked(item) ? R.drawable.selected : R.drawable.unselected);
    }

    /** Whether the row is drawn selected: here, when the box is connected. */
    protected boolean marked(MusicDevice item) {
        return item.isConn();
    }
}
