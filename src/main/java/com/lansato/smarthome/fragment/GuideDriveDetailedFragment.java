/*
 * Shows one channel of one drive device from the shared home configuration and lets the user
 * rename it and, for curtain drives only, pick its control time. onCreateView looks up the device
 * and channel named by the fragment arguments, fills the two rows and decides whether the time row
 * is visible. onClick then edits that same Channel object in place through dialogs. Because the
 * Channel belongs to the session's configuration, other screens reading that object see the edits,
 * and nothing here writes them to storage.
 */
package com.lansato.smarthome.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.device.drive.CurtainDriveType;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Channel;
import com.lansato.smarthome.xml.Device;
import com.lansato.smarthome.xml.Driver;
import com.lansato.smarthome.xml.Homeconfigure;

import java.util.ArrayList;

/**
 * 驱动通道详情：重命名通道，幕帘驱动可设置控制时间
 */
public class GuideDriveDetailedFragment extends Fragment implements
		View.OnClickListener {

	/**
	 * Device id from argument "data", matched against each device id ignoring case.
	 */
	private String driverID;
	/**
	 * Channel id from argument "data1", compared by equality with the channel ids of the matched
	 * device.
	 */
	private int channelID;
	private Homeconfigure homeconfigure;

	private Device device;
	/**
	 * Set by the lookup in onCreateView; both dialogs in onClick write through this reference.
	 */
	private Channel channel;

	private LinearLayout nameLayout;
	private TextView nameTextView;
	private LinearLayout timeLayout;
	private TextView timerTextView;
	private View timeLineView;

	public GuideDriveDetailedFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		driverID = getArguments().getString("data");// 传递的参数
		channelID = getArguments().getInt("data1");
		
		// This is the same Homeconfigure instance that other guide screens read from the session,
		// so channel changes made here are shared with them.
		this.homeconfigure = (Homeconfigure) Session.getSession().get(
				"homeconfigure_config");

		Driver driver = homeconfigure.getDriver();
		if (driver != null) {
			ArrayList<Device> devices = driver.getDevices();
			// Scans every device; on a match it searches that device's channels and stops at the
			// first channel with the requested id.
			for (Device device : devices) {
				if (device.getId().equalsIgnoreCase(driverID)) {
					this.device = device;
					
					ArrayList<Channel> channel = device.getChannels();
					for(Channel c : channel){
						if(c.getId() == channelID){
							this.channel = c;
							
							break;
						}
					}
				}
			}
		}

		View view = inflater.inflate(R.layout.fragment_guide_drive_path, null);

		nameLayout = (LinearLayout) view.findViewById(R.id.nameLayout);
		timeLayout = (LinearLayout) view.findViewById(R.id.timeLayout);
		timeLineView = view.findViewById(R.id.timeLineView);
		
		nameTextView = (TextView) view.findViewById(R.id.nameTextView);
		timerTextView = (TextView) view.findViewById(R.id.timerTextView);

		nameLayout.setOnClickListener(this);
		timeLayout.setOnClickListener(this);
		
		nameTextView.setText(channel.getName());
		// Prefixing "0x" makes Integer.decode read the helper's output as hexadecimal, so the row
		// shows a decimal number; for example, an output of "1E" would show 30.
		timerTextView.setText(""+Integer.decode("0x"+NumberByteUtil.getHexString(channel.getCtrltime())));
		
		//根据驱动类型进行初拟化
		byte[] drivercode = NumberByteUtil.str2hexbyte(device.getType());
		
		// Only the eight curtain drive types show the time row and its divider line; any other
		// type hides both with GONE, so they take no space.
		if(NumberByteUtil.compare(drivercode, CurtainDriveType.CurtainDrive1) ||
			NumberByteUtil.compare(drivercode, CurtainDriveType.CurtainDrive2) ||
			NumberByteUtil.compare(drivercode, CurtainDriveType.CurtainDrive3) ||
			NumberByteUtil.compare(drivercode, CurtainDriveType.CurtainDrive4) ||
			NumberByteUtil.compare(drivercode, CurtainDriveType.CurtainDrive5) ||
			NumberByteUtil.compare(drivercode, CurtainDriveType.CurtainDrive6) ||
			NumberByteUtil.compare(drivercode, CurtainDriveType.CurtainDrive7) ||
			NumberByteUtil.compare(drivercode, CurtainDriveType.CurtainDrive8)){//幕帘
			timeLayout.setVisibility(View.VISIBLE);	
			timeLineView.setVisibility(View.VISIBLE);
		}else{
			timeLayout.setVisibility(View.GONE);	
			timeLineView.setVisibility(View.GONE);		
		}	

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.nameLayout: {
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			View renameView = inflater.inflate(R.layout.editview_only_one,
					null);

			final EditText editText = (EditText) renameView
					.findViewById(R.id.editText1);
			// The dialog opens prefilled with the name currently shown.
			editText.setText(nameTextView.getText().toString());
			// 通过builder创建一个对话框
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(R.string.guidedrivedetailed_rename_title)// 设置对话框标题
					.setMessage(R.string.guidedrivedetailed_rename_msg)// 设置对话框信息
					.setView(renameView)// 设置对话框的View
					.setPositiveButton(R.string.guidedrivedetailed_rename_ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The trimmed text replaces the channel name directly, and the
									// label is then refreshed from the channel so it shows what
									// was stored.
									String roomName = editText.getText()
											.toString().trim();

									channel.setName(roomName);
									
									nameTextView.setText(channel.getName());
								}
							})
					.setNegativeButton(R.string.guidedrivedetailed_rename_cancel,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).create().show();
		}
			break;
		case R.id.timeLayout: {

			// 通过builder创建一个对话框
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(R.string.guidedrivedetailed_time_title);// 设置对话框标题

			// The choices are the strings "1" to "200", and the tapped index maps back to its
			// number; for example, which = 0 gives times[0] = "1".
			final String times[] = new String[200];

			for (int i = 0; i < times.length; i++) {
				times[i] = ""+(i + 1);
			}

			builder.setItems(times, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					int timer = Integer.parseInt(times[which]);
					// The decimal string of the chosen number is passed through getHexString
					// before it is stored as the channel's control time, while the label shows the
					// plain decimal value.
					channel.setCtrltime(
							NumberByteUtil.getHexString(String.valueOf(timer)));
					
					timerTextView.setText(""+timer);
				}
			});

			builder.show();
		}
			break;
		}
	}
}
