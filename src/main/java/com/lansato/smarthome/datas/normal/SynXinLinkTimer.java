/*
 * Builds a byte payload of timer records. TimerConfig objects, created through an enclosing
 * SynXinLinkTimer instance, are filled by setters and added, and getDatas then joins each record's
 * 18-byte block in list order behind the type byte 0x0B. Fields are laid out one after another, so
 * the offsets depend on the lengths of the id and the two parameter arrays. An empty list yields
 * just {0x0B}.
 */
package com.lansato.smarthome.datas.normal;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SynXinLinkTimer {
	private final static byte TYPE = 0x0B;
	private ArrayList<TimerConfig> timerConfigs = new ArrayList<TimerConfig>();

	public ArrayList<TimerConfig> getTimerConfigs() {
		return timerConfigs;
	}

	public void add(TimerConfig config) {
		timerConfigs.add(config);
	}

	public void addAll(ArrayList<TimerConfig> datas) {
		timerConfigs.addAll(datas);
	}

	public byte[] getDatas() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (TimerConfig config : timerConfigs) {
			try {
				out.write(config.getDatas());
			} catch (IOException e) {
				e.printStackTrace();
				// On a failed write the partial payload is dropped and an empty array, with no
				// type byte, is returned.
				return new byte[0];
			}
		}
		byte[] datas = out.toByteArray();
		byte[] result = new byte[datas.length + 1];
		result[0] = TYPE;
		System.arraycopy(datas, 0, result, 1, datas.length);

		return result;

	}

	public class TimerConfig {
		private byte[] fix = new byte[] { (byte) 0x5A, (byte) 0xA5 };
		private byte planid;
		private byte[] id;
		private byte type;
		private byte[] parameters;
		/**
		 * parameters2 and typeLink have setters but no getters, and getDatas still writes both of
		 * them.
		 */
		private byte[] parameters2;
		private byte status;
		private byte typeLink;

		public byte getPlanid() {
			return planid;
		}

		public void setPlanid(byte planid) {
			this.planid = planid;
		}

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

		public byte getStatus() {
			return status;
		}

		public void setStatus(byte status) {
			this.status = status;
		}
		

		public void setTypeLink(byte typeLink) {
			this.typeLink = typeLink;
		}

		public void setParameters2(byte[] parameters2) {
			this.parameters2 = parameters2;
		}

		public byte[] getDatas() {
			int index = 0;
			// Prefix, planid, type, status and typeLink take 6 bytes, so id, parameters and
			// parameters2 together may use at most 12. More makes arraycopy throw, and fewer
			// leaves trailing zeros.
			byte[] datas = new byte[18];
			// The log line reads the lengths of id, parameters and parameters2, so a null in any
			// of them throws here before anything is copied.
			Log.i("lenth",
					"fix.length" + fix.length + "id.length" + id.length
							+ "parameters.length" + parameters.length
							+ "parameters2.length" + parameters2.length);
			System.arraycopy(fix, 0, datas, index, fix.length);
			index += fix.length;

			datas[index++] = planid;

			System.arraycopy(id, 0, datas, index, id.length);
			index += id.length;

			datas[index++] = type;

			System.arraycopy(parameters, 0, datas, index, parameters.length);
			index += parameters.length;

			System.arraycopy(parameters2, 0, datas, index, parameters2.length);
			index += parameters2.length;

			// status and typeLink follow parameters2 directly; with id at 4 bytes, parameters at 3
			// and parameters2 at 5, they land at offsets 16 and 17.
			datas[index++] = status;
			datas[index++] = typeLink;

			return datas;
		}

	}

}
