/*
 * Lets the user edit one smart-socket timer and hands the result back to the calling screen.
 * onCreate parses the incoming "socketparam" string into a SocketPathStateWith5byte, and initedate
 * copies its power, timer type, weekday set, hour and minute into five hex-string fields and the
 * widgets. Picker selections, the label toggle and the weekday dialog then rewrite those fields
 * and set ismodify. Saving, from the menu or the back prompt, joins the five fields in power,
 * label, repeat, hour, minute order and returns them as the "param" extra with RESULT_OK.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.SocketPathStateWith5byte;
import com.lansato.smarthome.ui.adapter.item.DialogSocketItem;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.view.PickerView;

import java.util.ArrayList;
import java.util.List;

public class EditSmartSocketActivity extends MyBaseActionBarActivity implements View.OnClickListener{
	
	private TextView repeatText,labelText;
	private PickerView hour_pv,minute_pv;
	private RelativeLayout repeateLayout,labelLayout;
	
	/**
	 * Raw timer frame from the launching intent; it is read only in onCreate, where it is parsed
	 * once.
	 */
	private String socketparam;
	/**
	 * Seven weekday entries, Monday at index 0 through Sunday at index 6; initedate and the repeat
	 * dialog both rely on this index order.
	 */
	private ArrayList<DialogSocketItem> dialogSocketItems;
	private DialogAdapter dialogadapter;
	
	/**
	 * Set by any picker change or any tap on the repeat or label row, even if nothing ends up
	 * different; it decides whether leaving through home asks before closing.
	 */
	private boolean ismodify=false;
	private String powerString;//电量
	private String labelsString;//0x01:定时开，0x03:定时关
	private String repeatsString;//按位，bit0~bit6：星期一至星期日
	private String hourstString;//定时时间：0~23
	private String minutesString;//定时时间：0~59
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editsocket);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		socketparam = getIntent().getStringExtra("socketparam");
		Log.i("socketparam", socketparam);
		
		// Order matters: views must be found before the pickers are filled and data bound, and the
		// weekday items must exist before initedate marks them selected by index.
		initlayout();
		initPickerView();
		initdialog();
		initedate(SocketPathStateWith5byte.parse(socketparam));//帧数据和UI数据绑定
		
		hour_pv.setOnSelectListener(new PickerView.onSelectListener() {			
			@Override
			public void onSelect(String text) {
				// Converts the shown decimal text to hex, e.g. "23" gives 23, then "17", formatted
				// with width 2 like the other fields.
				hourstString = NumberByteUtil.format(Integer.toHexString(Integer.parseInt(text)), 2);
				ismodify = true;
			}
		});
		
		minute_pv.setOnSelectListener(new PickerView.onSelectListener() {			
			@Override
			public void onSelect(String text) {
				minutesString = NumberByteUtil.format(Integer.toHexString(Integer.parseInt(text)), 2);
				ismodify = true;
			}
		});
		// Created after initedate so the adapter sees the already-marked selections; it reads
		// dialogSocketItems on each call.
		dialogadapter = new DialogAdapter();
		repeateLayout.setOnClickListener(this);
		labelLayout.setOnClickListener(this);
	}
	
	/**
	 * Builds the items in weekday order, each with its bit weight, from Monday 0x01 doubling up to
	 * Sunday 0x40, all unselected until initedate or the dialog changes them.
	 */
	private void initdialog(){//初始化星期列表项
		dialogSocketItems = new ArrayList<DialogSocketItem>();
		for(int i=1;i<8;i++){
			switch (i) {
			case 1:
				DialogSocketItem item1 = new DialogSocketItem();
				item1.setName(getString(R.string.monday));
				item1.setSelect(0);
				item1.setValue(0x0001);
				dialogSocketItems.add(item1);
				break;
			case 2:
				DialogSocketItem item2 = new DialogSocketItem();
				item2.setName(getString(R.string.tuesday));
				item2.setSelect(0);
				item2.setValue(0x0002);
				dialogSocketItems.add(item2);
				break;
			case 3:
				DialogSocketItem item3 = new DialogSocketItem();
				item3.setName(getString(R.string.wensday));
				item3.setSelect(0);
				item3.setValue(0x0004);
				dialogSocketItems.add(item3);
				break;
			case 4:
				DialogSocketItem item4 = new DialogSocketItem();
				item4.setName(getString(R.string.thursday));
				item4.setSelect(0);
				item4.setValue(0x0008);
				dialogSocketItems.add(item4);
				break;
			case 5:
				DialogSocketItem item5 = new DialogSocketItem();
				item5.setName(getString(R.string.friday));
				item5.setSelect(0);
				item5.setValue(0x0010);
				dialogSocketItems.add(item5);
				break;
			case 6:
				DialogSocketItem item6 = new DialogSocketItem();
				item6.setName(getString(R.string.saturday));
				item6.setSelect(0);
				item6.setValue(0x0020);
				dialogSocketItems.add(item6);
				break;
			case 7:
				DialogSocketItem item7 = new DialogSocketItem();
				item7.setName(getString(R.string.sunday));
				item7.setSelect(0);
				item7.setValue(0x0040);
				dialogSocketItems.add(item7);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Each numeric field is turned into hex text through NumberByteUtil.format with width 2, so
	 * the saved string is five pieces in a fixed order.
	 */
	private void initedate(SocketPathStateWith5byte data){
		int power = data.getPower();//初始化电量
		int label = data.getControltype();//初始化定时类型
		ArrayList<Integer> dates = data.getDates();//初始化日期数组
		int hour = data.getHour();//初始化时钟
		int minute = data.getMinute();//初始化分钟
		powerString = NumberByteUtil.format(Integer.toHexString(power), 2);
		hourstString = NumberByteUtil.format(Integer.toHexString(hour), 2);
		minutesString = NumberByteUtil.format(Integer.toHexString(minute), 2);
		// Prefixing "0" gives "01" or "03" for the two timer types that changelabel toggles
		// between.
		labelsString = "0"+label;
		// The pickers list values in descending order, so the index is 59 minus the minute and 23
		// minus the hour; hour 8 is index 15.
		minute_pv.setSelected(59-minute);
		hour_pv.setSelected(23-hour);
		// Any type other than 0x01 is shown as timed off.
		labelText.setText(getString(label==0x01?R.string.timingon:R.string.timingoff));//0x01:定时开
		StringBuffer stringBuffer = new StringBuffer();
		// A list of seven dates is taken as every day and mapped straight to mask 127 (0x7f), bits
		// 0 to 6 all set, without reading the individual values.
		if(dates.size()==7){//若7天都选中，则repeatText显示每天
			repeatText.setText(getString(R.string.everyday));
			//若7天都选中，则bit0~bit6全部置1
			repeatsString = NumberByteUtil.format(Integer.toHexString(127), 2);
			for(DialogSocketItem item : dialogSocketItems){
				item.setSelect(1);
			}
		}else{
			// Otherwise each date 1 to 7 adds its bit weight and marks the matching item; for
			// Monday and Friday the mask is 1 + 16 = 17, written as hex "11". Values outside 1 to
			// 7 are ignored.
			int repeat=0;
			for(Integer e:dates){
				switch (e.intValue()) {
				case 1:
					stringBuffer.append(getString(R.string.monday)+" ");
					repeat += 1;
					dialogSocketItems.get(0).setSelect(1);
					break;
				case 2:
					stringBuffer.append(getString(R.string.tuesday)+" ");
					repeat += 2;
					dialogSocketItems.get(1).setSelect(1);
					break;
				case 3:
					stringBuffer.append(getString(R.string.wensday)+" ");
					repeat += 4;
					dialogSocketItems.get(2).setSelect(1);
					break;
				case 4:
					stringBuffer.append(getString(R.string.thursday)+" ");
					repeat += 8;
					dialogSocketItems.get(3).setSelect(1);
					break;
				case 5:
					stringBuffer.append(getString(R.string.friday)+" ");
					repeat += 16;
					dialogSocketItems.get(4).setSelect(1);
					break;
				case 6:
					stringBuffer.append(getString(R.string.saturday)+" ");
					repeat += 32;
					dialogSocketItems.get(5).setSelect(1);
					break;
				case 7:
					// Sunday is the last possible entry, so no trailing space is appended.
					stringBuffer.append(getString(R.string.sunday));
					repeat += 64;
					dialogSocketItems.get(6).setSelect(1);
					break;
				default:
					break;
				}
			}
			repeatText.setText(stringBuffer.toString());
			repeatsString = NumberByteUtil.format(Integer.toHexString(repeat), 2);
		}
	}
	
	/**
	 * Feeds dialogSocketItems to the repeat dialog, drawing a selected or unselected icon from
	 * each item's select flag.
	 */
	class DialogAdapter extends BaseAdapter{
		LayoutInflater inflater;
		public DialogAdapter() {
			this.inflater = LayoutInflater.from(EditSmartSocketActivity.this);
		}
		@Override
		public int getCount() {
			return dialogSocketItems.size();
		}
		@Override
		public DialogSocketItem getItem(int position) {
			return  dialogSocketItems.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DialogSocketItem item = dialogSocketItems.get(position);//每个选项
			ViewHolder viewHolder = null;
			// Reuses a recycled row and its cached ViewHolder when one is passed in, and inflates
			// and tags a new row only otherwise.
			if(convertView==null){
				convertView = inflater.inflate(R.layout.adapter_item_edit_smartsocket, parent ,false);
				viewHolder = new ViewHolder();
				viewHolder.nameTextView = (TextView)convertView.findViewById(R.id.name);
				viewHolder.rightiImageView = (ImageView)convertView.findViewById(R.id.rightImageView);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder)convertView.getTag();
			}
			viewHolder.nameTextView.setText(item.getName());
			if(item.getSelect()==1){
				viewHolder.rightiImageView.setImageResource(R.drawable.selected);//设置选中
			}else if(item.getSelect()==0){
				viewHolder.rightiImageView.setImageResource(R.drawable.unselected);//设置未选中
			}
			return convertView;
		}
		class ViewHolder{
			public TextView nameTextView;
			public ImageView rightiImageView;
		}
	}
	
	@Override
	public void onClick(View v) {
		// Both rows count as a change as soon as they are tapped, before the user confirms
		// anything in the repeat dialog.
		switch (v.getId()){
		case R.id.repeatelayout:
			selectrepeate();
			ismodify=true;
			break;
		case R.id.labellayout:
			changelabel();
			ismodify=true;
			break;
		}
		
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is what onOptionsItemSelected treats as save.
        MenuItem addItem = menu.add(0, 1, 0, R.string.save);//添加保存Item
        MenuItemCompat.setShowAsAction(addItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }
	/**
	 * Without changes the screen closes with no result set; otherwise the user chooses between
	 * returning the edited frame and discarding it.
	 */
	private void goBackHitDialog() {
		if(!ismodify){
			finish();
			return;
		}
		new AlertDialog.Builder(this)
				.setTitle(R.string.config_back_warning)
				.setMessage(R.string.ConfigSameGroupID_warn_msg)
				.setPositiveButton(R.string.AddInfraredAcMode_save, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						// Same five-field join as the menu save, e.g. "32"+"01"+"11"+"08"+"1e" for
						// power 0x32, timed on, Monday and Friday, 08:30.
						intent.putExtra("param", (powerString+labelsString+repeatsString+hourstString+minutesString));
						setResult(RESULT_OK,intent);
						finish();
					}
				})
				.setNegativeButton(R.string.config_back_nosyn, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).create().show();
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home goes through the prompt, while the save item returns the frame at once
                // whether or not ismodify is set.
                goBackHitDialog();
                break;
            case 1://保存
            	Intent intent = new Intent();
            	intent.putExtra("param", (powerString+labelsString+repeatsString+hourstString+minutesString));
				setResult(RESULT_OK,intent);
				finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
	
	private void changelabel() {
		// Flips between "01" timed on and "03" timed off; any other current value becomes "01".
		if(labelsString.equalsIgnoreCase("01")){
			labelsString = "03";
			labelText.setText(getString(R.string.timingoff));
		}else
		{
			labelsString = "01";
			labelText.setText(getString(R.string.timingon));
		}
	}
	
	private void selectrepeate() {
		// The adapter is shared across openings, so selections toggled earlier stay in
		// dialogSocketItems when the dialog is shown again.
		View view = LayoutInflater.from(EditSmartSocketActivity.this).inflate(R.layout.listview_only_one, null);
		ListView listView = (ListView) view.findViewById(R.id.listView);
		listView.setAdapter(dialogadapter);
		new AlertDialog.Builder(this).setView(view)
		.setTitle(getString(R.string.selecttime))
		.setPositiveButton(R.string.ConfigPanelPath_rename_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				StringBuffer stringBuffer = new StringBuffer();
				int repeat = 0;
				// Sums the weights of the selected items into the mask and joins their names with
				// no separator; all seven give 127 and show every day instead.
				for(DialogSocketItem d : dialogSocketItems){
					if(d.getSelect()==1){
						repeat += d.getValue();
						stringBuffer.append(d.getName());
					}
				}
				repeatsString = NumberByteUtil.format(Integer.toHexString(repeat), 2);
				if(repeat == 127){//若7天都选中，则显示每天
					repeatText.setText(getString(R.string.everyday));
				}else{
					repeatText.setText(stringBuffer.toString());
				}
			}
		}).create().show();
		// Each tap flips one item's select flag between 0 and 1 and redraws the list; the mask is
		// rebuilt only when OK is pressed.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				DialogSocketItem pItem = dialogSocketItems.get(position);
				pItem.setSelect(pItem.getSelect()==0?1:0);
				dialogadapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Both lists run from high to low as two-digit text, so "00" is the last entry; initedate's
	 * index arithmetic depends on this order.
	 */
	private void initPickerView() {//初始化时分控件
		List<String> hour_data = new ArrayList<String>();
		List<String> minute_data = new ArrayList<String>();
		for(int i=23;i>=0;i--){
			hour_data.add((i < 10 ? "0" : "") + i);
		}
		for(int i=59;i>=0;i--){
			minute_data.add((i < 10 ? "0" : "") + i);
		}
		hour_pv.setData(hour_data);
		minute_pv.setData(minute_data);
	}
	
	/**
	 * Must run before anything else touches the pickers or text views, since all of them are null
	 * until found here.
	 */
	private void initlayout(){
		hour_pv = (PickerView)findViewById(R.id.hour_pv);
		minute_pv = (PickerView)findViewById(R.id.minute_pv);
		repeateLayout = (RelativeLayout)findViewById(R.id.repeatelayout);
		labelLayout = (RelativeLayout)findViewById(R.id.labellayout);
		repeatText = (TextView)findViewById(R.id.repeatetext);
		labelText = (TextView)findViewById(R.id.labeltext);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
