/*
 * Empty class with no fields or methods; it only supplies a type.
 */
package com.lansato.smarthome.ui.adapter.item;

public class SensorAdapterChildItem {
}
