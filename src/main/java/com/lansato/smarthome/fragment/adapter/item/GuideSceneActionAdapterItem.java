package com.lansato.smarthome.fragment.adapter.item;

/** Row of a list shown by GuideSceneActionFragment. */
public class GuideSceneActionAdapterItem extends ParentAdapterItem<GuideSceneActionAdapterChildItem> {
}
