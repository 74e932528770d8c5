package com.lansato.smarthome.model.backmusic.clingutil;

import com.lansato.smarthome.model.backmusic.clingutil.dmp.ContentItem;

import java.util.ArrayList;

/**
 * Items of the last content-directory browse, filed by the MIME major type of their first resource.
 */
public class ConfigData {

    public static ArrayList<ContentItem> listPhotos = new ArrayList<ContentItem>();

    public static ArrayList<ContentItem> listAudios = new ArrayList<ContentItem>();

    public static ArrayList<ContentItem> listVideos = new ArrayList<ContentItem>();
}
