package com.lansato.smarthome.model.backmusic.view.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons shown when a row is swiped left; built by a {@link SwipeMenuCreator} per view type.
 */
public class SwipeMenu {

    private List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();
    private int viewType;

    public SwipeMenu(int viewType) {
        this.viewType = viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }

    public int getViewType() {
        return viewType;
    }
}
