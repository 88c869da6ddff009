package com.didi.sdk.map.mapbusiness.departure.model;

/**
 * One pin placement for tracking: how it was placed (method 1 walking), whether it is the first,
 * where, and whether it landed on a recommended point (type 1).
 */
public class DeparturePrickModel {

    public int method;
    public int if_first;
    public double lat;
    public double lng;
    public int type;
}
