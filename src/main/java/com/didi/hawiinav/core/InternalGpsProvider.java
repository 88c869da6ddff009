/*
 * Registers itself with Android's LocationManager for both network and GPS updates. It drops
 * invalid fixes, shifts valid coordinates through CoordTransform.transform, and forwards each fix
 * as a GpsPoint to the current LocationCallback. start, stop and isStarted synchronize on the
 * instance. Every provider callback copies the volatile listener into a local variable before
 * calling it. A nested GpsCompensator counts GPS fixes and invalid fixes and reports analytics
 * events through Omega; start resets it.
 */
package com.didi.hawiinav.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.didi.hotpatch.Hack;
import com.didi.navi.api.GpsPoint;
import com.didichuxing.omega.sdk.Omega;

public final class InternalGpsProvider implements LocationListener {

    /**
     * The location method receives the shifted GpsPoint; the other three pass the LocationListener
     * arguments through unchanged.
     */
    public interface LocationCallback {
        void onLocationChangedFromInternalGPS(GpsPoint gpsPoint);

        void onStatusChangedFromInternalGPS(String provider, int status, Bundle extras);

        void onProviderEnabledFromInternalGPS(String provider);

        void onProviderDisabledFromInternalGPS(String provider);
    }

    private Context context;

    private boolean started;
    @NonNull
    private android.location.LocationManager locationManager;
    /**
     * setListener writes this field without locking. Readers copy it into a local variable before
     * the null check, so a concurrent setListener(null) cannot null it between the check and the
     * call.
     */
    private volatile LocationCallback listener;
    private GpsCompensator compensator;

    public InternalGpsProvider(Context context) {
        compensator = new GpsCompensator();
        started = false;
        // Only the application context is kept, so a passed-in Activity is not retained. The
        // LocationManager is still taken from the passed context.
        this.context = context.getApplicationContext();
        locationManager = (android.location.LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Rejects null, any coordinate exactly 0, and values outside ±180 longitude or ±90 latitude.
     * For example, lat 0 with lon 116 is rejected.
     */
    private static boolean isValidLocation(Location location) {
        if (location == null) {
            return false;
        }

        final double lng = location.getLongitude();
        final double lat = location.getLatitude();
        if (lng == 0 || lat == 0) { // 抛弃经纬度为0的点
            return false;
        }

        if (lng > 180 || lat > 90) { // 抛弃错误位置
            return false;
        }

        if (lng < -180 || lat < -90) { // 抛弃错误位置
            return false;
        }

        return true;
    }

    /**
     * The compensator is reset before the permission check, so counting restarts even when start
     * returns early. started becomes true only when the GPS request succeeds; a failed network
     * request is only logged.
     */
    public synchronized void start() {
        compensator.reset();
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // 如果没有GPS权限，直接判定fail
            HawiiLog.logVerbose("InternalGPSProvider permission failed");
            return;
        }

        try {
            // minTime and minDistance of 0 request every update. Without a Looper argument,
            // callbacks arrive on the calling thread's Looper.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
        } catch (Exception ex) {
            HawiiLog.logVerbose("InternalGPSProvider " + ex.getMessage());
            ex.printStackTrace();
        }

        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        } catch (Exception ex) {
            HawiiLog.logVerbose("InternalGPSProvider " + ex.getMessage());
            ex.printStackTrace();
            return;
        }

        started = true;
    }

    public void setListener(LocationCallback listener) {
        this.listener = listener;
    }

    public synchronized void stop() {
        // Both registrations use this same listener instance, so one removeUpdates call ends both.
        locationManager.removeUpdates(this);
        started = false;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    /**
     * A fix is stamped with the time it was received, not the fix's own time. Accuracy, altitude,
     * bearing, provider and speed are copied unchanged from the Location.
     */
    @Override
    public void onLocationChanged(Location location) {
        boolean check = isValidLocation(location);
        if (!check) {
            HawiiLog.logVerbose("InternalGPSProvider onLocation - incorrect location:"
                    + location.getProvider() + ", "
                    + location.getLongitude() + "," + location.getLatitude());
            compensator.onInvalidLocation();
            return;
        }

        compensator.onGpsLocation(location);
        double[] gcj02 = CoordTransform.transform(location.getLongitude(), location.getLatitude());
        HawiiLog.logVerbose("InternalGPSProvider onLocation:" + location.getProvider() + ", "
                + gcj02[0] + "," + gcj02[1]);
        GpsPoint point = new GpsPoint();
        point.longitude = gcj02[0];
        point.latitude = gcj02[1];
        point.time = System.currentTimeMillis();
        point.accuracy = location.getAccuracy();
        point.altitude = location.getAltitude();
        point.bearing = location.getBearing();
        point.provider = location.getProvider();
        point.speed = location.getSpeed();
        LocationCallback call = null;
        synchronized (this) {
            call = listener;
        }
        if (call != null) {
            call.onLocationChangedFromInternalGPS(point);
        }
    }

    /**
     * Same copy-then-call pattern as onLocationChanged, without any filtering.
     */
    @Override
    public void onProviderDisabled(String provider) {
        HawiiLog.logVerbose("InternalGPSProvider onProviderDisabled:" + provider);
        LocationCallback call = null;
        synchronized (this) {
            call = listener;
        }
        if (call != null) {
            call.onProviderDisabledFromInternalGPS(provider);
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        HawiiLog.logVerbose("InternalGPSProvider onProviderEnabled:" + provider);
        LocationCallback call = null;
        synchronized (this) {
            call = listener;
        }
        if (call != null) {
            call.onProviderEnabledFromInternalGPS(provider);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        HawiiLog.logVerbose("InternalGPSProvider onStatusChanged:" + provider + ", " + status);
        LocationCallback call = null;
        synchronized (this) {
            call = listener;
        }
        if (call != null) {
            call.onStatusChangedFromInternalGPS(provider, status, extras);
        }
    }

    /**
     * Counts fixes whose provider name contains "gps". It reports one event when the count reaches
     * 10, and one event for the first invalid fix after each reset.
     */
    private static class GpsCompensator {
        private volatile int gpsCount;
        private volatile boolean pending;

        GpsCompensator() {
            gpsCount = 0;
            reset();
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        void reset() {
            gpsCount = 0;
            pending = true;
        }

        void onGpsLocation(Location location) {
            if (!location.getProvider().contains(LocationManager.GPS_PROVIDER)) {
                return;
            }

            // The post-increment yields the old value, so the first GPS fix sees 0 and the event
            // fires on the 11th fix. Later fixes pass 10 and do not repeat it until reset.
            final int count = gpsCount++;
            if (count == 10) {
                Omega.trackEvent("hawaii_location_gps_compensator_onlocation");
            }
        }

        void onInvalidLocation() {
            // pending is cleared after the first report, so later invalid fixes stay silent until
            // reset sets it true again.
            if (pending) {
                Omega.trackEvent("hawaii_location_gps_compensator_onlocation_invalid");
                pending = false;
            }
        }
    }

}
