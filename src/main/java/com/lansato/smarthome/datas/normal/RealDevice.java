/*
 * Plain serializable holder for a device's type string, path number and ID string.
 */
package com.lansato.smarthome.datas.normal;

import java.io.Serializable;

public class RealDevice implements Serializable{
    public String devicetype;  // 类型
    public int path;
    public String deviceid;
}
