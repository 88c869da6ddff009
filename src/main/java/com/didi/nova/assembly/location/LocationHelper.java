/*
 * Static shortcut returning the last known location held by the DIDILocationManager obtained for
 * the given context; it does nothing else.
 */
package com.didi.nova.assembly.location;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

public class LocationHelper {

    public static DIDILocation getLastLocation(Context context) {
        return DIDILocationManager.getInstance(context).getLastKnownLocation();
    }
}
