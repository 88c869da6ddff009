/*
 * Callback for a toggle, passing true when opened and false when closed.
 */
package com.didi.soda.search.component.feed.callback;

public interface ToggleListener {
    void onToggle(boolean open);
}
