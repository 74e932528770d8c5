package com.lansato.smarthome.floatwindow.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.floatwindow.CameraTestSupport;
import com.lansato.smarthome.floatwindow.control.FloatWindowBroadcast;
import com.lansato.smarthome.floatwindow.control.view.ControlMenuView;
import com.lansato.smarthome.fragment.ConfigFlow;
import com.lansato.smarthome.fragment.MainFragmentTabs;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.StandInCameras;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;

/**
 * Watch a TUTK camera of the room shown, from the camera menu of the control page, with the
 * floating control panel (snapshot, album), and its SD-card recordings.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveViewJobTest {

	private static final String UID = "LIVE0123456789ABCDEF";

	private final CameraTestSupport support = new CameraTestSupport();

	@After
	public void tearDown() {
		StandInCameras.clear();
	}

	/** The main tabs of the app started from the launcher, with a TUTK camera in the room shown. */
	private MainFragmentTabs launch() throws Exception {
		StandInCameras.add(UID, "pw1");
		support.createHome();
		support.addCamera(UID, "Door", "pw1");
		return support.launch();
	}

	private LiveviewActivity openLiveView() throws Exception {
		MainFragmentTabs tabs = launch();
		shadowOf(tabs).clickMenuItem(12); // the control page's camera menu
		Intent started = shadowOf(tabs).getNextStartedActivity();
		assertEquals(LiveviewActivity.class.getName(), started.getComponent().getClassName());
		final LiveviewActivity live = Robolectric.buildActivity(LiveviewActivity.class, started).setup().get();
		// the camera's audio format reply hides the waiting picture, and frames reach the monitor
		CameraTestSupport.await(() -> live.findViewById(R.id.bg_video).getVisibility() == View.GONE
				&& ((Monitor) live.findViewById(R.id.monitor)).getDrawable() instanceof BitmapDrawable);
		return live;
	}

	@Test
	public void liveViewWithFloatingPanelSnapshotAndAlbum() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final LiveviewActivity live = openLiveView();
		// the panel's commands reach the live view from this app only (its receiver is not exported)
		int snapshotReceivers = 0;
		for (ShadowApplication.Wrapper receiver : shadowOf(support.app).getRegisteredReceivers()) {
			if (receiver.getIntentFilter().hasAction(FloatWindowBroadcast.SNAPSHOT)) {
				assertEquals(Context.RECEIVER_NOT_EXPORTED, receiver.flags & Context.RECEIVER_NOT_EXPORTED);
				snapshotReceivers++;
			}
		}
		assertEquals(1, snapshotReceivers);

		ControlMenuView panel = openPanel(live);
		ListView menu = (ListView) panel.findViewById(R.id.listMenu);
		ListView items = (ListView) panel.findViewById(R.id.listDevice);
		ConfigFlow rows = new ConfigFlow(); // taps the panel's rows as a user does
		rows.clickRow(menu, 3); // snapshot page
		rows.clickRow(items, 0); // snapshot
		final File dir = new File(Environment.getExternalStorageDirectory(), "Snapshot/" + UID);
		CameraTestSupport.await(() -> dir.list() != null && dir.list().length == 1);

		rows.clickRow(items, 1); // album
		Intent album = shadowOf(live).getNextStartedActivity();
		assertEquals(ListViewGalleryActivity.class.getName(), album.getComponent().getClassName());
		ListViewGalleryActivity gallery = Robolectric.buildActivity(ListViewGalleryActivity.class, album).setup().get();
		ListView snapshots = (ListView) gallery.findViewById(R.id.snap_listview);
		assertEquals(1, snapshots.getAdapter().getCount());
		snapshots.performItemClick(null, 0, 0);
		PhotoViewerActivity viewer = Robolectric.buildActivity(PhotoViewerActivity.class,
				shadowOf(gallery).getNextStartedActivity()).setup().get();
		assertNotNull(((ImageView) viewer.findViewById(R.id.photo)).getDrawable());
	}

	/** Taps the live view's Menu and returns the floating panel it shows (half the screen wide). */
	private ControlMenuView openPanel(LiveviewActivity live) {
		CameraTestSupport.tap(live.findViewById(R.id.btnMenu));
		ControlMenuView panel = null;
		for (View v : windows().getViews()) {
			if (v instanceof ControlMenuView) {
				panel = (ControlMenuView) v;
			}
		}
		assertNotNull(panel);
		return panel;
	}

	private ShadowWindowManagerImpl windows() {
		return Shadow.extract(support.app.getSystemService(Context.WINDOW_SERVICE));
	}

	/** The panel's keys, rows and their words fit in half the screen (words measured as drawn); Hide takes it away. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void floatingPanelFitsAndHides() throws Exception {
		ControlMenuView panel = openPanel(openLiveView());
		// a light of the room shown: the device page's row keeps its on/off switch at its size beside the name
		com.lansato.smarthome.xml.Switch light = new com.lansato.smarthome.xml.Switch();
		light.setId("00000021");
		light.setType("2700");
		light.setAddr("0021");
		com.lansato.smarthome.xml.Group group = new com.lansato.smarthome.xml.Group();
		group.setName(panel.getContext().getString(R.string.createdevices_light) + 1);
		group.setGroupid("0021");
		group.setRoomid(com.lansato.smarthome.fragment.MainControlFragment.roomID);
		group.setShow(1);
		group.setLasttype("03");
		light.addGroups(group);
		com.lansato.smarthome.xml.Panel panels = new com.lansato.smarthome.xml.Panel();
		panels.getSwitchs().add(light);
		com.lansato.smarthome.MyApp.getHomeconfigure().setPanel(panels);
		ConfigFlow flow = new ConfigFlow();
		final ListView items = (ListView) panel.findViewById(R.id.listDevice);
		flow.clickRow((ListView) panel.findViewById(R.id.listMenu), 0); // the device page
		CameraTestSupport.await(() -> items.getCount() == 1);
		ConfigFlow.assertShowsWord(flow.shownRow(items, 0).findViewById(R.id.name));
		View onOff = flow.shownRow(items, 0).findViewById(R.id.switch1);
		int width = onOff.getWidth(), height = onOff.getHeight();
		onOff.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		assertEquals("switch squeezed (" + width + "x" + height + ")", onOff.getMeasuredWidth() + "x" + onOff.getMeasuredHeight(), width + "x" + height);
		new ConfigFlow().clickRow((ListView) panel.findViewById(R.id.listMenu), 5); // the location page
		CameraTestSupport.tap(panel.findViewById(R.id.float_mini_window)); // Hide
		assertFalse(windows().getViews().contains(panel));
	}

	/** The single-camera screen of the room: a refused password is shown and the UID's push is unmapped. */
	@Test
	public void cameraScreenShowsARefusedPassword() throws Exception {
		StandInCameras.add(UID, "pw1");
		support.createHome();
		support.addCamera(UID, "Door", "old-password");
		com.lansato.smarthome.fragment.MainControlFragment.roomID = 1;
		final CameraActivity screen = Robolectric.buildActivity(CameraActivity.class).setup().get();
		final TextView status = (TextView) screen.findViewById(R.id.status);
		CameraTestSupport.await(() -> screen.getString(R.string.connstus_wrong_password).equals(status.getText().toString()));
		CameraTestSupport.await(() -> removeListHas(UID));
	}

	private boolean removeListHas(String uid) {
		if (!support.app.getDatabasePath("camera.db").exists()) {
			return false;
		}
		android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
				support.app.getDatabasePath("camera.db").getPath(), null, android.database.sqlite.SQLiteDatabase.OPEN_READONLY);
		try (android.database.Cursor c = db.rawQuery("SELECT uid FROM remove_list WHERE uid = ?", new String[]{uid})) {
			return c.moveToFirst();
		} catch (android.database.sqlite.SQLiteException notCreatedYet) {
			return false;
		} finally {
			db.close();
		}
	}

	@Test
	public void recordingsOfTheCameraAreListedAndPlayed() throws Exception {
		MainFragmentTabs tabs = launch();
		shadowOf(tabs).clickMenuItem(14); // the control page's camera recordings menu
		Intent started = shadowOf(tabs).getNextStartedActivity();
		assertEquals(VideoRepaly.class.getName(), started.getComponent().getClassName());
		StandInCameras.Device camera = StandInCameras.find(UID);
		ActivityController<VideoRepaly> screen = Robolectric.buildActivity(VideoRepaly.class, started).setup();
		final VideoRepaly replay = screen.get();
		final ListView list = (ListView) replay.findViewById(R.id.listView);
		CameraTestSupport.await(() -> list.getAdapter().getCount() == 2);

		final android.widget.SeekBar seekBar = (android.widget.SeekBar) replay.findViewById(R.id.seekBar);
		final View play = replay.findViewById(R.id.play);
		// nothing plays yet: Play/Pause, Live view and the seek bar wait for a recording to be tapped
		assertFalse("Play/Pause shown before a recording is tapped", play.isShown());
		assertFalse("Live view shown before a recording is tapped", replay.findViewById(R.id.change).isShown());
		assertFalse("seek bar shown before a recording is tapped", seekBar.isShown());
		CameraTestSupport.assertRecordingPlays(replay, () -> {
			list.performItemClick(null, 0, 0); // the newest recording, one minute long
			assertEquals(View.VISIBLE, seekBar.getVisibility());
			assertEquals(60, seekBar.getMax());
		});
		CameraTestSupport.await(() -> camera.received.contains(AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PLAY_RECORD_CONTROL_REQ));

		// the seek bar steps once with each second of the recording the camera plays
		final long start = camera.recordings.get(1)[0];
		CameraTestSupport.tapRow(list, 0);
		CameraTestSupport.await(() -> seekBar.getProgress() >= 2);
		CameraTestSupport.tap(play); // pause
		Thread.sleep(500);
		CameraTestSupport.idle();
		assertEquals("seek bar against the seconds played", (camera.playedTo - start) / 1000, seekBar.getProgress());
		CameraTestSupport.tap(play); // resume
		// dragged on, it jumps, and the camera plays on from there
		final int to = CameraTestSupport.drag(seekBar, 40);
		assertTrue("no jump: " + to, to >= 30);
		CameraTestSupport.await(() -> seekBar.getProgress() >= to + 2);
		CameraTestSupport.tap(play); // pause
		Thread.sleep(500);
		CameraTestSupport.idle();
		assertEquals("seek bar against the seconds played after the seek", (camera.playedTo - start) / 1000, seekBar.getProgress());
		// paused there, the other recording picked: the camera plays that one, the seek bar with it
		final long older = camera.recordings.get(0)[0];
		CameraTestSupport.tapRow(list, 1);
		CameraTestSupport.await(() -> seekBar.getProgress() == 2); // counted again from the pick
		assertEquals("seconds played of the other recording", seekBar.getProgress(), (camera.playedTo - older) / 1000, 1);
		// closed while it plays: the camera stops, and its answer finds the screen gone (no crash)
		screen.pause().stop().destroy();
		CameraTestSupport.await(() -> camera.playing == 0);
		Thread.sleep(500);
		CameraTestSupport.idle();
	}
}
