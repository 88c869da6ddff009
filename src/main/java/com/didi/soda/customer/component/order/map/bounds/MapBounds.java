/*
 * Holds a rectangle as two integer corners, left/top and right/bottom, which toString prints as
 * {left:..,top:..,right:..,bottom:..}.
 */
package com.didi.soda.customer.component.order.map.bounds;

public class MapBounds {

    // 左上角
    public int left;
    public int top;

    // 右下角
    public int right;
    public int bottom;

    public MapBounds() {

    }

    @Override
    public String toString() {
        return "{left:" + left + ",top:" + top + ",right:" + right + ",bottom:" + bottom + "}";
    }
}
