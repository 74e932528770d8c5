/*
 * Builds a byte payload of name records. NameConfig objects, created through an enclosing
 * SynXinLinkName instance, are filled by setters and added, and getDatas then joins each record's
 * 46-byte block in list order behind the type byte 0x0A. An empty list yields the single byte
 * {0x0A}.
 */
package com.lansato.smarthome.datas.normal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SynXinLinkName {
	private final static byte TYPE = 0x0A;
	private ArrayList<NameConfig> nameConfigs = new ArrayList<NameConfig>();

	public ArrayList<NameConfig> getNameConfigs() {
		return nameConfigs;
	}

	public void add(NameConfig config) {
		nameConfigs.add(config);
	}

	public void addAll(ArrayList<NameConfig> datas) {
		nameConfigs.addAll(datas);
	}

	public byte[] getDatas() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (NameConfig config : nameConfigs) {
			try {
				out.write(config.getDatas());
			} catch (IOException e) {
				e.printStackTrace();
				// A failed write discards everything and returns an empty array without the type
				// byte.
				return new byte[0];
			}
		}
		byte[] datas = out.toByteArray();
		byte[] result = new byte[datas.length + 1];
		result[0] = TYPE;
		System.arraycopy(datas, 0, result, 1, datas.length);

		return result;

	}

	public class NameConfig {
		private byte[] fix = new byte[] { (byte) 0x5A, (byte) 0xA5 };
		private byte planid;
		private byte[] name;
		private byte islink;
		private byte ispush;
		private byte is24;

		public byte getPlanid() {
			return planid;
		}

		public void setPlanid(byte planid) {
			this.planid = planid;
		}

		public byte[] getName() {
			return name;
		}

		public void setName(byte[] name) {
			this.name = name;
		}

		public byte getIslink() {
			return islink;
		}

		public void setIslink(byte islink) {
			this.islink = islink;
		}

		public byte getIspush() {
			return ispush;
		}

		public void setIspush(byte ispush) {
			this.ispush = ispush;
		}

		public byte getIs24() {
			return is24;
		}

		public void setIs24(byte is24) {
			this.is24 = is24;
		}

		public byte[] getDatas() {
			int index = 0;
			// The prefix, planid and three flag bytes use 6 bytes, which leaves room for a name of
			// at most 40 bytes; a longer name makes arraycopy throw.
			byte[] datas = new byte[46];
			System.arraycopy(fix, 0, datas, index, fix.length);
			index += fix.length;

			datas[index++] = planid;

			System.arraycopy(name, 0, datas, index, name.length);
			index += name.length;

			// The flags follow directly after the name, so their offsets move with its length: a
			// 40-byte name puts them at 43, 44 and 45, while a 10-byte name puts them at 13, 14
			// and 15 with zeros after.
			datas[index++] = islink;
			datas[index++] = ispush;
			datas[index++] = is24;

			return datas;
		}

	}

}
