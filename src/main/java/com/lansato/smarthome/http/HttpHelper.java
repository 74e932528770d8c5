/*
 * Sends blocking HTTP requests that carry JSON or files and hands back parsed results. The POST,
 * PUT and DELETE helpers share one pattern: a fresh HttpClient and method per attempt, up to three
 * attempts on I/O failure with a one-second pause, one re-send with an Authorization header from
 * Authenticate after a 401, then the parsed body and status code wrapped in a new JSONObject under
 * "body" and "status". The package-private GET, HTTPS POST and bitmap helpers make a single
 * attempt and return null on any failure or non-200 status. Android forbids network calls on the
 * main thread, so callers must run these on a worker thread.
 */
package com.lansato.smarthome.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.DeleteMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelper{
	/**
	 * Username and password handed to Authenticate.getAuthenticateHeader only after a request
	 * comes back 401; the first send of every request carries no credentials from these fields.
	 */
	private static final String AUTHENTICATE_USERNAME = "wrt";
	private static final String AUTHENTICATE_PASSWORD = "<AUTH_PASSWORD>";
	// number of attempts before giving up on I/O errors
	private static final int RETRY_TIME = 3;
	
	/**
	 * Posts json as a UTF-8 text/json entity to url+path, a plain string join, so exactly one of
	 * the two must supply the separating slash. Returns {"body": parsed response, "status": code}.
	 */
	public static JSONObject httpPost(String url,String path,JSONObject json) {
		HttpClient client = null;
		String responseBody = "";
		PostMethod post = null;
		int statusCode = 0;
		int i = 0;
		// Each failure increments i: after the first and second failures it sleeps 1000 ms and
		// loops, and the third makes i reach RETRY_TIME and breaks. That gives at most three
		// attempts and about two seconds of sleeping plus any network timeouts.
		while (true){
			try {
				// A new client and method on every pass means a retry starts without headers added
				// during the previous attempt.
				client = new HttpClient();
				post = new PostMethod(url+path);
				Log.i("test_zb", "POST请求地址:"+url+path);
				Log.i("test_zb", "请求Json:"+json.toString());
				RequestEntity entity = new StringRequestEntity(json.toString(),"text/json","UTF-8");
				post.addRequestHeader("Accept", "text/json"); 
				post.setRequestEntity(entity);
				statusCode = client.executeMethod(post);
				if (statusCode == HttpStatus.SC_UNAUTHORIZED) {
					// The header is built from the 401 response still held by the same method
					// object, which is then sent once more. A second 401 is not retried and
					// becomes the reported status.
					post.addRequestHeader("Authorization",Authenticate.getAuthenticateHeader(post,path,AUTHENTICATE_USERNAME,AUTHENTICATE_PASSWORD).toString());
					statusCode=client.executeMethod(post);
					responseBody = post.getResponseBodyAsString();
				} else {
					responseBody=post.getResponseBodyAsString();
				}
				break;
			} catch (UnsupportedEncodingException e) {
				// Caught ahead of the IOException handler because UnsupportedEncodingException is
				// a subclass of it. An encoding failure exits at once without retrying and leaves
				// responseBody empty.
				e.printStackTrace();
				break;
			} catch (HttpException e) {
				// HttpException is also an IOException subclass, so this handler must stay above
				// the general one. Both count toward the same attempt counter.
				if(++i >= RETRY_TIME){
					e.printStackTrace();
					Log.i("httpRequest", "循环");
					break;
				}else{
					try {
						Thread.sleep(1000);
					} catch (InterruptedException ex) {
						// retry without waiting
					}
				}
			} catch (IOException e) {
				if(++i>= RETRY_TIME){
					e.printStackTrace();
					Log.i("httpRequest", "循环");
					break;
				}else{
					try {
						Thread.sleep(1000);
					} catch (InterruptedException ex) {
						// retry without waiting
					}
				}
			} finally {
				// Runs on every pass, including the one that breaks out, so the connection is
				// released before the next attempt or before parsing.
				post.releaseConnection();
			}	
			
		}
		JSONObject jsonobj =null;
		jsonobj =  new JSONObject();
		try {
			Log.i("httpRequest", "请求结果:"+responseBody);
			// If every attempt failed, responseBody is still empty. If the server returned
			// something other than a JSON object, for example a 200 with the text OK, this
			// constructor throws. In both cases the returned object is {}, with neither "body" nor
			// "status", so callers must check has("status").
			JSONObject jsonobj_body =  new JSONObject(responseBody);
			jsonobj.put("body", jsonobj_body);
			// Status is stored only after the body has parsed. A non-JSON reply loses its status
			// code as well.
			jsonobj.put("status", statusCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("httpRequest", "请求结束");
		return jsonobj;
	}
	
	/**
	 * Multipart POST: the file at fileurl goes as part "file" typed application/xml with a UTF-8
	 * charset, and the serialized json goes as string part "json". No Accept header is sent.
	 * Retry, 401 handling and result wrapping match httpPost.
	 */
	public static JSONObject httpPost2(String url,String path,JSONObject json,String fileurl) {
		HttpClient client = null;
		PostMethod post = null;
		String responseBody = "";
		int statusCode = 0;
		int i=0;
		while (true){
			try {
				client = new HttpClient();
				post = new PostMethod(url+path);
				File dir = new File(fileurl); 
				// A missing file makes FilePart throw FileNotFoundException, an IOException, so it
				// passes through the same three-attempt retry before giving up with an empty body.
				final Part[] parts = { 
                        new FilePart("file",dir,"application/xml","UTF-8"),  
                        new StringPart("json",json.toString(),"UTF-8") 
				}; 
				RequestEntity entity = new MultipartRequestEntity(parts, post.getParams()); 
				post.setRequestEntity(entity);
				statusCode = client.executeMethod(post);
				// The body is read here and read again in whichever branch follows, so the value
				// kept is always the one from the last execute.
				responseBody = post.getResponseBodyAsString();
				Log.i("MyTag", "responsBody:"+responseBody);
				if (statusCode == HttpStatus.SC_UNAUTHORIZED) {
					post.addRequestHeader("Authorization",Authenticate.getAuthenticateHeader(post,path,AUTHENTICATE_USERNAME,AUTHENTICATE_PASSWORD).toString());
					statusCode=client.executeMethod(post);
					responseBody = post.getResponseBodyAsString();
				} else {
					responseBody=post.getResponseBodyAsString();
				}
				break;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				break;
			} catch (HttpException e) {
				if(++i>= RETRY_TIME){
					e.printStackTrace();
					break;
				}else{
					try {
						Thread.sleep(1000);
					} catch (InterruptedException ex) {
						// retry without waiting
					}
				}
			} catch(IOException e){
				if(++i>= RETRY_TIME){
					e.printStackTrace();
					break;
				}else{
					try {
						Thread.sleep(1000);
					} catch (InterruptedException ex) {
						// retry without waiting
					}
				}
			} finally {
				post.releaseConnection();
			}	
		}
		JSONObject jsonobj =  new JSONObject();
		try {
			JSONObject jsonobj_body =  new JSONObject(responseBody);
			jsonobj.put("body", jsonobj_body);
			jsonobj.put("status", statusCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("", "请求结束");
		return jsonobj;
	}
	
	/**
	 * Uploads the file at fileurl as a single multipart part named after the file's own name. A
	 * Bearer token is attached when one is given. The result has the same {"body","status"} shape,
	 * and the same empty object comes back on failure.
	 */
	public static JSONObject httpPost1(String url,String path,JSONObject json,String fileurl,String token) {
		HttpClient client = null;
		PostMethod post = null;
		String responseBody = "";
		int statusCode = 0;
		int i=0;
		while (true){
			try {
				client = new HttpClient();
				post = new PostMethod(url+path);
				Log.i("MyTag", "请求地址:"+url+path);
				File dir = new File(fileurl); 
				final Part[] parts = { 
                        new FilePart(dir.getName(),dir)
                        
				}; 
				RequestEntity entity = new MultipartRequestEntity(parts, post.getParams());
				RequestEntity entity1 = new StringRequestEntity(json.toString(),"text/json","UTF-8");
				post.addRequestHeader("Accept", "text/json");
				// With a null token the first send has no Authorization header, and credentials
				// are added only if the server answers 401.
				if(token!=null)
					post.addRequestHeader("Authorization", "Bearer "+token);
				post.setRequestEntity(entity1);
				post.setRequestEntity(entity);
				statusCode = client.executeMethod(post);
				responseBody = post.getResponseBodyAsString();
				Log.i("MyTag", "responseBody:"+responseBody);
				if (statusCode == HttpStatus.SC_UNAUTHORIZED) {
					post.addRequestHeader("Authorization",Authenticate.getAuthenticateHeader(post,path,AUTHENTICATE_USERNAME,AUTHENTICATE_PASSWORD).toString());
					statusCode=client.executeMethod(post);
					responseBody = post.getResponseBodyAsString();
					Log.i("MyTag", "responseBody:"+responseBody);
				} else {
					responseBody=post.getResponseBodyAsString();
					Log.i("MyTag", "responseBody:"+responseBody);
				}
				break;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				break;
			} catch (HttpException e) {
				if(++i>= RETRY_TIME){
					e.printStackTrace();
					Log.i("", "循环");
					break;
				}else{
					try {
						Thread.sleep(1000);
					} catch (InterruptedException ex) {
						// retry without waiting
					}
				}
			} catch(IOException e){
				if(++i>= RETRY_TIME){
					e.printStackTrace();
					Log.i("", "循环");
					break;
				}else{
					try {
						Thread.sleep(1000);
					} catch (InterruptedException ex) {
						// retry without waiting
					}
				}
			} finally {
				post.releaseConnection();
			}	
		}
		JSONObject jsonobj =  new JSONObject();
		try {
			Log.i("", "请求结果:"+responseBody);
			JSONObject jsonobj_body =  new JSONObject(responseBody);
			jsonobj.put("body", jsonobj_body);
			jsonobj.put("status", statusCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("", "请求结束");
		return jsonobj;
	}
	
	
	
	/**
	 * Same as httpPost, but adds a Cookie header with the caller's value. Taking cookie before
	 * json is what distinguishes this overload from the file-upload httpPost2.
	 */
	public static JSONObject httpPost2(String url,String path,String cookie,JSONObject json) {
		HttpClient client = null;
		PostMethod post = null;
		String responseBody = "";
		int statusCode = 0;
		int i =0;
		while (true){
			try {
				client = new HttpClient();
				post = new PostMethod(url+path);
				Log.i("", "POST请求地址:"+url+path);
				Log.i("", "请求Json:"+json.toString());
				RequestEntity entity = new StringRequestEntity(json.toString(),"text/json","UTF-8");
				post.addRequestHeader("Accept", "text/json"); 
				// The cookie string is sent verbatim, so the caller supplies the full name=value
				// list.
				post.addRequestHeader("Cookie", cookie); 
				post.setRequestEntity(entity);
				statusCode = client.executeMethod(post);
				if (statusCode == HttpStatus.SC_UNAUTHORIZED) {
					post.addRequestHeader("Authorization",Authenticate.getAuthenticateHeader(post,path,AUTHENTICATE_USERNAME,AUTHENTICATE_PASSWORD).toString());
					statusCode=client.executeMethod(post);
					responseBody = post.getResponseBodyAsString();
				} else {
					responseBody=post.getResponseBodyAsString();
				}
				break;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				break;
			} catch (HttpException e) {
				if(++i>= RETRY_TIME){
					e.printStackTrace();
					Log.i("", "循环");
					break;
				}else{
					try {
						Thread.sleep(1000);
					} catch (InterruptedException ex) {
						// retry without waiting
					}
				}
			} catch(IOException e){
				if(++i>= RETRY_TIME){
					e.printStackTrace();
					responseBody = "";
					Log.i("", "循环");
					break;
				}else{
					try {
						Thread.sleep(1000);
					} catch (InterruptedException ex) {
						// retry without waiting
					}
				}
			} finally {
				post.releaseConnection();
			}	
		}
		JSONObject jsonobj =  new JSONObject();
		try {
			Log.i("", "请求结果:"+responseBody);
			JSONObject jsonobj_body =  new JSONObject(responseBody);
			jsonobj.put("body", jsonobj_body);
			jsonobj.put("status", statusCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("", "请求结束");
		return jsonobj;
	}
	
	/**
	 * PUT counterpart of httpPost: same text/json entity, three-attempt retry, single 401 re-send
	 * and {"body","status"} result, or {} when the body is missing or not a JSON object.
	 */
	public static JSONObject httpPut(String url,String path,JSONObject json) {
		HttpClient client = null;
		PutMethod put = null;
		String responseBody = "";
		int statusCode = 0;
		int i = 0;
		while (true){
			try {
				client = new HttpClient();
				put = new PutMethod(url+path);
				Log.i("", "PUT请求地址:"+url+path);
				Log.i("", "请求Json:"+json.toString());
				// An Accept header and the entity are set fresh on each attempt because the
				// PutMethod itself is recreated each time.
				RequestEntity entity = new StringRequestEntity(json.toString(),"text/json","UTF-8");
				put.addRequestHeader("Accept", "text/json"); 	
				put.setRequestEntity(entity);
				statusCode = client.executeMethod(put);
				if (statusCode == HttpStatus.SC_UNAUTHORIZED) {
					put.addRequestHeader("Authorization",Authenticate.getAuthenticateHeader(put,path,AUTHENTICATE_USERNAME,AUTHENTICATE_PASSWORD).toString());
					statusCode=client.executeMethod(put);
					responseBody = put.getResponseBodyAsString();
				} else {
					responseBody=put.getResponseBodyAsString();
				}
				break;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				break;
			} catch (HttpException e) {
				if(++i>= RETRY_TIME){
					e.printStackTrace();
					Log.i("", "循环");
					break;
				}else{
					try {
						Thread.sleep(1000);
					} catch (InterruptedException ex) {
						// retry without waiting
					}
				}
			} catch(IOException e){
				if(++i>= RETRY_TIME){
					e.printStackTrace();
					responseBody = "";
					Log.i("", "循环");
					break;
				}else{
					try {
						Thread.sleep(1000);
					} catch (InterruptedException ex) {
						// retry without waiting
					}
				}
			} finally {
				put.releaseConnection();
			}	
		}
		JSONObject jsonobj =  new JSONObject();
		try {
			JSONObject jsonobj_body =  new JSONObject(responseBody);
			jsonobj.put("body", jsonobj_body);
			jsonobj.put("status", statusCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("", "请求结束");
		return jsonobj;
	}
	
	/**
	 * PUT with a Cookie header, otherwise identical to httpPut. The cookie argument comes before
	 * json, mirroring the cookie variant of httpPost2.
	 */
	public static JSONObject httpPut1(String url,String path,String cookie,JSONObject json) {
		HttpClient client = null;
		PutMethod put = null;
		String responseBody = "";
		int statusCode = 0;
		int i = 0;
		while (true){
			try {
				client = new HttpClient();
				put = new PutMethod(url+path);
				Log.i("", "PUT请求地址:"+url+path);
				Log.i("", "请求Json:"+json.toString());
				RequestEntity entity = new StringRequestEntity(json.toString(),"text/json","UTF-8");
				put.addRequestHeader("Accept", "text/json"); 
				put.addRequestHeader("Cookie", cookie); 
				put.setRequestEntity(entity);
				statusCode = client.executeMethod(put);
				if (statusCode == HttpStatus.SC_UNAUTHORIZED) {
					put.addRequestHeader("Authorization",Authenticate.getAuthenticateHeader(put,path,AUTHENTICATE_USERNAME,AUTHENTICATE_PASSWORD).toString());
					statusCode=client.executeMethod(put);
					responseBody = put.getResponseBodyAsString();
				} else {
					responseBody=put.getResponseBodyAsString();
				}
				break;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				break;
			} catch (HttpException e) {
				if(++i>= RETRY_TIME){
					e.printStackTrace();
					Log.i("", "循环");
					break;
				}else{
					try {
						Thread.sleep(1000);
					} catch (InterruptedException ex) {
						// retry without waiting
					}
				}
			} catch(IOException e){
				if(++i>= RETRY_TIME){
					e.printStackTrace();
					responseBody = "";
					Log.i("", "循环");
					break;
				}else{
					try {
						Thread.sleep(1000);
					} catch (InterruptedException ex) {
						// retry without waiting
					}
				}
			} finally {
				put.releaseConnection();
			}	
		}
		JSONObject jsonobj =  new JSONObject();
		try {
			JSONObject jsonobj_body =  new JSONObject(responseBody);
			jsonobj.put("body", jsonobj_body);
			jsonobj.put("status", statusCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("", "请求结束");
		return jsonobj;
	}
	
	/**
	 * Sends a DELETE to url+path and passes json as an "unbind" header value rather than as a
	 * body. It retries, authenticates and wraps the result exactly like the POST helpers.
	 */
	public static JSONObject httpDelete(String url,String path,JSONObject json) {
		HttpClient client = null;
		DeleteMethod delete = null;
		String responseBody = "";
		int statusCode = 0;
		int i =0;
		while (true){
			try {
				client = new HttpClient();
				delete = new DeleteMethod(url+path);
				Log.i("", "POST请求地址:"+url+path);
				Log.i("", "请求Json:"+json.toString());
				new StringRequestEntity(json.toString(),"text/json","UTF-8");
				delete.addRequestHeader("Accept", "text/json");
				// the body is sent in a header since DELETE carries no entity
				Header unbind = new Header("unbind", json.toString());
				// setRequestHeader replaces any header of the same name, so the request carries
				// exactly one unbind header. JSONObject.toString() emits compact JSON with no line
				// breaks, which a header value needs.
				delete.setRequestHeader(unbind);
				statusCode = client.executeMethod(delete);
				if (statusCode == HttpStatus.SC_UNAUTHORIZED) {
					delete.addRequestHeader("Authorization",Authenticate.getAuthenticateHeader(delete,path,AUTHENTICATE_USERNAME,AUTHENTICATE_PASSWORD).toString());
					statusCode=client.executeMethod(delete);
					responseBody = delete.getResponseBodyAsString();
				} else {
					responseBody=delete.getResponseBodyAsString();
				}
				break;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				break;
			} catch (HttpException e) {
				if(++i>= RETRY_TIME){
					e.printStackTrace();
					Log.i("", "循环");
					break;
				}else{
					try {
						Thread.sleep(1000);
					} catch (InterruptedException ex) {
						// retry without waiting
					}
				}
			} catch(IOException e){
				if(++i>= RETRY_TIME){
					e.printStackTrace();
					responseBody = "";
					Log.i("", "循环");
					break;
				}else{
					try {
						Thread.sleep(1000);
					} catch (InterruptedException ex) {
						// retry without waiting
					}
				}
			} finally {
				delete.releaseConnection();
			}	
		}
		JSONObject jsonobj =  new JSONObject();
		try {
			Log.i("", "请求结果:"+responseBody);
			JSONObject jsonobj_body =  new JSONObject(responseBody);
			jsonobj.put("body", jsonobj_body);
			jsonobj.put("status", statusCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("", "请求结束");
		return jsonobj;
	}
	
	/**
	 * Makes a single GET with no retry and no credentials. It returns the parsed JSON object only
	 * for status 200, and null for any other status, I/O error or non-object body.
	 */
	static JSONObject httpGet(String url){
		Log.i("MyTag", "url:"+url);
		GetMethod get = new GetMethod(url);
		HttpClient client = new HttpClient();
		JSONObject putObject = null;
		try {
			if(client.executeMethod(get) == 200){
				// new String(byte[]) decodes with the platform default charset, which is UTF-8 on
				// Android.
				String getResult = new String(get.getResponseBody());
				Log.i("MyTag", "getResult:"+getResult);
				putObject = new JSONObject(getResult);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			get.releaseConnection();
		}
		return putObject;
	}
	
	/**
	 * Posts urlParameters as the raw request body over HTTPS with a JSON content type and an
	 * optional Bearer token. It returns the parsed reply for status 200 and null otherwise.
	 */
	static JSONObject httpPost2(String url,String urlParameters,String token){
		URL putUrl = null;
		
		HttpsURLConnection connection = null;
		DataOutputStream dos = null;
		BufferedReader in = null;
		try {
			putUrl = new URL(url);
			// The url must use https, because the opened connection is cast to HttpsURLConnection.
			// Any other scheme throws ClassCastException, which none of the handlers below
			// catches.
			connection = (HttpsURLConnection) putUrl.openConnection();
			
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			if(token!=null)
				connection.addRequestProperty("Authorization", "Bearer "+token);
			// connect() must run before getOutputStream, and the whole body must be written before
			// getResponseCode, which completes the exchange.
			connection.connect();
			dos = new DataOutputStream(connection.getOutputStream());
			dos.write(urlParameters.getBytes());
			dos.flush();
			dos.close();
			// Nulling dos after the explicit close keeps the finally block from closing it a
			// second time.
			dos = null;
			
			if(connection.getResponseCode()==200){
				in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
				String line = "";
				StringBuilder respons = new StringBuilder();
				// readLine drops line terminators, so a multi-line reply is joined into one line.
				// JSON tolerates this because newlines there are only whitespace.
				while((line = in.readLine())!=null){
					respons.append(line);
				}
				Log.i("MyTag","https respons:"+respons.toString());
				// Returning from inside try still runs the finally block, which closes the reader
				// and disconnects before the caller gets the object.
				return new JSONObject(respons.toString());
			}
			
 		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (dos != null) {
				try {
					dos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
		// Reached for any non-200 status and after any caught exception, so null covers every
		// failure.
		return null;
	}
	
	/**
	 * Downloads url with one GET and decodes the bytes into a Bitmap. It returns null for non-200
	 * status or an I/O error.
	 */
	static Bitmap getBitmap(String url){
		GetMethod get = new GetMethod(url);
		HttpClient client = new HttpClient();
		Bitmap bitmap = null;
		byte[] bitmap_byte = null;
		try {
			if(client.executeMethod(get) == 200){
				bitmap_byte = get.getResponseBody();
				// decodeByteArray returns null when the bytes are not a decodable image, including
				// an empty body of length 0, so the result can be null even after a 200.
				bitmap = BitmapFactory.decodeByteArray(bitmap_byte, 0, bitmap_byte.length);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			get.releaseConnection();
		}
		return bitmap;
		
	}

}
