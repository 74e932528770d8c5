/*
 * Builds and saves a timer task for a switch group, a sensor, a scene (mode), or an existing Timer
 * passed in the intent to be edited. onCreate reads the target objects from Session, and initData
 * picks one of those four cases. It records the case in deviceAndScene and fills the task fields:
 * name, groupid, controlType, controlParm, hour, minute and the cycle bitmask. Dialogs opened from
 * the rows change those fields, and the time picker listener tracks the hour and minute. save()
 * either adds a new task through DeviceUtil.addTask or updates the matching Timer in the home
 * configuration and returns it as the result. finish() is routed through a save prompt whenever
 * isModify is set.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.device.other.DeviceUtil;
import com.lansato.smarthome.fragment.ConfigFragmentTabs;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.Sensorparam;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.TaskAction;
import com.lansato.smarthome.xml.Timer;
import com.lansato.smarthome.xml.TimerList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One screen edits one task; all task state lives in the fields below until save() writes it out.
 */
public class ConfigTaskActivity extends MyBaseActionBarActivity implements View.OnClickListener{
	private Homeconfigure homeconfigure;
	/**
	 * Repeat bitmask read as 8 binary digits, most significant first, lined up with weekStr; for
	 * example 0x7e gives 01111110, which selects Sunday through Tuesday but not "everyday" or
	 * Monday.
	 */
	private int cycle;
	/**
	 * Hour and minute of the task; they start from the picker and are kept current by
	 * timePickerOnTimeChangedListener.
	 */
	private int hourAction;
	private int minuteAction;
	private String name;
	private Mode mode;
	private String[] weekStr;
	private TimePicker timePicker;
	private LinearLayout weekLayout;

	
	/**
	 * Device kinds returned by getType; only LIGHT and CURTAIN produce choices in
	 * modifyControlType.
	 */
	public static final int ANONYMOUS = -1;
	public static final int LIGHT = 0;
	public static final int DIMMING_LIGHT = 1;
	public static final int CURTAIN = 2;
	public static final int TC = 3;
	public static final int FHC = 4;
	public static final int BGM = 5;
	
	private int type;	//按钮或传感器的id类型
	private byte deviceAndScene;//2为传感器，1为按钮, 3为情景, 4为编辑
	
	/**
	 * Target group id; "ffff" is used for scene tasks, and initData checks for it when editing.
	 */
	private String groupid;
	/**
	 * Control code as text from NumberByteUtil.bytes2string: 0x01 open, 0x03 close, 0x04–0x06
	 * delayed variants, 0x19 for a scene.
	 */
	private String controlType;
	/**
	 * Control parameter text; "0000" unless a delay was entered or the task is a scene.
	 */
	private String controlParm;
	private Switch switch1;
	private Group group;
	private Sensor sensor;
	private Sensorparam sensorparam;
	private Timer timerSerializable;
	private TextView nameTextView;
	private TextView controlTypeTextView;
	private TextView controlParmTextView;
	private TextView weekTextView;
	private Button deleteButton;
	
