/*
 * Pairs a name with a GeoPoint; both are set once in the constructor and kept in private fields.
 */
package com.didi.map.core.line;

import com.didi.hotpatch.Hack;
import com.didi.map.core.point.GeoPoint;

public class NamedPoint {
    private GeoPoint position;
    private String name;

    public NamedPoint(String name, GeoPoint position) {
        super();
        this.position = position;
        this.name = name;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
