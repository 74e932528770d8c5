/*
 * Lists the link tactics in the Homeconfigure shared by the hosting ConfiglvFragmentTabs activity,
 * and lets the user open, delete or add one. Each change, and each result from the editing screen,
 * starts an UpdateUI task. That task builds ConfigLinLinkAdapterItem rows from the link's tactics
 * and then swaps them into the items list the adapter shows. Opening a tactic hands it over
 * through the Session under the key "tactic", and onDestroy removes that key again.
 */
package com.lansato.smarthome.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.lansato.smarthome.fragment.adapter.ConfigLinLinkAdapter;
import com.lansato.smarthome.fragment.adapter.item.ConfigLinLinkAdapterItem;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Link;
import com.lansato.smarthome.xml.Tactic;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 设置-> 策略
 */
public class ConfigLvLinkFragment extends Fragment {
	
	private ListView listView;
	private Button addButton;
	
	/**
	 * Backing list shared with the adapter. UpdateUI.onPostExecute clears and refills it in place,
	 * so the adapter keeps the same reference.
	 */
	private ArrayList<ConfigLinLinkAdapterItem> items;
	private ConfigLinLinkAdapter adapter;
	private Homeconfigure homeconfigure;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_config_link, null);
		
		// The host must be a ConfiglvFragmentTabs, or this cast throws. Every edit in this
		// fragment goes straight into that activity's configuration object.
		homeconfigure = ((ConfiglvFragmentTabs)getActivity()).homeconfigure;
		
		listView = (ListView) view.findViewById(R.id.listView);
		addButton = (Button) view.findViewById(R.id.addButton);
		
		items = new ArrayList<ConfigLinLinkAdapterItem>();
		adapter = new ConfigLinLinkAdapter(getActivity(), items);
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listOnItemClickListener);
		listView.setOnItemLongClickListener(listOnItemLongClickListener);
		addButton.setOnClickListener(addOnClickListener);
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// First fill of the list. The two integer arguments reach doInBackground, which does not
		// read them.
		new UpdateUI().execute(0,0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Clears the tactic handed to the editing activity, so the session entry does not outlive
		// this fragment.
		Session.getSession().remove("tactic");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Reloads when the result carries data or reports RESULT_OK. A result with neither keeps
		// the current rows.
		if(data != null || resultCode == Activity.RESULT_OK){
			new UpdateUI().execute(0,0);
		}
	}



	AdapterView.OnItemClickListener listOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
			
			// A row holds only the id, name and status, so the click is mapped back to its Tactic
			// by plan id.
			ConfigLinLinkAdapterItem item = items.get(position);
			 
			Link link = homeconfigure.getLink();
			if(link != null){
				List<Tactic> tactics = link.getTactics();
				for(Tactic tactic : tactics){
					// For each tactic whose plan id equals the row id, the tactic is stored in the
					// session and the editor starts with request code 0. When the editor returns,
					// control comes back to onActivityResult.
					if(tactic.getPlanid() == item.getId()){
						
						//进入设置
						Session.getSession().put("tactic", tactic);
			    		Intent intent = new Intent(getActivity(), ConfigLvLinkActivity.class);
						ConfigLvLinkFragment.this.startActivityForResult(intent, 0);	
					}
				}
			}
		}
	};

	AdapterView.OnItemLongClickListener listOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,final int position, long id) {

			//删除
			new AlertDialog.Builder(ConfigLvLinkFragment.this.getActivity())
					.setTitle(ConfigLvLinkFragment.this.getString(R.string.tips_warning))
					.setMessage(ConfigLvLinkFragment.this.getString(R.string.suredeletpolicy))
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							// The row is looked up when the user confirms, using the position
							// captured at the long click.
							ConfigLinLinkAdapterItem item = items.get(position);
							Link link = homeconfigure.getLink();
							if(link != null){
								List<Tactic> tactics = link.getTactics();
								// Removal goes through the iterator so the list can shrink during
								// the walk. Every tactic that shares the row's plan id is removed.
								for(Iterator<Tactic> it=tactics.iterator(); it.hasNext();){
									Tactic tactic = it.next();
									if(tactic.getPlanid() == item.getId()){
										it.remove();
									}
								}
								// The reload starts once the removal is done, so its background
								// thread never reads the list while this loop changes it.
								new UpdateUI().execute(0,0);
							}
						}
					})
					.setNegativeButton(R.string.cancel,null)
					.show().setCanceledOnTouchOutside(false);

			// Returning true consumes the long click, so the normal item click does not also fire.
			return true;
		}
	};
	
	View.OnClickListener addOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			LayoutInflater inflater = LayoutInflater.from(ConfigLvLinkFragment.this.getActivity());
        	View v = inflater.inflate(R.layout.editview_only_one, null);
        	final EditText editText = (EditText) v.findViewById(R.id.editText1);
        	
        	new AlertDialog.Builder(ConfigLvLinkFragment.this.getActivity())
        	.setTitle(ConfigLvLinkFragment.this.getString(R.string.addpolicy))
        	.setMessage(R.string.configscene_add_scene_msg)
        	.setView(v)
        	.setPositiveButton(R.string.configscene_add_scene_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The name is trimmed and then passed to DeviceUtil.addLink with the value 1,
					// even when it is empty.
					String name = editText.getText().toString().trim();
					DeviceUtil.addLink(ConfigLvLinkFragment.this.getActivity().getApplicationContext(), homeconfigure, name, 1);
					
					new UpdateUI().execute(0,0);
				}
			})
        	.setNegativeButton(R.string.configscene_add_scene_cancel, null)
        	.create()
        	.show();
		}
	};
	

	class UpdateUI extends AsyncTask<Integer, Integer, ArrayList<ConfigLinLinkAdapterItem>>{

		@Override
		protected ArrayList<ConfigLinLinkAdapterItem> doInBackground(Integer... params) {

			// Local list that shadows the fragment field. It reaches the shared list only in
			// onPostExecute.
			ArrayList<ConfigLinLinkAdapterItem> items = new ArrayList<ConfigLinLinkAdapterItem>();
			
			Link link = homeconfigure.getLink();
			if(link != null){
				List<Tactic> tactics = link.getTactics();
				for(Tactic tactic : tactics){
					ConfigLinLinkAdapterItem item = new ConfigLinLinkAdapterItem();
					item.setId(tactic.getPlanid());
					item.setName(tactic.getName());
					item.setStatus(tactic.getStatus());
					items.add(item);
				}
			}
			
			return items;
		}

		@Override
		protected void onPostExecute(ArrayList<ConfigLinLinkAdapterItem> result) {
			super.onPostExecute(result);
			
			// Runs on the UI thread. The shared list is refilled in place and then notified, which
			// keeps the adapter in sync.
			items.clear();
			items.addAll(result);
			adapter.notifyDataSetChanged();
		}
	}	
}
