/*
 * Shows the devices found by a local network search as a RecyclerView list. Each row is inflated
 * from item_localdevice and filled by onBindViewHolder with a running number, the device id and
 * its IP address. When a click listener has been set, tapping a row hands that row's LocalDevice
 * to it.
 */
package com.lansato.smarthome.floatwindow.anjiavideo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.floatwindow.anjiavideo.shakmanger.LocalDevice;

import java.util.List;

/**
 * Describe     ： 局域网自动搜索添加设备一个基于RecyclerView的Adapter
 */
public class LocalDeviceAdapter extends RecyclerView.Adapter<LocalDeviceAdapter.ViewHolder> {

    private Context context;
    private List<LocalDevice> devices;
    private OnItemClickListener listner;


    public LocalDeviceAdapter(Context context, List<LocalDevice> devices) {
        this.context = context;
        this.devices = devices;

    }

    /**
     * The listener is only attached when a row is bound, so it must be set before the list is
     * shown, or before rows are bound again, for the rows to react to clicks.
     */
    public void setOnItemClickLinstener(OnItemClickListener listener) {
        listner = listener;
    }

    // 处理列表项点击事件的接口。
    public interface OnItemClickListener {
        void onClick(View view, LocalDevice device);
    }

    /**
     * Looks up the four views of a row once, when the row is created, so that binding does not
     * repeat the findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNO;
        private TextView txID;
        private TextView txIP;
        private LinearLayout llItem;

        public ViewHolder(View itemView) {  //传入自定义的通用布局。
            super(itemView);

            txID = itemView.findViewById(R.id.tx_deviceid);
            txIP = itemView.findViewById(R.id.tx_deviceip);
            tvNO = itemView.findViewById(R.id.tv_device_no);
            llItem = itemView.findViewById(R.id.ll_item);

        }
    }

    @Override
    public LocalDeviceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LocalDeviceAdapter.ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_localdevice, parent, false));
    }

    @Override
    public void onBindViewHolder(final LocalDeviceAdapter.ViewHolder viewHolder, final int position) {
        LocalDevice localDevice = devices.get(position);

        // The number shown starts at one, not zero: for example, position 0 is displayed as NO-1
        // and position 4 as NO-5.
        viewHolder.tvNO.setText("NO-" + (position + 1));
        viewHolder.txID.setText("" + localDevice.getId());
        viewHolder.txIP.setText("" + localDevice.getIP());
        // With no listener set, rows are filled with text but get no click handler here.
        if (listner != null) {
            //为ItemView设置监听器
            viewHolder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //监听事件
                    listner.onClick(v, devices.get(position));
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return devices.size();
    }
}
