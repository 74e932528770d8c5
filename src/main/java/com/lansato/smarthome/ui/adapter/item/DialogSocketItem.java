package com.lansato.smarthome.ui.adapter.item;

import com.lansato.smarthome.model.backmusic.bean.DialogTimerItem;

/**
 * One weekday of a socket timer's repeat list: its name, whether it is chosen (1) and its bit;
 * the same members as DialogTimerItem.Choice.
 */
public class DialogSocketItem extends DialogTimerItem.Choice {
}
