// Stand-in for the long-connection protocol's generated one-way push message (Wire 1.x output).
package com.didi.push.protobuffer;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;

/**
 * Unlike Wire 1.x output, this stub overrides neither equals nor hashCode, so fields are not
 * compared, and its Builder has no copy constructor taking a PushMsg.
 */
public final class PushMsg extends Message {
    public static final Integer DEFAULT_TYPE = 0;
    public static final Integer DEFAULT_PRODUCT = 0;

    @ProtoField(tag = 1, type = INT32)
    public final Integer type;
    @ProtoField(tag = 2, type = INT32)
    public final Integer product;
    @ProtoField(tag = 3, type = INT64)
    public final Long activity_id;
    @ProtoField(tag = 4, type = BYTES)
    public final ByteString payload;

    private PushMsg(Builder builder) {
        this.type = builder.type;
        this.product = builder.product;
        this.activity_id = builder.activity_id;
        this.payload = builder.payload;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<PushMsg> {
        public Integer type;
        public Integer product;
        public Long activity_id;
        public ByteString payload;

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder product(Integer product) {
            this.product = product;
            return this;
        }

        public Builder activity_id(Long activity_id) {
            this.activity_id = activity_id;
            return this;
        }

        public Builder payload(ByteString payload) {
            this.payload = payload;
            return this;
        }

        @Override
        public PushMsg build() {
            return new PushMsg(this);
        }
    }
}
