/*
 * Application object that holds the app-wide state in static fields: the home configuration in
 * use, its ConnectArguments, the LAN and SIP link states and the music lists. onCreate sets myApp
 * and handler, creates the homeconfigure directory, listens for SIP registration broadcasts and
 * then calls loadXml. loadXml picks a home file and rebuilds homeconfigure and connectArguments
 * from it. Music items are cached in memory and read back from SharedPreferences as JSON.
 */
package com.lansato.smarthome;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lansato.smarthome.model.backmusic.bean.MusicItem;
import com.lansato.smarthome.model.backmusic.clinglibrary.android.AndroidUpnpService;
import com.lansato.smarthome.model.backmusic.clingutil.dmp.ContentItem;
import com.lansato.smarthome.model.backmusic.clingutil.dms.MediaServer;
import com.lansato.smarthome.model.backmusic.service.MusicService;
import com.lansato.smarthome.sdk.BroadcastAction;
import com.lansato.smarthome.sdk.struct.Struct_reg_state;
import com.lansato.smarthome.util.LogUtil;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.XmlInfo;
import com.lansato.smarthome.xml.XmlManager;
import com.lansato.smarthome.xml.XmlServer;

import org.jupnp.controlpoint.ControlPoint;

import java.io.File;
import java.util.ArrayList;

/**
 * The application: keeps the loaded home configuration (one XML file per home under
 * XML_FILE_PATH), its connection arguments, the LAN and SIP link states and the music lists.
 * The saved home is loaded when the app starts.
 */
public class MyApp extends Application {
	/** The device kind sent with the cloud requests. */
	public static final String DEV = "android";
	private static final String PREFS = "myapp";
	private static final String KEY_XML_FILE_PATH = "xml_file_path";
	private static final String KEY_MUSIC_ITEMS = "local_music_items";
	private static final String KEY_MUSIC_POSITION = "local_music_position";

	public static MyApp myApp;
	public static Handler handler;
	public static String XML_FILE_PATH;
	public static AndroidUpnpService upnpService;
	public static ControlPoint controlPoint;
	public static MediaServer mediaServer;

	private static XmlManager xmlManager;
	private static Homeconfigure homeconfigure;
	private static ConnectArguments connectArguments;
	private static String xmlFilePath;
	private static boolean localConnected;
	private static String domain;

	private int registerState;
	private boolean toastEnable;
	private boolean loginOut;
	private int missAlarmNumber;
	private ArrayList<ContentItem> contentItems;
	private ArrayList<MusicItem> musicItems;
	private MusicService musicService;

