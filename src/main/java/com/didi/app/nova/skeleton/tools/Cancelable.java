package com.didi.app.nova.skeleton.tools;

/**
 * A task that can be stopped, e.g. bound to a scope and cancelled when the scope is destroyed.
 */
public interface Cancelable {
    void cancel();
}
