package com.didi.map.alpha.maps.internal;

import java.util.HashSet;
import java.util.Set;

/**
 * Stands in for the map SDK's tile request filter: a tile URL once loaded is not requested again.
 */
public class TileRequestFilter {
    private final Set<String> loaded = new HashSet<String>();

    public synchronized boolean canRequest(String url) {
        return !loaded.contains(url);
    }

    public synchronized void markLoaded(String url) {
        loaded.add(url);
    }
}
