/*
 * Edits one linkage rule, a Tactic passed in through Session under the key "tactic". The screen
 * covers the rule's name, its on/off status, its push type, its trigger conditions (the Panalarm
 * list of the first Condition) and its actions (the Execute list of the first Motion). UpdateUI
 * rebuilds both list views from the tactic off the UI thread, and every editor writes its change
 * to the display item and to the matching Panalarm, so the next rebuild keeps it. UpdateUI2 fills
 * the sensor picker, and confirming that picker replaces the whole Panalarm list with the ticked
 * rows. onDestroy writes the shared Homeconfigure back to XML only when the static booModify flag
 * is set, then drops the tactic from the session once the screen finishes. All list code assumes the tactic has at least
 * one Condition and one Motion.
 */
package com.lansato.smarthome.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.ui.SelectMotionActivity;
import com.lansato.smarthome.ui.adapter.item.ConditionChildItem;
import com.lansato.smarthome.ui.adapter.item.ConditionValuesItem;
import com.lansato.smarthome.ui.adapter.item.DialogLinkItem;
import com.lansato.smarthome.ui.adapter.item.MotionChildItem;
import com.lansato.smarthome.util.InputFilterMinMax;
import com.lansato.smarthome.util.LogUtil;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.view.UISwitchButton;
import com.lansato.smarthome.xml.Condition;
import com.lansato.smarthome.xml.Execute;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Motion;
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

