/*
 * Lists the sensors of the currently selected room as a two-column grid and fills in live readings
 * that the gateway sends back. onCreate builds placeholder rows from the home configuration
 * through loadData. queryState then sends a state query whose command depends on the gateway id
 * prefix. Replies arrive in onMessageReceived as QueryXinGroupStateAck or QueryLvSensorStateAck,
 * overwrite the matching rows in the shared items list, and MyAdapter redraws them. A sensor with
 * several readings becomes several rows that share one id and are told apart by their normal
 * value, which the reply handlers use to pick which control-argument bytes to decode.
 */
package com.lansato.smarthome.ui;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.QueryLvSensorStateAck;
import com.lansato.smarthome.datas.normal.QueryXinGroupStateAck;
import com.lansato.smarthome.datas.normal.XinSensorState;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.fragment.MainControlFragment;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.ui.adapter.item.SensorListAdapterItem;
import com.lansato.smarthome.util.LogUtils;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.SensorList;
import com.lansato.smarthome.xml.Sensorparam;

import java.util.ArrayList;

public class SensorListActivity extends MyBaseActionBarActivity implements OnMinaClientListener {
	private final static String TAG = "MyTag";

	private ActionBar actionBar;
	private RecyclerView list;
	private MyAdapter adapter;
	/**
	 * Shared by reference with MyAdapter, so loadData and the reply handlers change rows in place
	 * and then only need notifyDataSetChanged; the list object itself is never replaced after
	 * onCreate.
	 */
	private ArrayList<SensorListAdapterItem> items;
	/**
	 * Taken once in onCreate from MyApp; when it is null no rows are built, no query is sent and
	 * every reply is ignored.
	 */
	private Homeconfigure homeconfigure;

	/**
	 * Order matters here: the adapter is attached to the same items list before loadData fills it,
	 * and the query goes out only after the rows exist, so replies have items to match by id.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sensor_list);
		Log.i(TAG, "进入Activity -> " + getClass().getName());
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(this.getString(R.string.SensorListActivity));
		homeconfigure = MyApp.getHomeconfigure();

		list = (RecyclerView) findViewById(R.id.sensorlist);
		// Two columns; setHasFixedSize tells RecyclerView that changes to the items do not resize
		// the list view itself.
		GridLayoutManager layout = new GridLayoutManager(this, 2);
		list.setLayoutManager(layout);
		list.setHasFixedSize(true);
		items = new ArrayList<SensorListAdapterItem>();
		adapter = new MyAdapter(items);
		list.setAdapter(adapter);
		loadData();

		queryState();

		// Paired with removeMessageListener in onDestroy; until then gateway messages are
		// delivered to onMessageReceived of this activity.
		MinaClientListenerManager.registerMessageListener(this, getApplicationContext());
	}

	/**
	 * Gateway ids beginning with 80, 81, 82 or 70 are asked with QUERYLVSENSORE and an empty
	 * payload, and any other gateway gets QUERYSTATELIST with the single byte 0x03. Nothing is
	 * sent without a home configuration, and getGatewayid must not return null when there is one.
	 */
	private void queryState() {
		if (homeconfigure != null) {
			if (homeconfigure.getGatewayid().startsWith("80") || homeconfigure.getGatewayid().startsWith("81") || homeconfigure.getGatewayid().startsWith("82")
					|| homeconfigure.getGatewayid().startsWith("70")) {
				SendHelper sendHelper = new SendHelper(this.getApplication());
				sendHelper.send(CommandConstant.QUERYLVSENSORE, new byte[] {});
			} else {
				SendHelper sendHelper = new SendHelper(this.getApplication());
				sendHelper.send(CommandConstant.QUERYSTATELIST, new byte[] { (byte) 0x03 });
			}
		}
	}

