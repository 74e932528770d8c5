/*
 * Builds a checkable list of control targets from the home configuration and, when the user
 * leaves, turns each checked target into new Execute entries on the Motion taken from Session.
 * onCreate reads the configuration and the starting execute number from the intent, then starts
 * UpdateUI. Its doInBackground collects panel switches, sensors and possibly one fixed extra entry
 * as parent items with child items. onPostExecute stores them in datas and flattens them into
 * items for the adapter. The adapter and onBackPressed share the same child objects, so the checks
 * made in the list are what onBackPressed reads.
 */
package com.lansato.smarthome.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.adapter.ConfigLinkExecuteSelectAdapter;
import com.lansato.smarthome.fragment.adapter.item.ConfigLinkExecuteSelectAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.ConfigLinkExecuteSelectAdapterItem;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Execute;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Motion;
import com.lansato.smarthome.xml.Panel;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.SensorList;
import com.lansato.smarthome.xml.Sensorparam;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.XmlUtil;

import java.util.ArrayList;

public class ConfigLinkExecuteSelectActivity extends ActionBarActivity{
	private Homeconfigure homeconfigure;
	/**
	 * Read from Session rather than from the intent extras; onBackPressed appends the executes it
	 * builds to this object.
	 */
	private Motion motion;
	//last used execute number, incremented for each new execute
	private int num;
		
    private ListView list;
    private BaseAdapter adapter;
    
