/*
 * Checks WaitDialog.showTime against Robolectric's main looper, moving its clock by hand. At 2999
 * ms the dialog must still show, and at 3000 ms it must have cancelled itself, called its cancel
 * listener and toasted the given text. A second round dismisses the dialog early and expects
 * neither effect.
 */
package com.lansato.smarthome.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import com.lansato.smarthome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The wait dialog of the IR learning and guide screens gives up after its time. */
@RunWith(RobolectricTestRunner.class)
public class WaitDialogTest {

	@Test
	public void unansweredWaitIsCancelledWithItsMessageAndAnAnsweredOneIsNot() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-element array lets the anonymous listener record the call, because it can only
		// capture final locals.
		final boolean[] cancelled = new boolean[1];
		WaitDialog dialog = new WaitDialog(activity, R.style.Activity2Dialog);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				cancelled[0] = true;
			}
		});
		dialog.showTime(3000L, "no answer");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
		assertTrue(dialog.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertFalse(dialog.isShowing());
		assertTrue(cancelled[0]);
		assertEquals("no answer", ShadowToast.getTextOfLatestToast());

		// Answered in time: dismissed by the reply, nothing happens when the time is up.
		ShadowToast.reset();
		// The flag and the toasts are both cleared, so the final checks see only what the second
		// round does.
		cancelled[0] = false;
		dialog.showTime(3000L, "no answer");
		dialog.dismiss();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertFalse(cancelled[0]);
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
