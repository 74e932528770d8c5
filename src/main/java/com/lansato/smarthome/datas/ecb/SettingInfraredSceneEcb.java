/*
 * Builds an infrared scene payload: a 3-byte header followed by one key-and-delay pair per
 * Function, in the order addFunction was called.
 */
package com.lansato.smarthome.datas.ecb;

import java.util.ArrayList;

/**
 * 红外情景设置：回路、编号、情景号，后跟各红外键及延时
 */
public class SettingInfraredSceneEcb {

	private byte path;
	private byte number;
	private byte scene;
	private ArrayList<Function> functions = new ArrayList<Function>();

	public void setPath(byte path) {
		this.path = path;
	}

	public void setNumber(byte number) {
		this.number = number;
	}

	public void setScene(byte scene) {
		this.scene = scene;
	}

	/** 一个红外键：键号与延时 */
	public class Function {
		/**
		 * Function is an inner class, so instances are created through an outer object: scene.new
		 * Function().
		 */
		public byte number;
		public byte delay;
	}

	public void addFunction(Function function) {
		functions.add(function);
	}

	/**
	 * path, number, scene, then number and delay of each function in the order added.
	 */
	public byte[] getDatas() {
		// For example, two functions give 3 + 2 * 2 = 7 bytes. With none, only the 3 header bytes
		// are produced.
		byte[] datas = new byte[3 + functions.size() * 2];
		datas[0] = path;
		datas[1] = number;
		datas[2] = scene;
		int i = 3;
		for (Function f : functions) {
			datas[i++] = f.number;
			datas[i++] = f.delay;
		}
		return datas;
	}
}
