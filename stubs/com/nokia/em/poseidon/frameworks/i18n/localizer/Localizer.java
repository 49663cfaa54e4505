// Stand-in for the framework's Localizer (not available from any registry).
package com.nokia.em.poseidon.frameworks.i18n.localizer;

import java.util.Iterator;

/**
 * Sets the texts of the objects it is given from the project's texts.
 */
public interface Localizer {
    void localizeObjectHierarchy(Iterator<?> objects);
}
