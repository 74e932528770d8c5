package com.lansato.smarthome.ui.adapter.item;

/**
 * A row of the gateway binding list (AutoRegisterAdapter): a gateway, its code and whether it is
 * bound to the account.
 */
public class AutoRegisterAdapterItem {
	private int image;
	private String name;
	private String subName;
	private boolean isbinded;

	public int getImage() {
		return image;
	}
	public void setImage(int image) {
		this.image = image;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/** the gateway's code (deviceCode) */
	public String getSubName() {
		return subName;
	}
	public void setSubName(String subName) {
		this.subName = subName;
	}
	public boolean isIsbinded() {
		return isbinded;
	}
	public void setIsbinded(boolean isbinded) {
		this.isbinded = isbinded;
	}
}
