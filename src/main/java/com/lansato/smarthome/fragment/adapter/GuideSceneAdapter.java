/*
 * Backs a flat ListView that mixes group rows (GuideSceneAdapterItem) and child rows
 * (GuideSceneAdapterChildItem) in one list, and picks one of two layouts from each element's type.
 * Group rows show a 1-based ordinal counted among group items, a name and an id. Child rows show
 * an image looked up by drawable name, a name, a room name, and a green background when the item
 * reports touched. No listeners are set, so a change to an item shows only when its row is bound
 * again.
 */
package com.lansato.smarthome.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.adapter.item.GuideSceneAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.GuideSceneAdapterItem;

import java.util.ArrayList;

/**
 * 修改-编辑所有房间Adapter
 * 分组和子数据同一种类型来运作
 */
public class GuideSceneAdapter extends BaseAdapter {
	private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list reference is kept, not copied, so the rows follow whatever that list holds
     * when they are bound.
     */
    private ArrayList<Object> items;

    @Override
    public int getViewTypeCount() {
        // Covers the two values getItemViewType returns, 0 for groups and 1 for children.
        return 2; // Count of different layouts
    }

    public GuideSceneAdapter(Context context, ArrayList<Object> items) {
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

        if(object instanceof  GuideSceneAdapterItem){
            //Group
            return 0;
        } else if(object instanceof  GuideSceneAdapterChildItem){
            //Child
            return 1;
        }

        // Any other element type falls into type 0, where getView casts it to
        // GuideSceneAdapterItem, so only the two item classes may appear.
        return 0;
    }

    @Override
    public long getItemId(int positionj) {
        return positionj;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GroupViewHolder group_holder = null;
        ChildViewHolder child_holder = null;

        Object object = items.get(position);
        int type = getItemViewType(position);
        // New rows are inflated for their type with a holder stored in the tag; a recycled row
        // comes from the same type, so its tag is cast back to the matching holder.
        if (convertView == null) {
            if(type == 0){
                convertView = inflater.inflate(
                        R.layout.adapter_item_guide_scene, parent, false);
                group_holder = new GroupViewHolder();
                group_holder.idTextView = (TextView) convertView.findViewById(R.id.id);
                group_holder.nameTextView = (TextView) convertView.findViewById(R.id.name);
                group_holder.contentTextView = (TextView) convertView.findViewById(R.id.content);
                convertView.setTag(group_holder);
            }else{
                convertView = inflater.inflate(
                        R.layout.adapter_item_guide_scene_function, parent, false);
                child_holder = new ChildViewHolder();
                child_holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rootLayout);
                child_holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                child_holder.nameTextView = (TextView) convertView.findViewById(R.id.name);
                child_holder.contentTextView = (TextView) convertView.findViewById(R.id.content);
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
            GuideSceneAdapterItem item = (GuideSceneAdapterItem)object;
            // Counts group items up to this one by identity and ignores children; e.g. for [G1, C,
            // G2], binding G2 counts G1 (i becomes 2), skips C and stops at G2, so it shows "2".
            int i = 1;
            for (Object ob:
                 items) {
                if(ob instanceof GuideSceneAdapterItem){
                    if(item == (GuideSceneAdapterItem)ob){
                        break;
                    }
                    ++i;
                }
            }
            // String concatenation is needed because setText with an int would look up a string
            // resource.
            group_holder.idTextView.setText(i+"");
            group_holder.nameTextView.setText(item.getName());
            //设置id
            group_holder.contentTextView.setText(item.getId());
        }else{
            GuideSceneAdapterChildItem item = (GuideSceneAdapterChildItem)object;

            //获得图片.
            int drawableResourceId = context.getResources().getIdentifier(item.getPic(),
                    "drawable", "com.lansato.smarthome");
            if (drawableResourceId != 0) {
            	child_holder.imageView.setImageResource(drawableResourceId);
            } else {
            	child_holder.imageView.setImageDrawable(null);
            }

            child_holder.nameTextView.setText(item.getName());
            child_holder.contentTextView.setText(item.getRoomName());
            // 0xff00ff00 is opaque green in ARGB. The else branch removes the background, so a
            // recycled row does not stay green.
            if(item.isTouched()) {
                child_holder.rootLayout.setBackgroundColor(0xff00ff00);
            } else {
                child_holder.rootLayout.setBackgroundResource(0);
            }
        }

        return convertView;
    }

    /**
     * Group.
     */
    class GroupViewHolder {
        public TextView idTextView;
        public TextView nameTextView;
        public TextView contentTextView;
    }

    /**
     * Child.
     */
    class ChildViewHolder {
        /**
         * Holds the row background that reflects the touched flag.
         */
        public RelativeLayout rootLayout;
        public ImageView imageView;
        public TextView nameTextView;
        public TextView contentTextView;
    }
}
