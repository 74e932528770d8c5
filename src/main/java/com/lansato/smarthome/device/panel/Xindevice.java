/*
 * Groups two-byte device codes as public constants with no list() method, so callers read each
 * field directly. The codes here start with 0xf1, 0xb1 or 0xe1. Note that doorlock here is
 * 0xf1,0x1a, while XwDoorLockPanel.doorlock is 0xf1,0x12.
 */
package com.lansato.smarthome.device.panel;

/*心灵面板*/
public class Xindevice {
	/*门锁*/
	public static final byte[] doorlock = {(byte)0xf1,0x1a};     
	

	/*新风*/
	public static final byte[] freshair = {(byte)0xb1,(byte)0xf3};      
	/*音乐*/
	public static final byte[] music = {(byte)0xf1,0x26};
	/*音乐*/
	public static final byte[] music2 = {(byte)0xf1,0x27};
	
	/**
	 * The codes starting with 0xe1 differ only in their second byte, which runs from 0x01 to 0x19
	 * with gaps.
	 */
	public static final byte[] multifreshair = {(byte)0xe1,0x0d};
	public static final byte[] greeair = {(byte)0xe1,0x0e};
	public static final byte[] greeair2 = {(byte)0xe1,0x14};
	public static final byte[] dajinair = {(byte)0xe1,0x01};
	public static final byte[] aifonafreshair = {(byte)0xe1,0x0f};
	public static final byte[] multifreshair2 = {(byte)0xe1,0x10};
	public static final byte[] enkefreshair = {(byte)0xe1,0x11};
	public static final byte[] JiangSenAir = {(byte)0xe1,0x12};
	public static final byte[] haierAir = {(byte)0xe1,0x16};
	public static final byte[] riliAir = {(byte)0xe1,0x19};
	
}
