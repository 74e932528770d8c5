package com.lansato.smarthome.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.lansato.smarthome.R;

/**
 * List whose rows can be moved by dragging. A drag starts on a row's drag handle (the view with
 * id drageimageView, only while it is visible; rows without one are dragged anywhere) and ends
 * where the finger is lifted: the DropViewListener then gets the list positions, headers
 * included, that the row came from and went to.
 */
public class Draglistview extends ListView {

	public interface DropViewListener {
		void drop(int from, int to);
	}

	private DropViewListener dropViewListener;
	private int dragPosition = INVALID_POSITION;

	public Draglistview(Context context) {
		super(context);
	}

	public Draglistview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Draglistview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setDropViewListener(DropViewListener listener) {
		dropViewListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && dropViewListener != null) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			int position = pointToPosition(x, y);
			if (position >= getHeaderViewsCount() && position < getCount() - getFooterViewsCount()) {
				View row = getChildAt(position - getFirstVisiblePosition());
				View handle = row.findViewById(R.id.drageimageView);
				if (handle == null) {
					dragPosition = position;
				} else if (handle.getVisibility() == View.VISIBLE) {
					Rect rect = new Rect();
					handle.getHitRect(rect);
					// The hit rectangle is relative to the handle's parent; offset it into the row.
					for (View parent = (View) handle.getParent(); parent != row; parent = (View) parent.getParent()) {
						rect.offset(parent.getLeft(), parent.getTop());
					}
					if (rect.contains(x - row.getLeft(), y - row.getTop())) {
						dragPosition = position;
					}
				}
			}
			if (dragPosition != INVALID_POSITION) {
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_UP:
			int to = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (to == INVALID_POSITION) {
				// Released on a divider, beside the rows, above the first row or below the last one.
				int y = (int) ev.getY();
				int i = 0;
				while (i < getChildCount() - 1 && y >= getChildAt(i).getBottom()) {
					i++;
				}
				to = getFirstVisiblePosition() + i;
			}
			to = Math.max(getHeaderViewsCount(), Math.min(to, getCount() - getFooterViewsCount() - 1));
			int from = dragPosition;
			dragPosition = INVALID_POSITION;
			if (from != to) {
				dropViewListener.drop(from, to);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			dragPosition = INVALID_POSITION;
			break;
		default:
			break;
		}
		return true;
	}
}
