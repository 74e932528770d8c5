/*
 * Decodes a 2-byte music player status into power, mode, effect, source and volume, and packs
 * those fields back into four hex digits. Byte 0 holds power in bits 7–6, mode in bits 5–2 and
 * effect in bits 1–0; byte 1 holds source in bits 7–5 and volume in bits 4–0. The static byte2
 * helpers do the masking, and deParse puts the same bit positions back into one 16-bit value.
 */
package com.lansato.smarthome.datas.normal;

import java.io.Serializable;

public class MusicState implements Serializable{

	public static final int POWER_STATE_NONE = 0;
	public static final int POWER_STATE_ON = 1;
	public static final int POWER_STATE_OFF = 2;
	public static final int POWER_STATE_STANDBY = 3;
	
	public static final int MODE_STATE_NONE = 0;
	public static final int MODE_STATE_PLAY = 1;
	public static final int MODE_STATE_PAUSE = 2;
	public static final int MODE_STATE_PLAYORPAUSE = 3;
	public static final int MODE_STATE_PREVIOUS = 4;
	public static final int MODE_STATE_NEXT = 5;
	public static final int MODE_STATE_VOLUMEMAX = 6;
	public static final int MODE_STATE_VOLUMEMIN = 7;
	
	public static final int MUSIC_SOURCE_NONE = 0;
	public static final int MUSIC_SOURCE_CD = 1;
	public static final int MUSIC_SOURCE_FM1 = 2;
	public static final int MUSIC_SOURCE_FM2 = 3;
	public static final int MUSIC_SOURCE_MP3 = 4;
	public static final int MUSIC_SOURCE_AUX = 5;
	public static final int MUSIC_SOURCE_NET = 6;
	public static final int MUSIC_SOURCE_IPHONE = 7;
	
	public static final int MUSIC_EFFECT_NONE = 0;
	public static final int MUSIC_EFFECT = 1; 
	public static final int MUSIC_EFFECT_POP = 2;
	public static final int MUSIC_EFFECT_ROCK = 3;
	
	/**
	 * Holds the raw bytes given to parse. The other setters do not update it, so after a change
	 * getState and deParse can disagree.
	 */
	private byte[] state;
	private int mode;
	private int power;
	private int effect;
	private int source;
	private int volume;	
	
	
	private MusicState(){};
	/**
	 * The length must be exactly 2 or null is returned. The array is stored as it is, not copied.
	 */
	public static MusicState parse(byte[] data){
		if(data.length != 2)
			return null;
		MusicState musicState = new MusicState();
		musicState.setState(data);
		musicState.setPower(byte2power(data[0]));
		musicState.setMode(byte2function(data[0]));
		musicState.setEffect(byte2effect(data[0]));
		musicState.setSource(byte2source(data[1]));
		musicState.setVolume(byte2volume(data[1]));
		return musicState;
	}
	
	/**
	 * Masks before shifting, which clears the sign extension of a negative byte: (byte)0xC5 gives
	 * 3.
	 */
	public static int byte2power(byte b) {
		return  (b & 0xC0)>>6;
	}
	public static int byte2function(byte b) {
		return  (b & 0x3C)>>2;
	}
	public static int byte2effect(byte b) {
		return (b & 0x03);
	}
	public static int byte2source(byte b) {
		return (b & 0xE0)>>5;
	}
	public static int byte2volume(byte b) {
		return (b & 0x1F);
	}
	/**
	 * @return the state
	 */
	public byte[] getState() {
		return state;
	}
	/**
	 * @param state the state to set
	 */
	public void setState(byte[] state) {
		this.state = state;
	}
	/**
	 * @return the power
	 */
	public int getPower() {
		return power;
	}
	/**
	 * @param power the power to set
	 */
	public void setPower(int power) {
		this.power = power;
	}
	
	/**
	 * @return the mode
	 */
	public int getMode() {
		return mode;
	}
	/**
	 * @param mode the mode to set
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}
	/**
	 * @return the effect
	 */
	public int getEffect() {
		return effect;
	}
	/**
	 * @param effect the effect to set
	 */
	public void setEffect(int effect) {
		this.effect = effect;
	}
	/**
	 * @return the source
	 */
	public int getSource() {
		return source;
	}
	/**
	 * @param source the source to set
	 */
	public void setSource(int source) {
		this.source = source;
	}
	/**
	 * @return the volume
	 */
	public int getVolume() {
		return volume;
	}
	/**
	 * @param volume the volume to set
	 */
	public void setVolume(int volume) {
		this.volume = volume;
	}
	
	/**
	 * Worked example: the bytes 0x45 0x6A decode to power 1, mode 1, effect 1, source 3 and volume
	 * 10, and 0x4000|0x400|0x100|0x60|0x0A gives "456a". Fields must stay within their widths
	 * (power and effect 0–3, mode 0–15, source 0–7, volume 0–31), or their bits spill into the
	 * neighbouring field.
	 */
	public String deParse(){
		int power1 = power;
		int mode1 = mode;
		int effect1 = effect;
		int source1 = source;
		int volume1 = volume;
		power1 = power1 << 14;
		mode1 = mode1 << 10;
		effect1 = effect1 << 8;
		source1 = source1 << 5;
		int state1 = power1 | mode1 | effect1 | source1 | volume1;
		// %04x pads to at least four lowercase digits. A power above 3 pushes the value past 16
		// bits, which makes the string longer.
		return String.format("%04x", state1);
	}
}
