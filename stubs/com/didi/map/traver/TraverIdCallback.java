package com.didi.map.traver;

/**
 * Stands in for the navigation SDK's TraverIdCallback: trip-id callback type (no member is called).
 */
public interface TraverIdCallback {
}
