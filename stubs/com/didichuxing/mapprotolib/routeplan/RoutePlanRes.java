// Stand-in for the route search SDK's plan answer (Wire 1.x output; tags chosen here: no .proto
// exists): the route's id, its shape as delta-coded points, length (m) and time (min).
package com.didichuxing.mapprotolib.routeplan;

import com.didichuxing.mapprotolib.point.DiffGeoPoints;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.UINT64;

public final class RoutePlanRes extends Message {
    @ProtoField(tag = 2, type = UINT64)
    public final Long routeId;
    @ProtoField(tag = 3)
    public final DiffGeoPoints geos;
    @ProtoField(tag = 4, type = INT32)
    public final Integer distance;
    @ProtoField(tag = 5, type = INT32)
    public final Integer eta;

    private RoutePlanRes(Builder builder) {
        routeId = builder.routeId;
        geos = builder.geos;
        distance = builder.distance;
        eta = builder.eta;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<RoutePlanRes> {
        public Long routeId;
        public DiffGeoPoints geos;
        public Integer distance;
        public Integer eta;

        public Builder routeId(Long v) { routeId = v; return this; }

        public Builder geos(DiffGeoPoints v) { geos = v; return this; }

        public Builder distance(Integer v) { distance = v; return this; }

        public Builder eta(Integer v) { eta = v; return this; }

        @Override
        public RoutePlanRes build() {
            return new RoutePlanRes(this);
        }
    }
}
