/*
 * Holds four strings for a site, namely its name, autoconnection site id, autoconnection state and
 * autoconfiguration state, each read and written through a plain getter and setter pair with no
 * checks.
 */
package com.nokia.em.bts.common.hwmodel;

/**
 * The site as the BTS reports it.
 */
public class SiteModel {
    private String myName;
    private String myAutoconnectionSiteId;
    private String myAutoconnectionState;
    /**
     * Stored as the raw text given to the setter and null until set, since no state values are
     * checked here.
     */
    private String myAutoconfigurationStateInBTSSM;

    public String getName() {
        return myName;
    }

    public void setName(String name) {
        myName = name;
    }

    public String getAutoconnectionSiteId() {
        return myAutoconnectionSiteId;
    }

    public void setAutoconnectionSiteId(String siteId) {
        myAutoconnectionSiteId = siteId;
    }

    public String getAutoconnectionState() {
        return myAutoconnectionState;
    }

    public void setAutoconnectionState(String state) {
        myAutoconnectionState = state;
    }

    public String getAutoconfigurationStateInBTSSM() {
        return myAutoconfigurationStateInBTSSM;
    }

    public void setAutoconfigurationStateInBTSSM(String state) {
        myAutoconfigurationStateInBTSSM = state;
    }
}
