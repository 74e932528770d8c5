/*
 * Builds the outgoing whitelist request as one type byte. For TYPE_SYN, every added entry follows,
 * serialized through WhiteListInfo. TYPE_SEARCH, TYPE_RESET and any other type send the type byte
 * alone.
 */
package com.lansato.smarthome.datas.normal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class WhiteList {

	public final static byte TYPE_SEARCH = 0x01;
	public final static byte TYPE_SYN = 0x02;
	public final static byte TYPE_RESET = 0x03;

	private byte type;

	private ArrayList<WhiteListInfo> listInfos = new ArrayList<WhiteListInfo>();

	public void setType(byte type) {
		this.type = type;
	}

	public void add(WhiteListInfo info) {
		listInfos.add(info);
	}

	public byte[] getDatas() {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		try {
			stream.write(new byte[] { type });
		} catch (IOException e) {
			e.printStackTrace();
			return new byte[] {};
		}
		if (type == TYPE_SEARCH || type == TYPE_RESET) {
			return stream.toByteArray();
		} else if (type == TYPE_SYN) {
			for (WhiteListInfo info : listInfos) {
				try {
					// An 11-byte phone selects the 71-byte record from getDatas, and any other
					// length uses the 124-byte getDatas2 form, so one sync can mix both record
					// sizes.
					if (info.getPhone().length == 11) {
						stream.write(info.getDatas());
					} else {
						stream.write(info.getDatas2());
					}
				} catch (IOException e) {
					e.printStackTrace();
					// On a write failure the whole request is dropped and an empty array is
					// returned.
					return new byte[] {};
				}
			}
			return stream.toByteArray();
		}
		return stream.toByteArray();
	}
}
