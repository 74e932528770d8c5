/*
 * Shows the home's controllable devices in an expandable list and turns taps into control
 * commands. Groups appear as headers with a plus or minus icon, and devices appear as child rows.
 * A switchable child shows a switch whose state comes from the item's last-type code. Toggling it
 * updates the item, writes the same code into the matching groups of panel switches and sensors in
 * MyApp's home configuration, and sends a CONTROL_GROUP command through SendHelper. Any other
 * child shows a button that sends the power key of its infrared component, or asks the user to
 * learn that key first.
 */
package com.lansato.smarthome.floatwindow.control.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.GroupControl;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.floatwindow.control.adapter.item.FloatControlAdapterChildItem;
import com.lansato.smarthome.floatwindow.control.adapter.item.FloatControlAdapterItem;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.view.UISwitchButton;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Infrared;
import com.lansato.smarthome.xml.InfraredKeyInterface;
import com.lansato.smarthome.xml.Infraredlist;
import com.lansato.smarthome.xml.Infraredparam;
import com.lansato.smarthome.xml.Panel;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.SensorList;
import com.lansato.smarthome.xml.Sensorparam;
import com.lansato.smarthome.xml.Switch;

import java.util.ArrayList;

/**
 * 浮窗中控制面板
 */
public class FloatControlAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied, so changes to the caller's list appear after the list is
     * redrawn.
     */
    private ArrayList<FloatControlAdapterItem> itemArrayList;

    public FloatControlAdapter(Context context, ArrayList<FloatControlAdapterItem> itemArrayList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.itemArrayList = itemArrayList;
    }

    @Override
    public int getGroupCount() {
        return itemArrayList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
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
        // Child IDs are only positions within their group, so they repeat across groups;
        // hasStableIds returning false tells the list not to rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View vg;
        // Recycled header views are reused as they are; name and icon are rewritten on each bind,
        // so no stale value remains.
        if (convertView != null) {
            vg = convertView;
        } else {
            vg = inflater.inflate(R.layout.float_adapter_item_control, parent, false);
        }

        TextView nameView = (TextView) vg.findViewById(R.id.name);
        ImageView arrowView = (ImageView) vg.findViewById(R.id.rightImageView);
        nameView.setText(itemArrayList.get(groupPosition).getName());
        arrowView.setImageResource(isExpanded ? R.drawable.minus : R.drawable.plus);

        return vg;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View vg;
        if (convertView != null) {
            vg = convertView;
        } else {
            vg = inflater.inflate(R.layout.float_adapter_item_control_device, parent, false);
        }

        // Declared final so that the listeners created below can update this row's image and
        // switch.
        final ImageView imageView = (ImageView) vg.findViewById(R.id.imageView);
        TextView textView1 = (TextView) vg.findViewById(R.id.name);
        TextView textView2 = (TextView) vg.findViewById(R.id.content);
        final UISwitchButton switchButton = (UISwitchButton) vg.findViewById(R.id.switch1);
        Button btnInfra = (Button) vg.findViewById(R.id.btnInfra);

        // Each listener captures the item bound at that moment, so a recycled row gets new
        // listeners pointing to its new item.
        final FloatControlAdapterChildItem item = itemArrayList.get(groupPosition).getChildItems().get(childPosition);

        textView1.setText(item.getName());
        if (item.getDescribe().length() == 0) {
            textView2.setText("---");
        } else {
            textView2.setText(item.getDescribe());
        }

        // Exactly one of the two controls is visible per row; INVISIBLE keeps the hidden one's
        // space in the layout.
        if (item.isSwitchable()) {
            switchButton.setVisibility(View.VISIBLE);
            btnInfra.setVisibility(View.INVISIBLE);
        } else {
            switchButton.setVisibility(View.INVISIBLE);
            btnInfra.setVisibility(View.VISIBLE);
        }

        // The old listener is cleared before setChecked, so restoring a recycled row's state
        // cannot fire a toggle and send a command.
        switchButton.setOnCheckedChangeListener(null);
        // Eight last-type codes count as on: the switch is checked and the pic drawable is shown.
        // Each code is compared, ignoring case, with the string that NumberByteUtil.bytes2string
        // gives for one byte.
        if (item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x01}))
                || item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x02}))
                || item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x04}))
                || item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x07}))
                || item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x09}))
                || item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x13}))
                || item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x14}))
                || item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x21}))) {
            switchButton.setChecked(true);
            // getIdentifier returns 0 when no drawable of that name exists in the package; the
            // image is then left as it was, possibly from a recycled row.
            int pic = context.getResources().getIdentifier(item.getPic(), "drawable", "com.lansato.smarthome");
            if (pic != 0) {
                imageView.setImageResource(pic);
            }
        } else if (item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x11}))) {
            //暂不处理
        } else {
            // Code 0x11 changes neither switch nor image; every code outside the nine listed is
            // treated as off, with the switch unchecked and the pic2 image shown.
            switchButton.setChecked(false);
            int pic = context.getResources().getIdentifier(item.getPic2(), "drawable", "com.lansato.smarthome");
            if (pic != 0) {
                imageView.setImageResource(pic);
            }
        }

        // The item is updated first because the configuration updates and the command below all
        // read item.getLasttype().
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    int pic = context.getResources().getIdentifier(item.getPic(), "drawable", "com.lansato.smarthome");
                    if (pic != 0) {
                        imageView.setImageResource(pic);
                    }
                    // 0x01 is among the eight "on" codes, so the next bind shows this row as on;
                    // 0x03 is not, so that bind shows it as off.
                    item.setLasttype(NumberByteUtil.bytes2string(new byte[]{0x01}));
                    item.setLastparam("0000");
                } else {
                    int pic = context.getResources().getIdentifier(item.getPic2(), "drawable", "com.lansato.smarthome");
                    if (pic != 0) {
                        imageView.setImageResource(pic);
                    }
                    item.setLasttype(NumberByteUtil.bytes2string(new byte[]{0x03}));
                    item.setLastparam("0000");
                }

                //定义全局面板变量
                Panel panel = MyApp.getHomeconfigure().getPanel();
                if (panel != null) {
                    //遍历面板开关
                    for (Switch panelSwitch : panel.getSwitchs()) {
                        if (panelSwitch.getId().equalsIgnoreCase(item.getSwitchId())) {
                            Log.i("", "Panel id" + item.getSwitchId());
                            //遍历开关附属组件
                            for (Group switchGroup : panelSwitch.getGroups()) {
                                if (switchGroup.getGroupid().equalsIgnoreCase(item.getGroupid())) {
                                    switchGroup.setLasttype(item.getLasttype());
                                    switchGroup.setLastparam("0000");
                                }
                            }
                        }
                    }
                }

                // Sensors are matched the same way, using the item's switch id as the sensor id,
                // so one toggle can update both a panel switch and a sensor.
                SensorList sensorList = MyApp.getHomeconfigure().getSensorList();
                if (sensorList != null) {
                    //遍历传感器
                    for (Sensor sensor : sensorList.getSensors()) {
                        if (sensor.getId().equalsIgnoreCase(item.getSwitchId())) {
                            //遍历传感器附属组件
                            for (Sensorparam sensorparam : sensor.getSensorparams()) {
                                if (sensorparam.getGroupid().equalsIgnoreCase(item.getGroupid())) {
                                    sensorparam.setLasttype(item.getLasttype());
                                    sensorparam.setLastparam("0000");
                                }
                            }
                        }
                    }
                }
                GroupControl gc = new GroupControl();
                gc.setGroupID(NumberByteUtil.str2hex2byte(item.getGroupid()));
                // Integer.parseInt with radix 16 throws NumberFormatException if lasttype is not
                // hex text. The byte cast keeps the low 8 bits: 0x13 becomes 19, and values above
                // 0x7F become negative bytes with the same bit pattern.
                gc.setControlType((byte) Integer.parseInt(item.getLasttype(), 16));
                gc.setControlArguments(NumberByteUtil.str2hex2byte("0000"));
                // A new SendHelper is created for each toggle.
                SendHelper helper = new SendHelper(context);
                helper.send(CommandConstant.CONTROL_GROUP, gc.getDatas());
            }
        });
        // Matches infrared components by group id and then parameters by the item's id. Type 1
        // sends key 10 and type 2 sends key 1; any other type sends nothing. Every key that
        // matches is sent, so duplicate IDs send more than once.
        btnInfra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //红外
                Infraredlist infraredlist = MyApp.getHomeconfigure().getInfraredlist();
                if (infraredlist != null) {
                    for (Infrared infrared : infraredlist.getInfrareds()) {
                        //找到对应红外组件id
                        if (item.getGroupid().equalsIgnoreCase(infrared.getGroupid())) {
                            //遍历空调/电视/自由组件
                            for (Infraredparam infraredparam : infrared.getInfraredtvparams()) {
                                //遍历查找对应组件id
                                if (item.getId() == infraredparam.getId()) {
                                    //查找类型
                                    if (infraredparam.getType() == 1) {  //type=1 电视
                                        Log.i("", "电视");
                                        for (InfraredKeyInterface irKey : infraredparam.getKeys()) {
                                            //查找id为10的电源键并发送
                                            if (irKey.getId() == 10) {
                                                control(infrared, irKey, context);
                                            }
                                        }
                                    } else if (infraredparam.getType() == 2) { //type=2 空调
                                        Log.i("", "空调");
                                        for (InfraredKeyInterface irKey : infraredparam.getKeys()) {
                                            //查找id为1的电源键并发送
                                            if (irKey.getId() == 1) {
                                                control(infrared, irKey, context);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        return vg;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * 发送空调/电视红外按键，未学习时提示
     */
    private void control(Infrared infrared, InfraredKeyInterface irKey, Context context) {
        // An infrared id of 0 means the key has not been learned; a toast asks the user to learn
        // it and nothing is sent.
        if(irKey.getInfraredid() == 0){
            Toast.makeText(context, context.getString(R.string.learn_key), Toast.LENGTH_SHORT).show();
        }else {
            GroupControl gc = new GroupControl();
            gc.setGroupID(NumberByteUtil.str2hexbyte(infrared.getGroupid()));
            // Infrared keys always use control type 0x20. The arguments are a zero byte followed
            // by the key's infrared id cast to a byte, so an id of 300 is sent as 44.
            gc.setControlType((byte) 0x20);
            gc.setControlArguments(new byte[]{0, (byte) irKey.getInfraredid()});
            SendHelper helper = new SendHelper(context);
            helper.send(CommandConstant.CONTROL_GROUP, gc.getDatas());
        }
    }
}
