/*
 * Shows the first screen of the device network setup flow inside WifiConfigActivity. Its back icon
 * and next button only tell the activity which step to show, so this fragment keeps no state of
 * its own.
 */
package com.lansato.smarthome.model.backmusic.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.model.backmusic.activity.WifiConfigActivity;

public class WifiConfigFrag1 extends Fragment implements View.OnClickListener{
	
	private WifiConfigActivity activity;
	
	private ImageView iv_barLeft;
	private TextView tv_barCenter;

	private Button btn;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_wificonfig1, container, false);
		
		// Must be hosted by WifiConfigActivity, since both buttons call its step methods.
		activity = (WifiConfigActivity) getActivity();
		iv_barLeft = (ImageView) view.findViewById(R.id.bar_ivLeft);
		iv_barLeft.setImageResource(R.mipmap.back_black);
		iv_barLeft.setOnClickListener(this);
		tv_barCenter = (TextView) view.findViewById(R.id.bar_tvCenter);
		tv_barCenter.setTextColor(Color.parseColor("#333333"));
		tv_barCenter.setText("设备联网");
		
		btn = (Button) view.findViewById(R.id.btn_next);
		btn.setOnClickListener(this);
		
		return view;
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.bar_ivLeft){
			// Passing -1 asks the activity to leave the flow from its first step.
			activity.setSelect(-1);
		}else if(v.getId()==R.id.btn_next){
			// Moves to step 1, the access-point list, with no extra data.
			activity.showNext(1,null);
		}
	}


}
