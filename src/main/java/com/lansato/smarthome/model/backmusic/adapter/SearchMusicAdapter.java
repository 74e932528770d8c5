/*
 * Lists search results as title and author rows, in the same layout as the online song list.
 */
package com.lansato.smarthome.model.backmusic.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import com.lansato.smarthome.model.backmusic.bean.SearchMusicItem;
import com.lansato.smarthome.R;

import java.util.List;

/**
 * Songs found by the search: title and singer.
 */
public class SearchMusicAdapter extends BeanListAdapter<SearchMusicItem> {

    public SearchMusicAdapter(Context context, List<SearchMusicItem> list) {
        super(context, list, R.layout.adapter_music_item);
    }

    /**
     * The layout is shared with MusicItemAdapter, so both fill the same two text views.
     */
    @Override
    protected void bind(View convertView, SearchMusicItem item) {
        ((TextView) convertView.findViewById(R.id.tv_music_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_music_author)).setText(item.getAuthor());
    }
}
