package com.lansato.smarthome.sdk.struct;

import com.lansato.smarthome.sdk.ProtocolAdapter;

/**
 * Video size: width then height, each a 4-byte little-endian int.
 */
public class Struct_video_size_info {
	private int w;
	private int y;

	public void setW(int w) {
		this.w = w;
	}

	public void setY(int y) {
		this.y = y;
	}

	public byte[] toBytes() {
		byte[] bytes = new byte[8];
		System.arraycopy(ProtocolAdapter.int2bs(w), 0, bytes, 0, 4);
		System.arraycopy(ProtocolAdapter.int2bs(y), 0, bytes, 4, 4);
		return bytes;
	}
}
