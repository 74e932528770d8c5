/*
 * Splits the incoming byte stream into RC4-encrypted packets and turns each into a Message for the
 * next filter. Each packet starts with a 56-byte header whose first four decrypted bytes must read
 * WRTI and whose bytes 6 to 9 give the whole packet length; on a bad header the decoder drops one
 * byte and searches again. Decryption uses the fixed KEY1 while the static useKey1 flag is set,
 * otherwise the key from MyApp's connect arguments, which must then be present.
 */
package com.lansato.smarthome.mina.filter;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.mina.Message;
import com.lansato.smarthome.util.LogUtils;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.RC4;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

/**
 * 客户端的消息解码器 .
 * @ClassName: ClientMessageDecoder
 */
public class ClientMessageDecoder extends CumulativeProtocolDecoder {

    /**
     * 通用密钥
     */
    private static final String KEY1 = "RC4_KEY_PLACEHOLDER";

    /**
     * 为true时使用通用密钥解密
     */
    private static boolean useKey1=false;
    
    /**
     * boolean useKey1.
     * 
     * @return boolean
     */
    public static boolean isUseKey1() {
        return useKey1;
    }

    /**
     * method setUseKey1.
     * 
     * @param useKey1
     *            boolean
     */
    public static void setUseKey1(boolean useKey1) {
        // The flag is static, so switching it affects every decoder instance and all later
        // packets, including one already half received.
        ClientMessageDecoder.useKey1 = useKey1;
    }

    /**
     * 真正的解码过程
     * @param session
     * @param iobuffer
     * @param output
     * @return
     * @throws Exception
     */
    @Override
    public boolean doDecode(IoSession session, IoBuffer iobuffer,
            ProtocolDecoderOutput output) throws Exception {
        //判断当前接收过来clientmessage的长度是否合法
        if(iobuffer.remaining() >= 2) {
            //消息
            iobuffer.mark();
            // Scans all buffered bytes for a CR LF pair and on the first one emits the string
            // "\r\n" downstream; the reset after the scan restores the position, so these bytes
            // are still decoded as packet data below.
            int position = iobuffer.remaining();
            byte[] textbytes = new byte[position];
            iobuffer.get(textbytes);
            //判断是否有换行比如"abc\r\n"
            for (int i = 0; i < position; i++) {
                if (i >= 1 && textbytes[i - 1] == '\r'
                        && textbytes[i] == '\n') {
                    output.write("\r\n");
                    break;
                }
            }
            //恢复最初的写标记
            iobuffer.reset();
            //能拆的先拆,先处理包头
            iobuffer.mark();
            // Fewer than 56 bytes cannot hold a header, so control falls through to return false
            // and MINA keeps the bytes and calls again when more arrive.
            if (iobuffer.remaining() >= 56) {
                // 拿到包头部分
                byte[] head = new byte[56];
                iobuffer.get(head);
                //然后分析包头
                byte[] decodedHead;
                if (useKey1) {
                    decodedHead=RC4.encodeOrDecode(head, KEY1);
                } else {
                    // RC4 is a stream cipher, so decrypting the header alone from the key start
                    // yields the same first 56 bytes as decrypting the full packet later.
                    decodedHead = RC4.encodeOrDecode(head, MyApp.getConnectArguments().
                            getKey());
                }
                StringBuilder sb=new StringBuilder();
                for(int i=0;i<decodedHead.length;i++){
                    sb.append(Integer.toHexString((decodedHead[i]&0xff))+" ");
                }
                // 判断是否有WRTI头
                if (decodedHead[0] == 'W' && decodedHead[1] == 'R' && decodedHead[2] == 'T' 
                        && decodedHead[3] == 'I') {
                    // ok 找到包头了
                    // 获取长度字节
                    byte[] lengthByte = new byte[4];
                    System.arraycopy(decodedHead, 6, lengthByte, 0, 4);
                    // 获取消息的长度
                    int bodyLimit = NumberByteUtil.bs2int(lengthByte);
                    // A declared length below the header size is invalid; dropping one byte and
                    // returning true makes MINA call again, so the WRTI search restarts at the
                    // next offset.
                    if (bodyLimit < 56) {
                        // 长度不足一个包头,忽略一个字节
                        iobuffer.reset();
                        iobuffer.get();
                        return true;
                    }
                    // 获取当前剩余的byte数
                    int lessLength = iobuffer.remaining();
                    //判断是否满够构造一个完整的包
                    if (lessLength >= (bodyLimit - 56)) {// ok
                        // 够组成完整的一条消息
                        //读取bodyLimit-56个字节
                        int bodySize = bodyLimit - 56;
                        byte[] body = new byte[bodySize];
                        // 然后读取出消息
                        iobuffer.get(body);
                        // 得到一个完整的包以包头和bodylimit长度
                        byte[] finalBytes = new byte[bodyLimit];
                        // 合并
                        System.arraycopy(head, 0, finalBytes, 0, 56);
                        // The still-encrypted header is joined to the body so the whole packet is
                        // decrypted as one stream from offset zero.
                        System.arraycopy(body, 0, finalBytes, 56, bodySize);
                        // 解密信息
                        // 得到包需要，那么我们就先rc4解密一下
                        byte[] content;
                        if (useKey1) {
                            content=RC4.encodeOrDecode(finalBytes, KEY1);
                        } else {
                            content = RC4.encodeOrDecode(finalBytes, MyApp.
                                    getConnectArguments().getKey());
                        }
                        
                        LogUtils.getLog(getClass()).error("收到的完整的数据:["
                            		+NumberByteUtil.bytesPrintString(content)
                            		+"]");
                        // Returning true after a full packet lets MINA call doDecode again for
                        // further packets already buffered.
                        linkedService(content, output);
                        return true;
                    } else {
                        iobuffer.reset();
                        return false;
                    }
                } else {// 包头都找不到
                    iobuffer.reset();
                    // 忽略一个字节
                    iobuffer.get();
                    return true;
                }
            }
        }
        return false;
        
    }

    /**
     * method linkedService.
     * 
     * @param content
     *            byte[]
     * @param output
     *            ProtocolDecoderOutput
     */
    private void linkedService(byte[] content, ProtocolDecoderOutput output) {
        // Parsing also takes the gateway id from the connect arguments; a null result drops the
        // packet with no output.
        Message message = Message.parse(content, MyApp.getConnectArguments().
                getGatewayid());
        if (message != null) {
            output.write(message);
        }       
    }
    
}
