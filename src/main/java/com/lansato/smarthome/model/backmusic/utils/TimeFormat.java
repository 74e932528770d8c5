/*
 * Converts between clock strings and second counts: str2Time parses "mm:ss" or "hh:mm:ss" into
 * seconds, and time2str formats seconds back with or without hours.
 */
package com.lansato.smarthome.model.backmusic.utils;

/**
 * 时间格式互转
 */
public class TimeFormat {

    /**
     * 00:00/00:00:00->秒
     * @param time
     * @return
     */
    public static int str2Time(String time){
        int sec = 0;
        String times[] = time.split(":");
        // Any input that is not exactly two parts is read as three, so "1:02:03" gives 3723.
        if(times.length==2){
            sec = Integer.parseInt(times[0])*60 + Integer.parseInt(times[1]);
        }else{
            sec = Integer.parseInt(times[0])*60*60 + Integer.parseInt(times[1])*60
                    + Integer.parseInt(times[2]);
        }
        return sec;
    }

    /**
     *
     * @param sec 秒
     * @param formatType 格式类型 1-00:00:00形式显示，2-00:00形式显示
     * @return 00:00:00形式 或 00:00形式
     */
    public static String time2str(int sec,int formatType){
        // For example, 3725 seconds gives hour 1, minute 2 and second 5. formatType 2 drops the
        // hours, giving "02:05".
        int hour = sec/3600;
        int minute = (sec-hour*3600)/60;
        int second = sec%60;
        String result = "";
        if(formatType == 2){//格式<=60分钟
            result = String.format("%02d:%02d", minute, second);//不足为0
        }else{//格式>60分钟
            result = String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return result;
    }
}
