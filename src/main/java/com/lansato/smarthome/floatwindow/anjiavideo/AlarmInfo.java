/*
 * Plain data holder for one camera alarm row, with a getter and setter for each of its twelve
 * fields. The full constructor takes every field in declaration order, id included. The shorter
 * constructor builds an alarm that is not yet stored by passing a null id, and
 * DBManager.insertAlarmInfo returns the row key that the insert produces. Nothing is validated or
 * converted here: paths and names are kept exactly as given, null included, and the numbers are
 * stored unchanged.
 */
package com.lansato.smarthome.floatwindow.anjiavideo;

/**
 * A camera alarm kept in the ALARM_INFO table (greenDAO entity of AlarmInfoDao).
 */
public class AlarmInfo {

    /**
     * Boxed so that an alarm can exist without a row key; it stays null until setId is called or
     * the row is loaded back with its key.
     */
    private Long id;
    private String srcId;
    private int type;
    private int option;
    private int iGroup;
    private int iItem;
    /**
     * A plain count with no link to imagePath or alarmCapDir; this class never checks it against
     * them.
     */
    private int imagecounts;
    private String imagePath;
    private String alarmCapDir;
    private String VideoPath;
    private String sensorName;
    private int deviceType;

    /**
     * Leaves the id and every String null and every int 0 until the setters fill them.
     */
    public AlarmInfo() {
    }

    /**
     * Assigns all twelve fields in declaration order, so when a field is added its argument must
     * go in the matching position, here and in the delegating constructor.
     */
    public AlarmInfo(Long id, String srcId, int type, int option, int iGroup, int iItem, int imagecounts, String imagePath, String alarmCapDir, String VideoPath, String sensorName, int deviceType) {
        this.id = id;
        this.srcId = srcId;
        this.type = type;
        this.option = option;
        this.iGroup = iGroup;
        this.iItem = iItem;
        this.imagecounts = imagecounts;
        this.imagePath = imagePath;
        this.alarmCapDir = alarmCapDir;
        this.VideoPath = VideoPath;
        this.sensorName = sensorName;
        this.deviceType = deviceType;
    }

    /** An alarm as the P2P SDK reports it, not yet stored. */
    public AlarmInfo(String srcId, int type, int option, int iGroup, int iItem, int imagecounts, String imagePath,
                     String alarmCapDir, String VideoPath, String sensorName, int deviceType) {
        // A null id keeps the row key unset; the other eleven values pass through in the same
        // order.
        this(null, srcId, type, option, iGroup, iItem, imagecounts, imagePath, alarmCapDir, VideoPath, sensorName,
                deviceType);
    }

    /**
     * Returns null for an alarm built by the shorter constructor that has not been stored or given
     * a key since.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSrcId() {
        return srcId;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public int getIGroup() {
        return iGroup;
    }

    public void setIGroup(int iGroup) {
        this.iGroup = iGroup;
    }

    public int getIItem() {
        return iItem;
    }

    public void setIItem(int iItem) {
        this.iItem = iItem;
    }

    public int getImagecounts() {
        return imagecounts;
    }

    public void setImagecounts(int imagecounts) {
        this.imagecounts = imagecounts;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getAlarmCapDir() {
        return alarmCapDir;
    }

    public void setAlarmCapDir(String alarmCapDir) {
        this.alarmCapDir = alarmCapDir;
    }

    public String getVideoPath() {
        return VideoPath;
    }

    public void setVideoPath(String VideoPath) {
        this.VideoPath = VideoPath;
    }

    public String getSensorName() {
        return sensorName;
    }

    public void setSensorName(String sensorName) {
        this.sensorName = sensorName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
}
