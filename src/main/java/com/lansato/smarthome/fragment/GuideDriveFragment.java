/*
 * Lists drive devices together with the channels that are either global or belong to the group
 * passed in, and sends a drive control frame when a channel row is tapped. onCreateView wires an
 * adapter to two empty lists. UpdateUI then builds the device/channel tree from the session
 * configuration off the main thread and flattens it into the row list when it completes. A tap on
 * a channel finds its parent device, alternates the control type, packs device id, channel, type
 * and arguments into an ECB frame and hands it to SendHelper. The openFlag toggle is shared by all
 * channels rather than kept per channel.
 */
package com.lansato.smarthome.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.ControlDriveEcb;
import com.lansato.smarthome.datas.ecb.EcbConstant;
import com.lansato.smarthome.datas.ecb.EcbProtocol;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.fragment.adapter.GuideDriveAdapter;
import com.lansato.smarthome.fragment.adapter.item.GuideDriveAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.GuideDriveAdapterItem;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Channel;
import com.lansato.smarthome.xml.Device;
import com.lansato.smarthome.xml.Driver;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.XmlUtil;

import java.util.ArrayList;

/**
 * 向导->配置驱动
 * 列出全局或属于当前组的驱动通道，点击通道轮流发送开/关控制
 */
public class GuideDriveFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * Group id from argument "data"; channels whose group id equals it are shown checked.
	 */
	private String groupID;
	private String type_panel;
	private Homeconfigure homeconfigure;// 原始配置文件数据

	/**
	 * Flat row list the adapter renders: each device item is followed directly by its child items,
	 * so a ListView position indexes straight into this list.
	 */
	private ArrayList<Object> items;
	/**
	 * Device items as built by UpdateUI; each one owns its child items, which is how the parent of
	 * a tapped channel is found.
	 */
	private ArrayList<GuideDriveAdapterItem> datas;
	private GuideDriveAdapter adapter;
	private ListView list;
	
	/**
	 * Selects control type 1 when true and 3 when false, and flips on every channel tap across all
	 * channels; it starts true, so the first tap sends 1.
	 */
	private boolean openFlag=true;

	public GuideDriveFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.groupID = getArguments().getString("data");// 传递的参数
		this.type_panel = getArguments().getString("data1");// 传递的参数
		this.homeconfigure = (Homeconfigure) Session.getSession().get("homeconfigure_config");

		//UI初始化
		View view = inflater.inflate(R.layout.fragment_guide_drive, null);
		list = (ListView) view.findViewById(R.id.listView);
		datas = new ArrayList<GuideDriveAdapterItem>();
		items = new ArrayList<Object>();
		// The adapter receives the same two list objects that onPostExecute later clears and
		// refills, so notifyDataSetChanged is enough to refresh the rows.
		adapter = new GuideDriveAdapter(this.getActivity(),items,groupID, homeconfigure, datas);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);

		//更新UI
		UpdateUI updateUI = new UpdateUI();
		// doInBackground does not read these arguments.
		updateUI.execute(0,0);

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		Object obj = items.get(position);
		// Device header rows are ignored; only channel rows send a command.
		if(obj instanceof GuideDriveAdapterChildItem){
			GuideDriveAdapterChildItem childItem = (GuideDriveAdapterChildItem)obj;
			GuideDriveAdapterItem adapterItem = null;
			
			// The parent is found by reference identity against each device's children, because
			// the flattened row list does not record which device a channel came from.
			for(GuideDriveAdapterItem item : datas){//查找所属驱动控制器
				ArrayList<GuideDriveAdapterChildItem> childItems = item.getChildItems();
				for(GuideDriveAdapterChildItem citem:childItems){
					if(citem == childItem){
						adapterItem = item;
					}
				}
			}
			
			ControlDriveEcb ecb = new ControlDriveEcb();
			if(openFlag){
				openFlag = false;
				ecb.setControlType((byte) 1);
			}else{
				openFlag = true;
				ecb.setControlType((byte) 3);
			}
			
			byte[] temp = NumberByteUtil.str2hexbyte(adapterItem.getId());
			ecb.setId(temp);
			
			// The channel id is narrowed to one byte for the frame's path field.
			byte path = (byte) childItem.getId();
			ecb.setPath(path);
			
			temp = NumberByteUtil.str2hexbyte(adapterItem.getType());
			ecb.setType(temp);
			
			// The control arguments are the bytes of the hex string "0000".
			temp = NumberByteUtil.str2hexbyte("0000");
			ecb.setControlArguments(temp);
			
			
			// Both addresses are the default physical address, the command selects drive control,
			// and the payload is the serialized ControlDriveEcb.
			EcbProtocol ecbProtocol = new EcbProtocol();
			ecbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
			ecbProtocol.setDestinationAddress(EcbConstant.DEFAULT_PHYADDRESS);
			ecbProtocol.setCommand(EcbConstant.ECB_CONTROL_DRIVE);
			ecbProtocol.setDatas(ecb.getDatas());
			
			// A local byte array holding the whole frame, separate from the datas field.
			byte[] datas = ecbProtocol.makeDatas();
			
			SendHelper sh = new SendHelper(this.getActivity().getApplicationContext());
			sh.send(CommandConstant.DOWNLOAD_DATA, datas);
		}
	}

	// 后台根据配置生成列表数据，完成后刷新UI
	class UpdateUI extends AsyncTask<Integer, Integer, ArrayList<GuideDriveAdapterItem>> {
		@Override
		protected ArrayList<GuideDriveAdapterItem> doInBackground(Integer... params) {
			 // A new list is built here; the fields the adapter reads are left alone and are only
			 // refilled in onPostExecute on the main thread.
			 ArrayList<GuideDriveAdapterItem> datas = new ArrayList<GuideDriveAdapterItem>();

			Driver d = homeconfigure.getDriver();
			if (d != null) {
				ArrayList<Device> devices = d.getDevices();

				for (Device device : devices) {
					GuideDriveAdapterItem temp = new GuideDriveAdapterItem();
					temp.setName(device.getName());
					temp.setId(device.getId());
					temp.setType(device.getType());
					temp.setAddr(device.getAddr());
					temp.setVer(device.getVer());
					
					boolean addDevice = false;
					
					ArrayList<GuideDriveAdapterChildItem> childs = new ArrayList<GuideDriveAdapterChildItem>();
					ArrayList<Channel> channels = device.getChannels();
					for (Channel channel : channels) {
						GuideDriveAdapterChildItem tempChild = new GuideDriveAdapterChildItem();

						// 判断通道是否全局或在房间内
						if (channel.getGroupid().equalsIgnoreCase("0000")
								|| channel.getGroupid().equalsIgnoreCase(
										groupID)) {
							childs.add(tempChild);
							tempChild.setName(channel.getName());
							tempChild.setId(channel.getId());
							tempChild.setGroupid(channel.getGroupid());
							tempChild.setGroupName(XmlUtil.groupID2groupName(
									homeconfigure, channel.getGroupid()));
							tempChild.setPic(channel.getPic());
							// Same conversion as the detail screen: "0x" plus the helper's output
							// is decoded as hexadecimal and stored as a decimal int.
							tempChild.setCtrltime(Integer.decode("0x"+NumberByteUtil.getHexString((channel.getCtrltime()))));

							// Only channels of this group are marked checked; "0000" channels
							// appear unchecked unless groupID is itself "0000".
							if (channel.getGroupid().equalsIgnoreCase(groupID)) {
								tempChild.setChecked(true);
							}

							addDevice = true;
						}
					}

					temp.addChildItems(childs);
					// Devices with no qualifying channel are left out entirely, including their
					// header row.
					if (addDevice) {
						datas.add(temp);
					}

				}
			}

			return datas;
		}

		@Override
		protected void onPostExecute(ArrayList<GuideDriveAdapterItem> result) {
			super.onPostExecute(result);

			// Both lists are cleared and refilled rather than replaced, because the adapter holds
			// references to these exact objects.
			datas.clear();
			datas.addAll(result);
			
			items.clear();
			for(GuideDriveAdapterItem item : datas){
				items.add(item);
				for(Object child: item.getChildItems()){
					items.add(child);
				}
			}

			adapter.notifyDataSetChanged();
		}

	}
}
