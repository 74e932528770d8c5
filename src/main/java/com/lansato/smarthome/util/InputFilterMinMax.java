/*
 * Accepts an edit only if the resulting text is an integer inside the min and max range, given in
 * either order, or a prefix that more digits could still bring into it.
 */
package com.lansato.smarthome.util;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMax implements InputFilter{
	private int min,max;
	
	public InputFilterMinMax(int min,int max){
		this.min = min;
		this.max = max;
	}
	
	public InputFilterMinMax(String min,String max){
		this.min = Integer.parseInt(min);
		this.max = Integer.parseInt(max);
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		try {
		      // 按光标位置拼出输入后的完整文本
		      String result = dest.subSequence(0, dstart).toString()
		              + source.subSequence(start, end).toString()
		              + dest.subSequence(dend, dest.length()).toString();
		      int input = Integer.parseInt(result);
		      // Returning null keeps the edit; returning empty text drops the typed characters,
		      // and this also happens when parsing fails.
		      if (isInRange(min, max, input) || canReachRange(input))
		      return null;
		}
		catch (NumberFormatException nfe) { }
		      return "";
	}
	
	private boolean isInRange(int a, int b, int c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
	}

	private boolean canReachRange(int value) {
		long lo = Math.min(min, max), hi = Math.max(min, max);
		long low = value, high = value;
		// Each extra digit widens the reachable span: with range 50 to 200, input 3 tries 3, then
		// 30 to 39, then 300 to 399 and stops.
		while (value > 0 && low <= hi) {
			if (high >= lo) return true;
			low = low * 10;
			high = high * 10 + 9;
		}
		return false;
	}

}
