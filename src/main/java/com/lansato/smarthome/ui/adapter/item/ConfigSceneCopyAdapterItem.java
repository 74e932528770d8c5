package com.lansato.smarthome.ui.adapter.item;

import com.lansato.smarthome.fragment.adapter.item.ParentAdapterItem;

/** Row of a list shown by ConfigSceneCopyActivity. */
public class ConfigSceneCopyAdapterItem extends ParentAdapterItem<ConfigSceneCopyAdapterChildItem> {
}
