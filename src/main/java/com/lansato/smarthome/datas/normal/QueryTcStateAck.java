/*
 * Decodes a reply that starts with a 2-byte group ID and carries either a 4-byte state for
 * TcStateWith4byte or a 14-byte state for FreshAirState14byte. The total length decides which one.
 * Only one of the two state fields is set on each result, so callers must check which getter
 * returns non-null.
 */
package com.lansato.smarthome.datas.normal;

import com.lansato.smarthome.util.ToastUtil;

import java.io.Serializable;
import java.nio.ByteBuffer;

public class QueryTcStateAck implements Serializable {
    private byte[] groupID;
    private TcStateWith4byte tcStateWith4byte;
    private FreshAirState14byte freshAirState14byte;

    public static QueryTcStateAck parse(byte[] data) {


        // Builds a hex dump such as "0a ff " of the whole payload and shows it through ToastUtil
        // before any parsing happens.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            sb.append(String.format("%02x ", data[i]));
        }
        ToastUtil.toastText(sb.toString());


        // Exactly 6 bytes means 2 bytes of group ID plus 4 bytes of state. TcStateWith4byte.parse
        // receives null as its second argument.
        if (data.length == 6) {
            byte[] groupID = new byte[2];
            byte[] tcState = new byte[4];

            ByteBuffer byteBuffer = ByteBuffer.wrap(data);
            byteBuffer.get(groupID);
            byteBuffer.get(tcState);

            TcStateWith4byte tcStateWith4byte = TcStateWith4byte.parse(tcState, null);

            QueryTcStateAck queryTcStateAck = new QueryTcStateAck();
            queryTcStateAck.groupID = groupID;
            queryTcStateAck.tcStateWith4byte = tcStateWith4byte;


            return queryTcStateAck;
        } else {
            byte[] groupID = new byte[2];
            byte[] state = new byte[14];

            ByteBuffer byteBuffer = ByteBuffer.wrap(data);
            byteBuffer.get(groupID);
            byteBuffer.get(state);

            FreshAirState14byte freshAirState14byte = FreshAirState14byte.parse(state);

            QueryTcStateAck queryTcStateAck = new QueryTcStateAck();
            queryTcStateAck.groupID = groupID;
            queryTcStateAck.freshAirState14byte = freshAirState14byte;


            return queryTcStateAck;
        }

    }

    public byte[] getGroupID() {
        return groupID;
    }

    public TcStateWith4byte getTcStateWith4byte() {
        return tcStateWith4byte;
    }

    public FreshAirState14byte getFreshAirState14byte() {
        return freshAirState14byte;
    }
}
