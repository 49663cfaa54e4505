package com.nokia.em.bts.common.hwmodel;

import com.nokia.em.bts.coreasset.BTSSession;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Holds the hardware model of the connected BTS: its SiteModel, filled from the session at
 * construction and again on each site-data change of the session, after which the service's own
 * listeners are told.
 */
public class BTSHwModelService {
    private final BTSSession mySession;
    private final SiteModel mySiteModel = new SiteModel();
    private final List<ChangeListener> myListeners = new CopyOnWriteArrayList<>();

    public BTSHwModelService(BTSSession session) {
        mySession = session;
        copySiteData();
        session.addSiteDataListener(e -> {
            copySiteData();
            ChangeEvent event = new ChangeEvent(this);
            for (ChangeListener listener : myListeners) {
                listener.stateChanged(event);
            }
        });
    }

    /**
     * @return the model of that type, or null when the service holds none
     */
    public <T> T getSiteModel(Class<T> type) {
        return type.isInstance(mySiteModel) ? type.cast(mySiteModel) : null;
    }

    public void addChangeListener(ChangeListener listener) {
        myListeners.add(listener);
    }

    private void copySiteData() {
        mySiteModel.setName(mySession.getSiteName());
        mySiteModel.setAutoconnectionSiteId(mySession.getAutoconnectionSiteId());
        mySiteModel.setAutoconnectionState(mySession.getAutoconnectionState());
        mySiteModel.setAutoconfigurationStateInBTSSM(mySession.getAutoconfigurationState());
    }
}
