/*
 * Turns a vendor delegate's MapNotExistApiException into a warning log line tagged "Map", so
 * callers can catch it and carry on.
 */
package com.didi.common.map.internal;

import android.util.Log;

import com.didi.common.map.model.throwable.MapNotExistApiException;

public final class MapExceptionHandler {
    private MapExceptionHandler() {
    }

    public static void handleMapNotExistApiException(MapNotExistApiException e) {
        Log.w("Map", "api not exist: " + e.getMessage());
    }
}
