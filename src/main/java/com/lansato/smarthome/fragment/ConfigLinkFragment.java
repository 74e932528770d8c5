/*
 * Shows the home configuration's tactics of one type, link or defense, and lets the user open,
 * delete or add them. onCreateView reads the type from the "link" argument into the static TYPE,
 * wires the list and add button, and registers for Mina client callbacks, whose handlers here are
 * all empty. onActivityCreated then starts UpdateUI, which filters tactics by this tab's type.
 * Deleting, adding and returning from the detail screen each rerun UpdateUI. onDestroyView copies
 * each listed item's status back to the tactic with the same plan id. The static TYPE holds the
 * most recently created view's type; each instance filters by its own type.
 */
package com.lansato.smarthome.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.device.other.DeviceUtil;
import com.lansato.smarthome.fragment.adapter.ConfigLinkAdapter;
import com.lansato.smarthome.fragment.adapter.item.ConfigLinkAdapterItem;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Link;
import com.lansato.smarthome.xml.Tactic;

import java.util.ArrayList;
import java.util.Iterator;

public class ConfigLinkFragment extends Fragment implements OnMinaClientListener{

	public final static int LINK=0;
	public final static int DEFENSE=1;
	
	/**
	 * Stays -1 until a view is created; holds the type of the most recently created view.
	 */
	public static int TYPE=-1;
	private int type=-1;
	
	public static boolean booModify;
	private Homeconfigure homeconfigure;
	
