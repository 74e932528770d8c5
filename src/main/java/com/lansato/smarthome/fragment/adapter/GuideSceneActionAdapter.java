/*
 * Backs a flat ListView whose one list mixes group rows (GuideSceneActionAdapterItem) and child
 * rows (GuideSceneActionAdapterChildItem), and picks one of two layouts per row from the element's
 * runtime type. Group rows show a 1-based ordinal counted among group items only, then a name and
 * an id. Child rows show a name, a room name, a check box and a switch; the switch position and
 * the image both come from the item's ctrltype. Flipping the switch writes a new ctrltype and
 * ctrlparam into that same item object and swaps the image, so the caller's list holds the edited
 * values.
 */
package com.lansato.smarthome.fragment.adapter;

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
import com.lansato.smarthome.fragment.adapter.item.GuideSceneActionAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.GuideSceneActionAdapterItem;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.view.UISwitchButton;

import java.util.ArrayList;

/**
 * 修改-编辑 场景模式Adapter
 */
public class GuideSceneActionAdapter extends BaseAdapter {
    /**
     * Used to resolve drawable names through getResources().getIdentifier, both in getView and in
     * CheckedChangeListener.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor stores the caller's list reference itself, so edits made by the switch
     * listener land in the caller's items.
     */
    private ArrayList<Object> items;

    @Override
    public int getViewTypeCount() {
        // getItemViewType returns only 0 or 1, which stays inside this count as the ListView's
        // view recycler requires.
        return 2; // Count of different layouts
    }

    public GuideSceneActionAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        //LayoutInflater的作用是将xml里面的布局描述描绘成实体
        inflater = LayoutInflater.from(context);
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
    public int getItemViewType(int position) {
        Object object = items.get(position);

        if(object instanceof GuideSceneActionAdapterItem){
            //Group
            return 0;
        } else if(object instanceof GuideSceneActionAdapterChildItem){
            //Child
            return 1;
        }

        // Any element of another class also gets type 0, and getView then casts it to the group
        // class, so the list must hold only the two item types.
        return 0;
    }

    @Override
    public long getItemId(int positionj) {
        // The id is just the position, so it changes whenever rows are inserted or removed.
        return positionj;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GroupViewHolder group_holder = null;
        ChildViewHolder child_holder = null;

        Object object = items.get(position);
        int type = getItemViewType(position);
        // A recycled convertView always comes from the same view type, so the holder stored in its
        // tag has the class the type implies.
        if (convertView == null) {
            if(type == 0){
                // Passing parent with attachToRoot false applies the row's layout params while
                // leaving the ListView to attach the row itself.
                convertView = inflater.inflate(
                        R.layout.adapter_item_guide_scene_action, parent, false);
                group_holder = new GroupViewHolder();
                group_holder.idTextView = (TextView) convertView.findViewById(R.id.id);
                group_holder.nameTextView = (TextView) convertView.findViewById(R.id.name);
                group_holder.contentTextView = (TextView) convertView.findViewById(R.id.content);
                convertView.setTag(group_holder);
            }else{
                convertView = inflater.inflate(
                        R.layout.adapter_item_guide_scene_action_function, parent, false);
                child_holder = new ChildViewHolder();
                child_holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rootLayout);
                child_holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                child_holder.nameTextView = (TextView) convertView.findViewById(R.id.name);
                child_holder.contentTextView = (TextView) convertView.findViewById(R.id.content);
                child_holder.checkBox = (CheckBox) convertView.findViewById(R.id.rightCheckBox);
                child_holder.switchButton = (UISwitchButton) convertView.findViewById(R.id.uiSwitch);
                convertView.setTag(child_holder);
            }
        }else{
            if(type == 0){
                group_holder = (GroupViewHolder) convertView.getTag();
            }else{
                child_holder = (ChildViewHolder) convertView.getTag();
            }
        }

