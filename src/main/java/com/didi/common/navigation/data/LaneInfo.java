package com.didi.common.navigation.data;

import android.graphics.Bitmap;

import com.didi.common.map.model.LatLng;

/**
 * The lane picture of a junction ahead, in the map-vendor-neutral form: its lane flags and arrows,
 * the picture, the route point it starts at and where it stands.
 */
public class LaneInfo {
    public String flag;
    public String lane;
    public Bitmap laneBitmap;
    public int startIndex;
    public LatLng mapPoint;
}
