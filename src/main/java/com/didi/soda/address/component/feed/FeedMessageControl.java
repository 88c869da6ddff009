/*
 * Exposes feed visibility and the second refresh entry point to callers.
 */
package com.didi.soda.address.component.feed;

public interface FeedMessageControl {
    void setVisible(boolean visible);

    void refresh2();
}
