/*
 * Parses a one-byte sensor acknowledgement whose state can be compared with STATE_ERROR, STATE_OK
 * or STATE_BUSY; any other length is rejected and state is left unchanged.
 */
package com.lansato.smarthome.datas.normal;

public class SynSensorAck {

	public static final  byte STATE_ERROR = 0;
	public static final  byte STATE_OK = 1;
	public static final  byte STATE_BUSY = 2;

    private byte state;

    public SynSensorAck() {
    }

    public boolean parse(byte[] datas) {

        if(datas.length != 1) {
            return false;
        }

        state = datas[0];
        return true;
    }

	public  byte getState() {
        return state;
    }
}
