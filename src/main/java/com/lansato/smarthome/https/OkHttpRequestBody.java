/*
 * Turns a JSONObject into an OkHttp body typed application/json; charset=utf-8, built once in the
 * constructor and returned unchanged by getBody.
 */
package com.lansato.smarthome.https;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * JSON 请求体
 */
public class OkHttpRequestBody {
    private final RequestBody body;

    public OkHttpRequestBody(JSONObject jsonObject) {
        // String.valueOf turns a null object into the text "null".
        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
    }

    public RequestBody getBody() {
        return body;
    }
}
