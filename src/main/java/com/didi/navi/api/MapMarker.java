/*
 * Mutable holder for one map marker: a position and a bitmap icon (both starting null), an icon
 * type, title and subtitle texts, flag and lane strings, and a start index.
 */
package com.didi.navi.api;

import android.graphics.Bitmap;

import com.didi.hotpatch.Hack;
import com.didi.map.outer.model.LatLng;

public class MapMarker {
    public LatLng position = null;
    public Bitmap icon = null;
    public int iconType;

    public String title;
    public String subtitle;
    public String flag, lane;
    public int startIndex;

    public MapMarker() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
