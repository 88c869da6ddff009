package com.didi.map.outer.map;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view the navigation SDK's map shows in; the controllers also hand it to the map as its
 * listener. Its map keeps what the controllers set on it.
 */
public class MapView extends FrameLayout implements MapEventListener {
    private final ViewMap map = new ViewMap();

    public MapView(Context context) {
        super(context);
    }

    public NaviMap getMap() {
        return map;
    }

    static final class ViewMap implements NaviMap {
        float centerX = 0.5f;
        float centerY = 0.5f;
        OnCompassClickedListener compassListener;
        byte[] trafficEventData;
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
    }
}
