/*
 * An order's id with its business type and scene codes, all fixed at construction.
 */
package com.didi.navi.api.model;

public class NaviOrder {
    public final String orderId;
    public final int bizType;
    public final int scene;

    public NaviOrder(String orderId, int bizType, int scene) {
        this.orderId = orderId;
        this.bizType = bizType;
        this.scene = scene;
    }
}
