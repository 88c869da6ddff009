package com.didi.vdr;

import android.util.Log;

import com.didi.vdr.entity.CarAttitude;
import com.didi.vdr.entity.GPSData;
import com.didi.vdr.entity.Speed;
import com.didi.vdr.entity.VDRLinkInfo;
import com.didi.vdr.entity.VDRPosition;

/**
 * Stands in for the native VDR (vehicle dead reckoning) library. It keeps the last GPS fix, turns
 * the heading with the gyroscope's z rate, and moves the fix on along the heading at the fix's
 * speed for the sensor time passed since it. Status: 0 before a fix, 1 (GPS) within 1.2 s of the
 * fix, 2 (dead reckoning) after. No models, no sensor fusion beyond that.
 */
public final class VDRUtils {
    private static final double EARTH_RADIUS = 6378137.0;
    private static final long GPS_FRESH_US = 1200 * 1000;

    private static boolean initialized;
    private static GPSData fix;
    private static long fixTimeUs;
    private static long nowUs;
    private static double headingDeg;
    private static int tunnel;

    private VDRUtils() {
    }

    /**
     * phoneType and modelPath are ignored and 0 is returned, because this stub loads no model; a
     * call also drops any earlier fix, so the status reads 0 until the next updateGps.
     */
    public static float initDiDiVDR(String phoneType, String modelPath) {
        initialized = true;
        fix = null;
        return 0;
    }

    public static void releaseDiDiVDR() {
        initialized = false;
        fix = null;
    }

    public static void initLogSystem(String dir) {
    }

    public static void setTimeManagerType(int type) {
    }

    public static void setTimeManagerCurUS(long us) {
        nowUs = us;
    }

    /**
     * The GPS-time clock is ignored in this stub; only setTimeManagerCurUS moves the time that
     * status, position and the last-fix gap are measured against.
     */
    public static void setTimeManagerCurGPSMS(long us) {
    }

    public static void setTunnelStatus(int status) {
        tunnel = status;
    }

    public static void setMMInfo(VDRLinkInfo info) {
        if (info != null) {
            headingDeg = info.mPlanDirection;
        }
    }

    public static void handleSensorException() {
    }

    public static void updateGps(GPSData data) {
        if (!initialized) {
            return;
        }
        fix = data;
        fixTimeUs = data.mTimestamps * 1000;
        if (data.mBearing >= 0) {
            headingDeg = data.mBearing;
        }
    }

    public static void updateAcceleration(float[] acc) {
    }

    /** values: x, y, z rate (rad/s) and the gap since the last sample in microseconds. */
    public static void updateGyroscope(float[] gyro) {
        headingDeg = (headingDeg - Math.toDegrees(gyro[2]) * gyro[3] / 1e6 + 360) % 360;
    }

    public static int getVDRStatus() {
        if (!initialized || fix == null) {
            return 0;
        }
        return nowUs - fixTimeUs <= GPS_FRESH_US ? 1 : 2;
    }

    public static VDRPosition getPosition(int flag) {
        VDRPosition p = new VDRPosition();
        if (fix == null) {
            return p;
        }
        double meters = Math.max(0, fix.mSpeed) * Math.max(0, nowUs - fixTimeUs) / 1e6;
        double h = Math.toRadians(headingDeg);
        double lat = Math.toRadians(fix.mLat);
        p.mLat = fix.mLat + Math.toDegrees(meters * Math.cos(h) / EARTH_RADIUS);
        p.mLon = fix.mLon + Math.toDegrees(meters * Math.sin(h) / (EARTH_RADIUS * Math.cos(lat)));
        p.mAltitude = fix.mAltitude;
        p.mLonLatSrc = getVDRStatus();
        p.mAltitudeSrc = 1;
        p.mHorizontalAccuracy = fix.mAccuracy + (float) (meters * 0.05);
        p.mVerticalAccuracy = fix.mAccuracy;
        return p;
    }

    public static Speed getSpeed() {
        Speed s = new Speed();
        if (fix != null) {
            s.mSpeed = Math.max(0, fix.mSpeed);
            s.mSrc = 1;
            s.mConfidence = tunnel == 2 ? 0.5f : 1f;
        }
        return s;
    }

    public static CarAttitude getCarAttitude() {
        CarAttitude a = new CarAttitude();
        a.mYaw = (float) headingDeg;
        a.mGyroscopeYaw = (float) headingDeg;
        a.mYawSrc = getVDRStatus();
        a.mYawConfidence = fix == null ? 0 : 1;
        return a;
    }

    public static int getCarState() {
        return fix != null && fix.mSpeed > 0.5f ? 1 : 0;
    }

    public static float getCarStateConfidence() {
        return fix == null ? 0 : 1;
    }

    /**
     * Phone state and its confidence are fixed at 0 in this stub, whatever the sensors report.
     */
    public static int getPhoneState() {
        return 0;
    }

    public static float getPhoneStateConfidence() {
        return 0;
    }

    public static long getTimeGapForLastGpsUpdate() {
        return fix == null ? -1 : (nowUs - fixTimeUs) / 1000;
    }

    public static void printSDKLog(String msg) {
        Log.d("VDR", msg);
    }

    public static void printSensorToLogFile(String line) {
    }

    public static void printGPSLocationToLogFile(String line) {
    }

    public static void printVDRLocationToLogFile(String line) {
    }
}
