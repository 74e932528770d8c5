package com.lansato.smarthome.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansato.smarthome.config.Hosts;
import com.lansato.smarthome.fragment.MainFragmentTabs;
import com.lansato.smarthome.stub.cloud.CloudServer;
import com.lansato.smarthome.stub.gateway.StandInGateway;
import com.lansato.smarthome.stub.music.MusicBoxStub;
import com.lansato.smarthome.ui.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

/**
 * Starts the app the way the launcher does, against the stand-ins of stubs/ on 127.0.0.1, and
 * prints what its screens show. Not a test: the README's run command
 * (mvn -B -ntp test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false) starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void run() throws Exception {
		System.setProperty(Hosts.PROPERTY, "127.0.0.1");
		StandInGateway gateway = new StandInGateway(new File(StandInGateway.DEFAULT_FILE), "127.0.0.1", 5000);
		gateway.start();
		CloudServer.startShared();
		MusicBoxStub box = new MusicBoxStub("WRT0001", 0);
		box.start();

		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		print(welcome);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		MainFragmentTabs main = Robolectric.buildActivity(MainFragmentTabs.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		print(main);
		box.stop();
		gateway.stop();
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")");
		print(activity.getWindow().getDecorView(), "  ");
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		}
	}
}
