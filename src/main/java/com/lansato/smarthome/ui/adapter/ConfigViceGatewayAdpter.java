/*
 * Lists gateways and lets the user add each one to, or remove it from, the ViceGateway list in the
 * shared home configuration held by MyApp. A row shows the add button when its ip and gateway id
 * pair is absent from that list, and the remove button when it is present, as decided by
 * compareViceGateway. Either button edits the configuration in memory and writes it to the XML
 * file at filePath. It then builds a binary packet from the main gateway id, the local ip and the
 * date, and sends it through ViceGatewaySend. The list is redrawn afterwards whatever happened.
 */
package com.lansato.smarthome.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.netwrok.ViceGatewaySend;
import com.lansato.smarthome.ui.adapter.item.ViceGatewayAdpterItem;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.ViceGateway;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class ConfigViceGatewayAdpter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<ViceGatewayAdpterItem> itemArrayList;
	private String filePath;
	/**
	 * Two-byte prefix written first in every packet this adapter sends.
	 */
	private final static byte[] header = {0x5A,(byte) 0xA5};

	public ConfigViceGatewayAdpter(Context context,ArrayList<ViceGatewayAdpterItem> itemArrayList,String filePath) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.itemArrayList=itemArrayList;
		this.filePath=filePath;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder=new ViewHolder();
			convertView=inflater.inflate(R.layout.adapter_item_search_vicegateway, null);
			viewHolder.imageView=(ImageView) convertView.findViewById(R.id.imageView);
			viewHolder.nameTextView=(TextView) convertView.findViewById(R.id.name);
			viewHolder.contentTextView=(TextView) convertView.findViewById(R.id.content);
			viewHolder.rightAddButton=(Button) convertView.findViewById(R.id.rightAddButton);
			viewHolder.rightReduceButton=(Button) convertView.findViewById(R.id.rightReduceButton);
			viewHolder.rightViceButton=(Button) convertView.findViewById(R.id.rightViceButton);
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder) convertView.getTag();
		}

			// Declared final so the click listeners below capture the item of this bind. Each bind
			// replaces the listeners of the recycled row.
			final ViceGatewayAdpterItem item=itemArrayList.get(position);
			viewHolder.imageView.setImageResource(item.getImage());
			viewHolder.nameTextView.setText(item.getName());
			viewHolder.contentTextView.setText(item.getIp());
			// rightViceButton is hidden in both branches, so only the add or the remove button is
			// ever visible.
			if(compareViceGateway(item.getIp(),item.getGatewayid())) {
				viewHolder.rightAddButton.setVisibility(View.GONE);
				viewHolder.rightReduceButton.setVisibility(View.VISIBLE);
				viewHolder.rightViceButton.setVisibility(View.GONE);
			} else {
				viewHolder.rightAddButton.setVisibility(View.VISIBLE);
				viewHolder.rightReduceButton.setVisibility(View.GONE);
				viewHolder.rightViceButton.setVisibility(View.GONE);
			}
			
			viewHolder.rightAddButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Homeconfigure homeconfigure = MyApp.getHomeconfigure();
					ViceGateway viceGatewayTemp = new ViceGateway();
					viceGatewayTemp.setGatewayid(item.getGatewayid());
					viceGatewayTemp.setIp(item.getIp());
					// The list is null when no ViceGateway entry has been stored yet. In that case
					// it is created holding the new entry; otherwise the entry is appended.
					if(homeconfigure.getConnection().getLocal().getViceGatewayList() == null) {
						List<ViceGateway> viceGatewayList = new ArrayList<ViceGateway>();
						viceGatewayList.add(viceGatewayTemp);
						homeconfigure.getConnection().getLocal().setViceGatewayList(viceGatewayList);
					} else {
						homeconfigure.getConnection().getLocal().getViceGatewayList().add(viceGatewayTemp);
					}
					try {
						// The XML file is written before the packet is built, so a failure while
						// building or sending leaves the file already updated.
						MyApp.getXmlManager().updateXml(context, filePath, homeconfigure);
						ByteArrayOutputStream viceGatewayOutputStream = new ByteArrayOutputStream();
						String gatewayid;
						// Only an id longer than eight characters contributes, and then only its
						// last eight characters: for example, 0123456789 yields 23456789. An id of
						// eight characters or fewer is passed on as an empty string.
						if(homeconfigure.getGatewayid().length() == 8) {
							gatewayid = "";
						} else if(homeconfigure.getGatewayid().length() > 8) {
							gatewayid = homeconfigure.getGatewayid().substring(homeconfigure.getGatewayid().length()-8, homeconfigure.getGatewayid().length());
						} else {
							gatewayid = "";
						}
						// Packet layout in order: the header, one zero byte, the reversed id
						// bytes, the local connection's ip via ipStringToByte4, then the value of
						// getDate.
						viceGatewayOutputStream.write(header);
						viceGatewayOutputStream.write(new byte[]{0x00});
						byte[] b1=NumberByteUtil.str2hexbyte(gatewayid);
						// reverse the byte order of the gateway id
						for(int i=0;i<b1.length/2;i++){
							// Swaps pairs from both ends inward: for [a, b, c, d] it swaps a with
							// d and b with c, giving [d, c, b, a]. With an odd length the middle
							// byte stays in place.
							byte temp=b1[i];
							b1[i]=b1[b1.length-i-1];
							b1[b1.length-i-1]=temp;
						}
						viceGatewayOutputStream.write(b1);
						viceGatewayOutputStream.write(NumberByteUtil.ipStringToByte4(homeconfigure.getConnection().getLocal().getIp()));//byte4
						viceGatewayOutputStream.write(homeconfigure.getConnection().getLocal().getDate());
						ViceGatewaySend.getManager(context).send(CommandConstant.GATEWAY_VICE_CONFIG, viceGatewayOutputStream.toByteArray());
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						// Runs even when writing or sending throws, so the row switches to the
						// remove button as soon as the entry is in memory.
						ConfigViceGatewayAdpter.this.notifyDataSetChanged();
					}
					
				}
			});
			viewHolder.rightReduceButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Homeconfigure homeconfigure = MyApp.getHomeconfigure();
					// Walks the whole list and removes every entry that matches both gateway id
					// and ip. i is stepped back after each removal so the element shifted into
					// slot i is checked too.
					for(int i = 0; i < homeconfigure.getConnection().getLocal().getViceGatewayList().size(); i++) {
						if(item.getGatewayid().equals(homeconfigure.getConnection().getLocal().getViceGatewayList().get(i).getGatewayid()) &&
								item.getIp().equals(homeconfigure.getConnection().getLocal().getViceGatewayList().get(i).getIp())) {
							homeconfigure.getConnection().getLocal().getViceGatewayList().remove(homeconfigure.getConnection().getLocal().getViceGatewayList().get(i));
							i--;
						}
					}
					try {
						MyApp.getXmlManager().updateXml(context, filePath, homeconfigure);
						ByteArrayOutputStream viceGatewayOutputStream = new ByteArrayOutputStream();
						String gatewayid;
						if(homeconfigure.getGatewayid().length() == 8) {
							gatewayid = "";
						} else if(homeconfigure.getGatewayid().length() > 8) {
							gatewayid = homeconfigure.getGatewayid().substring(homeconfigure.getGatewayid().length()-8, homeconfigure.getGatewayid().length());
						} else {
							gatewayid = "";
						}
						viceGatewayOutputStream.write(header);
						viceGatewayOutputStream.write(new byte[]{0x00});
						byte[] b1=NumberByteUtil.str2hexbyte(gatewayid);
						// reverse the byte order of the gateway id
						for(int i=0;i<b1.length/2;i++){
							byte temp=b1[i];
							b1[i]=b1[b1.length-i-1];
							b1[b1.length-i-1]=temp;
						}
						viceGatewayOutputStream.write(b1);
						viceGatewayOutputStream.write(NumberByteUtil.ipStringToByte4(homeconfigure.getConnection().getLocal().getIp()));//byte4
						viceGatewayOutputStream.write(homeconfigure.getConnection().getLocal().getDate());
						ViceGatewaySend.getManager(context).send(CommandConstant.GATEWAY_VICE_CONFIG, viceGatewayOutputStream.toByteArray());
						// The row leaves the adapter's list only after the packet was sent without
						// an exception. On failure it stays and is redrawn with the add button,
						// since the entry is already gone from the configuration.
						itemArrayList.remove(item);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						// Redraws the rows so each one reflects the configuration in memory.
						ConfigViceGatewayAdpter.this.notifyDataSetChanged();
					}
					
				}
			});

		return convertView;
	}

	class ViewHolder{
		public ImageView imageView;
		public TextView nameTextView;
		public TextView contentTextView;
		public Button rightAddButton;
		public Button rightReduceButton;
		public Button rightViceButton;
	}
	/**
	 * Returns true if any stored entry equals both the ip and the gateway id. A null list means
	 * nothing is stored, so the result is false.
	 */
	private boolean compareViceGateway(String ip, String gatewayid) {
		List<ViceGateway> viceGatewayList = MyApp.getHomeconfigure().getConnection().getLocal().getViceGatewayList();
		if(viceGatewayList != null) {
			for(ViceGateway gateway : viceGatewayList) {
				if(gateway.getIp().equals(ip) && gateway.getGatewayid().equals(gatewayid)) return true;
			}
		}
		return false;
	}

}
