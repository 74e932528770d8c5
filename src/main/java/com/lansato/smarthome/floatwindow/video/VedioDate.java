/*
 * Decodes a binary recording time range into start and end fields, writes them out as text, and
 * turns that text into epoch milliseconds for sorting. prase fills the fields from bytes,
 * getString joins two yyyyMMddHHmmss stamps with a separator, getStartTime and getEndTime split
 * that text and parse one half, and compareTo orders items by getStartTime. The fields must be
 * set, by prase or directly, before the other methods are used.
 */
package com.lansato.smarthome.floatwindow.video;

import com.lansato.smarthome.util.NumberByteUtil;

import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class VedioDate implements Comparable<VedioDate> {

	/**
	 * Start of the range; week is kept here but getString never writes it out.
	 */
	public int startyear;
	public byte startmouth;
	public byte startday;
	public byte startweek;
	public byte starthour;
	public byte startminute;
	public byte startsecond;

	public int endyear;
	public byte endmouth;
	public byte endday;
	public byte endweek;
	public byte endhour;
	public byte endminute;
	public byte endsecond;

	/**
	 * Reads 16 bytes in order: a 2-byte start year, six single bytes from month to second, then
	 * the same 8-byte layout for the end; a shorter array makes ByteBuffer throw
	 * BufferUnderflowException.
	 */
	public void prase(byte[] datas) {
		byte[] startyearbyte = new byte[2];
		byte[] endyearbyte = new byte[2];
		ByteBuffer bb = ByteBuffer.wrap(datas);
		bb.get(startyearbyte);
		// year is stored little-endian
		String tempstartyear = NumberByteUtil.bytes2string(new byte[] {
				startyearbyte[1], startyearbyte[0] });
		// The swapped pair is rendered as text and read back in base 16, so stored bytes E8 07
		// become 0x07E8, which is 2024.
		startyear = Integer.parseInt(tempstartyear, 16);

		startmouth = bb.get();
		startday = bb.get();
		startweek = bb.get();
		starthour = bb.get();
		startminute = bb.get();
		startsecond = bb.get();

		bb.get(endyearbyte);
		String tempendyear = NumberByteUtil.bytes2string(new byte[] {
				endyearbyte[1], endyearbyte[0] });
		endyear = Integer.parseInt(tempendyear, 16);

		endmouth = bb.get();
		endday = bb.get();
		endweek = bb.get();
		endhour = bb.get();
		endminute = bb.get();
		endsecond = bb.get();

	}

	/**
	 * Writes start and end as yyyyMMddHHmmss, leaving out the week byte, with six dashes between
	 * them; getStartTime and getEndTime split and parse exactly this layout.
	 */
	public String getString() {
		StringBuffer sb = new StringBuffer();
		// A part is passed through NumberByteUtil.format only when its decimal text is not already
		// the target width; for example, month 3 gives "3", length 1, so it is formatted to width
		// 2.
		if (new StringBuffer().append(startyear).toString().length() != 4) {
			sb.append(NumberByteUtil.format(startyear, 4));
		} else {
			sb.append(startyear);
		}
		if (new StringBuffer().append(startmouth).toString().length() != 2) {
			sb.append(NumberByteUtil.format(startmouth, 2));
		} else {
			sb.append(startmouth);
		}
		if (new StringBuffer().append(startday).toString().length() != 2) {
			sb.append(NumberByteUtil.format(startday, 2));
		} else {
			sb.append(startday);
		}
		if (new StringBuffer().append(starthour).toString().length() != 2) {
			sb.append(NumberByteUtil.format(starthour, 2));
		} else {
			sb.append(starthour);
		}
		if (new StringBuffer().append(startminute).toString().length() != 2) {
			sb.append(NumberByteUtil.format(startminute, 2));
		} else {
			sb.append(startminute);
		}
		if (new StringBuffer().append(startsecond).toString().length() != 2) {
			sb.append(NumberByteUtil.format(startsecond, 2));
		} else {
			sb.append(startsecond);
		}
		
		sb.append("------");
		
		if (new StringBuffer().append(endyear).toString().length() != 4) {
			sb.append(NumberByteUtil.format(endyear, 4));
		} else {
			sb.append(endyear);
		}
		if (new StringBuffer().append(endmouth).toString().length() != 2) {
			sb.append(NumberByteUtil.format(endmouth, 2));
		} else {
			sb.append(endmouth);
		}
		if (new StringBuffer().append(endday).toString().length() != 2) {
			sb.append(NumberByteUtil.format(endday, 2));
		} else {
			sb.append(endday);
		}
		if (new StringBuffer().append(endhour).toString().length() != 2) {
			sb.append(NumberByteUtil.format(endhour, 2));
		} else {
			sb.append(endhour);
		}
		if (new StringBuffer().append(endminute).toString().length() != 2) {
			sb.append(NumberByteUtil.format(endminute, 2));
		} else {
			sb.append(endminute);
		}
		if (new StringBuffer().append(endsecond).toString().length() != 2) {
			sb.append(NumberByteUtil.format(endsecond, 2));
		} else {
			sb.append(endsecond);
		}


		return sb.toString();
	}
	
	public long getStartTime(){
		 String date = this.getString();
		 String[] str=date.split("------");
		 SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		 long timestart=0;
		 try {
			timestart=formatter.parse(str[0]).getTime();
		} catch (ParseException e) {
			// On a parse failure the method returns 0 instead of throwing.
			e.printStackTrace();
		}
		 return timestart;
				
	}
	
	public long getEndTime(){
		 String date = this.getString();
		 String[] str=date.split("------");
		 SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		long timestart=0;
		 try {
			 timestart=formatter.parse(str[1]).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		 return timestart;
	}

	// newest start time first
	@Override
	public int compareTo(VedioDate another) {
		// The arguments are swapped against the usual order, and each call rebuilds and reparses
		// both strings; an unparseable start counts as 0, so it sorts after every start later than
		// 1970.
		return Long.compare(another.getStartTime(), this.getStartTime());
	}
	
	

}
