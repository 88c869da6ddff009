// Stand-in for the swarm toolkit SDK's service interface (outside code): the members the app calls.
package com.didichuxing.swarm.toolkit;

import android.location.Location;
import java.util.EventObject;

public class LocationChangeEvent extends EventObject {
    private final Location location;

    public LocationChangeEvent(Object source, Location location) {
        super(source);
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }
}
