// Stand-in for the widget library's ProgressBarModel (not available from any registry): the progress bar's properties.
package com.nokiasiemens.widgets.progress.models;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;

/**
 * The state of a progress bar, kept as named properties ("progresstext" is the text shown). Each
 * change is told to the listeners as a PropertyChangeEvent.
 */
public class ProgressBarModel {
    /** Property telling whether the bar runs (Boolean). */
    public static final String RUNNING_PROPERTY = "running";

    private final Map<String, Object> myProperties = new HashMap<>();
    private final PropertyChangeSupport myChangeSupport = new PropertyChangeSupport(this);

    public void setUseIndeterminatedAnimationFile(boolean useFile) {
        setProperty("useIndeterminatedAnimationFile", useFile);
    }

    public void setActionButtonVisible(boolean visible) {
        setProperty("actionButtonVisible", visible);
    }

    public void setProgressState(int state) {
        setProperty("progressState", state);
    }

    public void setElapsedTime(long time) {
        setProperty("elapsedTime", time);
    }

    public void setProperty(String name, Object value) {
        Object old = myProperties.put(name, value);
        myChangeSupport.firePropertyChange(name, old, value);
    }

    /** @return the property's value, or null when never set */
    public Object getProperty(String name) {
        return myProperties.get(name);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        myChangeSupport.addPropertyChangeListener(listener);
    }
}
