/*
 * Holds message identifiers as 4-byte arrays built by ProtocolAdapter.int2bs, so each array is its
 * integer in little-endian order. It also holds plain integer codes for message status and
 * presence. The arrays are built once, when the class loads, and every identifier lies in the
 * 0x0010xxxx range.
 */
package com.lansato.smarthome.sdk;

public class MsgID {
	/**
	 * For example, 0x00100001 becomes {0x01, 0x00, 0x10, 0x00}: the low byte comes first and the
	 * shared 0x10 sits in the third position.
	 */
	public final static byte[] MSGID_INCOMING_CALL = ProtocolAdapter.int2bs(0x00100001);
	public final static byte[] MSGID_OUTGOING_CALL_INIT = ProtocolAdapter.int2bs(0x00100002);
	public final static byte[] MSGID_CALL_END = ProtocolAdapter.int2bs(0x00100003);
	public final static byte[] MSGID_CALL_RESUMING = ProtocolAdapter.int2bs(0x00100004);
	public final static byte[] MSGID_CALL_MEDIA_RUNNING = ProtocolAdapter.int2bs(0x00100005);
	public final static byte[] MSGID_CALL_PAUSE = ProtocolAdapter.int2bs(0x00100006);
	public final static byte[] MSGID_CALL_PAUSE_BY_REMOTE = ProtocolAdapter.int2bs(0x00100007);
	public final static byte[] MSGID_CALL_OUTGOING_RING = ProtocolAdapter.int2bs(0x00100008);
	public final static byte[] MSGID_CALL_OUTGOING_EARLY_MEDIA = ProtocolAdapter.int2bs(0x00100009);
	public final static byte[] MSGID_CALL_ERROR = ProtocolAdapter.int2bs(0x0010000a);
	public final static byte[] MSGID_OUTGOING_CALL_RINGING = ProtocolAdapter.int2bs(0x0010000b);
	public final static byte[] MSGID_OUTGOING_CALL_PROGRESS = ProtocolAdapter.int2bs(0x0010000c);
	public final static byte[] MSGID_OUTGOING_CALL_ANSWERED = ProtocolAdapter.int2bs(0x0010000d);
	public final static byte[] MSGID_DISPLAY_STATUS = ProtocolAdapter.int2bs(0x0010000e);
	public final static byte[] MSGID_CALL_INFO_RECEIVED = ProtocolAdapter.int2bs(0x0010000f);
	public final static byte[] MSGID_MESSAGE_RECEIVED = ProtocolAdapter.int2bs(0x00100010);
	public final static byte[] MSGID_OPEN_VIDEO_WINDOW = ProtocolAdapter.int2bs(0x00100011);
	public final static byte[] MSGID_CLOSE_VIDEO_WINDOW = ProtocolAdapter.int2bs(0x00100012);
	public final static byte[] MSGID_REGISTER_STATE = ProtocolAdapter.int2bs(0x00100013);
	public final static byte[] MSGID_CALL_STATUS = ProtocolAdapter.int2bs(0x00100014);
	public final static byte[] MSGID_TRANSLATE_STATUS = ProtocolAdapter.int2bs(0x00100015);
	public final static byte[] MSGID_FRIEND_STATE_CHANAGE = ProtocolAdapter.int2bs(0x00100016);
	public final static byte[] MSGID_DTMF_RECEIVED = ProtocolAdapter.int2bs(0x00100017);
	public final static byte[] MSGID_ALARM_RECEIVED = ProtocolAdapter.int2bs(0x00100018);
	/**
	 * The low byte runs from 0x01 to 0x18 in the lines above and then jumps to 0x1a, so no
	 * identifier here uses 0x19.
	 */
	public final static byte[] MSGID_SUB_PUB_NOTIFY_STATUS = ProtocolAdapter.int2bs(0x0010001a);
	
	/**
	 * Codes 0 to 3 under the WRT_MSG_STATUS_ prefix; unlike the identifiers above, they are ints
	 * rather than byte arrays.
	 */
	public static final int WRT_MSG_STATUS_NEW = 0;
	public static final int WRT_MSG_STATUS_PROGRESS = 1;
	public static final int WRT_MSG_STATUS_DELIVERED = 2;
	public static final int WRT_MSG_STATUS_NODELIVERED = 3;
	// presence
	public static final int WRT_STATUS_OFFLINE = 0;
	/**
	 * These codes are not contiguous: 3, 4 and 7 to 10 have no constant here.
	 */
	public static final int WRT_STATUS_ONLINE = 1;
	public static final int WRT_STATUS_BUSY = 2;
	public static final int WRT_STATUS_ONTHEPHONE = 5;
	public static final int WRT_STATUS_OUTTOLUNCH = 6;
	public static final int WRT_STATUS_REJECT = 11;
	public static final int WRT_STATUS_ADD = 12;
}
