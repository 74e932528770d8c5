/*
 * Walks the user through pushing the home configuration held in the session to the gateway and
 * saving it locally afterwards. A button click shows a waiting dialog and sends a start-config
 * command. A one-shot timer then sends group addresses, scene actions and sensor settings in that
 * order, with pauses between them. Gateway replies arrive through the listener callbacks. The
 * first progress reply swaps the waiting dialog for a progress-bar dialog, which a handler
 * updates. An UpdateConfigAck closes the dialogs and shows a hint; confirming that hint writes the
 * configuration to the XML file and finishes the activity.
 */
package com.lansato.smarthome.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.SynGroupID;
import com.lansato.smarthome.datas.normal.SynGroupIDAck;
import com.lansato.smarthome.datas.normal.SynProgressAck;
import com.lansato.smarthome.datas.normal.SynScene;
import com.lansato.smarthome.datas.normal.SynSceneAck;
import com.lansato.smarthome.datas.normal.SynSensor;
import com.lansato.smarthome.datas.normal.SynSensorAck;
import com.lansato.smarthome.datas.normal.UpdateConfig;
import com.lansato.smarthome.datas.normal.UpdateConfigAck;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.view.ProgressView;
import com.lansato.smarthome.xml.Action;
import com.lansato.smarthome.xml.Channel;
import com.lansato.smarthome.xml.Device;
import com.lansato.smarthome.xml.Driver;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Scene;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.SensorList;
import com.lansato.smarthome.xml.Sensorparam;
import com.lansato.smarthome.xml.XmlManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GuideSynFragment extends Fragment implements View.OnClickListener, OnMinaClientListener{
	
	/**
	 * Pressing this button runs the whole sync through onClick.
	 */
	public Button synButton;
	/**
	 * Waiting dialog, rebuilt by every showDialog call; onMessageReceived reads its showing state
	 * to detect the first progress reply.
	 */
	private Dialog dialog;
	/**
	 * Created once in onCreate and reused for every sync; it only gets its progress view when the
	 * first progress reply arrives.
	 */
	private AlertDialog synDialog;
	private ProgressBar mProgress;
	/**
	 * Last percentage reported by the gateway, written in onMessageReceived and read by mHandler.
	 */
	private int progress;
	private TextView mProgressText;
	private static final int SYN_PROGRESS =1;
	private Homeconfigure homeconfigure;
	/**
	 * Set true when a sync starts and false when the waiting dialog is cancelled.
	 */
	private boolean isConfiging=false;
	/**
	 * Raises GuideSearchFragment.booModify; only a successful save in hintDialog lowers it again.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		synDialog = new AlertDialog.Builder(getActivity()).create();
		GuideSearchFragment.booModify=true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Every sync method dereferences this object, so the session must hold it under this key
		// before the button is pressed.
		homeconfigure = (Homeconfigure) Session.getSession().get("homeconfigure_config");
		View view = inflater.inflate(R.layout.fragment_guide_syn, null);
		synButton = (Button) view.findViewById(R.id.button1);
		synButton.setOnClickListener(this);
		// Paired with the removal in onDestroyView, so replies are only delivered while the view
		// exists.
		MinaClientListenerManager.registerMessageListener(this, getActivity().getApplicationContext());
		return view;
	}
	
	@Override
	public void onDestroyView() {
	    super.onDestroyView();
	    MinaClientListenerManager.removeMessageListener(this);
	}

	@Override
	public void onClick(View v) {
		// There is no in-progress check, so each click sends the full command sequence again.
		updateDriveAndScene();
	} 

	/**
	 * 显示修改中弹出框
	 */
	private void showDialog(String str) {
		ProgressView progressView = new ProgressView(getActivity().getApplicationContext());
		progressView.setText(str);
		dialog = new Dialog(getActivity(), R.style.Activity2Dialog);
		dialog.setContentView(progressView);
		dialog.show();
	}

	/**
	 * The OK action is the same for success, error and busy messages: it saves the configuration
	 * and closes the activity. If updateXml throws, it returns early, so the activity stays open
	 * and booModify stays true.
	 */
	private void hintDialog(String str)
	{
		AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.GuideSyn_hint);
		builder.setMessage(str);
		builder.setPositiveButton(R.string.GuideSyn_ok, new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// This parameter shadows the field of the same name, so it is the hint dialog that
				// gets cancelled here.
				if(dialog!=null)
				{
					dialog.cancel();
				}
				progress=0;
				XmlManager xmlManager = MyApp.getXmlManager();

				try {
					xmlManager.updateXml(getActivity().getApplicationContext(), MyApp.getHomeconfigureFilePath(getActivity().getApplicationContext()), homeconfigure);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					return;
				} catch (IllegalStateException e) {
					e.printStackTrace();
					return;
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
				GuideSearchFragment.booModify=false;
				getActivity().finish();

			}
		});
		builder.create().show();
	}
	/**
	 * 更新驱动和场景
	 *
	 */
	private void updateDriveAndScene() {
		Log.i(getClass().getName(), "同步配置");
		showDialog(getString(R.string.GuideSyn_synConfig));
		isConfiging=true;
		// Cancelling the waiting dialog only clears isConfiging; commands already sent are not
		// withdrawn.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{

			@Override
			public void onCancel(DialogInterface dialog) {
				isConfiging=false;

			}});
		
		UpdateConfig updateConfig=new UpdateConfig();
		updateConfig.setType(UpdateConfig.TYPE_START);
		updateConfig.setHomeconfigure(homeconfigure);
		
		
		// The start command goes out first, and the other three sends are delayed by 300 ms behind
		// it.
		new SendHelper(getActivity()).send(CommandConstant.SET_CONFIG, updateConfig.getDatas());
		final Timer timer = new Timer();
		timer.schedule(new TimerTask()
		{

			@Override
			public void run() {
				// Cancelling the timer inside its only task makes it one-shot and stops its thread
				// after this run.
				timer.cancel();
				// These sends run one after another on the Timer thread, 300 ms apart. An
				// interruption only shortens a pause; it never skips a send.
				updateGroupId2Gateway();
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				updateScene2Gateway();
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				updateSensor2Gateway();
			}
		
			
		}, 300);
	}
	
	/**
	 * Collects every channel group id that is exactly four characters long and not "0000",
	 * ignoring case, and converts each one to bytes. The packet is still sent, empty, when there
	 * is no driver.
	 */
	private void updateGroupId2Gateway()
	{
		Log.i(getClass().getName(), "同步组地址");
		Driver driver=homeconfigure.getDriver();
		SynGroupID synGroupID=new SynGroupID();
		if(driver!=null)
		{
			
			for(Device device:driver.getDevices())
			{
				List<Channel> channels = device.getChannels();
				for(Channel channel:channels)
				{
					String state=channel.getGroupid();
					if(state.length()==4 && !state.equalsIgnoreCase("0000"))
					{
						synGroupID.addGroupIDByte(NumberByteUtil.str2hexbyte(state));
					}
				
				}
			
				
			}
		}
		new SendHelper(getActivity()).send(CommandConstant.SET_GROUP_ADDRE, synGroupID.getDatas());
	}
	/**
	 * Builds one 6-byte record per selected action: mode id, two group-id bytes, control type, two
	 * control-parameter bytes. The packet is sent even when nothing is added.
	 */
	private void updateScene2Gateway()
	{
		Log.i(getClass().getName(), "同步组场景状态");
		Scene scene=homeconfigure.getScene();
		SynScene synScene=new SynScene();
		if(scene!=null)
		{
			List<com.lansato.smarthome.xml.Module> modules=scene.getModules();
			for(com.lansato.smarthome.xml.Module _module:modules){
				List<Mode> modes = _module.getModes();
				for(Mode mode:modes)
				{
					List<Action> actions = mode.getActions();
					for(Action action:actions)
					{
						int select=action.getSelect();
						// An action with select 0 is left out of the packet.
						if(select==0)
						{
							continue;
						}
						byte[] b=new byte[6];
						String modeidStr=mode.getModeid();
						String groupidStr=action.getGroupid();
						String controltypeStr=action.getCtrltype();
						String controlparamStr=action.getCtrlparam();
						// Parses as hex, and the cast keeps the low 8 bits, so "0A" gives 10 and
						// "FF" gives -1.
						byte modeid=(byte) Integer.parseInt(modeidStr, 16);
						byte[] groupid=NumberByteUtil.str2hexbyte(groupidStr);
						byte controltype=(byte) Integer.parseInt(controltypeStr, 16);
						byte[] controlparam=NumberByteUtil.str2hexbyte(controlparamStr);
						b[0]=modeid;
						// Both arraycopy calls need at least two bytes from str2hexbyte, otherwise
						// they throw.
						System.arraycopy(groupid, 0, b, 1, 2);
						b[3]=controltype;
						System.arraycopy(controlparam, 0, b, 4, 2);
						synScene.addGroupIDByte(b);
					}
				}
			}
		}
		new SendHelper(getActivity()).send(CommandConstant.SET_SCENE, synScene.getDatas());
	}
	/**
	 * Fills one RF-config packet from two sources: sensor parameters whose configtype is 1, and
	 * every mode of scene modules whose type matches the string made from byte 54.
	 */
	private void updateSensor2Gateway()
	{
		Log.i(getClass().getName(), "同步传感器");
		SensorList sensorList=homeconfigure.getSensorList();
		SynSensor synSensor=new SynSensor();
		if(sensorList!=null)
		{
			List<Sensor> sensors = sensorList.getSensors();
			for(Sensor sensor:sensors)
			{
				List<Sensorparam> sensorparams = sensor.getSensorparams();
				for(Sensorparam sensorparam:sensorparams)
				{
					if(sensorparam.getConfigtype()!=1)
					{
						continue;
					}
					SynSensor.Rfconfig setRFParameterRequest=synSensor.new Rfconfig();
					setRFParameterRequest.setId(NumberByteUtil.str2hexbyte(sensor.getId()));
					setRFParameterRequest.setType((byte) Integer.parseInt(sensor.getType(), 16));
					setRFParameterRequest.setParameters(NumberByteUtil.str2hexbyte(sensorparam.getValue()));
					setRFParameterRequest.setGroupid(NumberByteUtil.str2hexbyte(sensorparam.getGroupid()));
					setRFParameterRequest.setControltype((byte) Integer.parseInt(sensorparam.getControltype(), 16));
					setRFParameterRequest.setControlarguments(NumberByteUtil.str2hexbyte(sensorparam.getControlarguments()));
					synSensor.add(setRFParameterRequest);
				}
	
				
			}
			
			
		}
		Scene scene=homeconfigure.getScene();
		if(scene!=null)
		{
			List<com.lansato.smarthome.xml.Module>  modules=scene.getModules();
			for(com.lansato.smarthome.xml.Module moduleitem:modules)
			{
				// The module type is compared, ignoring case, with whatever bytes2string returns
				// for that single byte.
				if(moduleitem.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{54})))
				{
					List<Mode> modes = moduleitem.getModes();
					for(Mode modeitem:modes)
					{

						SynSensor.Rfconfig setRFParameterRequest=synSensor.new Rfconfig();//创建执行体SetRFParameterRequest
						setRFParameterRequest.setId(NumberByteUtil.str2hexbyte(moduleitem.getId()));//给执行体setId；

						setRFParameterRequest.setType((byte) Integer.parseInt(moduleitem.getType(), 16));//给执行体SetType；
						// A one-character mode id is left-padded to two, so "5" becomes "05";
						// longer ids pass through unchanged.
						String para="";
						para+=modeitem.getId();//给执行体setParameters;
						if(para.length()==1)
						{
							para="0"+para;
						}
						setRFParameterRequest.setParameters(NumberByteUtil.str2hexbyte(para));
						// This is the only group id converted with str2hex2byte rather than
						// str2hexbyte.
						setRFParameterRequest.setGroupid(NumberByteUtil.str2hex2byte("FFFF"));//给执行体setGroupid;
						setRFParameterRequest.setControltype((byte) 25);//给执行体setControlType;
						String controlarguments=modeitem.getModeid();
						// Left-pads the mode id to four characters, so "3" becomes "0003"; longer
						// values are not cut.
						while( controlarguments.length() < 4) 
						{
							controlarguments="0" + controlarguments;
						}
						setRFParameterRequest.setControlarguments(NumberByteUtil.str2hexbyte(controlarguments));//给执行体SetControlArguments;
						synSensor.add(setRFParameterRequest);
					}
				}
			}
		}
	
		new SendHelper(getActivity()).send(CommandConstant.RF_CONFIG, synSensor.getDatas());
	}

	@Override
	public void onMessageReceived(Object message) {
		if(message instanceof SynGroupIDAck)
		{
			SynGroupIDAck ack=(SynGroupIDAck) message;
			
		}
		if(message instanceof SynSceneAck)
		{
			SynSceneAck ack=(SynSceneAck) message;
		}
		if(message instanceof SynSensorAck)
		{
			SynSensorAck ack=(SynSensorAck) message;

		}
		if(message instanceof UpdateConfigAck)
		{
			UpdateConfigAck ack=(UpdateConfigAck) message;

			byte type = ack.getType();

			// Each outcome closes both dialogs and shows a hint, and that hint's OK button saves
			// and finishes.
			if(type == UpdateConfigAck.TYPE_OK)
			{
				if(dialog!=null)
				{
					dialog.cancel();
				}
				if(synDialog!=null)
				{
					synDialog.cancel();
				}
				hintDialog(getString(R.string.GuideSyn_synConfig_finish));
			}

			if(type == UpdateConfigAck.TYPE_ERROR)
			{
				if(dialog!=null)
				{
					dialog.cancel();
				}
				if(synDialog!=null)
				{
					synDialog.cancel();
				}
				synDialog.cancel();
				ArrayList ecbProtocols=ack.getEcbProtocols();
				
				// The error hint ends with the number of entries in the ack's ecbProtocols list.
				hintDialog(getString(R.string.GuideSyn_synConfig_error)+ecbProtocols.size());
			}
			if(type == UpdateConfigAck.TYPE_BUSY2)
			{
				if(dialog!=null)
				{
					dialog.cancel();
				}
				if(synDialog!=null)
				{
					synDialog.cancel();
				}
				hintDialog(getString(R.string.gateway_busy));
			}
		}
		if(message instanceof SynProgressAck)
		{
			SynProgressAck ack=(SynProgressAck) message;
			// Only the first progress reply finds the waiting dialog showing. Later replies skip
			// this block because that dialog is now cancelled.
			if(dialog.isShowing())
			{
				dialog.cancel();
				// The progress view is inflated only once per fragment, so later syncs reuse the
				// same bar and text.
				if(mProgress==null)
				{
					View view=	LayoutInflater.from(getActivity()).inflate(R.layout.syn_progress, null);
					mProgress=(ProgressBar) view.findViewById(R.id.syn_progress);
					mProgressText=(TextView) view.findViewById(R.id.syn_progress_text);
					synDialog.setView(view);
				}
				synDialog.setTitle(R.string.syn_progress);
				synDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
				{

					@Override
					public void onCancel(DialogInterface dialog) {
						synDialog.dismiss();
					}})
				;
				synDialog.setCanceledOnTouchOutside(false);
				synDialog.show();
			}
		
			
			// Stores the value and lets mHandler update the widgets on the handler's thread.
			progress=ack.getProgress();
			mHandler.sendEmptyMessage(SYN_PROGRESS);
			
		}
	
	
		
	}

	@Override
	public void onSendSucceed(Object message) {

	}

	@Override
	public void onSendFail(Object message) {

	}

	@Override
	public void onConnectionSucceed() {

	}

	@Override
	public void onConnectionFailed() {

	}

	@Override
	public void onNetworkChanged(NetworkInfo info) {

	}

	@Override
	public void onConnectionStatus(boolean isConnected) {

	}

	@Override
	public void onConnectionClosed() {

	}
/**
 * Handler bound to the thread that creates the fragment; it copies progress into the dialog
 * widgets.
 */
private Handler mHandler=new  Handler()
{
	@Override
	public void handleMessage(Message msg) {
		if(msg.what == SYN_PROGRESS)
		{
			// Updates are dropped once the progress dialog has been closed.
			if(!synDialog.isShowing())
			{
				return;
			}
			
			// A report of 100 is shown as 99%, so the bar never shows full. Completion is
			// signalled by UpdateConfigAck instead.
			if(progress != 100){
				mProgress.setProgress(progress);
				mProgressText.setText(progress + "%");
			}else{
				progress = progress -1;
				mProgress.setProgress(progress);
				mProgressText.setText(progress + "%");
			}

		}
	}
	
};
}
