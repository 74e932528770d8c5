/*
 * Rebuilds framed packets from raw byte chunks and hands each parsed Protocol to an
 * ExecCmdInterface. Producers call addDatas, which queues a chunk and wakes this thread. run loops
 * on packaging, which waits for a chunk, finds a frame starting with the WRTI marker, and splits
 * or joins chunks so one frame comes out; parse then checks that frame. A frame is the 4-byte
 * marker, a 4-byte command, a 4-byte little-endian total length that includes these 12 bytes, and
 * the parameters.
 */
package com.lansato.smarthome.sdk;

import android.util.Log;

import com.lansato.smarthome.util.LogUtil;
import com.lansato.smarthome.util.NumberByteUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 从缓冲区中拆分出完整的协议包并解析，交给执行线程处理
 */
public class ParseProtocolThread extends Thread{
	private static final String TAG = "ParseProtocolThread";
	/**
	 * Chunks queue here oldest first. Callers lock this thread object around the list, and that
	 * object is also the monitor that packaging waits on.
	 */
	private List<byte[]> dataList = Collections.synchronizedList(new LinkedList<byte[]>());
	private ExecCmdInterface execCmd; 
	//执行线程实现
	public ParseProtocolThread(ExecCmdInterface execCmd){
		this.execCmd = execCmd;
	}
	//添加数据到缓冲区
	public void addDatas(byte[] datas){
		synchronized (this) {
			dataList.add(datas);
		}
		synchronized (this) {
			notify();
		}
	}

	
	/**
	 * 同步获取数据 避免缓冲区并发异常
	 */
	private byte[] synPoll(){
		// Removes and returns the head chunk, or returns null when the queue is empty.
		synchronized (this) {
			byte[] poll = null;
			if(dataList.size()==0){
				poll=null;
			}else{
				poll = dataList.get(0);
				dataList.remove(0);
			}
			return poll;
		}
	}

	/**
	 * 放到最前面
	 */
	private void synAddFirst(byte[] allDatas){
		// Leftover bytes go to the head so they are read before any chunk that arrived later,
		// which keeps the byte order.
		synchronized (this) {
			dataList.add(0, allDatas);
		}
		synchronized (this) {
			notify();
		}
	}
	
	/**
	 * UdpHelper.stopThread calls this after interrupt, to wake the thread if it is waiting on this
	 * monitor.
	 */
	public void MyNotify(){
		synchronized (this) {
			notify();
		}
	}
	@Override
	public void run() {
		// Each pass yields at most one frame. A null from packaging or parse is only logged and
		// the loop goes on; an InterruptedException from a wait ends the thread.
		while (!currentThread().isInterrupted()) {
			try {
				//将buff缓冲区　修改为　应用数据
				byte[] bytes = packaging();
				if (bytes!= null) {
					//解析成协议
					LogUtil.e("收到udp数据<处理后的>："+"["+NumberByteUtil.bytes2string(bytes)+"]");
					Protocol protocol = parse(bytes);
					if (protocol != null) {
						execCmd.add(protocol);
					}else {
						Log.i("TAG", "解析协议错误");
					}
				}else {
					//分解包错误
					Log.i("TAG", "分解包错误");
				}
			} catch (InterruptedException e) {
				//退出　线程　
				e.printStackTrace();
				break;
			}
		}

	}

