/*
 * Mutable description of a map view: a center, an ordered list of points, and optional padding and
 * bounds that each carry four integer edges. The points list is created once and can only be
 * filled, not replaced; center, padding and bounds stay null until a caller assigns them.
 */
package com.didi.soda.customer.map.bounds;

import com.didi.common.map.model.LatLng;

import java.util.LinkedList;
import java.util.List;

public class RoutePlan {

    public LatLng center;

    public final List<LatLng> points = new LinkedList<>();

    public Padding padding;

    public Bounds bounds;

    public static final class Padding {

        public int top;
        public int bottom;
        public int left;
        public int right;

        public Padding(int padding) {
            top = left = bottom = right = padding;
        }

        /**
         * A null source leaves all four edges at zero instead of failing.
         */
        public Padding(Padding src) {
            if (src != null) {
                top = src.top;
                bottom = src.bottom;
                left = src.left;
                right = src.right;
            }
        }

        @Override
        public String toString() {
            return "mTop=" + top + ",mBottom=" + bottom + ",mLeft=" + left + ",right=" + right;
        }

    }

    public static final class Bounds {

        public int top;
        public int bottom;
        public int left;
        public int right;

        public Bounds(int uniformBound) {
            top = left = bottom = right = uniformBound;
        }

        /**
         * Arguments run top, bottom, left, right, which is not the clockwise order, so match it at
         * every call site.
         */
        public Bounds(int top, int bottom, int left, int right) {
            this.top = top;
            this.bottom = bottom;
            this.left = left;
            this.right = right;
        }

    }
}
