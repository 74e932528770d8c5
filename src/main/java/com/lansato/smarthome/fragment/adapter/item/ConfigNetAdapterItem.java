/*
 * Serializable named group that owns a list of ConfigNetAdapterChildItem entries, added singly or
 * in bulk and removed one at a time.
 */
package com.lansato.smarthome.fragment.adapter.item;

import java.io.Serializable;
import java.util.ArrayList;

public class ConfigNetAdapterItem implements Serializable {
    private String name;
    /**
     * Created eagerly so getChildItems never returns null; the getter hands out this live list, so
     * edits made through it change the item.
     */
    private ArrayList<ConfigNetAdapterChildItem> childItems = new ArrayList<ConfigNetAdapterChildItem>();
    
    public ArrayList<ConfigNetAdapterChildItem> getChildItems() {
        return childItems;
    }
    
    public void addChildItems(ArrayList<ConfigNetAdapterChildItem> items) {
        childItems.addAll(items);
    }
    
    public void addChildItem(ConfigNetAdapterChildItem item) {
        childItems.add(item);
    }
    
    public void removeChildItem(ConfigNetAdapterChildItem item) {
        childItems.remove(item);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
