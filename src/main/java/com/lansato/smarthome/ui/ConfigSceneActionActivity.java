/*
 * Lets the user choose which devices a scene template acts on, and with what control code and
 * parameter, then writes those choices back into the template. onCreate takes the Mode from
 * Session and the Homeconfigure from MyApp. UpdateUI then builds one parent row per control box,
 * sensor and infrared unit, with child rows for their control points, each pre-filled from any
 * matching action in the Mode. Rows are edited in three ways: the bulk buttons, the control-type
 * dialog built by ctrltypeAndctrlParm, or, for infrared, a separate screen. save() turns every
 * child row back into Actions and replaces the Mode's list, and leaving with unsaved changes first
 * asks whether to save.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.device.drive.LegrandDevice;
import com.lansato.smarthome.device.holistic.LvLinNet;
import com.lansato.smarthome.device.panel.InfraredBeamPanelType;
import com.lansato.smarthome.device.panel.LCDPanelType;
import com.lansato.smarthome.device.panel.SwitchControllerType;
import com.lansato.smarthome.fragment.ConfigFragmentTabs;
import com.lansato.smarthome.ui.adapter.ConfigSceneActionAdapter;
import com.lansato.smarthome.ui.adapter.item.ConfigSceneActionAdapterChildItem;
import com.lansato.smarthome.ui.adapter.item.ConfigSceneActionAdapterItem;
import com.lansato.smarthome.ui.adapter.item.CtrlTypeAdapterItem;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Action;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Infrared;
import com.lansato.smarthome.xml.Infraredlist;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Panel;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.SensorList;
import com.lansato.smarthome.xml.Sensorparam;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.XmlUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Also handles taps on the flattened device list; only child rows react, and what happens depends
 * on the row's picture name.
 */
public class ConfigSceneActionActivity extends MyBaseActionBarActivity implements AdapterView.OnItemClickListener {

	private ActionBar actionBar;			// ActionBar
	private Button selectAll;				// 全选
	private Button unselectAll;				// 全不选
	private Button btnOpenAll;				// 全开
	private Button btnCloseAll;				// 全关
	private ListView list;					// 列表控件
	private ProgressBar	progressBar;		// 进度条
	private TextView emptyHint;				// 无设备时
	
	/**
	 * Source of the control boxes, sensors and infrared units shown as rows; this screen reads it
	 * but only ever writes to mode.
	 */
	private Homeconfigure homeconfigure;	// 家配置XML文件
	/**
	 * Scene template being edited; the infrared click adds actions to it directly and save()
	 * replaces its whole action list.
	 */
	private Mode mode;						// 情景模板
	
	// 设备列表
	private ArrayList<ConfigSceneActionAdapterItem> datas;
	/**
	 * Flattened copy of datas: each parent item is followed by its child items, in display order,
	 * so a ListView position indexes straight into this list. Both lists are refilled only in
	 * UpdateUI.onPostExecute.
	 */
	private ArrayList<Object> items;			// 扩展列表数据集合
	private ConfigSceneActionAdapter	adapter;// 适配器
	
	private String[] ctrltypeStr;					//控制类型
	/**
	 * Rows of the control-type dialog; index i pairs with one control code. It is rebuilt by
	 * initCtrlType before each dialog, so no checked flag carries over from an earlier dialog.
	 */
	private ArrayList<CtrlTypeAdapterItem> itemArrayList;
	
	/**
	 * Set by every edit path. It decides whether leaving the screen shows the save prompt or
	 * closes at once.
	 */
	public boolean isModified = false;				// 此页面数据是否被修改过
	
