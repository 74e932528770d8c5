/*
 * Turns an OkHttp response into the typed result that WRTCallback delivers.
 */
package com.lansato.smarthome.https;

import okhttp3.Response;

/**
 * Parser 接口（将服务器返回的Response解析为一个对应的Bean对象）
 */
public interface Parser<T> {
    T parse(Response response);
}
