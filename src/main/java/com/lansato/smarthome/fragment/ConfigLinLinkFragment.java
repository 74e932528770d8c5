/*
 * Lists the link tactics of the shared home configuration and lets the user open, delete or add
 * them. The configuration object comes from the hosting ConfigFragmentTabs activity in
 * onCreateView. Every refresh goes through UpdateUI, which copies each tactic's plan id, name and
 * status into adapter items off the main thread and swaps them into the list the adapter already
 * holds. Opening a tactic passes it to ConfigLinLinkInfoActivity through the Session map under the
 * key tactic. The list is rebuilt when that activity returns, after a delete and after an add.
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

public class ConfigLinLinkFragment extends Fragment {

	/**
	 * Same object as the host activity's field, so deletes and adds made here change the
	 * configuration the other tabs read.
	 */
	private Homeconfigure homeconfigure;
	
	private ListView listView;
	private Button addButton;
	
	/**
	 * This exact list instance is given to the adapter, so UpdateUI refills it in place rather
	 * than assigning a new list.
	 */
	private ArrayList<ConfigLinLinkAdapterItem> items;
	private ConfigLinLinkAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View viewContent = inflater.inflate(R.layout.fragment_config_link, null);
		
		// The cast requires the fragment to be hosted by ConfigFragmentTabs; any other host throws
		// ClassCastException here.
		homeconfigure = ((ConfigFragmentTabs)getActivity()).homeconfigure;
		
		listView = (ListView)viewContent.findViewById(R.id.listView);
		addButton = (Button)viewContent.findViewById(R.id.addButton);
		
		items = new ArrayList<ConfigLinLinkAdapterItem>();
		
		adapter = new ConfigLinLinkAdapter(getActivity(), items);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(listOnItemClickListener);
		listView.setOnItemLongClickListener(listOnItemLongClickListener);
		
		addButton.setOnClickListener(addOnClickListener);
        
		return viewContent;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Fills the list once the activity exists; UpdateUI never reads the two integer arguments.
		new UpdateUI().execute(0, 0);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Skips the refresh only when there is no result data and the result is not OK; every
		// other return rebuilds the list.
		if(data == null && resultCode != Activity.RESULT_OK) return;
		new UpdateUI().execute(0, 0);
	}
	
	AdapterView.OnItemClickListener listOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes items, which follows the tactic order from the last UpdateUI run.
			ConfigLinLinkAdapterItem item = items.get(position);
			Link link = homeconfigure.getLink();
			if(link == null) return;
			ArrayList<Tactic> tactics = link.getTactics();
			for (Tactic tactic : tactics) {
				String planid = tactic.getPlanid();
				if(planid == item.getId()) {
					// The chosen tactic is handed over by reference through Session, so the info
					// activity works on the configuration's own object.
					Session.getSession().put("tactic", tactic);
					
					Intent intent = new Intent(getActivity(), ConfigLinLinkInfoActivity.class);
					// Request code 0; the return lands in onActivityResult above, which refreshes
					// the list.
					startActivityForResult(intent, 0);
				}
			}
		}
	};
	
	AdapterView.OnItemLongClickListener listOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
			new AlertDialog.Builder(getActivity())
			.setTitle(getString(R.string.tips_warning))
			.setMessage(getString(R.string.suredeletpolicy))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// position is declared final so this dialog callback can still read it after
					// the long-click handler has returned.
					ConfigLinLinkAdapterItem item = items.get(position);
					Link link = homeconfigure.getLink();
					if(link == null) return;
					ArrayList<Tactic> tactics = link.getTactics();
					for (Iterator<Tactic> i = tactics.iterator(); i.hasNext();) {
						String planid = i.next().getPlanid();
						if(planid == item.getId()) {
							// Removing through the iterator keeps the loop valid; removing from
							// the list directly would throw ConcurrentModificationException.
							i.remove();
							new UpdateUI().execute(0, 0);
						}
					}

				}
			}).setNegativeButton(R.string.cancel, null).show().setCanceledOnTouchOutside(false);
			// Returning true consumes the long press, so the normal item click does not fire as
			// well.
			return true;
		}
	};
	
	View.OnClickListener addOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			View view = inflater.inflate(R.layout.editview_only_one, null);
			final EditText editText = (EditText)view.findViewById(R.id.editText1);
			
			new AlertDialog.Builder(getActivity())
			.setTitle(getString(R.string.addpolicy))
			.setMessage(R.string.configscene_add_scene_msg)
			.setView(view)
			.setPositiveButton(R.string.configscene_add_scene_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Only surrounding spaces are trimmed; an empty name is still passed to
					// DeviceUtil.addLink.
					String newname = editText.getText().toString().trim();
					
					DeviceUtil.addLink(getActivity().getApplicationContext(), homeconfigure, newname, 1);
					
					// Rebuilds the list so the tactic just added appears.
					new UpdateUI().execute(0, 0);
				}
			}).setNegativeButton(R.string.configscene_add_scene_cancel, null).create().show();
		}
	};

	// ----------
	// UpdateUI
	// ----------
	class UpdateUI extends AsyncTask<Integer, Integer, ArrayList<ConfigLinLinkAdapterItem>> {
		@Override
		protected ArrayList<ConfigLinLinkAdapterItem> doInBackground(Integer... params) {
			ArrayList<ConfigLinLinkAdapterItem> myItems = new ArrayList<ConfigLinLinkAdapterItem>();
			Link link = homeconfigure.getLink();
			if(link == null) return myItems;
			ArrayList<Tactic> tactics = link.getTactics();
			for (Tactic tactic : tactics) {
				ConfigLinLinkAdapterItem myItem = new ConfigLinLinkAdapterItem();
				myItem.setId(tactic.getPlanid());
		    	myItem.setName(tactic.getName());
		    	myItem.setStatus(tactic.getStatus());
		    	myItems.add(myItem);
			}
			return myItems;
		}
		@Override
		protected void onPostExecute(ArrayList<ConfigLinLinkAdapterItem> result) {
			super.onPostExecute(result);
			// Runs on the main thread, so this is the only place the adapter's list is changed and
			// the view told to redraw.
			items.clear();
			items.addAll(result);
            adapter.notifyDataSetChanged();
		}
	}
}
