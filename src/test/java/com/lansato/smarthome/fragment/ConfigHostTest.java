package com.lansato.smarthome.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.app.FragmentTabHost;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lansato.smarthome.R;
import com.lansato.smarthome.qr.zxing.activity.CaptureActivity;
import com.lansato.smarthome.qr.zxing.activity.ResultActivity;
import com.lansato.smarthome.ui.PasswordActivity;
import com.lansato.smarthome.ui.config.HostFlow;
import com.lansato.smarthome.stub.gateway.StandInGateway;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.xml.XmlUtil;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Switch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * The configuration host of a bus gateway, reached through the password screen of the More
 * tab: search the gateway's devices, then push the configuration; scan a device's QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigHostTest {

	private final HostFlow flow = new HostFlow();

	@After
	public void tearDown() {
		flow.tearDown();
	}

	@Test
	public void searchedDevicesAreAddedAndTheConfigurationIsPushed() throws Exception {
		final Homeconfigure home = flow.home();
		PasswordActivity password = flow.start(PasswordActivity.class, new Intent()).get();
		((EditText) password.findViewById(R.id.passwordEditText)).setText("123456");
		flow.click(password, R.id.okButton);
		ConfigFragmentTabs host = flow.follow(password, ConfigFragmentTabs.class).get();

		flow.menu(host, 3);
		flow.press(DialogInterface.BUTTON_POSITIVE);
		flow.await(new Callable<Boolean>() {
			public Boolean call() {
				return home.getPanel() != null && home.getPanel().getSwitchs().size() == 2 ? true : null;
			}
		});
		Switch first = home.getPanel().getSwitchs().get(0);
		assertEquals("00000001", first.getId());
		assertEquals("2000", first.getType());
		assertEquals(0, flow.received("062C")[0]);

		flow.menu(host, 6);
		flow.press(DialogInterface.BUTTON_POSITIVE);
		flow.received("062A", NumberByteUtil.str2hexbyte(first.getGroups().get(0).getGroupid()));
	}

	/** Menu "scan": the camera's frame holds a device's QR code; its 18-character code is read and returned to the host. */
	@Test
	public void scannedDeviceCodeComesBackToTheHost() throws Exception {
		flow.home();
		ConfigFragmentTabs host = flow.start(ConfigFragmentTabs.class, new Intent()).get();
		flow.menu(host, 1);
		CaptureActivity capture = flow.follow(host, CaptureActivity.class).get();
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		shadowOf(camera).invokePreviewCallback(frame("http://qr.example/d?WRHR01B02100000009&v=1", size.width, size.height));
		flow.idle();

		ResultActivity result = flow.follow(capture, ResultActivity.class).get();
		assertEquals("all", result.getIntent().getStringExtra("config_type"));
		flow.click(result, R.id.btn_add);
		flow.back(result, capture);
		assertEquals("WRHR01B02100000009", shadowOf(capture).getResultIntent().getStringExtra("device"));
		flow.back(capture, host);
	}

	/** Menu "scan": a code whose physical model the app does not support is refused, not returned to the host. */
	@Test
	public void scannedCodeOfAnUnsupportedModelIsRefused() throws Exception {
		flow.home();
		ConfigFragmentTabs host = flow.start(ConfigFragmentTabs.class, new Intent()).get();
		flow.menu(host, 1);
		CaptureActivity capture = flow.follow(host, CaptureActivity.class).get();
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		shadowOf(camera).invokePreviewCallback(frame("http://qr.example/d?WRXX01B02100000009&v=1", size.width, size.height));
		flow.idle();

		ResultActivity result = flow.follow(capture, ResultActivity.class).get();
		flow.click(result, R.id.btn_add);
		assertFalse(result.isFinishing());
		assertEquals(result.getString(R.string.add_failed), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * A Xin gateway's host: the Xin pages, and a search asks for the devices' own reports (type 3);
	 * the device (ECB 0103) and the sensor (ECB 0350) the gateway reports are added to the home.
	 */
	@Test
	public void xinGatewayGetsTheXinHost() throws Exception {
		final Homeconfigure home = flow.homeFrom(StandInGateway.XIN_FILE);
		PasswordActivity password = flow.start(PasswordActivity.class, new Intent()).get();
		((EditText) password.findViewById(R.id.passwordEditText)).setText("123456");
		flow.click(password, R.id.okButton);
		ConfigXinTabs host = flow.follow(password, ConfigXinTabs.class).get();
		assertTrue(ConfigFlow.fragment(host, R.id.realtabcontent) instanceof ConfigRoomXinFragment);

		flow.menu(host, 1);
		assertEquals(3, flow.received("062C")[0]);
		flow.await(new Callable<Boolean>() {
			public Boolean call() {
				return XmlUtil.idExist("00000011", home) && XmlUtil.idExist("00000021", home) ? true : null;
			}
		});
		assertEquals("B111", home.getPanel().getSwitchs().get(0).getType().toUpperCase());

		// The Xin panel tab hides its bottom bar and listens on no Add key: none shows.
		((FragmentTabHost) host.findViewById(android.R.id.tabhost)).setCurrentTabByTag("panel");
		flow.idle();
		android.support.v4.app.Fragment panels = ConfigFlow.fragment(host, R.id.realtabcontent);
		assertTrue(panels instanceof ConfigXinPanelFragment);
		assertFalse("Add panel shown on the Xin panel tab", panels.getView().findViewById(R.id.addButton).isShown());
	}

	/** Menu "resend": the records of a push that reached no device (address 0003) are listed by the gateway and sent again. */
	@Test
	public void failedRecordsAreResentFromTheHost() throws Exception {
		flow.homeOf("8000000001", "2000", "2000", "2000");
		ConfiglvFragmentTabs host = flow.start(ConfiglvFragmentTabs.class, new Intent()).get();
		flow.menu(host, 6);
		flow.press(DialogInterface.BUTTON_POSITIVE);
		byte[] pushed = flow.received("062A");

		flow.menu(host, 8);
		assertEquals(1, flow.received("0631")[0]);
		byte[] resent = flow.received("0630");
		assertArrayEquals(new byte[] { 0, 3 }, Arrays.copyOfRange(resent, 3, 5));
		assertTrue(ConfigFlow.contains(pushed, Arrays.copyOf(resent, (resent[0] & 0xff) + 1)));
	}

	/** An NV21 preview frame whose luminance plane shows the QR code of text. */
	static byte[] frame(String text, int width, int height) throws Exception {
		int side = Math.min(width, height);
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		byte[] data = new byte[width * height * 3 / 2];
		java.util.Arrays.fill(data, (byte) 128);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				data[y * width + x] = x < side && y < side && matrix.get(x, y) ? 0 : (byte) 255;
			}
		}
		return data;
	}
}
