package com.lansato.smarthome.model.backmusic.clinglibrary.support.model.item;

import org.jupnp.support.model.PersonWithRole;
import org.jupnp.support.model.Res;

/**
 * A jUPnP music track that also keeps the local file path it was read from.
 */
public class MusicTrack extends org.jupnp.support.model.item.MusicTrack {

    private String path;

    public MusicTrack(String id, String parentID, String title, String creator, String album,
                      PersonWithRole artist, Res... resource) {
        super(id, parentID, title, creator, album, artist, resource);
    }

    public void setPath(String path) {
        this.path = path;
    }
}
