/*
 * Shows one row per controllable device, and the device's switch sends control commands. Binding
 * sets the switch state and picture from the item's last type and last param. The listener is
 * detached during binding, so setting the switch does not send anything. A toggle takes one of
 * three paths. For the LIGHT9 subtype, it sends a group command and resets the switch after a
 * second. For door locks, it sends an open command and resets after a second. Any other device
 * updates the item, the panel and the sensor state in the home configuration, then sends a drive
 * or group command, chosen by the gateway id prefix.
 */
package com.lansato.smarthome.fragment.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.ControlDriveEcb;
import com.lansato.smarthome.datas.normal.GroupControl;
import com.lansato.smarthome.datas.normal.MusicState;
import com.lansato.smarthome.datas.normal.TcStateWith2Byte;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.device.panel.Xindevice;
import com.lansato.smarthome.device.panel.XwDoorLockPanel;
import com.lansato.smarthome.fragment.MainFragmentTabs;
import com.lansato.smarthome.fragment.adapter.item.ControlDeviceAdapterItem;
import com.lansato.smarthome.util.LogUtil;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.view.UISwitchButton;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Panel;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.SensorList;
import com.lansato.smarthome.xml.Sensorparam;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.XmlConst;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public class ControlDeviceAdapter extends BaseAdapter {

	/**
	 * Caches a row's views, and resetTimer holds the pending LIGHT9 reset for the row view, not
	 * for the item shown.
	 */
	class ViewHolder {
		public ImageView imageView;
		public TextView nameTextView;
		public TextView describeTextView;
		public TextView infoTextView;
		public UISwitchButton stateSwitch;
		public ImageView dragImageView;
		public Timer resetTimer;
	}

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<ControlDeviceAdapterItem> itemArrayList;
	/**
	 * One timer is shared by all door-lock rows, so only the latest delayed reset stays referenced here.
	 */
	private Timer timer;

	public ControlDeviceAdapter(Context context, ArrayList<ControlDeviceAdapterItem> itemArrayList) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.itemArrayList = itemArrayList;
	}

	@Override
	public int getCount() {
		return itemArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			// With a null parent, the XML root's layout_ attributes are not applied to the row.
			convertView = inflater.inflate(R.layout.adapter_item_control_device, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.name);
			holder.describeTextView = (TextView) convertView.findViewById(R.id.content);
			holder.infoTextView = (TextView) convertView.findViewById(R.id.info);
			holder.stateSwitch = (UISwitchButton) convertView.findViewById(R.id.switch1);
			holder.dragImageView = (ImageView) convertView.findViewById(R.id.drageimageView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ControlDeviceAdapterItem item = itemArrayList.get(position);

		holder.nameTextView.setText(item.getName());
		// A non-empty describe is shown as is; an empty one shows "---".
		if (item.getDescribe().length() == 0) {
			holder.describeTextView.setText("---");
		} else {
			holder.describeTextView.setText(item.getDescribe());
		}

		// INVISIBLE keeps the switch's space in the layout, so names and pictures stay aligned in
		// rows without a switch.
		if (item.isSwitchable()) {
			holder.stateSwitch.setVisibility(View.VISIBLE);
		} else {
			holder.stateSwitch.setVisibility(View.INVISIBLE);
		}

		if (!item.isEdit()) {
			holder.dragImageView.setVisibility(View.INVISIBLE);
		} else {
			holder.dragImageView.setVisibility(View.VISIBLE);
		}

		// The info line is reset to hidden on every bind; nothing in this adapter makes it
		// visible.
		holder.infoTextView.setText("---");
		holder.infoTextView.setVisibility(View.GONE);

		// The listener is removed before the setChecked calls below, so binding a recycled row
		// does not send a command. A new listener is attached after the state is set.
		holder.stateSwitch.setOnCheckedChangeListener(null);
		// Cleared first, so a picture name with no drawable leaves no picture of a recycled row.
		holder.imageView.setImageDrawable(null);
		// For any of these eight last types, the switch is checked and pic is shown, whatever the
		// param holds.
		if (item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x01 }))
				|| item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x02 }))
				|| item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x04 }))
				|| item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x07 }))
				|| item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x09 }))
				|| item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x13 }))
				|| item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x14 }))
				|| item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x21 }))) {
			int identifier = context.getResources().getIdentifier(item.getPic(), "drawable", "com.lansato.smarthome");
			if (identifier != 0) {
				holder.imageView.setImageResource(identifier);
			}
			holder.stateSwitch.setChecked(true);
		} else if (item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x11 }))) {
			// For this type, the param "0000" gives an unchecked switch with pic2, and any other
			// param gives a checked switch with pic.
			if (item.getLastparam().equalsIgnoreCase("0000")) {
				holder.stateSwitch.setChecked(false);

				int identifier = context.getResources().getIdentifier(item.getPic2(), "drawable", "com.lansato.smarthome");
				if (identifier != 0) {
					holder.imageView.setImageResource(identifier);
				}
			} else {
				holder.stateSwitch.setChecked(true);

				int identifier = context.getResources().getIdentifier(item.getPic(), "drawable", "com.lansato.smarthome");
				if (identifier != 0) {
					holder.imageView.setImageResource(identifier);
				}

			}
		} else if (item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x33 }))) {
			// The param hex string is parsed into a MusicState, and a power value of 2 is the only
			// case shown as off.
			MusicState ms = MusicState.parse(NumberByteUtil.str2hexbyte(item.getLastparam()));

			if (ms.getPower() != 2) {
				holder.stateSwitch.setChecked(true);
				int identifier = context.getResources().getIdentifier(item.getPic(), "drawable", "com.lansato.smarthome");
				if (identifier != 0) {
					holder.imageView.setImageResource(identifier);
				}
			} else {
				holder.stateSwitch.setChecked(false);
				int identifier = context.getResources().getIdentifier(item.getPic2(), "drawable", "com.lansato.smarthome");
				if (identifier != 0) {
					holder.imageView.setImageResource(identifier);
				}

			}

		} else if (item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x32 }))) {
			// Only a 4-character param is parsed. With any other length, the switch keeps its
			// previous state and no picture is shown.
			if (item.getLastparam().length() == 4) {
				// The same power rule applies here: 2 gives unchecked with pic2, and any other
				// value gives checked with pic.
				TcStateWith2Byte ws = TcStateWith2Byte.parse(NumberByteUtil.str2hexbyte(item.getLastparam()));

				if (ws.getPower() != 2) {
					holder.stateSwitch.setChecked(true);
					int identifier = context.getResources()
							.getIdentifier(item.getPic(), "drawable", "com.lansato.smarthome");
					if (identifier != 0) {
						holder.imageView.setImageResource(identifier);
					}
				} else {
					holder.stateSwitch.setChecked(false);
					int identifier = context.getResources()
							.getIdentifier(item.getPic2(), "drawable", "com.lansato.smarthome");
					if (identifier != 0) {
						holder.imageView.setImageResource(identifier);
					}

				}
			}

		} else if (item.getCtrlmethod() == Integer.parseInt(NumberByteUtil.bytes2string(new byte[] { 0x19 }))) {
			holder.stateSwitch.setChecked(false);
			int identifier = context.getResources().getIdentifier(item.getPic(), "drawable", "com.lansato.smarthome");
			if (identifier != 0) {
				holder.imageView.setImageResource(identifier);
			}
		} else {
			// Every other state shows an unchecked switch and pic2.
			holder.stateSwitch.setChecked(false);
			int identifier = context.getResources().getIdentifier(item.getPic2(), "drawable", "com.lansato.smarthome");
			if (identifier != 0) {
				holder.imageView.setImageResource(identifier);
			}
		}
		// A final copy of the holder, so the listener and the timer tasks can reach the row's
		// views.
		final ViewHolder viewHolder = holder;
		holder.stateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean buttonState) {
				Log.i("MyTag",
						"switchType:" + item.getSwitchType() + "; type:" + item.getType() + "; subType:"
								+ item.getSubtype());
				SendHelper mySendHelper1 = new SendHelper(context);

				// 子类型 LIGHT9：发送 0x06 控制，一秒后开关自动复位
				if (item.getType() == XmlConst.TYPE_UI_LIGHT && item.getSubtype() == XmlConst.SUBTYPE_UI_LIGHT9) {
					// Unchecking is ignored here, so the timed reset to false below sends no
					// second command.
					if (!buttonState) {
						return;
					}
					// The stored last type becomes the string of 0x06 with param "0001". That type
					// is not in the bind's first list, so a later rebind of this row falls through
					// to the control method branch or the final branch.
					item.setLasttype(NumberByteUtil.bytes2string(new byte[] {
							0x06 }));
					item.setLastparam("0001");

					GroupControl gc = new GroupControl();
					gc.setGroupID(NumberByteUtil.str2hex2byte(item.getGroupid()));
					// The control type byte is parsed back from the stored last type as hex, so
					// the byte sent matches what the item now records.
					gc.setControlType((byte) Integer.parseInt(item.getLasttype(), 16));
					gc.setControlArguments(NumberByteUtil.str2hex2byte("0001"));

					mySendHelper1.send(CommandConstant.CONTROL_GROUP, gc.getDatas());
					// Any pending reset of this row is cancelled so that only one runs.
					if (viewHolder.resetTimer != null) {
						viewHolder.resetTimer.cancel();
						viewHolder.resetTimer = null;
					}
					// The timer runs its task on its own thread, so the switch is reset through
					// runOnUiThread. This requires the context to be a MainFragmentTabs.
					viewHolder.resetTimer = new Timer();
					viewHolder.resetTimer.schedule(new TimerTask() {
						
						@Override
						public void run() {
							 ((MainFragmentTabs) context).runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									viewHolder.stateSwitch.setChecked(false);
								}
							});

						}
					}, 1000);
					
				}

				// 门锁的控制
				else if (item.getSwitchType().equalsIgnoreCase(
						NumberByteUtil.bytes2string(XwDoorLockPanel.doorlock))
						|| item.getSwitchType().equalsIgnoreCase(
								NumberByteUtil.bytes2string(Xindevice.doorlock))) {

					// pic is shown at once on either toggle direction, and the reset below
					// switches it back to pic2.
					int identifier = context.getResources()
							.getIdentifier(item.getPic(), "drawable", "com.lansato.smarthome");
					if (identifier != 0) {
						viewHolder.imageView.setImageResource(identifier);
					}
					// Only checking sends the open command; unchecking sends nothing but still
					// schedules the reset.
					if (buttonState == true) {// 打开

						ControlDriveEcb cd = new ControlDriveEcb();

						cd.setControlType((byte) 1);
						cd.setId(NumberByteUtil.str2hexbyte(item.getSwitchId()));// 此处需要控制设备的地址；
						// The cast keeps only the low 8 bits of the item id; e.g. id 300 is sent
						// as 44.
						cd.setPath((byte) item.getId());

						cd.setType(NumberByteUtil.str2hexbyte(item.getSwitchType()));

						cd.setControlArguments(NumberByteUtil.str2hexbyte("0000"));

						mySendHelper1.send(CommandConstant.CONTROL, cd.getDatas());

					}

					// The reset's setChecked(false) enters this listener again with false. That
					// call sends nothing and schedules one more reset, which finds the switch
					// already off and so fires no further call.
					final Timer lockTimer = new Timer();
					timer = lockTimer;
					lockTimer.schedule(new TimerTask() {

						@Override
						public void run() {
							((MainFragmentTabs) context).runOnUiThread(new Runnable() {

								@Override
								public void run() {
									viewHolder.stateSwitch.setChecked(false);

									int identifier = context.getResources().getIdentifier(item.getPic2(), "drawable",
											"com.lansato.smarthome");
									if (identifier != 0) {
										viewHolder.imageView.setImageResource(identifier);
									}
									// After the reset, this task cancels its own timer. It then
									// cancels whatever timer the shared field holds, which can be
									// one that a later toggle scheduled.
									lockTimer.cancel();
									if (timer != null) {

										timer.cancel();
										timer = null;
									}
								}
							});
						}
					}, 1000);

				}

				else {

					// Checking stores the string of 0x01, and unchecking stores the string of
					// 0x03, each with param "0000". On rebind, 0x01 is in the list that shows
					// checked, and 0x03 falls to the later branches.
					if (buttonState) {
						int identifier = context.getResources().getIdentifier(item.getPic(), "drawable",
								"com.lansato.smarthome");
						if (identifier != 0) {
							viewHolder.imageView.setImageResource(identifier);
						}

						item.setLasttype(NumberByteUtil.bytes2string(new byte[] { 0x01 }));
						item.setLastparam("0000");

					} else {
						int identifier = context.getResources().getIdentifier(item.getPic2(), "drawable",
								"com.lansato.smarthome");
						if (identifier != 0) {
							viewHolder.imageView.setImageResource(identifier);
						}

						item.setLasttype(NumberByteUtil.bytes2string(new byte[] { 0x03 }));
						item.setLastparam("0000");

					}

					// The new last type is copied into every group with this group id under every
					// panel switch with this switch id. The home configuration then matches the
					// row's state.
					Panel panel = MyApp.getHomeconfigure().getPanel();
					if (null != panel) {

						// 更新面板上的状态
						ArrayList<Switch> switchs = panel.getSwitchs();

						Iterator<Switch> iter = switchs.iterator();
						Switch sw;
						while (iter.hasNext()) {
							sw = iter.next();
							if (sw.getId().equalsIgnoreCase(item.getSwitchId())) {

								ArrayList<Group> groups = sw.getGroups();
								Iterator<Group> iterator = groups.iterator();
								while (iterator.hasNext()) {
									Group group = iterator.next();
									if (group.getGroupid().equalsIgnoreCase(item.getGroupid())) {
										group.setLasttype(item.getLasttype());

										group.setLastparam("0000");

									}
								}
							}
						}

					}

					// 更新传感器的状态
					SensorList sensorlist = MyApp.getHomeconfigure().getSensorList();
					if (null != sensorlist) {
						ArrayList<Sensor> sensors = sensorlist.getSensors();
						Iterator<Sensor> iterator = sensors.iterator();
						Sensor sensor1;
						while (iterator.hasNext()) {
							sensor1 = iterator.next();
							if (sensor1.getId().equalsIgnoreCase(item.getSwitchId())) {

								ArrayList<Sensorparam> sps = sensor1.getSensorparams();
								Iterator<Sensorparam> iterator1 = sps.iterator();
								while (iterator1.hasNext()) {
									Sensorparam sensorparam = iterator1.next();
									if (sensorparam.getGroupid().equalsIgnoreCase(item.getGroupid())) {

										sensorparam.setLasttype(item.getLasttype());
										sensorparam.setLastparam("0000");
									}
								}

							}
						}

					}

					// For gateway ids starting with 75, 71 or 72, a drive command goes to one
					// device, addressed by switch id, path and type. Other gateways receive a
					// group command addressed by group id. Both carry the last type parsed as hex
					// and the arguments "0000".
					if (MyApp.getHomeconfigure().getGatewayid().startsWith("75")
							|| MyApp.getHomeconfigure().getGatewayid().startsWith("71")
							|| MyApp.getHomeconfigure().getGatewayid().startsWith("72")) {

						ControlDriveEcb cd = new ControlDriveEcb();

						cd.setControlType((byte) Integer.parseInt(item.getLasttype(), 16));
						cd.setId(NumberByteUtil.str2hexbyte(item.getSwitchId()));
						cd.setPath((byte) item.getId());

						cd.setType(NumberByteUtil.str2hexbyte(item.getSwitchType()));

						cd.setControlArguments(NumberByteUtil.str2hexbyte("0000"));

						mySendHelper1.send(CommandConstant.CONTROL, cd.getDatas());
					} else {
						LogUtil.e(ControlDeviceAdapter.class, "send contrl data: contol groupid: " + item.getGroupid()
								+ ", lasttype: " + item.getLasttype());

						GroupControl gc = new GroupControl();
						gc.setGroupID(NumberByteUtil.str2hex2byte(item.getGroupid()));
						gc.setControlType((byte) Integer.parseInt(item.getLasttype(), 16));
						gc.setControlArguments(NumberByteUtil.str2hex2byte("0000"));
						// Group commands go out under CONTROL_GROUP, while the drive command above
						// uses CONTROL.
						mySendHelper1.send(CommandConstant.CONTROL_GROUP, gc.getDatas());
					}
				}

			}
		});

		return convertView;
	}
}
