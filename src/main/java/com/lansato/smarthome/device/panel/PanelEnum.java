/*
 * Maps type-name strings to constants. fromTypeName returns an exact match, so "2802" gives
 * PANEL_LINGDONG_LCD, and anything unmatched, including null, gives DEFAULT_STR.
 */
package com.lansato.smarthome.device.panel;

public enum PanelEnum {
	
	//液晶面板
	PANEL_LINGDONG_LCD("2802"),
	
	DEFAULT_STR("");
	
	private String name;

	private PanelEnum(String s) {
			name = s;
	}
	public String getTypeName() {
		return name;
	}
	
	public static PanelEnum fromTypeName(String typeName){
		for(PanelEnum s : PanelEnum.values()){
			if(s.getTypeName().equals(typeName)){
				return s;
			}
		}
		return DEFAULT_STR;
	}
	
}
