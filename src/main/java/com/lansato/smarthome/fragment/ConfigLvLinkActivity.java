/*
 * Edits one linkage rule, a Tactic read from the Session under "tactic": its name, its on/off
 * status, its push type, its trigger conditions (the Panalarm list of the first Condition) and its
 * actions (the Execute list of the first Motion). onCreate wires the views, fills the header from
 * the tactic and starts UpdateUI, which builds the condition and action rows off the main thread
 * from the tactic and the home configuration. Every change to either list runs UpdateUI again.
 * Conditions are edited in dialogs backed by DialogAdapter (filled by UpdateUI2) and
 * TiggerConditonAdapter (filled by ReloadConditionDate), while actions and the timer are edited in
 * other activities started for a result, with the object handed over through the Session. All
 * edits change the tactic in place, and onDestroy writes the home configuration to its file only
 * when booModify is set.
 */
package com.lansato.smarthome.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.ui.MyBaseActionBarActivity;
import com.lansato.smarthome.ui.SelectMotionActivity;
import com.lansato.smarthome.ui.SetTimerActivity;
import com.lansato.smarthome.ui.adapter.item.ConditionChildItem;
import com.lansato.smarthome.ui.adapter.item.ConditionValuesItem;
import com.lansato.smarthome.ui.adapter.item.DialogLinkItem;
import com.lansato.smarthome.ui.adapter.item.MotionChildItem;
import com.lansato.smarthome.util.InputFilterMinMax;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.view.UISwitchButton;
import com.lansato.smarthome.xml.Condition;
import com.lansato.smarthome.xml.Execute;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Panalarm;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.SensorList;
import com.lansato.smarthome.xml.Sensorparam;
import com.lansato.smarthome.xml.Tactic;
import com.lansato.smarthome.xml.XmlManager;
import com.lansato.smarthome.xml.XmlUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConfigLvLinkActivity extends MyBaseActionBarActivity {

	/**
	 * The rule being edited. Handlers below change it directly, so the row lists are only correct
	 * after UpdateUI rebuilds them from it.
	 */
	private Tactic tactic;
	/**
	 * Source for device, group and scene names and pictures, and the object saved in onDestroy.
	 */
	private Homeconfigure homeconfigure;
	private ListView conditionlist;
	private ListView motionlist;
	private TextView empty1;
	private TextView empty2;
	private ImageView addcondition;
	private ImageView addmotion;
	private RelativeLayout namelayout;
	private TextView nameText;
	private UISwitchButton linkSwitch;
	private RelativeLayout pushLayout;
	private TextView pushTextView;
	/**
	 * Rows of the condition list, refilled in place by UpdateUI.onPostExecute.
	 */
	private ArrayList<ConditionChildItem> conditionAdapterItems;
	/**
	 * Rows of the action list. UpdateUI.onPostExecute replaces this reference, and MotionAdapter
	 * reads the field on every call, so it sees the new list.
	 */
	private ArrayList<MotionChildItem> motionAdapterItems;
	private MotionAdapter motionAdapter;
	private ConditionAdapter conditionAdapter;
	/**
	 * Candidate devices for the add-condition dialog, each with a select flag of 1 (chosen) or 0.
	 */
	private ArrayList<DialogLinkItem> dialogLinkItems;
	/**
	 * Value choices for a plain status condition, loaded for one device type at a time by
	 * ReloadConditionDate.
	 */
	private ArrayList<ConditionValuesItem> conditionvalues;

	private DialogAdapter dialogadapter;

	private TiggerConditonAdapter tiggerconditionAdapter;
	/**
	 * Static, so it is shared by every instance. When true, onDestroy saves the home configuration
	 * and then resets it to false.
	 */
	public static boolean booModify = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config_link_info2);
		Log.e("ganxinrong", getClass().getName());

		ActionBar bar = getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		setSupportProgressBarIndeterminateVisibility(true);
		bar.setTitle(getString(R.string.tab_config_linkanddefense));

		// The caller must have put a Tactic under "tactic". loadDate and UpdateUI use it with no
		// null check.
		tactic = (Tactic) Session.getSession().get("tactic");
		homeconfigure = MyApp.getHomeconfigure();

		conditionAdapterItems = new ArrayList<ConditionChildItem>();
		motionAdapterItems = new ArrayList<MotionChildItem>();
		motionAdapter = new MotionAdapter();
		conditionAdapter = new ConditionAdapter();
		conditionvalues = new ArrayList<ConditionValuesItem>();
		dialogLinkItems = new ArrayList<DialogLinkItem>();
		
		// findView must run first: it creates the views that loadDate writes into and attaches the
		// adapters built just above. Because the switch listener is already attached, setChecked
		// in loadDate also calls linkCheckChanged, which writes back the same status.
		findView();
		loadDate();

		UpdateUI updateUI = new UpdateUI();
		// The Integer arguments are not read by doInBackground.
		updateUI.execute(new Integer[] { 0, 0 });
	}

	/**
	 * 联动基本信息设置
	 */
	private void loadDate() {
		nameText.setText(tactic.getName());
		// Only status 1 turns the switch on. Any other value shows it as off.
		linkSwitch.setChecked(tactic.getStatus() == 1 ? true : false);

		// Types 0, 1 and 2 use the same labels, in the same order, as the picker in
		// pushLayoutClick, so the picker index equals the type. An unknown type shows the type-0
		// label but leaves the stored type unchanged.
		switch (tactic.getType()) {
		case 0:
			pushTextView.setText(R.string.push_close);
			break;
		case 1:
			pushTextView.setText(R.string.push_open);
			break;
		case 2:
			pushTextView.setText(R.string.hourzone);
			break;
		default:
			pushTextView.setText(R.string.push_close);
			break;
		}
	}

	/**
	 * Loads the value choices for the tapped row's device type. TiggerConditonAdapter reads the
	 * conditionvalues field on every call, so assigning a new list here is picked up by the notify
	 * call.
	 */
	private void ReloadConditionDate(ConditionChildItem item) {

		conditionvalues.clear();
		conditionvalues = XmlUtil.getConditionValuesItems(this,
				item.getDevicetype());
		tiggerconditionAdapter.notifyDataSetChanged();
	}

	private void findView() {
		namelayout = (RelativeLayout) findViewById(R.id.nameLayout);
		nameText = (TextView) findViewById(R.id.nameText);

		pushTextView = (TextView) findViewById(R.id.pushTextView);
		pushLayout = (RelativeLayout) findViewById(R.id.pushLayout);

		conditionlist = (ListView) findViewById(R.id.conditionlist);
		motionlist = (ListView) findViewById(R.id.motionlist);
		empty1 = (TextView) findViewById(R.id.emptycondition);
		empty2 = (TextView) findViewById(R.id.emptymotion);
		addcondition = (ImageView) findViewById(R.id.add1);
		addmotion = (ImageView) findViewById(R.id.add2);
		linkSwitch = (UISwitchButton) findViewById(R.id.switch1);
		
		// Condition rows react to a single tap, and action rows only to a long press (delete).
		namelayout.setOnClickListener(new NameOnClickListener());
		conditionlist.setAdapter(conditionAdapter);
		motionlist.setAdapter(motionAdapter);
		linkSwitch.setOnCheckedChangeListener(new linkCheckChanged());
		conditionlist.setOnItemClickListener(new ConditionItemClick());
		motionlist.setOnItemLongClickListener(new MotionItemLongClick());
		addcondition.setOnClickListener(new ConditionaddOnclickListener());
		addmotion.setOnClickListener(new MotionAddOnclicListener());
		pushLayout.setOnClickListener(new pushLayoutClick());
		
		// Both dialog adapters start empty. UpdateUI2 and ReloadConditionDate fill their lists
		// later.
		dialogadapter = new DialogAdapter();
		
		tiggerconditionAdapter = new TiggerConditonAdapter();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returns early only when there is no data and the result is not OK. Any OK result, or any
		// result that carries data, rebuilds the rows, because SetTimerActivity or
		// SelectMotionActivity may have changed the tactic.
		if (data == null && resultCode != Activity.RESULT_OK) {
			return;
		}
		UpdateUI updateUI = new UpdateUI();
		updateUI.execute(new Integer[] { 0, 0 });
	}

	@Override
	public void onBackPressed() {
		// With no fragment on the back stack, finishes with RESULT_OK and an empty Intent.
		// Otherwise the normal back handling pops the fragment.
		if (this.getSupportFragmentManager().getBackStackEntryCount() == 0) {
			this.setResult(Activity.RESULT_OK, new Intent());
			this.finish();
		}
		else
		{
	     super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		XmlManager xmlManager;
		// Exceptions from the write are only printed, so booModify is cleared whether or not the
		// file was written.
		if (booModify) {
			xmlManager = MyApp.getXmlManager();
			try {
				xmlManager.updateXml(this, MyApp.getHomeconfigureFilePath(this),
						homeconfigure);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			booModify = false;
		}
		// Drops the entries put by MotionAddOnclicListener and ConditionItemClick. The "tactic"
		// entry stays in the Session.
		Session.getSession().remove("motion");
		Session.getSession().remove("panalarm");
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The toolbar Up button goes through onBackPressed so that it sets the same result before
		// finishing.
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	
	/**
	 * Carries both row lists from the background thread to onPostExecute in one object.
	 */
	private class Result {
		public ArrayList<ConditionChildItem> conditionitems;
		public ArrayList<MotionChildItem> motionitems;
	}
	
	/**
	 * doInBackground only reads the tactic and the home configuration and builds fresh lists. The
	 * adapters' lists and the views are touched only in onPostExecute, on the main thread.
	 */
	class UpdateUI extends AsyncTask<Integer, Integer, Result> {
		@Override
		protected Result doInBackground(Integer... params) {
			Result result = new Result();
			ArrayList<ConditionChildItem> conditionitems = new ArrayList<ConditionChildItem>();
			ArrayList<MotionChildItem> motionitems = new ArrayList<MotionChildItem>();
			
			result.conditionitems = conditionitems;
			result.motionitems = motionitems;
			
			ConditionChildItem conditionitemchildItem;
			// Only the first Condition is shown. The tactic must have at least one, or get(0)
			// throws.
			ArrayList<Panalarm> panalarms = tactic.getConditions().get(0)
					.getPanalarms();
			for (Panalarm panalarm : panalarms) {
				conditionitemchildItem = new ConditionChildItem();
				int num = panalarm.getNum();
				String deviceid = panalarm.getId();
				String devicetype = panalarm.getType();
				// Non-"53" rows keep this two-character status in param1. ConditionAdapter later
				// turns it into a label with XmlUtil.getConditionValuesname.
				String devicestatus = NumberByteUtil.format(panalarm.getStatus(), 2);
				String devicestatusname = XmlUtil.getNamebyDeviceId(deviceid,
						homeconfigure);
				String pic = XmlUtil.getPicbyDeviceId(deviceid, homeconfigure);

				conditionitemchildItem.setDeviceid(deviceid);
				conditionitemchildItem.setDevicetype(devicetype);
				conditionitemchildItem.setId(num);
				conditionitemchildItem.setName(devicestatusname);
				
				// Type "53" rows carry a threshold in param1 and a comparison prefix plus subtype
				// suffix in param2. Other rows leave param2 unset, so only "53" rows may read it.
				if (devicetype.equalsIgnoreCase("53")) {
					conditionitemchildItem.setParam1(panalarm.getParam1());
					conditionitemchildItem.setParam2(panalarm.getParam2());
				} else {
					conditionitemchildItem.setParam1(devicestatus);
				}
				
				conditionitemchildItem.setPic(pic);
				conditionitemchildItem.setValue(panalarm.getValue());
				conditionitems.add(conditionitemchildItem);
			}

			MotionChildItem motionmchildItem;
			ArrayList<Execute> executes = null;
			// As with conditions, only the first Motion is used and it must exist.
			executes = tactic.getMotions().get(0).getExecutes();
			for (Execute execute : executes) {
				motionmchildItem = new MotionChildItem();
				int executenum = execute.getNum();
				String executeid = execute.getGroupid();
				String controltype = execute.getCtrltype();
				String controlparam = execute.getCtrlparam();
				String delaytime = execute.getTimedelay();
				String executename = "";
				String executepic = "";

				// Group id "FFFF" makes controlparam a scene id, looked up as a scene. "EEEE" is
				// an arm/disarm action, where controlparam "0001" shows the arming label and any
				// other value the disarming label. Any other id is looked up as a group.
				if (executeid.equalsIgnoreCase("FFFF")) {
					executename = XmlUtil.getNamebysceneid(homeconfigure,
							controlparam);
					executepic = XmlUtil.getPicbySceneId(controlparam,
							homeconfigure);
				} else if (executeid.equalsIgnoreCase("EEEE")) {
					if (controlparam.equals("0001"))
					{
						executename = getString(R.string.arming);
						executepic = "bufang";
					}
					else
					{
						executename = getString(R.string.disarming);
						executepic = "chefang";
					}
				} else {
					executename = XmlUtil.getNamebygroupid2(homeconfigure,
							executeid);
					executepic = XmlUtil.getPicbyDeviceId2(executeid,
							homeconfigure);
				}
				

				motionmchildItem.setDeviceid(executeid);
				motionmchildItem.setId(executenum);
				motionmchildItem.setCtrltype(controltype);
				motionmchildItem.setCtrlparam(controlparam);
				motionmchildItem.setDelaytime(delaytime);
				motionmchildItem.setName(executename);
				motionmchildItem.setPic(executepic);
				motionitems.add(motionmchildItem);
			}
			
			return result;
		}

		@Override
		protected void onPostExecute(Result result) {
			super.onPostExecute(result);
			// The condition rows are copied into the existing list, which ConditionAdapter reads.
			conditionAdapterItems.clear();
			conditionAdapterItems.addAll(result.conditionitems);
			// The placeholder text shows only when the list has no rows, and the same is done for
			// actions below.
			if (conditionAdapterItems.size() == 0) {
				empty1.setVisibility(View.VISIBLE);
			} else {
				empty1.setVisibility(View.GONE);
			}
			Log.i("onPostExecute", "shuaxin");
			conditionAdapter.notifyDataSetChanged();
			motionAdapterItems.clear();
			// The clear above empties the previous list object, and the field then points at the
			// new result list.
			motionAdapterItems = result.motionitems;
			if (motionAdapterItems.size() == 0) {
				empty2.setVisibility(View.VISIBLE);
			} else {
				empty2.setVisibility(View.GONE);
			}
			motionAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Builds the add-condition candidates: one item for each sensor of the listed types, plus a
	 * fixed timer item at the end. An item is marked selected when the tactic already holds a
	 * Panalarm with the same id.
	 */
	class UpdateUI2 extends AsyncTask<Integer, Integer, ArrayList<DialogLinkItem>> {
		@Override
		protected ArrayList<DialogLinkItem> doInBackground(Integer... params) {
			ArrayList<DialogLinkItem> items = new ArrayList<DialogLinkItem>();
			SensorList sensorlist = homeconfigure.getSensorList();
			if (sensorlist != null) {
				List<Sensor> sensors = sensorlist.getSensors();

				DialogLinkItem item;
				for (Sensor sensor : sensors) {
					// Sensors of these five types get a status-style item. The type built from
					// byte 0x53 gets a threshold-style item with param1 and param2. Every other
					// sensor is skipped.
					if (sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] {(byte) 0x02}))
							|| sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] {(byte) 0x04}))
							|| sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] {(byte) 0x45}))
							|| sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] {(byte) 0x23}))
							|| sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] {(byte) 0x44}))) {
						// The first Sensorparam gives the picture, so each listed sensor needs at
						// least one.
						Sensorparam s = sensor.getSensorparams().get(0);

						item = new DialogLinkItem();
						item.setDeviceid(sensor.getId());
						item.setDevicetype(sensor.getType());
						item.setName(sensor.getName2());
						Panalarm panalarm = XmlUtil.getPanalarmbyId(
								sensor.getId(), tactic);
						if (panalarm != null) {
							item.setParam1(NumberByteUtil.format(panalarm.getStatus(), 2));
							item.setSelect(1);
						} else {
							// A sensor not yet in the rule starts unselected with status "00".
							item.setParam1("00");
							item.setSelect(0);
						}
						item.setPic(s.getPic());
						items.add(item);
					} else if (sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] {(byte) 0x53}))) {
						Sensorparam s = sensor.getSensorparams().get(0);

						item = new DialogLinkItem();
						item.setDeviceid(sensor.getId());
						item.setDevicetype(sensor.getType());
						item.setName(sensor.getName2());
						Panalarm panalarm = XmlUtil.getPanalarmbyId(
								sensor.getId(), tactic);
						if (panalarm != null) {
							item.setParam1(panalarm.getParam1());
							item.setParam2(panalarm.getParam2());
							item.setSelect(1);
						} else {
							// Default threshold for an unused sensor: param1 "00000001" shows as
							// 1. The param2 prefix "00001" shows the "小于" comparison, and the
							// suffix "100" falls to the default "温度" case in ConditionAdapter.
							item.setParam1("00000001");
							item.setParam2("00001100");
							item.setSelect(0);
						}
						item.setPic(s.getPic());
						items.add(item);
					} else{
						continue;
					}
				}
			}
			// 定时时间
			DialogLinkItem item = new DialogLinkItem();
			item.setDeviceid("aaaaaaaa");
			item.setDevicetype("aa");
			item.setName("定时");
			Panalarm panalarm = XmlUtil.getPanalarmbyId("aaaaaaaa", tactic);
			if (panalarm != null) {
				item.setSelect(1);
				item.setParam1(panalarm.getValue());
			} else {
				item.setSelect(0);
				item.setParam1("000000001400000001007f0000");
			}
			item.setPic("clock");
			items.add(item);
			Log.i("size", "" + items.size());
			return items;
		}

		@Override
		protected void onPostExecute(ArrayList<DialogLinkItem> items) {
			super.onPostExecute(items);
			// Replaced on the main thread. The dialog list and its click handler both read
			// dialogLinkItems by position.
			dialogLinkItems.clear();
			dialogLinkItems.addAll(items);
			dialogadapter.notifyDataSetChanged();
		}
	}

	/**
	 * Rows of the add-condition dialog: picture, name, and a selected or unselected mark taken
	 * from each item's select flag.
	 */
	class DialogAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public DialogAdapter() {
			inflater = LayoutInflater.from(ConfigLvLinkActivity.this);
		}

		@Override
		public int getCount() {
			return dialogLinkItems.size();
		}

		@Override
		public DialogLinkItem getItem(int position) {
			return dialogLinkItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			DialogLinkItem listDate = dialogLinkItems.get(position);
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.adapter_item_config_conditonandmotionchild,
						parent, false);
				viewHolder = new ViewHolder();
				viewHolder.imageView = (ImageView) convertView
						.findViewById(R.id.imageView);
				viewHolder.nameTextView = (TextView) convertView
						.findViewById(R.id.name);
				viewHolder.rightiImageView = (ImageView) convertView
						.findViewById(R.id.rightImageView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// getIdentifier returns 0 when no drawable has that name. The image is then left as it
			// was, which in a reused row is the previous row's picture.
			int resId = getResources().getIdentifier(listDate.getPic(),
					"drawable", "com.lansato.smarthome");
			if (resId != 0) {
				viewHolder.imageView.setImageResource(resId);
			}
			viewHolder.nameTextView.setText(listDate.getName());
			viewHolder.rightiImageView.setVisibility(View.VISIBLE);
			// Select values other than 0 and 1 leave the mark unchanged.
			if (listDate.getSelect() == 1) {
				viewHolder.rightiImageView.setImageResource(R.drawable.selected);
			} else if (listDate.getSelect() == 0) {
				viewHolder.rightiImageView
						.setImageResource(R.drawable.unselected);
			}
			return convertView;
		}

		class ViewHolder {
			public ImageView imageView;
			public TextView nameTextView;
			public ImageView rightiImageView;
		}
	}

	/**
	 * Rows of the action list: picture, name, and a label for the control type.
	 */
	class MotionAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public MotionAdapter() {
			inflater = LayoutInflater.from(ConfigLvLinkActivity.this);
		}

		@Override
		public int getCount() {
			return motionAdapterItems.size();
		}

		@Override
		public MotionChildItem getItem(int position) {
			return motionAdapterItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			MotionChildItem listDate = motionAdapterItems.get(position);
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.adapter_item_config_conditonandmotionchild,
						parent, false);
				viewHolder = new ViewHolder();
				viewHolder.imageView = (ImageView) convertView
						.findViewById(R.id.imageView);
				viewHolder.nameTextView = (TextView) convertView
						.findViewById(R.id.name);
				viewHolder.controltypetTextView = (TextView) convertView
						.findViewById(R.id.excute);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.controltypetTextView.setVisibility(View.VISIBLE);
			// Control types "01", "03", "12", "19" and "11" map to fixed labels, and "A0" repeats
			// the row name. Any other code leaves whatever text a reused row last showed.
			if (listDate.getCtrltype().equalsIgnoreCase("01")) {
				viewHolder.controltypetTextView.setText(R.string.newconfigPnameOpen);
			} else if (listDate.getCtrltype().equalsIgnoreCase("03")) {
				viewHolder.controltypetTextView.setText(R.string.newconfigPnameClose);
			} else if (listDate.getCtrltype().equalsIgnoreCase("12")) {
				viewHolder.controltypetTextView.setText(R.string.newconfigpname_on_off);
			} else if (listDate.getCtrltype().equalsIgnoreCase("19")) {
				viewHolder.controltypetTextView.setText(R.string.ConfigPanelPath_scene);
			} else if (listDate.getCtrltype().equalsIgnoreCase("11")) {
				viewHolder.controltypetTextView.setText(R.string.newconfigPname_curtainstop);
			} else if (listDate.getCtrltype().equalsIgnoreCase("A0")) {
				viewHolder.controltypetTextView.setText(listDate.getName());
			}
			int resId = getResources().getIdentifier(listDate.getPic(),
					"drawable", "com.lansato.smarthome");
			if (resId != 0) {
				viewHolder.imageView.setImageResource(resId);
			}
			viewHolder.nameTextView.setText(listDate.getName());
			return convertView;
		}

		class ViewHolder {
			public ImageView imageView;
			public TextView nameTextView;
			public TextView controltypetTextView;
		}
	}

	/**
	 * Rows of the condition list, drawn three ways: the timer row, type "53" threshold rows, and
	 * plain status rows.
	 */
	class ConditionAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public ConditionAdapter() {
			inflater = LayoutInflater.from(ConfigLvLinkActivity.this);
		}

		@Override
		public int getCount() {
			return conditionAdapterItems.size();
		}

		@Override
		public ConditionChildItem getItem(int position) {
			return conditionAdapterItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, final ViewGroup parent) {
			ViewHolder viewHolder = null;
			final ConditionChildItem item = conditionAdapterItems.get(position);
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.adapter_item_config_conditonandmotionchild2,
						parent, false);
				viewHolder = new ViewHolder();
				viewHolder.imageView = (ImageView) convertView
						.findViewById(R.id.imageView);
				viewHolder.nameTextView = (TextView) convertView
						.findViewById(R.id.name);
				viewHolder.controltypetTextView = (TextView) convertView
						.findViewById(R.id.excute);
				viewHolder.judgmentTextView = (TextView) convertView.findViewById(R.id.judgment);
				viewHolder.nameTextView2 = (TextView) convertView
						.findViewById(R.id.name2);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The timer row hides its value text but keeps its space, because INVISIBLE still
			// takes up room.
			if (item.getDeviceid().equalsIgnoreCase("AAAAAAAA")) {
				viewHolder.controltypetTextView.setVisibility(View.INVISIBLE);
				viewHolder.nameTextView2.setVisibility(View.INVISIBLE);
				viewHolder.judgmentTextView.setVisibility(View.INVISIBLE);
			} else if (item.getDevicetype().equalsIgnoreCase("53")) {
				viewHolder.controltypetTextView.setVisibility(View.VISIBLE);
				viewHolder.nameTextView2.setVisibility(View.VISIBLE);
				viewHolder.judgmentTextView.setVisibility(View.VISIBLE);
				// param2 is a five-character comparison prefix followed by a subtype. For example,
				// "00002103" shows "大于" for the comparison and "湿度" for the subtype.
				if (item.getParam2().startsWith("00001")) {
					viewHolder.judgmentTextView.setText("小于");
				} else if (item.getParam2().startsWith("00002")) {
					viewHolder.judgmentTextView.setText("大于");
				}
				String s = item.getParam2().substring(5);
				switch (s) {
				case "102":
					viewHolder.nameTextView2.setText("温度");
				// Subtype "102" shows param1 read as hex, minus 128. For example, "00000096" is
				// 150, so 22 is shown. The other subtypes show the hex value as a plain decimal.
				viewHolder.controltypetTextView.setText(""+(Integer.valueOf(item.getParam1(),16)-128));
					break;
				case "103":
					viewHolder.nameTextView2.setText("湿度");
					viewHolder.controltypetTextView.setText(""+Integer.valueOf(item.getParam1(),16));
					break;
				case "200":
					viewHolder.nameTextView2.setText("PM2.5");
					viewHolder.controltypetTextView.setText(""+Integer.valueOf(item.getParam1(),16));
					break;
				default:
					viewHolder.nameTextView2.setText("温度");
					viewHolder.controltypetTextView.setText(""+Integer.valueOf(item.getParam1(),16));
					break;
				}
			} else {
				viewHolder.controltypetTextView.setVisibility(View.VISIBLE);
				viewHolder.nameTextView2.setVisibility(View.INVISIBLE);
				viewHolder.judgmentTextView.setVisibility(View.INVISIBLE);
				String conditionvaluesname = XmlUtil.getConditionValuesname(
						ConfigLvLinkActivity.this, item.getDevicetype(),
						item.getParam1());
				viewHolder.controltypetTextView.setText(conditionvaluesname);
			}
			int resId = getResources().getIdentifier(item.getPic(), "drawable",
					"com.lansato.smarthome");
			if (resId != 0) {
				viewHolder.imageView.setImageResource(resId);
			}
			viewHolder.nameTextView.setText(item.getName());
			final ViewHolder holder = viewHolder;
			// Attached again on every getView, so it captures this row's item and holder. It flips
			// the prefix between "00001" and "00002" in both the row and the matching Panalarm,
			// keeping the subtype suffix. Any prefix other than "00001" becomes "00001".
			viewHolder.judgmentTextView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ArrayList<Panalarm> panalarms=tactic.getConditions().get(0).getPanalarms();
					if (item.getParam2().startsWith("00001")) {
						holder.judgmentTextView.setText("大于");
						// substring(5) gives the same suffix before and after the prefix change,
						// so the row and the Panalarm end up with the same param2.
						item.setParam2("00002"+item.getParam2().substring(5));
						Log.i("param2", item.getParam2());
						for (Panalarm panalarm : panalarms) {
							if (panalarm.getId().equalsIgnoreCase(item.getDeviceid())) {
								panalarm.setParam2("00002"+item.getParam2().substring(5));
							}
						}
					} else {
						holder.judgmentTextView.setText("小于");
						item.setParam2("00001"+item.getParam2().substring(5));
						Log.i("param2", item.getParam2());
						for (Panalarm panalarm : panalarms) {
							if (panalarm.getId().equalsIgnoreCase(item.getDeviceid())) {
								panalarm.setParam2("00001"+item.getParam2().substring(5));
							}
						}
					}
				}
			});
			return convertView;
		}

		class ViewHolder {
			public ImageView imageView;
			public TextView nameTextView;
			public TextView controltypetTextView;
			public TextView judgmentTextView;
			public TextView nameTextView2;
		}
	}

	/**
	 * Opens the add-condition dialog at once, while UpdateUI2 fills its list in the background.
	 * The list appears once onPostExecute notifies the adapter.
	 */
	class ConditionaddOnclickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			View contentView = LayoutInflater.from(ConfigLvLinkActivity.this).inflate(R.layout.listview_only_one, null);
			ListView listView = (ListView) contentView.findViewById(R.id.listView);
			listView.setAdapter(dialogadapter);
			UpdateUI2 updateUI2 = new UpdateUI2();
			updateUI2.execute(new Integer[] { 0,0 });
			Builder builder = new AlertDialog.Builder(ConfigLvLinkActivity.this)
					.setView(contentView)
					.setTitle(getString(R.string.selectcondition))
					.setPositiveButton(R.string.ConfigPanelPath_rename_ok,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							ArrayList<Condition> conditions = tactic
									.getConditions();
							ArrayList<Panalarm> panalarms = conditions.get(0)
									.getPanalarms();
							// OK replaces the whole Panalarm list with the selected items,
							// numbered from 1 in dialog order. For example, choosing the first and
							// third items gives nums 1 and 2. Status starts at 0, except that other
							// devices keep the status they already had, and value takes each
							// item's param1.
							ArrayList<Panalarm> previousPanalarms = new ArrayList<Panalarm>(panalarms);
							panalarms.clear();
							int num = 0;
							for (DialogLinkItem itemchild : dialogLinkItems) {
								Panalarm panalarm;
								if (itemchild.getSelect() == 1) {
									if (itemchild.getDevicetype().equalsIgnoreCase("53")) {
										panalarm = new Panalarm();
										panalarm.setId(itemchild.getDeviceid());
										panalarm.setSelect(1);
										panalarm.setStatus(0);
										panalarm.setType(itemchild.getDevicetype());
										num++;
										panalarm.setNum(num);
										// For type "53", value and param1 both hold the threshold,
										// and param2 keeps the comparison and subtype.
										panalarm.setValue(itemchild.getParam1());
										panalarm.setParam1(itemchild.getParam1());
										panalarm.setParam2(itemchild.getParam2());
										panalarm.setParm("");

										panalarms.add(panalarm);
									}else{
										panalarm = new Panalarm();
										panalarm.setId(itemchild.getDeviceid());
										panalarm.setSelect(1);
										panalarm.setStatus(0);
										for (Panalarm previous : previousPanalarms) {
											if (previous.getId().equalsIgnoreCase(itemchild.getDeviceid())) {
												panalarm.setStatus(previous.getStatus());
											}
										}
										panalarm.setType(itemchild.getDevicetype());
										num++;
										panalarm.setNum(num);
										panalarm.setValue(itemchild.getParam1());
										// Other devices, the timer included, keep their status or
										// timer string only in value, with empty params.
										panalarm.setParam1("");
										panalarm.setParam2("");
										panalarm.setParm("");
										panalarms.add(panalarm);
									}
								}
							}
							// The rows are rebuilt because list membership may have changed.
							UpdateUI updateUI = new UpdateUI();
							updateUI.execute(new Integer[] { 0, 0 });
						}
					});
			builder.create().show();
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					DialogLinkItem listDate = dialogLinkItems.get(position);
					// Tapping flips the select flag. Any value other than 0 becomes 0.
					listDate.setSelect(listDate.getSelect() == 0 ? 1 : 0);
					dialogadapter.notifyDataSetChanged();
				}
			});
		}
	}

	class ConditionItemClick implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			final ConditionChildItem item = conditionAdapterItems.get(position);
			// The timer row hands its Panalarm to SetTimerActivity through the Session key
			// "panalarm" and opens it for a result. The break stops at the first matching entry.
			if (item.getDeviceid().equalsIgnoreCase("AAAAAAAA")) {
				for (Panalarm panalarm : tactic.getConditions().get(0)
						.getPanalarms()) {
					if (panalarm.getId().equalsIgnoreCase("AAAAAAAA")) {
							Session.getSession().put("panalarm", panalarm);
							Intent intent2 = new Intent(ConfigLvLinkActivity.this,
									SetTimerActivity.class);
							startActivityForResult(intent2, 0);
						break;
					}
				}
			} else if (item.getDevicetype().equalsIgnoreCase("53")) {
				View contentView = LayoutInflater.from(ConfigLvLinkActivity.this).inflate(R.layout.multi_sensor_link2, null);
				final EditText editText = (EditText) contentView.findViewById(R.id.editText1);
				InputFilter[] filters = { new InputFilterMinMax("0", "65355") };
				editText.setFilters(filters);
				final Spinner spinner = (Spinner) contentView.findViewById(R.id.spinner);
				// The spinner positions match the subtypes used in onItemSelected below: 0 is
				// "200", 1 is "102" and 2 is "103". An unknown subtype leaves both fields empty.
				String s = item.getParam2().substring(5);
				switch (s) {
				case "102":
					spinner.setSelection(1);
					// Reverses the display offset: hex "00000096" is 150, and 150 - 128 gives 22
					// in the edit box. setSelection puts the cursor at the end.
					editText.setText((Integer.parseInt(item.getParam1(), 16)-128)+"");
					editText.setSelection(((Integer.parseInt(item.getParam1(), 16)-128)+"").length());
					break;
				case "103":
					spinner.setSelection(2);
					editText.setText(Integer.parseInt(item.getParam1(), 16)+"");
					editText.setSelection((Integer.parseInt(item.getParam1(), 16)+"").length());
					break;
				case "200":
					spinner.setSelection(0);
					editText.setText(Integer.parseInt(item.getParam1(), 16)+"");
					editText.setSelection((Integer.parseInt(item.getParam1(), 16)+"").length());
					break;
				default:
					break;
				}
				new Builder(ConfigLvLinkActivity.this)
						.setTitle("环境感应器")
						.setView(contentView)
						.setPositiveButton(R.string.ConfigPanelPath_rename_ok, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										String value = editText
												.getText().toString()
												.trim();

										// Empty input and values of 65536 or more are ignored, and
										// the dialog still closes.
										if (!value.equalsIgnoreCase("")&&Integer.valueOf(value)<65536) {
											if (item.getParam2().substring(5)
													.equalsIgnoreCase("102")) {
												// Adds 128 before storing. For example, entering 22
												// stores the hex string for 150, padded to width 8.
												// The row and the matching Panalarm get the same
												// value.
												item.setParam1(NumberByteUtil.format(NumberByteUtil.int2Hex4String(Integer.valueOf(value)+128),8));
												ArrayList<Panalarm> panalarms = tactic.getConditions().get(0).getPanalarms();
												for (Panalarm panalarm : panalarms) {
													if (panalarm.getId().equalsIgnoreCase(item.getDeviceid())) {
														panalarm.setParam1(NumberByteUtil.format(NumberByteUtil.int2Hex4String(Integer.valueOf(value)+128),8));
													}
												}
											} else if (item.getParam2().substring(5).equalsIgnoreCase("103")) {
												// A humidity value above 100 is dropped without any
												// message.
												if (Integer.valueOf(value) < 101) {
													item.setParam1(NumberByteUtil.format(NumberByteUtil.int2Hex4String(Integer.valueOf(value)),8));
													ArrayList<Panalarm> panalarms = tactic.getConditions().get(0).getPanalarms();
													for (Panalarm panalarm : panalarms) {
														if (panalarm.getId().equalsIgnoreCase(item.getDeviceid())) {
															panalarm.setParam1(NumberByteUtil.format(NumberByteUtil.int2Hex4String(Integer.valueOf(value)),8));
														}
													}
												}
											} else {
												item.setParam1(NumberByteUtil.format(NumberByteUtil.int2Hex4String(Integer.valueOf(value)),8));
												ArrayList<Panalarm> panalarms = tactic.getConditions().get(0).getPanalarms();
												for (Panalarm panalarm : panalarms) {
													if (panalarm.getId().equalsIgnoreCase(item.getDeviceid())) {
														panalarm.setParam1(NumberByteUtil.format(NumberByteUtil.int2Hex4String(Integer.valueOf(value)),8));
													}
												}
											}
											// Only a redraw is needed here, because no condition
											// was added or removed.
											conditionAdapter.notifyDataSetChanged();
										}
									}
								})
						.setNegativeButton(R.string.ConfigPanelPath_rename_cancel,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
									}
								}).create().show();
				// Changing the spinner keeps the comparison prefix, swaps the subtype suffix and
				// sets the Panalarm subtype to 1, 2 or 3 for positions 0, 1 and 2. If several
				// Panalarms share the id, the last one is used.
				spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						Panalarm pa = null;
						ArrayList<Panalarm> panalarms = tactic.getConditions().get(0).getPanalarms();
						for (Panalarm panalarm : panalarms) {
							if (panalarm.getId().equalsIgnoreCase(item.getDeviceid())) {
								pa = panalarm;
							}
						}
						switch (position) {
						case 0:
							item.setParam2(item.getParam2().substring(0,5)+"200");
							pa.setSubtype(1);
							pa.setParam2(item.getParam2().substring(0,5)+"200");
							break;
						case 1:
							item.setParam2(item.getParam2().substring(0,5)+"102");
							pa.setSubtype(2);
							pa.setParam2(item.getParam2().substring(0,5)+"102");
							break;
						case 2:
							item.setParam2(item.getParam2().substring(0,5)+"103");
							pa.setSubtype(3);
							pa.setParam2(item.getParam2().substring(0,5)+"103");
							break;
						default:
							break;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
			} else {
				Log.e("ganxinrong", "选择条件");
				View contentView = LayoutInflater.from(ConfigLvLinkActivity.this) .inflate(R.layout.listview_only_one, null);
				ListView listView = (ListView) contentView.findViewById(R.id.listView);
				listView.setAdapter(tiggerconditionAdapter);
				// Loads the choices for this device type before the dialog is shown.
				ReloadConditionDate(item);
				final AlertDialog dialog = new Builder(ConfigLvLinkActivity.this)
						.setView(contentView)
						.setTitle(getString(R.string.selectcondition))
						.create();
				listView.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						ConditionValuesItem values = conditionvalues.get(position);
						// The row keeps param1 from index 6 onward, while the Panalarm status gets
						// the whole choice string parsed as a decimal integer. UpdateUI later
						// formats that status back into two characters.
						item.setParam1(values.getParam1().substring(6));
						for (Panalarm panalarm : tactic.getConditions().get(0).getPanalarms()) {
							if (panalarm.getId().equalsIgnoreCase(item.getDeviceid())) {
								Log.e("ganxinrong", "选择条件设备id："+item.getDeviceid());
								panalarm.setStatus(Integer.valueOf(values.getParam1()));
							}
						}
						dialog.dismiss();
						conditionAdapter.notifyDataSetChanged();
					}
				});
				dialog.show();
			}
		}

	}

	

	/**
	 * Hands the first Motion to SelectMotionActivity under "motion". onActivityResult rebuilds the
	 * rows, and onDestroy removes the key.
	 */
	class MotionAddOnclicListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			Session.getSession().put("motion", tactic.getMotions().get(0));
			Intent intent2 = new Intent(ConfigLvLinkActivity.this,
					SelectMotionActivity.class);
			startActivityForResult(intent2, 0);
		}
	}

	class MotionItemLongClick implements OnItemLongClickListener {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				final int position, long id) {
			new AlertDialog.Builder(ConfigLvLinkActivity.this)
			.setTitle(getString(R.string.tips_warning))
			.setMessage(getString(R.string.suredelet))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					int num = 0;
					ArrayList<Execute> Executes = tactic.getMotions().get(0).getExecutes();
					// Row positions match Execute order, because UpdateUI adds rows in that order.
					// The counter still advances after the removal, so exactly one Execute is
					// removed.
					for (Iterator<Execute> iterator = Executes.iterator(); iterator
							.hasNext();) {
						iterator.next();
						if (num == position) {
							iterator.remove();
							UpdateUI updateUI = new UpdateUI();
							updateUI.execute(new Integer[] { 0, 0 });
						}
						num++;
					}
				}
			}).setNegativeButton(R.string.cancel, null)
			.show().setCanceledOnTouchOutside(false);
			
			// Returning true consumes the long press, so no click event follows it.
			return true;
		}
	}

	class NameOnClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {

			View contentView = LayoutInflater.from(ConfigLvLinkActivity.this)
					.inflate(R.layout.editview_only_one, null);
			final EditText editText = (EditText) contentView
					.findViewById(R.id.editText1);
			editText.setText(nameText.getText().toString());
			AlertDialog dialog = new AlertDialog.Builder(
					ConfigLvLinkActivity.this)
					.setTitle(R.string.ConfigPanelPath_rename_title)
					.setMessage(R.string.ConfigPanelPath_rename_msg)
					.setView(contentView)
					.setPositiveButton(R.string.ConfigPanelPath_rename_ok,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The trimmed text is stored as it is, including an empty
									// name. loadDate then shows it in the header.
									String value = editText.getText()
											.toString().trim();

									tactic.setName(value);
									loadDate();
								}
							})
					.setNegativeButton(R.string.ConfigPanelPath_rename_cancel,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).create();
			dialog.show();
		}
	}

	class linkCheckChanged implements OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Checked stores status 1 and unchecked stores 0, matching the check in loadDate.
			tactic.setStatus(isChecked ? 1 : 0);
		}
	}

	class pushLayoutClick implements OnClickListener {
		public void onClick(View v) {
			// The label order matches the case order below, so the chosen index is stored directly
			// as the tactic type.
			final String[] names = { getString(R.string.push_close),
					getString(R.string.push_open),
					getString(R.string.hourzone), };
			AlertDialog dialog = new Builder(ConfigLvLinkActivity.this)
					.setItems(names, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							pushTextView.setText(names[which]);
							switch (which) {
							case 0:
								tactic.setType(0);
								break;
							case 1:
								tactic.setType(1);
								break;
							case 2:
								tactic.setType(2);
								break;
							default:
								break;
							}
						}
					})
					.setNegativeButton(R.string.Tc_cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).create();
			dialog.show();
		}
	}

	/**
	 * Rows of the value-choice dialog for a status condition, read from the conditionvalues field
	 * on every call.
	 */
	class TiggerConditonAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public TiggerConditonAdapter() {
			super();
			inflater = LayoutInflater.from(ConfigLvLinkActivity.this);
		}

		@Override
		public int getCount() {
			return conditionvalues.size();
		}

		@Override
		public Object getItem(int position) {
			return conditionvalues.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold viewHold = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.select_item, null);
				viewHold = new ViewHold();
				viewHold.itemIcon = (ImageView) convertView
						.findViewById(R.id.itemIcon);
				viewHold.nameView = (TextView) convertView
						.findViewById(R.id.itemTextView);
				convertView.setTag(viewHold);
			} else {
				viewHold = (ViewHold) convertView.getTag();
			}
			viewHold.nameView.setText(conditionvalues.get(position).getName());
			// The icon is shown only when the choice has one. If no drawable has its name, the
			// icon stays as it was.
			if (conditionvalues.get(position).isHaveIcon()) {
				int resId = getResources().getIdentifier(
						conditionvalues.get(position).getPic(), "drawable",
						"com.lansato.smarthome");
				if (resId != 0) {
					viewHold.itemIcon.setImageResource(resId);
				}
				viewHold.itemIcon.setVisibility(View.VISIBLE);
			} else {
				viewHold.itemIcon.setVisibility(View.GONE);
			}
			return convertView;
		}

		public class ViewHold {
			private ImageView itemIcon;
			private TextView nameView;
		}

	}

}
