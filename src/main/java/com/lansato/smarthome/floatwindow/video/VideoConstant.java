/*
 * Holds the numeric IO-control type codes for camera messages and builds the binary time payloads
 * for recording queries. Both builders take a time string laid out as yyyyMMdd, one week digit,
 * then HHmmss, and cut it at fixed positions. They load each part into an Updatedate, whose
 * getDatas2 bytes form the payload. Neither builder checks its input: a short string throws
 * StringIndexOutOfBoundsException, and a non-numeric part or a value over 127 makes Byte.parseByte
 * throw NumberFormatException.
 */
package com.lansato.smarthome.floatwindow.video;

import com.lansato.smarthome.datas.normal.Updatedate;
import com.lansato.smarthome.util.NumberByteUtil;

public class VideoConstant {
	public   final static int 	IOTYPE_USER_IPCAM_USER_DEFINED						= 0x6000;
	/**
	 * Each request code below has its response one higher, for example 0x440/0x441 and
	 * 0x6020/0x6021; codes without a REQ/RESP pair, such as the reports and SET_TIME, stand alone.
	 */
	public	 final static	int IOTYPE_USER_IPCAM_SETPRESET_REQ                  =0x440        ;
	public   final static 	int IOTYPE_USER_IPCAM_SETPRESET_RESP                 =0x441	        ;
	public	 final static	int	IOTYPE_USER_IPCAM_GETPRESET_REQ                	 =0x442          ;
	public	 final static	int	IOTYPE_USER_IPCAM_GETPRESET_RESP               	 =0x443         ;
	public	 final static	int	IOTYPE_USER_IPCAM_RECORD_QUERY_REQ             	 =0x6020  	     ;
	public	 final static	int	IOTYPE_USER_IPCAM_RECORD_QUERY_RESP            	 =0x6021 	     ;
	public	 final static	int	IOTYPE_USER_IPCAM_RECORD_QUERY_REPORT          	 =0x6022	     ;
	public   final static   int IOTYPE_USER_IPCAM_CRUISETRACKSET_REQ            =0x6032         ;  
	public   final static   int IOTYPE_USER_IPCAM_CRUISETRACKSET_RESP           =0x6033         ;
	public   final static   int IOTYPE_USER_IPCAM_CRUISETRACKGET_REQ            =0x6034         ;
	public   final static   int IOTYPE_USER_IPCAM_CRUISETRACKGET_RESP           =0x6035         ;
	public   final static	int IOTYPE_USER_IPCAM_GUARDPOSTIONSET_REQ			=0x6028			;
	public   final static	int IOTYPE_USER_IPCAM_GUARDPOSTIONSET_RESP			=0x6029			;
	public   final static	int IOTYPE_USER_IPCAM_GUARDPOSTIONGET_REQ        	=0x6030         ;
	public   final static   int IOTYPE_USER_IPCAM_GUARDPOSTIONGET_RESP       	=0x6031        ;
	public   final static   int IOTYPE_USER_IPCAM_CONNECTWIFI_REPORT            =0x6036        ;
	public   final static   int IOTYPE_USER_IPCAM_SET_TIME                      =0x6037
	;
	/** 视频升级取得版本号消息包*/
	public   final static   int IOTYPE_USER_IPCAM_DOWNLOAD_UPGRADE_REQ      		= 0x6012;
	/** 视频升级取得版本号消息包*/
	public   final static   int IOTYPE_USER_IPCAM_DOWNLOAD_UPGRADE_RESP     		= 0x6013;
	/** 开始下载固件报*/
	public   final static   int IOTYPE_USER_IPCAM_DOWNLOAD_UPGRADE_PROGRESS_REPORT	= 0x6014;
	/** 下载固件完成报*/
	public   final static   int IOTYPE_USER_IPCAM_DOWNLOAD_UPGRADE_RESULT_REPORT	= 0x6015;
	/**开始升级视频报*/
	public   final static   int IOTYPE_USER_IPCAM_UPGRADE_REQ						= 0x6016;
	/**视频回复是否可进行升级*/
	public   final static   int IOTYPE_USER_IPCAM_UPGRADE_RESP                      = 0x6017;
	/**视频正在升级*/
	public   final static   int IOTYPE_USER_IPCAM_UPGRADE_PROGRESS_REPORT           = 0x6018;
	/**视频升级完成*/
	public   final static   int IOTYPE_USER_IPCAM_UPGRADE_RESULT_REPORT				= 0x6019;
	
	
	/**
	 * Returns a 20-byte record query body holding the start and end of the search range.
	 */
	public static byte[] SMsgAVIoctrlRecordQueryReq(String starttime,String endtime){
		// bytes 0-3 stay zero, start time at 4, end time at 12
		byte [] mContent = new byte[20];
		// For "202403155143000" this gives year 2024, month 03, day 15, week 5, hour 14, minute 30
		// and second 00; substring(13) takes everything left, so any extra trailing characters
		// land in the second.
		String startyear=starttime.substring(0, 4);
		String startmouth=starttime.substring(4,6);
		String startday=starttime.substring(6,8);
		String startweek=starttime.substring(8,9);
		String starthour=starttime.substring(9,11);
		String startminute=starttime.substring(11,13);
		String startsecond=starttime.substring(13);
		
		String endyear=endtime.substring(0, 4);
		String endmouth=endtime.substring(4,6);
		String endday=endtime.substring(6,8);
		String endweek=endtime.substring(8,9);
		String endhour=endtime.substring(9,11);
		String endminute=endtime.substring(11,13);
		String endsecond=endtime.substring(13);	
		
		Updatedate stime=new Updatedate();	
		// The year goes to hex text, is made four digits by NumberByteUtil.format, then becomes
		// bytes via str2hexbyte; 2024 becomes "7e8" and then the four-digit form of 0x07E8.
		stime.setYear(NumberByteUtil.str2hexbyte(NumberByteUtil.format(Integer.toHexString(Integer.parseInt(startyear)), 4)));
		stime.setMouth(Byte.parseByte(startmouth));
			stime.setDay(Byte.parseByte(startday));
			stime.setWeek(Byte.parseByte(startweek));
			stime.setHour(Byte.parseByte(starthour));
			stime.setMinute(Byte.parseByte(startminute));
			stime.setSecond(Byte.parseByte(startsecond));
			
		Updatedate etime=new Updatedate();	
		etime.setYear(NumberByteUtil.str2hexbyte(NumberByteUtil.format(Integer.toHexString(Integer.parseInt(endyear)), 4)));
			etime.setMouth(Byte.parseByte(endmouth));
			etime.setDay(Byte.parseByte(endday));
			etime.setWeek(Byte.parseByte(endweek));
			etime.setHour(Byte.parseByte(endhour));
			etime.setMinute(Byte.parseByte(endminute));
			etime.setSecond(Byte.parseByte(endsecond));
		
		// Only the first 8 bytes of each getDatas2 result are copied, so that array must be at
		// least 8 long or arraycopy throws IndexOutOfBoundsException.
		System.arraycopy(stime.getDatas2(), 0, mContent, 4, 8);
		System.arraycopy(etime.getDatas2(), 0, mContent, 12, 8);

		return mContent;
	}
	
	/**
	 * Encodes a single start time the same way as the query builder and returns the Updatedate
	 * bytes directly, without the 20-byte framing or the zero prefix.
	 */
	public static byte[] SMsgAVIoctrlRecordPlayReStart(String starttime) {
		
		String startyear=starttime.substring(0, 4);
		String startmouth=starttime.substring(4,6);
		String startday=starttime.substring(6,8);
		String startweek=starttime.substring(8,9);
		String starthour=starttime.substring(9,11);
		String startminute=starttime.substring(11,13);
		String startsecond=starttime.substring(13);
				

		Updatedate stime=new Updatedate();	
		stime.setYear(NumberByteUtil.str2hexbyte(NumberByteUtil.format(Integer.toHexString(Integer.parseInt(startyear)), 4)));
		stime.setMouth(Byte.parseByte(startmouth));
			stime.setDay(Byte.parseByte(startday));
			stime.setWeek(Byte.parseByte(startweek));
			stime.setHour(Byte.parseByte(starthour));
			stime.setMinute(Byte.parseByte(startminute));
			stime.setSecond(Byte.parseByte(startsecond));
		return stime.getDatas2();
	}
}
