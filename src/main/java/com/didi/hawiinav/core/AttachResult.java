/*
 * Matches one location to the route: original and attached points, time, indexes, direction and
 * speeds. AttachManager reads prePointIndex, attached, timestamp and lastSpeed.
 */
package com.didi.hawiinav.core;

import com.didi.map.core.point.GeoPoint;

/**
 * GPS 贴附结果
 *
 * 记录原始GPS点投影到路线上的结果，包含投影点坐标和路线段索引
 */
public class AttachResult {
    public boolean isValidAttach; //是否成功贴路

    public GeoPoint location; // 原始位置

    public GeoPoint attached; //贴路mapPoint
    public long timestamp;

    public int matchIndex;

    /**
     * -1 means no preceding shape point; the inertial source clamps negatives to 0.
     */
    public int prePointIndex = -1;

    public float direction; //贴路点角度

    public float speed;

    public float lastSpeed;

    @Override
    public String toString() {
        return "[isValidAttach:" + isValidAttach + " location:(" + location + "),attached:("
                + attached + "),prePointIndex:" + prePointIndex + ",direction:" + direction + "]";
    }
}
