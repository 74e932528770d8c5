/*
 * Builds an editable list of one scene's actions and writes the edited list back into that scene.
 * The scene `Mode` is read from the Session under "mode" and the device tree from `MyApp`. Each
 * time the screen resumes, `UpdateUI` matches every stored action against panel switch groups,
 * sensor params and infrared keys to build the rows. The user can drag rows to reorder them, set
 * all rows to open or close, or edit one row's type, parameter and delay in a dialog. Only
 * `save()` writes rows back into the `Mode`, renumbering them in the order they are shown.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.device.holistic.LvXinNet;
import com.lansato.smarthome.device.panel.HornenNet;
import com.lansato.smarthome.ui.adapter.EditSceneActionAdapter;
import com.lansato.smarthome.ui.adapter.item.EditSceneActionAdapterItem;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.view.Draglistview;
import com.lansato.smarthome.xml.Action;
import com.lansato.smarthome.xml.Airkey;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Infrared;
import com.lansato.smarthome.xml.InfraredKeyInterface;
import com.lansato.smarthome.xml.Infraredlist;
import com.lansato.smarthome.xml.Infraredparam;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Panel;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.SensorList;
import com.lansato.smarthome.xml.Sensorparam;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.Tvkey;
import com.lansato.smarthome.xml.XmlUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 编辑情景动作
 */
public class EditSceneActionActivity extends MyBaseActionBarActivity implements AdapterView.OnItemClickListener{


	/**
	 * Drag-enabled list; the order of rows in `datas` when saving becomes each action's `num`.
	 */
	private Draglistview list;
	private ProgressBar progressBar;
	private ActionBar actionBar;
	private TextView emptyHint;
	
	/**
	 * The adapter holds `datas` itself, so every change is made to that same list in place and
	 * then followed by `notifyDataSetChanged`.
	 */
	private EditSceneActionAdapter adapter;
	private ArrayList<EditSceneActionAdapterItem> datas;
	
	/**
	 * Device configuration used to resolve each action's name, icon and room.
	 */
	private Homeconfigure homeconfigure;
	/**
	 * Scene being edited, taken from the Session; rows are copies, so the scene changes only in
	 * `save()`.
	 */
	private Mode  mode;
	private ArrayList<Action> ordaActions;
	private UpdateUI updateUI;
	
	/**
	 * Spinner labels; index 0 is open and index 1 is close, in parallel with `itemArrayList`.
	 */
	private  String[]  ctrltypeStr;
	/**
	 * Set to true by the open-all and close-all buttons.
	 */
	public boolean isModified = false;
	/**
	 * Control-type codes indexed by spinner position: 0 gives the code of byte 01, and 1 gives
	 * byte 03.
	 */
	private  String[] itemArrayList;

