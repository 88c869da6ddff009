/*
 * Bridges the Android LocationManager to the SDK's listener interface. Each DIDILocationListener
 * gets its own system LocationListener, which is kept in the listeners map and registered on each
 * enabled GPS or network provider. The first registration starts GpsManager, and removing the last
 * one destroys it. Incoming fixes are filtered for null and mock sources, wrapped as DIDILocation,
 * stored as the last known fix and then forwarded. Registering, removing and reading the last
 * known fix synchronize on the manager. The same lock guards lastKnownLocation, which system
 * callbacks write on the main looper.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The location SDK's entry: fixes come from the system's GPS and network providers. Mock fixes are dropped
 * unless allowed.
 */
public final class DIDILocationManager {
    public static final int RESULT_OK = 0;
    public static final int RESULT_NO_PERMISSION = -1;
    /**
     * Static and volatile, so the setting is shared by every instance and seen by callback threads
     * without locking.
     */
    static volatile boolean allowMockLocation;
    private static DIDILocationManager instance;

    private final Context context;
    private final LocationManager locationManager;
    /**
     * The key is the caller's listener; the value is the system listener registered for it, which
     * is needed to unregister it later.
     */
    private final Map<DIDILocationListener, LocationListener> listeners = new HashMap<DIDILocationListener, LocationListener>();
    private DIDILocation lastKnownLocation;
    private String appId;
    private String phone;
    private String appVersionName;
    private Config.LocateMode locateMode = Config.LocateMode.HIGH_ACCURATE;
    private File logPath;

    private DIDILocationManager(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized DIDILocationManager getInstance(Context context) {
        // one manager a running application: a new application (as each test starts one) gets its own
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DIDILocationManager(context);
        }
        return instance;
    }

    public void setAppid(String appId) {
        this.appId = appId;
    }

