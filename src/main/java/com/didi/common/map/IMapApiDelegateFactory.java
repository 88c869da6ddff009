/*
 * Builds the map API delegate for a given vendor. Only GOOGLE yields one, found by reflectively
 * calling a static getInstance on a Google adapter class; every other vendor, and any reflection
 * failure, returns null.
 */
package com.didi.common.map;

import android.util.Log;

import com.didi.common.map.internal.IMapApiDelegate;

import java.lang.reflect.Method;

public class IMapApiDelegateFactory {
    public static IMapApiDelegate create(MapVendor mapVendor) {
        IMapApiDelegate ret;

        switch (mapVendor) {
            case GOOGLE:
                ret = null;
                try {
                    Class<?> cls = Class.forName("com.didi.common.map.adapter.googlemapadapter.util.GoogleApiAvailability");
                    Method method = cls.getDeclaredMethod("getInstance");
                    // invoke is passed null because getInstance is static; if the returned object
                    // is not an IMapApiDelegate, ret stays null.
                    Object obj = method.invoke(null);
                    if (obj instanceof IMapApiDelegate) {
                        ret = (IMapApiDelegate) obj;
                    }
                } catch (Exception e) {
                    // Failures such as a missing class or method are logged under tag "Map" and
                    // swallowed, so callers must handle a null result.
                    Log.e("Map", e.toString());
                }
                break;

            default:
                ret = null;
                break;
        }

        return ret;
    }
}
