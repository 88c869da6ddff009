package com.didi.map.outer.map;

/**
 * The map a navigation controller moves its camera on.
 */
public interface MapHandle {
    void setMapScreenCenterProportion(float x, float y);

    void setOnCompassClickedListener(CompassClickedListener listener);

    void setTrafficEventData(byte[] data);

    interface CompassClickedListener {
        void onCompassClicked();
    }

    /** The navigation controllers' name for the compass listener. */
    interface OnCompassClickedListener extends CompassClickedListener {
    }
}
