/*
 * Declares operations on map overlays, many addressed by a String tag, along with global toggles
 * for traffic, buildings and 3D, the lifecycle calls attachMap, detachMap and destroy, and a
 * commit call. It holds no state itself, and the interface fixes no call order among these.
 */
package com.didi.map.route.callback;

import android.graphics.drawable.Drawable;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.api.MapMarker;
import com.didi.navi.api.NavCounters;
import com.didi.navi.api.PlanarPoint;
import com.didi.navi.api.RouteSegment;
import com.didi.navi.api.TrafficEvent;

import java.util.ArrayList;

public interface MapOverlayController {
    /**
     * Takes an Integer list and a LatLng list together; how their entries pair up is left to the
     * implementation.
     */
    void setIndexedPoints(ArrayList<Integer> indexes, ArrayList<LatLng> points);

    void commit();

    void removeByTag(String tag);

    void setColorByTag(String tag, int color);

    void setIconByTag(String tag, Drawable icon);

    void setBackgroundIcon(String tag, Drawable icon);

    void addLabel(String tag, RouteSegment segment, NavCounters counters);

    void setLabelStyle(String tag, MapMarker marker);

    void setLabelItems(String tag, ArrayList<TrafficEvent> events);

    void setOpacity(int opacity);

    void setZIndex(int zIndex);

    void setDraggable(boolean draggable);

    void setFlat(boolean flat);

    void setEnabled(boolean enabled);

    void removeLabel(String tag);

    void hideAll();

    void hideByTag(String tag);

    void showAll();

    void selectByTag(String tag);

    void focusTag(String tag);

    void clearSelection();

    void attachMap();

    void detachMap();

    void setClickable(boolean clickable);

    void refresh();

    void destroy();

    /**
     * Takes one int id and a long array; removeOverlay also takes an int id.
     */
    void setOverlayIds(int id, long[] ids);

    void clearAll();

    void enableTraffic();

    void disableTraffic();

    void enableBuildings();

    void disableBuildings();

    void enable3D();

    void disable3D();

    void addPoint(LatLng point);

    void addOverlay(PlanarPoint point);

    void removeOverlay(int id);
}
