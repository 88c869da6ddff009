/*
 * Registers a GPS listener with the system LocationManager and runs a watcher thread that judges
 * whether the GPS signal is valid. Fixes do not come from the system listener but through
 * onLocation, which the caller feeds with MapState values. The watcher starts as not valid and
 * turns valid once a fix within the tilt limit is recorded. It falls back to not valid when no fix
 * arrives for 5000 ms, and while invalid it reports an estimated signal time to one callback. Each
 * start creates a fresh watcher, so setStatusListener must be called after start.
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
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.NaviToggles;
import com.didi.map.model.MapState;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 封装Android的GPS位置获取API <br/>
 * Notes：<br/>
 * <li>同时只能有一个GPS位置监听器。</li> <br/>
 */
public final class GpsLocationProvider {
    public interface GpsStatusCallback {
        /**
         * GPS 信号无效期间周期回调
         * @param signalTimeMs - 最后一次定位时间戳加上之后经过的时间
         */
        void onSignalTime(long signalTimeMs);

        /**
         * @param status {@link GpsSignalWatcher#STATUS_GPS_OK} or
         *               {@link GpsSignalWatcher#STATUS_GPS_NOT_VALID}
         */
        void onStatus(int status);
    }

    /**
     * Read once when the class loads; when false, log() drops every message.
     */
    private static final boolean debugEnabled = NaviToggles.isTunnelSimulatorDebugEnabled();

    private static void log(String message) {
        if (debugEnabled) {
            HWLog.i(1, "TunnelSimulator", message);
        }
    }

    @Nullable private GpsSignalWatcher watcher;

    private final Context context;

    private final LocationManager locationManager;

    private LocationListener listener;

    private volatile boolean started = false;

