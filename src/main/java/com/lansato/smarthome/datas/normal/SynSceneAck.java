/*
 * Parses a one-byte scene acknowledgement into state; any other length is rejected and state is
 * left unchanged.
 */
package com.lansato.smarthome.datas.normal;

public class SynSceneAck {
    private byte state;

    public boolean parse(byte[] datas)
    {
        if(datas.length != 1 )
        {
            return false;
        }
        this.state = datas[0];
        return true;
    }

    public byte getState()
    {
        return state;
    }

}
