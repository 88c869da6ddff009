/*
 * Defines the contract for delivering one error record together with its parameter map.
 */
package com.didi.soda.customer.tracker.error;

import java.util.Map;

public interface ErrorReporter {
    void report(String module, String errorName, String errorType, String errorLevel, String errorMsg, Map params);
}
