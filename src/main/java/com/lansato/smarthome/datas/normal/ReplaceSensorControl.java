/*
 * Builds a payload of sensor configuration records behind the type tag 0x03. Records are added as
 * Rfconfig objects; Rfconfig is an inner class, so each one must be created through an outer
 * instance. getDatas joins each record's own serialized bytes in the order they were added.
 */
package com.lansato.smarthome.datas.normal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ReplaceSensorControl {
	
	private final byte[] TYPE = {0x03};
	
	private ArrayList<Rfconfig> rfconfigs = new ArrayList<>(); 
	
	public void add(Rfconfig rfconfig) {
		rfconfigs.add(rfconfig);
	}
	
	public byte[] getDatas() {
		byte[] DatasTemp, Datas;
		int pos = 0;
		
		// Records have different sizes because their parameters length varies, so they are
		// streamed into a ByteArrayOutputStream instead of a presized array.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		for (Rfconfig temp : rfconfigs) {
			try {
				bos.write(temp.getDatas());
			} catch (IOException e) {
				e.printStackTrace(); 
				return new byte[0];
			}
		}
		DatasTemp = bos.toByteArray();
		
		Datas = new byte[DatasTemp.length + 1];
		System.arraycopy(TYPE, 0, Datas, pos, TYPE.length);
		pos += 1;
		System.arraycopy(DatasTemp, 0, Datas, pos, DatasTemp.length);
		
		return Datas;
	}
	

	/**
	 * 情景感应配置单子
	 *
	 */
	public class Rfconfig {
		/**
		 * Every serialized record starts with these two marker bytes, 0x5A then 0xA5.
		 */
		private byte[] fix = new byte[] {(byte) 0x5A, (byte) 0xA5};
		private byte[] id;
		private byte type;
		private byte[] parameters;
		private byte[] groupid;
		private byte controltype;
		private byte[] controlarguments;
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
		public byte[] getGroupid() {
			return groupid;
		}
		public void setGroupid(byte[] groupid) {
			this.groupid = groupid;
		}
		public byte getControltype() {
			return controltype;
		}
		public void setControltype(byte controltype) {
			this.controltype = controltype;
		}
		public byte[] getControlarguments() {
			return controlarguments;
		}
		public void setControlarguments(byte[] controlarguments) {
			this.controlarguments = controlarguments;
		}
		
		/**
		 * The buffer size of 12 plus the parameters length leaves 8 bytes for id, groupid and
		 * controlarguments together, after 2 marker bytes, 1 type byte and 1 control type byte.
		 * All fields must be set before this call. For example, a 4-byte id, a 2-byte groupid,
		 * 2-byte controlarguments and 3 parameters fill 15 bytes exactly.
		 */
		public byte[] getDatas() {
			byte[] Datas = new byte[12 + parameters.length];
			int pos = 0;
			System.arraycopy(fix, 0, Datas, pos, fix.length);
			pos += fix.length;
			System.arraycopy(id, 0, Datas, pos, id.length);
			pos += id.length;
			Datas[pos++] = type;
			System.arraycopy(parameters, 0, Datas, pos, parameters.length);
			pos += parameters.length;
			System.arraycopy(groupid, 0, Datas, pos, groupid.length);
			pos += groupid.length;
			Datas[pos++] = controltype;
			System.arraycopy(controlarguments, 0, Datas, pos, controlarguments.length);
			pos += controlarguments.length;
					
			
			return Datas;
		}
	}
}
