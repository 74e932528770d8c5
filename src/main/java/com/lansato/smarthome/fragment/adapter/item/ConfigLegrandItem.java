/*
 * Mutable holder of an id plus scene, device and name strings, with no behaviour.
 */
package com.lansato.smarthome.fragment.adapter.item;

public class ConfigLegrandItem {
	public int id;
    public String sceneName;
    public String devicescene;
    public String name;
    public String deviceNumber;
    public String sceneid;
    
    public ConfigLegrandItem() {
    	
    }
}
