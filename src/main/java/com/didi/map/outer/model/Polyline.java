package com.didi.map.outer.model;

/**
 * A line on the map: its id and the options it was added with.
 */
public class Polyline {
    private final String id;
    private final PolylineOptions options;

    public Polyline(String id, PolylineOptions options) {
        this.id = id;
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public PolylineOptions getOptions() {
        return options;
    }
}
