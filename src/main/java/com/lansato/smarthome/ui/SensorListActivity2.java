/*
 * Lists the sensors whose room id equals MainControlFragment.roomID in a two-column grid, and
 * updates their readings from gateway replies. onCreate builds rows from the home configuration
 * through loadData, sends one state query whose command depends on the gateway id, then registers
 * for Mina messages; onDestroy unregisters. A sensor with several readings gets one row per
 * reading, all sharing the sensor id, and each such row's normal field holds its reading index
 * instead of an alarm flag. onMessageReceived matches each reported device id to rows, decodes the
 * control bytes by sensor type, updates the rows and refreshes MyAdapter, which renders the shared
 * items list.
 */
package com.lansato.smarthome.ui;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.lansato.smarthome.device.sensor.SensorEnum;
import com.lansato.smarthome.fragment.MainControlFragment;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.ui.adapter.item.SensorListAdapterItem;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.SensorList;
import com.lansato.smarthome.xml.Sensorparam;

import java.util.ArrayList;
import java.util.List;

public class SensorListActivity2 extends AppCompatActivity implements OnMinaClientListener{
	
	private RecyclerView lv;
	
	private ActionBar ab;
	
	/**
	 * Read once in onCreate from MyApp; when it is null no rows are built, no query is sent and
	 * replies change nothing.
	 */
	private Homeconfigure homeconfigure;
	
	/**
	 * Rows in display order; MyAdapter holds this same list object, so changes made here appear
	 * after notifyDataSetChanged.
	 */
	private ArrayList<SensorListAdapterItem> items;
	
