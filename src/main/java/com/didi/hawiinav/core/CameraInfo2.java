package com.didi.hawiinav.core;

/**
 * The speed camera or signal the guidance shows next: its kind and value.
 */
public class CameraInfo2 {

    public int type;
    public int value;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CameraInfo2)) {
            return false;
        }
        CameraInfo2 other = (CameraInfo2) o;
        return type == other.type && value == other.value;
    }

    @Override
    public int hashCode() {
        return 31 * type + value;
    }
}
