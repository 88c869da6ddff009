/*
 * Mutable x/y coordinate pair, both starting at zero, with an integer index set by callers.
 */
package com.didi.navi.api;

import com.didi.hotpatch.Hack;

public class PlanarPoint {
    public double x = 0;
    public double y = 0;
    public int index;

    public PlanarPoint() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
