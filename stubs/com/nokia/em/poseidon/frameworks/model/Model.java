// Stand-in for the framework's Model (not available from any registry).
package com.nokia.em.poseidon.frameworks.model;

/**
 * A model that observers can watch.
 */
public interface Model {
}
