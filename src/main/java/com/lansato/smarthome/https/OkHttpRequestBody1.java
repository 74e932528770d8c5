/*
 * Turns a JSONArray into an OkHttp body typed application/json; charset=utf-8, built once in the
 * constructor and returned unchanged by getBody.
 */
package com.lansato.smarthome.https;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;

/**
 * JSON 数组请求体
 */
public class OkHttpRequestBody1 {
    private final RequestBody body;

    public OkHttpRequestBody1(JSONArray jsonArray) {
        // String.valueOf turns a null array into the text "null".
        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonArray));
    }

    public RequestBody getBody() {
        return body;
    }
}
