/*
 * Value object for a route camera, holding its type, speed, map point and weight, with equality
 * and a debug string.
 */
package com.didi.hawiinav.core;

import com.didi.map.core.point.GeoPoint;

/**
 * 导航电子眼信息
 *
 * 描述路线上电子眼/摄像头的位置、类型、限速等信息
 */
public class EyeInfo {
    public int eyeType;
    public int speed;
    public GeoPoint mapPoint;
    public int weight;

    /**
     * Equality ignores weight, so cameras that differ only in weight compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof EyeInfo)) {
            return false;
        }

        EyeInfo r = (EyeInfo) obj;

        return eyeType == r.eyeType && speed == r.speed && mapPoint.equals(r.mapPoint);
    }

    @Override
    public String toString() {
        return "eyeType: " + eyeType + " speed: " + speed + " mapPoint: " + mapPoint + " weight: "
                + weight;
    }

}
