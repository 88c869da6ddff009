package com.didi.app.nova.skeleton;

import android.os.Bundle;

/**
 * What a page hands to its components, views and presenters: its navigator, its arguments, its
 * lifecycle and objects attached by key.
 */
public interface ScopeContext {

    INavigator getNavigator();

    Bundle getBundle();

    LiveHandler getLiveHandler();

    void addObserver(IScopeLifecycle observer);

    void removeObserver(IScopeLifecycle observer);

    Object getObject(String key);

    void attach(String key, Object value);

    String alias();
}
