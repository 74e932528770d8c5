/*
 * Lists the entries of a media server's directory, one title per row, in the shared single-text
 * row layout.
 */
package com.lansato.smarthome.model.backmusic.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import com.lansato.smarthome.model.backmusic.clingutil.dmp.ContentItem;
import com.lansato.smarthome.R;

import java.util.List;

/**
 * Entries of a media server's content directory: title.
 */
public class ContentItemAdapter extends BeanListAdapter<ContentItem> {

    public ContentItemAdapter(Context context, List<ContentItem> list) {
        super(context, list, R.layout.adapter_timer_child_item);
    }

    /**
     * isContainer chooses the source of the title: a container entry shows its container's title
     * and any other entry its item's title. The object not chosen is never read.
     */
    @Override
    protected void bind(View convertView, ContentItem item) {
        ((TextView) convertView.findViewById(R.id.name)).setText(item.isContainer() ? item.getContainer().getTitle() : item.getItem().getTitle());
    }
}
