/*
 * Holds the mode ID taken from a two-byte reply.
 */
package com.lansato.smarthome.datas.normal;

import java.io.Serializable;

public class QueryModeAck implements Serializable {
    byte modeID;

    public byte getModeID() {
        return modeID;
    }

    public void setModeID(byte modeID) {
        this.modeID = modeID;
    }

    public static QueryModeAck parse(byte[] data) {
        // Any length other than 2 yields null, so callers must check the result. Of the two bytes,
        // only the second, data[1], becomes modeID.
        if (data.length != 2)
            return null;

        QueryModeAck queryModeAck = new QueryModeAck();
        queryModeAck.modeID = data[1];
        return queryModeAck;
    }
}
