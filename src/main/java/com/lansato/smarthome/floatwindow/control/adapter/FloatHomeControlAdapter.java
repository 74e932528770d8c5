/*
 * Binds FloatControlAdapterChildItem rows (name, description, icon, a switch or an infrared
 * button) and turns taps into commands sent through SendHelper. A toggle takes one of three paths:
 * one light subtype sends a single group command and unchecks itself after a second; a door-lock
 * switch type sends a drive command and also resets after a second; other items update their
 * state, mirror it into the configuration shared through MyApp and send a drive or group command
 * chosen by gateway id prefix. The infrared button finds the item's key and hands it to control().
 */
package com.lansato.smarthome.floatwindow.control.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.ControlDriveEcb;
import com.lansato.smarthome.datas.normal.GroupControl;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.device.panel.XwDoorLockPanel;
import com.lansato.smarthome.floatwindow.control.adapter.item.FloatControlAdapterChildItem;
import com.lansato.smarthome.floatwindow.video.LiveviewActivity;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.view.UISwitchButton;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Infrared;
import com.lansato.smarthome.xml.InfraredKeyInterface;
import com.lansato.smarthome.xml.Infraredlist;
import com.lansato.smarthome.xml.Infraredparam;
import com.lansato.smarthome.xml.Panel;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.SensorList;
import com.lansato.smarthome.xml.Sensorparam;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.XmlConst;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FloatHomeControlAdapter extends BaseAdapter {
		
	private ArrayList<FloatControlAdapterChildItem> controlChildItems;
	private Context context;
	
	public FloatHomeControlAdapter(
			Context context,
			ArrayList<FloatControlAdapterChildItem> controlChildItems) {
		this.context = context; 
		this.controlChildItems = controlChildItems;
	}
	
	@Override
	public int getCount() {
		return controlChildItems.size();
	}

	@Override
	public Object getItem(int position) {
		return controlChildItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		
		// A recycled row brings back its ViewHolder from the tag, so anything not set below keeps
		// the value shown for the row's previous item.
		if(convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.float_adapter_item_control_home, null);
			viewHolder.imageView = (ImageView)convertView.findViewById(R.id.imageView);
			viewHolder.nameTextView = (TextView)convertView.findViewById(R.id.name);
			viewHolder.describeTextView = (TextView)convertView.findViewById(R.id.content);
			viewHolder.stateSwitch = (UISwitchButton)convertView.findViewById(R.id.switch1);
			viewHolder.btnInfra = (Button)convertView.findViewById(R.id.btnInfra);
			
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		final FloatControlAdapterChildItem item = controlChildItems.get(position);
		viewHolder.nameTextView.setText(item.getName());
		// getDescribe must not be null; an empty description is shown as three dashes.
		if(item.getDescribe().length()==0) {
			viewHolder.describeTextView.setText("---");
		} else {
			viewHolder.describeTextView.setText(item.getDescribe());
		}
		
		if(item.isSwitchable()) {
			viewHolder.stateSwitch.setVisibility(View.VISIBLE);
			viewHolder.btnInfra.setVisibility(View.INVISIBLE);
		}else {
			viewHolder.stateSwitch.setVisibility(View.INVISIBLE);
			viewHolder.btnInfra.setVisibility(View.VISIBLE);
		}
		

		// Detached before setChecked below, since a recycled row still holds the previous item's
		// listener and setting the state in code would fire it for that other item.
		viewHolder.stateSwitch.setOnCheckedChangeListener(null);
		
		// Same mapping as the device list: the eight listed codes show the switch on with pic,
		// 0x11 changes nothing, any other code shows it off with pic2.
		if( item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte) 1})) ||
				   item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte) 2})) ||
				   item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte) 4})) ||
				   item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte) 7})) ||
				   item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte) 9})) ||
				   item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte) 19})) ||
				   item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte) 20})) ||
				   item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte) 33}))) {
				viewHolder.stateSwitch.setChecked(true);
				int resId = context.getResources().getIdentifier(item.getPic(), "drawable", "com.lansato.smarthome");
				if(resId!=0) {
					viewHolder.imageView.setImageResource(resId);
				}
		} else if(item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte) 0x11}))) {
			// state 0x11 leaves switch and icon unchanged
		}
			else {
				viewHolder.stateSwitch.setChecked(false);
				int resId = context.getResources().getIdentifier(item.getPic2(), "drawable", "com.lansato.smarthome");
				if(resId!=0) {
					viewHolder.imageView.setImageResource(resId);
				}
			}
		
		final ViewHolder viewHolder2 = viewHolder;
		viewHolder.stateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				 SendHelper sendHelper = new SendHelper(context);
				// Items of type TYPE_UI_LIGHT and subtype SUBTYPE_UI_LIGHT9 act as a push button:
				// only checking sends, with code 0x06 and argument 0001, and the switch is
				// unchecked again a second later.
				if(item.getType()==XmlConst.TYPE_UI_LIGHT&&item.getSubtype()==XmlConst.SUBTYPE_UI_LIGHT9) {
					// Unchecking, including the reset the timer below performs, returns here
					// without sending anything.
					if(!isChecked) {
						return;
					}
					// On this path only the item itself is updated; the shared configuration is
					// left as it was.
					item.setLasttype(NumberByteUtil.bytes2string(new byte[]{(byte)0x06}));
					item.setLastparam("0001");

					GroupControl control = new GroupControl();
					control.setGroupID(NumberByteUtil.str2hex2byte(item.getGroupid()));
					control.setControlType((byte)(Integer.parseInt(item.getLasttype(), 16)));
					control.setControlArguments(NumberByteUtil.str2hex2byte("0001"));
					sendHelper.send(CommandConstant.CONTROL_GROUP, control.getDatas());
					// resetTimer lives in the row holder, so a repeat tap on the same row cancels
					// the pending reset before scheduling a new one and only the latest tap's
					// reset runs.
					if (viewHolder2.resetTimer != null) {
						viewHolder2.resetTimer.cancel();// 将原任务从队列中移除
						viewHolder2.resetTimer = null;
					}
					viewHolder2.resetTimer = new Timer();
					// A TimerTask runs on the Timer's background thread, so the view change is
					// posted to the UI thread; the cast needs the context to be a
					// LiveviewActivity.
					viewHolder2.resetTimer.schedule(new TimerTask() {
						@Override
						public void run() {
							((LiveviewActivity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									viewHolder2.stateSwitch.setChecked(false);
								}
							});
						}
					}, 1000);
				}else if(item.getSwitchType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwDoorLockPanel.doorlock))){
						// Door-lock rows show the pic icon whether checked or not; this path never
						// changes the item's lasttype or the shared configuration.
						int resId = context.getResources().getIdentifier(item.getPic(), "drawable", "com.lansato.smarthome");
						if(resId!=0) {
							viewHolder2.imageView.setImageResource(resId);
						}
						if(isChecked) {
							// The drive frame uses control type 1 and a zero argument, addressed
							// by switch id, path and switch type; the path is the item id cast to
							// a byte, so 257 becomes 1.
							ControlDriveEcb ecb = new ControlDriveEcb();
							ecb.setControlType((byte) 1);
							ecb.setId(NumberByteUtil.str2hexbyte(item.getSwitchId()));
							ecb.setPath((byte) item.getId());
							ecb.setType(NumberByteUtil.str2hexbyte(item.getSwitchType()));
							ecb.setControlArguments(NumberByteUtil.str2hexbyte("0000"));
							sendHelper.send(CommandConstant.CONTROL, ecb.getDatas());
						}

					// timer is one adapter-wide field, not per row, so a door-lock tap on any row
					// cancels a reset still pending from another door-lock row.
					if (timer != null) {
						timer.cancel();
						timer = null;
					}
					timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							((LiveviewActivity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// If this uncheck fires the listener again, the door-lock
									// branch schedules a fresh timer; the cancel below stops that
									// one, so the reset runs once and the icon ends on pic2.
									viewHolder2.stateSwitch.setChecked(false);
									int resId = context.getResources().getIdentifier(item.getPic2(), "drawable", "com.lansato.smarthome");
									if(resId!=0) {
										viewHolder2.imageView.setImageResource(resId);
									}
									if (timer != null){
										timer.cancel();
										timer = null;
									}								}
							});
						}
					}, 1000);
				}else {
					// Other items store code 1 when checked and code 3 when unchecked, parameter
					// 0000, with the icon following the state.
					if (isChecked) {
						int resId = context.getResources().getIdentifier(item.getPic(), "drawable", "com.lansato.smarthome");
						if (resId != 0) {
							viewHolder2.imageView.setImageResource(resId);
						}
						item.setLasttype(NumberByteUtil.bytes2string(new byte[]{(byte) 1}));
						item.setLastparam("0000");
					} else {
						int resId = context.getResources().getIdentifier(item.getPic2(), "drawable", "com.lansato.smarthome");
						if (resId != 0) {
							viewHolder2.imageView.setImageResource(resId);
						}
						item.setLasttype(NumberByteUtil.bytes2string(new byte[]{(byte) 3}));
						item.setLastparam("0000");

					}

					// Every group under a switch with the item's switchId and the same group id
					// gets the new state; a null panel skips this.
					Panel panel = MyApp.getHomeconfigure().getPanel();
					if (panel != null) {
						List<Switch> switchs = panel.getSwitchs();
						for (Switch switch1 : switchs) {
							if (switch1.getId().equalsIgnoreCase(item.getSwitchId())) {
								List<Group> groups = switch1.getGroups();
								for (Group group : groups) {
									if (group.getGroupid().equalsIgnoreCase(item.getGroupid())) {
										group.setLasttype(item.getLasttype());
										group.setLastparam("0000");
									}
								}
							}
						}
					}

					// The same copy for every sensorparam with the item's group id under a sensor
					// whose id equals the switchId.
					SensorList sensorList = MyApp.getHomeconfigure().getSensorList();
					if (sensorList != null) {
						List<Sensor> sensors = sensorList.getSensors();
						for (Sensor sensor : sensors) {
							if (sensor.getId().equalsIgnoreCase(item.getSwitchId())) {
								List<Sensorparam> sensorparams = sensor.getSensorparams();
								for (Sensorparam sensorparam : sensorparams) {
									if (sensorparam.getGroupid().equalsIgnoreCase(item.getGroupid())) {
										sensorparam.setLasttype(item.getLasttype());
										sensorparam.setLastparam("0000");
									}
								}
							}
						}
					}

					// Gateway ids starting with 75, 71 or 72 get a CONTROL drive frame addressed
					// by switch id, path and switch type; any other id gets a CONTROL_GROUP frame
					// by group id. getGatewayid must not be null.
					if (MyApp.getHomeconfigure().getGatewayid().startsWith("75") ||
							MyApp.getHomeconfigure().getGatewayid().startsWith("71") ||
							MyApp.getHomeconfigure().getGatewayid().startsWith("72")) {
						ControlDriveEcb ecb = new ControlDriveEcb();
						// The control type is the new lasttype read as hexadecimal and cast to a
						// byte, e.g. the text 0A gives 10.
						ecb.setControlType((byte) Integer.parseInt(item.getLasttype(), 16));
						ecb.setId(NumberByteUtil.str2hexbyte(item.getSwitchId()));
						ecb.setPath((byte) item.getId());
						ecb.setType(NumberByteUtil.str2hexbyte(item.getSwitchType()));
						ecb.setControlArguments(NumberByteUtil.str2hexbyte("0000"));
						sendHelper.send(CommandConstant.CONTROL, ecb.getDatas());
					} else {
						GroupControl control = new GroupControl();
						control.setGroupID(NumberByteUtil.str2hex2byte(item.getGroupid()));
						control.setControlType((byte) (Integer.parseInt(item.getLasttype(), 16)));
						control.setControlArguments(NumberByteUtil.str2hex2byte("0000"));
						sendHelper.send(CommandConstant.CONTROL_GROUP, control.getDatas());
					}
				}
			}
			
		});
		
		// Ignores the switch state: finds every infrared entry with the item's group id, then
		// every param in it whose id equals the item's id.
		viewHolder.btnInfra.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Infraredlist infraredlist = MyApp.getHomeconfigure().getInfraredlist();
				if(infraredlist!=null) {
					List<Infrared> infrareds = infraredlist.getInfrareds();
					for(Infrared infrared : infrareds) {
						if(item.getGroupid().equalsIgnoreCase(infrared.getGroupid())) {
							List<Infraredparam> infraredtvparams = infrared.getInfraredtvparams();
							for(Infraredparam infraredparam : infraredtvparams) {
								if(item.getId()==infraredparam.getId()) {
									// Param type 1 sends the key with id 10, type 2 the key with
									// id 1, and other types send nothing; every key with that id
									// is sent, so duplicates send more than once.
									if(infraredparam.getType()==1) {
										// 电视
										Log.i("", "电视");
										List<InfraredKeyInterface> keys = infraredparam.getKeys();
										for(InfraredKeyInterface iki : keys) {
											if(iki.getId()==10) {
												control(infrared, iki, context);
											}
										}
									}else if(infraredparam.getType()==2) {
										Log.i("", "空调");
										List<InfraredKeyInterface> keys = infraredparam.getKeys();
										for(InfraredKeyInterface iki : keys) {
											if(iki.getId()==1) {
												control(infrared, iki, context);
											}
										}
									}
								}
							}
						}
					}
				}
			}

			
		});

		return convertView;
	}
	
	/**
	 * Sends one infrared key as a CONTROL_GROUP frame addressed by the infrared entry's group id.
	 */
	private void control(Infrared infrared,InfraredKeyInterface iki,Context context) {
		// An infrared id of 0 sends nothing and only shows the learn_key string as a short toast.
		if(iki.getInfraredid()==0) {
			Toast.makeText(context, context.getString(R.string.learn_key), Toast.LENGTH_SHORT).show();
		}else {
			GroupControl control = new GroupControl();
			control.setGroupID(NumberByteUtil.str2hexbyte(infrared.getGroupid()));
			// Control type is 0x20 and the two argument bytes are 0x00 and the infrared id cast to
			// a byte, so an id of 300 is sent as 44.
			control.setControlType((byte)(0x20));
			control.setControlArguments(new byte[]{0x00,(byte) iki.getInfraredid()});
			Log.i("", "5");
			SendHelper sendHelper = new SendHelper(context);
			sendHelper.send(CommandConstant.CONTROL_GROUP, control.getDatas());
		}
	}
	
	private class ViewHolder
    {
        private ImageView imageView;
        private TextView nameTextView;
        private TextView describeTextView;
        private UISwitchButton stateSwitch;
        private Button btnInfra;
        /**
         * Pending uncheck for a push-button row; kept per holder so a new tap can cancel its own
         * earlier reset.
         */
        private Timer resetTimer;
    }

	/**
	 * Shared by all door-lock rows; it is read and written only on the UI thread, since the timer
	 * task touches it inside runOnUiThread.
	 */
	private Timer timer;

}
