/*
 * Builds the sensor and scene sync payload. Rfconfig1 records, created through an enclosing
 * SynsensorandScene instance and filled by setters, are added to a list, and getDatas writes the
 * byte 0x05 followed by each record's 17-byte block in list order. An empty list yields just
 * {0x05}.
 */
package com.lansato.smarthome.datas.normal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 同步传感器和场景设备
 * 
 */
public class SynsensorandScene {

	private ArrayList<Rfconfig1> rfconfigs = new ArrayList<Rfconfig1>();

	public ArrayList<Rfconfig1> getRfconfigs() {
		return rfconfigs;
	}

	public void add(Rfconfig1 config) {
		rfconfigs.add(config);
	}

	public void addAll(ArrayList<Rfconfig1> datas) {
		rfconfigs.addAll(datas);
	}

	public byte[] getDatas() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The type byte goes straight onto the stream, so a failed record write returns an empty
		// array rather than one that starts with 0x05.
		out.write(0x05);
		for (Rfconfig1 config : rfconfigs) {
			try {
				out.write(config.getDatas());
			} catch (IOException e) {
				e.printStackTrace();
				return new byte[0];
			}
		}
		return out.toByteArray();

	}

	public class Rfconfig1 {
		private byte type;
		private byte scenetypte;
		private byte modid;

		public byte getScenetypte() {
			return scenetypte;
		}

		public void setScenetypte(byte scenetypte) {
			this.scenetypte = scenetypte;
		}

		public byte getModid() {
			return modid;
		}

		public void setModid(byte modid) {
			this.modid = modid;
		}

		private byte[] fix = new byte[] { (byte) 0x5A, (byte) 0xA5 };
		private byte[] id;// 设备ID
		private byte[] parameters;

		public byte[] getId() {
			return id;
		}

		public void setId(byte[] id) {
			this.id = id;
		}

		public byte getType() {
			return type;
		}

		public void setType(byte type) {
			this.type = type;
		}

		public byte[] getParameters() {
			return parameters;
		}

		public void setParameters(byte[] parameters) {
			this.parameters = parameters;
		}

		// fields are written at fixed offsets in the 17-byte record
		public byte[] getDatas() {
			byte[] datas = new byte[17];
			System.arraycopy(fix, 0, datas, 0, fix.length);

			// id should be at most 4 bytes. type is written at offset 6 afterwards and overwrites
			// a fifth byte, and any bytes after that are overwritten by parameters.
			System.arraycopy(id, 0, datas, 2, id.length);

			datas[6] = type;
			// parameters fills offsets 7 to 14, which is at most 8 bytes before scenetypte at 15.
			// Unused parameter bytes stay zero, and more than 10 bytes makes arraycopy throw.
			System.arraycopy(parameters, 0, datas, 7, parameters.length);

			datas[15] = scenetypte;
			datas[16] = modid;
			return datas;
		}
	}

}
