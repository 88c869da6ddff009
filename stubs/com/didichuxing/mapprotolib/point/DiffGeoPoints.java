// Stand-in for the map protocol library's delta-coded point list (Wire 1.x output; tags as
// src/main/proto/basic.proto's DiffGeoPoints): a base point in 1e-5 degrees, then cumulative deltas in 1e-7 degrees.
package com.didichuxing.mapprotolib.point;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Label.REPEATED;

public final class DiffGeoPoints extends Message {
    @ProtoField(tag = 1)
    public final DoublePoint base;
    @ProtoField(tag = 2, type = INT32, label = REPEATED)
    public final List<Integer> dlats;
    @ProtoField(tag = 3, type = INT32, label = REPEATED)
    public final List<Integer> dlngs;

    private DiffGeoPoints(Builder builder) {
        base = builder.base;
        dlats = builder.dlats == null ? Collections.<Integer>emptyList() : immutableCopyOf(builder.dlats);
        dlngs = builder.dlngs == null ? Collections.<Integer>emptyList() : immutableCopyOf(builder.dlngs);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<DiffGeoPoints> {
        public DoublePoint base;
        public List<Integer> dlats;
        public List<Integer> dlngs;

        public Builder base(DoublePoint v) { base = v; return this; }

        public Builder dlats(List<Integer> v) { dlats = checkForNulls(v); return this; }

        public Builder dlngs(List<Integer> v) { dlngs = checkForNulls(v); return this; }

        @Override
        public DiffGeoPoints build() {
            return new DiffGeoPoints(this);
        }
    }
}
