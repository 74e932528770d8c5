/*
 * Builds a DIDL-Lite XML string by hand: a fixed header declaring the DIDL, Dublin Core, UPnP and
 * DLNA namespaces, one item element with title, artist, class and current date, an optional res
 * element from the first resource, and the closing tag. generate takes the item held by a browsed
 * entry, and createItemMetadata is package-visible so GenerateXmlWeb can pass its own AudioItem.
 */
package com.lansato.smarthome.model.backmusic.clingutil.dmc;

import com.lansato.smarthome.model.backmusic.clingutil.dmp.ContentItem;

import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.ProtocolInfo;
import org.jupnp.support.model.Res;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * DIDL-Lite metadata of one item, sent to a renderer with SetAVTransportURI.
 */
public class GenerateXml {

    private static final String DIDL_LITE_HEADER = "<?xml version=\"1.0\"?>"
            + "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
            + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\""
            + " xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\""
            + " xmlns:dlna=\"urn:schemas-dlna-org:metadata-1-0/\">";
    private static final String DIDL_LITE_FOOTER = "</DIDL-Lite>";

    public static String generate(ContentItem contentItem) {
        return createItemMetadata(contentItem.getItem());
    }

    static String createItemMetadata(DIDLObject item) {
        StringBuilder metadata = new StringBuilder();
        metadata.append(DIDL_LITE_HEADER);

        String creator = item.getCreator();
        if (creator != null) {
            // Angle brackets in the creator become underscores first, then escapeXml handles the
            // rest; e.g. A<b>&C becomes A_b_&C and then A_b_&amp;C. A null creator stays null,
            // which %s prints as the text null.
            creator = escapeXml(creator.replaceAll("<", "_").replaceAll(">", "_"));
        }
        metadata.append(String.format("<item id=\"%s\" parentID=\"%s\" restricted=\"%s\">",
                item.getId(), item.getParentID(), item.isRestricted() ? "1" : "0"));
        metadata.append(String.format("<dc:title>%s</dc:title>", escapeXml(item.getTitle())));
        metadata.append(String.format("<upnp:artist>%s</upnp:artist>", creator));
        metadata.append(String.format("<upnp:class>%s</upnp:class>", item.getClazz().getValue()));
        // The date is the moment of generation in the default time zone, written without a zone
        // suffix.
        metadata.append(String.format("<dc:date>%s</dc:date>",
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date())));

        Res res = item.getFirstResource();
        if (res != null) {
            ProtocolInfo pi = res.getProtocolInfo();
            String protocolInfo = pi != null ?
                    String.format("protocolInfo=\"%s:%s:%s:%s\"", pi.getProtocol(), pi.getNetwork(),
                            pi.getContentFormatMimeType(), pi.getAdditionalInfo()) : "";
            String resolution = res.getResolution() != null && res.getResolution().length() > 0 ?
                    String.format("resolution=\"%s\"", res.getResolution()) : "";
            String duration = res.getDuration() != null && res.getDuration().length() > 0 ?
                    String.format("duration=\"%s\"", res.getDuration()) : "";
            // Missing parts become empty strings and their spaces stay; e.g. protocol http-get,
            // network *, MIME audio/mpeg and info * with no resolution or duration give <res
            // protocolInfo="http-get:*:audio/mpeg:*"  >.
            metadata.append(String.format("<res %s %s %s>", protocolInfo, resolution, duration));
            // The resource URL is escaped, so an & in a query string is written as &amp;.
            metadata.append(escapeXml(res.getValue()));
            metadata.append("</res>");
        }
        metadata.append("</item>");
        metadata.append(DIDL_LITE_FOOTER);
        return metadata.toString();
    }

    private static String escapeXml(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
