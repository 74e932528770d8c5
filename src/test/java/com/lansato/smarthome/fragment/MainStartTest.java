package com.lansato.smarthome.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;

import com.lansato.smarthome.R;
import com.lansato.smarthome.ui.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainStartTest {

	@Test
	public void launcherOpensMainTabsAfterOneSecond() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
		assertFalse(welcome.isFinishing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertTrue(welcome.isFinishing());
		Intent next = shadowOf(welcome).getNextStartedActivity();
		while (next.getComponent() == null || !next.getComponent().getClassName().equals(MainFragmentTabs.class.getName())) {
			next = shadowOf(welcome).getNextStartedActivity();
		}

		MainFragmentTabs tabs = Robolectric.buildActivity(MainFragmentTabs.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		FragmentTabHost host = (FragmentTabHost) tabs.findViewById(android.R.id.tabhost);
		// Three tabs: control (shown first), scenes and more.
		assertEquals("control", host.getCurrentTabTag());
		assertTrue(ConfigFlow.fragment(tabs, R.id.realtabcontent) instanceof MainControlFragment);
		host.setCurrentTab(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ConfigFlow.fragment(tabs, R.id.realtabcontent) instanceof MainSceneFragment);
		host.setCurrentTab(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ConfigFlow.fragment(tabs, R.id.realtabcontent) instanceof MainMoreFragment);
	}
}
