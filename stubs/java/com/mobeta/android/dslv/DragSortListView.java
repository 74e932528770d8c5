/*
 * Stand-in for com.mobeta.android.dslv.DragSortListView (DragSortListView library, not served as a
 * jar or AAR). Only the members the app calls. Dragging is driven by the DragSortController set as
 * the list's touch listener; positions given to the listeners are adapter positions (headers not
 * counted).
 */
package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class DragSortListView extends ListView {

	public interface FloatViewManager {
	}

	public interface DropListener {
		void drop(int from, int to);
	}

	public interface RemoveListener {
		void remove(int which);
	}

	private DropListener dropListener;
	private RemoveListener removeListener;
	private boolean dragEnabled = true;

	public DragSortListView(Context context) {
		super(context);
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDropListener(DropListener l) {
		dropListener = l;
	}

	public void setRemoveListener(RemoveListener l) {
		removeListener = l;
	}

	public void setDragEnabled(boolean enabled) {
		dragEnabled = enabled;
	}

	public void setFloatViewManager(FloatViewManager manager) {
	}

	boolean isDragEnabled() {
		return dragEnabled;
	}

	/** Moves the item at list position from to list position to; false if either is no item. */
	boolean drop(int fromPosition, int toPosition) {
		int from = fromPosition - getHeaderViewsCount();
		int to = toPosition - getHeaderViewsCount();
		int count = getCount() - getHeaderViewsCount() - getFooterViewsCount();
		if (from < 0 || from >= count || dropListener == null) {
			return false;
		}
		to = Math.max(0, Math.min(to, count - 1));
		dropListener.drop(from, to);
		return true;
	}

	/** Removes the item at list position; false if it is no item. */
	boolean remove(int position) {
		int which = position - getHeaderViewsCount();
		if (which < 0 || which >= getCount() - getHeaderViewsCount() - getFooterViewsCount() || removeListener == null) {
			return false;
		}
		removeListener.remove(which);
		return true;
	}
}
