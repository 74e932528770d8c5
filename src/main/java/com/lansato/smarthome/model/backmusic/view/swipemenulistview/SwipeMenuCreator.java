package com.lansato.smarthome.model.backmusic.view.swipemenulistview;

/**
 * 
 * Used to create Item according to each one of the ListView item. If you need
 * to create difference item for each one of the ListView item, do that in this
 * implement.
 * 
 */
public interface SwipeMenuCreator {

	void create(SwipeMenu menu);

}
