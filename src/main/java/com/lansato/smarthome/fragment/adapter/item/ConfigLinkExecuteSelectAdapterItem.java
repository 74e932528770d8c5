package com.lansato.smarthome.fragment.adapter.item;

/** Row of a list shown by ConfigLinkExecuteSelectActivity. */
public class ConfigLinkExecuteSelectAdapterItem extends ParentAdapterItem<ConfigLinkExecuteSelectAdapterChildItem> {
}
