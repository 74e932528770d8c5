/*
 * Collects sensor states from a reply made of fixed 27-byte records. praseDates fills the list
 * that getSensorStates exposes, and repeated calls append to it rather than replace it.
 */
package com.lansato.smarthome.datas.normal;

import java.util.ArrayList;

public class QueryLvSensorStateAck {
    ArrayList<XinSensorState> sensorStates;

    public QueryLvSensorStateAck() {
        sensorStates = new ArrayList<>();
    }

    public ArrayList<XinSensorState> getSensorStates() {
        return sensorStates;
    }

    public boolean praseDates(byte[] data) {
        // Rejects any length that is not a whole number of records and adds nothing. For example,
        // 54 bytes passes as two records, while 55 fails.
        if (data.length % 27 != 0) {
            return false;
        }

        int count = data.length / 27;

        int index = 0;

        for (int i = 0; i < count; i++) {
            byte[] adds = new byte[2];
            byte[] tempData = new byte[25];

            // Each record is a 2-byte prefix followed by a 25-byte state block, so index advances
            // by 27 per record and only the 25-byte block reaches XinSensorState.parse.
            System.arraycopy(data, index, adds, 0, 2);

            index += 2;

            System.arraycopy(data, index, tempData, 0, 25);

            index += 25;

            XinSensorState sensorState = new XinSensorState();
            sensorState.parse(tempData);
            sensorStates.add(sensorState);
        }


        return true;
    }
}
