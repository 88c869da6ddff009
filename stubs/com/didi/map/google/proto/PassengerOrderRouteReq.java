// Stand-in for the Google shared-ride SDK's passenger order route request (Wire 1.x output; tags
// chosen here: no .proto exists).
package com.didi.map.google.proto;

import com.didi.map.google.OrderRouteReqModel;
import com.didichuxing.mapprotolib.point.DoublePoint;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.BOOL;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;

/**
 * Unlike the messages Wire 1.x generates, this class declares no equals or hashCode override and
 * no DEFAULT_ constants for its fields.
 */
public final class PassengerOrderRouteReq extends Message implements OrderRouteReqModel {
    @ProtoField(tag = 1, type = STRING)
    public final String orderId;
    @ProtoField(tag = 2, type = STRING)
    public final String phoneNum;
    @ProtoField(tag = 3, type = INT32)
    public final Integer orderStage;
    @ProtoField(tag = 4, type = INT32)
    public final Integer bizType;
    @ProtoField(tag = 5)
    public final DoublePoint pickupEndPoint;
    @ProtoField(tag = 6)
    public final DoublePoint orderEndPoint;
    @ProtoField(tag = 7, type = BOOL)
    public final Boolean isNeedTraj;
    @ProtoField(tag = 8, type = STRING)
    public final String version;
    @ProtoField(tag = 9, type = STRING)
    public final String token;
    @ProtoField(tag = 10, type = INT64)
    public final Long driverId;
    @ProtoField(tag = 11, type = INT64)
    public final Long curRouteId;
    @ProtoField(tag = 12, type = STRING)
    public final String imei;
    @ProtoField(tag = 13, type = INT64)
    public final Long timestamp;

    private PassengerOrderRouteReq(Builder builder) {
        orderId = builder.orderId;
        phoneNum = builder.phoneNum;
        orderStage = builder.orderStage;
        bizType = builder.bizType;
        pickupEndPoint = builder.pickupEndPoint;
        orderEndPoint = builder.orderEndPoint;
        isNeedTraj = builder.isNeedTraj;
        version = builder.version;
        token = builder.token;
        driverId = builder.driverId;
        curRouteId = builder.curRouteId;
        imei = builder.imei;
        timestamp = builder.timestamp;
        setBuilder(builder);
    }

    /**
     * Unlike a Wire 1.x generated builder, this one cannot be started from an existing message, so
     * each request is filled field by field.
     */
    public static final class Builder extends Message.Builder<PassengerOrderRouteReq> {
        public String orderId;
        public String phoneNum;
        public Integer orderStage;
        public Integer bizType;
        public DoublePoint pickupEndPoint;
        public DoublePoint orderEndPoint;
        public Boolean isNeedTraj;
        public String version;
        public String token;
        public Long driverId;
        public Long curRouteId;
        public String imei;
        public Long timestamp;

        public Builder orderId(String v) { orderId = v; return this; }

        public Builder phoneNum(String v) { phoneNum = v; return this; }

        public Builder orderStage(Integer v) { orderStage = v; return this; }

        public Builder bizType(Integer v) { bizType = v; return this; }

        public Builder pickupEndPoint(DoublePoint v) { pickupEndPoint = v; return this; }

        public Builder orderEndPoint(DoublePoint v) { orderEndPoint = v; return this; }

        public Builder isNeedTraj(Boolean v) { isNeedTraj = v; return this; }

        public Builder version(String v) { version = v; return this; }

        public Builder token(String v) { token = v; return this; }

        public Builder driverId(Long v) { driverId = v; return this; }

        public Builder curRouteId(Long v) { curRouteId = v; return this; }

        public Builder imei(String v) { imei = v; return this; }

        public Builder timestamp(Long v) { timestamp = v; return this; }

        @Override
        public PassengerOrderRouteReq build() {
            return new PassengerOrderRouteReq(this);
        }
    }
}
