package com.lansato.smarthome.xml;

import java.io.Serializable;

/**
 * Empty serializable model type; XmlServer would write it as an element with no attributes.
 */
public class Key implements Serializable {
}
