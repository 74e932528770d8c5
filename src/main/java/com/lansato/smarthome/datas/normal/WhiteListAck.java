/*
 * Decodes a whitelist reply into a type byte and a new list of WhiteListInfo entries. The record
 * size comes from the payload length. If the bytes after the type are a multiple of 71, they are
 * split into 71-byte records through WhiteListInfo.parse; otherwise they are split into 124-byte
 * records through parse2. Entries whose parse fails are dropped, and each non-null input replaces
 * the list.
 */
package com.lansato.smarthome.datas.normal;

import android.util.Log;

import com.lansato.smarthome.util.NumberByteUtil;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class WhiteListAck {

	public final static byte TYPE_SEARCH = 0x01;
	public final static byte TYPE_SYN = 0x02;
	public final static byte TYPE_RESET = 0x03;
	public final static byte TYPE_NEWSEARCH = 0x04;
	private byte type = TYPE_SEARCH;

	private ArrayList<WhiteListInfo> listInfos;

	public byte getType() {
		return type;
	}

	public ArrayList<WhiteListInfo> getWhiteListInfos() {
		return listInfos;
	}

	public boolean parse(byte[] datas) {
		if (datas == null) {
			return false;
		} else if (datas.length == 1) {
			this.type = datas[0];
			this.listInfos = new ArrayList<WhiteListInfo>();
			return true;
		} else if (datas.length == 0) {
			this.listInfos = new ArrayList<WhiteListInfo>();
			return true;
		} else {
			// Logs the payload, with its length in the tag.
			Log.i("length:" + datas.length, NumberByteUtil.bytes2string(datas));

			// For example, 143 bytes leave 142 = 2 × 71, giving two 71-byte records. 249 bytes
			// leave 248, which is not a multiple of 71, so 248 / 124 gives 2 records of 124.
			if ((datas.length - 1) % 71 == 0) {
				ByteBuffer buf = ByteBuffer.wrap(datas);
				this.type = buf.get();
				this.listInfos = new ArrayList<WhiteListInfo>();

				byte[] datasBuf = new byte[71];
				while (buf.hasRemaining()) {
					buf.get(datasBuf);
					WhiteListInfo info = new WhiteListInfo();
					if (info.parse(datasBuf)) {
						listInfos.add(info);
					}
				}
			} else {
				// Integer division drops trailing bytes that do not fill a whole 124-byte record.
				int num = (datas.length - 1) / 124;
				ByteBuffer buf = ByteBuffer.wrap(datas);
				this.type = buf.get();
				this.listInfos = new ArrayList<WhiteListInfo>();

				byte[] datasBuf = new byte[124];
				for (int i = 0; i < num; i++) {
					buf.get(datasBuf);
					WhiteListInfo info = new WhiteListInfo();
					if (info.parse2(datasBuf)) {
						listInfos.add(info);
					}
				}
			}
			return true;
		}

	}
}
