/*
 * Round-trips a full home configuration through XmlManager. It creates a new file, reads it into a
 * Homeconfigure, and adds devices of several families, a link, a matrix and the objects the
 * configuration screens add. It then writes the file, reads it back and compares both trees with
 * the reflective difference walker. The header that XmlServer.readXmlInfo reads and the camera
 * list from readXmlCamera are checked against the values passed at creation.
 */
package com.lansato.smarthome.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.datas.normal.DeviceBean;
import com.lansato.smarthome.device.drive.SwitchDriveType;
import com.lansato.smarthome.device.holistic.InfraredType;
import com.lansato.smarthome.device.other.DeviceUtil;
import com.lansato.smarthome.device.panel.LCDPanelType;
import com.lansato.smarthome.device.panel.LampPanelType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** A home's configuration is saved through XmlManager and read back whole. */
@RunWith(RobolectricTestRunner.class)
public class XmlServerTest {

	@Test
	public void everyElementOfTheHomeSurvivesAWriteAndARead() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		XmlManager manager = MyApp.getXmlManager();
		// The long id comes back split in two: its first ten characters "7500000001" are the
		// gateway id, and its last twenty are the first camera's uid.
		String path = manager.CreateNewXml("我的家", "750000000112345678901234567890", "127.0.0.1", 57220, "home_pic", "客厅")
				.getAbsolutePath();
		Homeconfigure home = manager.readXML(path);
		home.setKey("0123456789abcdef");
		home.setRoot(1);

		// devices of several families, as a search adds them
		DeviceUtil.addDevice(app, bean(1, LampPanelType.LampPane2), home);
		DeviceUtil.addDevice(app, bean(2, SwitchDriveType.SwitchDrive8_4), home);
		DeviceUtil.addDevice(app, bean(3, InfraredType.Infrared), home);
		DeviceUtil.addDevice(app, bean(4, LCDPanelType.lcdPanel), home);
		DeviceUtil.addLink(app, home, "回家", 1);
		DeviceUtil.addMatrix(app, home, 1, "矩阵");

		// what the configuration screens add on top
		Group group = home.getPanel().getSwitchs().get(0).getGroups().get(0);
		// The group above is the first group of the first switch, so the devices added must
		// already have produced at least one switch with a group.
		LCDPanelParam param = new LCDPanelParam();
		param.setId(3);
		param.setPage(2);
		param.setName("电视");
		LCDinfraredkey key = new LCDinfraredkey();
		key.setInfraredid(0x0123);
		key.setType("2");
		param.getLcdinfraredkeys().add(key);
		group.getLcdPanelParams().add(param);
		GroupAction groupAction = new GroupAction();
		groupAction.setGroupid("0005");
		groupAction.setCtrltype("12");
		group.addGroupAction(groupAction);
		group.getLcdpaneltimings().add(new LCDPanelTiming());
		group.getUnlockUsers().add(new UnlockUser());
		group.addKeys(new Key());
		Infraredparam tv = new Infraredparam();
		tv.setName("电视");
		Airkey airkey = new Airkey();
		airkey.setModetype(2);
		tv.addKey(airkey);
		tv.addKey(new Tvkey());
		home.getInfraredlist().getInfrareds().get(0).getInfraredtvparams().add(tv);
		// The action goes into the first mode of the first scene module, so the earlier calls must
		// have created both, or get(0) throws.
		Action action = new Action();
		action.setGroupid(group.getGroupid());
		action.addInfraredAction(new InfraredAction());
		home.getScene().getModules().get(0).getModes().get(0).addAction(action);
		ArrayList<ViceGateway> vice = new ArrayList<ViceGateway>();
		vice.add(new ViceGateway());
		home.getConnection().getLocal().setViceGatewayList(vice);

		manager.writeXml(path, home);
		Homeconfigure read = manager.readXML(path);

		// Null means every non-static field of every model object matched after the write and
		// read; otherwise the text names the first path that differs.
		assertNull(difference("homeconfigure", home, read));
		XmlInfo info = XmlServer.readXmlInfo(path);
		assertEquals("7500000001", info.gatewayid);
		assertEquals("我的家", info.title);
		assertEquals(1, info.root);
		assertEquals(new File(path).getName(), info.fileName);
		assertEquals("12345678901234567890", XmlServer.readXmlCamera(path).get(0).getDev_uid());
	}

	private static DeviceBean bean(int n, byte[] type) {
		DeviceBean bean = new DeviceBean();
		// Only the last id byte varies, so the four devices get distinct ids 10 20 30 01 to 10 20
		// 30 04.
		bean.setId(new byte[] { 0x10, 0x20, 0x30, (byte) n });
		bean.setType(type);
		bean.setVersion(new byte[] { 0, 1 });
		return bean;
	}

	/** Where the two model trees differ (field by field), or null. */
	private static String difference(String where, Object a, Object b) throws IllegalAccessException {
		// Two nulls count as equal; if only one side is null, both values are reported.
		if (a == null || b == null) {
			return a == b ? null : where + ": " + a + " / " + b;
		}
		// A class mismatch is reported before any field is looked at, so a subclass never compares
		// equal to its base.
		if (a.getClass() != b.getClass()) {
			return where + ": " + a.getClass() + " / " + b.getClass();
		}
		// Lists are compared by size first, then element by element, with the index added to the
		// path, as in where[2].
		if (a instanceof List) {
			List<?> la = (List<?>) a;
			List<?> lb = (List<?>) b;
			if (la.size() != lb.size()) {
				return where + ": " + la.size() + " items / " + lb.size();
			}
			for (int i = 0; i < la.size(); i++) {
				String d = difference(where + "[" + i + "]", la.get(i), lb.get(i));
				if (d != null) {
					return d;
				}
			}
			return null;
		}
		// Objects outside the model's package, such as strings and numbers, are compared with
		// equals; only model classes are walked field by field.
		if (a.getClass().getPackage() != XmlServer.class.getPackage()) {
			return a.equals(b) ? null : where + ": " + a + " / " + b;
		}
		// Walks the class and each superclass up to Object, so inherited fields are compared too;
		// static fields are skipped because both trees share them.
		for (Class<?> c = a.getClass(); c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				// Needed because the model fields are read here regardless of their access
				// modifier.
				field.setAccessible(true);
				String d = difference(where + "." + field.getName(), field.get(a), field.get(b));
				if (d != null) {
					return d;
				}
			}
		}
		return null;
	}
}
