/*
 * Keeps one lazily created key-value store that every caller in the process shares, for handing
 * objects between parts of the app. Values stay until they are removed, polled or cleared.
 */
package com.lansato.smarthome.util;

import java.util.HashMap;

public class Session {

    private HashMap<String,Object> objectMap;
    private static Session session;

    private Session(){
        objectMap = new HashMap<>();
    }

    /**
     * Every call after the first returns the same instance, so all callers see the same map.
     */
    public static Session getSession(){
        if(session==null){
            session = new Session();
        }
        return session;
    }

    /**
     * 放入缓存
     * @param key：键
     * @param value：值
     */
    public void put(String key,Object value){
        objectMap.put(key,value);
    }

    /**
     * 根据键获取缓存的值
     * @param key：键
     * @return：返回缓存的值，如果没有值就返回null
     */
    public Object get(String key){
        // Returns null both for a missing key and for a key stored with a null value.
        return objectMap.get(key);
    }

    /**
     * 根据键获取缓存的值,并所移除缓存
     * @param key：键
     * @return：返回缓存的值，如果没有值就返回null
     */
    public Object poll(String key){
        // Reads and then removes the entry, so a second poll of the same key returns null.
        Object object = objectMap.get(key);
        objectMap.remove(key);
        return object;
    }

    public void clear(){
        objectMap.clear();
    }

    public void remove(String key){
        objectMap.remove(key);
    }

    public int size(){
        return objectMap.size();
    }

}
