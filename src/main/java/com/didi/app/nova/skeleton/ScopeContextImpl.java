/*
 * Holds one scope's navigator, arguments, alias and keyed objects, and passes observer
 * registration straight to the given LiveHandler.
 */
package com.didi.app.nova.skeleton;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * The scope of one page (or of the activity), backed by the owner's LiveHandler.
 */
class ScopeContextImpl implements ScopeContext {

    private final LiveHandler liveHandler;
    private final INavigator navigator;
    private final Bundle bundle;
    private final String alias;
    /**
     * Attaching under an existing key replaces the old value; getObject returns null for a key
     * never attached.
     */
    private final Map<String, Object> objects = new HashMap<>();

    ScopeContextImpl(LiveHandler liveHandler, INavigator navigator, Bundle bundle, String alias) {
        this.liveHandler = liveHandler;
        this.navigator = navigator;
        // A null bundle becomes an empty one, so getBundle never returns null.
        this.bundle = bundle != null ? bundle : new Bundle();
        this.alias = alias;
    }

    @Override
    public INavigator getNavigator() {
        return navigator;
    }

    @Override
    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public LiveHandler getLiveHandler() {
        return liveHandler;
    }

    @Override
    public void addObserver(IScopeLifecycle observer) {
        liveHandler.addObserver(observer);
    }

    @Override
    public void removeObserver(IScopeLifecycle observer) {
        liveHandler.removeObserver(observer);
    }

    @Override
    public Object getObject(String key) {
        return objects.get(key);
    }

    @Override
    public void attach(String key, Object value) {
        objects.put(key, value);
    }

    @Override
    public String alias() {
        return alias;
    }
}
