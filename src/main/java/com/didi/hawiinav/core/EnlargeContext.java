package com.didi.hawiinav.core;

import android.content.Context;

import com.didi.map.core.cache.DataReader;

/**
 * What the navigation engine is given by its host: the app context, whether navigation is under
 * way and its resources are ready, where junction pictures are cached and how they are read.
 */
public abstract class EnlargeContext {

    public abstract Context getContext();

    public abstract boolean isNavigating();

    public abstract boolean isReady();

    public abstract String getCacheDir();

    public abstract DataReader getReader();
}
