/*
 * Wraps one shared Gson instance so callers can turn JSON text into an object of a given class,
 * and an object back into JSON.
 */
package com.lansato.smarthome.util;

import com.google.gson.Gson;

/**
 * 转换实体类工具类
 *
 */
public class GsonUtils {
    private static Gson gson=new Gson();
    //将json转换为对应的实例类（此处实例类的类型必须和json相对应。）
    public static  <T> T josnToModule(String json,Class<T> clazz ) {
        return gson.fromJson(json, clazz);
    }
    //将对象转换为json
    public static   <T> String ModuleTojosn(T module) {
        return gson.toJson(module);
    }

}
