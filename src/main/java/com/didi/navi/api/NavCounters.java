/*
 * Mutable integer counters for tolls, lights, cameras, deviations and reroutes, all starting at
 * zero and updated by callers.
 */
package com.didi.navi.api;

import com.didi.hotpatch.Hack;

public class NavCounters {
    public int tollCount;
    public int lightCount;
    public int cameraCount;
    public int deviationCount;

    public int rerouteCount;

    public NavCounters() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
