/*
 * Converts between integers, byte arrays, hex and decimal strings, and pads strings to fixed
 * widths, all through static methods that share no fields. Integer encoders come in two byte
 * orders: int2bs and bs2int use little-endian order, while _int2bs, int2bytes, bytes2int,
 * byte2Toint, intTobyte2 and the long converters use big-endian order. Hex output differs from
 * method to method in case, spacing and byte order, so a caller must pick the method whose format
 * matches the other side. Several parsers throw NumberFormatException or
 * StringIndexOutOfBoundsException on malformed or short input rather than returning a default.
 */
package com.lansato.smarthome.util;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class NumberByteUtil {
    /**
     * int ==> bytes
     * @param res
     * @return
     */
    public static byte[] int2bs(int res) {
        // Builds the big-endian bytes first and then reverses them, so the result is
        // little-endian: 0x01020304 gives {04, 03, 02, 01}.
        byte[] targets=new byte[4];
        for (int i = 0; i <4; i ++) {
            int offset=(targets.length-1-i)*8;
            targets[i]=(byte)((res>>offset)&0xFF);
        }
        // Swaps element i with its mirror; only the first half is walked, so each pair is swapped
        // exactly once.
        for(int i=0;i<targets.length/2;i++){
            byte temp=targets[i];
            targets[i]=targets[targets.length-1-i];
            targets[targets.length-1-i]=temp;
        }
        return targets;
    }

    /***
     * bytes ==> int
     * @param res
     * @return int
     */
    public static int bs2int(byte[] res) {
        // Reverse of int2bs: reads little-endian, taking the last byte as the most significant.
        // {04, 03, 02, 01} gives 0x01020304.
        if (res == null){
            throw new NullPointerException("bytes is null");
        }
        if (res.length !=4) {
            throw new  NumberFormatException("bytes's length must be four ");
        }

        int targets=res[res.length-1]&0xff;
        for (int i = res.length-2; i>=0; i--) {
            // Shifting before each OR moves the bytes already read upward; masking with 0xff stops
            // a negative byte from sign-extending over the higher bits.
            targets<<=8;
            targets|=res[i]&0xff;
        }
        return targets;
    }


    /***
     * bytes ==> int
     * @param res
     * @return int
     */
    public static int bytes2int(byte[] res) {
        // Big-endian read: res[0] becomes the top byte, so {01, 02, 03, 04} gives 0x01020304.
        if (res == null)
        {
            throw new NullPointerException("bytes is null");
        }
        if (res.length != 4)
        {
            throw new NumberFormatException("bytes's length must be four ");
        }

        return res.length == 4 ? (res[0] & 0xFF) << 24 | (res[1] & 0xFF) << 16 | (res[2] & 0xFF) << 8 | (res[3] & 0xFF) : 0;
    }

    /***
     * bytes to int
     * @param res
     * @return
     */
    public static int byte2Toint(byte[] res) {
        // Reads two bytes big-endian as an unsigned value from 0 to 65535: {0x01, 0xFF} gives 511.
        if (res == null)
        {
            throw new NullPointerException("bytes is null");
        }
        if (res.length != 2)
        {
            throw new NumberFormatException("bytes's length must be four ");
        }

        return res.length == 2 ? ( res[0] & 0xFF) << 8 | (res[1] & 0xFF) : 0;
    }



    /**
     * i2bs(int)
     * @return byte[]
     */
    public static byte[] _int2bs(int num) {
        // Same byte placement as int2bs before its reversal, so the result is big-endian and
        // matches int2bytes.
        byte[] targets=new byte[4];
        for (int i = 0; i <4; i ++) {
            int offset=(targets.length-1-i)*8;
            targets[i]=(byte)((num>>offset)&0xFF);
        }
        return targets;
    }

    /**
     * compare two byte arrays
     * @param bs1
     * @param bs2
     * @return
     */
    public static boolean compare(final byte[] bs1, final byte[] bs2) {
        // Two null arrays count as equal and one null array as unequal; otherwise the arrays must
        // have the same length and the same byte at every index.
        boolean f1 =  (bs1==null && bs2==null ? true : false);
        if (!f1) {
            f1 = (bs1!=null && bs2!=null ? true : false);
            if (f1) {
                f1 = (bs1.length == bs2.length ? true : false );
                if (f1) {
                    for(int i=0; i<bs1.length;i++) {
                        if (bs1[i]!=bs2[i]) {
                            f1 = false;
                            break;
                        }
                    }
                }
            }
        }
        return f1;
    }

    /**
     * 格式化成定长字符
     * @param val
     * @param digit
     * @return
     */
    public static String format(final int val, final int digit ) {
        // Left-pads the decimal form with zeros up to digit characters; longer values come back
        // unchanged, so format(7, 3) gives "007" and format(1234, 3) gives "1234".
        String target = val+"";
        int diff = digit - target.length();
        for(;diff>0; diff--) {
            target = "0" + target ;
        }
        return target;
    }

    /**
     * 格式化成定长字符
     * @param val
     * @param digit
     * @return
     */
    public static String format(String val, int digit ) {
        // Same left zero padding applied to a string; a null val throws NullPointerException on
        // length().
        String target = val;
        int diff = digit - target.length();
        for(;diff>0; diff--) {
            target = "0" + target ;
        }
        return target;
    }

    /**
     * 格式化成定长字符
     * @param val
     * @param digit
     * @return
     */
    public static String format2(String val, int digit ) {
        // Pads on the right instead: format2("12", 4) gives "1200".
        String target = val;
        int diff = digit - target.length();
        for(;diff>0; diff--) {
            target =  target + "0" ;
        }
        return target;
    }

    /**
     * Writes lowercase two-digit hex per byte, each followed by a space, including the last:
     * {0x0A, 0xFF} gives "0a ff ".
     */
    public static String bytesPrintString(byte[] msg) {
        StringBuffer str = new StringBuffer("");
        if (msg.length==0) {
            return str.toString();
        }
        for(int i =0; i<msg.length; i++)
        {
            // Masking with 0xff maps negative bytes to 0..255, so toHexString yields at most two
            // digits; a one-digit result gets a leading zero.
            String val = Integer.toHexString( msg[i] & 0xff );
            if ( val.length() == 1) {
                str.append("0").append(val).append(" ");
            }else {
                str.append(val).append(" ");
            }
        }
        return str.toString();
    }

    /**
     * 格式化week
     * @param str
     * @return
     */
    public static  String  changeweek(final String str){
        // Shifts the numbering down by one, with "1" wrapping to "7": "2" gives "1" and "1" gives
        // "7". Any other string, including null, is returned as is.
        String res = str;
        if("1".equals(str)) res = "7";
        else if("2".equals(str)) res = "1";
        else if("3".equals(str)) res = "2";
        else if("4".equals(str)) res = "3";
        else if("5".equals(str)) res = "4";
        else if("6".equals(str)) res = "5";
        else if("7".equals(str)) res = "6";
        else res = str;

        return res;
    }

    /**
     * Clamps to 0..0xFFFF, then left-pads the lowercase hex to four digits: 300 gives "012c", -5
     * gives "0000" and 70000 gives "ffff". The clamp keeps toHexString at four digits or fewer, so
     * the padding loop ends.
     */
    public static String int2Hex4String(final int val) {
        int v = val;
        if( v>0xFFFF) v = 0xFFFF;
        else if (v<0 ) v =0;
        String str = Integer.toHexString(v);
        while ( str.length() != 4 ) str ="0" + str ;
        return str;
    }


    /**
     * Two-digit form of the same, with a 0..0xFF clamp: 10 gives "0a" and 300 gives "ff".
     */
    public static String int2Hex2String(int val) {
        if( val>0xFF) val = 0xFF;
        else if (val<0 ) val =0;
        String str = Integer.toHexString(val);
        while ( str.length() != 2 ) str ="0" + str ;
        return str;
    }

    /**
     * 计算校验码
     */
    public static byte getSuffix(byte[] msgs) {
        // XOR of all bytes, starting from the first; an empty array gives 0. {0x01, 0x03, 0x04}
        // gives 0x06.
        byte c =0;
        for(int i=0 ; i<msgs.length; i++) {
            if (i==0) c=msgs[0];
            else c = (byte)(c^ msgs[i] );
        }
        return c;
    }

    /**
     * bytes =》 Hex string
     *
     * @param msg
     * @return
     */
    public static String bytes2string(byte[] msg) {

        // Writes contiguous two-digit hex per byte in uppercase: {0x0A, 0xFF} gives "0AFF". An
        // empty array gives "" and a null one throws.
        StringBuffer str = new StringBuffer("");
        if (msg.length==0) {
            return str.toString();
        }
        for(int i =0; i<msg.length; i++)
        {
            String val = Integer.toHexString( msg[i] & 0xff );
            if ( val.length() == 1) {
                str.append("0").append(val);
            }else {
                str.append(val);
            }
        }
        return str.toString().toUpperCase();
    }

    /**
     * bytes =》 Hex string   反序
     *
     * @param msg
     * @return
     */
    public static String bytes2revstring(byte[] msg) {

        // Like bytes2string but walks from the last byte, so {0x0A, 0xFF} gives "FF0A".
        StringBuffer str = new StringBuffer("");
        if (msg.length==0) {
            return str.toString();
        }
        for(int i =msg.length-1; i>=0; i--)
        {
            String val = Integer.toHexString( msg[i] & 0xff );
            if ( val.length() == 1) {
                str.append("0").append(val);
            }else {
                str.append(val);
            }
        }
        return str.toString().toUpperCase();
    }


    /**
     * bytes =》 Hex, one digit per byte from its low nibble: 0xff => "f"
     *
     * @param msg
     * @return
     */
    public static String bytes2hex(byte[] msg) {

        // Because the high nibble is dropped, the output has exactly one character per byte.
        StringBuilder sb = new StringBuilder();
        for(byte b: msg){
            sb.append(Integer.toHexString(b&0xf));
        }
        return sb.toString();

    }

    /**
     * bytes =》 bytes  反序
     *
     * @param msg
     * @return
     */
    public static byte[] bytes2revbytes(byte[] msg) {

        // Reverses in place and returns the same array, so the caller's input is changed; only an
        // empty input yields a new array.
        if (msg.length==0) {
            return  new byte[0];
        }

        for(int i =0; i<msg.length/2; i++)
        {
            byte temp=msg[i];
            msg[i]=msg[msg.length-1-i];
            msg[msg.length-1-i]=temp;
        }
        return msg;
    }


    /**
     * Reads the first four characters as two hex bytes, so "12AB" gives {0x12, 0xAB}. Fewer than
     * four characters throws StringIndexOutOfBoundsException, and any characters after the fourth
     * are ignored.
     */
    public static byte[] str2hex2byte(String hex) {
        byte[] targets =new byte[2];

        String str1 = hex.substring(0,2);
        String str2 = hex.substring(2,4);
        targets[0] = (byte)Integer.parseInt(str1,16);
        targets[1] = (byte)Integer.parseInt(str2,16);

        return targets;
    }

    public static byte[] str2hexbyte(String hex) {
        // Makes one byte per pair of hex characters; a trailing odd character is ignored because
        // integer division halves the length.
        byte[] targets =new byte[hex.length()/2];
        int start = 0;

        for (int i=0; i< targets.length; i++) {
            targets[i] = (byte)Integer.parseInt(hex.substring(start,start+2),16);
            start +=2;
        }

        return targets;
    }

    /**
     * Parses the last two characters as a decimal number into targets[0] and the two before them
     * into targets[1], so "1234" gives {34, 12}. Strings shorter than four characters give {0, 0}.
     */
    public static byte[] str2byte_xin(String val) {
        int len = val.length();
        byte[] targets = {0,0};
        if ( len<4 ) {
            return targets;
        }

        targets[0] = (byte)Integer.parseInt(val.substring(len-2,len));
        targets[1] = (byte)Integer.parseInt(val.substring(len-4,len-2));

        return targets;
    }

    /**
     * 处理字节
     * @param src
     * @return
     */
    public static byte[] hex2bytes(String src)
    {
        // Makes one byte per hex character, each holding 0 to 15: "a1" gives {10, 1}. A non-hex
        // character throws NumberFormatException.
        char[] chars = src.toCharArray();
        byte[] res = new byte[chars.length];
        for (int i = 0; i < chars.length; ++i)
        {
            res[i] = (byte) Integer.parseInt(String.valueOf(chars[i]), 16);
        }
        return res;
    }

    /**
     * 将字节数组转为IP地址字符串
     * @param src：       字节数组
     * @return
     */
    public static String byte4ToIPString(byte[] src)
    {
        if (src.length != 4) {
            return  null;
        }

        String firstStr = String.valueOf( src[0] & 0xff ) ;
        String secondStr = String.valueOf( src[1] & 0xff);
        String thridStr  = String.valueOf( src[2] & 0xff) ;
        String fourStr  = String.valueOf( src[3] & 0xff) ;
        StringBuffer StringBufferus = new StringBuffer();
        StringBufferus.append(firstStr).append(".").append(secondStr).append(".").append(thridStr).append(".").append(fourStr);

        String res = StringBufferus.toString();

        return (res.equals("0.0.0.0")?null:res);
    }

    /**
     * IP地址字符串转为字节数组
     * @param src：       IP地址字符串
     * @return
     */
    public static byte[] ipStringToByte4(String src)
    {
        if (src.split("\\.").length != 4) {
            return  null;
        }

        String[] srcs = src.split("\\.");
        byte[] res =  new byte[4];
        for(int i=0; i< srcs.length; i++) {
            String temp = Integer.toHexString(Integer.parseInt(srcs[i]));
            res[i] = Integer.valueOf(temp,16).byteValue();
        }

        return res;
    }

    public static long bytesToLong(byte[] bytes)
    {
        // Needs exactly eight bytes, read in big-endian order. More than eight overflows the
        // buffer in put; fewer leave getLong short, and it throws BufferUnderflowException.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.put(bytes, 0, bytes.length);
        // flip sets the limit to the number of bytes written and moves the position back to zero,
        // so getLong reads from the start.
        buffer.flip();// need flip
        return buffer.getLong();
    }

    public static byte[] longToBytes(long x)
    {

        // The absolute put leaves the position at zero and writes big-endian, so array() returns
        // the eight bytes most significant first.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.putLong(0, x);
        return buffer.array();
    }


    /**
     * 转换成定长16进制
     *
     * @param number
     * @return
     */
    public static String getHexString(String number) {
        // Reads strings under four characters as decimal and writes them as four-digit lowercase
        // hex, so "255" gives "00ff" and "" gives "0000". Strings of four or more characters come
        // back unchanged, with no conversion.
        int leng = 4;
        int len = number.length();
        if (len < leng) {
            if (number.equals("")) return "0000";
            String s = Integer.toHexString(Integer.valueOf(number));
            StringBuilder r = new StringBuilder();
            for (int i = 0; i < leng - s.length(); i++) {
                r.append("0");
            }
            return r.append(s).toString();
        }
        return number;
    }



    /**
     * Encodes the text as GBK and writes two hex digits per byte, then lowercases them: "A" gives
     * "41". If GBK is unsupported, the byte array stays empty and "" is returned.
     */
    public static String str2HexStr(String str) {
        String hexString="0123456789ABCDEF";
        StringBuilder out = new StringBuilder();
        byte[] bytes={};
        try {
            bytes = str.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        for(int i=0;i<bytes.length;i++)
        {
            // The high nibble is shifted down to index the digit table; the low nibble indexes it
            // directly.
            out.append(hexString.toCharArray()[(bytes[i] & 0xf0)>>4]).append(hexString.toCharArray()[bytes[i] & 0x0f]);
        }
        return out.toString().trim().toLowerCase();
    }

    /**
     * Uses the platform default charset when decode is null, and any encoding failure leaves the
     * result empty. Output is uppercase, so "ok" gives "6F6B".
     */
    public static String str2HexStr(String str,String decode) {
        String hexString="0123456789ABCDEF";
        StringBuilder out = new StringBuilder("");
        byte[] bytes={};
        try {
            if(decode==null){
                bytes = str.getBytes();
            }else {
                bytes = str.getBytes(decode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for(int i=0;i<bytes.length;i++)
        {
            out.append(hexString.toCharArray()[(bytes[i] & 0xf0)>>4]).append(hexString.toCharArray()[bytes[i] & 0x0f]);
        }
        return out.toString().trim().toUpperCase();
    }


    /**
     * Inverse of str2HexStr: each pair of hex characters, in either case, becomes one byte, and
     * the bytes are decoded with the named charset, so ("6F6B", "UTF-8") gives "ok". A trailing
     * odd character is ignored, and an unsupported charset gives "".
     */
    public static String hexStr2Str(String hexStr,String decode) {
        String str = "0123456789ABCDEF";
        char[] hexs = hexStr.toUpperCase().toCharArray();
        byte[] bytes = new byte[hexStr.length() / 2];
        int n;
        for (int i = 0; i < bytes.length; i++) {
            n = str.indexOf(hexs[2 * i]) * 16;
            n += str.indexOf(hexs[2 * i + 1]);
            bytes[i] = (byte) (n & 0xff);
        }
        String targets = "";
        try {
            targets = new String(bytes,decode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return targets;
    }


    //不足位数补充默认值（bit array）
    public static String getStrFixLength(String str,int length,boolean left){
        // Treats a null str as empty. When left is true the zeros go after str, otherwise before
        // it: ("101", 5, true) gives "10100" and ("101", 5, false) gives "00101". Strings already
        // at or over length come back unchanged and are not lowercased.
        StringBuilder out = new StringBuilder("");
        if(str==null){
            str="";
        }
        int alen=length-str.length();

        if(alen<=0){
            return str;
        }else{
            if(left){
                out.append(str);
                for(int i=0;i<alen;i++){
                    out.append(0);
                }
            }else{
                for(int i=0;i<alen;i++){
                    out.append(0);
                }
                out.append(str);
            }
            return out.toString().trim().toLowerCase();
        }
    }

    /**
     * 定长字符
     * @param str
     * @param length
     * @param left
     * @return
     */
    public static String getFixedLenStr(String str,int length,boolean left){
        // Works like getStrFixLength, except that a longer str is cut to its first length
        // characters: ("abcdef", 4, true) gives "abcd".
        StringBuilder out = new StringBuilder("");
        if(str==null){
            str="";
        }
        int alen=length-str.length();

        if(alen<0){
            return str.substring(0,length);
        }else if(alen==0){
            return str;
        }else{
            if(left){
                out.append(str);
                for(int i=0;i<alen;i++){
                    out.append(0);
                }
            }else{
                for(int i=0;i<alen;i++){
                    out.append(0);
                }
                out.append(str);
            }
            return out.toString().trim().toLowerCase();
        }
    }

    /**
     * 240 is 0xF0, so this returns the high nibble as 0 to 15: 0xA5 gives 10.
     */
    public static int byteHigh2int(byte b) {
        return (b & 240) >> 4;
    }

    /**
     * 15 is 0x0F, so this returns the low nibble: 0xA5 gives 5.
     */
    public static int byteLow2int(byte b) {
        return b & 15;
    }

    /**
     * Writes big-endian; each shifted value is masked to one byte, so >>> and >> give the same
     * result here.
     */
    public static byte[] int2bytes(int value){
        byte[] result = new byte[4];
        result[0] = (byte)((value >>> 24)&0xFF);
        result[1] = (byte)((value >>> 16)&0xFF);
        result[2] = (byte)((value >>> 8) &0xFF);
        result[3] = (byte)((value >>> 0) &0xFF);
        return result;
    }
    /**
     * Keeps only the low 16 bits, most significant first: 511 gives {0x01, 0xFF} and 65536 gives
     * {0, 0}.
     */
    public static byte[] intTobyte2(int a) {
        byte[] result = new byte[2];
        result[0] = (byte)((a >>> 8) &0xFF);
        result[1] = (byte)((a >>> 0) &0xFF);
        return result;
    }

}
