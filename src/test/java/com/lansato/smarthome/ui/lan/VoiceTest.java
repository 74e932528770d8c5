/*
 * Walks the voice recognizer screens on a home that starts with no recognizers. A
 * StandInRecognizer with a fixed id is started, the drawer opens ManageVoiceActivity, and its
 * first menu item leads to SearchVoiceDevice, whose list shows the recognizers that answered. The
 * manage screen is paused and stopped while another screen is on top and restarted afterwards.
 * Destroying it writes the home file that the first test reads back, and the second test swaps in
 * another recognizer while the search screen is open.
 */
package com.lansato.smarthome.ui.lan;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.MainFragmentTabs;
import com.lansato.smarthome.stub.voice.StandInRecognizer;
import com.lansato.smarthome.ui.EditeVoiceActivity;
import com.lansato.smarthome.ui.ManageVoiceActivity;
import com.lansato.smarthome.ui.SearchVoiceDevice;
import com.lansato.smarthome.ui.adapter.item.ManageVoiceAdapterItem;
import com.lansato.smarthome.xml.Recognizer;
import com.lansato.smarthome.xml.XmlServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** A voice recognizer on the LAN is found, added to the home and edited. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
	private final LanFlow flow = new LanFlow();
	/**
	 * The recognizer that is currently running; the second test replaces it after stopping the
	 * first, so tearDown stops only the last one.
	 */
	private StandInRecognizer recognizer;

	@After
	public void tearDown() {
		if (recognizer != null) {
			recognizer.stop();
		}
		flow.tearDown();
	}

	@Test
	public void aRecognizerIsFoundAddedAndEdited() throws Exception {
		flow.home();
		recognizer = new StandInRecognizer("RECOGNIZER0001");
		recognizer.start();
		MainFragmentTabs tabs = flow.startMain().get();
		ActivityController<ManageVoiceActivity> manage = flow.drawer(tabs, R.string.MainFragmentTabs_voice, ManageVoiceActivity.class);
		final ListView known = (ListView) manage.get().findViewById(R.id.listView);
		assertEquals(0, known.getCount());

		// Add: the search screen lists the recognizer that answered; the user names it.
		flow.menu(manage.get(), 1);
		// The manage screen goes to the background before the search screen starts, so restarting
		// it later shows the list again with the added recognizer.
		manage.pause().stop();
		ActivityController<SearchVoiceDevice> search = flow.follow(manage.get(), SearchVoiceDevice.class);
		final ListView found = (ListView) search.get().findViewById(R.id.listView2);
		flow.await(() -> found.getCount() == 1 ? true : null);
		found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
		flow.idle();
		((EditText) flow.dialog().findViewById(R.id.editText1)).setText("hall");
		flow.press(DialogInterface.BUTTON_POSITIVE);
		// Once it is named and confirmed, the recognizer no longer appears in the search list.
		assertEquals(0, found.getCount());
		search.pause().stop().destroy();

		// Edit: back on the list, the recognizer's screen renames it and turns its voice off.
		manage.restart().resume();
		flow.idle();
		assertEquals(1, known.getCount());
		known.performItemClick(known.getAdapter().getView(0, null, known), 0, 0);
		flow.idle();
		manage.pause().stop();
		EditeVoiceActivity edit = flow.follow(manage.get(), EditeVoiceActivity.class).get();
		assertEquals("hall", ((EditText) edit.findViewById(R.id.editText1)).getText().toString());
		((EditText) edit.findViewById(R.id.editText1)).setText("kitchen");
		((CheckBox) edit.findViewById(R.id.checkBox)).setChecked(false);
		flow.menu(edit, 1);
		manage.restart().resume();
		flow.idle();
		assertEquals("kitchen", ((ManageVoiceAdapterItem) known.getItemAtPosition(0)).name);

		// Closing the list saves the home.
		manage.pause().stop().destroy();
		List<Recognizer> saved = XmlServer.readXML(MyApp.getHomeconfigureFilePath(MyApp.getContext())).getRecognizerlist()
				.getRecognizers();
		assertEquals(1, saved.size());
		assertEquals("kitchen", saved.get(0).getName());
		assertEquals("RECOGNIZER0001", saved.get(0).getUuid());
		// The recognizer answered on loopback, so that address is saved; openvoice 0 comes from
		// the unticked check box.
		assertEquals("127.0.0.1", saved.get(0).getIp());
		assertEquals(0, saved.get(0).getOpenvoice());
	}

	@Test
	public void aRecognizerThatAnswersLaterIsListedWithoutBreakingTheList() throws Exception {
		flow.home();
		recognizer = new StandInRecognizer("RECOGNIZER0001");
		recognizer.start();
		MainFragmentTabs tabs = flow.startMain().get();
		ActivityController<ManageVoiceActivity> manage = flow.drawer(tabs, R.string.MainFragmentTabs_voice, ManageVoiceActivity.class);
		flow.menu(manage.get(), 1);
		manage.pause().stop();
		ActivityController<SearchVoiceDevice> search = flow.follow(manage.get(), SearchVoiceDevice.class);
		try {
			final ListView found = (ListView) search.get().findViewById(R.id.listView2);
			flow.await(() -> found.getCount() == 1 ? true : null);

			// A second recognizer answers while the main thread is busy; the list is then laid out again.
			recognizer.stop();
			recognizer = new StandInRecognizer("RECOGNIZER0002");
			recognizer.start();
			// Waits up to 200 × 50 ms, 10 s in all, until the new recognizer has been probed, then
			// one more second for its answer.
			for (int i = 0; i < 200 && recognizer.probes.get() == 0; i++) {
				Thread.sleep(50);
			}
			Thread.sleep(1000);
			// Growing the list by one pixel forces a new layout, and the late row must appear in
			// it.
			found.layout(found.getLeft(), found.getTop(), found.getRight(), found.getBottom() + 1);
			flow.await(() -> found.getCount() == 2 ? true : null);
		} finally {
			// The search screen is torn down even when a wait fails.
			search.pause().stop().destroy();
		}
	}
}
