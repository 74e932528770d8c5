/*
 * Reads the whole response body as text and parses it as a JSON object. It returns null when
 * reading fails or when the text is not a JSON object, such as an empty body or a top-level array.
 */
package com.lansato.smarthome.https;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * StringParser 类（将服务器返回的Response解析为一个JSONObject）
 */
public class StringParser implements Parser<JSONObject> {

    @Override
    public JSONObject parse(Response response) {
        String responseStr = null;
        try {
            responseStr = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        JSONObject jsonStr = null;
        try {
            jsonStr = new JSONObject(responseStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonStr;
    }
}
