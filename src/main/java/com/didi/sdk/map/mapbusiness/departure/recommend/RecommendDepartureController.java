/*
 * Keeps the recommended departure points drawn on the map and finds which one a pin should snap
 * to. addRecommendDepartureMarks redraws the whole set under one marker tag and keeps a
 * RecommendDepartureMarker per address; findMarker and showTransientCirclesForMarker look points
 * up in that list, while sensing checks a raw address list against the target. The showMarker flag
 * gates both drawing and sensing, and turning it off clears markers and circles. Circles use their
 * own tag and are removed by a main-thread handler after a delay, so removing circles also cancels
 * any pending removal.
 */
package com.didi.sdk.map.mapbusiness.departure.recommend;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.CircleOptions;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MarkerOptions;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.map.mapbusiness.departure.extra.DepartureParam;
import com.didi.sdk.map.mapbusiness.departure.recommend.entity.RecommendDepartureMarker;
import com.didi.sdk.map.mapbusiness.departure.util.LatLngUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommended departure points on the map: their markers, the circles that show one of them for a
 * moment, and the sensing that finds the point a pin near it should be absorbed onto. Nothing is
 * shown or sensed until the caller turns recommended departures on.
 */
public class RecommendDepartureController {

    /**
     * Map element group tags: everything drawn for markers or for circles is removed by tag, not
     * one element at a time.
     */
    private static final String TAG_MARKER = "recommend_departure_marker";
    private static final String TAG_CIRCLE = "recommend_departure_circle";
    /** A pin this close (metres) to a recommended point is absorbed onto it. */
    private static final double SENSING_METERS = 50;
    /**
     * Circle radius in metres, and how long a circle stays before the handler removes it.
     */
    private static final double CIRCLE_METERS = 15;
    private static final long CIRCLE_SHOW_MS = 3000;

    private final DepartureParam param;
    private final List<RecommendDepartureMarker> markers = new ArrayList<>();
    /**
     * Posts circle removal on the main thread; removeMarkerCircles drops every pending post it
     * holds.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean showMarker = false;
    private BitmapDescriptor icon;

    public RecommendDepartureController(DepartureParam param) {
        this.param = param;
    }

    public boolean isShowMarker() {
        return showMarker;
    }

    public void setShowMarker(boolean showMarker) {
        this.showMarker = showMarker;
        if (!showMarker) {
            removeRecommendDepartureMarks();
        }
    }

    /** The nearest recommended point within the sensing distance of the target, else null. */
    public Address sensing(LatLng target, List<Address> addresses) {
        // Returns null while recommended points are off, so no absorb happens until
        // setShowMarker(true).
        if (!showMarker || target == null || addresses == null) {
            return null;
        }
        Address nearest = null;
        // Starts at the sensing limit, so only points within 50 m qualify; the <= test lets a
        // point at exactly 50 m win, and on a tie the later address replaces the earlier. Example:
        // distances 60, 30 and 30 give the third address.
        double best = SENSING_METERS;
        for (Address address : addresses) {
            double d = LatLngUtil.getDistance(target.latitude, target.longitude, address.getLatitude(), address.getLongitude());
            if (d <= best) {
                best = d;
                nearest = address;
            }
        }
        return nearest;
    }

    /** Replaces the drawn recommended points with these. */
    public void addRecommendDepartureMarks(List<Address> addresses, RecommendDepartureMarker.OnRDMarkClickListener listener) {
        // Clears the old markers first, so a call with null addresses, or while off, still leaves
        // no recommended points on the map.
        removeRecommendDepartureMarks();
        Map map = param.getMap();
        if (!showMarker || addresses == null || map == null) {
            return;
        }
        for (Address address : addresses) {
            MarkerOptions options = new MarkerOptions()
                    .position(new LatLng(address.getLatitude(), address.getLongitude()))
                    .icon(icon())
                    .anchor(0.5f, 0.5f);
            // Each address gets its own marker in list order; findMarker returns the first of
            // these whose position matches.
            markers.add(new RecommendDepartureMarker(address, map.addMarker(TAG_MARKER, options), listener));
        }
    }

    public void removeRecommendDepartureMarks() {
        // Only the local list is cleared here; the drawn markers go through
        // removeElementGroupByTag below. Circles go too, since they ring markers that are being
        // removed.
        markers.clear();
        removeMarkerCircles();
        if (param.getMap() != null) {
            param.getMap().removeElementGroupByTag(TAG_MARKER);
        }
    }

    public RecommendDepartureMarker findMarker(LatLng latLng) {
        for (RecommendDepartureMarker marker : markers) {
            // Matches within LatLngUtil's tolerance, so a target that differs by less than that on
            // each axis still finds its marker.
            if (LatLngUtil.isSameLatLng(latLng, new LatLng(marker.getAddress().getLatitude(), marker.getAddress().getLongitude()))) {
                return marker;
            }
        }
        return null;
    }

    public void removeMarkerCircles() {
        handler.removeCallbacksAndMessages(null);
        if (param.getMap() != null) {
            param.getMap().removeElementGroupByTag(TAG_CIRCLE);
        }
    }

    /** Rings the recommended point at latLng (if one is drawn there) for a few seconds. */
    public void showTransientCirclesForMarker(LatLng latLng) {
        RecommendDepartureMarker marker = findMarker(latLng);
        // Nothing is drawn for a point with no marker or for a hidden marker.
        if (marker == null || !marker.isShowMarker()) {
            return;
        }
        // Keeps at most one ring: an earlier ring and its pending removal are cancelled first, so
        // the new 3-second window starts afresh.
        removeMarkerCircles();
        param.getMap().addCircle(TAG_CIRCLE, new CircleOptions().center(latLng).radius(CIRCLE_METERS)
                .fillColor(Color.argb(0x33, 0xFF, 0x7F, 0x41)).strokeColor(Color.rgb(0xFF, 0x7F, 0x41)).strokeWidth(2));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeMarkerCircles();
            }
        }, CIRCLE_SHOW_MS);
    }

    private BitmapDescriptor icon() {
        if (icon == null) {
            // Built once and cached: a 12 dp orange dot, at least 1 px wide. Example: density 2.75
            // gives (int) 33.0, so 33 px.
            float density = param.getContext().getResources().getDisplayMetrics().density;
            int size = Math.max(1, (int) (12 * density));
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.rgb(0xFF, 0x7F, 0x41));
            new Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            icon = BitmapDescriptorFactory.fromBitmap(bitmap);
        }
        return icon;
    }
}