	private LinearLayout nameLayout;
	private LinearLayout controlTypeLayout;
	private LinearLayout controlParmLayout;
	/**
	 * Holds the control type dialog so the item click listener can dismiss it after a choice.
	 */
	private AlertDialog dialog;
	/**
	 * Set by the edit dialogs; finish() asks before leaving only when this is true.
	 */
	private boolean isModify=false;
	/**
	 * The views must be looked up before initData, because it reads the picker's time and writes
	 * into the text views. The listeners are attached only afterwards.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config_task);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// These Session entries are put there by whichever screen starts this one; onDestroy
		// removes them once the activity is finishing.
		mode = (Mode)Session.getSession().get("mode");
		switch1 = (Switch)Session.getSession().get("switch");
		group = (Group)Session.getSession().get("group");
		sensor = (Sensor)Session.getSession().get("sensor");
		sensorparam = (Sensorparam)Session.getSession().get("sensorparam");
		homeconfigure = MyApp.getHomeconfigure();

		timePicker = (TimePicker) findViewById(R.id.timePicker);
		nameLayout = (LinearLayout) findViewById(R.id.nameLayout);
		nameTextView = (TextView) findViewById(R.id.nameTextView);
		controlTypeLayout = (LinearLayout) findViewById(R.id.controlTypeLayout);
		controlTypeTextView = (TextView) findViewById(R.id.controlTypeTextView);
		controlParmLayout = (LinearLayout) findViewById(R.id.controlParmLayout);
		controlParmTextView = (TextView) findViewById(R.id.controlParmTextView);
		weekLayout = (LinearLayout) findViewById(R.id.weekLayout);
		weekTextView = (TextView) findViewById(R.id.weekTextView);
		deleteButton = (Button) findViewById(R.id.deleteButton);
		// The order matters: index i here names bit (7 - i) of cycle, so "everyday" is the highest
		// bit and Monday the lowest.
		weekStr = new String[]{getString(R.string.everyday), getString(R.string.sunday), getString(R.string.saturday), getString(R.string.friday), getString(R.string.thursday), 
				getString(R.string.wensday), getString(R.string.tuesday), getString(R.string.monday)};

		initData();

		timePicker.setIs24HourView(true);
		timePicker.setOnTimeChangedListener(timePickerOnTimeChangedListener);
		nameLayout.setOnClickListener(this);
		controlTypeLayout.setOnClickListener(this);
		controlParmLayout.setOnClickListener(this);
		weekLayout.setOnClickListener(this);
	}
	/**
	 * Chooses the case from which session objects are present and whether a "timer" extra exists.
	 * A switch together with a sensor sets nothing, so deviceAndScene stays 0 and save() adds
	 * nothing.
	 */
	private void initData(){
		cycle = 0;
		hourAction = timePicker.getCurrentHour();
		minuteAction = timePicker.getCurrentMinute();
		// Default parameter of two zero bytes, replaced only for scenes, edits or a delay entry.
		controlParm = NumberByteUtil.bytes2string(new byte[]{0x00, 0x00});
		if (switch1 != null) {
			if (sensor != null) {
			//没有传感器选项
			}else {
				Log.i("", "开关");
				deviceAndScene = 1;
				// Even though the branch is picked by the switch, the name, group id and device
				// type are taken from the session group.
				name = getString(R.string.subtimer) + group.getName();
				groupid = group.getGroupid();
				controlTypeLayout.setVisibility(View.VISIBLE);
				controlType = NumberByteUtil.bytes2string(new byte[]{0x01});
				// Maps the group's type and subtype to a device kind; for example type 2, subtype
				// 1 gives CURTAIN, which decides the options in modifyControlType.
				type = getType(group.getType(), group.getSubtype());
				controlTypeTextView.setText(R.string.Control_Open);
				weekTextView.setText(R.string.executeonce);
			}
		}else {
			if (sensor != null) {
				Log.i("", "传感器");
				// Same setup as the switch case, but taken from the sensor parameter object.
				deviceAndScene = 2;
				String subtimer = getString(R.string.subtimer);
				name = subtimer + sensorparam.getName();
				groupid = sensorparam.getGroupid();
				controlTypeLayout.setVisibility(View.VISIBLE);
				controlType = NumberByteUtil.bytes2string(new byte[]{0x01});
				type = getType(sensorparam.getType(), sensorparam.getSubtype());
				controlTypeTextView.setText(R.string.Control_Open);
				weekTextView.setText(R.string.executeonce);
			}else {
				if ((timerSerializable = (Timer)getIntent().getSerializableExtra("timer")) == null) {
				//为null，则为新建定时策略，不为null则为编辑定时策略
					Log.i("", "情景");
					deviceAndScene = 3;
					name = getString(R.string.subtimer) + mode.getName();
					// Scene tasks have no device group, so the control type row stays hidden and
					// controlType is fixed to the scene code.
					groupid = "ffff";
					controlType = NumberByteUtil.bytes2string(new byte[]{0x19});
					// Scene parameter is the mode id with "00" put in front.
					controlParm = "00" + mode.getModeid();
					Log.i("", "定时策略情景id " +controlParm);
					controlTypeTextView.setText(R.string.control_type_open);
					weekTextView.setText(R.string.executeonce);
				}else {
					Log.i("", "编辑");
					deviceAndScene = 4;
					name = timerSerializable.getName();
					// The stored hour text is decoded to a byte, then widened back through a byte
					// cast so the picker gets the same value that save() packs.
					hourAction = NumberByteUtil.str2hexbyte(timerSerializable.getHour())[0];
					timePicker.setCurrentHour((int)(byte)hourAction);
					minuteAction = NumberByteUtil.str2hexbyte(timerSerializable.getMinute())[0];
					timePicker.setCurrentMinute((int)(byte)minuteAction);
					// The stored cycle is parsed as hex, for example "7e" gives 126.
					cycle = Integer.decode("0x" + timerSerializable.getCycle());
					controlType = timerSerializable.getControltype();
					controlParm = timerSerializable.getControlparm();
					// Only device tasks show the control type row; a scene timer ("ffff") keeps it
					// hidden.
					if (!timerSerializable.getGroupid().equalsIgnoreCase("ffff")) {
						controlTypeLayout.setVisibility(View.VISIBLE);
					}
					if (controlType.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x03 })))
						controlTypeTextView.setText(R.string.Control_Close);
					else if (controlType.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x01 })))
						controlTypeTextView.setText(R.string.Control_Open);
					// Left-pads the binary form of cycle to 8 digits, for example 3 gives "11" and
					// then 00000011, so index 0 always lines up with weekStr[0].
					char[] cycles = Integer.toString(cycle, 2).toCharArray();
					char[] charValue = new char[]{'0','0','0','0','0','0','0','0'};
					System.arraycopy(cycles, 0, charValue, Byte.SIZE - cycles.length,
							cycles.length);
					
					StringBuilder weekSb = new StringBuilder();
					for (int i = 0; i < weekStr.length; i++) {
						if (charValue[i] == '1') {
							weekSb.append(' ');
							weekSb.append(weekStr[i]);
						}
						
					}
					// An empty mask means no repeat, so the label shows run once.
					if (weekSb.length() == 0) {
						weekSb.append(getString(R.string.executeonce));
					}
					weekTextView.setText(weekSb.toString());
				}
			}
		}
		nameTextView.setText(name);
	}

	/**
	 * Cleanup runs only when finishing, so a recreated instance (for example after rotation) still
	 * finds its objects in Session.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isFinishing()) {
			if (switch1 != null)
			Session.getSession().remove("switch");
			if (group != null) {
			Session.getSession().remove("group");
			}
			if (sensor != null)
			Session.getSession().remove("sensor");
			if (sensorparam != null)
			Session.getSession().remove("sensorparam");
			if (mode != null)
				Session.getSession().remove("mode");
		}
	}
	/**
	 * One row of the repeat dialog: the day label and whether it is ticked.
	 */
	private class WeekAdapterItem {
		private String weekName;
		private boolean select;
		public String getWeekName() {
			return weekName;
		}
		public void setWeekName(String weekName) {
			this.weekName = weekName;
		}
		public boolean isSelect() {
			return select;
		}
		public void setSelect(boolean select) {
			this.select = select;
		}
	}
	/**
	 * Sends each row tap to its edit dialog.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nameLayout:
			modifyName();
			break;
		case R.id.controlTypeLayout:
			modifyControlType();
			break;
		case R.id.controlParmLayout:
			modifyConftrolParm();
			break;
		case R.id.weekLayout:
			modifyWeek();
			break;
		}

	}

	/**
	 * Renaming marks the task modified only when OK is pressed; the text is trimmed, and an empty
	 * name is accepted as is.
	 */
	private void modifyName() {
		View view = LayoutInflater.from(this).inflate(R.layout.editview_only_one,
				null);
		final EditText editText = (EditText) view.findViewById(R.id.editText1);
		editText.setText(name);
		editText.setSingleLine(true);
		editText.setSelection(name.length());
		new AlertDialog.Builder(this)
				.setTitle(R.string.rename)
				.setMessage(R.string.configscene_add_scene_msg)
				.setView(view)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						EditTaskActivity.setModifiedTask(true);//修改过
						isModify = true;
						name = editText.getText().toString().trim();
						nameTextView.setText(name);
					}
				}).setNegativeButton(R.string.cancel, null).create().show();
	}

	/**
	 * Both modified flags are set as soon as the dialog opens, before any choice is made. Types
	 * other than LIGHT and CURTAIN get an empty list.
	 */
	private void modifyControlType() {
		EditTaskActivity.setModifiedTask(true);//修改过
		isModify=true;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		ListView listView = new ListView(this);
		List<String> list = new ArrayList<String>();
		if (type == LIGHT) {
			//开关
			list.add(getString(R.string.Control_Open));
			list.add(getString(R.string.Control_Close));
		}else if(type == CURTAIN){
			Log.i("", "窗帘");
			list.add(getString(R.string.Control_Open));
			list.add(getString(R.string.Control_Close));
		}
		
		listView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, list));
		listView.setOnItemClickListener(listViewSetOnItemClickListener);
		builder.setView(listView);
		builder.setNegativeButton(R.string.cancel, null);
		dialog =  builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

	}
	/**
	 * Turns the tapped position into a control code and label, then closes the dialog held in the
	 * dialog field.
	 */
	AdapterView.OnItemClickListener listViewSetOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ConfigFragmentTabs.setModifiedLink(true);
			EditTaskActivity.setModifiedTask(true);//修改过
			isModify = true;
			if (type == LIGHT) {
				if (position == 0) {
					//打开
					controlOpen();
				}else if (position == 1) {
					//关闭
					controlClose();
				}else if (position == 2) {
					//延时打开
					controlTypeTextView.setText(R.string.Control_DelayOpen);
					controlType = NumberByteUtil.bytes2string(new byte[]{0x04});
					showControlParm(true);
				}else if (position == 3) {
					//延时关闭
					controlTypeTextView.setText(R.string.Control_DelayClose);
					controlType = NumberByteUtil.bytes2string(new byte[]{0x05});
					showControlParm(true);
				}else if (position == 4) {
					//控制类型延时开关
					controlTypeTextView.setText(R.string.Control_DelayOpenClose);
					controlType = NumberByteUtil.bytes2string(new byte[]{0x06});
					// The delayed open-close option resets the parameter and hides the parameter
					// row, unlike the other two delay options.
					controlParm = "0000";
					showControlParm(false);
				}
			}else if (type == CURTAIN) {
				if (position == 0) {
					//打开
					controlOpen();
				}else if (position == 1) {
					//关闭
					controlClose();
				}
			}
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	};
	/**
	 * Open and close need no parameter, so both reset it to "0000" and hide the parameter row.
	 */
	private void controlOpen(){
		controlTypeTextView.setText(R.string.Control_Open);
		controlType = NumberByteUtil.bytes2string(new byte[]{0x01});
		controlParm = "0000";
		showControlParm(false);
	}
	private void controlClose(){
		controlTypeTextView.setText(R.string.Control_Close);
		controlType = NumberByteUtil.bytes2string(new byte[]{0x03});
		controlParm = "0000";
		showControlParm(false);
	}
	private void showControlParm(boolean show){
		if (show) {
			controlParmLayout.setVisibility(View.VISIBLE);
		}else {
			controlParmLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * Reads a delay in seconds. The key listener allows only digits, and the five-character check
	 * runs before parsing, so Integer.valueOf cannot overflow. The 65535 limit keeps the value
	 * within 16 bits for int2Hex4String. This path sets the ConfigFragmentTabs flag but not
	 * isModify.
	 */
	private void modifyConftrolParm(){
		final EditText editText = new EditText(this);
		editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		editText.setHint(getString(R.string.inputrange));
		editText.setTextSize(20);
		new AlertDialog.Builder(this).setView(editText).setTitle(getString(R.string.inputparam))
		.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// An empty entry closes the dialog without changing anything.
				String string = editText.getText().toString().trim();
				if (TextUtils.isEmpty(string)) {
					return;
				}
				if (string.length() > 5) {
					Toast.makeText(ConfigTaskActivity.this, getString(R.string.numberbig), Toast.LENGTH_SHORT).show();
					return;
				}
				int param = Integer.valueOf(string);
				if (param > 65535) {
					Toast.makeText(ConfigTaskActivity.this, getString(R.string.numberbig), Toast.LENGTH_SHORT).show();
					return;
				}
				ConfigFragmentTabs.setModifiedLink(true);//修改过
				controlParm = NumberByteUtil.int2Hex4String(param);
				controlParmTextView.setText(param + getString(R.string.Control_second));
			}
		})
		.setNegativeButton(R.string.cancel, null).show();
	}

	/**
	 * Kept as fields because listViewListener, which is created outside modifyWeek, toggles items
	 * in this list and refreshes this adapter.
	 */
	private ArrayList<WeekAdapterItem> arrayList ;
	private WeekAdapter adapter ;
	/**
	 * Expands cycle into one ticked or unticked row per weekStr entry, then rebuilds cycle from
	 * those rows when OK is pressed. Cancel leaves cycle unchanged.
	 */
	private void modifyWeek() {
		//例子cycle是0x7e，给转换为01111110
		char[] cycles = Integer.toString(cycle, 2).toCharArray();
		char[] charValue = new char[]{'0','0','0','0','0','0','0','0'};
		System.arraycopy(cycles, 0, charValue, Byte.SIZE - cycles.length,
				cycles.length);
		arrayList = new ArrayList<WeekAdapterItem>();
		for (int i = 0; i < weekStr.length; i++) {
			WeekAdapterItem item = new WeekAdapterItem();
			item.setWeekName(weekStr[i]);
			if (charValue[i] == '1') {
				item.setSelect(true);
			}else {
				item.setSelect(false);
			}
			arrayList.add(item);
		}
		ListView listView = new ListView(this);
		adapter = new WeekAdapter(this, arrayList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listViewListener);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.repeattype));
		builder.setView(listView);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Rows are walked in weekStr order, so the first row becomes the highest bit; for
				// example, ticking only Monday gives "00000001", so cycle is 1.
				StringBuilder sb = new StringBuilder();
				StringBuilder weekSb = new StringBuilder();
				WeekAdapterItem item;
				for (Iterator iterator = arrayList.iterator(); iterator.hasNext();) {
					item = (WeekAdapterItem) iterator.next();
					if (item.isSelect()) {
						sb.append('1');
						weekSb.append(' ');
						weekSb.append(item.getWeekName());
					}else {
						sb.append('0');
					}
				}
				// With nothing ticked the label shows run once, and cycle becomes 0.
				if (weekSb.length() == 0) {
					weekSb.append(getString(R.string.executeonce));
				}
				EditTaskActivity.setModifiedTask(true);//修改过
				isModify = true;
				weekTextView.setText(weekSb.toString());
				cycle = Integer.valueOf(sb.toString(), 2);
			}
		});
		builder.setNegativeButton(R.string.cancel, null);
		AlertDialog alertDialog = builder.create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog .show();
	}
	/**
	 * Shows the day rows; the checkbox state always comes from the item, so a ticked state
	 * survives row recycling.
	 */
	private class WeekAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<WeekAdapterItem> items;

		public WeekAdapter(Context context, ArrayList<WeekAdapterItem> items) {
			super();
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View layout = null;
			final ViewHolder viewHolder;
			// Reuses a recycled row and its cached child views when one is given, and inflates
			// only when none is.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				layout = LayoutInflater.from(context).inflate(
						R.layout.adapter_item_config_task, null);
				viewHolder.weekLayout = (RelativeLayout) layout
						.findViewById(R.id.weekLayout);
				viewHolder.weekText = (TextView) layout
						.findViewById(R.id.weekName);
				viewHolder.weekCheckBox = (CheckBox) layout
						.findViewById(R.id.weekCheckBox);
				layout.setTag(viewHolder);
			} else {
				layout = convertView;
				viewHolder = (ViewHolder) layout.getTag();
			}
			final WeekAdapterItem item = items.get(position);
			viewHolder.weekText.setText(item.getWeekName());
			viewHolder.weekCheckBox.setChecked(item.isSelect());
			return layout;
		}

		class ViewHolder {
			RelativeLayout weekLayout;
			TextView weekText;
			CheckBox weekCheckBox;
		}
	}
	/**
	 * Keeps the hour and minute fields in step with the picker; this is their only update after
	 * initData.
	 */
	TimePicker.OnTimeChangedListener timePickerOnTimeChangedListener = new TimePicker.OnTimeChangedListener() {
		@Override
		public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
			hourAction = hourOfDay;
			minuteAction = minute;
		}
	};
	/**
	 * Flips the tapped day in arrayList and redraws; nothing is written to cycle until the
	 * dialog's OK.
	 */
	AdapterView.OnItemClickListener listViewListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			WeekAdapterItem item = arrayList.get(position);
			item.setSelect(!item.isSelect());
			adapter.notifyDataSetChanged();
		}
	};
	/**
	 * Menu item id 1 triggers save(); it reads "save" when editing an existing timer and "add"
	 * otherwise.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItemCompat.setShowAsAction(menu.add(0, 1, 0, deviceAndScene==4?getString(R.string.save):getString(R.string.add)),
				MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
				return super.onCreateOptionsMenu(menu);
	}
    /**
     * Every finish request, including the default back button path, goes through the save prompt;
     * paths that must really close call super.finish() directly.
     */
    @Override
    public void finish() {
    	goBackHitDialog();
    }
	private void goBackHitDialog() {
		if (!isModify) {
			super.finish(); 
			return;
		}
		isSave();
	}
	/**
	 * OK saves (and save() closes the screen); Cancel closes without saving.
	 */
	private void isSave(){
		new AlertDialog.Builder(this).setMessage(getString(R.string.savetimerpolicy))
		.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				save();
			}
		})
		.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ConfigTaskActivity.super.finish();
			}
		}).create().show();
	}
	/**
	 * Item 1 saves straight away, with no prompt; Up goes through the same prompt as back.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			save();
			break;
		case android.R.id.home:
			goBackHitDialog();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * The task body (group, control code, parameter) is the same for every case; the case only
	 * changes how it is stored. Hour, minute and cycle are each packed into a single byte before
	 * conversion to text.
	 */
	private void save(){
		TaskAction taskAction = new TaskAction();
		taskAction.setGroupid(groupid);
		taskAction.setControlType(controlType);
		taskAction.setControlParm(controlParm);
		
		// Device and sensor tasks are added with kind 1, scene tasks with kind 2.
		if (deviceAndScene == 1) {
			//增加按钮定时策略
			DeviceUtil.addTask(this,homeconfigure, name, 1 , NumberByteUtil.bytes2string(new byte[]{(byte) hourAction}), NumberByteUtil.bytes2string(new byte[]{(byte) minuteAction}), NumberByteUtil.bytes2string(new byte[]{(byte) cycle}), taskAction);
			ConfigFragmentTabs.setModifiedLink(true);//修改过
			Toast.makeText(this, getString(R.string.addpolicysucessed), Toast.LENGTH_SHORT).show();
		}else if (deviceAndScene == 2) {
			//增加传感器定时策略
			DeviceUtil.addTask(this,homeconfigure, name, 1 , NumberByteUtil.bytes2string(new byte[]{(byte) hourAction}), NumberByteUtil.bytes2string(new byte[]{(byte) minuteAction}), NumberByteUtil.bytes2string(new byte[]{(byte) cycle}), taskAction);
			ConfigFragmentTabs.setModifiedTask(true);//修改过
			Toast.makeText(this, getString(R.string.addpolicysucessed), Toast.LENGTH_SHORT).show();
		}else if (deviceAndScene == 3) {
			//增加场景定时策略
			DeviceUtil.addTask(this,homeconfigure, name, 2, NumberByteUtil.bytes2string(new byte[]{(byte) hourAction}), NumberByteUtil.bytes2string(new byte[]{(byte) minuteAction}), NumberByteUtil.bytes2string(new byte[]{(byte) cycle}), taskAction);
			ConfigFragmentTabs.setModifiedTask(true);//修改过
			Toast.makeText(this, getString(R.string.addpolicysucessed), Toast.LENGTH_SHORT).show();
		}else if (deviceAndScene == 4) {
			//保存编辑过的定时策略
			Bundle bundle = new Bundle();
			if (homeconfigure != null) {
				TimerList timerList = homeconfigure.getTimerList();
				if (timerList != null) {
					List<Timer> timersList = timerList.getTimers();
					for (Iterator<Timer> iterator = timersList.iterator(); iterator.hasNext();) {
						Timer timer = iterator.next();
						if (timer.getId().equalsIgnoreCase(timerSerializable.getId())) {
							timer.setName(name);
							timer.setHour(NumberByteUtil.bytes2string(new byte[]{(byte) hourAction}));
							timer.setMinute(NumberByteUtil.bytes2string(new byte[]{(byte) minuteAction}));
							timer.setCycle(NumberByteUtil.bytes2string(new byte[]{(byte) cycle}));
							timer.setControltype(controlType);
							timer.setControlparm(controlParm);
							// Only a matched timer is put in the result; if none matches,
							// RESULT_OK is still sent with an empty bundle.
							bundle.putSerializable("timer", timer);
							break;
						}
					}
				}
			}
			Toast.makeText(this, getString(R.string.policysave), Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
		}
		// Bypasses the overridden finish() so saving does not trigger the save prompt again.
		super.finish();
	}
	/**
	 * Each pair returns the literal value of its matching constant, for example type 3, subtype 2
	 * gives 4 (FHC).
	 */
	private int getType(int type , int subType){
		//按类型和子类型返回LIGHT、DIMMING_LIGHT、CURTAIN、TC、FHC或BGM，其余返回ANONYMOUS
		if (type == 1 && subType == 1) {
			return 0;
		}else if (type == 1 && subType == 2) {
			return 1;
		}else if (type == 2 && subType == 1) {
			return 2;
		}else if (type == 3 && subType == 1) {
			return 3;
		}else if (type == 3 && subType == 2) {
			return 4;
		}else if (type == 5 && subType == 1) {
			return 5;
		}
		return -1;
	}
}
