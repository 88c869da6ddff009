package com.didi.navi.api;

/**
 * Told about faster routes found while navigating.
 */
public interface DynamicRouteListener {
}
