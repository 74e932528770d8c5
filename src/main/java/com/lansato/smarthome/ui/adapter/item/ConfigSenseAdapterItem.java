package com.lansato.smarthome.ui.adapter.item;

import com.lansato.smarthome.fragment.adapter.item.ParentAdapterItem;

/** Row of a list shown by the sensor screens. */
public class ConfigSenseAdapterItem extends ParentAdapterItem<ConfigSenseAdapterChildItem> {
}
