package com.didi.soda.customer.map.bounds;

/**
 * Marker interface.
 */
public interface Tagged {
}
