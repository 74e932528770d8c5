/*
 * Lists the access points the box sees, one name per row, in the shared single-text row layout.
 * Inflating and reusing rows is done by BeanListAdapter.
 */
package com.lansato.smarthome.model.backmusic.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import com.lansato.smarthome.model.backmusic.bean.ApInfo;
import com.lansato.smarthome.R;

import java.util.List;

/**
 * Access points the box sees: SSID.
 */
public class ApInfoAdapter extends BeanListAdapter<ApInfo> {

    public ApInfoAdapter(Context context, List<ApInfo> list) {
        // Reuses the timer child-item layout; only its name view is filled, and the right-hand
        // image is never set here.
        super(context, list, R.layout.adapter_timer_child_item);
    }

    @Override
    protected void bind(View convertView, ApInfo item) {
        ((TextView) convertView.findViewById(R.id.name)).setText(item.getName());
    }
}