	@Override
	public void onCreate() {
		super.onCreate();
		myApp = this;
		handler = new Handler();
		// The directory lives under the app's private files directory, for example
		// <filesDir>/homeconfigure.
		XML_FILE_PATH = new File(getFilesDir(), "homeconfigure").getAbsolutePath();
		// The result is ignored; mkdirs returns false when the directory already exists.
		new File(XML_FILE_PATH).mkdirs();
		// The SIP engine reports its registration; SendHelper and AutoLogin read it as 1 = registered.
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// A broadcast without a "data" extra leaves registerState at its last value.
				Struct_reg_state state = (Struct_reg_state) intent.getSerializableExtra("data");
				if (state != null) {
					registerState = state.getRes();
				}
			}
		}, new IntentFilter(BroadcastAction.ACTION_REGISTER_STATE));
		// Runs last, once myApp and XML_FILE_PATH are set.
		loadXml();
	}

	public static MyApp getMyApp() {
		return myApp;
	}

	public static Context getContext() {
		return myApp;
	}

	public static String getXML_FILE_PATH() {
		return XML_FILE_PATH;
	}

	public static synchronized XmlManager getXmlManager() {
		if (xmlManager == null) {
			// Created on first use with myApp, so it should be called after onCreate; loadXml
			// replaces this instance on every load.
			xmlManager = new XmlManager(myApp);
		}
		return xmlManager;
	}

	public static Homeconfigure getHomeconfigure() {
		return homeconfigure;
	}

	public static ConnectArguments getConnectArguments() {
		return connectArguments;
	}

	/** The XML file of the home in use, as last chosen. */
	public static String getHomeconfigureFilePath(Context context) {
		// A saved preference always wins, so the static xmlFilePath is only the fallback when
		// nothing has been saved yet.
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_XML_FILE_PATH, xmlFilePath);
	}

	/** Chooses the home in use: saves its XML file and loads it. */
	public static void setXmlFilePath(Context context, String path) {
		// commit writes synchronously and blocks the caller, so the path is stored before loadXml
		// resolves it again.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_XML_FILE_PATH, path).commit();
		xmlFilePath = path;
		// Depends on onCreate having set myApp.
		myApp.loadXml();
	}

	public static void setXmlFilePath(String path) {
		// Neither saves nor reloads, and it only takes effect through getHomeconfigureFilePath
		// when no path has been saved in preferences.
		xmlFilePath = path;
	}

	public static void setGatweyId(String gatewayid) {
		// Does nothing when no home is loaded.
		if (connectArguments != null) {
			connectArguments.setGatewayid(gatewayid);
		}
	}

	public static boolean isLocalConnected() {
		return localConnected;
	}

	public static void setLocalConnected(boolean connected) {
		localConnected = connected;
	}

	public static String getDomain() {
		return domain;
	}

	public static void setDomain(String d) {
		domain = d;
	}

	/**
	 * Reads the saved homes again (an import may have added some) and loads the home in use, or
	 * the first saved home when none was chosen or its file is gone.
	 */
	public synchronized void loadXml() {
		// A new manager on each load, so homes added since the last load are listed.
		xmlManager = new XmlManager(this);
		String path = getHomeconfigureFilePath(this);
		// A stale saved path (file deleted) is treated like no path.
		if (path == null || !new File(path).exists()) {
			path = null;
			// Takes the first XmlInfo in the manager's order; with no saved homes, path stays
			// null.
			for (XmlInfo info : getXmlManager().getXmlInfos()) {
				path = info.filePath;
				break;
			}
		}
		// Cleared first, so no home, or a failed read, leaves both null instead of the previous
		// home's values.
		homeconfigure = null;
		connectArguments = null;
		if (path == null) {
			return;
		}
		// Remembers the fallback choice in memory only; the preference is not updated.
		xmlFilePath = path;
		try {
			homeconfigure = XmlServer.readXML(path);
		} catch (Exception e) {
			// On a read error both fields stay null.
			LogUtil.e(MyApp.class, "loadXml: " + e);
			return;
		}
		String ip = null;
		// The IP stays null when the configuration has no connection or no local section.
		if (homeconfigure.getConnection() != null && homeconfigure.getConnection().getLocal() != null) {
			ip = homeconfigure.getConnection().getLocal().getIp();
		}
		connectArguments = new ConnectArguments(homeconfigure.getGatewayid(), homeconfigure.getKey(), ip);
	}

	public int getRegisterState() {
		return registerState;
	}

	public boolean isToastEnable() {
		return toastEnable;
	}

	public void setToastEnable(boolean toastEnable) {
		this.toastEnable = toastEnable;
	}

	public void setLoginOut(boolean loginOut) {
		this.loginOut = loginOut;
	}

	/** The count of alarms not yet seen. */
	public void setMissAlarmNumber(int missAlarmNumber) {
		this.missAlarmNumber = missAlarmNumber;
	}

	public ArrayList<ContentItem> getContentItems() {
		return contentItems;
	}

	public void setContentItems(ArrayList<ContentItem> contentItems) {
		this.contentItems = contentItems;
	}

	/** The local music list in use, or the one saved last time. */
	public ArrayList<MusicItem> getMusicItems() {
		if (musicItems == null) {
			// Read only while nothing is cached; after that, later saves are not read back here.
			// It stays null if nothing was ever saved.
			String json = getSharedPreferences(PREFS, MODE_PRIVATE).getString(KEY_MUSIC_ITEMS, null);
			if (json != null) {
				musicItems = new Gson().fromJson(json, new TypeToken<ArrayList<MusicItem>>() {}.getType());
			}
		}
		return musicItems;
	}

	public void setMusicItems(ArrayList<MusicItem> musicItems) {
		// Only in memory; saveLocalMusicItems is what persists a list.
		this.musicItems = musicItems;
	}

	public void saveLocalMusicItems(ArrayList<MusicItem> items) {
		getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString(KEY_MUSIC_ITEMS, new Gson().toJson(items)).commit();
	}

	public int getLocalMusicPosition() {
		// Returns 0 when no position has been saved.
		return getSharedPreferences(PREFS, MODE_PRIVATE).getInt(KEY_MUSIC_POSITION, 0);
	}

	public void saveLocalMusicPosition(int position) {
		getSharedPreferences(PREFS, MODE_PRIVATE).edit().putInt(KEY_MUSIC_POSITION, position).commit();
	}

	public void setMusicService(MusicService musicService) {
		this.musicService = musicService;
	}
}
