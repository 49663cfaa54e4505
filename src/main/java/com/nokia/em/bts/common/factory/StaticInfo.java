package com.nokia.em.bts.common.factory;

import com.nokia.em.bts.common.BTSApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Application-wide information: the event log, the settings and the running application.
 */
public final class StaticInfo {
    private static final List<Event> ourEvents = new ArrayList<>();
    private static final List<ChangeListener> ourEventListeners = new CopyOnWriteArrayList<>();
    private static final Properties ourSettings = new Properties();
    private static volatile BTSApplication ourApplication;

    private StaticInfo() {
    }

    public static void addEvent(String text) {
        addEvent(text, null, false);
    }

    /**
     * Logs the text with the current time and tells each event listener, on the calling thread.
     * The event (the ChangeEvent's source) keeps only its time and text; details and importance
     * are accepted for the callers and not kept.
     */
    public static void addEvent(String text, Object details, boolean important) {
        Event event = new Event(new Date(), text);
        synchronized (ourEvents) {
            ourEvents.add(event);
        }
        ChangeEvent changeEvent = new ChangeEvent(event);
        for (ChangeListener listener : ourEventListeners) {
            listener.stateChanged(changeEvent);
        }
    }

    /**
     * @return a copy of the log, oldest first
     */
    public static List<Event> getEvents() {
        synchronized (ourEvents) {
            return Collections.unmodifiableList(new ArrayList<>(ourEvents));
        }
    }

    public static void addEventListener(ChangeListener listener) {
        ourEventListeners.add(listener);
    }

    /**
     * @return the one settings object, kept in memory
     */
    public static Properties getSettings() {
        return ourSettings;
    }

    public static BTSApplication getBTSApplication() {
        return ourApplication;
    }

    public static void setBTSApplication(BTSApplication application) {
        ourApplication = application;
    }

    /**
     * One logged event: when it happened and its text.
     */
    public static final class Event {
        private final long myTime;
        private final String myText;

        Event(Date time, String text) {
            myTime = time.getTime();
            myText = text;
        }

        public Date getTime() {
            return new Date(myTime);
        }

        public String getText() {
            return myText;
        }
    }
}
