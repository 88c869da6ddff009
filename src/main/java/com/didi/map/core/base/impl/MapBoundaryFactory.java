package com.didi.map.core.base.impl;

import android.graphics.Rect;

/**
 * Boundaries in micro-degrees, longitude as x and latitude as y: 1 is the mainland, 2 the whole
 * served region (the mainland and the islands to its south).
 */
public final class MapBoundaryFactory {
    private static final Rect MAINLAND = new Rect(73400000, 18100000, 135100000, 53600000);
    private static final Rect REGION = new Rect(73400000, 3800000, 135100000, 53600000);

    private MapBoundaryFactory() {
    }

    public static Rect getBoundary(int type) {
        return type == 1 ? MAINLAND : REGION;
    }
}
