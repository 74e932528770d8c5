/*
 * Lets the user choose which sensors act as trigger conditions for the tactic stored in the
 * Session map under "tactic", editing that tactic's first Condition and creating one if it has
 * none. onCreateView reads the shared session objects, wires the list and starts UpdateUI.
 * UpdateUI builds one group item with one child per qualifying sensor in the background, then
 * flattens groups and children into the list the adapter shows. onDestroyView rebuilds the
 * condition's Panalarm list from the selected children, and onDestroy writes the whole home
 * configuration to its file when the shared booModify flag is set.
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
import com.lansato.smarthome.fragment.adapter.ConfigLinkPanalarmAdapter;
import com.lansato.smarthome.fragment.adapter.item.ConfigLinkPanalarmAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.ConfigLinkPanalarmAdapterItem;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Condition;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Panalarm;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.SensorList;
import com.lansato.smarthome.xml.Sensorparam;
import com.lansato.smarthome.xml.Tactic;
import com.lansato.smarthome.xml.XmlManager;
import com.lansato.smarthome.xml.XmlUtil;

import java.io.IOException;
import java.util.ArrayList;

public class ConfigLinkPanalarmFragment extends Fragment {

	private ConfigLinkPanalarmAdapter adapter;
	private ArrayList<ConfigLinkPanalarmAdapterItem> datas;
	private ArrayList<Object> items;
	private ListView list;
	private Button nextButton;

	private Homeconfigure homeconfigure;
	private Tactic tactic;
	private Condition condition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
		// Both objects come from the process-wide Session map and are edited in place here, so no
		// copy of them is held by this fragment.
		homeconfigure = (Homeconfigure) Session.getSession().get("homeconfigure_config");

		tactic = (Tactic) Session.getSession().get("tactic");
		ArrayList<Condition> conditions = tactic.getConditions();
		// Only the first condition is edited; when the list is empty a new Condition is appended
		// to the tactic, so onDestroyView always has a target.
		if (conditions.size() != 0) {
			condition=conditions.get(0);
		}
		else {
			condition=new Condition();
			tactic.addCondition(condition);
		}

		View root = inflater.inflate(R.layout.fragment_config_link_panalarm, null);

		getActivity().getActionBar().setTitle(getString(R.string.selectcondition));

		list = (ListView) root.findViewById(R.id.listView);
		nextButton = (Button) root.findViewById(R.id.nextButton);

		// datas holds only the group items, while items is the flat list the adapter renders (each
		// group followed by its children), so list positions index into items, not datas.
		datas = new ArrayList<ConfigLinkPanalarmAdapterItem>();
		items = new ArrayList<Object>();
		adapter = new ConfigLinkPanalarmAdapter(getActivity(), items);
		list.setAdapter(adapter);

		nextButton.setOnClickListener(nextButtonOnClickListener);
		list.setOnItemClickListener(listOnItemClickListener);

		// The two arguments are not read by doInBackground.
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
		// booModify is a static flag shared with the other link screens; after one save it is
		// cleared, so a later onDestroy writes again only if something sets it anew.
		if (ConfigLinkInfoActivity.booModify == true) {
			XmlManager xmlManager = MyApp.getXmlManager();
			try {
				// IO and parser errors are only printed, and the flag is still cleared below, so a
				// failed save is not retried here.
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

		// Write the selected sensors back into the condition
		ArrayList<Panalarm> panalarms = new ArrayList<Panalarm>();
		// Example: a child with select 1 and status 0 under a group with id "0A1B2C3D" becomes a
		// Panalarm with that id and type, num 0, select 1, status 0 and an empty value; a child
		// with select 0 is dropped.
		for (ConfigLinkPanalarmAdapterItem data : datas) {
			for (ConfigLinkPanalarmAdapterChildItem cdata : data.getChildItems()) {
				if (cdata.getSelect() != 0) {
					Panalarm panalarm = new Panalarm();
					panalarms.add(panalarm);

					panalarm.setId(data.getId());
					panalarm.setType(data.getType());
					panalarm.setNum(cdata.getNum());
					panalarm.setSelect(cdata.getSelect());
					panalarm.setStatus(cdata.getStatus());
					panalarm.setParm(cdata.getParm());
					panalarm.setValue("");
				}
			}
		}

		// The list is replaced rather than merged, so a sensor whose child is no longer selected
		// disappears from the condition.
		condition.getPanalarms().clear();
		condition.addPanalarms(panalarms);
	}

	/**
	 * Replacing this fragment on the back stack destroys its view, which runs onDestroyView and
	 * writes the selection back before the scene screen is shown; going back recreates the view
	 * and reloads from the condition.
	 */
	View.OnClickListener nextButtonOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ConfigLinkSceneFragment fragment = new ConfigLinkSceneFragment();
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
			// Clicks on group header rows are ignored.
			if (!(items.get(position) instanceof ConfigLinkPanalarmAdapterChildItem)) {
				return;
			}
		}
	};

	/**
	 * Builds the sensor groups off the UI thread and publishes them to the list in onPostExecute.
	 */
	class UpdateUI extends AsyncTask<Integer, Integer, ArrayList<ConfigLinkPanalarmAdapterItem>> {

		@Override
		protected ArrayList<ConfigLinkPanalarmAdapterItem> doInBackground(Integer... params) {
			ArrayList<ConfigLinkPanalarmAdapterItem> arrayList = new ArrayList<ConfigLinkPanalarmAdapterItem>();
			byte type;

			SensorList sensorList = homeconfigure.getSensorList();
			if (sensorList != null) {
				for (Sensor sensor : sensorList.getSensors()) {
					// The type string is parsed as hex and narrowed to a byte, e.g. "23" gives
					// 0x23; a string that is not hex throws NumberFormatException on the
					// background thread.
					type = (byte) Integer.parseInt(sensor.getType(), 16);
					// Only these sensor types are offered as conditions
					if (type == (byte) 0x02 || type == (byte) 0x04 || type == (byte) 0x23 || type == (byte) 0x44) {
						ConfigLinkPanalarmAdapterItem data = new ConfigLinkPanalarmAdapterItem();
						arrayList.add(data);
						data.setId(sensor.getId());
						data.setName(sensor.getName());
						data.setType(sensor.getType());

						ArrayList<ConfigLinkPanalarmAdapterChildItem> childItems = new ArrayList<ConfigLinkPanalarmAdapterChildItem>();
						ConfigLinkPanalarmAdapterChildItem cdata = new ConfigLinkPanalarmAdapterChildItem();
						childItems.add(cdata);
						cdata.setName(sensor.getName());
						// Room and pictures come from the first Sensorparam only, so the sensor
						// must have at least one.
						cdata.setRoomID(sensor.getSensorparams().get(0).getRoomid());
						cdata.setRoomName(XmlUtil.roomID2RoomName(homeconfigure, cdata.getRoomID()));
						cdata.setNum(0);
						cdata.setPic(sensor.getSensorparams().get(0).getPic());
						cdata.setPic2(sensor.getSensorparams().get(0).getPic2());
						cdata.setParm("");
						cdata.setType(sensor.getType());
						cdata.setSelect(0);
						cdata.setStatus(0);

						// Restores an earlier selection by matching the sensor id
						// case-insensitively; if several panalarms match, the last one wins.
						for (Panalarm panalarm : condition.getPanalarms()) {
							if (sensor.getId().equalsIgnoreCase(panalarm.getId())) {
								cdata.setSelect(panalarm.getSelect());
								cdata.setStatus(panalarm.getStatus());
							}
						}

						data.addChildItems(childItems);
					}
				}
			}

			// Gateways with an "81" id also offer camera motion detection
			if (homeconfigure.getGatewayid().startsWith("81")) {
				ConfigLinkPanalarmAdapterItem data = new ConfigLinkPanalarmAdapterItem();
				arrayList.add(data);
				// This fixed id is what onDestroyView writes into the Panalarm and what the loop
				// below matches, so the three must stay identical.
				data.setId("DDDDDDDD");
				data.setName("摄像机移动侦测");
				data.setType("A1");

				ArrayList<ConfigLinkPanalarmAdapterChildItem> childItems = new ArrayList<ConfigLinkPanalarmAdapterChildItem>();
				ConfigLinkPanalarmAdapterChildItem cdata = new ConfigLinkPanalarmAdapterChildItem();
				childItems.add(cdata);
				cdata.setName("摄像机移动侦测");
				// The entry is always shown in room 1.
				cdata.setRoomID(1);
				cdata.setRoomName(XmlUtil.roomID2RoomName(homeconfigure, cdata.getRoomID()));
				cdata.setNum(0);
				cdata.setPic("light_on");
				cdata.setPic2("light_on");
				cdata.setParm("");
				cdata.setType("A1");
				cdata.setSelect(0);
				cdata.setStatus(0);

				for (Panalarm panalarm : condition.getPanalarms()) {
					if ("DDDDDDDD".equalsIgnoreCase(panalarm.getId())) {
						cdata.setSelect(panalarm.getSelect());
						cdata.setStatus(panalarm.getStatus());
					}
				}

				data.addChildItems(childItems);
			}

			return arrayList;
		}

		@Override
		protected void onPostExecute(ArrayList<ConfigLinkPanalarmAdapterItem> arrayList) {
			super.onPostExecute(arrayList);

			// Runs on the UI thread and replaces both lists wholesale, so running the task again
			// does not duplicate rows.
			datas.clear();
			datas.addAll(arrayList);
			items.clear();
			for (ConfigLinkPanalarmAdapterItem data : datas) {
				items.add(data);
				for (ConfigLinkPanalarmAdapterChildItem cdata : data.getChildItems()) {
					items.add(cdata);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
}
