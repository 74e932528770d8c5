/*
 * Parses a reply whose first two bytes give a function code and a mold ID, followed by fixed-size
 * records. Function 3 means 27-byte sensor records decoded into XinSensorState; any other function
 * means 22-byte group records decoded into XinGroupState. Both lists are created empty in the
 * constructor, so the list for the branch not taken stays empty. The add methods let callers merge
 * further results into the same object.
 */
package com.lansato.smarthome.datas.normal;

import android.util.Log;

import java.util.ArrayList;

public class QueryXinGroupStateAck {
    byte function;
    byte moldid;
    ArrayList<XinGroupState> groupStates;
    ArrayList<XinSensorState> sensorStates;

    public QueryXinGroupStateAck() {
        groupStates = new ArrayList<>();
        sensorStates = new ArrayList<>();
    }

    public byte getFunction() {
        return function;
    }

    public byte getMoldid() {
        return moldid;
    }

    public ArrayList<XinGroupState> getGroupStates() {
        return groupStates;
    }

    public void addGroupStates(ArrayList<XinGroupState> arrayList) {
        this.groupStates.addAll(arrayList);
    }

    public void addGroupState(XinGroupState xinGroupState) {
        this.groupStates.add(xinGroupState);
    }

    public ArrayList<XinSensorState> getSensorStates() {
        return sensorStates;
    }

    public void addSensorStates(ArrayList<XinSensorState> arrayList) {
        this.sensorStates.addAll(arrayList);
    }

    public void addSensorState(XinSensorState xinGroupState) {
        this.sensorStates.add(xinGroupState);
    }

    public static QueryXinGroupStateAck parse(byte[] data) {
        // Logs the payload length and then a hex dump under the tag MyTag, for tracing.
        Log.i("MyTag", "QueryXinGroupStateAck.datas.size():"+data.length);
        QueryXinGroupStateAck queryXinGroupStateAck = new QueryXinGroupStateAck();

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            sb.append(String.format("%02x ", data[i]));
        }
        Log.i("MyTag", "queryState:" + sb);

        // Reads data[0] and data[1] without a length check, so the input must be at least 2 bytes
        // long.
        queryXinGroupStateAck.function = data[0];
        queryXinGroupStateAck.moldid = data[1];

        int index = 2;

        if (queryXinGroupStateAck.function == 3) {
            // Trailing bytes that do not fill a whole record are dropped by the integer division.
            // For example, 2 + 60 bytes gives 60 / 27 = 2 records, and the last 6 bytes are
            // ignored.
            int count = (data.length - 2) / 27;

            for (int i = 0; i < count; i++) {
                byte[] adds = new byte[2];
                byte[] tempData = new byte[25];

                // Each sensor record is a 2-byte prefix then a 25-byte state block, so index steps
                // by 27 and only the block is parsed.
                System.arraycopy(data, index, adds, 0, 2);

                index += 2;

                System.arraycopy(data, index, tempData, 0, 25);

                index += 25;

                XinSensorState sensorState = new XinSensorState();
                sensorState.parse(tempData);
                queryXinGroupStateAck.sensorStates.add(sensorState);
            }
        } else {
            // Group records follow the same scheme at 22 bytes each: a 2-byte prefix and a 20-byte
            // group state. For example, 2 + 44 bytes gives two groups.
            int count = (data.length - 2) / 22;

            for (int i = 0; i < count; i++) {
                byte[] adds = new byte[2];
                byte[] tempData = new byte[20];

                System.arraycopy(data, index, adds, 0, 2);

                index += 2;

                System.arraycopy(data, index, tempData, 0, 20);

                index += 20;

                XinGroupState xinGroupState = new XinGroupState();
                xinGroupState.parse(tempData);
                queryXinGroupStateAck.groupStates.add(xinGroupState);
            }
        }


        return queryXinGroupStateAck;
    }
}
