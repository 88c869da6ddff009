package com.didi.map.config;

/** Where a zoom range takes its map style from. */
public interface StyleSource {
}
