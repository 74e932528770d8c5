/*
 * Keeps every content node in one static map keyed by object id, with the root container built and
 * registered when the class loads; getNode and addNode lock on the class.
 */
package com.lansato.smarthome.model.backmusic.clingutil.dms;

import org.jupnp.support.model.WriteStatus;
import org.jupnp.support.model.container.Container;

import java.util.HashMap;

/**
 * The local media server's content, by object id; the root container has id "0".
 */
public class ContentTree {

    public final static String ROOT_ID = "0";

    /**
     * Must stay declared before rootNode: static fields initialize in textual order, and
     * createRootNode writes into this map.
     */
    private static HashMap<String, ContentNode> contentMap = new HashMap<String, ContentNode>();

    private static ContentNode rootNode = createRootNode();

    private static ContentNode createRootNode() {
        Container root = new Container();
        root.setId(ROOT_ID);
        // Parent id -1 marks the root as having no parent.
        root.setParentID("-1");
        root.setTitle("GNaP MediaServer root directory");
        root.setCreator("GNaP Media Server");
        root.setRestricted(true);
        root.setSearchable(true);
        root.setWriteStatus(WriteStatus.NOT_WRITABLE);
        root.setChildCount(0);
        root.setClazz(new org.jupnp.support.model.DIDLObject.Class("object.container"));
        ContentNode rootNode = new ContentNode(ROOT_ID, root);
        contentMap.put(ROOT_ID, rootNode);
        return rootNode;
    }

    public static ContentNode getRootNode() {
        return rootNode;
    }

    static synchronized ContentNode getNode(String id) {
        return contentMap.get(id);
    }

    public static synchronized void addNode(String id, ContentNode node) {
        // An existing id is replaced, not rejected; the root's childCount set above is not changed
        // here.
        contentMap.put(id, node);
    }
}
