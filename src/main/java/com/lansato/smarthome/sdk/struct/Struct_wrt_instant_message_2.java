/*
 * Holds one instant message and converts it to and from a fixed binary layout: a 4-byte chat room
 * value at offset 0, a 256-byte zero-padded URL at 4, user data at 260, status at 264, the
 * declared length at 268 and the message bytes from 272 on. setMsg stores the body with one zero
 * byte appended, and getMsg strips that byte off again, so toBytes writes the terminator while
 * callers see only the body. parse rebuilds an instance from a buffer and returns null on any size
 * or decoding problem.
 */
package com.lansato.smarthome.sdk.struct;

import com.lansato.smarthome.util.NumberByteUtil;

import java.io.Serializable;

public class Struct_wrt_instant_message_2 implements Serializable {

	private int chatroomptr;
	private String url;
	private int userdata;
	private int msgstatus;
	/**
	 * Status codes for msgstatus; the field is copied as-is, so any other int also passes through
	 * toBytes and parse unchanged.
	 */
	public static final int MSG_STATUS_PROGRESS = 1;
	public static final int MSG_STATUS_DELIVERED = 2;
	public static final int MSG_STATUS_NEW = 0;
	public static final int MSG_STATUS_NODELIVERED = 3;
	private byte[] msg;
	private int msglen;

	public int getUserdata() {
		return userdata;
	}

	public void setUserdata(int userdata) {
		this.userdata = userdata;
	}

	public int getMsgstatus() {
		return msgstatus;
	}

	public void setMsgstatus(int msgstatus) {
		this.msgstatus = msgstatus;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public byte[] getMsg() {
		// Drops the last byte, the zero that setMsg appended; e.g. a stored 4-byte "hi!\0" returns
		// the 3 bytes "hi!".
		byte[] temp = new byte[msg.length - 1];
		System.arraycopy(msg, 0, temp, 0, temp.length);
		return temp;
	}

	public void setMsg(byte[] msg) {
		byte[] temp = new byte[msg.length + 1];
		System.arraycopy(msg, 0, temp, 0, msg.length);
		temp[0 + msg.length] = 0;
		this.msg = temp;
	}

	public int getChatroomptr() {
		return chatroomptr;
	}

	public void setChatroomptr(int chatroomptr) {
		this.chatroomptr = chatroomptr;
	}

	public int getMsglen() {
		return msglen;
	}

	public void setMsglen(int msglen) {
		this.msglen = msglen;
	}

	public byte[] toBytes() {
		byte[] cache_chatroomptr = NumberByteUtil.int2bs(chatroomptr);
		byte[] cache_url = new byte[256];
		byte[] cache_userdata = NumberByteUtil.int2bs(userdata);
		byte[] cache_msgstatus = NumberByteUtil.int2bs(msgstatus);
		byte[] cache_msglen = NumberByteUtil.int2bs(msglen);
		// msglen is written as stored and is not derived from msg, so it must be set to match the
		// body; the body goes out with its trailing zero.
		byte[] cache_msg = msg;
		if (url != null) {
			byte[] temp_url_bytes = url.getBytes();
			// The URL bytes (platform default charset) must fit in 256, else arraycopy throws; a
			// shorter URL leaves zero padding that parse trims away.
			System.arraycopy(temp_url_bytes, 0, cache_url, 0,
					temp_url_bytes.length);
		}

		byte[] allCache = new byte[4 + 256 + 4 + 4 + 4 + cache_msg.length];
		System.arraycopy(cache_chatroomptr, 0, allCache, 0,
				cache_chatroomptr.length);
		System.arraycopy(cache_url, 0, allCache, 4, cache_url.length);
		System.arraycopy(cache_userdata, 0, allCache, 4 + 256,
				cache_userdata.length);
		System.arraycopy(cache_msgstatus, 0, allCache, 4 + 256 + 4,
				cache_msgstatus.length);
		System.arraycopy(cache_msglen, 0, allCache, 4 + 256 + 4 + 4,
				cache_msglen.length);
		System.arraycopy(cache_msg, 0, allCache, 4 + 256 + 4 + 4 + 4,
				cache_msg.length);
		return allCache;
	}


	public static Struct_wrt_instant_message_2 parse(byte[] data) {
		int cache_len = 4 + 256 + 4 + 4 + 4;
		if (data.length < cache_len) {
			return null;
		}

		Struct_wrt_instant_message_2 s = null;
		try {

			s = new Struct_wrt_instant_message_2();
			byte[] temp_chatroomptr = new byte[4];
			System.arraycopy(data, 0, temp_chatroomptr, 0, 4);
			s.setChatroomptr(NumberByteUtil.bs2int(temp_chatroomptr));

			byte[] temp_url = new byte[256];
			System.arraycopy(data, 4, temp_url, 0, 256);
			s.setUrl(new String(temp_url, "UTF-8").trim());

			byte[] temp_userdata = new byte[4];
			System.arraycopy(data, 4 + 256, temp_userdata, 0, 4);
			s.setUserdata(NumberByteUtil.bs2int(temp_userdata));

			byte[] temp_msgstatus = new byte[4];
			System.arraycopy(data, 4 + 256 + 4, temp_msgstatus, 0, 4);
			s.setMsgstatus(NumberByteUtil.bs2int(temp_msgstatus));

			byte[] temp_msglen = new byte[4];
			System.arraycopy(data, 4 + 256 + 4 + 4, temp_msglen, 0, 4);
			s.setMsglen(NumberByteUtil.bs2int(temp_msglen));

			// Rejects a negative length or one longer than the bytes after the 272-byte header;
			// e.g. a 280-byte buffer allows msglen up to 8.
			if (s.getMsglen() < 0 || s.getMsglen() > data.length - cache_len) {
				return null;
			}
			byte[] temp_msg = new byte[s.getMsglen()];
			System.arraycopy(data, 4 + 256 + 4 + 4+ 4, temp_msg, 0, temp_msg.length);
			s.setMsg(temp_msg);
		} catch (Exception e) {
			return null;
		}
		return s;
	}

}