	/**
	 * Row index chosen in the control-type dialog. It is seeded by findCtrlType, changed by row
	 * clicks, and read by the dialog's OK handler to pick which code to write.
	 */
	private int point = 0;
	/**
	 * Percentage used as the parameter of the open code. It is kept in 1..100: it is taken from
	 * the stored ctrlparam when the dialog opens and from the seek bar, and a 0 is raised to 1.
	 */
	private int progressSetValue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_config_scene_action);
		// 获得ActionBar，并显示返回箭头
		actionBar = this.getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		// mode由编辑情景界面传过来
		mode = (Mode) Session.getSession().get("mode");
		// The Mode is removed from Session again in onDestroy, so it lives in Session only while
		// this screen exists.
		homeconfigure = MyApp.getHomeconfigure();
		
		
		list = (ListView) findViewById(R.id.listView);
		progressBar = (ProgressBar)findViewById(R.id.progressbar);
		emptyHint = (TextView)findViewById(R.id.emptyHit);
		selectAll = (Button)findViewById(R.id.selectAll);
		unselectAll = (Button)findViewById(R.id.unselectAll);
		btnOpenAll= (Button)findViewById(R.id.openAll);
		btnCloseAll = (Button)findViewById(R.id.closeAll);
		
		// The order here fixes the meaning of each dialog row: initCtrlType pairs index 0..4 with
		// codes 01, 03, 04, 05 and 06, and findCtrlType returns these same indexes.
		ctrltypeStr = new String[]{getString(R.string.Control_Open),
								getString(R.string.Control_Close),
								getString(R.string.Control_DelayOpen),
								getString(R.string.Control_DelayClose),
								getString(R.string.Control_DelayOpenClose)};
		initCtrlType();
		
		// 适配器
		datas = new ArrayList<ConfigSceneActionAdapterItem>();
		items = new ArrayList<Object>();
		// The adapter shares the items list itself, so refilling items and calling
		// notifyDataSetChanged is all it takes to redraw.
		adapter = new ConfigSceneActionAdapter(this, items);
		list.setAdapter(adapter);
		// The empty view is shown whenever items is empty, which includes the time before UpdateUI
		// finishes.
		list.setEmptyView(emptyHint);
		list.setOnItemClickListener(this);
		selectAll.setOnClickListener(selectAllOnClickListener);
		unselectAll.setOnClickListener(unselectAllOnClickListener);
		btnOpenAll.setOnClickListener(btnOpenAllOnClickListener);
		btnCloseAll.setOnClickListener(btnCloseAllOnClickListener);
		// Builds the rows off the UI thread; doInBackground ignores the two integer arguments.
		new UpdateUI().execute(0,0);
		
	}
	
	/**
	 * Builds a fresh list of the five basic control types with no row checked. The curtain branch
	 * of onItemClick appends a sixth row for stop afterwards.
	 */
	private void initCtrlType()
	{
		itemArrayList = new ArrayList<CtrlTypeAdapterItem>();
		for (int i = 0; i < ctrltypeStr.length; i++) {
			CtrlTypeAdapterItem item = new CtrlTypeAdapterItem();
			item.setName(ctrltypeStr[i]);
			// Index-to-code mapping, for example i = 2 (delayed open) gets code 04; this must stay
			// in step with findCtrlType and with the OK handler in ctrltypeAndctrlParm.
			if (i == 0) {
				item.setCtrltype(NumberByteUtil.bytes2string(new byte[]{(byte) 0x01}));
			} else if (i == 1) {
				item.setCtrltype(NumberByteUtil.bytes2string(new byte[]{(byte) 0x03}));
			} else if (i == 2) {
				item.setCtrltype(NumberByteUtil.bytes2string(new byte[]{(byte) 0x04}));
			} else if (i == 3) {
				item.setCtrltype(NumberByteUtil.bytes2string(new byte[]{(byte) 0x05}));
			} else if (i == 4) {
				item.setCtrltype(NumberByteUtil.bytes2string(new byte[]{(byte) 0x06}));
			}		
			
			itemArrayList.add(item);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the hand-over slot filled by the scene-editing screen, so a later screen cannot
		// pick up a stale Mode.
		if (isFinishing()) {
			Session.getSession().remove("mode");
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Menu id 1 is the save entry matched by case 1 below.
		MenuItemCompat.setShowAsAction(menu.add(0, 1, 0, R.string.ConfigSceneAction_save), MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
	      	// Saving calls super.finish directly, which skips the overridden finish() and so skips
	      	// the save prompt.
	      	case 1:		// 保存
	      		ConfigFragmentTabs.setModified(true);		// 模板有更改
	      		save();
	      		super.finish();
		    	break;
	      	// The up arrow goes through the overridden finish(), so unsaved changes trigger the
	      	// prompt.
	      	case android.R.id.home:
	      		finish();
	      		break;      		
	    }
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Parent rows are ConfigSceneActionAdapterItem objects and fall through without action.
		Object itemObj = items.get(position);
		if( itemObj instanceof ConfigSceneActionAdapterChildItem )
		{
			ConfigSceneActionAdapterChildItem item =(ConfigSceneActionAdapterChildItem)itemObj;
			// Infrared rows carry no control code here. They open ConfigInfraredSceneActivity for
			// the unit that owns the tapped child.
			if(item.getPic().equalsIgnoreCase("infrared_1")){// 点击了一个红外项
				for( ConfigSceneActionAdapterItem infraredItem:datas )
				{
					for( ConfigSceneActionAdapterChildItem child:infraredItem.getChildItems())
					{
						// Compared by identity, to find the parent item that holds this exact
						// child object.
						if( child == item )// 找出这个组GroupIDn
						{
							Infraredlist infraredlist = homeconfigure.getInfraredlist();
							if( infraredlist != null )
							{
								for( Infrared infrared:infraredlist.getInfrareds())
								{
									// The parent row's id was copied from the infrared unit in
									// UpdateUI, so it finds that unit again.
									if( infraredItem.getId().equalsIgnoreCase(infrared.getId()))
									{										
										// A unit with no remote-control parameters has nothing to
										// configure, so the user gets a toast and isModified stays
										// unchanged.
										if( infrared.getInfraredtvparams().size() == 0 )// 没有遥控器，需要提示
										{
											Toast.makeText(getApplicationContext(), 
													R.string.ConfigSceneAction_infrared_nodevice, 
													Toast.LENGTH_SHORT).show();
											return;
										}
										// 准备action
										Action action = null;			
										// If several actions share the group id, the last one
										// wins. Reusing an existing action keeps the settings made
										// earlier on the infrared screen.
										for( Action action1 : mode.getActions() )
										{
											if( action1.getGroupid().equalsIgnoreCase(infrared.getGroupid()))
											{
												//已经有一个action了，要使用旧的
												Log.i("", "使用旧的action");
												action = action1;
											}
										}
										// A new action is added to mode right away, selected, with
										// code "00" and parameter "0000". save() later keeps it,
										// because its infrared pass reads mode.getActions().
										if( action == null)// 新的action
										{
											Log.i("", "生成一个新的action");
											action = new Action();
											action.setGroupid(infrared.getGroupid());
										    action.setSelect(1);
										    action.setCtrltype("00");
										    action.setCtrlparam("0000");
											mode.addAction(action);
										}
										// Session is how the infrared and the action being edited
										// reach ConfigInfraredSceneActivity.
										Session.getSession().put("infrared", infrared);
										Session.getSession().put("action", action);
										startActivity(new Intent(getApplicationContext(),ConfigInfraredSceneActivity.class));
									}
								}
							}
						}
					}
				}
				isModified = true;
			}else if( item.getPic().equalsIgnoreCase("ctrllight_on") || item.getPic().equalsIgnoreCase("light_on") ){//灯
				// A fresh list means no row from an earlier dialog stays checked. The row matching
				// the child's current code is then preselected and stored in point before the
				// dialog opens.
				initCtrlType();
				int point = findCtrlType(item);
				itemArrayList.get(point).setChecked(true);
				this.point = point;
				ctrltypeAndctrlParm(item, itemArrayList);
				isModified = true;
			} else if(item.getPic().equalsIgnoreCase("window1_on") || item.getPic().equalsIgnoreCase("curtain1_on") || item.getPic().equalsIgnoreCase("curtain2_on")){//窗帘，增加暂停
				// Curtains get stop as index 5, the index findCtrlType returns for code 11.
				initCtrlType();
				CtrlTypeAdapterItem stopItem = new CtrlTypeAdapterItem();
				stopItem.setName(getString(R.string.Control_Curtain_Stop));
				stopItem.setCtrltype(NumberByteUtil.bytes2string(new byte[]{(byte) 0x11}));
				itemArrayList.add(stopItem);
				int point = findCtrlType(item);
				itemArrayList.get(point).setChecked(true);
				this.point = point;
				ctrltypeAndctrlParm(item, itemArrayList);
				isModified = true;
			}
		}
	}
	
	/**
	 * Maps a stored control code to its dialog row. For example "05" gives 3 (delayed close), and
	 * any code not listed, including 01, gives 0 (open).
	 */
	private int findCtrlType( ConfigSceneActionAdapterChildItem item )
	{
		byte [] ctrltypebyte = NumberByteUtil.str2hexbyte(item.getCtrltype());
		if(NumberByteUtil.compare(ctrltypebyte, new byte[]{(byte) 0x03})){//关闭
			return 1;
		}else if(NumberByteUtil.compare(ctrltypebyte, new byte[]{(byte) 0x04})) {//延时开
			return 2;
		}else if(NumberByteUtil.compare(ctrltypebyte, new byte[]{(byte) 0x05})) {//延时关
			return 3;
		}else if(NumberByteUtil.compare(ctrltypebyte, new byte[]{(byte) 0x06})) {//延时开关
			return 4;
		} else if(NumberByteUtil.compare(ctrltypebyte, new byte[]{(byte) 0x11})) {//暂停
			return 5;
		} else {//默认开
			return 0;
		}
	}
	
	/**
	 * Shows the control-type dialog for one child row. The list chooses the code; a seek bar
	 * (open) or a number field (delayed codes) supplies the parameter. On OK, the result is
	 * written to the row and to every other row with the same group id.
	 */
	private void ctrltypeAndctrlParm(final ConfigSceneActionAdapterChildItem item, final ArrayList<CtrlTypeAdapterItem> itemArrayList)
	{
		final CtrlTypeAdapter ctrlTypeAdapter = new CtrlTypeAdapter(this, itemArrayList);
		
		View inflate = LayoutInflater.from(this).inflate(R.layout.ctrltype_ctrlparm, null);
		final RelativeLayout percentLayout = (RelativeLayout) inflate.findViewById(R.id.percentLayout);
		final RelativeLayout parmLayout = (RelativeLayout) inflate.findViewById(R.id.parmLayout);
		final ListView ctrlTypeList = (ListView) inflate.findViewById(R.id.ctrltypeList);
		final TextView tvPercent = (TextView) inflate.findViewById(R.id.tvPercent);
		final SeekBar sbPercent = (SeekBar) inflate.findViewById(R.id.sbPercent);	
		ImageView left = (ImageView) inflate.findViewById(R.id.left);
		ImageView right = (ImageView) inflate.findViewById(R.id.right);
		// Only curtain-type pictures change the seek-bar end images. getIdentifier returns 0 when
		// no drawable has that name, and the defaults from the layout then stay.
		if (!item.getPic().equalsIgnoreCase("ctrllight_on")) {
			if (item.getPic().equalsIgnoreCase("window1_on")
					|| item.getPic().equalsIgnoreCase("curtain1_on")) {
				int leftID = getResources().getIdentifier("seekbar_left3",
						"drawable", "com.lansato.smarthome");
				if(leftID != 0){
					left.setImageResource(leftID);
				}
				int rightID = getResources().getIdentifier("seekbar_right3",
						"drawable", "com.lansato.smarthome");
				if(rightID != 0){
					right.setImageResource(rightID);
				}
			} else if (item.getPic().equalsIgnoreCase("curtain2_on")) {
				int leftID = getResources().getIdentifier("seekbar_left2",
						"drawable", "com.lansato.smarthome");
				if(leftID != 0){
					left.setImageResource(leftID);
				}
				int rightID = getResources().getIdentifier("seekbar_right2",
						"drawable", "com.lansato.smarthome");
				if(rightID != 0){
					right.setImageResource(rightID);
				}

			}
		}		
		final EditText etParm = (EditText) inflate.findViewById(R.id.etParm);

		// Only digits can be typed, so saveCtrlParm's Integer.valueOf gets no sign or letters; its
		// length check keeps the number within int range.
		etParm.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		etParm.setHint(getString(R.string.inputrange));
		
		ctrlTypeList.setAdapter(ctrlTypeAdapter);		
		
		// Initial layout visibility follows the code already stored on the row. The row-click
		// listener below applies the same rules by list position.
		final byte[] ctrltype = NumberByteUtil.str2hexbyte(item.getCtrltype());
		if (NumberByteUtil.compare(ctrltype, new byte[]{(byte) 0x03}) || NumberByteUtil.compare(ctrltype, new byte[]{(byte) 0x11})) {//关闭，暂停时不显示任何参数控件
			percentLayout.setVisibility(View.GONE);
			parmLayout.setVisibility(View.GONE);
		} else if(NumberByteUtil.compare(ctrltype, new byte[]{(byte) 0x04}) || NumberByteUtil.compare(ctrltype, new byte[]{(byte) 0x05})|| NumberByteUtil.compare(ctrltype, new byte[]{(byte) 0x06})){//延时参数
			percentLayout.setVisibility(View.GONE);
			parmLayout.setVisibility(View.VISIBLE);
		} else if(NumberByteUtil.compare(ctrltype, new byte[]{(byte) 0x01})){//开
			if (item.getPic().equalsIgnoreCase("light_on")) {//当控制点为灯的图片时，点亮灯时不设置参数
				percentLayout.setVisibility(View.GONE);
				parmLayout.setVisibility(View.GONE);
			} else {
				percentLayout.setVisibility(View.VISIBLE);
				parmLayout.setVisibility(View.GONE);
				
				// A four-character ctrlparam holds two bytes, and the second is the percentage.
				// For example, "0064" gives 100 and shows "100%", while "0000" falls outside
				// 1..100 and shows "1%". With any other length, progressSetValue keeps its
				// previous value.
				if (item.getCtrlparam().length() == 4) {
					byte[] ctrllBytes = NumberByteUtil.str2hexbyte(item.getCtrlparam());
					if (ctrllBytes[1] >= 1 && ctrllBytes[1] <= 100) {
						tvPercent.setText(ctrllBytes[1] + "%");
						sbPercent.setProgress(ctrllBytes[1]);
						progressSetValue = ctrllBytes[1];
					} else {
						tvPercent.setText("1" + "%");
						sbPercent.setProgress(1);
						progressSetValue = 1;
					}
				}
			}						
		}
			
		

		AlertDialog create = new AlertDialog.Builder(this)
		.setTitle(getString(R.string.ConfigPanelPath_select_con_title)).setView(inflate)
		.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// point selects the code to write. For example, point 2 writes 04 and
						// takes the delay from the number field; point 1 (close) and point 5
						// (stop) leave ctrlparam as it was.
						if (point == 0) {//开
							item.setCtrltype(NumberByteUtil.bytes2string(new byte[]{(byte) 0x01}));
							String ctrlparam = "00" + NumberByteUtil.bytes2string(new byte[]{(byte) progressSetValue});
							item.setCtrlparam(ctrlparam);
						} else if(point == 1){//关
							item.setCtrltype(NumberByteUtil.bytes2string(new byte[]{(byte) 0x03}));
						} else if(point == 2){//延时开
							item.setCtrltype(NumberByteUtil.bytes2string(new byte[]{(byte) 0x04}));							
							//设置时间控制值
							saveCtrlParm(etParm, item, ctrlTypeAdapter);
						} else if(point == 3){//延时关
							item.setCtrltype(NumberByteUtil.bytes2string(new byte[]{(byte) 0x05}));
							//设置时间控制值
							saveCtrlParm(etParm, item, ctrlTypeAdapter);
						} else if(point == 4){//延时开关
							item.setCtrltype(NumberByteUtil.bytes2string(new byte[]{(byte) 0x06}));
							//设置时间控制值
							saveCtrlParm(etParm, item, ctrlTypeAdapter);
						} else if(point == 5){//暂停
							item.setCtrltype(NumberByteUtil.bytes2string(new byte[]{(byte) 0x11}));
						} 
						// Rows that share a group id, even under different parents, get the same
						// code and parameter, so duplicate entries of one control point stay
						// consistent.
						saveSameGroupIDCtrlType(item);
						saveSameGroupIDCtrlParm(item);
						adapter.notifyDataSetChanged();
					}
				})
				.setNegativeButton(R.string.cancel, null).create();
		// Only the buttons close the dialog, so a stray touch cannot drop the choice.
		create.setCanceledOnTouchOutside(false);
		create.show();
		
		// Registered after show(); the listener still applies because it only runs on later taps.
		ctrlTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Updates the shared field that the OK handler reads, then redraws the radio
				// buttons so exactly one row is checked.
				point = position;
				for (CtrlTypeAdapterItem ctrlTypeAdapterItem : itemArrayList) {
					ctrlTypeAdapterItem.setChecked(false);
				}
				itemArrayList.get(position).setChecked(true);
				
				if (position == 1 || position == 5) {//关闭，暂停时不显示任何参数控件
					percentLayout.setVisibility(View.GONE);
					parmLayout.setVisibility(View.GONE);
				} else if(position == 2 || position == 3 || position == 4){//延时参数
					percentLayout.setVisibility(View.GONE);
					parmLayout.setVisibility(View.VISIBLE);
				} else if(position == 0){//开
					if (item.getPic().equalsIgnoreCase("light_on")) {//当控制点为灯的图片时，点选开时不设置参数
						percentLayout.setVisibility(View.GONE);
						parmLayout.setVisibility(View.GONE);
					} else {
						percentLayout.setVisibility(View.VISIBLE);
						parmLayout.setVisibility(View.GONE);
						
						//从设备的等开参数中得到第二个字或得一个百分值，并把它给控件让其显示
						if (item.getCtrlparam().length() == 4) {
							byte[] ctrllBytes = NumberByteUtil.str2hexbyte(item.getCtrlparam());
							if (ctrllBytes[1] >= 1 && ctrllBytes[1] <= 100) {
								tvPercent.setText(ctrllBytes[1] + "%");
								sbPercent.setProgress(ctrllBytes[1]);
							} else {
								tvPercent.setText("1" + "%");
								sbPercent.setProgress(1);
							}
						}
					}
					
				}
				
				ctrlTypeAdapter.notifyDataSetChanged();
				
			}});
		// Keeps the label and progressSetValue in step with the slider while it moves.
		sbPercent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				
				// A slider position of 0 is shown and stored as 1, so the open parameter never
				// holds 0 percent.
				if (progress == 0) {
					tvPercent.setText((progress + 1) + "%");
					progressSetValue = progress + 1;
				} else {
					tvPercent.setText(progress + "%");
					progressSetValue = progress;
				}

			}
		});
		
	}
		
	/**
	 * Copies the edited row's control code onto every child in datas with the same group id,
	 * compared without regard to case.
	 */
	private void saveSameGroupIDCtrlType(
			ConfigSceneActionAdapterChildItem item) {
		String ctrltype = item.getCtrltype();
		for (ConfigSceneActionAdapterItem adapterItem : datas) {
			for (ConfigSceneActionAdapterChildItem adapterChild : adapterItem
					.getChildItems()) {
				if(adapterChild.getGroupID()	// 得到的组织结构应该是多设备多控制点
						.equalsIgnoreCase(item.getGroupID())){
					adapterChild.setCtrltype(ctrltype);
				}
			}
		}
	}
	
	/**
	 * Same propagation as saveSameGroupIDCtrlType, but for the parameter string.
	 */
	private void saveSameGroupIDCtrlParm(
			ConfigSceneActionAdapterChildItem item) {
		String ctrlparam = item.getCtrlparam();
		for (ConfigSceneActionAdapterItem adapterItem : datas) {
			for (ConfigSceneActionAdapterChildItem adapterChild : adapterItem
					.getChildItems()) {
				if (adapterChild.getGroupID() // 得到的组织结构应该是多设备多控制点
						.equalsIgnoreCase(item.getGroupID())) {
					adapterChild.setCtrlparam(ctrlparam);
				}
			}
		}
	}

	/**
	 * Turns the delay typed by the user into the row's ctrlparam. The caller has already set the
	 * control code, so an early return keeps the new code with the old parameter.
	 */
	private void saveCtrlParm(EditText etParm, ConfigSceneActionAdapterChildItem item, CtrlTypeAdapter ctrlTypeAdapter) {
		//设置控制参数，用户输入一个时间值
		String string = etParm.getText().toString().trim();
		if (TextUtils.isEmpty(string)) {
			// An empty field stores 3, so a delayed code never ends up with a zero delay.
			item.setCtrlparam(NumberByteUtil.int2Hex4String(3));//没设数也不会为0
		} else {
			// Six or more digits are rejected with a toast before parsing, so Integer.valueOf
			// never sees a value above 99999.
			if (string.length() > 5) {
				Toast.makeText(ConfigSceneActionActivity.this, getString(R.string.numberbig), Toast.LENGTH_SHORT).show();
				return;
			} else {
				int parseInt = Integer.valueOf(string);
				// A value is rejected when it cannot fit in two bytes. For example, "70000" passes
				// the length check but fails here.
				if (parseInt > 65535) {//参数大于65535时，不保存
					Toast.makeText(ConfigSceneActionActivity.this, getString(R.string.numberbig), Toast.LENGTH_SHORT).show();
					return;
				} else {
					// For example, "0" or "00000" is stored as 1.
					if (parseInt < 1) {//参数小于1时，按1保存
						parseInt = 1;
					}
					item.setCtrlparam(NumberByteUtil.int2Hex4String(parseInt));
				}			
			}
		}
	}

	/**
	 * Every close request, including the up arrow, goes through the save prompt. The paths that
	 * must really close call super.finish.
	 */
	@Override
	public void finish() {// 返回时提示窗口
		goBackHitDialog();
	}
	
	private void goBackHitDialog() {
		Log.i(getClass().getName(), "返回时提示窗口");
		if (!isModified) {			// 数据没有被修改过，直接关闭页面
			super.finish();
		} else {					// 提示修改前要保存，并退出该页
			AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.ConfigSceneAction_warn_title)
					.setMessage(R.string.ConfigSceneAction_warn_msg);
			
			builder.setPositiveButton(R.string.ConfigSceneAction_warn_ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ConfigFragmentTabs.setModified(true);		// 模板有更改
							save();
							ConfigSceneActionActivity.super.finish();// 保存完调用父类的finish，防止出现死循环
						}
					});
			builder.setNegativeButton(R.string.ConfigSceneAction_warn_cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ConfigSceneActionActivity.super.finish();// 调用父类的finish，防止出现死循环
						}
					});
			AlertDialog dialog = builder.create();
			dialog.show();
		} 		
	
	}
	
	/**
	 * 保存数据为情景模板
	 */
	private void save() {
		// 设备
		ArrayList<Action> actions = new ArrayList<Action>();
		// Every non-infrared child row becomes a new Action holding its checked state, code and
		// parameter, with num set to 0 and an empty timedelay.
		for (ConfigSceneActionAdapterItem adapterItem : datas) {				// 所有设备列表
			for (ConfigSceneActionAdapterChildItem adapterChild : adapterItem.getChildItems()) {		// 所有控制点
				Action action = new Action();
				action.setGroupid(adapterChild.getGroupID());
				action.setSelect(adapterChild.isChecked()?1:0);
				action.setCtrltype(adapterChild.getCtrltype());
				action.setCtrlparam(adapterChild.getCtrlparam());
				action.setNum(0);
				action.setTimedelay("");
				// Infrared rows are skipped here. Their Action objects already live in mode and
				// are reused by the pass below, which keeps the settings made on the infrared
				// screen.
				if(!adapterChild.getPic().equalsIgnoreCase("infrared_1")){// 不是红外项，才加入到actions中,红外项在后面的红外中实现
					actions.add(action);
				}
			}
		}
		// Infrared pass: an existing mode action is kept only if its group id matches an infrared
		// unit. Only its select flag is refreshed from the matching row; num and timedelay are
		// reset as for the other actions.
		Infraredlist infraredlist = homeconfigure.getInfraredlist();			// 红外
		if( infraredlist != null ){
			ArrayList<Infrared> infrareds= infraredlist.getInfrareds();
			for( Action action :mode.getActions())
			{				
				action.setNum(0);
				action.setTimedelay("");
				for( Infrared infrared:infrareds)
				{
					if( action.getGroupid().equalsIgnoreCase(infrared.getGroupid()))
					{
						for (ConfigSceneActionAdapterItem adapterItem : datas) {				// 所有设备列表
							for (ConfigSceneActionAdapterChildItem adapterChild : adapterItem
									.getChildItems()) {
								if (action.getGroupid().equalsIgnoreCase(
										adapterChild.getGroupID())) {
									action.setSelect(adapterChild.isChecked() ? 1
											: 0);
								}
							}
						}
						actions.add(action);
					}
				}
			}			
		}
		// The kept infrared actions were collected into the local list before clear(), so clearing
		// mode's list does not lose them.
		mode.getActions().clear();
		mode.addActions(actions);
		// -1 is Activity.RESULT_OK, telling the calling screen the template was saved.
		setResult(RESULT_OK, new Intent());
	}
	
	/**
	 * Checks every control point and leaves codes and parameters unchanged.
	 */
	View.OnClickListener selectAllOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			for (ConfigSceneActionAdapterItem adapterItem : datas) {
				for (ConfigSceneActionAdapterChildItem adapterChild : adapterItem.getChildItems()) {
					adapterChild.setChecked(true);
				}
			}
			isModified = true;
			adapter.notifyDataSetChanged();
		}
	};


	/**
	 * Unchecks every control point; as with select all, codes and parameters stay as they are.
	 */
	View.OnClickListener unselectAllOnClickListener = new View.OnClickListener() {	
		@Override
		public void onClick(View v) {
			for (ConfigSceneActionAdapterItem adapterItem : datas) {
				for (ConfigSceneActionAdapterChildItem adapterChild : adapterItem.getChildItems()) {
					adapterChild.setChecked(false);										
				}
			}
			isModified = true;
			adapter.notifyDataSetChanged();
			
		}
	};
	
	/**
	 * Sets every row to the open code, including infrared rows, whose entries save() does not take
	 * from these rows.
	 */
	View.OnClickListener btnOpenAllOnClickListener = new View.OnClickListener() {	
		@Override
		public void onClick(View v) {
			for (ConfigSceneActionAdapterItem adapterItem : datas) {
				for (ConfigSceneActionAdapterChildItem adapterChild : adapterItem.getChildItems()) {
					adapterChild.setCtrltype(NumberByteUtil.bytes2string(new byte[]{(byte) 0x01}));					
					//分别设开的参数值
					if (adapterChild.getPic().equalsIgnoreCase("ctrllight_on") || adapterChild.getPic().equalsIgnoreCase("window1_on") || adapterChild.getPic().equalsIgnoreCase("curtain1_on") || adapterChild.getPic().equalsIgnoreCase("curtain2_on")) {
						// For these picture types the parameter's second byte is a percentage,
						// which the dialog reads back as 100%.
						adapterChild.setCtrlparam("0064");//灯，窗帘全开的值为100
					} else {
						adapterChild.setCtrlparam("0000");//灯，窗帘除外的全开的值为0
					}					
				}
			}
			isModified = true;
			adapter.notifyDataSetChanged();
			
		}
	};

	/**
	 * Sets every row to the close code with a zero parameter; checked flags are untouched.
	 */
	View.OnClickListener btnCloseAllOnClickListener = new View.OnClickListener() {	
		@Override
		public void onClick(View v) {
			for (ConfigSceneActionAdapterItem adapterItem : datas) {
				for (ConfigSceneActionAdapterChildItem adapterChild : adapterItem.getChildItems()) {
					adapterChild.setCtrltype(NumberByteUtil.bytes2string(new byte[]{(byte) 0x03}));
					adapterChild.setCtrlparam("0000");
				}
			}
			isModified = true;
			adapter.notifyDataSetChanged();
			
		}
	};
	
	/**
	 * Radio-style list for the control-type dialog. The checked flag on each CtrlTypeAdapterItem,
	 * not the RadioButton, holds the selection, so the click handler must clear the others and
	 * refresh.
	 */
	private class CtrlTypeAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private ArrayList<CtrlTypeAdapterItem> itemArrayList;

		public CtrlTypeAdapter(Context context, ArrayList<CtrlTypeAdapterItem> itemArrayList) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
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
			ViewHolder holder;
			
			// Recycled rows reuse their ViewHolder and skip inflation; rows are re-bound every
			// time, so a recycled radio button never keeps a stale state.
			if(convertView == null) {				
				holder = new ViewHolder();				
				convertView = inflater.inflate(R.layout.adapter_ctrltype, null);				
				holder.nameTextView = (TextView) convertView.findViewById(R.id.name);
				holder.radioButton = (RadioButton) convertView.findViewById(R.id.radioButton);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			CtrlTypeAdapterItem ctrlTypeAdapterItem = itemArrayList.get(position);
			holder.nameTextView.setText(ctrlTypeAdapterItem.getName());
			// Both branches are set explicitly, because a recycled view may still be checked from
			// another position.
			if (ctrlTypeAdapterItem.isChecked) {
				holder.radioButton.setChecked(true);
			} else {
				holder.radioButton.setChecked(false);				
			}
			return convertView;
		}
		
		class ViewHolder {
			public TextView nameTextView;
			public RadioButton radioButton;
		}
	}
	
	// 异步更新界面，第一次手工调用
	class UpdateUI extends AsyncTask<Integer, Integer, ArrayList<ConfigSceneActionAdapterItem>> {

		/**
		 * Builds the parent and child rows from the home configuration in three groups: control
		 * boxes, then sensors, then infrared units. Each child starts as unchecked with code 03
		 * and parameter "0000", and any action in mode with the same group id overrides that.
		 */
		@Override
		protected ArrayList<ConfigSceneActionAdapterItem> doInBackground(
				Integer... params) {
			ArrayList<ConfigSceneActionAdapterItem> objectList = new ArrayList<ConfigSceneActionAdapterItem>();
			// 控制盒
			Panel panel = homeconfigure.getPanel();						// 控制盒列表
			if(panel != null){
				for( Switch sw :panel.getSwitchs())						// 循环读出控制盒
				{
					// 不同类型控制器过滤掉
					// 网关类型不显示
					if (sw.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(LvLinNet.NET_DEVICE))) {
						continue;
					}
					// 不同类型控制器过滤掉
					// 锁类型不显示
					if (sw.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(LvLinNet.LinXin))) {
						continue;
					}
					// 四路无线不显示
					if (sw.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchControllerType.SwitchController4))) {
						continue;
					}
					// 键控器不显示
					if (sw.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(LegrandDevice.controler))) {
						continue;
					}
					// 版本号51之下的，不再显示
					if (sw.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(LCDPanelType.lcdPanel))) 
					{
						int versionnumber = 0;
						// For this panel type, the version after its first two characters is
						// parsed as a decimal number. For example, "0052" gives 52 and is kept,
						// while "0050" gives 50, which is below 0x33 (51), and is skipped.
						versionnumber = Integer.valueOf(sw.getVer().substring(2)).intValue();
						if(versionnumber < 0x33)
							continue;
					}
					// LCD面板2不显示
					if (sw.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(LCDPanelType.lcdPanel2))) {
						continue;
					}
					// 红外防区不显示
					if (sw.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(InfraredBeamPanelType.infraredBeam1))) {
						continue;
					}
					// The parent row copies the switch's identity fields; its children come from
					// the switch's groups.
					ConfigSceneActionAdapterItem item = new ConfigSceneActionAdapterItem();
					item.setAddr(sw.getAddr());
					item.setCustom(sw.getCustom());
					item.setId(sw.getId());
					item.setName(sw.getName());
					item.setType(sw.getType());
					item.setVer(sw.getVer());
					ArrayList<ConfigSceneActionAdapterChildItem> childItems = new ArrayList<ConfigSceneActionAdapterChildItem>();
					for( Group group:sw.getGroups()){					// 该控制盒里的设备列表						
						// 设备基本正确
						ConfigSceneActionAdapterChildItem childItem = new ConfigSceneActionAdapterChildItem();
						childItems.add(childItem);
						childItem.setCtrlmethod(group.getCtrlmethod());
						childItem.setGroupID(group.getGroupid());
						childItem.setId(group.getId());
						childItem.setLastparam(group.getLastparam());
						childItem.setLasttype(group.getLasttype());
						childItem.setName(group.getName());
						childItem.setRoomID(group.getRoomid());
						childItem.setShow(group.getShow());
						childItem.setSort(group.getSort());
						childItem.setSubtype(group.getSubtype());
						childItem.setType(group.getType());
						childItem.setPic(group.getPic());
						childItem.setPic2(group.getPic2());
						// Defaults for a group that no action in mode mentions: unchecked, close
						// code, zero parameter.
						childItem.setChecked(false);
						childItem.setCtrltype(NumberByteUtil.bytes2string(new byte[]{(byte) 0x03}));
						childItem.setCtrlparam("0000");
						// The loop does not stop at the first match, so when several actions share
						// a group id, the last one decides the row.
						for( Action action: mode.getActions())
						{
							if( childItem.getGroupID().equalsIgnoreCase(action.getGroupid()))
							{
								childItem.setChecked(action.getSelect() == 1);
								childItem.setCtrltype(action.getCtrltype());
								childItem.setCtrlparam(action.getCtrlparam());																																								
							}
						}
						
						childItem.setRoomName(XmlUtil.roomID2RoomName(homeconfigure , childItem.getRoomID()));
					}
					item.addChildItems(childItems);
					// 放入设备列表
					objectList.add(item);
				}
			}
			// 传感器
			SensorList sensorList = homeconfigure.getSensorList();				// 传感器列表
			if(sensorList != null){
				for( Sensor sensor:sensorList.getSensors())
				{
					
					// The sensor type is parsed as hexadecimal and cut to a byte; sensors whose
					// type is in the list below get no row.
					byte type = (byte)Integer.parseInt(sensor.getType(), 16);
					// 是灯控实体按钮则、门磁和没有控制点的传感器不显示
					if (type == (byte) 0x02 || type == (byte) 0x44
							|| type == (byte) 0x04 || type == (byte) 0x52
							|| type == (byte) 0x01 || type == (byte) 0x2A
							|| type == (byte) 0x2B || type == (byte) 0x2C
							|| type == (byte) 0x2D || type == (byte) 0x2E
							|| type == (byte) 0x23 || type == (byte) 0x53
							|| type == (byte) 0x65 || type == (byte) 0x1D
							|| type == (byte) 0x6B || type == (byte) 0x6E
							|| type == (byte) 0x6C || type == (byte) 0x6F
							|| type == (byte) 0x70 || type == (byte) 0x81
							|| type == (byte) 0x71 || type == (byte) 0x6D
							|| type == (byte) 0x6A) {
						continue;
					}
					ConfigSceneActionAdapterItem item = new ConfigSceneActionAdapterItem();
					item.setId(sensor.getId());
					item.setName(sensor.getName());
					item.setType(sensor.getType());
					// Sensors have no address or version here, so fixed placeholder values fill
					// those fields of the parent row.
					item.setAddr("FFFF");
					item.setCustom(0);
					item.setVer("0000");
					ArrayList<ConfigSceneActionAdapterChildItem> childItems = new ArrayList<ConfigSceneActionAdapterChildItem>();
					// Each sensor parameter becomes a child row, but only one row per parameter
					// id; later parameters with an id already seen are dropped.
					for( Sensorparam param:sensor.getSensorparams())
					{
						// 此传感器没有param才添加
						boolean found = false;
						for( ConfigSceneActionAdapterChildItem childItem:childItems)
						{
							if( childItem.getId() == param.getId())
							{
								found = true;
								break;
							}
						}
						if( !found)
						{
							ConfigSceneActionAdapterChildItem childItem = new ConfigSceneActionAdapterChildItem();
							childItems.add(childItem);
							childItem.setCtrlmethod(param.getCtrlmethod());
							childItem.setGroupID(param.getGroupid());
							childItem.setId(param.getId());
							childItem.setLastparam(param.getLastparam());
							childItem.setLasttype(param.getLasttype());
							childItem.setName(param.getName());
							childItem.setRoomID(param.getRoomid());
							childItem.setShow(param.getShow());
							childItem.setSort(param.getSort());
							childItem.setSubtype(param.getSubtype());
							childItem.setType(param.getType());
							childItem.setPic(param.getPic());
							childItem.setPic2(param.getPic2());
							childItem.setChecked(false);
							childItem.setCtrltype(NumberByteUtil.bytes2string(new byte[]{(byte) 0x03}));
							childItem.setCtrlparam("0000");
							for( Action action: mode.getActions())
							{
								if( childItem.getGroupID().equalsIgnoreCase(action.getGroupid()))
								{
									childItem.setChecked(action.getSelect() == 1);
									childItem.setCtrltype(action.getCtrltype());
									childItem.setCtrlparam(action.getCtrlparam());									
								}
							}																				
							childItem.setRoomName(XmlUtil.roomID2RoomName(homeconfigure , childItem.getRoomID()));
						}
					}
					
					item.addChildItems(childItems);
					// 放入设备列表
					objectList.add(item);
				}				
			}
			
			// 红外
			Infraredlist infraredlist = homeconfigure.getInfraredlist();			// 红外
			if(infraredlist != null){
				for( Infrared infrared : infraredlist.getInfrareds())
				{
					ConfigSceneActionAdapterItem item = new ConfigSceneActionAdapterItem();
					item.setId(infrared.getId());
					item.setName(infrared.getName());
					item.setType(infrared.getType());
					item.setAddr(infrared.getAddr());
					item.setCustom(0);
					item.setVer("");
					ArrayList<ConfigSceneActionAdapterChildItem> childItems = new ArrayList<ConfigSceneActionAdapterChildItem>();
					// Each infrared unit gets one synthetic child row, named by a string resource,
					// whose "infrared_1" picture routes taps to the infrared branch of
					// onItemClick.
					ConfigSceneActionAdapterChildItem childItem = new ConfigSceneActionAdapterChildItem();
					childItem.setName(getString(R.string.ConfigSceneAction_infrared));
					childItem.setPic("infrared_1");
					childItem.setPic2("infrared_1");
					childItem.setGroupID(infrared.getGroupid());
					// Empty code and parameter unless an action in mode has the same group id, in
					// which case the action's values are copied in.
					childItem.setCtrltype("");
					childItem.setCtrlparam("");
					childItem.setRoomName("");
					childItem.setChecked(false);
					for( Action action: mode.getActions())
					{
						if( childItem.getGroupID().equalsIgnoreCase(action.getGroupid()))
						{
							childItem.setChecked(action.getSelect() == 1);
							childItem.setCtrltype(action.getCtrltype());
							childItem.setCtrlparam(action.getCtrlparam());																																								
						}
					}			
					childItems.add(childItem);
					
					item.addChildItems(childItems);
					objectList.add(item);
				}
			}					
			return objectList;
		}
		
		/**
		 * Runs on the UI thread, so it is the only place that replaces datas and items. This keeps
		 * the adapter from seeing a half-built list.
		 */
		@Override
		  protected void onPostExecute( ArrayList<ConfigSceneActionAdapterItem> result)
		  {
			super.onPostExecute(result);  
			datas.clear();
			datas.addAll(result);
			//将要显示的数据放到一个数组里
			items.clear();
			for (ConfigSceneActionAdapterItem item : datas) {
				items.add(item);
				for (ConfigSceneActionAdapterChildItem childItem : item.getChildItems()) {
					items.add(childItem);
				}
			}
			adapter.notifyDataSetChanged();
			// The progress bar is hidden only after the first load; after this, an empty list
			// shows emptyHint.
			progressBar.setVisibility(View.GONE);
		  }
	}
	
	
}
