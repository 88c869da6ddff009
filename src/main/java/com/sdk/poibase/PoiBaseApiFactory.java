/*
 * Builds the POI API implementation after checking the context and initializing SystemUtil with
 * it; the one-argument form uses non-debug mode.
 */
package com.sdk.poibase;

import android.content.Context;

import com.didi.sdk.util.SystemUtil;

public class PoiBaseApiFactory {

    public static IPoiBaseApi createDidiApi(Context context) {
        return createDidiApi(context, false);
    }

    public static IPoiBaseApi createDidiApi(Context context, boolean isDebug) {
        if (context == null) throw new RuntimeException("context is null");
        SystemUtil.init(context);
        return PoiBaseApiImpl.create(context.getApplicationContext(), isDebug);
    }
}
