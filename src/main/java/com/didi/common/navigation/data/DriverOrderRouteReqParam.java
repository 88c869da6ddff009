/*
 * Holds the six values of a driver-side order route request, set once through the full constructor
 * and read back by getters. There are no setters, so an instance built with the no-argument
 * constructor keeps its defaults.
 */
package com.didi.common.navigation.data;

/** The driver's part of an order route request. */
public class DriverOrderRouteReqParam {
    /**
     * Only the no-argument constructor keeps this empty-string default. The full constructor
     * stores whatever is passed, null included.
     */
    private String orderId = "";
    private long driverId;
    private int bizType;
    private int orderStage;
    private int eventType;
    private long timestamp;

    public DriverOrderRouteReqParam() {
    }

    public DriverOrderRouteReqParam(String orderId, long driverId, int bizType, int orderStage, int eventType, long timestamp) {
        this.orderId = orderId;
        this.driverId = driverId;
        this.bizType = bizType;
        this.orderStage = orderStage;
        this.eventType = eventType;
        this.timestamp = timestamp;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getDriverId() {
        return driverId;
    }

    public int getBizType() {
        return bizType;
    }

    public int getOrderStage() {
        return orderStage;
    }

    public int getEventType() {
        return eventType;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
