/*
 * Builds the parameter sync payload: type byte 1, then one variable-length ParamConfig record per
 * entry in list order. A write failure returns an empty array.
 */
package com.lansato.smarthome.datas.normal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SynLinkParam {

	private static final byte TYPE = 1;
	private ArrayList<ParamConfig> paramConfigs = new ArrayList<ParamConfig>();

	public ArrayList<ParamConfig> getparamConfigs() {
		return paramConfigs;
	}

	public void add(ParamConfig paramConfig) {
		paramConfigs.add(paramConfig);
	}
	public void addAll(ArrayList<ParamConfig >paramConfigs) {
		this.paramConfigs.addAll(paramConfigs);
	}

	public byte[] getDatas(){
		ByteArrayOutputStream bas = new ByteArrayOutputStream();
		byte[] paramDatas = null;
		for (ParamConfig paramConfig : paramConfigs) {
			try {
				bas.write(paramConfig.getDatas());
			} catch (IOException e) {
				e.printStackTrace();
				return new byte[0];
			}
		}
		paramDatas = bas.toByteArray();
		byte[] datas = new byte[paramDatas.length + 1];
		datas[0] = TYPE;
		System.arraycopy(paramDatas, 0, datas, 1, paramDatas.length);
		return datas;
	}
	/**
	 * ParamConfig is an inner class, created through a SynLinkParam instance.
	 */
	public class ParamConfig {
		/*cloud02
		 * ID
		 * 类型
		 * 参数*/
		private byte[] fix = new byte[]{(byte) 0x5a,(byte) 0xa5};
		private byte[] id;
		private byte type;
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
		/**
		 * Size is parameters.length + 7: 2 marker bytes, the id, 1 type byte, then the parameters,
		 * so a 4-byte id fills it exactly. For example, a 3-byte parameter array gives a 10-byte
		 * record. A shorter id leaves trailing zeros and a longer one throws. Id and parameters
		 * must be set first.
		 */
		public byte[] getDatas(){
			int index = 0;
			byte[] datas = new byte[parameters.length + 7];
			System.arraycopy(fix, 0,datas,index,fix.length);
			index += fix.length;
			System.arraycopy(id, 0,datas,index,id.length);
			index += id.length;
			datas[index] = type;index++;
			System.arraycopy(parameters, 0,datas,index,parameters.length);
			return datas;
		}
	}
}
