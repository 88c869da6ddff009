package com.didi.map.config;

/** Names a sort key a geometry may carry. */
public interface SortKeySpec {
}
