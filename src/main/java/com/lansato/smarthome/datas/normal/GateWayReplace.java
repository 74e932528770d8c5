/*
 * Declares an empty class with no fields or methods.
 */
package com.lansato.smarthome.datas.normal;

public class GateWayReplace {
}
