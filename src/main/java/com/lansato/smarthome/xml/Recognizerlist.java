/*
 * Serializable container that keeps Recognizer entries in the order they were added. The list
 * starts empty, and getRecognizers returns the live list, so edits made outside change it.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 识别器列表
 */
public class Recognizerlist implements Serializable{

	private ArrayList<Recognizer> recognizers = new ArrayList<Recognizer>();
	
	
	public ArrayList<Recognizer> getRecognizers() {
		return recognizers;
	}
	public void addRecognizer(Recognizer recognizer) {
		this.recognizers.add(recognizer);
	}
	
}
