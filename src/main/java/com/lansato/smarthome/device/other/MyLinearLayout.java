/*
 * Keeps the eight routes as parallel start and end coordinate arrays that callers fill through the
 * numbered start setters and the per-screen end setters, then paints them as lines over the child
 * views. Index i of every array belongs to the same route, so a start setter and the end setter of
 * the matching screen must write the same slot. The setters only store values; the lines change on
 * screen after draw() invalidates the view.
 */
package com.lansato.smarthome.device.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The video matrix screen's layout, which draws the routes over its children: for each of the
 * eight screens a line from the right edge of its source (start point i) to the left edge of the
 * screen (LG, SAMSUNG, CHUANGWEI, KANJIA, SONY, XIAXIN, TCL, MOVIEHALL, in that order). A route
 * whose start is still 0 is not drawn. draw() redraws after the points changed.
 */
public class MyLinearLayout extends LinearLayout {
	private final float[] startX = new float[8];
	private final float[] startY = new float[8];
	private final float[] endX = new float[8];
	private final float[] endY = new float[8];
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyLinearLayout(Context context) {
		this(context, null);
	}

	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Clears the flag a ViewGroup sets by default that marks it as drawing nothing of its own.
		setWillNotDraw(false);
		// One paint serves every route: an anti-aliased 4-pixel line in this fixed color.
		paint.setColor(Color.parseColor("#15b9f6"));
		paint.setStrokeWidth(4);
	}

	/**
	 * Only schedules a redraw; callers need it after changing coordinates, since no setter
	 * invalidates the view.
	 */
	public void draw() {
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children are drawn first, so the lines lie over the buttons rather than under them.
		super.dispatchDraw(canvas);
		for (int i = 0; i < 8; i++) {
			// A start x of 0 means no route yet; only the start x is tested, whatever the start y
			// and end point hold.
			if (startX[i] != 0) {
				canvas.drawLine(startX[i], startY[i], endX[i], endY[i], paint);
			}
		}
	}

	/**
	 * Start setter n writes slot n-1, for example setStartX3 goes to index 2, the route ending at
	 * the third screen.
	 */
	public void setStartX1(float x) {
		startX[0] = x;
	}

	public void setStartY1(float y) {
		startY[0] = y;
	}

	public float getStartX1() {
		return startX[0];
	}

	public float getStartY1() {
		return startY[0];
	}

	public void setStartX2(float x) {
		startX[1] = x;
	}

	public void setStartY2(float y) {
		startY[1] = y;
	}

	public float getStartX2() {
		return startX[1];
	}

	public void setStartX3(float x) {
		startX[2] = x;
	}

	public void setStartY3(float y) {
		startY[2] = y;
	}

	public float getStartX3() {
		return startX[2];
	}

	public void setStartX4(float x) {
		startX[3] = x;
	}

	public void setStartY4(float y) {
		startY[3] = y;
	}

	public float getStartX4() {
		return startX[3];
	}

	public void setStartX5(float x) {
		startX[4] = x;
	}

	public void setStartY5(float y) {
		startY[4] = y;
	}

	public float getStartX5() {
		return startX[4];
	}

	public void setStartX6(float x) {
		startX[5] = x;
	}

	public void setStartY6(float y) {
		startY[5] = y;
	}

	public float getStartX6() {
		return startX[5];
	}

	public void setStartX7(float x) {
		startX[6] = x;
	}

	public void setStartY7(float y) {
		startY[6] = y;
	}

	public float getStartX7() {
		return startX[6];
	}

	public void setStartX8(float x) {
		startX[7] = x;
	}

	public void setStartY8(float y) {
		startY[7] = y;
	}

	public float getStartX8() {
		return startX[7];
	}

	/**
	 * End setters are named per screen and map to slots 0 to 7 in the order they appear, each
	 * pairing with the start setter of the same slot.
	 */
	public void setLG_X(float x) {
		endX[0] = x;
	}

	public void setLG_Y(float y) {
		endY[0] = y;
	}

	public float getLG_X() {
		return endX[0];
	}

	public void setSAMSUNG_X(float x) {
		endX[1] = x;
	}

	public void setSAMSUNG_Y(float y) {
		endY[1] = y;
	}

	public void setCHUANGWEI_X(float x) {
		endX[2] = x;
	}

	public void setCHUANGWEI_Y(float y) {
		endY[2] = y;
	}

	public void setKANJIA_X(float x) {
		endX[3] = x;
	}

	public void setKANJIA_Y(float y) {
		endY[3] = y;
	}

	public void setSONY_X(float x) {
		endX[4] = x;
	}

	public void setSONY_Y(float y) {
		endY[4] = y;
	}

	public void setXIAXIN_X(float x) {
		endX[5] = x;
	}

	public void setXIAXIN_Y(float y) {
		endY[5] = y;
	}

	public void setTCL_X(float x) {
		endX[6] = x;
	}

	public void setTCL_Y(float y) {
		endY[6] = y;
	}

	public void setMOVIEHALL_X(float x) {
		endX[7] = x;
	}

	public void setMOVIEHALL_Y(float y) {
		endY[7] = y;
	}
}
