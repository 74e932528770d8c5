/*
 * Builds the action list for one scene mode and writes it back into that mode when the view is
 * torn down. The module ID ("data") and mode ID ("data1") from the arguments select a Mode inside
 * the Homeconfigure held in the Session. UpdateUI turns every panel switch and its groups into
 * rows off the UI thread, and presets each group row from any saved Action with a matching group
 * ID. Tapping a group row flips its checked flag. onDestroyView then turns every group row into an
 * Action and hands the whole list to the mode.
 */
package com.lansato.smarthome.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.adapter.GuideSceneActionAdapter;
import com.lansato.smarthome.fragment.adapter.item.GuideSceneActionAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.GuideSceneActionAdapterItem;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Action;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Module;
import com.lansato.smarthome.xml.Panel;
import com.lansato.smarthome.xml.Scene;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.XmlUtil;

import java.util.ArrayList;

public class GuideSceneActionFragment extends Fragment implements AdapterView.OnItemClickListener {

	private String moduleID;
	private int modeID;
	private Mode mode;
	private Module module;
	private Homeconfigure homeconfigure;
	
	private GuideSceneActionAdapter adapter;
	/**
	 * Switch rows produced by UpdateUI, each owning its group child rows; onDestroyView reads
	 * these, so it sees nothing until the task has delivered its result.
	 */
	private ArrayList<GuideSceneActionAdapterItem> datas;
	/**
	 * Flat list the adapter shows, with each switch row directly followed by its child rows, so a
	 * ListView position indexes it directly.
	 */
	private ArrayList<Object> items;
	private ListView list;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		moduleID = getArguments().getString("data");
		modeID = getArguments().getInt("data1");
		homeconfigure = (Homeconfigure) Session.getSession().get("homeconfigure_config");
		
		View view  = inflater.inflate(R.layout.fragment_guide_scene_action, null);
		
		list = (ListView) view.findViewById(R.id.listView);
		datas = new ArrayList<GuideSceneActionAdapterItem>();
		
		items = new ArrayList<Object>();
		adapter = new GuideSceneActionAdapter(getActivity(), items);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		
		// 初始化数据
		Scene scene = homeconfigure.getScene();
		// The loops keep going after a match, so if IDs repeat the last matching module and mode
		// win; if nothing matches, mode stays null.
		if (scene != null) {
			for (Module module : scene.getModules()) {
				if (!module.getId().equalsIgnoreCase(moduleID)) {
					continue;
				}
				this.module = module;
				
				for (Mode mode : module.getModes()) {
					if (mode.getId() != modeID) {
						continue;
					}
					this.mode = mode;
				}
			}
		}
		
		// 更新UI 
		new UpdateUI().execute(0,0);
		
		return view;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// One Action per group row across every switch, unchecked rows included with select 0; if
		// UpdateUI has not finished yet, datas is empty and an empty list is passed.
		ArrayList<Action> actions = new ArrayList<Action>();
		for (GuideSceneActionAdapterItem item : datas) {
			for (GuideSceneActionAdapterChildItem childItem : item.getChildItems()) {
				Action action = new Action();
				actions.add(action);
				action.setGroupid(childItem.getGroupID());
				action.setSelect(childItem.isChecked() ? 1 : 0 );
				action.setCtrltype(childItem.getCtrltype());
				action.setCtrlparam(childItem.getCtrlparam());
			}
		}
		this.mode.addActions(actions);
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions map onto the flat list: with switches S1 (groups g1, g2) and S2 (g3), items is
		// [S1, g1, g2, S2, g3], so position 1 toggles g1 while positions 0 and 3 do nothing.
		Object item  = items.get(position);
		if (item instanceof GuideSceneActionAdapterChildItem){
			GuideSceneActionAdapterChildItem childItem = (GuideSceneActionAdapterChildItem) item;
			if (childItem.isChecked()) {
				childItem.setChecked(false);
			}else{
				childItem.setChecked(true);
			}
			
			adapter.notifyDataSetChanged();
		}
	}
	
	class UpdateUI extends AsyncTask<Integer, Integer, ArrayList<GuideSceneActionAdapterItem>>{

		@Override
		protected ArrayList<GuideSceneActionAdapterItem> doInBackground(
				Integer... params) {
			// This local list shadows the field; it is built in the background and only copied
			// into the field in onPostExecute on the UI thread.
			ArrayList<GuideSceneActionAdapterItem> datas = new ArrayList<GuideSceneActionAdapterItem>();
			
			Panel panel = homeconfigure.getPanel();
			if (panel != null) {
				for (Switch s : panel.getSwitchs()) {
					GuideSceneActionAdapterItem item = new GuideSceneActionAdapterItem();
					item.setAddr(s.getAddr());
					item.setCustom(s.getCustom());
					item.setId(s.getId());
					item.setName(s.getName());
					item.setType(s.getType());
					item.setVer(s.getVer());
					ArrayList<GuideSceneActionAdapterChildItem> childItems = new ArrayList<GuideSceneActionAdapterChildItem>();
					for (Group group : s.getGroups()) {
						GuideSceneActionAdapterChildItem childItem = new GuideSceneActionAdapterChildItem();
						childItems.add(childItem);
						
						childItem.setCtrlmethod(group.getCtrlmethod());
						childItem.setGroupID(group.getGroupid());
						childItem.setId(group.getId());
						childItem.setLastparam(group.getLastparam());
						childItem.setLasttype(group.getLasttype());
						childItem.setName(group.getName());
						childItem.setRoomID(group.getRoomid());
						childItem.setShow(group.getShow());
						childItem.setSort(group.getSort());
						childItem.setSubtype(group.getSubtype());
						childItem.setType(group.getType());
						childItem.setPic(group.getPic());
						childItem.setPic2(group.getPic2());
						
						// 初始化选中状态
						childItem.setChecked(false);
						childItem.setCtrltype(Integer.toHexString(3)); // 初始化控制类型
						childItem.setCtrlparam("0000");
						// Group IDs match case-insensitively, and every matching action is applied
						// in turn, so the last match in mode's list sets the final values.
						for (Action action : mode.getActions()) {
							if (childItem.getGroupID().equalsIgnoreCase(action.getGroupid())) {
								childItem.setChecked(action.getSelect() == 1 );
								childItem.setCtrltype(action.getCtrltype());
								childItem.setCtrlparam(action.getCtrlparam());
							}
						}
						
						childItem.setRoomName(XmlUtil.roomID2RoomName(homeconfigure, childItem.getRoomID()));
					}
					item.addChildItems(childItems);
					datas.add(item);
				}
			}
			
			return datas;
		}

		@Override
		protected void onPostExecute(ArrayList<GuideSceneActionAdapterItem> result) {
			super.onPostExecute(result);
			// Replaces the field contents rather than the reference, so onDestroyView reads the
			// same list object this task fills.
			datas.clear();
			datas.addAll(result);
			
			items.clear();
			// Rebuilds the flat adapter list in parent-then-children order, which onItemClick
			// relies on.
			for (GuideSceneActionAdapterItem data : datas) {
				items.add(data);
				for (GuideSceneActionAdapterChildItem childItem : data.getChildItems()){
					items.add(childItem);
				}
			}
			adapter.notifyDataSetChanged();
		}

	}
}
