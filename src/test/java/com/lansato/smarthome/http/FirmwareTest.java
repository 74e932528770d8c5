package com.lansato.smarthome.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.lansato.smarthome.R;
import com.lansato.smarthome.config.CloudConfig;
import com.lansato.smarthome.ui.AboutActivity;
import com.lansato.smarthome.ui.ConfigGatewayUpdate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/** The newest firmware for the gateway, and the app's own update check. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareTest {
	private final CloudFlow flow = new CloudFlow();

	@After
	public void tearDown() {
		flow.tearDown();
	}

	/**
	 * Waits for the newest AlertDialog, passing over one that exists but is not showing.
	 */
	private AlertDialog awaitDialog() {
		return flow.await(new Callable<AlertDialog>() {
			public AlertDialog call() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				return d != null && d.isShowing() ? d : null;
			}
		});
	}

	@Test
	public void gatewayIsSentTheNewFirmwareUrl() throws Exception {
		flow.home();
		ConfigGatewayUpdate screen = flow.start(ConfigGatewayUpdate.class, null).get();
		// Accepting the offered firmware is what makes the app send the URL to the gateway.
		awaitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		flow.idle();

		assertEquals("V1.0.3", flow.text(screen, R.id.version));
		byte[] data = flow.received("0651"); // DOWNLOADPACKAGE: 0x01, length, URL
		assertEquals(1, data[0]);
		// data[1] is the URL's byte length, so a 40-byte URL spans data[2] to data[41].
		String url = new String(data, 2, data[1], StandardCharsets.UTF_8);
		assertTrue(url, url.startsWith("http://127.0.0.1:8080/firmware/"));
		// The gateway downloads it ("downloading" opens the progress), then reports the upgrade.
		flow.await(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d instanceof ProgressDialog && d.isShowing()
					&& String.valueOf(shadowOf((ProgressDialog) d).getMessage()).startsWith("正在升级") ? true : null;
		});
	}

	@Test
	public void leavingBeforeTheCloudAnswersShowsNoDialog() throws Exception {
		flow.home();
		ActivityController<ConfigGatewayUpdate> controller = flow.start(ConfigGatewayUpdate.class, null);
		final ConfigGatewayUpdate screen = controller.get();
		// The gateway's version is shown, and the cloud is asked for the newest; the user leaves.
		flow.await(() -> "V1.0.3".equals(flow.text(screen, R.id.version)) ? true : null);
		// Dialogs shown so far; any added after the close would belong to the closed screen.
		int shown = ShadowDialog.getShownDialogs().size();
		controller.pause().stop().destroy();
		// updateVersion is private, so reflection reads it; it turns non-null once the cloud's
		// answer arrives after the close, which marks the moment to count dialogs.
		final Field answer = ConfigGatewayUpdate.class.getDeclaredField("updateVersion");
		answer.setAccessible(true);
		flow.await(() -> answer.get(screen) != null ? true : null);
		flow.idle();
		assertEquals("dialog shown on the closed screen", shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void appUpdateIsOfferedAndCanBeIgnored() {
		AboutActivity about = flow.start(AboutActivity.class, null).get();
		assertEquals("1.00.00", flow.text(about, R.id.version_textView));
		flow.tap(about, R.id.check_version);
		AlertDialog dialog = awaitDialog();
		assertEquals("V9.0.0", ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// The negative button stores the offered version under IGNORE_VERSION.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		flow.idle();
		assertEquals("V9.0.0", CloudConfig.getCloudConfig().getString(flow.app(), CloudConfig.IGNORE_VERSION));
	}

	@Test
	public void leavingAboutBeforeTheAppCheckAnswersShowsNoDialog() {
		ActivityController<AboutActivity> controller = flow.start(AboutActivity.class, null);
		flow.tap(controller.get(), R.id.check_version);
		// Dialogs shown before the close, compared once the check's answer is handled.
		int shown = ShadowDialog.getShownDialogs().size();
		controller.pause().stop().destroy();
		// The answer is handled once the check's time is stored.
		flow.await(() -> CloudConfig.getCloudConfig().getString(flow.app(), CloudConfig.LAST_GET_VERSION_TIME) != null ? true : null);
		assertEquals("dialog shown on the closed screen", shown, ShadowDialog.getShownDialogs().size());
	}
}
