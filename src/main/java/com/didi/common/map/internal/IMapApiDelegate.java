package com.didi.common.map.internal;

import android.content.Context;

/**
 * Tells whether a vendor's map service is usable on this device.
 */
public interface IMapApiDelegate {
    boolean isMapApiAvailable(Context context);
}
