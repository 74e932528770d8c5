/*
 * Shows the scene modules of the activity's Homeconfigure as one flat list, in which each module
 * row is followed by its mode rows, and lets the user add, open and delete modes and delete whole
 * modules. UpdateUI rebuilds the rows from homeconfigure.getScene() on a worker thread, then
 * refills datas (module rows) and items (the flat rows the adapter shows) on the UI thread. Every
 * edit, broadcast and detail-screen result ends by running it again. Messages from the MINA
 * listener set the touched flag on the mode rows they match and scroll to those rows. Deleting a
 * mode whose iscopy is not 1 also removes Link Execute entries and Timer entries whose group id is
 * "ffff" and whose control parameter is "00" followed by the mode id.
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

public class ConfigLvSceneFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private ListView list;
	private ConfigSceneAdapter adapter;
	/**
	 * Module rows from the last UpdateUI run; the message and click handlers search them to find
	 * the module that owns a child row.
	 */
	private ArrayList<ConfigSceneAdapterItem> datas;
	private MyBroadcastReceive myBroadcastReceive;
	/**
	 * Flat rows the adapter shows: each module item followed by its child items, so a ListView
	 * position indexes this list directly. Only onPostExecute fills it.
	 */
	private ArrayList<Object> items;
	private Button addButton;
	private TextView emptyHint;
	private ProgressBar progressBar;
	private MinaClientListenerImpl minaClientListenerImpl;
	/**
	 * Model held by the hosting activity; edits here change it in place, and the list shows them
	 * only after UpdateUI runs again.
	 */
	private Homeconfigure homeconfigure;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host activity must be a ConfiglvFragmentTabs, or this cast throws
		// ClassCastException.
		homeconfigure = ((ConfiglvFragmentTabs) getActivity()).homeconfigure;
		View view = inflater.inflate(R.layout.fragment_config_scene, null);
		list = (ListView) view.findViewById(R.id.listView);
		progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
		emptyHint = (TextView) view.findViewById(R.id.emptyHit);
		addButton = (Button) view.findViewById(R.id.addButton);
		datas = new ArrayList<ConfigSceneAdapterItem>();
		items = new ArrayList<Object>();
		// The adapter keeps this same items list, so onPostExecute can clear and refill it and
		// then call notifyDataSetChanged without creating a new adapter.
		adapter = new ConfigSceneAdapter(getActivity(), items);
		list.setAdapter(adapter);
		list.setEmptyView(emptyHint);
		list.setOnItemClickListener(this);
		list.setOnItemLongClickListener(this);
		addButton.setOnClickListener(this);
		minaClientListenerImpl = new MinaClientListenerImpl();
		// Registered for each created view and removed in onDestroyView, so the two calls stay
		// paired.
		MinaClientListenerManager.registerMessageListener(minaClientListenerImpl, getActivity().getApplication());
		return view;
	}

	/**
	 * Each message type is checked against every module row: mode rows of the matching module are
	 * marked touched or cleared, and mode rows of other modules are cleared.
	 */
	class MinaClientListenerImpl extends OnMinaClientListenerImpl {

		@Override
		public void onMessageReceived(Object message) {
			super.onMessageReceived(message);
			if (message instanceof EcbProtocol) {
				EcbProtocol ecbProtocol = (EcbProtocol) message;
				// The payload is tried as ControlGroupIDEcb and then, separately, as
				// IndicatorPathEcb. If both parse, the second pass sets the touched flags of every
				// row again and overrides the first.
				ControlGroupIDEcb controlGroupIDECB = new ControlGroupIDEcb();
				if (controlGroupIDECB.parse(ecbProtocol.getDatas())) {
					for (ConfigSceneAdapterItem comsceneAdapterItem : datas) {
						ArrayList<ConfigSceneAdapterChildItem> configSceneAdapterChildItems = comsceneAdapterItem
								.getChildItems();
						// The module is matched by its addr string, ignoring case, against the
						// message's source address. The address is the same on every pass of this
						// loop.
						String addr = NumberByteUtil.bytes2string(ecbProtocol
								.getSourceAddress());
						if (addr.equalsIgnoreCase(comsceneAdapterItem.getAddr())) {
							for (ConfigSceneAdapterChildItem configSceneAdapterChildItem : configSceneAdapterChildItems) {
								// Both sides are compared as integers, so leading zeros are
								// ignored: "05" and "5" match. Both are read as hexadecimal; a mode
								// id that is not a hexadecimal number makes parseInt throw.
								if (Integer.parseInt(configSceneAdapterChildItem
										.getModeid(), 16) == Integer
										.parseInt(NumberByteUtil
												.bytes2string(controlGroupIDECB
														.getControlArguments()), 16)) {
									configSceneAdapterChildItem.setTouched(true);
									// The child's index in items is also its ListView position,
									// because the adapter shows items directly. If several rows
									// match, the last scroll call wins.
									int index = items
											.indexOf(configSceneAdapterChildItem);
									list.smoothScrollToPosition(index);
								} else {
									configSceneAdapterChildItem
											.setTouched(false);
								}
							}
						} else {
							for (ConfigSceneAdapterChildItem configSceneAdapterChildItem : configSceneAdapterChildItems) {
								configSceneAdapterChildItem.setTouched(false);
							}
						}
					}
					// Redraws the list so the new touched flags become visible.
					adapter.notifyDataSetChanged();
				}

				IndicatorPathEcb indicatorPathECB = new IndicatorPathEcb();
				if (indicatorPathECB.parse(ecbProtocol.getDatas())) {
					for (ConfigSceneAdapterItem comsceneAdapterItem : datas) {
						ArrayList<ConfigSceneAdapterChildItem> configSceneAdapterChildItems = comsceneAdapterItem
								.getChildItems();
						// This block matches the module by id, not by addr as the block above
						// does.
						String id = NumberByteUtil
								.bytes2string(indicatorPathECB.getId());
						if (id.equalsIgnoreCase(comsceneAdapterItem.getId())) {
							for (ConfigSceneAdapterChildItem configSceneAdapterChildItem : configSceneAdapterChildItems) {
								// The single number byte is turned into a string and read back as
								// hexadecimal. For example, if bytes2string gives "0A", parseInt
								// returns 10, which matches a child whose id is 10.
								if (configSceneAdapterChildItem.getId() == Integer
										.parseInt(NumberByteUtil
												.bytes2string(new byte[] { indicatorPathECB
														.getNumber() }), 16)) {
									configSceneAdapterChildItem.setTouched(true);
									int index = items
											.indexOf(configSceneAdapterChildItem);
									list.smoothScrollToPosition(index);
								} else {
									configSceneAdapterChildItem
											.setTouched(false);
								}
							}
						} else {
							for (ConfigSceneAdapterChildItem configSceneAdapterChildItem : configSceneAdapterChildItems) {
								configSceneAdapterChildItem.setTouched(false);
							}
						}
					}
					adapter.notifyDataSetChanged();
				}
			}
			// Checked on its own, not as an else branch, so it runs whenever the message is a
			// SensorInfo.
			if (message instanceof SensorInfo) {
				SensorInfo sensorInfo = (SensorInfo) message;
				for (ConfigSceneAdapterItem comsceneAdapterItem : datas) {
					ArrayList<ConfigSceneAdapterChildItem> configSceneAdapterChildItems = comsceneAdapterItem
							.getChildItems();
					// The module is matched by id, ignoring case. The sensor id is the same on
					// every pass of this loop.
					String id = NumberByteUtil.bytes2string(sensorInfo.getId());
					if (id.equalsIgnoreCase(comsceneAdapterItem.getId())) {
						// sensor types whose first parameter selects a single mode
						if (sensorInfo.getType() != 1
								&& sensorInfo.getType() != 40
								&& sensorInfo.getType() != 41
								&& sensorInfo.getType() != 42
								&& sensorInfo.getType() != 43
								&& sensorInfo.getType() != 44
								&& sensorInfo.getType() != 45
								&& sensorInfo.getType() != 46
								&& sensorInfo.getType() != 47
								&& sensorInfo.getType() != 48
								&& sensorInfo.getType() != 49
								&& sensorInfo.getType() != 50
								&& sensorInfo.getType() != 51
								&& sensorInfo.getType() != 54
								) {
							// Any type outside the listed values ends up here: every mode of the
							// matching module is marked touched, and the list does not scroll.
							for (ConfigSceneAdapterChildItem configSceneAdapterChildItem : configSceneAdapterChildItems) {
								configSceneAdapterChildItem.setTouched(true);
							}
						} else {
							for (ConfigSceneAdapterChildItem configSceneAdapterChildItem : configSceneAdapterChildItems) {
								// The first parameter is compared with the child id directly, with
								// no hex conversion. An empty parameters array makes this index
								// throw.
								if (configSceneAdapterChildItem.getId() == sensorInfo
										.getParameters()[0]) {
									configSceneAdapterChildItem.setTouched(true);
									int index = items
											.indexOf(configSceneAdapterChildItem);
									list.smoothScrollToPosition(index);
								} else {
									configSceneAdapterChildItem
											.setTouched(false);
								}
							}
						}
					} else {
						for (ConfigSceneAdapterChildItem configSceneAdapterChildItem : configSceneAdapterChildItems) {
							configSceneAdapterChildItem.setTouched(false);
						}
					}
				}
				// Redraws after every SensorInfo, even when no module id matched.
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registered here but unregistered in onDestroyView, so the receiver exists only while the
		// view does.
		myBroadcastReceive = new MyBroadcastReceive();
		getActivity().registerReceiver(myBroadcastReceive,
				new IntentFilter("com.lansato.smarthome.ecb.serach_add"));
		// The first load of the list. doInBackground ignores these arguments.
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
		// Returns only when there is no data and the result is not OK. For example, a cancel with
		// no data returns here, but a cancel that carries data still reloads.
		if (data ==null && resultCode != Activity.RESULT_OK) {
			return;
		}
		new UpdateUI().execute(0, 0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position maps straight into items, because the adapter is built on that list.
		Object object = items.get(position);
		if (object instanceof ConfigSceneAdapterChildItem) {
			final ConfigSceneAdapterChildItem clickItem = (ConfigSceneAdapterChildItem) object;
			// A reference scan over every module; it does not stop at the first match. Every child
			// in items comes from a module in datas, because onPostExecute builds both lists
			// together, so parentItem is set before it is used.
			ConfigSceneAdapterItem parentItem = null;
			for (ConfigSceneAdapterItem item : datas) {
				for (ConfigSceneAdapterChildItem childItem : item
						.getChildItems()) {
					if (childItem == clickItem) {
						parentItem = item;
					}
				}
			}
			// The model module is found by id, ignoring case, and the mode by numeric id. The
			// Module and Mode reach the detail screen through Session entries, not the Intent, and
			// its result comes back to onActivityResult.
			Scene scene = homeconfigure.getScene();
			if (scene != null) {
				for (Module module : scene.getModules()) {
					if (module.getId().equalsIgnoreCase(parentItem.getId())) {
						for (Mode mode : module.getModes()) {
							if (mode.getId() == clickItem.getId()) {
								Session.getSession().put("module", module);
								Session.getSession().put("mode", mode);
								startActivityForResult(new Intent(
										getActivity(),
										ConfigSceneDetailActivity.class), 0);
								// Leaves only the mode loop; the module loop keeps going.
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
		if (object instanceof ConfigSceneAdapterChildItem) {
			final ConfigSceneAdapterChildItem clickItem = (ConfigSceneAdapterChildItem) object;
			ConfigSceneAdapterItem parentItem = null;
			for (ConfigSceneAdapterItem item : datas) {
				for (ConfigSceneAdapterChildItem childItem : item
						.getChildItems()) {
					if (childItem == clickItem) {
						parentItem = item;
					}
				}
			}
			// For modules whose custom value is 0, a long click on a mode is consumed and does
			// nothing.
			if (parentItem.getCustom() == 0) {
				return true;
			}
			Scene scene = homeconfigure.getScene();
			if (scene != null) {
				for (Module module : scene.getModules()) {
					if (module.getId().equalsIgnoreCase(parentItem.getId())) {
						for (Mode mode : module.getModes()) {
							if (mode.getId() == clickItem.getId()) {
								// Only opens a confirmation dialog; the mode is removed in that
								// dialog's OK handler.
								deleteMode(module, mode);
								break;
							}
						}
					}
				}
			}
		}
		// A long click on a module row asks before deleting the whole module together with its
		// modes.
		if (object instanceof ConfigSceneAdapterItem) {
			new AlertDialog.Builder(getActivity())
					.setTitle(R.string.configscene_delete_panel_title)
					.setMessage(R.string.configscene_delete_panel_msg)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									ConfigSceneAdapterItem parentItem = (ConfigSceneAdapterItem) object;
									Scene scene = homeconfigure.getScene();
									if (scene != null) {
										// An explicit Iterator is used so the module can be
										// removed with iterator.remove() during the loop without a
										// ConcurrentModificationException.
										for (Iterator<Module> iterator = scene
												.getModules().iterator(); iterator
												.hasNext();) {
											Module module = iterator.next();
											if (module.getId()
													.equalsIgnoreCase(
															parentItem.getId())) {
												for (Mode mode : module
														.getModes()) {
													// Copied modes (iscopy 1) skip this cleanup, which
													// follows the same rule as deleteMode.
													if (mode.getIscopy() == 1) {
														continue;
													}
													Link link = homeconfigure
															.getLink();
													if (link != null) {
														for (Tactic tactic : link
																.getTactics()) {
															for (Motion motion : tactic
																	.getMotions()) {
																for (Iterator<Execute> it = motion
																		.getExecutes()
																		.iterator(); it
																		.hasNext();) {
																	Execute execute = it
																			.next();
																	// An Execute is dropped only when its group id is
																	// "ffff" and its control parameter equals "00" plus
																	// the mode id, both compared ignoring case. For
																	// example, modeid "05" matches ctrlparam "0005".
																	if (execute
																			.getGroupid()
																			.equalsIgnoreCase(
																					"ffff")) {
																		if (execute
																				.getCtrlparam()
																				.equalsIgnoreCase(
																						"00"
																								+ mode.getModeid())) {
																			it.remove();
																		}
																	}
																}
															}
														}
													}
													// Timers are removed by the same group id and "00"
													// plus mode id test as the Execute entries above.
													TimerList timerList = homeconfigure
															.getTimerList();
													if (timerList != null) {
														for (Iterator<Timer> it = timerList
																.getTimers()
																.iterator(); it
																.hasNext();) {
															Timer timer = it.next();
															if (timer.getGroupid()
																	.equalsIgnoreCase(
																			"ffff")) {
																if (timer
																		.getControlparm()
																		.equalsIgnoreCase(
																				"00"
																						+ mode.getModeid())) {
																	it.remove();
																}
															}
														}
													}
												}
												// Removes the module once its modes' references are
												// gone. Because the loop continues, any later module
												// with the same id is removed as well.
												iterator.remove();
												new UpdateUI().execute(0, 0);
											}
										}
									}
								}
							})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
								}
							}).create().show();
		}
		// Returns true on every path, so the long click is consumed and no item click follows it.
		return true;
	}

	@Override
	public void onClick(View arg0) {
		// Gateway ids starting with "80", "81" or "82" get a choice of two scene kinds, and the
		// chosen index (0 or 1) is passed on as the type. Any other gateway adds type 0.
		if (homeconfigure.getGatewayid().startsWith("80")
				|| homeconfigure.getGatewayid().startsWith("81")
				|| homeconfigure.getGatewayid().startsWith("82")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(R.string.ConfigPanel_select);
			ArrayList<String> arrayList = new ArrayList<String>();
			arrayList.add(getString(R.string.normalscene));
			arrayList.add(getString(R.string.morelscene));
			builder.setItems(
					arrayList.toArray(new String[arrayList.size()]),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							addScene(arg1);
						}
					}).create().show();
		} else {
			addScene(0);
		}
	}

	/**
	 * Asks for a name and hands it, trimmed, to DeviceUtil.addMode with the given type. This
	 * method does not check the name first.
	 */
	private void addScene(final int type) {
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.editview_only_one, null);
		final EditText editText = (EditText) v.findViewById(R.id.editText1);
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.configscene_add_scene_title)
				.setMessage(R.string.configscene_add_scene_msg).setView(v)
				.setPositiveButton(R.string.configscene_add_scene_ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								// Marks the host's configuration as modified before the mode is
								// added.
								ConfiglvFragmentTabs.setModified(true);
								String name = editText.getText().toString()
										.trim();
								DeviceUtil.addMode(getActivity()
										.getApplicationContext(),
										homeconfigure, name, type);
								new UpdateUI().execute(0, 0);
							}

						})
				.setNegativeButton(R.string.configscene_add_scene_cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {

							}

						}).create().show();
	}

	private void deleteMode(final Module module, final Mode mode) {
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.configscene_delete_scene_title)
				.setMessage(R.string.configscene_delete_scene_msg)
				.setPositiveButton(R.string.configscene_delete_scene_ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								// The mode is removed from its module first. The cleanup below
								// uses the mode's own modeid, which can still be read after the
								// removal.
								module.getModes().remove(mode);
								// Copied modes only leave their module; their Link and Timer
								// references are kept.
								if (mode.getIscopy() != 1) {
									Link link = homeconfigure.getLink();
									if (link != null) {
										for (Tactic tactic : link.getTactics()) {
											for (Motion motion : tactic.getMotions()) {
												for (Iterator<Execute> it = motion.getExecutes()
														.iterator(); it.hasNext();) {
													Execute execute = it.next();
													if (execute.getGroupid().equalsIgnoreCase("ffff")) {
														if (execute.getCtrlparam()
																.equalsIgnoreCase(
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
										for (Iterator<Timer> it = timerList.getTimers().iterator(); it
												.hasNext();) {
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
								// Reloads the list whether or not any cleanup ran.
								new UpdateUI().execute(0, 0);
							}

						})
				.setNegativeButton(R.string.configscene_delete_scene_cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {

							}

						}).create().show();
	}

	private class MyBroadcastReceive extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The IntentFilter already limits delivery to this action, so this check only repeats
			// it.
			if (intent.getAction().equals("com.lansato.smarthome.ecb.serach_add")) {
				new UpdateUI().execute(0, 0);
			}
		}
	}

	/**
	 * Each run creates fresh item objects, so touched marks set by earlier messages are not
	 * carried over into the new rows.
	 */
	class UpdateUI extends
			AsyncTask<Integer, Integer, ArrayList<ConfigSceneAdapterItem>> {

		@Override
		protected ArrayList<ConfigSceneAdapterItem> doInBackground(
				Integer... params) {
			// When the scene is null, the result is empty and the list shows the empty hint.
			ArrayList<ConfigSceneAdapterItem> arrayList2 = new ArrayList<ConfigSceneAdapterItem>();
			Scene scene = homeconfigure.getScene();
			if (scene != null) {
				for (Module module : scene.getModules()) {
					ConfigSceneAdapterItem comsceneAdapterItem = new ConfigSceneAdapterItem();
					comsceneAdapterItem.setName(module.getName());
					comsceneAdapterItem.setId(module.getId());
					comsceneAdapterItem.setType(module.getType());
					comsceneAdapterItem.setAddr(module.getAddr());
					comsceneAdapterItem.setVer(module.getVer());
					comsceneAdapterItem.setCustom(module.getCustom());
					ArrayList<ConfigSceneAdapterChildItem> arrayList = new ArrayList<ConfigSceneAdapterChildItem>();
					for (Mode mode : module.getModes()) {
						ConfigSceneAdapterChildItem configSceneAdapterChildItem = new ConfigSceneAdapterChildItem();
						// The child is added before its fields are set; it is the same object, so
						// the list holds it with all fields filled in.
						arrayList.add(configSceneAdapterChildItem);
						configSceneAdapterChildItem.setName(mode.getName());
						configSceneAdapterChildItem.setId(mode.getId());
						configSceneAdapterChildItem
								.setRoomid(mode.getRoomid());
						configSceneAdapterChildItem.setModeid(mode.getModeid());
						configSceneAdapterChildItem.setShow(mode.getShow());
						configSceneAdapterChildItem.setSort(mode.getSort());
						// The room name is looked up from the room id through XmlUtil when the row
						// is built.
						configSceneAdapterChildItem
								.setRoomName(XmlUtil.roomID2RoomName(
										homeconfigure, mode.getRoomid()));
						configSceneAdapterChildItem.setPic(mode.getPic());
						configSceneAdapterChildItem.setPic2(mode.getPic2());
						configSceneAdapterChildItem.setIscopy(mode.getIscopy());
						configSceneAdapterChildItem.addActions(mode.getActions());
					}
					comsceneAdapterItem.addChildItems(arrayList);
					arrayList2.add(comsceneAdapterItem);
				}
			}
			return arrayList2;
		}

		@Override
		protected void onPostExecute(ArrayList<ConfigSceneAdapterItem> result) {
			super.onPostExecute(result);
			// datas and items are replaced only here on the UI thread, so the handlers always see
			// the two lists in step with each other.
			datas.clear();
			datas.addAll(result);
			items.clear();
			for (ConfigSceneAdapterItem adapterItem : datas) {
				items.add(adapterItem);
				for (ConfigSceneAdapterChildItem adapterChildItem : adapterItem
						.getChildItems()) {
					items.add(adapterChildItem);
				}
			}
			adapter.notifyDataSetChanged();
			// Hides the spinner after the first load; later runs never show it again.
			progressBar.setVisibility(View.GONE);
		}

	}
}
