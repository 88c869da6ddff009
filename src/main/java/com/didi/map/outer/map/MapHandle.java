package com.didi.map.outer.map;

/**
 * The map a navigation controller moves its camera on.
 */
public interface MapHandle {
    void setMapScreenCenterProportion(float x, float y);

    void setOnCompassClickedListener(OnCompassClickedListener listener);

    void setTrafficEventData(byte[] data);

    interface OnCompassClickedListener {
        void onCompassClicked();
    }
}
