/*
 * Picks the devices whose actions are appended to a more-action scene. Modelled on
 * ConfigLinkExecuteSelectActivity: a checkable list of panel groups and sensor parameters, and on
 * leaving, each checked entry becomes new Actions on the Mode taken from Session under "mode",
 * numbered on from the "num" extra.
 */
package com.lansato.smarthome.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.ConfigFragmentTabs;
import com.lansato.smarthome.ui.adapter.ConfigSceneMoreActionSelectAdapter;
import com.lansato.smarthome.ui.adapter.item.ConfigSceneMoreActionSelectAdapterChildItem;
import com.lansato.smarthome.ui.adapter.item.ConfigSceneMoreActionSelectAdapterItem;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Action;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Panel;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.SensorList;
import com.lansato.smarthome.xml.Sensorparam;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.XmlUtil;

import java.util.ArrayList;

public class ConfigSceneMoreActionSelectActivity extends ActionBarActivity{
	private Homeconfigure homeconfigure;
	private Mode mode;
	//last used action number, incremented for each new action
	private int num;
		
    private ListView list;
    private ConfigSceneMoreActionSelectAdapter adapter;
    
    /**
     * Parent items exactly as built by UpdateUI; onBackPressed walks these to find checked
     * children. Stays empty until onPostExecute runs.
     */
    private ArrayList<ConfigSceneMoreActionSelectAdapterItem> datas;
    /**
     * Flat list the adapter shows, each parent followed by its own children, so it mixes both item
     * types.
     */
    private ArrayList<Object> items;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config_scene_more_action_select);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		Bundle bundle = this.getIntent().getExtras();
		homeconfigure = (Homeconfigure) bundle.getSerializable("homeconfigure");
		mode=(Mode)Session.getSession().get("mode");
		// Defaults to 0 when absent. Each new action takes ++num, so with num 3 the first one
		// built gets 4.
		num=this.getIntent().getIntExtra("num", 0);

        list = (ListView)findViewById(R.id.listView);
        datas=new ArrayList<ConfigSceneMoreActionSelectAdapterItem>();
        items = new ArrayList<Object>();
        // The adapter keeps this list reference, so onPostExecute refills it in place and only
        // notifies, with no new adapter.
        adapter = new ConfigSceneMoreActionSelectAdapter(this, items);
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
		// action. If nothing is checked, an empty list is still passed to addActions and the
		// modified flag is left unchanged.
		ArrayList<Action> actionList=new ArrayList<Action>();
		Action action=null;
		Log.i("length", ""+datas.size());
		for(ConfigSceneMoreActionSelectAdapterItem adapterItem:datas){
			for(ConfigSceneMoreActionSelectAdapterChildItem child:adapterItem.getChildItems()){
				if(child.isChecked()){
					// Any single checked child is enough to mark the link configuration as
					// modified.
					ConfigFragmentTabs.setModifiedLink(true);
					for(int i=0;i<child.getCount();i++){
						action=new Action();
						actionList.add(action);
						// Numbers run on from the incoming num: with num 3 and two checked
						// children, the actions get 4 and 5.
						action.setNum(++num);
						action.setSelect(1);
						action.setGroupid(child.getGroupID());
						action.setCtrltype(child.getCtrltype());
						action.setCtrlparam(child.getCtrlparam());
						// Control type and parameter come from the child as set in doInBackground;
						// the delay is always "0000".
						action.setTimedelay("0000");
					}
				}
			}
		}
		mode.addActions(actionList);
		// RESULT_OK is reported even when no action was added.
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

	
	/**
	 * Reads the configuration off the main thread and hands the finished parent list to
	 * onPostExecute on the main thread.
	 */
	class UpdateUI extends AsyncTask<Integer, Integer, ArrayList<ConfigSceneMoreActionSelectAdapterItem>>{

		@Override
		protected ArrayList<ConfigSceneMoreActionSelectAdapterItem> doInBackground(
				Integer... params) {
			ArrayList<ConfigSceneMoreActionSelectAdapterItem> listItems=new ArrayList<ConfigSceneMoreActionSelectAdapterItem>();
			ConfigSceneMoreActionSelectAdapterItem listItem = null;
			ArrayList<ConfigSceneMoreActionSelectAdapterChildItem> listChildItems = null;
			ConfigSceneMoreActionSelectAdapterChildItem listChildItem = null;

			//从homeconfigure得到组Itme数据(panel's switchs)
	        Panel panel=homeconfigure.getPanel();
	        // A missing panel adds nothing. Each switch becomes a parent and each of its groups a
	        // child.
	        if(null!=panel){
	        	for(Switch sw:panel.getSwitchs()){
	        		listItem=new ConfigSceneMoreActionSelectAdapterItem();
	        		listItem.setId(sw.getId());
	        		listItem.setName(sw.getName());
	        		listItem.setType(sw.getType());
	        		
	        		listChildItems=new ArrayList<ConfigSceneMoreActionSelectAdapterChildItem>();
	        		for(Group group:sw.getGroups()){
	        			listChildItem=new ConfigSceneMoreActionSelectAdapterChildItem();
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
	        		//these sensor types are not offered as actions
	        		if(type!=35&&type!=2
	        				&&type!=68&&type!=4
	        				){
	    				
	        			listItem=new ConfigSceneMoreActionSelectAdapterItem();
	            		listItem.setId(sensor.getId());
	            		listItem.setName(sensor.getName());
	            		listItem.setType(sensor.getType());
	            		
	            		listChildItems=new ArrayList<ConfigSceneMoreActionSelectAdapterChildItem>();
	            		// A sensorparam whose id matches a child already added is skipped, so the
	            		// first occurrence supplies that child's name, room and group.
	            		findGroup:
	            		for(Sensorparam sensorparam:sensor.getSensorparams()){
	            			//sensorparam->group, skip ids already added
	            			for(ConfigSceneMoreActionSelectAdapterChildItem iter:listChildItems){
	            				if(iter.getId()==sensorparam.getId()){
	            					continue findGroup;
	            				}
	            			}
	            			listChildItem=new ConfigSceneMoreActionSelectAdapterChildItem();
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
	        return listItems;
		}

		@Override
		protected void onPostExecute(
				ArrayList<ConfigSceneMoreActionSelectAdapterItem> result) {
			super.onPostExecute(result);
			// This runs on the main thread, so the lists the adapter reads are swapped here and
			// not in doInBackground.
			datas.clear();
			datas.addAll(result);
			//flatten groups and their children into one list for the adapter
			items.clear();
			// A parent A with children a1 and a2, then B with b1, gives items [A, a1, a2, B, b1].
			for(ConfigSceneMoreActionSelectAdapterItem i:datas){
				items.add(i);
				for(ConfigSceneMoreActionSelectAdapterChildItem ii:i.getChildItems()){
					items.add(ii);
				}
			}
			adapter.notifyDataSetChanged();
		}
		
	}

}
