// Stand-in for the framework's PStateEvent (not available from any registry).
package com.nokia.em.poseidon.services.state;

/**
 * Asks for the application to move to a state, for a session.
 */
public class PStateEvent {
    private final Object mySource;
    private final Object myState;
    private final Object mySession;

    public PStateEvent(Object source, Object state, Object session) {
        mySource = source;
        myState = state;
        mySession = session;
    }

    public Object getSource() {
        return mySource;
    }

    public Object getState() {
        return myState;
    }

    public Object getSession() {
        return mySession;
    }
}
