package com.lansato.smarthome.ui.lan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.config.CloudConfig;
import com.lansato.smarthome.fragment.MainFragmentTabs;
import com.lansato.smarthome.ui.CreateQrCodeActivity;
import com.lansato.smarthome.ui.SharedActivity;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.XmlInfo;
import com.lansato.smarthome.xml.XmlManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Job 3: one phone shares its home over the LAN, the other imports it; the phone's QR code. */
@RunWith(RobolectricTestRunner.class)
public class SharingTest {
	private final LanFlow flow = new LanFlow();
	/** The sharing side's dialog; its cancel stops SharedServer and BeFound. */
	private android.app.AlertDialog ready;

	@After
	public void tearDown() {
		if (ready != null) {
			ready.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			flow.idle();
		}
		flow.tearDown();
	}

	/**
	 * Both phones run in this JVM: the sharing side (SharedServer, BeFound) is started by the export,
	 * and the importing side (Find, SharedClient) finds it on loopback after the shared home was
	 * removed here.
	 */
	@Test
	public void aSharedHomeIsImportedByTheOtherPhone() throws Exception {
		Homeconfigure home = flow.home();
		home.setRoot(1);
		home.setTitle("shared home");
		flow.save();
		String path = MyApp.getHomeconfigureFilePath(MyApp.getContext());
		MainFragmentTabs tabs = flow.startMain().get();
		SharedActivity shared = flow.drawer(tabs, R.string.MainFragmentTabs_shared, SharedActivity.class).get();

		// Export: pick the home, compress; the ready dialog stays up while the other phone downloads.
		flow.click(shared, R.id.exportLayout);
		ListView homes = (ListView) flow.dialog().findViewById(R.id.listView);
		assertEquals(1, homes.getCount());
		homes.performItemClick(homes.getAdapter().getView(0, null, homes), 0, 0);
		flow.press(DialogInterface.BUTTON_POSITIVE);
		ready = flow.await(() -> {
			android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && shared.getString(R.string.Shared_data_ready).equals(String.valueOf(shadowOf(d).getMessage())) ? d : null;
		});
		assertTrue(new File(SharedActivity.zipFilePath).length() > 0);

		// The other phone has not got the home.
		MyApp.getXmlManager().deleteXml(path);
		assertFalse(new File(path).exists());

		// Import: the search runs for 10 s, answered by the sharing side; pick the phone found.
		flow.click(shared, R.id.importLayout);
		Thread.sleep(2500);
		flow.later(10000);
		ShadowAlertDialog phones = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(1, phones.getItems().length);
		phones.clickOnItem(0);
		flow.await(() -> shared.getString(R.string.Shared_import).equals(ShadowToast.getTextOfLatestToast()) ? true : null);

		Homeconfigure imported = MyApp.getHomeconfigure();
		assertEquals(path, MyApp.getHomeconfigureFilePath(MyApp.getContext()));
		assertEquals("shared home", imported.getTitle());
		assertEquals(flow.gateway.gateway.getGatewayId(), imported.getGatewayid());
		// The importing phone does not get the gateway's key rights.
		assertEquals(0, imported.getRoot());
		XmlInfo info = new XmlManager(MyApp.getContext()).getXmlInfos().get(0);
		assertEquals(path, info.filePath);
	}

	@Test
	public void theQrCodeCarriesThePhoneAndTheAccount() throws Exception {
		CloudConfig.getCloudConfig().putString(MyApp.getContext(), CloudConfig.KEY_USERNAME, "13800000000");
		MainFragmentTabs tabs = flow.startMain().get();
		CreateQrCodeActivity qr = flow.drawer(tabs, R.string.MainFragmentTabs_qrcode, CreateQrCodeActivity.class).get();
		String uuid = "UUID:" + CreateQrCodeActivity.getMacAddr().toUpperCase();
		assertEquals(uuid, ((TextView) qr.findViewById(R.id.txtMac)).getText().toString());

		Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.imageQrCode)).getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
		assertEquals(uuid + "phone:13800000000", text);
	}
}
