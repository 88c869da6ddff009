/*
 * Mutable record of one location fix, with public fields and matching getters. NavigationGlobal
 * keeps these in its recent-point queue, and OrderInfo uses them for a trip's end points. The
 * provider string decides whether a fix counts as satellite-based: isGpsOrVdr does a
 * case-insensitive search for "gps" or "vdr", and isGpsLocation delegates to it. isSameLocation
 * and toString use only a subset of the fields.
 */
package com.didi.navi.api;

import com.didi.hawaii.utils.StringUtil;
import com.didi.hotpatch.Hack;

public class GpsPoint {

    /**
     * Several constants share values, so an int status cannot tell which one was meant: STATUS_OK
     * and STATUS_ACTIVE are both 1, STATUS_WEAK and STATUS_WARMUP are 2, and STATUS_LOST and
     * STATUS_FALLBACK are 4.
     */
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_OK = 1;
    public static final int STATUS_WEAK = 2;
    public static final int STATUS_LOST = 4;

    public static final int CODE_NOT_FOUND = 404;

    public static final int STATUS_ACTIVE = 1;
    public static final int STATUS_INACTIVE = 0;

    public static final int STATUS_INVALID = -1;
    public static final int STATUS_WARMUP = 2;
    public static final int STATUS_SEARCHING = 3;
    public static final int STATUS_FALLBACK = 4;

    /**
     * Location providers.
     */
    public static final String PROVIDER_GPS = "gps";
    public static final String PROVIDER_NETWORK = "network";

    public long timestamp = -1;

    /**
     * Is cached location or not.
     */
    public boolean cached = false;

    /**
     * Longitude of location.
     */
    public double longitude = 0;

    /**
     * Latitude of location.
     */
    public double latitude = 0;

    public float bearing = 0;

    public float accuracy = -1;

    public float speed = 0;

    public long time = 0;

    public double altitude = 0;

    /**
     * Provider of this location.
     * {@link #PROVIDER_NETWORK},
     * {@link #PROVIDER_GPS},
     */
    public String provider = "";

    public float verticalAccuracy = -1;

    public GpsPoint() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public String getProvider() {
        return provider;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getBearing() {
        return bearing;
    }

    /**
     * Both name lookups return null for every fix, so callers must handle a missing name.
     */
    public String getRoadName() {
        return null;
    }

    public String getStreetName() {
        return null;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getSpeed() {
        return speed;
    }

    public long getTime() {
        return time;
    }

    /**
     * Matching is by substring after lowercasing, so "GPS", "vdr" and "fused_gps" all count while
     * "network" does not. The emptiness check runs first.
     */
    public boolean isGpsOrVdr() {
        return !StringUtil.isEmpty(provider) && (provider.toLowerCase().contains("gps") || provider.toLowerCase().contains("vdr"));
    }

    /**
     * Unlike isGpsOrVdr this has no emptiness check, so a null provider throws
     * NullPointerException.
     */
    public static boolean isGpsProvider(String provider) {
        return provider.toLowerCase().contains("gps") || provider.toLowerCase().contains("vdr");
    }

    public boolean isGpsLocation() {
        return isGpsOrVdr();
    }

    /**
     * Compares six fields with exact ==, ignoring time, provider, cached and timestamp. A NaN in
     * any compared field makes even a point compared with itself unequal.
     */
    public boolean isSameLocation(GpsPoint p) {
        return (p != null) && (this.longitude == p.longitude) && (this.latitude == p.latitude) && (this.accuracy == p.accuracy)
            && (this.altitude == p.altitude) && (this.bearing == p.bearing) && (this.speed == p.speed);
    }

    @Override
    public String toString() {
        // Accuracy runs straight into the cached flag, so a cached fix with accuracy 8.0 prints
        // "8.0cached".
        return "[" + latitude + ", " + longitude + ", " + speed + ", " + time + ", " + provider + ", " + accuracy + (cached ? "cached" : "NotCached") + "]";
    }

    public String toLatLngString() {
        return latitude + "," + longitude;
    }
}
