/*
 * Checks two ways sharing can fail: a search that no phone answers ends in the no-device toast,
 * and a download from a local address where nothing serves reports false to its callback. Both
 * tests go through one LanFlow, which is torn down after each test.
 */
package com.lansato.smarthome.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.MainFragmentTabs;
import com.lansato.smarthome.ui.SharedActivity;
import com.lansato.smarthome.ui.lan.LanFlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The failure paths of the exchange: nobody shares, or the phone picked serves nothing. */
@RunWith(RobolectricTestRunner.class)
public class ShareRulesTest {
	private final LanFlow flow = new LanFlow();

	@After
	public void tearDown() {
		flow.tearDown();
	}

	@Test
	public void aSearchThatNobodyAnswersFindsNoPhone() {
		MainFragmentTabs tabs = flow.startMain().get();
		SharedActivity shared = flow.drawer(tabs, R.string.MainFragmentTabs_shared, SharedActivity.class).get();
		flow.click(shared, R.id.importLayout);
		// Ten seconds pass before the toast is read, so the unanswered search has time to end.
		flow.later(10000);
		assertEquals(shared.getString(R.string.Shared_no_device), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aDownloadFromAPhoneThatServesNothingFails() {
		// System.nanoTime gives each run its own folder name, so separate runs never write to the
		// same file.
		File save = new File(System.getProperty("java.io.tmpdir"), "lan-share-" + System.nanoTime() + "/x.zip");
		// A one-element array lets the lambda store the outcome; it stays null until the callback
		// runs.
		final Boolean[] result = new Boolean[1];
		new SharedClient(isok -> result[0] = isok, save.getPath()).execute("127.0.0.1");
		// flow.await keeps polling until the result is non-null, so assertNotNull proves the
		// callback arrived before its value is checked.
		assertNotNull(flow.await(() -> result[0]));
		assertFalse(result[0]);
	}
}
