/*
 * Lets the user edit the first dry-contact parameter of the group held in the session under
 * "group". If that group has no parameters, onCreate adds a default one with control type "12" and
 * control parameter "0000". The parameter is then put into the session under "param". Choosing a
 * control mode maps the list position to a control-type and device-type pair, stores the control
 * type on the parameter and opens ConfigDryContactControlType. The delay dialog stores the typed
 * value in the control parameter. When the screen closes, a parameter whose control type or
 * control parameter is null is removed from the group, and "param" is cleared from the session.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.DryContactParam;
import com.lansato.smarthome.xml.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * 干触点
 */
public class ConfigDryContactPanel extends MyBaseActionBarActivity {
	private ActionBar actionBar;
	private TextView controlTypeTextView;
	private TextView delayTimeTextView;
	private RelativeLayout controlTypeLayout;
	private RelativeLayout delayTimeLayout;
	/**
	 * Read from the launching intent (default 2) and only passed on unchanged to
	 * ConfigDryContactControlType.
	 */
	private int path;
	private Group group;
	/**
	 * The same object that sits in the group's list and in the session, so changes made here are
	 * seen through both.
	 */
	private DryContactParam param;
	/**
	 * Labels in list order; a row's position is the index the item-click switch turns into a
	 * control-type and device-type pair.
	 */
	private List<String> controlTypeList;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("MyTag","=====进入Activity ->"+getClass().getName());
		actionBar=getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.activity_config_dry_contact_panel);
		
		path=getIntent().getIntExtra("path", ConfigPanelPathActivity.SAMEDRIVE);
		group=(Group) Session.getSession().get("group");
		
		controlTypeTextView=(TextView) findViewById(R.id.controlTypeTextView);
		
		// Only the first parameter is edited; any others in the list are left alone.
		if(group.getDryContactParams()!=null&&group.getDryContactParams().size()>0){
			param=group.getDryContactParams().get(0);
		}else{
			group.setDryContactParams(new ArrayList<DryContactParam>());
			param=new DryContactParam();
			// The default control type 12 is a valid pair only with device type 1, 11 or 21; for
			// another group type the label lookup returns an empty string.
			param.setCtrltype("12");
			param.setCtrlparam("0000");
			group.getDryContactParams().add(param);
		}
		// Integer.parseInt throws on a null or non-numeric stored control type. For example, the
		// default "12" with group type 1 shows the light on/off label.
		controlTypeTextView.setText(getNameByControlType(Integer.parseInt(param.getCtrltype()), group.getType()));
		// Published so code reading the session gets this same object; onDestroy removes the key
		// again.
		Session.getSession().put("param", param);
		controlTypeLayout=(RelativeLayout) findViewById(R.id.controlTypeLayout);
		delayTimeLayout=(RelativeLayout) findViewById(R.id.delayTimeLayout);
		delayTimeTextView=(TextView) findViewById(R.id.delayTimeTextView);
		// The "+ ''" turns the delay value into text, so a null delay shows as "null".
		delayTimeTextView.setText(param.getDelaytime()+"");
		controlTypeLayout.setOnClickListener(new ControlTypeOnClickListener());
		delayTimeLayout.setOnClickListener(new DelayTimeOnClickListener());
		initData();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newly created default never matches, because it sets both fields; only a stored
		// parameter with a missing field is dropped here.
		if(param.getCtrlparam()==null||param.getCtrltype()==null){
			Log.i("ondestroy", "销毁");
			group.getDryContactParams().remove(param);
		}
		Log.i("ondestroy", "销毁1");
		Session.getSession().remove("param");
	}
	/***
	 * 初始化数据
	 */
	private void initData(){
		// Must keep the same order as the switch in ControlTypeOnClickListener. Reordering entries
		// would pair labels with the wrong codes.
		controlTypeList = new ArrayList<String>();
		controlTypeList.add(getString(R.string.ConfigPanelPath_light_on_off));
		controlTypeList.add(getString(R.string.lighton));
		controlTypeList.add(getString(R.string.lightoff));
		controlTypeList.add(getString(R.string.lightdelayon));
		controlTypeList.add(getString(R.string.lightdelayoff));
		controlTypeList.add(getString(R.string.Control_DelayOpenClose));
		controlTypeList.add(getString(R.string.ConfigPanelPath_dimming_on_off));
		controlTypeList.add(getString(R.string.ConfigPanelPath_dimming_on));
		controlTypeList.add(getString(R.string.ConfigPanelPath_dimming_off));
		controlTypeList.add(getString(R.string.dimmingdelayon));
		controlTypeList.add(getString(R.string.dimmingdelayoff));
		controlTypeList.add(getString(R.string.ConfigPanelPath_curtain_on_off));
		controlTypeList.add(getString(R.string.ConfigPanelPath_curtain_on));
		controlTypeList.add(getString(R.string.ConfigPanelPath_curtain_off));
		controlTypeList.add(getString(R.string.ConfigPanelPath_curtain_stop));
		controlTypeList.add(getString(R.string.curtaindelayon));
		controlTypeList.add(getString(R.string.curtaindelayoff));
		controlTypeList.add(getString(R.string.ConfigPanelPath_scene));
		
	}
	/**
	 * 根据控制类型和设备大类返回名称
	 * @param deviceType 控制类型
	 * @param type 设备大类
	 */
	private String getNameByControlType(int deviceType,int type){
		// The checks are independent, but no two match at once because every control-type and
		// device-type pair is distinct. Codes 4 and 5 appear under device types 1, 11 and 21, so
		// the device type picks the label. An unknown pair returns "".
		String name="";
		if(deviceType==12&&type==1){
			name=getString(R.string.ConfigPanelPath_light_on_off);
		}
		if(deviceType==1&&type==1){
			name=getString(R.string.lighton);
		}
		if(deviceType==3&&type==1){
			name=getString(R.string.lightoff);
		}
		if(deviceType==4&&type==1){
			name=getString(R.string.lightdelayon);
		}
		if(deviceType==5&&type==1){
			name=getString(R.string.lightdelayoff);
		}
		if(deviceType==6&&type==1){
			name=getString(R.string.Control_DelayOpenClose);
		}
		if(deviceType==12&&type==11){
			name=getString(R.string.ConfigPanelPath_dimming_on_off);
		}
		if(deviceType==1&&type==11){
			name=getString(R.string.ConfigPanelPath_dimming_on);
		}
		if(deviceType==3&&type==11){
			name=getString(R.string.ConfigPanelPath_dimming_off);
		}
		if(deviceType==4&&type==11){
			name=getString(R.string.dimmingdelayon);
		}
		if(deviceType==5&&type==11){
			name=getString(R.string.dimmingdelayoff);
		}
		if(deviceType==12&&type==21){
			name=getString(R.string.ConfigPanelPath_curtain_on_off);
		}
		if(deviceType==9&&type==21){
			name=getString(R.string.ConfigPanelPath_curtain_on);
		}
		if(deviceType==10&&type==21){
			name=getString(R.string.ConfigPanelPath_curtain_off);
		}
		if(deviceType==11&&type==21){
			name=getString(R.string.ConfigPanelPath_curtain_stop);
		}
		if(deviceType==4&&type==21){
			name=getString(R.string.curtaindelayon);
		}
		if(deviceType==5&&type==21){
			name=getString(R.string.curtaindelayoff);
		}
		if(deviceType==19&&type==201){
			name=getString(R.string.ConfigPanelPath_scene);
		}
		
		return name;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Leaving with an incomplete parameter asks for confirmation. OK removes the parameter
			// and closes the screen, and Cancel stays here.
			if(param.getCtrlparam()==null||param.getCtrltype()==null){
				new AlertDialog.Builder(ConfigDryContactPanel.this).setTitle(getString(R.string.informationnotyetfilled))
				.setPositiveButton(getText(R.string.ok),new  DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						group.getDryContactParams().remove(param);
						finish();
					}
				}).setNegativeButton(getText(R.string.cancel), null).show().setCanceledOnTouchOutside(false);
				
			}else{
				finish();
			}
			break;
		}
		// Reached for every item, including home after finish() or after the dialog is shown.
		return super.onOptionsItemSelected(item);
	}
	/**
	 * 修改延时时间
	 */
	class DelayTimeOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			LayoutInflater inflater=LayoutInflater.from(ConfigDryContactPanel.this);
			View view=inflater.inflate(R.layout.editview_only_one, null);
			final EditText editText=(EditText) view.findViewById(R.id.editText1);
			// The field always starts at "1", not at the current value.
			editText.setText("1");
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			new AlertDialog.Builder(ConfigDryContactPanel.this)
			.setTitle(getString(R.string.delaytime))
			.setMessage(getString(R.string.inputdelaytime))
			.setView(view)
			.setPositiveButton(R.string.ConfigPanelPath_rename_ok,new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String delaytime=editText.getText().toString().trim();
					// The label shows the trimmed raw text, while the parameter stores the result
					// of NumberByteUtil.format with width argument 4.
					delayTimeTextView.setText(delaytime);
					param.setCtrlparam(NumberByteUtil.format(delaytime, 4));
				}
			})
			.setNegativeButton(R.string.ConfigPanelPath_rename_cancel, null).create().show();
		}
	}
	/**
	 * 选择控制方式
	 */
	class ControlTypeOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			LayoutInflater inflater=LayoutInflater.from(ConfigDryContactPanel.this);
			View view=inflater.inflate(R.layout.listview_only_one, null);
			ListView listView=(ListView) view.findViewById(R.id.listView);
			listView.setAdapter(new ControlTypeAdapter());
			final AlertDialog dialog=new AlertDialog.Builder(ConfigDryContactPanel.this)
			.setTitle(getString(R.string.selectcontrolmode))
			.setView(view).create();
			dialog.show();

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Stays 0 for a position outside 0–17, which cannot occur while
					// controlTypeList has 18 entries.
					int controlType = 0;//控制类型
					int type = 0;//设备大类
					switch (position) {
					case 0:
						controlType = 12;
						type = 1;
						break;
					case 1:
						controlType = 1;
						type = 1;
						break;
					case 2:
						controlType = 3;
						type = 1;
						break;
					case 3:
						controlType = 4;
						type = 1;
						break;
					case 4:
						controlType = 5;
						type = 1;
						break;
					case 5:
						controlType = 6;
						type = 1;
						break;
					// Position 6 gives control type 12 with device type 11, the same pair
					// getNameByControlType labels as dimming on/off.
					case 6:
						controlType = 12;
						type = 11;
						break;
					case 7:
						controlType = 1;
						type = 11;
						break;
					case 8:
						controlType = 3;
						type = 11;
						break;
					case 9:
						controlType = 4;
						type = 11;
						break;
					case 10:
						controlType = 5;
						type = 11;
						break;
					case 11:
						controlType = 12;
						type = 21;
						break;
					case 12:
						controlType = 9;
						type = 21;
						break;
					case 13:
						controlType = 10;
						type = 21;
						break;
					case 14:
						controlType = 11;
						type = 21;
						break;
					case 15:
						controlType = 4;
						type = 21;
						break;
					case 16:
						controlType = 5;
						type = 21;
						break;
					case 17:
						controlType = 19;
						type = 201;
						break;
					}
					// The label is copied from the tapped row's own text view, so it always
					// matches the list entry.
					TextView textView=(TextView) view.findViewById(R.id.itemTextView);
					controlTypeTextView.setText(textView.getText().toString().trim());
					Intent intent=new Intent(ConfigDryContactPanel.this, ConfigDryContactControlType.class);
					intent.putExtra("controlType", controlType);
					intent.putExtra("type", type);
					intent.putExtra("path", path);
					Log.i("type", controlType+"");
					// Written before the next screen starts, so the new type stays even if the
					// user backs out of that screen.
					param.setCtrltype(controlType+"");
					startActivity(intent);
					// Closed after starting the activity; this screen remains underneath and shows
					// the new label on return.
					dialog.dismiss();
				}
			});
		}
	}
	/**
	 *  listview适配器
	 */
	class ControlTypeAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Tied to controlTypeList, so initData must run before the dialog opens; onCreate runs
			// it last.
			return controlTypeList.size();
		}
		@Override
		public Object getItem(int position) {
			return controlTypeList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater=LayoutInflater.from(ConfigDryContactPanel.this);
			// A new row is inflated on every call and convertView is not reused, which is workable
			// for the fixed 18 rows.
			View view=inflater.inflate(R.layout.select_item, null);
			TextView itemTextView=(TextView) view.findViewById(R.id.itemTextView);
			itemTextView.setText(controlTypeList.get(position));
			return view;
		}
	}
}
