package com.lansato.smarthome.datas.normal;

/**
 * 情景控制应答(0816)
 */
public class SceneControlAck {

	private byte state;

	/**
	 * The last byte is the state; an empty payload returns null.
	 */
	public static SceneControlAck parse(byte[] data) {
		if (data.length == 0) {
			return null;
		}
		SceneControlAck ack = new SceneControlAck();
		ack.state = data[data.length - 1];
		return ack;
	}
}
