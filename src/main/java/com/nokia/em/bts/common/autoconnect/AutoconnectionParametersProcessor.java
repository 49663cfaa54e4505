/*
 * Reads and writes the autoconnection transport parameters as an XML file whose root is
 * AutoconnTrsParams with one child element per field. readFromXml opens the file, parses it and
 * fills a new bean from the child element texts, turning missing elements into empty strings;
 * errors are logged instead of thrown. writeToXml builds the same element set in the same order
 * and saves it, letting errors reach the caller. writeToXml expects the bean's netmask as a
 * prefix-bit count and turns it into dotted form, while readFromXml stores the _netmask text
 * unchanged.
 */
package com.nokia.em.bts.common.autoconnect;

import com.nokia.em.bts.common.antenna.swupdate.model.XmlHelper;
import com.nokia.em.bts.common.component.TextUtils;
import com.nokia.em.bts.common.component.xml.XmlTools;
import com.nokia.em.bts.coreasset.scenario.hwmanagement.AutoconnectionParametersBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AutoconnectionParametersProcessor {
    private final Logger myLogger = Logger.getLogger(getClass());

    /**
     * read data from driver file
     * 
     * @param file
     * @return null if the file could not be parsed
     */
    public AutoconnectionParametersBean readFromXml(File file) {
        // Stays null unless the root element is AutoconnTrsParams, so a wrong root also yields
        // null without any log entry.
        AutoconnectionParametersBean autoConnBean = null;
        InputStream inputStream = null;

        try {
            inputStream = new FileInputStream(file);

            Document doc = XmlTools.parseDoc(inputStream);

            Element root = doc.getDocumentElement();
            if (root.getNodeName().equals("AutoconnTrsParams")) {
                autoConnBean = new AutoconnectionParametersBean();
                // Each field defaults to an empty string when its element is absent.
                autoConnBean.setSiteId(parseNodeValue(root, "AutoconnectionSiteId"));
                autoConnBean.setIpAddress(parseNodeValue(root, "_eNBIpAddress"));
                autoConnBean.setNetMask(parseNodeValue(root, "_netmask"));
                autoConnBean.setDefaultGateway(parseNodeValue(root, "_defaultGateway"));
                autoConnBean.setVlanId(parseNodeValue(root, "_vlanId"));
                autoConnBean.setIdentiServerIpAddress(parseNodeValue(root, "_identificationServerIpAddress"));
                autoConnBean.setVnpGatewayIpAddress(parseNodeValue(root, "_vnpGatewayIpAddress"));
                autoConnBean.setCmpServerIpAddress(parseNodeValue(root, "_cmpServerIpAddress"));
                autoConnBean.setCmpServerPort(parseNodeValue(root, "_cmpServerPort"));
                autoConnBean.setCmpSubjectName(parseNodeValue(root, "_cmpSubjectName"));
                autoConnBean.setCmpDirectory(parseNodeValue(root, "_cmpDirectory"));

            }
        } catch (Exception e) {
            // Catches failures opening or parsing the file; an exception while the fields are
            // being set returns the bean already created with only the fields set so far.
            myLogger.error("Failed to parse Autoconnection Parameters xml file", e);
        } finally {
            // Closed in finally so the stream is released on every path; a close failure is only
            // logged and does not change the result.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ie) {
                    myLogger.error("Failed to close the file input stream", ie);
                }
            }
        }

        return autoConnBean;
    }

    private String parseNodeValue(Element root, String nodeName) {
        // A missing node becomes an empty string so the bean never receives null from this reader.
        return XmlHelper.getStringNodeValue(root, nodeName) == null ? "" : XmlHelper.getStringNodeValue(root, nodeName);
    }

    /**
     * Nothing is caught here, so document creation or save failures propagate to the caller.
     */
    public void writeToXml(AutoconnectionParametersBean autoConnBean, File file) throws Exception {
        Document doc = XmlTools.createEmptyDocument();

        Element root = doc.createElement("AutoconnTrsParams");
        doc.appendChild(root);

        Element tempElement = doc.createElement("AutoconnectionSiteId");
        tempElement.appendChild(doc.createTextNode(autoConnBean.getSiteId()));
        root.appendChild(tempElement);

        tempElement = doc.createElement("_eNBIpAddress");
        tempElement.appendChild(doc.createTextNode(autoConnBean.getIpAddress()));
        root.appendChild(tempElement);

        tempElement = doc.createElement("_netmask");
        String netmask = IpAddressHelper.getNetmaskFromIPv4Bits(getNetmask(autoConnBean.getNetMask()));
        tempElement.appendChild(doc.createTextNode(netmask.equals(IpAddressHelper.ALL_ZEROS) ? ""
                : netmask));
        root.appendChild(tempElement);

        tempElement = doc.createElement("_defaultGateway");
        tempElement.appendChild(doc.createTextNode(autoConnBean.getDefaultGateway()));
        root.appendChild(tempElement);

        tempElement = doc.createElement("_vlanId");
        tempElement.appendChild(doc.createTextNode(autoConnBean.getVlanId()));
        root.appendChild(tempElement);

        tempElement = doc.createElement("_identificationServerIpAddress");
        tempElement.appendChild(doc.createTextNode(autoConnBean.getIdentiServerIpAddress()));
        root.appendChild(tempElement);

        tempElement = doc.createElement("_vnpGatewayIpAddress");
        tempElement.appendChild(doc.createTextNode(autoConnBean.getVnpGatewayIpAddress()));
        root.appendChild(tempElement);

        tempElement = doc.createElement("_cmpServerIpAddress");
        tempElement.appendChild(doc.createTextNode(autoConnBean.getCmpServerIpAddress()));
        root.appendChild(tempElement);

        tempElement = doc.createElement("_cmpServerPort");
        tempElement.appendChild(doc.createTextNode(autoConnBean.getCmpServerPort()));
        root.appendChild(tempElement);

        tempElement = doc.createElement("_cmpSubjectName");
        tempElement.appendChild(doc.createTextNode(autoConnBean.getCmpSubjectName()));
        root.appendChild(tempElement);

        tempElement = doc.createElement("_cmpDirectory");
        tempElement.appendChild(doc.createTextNode(autoConnBean.getCmpDirectory()));
        root.appendChild(tempElement);

        XmlTools.saveXmlDocInTargetFile(doc, file);
    }

    /**
     * Returns 0 for null, empty or unparsable text, which writeToXml turns into an empty _netmask
     * element.
     */
    private int getNetmask(String value) {
        if (!TextUtils.isNullOrEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

}
