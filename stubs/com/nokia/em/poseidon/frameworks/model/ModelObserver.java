// Stand-in for the framework's ModelObserver (not available from any registry).
package com.nokia.em.poseidon.frameworks.model;

/**
 * Is told when a model it watches has changed.
 */
public interface ModelObserver {
    void modelUpdated(Model model);
}
