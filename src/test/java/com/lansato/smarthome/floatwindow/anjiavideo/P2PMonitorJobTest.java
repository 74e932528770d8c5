/*
 * Drives the P2P camera screens end to end under Robolectric against devices registered in
 * StandInP2PDevices. Each test starts with openMonitor, which gets the monitor screen showing live
 * frames. To do this it registers the camera, makes a home holding it and logs in through
 * CloudFlow. It then runs the login service, disconnects, relaunches the app and runs the service
 * again, then opens the camera from the main tabs' menu. The tests then work the monitor's buttons
 * and its menu dialog (items 5, 6, 8 and 9 by position), and check the results both in the app and
 * in the fields of the registered camera. tearDown disconnects P2P and empties the registry, so no
 * camera or connection carries over to the next test.
 */
package com.lansato.smarthome.floatwindow.anjiavideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.floatwindow.CameraTestSupport;
import com.lansato.smarthome.floatwindow.anjiavideo.Activity.AlarmSettingActivity;
import com.lansato.smarthome.floatwindow.anjiavideo.Activity.MainService;
import com.lansato.smarthome.floatwindow.anjiavideo.Activity.MonitoerActivity;
import com.lansato.smarthome.floatwindow.anjiavideo.Activity.PlayBackActivity;
import com.lansato.smarthome.floatwindow.anjiavideo.Activity.RecordFilesActivity;
import com.lansato.smarthome.fragment.MainFragmentTabs;
import com.lansato.smarthome.http.CloudFlow;
import com.lansato.smarthome.ui.LoginActivity;
import com.p2p.core.P2PHandler;
import com.p2p.core.P2PView;
import com.p2p.core.StandInP2PDevices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Watch a P2P camera (7-digit id) of the room shown after a cloud login, with its SD card
 * information, password change, screenshot and alarms, its alarm settings and its record files.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS for the HTTPS stand-in cloud
public class P2PMonitorJobTest {

	/**
	 * Seven digits, so addCamera stores the camera as type 2, the type given to any uid whose
	 * length is not 20.
	 */
	private static final String ID = "1234567";

	private final CameraTestSupport support = new CameraTestSupport();
	private final CloudFlow cloud = new CloudFlow();
	/**
	 * Set by openMonitor. Tests read its password and recordType and call alarm on it.
	 */
	private StandInP2PDevices.Device camera;

	@Before
	public void grant() {
		// Granted before each test, ahead of any screen that asks for them.
		shadowOf(support.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	@After
	public void tearDown() {
		// Disconnects before the registry is cleared, so the connection is closed while its device
		// still exists.
		P2PHandler.getInstance().p2pDisconnect();
		StandInP2PDevices.clear();
	}

	/** Runs the P2P login service for the starts the app asked for, as Android would. */
	private void runLoginService() {
		Intent intent;
		boolean started = false;
		// Drains every start recorded so far. Starts for other services are consumed and ignored,
		// so later calls only see new starts.
		while ((intent = shadowOf(support.app).getNextStartedService()) != null) {
			if (MainService.class.getName().equals(intent.getComponent().getClassName())) {
				// Runs create and then startCommand with flags 0 and start id 1, as the system
				// would for a first start.
				Robolectric.buildService(MainService.class, intent).create().startCommand(0, 1);
				started = true;
			}
		}
		// Fails if the app asked for no MainService start since the queue was last drained.
		assertTrue(started);
	}

	/** After a cloud login (which logs in to the P2P camera service too) the app starts again; the room's camera is opened. */
	private MonitoerActivity openMonitor() throws Exception {
		// Registered with password "123" before the home is made, so the camera is there when the
		// app first connects.
		camera = StandInP2PDevices.add(ID, "123");
		support.createHome();
		support.addCamera(ID, "Porch", "123");
		String user = CloudFlow.newAccount("secret1");
		final LoginActivity login = cloud.start(LoginActivity.class, null).get();
		cloud.type(login, R.id.user_name_input, user);
		cloud.type(login, R.id.user_password_input, "secret1");
		cloud.click(login, R.id.login);
		// CameraTestSupport.await idles the main looper and polls every 20 ms for up to 10 s; a
		// null or false result keeps it waiting.
		CameraTestSupport.await(() -> login.isFinishing());
		runLoginService();
		P2PHandler.getInstance().p2pDisconnect(); // as when the app stops
		MainFragmentTabs tabs = support.launch(); // the launcher logs in again with what the login saved
		runLoginService();
		shadowOf(tabs).clickMenuItem(12); // the control page's camera menu
		// The menu tap must have started the monitor screen, which is then built from that same
		// intent.
		Intent started = shadowOf(tabs).getNextStartedActivity();
		assertEquals(MonitoerActivity.class.getName(), started.getComponent().getClassName());
		final MonitoerActivity monitor = Robolectric.buildActivity(MonitoerActivity.class, started).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the monitor calls the camera after 5 s
		final P2PView view = (P2PView) monitor.findViewById(R.id.p2pview);
		// Returns only once a frame has arrived as a bitmap, so every test starts from a live
		// picture.
		CameraTestSupport.await(() -> view.getDrawable() instanceof BitmapDrawable);
		return monitor;
	}

	@Test
	public void liveViewSdCardPasswordScreenshotAndAlarm() throws Exception {
		// Set before the monitor opens; the recording test sets the opposite state only after
		// opening.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MonitoerActivity monitor = openMonitor();

		CameraTestSupport.tap(monitor.findViewById(R.id.screenshot));
		assertEquals("截图成功", ShadowToast.getTextOfLatestToast());

		CameraTestSupport.tap(monitor.findViewById(R.id.imgMenu));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(9); // SD card information
		final AlertDialog sdDialog = ShadowAlertDialog.getLatestAlertDialog();
		// Waits for the total-capacity text to arrive, then checks the used-space text directly.
		CameraTestSupport.await(() -> "总容量:1024M".equals(((TextView) sdDialog.findViewById(R.id.total_space)).getText().toString()));
		assertEquals("已用空间:300M", ((TextView) sdDialog.findViewById(R.id.remain_space)).getText().toString());

		CameraTestSupport.tap(monitor.findViewById(R.id.imgMenu));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(8); // change password
		AlertDialog pwdDialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) pwdDialog.findViewById(R.id.edtOldPassword)).setText("123");
		((EditText) pwdDialog.findViewById(R.id.edtNewPassword)).setText("456");
		((EditText) pwdDialog.findViewById(R.id.edtConfirmPassword)).setText("456");
		CameraTestSupport.tap(pwdDialog.findViewById(R.id.btnOK));
		// Waits until the new password is saved on the camera entry of the home in use.
		CameraTestSupport.await(() -> "456".equals(MyApp.getHomeconfigure().getCameraList().getCameras().get(0).getDev_pwd()));
		// The camera holds the password as P2PHandler.EntryPassword makes it, so the plain "456"
		// would not match.
		assertEquals(P2PHandler.getInstance().EntryPassword("456"), camera.password);

		// Opens the app's own database file, so the alarm row the app writes can be read; the
		// helper is closed at the end.
		DaoMaster.OpenHelper db = new DaoMaster.OpenHelper(support.app, "lansato_dao.db");
		final AlarmInfoDao alarms = new DaoMaster(db.getWritableDb()).newSession().getAlarmInfoDao();
		camera.alarm(1); // motion: the alarm is kept in the greenDAO database
		CameraTestSupport.await(() -> alarms.loadAll().size() == 1);
		// The stored alarm's source id must be the camera's id.
		assertEquals(ID, alarms.loadAll().get(0).getSrcId());
		db.close();
	}

