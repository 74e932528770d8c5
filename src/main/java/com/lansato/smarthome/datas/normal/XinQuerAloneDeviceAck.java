/*
 * Decodes a device's reply frame into header fields and one device-specific state object. Every
 * parse variant reads the same 9-byte head in order (function, path, 4-byte id, 2-byte type,
 * control type), then a parameter block whose size tells the variants apart. The caller picks the
 * method by frame kind and length. A variant returns false and changes nothing when the length
 * doesn't match. On success it replaces the header fields but sets only its own state object,
 * leaving the others from earlier calls on the same instance.
 */
package com.lansato.smarthome.datas.normal;

import java.nio.ByteBuffer;

public class XinQuerAloneDeviceAck {
	private byte[] deviceid;// 4字节ID

	private byte path;

	private byte function;// 功能字

	private byte[] devicetype;

	private byte controltype;

	private byte[] param;

	private byte[] socketparam1;

	private byte[] socketparam2;

	private HaierTcStateWithbyte haierTcStateWithbyte;

	private CollectorStateWith2byte collectorStateWith2byte;

	private TcStateWith4byte tcStateWith4byte;

	private YorkStateWith18byte yorkStateWith18byte;

	private FreshAirState14byte freshAirState14byte;

	private ArefactionStateWith6byte arefactionStateWith6byte;

	public HaierTcStateWithbyte getHaierTcStateWithbyte() {
		return haierTcStateWithbyte;
	}

	public void setHaierTcStateWithbyte(HaierTcStateWithbyte haierTcStateWithbyte) {
		this.haierTcStateWithbyte = haierTcStateWithbyte;
	}

	public byte[] getDeviceid() {
		return deviceid;
	}

	public byte getPath() {
		return path;
	}

	public byte getFunction() {
		return function;
	}

	public byte[] getDevicetype() {
		return devicetype;
	}

	public byte getControltype() {
		return controltype;
	}

	public byte[] getParam() {
		return param;
	}

	public YorkStateWith18byte getYorkStateWith18byte() {
		return yorkStateWith18byte;
	}

	public FreshAirState14byte getFreshAirState14byte() {
		return freshAirState14byte;
	}

	public ArefactionStateWith6byte getArefactionStateWith6byte() {
		return arefactionStateWith6byte;
	}

	public CollectorStateWith2byte getCollectorStateWith2byte() {
		return collectorStateWith2byte;
	}

	public TcStateWith4byte getTcStateWith4byte() {
		return tcStateWith4byte;
	}

	public byte[] getSocketparam1() {
		return socketparam1;
	}

	public byte[] getSocketparam2() {
		return socketparam2;
	}

	public boolean parse(byte[] bytes) {
		// 11 = 9-byte head + 2-byte param block.
		if (bytes == null || bytes.length != 11)
			return false;
		// Fresh arrays are made on each call, so arrays returned by earlier getter calls keep the
		// previous frame's bytes.
		deviceid = new byte[4];
		devicetype = new byte[2];
		param = new byte[2];

		// Each get advances the buffer position, so the order of these reads fixes the wire
		// layout: bytes 0 and 1, then 2-5, 6-7 and 8, then the param block from byte 9.
		ByteBuffer buffer = ByteBuffer.wrap(bytes);
		function = buffer.get();
		path = buffer.get();
		buffer.get(deviceid);
		buffer.get(devicetype);
		controltype = buffer.get();
		buffer.get(param);
		collectorStateWith2byte = CollectorStateWith2byte.parse(param);
		return true;
	}

	public boolean parseSocket(byte[] bytes) {
		// 21 = 9-byte head + 2-byte param + two 5-byte socket blocks. No state object is built.
		if (bytes == null || bytes.length != 21)
			return false;
		deviceid = new byte[4];
		devicetype = new byte[2];
		param = new byte[2];
		socketparam1 = new byte[5];
		socketparam2 = new byte[5];
		ByteBuffer buffer = ByteBuffer.wrap(bytes);
		function = buffer.get();
		path = buffer.get();
		buffer.get(deviceid);
		buffer.get(devicetype);
		controltype = buffer.get();
		buffer.get(param);
		// The two socket blocks follow the param block, at bytes 11-15 and then 16-20.
		buffer.get(socketparam1);
		buffer.get(socketparam2);
		return true;
	}

	public boolean parseFresh(byte[] bytes) {
		// 13 = 9-byte head + 4-byte param block.
		if (bytes == null || bytes.length != 13)
			return false;
		deviceid = new byte[4];
		devicetype = new byte[2];
		param = new byte[4];

		ByteBuffer buffer = ByteBuffer.wrap(bytes);
		function = buffer.get();
		path = buffer.get();
		buffer.get(deviceid);
		buffer.get(devicetype);
		controltype = buffer.get();
		buffer.get(param);
		// The type bytes are passed along with the parameters, so devicetype must already be read
		// by this point.
		tcStateWith4byte = TcStateWith4byte.parse(param, devicetype);
		return true;
	}

	public boolean parseYork(byte[] bytes) {
		// 27 = 9-byte head + 18-byte param block.
		if (bytes == null || bytes.length != 27)
			return false;
		deviceid = new byte[4];
		devicetype = new byte[2];
		param = new byte[18];

		ByteBuffer buffer = ByteBuffer.wrap(bytes);
		function = buffer.get();
		path = buffer.get();
		buffer.get(deviceid);
		buffer.get(devicetype);
		controltype = buffer.get();
		buffer.get(param);
		yorkStateWith18byte = YorkStateWith18byte.parse(param);
		return true;
	}

	public boolean parsefreshair(byte[] bytes) {
		// 23 = 9-byte head + 14-byte param block.
		if (bytes == null || bytes.length != 23)
			return false;
		deviceid = new byte[4];
		devicetype = new byte[2];
		param = new byte[14];

		ByteBuffer buffer = ByteBuffer.wrap(bytes);
		function = buffer.get();
		path = buffer.get();
		buffer.get(deviceid);
		buffer.get(devicetype);
		controltype = buffer.get();
		buffer.get(param);
		freshAirState14byte = FreshAirState14byte.parse(param);
		return true;
	}

	public boolean parseAreFation(byte[] bytes) {
		// 15 = 9-byte head + 6-byte param block.
		if (bytes == null || bytes.length != 15)
			return false;
		deviceid = new byte[4];
		devicetype = new byte[2];
		param = new byte[6];

		ByteBuffer buffer = ByteBuffer.wrap(bytes);
		function = buffer.get();
		path = buffer.get();
		buffer.get(deviceid);
		buffer.get(devicetype);
		controltype = buffer.get();
		buffer.get(param);
		arefactionStateWith6byte = ArefactionStateWith6byte.parse(param);
		return true;
	}
}
