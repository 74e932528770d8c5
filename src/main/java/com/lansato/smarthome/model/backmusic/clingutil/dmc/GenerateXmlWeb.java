package com.lansato.smarthome.model.backmusic.clingutil.dmc;

import com.lansato.smarthome.model.backmusic.bean.MusicItem;

import org.jupnp.support.model.Res;
import org.jupnp.support.model.item.AudioItem;
import org.jupnp.util.MimeType;

/**
 * DIDL-Lite metadata for an online song pushed to a renderer by its URL.
 */
public class GenerateXmlWeb {

    public static String pushMediaToRender(MusicItem item) {
        // any MIME type, size 0: the renderer finds the format from the stream
        Res res = new Res(new MimeType("*", "*"), 0L, item.getSourceUrl());
        AudioItem audioItem = new AudioItem(String.valueOf(item.getSong_id()), "0", item.getTitle(), item.getAuthor(), res);
        return GenerateXml.createItemMetadata(audioItem);
    }
}
