/*
 * Shows the actions of the mode taken from the shared Session under "mode" as a drag-sortable list
 * and lets the user reorder them, set per-action delays, delete them and add new ones. UpdateUI
 * turns the mode's actions into display items and looks up each action's group in the panel
 * switches and sensors of the shared Homeconfigure. Reordering and delay edits live only in items
 * until save() rebuilds the mode's action list from items in row order. save() runs when the view
 * is destroyed and before the add-action screen opens. Deletion instead edits the mode's actions
 * directly and then reloads items from them.
 */
package com.lansato.smarthome.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.ConfigFragmentTabs;
import com.lansato.smarthome.ui.adapter.ConfigSceneMoreActionAdapter;
import com.lansato.smarthome.ui.adapter.item.ConfigSceneMoreActionAdapterItem;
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
import java.util.Iterator;

// 设置联动动作界面
public class ConfigSceneMoreActionFragment extends Fragment {
	private Homeconfigure homeconfigure;
	/**
	 * Shared with the hosting screen through Session; this fragment rewrites its action list in
	 * place.
	 */
	private Mode mode;

	private DragSortListView mDslv;
	private ConfigSceneMoreActionAdapter adapter;
	/**
	 * Display copy of the mode's actions; its order is the order save() writes back.
	 */
	private ArrayList<ConfigSceneMoreActionAdapterItem> items; // 数据源
	/**
	 * Number of UpdateUI loads started but not yet delivered to items.
	 */
	private int pendingLoads = 0;
	private Button saveButton; // 保存
	private Button addActionButton; // 添加动作

	private DragSortController mController;
	// Drag start mode
	public int dragStartMode = 0;
	// Remove mode and scrolling settings
	public boolean removeEnabled = false;
	public int removeMode = DragSortController.FLING_REMOVE;
	public boolean sortEnabled = true;
	public boolean dragEnabled = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		homeconfigure = MyApp.getHomeconfigure();
		mode = (Mode) Session.getSession().get("mode");

		View view = inflater.inflate(
				R.layout.fragment_config_scene_more_action, null);
		getActivity().getActionBar().setTitle(
				getString(R.string.selectperform));
		mDslv = (DragSortListView) view.findViewById(R.id.list);
		saveButton = (Button) view.findViewById(R.id.nextButton);
		addActionButton = (Button) view.findViewById(R.id.addActionButton);
		items = new ArrayList<ConfigSceneMoreActionAdapterItem>();
		adapter = new ConfigSceneMoreActionAdapter(getActivity(), items, mode);
		setController();
		mDslv.setAdapter(adapter);

		saveButton.setOnClickListener(saveButtonOnClickListener);
		addActionButton.setOnClickListener(addActionButtonOnClickListener);
		mDslv.setOnItemClickListener(mDslvSetOnItemClickListener);
		mDslv.setOnItemLongClickListener(mDslvSetOnItemLongClickListener);
		// Loads the rows off the main thread; the integer arguments are not read.
		new UpdateUI().execute(0, 0);

