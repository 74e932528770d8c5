/*
 * Backs up the home configuration file through BackFileListActivity, restores and deletes it, and
 * shares it with a second account; a second list uploads a file that can then be chosen as the
 * XiaoDu one. setUp logs in a new account and makes a home file for a derived gateway id, and
 * tearDown deletes that file after each test. open starts the list screen with an ID extra.
 * awaitRows waits until the list has the wanted rows and its latest dialog has closed, and pressOk
 * confirms whichever dialog is latest.
 */
package com.lansato.smarthome.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.http.CloudFlow;
import com.lansato.smarthome.ui.BackFileListActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** Backing up, restoring and sharing the home's configuration through the cloud. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS for the HTTPS stand-in; Conscrypt breaks its EC setup
public class BackupTest {
	private final CloudFlow flow = new CloudFlow();
	/**
	 * Set by setUp before each test; the gateway id is also what the shared-file query and the ID
	 * "2" row check look for.
	 */
	private String user, gatewayId;
	private File home;

	@Before
	public void setUp() throws Exception {
		user = CloudFlow.newAccount("pw");
		flow.loggedIn(user, "pw");
		gatewayId = "82" + CloudFlow.newPhone().substring(3);
		// This file is the one uploaded, restored and shared; its file name is how the ID "1" rows
		// are matched.
		home = MyApp.getXmlManager().CreateNewXml("Flat", gatewayId, "127.0.0.1", 57220, "", "");
		MyApp.setXmlFilePath(flow.app(), home.getAbsolutePath());
	}

	@After
	public void tearDown() {
		// JUnit runs @After whether the test passed or failed, so the home file is removed either
		// way.
		MyApp.getXmlManager().deleteXml(home.getAbsolutePath());
	}

	private BackFileListActivity open(String id) {
		// The ID extra picks which backup list the screen shows; the tests use "1" and "2".
		return flow.start(BackFileListActivity.class, new Intent().putExtra("ID", id)).get();
	}

	private void awaitRows(final ListView list, final int rows, final String firstContains) {
		flow.await(new Callable<Boolean>() {
			public Boolean call() {
				// For an empty list firstContains is never read, so null is allowed; the dialog
				// check keeps waiting while the latest dialog still shows.
				return list.getCount() == rows && (rows == 0 || list.getItemAtPosition(0).toString().contains(firstContains))
						&& !ShadowDialog.getLatestDialog().isShowing() ? true : null;
			}
		});
	}

	private void pressOk() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles the flow so the confirm's effects can be awaited or checked next.
		flow.idle();
	}

	@Test
	public void backupRestoreDeleteAndShareOverFtp() throws Exception {
		// The file's text before any change, used to prove the restore brings it back.
		String original = new String(Files.readAllBytes(home.toPath()), StandardCharsets.UTF_8);
		BackFileListActivity screen = open("1");
		ListView list = (ListView) screen.findViewById(R.id.listView);
		awaitRows(list, 0, null);

		flow.menu(screen, 1); // upload
		// The uploaded row is recognized by the home file's name.
		awaitRows(list, 1, home.getName());

		// Overwriting the file makes the later restore observable.
		Files.write(home.toPath(), "changed".getBytes(StandardCharsets.UTF_8));
		list.performItemClick(null, 0, 0); // restore, after confirming
		pressOk();
		flow.awaitToast(R.string.backup_done);
		// The file's content is polled until it matches the text read before the change.
		flow.await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return new String(Files.readAllBytes(home.toPath()), StandardCharsets.UTF_8).equals(original) ? true : null;
			}
		});

		// A second account to receive the share; it is not logged in until the end.
		String friend = CloudFlow.newAccount("pw2");
		flow.menu(screen, 2); // share
		AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
		// The recipient field is found by walking the share dialog's view tree with findEditText.
		EditText to = (EditText) findEditText(share.getWindow().getDecorView());
		to.setText(friend);
		pressOk();
		JSONObject shared = flow.await(new Callable<JSONObject>() {
			public JSONObject call() {
				// Asks the cloud what is shared for this gateway; status 1 returns the answer, and
				// anything else keeps polling.
				JSONObject s = CloudFlow.get("/stub/shared?gatewayId=" + gatewayId);
				return s.optInt("status") == 1 ? s : null;
			}
		});
		// The share names the friend first and carries the file's original text.
		assertEquals(friend, shared.getJSONObject("entry").getJSONArray("shareTo").getString(0));
		assertEquals(original, shared.getString("text"));

		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0); // delete, after confirming
		pressOk();
		// After the delete the owner's list is empty again.
		awaitRows(list, 0, null);

		// the friend finds the shared file among the backups of that gateway
		flow.loggedIn(friend, "pw2");
		BackFileListActivity friends = open("1");
		// The shared file shows in the friend's list by the home file's name, though the owner
		// deleted its own copy.
		awaitRows((ListView) friends.findViewById(R.id.listView), 1, home.getName());
	}

	/**
	 * Depth-first search of the view tree that returns the first EditText in child order, or null
	 * when there is none.
	 */
	private static android.view.View findEditText(android.view.View v) {
		if (v instanceof EditText) return v;
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				android.view.View found = findEditText(g.getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	public void xiaoDuFileUploadedAndChosenOnYun2() {
		// ID "2" opens the list that the upload below fills under the gateway id.
		BackFileListActivity screen = open("2");
		ListView list = (ListView) screen.findViewById(R.id.listView);
		awaitRows(list, 0, null);

		flow.menu(screen, 1); // upload over HTTPS with the Yun2 token
		// The new row carries the gateway id and, before it is chosen, not the XiaoDu master
		// label.
		awaitRows(list, 1, gatewayId);
		assertTrue(!list.getItemAtPosition(0).toString().contains(flow.app().getString(R.string.xiaodu_master)));

		list.performItemClick(null, 0, 0); // the file XiaoDu uses
		// After the row is clicked, its text includes that label.
		awaitRows(list, 1, flow.app().getString(R.string.xiaodu_master));
	}
}
