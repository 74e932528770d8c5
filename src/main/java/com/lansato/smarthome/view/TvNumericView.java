/*
 * Builds a 4x3 keypad in code: each row is a horizontal layout of three equal-width buttons
 * showing the LABELS text and tagged with the matching KEYS string. Every button uses this view as
 * its click listener, and onClick forwards the clicked button together with its tag to the
 * OnNumberClickListener, if one is set.
 */
package com.lansato.smarthome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Numeric pad of the TV remotes: keys 1 to 9, then "left", 0 and "right". A press tells the
 * listener the pressed view and its key text ("1" ... "9", "0", "left", "right").
 */
public class TvNumericView extends LinearLayout implements View.OnClickListener {

	public interface OnNumberClickListener {
		void onClick(View v, String number);
	}

	/**
	 * Same shape as LABELS; KEYS[r][c] is the value reported for the button that shows
	 * LABELS[r][c].
	 */
	private static final String[][] KEYS = {
			{ "1", "2", "3" }, { "4", "5", "6" }, { "7", "8", "9" }, { "left", "0", "right" } };
	/**
	 * Text shown on the buttons; only the two bottom corners differ from KEYS.
	 */
	private static final String[][] LABELS = {
			{ "1", "2", "3" }, { "4", "5", "6" }, { "7", "8", "9" }, { "-/--", "0", "<-" } };

	private OnNumberClickListener onNumberClickListener;

	public TvNumericView(Context context) {
		this(context, null);
	}

	public TvNumericView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		for (int r = 0; r < KEYS.length; r++) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(HORIZONTAL);
			for (int c = 0; c < KEYS[r].length; c++) {
				Button button = new Button(context);
				button.setText(LABELS[r][c]);
				button.setTag(KEYS[r][c]);
				button.setOnClickListener(this);
				// Zero width with weight 1 splits each row evenly between its three buttons.
				row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			}
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	public void setOnNumberClickListener(OnNumberClickListener listener) {
		onNumberClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (onNumberClickListener != null) {
			// Each button's tag is a KEYS string set in the constructor.
			onNumberClickListener.onClick(v, (String) v.getTag());
		}
	}
}
