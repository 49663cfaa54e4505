/*
 * Ties an action, registered under its own class, to the event dialog by returning the object
 * EventDialog.getInstance() supplies as its executable.
 */
package com.nokia.em.bts.common.action.impl;

import com.nokia.em.bts.common.action.BTSAction;
import com.nokia.em.bts.common.view.event.EventDialog;

public class EventsDialogAction extends BTSAction {
    public EventsDialogAction() {
        super(EventsDialogAction.class);
    }

    protected EventDialog createExecutable() {
        return EventDialog.getInstance();
    }
}