	/** Without a storage card, Record says so and does not start; the next tap tries again. */
	@Test
	public void recordWithoutStorageCardDoesNotStart() throws Exception {
		MonitoerActivity monitor = openMonitor();
		// Set after opening, so only the Record taps see the storage as missing.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		CameraTestSupport.tap(monitor.findViewById(R.id.video));
		assertEquals(" 没有内存卡", ShadowToast.getTextOfLatestToast());
		// The second tap shows the same toast, so the first tap did not leave a recording to stop.
		CameraTestSupport.tap(monitor.findViewById(R.id.video));
		assertEquals(" 没有内存卡", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void alarmSettingsSetRecordTypeAndListTheCamerasWifi() throws Exception {
		MonitoerActivity monitor = openMonitor();
		CameraTestSupport.tap(monitor.findViewById(R.id.imgMenu));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6); // settings
		Intent started = shadowOf(monitor).getNextStartedActivity();
		final AlarmSettingActivity settings = Robolectric.buildActivity(AlarmSettingActivity.class, started).setup().get();
		final ListView wifi = (ListView) settings.findViewById(R.id.wifilist);
		// Waits for the two Wi-Fi networks the camera reports.
		CameraTestSupport.await(() -> wifi.getAdapter().getCount() == 2);

		((Spinner) settings.findViewById(R.id.spinVideoQuality)).setSelection(0);
		// Selecting the first quality entry sends a record-type change, and the success toast
		// comes when the camera replies.
		CameraTestSupport.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, camera.recordType);
		// The monitor behind the settings screen is finishing once the setting is applied.
		assertTrue(monitor.isFinishing());
	}

	@Test
	public void recordFileOfTheSdCardIsPlayedBack() throws Exception {
		MonitoerActivity monitor = openMonitor();
		CameraTestSupport.tap(monitor.findViewById(R.id.imgMenu));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5); // playback
		Intent started = shadowOf(monitor).getNextStartedActivity();
		RecordFilesActivity files = Robolectric.buildActivity(RecordFilesActivity.class, started).setup().get();
		final ListView list = (ListView) files.findViewById(R.id.listView);
		// Waits for the two record files the camera lists from its SD card.
		CameraTestSupport.await(() -> list.getAdapter().getCount() == 2);

		// Position 0 with a null view opens the first file in PlayBackActivity through the next
		// started intent.
		list.performItemClick(null, 0, 0);
		PlayBackActivity playBack = Robolectric.buildActivity(PlayBackActivity.class,
				shadowOf(files).getNextStartedActivity()).setup().get();
		final SeekBar position = (SeekBar) playBack.findViewById(R.id.seekBar);
		// A maximum of 60 with progress above 0 shows the file is loaded and playing.
		CameraTestSupport.await(() -> position.getMax() == 60 && position.getProgress() > 0);
	}
}
