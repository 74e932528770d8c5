/*
 * Decrypts a remote payload with RC4, parses it into a Message and rebroadcasts it according to
 * its delivery status. The key depends on the static useKey1 flag, which setUseKey1 changes for
 * every instance at once: the fixed registration key literal when set, otherwise the session key
 * from the current connect arguments. ExecCmdThread creates one decoder per received instant
 * message and passes the status and bytes on.
 */
package com.lansato.smarthome.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.mina.Message;
import com.lansato.smarthome.util.LogUtil;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.RC4;

/* 
 * 描述：对收到的远程数据进行校验和流程处理
 */
public class CloudMessageDecoder {
    // key使用key1 用于注册 通信就需要使用 key
    private static boolean useKey1 = false;

    /**
     * @return the useKey1
     */
    public static boolean isUseKey1() {
	return useKey1;
    }

    /**
     * @param useKey1 the useKey1 to set
     */
    public static void setUseKey1(boolean useKey1) {
	CloudMessageDecoder.useKey1 = useKey1;
    }

    /**
     * 将加密数据解密并解析为Message，按照消息状态以广播形式发送
     * 
     * @param msgStatus 消息状态：0，接收，1，发送失败（不处理），2，发送成功，3，响应超时
     */
    public void decode(Context context, int msgStatus, byte[] data) {

	// 1.解密数据
	byte[] encodeContent;
	if (useKey1) {
	    encodeContent = RC4.encodeOrDecode(data, "REGISTER_KEY_PLACEHOLDER");
	} else {
	    // Without connect arguments there is no session key, so the payload is dropped with no
	    // broadcast.
	    if(MyApp.getConnectArguments()== null){
		return;
	    }
	    encodeContent = RC4.encodeOrDecode(data, MyApp.getConnectArguments().getKey());
	}
	// A null result from decryption here, or from parsing below, ends the call with nothing sent.
	if (encodeContent == null) {
	    return;
	}

	// 2.创建消息
	Message message = Message.parse(encodeContent, MyApp.getConnectArguments().getGatewayid());
	if (message == null) {
	    return;
	}

	// 3.处理响应事件
	if (msgStatus == 0) {
	    LogUtil.e(CloudMessageDecoder.class,"收到消息");
	    Intent intent = new Intent();

	    intent.setAction("com.lansato.smarthome.clien.MESSAGE_RECEIVED");
	    // setPackage limits delivery to this app's own receivers; the success and failure
	    // broadcasts below do not set it.
	    intent.setPackage(context.getPackageName());
	    intent.putExtra("data", message);
	    context.sendBroadcast(intent);
	     Log.i(getClass().getName(),
		     "收到新的远程消息:[" + NumberByteUtil.bytesPrintString(encodeContent) +
		     "]");
	} else if (msgStatus == 1) {
	    // 发送失败不处理
	} else if (msgStatus == 2) {
	    Intent intent = new Intent();
	    intent.setAction("com.lansato.smarthome.clien.SENT_SUCCESS");
	    intent.putExtra("data", message);
	    context.sendBroadcast(intent);
	    Log.i(getClass().getName(),
		     "远程消息发送成功:[" + NumberByteUtil.bytesPrintString(encodeContent) +
		     "]");
	} else if (msgStatus == 3) {
	    // Status 3 also carries a RemoteErrorException under the exception key so receivers can
	    // tell it from a success; status 1 and any value outside 0 to 3 produce no broadcast.
	    Intent intent = new Intent();
	    intent.setAction("com.lansato.smarthome.clien.SENT_FAILED");
	    intent.putExtra("exception", new RemoteErrorException());
	    intent.putExtra("data", message);
	    context.sendBroadcast(intent);
	    Log.i(getClass().getName(),
		     "远程消息发送失败:[" + NumberByteUtil.bytesPrintString(encodeContent) +
		     "]");
	}

    }
}
