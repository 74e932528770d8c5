/*
 * Describes one HTTP call for OkHttp: a verb code, a URL and, depending on the constructor, a JSON
 * object, a JSON array or a token string. Each constructor stores what it is given and logs the
 * verb and URL, with the token masked. The caller then picks the builder method that matches what
 * was set. getRequest is for object bodies or token GETs, getRequest1 is for array bodies, and
 * getRequestDel is for a DELETE whose header name comes from the token field.
 */
package com.lansato.smarthome.https;

import android.util.Log;

import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络请求
 */
public class OkHttpRequest {
    private static final String TAG = "OkHttpRequest";
    /**
     * Verb codes accepted by the constructors; httpMethod turns each one into its HTTP name.
     */
    public static final int GET = 0x00;
    public static final int POST = 0x01;
    public static final int PUT = 0x02;
    public static final int DELETE = 0x03;
    public static final int HEAD = 0x04;
    public static final int OPTIONS = 0x05;
    public static final int TRACE = 0x06;
    public static final int PATCH = 0x07;
    /**
     * Public and mutable. getRequest sends it as a bearer token, while getRequestDel uses it as a
     * header name.
     */
    public String head;

    private JSONObject jsonObject;
    private JSONArray jsonArray;
    private String url;
    private int method;


    /**
     * Calls jsonObject.toString() for the log, so a null object throws NullPointerException here.
     */
    public OkHttpRequest(int method, String url, JSONObject jsonObject) {
        this.method = method;
        this.url = url;
        this.jsonObject = jsonObject;
        Log.e(TAG, "OkHttpRequest 请求方式 " + httpMethod(method));
        Log.e(TAG, "OkHttpRequest 请求地址 " + url);
        Log.e(TAG, "OkHttpRequest 请求json " + jsonObject.toString());
    }

    /**
     * Leaves jsonObject null. In getRequest the GET branch needs only the token, while the DELETE
     * branch reads jsonObject.
     */
    public OkHttpRequest(int method, String url, String head) {
        this.method = method;
        this.url = url;
        this.head = head;
        Log.e(TAG, "OkHttpRequest 请求方式 " + httpMethod(method));
        Log.e(TAG, "OkHttpRequest 请求地址 " + url);
        // 令牌不写入日志
        Log.e(TAG, "OkHttpRequest 请求head " + (head == null ? null : "***"));
    }

    /**
     * Sets only jsonArray, which getRequest1 reads; a null array throws when it is logged.
     */
    public OkHttpRequest(int method, String url, JSONArray jsonArray) {
        this.method = method;
        this.url = url;
        this.jsonArray = jsonArray;
        Log.e(TAG, "OkHttpRequest 请求方式 " + httpMethod(method));
        Log.e(TAG, "OkHttpRequest 请求地址 " + url);
        Log.e(TAG, "OkHttpRequest 请求json " + jsonArray.toString());
    }

    public OkHttpRequest(int method, String url, JSONObject jsonObject, String head) {
        this.method = method;
        this.url = url;
        this.jsonObject = jsonObject;
        this.head = head;
        Log.e(TAG, "OkHttpRequest 请求方式 " + httpMethod(method));
        Log.e(TAG, "OkHttpRequest 请求地址 " + url);
        Log.e(TAG, "OkHttpRequest 请求json " + jsonObject.toString());
        // 令牌不写入日志
        Log.e(TAG, "OkHttpRequest 请求头 " + (head == null ? null : "***"));
    }

    public OkHttpRequest(int method, String url) {
        this.method = method;
        this.url = url;
        Log.e(TAG, "OkHttpRequest 请求方式 " + httpMethod(method));
        Log.e(TAG, "OkHttpRequest 请求地址 " + url);
    }

    /**
     * Chooses by verb. DELETE puts the object's JSON text in a header named "delete", with no body
     * and no token. GET has no body. Every other verb wraps the object in OkHttpRequestBody and
     * sends it under the name httpMethod returns.
     */
    public Request getRequest() {

        Request.Builder builder = new Request.Builder();
        builder.url(url);

        if (method == DELETE) {
            //给删除的请求设置请求头
            builder.header("delete", jsonObject.toString()).delete();
        }else if (method == GET) {
            builder.get();

            //给GET的请求设置请求头
            if(head!=null&&!head.isEmpty()){
                // Added only for a non-empty token; head "abc" gives the header Authorization:
                // Bearer abc.
                builder.addHeader("Authorization", "Bearer " + this.head);
            }

        } else {
            OkHttpRequestBody requestBody = new OkHttpRequestBody(jsonObject);
            RequestBody body = requestBody.getBody();
            builder.method(httpMethod(method), body);

            //给PUT OR POST的请求设置请求头
            if (head != null && !head.isEmpty()) {
                builder.addHeader("Authorization", "Bearer " + this.head);
            }
        }


        return builder.build();
    }


    /**
     * Array counterpart of getRequest. DELETE puts the array's JSON text in the "delete" header,
     * and every other verb, GET included, gets a body from OkHttpRequestBody1. No Authorization
     * header is set on either path.
     */
    public Request getRequest1() {

        Request.Builder builder = new Request.Builder();
        builder.url(url);

        if (method == DELETE) {
            //给删除的请求设置请求头
            builder.header("delete", jsonArray.toString()).delete();
        } else {
            OkHttpRequestBody1 requestBody = new OkHttpRequestBody1(jsonArray);
            RequestBody body = requestBody.getBody();
            builder.method(httpMethod(method), body);
        }
        return builder.build();
    }

    public Request getRequestDel() {

        Request.Builder builder = new Request.Builder();
        builder.url(url);

        // The header name is the token field and the value is the object's JSON text, so head and
        // jsonObject must both be set, as the four-argument constructor does.
        builder.header(head, jsonObject.toString()).delete();

        return builder.build();
    }


    /**
     * Unknown codes fall back to "GET". For example, 9 matches no case and returns "GET", while
     * 0x07 returns "PATCH".
     */
    protected String httpMethod(int id) {
        String method = "GET";
        switch (id) {
            case GET:
                method = "GET";
                break;
            case POST:
                method = "POST";
                break;
            case PUT:
                method = "PUT";
                break;
            case DELETE:
                method = "DELETE";
                break;
            case HEAD:
                method = "HEAD";
                break;
            case OPTIONS:
                method = "OPTIONS";
                break;
            case TRACE:
                method = "TRACE";
                break;
            case PATCH:
                method = "PATCH";
                break;
        }
        return method;
    }

}