	/**
	 * 从缓冲区取出一个完整的协议包
	 * @return 协议包字节，失败返回null
	 */
	private  byte [] packaging() throws InterruptedException{
		//检测 队列是否为空
		synchronized (this) {
			if (dataList.isEmpty()) {
				wait();
			}
		}
		//从队列中获取数据
		byte[] temp = synPoll();
		byte[] data = null;
		//检测接收的数据是否为空
		if(temp == null){
			return null;
		}
		
		try {
			for (int i = 0; i < temp.length; i++) {
				// Bytes before the marker are discarded. A marker whose length field is under 12
				// is skipped and the scan goes on. A chunk with no usable marker yields null, and
				// so does any exception in the scan, such as an index past the chunk end.
				if(temp[i]==Integer.valueOf('W').byteValue() && temp[i+1]==Integer.valueOf('R').byteValue() && temp[i+2]==Integer.valueOf('T').byteValue() && temp[i+3]==Integer.valueOf('I').byteValue()){
					byte[] lengthBytes = new byte[4];
					for (int j = 0; j < 4; j++) {
						//查找长度的索引值
						int index = i+4+4+j;//4字节头标记 + 4字节命令
						if(index>=temp.length){
							break;
						}else{
							//将长度存储到 lengthBytes中
							lengthBytes[j]=temp[index];
						}
					}
					// The length is read little-endian from offset i+8; for example, 0x20 0x00
					// 0x00 0x00 gives 32, the whole frame size. Length bytes past the chunk end
					// stay 0.
					int length = bs2int(lengthBytes);
					//协议最小12byte
					if(length>=12){
						//有效的值
						data = new byte[length];
						// For a 32-byte frame: if 32 bytes remain from the marker on, the frame is
						// copied whole. If 50 remain, the extra 18 go back to the queue head. If
						// only 20 remain, byteLoss pulls the other 12 from later chunks.
						if((temp.length - i)==length){//正好
							System.arraycopy(temp, i, data, 0, temp.length-i);
						}else if((temp.length-i)>length){
							System.arraycopy(temp, i, data, 0, length);					
							int remianLen = temp.length - i - length;
							byte[] remainData = new byte[remianLen];
							System.arraycopy(temp, i+length, remainData, 0, remianLen);
							//剩余数据放回缓冲区最前面
							synAddFirst(remainData); //必须保持先进先出
						}else{//长度不够，要等等
							System.arraycopy(temp, i, data, 0, temp.length-i);
							data = byteLoss(data,temp.length-i);
						}
						break;//需解析完毕，推出循环
					}
					
				}
			}
		} catch (Exception e) {
			data = null;
		}
		return data;
	}
	/**
	 * 从缓冲区补齐不足的字节
	 * @param index 已填充的字节数
	 * @throws InterruptedException 
	 */
	private byte[] byteLoss(byte[] data,int index) throws InterruptedException {
		// Fills data from offset index using later chunks, recursing once per chunk until the
		// frame is full. If the queue is empty it waits up to 5 seconds; if the queue is still
		// empty, it returns null and the partial frame is dropped. A chunk longer than needed is
		// split, and its rest is pushed back to the head.
		int length  = data.length - index;
		if(length>0){//缺漏字节
			if(dataList.isEmpty()){
				synchronized (this) {
					wait(5000);
				}
				if(dataList.isEmpty()){//等待5秒都没有，放弃
					return null;
				}
			}
			//获取有用数据
			byte[] temp = synPoll();
			int len = temp.length;
			if(len>=length){
				if(len==length){
					System.arraycopy(temp, 0, data, index, length);
				}else{//大于
					System.arraycopy(temp, 0, data, index, length);
					int remainLen = len-length;
					byte[] remainData = new byte[remainLen];
					System.arraycopy(temp, length, remainData, 0, remainLen);
					//剩余数据放回缓冲区最前面
					synAddFirst(remainData); //必须保持先进先出
				}
			}else{
				//len<length
				System.arraycopy(temp, 0, data, index, temp.length);
				return byteLoss(data, index+temp.length);
			}
		}
		return data;
	}
	/**
	 * 解析二进制协议包
	 */
	private  Protocol parse( byte[] data ){
		// Accepts a frame only if the marker matches and the length field equals data.length
		// exactly; the command is stored before that check. A 12-byte frame has no parameters, so
		// setDatas is never called for it.
		if(data == null || data.length<12) return null;//取大于最小长度
		Protocol protocol = new Protocol();
		try {
			//头
			byte[] head =new byte[4];//获取头长度
			//协议类型长度
			byte[] type =new byte[4];
			//协议长度
			byte[] len =new byte[4];
			//将数据存放到head type len中
			System.arraycopy(data, 0, head, 0, 4);
			byte[] w = new byte[]{0x57,0x52,0x54,0x49};//比较数据与标签头是否一致
			for (int i = 0; i < 4; i++) {
				if(head[i]!=w[i]) return null;//头不一致
			}
			System.arraycopy(data, 4, type, 0, 4);
			protocol.setCommand(type);//存入到Protocol类中
			System.arraycopy(data, 8, len, 0, 4);
			int pl = bs2int(len);
			if(data.length==pl){
				int paramsLen = data.length-12;
				if(paramsLen>0){
					byte[] params =new byte[paramsLen];
					//将数据存放到 params中
					System.arraycopy(data, 12, params, 0, paramsLen);
					protocol.setDatas(params);
				}
			}else return null;//不相等则　推出
			return protocol;
		} catch (Exception e) {
			//同步错误，丢弃
		}
		return null;//没解析出来	
	}
    /**
     * bytes[]转换int, byte[0]是最低有效字节（LSB）
     *
     * @param bytes
     * @return
     */
    public static int bs2int(byte[] bytes) {
    	int result = 0;
    	if (bytes == null) {
			throw new NullPointerException("bytes is null");
		}
    	if (bytes.length != 4) {
			throw new NumberFormatException("bytes's length must be four ");
		}
    	// Reads from the last byte down, so bytes[0] is the least significant byte: {0x0c,0,0,0}
    	// gives 12, and {0,0,0,0x80} gives Integer.MIN_VALUE.
    	for (int i = bytes.length - 1; i >= 0; i--) {
			result = (result << 8) | (bytes[i] & 0xff);
		}
        return result;
    }
}
