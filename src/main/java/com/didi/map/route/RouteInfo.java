/*
 * Plain mutable holder of route display text, a duration, an icon URL and driver strings, read and
 * written directly through public fields.
 */
package com.didi.map.route;

import com.didi.hotpatch.Hack;

public class RouteInfo {
    public String title;
    public String subtitle;
    public long duration;
    public String iconUrl;
    public String driverId, driverPhoneNumber, driverTicket, traverId;

    public RouteInfo() {
        // hot-patch class reference, never executed
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
