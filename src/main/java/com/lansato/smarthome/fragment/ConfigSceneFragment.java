/*
 * Shows the scenes stored in the shared Homeconfigure as one flat list, each panel (module)
 * followed by its scenes (modes), and lets the user open, add and delete them. UpdateUI reads
 * homeconfigure.getScene() in the background and then refills both datas (grouped panels) and
 * items (the flattened rows the adapter shows); edits, the search-add broadcast and a returning
 * detail activity all rerun it. Deleting a non-copy mode also removes link executes and timers
 * whose group id is "ffff" and whose control parameter is "00" plus the mode id. Messages from the
 * MINA client mark the scene a device report refers to as touched and scroll to it. The host
 * activity must be a ConfigFragmentTabs.
 */
package com.lansato.smarthome.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.ControlGroupIDEcb;
import com.lansato.smarthome.datas.ecb.EcbProtocol;
import com.lansato.smarthome.datas.ecb.IndicatorPathEcb;
import com.lansato.smarthome.datas.normal.SensorInfo;
import com.lansato.smarthome.device.other.DeviceUtil;
import com.lansato.smarthome.fragment.adapter.ConfigSceneAdapter;
import com.lansato.smarthome.fragment.adapter.item.ConfigSceneAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.ConfigSceneAdapterItem;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListenerImpl;
import com.lansato.smarthome.ui.ConfigSceneDetailActivity;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Execute;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Link;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Module;
import com.lansato.smarthome.xml.Motion;
import com.lansato.smarthome.xml.Scene;
import com.lansato.smarthome.xml.Tactic;
import com.lansato.smarthome.xml.Timer;
import com.lansato.smarthome.xml.TimerList;
import com.lansato.smarthome.xml.XmlUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class ConfigSceneFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * Taken from the host ConfigFragmentTabs and edited in place, so every add or delete here
	 * changes the configuration the host holds.
	 */
	private Homeconfigure homeconfigure;
	private TextView emptyHint;
	private ProgressBar progressBar;
	private Button addButton;
	private ListView list;
	private ConfigSceneAdapter adapter;
	/**
	 * Grouped panel items as last built by UpdateUI; used to find a row's parent panel and to walk
	 * children when a device message arrives.
	 */
	private ArrayList<ConfigSceneAdapterItem> datas;
	/**
	 * Flattened rows in display order (a panel, then its children, then the next panel), so a
	 * ListView position indexes straight into this list; the adapter holds this same list object,
	 * which is why it is cleared and refilled rather than replaced.
	 */
	private ArrayList<Object> items;
	private MyBroadcastReceive myBroadcastReceive;
	private MinaClientListenerImpl minaClientListenerImpl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cast throws ClassCastException if the fragment is hosted by any other activity type.
		homeconfigure = ((ConfigFragmentTabs) getActivity()).homeconfigure;
		View view = inflater.inflate(R.layout.fragment_config_scene, null);
		list = (ListView) view.findViewById(R.id.listView);
		progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
		emptyHint = (TextView) view.findViewById(R.id.emptyHit);
		addButton = (Button) view.findViewById(R.id.addButton);
		datas = new ArrayList<ConfigSceneAdapterItem>();
		items = new ArrayList<Object>();
		// Both lists start empty; the first UpdateUI run in onActivityCreated fills them, and
		// until then the empty hint is shown.
		adapter = new ConfigSceneAdapter(getActivity(), items);
		list.setAdapter(adapter);
		list.setEmptyView(emptyHint);
		list.setOnItemClickListener(this);
		list.setOnItemLongClickListener(this);
		addButton.setOnClickListener(this);
		// 注册监听器到MINA服务.
		minaClientListenerImpl = new MinaClientListenerImpl();
		// Registered per view and removed in onDestroyView, so a recreated view registers a fresh
		// listener instead of stacking old ones.
		MinaClientListenerManager.registerMessageListener(
				minaClientListenerImpl, getActivity().getApplication());
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		myBroadcastReceive = new MyBroadcastReceive();
		// Paired with the unregister in onDestroyView; the registered action only triggers a
		// reload.
		getActivity().registerReceiver(myBroadcastReceive,
				new IntentFilter("com.lansato.smarthome.ecb.serach_add"));
		// The initial load; the progress bar stays visible until onPostExecute of this task hides
		// it.
		new UpdateUI().execute(0, 0);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(myBroadcastReceive);
		MinaClientListenerManager.removeMessageListener(minaClientListenerImpl);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Skips the reload only when there is no data and the result is not OK; for example a
		// cancelled result that still carries an Intent reloads.
		if (data == null && resultCode != Activity.RESULT_OK) {
			return;
		}
		new UpdateUI().execute(0, 0);
	}

	/** 点击情景项，打开情景详情 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only scene rows react; a click on a panel row falls through without doing anything.
		Object object = items.get(position);
		if (object instanceof ConfigSceneAdapterChildItem) {
			ConfigSceneAdapterChildItem childItem = (ConfigSceneAdapterChildItem) object;
			ConfigSceneAdapterItem adapterItem = null;
			// The parent panel is found by reference identity, so childItem must come from the
			// current datas; a reload replaces these objects.
			for (ConfigSceneAdapterItem item : datas) {
				ArrayList<ConfigSceneAdapterChildItem> childItems = item
						.getChildItems();
				for (ConfigSceneAdapterChildItem i : childItems) {
					if (i == childItem) {
						adapterItem = item;
					}
				}
			}
			Scene scene = homeconfigure.getScene();
			if (scene != null) {
				ArrayList<Module> modules = scene.getModules();
				for (Module module : modules) {
					// Panels match their module case-insensitively by id, scenes match their mode
					// by numeric id; the chosen module and mode are passed to the detail screen
					// through Session, and its result reloads the list via onActivityResult.
					if (module.getId().equalsIgnoreCase(adapterItem.getId())) {
						ArrayList<Mode> modes = module.getModes();
						for (Mode mode : modes) {
							if (mode.getId() == childItem.getId()) {
								// 将通道对象至于缓存中
								Session.getSession().put("module", module);
								// 将情景对象至于缓存中
								Session.getSession().put("mode", mode);
								Intent intent = new Intent(getActivity(),
										ConfigSceneDetailActivity.class);
								// 跳转到情景窗口
								startActivityForResult(intent, 0);
								// Leaves only the mode loop; the module loop keeps running over
								// the remaining modules.
								break;
							}
						}
					}
				}
			}
		}
	}

	/** 长按删除情景或面板 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		final Object object = items.get(position);

		if (object instanceof ConfigSceneAdapterChildItem) {
			ConfigSceneAdapterChildItem childItem = (ConfigSceneAdapterChildItem) object;
			ConfigSceneAdapterItem adapterItem = null;
			for (ConfigSceneAdapterItem item : datas) {
				ArrayList<ConfigSceneAdapterChildItem> childItems = item
						.getChildItems();
				for (ConfigSceneAdapterChildItem i : childItems) {
					if (i == childItem) {
						adapterItem = item;
					}
				}
			}
			// Panels with custom 0 are protected: the long press is consumed and their scenes
			// cannot be deleted.
			if (adapterItem.getCustom() == 0) {// 不允许删除
				return true;
			}
			Scene scene = homeconfigure.getScene();
			if (scene != null) {
				ArrayList<Module> modules = scene.getModules();
				for (Module module : modules) {
					if (module.getId().equalsIgnoreCase(adapterItem.getId())) {
						ArrayList<Mode> modes = module.getModes();
						for (Mode mode : modes) {
							if (mode.getId() == childItem.getId()) {
								// Only opens the confirmation dialog; the mode is removed when the
								// user confirms.
								deleteMode(module, mode);
								break;
							}
						}
					}
				}
			}
		}
		if (object instanceof ConfigSceneAdapterItem) {
			// Deleting a panel removes its whole module after cleaning up the link and timer
			// entries of each of its modes.
			new AlertDialog.Builder(getActivity())
					.setTitle(R.string.configscene_delete_panel_title)
					.setMessage(R.string.configscene_delete_panel_msg)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									ConfigSceneAdapterItem adapterItem = (ConfigSceneAdapterItem) object;
									Scene scene = homeconfigure.getScene();
									if (scene != null) {
										ArrayList<Module> modules = scene
												.getModules();
										Iterator<Module> it = modules
												.iterator();
										while (it.hasNext()) {
											Module module = it.next();
											if (module.getId().equalsIgnoreCase(
													adapterItem.getId())) {
												ArrayList<Mode> modes = module
														.getModes();
												for (Mode mode : modes) {
													// Copied modes skip the link and timer cleanup but
													// still disappear with their module.
													if (mode.getIscopy() == 1) {
														continue;
													}
													Link link = homeconfigure
															.getLink();
													if (link != null) {
														ArrayList<Tactic> tacticlist = link
																.getTactics();
														for (Tactic tactic : tacticlist) {
															ArrayList<Motion> motions = tactic
																	.getMotions();
															for (Motion motion : motions) {
																ArrayList<Execute> executes = motion
																		.getExecutes();
																Iterator<Execute> execute_it = executes
																		.iterator();
																while (execute_it
																		.hasNext()) {
																	Execute execute = execute_it
																			.next();
																	// Example: a mode id of "05" matches executes with
																	// group id "ffff" and control parameter "0005",
																	// compared ignoring case.
																	if (execute.getGroupid()
																			.equalsIgnoreCase(
																					"ffff")) {
																		if (execute
																				.getCtrlparam()
																				.equalsIgnoreCase(
																						"00"
																								+ mode.getModeid())) {
																			execute_it
																					.remove();
																		}
																	}
																}
															}
														}
													}
													TimerList timerList = homeconfigure
															.getTimerList();
													if (timerList != null) {
														ArrayList<Timer> timers = timerList
																.getTimers();
														Iterator<Timer> timer_it = timers
																.iterator();
														while (timer_it
																.hasNext()) {
															Timer timer = timer_it
																	.next();
															if (timer
																	.getGroupid()
																	.equalsIgnoreCase(
																			"ffff")) {
																if (timer
																		.getControlparm()
																		.equalsIgnoreCase(
																				"00"
																						+ mode.getModeid())) {
																	timer_it.remove();
																}
															}
														}
													}
												}
												// Removing through the iterator avoids a
												// ConcurrentModificationException while walking the
												// module list; a reload starts for each removed
												// module.
												it.remove();
												new UpdateUI().execute(0, 0);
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
		// Returning true consumes the long press, so it does not also fire onItemClick.
		return true;
	}

	/** 添加情景 */
	@Override
	public void onClick(View v) {
		// Gateway ids starting with "88" offer a choice of two scene kinds, and the chosen index
		// (0 or 1) becomes the type passed to addScene; any other gateway always adds type 0.
		if (homeconfigure.getGatewayid().startsWith("88")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(R.string.ConfigPanel_select);
			String[] items = { getString(R.string.normalscene),
					getString(R.string.morelscene) };
			builder.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					addScene(which);
				}
			}).create().show();
		} else {
			addScene(0);
		}

	}

	/**
	 * Asks for a name, marks the configuration modified, lets DeviceUtil.addMode create the mode
	 * in homeconfigure and then reloads the list. The name is trimmed and passed on even when it
	 * is empty.
	 */
	private void addScene(final int type) {
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.editview_only_one, null);
		final EditText editText = (EditText) v.findViewById(R.id.editText1);
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.configscene_add_scene_title)
				.setMessage(R.string.configscene_add_scene_msg)
				.setView(v)
				.setPositiveButton(R.string.configscene_add_scene_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								ConfigFragmentTabs.setModified(true);
								String modeName = editText.getText()
										.toString().trim();
								DeviceUtil.addMode(getActivity()
										.getApplicationContext(), homeconfigure,
										modeName, type);
								new UpdateUI().execute(0, 0);
							}
						})
				.setNegativeButton(R.string.configscene_add_scene_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).create().show();
	}

	/**
	 * Removes the mode from its module on confirmation. For a non-copy mode it first clears every
	 * execute and timer that targets it (group "ffff", parameter "00" plus mode id) and then
	 * reloads the list. Copied modes leave those entries untouched.
	 */
	private void deleteMode(final Module module, final Mode mode) {
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.configscene_delete_scene_title)
				.setMessage(R.string.configscene_delete_scene_msg)
				.setPositiveButton(R.string.configscene_delete_scene_ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The Mode is removed here, together with its link and timer
								// cleanup.
								module.getModes().remove(mode);
								if (mode.getIscopy() != 1) {
									Link link = homeconfigure.getLink();
									if (link != null) {
										ArrayList<Tactic> tacticlist = link.getTactics();
										for (Tactic tactic : tacticlist) {
											ArrayList<Motion> motions = tactic.getMotions();
											for (Motion motion : motions) {
												ArrayList<Execute> executes = motion.getExecutes();
												Iterator<Execute> it = executes.iterator();
												while (it.hasNext()) {
													Execute execute = it.next();
													if (execute.getGroupid().equalsIgnoreCase("ffff")) {
														if (execute.getCtrlparam().equalsIgnoreCase(
																"00" + mode.getModeid())) {
															it.remove();
														}
													}
												}
											}
										}
									}
									TimerList timerList = homeconfigure.getTimerList();
									if (timerList != null) {
										ArrayList<Timer> timers = timerList.getTimers();
										Iterator<Timer> it = timers.iterator();
										while (it.hasNext()) {
											Timer timer = it.next();
											if (timer.getGroupid().equalsIgnoreCase("ffff")) {
												if (timer.getControlparm().equalsIgnoreCase(
														"00" + mode.getModeid())) {
													it.remove();
												}
											}
										}
									}
								}
								new UpdateUI().execute(0, 0);
							}
						})
				.setNegativeButton(R.string.configscene_delete_scene_cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).create().show();
	}

	/**
	 * Reloads the list whenever the search-add broadcast registered in onActivityCreated arrives.
	 */
	private class MyBroadcastReceive extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.lansato.smarthome.ecb.serach_add")) {
				new UpdateUI().execute(0, 0);
			}
		}
	}

	/**
	 * Builds new adapter items by copying fields from every module and mode, so the rows hold
	 * snapshots rather than the XML objects themselves. The integer parameters passed to execute
	 * are not read.
	 */
	class UpdateUI extends
			AsyncTask<Integer, Integer, ArrayList<ConfigSceneAdapterItem>> {
		@Override
		protected ArrayList<ConfigSceneAdapterItem> doInBackground(
				Integer... params) {
			ArrayList<ConfigSceneAdapterItem> adapterItems = new ArrayList<ConfigSceneAdapterItem>();
			Scene scene = homeconfigure.getScene();
			// A missing scene yields an empty result, which empties the list and shows the empty
			// hint.
			if (scene != null) {
				ArrayList<Module> modules = scene.getModules();
				for (Module module : modules) {
					ConfigSceneAdapterItem adapterItem = new ConfigSceneAdapterItem();
					adapterItem.setName(module.getName());
					adapterItem.setId(module.getId());
					adapterItem.setType(module.getType());
					adapterItem.setAddr(module.getAddr());
					adapterItem.setVer(module.getVer());
					adapterItem.setCustom(module.getCustom());
					ArrayList<Mode> modes = module.getModes();
					ArrayList<ConfigSceneAdapterChildItem> childItems = new ArrayList<ConfigSceneAdapterChildItem>();
					for (Mode mode : modes) {
						ConfigSceneAdapterChildItem childItem = new ConfigSceneAdapterChildItem();
						childItems.add(childItem);
						childItem.setName(mode.getName());
						childItem.setId(mode.getId());
						childItem.setRoomid(mode.getRoomid());
						childItem.setModeid(mode.getModeid());
						childItem.setShow(mode.getShow());
						childItem.setSort(mode.getSort());
						// The room name is looked up from the mode's room id so each row can show
						// it without further lookups.
						childItem.setRoomName(XmlUtil.roomID2RoomName(homeconfigure,
								mode.getRoomid()));
						childItem.setPic(mode.getPic());
						childItem.setPic2(mode.getPic2());
						childItem.setIscopy(mode.getIscopy());
						childItem.addActions(mode.getActions());
					}
					adapterItem.addChildItems(childItems);
					adapterItems.add(adapterItem);
				}
			}
			return adapterItems;
		}

		@Override
		protected void onPostExecute(ArrayList<ConfigSceneAdapterItem> result) {
			super.onPostExecute(result);
			// Runs on the UI thread; clearing and refilling keeps the list objects the adapter and
			// the listeners share, and the panel-then-children order keeps positions aligned with
			// onItemClick.
			datas.clear();
			datas.addAll(result);
			items.clear();
			for (ConfigSceneAdapterItem item : datas) {
				items.add(item);
				ArrayList<ConfigSceneAdapterChildItem> childItems = item
						.getChildItems();
				for (ConfigSceneAdapterChildItem childItem : childItems) {
					items.add(childItem);
				}
			}
			adapter.notifyDataSetChanged();
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Handles three kinds of report: a control group message and an indicator path message, both
	 * parsed from the same EcbProtocol payload, and a SensorInfo. Each one marks matching scene
	 * rows as touched, clears the rest and redraws the list.
	 */
	class MinaClientListenerImpl extends OnMinaClientListenerImpl {
		@Override
		public void onMessageReceived(Object message) {
			super.onMessageReceived(message);
			if (message instanceof EcbProtocol) {
				EcbProtocol ecbProtocol = (EcbProtocol) message;
				// Panels are matched by address against the message's source address; within that
				// panel a scene is touched when its mode id equals the control arguments, and
				// scenes of every other panel are cleared.
				ControlGroupIDEcb controlGroupIDEcb = new ControlGroupIDEcb();
				boolean flag = controlGroupIDEcb.parse(ecbProtocol.getDatas());
				if (flag) {
					for (ConfigSceneAdapterItem item : datas) {
						ArrayList<ConfigSceneAdapterChildItem> childItems = item
								.getChildItems();
						if (NumberByteUtil.bytes2string(
								ecbProtocol.getSourceAddress())
								.equalsIgnoreCase(item.getAddr())) {
							for (ConfigSceneAdapterChildItem i : childItems) {
								// Mode ids and control arguments are compared as hexadecimal
								// integers, so "05" and "5" match. Both must parse as numbers.
								if (Integer.parseInt(i.getModeid(), 16) == Integer
										.parseInt(NumberByteUtil
												.bytes2string(controlGroupIDEcb
														.getControlArguments()), 16)) {
									i.setTouched(true);
									// The row's position in the flattened list is used so the
									// scroll lands on the scene row, not on its panel.
									int index = items.indexOf(i);
									list.smoothScrollToPosition(index);
								} else {
									i.setTouched(false);
								}
							}
						} else {
							for (ConfigSceneAdapterChildItem i : childItems) {
								i.setTouched(false);
							}
						}
					}
					adapter.notifyDataSetChanged();
				}
				// Parsed independently of the control group check, so one message can update the
				// highlight twice; this time panels are matched by id, not by address.
				IndicatorPathEcb indicatorPathEcb = new IndicatorPathEcb();
				boolean flag2 = indicatorPathEcb.parse(ecbProtocol.getDatas());
				if (flag2) {
					for (ConfigSceneAdapterItem item : datas) {
						ArrayList<ConfigSceneAdapterChildItem> childItems = item
								.getChildItems();
						if (NumberByteUtil.bytes2string(indicatorPathEcb.getId()).equalsIgnoreCase(item.getId())) {
							for (ConfigSceneAdapterChildItem i : childItems) {
								// The single number byte is turned into a string, parsed as
								// hexadecimal, and compared with the scene's numeric id.
								if (i.getId() == Integer.parseInt(NumberByteUtil
										.bytes2string(new byte[]{indicatorPathEcb.getNumber()}), 16)) {
									i.setTouched(true);
									int index = items.indexOf(i);
									list.smoothScrollToPosition(index);
								} else {
									i.setTouched(false);
								}
							}
						} else {
							for (ConfigSceneAdapterChildItem i : childItems) {
								i.setTouched(false);
							}
						}
					}
					adapter.notifyDataSetChanged();
				}
			}

			// Panels match by id. For the listed sensor types only the scene whose id equals the
			// first parameter is touched. For any other type every scene of that panel is touched,
			// and scenes of all other panels are cleared.
			if (message instanceof SensorInfo) {
				SensorInfo sensorInfo = (SensorInfo) message;
				for (ConfigSceneAdapterItem item : datas) {
					ArrayList<ConfigSceneAdapterChildItem> childItems = item
							.getChildItems();
					if (NumberByteUtil.bytes2string(sensorInfo.getId())
							.equalsIgnoreCase(item.getId())) {
						if (sensorInfo.getType() == 0x01
								|| sensorInfo.getType() == 0x28
								|| sensorInfo.getType() == 0x29
								|| sensorInfo.getType() == 0x2A
								|| sensorInfo.getType() == 0x2B
								|| sensorInfo.getType() == 0x2C
								|| sensorInfo.getType() == 0x2D
								|| sensorInfo.getType() == 0x2E
								|| sensorInfo.getType() == 0x2F
								|| sensorInfo.getType() == 0x30
								|| sensorInfo.getType() == 0x31
								|| sensorInfo.getType() == 0x32
								|| sensorInfo.getType() == 0x33
								|| sensorInfo.getType() == 0x36) {
							for (ConfigSceneAdapterChildItem i : childItems) {
								// The first parameter is compared directly with the scene id, with
								// no hexadecimal string step as in the ECB cases above.
								if (i.getId() == sensorInfo.getParameters()[0]) {
									i.setTouched(true);
									int index = items.indexOf(i);
									list.smoothScrollToPosition(index);
								} else {
									i.setTouched(false);
								}
							}
						} else {
							for (ConfigSceneAdapterChildItem i : childItems) {
								i.setTouched(true);
							}
						}
					} else {
						for (ConfigSceneAdapterChildItem i : childItems) {
							i.setTouched(false);
						}
					}
				}
				adapter.notifyDataSetChanged();
			}
		}
	}
}
