package com.lansato.smarthome.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	public static String convert(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/** Parses "yyyy-MM-dd HH:mm:ss"; an unparsable string gives the epoch. */
	public static Date stringToDate(String s) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s);
		} catch (ParseException e) {
			e.printStackTrace();
			return new Date(0);
		}
	}

	public static int getYear(long millis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		return calendar.get(Calendar.YEAR);
	}

	/** {"MM-dd", "HH:mm", "yyyy"} of the given time. */
	public static String[] getMonthDayHourMinute(long millis) {
		Date date = new Date(millis);
		return new String[] { convert(date, "MM-dd"), convert(date, "HH:mm"), convert(date, "yyyy") };
	}

	/** Seconds since the epoch of a date string in the given pattern; "" if it does not parse. */
	public static String date2TimeStamp(String date, String pattern) {
		try {
			return String.valueOf(new SimpleDateFormat(pattern).parse(date).getTime() / 1000);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
	}
}
