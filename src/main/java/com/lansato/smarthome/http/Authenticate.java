/*
 * Builds the value of an HTTP Digest Authorization header from a challenge response.
 * getAuthenticateHeader reads the WWW-Authenticate header off the executed method,
 * getMapByKeyArray and getValueByName pull realm, qop, nonce and opaque into a map, and the method
 * then adds request method, uri, credentials, nc and a fresh cnonce. getResponse reads those map
 * entries and hashes them with MD5Object.encrypt, so every key it reads must be set before it is
 * called.
 */
package com.lansato.smarthome.http;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.methods.DeleteMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.PutMethod;

public class Authenticate {
	/**
	 * 计算Authenticate字符串
	 */
	public static String getAuthenticateHeader(HttpMethodBase hm 
			, String url,String username,String password){
		// The method must already have been executed and answered with a WWW-Authenticate header;
		// only the first one is used, and an empty array throws ArrayIndexOutOfBoundsException.
		Header[] headers=hm.getResponseHeaders("WWW-Authenticate");
		String value=headers[0].getValue();
		// Splits on commas followed by an even number of quotes, so commas inside quoted values
		// survive: realm="a", qop="auth,auth-int" gives two parts.
		String[] array=value.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)");
		Map<String,String> map=getMapByKeyArray(array);
		
		if(hm instanceof PostMethod){
			map.put("method", "POST");
		}else if(hm instanceof PutMethod){
			map.put("method", "PUT");
		}else if(hm instanceof DeleteMethod){
			map.put("method", "DELETE");
		}else if(hm instanceof GetMethod){
			map.put("method", "GET");
		}
		map.put("uri", url);
		map.put("username", username);
		map.put("password", password);
		map.put("nc", "00000002");
		//cnonce
		map.put("cnonce", String.format("%08x", new SecureRandom().nextInt()));
		try {
			String response=getResponse(map);
			map.put("response", response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// qop and nc are written unquoted and the other fields in quotes, following the Digest
		// header layout.
		StringBuffer sb=new StringBuffer();
		sb.append("Digest ")
		.append("username=").append("\"").append(map.get("username")).append("\", ")
		.append("realm=").append("\"").append(map.get("realm")).append("\", ")
		.append("nonce=").append("\"").append(map.get("nonce")).append("\", ")
		.append("uri=").append("\"").append(map.get("uri")).append("\", ")
		.append("response=").append("\"").append(map.get("response")).append("\", ")
		.append("opaque=").append("\"").append(map.get("opaque")).append("\", ")
		.append("qop=").append(map.get("qop")).append(", ")
		.append("nc=").append(map.get("nc")).append(", ")
		.append("cnonce=").append("\"").append(map.get("cnonce")).append("\"");
		return sb.toString();
	}
	
	/**
	 * 把数组转换为Map
	 */
	public static Map<String,String> getMapByKeyArray(String[] array){
		Map<String,String> map=new HashMap<String, String>(8);
		for(String s:array){
			// Matching is by substring and in this order, so a part is stored under the first key
			// name it contains.
			if(s.contains("realm")){
				map.put("realm", getValueByName(s));
			}else if(s.contains("qop")){
				// Keeps only the first listed option, e.g. "auth,auth-int" gives auth.
				map.put("qop", getValueByName(s).split(",")[0].trim());
			}else if(s.contains("nonce")){
				map.put("nonce", getValueByName(s));
			}else if(s.contains("opaque")){
				map.put("opaque", getValueByName(s));
			}
		}
		return map;
	}
	
	/**
	 * 获取双引号之间的内容
	 */
	public static String getValueByName(String name){
		// Returns the text between the first and last double quote; a part with no quote makes
		// both indexes -1 and substring throws StringIndexOutOfBoundsException.
		int index_1=name.indexOf("\"");
		int index_2=name.lastIndexOf("\"");
		return name.substring(index_1+1, index_2);
	}
	
	/**
	 * 计算response
	 */
	public static String getResponse(Map<String,String> map) throws Exception{
		StringBuffer sb=new StringBuffer();
		String s_1=map.get("username")+":"+map.get("realm")+":"+map.get("password");
		s_1=MD5Object.encrypt(s_1);
		
		String s_2=map.get("method")+":"+map.get("uri");
		s_2=MD5Object.encrypt(s_2);
		
		sb.append(s_1).append(":")
		.append(map.get("nonce")).append(":")
		.append(map.get("nc")).append(":")
		.append(map.get("cnonce")).append(":")
		.append(map.get("qop")).append(":")
		.append(s_2);
		return MD5Object.encrypt(sb.toString());
	}
}
