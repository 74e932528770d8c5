/*
 * Shows and edits the ordered list of actions that a linkage (the Session "motion") performs,
 * backed by the shared Session "homeconfigure" configuration. onCreateView reads both from
 * Session, wires a drag-sort list and starts UpdateUI, which turns the motion's executes into
 * display items by looking up each group id in the panel switches and the sensor list. The items
 * list is the editing copy: drag, remove and order changes touch only items until save() writes
 * them back into motion, which the click, long-click and add handlers call before they read
 * motion. When the view is destroyed the items are saved, and onDestroy writes the configuration
 * file if ConfigLinkInfoActivity.booModify is set.
 */
package com.lansato.smarthome.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.adapter.ConfigLinkExecuteAdapter;
import com.lansato.smarthome.fragment.adapter.item.ConfigLinkExecuteAdapterItem;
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
import com.lansato.smarthome.xml.XmlManager;
import com.lansato.smarthome.xml.XmlUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class ConfigLinkExecuteFragment extends Fragment {
	/**
	 * Item type codes produced by getType() and stored on list items; ANONYMOUS marks a group
	 * whose type and subtype pair matches no case in getType().
	 */
	public final static int ANONYMOUS = -1;
	public final static int LIGHT = 0;// 灯
	public final static int DIMMING_LIGHT = 1;// 调光灯
	public final static int CURTAIN = 2;// 窗帘
	public final static int TC = 3;
	public final static int FHC = 4;
	public final static int BGM = 5;// 音乐
	/**
	 * Assigned only to executes whose group id is "DDDD", never by getType().
	 */
	public static final int Camera = 6;// 摄像机

	/**
	 * Both are fetched from Session in onCreateView and shared with other screens, so changes made
	 * here are visible to them.
	 */
	private Homeconfigure homeconfigure;
	private Motion motion;

	/**
	 * 管理items集合
	 */
	private ArrayList<ConfigLinkExecuteAdapterItem> items;
	/**
	 * ConfigLinkExecute adapter
	 */
	private ConfigLinkExecuteAdapter adapter;
	/**
	 * items listview
	 */
	private DragSortListView mDslv;
	/**
	 * 下一步
	 */
	private Button saveButton;
	/**
	 * 添加项目
	 */
	private Button addActionButton;

	/**
	 * Request codes for the two child activities; onActivityResult refreshes the list the same way
	 * for both.
	 */
	private static final int EXECUTE_CONTROL = 0;
	private static final int EXECUTE_SELECT = 1;

	private DragSortController mController;
	/**
	 * Drag and remove settings read by buildController() during onCreateView, so changes only take
	 * effect if made before the view is created; with removeEnabled false the controller does not
	 * remove rows.
	 */
	public int dragStartMode = DragSortController.ON_DOWN;
	public boolean removeEnabled = false;
	public int removeMode = DragSortController.FLING_REMOVE;
	public boolean sortEnabled = true;
	public boolean dragEnabled = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Both Session values must be present before the view is built, since save() and UpdateUI
		// dereference them without null checks.
		homeconfigure = (Homeconfigure) Session.getSession().get("homeconfigure_config");
		motion = (Motion) Session.getSession().get("motion");

		View view = inflater.inflate(R.layout.fragment_config_link_execute, null);

		// getActionBar() is assumed to be non-null for the hosting activity.
		getActivity().getActionBar().setTitle(getString(R.string.selectperform));

		mDslv = (DragSortListView) view.findViewById(R.id.list);
		saveButton = (Button) view.findViewById(R.id.nextButton);
		addActionButton = (Button) view.findViewById(R.id.addActionButton);

		// items new
		items = new ArrayList<ConfigLinkExecuteAdapterItem>();
		// The adapter holds this same list instance, so every handler mutates items in place and
		// then calls notifyDataSetChanged().
		adapter = new ConfigLinkExecuteAdapter(getActivity(), items);

		// controller side
		setController();

		// adapter side
		mDslv.setAdapter(adapter);

		// buttons event settings
		saveButton.setOnClickListener(saveButtonOnClickListener);
		addActionButton.setOnClickListener(addActionButtonOnClickListener);

		// List settings
		mDslv.setOnItemClickListener(mDslvSetOnItemClickListener);
		mDslv.setOnItemLongClickListener(mDslvSetOnItemLongClickListener);

		// Starts with an empty list and fills it asynchronously; the two integer parameters are
		// ignored by doInBackground.
		new UpdateUI().execute(0, 0);

		return view;
	}

	private void setController() {
		// controller
		mController = buildController(mDslv);
		mDslv.setFloatViewManager(mController);
		mDslv.setOnTouchListener(mController);
		mDslv.setDragEnabled(dragEnabled);
		mDslv.setDropListener(onDrop);
		mDslv.setRemoveListener(onRemove);

		int headers = 0;
		int footers = 0;
		// Header and footer counts come from newInstance() arguments and default to 0, so a
		// fragment created without arguments gets neither.
		Bundle args = getArguments();
		if (args != null) {
			headers = args.getInt("headers", 0);
			footers = args.getInt("footers", 0);
		}
		for (int i = 0; i < headers; ++i) {
			addHeader(getActivity(), mDslv);
		}
		for (int i = 0; i < footers; ++i) {
			addFooter(getActivity(), mDslv);
		}
	}

	public static ConfigLinkExecuteFragment newInstance(int headers, int footers) {
		ConfigLinkExecuteFragment f = new ConfigLinkExecuteFragment();

		Bundle args = new Bundle();
		args.putInt("headers", headers);
		args.putInt("footers", footers);
		f.setArguments(args);

		return f;
	}

	/**
	 * The controller is both the float-view manager and the touch listener of the list, so
	 * setController() attaches it for both roles.
	 */
	public DragSortController buildController(DragSortListView dslv) {
		DragSortController controller = new DragSortController(dslv);
		controller.setDragHandleId(R.id.drag_handle);
		controller.setClickRemoveId(R.id.click_remove);
		controller.setRemoveEnabled(removeEnabled);
		controller.setSortEnabled(sortEnabled);
		controller.setDragInitMode(dragStartMode);
		controller.setRemoveMode(removeMode);
		controller.setDragHandleId(R.id.imageView);
		controller.setBackgroundColor(Color.WHITE);
		return controller;
	}

	/**
	 * Labels are numbered from the current header count, so the third call produces "Header #3";
	 * the view is added as not selectable.
	 */
	public static void addHeader(Activity activity, DragSortListView list) {
		LayoutInflater inflater = activity.getLayoutInflater();
		int num = list.getHeaderViewsCount();
		TextView header = (TextView) inflater.inflate(R.layout.header_footer, null);
		header.setText("Header #" + (num + 1));
		list.addHeaderView(header, null, false);
	}

	public static void addFooter(Activity activity, DragSortListView list) {
		LayoutInflater inflater = activity.getLayoutInflater();
		int num = list.getFooterViewsCount();
		TextView footer = (TextView) inflater.inflate(R.layout.header_footer, null);
		footer.setText("Footer #" + (num + 1));
		list.addFooterView(footer, null, false);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// onDestroyView, which calls save(), runs before onDestroy in the fragment lifecycle, so
		// motion already holds the edited list when the configuration is written here. IO and
		// state errors are only printed, and the flag is reset either way.
		if (ConfigLinkInfoActivity.booModify) {
			XmlManager xmlManager = MyApp.getXmlManager();
			try {
				xmlManager.updateXml(getActivity().getApplicationContext(),
						MyApp.getHomeconfigureFilePath(getActivity().getApplicationContext()), this.homeconfigure);
			} catch (IllegalArgumentException | IllegalStateException | IOException e) {
				e.printStackTrace();
			}
			ConfigLinkInfoActivity.booModify = false;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		save();
	}

	/**
	 * Rebuilds motion's executes as all "ffff" executes first, keeping their own numbers, followed
	 * by one new Execute per list item in display order. Numbering starts at 1 plus the count of
	 * "ffff" executes: with two of them headMaxNum reaches 3, so the list items get numbers 3, 4,
	 * 5. Every non-"ffff" execute is replaced by a new object built from item fields, so older
	 * Execute references no longer belong to motion.
	 */
	private void save() {
		int headMaxNum;
		{
			ArrayList<Execute> executes = new ArrayList<Execute>();
			// Works on a copy so the iterator can drop entries without touching motion until the
			// final clear-and-add.
			executes.addAll(motion.getExecutes());
			Iterator<Execute> it = executes.iterator();
			headMaxNum = 1;
			while (it.hasNext()) {
				Execute execute = it.next();
				// 只保留 ffff 类型的 execute, 其余按列表顺序重新生成
				if (!execute.getGroupid().equalsIgnoreCase("ffff")) {
					it.remove();
					continue;
				} else {
					headMaxNum++;
				}

			}

			for (ConfigLinkExecuteAdapterItem item : items) {
				Execute execute = new Execute();
				executes.add(execute);

				execute.setNum(headMaxNum);
				execute.setSelect(item.getSelect());
				execute.setGroupid(item.getGroupid());
				execute.setCtrltype(item.getCtrltype());
				execute.setCtrlparam(item.getCtrlparam());
				execute.setTimedelay(item.getTimedelay());

				headMaxNum++;
			}

			// Cleared only after the new list is fully built, so motion is never left
			// half-rewritten.
			motion.getExecutes().clear();
			motion.addExecutes(executes);
		}
	}

	/**
	 * 异步刷新列表
	 * 
	 */
	 class UpdateUI extends AsyncTask<Integer, Integer, ArrayList<ConfigLinkExecuteAdapterItem>> {

		/**
		 * Copied on the UI thread in onPreExecute so the background loop does not iterate motion's
		 * list while handlers modify it.
		 */
		private ArrayList<Execute> snapshot;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			snapshot = new ArrayList<Execute>(motion.getExecutes());
		}

		@Override
		protected ArrayList<ConfigLinkExecuteAdapterItem> doInBackground(Integer... params) {

			ArrayList<ConfigLinkExecuteAdapterItem> tmp = new ArrayList<ConfigLinkExecuteAdapterItem>();

			// "ffff" executes are never displayed; "DDDD" becomes a fixed camera item placed in
			// room 1; any other group id is resolved against the configuration.
			for (Execute execute : snapshot) {
				if (execute.getGroupid().equalsIgnoreCase("ffff")) {
					continue;
				}
				else if (execute.getGroupid().equalsIgnoreCase("DDDD"))
				{
					ConfigLinkExecuteAdapterItem item = new ConfigLinkExecuteAdapterItem();
					item.setNum(execute.getNum());
					item.setSelect(execute.getSelect());
					item.setCtrltype(execute.getCtrltype());
					item.setCtrlparam(execute.getCtrlparam());
					item.setTimedelay(execute.getTimedelay());
					item.setType(ConfigLinkExecuteFragment.Camera);
					item.setGroupid("DDDD");
					item.setName("摄像机");
					item.setRoomID(1);
					item.setPic("camera");
					item.setPic2("camera");
					item.setRoomName(XmlUtil.roomID2RoomName(
							ConfigLinkExecuteFragment.this.homeconfigure, 1));
					
					tmp.add(item);
				}
				else {
					ConfigLinkExecuteAdapterItem item = new ConfigLinkExecuteAdapterItem();
					item.setNum(execute.getNum());
					item.setSelect(execute.getSelect());
					item.setCtrltype(execute.getCtrltype());
					item.setCtrlparam(execute.getCtrlparam());
					item.setTimedelay(execute.getTimedelay());

					// The loops do not stop at the first match, so when a group id appears more
					// than once the last match wins, and a sensorparam match overrides a panel
					// group match. An execute with no match is still added, with only its num,
					// select and control fields set.
					Panel panel = homeconfigure.getPanel();
					if (panel != null) {
						Iterator<Switch> itSwitches = panel.getSwitchs().iterator();
						while (itSwitches.hasNext()) {
							Switch swh = itSwitches.next();

							Iterator<Group> itGroups = swh.getGroups().iterator();
							while (itGroups.hasNext()) {
								Group group = itGroups.next();

								if (group.getGroupid().equalsIgnoreCase(execute.getGroupid())) {
									item.setType(getType(group.getType(), group.getSubtype()));
									item.setGroupid(group.getGroupid());
									item.setName(group.getName());
									item.setRoomID(group.getRoomid());
									item.setPic(group.getPic());
									item.setPic2(group.getPic2());
									item.setRoomName(XmlUtil.roomID2RoomName(
											ConfigLinkExecuteFragment.this.homeconfigure, item.getRoomID()));
								}
							}
						}
					}

					SensorList sensorList = homeconfigure.getSensorList();
					if (sensorList != null) {
						Iterator<Sensor> itSensors = sensorList.getSensors().iterator();
						while (itSensors.hasNext()) {
							Sensor sensor = itSensors.next();
							// The sensor type string is read as hex; Byte.decode throws
							// NumberFormatException when it is not valid hex or exceeds 0x7F,
							// which ends the task. Sensors of the four listed types are never
							// searched.
							String strSensor = "0x" + sensor.getType();
							Byte type = Byte.decode(strSensor);
							if (type == (byte) 0x23 || type == (byte) 0x02 || type == (byte) 0x44
									|| type == (byte) 0x04) {
								continue;
							}
							Iterator<Sensorparam> itSensorparam = sensor.getSensorparams().iterator();
							while (itSensorparam.hasNext()) {
								Sensorparam sensorparam = itSensorparam.next();

								if (sensorparam.getGroupid().equalsIgnoreCase(execute.getGroupid())) {
									item.setType(getType(sensorparam.getType(), sensorparam.getSubtype()));
									item.setGroupid(sensorparam.getGroupid());
									item.setName(sensorparam.getName());
									item.setRoomID(sensorparam.getRoomid());
									item.setPic(sensorparam.getPic());
									item.setPic2(sensorparam.getPic2());
									item.setRoomName(XmlUtil.roomID2RoomName(
											ConfigLinkExecuteFragment.this.homeconfigure, item.getRoomID()));
								}
							}
						}
					}

					tmp.add(item);
				}
			}

			return tmp;
		}

		@Override
		protected void onPostExecute(ArrayList<ConfigLinkExecuteAdapterItem> result) {
			super.onPostExecute(result);
			 // Runs on the UI thread, replacing the whole list in place so the adapter's reference
			 // stays valid.
			 items.clear();
			 items.addAll(result);
			 adapter.notifyDataSetChanged();

		}
	}

	private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
		@Override
		public void drop(int from, int to) {
			// Reorders only the items list; motion is updated the next time save() runs.
			if (from != to) {
				ConfigLinkExecuteAdapterItem item = items.get(from);
				items.remove(from);
				items.add(to, item);
				adapter.notifyDataSetChanged();
			}
		}
	};

	private DragSortListView.RemoveListener onRemove = new DragSortListView.RemoveListener() {
		@Override
		public void remove(int which) {
			items.remove(which);
			adapter.notifyDataSetChanged();
		}
	};

	AdapterView.OnItemClickListener mDslvSetOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int number, long id) {
			ConfigLinkExecuteAdapterItem item = items.get(number);

			// Only items with select equal to 1 open the control screen; other rows ignore taps.
			if (item.getSelect() == 1) {
				// After save() the "ffff" executes come first and the items are numbered in
				// display order after them, so the execute for row number has num number + 1 +
				// tranDoCount. With two "ffff" executes, tapping row 0 looks for num 3; with none
				// it looks for num 1.
				save();
				boolean hasTranDo = false;
				int tranDoCount = 0;
				// 找到与点击位置对应的 execute
				for (Execute execute : motion.getExecutes()) {
					if (execute.getGroupid().equalsIgnoreCase("ffff")) {
						hasTranDo = true;
						tranDoCount++;
						continue;
					}
					if (hasTranDo) {
						if (execute.getNum() == number + 1 + tranDoCount) {

							// 设置Execute给加载类
							Session.getSession().put("execute", execute);

							Intent intent = new Intent(getActivity(), ConfigLinkExecuteControlActivity.class);
							intent.putExtra("name", item.getName());
							intent.putExtra("room_name", item.getRoomName());
							intent.putExtra("type", item.getType());
							intent.putExtra("param", item.getCtrlparam());

							startActivityForResult(intent, EXECUTE_CONTROL);

							break;
						}
					} else {
						if (execute.getNum() == number + 1) {

							// 设置Execute给加载类
							Session.getSession().put("execute", execute);

							Intent intent = new Intent(getActivity(), ConfigLinkExecuteControlActivity.class);
							intent.putExtra("name", item.getName());
							intent.putExtra("room_name", item.getRoomName());
							intent.putExtra("type", item.getType());
							intent.putExtra("param", item.getCtrlparam());

							startActivityForResult(intent, EXECUTE_CONTROL);

							break;
						}
					}

				}
			}
		}
	};

	AdapterView.OnItemLongClickListener mDslvSetOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> adapterView, View view, int number, long id) {

			// 长按删除执行项
			final ArrayList<Execute> executes = motion.getExecutes();
			final ConfigLinkExecuteAdapterItem item = items.get(number);

			// 询问对话框
			new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.hint))
					.setMessage(getString(R.string.suredelet))
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {

							// Read before save() because save() replaces the executes but not the
							// items, so the item's index still gives its position among the
							// non-"ffff" executes.
							int index = items.indexOf(item);
							save();
							int pos = 0;
							Iterator<Execute> it = executes.iterator();
							while (it.hasNext()) {
								Execute execute = it.next();
								if (execute.getGroupid().equalsIgnoreCase("ffff")) {
									continue;
								}

								// Matches by the item's list position, after save() has written
								// the current order into motion. Only that execute is removed, and
								// the list is rebuilt from motion.
								if (pos++ == index) {
									it.remove();
									// Rebuilds the list from motion, so the deleted row disappears
									// only after the asynchronous refresh.
									new UpdateUI().execute(EXECUTE_CONTROL,
											EXECUTE_CONTROL);
								}
							}
						}
					}).setNegativeButton(R.string.cancel, null).create().show();

			return true;
		}
	};

	/**
	 * 保存
	 */
	View.OnClickListener saveButtonOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Finishing the activity is enough to keep the edits, because onDestroyView saves the
			// list and onDestroy writes the file when booModify is set.
			getActivity().finish();
		}
	};

	/**
	 * 添加项目
	 */
	View.OnClickListener addActionButtonOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			// Saves first so the numbering read below reflects the current list order.
			save();
			// Largest num among non-"ffff" executes, or 0 when there are none; for example, two
			// "ffff" executes plus three items give 5.
			int maxnum = 0;
			for (Execute execute : motion.getExecutes()) {
				if (execute.getGroupid().equalsIgnoreCase("ffff")) {
					continue;
				}
				if(execute.getNum() > maxnum)
				{
					maxnum = execute.getNum();
				}
			}
			
			Intent intent = new Intent(getActivity(), ConfigLinkExecuteSelectActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("homeconfigure", homeconfigure);
			intent.putExtras(bundle);
			intent.putExtra("num", maxnum);
			
			startActivityForResult(intent, EXECUTE_SELECT);
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Refreshes when the child returned data or RESULT_OK, so only a result with neither, such
		// as a plain back press, skips the rebuild.
		if ((data != null) || (resultCode == Activity.RESULT_OK)) {
			new UpdateUI().execute(EXECUTE_CONTROL, EXECUTE_CONTROL);
		}
	}

	/**
	 * 设备类型分类
	 * 
	 * @param type
	 * @param subtype
	 * @return 列表项类型, 未知时为 ANONYMOUS
	 */
	private int getType(int type, int subtype) {
		// Maps the configuration's type and subtype pair to a list item type; for example type
		// 0x03 with subtype 0x02 gives FHC, and type 0x01 with subtype 0x03 gives ANONYMOUS.
		if (type == 0x01 && subtype == 0x01) {
			return LIGHT;
		}

		if (type == 0x01 && subtype == 0x02) {
			return DIMMING_LIGHT;
		}

		if (type == 0x02 && subtype == 0x01) {
			return CURTAIN;
		}

		if (type == 0x03 && subtype == 0x01) {
			return TC;
		}

		if (type == 0x03 && subtype == 0x02) {
			return FHC;
		}

		if (type == 0x05 && subtype == 0x01) {
			return BGM;
		}

		return ANONYMOUS;
	}
}
