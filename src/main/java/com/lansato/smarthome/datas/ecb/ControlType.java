/*
 * Defines the one-byte control-type codes used in control payloads and maps a code to its
 * localized display name through Android string resources. The constants are plain values.
 * getCtrltypeName is the only behaviour, and it compares the given code against the constants in
 * turn.
 */
package com.lansato.smarthome.datas.ecb;

import android.content.Context;

import com.lansato.smarthome.R;

public class ControlType {
	/**
	 * Zero marks no control type; getCtrltypeName has no branch for it, so it yields an empty
	 * string.
	 */
	public final static byte UNKNOWN = 0x00;
	/** 开门 */
	public final static byte Control_Open = 0x01;
	/** 强行开门 */
	public final static byte Control_ForceOpen = 0x02;
	/** 关门*/
	public final static byte Control_Close = 0x03;
	/** 延时启动*/
	public final static byte Control_DelayOpen = 0x04;
	/** 延时关闭*/
	public final static byte Control_DelayClose = 0x05;
	/** 延时开关*/
	public final static byte Control_DelayOpenClose = 0x06;
	/** 调亮 */
	public final static byte Control_DimUp = 0x07;
	/** 调暗 */
	public final static byte Control_DimDown = 0x08;
	/** 开窗帘 */
	public final static byte Control_Curtain_Open = 0x09;
	/** 关窗帘*/
	public final static byte Control_Curtain_Close = 0x10;
	/** 停窗帘 */
	public final static byte Control_Curtain_Stop = 0x11;
	
	/** 开关 */
	public final static byte Control_Open_Close = 0x12;
	
	/**
	 * These are separate codes from Control_DimUp (0x07) and Control_DimDown (0x08), and each has
	 * its own string resource in getCtrltypeName.
	 */
	public final static byte Control_Dimming_Up = 0x13;
	public final static byte Control_Dimming_Down = 0x14;
	
	public final static byte Control_Temperature_Up = 0x15;
	public final static byte Control_Temperature_Down = 0x16;
	
	/** 加速 */
	public final static byte Control_Speed_Up = 0x17;
	/** 减速 */
	public final static byte Control_Speed_Down = 0x18;
	
	/* 场景 */
	public final static byte Control_Scene = 0x19;
	
	/* 情景 */
	/** 布防 */
	public final static byte Control_Arming = -0x60;
	/** 云摄像头 */
	public final static byte Control_Camera = -0x5F;
	/* end 情景*/
	
	/* 红外发射 */
	public final static byte Control_Infrared = 0x20;
	
	/* 音乐 */
	public final static byte Control_Music = 0x33;
	/**
	 * Values are hexadecimal: Control_Music_Prev 0x29 is 41 and Control_Music_Next 0x30 is 48, so
	 * 0x2A–0x2F are unassigned. In the same way, Control_Curtain_Close 0x10 is 16, not 10. The
	 * general Control_Music code 0x33 sits after Control_TC.
	 */
	public final static byte Control_Music_Open = 0x21;
	public final static byte Control_Music_Close = 0x22;
	public final static byte Control_Music_Open_Close = 0x23;
	public final static byte Control_Music_Play = 0x24;
	public final static byte Control_Music_Pause = 0x25;
	public final static byte Control_Music_Play_Pause = 0x26;
	public final static byte Control_Music_Volume_Up = 0x27;
	public final static byte Control_Music_Volume_Down = 0x28;
	public final static byte Control_Music_Prev = 0x29;
	public final static byte Control_Music_Next = 0x30;
	public final static byte Control_Music_Sound = 0x31;
	/**
	 * At 0x32 (50), Control_TC is not a music sub-command; getCtrltypeName checks it before the
	 * music branches.
	 */
	public final static byte Control_TC = 0x32;
	
