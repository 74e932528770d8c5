/*
 * Builds the scene-execution sync payload: type byte 3, then one 11-byte ExecuteConfig record per
 * entry in list order. Each record holds the 5A A5 marker, plan id, count, group id, control type,
 * control parameter and delay. ExecuteConfig is an inner class, created through a SynLinkExecute
 * instance.
 */
package com.lansato.smarthome.datas.normal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SynLinkExecute {

	private static final byte TYPE = 3;
	private ArrayList<ExecuteConfig> executeConfigs = new ArrayList<ExecuteConfig>();

	public ArrayList<ExecuteConfig> getExecuteConfigs() {
		return executeConfigs;
	}

	public void add(ExecuteConfig  executeConfig) {
		executeConfigs.add(executeConfig);
	}
	public void addAll(ArrayList<ExecuteConfig >executeConfigs) {
		this.executeConfigs.addAll(executeConfigs);
	}

	public byte[] getDatas(){
		ByteArrayOutputStream bas = new ByteArrayOutputStream();
		byte[] executeDatas = null;
		for (ExecuteConfig executeConfig : executeConfigs) {
			try {
				bas.write(executeConfig.getDatas());
			} catch (IOException e) {
				e.printStackTrace();
				// On a write failure the whole payload is dropped and an empty array is returned.
				// An empty list yields just the type byte.
				return new byte[0];
			}
		}
		executeDatas = bas.toByteArray();
		byte[] datas = new byte[executeDatas.length + 1];
		datas[0] = TYPE;
		System.arraycopy(executeDatas, 0, datas, 1, executeDatas.length);
		return datas;
	}

	public class ExecuteConfig {
		/*cloud02
		 *情景id
		 *总条数
		 *组id
		 *设备硬件类型
		 *控制类型
		 *延时时间
		 *ff
		 *ab
		 * */
		private byte[] fix = new byte[]{(byte) 0x5a,(byte) 0xa5};
		private byte planid;
		private byte num;
		private byte[] groupid;
		private byte ctrltype;
		private byte[] ctrlparam;//2位
		private byte[] time;//2
		public byte getPlanid() {
			return planid;
		}
		public void setPlanid(byte planid) {
			this.planid = planid;
		}
		public byte getNum() {
			return num;
		}
		public void setNum(byte num) {
			this.num = num;
		}
		public byte[] getGroupid() {
			return groupid;
		}
		public void setGroupid(byte[] groupid) {
			this.groupid = groupid;
		}
		public byte getCtrltype() {
			return ctrltype;
		}
		public void setCtrltype(byte ctrltype) {
			this.ctrltype = ctrltype;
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
		/**
		 * Group id, control parameter and time must be set first. With two bytes each the record
		 * fills exactly: 2 + 1 + 1 + 2 + 1 + 2 + 2 = 11. Shorter arrays leave trailing zeros;
		 * longer ones overflow the array and throw.
		 */
		public byte[] getDatas(){
			int index = 0;
			byte[] datas = new byte[11];
			System.arraycopy(fix,0,datas,index,fix.length);
			index += fix.length;
			datas[index] = planid;index++;
			datas[index] = num ;index++;
			System.arraycopy(groupid,0,datas,index,groupid.length);
			index += groupid.length;
			datas[index] = ctrltype;index++;
			System.arraycopy(ctrlparam,0,datas,index,ctrlparam.length);
			index += ctrlparam.length;
			System.arraycopy(time,0,datas,index,time.length);
			return datas;
		}
	}


}
