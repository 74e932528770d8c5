/*
 * Checks how DeviceUtil files found devices into a Homeconfigure. The bean helper makes every
 * device id 10 20 30 n, so ids can be predicted as hex strings such as "10203005". The first test
 * adds one device of each family in a fixed order, then asserts the contents of the panel, driver,
 * infrared and sensor lists and that the addresses do not repeat. The other tests check that a
 * device already present is not added again, and that a sensor stored with an empty address does
 * not make later devices reuse an address.
 */
package com.lansato.smarthome.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lansato.smarthome.datas.ecb.DeviceReportEcb;
import com.lansato.smarthome.datas.normal.DeviceBean;
import com.lansato.smarthome.datas.normal.SensorInfo;
import com.lansato.smarthome.device.drive.SwitchDriveType;
import com.lansato.smarthome.device.holistic.InfraredType;
import com.lansato.smarthome.device.holistic.LvLinNet;
import com.lansato.smarthome.device.holistic.RfTouchSwitchType;
import com.lansato.smarthome.device.holistic.TcType;
import com.lansato.smarthome.device.other.DeviceUtil;
import com.lansato.smarthome.device.panel.LampPanelType;
import com.lansato.smarthome.device.panel.XwPmSense;
import com.lansato.smarthome.device.panel.XwSwitchPanelType3;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.xml.Channel;
import com.lansato.smarthome.xml.Device;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Infrared;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

