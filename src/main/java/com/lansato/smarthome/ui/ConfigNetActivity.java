/*
 * Lets the user move sensors of certain types between an "added" group, linked to the switch taken
 * from the session, and an "available" group, then sends the final linkage to that switch when the
 * screen is destroyed. onCreate reads the configuration, group and switch from the session and
 * starts UpdateUI, which builds two header items with their children in the background and
 * flattens them into the list the adapter shows. onItemClick moves a tapped child to the other
 * header, rewrites that sensor's lhid in the shared configuration and rebuilds the flat list.
 * onDestroy packs every sensor whose lhid equals the switch id into one parameter frame, sends it,
 * and, once the screen finishes, removes the switch and group from the session.
 */
package com.lansato.smarthome.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.EcbConstant;
import com.lansato.smarthome.datas.ecb.EcbProtocol;
import com.lansato.smarthome.datas.ecb.SensorDetail;
import com.lansato.smarthome.datas.ecb.Setxinphypaw2;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.fragment.adapter.item.ConfigNetAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.ConfigNetAdapterItem;
import com.lansato.smarthome.ui.adapter.ConfigNetAdapter;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.SensorList;
import com.lansato.smarthome.xml.Switch;

import java.util.ArrayList;

/**
 * 配网
 * 
 */
public class ConfigNetActivity extends MyBaseActionBarActivity implements AdapterView.OnItemClickListener {

