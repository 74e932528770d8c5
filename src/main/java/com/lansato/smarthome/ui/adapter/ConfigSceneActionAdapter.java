/*
 * Binds a flat list that mixes group rows (ConfigSceneActionAdapterItem) and child rows
 * (ConfigSceneActionAdapterChildItem) to two row layouts. Each row is reused through a holder kept
 * in the view's tag. Group rows show their 1-based position among groups, with name and id. Child
 * rows show a checkbox tied to the item's checked flag and a switch whose listener writes ctrltype
 * and ctrlparam back into the item, then redraws the image and percentage text. Both listeners
 * change the shared item objects in place and set isModified on the context, which must be a
 * ConfigSceneActionActivity or the cast throws.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.ui.ConfigSceneActionActivity;
import com.lansato.smarthome.ui.adapter.item.ConfigSceneActionAdapterChildItem;
import com.lansato.smarthome.ui.adapter.item.ConfigSceneActionAdapterItem;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.view.UISwitchButton;

import java.util.ArrayList;

public class ConfigSceneActionAdapter extends BaseAdapter {

    private Context context;
    /**
     * Items of both row types, in display order. The listeners change these objects in place, so
     * their edits reach the list passed in.
     */
    private ArrayList<Object> items;
    private LayoutInflater inflater;

    public ConfigSceneActionAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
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
    public int getItemViewType(int position) {
        // Any object of another type also gets 0 and then fails the cast to
        // ConfigSceneActionAdapterItem in getView, so the list must hold only the two item types.
        int type = 0;
        Object item = items.get(position);
        if (item instanceof ConfigSceneActionAdapterItem) {
            type = 0;
        } else if (item instanceof ConfigSceneActionAdapterChildItem) {
            type = 1;
        }

        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both values from getItemViewType. The ListView reuses a row only for a
        // position of the same type, which is why the tag cast in getView matches the holder
        // class.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Starts at 1 so the first group shows 1. The loop below adds one for each group that
        // comes before this one.
        int number = 1;
        GroupViewHolder groupViewHolder = null;
        ChildViewHolder childViewHolder = null;

        Object item = items.get(position);
        int type = getItemViewType(position);

        if (convertView == null) {
            if (type == 0) {
                convertView = inflater.inflate(R.layout.adapter_item_config_scene_action, parent, false);
                groupViewHolder = new GroupViewHolder();
                groupViewHolder.idTextView = (TextView) convertView.findViewById(R.id.id);
                groupViewHolder.nameTextView = (TextView) convertView.findViewById(R.id.name);
                groupViewHolder.contentTextView = (TextView) convertView.findViewById(R.id.content);
                convertView.setTag(groupViewHolder);
            } else {
                convertView = inflater.inflate(R.layout.adapter_item_config_scene_action_function, parent, false);
                childViewHolder = new ChildViewHolder();
                childViewHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rootLayout);
                childViewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                childViewHolder.nameTextView = (TextView) convertView.findViewById(R.id.name);
                childViewHolder.contentTextView = (TextView) convertView.findViewById(R.id.content);

                childViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.rightCheckBox);

                childViewHolder.switchButton = (UISwitchButton) convertView.findViewById(R.id.uiSwitch);
                childViewHolder.rightImageView = (ImageView) convertView.findViewById(R.id.rightImageView);
                childViewHolder.percentageTextView = (TextView) convertView.findViewById(R.id.percentage);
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
            ConfigSceneActionAdapterItem group = (ConfigSceneActionAdapterItem) item;

            // Counts earlier groups by reference. For example, groups at positions 0, 3 and 7 give
            // the one at 7 the number 3. The scan walks the whole list up to this group on every
            // group bind.
            for (Object it : items) {
                if (it instanceof ConfigSceneActionAdapterItem) {
                    if (group == (ConfigSceneActionAdapterItem) it) {
                        break;
                    }
                    ++number;
                }
            }

            groupViewHolder.idTextView.setText(number + "");
            groupViewHolder.nameTextView.setText(group.getName());
            groupViewHolder.contentTextView.setText(group.getId());
        } else {
            ConfigSceneActionAdapterChildItem child = (ConfigSceneActionAdapterChildItem) item;

            childViewHolder.nameTextView.setText(child.getName());
            childViewHolder.contentTextView.setText(child.getRoomName());

            childViewHolder.checkBox.setOnCheckedChangeListener(null); // 取消监听器触发
            // The old listener may belong to another item from a recycled row.
            // SelectableCheckedChangeListener flips its item's flag instead of copying isChecked,
            // so firing it here would invert the wrong item.
            childViewHolder.checkBox.setChecked(child.isChecked());
            childViewHolder.checkBox.setOnCheckedChangeListener(new SelectableCheckedChangeListener(child));

            // Detached for the same reason before the setChecked calls below, so binding does not
            // rewrite ctrltype or ctrlparam.
            childViewHolder.switchButton.setOnCheckedChangeListener(null);

            // The switch is on and the pic image is used when ctrltype matches, ignoring case, the
            // string NumberByteUtil makes from 0x01 or 0x04. Any other ctrltype turns the switch
            // off and uses pic2.
            if (child.getCtrltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte) 0x01}))
                    || child.getCtrltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte) 0x04}))) {
                childViewHolder.switchButton.setChecked(true);
                int imageResid = 0;
                imageResid = this.context.getResources()
                        .getIdentifier(child.getPic(), "drawable", "com.lansato.smarthome");
                // getIdentifier returns 0 for an unknown name. The image is then cleared, so a
                // recycled row does not keep the earlier item's picture.
                if (imageResid != 0)
                    childViewHolder.imageView.setImageResource(imageResid);
                else
                    childViewHolder.imageView.setImageDrawable(null);
            } else {
                childViewHolder.switchButton.setChecked(false);
                int imageResid = this.context.getResources()
                        .getIdentifier(child.getPic2(), "drawable", "com.lansato.smarthome");
                if (imageResid != 0)
                    childViewHolder.imageView.setImageResource(imageResid);
                else
                    childViewHolder.imageView.setImageDrawable(null);
            }

            ChildViewHolder finalChildViewHolder = childViewHolder;
            // Attached only after the switch state and image are set, so it fires only on changes
            // made after binding.
            SwitchCheckedChangeListener listener = new SwitchCheckedChangeListener(finalChildViewHolder.checkBox, finalChildViewHolder.imageView, finalChildViewHolder.percentageTextView, child);
            finalChildViewHolder.switchButton.setOnCheckedChangeListener(listener);

            // The block below sets rightImageView again for every pic, keeping it visible for
            // infrared_1, so its visibility is the one that takes effect.
            if (child.getPic().equalsIgnoreCase("infrared_1")) {
                finalChildViewHolder.switchButton.setVisibility(View.INVISIBLE);
                finalChildViewHolder.rightImageView.setVisibility(View.VISIBLE);
            } else {
                finalChildViewHolder.switchButton.setVisibility(View.VISIBLE);
                finalChildViewHolder.rightImageView.setVisibility(View.INVISIBLE);
            }

            // For these four pics the right image and percentage text are shown, and the text
            // comes from ctrltype. A ctrltype matching none of the branches writes no text.
            if (child.getPic().equalsIgnoreCase("ctrllight_on")
                    || child.getPic().equalsIgnoreCase("window1_on")
                    || child.getPic().equalsIgnoreCase("curtain1_on")
                    || child.getPic().equalsIgnoreCase("curtain2_on")) {
                finalChildViewHolder.rightImageView.setVisibility(View.VISIBLE);
                finalChildViewHolder.percentageTextView.setVisibility(View.VISIBLE);
                byte[] ctrltype = NumberByteUtil.str2hexbyte(child.getCtrltype());

                if (NumberByteUtil.compare(ctrltype, new byte[]{(byte) 0x01})) { // 百分比
                    byte[] ctrlparam = NumberByteUtil.str2hexbyte(child.getCtrlparam());
                    // Reads the second byte of the parsed ctrlparam. Java bytes are signed, so
                    // anything above 0x7F reads negative and, like values over 100, writes no
                    // text. Only 0 to 100 are shown; for example, a byte of 0x32 gives 50%.
                    int value = ctrlparam[1];
                    if (value < 0 || value > 100) {

                    } else {
                        finalChildViewHolder.percentageTextView.setText(value + "%");
                    }
                } else if (NumberByteUtil.compare(ctrltype, new byte[]{(byte) 0x04})
                || NumberByteUtil.compare(ctrltype, new byte[]{(byte) 0x05})
                || NumberByteUtil.compare(ctrltype, new byte[]{(byte) 0x06})) { // 余秒
                    // ctrlparam is read as one hex number; for example, "001E" gives 30, followed
                    // by the Control_second string. Text that is not hex throws
                    // NumberFormatException.
                    int value = Integer.decode("0x" + child.getCtrlparam());
                    finalChildViewHolder.percentageTextView.setText(value + context.getString(R.string.Control_second));
                } else if (NumberByteUtil.compare(ctrltype, new byte[]{(byte) 0x03})) { // 关
                    finalChildViewHolder.percentageTextView.setText("0%");
                } else if (NumberByteUtil.compare(ctrltype, new byte[]{(byte) 0x11})) { // 停止
                    finalChildViewHolder.percentageTextView.setText(R.string.stop);
                }
            } else if (child.getPic().equalsIgnoreCase("light_on")) {
                finalChildViewHolder.rightImageView.setVisibility(View.VISIBLE);
                finalChildViewHolder.percentageTextView.setVisibility(View.VISIBLE);
                byte[] ctrltype = NumberByteUtil.str2hexbyte(child.getCtrltype());
                // For this pic, ctrltype 0x01 and 0x03 hide the percentage text, while 0x04 to
                // 0x06 show the decoded seconds as above.
                if (NumberByteUtil.compare(ctrltype, new byte[]{(byte) 0x01})) { // 开
                    finalChildViewHolder.percentageTextView.setVisibility(View.INVISIBLE);
                } else if (NumberByteUtil.compare(ctrltype, new byte[]{(byte) 0x04})
                        || NumberByteUtil.compare(ctrltype, new byte[]{(byte) 0x05})
                        || NumberByteUtil.compare(ctrltype, new byte[]{(byte) 0x06})) { // 余秒
                    int value = Integer.decode("0x" + child.getCtrlparam());
                    finalChildViewHolder.percentageTextView.setText(value + context.getString(R.string.Control_second));
                } else if (NumberByteUtil.compare(ctrltype, new byte[]{(byte) 0x03})) { // 关
                    finalChildViewHolder.percentageTextView.setVisibility(View.INVISIBLE);
                }
            } else {
                // Any other pic hides the percentage text and shows the right image only for
                // infrared_1, matching the visibility set earlier.
                finalChildViewHolder.rightImageView.setVisibility(
                        child.getPic().equalsIgnoreCase("infrared_1") ? View.VISIBLE : View.INVISIBLE);
                finalChildViewHolder.percentageTextView.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    /**
     * Views of a group row, stored as the row's tag.
     */
    class GroupViewHolder {
        public TextView idTextView;
        public TextView nameTextView;
        public TextView contentTextView;
    }

    /**
     * Views of a child row, stored as the tag so a recycled child row reuses them without
     * findViewById.
     */
    class ChildViewHolder {
        public RelativeLayout rootLayout;
        public ImageView imageView;
        public TextView nameTextView;
        public TextView contentTextView;

        public CheckBox checkBox;

        public UISwitchButton switchButton;
        public ImageView rightImageView;
        public TextView percentageTextView;
    }

    /**
     * Flips the item's checked flag on each event rather than copying isChecked. Item and box
     * therefore stay in step only while every event is one real toggle, which is why getView
     * detaches it during binding.
     */
    class SelectableCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        public ConfigSceneActionAdapterChildItem item;

        public SelectableCheckedChangeListener(ConfigSceneActionAdapterChildItem item) {
            this.item = item;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (item.isChecked()) {
                item.setChecked(false);
            } else {
                item.setChecked(true);
            }
            ((ConfigSceneActionActivity) context).isModified = true;
        }
    }

    /**
     * Applies a switch change to its item. On writes ctrltype 0x01 and off writes 0x03, each with
     * ctrlparam "0000". It then swaps the image and updates the percentage text of the row it was
     * attached to.
     */
    class SwitchCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        private CheckBox checkBox;
        private ImageView imageView;
        private TextView percentageTextView;
        private ConfigSceneActionAdapterChildItem item;

        public SwitchCheckedChangeListener(CheckBox checkBox, ImageView imageView, TextView percentageTextView, ConfigSceneActionAdapterChildItem item) {
            this.checkBox = checkBox;
            this.imageView = imageView;
            this.percentageTextView = percentageTextView;
            this.item = item;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                item.setCtrltype(NumberByteUtil.bytes2string(new byte[]{0x01}));
                item.setCtrlparam("0000");
                int imageResid = 0;
                // Unlike getView, a name that is not found leaves the current image in place.
                imageResid = context.getResources().getIdentifier(item.getPic(), "drawable", "com.lansato.smarthome");
                if (imageResid != 0) {
                    imageView.setImageResource(imageResid);
                }

                // If the box was unchecked, this fires SelectableCheckedChangeListener, which
                // flips the item. The next line sets the flag again, so it ends true either way.
                checkBox.setChecked(true);
                item.setChecked(true);

                if (item.getPic().equalsIgnoreCase("ctrllight_on")
                        || item.getPic().equalsIgnoreCase("window1_on")
                        || item.getPic().equalsIgnoreCase("curtain1_on")
                        || item.getPic().equalsIgnoreCase("curtain2_on")) {
                    // For these pics ctrlparam is replaced with "0064" and its second byte is
                    // shown. If str2hexbyte yields 0x64 as that byte, the row reads 100%.
                    item.setCtrlparam("0064");
                    byte[] ctrlparam = NumberByteUtil.str2hexbyte(item.getCtrlparam());
                    int value = ctrlparam[1];
                    if (value < 0 || value > 100) {
                        // 提示数值 范围
                    } else {
                        percentageTextView.setText(value + "%");
                    }
                } else if (item.getPic().equalsIgnoreCase("light_on")) {
                    percentageTextView.setVisibility(View.INVISIBLE);
                }
            } else {
                // Turning the switch off leaves the checkbox as it is. Only ctrltype, ctrlparam
                // and the image change, and for the four pics the text is recomputed from "0000".
                item.setCtrltype(NumberByteUtil.bytes2string(new byte[]{0x03}));
                item.setCtrlparam("0000");
                int imageResid = 0;
                imageResid = context.getResources().getIdentifier(item.getPic2(), "drawable", "com.lansato.smarthome");
                if (imageResid != 0) {
                    imageView.setImageResource(imageResid);
                }

                if (item.getPic().equalsIgnoreCase("ctrllight_on")
                        || item.getPic().equalsIgnoreCase("window1_on")
                        || item.getPic().equalsIgnoreCase("curtain1_on")
                        || item.getPic().equalsIgnoreCase("curtain2_on")) {
                    byte[] ctrlparam = NumberByteUtil.str2hexbyte(item.getCtrlparam());
                    int value = ctrlparam[1];
                    if (value < 0 || value > 100) {
                        // 提示数值 范围
                    } else {
                        percentageTextView.setText(value + "%");
                    }
                } else if (item.getPic().equalsIgnoreCase("light_on")) {
                    percentageTextView.setVisibility(View.INVISIBLE);
                }
            }
            ((ConfigSceneActionActivity) context).isModified = true;
        }
    }
}
