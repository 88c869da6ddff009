/*
 * Sits between a LocationSource and a NavEngineCallback observer. setObserver registers this
 * object for the source's position and status events, and stop unregisters it and turns later
 * events into no-ops. Status codes become GPS enabled and quality changes, and positions are
 * filtered and forwarded, with the last accepted one kept in a reused MapState. When the source
 * has no position yet, resolveLocation falls back to a point built from the start of the route.
 */
package com.didi.hawiinav.core;

import android.support.annotation.Nullable;

import com.didi.hawaii.log.HWLog;
import com.didi.map.common.asset.GeoConverter;
import com.didi.map.model.MapState;
import com.didi.hawiinav.route.model.Route;
import com.didi.util.NavLog;

/**
 * 负责协调位置获取，包括GPS、network等位置获取方式
 */
public class LocationProducer implements IntListener, MapCallback {
    private int id;
    private boolean hasFirstFix = false;
    private boolean hasGpsFix = false;
    private boolean gpsEnabled = true;
    /**
     * These starting values are never compared: the first status event takes the separate
     * first-fix branch and then overwrites them.
     */
    private int gpsQuality = 2;
    /**
     * Never reset, so onUnvalidLocation fires at most once per producer, and only before any fix
     * has been accepted.
     */
    private boolean unvalidReported = false;
    private NavEngineCallback observer;
    private boolean exited = false;
    private int lastSource = 0;
    private LocationSource locationSource;
    private boolean skipFilter;
    private MapState lastLocation;
    public static boolean verbose = false;

    public LocationProducer(int id, LocationSource source, boolean skipFilter) {
        this.id                 = id;
        this.skipFilter         = skipFilter;
        this.locationSource     = source;
    }

    private boolean isAcceptableFix(MapState location) {
        // By operator precedence this is skipFilter OR (status 0 AND tilt below 300), so
        // skipFilter accepts every fix.
        return skipFilter || (location.status == 0) && (location.tilt < 300.0);
    }

    /**
     * Returns null when the route is null or has fewer than two shape points. Otherwise it returns
     * the source's latest position, or a point built from the first two shape points.
     */
    public MapState resolveLocation(Route value) {
        MapState state = null;

        if (value != null && value.shape.size() >= 2) {
            MapState location = locationSource.getLatestLocation();
            if(null != location) {
                HWLog.d(1, "LocProducer", "getLatestLocation=" + location);
                state = location;
            } else  {
                MapState firstPoint = buildFirstPoint(value);
                HWLog.d(1, "LocProducer", "getFirstPoint=" + firstPoint);
                state = firstPoint;
            }
        }

        return state;
    }

    /**
     * exited makes any later event a no-op and clearing the observer drops the callback;
     * setObserver re-enables both.
     */
    public synchronized void stop() {
        exited = true;
        observer = null;

        if (locationSource != null) {
            locationSource.removeLocationListener(this);
            locationSource.removeStatusListener(this);
        }
    }

    @Override
    public void onValue(int status) {
        if (exited) {
            return;
        }

        // Status 0 means disabled with quality 1, status 4 enabled with quality 1, and any other
        // value enabled with quality 2; e.g. going from status 4 to 3 reports
        // onGpsQualityChanged(2).
        boolean enabled = status != 0;
        int quality = 1;

        if (status != 0 && status != 4) {
            quality = 2;
        }

        // When the enabled state and quality change together, only the state change is reported.
        // The first event reports the state if disabled, otherwise the quality.
        if (hasFirstFix) {
            if ((gpsEnabled != enabled || gpsQuality != quality)) {
                if (gpsEnabled != enabled) {
                    if(observer != null) {
                        observer.onGpsStateChanged(enabled);
                    }
                } else if (gpsQuality != quality) {
                    if (observer != null) {
                        observer.onGpsQualityChanged(quality);
                    }
                }
            }
        } else {
            hasFirstFix = true;

            if (!enabled) {
                if(observer != null) {
                    observer.onGpsStateChanged(enabled);
                }
            } else {
                if (observer != null) {
                    observer.onGpsQualityChanged(quality);
                }
            }
        }

        gpsEnabled = enabled;
        gpsQuality = quality;
    }

    public synchronized void setObserver(NavEngineCallback value) {
        this.observer = value;

        // Re-arms the producer after stop.
        exited = false;

        if (locationSource != null) {
            locationSource.addLocationListener(this);
            locationSource.addStatusListener(this);
        }
    }

    @Override
    public void onResult(MapState loc) {
        if (exited || loc == null) {
            NavLog.log("mExit || location == null");
            return;
        }

        // Any change of loc.level from the last value seen, starting from 0, is reported even if
        // the fix itself is rejected below.
        if (lastSource != loc.level) {
            lastSource = loc.level;
            if (observer != null) {
                observer.onLevelChanged(lastSource);
            }
        }

        // Status 2 is accepted regardless of the filter. The fix is copied into one reused
        // MapState, so getLastLocation returns the same object once it is set.
        if (loc.status == 2 || isAcceptableFix(loc)) {
            hasGpsFix = true;

            if (lastLocation == null) {
                lastLocation = new MapState();
            }
            lastLocation.copyFrom(loc);

            if (observer != null) {
                observer.onLocation(loc);
            } else {
                NavLog.log("mObserver == null");
            }
        } else if (!hasGpsFix && !unvalidReported) {
            NavLog.log("!mHasGpsLocSuc && !mIsFirstUnvalidEventReported");

            if (observer != null) {
                observer.onUnvalidLocation();
            }

            unvalidReported = true;
        }
    }

    public LocationSource getSource() {
        return locationSource;
    }

    @Nullable
    public MapState buildFirstPoint(Route value) {
        MapState result = null;

        com.didi.map.core.point.GeoPoint first = value.shape.get(0);

        if(null != first) {
            result = new MapState();

            result.latitude = first.getLatitudeE6() / 1E6;
            result.longitude = first.getLongitudeE6() / 1E6;

            com.didi.map.core.point.GeoPoint second = value.shape.get(1);

            result.speed = GeoConverter.bearing(first, second);
            result.accuracy = locationSource == null ? 0 : locationSource.getSpeed();
        }

        return result;
    }

    public MapState getLastLocation() {
        return lastLocation;
    }

    public int getId() {
        return this.id;
    }

}
