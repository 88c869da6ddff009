package com.didi.map.core.base.impl;

/**
 * What the engine wrapper is started with: the icon source of the map it serves.
 */
public interface MapHost extends MapImpl {
}
