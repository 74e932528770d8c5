/*
 * Enumerates download outcomes, with separate success and failure values for resumed and fresh
 * transfers.
 */
package com.lansato.smarthome.ftp;

/**
 * 文件下载的状态，包括：远程文件不足或文件不存在，本地文件大于远程文件，下载中断，下载完成
 */
public enum DownloadStatus {

	Remote_File_Noexist, Local_Bigger_Remote, Download_From_Break_Success, Download_From_Break_Failed, Download_New_Success, Download_New_Failed;
}
