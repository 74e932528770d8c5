/*
 * Shows the scene modules of the home configuration and their modes as one flat list. It lets the
 * user add a mode, delete a mode or a whole module, open a mode for detailed setup, and move on to
 * the next setup step. The configuration object is taken from the session and edited in place by
 * the dialogs. A background task reloads it into list rows, and it is written back to the
 * configuration file in onDestroy while the shared modify flag in GuideSearchFragment is set.
 * While the view exists, a message listener marks the mode that an incoming control, indicator or
 * sensor message points at and scrolls the list to it.
 */
package com.lansato.smarthome.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.ListView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.ControlGroupIDEcb;
import com.lansato.smarthome.datas.ecb.EcbProtocol;
import com.lansato.smarthome.datas.ecb.IndicatorPathEcb;
import com.lansato.smarthome.datas.normal.SensorInfo;
import com.lansato.smarthome.device.other.DeviceUtil;
import com.lansato.smarthome.fragment.adapter.GuideSceneAdapter;
import com.lansato.smarthome.fragment.adapter.item.GuideSceneAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.GuideSceneAdapterItem;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListenerImpl;
import com.lansato.smarthome.ui.ConfigSceneDetailActivity;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Module;
import com.lansato.smarthome.xml.Scene;
import com.lansato.smarthome.xml.XmlManager;
import com.lansato.smarthome.xml.XmlUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class GuideSceneFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * The shared configuration read from the session; every add, delete and lookup in this class
	 * edits this same object in place, and onDestroy saves it.
	 */
	private Homeconfigure homeconfigure;
	
	private ListView listView;
	private Button addButton;
	private Button nextButton;

	/**
	 * datas holds the module rows, each owning its mode rows; items is the same content flattened
	 * in display order (a module followed by its modes) and is the list the adapter shows, so list
	 * positions index into items.
	 */
	private ArrayList<GuideSceneAdapterItem> datas;
	private ArrayList<Object> items;

	private GuideSceneAdapter adapter;

	private MinaClientListenerImpl minaClientListenerImpl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setting the flag here makes onDestroy save the configuration even if nothing was edited;
		// onDestroy clears it again after saving.
		GuideSearchFragment.booModify = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The session must already hold the configuration before this view is created, because
		// UpdateUI and every handler dereference it.
		homeconfigure = (Homeconfigure) Session.getSession().get("homeconfigure_config");

		View view = inflater.inflate(R.layout.fragment_guide_scene, null);

		listView = (ListView) view.findViewById(R.id.listView);
		addButton = (Button) view.findViewById(R.id.button1);
		nextButton = (Button) view.findViewById(R.id.button2);

		addButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		datas = new ArrayList<GuideSceneAdapterItem>();
		items = new ArrayList<Object>();

		// The adapter is bound to items itself, so a refresh only needs to clear and refill that
		// list and then call notifyDataSetChanged.
		adapter = new GuideSceneAdapter(getActivity(), items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		// 加载UI
		UpdateUI updateUI = new UpdateUI();
		// The two arguments are not read by doInBackground.
		updateUI.execute(0, 0);

		minaClientListenerImpl = new MinaClientListenerImpl();
		// Registered with the application rather than the activity; onDestroyView removes this
		// same instance.
		MinaClientListenerManager.registerMessageListener(minaClientListenerImpl, getActivity().getApplication());

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Paired with the registration in onCreateView, so each view holds one listener.
		MinaClientListenerManager.removeMessageListener(minaClientListenerImpl);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Example: onCreate sets the flag, so leaving the fragment writes the XML once and resets
		// the flag, and a later destroy without a new onCreate skips the write. Write errors are
		// only printed, so the user is not told when the save fails.
		if (GuideSearchFragment.booModify) {
			XmlManager xmlManager = MyApp.getXmlManager();
			try {
				xmlManager.updateXml(getActivity().getApplicationContext(),
						MyApp.getHomeconfigureFilePath(getActivity().getApplicationContext()), homeconfigure);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			GuideSearchFragment.booModify = false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Add button: asks for a name, passes the trimmed text with 0 as the last argument to
			// DeviceUtil.addMode, then reloads the list.
			case R.id.button1 : {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				View editview = LayoutInflater.from(getActivity()).inflate(
						R.layout.editview_only_one, null);

				final EditText editText = (EditText) editview
						.findViewById(R.id.editText1);

				builder.setTitle(R.string.guidescene_add_scene_title)
						.setMessage(R.string.guidescene_add_scene_msg)
						.setView(editview)
						.setPositiveButton(R.string.guidescene_add_scene_ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
														int which) {
										// There is no check on the name here, so an empty entry is
										// passed on as an empty string.
										String modeName = editText.getText().toString().trim();
										DeviceUtil.addMode(getActivity().getApplicationContext(), homeconfigure, modeName, 0);

										UpdateUI updateUI = new UpdateUI();
										updateUI.execute(0, 0);
									}
								})
						.setNegativeButton(R.string.guidescene_add_scene_cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
														int which) {
									}
								}).create().show();

				break;
			}
			case R.id.button2 : {

				// Next button: replaces the content container with the sync step and adds the
				// transaction to the back stack, so Back returns to this fragment.
				GuideSynFragment fragment2 = new GuideSynFragment();
				FragmentManager fragmentManager = getFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
				fragmentTransaction.replace(R.id.fl_content, fragment2,
						fragment2.getClass().getName());
				fragmentTransaction.addToBackStack(null);
				fragmentTransaction.commit();

				break;
			}
		}
	}

	/**
	 * Rebuilds the module and mode rows from the configuration off the UI thread and swaps them in
	 * on the UI thread; every edit in this class ends by running a new instance. Example: a scene
	 * with two modules of three modes each gives two parents here and, in onPostExecute, an items
	 * list of eight rows.
	 */
	class UpdateUI extends AsyncTask<Integer, Integer, ArrayList<GuideSceneAdapterItem>> {

		@Override
		protected ArrayList<GuideSceneAdapterItem> doInBackground(Integer... params) {
			ArrayList<GuideSceneAdapterItem> _datas = new ArrayList<GuideSceneAdapterItem>();
			// 读取自定义场景模式
			Scene scene = homeconfigure.getScene();

			// With no scene the result is empty, so onPostExecute clears the list.
			if (scene != null) {
				for (Module module : scene.getModules()) {
					GuideSceneAdapterItem datas_item = new GuideSceneAdapterItem();
					datas_item.setName(module.getName());
					datas_item.setId(module.getId());
					datas_item.setType(module.getType());
					datas_item.setAddr(module.getAddr());
					datas_item.setVer(module.getVer());
					datas_item.setCustom(module.getCustom());

					ArrayList<GuideSceneAdapterChildItem> datas_item_child = new ArrayList<GuideSceneAdapterChildItem>();
					for (Mode mode : module.getModes()) {
						GuideSceneAdapterChildItem datas_child_item = new GuideSceneAdapterChildItem();
						datas_item_child.add(datas_child_item);
						datas_child_item.setName(mode.getName());
						datas_child_item.setId(mode.getId());
						datas_child_item.setRoomid(mode.getRoomid());
						datas_child_item.setModeid(mode.getModeid());
						datas_child_item.setShow(mode.getShow());
						datas_child_item.setSort(mode.getSort());
						// The room name is resolved here from the room id, so the adapter needs no
						// access to the configuration.
						datas_child_item.setRoomName(XmlUtil.roomID2RoomName(homeconfigure, mode.getRoomid()));
						datas_child_item.setPic(mode.getPic());
						datas_child_item.setPic2(mode.getPic2());

						datas_child_item.addActions(mode.getActions());
					}
					datas_item.addChildItems(datas_item_child);

					_datas.add(datas_item);
				}
			}

			return _datas;
		}

		@Override
		protected void onPostExecute(ArrayList<GuideSceneAdapterItem> result) {
			super.onPostExecute(result);
			// Both lists are cleared and refilled rather than replaced, because the adapter keeps
			// a reference to the items list object.
			datas.clear();
			datas.addAll(result);
			items.clear();
			for (GuideSceneAdapterItem datas_item : datas) {
				items.add(datas_item);
				for (GuideSceneAdapterChildItem datas_child_item : datas_item
						.getChildItems()) {
					items.add(datas_child_item);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// 参数配置
		Object object = items.get(position);

		// Only mode rows open the detail screen; clicking a module row does nothing.
		if (object instanceof GuideSceneAdapterChildItem) {
			GuideSceneAdapterChildItem itemchild = (GuideSceneAdapterChildItem) object;
			GuideSceneAdapterItem itemparent = null;

			// 获取模块ID
			for (GuideSceneAdapterItem datas_item : datas) {
				for (GuideSceneAdapterChildItem datas_child_item : datas_item
						.getChildItems()) {
					if (datas_child_item == itemchild) {
						itemparent = datas_item;
					}
				}
			}

			// Looks up the real Module and Mode by the row's ids, because the detail screen
			// receives those model objects through the session and edits them.
			Scene scene = homeconfigure.getScene();
			if (scene != null) {
				for (Module module : scene.getModules()) {
					if (module.getId().equalsIgnoreCase(itemparent.getId())) {
						for (Mode mode : module.getModes()) {
							// Mode ids are compared as ints; the break ends only the modes loop,
							// and the modules loop goes on.
							if (mode.getId() == itemchild.getId()) {
								// 保存上下文
								Session.getSession().put("module", module);
								Session.getSession().put("mode", mode);
								Intent intent = new Intent(getActivity(),
										ConfigSceneDetailActivity.class);
								// When the detail screen returns, onActivityResult reloads the
								// list.
								startActivityForResult(intent, 0);

								break;
							}
						}
					}
				}
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		final Object object = items.get(position);
		if (object instanceof GuideSceneAdapterChildItem) {// 自定义模式
			GuideSceneAdapterChildItem itemchild = (GuideSceneAdapterChildItem) object;

            // 获取模块ID
            GuideSceneAdapterItem itemparent = null;
            for (GuideSceneAdapterItem datas_item : datas) {
                for (GuideSceneAdapterChildItem datas_child_item : datas_item
                        .getChildItems()) {
                    if (datas_child_item == itemchild) {
                        itemparent = datas_item;
                    }
                }
            }
            // For a module whose custom value is 0, the long press is consumed and no delete
            // dialog is shown for its modes.
            if (itemparent.getCustom() == 0)
                return true;

			deleteMode(itemparent.getId(), itemchild.getId());
		}
		// Long-pressing a module row offers to remove the whole module, modes included, from the
		// scene.
		if (object instanceof GuideSceneAdapterItem) {

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(R.string.configscene_delete_panel_title)
					.setMessage(R.string.configscene_delete_panel_msg)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {

									GuideSceneAdapterItem item = (GuideSceneAdapterItem) object;
									// 读取自定义场景模式
									Scene scene = homeconfigure.getScene();
									if (scene != null) {
										Iterator<Module> it2 = scene
												.getModules().iterator();
										while (it2.hasNext()) {
											Module module = it2.next();
											if (module.getId()
													.equalsIgnoreCase(
															item.getId())) {
												// Removing through the iterator keeps the loop
												// valid. The loop continues afterwards, so every
												// module whose id matches (ignoring case) is
												// removed, and each removal starts its own reload.
												it2.remove();

												UpdateUI updateUI = new UpdateUI();
												updateUI.execute(0, 0);
											}
										}
									}
								}
							})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
								}
							}).create().show();
		}

		// Returning true consumes the long press, so it is not also handled as a normal click.
		return true;
	}

	/**
	 * Confirms, then removes the first mode with modeID from the first module whose id matches
	 * moduleID ignoring case. The labelled break stops both loops after that one removal, so only
	 * one reload runs.
	 */
	private void deleteMode(final String moduleID, final int modeID) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.guidescene_delete_scene_title)
				.setMessage(R.string.guidescene_delete_scene_msg)
				.setPositiveButton(R.string.guidescene_delete_scene_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Scene scene = homeconfigure.getScene();

								modules:
								for (Module module : scene.getModules()) {
									if (module.getId().equalsIgnoreCase(
											moduleID)) {
										Iterator<Mode> it2 = module.getModes()
												.iterator();
										while (it2.hasNext()) {
											Mode mode = it2.next();
											if (mode.getId() == modeID) {
												it2.remove();

												UpdateUI updateUI = new UpdateUI();
												updateUI.execute(0, 0);
												break modules;
											}
										}
									}
								}
							}
						})
				.setNegativeButton(R.string.guidescene_delete_scene_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).create().show();

	}

	// 配置场景数据，动态更新按钮
	class MinaClientListenerImpl extends OnMinaClientListenerImpl {

		/**
		 * Each message is checked against every module row. In the matching module, the child the
		 * message points at is marked touched and scrolled to, and children of modules that do not
		 * match are cleared; the adapter is then refreshed.
		 */
		@Override
		public void onMessageReceived(Object data) {
			super.onMessageReceived(data);
			if (data instanceof EcbProtocol) {
				EcbProtocol command = (EcbProtocol) data;

				// 控制处理
				ControlGroupIDEcb controlEcb = new ControlGroupIDEcb();
				// Control messages match a module by the sender address and a mode by its modeid.
				if (controlEcb.parse(command.getDatas())) {
					for (GuideSceneAdapterItem datas_item : datas) {
						ArrayList<GuideSceneAdapterChildItem> datas_child_items = datas_item
								.getChildItems();

						// The source address is the same for every module, yet it is converted
						// again on each pass of the loop.
						String srcAddr = NumberByteUtil.bytes2string(command
								.getSourceAddress());
						if (srcAddr.equalsIgnoreCase(datas_item.getAddr())) {
							for (GuideSceneAdapterChildItem datas_child_item : datas_child_items) {

								// Both sides are parsed as hexadecimal ints, so a non-hex modeid
								// or argument string throws NumberFormatException. Only the child
								// whose modeid matches stays touched, and every other child is
								// cleared.
								if (Integer.parseInt(datas_child_item
										.getModeid(), 16) == Integer.parseInt(NumberByteUtil.bytes2string(controlEcb.getControlArguments()), 16)) {
									datas_child_item.setTouched(true);

									// items holds the same child objects as datas, so indexOf
									// finds this row's list position for the scroll.
									int index = items
											.indexOf(datas_child_item);
									listView.smoothScrollToPosition(index);
								} else {
									datas_child_item.setTouched(false);
								}
							}
						} else {
							for (GuideSceneAdapterChildItem datas_child_item : datas_child_items) {
								datas_child_item.setTouched(false);
							}
						}
					}

					adapter.notifyDataSetChanged();
				}

				// 指示处理
				IndicatorPathEcb pathEcb = new IndicatorPathEcb();
				// Indicator messages match a module by its id. They match a mode whose id equals
				// the number byte, after bytes2string converts that byte and the result is parsed
				// as hex.
				if (pathEcb.parse(command.getDatas())) {
					for (GuideSceneAdapterItem datas_item : datas) {
						ArrayList<GuideSceneAdapterChildItem> datas_child_items = datas_item
								.getChildItems();

						if (NumberByteUtil.bytes2string(pathEcb.getId())
								.equalsIgnoreCase(datas_item.getId())) {
							for (GuideSceneAdapterChildItem datas_child_item : datas_child_items) {
								String index = NumberByteUtil
										.bytes2string(new byte[]{pathEcb
												.getNumber()});
								if (datas_child_item
										.getId() == Integer.parseInt(index, 16)) {
									datas_child_item.setTouched(true);

									int i = items
											.indexOf(datas_child_item);
									listView.smoothScrollToPosition(i);
								} else {
									datas_child_item.setTouched(false);
								}
							}
						} else {
							for (GuideSceneAdapterChildItem datas_child_item : datas_child_items) {
								datas_child_item.setTouched(false);
							}
						}
					}

					adapter.notifyDataSetChanged();
				}
			}
			// Sensor messages match a module by id. For the listed sensor types, the child whose
			// id equals the first parameter is marked; for any other type, every child of that
			// module is marked touched.
			if (data instanceof SensorInfo) {
				SensorInfo sensorInfo = (SensorInfo) data;
				for (GuideSceneAdapterItem datas_item : datas) {
					ArrayList<GuideSceneAdapterChildItem> datas_child_items = datas_item
							.getChildItems();

					if (NumberByteUtil.bytes2string(sensorInfo.getId())
                            .equalsIgnoreCase(datas_item.getId())) {
						if (sensorInfo.getType() == 0x01
								|| sensorInfo.getType() == 0x28
								|| sensorInfo.getType() == 0x29
								|| sensorInfo.getType() == 0x2a
								|| sensorInfo.getType() == 0x2b
								|| sensorInfo.getType() == 0x2c
								|| sensorInfo.getType() == 0x2d
								|| sensorInfo.getType() == 0x2e
								|| sensorInfo.getType() == 0x2f
								|| sensorInfo.getType() == 0x30
								|| sensorInfo.getType() == 0x31
								|| sensorInfo.getType() == 0x32
								|| sensorInfo.getType() == 0x33
								|| sensorInfo.getType() == 0x36) {
							for (GuideSceneAdapterChildItem datas_child_item : datas_child_items) {
								if (datas_child_item
										.getId() == sensorInfo
										.getParameters()[0]) {
									datas_child_item.setTouched(true);

									int i = items
											.indexOf(datas_child_item);
									listView.smoothScrollToPosition(i);
								} else {
									datas_child_item.setTouched(false);
								}
							}
						} else {
							for (GuideSceneAdapterChildItem datas_child_item : datas_child_items) {
								datas_child_item.setTouched(true);
							}
						}
					} else {
						for (GuideSceneAdapterChildItem datas_child_item : datas_child_items) {
							datas_child_item.setTouched(false);
						}
					}
				}

				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returns early only when there is no data and the result is not OK. So a canceled result
		// without data skips the reload, while an OK result reloads even without data.
		if (data == null && resultCode != getActivity().RESULT_OK)
			return;

		UpdateUI updateUI = new UpdateUI();
		updateUI.execute(0, 0);
	}
}
