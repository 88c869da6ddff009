/*
 * Single-method interface for objects that can be told to refresh.
 */
package com.didi.map.core.line;

public interface Refreshable {
    void refresh();
}
