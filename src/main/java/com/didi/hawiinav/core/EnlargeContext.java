package com.didi.hawiinav.core;

import android.content.Context;

import com.didi.map.core.cache.DataReader;
import com.didi.navi.api.NavigationGlobal;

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

    /** The engine's fixed text number id from the app's strings (hawiinav_text_<id>); "" when there is none. */
    public static String getText(int id) {
        Context context = NavigationGlobal.appContext;
        int res = context == null ? 0 : context.getResources().getIdentifier("hawiinav_text_" + id, "string", context.getPackageName());
        return res == 0 ? "" : context.getString(res);
    }
}
