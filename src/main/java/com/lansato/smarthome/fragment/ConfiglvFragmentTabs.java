package com.lansato.smarthome.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.DeviceReportEcb;
import com.lansato.smarthome.datas.ecb.EcbProtocol;
import com.lansato.smarthome.datas.ecb.InfraredInfo;
import com.lansato.smarthome.datas.ecb.LCDPanelInfo;
import com.lansato.smarthome.datas.normal.DeviceBean;
import com.lansato.smarthome.datas.normal.GetFailedListAck;
import com.lansato.smarthome.datas.normal.GetSecretKeyAck;
import com.lansato.smarthome.datas.normal.ReplyUpdateConfigAck;
import com.lansato.smarthome.datas.normal.SearchDevice;
import com.lansato.smarthome.datas.normal.SearchDeviceAck;
import com.lansato.smarthome.datas.normal.SensorInfo;
import com.lansato.smarthome.datas.normal.SynGroupID;
import com.lansato.smarthome.datas.normal.SynGroupIDAck;
import com.lansato.smarthome.datas.normal.SynLinkExecute;
import com.lansato.smarthome.datas.normal.SynLinkName;
import com.lansato.smarthome.datas.normal.SynLinkParam;
import com.lansato.smarthome.datas.normal.SynLinkTactic;
import com.lansato.smarthome.datas.normal.SynLinkTactic2;
import com.lansato.smarthome.datas.normal.SynProgressAck;
import com.lansato.smarthome.datas.normal.SynScene;
import com.lansato.smarthome.datas.normal.SynSceneAck;
import com.lansato.smarthome.datas.normal.SynSensor;
import com.lansato.smarthome.datas.normal.SynSensorAck;
import com.lansato.smarthome.datas.normal.SynTaskAction;
import com.lansato.smarthome.datas.normal.UpdateConfig;
import com.lansato.smarthome.datas.normal.UpdateConfigAck;
import com.lansato.smarthome.datas.normal.UpdateLinkAck;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.device.drive.RfCurtainDriveType;
import com.lansato.smarthome.device.drive.RfDimmingDriveType;
import com.lansato.smarthome.device.drive.RfSwitchDriveType;
import com.lansato.smarthome.device.holistic.FhcType;
import com.lansato.smarthome.device.holistic.Freshair;
import com.lansato.smarthome.device.holistic.RfTouchSwitchType;
import com.lansato.smarthome.device.holistic.TcType;
import com.lansato.smarthome.device.other.DeviceUtil;
import com.lansato.smarthome.device.panel.LvDimmingPanelType;
import com.lansato.smarthome.device.panel.XwTouchSwitchType;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.mina.filter.ClientMessageDecoder;
import com.lansato.smarthome.qr.zxing.activity.CaptureActivity;
import com.lansato.smarthome.sdk.CloudMessageDecoder;
import com.lansato.smarthome.ui.MyBaseActionBarActivity;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.util.ToastFactory;
import com.lansato.smarthome.xml.Action;
import com.lansato.smarthome.xml.Channel;
import com.lansato.smarthome.xml.Condition;
import com.lansato.smarthome.xml.Device;
import com.lansato.smarthome.xml.Driver;
import com.lansato.smarthome.xml.Execute;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Infraredlist;
import com.lansato.smarthome.xml.Link;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Module;
import com.lansato.smarthome.xml.Motion;
import com.lansato.smarthome.xml.Panalarm;
import com.lansato.smarthome.xml.Panel;
import com.lansato.smarthome.xml.Scene;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.SensorList;
import com.lansato.smarthome.xml.Sensorparam;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.Tactic;
import com.lansato.smarthome.xml.TimerList;
import com.lansato.smarthome.xml.XmlManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Gets gateway replies and connection events through OnMinaClientListener from registration in
 * onCreate until removal in onDestroy; replies that arrive after removal are no longer handled by
 * this screen.
 */
public class ConfiglvFragmentTabs extends MyBaseActionBarActivity implements OnMinaClientListener {
	/**
	 * Session key for the same homeconfigure object this activity edits; onCreate stores it and
	 * onDestroy removes it, so the entry exists only while this screen does.
	 */
	public static final String HOMECONFIGURE = "homeconfigure_config";
	public static final String INTENT_VALUE_SELECTPLACEADAPTERITEM = "SelectPlaceAdapterItem";
	/**
	 * The what value of mHandler messages that ask it to redraw the progress bar from the progress
	 * field.
	 */
	private static final int SYN_PROGRESS = 1;
	private FragmentTabHost mTabHost;
	/**
	 * Taken from MyApp in onCreate and shared with the Session entry; searches, key replies and QR
	 * adds change it in place, and the sync methods read it to build their tables. It must be set
	 * before addTabs, which reads its gateway id.
	 */
	protected Homeconfigure homeconfigure;
	/**
	 * The progress dialogs below are created once in onCreate and reused; each operation sets the
	 * message again before showing one, and getKeyDialog also gets a fresh cancel listener from
	 * each action.
	 */
	private ProgressDialog replayConfigDialog;// 重新更新对话框
	private ProgressDialog getKeyDialog;// 获取密钥对话框
	private ProgressDialog searchDialog;// 搜索对话框
	private ProgressDialog configDialog;// 同步配置文件对话框
	/**
	 * Takes over from configDialog or replayConfigDialog when the first SynProgressAck arrives;
	 * its content is an inflated syn_progress view, and the config, replay and rule-table replies
	 * cancel it.
	 */
	private AlertDialog synDialog;// 同步对话框
	/**
	 * Bound from the first syn_progress view inflated in onMessageReceived and kept afterwards;
	 * until then they are null, which is why updateDriveAndScene checks before resetting them.
	 */
	private ProgressBar mProgress;
	private TextView mProgressText;
	private SoundPool soundPool;
	private ActionBar actionBar;
	/**
	 * Five-second fallback armed by getSecretKey; the key reply and the cancel listeners stop it
	 * and null the field so it cannot later reset the decoders or cancel a newer key dialog.
	 */
	private Timer resetUseKeyTimer;

	/**
	 * Holds the last percentage from SynProgressAck; it is set back to 0 when a config sync
	 * starts, when an UpdateConfigAck reports an error and when a hint dialog is confirmed.
	 */
	private int progress;// 同步进度条
	/**
	 * Reset to true at the start of each updateLink and cleared by any UpdateLinkAck with a
	 * non-zero status, so one failed table marks the whole round failed; the part 4 reply copies
	 * it into isSynLink.
	 */
	private boolean booSynLinkSuccess = true;// 同步智能表成功标识
	/**
	 * Set by the menu cases and back prompts just before a sync; updateLink reads it to decide
	 * whether to show configDialog, and the final UpdateLinkAck reads it to decide whether to show
	 * the result hint.
	 */
	private byte syn = 0;// 0 代表同步网关配置文件 1 代表同步智能表
	private boolean booAutoSearch = false;// 是否是自动搜索
	/**
	 * Set true by replayMenuConfig and not cleared anywhere in this class, so from then on an
	 * error list in GetFailedListAck is resent at once instead of after asking, and an OK list
	 * shows a toast.
	 */
	private boolean booClickReplayMenuConfig = false;
	// 同步标识
	private static boolean isSynConfig;
	private static boolean isSynLink;
	private static boolean isSynMoreAction;
	private static boolean isSynTask;

	/**
	 * Each flag pair is inverted: the field stores "in sync" while the accessors speak of
	 * "modified", so setModified(true) stores false and isModified() then returns true. Being
	 * static, the flags outlive any one instance of this activity.
	 */
	public static boolean isModified() {
		return !isSynConfig;
	}

	public static void setModified(boolean isModified) {
		if (isModified) {
			ConfiglvFragmentTabs.isSynConfig = false;
		} else {
			ConfiglvFragmentTabs.isSynConfig = true;
		}
	}

	/**
	 * Drives the second back prompt in goBackHitDialog; onMessageReceived also writes isSynLink
	 * directly from booSynLinkSuccess when a rule-table round ends.
	 */
	public static boolean isModifiedLink() {
		return !isSynLink;
	}

	public static void setModifiedLink(boolean isModifiedLink) {
		if (isModifiedLink) {
			ConfiglvFragmentTabs.isSynLink = false;
		} else {
			ConfiglvFragmentTabs.isSynLink = true;
		}
	}

	/**
	 * Kept like the other pairs, but goBackHitDialog consults only the configuration and
	 * rule-table flags.
	 */
	public static boolean isModifiedMoreAction() {
		return !isSynMoreAction;
	}

	public static void setModifiedMoreAction(boolean isModifiedMoreAction) {
		if (isModifiedMoreAction) {
			ConfiglvFragmentTabs.isSynMoreAction = false;
		} else {
			ConfiglvFragmentTabs.isSynMoreAction = true;
		}
	}

	public static boolean isModifiedTask() {
		return !isSynTask;
	}

	public static void setModifiedTask(boolean isModifiedTask) {
		if (isModifiedTask) {
			ConfiglvFragmentTabs.isSynTask = false;
		} else {
			ConfiglvFragmentTabs.isSynTask = true;
		}
	}

