package com.lansato.smarthome.sdk;

import com.lansato.smarthome.util.NumberByteUtil;

/**
 * 协议包：4字节命令和数据，帧头与长度由 ProtocolAdapter 构造、ParseProtocolThread 解析
 */
public class Protocol {
	private byte[] command;
	private byte[] datas = new byte[0];

	public byte[] getCommand() {
		return command;
	}

	public void setCommand(byte[] command) {
		this.command = command;
	}

	public byte[] getDatas() {
		return datas;
	}

	public void setDatas(byte[] datas) {
		this.datas = datas;
	}

	/**
	 * 命令是否为给定的ID
	 */
	public boolean compare(byte[] id) {
		return NumberByteUtil.compare(command, id);
	}
}
