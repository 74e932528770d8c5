/*
 * Lists the link entries of the host activity's Homeconfigure and lets the user open, add or
 * delete them. UpdateUI builds adapter items from the Linklist off the UI thread, then copies them
 * into the list the adapter shows. A click finds the Newlink with the item's id, puts it in
 * Session under "link" and opens ConfigXinLinkInfoActivity for a result. A long press deletes by
 * id after confirmation, and the add button asks for a name for DeviceUtil.addxinLink. Each
 * change, and each return from the info screen, reruns UpdateUI so the list matches the Linklist
 * again.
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
import com.lansato.smarthome.fragment.adapter.ConfigXinLinkAdapter;
import com.lansato.smarthome.fragment.adapter.item.ConfigXinLinkAdapterItem;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Linklist;
import com.lansato.smarthome.xml.Newlink;

import java.util.ArrayList;
import java.util.Iterator;

public class ConfigXinLinkFragment extends Fragment {

	private ListView listView;
	private Button addButton;
	
	/**
	 * The adapter holds this same list instance, so refreshes must clear and refill it in place;
	 * assigning a new list would leave the adapter showing the old one.
	 */
	private ArrayList<ConfigXinLinkAdapterItem> items;
	private ConfigXinLinkAdapter adapter;
	
	/**
	 * Taken from the host activity, so every add or removal here changes the activity's own
	 * configuration object.
	 */
	private Homeconfigure homeconfigure ; 
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle savedInstanceState) {
    	View rootView = aInflater.inflate(R.layout.fragment_config_link, null);
    
    	// The host must be a ConfigXinTabs, or this cast throws ClassCastException. It is read
    	// here, before the listeners are attached and before UpdateUI first runs in
    	// onActivityCreated.
    	homeconfigure = ((ConfigXinTabs)getActivity()).homeconfigure;
    	
    	listView = (ListView)rootView.findViewById(R.id.listView);
		addButton = (Button)rootView.findViewById(R.id.addButton);
		
		items = new ArrayList<ConfigXinLinkAdapterItem>();
		adapter = new ConfigXinLinkAdapter(getActivity(), items);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(listOnItemClickListener);
		listView.setOnItemLongClickListener(listOnItemLongClickListener);
		addButton.setOnClickListener(addOnClickListener);
    	
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // This is the first fill of the list. The two integer arguments are not read by
        // doInBackground.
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
    	// Skips the refresh only when both hold: for example RESULT_CANCELED with null data
    	// returns here, but RESULT_OK with null data still refreshes.
    	if ((data == null) && (resultCode != Activity.RESULT_OK)) {
            return;
        }
    	
    	new UpdateUI().execute(0, 0);
    }
    
    AdapterView.OnItemLongClickListener listOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {
		
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				final int position, long id) {
			new AlertDialog.Builder(getActivity())
    		.setTitle(getString(R.string.tips_warning))
    		.setMessage(getString(R.string.suredeletpolicy))
    		.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
    			
    			@Override
    			public void onClick(DialogInterface dialog, int which) {
    				// The position indexes items, which mirrors the Linklist order as of the last
    				// refresh.
    				final ConfigXinLinkAdapterItem item = items.get(position);
    				Linklist linklist = homeconfigure.getLinklist();
    				if (linklist != null) {
    					// An explicit Iterator lets entries be removed during the loop without a
    					// ConcurrentModificationException. The loop keeps going after a match, so
    					// every link with that id is removed and each removal starts a refresh.
    					Iterator<Newlink> iterator = linklist.getLink().iterator();
						while (iterator.hasNext()) {
							Newlink link = iterator.next();
							if( link.getId() == item.getId() ) {
                                iterator.remove();
                                new UpdateUI().execute(0, 0);
							}
						}
    				}
    			}
			})
    		.setNegativeButton(R.string.cancel, null)
    		.show()
    		.setCanceledOnTouchOutside(false);
			// Returning true consumes the long press, so the click listener does not fire for the
			// same touch.
			return true;
		}
	};
	
	AdapterView.OnItemClickListener listOnItemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			final ConfigXinLinkAdapterItem item = items.get(position);
			Linklist linklist = homeconfigure.getLinklist();
			if (linklist != null) {
				for(Newlink link: linklist.getLink()) {
					if( link.getId() == item.getId() ) {
						// The Session entry under "link" carries the chosen Newlink to the info
						// activity. Request code 0 brings its result back to onActivityResult.
						Session.getSession().put("link", link);
						Intent intent = new Intent(getActivity(), ConfigXinLinkInfoActivity.class);
						startActivityForResult(intent, 0);
					}
				}
			}
		}
	};
	
	View.OnClickListener addOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			LayoutInflater factory = LayoutInflater.from(getActivity()); 
			View view = factory.inflate(R.layout.editview_only_one, null);
        	final EditText editText1 = (EditText) view.findViewById(R.id.editText1);
						
			new AlertDialog.Builder(getActivity())
			.setTitle(getString(R.string.addpolicy))
			.setMessage(R.string.configscene_add_scene_msg)
			.setView(view)
			.setPositiveButton(R.string.configscene_add_scene_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The name is trimmed of surrounding spaces before it is passed on. Afterwards
					// the list is rebuilt from homeconfigure.
					String name = editText1.getText().toString().trim();
					
					DeviceUtil.addxinLink(getActivity().getApplicationContext(), homeconfigure, name);
					
					new UpdateUI().execute(0, 0);
				}
			})
			.setNegativeButton(R.string.configscene_add_scene_cancel, null)
			.create().show();
		}
	};
	
	class UpdateUI extends AsyncTask<Integer, Integer, ArrayList<ConfigXinLinkAdapterItem>> {
		@Override
		protected ArrayList<ConfigXinLinkAdapterItem> doInBackground(Integer... params) {
			// This local list hides the fragment's items field. It is built on a worker thread and
			// only copied into the shown list in onPostExecute. A null Linklist yields an empty
			// list, which empties the view.
			ArrayList<ConfigXinLinkAdapterItem> items = new ArrayList<ConfigXinLinkAdapterItem>();
			Linklist linklist = homeconfigure.getLinklist();
			if( linklist != null ) {	
				for(Newlink link : linklist.getLink() ) {
					ConfigXinLinkAdapterItem item = new ConfigXinLinkAdapterItem();
					item.setId(link.getId());
					item.setName(link.getName());
					items.add(item);
				}
			}
			
			return items;
		}
		
		@Override
		protected void onPostExecute(	ArrayList<ConfigXinLinkAdapterItem> result) {
			super.onPostExecute(result);

			// Runs on the UI thread. Here items is the fragment's field, and notifyDataSetChanged
			// makes the ListView redraw from it.
			items.clear();
			items.addAll(result);
			adapter.notifyDataSetChanged();
		}
	};
}
