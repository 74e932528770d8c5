/*
 * Parses a configuration-update acknowledgement. The first byte becomes the type, and the rest is
 * scanned for frames that start with 0x5A 0xA5. Each frame goes to EcbProtocol.parse and is kept
 * in the list when that parse succeeds. A single byte sets only the type. parse never clears the
 * list, so frames from repeated calls on one instance accumulate.
 */
package com.lansato.smarthome.datas.normal;

import com.lansato.smarthome.datas.ecb.EcbProtocol;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class UpdateConfigAck {

	public static byte TYPE_OK = 0x01;
	public static byte TYPE_BUSY = 0x02;
	/**
	 * Never assigned, so this holds the default value 0.
	 */
	public static byte TYPE_ERROR;
	public static byte TYPE_BUSY2 = 0x04;

	private byte type;

	/**
	 * Starts empty and is filled by parse or addEcbProtocol.
	 */
	private ArrayList<EcbProtocol> ecbProtocols = new ArrayList<EcbProtocol>();

	public boolean parse(byte[] datas) {
		if (datas == null || datas.length <= 0) {
			return false;
		} else if (datas.length == 1) {
			this.type = datas[0];
			return true;
		} else {
			ByteBuffer buf = ByteBuffer.wrap(datas);
			this.type = buf.get();

			// Needs more than 3 bytes left: 2 header bytes, the length byte and at least one more,
			// so a tail of 3 bytes or fewer is ignored. The header is tested two bytes at a time,
			// so non-matching data is skipped in pairs.
			while (buf.remaining() > 3) {
				byte[] hColdByte = new byte[2];
				buf.get(hColdByte);
				if (hColdByte[0] == 0x5A && hColdByte[1] == (byte) 0xA5) {
					buf.mark();
					// The byte is read as signed, so a length byte of 0x80 or above is negative
					// and the check below skips that frame.
					int ecbProLength = buf.get();
					if (ecbProLength >= 0 && buf.remaining() >= ecbProLength) {
						// Rewinds to the length byte so the copied frame includes it. For 5A A5 03
						// a b c this reads the 4 bytes 03 a b c.
						buf.reset();
						byte[] ecbProBytes = new byte[ecbProLength + 1];
						buf.get(ecbProBytes);
						EcbProtocol ecbPro = new EcbProtocol();
						if (ecbPro.parse(ecbProBytes)) {
							ecbProtocols.add(ecbPro);
						}
					}
				}
			}
			return true;
		}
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

	public void addEcbProtocol(EcbProtocol ecbPro) {
		ecbProtocols.add(ecbPro);
	}
}