		return view;
	}

	private void setController() {
		// Drag And Drop
		mController = buildController(mDslv);
		mDslv.setFloatViewManager(mController);
		mDslv.setOnTouchListener(mController);
		mDslv.setDragEnabled(dragEnabled);
		mDslv.setDropListener(onDrop);
		mDslv.setRemoveListener(onRemove);
		// Header and footer counts come from the newInstance arguments; a fragment created without
		// them gets none.
		Bundle args = getArguments();
		int headers = 0;
		int footers = 0;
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

	public static ConfigSceneMoreActionFragment newInstance(int headers,
			int footers) {
		ConfigSceneMoreActionFragment f = new ConfigSceneMoreActionFragment();

		Bundle args = new Bundle();
		args.putInt("headers", headers);
		args.putInt("footers", footers);
		f.setArguments(args);

		return f;
	}

	/**
	 * Reads the remove, sort and drag-start settings from the public fields, so they must be set
	 * before onCreateView calls setController.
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

	public static void addHeader(Activity a, DragSortListView dslv) {
		LayoutInflater inflater = a.getLayoutInflater();
		int count = dslv.getHeaderViewsCount();
		TextView header = (TextView) inflater.inflate(R.layout.header_footer,
				null);
		// Labels count from the views already added, so the third header reads "Header #3".
		header.setText("Header #" + (count + 1));
		dslv.addHeaderView(header, null, false);
	}

	public static void addFooter(Activity a, DragSortListView dslv) {
		LayoutInflater inflater = a.getLayoutInflater();
		int count = dslv.getFooterViewsCount();
		TextView footer = (TextView) inflater.inflate(R.layout.header_footer,
				null);
		footer.setText("Footer #" + (count + 1));
		dslv.addFooterView(footer, null, false);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Writes the current row order and delays back into the mode whenever the view goes away,
		// including after the save button finishes the activity.
		save();
	}

	View.OnClickListener saveButtonOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// No explicit save here: finishing the activity destroys this view, and onDestroyView
			// then calls save().
			getActivity().finish();
		}
	};

	View.OnClickListener addActionButtonOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Saves first so the numbering below matches the rows as shown, since save() renumbers
			// the actions 1 to n.
			save();

			// Initial max num.
			int maxNum = -1;

			// With three actions numbered 1, 2, 3, maxNum becomes 3; with no actions it stays -1,
			// and that value is passed as "num".
			for (Action action : mode.getActions()) {
				if (action.getNum() > maxNum)
					maxNum = action.getNum();
			}

			Intent intent = new Intent(getActivity(),
					ConfigSceneMoreActionSelectActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("homeconfigure", homeconfigure);
			intent.putExtras(bundle);
			intent.putExtra("num", maxNum);

			startActivityForResult(intent, 0);
		}
	};

	private void save() {
		// Skipped while a load is pending, since items may not yet hold the mode's actions.
		if (pendingLoads > 0)
			return;
		// 保存顺序和选择项目
		// 选择项目
		ArrayList<Action> actions = new ArrayList<Action>();
		// Numbers restart at 1 on every save, so gaps left by deletions close up and a dragged row
		// takes the number of its new position.
		int number = 1;
		for (ConfigSceneMoreActionAdapterItem item : items) {
			Action action = new Action();
			actions.add(action);
			action.setNum(number++);
			action.setSelect(item.getSelect());
			action.setGroupid(item.getGroupid());
			action.setCtrltype(item.getCtrltype());
			action.setCtrlparam(item.getCtrlparam());
			action.setTimedelay(item.getTimeDelay());
		}
		// Clears before adding so the mode never holds both the old and the new list.
		mode.getActions().clear();
		mode.addActions(actions);
	}

	AdapterView.OnItemClickListener mDslvSetOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> a, View v, int position, long id) {
			// 设置延时时间
			final EditText editText = new EditText(getActivity());
			// Only digits can be typed, so the value is never negative, and the empty string is
			// rejected before parsing.
			editText.setKeyListener(DigitsKeyListener
					.getInstance("0123456789"));
			editText.setHint(getString(R.string.inputrange));
			editText.setTextSize(20f);

			final ConfigSceneMoreActionAdapterItem item = items.get(position);

			new AlertDialog.Builder(getActivity())
					.setView(editText)
					.setTitle(getString(R.string.inputtime))
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									String s = editText.getText().toString()
											.trim();
									if (TextUtils.isEmpty(s))
										return;

									// More than five digits is refused before parsing, which keeps
									// Integer.valueOf within int range.
									if (s.length() > 5) {
										Toast.makeText(getActivity(),
												getString(R.string.numberbig),
												Toast.LENGTH_SHORT).show();
										return;
									}
									int time = Integer.valueOf(s);
									// Allows 0 to 65535; for example 70000 passes the length check
									// but is refused here.
									if (time > 0xFFFF) {
										Toast.makeText(getActivity(),
												getString(R.string.numberbig),
												Toast.LENGTH_SHORT).show();
										return;
									}
									
									// Only the item changes here; the mode gets the new delay when
									// save() runs.
									ConfigFragmentTabs.setModifiedLink(true);
									item.setTimeDelay(NumberByteUtil
											.int2Hex4String(time));
									adapter.notifyDataSetChanged();
								}
							}).setNegativeButton(R.string.cancel, null).show();

		}
	};

	AdapterView.OnItemLongClickListener mDslvSetOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> a, View v, int position,
				long id) {
			// 删除动作
			final ArrayList<Action> actions = mode.getActions();
			final ConfigSceneMoreActionAdapterItem item = items.get(position);

			new AlertDialog.Builder(getActivity())
					.setTitle(getString(R.string.hint))
					.setMessage(getString(R.string.suredelet))
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Writes the shown order and delays first, so the row's
									// number is its position plus one.
									save();
									final int num = items.indexOf(item) + 1;
									Iterator<Action> iterator = actions
											.iterator();
									while (iterator.hasNext()) {
										// Every stored action with the row's number is removed,
										// and each removal starts a reload of items from the
										// mode's actions.
										if (iterator.next().getNum() == num) {
											iterator.remove();
											new UpdateUI().execute(0, 0);
										}
									}
								}
							}).setNegativeButton(R.string.cancel, null)
					.create().show();

			return true;
		}
	};

	private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
		@Override
		public void drop(int from, int to) {
			// Moves the row within items only; for example from 0 to 2 on [a, b, c] gives [b, c,
			// a].
			if (from != to) {
				ConfigSceneMoreActionAdapterItem item = items.get(from);
				items.remove(from);
				items.add(to, item);
				adapter.notifyDataSetChanged();
			}
		}
	};

	private DragSortListView.RemoveListener onRemove = new DragSortListView.RemoveListener() {
		@Override
		public void remove(int which) {
			// The mode loses this action only at the next save().
			items.remove(which);
			adapter.notifyDataSetChanged();
		}
	};

	// 获取联动的动作
	class UpdateUI
			extends
			AsyncTask<Integer, Integer, ArrayList<ConfigSceneMoreActionAdapterItem>> {
		private ArrayList<Action> source;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pendingLoads++;
			source = new ArrayList<Action>(mode.getActions());
		}

		@Override
		protected ArrayList<ConfigSceneMoreActionAdapterItem> doInBackground(
				Integer... params) {
			ArrayList<ConfigSceneMoreActionAdapterItem> datas = new ArrayList<ConfigSceneMoreActionAdapterItem>();

			// Each action becomes one row. The row takes its name, room and pictures from any
			// group or sensor parameter whose group id matches the action's ignoring case. Sensors
			// are checked after panel groups, so the last match wins.
			for (Action action : source) {
				ConfigSceneMoreActionAdapterItem item = new ConfigSceneMoreActionAdapterItem();
				item.setNum(action.getNum());
				item.setGroupid(action.getGroupid());
				item.setSelect(action.getSelect());
				item.setCtrltype(action.getCtrltype());
				item.setCtrlparam(action.getCtrlparam());
				item.setTimeDelay(action.getTimedelay());

				Panel panel = homeconfigure.getPanel();
				if (panel != null) {
					for (Switch sw1 : panel.getSwitchs()) {
						for (Group group : sw1.getGroups()) {
							if (group.getGroupid().equalsIgnoreCase(
									action.getGroupid())) {
								item.setGroupid(group.getGroupid());
								item.setName(group.getName());
								item.setRoomID(group.getRoomid());
								item.setPic(group.getPic());
								item.setPic2(group.getPic2());
								item.setRoomName(XmlUtil.roomID2RoomName(
										homeconfigure, item.getRoomID()));
							}
						}
					}
				}

				SensorList sensorList = homeconfigure.getSensorList();
				if (sensorList != null) {
					for (Sensor sensor : sensorList.getSensors()) {
						// Sensor types 0x23, 0x02, 0x44 and 0x04 are skipped
						byte type = (byte) Integer.parseInt(sensor.getType(),
								16);
						switch (type) {
						case (byte) 0x23:
						case (byte) 0x02:
						case (byte) 0x44:
						case (byte) 0x04:
							break;
						default:
							for (Sensorparam sensorparam : sensor
									.getSensorparams()) {
								if (sensorparam.getGroupid().equalsIgnoreCase(
										action.getGroupid())) {
									item.setGroupid(sensorparam.getGroupid());
									item.setName(sensorparam.getName());
									item.setRoomID(sensorparam.getRoomid());
									item.setPic(sensorparam.getPic());
									item.setPic2(sensorparam.getPic2());
									item.setRoomName(XmlUtil.roomID2RoomName(
											homeconfigure, item.getRoomID()));
								}
							}
							break;
						}

					}
				}
				datas.add(item);
			}

			return datas;
		}

		@Override
		protected void onPostExecute(
				ArrayList<ConfigSceneMoreActionAdapterItem> result) {
			super.onPostExecute(result);
			pendingLoads--;
			// Refills in place because the adapter holds this same list instance.
			items.clear();
			items.addAll(result);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Returns only when there is no data and the result is not OK; an OK result, or a
		// cancelled one that still carries data, reloads the rows from the mode's actions.
		if (data == null && resultCode != Activity.RESULT_OK)
			return;

		// Change data.
		new UpdateUI().execute(0, 0);
	}
}
