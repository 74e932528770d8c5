/*
 * Renders a link's actions as rows with a select checkbox, device image, name, room and a text for
 * the control type, and records selection changes in the items. getView parses each item's hex
 * control type, picks the image from pic or pic2 and builds the type text. It then attaches a
 * listener that flips the item's select flag, shows or hides the right-hand marker and raises the
 * static modified flags on ConfigLinkInfoActivity and ConfigFragmentTabs.
 */
package com.lansato.smarthome.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.ConfigFragmentTabs;
import com.lansato.smarthome.fragment.ConfigLinkInfoActivity;
import com.lansato.smarthome.fragment.adapter.item.ConfigLinkExecuteAdapterItem;
import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

public class ConfigLinkExecuteAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Live list; select and control type changes are written into these item objects.
	 */
	private ArrayList<ConfigLinkExecuteAdapterItem> items;

	public ConfigLinkExecuteAdapter(Context context,ArrayList<ConfigLinkExecuteAdapterItem> items) {
		this.context = context;
		this.items = items;
	}

	// 一共有多少个元素
	@Override
	public int getCount() {
		return items.size();
	}

	// 返回指定id位置对应的对象
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	// 返回指定id的每个元素的行id
	@Override
	public long getItemId(int position) {
		return position;
	}

	// 用于显示每个子项的内容
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 创建一个View对象实例
		ViewHolder holder;
		// Recycled rows keep their old image unless the branches below overwrite it; the type
		// text is cleared before it is set.
		View rowView = convertView;
		if (rowView == null) {
			holder = new ViewHolder();
			// 抓取适配器布局文件作为View
			rowView = LayoutInflater.from(context).inflate(
					R.layout.adapter_item_config_link_execute, null);
			// Cache view fields into the holder
			holder.checkBox = (CheckBox) rowView.findViewById(R.id.checkBox);
			holder.imageView = (ImageView) rowView.findViewById(R.id.imageView);
			holder.name = (TextView) rowView.findViewById(R.id.name);
			holder.content = (TextView) rowView.findViewById(R.id.content);
			holder.controlTypeText = (TextView)rowView.findViewById(R.id.controlTypeText);
			holder.rightImageView = (ImageView)rowView.findViewById(R.id.rightImageView);
			// Associate the holder with the view for later lookup.
			rowView.setTag(holder);
		} else {
			// View is being re used, look up our input
			// results from the tag
			holder = (ViewHolder) rowView.getTag();
		}
		ConfigLinkExecuteAdapterItem adapterItem = items.get(position);
		// 设置控件的内容
		holder.name.setText(adapterItem.getName());
		holder.content.setText(adapterItem.getRoomName());
		// Detached before setChecked so that binding a recycled row does not fire the previous
		// item's listener and toggle its select flag.
		holder.checkBox.setOnCheckedChangeListener(null);
		// Select 1 means chosen, with the box checked and the right marker visible; any other
		// value clears both.
		if(adapterItem.getSelect() == 1){
			holder.checkBox.setChecked(true);
			holder.rightImageView.setVisibility(View.VISIBLE);
		} else {
			holder.checkBox.setChecked(false);
			holder.rightImageView.setVisibility(View.INVISIBLE);
		}
		
		// 控制类型为十六进制字符串
		byte controlType = (byte) (Integer.valueOf(adapterItem.getCtrltype(), 16) & 0x00ff);
		// 按控制类型在此处设置图片
		if (controlType == 1
				|| controlType == 4
				|| controlType == -95) {
			// The control type above is read as hex and masked to its low byte, and the byte cast
			// makes it signed, so "05" gives 5 and "ff" gives -1; a null or non-hex string throws
			// NumberFormatException. Types 1, 4 and -95 take their image from pic, looked up by
			// name among the app's drawables.
			int resourceId = context.getResources().getIdentifier(
					adapterItem.getPic(), "drawable",
					"com.lansato.smarthome"); 
			// getIdentifier returns 0 when no drawable has that name, and the image is then
			// cleared.
			if (resourceId != 0) {
				holder.imageView.setImageResource(resourceId);
			} else {
				holder.imageView.setImageDrawable(null);
			}
		} else if(controlType == 3
				|| controlType == 5
				|| controlType == 6
				){
			// Types 3, 5 and 6 use pic2 instead; other types keep whatever image the recycled row
			// had.
			int resourceId = context.getResources().getIdentifier(
					adapterItem.getPic2(), "drawable",
					"com.lansato.smarthome");
			if (resourceId != 0) {
				holder.imageView.setImageResource(resourceId);
			} else {
				holder.imageView.setImageDrawable(null);
			}
		}
		
		StringBuilder controlTypeText = new StringBuilder();
		holder.controlTypeText.setText("");
		// Types 1 and 3 use fixed strings, while 4, 5 and 6 put the delay in seconds in front of
		// their label.
		if(controlType == 1){
			holder.controlTypeText.setText(R.string.Control_Open);
		} else if(controlType == 3){
			holder.controlTypeText.setText(R.string.Control_Close);
		} else if(controlType == 4){//延时打开
			controlTypeText.replace(0, controlTypeText.length(), "");
			// ctrlparam is read as hex, so "1e" decodes to 30 and the text becomes 30, the seconds
			// string, a space and the delay-open label; a non-hex parameter throws
			// NumberFormatException.
			holder.controlTypeText.setText(controlTypeText.append(Integer.decode("0x" + adapterItem.getCtrlparam()))
					.append(context.getString(R.string.Control_second)).append(" ").append(context.getString(R.string.Control_DelayOpen)).toString());
		} else if(controlType == 5){//延时关闭
			controlTypeText.replace(0, controlTypeText.length(), "");
			holder.controlTypeText.setText(controlTypeText.append(Integer.decode("0x" + adapterItem.getCtrlparam()))
					.append(context.getString(R.string.Control_second)).append(" ").append(context.getString(R.string.Control_DelayClose)).toString());
		} else if(controlType == 6){//延时开关
			// The builder is still empty here, because only one branch runs per call.
			holder.controlTypeText.setText(controlTypeText.append(Integer.decode("0x" + adapterItem.getCtrlparam()))
					.append(context.getString(R.string.Control_second)).append(" ").append(context.getString(R.string.Control_DelayOpenClose)).toString());
		} else if(controlType == -95){
			// Type -95 looks up pic again, but unlike the earlier branch it leaves the image
			// unchanged when no drawable matches.
			int resourceId = context.getResources().getIdentifier(
					adapterItem.getPic(), "drawable",
					"com.lansato.smarthome");
			if (resourceId != 0) {
				holder.imageView.setImageResource(resourceId);
			}
			// The match is exact and case-sensitive, so "100F" or "200a" would not match. An
			// unlisted value leaves the type text empty.
			switch(adapterItem.getCtrlparam()){
			case "1001":
				holder.controlTypeText.setText("位置1");
				break;
			case "1002":
				holder.controlTypeText.setText("位置2");
				break;	
			case "1003":
				holder.controlTypeText.setText("位置3");
				break;	
			case "1004":
				holder.controlTypeText.setText("位置4");
				break;	
			case "100f":
				holder.controlTypeText.setText("隐藏位");
				break;	
			case "1010":
				holder.controlTypeText.setText("看守位");
				break;	
			case "200A":
				holder.controlTypeText.setText("视频录像");
				break;
			}
		}

		// 事件监听
		holder.checkBox.setOnCheckedChangeListener(new SelectableCheckedChangeListener(holder.rightImageView, adapterItem));
		return rowView;
	}

	class ViewHolder {
		CheckBox checkBox;
		ImageView imageView;
		TextView name;
		TextView content;
		TextView controlTypeText;
		ImageView rightImageView;
	}

	/**
	 * Maps a checked state to control type 1 and an unchecked one to 3, stored as the string
	 * NumberByteUtil.bytes2string gives for that single byte, and swaps the image to pic or pic2;
	 * a name with no drawable leaves the image as it was.
	 */
	class SwitchCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
		public ConfigLinkExecuteAdapterItem item;
		private ImageView imageView;
		
		public SwitchCheckedChangeListener(ImageView imageView, ConfigLinkExecuteAdapterItem item) {
			this.imageView = imageView;
			this.item = item;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if(isChecked){
				item.setCtrltype(NumberByteUtil.bytes2string(new byte[]{1}));
				
				int resourceId = context.getResources().getIdentifier(
						item.getPic(), "drawable",
						"com.lansato.smarthome");
				if(resourceId != 0){
					imageView.setImageResource(resourceId);
				}
			} else {
				item.setCtrltype(NumberByteUtil.bytes2string(new byte[]{3}));
				
				int resourceId = context.getResources().getIdentifier(
						item.getPic2(), "drawable",
						"com.lansato.smarthome");
				if(resourceId != 0){
					imageView.setImageResource(resourceId);
				}
			}
			ConfigLinkInfoActivity.booModify = true;
			ConfigFragmentTabs.setModifiedLink(true);
		}

	}

	// 选择按钮监听事件辅助内部类
	class SelectableCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
		public ConfigLinkExecuteAdapterItem item;
		private ImageView rightImageView;
		
		public SelectableCheckedChangeListener(ImageView rightImageView, ConfigLinkExecuteAdapterItem item) {
			this.rightImageView = rightImageView;
			this.item = item;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Toggles from the item's own flag rather than from isChecked; the two stay in step
			// because getView sets the box from the same flag while the listener is detached.
			if(item.getSelect() == 1){
				item.setSelect(0);
				rightImageView.setVisibility(View.INVISIBLE);
			} else {
				item.setSelect(1);
				rightImageView.setVisibility(View.VISIBLE);
			}
			// Both flags are static and are only ever set to true here.
			ConfigLinkInfoActivity.booModify = true;
			ConfigFragmentTabs.setModifiedLink(true);
		}
	}
}
