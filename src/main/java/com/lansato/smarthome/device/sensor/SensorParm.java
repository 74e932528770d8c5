/*
 * Turns a sensor type byte into a parameter payload. Alarm, magnetic and infrared types each get a
 * one-byte array taken from parm, and every other type gets an empty array.
 */
package com.lansato.smarthome.device.sensor;

public class SensorParm {
	/*通用*/
	private static byte get1Parm(byte[] parm) {
		// parm must have exactly four bytes for its first byte to be used; any other length gives
		// 0x00. A null parm throws.
		if(parm.length != 4) return (byte) 0x00;
		return parm[0];
	}
	private static byte[] get2Parm() {
		return new byte[2];
	}
	private static byte[] get8Parm() {
		return new byte[8];
	}
	
	public static byte[] getSensorParm(byte type,byte[] parm,byte[] value) {
		byte[] retByte = {};
		switch(type) {
		case SensorType.ALARM :
			retByte = new byte[]{get1Parm(parm)};
			break;
		case SensorType.MAGNETIC :// 1.门磁-状态 2.门磁-电池电压
			retByte = new byte[]{get1Parm(parm)};
			break;
		case SensorType.INFRA :// 1.红外状态 2.电池电压
			retByte = new byte[]{get1Parm(parm)};
			break;
		}
		return retByte;
	}
}
