/*
 * Parses a two-byte progress acknowledgement and keeps the second byte, sign-extended, as
 * progress. Any other length is rejected and progress is left unchanged.
 */
package com.lansato.smarthome.datas.normal;

public class SynProgressAck {


    public SynProgressAck() {
    }

    private int progress;

    public int getProgress() {
        return progress;
    }

    public boolean parse(byte [] datas)
    {
        if(datas.length != 2 )
            return false;

        progress = datas[1] ;
        return true;
    }
}
