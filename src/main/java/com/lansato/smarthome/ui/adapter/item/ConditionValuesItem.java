/*
 * Holds one condition value: a name, two parameters, a picture name and a haveIcon flag, each read
 * and set through a plain accessor. haveIcon starts false until set. Being Serializable, the item
 * can go into an Intent or Bundle as an extra.
 */
package com.lansato.smarthome.ui.adapter.item;

import java.io.Serializable;

/** Row of a list shown by ConfigLinLinkInfoActivity. */
public class ConditionValuesItem implements Serializable {

	private String name;
	private String param1;
	private String param2;
	private String pic;
	private boolean haveIcon;

	public String getName() {
		return name;
	}

	public String getParam1() {
		return param1;
	}

	public String getParam2() {
		return param2;
	}

	public String getPic() {
		return pic;
	}

	public boolean isHaveIcon() {
		return haveIcon;
	}

	public void setHaveIcon(boolean haveIcon) {
		this.haveIcon = haveIcon;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParam1(String param1) {
		this.param1 = param1;
	}

	public void setParam2(String param2) {
		this.param2 = param2;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
