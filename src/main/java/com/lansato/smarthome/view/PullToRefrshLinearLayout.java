/*
 * The constructor adds a header row at index 0 with a top margin of minus its own height, which
 * hides it, and every pull works by changing that margin. onInterceptTouchEvent takes over a
 * downward move only while not refreshing and while the content child is at its top; onTouchEvent
 * then moves the margin by half the finger's travel. A release with the margin at or above 0 pins
 * the header open, sets refreshing and calls the listener. The caller must call
 * onHeaderRefreshComplete, which hides the header and allows the next pull.
 */
package com.lansato.smarthome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansato.smarthome.R;

/**
 * Vertical layout with a header hidden above its content. Pulling the content down while it is
 * at its top shows the header; pulled past the header's height and released, the layout stays
 * open and calls onHeaderRefresh until onHeaderRefreshComplete hides the header again. The header
 * holds two entries, for the Kugou and QQ music apps.
 */
public class PullToRefrshLinearLayout extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefrshLinearLayout layout);
	}

	private final LinearLayout mHeadView;
	private final TextView mHeadViewKugouView;
	private final TextView mHeadViewQQmusicView;
	/**
	 * 60 dp in pixels; both the header's height and the margin that hides it.
	 */
	private final int headHeight;
	private OnHeaderRefreshListener onHeaderRefreshListener;
	/**
	 * Raw screen Y of the last handled event, the base for each move's delta.
	 */
	private float lastY;
	/**
	 * Set by a release past the threshold and cleared only by onHeaderRefreshComplete; while set,
	 * no new pull is intercepted.
	 */
	private boolean refreshing;

	public PullToRefrshLinearLayout(Context context) {
		this(context, null);
	}

	public PullToRefrshLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		headHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		mHeadView = new LinearLayout(context);
		mHeadView.setOrientation(HORIZONTAL);
		mHeadView.setGravity(Gravity.CENTER);
		mHeadViewKugouView = new TextView(context);
		mHeadViewKugouView.setText(R.string.PullToRefresh_kugou);
		mHeadViewKugouView.setGravity(Gravity.CENTER);
		mHeadViewQQmusicView = new TextView(context);
		mHeadViewQQmusicView.setText(R.string.PullToRefresh_qqmusic);
		mHeadViewQQmusicView.setGravity(Gravity.CENTER);
		mHeadView.addView(mHeadViewKugouView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		mHeadView.addView(mHeadViewQQmusicView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headHeight);
		params.topMargin = -headHeight;
		// Added before any inflated children, so the content ends up as child 1, which
		// contentAtTop reads.
		addView(mHeadView, 0, params);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		onHeaderRefreshListener = listener;
	}

	public View getmHeadViewKugouView() {
		return mHeadViewKugouView;
	}

	public View getmHeadViewQQmusicView() {
		return mHeadViewQQmusicView;
	}

	public void onHeaderRefreshComplete() {
		refreshing = false;
		setHeaderTopMargin(-headHeight);
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) mHeadView.getLayoutParams()).topMargin;
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) mHeadView.getLayoutParams();
		params.topMargin = topMargin;
		// Setting the params again applies the new margin on the next layout.
		mHeadView.setLayoutParams(params);
	}

	/** True when the content below the header cannot scroll further up. */
	private boolean contentAtTop() {
		// With only the header present there is nothing to scroll, so a pull may start.
		if (getChildCount() < 2) {
			return true;
		}
		View content = getChildAt(1);
		if (content instanceof AbsListView) {
			AbsListView list = (AbsListView) content;
			// An empty list counts as at the top, and so does a list whose first item shows fully
			// below its top padding.
			return list.getChildCount() == 0
					|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
		}
		// Other content views count as at the top when they are not scrolled.
		return content.getScrollY() == 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// The down event is only recorded, not taken, so children still get taps.
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getRawY() - lastY;
			// dy is measured from the down event, so only a net downward move starts a pull.
			if (!refreshing && dy > 0 && contentAtTop()) {
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			float dy = event.getRawY() - lastY;
			lastY = event.getRawY();
			// The header follows half the finger's travel, at most one header height past fully open.
			int top = (int) Math.min(headHeight, Math.max(-headHeight, getHeaderTopMargin() + dy / 2));
			setHeaderTopMargin(top);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A margin at or above 0 means the whole header was shown.
			if (getHeaderTopMargin() >= 0) {
				refreshing = true;
				setHeaderTopMargin(0);
				if (onHeaderRefreshListener != null) {
					onHeaderRefreshListener.onHeaderRefresh(this);
				}
			} else {
				setHeaderTopMargin(-headHeight);
			}
			break;
		default:
			break;
		}
		// Taking every event keeps the rest of the gesture coming to this layout.
		return true;
	}
}
