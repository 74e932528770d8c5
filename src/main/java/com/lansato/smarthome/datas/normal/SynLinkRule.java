/*
 * Builds the linkage-rule sync payload: type byte 8, then one fixed 14-byte TacticConfig record
 * per entry in list order. Link parameter and condition are clipped to whatever room the record
 * has left. A write failure returns an empty array, and an empty list yields just the type byte.
 */
package com.lansato.smarthome.datas.normal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SynLinkRule {

	private static final byte TYPE = 8;
	private ArrayList<TacticConfig> tacticConfigs = new ArrayList<TacticConfig>();

	public ArrayList<TacticConfig> getTacticConfigs() {
		return tacticConfigs;
	}

	public void add(TacticConfig tacticConfig) {
		tacticConfigs.add(tacticConfig);
	}
	public void addAll(ArrayList<TacticConfig >tacticConfigs) {
		this.tacticConfigs.addAll(tacticConfigs);
	}

	public byte[] getDatas(){
		ByteArrayOutputStream bas = new ByteArrayOutputStream();
		byte[] nameDatas = null;
		for (TacticConfig nameConfig : tacticConfigs) {
			try {
				bas.write(nameConfig.getDatas());
			} catch (IOException e) {
				e.printStackTrace();
				return new byte[0];
			}
		}
		nameDatas = bas.toByteArray();
		byte[] datas = new byte[nameDatas.length + 1];
		datas[0] = TYPE;
		System.arraycopy(nameDatas, 0, datas, 1, nameDatas.length);
		return datas;
	}

	/**
	 * TacticConfig is an inner class, so instances are made through a SynLinkRule instance
	 * (rule.new TacticConfig()).
	 */
	public class TacticConfig {
		/*	情景序号
		 *组id
		 *插座id
		 *设备硬件类型
		 *插座动作
		 *设备id
		 * */
		private byte[] fix = new byte[]{(byte) 0x5a,(byte) 0xa5};
		private byte planid;
		private byte[] id;
		private byte type;
		private byte[] linkparam;
		private byte[] linkcondition;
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
		public byte[] getLinkparam() {
			return linkparam;
		}
		public void setLinkparam(byte[] linkparam) {
			this.linkparam = linkparam;
		}
		public byte[] getLinkcondition() {
			return linkcondition;
		}
		public void setLinkcondition(byte[] linkcondition) {
			this.linkcondition = linkcondition;
		}
		/**
		 * 14-byte record: 5A A5, plan id, id, type, link param, link condition. Id, param and
		 * condition fill 10 bytes. Less leaves trailing zeros; more is cut to the record (a time
		 * window's 13-byte param keeps its start and end, bytes 0-5).
		 */
		public byte[] getDatas(){
			int index = 0;
			byte[] datas = new byte[14];
			System.arraycopy(fix, 0,datas,index,fix.length);
			index += fix.length;
			datas[index] = planid;index++;
			System.arraycopy(id, 0,datas,index,id.length);
			index += id.length;
			datas[index] = type;index++;
			// With a 4-byte id, index is 8 here and 6 bytes remain, so n is at most 6.
			int n = Math.min(linkparam.length, datas.length - index);
			System.arraycopy(linkparam, 0,datas,index,n);
			index += n;
			// When the parameter has used all remaining room, this copies 0 bytes at index 14,
			// which arraycopy allows, so the condition is simply dropped. The id must be at most
			// 10 bytes, or the writes above throw.
			System.arraycopy(linkcondition, 0,datas,index,Math.min(linkcondition.length, datas.length - index));
			return datas;
		}
	}
}
