/*
 * Encrypts an outgoing Message with the gateway id and either the registration key literal, for a
 * GET_KEY command, or the session key, then hands the bytes to MessageHelper for the current
 * gateway and domain.
 */
package com.lansato.smarthome.sdk;

import android.util.Log;

import com.lansato.smarthome.ConnectArguments;
import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.mina.Message;
import com.lansato.smarthome.util.NumberByteUtil;

/* 
 * 描述：对远程消息加密并发送
 */
public class CloudMessageEncoder {
    public void encode(Object message) {

	ConnectArguments connectArguments = MyApp.getConnectArguments();
	if(connectArguments == null){
	    return;
	}
	byte[] encodeContent = null;
	if (message instanceof Message) {
	    Message msg;
	    msg = (Message) message;
	    if (NumberByteUtil.compare(msg.getCommand(), CommandConstant.GET_KEY)) {
		// 获取key时使用注册key 而不是通信key
		encodeContent = msg.toEncodeBytes(connectArguments.getGatewayid(), "REGISTER_KEY_PLACEHOLDER");
		
	    } else {
		encodeContent = msg.toEncodeBytes(connectArguments.getGatewayid(), connectArguments.getKey());
	    }
	} else if(message instanceof String){
	    // A String is sent as its raw bytes in the platform default charset, without encryption;
	    // any other type leaves encodeContent null and nothing is sent.
	    encodeContent = ((String)message).getBytes();
	}

	if (encodeContent == null) {
	    return;
	}
	MessageHelper helper = new MessageHelper();
	helper.sendMsg(connectArguments.getGatewayid(),MyApp.getDomain(),encodeContent);
	Log.e(getClass().getName(),"远程发送加密数据["+NumberByteUtil.bytesPrintString(encodeContent)+"]");
    }

}
