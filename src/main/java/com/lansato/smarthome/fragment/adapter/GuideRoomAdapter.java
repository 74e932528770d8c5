package com.lansato.smarthome.fragment.adapter;

import android.content.Context;

import com.lansato.smarthome.fragment.adapter.item.GuideRoomAdapterItem;

import java.util.ArrayList;

/** The rooms of the guide's room step: the rows of ConfigRoomAdapter. */
public class GuideRoomAdapter extends ConfigRoomAdapter {

	public GuideRoomAdapter(Context context, ArrayList<GuideRoomAdapterItem> itemArrayList) {
		super(context, itemArrayList);
	}
}
