/*
 * Checks the bytes UpdateConfig sends for a home to which DeviceUtil.addDevice has added one
 * panel. Each test builds the home, gives it to UpdateConfig in start mode and cuts getDatas()
 * into parsed ECB frames with split, which asserts each sub-frame's header, length and check byte
 * on the way. The first test follows a lamp panel: its physical-address frame first, then one
 * panel-setting frame per group, carrying the groups' ids in the panel's order. The second test
 * follows the device-list frames a net panel gets for six linked sensors.
 */
package com.lansato.smarthome.datas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lansato.smarthome.datas.ecb.EcbConstant;
import com.lansato.smarthome.datas.ecb.EcbProtocol;
import com.lansato.smarthome.datas.ecb.SettingPanelEcb;
import com.lansato.smarthome.datas.normal.DeviceBean;
import com.lansato.smarthome.datas.normal.UpdateConfig;
import com.lansato.smarthome.device.other.DeviceUtil;
import com.lansato.smarthome.device.holistic.LvLinNet;
import com.lansato.smarthome.device.panel.LampPanelType;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.SensorList;
import com.lansato.smarthome.xml.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The SET_CONFIG payload is a run of 5A A5 sub-frames, each a whole ECB frame. */
@RunWith(RobolectricTestRunner.class)
public class UpdateConfigTest {

	/**
	 * Robolectric's application context, which DeviceUtil.addDevice needs to build the devices.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void theConfigurationGoesOutAsEcbFramesForEachPanelAndGroup() {
		Homeconfigure home = new Homeconfigure();
		home.setGatewayid("7000000001");
		DeviceBean bean = new DeviceBean();
		bean.setId(new byte[] { 0x10, 0x20, 0x30, 0x40 });
		bean.setType(LampPanelType.LampPane4);
		bean.setVersion(new byte[] { 0, 1 });
		DeviceUtil.addDevice(app, bean, home);
		Switch panel = home.getPanel().getSwitchs().get(0);
		// The panel's address is kept as a hex string in the home, so it is turned into bytes to
		// compare with the frames' destination addresses.
		byte[] addr = NumberByteUtil.str2hexbyte(panel.getAddr());

		UpdateConfig updateConfig = new UpdateConfig();
		updateConfig.setHomeconfigure(home);
		updateConfig.setType(UpdateConfig.TYPE_START);
		// getDatas() is the concatenated sub-frames, so split fails the test at the first bad
		// header, length or check byte before any field is compared.
		List<EcbProtocol> frames = split(updateConfig.getDatas());

		// the panel is given its physical address first, by its id and type
		EcbProtocol first = frames.get(0);
		assertArrayEquals(EcbConstant.ECB_SETTING_PHYADDRESS, first.getCommand());
		assertArrayEquals(EcbConstant.DEFAULT_PHYADDRESS, first.getSourceAddress());
		assertArrayEquals(addr, first.getDestinationAddress());
		// The four id bytes set on the bean come first, followed by two bytes fixed here.
		assertArrayEquals(new byte[] { 0x10, 0x20, 0x30, 0x40, 0x20, 0x02 }, first.getDatas());
		// then each of its groups gets its group id on its path
		List<String> sent = new ArrayList<String>();
		for (EcbProtocol frame : frames) {
			// Only panel-setting frames are decoded. Frames with other commands, such as the
			// physical-address one, are passed over.
			if (Arrays.equals(EcbConstant.ECB_SETTING_PANEL, frame.getCommand())) {
				assertArrayEquals(addr, frame.getDestinationAddress());
				SettingPanelEcb setting = new SettingPanelEcb();
				assertTrue(setting.parse(frame.getDatas()));
				sent.add(NumberByteUtil.bytes2string(setting.getGroupID()));
			}
		}
		List<String> groupIds = new ArrayList<String>();
		for (Group g : panel.getGroups()) {
			groupIds.add(g.getGroupid());
		}
		// Comparing lists checks order and count as well as content, so a missing, repeated or
		// reordered group frame fails.
		assertEquals(groupIds, sent);

		// the guide's short form holds the same group frames, 16 bytes each
		byte[] panelDatas = updateConfig.getPanelDatas();
		// With four groups, for example, the short form must be 64 bytes and split into four
		// frames; both checks are needed, since the length alone does not fix the frame count.
		assertEquals(16 * panel.getGroups().size(), panelDatas.length);
		assertEquals(panel.getGroups().size(), split(panelDatas).size());
	}

	/** A net panel's linked sensors go out five to a device-list frame, each frame numbered from 1. */
	@Test
	public void aNetPanelsLinkedSensorsGoOutFiveToAFrame() {
		Homeconfigure home = new Homeconfigure();
		home.setGatewayid("7000000001");
		home.setPassword("12345678");
		DeviceBean bean = new DeviceBean();
		bean.setId(new byte[] { 0x10, 0x20, 0x30, 0x41 });
		bean.setType(LvLinNet.NET_DEVICE);
		bean.setVersion(new byte[] { 0, 1 });
		DeviceUtil.addDevice(app, bean, home);
		Switch net = home.getPanel().getSwitchs().get(0);
		SensorList sensors = new SensorList();
		// Six sensors are one more than a device-list frame holds, so a second, one-entry frame
		// must appear.
		for (int i = 1; i <= 6; i++) {
			Sensor sensor = new Sensor();
			// Gives ids "00000001" to "00000006", eight hex digits each, which is four bytes in
			// the frame.
			sensor.setId("0000000" + i);
			sensor.setType("3102");
			// Linking each sensor to the net panel by its id is what makes UpdateConfig list it on
			// that panel's path.
			sensor.setLhid(net.getId());
			sensors.addSensor(sensor);
		}
		home.setSensorList(sensors);

		UpdateConfig updateConfig = new UpdateConfig();
		updateConfig.setHomeconfigure(home);
		updateConfig.setType(UpdateConfig.TYPE_START);
		List<byte[]> lists = new ArrayList<byte[]>();
		for (EcbProtocol frame : split(updateConfig.getDatas())) {
			// The first data byte is the path, so only frames for the net panel's first group are
			// kept.
			if (Arrays.equals(EcbConstant.ECB_DEVICE_LIST, frame.getCommand())
					&& frame.getDatas()[0] == (byte) net.getGroups().get(0).getId()) {
				lists.add(frame.getDatas());
			}
		}

		// path, ordinal, then id(4) and type(2) of each device: sensors 1 to 5, then sensor 6 alone
		assertEquals(2, lists.size());
		assertEquals(1, lists.get(0)[1]);
		// 2 + 5 * 6 = 32 bytes: the path byte, the ordinal byte, then five 6-byte entries.
		assertEquals(2 + 5 * 6, lists.get(0).length);
		assertEquals(2, lists.get(1)[1]);
		// Sensor 6 traced: id "00000006" gives bytes 0, 0, 0, 6 and type "3102" gives 0x31, 0x02.
		assertArrayEquals(new byte[] { 0, 0, 0, 6, 0x31, 0x02 }, Arrays.copyOfRange(lists.get(1), 2, lists.get(1).length));
	}