	private Button btnOpenAll;
	private Button btnCloseAll;

	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config_xin_scene_action);
		  Log.i("MyTag", "进入Activity -> " + getClass().getName());
		//actionbar
		actionBar=  getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		// The caller must put a `Mode` in the Session under "mode" first; if it is missing,
		// `mode.getName()` below throws a NullPointerException.
		mode = (Mode)Session.getSession().get("mode");
		homeconfigure=MyApp.getHomeconfigure();

		actionBar.setTitle(mode.getName());
		
		//listview
		list = (Draglistview)findViewById(R.id.listView);
		progressBar = (ProgressBar)findViewById(R.id.progressbar);
		emptyHint = (TextView)findViewById(R.id.emptyHit);
		
		
		//将静态字符串转换成byte对于的动态字符串
		initCtrlType();
		
		
		ordaActions = new ArrayList<Action>();

		//数据加载
		datas = new ArrayList<EditSceneActionAdapterItem>();
		adapter = new EditSceneActionAdapter(this , datas);
		list.setAdapter(adapter);
		// The hint shows whenever no stored action matched any configured device.
		list.setEmptyView(emptyHint);
		list.setOnItemClickListener(this);
		// Moves a row by removing it, then inserting it at the target index. For example, dragging
		// from 0 to 2 in [A,B,C] gives [B,C] and then [B,C,A].
		list.setDropViewListener(new Draglistview.DropViewListener() {
			@Override
			public void drop(int from, int to) {
				EditSceneActionAdapterItem dropitem = datas.get(from);
				datas.remove(dropitem);
				datas.add(to, dropitem);
				adapter.notifyDataSetChanged();
			}
		});

		btnOpenAll = (Button) findViewById(R.id.openAll);
		btnCloseAll=(Button) findViewById(R.id.closeAll);
		btnOpenAll.setOnClickListener(btnOpenAllOnClickListener);
		btnCloseAll.setOnClickListener(btnCloseAllOnClickListener);
	}

	/**
	 * Sets every row except infrared rows (type byte 0x20) to the open code. Rows whose icon is
	 * one of the four listed names get a parameter that differs from the others.
	 */
	View.OnClickListener btnOpenAllOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			for (EditSceneActionAdapterItem item : datas){
				if(item.getCtrltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte) 0x20}))) continue;
				item.setCtrltype(NumberByteUtil.bytes2string(new byte[]{01}));
				if(item.getPic().equalsIgnoreCase("ctrllight_on") || item.getPic().equalsIgnoreCase("window1_on") || item.getPic().equalsIgnoreCase("curtain1_on") || item.getPic().equalsIgnoreCase("curtain2_on")){
					item.setCtrlparam("020000000000000000006400");
				}else{
					item.setCtrlparam("020000000000000000000000");
				}
			}
			isModified = true;
			adapter.notifyDataSetChanged();
		}
	};

	/**
	 * Sets every row except infrared rows to the close code with the fixed parameter string.
	 */
	View.OnClickListener btnCloseAllOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			for (EditSceneActionAdapterItem item : datas){
				if(item.getCtrltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte) 0x20}))) continue;
				item.setCtrltype(NumberByteUtil.bytes2string(new byte[]{03}));
				item.setCtrlparam("020000000000000000000000");
			}
			isModified = true;
			adapter.notifyDataSetChanged();
		}
	};

	/**
	 * Reloads on every resume, including the return from the add screen. The rows are rebuilt from
	 * `mode`, so unsaved edits to the current rows are replaced.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		updateUI=new UpdateUI();
		updateUI.execute(0, 0);
	}


	/**
	 * Keeps spinner positions and codes aligned; `findCtrlType` and the dialog's OK button both
	 * rely on index 0 meaning open and index 1 meaning close.
	 */
	private void initCtrlType(){
		ctrltypeStr=new String[] { getString(R.string.control_type_open), getString(R.string.control_type_close)};
		itemArrayList=new String[2];
		for(int i=0;i<ctrltypeStr.length;i++){
			if(i==0){
				itemArrayList[i] = NumberByteUtil.bytes2string(new byte[]{01});
			}else if(i==1){
				itemArrayList[i] = NumberByteUtil.bytes2string(new byte[]{03});
			}
		}
	}
	
	// 加载异步任务
		class UpdateUI extends AsyncTask<Integer, Integer, ArrayList<EditSceneActionAdapterItem>>{

			/**
			 * Runs off the UI thread and builds one row for each pair of a matching action and
			 * device entry. An action that matches nothing gets no row, and an action that matches
			 * several entries gets several rows.
			 */
			@Override
			protected ArrayList<EditSceneActionAdapterItem> doInBackground(Integer... params) {
				ArrayList<EditSceneActionAdapterItem> items=new ArrayList<EditSceneActionAdapterItem>();
				
					// Keeps a sorted copy of the scene's actions in `ordaActions`.
					ordaActions.clear();
					for (Action action:mode.getActions()) {
						ordaActions.add(action);
					}
					Collections.sort(ordaActions);	
				
				// With no panel configured, no switch rows are built.
				Panel panel=homeconfigure.getPanel();
				if(panel!=null){
				// 加载面板
				List<Switch> switchs = panel.getSwitchs();
				for (Switch zwitch : switchs) {
					// Switches whose type equals the `LvXinNet` or `HornenNet` net-device code are
					// skipped, so they never get rows.
					if(zwitch.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(LvXinNet.NET_DEVICE)) || zwitch.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(HornenNet.hornenNet))){continue;}
					List<Group> groups = zwitch.getGroups();
					for (Group group : groups) {
						for (Action action : mode.getActions()) {
							// Matches on device id and type, compared without case, and on the
							// group's path id.
							if (action.getDeviceid().equalsIgnoreCase(zwitch.getId()) && action.getDevicetype().equalsIgnoreCase(zwitch.getType()) && action.getPathId() == group
									.getId()) {
								EditSceneActionAdapterItem item = new EditSceneActionAdapterItem();
								item.setCtrltype(action.getCtrltype());
								item.setCtrlparam(action.getCtrlparam());
								item.setDeviceid(action.getDeviceid());
								item.setDevicetype(action.getDevicetype());
								item.setPath(action.getPathId());
								item.setPic(group.getPic());
								item.setPic2(group.getPic2());
								// A stored `select` of 1 shows the row as checked; `save()` writes
								// it back as 1 or 0.
								item.setChecked(action.getSelect() == 1);
								item.setTimedelay(action.getTimedelay());
								item.setName(group.getName());
								item.setRoomname(XmlUtil.roomID2RoomName(homeconfigure,group.getRoomid()));
								// The action's `num` becomes the row's sort key, so the list first
								// appears in stored order.
								item.setSort(action.getNum());
								item.setTimedelay(action.getTimedelay());
								items.add(item);

							}
						}
					}
				}
				}
				
				SensorList sensorList=homeconfigure.getSensorList();
				if(sensorList!=null){
					// 加载传感器
					List<Sensor> Sensors = sensorList.getSensors();
					for (Sensor sensor : Sensors) {
						// The type is stored as hex text, such as "44", which parses to byte 0x44.
						// Sensors of type 0x02, 0x44 or 0x04 are skipped.
						byte sensorType = (byte) Integer.parseInt(sensor.getType(),16);
						if (sensorType == (byte) 0x02 || sensorType == (byte) 0x44 || sensorType == (byte) 0x04) {
							continue;
						} else {
							List<Sensorparam> sensorparams = sensor.getSensorparams();
							for (Sensorparam sensorparam : sensorparams) {
								for (Action action : mode.getActions()) {
									if (action.getDeviceid().equalsIgnoreCase(sensor.getId()) && action.getDevicetype().equalsIgnoreCase(sensor.getType()) && action.getPathId() == sensorparam
											.getId()) {
										EditSceneActionAdapterItem item = new EditSceneActionAdapterItem();
										// Sensor rows always get the close code and the fixed
										// parameter, whatever the action stored; saving writes
										// these values back.
										item.setCtrltype(NumberByteUtil.bytes2string(new byte[]{(byte) 0x03}));
										item.setCtrlparam("020000000000000000000000");
										item.setDeviceid(action.getDeviceid());
										item.setDevicetype(action.getDevicetype());
										item.setPath(action.getPathId());
										item.setPic(sensorparam.getPic());
										item.setPic2(sensorparam.getPic2());
										item.setChecked(action.getSelect() == 1);
										item.setTimedelay(action.getTimedelay());
										item.setName(sensorparam.getName());
										item.setRoomname(XmlUtil.roomID2RoomName(homeconfigure,sensorparam.getRoomid()));
										item.setSort(action.getNum());
										items.add(item);
									}
								}
							}
						}
					}
				}
				
				
				Infraredlist infraredlist=homeconfigure.getInfraredlist();
				if(infraredlist!=null){
					// 加载红外
					List<Infrared> infrareds = infraredlist.getInfrareds();
					for (Infrared infrared : infrareds) {
						List<Infraredparam> infraredparams=infrared.getInfraredtvparams();
						for (Infraredparam infraredparam : infraredparams) {
							List<InfraredKeyInterface> infraredKeyInterfaces= infraredparam.getKeys();
							for (InfraredKeyInterface infraredKeyInterface : infraredKeyInterfaces) {
								for (Action action : mode.getActions()) {
									// Infrared actions are matched on the key id held in the hex
									// characters 20 to 22 of `ctrlparam`, not on path id. For
									// example, if those characters are "0A", the action matches
									// key 10.
									if (action.getDeviceid().equalsIgnoreCase(infrared.getId()) && action.getDevicetype().equalsIgnoreCase(infrared.getType())
											&& Integer.valueOf(action.getCtrlparam().substring(20, 22),16).intValue()==infraredKeyInterface.getInfraredid()) {
										
										 EditSceneActionAdapterItem item = new EditSceneActionAdapterItem();
										// Type byte 0x20 marks a row as infrared. The bulk buttons
										// and the dialog leave such a row's type and parameter
										// unchanged.
										item.setCtrltype(NumberByteUtil.bytes2string(new byte[]{(byte) 0x20}));
										item.setCtrlparam(action.getCtrlparam());
										item.setDeviceid(action.getDeviceid());
										item.setDevicetype(action.getDevicetype());
										item.setPath(action.getPathId());
										item.setPic("infrared_1");
										item.setPic2("infrared_1");
										item.setChecked(action.getSelect() == 1);
										item.setTimedelay(action.getTimedelay());

										// TV keys are named by id; any id not listed leaves the
										// row without a name.
										if(infraredKeyInterface instanceof Tvkey) {
											Tvkey tvkey = (Tvkey) infraredKeyInterface;
											switch (tvkey.getId()) {
												case 1:
													item.setName(infraredparam.getName() + "频道加");
													break;
												case 2:
													item.setName(infraredparam.getName() + "音量加");
													break;
												case 3:
													item.setName(infraredparam.getName() + "频道减");
													break;
												case 4:
													item.setName(infraredparam.getName() + "音量减");
													break;
												case 6:
													item.setName(infraredparam.getName() + "静音");
													break;
												case 8:
													item.setName(infraredparam.getName() + "返回");
													break;
												case 10:
													item.setName(infraredparam.getName() + "电源");
													break;
												default:
													break;

											}
										}else {
											if (infraredKeyInterface instanceof Airkey) {
												Airkey airkey = (Airkey) infraredKeyInterface;
												item.setName(infraredparam.getName() + airkey.getName());
											}
										}
										// Infrared rows have no room.
										item.setRoomname("");
										item.setSort(action.getNum());
										items.add(item);
									}
								}
							}
						}
					}
				}
				
				
				return items;
			}

			/**
			 * Runs on the UI thread, replacing the contents of `datas` in place and sorting them
			 * by the items' natural order.
			 */
			@Override
			protected void onPostExecute(ArrayList<EditSceneActionAdapterItem> result) {
				super.onPostExecute(result);
				datas.clear();
				datas.addAll(result);
				Collections.sort(datas);	
				adapter.notifyDataSetChanged();
				
				// The progress bar is hidden after the first load and stays hidden on later
				// reloads.
				progressBar.setVisibility(View.GONE);
			}
			
		}


	/**
	 * Removes the scene from the Session once the screen finishes, so the screen cannot be
	 * reopened without a caller supplying it again.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();	
		if (isFinishing()) {
			Session.getSession().remove("mode");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Item id 1 opens the add screen and id 2 saves; `onOptionsItemSelected` switches on these
		// ids.
		MenuItem addItem= menu.add(0, 1, 0,  R.string.add_scene);
		MenuItem saveItem= menu.add(0, 2, 0,  R.string.ConfigSceneAction_save);
		MenuItemCompat.setShowAsAction(saveItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);

		MenuItemCompat.setShowAsAction(addItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);

		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case 1:
			// Puts the scene back in the Session so `ConfigXinSceneActionActivity` edits the same
			// `Mode`; on return, `onResume` reloads from it.
			Session.getSession().put("mode", mode);
			startActivity(new Intent(getApplication(), ConfigXinSceneActionActivity.class));
			break;
		case 2:
			// Saves into `mode` before closing; the home button closes without saving, which
			// leaves the scene as it was. Saving waits until the rows have finished loading.
			if (updateUI != null && updateUI.getStatus() != AsyncTask.Status.FINISHED) {
				break;
			}
			save();
			finish();
			break;

		case android.R.id.home:
			finish();
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Rebuilds the scene's actions from the rows in their shown order. Numbering starts at 0, so
	 * three rows get `num` 0, 1 and 2. The old actions are cleared first, so rows removed from the
	 * list are gone from the scene.
	 */
	private void save() {
		ArrayList<Action>items=new ArrayList<Action>();
		int i=-1;
		for(EditSceneActionAdapterItem  item:datas){
			Action action=new Action();
			action.setDeviceid(item.getDeviceid());
			action.setDevicetype(item.getDevicetype());
			action.setPathId(item.getPath());
			action.setSelect(item.isChecked() ? 1 : 0);
			action.setCtrltype(item.getCtrltype());
			action.setCtrlparam(item.getCtrlparam());
			action.setNum(++i);
			action.setTimedelay(item.getTimedelay());
			items.add(action);
		}
		mode.getActions().clear();
		mode.addActions(items);
	}

	   /**
	    * Maps a row's code to a spinner index: byte 01 gives 0 and byte 03 gives 1. Any other
	    * code, such as infrared 0x20, falls back to 0.
	    */
	   private int findCtrlType(EditSceneActionAdapterItem item){
		byte[] ctrlTYpye= NumberByteUtil.str2hexbyte(item.getCtrltype());
		byte[] openByte={01};	
		byte[] closeByte={03};
		
		if(NumberByteUtil.compare(ctrlTYpye, openByte)){
			return 0;
		}else if(NumberByteUtil.compare(ctrlTYpye, closeByte)){
			return 1;
		}else{
			return 0;
		}
	}

	// listview 点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final EditSceneActionAdapterItem item = datas.get(position);
		Log.i("MyTag","pic:"+item.getPic());
		// Builds the advanced-settings dialog for the tapped row; changes reach the row only
		// through the OK button.
		final View configPanelPathRename = LayoutInflater.from(this).inflate(R.layout.configscene, null);
		int ctrlType=findCtrlType(item);
		final RelativeLayout rela1,rela2,lic; 
		rela1 = (RelativeLayout)configPanelPathRename.findViewById(R.id.lin1) ;
		rela2 = (RelativeLayout)configPanelPathRename.findViewById(R.id.lin2) ;
		lic = (RelativeLayout)configPanelPathRename.findViewById(R.id.lin3) ;
		
		final Spinner spinner=(Spinner)configPanelPathRename.findViewById(R.id.controltype);
		spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ctrltypeStr));
		final EditText editText = (EditText) configPanelPathRename.findViewById(R.id.param);
		final EditText interval =(EditText) configPanelPathRename.findViewById(R.id.delaytime);
		
		// Shows hex characters 2 to 22 of the parameter as a decimal number.
		editText.setText(""+Integer.parseInt(item.getCtrlparam().substring(2, 22),16));
		// The close type hides the parameter section.
		if(ctrlType==1){
			rela2.setVisibility(View.GONE);
			
		}else{
			rela2.setVisibility(View.VISIBLE);
		}
		
		// Keeps the entered parameter at no more than 100 by resetting the text.
		editText.addTextChangedListener(new TextWatcher() {
			

			@Override
            public void afterTextChanged(Editable s) {
						  //       判断editText中输入的数字是否大于100   且  得到值不为空或不为""
                if (s != null && !s.equals("")){
						 //       因为需要使用到parseInt(String s)函数，所以需要（加try）异常处理数字格式异常NumberFormatException
						 		int num = 0;
						 		try {
									num = Integer.parseInt(s.toString());
								} catch (NumberFormatException e) {
								}
 								// Text that fails to parse leaves `num` at 0, which is never
 								// reset.
 								if (num > 100) {
 									//	             重新设置editText中的值为100
					 				editText.setText(String.valueOf(100));
 								} 
                }
            }

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void onTextChanged(CharSequence s,int start, int before, int count) {
			 // Checks only edits that start at the third character or later, so one- and two-digit
			 // entries skip this check.
			 if(start>1){
				 int num = Integer.parseInt(s.toString());
				 if(num>100){
					 num=100;
					 editText.setText(String.valueOf(num));
				 }else if(num<1){
					 num=1;
				 }
			 }
			}
        });
		
		
		
		// The delay is stored as hex and shown in decimal; for example, "0A" shows as 10.
		interval.setText(""+Integer.parseInt(item.getTimedelay(), 16));
		// Infrared rows hide both the type and parameter sections, so only the delay can be
		// edited.
		if(item.getCtrltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte) 0x20}))){
			rela1.setVisibility(View.GONE);
			rela2.setVisibility(View.GONE);
		}else{
		spinner.setSelection(ctrlType, true);}
		
		// Choosing close hides the parameter section. Choosing open shows it, except for rows with
		// the listed light icons.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if(position==1){
					rela2.setVisibility(View.GONE);
				}else{
						if(item.getPic().equalsIgnoreCase("light_on")||
								item.getPic2().equalsIgnoreCase("light_off")||
									item.getPic().equalsIgnoreCase("light3_on")||
										item.getPic2().equalsIgnoreCase("light3_off")){
							rela2.setVisibility(View.GONE);}else{
					     rela2.setVisibility(View.VISIBLE);
				}
			}	
		}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		
		// Rows with these light icons never show the parameter section, whatever the type.
		if(item.getPic().equalsIgnoreCase("light_on")||item.getPic2().equalsIgnoreCase("light_off")||item.getPic().equalsIgnoreCase("light3_on")||item.getPic2().equalsIgnoreCase("light3_off")){
			rela2.setVisibility(View.GONE);
		}
		new AlertDialog.Builder(this)
				.setTitle(R.string.btnAdvanced)
				.setView(configPanelPathRename)
				.setPositiveButton(R.string.ConfigPanelPath_rename_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
				            // Converts the entered decimal values to hex text with
				            // `NumberByteUtil.getHexString`.
				            int pos=spinner.getSelectedItemPosition();
				            String ctrlparamStr = NumberByteUtil.getHexString(editText.getText().toString().trim());
				            
				            
				            
				            // getHexString passes text of 4 or more characters through as hex, so a
				            // delay of 1000 or more is converted here.
				            String delay = interval.getText().toString().trim();
				            String timedelayString = delay.length() < 4 ? NumberByteUtil.getHexString(delay) : String.format("%04x", Integer.valueOf(delay));
				            
				            // Non-infrared rows get the code for the chosen spinner position.
				            // Their parameter is a fixed 20-character prefix followed by the
				            // entered value's bytes in reverse order.
				            if(!item.getCtrltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte) 0x20}))){
				            item.setCtrltype(itemArrayList[pos]);
				            String ctrlparam ="02000000000000000000"+ NumberByteUtil.bytes2revstring(NumberByteUtil.str2hexbyte(ctrlparamStr));
				            item.setCtrlparam(ctrlparam);
				            }
				            // The delay is updated for every row type, infrared included; the
				            // scene itself changes only when saved.
				            item.setTimedelay(timedelayString);
				            adapter.notifyDataSetChanged();
					      }
				})
				.setNegativeButton(R.string.ConfigPanelPath_rename_cancel, new DialogInterface.OnClickListener() {
					// Cancel discards everything entered in the dialog.
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).create().show();

	}
}
