/*
 * Drives the infrared screens in order. The transponder from the home reaches
 * ConfigInfraredActivity2 through Session, and a TV remote is chosen from the kinds dialog and
 * confirmed. The remote's row opens InfraredTvActivity2, and that screen's menu items 1 and 2 open
 * the brand and model lists. Two helpers find the ListView inside a dialog's view tree and check
 * that a list's rows are in pinyin order.
 */
package com.lansato.smarthome.ui.lan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.ui.BrankCodeActivity;
import com.lansato.smarthome.ui.ConfigInfraredActivity2;
import com.lansato.smarthome.ui.InfraredTvActivity2;
import com.lansato.smarthome.ui.ModelCodeActivity;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Infrared;
import com.lansato.smarthome.xml.Infraredparam;

import et.song.remotestar.AdapterPYinItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A TV remote is added to an IR transponder, and the code library's brands and models are listed. */
@RunWith(RobolectricTestRunner.class)
public class InfraredLibraryTest {
	private final LanFlow flow = new LanFlow();

	@After
	public void tearDown() {
		flow.tearDown();
	}

	/**
	 * Searches the view tree depth first and returns the first ListView it meets, the given view
	 * included, or null when the tree has none.
	 */
	private static ListView listIn(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = listIn(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The list's rows, which must be in pinyin order (here, the names' alphabetical order). */
	private static int sortedRows(ListView list) {
		// Compares each row with the one before it, both lowercased, so a list of zero or one rows
		// always passes; rows with pinyin "Sony" then "haier" fail, since "sony" sorts after
		// "haier".
		for (int i = 1; i < list.getCount(); i++) {
			String a = ((AdapterPYinItem) list.getItemAtPosition(i - 1)).GetPYin().toLowerCase();
			String b = ((AdapterPYinItem) list.getItemAtPosition(i)).GetPYin().toLowerCase();
			assertTrue(a + " before " + b, a.compareTo(b) <= 0);
		}
		// The count is returned so the caller can match it against the length of a string array.
		return list.getCount();
	}

	@Test
	public void aTvRemoteIsAddedAndTheLibraryListsBrandsAndModels() throws Exception {
		Homeconfigure home = flow.home("2400");
		Infrared infrared = home.getInfraredlist().getInfrareds().get(0);
		// The session entry must be set before the screen starts, since here it is how the
		// transponder reaches ConfigInfraredActivity2.
		Session.getSession().put("infrared", infrared);
		ConfigInfraredActivity2 config = flow.start(ConfigInfraredActivity2.class, null).get();

		// A transponder without remotes offers the device kinds at once; TV is the first.
		Dialog kinds = ShadowDialog.getLatestDialog();
		ListView kindList = listIn(kinds.getWindow().getDecorView());
		assertEquals(config.getResources().getStringArray(R.array.strs_device)[0],
				((et.song.etclass.ETDevice) kindList.getItemAtPosition(0)).GetName());
		// Row 0 is the TV kind checked above; confirming it adds one remote of type 1 with 25
		// keys.
		kindList.performItemClick(kindList.getAdapter().getView(0, null, kindList), 0, 0);
		flow.idle();
		flow.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, infrared.getInfraredtvparams().size());
		Infraredparam tv = infrared.getInfraredtvparams().get(0);
		assertEquals(1, tv.getType());
		assertEquals(25, tv.getKeys().size());

		final ListView remotes = (ListView) config.findViewById(R.id.listView);
		// The remote list fills later, so its count is polled until it reaches one.
		flow.await(() -> remotes.getCount() == 1 ? true : null);
		remotes.performItemClick(remotes.getAdapter().getView(0, null, remotes), 0, 0);
		flow.idle();
		InfraredTvActivity2 remote = flow.follow(config, InfraredTvActivity2.class).get();

		// Menu items 1 and 2 of the remote screen open the brand list and the model list; each
		// list is checked only once its adapter is set.
		flow.menu(remote, 1);
		BrankCodeActivity brands = flow.follow(remote, BrankCodeActivity.class).get();
		final ListView brandList = (ListView) brands.findViewById(android.R.id.list);
		flow.await(() -> brandList.getAdapter() != null ? true : null);
		assertEquals(brands.getResources().getStringArray(R.array.strs_tv_brand).length, sortedRows(brandList));

		flow.menu(remote, 2);
		ModelCodeActivity models = flow.follow(remote, ModelCodeActivity.class).get();
		final ListView modelList = (ListView) models.findViewById(android.R.id.list);
		flow.await(() -> modelList.getAdapter() != null ? true : null);
		assertEquals(models.getResources().getStringArray(R.array.strs_tv_type).length, sortedRows(modelList));
	}
}
