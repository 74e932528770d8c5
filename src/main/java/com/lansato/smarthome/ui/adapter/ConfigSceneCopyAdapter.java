/*
 * Binds a flat list of group rows (ConfigSceneCopyAdapterItem) and child rows
 * (ConfigSceneCopyAdapterChildItem) to two layouts, reusing rows through holders kept in each
 * view's tag. Group rows show their 1-based order among groups, with name and id. Child rows show
 * an image looked up from the pic name, the name, the room name and a checkbox that mirrors
 * isChecked. The checkbox is visible only when isCheckable is true. The adapter sets no listeners,
 * so rows show item state as of the last bind.
 */
package com.lansato.smarthome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.ui.adapter.item.ConfigSceneCopyAdapterChildItem;
import com.lansato.smarthome.ui.adapter.item.ConfigSceneCopyAdapterItem;

import java.util.ArrayList;

public class ConfigSceneCopyAdapter extends BaseAdapter {

    private Context context;
    /**
     * Both row types in display order. getView reads them but never changes them.
     */
    private ArrayList<Object> items;
    private LayoutInflater inflater;

    public ConfigSceneCopyAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Other types also map to 0 and then fail the group cast in getView, so only the two item
        // types may be in the list.
        int type = 0;
        Object item = items.get(position);
        if (item instanceof ConfigSceneCopyAdapterItem) {
            type = 0;
        } else if (item instanceof ConfigSceneCopyAdapterChildItem) {
            type = 1;
        }

        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Count of different layouts
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        ChildViewHolder childViewHolder = null;
        // Set to 1 only for group rows; the loop then adds one for each earlier group.
        int number = 0;

        Object item = items.get(position);
        int type = getItemViewType(position);

        if (convertView == null) {
            if (type == 0) {
                convertView = inflater.inflate(R.layout.adapter_item_config_copy_module, parent, false);
                groupViewHolder = new GroupViewHolder();
                groupViewHolder.idTextView = (TextView) convertView.findViewById(R.id.id);
                groupViewHolder.nameTextView = (TextView) convertView.findViewById(R.id.name);
                groupViewHolder.contentTextView = (TextView) convertView.findViewById(R.id.content);
                convertView.setTag(groupViewHolder);
            } else {
                convertView = inflater.inflate(R.layout.adapter_item_config_copy_module_mode, parent, false);
                childViewHolder = new ChildViewHolder();
                childViewHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rootLayout);
                childViewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                childViewHolder.nameTextView = (TextView) convertView.findViewById(R.id.name);
                childViewHolder.contentTextView = (TextView) convertView.findViewById(R.id.content);
                childViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
                convertView.setTag(childViewHolder);
            }
        } else {
            if (type == 0) {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            } else {
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }
        }

        if (type == 0) {
            number = 1;
            ConfigSceneCopyAdapterItem group = (ConfigSceneCopyAdapterItem) item;

            // Counts groups before this one by reference. For example, groups at positions 1, 4
            // and 6 give the one at 6 the number 3.
            for (Object it : items) {
                if (it instanceof ConfigSceneCopyAdapterItem) {
                    if (group == (ConfigSceneCopyAdapterItem) it) {
                        break;
                    }
                    ++number;
                }
            }

            groupViewHolder.idTextView.setText(number + "");
            groupViewHolder.nameTextView.setText(group.getName());
            groupViewHolder.contentTextView.setText(group.getId());
        } else {
            ConfigSceneCopyAdapterChildItem child = (ConfigSceneCopyAdapterChildItem) item;

            int imageResid = 0;
            // Looks the pic name up as a drawable in the app package. This runs on every child
            // bind because the row may be recycled from another item.
            imageResid = this.context.getResources().getIdentifier(child.getPic(), "drawable", "com.lansato.smarthome");
            // getIdentifier returns 0 for an unknown name. The image is then cleared, so a recycled
            // row does not keep the earlier item's image.
            if (imageResid != 0) {
                childViewHolder.imageView.setImageResource(imageResid);
            } else {
                childViewHolder.imageView.setImageDrawable(null);
            }

            childViewHolder.nameTextView.setText(child.getName());
            childViewHolder.contentTextView.setText(child.getRoomName());
            // State and visibility are both set on every bind, so a recycled row drops the
            // previous item's values. INVISIBLE keeps the box's space in the layout.
            childViewHolder.checkBox.setChecked(child.isChecked());
            childViewHolder.checkBox.setVisibility(child.isCheckable() == true ? View.VISIBLE : View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Views of a group row, kept as the row's tag.
     */
    class GroupViewHolder {
        public TextView idTextView;
        public TextView nameTextView;
        public TextView contentTextView;
    }

    /**
     * Views of a child row, kept as the tag so a recycled row skips findViewById.
     */
    class ChildViewHolder {
        public RelativeLayout rootLayout;
        public ImageView imageView;
        public TextView nameTextView;
        public TextView contentTextView;
        public CheckBox checkBox;
    }
}
