// Stand-in for the CA library's AutoconnectionParametersBean (not available from any registry):
// the ten autoconnection transport parameters, keyed by their XML element names, plus a site id.
package com.nokia.em.bts.coreasset.scenario.hwmanagement;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The ten autoconnection transport parameters, keyed by their XML element names. The site id is a
 * plain field, not a parameter. A new bean holds all ten, active, with value "".
 */
public class AutoconnectionParametersBean extends LinkedHashMap<String, AutoconnectionParametersBean.Parameter> {
    private static final long serialVersionUID = 1L;

    /** The keys of the ten parameters, in the order of the XML file. */
    private static final String[] PARAMETER_NAMES = {"_eNBIpAddress", "_netmask", "_defaultGateway", "_vlanId",
        "_identificationServerIpAddress", "_vnpGatewayIpAddress", "_cmpServerIpAddress", "_cmpServerPort",
        "_cmpSubjectName", "_cmpDirectory"};

    /** Whether the bean holds the BTS's values. */
    public enum Status {
        NOT_INITIALIZED, INACTIVE, ACTIVE
    }

    /** One transport parameter: its value and whether it takes part. */
    public static class Parameter {
        private String myValue;
        private boolean myActive;

        private Parameter(String value, boolean active) {
            myValue = value;
            myActive = active;
        }

        public String getValue() {
            return myValue;
        }

        public void setValue(String value) {
            myValue = value;
        }

        public boolean isActive() {
            return myActive;
        }

        public void setActive(boolean active) {
            myActive = active;
        }
    }

    private String mySiteId = "";
    private Status myStatus = Status.NOT_INITIALIZED;

    public AutoconnectionParametersBean() {
        for (String name : PARAMETER_NAMES) {
            put(name, new Parameter("", true));
        }
    }

    /** A deep copy: new parameters, same site id and status. */
    public AutoconnectionParametersBean copy() {
        AutoconnectionParametersBean copy = new AutoconnectionParametersBean();
        for (Map.Entry<String, Parameter> entry : entrySet()) {
            copy.put(entry.getKey(), new Parameter(entry.getValue().getValue(), entry.getValue().isActive()));
        }
        copy.mySiteId = mySiteId;
        copy.myStatus = myStatus;
        return copy;
    }

    public Status getStatus() {
        return myStatus;
    }

    public void setStatus(Status status) {
        myStatus = status;
    }

    public boolean isActive() {
        return myStatus == Status.ACTIVE;
    }

    public void resetParamsToActive() {
        for (Parameter parameter : values()) {
            parameter.setActive(true);
        }
    }

    public void setParameterActive(String name, boolean active) {
        Parameter parameter = get(name);
        if (parameter != null) {
            parameter.setActive(active);
        }
    }

    private String value(String name) {
        return get(name).getValue();
    }

    private void setValue(String name, String value) {
        get(name).setValue(value);
    }

    public String getSiteId() {
        return mySiteId;
    }

    public void setSiteId(String siteId) {
        mySiteId = siteId;
    }

    public String getIpAddress() {
        return value("_eNBIpAddress");
    }

    public void setIpAddress(String value) {
        setValue("_eNBIpAddress", value);
    }

    public String getNetMask() {
        return value("_netmask");
    }

    public void setNetMask(String value) {
        setValue("_netmask", value);
    }

    public String getDefaultGateway() {
        return value("_defaultGateway");
    }

    public void setDefaultGateway(String value) {
        setValue("_defaultGateway", value);
    }

    public String getVlanId() {
        return value("_vlanId");
    }

    public void setVlanId(String value) {
        setValue("_vlanId", value);
    }

    public String getIdentiServerIpAddress() {
        return value("_identificationServerIpAddress");
    }

    public void setIdentiServerIpAddress(String value) {
        setValue("_identificationServerIpAddress", value);
    }

    public String getVnpGatewayIpAddress() {
        return value("_vnpGatewayIpAddress");
    }

    public void setVnpGatewayIpAddress(String value) {
        setValue("_vnpGatewayIpAddress", value);
    }

    public String getCmpServerIpAddress() {
        return value("_cmpServerIpAddress");
    }

    public void setCmpServerIpAddress(String value) {
        setValue("_cmpServerIpAddress", value);
    }

    public String getCmpServerPort() {
        return value("_cmpServerPort");
    }

    public void setCmpServerPort(String value) {
        setValue("_cmpServerPort", value);
    }

    public String getCmpSubjectName() {
        return value("_cmpSubjectName");
    }

    public void setCmpSubjectName(String value) {
        setValue("_cmpSubjectName", value);
    }

    public String getCmpDirectory() {
        return value("_cmpDirectory");
    }

    public void setCmpDirectory(String value) {
        setValue("_cmpDirectory", value);
    }
}
