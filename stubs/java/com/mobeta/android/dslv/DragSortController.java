/*
 * Stand-in for com.mobeta.android.dslv.DragSortController (DragSortListView library, not served
 * as a jar or AAR). Only the members the app calls. As the list's touch listener it starts a drag
 * when a row is touched on its drag handle (or anywhere, without one) and drops the row where the
 * finger is lifted; with removing enabled, a row is removed by a sideways fling past half the list
 * width (FLING_REMOVE) or by a tap on its remove view (CLICK_REMOVE).
 */
package com.mobeta.android.dslv;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

public class DragSortController implements View.OnTouchListener, DragSortListView.FloatViewManager {
	public static final int ON_DOWN = 0;
	public static final int ON_DRAG = 1;
	public static final int ON_LONG_PRESS = 2;
	public static final int CLICK_REMOVE = 0;
	public static final int FLING_REMOVE = 1;

	private final DragSortListView listView;
	private int dragHandleId;
	private int clickRemoveId;
	private boolean removeEnabled;
	private boolean sortEnabled = true;
	private int removeMode = FLING_REMOVE;
	private int touchPosition = AdapterView.INVALID_POSITION;
	private float downX;
	private boolean onHandle;
	private boolean onRemove;

	public DragSortController(DragSortListView dslv) {
		listView = dslv;
	}

	public void setDragHandleId(int id) {
		dragHandleId = id;
	}

	public void setClickRemoveId(int id) {
		clickRemoveId = id;
	}

	public void setRemoveEnabled(boolean enabled) {
		removeEnabled = enabled;
	}

	public void setSortEnabled(boolean enabled) {
		sortEnabled = enabled;
	}

	public void setDragInitMode(int mode) {
	}

	public void setRemoveMode(int mode) {
		removeMode = mode;
	}

	public void setBackgroundColor(int color) {
	}

	private static boolean hit(View row, int id, int x, int y) {
		View v = id == 0 ? null : row.findViewById(id);
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return false;
		}
		int[] rowLoc = new int[2];
		int[] loc = new int[2];
		row.getLocationInWindow(rowLoc);
		v.getLocationInWindow(loc);
		int left = loc[0] - rowLoc[0] + row.getLeft();
		int top = loc[1] - rowLoc[1] + row.getTop();
		return x >= left && x < left + v.getWidth() && y >= top && y < top + v.getHeight();
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touchPosition = listView.pointToPosition(x, y);
			downX = ev.getX();
			onHandle = false;
			onRemove = false;
			if (touchPosition != AdapterView.INVALID_POSITION) {
				View row = listView.getChildAt(touchPosition - listView.getFirstVisiblePosition());
				onHandle = dragHandleId == 0 || row.findViewById(dragHandleId) == null || hit(row, dragHandleId, x, y);
				onRemove = hit(row, clickRemoveId, x, y);
			}
			return false;
		case MotionEvent.ACTION_UP:
			int from = touchPosition;
			touchPosition = AdapterView.INVALID_POSITION;
			if (from == AdapterView.INVALID_POSITION) {
				return false;
			}
			if (removeEnabled && removeMode == CLICK_REMOVE && onRemove) {
				return listView.remove(from);
			}
			if (removeEnabled && removeMode == FLING_REMOVE && Math.abs(ev.getX() - downX) > listView.getWidth() / 2) {
				return listView.remove(from);
			}
			if (sortEnabled && listView.isDragEnabled() && onHandle) {
				int to = listView.pointToPosition(x, y);
				if (to == AdapterView.INVALID_POSITION) {
					to = y < 0 ? listView.getFirstVisiblePosition() : listView.getLastVisiblePosition();
				}
				if (to != from) {
					return listView.drop(from, to);
				}
			}
			return false;
		case MotionEvent.ACTION_CANCEL:
			touchPosition = AdapterView.INVALID_POSITION;
			return false;
		default:
			return false;
		}
	}
}
