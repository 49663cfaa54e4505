package com.nokia.em.bts.common.antenna.swupdate.model;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reading values out of DOM elements.
 */
public final class XmlHelper {
    private XmlHelper() {
    }

    /**
     * @return the text content of the first child element of parent with the given name, null when
     *         there is none
     */
    public static String getStringNodeValue(Element parent, String name) {
        if (parent == null) {
            return null;
        }
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals(name)) {
                return node.getTextContent();
            }
        }
        return null;
    }
}
