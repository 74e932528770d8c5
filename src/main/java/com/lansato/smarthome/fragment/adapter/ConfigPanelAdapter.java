/*
 * Feeds a ListView with one flat list that mixes panel rows (ConfigPanelAdapterItem) and their
 * function rows (ConfigPanelAdapterChildItem), and picks one of two row layouts per entry through
 * getItemViewType and getViewTypeCount. The items list is what gets shown, while datas holds the
 * panel items whose child lists are searched to find the panel that owns a given function row.
 * Panel rows are numbered by their order among panel rows, tinted by config state on some
 * gateways, and carry a replace button that calls replacePanel on the owning fragment. Function
 * rows show an icon, a touch highlight and a relate-drive tick, and the tick's visibility depends
 * on the owning panel's type and on the gateway id. Both lists are kept by reference, not copied,
 * so changes the caller makes to them appear on the next bind after the adapter is notified.
 */
package com.lansato.smarthome.fragment.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.device.drive.DaikinDriveType;
import com.lansato.smarthome.device.drive.FreshAirDrive;
import com.lansato.smarthome.device.drive.LegrandDevice;
import com.lansato.smarthome.device.drive.RfCurtainDriveType;
import com.lansato.smarthome.device.drive.RfDimmingDriveType;
import com.lansato.smarthome.device.drive.RfSwitchDriveType;
import com.lansato.smarthome.device.drive.ToshibaDriveType;
import com.lansato.smarthome.device.drive.ToshibaDriveType2;
import com.lansato.smarthome.device.drive.ToshibaDriveType3;
import com.lansato.smarthome.device.drive.ToshibaDriveType4;
import com.lansato.smarthome.device.holistic.FhcType;
import com.lansato.smarthome.device.holistic.Freshair;
import com.lansato.smarthome.device.holistic.InfraredType;
import com.lansato.smarthome.device.holistic.LvLinNet;
import com.lansato.smarthome.device.holistic.RfDryContactPanelType;
import com.lansato.smarthome.device.holistic.RfInfraredType;
import com.lansato.smarthome.device.holistic.RfTouchSwitchType;
import com.lansato.smarthome.device.holistic.TcType;
import com.lansato.smarthome.device.panel.InfraredBeamPanelType;
import com.lansato.smarthome.device.panel.LCDPanelType;
import com.lansato.smarthome.device.panel.LvDimmingPanelType;
import com.lansato.smarthome.device.panel.XwTouchSwitchType;
import com.lansato.smarthome.fragment.ConfigLvPanelFragment;
import com.lansato.smarthome.fragment.ConfigPanelFragment;
import com.lansato.smarthome.fragment.adapter.item.ConfigPanelAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.ConfigPanelAdapterItem;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.xml.Homeconfigure;

import java.util.ArrayList;

/**
 * Two row kinds share one list, so recycling relies on the view-type pair and on each row view's
 * tag holding the matching holder class.
 */
