/*
 * Makes one child per adapter item and lays them side by side, shifted left by scrollX. Each touch
 * goes to the children first and then to a GestureDetector: a scroll updates scrollX, clamped to
 * the measured content width, and requests a new layout; a tap finds the child under the finger
 * and reports it as a click. A data change or a new adapter removes all children, so the next
 * layout builds them again from the adapter.
 */
package com.lansato.smarthome.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * List laid out from left to right (the scene strips). It scrolls sideways with the finger and a
 * tap on an item calls the OnItemClickListener with this view as the parent.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter adapter;
	/**
	 * Pixels scrolled from the left edge, kept between 0 and max(0, contentWidth - width).
	 */
	private int scrollX;
	/**
	 * Sum of the child widths measured in the last layout; before the first layout it is 0, so
	 * scrolling stays at 0.
	 */
	private int contentWidth;
	private final GestureDetector gestureDetector;

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			reset();
		}

		@Override
		public void onInvalidated() {
			reset();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down event makes the detector follow the gesture, so scroll and tap
				// callbacks arrive.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is positive when the finger moves left; example with contentWidth 800,
				// width 300, scrollX 480 and distanceX 40 gives min(520, 500) = 500.
				scrollX = Math.max(0, Math.min(scrollX + (int) distanceX, Math.max(0, contentWidth - getWidth())));
				requestLayout();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
						// The child index equals the adapter position because all children are
						// built in adapter order in one pass.
						performItemClick(child, i, adapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	/**
	 * Removing the children makes the count check in onLayout rebuild every item from the adapter.
	 */
	private void reset() {
		removeAllViewsInLayout();
		requestLayout();
		invalidate();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			// Detaches the old adapter so its later changes no longer reset this view.
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		// A new adapter starts scrolled to the left edge.
		scrollX = 0;
		reset();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		int height = bottom - top;
		// Every item is made once per data change and kept; a layout pass only moves them.
		if (getChildCount() != adapter.getCount()) {
			removeAllViewsInLayout();
			for (int i = 0; i < adapter.getCount(); i++) {
				// No convert view is passed, so each item view comes fresh from the adapter.
				View child = adapter.getView(i, null, this);
				LayoutParams params = child.getLayoutParams();
				if (params == null) {
					params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				}
				// The final true adds the child without requesting another layout from inside this
				// one.
				addViewInLayout(child, -1, params, true);
			}
		}
		int x = -scrollX;
		contentWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Unspecified width lets each item take its natural width; height is capped at the
			// view's own height.
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
			int w = child.getMeasuredWidth();
			// Items are placed at the top edge and one after another from x = -scrollX.
			child.layout(x, 0, x + w, child.getMeasuredHeight());
			x += w;
			contentWidth += w;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// The detector sees every event even when a child consumed it, and the result is true if
		// either one handled it.
		return gestureDetector.onTouchEvent(ev) || handled;
	}
}
