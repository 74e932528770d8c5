/*
 * Lists online songs with title and author. resetContent swaps in a new list, and the isClick flag
 * is only stored and read back here.
 */
package com.lansato.smarthome.model.backmusic.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import com.lansato.smarthome.model.backmusic.bean.MusicItem;
import com.lansato.smarthome.R;

import java.util.List;

/**
 * Songs of an online list: title and singer. While isClick is false (a page is loading) rows are not opened.
 */
public class MusicItemAdapter extends BeanListAdapter<MusicItem> {

    private boolean isClick = true;

    public MusicItemAdapter(Context context, List<MusicItem> list) {
        super(context, list, R.layout.adapter_music_item);
    }

    /**
     * Replaces only the reference; the caller must still call notifyDataSetChanged for the rows to
     * change.
     */
    public void resetContent(List<MusicItem> list) {
        // A null list is allowed and shows no rows, since getCount treats it as empty.
        this.list = list;
    }

    public boolean getIsClick() {
        return isClick;
    }

    public void setIsClick(boolean isClick) {
        this.isClick = isClick;
    }

    @Override
    protected void bind(View convertView, MusicItem item) {
        ((TextView) convertView.findViewById(R.id.tv_music_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_music_author)).setText(item.getAuthor());
    }
}
