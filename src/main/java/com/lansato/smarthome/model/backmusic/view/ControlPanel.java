/*
 * Shows the control panel layout inflated from lay_control_panel and keeps itself square by giving
 * RelativeLayout one size for both dimensions during measurement. Only the constructor that takes
 * attributes inflates the layout. onSizeChanged records the final size in width and height.
 */
package com.lansato.smarthome.model.backmusic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lansato.smarthome.R;

public class ControlPanel extends RelativeLayout {

	private int width;
	private int height;

	public ControlPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.lay_control_panel, this);
	}

	public ControlPanel(Context context) {
		super(context);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
		int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);

		int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);

		// When neither side has a positive size, the view falls back to the normal measurement.
		if (widthSpecSize <= 0 && heightSpecSize <= 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}

		if (widthSpecMode == MeasureSpec.EXACTLY
				&& heightSpecMode == MeasureSpec.EXACTLY) {

			// When both sides are fixed, the smaller one wins, so 400 by 300 is measured as 300 by
			// 300.
			int length = widthSpecSize >= heightSpecSize ? heightSpecSize
					: widthSpecSize;

			int lengthSpec = MeasureSpec.makeMeasureSpec(length, MeasureSpec.EXACTLY);
			super.onMeasure(lengthSpec, lengthSpec);
			return;

		}

		// When only one side is fixed, its spec is reused for the other side. If neither side is
		// fixed, the view measures normally and may not be square.
		if (widthSpecMode == MeasureSpec.EXACTLY) {
			super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		} else if (heightSpecMode == MeasureSpec.EXACTLY) {
			super.onMeasure(heightMeasureSpec, heightMeasureSpec);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

	}

}
