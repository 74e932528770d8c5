/*
 * Lists online music categories, each as a picture and a title from its MusicType.
 */
package com.lansato.smarthome.model.backmusic.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.lansato.smarthome.model.backmusic.bean.MusicType;
import com.lansato.smarthome.R;

import java.util.List;

/**
 * Categories of the online lists: picture and title.
 */
public class MusicTypeAdapter extends BeanListAdapter<MusicType> {

    public MusicTypeAdapter(Context context, List<MusicType> list) {
        super(context, list, R.layout.adapter_music_type);
    }

    /**
     * getPicId goes straight to setImageResource, so it must be a drawable resource id.
     */
    @Override
    protected void bind(View convertView, MusicType item) {
        ((ImageView) convertView.findViewById(R.id.iv_musicType)).setImageResource(item.getPicId());
        ((TextView) convertView.findViewById(R.id.tv_musicType)).setText(item.getTitle());
    }
}
