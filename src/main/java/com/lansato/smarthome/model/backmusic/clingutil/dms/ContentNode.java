package com.lansato.smarthome.model.backmusic.clingutil.dms;

import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.Item;

/**
 * A node of the local media server's content tree: a container, or an item with the path of its file.
 */
public class ContentNode {

    private String id;
    private Container container;
    private Item item;
    private String fullPath;

    public ContentNode(String id, Container container) {
        this.id = id;
        this.container = container;
    }

    public ContentNode(String id, Item item, String fullPath) {
        this.id = id;
        this.item = item;
        this.fullPath = fullPath;
    }

    public Container getContainer() {
        return container;
    }

    Item getItem() {
        return item;
    }

    String getFullPath() {
        return fullPath;
    }

    boolean isItem() {
        return item != null;
    }
}
