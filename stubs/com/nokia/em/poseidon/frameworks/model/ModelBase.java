// Stand-in for the framework's ModelBase (not available from any registry).
package com.nokia.em.poseidon.frameworks.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A model that keeps its observers and tells each of them when it has changed.
 */
public class ModelBase implements Model {
    private final List<ModelObserver> myObservers = new CopyOnWriteArrayList<>();

    public void addObserver(ModelObserver observer) {
        myObservers.add(observer);
    }

    public void modelUpdated(Model model) {
        for (ModelObserver observer : myObservers) {
            observer.modelUpdated(model);
        }
    }
}
