/*
 * Mutable snapshot of a map position, its motion and its place details, whose fields are read and
 * written directly. The copy constructor is built on copyFrom.
 */
package com.didi.map.model;

public class MapState {

    public static final int MODE_DEFAULT = 0;
    /**
     * Evaluates to 2.
     */
    public static final int MODE_ACTIVE = MODE_DEFAULT + 2;

    /**
     * Marks status as not yet set; the default constructor starts there.
     */
    public static final int NO_VALUE = -1;

    public int status;

    public double latitude;
    public double longitude;
    public double bearing;
    public double tilt;
    @Deprecated
    public double zoom;
    public double speed;
    public double accuracy;
    public int level;
    public String name;
    public String title;
    public String address;
    public long timestamp;

    public MapState() {
        status = NO_VALUE;

        latitude = 0;
        longitude = 0;
        bearing = 0;
        tilt = 0;
        zoom = 0;
        speed = 0;
        accuracy = 0;
        level = 0;
        name = null;
        title = null;
        address = null;
        timestamp = 0;
    }

    public MapState(MapState rhs) {
        copyFrom(rhs);
    }

    /**
     * Copies the fields one by one from rhs, which must be non-null. The strings are shared
     * references, not new strings.
     */
    public void copyFrom(MapState rhs) {
        this.status = rhs.status;

        this.latitude = rhs.latitude;
        this.longitude = rhs.longitude;
        this.bearing = rhs.bearing;
        this.tilt = rhs.tilt;
        this.speed = rhs.speed;
        this.level = rhs.level;
        this.title = rhs.title;
        this.name = rhs.name;
        this.address = rhs.address;
        this.accuracy = rhs.accuracy;
        this.timestamp = rhs.timestamp;
    }
}