	/**
	 * Takes an int, so a byte argument is sign-extended just like the constants. A negative code
	 * such as Control_Arming (-0x60, the byte 0xA0) would therefore compare as -96, while an int
	 * of 160 would not. Returns an empty string for any code without a branch, which includes
	 * UNKNOWN, Control_Arming and Control_Camera. context must be non-null whenever a branch
	 * matches.
	 */
	public final static String getCtrltypeName( Context context, int Ctrltype) {
		// Every constant tested in this chain has a distinct value, so the order of the branches
		// does not change the result.
		if(Ctrltype ==Control_Open){
    		return context.getString(R.string.Control_Open);
    	}			
		else if(Ctrltype ==Control_ForceOpen){
			return context.getString(R.string.Control_ForceOpen);
		}
		else if(Ctrltype ==Control_Close){
			return context.getString(R.string.Control_Close);
		}
		else if(Ctrltype ==Control_DelayOpen){
			return context.getString(R.string.Control_DelayOpen);
		}
		else if(Ctrltype ==Control_DelayClose){
			return context.getString(R.string.Control_DelayClose);
		}
		else if(Ctrltype ==Control_DelayOpenClose){
			return context.getString(R.string.Control_DelayOpenClose);
		}
		else if(Ctrltype ==Control_DimUp){
			return context.getString(R.string.Control_DimUp);
		}
		else if(Ctrltype ==Control_DimDown){
			return context.getString(R.string.Control_DimDown);
		}
		else if(Ctrltype ==Control_Curtain_Open){
			return context.getString(R.string.Control_Curtain_Open);
		}
		else if(Ctrltype ==Control_Curtain_Close){
			return context.getString(R.string.Control_Curtain_Close);
		}
		else if(Ctrltype ==Control_Curtain_Stop){
			return context.getString(R.string.Control_Curtain_Stop);
		}
		else if(Ctrltype ==Control_Open_Close){
			return context.getString(R.string.Control_Open_Close);
		}
		
		else if(Ctrltype ==Control_Dimming_Up){
			return context.getString(R.string.Control_Dimming_Up);
		}
		else if(Ctrltype ==Control_Dimming_Down){
			return context.getString(R.string.Control_Dimming_Down);
		}
		
		else if(Ctrltype ==Control_Temperature_Up){
			return context.getString(R.string.Control_Temperature_Up);
		}
		else if(Ctrltype ==Control_Temperature_Down){
			return context.getString(R.string.Control_Temperature_Down);
		}
		else if(Ctrltype ==Control_Speed_Up){
			return context.getString(R.string.Control_Speed_Up);
		}
		else if(Ctrltype ==Control_Speed_Down){
			return context.getString(R.string.Control_Speed_Down);
		}
		else if(Ctrltype ==Control_Scene){
			return context.getString(R.string.Control_Scene);
		}
		else if (Ctrltype ==Control_Infrared) {
			return context.getString(R.string.Control_Infrared);
		}
		else if (Ctrltype ==Control_TC) {
			return context.getString(R.string.Control_TC);
		}
		/* 音乐 */
		else if (Ctrltype ==Control_Music_Open) {
			return context.getString(R.string.Control_Music_Open);
		}
		else if (Ctrltype ==Control_Music_Close) {
			return context.getString(R.string.Control_Music_Close);
		}
		else if (Ctrltype ==Control_Music_Open_Close) {
			return context.getString(R.string.Control_Music_Open_Close);
		}
		else if (Ctrltype ==Control_Music_Play) {
			return context.getString(R.string.Control_Music_Play);
		}
		else if (Ctrltype ==Control_Music_Pause) {
			return context.getString(R.string.Control_Music_Pause);
		}
		else if (Ctrltype ==Control_Music_Play_Pause) {
			return context.getString(R.string.Control_Music_Play_Pause);
		}
		else if (Ctrltype ==Control_Music_Volume_Up) {
			return context.getString(R.string.Control_Music_Volume_Up);
		}
		else if (Ctrltype ==Control_Music_Volume_Down) {
			return context.getString(R.string.Control_Music_Volume_Down);
		}
		else if (Ctrltype ==Control_Music_Prev) {
			return context.getString(R.string.Control_Music_Prev);
		}
		else if (Ctrltype ==Control_Music_Next) {
			return context.getString(R.string.Control_Music_Next);
		}
		else if (Ctrltype ==Control_Music_Sound) {
			return context.getString(R.string.Control_Music_Sound);
		}
		else if (Ctrltype ==Control_Music) {
			return context.getString(R.string.Control_Music);
		}
		
		// Reached for any unmatched code, for example 0x0A, which lies between
		// Control_Curtain_Open (0x09) and Control_Curtain_Close (0x10 = 16).
		return "";
	}

}
