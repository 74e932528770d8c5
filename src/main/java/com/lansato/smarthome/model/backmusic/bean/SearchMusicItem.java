package com.lansato.smarthome.model.backmusic.bean;

/**
 * A song found by the online search (played on its own, ahead of the list).
 */
public class SearchMusicItem extends MusicItem {
}
