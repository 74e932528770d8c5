package com.lansato.smarthome.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.config.Hosts;
import com.lansato.smarthome.floatwindow.anjiavideo.shakmanger.LocalDevice;
import com.lansato.smarthome.floatwindow.anjiavideo.shakmanger.ShakeListener;
import com.lansato.smarthome.floatwindow.anjiavideo.shakmanger.ShakeManager;
import com.lansato.smarthome.fragment.ConfigFlow;
import com.lansato.smarthome.fragment.MainFragmentTabs;
import com.lansato.smarthome.ui.WelcomeActivity;
import com.lansato.smarthome.xml.Camera;
import com.lansato.smarthome.xml.CameraList;
import com.lansato.smarthome.xml.Homeconfigure;

import com.tutk.IOTC.Monitor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.TimeZone;
import java.util.concurrent.Callable;

/**
 * Sets up a home for the camera screens (a room with cameras, as the home configuration keeps
 * them), starts the app from the launcher and waits, a few seconds at most, for what the stand-in
 * cameras deliver to reach the screens on the main thread.
 */
public class CameraTestSupport {

	public final Application app = RuntimeEnvironment.getApplication();

	public CameraTestSupport() {
		System.setProperty(Hosts.PROPERTY, "127.0.0.1");
		shadowOf(app).checkActivities(true);
		// the cameras and the app keep China time
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
	}

	/** Starts the app from the launcher and returns the main tabs it opens after its second. */
	public MainFragmentTabs launch() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		while (next.getComponent() == null || !next.getComponent().getClassName().equals(MainFragmentTabs.class.getName())) {
			next = shadowOf(welcome).getNextStartedActivity();
		}
		MainFragmentTabs tabs = Robolectric.buildActivity(MainFragmentTabs.class, next).setup().get();
		idle();
		return tabs;
	}

	/** A new home (its first room has id 1) made the home in use; returns its configuration. */
	public Homeconfigure createHome() throws Exception {
		File file = MyApp.getXmlManager().CreateNewXml("home", String.format("76%08d", System.nanoTime() % 100000000L), "127.0.0.1",
				57220, "", "Living");
		MyApp.setXmlFilePath(app, file.getAbsolutePath());
		return MyApp.getHomeconfigure();
	}

	/** Adds a camera to room 1 of the home in use and saves the home. */
	public void addCamera(String uid, String name, String password) throws Exception {
		Homeconfigure home = MyApp.getHomeconfigure();
		if (home.getCameraList() == null) {
			home.setCameraList(new CameraList());
		}
		Camera camera = new Camera();
		camera.setDev_uid(uid);
		camera.setDev_name(name);
		camera.setDev_nickname(name);
		camera.setDev_pwd(password);
		camera.setView_acc("admin");
		camera.setView_pwd(password);
		camera.setRoomid("1");
		camera.setType(uid.length() == 20 ? 1 : 2);
		home.getCameraList().getCameras().add(camera);
		save();
	}

	public void save() throws Exception {
		MyApp.getXmlManager().updateXml(app, MyApp.getHomeconfigureFilePath(app), MyApp.getHomeconfigure());
	}

	/** As after a restart of the app: the configuration files (and the cameras in them) are read again. */
	public void reloadConfigurations() throws Exception {
		java.lang.reflect.Field f = MyApp.class.getDeclaredField("xmlManager");
		f.setAccessible(true);
		f.set(null, null);
	}

	/** Waits until no LAN ("shake") search of an earlier screen is still running. */
	public static void awaitNoShakeSearch() throws Exception {
		long end = System.currentTimeMillis() + 8000;
		while (System.currentTimeMillis() < end) {
			final boolean[] refused = new boolean[1];
			final boolean[] completed = new boolean[1];
			ShakeManager.getInstance().setSearchTime(1).shaking(new ShakeListener() {
				@Override
				public void onNext(LocalDevice localDevice) {
				}

				@Override
				public void onError(Throwable th) {
					refused[0] = true;
				}

				@Override
				public void onCompleted() {
					completed[0] = true;
				}
			});
			if (!refused[0]) {
				await(() -> completed[0]);
				return;
			}
			Thread.sleep(100);
		}
		fail("a LAN search kept running");
	}

	/** Taps the view as a user does, once laid out: it must be shown with a size and a word ({@link ConfigFlow#assertShowsWord}). */
	public static void tap(View view) {
		ConfigFlow.tap(view);
	}

	/** Taps the list's row at the position as a user does: it must be shown with its word. */
	public static void tapRow(ListView list, int position) {
		idle();
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		ConfigFlow.assertShowsWord(row);
		list.performItemClick(row, position, position);
		idle();
	}

	/** Drags the seek bar's thumb, as a user does, from where it is to the step given; returns the step it lets go at. */
	public static int drag(SeekBar bar, int to) {
		idle();
		assertTrue("seek bar not shown", bar.isShown() && bar.getWidth() > 0);
		float width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
		float from = bar.getPaddingLeft() + width * bar.getProgress() / bar.getMax();
		float x = bar.getPaddingLeft() + width * to / bar.getMax();
		float y = bar.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (from + x) / 2, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y, 0));
		int at = bar.getProgress();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y, 0));
		return at;
	}

	/**
	 * On a playback screen, pick (a recording tapped) puts the recording's frames in place of the live
	 * picture on the Monitor; paused, no new frame comes and the seek bar stands; resumed, they go on;
	 * "Live view" brings the live picture back.
	 */
	public static void assertRecordingPlays(Activity screen, Runnable pick) throws InterruptedException {
		final Monitor monitor = (Monitor) screen.findViewById(R.id.monitor);
		final SeekBar seekBar = (SeekBar) screen.findViewById(R.id.seekBar);
		final Integer live = await(() -> colour(monitor));
		pick.run();
		final Integer recording = await(() -> live.equals(colour(monitor)) ? null : colour(monitor));
		tap(screen.findViewById(R.id.play)); // pause
		Thread.sleep(500);
		idle();
		final Drawable held = monitor.getDrawable();
		int at = seekBar.getProgress();
		Thread.sleep(1000);
		idle();
		assertSame(held, monitor.getDrawable());
		assertEquals(at, seekBar.getProgress());
		tap(screen.findViewById(R.id.play)); // resume
		await(() -> monitor.getDrawable() != held && recording.equals(colour(monitor)));
		tap(screen.findViewById(R.id.change)); // live view
		await(() -> live.equals(colour(monitor)));
	}

	/** The colour of the picture shown (beside the moving white bar), null before the first frame. */
	private static Integer colour(Monitor monitor) {
		Drawable d = monitor.getDrawable();
		Bitmap b = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
		return b == null ? null : b.getPixel(0, 0) != 0xffffffff ? b.getPixel(0, 0) : b.getPixel(b.getWidth() / 2, 0);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition gives a value (5 s at most). */
	public static <T> T await(Callable<T> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (System.currentTimeMillis() < end) {
				idle();
				T value = condition.call();
				if (value != null && !Boolean.FALSE.equals(value)) {
					return value;
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		fail("timed out");
		return null;
	}

	public Context context() {
		return app;
	}
}
