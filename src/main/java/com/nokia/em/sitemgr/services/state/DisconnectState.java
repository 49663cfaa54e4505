package com.nokia.em.sitemgr.services.state;

/**
 * The application state that disconnects from the BTS; it says whether unsaved changes are to be
 * offered for saving first.
 */
public class DisconnectState {
    private boolean myShouldSave = true;

    public boolean isShouldSave() {
        return myShouldSave;
    }

    public void setShouldSave(boolean shouldSave) {
        myShouldSave = shouldSave;
    }
}
