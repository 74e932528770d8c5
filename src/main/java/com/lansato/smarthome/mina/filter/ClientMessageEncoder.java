/*
 * Turns outgoing objects into raw bytes for the session: a Message is serialised by toEncodeBytes
 * with the gateway id and a key and passed through RC4, a String is sent unencrypted as its
 * platform-default bytes, and any other object produces nothing. A GET_KEY command is always keyed
 * with KEY1, every other command with the key from the connect arguments.
 */
package com.lansato.smarthome.mina.filter;

import com.lansato.smarthome.ConnectArguments;
import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.mina.Message;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.RC4;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

/**
 * 客户端消息编码器 .
 * 
 * @ClassName: ClientMessageEncoder
 */
public class ClientMessageEncoder extends ProtocolEncoderAdapter {

    /**
     * 通用密钥
     */
    private static final String KEY1 = "RC4_KEY_PLACEHOLDER";

    /**
     * 对需要加密的密文进行加密
     * @param session
     * @param obj
     * @param out
     */
    @Override
    public void encode(IoSession session, Object obj, ProtocolEncoderOutput out) throws Exception {
        ConnectArguments connectArguments=MyApp.getConnectArguments();
        // 没有登录信息也要退出
        if (connectArguments == null) {
            // This check runs before the type test, so without connect arguments even plain
            // strings are dropped.
            return;
        }
        byte[] encryptbytes = null;
        if (obj instanceof Message) {// 服务端信息
            Message message = (Message) obj;
            //如果是获取密钥就用通用的
            if (NumberByteUtil.compare(message.getCommand(), CommandConstant.GET_KEY)) {
                encryptbytes = message.toEncodeBytes(connectArguments.getGatewayid(),
                		KEY1);
                RC4.encodeOrDecode(encryptbytes, KEY1);
            } else {
                encryptbytes = message.toEncodeBytes(connectArguments.getGatewayid(),
                        connectArguments.getKey());
                RC4.encodeOrDecode(encryptbytes, connectArguments.getKey());
            }
            
        } else if (obj instanceof String) {//纯文本信息
            encryptbytes = ((String) obj).getBytes();
        }
        if (encryptbytes != null) {
            out.write(IoBuffer.wrap(encryptbytes));
        }
    }
    
}
