/*
 * Collects location-integrity signals and hands them to reportAsync as string-keyed maps. init
 * builds the singleton and keeps it only when the native Hooker call returns nonzero, then calls
 * detectAndReport. detectAndReport registers one-shot network and GPS listeners when the singleton
 * exists, and always reports the static native checks. Each listener callback merges a
 * provider-consistency check and the location text with the fields from onLocationChanged, which
 * pulls a location from native bytes through getLocation and setLoc. The static instance, the
 * static mock flag and the cached lastLocation are shared across these calls, and init must run
 * before getInstance returns non-null.
 */
package com.didi.security.gps;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import com.didi.security.gps.chook.Hooker;

import java.util.HashMap;
import java.util.Map;

public class GpsDataChecker {
    /**
     * Null until init runs, and set back to null when the native call in isHooked returns 0.
     */
    private static GpsDataChecker instance = null;
    /**
     * Set to true by setLoc when a location's text contains "mock". This class never clears it, so
     * every later report keeps "isF" at "t".
     */
    public static boolean isFakeLocationReceived = false;
    private static String logTag = "GDC";

    private boolean isHooked() {
        return new Hooker().nativeHook() != 0;
    }

    /**
     * Most recent location that passed the mock check. It is returned unchanged whenever nothing
     * new and non-mock arrives.
     */
    private ReliableLocation lastLocation = null;

    public static void init(final LocationManager locationManager) {
        boolean ret = false;
        instance = new GpsDataChecker();
        ret = instance.isHooked();
        // On failure getInstance returns null, so no listeners are registered and
        // onLocationChanged skips the reliable fields. The static checks are still reported, with
        // GDCLoaded set to "f".
        if (!ret) {
            instance = null;
            Log.e(logTag, "failed!");
        } else {
            Log.d(logTag, "loaded!");
        }
        detectAndReport(locationManager);
    }

    public static void detectAndReport(LocationManager locationManager) {
        if (instance != null) {
            instance.regLnr(locationManager);
        }
        Map<String, Object> m = StaticChecker.log();
        m.put("GDCLoaded", instance != null ? "t" : "f"); // GpsDataChecker
        reportAsync("static_checker", m);
    }

    public static GpsDataChecker getInstance() {
        return instance;
    }

    private GpsDataChecker() {

    }

    public ReliableLocation getLocation() {
        // A null buffer means the native side has nothing new, so the cached location is returned,
        // and it may be null.
        byte[] bs = Hooker.getB();
        if (bs == null) {
            return lastLocation;
        } else {
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bs, 0, bs.length);
            // unmarshall leaves the read position at the end of the data, so it must be rewound to
            // 0 or createFromParcel would read past it.
            parcel.setDataPosition(0);
            Location locationRaw = Location.CREATOR.createFromParcel(parcel);
            parcel.recycle();
            // If the decoded location is mock, lastLocation keeps its old value, so the return can
            // be older than the native data.
            setLoc(locationRaw);
            return lastLocation;
        }
    }

    public void setLoc(Location locationRaw) {
        if (locationRaw != null) {
            if (StaticChecker.isF(locationRaw)) {
                isFakeLocationReceived = true;
            } else {
                this.lastLocation = new ReliableLocation(locationRaw);
            }
        }
    }

    private static void reportAsync(final String tag, final Map<String, Object> map) {
        new Thread()  {
            @Override
            public void run() {
            }
        }.start();
    }

    private void regLnr(final LocationManager locationManager) {
        if (locationManager != null) {
            // One listener serves both providers. Each single update fires it once, so it can run
            // twice: once for each provider that answers.
            final LocationListener locationListenerPassive = new LocationListener() {
                public void onLocationChanged(Location location) {
                    Map<String, Object> m = new HashMap<String, Object>();
                    m.put("checkP", StaticChecker.nativeTestProvider(locationManager) ? "t" : "f");
                    m.put("locS", location.toString());
                    reportAsync("report_listener", GpsDataChecker.onLocationChanged(location, m));
                }

                public void onProviderDisabled(String provider) {}

                public void onProviderEnabled(String provider) {}

                public void onStatusChanged(String provider, int status, Bundle extras) {}
            };
            try {
                // Each request has its own try block, so a failure for one provider (an absent
                // provider or a missing permission) does not stop the other. A null Looper makes
                // callbacks on the calling thread.
                locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, locationListenerPassive, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, locationListenerPassive, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The Location parameter is named provider, and a null map is replaced by a new one. isF is
     * recorded before getLocation runs, so a mock location decoded during this call only shows in
     * later reports.
     */
    public static Map<String, Object> onLocationChanged(Location provider, Map<String, Object> m) {
        if (m == null) { m = new HashMap<String, Object>(); }

        m.put("provider", provider.getProvider());
        m.put("getLat", provider.getLatitude());
        m.put("getLng", provider.getLongitude());

        m.put("nativeCAST", StaticChecker.nativeCAST() ? "t" : "f");
        m.put("isF", isFakeLocationReceived ? "t" : "f");

        ReliableLocation lastLocation = null;
        GpsDataChecker checker = GpsDataChecker.getInstance();
        if (checker != null) {
            lastLocation = checker.getLocation();
        }
        // The r-prefixed fields appear only when a non-mock location has been cached or decoded.
        if (lastLocation != null) {
            m.put("rProvider", lastLocation.provider);
            m.put("rLat", lastLocation.lat);
            m.put("rLng", lastLocation.lng);
        }

        return m;
    }


}
