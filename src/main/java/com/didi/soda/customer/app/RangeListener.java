/*
 * Callback with a start and an end notification, both receiving the same pair of long values.
 */
package com.didi.soda.customer.app;

public interface RangeListener {
    void onRangeStart(long startCmpTime, long endCmpTime);

    void onRangeEnd(long startCmpTime, long endCmpTime);
}
