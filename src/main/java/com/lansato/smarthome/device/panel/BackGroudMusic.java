package com.lansato.smarthome.device.panel;

/**
 * 背景音乐
 */
public class BackGroudMusic {
	/**
	 * 背景音乐 第一代
	 */
	public static final byte[] backmusic = {(byte) 0xF1, (byte) 0x1B};
	
	 
	/**
	 * 背景音乐 第二代
	 */
	public static final byte[] backmusic2 = {(byte) 0xF1, (byte) 0x2E};
	
	/**
	 * 背景音乐 第三代
	 */
	public static final byte[] backmusic3 = {(byte) 0xF1, (byte) 0x2F};
	
	/**
	 * wifi背景音乐 第一代
	 */
	public static final byte[] wifiBgMusic1 = {(byte) 0xF1, (byte) 0x2B};
	
	/**
	 * wifi背景音乐 第二代
	 */
	public static final byte[] wifiBgMusic2 = {(byte) 0x30, (byte) 0x1B};
	
	
}
