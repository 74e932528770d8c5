/*
 * Plain data holder for one device log row, with a getter and setter per field and a full
 * constructor that takes every field in declaration order. The values pass through unchanged: the
 * byte array, its separate length field, the check state fields, four version numbers and a record
 * time. Field names keep their mixed capitalisation, and the accessors follow it, for example
 * getSrcID and getRecTime.
 */
package com.lansato.smarthome.floatwindow.anjiavideo;

/**
 * A device log record kept in the LOG_INFO table (greenDAO entity of LogInfoDao).
 */
public class LogInfo {

    /**
     * Boxed so that a record can be built without a row key; the no-argument constructor leaves it
     * null.
     */
    private Long id;
    private int SrcID;
    private int DataType;
    /**
     * The array reference the caller passes in is kept as is; no copy is made in the constructor
     * or in setData.
     */
    private byte[] data;
    /**
     * Set on its own and never derived from data.length here, so a record can hold a length that
     * differs from the array it carries.
     */
    private int dataLen;
    private int dwChkOpt;
    private int dwChkSubState;
    private int dwErrCode;
    /**
     * A single byte, unlike the other check fields, which are int.
     */
    private byte fgChkEndFlag;
    private int dwCurAppVersion;
    private int dwUbootVersion;
    private int dwKernelVersion;
    private int dwRootfsVersion;
    /**
     * A long, so a millisecond value fits without overflow.
     */
    private long RecTime;

    /**
     * Leaves id and data null and every number 0 until the setters run.
     */
    public LogInfo() {
    }

    /**
     * Assigns all fourteen fields in declaration order; when a field is added, its argument must
     * go in the matching position.
     */
    public LogInfo(Long id, int SrcID, int DataType, byte[] data, int dataLen, int dwChkOpt, int dwChkSubState, int dwErrCode, byte fgChkEndFlag, int dwCurAppVersion, int dwUbootVersion, int dwKernelVersion, int dwRootfsVersion, long RecTime) {
        this.id = id;
        this.SrcID = SrcID;
        this.DataType = DataType;
        this.data = data;
        this.dataLen = dataLen;
        this.dwChkOpt = dwChkOpt;
        this.dwChkSubState = dwChkSubState;
        this.dwErrCode = dwErrCode;
        this.fgChkEndFlag = fgChkEndFlag;
        this.dwCurAppVersion = dwCurAppVersion;
        this.dwUbootVersion = dwUbootVersion;
        this.dwKernelVersion = dwKernelVersion;
        this.dwRootfsVersion = dwRootfsVersion;
        this.RecTime = RecTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSrcID() {
        return SrcID;
    }

    public void setSrcID(int SrcID) {
        this.SrcID = SrcID;
    }

    public int getDataType() {
        return DataType;
    }

    public void setDataType(int DataType) {
        this.DataType = DataType;
    }

    /**
     * Returns the stored array itself, so writing into it changes this record.
     */
    public byte[] getData() {
        return data;
    }

    /**
     * Stores the caller's array without copying; later changes the caller makes to that array show
     * up here. dataLen is not updated.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    public int getDataLen() {
        return dataLen;
    }

    public void setDataLen(int dataLen) {
        this.dataLen = dataLen;
    }

    public int getDwChkOpt() {
        return dwChkOpt;
    }

    public void setDwChkOpt(int dwChkOpt) {
        this.dwChkOpt = dwChkOpt;
    }

    public int getDwChkSubState() {
        return dwChkSubState;
    }

    public void setDwChkSubState(int dwChkSubState) {
        this.dwChkSubState = dwChkSubState;
    }

    public int getDwErrCode() {
        return dwErrCode;
    }

    public void setDwErrCode(int dwErrCode) {
        this.dwErrCode = dwErrCode;
    }

    public byte getFgChkEndFlag() {
        return fgChkEndFlag;
    }

    public void setFgChkEndFlag(byte fgChkEndFlag) {
        this.fgChkEndFlag = fgChkEndFlag;
    }

    public int getDwCurAppVersion() {
        return dwCurAppVersion;
    }

    public void setDwCurAppVersion(int dwCurAppVersion) {
        this.dwCurAppVersion = dwCurAppVersion;
    }

    public int getDwUbootVersion() {
        return dwUbootVersion;
    }

    public void setDwUbootVersion(int dwUbootVersion) {
        this.dwUbootVersion = dwUbootVersion;
    }

    public int getDwKernelVersion() {
        return dwKernelVersion;
    }

    public void setDwKernelVersion(int dwKernelVersion) {
        this.dwKernelVersion = dwKernelVersion;
    }

    public int getDwRootfsVersion() {
        return dwRootfsVersion;
    }

    public void setDwRootfsVersion(int dwRootfsVersion) {
        this.dwRootfsVersion = dwRootfsVersion;
    }

    public long getRecTime() {
        return RecTime;
    }

    public void setRecTime(long RecTime) {
        this.RecTime = RecTime;
    }
}
