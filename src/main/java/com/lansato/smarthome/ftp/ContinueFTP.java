/*
 * Lists, deletes, uploads and downloads files over FTP through one FTPClient shared by every
 * method, and connect must succeed before any of them. Each operation switches to passive mode and
 * binary transfers, then prefixes the remote argument with the current working directory. It
 * splits the result at the last slash and changes into that directory, which stays current
 * afterwards, so the next call's remote resolves from there. upload stores files under a
 * WRT-prefixed hex name that FtpFileInfo.getParseName turns back.
 */
package com.lansato.smarthome.ftp;

import android.util.Log;

import com.lansato.smarthome.util.NumberByteUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.commons.net.PrintCommandListener;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

/**
 * FTP上传、下载、删除及文件列表操作类
 */
public class ContinueFTP {
	public FTPClient ftpClient = null;

	public ContinueFTP() {
		ftpClient = new FTPClient();
		ftpClient.addProtocolCommandListener(new PrintCommandListener(
				new PrintWriter(System.out), true));
	}

	/**
	 * 连接到FTP服务器
	 * 
	 * @param hostname
	 *            主机名
	 * @param port
	 *            端口
	 * @param username
	 *            用户名
	 * @param password
	 *            密码
	 * @return 是否连接成功
	 * @throws IOException
	 */
	public boolean connect(String hostname, int port, String username,
			String password) throws IOException {
		ftpClient.setConnectTimeout(30000);
		ftpClient.connect(hostname, port);
		// TODO 判断是否远程服务器编码格式不是GBK的，如果是，这里编码需要设置成他们的编码格式。
		ftpClient.setControlEncoding("GBK");
		// Login is tried only after a positive-completion greeting; a bad greeting or a rejected
		// login closes the socket and returns false, while IO errors propagate to the caller.
		if (FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
			if (ftpClient.login(username, password)) {
				return true;
			}
		}
		disconnect();
		return false;
	}

	// 文件列表
	public ArrayList<FtpFileInfo> fileList(String remote) throws IOException {

		ArrayList<FtpFileInfo> fileList = new ArrayList<FtpFileInfo>();

		// 设置被动模式
		ftpClient.enterLocalPassiveMode();
		// 设置以二进制方式传输
		ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
		// The remote text is appended to the working directory verbatim, e.g. "/data" plus "/logs"
		// gives "/data/logs"; a directory that cannot be entered yields an empty list, and a
		// successful change leaves the client there.
		if (!ftpClient.changeWorkingDirectory(ftpClient.printWorkingDirectory()
				+ remote)) {
			return fileList;
		}

		FTPFile[] files = ftpClient.listFiles();

		for (FTPFile file : files) {
			Log.i(this.getClass().getName(), file.getName());
		}

		for (FTPFile file : files) {
			if (file.isFile()) {
				FtpFileInfo info = new FtpFileInfo();

				String fileName = file.getName();
				long fileSize = file.getSize();
				Calendar lastModify = file.getTimestamp();

				info.setName(fileName);
				info.setSize(fileSize);
				info.setModifyTime(lastModify);

				fileList.add(info);
			}
		}
		return fileList;
	}