public class ConfigLinLinkInfoActivity extends ActionBarActivity {
	private TextView nameText;
	private TextView pushTextView;
	/**
	 * conditionlist shows conditionAdapterItems through conditionAdapter; motionlist shows
	 * motionAdapterItems through motionAdapter.
	 */
	private ListView conditionlist,motionlist;
	private MotionAdapter motionAdapter;
	private ConditionAdapter conditionAdapter;
	private DialogAdapter dialogadapter;
	private TiggerConditonAdapter tiggerconditionAdapter;
	/**
	 * The three backing lists are read through these fields on every adapter call, so an adapter
	 * follows the list even when the field is pointed at a new object.
	 */
	private ArrayList<MotionChildItem> motionAdapterItems;
	private ArrayList<ConditionChildItem> conditionAdapterItems;
	private ArrayList<DialogLinkItem> dialogLinkItems;
	private TextView empty1,empty2;
	/**
	 * Holds the options for the generic condition picker; ReloadConditionDate swaps it for the
	 * option set of the tapped item's device type.
	 */
	private ArrayList<ConditionValuesItem> conditionvalues;
	/**
	 * The rule under edit, taken from Session by reference; every edit in this class mutates it in
	 * place and no copy is made here.
	 */
	private Tactic tactic;
	private ImageView addcondition,addmotion;
	private Homeconfigure homeconfigure;
	private UISwitchButton linkSwitch;
	/**
	 * Static, so it outlives this instance; onDestroy saves only when it is true and then resets
	 * it to false.
	 */
	public static boolean booModify = false;
	private static final String TAG = "ganxinrong";
	private RelativeLayout namelayout,pushLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config_link_info2);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		setSupportProgressBarIndeterminateVisibility(true);
		actionBar.setTitle(getString(R.string.tab_config_linkanddefense));
		
		// The caller must put the tactic into Session before starting this activity, because
		// loadDate and UpdateUI dereference it right away.
		tactic = (Tactic) Session.getSession().get("tactic");
		
		// Used for name and icon lookups when building rows, and written back to XML in onDestroy.
		homeconfigure = MyApp.getHomeconfigure();
		
		conditionAdapterItems = new ArrayList<ConditionChildItem>();
		motionAdapterItems = new ArrayList<MotionChildItem>();
		
		// The adapters must exist before findView runs, since findView attaches them to the list
		// views; dialogadapter and tiggerconditionAdapter are created inside findView instead.
		motionAdapter = new MotionAdapter();
		conditionAdapter = new ConditionAdapter();
		conditionvalues = new ArrayList<ConditionValuesItem>();
		dialogLinkItems = new ArrayList<DialogLinkItem>();
		
		// findView has to run before loadDate, which writes into the views that findView looks up.
		findView();
		loadDate();
		
		// First fill of both lists; the two Integer arguments are ignored by doInBackground.
		new UpdateUI().execute(0,0);
		
	}
	
	/**
	 * Copies the tactic's name, status and push type into the header views, and runs again after a
	 * rename. Status 1 turns the switch on and any other value turns it off. Types 0, 1 and 2 pick
	 * three labels, and any other value shows the same label as type 0.
	 */
	private void loadDate() {
		nameText.setText(tactic.getName());
		linkSwitch.setChecked(tactic.getStatus()==1 ? true : false);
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
	 * Replaces the option list with the set XmlUtil returns for the item's device type and
	 * refreshes the picker. The clear only empties the old list object, and the adapter sees the
	 * new one because it reads the field.
	 */
	private void ReloadConditionDate(ConditionChildItem item) {
		Log.e(TAG, "名字是:"+item.getName());
		conditionvalues.clear();
		conditionvalues = XmlUtil.getConditionValuesItems(this, item.getDevicetype());
		tiggerconditionAdapter.notifyDataSetChanged();
	}

	/**
	 * Binds the views and attaches the click, long-click and switch listeners; each listener is an
	 * inner class further down.
	 */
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
		linkSwitch=(UISwitchButton) findViewById(R.id.switch1);
		
		// Tapping the name row opens the rename dialog; tapping the push row opens the push-type
		// chooser.
		namelayout.setOnClickListener(new NameOnClickListener());
		conditionlist.setAdapter(conditionAdapter);
		motionlist.setAdapter(motionAdapter);
		conditionlist.setOnItemClickListener(new ConditionItemClick());
		motionlist.setOnItemLongClickListener(new MotionItemLongClick());
		addcondition.setOnClickListener(new ConditionaddOnclickListener());
		addmotion.setOnClickListener(new MotionAddOnclicListener());
		pushLayout.setOnClickListener(new pushLayoutClick());
		linkSwitch.setOnCheckedChangeListener(new linkCheckChanged());
		dialogadapter=new DialogAdapter();
		tiggerconditionAdapter=new TiggerConditonAdapter();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Offers the three push types in the same order that loadDate switches on, so the chosen index
	 * can be stored directly as the tactic type.
	 */
	class pushLayoutClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			final String[] names = new String[] { 
					ConfigLinLinkInfoActivity.this.getString(R.string.push_close), 
					ConfigLinLinkInfoActivity.this.getString(R.string.push_open),
					ConfigLinLinkInfoActivity.this.getString(R.string.hourzone)
			};
			new AlertDialog.Builder(ConfigLinLinkInfoActivity.this)
			.setItems(names, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The label is updated at once from the chosen name instead of through
					// loadDate, and the switch below stores index 0 to 2 as the type.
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
					}
				}
			}).setNegativeButton(R.string.Tc_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {}
			}).create().show();

		}
	}
	
	/**
	 * Deletes one action after confirmation. Rows in motionlist follow the order of the first
	 * Motion's executes, because UpdateUI builds them in that order, so the row position also
	 * indexes the Execute.
	 */
	class MotionItemLongClick implements AdapterView.OnItemLongClickListener{
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
			AlertDialog dialog=new AlertDialog.Builder(ConfigLinLinkInfoActivity.this)
				.setTitle(ConfigLinLinkInfoActivity.this.getString(R.string.tips_warning))
				.setMessage(ConfigLinLinkInfoActivity.this.getString(R.string.suredelet))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						ArrayList<Motion> motions= tactic.getMotions();
						// j counts the executes walked so far; the remove happens when it reaches
						// the long-pressed position, e.g. position 2 removes the third Execute.
						int j=0;
						ArrayList<Execute> executes = motions.get(0).getExecutes();
						Iterator<Execute> iterator = executes.iterator();
						while (iterator.hasNext()) {
							iterator.next();
							if (j==position) {
								iterator.remove();
								// Rebuilds both lists from the tactic so the removed action
								// disappears from the screen.
								new UpdateUI().execute(0,0);
							}
							j++;
						}
					}
				})
				.setNegativeButton(R.string.cancel, null).show();
			// The dialog closes only through its buttons; returning true consumes the long click,
			// so no ordinary click follows it.
			dialog.setCanceledOnTouchOutside(false);
			return true;
		}
	}

	/**
	 * Passes the first Motion to SelectMotionActivity through Session under "motion" and starts it
	 * with request code 0; onActivityResult then rebuilds the lists so any executes added there
	 * appear.
	 */
	class MotionAddOnclicListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Session.getSession().put("motion", tactic.getMotions().get(0));
			Intent intent=new Intent(ConfigLinLinkInfoActivity.this,SelectMotionActivity.class);
			ConfigLinLinkInfoActivity.this.startActivityForResult(intent, 0);
		}
		
	}
	
	/**
	 * Opens the sensor picker for trigger conditions. UpdateUI2 fills dialogLinkItems in the
	 * background, so the list can appear empty for a moment and then fill in. Confirming rebuilds
	 * the Panalarm list from the ticked rows.
	 */
	class ConditionaddOnclickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			View view = LayoutInflater.from(ConfigLinLinkInfoActivity.this)
					.inflate(R.layout.listview_only_one, null);
			final ListView listView = (ListView) view.findViewById(R.id.listView);
			listView.setAdapter(dialogadapter);
			new UpdateUI2().execute(0,0);
			new AlertDialog.Builder(ConfigLinLinkInfoActivity.this)
			.setView(view).setTitle(getString(R.string.selectcondition))
			.setPositiveButton(R.string.ConfigPanelPath_rename_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ArrayList<Condition> conditions = tactic.getConditions();
					ArrayList<Panalarm> readOnlyPanalarms = conditions.get(0).getPanalarms();
					// All existing conditions are dropped first. Sensors that already had a
					// Panalarm come back pre-ticked from UpdateUI2 with their stored param1 and
					// param2, so confirming without changes keeps their thresholds.
					readOnlyPanalarms.clear();
					int i=0;
					Iterator<DialogLinkItem> iterator = dialogLinkItems.iterator();
					while (iterator.hasNext()) {
						DialogLinkItem dialogLinkItem = iterator.next();
						if (dialogLinkItem.getSelect()==1) {
							 Panalarm panalarm=new Panalarm();
							 panalarm.setId(dialogLinkItem.getDeviceid());
							 panalarm.setSelect(1);
							 panalarm.setStatus(0);
							 panalarm.setType(dialogLinkItem.getDevicetype());
							 // Conditions are numbered from 1 in list order among the ticked rows;
							 // ticking the first and third rows gives num 1 and 2.
							 panalarm.setNum(++i);
							 
							 // value and param1 both take the row's param1.
							 panalarm.setValue(dialogLinkItem.getParam1());
							 panalarm.setParam1(dialogLinkItem.getParam1());
							 panalarm.setParam2(dialogLinkItem.getParam2());
							 
							 panalarm.setParm("");
							 // The subtype is the row's path: 1 for most sensors, and 1 or 2 for
							 // the two rows built for a "6d" sensor.
							 panalarm.setSubtype(dialogLinkItem.getDevicepath());
							 readOnlyPanalarms.add(panalarm);
						}
					}
					new UpdateUI().execute(0,0);
				}
			}).create().show();
            
            // Tapping a row toggles its select flag between 0 and 1 and redraws the tick icons;
            // the OK handler reads the same flags.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					DialogLinkItem dialogLinkItem = dialogLinkItems.get(position);
					int x=dialogLinkItem.getSelect();
					dialogLinkItem.setSelect(x==0 ? 1 : 0);
					DialogAdapter notifyDataSetChanged = dialogadapter;
					notifyDataSetChanged.notifyDataSetChanged();
				}
			});
		}
	}
	
	/**
	 * Opens an editor chosen by the tapped condition's device type. "1d" edits one number, "6e"
	 * edits a sensor kind plus a number, "6d" edits either the body choice or a light value, and
	 * any other type picks from a type-specific option list. Each path writes to the display item
	 * and to the Panalarm with the same device id.
	 */
	class ConditionItemClick implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
			final ConditionChildItem conditionChildItem = conditionAdapterItems.get(position);
			if (conditionChildItem.getDevicetype().equalsIgnoreCase("1d")) {
				final View view1 = LayoutInflater.from(ConfigLinLinkInfoActivity.this).inflate(R.layout.editview_only_one_number, null);
				final EditText editText=(EditText) view1.findViewById(R.id.editText1);
				// The filter limits typing to the range 0 to 65355, and the OK handler also checks
				// for values below 65536.
				editText.setFilters(new InputFilter[] {new InputFilterMinMax("0","65355")});
				// param1 is stored as hex and shown in decimal, e.g. "000000c8" appears as 200;
				// the cursor is placed after the last digit.
				editText.setText(""+Integer.parseInt(conditionChildItem.getParam1(), 16));
				editText.setSelection((""+Integer.parseInt(conditionChildItem.getParam1(), 16)).length());
				new AlertDialog.Builder(ConfigLinLinkInfoActivity.this)
				.setTitle(getString(R.string.string_pm_value))
				.setView(view1)
				.setPositiveButton(R.string.ConfigPanelPath_rename_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String num = editText.getText().toString().trim();
						if (!num.equalsIgnoreCase("")) {
							// An empty field or a value of 65536 or more leaves the condition
							// unchanged; otherwise the value is turned into hex, e.g. 200 becomes
							// "c8", and formatted to width 8 by NumberByteUtil.format.
							if (Integer.valueOf(num)<65536) {
								conditionChildItem.setParam1(NumberByteUtil.format(Integer.toHexString(Integer.valueOf(num)), 8));
								// Matching uses the device id only, so every Panalarm of that
								// device receives the new param1.
								for (Panalarm panalarm : tactic.getConditions().get(0).getPanalarms()) {
									if (panalarm.getId().equalsIgnoreCase(conditionChildItem.getDeviceid())) {
										panalarm.setParam1(NumberByteUtil.format(Integer.toHexString(Integer.valueOf(num)), 8));
									}
								}
							}
							conditionAdapter.notifyDataSetChanged();
						}
					}
				})
				.setNegativeButton(R.string.ConfigPanelPath_rename_cancel, new DialogInterface.OnClickListener() {	
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				}).create().show();
				
			}else if(conditionChildItem.getDevicetype().equalsIgnoreCase("6e")){
				final View view1 = LayoutInflater.from(ConfigLinLinkInfoActivity.this).inflate(R.layout.multi_sensor_link, null);
				final EditText editText=(EditText) view1.findViewById(R.id.editText1);
				editText.setFilters(new InputFilter[] {new InputFilterMinMax("0","65355")});
				final Spinner spinner1=(Spinner)view1.findViewById(R.id.spinner);
				
				// The part of param2 from index 5 on names the sensor kind, while the first five
				// characters hold the comparison that ConditionAdapter shows, e.g. "00001106"
				// splits into "00001" and "106".
				String substring = conditionChildItem.getParam2().substring(5);
				switch (substring) {
				// The spinner positions must stay in step with the listener below: 0 is 200, 1 is
				// 202, 2 is 204, 3 is 106 and 4 is 107.
				case "106":
					spinner1.setSelection(3);
					// Kind 106 stores its value offset by 128, so a stored "00000096" (150) is
					// shown as 22.
					editText.setText(""+(Integer.parseInt(conditionChildItem.getParam1(), 16)-128));
					editText.setSelection((""+(Integer.parseInt(conditionChildItem.getParam1(), 16)-128)).length());
					break;

				case "107":
					spinner1.setSelection(4);
					editText.setText(""+Integer.parseInt(conditionChildItem.getParam1(), 16));
					editText.setSelection((""+Integer.parseInt(conditionChildItem.getParam1(), 16)).length());
					break;
					
				case "200":
					spinner1.setSelection(0);
					editText.setText(""+Integer.parseInt(conditionChildItem.getParam1(),16));
					editText.setSelection((""+Integer.parseInt(conditionChildItem.getParam1(),16)).length());
					break;
					
				case "202":
					spinner1.setSelection(1);
					editText.setText(""+Integer.parseInt(conditionChildItem.getParam1(),16));
					editText.setSelection((""+Integer.parseInt(conditionChildItem.getParam1(),16)).length());
					break;
					
				case "204":
					spinner1.setSelection(2);
					editText.setText(""+Integer.parseInt(conditionChildItem.getParam1(),16));
					editText.setSelection((""+Integer.parseInt(conditionChildItem.getParam1(),16)).length());
					break;
				
				default:
					// For an unknown kind the spinner keeps its default position and the field
					// stays empty.
					break;
				}
				
				
				new AlertDialog.Builder(ConfigLinLinkInfoActivity.this)
				.setTitle(getString(R.string.configure_multi_sensor))
				.setView(view1)
				.setPositiveButton(R.string.ConfigPanelPath_rename_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						// The kind is read again from param2, so a kind changed through the
						// spinner while the dialog was open decides the encoding.
						String num = editText.getText().toString().trim();
						if (!num.equalsIgnoreCase("")) {
							if (Integer.valueOf(num)<65536) {
								if (conditionChildItem.getParam2().substring(5).equalsIgnoreCase("106")) {
									// Kind 106 adds the 128 offset back before encoding, e.g. 22
									// is stored as 150.
									conditionChildItem.setParam1(NumberByteUtil.format(NumberByteUtil.int2Hex4String(Integer.valueOf(num)+128), 8));
									for (Panalarm panalarm : tactic.getConditions().get(0).getPanalarms()) {
										if (panalarm.getId().equalsIgnoreCase(conditionChildItem.getDeviceid())) {
											panalarm.setParam1(NumberByteUtil.format(NumberByteUtil.int2Hex4String(Integer.valueOf(num)+128), 8));
										}
									}
								}else if (conditionChildItem.getParam2().substring(5).equalsIgnoreCase("107")) {
									// Kind 107 accepts only values up to 100; for a larger entry
									// nothing is stored, though the list is still refreshed below.
									if (Integer.valueOf(num)<101) {
										conditionChildItem.setParam1(NumberByteUtil.format(NumberByteUtil.int2Hex4String(Integer.valueOf(num)), 8));
										for (Panalarm panalarm : tactic.getConditions().get(0).getPanalarms()) {
											if (panalarm.getId().equalsIgnoreCase(conditionChildItem.getDeviceid())) {
												panalarm.setParam1(NumberByteUtil.format(NumberByteUtil.int2Hex4String(Integer.valueOf(num)), 8));
											}
										}
									}
								}else {
									conditionChildItem.setParam1(NumberByteUtil.format(NumberByteUtil.int2Hex4String(Integer.valueOf(num)), 8));
									for (Panalarm panalarm : tactic.getConditions().get(0).getPanalarms()) {
										if (panalarm.getId().equalsIgnoreCase(conditionChildItem.getDeviceid())) {
											panalarm.setParam1(NumberByteUtil.format(NumberByteUtil.int2Hex4String(Integer.valueOf(num)), 8));
										}
									}
								}
								conditionAdapter.notifyDataSetChanged();
							}
						}
						
					}
				})
				.setNegativeButton(R.string.ConfigPanelPath_rename_cancel, new DialogInterface.OnClickListener() {	
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				}).create().show();
				
				// Changing the spinner rewrites the kind in param2 and keeps the five-character
				// comparison prefix; the value in param1 is left as it is.
				spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long arg3) {
						// Takes the last Panalarm whose id matches the item's device id; the
						// switch below dereferences it.
						Panalarm panalarm = null;
						for (Panalarm x : tactic.getConditions().get(0).getPanalarms()) {
							if (x.getId().equalsIgnoreCase(conditionChildItem.getDeviceid())) {
								panalarm=x;
							}
						}
						switch (position) {
						case 0:
							// E.g. param2 "00002106" with position 0 becomes "00002200".
							conditionChildItem.setParam2(conditionChildItem.getParam2().substring(0, 5)+"200");
							panalarm.setParam2(conditionChildItem.getParam2().substring(0, 5)+"200");
							break;
						case 1:
							conditionChildItem.setParam2(conditionChildItem.getParam2().substring(0, 5)+"202");
							panalarm.setParam2(conditionChildItem.getParam2().substring(0, 5)+"202");
							break;
						case 2:
							conditionChildItem.setParam2(conditionChildItem.getParam2().substring(0, 5)+"204");
							panalarm.setParam2(conditionChildItem.getParam2().substring(0, 5)+"204");
							break;	
						case 3:
							conditionChildItem.setParam2(conditionChildItem.getParam2().substring(0, 5)+"106");
							panalarm.setParam2(conditionChildItem.getParam2().substring(0, 5)+"106");
							break;
						case 4:
							conditionChildItem.setParam2(conditionChildItem.getParam2().substring(0, 5)+"107");
							panalarm.setParam2(conditionChildItem.getParam2().substring(0, 5)+"107");
						default:
							break;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
				
			}else if (conditionChildItem.getDevicetype().equalsIgnoreCase("6d")) {
				// Subtype 1 is the row UpdateUI labels with string_body; every other subtype is
				// the row labelled string_light.
				if (conditionChildItem.getSubtype()==1) {
					String[] items={
							ConfigLinLinkInfoActivity.this.getString(R.string.ControlDeviceAdapter_somebody),
							ConfigLinLinkInfoActivity.this.getString(R.string.ControlDeviceAdapter_nobody)
					};
					new AlertDialog.Builder(ConfigLinLinkInfoActivity.this)
						.setItems(items, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int position) {
								Panalarm x=null;
								for (Panalarm panalarm : tactic.getConditions().get(0).getPanalarms()) {
									// A "6d" sensor can own two Panalarms, one per subtype, so the
									// match needs both id and subtype.
									if (panalarm.getId().equalsIgnoreCase(conditionChildItem.getDeviceid()) && panalarm.getSubtype()==conditionChildItem.getSubtype()) {
										x=panalarm;
									}
								}
								// Mode 0 of setParam: list position 0 or 1 becomes param1
								// "00000001" or "00000002".
								setParam(conditionChildItem, x, 0, position,0);
								conditionAdapter.notifyDataSetChanged();
							}
						}).create().show();
				}else {
					final View view1 = LayoutInflater.from(ConfigLinLinkInfoActivity.this).inflate(R.layout.editview_only_one_number, null);
					EditText editText=(EditText) view1.findViewById(R.id.editText1);
					// The light value is shown in decimal from the hex param1, as in the "1d"
					// editor.
					editText.setText(""+Integer.parseInt(conditionChildItem.getParam1(), 16));
					editText.setSelection((""+Integer.parseInt(conditionChildItem.getParam1(), 16)).length());
					new AlertDialog.Builder(ConfigLinLinkInfoActivity.this)
					.setTitle(getString(R.string.light_value))
					.setView(view1)
					.setPositiveButton(R.string.ConfigPanelPath_rename_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int position) {
							Panalarm x=null;
							for (Panalarm panalarm : tactic.getConditions().get(0).getPanalarms()) {
								if (panalarm.getId().equalsIgnoreCase(conditionChildItem.getDeviceid()) && panalarm.getSubtype()==conditionChildItem.getSubtype()) {
									x=panalarm;
								}
							}
							EditText editText=(EditText) view1.findViewById(R.id.editText1);
							String num = editText.getText().toString().trim();
							if (!num.equalsIgnoreCase("")) {
								// Values of 65355 and above are ignored, and an empty field skips
								// the update altogether; the dialog's button index passed to
								// setParam is not used in mode 1.
								if (Integer.valueOf(num)<65355) {
									setParam(conditionChildItem, x, 1, position, Integer.valueOf(num));
								}
								conditionAdapter.notifyDataSetChanged();
							}
						}
					})
					.setNegativeButton(R.string.ConfigPanelPath_rename_cancel, new DialogInterface.OnClickListener() {	
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
						}
					}).create().show();
				}
			}else {
				// Generic case: a list of predefined options for this device type, filled by
				// ReloadConditionDate before the dialog is shown.
				View view2 = LayoutInflater.from(ConfigLinLinkInfoActivity.this)
						.inflate(R.layout.listview_only_one, null);
				ListView listView = (ListView) view2.findViewById(R.id.listView);
				listView.setAdapter(tiggerconditionAdapter);
				ReloadConditionDate(conditionChildItem);
				final AlertDialog dialog=new AlertDialog.Builder(ConfigLinLinkInfoActivity.this)
				.setView(view2)
				.setTitle(getString(R.string.selectcondition)).create();
				
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						ConditionValuesItem conditionValuesItem = conditionvalues.get(position);
						conditionChildItem.setParam1(conditionValuesItem.getParam1());
						// The option's param2 gets a "0000" prefix, e.g. "5000" becomes
						// "00005000"; the icon follows the option too, but only on the display
						// item.
						conditionChildItem.setParam2("0000"+conditionValuesItem.getParam2());
						conditionChildItem.setPic(conditionValuesItem.getPic());
						
						for (Panalarm panalarm : tactic.getConditions().get(0).getPanalarms()) {
							if (panalarm.getId().equalsIgnoreCase(conditionChildItem.getDeviceid())) {
								panalarm.setParam1(conditionValuesItem.getParam1());
								panalarm.setParam2("0000"+conditionValuesItem.getParam2());
							}
						}
						// Picking an option closes the dialog at once, since it has no buttons.
						dialog.dismiss();
						conditionAdapter.notifyDataSetChanged();
					}
				});
				dialog.show();
			}
		}
	}
	
	/**
	 * Writes the same param1 and param2 to a condition row and its Panalarm. Mode 0 sets param2
	 * "00005000" and param1 "00000001" for position 0, or "00000002" for any other position. Every
	 * other mode sets param2 "00001201" and param1 to num in hex, e.g. 300 becomes "12c" and is
	 * then formatted to width 8. x must not be null.
	 */
	private void setParam(ConditionChildItem conditionChildItem, Panalarm x,int arg0,int position, int num) {
		switch (arg0) {
		case 0:
			x.setParam2("00005000");
			conditionChildItem.setParam2("00005000");
			if (position==0) {
				x.setParam1("00000001");
				conditionChildItem.setParam1("00000001");
			}else {
				x.setParam1("00000002");
				conditionChildItem.setParam1("00000002");
			}
			break;
		default:
			x.setParam2("00001201");
			conditionChildItem.setParam2("00001201");
			conditionChildItem.setParam1(NumberByteUtil.format(Integer.toHexString(num), 8));
			x.setParam1(NumberByteUtil.format(Integer.toHexString(num), 8));
			break;
		}
	}

	/**
	 * Skips the rebuild only when there is no data and the result is not OK; an OK result without
	 * data, or any result that has data, rebuilds the lists from the tactic.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null && resultCode != RESULT_OK) {
			return;
		}
		new UpdateUI().execute(0,0);
	}

	/**
	 * With no fragments on the back stack it reports RESULT_OK with an empty Intent and finishes;
	 * otherwise it leaves popping to the default handling.
	 */
	@Override
	public void onBackPressed() {

		if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
			this.setResult(RESULT_OK, new Intent());
			finish();
		} else {
			super.onBackPressed();
		}
	}
	
	/**
	 * Saving the whole Homeconfigure here means edits reach the file only when another part of the
	 * app has set booModify. A failed write is only printed. The session entry is removed whether
	 * or not a save happened.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (booModify) {
			XmlManager xmlManager = MyApp.getXmlManager();
			try {
				xmlManager.updateXml(this, MyApp.getHomeconfigureFilePath(this),
						ConfigLinLinkInfoActivity.this.homeconfigure);
			} catch (IllegalArgumentException | IllegalStateException
					| IOException e) {
				e.printStackTrace();
			}
			ConfigLinLinkInfoActivity.booModify = false;
		}
		if (isFinishing()) {
			Session.getSession().remove("tactic");
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action-bar up arrow goes through onBackPressed, so it sets the same result as the
		// back key.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Rename dialog prefilled with the current name. The trimmed text is stored even when it is
	 * empty, and loadDate then redraws the header from the tactic.
	 */
	class NameOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			View x = LayoutInflater.from(ConfigLinLinkInfoActivity.this).inflate(R.layout.editview_only_one, null);
			final EditText editText=(EditText) x.findViewById(R.id.editText1);
			editText.setText(nameText.getText().toString());
			new AlertDialog.Builder(ConfigLinLinkInfoActivity.this)
			.setTitle(R.string.ConfigPanelPath_rename_title)
			.setMessage(R.string.ConfigPanelPath_rename_msg)
			.setView(x)
			.setPositiveButton(R.string.ConfigPanelPath_rename_ok, new DialogInterface.OnClickListener() {	
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					String sceneName = editText.getText().toString().trim();
					tactic.setName(sceneName);
					loadDate();
				}
			})
			.setNegativeButton(R.string.ConfigPanelPath_rename_cancel, new DialogInterface.OnClickListener() {	
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
				}
			}).create().show();
			
		}
		
	}
	
	class linkCheckChanged implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Same mapping that loadDate reads: on is status 1 and off is status 0.
			tactic.setStatus(isChecked ? 1 : 0);
		}
	}
	
	/**
	 * Draws action rows. Views are recycled through a ViewHolder kept in the row tag, the ctrltype
	 * code picks the label text, and the icon is looked up by drawable name.
	 */
	class MotionAdapter extends BaseAdapter{
		private LayoutInflater inflater = LayoutInflater.from(ConfigLinLinkInfoActivity.this);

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
			final MotionChildItem item = motionAdapterItems.get(position);
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.adapter_item_config_conditonandmotionchild, parent,false);
				viewHolder = new ViewHolder();
				viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
				
				viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.name);
				viewHolder.controltypetTextView = (TextView) convertView.findViewById(R.id.excute);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.controltypetTextView.setVisibility(View.VISIBLE);
			// Codes are compared case-insensitively. "A0" shows the item name as its label, and a
			// code outside this list sets no new text.
			if (item.getCtrltype().equalsIgnoreCase("01")) {
				viewHolder.controltypetTextView.setText(R.string.newconfigPnameOpen);
			}else if (item.getCtrltype().equalsIgnoreCase("03")) {
				viewHolder.controltypetTextView.setText(R.string.newconfigPnameClose);
			}else if (item.getCtrltype().equalsIgnoreCase("12")) {
				viewHolder.controltypetTextView.setText(R.string.newconfigpname_on_off);
			}else if (item.getCtrltype().equalsIgnoreCase("19")) {
				viewHolder.controltypetTextView.setText(R.string.ConfigPanelPath_scene);
			}else if (item.getCtrltype().equalsIgnoreCase("11")) {
				viewHolder.controltypetTextView.setText(R.string.newconfigPname_curtainstop);
			}else if (item.getCtrltype().equalsIgnoreCase("A0")) {
				viewHolder.controltypetTextView.setText(item.getName());
			}
			
			// getIdentifier returns 0 when no drawable has that name, and then the image view
			// keeps whatever it showed before.
			int resId = getResources().getIdentifier(item.getPic(), "drawable", "com.lansato.smarthome");
			if (resId != 0) {
				viewHolder.imageView.setImageResource(resId);
			}

			viewHolder.nameTextView.setText(item.getName());
			return convertView;
		}

		class ViewHolder {
			public ImageView imageView;
			public TextView nameTextView;
			public TextView controltypetTextView;
		}
		
	}
	
	/**
	 * Draws the options of the generic condition picker from conditionvalues; the icon is shown
	 * only for options that report one.
	 */
	class TiggerConditonAdapter extends BaseAdapter {
		private LayoutInflater inflater = LayoutInflater.from(ConfigLinLinkInfoActivity.this);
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
				convertView = inflater.inflate(R.layout.select_item, null);
				viewHold = new ViewHold();
				viewHold.itemIcon = (ImageView) convertView.findViewById(R.id.itemIcon);
				viewHold.nameView = (TextView) convertView.findViewById(R.id.itemTextView);
				convertView.setTag(viewHold);
			} else {
				viewHold = (ViewHold) convertView.getTag();
			}

			viewHold.nameView.setText(conditionvalues.get(position).getName());
			// The icon view's visibility is set on both branches because recycled rows may come
			// from an option of the other kind.
			if (conditionvalues.get(position).isHaveIcon()) {
				int resId = getResources().getIdentifier(
						conditionvalues.get(position).getPic(), "drawable", "com.lansato.smarthome");
				if (resId != 0) {
					Log.e(TAG, "resId:"+resId);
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
			private TextView  nameView;
		}

	}
	
	/**
	 * Draws condition rows. The device type picks the layout of the value, the comparison label
	 * and the second name, and tapping the comparison label flips between less-than and more-than.
	 */
	class ConditionAdapter extends BaseAdapter{
		private LayoutInflater inflater = LayoutInflater.from(ConfigLinLinkInfoActivity.this);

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
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ConditionChildItem item = conditionAdapterItems.get(position);
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.adapter_item_config_conditonandmotionchild2, parent,false);
				viewHolder = new ViewHolder();
				viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
				
				viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.name);
				viewHolder.controltypetTextView = (TextView) convertView.findViewById(R.id.excute);
				viewHolder.judgmentTextView=(TextView) convertView.findViewById(R.id.judgment);
				viewHolder.nameTextView2=(TextView) convertView.findViewById(R.id.name2);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.controltypetTextView.setVisibility(View.VISIBLE);
			// Device types are compared case-insensitively with the string
			// NumberByteUtil.bytes2string builds from the byte.
			if (item.getDevicetype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x1d}))) {
				viewHolder.judgmentTextView.setVisibility(View.VISIBLE);
				viewHolder.nameTextView2.setVisibility(View.INVISIBLE);
				// The five-character prefix of param2 picks the comparison label: "00001" shows
				// less-than and "00002" shows more-than; any other prefix sets no text.
				if (item.getParam2().startsWith("00001")) {
					viewHolder.judgmentTextView.setText(ConfigLinLinkInfoActivity.this.getString(R.string.string_less_than));
				}else if (item.getParam2().startsWith("00002")) {
					viewHolder.judgmentTextView.setText(ConfigLinLinkInfoActivity.this.getString(R.string.string_more_than));
				}
				// param1 is shown as its decimal value, e.g. "00000064" appears as 100.
				viewHolder.controltypetTextView.setText(""+Integer.valueOf(item.getParam1(),16));
			}else if (item.getDevicetype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x6e}))) {
				viewHolder.judgmentTextView.setVisibility(View.VISIBLE);
				viewHolder.nameTextView2.setVisibility(View.VISIBLE);
				if (item.getParam2().startsWith("00001")) {
					viewHolder.judgmentTextView.setText(ConfigLinLinkInfoActivity.this.getString(R.string.string_less_than));
				}else if (item.getParam2().startsWith("00002")) {
					viewHolder.judgmentTextView.setText(ConfigLinLinkInfoActivity.this.getString(R.string.string_more_than));
				}
				
				// The kind after index 5 sets the second label. Kind 106 subtracts the 128 offset,
				// so "00000096" shows 22, while the other kinds show the value unchanged.
				String substring = item.getParam2().substring(5);
				switch (substring) {
				case "106":
					viewHolder.nameTextView2.setText(getString(R.string.string_temperature));
					
					int value = Integer.valueOf(item.getParam1(),16);
					viewHolder.controltypetTextView.setText(""+(value-128));
					break;
					
				case "107":
					viewHolder.nameTextView2.setText(getString(R.string.string_humidity));
					viewHolder.controltypetTextView.setText(""+Integer.valueOf(item.getParam1(),16));
					break;
					
				case "200":
					viewHolder.nameTextView2.setText(getString(R.string.string_formaldehyde));
					viewHolder.controltypetTextView.setText(""+Integer.valueOf(item.getParam1(),16));
					break;

				case "202":
					viewHolder.nameTextView2.setText("CO2");
					viewHolder.controltypetTextView.setText(""+Integer.valueOf(item.getParam1(),16));
					break;
					
				case "204":
					viewHolder.nameTextView2.setText("VOC");
					viewHolder.controltypetTextView.setText(""+Integer.valueOf(item.getParam1(),16));
					break;
					
				default:
					viewHolder.nameTextView2.setText(getString(R.string.string_formaldehyde));
					viewHolder.controltypetTextView.setText(""+Integer.valueOf(item.getParam1(),16));
					break;
				}
			}else if (item.getDevicetype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x6d}))) {
				viewHolder.nameTextView2.setVisibility(View.INVISIBLE);
				// The body row ("00005000") shows an option name looked up from the last two
				// characters of param1, e.g. "01" from "00000001", and hides the comparison.
				if (item.getParam2().equalsIgnoreCase("00005000")) {
					String conditionValuesname = XmlUtil.getConditionValuesname(ConfigLinLinkInfoActivity.this, 
							item.getDevicetype(), item.getParam1().substring(item.getParam1().length() - 2));
					viewHolder.controltypetTextView.setText(conditionValuesname);
					viewHolder.judgmentTextView.setVisibility(View.INVISIBLE);
				}else if (item.getParam2().substring(5).equals("201")) {
					viewHolder.controltypetTextView.setText(""+Integer.valueOf(item.getParam1(),16));
					if (item.getParam2().startsWith("00001")) {
						viewHolder.judgmentTextView.setText(ConfigLinLinkInfoActivity.this.getString(R.string.string_less_than));
					}else if (item.getParam2().startsWith("00002")) {
						viewHolder.judgmentTextView.setText(ConfigLinLinkInfoActivity.this.getString(R.string.string_more_than));
					}
					viewHolder.judgmentTextView.setVisibility(View.VISIBLE);
				}
			}else if (item.getDeviceid().equalsIgnoreCase("AAAAAAAA")) {
				// A device id of "AAAAAAAA" hides the value text and skips every other branch.
				viewHolder.controltypetTextView.setVisibility(View.INVISIBLE);
			}else if (item.getDevicetype().equalsIgnoreCase("53")) {
				viewHolder.controltypetTextView.setVisibility(View.VISIBLE);
				viewHolder.nameTextView2.setVisibility(View.VISIBLE);
				viewHolder.judgmentTextView.setVisibility(View.VISIBLE);
				if (item.getParam2().startsWith("00001")) {
					viewHolder.judgmentTextView.setText(ConfigLinLinkInfoActivity.this.getString(R.string.string_less_than));
				}else if (item.getParam2().startsWith("00002")) {
					viewHolder.judgmentTextView.setText(ConfigLinLinkInfoActivity.this.getString(R.string.string_more_than));
				}
				// Kind 102 subtracts the same 128 offset as kind 106 above; 103 and 200 show the
				// raw value, and any other kind falls back to the temperature label with the raw
				// value.
				String substring = item.getParam2().substring(5);
				switch (substring) {
				case "102":
					viewHolder.nameTextView2.setText(getString(R.string.string_temperature));
					int value = Integer.valueOf(item.getParam1(),16);
					viewHolder.controltypetTextView.setText(""+(value-128));
					break;
					
				case "103":
					viewHolder.nameTextView2.setText(getString(R.string.string_humidity));
					viewHolder.controltypetTextView.setText(""+Integer.valueOf(item.getParam1(),16));
					break;
					
				case "200":
					viewHolder.nameTextView2.setText("PM2.5");
					viewHolder.controltypetTextView.setText(""+Integer.valueOf(item.getParam1(),16));
					break;

				default:
					viewHolder.nameTextView2.setText(getString(R.string.string_temperature));
					viewHolder.controltypetTextView.setText(""+Integer.valueOf(item.getParam1(),16));
					break;
				}
			}else {
				viewHolder.controltypetTextView.setVisibility(View.VISIBLE);
				viewHolder.nameTextView2.setVisibility(View.INVISIBLE);
				// Other types show an option name looked up from the last two characters of
				// param1.
				String conditionValuesname = XmlUtil.getConditionValuesname(ConfigLinLinkInfoActivity.this, 
						item.getDevicetype(), item.getParam1().substring(item.getParam1().length() - 2));
				viewHolder.controltypetTextView.setText(conditionValuesname);
			}
			
			
			int resId = getResources().getIdentifier(item.getPic(), "drawable", "com.lansato.smarthome");
			if (resId != 0) {
				Log.e(TAG, "resId:"+resId);
				viewHolder.imageView.setImageResource(resId);
			}

			viewHolder.nameTextView.setText(item.getName());
			// The listener is attached again on every getView, so on a recycled row it always acts
			// on the item currently shown.
			final ViewHolder finalViewHolder = viewHolder;
			viewHolder.judgmentTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<Panalarm> readOnlyPanalarms = tactic.getConditions().get(0).getPanalarms();
					// Flips the prefix of param2: "00001" becomes "00002", and any other prefix
					// becomes "00001". The matching Panalarm, found by id and subtype, gets the
					// same value.
					if (item.getParam2().startsWith("00001")) {
						finalViewHolder.judgmentTextView.setText(ConfigLinLinkInfoActivity.this.getString(R.string.string_more_than));
						item.setParam2("00002"+item.getParam2().substring(5));
						for (Panalarm panalarm : readOnlyPanalarms) {
							if (panalarm.getId().equalsIgnoreCase(item.getDeviceid()) && panalarm.getSubtype()==item.getSubtype()) {
								panalarm.setParam2("00002"+item.getParam2().substring(5));
							}
						}
					}else {
						finalViewHolder.judgmentTextView.setText(ConfigLinLinkInfoActivity.this.getString(R.string.string_less_than));
						item.setParam2("00001"+item.getParam2().substring(5));
						for (Panalarm panalarm : readOnlyPanalarms) {
							if (panalarm.getId().equalsIgnoreCase(item.getDeviceid()) && panalarm.getSubtype()==item.getSubtype()) {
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
	 * Draws the sensor picker rows with a tick or empty mark taken from each row's select flag.
	 */
	class DialogAdapter extends BaseAdapter{
		private LayoutInflater inflater = LayoutInflater.from(ConfigLinLinkInfoActivity.this);
		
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
			DialogLinkItem item=dialogLinkItems.get(position);
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.adapter_item_config_conditonandmotionchild,parent,false);
				viewHolder = new ViewHolder();
				viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
				
				viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.name);
				viewHolder.rightiImageView = (ImageView) convertView.findViewById(R.id.rightImageView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			int resId = getResources().getIdentifier(item.getPic(), "drawable", "com.lansato.smarthome");
			if (resId != 0) {
				viewHolder.imageView.setImageResource(resId);
			}
			viewHolder.nameTextView.setText(item.getName());
			viewHolder.rightiImageView.setVisibility(View.VISIBLE);
			// Only the values 1 and 0 set the mark.
			if (item.getSelect()==1) {
				viewHolder.rightiImageView.setImageResource(R.drawable.selected);
			}else if (item.getSelect()==0){
				viewHolder.rightiImageView.setImageResource(R.drawable.unselected);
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
	 * Carries both rebuilt lists from doInBackground to onPostExecute.
	 */
	private class Result{
		public ArrayList<ConditionChildItem> conditionitems;
		public ArrayList<MotionChildItem> motionitems;
	}
	
	/**
	 * Rebuilds both display lists from the tactic. It turns each Panalarm of the first Condition
	 * into a condition row and each Execute of the first Motion into an action row, then hands
	 * them to the UI thread.
	 */
	class UpdateUI extends AsyncTask<Integer, Integer, Result> {
		@Override
		protected Result doInBackground(Integer... params) {
			Result result=new Result();
			ArrayList<ConditionChildItem> conditionitems=new ArrayList<ConditionChildItem>();
			ArrayList<MotionChildItem> motionitems=new ArrayList<MotionChildItem>();
			result.conditionitems=conditionitems;
			result.motionitems=motionitems;
			//加载条件的listview
			for (Panalarm panalarm : tactic.getConditions().get(0).getPanalarms()) {
				
				ConditionChildItem conditionChildItem=new ConditionChildItem();
				
				int num = panalarm.getNum();
				String device_id = panalarm.getId();
				String compare = panalarm.getType();
				String param1 = panalarm.getParam1();
				String param2 = panalarm.getParam2();
				int subType=panalarm.getSubtype();
				
				// The name and icon come from homeconfigure by device id; the icon lookup also
				// gets param1.
				String name = XmlUtil.getNamebyDeviceId(device_id,homeconfigure);
				
				String pic = XmlUtil.getPicbyDeviceId(device_id, homeconfigure, param1);
				
				conditionChildItem.setDeviceid(device_id);
				conditionChildItem.setDevicetype(compare);
				conditionChildItem.setId(num);
				// A "6d" sensor has one row per subtype, so its name gets the body label for
				// subtype 1 and the light label otherwise, which tells the two rows apart.
				if (compare.equalsIgnoreCase("6d")) {
					if (subType==1) {
						conditionChildItem.setName(name+"("+getString(R.string.string_body)+")");
					}else {
						conditionChildItem.setName(name+"("+getString(R.string.string_light)+")");
					}
				}else {
					conditionChildItem.setName(name);
				}
				
				conditionChildItem.setParam1(param1);
				conditionChildItem.setParam2(param2);
				conditionChildItem.setPic(pic);
				conditionChildItem.setSubtype(subType);
				
				conditionitems.add(conditionChildItem);
			}
			//加载执行的listview
			for (Execute execute : tactic.getMotions().get(0).getExecutes()) {
				MotionChildItem motionChildItem=new MotionChildItem();
				int num = execute.getNum();
				String groupid = execute.getGroupid();
				String ctrltype = execute.getCtrltype();
				String ctrlparam = execute.getCtrlparam();
				String timedelay = execute.getTimedelay();
				String name;
				String resId;
				// Group id "FFFF" marks a scene action whose ctrlparam is the scene id. "EEEE"
				// marks arming when ctrlparam is "0001" and disarming otherwise, with fixed
				// drawable names. Any other group id is looked up as a device group.
				if (groupid.equalsIgnoreCase("FFFF")) {
					name = XmlUtil.getNamebysceneid(homeconfigure, ctrlparam);
					resId = XmlUtil.getPicbySceneId(ctrlparam, homeconfigure);
				}else if(groupid.equalsIgnoreCase("EEEE")){
					if (ctrlparam.equals("0001")) {
						name=getString(R.string.arming);
						resId="bufang";
					}else{
						name=getString(R.string.disarming);
						resId="chefang";
					}
				}else {
					LogUtil.e(ConfigLinkInfoActivity.class, "zb-->deviceid: " + groupid);
					name = XmlUtil.getNamebygroupid2(homeconfigure, groupid);
					resId = XmlUtil.getPicbyDeviceId2(groupid, homeconfigure);
				}
				motionChildItem.setDeviceid(groupid);
				motionChildItem.setId(num);
				motionChildItem.setCtrltype(ctrltype);
				motionChildItem.setCtrlparam(ctrlparam);
				motionChildItem.setDelaytime(timedelay);
				motionChildItem.setName(name);
				motionChildItem.setPic(resId);
				
				motionitems.add(motionChildItem);
			}
			
			return result;
		}

		@Override
		protected void onPostExecute(Result result) {
			super.onPostExecute(result);
			//更新UI
			conditionAdapterItems.clear();
			// Condition rows are copied into the existing list object, which the adapter reads
			// through the field.
			conditionAdapterItems.addAll(result.conditionitems);
			// The empty label is shown exactly when the list has no rows.
			if (conditionAdapterItems.size()==0) {
				empty1.setVisibility(View.VISIBLE);
			}else {
				empty1.setVisibility(View.GONE);
			}
			Log.i("onPostExecute", "shuaxin");
			conditionAdapter.notifyDataSetChanged();
			
			motionAdapterItems.clear();
			// The motion field is pointed at the new list; MotionAdapter reads the field on each
			// call, so the notify below draws the new rows.
			motionAdapterItems = result.motionitems;
			if (motionAdapterItems.size()==0) {
				empty2.setVisibility(View.VISIBLE);
			}else {
				empty2.setVisibility(View.GONE);
			}
			motionAdapter.notifyDataSetChanged();
		}
	}
	
/**
 * Builds the picker rows for trigger conditions from the sensors in homeconfigure. Each row is
 * pre-ticked and takes the stored params when the tactic already has a Panalarm for that sensor
 * and path; otherwise it starts unticked with default params.
 */
class UpdateUI2 extends AsyncTask<Integer, Integer, ArrayList<DialogLinkItem>> {
		
		@Override
		protected ArrayList<DialogLinkItem> doInBackground(Integer... params) {
			
			ArrayList<DialogLinkItem> dialogLinkItems22=new ArrayList<DialogLinkItem>();
			SensorList sensor_list = homeconfigure.getSensorList();
			// Without a sensor list the picker stays empty.
			if(sensor_list != null){
				List<Sensor> sensors = sensor_list.getSensors(); 
				for (Sensor sensor : sensors) {
					// Only the types listed here get a single row whose defaults are the first
					// Sensorparam's last params; types 0x53 and 0x6d are handled below, and every
					// other sensor is left out of the picker.
					if(sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{2})) || 
							sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{4})) ||
									sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x45})) ||
											sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x23})) ||
													sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x44})) ||
															sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x65})) ||
																	sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x1d})) ||
																			sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{107})) ||
																					sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{110})) || 
																					sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{108})) ||
																							sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{111})) ||
																									sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{112})) ||
																											sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte) 0x81})) ||
																													sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{113})) 
																													){
						// Each listed sensor needs at least one Sensorparam, which also supplies
						// the row icon.
						Sensorparam lastSensorparam = sensor.getSensorparams().get(0);
						DialogLinkItem dialogLinkItem=new DialogLinkItem();
						
						dialogLinkItem.setDeviceid(sensor.getId());
						dialogLinkItem.setDevicetype(sensor.getType());
						dialogLinkItem.setName(sensor.getName2());
						dialogLinkItem.setDevicepath(1);
						
						Panalarm panalarmbypath = XmlUtil.getPanalarmbypath(sensor.getId(), tactic, 1);
						if (panalarmbypath!=null) {
							dialogLinkItem.setParam1(panalarmbypath.getParam1());
							dialogLinkItem.setParam2(panalarmbypath.getParam2());
							dialogLinkItem.setSelect(1);
						}else {
							dialogLinkItem.setParam1(lastSensorparam.getLastparam());
							dialogLinkItem.setParam2(lastSensorparam.getLastparam2());
							dialogLinkItem.setSelect(0);
						}
						dialogLinkItem.setPic(lastSensorparam.getPic());
						dialogLinkItems22.add(dialogLinkItem);
						
					}else if (sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x53}))) {
						Sensorparam lastSensorparam = sensor.getSensorparams().get(0);
						DialogLinkItem dialogLinkItem=new DialogLinkItem();
						
						dialogLinkItem.setDeviceid(sensor.getId());
						dialogLinkItem.setDevicetype(sensor.getType());
						dialogLinkItem.setName(sensor.getName2());

						dialogLinkItem.setDevicepath(1);
						
						Panalarm panalarmbypath = XmlUtil.getPanalarmbypath(sensor.getId(), tactic, 1);
						if (panalarmbypath!=null) {
							dialogLinkItem.setParam1(panalarmbypath.getParam1());
							dialogLinkItem.setParam2(panalarmbypath.getParam2());
							dialogLinkItem.setSelect(1);
						}else {
							dialogLinkItem.setParam1("00000001");
							dialogLinkItem.setParam2("00001100");
							dialogLinkItem.setSelect(0);
						}
						dialogLinkItem.setPic(lastSensorparam.getPic());
						dialogLinkItems22.add(dialogLinkItem);
					}else if (sensor.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x6d}))) {
						// Type 0x6d gets two rows, path 1 for body and path 2 for light, each with
						// its own default params and its own lookup of an existing Panalarm.
						for (int i = 1; i < 3; i++) {
							Sensorparam lastSensorparam = sensor.getSensorparams().get(0);
							DialogLinkItem dialogLinkItem=new DialogLinkItem();
							dialogLinkItem.setDeviceid(sensor.getId());
							dialogLinkItem.setDevicetype(sensor.getType());
							if (i==1) {
								dialogLinkItem.setName(sensor.getName2()+"("+getString(R.string.string_body)+")");
							}else {
								dialogLinkItem.setName(sensor.getName2()+"("+getString(R.string.string_light)+")");
							}
							
							dialogLinkItem.setDevicepath(i);
							
							Panalarm panalarmbypath = XmlUtil.getPanalarmbypath(sensor.getId(), tactic, i);
							if (panalarmbypath!=null) {
								dialogLinkItem.setParam1(panalarmbypath.getParam1());
								dialogLinkItem.setParam2(panalarmbypath.getParam2());
								dialogLinkItem.setSelect(1);
							}else {
								if (i==1) {
									dialogLinkItem.setParam1("00000001");
									dialogLinkItem.setParam2("00005000");
								}else {
									dialogLinkItem.setParam1("00000001");
									dialogLinkItem.setParam2("00002201");
								}
								dialogLinkItem.setSelect(0);
							}
							dialogLinkItem.setPic(lastSensorparam.getPic());
							dialogLinkItems22.add(dialogLinkItem);
						}
					}
				}
			}
			Log.i("size", ""+dialogLinkItems22.size());
			return dialogLinkItems22;
		}

		@Override
		protected void onPostExecute(ArrayList<DialogLinkItem> dialogLinkItemss) {
			super.onPostExecute(dialogLinkItemss);
			//更新UI
			dialogLinkItems.clear();
			dialogLinkItems.addAll(dialogLinkItemss);
			dialogadapter.notifyDataSetChanged();
		}
	}
}
