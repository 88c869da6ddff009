package com.didi.navi.api.model;

/**
 * Stands in for the navigation SDK's NaviSettings: navigation settings type, as the map controller takes it and the navigation mode
 * the passenger controller reads (2 keeps the map's centre where it is when navigation ends).
 */
public class NaviSettings {
    public static int naviMode;
}
