package com.lansato.smarthome.floatwindow.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.lansato.smarthome.R;
import com.lansato.smarthome.config.CloudConfig;
import com.lansato.smarthome.floatwindow.CameraTestSupport;
import com.lansato.smarthome.sql.DefenseHelper;
import com.lansato.smarthome.ui.DefenseInfoActivity;
import com.lansato.smarthome.ui.adapter.item.DefenseLog;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.StandInCameras;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Replay the recording of a motion alarm, from the alarm list: the camera's events of the
 * last three days are listed and the one picked is played in place of the live picture.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmReplayJobTest {

	private static final String UID = "ALRM0123456789ABCDEF";

	private final CameraTestSupport support = new CameraTestSupport();

	@After
	public void tearDown() {
		StandInCameras.clear();
	}

	/** The replay screen of a motion alarm of the camera, opened from the alarm list. */
	private PlayHistroyVedioActivity openReplay() throws Exception {
		StandInCameras.add(UID, "pw2");
		support.createHome();
		support.addCamera(UID, "Yard", "pw2");
		support.reloadConfigurations();
		CloudConfig.getCloudConfig().putString(support.app, "key_username", "alice");
		DefenseLog log = new DefenseLog();
		log.setUuid("u1");
		log.setGatewayId("7600000001:" + UID);
		log.setType(1);
		log.setName("移动侦测");
		log.setTime(System.currentTimeMillis() - 3600_000L);
		DefenseHelper.insert(support.app, "alice", log);
		DefenseInfoActivity alarms = Robolectric.buildActivity(DefenseInfoActivity.class).setup().get();
		((ListView) alarms.findViewById(R.id.listInfo)).performItemClick(null, 0, 0);
		return Robolectric.buildActivity(PlayHistroyVedioActivity.class, shadowOf(alarms).getNextStartedActivity()).setup().get();
	}

	/** An event picked while another is paused plays, and the next tap of Play/Pause pauses it. */
	@Test
	public void eventPickedWhilePausedPausesOnTheNextTap() throws Exception {
		PlayHistroyVedioActivity replay = openReplay();
		final ListView events = (ListView) replay.findViewById(R.id.listView);
		CameraTestSupport.await(() -> events.getAdapter().getCount() >= 2);
		final StandInCameras.Device camera = StandInCameras.find(UID);
		CameraTestSupport.tapRow(events, 0);
		CameraTestSupport.await(() -> camera.playing == camera.recordings.get(1)[0]);
		CameraTestSupport.tap(replay.findViewById(R.id.play)); // pause
		CameraTestSupport.tapRow(events, 1);
		CameraTestSupport.await(() -> camera.playing == camera.recordings.get(0)[0]);
		final Monitor monitor = (Monitor) replay.findViewById(R.id.monitor);
		final Drawable playing = monitor.getDrawable();
		CameraTestSupport.await(() -> monitor.getDrawable() != playing);
		CameraTestSupport.tap(replay.findViewById(R.id.play)); // pause again
		Thread.sleep(500);
		CameraTestSupport.idle();
		Drawable held = monitor.getDrawable();
		Thread.sleep(1000);
		CameraTestSupport.idle();
		assertSame(held, monitor.getDrawable());
	}

	@Test
	public void motionAlarmIsReplayed() throws Exception {
		StandInCameras.add(UID, "pw2");
		support.createHome();
		support.addCamera(UID, "Yard", "pw2");
		support.reloadConfigurations();
		CloudConfig.getCloudConfig().putString(support.app, "key_username", "alice");
		DefenseLog log = new DefenseLog();
		log.setUuid("u1");
		log.setGatewayId("7600000001:" + UID);
		log.setType(1);
		log.setName("移动侦测");
		log.setTime(System.currentTimeMillis() - 3600_000L);
		log.setRead(0);
		DefenseHelper.insert(support.app, "alice", log);

		DefenseInfoActivity alarms = Robolectric.buildActivity(DefenseInfoActivity.class).setup().get();
		ListView alarmList = (ListView) alarms.findViewById(R.id.listInfo);
		alarmList.performItemClick(null, 0, 0);
		Intent replayIntent = shadowOf(alarms).getNextStartedActivity();
		assertEquals(PlayHistroyVedioActivity.class.getName(), replayIntent.getComponent().getClassName());

		final PlayHistroyVedioActivity replay = Robolectric.buildActivity(PlayHistroyVedioActivity.class, replayIntent)
				.setup().get();
		final ListView events = (ListView) replay.findViewById(R.id.listView);
		// the first live frames ask the camera for its events (two motion recordings, listed per answer)
		CameraTestSupport.await(() -> events.getAdapter().getCount() >= 2);

		final SeekBar seekBar = (SeekBar) replay.findViewById(R.id.seekBar);
		final StandInCameras.Device camera = StandInCameras.find(UID);
		final long newest = camera.recordings.get(1)[0];
		CameraTestSupport.assertRecordingPlays(replay, () -> {
			events.performItemClick(null, 0, 0); // the newest event
			assertEquals(View.VISIBLE, seekBar.getVisibility());
			// the camera plays that recording back
			CameraTestSupport.await(() -> camera.playing == newest);
		});
		// back in live view the camera is asked for its events again: each is listed once
		CameraTestSupport.await(() -> camera.received.stream().filter(t -> t == AVIOCTRLDEFs.IOTYPE_USER_IPCAM_LISTEVENT_REQ).count() >= 2);
		Thread.sleep(500);
		CameraTestSupport.idle();
		assertEquals(2, events.getAdapter().getCount());
		assertEquals(camera.recordings.get(1)[0], ((EventItem) events.getItemAtPosition(0)).time2);
		assertEquals(camera.recordings.get(0)[0], ((EventItem) events.getItemAtPosition(1)).time2);
		// and the event picked again is played back again
		CameraTestSupport.tapRow(events, 0);
		CameraTestSupport.await(() -> camera.playing == newest);
		assertEquals(2, events.getAdapter().getCount());
	}
}
