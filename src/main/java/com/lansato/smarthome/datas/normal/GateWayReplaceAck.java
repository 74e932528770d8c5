/*
 * Parses a 1- or 2-byte gateway replacement reply into state and, when present, type, with named
 * byte values for both.
 */
package com.lansato.smarthome.datas.normal;

public class GateWayReplaceAck {
    public final static byte TYPE_OK_ONE=0x01,TYPE_OK_TWO=0x02,TYPE_OK_THREE=0x03,TYPE_OK_FOUR=0x04;
    public final static byte STATE_ERROR=0,STATE_OK=1,STATE_BUSY=2;
    private byte type;
    private byte state;

    public boolean parse(byte[] datas) {
        if (datas==null||datas.length==0)
        {
            return false;
        }
        // A single byte sets only state, leaving type at its earlier value, or 0 on a new object.
        // Two bytes set state then type, and longer input returns false.
        if (datas.length<2)
        {
            state=datas[0];
        }else if (datas.length==2)
        {
            state=datas[0];
            type=datas[1];
        }else {
            return false;
        }
        return true;
    }
    public byte getType() {
        return type;
    }

    public byte getState() {
        return state;
    }
}
