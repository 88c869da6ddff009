package com.didi.map.config;

/** Something placed by a geometry. */
public interface Positioned {

    Geometry getGeometry();
}
