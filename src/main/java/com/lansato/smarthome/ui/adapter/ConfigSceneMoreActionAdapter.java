/*
 * Binds scene actions with one layout per row. Each row shows the name, the room, a delay decoded
 * from hex, a checkbox driven by select and a switch driven by ctrltype. Both listeners act only
 * when the item's num matches the num of an Action in the mode passed in; they then change select
 * or ctrltype, and the image, in place on the item. Both listeners call
 * ConfigFragmentTabs.setModified(true) on every event, whether or not a match was found.
 */
package com.lansato.smarthome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.ConfigFragmentTabs;
import com.lansato.smarthome.ui.adapter.item.ConfigSceneMoreActionAdapterItem;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.view.UISwitchButton;
import com.lansato.smarthome.xml.Action;
import com.lansato.smarthome.xml.Mode;

import java.util.ArrayList;

public class ConfigSceneMoreActionAdapter extends BaseAdapter {

    private Context context;
    /**
     * Changed in place by the listeners.
     */
    private ArrayList<ConfigSceneMoreActionAdapterItem> items;
    /**
     * Its actions decide which items the listeners may change.
     */
    private Mode mode;

    public ConfigSceneMoreActionAdapter(Context context, ArrayList<ConfigSceneMoreActionAdapterItem> items, Mode mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.adapter_item_config_scene_more_action, null);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.timeTextView = (TextView) convertView.findViewById(R.id.timeTextView);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.uiSwitch = (UISwitchButton) convertView.findViewById(R.id.uiSwitch);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ConfigSceneMoreActionAdapterItem item = items.get(position);
        viewHolder.name.setText(item.getName());
        viewHolder.content.setText(item.getRoomName());
        // timeDelay is read as hex; for example, "000A" gives 10 and the text 10秒后执行. Non-hex text
        // throws NumberFormatException.
        int time = Integer.decode("0x" + item.getTimeDelay());
        StringBuilder stringBuilder = new StringBuilder();
        // A zero delay sets empty text, which also clears text left by a recycled row.
        if (time != 0) {
            stringBuilder.append(time).append("秒后执行");
        }
        viewHolder.timeTextView.setText(stringBuilder.toString());

        viewHolder.checkBox.setOnCheckedChangeListener(null); // 取消监听器触发
        // Checked only when select is 1. The old listener is detached above, so this does not flip
        // select on an item from a recycled row.
        viewHolder.checkBox.setChecked(item.getSelect() == 1);
        viewHolder.checkBox.setOnCheckedChangeListener(new SelectableCheckedChangeListener(item));

        // Detached so the setChecked calls below do not rewrite ctrltype through the old listener.
        viewHolder.uiSwitch.setOnCheckedChangeListener(null);
        // Byte.valueOf parses decimal text in -128..127; for example, "01" gives 1 and "10" gives
        // 10, not 16. Other text throws NumberFormatException. Only 1 and 3 set the switch and the
        // image.
        byte ctrltype = Byte.valueOf(item.getCtrltype());
        int imageResid = 0;
        if (ctrltype == 0x01) {
            viewHolder.uiSwitch.setChecked(true);
            imageResid = this.context.getResources()
                    .getIdentifier(item.getPic(), "drawable", "com.lansato.smarthome");
            if (imageResid != 0)
                viewHolder.imageView.setImageResource(imageResid);
            else
                viewHolder.imageView.setImageDrawable(null);
        } else if (ctrltype == 0x03) {
            viewHolder.uiSwitch.setChecked(false);
            imageResid = this.context.getResources()
                    .getIdentifier(item.getPic2(), "drawable", "com.lansato.smarthome");
            if (imageResid != 0)
                viewHolder.imageView.setImageResource(imageResid);
            else
                viewHolder.imageView.setImageDrawable(null);
        }
        ViewHolder finalViewHolder = viewHolder;
        // Attached after binding, so it reacts only to changes made after this point.
        SwitchCheckedChangeListener listener =
                new SwitchCheckedChangeListener(finalViewHolder.imageView, item);
        finalViewHolder.uiSwitch.setOnCheckedChangeListener(listener);

        return convertView;
    }

    /**
     * Row views kept as the tag, so a recycled row skips findViewById.
     */
    class ViewHolder {
        CheckBox checkBox;
        ImageView imageView;
        TextView name;
        TextView timeTextView;
        TextView content;
        UISwitchButton uiSwitch;
    }

    /**
     * Flips select between 0 and 1, but only when the item's num matches an action of the mode.
     */
    class SelectableCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        public ConfigSceneMoreActionAdapterItem item;

        public SelectableCheckedChangeListener(ConfigSceneMoreActionAdapterItem item) {
            this.item = item;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (item.getSelect() == 1) {
                for (Action action : mode.getActions()) {
                    // num values are compared with ==, and the loop stops at the first match.
                    if (item.getNum() == action.getNum()) {
                        item.setSelect(0);
                        break;
                    }
                }
            } else {
                for (Action action : mode.getActions()) {
                    if (item.getNum() == action.getNum()) {
                        item.setSelect(1);
                        break;
                    }
                }
            }
            ConfigFragmentTabs.setModified(true);
        }
    }

    /**
     * On writes ctrltype 0x01 and shows pic; off writes 0x03 and shows pic2. Both happen only for
     * an item whose num matches an action, and a name that is not found leaves the image as it is.
     */
    class SwitchCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        private ImageView imageView;
        public ConfigSceneMoreActionAdapterItem item;

        public SwitchCheckedChangeListener(ImageView imageView, ConfigSceneMoreActionAdapterItem item) {
            this.imageView = imageView;
            this.item = item;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                for (Action action : mode.getActions()) {
                    if (item.getNum() == action.getNum()) {
                        item.setCtrltype(NumberByteUtil.bytes2string(new byte[]{0x01}));
                        int imageResid = 0;
                        imageResid = context.getResources().getIdentifier(item.getPic(), "drawable", "com.lansato.smarthome");
                        if (imageResid != 0) {
                            imageView.setImageResource(imageResid);
                        }

                        break;
                    }
                }
            } else {
                for (Action action : mode.getActions()) {
                    if (item.getNum() == action.getNum()) {
                        item.setCtrltype(NumberByteUtil.bytes2string(new byte[]{0x03}));
                        int imageResid = 0;
                        imageResid = context.getResources().getIdentifier(item.getPic2(), "drawable", "com.lansato.smarthome");
                        if (imageResid != 0) {
                            imageView.setImageResource(imageResid);
                        }

                        break;
                    }
                }
            }
            ConfigFragmentTabs.setModified(true);
        }
    }
}
