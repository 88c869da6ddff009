package com.didi.common.map;

import android.content.Context;

import com.didi.common.map.internal.IMapApiDelegate;

public class MapUtils {

    /** 0 when the vendor's map services are available on the device, 1 otherwise. */
    public static int isGooglePlayServicesAvailable(Context context, MapVendor mapVendor) {
        IMapApiDelegate api = IMapApiDelegateFactory.create(mapVendor);
        return api != null && api.isMapApiAvailable(context) ? 0 : 1;
    }
}
