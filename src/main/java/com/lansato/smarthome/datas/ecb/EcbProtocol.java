/*
 * Builds and splits one framed message: a length byte, a 2-byte source address, a 2-byte
 * destination address, a 2-byte command, a variable payload and a trailing check byte. makeDatas
 * turns the fields set through the setters into a frame and appends a check byte from
 * NumberByteUtil.getSuffix. parse fills the same fields from a received frame. The length field
 * has no setter and is set by both methods; checkCode is set only by parse.
 */
package com.lansato.smarthome.datas.ecb;

import com.lansato.smarthome.util.NumberByteUtil;

import java.io.Serializable;

public class EcbProtocol implements Serializable {

	/**
	 * 数据长度，7+datas.length
	 */
	protected byte length;
	/**
	 * 源地址
	 */
	protected byte[] sourceAddress;
	/**
	 * 目的地址
	 */
	protected byte[] destinationAddress;
	/**
	 * 命令码
	 */
	protected byte[] command;
	/**
	 * 数据
	 */
	protected byte[] datas;
	/**
	 * 校验码
	 */
	protected byte checkCode;

	public byte getLength() {
		return length;
	}


	public byte[] getSourceAddress() {
		return sourceAddress;
	}

	public void setSourceAddress(byte[] sourceAddress) {
		this.sourceAddress = sourceAddress;
	}

	public byte[] getDestinationAddress() {
		return destinationAddress;
	}

	public void setDestinationAddress(byte[] destinationAddress) {
		this.destinationAddress = destinationAddress;
	}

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

	public byte getCheckCode() {
		return checkCode;
	}

	/**
	 * 依照本协议的数据格式，拼接成为一串byte[]数据
	 * @return
	 */
	public byte[] makeDatas() {
		// The local array below shadows the payload field, so this.datas is the payload and datas
		// is the frame. For example, a 3-byte payload gives length 10, an 11-byte frame and the
		// check byte at index 10. Length is stored as a byte, so 7 plus a payload over 120 bytes
		// wraps to a negative value.
		int incLength = datas.length;
		byte[] datas = new byte[8 + incLength];
		length = (byte)(7 + incLength);
		datas[0] = length;
		System.arraycopy(sourceAddress, 0, datas, 1, 2);
		System.arraycopy(destinationAddress, 0, datas, 3, 2);
		System.arraycopy(command, 0, datas, 5, 2);
		System.arraycopy(this.datas, 0, datas, 7, this.datas.length);
		// The check byte is computed over every frame byte before it, copied into an array of
		// their own so the still-empty last slot is left out.
		byte[] protocol = new byte[7 + incLength];
		System.arraycopy(datas, 0, protocol, 0, protocol.length);
		datas[7 + this.datas.length] = NumberByteUtil.getSuffix(protocol);
		return datas;
	}

	/**
	 * 依照推定格式的byte[]数据，解析得到EcbProtocol
	 * @param data
	 */
	public boolean parse(byte[] data) {
		if (data.length < 8) {
			return false;
		}
		sourceAddress = new byte[2];
		destinationAddress = new byte[2];
		command = new byte[2];
		// The payload size comes from the array length (total minus 8), not from this length byte,
		// and checkCode is simply the last byte.
		length = data[0];
		System.arraycopy(data, 1, sourceAddress, 0, 2);
		System.arraycopy(data, 3, destinationAddress, 0, 2);
		System.arraycopy(data, 5, command, 0, 2);
		int length = data.length - 7 - 1;
		datas = new byte[length];
		System.arraycopy(data, 7, datas, 0, datas.length);
		checkCode = data[7 + datas.length];
		return true;
	}


}
