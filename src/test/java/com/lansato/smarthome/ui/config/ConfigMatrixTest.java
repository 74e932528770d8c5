/*
 * Builds a room and a video matrix for it through the configuration host's room tab, then checks
 * the stored VideoMatrix. Dialog text is entered with typeAndOk, and screens are followed one from
 * another through HostFlow: room list, matrix list, matrix, detail, then a video or screen. It
 * checks the port rules along the way, with an empty entry kept and an over-long number refused
 * with a toast. It also checks that the show box is ticked through its row.
 */
package com.lansato.smarthome.ui.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.ConfigFlow;
import com.lansato.smarthome.fragment.ConfigFragmentTabs;
import com.lansato.smarthome.ui.ConfigMatrix;
import com.lansato.smarthome.ui.ConfigMatrixActivity;
import com.lansato.smarthome.ui.ConfigMatrixDetail;
import com.lansato.smarthome.ui.ConfigVideoAndUser;
import com.lansato.smarthome.ui.adapter.item.ConfigMatrixAdapterItem;
import com.lansato.smarthome.xml.VideoMatrix;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A room's video matrix, from the room tab of the configuration host. */
@RunWith(RobolectricTestRunner.class)
public class ConfigMatrixTest {

	/**
	 * Shared helper for every screen and dialog step; tearDown releases it.
	 */
	private final HostFlow flow = new HostFlow();

	@After
	public void tearDown() {
		flow.tearDown();
	}

	/**
	 * Every text dialog here uses editText1 and is closed with its positive button, so the two
	 * steps are joined.
	 */
	private void typeAndOk(String text) {
		((EditText) flow.dialog().findViewById(R.id.editText1)).setText(text);
		flow.press(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void matrixOfARoomIsAddedAndSetUp() throws Exception {
		// An empty code list starts the home with no devices, so the room and matrix added here
		// are the first ones.
		flow.home(new String[0]);
		ConfigFragmentTabs host = flow.start(ConfigFragmentTabs.class, new Intent()).get();
		((FragmentTabHost) host.findViewById(android.R.id.tabhost)).setCurrentTabByTag("room");
		flow.idle();
		flow.click(host, R.id.addButton);
		typeAndOk("Hall");
		// The only room, Hall, is the first row, so any row matches.
		flow.clickRow((ListView) host.findViewById(R.id.list), new ConfigFlow.RowMatcher() {
			public boolean matches(Object item) {
				return true;
			}
		});
		// The room's choices sit in a ListView that is the first child of the dialog's custom
		// frame; the second entry opens the matrix list.
		ListView choices = (ListView) ((ViewGroup) flow.dialog().findViewById(android.R.id.custom)).getChildAt(0);
		flow.clickRow(choices, 1);

		ConfigMatrixActivity matrices = flow.follow(host, ConfigMatrixActivity.class).get();
		flow.click(matrices, R.id.addButton);
		typeAndOk("Wall");
		// The matrix list holds only Wall, so its first row is tapped.
		flow.clickRow((ListView) matrices.findViewById(R.id.listView), new ConfigFlow.RowMatcher() {
			public boolean matches(Object item) {
				return true;
			}
		});
		ConfigMatrix matrix = flow.follow(matrices, ConfigMatrix.class).get();
		flow.click(matrix, R.id.portLayout);
		typeAndOk(""); // an empty field keeps the port
		flow.click(matrix, R.id.portLayout);
		typeAndOk("99999999999"); // no port: refused with a word
		assertEquals(matrix.getString(R.string.numberbig), ShadowToast.getTextOfLatestToast());
		// After both the empty and the refused entry the port still reads 0, which shows neither
		// of them changed it.
		assertEquals("0", ((TextView) matrix.findViewById(R.id.portTextView)).getText().toString());
		flow.click(matrix, R.id.portLayout);
		typeAndOk("2348");
		flow.click(matrix, R.id.configLayout);
		// The detail screen's video1 and screen8 buttons are mapped below to index 0 of the videos
		// and index 7 of the users.
		ConfigMatrixDetail detail = flow.follow(matrix, ConfigMatrixDetail.class).get();
		flow.click(detail, R.id.video1);
		ConfigVideoAndUser video = flow.follow(detail, ConfigVideoAndUser.class).get();
		flow.click(video, R.id.nameLayout);
		typeAndOk("Satellite");
		// The show row takes the tap (its box, not clickable on its own, is inside it) and the saved value follows the tick.
		CheckBox box = (CheckBox) video.findViewById(R.id.showCheckBox);
		ConfigFlow.assertLabel(box, R.string.config_show);
		// The box must be a direct child of the show row and not clickable itself, so a tap can
		// only reach it through the row.
		assertTrue("the show box takes taps apart from its row", box.getParent() == video.findViewById(R.id.showLayout) && !box.isClickable());
		// The starting state is read instead of assumed, and the tick must flip it.
		boolean shown = box.isChecked();
		flow.click(video, R.id.showLayout);
		boolean ticked = box.isChecked();
		assertEquals(!shown, ticked);
		flow.back(video, detail);
		flow.click(detail, R.id.screen8);
		ConfigVideoAndUser screen = flow.follow(detail, ConfigVideoAndUser.class).get();
		flow.click(screen, R.id.nameLayout);
		typeAndOk("Projector");
		// Back to the list, which is rebuilt from the edited matrix before it is left.
		flow.back(matrix, matrices);
		final ListView list = (ListView) matrices.findViewById(R.id.listView);
		// The callable gives null until the first row's port reads 2348, so the list is only read
		// after it has been rebuilt.
		flow.await(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return ((ConfigMatrixAdapterItem) list.getItemAtPosition(0)).getPort() == 2348 ? true : null;
			}
		});
		flow.back(matrices, host);

		// The model is read from MyApp after the host is back in front, so the edits must have
		// been written to the shared configuration.
		VideoMatrix wall = MyApp.getHomeconfigure().getMatrix().getVideoMatrixs().get(0);
		assertEquals("Wall", wall.getName());
		assertEquals(MyApp.getHomeconfigure().getRoomlist().getRooms().get(0).getRoomid(), wall.getRoomid());
		assertEquals(2348, wall.getPort());
		assertEquals("Satellite", wall.getVideos().get(0).getVideos().get(0).getName());
		// Show is stored as 1 when ticked and 0 when not.
		assertEquals(ticked ? 1 : 0, wall.getVideos().get(0).getVideos().get(0).getShow());
		assertEquals("Projector", wall.getUsers().get(0).getUsers().get(7).getName());
	}
}