        if(type == 0){
            GuideSceneActionAdapterItem item = (GuideSceneActionAdapterItem)object;
            // Counts group items up to this one by identity, skipping child rows; e.g. for [G1, C,
            // C, G2, C], binding G2 passes G1 (i becomes 2), skips both C, stops at G2 and shows
            // "2". Each group bind scans the list from the start.
            int i = 1;
            for (Object ob:
                    items) {
                if(ob instanceof GuideSceneActionAdapterItem){
                    if(item == (GuideSceneActionAdapterItem)ob){
                        break;
                    }
                    ++i;
                }
            }
            // Concatenating with "" makes a String; setText with a plain int would be read as a
            // string resource id.
            group_holder.idTextView.setText(i+"");
            group_holder.nameTextView.setText(item.getName());
            group_holder.contentTextView.setText(item.getId());
        }else{
            GuideSceneActionAdapterChildItem item = (GuideSceneActionAdapterChildItem)object;

            child_holder.nameTextView.setText(item.getName());
            child_holder.contentTextView.setText(item.getRoomName());
            // The check box only mirrors the item's flag; no listener is set on it here.
            child_holder.checkBox.setChecked(item.isChecked());
            // Removing the listener before setChecked stops a recycled row's old listener from
            // firing and writing this row's state into the previous row's item.
            child_holder.switchButton.setOnCheckedChangeListener(null);

            //获得图片.
            if(item.getCtrltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte)0x01}))) {
                // This branch runs when ctrltype equals, ignoring case, the string NumberByteUtil
                // builds from the single byte 0x01; it shows the switch on with the getPic image.
                // Any other ctrltype takes the else branch: switch off and the getPic2 image.
                child_holder.switchButton.setChecked(true);
                int drawableResourceId = context.getResources().getIdentifier(item.getPic(),
                        "drawable", "com.lansato.smarthome");
                // getIdentifier returns 0 when no drawable has that name, and the image view is
                // then cleared.
                if (drawableResourceId != 0) {
                    child_holder.imageView.setImageResource(drawableResourceId);
                } else {
                    child_holder.imageView.setImageDrawable(null);
                }
            } else {
                child_holder.switchButton.setChecked(false);
                int drawableResourceId = context.getResources().getIdentifier(item.getPic2(),
                        "drawable", "com.lansato.smarthome");
                if (drawableResourceId != 0) {
                    child_holder.imageView.setImageResource(drawableResourceId);
                } else {
                    child_holder.imageView.setImageDrawable(null);
                }
            }

            // A new listener per bind ties this row's image view to the item bound now. It is set
            // after setChecked so that restoring the state does not write it back.
            child_holder.switchButton.setOnCheckedChangeListener(new CheckedChangeListener(child_holder.imageView, item));
        }

        return convertView;
    }

    /**
     * Inner, non-static class so it can reach the adapter's context for drawable lookups.
     */
    class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        private ImageView imageView;
        private GuideSceneActionAdapterChildItem item;

        public CheckedChangeListener(ImageView imageView, GuideSceneActionAdapterChildItem item) {
            this.imageView = imageView;
            this.item = item;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Switching on stores the ctrltype built from byte 0x01 and ctrlparam "0000";
            // switching off stores the one built from 0x03. That value differs from the 0x01
            // string, so a later bind shows the switch off again.
            if(isChecked) {
                item.setCtrltype(NumberByteUtil.bytes2string(new byte[]{(byte) 0x01}));
                item.setCtrlparam("0000");
                int drawableResourceId = context.getResources().getIdentifier(item.getPic(),
                        "drawable", "com.lansato.smarthome");
                // Unlike getView, a missing drawable here leaves the current image in place.
                if (drawableResourceId != 0) {
                    imageView.setImageResource(drawableResourceId);
                }
            } else {
                item.setCtrltype(NumberByteUtil.bytes2string(new byte[]{(byte) 0x03}));
                item.setCtrlparam("0000");
                int drawableResourceId = context.getResources().getIdentifier(item.getPic2(),
                        "drawable", "com.lansato.smarthome");
                if (drawableResourceId != 0) {
                    imageView.setImageResource(drawableResourceId);
                }
            }
        }
    }

    /**
     * Group.
     */
    class GroupViewHolder {
        /**
         * Views are found once at inflation and kept in the row's tag, so rebinding a recycled row
         * skips findViewById.
         */
        public TextView idTextView;
        public TextView nameTextView;
        public TextView contentTextView;
    }

    /**
     * Child.
     */
    class ChildViewHolder {
        public RelativeLayout rootLayout;
        public ImageView imageView;
        public TextView nameTextView;
        public TextView contentTextView;
        public CheckBox checkBox;
        public UISwitchButton switchButton;
    }
}