	private MyAdapter ad;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sensor_list2);
		ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle(getString(R.string.SensorListActivity));
		
		homeconfigure = MyApp.getHomeconfigure();
		
		lv = (RecyclerView) findViewById(R.id.sensorlist);
		lv.setLayoutManager(new GridLayoutManager(this, 2));
		lv.setHasFixedSize(true);
		
		items = new ArrayList<SensorListAdapterItem>();
		// The adapter is attached while items is still empty; loadData then fills the same list
		// within onCreate.
		ad = new MyAdapter(items);
		lv.setAdapter(ad);
		loadData();
		
		queryState();
		
		// Registered after the query is sent and removed in onDestroy, so replies only reach this
		// activity while it exists.
		MinaClientListenerManager.registerMessageListener(this, getApplicationContext());
	}
	
	/**
	 * Gateway ids starting with 80, 81, 82 or 70 get QUERYLVSENSORE with an empty payload; any
	 * other id gets QUERYSTATELIST with the single byte 0x03. Nothing is sent without a
	 * configuration, and replies come back later through onMessageReceived.
	 */
	private void queryState() {
		if (homeconfigure != null) {
			if (homeconfigure.getGatewayid().startsWith("80") || homeconfigure.getGatewayid().startsWith("81") || homeconfigure.getGatewayid().startsWith("82") || homeconfigure.getGatewayid().startsWith("70")) {
				new SendHelper(getApplication()).send(CommandConstant.QUERYLVSENSORE, new byte[0]);
			} else {
				new SendHelper(getApplication()).send(CommandConstant.QUERYSTATELIST, new byte[]{(byte) 0x03});
			}
		}
	}
	
	/**
	 * Rebuilds items from scratch, keeping only sensors whose first parameter has the current room
	 * id; each sensor's type decides how many rows it adds, from none to five. It does not notify
	 * the adapter itself.
	 */
	private void loadData() {
		if (homeconfigure != null) {
			SensorList sl = homeconfigure.getSensorList();
			items.clear();
			if (sl != null) {
				List<Sensor> list = sl.getSensors();
				for (Sensor sensor : list) {
					// Every sensor needs at least one parameter, since the room id is read from
					// index 0.
					if (sensor.getSensorparams().get(0).getRoomid() == MainControlFragment.roomID) {
						SensorEnum se = SensorEnum.fromTypeName(sensor.getType().toUpperCase());
						if (se == null) {
							// An unknown type is skipped, and sensors later in the list are still
							// added.
							continue;
						}
						switch (se) {
						//不处理
						case ALARM2:
						case ALARM://紧急按钮
						case VOICE://语音类
						case REMOTE_CONTROL_4:
							break;
						
						case PM://pm2.5
							SensorListAdapterItem contextPM = new SensorListAdapterItem();
							contextPM.setName(sensor.getName2());
							// If this sensor's type is 1d, onBindViewHolder parses the state as an
							// integer, so it must stay a plain number; 25 is shown as (优) in
							// green.
							contextPM.setState("25");
							contextPM.setPic("pm1");
							contextPM.setNormal(1);
							contextPM.setId(sensor.getId());
							contextPM.setType(sensor.getType());
							items.add(contextPM);
							break;
							
						// A single row that always starts in the normal state.
						case REMOTE_CONTROL_8://联动面板
							SensorListAdapterItem remote_8 = new SensorListAdapterItem();
							remote_8.setName(sensor.getName2());
							remote_8.setState(getString(R.string.normal));
							remote_8.setPic("remote_8");
							remote_8.setNormal(1);
							remote_8.setId(sensor.getId());
							remote_8.setType(sensor.getType());
							items.add(remote_8);
							break;
							
						// These three add one row per reading, each with the sensor id and its
						// reading index stored as normal.
						case MULTISENSE://四合一
							setMultisense(sensor);
							break;
							
						case ENVIRONMENT://室内环境
							setEnvironmentsense(sensor);
							break;
							
						case INFRALIGHT://红外光照
							setInfralightsense(sensor);
							break;
							
						default:
							SensorListAdapterItem context = new SensorListAdapterItem();
							context.setName(sensor.getName2());
							// Default rows need at least two parameters: the second one's name and
							// triggered icon are shown, and normal 1 marks the row non-alarmed so
							// the adapter draws it black.
							context.setState(sensor.getSensorparams().get(1).getName());//选项2名称
							context.setPic(sensor.getSensorparams().get(1).getPic2());//选项2触发的图标
							context.setNormal(1);
							context.setId(sensor.getId());
							context.setType(sensor.getType());
							items.add(context);
							
							break;
						}
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this the listener would go on updating items after the activity is gone.
		MinaClientListenerManager.removeMessageListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.activity_sensior, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow enabled in onCreate closes this screen.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The connection, send and network callbacks are empty; only onMessageReceived changes the
	 * rows.
	 */
	@Override
	public void onConnectionSucceed() {
	}

	@Override
	public void onConnectionFailed() {
	}

	@Override
	public void onConnectionClosed() {
	}

	@Override
	public void onSendSucceed(Object msg) {
	}

	@Override
	public void onSendFail(Object msg) {
	}

	@Override
	public void onNetworkChanged(NetworkInfo info) {
	}

	@Override
	public void onConnectionStatus(boolean connected) {
	}
	
	/**
	 * Handles two reply classes with the same shape of work; messages of any other class are
	 * ignored. For each reported state, every row whose id matches the device id is decoded by its
	 * sensor's type. On rows of multi-reading sensors, the row's normal value picks which bytes
	 * are read, so one state fills each sibling row in turn.
	 */
	@Override
	public void onMessageReceived(Object msg) {
		if (msg instanceof QueryXinGroupStateAck) {
			QueryXinGroupStateAck qxack = (QueryXinGroupStateAck) msg;
			ArrayList<XinSensorState> sensorStates = qxack.getSensorStates();
			if (homeconfigure != null) {
				SensorList sl = homeconfigure.getSensorList();
				if (sl != null) {
					for (XinSensorState xinSensorState : sensorStates) {
						for (SensorListAdapterItem item : items) {
							// The device id bytes are turned into text with bytes2string and
							// compared with the row id ignoring case, so the configured id must
							// use the same text form.
							if (item.getId().equalsIgnoreCase(NumberByteUtil.bytes2string(xinSensorState.getDeviceId()))) {
								List<Sensor> list = sl.getSensors();
								// The sensor is looked up again to get its type and parameters; a
								// row whose id matches no configured sensor keeps its values but
								// still triggers a refresh.
								for (Sensor sensor : list) {
									if (sensor.getId().equalsIgnoreCase(item.getId())) {
										if (sensor.getType().equalsIgnoreCase("1d")) {//pm2.5
											// Two bytes are joined as text and parsed in base 16:
											// if bytes2string gives "004B", pm is 75, which picks
											// pm2. Icon bands are below 51, 51 to 99, and 100 or
											// more. The state stays a bare number because
											// onBindViewHolder parses it.
											int pm = Integer.valueOf(NumberByteUtil.bytes2string(new byte[]{xinSensorState.getControlArguments()[0], xinSensorState.getControlArguments()[1]}), 16);
											item.setState(pm + "");
											if (pm < 51) {
												item.setPic("pm1");
											} else if (pm < 100) {
												item.setPic("pm2");
											} else {
												item.setPic("pm3");
											}
										} else if (sensor.getType().equalsIgnoreCase("6d")) {//红外光照
											// Row 0 is the infrared reading and row 1 the light
											// reading, as created by setInfralightsense.
											switch (item.getNormal()) {
												case 0:
													// Bit 0 means someone is present and bit 1 means
													// nobody; with neither bit set the row keeps its
													// previous text and icon.
													if ((xinSensorState.getControlArguments()[0] & 0x01) == 0x01) {
														item.setState("红外：  有人");
														item.setPic("infralight_infra2");
													} else if ((xinSensorState.getControlArguments()[0] & 0x02) == 0x02) {
														item.setState("红外：  无人");
														item.setPic("infralight_infra");
													}
													break;
												case 1:
													// Light uses bytes 1 and 2, with icon bands under
													// 50, 50 to 499, and 500 or more, so 0x01F4 (500)
													// already counts as strong.
													int lightstrong = Integer.valueOf(NumberByteUtil.bytes2string(new byte[]{xinSensorState.getControlArguments()[1], xinSensorState.getControlArguments()[2]}), 16);
													item.setState("光照： " + lightstrong + " Lux");
													if (lightstrong >= 0 && lightstrong < 50) {
														item.setPic("light_weak");
													} else if (lightstrong >= 50 && lightstrong < 500) {
														item.setPic("light_soft");
													} else {
														item.setPic("light_strong");
													}
													break;
											}
										} else if (sensor.getType().equalsIgnoreCase("6e")) {//四合一反馈状态
											// Rows 0 to 4, as created by setMultisense, read
											// formaldehyde from bytes 0-1, CO2 from 2-3, VOC from
											// 4-5, temperature from byte 6 and humidity from byte
											// 7.
											switch (item.getNormal()) {
											case 0:
												int jia = Integer.valueOf(NumberByteUtil.bytes2string(new byte[]{xinSensorState.getControlArguments()[0], xinSensorState.getControlArguments()[1]}), 16);
												item.setState("甲醛： " + jia + " PPB");
												break;
												
											case 1:
												int co2 = Integer.valueOf(NumberByteUtil.bytes2string(new byte[]{xinSensorState.getControlArguments()[2], xinSensorState.getControlArguments()[3]}), 16);
												// 251 to 599 picks multi_co2_1 and 600 to 999 picks
												// multi_co2_2; 250 or less and 1000 or more both
												// pick multi_co2_3.
												if (co2 > 250 && co2 < 600) {
													item.setPic("multi_co2_1");
												} else if (co2 >= 600 && co2 < 1000) {
													item.setPic("multi_co2_2");
												} else {
													item.setPic("multi_co2_3");
												}
												item.setState("CO2: " + co2 + " PPM");
												break;
												
											case 2:
												int voc = Integer.valueOf(NumberByteUtil.bytes2string(new byte[]{xinSensorState.getControlArguments()[4], xinSensorState.getControlArguments()[5]}), 16);
												item.setState("VOC: " + voc + " PPB");
												break;
												
											case 3:
												// Java bytes are signed, so the offset is applied
												// and the result cast back to byte: 0x99 reads as
												// -103, minus 128 gives -231, and the cast wraps it
												// to 25; 0x7B gives -5.
												int temp = xinSensorState.getControlArguments()[6] - 0x80;
												item.setState("温度： " + (byte) temp + " ℃");
												break;
												
											case 4:
												// The byte is used as read, as a signed value; 0x32
												// shows as 50.
												int humidity = xinSensorState.getControlArguments()[7];
												item.setState("湿度： " + humidity + " %RH");
												break;
											}
										} else if (sensor.getType().equalsIgnoreCase("6a")) {
											// Bit 7 is the low-voltage flag; for this type normal
											// is a real alarm flag, so the adapter draws low
											// voltage in red.
											if ((xinSensorState.getControlArguments()[0] & 0x80) == 0x80) {
												item.setState("低压");
												item.setNormal(0);
											} else {
												item.setState("正常");
												item.setNormal(1);
											}
											
										} else {
											String state;
											// Bit 0 selects the alarm state, which uses the first
											// parameter's name and icon with normal 0. Otherwise
											// the row shows the second parameter's name with
											// normal 1 and the first parameter's pic2.
											if ((xinSensorState.getControlArguments()[0] & 0x01) == 0x01) {
												state = sensor.getSensorparams().get(0).getName();//选项1名称
												item.setNormal(0);
												item.setPic(sensor.getSensorparams().get(0).getPic());
											} else {
												item.setNormal(1);
												state = sensor.getSensorparams().get(1).getName();//选项2名称
												item.setPic(sensor.getSensorparams().get(0).getPic2());
											}
											// Appends a tamper or low-pressure suffix taken from
											// bits 4 and 5 of the same byte.
											state = state + getNamebyeValue(xinSensorState.getControlArguments()[0]);
											item.setState(state);
										}
									}
								}
								// The whole grid is redrawn once per matched row, after the sensor
								// scan for that row.
								ad.notifyDataSetChanged();
								// This path goes on past the first row whose id matches. Rows that
								// share the id with it, as multi-row sensors do, are each updated
								// through their own row index.
							}
						}
					}
				}
			}
		}
		// This reply class follows the same decoding but also handles type 53, and it marks a row
		// alarmed whenever a tamper or low-pressure suffix is present.
		if (msg instanceof QueryLvSensorStateAck) {
			QueryLvSensorStateAck stateAck = (QueryLvSensorStateAck) msg;
			ArrayList<XinSensorState> sensorStates = stateAck.getSensorStates();
			if (homeconfigure != null) {
				SensorList sensorList = homeconfigure.getSensorList();
				if (sensorList != null) {
					for (XinSensorState xinSensorState : sensorStates) {
						for (SensorListAdapterItem item : items) {
							if (item.getId().equalsIgnoreCase(NumberByteUtil.bytes2string(xinSensorState.getDeviceId()))) {
								List<Sensor> list = sensorList.getSensors();
								for (Sensor sensor : list) {
									if (sensor.getId().equalsIgnoreCase(item.getId())) {
										if (sensor.getType().equalsIgnoreCase("53")) {//室内环境
											String value = NumberByteUtil.bytes2string(xinSensorState.getControlArguments());
											// When the argument text is forty zeros, each
											// environment row goes back to the -- placeholder it
											// was created with in setEnvironmentsense.
											if (!value.equalsIgnoreCase("0000000000000000000000000000000000000000")) {
												// Rows 0 to 2 read PM2.5 from bytes 0-1, temperature
												// from byte 2 with the same 0x80 offset and byte
												// cast, and humidity from byte 3.
												switch (item.getNormal()) {
												case 0:
													int pm = Integer.valueOf(NumberByteUtil.bytes2string(new byte[]{xinSensorState.getControlArguments()[0], xinSensorState.getControlArguments()[1]}), 16);
													if (pm < 51) {
														item.setPic("pm1");
													} else if (pm < 100) {
														item.setPic("pm2");
													} else {
														item.setPic("pm3");
													}
													item.setState("PM2.5： " + pm + " ug/m3");
													break;
													
												case 1:
													int temp = xinSensorState.getControlArguments()[2] - 0x80;
													item.setState("温度： " + (byte) temp + " ℃");
													break;
													
												case 2:
													int humidity = xinSensorState.getControlArguments()[3];
													item.setState("湿度： " + humidity + " %RH");
													break;
												}
												
											} else {
												switch (item.getNormal()) {
												case 0:
													item.setState("PM2.5： -- ug/m3");
													item.setPic("pm1");
													break;
													
												case 1:
													item.setState("温度： -- ℃");
													break;
													
												case 2:
													item.setState("湿度： -- %RH");
													break;
												}
											}
										} else if (sensor.getType().equalsIgnoreCase("1d")) {//pm2.5
											int pm = Integer.valueOf(NumberByteUtil.bytes2string(new byte[]{xinSensorState.getControlArguments()[0], xinSensorState.getControlArguments()[1]}), 16);
											item.setState(pm + "");
											if (pm < 51) {
												item.setPic("pm1");
											} else if (pm < 100) {
												item.setPic("pm2");
											} else {
												item.setPic("pm3");
											}
										} else if (sensor.getType().equalsIgnoreCase("6d")) {//红外光照
											switch (item.getNormal()) {
												case 0:
													if ((xinSensorState.getControlArguments()[0] & 0x01) == 0x01) {
														item.setState("红外：  有人");
														item.setPic("infralight_infra2");
													} else if ((xinSensorState.getControlArguments()[0] & 0x02) == 0x02) {
														item.setState("红外：  无人");
														item.setPic("infralight_infra");
													}
													break;
												case 1:
													int lightstrong = Integer.valueOf(NumberByteUtil.bytes2string(new byte[]{xinSensorState.getControlArguments()[1], xinSensorState.getControlArguments()[2]}), 16);
													item.setState("光照： " + lightstrong + " Lux");
													if (lightstrong >= 0 && lightstrong < 50) {
														item.setPic("light_weak");
													} else if (lightstrong >= 50 && lightstrong < 500) {
														item.setPic("light_soft");
													} else {
														item.setPic("light_strong");
													}
													break;
											}
										} else if (sensor.getType().equalsIgnoreCase("6e")) {//四合一反馈状态
											switch (item.getNormal()) {
											case 0:
												int jia = Integer.valueOf(NumberByteUtil.bytes2string(new byte[]{xinSensorState.getControlArguments()[0], xinSensorState.getControlArguments()[1]}), 16);
												item.setState("甲醛： " + jia + " PPB");
												break;
												
											case 1:
												int co2 = Integer.valueOf(NumberByteUtil.bytes2string(new byte[]{xinSensorState.getControlArguments()[2], xinSensorState.getControlArguments()[3]}), 16);
												if (co2 > 250 && co2 < 600) {
													item.setPic("multi_co2_1");
												} else if (co2 >= 600 && co2 < 1000) {
													item.setPic("multi_co2_2");
												} else {
													item.setPic("multi_co2_3");
												}
												item.setState("CO2: " + co2 + " PPM");
												break;
												
											case 2:
												int voc = Integer.valueOf(NumberByteUtil.bytes2string(new byte[]{xinSensorState.getControlArguments()[4], xinSensorState.getControlArguments()[5]}), 16);
												item.setState("VOC: " + voc + " PPB");
												break;
												
											case 3:
												int temp = xinSensorState.getControlArguments()[6] - 0x80;
												item.setState("温度： " + (byte) temp + " ℃");
												break;
												
											case 4:
												int humidity = xinSensorState.getControlArguments()[7];
												item.setState("湿度： " + humidity + " %RH");
												break;
											}
										} else if (sensor.getType().equalsIgnoreCase("6a")) {
											if ((xinSensorState.getControlArguments()[0] & 0x80) == 0x80) {
												item.setState("低压");
												item.setNormal(0);
											} else {
												item.setState("正常");
												item.setNormal(1);
											}
											
										} else {
											String state;
											if ((xinSensorState.getControlArguments()[0] & 0x01) == 0x01) {
												state = sensor.getSensorparams().get(0).getName();//选项1名称
												item.setNormal(0);
												item.setPic(sensor.getSensorparams().get(0).getPic());
											} else {
												item.setNormal(1);
												state = sensor.getSensorparams().get(1).getName();//选项2名称
												item.setPic(sensor.getSensorparams().get(0).getPic2());
											}
											String ns = getNamebyeValue(xinSensorState.getControlArguments()[0]);
											// Any tamper or low-pressure suffix forces normal 0
											// here, so the row turns red even when bit 0 is clear.
											if (!ns.equals("")) {
												item.setNormal(0);
											}
											state = state + ns;
											item.setState(state);
										}
									}
								}
								// Like the other reply, this path has no break, so every row
								// sharing the device id is updated. Each row is updated through
								// its own row index.
								ad.notifyDataSetChanged();
							}
						}
					}
				}
			}
		}
	}
	
	
	/**
	 * Builds a bracketed suffix from bit 4 (tamper) and bit 5 (low pressure). 0x10 gives "(" plus
	 * the tamper text plus ")", 0x20 gives the low-pressure text in brackets, 0x30 joins both with
	 * "/", and a byte with neither bit gives "". The texts come from string resources.
	 */
	public String getNamebyeValue(byte byte0) {
		boolean hasTamper = false;
		String[] names = new String[]{
				getString(R.string.tamper),  getString(R.string.lowpressure)
		};
		
		String ret = "";
		if ((byte0 & 0x10) == 0x10) {
			hasTamper = true;
			ret += "(" + names[0];
		}
		if ((byte0 & 0x20) == 0x20) {
			if (hasTamper) {
				ret += "/" + names[1] + ")";
			} else {
				ret += "(" + names[1] + ")";
			}
		} else {
			// Closes the bracket opened for tamper when there is no low-pressure part to add.
			if (hasTamper) {
				ret += ")";
			}
		}
		return ret;
	}

	//四合一传感器添加
	private void setMultisense(Sensor sensor) {
		// Adds five rows in a fixed order; onMessageReceived reads the loop index back from normal
		// to pick each row's bytes, so reordering these cases changes which value each row shows.
		for (int i = 0; i < 5; i++) {
			SensorListAdapterItem contextMultisense = new SensorListAdapterItem();
			contextMultisense.setName(sensor.getName2());
			switch (i) {
			case 0://甲醛
				contextMultisense.setState(getString(R.string.string_formaldehyde) + "： 0 PPB");
				contextMultisense.setPic("multi_formaldehyde");
				break;
				
			case 1://co2
				contextMultisense.setState("CO2: 0 PPM");
				contextMultisense.setPic("multi_co2_1");
				break;

			case 2://voc
				contextMultisense.setState("VOC: 0 PPB");
				contextMultisense.setPic("multi_voc");
				break;
				
			case 3://温度
				contextMultisense.setState(getString(R.string.string_temperature) + "： 0 ℃");
				contextMultisense.setPic("multi_tmp");
				break;

			case 4://湿度
				contextMultisense.setState(getString(R.string.string_humidity) + "： 0 %RH");
				contextMultisense.setPic("multi_humidity");
				break;
			}
			contextMultisense.setNormal(i);
			contextMultisense.setId(sensor.getId());
			contextMultisense.setType(sensor.getType());
			items.add(contextMultisense);
		}
	}
	
	//室内环境添加
	private void setEnvironmentsense(Sensor sensor) {
		// Three rows with indexes 0 (PM2.5), 1 (temperature) and 2 (humidity) stored in normal;
		// they show -- until a type 53 reply fills them.
		for (int i = 0; i < 3; i++) {
			SensorListAdapterItem contextEnvironmentsense = new SensorListAdapterItem();
			contextEnvironmentsense.setName(sensor.getName2());
			switch (i) {
			case 0://pm2.5
				contextEnvironmentsense.setState("PM2.5： -- ug/m3");
				contextEnvironmentsense.setPic("pm1");
				break;
				
			case 1://温度
				contextEnvironmentsense.setState(getString(R.string.string_temperature) + "： -- ℃");
				contextEnvironmentsense.setPic("multi_tmp");
				break;
				
			case 2://湿度
				contextEnvironmentsense.setState(getString(R.string.string_humidity) + "： -- %RH");
				contextEnvironmentsense.setPic("multi_humidity");
				break;
			}
			contextEnvironmentsense.setNormal(i);
			contextEnvironmentsense.setId(sensor.getId());
			contextEnvironmentsense.setType(sensor.getType());
			items.add(contextEnvironmentsense);
		}
	}
	
	//红外光照添加
	private void setInfralightsense(Sensor sensor) {
		// Two rows with indexes 0 (infrared) and 1 (light) stored in normal as the reading index.
		for (int i = 0; i < 2; i++) {
			SensorListAdapterItem contextInfralightsense = new SensorListAdapterItem();
			contextInfralightsense.setName(sensor.getName2());
			switch (i) {
			case 0://红外无人
				contextInfralightsense.setState(getString(R.string.infrared) + "： " + getString(R.string.ControlDeviceAdapter_nobody));
				contextInfralightsense.setPic("infralight_infra");
				break;
				
			case 1://光照
				contextInfralightsense.setState(getString(R.string.string_light) + ": 0 Lux");
				contextInfralightsense.setPic("light_weak");
				break;
			}
			contextInfralightsense.setNormal(i);
			contextInfralightsense.setId(sensor.getId());
			contextInfralightsense.setType(sensor.getType());
			items.add(contextInfralightsense);
		}
	}
	
	/**
	 * Renders the activity's items list, holding the same list object rather than a copy of it.
	 */
	public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
		
		public ArrayList<SensorListAdapterItem> items = null;

		public MyAdapter(ArrayList<SensorListAdapterItem> data) {
			this.items = data;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater mLayoutInflater = LayoutInflater.from(parent.getContext());
			View view = mLayoutInflater.inflate(R.layout.adapter_sensor_item, parent, false);
			return new ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(MyAdapter.ViewHolder holder, int position) {
			SensorListAdapterItem info = items.get(position);
			holder.nametext.setText(info.getName());
			// Looks up the drawable named by the row's pic in the app package; an unknown name
			// returns 0.
			int resId = getResources().getIdentifier(info.getPic(), "drawable", "com.lansato.smarthome");
			// The state is parsed as an integer here. Below 76 is (优) in green, 76 to 150 is (良)
			// in orange, and above 150 is (污染) in red, so "25" shows as "(优) 25" in green.
			if (info.getType().equalsIgnoreCase("1d")) {
				String quality;
				int pm = Integer.valueOf(info.getState());
				if (pm < 76) {
					quality = "(优) " + info.getState();
					holder.stateText.setText(quality);
					holder.stateText.setTextColor(getResources().getColor(R.color.green));
				} else if (pm >= 76 && pm <= 150) {
					quality = "(良) " + info.getState();
					holder.stateText.setText(quality);
					holder.stateText.setTextColor(getResources().getColor(R.color.orange));
				} else {
					quality = "(污染) " + info.getState();
					holder.stateText.setText(quality);
					holder.stateText.setTextColor(getResources().getColor(R.color.red));
				}
			} else if (info.getType().equalsIgnoreCase("6e") || info.getType().equalsIgnoreCase("6d")
					|| info.getType().equalsIgnoreCase("53")) {
				
				// Multi-reading types are always drawn black, because their normal field holds a
				// reading index, not an alarm flag.
				holder.stateText.setText(info.getState());
				holder.stateText.setTextColor(getResources().getColor(R.color.black));
			} else {
				
				holder.stateText.setText(info.getState());
				// For other types, normal 1 draws black and any other value red.
				if (info.getNormal() == 1) {
					holder.stateText.setTextColor(getResources().getColor(R.color.black));
				} else {
					holder.stateText.setTextColor(getResources().getColor(R.color.red));
				}
			}
			// With resId 0 the image view is left as it was.
			if (resId != 0) {
				holder.imageView.setImageResource(resId);
			}
		}

		@Override
		public int getItemCount() {
			return items.size();
		}
		
		/**
		 * Caches the name, state and icon views of one adapter_sensor_item, so binding does no
		 * view lookups.
		 */
		public class ViewHolder extends RecyclerView.ViewHolder {
			
			public TextView nametext;
			public TextView stateText;
			public ImageView imageView;

			public ViewHolder(View itemView) {
				super(itemView);
				this.nametext = (TextView) itemView.findViewById(R.id.nametext);
				this.stateText = (TextView) itemView.findViewById(R.id.statetext);
				this.imageView = (ImageView) itemView.findViewById(R.id.image);
			}
		}
	}
}
