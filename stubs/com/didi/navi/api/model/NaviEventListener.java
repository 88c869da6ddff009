package com.didi.navi.api.model;

/**
 * Stands in for the navigation SDK's NaviEventListener: navigation event listener type, as the map controller takes it (no member is called).
 */
public interface NaviEventListener {
}
