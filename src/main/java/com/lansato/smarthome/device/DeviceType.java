/*
 * Empty class with no fields or methods, so it holds no state.
 */
package com.lansato.smarthome.device;

public class DeviceType {
}
