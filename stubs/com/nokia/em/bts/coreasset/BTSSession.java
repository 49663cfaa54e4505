// Stand-in for the CA library's BTSSession (not available from any registry): the link to one
// BTS, here to the plain BTS stand-in (BtsStandIn) that starts from a site file.
package com.nokia.em.bts.coreasset;

import com.nokia.em.bts.coreasset.scenario.Scenario;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The link to one BTS. Each scenario started is answered a moment later on the EDT, never inside
 * {@link #start(Scenario)}; on a closed session it fails with {@link Scenario#FAILURE_SESSION_CLOSED}.
 */
public class BTSSession {
    private final BtsStandIn myBts;
    private final List<ChangeListener> mySiteDataListeners = new CopyOnWriteArrayList<>();
    private boolean myOpen = true;

    private BTSSession(File siteFile) throws IOException {
        myBts = new BtsStandIn(siteFile, this::fireSiteDataChanged);
    }

    /** Opens a session to the BTS whose starting values are in the site file. */
    public static BTSSession open(File siteFile) throws IOException {
        return new BTSSession(siteFile);
    }

    public void start(Scenario scenario) {
        Timer timer = new Timer(myBts.getAnswerDelay(), e -> {
            if (myOpen) {
                myBts.answer(scenario);
            } else {
                scenario.failed(Scenario.FAILURE_SESSION_CLOSED);
            }
        });
        timer.setRepeats(false);
        timer.start();
    }

    public boolean isOpen() {
        return myOpen;
    }

    public void close() {
        myOpen = false;
        myBts.stop();
    }

    public String getSiteName() {
        return myBts.getSite("site.name");
    }

    public String getAutoconnectionSiteId() {
        return myBts.getSite(BtsStandIn.SITE_ID);
    }

    public String getAutoconnectionState() {
        return myBts.getSite("autoconnection.state");
    }

    public String getAutoconfigurationState() {
        return myBts.getSite("autoconfiguration.state");
    }

    /** The listener is told on the EDT when the site name, site id or a state changes. */
    public void addSiteDataListener(ChangeListener listener) {
        mySiteDataListeners.add(listener);
    }

    private void fireSiteDataChanged() {
        ChangeEvent event = new ChangeEvent(this);
        for (ChangeListener listener : mySiteDataListeners) {
            listener.stateChanged(event);
        }
    }
}
