/*
 * Holds one remote regular file's name, size and modification time as ContinueFTP.fileList fills
 * them, and reverses the upload naming scheme.
 */
package com.lansato.smarthome.ftp;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.Calendar;

/**
 * FTP服务器上的文件属性
 */
public class FtpFileInfo {

	public static final String REMOTE_FILENAME_PREFIX = "WRT";

	private String name;
	private long size;
	private Calendar modifyTime;

	public String getName() {
		return name;
	}
	public String getParseName() {
		String remoteName = name;
		// Only names that start with the WRT prefix and are longer than it are decoded, via
		// NumberByteUtil.hexStr2Str in GBK; any other name, including WRT alone, is returned as
		// is.
		if(name.startsWith(REMOTE_FILENAME_PREFIX) && name.length() > REMOTE_FILENAME_PREFIX.length()){
			remoteName = NumberByteUtil.hexStr2Str(name.substring(REMOTE_FILENAME_PREFIX.length()),"GBK");
		}
		
		return remoteName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public Calendar getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(Calendar modifyTime) {
		this.modifyTime = modifyTime;
	}


}
