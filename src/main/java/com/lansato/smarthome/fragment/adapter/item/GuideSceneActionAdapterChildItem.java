package com.lansato.smarthome.fragment.adapter.item;

import com.lansato.smarthome.ui.adapter.item.ConfigSceneActionAdapterChildItem;

/** Row of a list shown by GuideSceneActionFragment; the same members as ConfigSceneActionAdapterChildItem. */
public class GuideSceneActionAdapterChildItem extends ConfigSceneActionAdapterChildItem {
}
