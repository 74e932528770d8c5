/*
 * Stand-in for the ActionSlideExpandableListView of tjerkw's Android-SlideExpandableListView
 * library (not served on Maven Central). A ListView whose rows may hold a toggle view
 * (id "expandable_toggle_button") that shows or hides the row's "expandable" view, and action
 * views whose clicks reach the OnActionClickListener with the row's position. Only the members
 * the app calls are here.
 */
package com.tjerkw.slideexpandable.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ActionSlideExpandableListView extends ListView {

	public interface OnActionClickListener {
		void onClick(View itemView, View clickedView, int position);
	}

	private OnActionClickListener listener;
	private int[] buttonIds = new int[0];

	public ActionSlideExpandableListView(Context context) {
		super(context);
	}

	public ActionSlideExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActionSlideExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setItemActionListener(OnActionClickListener listener, int... buttonIds) {
		this.listener = listener;
		this.buttonIds = buttonIds;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(new WrapperAdapter(adapter));
	}

	private int id(String name) {
		return getResources().getIdentifier(name, "id", getContext().getPackageName());
	}

	private class WrapperAdapter implements ListAdapter {
		private final ListAdapter wrapped;

		WrapperAdapter(ListAdapter wrapped) {
			this.wrapped = wrapped;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final View itemView = wrapped.getView(position, convertView, parent);
			final View expandable = id("expandable") == 0 ? null : itemView.findViewById(id("expandable"));
			View toggle = id("expandable_toggle_button") == 0 ? null
					: itemView.findViewById(id("expandable_toggle_button"));
			if (expandable != null) {
				expandable.setVisibility(View.GONE);
				if (toggle != null) {
					toggle.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							expandable.setVisibility(expandable.getVisibility() == View.VISIBLE
									? View.GONE : View.VISIBLE);
						}
					});
				}
			}
			for (int buttonId : buttonIds) {
				View button = itemView.findViewById(buttonId);
				if (button != null) {
					button.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View clickedView) {
							if (listener != null) {
								listener.onClick(itemView, clickedView, position);
							}
						}
					});
				}
			}
			return itemView;
		}

		@Override public boolean areAllItemsEnabled() { return wrapped.areAllItemsEnabled(); }
		@Override public boolean isEnabled(int position) { return wrapped.isEnabled(position); }
		@Override public void registerDataSetObserver(DataSetObserver observer) { wrapped.registerDataSetObserver(observer); }
		@Override public void unregisterDataSetObserver(DataSetObserver observer) { wrapped.unregisterDataSetObserver(observer); }
		@Override public int getCount() { return wrapped.getCount(); }
		@Override public Object getItem(int position) { return wrapped.getItem(position); }
		@Override public long getItemId(int position) { return wrapped.getItemId(position); }
		@Override public boolean hasStableIds() { return wrapped.hasStableIds(); }
		@Override public int getItemViewType(int position) { return wrapped.getItemViewType(position); }
		@Override public int getViewTypeCount() { return wrapped.getViewTypeCount(); }
		@Override public boolean isEmpty() { return wrapped.isEmpty(); }
	}
}