	/**
	 * Resets all four flags to "in sync" before any editing, so only changes made while this
	 * screen is open trigger the back prompt. The dialogs are created at the end; the menu methods
	 * and reply handlers rely on them being non-null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise the framework throws;
		// this one enables the title-bar spinner that searchAll, searchAuto and the search replies
		// toggle.
		supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.fragment_config);
		Log.i("MyTag", "ConfiglvFragmentTabs->onCreate");
		ConfiglvFragmentTabs.setModified(false);
		ConfiglvFragmentTabs.setModifiedLink(false);
		ConfiglvFragmentTabs.setModifiedMoreAction(false);
		ConfiglvFragmentTabs.setModifiedTask(false);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		// 设置是否在标题栏显示旋转的进度条
		setSupportProgressBarIndeterminateVisibility(false);
		homeconfigure = MyApp.getHomeconfigure();
		Session.getSession().put(HOMECONFIGURE, homeconfigure);

		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// FragmentTabHost must be set up with the fragment manager and the content container
		// before any tab is added; addTabs is overridable.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		mTabHost.getTabWidget().setDividerDrawable(null);
		addTabs(mTabHost);
		MinaClientListenerManager.registerMessageListener(this, getApplicationContext());

		// 加载提示音
		soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
		// A single-stream pool on the notification channel; this beep is what onMessageReceived
		// plays when a device reports during a search.
		soundPool.load(this, R.raw.beep_once, 1);
		// 创建进度条对话框
		replayConfigDialog = new ProgressDialog(this);
		// All four progress dialogs are bound to this activity.
		getKeyDialog = new ProgressDialog(this);
		searchDialog = new ProgressDialog(this);
		configDialog = new ProgressDialog(this);
		synDialog = new AlertDialog.Builder(ConfiglvFragmentTabs.this).create();
	}

	/**
	 * Saves first, so the file holds the edited configuration even if the later pushes fail; an
	 * exception from updateXml is only printed. The pushes then run on a Timer thread after 800
	 * ms: group ids at 0.8 s, scenes about 0.5 s later, sensors 0.8 s after that and updateLink
	 * 0.8 s later again, which schedules its own tables one second after that. They run after the
	 * listener is removed, so their replies are not handled here.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("", "" + MyApp.getHomeconfigureFilePath(getApplicationContext()));
		XmlManager xmlManager = MyApp.getXmlManager();
		try {
			xmlManager.updateXml(this, MyApp.getHomeconfigureFilePath(getApplicationContext()), homeconfigure);
		} catch (IllegalArgumentException | IllegalStateException | IOException e1) {
			e1.printStackTrace();
		}
		// 异步处理系列同步命令
		// 同步本地加入一组ID 同步场景表 同步传感器配置表 同步智能表
		new Timer().schedule(new TimerTask() {

			@Override
			public void run() {
				updateGroupId2Gateway();
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				updateScene2Gateway();
				try {
					Thread.sleep(800);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				updateSensor2Gateway();
				try {
					Thread.sleep(800);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// By this time isDestroyed() is true, so updateLink skips configDialog and only
				// sends the tables.
				updateLink();
			}
		}, 800);

		// 通知刷新网关界面
		Intent intent = new Intent("com.lansato.smarthome.refresh.gateway");
		// Sent straight away, while the timer above is still waiting to start the pushes.
		sendBroadcast(intent);
		Session.getSession().remove(HOMECONFIGURE);

		MinaClientListenerManager.removeMessageListener(this);
		soundPool.release();

	}

	/**
	 * 自定义返回，如果有修改，就提示是否同步
	 */
	@Override
	public void finish() {
		// Calls to finish() only open the prompt; the activity closes through super.finish,
		// reached from goBackHitDialog when nothing is unsynced or from the negative buttons of
		// updateModify and updateModifyLink.
		goBackHitDialog();
	}

	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		// Item ids are the case labels of onOptionsItemSelected: 1 scan, 2 and 3 the two searches,
		// 5 key, 6 configuration sync, 7 rule-table sync and 8 resend of failed entries.
		MenuItem item0 = menu.add(0, 1, 0, R.string.scan);

		SubMenu searchMenu = menu.addSubMenu(R.string.search);
		searchMenu.add(0, 2, 0, R.string.search_continue);
		searchMenu.add(0, 3, 0, R.string.search_reset);
		searchMenu.add(0, 5, 0, R.string.getkey);
		// getItem returns the item that opens the submenu, which is what is pinned to the action
		// bar below.
		MenuItem item1 = searchMenu.getItem();

