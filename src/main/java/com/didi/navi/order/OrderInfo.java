/*
 * Immutable description of one order, as returned by OrderCallback.getOrderInfo: trip end points,
 * optional waypoints, ids, ticket, stage and type codes, engine name and free-form extra text.
 * Instances come from either the public all-argument constructor or OrderInfoBuilder. build copies
 * the builder's public fields into final fields through a private constructor. Waypoint is a
 * separate mutable holder for one intermediate stop, and toString gives a one-line summary for
 * logs.
 */
package com.didi.navi.order;

import android.support.annotation.NonNull;

import com.didi.hotpatch.Hack;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.api.GpsPoint;

import java.util.List;

public class OrderInfo {
    /**
     * All fields are final, but fromPoint, toPoint and waypoints refer to mutable objects, so
     * changes made to those objects after construction still show up here.
     */
    public final String orderId, phoneNum;
    public final int orderStage, bizType;
    public final GpsPoint fromPoint, toPoint;
    public final int source;
    public final String ticket, driverId, clientVersion;
    public final List<Waypoint> waypoints;
    public final boolean autoNav;
    public final String traceId;

    public final String naviEngine;

    public final String passengerId;
    public final String extraInfo;

    /**
     * Delegates to the public constructor, so both creation paths assign fields in one place. The
     * builder is read once, and later setter calls on it do not affect this instance.
     */
    private OrderInfo(OrderInfoBuilder builder) {
        this(builder.fromPoint,
                builder.toPoint,
                builder.waypoints,
                builder.orderId,
                builder.phoneNum,
                builder.orderStage,
                builder.bizType,
                builder.source,
                builder.ticket,
                builder.driverId,
                builder.clientVersion,
                builder.autoNav,
                builder.traceId,
                builder.naviEngine,
                builder.passengerId,
                builder.extraInfo);
    }

    /**
     * No argument is validated; nulls and any int values are stored as given.
     */
    public OrderInfo(GpsPoint fromPoint, GpsPoint toPoint, List<Waypoint> waypoints,
                     String orderId, String phoneNum, int orderStage, int bizType, int source,
                     String ticket, String driverId, String clientVersion, boolean autoNav,
                     String traceId, String naviEngine, String passengerId, String extraInfo) {
        this.orderId = orderId;
        this.phoneNum = phoneNum;
        this.orderStage = orderStage;
        this.bizType = bizType;
        this.fromPoint = fromPoint;
        this.toPoint = toPoint;
        this.source = source;
        this.ticket = ticket;
        this.driverId = driverId;
        this.clientVersion = clientVersion;
        this.waypoints = waypoints;
        this.autoNav = autoNav;
        this.traceId = traceId;
        this.naviEngine = naviEngine;
        this.passengerId = passengerId;
        this.extraInfo = extraInfo;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Each point prints as latitude and longitude separated by ";", or "null;null" when missing. A
     * null waypoint list prints size 0, the same as an empty one. phoneNum is included but
     * passengerId and extraInfo are not, and traceId appears under the key "traverId".
     */
    @Override public String toString() {
        return ("orderId = " + orderId + ";phoneNum = " + phoneNum + ";orderStage = " + orderStage
                + ";bizType = " + bizType + ";source = " + source + ";ticket = " + ticket + ";driverId = " + driverId
                + ";clientVersion = " + clientVersion
                + ";autoNav = " + autoNav
                + ";naviEngine = " + naviEngine
                + ";traverId = " + traceId
                + ";from = " + (null == fromPoint ? "null" : fromPoint.latitude) + ";" + (null == fromPoint ? "null" : fromPoint.longitude)
                + ";to = " + (null == toPoint ? "null" : toPoint.latitude) + ";" + (null == toPoint ? "null" : toPoint.longitude) + ";"
                + "waypoints size = " + (null == waypoints ? 0 : waypoints.size()));
    }

    /**
     * Mutable, chainable builder: every setter returns this, and unset fields keep Java defaults
     * (null, 0, false). build may be called repeatedly, each time yielding a new OrderInfo from
     * the current values.
     */
    public static final class OrderInfoBuilder {
        public String orderId, phoneNum;
        public int orderStage, bizType;
        public GpsPoint fromPoint, toPoint;
        public int source;
        public String ticket, driverId, clientVersion;
        public List<Waypoint> waypoints;
        public boolean autoNav;
        public String traceId;
        public String naviEngine;
        public String passengerId;
        public String extraInfo;

        public OrderInfoBuilder() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        public OrderInfoBuilder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public OrderInfoBuilder setPhoneNumber(String phone) {
            this.phoneNum = phone;
            return this;
        }

        public OrderInfoBuilder setTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        /**
         * Takes an Integer that is unboxed on assignment, so passing null throws
         * NullPointerException; setBizType behaves the same way.
         */
        public OrderInfoBuilder setOrderStage(Integer orderStage) {
            this.orderStage = orderStage;
            return this;
        }

        public OrderInfoBuilder setBizType(Integer bizType) {
            this.bizType = bizType;
            return this;
        }

        public OrderInfoBuilder setSource(int source) {
            this.source = source;
            return this;
        }

        public OrderInfoBuilder setTicket(String ticket) {
            this.ticket = ticket;
            return this;
        }

        public OrderInfoBuilder setDriverId(String driverId) {
            this.driverId = driverId;
            return this;
        }

        public OrderInfoBuilder setClientVersion(String version) {
            this.clientVersion = version;
            return this;
        }

        public OrderInfoBuilder setAutoNav(boolean autoNav) {
            this.autoNav = autoNav;
            return this;
        }

        public OrderInfoBuilder setNaviEngine(String engine) {
            this.naviEngine = engine;
            return this;
        }

        public OrderInfoBuilder setPassengerId(String passengerId) {
            this.passengerId = passengerId;
            return this;
        }

        public OrderInfoBuilder setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public OrderInfoBuilder setFromPoint(GpsPoint fromPoint) {
            this.fromPoint = fromPoint;
            return this;
        }

        public OrderInfoBuilder setToPoint(GpsPoint toPoint) {
            this.toPoint = toPoint;
            return this;
        }

        /**
         * Stores the list reference itself, so the built OrderInfo shares it with the caller.
         */
        public OrderInfoBuilder setWaypoints(List<Waypoint> waypoints) {
            this.waypoints = waypoints;
            return this;
        }
        @NonNull
        public OrderInfo build() {
            return new OrderInfo(this);
        }
    }

    /**
     * Mutable stop whose location starts null and whose timeMillis, index and type start at -1
     * until set.
     */
    public static final class Waypoint {
        public LatLng location;
        public long timeMillis = -1;
        public int index = -1;
        public int type = -1;

        public Waypoint() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }
}
