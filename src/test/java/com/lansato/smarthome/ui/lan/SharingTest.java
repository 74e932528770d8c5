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
import com.lansato.smarthome.device.drive.RfSwitchDriveType;
import com.lansato.smarthome.fragment.MainFragmentTabs;
import com.lansato.smarthome.ui.CreateQrCodeActivity;
import com.lansato.smarthome.ui.SharedActivity;
import com.lansato.smarthome.util.FileUtils;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.RC4;
import com.lansato.smarthome.util.ZipUtils;
import com.lansato.smarthome.xml.Channel;
import com.lansato.smarthome.xml.Device;
import com.lansato.smarthome.xml.Driver;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.XmlInfo;
import com.lansato.smarthome.xml.XmlManager;
import com.lansato.smarthome.xml.XmlServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** One phone shares its home over the LAN, the other imports it; the phone's QR code. */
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

	/** An older phone's archive with two homes of version 1.0: each is brought to 2.0, its panels made from its drivers. */
	@Test
	public void everyHomeOfAnImportedArchiveIsConverted() throws Exception {
		MainFragmentTabs tabs = flow.startMain().get();
		SharedActivity shared = flow.drawer(tabs, R.string.MainFragmentTabs_shared, SharedActivity.class).get();

		ArrayList<File> folders = new ArrayList<File>();
		for (String name : new String[] { "hc1", "hc2" }) {
			Homeconfigure home = new Homeconfigure();
			home.setVer("1.0");
			home.setTitle(name);
			home.setGatewayid("800000000" + name.charAt(2));
			Channel channel = new Channel();
			channel.setGroupid("0001");
			Device light = new Device();
			light.setType(NumberByteUtil.bytes2string(RfSwitchDriveType.SwitchDrive_1));
			light.addChannel(channel);
			home.setDriver(new Driver());
			home.getDriver().getDevices().add(light);
			File folder = new File(shared.getCacheDir(), "older/" + name);
			folder.mkdirs();
			XmlServer.writeXml(shared, new File(folder, name + ".xml").getPath(), home);
			folders.add(folder);
		}
		// The download as the other phone sent it: the homes' folders zipped under the share key.
		File zip = new File(SharedActivity.zipSavePath);
		zip.getParentFile().mkdirs();
		ZipUtils.zipFiles(folders, zip);
		FileUtils.write(zip.getPath(), RC4.encodeOrDecode(FileUtils.FiletoByteArray(zip.getPath()), "SHARE_KEY_PLACEHOLDER"));

		shared.downloaded(true);
		flow.await(() -> shared.getString(R.string.Shared_import).equals(ShadowToast.getTextOfLatestToast()) ? true : null);
		for (String name : new String[] { "hc1", "hc2" }) {
			Homeconfigure imported = XmlServer.readXML(new File(MyApp.XML_FILE_PATH, name + "/" + name + ".xml").getPath());
			assertEquals(name, "2.0", imported.getVer());
			assertEquals(name, 1, imported.getPanel().getSwitchs().size());
		}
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
