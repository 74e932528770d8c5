/*
 * Builds JSON command strings for a networked music device and writes them through one TCP socket
 * via a send thread, while a receive thread reads replies and forwards them to a Handler. A single
 * shared instance holds the socket, its address, the handler and both threads. getInstance should
 * supply a Handler before connect, so that setThread can bind it to the new receiver. connect
 * opens the socket on a background thread and wires both streams through setThread. When a write
 * fails, the error callback reconnects to the stored address and queues the failed bytes again.
 * closeTcp stops and drops both threads, and the next getInstance call builds fresh ones.
 */
package com.lansato.smarthome.model.backmusic.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.model.backmusic.MyThread.TCPReceiveThread;
import com.lansato.smarthome.model.backmusic.MyThread.TCPSendThread;
import com.lansato.smarthome.model.backmusic.bean.MusicDevice;
import com.lansato.smarthome.model.backmusic.bean.MusicItem;
import com.lansato.smarthome.model.backmusic.bean.MusicTimer;
import com.lansato.smarthome.model.backmusic.json.CmdTimerRequestJson;
import com.lansato.smarthome.util.DateUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class TCPUtil {

    private static final String TAG = "MusicLog";

    private  Socket socket;
    private  SocketAddress socketAddress;

    private Handler handler;

    /**
     * On a failed write, this reconnects to the last address and requeues the bytes only if the
     * new socket is connected and open. A reconnect that throws leaves an unconnected socket, so
     * those bytes are not sent again.
     */
    private TCPCSendErrorCallBack sendErrorCallBack = new TCPCSendErrorCallBack(){
        @Override
        public void onSendError(byte[] bytes) {
            LogUtil.e(TAG, "onSendError:" + new String(bytes));
            reConnect();
            if (sendThread != null && socket != null && socket.isConnected() && !socket.isClosed()){
                sendThread.send(bytes);
            }
        }
    };

    /**
     * sendErrorCallBack is declared above this field, so it is already set when it is passed here.
     * Swapping the two declarations would pass null.
     */
    private  TCPSendThread sendThread = new TCPSendThread(sendErrorCallBack);
    private TCPReceiveThread receiveThread = new TCPReceiveThread();

    private static TCPUtil instance;

    /**
     * Set true after a successful connect and false in closeTcp. It does not follow later drops of
     * the socket; isCon probes the socket directly.
     */
    private boolean tcpConnected = false;

    private  TimerTask queryPlayStateTask;

    private TCPUtil() {
    }

    //传入handler，可以转发接收到的json数据包
    public static TCPUtil getInstance(Handler handler) {
        if (instance == null) {
            instance = new TCPUtil();
            LogUtil.e(TAG, "instance==null");
        }
        // closeTcp sets both threads to null, so this rebuilds them when the instance is reused
        // after a disconnect.
        if (instance.receiveThread == null || instance.sendThread == null){
            LogUtil.e(TAG, "instance.receiveThread==null");
            instance.sendThread = new TCPSendThread(instance.sendErrorCallBack);
            instance.receiveThread = new TCPReceiveThread();
        }
        LogUtil.e(TAG, "handler!=null??:" + (handler==null?"是":"否"));
        // A null handler keeps the one set earlier, so callers that only need the instance may
        // pass null.
        if (handler != null) {
            instance.receiveThread.setHandler(handler);
            instance.handler=handler;
        }
        return instance;
    }

    /**
     * 扫描TF卡中的音频
     */
    //扫描TF卡中的音频
    public  void getTFMusicList(){
        String musiccmd="{\"cmd\":\"playListGet\",\"option\":1}";
        sendThread.send(musiccmd.getBytes());
    }
    public  void getTFMusicList2(){
        String musiccmd="{\"cmd\":\"playListGet\",\"option\":0}";
        sendThread.send(musiccmd.getBytes());
    }
    /**
     * 设置播放源
     */
    //设置播放源：sourceSet
    public  void setSource(int source){
        String cmd = "{\"cmd\":\"sourceSet\",\"source\":"+source+"}";
        LogUtil.e(TAG,"cmd:" +cmd);
        sendThread.send(cmd.getBytes());
    }
    /**
     * 设置eq值
     */
    public  void setEq(int balance, int bass, int treble){
        // Fields are written in the order bass, treble, balance, and balance closes the object.
        // For example, setEq(0, 5, -3) sends {"cmd":"eqSet","bass":5,"treble":-3,"balance":0}.
        String cmd_bs="\"bass\":"+bass+",";
        String cmd_trb="\"treble\":"+treble+",";
        String cmd_balance="\"balance\":"+balance+"}";
        String cmd = "{\"cmd\":\"eqSet\"," +cmd_bs+cmd_trb+cmd_balance;
        sendThread.send(cmd.getBytes());

    }
    //设置播放模式
    public  void setLoopModel(int mode){
        String cmd = "{\"cmd\":\"modeSet\",\"mode\":"+mode+"}";
        LogUtil.e(TAG, "cmd:" + cmd);
        sendThread.send(cmd.getBytes());
    }
    //控制播放暂停
    public  void playCtr(int mode, int option){
        String cmd = "{\"cmd\":\"playCtr\",\"mode\":"+mode+"}";
        sendThread.send(cmd.getBytes());
    }
    //上下首控制
    public  void songCtr(int option){
        String cmd = "{\"cmd\":\"songCtr\",\"ctr\":"+option+"}";
        sendThread.send(cmd.getBytes());
    }
    //调节音量
    public  void setVolume(int level){
        String cmd = "{\"cmd\":\"volSet\",\"level\":"+level+"}";
        sendThread.send(cmd.getBytes());
    }
    //查询附近的wifi
    public  void getApList(){
        String cmd = "{\"cmd\":\"getApList\"}";
        sendThread.send(cmd.getBytes());
        Log.i("MyTag","getApList:");
    }
    // 局域网音乐播放或停止
    public  void playUrlList(ArrayList<MusicItem> list,int option){
        StringBuilder stringBuilder=new StringBuilder();
        stringBuilder.append("{\"cmd\":\"playUrl\",\"source\":"+option+",\"playlist\":[");
        int size = list.size();
        for (int i = 0; i < size; i++) {
            MusicItem musicItem=list.get(i);
            String url=musicItem.getSourceUrl();
            // Items with a null or empty URL are left out of the playlist.
            if (url==null || url.equals("")){
             continue;
            }
            stringBuilder.append("{\"url\":\""+musicItem.getSourceUrl()+"\"},");
        }
        stringBuilder.append("]}");
        //去掉最后一个逗号
        if (stringBuilder.charAt(stringBuilder.length()-3) == ','){
            stringBuilder.deleteCharAt(stringBuilder.length()-3);
        }
        sendThread.send(stringBuilder.toString().getBytes());
    }
    /**
     * 单首播放或停止
     * url:音乐url
     */
    public  void playUrl(String url){
        String cmd = "{\"cmd\":\"playUrl\",\"source\":1,\"playlist\":[{\"url\":\""+url+"\"}]}";
        sendThread.send(cmd.getBytes());
    }
    //重启后台音乐
    public  void restart(){
        String cmd = "{\"cmd\":\"restart\"}";
        sendThread.send(cmd.getBytes());
    }
    //软件升级
    public  void updateCheck(int option){
        String cmd = "{\"cmd\":\"updateCheck\",\"option\":"+option+"}";
        sendThread.send(cmd.getBytes());
    }
    //设置路由器连接
    public  void joinWifi(String ssid,String passwd){
        // escapeJson keeps quotes and backslashes in the SSID or password from ending the JSON
        // string early.
        String cmd = "{\"cmd\":\"joinWifi\",\"ssid\":\""+escapeJson(ssid)+"\",\"passwd\":\""+escapeJson(passwd)+"\"}";
        Log.i("MyTag","cmd->joinWifi,ssid:"+ssid);
        sendThread.send(cmd.getBytes());
    }
    //初始化zigbee扫描和蓝牙配对
    public  void devInit(){
        String cmd = "{\"cmd\":\"devInit\"}";
        sendThread.send(cmd.getBytes());
    }
    //获取附近zigbee设备
    public  void zigbeeReport(){
        String cmd = "{\"cmd\":\"zigbeeReport\"}";
        sendThread.send(cmd.getBytes());
    }
    //上传首命令
    public  void upload2tf1(int len,String name){
        // Opening command of a TF-card upload (ctrl 1), which carries the byte length and the
        // escaped name. The data bytes go out afterwards through upload2tf2 or uploadTf2, and
        // upload2tf3 sends the closing command with ctrl 3.
        String cmd="{\"cmd\":\"tfSong\",\"length\":"+len+",\"name\":\""+escapeJson(name)+"\",\"ctrl\":1}";
        sendThread.send(cmd.getBytes());
    }
    public void upload2tf2(byte[] b){
        sendThread.send(b);
    }
    /**
     * 上传到TF卡
     * @param inputStream
     * @param b
     */
    public void uploadTf2(FileInputStream inputStream,byte[] b){
        // The stream is sent in chunks of at most 500 KiB (512000 bytes), and each chunk is also
        // copied into b at the running offset, so b must hold at least available() bytes. For
        // example, 1,200,000 bytes go out as 512000, 512000 and 176000.
        byte[] bytes;
        try {
            int totalLen=inputStream.available();
            int temp=0;
            int readLen=0;
            while (temp<totalLen){
                if ((totalLen-temp)>500*1024){
                    bytes=new byte[500*1024];
                }else {
                    bytes=new byte[(totalLen-temp)];
                }
                readLen=inputStream.read(bytes);
                // A short read is trimmed to readLen, so only the bytes actually read are sent and
                // copied, and temp advances by that amount.
                if (readLen!=bytes.length) {
                    byte[] bytes2 = new byte[readLen];
                    System.arraycopy(bytes,0,bytes2,0,readLen);
                    bytes=bytes2;
                }
                System.arraycopy(bytes, 0, b, temp, readLen);
                temp+=readLen;
                sendThread.send(bytes);
            }
        } catch (IOException e) {
        }
    }
    //上传尾命令
    public  void upload2tf3(String name,String MD5){
        String cmd="{\"cmd\":\"tfSong\",\"md5\":\""+MD5+"\",\"name\":\""+escapeJson(name)+"\",\"ctrl\":3}";
        sendThread.send(cmd.getBytes());
    }
    /**
     * 删除tf卡的音乐
     * @param musicItem
     */
    public  void deleteTfMusic(MusicItem musicItem){
        // ctrl 5 asks the device to delete the item identified by its source URL and its escaped
        // title.
        String cmd="{\"cmd\":\"tfSong\",\"url\":\""+musicItem.getSourceUrl() +"\",\"name\":\""+escapeJson(musicItem.getTitle())+"\",\"ctrl\":5}";
        sendThread.send(cmd.getBytes());
    }
    //获取当前播放状态
    public   void queryPlayState(){
        LogUtil.e(TAG, "queryPlayState()");
        sendThread.send("{\"cmd\":\"playStateGet\"}".getBytes());
    }

    //打开蓝牙开关
    public  void bleSwitchOn(){
        LogUtil.e(TAG, "bleSwitchOn()");
        sendThread.send("{\"cmd\":\"bluetooth\",\"ctrl\": \"on\"}".getBytes());
    }

    //关闭蓝牙开关
    public  void bleSwitchOff(){
        LogUtil.e(TAG, "bleSwitchOff()");
        sendThread.send("{\"cmd\":\"bluetooth\",\"ctrl\": \"off\"}".getBytes());
    }

    /**
     * 定时操作
     * @param timer
     * @param cmd
     * @param ctrl
     */
    public  void timerOperate(MusicTimer timer, String cmd, String ctrl){
        LogUtil.e("TCPUtil", "cmd:" + cmd);
        LogUtil.e("TCPUtil", "ctrl:" + ctrl);
        CmdTimerRequestJson json = new CmdTimerRequestJson();
        json.setCmd(cmd);
        // add and update send the playlist as [url, name] pairs together with source and action.
        // Only update also carries timer_id.
        if (ctrl.equals("add") || ctrl.equals("update")){
            json.setCtrl(ctrl);
            List<String[]> playListArray = new ArrayList<>();
            List<MusicTimer.Music> musics = timer.getMusics();
            LogUtil.e(TAG, "music.szie:" + musics.size());
            for (int i = 0; i < musics.size(); i++) {
                String[] musicAcct = { musics.get(i).getSourceUrl(), musics.get(i).getName() };
                playListArray.add(musicAcct);
            }
            json.setPlaylistAcctArray(playListArray);
            json.setPlaySource(timer.getSource());
            Log.e(TAG + "2", "action2:" + timer.getAction());
            json.setPlayAction(timer.getAction());
            if (ctrl.equals("update")){
                // The long id is narrowed with intValue, so an id outside the int range keeps only
                // its low 32 bits.
                json.setTimer_id(new Long(timer.getTimerId()).intValue());
            }
            if (timer.getRepeat() == 1){ //单次执行
                long currentMill = System.currentTimeMillis();
                // getYear() == 2 selects next calendar year; any other value selects the current
                // one. The year is then joined with the timer's date and time and parsed as
                // yyyy-MM-dd HH:mm.
                String year = timer.getYear() == 2 ? DateUtil.getYear(currentMill)+1+"" : DateUtil.getYear(currentMill)+"";
                String timestamp = DateUtil.date2TimeStamp(year +
                                        "-" + timer.getDate() + " " + timer.getTime(),
                                        "yyyy-MM-dd HH:mm");
                json.setTimestamp(Long.parseLong(timestamp));
            }else if (timer.getRepeat() == 2){ //星期为示
                String week = timer.getWeek();
                String date = timer.getTime();
                int hour; int min; int week10 = 0;
                // The time is split at the first colon, so "07:45" gives hour 7 and min 45.
                hour = Integer.parseInt(date.substring(0, date.indexOf(":")));
                min = Integer.parseInt(date.substring(date.indexOf(":") + 1, date.length()));
                // The week string is read as decimal for update but as hexadecimal for add. For
                // example, "7f" on add and "127" on update both give 127.
                if (ctrl.equals("update")){
                    week10 = Integer.parseInt(week);
                }else if (ctrl.equals("add")){
                    week10 = Integer.valueOf(week, 16);
                }
                LogUtil.e(TAG, "转成16进制的week了啊：" + week10);
                json.setHour(hour); json.setMin(min);
                json.setWeek(week10);
            }
        }else if (ctrl.equals("del")){
            json.setCtrl(ctrl);
            // del sends only cmd, ctrl and the timer id. The list branch below sends only cmd and
            // ctrl.
            json.setTimer_id(new Long(timer.getTimerId()).intValue());
        }else if (ctrl.equals("list")){
            json.setCtrl(ctrl);
        }

        LogUtil.e("TCPUtil","json:"+json.getJson());
        // Any other ctrl value leaves ctrl unset, so only cmd is sent.
        sendThread.send(json.getJson().toString().getBytes());
    }
    //获取设备信息
    public  void getDevInfo(){
        sendThread.send("{\"cmd\":\"devInfoGet\"}".getBytes());
    }

    public void connect(MusicDevice device, ConnectCallBack connectCallBack) {
        // Runs on its own thread because socket.connect blocks, and Android does not allow network
        // calls on the main thread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // Any earlier socket is closed before it is replaced.
                    if (socket!=null){
                        socket.close();
                    }
                    socket=new Socket();
                    LogUtil.e(TAG, "主机ip：" + device.getIp() + "---主机端口" + device.getPort());
                    // With no IP or a zero port, the thread returns with a new unconnected socket,
                    // and the callback is never called.
                    if (device.getIp() == null || device.getPort() == 0){
                        return;
                    }
                    socketAddress = new InetSocketAddress(device.getIp(), device.getPort());
                    // No timeout is given, so this blocks until the system gives up on the
                    // connection.
                    socket.connect(socketAddress);
                    setThread(socket);
                    setTcpConnected(true);
                    // The device id is saved only after the connection and both streams are set
                    // up. commit writes synchronously, which is acceptable on this background
                    // thread.
                    SharedPreferences sharedPreferences = MyApp.getMyApp().getSharedPreferences("com.wrt.sharedPreferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putString("deviceId", device.getId());
                    edit.commit();
                    if (connectCallBack != null){
                        connectCallBack.onCallBack(true);
                    }
                } catch (IOException e) {
                    // An IOException from close, connect or stream setup reports false to the
                    // callback.
                    e.printStackTrace();
                    if (connectCallBack != null){
                        connectCallBack.onCallBack(false);
                    }
                }
            }
        };
        thread.start();
    }

    /**
     * Runs on the caller's thread and reuses the address from the last connect. It does nothing
     * when no socket exists, such as before any connect or after closeTcp, and it does not change
     * tcpConnected.
     */
    public void reConnect(){
        LogUtil.e(TAG, "tcpUtil-reConnect()");
        if (socket != null){
            try {
                socket.close();
                socket = null;
                socket = new Socket();
                socket.connect(socketAddress);
                setThread(socket);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isCon() {
        boolean IsConnect = false;
        try {
            // Sends one urgent byte as a live check. Any exception, including a null socket,
            // returns false.
            socket.sendUrgentData(255);
            IsConnect = true;
            Log.e(TAG, "IStcp还在连接中");
            return IsConnect;
        } catch (Exception e) {
            Log.e(TAG, "IStcp断开了");
            return IsConnect;
        }
    }
    /**
     * 断开TCP连接
     */
    public void closeTcp(){
        if (queryPlayStateTask != null){ queryPlayStateTask.cancel(); queryPlayStateTask = null; }
        Log.e(TAG,"wwwwwwww");
        // With no socket, this returns here and the threads are left as they are.
        if (socket == null){ return; }
        Log.e(TAG,"nnnnnnnnnn");
        // Both threads are stopped and set to null. Until getInstance is called again, command
        // methods have no send thread to use.
        sendThread.interrupt();
        sendThread = null;
        receiveThread.stopReceive();
        receiveThread = null;
        setTcpConnected(false);
        // The field is cleared first and the socket is closed on a separate thread, so the caller
        // never waits on a network close.
        final Socket closingSocket = socket;
        socket = null;
        new Thread(){
            @Override
            public void run() {
                try {
                    Log.e(TAG,"socket.close()");
                    closingSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void setThread(Socket socket) throws IOException {
        // The send thread is kept, given the new output stream, and started only once. The
        // receiver is always stopped and replaced with one bound to the new input stream and the
        // current handler.
        sendThread.setOutputStream(socket.getOutputStream());
        if (!sendThread.isStarted()){
            sendThread.start();
        }
        receiveThread.stopReceive();
        receiveThread = new TCPReceiveThread();
        receiveThread.setHandler(handler);
        receiveThread.setInputStream(socket.getInputStream());
        receiveThread.startReceive();
    }

    public boolean isTcpConnected() {
        return tcpConnected;
    }

    public void setTcpConnected(boolean tcpConnected) {
        this.tcpConnected = tcpConnected;
    }

    private static String escapeJson(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are escaped first so that the backslashes added before quotes are not
        // doubled. For example, a"b\c becomes a\"b\\c. Null is returned unchanged and ends up in
        // the command as the text null.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    public interface ConnectCallBack {
        /**
         * Gets true after the connection and stream setup succeed, and false on an IOException.
         */
        void onCallBack(boolean isSucc);
    }

    public interface TCPCSendErrorCallBack {
        void onSendError(byte[] bytes);
    }
}
