/*
 * Requires an id and an infrared key id; Airkey implements it.
 */
package com.lansato.smarthome.xml;

public interface InfraredKeyInterface {

	public int getId();

	public int getInfraredid();
}