	/**
	 * Rebuilds items from scratch for the room in MainControlFragment.roomID. The list is cleared
	 * first so a second call does not duplicate rows, then each sensor adds one or more rows, then
	 * a single notifyDataSetChanged runs. Readings start as placeholders (0 or --) until a reply
	 * arrives.
	 */
	private void loadData() {
		if (homeconfigure != null) {
			SensorList sensorList = homeconfigure.getSensorList();
			items.clear();
			if (sensorList != null) {
				ArrayList<Sensor> sensors = sensorList.getSensors();

				SensorListAdapterItem item = null;
				// Each sensor must carry at least one Sensorparam, since its room id is read from
				// the first one.
				for (Sensor sensor : sensors) {
					ArrayList<Sensorparam> temp = sensor.getSensorparams();
					String type = sensor.getType();
					int paramSize = temp.size();
					int sensorRoomId = temp.get(0).getRoomid();
					int roomId = MainControlFragment.roomID;
					Log.i(TAG, "type:" + type + "; paramSize:" + paramSize + "; sensorRoomId:" + sensorRoomId + "roomId:" + roomId);
					// Sensors whose first parameter belongs to another room get no row, so later
					// replies for them find nothing to update.
					if (sensor.getSensorparams().get(0).getRoomid() == MainControlFragment.roomID) {
						// Type "50" and the four byte-derived types listed here are skipped and
						// never shown.
						if (sensor.getType().equalsIgnoreCase("50") || sensor.getType().equalsIgnoreCase((NumberByteUtil.bytes2string(new byte[] { (byte) 0x23 }))) || sensor.getType().equalsIgnoreCase((NumberByteUtil.bytes2string(new byte[] { (byte) 0x65 })))
								|| sensor.getType().equalsIgnoreCase((NumberByteUtil.bytes2string(new byte[] { (byte) 0x6a }))) || sensor.getType().equalsIgnoreCase((NumberByteUtil.bytes2string(new byte[] { (byte) 0x81 })))) {

							continue;
						}
						// One device becomes five rows with normal 0 to 4, in the order of the
						// comment below. The reply handlers read a different byte pair or single
						// byte for each normal value, so this order must match their switch.
						if (sensor.getType().equalsIgnoreCase((NumberByteUtil.bytes2string(new byte[] { (byte) 0x6e })))) {
							for (int i = 0; i < 5; i++) { // 甲醛，CO2，VOC，温度，湿度
								item = new SensorListAdapterItem();
								item.setName(sensor.getName2());
								switch (i) {
								case 0:
									item.setState("甲醛： 0 PPB");
									item.setPic("multi_formaldehyde");
									item.setNormal(i);
									item.setId(sensor.getId());
									item.setType(sensor.getType());
									break;
								case 1:
									item.setState("CO2: 0 PPM");
									item.setPic("multi_co2_1");
									item.setNormal(i);
									item.setId(sensor.getId());
									item.setType(sensor.getType());
									break;
								case 2:
									item.setState("VOC: 0 PPB");
									item.setPic("multi_voc");
									item.setNormal(i);
									item.setId(sensor.getId());
									item.setType(sensor.getType());
									break;
								case 3:
									item.setState("温度： 0 ℃");
									item.setPic("multi_tmp");
									item.setNormal(i);
									item.setId(sensor.getId());
									item.setType(sensor.getType());
									break;
								case 4:
									item.setState("湿度： 0 %RH");
									item.setPic("multi_humidity");
									item.setNormal(i);
									item.setId(sensor.getId());
									item.setType(sensor.getType());
									break;

								}
								items.add(item);
							}
						} else if (sensor.getType().equalsIgnoreCase((NumberByteUtil.bytes2string(new byte[] { (byte) 0x53 })))) { // 0 PM2.5，1温度，2湿度
							// Three rows with normal 0 to 2, matching the PM2.5, temperature and
							// humidity order noted above; readings start as -- rather than 0.
							for (int i = 0; i < 3; i++) {
								item = new SensorListAdapterItem();
								item.setName(sensor.getName2());
								switch (i) {
								case 0:
									item.setState("PM2.5： -- ug/m3");
									item.setPic("pm1");
									item.setNormal(i);
									item.setId(sensor.getId());
									item.setType(sensor.getType());
									break;
								case 1:
									item.setState("温度： -- ℃");
									item.setPic("multi_tmp");
									item.setNormal(i);
									item.setId(sensor.getId());
									item.setType(sensor.getType());
									break;
								case 2:
									item.setState("湿度： -- %RH");
									item.setPic("multi_humidity");
									item.setNormal(i);
									item.setId(sensor.getId());
									item.setType(sensor.getType());
									break;
								}
								items.add(item);
							}
						} else if (sensor.getType().equalsIgnoreCase((NumberByteUtil.bytes2string(new byte[] { (byte) 0x6d })))) {
							// 0 红外（人体），1 光照
							for (int i = 0; i < 2; i++) {
								item = new SensorListAdapterItem();
								item.setName(sensor.getName2());
								switch (i) {
								case 0:// 人体
									item.setState("红外： 无人");
									item.setPic("infralight_infra");
									// Color 2 makes the adapter draw the presence row in black; a
									// reply switches it to 1 (red) when someone is detected.
									item.setColor(2);
									item.setNormal(i);
									item.setId(sensor.getId());
									item.setType(sensor.getType());
									break;

								case 1:// 光照
									item.setState("光照: 0 Lux");
									item.setPic("light_weak");
									item.setNormal(i);
									item.setId(sensor.getId());
									item.setType(sensor.getType());
									break;


								}
								items.add(item);
							}
						} else if (sensor.getType().equals("72")) {// 温湿度
							// Two rows named with getName rather than getName2. The state is a
							// bare number because the adapter parses it with parseInt and adds the
							// label and unit itself. Voltage starts from the first parameter's
							// sort value until a reply sets it from the voltage bit.
							Sensorparam sensorparam = sensor.getSensorparams().get(0);
							for (int i = 0; i < 2; i++) {
								item = new SensorListAdapterItem();
								item.setName(sensor.getName());
								item.setNormal(i);
								item.setId(sensor.getId());
								item.setType(sensor.getType());
								item.setVoltage(sensorparam.getSort());
								switch (i) {
								case 0:// 温度
									item.setPic("multi_tmp1");
									item.setState("0");
									break;
								case 1:// 湿度
									item.setPic("multi_humidity1");
									item.setState("0");
									break;

								}
								items.add(item);
							}
						} else {
							// Every other type gets a single row.
							item = new SensorListAdapterItem();
							item.setName(sensor.getName2());

							if (sensor.getType().equalsIgnoreCase((NumberByteUtil.bytes2string(new byte[] { (byte) 0x1d })))) {
								// A numeric placeholder, because the adapter parses this type's
								// state as an integer for its air-quality label.
								item.setState("25");
								item.setPic("pm1");
							} else if (sensor.getType().equalsIgnoreCase((NumberByteUtil.bytes2string(new byte[] { (byte) 0x6a })))) {
								item.setState("正常");
								item.setPic("remote_8");
							} else {
								// Other types show the second parameter's name and pic2 at first,
								// so such sensors need at least two Sensorparams.
								item.setState(sensor.getSensorparams().get(1).getName());
								item.setPic(sensor.getSensorparams().get(1).getPic2());
							}

							// normal 1 makes the adapter draw the text black until a reply reports
							// an alarm state.
							item.setNormal(1);
							item.setId(sensor.getId());
							item.setType(sensor.getType());
							items.add(item);
						}
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Unregisters so the listener manager stops delivering replies to this activity once it is
	 * destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MinaClientListenerManager.removeMessageListener(this);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * The up arrow enabled in onCreate closes the activity; the call still falls through to super.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			this.finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 查询状态应答
	 */

	@Override

	public void onMessageReceived(Object message) {
		// Both reply types follow the same lookup. For each reported device state, every row whose
		// id equals the bytes2string text of the device id is updated. The configured sensor with
		// that id decides how the control-argument bytes are decoded. Because multi-reading
		// sensors have several rows with one id, each of those rows is visited, and its normal
		// value picks which bytes to read.
		if (message instanceof QueryXinGroupStateAck) {

			QueryXinGroupStateAck queryState = (QueryXinGroupStateAck) message;
			ArrayList<XinSensorState> sensorStates = queryState.getSensorStates();

			if (homeconfigure != null) {
				SensorList sensorList = homeconfigure.getSensorList();
				if (sensorList != null) {
					ArrayList<Sensor> sensorlist = sensorList.getSensors();
					// Reported devices that have no row in the list are skipped by the id check
					// below.
					for (XinSensorState xinSensorState : sensorStates) {
						for (SensorListAdapterItem item : items) {
							// 只处理列表中已有的设备
							if (!item.getId().equalsIgnoreCase(NumberByteUtil.bytes2string(xinSensorState.getDeviceId()))) {
								continue;
							}

							for (Sensor sensor : sensorlist) { // 得到所有的类型
								if (sensor.getId().equalsIgnoreCase(item.getId())) {
									if (sensor.getType().equalsIgnoreCase("1d")) {
										// Two bytes are read as base-16 text: text "0040" gives
										// 64, which is at least 51 and below 100, so pm2 is
										// chosen. The state is kept a bare number so the adapter
										// can add its own label.
										byte[] temp = new byte[] { xinSensorState.getControlArguments()[0], xinSensorState.getControlArguments()[1] };
										int value = Integer.valueOf(NumberByteUtil.bytes2string(temp), 16);
										item.setState(value + "");
										if (value < 51) {
											item.setPic("pm1");
										} else if (value >= 51 && value < 100) {
											item.setPic("pm2");
										} else {
											item.setPic("pm3");
										}
									} else if (sensor.getType().equalsIgnoreCase("6d")) { // 光照或人体
										int normal = item.getNormal();
										switch (normal) {
										case 0:
											// Bit 0 of the first argument means someone is present
											// (red, color 1) and bit 1 means nobody (black, color
											// 2); with neither bit set the row keeps its previous
											// text.
											if ((xinSensorState.getControlArguments()[0] & 0x01) == 0x01) {
												item.setState("红外： " + " 有人");
												item.setPic("infralight_infra2");
												item.setColor(1);

											} else if ((xinSensorState.getControlArguments()[0] & 0x02) == 0x02) {
												item.setState("红外： " + " 无人");
												item.setPic("infralight_infra");
												item.setColor(2);
											}
											break;
										case 1:
											// Lux comes from arguments 1 and 2 as base-16 text:
											// "012c" gives 300, which lies between 50 and 499 and
											// selects light_soft.
											byte[] temp = new byte[] { xinSensorState.getControlArguments()[1], xinSensorState.getControlArguments()[2] };
											int value = Integer.valueOf(NumberByteUtil.bytes2string(temp), 16);
											item.setState("光照：" + " " + value + " " + "Lux");
											LogUtils.getLog(getClass()).error("人体光照探测器 get 1 :" + value);

											LogUtils.getLog(getClass()).error("人体光照探测器 Lux :" + value);
											if (value >= 0 && value < 50) {
												item.setPic("light_weak");
											} else if (value >= 50 && value < 500) {
												item.setPic("light_soft");
											} else {
												item.setPic("light_strong");
											}
											break;
										}
									} else if (sensor.getType().equalsIgnoreCase("6e")) {
										// 0 甲醛，1 CO2，2 VOC，3 温度，4 湿度
										int normal = item.getNormal();
										byte[] temp;
										int value;
										switch (normal) {
										case 0: // 甲醛
											temp = new byte[] { xinSensorState.getControlArguments()[0], xinSensorState.getControlArguments()[1] };
											value = Integer.valueOf(NumberByteUtil.bytes2string(temp), 16);
											item.setState("甲醛： " + value + " PPB");
											break;
										case 1: // CO2
											temp = new byte[] { xinSensorState.getControlArguments()[2], xinSensorState.getControlArguments()[3] };
											value = Integer.valueOf(NumberByteUtil.bytes2string(temp), 16);
											// CO2 icon bands: above 250 and below 600, then 600 to
											// 999, and anything else gets the third icon; for
											// example 800 ppm picks multi_co2_2.
											if (value > 250 && value < 600) {
												item.setPic("multi_co2_1");
											} else if (value >= 600 && value < 1000) {
												item.setPic("multi_co2_2");
											} else {
												item.setPic("multi_co2_3");
											}
											item.setState("CO2: " + value + " PPM");
											break;
										case 2: // VOC
											temp = new byte[] { xinSensorState.getControlArguments()[4], xinSensorState.getControlArguments()[5] };
											value = Integer.valueOf(NumberByteUtil.bytes2string(temp), 16);
											item.setState("VOC: " + value + " PPB");
											break;
										case 3: // 温度
											// Temperature is stored offset by 128. The cast back
											// to byte makes this equal to the unsigned byte minus
											// 128, so 0x9A (154) gives 26. Results below -50,
											// including the -128 from a raw 0, are shown as 0.
											value = (byte) (xinSensorState.getControlArguments()[6] - 128);
											if (value < -50) {
												value = 0;
											}
											item.setState("温度： " + value + " ℃");
											break;
										case 4: // 湿度
											// Humidity is the raw byte taken as a Java signed
											// byte, with no offset.
											value = xinSensorState.getControlArguments()[7];
											item.setState("湿度： " + value + " %RH");
											break;
										}
									} else if (sensor.getType().equals("72")) {// 温湿度
										// Temperature is the unsigned first byte minus 0x80, so
										// 0x9A gives 26. The second byte packs humidity in its low
										// seven bits and a voltage flag in its top bit, so 0xB2
										// gives humidity 50 and voltage 1.
										int t = (xinSensorState.getControlArguments()[0] & 0xFF) - 0x80;
										int h = xinSensorState.getControlArguments()[1] & 0x7f;
										int vol = (xinSensorState.getControlArguments()[1] >> 7) & 0x01;
										item.setVoltage(vol);
										if (item.getNormal() == 0) {
											// This value is reached only when the raw byte is 0,
											// and it is then displayed as 0.
											if (t <= -128) {
												t = 0;
											}
											// Temperature icon bands are below 15, 15 to 24, and
											// 25 and up.
											if (t < 15) {
												item.setPic("multi_tmp1");
											} else if (t < 25 && t >= 15) {
												item.setPic("multi_tmp2");
											} else if (t >= 25) {
												item.setPic("multi_tmp3");
											}

											item.setState(t + "");
										} else {
											// Humidity icon bands are below 40, 40 to 69, and 70
											// and up.
											if (h < 40) {
												item.setPic("multi_humidity1");
											} else if (h < 70 && h >= 40) {
												item.setPic("multi_humidity2");
											} else if (h >= 70) {
												item.setPic("multi_humidity3");
											}
											item.setState(h + "");
										}

									} else {
										// Bit 0 of the first argument selects the first
										// parameter's name and pic with normal 0, which the
										// adapter draws red. Otherwise the row gets the second
										// parameter's name, the first parameter's pic2 and normal
										// 1 (black). Tamper and low-pressure flags from
										// getNamebyeValue are appended to the text.
										String str = "";
										if ((xinSensorState.getControlArguments()[0] & 0x01) == 0x01) {
											str = sensor.getSensorparams().get(0).getName();
											item.setNormal(0);
											item.setPic(sensor.getSensorparams().get(0).getPic());

										} else {
											str = sensor.getSensorparams().get(1).getName();
											item.setNormal(1);
											item.setPic(sensor.getSensorparams().get(0).getPic2());
										}

										str += getNamebyeValue(xinSensorState.getControlArguments()[0]);

										item.setState(str);
									}
								}
							}
							// Runs once per matching row rather than once per reply, and each run
							// redraws the whole grid.
							adapter.notifyDataSetChanged();
						}
					}
				}
			}
		}

		// Walks the rows the same way as the handler above. It adds a "53" branch and treats alarm
		// flags differently in the generic case.
		if (message instanceof QueryLvSensorStateAck) {
			QueryLvSensorStateAck queryState = (QueryLvSensorStateAck) message;
			ArrayList<XinSensorState> sensorStates = queryState.getSensorStates();

			if (homeconfigure != null) {
				SensorList sensorList = homeconfigure.getSensorList();
				if (sensorList != null) {
					ArrayList<Sensor> sensorlist = sensorList.getSensors();

					for (XinSensorState xinSensorState : sensorStates) {
						for (SensorListAdapterItem item : items) {
							if (!item.getId().equalsIgnoreCase(NumberByteUtil.bytes2string(xinSensorState.getDeviceId()))) {
								continue;
							}

							for (Sensor sensor : sensorlist) { // 得到所有的类型
								if (sensor.getId().equalsIgnoreCase(item.getId())) {
									// 0 PM2.5，1温度，2湿度
									if (sensor.getType().equalsIgnoreCase("53")) {
										// When the whole argument block reads as zeros, the rows
										// go back to the -- placeholders instead of showing zero
										// readings.
										if ((NumberByteUtil.bytes2string(xinSensorState.getControlArguments())).equalsIgnoreCase("0000000000000000000000000000000000000000")) {
											int normal = item.getNormal();
											switch (normal) {
											case 0: // pm2.5
												item.setState("PM2.5： -- ug/m3");
												item.setPic("pm1");
												break;
											case 1: // 温度
												item.setState("温度： -- ℃");
												break;
											case 2: // 湿度
												item.setState("湿度： -- %RH");
												break;
											}
										} else {
											byte[] temp;
											int value;
											int normal = item.getNormal();
											switch (normal) {
											case 0: // pm2.5
												// Uses the same base-16 pair and icon bands as type
												// "1d", but keeps the unit in the text, because the
												// adapter prints "53" states as they are.
												temp = new byte[] { xinSensorState.getControlArguments()[0], xinSensorState.getControlArguments()[1] };
												value = Integer.valueOf(NumberByteUtil.bytes2string(temp), 16);
												if (value < 51) {
													item.setPic("pm1");
												} else if (value >= 51 && value < 100) {
													item.setPic("pm2");
												} else {
													item.setPic("pm3");
												}
												item.setState("PM2.5：" + " " + value + " " + "ug/m3");
												break;
											case 1: // 温度
												// Offset by 128 as in the other handler but without
												// the clamp, so a raw 0 shows as -128.
												value = (byte) (xinSensorState.getControlArguments()[2] - 128);
												item.setState("温度：" + " " + value + " " + "℃");
												break;
											case 2: // 湿度
												value = xinSensorState.getControlArguments()[3];
												item.setState("湿度：" + " " + value + " " + "%RH");
												break;
											}
										}
									} else if (sensor.getType().equalsIgnoreCase("1d")) {
										byte[] temp = new byte[] { xinSensorState.getControlArguments()[0], xinSensorState.getControlArguments()[1] };
										int value = Integer.valueOf(NumberByteUtil.bytes2string(temp), 16);
										item.setState(value + "");
										if (value < 51) {
											item.setPic("pm1");
										} else if (value >= 51 && value < 100) {
											item.setPic("pm2");
										} else {
											item.setPic("pm3");
										}
									} else if (sensor.getType().equalsIgnoreCase("6d")) { // 光照或人体
										int normal = item.getNormal();
										switch (normal) {
										case 0:
											if ((xinSensorState.getControlArguments()[0] & 0x01) == 0x01) {
												item.setState("红外： " + " 有人");
												item.setPic("infralight_infra2");
												item.setColor(1);
											} else if ((xinSensorState.getControlArguments()[0] & 0x02) == 0x02) {
												item.setState("红外： " + " 无人");
												item.setPic("infralight_infra");
												item.setColor(2);
											}
											break;
										case 1:
											byte[] temp = new byte[] { xinSensorState.getControlArguments()[1], xinSensorState.getControlArguments()[2] };
											int value = Integer.valueOf(NumberByteUtil.bytes2string(temp), 16);
											item.setState("光照：" + " " + value + " " + "Lux");
											if (value >= 0 && value < 50) {
												item.setPic("light_weak");
											} else if (value >= 50 && value < 500) {
												item.setPic("light_soft");
											} else {
												item.setPic("light_strong");
											}
											break;
										}
									} else if (sensor.getType().equalsIgnoreCase("6e")) {
										// 0 甲醛，1 CO2，2 VOC，3 温度，4 湿度
										int normal = item.getNormal();
										byte[] temp;
										int value;
										switch (normal) {
										case 0: // 甲醛
											temp = new byte[] { xinSensorState.getControlArguments()[0], xinSensorState.getControlArguments()[1] };
											value = Integer.valueOf(NumberByteUtil.bytes2string(temp), 16);
											item.setState("甲醛： " + value + " PPB");
											break;
										case 1: // CO2
											temp = new byte[] { xinSensorState.getControlArguments()[2], xinSensorState.getControlArguments()[3] };
											value = Integer.valueOf(NumberByteUtil.bytes2string(temp), 16);
											if (value > 250 && value < 600) {
												item.setPic("multi_co2_1");
											} else if (value >= 600 && value < 1000) {
												item.setPic("multi_co2_2");
											} else {
												item.setPic("multi_co2_3");
											}
											item.setState("CO2: " + value + " PPM");
											break;
										case 2: // VOC
											temp = new byte[] { xinSensorState.getControlArguments()[4], xinSensorState.getControlArguments()[5] };
											value = Integer.valueOf(NumberByteUtil.bytes2string(temp), 16);
											item.setState("VOC: " + value + " PPB");
											break;
										case 3: // 温度
											value = (byte) (xinSensorState.getControlArguments()[6] - 128);
											item.setState("温度： " + value + " ℃");
											break;
										case 4: // 湿度
											value = xinSensorState.getControlArguments()[7];
											item.setState("湿度： " + value + " %RH");
											break;
										}
									} else {
										String str = "";
										if ((xinSensorState.getControlArguments()[0] & 0x01) == 0x01) {
											str = sensor.getSensorparams().get(0).getName();
											item.setNormal(0);
											item.setPic(sensor.getSensorparams().get(0).getPic());

										} else {
											str = sensor.getSensorparams().get(1).getName();
											item.setNormal(1);
											item.setPic(sensor.getSensorparams().get(0).getPic2());
										}

										// Here any tamper or low-pressure flag also forces normal
										// 0, so the adapter draws the text red even when bit 0 is
										// clear.
										String str2 = getNamebyeValue(xinSensorState.getControlArguments()[0]);
										if (!str2.equals("")) {
											item.setNormal(0);
										}
										str += str2;
										item.setState(str);
									}
								}
							}
							adapter.notifyDataSetChanged();
						}
					}
				}
			}
		}
	}

	/**
	 * Builds a bracketed suffix from two flag bits: 0x10 adds the tamper string and 0x20 the
	 * low-pressure string, joined by a slash when both are set. For example, 0x31 yields
	 * "(tamper/lowpressure)" with the localized texts, 0x20 alone yields "(lowpressure)", and a
	 * byte with neither bit returns the empty string.
	 */
	public String getNamebyeValue(byte value) {
		String str = "";
		// Records whether an opening bracket has already been written, so the second flag only
		// appends and closes it.
		int bracketOpen = 0;
		String[] conditions = new String[] { getString(R.string.tamper), getString(R.string.lowpressure) };
		if ((value & 0x10) == 0x10) {
			str = "(" + conditions[0];
			bracketOpen = 1;
		}
		if ((value & 0x20) == 0x20) {
			if (bracketOpen != 0) {
				str = str + "/" + conditions[1] + ")";
			} else {
				str = str + "(" + conditions[1] + ")";
			}
		} else {
			if (bracketOpen != 0) {
				str += ")";
			}
		}
		return str;
	}

	/**
	 * Holds the same list object as the activity's items field, so changes made elsewhere show up
	 * after notifyDataSetChanged; every type uses one row layout.
	 */
	public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
		public ArrayList<SensorListAdapterItem> items = null;

		public MyAdapter(ArrayList<SensorListAdapterItem> items) {
			this.items = items;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sensor_item, parent, false);
			return new ViewHolder(v);
		}

		/**
		 * Text and colour depend on the row type. "1d" gets an air-quality label, "6e" and "53"
		 * print their stored text in black, and "72" prefixes a localized word and appends its
		 * unit. All other types are coloured from normal and color.
		 */
		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			SensorListAdapterItem item = items.get(position);
			holder.nametext.setText(item.getName());

			Log.e("MyTag", "item.getPic():" + item.getPic());
			Log.e("MyTag", "item.getType():" + item.getType());
			// Looks up the drawable by name in the app's package; 0 means no such drawable, and
			// the image is then left as it was.
			int resId = getResources().getIdentifier(item.getPic(), "drawable", "com.lansato.smarthome");
			if (item.getType().equalsIgnoreCase("1d")) {
				// The state must parse as an integer here. Label bands are below 76, 76 to 150,
				// and above, separate from the icon bands used when the value was stored; for
				// example 120 shows as (良) 120 in orange.
				int value = Integer.valueOf(item.getState());
				if (value < 76) {
					holder.stateText.setText("(优) " + item.getState());
					holder.stateText.setTextColor(getResources().getColor(R.color.green));
				} else if (value >= 76 && value <= 150) {
					holder.stateText.setText("(良) " + item.getState());
					holder.stateText.setTextColor(getResources().getColor(R.color.orange));
				} else {
					holder.stateText.setText("(污染) " + item.getState());
					holder.stateText.setTextColor(getResources().getColor(R.color.red));
				}
			} else if (item.getType().equalsIgnoreCase("6e") || item.getType().equalsIgnoreCase("53")) {
				holder.stateText.setText(item.getState());
				holder.stateText.setTextColor(getResources().getColor(R.color.black));
			} else if (item.getType().equals("72")) {// 温湿度
				// parseInt needs the bare number that loadData and the "72" reply branch store.
				int value = Integer.parseInt(item.getState());
				holder.stateText.setTextColor(getResources().getColor(R.color.black));
				if (item.getNormal() == 0) {
					holder.stateText.setText(getString(R.string.temperature) + value + "℃");
				} else {
					holder.stateText.setText(getString(R.string.humidity) + value + "%RH");
				}
			} else {
				holder.stateText.setText(item.getState());
				// normal 1 is drawn black and anything else red; a color of 1 or 2, set for the
				// presence row, overrides that choice.
				if (item.getNormal() == 1) {
					holder.stateText.setTextColor(getResources().getColor(R.color.black));
				} else {
					holder.stateText.setTextColor(getResources().getColor(R.color.red));
				}
				if (item.getColor() == 1) {
					holder.stateText.setTextColor(getResources().getColor(R.color.red));
				} else if (item.getColor() == 2) {
					holder.stateText.setTextColor(getResources().getColor(R.color.black));
				}
			}

			if (resId != 0) {
				holder.imageView.setImageResource(resId);
			}
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		/**
		 * Caches the three views of adapter_sensor_item so binding does not repeat the
		 * findViewById lookups.
		 */
		public class ViewHolder extends RecyclerView.ViewHolder {
			public TextView nametext, stateText;
			public ImageView imageView;

			public ViewHolder(View view) {
				super(view);
				nametext = (TextView) view.findViewById(R.id.nametext);
				stateText = (TextView) view.findViewById(R.id.statetext);
				imageView = (ImageView) view.findViewById(R.id.image);
			}
		}

	}

	/**
	 * The remaining callbacks are required by OnMinaClientListener but do nothing here, so
	 * connection changes neither reload nor re-query the list.
	 */
	@Override
	public void onConnectionStatus(boolean isConnected) {
	}

	@Override
	public void onNetworkChanged(NetworkInfo networkInfo) {
	}

	@Override
	public void onConnectionFailed() {
	}

	@Override
	public void onConnectionClosed() {
	}

	@Override
	public void onConnectionSucceed() {
	}

	@Override
	public void onSendFail(Object obj) {
	}

	@Override
	public void onSendSucceed(Object obj) {
	}
}
