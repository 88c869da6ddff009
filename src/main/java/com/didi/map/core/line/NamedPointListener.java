/*
 * Callback that receives a NamedPoint when one is selected.
 */
package com.didi.map.core.line;

public interface NamedPointListener {
    void onSelected(NamedPoint namedPoint);
}
