package com.didi.navi.api.model;

/**
 * Stands in for the navigation SDK's NaviSettings: navigation settings type, as the map controller takes it (no member is called).
 */
public class NaviSettings {
}
