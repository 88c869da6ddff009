/*
 * Holds the order id, business type and order stage used in a route request. The no-argument
 * constructor keeps the field defaults, and the three-argument constructor overwrites all three
 * values without validating them.
 */
package com.didi.common.navigation.data;

import com.didi.hotpatch.Hack;

public class PassengerOrderRouteReqParam {

    /**
     * Stage codes 3 and 4; the default stage is STAGE_PICKUP unless the three-argument constructor
     * or the setter changes it.
     */
    public static final int STAGE_PICKUP = 3;
    public static final int STAGE_ON_TRIP = 4;
    private String orderId = "";
    private int bizType = 260;
    private int orderStage = STAGE_PICKUP;

    public PassengerOrderRouteReqParam() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public PassengerOrderRouteReqParam(String mOrderId, int mBizType, int mOrderStage) {
        orderId = mOrderId;
        bizType = mBizType;
        orderStage = mOrderStage;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public int getOrderStage() {
        return orderStage;
    }

    public void setOrderStage(int orderStage) {
        this.orderStage = orderStage;
    }
}
