/*
 * Describes one xml file through public fields that are set and read directly, with no accessors.
 */
package com.lansato.smarthome.xml;

/**
 * 关于xml文件的基本属性
 */
public class XmlInfo {

	public String filePath;
	public String fileName;
	public int root;
	public String title;
	public String gatewayid;
	public String key;
	public String imageName;
	
}
