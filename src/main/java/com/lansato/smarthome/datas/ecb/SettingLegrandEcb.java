/*
 * Builds a controller parameter payload from public fields that callers set directly; param1 and
 * apl may have any length.
 */
package com.lansato.smarthome.datas.ecb;

/**
 * 罗格朗控制器参数设置
 */
public class SettingLegrandEcb {


	public byte number;
	public byte ord;
	public byte[] param1;
	public byte[] apl;
	public byte param2;
	public byte type;

	/**
	 * number, ord, the param1 bytes, the apl bytes, param2, type.
	 */
	public byte[] getDatas() {
		// The 4 counts number, ord, param2 and type. For example, 2 param1 bytes and 3 apl bytes
		// give 9 bytes.
		byte[] datas = new byte[4 + param1.length + apl.length];
		int i = 0;
		datas[i++] = number;
		datas[i++] = ord;
		System.arraycopy(param1, 0, datas, i, param1.length);
		i += param1.length;
		System.arraycopy(apl, 0, datas, i, apl.length);
		i += apl.length;
		datas[i++] = param2;
		datas[i] = type;
		return datas;
	}
}
