/*
 * Converts dotted IPv4 text to numbers by three independent routes (hex digits joined and parsed,
 * bit shifts into a long, bit shifts into an int), and turns an int back into dotted text; the
 * methods share no state.
 */
package com.lansato.smarthome.util;

public class IPv4Util {
	public static long ipToInt(String ip) {
        try{
        	String[] ips = ip.split("\\.");
            StringBuffer ValidBuffer = new StringBuffer();
            for(int i=0;i<ips.length;i++){
            	int octet=Integer.valueOf(ips[i]);
            	if(octet<16){
            		String octetHex=String.valueOf(0)+get16(octet);
            		ValidBuffer.append(octetHex);
            	}else{
            		String octetHex=get16(octet);
            		ValidBuffer.append(octetHex);
            	}
            	
            }
            long ValidLong = get10(ValidBuffer.toString());
            if(ValidLong<=0){
            	throw new IllegalArgumentException(ip+ " is invalid IP");
            }
            return ValidLong;
        }catch (Exception e) {
            throw new IllegalArgumentException(ip+ " is invalid IP");
        }
    }
 
    public static String get16(int i){
    	return Integer.toHexString(i);
    	
    }
    public static long get10(String i){
    	return Long.valueOf(Long.parseLong(i, 16));
    }
    /**
	 * 根据IP地址算出一个long值
	 */
	public static Long ipTransferToLong(String ipAddress) {
		String[] ipAddressInArray = ipAddress.split("\\.");
		return (Long.parseLong(ipAddressInArray[0]) << 24)
				+ (Long.parseLong(ipAddressInArray[1]) << 16)
				+ (Long.parseLong(ipAddressInArray[2]) << 8)
				+ Long.parseLong(ipAddressInArray[3]);
	}

 public  static int ip2Int(String ip) {
	 int ipInt = 0;
     /*过滤异常情况*/
     if (ip == null || "".equals(ip.trim()) || !checkIP(ip)) {
         return ipInt;
     }
     String[] ips = ip.split("\\.");
     for (int i = 0; i < 4; i++) {
         Integer octet = Integer.parseInt(ips[i]);
         if (octet > 255) {
             return ipInt;
         }
         // Each octet is shifted into its own byte, so the first octet lands in the top eight
         // bits.
         ipInt += octet << (24 - (8 * i));
     }
     return ipInt;
 }

/**
 * @desc: 检查IP合法性
 */
 private static boolean checkIP(String ipStr) {
     String regex = "\\d{1,3}(\\.\\d{1,3}){3}";
     return ipStr.matches(regex);
 }
 public String int2Ip(int ip) {  
     final Object[] o=new Object[4];  
     // The masks drop the higher bytes before each unsigned shift, so every part prints as 0 to
     // 255.
     o[0]=(ip)>>>24;  
     o[1]=(ip&0xffffff)>>>16;  
     o[2]=(ip&0xffff)>>>8;  
     o[3]=(ip&0xff);  
     return o[0]+"."+o[1]+"."+o[2]+"."+o[3];  
 } 
}