    /**
     * Parent items exactly as built by UpdateUI; onBackPressed walks these to find checked
     * children. Stays empty until onPostExecute runs.
     */
    private ArrayList<ConfigLinkExecuteSelectAdapterItem> datas;
    /**
     * Flat list the adapter shows, each parent followed by its own children, so it mixes both item
     * types.
     */
    private ArrayList<Object> items;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config_link_execute_select);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		Bundle bundle = this.getIntent().getExtras();
		homeconfigure = (Homeconfigure) bundle.getSerializable("homeconfigure");
		motion=(Motion)Session.getSession().get("motion");
		// Defaults to 0 when absent. Each new execute takes ++num, so with num 3 the first one
		// built gets 4.
		num=this.getIntent().getIntExtra("num", 0);

        list = (ListView)findViewById(R.id.listView);
        datas=new ArrayList<ConfigLinkExecuteSelectAdapterItem>();
        items = new ArrayList<Object>();
        // The adapter keeps this list reference, so onPostExecute refills it in place and only
        // notifies, with no new adapter.
        adapter = newAdapter(items);
        list.setAdapter(adapter);
        // The arguments are ignored by doInBackground.
        new UpdateUI().execute(0, 0);
        

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// Children start with count 1, so unless the adapter changes it a checked child yields one
		// execute. If nothing is checked, an empty list is still passed to addExecutes and the
		// modified flag is left unchanged.
		ArrayList<Execute> executeList=new ArrayList<Execute>();
		Execute execute=null;
		Log.i("length", ""+datas.size());
		for(ConfigLinkExecuteSelectAdapterItem adapterItem:datas){
			for(ConfigLinkExecuteSelectAdapterChildItem child:adapterItem.getChildItems()){
				if(child.isChecked()){
					// Any single checked child is enough to mark the link configuration as
					// modified.
					ConfigFragmentTabs.setModifiedLink(true);
					for(int i=0;i<child.getCount();i++){
						execute=new Execute();
						executeList.add(execute);
						// Numbers run on from the incoming num: with num 3 and two checked
						// children, the executes get 4 and 5.
						execute.setNum(++num);
						execute.setSelect(1);
						execute.setGroupid(child.getGroupID());
						execute.setCtrltype(child.getCtrltype());
						execute.setCtrlparam(child.getCtrlparam());
						// Control type and parameter come from the child as set in doInBackground;
						// the delay is always "0000".
						execute.setTimedelay("0000");
					}
				}
			}
		}
		addExecutes(executeList);
		// RESULT_OK is reported even when no execute was added.
		setResult(RESULT_OK);
		finish();
		super.onBackPressed();
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	int id = item.getItemId();
    	// The action bar up arrow goes through onBackPressed, so it saves the selection too.
    	if(id==android.R.id.home){
    		onBackPressed();
    	}
        return super.onOptionsItemSelected(item);
    }

	
	/** The list's adapter over items, the parents each followed by its children. */
	protected BaseAdapter newAdapter(ArrayList<Object> items) {
		return new ConfigLinkExecuteSelectAdapter(this, items);
	}

	protected ConfigLinkExecuteSelectAdapterItem newItem() {
		return new ConfigLinkExecuteSelectAdapterItem();
	}

	protected ConfigLinkExecuteSelectAdapterChildItem newChildItem() {
		return new ConfigLinkExecuteSelectAdapterChildItem();
	}

	/** Whether the camera is offered as one more target: only for a gateway id starting with "81". */
	protected boolean offersCamera(Homeconfigure homeconfigure) {
		return homeconfigure.getGatewayid().startsWith("81");
	}

	/** Hands the executes built from the checked rows to the Motion. */
	protected void addExecutes(ArrayList<Execute> executeList) {
		motion.addExecutes(executeList);
	}

	/**
	 * Reads the configuration off the main thread and hands the finished parent list to
	 * onPostExecute on the main thread.
	 */
	class UpdateUI extends AsyncTask<Integer, Integer, ArrayList<ConfigLinkExecuteSelectAdapterItem>>{

		@Override
		protected ArrayList<ConfigLinkExecuteSelectAdapterItem> doInBackground(
				Integer... params) {
			ArrayList<ConfigLinkExecuteSelectAdapterItem> listItems=new ArrayList<ConfigLinkExecuteSelectAdapterItem>();
			ConfigLinkExecuteSelectAdapterItem listItem = null;
			ArrayList<ConfigLinkExecuteSelectAdapterChildItem> listChildItems = null;
			ConfigLinkExecuteSelectAdapterChildItem listChildItem = null;

			//从homeconfigure得到组Itme数据(panel's switchs)
	        Panel panel=homeconfigure.getPanel();
	        // A missing panel adds nothing. Each switch becomes a parent and each of its groups a
	        // child.
	        if(null!=panel){
	        	for(Switch sw:panel.getSwitchs()){
	        		listItem=newItem();
	        		listItem.setId(sw.getId());
	        		listItem.setName(sw.getName());
	        		listItem.setType(sw.getType());
	        		
	        		listChildItems=new ArrayList<ConfigLinkExecuteSelectAdapterChildItem>();
	        		for(Group group:sw.getGroups()){
	        			listChildItem=newChildItem();
	        			listChildItems.add(listChildItem);
	        			listChildItem.setName(group.getName());
	        			listChildItem.setId(group.getId());
	        			listChildItem.setRoomID(group.getRoomid());
	        			// The room name is looked up in the configuration from the group's room
	        			// id, for display.
	        			listChildItem.setRoomName(XmlUtil.roomID2RoomName(homeconfigure, listChildItem.getRoomID()));
	        			listChildItem.setGroupID(group.getGroupid());
	        			listChildItem.setPic(group.getPic());
	        			listChildItem.setPic2(group.getPic2());
	        			listChildItem.setCount(1);
	        			listChildItem.setChecked(false);
	        			// Control type is the string form of the single byte 1 from
	        			// NumberByteUtil; the parameter is "0000".
	        			listChildItem.setCtrltype(NumberByteUtil.bytes2string(new byte[]{
	        					1
	        			}));
	        			listChildItem.setCtrlparam("0000");
	        		}
	        		listItem.addChildItems(listChildItems);
	        		listItems.add(listItem);
	        	}
	        }
	        
	        //从homeconfigure得到组Itme数据(sensorList's sensors)
	        SensorList sensorList=homeconfigure.getSensorList();
	        if(null!=sensorList){
	        	for(Sensor sensor:sensorList.getSensors()){
	        		// The type is parsed as hex and cast to byte, so "23" gives 35. Values past
	        		// 0xFF wrap: "123" is 291, which becomes 35. A non-hex type throws.
	        		byte type=(byte)Integer.parseInt(sensor.getType(), 16);
	        		//these sensor types are not offered as executes
	        		if(type!=35&&type!=2
	        				&&type!=68&&type!=4
	        				){
	    				
	        			listItem=newItem();
	            		listItem.setId(sensor.getId());
	            		listItem.setName(sensor.getName());
	            		listItem.setType(sensor.getType());
	            		
	            		listChildItems=new ArrayList<ConfigLinkExecuteSelectAdapterChildItem>();
	            		// A sensorparam whose id matches a child already added is skipped, so the
	            		// first occurrence supplies that child's name, room and group.
	            		findGroup:
	            		for(Sensorparam sensorparam:sensor.getSensorparams()){
	            			//sensorparam->group, skip ids already added
	            			for(ConfigLinkExecuteSelectAdapterChildItem iter:listChildItems){
	            				if(iter.getId()==sensorparam.getId()){
	            					continue findGroup;
	            				}
	            			}
	            			listChildItem=newChildItem();
		        			listChildItems.add(listChildItem);
		        			listChildItem.setName(sensorparam.getName());
		        			listChildItem.setId(sensorparam.getId());
		        			listChildItem.setRoomID(sensorparam.getRoomid());
		        			listChildItem.setRoomName(XmlUtil.roomID2RoomName(homeconfigure, listChildItem.getRoomID()));
		        			listChildItem.setGroupID(sensorparam.getGroupid());
		        			listChildItem.setPic(sensorparam.getPic());
		        			listChildItem.setPic2(sensorparam.getPic2());
		        			listChildItem.setCount(1);
		        			listChildItem.setChecked(false);
		        			listChildItem.setCtrltype(NumberByteUtil.bytes2string(new byte[]{
		        					1
		        			}));
		        			listChildItem.setCtrlparam("0000");
	            		}//for
	            		listItem.addChildItems(listChildItems);
	            		listItems.add(listItem);
	    				
	        		}//if
	            }//for
	        }//if
			// Only a gateway id starting with "81" adds this fixed parent with one child. Its
			// group id, control type (byte 0xA1) and parameter "1001" differ from the other
			// entries.
			if(offersCamera(homeconfigure)){
				listItem=newItem();
				listItem.setId("DDDDDDDD");
				listItem.setName("摄像机");
				listItem.setType("DDDD");
				
				listChildItems=new ArrayList<ConfigLinkExecuteSelectAdapterChildItem>();
				listChildItem=newChildItem();
				listChildItems.add(listChildItem);
				listChildItem.setName("摄像机");
				listChildItem.setId(1);
				listChildItem.setRoomID(1);
				listChildItem.setRoomName(XmlUtil.roomID2RoomName(homeconfigure, listChildItem.getRoomID()));
				listChildItem.setGroupID("DDDD");
				listChildItem.setPic("camera");
	            listChildItem.setPic2("camera");
	            listChildItem.setCount(1);
    			listChildItem.setChecked(false);
    			listChildItem.setCtrltype(NumberByteUtil.bytes2string(new byte[]{
    					(byte)0xA1
    			}));
    			listChildItem.setCtrlparam("1001");
				
				listItem.addChildItems(listChildItems);
        		listItems.add(listItem);
			}
	        return listItems;
		}

		@Override
		protected void onPostExecute(
				ArrayList<ConfigLinkExecuteSelectAdapterItem> result) {
			super.onPostExecute(result);
			// This runs on the main thread, so the lists the adapter reads are swapped here and
			// not in doInBackground.
			datas.clear();
			datas.addAll(result);
			//flatten groups and their children into one list for the adapter
			items.clear();
			// A parent A with children a1 and a2, then B with b1, gives items [A, a1, a2, B, b1].
			for(ConfigLinkExecuteSelectAdapterItem i:datas){
				items.add(i);
				for(ConfigLinkExecuteSelectAdapterChildItem ii:i.getChildItems()){
					items.add(ii);
				}
			}
			adapter.notifyDataSetChanged();
		}
		
	}

}