		SubMenu synMenu = menu.addSubMenu(R.string.update);
		synMenu.add(0, 6, 0, R.string.syn_confg);
		synMenu.add(0, 7, 0, getString(R.string.syn_link));
		synMenu.add(0, 8, 0, R.string.reply_syn_confg);
		MenuItem item2 = synMenu.getItem();
		MenuItemCompat.setShowAsAction(item0, MenuItem.SHOW_AS_ACTION_ALWAYS);
		MenuItemCompat.setShowAsAction(item1, MenuItem.SHOW_AS_ACTION_ALWAYS);
		MenuItemCompat.setShowAsAction(item2, MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow enabled in onCreate goes through the same prompt as finish. The search and
		// sync cases set booAutoSearch or syn before calling their method, because the dialogs and
		// reply handlers read syn later.
		switch (item.getItemId()) {
		case android.R.id.home:
			goBackHitDialog();
			break;
		// "扫描" Item
		case 1:
			menuScan();
			break;
		// "补充搜索"
		case 2:
			booAutoSearch = false;
			menuSearchPart();
			break;
		// "重新搜索"
		case 3:
			booAutoSearch = false;
			menuSearchAll();
			break;
		// "自动搜索"
		case 4:
			booAutoSearch = true;
			menuSearchAuto();
			break;
		// "获取密钥"
		case 5:
			// The key request is a reminder only when root is not yet 1: then the dialog asks for
			// the key and a timeout shows getkey_error; with root already 1 it shows a wait
			// message and times out without a toast.
			if (1 == homeconfigure.getRoot()) {
				getSecretKey(false);
			} else {
				getSecretKey(true);
			}
			break;
		// "同步界面配置文件"
		case 6:
			syn = 0;
			menuConfig();
			break;
		// "同步智能表信息" Item
		case 7:
			syn = 1;
			menuLink();
			break;
		case 8:
			syn = 0;
			replayMenuConfig();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 重新更新
	 */
	private void replayMenuConfig() {
		// The flag makes the GetFailedListAck handler resend the failed entries at once; the
		// one-byte payload 1 is the same query onConnectionSucceed sends, and replayConfigDialog
		// stays up until a SynProgressAck or a reply closes it.
		booClickReplayMenuConfig = true;
		replayConfigDialog.setMessage(getString(R.string.replay_config));
		replayConfigDialog.setCanceledOnTouchOutside(false);
		replayConfigDialog.show();
		SendHelper sendhelper = new SendHelper(getApplicationContext());
		sendhelper.send(CommandConstant.GET_FAILD_LIST, new byte[] { 1 });
	}

	private void menuScan() {
		// Request code 0 is the one onActivityResult checks; the returned "device" extra is parsed
		// by addDevice.
		Intent intent = new Intent(ConfiglvFragmentTabs.this, CaptureActivity.class);
		intent.putExtra("capture", "all");
		startActivityForResult(intent, 0x0000);
	}

	// "补充搜索"
	private void menuSearchPart() {
		// Gets the key first and runs searchPart from the key dialog's cancel listener, which
		// fires when the key reply or the five-second timer cancels the dialog; onConnectionClosed
		// removes the listener before cancelling, so the search then does not run.
		if (1 == homeconfigure.getRoot()) {
			getSecretKey(false);
		} else {
			getSecretKey(true);
		}
		getKeyDialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Stops the fallback timer so it cannot switch the decoders back or cancel a later
				// key dialog.
				if (resetUseKeyTimer != null) {
					resetUseKeyTimer.cancel();
					resetUseKeyTimer = null;
				}
				// Removes itself so later cancels of the shared dialog do not rerun the search.
				// The search runs only when root is 1, which the key reply sets for a non-empty
				// key, so an empty key, or a timeout while root is not yet 1, does nothing.
				getKeyDialog.setOnCancelListener(null);
				if (1 == homeconfigure.getRoot()) {
					searchPart();
				}
			}
		});
	}

	// "重新搜索"
	private void menuSearchAll() {
		// Asks for confirmation first, because searchAll drops panels, drivers, scenes, sensors
		// and infrared devices; after that it uses the same one-shot key listener as
		// menuSearchPart.
		new AlertDialog.Builder(this).setTitle(R.string.search_reset_hint).setMessage(R.string.search_reset_msg).setIcon(R.drawable.waring_48).setPositiveButton(R.string.search_reset_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// 获取秘钥
				if (1 == homeconfigure.getRoot()) {
					getSecretKey(false);
				} else {
					getSecretKey(true);
				}
				getKeyDialog.setOnCancelListener(new OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (resetUseKeyTimer != null) {
							resetUseKeyTimer.cancel();
							resetUseKeyTimer = null;
						}
						getKeyDialog.setOnCancelListener(null);
						if (1 == homeconfigure.getRoot()) {
							searchAll();
						}
					}
				});
			}
		}).setNegativeButton(R.string.search_reset_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		}).create().show();
	}

	// "自动搜索"
	private void menuSearchAuto() {
		// Same key-then-search steps as menuSearchPart, ending in searchAuto.
		if (1 == homeconfigure.getRoot()) {
			getSecretKey(false);
		} else {
			getSecretKey(true);
		}
		getKeyDialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (resetUseKeyTimer != null) {
					resetUseKeyTimer.cancel();
					resetUseKeyTimer = null;
				}
				getKeyDialog.setOnCancelListener(null);
				if (1 == homeconfigure.getRoot()) {
					searchAuto();
				}
			}
		});
	}

	// "同步界面配置文件"
	private void menuConfig() {
		// This start packet is only built and turned into a print string; the packet that is sent
		// is rebuilt in updateDriveAndScene after the key step, so edits made in between are
		// included.
		UpdateConfig updateConfig = new UpdateConfig();
		updateConfig.setType(UpdateConfig.TYPE_START);
		updateConfig.setHomeconfigure(homeconfigure);
		NumberByteUtil.bytesPrintString(updateConfig.getDatas());
		new AlertDialog.Builder(this).setTitle(R.string.config_hint).setMessage(R.string.config_hint_msg).setPositiveButton(R.string.config_hint_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// 获取秘钥
				if (1 == homeconfigure.getRoot()) {
					getSecretKey(false);
				} else {
					getSecretKey(true);
				}
				getKeyDialog.setOnCancelListener(new OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (resetUseKeyTimer != null) {
							resetUseKeyTimer.cancel();
							resetUseKeyTimer = null;
						}
						getKeyDialog.setOnCancelListener(null);
						if (1 == homeconfigure.getRoot()) {
							ConfiglvFragmentTabs.this.updateDriveAndScene();
						}
					}
				});
			}
		}).setNegativeButton(R.string.config_hint_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		}).create().show();
	}

	// "同步智能表"
	private void menuLink() {
		// After the key step the listener runs updateLink with syn already set to 1 by the menu
		// case, so configDialog and the result hint are shown.
		new AlertDialog.Builder(this).setTitle(R.string.config_hint).setMessage(R.string.syn_link_msg).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (1 == homeconfigure.getRoot()) {
					getSecretKey(false);
				} else {
					getSecretKey(true);
				}
				getKeyDialog.setOnCancelListener(new OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (resetUseKeyTimer != null) {
							resetUseKeyTimer.cancel();
							resetUseKeyTimer = null;
						}
						getKeyDialog.setOnCancelListener(null);
						if (1 == homeconfigure.getRoot()) {
							ConfiglvFragmentTabs.this.updateLink();
						}
					}
				});
			}
		}).setNegativeButton(R.string.cancel, null).create().show();
	}

	/** The tab pages of this host; a host of another gateway family adds its own. */
	protected void addTabs(FragmentTabHost mTabHost) {
		mTabHost.addTab(mTabHost.newTabSpec("room").setIndicator(getTabItemView(this, R.string.tab_config_room, R.drawable.ic_launcher)), ConfigLvRoomFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("panel").setIndicator(getTabItemView(this, R.string.tab_config_panel, R.drawable.ic_launcher)), ConfigLvPanelFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("scene").setIndicator(getTabItemView(this, R.string.tab_config_scene, R.drawable.ic_launcher)), ConfigLvSceneFragment.class, null);
		// Reads the gateway id, so homeconfigure must be assigned before this runs; for ids not
		// starting with "81" a single ConfigLvLinkFragment tab is added and the method returns.
		if (!homeconfigure.getGatewayid().startsWith("81")) {
			mTabHost.addTab(mTabHost.newTabSpec("link").setIndicator(getTabItemView(this, R.string.tab_config_link, R.drawable.ic_launcher)), ConfigLvLinkFragment.class, null);
			return;
		}
		// "81" gateways: the step-by-step editor (ConfigLinkFragment), whose steps offer their camera, one tab per rule type
		Bundle link = new Bundle();
		link.putBoolean("link", true);
		mTabHost.addTab(mTabHost.newTabSpec("link").setIndicator(getTabItemView(this, R.string.tab_config_link, R.drawable.ic_launcher)), ConfigLinkFragment.class, link);
		Bundle defense = new Bundle();
		defense.putBoolean("link", false);
		mTabHost.addTab(mTabHost.newTabSpec("defense").setIndicator(getTabItemView(this, R.string.tab_config_defense, R.drawable.ic_launcher)), ConfigLinkFragment.class, defense);
	}

	/** Adds a device found by a search or a QR scan to the configuration. */
	protected void addSearchedDevice(DeviceBean deviceBean) {
		// Drive devices from a search result or a QR code come through here; sensors from either
		// source go to DeviceUtil.addSensor instead.
		DeviceUtil.addLvDevice(getApplicationContext(), deviceBean, homeconfigure);
	}

	/**
	 * Inflates tab_item_view2 without a parent and sets only its label text from the title
	 * resource.
	 */
	protected View getTabItemView(Context context, int title, int imageResId) {
		LayoutInflater inflater = LayoutInflater.from(ConfiglvFragmentTabs.this);
		View v = inflater.inflate(R.layout.tab_item_view2, null);
		TextView tv = (TextView) v.findViewById(R.id.textview);
		tv.setText(title);
		return v;
	}

	private void hintDialog(String hint) {
		// Confirming sets progress back to 0 so the next sync starts its bar from zero; touching
		// outside does not dismiss the dialog.
		AlertDialog hintDialog = new AlertDialog.Builder(this).setTitle(R.string.config_dialog_hint).setMessage(hint).setPositiveButton(R.string.config_dialog_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				progress = 0;
			}
		}).create();
		hintDialog.setCanceledOnTouchOutside(false);
		hintDialog.show();
	}

	// "补充搜索"
	private void searchPart() {
		searchDialog.setMessage(getString(R.string.config_dialog_search_continue));
		searchDialog.setCanceledOnTouchOutside(false);
		searchDialog.show();
		// Marks the configuration modified before any reply arrives, so leaving the screen prompts
		// a sync even if the search finds nothing. Results come back as SearchDeviceAck and as
		// device reports while searchDialog is open.
		ConfiglvFragmentTabs.setModified(true);
		SearchDevice searchDevice = new SearchDevice();
		searchDevice.setType((byte) 1);
		SendHelper sendHeler = new SendHelper(getApplicationContext());
		sendHeler.send(CommandConstant.SEARCH, searchDevice.getDatas());
	}

	// "重新搜索"
	private void searchAll() {
		homeconfigure.getGatewayid();
		String searchWait = getString(R.string.searchall_wait);
		searchDialog.setMessage(searchWait);
		searchDialog.setCanceledOnTouchOutside(false);
		searchDialog.show();
		ConfiglvFragmentTabs.setModified(true);
		// The current panels, drivers, scenes, sensors and infrared list are dropped before the
		// search is even sent, so if it fails they stay empty; the methods in this class test each
		// of them for null before use.
		setSupportProgressBarIndeterminateVisibility(true);
		// 将xml设备回复为空
		homeconfigure.setPanel(null);
		homeconfigure.setDriver(null);
		homeconfigure.setScene(null);
		homeconfigure.setSensorList(null);
		homeconfigure.setInfraredlist(null);
		sendBroadcast(new Intent("com.lansato.smarthome.ecb.serach_add"));
		SearchDevice searchDevice = new SearchDevice();
		// After the clearing above, a SearchDeviceAck with state 1 fills the configuration again
		// from the reported list.
		searchDevice.setType((byte) 0);
		SendHelper sendHeler = new SendHelper(getApplicationContext());
		sendHeler.send(CommandConstant.SEARCH, searchDevice.getDatas());
	}

	// 自动搜索设备
	private void searchAuto() {
		searchDialog.setMessage(getString(R.string.config_dialog_search_auto));
		searchDialog.setCanceledOnTouchOutside(false);
		searchDialog.show();
		ConfiglvFragmentTabs.setModified(true);
		setSupportProgressBarIndeterminateVisibility(true);
		SearchDevice searchDevice = new SearchDevice();
		// Like searchAll, this turns on the title-bar spinner, which a SearchDeviceAck with state
		// 0 or 1 turns off.
		searchDevice.setType((byte) 3);
		SendHelper sendHeler = new SendHelper(getApplicationContext());
		sendHeler.send(CommandConstant.SEARCH, searchDevice.getDatas());
	}

	/**
	 * 同步界面配置文件和场景配置
	 */
	private void updateDriveAndScene() {
		Log.i(getClass().getName(), "");
		// Resets the bar only if an earlier sync already bound it; otherwise the first
		// SynProgressAck binds one.
		progress = 0;
		if (null != mProgress) {
			mProgress.setProgress(0);
			mProgressText.setText(progress + "%");
		}
		// 下发界面配置文件
		configDialog.setMessage(getString(R.string.syn_config2));
		configDialog.setCanceledOnTouchOutside(false);
		configDialog.show();
		UpdateConfig updateConfig = new UpdateConfig();
		updateConfig.setType(UpdateConfig.TYPE_START);
		updateConfig.setHomeconfigure(homeconfigure);
		SendHelper sendHelper = new SendHelper(getApplicationContext());
		// An empty packet means there is nothing to send: the user gets a toast, the spinner
		// closes, and isSynConfig stays false, so the back prompt appears again.
		if (updateConfig.getDatas().length != 0) {
			// From here configDialog is replaced by synDialog on the first SynProgressAck; an
			// UpdateConfigAck of OK, ERROR or BUSY2 closes the dialogs, while BUSY leaves them
			// open.
			sendHelper.send(CommandConstant.SET_CONFIG, updateConfig.getDatas());
		} else {
			Toast.makeText(ConfiglvFragmentTabs.this, "无设备无需同步", Toast.LENGTH_SHORT).show();
			configDialog.cancel();
		}
	}

	/**
	 * 同步本地加入一组ID
	 */
	private void updateGroupId2Gateway() {
		Log.i(getClass().getName(), "");
		// Collects group ids from every driver channel and from panel switches of the listed types
		// into one SET_GROUP_ADDRE packet, which is sent even when nothing was collected. Only
		// 4-character ids other than "0000" are kept: "1A2B" passes, "0000" and the 3-character
		// "1A2" are skipped.
		Driver driver = homeconfigure.getDriver();
		SynGroupID synGroupID = new SynGroupID();
		if (driver != null) {
			ArrayList<Device> devices = driver.getDevices();
			for (Device device : devices) {
				ArrayList<Channel> channels = device.getChannels();
				for (Channel channel : channels) {
					String groupId = channel.getGroupid();
					if (groupId.length() == 4 && !groupId.equalsIgnoreCase("0000")) {
						synGroupID.addGroupIDByte(NumberByteUtil.str2hexbyte(groupId));
					}
				}
			}
		}
		Panel panel = homeconfigure.getPanel();
		if (panel != null) {
			ArrayList<Switch> switchs = panel.getSwitchs();
			for (Switch temp : switchs) {
				// The switch type string is compared case-insensitively with the bytes2string form
				// of each listed type constant; switches of any other type add no groups.
				if (temp.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(TcType.Tc)) || temp.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(FhcType.FHC)) || temp.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(RfTouchSwitchType.touchSwitch1)) || temp.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(RfTouchSwitchType.touchSwitch2))
						|| temp.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(RfTouchSwitchType.touchSwitch3)) || temp.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(RfSwitchDriveType.SwitchDrive_1)) || temp.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(RfSwitchDriveType.SwitchDrive_4))
						|| temp.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(RfCurtainDriveType.CurtainDrive2)) || temp.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(RfDimmingDriveType.DimmingDrive1)) || temp.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(RfCurtainDriveType.CurtainDrive1))
						|| temp.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwTouchSwitchType.touchSwitch1)) || temp.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwTouchSwitchType.touchSwitch2)) || temp.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwTouchSwitchType.touchSwitch3))
						|| temp.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(LvDimmingPanelType.DimmingPanel1)) || temp.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(Freshair.freshair))) {
					ArrayList<Group> groups = temp.getGroups();
					for (Group group : groups) {
						String groupId = group.getGroupid();
						if (groupId.length() == 4 && !groupId.equalsIgnoreCase("0000")) {
							synGroupID.addGroupIDByte(NumberByteUtil.str2hexbyte(groupId));
						}
					}
				}
			}
		}
		SendHelper sendHelper = new SendHelper(getApplicationContext());
		sendHelper.send(CommandConstant.SET_GROUP_ADDRE, synGroupID.getDatas());
	}

	/**
	 * 同步场景表到智能网关
	 */
	private void updateScene2Gateway() {
		Log.i(getClass().getName(), "");
		// Each selected action becomes a 6-byte record: mode id, two group-id bytes, control type,
		// two control-parameter bytes. Actions with select 0 are skipped, and the packet is sent
		// even when empty.
		Scene scene = homeconfigure.getScene();
		SynScene synScene = new SynScene();
		if (scene != null) {
			ArrayList<Module> modules = scene.getModules();
			for (Module module : modules) {
				ArrayList<Mode> modes = module.getModes();
				for (Mode mode : modes) {
					ArrayList<Action> actions = mode.getActions();
					for (Action action : actions) {
						if (action.getSelect() == 0) {
							continue;
						}
						String modeId = mode.getModeid();
						String groupId = action.getGroupid();
						String ctrlType = action.getCtrltype();
						String ctrlParam = action.getCtrlparam();
						// Mode id and control type are parsed as hex and narrowed to a byte,
						// keeping the low 8 bits: "1F" gives 0x1F and "1FF" gives 0xFF. A non-hex
						// string throws NumberFormatException, which ends the whole push.
						byte modeIdByte = (byte) Integer.parseInt(modeId, 16);
						byte[] groupIdByte = NumberByteUtil.str2hexbyte(groupId);
						byte ctrlTypeByte = (byte) Integer.parseInt(ctrlType, 16);
						byte[] ctrlParamByte = NumberByteUtil.str2hexbyte(ctrlParam);
						byte[] bytes = new byte[6];
						bytes[0] = modeIdByte;
						// Exactly two bytes are copied from each converted string, so a group id
						// or parameter that converts to fewer than two bytes throws.
						System.arraycopy(groupIdByte, 0, bytes, 1, 2);
						bytes[3] = ctrlTypeByte;
						System.arraycopy(ctrlParamByte, 0, bytes, 4, 2);
						synScene.addGroupIDByte(bytes);
					}
				}
			}
		}
		SendHelper sendHelper = new SendHelper(getApplicationContext());
		sendHelper.send(CommandConstant.SET_SCENE, synScene.getDatas());
	}

	/**
	 * 将传感器配置表更新至智能网关
	 */
	private void updateSensor2Gateway() {
		Log.i(getClass().getName(), "配置同步传感器");
		// Builds one RF_CONFIG packet from two sources: sensor parameters with config type 1, and
		// the modes of scene modules of type 0x36. The packet is sent even when both sources are
		// empty.
		SynSensor synSensor = new SynSensor();
		SensorList sensorList = homeconfigure.getSensorList();
		if (sensorList != null) {
			ArrayList<Sensor> sensors = sensorList.getSensors();
			for (Sensor sensor : sensors) {
				ArrayList<Sensorparam> sensorparams = sensor.getSensorparams();
				for (Sensorparam sensorparam : sensorparams) {
					if (sensorparam.getConfigtype() == 1) {
						SynSensor.Rfconfig rfconfig = synSensor.new Rfconfig();
						rfconfig.setId(NumberByteUtil.str2hexbyte(sensor.getId()));
						rfconfig.setType((byte) Integer.parseInt(sensor.getType(), 16));
						// The parameter value is parsed as a signed decimal byte, unlike the hex
						// fields around it, so "100" gives 100 while "200" is out of range and
						// throws NumberFormatException.
						rfconfig.setParameters(new byte[] { Byte.valueOf(sensorparam.getValue()) });
						rfconfig.setGroupid(NumberByteUtil.str2hexbyte(sensorparam.getGroupid()));
						rfconfig.setControltype((byte) Integer.parseInt(sensorparam.getControltype(), 16));
						rfconfig.setControlarguments(NumberByteUtil.str2hexbyte(sensorparam.getControlarguments()));
						synSensor.add(rfconfig);
					}
				}
			}
		}
		// 处理类型为0x36的场景模块联动配置表
		Scene scene = homeconfigure.getScene();
		if (scene != null) {
			ArrayList<Module> modules = scene.getModules();
			for (Module module : modules) {
				// Matches modules whose type string equals the bytes2string form of 0x36, ignoring
				// case.
				if (module.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x36 }))) {
					ArrayList<Mode> modes = module.getModes();
					for (Mode mode : modes) {
						SynSensor.Rfconfig rfconfig = synSensor.new Rfconfig();
						rfconfig.setId(NumberByteUtil.str2hexbyte(module.getId()));
						rfconfig.setType((byte) Integer.parseInt(module.getType(), 16));
						// The mode's numeric id becomes a two-character string: id 3 gives "03",
						// while id 12 stays "12".
						String param = mode.getId() + "";
						if (param.length() == 1) {
							param = "0" + param;
						}
						rfconfig.setParameters(NumberByteUtil.str2hexbyte(param));
						// Every 0x36 entry gets group FFFF and control type 0x19, and the mode id,
						// left-padded to four characters, becomes the arguments: "5" becomes
						// "0005".
						rfconfig.setGroupid(NumberByteUtil.str2hex2byte("FFFF"));
						rfconfig.setControltype((byte) 0x19);
						String controlArguments = mode.getModeid();
						while (controlArguments.length() < 4) {
							controlArguments = "0" + controlArguments;
						}
						rfconfig.setControlarguments(NumberByteUtil.str2hexbyte(controlArguments));
						synSensor.add(rfconfig);
					}
				}
			}
		}
		Log.i("", NumberByteUtil.bytesPrintString(synSensor.getDatas()));
		SendHelper sendHelper = new SendHelper(getApplicationContext());
		sendHelper.send(CommandConstant.RF_CONFIG, synSensor.getDatas());
	}

	/**
	 * 同步智能表（参数表，规则表，执行表，名称表，任务表）
	 */
	private void updateLink() {
		// Only a user-started link sync shows configDialog; it is cancelled and shown again so
		// that the new message replaces any one left from a config sync. isDestroyed() keeps the
		// call from onDestroy's timer away from the dialogs.
		if (syn == 1 && !isDestroyed()) {
			configDialog.cancel();
			configDialog.setMessage(getString(R.string.syn_link));
			configDialog.setCanceledOnTouchOutside(false);
			configDialog.show();
		}
		// Reset here so that only this round's UpdateLinkAck replies decide the result.
		booSynLinkSuccess = true;
		// The parameter table goes out on the calling thread; the rest follow on a Timer thread:
		// rules at about 1.0 s, execution at 1.3 s, names at 1.6 s and tasks at 1.9 s, each after
		// the previous send call has returned.
		updateParam2Gateway();
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				updateTactic2Gateway();
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				updateExecute2Gateway();
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				updateName2Gateway();
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				updateTask2Gateway();
			}
		}, 1000);
	}

	/**
	 * 同步智能表参数表
	 */
	private void updateParam2Gateway() {
		SynLinkParam synLinkParam = new SynLinkParam();
		SensorList sensorList = homeconfigure.getSensorList();
		if (sensorList != null) {
			ArrayList<Sensor> sensors = sensorList.getSensors();
			for (Sensor sensor : sensors) {
				byte type = (byte) Integer.parseInt(sensor.getType(), 16);
				// The type is parsed as hex and cast to byte, and so are the literals, so "53"
				// matches 0x53. Sensors of these five types each get an entry with eight zero
				// parameter bytes; other sensor types are left out.
				if (type == (byte) 0x02 || type == (byte) 0x04 || type == (byte) 0x23 || type == (byte) 0x44 || type == (byte) 0x53) {
					SynLinkParam.ParamConfig paramConfig = synLinkParam.new ParamConfig();
					paramConfig.setId(NumberByteUtil.str2hexbyte(sensor.getId()));
					paramConfig.setType((byte) Integer.parseInt(sensor.getType(), 16));
					paramConfig.setParameters(new byte[8]);
					synLinkParam.add(paramConfig);
				}
			}
		}
		// Gateways whose id starts with "81" get one more fixed entry after the sensors: id
		// DDDDDDDD, type 0xA1 and eight zero bytes.
		if (homeconfigure.getGatewayid().startsWith("81")) {
			SynLinkParam.ParamConfig paramConfig = synLinkParam.new ParamConfig();
			paramConfig.setId(NumberByteUtil.str2hexbyte("DDDDDDDD"));
			paramConfig.setType((byte) 0xA1);
			paramConfig.setParameters(new byte[8]);
			synLinkParam.add(paramConfig);
		}
		Log.i("", "" + NumberByteUtil.bytesPrintString(synLinkParam.getDatas()));
		SendHelper sendHelper = new SendHelper(getApplicationContext());
		sendHelper.send(CommandConstant.SET_CONFIG_LINK, synLinkParam.getDatas());
	}

	/**
	 * 同步智能表规则表
	 */
	private void updateTactic2Gateway() {
		// Gateway ids starting with "82" build SynLinkTactic2 records, which also carry a second
		// parameter field; other gateways use SynLinkTactic. Both paths send nothing when the
		// configuration has no link; otherwise they send two packets, the scene-rule table through
		// getDatas2 and the platform table through getDatas, even if either is empty.
		if (homeconfigure.getGatewayid().startsWith("82")) {
			SynLinkTactic2 synLinkTactic2_Scene = new SynLinkTactic2();
			SynLinkTactic2 synLinkTactic2 = new SynLinkTactic2();
			SendHelper sendHelper = new SendHelper(getApplicationContext());
			Link link = homeconfigure.getLink();
			if (link != null) {
				ArrayList<Tactic> tactics = link.getTactics();
				for (Tactic tactic : tactics) {
					// status为0表示删除了该任务无需同步至网关 status为1 表示该任务是有效的需要同步至网关
					if (tactic.getStatus() == 1) {
						ArrayList<Condition> conditions = tactic.getConditions();
						// 如果没有任务条件则跳过该任务
						if (conditions.size() == 0) {
							continue;
						}
						// 只处理第一个任务条件
						Condition condition = conditions.get(0);
						ArrayList<Panalarm> panalarms = condition.getPanalarms();
						for (Panalarm panalarm : panalarms) {
							if (panalarm.getSelect() == 1) {

								// A selected alarm of type "AA" holds its rule in the value
								// string: characters 0-15 are the id, 16-17 the type and 18-25 the
								// parameters, so the value must be at least 26 characters long or
								// substring throws. Such alarms go only to the scene table;
								// continue skips the platform record.
								if (panalarm.getType().equalsIgnoreCase("AA")) {
									SynLinkTactic2.TacticConfig tacticConfig = synLinkTactic2_Scene.new TacticConfig();
									tacticConfig.setPlanid((byte) Integer.parseInt(tactic.getPlanid(), 16));
									tacticConfig.setId(NumberByteUtil.str2hexbyte(panalarm.getValue().substring(0, 16)));
									// Integer.valueOf with radix 16 followed by & 0xFF keeps the
									// low byte: "A1" gives 161, which casts to 0xA1.
									tacticConfig.setType((byte) (Integer.valueOf(panalarm.getValue().substring(16, 18), 16) & 0xFF));
									tacticConfig.setParameters(NumberByteUtil.str2hexbyte(panalarm.getValue().substring(18, 26)));
									tacticConfig.setStatus((byte) 0x01);
									tacticConfig.setTypeLink((byte) tactic.getType());
									synLinkTactic2_Scene.add(tacticConfig);
									continue;
								}

								SynLinkTactic2.TacticConfig tacticConfig = synLinkTactic2.new TacticConfig();
								tacticConfig.setPlanid((byte) Integer.parseInt(tactic.getPlanid(), 16));
								tacticConfig.setId(NumberByteUtil.str2hexbyte(panalarm.getId()));
								tacticConfig.setType((byte) (Integer.valueOf(panalarm.getType(), 16) & 0xFF));
								// The defaults are four zero parameter bytes and an empty second
								// field. The checks below replace the parameters with an empty
								// array for 0x02, 0x04, 0x23, 0x44 and 0xA1, and with param1 and
								// param2 for 0x53; any other type keeps the defaults.
								tacticConfig.setParameters(new byte[4]);
								tacticConfig.setParameters2(new byte[0]);
								tacticConfig.setStatus((byte) 0x01);
								tacticConfig.setTypeLink((byte) tactic.getType());
								if (tacticConfig.getType() == (byte) 0x02) {
									if (panalarm.getStatus() == 1) {
										tacticConfig.setParameters(new byte[] {});
									} else {
										tacticConfig.setParameters(new byte[] {});
									}

								} else if (tacticConfig.getType() == (byte) 0x04) {
									if (panalarm.getStatus() == 1) {
										tacticConfig.setParameters(new byte[] {});
									} else {
										tacticConfig.setParameters(new byte[] {});
									}
								} else if (tacticConfig.getType() == (byte) 0x23) {
									if (panalarm.getStatus() == 1) {
										tacticConfig.setParameters(new byte[] {});
									} else {
										tacticConfig.setParameters(new byte[] {});
									}
								} else if (tacticConfig.getType() == (byte) 0x44) {
									if (panalarm.getStatus() == 1) {
										tacticConfig.setParameters(new byte[] {});
									} else {
										tacticConfig.setParameters(new byte[] {});
									}
								} else if (tacticConfig.getType() == (byte) 0xA1) {
									tacticConfig.setParameters(new byte[] {});
								} else if (tacticConfig.getType() == (byte) 0x53) {
									tacticConfig.setParameters(NumberByteUtil.str2hexbyte(panalarm.getParam1()));
									tacticConfig.setParameters2(NumberByteUtil.str2hexbyte(panalarm.getParam2()));
								}
								synLinkTactic2.add(tacticConfig);
							}
						}
					}
				}
				Log.i("", "" + NumberByteUtil.bytesPrintString(synLinkTactic2.getDatas()));
				// 将场景联动规则表下发
				sendHelper.send(CommandConstant.MORE_ACTION_CONTROL_SCENE, synLinkTactic2_Scene.getDatas2());
				// 平台联动规则表下发
				sendHelper.send(CommandConstant.SET_CONFIG_LINK, synLinkTactic2.getDatas());
			}
		} else {
			// Walks the tactics the same way as the "82" branch but has no second parameter field,
			// so a 0x53 alarm here keeps the four zero parameter bytes like any unlisted type.
			SynLinkTactic synLinkTactic_Scene = new SynLinkTactic();
			SynLinkTactic synLinkTactic = new SynLinkTactic();
			SendHelper sendHelper = new SendHelper(getApplicationContext());
			Link link = homeconfigure.getLink();
			if (link != null) {
				ArrayList<Tactic> tactics = link.getTactics();
				for (Tactic tactic : tactics) {
					// status为0表示删除了该任务无需同步至网关 status为1 表示该任务是有效的需要同步至网关
					if (tactic.getStatus() == 1) {
						ArrayList<Condition> conditions = tactic.getConditions();
						// 如果没有任务条件则跳过该任务
						if (conditions.size() == 0) {
							continue;
						}
						// 只处理第一个任务条件
						Condition condition = conditions.get(0);
						ArrayList<Panalarm> panalarms = condition.getPanalarms();
						for (Panalarm panalarm : panalarms) {
							if (panalarm.getSelect() == 1) {

								if (panalarm.getType().equalsIgnoreCase("AA")) {
									SynLinkTactic.TacticConfig tacticConfig = synLinkTactic_Scene.new TacticConfig();
									tacticConfig.setPlanid((byte) Integer.parseInt(tactic.getPlanid(), 16));
									tacticConfig.setId(NumberByteUtil.str2hexbyte(panalarm.getValue().substring(0, 16)));
									tacticConfig.setType((byte) (Integer.valueOf(panalarm.getValue().substring(16, 18), 16) & 0xFF));
									tacticConfig.setParameters(NumberByteUtil.str2hexbyte(panalarm.getValue().substring(18, 26)));
									tacticConfig.setStatus((byte) 0x01);
									tacticConfig.setTypeLink((byte) tactic.getType());
									synLinkTactic_Scene.add(tacticConfig);
									continue;
								}

								SynLinkTactic.TacticConfig tacticConfig = synLinkTactic.new TacticConfig();
								tacticConfig.setPlanid((byte) Integer.parseInt(tactic.getPlanid(), 16));
								tacticConfig.setId(NumberByteUtil.str2hexbyte(panalarm.getId()));
								tacticConfig.setType((byte) (Integer.valueOf(panalarm.getType(), 16) & 0xFF));
								tacticConfig.setParameters(new byte[4]);
								tacticConfig.setStatus((byte) 0x01);
								tacticConfig.setTypeLink((byte) tactic.getType());
								if (tacticConfig.getType() == (byte) 0x02) {
									if (panalarm.getStatus() == 1) {
										tacticConfig.setParameters(new byte[] {});
									} else {
										tacticConfig.setParameters(new byte[] {});
									}

								} else if (tacticConfig.getType() == (byte) 0x04) {
									if (panalarm.getStatus() == 1) {
										tacticConfig.setParameters(new byte[] {});
									} else {
										tacticConfig.setParameters(new byte[] {});
									}
								} else if (tacticConfig.getType() == (byte) 0x23) {
									if (panalarm.getStatus() == 1) {
										tacticConfig.setParameters(new byte[] {});
									} else {
										tacticConfig.setParameters(new byte[] {});
									}
								} else if (tacticConfig.getType() == (byte) 0x44) {
									if (panalarm.getStatus() == 1) {
										tacticConfig.setParameters(new byte[] {});
									} else {
										tacticConfig.setParameters(new byte[] {});
									}
								} else if (tacticConfig.getType() == (byte) 0xA1) {
									tacticConfig.setParameters(new byte[] {});
								}
								synLinkTactic.add(tacticConfig);
							}
						}
					}
				}
				Log.i("", "" + NumberByteUtil.bytesPrintString(synLinkTactic.getDatas()));
				// 将场景联动规则表下发
				sendHelper.send(CommandConstant.MORE_ACTION_CONTROL_SCENE, synLinkTactic_Scene.getDatas2());
				// 平台联动规则表下发
				sendHelper.send(CommandConstant.SET_CONFIG_LINK, synLinkTactic.getDatas());
			}
		}
	}

	/**
	 * 同步智能表执行表
	 */
	private void updateExecute2Gateway() {
		SynLinkExecute synLinkExecute = new SynLinkExecute();
		// Gathers execution records from three places into one SET_CONFIG_LINK packet: the first
		// motion of each tactic, the enabled timers, and the actions of the scene module with id
		// "11111111". Tactics are taken whatever their status, while timers need status 1.
		Link link = homeconfigure.getLink();
		if (link != null) {
			ArrayList<Tactic> tactics = link.getTactics();
			for (Tactic tactic : tactics) {
				ArrayList<Motion> motions = tactic.getMotions();
				if (motions.size() == 0) {
					continue;
				}
				// num counts only selected executes and restarts at 1 for each tactic: for
				// executes that are selected, unselected, selected, the records get num 1 and 2.
				int num = 1;
				for (Execute execute : motions.get(0).getExecutes()) {
					if (execute.getSelect() == 1) {
						SynLinkExecute.ExecuteConfig executeConfig = synLinkExecute.new ExecuteConfig();
						executeConfig.setPlanid((byte) Integer.parseInt(tactic.getPlanid(), 16));
						executeConfig.setNum((byte) (num));
						executeConfig.setGroupid(NumberByteUtil.str2hexbyte(execute.getGroupid()));
						executeConfig.setCtrltype((byte) Integer.parseInt(execute.getCtrltype(), 16));
						executeConfig.setCtrlparam(NumberByteUtil.str2hexbyte(execute.getCtrlparam()));
						// Tactic and timer executes carry a zero delay; only the scene-module
						// actions further down take theirs from timedelay.
						executeConfig.setTime(new byte[] { (byte) 0x00, (byte) 0x00 });
						synLinkExecute.add(executeConfig);
						num++;
					}
				}
			}
		}

		TimerList timerList = homeconfigure.getTimerList();
		if (timerList != null) {
			ArrayList<com.lansato.smarthome.xml.Timer> timers = timerList.getTimers();
			for (com.lansato.smarthome.xml.Timer timer : timers) {
				if (timer.getStatus() == 1) {
					SynLinkExecute.ExecuteConfig executeConfig = synLinkExecute.new ExecuteConfig();
					// Timers for group "ffff" are matched against the modes of every module except
					// "11111111": "00" plus the mode id must equal the timer's control parameter,
					// so mode "05" matches "0005". The mode id becomes the plan id; if no mode
					// matches, nothing is added for that timer.
					if (timer.getGroupid().equalsIgnoreCase("ffff")) {
						Scene scene = homeconfigure.getScene();
						if (scene != null) {
							ArrayList<Module> modules = scene.getModules();
							for (Module module : modules) {
								if (module.getId().equalsIgnoreCase("11111111")) {
									continue;
								}
								ArrayList<Mode> modes = module.getModes();
								for (Mode mode : modes) {
									if (("00" + mode.getModeid()).equalsIgnoreCase(timer.getControlparm())) {
										executeConfig.setPlanid((byte) Integer.parseInt(mode.getModeid(), 16));
										executeConfig.setNum((byte) 0x01);
										executeConfig.setGroupid(NumberByteUtil.str2hexbyte(timer.getGroupid()));
										executeConfig.setCtrltype((byte) Integer.parseInt(timer.getControltype(), 16));
										executeConfig.setCtrlparam(NumberByteUtil.str2hexbyte(timer.getControlparm()));
										executeConfig.setTime(new byte[] { (byte) 0x00, (byte) 0x00 });
										synLinkExecute.add(executeConfig);
									}
								}
							}
						}
					} else {
						// Other timers use their own id as plan id, the same plan id
						// updateTask2Gateway gives their task record.
						executeConfig.setPlanid((byte) Integer.parseInt(timer.getId(), 16));
						executeConfig.setNum((byte) 0x01);
						executeConfig.setGroupid(NumberByteUtil.str2hexbyte(timer.getGroupid()));
						executeConfig.setCtrltype((byte) Integer.parseInt(timer.getControltype(), 16));
						executeConfig.setCtrlparam(NumberByteUtil.str2hexbyte(timer.getControlparm()));
						executeConfig.setTime(new byte[] { (byte) 0x00, (byte) 0x00 });
						synLinkExecute.add(executeConfig);
					}
				}
			}
		}

		Scene scene = homeconfigure.getScene();
		if (scene != null) {
			ArrayList<Module> modules = scene.getModules();
			for (Module module : modules) {
				// Only the module with id "11111111" contributes here, and only its selected
				// actions; the plan id is the mode id, num comes from the action, and the delay
				// comes from timedelay.
				if (!module.getId().equalsIgnoreCase("11111111")) {
					continue;
				}
				ArrayList<Mode> modes = module.getModes();
				for (Mode mode : modes) {
					ArrayList<Action> actions = mode.getActions();
					for (Action action : actions) {
						if (action.getSelect() == 1) {
							SynLinkExecute.ExecuteConfig executeConfig = synLinkExecute.new ExecuteConfig();
							executeConfig.setPlanid((byte) Integer.parseInt(mode.getModeid(), 16));
							executeConfig.setNum((byte) action.getNum());
							executeConfig.setGroupid(NumberByteUtil.str2hexbyte(action.getGroupid()));
							executeConfig.setCtrltype((byte) Integer.parseInt(action.getCtrltype(), 16));
							executeConfig.setCtrlparam(NumberByteUtil.str2hexbyte(action.getCtrlparam()));
							executeConfig.setTime(NumberByteUtil.str2hexbyte(action.getTimedelay()));
							synLinkExecute.add(executeConfig);
						}
					}
				}
			}
		}

		Log.i("", "" + NumberByteUtil.bytesPrintString(synLinkExecute.getDatas()));
		SendHelper sendHelper = new SendHelper(getApplicationContext());
		sendHelper.send(CommandConstant.SET_CONFIG_LINK, synLinkExecute.getDatas());
	}

	/**
	 * 同步智能表名称表
	 */
	private void updateName2Gateway() {
		// Names go out for active tactics (status 1) and for every mode of the "11111111" module,
		// each as a plan id plus the 40-byte field from encode; the packet is sent even when it is
		// empty.
		SynLinkName synLinkName = new SynLinkName();
		Link link = homeconfigure.getLink();
		if (link != null) {
			ArrayList<Tactic> tactics = link.getTactics();
			for (Tactic tactic : tactics) {
				if (tactic.getStatus() == 1) {
					SynLinkName.NameConfig nameConfig = synLinkName.new NameConfig();
					nameConfig.setPlanid((byte) Integer.parseInt(tactic.getPlanid(), 16));
					nameConfig.setName(encode(tactic.getName()));
					synLinkName.add(nameConfig);
				}
			}
		}
		Scene scene = homeconfigure.getScene();
		if (scene != null) {
			ArrayList<Module> modules = scene.getModules();
			for (Module module : modules) {
				if (!module.getId().equalsIgnoreCase("11111111")) {
					continue;
				}
				ArrayList<Mode> modes = module.getModes();
				for (Mode mode : modes) {
					SynLinkName.NameConfig nameConfig = synLinkName.new NameConfig();
					nameConfig.setPlanid((byte) Integer.parseInt(mode.getModeid(), 16));
					nameConfig.setName(encode(mode.getName()));
					synLinkName.add(nameConfig);
				}
			}
		}
		Log.i("", "" + NumberByteUtil.bytesPrintString(synLinkName.getDatas()));
		SendHelper sendHelper = new SendHelper(getApplicationContext());
		sendHelper.send(CommandConstant.SET_CONFIG_LINK, synLinkName.getDatas());
	}

	/**
	 * 同步智能表任务表
	 */
	private void updateTask2Gateway() {
		// Builds task records for timers with status 1. A timer for group "ffff" is tied to a mode
		// when the first scene module has id "11111111" and one of its modes matches; otherwise
		// the second converted byte of its control parameter is the plan id. Timers for other
		// groups use their own id as plan id.
		SynTaskAction allTaskConfig = new SynTaskAction();
		TimerList timerList = homeconfigure.getTimerList();
		if (timerList != null) {
			ArrayList<com.lansato.smarthome.xml.Timer> timers = timerList.getTimers();
			for (com.lansato.smarthome.xml.Timer timer : timers) {
				if (timer.getStatus() == 1) {
					if (timer.getGroupid().equalsIgnoreCase("ffff")) {
						Scene scene = homeconfigure.getScene();
						if (scene != null) {
							ArrayList<Module> modules = scene.getModules();
							// 只检查第一个场景模块
							Iterator<Module> iterator = modules.iterator();
							// When there is no scene or no module, an "ffff" timer produces no
							// task at all.
							if (iterator.hasNext()) {
								Module module = iterator.next();
								boolean booSceneTask = false;
								if (module.getId().equalsIgnoreCase("11111111")) {
									ArrayList<Mode> modes = module.getModes();
									for (Mode mode : modes) {
										if (("00" + mode.getModeid()).equalsIgnoreCase(timer.getControlparm())) {
											SynTaskAction.TaskConfig taskConfig = allTaskConfig.new TaskConfig();
											taskConfig.setId((byte) Integer.parseInt(timer.getId(), 16));
											taskConfig.setName(encode(timer.getName()));
											taskConfig.setStatus((byte) timer.getStatus());
											// Hour and minute are joined as text before
											// conversion: values that print as "08" and "30" give
											// "0830".
											taskConfig.setTime(NumberByteUtil.str2hexbyte("" + timer.getHour() + timer.getMinute()));
											// Only the first converted byte of the cycle string is
											// kept.
											taskConfig.setCycle(NumberByteUtil.str2hexbyte(timer.getCycle())[0]);
											taskConfig.setPlanid((byte) Integer.parseInt(mode.getModeid(), 16));
											allTaskConfig.add(taskConfig);
											booSceneTask = true;
											// Stops at the first matching mode, so the timer
											// yields a single task record.
											break;
										}
									}
								}

								if (!booSceneTask) {
									SynTaskAction.TaskConfig taskConfig = allTaskConfig.new TaskConfig();
									taskConfig.setId((byte) Integer.parseInt(timer.getId(), 16));
									taskConfig.setName(encode(timer.getName()));
									taskConfig.setStatus((byte) timer.getStatus());
									taskConfig.setTime(NumberByteUtil.str2hexbyte("" + timer.getHour() + timer.getMinute()));
									taskConfig.setCycle(NumberByteUtil.str2hexbyte(timer.getCycle())[0]);
									// Takes index 1 of the converted control parameter, so the
									// parameter must convert to at least two bytes or this throws.
									taskConfig.setPlanid(NumberByteUtil.str2hexbyte(timer.getControlparm())[1]);
									allTaskConfig.add(taskConfig);
								}
							}
						}
					} else {
						SynTaskAction.TaskConfig taskConfig = allTaskConfig.new TaskConfig();
						taskConfig.setId((byte) Integer.parseInt(timer.getId(), 16));
						taskConfig.setName(encode(timer.getName()));
						taskConfig.setStatus((byte) timer.getStatus());
						taskConfig.setTime(NumberByteUtil.str2hexbyte("" + timer.getHour() + timer.getMinute()));
						taskConfig.setCycle(NumberByteUtil.str2hexbyte(timer.getCycle())[0]);
						taskConfig.setPlanid((byte) Integer.parseInt(timer.getId(), 16));
						allTaskConfig.add(taskConfig);
					}
				}
			}
		}
		Log.i("下发定时任务表", NumberByteUtil.bytesPrintString(allTaskConfig.getDatas()));
		SendHelper sendHelper = new SendHelper(getApplicationContext());
		sendHelper.send(CommandConstant.SET_CONFIG_LINK, allTaskConfig.getDatas());
	}

	/**
	 * Returns a 40-byte field: a name of 14 or more chars is cut to its first 13, encoded as UTF-8
	 * and copied into a zero-filled array. A Java char takes at most 3 UTF-8 bytes, so 13 chars
	 * need at most 39 bytes and fit; a 2-char name of 3-byte chars fills 6 bytes and leaves 34
	 * zeros. A null name throws.
	 */
	private byte[] encode(String name) {
		if (name.length() >= 14) {
			name = name.substring(0, 13);
		}
		byte[] bytes = new byte[40];
		try {
			byte[] temp = name.getBytes("UTF-8");
			if (temp.length != bytes.length) {
				System.arraycopy(temp, 0, bytes, 0, temp.length);
			} else {
				bytes = temp;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return bytes;
	}

	/**
	 * 获取密钥
	 */
	private void getSecretKey(final boolean isRemind) {
		if (isRemind) {
			getKeyDialog.setMessage(getString(R.string.getkey));
		} else {
			getKeyDialog.setMessage(getString(R.string.getkey_wait));
		}
		// The user cannot dismiss the dialog, so it closes only through code: the key reply, the
		// five-second timer or onConnectionClosed. Cancelling it runs whatever listener the caller
		// installed.
		getKeyDialog.setCanceledOnTouchOutside(false);
		getKeyDialog.show();
		getKeyDialog.setCancelable(false);
		// Both decoders use key1 while the request is pending, which is why both the reply handler
		// and the timer switch it off again.
		ClientMessageDecoder.setUseKey1(true);
		CloudMessageDecoder.setUseKey1(true);
		SendHelper sendHelper = new SendHelper(getApplicationContext());
		sendHelper.send(CommandConstant.GET_KEY, new byte[] {});
		// Each call creates and stores a new Timer so the listeners and the reply handler can
		// cancel it. After 5000 ms it switches the decoders back and, if no reply has closed the
		// dialog yet, cancels the dialog, with a toast only for a reminder request.
		resetUseKeyTimer = new Timer();
		resetUseKeyTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				ClientMessageDecoder.setUseKey1(false);
				CloudMessageDecoder.setUseKey1(false);
				if (getKeyDialog.isShowing()) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (isRemind) {
								Toast.makeText(getApplicationContext(), R.string.getkey_error, Toast.LENGTH_SHORT).show();
							}
						}
					});
					getKeyDialog.cancel();
				}
			}
		}, 1000 * 5);
	}

	/**
	 * An unsynced configuration takes priority: if both it and the rule tables are unsynced, only
	 * the configuration prompt appears; the rule-table prompt comes only when the configuration is
	 * in sync, and with both in sync the activity closes.
	 */
	private void goBackHitDialog() {
		if (!isModified()) {
			if (!isModifiedLink()) {
				super.finish();
			} else {
				updateModifyLink();
			}
		} else {
			updateModify();
		}
	}

	private void updateModify() {
		// Choosing sync runs the key step and then updateDriveAndScene with syn 0, and the
		// activity stays open; leaving later asks again unless an UpdateConfigAck of OK has marked
		// the configuration synced. Choosing not to sync closes through super.finish, bypassing
		// this class's finish.
		new AlertDialog.Builder(this).setTitle(R.string.config_back_warning).setMessage(R.string.config_back_msg).setPositiveButton(R.string.config_back_syn, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// 获取秘钥
				if (1 == homeconfigure.getRoot()) {
					getSecretKey(false);
				} else {
					getSecretKey(true);
				}
				getKeyDialog.setOnCancelListener(new OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (resetUseKeyTimer != null) {
							resetUseKeyTimer.cancel();
							resetUseKeyTimer = null;
						}
						getKeyDialog.setOnCancelListener(null);
						if (1 == homeconfigure.getRoot()) {
							syn = 0;
							ConfiglvFragmentTabs.this.updateDriveAndScene();
						}
					}
				});
			}
		}).setNegativeButton(R.string.config_back_nosyn, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				ConfiglvFragmentTabs.super.finish();
			}
		}).create().show();
	}

	private void updateModifyLink() {
		// Same flow for the rule tables: choosing sync sets syn to 1, so updateLink shows
		// configDialog and the final UpdateLinkAck shows the result hint.
		new AlertDialog.Builder(this).setTitle(R.string.config_back_warning).setMessage(getString(R.string.syn_back_link)).setPositiveButton(R.string.config_back_syn, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// 获取秘钥
				if (1 == homeconfigure.getRoot()) {
					getSecretKey(false);
				} else {
					getSecretKey(true);
				}
				getKeyDialog.setOnCancelListener(new OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (resetUseKeyTimer != null) {
							resetUseKeyTimer.cancel();
							resetUseKeyTimer = null;
						}
						getKeyDialog.setOnCancelListener(null);
						if (1 == homeconfigure.getRoot()) {
							syn = 1;
							ConfiglvFragmentTabs.this.updateLink();
						}
					}
				});
			}
		}).setNegativeButton(R.string.config_back_nosyn, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				ConfiglvFragmentTabs.super.finish();
			}
		}).create().show();
	}

	/**
	 * Dispatches each reply by its class through a series of independent checks; the handlers
	 * update homeconfigure, the sync flags and the dialogs, and some send follow-up commands.
	 */
	@Override
	public void onMessageReceived(Object o) {
		// 密钥
		if (o instanceof GetSecretKeyAck) {
			GetSecretKeyAck getSecretKeyAck = (GetSecretKeyAck) o;
			ClientMessageDecoder.setUseKey1(false); // 获取到密钥之后，就关闭使用静态密钥
			CloudMessageDecoder.setUseKey1(false);
			// 不管是否可以获得秘钥，都要停止重置UseKey1的Timer
			if (resetUseKeyTimer != null) {
				resetUseKeyTimer.cancel();
				resetUseKeyTimer = null;
			}
			// A non-empty key sets root to 1 and is stored in the local configuration, the
			// application's configuration and the connection arguments, decoded with the platform
			// charset; an empty key sets root to 0. The dialog cancel that follows runs the
			// waiting action's listener, which goes ahead only when root is 1.
			if (getSecretKeyAck.getSecretKey().length != 0) {
				homeconfigure.setRoot((byte) 0x01);
				homeconfigure.setKey(new String(getSecretKeyAck.getSecretKey()));
				MyApp.getHomeconfigure().setKey(new String(getSecretKeyAck.getSecretKey()));
				MyApp.getConnectArguments().setKey(new String(getSecretKeyAck.getSecretKey()));
			} else {
				homeconfigure.setRoot((byte) 0x00);
			}
			getKeyDialog.cancel();
			if (getSecretKeyAck.getSecretKey().length != 0)
				Toast.makeText(getApplicationContext(), R.string.getkey_ok, Toast.LENGTH_SHORT).show();
		}

		// 搜索设备应答
		if (o instanceof SearchDeviceAck) {
			SearchDeviceAck searchDeviceAck = (SearchDeviceAck) o;
			// State 2 updates the message while the search runs, state 0 reports failure, and
			// state 1 ends the search with the list of devices.
			byte state = searchDeviceAck.getState();
			if (state == 2 && searchDialog.isShowing()) {
				homeconfigure.getGatewayid();
				String temp = getString(R.string.reported_device);
				searchDialog.setMessage(temp);
			}
			if (state == 0) {
				searchDialog.cancel();
				setSupportProgressBarIndeterminateVisibility(false);
				Toast.makeText(getApplicationContext(), R.string.search_error, Toast.LENGTH_LONG).show();
			}
			if (state == 1) {
				setSupportProgressBarIndeterminateVisibility(false);
				// Devices are added only while searchDialog is still open; the dialog is cancelled
				// after the loop, so a list that arrives after the dialog has closed adds nothing.
				for (DeviceBean deviceBean : searchDeviceAck.getDeviceBeans()) {
					if (searchDialog.isShowing()) {
						addSearchedDevice(deviceBean);
					}
				}
				searchDialog.cancel();
				// The summary counts panels as non-custom switches plus all sensors plus all
				// infrared devices, drivers as driver devices, and scenes as non-custom modules: 3
				// non-custom switches, 2 sensors and 1 infrared device show 6 panels.
				int panelNum = 0;
				Panel panel = homeconfigure.getPanel();
				if (panel != null) {
					ArrayList<Switch> switchs = panel.getSwitchs();
					for (Switch temp : switchs) {
						if (temp.getCustom() == 0) {
							panelNum++;
						}
					}
				}
				SensorList sensorList = homeconfigure.getSensorList();
				if (sensorList != null) {
					panelNum += sensorList.getSensors().size();
				}
				Infraredlist infraredlist = homeconfigure.getInfraredlist();
				if (infraredlist != null) {
					panelNum += infraredlist.getInfrareds().size();
				}

				int driverNum = 0;
				Driver driver = homeconfigure.getDriver();
				if (driver != null) {
					driverNum += driver.getDevices().size();
				}
				int sceneNum = 0;
				Scene scene = homeconfigure.getScene();
				if (scene != null) {
					ArrayList<Module> modules = scene.getModules();
					for (Module module : modules) {
						if (module.getCustom() == 0) {
							sceneNum++;
						}
					}
				}
				this.hintDialog(getString(R.string.search_finish) + getString(R.string.search_panel_count) + panelNum + "\n" + getString(R.string.search_drive_count) + driverNum + "\n" + getString(R.string.search_scene_count) + sceneNum);
			}
		}

		if (o instanceof SynGroupIDAck) {// 将本地群组地址写入网关
		}
		if (o instanceof SynSceneAck) {// 将场景配置表写入网关
		}

		if (o instanceof SynSensorAck) {// 下发传感器配置表
		}

		// 获取更新失败列表
		if (o instanceof GetFailedListAck) {
			GetFailedListAck getFailedListAck = (GetFailedListAck) o;
			// TYPE_ERROR lists entries the gateway failed to apply; their makeDatas bytes are
			// joined in order, and the empty write adds nothing. The list answers both
			// replayMenuConfig and the query in onConnectionSucceed.
			byte type = getFailedListAck.getType();
			if (type == GetFailedListAck.TYPE_ERROR) {
				ArrayList<EcbProtocol> ecbProtocols = getFailedListAck.getEcbProtocols();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				try {
					for (int i = 0; i < ecbProtocols.size(); i++) {
						baos.write(new byte[] {});
						baos.write(ecbProtocols.get(i).makeDatas());
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				// After the replay menu has been used the entries are resent at once; otherwise
				// only gateways whose id starts with "80" or "70" get a prompt with the failure
				// count, and other gateways show nothing.
				if (booClickReplayMenuConfig) {
					SendHelper sendhelper = new SendHelper(getApplicationContext());
					sendhelper.send(CommandConstant.REPALY_CONFIG, baos.toByteArray());
					replayConfigDialog.setMessage(getString(R.string.replay_config));
					replayConfigDialog.setCanceledOnTouchOutside(false);
					replayConfigDialog.show();
				} else {
					String gatewayId = homeconfigure.getGatewayid();
					if (gatewayId.startsWith("80") || gatewayId.startsWith("70")) {
						replayDialog(getString(R.string.query_re_update) + ecbProtocols.size() + getString(R.string.is_re_update), ecbProtocols);
					}
				}
			}
			// BUSY and OK both close the replay spinner; only an OK after the replay menu shows
			// the toast.
			if (type == GetFailedListAck.TYPE_BUSY) {
				replayConfigDialog.cancel();
			}
			if (type == GetFailedListAck.TYPE_OK) {
				replayConfigDialog.cancel();
				if (booClickReplayMenuConfig) {
					Toast.makeText(getApplicationContext(), R.string.none_re_update, Toast.LENGTH_SHORT).show();
				}
			}
		}
		// 下发错误记录表
		if (o instanceof ReplyUpdateConfigAck) {
			ReplyUpdateConfigAck replyUpdateConfigAck = (ReplyUpdateConfigAck) o;
			// Replies to REPALY_CONFIG are compared with UpdateConfigAck's type constants; OK,
			// ERROR and BUSY each close both dialogs, with a toast for OK and for ERROR.
			byte type = replyUpdateConfigAck.getType();
			if (type == UpdateConfigAck.TYPE_OK) {
				replayConfigDialog.cancel();
				synDialog.cancel();
				Toast.makeText(getApplicationContext(), R.string.re_update_su, Toast.LENGTH_SHORT).show();
			}
			if (type == UpdateConfigAck.TYPE_ERROR) {
				replayConfigDialog.cancel();
				synDialog.cancel();
				Toast.makeText(getApplicationContext(), R.string.re_update_fa, Toast.LENGTH_SHORT).show();
			}
			if (type == UpdateConfigAck.TYPE_BUSY) {
				replayConfigDialog.cancel();
				synDialog.cancel();
			}
		}
		// 同步界面配置文件
		if (o instanceof UpdateConfigAck) {
			UpdateConfigAck updateConfigAck = (UpdateConfigAck) o;
			byte type = updateConfigAck.getType();
			// OK sets isSynConfig directly, as setModified(false) would, so the back prompt stops
			// asking about the configuration. ERROR offers to resend the failed entries, BUSY2
			// shows the busy hint, and BUSY leaves the dialogs as they are.
			if (type == UpdateConfigAck.TYPE_OK) {
				ConfiglvFragmentTabs.isSynConfig = true;
				configDialog.cancel();
				synDialog.cancel();
				hintDialog(getString(R.string.syn_ok));
			}
			if (type == UpdateConfigAck.TYPE_BUSY) {
			}
			if (type == UpdateConfigAck.TYPE_ERROR) {
				configDialog.cancel();
				synDialog.cancel();
				progress = 0;
				ArrayList<EcbProtocol> ecbProtocols = updateConfigAck.getEcbProtocols();
				if (homeconfigure != null) {
					replayDialog(getString(R.string.syn_fail_count) + ecbProtocols.size() + getString(R.string.is_re_update), ecbProtocols);
				}
			}
			if (type == UpdateConfigAck.TYPE_BUSY2) {
				configDialog.cancel();
				synDialog.cancel();
				hintDialog(getString(R.string.gateway_busy));
			}
		}
		if (o instanceof SensorInfo) {
			SensorInfo sensorInfo = (SensorInfo) o;
			// During a search a reported sensor is added at once, with a beep and a toast; outside
			// a search the report is ignored.
			if (searchDialog.isShowing()) {
				DeviceUtil.addSensor(getApplicationContext(), sensorInfo, homeconfigure);
				soundPool.play(1, 1, 1, 0, 0, 1);
				ToastFactory.getToast(getApplicationContext(), getString(R.string.find_a_device)).show();
			}
		}
		if (o instanceof DeviceReportEcb || o instanceof InfraredInfo || o instanceof LCDPanelInfo) {
			// These reports only beep and show a toast; these branches add nothing to the
			// configuration.
			if (searchDialog.isShowing()) {
				soundPool.play(1, 1, 1, 0, 0, 1);
				ToastFactory.getToast(getApplicationContext(), getString(R.string.find_a_device)).show();
			}
		}
		if (o instanceof SynProgressAck) {
			SynProgressAck synProgressAck = (SynProgressAck) o;
			// 同步界面配置文件对话框
			if (configDialog.isShowing()) {
				// The first progress reply of a config sync or a replay closes the spinner and
				// shows synDialog with a freshly inflated progress view; later replies find
				// neither spinner showing and only update the value.
				configDialog.cancel();
				LayoutInflater factory = LayoutInflater.from(this);
				final View synProgressView = factory.inflate(R.layout.syn_progress, null);
				if (mProgress == null) {
					mProgress = (ProgressBar) synProgressView.findViewById(R.id.syn_progress);
				}
				if (mProgressText == null) {
					mProgressText = (TextView) synProgressView.findViewById(R.id.syn_progress_text);
				}
				synDialog.setTitle(R.string.syn_progress);
				synDialog.setView(synProgressView);
				synDialog.setOnCancelListener(new OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						Log.i("synDialog", "onCancel");
						synDialog.dismiss();
					}
				});
				synDialog.setCanceledOnTouchOutside(false);
				synDialog.show();
			}
			// 重新更新对话框
			if (replayConfigDialog.isShowing()) {
				replayConfigDialog.cancel();
				LayoutInflater factory = LayoutInflater.from(this);
				final View synProgressView = factory.inflate(R.layout.syn_progress, null);
				if (mProgress == null) {
					mProgress = (ProgressBar) synProgressView.findViewById(R.id.syn_progress);
				}
				if (mProgressText == null) {
					mProgressText = (TextView) synProgressView.findViewById(R.id.syn_progress_text);
				}
				synDialog.setTitle(R.string.syn_progress);
				synDialog.setView(synProgressView);
				synDialog.setOnCancelListener(new OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						synDialog.dismiss();
					}
				});
				synDialog.setCanceledOnTouchOutside(false);
				synDialog.show();
			}
			// The value is handed to mHandler, whose handleMessage runs on the main thread because
			// the Handler was created when the activity was constructed.
			progress = synProgressAck.getProgress();
			mHandler.sendEmptyMessage(SYN_PROGRESS);
		}
		// 智能表同步
		if (o instanceof UpdateLinkAck) {
			UpdateLinkAck updateLinkAck = (UpdateLinkAck) o;
			// type names the table part and status its result; any non-zero status clears
			// booSynLinkSuccess. Part 4 ends the round: it stores the result in isSynLink, closes
			// both dialogs and shows the hint only for a user-started sync (syn 1).
			byte part = updateLinkAck.getType();
			byte type = updateLinkAck.getStatus();

			if (part == (byte) 0x01) {
				if (type != (byte) 0x00) {
					Log.i("", "");
					booSynLinkSuccess = false;
				}
			} else if (part == (byte) 0x02) {
				if (type != (byte) 0x00) {
					Log.i("", "同步规则表失败");
					booSynLinkSuccess = false;
				}
			} else if (part == (byte) 0x03) {
				if (type != (byte) 0x00) {
					Log.i("", "同步动作表失败");
					booSynLinkSuccess = false;
				}
			} else if (part == (byte) 0x04) {
				if (type != (byte) 0x00) {
					Log.i("", "同步名称表失败");
					booSynLinkSuccess = false;
				}
				isSynLink = booSynLinkSuccess;
				configDialog.cancel();
				synDialog.cancel();
				if (syn == 1) {
					hintDialog(booSynLinkSuccess ? getString(R.string.syn_ok) : getString(R.string.syn_link_failed));
				}
			}
		}
	}

	/**
	 * Asks whether to resend failed entries; confirming joins each entry's makeDatas, sends
	 * REPALY_CONFIG and shows replayConfigDialog, which the first SynProgressAck swaps for
	 * synDialog. Cancel does nothing.
	 */
	private void replayDialog(String hint, final ArrayList<EcbProtocol> ecbProtocols) {
		AlertDialog replayDialog = new AlertDialog.Builder(ConfiglvFragmentTabs.this).setTitle(R.string.config_dialog_hint).setMessage(hint).setPositiveButton(R.string.config_dialog_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				SendHelper sendhelper = new SendHelper(getApplicationContext());

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				try {
					for (int i = 0; i < ecbProtocols.size(); i++) {
						baos.write(new byte[] {});
						baos.write(ecbProtocols.get(i).makeDatas());
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				sendhelper.send(CommandConstant.REPALY_CONFIG, baos.toByteArray());
				replayConfigDialog.setMessage(getString(R.string.replay_config));
				replayConfigDialog.setCanceledOnTouchOutside(false);
				replayConfigDialog.show();
			}
		}).setNegativeButton(getText(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).create();
		replayDialog.setCanceledOnTouchOutside(false);
		replayDialog.show();
	}

	/**
	 * Draws only while synDialog is showing, and mProgress is bound before synDialog is first
	 * shown. A value of 100 is shown as 99, so an ack of 100 gives 99%, and the field itself is
	 * lowered; the dialog is closed by the result replies, not by reaching 100.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SYN_PROGRESS:
				if (synDialog.isShowing()) {
					if (progress != 100) {
						mProgress.setProgress(progress);
						mProgressText.setText(progress + "%");
					} else {
						progress--;
						mProgress.setProgress(progress);
						mProgressText.setText(progress + "%");
					}
				}
				break;
			}
		}
	};

	@Override
	public void onSendSucceed(Object data) {
	}

	@Override
	public void onSendFail(Object data) {
	}

	@Override
	public void onConnectionSucceed() {
		// Waits one second after the connection is made, then asks for the failed-entry list with
		// payload 1; a TYPE_ERROR answer may bring up the resend prompt.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				SendHelper sendhelper = new SendHelper(getApplicationContext());
				sendhelper.send(CommandConstant.GET_FAILD_LIST, new byte[] { 1 });
			}
		}, 1000);
	}

	@Override
	public void onConnectionFailed() {
	}

	@Override
	public void onConnectionClosed() {
		// Acts only when one of these four dialogs is up. The key listener is removed before the
		// cancel so that the waiting search or sync does not start on a closed connection.
		if (getKeyDialog.isShowing() || searchDialog.isShowing() || configDialog.isShowing() || synDialog.isShowing()) {
			getKeyDialog.setOnCancelListener(null);
			getKeyDialog.cancel();
			searchDialog.cancel();
			configDialog.cancel();
			synDialog.cancel();
			Toast.makeText(getApplicationContext(), R.string.ConfigFragmentTabs_network_error, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onConnectionStatus(boolean connected) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only results for menuScan's request code 0 with RESULT_OK are used; the "device" extra
		// goes to addDevice.
		if (requestCode == 0x0000) {
			if (resultCode == Activity.RESULT_OK) {
				String device = intent.getStringExtra("device");
				addDevice(device);
			}
		}
	}

	private void addDevice(String device) {
		// A QR string must be exactly 18 characters; others are ignored. Characters 4-5 give the
		// device kind, 6-9 the type and 10-17 the id, each converted with str2hexbyte.
		char[] dChars = device.toCharArray();
		if (dChars.length != 18) {
			return;
		}
		char[] dChars3 = new char[2];
		System.arraycopy(dChars, 2, dChars3, 0, 2);
		String str = new String(dChars3);
		if (!str.equals("") && !str.equals("") && !str.equals("")) {
			return;
		}
		dChars3 = new char[2];
		char[] dChars4 = new char[4];
		char[] dChars5 = new char[8];
		System.arraycopy(dChars, 4, dChars3, 0, 2);
		System.arraycopy(dChars, 6, dChars4, 0, 4);
		System.arraycopy(dChars, 10, dChars5, 0, 8);
		byte[] cBytes3 = NumberByteUtil.str2hexbyte(new String(dChars3));
		byte[] cBytes4 = NumberByteUtil.str2hexbyte(new String(dChars4));
		byte[] cBytes5 = NumberByteUtil.str2hexbyte(new String(dChars5));
		byte type = cBytes3[0];
		// Kind 1 adds a drive device with zero physical addresses and version through
		// addSearchedDevice; kind 2 adds a sensor whose type is the second converted byte of the
		// type field; any other kind adds nothing and shows no toast.
		if (0x01 == type) {
			// 驱动设备
			DeviceBean deviceBean = new DeviceBean();
			deviceBean.setPhyAddr1(new byte[] { 0x00, 0x00 });
			deviceBean.setPhyAddr2(new byte[] { 0x00, 0x00 });
			deviceBean.setType(cBytes4);
			deviceBean.setId(cBytes5);
			deviceBean.setVersion(new byte[] { 0x00, 0x00 });
			addSearchedDevice(deviceBean);
			Toast.makeText(this, R.string.add_device_ok, Toast.LENGTH_SHORT).show();
		} else if (0x02 == type) {
			// 传感器
			SensorInfo sensorInfo = new SensorInfo();
			sensorInfo.setNumber((byte) 0x00);
			sensorInfo.setType(cBytes4[1]);
			sensorInfo.setId(cBytes5);
			sensorInfo.setParameters(new byte[] {});
			DeviceUtil.addSensor(getApplicationContext(), sensorInfo, homeconfigure);
			Toast.makeText(this, R.string.add_device_ok, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onNetworkChanged(NetworkInfo info) {
	}

}
