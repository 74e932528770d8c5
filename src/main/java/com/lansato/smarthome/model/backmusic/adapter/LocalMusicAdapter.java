/*
 * Lists songs with title and author. In edit mode each row also shows a check box that follows the
 * song's checked flag.
 */
package com.lansato.smarthome.model.backmusic.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.CheckBox;
import com.lansato.smarthome.model.backmusic.bean.MusicItem;
import com.lansato.smarthome.R;

import java.util.List;

/**
 * Songs on the phone or the box's TF card; in edit mode each row shows its check box.
 */
public class LocalMusicAdapter extends BeanListAdapter<MusicItem> {

    /**
     * Read on each bind; after changing it, the list has to be redrawn (e.g. notifyDataSetChanged)
     * before rows show or hide their boxes.
     */
    public boolean editable;

    public LocalMusicAdapter(Context context, List<MusicItem> list) {
        super(context, list, R.layout.adapter_local_music);
    }

    @Override
    protected void bind(View convertView, MusicItem item) {
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_localMusic);
        checkBox.setVisibility(editable ? View.VISIBLE : View.GONE);
        // Set on every bind, even while hidden, so a reused row never shows the previous song's
        // tick.
        checkBox.setChecked(item.isChecked());
        ((TextView) convertView.findViewById(R.id.tv_music_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_music_author)).setText(item.getAuthor());
    }
}
