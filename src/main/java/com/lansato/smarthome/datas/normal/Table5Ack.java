/*
 * Builds a table response payload. TableConfig records, created through an enclosing Table5Ack
 * instance and filled by setters, are added to a list, and getDatas joins each record's 48-byte
 * block in list order behind the type byte 0x05. An empty list gives {0x05}, and a failed write
 * gives an empty array.
 */
package com.lansato.smarthome.datas.normal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 走表响应
 * 
 */
public class Table5Ack {
	private final static byte TYPE = 0x05;
	private ArrayList<TableConfig> taskConfigs = new ArrayList<TableConfig>();

	public ArrayList<TableConfig> getTaskConfigs() {
		return taskConfigs;
	}

	public void add(TableConfig config) {
		taskConfigs.add(config);
	}

	public void addAll(ArrayList<TableConfig> datas) {
		taskConfigs.addAll(datas);
	}

	public byte[] getDatas() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (TableConfig config : taskConfigs) {
			try {
				out.write(config.getDatas());
			} catch (IOException e) {
				e.printStackTrace();
				return new byte[0];
			}
		}
		byte[] datas = out.toByteArray();
		byte[] result = new byte[datas.length + 1];
		result[0] = TYPE;
		System.arraycopy(datas, 0, result, 1, datas.length);

		return result;

	}

	public class TableConfig {
		/**
		 * The prefix can be replaced through setFix, and its length shifts every later offset that
		 * getDatas writes.
		 */
		private byte[] fix = new byte[] { (byte) 0x5A, (byte) 0xA5 };
		private byte id;

		public byte[] getFix() {
			return fix;
		}

		public void setFix(byte[] fix) {
			this.fix = fix;
		}

		private byte[] name;
		private byte status;
		private byte[] time;
		private byte cycle;
		private byte planid;

		public byte getId() {
			return id;
		}

		public void setId(byte id) {
			this.id = id;
		}

		public byte[] getName() {
			return name;
		}

		public void setName(byte[] name) {
			this.name = name;
		}

		public byte getStatus() {
			return status;
		}

		public void setStatus(byte status) {
			this.status = status;
		}

		public byte[] getTime() {
			return time;
		}

		public void setTime(byte[] time) {
			this.time = time;
		}

		public byte getCycle() {
			return cycle;
		}

		public void setCycle(byte cycle) {
			this.cycle = cycle;
		}

		public byte getPlanid() {
			return planid;
		}

		public void setPlanid(byte planid) {
			this.planid = planid;
		}

		public byte[] getDatas() {
			int index = 0;
			// With the default 2-byte prefix, the prefix plus id, status, cycle and planid use 6
			// bytes, so name and time together may take 42. More makes arraycopy throw, and less
			// leaves trailing zeros.
			byte[] datas = new byte[48];
			System.arraycopy(fix, 0, datas, index, fix.length);
			index += fix.length;

			datas[index++] = id;

			System.arraycopy(name, 0, datas, index, name.length);
			index += name.length;

			datas[index++] = status;
			
			System.arraycopy(time, 0, datas, index, time.length);
			index += time.length;

			// cycle and planid sit right after time; with a 32-byte name and a 6-byte time they
			// land at offsets 42 and 43.
			datas[index++] = cycle;
			datas[index++] = planid;

			return datas;
		}

	}

}