	// 删除文件
	public boolean deleteFile(String remote) throws IOException {
		// 设置被动模式
		ftpClient.enterLocalPassiveMode();
		// 设置以二进制方式传输
		ftpClient.setFileType(FTP.BINARY_FILE_TYPE);

		String temp = ftpClient.printWorkingDirectory() + remote;
		// A path with no slash returns false; otherwise name is the text after the last slash and
		// path keeps its trailing slash.
		if (temp.contains("/")) {
			String name = temp.substring(temp.lastIndexOf("/") + 1);
			String path = temp.substring(0, temp.lastIndexOf("/") + 1);

			// 中文路径需转码后才能切换远程目录
			if (!path.equalsIgnoreCase("/")
					&& !ftpClient.changeWorkingDirectory(new String(path
							.getBytes("GBK"), "iso-8859-1"))) {
				return true;
			}
			FTPFile[] files = ftpClient.listFiles(new String(name
					.getBytes("GBK"), "iso-8859-1"));
			// Zero or several matches return true with nothing deleted; a single match is deleted,
			// and only a refused DELE returns false.
			if (files.length != 1) {
				return true;
			} else {
				if (!ftpClient.deleteFile(new String(name.getBytes("GBK"),
						"iso-8859-1"))) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * 上传文件到FTP服务器，远程文件名以"WRT"加十六进制编码的原文件名保存
	 * 
	 * @param local
	 *            本地文件名称，绝对路径
	 * @param remote
	 *            远程文件路径，按照Linux上的路径指定方式
	 * @return 是否上传成功
	 * @throws IOException
	 */
	public boolean upload(String local, String remote) throws IOException {

		// 设置被动模式
		ftpClient.enterLocalPassiveMode();
		// 设置以二进制方式传输
		ftpClient.setFileType(FTP.BINARY_FILE_TYPE);

		// 服务器端中文环境是GBK，这里强制设置为GBK编码
		ftpClient.setControlEncoding("GBK");

		String temp = ftpClient.printWorkingDirectory() + remote;

		// The stored name is WRT followed by NumberByteUtil.str2HexStr of the last path segment in
		// GBK, e.g. remote "/a/b.txt" is written into "<working dir>/a/" under WRT plus the hex
		// text of "b.txt".
		String name = FtpFileInfo.REMOTE_FILENAME_PREFIX + NumberByteUtil.str2HexStr(temp.substring(temp.lastIndexOf("/") + 1),"GBK");
		String path = temp.substring(0, temp.lastIndexOf("/") + 1);

		if (!ftpClient.changeWorkingDirectory(new String(path
				.getBytes("GBK"), "iso-8859-1"))) {
			//如果远程目录不存在，则逐级创建远程服务器目录
			String[] dirs = path.split("/");
			//从根开始
			String temp_remote_dir = "/";
			ftpClient.changeWorkingDirectory(temp_remote_dir);
			// When the directory is missing, segments from index 2 on are entered or created one
			// level at a time starting at the root; index 0 is the empty text before the leading
			// slash.
			for (int i = 2; i < dirs.length; i++) {
				String dir = dirs[i];
				if (!ftpClient.changeWorkingDirectory(dir)) {	//如果目录不存在，则创建
					if (!ftpClient.makeDirectory(dirs[i])) {
						return false;
					}
					ftpClient.changeWorkingDirectory(dir);
				}
			}
		}

		boolean flag = false;
		if (ftpClient.changeWorkingDirectory(new String(path.getBytes("GBK"),"iso-8859-1"))) {
			FTPFile[] files = ftpClient.listFiles(new String(name.getBytes("GBK"),"iso-8859-1"));
			if (files.length == 1) {
				// 远程已存在同名文件，先删除
				if (!ftpClient.deleteFile(name)) {
					return false;
				}
			}
			// Offset 0 makes uploadFile append to the now-absent file from byte 0; only
			// Upload_New_File_Success counts as success.
			UploadStatus status = uploadFile(name, new File(local),	ftpClient, 0);
			if (status == UploadStatus.Upload_New_File_Success) {
				flag = true;
			} else {
				flag = false;
			}
		}

		return flag;
	}

	/**
	 * 从FTP服务器下载文件，并打印下载百分比
	 * 
	 * @param local
	 *            本地文件路径
	 * @param remote
	 *            远程文件路径
	 * @return 是否下载成功
	 * @throws IOException
	 */
	public boolean download(String local, String remote)
			throws IOException {

		// 设置被动模式
		ftpClient.enterLocalPassiveMode();

		// 设置以二进制方式传输
		ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);

		// 服务器端中文环境是GBK，这里强制设置为GBK编码
		ftpClient.setControlEncoding("GBK");

		String temp = ftpClient.printWorkingDirectory() + remote;

		String remoteFileName = temp
				.substring(temp.lastIndexOf("/") + 1);
		String path = temp.substring(0, temp.lastIndexOf("/") + 1);

		if (!ftpClient.changeWorkingDirectory(new String(path
				.getBytes("GBK"), "iso-8859-1"))) {
			return false;
		}

		FTPFile[] files = ftpClient.listFiles(new String(remoteFileName.getBytes("GBK"),"iso-8859-1"));
		// Exactly one listing match is required; none or several return false before any local
		// file is touched.
		if (files.length != 1) {

			return false;
		}

		long lRemoteSize = files[0].getSize();
		File f = new File(local);
		// 删除存在的文件
		if (f.exists()) {
			f.delete();
		}
		// The output stream is opened before the try, so if retrieveFileStream returns null the
		// finally block still closes it, leaving an empty local file.
		OutputStream out = new FileOutputStream(f);
		InputStream in = null;
		try {
		// 文件名按GBK编码转换后再请求
		in = ftpClient.retrieveFileStream(new String(remoteFileName.getBytes("GBK"),"iso-8859-1"));
		if (in == null) {
			return false;
		}
		byte[] bytes = new byte[1024];
		//一个百分比
		long step = lRemoteSize / 100;
		// step is one percent of the remote size, and under 100 bytes it is 0, which turns
		// progress off. For 5000 bytes step is 50, so the first 1024-byte read sets process to 20,
		// which is printed as a multiple of 10.
		long process = 0;
		long currentSize = 0;
		int c;
		while ((c = in.read(bytes)) != -1) {
			out.write(bytes, 0, c);
			currentSize = currentSize + c;
			if (step > 0 && (currentSize / step) > process) {
				process = currentSize / step;
				if (process % 10 == 0) {
					System.out.println("下载进度：" + process);
				}
			}
		}
		} finally {
			if (in != null) {
				in.close();
			}
			out.close();
		}
		// Called after both streams are closed, to read the server's transfer-completion reply;
		// its outcome is the method's result.
		return ftpClient.completePendingCommand();
	}

	public void disconnect() throws IOException {
		if (ftpClient.isConnected()) {
			ftpClient.disconnect();
		}
	}

	/**
	 * 上传文件
	 * 
	 * @param remoteFile
	 *            远程文件名，在上传之前已经将服务器工作目录做了改变
	 * @param localFile
	 *            本地文件File句柄，绝对路径
	 * @param ftpClient
	 *            FTPClient引用
	 * @param remoteSize
	 *            续传的起始偏移，0表示上传新文件
	 * @return 上传的状态
	 * @throws IOException
	 */
	public UploadStatus uploadFile(String remoteFile, File localFile,
			FTPClient ftpClient, long remoteSize) throws IOException {

		// 显示进度的上传
		long step = localFile.length() / 100;
		// Progress is counted in percent of the local length; step is 0 for files under 100 bytes,
		// which turns progress output off.
		long process = 0;
		long localreadbytes = 0L;
		RandomAccessFile raf = new RandomAccessFile(localFile, "r");
		OutputStream out = null;
		try {
		// 断点续传
		out = ftpClient.appendFileStream(new String(remoteFile.getBytes("GBK"),"iso-8859-1"));
		if (out == null) {
			return remoteSize > 0 ? UploadStatus.Upload_From_Break_Failed
					: UploadStatus.Upload_New_File_Failed;
		}
		// For a resume, the local read skips to remoteSize and progress starts there, e.g. a
		// 10000-byte file with remoteSize 2500 gives step 100 and process 25.
		if (remoteSize > 0) {
			ftpClient.setRestartOffset(remoteSize);
			process = step > 0 ? remoteSize / step : 0;
			raf.seek(remoteSize);
			localreadbytes = remoteSize;
		}

		byte[] bytes = new byte[1024];
		int c;
		while ((c = raf.read(bytes)) != -1) {
			out.write(bytes, 0, c);
			localreadbytes += c;
			if (step > 0 && localreadbytes / step != process) {
				process = localreadbytes / step;
				System.out.println("上传进度:" + process);

			}
		}
		out.flush();
		} finally {
			raf.close();
			if (out != null) {
				out.close();
			}
		}
		// Completion is read only after the finally block has closed both streams; an IOException
		// from the copy skips it and propagates.
		boolean result = ftpClient.completePendingCommand();

		if (remoteSize > 0) {
			return result ? UploadStatus.Upload_From_Break_Success
					: UploadStatus.Upload_From_Break_Failed;
		} else {
			return result ? UploadStatus.Upload_New_File_Success
					: UploadStatus.Upload_New_File_Failed;
		}
	}
}
