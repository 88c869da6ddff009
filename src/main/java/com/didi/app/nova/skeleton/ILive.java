package com.didi.app.nova.skeleton;

/**
 * Something with a lifecycle: a page, a dialog or a scope.
 */
public interface ILive {
    boolean isActive();

    boolean isDestroyed();
}
