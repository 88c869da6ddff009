// Stand-in for the map protocol library's point message (Wire 1.x output; tags as the
// route protocol's DoublePoint in src/main/proto/basic.proto).
package com.didichuxing.mapprotolib.point;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.FLOAT;

public final class DoublePoint extends Message {
    @ProtoField(tag = 1, type = FLOAT)
    public final Float lng;
    @ProtoField(tag = 2, type = FLOAT)
    public final Float lat;

    private DoublePoint(Builder builder) {
        lat = builder.lat;
        lng = builder.lng;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<DoublePoint> {
        public Float lat;
        public Float lng;

        public Builder lat(Float v) { lat = v; return this; }

        public Builder lng(Float v) { lng = v; return this; }

        @Override
        public DoublePoint build() {
            return new DoublePoint(this);
        }
    }
}
