package com.didi.vdr.entity;

/**
 * The road links map matching put the car on, the planned and the optimal one: their ids and
 * directions and the car projected on each.
 */
public class VDRLinkInfo {
    public long mPlanLinkID;
    public float mPlanDirection;
    public double mPLanProjLat;
    public double mPlanProjLon;
    public long mOptLinkID;
    public float mOptDirection;
    public double mOptProjLat;
    public double mOptProjLon;
}
