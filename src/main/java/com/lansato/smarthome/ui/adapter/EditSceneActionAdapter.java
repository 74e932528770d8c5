/*
 * Builds each row of the scene-action editing list from its EditSceneActionAdapterItem. A row
 * shows the name and room text, a picture found by drawable name, a control-type label and a check
 * box bound to the item. Rows are recycled through a ViewHolder kept in the view's tag, so every
 * view is reset on each bind. Ticking a box writes into the item and sets the activity's
 * isModified flag.
 */
package com.lansato.smarthome.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.ui.EditSceneActionActivity;
import com.lansato.smarthome.ui.adapter.item.EditSceneActionAdapterItem;
import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

/**
 * Rows of EditSceneActionActivity: one action of a Xin scene with its icon, name, room and
 * control, a drag handle and a check box that selects the action. The adapter keeps the caller's
 * list, so the activity's reordering shows after notifyDataSetChanged.
 */
public class EditSceneActionAdapter extends ArrayAdapter<EditSceneActionAdapterItem> {

	/**
	 * Typed as the activity rather than a plain Context, so the check-box listener can set its
	 * isModified field.
	 */
	private EditSceneActionActivity context;

	public EditSceneActionAdapter(EditSceneActionActivity context, ArrayList<EditSceneActionAdapterItem> items) {
		super(context, R.layout.adapter_item_edit_scene_action, items);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_edit_scene_action, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.controlTypeText = (TextView) convertView.findViewById(R.id.controlTypeText);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final EditSceneActionAdapterItem item = getItem(position);
		holder.name.setText(item.getName());
		holder.content.setText(item.getRoomname());
		// Closed rows show the "off" picture, all others the "on" picture.
		boolean close = item.getCtrltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { 0x03 }));
		// getIdentifier returns 0 when no drawable has that name. The image is then cleared, so a
		// recycled row does not keep the previous item's picture.
		int resId = context.getResources().getIdentifier(close ? item.getPic2() : item.getPic(),
				"drawable", context.getPackageName());
		if (resId != 0) {
			holder.imageView.setImageResource(resId);
		} else {
			holder.imageView.setImageDrawable(null);
		}
		// ctrltype is compared, ignoring case, with the string NumberByteUtil builds from a single
		// byte. On a match the label is left blank; otherwise it reads close or open by the same
		// test that chose the picture. ctrltype must not be null, since equalsIgnoreCase is called
		// on it.
		if (item.getCtrltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { (byte) 0x20 }))) {
			holder.controlTypeText.setText("");
		} else {
			holder.controlTypeText.setText(close ? R.string.control_type_close : R.string.control_type_open);
		}
		// Without clearing the listener first, setChecked on a recycled row would fire the old
		// listener and write into the previous item, and mark the activity modified, during plain
		// binding.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(item.isChecked());
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				item.setChecked(isChecked);
				context.isModified = true;
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView imageView;
		TextView name;
		TextView content;
		TextView controlTypeText;
		CheckBox checkBox;
	}
}
