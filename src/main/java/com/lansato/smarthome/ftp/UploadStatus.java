/*
 * Enumerates upload outcomes; uploadFile returns only the four success or failure values for new
 * and resumed transfers.
 */
package com.lansato.smarthome.ftp;

/**
 * 文件上传的状态，包括：创建目录失败，创建目录成功，上传新文件成功，上传新文件失败，文件已经存在，远程文件大于本地文件，断点续传成功，断点续传失败，删除远程文件失败
 */
public enum UploadStatus {
	Create_Directory_Fail, Create_Directory_Success, Upload_New_File_Success, Upload_New_File_Failed, File_Exits, Remote_Bigger_Local, Upload_From_Break_Success, Upload_From_Break_Failed, Delete_Remote_Faild;
}
