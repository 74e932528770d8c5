/*
 * Shows scene groups and their functions as numbered header rows and selectable child rows in one
 * flat list, and opens the scene detail screen for a chosen function. getItemViewType tells the
 * two row kinds apart by runtime class, and getView uses that type to choose both the layout and
 * the holder kept in the view's tag. A child row's right button calls setScene. setScene finds the
 * child's group, then finds the matching module and mode in the home scene. It puts both into the
 * Session before starting ConfigSceneDetailActivity.
 */
package com.lansato.smarthome.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.adapter.item.ConfigSceneAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.ConfigSceneAdapterItem;
import com.lansato.smarthome.ui.ConfigSceneDetailActivity;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Scene;

import java.util.ArrayList;

/**
 * 配置场景选择功能
 * 
 */
public class ConfigSceneSelectAdapter extends BaseAdapter {

	/**
	 * Holds one group row's text views; it is stored as the row view's tag so a recycled row skips
	 * the findViewById lookups.
	 */
	class GroupViewHolder {
		public TextView idTextView;// 编号
		public TextView nameTextView;// 设备名称
		public TextView contentTextView;// 设备详情
	}

	/**
	 * Holds one child row's views; it is kept in the tag the same way as the group holder.
	 */
	class ChildViewHolder {
		public RelativeLayout rootLayout; // 整个单行布局
		public ImageView imageView;
		public TextView nameTextView;
		public TextView contentTextView;
		public CheckBox checkBox;
		public ImageButton imageButton;
	}

	private Context context;
	private LayoutInflater inflater;
	/**
	 * The list is kept as given, and getView and setScene walk it on each call, so a group's
	 * children are found by scanning the whole list.
	 */
	private ArrayList<Object> items; // Object 为 ConfigSceneAdapterItem 或
										// ConfigSceneAdapterChildItem

	public ConfigSceneSelectAdapter(Context context, ArrayList<Object> items) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Object entry = items.get(position);
		// Because getViewTypeCount returns 2, a recycled convertView always comes from a row of
		// the same type, so the tag cast below matches the holder class.
		final int type = getItemViewType(position);

		GroupViewHolder groupHolder = null;
		ChildViewHolder childHolder = null;
		if (convertView == null) {
			if (type == 0) {
				convertView = inflater.inflate(
						R.layout.adapter_item_config_scene_select, parent,
						false);
				groupHolder = new GroupViewHolder();
				groupHolder.idTextView = (TextView) convertView
						.findViewById(R.id.id);
				groupHolder.nameTextView = (TextView) convertView
						.findViewById(R.id.name);
				groupHolder.contentTextView = (TextView) convertView
						.findViewById(R.id.content);

				convertView.setTag(groupHolder);
			} else {
				convertView = inflater
						.inflate(
								R.layout.adapter_item_config_scene_select_function,
								parent, false);
				childHolder = new ChildViewHolder();
				childHolder.rootLayout = (RelativeLayout) convertView
						.findViewById(R.id.rootLayout);
				childHolder.imageView = (ImageView) convertView
						.findViewById(R.id.imageView);
				childHolder.nameTextView = (TextView) convertView
						.findViewById(R.id.name);
				childHolder.contentTextView = (TextView) convertView
						.findViewById(R.id.content);
				childHolder.checkBox = (CheckBox) convertView
						.findViewById(R.id.checkBox);
				childHolder.imageButton = (ImageButton) convertView
						.findViewById(R.id.rightButton);
				convertView.setTag(childHolder);
			}

		} else {
			if (type == 0) {
				groupHolder = (GroupViewHolder) convertView.getTag();
			} else {
				childHolder = (ChildViewHolder) convertView.getTag();
			}
		}

		if (type == 0) {
			ConfigSceneAdapterItem item = (ConfigSceneAdapterItem) entry;
			// The number shown is 1 plus the number of group items before this one in the list,
			// with child items skipped; e.g. [G1, C, C, G2] shows "2" for G2. Objects are matched
			// by identity.
			int index = 1;
			for (Object tmp : items) {
				if (tmp instanceof ConfigSceneAdapterItem) {
					if (item == (ConfigSceneAdapterItem) tmp) {
						break;
					}
					index++;
				}
			}

			// Adding "" turns the int into text; setText with a bare int would be read as a string
			// resource id.
			groupHolder.idTextView.setText(index + "");
			groupHolder.nameTextView.setText(item.getName());
			// The content line shows the group's id, not a description.
			groupHolder.contentTextView.setText(item.getId());
		} else {
			final ConfigSceneAdapterChildItem childItem = (ConfigSceneAdapterChildItem) entry;

			// getIdentifier returns 0 when no drawable has this name, and the image view is then
			// cleared.
			int identifier = context.getResources().getIdentifier(
					childItem.getPic(), "drawable", "com.lansato.smarthome");
			if (identifier != 0) {
				childHolder.imageView.setImageResource(identifier);
			} else {
				childHolder.imageView.setImageDrawable(null);
			}
			childHolder.nameTextView.setText(childItem.getName());
			childHolder.contentTextView.setText(childItem.getRoomName());
			childHolder.checkBox.setChecked(childItem.isTouched());
			// A listener is set on every bind so the click uses the item now shown in this
			// recycled row.
			childHolder.imageButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					setScene(childItem);
				}
			});
		}

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		final Object object = items.get(position);

		// Anything that is neither a group nor a child item also gets type 0.
		if (object instanceof ConfigSceneAdapterItem) {
			return 0;
		} else {
			if (object instanceof ConfigSceneAdapterChildItem)
				return 1;
		}
		return 0;
	}

	/**
	 * Matching runs in three steps. First it finds the group whose child list holds this exact
	 * child object. Next it finds the home scene module whose id equals the group's id, ignoring
	 * case. Last it finds the mode in that module with the child's id.
	 */
	private void setScene(Object item) {
		if (item instanceof ConfigSceneAdapterChildItem) {
			ConfigSceneAdapterChildItem childItem = (ConfigSceneAdapterChildItem) item;
			ConfigSceneAdapterItem groupItem = null;
			// The loop does not stop at a match, so if several groups hold the child, the last one
			// is used.
			for (Object o : items) {
				if (o instanceof ConfigSceneAdapterItem) {
					ConfigSceneAdapterItem tmp = (ConfigSceneAdapterItem) o;
					for (ConfigSceneAdapterChildItem tmpChild : tmp
							.getChildItems()) {
						if (tmpChild == childItem)
							groupItem = tmp;
					}
				}
			}
			Scene homescene = MyApp.getHomeconfigure().getScene();
			if (null != homescene) {
				for (com.lansato.smarthome.xml.Module module : homescene.getModules()) {
					if (module.getId().equalsIgnoreCase(groupItem.getId())) {
						for (Mode mode : module.getModes()) {
							if (mode.getId() == childItem.getId()) {
								// Module and mode are stored under "module" and "mode" before the
								// activity starts, so they are in the session when the activity
								// opens.
								Session.getSession().put("module", module);
								Session.getSession().put("mode", mode);
								Intent	intent = new Intent(context, ConfigSceneDetailActivity.class);
								context.startActivity(intent);
								// This break leaves only the mode loop, and the module loop keeps
								// checking the remaining modules.
								break;
							}
						}
					}
				}
			}
			
		}
	}
}
