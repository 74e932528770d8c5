/*
 * Feeds an ExpandableListView from a list of SceneAdapterItem groups, each owning a list of
 * SceneAdapterChildItem children read through getChildItems. Group rows show a name and a minus
 * icon when expanded or a plus icon when collapsed. Child rows show a name, a radio button
 * mirroring the child's checked flag, and an image looked up by drawable name. Counts and lookups
 * read the current lists each time, so both levels follow the caller's data as it stands when the
 * view asks.
 */
package com.lansato.smarthome.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.adapter.item.SceneAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.SceneAdapterItem;

import java.util.ArrayList;

/**
 * Expandable ListView Adapter
 */
public class SceneAdapter extends BaseExpandableListAdapter {
    private ArrayList<SceneAdapterItem> itemArrayList;

    private Context context;
    private LayoutInflater inflater;

    public SceneAdapter(Context context, ArrayList<SceneAdapterItem> itemArrayList) {
        this.context = context;

        //LayoutInflater的作用是将xml里面的布局描述描绘成实体
        inflater = LayoutInflater.from(context);
        this.itemArrayList = itemArrayList;
    }

    @Override
    public int getGroupCount() {
        return itemArrayList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // getChildItems must not return null; a group without children needs an empty list, which
        // gives 0.
        return itemArrayList.get(groupPosition).getChildItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return itemArrayList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return itemArrayList.get(groupPosition).getChildItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is only the position inside its group, so children of different groups
        // share ids; hasStableIds returning false tells the view not to rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // There is no view holder, so the views are found with findViewById on every bind,
        // recycled or not.
        if (convertView == null) {
            //把资源layout文件夹下的xml文件实例化为View类对象
            convertView = inflater.inflate(R.layout.adapter_item_scene, parent, false);
        }

        TextView nameTextView = (TextView) convertView.findViewById(R.id.name);
        ImageView rightImageView = (ImageView) convertView.findViewById(R.id.rightImageView);

        nameTextView.setText(itemArrayList.get(groupPosition).getName());
        // isExpanded comes from the list view, so the icon follows the group's current expand
        // state.
        rightImageView.setImageResource(isExpanded ? R.drawable.minus : R.drawable.plus);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            //把资源layout文件夹下的xml文件实例化为View类对象
            convertView = inflater.inflate(R.layout.adapter_item_scene_function, parent, false);
        }

        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
        TextView nameTextView = (TextView) convertView.findViewById(R.id.name);
        RadioButton rightButton = (RadioButton) convertView.findViewById(R.id.radioButton);

        // The same lookup getChild performs, reading the group's list as it is now.
        SceneAdapterChildItem childItem =
                itemArrayList.get(groupPosition).getChildItems().get(childPosition);

        nameTextView.setText(childItem.getName());
        // Restored on every bind because a recycled row keeps its old checked state; no listener
        // is attached.
        rightButton.setChecked(childItem.isChecked());
        int drawableResourceId = context.getResources().getIdentifier(childItem.getPic(),
                "drawable", "com.lansato.smarthome");
        // getIdentifier returns 0 for an unknown name, and the image is then cleared so a recycled
        // row drops its old picture.
        if (drawableResourceId != 0) {
            imageView.setImageResource(drawableResourceId);
        } else {
            imageView.setImageDrawable(null);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true for every child lets child clicks reach the list's child click handling.
        return true;
    }
}
