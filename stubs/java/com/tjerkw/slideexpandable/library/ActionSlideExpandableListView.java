/*
 * Stand-in for com.tjerkw.slideexpandable.library.ActionSlideExpandableListView (SlideExpandableListView
 * library, not served as a jar or AAR). Only the members the app calls. Each row may hold a
 * toggle view (id expandable_toggle_button) that shows or hides its expandable area (id
 * expandable); the action views named in setItemActionListener report clicks with their row.
 */
package com.tjerkw.slideexpandable.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

	public void setItemActionListener(OnActionClickListener listener, int... buttonIds) {
		this.listener = listener;
		this.buttonIds = buttonIds;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new ActionAdapter(adapter));
	}

	private int idNamed(String name) {
		return getResources().getIdentifier(name, "id", getContext().getPackageName());
	}

	private class ActionAdapter extends BaseAdapter {
		private final ListAdapter wrapped;

		ActionAdapter(ListAdapter wrapped) {
			this.wrapped = wrapped;
		}

		@Override
		public int getCount() {
			return wrapped.getCount();
		}

		@Override
		public Object getItem(int position) {
			return wrapped.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return wrapped.getItemId(position);
		}

		@Override
		public int getViewTypeCount() {
			return wrapped.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return wrapped.getItemViewType(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			wrapped.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			wrapped.unregisterDataSetObserver(observer);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final View itemView = wrapped.getView(position, convertView, parent);
			final View expandable = itemView.findViewById(idNamed("expandable"));
			View toggle = itemView.findViewById(idNamed("expandable_toggle_button"));
			if (expandable != null && toggle != null) {
				if (convertView == null) {
					expandable.setVisibility(View.GONE);
				}
				toggle.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The area shows or hides at once, and each row toggles on its own; the
						// library slides it open with an animation and closes the row opened
						// before.
						expandable.setVisibility(expandable.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
					}
				});
			}
			for (int id : buttonIds) {
				View button = itemView.findViewById(id);
				if (button != null) {
					button.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (listener != null) {
								listener.onClick(itemView, v, position);
							}
						}
					});
				}
			}
			return itemView;
		}
	}
}