	/** Splits 5A A5 sub-frames, checking each one's length and check byte. */
	private static List<EcbProtocol> split(byte[] datas) {
		List<EcbProtocol> frames = new ArrayList<EcbProtocol>();
		int i = 0;
		while (i < datas.length) {
			assertEquals((byte) 0x5A, datas[i]);
			assertEquals((byte) 0xA5, datas[i + 1]);
			// The length byte is read unsigned, so a length above 127 is not taken as negative.
			int length = datas[i + 2] & 0xff;
			// The counted bytes start at the length byte itself, and the check byte comes after
			// them. For a length of 12 the sub-frame takes 15 bytes: 2 header bytes, 12 counted
			// bytes and 1 check byte.
			byte[] frame = Arrays.copyOfRange(datas, i + 2, i + 2 + length + 1);
			// The check byte is computed over the length byte and the rest of the counted bytes,
			// but not over the 5A A5 header.
			assertEquals(NumberByteUtil.getSuffix(Arrays.copyOf(frame, length)), frame[length]);
			EcbProtocol protocol = new EcbProtocol();
			assertTrue(protocol.parse(frame));
			frames.add(protocol);
			// Moves past the header, the counted bytes and the check byte. Input must end on a
			// whole sub-frame, or the header reads run past the array.
			i += 2 + length + 1;
		}
		return frames;
	}
}
