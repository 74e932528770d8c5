package com.lansato.smarthome.ui.adapter.item;

import com.lansato.smarthome.fragment.adapter.item.ParentAdapterItem;

/** Row of a list shown by ConfigSameGroupIDActivity. */
public class ConfigSameGroupIDAdapterItem extends ParentAdapterItem<ConfigSameGroupIDAdapterChildItem> {
}
