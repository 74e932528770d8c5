/*
 * Builds a byte payload from a list of execute records. Callers create ExecuteConfig objects
 * through an enclosing SynXinLinkExecute instance, fill them with setters, add them to the list,
 * and then call getDatas. The outer getDatas asks each record for its 25-byte block, joins the
 * blocks in list order and puts the type byte 0x09 in front. Nothing checks the field sizes, so
 * the record layout depends entirely on the lengths of the arrays the caller sets.
 */
package com.lansato.smarthome.datas.normal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SynXinLinkExecute {
	private final static byte TYPE = 0x09;
	/**
	 * Insertion order is the order of records in the payload; the getter returns this live list,
	 * so changes made through it show up in the next getDatas call.
	 */
	private ArrayList<ExecuteConfig> executeConfigs = new ArrayList<ExecuteConfig>();

	public ArrayList<ExecuteConfig> getExecuteConfigs() {
		return executeConfigs;
	}

	public void add(ExecuteConfig config) {
		executeConfigs.add(config);
	}

	public void addAll(ArrayList<ExecuteConfig> datas) {
		executeConfigs.addAll(datas);
	}

	public byte[] getDatas() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (ExecuteConfig config : executeConfigs) {
			try {
				out.write(config.getDatas());
			} catch (IOException e) {
				e.printStackTrace();
				// If any write fails, the whole payload is dropped and an empty array, without
				// even the type byte, is returned.
				return new byte[0];
			}
		}
		byte[] datas = out.toByteArray();
		// Example: two records give 50 data bytes and a 51-byte result, and an empty list gives
		// just {0x09}.
		byte[] result = new byte[datas.length + 1];
		result[0] = TYPE;
		System.arraycopy(datas, 0, result, 1, datas.length);

		return result;

	}

	/**
	 * Non-static inner class, so it is created as outer.new ExecuteConfig() and keeps a reference
	 * to its SynXinLinkExecute.
	 */
	public class ExecuteConfig {
		private byte[] fix = new byte[] { (byte) 0x5A, (byte) 0xA5 };
		private byte planid;
		private byte[] deviceid;
		private byte[] devicetype;
		private byte path;
		private byte ctrltype;
		private byte length;
		private byte[] ctrlparam;
		private byte[] time;

		public byte getPlanid() {
			return planid;
		}

		public void setPlanid(byte planid) {
			this.planid = planid;
		}

		public byte getCtrltype() {
			return ctrltype;
		}

		public byte[] getDeviceid() {
			return deviceid;
		}

		public void setDeviceid(byte[] deviceid) {
			this.deviceid = deviceid;
		}

		public byte[] getDevicetype() {
			return devicetype;
		}

		public void setDevicetype(byte[] devicetype) {
			this.devicetype = devicetype;
		}

		public byte getPath() {
			return path;
		}

		public void setPath(byte path) {
			this.path = path;
		}

		public void setCtrltype(byte ctrltype) {
			this.ctrltype = ctrltype;
		}

		public byte getLength() {
			return length;
		}

		public void setLength(byte length) {
			this.length = length;
		}

		public byte[] getCtrlparam() {
			return ctrlparam;
		}

		public void setCtrlparam(byte[] ctrlparam) {
			this.ctrlparam = ctrlparam;
		}

		public byte[] getTime() {
			return time;
		}

		public void setTime(byte[] time) {
			this.time = time;
		}

		public byte[] getDatas() {
			int index = 0;
			// The prefix and single bytes take 6 bytes, so deviceid, devicetype, ctrlparam and
			// time together must fit in the remaining 19. A larger total makes arraycopy throw, a
			// smaller one leaves zeros at the end, and any of these arrays left null throws a
			// NullPointerException.
			byte[] datas = new byte[25];
			System.arraycopy(fix, 0, datas, index, fix.length);
			index += fix.length;

			datas[index++] = planid;

			System.arraycopy(deviceid, 0, datas, index, deviceid.length);
			index += deviceid.length;

			System.arraycopy(devicetype, 0, datas, index, devicetype.length);
			index += devicetype.length;

			datas[index++] = path;

			datas[index++] = ctrltype;
			datas[index++] = length;

			System.arraycopy(ctrlparam, 0, datas, index, ctrlparam.length);
			index += ctrlparam.length;

			System.arraycopy(time, 0, datas, index, time.length);
			index += time.length;

			return datas;
		}

	}

}
