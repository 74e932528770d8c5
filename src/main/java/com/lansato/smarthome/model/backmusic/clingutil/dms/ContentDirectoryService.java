/*
 * Answers Browse requests from the shared ContentTree: an item id returns that item, a container
 * browsed with METADATA returns the container itself, and any other container browse pages through
 * its direct children. The result is serialized to DIDL-Lite with jUPnP's DIDLParser.
 */
package com.lansato.smarthome.model.backmusic.clingutil.dms;

import org.jupnp.support.contentdirectory.AbstractContentDirectoryService;
import org.jupnp.support.contentdirectory.ContentDirectoryErrorCode;
import org.jupnp.support.contentdirectory.ContentDirectoryException;
import org.jupnp.support.contentdirectory.DIDLParser;
import org.jupnp.support.model.BrowseFlag;
import org.jupnp.support.model.BrowseResult;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.SortCriterion;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.Item;

/**
 * ContentDirectory of the local media server: browses {@link ContentTree}.
 */
public class ContentDirectoryService extends AbstractContentDirectoryService {

    @Override
    public BrowseResult browse(String objectID, BrowseFlag browseFlag, String filter, long firstResult,
                               long maxResults, SortCriterion[] orderby) throws ContentDirectoryException {
        ContentNode node = ContentTree.getNode(objectID);
        if (node == null) {
            throw new ContentDirectoryException(ContentDirectoryErrorCode.NO_SUCH_OBJECT);
        }
        DIDLContent didl = new DIDLContent();
        int count;
        // total stays 1 for the single-object answers.
        int total = 1;
        if (node.isItem()) {
            didl.addItem(node.getItem());
            count = 1;
        } else if (browseFlag == BrowseFlag.METADATA) {
            didl.addContainer(node.getContainer());
            count = 1;
        } else {
            // One index runs over containers and then items, so the page window spans both;
            // maxResults 0 means no limit. E.g. 2 containers, 3 items, firstResult 1 and
            // maxResults 3 take indexes 1 to 3: the second container and the first two items,
            // giving count 3 and total 5.
            int index = 0;
            for (Container container : node.getContainer().getContainers()) {
                if (index >= firstResult && (maxResults == 0 || index < firstResult + maxResults)) {
                    didl.addContainer(container);
                }
                index++;
            }
            for (Item item : node.getContainer().getItems()) {
                if (index >= firstResult && (maxResults == 0 || index < firstResult + maxResults)) {
                    didl.addItem(item);
                }
                index++;
            }
            count = (int) didl.getCount();
            total = index;
        }
        try {
            return new BrowseResult(new DIDLParser().generate(didl), count, total);
        } catch (Exception ex) {
            // A serialization failure is reported as CANNOT_PROCESS with the exception text.
            throw new ContentDirectoryException(ContentDirectoryErrorCode.CANNOT_PROCESS, ex.toString());
        }
    }
}
