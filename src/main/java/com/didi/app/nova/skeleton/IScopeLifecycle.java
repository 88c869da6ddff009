package com.didi.app.nova.skeleton;

/**
 * Observer of a scope's lifecycle.
 */
public interface IScopeLifecycle {
    void onCreate(ILive live);

    void onStart(ILive live);

    void onResume(ILive live);

    void onPause(ILive live);

    void onStop(ILive live);

    void onDestroy(ILive live);
}