	private ListView listview;
	/**
	 * Flat list the adapter renders, each header followed by its children, so the position passed
	 * to onItemClick indexes it directly.
	 */
	private ArrayList<Object> items ;
	/**
	 * After UpdateUI finishes this holds exactly two headers, index 0 for added and index 1 for
	 * available; onItemClick relies on these fixed indexes.
	 */
	private ArrayList<ConfigNetAdapterItem> datas ;
	private ConfigNetAdapter adapter ;
	private Homeconfigure homeconfigure ;
	private Switch switch1 ;
	private Group group ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config_net);
		Log.i("MyTag", "ConfigNetActivity->onCreate");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		listview = (ListView) findViewById(R.id.list) ;
		items = new ArrayList<Object>();
		datas = new ArrayList<ConfigNetAdapterItem>();
		adapter = new ConfigNetAdapter(this, items) ;
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		
		// These session entries must be stored before the activity starts, since switch1 and
		// homeconfigure are used without null checks in doInBackground, onItemClick and onDestroy.
		homeconfigure = (Homeconfigure) Session.getSession().get("homeconfigure_config");
		group = (Group) Session.getSession().get("group");
		switch1 = (Switch) Session.getSession().get("switch");
		
		UpdateUI updateUI = new UpdateUI();
		// The two arguments are never read by doInBackground.
		updateUI.execute(0,0);
	}
	
	class UpdateUI extends AsyncTask<Integer, Integer, ArrayList<ConfigNetAdapterItem>>{

		@Override
		protected ArrayList<ConfigNetAdapterItem> doInBackground(Integer... params) {
			// Always returns both headers; when the sensor list is null neither header gets any
			// children.
			ArrayList<ConfigNetAdapterItem> result = new ArrayList<ConfigNetAdapterItem>();
			ConfigNetAdapterItem item1 = new ConfigNetAdapterItem() ;
			item1.setName(getString(R.string.addedsensor));
			ConfigNetAdapterItem item2 = new ConfigNetAdapterItem() ;
			item2.setName(getString(R.string.availablesensor));
			
			ArrayList<ConfigNetAdapterChildItem> hasSetItems = new ArrayList<ConfigNetAdapterChildItem>();
			ArrayList<ConfigNetAdapterChildItem> nosetItems = new ArrayList<ConfigNetAdapterChildItem>();
			
			
			SensorList sensorList = homeconfigure.getSensorList() ;
			if(sensorList != null){
				for(Sensor sensor: sensorList.getSensors()){
					// Only sensors whose type equals, ignoring case, the string bytes2string gives
					// for one of these seven single-byte codes appear in either group; all other
					// sensors are left out and never change here.
					if(sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x02}))||
							sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x45}))||
							sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x50}))||
							sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x23}))||
							sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x24}))||
							sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x25}))||
							sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x26}))){
						// A sensor counts as added when its lhid equals the switch id, ignoring
						// case; any other lhid, including an empty one, puts it under available.
						if(sensor.getLhid().equalsIgnoreCase(switch1.getId())){
							ConfigNetAdapterChildItem item = new ConfigNetAdapterChildItem() ;
							item.setId(sensor.getId());
							item.setName(sensor.getName2());
							item.setType(sensor.getType());
							item.setLhid(sensor.getLhid());
							
							hasSetItems.add(item);
						}else{
							ConfigNetAdapterChildItem item = new ConfigNetAdapterChildItem() ;
							item.setId(sensor.getId());
							item.setName(sensor.getName2());
							item.setType(sensor.getType());
							item.setLhid(sensor.getLhid());
							
							nosetItems.add(item);
						}
					}
				}
				item1.addChildItems(hasSetItems);
				item2.addChildItems(nosetItems);
			}
			
			result.add(item1);
			result.add(item2);
		
			return result;
		}
		
		@Override
		protected void onPostExecute(ArrayList<ConfigNetAdapterItem> result) {
			super.onPostExecute(result);
			// Runs on the UI thread, so datas and items are only replaced here and in onItemClick,
			// never while the list is being drawn.
			datas.clear();
			datas.addAll(result);
			items.clear();
			// Flattening example: headers with two and one children give five rows, header0,
			// child, child, header1, child.
			for(ConfigNetAdapterItem item:datas){
				items.add(item);
				for(ConfigNetAdapterChildItem child : item.getChildItems()){
					items.add(child);
				}
			}
			
			adapter.notifyDataSetChanged() ;
			Log.i(getClass().getName(),"传感器界面刷新") ;
			
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows fall through without effect, since only child items are handled below.
		Object tag = items.get(position) ;
		if(tag instanceof ConfigNetAdapterChildItem){
			ConfigNetAdapterChildItem item = (ConfigNetAdapterChildItem) tag ;
			if(item.getLhid().equalsIgnoreCase(switch1.getId())){
				//点击的是已加入网络的传感器
				ConfigNetAdapterItem configNetAdapterItem = datas.get(1) ;
				configNetAdapterItem.addChildItem(item);//待添加网络添加改变的子节点
				
				ConfigNetAdapterItem configNetAdapterItem2 = datas.get(0) ;
				configNetAdapterItem2.removeChildItem(item);//已加入网络的去掉改变的子节点
				
				// Clearing lhid on the matching sensor in the shared configuration is what
				// onDestroy later reads; changing only the list rows would not change the sent
				// frame.
				SensorList sensorList = homeconfigure.getSensorList() ;
				if(sensorList != null){
					for(Sensor sensor: sensorList.getSensors()){
						if(sensor.getId().equalsIgnoreCase(item.getId())){
							sensor.setLhid("");
							item.setLhid("");
						}
					}
				}
				// Rebuilt from datas exactly as in onPostExecute, so positions match the new
				// grouping before the adapter is notified.
				items.clear();
				for(ConfigNetAdapterItem temp:datas){
					items.add(temp);
					for(ConfigNetAdapterChildItem child : temp.getChildItems()){
						items.add(child);
					}
				}
				adapter.notifyDataSetChanged() ;
			}else{
				//点击的是待添加网络的传感器
				ConfigNetAdapterItem configNetAdapterItem = datas.get(0) ;
				configNetAdapterItem.addChildItem(item);//已加入网络添加改变的子节点
				
				ConfigNetAdapterItem configNetAdapterItem2 = datas.get(1) ;
				configNetAdapterItem2.removeChildItem(item);//待添加网络的去掉改变的子节点
				
				SensorList sensorList = homeconfigure.getSensorList() ;
				if(sensorList != null){
					for(Sensor sensor: sensorList.getSensors()){
						if(sensor.getId().equalsIgnoreCase(item.getId())){
							// Writing the switch id into both the configuration sensor and the
							// child means a second tap on the same row takes the first branch and
							// unlinks it.
							sensor.setLhid(switch1.getId());
							item.setLhid(switch1.getId());
						}
					}
				}
				items.clear();
				for(ConfigNetAdapterItem temp:datas){
					items.add(temp);
					for(ConfigNetAdapterChildItem child : temp.getChildItems()){
						items.add(child);
					}
				}
				adapter.notifyDataSetChanged() ;
			}
			
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId()==android.R.id.home){
			this.finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Built and sent on every destroy, even when nothing was changed, and it lists all sensors
		// now linked to the switch, so the switch receives the full set rather than only the
		// changes.
		Setxinphypaw2 paw = new Setxinphypaw2();
		paw.setPath((byte) 0x01);
		paw.setId(NumberByteUtil.str2hexbyte(switch1.getId()));
		paw.setType(NumberByteUtil.str2hexbyte(switch1.getType()));
		paw.setPwid(NumberByteUtil.str2hexbyte(homeconfigure.getPanid()));
		
		SensorList sensorList = homeconfigure.getSensorList() ;
		if(sensorList != null){
			for(Sensor sensor: sensorList.getSensors()){
				if(sensor.getLhid().equalsIgnoreCase(switch1.getId())){
					SensorDetail detail = new SensorDetail();
					detail.setDeviceId(NumberByteUtil.str2hexbyte(sensor.getId()));
					// The type string is parsed as hexadecimal and narrowed to one byte, so "45"
					// gives 0x45; a type that is not hex throws NumberFormatException here.
					detail.setType((byte) Integer.parseInt(sensor.getType(),16));
					paw.addDetail(detail);
				}
			}
		}
		
		EcbProtocol epp = new EcbProtocol() ;
		epp.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		// The frame goes from the default physical address to the switch's address and carries the
		// payload built above.
		epp.setDestinationAddress(NumberByteUtil.str2hexbyte(switch1.getAddr()));
		epp.setCommand(EcbConstant.ECB_DEVICE_PARM);
		epp.setDatas(paw.getDatas());
		
		new SendHelper(getApplicationContext()).send(CommandConstant.DOWNLOAD_DATA,epp.makeDatas());
		
		// Sending happens before these removals, so a new launch of this screen needs the entries
		// stored in the session again.
		if (isFinishing()) {
			Session.getSession().remove("switch");
			Session.getSession().remove("group");
		}
	}
	
	

}
