/*
 * Decodes a string of hex pairs into bytes and reads them as UTF-8: "6F6B" gives "ok". A pair that
 * fails to parse leaves a zero byte, a trailing odd character is ignored, and if decoding throws,
 * the input string is returned unchanged.
 */
package com.lansato.smarthome.util;

public class StringDecode {

    public static String toStringHex2(String s)
    {
        byte[] baKeyword = new byte[s.length()/2];
        for(int i = 0; i < baKeyword.length; i++)
        {
            try
            {
                baKeyword[i] = (byte)(0xff & Integer.parseInt(s.substring(i*2, i*2+2),16));
            }catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        try
        {
            s = new String(baKeyword, "utf-8");//使用这个构造器 解码字节
        }catch(Exception e1)
        {
            e1.printStackTrace();
        }
        return s;
    }

}