    public void setPhonenum(String phone) {
        this.phone = phone;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void enableMockLocation(boolean enable) {
        allowMockLocation = enable;
    }

    public void setLocateMode(Config.LocateMode mode) {
        locateMode = mode;
    }

    public void setLogPath(File file) {
        logPath = file;
    }

    public DIDILocationUpdateOption getDefaultLocationUpdateOption() {
        return new DIDILocationUpdateOption();
    }

    public synchronized DIDILocation getLastKnownLocation() {
        // A valid GPS fix from GpsManager overwrites whatever fix is cached.
        if (GpsManager.getInstance().isGpsLocationValid()) {
            lastKnownLocation = new DIDILocation(GpsManager.getInstance().getGpsLocation());
        }
        // The system's cached fixes are read only while nothing is cached here. Once set,
        // lastKnownLocation is replaced only by GpsManager or by a new accepted fix.
        if (lastKnownLocation == null && hasPermission()) {
            Location best = null;
            for (String provider : providers()) {
                @SuppressLint("MissingPermission")
                Location location = locationManager.getLastKnownLocation(provider);
                // Keeps the newest accepted fix across providers: a GPS fix with time 1000 beats a
                // network fix with time 900.
                if (accepted(location) && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            if (best != null) {
                lastKnownLocation = new DIDILocation(best);
            }
        }
        return lastKnownLocation;
    }

    /** One fix for the listener, then it is removed. */
    public void requestLocationUpdateOnce(DIDILocationListener listener, String moduleKey) {
        // Uses the NORMAL interval of 3000 ms. Setting once to true makes the wrapper unregister
        // after the first accepted fix.
        register(listener, DIDILocationUpdateOption.IntervalMode.NORMAL.getValue(), true);
    }

    public int requestLocationUpdates(DIDILocationListener listener, DIDILocationUpdateOption option) {
        return register(listener, option.getInterval().getValue(), false);
    }

    public synchronized int removeLocationUpdates(DIDILocationListener listener) {
        // Removing an unknown listener does nothing and still returns RESULT_OK.
        LocationListener systemListener = listeners.remove(listener);
        if (systemListener != null) {
            locationManager.removeUpdates(systemListener);
            // GpsManager lives only while at least one listener is registered.
            if (listeners.isEmpty()) {
                GpsManager.getInstance().destroy();
            }
        }
        return RESULT_OK;
    }

    @SuppressLint("MissingPermission")
    private synchronized int register(final DIDILocationListener listener, long interval, final boolean once) {
        if (!hasPermission()) {
            // The error is reported both through the callback and through the return value.
            listener.onLocationError(ErrInfo.ERROR_NO_PERMISSION, new ErrInfo(ErrInfo.ERROR_NO_PERMISSION, "no location permission"));
            return RESULT_NO_PERMISSION;
        }
        List<String> providers = providers();
        if (providers.isEmpty()) {
            listener.onLocationError(ErrInfo.ERROR_NO_PROVIDER, new ErrInfo(ErrInfo.ERROR_NO_PROVIDER, "no location provider"));
            // Returns RESULT_OK although nothing is registered; only the callback tells the caller
            // that no provider is enabled.
            return RESULT_OK;
        }
        // Registering the same listener again first drops its old system listener, so one caller
        // never holds two registrations. If that empties the map, GpsManager is destroyed and then
        // started again below.
        removeLocationUpdates(listener);
        LocationListener systemListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Mock fixes stop here unless enableMockLocation(true) was called; nothing reaches
                // the listener.
                if (!accepted(location)) {
                    return;
                }
                DIDILocation fix = new DIDILocation(location);
                // Callbacks run on the main looper, so the write takes the same manager lock that
                // getLastKnownLocation and register hold.
                synchronized (DIDILocationManager.this) {
                    lastKnownLocation = fix;
                }
                // Unregisters before delivering, so a listener that registers again from inside
                // onLocationChanged keeps its new registration.
                if (once) {
                    removeLocationUpdates(listener);
                }
                listener.onLocationChanged(fix);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                // The status comes straight from the system provider, with no description.
                listener.onStatusUpdate(provider, status, null);
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // Only the first listener starts GpsManager. This must run before put, while the map is
        // still empty.
        if (listeners.isEmpty()) {
            startGps();
        }
        listeners.put(listener, systemListener);
        for (String provider : providers) {
            // The same system listener goes on each provider, so a listener can get fixes from
            // both GPS and network. A minimum distance of 0 means updates are limited by time
            // alone.
            locationManager.requestLocationUpdates(provider, interval, 0, systemListener, Looper.getMainLooper());
        }
        return RESULT_OK;
    }

    /** GpsManager keeps the GPS fix and its state while anyone listens; its provider codes reach the listeners. */
    private void startGps() {
        GpsManager gps = GpsManager.getInstance();
        gps.setLocationInternalListener(new LocationInternalListener() {
            @Override
            public void onProviderStatusChanged(String provider, int status) {
                List<DIDILocationListener> targets;
                synchronized (DIDILocationManager.this) {
                    // Copied under the lock so listeners are called without holding it, even if
                    // the map changes meanwhile.
                    targets = new java.util.ArrayList<DIDILocationListener>(listeners.keySet());
                }
                for (DIDILocationListener target : targets) {
                    target.onStatusUpdate(provider, status, null);
                }
            }
        });
        // GpsManager gets the current locate mode and a Handler on the main looper.
        gps.init(context, locateMode, new Handler(Looper.getMainLooper()));
    }

    private List<String> providers() {
        // Passing true asks for enabled providers only. The result is then narrowed to GPS and
        // network.
        List<String> providers = locationManager.getProviders(true);
        providers.retainAll(java.util.Arrays.asList(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER));
        // In power-saving mode GPS is dropped only if another provider is left: [gps, network]
        // becomes [network], but [gps] alone stays.
        if (locateMode == Config.LocateMode.SAVE_GPS_POWER && providers.size() > 1) {
            providers.remove(LocationManager.GPS_PROVIDER);
        }
        return providers;
    }

    private boolean accepted(Location location) {
        // Null is rejected, and mock fixes pass only while allowMockLocation is set.
        return location != null && (allowMockLocation || !location.isFromMockProvider());
    }

    private boolean hasPermission() {
        // Either fine or coarse permission is enough.
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
