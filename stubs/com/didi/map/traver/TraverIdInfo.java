package com.didi.map.traver;

/**
 * Stands in for the navigation SDK's TraverIdInfo: trip-id holder (no member is called).
 */
public class TraverIdInfo {
}
