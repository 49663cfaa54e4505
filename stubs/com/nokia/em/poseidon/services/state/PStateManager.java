// Stand-in for the framework's PStateManager (not available from any registry).
package com.nokia.em.poseidon.services.state;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Passes each state event to every listener.
 */
public class PStateManager {
    private final List<Consumer<PStateEvent>> myListeners = new CopyOnWriteArrayList<>();

    public void addStateListener(Consumer<PStateEvent> listener) {
        myListeners.add(listener);
    }

    public void notifyStateChanged(PStateEvent event) {
        for (Consumer<PStateEvent> listener : myListeners) {
            listener.accept(event);
        }
    }
}
