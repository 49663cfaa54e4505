// Stand-in for the framework's SwingHierarchyIterator (not available from any registry).
package com.nokia.em.poseidon.frameworks.i18n.localizer.swing;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Gives the root component, then all its descendants (depth first, in child order).
 */
public class SwingHierarchyIterator implements Iterator<Component> {
    private final Deque<Component> myPending = new ArrayDeque<>();

    public SwingHierarchyIterator(Component root) {
        if (root != null) {
            myPending.push(root);
        }
    }

    public boolean hasNext() {
        return !myPending.isEmpty();
    }

    public Component next() {
        if (myPending.isEmpty()) {
            throw new NoSuchElementException();
        }
        Component component = myPending.pop();
        if (component instanceof Container container) {
            Component[] children = container.getComponents();
            for (int i = children.length - 1; i >= 0; i--) {
                myPending.push(children[i]);
            }
        }
        return component;
    }
}
