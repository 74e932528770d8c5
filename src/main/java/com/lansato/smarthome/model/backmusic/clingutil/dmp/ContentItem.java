package com.lansato.smarthome.model.backmusic.clingutil.dmp;

import org.jupnp.model.meta.Service;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.Item;

/**
 * One entry of a content-directory listing: a container or an item, with the service it came from.
 */
public class ContentItem {

    private Service service;
    private Container container;
    private Item item;

    public ContentItem(Container container, Service service) {
        this.service = service;
        this.container = container;
    }

    public ContentItem(Item item, Service service) {
        this.service = service;
        this.item = item;
    }

    public boolean isContainer() {
        return container != null;
    }

    public Container getContainer() {
        return container;
    }

    public Item getItem() {
        return item;
    }

    public Service getService() {
        return service;
    }
}
