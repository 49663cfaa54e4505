// Stand-in for the framework's Controller (not available from any registry).
package com.nokia.em.poseidon.frameworks.mvc;

/**
 * Base class of the controllers that drive a model and its view.
 */
public abstract class Controller {
}
