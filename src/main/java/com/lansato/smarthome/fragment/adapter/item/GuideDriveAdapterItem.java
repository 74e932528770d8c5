package com.lansato.smarthome.fragment.adapter.item;

/** Row of a list shown by GuideDriveFragment. */
public class GuideDriveAdapterItem extends ParentAdapterItem<GuideDriveAdapterChildItem> {
}
