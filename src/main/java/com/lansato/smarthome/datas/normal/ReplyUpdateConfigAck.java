/*
 * Decodes a reply whose first byte is a status (error, ok or busy), optionally followed by
 * EcbProtocol frames. Each frame begins with 0x5A 0xA5 and a length byte. parse adds every frame
 * that EcbProtocol.parse accepts to the list, and repeated calls append to it.
 */
package com.lansato.smarthome.datas.normal;

import com.lansato.smarthome.datas.ecb.EcbProtocol;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class ReplyUpdateConfigAck {
    public static byte TYPE_ERROR = 0;
    public static byte TYPE_OK = 1;
    public static byte TYPE_BUSY = 2;

    private byte type;
    private ArrayList<EcbProtocol> ecbProtocols;

    public ReplyUpdateConfigAck() {
        ecbProtocols = new ArrayList<>();
    }

    public boolean parse(byte[] data) {
        if (data == null)
            return false;

        if (data.length <= 0)
            return false;

        // A single byte carries only the status and leaves the protocol list unchanged.
        if (data.length == 1) {
            type = data[0];
            return true;
        }

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        type = byteBuffer.get();
        int n = 0;
        byte[] temp = null;

        // Reads two bytes at a time looking for the marker, for as long as more than 3 bytes
        // remain. A pair that is not the marker is passed over whole.
        while (byteBuffer.remaining() > 3) {
            temp = new byte[2];
            byteBuffer.get(temp);
            if (temp[0] == (byte) 0x5a && temp[1] == (byte) 0xa5) {

                byteBuffer.mark();

                // Widens the length byte to the range 0–255. For example, 0xC8 reads as -56 and
                // becomes 200.
                n = byteBuffer.get();
                n = n < 0 ? n + 256 : n;

                // When the frame's n body bytes are present, reset returns to the length byte and
                // n + 1 bytes, length included, go to EcbProtocol.parse. Otherwise scanning
                // continues just after the length byte.
                if (byteBuffer.remaining() >= n) {
                    byteBuffer.reset();
                    n = n + 1;

                    temp = new byte[n];
                    byteBuffer.get(temp);

                    EcbProtocol ecbProtocol = new EcbProtocol();
                    if (ecbProtocol.parse(temp))
                        ecbProtocols.add(ecbProtocol);
                }
            }
        }

        return true;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public ArrayList<EcbProtocol> getEcbProtocols() {
        return ecbProtocols;
    }

    public void setEcbProtocols(ArrayList<EcbProtocol> ecbProtocols) {
        this.ecbProtocols = ecbProtocols;
    }

    public void addEcbProtocol(EcbProtocol ecbProtocol) {
        this.ecbProtocols.add(ecbProtocol);
    }
}
