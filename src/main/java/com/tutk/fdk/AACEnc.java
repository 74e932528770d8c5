/*
 * Wraps a native AAC encoder: loading the library fails silently, init stores the native handle
 * with -1 meaning failure, and Encode and release skip the native call when the handle is -1, with
 * Encode then returning -1.
 */
package com.tutk.fdk;

public class AACEnc
{
	private int encoderHandle;
	static
	{
		try
		{
			System.loadLibrary("fdk_aac");		
		}
		catch(UnsatisfiedLinkError e)
		{			
		}
	}
	
	public AACEnc()
	{
		
	}
	
	public boolean init(int channels, int samplerate)
	{
		encoderHandle = nativeInitial(channels, samplerate);
		return encoderHandle != -1;
	}
	
	public void release()
	{
		if(encoderHandle != -1)
			nativeDeInitial(encoderHandle);
	}
	
	public int Encode(byte[] inBuf, int bufSize, byte[] outBuf)
	{
		if(encoderHandle != -1)
			return nativeEncode(encoderHandle, inBuf, bufSize, outBuf);
		return -1;
	}
	
	private native int nativeInitial(int channels, int samplerate);

	private native void nativeDeInitial(int handle);

	private native int nativeEncode(int handle, byte[] inBuf, int bufSize, byte[] outBuf);
}
