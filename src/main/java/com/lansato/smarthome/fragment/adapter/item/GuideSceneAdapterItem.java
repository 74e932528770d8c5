package com.lansato.smarthome.fragment.adapter.item;

/** Row of a list shown by GuideSceneFragment. */
public class GuideSceneAdapterItem extends ParentAdapterItem<GuideSceneAdapterChildItem> {
}
