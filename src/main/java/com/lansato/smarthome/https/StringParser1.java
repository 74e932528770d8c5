/*
 * Reads a whole OkHttp response body into a String, giving null after printing the trace when
 * reading fails.
 */
package com.lansato.smarthome.https;

import java.io.IOException;

import okhttp3.Response;

/**
 * StringParser1 类（将服务器返回的Response解析为一个String）
 */
public class StringParser1 implements Parser<String> {

    @Override
    public String parse(Response response) {
        String responseStr = null;
        try {
            // string() consumes and closes the body, so it can be read only once.
            responseStr = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return responseStr;
    }
}
