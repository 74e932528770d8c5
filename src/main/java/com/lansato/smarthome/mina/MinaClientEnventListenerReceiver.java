/*
 * Receives the MINA client service's broadcasts, turns each action into an OnMinaClientListener
 * callback, and passes it to every listener registered in MinaClientListenerManager. onReceive
 * stores the Context first, because the reconnect, debug-file and sensor-logging paths all need
 * it. The three message callbacks (received, send failed, send succeeded) go through parseMessage.
 * parseMessage appends selected commands to two debug files, then maps the command bytes to a
 * parsed object, or returns the raw Message when nothing matches. A closed connection reconnects
 * at once when NetWorkHelper reports Wi-Fi or data enabled. A failed connection reconnects after a
 * 3-second delay through a Handler.
 */
package com.lansato.smarthome.mina;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.datas.ecb.ControlDriveEcb;
import com.lansato.smarthome.datas.ecb.DeviceReportEcb;
import com.lansato.smarthome.datas.ecb.EcbConstant;
import com.lansato.smarthome.datas.ecb.EcbProtocol;
import com.lansato.smarthome.datas.ecb.InfraredInfo;
import com.lansato.smarthome.datas.ecb.LCDPanelInfo;
import com.lansato.smarthome.datas.ecb.SettingInfraredAckEcb;
import com.lansato.smarthome.datas.ecb.SettingInfraredOkEcb;
import com.lansato.smarthome.datas.ecb.SettingInfraredOkZigBee;
import com.lansato.smarthome.datas.ecb.SettingInfraredZigBeeAck;
import com.lansato.smarthome.datas.normal.BaiXinfeng;
import com.lansato.smarthome.datas.normal.BeamLight;
import com.lansato.smarthome.datas.normal.ConfigXinACk;
import com.lansato.smarthome.datas.normal.DefenseACK;
import com.lansato.smarthome.datas.normal.DeleteDeviceBean;
import com.lansato.smarthome.datas.normal.DeleteDeviceInfo;
import com.lansato.smarthome.datas.normal.DeleteDeviceList;
import com.lansato.smarthome.datas.normal.DryContactPanelACK;
import com.lansato.smarthome.datas.normal.GateWayReplaceAck;
import com.lansato.smarthome.datas.normal.GatewayUpdateAck;
import com.lansato.smarthome.datas.normal.GatewayVersion;
import com.lansato.smarthome.datas.normal.GetFailedListAck;
import com.lansato.smarthome.datas.normal.GetSecretKey;
import com.lansato.smarthome.datas.normal.GetSecretKeyAck;
import com.lansato.smarthome.datas.normal.GetSensorAck;
import com.lansato.smarthome.datas.normal.GroupControl;
import com.lansato.smarthome.datas.normal.GroupControlAck;
import com.lansato.smarthome.datas.normal.QueryAllGroupState;
import com.lansato.smarthome.datas.normal.QueryGroupState;
import com.lansato.smarthome.datas.normal.QueryGroupStateAck;
import com.lansato.smarthome.datas.normal.QueryHistroy;
import com.lansato.smarthome.datas.normal.QueryLvSensorStateAck;
import com.lansato.smarthome.datas.normal.QueryMode;
import com.lansato.smarthome.datas.normal.QueryModeAck;
import com.lansato.smarthome.datas.normal.QueryTcStateAck;
import com.lansato.smarthome.datas.normal.QueryXinGroupStateAck;
import com.lansato.smarthome.datas.normal.ReplyUpdateConfigAck;
import com.lansato.smarthome.datas.normal.SceneControl;
import com.lansato.smarthome.datas.normal.SceneControlAck;
import com.lansato.smarthome.datas.normal.SearchDeviceAck;
import com.lansato.smarthome.datas.normal.SearchSensorAck;
import com.lansato.smarthome.datas.normal.SensorInfo;
import com.lansato.smarthome.datas.normal.SetAddressPawACK;
import com.lansato.smarthome.datas.normal.SetLinXinAddressACK;
import com.lansato.smarthome.datas.normal.SetTaskAck;
import com.lansato.smarthome.datas.normal.SynGroupIDAck;
import com.lansato.smarthome.datas.normal.SynProgressAck;
import com.lansato.smarthome.datas.normal.SynSceneAck;
import com.lansato.smarthome.datas.normal.SynSensorAck;
import com.lansato.smarthome.datas.normal.UpdateConfigAck;
import com.lansato.smarthome.datas.normal.UpdateLinkAck;
import com.lansato.smarthome.datas.normal.UploadConfigFileAck;
import com.lansato.smarthome.datas.normal.WhiteListAck;
import com.lansato.smarthome.datas.normal.WifiState;
import com.lansato.smarthome.datas.normal.XinControlAck;
import com.lansato.smarthome.datas.normal.XinNewData;
import com.lansato.smarthome.datas.normal.XinPaneState;
import com.lansato.smarthome.datas.normal.XinQuerAloneDeviceAck;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.device.holistic.InfraredType;
import com.lansato.smarthome.device.holistic.RfInfraredType;
import com.lansato.smarthome.device.panel.LCDPanelType;
import com.lansato.smarthome.sdk.RemoteErrorException;
import com.lansato.smarthome.sdk.UnloginException;
import com.lansato.smarthome.util.LogUtil;
import com.lansato.smarthome.util.LogUtils;
import com.lansato.smarthome.util.NetWorkHelper;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.ToastUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class MinaClientEnventListenerReceiver extends BroadcastReceiver implements OnMinaClientListener {
	/**
	 * Reassigned on every onReceive call and null before the first broadcast. The reconnect calls,
	 * the debug file paths and the sensor logging in parseMessage all read it.
	 */
	public Context context;
	/**
	 * Created lazily by saveDebugData on its first call and reused after that. sendFile holds
	 * outgoing frames and getFile holds replies.
	 */
	private File sendFile;
	private File getFile;
	/**
	 * Reopened in append mode and closed again on every saveDebugData call, so no writer stays
	 * open between messages.
	 */
	private BufferedWriter sendWriter;
	private BufferedWriter getWriter;
    private final String TAG = "<" + getClass().getSimpleName() + "> ";
    /**
     * Shared buffer for one debug line, cleared at the start of each saveDebugData write.
     */
    private StringBuilder sb = new StringBuilder();

    @Override
    public void onMessageReceived(Object msg) {
		LogUtil.e(TAG+ "onMessageReceived");
		// The incoming object must be a Message; anything else throws ClassCastException before
		// any listener is called.
		Message data=(Message)msg;

    	// msg now holds the parsed result, or the original Message when no parser claimed it. It
    	// can only be null when a parser result is returned unchecked, such as a static parse or
    	// the history fallback.
    	msg = parseMessage(data);
    	for(int i=0;i<MinaClientListenerManager.getListeners().size();i++){
    		// When parsing yields null, the loop still runs but no listener is notified.
    		if(msg!=null){
				Log.i(getClass().getSimpleName(),"LogUtils"+ MinaClientListenerManager.getListeners().get(i).getClass().getName()+".onMessageReceived################");
    			MinaClientListenerManager.getListeners().get(i).onMessageReceived(msg);
    		}
		}
    }

    @Override
    public void onNetworkChanged(NetworkInfo wifi) {
        try {
			if(wifi!=null&&NetWorkHelper.isWifiDataEnable(context))
				MinaClientServiceHelper.reConnect(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
		for(int i=0;i<MinaClientListenerManager.getListeners().size();i++){
    		MinaClientListenerManager.getListeners().get(i).onNetworkChanged(wifi);
		}
    }

    @Override
    public void onConnectionStatus(boolean status) {
		for(int i=0;i<MinaClientListenerManager.getListeners().size();i++){
			MinaClientListenerManager.getListeners().get(i).onConnectionStatus(status);
		}
    }

    @Override
    public void onConnectionSucceed() {
		for(int i=0;i<MinaClientListenerManager.getListeners().size();i++){
			MinaClientListenerManager.getListeners().get(i).onConnectionSucceed();
		}
    }

    @Override
    public void onConnectionFailed() {
		for(int i=0;i<MinaClientListenerManager.getListeners().size();i++){
			MinaClientListenerManager.getListeners().get(i).onConnectionFailed();
		}
    }

    @Override
    public void onConnectionClosed() {
        try {
            if (NetWorkHelper.isWifiDataEnable(context)) {
            	MinaClientServiceHelper.reConnect(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		for(int i=0;i<MinaClientListenerManager.getListeners().size();i++){
			MinaClientListenerManager.getListeners().get(i).onConnectionClosed();
		}
    }

    @Override
    public void onSendFail(Object msg){
		Message data=(Message)msg;
		LogUtil.e(TAG+ "onSendFail command:"+ NumberByteUtil.bytes2string(data.getCommand()));
		msg = parseMessage(data);
    	for(int i=0;i<MinaClientListenerManager.getListeners().size();i++){
    		if(msg!=null)
    			MinaClientListenerManager.getListeners().get(i).onSendFail(msg);
		}
    }

    @Override
    public void onSendSucceed(Object msg) {
		Message data=(Message)msg;
    	msg = parseMessage(data);
    	for(int i=0;i<MinaClientListenerManager.getListeners().size();i++){
    		if(msg!=null)
    			MinaClientListenerManager.getListeners().get(i).onSendSucceed(msg);
		}
    }

    @Override
    public void onReceive(Context c, Intent intent) {
		// Stored before any dispatch because every handler below may reconnect or build file paths
		// from it. The action checks are separate ifs, but one intent has one action, so at most
		// one branch runs.
		context=c;
        if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            LogUtils.getLog (getClass()).error(""+"");
            onNetworkChanged(((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo());
        }
        
        if (intent.getAction().equals("com.lansato.smarthome.clien.CONNECTION_CLOSED")) {
        	LogUtils.getLog (getClass()).error(""+"");
        	onConnectionClosed();
			// The local-connected flag is cleared only after listeners have handled the close.
			MyApp.setLocalConnected(false);
		}
        if (intent.getAction().equals("com.lansato.smarthome.clien.CONNECTION_FAILED")) {
			android.util.Log.i("MyTag", ""+"");
			// The exception extra goes to the private overload, which notifies listeners and may
			// schedule a delayed reconnect.
			onConnectionFailed((Exception) intent.getSerializableExtra("exception"));
		}
        if (intent.getAction().equals("com.lansato.smarthome.clien.CONNECTION_SUCCESS")) {
			android.util.Log.i("MyTag", "连接成功广播");
			// Set before listeners are notified, so they already see the connection as
			// local-connected.
			MyApp.setLocalConnected(true);
        	onConnectionSucceed();
        }
        if (intent.getAction().equals("com.lansato.smarthome.clien.MESSAGE_RECEIVED")) {
        	onMessageReceived((Message)intent.getSerializableExtra("data"));
        }
        if (intent.getAction().equals("com.lansato.smarthome.clien.SENT_FAILED")) {
			LogUtils.getLog (getClass()).error(""+"发送消息失败广播");
			LogUtil.e(getClass(),"发送消息失败广播");
			// Both the cause and the unsent Message are needed: the cause picks the branch in
			// onSentFailed and the Message is re-sent or reported.
			onSentFailed((Exception) intent.getSerializableExtra("exception"),(Message)intent.getSerializableExtra("data"));
		}
        if (intent.getAction().equals("com.lansato.smarthome.clien.SENT_SUCCESS")) {
			LogUtils.getLog (getClass()).error(""+"发送消息成功广播");

			onSendSucceed((Message) intent.getSerializableExtra("data"));
		}
        if (intent.getAction().equals("com.lansato.smarthome.clien.UNCAUGHT_EXCEPTION")) {
            LogUtils.getLog (getClass()).error(""+"");
            onUncaughtException((Exception) intent.getSerializableExtra("exception"));
        }
        if (intent.getAction().equals("com.lansato.smarthome.clien.CONNECTION_STATUS")) {
            LogUtils.getLog (getClass()).error(""+"");
            // A missing extra is treated as false.
            onConnectionStatus(intent.getBooleanExtra("data", false));
        }
    }

    private void onConnectionFailed(Exception exception) {
        // Listeners are told of the failure first, and only then is a retry scheduled.
        this.onConnectionFailed();
        try {
            if (NetWorkHelper.isWifiDataEnable(context)) {
            	// Each failure broadcast queues its own reconnect 3000 ms later. The Handler
            	// ignores the message content, so an empty obtained message is enough.
            	connectionHandler.sendMessageDelayed(connectionHandler.obtainMessage(), 3000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Built with no Looper argument, so it runs on the Looper of the thread that constructs this
     * receiver. handleMessage reconnects with the Context stored by the most recent onReceive.
     */
    Handler    connectionHandler    = new Handler() {
                                        @Override
                                        public void handleMessage(android.os.Message msg) {
                                            MinaClientServiceHelper.reConnect(context);
                                        }
                                    };
    /**
     * 发送失败时：
     * 会话不可用或已关闭则重连并通知监听器，
     * 未登录或远程异常只通知监听器，
     * 其他异常重新发送该消息
     */
    private void onSentFailed(Exception exception,Message data) {
        // The exception is dereferenced right away, so a broadcast without an exception extra
        // throws here.
        exception.printStackTrace();
        Log.i("MyTag","sendFailed->e:"+exception.getMessage());
    	// The two session-level failures both reconnect before reporting. The send is not retried,
    	// and listeners must resend after the new connection.
    	if (exception instanceof SessionDisableException ) {
			LogUtils.getLog (getClass()).error("onSendFail : 1");
	    	MinaClientServiceHelper.reConnect(context);
	    	onSendFail(data);
    	}else if (exception instanceof WriteToClosedSessionException ) {
			LogUtils.getLog (getClass()).error("onSendFail : 2");
	    	MinaClientServiceHelper.reConnect(context);
	    	onSendFail(data);
    	}else if (exception instanceof UnloginException ) {
			LogUtils.getLog (getClass()).error("onSendFail : 3");
	    	onSendFail(data);
		}else if (exception instanceof RemoteErrorException ) {
			LogUtils.getLog (getClass()).error("onSendFail : 4");
	    	onSendFail(data);//远程异常
		} else {
			// Any other cause re-sends the same Message through the service helper, and listeners
			// are not told of the failure. No attempt count is kept here.
			MinaClientServiceHelper.send(context,data);
		}
    }
    private void onUncaughtException(Throwable throwable) {
    	
    }
    
	/**
	 * Builds a hex dump: each byte becomes two lowercase hex digits and a space, and a newline
	 * goes before every 0x5a 0xa5 pair so each frame starts a new line. Example: bytes 01 5a a5
	 * give "01 \n5a a5 ".
	 */
	private String analyBytes(byte [] data){
		try {

			StringBuilder stringBuilder=new StringBuilder();
			int lenthData = data.length;

			for(int i=0;i<lenthData;i++){
				//5a a5 a8 00 01 01 00 04 33 00 06 3b 32 00 00 

				if(i != (lenthData - 1) && data[i] == 0x5a && data[i+1] == -0x5b){
					stringBuilder.append("\n");

				}

				// Masking with 0xff stops sign extension, so 0xa5 gives "a5" and not "ffffffa5".
				// One-digit results such as "5" are padded to "05" below.
				String value=Integer.toHexString(data[i]&0xff);
				if(value.length()==1){
					stringBuilder.append("0");
					stringBuilder.append(value);
					stringBuilder.append(" ");
				}else{
					stringBuilder.append(value);
					stringBuilder.append(" ");
				}
			}

			return stringBuilder.toString();
		}catch (Exception e){
			// Any failure, such as a null array, is logged and turns into an empty string, so the
			// debug line is still written.
			Log.e("MyTag","Exception:"+e);
		}
		return "";
	}

	/**
	 * Appends a text record of configuration and download traffic to two cache files. Nothing here
	 * creates the files, so records are only written when both already exist.
	 */
	private void saveDebugData(Message message){
		if(null == sendFile || null == getFile){
			// Path built from the package name under the app's external cache directory. It needs
			// the stored context, so it fails if onReceive has not run yet.
			String cachePath = "/sdcard/Android/data/" + context.getPackageName() + "/cache/";
			String sendPath = cachePath + "cache1" + "" + ".txt";
			String getPath = cachePath + "cache2" + "" + ".txt";
			sendFile = new File(sendPath);
			getFile = new File(getPath);
		}
		// If either file is missing nothing is written; the File objects are kept and checked
		// again on the next message.
		if(sendFile.exists() && getFile.exists()){
			try {
				sendWriter = new BufferedWriter(new FileWriter(sendFile,true));
				getWriter = new BufferedWriter(new FileWriter(getFile,true));
				sb.delete(0, sb.length());
				byte[] command = message.getCommand();
				LogUtils.getLog (getClass ()).error(""+ NumberByteUtil.bytes2string(command)+",data : "+ NumberByteUtil.bytes2string(message.getDatas()));
				// Outgoing-type commands go to sendFile with the payload split into frames by
				// analyBytes. Reply-type commands go to getFile. Any other command opens and
				// closes both writers without writing.
				if (NumberByteUtil.compare(command, CommandConstant.RF_CONFIG) ||
						NumberByteUtil.compare(command, CommandConstant.SET_CONFIG) ||
						NumberByteUtil.compare(command, CommandConstant.DOWNLOAD_DATA) ||
						NumberByteUtil.compare(command, CommandConstant.SET_CONFIG_UNCLEAR)) {
					//发出去的
					sb.append(NumberByteUtil.bytesPrintString(message.getCommand())).append("--->").append(analyBytes(message.getDatas())).append("\n");
					sendWriter.write(sb.toString());
				} else if(NumberByteUtil.compare(command, CommandConstant.SET_CONFIG_REPLY) ||
						NumberByteUtil.compare(command, CommandConstant.RF_CONFIG_REPLY) ||
						NumberByteUtil.compare(command, CommandConstant.DOWNLOAD_DATA_REPLY) ||
						NumberByteUtil.compare(command, CommandConstant.QUERYHISTORYLIST_REPLY)){
					// Replies are written with the command and payload on separate lines, using
					// bytesPrintString and not the frame-splitting dump.
					sb.append(NumberByteUtil.bytesPrintString(message.getCommand())).append("--->").append("\n").append(NumberByteUtil.bytesPrintString(message.getDatas())).append("\n");
					getWriter.write(sb.toString());
				}
				// Closing flushes the buffered text. Both writers are reopened on the next call.
				sendWriter.close();
				getWriter.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

    /**
     * 按命令字解析消息数据，无法解析时返回原消息
     */
    private Object parseMessage(Message msg) {
		// Runs for every message, including send-success and send-failure echoes, before any
		// parsing, so the files also record commands that later fall back to the raw Message.
		saveDebugData(msg);
		byte[] command = msg.getCommand();
		// Takes the first two command bytes in unpadded hex for the toast text. Example: 0x01 0x0a
		// gives "1 a". A command shorter than two bytes throws here.
		String commandStr = Integer.toHexString(command[0]&0xFF)+" "+Integer.toHexString(command[1]&0xFF);
		byte[] mData = msg.getDatas();
		StringBuilder data=new StringBuilder();
		for(int i=0;i<mData.length;i++){
			data.append(String.format("", mData[i]&0xFF));
		}
    	LogUtil.e(TAG+ "command:"+ NumberByteUtil.bytes2string(msg.getCommand())+",data:"+data);
    	// The toast appears only when the app-level toast switch is on. It runs on the thread that
    	// delivered the broadcast.
    	if(MyApp.getMyApp().isToastEnable())
    		ToastUtil.toastText(commandStr+":"+data.toString());
        // The first matching command wins. Static parse methods are returned as is. Instance
        // parsers return a boolean, and on false control falls to the end of the chain and the raw
        // Message is returned.
        if (NumberByteUtil.compare(msg.getCommand(), CommandConstant.GET_KEY)) {
            return GetSecretKey.parse(msg.getDatas());
        }else if (NumberByteUtil.compare(msg.getCommand(), CommandConstant.GET_KEY_REPLY)) {
            return GetSecretKeyAck.parse(msg.getDatas());
        }else if (NumberByteUtil.compare(msg.getCommand(), CommandConstant.CONTROL_SCENE)) {
            return SceneControl.parse(msg.getDatas());
        }else if (NumberByteUtil.compare(msg.getCommand(), CommandConstant.CONTROL_SCENE_REPLY)) {
            return SceneControlAck.parse(msg.getDatas());
        }else if (NumberByteUtil.compare(msg.getCommand(), CommandConstant.CONTROL_GROUP)) {
            return GroupControl.parse(msg.getDatas());
        }else if (NumberByteUtil.compare(msg.getCommand(), CommandConstant.CONTROL_GROUP_REPLY)) {
            return GroupControlAck.parse(msg.getDatas());
        }else if (NumberByteUtil.compare(msg.getCommand(), CommandConstant.CONTROL_REPLY)) {
            return XinControlAck.parse(msg.getDatas());
        }else if (NumberByteUtil.compare(msg.getCommand(), CommandConstant.CONTROL)) {
            return ControlDriveEcb.parse2(msg.getDatas());
        }
        else if (NumberByteUtil.compare(msg.getCommand(), CommandConstant.QUERY_ALL_GROUP)) {
            return QueryAllGroupState.parse(msg.getDatas());
        }else if (NumberByteUtil.compare(msg.getCommand(), CommandConstant.QUERY_ALL_GROUP_REPLY)) {
            return QueryGroupStateAck.parse(msg.getDatas());
        }else if (NumberByteUtil.compare(msg.getCommand(), CommandConstant.QUERY_GROUP)) {
            return QueryGroupState.parse(msg.getDatas());
        }else if (NumberByteUtil.compare(msg.getCommand(), CommandConstant.QUERY_GROUP_REPLY)) {
            return QueryGroupStateAck.parse(msg.getDatas());
        }else if (NumberByteUtil.compare(msg.getCommand(), CommandConstant.QUERY_SCENE)) {
            return QueryMode.parse(msg.getDatas());
        }else if (NumberByteUtil.compare(msg.getCommand(), CommandConstant.QUERY_SCENE_REPLY)) {
            return QueryModeAck.parse(msg.getDatas());
        }else if (NumberByteUtil.compare(msg.getCommand(), CommandConstant.SET_GROUP_ADDRE_REPLY)) {
            // Pattern used from here on: when parsing fails, the caller gets the unparsed Message,
            // not null, so listeners must tell the two apart by type.
            SynGroupIDAck ack = new SynGroupIDAck();
            if (ack.parse(msg.getDatas())) {
                return ack;
            }
        }else if (NumberByteUtil.compare(msg.getCommand(), CommandConstant.SET_SCENE_REPLY)) {
            SynSceneAck ack = new SynSceneAck();
            if (ack.parse(msg.getDatas())) {
                return ack;
            }
        }else if (NumberByteUtil.compare(msg.getCommand(), CommandConstant.PUT_CONFIGFILE_REPLY)) {
            UploadConfigFileAck ack = new UploadConfigFileAck();
            if (ack.parse(msg.getDatas())) {
                return ack;
            }
        }else if (NumberByteUtil.compare(msg.getCommand(), CommandConstant.PULL_CONFIGFILE_REPLY)) {
            // 不解析，返回原消息
        }else if (NumberByteUtil.compare(msg.getCommand(), CommandConstant.SET_CONFIG_REPLY)) {
            UpdateConfigAck ack = new UpdateConfigAck();
            if (ack.parse(msg.getDatas())) {
                return ack;
            }
        }else if (NumberByteUtil.compare(msg.getCommand(), CommandConstant.SET_CONFIG_REPLY_UNCLEAR)) {
            ReplyUpdateConfigAck ack = new ReplyUpdateConfigAck();
            if (ack.parse(msg.getDatas())) {
                return ack;
            }
        }else if (NumberByteUtil.compare(msg.getCommand(), CommandConstant.GET_FAILD_LIST_REPLY)) {
            GetFailedListAck ack = new GetFailedListAck();
            if (ack.parse(msg.getDatas())) {
                return ack;
            }
        }else if (NumberByteUtil.compare(msg.getCommand(), CommandConstant.SEARCH_REPLY)) {
            SearchDeviceAck ack = new SearchDeviceAck();
            if (ack.parse(msg.getDatas())) {
                return ack;
            }
        }else if (NumberByteUtil.compare(msg.getCommand(), CommandConstant.GATEWAY_REPLACE_REPLY)) {
            GateWayReplaceAck ack = new GateWayReplaceAck();
            if (ack.parse(msg.getDatas())) {
                return ack;
            }
        }else if (NumberByteUtil.compare(msg.getCommand(), CommandConstant.QUERY_TC_REPLY)) {
            QueryTcStateAck ack = QueryTcStateAck.parse(msg.getDatas());
            // A null result is not forwarded; control falls through and the raw Message is
            // returned.
            if (ack != null)
                return ack;

        }else if (NumberByteUtil.compare(msg.getCommand(), CommandConstant.RF_CONFIG_REPLY)) {
            SynSensorAck ack = new SynSensorAck();
            if (ack.parse(msg.getDatas())) {
                return ack;
            }
        }else if (NumberByteUtil.compare(msg.getCommand(), CommandConstant.CONFIGMSG_REPLY)) {
            ConfigXinACk ack = new ConfigXinACk();
            if (ack.parse(msg.getDatas())) {
                return ack;
            }
        }
        else if (NumberByteUtil.compare (msg.getCommand (), CommandConstant.QUERYSTATELIST_REPLY)) {
            // Returned without a null check, so a null result reaches onMessageReceived, which
            // then notifies no listener.
            return QueryXinGroupStateAck.parse(msg.getDatas());
        }
        else if (NumberByteUtil.compare (msg.getCommand (), CommandConstant.QUERYLVSENSORE_REPLY)) {
            QueryLvSensorStateAck ack = new QueryLvSensorStateAck ();
            if (ack.praseDates (msg.getDatas ())) {
                return ack;
            }
        }
        else if (NumberByteUtil.compare (msg.getCommand (), CommandConstant.QUERYHISTORYLIST_REPLY)) {
            // The history reply carries several payload layouts. The decoders are tried one by one
            // and the first that accepts the bytes decides the returned type, so moving a decoder
            // earlier can change what listeners receive.
            XinQuerAloneDeviceAck ack = new XinQuerAloneDeviceAck ();
            QueryHistroy histroy = new QueryHistroy ();

            XinNewData xinNewData = new XinNewData();
            BaiXinfeng baiXinfeng = new BaiXinfeng();

            if (data.length() >= 16 && data.toString().substring(12, 16).equalsIgnoreCase("")) {
                baiXinfeng.parse(msg.getDatas());
                return baiXinfeng;
            }
            // ack is reused across its parse methods, so any later attempt runs on the same
            // instance as the failed ones.
            if (ack.parse (msg.getDatas ())) {
                return ack;
            }
            if (ack.parseFresh (msg.getDatas ())) {
                return ack;
            }
            if (ack.parseYork (msg.getDatas ())) {
                return ack;
            }
            if (ack.parsefreshair (msg.getDatas ())) {
                return ack;
            }
            if(ack.parseAreFation (msg.getDatas ())){
                return ack;
            }
            if(ack.parseSocket (msg.getDatas ())){
                return ack;
            }
            if(xinNewData.parseXinNewData (msg.getDatas ())){
                return xinNewData;
            }
            // Last resort: its result is returned directly, so unrecognised history payloads never
            // fall back to the raw Message.
            return  histroy.parse (msg.getDatas ());
        }
        else if (NumberByteUtil.compare (msg.getCommand (), CommandConstant.GETWIFISTATE_REPLY)) {
            WifiState wifiState = new WifiState ();
            // The parse result is ignored, so a WifiState is returned even when the payload did
            // not decode.
            wifiState.parasData (msg.getDatas ());
            return wifiState;
        }else if (NumberByteUtil.compare (msg.getCommand (), CommandConstant.CONFIGEWIFI_REPLY)) {
            // 不解析，返回原消息
        }
        else if(NumberByteUtil.compare(msg.getCommand(), CommandConstant.GATEWAYV_REPLY)){
            GatewayVersion gatewayVersion = new GatewayVersion();
            if(gatewayVersion.parasData(msg.getDatas()))
                return gatewayVersion;
        }else if(NumberByteUtil.compare(msg.getCommand(), CommandConstant.DOWNLOADPACKAGE_REPLY)){
            GatewayUpdateAck gatewayUpdateAck = new GatewayUpdateAck();
            if(gatewayUpdateAck.parasData(msg.getDatas()))
                return gatewayUpdateAck;
        }
        else if (NumberByteUtil.compare(msg.getCommand(), CommandConstant.DOWNLOAD_DATA_REPLY)) {
            // This reply wraps an ECB frame: the outer frame is parsed first, then dispatch
            // follows the inner command. If the outer parse or a sub-parser fails, the raw outer
            // Message is returned, not the partly parsed protocol.
            EcbProtocol protocol = new EcbProtocol ();
            if (protocol.parse (msg.getDatas ())) {
                // Panel-state and indicator-path frames have no dedicated type; listeners get the
                // EcbProtocol and read its command and data.
                if (NumberByteUtil.compare (protocol.getCommand (), EcbConstant.ECB_PANEL_STATES)) {
                    LogUtils.getLog(getClass()).error("组地址面板状态");
                    return protocol;
                } else if (NumberByteUtil.compare (protocol.getCommand (), EcbConstant.ECB_INDICATOR_PATH)) {
                    LogUtils.getLog(getClass()).error("无组地址面板状态");
                    return protocol;
                } else if (NumberByteUtil.compare (protocol.getCommand (), EcbConstant.ECB_SENSOR_INFO)) {
                    SensorInfo sensorInfo = new SensorInfo ();
                    if (sensorInfo.parse (protocol.getDatas ())) {
                        // The decoded sensor is logged with the stored context before being
                        // returned.
                        LogUtil.whatSensor (context, sensorInfo);
                        return sensorInfo;
                    }
                } else if (NumberByteUtil.compare (protocol.getCommand (), EcbConstant.ECB_DEVICE_REPORT)) {
                    LogUtils.getLog(getClass()).error("主动上报器件");
                    DeviceReportEcb deviceReportEcb = new DeviceReportEcb ();
                    if (deviceReportEcb.parse (protocol.getDatas ())) {
                        LogUtil.e (MinaClientEnventListenerReceiver.class, "report deviceType"+ NumberByteUtil.bytes2string(deviceReportEcb.getType()));
                        // Device reports are tried as infrared (either of two types), then as an
                        // LCD panel, and otherwise returned as a plain DeviceReportEcb. The
                        // specialised parsers read the full protocol data, not the fields of
                        // deviceReportEcb.
                        if (NumberByteUtil.compare (deviceReportEcb.getType (),InfraredType.Infrared)
                                || NumberByteUtil.compare (deviceReportEcb.getType (),RfInfraredType.Infrared)) {
                            InfraredInfo infraredInfo = new InfraredInfo ();
                            // If infrared parsing fails, control continues to the LCD check and
                            // then to the generic report, so a failed specialised parse still
                            // returns an object.
                            if (infraredInfo.parse (protocol.getDatas ())) {
                                return infraredInfo;
                            }
                        }
                        if (NumberByteUtil.compare (deviceReportEcb.getType (),LCDPanelType.lcdPanel)) {
                            LCDPanelInfo lcdPanelInfo = new LCDPanelInfo ();
                            if (lcdPanelInfo.parse (protocol.getDatas ())) {
                                return lcdPanelInfo;
                            }
                        }
                        NumberByteUtil.compare (deviceReportEcb.getType (),new byte[]{(byte) 0xf1,(byte) 0x2b});
                        return deviceReportEcb;
                    }
                } else if (NumberByteUtil.compare (protocol.getCommand (), EcbConstant.ZIGBEE_SETTING_INFRARED_ACK)) {
                    SettingInfraredZigBeeAck settingInfraredAck = new SettingInfraredZigBeeAck ();
                    if (settingInfraredAck.parse (protocol.getDatas ())) {
                        return settingInfraredAck;
                    }
                } else if (NumberByteUtil.compare (protocol.getCommand (), EcbConstant.ZIGBEE_SETTING_INFRARED_OK_ACK)) {
                    SettingInfraredOkZigBee settingInfraredOk = new SettingInfraredOkZigBee ();
                    if (settingInfraredOk.parse (protocol.getDatas ())) {
                        return settingInfraredOk;
                    }
                } else if (NumberByteUtil.compare (protocol.getCommand (), EcbConstant.ECB_SETTING_INFRARED_ACK)) {
                    SettingInfraredAckEcb settingInfraredAck = new SettingInfraredAckEcb ();
                    if (settingInfraredAck.parse (protocol.getDatas ())) {
                        return settingInfraredAck;
                    }
                } else if (NumberByteUtil.compare (protocol.getCommand (), EcbConstant.ECB_SETTING_INFRARED_OK_ACK)) {
                    SettingInfraredOkEcb settingInfraredOk = new SettingInfraredOkEcb ();
                    if (settingInfraredOk.parse (protocol.getDatas ())) {
                        return settingInfraredOk;
                    }
                }
                else if(NumberByteUtil.compare(protocol.getCommand (), EcbConstant.ECB_DEVICE_SENSOR_ACK)){
                    LogUtils.getLog(getClass()).error("查询绿心传感器上报");
                    SearchSensorAck searchSensorAck = new SearchSensorAck();
                    if(searchSensorAck.parse(protocol.getDatas())){
                        return searchSensorAck;
                    }
                }
                else if (NumberByteUtil.compare (protocol.getCommand (), EcbConstant.EVB_SETTING_DRY_CONTACT_PANEL_PARAM_ACK)) {
                    DryContactPanelACK dryContactPanelACK = new DryContactPanelACK ();
                    if (dryContactPanelACK.parse (protocol.getDatas ()))
                        return dryContactPanelACK;
                }else if (NumberByteUtil.compare (protocol.getCommand (), EcbConstant.ECB_DEVICE_PARM_ACK)) {
                    SetAddressPawACK setAddressPawACK = new SetAddressPawACK ();
                    NumberByteUtil.bytes2string(protocol.getDatas ());
                    // Three payload layouts are tried in order, and short-circuiting stops at the
                    // first that succeeds.
                    if(setAddressPawACK.parse(protocol.getDatas ())||setAddressPawACK.parse2(protocol.getDatas ())||setAddressPawACK.parse3(protocol.getDatas ()))
                        return setAddressPawACK;
                }else if(NumberByteUtil.compare(protocol.getCommand(),EcbConstant.ECB_XINDEVICE_CONFIG_ACK)){
                    SetLinXinAddressACK setLinXinAddressACK = new SetLinXinAddressACK();
                    if(setLinXinAddressACK.parse(protocol.getDatas()))
                    {
                        // A test toast fires on every successful parse.
                        ToastUtil.toastTextTest("parse");
                        return setLinXinAddressACK;
                    }

                }
                else if (NumberByteUtil.compare(protocol.getCommand(),EcbConstant.ZIGBEE_DEVICE_REPORTSTATE)){
                    XinPaneState xinPaneState = new XinPaneState();
                    if(xinPaneState.parse(protocol.getDatas()))
                        return xinPaneState;
                }
                else if(NumberByteUtil.compare (protocol.getCommand (), EcbConstant.ECB_QUERY_LIGHT_ACK)){
                    BeamLight light = new BeamLight ();
                    if (light.parse (protocol.getDatas ()))
                        return light;
                }else{
                // Unlisted inner commands: a few, including 0x01 0x26 and 0x01 0x62, return the
                // String "newData" instead of a frame. Every other command returns the
                // EcbProtocol. Listeners must handle a String result as well.
                byte[] command2=protocol.getCommand();
                Log.e("DevLog","");
                    ToastUtil.toastOnThreadTest("");
                    if(NumberByteUtil.compare (command2, new byte[]{}) ||
                            NumberByteUtil.compare (command2, new byte[]{0x01, 0x26}) ||
                            NumberByteUtil.compare (command2, new byte[]{0x01, 0x62}) ||
                            NumberByteUtil.compare (command2, new byte[]{})){
                        ToastUtil.toastOnThreadTest("");
                        return "newData";
                    }
                    return  protocol;
            }
            }
        } else if(NumberByteUtil.compare(msg.getCommand(), CommandConstant.SYN_PROGRESS_REPLY)){
            // From here the same instance-parse pattern resumes: a successful parse returns the
            // ack, and a failed one falls to the raw Message at the end.
            SynProgressAck ack = new SynProgressAck();
            if(ack.parse(msg.getDatas())){
                return ack;
            }
        } else if (NumberByteUtil.compare(msg.getCommand(), CommandConstant.SET_WHITE_LIST_REPLY)) {
            WhiteListAck ack = new WhiteListAck();
            if (ack.parse(msg.getDatas())) {
                return ack;
            }
        } else if (NumberByteUtil.compare(msg.getCommand(), CommandConstant.SET_CONFIG_REPLY_LINK)) {
            UpdateLinkAck ack = new UpdateLinkAck();
            if (ack.parse(msg.getDatas())) {
                return ack;
            }
        } else if(NumberByteUtil.compare(msg.getCommand(),CommandConstant.SEARCH_SENSOR_REPLY)){
            GetSensorAck searchSensorAck = new GetSensorAck();
            if(searchSensorAck.parse(msg.getDatas())){
                return searchSensorAck;
            }
        }else if(NumberByteUtil.compare(msg.getCommand(),CommandConstant.SETTING_TASK_REPLY)){
            SetTaskAck setTaskAck = new SetTaskAck();
            if(setTaskAck.parse(msg.getDatas())){
                return setTaskAck;
            }
        } else if (NumberByteUtil.compare(msg.getCommand(), CommandConstant.GATEWAY_DEFENSE_REPLY)) {
			DefenseACK ack = new DefenseACK();
			if (ack.parse(msg.getDatas())) {
				return ack;
			}
		} else if (NumberByteUtil.compare(msg.getCommand(), CommandConstant.DELETE_DEVICE_REPLY)) {
			DeleteDeviceInfo deleteDeviceInfo = new DeleteDeviceInfo();
			if (deleteDeviceInfo.parse(msg.getDatas())) {
				return deleteDeviceInfo;
			}
		}else if (NumberByteUtil.compare (msg.getCommand (), CommandConstant.GATEWAY_DELETE_DEVICE)){
			// A request-type command, not a reply. When the list parses, each device id is logged
			// before the whole list is returned.
			DeleteDeviceList deleteDeviceLists = new DeleteDeviceList ();
			if (deleteDeviceLists.parse (msg.getDatas ())) {
				for (DeleteDeviceBean deleteDeviceList : deleteDeviceLists.getDeviceBeans ()) {
					LogUtil.e (MinaClientEnventListenerReceiver.class,"device id: "+ NumberByteUtil.bytes2string(deleteDeviceList.getId()));
				}
				return deleteDeviceLists;
			}
		}

        // Reached for unmatched commands, deliberately unparsed replies and failed instance
        // parses. The caller gets the original Message, never null.
        return msg;
    }
}
