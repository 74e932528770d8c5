/*
 * Holds one alarm log entry's timestamp together with its event type and zone status, decoded from
 * a raw byte record. prase reads the fields in fixed order from the start of the array, and
 * getTime then joins year, month, day, hour, minute and second into one yyyyMMddHHmmss string.
 * getTime2 turns that string into epoch milliseconds, so both depend on prase or the setters
 * having filled the fields first.
 */
package com.lansato.smarthome.floatwindow.video;

import com.lansato.smarthome.util.NumberByteUtil;

import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 *
 * 厂家年月日结构数据
 *
 */
public class EventDate {

    // 年 2个字节
    private int year;
    // 月 1个byte
    private byte mouth;
    // 日 1个byte
    private byte day;
    // 星期 1个byte
    private byte week;
    // 小时 1个byte
    private byte hour;
    // 分钟 1个byte
    private byte minute;
    // 秒 1个byte
    private byte second;
    // 事件类型 1个byte
    private byte type;
    // 防区状态 1个byte
    private byte statu;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public byte getMouth() {
        return mouth;
    }

    public void setMouth(byte mouth) {
        this.mouth = mouth;
    }

    public byte getDay() {
        return day;
    }

    public void setDay(byte day) {
        this.day = day;
    }

    public byte getWeek() {
        return week;
    }

    public void setWeek(byte week) {
        this.week = week;
    }

    public byte getHour() {
        return hour;
    }

    public void setHour(byte hour) {
        this.hour = hour;
    }

    public byte getMinute() {
        return minute;
    }

    public void setMinute(byte minute) {
        this.minute = minute;
    }

    public byte getSecond() {
        return second;
    }

    public void setSecond(byte second) {
        this.second = second;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public byte getStatu() {
        return statu;
    }

    public void setStatu(byte statu) {
        this.statu = statu;
    }

    /**
     * 解析报警日志时间
     */
    public void prase(byte[] bs) {
        // 年占两个字节
        byte[] msglength = new byte[2];
        // The buffer reads from index 0, so bs needs at least ten bytes or a
        // BufferUnderflowException is thrown.
        ByteBuffer bb = ByteBuffer.wrap(bs);
        bb.get(msglength);

        // The two year bytes are swapped so the second byte comes first, and the text from
        // bytes2string is read as base 16; if that text is "07E8", the year is 2024.
        this.year = Integer.parseInt(NumberByteUtil.bytes2string(new byte[]{
                msglength[1], msglength[0]}), 16);

        this.mouth = bb.get();
        this.day = bb.get();
        this.week = bb.get();
        this.hour = bb.get();
        this.minute = bb.get();
        this.second = bb.get();
        // Week, type and status are stored but never used by getTime.
        this.type = bb.get();
        this.statu = bb.get();
    }

    public String getTime() {
        StringBuffer str = new StringBuffer();
        // The width check is on decimal text: month 12 is appended as is, while month 5 goes
        // through NumberByteUtil.format with width 2.
        if (("" + year).length() != 4) {
            str.append(NumberByteUtil.format(year, 4));
        } else {
            str.append(year);
        }
        if (("" + mouth).length() != 2) {
            str.append(NumberByteUtil.format(mouth, 2));
        } else {
            str.append(mouth);
        }
        if (("" + day).length() != 2) {
            str.append(NumberByteUtil.format(day, 2));
        } else {
            str.append(day);
        }
        if (("" + hour).length() != 2) {
            str.append(NumberByteUtil.format(hour, 2));
        } else {
            str.append(hour);
        }
        if (("" + minute).length() != 2) {
            str.append(NumberByteUtil.format(minute, 2));
        } else {
            str.append(minute);
        }
        if (("" + second).length() != 2) {
            str.append(NumberByteUtil.format(second, 2));
        } else {
            str.append(second);
        }
        return str.toString();
    }

    //将时间转换成日期
    public long getTime2() {
        String time = "";
        // The pattern must match the field order getTime builds, and parsing uses the default time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        long day = 0;
        time = getTime();
        try {
            // If parsing fails, the trace is printed and 0 is returned.
            day = sdf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }
}