    public GpsLocationProvider(@NonNull Context context) {
        // Only the application context is kept; the LocationManager is obtained once and reused
        // across start and stop.
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    // start的时候 检查权限
    public synchronized void start() {
        // Either fine or coarse permission is enough; with neither, start logs and returns without
        // registering or creating a watcher.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            HWLog.e(1, "TunnelSimulator", this + "Failed to get ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION permission");
            return;
        }

        try {
            // The listener object is created once and reused by later starts until stop clears it.
            if (listener == null) {
                listener = new LocationListener() {
                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                        log(GpsLocationProvider.this + "onStatusChanged: provider=" + provider + ", status=" + status + ", extra=" + extras);
                        if(null != watcher) {
                            watcher.onGpsStatus(status, extras);
                        }
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                        log(GpsLocationProvider.this + "onProviderEnabled: provider=" + provider);
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                        log(GpsLocationProvider.this + "onProviderDisabled: provider=" + provider);
                    }

                    @Override
                    public void onLocationChanged(Location location) {}
                };
            }
            // Asks for GPS updates with zero minimum time and distance; onLocationChanged is
            // empty, so positions must come in through onLocation instead.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0.0f, listener);

            // A watcher from an earlier start that is still alive is told to stop before the new
            // one replaces it.
            if (null != watcher && watcher.isAlive()) {
                watcher.shutdown();
            }
            watcher = new GpsSignalWatcher(this);
            watcher.start();

            log(this + " started.");
            started = true;
        } catch (Exception e) {
            log(this + "Failed requestLocation of GPS " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if start has not yet created a watcher; the callback is held by the current
     * watcher, not by the provider.
     */
    public void setStatusListener(GpsStatusCallback listener) {
        if(null != watcher) {
            watcher.setListener(listener);
        }
    }

    /**
     * Forwards a position to the watcher; ignored before a successful start and once the watcher
     * thread has finished.
     */
    public void onLocation(MapState locationInfo) {
        if(null != watcher) {
            watcher.onLocation(locationInfo);
        }
    }

    /**
     * Acts only if a listener was registered: it unregisters it, clears started and signals the
     * watcher to stop. The watcher reference is kept, and its onLocation ignores input once the
     * thread has finished.
     */
    public synchronized void stop() {
        if (null != listener) {
            locationManager.removeUpdates(listener);
            listener = null;
            started = false;

            if (null != watcher && watcher.isAlive()) {
                watcher.shutdown();
            }
        }
    }

    public synchronized boolean isStarted() {
        return started;
    }

    /**
     * Thread running the signal state machine; its fields are shared with callers of onLocation
     * and guarded by the watcher's own monitor, which is also what its waits are woken on.
     */
    private static final class GpsSignalWatcher extends Thread {
        // 计数器，防止每次线程命名重名
        private static final AtomicInteger threadCount = new AtomicInteger(0);
        /**
         * Upper limit for MapState.tilt in onLocation; a larger value is treated as an invalid
         * fix.
         */
        private static final int maxAccuracy = NaviToggles.getAccLimit(70);

        private volatile boolean running = true;
        /**
         * Starts at 0, outside both valid states, so the first setStatus call in run always counts
         * as a change.
         */
        private int status = 0;
        // 用于存储最后Fix的时间，这个时间是在有效的Fix才会设置
        private volatile long lastFixTime = -1;
        /**
         * Index 0 holds the wall-clock time a fix was received and index 1 that fix's own
         * timestamp; both stay 0 until the first accepted fix.
         */
        private final long[] fixTimes = new long[2];

        /**
         * 外部使用的回调
         */
        private GpsStatusCallback listener;

        private final WeakReference<GpsLocationProvider> owner;

        GpsSignalWatcher(GpsLocationProvider owner) {
            super("GPSSignalWatcher" + threadCount.getAndIncrement());

            this.owner = new WeakReference<>(owner);
        }

        /**
         * Only STATUS_GPS_OK and STATUS_GPS_NOT_VALID are accepted. Repeating the current status
         * does nothing, while a change logs, calls the listener and wakes any thread waiting on
         * this watcher.
         */
        private void setStatus(int status, String message) {
            if (status < STATUS_GPS_OK || status > STATUS_GPS_NOT_VALID) {
                throw new IllegalArgumentException("Status should be greater or equal to STATUS_GPS_OK and less or equal to STATUS_GPS_NOT_VALID");
            }
            if (this.status != status) {
                GpsLocationProvider provider = owner.get();
                HWLog.i(1, "TunnelSimulator", provider + "MoveStatus to " + (status == STATUS_GPS_OK ? "STATUS_GPS_OK" : "STATUS_GPS_NOT_VALID") + " because of " + message);
                this.status = status;
                if (listener != null) {
                    listener.onStatus(this.status);
                }
                // notify状态改变
                synchronized (this) {
                    notifyAll();
                }
            }
        }

        /**
         * Clearing running ends the loop, and the interrupt breaks a pending wait, so the thread
         * exits without waiting out its timeout.
         */
        void shutdown() {
            log(owner.get() + "Shutdown");
            running = false;
            interrupt();
        }

        synchronized void onGpsStatus(int status, Bundle extras) {
        }

        synchronized void setListener(GpsStatusCallback listener) {
            this.listener = listener;
        }

        /**
         * A tilt above maxAccuracy forces not valid at once. Otherwise the fix times are recorded
         * and the watcher is woken, so run can move to OK without waiting out its pause.
         */
        void onLocation(MapState locationInfo) {
            synchronized (this) {
                if (!isAlive()) {
                    return;
                }
                if(locationInfo.tilt > maxAccuracy) {
                    setStatus(STATUS_GPS_NOT_VALID, "GPS accuracy > " + maxAccuracy + ".");
                } else {
                    lastFixTime = System.currentTimeMillis();

                    fixTimes[0] = System.currentTimeMillis();
                    fixTimes[1] = locationInfo.timestamp;

                    synchronized (this) {
                        notifyAll();
                    }
                }
            }
        }

        @Override
        public void run() {
            // The first wait lasts up to 5000 ms but ends early on a notify from onLocation or
            // setStatus. An interrupt here sets the flag again, so the first wait in the loop
            // throws and the thread returns.
            setStatus(STATUS_GPS_NOT_VALID, "Initial Status as STATUS_GPS_NOT_VALID");
            try {
                synchronized (this) {
                    wait(5000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }

            // Each pass checks the state under the monitor and then waits up to 1000 ms; the
            // continue after a transition skips that wait, so the new state is examined at once.
            while (running) {
                synchronized (this) {
                    try {
                        switch (status) {
                            case STATUS_GPS_OK:
                                // No accepted fix for more than 5000 ms drops the state to not
                                // valid and resets lastFixTime to -1, so only a newer fix can
                                // restore OK.
                                if (System.currentTimeMillis() - lastFixTime > 5000) {
                                    setStatus(STATUS_GPS_NOT_VALID, "GPS Location timeout");
                                    lastFixTime = -1;
                                    continue;
                                }
                                break;
                            case STATUS_GPS_NOT_VALID:
                                if (lastFixTime != -1) {
                                    setStatus(STATUS_GPS_OK, "Received GPS Location.");
                                    continue;
                                }
                                // The estimate is the last fix timestamp plus the time since that
                                // fix was received. E.g. timestamp 1000000, received when the
                                // clock read 5000, with the clock now at 8000, gives 1003000.
                                // Before any fix both entries are 0, so this equals the current
                                // time.
                                if (listener != null) {
                                    listener.onSignalTime(
                                        fixTimes[1] + (System.currentTimeMillis() - fixTimes[0])
                                    );
                                }
                                break;
                            default:
                                break;
                        }
                        wait(1000);
                    } catch (InterruptedException e) {
                        // An interrupt from shutdown ends the thread directly.
                        return;
                    }
                }
            }
        }

        static final int STATUS_GPS_OK = 1;
        static final int STATUS_GPS_NOT_VALID = 2;
    }
}
