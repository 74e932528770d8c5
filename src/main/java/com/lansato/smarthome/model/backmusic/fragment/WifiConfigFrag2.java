/*
 * Lists the Wi-Fi access points a device reports, as the second step of the setup flow in
 * WifiConfigActivity. The refresh text in the title bar asks TCPUtil for the list; replies arrive
 * as JSON strings on the nested MyHandler, which rebuilds apInfos and refreshes the adapter.
 * Tapping an access point passes its name on to the next step, and the back icon returns to step
 * 0.
 */
package com.lansato.smarthome.model.backmusic.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.model.backmusic.activity.WifiConfigActivity;
import com.lansato.smarthome.model.backmusic.adapter.ApInfoAdapter;
import com.lansato.smarthome.model.backmusic.bean.ApInfo;
import com.lansato.smarthome.model.backmusic.bean.MessageWhat;
import com.lansato.smarthome.model.backmusic.utils.TCPUtil;
import com.lansato.smarthome.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WifiConfigFrag2 extends Fragment{
	
	private WifiConfigActivity activity;
	private MyHandler handler;
	
	private ImageView iv_barLeft;
	private TextView tv_barCenter;
	private TextView tv_barRight;
	private ListView lv;
	
	/**
	 * Owned by this fragment and shared with ApInfoAdapter; it is only changed inside MyHandler,
	 * on the thread that created the handler.
	 */
	private ArrayList<ApInfo> apInfos;	
	private ApInfoAdapter apInfoAdapter;
	
	private TCPUtil tcpUtil;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_wificonfig2, container, false);
		
		activity = (WifiConfigActivity) getActivity();
		
		iv_barLeft = (ImageView) view.findViewById(R.id.bar_ivLeft);
		tv_barCenter = (TextView) view.findViewById(R.id.bar_tvCenter);
		tv_barCenter.setText(R.string.device_wifiConfig);
		tv_barRight = (TextView) view.findViewById(R.id.bar_tvRight);
		tv_barRight.setText(activity.getString(R.string.btnRefresh));
		tv_barRight.setVisibility(View.VISIBLE);
		
		apInfos = new ArrayList<>();
		lv = (ListView) view.findViewById(R.id.lv_wifiConfig2);
		apInfoAdapter = new ApInfoAdapter(activity, apInfos);
		lv.setAdapter(apInfoAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ApInfo apInfo = apInfos.get(position);
				// Only the network name goes to step 2; the MAC, channel, signal and encryption
				// values stay in this list.
				activity.showNext(2, apInfo.getName());
			}
		});
		
		handler = new MyHandler(this);
		
		iv_barLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back returns to step 0, the first screen of the flow.
				activity.setSelect(0);
			}
		});
		
		tv_barRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getWifiList();
			}
		});
		
		return view;
	}

	/**
	 * Within this class only the refresh button calls this; it hands the handler to the shared
	 * TCPUtil instance, so replies come back to this fragment's MyHandler.
	 */
	public void getWifiList(){
		tcpUtil = TCPUtil.getInstance(handler);
		tcpUtil.getApList();
	}
	
	/**
	 * Weakly holds the fragment so pending TCP replies do not keep it alive; messages are dropped
	 * once it has been collected.
	 */
	static class MyHandler extends Handler{
		WeakReference<WifiConfigFrag2> reference;

		MyHandler(WifiConfigFrag2 frag){
			reference = new WeakReference<>(frag);
		}

		@Override
		public void handleMessage(Message msg) {
            WifiConfigFrag2 frag = reference.get();
            if(frag == null)return ;

            switch(msg.what){
		        // Handles only received TCP/UDP messages; obj must be a JSON string, and any
		        // command other than getApListResp is ignored apart from the adapter refresh in
		        // finally.
		        case MessageWhat.udpTcpReceive:
			        try {
				        JSONObject jsonObject = new JSONObject((String)msg.obj);
				        String cmd = jsonObject.getString("cmd");
				        if("getApListResp".equalsIgnoreCase(cmd)){		
					        // Cleared before parsing, so a reply that fails mid-array leaves only
					        // the entries read before the error.
					        frag.apInfos.clear();
					        JSONArray jsonArray = jsonObject.getJSONArray("ApList");
					        int len = jsonArray.length();
					        for(int i = 0;i<len;i++){
						        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
						        ApInfo ap = new ApInfo();
						        ap.setName(jsonObject1.getString("name"));
						        ap.setMac(jsonObject1.getString("mac"));
						        ap.setChannel(jsonObject1.getInt("channel"));
						        ap.setRssi(jsonObject1.getInt("rssi"));
						        ap.setEncrypt(jsonObject1.getString("encrypt"));
						        ap.setTkip_aes(jsonObject1.getString("tkip_aes"));
						        frag.apInfos.add(ap);
					        }
					        frag.apInfoAdapter.notifyDataSetChanged();
					        ToastUtil.toastText("getApListResp");
				        }
			        } catch (JSONException e) {
				        // The toast shows only the length of the raw reply, not its content.
				        ToastUtil.toastText("解析错误："+((String)msg.obj).length());
				        e.printStackTrace();
			        } finally {
				        // Runs on success, on a parse error and for ignored commands, so the list
				        // view always matches apInfos after each message.
				        frag.apInfoAdapter.notifyDataSetChanged();
			        }
			        break;
            }
        }
	}
}