/** Each found device goes through DeviceUtil.addDevice to CreateDevices and lands in the home. */
@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {

	/**
	 * Robolectric's application context, passed to every DeviceUtil call.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void eachDeviceFamilyLandsInItsPartOfTheHome() throws Exception {
		Homeconfigure home = new Homeconfigure();
		home.setGatewayid("8000000001");

		DeviceUtil.addDevice(app, bean(1, LampPanelType.LampPane1), home);
		DeviceUtil.addDevice(app, bean(2, TcType.Tc), home);
		DeviceUtil.addDevice(app, bean(3, LvLinNet.NET_DEVICE), home);
		DeviceUtil.addDevice(app, bean(4, RfTouchSwitchType.touchSwitch2), home);
		DeviceUtil.addDevice(app, bean(5, SwitchDriveType.SwitchDrive8_4), home);
		DeviceUtil.addDevice(app, bean(6, InfraredType.Infrared), home);
		DeviceUtil.addDevice(app, bean(7, XwPmSense.pmsense), home);
		DeviceReportEcb report = new DeviceReportEcb();
		// The first four bytes become the new panel's id; it is checked as "10203008" once the
		// report is added.
		assertTrue(report.parse(new byte[] { 0x10, 0x20, 0x30, 8, (byte) 0xf1, 0x16, 0, 1 }));
		DeviceUtil.addXinDevice(app, report, home);

		// panels, each with its type and its own groups
		byte[][] panelTypes = { LampPanelType.LampPane1, TcType.Tc, LvLinNet.NET_DEVICE, RfTouchSwitchType.touchSwitch2,
				XwSwitchPanelType3.switchPanel3 };
		// Five panels: the four panel beans and the report's device, in the order added. The
		// driver, infrared and PM-sensor beans go to other lists.
		assertEquals(panelTypes.length, home.getPanel().getSwitchs().size());
		Set<String> addrs = new HashSet<String>();
		Set<String> groupIds = new HashSet<String>();
		int groups = 0;
		for (int i = 0; i < panelTypes.length; i++) {
			Switch s = home.getPanel().getSwitchs().get(i);
			assertEquals(NumberByteUtil.bytes2string(panelTypes[i]), s.getType());
			assertTrue(s.getGroups().size() > 0);
			addrs.add(s.getAddr());
			for (Group g : s.getGroups()) {
				groupIds.add(g.getGroupid());
				groups++;
			}
		}
		// Index 4 is the panel from the report, added last, after the four panel beans.
		assertEquals(NumberByteUtil.bytes2string(new byte[] { 0x10, 0x20, 0x30, 8 }), home.getPanel().getSwitchs().get(4).getId());
		// groups counts every group, while the set drops repeats, so the two match only if no
		// group id repeats across panels.
		assertEquals("every group has its own group id", groups, groupIds.size());

		// the driver with its four channels
		Device drive = home.getDriver().getDevices().get(0);
		assertEquals("10203005", drive.getId());
		assertEquals(4, drive.getChannels().size());
		for (int i = 0; i < 4; i++) {
			Channel channel = drive.getChannels().get(i);
			// Channel ids run from 1 to 4, not from 0.
			assertEquals(i + 1, channel.getId());
		}
		addrs.add(drive.getAddr());

		// the infrared forwarder, with a fresh group id
		Infrared infrared = home.getInfraredlist().getInfrareds().get(0);
		assertEquals("2400", infrared.getType());
		// The infrared forwarder's group id must differ from every panel group's id collected
		// above.
		assertTrue(!groupIds.contains(infrared.getGroupid()));
		addrs.add(infrared.getAddr());

		// the sensor
		Sensor sensor = home.getSensorList().getSensors().get(0);
		assertEquals("10203007", sensor.getId());
		assertEquals(1, sensor.getSensorparams().size());

		// Five panel addresses, plus the driver's and the infrared forwarder's, give 7; any
		// address shared between two of them makes the set smaller.
		assertEquals("the ECB devices get distinct physical addresses", 7, addrs.size());
	}

	@Test
	public void aDeviceAlreadyInTheHomeIsNotAddedAgain() {
		Homeconfigure home = new Homeconfigure();
		home.setGatewayid("8000000001");
		DeviceUtil.addDevice(app, bean(1, LampPanelType.LampPane1), home);
		// Same id and type as the line before, so the home still holds one panel.
		DeviceUtil.addDevice(app, bean(1, LampPanelType.LampPane1), home);
		DeviceReportEcb report = new DeviceReportEcb();
		report.parse(new byte[] { 0x10, 0x20, 0x30, 1, (byte) 0xf1, 0x16, 0, 1 });
		// The report carries id 10 20 30 01, the same as bean 1, so addXinDevice returns an empty
		// string and adds nothing.
		assertEquals("", DeviceUtil.addXinDevice(app, report, home));
		assertEquals(1, home.getPanel().getSwitchs().size());
	}

	@Test
	public void aSensorWithoutAddressDoesNotMakeTheNextDevicesReuseAnAddress() {
		Homeconfigure home = new Homeconfigure();
		home.setGatewayid("8000000001");
		DeviceUtil.addDevice(app, bean(1, LampPanelType.LampPane1), home);
		// An RF two-way switch is stored as a sensor with an empty address.
		SensorInfo rf = new SensorInfo();
		rf.setId(new byte[] { 0x10, 0x20, 0x30, 2 });
		rf.setType((byte) 0x2d);
		rf.setParameters(new byte[] { 0 });
		// Added between two address-taking devices, so the address given next is worked out with
		// an empty address in the sensor list.
		DeviceUtil.addSensor(app, rf, home);
		DeviceUtil.addDevice(app, bean(3, XwPmSense.pmsense), home);
		DeviceUtil.addDevice(app, bean(4, LampPanelType.LampPane1), home);
		DeviceReportEcb xin = new DeviceReportEcb();
		assertTrue(xin.parse(new byte[] { 0x10, 0x20, 0x30, 5, (byte) 0xf1, 0x16, 0, 1 }));
		DeviceUtil.addXinDevice(app, xin, home);

		Set<String> addrs = new HashSet<String>();
		for (Switch s : home.getPanel().getSwitchs()) {
			addrs.add(s.getAddr());
		}
		for (Sensor sensor : home.getSensorList().getSensors()) {
			// The RF sensor's empty address is left out, so it neither counts as an address nor
			// gets merged with another empty one.
			if (!sensor.getAddr().isEmpty()) {
				addrs.add(sensor.getAddr());
			}
		}
		// Panels 1, 4 and 5 plus the PM sensor (device 3) make four; a reused address would leave
		// fewer.
		assertEquals("three panels and the PM sensor at distinct addresses", 4, addrs.size());
	}

	/**
	 * Every id shares the first three bytes 10 20 30, and n is cast to a byte for the last one, so
	 * only n from 0 to 255 gives a distinct id.
	 */
	private static DeviceBean bean(int n, byte[] type) {
		DeviceBean bean = new DeviceBean();
		bean.setId(new byte[] { 0x10, 0x20, 0x30, (byte) n });
		bean.setType(type);
		bean.setVersion(new byte[] { 0, 1 });
		return bean;
	}
}
