package com.didi.map.config;

/** Where a zoom range takes its tile data from. */
public interface DataSource {
}
