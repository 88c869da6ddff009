package com.didi.map.alpha.maps.internal;

import com.didi.map.outer.model.Circle;
import com.didi.map.outer.model.CircleOptions;

/**
 * Stands in for the map SDK's CircleControl (see Control).
 */
public class CircleControl extends Control<Circle> {
    public CircleControl(CircleLayer layer) {
        super("circle_");
    }

    public Circle addCircle(CircleOptions options) {
        String id = nextId();
        return add(id, new Circle(id, options));
    }

    public void clearCircles() {
        clear();
    }
}
