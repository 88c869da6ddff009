package com.didi.onehybrid.container;

/**
 * Stand-in for the hybrid engine's UI hook: the page asks its host to change (title, buttons).
 */
public interface UpdateUIHandler {

    void updateUI(String key, Object... data);
}
