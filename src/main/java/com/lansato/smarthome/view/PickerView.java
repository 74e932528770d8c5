package com.lansato.smarthome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of strings (hours, minutes, days). The selected string sits in the middle, its
 * neighbours above and below; dragging moves the wheel one string per row height, and on release
 * the listener is told the string that ended in the middle.
 */
public class PickerView extends View {

	public interface onSelectListener {
		void onSelect(String text);
	}

	private List<String> data = new ArrayList<String>();
	private int selected;
	private onSelectListener selectListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastDownY;
	private float moveLen;

	public PickerView(Context context) {
		this(context, null);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.DKGRAY);
	}

	public void setData(List<String> datas) {
		data = datas;
		selected = datas.size() / 2;
		invalidate();
	}

	public void setSelected(int selected) {
		if (selected >= 0 && selected < data.size()) {
			this.selected = selected;
			invalidate();
		}
	}

	public void setOnSelectListener(onSelectListener listener) {
		selectListener = listener;
	}

	private float rowHeight() {
		return getHeight() > 0 ? getHeight() / 5f : 40f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (data.isEmpty()) {
			return;
		}
		float row = rowHeight();
		float centerY = getHeight() / 2f + moveLen;
		for (int i = -2; i <= 2; i++) {
			int index = selected + i;
			if (index < 0 || index >= data.size()) {
				continue;
			}
			paint.setTextSize(i == 0 ? row * 0.7f : row * 0.5f);
			paint.setAlpha(i == 0 ? 255 : 120);
			Paint.FontMetrics fm = paint.getFontMetrics();
			float baseline = centerY + i * row - (fm.bottom + fm.top) / 2f;
			canvas.drawText(data.get(index), getWidth() / 2f, baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastDownY = event.getY();
			// The wheel keeps the drag, also inside a scrolling screen.
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			moveLen += event.getY() - lastDownY;
			lastDownY = event.getY();
			float row = rowHeight();
			// Dragging down by one row brings the previous string into the middle.
			while (moveLen > row / 2 && selected > 0) {
				selected--;
				moveLen -= row;
			}
			while (moveLen < -row / 2 && selected < data.size() - 1) {
				selected++;
				moveLen += row;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			moveLen = 0;
			invalidate();
			if (selectListener != null && !data.isEmpty()) {
				selectListener.onSelect(data.get(selected));
			}
			break;
		default:
			break;
		}
		return true;
	}
}
