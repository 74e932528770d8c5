package com.lansato.smarthome.fragment.adapter.item;

/** Row of a list shown by GuideRoomFragment: a room, as in ConfigRoomAdapterItem. */
public class GuideRoomAdapterItem extends ConfigRoomAdapterItem {
}