public class ConfigPanelAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	
	/**
	 * Read from the fragment in the constructor and left null for any other fragment type; getView
	 * reads it only for the 80/81/82 gateway check on function rows, while every other gateway
	 * check reads MyApp.getHomeconfigure().
	 */
	private Homeconfigure homeconfigure;
	
	/**
	 * Used both to fetch homeconfigure and as the target of the replace click; only
	 * ConfigPanelFragment and ConfigLvPanelFragment are acted on.
	 */
	private Fragment fragment;
	/**
	 * Rows in display order; each element is expected to be a panel item or a function item, and
	 * any other object is reported as view type 0.
	 */
	private ArrayList<Object> items;
	/**
	 * Panel items only; getView matches a function row against each panel's getChildItems by
	 * identity to find its owner.
	 */
	private ArrayList<ConfigPanelAdapterItem> datas;
	
	public ConfigPanelAdapter(Context context, Fragment fragment, ArrayList<Object> items, ArrayList<ConfigPanelAdapterItem> datas) {
		this.context = context;
		this.fragment = fragment;
		inflater = LayoutInflater.from(context);
		
		this.items = items;
		this.datas = datas;
		
		if(fragment instanceof ConfigPanelFragment) {
			homeconfigure = ((ConfigPanelFragment) fragment).getHomeconfigure();
		} else if(fragment instanceof ConfigLvPanelFragment) {
			homeconfigure = ((ConfigLvPanelFragment) fragment).getHomeconfigure();
		}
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
	
	/**
	 * Panel rows map to 0 and function rows to 1; both values must stay below getViewTypeCount,
	 * because ListView then hands getView only a convertView of the same type, which keeps the tag
	 * casts below valid.
	 */
	@Override
	public int getItemViewType(int position) {
		Object object = items.get(position);
		if(object instanceof ConfigPanelAdapterItem) {
			return 0;
		} else if(object instanceof ConfigPanelAdapterChildItem) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	/**
	 * Inflates a new row and caches its views in a holder set as the tag, or reuses the holder of
	 * a recycled view, then binds the row by its type.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Object object = items.get(position);
		final int type = getItemViewType(position);
		GroupViewHolder groupViewHolder = null;
		ChildViewHolder childViewHolder = null;
		
		if(convertView == null) {
			if(type == 0) {
				convertView = inflater.inflate(R.layout.adapter_item_config_panel, parent, false);
				groupViewHolder = new GroupViewHolder();
				groupViewHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.root1);
				groupViewHolder.idTextView =(TextView) convertView.findViewById(R.id.id);
				groupViewHolder.nameTextView =(TextView) convertView.findViewById(R.id.name);
				groupViewHolder.contentTextView =(TextView) convertView.findViewById(R.id.content);
				groupViewHolder.rightImageView = (ImageView) convertView.findViewById(R.id.rightImageView);
				groupViewHolder.replaceTextView = (TextView) convertView.findViewById(R.id.replaceText);
				groupViewHolder.rightImageView.setImageResource(R.drawable.config_replace);
				groupViewHolder.rightImageView2 = (ImageView) convertView.findViewById(R.id.imageView1);
				convertView.setTag(groupViewHolder);
			} else {
				convertView = inflater.inflate(R.layout.adapter_item_config_panel_function, parent, false);
				childViewHolder = new ChildViewHolder();
				childViewHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rootLayout);
				childViewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
				childViewHolder.nameTextView =(TextView) convertView.findViewById(R.id.name);
				childViewHolder.contentTextView = (TextView) convertView.findViewById(R.id.content);
				childViewHolder.rightImageView = (ImageView) convertView.findViewById(R.id.rightImageView);
				convertView.setTag(childViewHolder);
			}
		} else {
			if(type == 0) {
				groupViewHolder = (GroupViewHolder) convertView.getTag();
			} else {
				childViewHolder = (ChildViewHolder) convertView.getTag();
			}
		}
		
		if(type == 0) {
			final ConfigPanelAdapterItem item = (ConfigPanelAdapterItem) object;
			
			// The row number counts panel items up to and including this one, skipping function
			// rows and comparing by identity; for items [P1, c, c, P2], j starts at 1, goes to 2
			// at P1 and stops at P2, so P2 shows 2.
			int j = 1;
			for(Object object2 : items) {
				if(object2 instanceof ConfigPanelAdapterItem) {
					ConfigPanelAdapterItem item2 = (ConfigPanelAdapterItem) object2;
					if(item == item2) {
						break;
					} else {
						j++;
					}
				}
			}
			
			// On gateways whose id starts with 75, 71, 72 or 70, isconfig 1 gets the group color
			// and any other value gets gray; other gateways keep the layout's own background.
			if(MyApp.getHomeconfigure().getGatewayid().startsWith("75") || MyApp.getHomeconfigure().getGatewayid().startsWith("71") || MyApp.getHomeconfigure().getGatewayid().startsWith("72") || MyApp.getHomeconfigure().getGatewayid().startsWith("70")) {
				if(item.getIsconfig() == 1) {
					groupViewHolder.rootLayout.setBackgroundResource(R.color.expandable_list_group_gb);
				} else {
					groupViewHolder.rootLayout.setBackgroundResource(R.color.gray);
				}
			}
			
			groupViewHolder.idTextView.setText(j + "");
			groupViewHolder.nameTextView.setText(item.getName());
			groupViewHolder.contentTextView.setText(item.getId());
			if(item.getId().startsWith("01") && item.getId().length() == 10) {
				groupViewHolder.rightImageView.setVisibility(View.INVISIBLE);
			}else {
				groupViewHolder.rightImageView.setVisibility(View.VISIBLE);
			}
			// The type string is compared, ignoring case, with the string form of the infrared
			// codes from RfInfraredType and InfraredType; a match hides the replace button, and
			// any other type shows it.
			if(item.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(RfInfraredType.Infrared)) || item.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(InfraredType.Infrared))) {
				groupViewHolder.rightImageView.setVisibility(View.INVISIBLE);
			}else {
				groupViewHolder.rightImageView.setVisibility(View.VISIBLE);
			}
			
			// These three prefixes hide the replace button whatever the checks above chose; 70 is
			// not among them although it shares the tinting above.
			if(MyApp.getHomeconfigure().getGatewayid().startsWith("75") || MyApp.getHomeconfigure().getGatewayid().startsWith("71") || MyApp.getHomeconfigure().getGatewayid().startsWith("72")) {
				groupViewHolder.rightImageView.setVisibility(View.INVISIBLE);
			}
			// The replace label copies the button's final visibility, so this line must stay after
			// every visibility change above.
			groupViewHolder.replaceTextView.setVisibility(groupViewHolder.rightImageView.getVisibility());
			
			// A new listener is set on each bind so that a recycled view's click acts on the item
			// now shown, not on the one it first held.
			groupViewHolder.rightImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(fragment instanceof ConfigPanelFragment) {
						((ConfigPanelFragment) fragment).replacePanel(item);
					} else if(fragment instanceof ConfigLvPanelFragment) {
						((ConfigLvPanelFragment) fragment).replacePanel(item);
					}
				}
			});
			
		} else {
			int resId = 0;
			final ConfigPanelAdapterChildItem item = (ConfigPanelAdapterChildItem) object;
			
			// Identity search through every panel's children; the labelled break ends both loops
			// at the first match, and path stays null if no panel owns the item.
			ConfigPanelAdapterItem path = null;
			out_loop:
			for(ConfigPanelAdapterItem item2 : datas) {
				for(ConfigPanelAdapterChildItem item3 : item2.getChildItems()) {
					if(item3 == item) {
						path = item2;
						break out_loop;
					}
				}
			}
			
			// pic is looked up by name among this package's drawables. 0 means no such drawable,
			// and then the image view is cleared.
			resId = context.getResources().getIdentifier(item.getPic(), "drawable", "com.lansato.smarthome");
			if(resId != 0) {
				childViewHolder.imageView.setImageResource(resId);
			} else {
				childViewHolder.imageView.setImageDrawable(null);
			}
			childViewHolder.nameTextView.setText(item.getName());
			childViewHolder.contentTextView.setText(item.getRoomName());
			
			// Touched rows get opaque green (ARGB 0xff00ff00); other rows are reset to the whites
			// color, which also clears green left on a recycled view.
			if(item.isTouched()) {
				childViewHolder.rootLayout.setBackgroundColor(0xff00ff00);
			} else {
				childViewHolder.rootLayout.setBackgroundResource(R.color.whites);
			}
			
			// The image only shows whether the function is related to a drive; whether the tick is
			// visible at all is decided below from the owning panel.
			if(item.isRelateDrive()) {
				childViewHolder.rightImageView.setImageResource(R.drawable.selected);
			} else {
				childViewHolder.rightImageView.setImageResource(R.drawable.unselected);
			}
			
			//定义不显示关联驱动板的设备
			if(!(path.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(RfInfraredType.Infrared)) ||
					path.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(InfraredType.Infrared)) ||
			        path.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(TcType.Tc)) || 
			        path.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(FhcType.FHC)) ||		
			        path.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(RfTouchSwitchType.touchSwitch1)) ||               
			    	path.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(RfTouchSwitchType.touchSwitch2)) ||               
			    	path.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(RfTouchSwitchType.touchSwitch3)) ||
			    	path.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwTouchSwitchType.touchSwitch1)) ||               
			    	path.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwTouchSwitchType.touchSwitch2)) ||               
			    	path.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwTouchSwitchType.touchSwitch3)) ||
			    	path.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(LCDPanelType.lcdPanel)) ||
			    	path.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(LCDPanelType.lcdPanel2)) ||
			    	
			        path.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{2})) ||  
			        path.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte) 0x23})) ||            
			        path.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte) 0x53})) ||         
			        path.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{4})) ||
			        path.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte) 0x44})) ||
			        
			    	path.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(LvLinNet.LinXin)) || 
			        path.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(LvLinNet.NET_DEVICE)) ||  
			        
			        path.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(RfDryContactPanelType.dryContactPanel4)) ||
			        path.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(LvDimmingPanelType.DimmingPanel1)) ||
			        path.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(FreshAirDrive.freshAir3)) ||
			        path.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(FreshAirDrive.freshAir4)) ||
			        path.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(LegrandDevice.controler)) ||
			        path.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(ToshibaDriveType.ToshibaDrive)) ||
			        path.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(ToshibaDriveType2.ToshibaDrive2)) ||
			        path.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(ToshibaDriveType3.ToshibaDrive3)) ||
			        path.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(ToshibaDriveType3.ToshibaDrive4)) ||
			        path.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(ToshibaDriveType4.ToshibaDrive4)) ||
			        path.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(DaikinDriveType.DaikinDrive)) ||
			        path.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(InfraredBeamPanelType.infraredBeam1)))) { 
				
				// Reached only for panel types missing from the list above: these six RF switch,
				// curtain, dimming and fresh-air types hide the tick on gateways whose id, read
				// from the fragment's homeconfigure, starts with 80, 81 or 82, and show it
				// otherwise.
				if(path.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(RfSwitchDriveType.SwitchDrive_1))|| 
						path.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(RfSwitchDriveType.SwitchDrive_4)) ||
						path.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(RfCurtainDriveType.CurtainDrive2)) || 
						path.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(Freshair.freshair)) || 
						
						path.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(RfDimmingDriveType.DimmingDrive1))|| 
						path.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(RfCurtainDriveType.CurtainDrive1))) {
					if(homeconfigure.getGatewayid().startsWith("80") || homeconfigure.getGatewayid().startsWith("81") || homeconfigure.getGatewayid().startsWith("82")) {
						childViewHolder.rightImageView.setVisibility(View.INVISIBLE);
					} else {
						childViewHolder.rightImageView.setVisibility(View.VISIBLE);
					}
				} else {
					// Every other type not in the list above shows the tick.
					childViewHolder.rightImageView.setVisibility(View.VISIBLE);
				}
				
			} else {
				// Any owning panel type in the list above hides the tick.
				childViewHolder.rightImageView.setVisibility(View.INVISIBLE);
			}
			
			// Checked last, so gateways starting with 75, 71 or 72 hide the tick whatever the type
			// checks chose.
			if(MyApp.getHomeconfigure().getGatewayid().startsWith("75") || MyApp.getHomeconfigure().getGatewayid().startsWith("71") || MyApp.getHomeconfigure().getGatewayid().startsWith("72")) {
				childViewHolder.rightImageView.setVisibility(View.INVISIBLE);
			}
		}
		
		return convertView;
	}

	/**
	 * Holder for a panel row, kept as the tag of the adapter_item_config_panel layout so
	 * findViewById runs once per inflated view.
	 */
	class GroupViewHolder {
		public RelativeLayout rootLayout;
		public TextView idTextView;
		public TextView nameTextView;
		public TextView contentTextView;
		public ImageView rightImageView;
		public TextView replaceTextView;
		public ImageView rightImageView2;
	}
	
	/**
	 * Holder for a function row, kept as the tag of the adapter_item_config_panel_function layout.
	 */
	class ChildViewHolder {
		public RelativeLayout rootLayout;
		public ImageView imageView;
		public TextView nameTextView;
		public TextView contentTextView;
		public ImageView rightImageView;
	}
}
