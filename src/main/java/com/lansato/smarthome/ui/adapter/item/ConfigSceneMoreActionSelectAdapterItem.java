package com.lansato.smarthome.ui.adapter.item;

import com.lansato.smarthome.fragment.adapter.item.ConfigLinkExecuteSelectAdapterItem;

/** Row of a list shown by ConfigSceneMoreActionSelectActivity; the same members as ConfigLinkExecuteSelectAdapterItem. */
public class ConfigSceneMoreActionSelectAdapterItem extends ConfigLinkExecuteSelectAdapterItem {
}
