/*
 * Edits one linkage execute step in place: the Execute object is taken from the shared Session
 * under "execute", and every choice made here is written straight back into it. onCreate fills the
 * labels from the launching Intent. It decodes the step's hex control type and hex delay for
 * display. It then hides the delay row for plain open or close, or replaces both rows with a
 * camera preset row when the control type is A1. Row clicks open list or number dialogs, whose
 * handlers set new ctrltype or ctrlparam strings and call
 * ConfigFragmentTabs.setModifiedLink(true). Back returns RESULT_OK, and onDestroy drops the
 * Session entry.
 */
package com.lansato.smarthome.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.ControlType;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Execute;

import java.util.ArrayList;
import java.util.List;

/**
 * 联动要执行的设备相关操作
 */
public class ConfigLinkExecuteControlActivity extends ActionBarActivity {
	private TextView nameTextView;
	private TextView roomTextView;
	private TextView typeTextView;
	private RelativeLayout controlTypeLayout;
	private TextView controlTypeTextView;
	private RelativeLayout controlParmLayout;
	private TextView controlParmTextView;
	private View controlParmView;
	private TextView camareText;
	private RelativeLayout camarelayout;
	private View camareView;
	/**
	 * The dialog currently open. Both list dialogs store themselves here so their item handlers
	 * can dismiss them, and each opening replaces the previous reference.
	 */
	private AlertDialog dialog;
	/**
	 * The step being edited; all changes go into this object rather than into a local copy.
	 */
	private Execute execute;
	/**
	 * Device kind from the Intent, -1 when absent. It selects the type label and which control
	 * options the type dialog offers.
	 */
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config_link_execute_control);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The Session entry must be set before this activity starts, because the getCtrltype and
		// getCtrlparam calls below dereference it without a null check.
		execute = (Execute) Session.getSession().get("execute");
		Intent intent = getIntent();
		// 初始化
		nameTextView = (TextView) findViewById(R.id.nameTextView);
		roomTextView = (TextView) findViewById(R.id.roomTextView);
		typeTextView = (TextView) findViewById(R.id.typeTextView);
		controlTypeLayout = (RelativeLayout) findViewById(R.id.controlTypeLayout);
		controlTypeTextView = (TextView) findViewById(R.id.controlTypeTextView);
		controlParmLayout = (RelativeLayout) findViewById(R.id.controlParmLayout);
		controlParmTextView = (TextView) findViewById(R.id.controlParmTextView);
		controlParmView = findViewById(R.id.controlParmView);
		
		camarelayout = (RelativeLayout) findViewById( R.id.cameraParmLayout);
		camareView = findViewById( R.id.cameraParmView );
		camareText =  (TextView) findViewById( R.id.cameraParmTextView );
		
		
		nameTextView.setText(intent.getStringExtra("name"));
		roomTextView.setText(intent.getStringExtra("room_name"));
		// Used only by the camera branch below; switching on a null String throws, so a camera
		// step needs this extra.
		String param = intent.getStringExtra("param");
		type = intent.getIntExtra("type", -1);
		String sType = getString(R.string.unknow);
		if (type == 0) {// 灯光
			sType = getString(R.string.light);
		} else if (type == 1) {// 调光
			sType = getString(R.string.ctrl_light);
		} else if (type == 2) {// 窗帘
			sType = getString(R.string.curtain);
		} else if (type == 3) {// 空调
			sType = getString(R.string.controltype_aircondition);
		} else if (type == 4) {// 地暖
			sType = getString(R.string.FhcActivity);
		} else if (type == 5) {// 背景音乐
			sType = getString(R.string.controltype_backmusic);
		}else if ( type == 6 ){ //摄像机
			sType = "摄像机";
		}
		typeTextView.setText(sType);
		// ctrltype is kept as a hex string, so radix 16 turns, for example, "04" into 4 before the
		// name lookup.
		controlTypeTextView.setText(ControlType.getCtrltypeName(this, Integer.valueOf(execute.getCtrltype(), 16)));
		// ctrlparam holds the delay as hex digits; prefixing "0x" lets decode read it. For
		// example, "001E" becomes 30 and is shown followed by the Control_second text.
		int ctrlParam = Integer.decode("0x" + execute.getCtrlparam());
		controlParmTextView.setText(ctrlParam + getString(R.string.Control_second));
		//打开和关闭不需要控制参数
		if (execute.getCtrltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{ 0X01 }))
				|| execute.getCtrltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{ 0X03 }))) {
			showControlParm(false);
		}
		
		// Control type 0xA1 marks a camera step. The type and delay rows are hidden and the preset
		// row is shown instead, labelled from the Intent's param rather than from ctrlparam.
		if ( execute.getCtrltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{ (byte)0xA1}))){
			controlTypeLayout.setVisibility(View.GONE);
			controlParmLayout.setVisibility(View.GONE);
			controlParmView.setVisibility(View.GONE);
			
			camarelayout.setVisibility(View.VISIBLE);
			camareView.setVisibility(View.VISIBLE);
			
			// String switch matching is case-sensitive, so "100f" and "200A" must match exactly.
			// Any other code leaves the label as the layout's own text.
			switch ( param ){
			case "1001":
				camareText.setText("位置1");
				break;
			case "1002":
				camareText.setText("位置2");
				break;
			case "1003":
				camareText.setText("位置3");
				break;
			case "1004":
				camareText.setText("位置4");
				break;
			case "1010":
				camareText.setText("看守位");
				break;
			case "100f":
				camareText.setText("隐藏位");
				break;
			case "200A":
				camareText.setText("视频录像");
				break;
			case "4001":
				camareText.setText("播放声音");
				break;
			default:
				
			}
			
		}
	
		
		//事件处理
		controlTypeLayout.setOnClickListener(controlTypeLayoutSetOnClickListener);
		controlParmLayout.setOnClickListener(controlParmLayoutSetOnClickListener);
		camarelayout.setOnClickListener(camareOnClickListener);
	}
	
	/**
	 * Builds the camera preset picker. The order of these seven entries must stay aligned with the
	 * positions decoded in listViewSetOnItemClickListener2.
	 */
	OnClickListener camareOnClickListener = new OnClickListener(){

		@Override
		public void onClick(View arg0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(ConfigLinkExecuteControlActivity.this);
			ListView view = new ListView(ConfigLinkExecuteControlActivity.this);
			List<String> list = new ArrayList<String>();
			list.add("位置一");
			list.add("位置二");
			list.add("位置三");
			list.add("位置四");
			list.add("隐藏位");
			list.add("看守位");
			list.add("视频录像");
			
			view.setAdapter(new ArrayAdapter<String>(ConfigLinkExecuteControlActivity.this, android.R.layout.simple_list_item_1,list));
			view.setOnItemClickListener(listViewSetOnItemClickListener2);
			builder.setView(view);
			builder.setNegativeButton(R.string.cancel, null);
			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			
		}
	};
	/**
	 * Maps the picked position to its preset code and stores it as ctrlparam, e.g. position 5
	 * gives "1010" (看守位). ctrltype is left unchanged, so the step stays A1.
	 */
	AdapterView.OnItemClickListener listViewSetOnItemClickListener2 = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			ConfigFragmentTabs.setModifiedLink(true);
			
			if ( position ==0 ){
				camareText.setText("位置一");
				execute.setCtrlparam("1001");
			}
			else if ( position ==1 ){
				camareText.setText("位置二");
				execute.setCtrlparam("1002");
			}
			else if ( position ==2 ){
				camareText.setText("位置三");
				execute.setCtrlparam("1003");
			}
			else if ( position ==3 ){
				camareText.setText("位置四");
				execute.setCtrlparam("1004");
			}
			else if ( position ==4 ){
				camareText.setText("隐藏位");
				execute.setCtrlparam("100f");
			}
			else if ( position ==5 ){
				camareText.setText("看守位");
				execute.setCtrlparam("1010");
			}
			else if ( position ==6 ){
				camareText.setText("视频录像");
				execute.setCtrlparam("200A");
			}
			
			// Null only if this listener fires before any dialog was built; the shared field is
			// cleared by neither dismissal.
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	};

	/**
	 * 输入延时控制时间设置
	 */
	OnClickListener controlParmLayoutSetOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			final EditText editText = new EditText(ConfigLinkExecuteControlActivity.this);
			// Only digits can be typed, so Integer.valueOf below never sees a sign or a letter.
			editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
			editText.setHint(getString(R.string.inputhint));
			editText.setTextSize(20);
			new AlertDialog.Builder(ConfigLinkExecuteControlActivity.this).setView(editText)
					.setTitle(getString(R.string.inputparam)).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String str = editText.getText().toString().trim();
							// Blank input closes the dialog and leaves the step unchanged.
							if (TextUtils.isEmpty(str)) {
								return;
							} else if (str.length() > 5) {
								Toast.makeText(ConfigLinkExecuteControlActivity.this,
										getString(R.string.numberbig), Toast.LENGTH_SHORT).show();
								return;
							}
							int ctrlParam = Integer.valueOf(str);
							// The delay must fit four hex digits: 65535 is accepted, while 70000
							// passes the length check but is rejected here.
							if (ctrlParam > 0XFFFF) {
								Toast.makeText(ConfigLinkExecuteControlActivity.this,
										getString(R.string.numberbig), Toast.LENGTH_SHORT).show();
								return;
							}
							ConfigFragmentTabs.setModifiedLink(true);
							// Stored as a hex string via int2Hex4String, the same form onCreate
							// later decodes with the "0x" prefix.
							execute.setCtrlparam(NumberByteUtil.int2Hex4String(ctrlParam));
							controlParmTextView.setText(ctrlParam + getString(R.string.Control_second));
						}
					}).setNegativeButton(R.string.cancel, null).show();
		}
	};

	OnClickListener timeDelayLayoutSetOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * 控制类型设置
	 */
	OnClickListener controlTypeLayoutSetOnClickListener = new OnClickListener() {
		// Types 0 to 2 offer the same five options. Their order is the position contract used by
		// settingControl. Any other type, including -1, yields an empty list and so no choice.
		@Override
		public void onClick(View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(ConfigLinkExecuteControlActivity.this);
			ListView view = new ListView(ConfigLinkExecuteControlActivity.this);
			List<String> list = new ArrayList<String>();
			if (type == 0) {
				list.add(getString(R.string.Control_Open));
				list.add(getString(R.string.Control_Close));
				list.add(getString(R.string.Control_DelayOpen));
				list.add(getString(R.string.Control_DelayClose));
				list.add(getString(R.string.Control_DelayOpenClose));
			} else if (type == 1) {// 调光
				Log.i("", "调光");
				list.add(getString(R.string.Control_Open));
				list.add(getString(R.string.Control_Close));
				list.add(getString(R.string.Control_DelayOpen));
				list.add(getString(R.string.Control_DelayClose));
				list.add(getString(R.string.Control_DelayOpenClose));
			} else if (type == 2) {// 窗帘
				Log.i("", "窗帘");
				list.add(getString(R.string.Control_Open));
				list.add(getString(R.string.Control_Close));
				list.add(getString(R.string.Control_DelayOpen));
				list.add(getString(R.string.Control_DelayClose));
				list.add(getString(R.string.Control_DelayOpenClose));
			} else if (type == 3) {// 空调
			} else if (type == 4) {// 地暖
			} else if (type == 5) {// 背景音乐
			}
			view.setAdapter(new ArrayAdapter<String>(ConfigLinkExecuteControlActivity.this, android.R.layout.simple_list_item_1,list));
			// Selection is handled by listViewSetOnItemClickListener, which applies the choice and
			// closes the dialog stored in the shared field.
			view.setOnItemClickListener(listViewSetOnItemClickListener);
			builder.setView(view);
			builder.setNegativeButton(R.string.cancel, null);
			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	};

	/**
	 * 控制类型项点击响应事件
	 */
	AdapterView.OnItemClickListener listViewSetOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The modified flag is raised before the change is applied, for any position picked.
			ConfigFragmentTabs.setModifiedLink(true);
			settingControl(position);
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	};

	/**
	 * 根据选择设置控制项
	 * 
	 * @param position
	 */
	private void settingControl(int position) {
		// Position to control byte: 0 gives 01 (open), 1 gives 03 (close), 2 to 4 give 04, 05 and
		// 06 (the delayed forms). Open and close reset the delay to "0000" and hide its row. The
		// delayed forms keep the current ctrlparam and show the row so it can be edited.
		if (position == 0) {// 打开
			controlTypeTextView.setText(R.string.Control_Open);
			execute.setCtrltype(NumberByteUtil.bytes2string(new byte[] { 0X01 }));// 类型
			execute.setCtrlparam("0000");// 延时时间为0
			controlParmTextView.setText(0 + getString(R.string.Control_second));
			showControlParm(false);
		} else if (position == 1) {// 关闭
			controlTypeTextView.setText(R.string.Control_Close);
			execute.setCtrltype(NumberByteUtil.bytes2string(new byte[] { 0X03 }));
			execute.setCtrlparam("0000");// 延时时间为 0
			controlParmTextView.setText(0 + getString(R.string.Control_second));
			showControlParm(false);
		} else if (position == 2) {// 延时打开
			controlTypeTextView.setText(R.string.Control_DelayOpen);
			execute.setCtrltype(NumberByteUtil.bytes2string(new byte[] { 0X04 }));
			showControlParm(true);
		} else if (position == 3) {// 延时关闭
			controlTypeTextView.setText(R.string.Control_DelayClose);
			execute.setCtrltype(NumberByteUtil.bytes2string(new byte[] { 0X05 }));
			showControlParm(true);
		} else if (position == 4) {// 延时打开关闭
			controlTypeTextView.setText(R.string.Control_DelayOpenClose);
			execute.setCtrltype(NumberByteUtil.bytes2string(new byte[] { 0X06 }));
			showControlParm(true);
		}
	}

	/**
	 * 显示与隐藏控制参数视图部分
	 * 
	 * @param visible
	 */
	private void showControlParm(boolean visible) {
		// The row and its separator view are always toggled together so no stray divider remains.
		if (visible) {
			controlParmLayout.setVisibility(Button.VISIBLE);
			controlParmView.setVisibility(Button.VISIBLE);
		} else {
			controlParmLayout.setVisibility(Button.GONE);
			controlParmView.setVisibility(Button.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		// The result is OK whether or not anything was edited; the edits themselves already sit in
		// the shared Execute object.
		setResult(Activity.RESULT_OK);
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removed only when the screen finishes, so the entry stays available while this screen is
		// open, a rotation included. The field still refers to the object after removal.
		if (isFinishing()) {
			Session.getSession().remove("execute");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The action bar up arrow goes through onBackPressed so it sets the same result.
		if (id == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
}
