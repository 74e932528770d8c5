/*
 * Lists the panels (switches), sensors and infrared devices held in the shared Homeconfigure from
 * Session, and lets the user attach them to or detach them from the room passed in the arguments.
 * UpdateUI builds one parent row per device in the background, and onPostExecute flattens those
 * rows into a single list where each parent is followed by its children. Tapping a parent writes
 * roomId or -1 into the matching config objects. Tapping a child puts the matching objects into
 * Session and opens a config activity. Long-pressing a parent deletes the device, and messages
 * from the Mina listener highlight the children they refer to.
 */
package com.lansato.smarthome.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.ControlGroupIDEcb;
import com.lansato.smarthome.datas.ecb.DeviceReportEcb;
import com.lansato.smarthome.datas.ecb.EcbProtocol;
import com.lansato.smarthome.datas.ecb.IndicatorPathEcb;
import com.lansato.smarthome.datas.ecb.InfraredInfo;
import com.lansato.smarthome.datas.ecb.LCDPanelInfo;
import com.lansato.smarthome.datas.normal.SensorInfo;
import com.lansato.smarthome.device.drive.RfCurtainDriveType;
import com.lansato.smarthome.device.holistic.FhcType;
import com.lansato.smarthome.device.holistic.LvXinNet;
import com.lansato.smarthome.device.holistic.TcType;
import com.lansato.smarthome.fragment.adapter.GuidePanelAdapter;
import com.lansato.smarthome.fragment.adapter.item.GuidePanelAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.GuidePanelAdapterItem;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.ui.AddVirtualPanel;
import com.lansato.smarthome.ui.ConfigInfraredActivity;
import com.lansato.smarthome.ui.ConfigLvXinNetActivity;
import com.lansato.smarthome.ui.ConfigPanelPathActivity;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Action;
import com.lansato.smarthome.xml.Channel;
import com.lansato.smarthome.xml.Device;
import com.lansato.smarthome.xml.Driver;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Infrared;
import com.lansato.smarthome.xml.Infraredlist;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Module;
import com.lansato.smarthome.xml.Panel;
import com.lansato.smarthome.xml.Scene;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.SensorList;
import com.lansato.smarthome.xml.Sensorparam;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.XmlUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class GuidePanelFragment extends Fragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, OnMinaClientListener, View.OnClickListener{
	/**
	 * Parent rows as returned by UpdateUI, each owning its child list; onItemClick and
	 * onMessageReceived search these to find a child's parent or a matching device.
	 */
	private ArrayList<GuidePanelAdapterItem> datas;
	/**
	 * Flattened rows in ListView order: each parent followed by its children. The adapter receives
	 * this list, so list positions index straight into it. It is only cleared and refilled, never
	 * reassigned.
	 */
	private ArrayList<Object> items;
	private ListView list;
	private GuidePanelAdapter adapter;
	private Homeconfigure homeconfigure;
	private Button addButton;
	/**
	 * Room that checked rows are assigned to; -1 is written when a row is unchecked and is treated
	 * as unassigned when filtering.
	 */
	private int roomId;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GuideSearchFragment.booModify=true;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Requires an arguments bundle carrying the int "data"; getArguments() returns null when
		// none was set.
		roomId=getArguments().getInt("data");
		// Every edit in this fragment mutates the object stored under this Session key, so other
		// screens reading that key see the changes.
		homeconfigure = (Homeconfigure)Session.getSession().get("homeconfigure_config");
		View v=inflater.inflate(R.layout.fragment_guide_panel, null);
		list=(ListView)v.findViewById(R.id.listView);
		datas=new ArrayList<GuidePanelAdapterItem>();
		items=new ArrayList<Object>();
		addButton=(Button)v.findViewById(R.id.addButton);
		adapter=new GuidePanelAdapter(getActivity(), items, datas);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		list.setOnItemLongClickListener(this);
		list.setOnScrollListener(this);
		addButton.setOnClickListener(this);
		// The add button is hidden unless the gateway id starts with "70"; with no config it stays
		// visible.
		if(homeconfigure!=null){
			if(!homeconfigure.getGatewayid().startsWith("70"))
				addButton.setVisibility(View.GONE);
		}
			
		// Each onCreateView registers a new receiver and onDestroyView unregisters it, so these
		// two calls must stay paired.
		myBroadcastReceive=new MyBroadcastReceive();
		getActivity().registerReceiver(myBroadcastReceive, new IntentFilter("com.lansato.smarthome.ecb.serach_add"));
		// Initial load; the Integer arguments are ignored by doInBackground.
		new UpdateUI().execute(0,0);
		// Removed again in onDestroyView, so messages only arrive while the view exists.
		MinaClientListenerManager.registerMessageListener(this,getActivity().getApplication());
		return v;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		MinaClientListenerManager.removeMessageListener(this);
		getActivity().unregisterReceiver(myBroadcastReceive);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		 super.onActivityResult(requestCode, resultCode, data);
		// Returns only when there is no data and the result is not OK; in every other case the
		// list is rebuilt below.
		if(data==null && resultCode != Activity.RESULT_OK){
			return;
		}
		
		// Request code 1 is used only for ConfigLvXinNetActivity; its synConfig extra defaults to
		// true, and false marks the config tabs as modified.
		if(requestCode==1){
			boolean synConfig=data.getBooleanExtra("synConfig", true);
			if(!synConfig)
				ConfigFragmentTabs.setModified(true);
		}
		// The child activity may have edited objects inside homeconfigure, so the rows are rebuilt
		// from it.
		new UpdateUI().execute(0,0);
	}
	
	@Override
	public void onClick(View view) {
		// The index chosen in this list is passed as "type" to AddVirtualPanel, so the order of
		// these five strings defines the type codes 0 to 4. The negative button only closes the
		// dialog.
		String []items=new String[]{getString(R.string.ConfigPanel_light),getString(R.string.ConfigPanel_dimming),
				getString(R.string.ConfigPanel_curtain),getString(R.string.createdevices_DaikinDrive),getString(R.string.createdevices_MusicDrive)};
		AlertDialog.Builder b=new AlertDialog.Builder(getActivity()).setTitle(R.string.ConfigPanel_creation_vi_pa).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent=new Intent(getActivity(), AddVirtualPanel.class);
				intent.putExtra("type", which);
				startActivity(intent);
			}
		}).setNegativeButton(R.string.ConfigPanel_cancel1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		Dialog d=b.create();
		d.show();
	}

	/**
	 * First visible row saved whenever scrolling stops; onPostExecute restores it so a rebuild
	 * keeps the scroll place. onItemClick's parameter of the same name hides this field.
	 */
	private int position;
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
			position=list.getFirstVisiblePosition();
		}
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
		// position indexes the flattened list, so the row is either a parent item or a child item.
		Object o=items.get(position);
		if(o instanceof GuidePanelAdapterItem){
			GuidePanelAdapterItem item=(GuidePanelAdapterItem)o;
			// The toggle is applied to every matching switch, sensor and infrared (ids compared
			// ignoring case): checked writes roomId into all their groups or params, unchecked
			// writes -1. For example, checking a panel while roomId is 5 sets each of its groups
			// to room 5. Only the adapter is refreshed here; the rows are not rebuilt.
			item.setChecked(!item.isChecked);
			Panel panel=homeconfigure.getPanel();
			if(panel!=null){
				for(Switch device:panel.getSwitchs()){
					if(device.getId().equalsIgnoreCase(item.getId())){
						for(Group g:device.getGroups()){
							if(item.isChecked){
								g.setRoomid(roomId);
							}else{
								g.setRoomid(-1);
							}
						}
					}
				}
			}
			SensorList sl=homeconfigure.getSensorList();
			if(sl!=null){
				for(Sensor s:sl.getSensors()){
					if(s.getId().equalsIgnoreCase(item.getId())){
						for(Sensorparam sp:s.getSensorparams()){
							if(item.isChecked){
								sp.setRoomid(roomId);
							}else{
								sp.setRoomid(-1);
							}
						}
					}
				}
			}
			Infraredlist il=homeconfigure.getInfraredlist();
			if(il!=null){
				for(Infrared inf:il.getInfrareds()){
					if(inf.getId().equalsIgnoreCase(item.getId())){
						if(item.isChecked){
							inf.setRoomid(roomId);
						}else{
							inf.setRoomid(-1);
						}
					}
				}
			}
			adapter.notifyDataSetChanged();
		}else{
			// Finds the parent by identity; the break leaves only the inner loop, so the outer
			// loop keeps scanning all parents.
			GuidePanelAdapterChildItem child=(GuidePanelAdapterChildItem)o;
			GuidePanelAdapterItem parent1=null;
			for(GuidePanelAdapterItem parentItem:datas){
				ArrayList<GuidePanelAdapterChildItem> children=parentItem.getChildItems();
				for(GuidePanelAdapterChildItem c:children){
					if(c==child){
						parent1=parentItem;
						break;
					}
				}
			}
			
			Panel panel=homeconfigure.getPanel();
			if(panel!=null){
				for(Switch device:panel.getSwitchs()){
					// Switches whose type string equals the LvXinNet net-device code open
					// ConfigLvXinNetActivity with request 1, which onActivityResult checks for
					// synConfig. Every other switch opens ConfigPanelPathActivity with request 0.
					// The group is matched by comparing its int id to the child's id.
					if(device.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(LvXinNet.NET_DEVICE))){
						if(device.getId().equalsIgnoreCase(parent1.getId())){
							for(Group g:device.getGroups()){
								if(g.getId()==child.getId()){
									// The activity reads the chosen objects from Session under
									// these keys; the return stops at the first match, so sensors
									// and infrared are not checked.
									Session.getSession().put("switch", device);
									Session.getSession().put("group", g);
									startActivityForResult(new Intent(getActivity(),ConfigLvXinNetActivity.class), 1);
									return;
								}
							}
						}
					}else{
						if(device.getId().equalsIgnoreCase(parent1.getId())){
							for(Group g:device.getGroups()){
								if(g.getId()==child.getId()){
									Session.getSession().put("switch", device);
									Session.getSession().put("group", g);
									startActivityForResult(new Intent(getActivity(),ConfigPanelPathActivity.class), 0);
									return;
								}
							}
						}
					}
					
				}
			}
			// Sensor children are matched by parent id, then by param id against the child id, and
			// are passed under "sensor" and "sensorparam".
			SensorList sl=homeconfigure.getSensorList();
			if(sl!=null){ 
				for(Sensor s:sl.getSensors()){
					if(s.getId().equalsIgnoreCase(parent1.getId())){
						for(Sensorparam sp:s.getSensorparams()){
							if(sp.getId()==child.getId()){
								Session.getSession().put("sensor", s);
								Session.getSession().put("sensorparam", sp);
								startActivityForResult(new Intent(getActivity(),ConfigPanelPathActivity.class), 0);
								return;
							}
						}
					}
				}
			}
			
			// Infrared rows have a single child with no id of its own, so only the parent id is
			// compared, and the first match is opened.
			Infraredlist il=homeconfigure.getInfraredlist();
			if(il!=null){ 
				for(Infrared i:il.getInfrareds()){
					if(i.getId().equalsIgnoreCase(parent1.getId())){
						Session.getSession().put("infrared", i);
						startActivityForResult(new Intent(getActivity(),ConfigInfraredActivity.class), 0);
						break;
					}
				}
			}
		}
		
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View v, int position,
			long id) {
		// Only parent rows offer delete, but true is returned for every row, so a long press never
		// also triggers a click.
		Object o=items.get(position);
		if(o instanceof GuidePanelAdapterItem){
			final GuidePanelAdapterItem item=(GuidePanelAdapterItem)o;
			AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
			builder.setTitle(R.string.ConfigPanel_select);
			String []items=new String[]{getString(R.string.ConfigPanel_delete)};
			builder.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(which==0){
						SensorList sensorList=homeconfigure.getSensorList();
						Driver drivers=homeconfigure.getDriver();
						Panel panel=homeconfigure.getPanel();
						Infraredlist il=homeconfigure.getInfraredlist();
						// groups still used by another panel, sensor or infrared are kept
						ArrayList<GuidePanelAdapterChildItem> delChildGuidePanelItems=new ArrayList<>();
						for(GuidePanelAdapterChildItem c:item.getChildItems()){
							// count covers every switch group, sensor param and infrared with this
							// group id, including the device being deleted. count below 2 means no
							// other user remains. For example, a group used by this panel and by
							// one sensor gives 2 and is kept; a group used only here gives 1 and
							// is deleted.
							int count=0;
							if(panel!=null){
								for(Switch sw:panel.getSwitchs()){
									for(Group g:sw.getGroups()){
										if(g.getGroupid().equalsIgnoreCase(c.getGroupID()))
											count++;
									}
								}
							}
							if(sensorList!=null){
								for(Sensor s:sensorList.getSensors()){
									for(Sensorparam sp:s.getSensorparams()){
										if(sp.getGroupid().equalsIgnoreCase(c.getGroupID()))
											count++;
									}
								}
							}
							if(il!=null){
								for(Infrared i:il.getInfrareds()){
									if(i.getGroupid().equalsIgnoreCase(c.getGroupID())){
										count++;
									}
								}
							}
							boolean booDel=false;
							if(count<2)
								booDel=true;
							
							if(booDel)
								delChildGuidePanelItems.add(c);
						}
						// Driver channels on a deleted group are unlinked by resetting their group
						// id to "0000"; the channels themselves stay.
						if(drivers!=null){
							for(Device d:drivers.getDevices()){
								for(Channel c:d.getChannels()){
									for(GuidePanelAdapterChildItem i:delChildGuidePanelItems){
										if(c.getGroupid().equalsIgnoreCase(i.getGroupID())){
											c.setGroupid("0000");
										}
									}
								}
							}
						}
						// Scene actions on deleted groups are removed through the iterator, which
						// allows removal while looping. Inside the inner loop, item is the child
						// being deleted, not the long-pressed row.
						Scene scene=homeconfigure.getScene();
						if(scene!=null){
							for(Module m:scene.getModules()){
								for(Mode md:m.getModes()){
									for(Iterator<Action> iters=md.getActions().iterator();iters.hasNext();){
										Action action=iters.next();
										for(GuidePanelAdapterChildItem item:delChildGuidePanelItems){
											if(action.getGroupid().equalsIgnoreCase(item.getGroupID())){
												iters.remove();
											}
										}
									}
								}
							}
						}
						// The device is removed only after the reference counts above were taken
						// while it was still present. It is removed by id from sensors, switches
						// and infrared alike, because the row may have come from any of them.
						if(sensorList!=null){
							for(Iterator<Sensor> iters=sensorList.getSensors().iterator();iters.hasNext();){
								Sensor s=iters.next();
								if(s.getId().equalsIgnoreCase(item.getId())){
									iters.remove();
								}
							}
						}
						if(panel!=null){
							for(Iterator<Switch> iters=panel.getSwitchs().iterator();iters.hasNext();){
								Switch s=iters.next();
								if(s.getId().equalsIgnoreCase(item.getId())){
									iters.remove();
								}
							}
						}
						if(il!=null){
							for(Iterator<Infrared> iters=il.getInfrareds().iterator();iters.hasNext();){
								Infrared i=iters.next();
								if(i.getId().equalsIgnoreCase(item.getId())){
									iters.remove();
								}
							}
						}
						// Rebuilds the rows from the edited config.
						new UpdateUI().execute(0,0);
					}
				}
			});
			Dialog dialog=builder.create();
			dialog.show();
		}
		return true;
	}
	@Override
	public void onMessageReceived(Object message) {
		// The same payload is tried against two parsers; either, both or neither may match, and
		// each match refreshes highlights separately.
		if(message instanceof EcbProtocol){
			EcbProtocol ecbP=(EcbProtocol)message;
			ControlGroupIDEcb controlGroupIDEcb=new ControlGroupIDEcb();
			// A parent matches when the message source address equals its addr (sensor rows carry
			// "FFFF"). The child whose group id equals the destination address is highlighted, and
			// every other child is cleared.
			if(controlGroupIDEcb.parse(ecbP.getDatas())){
				for(GuidePanelAdapterItem item:datas){
					ArrayList<GuidePanelAdapterChildItem> children=item.getChildItems();
					if(NumberByteUtil.bytes2string(ecbP.getSourceAddress()).equalsIgnoreCase(item.getAddr())){
						for(GuidePanelAdapterChildItem child:children){
							if(child.getGroupID().equalsIgnoreCase(NumberByteUtil.bytes2string(ecbP.getDestinationAddress()))){
								child.setTouched(true);
								// indexOf finds the child's flattened position so the list scrolls
								// to that row.
								int index=items.indexOf(child);
								list.smoothScrollToPosition(index);
							}else{
								child.setTouched(false);
							}
						}
					}else{
						for(GuidePanelAdapterChildItem child:children){
							child.setTouched(false);
						}
					}
				}
				adapter.notifyDataSetChanged();
			}
			
			IndicatorPathEcb indicatorPathEcb=new IndicatorPathEcb();
			// Here the parent is matched by the indicator id rather than by address, and the child
			// by its number byte.
			if(indicatorPathEcb.parse(ecbP.getDatas())){
				for(GuidePanelAdapterItem item:datas){
					ArrayList<GuidePanelAdapterChildItem> children=item.getChildItems();
					if(NumberByteUtil.bytes2string(indicatorPathEcb.getId()).equalsIgnoreCase(item.getId())){
						for(GuidePanelAdapterChildItem child:children){
							// The number byte goes through bytes2string and is then read as a
							// hexadecimal int to compare with child ids.
							if(child.getId()==Integer.parseInt(NumberByteUtil.bytes2string(new byte[]{indicatorPathEcb.getNumber()}), 16)){
								child.setTouched(true);
								int index=items.indexOf(child);
								list.smoothScrollToPosition(index);
							}else{
								child.setTouched(false);
							}
						}
					}else{
						for(GuidePanelAdapterChildItem child:children){
							child.setTouched(false);
						}
					}
				}
				adapter.notifyDataSetChanged();
			}
		}
		
		if(message instanceof SensorInfo){
			SensorInfo sensorInfo=(SensorInfo)message;
			for(GuidePanelAdapterItem item:datas){
				ArrayList<GuidePanelAdapterChildItem> children=item.getChildItems();
				// For type 1 and types 40 to 51, only the child whose id equals the first
				// parameter byte is highlighted. For any other type every child of the matching
				// sensor is highlighted.
				if(NumberByteUtil.bytes2string(sensorInfo.getId()).equalsIgnoreCase(item.getId())){
					Log.i("SensorInfo", "SensorInfo1");
					if(sensorInfo.getType()==1 
							|| sensorInfo.getType()==40
							|| sensorInfo.getType()==41
							|| sensorInfo.getType()==42
							|| sensorInfo.getType()==43
							|| sensorInfo.getType()==44
							|| sensorInfo.getType()==45
							|| sensorInfo.getType()==46
							|| sensorInfo.getType()==47
							|| sensorInfo.getType()==48
							|| sensorInfo.getType()==49
							|| sensorInfo.getType()==50
							|| sensorInfo.getType()==51
							)
					{
						for(GuidePanelAdapterChildItem child:children){
							Log.i("SensorInfo", "SensorInfo"+NumberByteUtil.bytes2string(sensorInfo.getParameters()));
							if(child.getId()==sensorInfo.getParameters()[0] ){
								child.setTouched(true);
								int index=items.indexOf(child);
								list.smoothScrollToPosition(index);
							}else{
								// When the whole parameter array prints as "10", children that
								// don't match are left as they were instead of being cleared.
								if("10".equalsIgnoreCase(NumberByteUtil.bytes2string(sensorInfo.getParameters())))
									continue;
								child.setTouched(false);
								// For types 40 and 42, every child that is cleared re-highlights
								// the first child. So when no id matches, the first child ends up
								// highlighted. get(0) is reached only inside the loop, so the list
								// is not empty there.
								if(sensorInfo.getType()==40 ||sensorInfo.getType()==42){
									GuidePanelAdapterChildItem child1=children.get(0);
									child1.setTouched(true);
									int index=items.indexOf(child1);
									list.smoothScrollToPosition(index);
								}
							}
						}
					}else{
						for(GuidePanelAdapterChildItem child:children){
							child.setTouched(true);
						}
					}
				}else{
					for(GuidePanelAdapterChildItem child:children){
						child.setTouched(false);
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
		
		// Infrared and LCD panel messages highlight every child of the parent with the same id and
		// clear all others. The scroll call runs once per child, so the last child decides the
		// final position.
		if(message instanceof InfraredInfo){
			InfraredInfo infraredInfo=(InfraredInfo)message;
			for(GuidePanelAdapterItem item:datas){
				ArrayList<GuidePanelAdapterChildItem> children=item.getChildItems();
				if(NumberByteUtil.bytes2string(infraredInfo.getId()).equalsIgnoreCase(item.getId())){
					for(GuidePanelAdapterChildItem child:children){
						child.setTouched(true);
						int index=items.indexOf(child);
						list.smoothScrollToPosition(index);
					}
				}else{
					for(GuidePanelAdapterChildItem child:children){
						child.setTouched(false);
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
		
		if(message instanceof LCDPanelInfo){
			LCDPanelInfo lcdPanelInfo=(LCDPanelInfo)message;
			for(GuidePanelAdapterItem item:datas){
				ArrayList<GuidePanelAdapterChildItem> children=item.getChildItems();
				if(NumberByteUtil.bytes2string(lcdPanelInfo.getId()).equalsIgnoreCase(item.getId())){
					for(GuidePanelAdapterChildItem child:children){
						child.setTouched(true);
						int index=items.indexOf(child);
						list.smoothScrollToPosition(index);
					}
				}else{
					for(GuidePanelAdapterChildItem child:children){
						child.setTouched(false);
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
		
		if(message instanceof DeviceReportEcb){
			DeviceReportEcb deviceReportEcb=(DeviceReportEcb)message;
			// Only these four device types change highlights, but the adapter is refreshed for
			// every device report.
			if(NumberByteUtil.compare(deviceReportEcb.getType(), LvXinNet.NET_DEVICE) || NumberByteUtil.compare(deviceReportEcb.getType(), TcType.Tc)
					|| NumberByteUtil.compare(deviceReportEcb.getType(), FhcType.FHC) || NumberByteUtil.compare(deviceReportEcb.getType(), RfCurtainDriveType.CurtainDrive1)){
				for(GuidePanelAdapterItem item:datas){
					ArrayList<GuidePanelAdapterChildItem> children=item.getChildItems();
					if(NumberByteUtil.bytes2string(deviceReportEcb.getId()).equalsIgnoreCase(item.getId())){
						for(GuidePanelAdapterChildItem child:children){
							child.setTouched(true);
							int index=items.indexOf(child);
							list.smoothScrollToPosition(index);
						}
					}else{
						for(GuidePanelAdapterChildItem child:children){
							child.setTouched(false);
						}
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * Connection and send callbacks are empty; the fragment reacts only to received messages.
	 */
	@Override
	public void onConnectionClosed() {
	}

	@Override
	public void onConnectionFailed() {
	}

	@Override
	public void onConnectionStatus(boolean connected) {
	}

	@Override
	public void onConnectionSucceed() {
	}

	@Override
	public void onSendFail(Object message) {
	}

	@Override
	public void onSendSucceed(Object message) {
	}

	@Override
	public void onNetworkChanged(NetworkInfo info) {
	}

	/**
	 * doInBackground reads homeconfigure on a background thread and builds fresh parent rows.
	 * onPostExecute then swaps them in on the main thread, so datas and items are only changed
	 * there.
	 */
	class UpdateUI extends AsyncTask<Integer, Integer, ArrayList<GuidePanelAdapterItem>>{
		@Override
		protected ArrayList<GuidePanelAdapterItem> doInBackground(Integer... params) {
			// This local list of parents hides the field items, which holds the flattened rows.
			ArrayList<GuidePanelAdapterItem> items=new ArrayList<>();
			Panel panel=homeconfigure.getPanel();
			if(panel!=null){
				for(Switch s:panel.getSwitchs()){
					GuidePanelAdapterItem item=new GuidePanelAdapterItem();
					item.setAddr(s.getAddr());
					item.setCustom(s.getCustom());
					item.setId(s.getId());
					item.setName(s.getName());
					item.setType(s.getType());
					item.setVer(s.getVer());
					ArrayList<GuidePanelAdapterChildItem> children=new ArrayList<>();
					// A switch is listed if any of its groups is unassigned (-1) or in this room,
					// and it is checked if any group is in this room. With roomId 5: groups in
					// rooms 3 and -1 are listed unchecked, rooms 5 and 7 are listed checked, and
					// rooms 3 and 7 are not listed. Once listed, all of its groups become
					// children.
					boolean isAdd=false;
					for(Group g:s.getGroups()){
						GuidePanelAdapterChildItem child=new GuidePanelAdapterChildItem();
						children.add(child);
						child.setCtrlmethod(g.getCtrlmethod());
						child.setGroupID(g.getGroupid());
						child.setId(g.getId());
						child.setLastparam(g.getLastparam());
						child.setLasttype(g.getLasttype());
						child.setName(g.getName());
						child.setRoomID(g.getRoomid());
						child.setShow(g.getShow());
						child.setSort(g.getSort());
						child.setSubtype(g.getSubtype());
						child.setType(g.getType());
						child.setPic(g.getPic());
						child.setPic2(g.getPic2());
						child.setRoomName(XmlUtil.roomID2RoomName(homeconfigure, child.getRoomID()));
						// This value is overwritten below: the final result is true when the group
						// has dry-contact params, otherwise whether any driver uses its group id.
						child.setRelateDrive(XmlUtil.groupID2Drivers(homeconfigure, g.getGroupid()).size()==0?false:true);
						child.setIdstate(g.getIdstate());
						if(g.getRoomid()==-1 ||g.getRoomid()==roomId){
							if(g.getRoomid()==roomId)
								item.setChecked(true);
							isAdd=true;
						}
						
						if(g.getDryContactParams().size()!=0){
							child.setRelateDrive(true);
						}else{
							child.setRelateDrive(XmlUtil.groupID2Drivers(homeconfigure, g.getGroupid()).size()==0?false:true);
						}
						
					}
					item.addChildItems(children);
					
					if(isAdd)
						items.add(item);
				}
			}
			
			SensorList sl=homeconfigure.getSensorList();
			if(sl!=null){
				for(Sensor s:sl.getSensors()){
					GuidePanelAdapterItem item=new GuidePanelAdapterItem();
					item.setId(s.getId());
					item.setName(s.getName());
					item.setType(s.getType());
					// Sensors get a fixed addr "FFFF", custom 0 and an empty version, so
					// address-based matching in onMessageReceived only pairs them with that
					// address.
					item.setAddr("FFFF");
					item.setCustom(0);
					item.setVer("");
					ArrayList<GuidePanelAdapterChildItem> children=new ArrayList<>();
					boolean isAdd=false;
					for(Sensorparam sp:s.getSensorparams()){
						// Params with an id already seen are skipped, so the first param with each
						// id becomes the child.
						boolean booC=false;
						for(GuidePanelAdapterChildItem i:children){
							if(i.getId()==sp.getId()){
								booC=true;
								break;
							}
						}
						if(booC)
							continue;
						
						GuidePanelAdapterChildItem child=new GuidePanelAdapterChildItem();
						children.add(child);
						child.setCtrlmethod(sp.getCtrlmethod());
						child.setGroupID(sp.getGroupid());
						child.setId(sp.getId());
						child.setLastparam(sp.getLastparam());
						child.setLasttype(sp.getLasttype());
						child.setName(sp.getName());
						child.setRoomID(sp.getRoomid());
						child.setShow(sp.getShow());
						child.setSort(sp.getSort());
						child.setSubtype(sp.getSubtype());
						child.setType(sp.getType());
						child.setPic(sp.getPic());
						child.setPic2(sp.getPic2());
						child.setRoomName(XmlUtil.roomID2RoomName(homeconfigure, child.getRoomID()));
						
						// A param whose control type matches byte 0x19 counts as related when a
						// mode is found for its control arguments. Otherwise it is related when a
						// driver uses its group id, or when any switch returned by
						// PanelWithSensorFilter for this sensor type has a group with that id. The
						// break counts each switch at most once.
						if(sp.getControltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte)0x19}))){
							child.setRelateDrive(XmlUtil.findMode(homeconfigure, sp.getControlarguments())==null?false:true);
						}else{
							child.setRelateDrive(XmlUtil.groupID2Drivers(homeconfigure, sp.getGroupid()).size()==0?false:true);
							int count=0;
							for(Switch s1:XmlUtil.PanelWithSensorFilter(homeconfigure, s.getType())){
								for(Group g: s1.getGroups()){
									if(g.getGroupid().equalsIgnoreCase(sp.getGroupid())){
										count++;
										break;
									}
								}
							}
							if(count!=0)
								child.setRelateDrive(true);
						}
						child.setValue(sp.getValue());
						
						if(sp.getRoomid()==-1 ||sp.getRoomid()==roomId){
							if(sp.getRoomid()==roomId)
								item.setChecked(true);
							isAdd=true;
						}
					}
					item.addChildItems(children);
					
					if(isAdd)
						items.add(item);
				}
			}
			Infraredlist il=homeconfigure.getInfraredlist();
			if(il!=null){
				for(Infrared inf:il.getInfrareds()){
					GuidePanelAdapterItem item=new GuidePanelAdapterItem();
					item.setId(inf.getId());
					item.setName(inf.getName());
					item.setType(inf.getType());
					item.setAddr(inf.getAddr());
					item.setCustom(0);
					item.setVer("");
					ArrayList<GuidePanelAdapterChildItem> children=new ArrayList<>();
					boolean isAdd=false;
					
					// Each infrared gets one child with a fixed name and picture and no group id
					// or id, which is why child clicks match infrared by the parent id only.
					GuidePanelAdapterChildItem child=new GuidePanelAdapterChildItem();
					child.setName(getString(R.string.guidepanel_infrared));
					child.setPic("infrared_1");
					child.setPic2("infrared_1");
					child.setRoomName(XmlUtil.roomID2RoomName(homeconfigure, inf.getRoomid()));
					children.add(child);
					
					if(inf.getRoomid()==-1 ||inf.getRoomid()==roomId){
						if(inf.getRoomid()==roomId)
							item.setChecked(true);
						isAdd=true;
					}
					item.addChildItems(children);
					if(isAdd)
						items.add(item);
				}
			}
			return items;
		}
		
		@Override
		protected void onPostExecute(ArrayList<GuidePanelAdapterItem> result) {
			super.onPostExecute(result);
			// The lists are refilled in place so the adapter keeps the same instances. Each parent
			// is added before its children, matching the order onItemClick expects, and then the
			// saved scroll position is restored.
			datas.clear();
			datas.addAll(result);
			items.clear();
			for(GuidePanelAdapterItem d:datas){
				items.add(d);
				ArrayList<GuidePanelAdapterChildItem> children=d.getChildItems();
				for(GuidePanelAdapterChildItem i:children){
					items.add(i);
				}
			}
			adapter.notifyDataSetChanged();
			list.setSelection(position);
		}
		
	}
	
	private MyBroadcastReceive myBroadcastReceive;
	private class MyBroadcastReceive extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast with this action rebuilds the rows from the current config.
			if(intent.getAction().equals("com.lansato.smarthome.ecb.serach_add")){
				new UpdateUI().execute(0,0);
			}
		}
		
		
	}
}
