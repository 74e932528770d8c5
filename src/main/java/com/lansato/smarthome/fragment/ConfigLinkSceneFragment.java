/*
 * Lets the user pick at most one scene mode for the tactic stored in the Session map, editing that
 * tactic's first Motion and creating one if it has none. UpdateUI builds one group per scene
 * module, skipping module "11111111", with one checkable child per mode. A mode is pre-checked
 * when a "ffff" execute with its control parameter already exists, and loaded is set once the list
 * is filled. Row clicks keep the selection to one mode and mark the configuration modified.
 * onDestroyView rewrites the motion's executes, and the next button shares the motion under
 * "motion" before opening the execute screen.
 */
package com.lansato.smarthome.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.adapter.ConfigLinkSceneAdapter;
import com.lansato.smarthome.fragment.adapter.item.ConfigLinkSceneAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.ConfigLinkSceneAdapterItem;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Execute;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Motion;
import com.lansato.smarthome.xml.Scene;
import com.lansato.smarthome.xml.Tactic;
import com.lansato.smarthome.xml.XmlManager;
import com.lansato.smarthome.xml.XmlUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class ConfigLinkSceneFragment extends Fragment {

	private ConfigLinkSceneAdapter adapter;
	private ArrayList<ConfigLinkSceneAdapterItem> datas;
	private ArrayList<Object> items;
	private ListView list;
	private Button nextButton;

	private Homeconfigure homeconfigure;
	private Tactic tactic;
	private Motion motion;
	/**
	 * Guards onDestroyView: until the load finishes, datas is empty and writing back would remove
	 * the existing scene execute.
	 */
	private boolean loaded;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
		homeconfigure = (Homeconfigure) Session.getSession().get("homeconfigure_config");

		tactic = (Tactic) Session.getSession().get("tactic");
		ArrayList<Motion> motions = tactic.getMotions();
		if (motions.size() != 0) {
			motion=motions.get(0);
		}
		else {
			motion=new Motion();
			tactic.addMotion(motion);
		}

		View root = inflater.inflate(R.layout.fragment_config_link_scene, null);

		getActivity().getActionBar().setTitle(getString(R.string.selectscene));

		list = (ListView) root.findViewById(R.id.listView);
		nextButton = (Button) root.findViewById(R.id.nextButton);

		datas = new ArrayList<ConfigLinkSceneAdapterItem>();
		// Reset each time the view is created, since returning from the back stack recreates the
		// view and reloads the list.
		loaded = false;
		items = new ArrayList<Object>();
		adapter = new ConfigLinkSceneAdapter(getActivity(), items);
		list.setAdapter(adapter);

		nextButton.setOnClickListener(nextButtonOnClickListener);
		list.setOnItemClickListener(listOnItemClickListener);

		new UpdateUI().execute(0, 0);

		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (ConfigLinkInfoActivity.booModify == true) {
			XmlManager xmlManager = MyApp.getXmlManager();
			try {
				xmlManager.updateXml(this.getActivity().getApplicationContext(),
						MyApp.getHomeconfigureFilePath(this.getActivity().getApplicationContext()), homeconfigure);
			} catch (IllegalArgumentException | IllegalStateException | IOException e) {
				e.printStackTrace();
			}
			ConfigLinkInfoActivity.booModify = false;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (!loaded) {
			return;
		}

		ArrayList<Execute> executes = new ArrayList<Execute>();
		// Works on a copy so the motion's own list is untouched until the final clear and add.
		executes.addAll(motion.getExecutes());

		// Scene executes use group id "ffff"; drop the old one before adding the selected scene
		Iterator<Execute> iterator = executes.iterator();
		while (iterator.hasNext()) {
			// Every "ffff" entry is removed, not just the first, so at most one scene execute
			// exists after this method.
			if (iterator.next().getGroupid().equalsIgnoreCase("ffff")) {
				iterator.remove();
			}
		}

		boolean added = false;
		for (ConfigLinkSceneAdapterItem data : datas) {
			// Stops after the first checked child found in any group, which matches the single
			// selection kept by the click handler.
			if (added != false) {
				break;
			}
			for (ConfigLinkSceneAdapterChildItem cdata : data.getChildItems()) {
				if (cdata.isChecked() == true) {
					Execute execute = new Execute();
					// Inserted at index 0, so the scene comes first: executes [A, old scene, B]
					// become [A, B] and then [new scene, A, B].
					executes.add(0, execute);
					execute.setNum(1);
					execute.setSelect(1);
					execute.setGroupid("ffff");
					execute.setCtrltype("19");
					// Carries the "00"+modeid string built in UpdateUI, the same value the reload
					// matches against.
					execute.setCtrlparam(cdata.getCtrlparam());
					execute.setTimedelay("0000");
					added = true;
					break;
				}
			}
		}

		motion.getExecutes().clear();
		motion.addExecutes(executes);
	}

	View.OnClickListener nextButtonOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Publishes the edited motion so the next screen works on the same object.
			Session.getSession().put("motion", motion);
			ConfigLinkExecuteFragment fragment = new ConfigLinkExecuteFragment();
			FragmentManager fragmentManager = getFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.content_frag, fragment, fragment.getClass().getName());
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
		}
	};

	AdapterView.OnItemClickListener listOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (!(items.get(position) instanceof ConfigLinkSceneAdapterChildItem)) {
				return;
			}

			ConfigLinkSceneAdapterChildItem data = (ConfigLinkSceneAdapterChildItem) items.get(position);

			// Only one scene can be selected at a time
			if (data.isChecked() == false) {
				for (Object object : items) {
					if (object instanceof ConfigLinkSceneAdapterChildItem) {
						ConfigLinkSceneAdapterChildItem item = (ConfigLinkSceneAdapterChildItem) object;
						item.setChecked(false);
					}
				}
			}

			// Set on every toggle, including unchecking, so the configuration is saved when the
			// fragment is destroyed.
			ConfigLinkInfoActivity.booModify = true;
			ConfigFragmentTabs.setModifiedLink(true);
			data.setChecked(!data.isChecked());

			adapter.notifyDataSetChanged();
		}
	};

	class UpdateUI extends AsyncTask<Integer, Integer, ArrayList<ConfigLinkSceneAdapterItem>> {

		@Override
		protected ArrayList<ConfigLinkSceneAdapterItem> doInBackground(Integer... params) {
			ArrayList<ConfigLinkSceneAdapterItem> arrayList = new ArrayList<ConfigLinkSceneAdapterItem>();

			Scene scene = homeconfigure.getScene();
			if (scene != null) {
				for (com.lansato.smarthome.xml.Module module : scene.getModules()) {
					if (module.getId().equalsIgnoreCase("11111111")) {
						continue;
					}
					ConfigLinkSceneAdapterItem item = new ConfigLinkSceneAdapterItem();
					arrayList.add(item);
					item.setName(module.getName());
					item.setId(module.getId());
					item.setCustom(module.getCustom());

					ArrayList<ConfigLinkSceneAdapterChildItem> citems = new ArrayList<ConfigLinkSceneAdapterChildItem>();
					for (Mode mode : module.getModes()) {
						ConfigLinkSceneAdapterChildItem citem = new ConfigLinkSceneAdapterChildItem();
						citems.add(citem);

						citem.setName(mode.getName());
						citem.setRoomName(XmlUtil.roomID2RoomName(homeconfigure, mode.getRoomid()));
						citem.setPic(mode.getPic());
						citem.setPic2(mode.getPic2());
						citem.setChecked(false);

						StringBuilder stringBuilder = new StringBuilder();
						// Example: mode id "05" gives "0005"; this string must be built the same
						// way as the stored ctrlparam or the pre-check below never matches.
						stringBuilder.append("00").append(mode.getModeid());
						citem.setCtrlparam(stringBuilder.toString());

						// Reads the same first Motion that onCreateView chose, so executes saved
						// earlier by this screen are found.
						ArrayList<Motion> motions = tactic.getMotions();
						if (motions.size() != 0) {
							for (Execute execute : motions.get(0).getExecutes()) {
								if (execute.getGroupid().equalsIgnoreCase("ffff")
										&& execute.getCtrlparam().equalsIgnoreCase(stringBuilder.toString())) {
									citem.setChecked(true);
								}
							}
						}
					}

					item.addChildItems(citems);
				}
			}

			return arrayList;
		}

		@Override
		protected void onPostExecute(ArrayList<ConfigLinkSceneAdapterItem> arrayList) {
			super.onPostExecute(arrayList);

			datas.clear();
			datas.addAll(arrayList);
			// Set only after datas is filled, so onDestroyView never writes back from a half-built
			// list.
			loaded = true;
			items.clear();
			for (ConfigLinkSceneAdapterItem data : datas) {
				items.add(data);
				for (ConfigLinkSceneAdapterChildItem cdata : data.getChildItems()) {
					items.add(cdata);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
}
