/*
 * Holds one LCD panel button: its type, label, picture, page, position on the page, target group
 * and the infrared keys it sends. compareTo orders buttons page by page and then by position, so
 * sorting a list gives display order.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;
import java.util.ArrayList;

/** LCD面板按钮参数 */
public class LCDPanelParam implements Serializable, Comparable<LCDPanelParam> {

	private int id;
	private int type;
	private String name = "";
	private String pic = "";
	private int page;
	private int locat;
	private String groupid = "";
	/**
	 * Unlike most lists here this one has a setter, which XmlServer pairs with the getter; reading
	 * still appends to the list the getter returns.
	 */
	private ArrayList<LCDinfraredkey> lcdinfraredkeys = new ArrayList<LCDinfraredkey>();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getLocat() {
		return locat;
	}

	public void setLocat(int locat) {
		this.locat = locat;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public ArrayList<LCDinfraredkey> getLcdinfraredkeys() {
		return lcdinfraredkeys;
	}

	public void setLcdinfraredkeys(ArrayList<LCDinfraredkey> lcdinfraredkeys) {
		this.lcdinfraredkeys = lcdinfraredkeys;
	}

	/** 按页、再按页内位置排序 */
	@Override
	public int compareTo(LCDPanelParam another) {
		// Example: page 1 locat 5 sorts before page 2 locat 0 because 1 - 2 is negative; locat
		// decides only when pages are equal.
		if (page != another.getPage()) {
			return page - another.getPage();
		}
		return locat - another.getLocat();
	}

}
