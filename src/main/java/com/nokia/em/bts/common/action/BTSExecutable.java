/*
 * Declares a single no-argument, no-result operation that callers run through execute.
 */
package com.nokia.em.bts.common.action;

public interface BTSExecutable {
    void execute();
}
