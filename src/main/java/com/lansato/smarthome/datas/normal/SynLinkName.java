/*
 * Builds the scene-name sync payload: type byte 4, then one 43-byte NameConfig record per entry in
 * list order. A write failure returns an empty array.
 */
package com.lansato.smarthome.datas.normal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SynLinkName {

	private static final byte TYPE = 4;
	private ArrayList<NameConfig> nameConfigs = new ArrayList<NameConfig>();

	public ArrayList<NameConfig> getNameConfigs() {
		return nameConfigs;
	}

	public void add(NameConfig nameConfig) {
		nameConfigs.add(nameConfig);
	}
	public void addAll(ArrayList<NameConfig >nameConfigs) {
		this.nameConfigs.addAll(nameConfigs);
	}

	public byte[] getDatas(){
		ByteArrayOutputStream bas = new ByteArrayOutputStream();
		byte[] nameDatas = null;
		for (NameConfig nameConfig : nameConfigs) {
			try {
				bas.write(nameConfig.getDatas());
			} catch (IOException e) {
				e.printStackTrace();
				return new byte[0];
			}
		}
		nameDatas = bas.toByteArray();
		// An empty list yields just the type byte.
		byte[] datas = new byte[nameDatas.length + 1];
		datas[0] = TYPE;
		System.arraycopy(nameDatas, 0, datas, 1, nameDatas.length);
		return datas;
	}

	public class NameConfig {
		/*cloud02	空格
		 *情景序号
		 *情景名称*/
		private byte[] fix = new byte[]{(byte) 0x5a,(byte) 0xa5};
		private byte planid;
		private byte[] name;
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
		/**
		 * Record: 5A A5 marker, plan id, then the name in the remaining 40 bytes. For example, a
		 * 12-byte name leaves 28 trailing zeros, and a name over 40 bytes throws. The name must be
		 * set before this is called.
		 */
		public byte[] getDatas(){
			int index = 0;
			byte[] datas = new byte[43];
			System.arraycopy(fix,0,datas,index,fix.length);
			index += fix.length;
			datas[index] = planid;index++;
			System.arraycopy(name,0,datas,index,name.length);
			return datas;
		}
	}
}
