package com.lansato.smarthome.ui.adapter.item;

import com.lansato.smarthome.fragment.adapter.item.ConfigLinkExecuteSelectAdapterChildItem;

/** Row of a list shown by ConfigSceneMoreActionSelectActivity; the same members as ConfigLinkExecuteSelectAdapterChildItem. */
public class ConfigSceneMoreActionSelectAdapterChildItem extends ConfigLinkExecuteSelectAdapterChildItem {
}
