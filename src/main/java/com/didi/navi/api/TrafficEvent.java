/*
 * Mutable record of one traffic event: a location, integer type, id and level, a text description,
 * and a handled flag that starts false.
 */
package com.didi.navi.api;

import com.didi.hotpatch.Hack;
import com.didi.map.outer.model.LatLng;

public class TrafficEvent {
    public LatLng location;
    public int eventType;
    public String description;
    public int eventId;
    public int level;
    public boolean handled;

    public TrafficEvent() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
