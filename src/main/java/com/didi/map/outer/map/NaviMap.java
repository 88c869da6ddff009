package com.didi.map.outer.map;

/**
 * The map a driver navigation controller follows the car on: camera moves and the dark style.
 */
public interface NaviMap extends MapHandle {
    void animateCamera(CameraUpdate update);

    void setModDark(boolean dark);
}
