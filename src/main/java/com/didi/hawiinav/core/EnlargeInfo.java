/*
 * Holds one enlarged-view target converted from a native struct: a route coordinate index and
 * shape offset, a GeoPoint built from Mercator coordinates, and two picture URLs. fromNative
 * copies each of these out of the native target position, reading both URLs as UTF-16 strings with
 * a limit of 512.
 */
package com.didi.hawiinav.core;

import com.didi.hawiinav.swig.RGDIEnlargeMap_t;
import com.didi.map.common.asset.GeoConverter;
import com.didi.map.core.point.GeoPoint;

public class EnlargeInfo {
    int shapeOffset;
    int coorIdx;

    public GeoPoint geoPoint = new GeoPoint();
    public String arrowPicUrl; //箭头
    public String bkPicUrl; //大图

    public static EnlargeInfo fromNative(RGDIEnlargeMap_t out) {
        EnlargeInfo t = new EnlargeInfo();
        t.coorIdx = out.getTargetPos().getCoorIdx();
        t.shapeOffset = out.getTargetPos().getShapeOffset();
        t.geoPoint = GeoConverter.newGeoPointFromMercator(out.getTargetPos().getGeoPoint().getLng(),
                out.getTargetPos().getGeoPoint().getLat());

        t.bkPicUrl = RouteGuidanceJniWrapper.readUtf16String(out.getBkPicUrl(), 512);
        t.arrowPicUrl = RouteGuidanceJniWrapper.readUtf16String(out.getArrowPicUrl(), 512);
        return t;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("arrowPicUrl:").append(arrowPicUrl).append("");
        sb.append(geoPoint.toString()).append("");
        sb.append(bkPicUrl);
        return sb.toString();
    }
}
