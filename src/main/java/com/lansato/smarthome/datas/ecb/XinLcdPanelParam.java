/*
 * Serialises one button of an LCD panel: parseDate writes the panel address, the button's number,
 * page, location and parameter type, then the param and msg bytes, into one exactly sized array.
 */
package com.lansato.smarthome.datas.ecb;

import java.nio.ByteBuffer;

/**
 * 芯LCD面板按钮参数(01BE)
 */
public class XinLcdPanelParam {

	private byte path;
	private byte[] id;
	private byte[] type;
	private byte num;
	private byte page;
	private byte locat;
	private byte paramType;
	/**
	 * param and msg default to empty arrays, so parseDate still works for a button with no
	 * parameter or name.
	 */
	private byte[] param = new byte[0];
	private byte[] msg = new byte[0];

	public void setPath(byte path) {
		this.path = path;
	}

	public void setId(byte[] id) {
		this.id = id;
	}

	public void setType(byte[] type) {
		this.type = type;
	}

	public void setNum(byte num) {
		this.num = num;
	}

	public void setPage(byte page) {
		this.page = page;
	}

	public void setLocat(byte locat) {
		this.locat = locat;
	}

	public void setParamType(byte paramType) {
		this.paramType = paramType;
	}

	public void setParam(byte[] param) {
		this.param = param;
	}

	public void setMsg(byte[] msg) {
		this.msg = msg;
	}

	/**
	 * path, id, type, num, page, locat, paramType, the param bytes (their count follows from
	 * paramType), then the name bytes.
	 */
	public byte[] parseDate() {
		// 5 counts path, num, page, locat and paramType; id and type have no default and must be
		// set first.
		ByteBuffer buffer = ByteBuffer.allocate(5 + id.length + type.length + param.length + msg.length);
		buffer.put(path).put(id).put(type);
		buffer.put(num).put(page).put(locat).put(paramType);
		buffer.put(param).put(msg);
		return buffer.array();
	}
}
