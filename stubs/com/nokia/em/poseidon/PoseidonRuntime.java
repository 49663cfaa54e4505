// Stand-in for the framework's PoseidonRuntime (not available from any registry).
package com.nokia.em.poseidon;

import java.util.HashMap;
import java.util.Map;

/**
 * The one runtime of the application: keeps its services by their class.
 */
public class PoseidonRuntime {
    private static final PoseidonRuntime RUNTIME = new PoseidonRuntime();

    private final Map<Class<?>, Object> myServices = new HashMap<>();

    public static PoseidonRuntime getRuntime() {
        return RUNTIME;
    }

    public synchronized <T> void registerService(Class<T> type, T service) {
        myServices.put(type, service);
    }

    /** @return the service registered for the type, or null when none is. */
    public synchronized Object getService(Class<?> type) {
        return myServices.get(type);
    }

    public String getUserHome() {
        return System.getProperty("user.home");
    }
}
