package com.didi.map.outer.model;

/**
 * A polygon on the map: its id and the options it was added with.
 */
public class Polygon {
    private final String id;
    private final PolygonOptions options;

    public Polygon(String id, PolygonOptions options) {
        this.id = id;
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public PolygonOptions getOptions() {
        return options;
    }
}
