/*
 * Follows two drawer and tab paths from the main screen. The debug screen's menu item 4 must send
 * command 0622 to the gateway. The about screen on the third tab leads to the developer screen,
 * whose WebView must load the home's configuration file by a file URL.
 */
package com.lansato.smarthome.ui.lan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentTabHost;
import android.webkit.WebView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.MainFragmentTabs;
import com.lansato.smarthome.ui.AboutActivity;
import com.lansato.smarthome.ui.DebugActivity;
import com.lansato.smarthome.ui.DeveloperActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The debug screen pushes the group table to the gateway; the developer screen shows the home's XML. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticsTest {
	/**
	 * A new flow for each test instance, torn down after every test.
	 */
	private final LanFlow flow = new LanFlow();

	@After
	public void tearDown() {
		flow.tearDown();
	}

	@Test
	public void debugSendsTheGroupTableAndDeveloperShowsTheConfiguration() throws Exception {
		flow.home();
		MainFragmentTabs tabs = flow.startMain().get();
		// Opens the drawer entry with this string resource and returns the screen it starts.
		DebugActivity debug = flow.drawer(tabs, R.string.MainFragmentTabs_debug, DebugActivity.class).get();
		flow.menu(debug, 4);
		flow.received("0622");

		((FragmentTabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTab(2);
		flow.idle();
		flow.click(tabs, R.id.about);
		// The developer key is shown in a debuggable build only.
		tabs.getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
		// AboutActivity is started only after the flag is set, so it sees a debuggable app.
		AboutActivity about = flow.follow(tabs, AboutActivity.class).get();
		flow.click(about, R.id.developer_textView);
		DeveloperActivity developer = flow.followApp(DeveloperActivity.class).get();
		WebView web = (WebView) developer.findViewById(R.id.webView1);
		assertEquals("file://" + MyApp.getHomeconfigureFilePath(developer), shadowOf(web).getLastLoadedUrl());
	}
}
