/*
 * Holds two-byte sensor and remote codes as constants, with no list() method. Every code starts
 * with 0xf1, and the second byte runs from 0x19 to 0x24. These do not line up with SensorType's
 * one-byte values: smog here ends in 0x23, which SensorType uses for ALARM.
 */
package com.lansato.smarthome.device.panel;

//传感器
public class XwPmSense {
	/*PM传感器*/
	public static final byte[] pmsense = {(byte)0xf1,0x19};
	public static final byte[] remote8 = {(byte)0xf1,0x1c};//八键遥控
	/*报警器*/
	public static final byte[] alarm = {(byte)0xf1,0x1d};
	/*多功能感应*/
	public static final byte[] multisense = {(byte)0xf1,0x20};
	/*红外对射*/
	public static final byte[] infral = {(byte)0xf1,0x21};	
	/*红外感应*/
	public static final byte[] INFRALIGHT = {(byte)0xf1,0x1e};	
	/*磁感应*/
	public static final byte[] magnetic = {(byte)0xf1,0x1f};
	/*水浸传感器*/
	public static final byte[] flooding = {(byte)0xf1,0x22};
	/*烟雾传感器*/
	public static final byte[] smog = {(byte)0xf1,0x23};
	/*天然气传感器*/
	public static final byte[] natgas = {(byte)0xf1,0x24};	
}
