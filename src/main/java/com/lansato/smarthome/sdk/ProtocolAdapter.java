/*
 * Turns Protocol objects and integers into the byte layout used on the local UDP link. buildDatas
 * writes the marker, the command, the total length and the data in that order; int2bs and short2bs
 * produce the integer fields.
 */
package com.lansato.smarthome.sdk;

public class ProtocolAdapter {
	final public static byte[] WRTI = new byte[]{0x57,0x52,0x54,0x49};
	/**
	 * 构造发送的数据
	 * @param protocol
	 * @return
	 */
	public static byte[] buildDatas(Protocol protocol){
		byte[] command = protocol.getCommand();
		byte[] datas = protocol.getDatas();
		//总长度
		int totalLen = WRTI.length + command.length + 4 + datas.length;
		//发送的长度
		byte[] bs = int2bs(totalLen);
		
		byte[] allDatas = new byte[totalLen];
		//头
		System.arraycopy(WRTI, 0, allDatas, 0, WRTI.length);
		//命令
		System.arraycopy(command, 0, allDatas, WRTI.length+0, command.length);
		//数据长度
		System.arraycopy(bs, 0, allDatas, WRTI.length+command.length, bs.length);
		//数据
		System.arraycopy(datas, 0, allDatas, WRTI.length+command.length+command.length, datas.length);
		return allDatas;
	}

	/**
	 * 由int到byte数组转换的函数
	 * @param value //原始int数
	 * @return     //转换过来4个字节，低字节在前（小端）
	 */
	public static byte[] int2bs(int value) {
    byte[] netbytes = new byte[4];
    for (int i = 0; i < netbytes.length; i++) {//java默认是大端的
        // The bytes are first taken most significant first and then reversed, so 20 ends up as
        // {0x14, 0x00, 0x00, 0x00}.
        netbytes[i] = (byte)(value >> (24 - i * 8) & 0xFF);
    }
    //反序转换
    for(int i=0; i < netbytes.length/2; i++) {
            byte temp = netbytes[i];
            int m = (netbytes.length - 1) - i;
            netbytes[i] = netbytes[m];
            netbytes[m] = temp;
    }
    return netbytes;
}
	/**
	 * 转换成byte []
	 */
	public static byte[] short2bs(int value) {
		 byte[] netbytes = new byte[2];
		 for (int i = 0; i < netbytes.length; i++) {//java默认是大端的
             // Gives two bytes, high byte first, with no reversal: 0x1234 gives {0x12, 0x34}, and
             // any bits above the low 16 are dropped.
             netbytes[i] = (byte)(value >>>  (8 - i * 8) & 0xFF);
         }
		return netbytes;
	}

}
