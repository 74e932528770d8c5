/*
 * Builds the infrared-device sync payload: type byte 15, then one TacticConfig record per entry.
 * Each TacticConfig holds a 14-byte header, then its TV records, then its air-conditioner records.
 * Each air record in turn carries one 44-byte AirKeyInfo block per key. Sizes are worked out up
 * front from getLength(), so each nested getDatas() must yield at least that many bytes. All
 * nested types are inner classes, created through a SynLinkInfrared instance.
 */
package com.lansato.smarthome.datas.normal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SynLinkInfrared {

	private static final byte TYPE = 15;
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
				// A write failure returns an empty array; an empty list yields only the type byte.
				return new byte[0];
			}
		}
		nameDatas = bas.toByteArray();
		byte[] datas = new byte[nameDatas.length + 1];
		datas[0] = TYPE;
		System.arraycopy(nameDatas, 0, datas, 1, nameDatas.length);
		return datas;
	}

	public class TacticConfig {
		/*cloud02	 *总条数 长度为4,
		 *id长度4
		 *空调类型长度1
		 *电视机长度
		 *空调长度
		 * */
		private byte[] fix = new byte[]{(byte) 0x5a,(byte) 0xa5};
		private byte[] name;
		private byte[] infraredid;
		private byte[] infraredtype;
		/*电视机列表*/
		private ArrayList<TVConfig> TVConfigs = new ArrayList<TVConfig>();
		private ArrayList<AirConfig> AirConfigs = new ArrayList<AirConfig>();
		public byte[] getName() {
			return name;
		}
		public void setName(byte[] name) {
			this.name = name;
		}
		public byte[] getInfraredid() {
			return infraredid;
		}
		public void setInfraredid(byte[] infraredid) {
			this.infraredid = infraredid;
		}
		public byte[] getInfraredtype() {
			return infraredtype;
		}
		public void setInfraredtype(byte[] infraredtype) {
			this.infraredtype = infraredtype;
		}
		/**
		 * getTVConfigs and getAirConfigs return the live lists, so changes made through them alter
		 * what getDatas writes.
		 */
		public ArrayList<TVConfig> getTVConfigs() {
			return TVConfigs;
		}
		public void addTvConfig(TVConfig tvConfig) {
			this.TVConfigs.add(tvConfig);
		}
		public ArrayList<AirConfig> getAirConfigs() {
			return AirConfigs;
		}
		public void addAirConfig(AirConfig  airconfig) {
			this.AirConfigs.add(airconfig);
		}
		/**
		 * Writes 5A A5, name, infrared id and type into a 14-byte header, so those three take 12
		 * bytes. Then each TV and air record is placed at its getLength() size, TVs first.
		 */
		public byte[] getDatas(){
			int index = 0;
			int total = 14;
			// For example, one TV plus one air record with two keys gives 14 + 86 + (42 + 2 × 44)
			// = 230 bytes.
			for (TVConfig tvConfig : TVConfigs) total += tvConfig.getLength();
			for (AirConfig airConfig : AirConfigs) total += airConfig.getLength();
			byte[] datas = new byte[total];
			System.arraycopy(fix,0,datas,index,fix.length);
			index += fix.length;
			System.arraycopy(name,0,datas,index,name.length);
			index += name.length;
			System.arraycopy(infraredid,0,datas,index,infraredid.length);
			index += infraredid.length;
			System.arraycopy(infraredtype,0,datas,index,infraredtype.length);
			index += infraredtype.length;
			for (TVConfig tvConfig : TVConfigs) {
				System.arraycopy(tvConfig.getDatas(),0,datas,index,tvConfig.getLength());
				index += tvConfig.getLength();
			}
			for (AirConfig airConfig : AirConfigs) {
				System.arraycopy(airConfig.getDatas(),0,datas,index,airConfig.getLength());
				index += airConfig.getLength();
			}
			return datas;
		}
	}
	/**
	 * TV record, always 86 bytes: name, type and count, then 22 key slots written as (slot number,
	 * key value) pairs, 44 bytes in all. A 40-byte name fills it exactly. A shorter name shifts
	 * the rest left and leaves trailing zeros; a longer one overflows and throws.
	 */
	public class TVConfig {
		/*电视机名称
		 *电视机硬件类型
		 *电视机总条数
		 *信息
		 * */
		private byte[] devicename;
		private byte devicetype;
		private byte number;
		private byte[] keyinfo = new byte[22];
		public byte[] getDevicename() {
			return devicename;
		}
		public void setDevicename(byte[] devicename) {
			this.devicename = devicename;
		}
		public byte getDevicetype() {
			return devicetype;
		}
		public void setDevicetype(byte devicetype) {
			this.devicetype = devicetype;
		}
		public byte getNumber() {
			return number;
		}
		public void setNumber(byte number) {
			this.number = number;
		}
		/**
		 * Reads at position 22 or more return 0, while setKeyInfo accepts only 0-21; any other
		 * position throws there.
		 */
		public byte getKeyInfo(int position) {
			if(position < 22)
				return keyinfo[position];
			else
				return 0;
		}
		public void setKeyInfo(int position, byte typeid) {//位置，类型
			keyinfo[position] = typeid;
		}
		public byte[] getDatas(){
			int index = 0;
			byte[] datas = new byte[86];
			System.arraycopy(devicename,0,datas,index,devicename.length);
			index += devicename.length;
			datas[index] = devicetype;index++;
			datas[index] = number;index++;
			for (int i = 0; i < keyinfo.length; i++) {
				// Slot numbers are 1-based, so keyinfo[0] goes out as the pair (1, value).
				datas[index] = (byte)(i + 1) ;index++;
				datas[index] = keyinfo[i];index++;
			}
			return datas;
		}
		public int getLength() {
			return 86;
		}
	}

	/**
	 * Air-conditioner record: name, type and count, then one 44-byte block per AirKeyInfo.
	 * getLength reserves 42 bytes for the header, which a 40-byte name fills exactly.
	 */
	public class AirConfig {
		/*空调名称
		 *空调硬件类型
		 *总条数
		 *信息
		 * */
		private byte[] devicename;
		private byte devicetype;
		private byte number;
		private ArrayList<AirKeyInfo> AirKeyInfos = new ArrayList<AirKeyInfo>();
		public byte[] getDevicename() {
			return devicename;
		}
		public void setDevicename(byte[] devicename) {
			this.devicename = devicename;
		}
		public byte getDevicetype() {
			return devicetype;
		}
		public void setDevicetype(byte devicetype) {
			this.devicetype = devicetype;
		}
		public byte getNumber() {
			return number;
		}
		public void setNumber(byte number) {
			this.number = number;
		}
		public ArrayList<AirKeyInfo> getAirKeyInfos() {
			return AirKeyInfos;
		}
		public void add(AirKeyInfo  airKeyInfos) {
			this.AirKeyInfos.add(airKeyInfos);
		}
		public int getLength() {
			// For example, three keys give 42 + 3 × 44 = 174 bytes.
			int leng = 42;
			for (AirKeyInfo airKeyInfo : AirKeyInfos) {
				leng += 44;
			}
			return leng;
		}
		public byte[] getDatas(){
			int index = 0;
			byte[] datas = new byte[getLength()];
			System.arraycopy(devicename,0,datas,index,devicename.length);
			index += devicename.length;
			datas[index] = devicetype;index++;
			datas[index] = number;index++;
			for (AirKeyInfo airKeyInfo : AirKeyInfos) {
				// Each key block is copied as exactly 44 bytes, in the order the keys were added.
				System.arraycopy(airKeyInfo.getDatas(),0,datas,index,44);
				index += 44;
			}
			return datas;
		}

	}

	/**
	 * Key entry of 44 bytes: key name, then key number, infrared number, mode and temperature. A
	 * 40-byte name fills it exactly, and shorter names leave trailing zeros.
	 */
	public class AirKeyInfo {
		//信息
		/*名称
		 *序号
		 * */
		private byte[] keyname;
		private byte keynumber;
		private byte infrarednumber;
		private byte modetype;//模式
		private byte devicetemp;//温度
		public byte[] getDatas(){
			int index = 0;
			byte[] datas = new byte[44];
			System.arraycopy(keyname,0,datas,index,keyname.length);
			index += keyname.length;
			datas[index] = keynumber;index++;
			datas[index] = infrarednumber;index++;
			datas[index] = modetype;index++;
			datas[index] = devicetemp;
			return datas;
		}

	}
}
