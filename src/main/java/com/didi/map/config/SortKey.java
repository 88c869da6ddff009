package com.didi.map.config;

/** One sort key of a geometry. */
public interface SortKey {

    float value();
}
