package com.didi.soda.customer.rpc.entity;

/**
 * The delivery state of an order: its rider, where the rider is (0, 0 while unknown) and the times.
 */
public class DeliveryInfoEntity implements IEntity {
    public int status;
    public String deliveryDesc;
    public String deliveryTip;
    public String expectArrivalTime;
    public long riderLatestLeaveTime;
    public int riderWaitTime;
    public String riderId;
    public String riderName;
    public String riderPhone;
    public String riderImg;
    public double riderLat;
    public double riderLng;
}
