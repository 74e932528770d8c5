/*
 * Decodes a one-byte set-task reply into its status code.
 */
package com.lansato.smarthome.datas.normal;

/** 设置任务返回的实体类
 * 
 *
 */
public class SetTaskAck {

	private int status;

	/**状态*/
	public int getStatus() {
		return status;
	}

	public boolean parse(byte[] datas) {
		if(datas == null || datas.length != 1)
			return false;
		// Bytes are signed, so a reply byte above 0x7F gives a negative status.
		status = datas[0];
		return true;
	}

}
