package com.didi.map.alpha.adapt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;

import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the map SDK's adapter helpers: coordinate conversion between the engine's E6 points
 * and LatLng, the device id (the Android id: no phone-state permission here), the SDK's user agent, the
 * icon bitmap cache, resource decoding and the client mark added to tile URLs.
 */
public final class MapUtil {
    public static final Map<String, Bitmap> bimMapCach = new HashMap<String, Bitmap>();
    public static Context m_Context;

    private MapUtil() {
    }

    public static void initBasicInfo(Context context) {
        m_Context = context.getApplicationContext();
    }

    /** The screen's density class (its dpi). */
    public static int getScreenType(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static LatLng getLatLngFromGeoPoint(GeoPoint point) {
        if (point == null) {
            return null;
        }
        return new LatLng(point.getLatitudeE6() / 1E6, point.getLongitudeE6() / 1E6);
    }

    public static List<LatLng> getLatLngsFromGeoPoint(List<GeoPoint> points) {
        List<LatLng> latLngs = new ArrayList<>();
        if (points != null) {
            for (GeoPoint point : points) {
                latLngs.add(getLatLngFromGeoPoint(point));
            }
        }
        return latLngs;
    }

    public static GeoPoint getGeoPointFromLatLng(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        return new GeoPoint((int) (latLng.latitude * 1E6), (int) (latLng.longitude * 1E6));
    }

    public static String getIMei(Context context) {
        if (context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getUserAgent() {
        return "mapsdk/android " + Build.VERSION.RELEASE + " " + Build.MODEL;
    }

    public static Bitmap decodeBitmapFromRes(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static String getUrlMarkInfo(String clientName) {
        return "&client=" + clientName;
    }
}
