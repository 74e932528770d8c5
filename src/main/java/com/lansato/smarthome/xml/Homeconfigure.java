/*
 * Acts as the root of one project configuration. It holds scalar settings such as version, modify
 * time, order number, title, background picture, gateway id, key, pan id and password. It also
 * holds references to nested sections for rooms, panels, scenes, sensors, infrared keys, cameras,
 * links, timers and the video matrix. deepClone copies the whole tree by serializing this object
 * to bytes and reading it back, so the nested sections of the copy are new objects. Apart from
 * deepClone, every method only reads or replaces one field.
 */
package com.lansato.smarthome.xml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** 项目配置 */
public class Homeconfigure implements Serializable, Cloneable {

    /** 版本 */
    private String ver = "";

    /** 更新时间 */
    private long modifytime;

    private int orderno;

    /** 标题 */
    private String title = "";

    /** 背景 */
    private String pic = "";

    /** 网关ID */
    private String gatewayid = "";

    /** 密钥 */
    private String key = "";

    private String panid = "";

    private String password = "";

    /** 通信配置 */
    private Connection connection;

    /** 房间列表 */
    private Roomlist roomlist;

    /** 主面板列表 、副面板列表*/
    private Panel panel;

    /**
     * Each nested section field, from connection to matrix, has no initial value and reads as null
     * until its setter runs, so callers must check before walking into it.
     */
    private Driver driver;

    /** 场景 */
    private Scene scene;

    /** 探测器列表 */
    private SensorList sensorList;

    private Recognizerlist recognizerlist;

    private Infraredlist infraredlist;

    private CameraList cameraList;


    /**
     * Linklist holds Newlink entries while Link holds Tactic entries, and the configuration keeps
     * them as two separate sections.
     */
    private Linklist linklist;

    private Link link;

    private TimerList timerList;

    /**
     * Defaults to 0 when the configuration never sets it.
     */
    private int root;

    private Matrix matrix;

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getPanid()
    {
        return panid;
    }

    public void setPanid(String panid)
    {
        this.panid = panid;
    }

    /**
     * Returns a fresh copy of the whole configuration tree, or null when any step throws.
     */
    public Homeconfigure deepClone() {
        // Stays null if writing or reading fails, and that null is what the method then returns.
        Homeconfigure homeconfigure = null;
        try {
            // 将该对象序列化成流,因为写在流里的是对象的一个拷贝，而原对象仍然存在于JVM里面。所以利用这个特性可以实现对象的深拷贝
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // Writes every object reachable from this one. A reachable object whose class is not
            // Serializable makes this throw NotSerializableException, which lands in the catch
            // below.
            oos.writeObject(this);
            // 将流序列化成对象
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bais);
            // readObject builds new instances of the nested objects, so later edits to the copy
            // leave this configuration untouched.
            homeconfigure = (Homeconfigure) ois.readObject();
        } catch (Exception e) {
            // Only prints the stack trace, so callers learn of a failure solely from the null
            // result.
            e.printStackTrace();
        }

        return homeconfigure;
    }

    public String getGatewayid() {
        return gatewayid;
    }

    public void setGatewayid(String gatewayid) {
        this.gatewayid = gatewayid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getModifytime() {
        return modifytime;
    }

    public void setModifytime(long modifytime) {
        this.modifytime = modifytime;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getOrderno() {
        return orderno;
    }

    public void setOrderno(int orderno) {
        this.orderno = orderno;
    }

    public Connection getConnection() {
        return connection;
    }

    public void setConnection(Connection connection) {
        this.connection = connection;
    }

    public Roomlist getRoomlist() {
        return roomlist;
    }

    public void setRoomlist(Roomlist roomlist) {
        this.roomlist = roomlist;
    }

    public Panel getPanel() {
        return panel;
    }

    public void setPanel(Panel panel) {
        this.panel = panel;
    }

    public Driver getDriver() {
        return driver;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

    public Scene getScene() {
        return scene;
    }

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public SensorList getSensorList() {
        return sensorList;
    }

    public void setSensorList(SensorList sensorList) {
        this.sensorList = sensorList;
    }

    public Recognizerlist getRecognizerlist() {
        return recognizerlist;
    }

    public void setRecognizerlist(Recognizerlist recognizerlist) {
        this.recognizerlist = recognizerlist;
    }

    public Infraredlist getInfraredlist() {
        return infraredlist;
    }

    public void setInfraredlist(Infraredlist infraredlist) {
        this.infraredlist = infraredlist;
    }

    public CameraList getCameraList() {
        return cameraList;
    }

    public void setCameraList(CameraList cameraList) {
        this.cameraList = cameraList;
    }

    public Linklist getLinklist() {
        return linklist;
    }
    public void setLinklist(Linklist linklist) {
        this.linklist = linklist;
    }

    public Link getLink() {
        return link;
    }

    public void setLink(Link link) {
        this.link = link;
    }

    public int getRoot() {
        return root;
    }

    public void setRoot(int root) {
        this.root = root;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    public TimerList getTimerList() {
        return timerList;
    }

    public void setTimerList(TimerList timerList) {
        this.timerList = timerList;
    }
}
