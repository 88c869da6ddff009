// Stand-in for the Google shared-ride SDK's driver order route request (Wire 1.x output; tags as
// src/main/proto/order_route_api.proto's DriverOrderRouteReq, which the route server reads).
package com.didi.map.google.proto;

import com.didi.map.google.OrderRouteReqModel;
import com.didichuxing.mapprotolib.point.DoublePoint;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;

/**
 * Unlike the messages Wire 1.x generates, this class declares no equals or hashCode override and
 * no DEFAULT_ constants for its fields.
 */
public final class DriverOrderRouteReq extends Message implements OrderRouteReqModel {
    @ProtoField(tag = 1, type = STRING)
    public final String orderId;
    @ProtoField(tag = 2, type = STRING)
    public final String phoneNum;
    @ProtoField(tag = 3, type = INT32)
    public final Integer orderStage;
    @ProtoField(tag = 4, type = INT32)
    public final Integer bizType;
    @ProtoField(tag = 5)
    public final DoublePoint startPoint;
    @ProtoField(tag = 6, type = INT32)
    public final Integer startPointSpeed;
    @ProtoField(tag = 7, type = INT32)
    public final Integer startPointDirection;
    @ProtoField(tag = 8, type = INT32)
    public final Integer startPointAccuracy;
    @ProtoField(tag = 9)
    public final DoublePoint endPoint;
    @ProtoField(tag = 11, type = INT32)
    public final Integer eventType;
    @ProtoField(tag = 13, type = INT64)
    public final Long timestamp;
    @ProtoField(tag = 14, type = STRING)
    public final String imei;
    @ProtoField(tag = 15, type = BYTES)
    public final ByteString routeEngineReqPack;
    @ProtoField(tag = 16, type = STRING)
    public final String version;
    @ProtoField(tag = 19, type = STRING)
    public final String ticket;
    @ProtoField(tag = 22, type = INT64)
    public final Long driverId;

    private DriverOrderRouteReq(Builder builder) {
        orderId = builder.orderId;
        phoneNum = builder.phoneNum;
        orderStage = builder.orderStage;
        bizType = builder.bizType;
        startPoint = builder.startPoint;
        startPointSpeed = builder.startPointSpeed;
        startPointDirection = builder.startPointDirection;
        startPointAccuracy = builder.startPointAccuracy;
        endPoint = builder.endPoint;
        eventType = builder.eventType;
        timestamp = builder.timestamp;
        imei = builder.imei;
        routeEngineReqPack = builder.routeEngineReqPack;
        version = builder.version;
        ticket = builder.ticket;
        driverId = builder.driverId;
        setBuilder(builder);
    }

    /**
     * Unlike a Wire 1.x generated builder, this one has no constructor that copies an existing
     * message, so a changed request must be filled field by field.
     */
    public static final class Builder extends Message.Builder<DriverOrderRouteReq> {
        public String orderId;
        public String phoneNum;
        public Integer orderStage;
        public Integer bizType;
        public DoublePoint startPoint;
        public Integer startPointSpeed;
        public Integer startPointDirection;
        public Integer startPointAccuracy;
        public DoublePoint endPoint;
        public Integer eventType;
        public Long timestamp;
        public String imei;
        public ByteString routeEngineReqPack;
        public String version;
        public String ticket;
        public Long driverId;

        public Builder orderId(String v) { orderId = v; return this; }

        public Builder phoneNum(String v) { phoneNum = v; return this; }

        public Builder orderStage(Integer v) { orderStage = v; return this; }

        public Builder bizType(Integer v) { bizType = v; return this; }

        public Builder startPoint(DoublePoint v) { startPoint = v; return this; }

        public Builder startPointSpeed(Integer v) { startPointSpeed = v; return this; }

        public Builder startPointDirection(Integer v) { startPointDirection = v; return this; }

        public Builder startPointAccuracy(Integer v) { startPointAccuracy = v; return this; }

        public Builder endPoint(DoublePoint v) { endPoint = v; return this; }

        public Builder eventType(Integer v) { eventType = v; return this; }

        public Builder timestamp(Long v) { timestamp = v; return this; }

        public Builder imei(String v) { imei = v; return this; }

        public Builder routeEngineReqPack(ByteString v) { routeEngineReqPack = v; return this; }

        public Builder version(String v) { version = v; return this; }

        public Builder ticket(String v) { ticket = v; return this; }

        public Builder driverId(Long v) { driverId = v; return this; }

        @Override
        public DriverOrderRouteReq build() {
            return new DriverOrderRouteReq(this);
        }
    }
}
