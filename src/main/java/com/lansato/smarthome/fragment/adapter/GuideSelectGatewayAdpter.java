/*
 * Binds a list of GuideSelectGatewayAdpterItem entries to rows that show an image, a name, the
 * item's IP text and a radio button. The radio button only mirrors the item's checked flag and has
 * no listener, so each bind restores whatever flag the item holds.
 */
package com.lansato.smarthome.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.adapter.item.GuideSelectGatewayAdpterItem;

import java.util.ArrayList;

public class GuideSelectGatewayAdpter extends BaseAdapter {
    /**
     * The caller's list itself, read by position on every call.
     */
    private ArrayList<GuideSelectGatewayAdpterItem> itemArrayList;
    private Context context;
    private LayoutInflater inflater;

    public GuideSelectGatewayAdpter(Context context, ArrayList<GuideSelectGatewayAdpterItem> itemArrayList) {
        this.context = context;
        //LayoutInflater的作用是将xml里面的布局描述描绘成实体
        inflater = LayoutInflater.from(context);
        this.itemArrayList = itemArrayList;
    }

    @Override
    public int getCount() {
        return itemArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            //把资源layout文件夹下的xml文件实例化为View类对象
            convertView = inflater.inflate(R.layout.adapter_item_guide_select_gateway, null);

            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.name);
            holder.contentTextView = (TextView) convertView.findViewById(R.id.content);
            holder.rightButton = (RadioButton) convertView.findViewById(R.id.radioButton);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GuideSelectGatewayAdpterItem item = itemArrayList.get(position);

        // getImage is used directly as a drawable resource id, with no lookup by name.
        holder.imageView.setImageResource(item.getImage());
        holder.nameTextView.setText(item.getName());
        holder.contentTextView.setText(item.getIp());
        // Set on every bind because a recycled row keeps the checked state of the item it showed
        // before.
        holder.rightButton.setChecked(item.isChecked());

        return convertView;
    }

    class ViewHolder {
        public ImageView imageView;
        public TextView nameTextView;
        public TextView contentTextView;
        public RadioButton rightButton;
    }
}