	private ListView listView;
	private Button addButton;
	private ConfigLinkAdapter adapter;
	private ArrayList<ConfigLinkAdapterItem> items;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_config_link, null);
		boolean isLink=getArguments().getBoolean("link");
		// The host activity's configuration object is used directly, so additions, deletions and
		// status changes here act on that shared object. The host must be a ConfiglvFragmentTabs
		// or the cast throws.
		homeconfigure= ((ConfiglvFragmentTabs)getActivity()).homeconfigure;
		
		listView=(ListView)view.findViewById(R.id.listView);
		addButton=(Button)view.findViewById(R.id.addButton);

		if(isLink){
			TYPE=LINK;
			type=LINK;
			addButton.setText(getString(R.string.add_link));
		}else{
			TYPE=DEFENSE;
			type=DEFENSE;
			addButton.setText(getString(R.string.add_defense));
		}

		items = new ArrayList<ConfigLinkAdapterItem>();
		adapter = new ConfigLinkAdapter(getActivity(), items);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(listOnItemClickListener);
		listView.setOnItemLongClickListener(listOnItemLongClickListener);

		addButton.setOnClickListener(addOnClickListener);
		
		MinaClientListenerManager.registerMessageListener(this,
				getActivity().getApplication());
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		new UpdateUI().execute(0,0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Writing statuses back on view teardown keeps toggles made in the list even though the
		// list itself is rebuilt each time.
		save();
	}

	/**
	 * Plan ids are matched ignoring case. Every item matching a tactic writes its status, so
	 * duplicates leave the last item's value. Only status is copied back.
	 */
	private void save(){
		
		Link link=homeconfigure.getLink();
		if(link!=null){
			for(Tactic tactic:link.getTactics()){
				for(ConfigLinkAdapterItem item:items){
					if(item.getPlanid().equalsIgnoreCase(tactic.getPlanid())){
						tactic.setStatus(item.getStatus());
					}
				}
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The list reloads when the detail screen returns data or reports
		// success.
		if(data!=null||resultCode==Activity.RESULT_OK){
			new UpdateUI().execute(0,0);
		}else{
			return;
		}
	}


	@Override
	public void onMessageReceived(Object object) {}

	@Override
	public void onSendSucceed(Object sessionID) {}

	@Override
	public void onSendFail(Object sessionID) {}

	@Override
	public void onConnectionSucceed() {}

	@Override
	public void onConnectionFailed() {}

	@Override
	public void onConnectionClosed() {}

	@Override
	public void onNetworkChanged(NetworkInfo info) {}

	@Override
	public void onConnectionStatus(boolean isSuccess) {}
	
	AdapterView.OnItemClickListener listOnItemClickListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The position indexes items directly because the adapter is built on that same list.
			ConfigLinkAdapterItem item=items.get(position);
			Link link=homeconfigure.getLink();
			if(link!=null){
				for(Tactic tactic:link.getTactics()){
					if(tactic.getPlanid().equalsIgnoreCase(item.getPlanid())){
						// The detail screen gets the tactic through Session under "tactic". Every
						// tactic with a matching plan id starts the screen.
						Session.getSession().put("tactic", tactic);
						Intent intent = new Intent(getActivity(), ConfigLinkInfoActivity.class);
						startActivityForResult(intent, 0);
					}
				}
			}
		}
		
	};
	AdapterView.OnItemLongClickListener listOnItemLongClickListener=new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				final int position, long id) {
			// Delete happens only after confirmation; touching outside the dialog does not dismiss
			// it.
			new AlertDialog.Builder(getActivity())
			.setTitle(getString(R.string.ConfigSceneCopy_save_title))
			.setMessage(getString(R.string.suredeletpolicy))
			.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ConfigLinkAdapterItem item=items.get(position);
						Link link=homeconfigure.getLink();
						if(link!=null){
							Iterator iterator=link.getTactics().iterator();
							Tactic tactic=null;
							while(iterator.hasNext()){
								tactic=(Tactic)iterator.next();
								if(tactic.getPlanid().equalsIgnoreCase(item.getPlanid())){
									// Removing through the iterator keeps the loop valid while the
									// list changes. One reload starts after the loop ends.
									iterator.remove();
									//修改了
								}
							}
							new UpdateUI().execute(0,0);
						}
					}
				})
				.setNegativeButton(
						R.string.cancel,null)
				.show()
				.setCanceledOnTouchOutside(false);
			return true;
		}
	};
	
	View.OnClickListener addOnClickListener=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.editview_only_one, null);
			final EditText editText=(EditText)view.findViewById(R.id.editText1);
			new AlertDialog.Builder(getActivity())
					.setTitle(getString(R.string.addpolicy))
					.setMessage(R.string.configscene_add_scene_msg)
					.setView(view)
					.setPositiveButton(R.string.configscene_add_scene_ok,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									//首先来这里标记数据改变了
									ConfigFragmentTabs.setModifiedLink(true);
									// The name is trimmed and may be empty. addLink receives this
									// tab's type, so the new entry is a link or a defense to
									// match this tab.
									String planName = editText
											.getText().toString().trim();
									DeviceUtil.addLink(getActivity().getApplicationContext(), homeconfigure, planName, type);
									new UpdateUI().execute(0,0);
								}
							})
					.setNegativeButton(R.string.configscene_add_scene_cancel,
							null).create().show();
		}
	};
	
	/**
	 * Rebuilds the visible list from the configuration. Only tactics whose type equals this tab's type are
	 * copied into plain adapter items.
	 */
	class UpdateUI extends AsyncTask<Integer, Integer, ArrayList<ConfigLinkAdapterItem>>{

		@Override
		protected ArrayList<ConfigLinkAdapterItem> doInBackground(
				Integer... params) {
			ArrayList<ConfigLinkAdapterItem> datas=new ArrayList<ConfigLinkAdapterItem>();
			ConfigLinkAdapterItem data=null;
			//tactics
			Link link=homeconfigure.getLink();
			if(link!=null){
				for(Tactic tactic:link.getTactics()){
					data=new ConfigLinkAdapterItem();
					if(tactic.getType()==type){
						data.setNum(tactic.getNum());
						data.setName(tactic.getName());
						data.setPlanid(tactic.getPlanid());
						data.setType(tactic.getType());
						data.setStatus(tactic.getStatus());
						
						datas.add(data);
					}
				}
			}
			return datas;
		}

		@Override
		protected void onPostExecute(ArrayList<ConfigLinkAdapterItem> result) {
			super.onPostExecute(result);
			// Replacing the contents in place on the main thread keeps the adapter's list
			// reference and the positions used by the click listeners in step.
			items.clear();
			items.addAll(result);
			adapter.notifyDataSetChanged();
		}
		
	}
}
