/*
 * Lists unlock users by name and id. The list can be swapped through update, which refreshes the
 * view. A missing list counts as empty, and row views are recycled through a static ViewHolder
 * kept in each view's tag.
 */
package com.lansato.smarthome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.xml.UnlockUser;

import java.util.ArrayList;

public class UnlockUserAdapter extends BaseAdapter{
	private ArrayList<UnlockUser> mUnlockUsers;
	private Context mContext;

	public UnlockUserAdapter(Context context, ArrayList<UnlockUser> list) {
		mContext = context;
		mUnlockUsers = list;
	}
	
	/**
	 * 更新数据，刷新界面
	 * @param list 新的user list
	 */
	public void update(ArrayList<UnlockUser> list) {
		// A null list is ignored: the old list stays and nothing is refreshed.
		if (list == null) return;
		
		mUnlockUsers = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The constructor may store null, so a null list counts as 0 rows and the list view then
		// never asks for items or views.
		return mUnlockUsers == null ? 0 : mUnlockUsers.size();
	}

	@Override
	public UnlockUser getItem(int position) {
		// Unlike getCount there is no null check here; it is only reached for positions below
		// getCount.
		return mUnlockUsers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_unlock_user, null);
			holder.tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
			holder.tvUserId = (TextView) convertView.findViewById(R.id.tvUserId);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Text is set only for non-null entries.
		UnlockUser user = mUnlockUsers.get(position);
		if (user != null) {
			holder.tvUserName.setText(user.getUsername());
			holder.tvUserId.setText(user.getUserid());
		}
		
		return convertView;
	}

	static class ViewHolder {
		TextView tvUserName;
		TextView tvUserId;
	}
}
