/*
 * Parses a reply whose first byte is a status (compare it with the TYPE_ constants), followed by
 * zero or more frames that each begin with the bytes 0x5a 0xa5 and a length byte. Each frame that
 * EcbProtocol parses is added to the list. A one-byte reply carries only the status.
 */
package com.lansato.smarthome.datas.normal;

import com.lansato.smarthome.datas.ecb.EcbProtocol;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class GetFailedListAck {
	public static byte TYPE_ERROR = 0x00;
	public static byte TYPE_OK = 0x01;
	public static byte TYPE_BUSY = 0x02;

	private byte type;
	/**
	 * The list starts empty and parse only appends to it, so calling parse twice on the same
	 * object accumulates frames from both calls.
	 */
	private ArrayList<EcbProtocol> ecbProtocols = new ArrayList<>();

	public boolean parse(byte[] bytes) {
		if (bytes == null || bytes.length <= 0)
			return false;

		if (bytes.length == 1) {
			type = bytes[0];
			return true;
		}

		ByteBuffer b = ByteBuffer.wrap(bytes);
		type = b.get();
		// Needs more than three bytes: two for the marker, one for the length and at least one
		// more. When the marker does not match, two bytes have been consumed, so the scan moves in
		// two-byte steps.
		while (b.remaining() > 3) {
			byte[] header = new byte[2];
			b.get(header);
			if(header[0] == 0x5a && header[1] == (byte)0xa5){
				b.mark();
				// The frame size includes the length byte itself. A length of 3 followed by a, b,
				// c gives off 4, and after reset the four bytes 03 a b c go to EcbProtocol.
				int off = (b.get() & 0xff) + 1;
				// the length byte itself has already been read here
				if(b.remaining() + 1 >= off){
					b.reset();
					byte[] data = new byte[off];
					b.get(data);
					EcbProtocol ecbProtocol = new EcbProtocol();
					if(ecbProtocol.parse(data))
						ecbProtocols.add(ecbProtocol);
				}
			}
		}

		return true;
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public ArrayList<EcbProtocol> getEcbProtocols() {
		return ecbProtocols;
	}

	public void setEcbProtocols(ArrayList<EcbProtocol> ecbProtocols) {
		this.ecbProtocols = ecbProtocols;
	}

	public void addEcbProtocol(EcbProtocol ecbProtocol) {
		this.ecbProtocols.add(ecbProtocol);
	}

}
