/*
 * Decodes a 10-byte panel state record: path at index 0, device id at 1..4, device type at 5..6,
 * control type at 7 and a 2-byte control parameter at 8..9. Bytes past the tenth are ignored.
 */
package com.lansato.smarthome.datas.normal;

public class XinPaneState{
   byte[] deviceId;
   byte[] deviceType;
   byte path;
   byte controltype;
   byte[] controlparam;
public byte[] getDeviceId() {
	return deviceId;
}
public void setDeviceId(byte[] deviceId) {
	this.deviceId = deviceId;
}
public byte[] getDeviceType() {
	return deviceType;
}
public void setDeviceType(byte[] deviceType) {
	this.deviceType = deviceType;
}
public byte getPath() {
	return path;
}
public void setPath(byte path) {
	this.path = path;
}
public byte getControltype() {
	return controltype;
}
public void setControltype(byte controltype) {
	this.controltype = controltype;
}
public byte[] getControlparam() {
	return controlparam;
}
public void setControlparam(byte[] controlparam) {
	this.controlparam = controlparam;
}
public boolean parse(byte[] b) {
	// A null or short array returns false before any field changes.
	if (b == null || b.length < 10) {
		return false;
	}
	deviceId = new byte[4];
	deviceType = new byte[2];
	controlparam = new byte[2];
	int i =0;
	path = b[i];
	i+=1;
	// The source offset 1 equals i at this point, and the later steps rely on that.
	System.arraycopy(b, 1, deviceId, 0,4);
	i+=4;
	System.arraycopy(b, i, deviceType, 0, 2);
	i+=2;
	controltype = b[i];
	i+=1;
	System.arraycopy(b, i, controlparam, 0, 2);
	return true;
}
}
