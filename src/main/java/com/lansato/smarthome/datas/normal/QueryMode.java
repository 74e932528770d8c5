/*
 * Empty request marker; parse ignores its input and returns a fresh instance.
 */
package com.lansato.smarthome.datas.normal;

import java.io.Serializable;

public class QueryMode implements Serializable {
    public static QueryMode parse(byte[] data) {
        return new QueryMode();
    }
}
