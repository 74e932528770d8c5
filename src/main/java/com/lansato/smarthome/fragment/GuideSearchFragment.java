/*
 * Runs a setup step that first gets a key from the gateway, then asks the gateway to search for
 * devices, and turns the results into entries in a home configuration shared through Session. A
 * button tap calls getSecretKey until a key has arrived; after that it starts a search. Replies
 * come back through onMessageReceived, which is registered as a message listener in onCreateView
 * and removed in onDestroyView. A key reply stores the key and then starts the search. A finished
 * search adds each reported device, counts what the configuration now holds and offers to move on
 * to GuideRoomFragment. onDestroy writes the configuration back to its XML file only when
 * booModify is set.
 */
package com.lansato.smarthome.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.DeviceReportEcb;
import com.lansato.smarthome.datas.ecb.InfraredInfo;
import com.lansato.smarthome.datas.normal.DeviceBean;
import com.lansato.smarthome.datas.normal.GetSecretKeyAck;
import com.lansato.smarthome.datas.normal.SearchDevice;
import com.lansato.smarthome.datas.normal.SearchDeviceAck;
import com.lansato.smarthome.datas.normal.SensorInfo;
import com.lansato.smarthome.datas.normal.UpdateConfig;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.device.drive.RfCurtainDriveType;
import com.lansato.smarthome.device.drive.RfDimmingDriveType;
import com.lansato.smarthome.device.drive.RfSwitchDriveType;
import com.lansato.smarthome.device.other.DeviceUtil;
import com.lansato.smarthome.device.panel.CurtainPanelType;
import com.lansato.smarthome.device.panel.DimmingPanelType;
import com.lansato.smarthome.device.panel.LampPanelType;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.mina.filter.ClientMessageDecoder;
import com.lansato.smarthome.sdk.CloudMessageDecoder;
import com.lansato.smarthome.ui.widget.WaitDialog;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.util.ToastFactory;
import com.lansato.smarthome.view.ProgressView;
import com.lansato.smarthome.xml.Channel;
import com.lansato.smarthome.xml.Device;
import com.lansato.smarthome.xml.Driver;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Infraredlist;
import com.lansato.smarthome.xml.Panel;
import com.lansato.smarthome.xml.Scene;
import com.lansato.smarthome.xml.SensorList;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.XmlManager;
import com.lansato.smarthome.xml.XmlUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GuideSearchFragment extends Fragment implements View.OnClickListener,
		OnMinaClientListener {

	private Button nextButton;
	private ImageView imageView;
	private TextView textView;

	/**
	 * waitKeyDialog is shown while the key request is pending. searchDialog is shown during a
	 * search, and whether it is showing decides if search results and sensors are added to the
	 * configuration.
	 */
	private WaitDialog waitKeyDialog;
	private WaitDialog searchDialog;

	/**
	 * Set to true only by a key reply that carries a non-empty key. It decides whether a tap
	 * fetches the key or starts a search.
	 */
	private boolean hadKey = false;
	/**
	 * Read from Session in onCreateView and never created here, so the entry must exist before
	 * this view is built. Every gateway-id check below dereferences it.
	 */
	private Homeconfigure homeconfigure;

	private SoundPool soundPool;// 声音池

	/**
	 * Set when any search starts and cleared by searchDialog's cancel listener. It gates the beep
	 * for DeviceReportEcb and InfraredInfo messages.
	 */
	private boolean isSearching = false;
	/**
	 * Static, so its value is shared by all instances. A stored key sets it, and onDestroy saves
	 * the configuration and then resets it to false.
	 */
	public static boolean booModify;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only one stream is allowed at a time. The sample loaded here is the beep played for each
		// device found during a search.
		soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
		soundPool.load(getActivity(), R.raw.beep_once, 1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_guide_search,
				null);

		// This object is edited in place by the key and search handlers, and the same object is
		// later written to the XML file.
		homeconfigure = (Homeconfigure) Session.getSession().get(
				"homeconfigure_config");

		textView = (TextView) contentView.findViewById(R.id.textView1);
		nextButton = (Button) contentView.findViewById(R.id.button1);
		imageView = (ImageView) contentView.findViewById(R.id.imageView1);

		String string = getString(R.string.GuideSearch_setButton);
		// Html.fromHtml makes the markup inside the string resource render as formatted text.
		textView.setText(Html.fromHtml(string));

		nextButton.setOnClickListener(this);

		// The picture is picked by gateway-id prefix. An id matching none of these prefixes keeps
		// whatever image the layout defines.
		if (homeconfigure.getGatewayid().startsWith("70"))
			imageView.setImageResource(R.drawable.lingdong);
		else if (homeconfigure.getGatewayid().startsWith("80")
				|| homeconfigure.getGatewayid().startsWith("81")
				|| homeconfigure.getGatewayid().startsWith("82"))
			imageView.setImageResource(R.drawable.lvdong);
		else if (homeconfigure.getGatewayid().startsWith("75")
				|| homeconfigure.getGatewayid().startsWith("71")
				|| homeconfigure.getGatewayid().startsWith("72"))
			imageView.setImageResource(R.drawable.lvdong);

		initWaitKeyDialog();
		initSearchDialog();

		// 注册报文监听
		MinaClientListenerManager.registerMessageListener(this, getActivity()
				.getApplicationContext());
		return contentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Unregistering here pairs with the registration in onCreateView, so no message handler
		// runs against a destroyed view.
		MinaClientListenerManager.removeMessageListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The XML file is rewritten only when a key was stored. Search results alone do not set
		// booModify.
		if (booModify) {
			XmlManager xmlManager = MyApp.getXmlManager();
			try {
				xmlManager.updateXml(getActivity().getApplicationContext(),
						MyApp.getHomeconfigureFilePath(getActivity()
								.getApplicationContext()), homeconfigure);
			} catch (IllegalArgumentException | IllegalStateException
					| IOException e) {
				// A failed write is only logged, and the flag below is cleared anyway.
				e.printStackTrace();
			}

			booModify = false;
		}

		// Removing the entry keeps this configuration from outliving the screen in the shared
		// Session.
		Session.getSession().remove("homeconfigure_config");

		// Released last. After this call the pool must not be asked to play the beep again.
		soundPool.release();
	}

	@Override
	public void onClick(View v) {
		// A tap requests the key first. Once a key is held, ids starting with 75, 71 or 72 run
		// searchAuto and every other id runs searchAll.
		if (hadKey) {
			if (homeconfigure.getGatewayid().startsWith("75")
					|| homeconfigure.getGatewayid().startsWith("71")
					|| homeconfigure.getGatewayid().startsWith("72"))
				searchAuto();
			else
				searchAll();
		} else {
			getSecretKey();
		}
	}

	private void initWaitKeyDialog() {
		ProgressView progressView = new ProgressView(getActivity());
		progressView.setText(getString(R.string.GuideSearch_getKey));

		waitKeyDialog = new WaitDialog(getActivity(), R.style.Activity2Dialog);
		waitKeyDialog.setContentView(progressView);
		waitKeyDialog.setCancelable(true);
		// This listener runs on any cancel, including the one onMessageReceived makes after a key
		// reply. The key1 flags on both decoders are reset, and the failure toast appears whenever
		// no key is held, for example after a reply with an empty key.
		waitKeyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				ClientMessageDecoder.setUseKey1(false);
				CloudMessageDecoder.setUseKey1(false);

				if (!hadKey)
					Toast.makeText(getActivity(),
							getString(R.string.GuideSearch_getKey_fail),
							Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void initSearchDialog() {
		String string = homeconfigure.getGatewayid();
		// The dialog text is chosen once, from the gateway-id prefix. The SearchDeviceAck handler
		// may replace it later for the same prefix groups.
		if (string.startsWith("80") || string.startsWith("81")
				|| string.startsWith("82")) {
			string = getString(R.string.GuideSearch_wait_device);
		} else if (string.startsWith("75") || string.startsWith("71")
				|| string.startsWith("72")) {
			string = getString(R.string.search_auto_now);
		} else {
			string = getString(R.string.GuideSearch_searching);
		}

		ProgressView progressView = new ProgressView(getActivity());
		progressView.setText(string);

		searchDialog = new WaitDialog(getActivity(), R.style.Activity2Dialog);
		searchDialog.setContentView(progressView);
		searchDialog.setCancelable(true);
		// Clearing isSearching here also covers the cancel() calls in onMessageReceived, because
		// Dialog.cancel() invokes this listener.
		searchDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				isSearching = false;
			}
		});
	}

	private void hintDialog(String string) {
		AlertDialog alertDialog;
		alertDialog = new AlertDialog.Builder(getActivity())
				.setTitle(R.string.GuideSearch_hit)
				.setMessage(string)
				.setPositiveButton(R.string.GuideSearch_ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								GuideRoomFragment fragment = new GuideRoomFragment();
								FragmentTransaction transaction = getFragmentManager()
										.beginTransaction();
								// Replaces the content container with the room step. Adding it to
								// the back stack lets Back return to this search screen.
								transaction.replace(R.id.fl_content, fragment,
										fragment.getClass().getName());
								transaction.addToBackStack(null);
								transaction.commit();
							}
						}).create();
		alertDialog.show();
	}

	/**
	 * Sets useKey1 on both decoders before sending GET_KEY with an empty payload. The flag stays
	 * on until a key reply arrives or waitKeyDialog is cancelled.
	 */
	public void getSecretKey() {
		waitKeyDialog.showTime(5000L);

		ClientMessageDecoder.setUseKey1(true);
		CloudMessageDecoder.setUseKey1(true);

		new SendHelper(getActivity().getApplicationContext()).send(
				CommandConstant.GET_KEY, new byte[0]);
	}

	private void searchAll() {
		searchDialog.show();
		isSearching = true;

		// A full search first drops the panel, driver, scene, sensor and infrared sections. The
		// results then rebuild the configuration from empty, and the final counts only cover what
		// this search found.
		homeconfigure.setPanel(null);
		homeconfigure.setDriver(null);
		homeconfigure.setScene(null);
		homeconfigure.setSensorList(null);
		homeconfigure.setInfraredlist(null);

		SearchDevice searchDevice = new SearchDevice();
		// Search type 0 is paired with the cleared configuration above.
		searchDevice.setType((byte) 0);

		new SendHelper(getActivity().getApplicationContext()).send(
				CommandConstant.SEARCH, searchDevice.getDatas());
	}

	private void searchPart() {
		searchDialog.show();
		isSearching = true;

		SearchDevice searchDevice = new SearchDevice();
		// Unlike searchAll, this leaves the existing sections in place and sends type 1.
		searchDevice.setType((byte) 1);

		new SendHelper(getActivity().getApplicationContext()).send(
				CommandConstant.SEARCH, searchDevice.getDatas());
	}

	private void searchAuto() {
		searchDialog.show();
		isSearching = true;

		SearchDevice searchDevice = new SearchDevice();
		// Also keeps existing sections. It sends type 3, the request used for gateway ids starting
		// with 75, 71 or 72.
		searchDevice.setType((byte) 3);

		new SendHelper(getActivity().getApplicationContext()).send(
				CommandConstant.SEARCH, searchDevice.getDatas());
	}

	private void updatePanel() {
		// Builds a TYPE_START UpdateConfig from the current configuration and sends its panel data
		// with SET_CONFIG.
		UpdateConfig updateConfig = new UpdateConfig();
		updateConfig.setType(UpdateConfig.TYPE_START);
		updateConfig.setHomeconfigure(homeconfigure);

		new SendHelper(getActivity().getApplicationContext()).send(
				CommandConstant.SET_CONFIG, updateConfig.getPanelDatas());
	}

	/**
	 * The connection and send callbacks are all empty. This screen reacts only to received
	 * messages.
	 */
	@Override
	public void onConnectionSucceed() {
	}

	@Override
	public void onConnectionFailed() {
	}

	@Override
	public void onConnectionStatus(boolean connected) {
	}

	@Override
	public void onConnectionClosed() {
	}

	@Override
	public void onNetworkChanged(NetworkInfo info) {
	}

	@Override
	public void onSendSucceed(Object object) {
	}

	@Override
	public void onSendFail(Object object) {
	}

	@Override
	public void onMessageReceived(Object msg) {
		// Each message type is tested with its own if rather than else-if. A message is handled by
		// every block whose instanceof test matches.
		if (msg instanceof GetSecretKeyAck) {
			GetSecretKeyAck key = (GetSecretKeyAck) msg;

			// The key1 flags are turned off whether or not the reply carries a key.
			ClientMessageDecoder.setUseKey1(false);
			CloudMessageDecoder.setUseKey1(false);

			// A non-empty key sets root 1 and is copied into this configuration, the app-wide
			// configuration and the connection arguments. An empty key sets root 0, so the next
			// tap asks for the key again.
			if (key.getSecretKey().length != 0) {
				homeconfigure.setRoot(1);
				hadKey = true;

				booModify = true;
				homeconfigure.setKey(new String(key.getSecretKey()));
				MyApp.getHomeconfigure().setKey(new String(key.getSecretKey()));
				MyApp.getConnectArguments().setKey(
						new String(key.getSecretKey()));
			} else {
				homeconfigure.setRoot(0);
				hadKey = false;
			}

			// The search starts even when the key was empty. Cancelling waitKeyDialog afterwards
			// fires its listener, which shows the failure toast in that case.
			if (waitKeyDialog != null) {
				String string = homeconfigure.getGatewayid();

				if (string.startsWith("75") || string.startsWith("71")
						|| string.startsWith("72"))
					searchAuto();
				else
					searchAll();

				waitKeyDialog.cancel();
			}

			if (hadKey)
				Toast.makeText(getActivity().getApplicationContext(),
						R.string.getkey_ok, Toast.LENGTH_SHORT).show();
		}

		if (msg instanceof SearchDeviceAck) {
			SearchDeviceAck searchDeviceAck = (SearchDeviceAck) msg;

			byte tpye = searchDeviceAck.getState();

			// 2: 搜索中
			if (tpye == 2
					&& searchDialog != null) {
				String id = homeconfigure.getGatewayid();

				if (id.startsWith("80") || id.startsWith("81")
						|| id.startsWith("82")) {
					ProgressView progressView = new ProgressView(getActivity());
					progressView
							.setText(getString(R.string.GuideSearch_device_now));
					searchDialog.setContentView(progressView);
				} else if (id.startsWith("75") || id.startsWith("71")
						|| id.startsWith("72")) {
					ProgressView progressView = new ProgressView(getActivity());
					progressView.setText(getString(R.string.search_auto_now));
					searchDialog.setContentView(progressView);
				}
			}

			// 0: 搜索失败
			if (tpye == 0) {
				if (searchDialog != null)
					searchDialog.cancel();

				Toast.makeText(getActivity().getApplicationContext(),
						R.string.GuideSearch_search_fail, Toast.LENGTH_LONG)
						.show();
			}

			// 1: 搜索完成
			if (tpye == 1) {
				// Each device is added only while searchDialog is showing. If the user cancelled
				// earlier, the devices are skipped, but the counting and the hint dialog below
				// still run.
				List<DeviceBean> list = searchDeviceAck.getDeviceBeans();

				for (DeviceBean deviceBean : list) {
					if (searchDialog.isShowing()) {
						DeviceUtil.addDevice(getActivity()
								.getApplicationContext(), deviceBean,
								homeconfigure);

						// Five drive types each get a matching virtual panel with zero addresses
						// and the drive's id: SwitchDrive_1 gets LampPane1, SwitchDrive_4 gets
						// LampPane4, DimmingDrive1 gets DimmingPanel1, CurtainDrive1 gets
						// CurtainPanel1 and CurtainDrive2 gets CurtainPanel2.
						if (NumberByteUtil.compare(
								RfSwitchDriveType.SwitchDrive_1,
								deviceBean.getType())) {
							DeviceBean vituralDeviceBean = new DeviceBean();
							vituralDeviceBean.setPhyAddr1(new byte[] { 0x00,
									0x00 });
							vituralDeviceBean.setPhyAddr2(new byte[] { 0x00,
									0x00 });
							vituralDeviceBean.setId(deviceBean.getId());
							vituralDeviceBean.setType(LampPanelType.LampPane1);
							vituralDeviceBean.setVersion(new byte[] { 0x00,
									0x00 });

							Switch switch1 = DeviceUtil.addvirtualDevice(
									getActivity().getApplicationContext(),
									vituralDeviceBean, homeconfigure);

							// The driver device whose address equals XmlUtil.maxAddr, formatted
							// with int2Hex4String, gets its channels linked to the virtual switch.
							// Channel i takes group i's id, so the switch needs at least as many
							// groups as that device has channels.
							List<Device> list1 = homeconfigure.getDriver()
									.getDevices();
							for (Device dev : list1) {
								if (dev.getAddr().equalsIgnoreCase(
										NumberByteUtil.int2Hex4String(XmlUtil
												.maxAddr(homeconfigure)))) {
									ArrayList<Channel> channels = dev
											.getChannels();
									for (int i = 0; i < channels.size(); i++) {
										channels.get(i)
												.setGroupid(
														switch1.getGroups()
																.get(i)
																.getGroupid());
									}
								}
							}
						} else if (NumberByteUtil.compare(
								RfSwitchDriveType.SwitchDrive_4,
								deviceBean.getType())) {
							// Same pairing as the SwitchDrive_1 branch, but with a LampPane4
							// virtual panel.
							DeviceBean vituralDeviceBean = new DeviceBean();
							vituralDeviceBean.setPhyAddr1(new byte[] { 0x00,
									0x00 });
							vituralDeviceBean.setPhyAddr2(new byte[] { 0x00,
									0x00 });
							vituralDeviceBean.setId(deviceBean.getId());
							vituralDeviceBean.setType(LampPanelType.LampPane4);
							vituralDeviceBean.setVersion(new byte[] { 0x00,
									0x00 });

							Switch switch1 = DeviceUtil.addvirtualDevice(
									getActivity().getApplicationContext(),
									vituralDeviceBean, homeconfigure);

							List<Device> list1 = homeconfigure.getDriver()
									.getDevices();
							for (Device dev : list1) {
								if (dev.getAddr().equalsIgnoreCase(
										NumberByteUtil.int2Hex4String(XmlUtil
												.maxAddr(homeconfigure)))) {
									ArrayList<Channel> channels = dev
											.getChannels();
									for (int i = 0; i < channels.size(); i++) {
										channels.get(i)
												.setGroupid(
														switch1.getGroups()
																.get(i)
																.getGroupid());
									}
								}
							}
						} else if (NumberByteUtil.compare(
								RfDimmingDriveType.DimmingDrive1,
								deviceBean.getType())) {
							// Same pairing, using a DimmingPanel1 virtual panel.
							DeviceBean vituralDeviceBean = new DeviceBean();
							vituralDeviceBean.setPhyAddr1(new byte[] { 0x00,
									0x00 });
							vituralDeviceBean.setPhyAddr2(new byte[] { 0x00,
									0x00 });
							vituralDeviceBean.setId(deviceBean.getId());
							vituralDeviceBean
									.setType(DimmingPanelType.DimmingPanel1);
							vituralDeviceBean.setVersion(new byte[] { 0x00,
									0x00 });

							Switch switch1 = DeviceUtil.addvirtualDevice(
									getActivity().getApplicationContext(),
									vituralDeviceBean, homeconfigure);

							List<Device> list1 = homeconfigure.getDriver()
									.getDevices();
							for (Device dev : list1) {
								if (dev.getAddr().equalsIgnoreCase(
										NumberByteUtil.int2Hex4String(XmlUtil
												.maxAddr(homeconfigure)))) {
									ArrayList<Channel> channels = dev
											.getChannels();
									for (int i = 0; i < channels.size(); i++) {
										channels.get(i)
												.setGroupid(
														switch1.getGroups()
																.get(i)
																.getGroupid());
									}
								}
							}
						} else if (NumberByteUtil.compare(
								RfCurtainDriveType.CurtainDrive1,
								deviceBean.getType())) {
							// Same pairing, using a CurtainPanel1 virtual panel.
							DeviceBean vituralDeviceBean = new DeviceBean();
							vituralDeviceBean.setPhyAddr1(new byte[] { 0x00,
									0x00 });
							vituralDeviceBean.setPhyAddr2(new byte[] { 0x00,
									0x00 });
							vituralDeviceBean.setId(deviceBean.getId());
							vituralDeviceBean
									.setType(CurtainPanelType.CurtainPanel1);
							vituralDeviceBean.setVersion(new byte[] { 0x00,
									0x00 });

							Switch switch1 = DeviceUtil.addvirtualDevice(
									getActivity().getApplicationContext(),
									vituralDeviceBean, homeconfigure);

							List<Device> list1 = homeconfigure.getDriver()
									.getDevices();
							for (Device dev : list1) {
								if (dev.getAddr().equalsIgnoreCase(
										NumberByteUtil.int2Hex4String(XmlUtil
												.maxAddr(homeconfigure)))) {
									ArrayList<Channel> channels = dev
											.getChannels();
									for (int i = 0; i < channels.size(); i++) {
										channels.get(i)
												.setGroupid(
														switch1.getGroups()
																.get(i)
																.getGroupid());
									}
								}
							}
						} else if (NumberByteUtil.compare(
								RfCurtainDriveType.CurtainDrive2,
								deviceBean.getType())) {
							// Same pairing, using a CurtainPanel2 virtual panel.
							DeviceBean vituralDeviceBean = new DeviceBean();
							vituralDeviceBean.setPhyAddr1(new byte[] { 0x00,
									0x00 });
							vituralDeviceBean.setPhyAddr2(new byte[] { 0x00,
									0x00 });
							vituralDeviceBean.setId(deviceBean.getId());
							vituralDeviceBean
									.setType(CurtainPanelType.CurtainPanel2);
							vituralDeviceBean.setVersion(new byte[] { 0x00,
									0x00 });

							Switch switch1 = DeviceUtil.addvirtualDevice(
									getActivity().getApplicationContext(),
									vituralDeviceBean, homeconfigure);

							List<Device> list1 = homeconfigure.getDriver()
									.getDevices();
							for (Device dev : list1) {
								if (dev.getAddr().equalsIgnoreCase(
										NumberByteUtil.int2Hex4String(XmlUtil
												.maxAddr(homeconfigure)))) {
									ArrayList<Channel> channels = dev
											.getChannels();
									for (int i = 0; i < channels.size(); i++) {
										channels.get(i)
												.setGroupid(
														switch1.getGroups()
																.get(i)
																.getGroupid());
									}
								}
							}
						}
					}
				}

				// Cancelling also clears isSearching through the dialog's cancel listener.
				if (searchDialog != null)
					searchDialog.cancel();

				// 统计设备数
				int panelCount = 0;
				SensorList sensorList;
				Infraredlist infraredlist;
				int driveCount = 0;
				int sceneCount = 0;

				Panel panel = homeconfigure.getPanel();
				if (panel != null) {
					List<Switch> switchs = panel.getSwitchs();
					for (Switch switch1 : switchs) {
						if (switch1.getCustom() == 0)
							panelCount++;
					}
				}

				sensorList = homeconfigure.getSensorList();
				if (sensorList != null)
					panelCount += sensorList.getSensors().size();

				infraredlist = homeconfigure.getInfraredlist();
				if (infraredlist != null)
					panelCount += infraredlist.getInfrareds().size();

				Driver driver = homeconfigure.getDriver();
				if (driver != null) {
					List<Device> devices = driver.getDevices();
					driveCount = devices.size();
				}

				Scene scene = homeconfigure.getScene();
				if (scene != null) {
					List<com.lansato.smarthome.xml.Module> modules = scene.getModules();
					for (com.lansato.smarthome.xml.Module module : modules) {
						if (module.getCustom() == 0)
							sceneCount++;
					}
				}

				// The summary joins the finish text with the three counts on separate lines.
				// Confirming the hint moves to GuideRoomFragment.
				String string = getString(R.string.search_finish)
						+ getString(R.string.search_panel_count) + panelCount
						+ "\n" + getString(R.string.search_drive_count)
						+ driveCount + "\n"
						+ getString(R.string.search_scene_count) + sceneCount;
				hintDialog(string);
			}
		}

		if (msg instanceof SensorInfo) {
			SensorInfo sensorInfo = (SensorInfo) msg;

			// Sensors join the configuration only while searchDialog is showing. Each one beeps
			// and shows a found toast.
			if (searchDialog.isShowing()) {
				soundPool.play(1, 1, 1, 0, 0, 1);

				DeviceUtil.addSensor(getActivity(), sensorInfo, homeconfigure);

				ToastFactory.getToast(getActivity(),
						getString(R.string.GuideSearch_find_one)).show();
			}
		}

		// These reports only beep and show the toast while a search is flagged active. Nothing is
		// added to the configuration here.
		if (msg instanceof DeviceReportEcb || msg instanceof InfraredInfo) {
			if (isSearching) {
				soundPool.play(1, 1, 1, 0, 0, 1);

				ToastFactory.getToast(getActivity(),
						getString(R.string.GuideSearch_find_one)).show();
			}
		}
	}
}
