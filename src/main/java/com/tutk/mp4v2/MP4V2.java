/*
 * Wraps a native MP4 writer through one file handle. Open must run first to obtain the handle; the
 * track setup, writes, timestamp reads and Close all pass that same handle. A failed library load
 * is only printed, so later native calls throw UnsatisfiedLinkError.
 */
package com.tutk.mp4v2;

public class MP4V2 
{
	private long fileHandle;
	
	static
	{
		try
		{
			System.loadLibrary("LocalRecord");
		}
		catch (UnsatisfiedLinkError e)
		{
			e.printStackTrace();
		}
	}
	
	public void SetVideoTrack(int FPS, int samplerate)
	{
		nativeSetVideoTrack(fileHandle, FPS, samplerate);
	}
	
	public void SetAudioTrack(int FPS, int samplerate)
	{
		nativeSetAudioTrack(fileHandle, FPS, samplerate);
	}

	public void Open(String fileName)
	{
		fileHandle = nativeOpen(fileName);
	}

	public void Close()
	{
		nativeClose(fileHandle);
	}
	
	/**
	 * WriteVideo and WriteAudio are synchronized on the instance, so video and audio writes from
	 * different threads reach the native writer one at a time; WriteVideo passes len before type
	 * to match the native argument order.
	 */
	public synchronized void WriteVideo(byte[] data, int type, int len)
	{
		nativeWriteH264Video(fileHandle, data, len, type);
	}

	public synchronized void WriteAudio(byte[] data, int dataSize, int type)
	{
		nativeWriteH264Audio(fileHandle, data, dataSize, type);
	}
	
	public long GetVideoTimeStamp()
	{
		return nativeGetVideoTimeStamp(fileHandle);
	}
	
	public long GetAudioTimeStamp()
	{
		return nativeGetAudioTimeStamp(fileHandle);
	}
	
	private native long nativeOpen(String fileName);
	
	private native void nativeClose(long mp4Handle);
	
	private native boolean nativeSetAudioTrack(long mp4Handle, int sampleRate, int channel);
	
	private native boolean nativeSetVideoTrack(long mp4Handle, int width, int height);
	
	private native void nativeWriteH264Video(long mp4Handle, byte[] h264buf, int dataSize, int type);
	
	private native void nativeWriteH264Audio(long mp4Handle, byte[] aacbuf, int dataSize, int type);
	
	private native long nativeGetVideoTimeStamp(long mp4Handle);
	
	private native long nativeGetAudioTimeStamp(long mp4Handle);
}
