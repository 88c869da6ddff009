package com.didi.map.constant;

import com.didi.map.outer.map.NaviMap;

/**
 * Stands in for the map SDK's navigation map style, applied when navigation starts: the style
 * sheets live in the native engine, so the plain map keeps its look.
 */
public final class NaviMapConfig {
    private NaviMapConfig() {
    }

    public static void apply(NaviMap map) {
    }
}
