package com.didi.map.config;

import java.util.Map;

/** A shape held in the search tree; carries the keys its entries can be sorted by. */
public interface Geometry {

    Map<SortKeySpec, SortKey> sortKeys();
}
