/*
 * Serializes alarm configurations into one payload: a leading 0x05 byte, then one fixed 47-byte
 * record per Alarmconfig in insertion order. Alarmconfig is an inner class, so each record is
 * created through a SynAlarmSensor instance (sensor.new Alarmconfig()).
 */
package com.lansato.smarthome.datas.normal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SynAlarmSensor {

	private ArrayList<Alarmconfig> arAlarmconfigs = new ArrayList<Alarmconfig>();

	public ArrayList<Alarmconfig> getRfconfigs() {
		return arAlarmconfigs;
	}

	public void add(Alarmconfig rfconfig) {
		arAlarmconfigs.add(rfconfig);
	}
	public void addAll(ArrayList<Alarmconfig >rfconfigs) {
		arAlarmconfigs.addAll(rfconfigs);
	}

	public byte[] getDatas(){
		ByteArrayOutputStream bas = new ByteArrayOutputStream();
		byte[] rfcofigdatas = null;
		for (Alarmconfig rf : arAlarmconfigs) {
			try {
				bas.write(rf.getDatas());
			} catch (IOException e) {
				e.printStackTrace();
				// A write failure discards every record and returns an empty array rather than a
				// partial payload.
				return new byte[0];
			}
		}
		rfcofigdatas = bas.toByteArray();
		byte[] datas = new byte[rfcofigdatas.length + 1];
		datas[0] = 0x05;
		System.arraycopy(rfcofigdatas, 0, datas, 1, rfcofigdatas.length);
		return datas;
	}

	public class Alarmconfig {
		/*报警器名称*/
		private byte[] name;
		/*报警器ID*/
		private byte[] id;
		/*硬件类型9,10*/
		private byte type;
		/*00：静音 01：原有情景 02：场景1 03：场景2 04：场景3 05：场景4 06：场景5*/
		private byte value;
		/*00：未连接  01：已连接*/
		private byte status;
		public void setName(byte[] name) {
			this.name = name;
		}
		public void setId(byte[] id) {
			this.id = id;
		}
		public void setType(byte type) {
			this.type = type;
		}
		public void setValue(byte value) {
			this.value = value;
		}
		public void setStatus(byte status) {
			this.status = status;
		}
		/**
		 * Name and id must be set first. If together they are shorter than 44 bytes, the record
		 * ends in zeros after the three trailing bytes. If longer, writing them throws an index
		 * exception.
		 */
		public byte[] getDatas(){
			byte[] datas = new byte[47];
			int index = 0;
			System.arraycopy(name,0,datas,index,name.length);
			index += name.length;
			System.arraycopy(id,0,datas,index,id.length);
			index += id.length;
			datas[index] = type;index++;
			datas[index] = value;index++;
			datas[index] = status;
			return datas;
		}
	}

}
