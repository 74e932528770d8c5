/*
 * Tests adding the first camera to a room through AddDeviceActivity, which the control page's
 * camera menu opens, in three ways: by typing its UID, by picking a result from the LAN search
 * dialog, and by scanning a QR code in qr_codeActivity. Each test first calls open(), which builds
 * the home through CameraTestSupport, launches MainFragmentTabs and starts the add screen from the
 * intent the menu sent. The searches find only the devices registered in StandInCameras and
 * StandInP2PDevices, and tearDown empties both registries so that no test sees another test's
 * devices.
 */
package com.lansato.smarthome.floatwindow.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Camera;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.floatwindow.CameraTestSupport;
import com.lansato.smarthome.fragment.MainFragmentTabs;
import com.lansato.smarthome.xml.Homeconfigure;
import com.p2p.core.StandInP2PDevices;
import com.tutk.IOTC.StandInCameras;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Add the first camera to a room, from the control page, by typed UID, by QR scan or by LAN search. */
@RunWith(RobolectricTestRunner.class)
public class AddCameraJobTest {

	/**
	 * JUnit builds a new test instance for each test, so each test gets its own helper and home.
	 */
	private final CameraTestSupport support = new CameraTestSupport();

	@After
	public void tearDown() {
		StandInCameras.clear();
		StandInP2PDevices.clear();
	}

	/**
	 * Set by open(). The typed-UID test needs it later to hand the add screen's result back to the
	 * control page.
	 */
	private MainFragmentTabs tabs;

	/** The camera menu of the control page, in a room without a camera, adds one to that room. */
	private AddDeviceActivity open() throws Exception {
		support.createHome();
		tabs = support.launch();
		// Because the room has no camera yet, menu item 12 starts the add screen for a result
		// rather than the live view. The intent carries room 1 and addFrom 0.
		shadowOf(tabs).clickMenuItem(12);
		Intent intent = shadowOf(tabs).getNextStartedActivityForResult().intent;
		assertEquals(1, intent.getIntExtra("room_id", -1));
		assertEquals(0, intent.getIntExtra("addFrom", -1));
		return Robolectric.buildActivity(AddDeviceActivity.class, intent).setup().get();
	}

	@Test
	public void typedUidIsAddedToTheRoomAndTheCameraDatabase() throws Exception {
		AddDeviceActivity add = open();
		((EditText) add.findViewById(R.id.edtUID)).setText("NEWC0123456789ABCDEF");
		((EditText) add.findViewById(R.id.edtSecurityCode)).setText("pw3");
		((EditText) add.findViewById(R.id.edtNickName)).setText("Hall");
		CameraTestSupport.tap(add.findViewById(R.id.btnOK));

		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		// back on the control page the new camera is opened; another TUTK camera can be added beside it
		shadowOf(tabs).receiveResult(add.getIntent(), Activity.RESULT_OK, shadowOf(add).getResultIntent());
		assertEquals(LiveviewActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
		// Once the room has a camera, item 13 starts the add screen again, this time with addFrom
		// 2.
		shadowOf(tabs).clickMenuItem(13);
		assertEquals(2, shadowOf(tabs).getNextStartedActivityForResult().intent.getIntExtra("addFrom", -1));
		// The new camera must show up in two places: the saved home XML and the device table of
		// camera.db.
		Homeconfigure saved = MyApp.getXmlManager().readXML(MyApp.getHomeconfigureFilePath(support.app));
		com.lansato.smarthome.xml.Camera camera = saved.getCameraList().getCameras().get(0);
		assertEquals("NEWC0123456789ABCDEF", camera.getDev_uid());
		assertEquals("1", camera.getRoomid());
		assertEquals("pw3", camera.getView_pwd());
		SQLiteDatabase db = SQLiteDatabase.openDatabase(support.app.getDatabasePath("camera.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		// The query is bound to the UID, so a missing row makes moveToFirst return false and the
		// assertion fails.
		try (Cursor c = db.rawQuery("SELECT view_pwd FROM device WHERE dev_uid = ?", new String[]{"NEWC0123456789ABCDEF"})) {
			assertTrue(c.moveToFirst());
			assertEquals("pw3", c.getString(0));
		} finally {
			db.close();
		}
	}

	@Test
	public void lanSearchFindsBothKindsOfCamera() throws Exception {
		StandInCameras.add("LANC0123456789ABCDEF", "x");
		StandInP2PDevices.add("7654321", "123");
		CameraTestSupport.awaitNoShakeSearch();
		final AddDeviceActivity add = open();
		CameraTestSupport.tap(add.findViewById(R.id.btnSearch));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		final ListView results = (ListView) dialog.findViewById(R.id.lstSearchResult);
		// the P2P camera answers the shake search; the TUTK camera the SDK's LAN search after it
		CameraTestSupport.await(() -> results.getAdapter().getCount() == 2);
		// Row 1 is the TUTK camera, because the P2P camera's shake-search answer is listed first.
		// Picking row 1 copies its UID into edtUID.
		results.performItemClick(null, 1, 1);
		assertEquals("LANC0123456789ABCDEF", ((EditText) add.findViewById(R.id.edtUID)).getText().toString());
	}

	/** A LAN search that finds no camera keeps saying so once it is done. */
	@Test
	public void lanSearchWithoutCamerasSaysNoneFound() throws Exception {
		CameraTestSupport.awaitNoShakeSearch();
		AddDeviceActivity add = open();
		CameraTestSupport.tap(add.findViewById(R.id.btnSearch));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The second wait comes after the dialog opened its own search. idle() then runs the
		// queued UI updates, so textInfo holds the final message rather than an interim one.
		CameraTestSupport.awaitNoShakeSearch(); // both searches are done
		CameraTestSupport.idle();
		TextView info = (TextView) dialog.findViewById(R.id.textInfo);
		assertTrue(info.isShown());
		assertEquals(add.getString(R.string.tips_search_camera), info.getText().toString());
		assertEquals(0, ((ListView) dialog.findViewById(R.id.lstSearchResult)).getAdapter().getCount());
	}

	@Test
	public void scannedQrCodeFillsTheUid() throws Exception {
		AddDeviceActivity add = open();
		CameraTestSupport.tap(add.findViewById(R.id.btnScan));
		Intent scan = shadowOf(add).getNextStartedActivityForResult().intent;
		qr_codeActivity scanner = Robolectric.buildActivity(qr_codeActivity.class, scan).setup().get();

		// The scanner's private camera field is read by reflection. This gives the test the camera
		// it can push a preview frame into, and that camera's preview size.
		java.lang.reflect.Field f = qr_codeActivity.class.getDeclaredField("camera");
		f.setAccessible(true);
		Camera camera = (Camera) f.get(scanner);
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The code is a square whose side equals the preview height. For example, a 640x480
		// preview gets a 480x480 code drawn at the left edge.
		BitMatrix code = new QRCodeWriter().encode("QRCAM123456789ABCDEF", BarcodeFormat.QR_CODE, size.height, size.height);
		// The frame uses a YUV 4:2:0 layout: width*height luma bytes plus half as many chroma
		// bytes, so 640x480 gives 460800 bytes. Only the luma plane is filled: dark modules are 0,
		// and all other pixels, including the columns right of the code, are 255.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				frame[y * size.width + x] = (byte) (x < code.getWidth() && code.get(x, y) ? 0 : 255);
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);

		assertTrue(scanner.isFinishing());
		shadowOf(add).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		assertEquals("QRCAM123456789ABCDEF", ((EditText) add.findViewById(R.id.edtUID)).getText().toString());
	}
}
