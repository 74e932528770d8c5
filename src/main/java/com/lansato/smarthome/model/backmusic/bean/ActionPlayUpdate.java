/*
 * An empty class whose instances carry no data or behaviour.
 */
package com.lansato.smarthome.model.backmusic.bean;

public class ActionPlayUpdate {
}
