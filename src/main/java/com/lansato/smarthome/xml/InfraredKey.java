/*
 * Declares an empty class that does not implement InfraredKeyInterface.
 */
package com.lansato.smarthome.xml;

public class InfraredKey {
}
