/*
 * Parses a reply made of one state byte followed by fixed 15-byte sensor records, and collects
 * each record that GetSensorInfo accepts.
 */
package com.lansato.smarthome.datas.normal;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class GetSensorAck {
	private byte state;
	private ArrayList<GetSensorInfo> getSensorInfos;

	public byte getState() {
		return state;
	}

	public void setState(byte state) {
		this.state = state;
	}

	public ArrayList<GetSensorInfo> getGetSensorInfos() {
		return getSensorInfos;
	}

	public void setGetSensorInfos(ArrayList<GetSensorInfo> getSensorInfos) {
		this.getSensorInfos = getSensorInfos;
	}

	public boolean parse(byte[] bytes) {
		if(bytes == null || bytes.length < 1)
			return false;
		ByteBuffer b = ByteBuffer.wrap(bytes);
		state = b.get();
		// One buffer is reused for every record, which works because GetSensorInfo.parse copies
		// the bytes into arrays of its own.
		byte[] temp = new byte[15];
		getSensorInfos = new ArrayList<>();
		// A trailing fragment shorter than 15 bytes makes b.get throw; the catch ends the loop and
		// keeps the records already parsed, so 1+30+5 bytes give two records and parse still
		// returns true.
		try{
			while(b.hasRemaining()){
				GetSensorInfo getSensorInfo = new GetSensorInfo();
				b.get(temp);
				if(getSensorInfo.parse(temp))
					this.getSensorInfos.add(getSensorInfo);
			}
		}catch(Exception e){}
		return true;
	}
}
