package com.didi.map.outer.map;

import android.content.Context;
import android.widget.FrameLayout;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.outer.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * The view the navigation SDK's map shows in; the controllers also hand it to the map as its
 * listener. Its map keeps what the controllers set on it.
 */
public class MapView extends FrameLayout implements MapEventListener {
    private final ViewMap map = new ViewMap();

    public MapView(Context context) {
        super(context);
    }

    private boolean onTop;
    private boolean resumed;
    private boolean destroyed;

    public DidiMap getMap() {
        return map;
    }

    public void setOnTop(boolean onTop) {
        this.onTop = onTop;
    }

    public boolean isOnTop() {
        return onTop;
    }

    public void onStart() {
    }

    public void onResume() {
        resumed = !destroyed;
    }

    public void onPause() {
        resumed = false;
    }

    public void onStop() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        destroyed = true;
    }

    public boolean isResumed() {
        return resumed;
    }

    static final class ViewMap implements DidiMap {
        float centerX = 0.5f;
        float centerY = 0.5f;
        OnCompassClickedListener compassListener;
        byte[] trafficEventData;
        final InfoWindowAnimationManager infoWindowAnimations = new InfoWindowAnimationManager();
        CameraUpdate camera;
        boolean dark;

        @Override
        public void setMapScreenCenterProportion(float x, float y) {
            centerX = x;
            centerY = y;
        }

        @Override
        public void setOnCompassClickedListener(OnCompassClickedListener listener) {
            compassListener = listener;
        }

        @Override
        public void setTrafficEventData(byte[] data) {
            trafficEventData = data;
        }

        @Override
        public void animateCamera(CameraUpdate update) {
            camera = update;
        }

        @Override
        public void setModDark(boolean dark) {
            this.dark = dark;
        }

        @Override
        public InfoWindowAnimationManager getInfoWindowAnimationManager() {
            return infoWindowAnimations;
        }

        /** The engine measures a marker's drawn bounds; the plain map has only its anchor point. */
        @Override
        public List<LatLng> getBounderPoints(Marker marker) {
            List<LatLng> points = new ArrayList<>();
            if (marker instanceof MapMarker && ((MapMarker) marker).getPosition() != null) {
                points.add(((MapMarker) marker).getPosition());
            }
            return points;
        }
    }
}
