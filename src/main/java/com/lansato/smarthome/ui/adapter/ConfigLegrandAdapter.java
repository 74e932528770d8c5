/*
 * Binds ConfigLegrandItem rows, each showing an id, a four-character number and a scene name, and
 * edits them through dialogs. Tapping the number opens a keypad whose buttons build text in a
 * shared display, and confirming writes the value into the item and into each matching Group of
 * switch1. Tapping the scene picks a mode by name and stores its mode id on matching groups.
 * Tapping delete asks for confirmation before passing the item to the owning activity.
 */
package com.lansato.smarthome.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.adapter.item.ConfigLegrandItem;
import com.lansato.smarthome.ui.ConfigLegrandActivity;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Switch;

import java.util.ArrayList;

public class ConfigLegrandAdapter extends BaseAdapter {

	/**
	 * Display of the keypad dialog opened most recently. It is reassigned on every number tap and
	 * read by both MyclickListener and the OK handler, so all rows share it.
	 */
	TextView printText;
	class ViewHolder {
		public TextView idTextView;
		public RelativeLayout nameLayout;// 名称布局
		public RelativeLayout numeberLayout;
		public TextView numberText;
		public RelativeLayout sceneLayout2;
		public TextView sceneText2;
		public RelativeLayout deleteLayout;
	}

	private LayoutInflater inflater;
	private ArrayList<ConfigLegrandItem> items;
	private Homeconfigure homeconfigure;
	private ConfigLegrandActivity activity;
	private String[] sceneNames;
	private Switch switch1;
	private Context context;
	private ArrayList<Mode> modes;
	/**
	 * The context must be a ConfigLegrandActivity, because it is cast for the delete callback and
	 * any other context throws ClassCastException here.
	 */
	public ConfigLegrandAdapter(Context context,
			ArrayList<ConfigLegrandItem> items, Homeconfigure homeconfigure, Switch switch1, ArrayList<Mode> modes) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.homeconfigure = homeconfigure;
		activity = (ConfigLegrandActivity)context;
		this.context = context;
		this.switch1 = switch1;
		this.modes = modes;
		// Scene names are copied once, in the same order as modes, so index which in the scene
		// dialog selects both the name and modes.get(which).
		sceneNames = new String[modes.size()];
		for (int i =0;i<modes.size() ;i++) {
			sceneNames[i] = modes.get(i).getName();
		}
	}

		
	/**
	 * Handles every keypad button. A normal button appends its own label to printText, while index
	 * 16 (R.id.delete, the last id) removes the final character and does nothing when the text is
	 * empty.
	 */
	class MyclickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			String string = printText.getText().toString();
			for(int i = 0;i<btidNum.length;i++){
				if(v.getId() == btidNum[i]){
					if(i==16){
						if(string.length()!=0)
							printText.setText(string.substring(0, string.length() - 1));
					} else
						printText.setText(string+buttons[i].getText().toString());
				}
			}
		}
		
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ConfigLegrandItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	/**
	 * Initialising this array also assigns btidNum. Instance initialisers run in textual order and
	 * the later btidNum declaration has no initialiser, so this assignment stands. Both arrays
	 * have 17 slots: 0-15 for txt0-txt15 and 16 for delete.
	 */
	Button[] buttons = new Button[(btidNum =new int[] {R.id.txt0, R.id.txt1, R.id.txt2,
			 R.id.txt3,R.id.txt4, R.id.txt5, R.id.txt6, R.id.txt7,
			 
			 R.id.txt8, R.id.txt9, R.id.txt10, R.id.txt11,R.id.txt12,
			 R.id.txt13,R.id.txt14,R.id.txt15,
			
			 R.id.delete}).length];
	int[] btidNum ;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ConfigLegrandItem item = items.get(position);

		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.adapter_item_config_legrand, parent, false);

			viewHolder = new ViewHolder();
			viewHolder.idTextView = (TextView) convertView.findViewById(R.id.id);
			viewHolder.nameLayout = (RelativeLayout) convertView.findViewById(R.id.namelayout);
			viewHolder.numeberLayout = (RelativeLayout) convertView.findViewById(R.id.numeberLayout);
			viewHolder.numberText = (TextView) convertView.findViewById(R.id.numberText);
			viewHolder.sceneLayout2 = (RelativeLayout)convertView.findViewById(R.id.sceneLayout2);
			viewHolder.sceneText2 = (TextView) convertView.findViewById(R.id.sceneText2);
			viewHolder.deleteLayout = (RelativeLayout)convertView.findViewById(R.id.deleteLayout);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.idTextView.setText(""+item.id);
		// The two stored halves are shown joined, e.g. deviceNumber "0A" and devicescene "1F"
		// display as "0A1F".
		viewHolder.numberText.setText(item.deviceNumber+item.devicescene);
		if (item.sceneName!=null) {
			viewHolder.sceneText2.setText(item.sceneName);
		}else {
			viewHolder.sceneText2.setText("");
		}
		final ViewHolder viewHolder2 = viewHolder;
		viewHolder.numeberLayout.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// A fresh keypad view is inflated on each tap, and its buttons are rebound into
				// the shared buttons array.
				View view = inflater.inflate(R.layout.keyboard,null);
				printText = (TextView)view.findViewById(R.id.print);
				for (int i = 0;i<btidNum.length;i++) {
					buttons[i] = (Button)view.findViewById(btidNum[i]);
					buttons[i].setOnClickListener(new MyclickListener());
				}
						
				new AlertDialog.Builder(context).setView(view)
						.setPositiveButton(R.string.ConfigPanelPath_rename_ok,new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								String numString = printText.getText().toString();
								// Only exactly four characters are accepted. The last two are read
								// as base 16 and must be at most 32, so "0A1F" (31) is stored,
								// while "0A21" (33) or a three-character entry is dropped without
								// notice.
								if(numString.length() == 4){
									int sceneNumber = Integer.valueOf(numString.substring(2),16);
									if (sceneNumber<=32) {
										viewHolder2.numberText.setText(numString);
										item.deviceNumber = numString.substring(0, 2);
										item.devicescene = numString.substring(2);
										// Each group of the switch whose id equals the item's id
										// receives the first two characters as lastparam and the
										// last two as lastparam2, which keeps the Switch model in
										// step with the row.
										for (Group group:switch1.getGroups()) {
											if (group.getId() == item.id) {
												group.setLastparam(numString.substring(0, 2));
												group.setLastparam2(numString.substring(2));
											}
										}
									}
								}
							}
						})

						.create().show();
			}
		});
		//设置情景

		viewHolder.sceneLayout2.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				new AlertDialog.Builder(context)
						.setItems(sceneNames,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										viewHolder2.sceneText2.setText(sceneNames[which]);
										item.sceneName = sceneNames[which];
										for (Group group:switch1.getGroups()) {
											if (group.getId() == item.id) {
												// Matching groups get the mode id, not the displayed
												// name, as lasttype.
												group.setLasttype(modes.get(which).getModeid());
											}
										}
									}
								})
								.setNegativeButton(
										R.string.Tc_cancel,
										new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
											int which) {
										}})
							.create().show();
			}
		});
		
		viewHolder.deleteLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.tips_warning))
				.setMessage("确认删除该通路？")
				.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {								
							@Override
							public void onClick(DialogInterface dialog,int which) {
								// Removal is handed to the activity; this adapter does not touch
								// its own list here.
								activity.deleteGoup(item);																			
							}
						})
						.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {								
							@Override
							public void onClick(DialogInterface dialog,int which) {												
							}
						}).create().show();
			}

		});
		return convertView;
	}
}
