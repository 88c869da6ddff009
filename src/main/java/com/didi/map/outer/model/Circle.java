package com.didi.map.outer.model;

/**
 * A circle on the map: its id and the options it was added with.
 */
public class Circle {
    private final String id;
    private final CircleOptions options;

    public Circle(String id, CircleOptions options) {
        this.id = id;
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public CircleOptions getOptions() {
        return options;
    }
}
