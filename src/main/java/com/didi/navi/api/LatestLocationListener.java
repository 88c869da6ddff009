/*
 * Supplies the latest GPS fix on demand through a single getter.
 */
package com.didi.navi.api;

public interface LatestLocationListener {
    GpsPoint getLocation();
}
