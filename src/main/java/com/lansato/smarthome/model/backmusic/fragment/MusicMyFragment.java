/*
 * Shows the "my" menu screen, where each of five rows opens its own activity when tapped. The
 * fragment is the click listener for every row, and onClick picks the target by view id. The local
 * music and TF card music rows open the same LocalMusicActivity and differ only in the "tag"
 * extra.
 */
package com.lansato.smarthome.model.backmusic.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lansato.smarthome.R;
import com.lansato.smarthome.model.backmusic.activity.DeviceManageActivity;
import com.lansato.smarthome.model.backmusic.activity.LocalMusicActivity;
import com.lansato.smarthome.model.backmusic.activity.MusicDeviceMessageActivity;
import com.lansato.smarthome.model.backmusic.activity.MusicTimerListActivity;

/**
 * FileName: MusicMyFragment
 * Description: 我的界面，设备管理、本地音乐、TF卡、定时管理
 */
public class MusicMyFragment extends Fragment implements View.OnClickListener{

	/**
	 * Kept as fields, but they are only used in onCreateView to attach this fragment as each row's
	 * listener.
	 */
	LinearLayout ll_device_manage,ll_local_music,ll_tf_music,ll_tf_manage;
	private LinearLayout function_timing;//定时管理的布局
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_music_my, container, false);
		//设备管理的布局
		ll_device_manage = (LinearLayout) view.findViewById(R.id.device_manage);
		ll_device_manage .setOnClickListener(this);

		//本地音乐的布局
		ll_local_music = (LinearLayout)view.findViewById(R.id.local_music);
		ll_local_music.setOnClickListener(this);

		//TF卡音乐布局
		ll_tf_music = (LinearLayout) view.findViewById(R.id.tf_music);
		ll_tf_music.setOnClickListener(this);


		//TF卡管理布局
		ll_tf_manage = (LinearLayout)view.findViewById(R.id.tf_manage);
		ll_tf_manage.setOnClickListener(this);
		//定时管理的布局
		function_timing = (LinearLayout) view.findViewById(R.id.function_timing);
		function_timing.setOnClickListener(this);

		return view;



	}

	@Override
	public void onClick(View v) {
		
		// Ids not listed fall through and nothing happens.
		switch (v.getId()) {
			//设备管理的进入
			case R.id.device_manage:
				startActivity(new Intent(getActivity(), DeviceManageActivity.class));
				break;
				//本地音乐的进入
			case R.id.local_music:
				Intent intent = new Intent();
				intent.setClass(getActivity(), LocalMusicActivity.class);
				// Tag 1 asks LocalMusicActivity for local music; the TF card row sends tag 2 to
				// the same activity.
				intent.putExtra("tag",1);
				startActivity(intent);
				break;
			//TF卡音乐列表
			case R.id.tf_music:
				Intent intent2 = new Intent();
				intent2.setClass(getActivity(), LocalMusicActivity.class);
				intent2.putExtra("tag",2);
				startActivity(intent2);
				break;
			// TF card management opens MusicDeviceMessageActivity with no extras.
			case R.id.tf_manage:
				Intent intent3 = new Intent();
				intent3.setClass(getActivity(), MusicDeviceMessageActivity.class);
				startActivity(intent3);
				break;
			//功能中心定时的进入
			case R.id.function_timing:
				// The timer management row opens MusicTimerListActivity with no extras.
				Intent intent1 = new Intent();
				intent1.setClass(getActivity(), MusicTimerListActivity.class);
				startActivity(intent1);
				break;
		}



	}
}
