/*
 * Shows and edits the properties of one scene mode: icon, name, room and whether it is shown. The
 * mode is found in the session's Homeconfigure by the module ID ("data") and mode ID ("data1")
 * arguments. Each dialog or tap writes straight into that Mode object, then calls reLoadData,
 * which finds the mode again and refreshes the views from it. initRoomName builds the room choices
 * used by the room dialog. The operate row opens GuideSceneActionFragment with the same two
 * arguments, so that screen edits the actions of this same mode.
 */
package com.lansato.smarthome.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.ui.adapter.item.PanelPathRelateRoomAdapterItem;
import com.lansato.smarthome.ui.adapter.item.SelectSceneIconAdapterItem;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Module;
import com.lansato.smarthome.xml.Room;
import com.lansato.smarthome.xml.Roomlist;
import com.lansato.smarthome.xml.Scene;

import java.util.ArrayList;

public class GuideSceneDetailedFragment extends Fragment implements
		View.OnClickListener {

	private String moduleID;
	private int modeID;
	private Mode mode;
	private Module module;
	private Homeconfigure homeconfigure;

	// VIEW
	private LinearLayout idLayout;
	private LinearLayout roomLayout;
	private LinearLayout nameLayout;
	private RelativeLayout showLayout;
	private RelativeLayout imageLayout;
	private RelativeLayout operateLayout;

	private ImageView imageView;
	private TextView nameTextView;
	private TextView roomTextView;
	private TextView idTextView;
	private CheckBox showCheckBox;

	/**
	 * Room choices for the room dialog, filled by initRoomName; left empty when the configuration
	 * has no room list, which gives a dialog with no items.
	 */
	ArrayList<PanelPathRelateRoomAdapterItem> roomNames;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		moduleID = getArguments().getString("data");
		modeID = getArguments().getInt("data1");
		// reLoadData and initRoomName both read this object, so it must be set before either runs.
		homeconfigure = (Homeconfigure) Session.getSession().get(
				"homeconfigure_config");

		View view = inflater.inflate(R.layout.fragment_guide_scene_detailed,
				null);

		// 初始化所有View
		imageLayout = (RelativeLayout) view.findViewById(R.id.imageLayout);
		nameLayout = (LinearLayout) view.findViewById(R.id.nameLayout);
		roomLayout = (LinearLayout) view.findViewById(R.id.roomLayout);
		idLayout = (LinearLayout) view.findViewById(R.id.idLayout);
		showLayout = (RelativeLayout) view.findViewById(R.id.showLayout);
		operateLayout = (RelativeLayout) view.findViewById(R.id.operateLayout);

		imageView = (ImageView) view.findViewById(R.id.imageView);
		nameTextView = (TextView) view.findViewById(R.id.nameTextView);
		roomTextView = (TextView) view.findViewById(R.id.roomTextView);
		idTextView = (TextView) view.findViewById(R.id.idTextView);
		showCheckBox = (CheckBox) view.findViewById(R.id.showCheckBox);

		imageLayout.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		roomLayout.setOnClickListener(this);
		idLayout.setOnClickListener(this);
		showLayout.setOnClickListener(this);
		operateLayout.setOnClickListener(this);

		// 初始化数据并显示到UI上
		reLoadData();
		initRoomName();

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	@Override
	public void onClick(View v) {
		// Each case changes fields of mode in place; no other copy is kept, so a change lasts as
		// long as the shared configuration object does.
		switch (v.getId()) {
		case R.id.imageLayout:
			// 调用setAdapter()方法设置列表项
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(getString(R.string.ConfigSceneAction_changeIcon_title));
			// The adapter pre-checks the icon whose image name matches the mode's current pic.
			final SetIconAdapter adapter = new SetIconAdapter(mode.getPic());
			builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// which is the tapped position, so it indexes the adapter's fixed icon list.
					SelectSceneIconAdapterItem item = (SelectSceneIconAdapterItem) adapter.getItem(which);
					// pic and pic2 both get the same image name; reLoadData then shows it through
					// the drawable lookup.
					mode.setPic(item.getIamgeName());
					mode.setPic2(item.getIamgeName());

					reLoadData();
				}
			});
			builder.setNegativeButton(
					getString(R.string.ConfigSceneAction_changeIcon_cancel),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 取消就是取消，不用处理
						}
					});
			builder.show();

			break;
		case R.id.nameLayout:

			View need_view = LayoutInflater.from(getActivity()).inflate(
					R.layout.editview_only_one, null);
			final EditText editText = (EditText) need_view
					.findViewById(R.id.editText1);
			// The edit box starts with the name currently shown, which reLoadData set from
			// mode.getName().
			editText.setText(nameTextView.getText().toString());
			// 弹窗记录重命名内容
			new AlertDialog.Builder(getActivity())
					.setTitle(getString(R.string.rename))
					.setMessage(
							getString(R.string.guidedrivedetailed_rename_msg))
					.setView(need_view)
					.setPositiveButton(
							getString(R.string.guidedrivedetailed_rename_ok),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									// The trimmed text is stored as typed; an empty string is
									// accepted too.
									String name = editText.getText().toString()
											.trim();
									mode.setName(name);
									reLoadData();
								}
							})
					.setNegativeButton(
							getString(R.string.guidedrivedetailed_rename_cancel),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// 取消就是取消，不用处理
								}
							}).create().show();

			break;
		case R.id.operateLayout:
			// Passing the same two arguments makes the action screen look up the same module and
			// mode.
			GuideSceneActionFragment actionFragment = new GuideSceneActionFragment();
			Bundle bundle = new Bundle();
			bundle.putString("data", moduleID);
			bundle.putInt("data1", modeID);
			actionFragment.setArguments(bundle);

			FragmentTransaction actionFragmentTransaction = getFragmentManager()
					.beginTransaction();

			actionFragmentTransaction.replace(R.id.fl_content, actionFragment,
					actionFragment.getClass().getName());

			// On the back stack, Back returns here; the view is then rebuilt, so onCreateView runs
			// reLoadData again.
			actionFragmentTransaction.addToBackStack(null);
			actionFragmentTransaction.commit();
			break;
		case R.id.roomLayout:

			AlertDialog.Builder builder2 = new AlertDialog.Builder(
					getActivity());
			builder2.setTitle(getString(R.string.ConfigSceneAction_changeRoom_title));
			// The label array is parallel to roomNames, so the dialog's which index picks the
			// matching room item.
			int count = roomNames.size();
			String[] roomNamesStr = new String[count];

			for (int i = 0; i < count; i++) {
				roomNamesStr[i] = roomNames.get(i).getName();
			}

			builder2.setItems(roomNamesStr,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							PanelPathRelateRoomAdapterItem roomItem = roomNames
									.get(which);
							int roomid = roomItem.getRoomid();
							mode.setRoomid(roomid);

							reLoadData();
						}
					});
			builder2.setNegativeButton(getString(R.string.cancel),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 取消就是取消，不用处理
						}
					});
			builder2.show();

			break;
		case R.id.showLayout:
			// The checkbox is toggled first and its new state is written as 1 or 0; no reload is
			// needed because the box already shows the value.
			showCheckBox.toggle();

			if (showCheckBox.isChecked()) {
				mode.setShow(1);
			} else {
				mode.setShow(0);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Copies each room's name and ID into a dialog item, keeping the room list's order.
	 */
	private void initRoomName() {
		roomNames = new ArrayList<PanelPathRelateRoomAdapterItem>();

		Roomlist roomList = homeconfigure.getRoomlist();
		if (roomList != null) {
			for (Room room : roomList.getRooms()) {
				PanelPathRelateRoomAdapterItem roomItem = new PanelPathRelateRoomAdapterItem();
				roomItem.setName(room.getName());
				roomItem.setRoomid(room.getRoomid());

				roomNames.add(roomItem);
			}
		}

	}

	/**
	 * Finds the mode again on every call, with the last match winning as in the lookup loops, then
	 * fills the views. If no room ID matches, the room name stays at the no-room string; if
	 * several rooms match, the last one wins.
	 */
	private void reLoadData() {

		// 初始化数据
		Scene scene = homeconfigure.getScene();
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

		// 房间名称
		String roomName = getString(R.string.ConfigSceneAction_no_re_room);
		Roomlist roomList = homeconfigure.getRoomlist();
		if (roomList != null) {
			for (Room room : roomList.getRooms()) {
				if (mode.getRoomid() == room.getRoomid()) {
					roomName = room.getName();
				}
			}
		}

		// 图像名称
		int resId = getResources().getIdentifier(mode.getPic(), "drawable",
				"com.lansato.smarthome");
		if (resId != 0) {
			imageView.setImageResource(resId);
		} else {
			imageView.setImageResource(R.drawable.diyscene);
		}

		// 显示到UI上
		nameTextView.setText(mode.getName());
		roomTextView.setText(roomName);
		// The ID shown is getModeid(), not the getId() value used for the lookup.
		idTextView.setText(mode.getModeid() + "");
		showCheckBox.setChecked(mode.getShow() == 1);
	}

	// 图片更改要用的Adapter
	class SetIconAdapter extends BaseAdapter {

		/**
		 * The eleven fixed icon choices, in the order the dialog lists them.
		 */
		ArrayList<SelectSceneIconAdapterItem> items = new ArrayList<SelectSceneIconAdapterItem>();

		/**
		 * Each entry gets a display string, a drawable ID for the row and the image name that gets
		 * stored into the mode. The name is matched against iconName without regard to case; if
		 * none matches, no radio button starts checked.
		 */
		public SetIconAdapter(String iconName) {

			SelectSceneIconAdapterItem item1 = new SelectSceneIconAdapterItem();
			SelectSceneIconAdapterItem item2 = new SelectSceneIconAdapterItem();
			SelectSceneIconAdapterItem item3 = new SelectSceneIconAdapterItem();
			SelectSceneIconAdapterItem item4 = new SelectSceneIconAdapterItem();
			SelectSceneIconAdapterItem item5 = new SelectSceneIconAdapterItem();
			SelectSceneIconAdapterItem item6 = new SelectSceneIconAdapterItem();
			SelectSceneIconAdapterItem item7 = new SelectSceneIconAdapterItem();
			SelectSceneIconAdapterItem item8 = new SelectSceneIconAdapterItem();
			SelectSceneIconAdapterItem item9 = new SelectSceneIconAdapterItem();
			SelectSceneIconAdapterItem item10 = new SelectSceneIconAdapterItem();
			SelectSceneIconAdapterItem item11 = new SelectSceneIconAdapterItem();

			item1.setName(getString(R.string.ConfigSceneAction_onhome));
			item1.setReid(R.drawable.onhome);
			item1.setIamgeName("onhome");
			item2.setName(getString(R.string.ConfigSceneAction_outside));
			item2.setReid(R.drawable.outside);
			item2.setIamgeName("outside");
			item3.setName(getString(R.string.ConfigSceneAction_sleep));
			item3.setReid(R.drawable.sleep);
			item3.setIamgeName("sleep");
			item4.setName(getString(R.string.ConfigSceneAction_morning));
			item4.setReid(R.drawable.morning);
			item4.setIamgeName("morning");
			item5.setName(getString(R.string.ConfigSceneAction_night));
			item5.setReid(R.drawable.nightup);
			item5.setIamgeName("nightup");
			item6.setName(getString(R.string.ConfigSceneAction_meeting));
			item6.setReid(R.drawable.meeting);
			item6.setIamgeName("meeting");
			item7.setName(getString(R.string.ConfigSceneAction_dine));
			item7.setReid(R.drawable.dining);
			item7.setIamgeName("dining");
			item8.setName(getString(R.string.ConfigSceneAction_warm));
			item8.setReid(R.drawable.warmair);
			item8.setIamgeName("warmair");
			item9.setName(getString(R.string.ConfigSceneAction_media));
			item9.setReid(R.drawable.cinema);
			item9.setIamgeName("cinema");
			item10.setName(getString(R.string.ConfigSceneAction_visitor));
			item10.setReid(R.drawable.customer);
			item10.setIamgeName("customer");
			item11.setName(getString(R.string.ConfigSceneAction_default));
			item11.setReid(R.drawable.diyscene);
			item11.setIamgeName("diyscene");

			items.add(item1);
			items.add(item2);
			items.add(item3);
			items.add(item4);
			items.add(item5);
			items.add(item6);
			items.add(item7);
			items.add(item8);
			items.add(item9);
			items.add(item10);
			items.add(item11);

			for (SelectSceneIconAdapterItem item : items) {
				if (item.getIamgeName().equalsIgnoreCase(iconName)) {
					item.setChecked(true);
				}
			}
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position); // 返回当前项所对应的数据
		}

		@Override
		public long getItemId(int position) {
			// 以当前项的位置作为id
			return position;
		}

		/**
		 * Standard view recycling: a new row is inflated only when convertView is null, and its
		 * ViewHolder is kept in the tag so a reused row skips findViewById.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder = null;
			View view = null;

			if (convertView == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(getActivity()).inflate(
						R.layout.adapter_item_select_scene_icon, null);

				viewHolder.imageView = (ImageView) view
						.findViewById(R.id.imageView);
				viewHolder.nameTextView = (TextView) view.findViewById(R.id.name);
				viewHolder.radioButton = (RadioButton) view
						.findViewById(R.id.radioButton);
				view.setTag(viewHolder);
			} else {
				view = convertView;
				viewHolder = (ViewHolder) view.getTag();
			}

			SelectSceneIconAdapterItem item = items.get(position);

			viewHolder.imageView.setImageResource(item.getReid());
			viewHolder.nameTextView.setText(item.getName());
			// The radio state comes only from the item's checked flag, which the constructor set
			// once, so the radio button marks the mode's current icon rather than the one tapped.
			viewHolder.radioButton.setChecked(item.isChecked());

			return view;
		}

		/**
		 * Caches the three child views of one row.
		 */
		class ViewHolder {
			public ImageView imageView;
			public TextView nameTextView;
			public RadioButton radioButton;
		}
	}

}
