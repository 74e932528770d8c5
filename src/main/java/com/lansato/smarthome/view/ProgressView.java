/*
 * Builds the dialog content in code: an indeterminate spinner and a text view in one horizontal
 * row, vertically centred, with 16 dp padding around the row and between the two. setText changes
 * only the label.
 */
package com.lansato.smarthome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Content of the wait dialogs: a spinning progress bar with a line of text beside it.
 */
public class ProgressView extends LinearLayout {
	/**
	 * Kept so setText can change the label later.
	 */
	private TextView textView;

	public ProgressView(Context context) {
		this(context, null);
	}

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// 16 dp in pixels, for example 32 px at density 2.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setIndeterminate(true);
		addView(progressBar);
		textView = new TextView(context);
		textView.setPadding(padding, 0, 0, 0);
		addView(textView);
	}

	public void setText(String text) {
		textView.setText(text);
	}
}
