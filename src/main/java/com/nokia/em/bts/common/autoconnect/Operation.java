/*
 * Tracks the status of each scenario that makes up one operation, keyed by scenario in a
 * concurrent map. The status queries scan all entries: completed means no entry is INITIAL,
 * success means every entry is SUCCESS, and on-going is the opposite of completed. An empty map
 * counts as completed and successful and not on-going. The synchronized blocks serialize these
 * scans with each other and with any other code locking the same instance.
 */
package com.nokia.em.bts.common.autoconnect;

import com.nokia.em.bts.coreasset.scenario.Scenario;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Operation extends ConcurrentHashMap<Scenario, Operation.ScenarioStatus> {
    /**
     * INITIAL marks a scenario not yet finished; FAILED and SUCCESS both count as finished.
     */
    public static enum ScenarioStatus {
        INITIAL,
        FAILED,
        SUCCESS
    }

    /**
     * Check if current operation is completed
     * 
     * @return
     */
    public boolean isOperationCompleted() {
        boolean isCompeted = true;
        synchronized (this) {
            for (Map.Entry<Scenario, ScenarioStatus> entry : entrySet()) {
                // Example: {A: SUCCESS, B: FAILED} is completed but not successful; adding C:
                // INITIAL makes it incomplete.
                if (entry.getValue() == Operation.ScenarioStatus.INITIAL) {
                    isCompeted = false;
                    break;
                }
            }
        }
        return isCompeted;
    }

    /**
     * Check if current operation is successful
     * 
     * @return
     */
    public boolean isOperationSuccess() {
        boolean isSuccess = true;
        synchronized (this) {
            for (Map.Entry<Scenario, ScenarioStatus> entry : entrySet()) {
                if (entry.getValue() != Operation.ScenarioStatus.SUCCESS) {
                    isSuccess = false;
                    break;
                }
            }
        }
        return isSuccess;
    }

    /**
     * Check if current operation is on-going.
     * 
     * @return
     */
    public boolean isOperationOnGoing() {
        // Returns true exactly when isOperationCompleted would return false.
        synchronized (this) {
            for (Map.Entry<Scenario, ScenarioStatus> entry : entrySet()) {
                if (entry.getValue() == Operation.ScenarioStatus.INITIAL) {
                    return true;
                }
            }
        }
        return false;
    }

}
