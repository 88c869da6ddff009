package com.didi.common.navigation.callback.navi;

import com.didi.common.navigation.data.GpsLocation;

/** Gives the navigation the latest known location when it asks. */
public interface ILocationChangedListener {
    GpsLocation getLastKnownLocation();
}
